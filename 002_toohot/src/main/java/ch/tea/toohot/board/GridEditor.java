/*
 * Edits a Puzzle's cell grid, both from the keyboard and through direct calls that select cells,
 * toggle sides and apply states. setPuzzle must come first: it caches the row and column counts
 * and the puzzle's cell array, which the other methods index. Arrow keys and typed characters move
 * a cursor through moveCursor, which wraps it at the edges and hands it to selectCell. selectCell
 * marks the cursor cell with selection state 2 and the cells on its line in the current fill mode
 * with 1. The fill mode is the row direction (8) or one of two diagonals (32, 64) whose column
 * step depends on row parity. Most edits set the modified flag and, unless notifications are off,
 * send a ChangeEvent to each registered listener.
 */
package ch.tea.toohot.board;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Vector;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import ch.tea.toohot.model.TokenTypes;

public class GridEditor implements TokenTypes, CellConstants, KeyListener
{
    // 8 = along the row, 32 and 64 = the two diagonal directions
    private int fillMode = CellConstants.SIDE_LEFT; //right!
    private int rows;
    private int columns;
    /**
     * x holds the column and y the row, the reverse of the (row, column) argument order used by
     * the methods.
     */
    private Point cursor = null;
    private Puzzle puzzle = null;
    private ActionListener selectionListener = null;
    /**
     * Holds ChangeListener objects; fireChangeEvent casts the raw Vector back to that element
     * type.
     */
    private Vector changeListeners = null;
    private boolean notificationsEnabled	 = true;
    private boolean modified = false;
    /**
     * The puzzle's own array as returned by getCells, so edits made through it change the puzzle
     * directly.
     */
    private Cell[][] cells;

    public GridEditor()
    {
        this.cursor = new Point(0, 0);
        this.changeListeners = new Vector<>();
    }

    public void addChangeListener(ChangeListener l)
    {
        if (this.changeListeners!=null)
            if (!changeListeners.contains(l)) this.changeListeners.add(l);
    }
    
    /**
     * Sets every cell to selection state 0; rows, columns and cells come from setPuzzle, which
     * must run first.
     */
    public void clearSelection()
    {
        for (int r = 0; r<this.rows; r++)
            for (int c = 0; c<this.columns; c++)
              cells[r][c].setSelectionState(0);
    }

    /**
     * Puzzle.getCell returns null for an index outside the grid.
     */
    public Cell getCell(int row, int column)
    {
        return puzzle.getCell(row, column);
    }

    /*-----------------------------------------------------------------------------------------------------------------------
    Method		: toggleWall
    Description : adds a wall for a cell/side to another cell/side
    Returns		: nothing
    Params		: row, column, side (1 = left, 2 = right, 3 = top, 4 = bottom)
    -----------------------------------------------------------------------------------------------------------------------*/

    public void toggleWall(int row, int column, int side)
    {
        Cell cell;

        // Sides 1 and 3 are recorded on the neighbour to the left or above, sides 2 and 4 on the
        // cell itself; 1 and 2 use SIDE_TOP, 3 and 4 SIDE_RIGHT. addSides only ORs bits into the
        // cell's sides.
        switch (side)
        {
            case 1:
                cell = getCell(row, column-1);
                cell.addSides(cell.getSideBits()^CellConstants.SIDE_TOP);
        	break;
        	
            case 2:
        	cell = getCell(row, column);
                cell.addSides(cell.getSideBits()^CellConstants.SIDE_TOP);
        	break;
        	
            case 3:
        	cell = getCell(row-1, column);
                cell.addSides(cell.getSideBits()^CellConstants.SIDE_RIGHT);
        	break;
        	
            case 4:
        	cell = getCell(row, column);
                cell.addSides(cell.getSideBits()^CellConstants.SIDE_RIGHT);
        }
    }


    /*-----------------------------------------------------------------------------------------------------------------------
	Method		: cycleCellState 
	Description : allows a cell to iterate through its possible states. Useful for click testing 
	Returns		: nothing
	Params		: row, column 
	-----------------------------------------------------------------------------------------------------------------------*/

    public void cycleCellState(int row, int column)
    {
        Cell cell = puzzle.getCell(row, column);

        int currentState = cell.getState();

        // Cycles UNSET to VALUE_1 to VALUE_2 to VALUE_16 and back to VALUE_1; any other state has
        // no case and is left as it is.
        switch (currentState)
        {
            case CellConstants.VALUE_1:

		cell.setState(CellConstants.VALUE_2);
		break;

            case CellConstants.VALUE_2:

		cell.setState(CellConstants.VALUE_16);

		break;

            case CellConstants.VALUE_16:

		cell.setState(CellConstants.VALUE_1);
		
		// Leaving VALUE_16 also flips the sides between VALUE_16 (0x10) and UNSET, replacing
		// whatever side bits were there.
		if (cell.hasSides(CellConstants.VALUE_16))
		    cell.setSides(CellConstants.UNSET);
		else cell.setSides(CellConstants.VALUE_16);
            	
		break;

            case CellConstants.UNSET:

                cell.setState(CellConstants.VALUE_1);
		break;
        }
    }
    
    public boolean isModified() { return this.modified; }
    public boolean getNotificationsEnabled() { return this.notificationsEnabled; }
    
    public void keyPressed(KeyEvent e)
    {
        int c = cursor.x;
        int r = cursor.y;

        // The old highlight is cleared first, so a key other than the four arrows only clears it
        // and notifies.
        clearSelection();

        switch (e.getKeyCode())
	{
            case KeyEvent.VK_LEFT:
                moveCursor(0, -1);
                break;
            case KeyEvent.VK_UP:
                // In the diagonal modes the column delta depends on row parity. In mode 32,
                // moving up from row 4 gives -1 and from row 3 gives 0.
                if (fillMode==32)
                    moveCursor(-1, -((r+1)%2));
                else if (fillMode==64)
                    moveCursor(-1, r%2);
                else moveCursor(-1, 0);

                break;
            case KeyEvent.VK_RIGHT:
                moveCursor(0, +1);
                break;
            case KeyEvent.VK_DOWN:
                // In mode 32, moving down from row 3 gives column delta +1 and from row 4 gives 0;
                // in mode 64, row 4 gives -1 and row 3 gives 0.
                if (fillMode==32)
                    moveCursor(+1, r%2);
                else if (fillMode==64)
                    moveCursor(+1, -((r+1)%2));
                else moveCursor(+1, 0);
                break;
        }

        // moveCursor already notifies through selectCell, so an arrow press fires two change
        // events.
        fireChangeEvent();
    }

    public void keyReleased(KeyEvent e)
    {
    }

    public void keyTyped(KeyEvent e)
    {
        char key = e.getKeyChar();
        int code = e.getKeyCode();
        int mods = e.getModifiers();

        int c = cursor.x;
        int r = cursor.y;

        clearSelection();

        if (key>0)
        {
            Cell cell = puzzle.getCell(cursor.y, cursor.x);

            if (cell!=null)
            {
		cell.setLetter("" + key);
		
		// A letter in an UNSET cell promotes it to VALUE_1; any other state is kept.
		if (cell.getState()==CellConstants.UNSET)
                    cell.setState(CellConstants.VALUE_1);

		modified = true;
            }

            // After typing, the cursor advances one column in row mode, down a row with column
            // delta r%2 in mode 32 (as the down arrow) and up a row with delta r%2 in mode 64 (as
            // the up arrow).
            if (this.fillMode==CellConstants.SIDE_LEFT)
                moveCursor(0, 1);
            else if (this.fillMode==32)
                moveCursor(+1, r%2);
            else if (this.fillMode==64)
                moveCursor(-1, r%2);
        }

        this.fireChangeEvent();
    }
    
    public void fireChangeEvent()
    {
        if (getNotificationsEnabled()==false)
            return;

        // Each listener gets its own ChangeEvent with this editor as the source.
        for (ChangeListener l : (Vector<ChangeListener>) this.changeListeners)
        {
            l.stateChanged(new ChangeEvent(this));
        }
    }

    /*-----------------------------------------------------------------------------------------------------------------------
    Method		: clearSelectedCells
    Description : invoked when selected cells are to obtain a blank/unused state.
    Returns		: nothing
    Params		: none
    -----------------------------------------------------------------------------------------------------------------------*/

    public void clearSelectedCells()
    {
        for (int r = 0; r<rows; r++)
            for (int c = 0; c<columns; c++)
            {
                // Only cells in selection state 2 are reset: letter to a single space, state,
                // sides and numbers to UNSET; cells in state 1 are untouched.
                if (cells[r][c].getSelectionState()==2)
                    cells[r][c].reset();
            }

        // Marked as modified even when no cell was selected.
        this.modified = true;
        this.fireChangeEvent();
    }

// Sets the listener that will catch selection events
    public  void setSelectionListener(ActionListener l)
    {
        selectionListener = l;
    }
// data setup
    public  void setPuzzle(Puzzle puzzle)
    {
        this.puzzle = puzzle;

        // Height becomes rows and width becomes columns; the cursor keeps its previous position.
        this.rows =puzzle.getHeight();
        this.columns = puzzle.getWidth();

        cells = puzzle.getCells();

        fireChangeEvent();
    }

    public  void setModified(boolean flag)
    {
        modified = flag;
    }

    public  void setNotificationsEnabled(boolean flag)
    {
        notificationsEnabled = flag;
    }
// Cursor operations (selection state: 1 = neighbor, 2 = selected)
    public  void selectCell(int row, int column)
    {
        clearSelection();

        // Indices wrap: with 5 rows, row 7 becomes 2 and any negative row becomes 4; a grid with
        // no rows or columns would divide by zero here.
        if (row<0)
            row = rows-1;
        else row = (row%rows);

        if (column<0)
            column = columns-1;
        else column = (column%columns);
        
// Select adjacent cells as well
        
        if (this.fillMode==CellConstants.SIDE_LEFT)
        {
          for (int c = 0; c<columns; c++) cells[row][c].setSelectionState(1);
        }
        else if (this.fillMode==64)
        {
            // Column at row 0 for mode 64, decreased after each even row. Example: row 3, column 2
            // gives cc = 4, marking (0,4), (1,3), (2,3) and (3,2), which reaches the cursor.
            int cc = column+(row/2)+(row%2);

            for (int r = 0; r<rows; r++)
            {
                if (cc>=0 && cc<columns)
                    cells[r][cc].setSelectionState(1);

                cc -= ((r+1)%2);

            }
        }
        else if (this.fillMode==32)
        {
            // Mode 32 starts at column - row/2 and steps right after each odd row. Example: row 3,
            // column 2 gives cc = 1, marking (0,1), (1,1), (2,2) and (3,2).
            int cc = column-(row/2);

            for (int r = 0; r<rows; r++)
            {
                if (cc>=0 && cc<columns)
                    cells[r][cc].setSelectionState(1);

                cc += (r%2);
            }
        }

        // Set after the line so the cursor cell ends as 2 rather than 1.
        cells[row][column].setSelectionState(2);

        cursor.setLocation(column, row);

        if (selectionListener!=null)
            selectionListener.actionPerformed(new java.awt.event.ActionEvent(this, 0, "setSelection"));
        
 		fireChangeEvent();
    }

    public  void selectRange(int top, int left, int bottom, int right)
    {
        
// Normalize the dimensions
        
    	if (top>bottom) { int t=top; top=bottom; bottom=t; }
        // Corners may come in any order, e.g. top 4 and bottom 1 swap to rows 1 to 4; the range is
        // then clipped to the grid.
        if (left>right) { int l=left; left=right; right=l; }

        if (top<0) top = 0;
        if (bottom>=this.rows) bottom = rows-1;

        if (left<0) left = 0;
        if (right>=this.columns) right = columns-1;

        // A one-cell range goes through selectCell, which clears, highlights the line and moves
        // the cursor; a larger range adds state 2 to its cells without clearing earlier marks,
        // moving the cursor or firing an event.
        if (top==bottom &&  // If the same then select single
        	left==right)
            this.selectCell(top, left);
        else
            for (int c = left;c<=right; c++)
                {
                for (int r = top;r<=bottom; r++)
                    cells[r][c].setSelectionState(2);
                }
    }

    /*-----------------------------------------------------------------------------------------------------------------------
	Method		: applySelectedState 
	Description : applies a common state change to a cell selection range.
	Returns		: nothing 
	Params		: stateValue 
	-----------------------------------------------------------------------------------------------------------------------*/

    public  void applySelectedState(int stateValue)
    {
        for (int c = 0; c<this.columns; c++)
            for (int r = 0;r<this.rows; r++)
            {
                // Replaces the whole state of each cell in selection state 2 rather than combining
                // bits.
                if (cells[r][c].getSelectionState()==2)
                    cells[r][c].setState(stateValue);
            }

        this.modified = true;

        fireChangeEvent();
    }

    /**
     * These per-cell setters write straight to the array and neither set modified nor fire a
     * change event; addCellSides ORs bits in while setCellSides replaces them.
     */
    public  void addCellSides(int side, int row, int column)
    {
        cells[row][column].addSides(side);
    }

    public  void setCellLetter(String letter, int row, int column)
    {
        cells[row][column].setLetter(letter);
    }

    public  void setCellClueIndex(int clueIndex, int row, int column)
    {
        cells[row][column].setClueIndex(clueIndex);
    }

    public  void setCellColorIndex(int color, int row, int column)
    {
        cells[row][column].setColorIndex(color);
    }

    public void setCellState(int state, int row, int column)
    {
        cells[row][column].setState(state);
    }

    public void setCellSides(int sides, int row, int column)
    {
        cells[row][column].setSides(sides);
    }

    public void toggleSideBetween(int row, int column, int side)
    {
        int sideID = 0;
        int neighborR;
        int neighborC;

        // sides 0, 4 and 5 are stored on a neighboring cell
        if (side==0)
        {
             // Side 0 is the bottom of the cell above: same column on even rows, column+1 on odd
             // rows, e.g. row 2 column 3 gives (1,3) and row 3 column 3 gives (2,4).
             neighborR = row-1;
             neighborC = row%2==0 ? column : column+1;
             sideID = CellConstants.SIDE_BOTTOM;
        }
        else if (side==4)
        {
            neighborR = row;
            neighborC = column-1;
            sideID = CellConstants.SIDE_TOP;
        }
        else if (side==5)
        {
            neighborR = row-1;
            // Side 5 is the right side of the cell above, one column to the left on even rows: row
            // 2 column 3 gives (1,2), row 3 column 3 gives (2,3).
            neighborC = row%2==0 ? column-1 : column;
            sideID = CellConstants.SIDE_RIGHT;
        }
        else
        {
            neighborR = row;
            neighborC = column;

            // Sides 1, 2 and 3 flip this cell's own top, right and bottom; any other number leaves
            // sideID at 0, so the XOR changes nothing yet the editor is still marked modified.
            if (side==1)
                sideID = CellConstants.SIDE_TOP;
            else if (side==2)
                sideID = CellConstants.SIDE_RIGHT;
            else if (side==3)
                sideID = CellConstants.SIDE_BOTTOM;
        }

        // A side on the grid's border has no neighbour to hold it.
        if (neighborR<0 || neighborR>=rows || neighborC<0 || neighborC>=columns)
            return;

        // XOR toggles, so a second call with the same arguments restores the sides.
        cells[neighborR][neighborC].setSides(cells[neighborR][neighborC].getSides()^sideID);

        this.modified = true;
        this.fireChangeEvent();
    }


    public  void toggleDirection()
    {
        switch (fillMode) 
        {
            case CellConstants.SIDE_LEFT:
                fillMode = 64;
                break;
            case 32:
                fillMode = CellConstants.SIDE_LEFT;
                break;
            case 64:
                fillMode = 32;
                break;
            default:
                fillMode = CellConstants.SIDE_LEFT;
        }
        clearSelection();
        // Reselecting the cursor redraws the highlighted line for the new mode; selectCell fires
        // once and the call below fires again.
        selectCell(cursor.y, cursor.x);

        this.fireChangeEvent();
    }

    private void moveCursor(int deltaRow, int deltaColumn)
    {
        // The target is computed first and then wrapped; which branch runs depends on the fill
        // mode and the sign of the row step.
        int rr = cursor.y+deltaRow;
        int cc = cursor.x+deltaColumn;

        // wrap around the grid edges according to the fill mode
        if (fillMode==32 && deltaRow>0
            && (rr>=rows || cc>=columns))
        {
            // rr is still the overflowed row here: with 5 rows, rr 5 and cc 1 become row 0, column
            // 1 - 2 + 1 = 0.
            cc = cc-(rr/2)+1;
            rr = 0;
        }
        else if (fillMode==64 && deltaRow<0
            && (rr<0 || cc>=columns))
        {
            // With 5 rows the cursor restarts at row 4 and its column drops by 4/2 = 2.
            rr = rows-1;
            cc -= (rr/2);
        }
        else if (fillMode==32 && deltaRow<0
            && (rr<0 || cc<0))
        {
            // rr is the overflowed row, so rr = -1 gives -1/2 = 0 in integer division and the
            // column grows by 1.
            cc = cc+(rr/2)+1;
            rr = rows-1;
        }
        else if (fillMode==64 && deltaRow>0
            && (rr>=rows || cc<0))
        {
            // With 5 rows the overflowed rr of 5 adds 5/2 = 2 to the column before restarting at
            // row 0.
            cc += (rr/2);
            rr = 0;
        }
        else if (fillMode==CellConstants.SIDE_LEFT)
        {
            // Row mode wraps like text: with 4 columns, row 2 column 3 stepping right becomes row
            // 3 column 0; passing the last row goes to row 0 of the next column.
            if (rr>=rows)
            {
                rr = 0;
                cc++;
            }
            else if (rr<0)
            {
                rr = rows-1;
                cc--;
            }

            if (cc>=columns)
            {
                cc = 0;
                rr++;
            }
            else if (cc<0)
            {
                cc = columns-1;
                rr--;
            }
        }
        else if (deltaRow==0)
        {
            // In the diagonal modes a left or right step wraps within the same row.
            if (cc>=columns)
                cc = 0;
            else if (cc<0)
                cc = columns-1;
        }

        // The step keeps being added while the target lies outside the grid.
        while (rr>=rows || cc>=columns
            || rr<0 || cc<0)
        {
            rr += deltaRow;
            cc += deltaColumn;
        }

        cursor.y = rr;
        cursor.x = cc;

        // selectCell highlights the new line, notifies the selection listener and fires a change
        // event.
        selectCell(cursor.y, cursor.x);
    }
}
