/*
 * Base for file readers. A readPuzzle implementation sets width and height, calls allocate to
 * build the cell grid and its Puzzle, then fills the cells, reading NUL-terminated text with
 * readString.
 */
package ch.tea.toohot.export;

import ch.tea.toohot.board2.Cell;
import ch.tea.toohot.board2.GridConstants;
import ch.tea.toohot.board2.Puzzle;
import ch.tea.toohot.errors.ToohotLoadException;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

public abstract class PuzzleReader implements GridConstants {

    protected Puzzle puzzle = null;
    protected Cell[][] grid = null;
    protected int width = 0;    // grid width, cell position 0..width-1
    protected int height = 0;   // grid height, cell position 0..height-1

    public abstract Puzzle readPuzzle(String filename) throws IOException, ToohotLoadException;

    public Puzzle getPuzzle() {
        return puzzle;
    }

    /**
     * The grid is sized from the width and height fields, not from the arguments, so those fields
     * must be set first. A zero or negative size throws ToohotLoadException.
     */
    protected void allocate(int height, int width) throws ToohotLoadException {
        allocateCells();
        puzzle = new Puzzle(grid);
    }

    protected void allocateCells() throws ToohotLoadException {
        int i, j;
        if ((width < 1) || (height < 1)) {
            throw new ToohotLoadException ("width or height not set properly");
        }
        grid = new Cell[height][];
        for (i = 0; i < height; i++) {
            grid[i] = new Cell[width];
            for (j = 0; j < width; j++) {
                grid[i][j] = new Cell();
            }
        }
    }

    /**
     * Consumes bytes up to and including a NUL or the end of the stream, and decodes them as
     * ISO-8859-1, one character per byte. A leading NUL or end of stream yields an empty string.
     */
    protected String readString(BufferedInputStream in) throws IOException {
        int b = 0;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();

        b = in.read();
        while ((b != 0) && (b != -1)) {
            buf.write(b);
            b = in.read();
        }
        return buf.toString("ISO-8859-1");
    }

}
