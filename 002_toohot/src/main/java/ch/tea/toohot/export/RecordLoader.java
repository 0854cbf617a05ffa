package ch.tea.toohot.export;

import ch.tea.toohot.entries.Folder;
import ch.tea.toohot.model.Term;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Vector;

/**
 * This class reads keyword/definition pairs from a flat text file,
 * one pair per line, separated by a configurable delimiter.
 * The mode decides which side of the delimiter holds which element.
 * White space around both elements is stripped.
 */
public class RecordLoader
        extends IntHolder {

    protected String delimiter;
    protected int mode;

    public int getMode() {
        return mode;
    }

    public String getDelimiter() {
        return delimiter;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setDelimiter(String delimiter) {
        this.delimiter = delimiter;
    }

    /*
    ======================
    Core member functions.
    ======================
    */

    public Folder readEntries(String name) throws IOException {

        // Reads every line of the file; the file name and delimiter must be non-null. Only the
        // first occurrence of the delimiter splits a line.
        Vector entries = new Vector(100);
        String line;
        int i;

        BufferedReader reader = new BufferedReader(new FileReader(name));

        do {
            line = reader.readLine();

            // Lines without the delimiter, or with it at the very start, are skipped, and so is a
            // line whose delimiter begins on its last character.
            if (line != null && line.indexOf(delimiter) > 0) {
                i = line.indexOf(delimiter);

                if (i > 0 && i < (line.length() - 1)) {

                    Term entry = new Term();

                    // Mode 0 puts the pattern on the left and the name on the right, mode 1 the
                    // reverse; any other mode still adds a Term with neither set. Every Term and
                    // the Folder carry the inherited value as level.
                    if (mode == 0) {
                        entry.pattern = line.substring(0, i).trim();
                        entry.name = line.substring(i + delimiter.length()).trim();
                    } else if (mode == 1) {
                        entry.name = line.substring(0, i).trim();
                        entry.pattern = line.substring(i + delimiter.length()).trim();
                    }

                    entry.level = value;
                    entries.add(entry);
                }
            }
        } while (line != null);
        reader.close();

        return new Folder(entries, true, value);
    }
}
