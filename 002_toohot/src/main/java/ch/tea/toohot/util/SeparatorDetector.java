package ch.tea.toohot.util;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * The Class SeparatorDetector.
 */
public class SeparatorDetector
{
    /**
     * The detection result is kept in static fields, so concurrent callers overwrite each other.
     */
    public static char separator = 0;

    public static final int ACROSS = 0;

    public static final int DOWN = 1;

    public static int detectedOrder = ACROSS;

    /**
     * Returns the index of the first character below '@', or -1 if there is none or the input is null.
     */
    public static int indexOfControlChar(final String input)
    {
        if (input == null)
        {
            return -1;
        }
        final char[] chars = input.toCharArray();
        for (int i = 0; i < chars.length; i++)
        {
            if (chars[i] < '@')
            {
                return i;
            }
        }
        return -1;
    }

    /**
     * Guesses the separator used in a dictionary file and records in detectedOrder on which side of it the
     * characters below '@' appear.
     */
    public static char detectSeparator(final String dictionaryUri) throws IOException
    {
        final int[] count = new int[]
        { 0, 0, 0, 0, 0 };
        final char[] code = new char[]
        { ';', '=', ':', ' ', '\t' };
        final boolean[] order = new boolean[]
        { true, true, true, true, true };
        int found = 0;
        boolean done = false;
        int max = 0;

        BufferedReader reader = new BufferedReader(new FileReader(dictionaryUri));
        String line;
        int idx;
        int rightIdx;

        separator = 0;
        detectedOrder = ACROSS;

        line = reader.readLine();

        // Candidates are counted per line, and the scan stops at the first line that contains
        // exactly one of them.
        while ((line != null) && !done)
        {
            found = 0;
            for (int i = 0; i < code.length; i++)
            {
                // A candidate missing from any scanned line loses its order flag for good.
                if ((count[i] >= 0) && ((idx = line.indexOf(code[i])) >= 0))
                {
                    count[i]++;
                    found++;
                }
                else
                {
                    order[i] = false;
                }
            }
            // stop at the first line containing exactly one candidate
            if (found == 1)
            {
                done = true;
            }
            line = reader.readLine();
        }

        // When the last line scanned had no candidate, the flags are reset for the candidate with
        // the highest count. Here max ends up as the last nonzero count, not the largest.
        if (found == 0)
        {
            for (int i = 0; i < code.length; i++)
            {
                if (count[i] > 0)
                {
                    max = count[i];
                }
            }
            for (int i = 0; i < code.length; i++)
            {
                if (count[i] == max)
                {
                    order[i] = true;
                }
            }
        }

        int i = 0;
        // This takes the first candidate whose flag is still set. If no flag is set, the separator
        // stays 0.
        while ((i < order.length) && (order[i++] != true))
        {
            // empty
        }
        if (order[i - 1])
        {
            separator = code[i - 1];
        }

        reader = new BufferedReader(new FileReader(dictionaryUri));

        done = false;
        line = reader.readLine();

        while ((line != null) && !done)
        {
            found = 0;
            final int separatorIdx = line.indexOf(separator);
            // A line without the separator is skipped.
            if (separatorIdx < 0)
            {
                line = reader.readLine();
                continue;
            }
            idx = indexOfControlChar(line.substring(0, separatorIdx).trim());
            rightIdx = indexOfControlChar(line.substring(separatorIdx + 1).trim());
            // ACROSS means characters below '@' appear only after the separator; DOWN means they
            // appear only before it.
            if ((idx < 0) && (rightIdx >= 0))
            {
                detectedOrder = ACROSS;
                done = true;
            }
            else if ((rightIdx < 0) && (idx >= 0))
            {
                detectedOrder = DOWN;
                done = true;
            }
            line = reader.readLine();
        }
        return separator;
    }
}
