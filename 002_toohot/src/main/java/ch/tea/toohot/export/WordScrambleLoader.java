package ch.tea.toohot.export;

import ch.tea.toohot.entries.Folder;
import ch.tea.toohot.model.Term;

import java.io.FileReader;
import java.io.IOException;
import java.io.StreamTokenizer;
import java.util.Random;
import java.util.Vector;

/**
 * Liest Woerter aus einer Textdatei und legt sie mit verwuerfelten
 * Buchstaben als Eintraege an.
 */
public class WordScrambleLoader extends IntHolder
{
    private static Random random = new Random();

    public Folder loadWords(String filename) throws IOException
    {
        Vector entries = new Vector(500);

        // die Liste dient dem Verhindern von Wort-Doppeln
        Vector words = new Vector(500);

        // Words are read with StreamTokenizer, so only TT_WORD tokens are counted.
        StreamTokenizer st = new StreamTokenizer(new FileReader(filename));
        String word, upper;

        // Wort-Trennzeichen auf die ersten 64 Unicodes dehnen
        st.whitespaceChars(0x00, 0x3f);

        // Characters 0x00 to 0x3F, which include digits and most punctuation, act as separators.
        // Only letter runs remain as words.
        while (st.nextToken() != st.TT_EOF)
        {
            // Single-letter words are ignored.
            if (st.ttype == st.TT_WORD && st.sval.length() > 1)
            {
                word = st.sval;
                // Duplicates are checked on the upper-case form, so "Tee" and "TEE" count as one
                // word.
                upper = word.toUpperCase();

                // Wort schon vorhanden in unserer eigenen Liste?
                // --> falls ja: auslassen
                if (!words.contains(upper))
                {
                    // kein Doppel:
                    words.add(upper);

                    // Anfuegen an den Vektor
                    entries.add(new Term(scramble(upper), upper));
                }
            }
        }

        words = null;

        return new Folder(entries, true, value);
    }

    public String scramble(String text)
    {
        String result = null;
        if (text != null)
        {
            StringBuffer todo = new StringBuffer(text);
            StringBuffer done = new StringBuffer(text.length());
            int index;

            // Each step takes one random remaining character, so the result always uses exactly
            // the letters of text. null gives null, and "" gives "".
            while (todo.length() > 0)
            {
                index = random.nextInt(todo.length());
                done.append(todo.charAt(index));
                todo.deleteCharAt(index);
            }
            result = done.toString();
        }

        return result;
    }
}

// EOF
