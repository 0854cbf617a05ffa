package ch.tea.toohot.export;

import ch.tea.toohot.board2.GridConstants;
import ch.tea.toohot.board2.Puzzle;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.Vector;

/**
 * This is a wrapper class to write a puzzle in binary puzzle format. Output
 * is routed through a BufferedOutputStream. Sizes and word numbers are
 * written as base-128 digits, one digit per byte.
 */
public class PuzzleWriter
        extends PuzzleExporter
        implements GridConstants {

    /*
    =============
    Constructors.
    =============
    */

    public PuzzleWriter() {
        this(null);
    }

    public PuzzleWriter(Puzzle puzzle) {
        super(puzzle);
    }


    /*
    ====================
    Main export function
    ====================
    */

    public void export(String filename) throws IOException {

        if (puzzle == null) {
            return;
        }

        FileOutputStream fileOut = new FileOutputStream(new File(filename));
        BufferedOutputStream out = new BufferedOutputStream(fileOut);
        Vector words = new Vector();

        int i, j, number;
        String s;

        new Vector();

        /*
        * Header data.
        */

        s = "Arensus Crossword Puzzle Compiler";
        // Each header string ends with a 0x00 terminator.
        out.write(s.getBytes("ISO-8859-1"), 0, s.length());
        out.write(0);

        s = "0.4.7";
        out.write(s.getBytes("ISO-8859-1"), 0, s.length());
        out.write(0);

        // A fixed 0x01 byte comes before the size fields.
        out.write(0x01);

        /*
        * Width and height of the puzzle in cells, as two base-128 digits.
        */

        if (width > 127) {
            // Written as two base-128 digits, high then low, e.g. width 200 gives 1 and 72; widths
            // up to 127 give 0 and the width. Values of 16384 and above don't fit the high digit.
            out.write(width / 128);
            out.write(width % 128);
        } else {
            out.write(0);
            out.write(width);
        }

        if (height > 127) {
            // Same encoding as the width.
            out.write(height / 128);
            out.write(height % 128);
        } else {
            out.write(0);
            out.write(height);
        }

        /*
        * Letter grid: the first character of each cell's letter, or 0x00 if it has none.
        */

        out.write(0x01);

        for (i = 0; i < height; i++) {
            for (j = 0; j < width; j++) {
                s = grid[i][j].getLetter();

                if (s != null && s.length() >= 1) {
                    // Only the low 8 bits of the first character are written, as
                    // OutputStream.write drops the rest.
                    out.write((int) (s.charAt(0)));
                } else {
                    out.write(0);
                }
            }
        }

        /*
        * Layout grid. Starts in the top left corner, and proceeds line by line.
        * Each cell writes its type and style, followed by the data of its type.
        * Clue texts are collected for the word list.
        */

        for (i = 0; i < height; i++) {
            for (j = 0; j < width; j++) {

                int cellType = grid[i][j].getType();
                int cellStyle = grid[i][j].getFlags() | grid[i][j].getBarriers();

                // Every cell starts with one type byte and one style byte. The bytes after them
                // depend on the type, so a reader must decode them in this same order.
                out.write(cellType);
                out.write(cellStyle);

                switch (cellType) {

                    case 1:

                        // Link row and column follow only when flag 16 or 32 is set, one byte
                        // each.
                        if (grid[i][j].hasFlag(16) || grid[i][j].hasFlag(32)) {
                            out.write(grid[i][j].getCellArrow());
                            out.write(grid[i][j].getSecondCellArrow());
                        }

                        // Flag 4 collects both the across and the down text, null included. It
                        // writes the number as four base-128 digits, most significant first: 300
                        // gives 0, 0, 2, 44.
                        if (grid[i][j].hasFlag(FLAG_NUMBER)) {
                            words.add(grid[i][j].getClue());
                            words.add(grid[i][j].getSecondClue());

                            number = grid[i][j].getNumber();

                            out.write(number / (128 * 128 * 128));
                            number = number % (128 * 128 * 128);
                            out.write(number / (128 * 128));
                            number = number % (128 * 128);
                            out.write(number / 128);
                            number = number % 128;
                            out.write(number);
                        }

                        // Flag 8 adds the down number in the same four-digit form, without
                        // collecting any text.
                        if (grid[i][j].hasFlag(FLAG_SYMBOL)) {
                            number = grid[i][j].getSecondNumber();

                            out.write(number / (128 * 128 * 128));
                            number = number % (128 * 128 * 128);
                            out.write(number / (128 * 128));
                            number = number % (128 * 128);
                            out.write(number / 128);
                            number = number % 128;
                            out.write(number);
                        }

                        break;

                    case 3:
                        // Type 3 carries one text and an image index; type 4 carries two texts, an
                        // image index and a layout byte.
                        words.add(grid[i][j].getClue());
                        out.write(grid[i][j].getClueArrow());
                        break;

                    case 4:
                        words.add(grid[i][j].getClue());
                        words.add(grid[i][j].getSecondClue());
                        out.write(grid[i][j].getClueArrow());
                        out.write(grid[i][j].getSecondClueArrow());
                        break;

                    // Other types write nothing beyond type and style.
                    default:
                        break;
                }
            }
        }

        /*
        * Puzzle texts, each terminated by 0x00, followed by the clue texts in the
        * order they were collected from the layout grid.
        */

        s = puzzle.getTitle() == null ? "Arensus Crossword Puzzle" : puzzle.getTitle();
        // A missing title or comment gets a fixed default text; the other missing fields become
        // empty strings. Each ends with 0x00.
        out.write(s.getBytes("ISO-8859-1"), 0, s.length());
        out.write(0);

        s = puzzle.getAuthor() == null ? "" : puzzle.getAuthor();
        out.write(s.getBytes("ISO-8859-1"), 0, s.length());
        out.write(0);

        s = puzzle.getCopyright() == null ? "" : puzzle.getCopyright();
        out.write(s.getBytes("ISO-8859-1"), 0, s.length());
        out.write(0);

        s = puzzle.getDescription() == null ? "" : puzzle.getDescription();
        out.write(s.getBytes("ISO-8859-1"), 0, s.length());
        out.write(0);

        s = puzzle.getComment() == null ? "Created with Arensus Crossword Puzzles Compiler http://www.crossword-tool.example/" : puzzle.getComment();
        out.write(s.getBytes("ISO-8859-1"), 0, s.length());
        out.write(0);

        Iterator word = words.iterator();

        while (word.hasNext()) {
            s = (String) word.next();

            // A null text still writes its 0x00 terminator, so the texts stay in step with the
            // cells that collected them.
            if (s != null) {
                out.write(s.getBytes("ISO-8859-1"), 0, s.length());
            }
            out.write(0);
        }

        out.flush();
        out.close();
    }
}
