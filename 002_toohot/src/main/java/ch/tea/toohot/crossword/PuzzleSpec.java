package ch.tea.toohot.crossword;

import ch.tea.toohot.model.Term;

import java.util.ArrayList;

/**
 * One move of the compiler: a free cell, the word slots that may fill it and the word placed there.
 */
public class PuzzleSpec {

    /**
     * Word slots still to try for the cell; the other fields record the cell and the placed word.
     */
    ArrayList words;

    Term placedWord;
    int direction;
    int clueColumn;
    int clueRow;
    int column;
    int row;
    int startColumn;
    int startRow;
    int endColumn;
    int endRow;

}
