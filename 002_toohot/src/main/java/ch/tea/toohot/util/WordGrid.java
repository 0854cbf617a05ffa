package ch.tea.toohot.util;

import ch.tea.toohot.Main;
import ch.tea.toohot.board2.Cell;
import ch.tea.toohot.board2.GridConstants;
import ch.tea.toohot.board2.Puzzle;
import ch.tea.toohot.model.TokenTypes;

import java.util.Vector;

/**
 * This class determines word numbers for a grid and finds individual words
 * in the grid.
 *
 * <p>This class processes grids produced by the Puzzle class only.  You can
 * set a puzzle for the class to work with.  If you supply a new Puzzle to
 * the class after it has already done some stuff, then the word information
 * will be lost because the Puzzle will get completely replaced.
 **/
public class WordGrid
	implements TokenTypes, GridConstants
{

	/**
	 * These fields are static, so every WordGrid shares one board and one grid. Calling setBoard
	 * on any instance, or running linkWords, replaces them for all instances. Only the start, end
	 * and direction fields belong to each instance.
	 */
	private static Puzzle			board = null;		//puzzle to process
	private static Cell [][]		cells = null;		//grid of cells
	private static int				rowCount;			//number of grid rows
	private static int				columnCount;		//number of grid columns
	private        int				startRow;			//first word row
	private        int				startCol;			//first word column
	private        int				endRow;				//last word row
	private        int				endCol;				//last word column
	private        int				direction;

	private static int				minimumWordLength;

	// True during the first pass of linkWords(), which only finds out whether
	// a row or column has to be inserted; false while the links are moved.
	private static boolean			dryRun = true;


	public WordGrid()
	{
		this(null);
	}

	public WordGrid(Puzzle puz)
	{
		resetState();
		setBoard(puz);
	}

	/**
	 * Meant to find the span around the given row and column; not
	 * implemented, always returns null.
	 *
	 * @param		row		the row of the span
	 * @param		col		the column of the span
	 * @return		always <b>null</b>
	 **/
	public int[] findWordSpan(int row, int col)
	{
		return null;
	}

	/**
	 * Returns the word that runs through the specified row and column, across
	 * if <i>dir</i> is 8, otherwise down, and records its start, end and
	 * direction.  Cells of type 1 and 0 belong to the word; it ends at the grid
	 * edge, at any other cell or at a barrier.  Cells without a letter add a '?'.
	 * <p>Returns {@code null} if the cell lies outside the grid or is not part
	 * of a word.
	 * @param row the row of the cell to start traversing from
	 * @param col the column of the cell to start traversing from
	 * @param dir 8 for a word running left-to-right, anything else for a word
	 *		running top-to-bottom
	 * @return the word through the starting cell, or {@code null}
	 **/
	public String wordAt(int row, int col, int dir)
	{
		String	word = "";
		String	c = null;
		boolean	finished;
		int		r, cl;

		r = row; cl = col;
		// The state is reset before the bounds check, so a null result leaves start, end and
		// direction at -1, -1 and 0 rather than at the values from an earlier word.
		resetState();		// We now own a clean state
		finished = false;
		if ((cells != null) && (row < rowCount) && (col < columnCount) && row >= 0 && col >= 0 &&
			(cells[row][col].hasType(1) || cells[row][col].hasType(0)))
		{
			if (dir == DIRECTION_ACROSS)
			{
				startRow = row; endRow = row;

				// This walks leftwards from the start cell and prepends each letter, so the word
				// reads left to right. The start cell itself is added here, and the forward loop
				// begins at col+1. Example: for the row "CAT" starting at col 1, this yields "A"
				// then "CA", and startCol becomes 0.
				while (!finished)
				{
					c = cells[r][cl].getLetter();
					if (c != null && c.length() > 0 && c.charAt(0) > ' ')
						word = c.charAt(0) + word;
					else
						word = "?" + word;
					// A type 2 barrier on the cell to the left stops the walk. A barrier stored on
					// a cell therefore separates that cell from the one to its right.
					if (cl > 0)
						if ((cells[r][cl-1].hasType(1) || cells[r][cl-1].hasType(0)) && !cells[r][cl-1].hasBarrier(2))
							cl--;
						else
							finished = true;
					else
						finished = true;
				}
				startCol = cl;

				// The first forward step is decided before the loop. It stops at the right edge,
				// at a cell of a type other than 1 or 0, or at a type 2 barrier on the current
				// cell.
				finished = (col < columnCount-1) ? (((!cells[r][col+1].hasType(1) && !cells[r][col+1].hasType(0)) || cells[r][col].hasBarrier(2)) ? true : false) : true;
				for (col++; !finished; col++)
				{
					c = cells[r][col].getLetter();
					if (c != null && c.length() > 0 && c.charAt(0) > ' ')
						word = word + c.charAt(0);
					else
						word = word + "?";
					if (col < columnCount-1)
						finished = (((!cells[r][col+1].hasType(1) && !cells[r][col+1].hasType(0)) || cells[r][col].hasBarrier(2)) ? true : false);
					else
						finished = true;
				}
				// The loop increments col once more after the last appended cell, hence the -1.
				// Example: for "CAT" from col 1, the loop appends col 2 and exits with col 3, so
				// endCol is 2.
				endCol = col - 1;
			}
			else
			{
				startCol = col; endCol = col;
				while (!finished)
				{
					c = cells[r][cl].getLetter();
					if (c != null && c.length() > 0 && c.charAt(0) > ' ')
						word = c.charAt(0) + word;
					else
						word = "?" + word;
					// A type 1 barrier on the cell above ends the down word, mirroring the type 2
					// rule used across.
					if (r > 0)
						if ((cells[r-1][cl].hasType(1) || cells[r-1][cl].hasType(0)) && !cells[r-1][cl].hasBarrier(1))
							r--;
						else
							finished = true;
					else
						finished = true;
				}
				startRow = r;

				finished = (row < rowCount-1) ? (((!cells[row+1][col].hasType(1) && !cells[row+1][col].hasType(0)) || cells[row][col].hasBarrier(1)) ? true : false) : true;
				for (row++; !finished; row++)
				{
					c = cells[row][col].getLetter();
					if (c != null && c.length() > 0 && c.charAt(0) > ' ')
						word = word + c.charAt(0);
					else
						word = word + "?";
					if (row < rowCount-1)
						finished = (((!cells[row+1][col].hasType(1) && !cells[row+1][col].hasType(0)) || cells[row][col].hasBarrier(1)) ? true : false);
					else
						finished = true;
				}
				// This is the same post-increment adjustment as endCol in the across case.
				endRow = row - 1;
			}
			direction = dir;
		}
		else
			word = null;
		return word;
	}

	/**
	 * Stores the specified board for this WordGrid object.  This method must be
	 * called before doing anything else or these methods will return something
	 * most unuseful.
	 * <p>A WordGrid can only really maintain useful information about one board
	 * at a time.  If you supply it with a board and it starts doing stuff, then
	 * supply it with another board, then its maintained information will get
	 * very messed.
	 * @param puz the puzzle to base this WordGrid on
	 **/
	public void setBoard(Puzzle puz)
	{
		board = puz;
		// A null puzzle clears board but leaves the previous cells and counts in place.
		if (puz == null)
			return;
		cells = puz.getCells();
		rowCount = puz.getRowCount();
		columnCount = puz.getColumnCount();
	}

	public int getColumnCount()
	{
		return columnCount;
	}

	public static Vector scanCells(Puzzle board)
	{
		if (board == null) return null;

		int				rows = 0;
		int				cols = 0;
		Cell [][]		cell;

		rows = board.getRowCount();
		cols = board.getColumnCount();
		cell = board.getCells();

		// Walks the grid without doing anything yet
		for (int c = 0; c < rows; c++)
		{
			for (int p = 0; p < cols; p++)
			{
			}
		}
		return null;
	}

	public int getDirection()
	{
		return direction;
	}

	public int getEndCol()
	{
		return endCol;
	}

	public int getEndRow()
	{
		return endRow;
	}

	public Cell[][] getCells()
	{
		return cells;
	}

	public Puzzle getBoard()
	{
		return board;
	}

	public int getRowCount()
	{
		return rowCount;
	}

	public int getStartCol()
	{
		return startCol;
	}

	public int getStartRow()
	{
		return startRow;
	}

	public static boolean containsFlag(Puzzle puz, int flag)
	{
		int		rows;
		int		cols;
		Cell[][]	cell;

		rows = puz.getRowCount();
		cols = puz.getColumnCount();
		cell = puz.getCells();
		for (int c = 0; c < rows; c++)
		{
			for (int p = 0; p < cols; p++)
			{
				if (cell[c][p].hasType(flag))
					return true;
			}
		}
		return false;
	}

	/**
	 * Determines if the given puzzle has any barriers in it.
	 *
	 * @param		puz		the puzzle to check
	 *
	 * @return		<b>true</b> if the given puzzle has barriers
	 **/
	public static boolean hasBarrier(Puzzle puz)
	{
		boolean	have = false;
		int		rows;
		int		cols;
		Cell[][]	cell;

		rows = puz.getRowCount();
		cols = puz.getColumnCount();
		cell = puz.getCells();
		Loop:
		for (int c = 0; c < rows; c++)
		{
			for (int p = 0; p < cols; p++)
			{
				// Both barrier kinds count. The labelled break stops both loops at the first one
				// found.
				if (cell[c][p].hasBarrier(2) || cell[c][p].hasBarrier(1))
				{	// We have a barrier
					have = true;
					break Loop;
				}
 			}
		}

		return have;
	}

	public void setColumnCount(int cc)
	{
		columnCount = cc;
	}

	public void setDirection(int dir)
	{
		direction = dir;
	}

	public void setEndCol(int col)
	{
		endCol = col;
	}

	public void setEndRow(int row)
	{
		endRow = row;
	}

	public void setCells(Cell[][] ce)
	{
		cells = ce;
	}

	public void setRowCount(int rc)
	{
		rowCount = rc;
	}

	public void setStartCol(int col)
	{
		startCol = col;
	}

	public void setStartRow(int row)
	{
		startRow = row;
	}

	/**
	 * Moves the link text and the definition of every numbered letter cell
	 * onto the first suitable neighbouring cell.  A first pass only finds out
	 * whether a row or a column has to be inserted at the top or the left; the
	 * puzzle is grown if so, and a second pass then moves the text.
	 **/
	public static void linkWords(Puzzle board)
	{
		// True if new column must be added before the first column of the puzzle
		boolean				addColBefore = false;

		// True if new row must be added before the first row of the puzzle
		boolean				addRowBefore = false;

		// The board is read only on the outer call. The recursive second pass keeps the static
		// grid, which was refreshed after any row or column insertion.
		if (dryRun == true)
		{	// Get essentials
			WordGrid.board = board;
			rowCount = board.getRowCount();
			columnCount = board.getColumnCount();
			cells = board.getCells();
		}

		// Both passes make identical neighbour choices. The first pass changes nothing in the
		// cells and only sets addRowBefore or addColBefore. The second pass, on the possibly grown
		// grid, moves the text.
		for (int row = 0; row < rowCount; row++)
			for (int col = 0; col < columnCount; col++)
				if (cells[row][col].hasType(1) && cells[row][col].hasFlag(FLAG_NUMBER))
				{
					// Found a numbered letter
					String linkText = cells[row][col].getClue();
					String aDef = cells[row][col].getSecondClue();
					int linkRow = - 1, linkCol = -1;
					int linkArrow = 0;

					if (linkText != null && linkText.length() > 0)
					{
						// Look for the first neighbour that can take the link text:
						// left, above, below, upper-left, lower-left.  If there is
						// none in the first column, a column must be added before.
						if (col > 0 && (cells[row][col-1].hasType(0) || cells[row][col-1].hasType(2)))
						{	// Order of priority is 1, 6, 11, 15, 14
							// Move it to the cell to the left
							linkRow = row; linkCol = col-1;
							linkArrow = 1;
						}
						else if (row > 0 && (cells[row-1][col].hasType(0) || cells[row-1][col].hasType(2)))
						{	// Move it to the cell above
							linkRow = row-1; linkCol = col;
							linkArrow = 6;
						}
						else if (row < rowCount-1 && (cells[row+1][col].hasType(0) || cells[row+1][col].hasType(2)))
						{
							// Move it to the cell below
							linkRow = row+1; linkCol = col;
							linkArrow = 11;
						}
						else if (row > 0 && col > 0 && (cells[row-1][col-1].hasType(0) || cells[row-1][col-1].hasType(2)))
						{	// Move it to the upper-left cell
							linkRow = row-1; linkCol = col-1;
							linkArrow = 15;
						}
						else if (row < rowCount-1 && col > 0 && (cells[row+1][col-1].hasType(0) || cells[row+1][col-1].hasType(2)))
						{	// Move it to the lower-left cell
							linkRow = row+1; linkCol = col-1;
							linkArrow = 14;
						}
						else if (col == 0)
							addColBefore = true;

						// Nothing is written during the dry run, so the insertion decision depends
						// only on the original layout.
						if (linkRow > -1 && !dryRun)
						{	// We have a connection.
							// The number display is kept while a definition still has to be moved
							// from this cell.
							if (aDef == null || aDef.length() == 0)
							{	// Nothing else left on this cell, drop its number display
								cells[row][col].setFlag(false, FLAG_NUMBER);
							}
							cells[row][col].setClue(null);

							cells[linkRow][linkCol].setType(3);
							cells[linkRow][linkCol].setClue(linkText);
							cells[linkRow][linkCol].setClueArrow(linkArrow);
						}
					}

					if (aDef != null && aDef.length() > 0)
					{
						int defRow = - 1, defCol = -1;
						boolean bAlternateSpot = false;
						int defArrow = 0;

						// Look for the first neighbour that can take the definition:
						// above, left, right, upper-left, upper-right, or a type 3 cell
						// above.  If there is none in the first row, a row must be
						// added before.
						if (row > 0 && (cells[row-1][col].hasType(0) || cells[row-1][col].hasType(2)))
						{	// Order of priority is 4, 2, 9, 16, 17
							// Move it to the cell above
							defRow = row-1; defCol = col;
							defArrow = 4;
						}
						else if (col > 0 && (cells[row][col-1].hasType(0) || cells[row][col-1].hasType(2)))
						{
							// Move it to the cell to the left
							defRow = row; defCol = col-1;
							defArrow = 2;
						}
						else if (col < columnCount-1 && (cells[row][col+1].hasType(0) || cells[row][col+1].hasType(2)))
						{
							// Move it to the cell to the right
							defRow = row; defCol = col+1;
							defArrow = 9;
						}
						else if (row > 0 && col > 0 && (cells[row-1][col-1].hasType(0) || cells[row-1][col-1].hasType(2)))
						{	// Move it to the upper-left cell
							defRow = row-1; defCol = col-1;
							defArrow = 16;
						}
						else if (row > 0 && col < columnCount-1 && (cells[row-1][col+1].hasType(0) || cells[row-1][col+1].hasType(2)))
						{	// Move it to the upper-right cell
							defRow = row-1; defCol = col+1;
							defArrow = 17;
						}
						else if (!dryRun && row > 0 && cells[row-1][col].hasType(3))
						{	// The cell above already carries link text; add the definition to it
							defRow = row-1; defCol = col;
							defArrow = 4;
							bAlternateSpot = true;
						}
						else if (row == 0)	// We'll need to add a row before, if necessary
							addRowBefore = true;

						if (defRow > -1 && !dryRun)
						{
							cells[row][col].setFlag(false, FLAG_NUMBER);
							cells[row][col].setSecondClue(null);

							if (bAlternateSpot)
							{
								cells[defRow][defCol].setType(4);
								cells[defRow][defCol].setSecondClue(aDef);
								cells[defRow][defCol].setSecondClueArrow(defArrow);
							}
							else
							{
								cells[defRow][defCol].setType(3);
								cells[defRow][defCol].setClue(aDef);
								cells[defRow][defCol].setClueArrow(defArrow);
							}
						}
					}
				}

		// Rows are inserted before columns. After either insertion, the static grid and counts are
		// reloaded so the second pass indexes the new layout.
		if (addRowBefore)
			board.insertRows(0, 1);
		if (addColBefore)
			board.insertColumns(0, 1);
		if (addRowBefore || addColBefore)
		{	// Update status information about puzzle for later processing
			cells = board.getCells();
			rowCount = board.getRowCount();
			columnCount = board.getColumnCount();
		}

		// dryRun is static, so it must be restored to true here. Otherwise the next outside call
		// would skip the first pass and the board loading.
		if (dryRun == true)
		{	// Run the second pass, which moves the text
			dryRun = false;
			linkWords(board);
			dryRun = true;
		}
	}

	/**
	 * Assign proper word numbers for the specified Puzzle's cells.  With a
	 * minimum word length of 2 every run of at least two letter cells gets a
	 * number; otherwise a run must have room for the minimum word length.
	 **/
	public static void numberWords(Puzzle puz)
	{
		if (puz == null) return;

		int				specNumber = 0;
		int				rows = 0;
		int				cols = 0;
		Cell[][]		cells;

		rows = puz.getRowCount();
		cols = puz.getColumnCount();
		cells = puz.getCells();
		minimumWordLength = Main.getMinimumWordLength();

		// The non-strict branch checks only the neighbouring cell. With a minimum length of 2 that
		// matches hasRoomFor, but the start needs a right or lower neighbour inside the grid.
		if (minimumWordLength == 2)
		{	// Non-strict mode
			for (int r = 0; r < rows; r++)
			{
				for (int c = 0; c < cols; c++)
				{	// We delete wordSpecs on any cells that have a wordSpec
					if (cells[r][c].getNumber() > 0)
						cells[r][c].setNumber(0);
					// Clear the word number display; it is set again below
					// on every cell that gets a number.
					cells[r][c].setFlag(false, FLAG_NUMBER);

					// An across word starts here if the cell is a letter with a
					// letter to its right, and it is at the left edge or the cell
					// to the left blocks or has a barrier.
					if ((c == 0 && c + 1 < cols && cells[r][c].hasType(1) && cells[r][c+1].hasType(1)) ||
						(c > 0 && c + 1 < cols && (cells[r][c-1].hasType(2) || cells[r][c-1].hasBarrier(2) || cells[r][c-1].hasType(5) || cells[r][c-1].hasType(0)) && cells[r][c].hasType(1) && cells[r][c+1].hasType(1)))
					{
						// Numbers are given in row-major order, across before down. A cell that
						// starts both an across and a down word gets a single number. Example: a
						// first-row cell starting both words gets 1, and the next start cell in
						// that row gets 2.
						specNumber++;
						cells[r][c].setNumber(specNumber);
						cells[r][c].setFlag(true, FLAG_NUMBER);
					}
					// A down word starts here if the cell is a letter with a
					// letter below it, and it is at the top edge or the cell
					// above blocks or has a barrier.
					if ((r == 0 && r + 1 < rows && cells[r][c].hasType(1) && cells[r+1][c].hasType(1)) ||
						(r > 0 && r + 1 < rows && (cells[r-1][c].hasType(2) || cells[r-1][c].hasBarrier(1) || cells[r-1][c].hasType(5) || cells[r-1][c].hasType(0)) && cells[r][c].hasType(1) && cells[r+1][c].hasType(1)))
					{	// Only if the across check has not numbered it already
						// This avoids a second number for a cell that already received one from
						// the across test in this same iteration. Earlier numbers were cleared
						// above.
						if (cells[r][c].getNumber() <= 0)
						{
							specNumber++;
							cells[r][c].setNumber(specNumber);
							cells[r][c].setFlag(true, FLAG_NUMBER);
						}
					}
				}
			}
		}
		else
		{	// Strict mode
			for (int r = 0; r < rows; r++)
			{
				for (int c = 0; c < cols; c++)
				{	// We delete wordSpecs on any cells that have a wordSpec
					if (cells[r][c].getNumber() > 0)
						cells[r][c].setNumber(0);
					// Clear the word number display; it is set again below
					// on every cell that gets a number.
					cells[r][c].setFlag(false, FLAG_NUMBER);

					// An across word starts here if the cell is a letter with room
					// for a minimum length word to its right, and it is at the left
					// edge or the cell to the left blocks or has a barrier.
					if ((c == 0 && cells[r][c].hasType(1) && hasRoomFor(puz, r, c, minimumWordLength, DIRECTION_ACROSS)) ||
						(c > 0 && c + minimumWordLength - 1 < cols && (cells[r][c-1].hasType(2) || cells[r][c-1].hasBarrier(2) || cells[r][c-1].hasType(5) || cells[r][c-1].hasType(0)) && cells[r][c].hasType(1) && hasRoomFor(puz, r, c, minimumWordLength, DIRECTION_ACROSS)))
					{
						specNumber++;
						cells[r][c].setNumber(specNumber);
						cells[r][c].setFlag(true, FLAG_NUMBER);
					}
					// A down word starts here if the cell is a letter with room
					// for a minimum length word below it, and it is at the top
					// edge or the cell above blocks or has a barrier.
					if ((r == 0 && cells[r][c].hasType(1) && hasRoomFor(puz, r, c, minimumWordLength, DIRECTION_DOWN)) ||
						(r > 0 && r + minimumWordLength - 1 < rows && (cells[r-1][c].hasType(2) || cells[r-1][c].hasBarrier(1) || cells[r-1][c].hasType(5) || cells[r-1][c].hasType(0)) && cells[r][c].hasType(1) && hasRoomFor(puz, r, c, minimumWordLength, DIRECTION_DOWN)))
					{
						if (cells[r][c].getNumber() <= 0)
						{
							specNumber++;
							cells[r][c].setNumber(specNumber);
							cells[r][c].setFlag(true, FLAG_NUMBER);
						}
					}
				}
			}
		}
	}

	/**
	 * Reset state of the class (currently just startRow, startCol, endRow etc)
	 */
	protected void resetState()
	{
		startRow = -1; startCol = -1;
		endRow = -1; endCol = -1;
		direction = 0;
	}

	// Checks that a word of the given length fits from the given cell, across
	// for direction 8, otherwise down, without crossing a barrier or a
	// blocking cell.
	private static boolean hasRoomFor(Puzzle b, int row, int col, int amount, int direction)
	{
		boolean		hasRoom = true;	// optimistic
		int			rows, cols, c = 0;
		Cell[][]	cells;

		rows = b.getRowCount();
		cols = b.getColumnCount();
		cells = b.getCells();
		if (direction == DIRECTION_ACROSS)
		{
			// This checks amount-1 steps. Each step fails on a barrier between the two cells or on
			// a next cell of type 2, 5 or 0. Example: for amount 3 from col 4, it checks the pairs
			// 4→5 and 5→6, and room exists only if c reaches 2.
			while (c < amount - 1 && col + c + 1 < cols)
			{
				if (cells[row][col + c].hasBarrier(2) || cells[row][col + c + 1].hasType(2) || cells[row][col + c + 1].hasType(5) || cells[row][col + c + 1].hasType(0))
				{
					hasRoom = false;
					break;
				}
				c++;
			}
			// This catches the case where the grid edge ended the loop before enough cells were
			// seen.
			if (c != amount - 1)
				hasRoom = false;
		}
		else
		{
			while (c < amount - 1 && row + c + 1 < rows)
			{
				if (cells[row + c][col].hasBarrier(1) || cells[row + c + 1][col].hasType(2) || cells[row + c + 1][col].hasType(5) || cells[row + c + 1][col].hasType(0))
				{
					hasRoom = false;
					break;
				}
				c++;
			}
			if (c != amount - 1)
				hasRoom = false;
		}

		return hasRoom;
	}

	public static Puzzle transpose(Puzzle orig)
	{
		int rows = orig.getRowCount();
		int columns = orig.getColumnCount();
		Cell[][] cells = orig.getCells();
		// The transposed puzzle swaps the dimensions, and cell [i][c] goes to [c][i].
		Puzzle trans = new Puzzle(columns, rows);
		Cell[][] cellt = trans.getCells();

		// Copy each cell to its mirrored position.
		for (int i = 0; i < rows; i++)
		{
			for (int c = 0; c < columns; c++)
			{
				// A barrier between vertical neighbours becomes one between horizontal neighbours,
				// so the two barrier kinds swap.
				if (cells[i][c].hasBarrier(1))
					cellt[c][i].setBarrier(true, 2);
				if (cells[i][c].hasBarrier(2))
					cellt[c][i].setBarrier(true, 1);
				if (cells[i][c].hasFlag(FLAG_NUMBER))
				{
					cellt[c][i].setFlag(true, FLAG_NUMBER);
					cellt[c][i].setNumber(cells[i][c].getNumber());
				}
				if (cells[i][c].hasFlag(FLAG_SYMBOL))
				{
					cellt[c][i].setFlag(true, FLAG_SYMBOL);
					cellt[c][i].setSecondNumber(cells[i][c].getSecondNumber());
				}
				if (cells[i][c].hasFlag(16))
				{
					cellt[c][i].setFlag(true, 16);
				}
				if (cells[i][c].hasFlag(32))
				{
					cellt[c][i].setFlag(true, 32);
				}
				if (cells[i][c].hasType(3))
				{	// Have marks to map
					int nPointer = cells[i][c].getClueArrow();
					cellt[c][i].setClue(cells[i][c].getClue());
					cellt[c][i].setClueArrow(remapCode(nPointer));
				}
				else if (cells[i][c].hasType(4))
				{	// Have two marks to map, maybe
					boolean b = false;
					int nPointer = cells[i][c].getClueArrow();

					// Map word pointer
					if (nPointer == 1 || nPointer == 2 || nPointer == 3)
						b = true;
					int nDefPointer = cells[i][c].getSecondClueArrow();
					if (nDefPointer == 7 || nDefPointer == 8 || nDefPointer == 9)
						b = true;
					nPointer = cells[i][c].getClueArrow();
					if (b)
					{
						cellt[c][i].setSecondClue(cells[i][c].getClue());
						cellt[c][i].setSecondClueArrow(remapCode(nPointer));
					}
					else
					{
						cellt[c][i].setClue(cells[i][c].getClue());
						cellt[c][i].setClueArrow(remapCode(nPointer));
					}

					nPointer = cells[i][c].getSecondClueArrow();
					// Map definition pointer
					if (b)
					{
						cellt[c][i].setClue(cells[i][c].getSecondClue());
						cellt[c][i].setClueArrow(remapCode(nPointer));
					}
					else
					{
						cellt[c][i].setSecondClue(cells[i][c].getSecondClue());
						cellt[c][i].setSecondClueArrow(remapCode(nPointer));
					}
				}

				// Transfer cell state
				cellt[c][i].setType(cells[i][c].getType());

				// Transfer letter info
				cellt[c][i].setLetter(cells[i][c].getLetter());
			}
		}
		return trans;
	}

	// Maps a direction code to its counterpart in the transposed grid.
	private static int remapCode(int nCode)
	{
		// The codes map in pairs, and each pair maps both ways, for example 1↔4 and 13↔18.
		// Remapping twice gives the original code back. Unlisted codes are returned unchanged.
		switch (nCode)
		{
		case 1: return 4; case 2: return 6; case 3: return 5; case 4: return 1;
		case 5: return 3; case 6: return 2; case 7: return 10;
		case 8: return 12; case 9: return 11; case 10: return 7;
		case 11: return 9; case 12: return 8; case 13: return 18;
		case 14: return 17; case 15: return 16; case 16: return 15;
		case 17: return 14; case 18: return 13; case 19: return 20;
		case 20: return 19; default: return nCode;
		}
	}

	/**
	 * Turns the cells of type 3 and 4, which carry link text, back into
	 * letter cells.
	 **/
	public static void clearLinks(Puzzle pz)
	{
		int rows = pz.getRowCount();
		int columns = pz.getColumnCount();
		Cell[][] cells = pz.getCells();

		for (int row = 0; row < rows; row++)
			for (int i = 0; i < columns; i++)
				if (cells[row][i].hasType(3) || cells[row][i].hasType(4))
					cells[row][i].setType(1);
	}

	/**
	 * Gets rid of text in the cells.  Only letter cells are modified.
	 **/
	public static void clearText(Puzzle pz)
	{
		int rows = pz.getRowCount();
		int columns = pz.getColumnCount();
		Cell[][] cells = pz.getCells();

		for (int row = 0; row < rows; row++)
			for (int i = 0; i < columns; i++)
				if (cells[row][i].hasType(1))
					cells[row][i].setLetter("");
	}

	/**
	 * Turns the cells of type 2 back into letter cells.
	 **/
	public static void clearMarks(Puzzle pz)
	{
		int rows = pz.getRowCount();
		int columns = pz.getColumnCount();
		Cell[][] cells = pz.getCells();

		for (int row = 0; row < rows; row++)
			for (int i = 0; i < columns; i++)
				if (cells[row][i].hasType(2))
					cells[row][i].setType(1);
	}

	/**
	 * Removes both kinds of barrier from every cell; this is not the same as clearText();
	 **/
	public static void clearFlags(Puzzle pz)
	{
		int rows = pz.getRowCount();
		int columns = pz.getColumnCount();
		Cell[][] cells = pz.getCells();

		for (int row = 0; row < rows; row++)
		{
			for (int i = 0; i < columns; i++)
			{
				cells[row][i].setBarrier(false, 1);
				cells[row][i].setBarrier(false, 2);
			}
		}
	}

	/**
	 * Turns letter cells that hold no letter into cells of type 0.
	 **/
	public static void clearEmptyCells(Puzzle pz)
	{
		int rows = pz.getRowCount();
		int columns = pz.getColumnCount();
		Cell[][] cells = pz.getCells();

		for (int row = 0; row < rows; row++)
			for (int i = 0; i < columns; i++)
				if (cells[row][i].hasType(1))
				{
					String s = cells[row][i].getLetter();
					// A letter made only of whitespace counts as empty, and the cell is turned
					// into type 0.
					if (s == null || s.trim().length() == 0)
						cells[row][i].setType(0);
				}
	}

}
