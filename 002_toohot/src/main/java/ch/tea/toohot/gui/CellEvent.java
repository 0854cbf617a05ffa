/*
 * Carries a table cell position along with an event source; row and column stay -1 until
 * setPosition or the single setters fill them in, so -1 marks an unset coordinate.
 */
package ch.tea.toohot.gui;

import java.util.EventObject;

public class CellEvent extends EventObject
{
    private int row;
    private int column;
    
    public CellEvent(final Object source)
    {
        super(source);
        row = -1;
        column = -1;
    }
    
    public void setPosition (final int row, final int column)
    {
        this.row = row;
        this.column = column;
    }
    
    public int getRow()
    {
        return row;
    }
    
    public int getColumn()
    {
        return column;
    }
    
    public void setRow(final int row)
    {
        this.row = row;
    }
    
    public void setColumn(final int column)
    {
        this.column = column;
    }
}
