package ch.tea.toohot.util;

/**
 * Reads and writes crossword puzzle files in the plain puzzle format.
 */
public class PuzzleIO {
    /**
     * Reads a crossword puzzle file.
     *
     * @param filename The file to read
     * @return The puzzle read
     * @throws java.io.IOException
     * @throws java.util.zip.DataFormatException
     */
    public static ch.tea.toohot.crossword.CrosswordCompiler readPuzzle(String filename)
            throws java.io.IOException, java.util.zip.DataFormatException {
        int x, y, dir;
        ch.tea.toohot.crossword.CrosswordCompiler puzzle = null;
        ch.tea.toohot.model.Widget config = new ch.tea.toohot.model.Widget();
        String pattern, word;
        boolean descriptionSet = false;
        boolean contentSet = false;
        java.io.BufferedReader in =
                new java.io.BufferedReader(
                        new java.io.FileReader(filename));
        try {
        String line = null;
        // get description first
        while (contentSet == false && (line = in.readLine()) != null) {
            if (line.startsWith("generator=")) {
                config.setName(line.substring("generator=".length()));
            } else if (line.startsWith("title=")) {
                config.setGroup(line.substring("title=".length()));
            } else if (line.startsWith("author=")) {
                config.setPrefix(line.substring("author=".length()));
            } else if (line.startsWith("copyright=")) {
                config.setSuffix(line.substring("copyright=".length()));
            } else if (line.startsWith("begindescription")) {
                descriptionSet = true;
                config.setCaption("");
            } else if (line.startsWith("enddescription")) {
                descriptionSet = false;
            } else if (descriptionSet) {
                // Each description line gets a trailing newline, so "a" and "b" give "a\nb\n".
                config.setCaption(
                        config.getCaption() + line + "\n");
            } else if (line.startsWith("content=")) {
                line = line.substring("content=".length());
                int comma = line.indexOf(',');
                // A comma at index 0 (no width) or no comma at all is rejected as a format error.
                if (comma > 0) {
                    puzzle = new ch.tea.toohot.crossword.CrosswordCompiler();
                    // The text before the comma is passed first and the text after it second,
                    // matching the columns,rows order writePuzzle writes.
                    puzzle.initGrid(
                            Integer.parseInt(line.substring(0, comma)),
                            Integer.parseInt(line.substring(comma + 1)));
                    contentSet = true;
                } else {
                    throw new java.util.zip.DataFormatException();
                }
            }// if clauses
        }

        // update the new puzzle's description
        puzzle.setReporter(config);
        ch.tea.toohot.filter.NameFilter filter;

        // now read the rest of the puzzle casses

        while ((line = in.readLine()) != null) {
            // comment section
            if (line.startsWith("#")) {
                // if this is a comment, skip to the next
                continue;
            }
            // grab the X part of the line
            int comma = line.indexOf(',');
            // if there's no comma, it's not the start of a cassword, just continue
            if (comma <= 0) {
                continue;
            }
            // A non-numeric x throws NumberFormatException out of the method; only missing
            // separators are skipped quietly.
            x = Integer.parseInt(line.substring(0, comma));

            // now get the Y part of the line
            line = line.substring(comma + 1);
            comma = line.indexOf('/');
            if (comma <= 0) {
                continue;
            }
            y = Integer.parseInt(line.substring(0, comma));

            // now for the direction of the cassword
            line = line.substring(comma + 1);
            comma = line.indexOf('/');
            if (comma <= 0) {
                continue;
            }
            String dir_string = line.substring(0, comma);
            // somewhat of a switch workaround

            if ("ES".equals(dir_string)) {
                dir = 16384;
            } else if ("SE".equals(dir_string)) {
                dir = 65536;
            } else if ("EE".equals(dir_string)) {
                dir = 2048;
            } else if ("EN".equals(dir_string)) {
                dir = 8192;
            } else if ("SW".equals(dir_string)) {
                dir = 32768;
            } else if ("SS".equals(dir_string)) {
                dir = 4096;
            } else {
                // invalid direction, continue
                continue;
            }
            // now set up the filter, if possible
            line = line.substring(comma + 1);
            comma = line.indexOf('=');
            if (comma > 0) {
                pattern = line.substring(0, comma);
                // The hint marker is looked up in the whole rest of the line, so a pattern
                // containing // would split the entry wrongly.
                int hintStart = line.indexOf("//");
                String hintString = null;
                if (hintStart != -1) { // if there's a hint, the word is before the // and the hint is after
                    word = line.substring(comma + 1, hintStart);
                    String hintText = line.substring(hintStart + 2);
                    // A trailing // with no text afterwards gives a null hint rather than an empty
                    // one.
                    if (hintText.length() > 0) {
                        hintString = hintText;
                    }
                } else {
                    word = line.substring(comma + 1);
                }

                filter = new ch.tea.toohot.filter.NameFilter(word, pattern); //SYNC (name, pattern)
                // now add the word to the crossword
                puzzle.placeWord(filter, y, x, dir);
                if (hintString != null) {
                    // Turns the two-character sequence backslash-n back into a newline, undoing
                    // the escaping done when writing.
                    hintString = hintString.replaceAll("\\\\n", "\n");
                }
                // setHint is called even when hintString is null, so a word without a hint passes
                // null for its cell.
                puzzle.setCellText(hintString, y, x);
            } // if (comma > 0)
        }// while in read
        return puzzle;
        } finally {
            in.close();
        }
    }

    /**
     * Reads a crossword puzzle grid file which is not ready to be solved.
     *
     * @param filename The file to read
     * @return The puzzle read
     * @throws java.io.IOException
     */
    public static ch.tea.toohot.crossword.CrosswordCompiler readGrid(String filename)
            throws java.io.IOException {
        int x, y, dir;
        ch.tea.toohot.crossword.CrosswordCompiler puzzle = null;
        String pattern, word;
        // The 3 by 3 default only applies to a file that holds nothing but comment lines.
        int width = 3, height = 3;
        puzzle = new ch.tea.toohot.crossword.CrosswordCompiler();
        java.io.BufferedReader in =
                new java.io.BufferedReader(
                        new java.io.FileReader(filename));
        try {
        String line = null;
        // get the grid size first
        boolean contentSet = false;
        while (contentSet == false && (line = in.readLine()) != null) {
            if (line.startsWith("#")) {
                continue;
            } else {
                int comma = line.indexOf(',');
                if (comma > 0) {
                    width = Integer.parseInt(line.substring(0, comma));
                    height = Integer.parseInt(line.substring(comma + 1));
                    contentSet = true;
                } else {
                    // A first non-comment line that is not width,height makes the method return
                    // null instead of throwing.
                    return null;
                }
            }
        }
        // Width is passed first and height second, as the size line gives them.
        puzzle.initGrid(width, height);
        ch.tea.toohot.filter.NameFilter filter;

        // now read the rest of the puzzle casses
        while ((line = in.readLine()) != null) {
            // comment section
            if (line.startsWith("#")) {
                // if this is a comment, skip to the next
                continue;
            }
            // grab the X part of the line
            int comma = line.indexOf(',');
            // if there's no comma, it's not the start of a cassword, just continue
            if (comma <= 0) {
                continue;
            }
            x = Integer.parseInt(line.substring(0, comma));
            // now get the Y part of the line
            line = line.substring(comma + 1);
            comma = line.indexOf('/');
            if (comma <= 0) {
                continue;
            }
            y = Integer.parseInt(line.substring(0, comma));

            // now for the direction of the cassword
            line = line.substring(comma + 1);
            comma = line.indexOf('/');
            if (comma <= 0) {
                continue;
            }
            String dir_string = line.substring(0, comma);

            if ("ES".equals(dir_string)) {
                dir = 16384;
            } else if ("SE".equals(dir_string)) {
                dir = 65536;
            } else if ("EE".equals(dir_string)) {
                dir = 2048;
            } else if ("EN".equals(dir_string)) {
                dir = 8192;
            } else if ("SW".equals(dir_string)) {
                dir = 32768;
            } else if ("SS".equals(dir_string)) {
                dir = 4096;
            } else {
                // invalid direction, continue
                continue;
            }
            line = line.substring(comma + 1);
            // now set up the filter, if possible
            comma = line.indexOf('=');
            if (comma > 0) {
                pattern = line.substring(0, comma);
                int hintStart = line.indexOf("//");
                String hintString = null;
                if (hintStart != -1) { // if there's a hint, the word is before the // and the hint is after
                    word = line.substring(comma + 1, hintStart);
                    String hintText = line.substring(hintStart + 2);
                    if (hintText.length() > 0) {
                        hintString = hintText;
                    }
                } else {
                    word = line.substring(comma + 1);
                }

                filter = new ch.tea.toohot.filter.NameFilter(word, pattern); //SYNC (name, pattern)
                // now add the word to the crossword
                puzzle.placeWord(filter, y, x, dir);
                if (hintString != null) {
                    // Same unescaping as readPuzzle, so both readers accept the same word lines.
                    hintString = hintString.replaceAll("\\\\n", "\n");
                }
                puzzle.setCellText(hintString, y, x);

            }// if (comma > 0)

        }// while in read
        return puzzle;
        } finally {
            in.close();
        }
    }

    /**
	 * Writes a crossword puzzle to the specified file.
	 *
	 * @param puzzle   The puzzle to write
	 * @param filename The file to write to
     * @throws java.io.IOException
     */
    public static void writePuzzle(ch.tea.toohot.crossword.CrosswordCompiler puzzle, String filename)
            throws java.io.IOException {
        ch.tea.toohot.model.Widget c = puzzle.getReporter();
        ch.tea.toohot.filter.NameFilter nf = null;
        ch.tea.toohot.crossword.Cell[][] puzzle_cells = puzzle.getGrid();
        int y_size = puzzle.getRows();
        int x_size = puzzle.getColumns();
        java.io.BufferedWriter out =
                new java.io.BufferedWriter(
                        new java.io.FileWriter(filename));
        // first write the puzzle information
        out.write("generator=Arensus Crossword Puzzles Compiler 0.4\n"
                + "title=" + c.getGroup() + "\n"
                + "author=" + c.getPrefix() + "\n"
                + "copyright=" + c.getSuffix() + "\n"
                + "begindescription\n"
                + c.getCaption() + "\n"
                + "enddescription\n"
                + "content=" + x_size + "," + y_size);
        out.newLine();
        String dir;
        for (int y = 0; y < y_size; y++) {
            for (int x = 0; x < x_size; x++) {
                // only cells with flag 8 are written as word entries
                if ((puzzle_cells[y][x].flags & 8) == 8) {
                    dir = x + "," + y + "/";
                    // Only the first matching bit is written, checked in this order; if none is
                    // set the line ends in "/" and the readers skip it.
                    if ((puzzle_cells[y][x].flags
                            & 0x4000) == 0x4000) {
                        dir += "ES";
                    } else if ((puzzle_cells[y][x].flags
                            & 0x10000) == 0x10000) {
                        dir += "SE";
                    } else if ((puzzle_cells[y][x].flags
                            & 0x800) == 0x800) {
                        dir += "EE";
                    } else if ((puzzle_cells[y][x].flags
                            & 0x2000) ==
                            0x2000) {
                        dir += "EN";
                    } else if ((puzzle_cells[y][x].flags
                            & 0x8000) ==
                            0x8000) {
                        dir += "SW";
                    } else if ((puzzle_cells[y][x].flags
                            & 0x1000) ==
                            0x1000) {
                        dir += "SS";
                    }
                    // now get the word pattern to write, and the word itself
                    try {
                        nf = (ch.tea.toohot.filter.NameFilter) puzzle_cells[y][x].letter;
                    } catch (java.lang.ClassCastException cce) {
                        ch.tea.toohot.Main.logErr("ClassCastException:" + puzzle_cells[y][x].letter);
                    }

                    // If the cast failed, nf still holds the previous cell's filter (or null for
                    // the first), so that word is written again or this throws.
                    String pattern = nf.pattern;
                    String word = nf.name;
                    word = dir + "/" + pattern + "=" + word;
                    if (puzzle_cells[y][x].label != null) {
                        String hint = puzzle_cells[y][x].label;
                        // escape newlines first
                        hint = hint.replaceAll("\\n", "\\\\n");
                        word += ("//" + hint);
                    }
                    out.write(word);
                    out.newLine();
                }
            }
        }
        out.flush();
        out.close();
    }

    // write a free-form grid with a fixed header
    public static void writeFreeFormPuzzle(ch.tea.toohot.crossword.Cell[][] puzzle_cells, String filename)
            throws java.io.IOException {
        // The width is taken from row 0, so an empty array throws and every row is taken to be as
        // long as the first.
        java.awt.Dimension size = new java.awt.Dimension(puzzle_cells[0].length, puzzle_cells.length);
        ch.tea.toohot.filter.NameFilter nf = null;
        java.io.BufferedWriter out =
                new java.io.BufferedWriter(
                        new java.io.FileWriter(filename));
        // first write the puzzle information
        out.write("generator=Arensus Crossword Puzzles Compiler 0.4\n" +
                "title=FreeForm\n" +
                "author=Alex Sample\n" +
                "copyright=Sample Studio\n" +
                "begindescription\n" +
                "A FeeForm crossword puzzle.\n" +
                "enddescription\n" +
                "content=" + size.width + "," + size.height);
        out.newLine();
        String dir;
        for (int y = 0; y < size.height; y++)
            for (int x = 0; x < size.width; x++) {
                // only cells with flag 8 are written as word entries
                if ((puzzle_cells[y][x].flags & 8) == 8) {
                    dir = x + "," + y + "/";
                    if ((puzzle_cells[y][x].flags
                            & 0x4000) == 0x4000) {
                        dir += "ES";
                    } else if ((puzzle_cells[y][x].flags
                            & 0x10000) == 0x10000) {
                        dir += "SE";
                    } else if ((puzzle_cells[y][x].flags
                            & 0x800) == 0x800) {
                        dir += "EE";
                    } else if ((puzzle_cells[y][x].flags
                            & 0x2000) ==
                            0x2000) {
                        dir += "EN";
                    } else if ((puzzle_cells[y][x].flags
                            & 0x8000) ==
                            0x8000) {
                        dir += "SW";
                    } else if ((puzzle_cells[y][x].flags
                            & 0x1000) ==
                            0x1000) {
                        dir += "SS";
                    }
                    // now get the word pattern to write, and the word itself
                    try {
                        nf = (ch.tea.toohot.filter.NameFilter) puzzle_cells[y][x].letter;
                    } catch (java.lang.ClassCastException cce) {
                        ch.tea.toohot.Main.logErr("ClassCastException:" + puzzle_cells[y][x].letter);
                    }
                    String pattern = nf.pattern;
                    String word = nf.name;

                    word = dir + "/" + pattern + "=" + word;
                    if (puzzle_cells[y][x].label != null) {
                        String hint = puzzle_cells[y][x].label;
                        // escape newlines first
                        hint = hint.replaceAll("\\n", "\\\\n");
                        word += ("//" + hint);
                    }
                    out.write(word);
                    out.newLine();
                }

            }
        out.flush();
        out.close();
    }
}
