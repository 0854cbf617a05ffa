package ch.tea.toohot.board;

/***************************************************************************************************************
 *  	CLASS:		Puzzle
 *      PURPOSE:    Hold main information about a puzzle.
 ****************************************************************************************************************/
public class Puzzle implements CellConstants
{
	private int width = 0;
    private int height = 0;
    private Cell[][] 		cells 		= null;
    private String  		description = "";            // Meta data
    private String  		subtitle 	= null;          // Meta data
    private String  		source 		= null;        	 // Meta data
    private String  		copyright 	= null;      	 // Meta data
    private String  		author 		= null;        	 // Meta data
    private String  		notes 		= null;
    private String			editor		;
    private String			title		;
    /**
     * Becomes true once a cell array exists, either allocated here or passed in.
     */
    private boolean        initialized = false;               // when cells have been allocated
    
    
    public String getTitle()
    {
        return this.title;
    }
    
    public void setTitle(String title)
    {
        this.title = title;
    }
    
    public String getEditor()
    {
        return editor;
    }
    
    public void setEditor(String editor)
    {
        this.editor = editor;
    }
    
    public Puzzle()
    {
    }
    
    public Puzzle(int rows, int columns)
    {
        setHeight(rows);
        setWidth(columns);

        // If the size is below 1, the exception is printed and swallowed. Cells then stay null
        // while width and height keep the values given.
        try { allocateCells(); } catch (Exception E) { E.printStackTrace(); }
    }
    
    public Puzzle(Cell[][] cells)
    {
        
        // Width is taken from the first row, so all rows must have that length. An empty array
        // throws here.
        setHeight(cells.length);
        setWidth(cells[0].length);
        
        this.cells = cells;
        this.initialized = true;
    }
    
    /***
     * getCell
     *   Get a valid cell at the specified location
     *   @return - A valid cell reference or null if the index is out of the bounds of the array 
     */
    public Cell getCell(int row, int column)
    {
    	Cell reference = null;
    	
    	// An index out of range gives null instead of throwing, so callers must check for it.
    	if (row>=0 && row<this.height)			// IS IN BOUNDS?
    		if (column>=0 && column<this.width)
    			reference = cells[row][column]; // SET THE REFERENCE
    	
    	return reference;
    }
    

    public String getAuthor()
    {
        return author;
    }
    
    public int getWidth()
    {
        return width;
    }
    
    public String getNotes()
    {
        return notes;
    }
    
    public Cell[][] getCells() { return cells; }
    
    public String getDescription()
    {
        return description;
    }
    
    public String getSubtitle()
    {
        return subtitle;
    }
    
    public int getHeight()
    {
        return height;
    }
    
    public String getCopyright()
    {
        return copyright;
    }
    
    /***
     * getCellState
     *   Get the state of the cell
     */
    public int getCellState(int row, int column)
    {
    	// Out of range this returns UNSET rather than throwing.
    	int state = CellConstants.UNSET;
    	
		if (row>=0 && row<this.height)			// IS IN BOUNDS?
			if (column>=0 && column<this.width)
			{
				Cell cell = cells[row][column];
				state = cell.getState();
			}
    		
		return state;
    }
    
    public String getSource()
    {
        return source;
    }
    
    public void setAuthor(String n)
    {
        author = n;
    }

    public void setNotes(String n)
    {
        notes = n;
    }

    /**
     * Neither setter reallocates cells. The bounds checks in getCell use these values, so they
     * must match the array.
     */
    public void setWidth(int width)
    {
        this.width = width;
    }
    
    /**
     * Width, height and initialized are not updated here.
     */
    public void setCells(Cell[][] matrix)
    {
        cells = matrix;
    }
    
    public void setDescription(String des)
    {
        description = des;
    }
    
    public void setSubtitle(String sub)
    {
        subtitle = sub;
    }
    
    public void setHeight(int height)
    {
        this.height = height;
    }
    
    public void setCopyright(String copy)
    {
        copyright = copy;
    }
    
    public void setSource(String s)
    {
        source = s;
    }
    /*-----------------------------------------------------------------------------------------------------------------------
	Method		: allocateCells
	Description : setup the cell data structure using the current width and height,
                    filling it with blank cells.
	Returns		: nothing.
	Params		: none, throws if width or height is below 1
	-----------------------------------------------------------------------------------------------------------------------*/

    private void allocateCells() throws Exception
    {
        if (width>=1 && height>=1)
        {
            // The outer index is the row (height) and the inner one the column (width).
            cells = new Cell[height][];

            for (int r = 0; r<height; r++)
            {
                cells[r] = new Cell[width];
                
                // Initalize blank
                
                for (int c = 0; c<width; c++)
                {
                    cells[r][c] = new Cell();
                }
            }
        }
        else throw new Exception("width or height not set properly");

        // This line is only reached after allocation succeeds. The else branch throws first.
        initialized = true;
    }
}
