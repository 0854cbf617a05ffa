package ch.tea.toohot.board2;

import java.io.File;
import java.util.Locale;
import java.util.Vector;

/**
 * The grid puzzle: a rows by columns array of cells and the document's texts and flags.
 * Constructors touch neither Main nor resources, since the sample puzzle of the message
 * bundles is built in a static initializer.
 */
public class Puzzle {

	/** A numbered clue of the across or down list. */
	public static class Clue {
		private int number;
		private String text;

		public Clue(int number, String text) {
			this.number = number;
			this.text = text;
		}

		public int getNumber() { return number; }
		public String getText() { return text; }
	}

	/** Anchor points of the arrows, as fractions of the cell size (x, y). */
	private static final double[] ANCHOR_X = {
		1.0,  1.0, 1.0, 1.0, 1.0, 0.9, 0.5, 0.1,
		0.0,  0.0, 0.0, 0.0, 0.0, 0.1, 0.5, 0.9,
		0.9,  0.9, 0.9, 0.5, 0.1, 0.1, 0.1, 0.5,
		1.1,  1.1, 1.2, 1.1, 1.2, 1.1, -0.1, -0.1,
		-0.2, -0.1, -0.2, -0.1, 0.8, 0.5, 0.2, 0.5, 0.8,
		0.9, 0.9, 0.8, 0.2, 0.1, 0.1, 0.2, 0.9, 0.9,
		0.6, 0.4, 0.1, 0.1, 0.4, 0.6,
	};
	/**
	 * Must have as many entries as ANCHOR_X; computeGeometry reads both with the same index up to
	 * ANCHOR_X.length.
	 */
	private static final double[] ANCHOR_Y = {
		0.0,  0.1, 0.5, 0.9, 1.0, 1.0, 1.0, 1.0,
		1.0,  0.9, 0.5, 0.1, 0.0, 0.0, 0.0, 0.0,
		0.1,  0.5, 0.9, 0.9, 0.9, 0.5, 0.1, 0.1,
		-0.1, -0.2, -0.1, 1.1, 1.1, 1.2, 1.1,
		1.2, 1.1, -0.1, -0.1, -0.2, 0.5, 0.8, 0.5, 0.2, 0.1, 0.2, 0.8,
		0.9, 0.9, 0.8, 0.2, 0.1, 0.4, 0.6, 0.9, 0.9, 0.6, 0.4, 0.1, 0.1,
	};
	/** Arrow-head offsets per direction (0 right, 1 left, 2 up, 3 down), fractions of the cell size. */
	private static final double[][] HEAD_X = {
		{ 0.0, 0.1, 0.0 }, { 0.0, -0.1, 0.0 }, { -0.1, 0.0, 0.1 }, { 0.1, 0.0, -0.1 } };
	/**
	 * Same 4 by 3 shape as HEAD_X; computeGeometry loops over exactly 4 directions and 3 points.
	 */
	private static final double[][] HEAD_Y = {
		{ -0.1, 0.0, 0.1 }, { 0.1, 0.0, -0.1 }, { 0.0, -0.1, 0.0 }, { 0.0, 0.1, 0.0 } };

	/**
	 * Per clue arrow 1..12: row and column step from the clue to the word's first letter, then
	 * the step along the word (right/down/up, down/left/right, left/up/down, up/right/left).
	 */
	private static final int[][] ARROW_STEPS = {
		{ 0, 1, 0, 1 }, { 0, 1, 1, 0 }, { 0, 1, -1, 0 },
		{ 1, 0, 1, 0 }, { 1, 0, 0, -1 }, { 1, 0, 0, 1 },
		{ 0, -1, 0, -1 }, { 0, -1, -1, 0 }, { 0, -1, 1, 0 },
		{ -1, 0, -1, 0 }, { -1, 0, 0, 1 }, { -1, 0, 0, -1 } };

	private Cell[][] cells;
	private int rowCount;
	private int columnCount;

	/**
	 * Sized once from ANCHOR_X; holds zeros until computeGeometry runs.
	 */
	private double[][] anchorPoints = new double[ANCHOR_X.length][2];
	private double[][] arrowDx = new double[4][3];
	private double[][] arrowDy = new double[4][3];

	private String title;
	private String author;
	private String copyright;
	private String description;
	private String comment;
	private String filename;
	private String owner;
	private String generator;
	private String version;
	/**
	 * Taken from the default locale at creation; the class has no setter, and only copy writes it
	 * otherwise.
	 */
	private String language = Locale.getDefault().getLanguage();
	private int type;
	private int complete;
	private boolean modified;
	private boolean untitled;
	private boolean editable = true;

	public Puzzle() {
		this(0, 0);
	}

	public Puzzle(int rows, int columns) {
		// Every position gets its own Cell, so getCell never returns null inside the grid.
		cells = blank(rows, columns);
		rowCount = rows;
		columnCount = columns;
	}

	public Puzzle(Cell[][] cells) {
		setCells(cells);
	}

	private static Cell[][] blank(int rows, int columns) {
		Cell[][] result = new Cell[rows][columns];
		for (int i = 0; i < rows; i++)
			for (int j = 0; j < columns; j++)
				result[i][j] = new Cell();
		return result;
	}

	public int getRowCount() { return rowCount; }
	public int getColumnCount() { return columnCount; }
	public Cell[][] getCells() { return cells; }

	public void setCells(Cell[][] cells) {
		this.cells = cells;
		// An empty array gives a 0 by 0 grid; otherwise the first row's length is taken as the
		// column count of all rows.
		rowCount = cells.length;
		columnCount = rowCount > 0 ? cells[0].length : 0;
	}

	/** The cell at row, col, or null outside the grid. */
	public Cell getCell(int row, int col) {
		// The check uses the stored counts, not the array, so every method that swaps cells must
		// keep rowCount and columnCount in step.
		if (row < 0 || col < 0 || row >= rowCount || col >= columnCount) return null;
		return cells[row][col];
	}

	public void insertRows(int at, int n) {
		// Rows before at keep their index and the rest move down by n. With 5 rows, at 2 and n 1,
		// old rows 2 to 4 go to 3 to 5 and row 2 is blank. The old Cell objects are moved, not
		// copied.
		Cell[][] result = blank(rowCount + n, columnCount);
		for (int i = 0; i < rowCount; i++)
			result[i < at ? i : i + n] = cells[i];
		setCells(result);
	}

	public void insertColumns(int at, int n) {
		// Columns from at onward move right by n, and the n new columns hold blank cells.
		Cell[][] result = blank(rowCount, columnCount + n);
		for (int i = 0; i < rowCount; i++)
			for (int j = 0; j < columnCount; j++)
				result[i][j < at ? j : j + n] = cells[i][j];
		cells = result;
		columnCount += n;
	}

	public void removeRows(int from, int n) {
		// n must be between 0 and rowCount. With 6 rows, from 1 and n 2, old rows 0, 3, 4 and 5
		// remain.
		Cell[][] result = new Cell[rowCount - n][];
		for (int i = 0; i < rowCount - n; i++)
			result[i] = cells[i < from ? i : i + n];
		cells = result;
		rowCount -= n;
	}

	public void removeColumns(int from, int n) {
		// Same rule for columns: old columns from to from + n - 1 are dropped and later ones move
		// left.
		Cell[][] result = new Cell[rowCount][columnCount - n];
		for (int i = 0; i < rowCount; i++)
			for (int j = 0; j < columnCount - n; j++)
				result[i][j] = cells[i][j < from ? j : j + n];
		cells = result;
		columnCount -= n;
	}

	/** Scales the arrow tables to the given cell size. */
	public void computeGeometry(float cellSize) {
		// With cellSize 40, the anchor 0.9 becomes 36 and the head offset -0.1 becomes -4.
		for (int i = 0; i < ANCHOR_X.length; i++) {
			anchorPoints[i][0] = ANCHOR_X[i] * cellSize;
			anchorPoints[i][1] = ANCHOR_Y[i] * cellSize;
		}
		for (int i = 0; i < 4; i++)
			for (int j = 0; j < 3; j++) {
				arrowDx[i][j] = HEAD_X[i][j] * cellSize;
				arrowDy[i][j] = HEAD_Y[i][j] * cellSize;
			}
	}

	public double[][] getAnchorPoints() { return anchorPoints; }
	public double[][] getArrowDx() { return arrowDx; }
	public double[][] getArrowDy() { return arrowDy; }

	/**
	 * Makes row, col a clue cell pointing with the given arrow and writes the word as letters
	 * from the start cell in the direction the arrow gives.
	 */
	public void addClue(int row, int col, String clue, String word, int arrow) {
		// Throws if row, col lie outside the grid; only the cells of the word are bounds-checked.
		Cell c = cells[row][col];
		c.setType(3);
		c.setClue(clue);
		c.setClueArrow(arrow);
		// The clue cell is set even for an unknown arrow or a null word; only the letters are
		// skipped then.
		if (arrow < 1 || arrow > ARROW_STEPS.length || word == null) return;
		int[] step = ARROW_STEPS[arrow - 1];
		// For arrow 2, {0, 1, 1, 0}, the word starts one cell right of the clue and runs down.
		int r = row + step[0], k = col + step[1];
		// Letters that would fall past the grid edge are dropped, so a word may be written only in
		// part.
		for (int i = 0; i < word.length() && getCell(r, k) != null; i++) {
			cells[r][k].setType(1);
			// One character per cell; letters already on the path are overwritten.
			cells[r][k].setLetter(word.substring(i, i + 1));
			r += step[2];
			k += step[3];
		}
	}

	/** A deep copy: the cells and the document's texts and flags. */
	public Puzzle copy() {
		// The cell copies replace the fresh blank cells. The arrow geometry is not copied, so
		// computeGeometry must run again on the copy.
		Puzzle p = new Puzzle(rowCount, columnCount);
		for (int i = 0; i < rowCount; i++)
			for (int j = 0; j < columnCount; j++)
				p.cells[i][j] = cells[i][j].copy();
		p.title = title; p.author = author; p.copyright = copyright;
		p.description = description; p.comment = comment; p.filename = filename;
		p.owner = owner; p.generator = generator; p.version = version; p.language = language;
		p.type = type; p.complete = complete; p.modified = modified; p.untitled = untitled;
		p.editable = editable;
		return p;
	}

	/** Clues of the numbered letter cells, row by row. */
	public Vector getAcrossClues() {
		return clues(false);
	}

	public Vector getDownClues() {
		return clues(true);
	}

	private Vector clues(boolean down) {
		Vector result = new Vector();
		for (int i = 0; i < rowCount; i++)
			for (int j = 0; j < columnCount; j++) {
				Cell c = cells[i][j];
				String text = down ? c.getSecondClue() : c.getClue();
				// Only numbered letter cells count; a letter cell with a clue text but without the
				// number flag is left out of both lists.
				if (c.hasType(1) && c.hasFlag(GridConstants.FLAG_NUMBER) && text != null && text.length() > 0)
					result.add(new Clue(c.getNumber(), text));
			}
		return result;
	}

	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	public String getAuthor() { return author; }
	public void setAuthor(String author) { this.author = author; }
	public String getCopyright() { return copyright; }
	public void setCopyright(String copyright) { this.copyright = copyright; }
	public String getDescription() { return description; }
	public void setDescription(String description) { this.description = description; }
	public String getComment() { return comment; }
	public void setComment(String comment) { this.comment = comment; }

	public String getFilename() { return filename; }
	public void setFilename(String filename) { this.filename = filename; }

	/** The file name without its directory, else the title. */
	public String getName() {
		// With no file name this returns the title, which may itself be null.
		return filename != null ? new File(filename).getName() : title;
	}

	public boolean isModified() { return modified; }
	public void setModified(boolean modified) { this.modified = modified; }
	public boolean isUntitled() { return untitled; }
	public void setUntitled(boolean untitled) { this.untitled = untitled; }

	public void setEditable(boolean editable) { this.editable = editable; }
	public void setOwner(String owner) { this.owner = owner; }
	public void setGenerator(String generator) { this.generator = generator; }
	public void setVersion(String version) { this.version = version; }
	public void setType(int type) { this.type = type; }
	public void setComplete(int complete) { this.complete = complete; }

	public String getLanguage() { return language; }

	/** The number of clue texts in the grid. */
	public int getWordCount() {
		// Counts both texts of every cell whatever its type, so a type 4 cell with two clues adds
		// 2.
		int n = 0;
		for (int i = 0; i < rowCount; i++)
			for (int j = 0; j < columnCount; j++) {
				String a = cells[i][j].getClue(), b = cells[i][j].getSecondClue();
				if (a != null && a.length() > 0) n++;
				if (b != null && b.length() > 0) n++;
			}
		return n;
	}
}
