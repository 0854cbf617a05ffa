/*
 * Reads and writes a crossword puzzle as a binary stream with these parts in order: a
 * zero-terminated program name and version, single-byte settings, and dimensions as two base-128
 * digits. Then come one letter byte per cell, a grid record per cell whose extra bytes depend on
 * the cell state, five zero-terminated metadata strings, and finally the clue texts. load fills
 * the fields and a freshly allocated cell grid from such a stream, and save writes the current
 * fields back in the same order. copyFrom pulls dimensions, cells and metadata from a Puzzle so
 * they can then be saved. Both directions walk cells row by row, left to right, and the clue
 * strings at the end only line up because that walk is the same.
 */
package ch.tea.toohot.board;

import ch.tea.toohot.errors.ToohotException;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Vector;

public class PuzzleFile implements CellConstants
{

    /**
     * Grid dimensions; load reads them from the file and copyFrom from the Puzzle, and they bound
     * every cell loop in both load and save.
     */
    private int rows;
    private int columns;
    /**
     * difficulty and flags are stored by load, but save always writes the fixed value 1 for both
     * instead of these fields.
     */
    private int difficulty;
    private int flags;
    /**
     * Metadata strings are written in the order title, author, notes, source, creator after the
     * grid records; save substitutes a default or empty text for null.
     */
    private String title;
    private String author;
    private String notes;
    private String source;
    private String creator;
    private String program;
    private String version;
    /**
     * Set only after a load or save has run to its end without an exception.
     */
    private String filePath;
    /**
     * Indexed [row][column]; null until load allocates it or copyFrom assigns it, and save needs
     * it non-null.
     */
    private Cell[][] cells = null;
    private Puzzle puzzleData;

    /** Reads file
     *
     * @param filepath - complete path of the file to load
     * @exception IOException
     */
    public void load(String filepath) throws IOException, ToohotException
    {
        File file = new File(filepath);
        FileInputStream fis = new FileInputStream(file);

        BufferedInputStream bis = new BufferedInputStream(fis);
        try
        {

        // Program name
        program = readString(bis);
        version = readString(bis);

        // Only the exact version string "0.5.1" is accepted; anything else aborts with
        // ToohotException before any cell is allocated.
        if (!"0.5.1".equals(version))
        {
            throw new ToohotException("Version stimmt nicht.");
        }

        // Skip Character-Set
        bis.read();

        difficulty = bis.read();

        // Each dimension is two base-128 digits, high first: bytes 2 and 44 give 2*128+44 = 300,
        // which is how save splits the value.
        columns = bis.read() * 128;
        columns += bis.read();

        rows = bis.read() * 128;
        rows += bis.read();

        flags = bis.read();

        // every cell takes at least one byte in the file
        if ((long) rows * (long) columns > file.length())
        {
            // Rejects grids with more cells than the file has bytes, since each cell needs at
            // least its letter byte: 100 by 100 needs 10000 bytes, so a 5000-byte file stops here
            // before allocation. The long casts keep the product from overflowing int.
            throw new ToohotException("Spielfeldgroesse stimmt nicht.");
        }

        try
        {
            // allocateCells throws when either dimension is below 1; here that exception is only
            // printed and loading continues.
            allocateCells();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // Cell descriptions
        for (int row = 0; row < rows ; row++)
        {
            for (int col = 0; col < columns ; col++)
            {
                // Each letter is one byte widened to char, so only characters 0 to 255 come back
                // unchanged from what save wrote.
                cells[row][col].setLetter(String.valueOf((char) bis.read()));
            }
        }

        // Flags
        int state = 0;
        int sides = 0;
        int row = 0;
        int col = 0;

        // Walks cells row-major with explicit row and column counters; each record is a state
        // byte, a sides byte, then state-dependent extras that must be consumed exactly, or every
        // later record is read from the wrong offset.
        while (row < rows)
        {
            state = bis.read();
            cells[row][col].setState(state);

            sides = bis.read();
            cells[row][col].setSidesFlag(true, sides);

            switch (state)
            {
                case 1:
                    if (cells[row][col].hasSides(8))
                    {
                        // Four base-128 digits, most significant first, the inverse of save's
                        // split by 2097152, 16384 and 128: bytes 0, 1, 28, 32 give 16384 + 28*128
                        // + 32 = 20000.
                        int index = bis.read() * 128 * 128 * 128 + bis.read() * 128 * 128 + bis.read()
                                    * 128 + bis.read();

                        cells[row][col].setClueIndex(index);
                    }

                    if (cells[row][col].hasSides(16))
                    {
                        int color = bis.read() * 128 * 128 * 128 + bis.read() * 128 * 128 + bis.read()
                                    * 128 + bis.read();

                        cells[row][col].setColorIndex(color);
                    }

                    break;

                // State 4 carries one number byte and state 8 an across and a down byte; states
                // without a case here carry nothing beyond state and sides.
                case 4:
                    cells[row][col].setNumberAcross(bis.read());
                    break;

                case 8:
                    cells[row][col].setNumberAcross(bis.read());
                    cells[row][col].setNumberDown(bis.read());
            }

            col++;

            if (col == columns)
            {
                col = 0;
                row++;
            }
        }

        // The five metadata strings follow the grid records in fixed order; readString consumes
        // each terminator.
        title = readString(bis);
        author = readString(bis);
        notes = readString(bis);
        source = readString(bis);
        creator = readString(bis);

        // Content and notes
        row = 0;
        col = 0;
        while (row < rows)
        {
            // Second pass reads clue texts in the order save queued them: a note for states 4 and
            // 8 and for state 1 with side flag 8, then an answer for all of those except state 4.
            state = cells[row][col].getState();
            sides = cells[row][col].getSides();

            // Check if clues are needed for this cell
            if (state == 4
                    || state == 8
                    || (state == 1 && cells[row][col].hasSides(8)))
            {
                cells[row][col].setNote(readString(bis));
                if (state == 8
                        || (state == 1 && cells[row][col].hasSides(8)))
                {
                    cells[row][col].setAnswer(readString(bis));
                }
            }

            col++;

            if (col == columns)
            {
                row++;
                col = 0;
            }
        }

        this.filePath = filepath;
        }
        finally
        {
            // Closing in finally releases the file also when the version or size check throws.
            bis.close();
        }
    }

    /** Writes file
     *
     * @param filename - complete path of the file to save
     * @exception IOException
     */
    public void save(String filename) throws IOException
    {
        int r, c;
        String s = null;

        FileOutputStream fos = new FileOutputStream(new File(filename));

        BufferedOutputStream bos = new BufferedOutputStream(fos);

        // Vector for all Clues
        Vector clues = new Vector();

        Vector colors = new Vector();

        // Program name
        s = "Sample Crossword Puzzle Compiler";
        bos.write(s.getBytes(),
                0,
                s.length());
        // End with 00
        bos.write(0x00);

        // Version 0.5.1
        s = "0.5.1";
        bos.write(s.getBytes(),
                0,
                s.length());
        bos.write(0x00);

        // Character set
        bos.write(0x01);

        // Difficulty
        bos.write(0x01);

        // Columns
        if (columns > 127)
        {
            // Both branches produce the same two base-128 digits: 300 writes 2 and 44, while 90
            // takes the else branch and writes 0 and 90.
            bos.write(columns / 128);
            bos.write(columns % 128);
        }
        else
        {
            bos.write(0x00);
            bos.write(columns);
        }


        if (rows > 127)
        {
            bos.write(rows / 128);
            bos.write(rows % 128);
        }
        else
        {
            bos.write(0x00);
            bos.write(rows);
        }

        // General Flags
        bos.write(0x01);

        // Cell descriptions
        for (r = 0; r < rows; r++)
        {
            for (c = 0; c < columns; c++)
            {
                s = cells[r][c].getLetter();

                // A null or empty letter is stored as 0; otherwise only the first char is written,
                // and write(int) keeps its low 8 bits.
                if (s == null || s.length() < 1)
                {
                    bos.write(0x00);
                }
                else
                {
                    bos.write(s.charAt(0));
                }
            }
        }

        // Grid Descriptions
        for (r = 0; r < rows; r++)
        {
            for (c = 0; c < columns; c++)
            {
                int state = cells[r][c].getState();
                int sides = cells[r][c].getSides();

                // The extras written per state here must mirror the reads in load exactly.
                bos.write(state);
                bos.write(sides);

                switch (state)
                {
                    case 1:
                        if (cells[r][c].hasSides(8))
                        {
                            // Note and answer are queued rather than written, so they land after
                            // the metadata strings in the order load's second pass expects.
                            clues.add(cells[r][c].getNote());
                            clues.add(cells[r][c].getAnswer());

                            // Clue numbers if any
                            int clueIndex = cells[r][c].getClueIndex();
                            // 2097152 is 128^3 and 16384 is 128^2, so the index becomes four
                            // base-128 digits: 20000 gives 0, 1, 28, 32.
                            bos.write(clueIndex / 2097152);
                            clueIndex %= 2097152;
                            bos.write(clueIndex / 16384);
                            clueIndex %= 16384;
                            bos.write(clueIndex / 128);
                            clueIndex %= 128;
                            bos.write(clueIndex);
                        }

                        if (cells[r][c].hasSides(16))
                        {
                            // Color numbers or 0
                            int color = cells[r][c].getColorIndex();

                            bos.write(color / 2097152);
                            color %= 2097152;
                            bos.write(color / 16384);
                            color %= 16384;
                            bos.write(color / 128);
                            color %= 128;
                            bos.write(color);
                        }

                        break;

                    case 4:
                        // State 4 queues only a note, and load reads no answer for it.
                        clues.add(cells[r][c].getNote());
                        bos.write(cells[r][c].getNumberAcross());
                        break;

                    case 8:
                        clues.add(cells[r][c].getNote());
                        clues.add(cells[r][c].getAnswer());
                        bos.write(cells[r][c].getNumberAcross());
                        bos.write(cells[r][c].getNumberDown());
                        break;
                }
            }
        }

        // Title
        s = title;
        // Null title and creator get default texts, while null author, notes and source become
        // empty, so each field is at least its terminator byte.
        if (s == null)
        {
            s = "Sample Crossword Puzzle";
        }

        // Metadata lengths come from getBytes(), so multibyte characters in the platform default
        // charset are written whole; readString decodes with the same default.
        bos.write(s.getBytes(),
                0,
                s.getBytes().length);
        // End with 00
        bos.write(0x00);

        // Author
        s = author;
        if (s == null)
        {
            s = "";
        }

        bos.write(s.getBytes(),
                0,
                s.getBytes().length);
        bos.write(0x00);

        // Notes
        s = notes;
        if (s == null)
        {
            s = "";
        }

        bos.write(s.getBytes(),
                0,
                s.getBytes().length);
        bos.write(0x00);

        // Source
        s = source;
        if (s == null)
        {
            s = "";
        }

        bos.write(s.getBytes(),
                0,
                s.getBytes().length);
        bos.write(0x00);

        // Web-Reference
        s = creator;
        if (s == null)
        {
            s = "Created with Sample Crossword Puzzles Compiler "
                      + "http://www.puzzlemaker.example/";
        }

        bos.write(s.getBytes(),
                0,
                s.getBytes().length);
        bos.write(0x00);

        // Clues and notes
        Iterator i = clues.iterator();

        while (i.hasNext())
        {
            s = (String) i.next();

            // A null clue is written as just its terminator, which load reads back as an empty
            // string.
            if (s != null)
            {
                bos.write(s.getBytes(),
                        0,
                        s.getBytes().length);
            }

            bos.write(0x00);
        }

        bos.flush();
        bos.close();

        // filePath changes only after the buffered bytes have been flushed and the stream closed.
        filePath = filename;
    }

    public void copyFrom(Puzzle data)
    {
        rows = data.getHeight();
        columns = data.getWidth();
        cells = data.getCells();
        title = data.getTitle();
        author = data.getAuthor();
        notes = data.getNotes();
        source = data.getCopyright();
        creator = data.getEditor();
    }

    private void allocateCells() throws Exception
    {
        // Rejects zero or negative dimensions before allocating anything.
        if (columns < 1 || rows < 1)
        {
            throw new Exception("width or height not set properly");
        }

        // Each slot is filled with a fresh Cell, so load can call setters on every cell without
        // null checks.
        cells = new Cell[rows][];

        // Cells are defined first by rows
        for (int i = 0; i < rows; i++)
        {
            cells[i] = new Cell[columns];

            // Then by columns
            for (int j = 0; j < columns; j++)
            {
                cells[i][j] = new Cell();
            }
        }
    }

    /*
     * @return String - reads a string from supplied data stream until
     * 0 or the end of the stream is encountered
     */
    private String readString(BufferedInputStream bis) throws IOException
    {
        // Starts with 2000 bytes and doubles whenever full, so strings of any length fit; the
        // terminator is not stored, end of stream ends the string like 0 does, and the bytes are
        // decoded with the platform default charset.
        byte[] buffer = new byte[2000];
        int index = 0, c = bis.read();
        while ((c != 0) && (c != -1))
        {
            if (index == buffer.length)
            {
                buffer = Arrays.copyOf(buffer, buffer.length * 2);
            }
            buffer[index++] = (byte) c;
            c = bis.read();
        }

        return new String(buffer, 0, index);
    }
}
