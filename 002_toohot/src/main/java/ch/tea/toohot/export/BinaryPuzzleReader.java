/*
 * Reads a binary puzzle file in one forward pass and fills the Puzzle and Cell grid that allocate
 * creates. The stream holds, in order: NUL-terminated generator and version strings, a type byte,
 * width and height as two seven-bit bytes each, a completion byte, one solution byte per cell, one
 * variable-length record per cell, five strings, then the clue strings. Nothing is
 * length-prefixed, so every read must keep this order or all later fields shift.
 */
package ch.tea.toohot.export;

import ch.tea.toohot.board2.Puzzle;
import ch.tea.toohot.errors.ToohotLoadException;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class BinaryPuzzleReader extends PuzzleReader {

    public Puzzle readPuzzle(String filename) throws IOException, ToohotLoadException {
        FileInputStream fis = new FileInputStream(new File(filename));
        BufferedInputStream buf = new BufferedInputStream(fis);
        try {
        String rc;
        int type, b, i, j;

        rc = readString(buf);
        String title = rc;

        rc = readString(buf);
        String version = rc;
        // Only the exact version "0.4.7" is accepted; anything else aborts with
        // ToohotLoadException before the grid exists.
        if (!"0.4.7".equals(version)) {
            throw new ToohotLoadException("Version stimmt nicht.");
        }

        type = buf.read();
        // Each size is the high byte times 128 plus the low byte; bytes 1 and 5 give 133. Both
        // must be set before allocate, which sizes the grid from these fields.
        b = buf.read() * 128;
        width = b + buf.read();
        b = buf.read() * 128;
        height = b + buf.read();
        allocate(height, width);

        puzzle.setGenerator(title);
        puzzle.setVersion(version);
        puzzle.setType(type);
        puzzle.setComplete(buf.read()); // complete

        for (i=0; i<height; i++) {
            for (j=0; j<width; j++) {
                grid[i][j].setSolution(String.valueOf((char) buf.read())); // solution char
            }
        }

        i=0;
        j=0;
        // Row-major walk over all cells; the wrap at the loop end resets j and advances i once a
        // row is done.
        while (i<height) {
            int cellType = buf.read();
            grid[i][j].setCellType(cellType);          // cell type

            b = buf.read();
            grid[i][j].setFlag(true, b); // flags

            // The extra bytes depend on the cell type. Type 1 reads direction bytes and numbers as
            // its flags demand, types 3 and 4 read one or two id bytes, and other types read
            // nothing more.
            switch (cellType) {
                case 1:
                    if (grid[i][j].hasFlag(16) || grid[i][j].hasFlag(32)) {
                        grid[i][j].setDirection(buf.read());
                        grid[i][j].setDirectionMode(buf.read());
                    }
                    // Flag 4 adds a number stored as four big-endian seven-bit bytes, so 0, 0, 1,
                    // 3 gives 131. Flag 8 adds a second number in the same form.
                    if (grid[i][j].hasFlag(4)) {
                        // four bytes, seven bits each
                        int number = buf.read() * 128 * 128 * 128 + buf.read() * 128 * 128 + buf.read() * 128
                                + buf.read();
                        grid[i][j].setNumber(number);
                    }
                    if (grid[i][j].hasFlag(8)) {
                        int number = buf.read() * 128 * 128 * 128 + buf.read() * 128 * 128 + buf.read() * 128
                                + buf.read();
                        grid[i][j].setSecondNumber(number);
                    }
                    break;
                case 3:
                    grid[i][j].setAcrossId(buf.read()); // across id
                    break;
                case 4:
                    grid[i][j].setAcrossId(buf.read()); // across id
                    grid[i][j].setDownId(buf.read()); // down id
                    break;
            }
            j++;
            if (j == width) { j=0; i++; }
        }

        rc = readString(buf);
        puzzle.setTitle(rc); // title

        rc = readString(buf);
        puzzle.setCopyright(rc); // copyright

        rc = readString(buf);
        puzzle.setDescription(rc); // description

        rc = readString(buf);
        puzzle.setHeadline(rc); // headline

        rc = readString(buf);
        puzzle.setNotes(rc); // notes

        i=0; j=0;
        while (i<height) {
            int nType = grid[i][j].getCellType();
            grid[i][j].initClues();
            // Clues follow in the same row-major order. Type 3, type 4 and flag-4 cells get an
            // across clue, and type 4 and flag-4 cells also get a down clue.
            if ( nType == 3 || (nType == 4) || grid[i][j].hasFlag(4) ) {
                grid[i][j].setAcrossClue(readString(buf));
                if ( (nType == 4)  || grid[i][j].hasFlag(4) ) {
                    grid[i][j].setDownClue(readString(buf));
                }
            }
            j++;
            if (j == width) { i++; j=0; }
        }

        puzzle.setFileName(filename);

        return puzzle;
        } finally {
            // Closing the buffered stream also closes the FileInputStream, even when a read or the
            // version check throws.
            buf.close();
        }
    }

}
