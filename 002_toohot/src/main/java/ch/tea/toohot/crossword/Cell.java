/*
 * Holds one grid square: its letter, bit flags, grid position and a distance key by which cells
 * sort ascending, with equal distances comparing equal.
 */
package ch.tea.toohot.crossword;

public class Cell implements Comparable, Cloneable {
    public static final int STATE_EMPTY = 0;
    public static final int STATE_FILLED = 1;
    public static final int STATE_BLOCKED = 2;
    public static final int STATE_MARKED = 4;
    public static final int STATE_LOCKED = 8;

    public String label = null;

    public Object letter;
    public int flags;
    /**
     * CrosswordGenerator sets this to y*y + x*x, e.g. 25 at column 3, row 4, so sorting orders
     * squares by distance from the top-left corner.
     */
    public long distance;
    public int visits = 0;
    public int column;
    public int row;
    public int group;

    private Cell(){ }

    public Cell(Object aValue, int aFlags, long aDistance, int aColumn, int aRow){
        letter = aValue;
        flags = aFlags;
        distance = aDistance;
        column = aColumn;
        row = aRow;
        visits = 0;

    }

    /**
     * The copy keeps letter, flags, distance, column and row; label, visits and group go back to
     * their defaults.
     */
    public Object clone(){
        return new Cell(letter, flags, distance, column, row);  

    }

    public int compareTo(Object other) {
        Cell c = (Cell) other;

        return (c.distance == distance) ? 0 : (c.distance > distance ? -1 : 1);
    }

    /**
     * Leaves flags as exactly 1, the value CrosswordGenerator treats as an empty square.
     */
    public void clearLetter(){
        letter = null;
        flags = 1;

    }



}
