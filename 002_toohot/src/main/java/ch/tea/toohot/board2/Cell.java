package ch.tea.toohot.board2;

/**
 * One field of the grid puzzle.
 * Type: 0 undefined, 1 letter, 2 block, 3 one clue, 4 two clues, 5 reserved.
 * Kind: selection state, GridConstants CELL_EMPTY, CELL_MARKED or CELL_SELECTED.
 * Flags: 4 show clue number, 8 show solution number, 16 pipe A, 32 pipe B.
 * Barriers: 1 bar on the bottom edge, 2 bar on the right edge.
 */
public class Cell implements GridConstants {

	private int type;
	private int kind;
	private int flags;
	private int barriers;
	private String letter;
	/** Clue of a type 3 cell, upper clue of a type 4 cell, across clue of a numbered letter. */
	private String clue;
	/** Lower clue of a type 4 cell, down clue of a numbered letter. */
	private String secondClue;
	private int clueArrow;
	private int secondClueArrow;
	/** Pipes drawn on a letter cell when flag 16 or 32 is set. */
	private int cellArrow;
	private int secondCellArrow;
	/** Clue number, shown with flag 4. */
	private int number;
	/** Solution number, shown with flag 8. */
	private int secondNumber;

	public Cell() {
	}

	public int getType() { return type; }
	public void setType(int type) { this.type = type; }
	public boolean hasType(int type) { return this.type == type; }

	public int getKind() { return kind; }
	public void setKind(int kind) { this.kind = kind; }

	public int getFlags() { return flags; }
	/**
	 * True only when every bit of the mask is set; with 4 | 8 both the clue and solution numbers
	 * must be on.
	 */
	public boolean hasFlag(int flag) { return (flags & flag) == flag; }
	public void setFlag(boolean on, int flag) {
		// Clearing uses the complement, so the other flags stay; flags 12 with flag 4 turned off
		// gives 8.
		flags = on ? (flags | flag) : (flags & ~flag);
	}

	public int getBarriers() { return barriers; }
	/**
	 * With mask 3 this is true only when both the bottom and the right bar are set.
	 */
	public boolean hasBarrier(int barrier) { return (barriers & barrier) == barrier; }
	public void setBarrier(boolean on, int barrier) {
		barriers = on ? (barriers | barrier) : (barriers & ~barrier);
	}

	public String getLetter() { return letter; }
	public void setLetter(String letter) { this.letter = letter; }

	public String getClue() { return clue; }
	public void setClue(String clue) { this.clue = clue; }

	public String getSecondClue() { return secondClue; }
	public void setSecondClue(String secondClue) { this.secondClue = secondClue; }

	public int getClueArrow() { return clueArrow; }
	public void setClueArrow(int arrow) { clueArrow = arrow; }

	public int getSecondClueArrow() { return secondClueArrow; }
	public void setSecondClueArrow(int arrow) { secondClueArrow = arrow; }

	public int getCellArrow() { return cellArrow; }
	public void setCellArrow(int arrow) { cellArrow = arrow; }

	public int getSecondCellArrow() { return secondCellArrow; }
	public void setSecondCellArrow(int arrow) { secondCellArrow = arrow; }

	public int getNumber() { return number; }
	public void setNumber(int number) { this.number = number; }

	public int getSecondNumber() { return secondNumber; }
	public void setSecondNumber(int number) { secondNumber = number; }

	/** True when either clue of the cell points with the given arrow. */
	public boolean hasArrow(int arrow) {
		// A zero arrow matches any cell whose arrows were never set, since both fields start at 0.
		return clueArrow == arrow || secondClueArrow == arrow;
	}

	/** Makes the cell undefined and empty again; the selection state stays. */
	public void reset() {
		type = 0;
		flags = 0;
		barriers = 0;
		letter = null;
		clue = null;
		secondClue = null;
		clueArrow = 0;
		secondClueArrow = 0;
		cellArrow = 0;
		secondCellArrow = 0;
		number = 0;
		secondNumber = 0;
	}

	/** Turns missing letter and texts into empty strings. */
	public void prepare() {
		// After this the three getters return non-null until reset or initClues sets them back to
		// null.
		if (letter == null) letter = "";
		if (clue == null) clue = "";
		if (secondClue == null) secondClue = "";
	}

	/** Clears both clue texts. */
	public void initClues() {
		clue = null;
		secondClue = null;
	}

	/**
	 * Field by field, so a new field must be added here too. Strings are shared, and since String
	 * is immutable a later setter on one copy does not change the other.
	 */
	Cell copy() {
		Cell c = new Cell();
		c.type = type; c.kind = kind; c.flags = flags; c.barriers = barriers;
		c.letter = letter; c.clue = clue; c.secondClue = secondClue;
		c.clueArrow = clueArrow; c.secondClueArrow = secondClueArrow;
		c.cellArrow = cellArrow; c.secondCellArrow = secondCellArrow;
		c.number = number; c.secondNumber = secondNumber;
		return c;
	}
}
