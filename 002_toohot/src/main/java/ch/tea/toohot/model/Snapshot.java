package ch.tea.toohot.model;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Represents a snapshot of a parsed element. Snapshots can be cloned to keep a previous state.
 */
public class Snapshot implements Cloneable {

    /** Offset for element parsed */
    public int offset;

    /** Length of element parsed */
    public int length;

    /** Line of the element */
    public int line;

    /** Column of the element */
    public int column;

    /** Level of nesting */
    public int level;

    /** Element count */
    public int count;

    /** Properties describing element found */
    public Hashtable attributes;

    /** Sub elements */
    public Vector children;

    /**
     * Flag values are distinct bits, so they can be combined with bitwise or, e.g. bold and
     * underline is 5.
     */
    public static final int FLAG_BOLD = 1;

    public static final int FLAG_ITALIC = 2;

    public static final int FLAG_UNDERLINE = 4;

    public static final int FLAG_STRIKE = 8;

    /**
     * Default constructor.
     * @param off Offset to use.
     * @param len Length to use.
     * @param lin Line to use.
     * @param col Column to use.
     * @param lvl Level to use.
     * @param cnt Count to use.
     * @param att Attributes map to use.
     * @param child Child node list to use.
     */
    public Snapshot(int off, int len, int lin, int col, int lvl, int cnt, Hashtable att, Vector child) {
        offset = off;
        length = len;
        line = lin;
        column = col;
        level = lvl;
        count = cnt;
        attributes = att;
        children = child;
    }

    /**
     * Clones element.
     * @return A clone of this object.
     */
    public Object clone() {
        // The attribute and child containers are copied shallowly, so their elements stay shared;
        // both must be non-null.
        return new Snapshot(offset, length, line, column, level, count, (Hashtable) attributes.clone(), (Vector) children.clone());
    }

}
