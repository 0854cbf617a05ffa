package ch.tea.toohot.board;

/***************************************************************************************************************
 *  	CLASS:		Cell
 *      PURPOSE:    Is a single board position that can be empty or can contain a valid character (as defined
 *                  in the puzzle grid).
 ****************************************************************************************************************/
public class Cell implements CellConstants
{
// Variables
    private Object payload;
	private int state; // one of the CellConstants state values
	private int sides;
	private String letter;
	private String note;
	private String answer;
	public int extraData[];             // To use as required

    
	/**
	 * UNSET stands for "no number". reset() restores the same value.
	 */
	private int numberAcross=CellConstants.UNSET;
    private int numberDown=CellConstants.UNSET;
    
    public int rowIndex;
    public int columnIndex;
    private int cellType;
    private float elapsed;
    /**
     * Starts at 1024. GridEditor uses 0 for none, 1 for neighbour and 2 for selected.
     */
    private int selectionState=1024; 		// selected state
    
    public int clueIndex;
    public int colorIndex = 0;

    public Cell()
	{
        // UNSET is a bit outside every side bit, so hasSides(SIDE_TOP) is false on a new cell.
        // addSides ORs into this value, so the 0x0400 bit stays set.
        sides = CellConstants.UNSET;
		state = CellConstants.UNSET;
	}
    
// Accessors to get reference-related data
    
    public int getNumberAcross()
    {
        return this.numberAcross;
    }
    
    public int getNumberDown()
    {
        return this.numberDown;
    }
    
    public int getSideBits()
    {
        // The 0x07 mask drops SIDE_LEFT (0x08), SIDE_EXTRA and the UNSET bit.
        return (this.sides & 0x0007); // top, right bottom only!
    }
    
    public int getClueIndex()
    {
        return clueIndex;
    }
    
    public Object getPayload()
    {
        return this.payload;
    }
    
    public int getColorIndex()
    {
        return this.colorIndex;
    }
    
// Some tests whether a cell has a certain part
    
    public boolean matchesState(int state)
    {
        // True only when every bit of the argument is set here. An argument of 0 is always true.
        return ((state & this.state)==state);
    }

    public boolean hasSides(int sides)
    {
        return ((sides & this.sides)==sides);
    }

// reset to nothing
    
    public void reset()
    {
        // Note, answer, payload, clue, colour and selection state are left as they are.
        this.letter = " ";
        this.state = CellConstants.UNSET;
        this.sides = CellConstants.UNSET;
        this.numberAcross = CellConstants.UNSET;
        this.numberDown = CellConstants.UNSET;
    }

    public void setNumberAcross(int num)
    {
        this.numberAcross = num;
    }
    
    public void setNumberDown(int num)
    {
        this.numberDown = num; 
    }
    
    public void setClueIndex(int clueIndex)
    {
        this.clueIndex = clueIndex;
    }
    
    public void setPayload(Object payload)
    {
        this.payload = payload;
    }
    
    public void setColorIndex(int color)
    {
        this.colorIndex = color;
    }
    
// Sides are bit flags, e.g. SIDE_TOP | SIDE_RIGHT
    public void setSides(int sides)
    {
        this.sides = sides;
    }
    
    public int getSides()
    {
       return this.sides;
    }
    
// general state setting and getting

	public int getState()
	{
		return this.state;
	}
	
	public void setState(int newState)
	{
		this.state = newState;
	}
	
// Sets and gets the letter for the cell
    
	public String getLetter()
	{
		return letter;
	}

	public void setLetter(String l)
	{
		letter = l;
	}

    
    public String getNote()
    {
        return note;
    }
    
    public String getAnswer()
    {
        return answer;
    }

    public int getSelectionState()
    {
    	return this.selectionState;
    }
    
    public int getCellType()
    {
    	return this.cellType;
    }
    
    public float getElapsed()
    {
    	return this.elapsed;
    }
    
    public void addSides(int bit)
    {
        this.sides |= bit;
    }
    
    public void setNote(String s)
    {
        note = s;
    }
    
    public void setAnswer(String s)
    {
        answer = s;
    }
    
    public void setSelectionState(int s)
    {
    	this.selectionState = s;
    }
    
    public void setCellType(int i)
    {
    	this.cellType = i;
    }
    
    public void setElapsed(float f)
    {
    	this.elapsed = f;
    }

    public void setSidesFlag(boolean state, int flag)
    {
        // Only the bits in flag change. The other side bits keep their value.
        if (state==true)
            sides |= flag; 							// add it
        else
            sides &= ~flag;							// remove it
    }
    
}
