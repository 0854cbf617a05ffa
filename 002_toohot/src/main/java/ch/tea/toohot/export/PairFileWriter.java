/*
 * Writes each Term of the inherited list's entries to a text file as one "name;pattern" line, in
 * the order getEntries returns them.
 */
package ch.tea.toohot.export;

import ch.tea.toohot.entries.Folder;
import ch.tea.toohot.model.Term;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Vector;

/**
 * Schreibt die Eintraege einer Mappe zeilenweise als "name;pattern".
 */
public class PairFileWriter extends WordListBase
{
    public PairFileWriter()
    {
        super();
    }

    /**
     *
     * @param folder Folder
     */
    public PairFileWriter(Folder folder)
    {
        super(folder);
    }

    public void savePairs(String filename) throws IOException
    {
        // FileWriter replaces any existing file and uses the platform's default charset.
        BufferedWriter out = new BufferedWriter(new FileWriter(filename));
        Vector entries = list.getEntries();
        for (Term term : (Vector<Term>)entries)
        {
            out.write(term.name+";"+term.pattern);
            out.newLine();
        }
        out.flush();
        out.close();
    }
}
