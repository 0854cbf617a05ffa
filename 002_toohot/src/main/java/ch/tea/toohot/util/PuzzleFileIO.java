/*
 * Converts between crossword text files and CrosswordCompiler grids through four static methods
 * that share no state. readPuzzle expects key=value header lines, an optional description block
 * and a content= size line before the entries, while readSimplePuzzle expects only a size line.
 * Both then parse the same entry grammar and place each word with placeWord and setCellText.
 * writePuzzle and writeFreeFormPuzzle emit the header form, with one entry for each cell whose
 * flags contain bit 8. Six two-letter direction tokens map to one flag bit each in both
 * directions, and newlines in cell text are escaped as a backslash followed by n so that each
 * entry fits on one line.
 */
package ch.tea.toohot.util;

import java.awt.Dimension;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.zip.DataFormatException;

import ch.tea.toohot.crossword.Cell;
import ch.tea.toohot.crossword.CrosswordCompiler;
import ch.tea.toohot.model.Term;
import ch.tea.toohot.model.Widget;

/**
 * Reads and writes crossword puzzle files.
 */
public class PuzzleFileIO
{
    /**
     * Load a crossword puzzle from a file.
     *
     * @param fileName
     *            the file name
     * @return the loaded puzzle
     * @throws IOException
     *             Signals that an I/O exception has occurred.
     * @throws DataFormatException
     *             the data format exception
     */
    public static CrosswordCompiler readPuzzle(final String fileName) throws IOException, DataFormatException
    {
        // Collects the header fields; it is attached to the puzzle only after the content= line
        // has been read.
        final Widget reporter = new Widget();
        CrosswordCompiler puzzle = null;

        int idx;
        int idx2;
        String line;
        String word;
        String lettersInfo;

        String cellText;

        // done ends the header loop once content= is seen; description is true between the
        // begindescription and enddescription lines.
        boolean done = false;
        boolean description = false;

        // The finally block below closes this reader on every exit, including a
        // DataFormatException or a parse error.
        final BufferedReader crossFile = new BufferedReader(new FileReader(fileName));
        try
        {

        // The header keys are tested before the description flag, so a description line that
        // starts with one of them is taken as that key rather than as caption text; a line
        // matching nothing is ignored.
        while (!done && ((line = crossFile.readLine()) != null))
        {
            if (line.startsWith("generator="))
            {
                // The generator value is kept as the reporter name; writePuzzle writes its own
                // fixed generator text and does not write this name back.
                reporter.setName(line.substring("generator=".length()));
            }
            else if (line.startsWith("title="))
            {
                reporter.setGroup(line.substring("title=".length()));
            }
            else if (line.startsWith("author="))
            {
                reporter.setPrefix(line.substring("author=".length()));
            }
            else if (line.startsWith("copyright="))
            {
                reporter.setSuffix(line.substring("copyright=".length()));
            }
            else if (line.startsWith("begindescription"))
            {
                description = true;
                // Starting a block clears the caption, so if several blocks appear, only the lines
                // of the last one are kept.
                reporter.setCaption("");
            }
            else if (line.startsWith("enddescription"))
            {
                description = false;
            }
            else if (description)
            {
                // Every description line gets a trailing newline, so the lines a and b give a
                // caption of a, newline, b, newline.
                reporter.setCaption(reporter.getCaption() + line + "\n");
            }
            else if (line.startsWith("content="))
            {
                word = line.substring("content=".length());
                // idx must be at least 1: with no comma (-1) or an empty first number (0), the
                // file is rejected with a DataFormatException.
                idx = word.indexOf(',');
                if (idx > 0)
                {
                    puzzle = new CrosswordCompiler();
                    // The two numbers are passed to initGrid in the order they appear after
                    // content=; a non-numeric part throws a NumberFormatException.
                    puzzle.initGrid(Integer.parseInt(word.substring(0, idx)), Integer.parseInt(word.substring(idx + 1)));
                    // Setting done stops the header loop, so every later line is read as an entry.
                    done = true;
                }
                else
                {
                    throw new DataFormatException();
                }
            }
        }
        // puzzle is set only by a well-formed content= line, so the file must contain one before
        // its end for this call to have a puzzle.
        puzzle.setReporter(reporter);

        // Entry lines have the form "x,y/DIR/pattern=name//text", for example
        // "2,0/EE/ABC=clue//note". Lines that fail any split are skipped.
        while ((word = crossFile.readLine()) != null)
        {
            if (word.startsWith("#"))
            {
                continue;
            }

            // Tracing the example above: idx is 1, so x is 2 and temp is 0/EE/ABC=clue//note; idx2
            // is then 1, so y is 0 and word2 is EE/ABC=clue//note.
            idx = word.indexOf(',');
            if (idx > 0)
            {
                final int x = Integer.parseInt(word.substring(0, idx));
                final String temp = word.substring(idx + 1);
                idx2 = temp.indexOf('/');
                if (idx2 > 0)
                {
                    final int y = Integer.parseInt(temp.substring(0, idx2));
                    final String word2 = temp.substring(idx2 + 1);
                    idx2 = word2.indexOf('/');
                    if (idx2 > 0)
                    {
                        // The second slash sits at index 2, which gives dir EE and the value 2048.
                        // Each token selects exactly one bit, the same bit that writePuzzle tests
                        // for it.
                        final String dir = word2.substring(0, idx2);
                        int direction = 0;
                        if ("ES".equals(dir))
                        {
                            direction = 16384;
                        }
                        else if ("SE".equals(dir))
                        {
                            direction = 65536;
                        }
                        else if ("EE".equals(dir))
                        {
                            direction = 2048;
                        }
                        else if ("EN".equals(dir))
                        {
                            direction = 8192;
                        }
                        else if ("SW".equals(dir))
                        {
                            direction = 32768;
                        }
                        else if ("SS".equals(dir))
                        {
                            direction = 4096;
                        }
                        else
                        {
                            // An unknown token drops the whole line; continue goes straight to the
                            // next readLine.
                            continue;
                        }

                        lettersInfo = word2.substring(idx2 + 1);
                        // A missing '=' or an empty pattern (idx 0) also skips the line without
                        // any error.
                        idx = lettersInfo.indexOf('=');
                        if (idx > 0)
                        {
                            final String pattern = lettersInfo.substring(0, idx);
                            // The part before "=" becomes the Term pattern and the part after it
                            // becomes the name, which is the order writePuzzle writes them in.
                            idx2 = lettersInfo.indexOf("//");
                            // In the trace, lettersInfo is ABC=clue//note, idx is 3 and the double
                            // slash sits at 8, so the name is the substring from 4 to 8, clue, and
                            // the cell text starts at 10, note.
                            if (idx2 != -1)
                            {
                                word = lettersInfo.substring(idx + 1, idx2);
                                cellText = lettersInfo.substring(idx2 + 2);
                                // Empty text after the double slash is treated the same as having
                                // no text at all.
                                if (cellText.length() == 0)
                                {
                                    cellText = null;
                                }
                            }
                            else
                            {
                                word = lettersInfo.substring(idx + 1);
                                cellText = null;
                            }
                            // Coordinates go in as y then x, matching the grid[y][x] indexing that
                            // writePuzzle reads back, so the row comes first.
                            puzzle.placeWord(new Term(word, pattern), y, x, direction);
                            if (cellText != null)
                            {
                                // The regex matches a literal backslash followed by n, which
                                // undoes the escaping writePuzzle applies to newlines.
                                cellText = cellText.replaceAll("\\\\n", "\n");
                            }
                            // setCellText is called for every accepted entry, with null when the
                            // line carried no text.
                            puzzle.setCellText(cellText, y, x);
                        }
                    }
                }
            }
        }
        return puzzle;
        }
        finally
        {
            // Runs after the return above as well as after any exception.
            crossFile.close();
        }
    }

    /**
     * Load a simplest crossword puzzle from a file.
     *
     * @param fileName
     *            the file name
     * @return the loaded puzzle, or null if the size line is malformed
     * @throws IOException
     *             Signals that an I/O exception has occurred.
     */
    public static CrosswordCompiler readSimplePuzzle(final String fileName) throws IOException
    {
        // No Widget is built here, so this method gives the returned puzzle no reporter.
        final CrosswordCompiler puzzle = new CrosswordCompiler();

        int idx;
        int idx2;
        // The 3 by 3 size is used when the file has no non-comment line at all, because the size
        // loop then never assigns these values.
        int height = 3;
        int width = 3;
        String line;
        String word;
        String lettersInfo;
        String cellText;

        boolean done = false;

        final BufferedReader crossFile = new BufferedReader(new FileReader(fileName));
        try
        {

        // Only the first non-comment line is read as the size: for example, 5,7 sets height 5 and
        // width 7 before initGrid(height, width) is called.
        while (!done && ((line = crossFile.readLine()) != null))
        {
            if (line.startsWith("#"))
            {
                continue;
            }

            idx = line.indexOf(',');
            if (idx > 0)
            {
                height = Integer.parseInt(line.substring(0, idx));
                width = Integer.parseInt(line.substring(idx + 1));
            }
            else
            {
                // The puzzle constructed above is discarded; the finally block still closes the
                // reader.
                return null;
            }
            done = true;
        }
        puzzle.initGrid(height, width);

        // Entries use the same x,y/DIR/pattern=name//text grammar as in readPuzzle; a line that
        // has a comma but a non-numeric x or y throws a NumberFormatException instead of being
        // skipped.
        while ((word = crossFile.readLine()) != null)
        {
            if (word.startsWith("#"))
            {
                continue;
            }

            idx = word.indexOf(',');
            if (idx > 0)
            {
                final int x = Integer.parseInt(word.substring(0, idx));
                final String temp = word.substring(idx + 1);
                idx2 = temp.indexOf('/');
                if (idx2 > 0)
                {
                    final int y = Integer.parseInt(temp.substring(0, idx2));
                    final String word2 = temp.substring(idx2 + 1);
                    idx2 = word2.indexOf('/');
                    if (idx2 > 0)
                    {
                        final String dir = word2.substring(0, idx2);
                        int direction = 0;
                        if ("ES".equals(dir))
                        {
                            direction = 16384;
                        }
                        else if ("SE".equals(dir))
                        {
                            direction = 65536;
                        }
                        else if ("EE".equals(dir))
                        {
                            direction = 2048;
                        }
                        else if ("EN".equals(dir))
                        {
                            direction = 8192;
                        }
                        else if ("SW".equals(dir))
                        {
                            direction = 32768;
                        }
                        else if ("SS".equals(dir))
                        {
                            direction = 4096;
                        }
                        else
                        {
                            continue;
                        }

                        lettersInfo = word2.substring(idx2 + 1);
                        idx = lettersInfo.indexOf('=');
                        if (idx > 0)
                        {
                            final String pattern = lettersInfo.substring(0, idx);
                            idx2 = lettersInfo.indexOf("//");
                            if (idx2 != -1)
                            {
                                word = lettersInfo.substring(idx + 1, idx2);
                                cellText = lettersInfo.substring(idx2 + 2);
                                if (cellText.length() == 0)
                                {
                                    cellText = null;
                                }
                            }
                            else
                            {
                                word = lettersInfo.substring(idx + 1);
                                cellText = null;
                            }
                            puzzle.placeWord(new Term(word, pattern), y, x, direction);
                            if (cellText != null)
                            {
                                cellText = cellText.replaceAll("\\\\n", "\n");
                            }
                            puzzle.setCellText(cellText, y, x);
                        }
                    }
                }
            }
        }
        return puzzle;
        }
        finally
        {
            crossFile.close();
        }
    }

    /**
     * Save a Puzzle to a file.
     *
     * @param puzzle
     *            the Puzzle to be saved
     * @param fileName
     *            the file name
     * @throws IOException
     *             Signals that an I/O exception has occurred.
     */
    public static void writePuzzle(final CrosswordCompiler puzzle, final String fileName) throws IOException
    {
        final Widget reporter = puzzle.getReporter();
        Term word = null;
        final Cell[][] crossword = puzzle.getGrid();
        final int height = puzzle.getRows();
        final int width = puzzle.getColumns();
        String line;

        final BufferedWriter crossFile = new BufferedWriter(new FileWriter(fileName));

        // content= gets the width before the height, so a grid of 4 rows and 6 columns writes
        // content=6,4.
        crossFile.write("generator=Demo Grid Builder 0.4\n" + "title=" + reporter.getGroup() + "\n"
                + "author=" + reporter.getPrefix() + "\n" + "copyright=" + reporter.getSuffix() + "\n"
                + "begindescription\n" + reporter.getCaption() + "\n" + "enddescription\n" + "content=" + width + ","
                + height);
        crossFile.newLine();

        // Cells are visited row by row and left to right, so the entry lines come out in that
        // order.
        for (int y = 0; y < height; y++)
        {
            for (int x = 0; x < width; x++)
            {
                // only cells flagged with 8 carry a word entry
                if ((crossword[y][x].flags & 8) == 8)
                {
                    // For flags of 2056 (8 plus 0x800) at x 2 and y 0, neither ES nor SE matches,
                    // EE does, and the line so far is 2,0/EE.
                    line = x + "," + y + "/";
                    // The else-if chain writes only the first matching token in the order ES, SE,
                    // EE, EN, SW, SS, so a cell with several direction bits keeps just one of
                    // them.
                    if ((crossword[y][x].flags & 0x4000) == 16384)
                    {
                        line += "ES";
                    }
                    else if ((crossword[y][x].flags & 0x10000) == 65536)
                    {
                        line += "SE";
                    }
                    else if ((crossword[y][x].flags & 0x800) == 2048)
                    {
                        line += "EE";
                    }
                    else if ((crossword[y][x].flags & 0x2000) == 8192)
                    {
                        line += "EN";
                    }
                    else if ((crossword[y][x].flags & 0x8000) == 32768)
                    {
                        line += "SW";
                    }
                    else if ((crossword[y][x].flags & 0x1000) == 4096)
                    {
                        line += "SS";
                    }
                    try
                    {
                        word = (Term) crossword[y][x].letter;
                    }
                    catch (final ClassCastException cce)
                    {
                        System.out.println("ClassCastException:" + crossword[y][x].letter);
                    }
                    // The pattern is written before the name, which is the order readPuzzle splits
                    // them in at the first '='.
                    line += "/" + word.pattern + "=" + word.name;

                    if (crossword[y][x].label != null)
                    {
                        String text = crossword[y][x].label;
                        // Each newline becomes a backslash followed by n, so a multi-line label
                        // stays on this one entry line.
                        text = text.replaceAll("\\n", "\\\\n");
                        line += "//" + text;
                    }
                    crossFile.write(line);
                    crossFile.newLine();
                }
            }
        }
        crossFile.flush();
        crossFile.close();
    }

    /**
     * Save a free form Puzzle to a file.
     *
     * @param puzzle
     *            the Puzzle to be saved
     * @param fileName
     *            the file name
     * @throws IOException
     *             Signals that an I/O exception has occurred.
     */
    public static void writeFreeFormPuzzle(final Cell[][] puzzle, final String fileName) throws IOException
    {
        Term word = null;
        // The width is the length of the first row and the height is the number of rows, so the
        // array needs at least one row, and the length of the first row is used for every row.
        final Dimension size = new Dimension(puzzle[0].length, puzzle.length);
        String line;

        final BufferedWriter crossFile = new BufferedWriter(new FileWriter(fileName));

        // Unlike writePuzzle, this writes fixed header text rather than taking it from a reporter.
        crossFile
                .write("generator=Demo Grid Builder 0.4\n" + "title=FreeForm\n"
                        + "author=Jane Doe\n" + "copyright=Example Studio\n" + "begindescription\n"
                        + "A FeeForm crossword puzzle.\n" + "enddescription\n" + "content=" + size.width + ","
                        + size.height);
        crossFile.newLine();

        for (int y = 0; y < size.height; y++)
        {
            for (int x = 0; x < size.width; x++)
            {
                // only cells flagged with 8 carry a word entry
                if ((puzzle[y][x].flags & 8) == 8)
                {
                    // Entry lines use the same flag tests, direction order and label escaping as
                    // in writePuzzle, so either kind of file reads back with readPuzzle.
                    line = x + "," + y + "/";
                    if ((puzzle[y][x].flags & 0x4000) == 16384)
                    {
                        line += "ES";
                    }
                    else if ((puzzle[y][x].flags & 0x10000) == 65536)
                    {
                        line += "SE";
                    }
                    else if ((puzzle[y][x].flags & 0x800) == 2048)
                    {
                        line += "EE";
                    }
                    else if ((puzzle[y][x].flags & 0x2000) == 8192)
                    {
                        line += "EN";
                    }
                    else if ((puzzle[y][x].flags & 0x8000) == 32768)
                    {
                        line += "SW";
                    }
                    else if ((puzzle[y][x].flags & 0x1000) == 4096)
                    {
                        line += "SS";
                    }
                    try
                    {
                        word = (Term) puzzle[y][x].letter;
                    }
                    catch (final ClassCastException cce)
                    {
                        System.out.println("ClassCastException:" + puzzle[y][x].letter);
                    }
                    line += "/" + word.pattern + "=" + word.name;

                    if (puzzle[y][x].label != null)
                    {
                        String text = puzzle[y][x].label;
                        text = text.replaceAll("\\n", "\\\\n");
                        line += "//" + text;
                    }
                    crossFile.write(line);
                    crossFile.newLine();
                }
            }
        }
        crossFile.flush();
        crossFile.close();
    }
}
