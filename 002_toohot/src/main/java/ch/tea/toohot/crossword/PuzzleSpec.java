package ch.tea.toohot.crossword;

import ch.tea.toohot.model.Term;

import java.util.ArrayList;

/**
 * describes given word list and passes parameters to build puzzle
 */
public class PuzzleSpec {

    /**
     * Word list the puzzle is built from; the remaining fields carry the build parameters.
     */
    ArrayList words;

    Term seedWord;
    int index;
    int rows;
    int columns;
    int minWordLength;
    int maxWordLength;
    int attempts;
    int limit;
    int retries;
    int score;

}
