/*
 * Base for exporters. setPuzzle caches the puzzle's grid, width and height in fields that export
 * implementations read; a null puzzle leaves earlier values in place. cellSize and margin are
 * defaults that subclasses may replace.
 */
package ch.tea.toohot.export;

import ch.tea.toohot.board2.Cell;
import ch.tea.toohot.board2.Puzzle;

import java.io.IOException;

public abstract class PuzzleExporter {

    protected Puzzle puzzle;
    protected Cell[][] grid = null;
    protected int width = 0;    // grid width, cell position 0..width-1
    protected int height = 0;   // grid height, cell position 0..height-1
    protected int cellSize = 45;
    protected int margin = 10;

    public PuzzleExporter() {
        this(null);
    }

    public PuzzleExporter(Puzzle puzzle) {
        setPuzzle(puzzle);
    }

    public abstract void export(String filename) throws IOException;

    public void setPuzzle(Puzzle p) {
        puzzle = p;
        if (puzzle == null) return;
        grid = p.getGrid();
        width = p.getWidth();
        height = p.getHeight();
    }

}
