package ch.tea.toohot.util;

import java.util.Hashtable;

public class HashtableFactory
{
    /**
     * Creates an empty hashtable.
     *
     * @param keyword
     *            not used
     * @return a new, empty hashtable
     */
    public Hashtable createHashtable(final String keyword)
    {
        // The keyword argument is ignored, so every call returns a fresh table.
        return (new Hashtable());
    }
}
