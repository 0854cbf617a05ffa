package ch.tea.toohot.export;

import ch.tea.toohot.board2.Puzzle;
import ch.tea.toohot.errors.ToohotLoadException;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class PuzFileReader extends PuzzleReader {

    /**
     * Reads a puzzle in PUZ format.
     * <pre>
     * 0x2c: 1 Byte:    width
     * 0x2d: 1 Byte:    height
     * 6 further header bytes (skipped)
     * Solution: rows and columns
     * Grid state: rows and columns ('.' black cell, any other letter cell)
     * Three header strings
     * Clues, across before down for each cell
     * </pre>
     * A filename ending in ".puz" is stored with the ending ".tcc".
     */
    public Puzzle readPuzzle(String filename) throws IOException, ToohotLoadException {
        // Scratch buffer; only the header bytes up to offset 52 are ever stored in it.
        byte[] b = new byte[2000];
        int i, j, c, header_len;

        FileInputStream fis = new FileInputStream(new File(filename));
        BufferedInputStream buf = new BufferedInputStream(fis);
        try {

        header_len = 46;
        int clueNum = 0;

        buf.read(b, 0, header_len);
        // Java bytes are signed, so a size above 127 becomes negative and allocate rejects it with
        // ToohotLoadException.
        width = (int) b[0x2c];
        height = (int) b[0x2d];
        allocate(height, width);

        // skip rest of header
        buf.read(b, header_len, 6);

        // read solution
        for (i=0; i<height; i++) {
            for (j=0; j<width; j++) {
                // Solution letters come first, then the same number of state bytes.
                grid[i][j].setLetter(String.valueOf((char) buf.read())); // z.B. "A"
            }
        }

        // read puzzle-state/black cells
        for (i=0; i<height; i++) {
            for (j=0; j<width; j++) {
                c = buf.read();
                if (c == '.') {
                    grid[i][j].setType(2); // black cell
                } else {
                    grid[i][j].setType(1); // letter cell
                }
            }
        }

        // read title and rest of header
        puzzle.setTitle(readString(buf));

        puzzle.setAuthor(readString(buf));

        puzzle.setCopyright(readString(buf));

        // check for a clue pointing across
        for (i=0; i<height; i++) {
            for (j=0; j<width; j++) {
                // four possible cases: across clue in line 1 preceeding right border
                //                      across clue in line i preceeding black cell and right border
                //                      down clue in line 1 preceeding lower border
                //                      down clue in line i preceeding black cell and lower border
                if ( (j == 0 && grid[i][j].hasType(1) && grid[i][j+1].hasType(1))
                        || (j > 0 && j+1 < width
                        && (grid[i][j-1].hasType(2) || grid[i][j-1].hasType(0))
                        && grid[i][j].hasType(1) && grid[i][j+1].hasType(1))
                    ) {
                    // Numbers are given in row-major order. Each cell's across clue is read before
                    // its down clue, following the file order.
                    clueNum++;
                    grid[i][j].setClue(readString(buf));
                    grid[i][j].setNumber(clueNum);
                    grid[i][j].setFlag(true, FLAG_NUMBER);
                }

                if ( (i == 0 && grid[i][j].hasType(1) && grid[i+1][j].hasType(1))
                        || (i > 0 && i+1 < height
                        && (grid[i-1][j].hasType(2) || grid[i-1][j].hasType(0))
                        && grid[i][j].hasType(1) && grid[i+1][j].hasType(1))
                    ) {
                    // A cell that starts both an across and a down word keeps the single number it
                    // already has.
                    if (grid[i][j].getNumber() <= 0) {
                        clueNum++;
                        grid[i][j].setNumber(clueNum);
                        grid[i][j].setFlag(true, FLAG_NUMBER);
                    }
                    grid[i][j].setSecondClue(readString(buf));
                }
            }
        }

        // The case-insensitive match turns "x.PUZ" into "x.tcc".
        if (filename.toLowerCase().endsWith(".puz")) {
            filename = filename.substring(0, filename.length() -4) + ".tcc";
        }
        puzzle.setFilename(filename);

        return puzzle;
        } finally {
            buf.close();
        }
    }

}
