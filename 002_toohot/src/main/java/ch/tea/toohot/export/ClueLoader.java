package ch.tea.toohot.export;

import ch.tea.toohot.entries.Folder;
import ch.tea.toohot.model.Term;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Vector;
import java.util.zip.ZipInputStream;

/**
 * Loads a word/clue list into an Object tree using the PrefetchInputStream and a ZipInputStream.
 * This code loads the first file (entry) from the ZIP file and splits the content between the tokens "||"
 * into separate Strings.
 * After that it splits each line at the last "," into the clue and the word belonging to the clue.
 */
public class ClueLoader extends IntHolder {

    public ClueLoader() {
    }

    /**
     * Only the first ZIP entry is read. Records end with "||". Each becomes a Term tagged with the
     * folder id and is appended to the folder's entries.
     */
    public Folder loadClues(Folder folder) throws IOException {
        int id = folder.getId();
        String text = "";
        File file = new File(folder.getName());
        Vector dest = folder.getEntries();
        // Looks on the class path first, then falls back to a file URL built from the absolute
        // path.
        URL url = getClass().getClassLoader().getResource(folder.getName());
        if (url == null) {
            url = new URL("file:///" + file.getAbsoluteFile());
        }
        ZipInputStream in = new ZipInputStream(new PrefetchInputStream(url, 256));
        char[] cbuf = new char[256];
        int size = 0;
        int idx = 0;

        try {
        in.getNextEntry();
        // Decoded as one character stream, so a character whose bytes span two reads stays whole.
        Reader reader = new InputStreamReader(in);
        do {
            size = reader.read(cbuf, 0, 256);
            if (size == 256) text += new String(cbuf);
            else if (size > 0) text += new String(cbuf, 0, size);
            do {
                idx = text.indexOf("||");
                // A record is taken only once its closing "||" has arrived. Any remainder stays in
                // text and is completed by the next read.
                if (idx > 0) {
                    String line = text.substring(0, idx);
                    text = text.substring(idx + 2);
                    // Splits at the last comma, so the name may contain commas: "a, b,XY" gives
                    // name "a, b" and pattern "XY". Records with no comma, or a comma only at
                    // position 0, are dropped.
                    int p = line.lastIndexOf(",");
                    if (p > 0) {
                        Term t = new Term();
                        t.name = line.substring(0, p);
                        t.pattern = line.substring(p+1);
                        t.level = id;
                        dest.add(t);
                    }
                }
            } while (idx > 0);
        } while (size > 0);
        } finally {
            in.close();
        }

        return folder;
    }
}
