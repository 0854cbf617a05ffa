package ch.tea.toohot.export;

import ch.tea.toohot.entries.Folder;
import ch.tea.toohot.model.Term;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.Vector;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * This class packs the terms of a word list into a zip file
 * with a single entry, each term written as "name,pattern||".
 */
public class DatabaseWriter
        extends WordListBase {

    /**
     * The name of the single zip entry.
     */
    private static String entryName = "toohot_kw_basisdaten.dat";

    /*=============
     * Constructors.
     *============*/

    public DatabaseWriter() {
        super();
    }

    public DatabaseWriter(Folder child) {
        super(child);
    }

    /*======================
     * Core member functions.
     *=====================*/

    public void writeZip(String fileName) throws IOException {

        // The list must be set before writing, or this throws NullPointerException.
        Vector terms = list.getEntries();

        ReversedBlockOutputStream file =
                new ReversedBlockOutputStream(new File(fileName), 256);
        ZipOutputStream zos = new ZipOutputStream(file);
        zos.setLevel(Deflater.BEST_COMPRESSION);

        // >===== Write zip entry...

        zos.putNextEntry(new ZipEntry(entryName));

        Iterator it = terms.iterator();
        Term entry;

        while (it.hasNext()) {
            entry = (Term) it.next();
            // Records have no separator beyond "||" and no newline; name and pattern are written
            // unescaped.
            String s = entry.name + "," + entry.pattern + "||";
            byte[] b = s.getBytes();
            zos.write(b, 0, b.length);
        }

        // finish completes the entry and writes the zip directory; the file stream is closed only
        // after that, so the archive is complete.
        zos.finish();
        file.close();
    }
}
