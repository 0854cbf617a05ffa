package ch.tea.toohot.crossword;

import ch.tea.toohot.board2.GridConstants;
import ch.tea.toohot.entries.Folder;
import ch.tea.toohot.model.SortKey;
import ch.tea.toohot.model.Term;
import ch.tea.toohot.model.Widget;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Random;
import java.util.Vector;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/*
 * Fills a crossword grid with words in a background thread.
 *
 * Cell flags: 1 free cell, 8 clue cell, 0x10/0x20 letter of a horizontal/vertical
 * word, 0x40/0x80 first/last letter of a horizontal word, 0x100/0x200 first/last
 * letter of a vertical word. The clue directions 2048, 8192 and 16384 lead
 * horizontal words, 4096, 32768 and 65536 lead vertical words.
 */
public class CrosswordCompiler implements Runnable, CellFlags, GridConstants {

	public static final int STATE_PREPARE = 1;
	public static final int STATE_PLACE = 2;
	public static final int STATE_CHECK = 3;
	public static final int STATE_DONE = 4;
	
	private int state = STATE_DONE; 

	public Thread thread;
	protected long sleepInterval = 1000;
	
	public int status = STATE_CHECK;
	
	private int rows;
	private int columns;

	private static Hashtable CODE_NAMES = new Hashtable();

	static {
		CODE_NAMES.put(new Integer(2048), "EE");
		CODE_NAMES.put(new Integer(8192), "EN");
		CODE_NAMES.put(new Integer(16384), "ES");
		CODE_NAMES.put(new Integer(4096), "SS");
		CODE_NAMES.put(new Integer(32768), "SW");
		CODE_NAMES.put(new Integer(65536), "SE");
	}

	private int maxAttempts = 10;

	private ArrayList placedWords = null;

	private Cell[][] grid;

	private Random random;

	private int wordCount;

	private boolean initialized = false;

	private Vector listeners;

	private ChangeEvent changeEvent = null;

	private ArrayList wordList = null;

	private ArrayList wordsByLength = null;

	protected boolean running = false;

	protected boolean paused = false;

	private ArrayList cellList;

	private LinkedList pendingMoves;

	private int lastColumn;

	private int lastRow;

	private Widget reporter;

	private ArrayList[] buckets;
	
	public CrosswordCompiler() {
		rows = -1;
		columns = -1;
		initialized = false;
		init();
	}
	
	public CrosswordCompiler(Hashtable words, int columns, int rows) {
		this.columns = columns;
		this.rows = rows;
		init();
		initGrid(this.columns, this.rows);
		loadWords(words);
	}

	public ArrayList getCandidates(int row, int column) {

		if (row < 0 || row >= rows || column < 0 || column >= columns) {
			return null;
		}

		String letters = "";
		Term term = null;
		ArrayList matches = new ArrayList();

		/*
		 * Stash the original word data, if it exist.
		 */

		int direction = -1;

		// An occupied cell is only worth probing when it holds a clue; its word is taken out so
		// that the probes see its cells as free, and it is put back afterwards.
		if (grid[row][column].flags != 1) {
			
			if ((grid[row][column].flags & 8) != 8) {
				// nothing to do here
				return null;
			}

			term = (Term) grid[row][column].letter;

			if ((grid[row][column].flags & 0x800) == 2048) {
				direction = 2048;
			} else if ((grid[row][column].flags & 0x4000) == 16384) {
				direction = 16384;
			} else if ((grid[row][column].flags & 0x2000) == 8192) {
				direction = 8192;
			} else if ((grid[row][column].flags & 0x1000) == 4096) {
				direction = 4096;
			} else if ((grid[row][column].flags & 0x10000) == 65536) {
				direction = 65536;
			} else if ((grid[row][column].flags & 0x8000) == 32768) {
				direction = 32768;
			}

			// Remove the current word
			markBlockedCells(row, column);
		}

		// Probe the neighbouring cells

		if (column != 0 || row != 0) {
			if (column != 0) {
				letters = readWordPattern(row, column - 1, 32768);

				if (letters.length() > 1) {
					collectMatches(matches, letters, row, column - 1, 32768);
				}

				letters = readWordPattern(row + 1, column, 4096);

				if (letters.length() > 1) {
					collectMatches(matches, letters, row + 1, column, 4096);
				}
			}

			if (row != 0) {
				letters = readWordPattern(row - 1, column, 8192);

				if (letters.length() > 1) {
					collectMatches(matches, letters, row - 1, column, 8192);
				}

				letters = readWordPattern(row, column + 1, 2048);

				if (letters.length() > 1) {
					collectMatches(matches, letters, row, column + 1, 2048);
				}
			}
		}

		// Probe below, except in the next-to-last row at columns 1 and 2
		// or when the cell below-left is still free
		if ((row != rows - 2 || (column != 1 && column != 2))
				&& (row != rows - 2 || column <= 0 || grid[row + 1][column - 1].flags != 1)) {
			letters = readWordPattern(row + 1, column, 16384);

			if (letters.length() > 1) {
				collectMatches(matches, letters, row + 1, column, 16384);
			}
		}

		// Probe to the right, except in the next-to-last column at rows 1 and 2
		// or when the cell above-right is still free
		if ((column != columns - 2 || (row != 1 && row != 2))
				&& (column != columns - 2 || row <= 0 || grid[row - 1][column + 1].flags != 1)) {
			letters = readWordPattern(row, column + 1, 65536);

			if (letters.length() > 1) {
				collectMatches(matches, letters, row, column + 1, 65536);
			}
		}

		// Change the current word back
		if (term != null) {
			placeWord(term, row, column, direction);
		}

		// Update the matches to these coordinates
		Iterator iter = matches.iterator();
		WordSlot slot = null;
		
		while (iter.hasNext()) {
			slot = (WordSlot) iter.next();
			// WordSlot stores the row in its length field and the direction in its row field; this
			// order is the one placeCandidate and applyMove use.
			slot.length = row;
			slot.column = column;
		}

		return matches;
	}

	public void addChangeListener(ChangeListener listener) {
		listeners.add(listener);
	}

	public int getState() {
		return state;
	}

	public int getColumns() {
		return columns;
	}

	public Widget getReporter() {
		return reporter;
	}

	public int getRows() {
		return rows;
	}

	public static String getCodeName(int code) {
		return (String) CODE_NAMES.get(new Integer(code));
	}
	
	public ch.tea.toohot.board2.Cell[][] getCellStates() {

		
		if (grid == null) {
			return (ch.tea.toohot.board2.Cell[][]) null;
		}
		ch.tea.toohot.board2.Cell[][] state = (ch.tea.toohot.board2.Cell[][]) null;

		state = new ch.tea.toohot.board2.Cell[rows][];

		for (int row = 0; row < rows; row++) {
			state[row] = new ch.tea.toohot.board2.Cell[columns];

			for (int column = 0; column < columns; column++) {
				state[row][column] = new ch.tea.toohot.board2.Cell();

				// Free cells become type 0, clue cells type 3 with caption and arrow, letters type
				// 1.
				if ((grid[row][column].flags & 1) == 1) {
					state[row][column].setType(0);
				} else {

					if ((grid[row][column].flags & 8) == 8) {
						try {
							state[row][column]
									.setType(3);
							state[row][column]
									.setClue(((Term) (grid[row][column].letter)).name);

							int flags = grid[row][column].flags;
							if ((flags & 0x800) == 2048) {
								state[row][column].setClueArrow(1);
							} else if ((flags & 0x4000) == 16384) {
								state[row][column].setClueArrow(6);
							} else if ((flags & 0x2000) == 8192) {
								state[row][column].setClueArrow(11);
							} else if ((flags & 0x1000) == 4096) {
								state[row][column].setClueArrow(4);
							} else if ((flags & 0x8000) == 32768) {
								state[row][column]
										.setClueArrow(9);
							} else if ((flags & 0x10000) == 65536) {
								state[row][column].setClueArrow(2);
							}

						} catch (ClassCastException e) {
							System.out
									.println("Something is wrong in PuzzleWizardDialog.stateChanged()");
						}

					} else {
						state[row][column].setType(1);
						state[row][column]
								.setLetter((String) grid[row][column].letter
										.toString());
					}
				}

			}
		}
		
		return state;
	}

	public Cell[][] getGrid() {
		return grid;
	}

	public ArrayList getPlacedWords() {
		return placedWords;
	}
	
	public ch.tea.toohot.board2.Puzzle getResult() {
		ch.tea.toohot.board2.Puzzle puzzle = new ch.tea.toohot.board2.Puzzle(getCellStates());
		return puzzle;
	}
	
	public Vector getPlacedWordList() {

		Iterator iter = placedWords.iterator();
		Vector words = new Vector(placedWords.size());

		while (iter.hasNext()) {
			Term term = (Term) iter.next();
			words.add(new SortKey(term.getPattern(), term.getName()));
		}
		return words;
	}

	public final void initGrid(int columns, int rows) {
		this.columns = columns;
		this.rows = rows;

		grid = new Cell[rows][];
		for (int row = 0; row < rows; row++) {
			grid[row] = new Cell[columns];

			for (int column = 0; column < columns; column++) {
				// The sort key row * row + column * column gives the cell's squared distance from
				// the top-left corner; for row 2, column 3 it is 13.
				grid[row][column] = new Cell(null, 1, row * row + column
						* column, column, row);
			}
		}
	}

	public void placeCandidate(WordSlot slot, int length, int column) {

		// The slot's row field holds the direction.
		placeWord(slot.word, length, column, slot.row);
	}

	/**
	 * Places a term whose clue sits at the given cell and points in the given direction.
	 */
	public void placeWord(Term term, int length, int column, int orientation) {

		if (length >= rows || column >= columns) {
			return;
		}

		// Moves from the clue cell to the first letter: 8192 has its clue below the word, 32768 to
		// the right of it.
		switch (orientation) {
		case 2048:
			column++;
		break;
		case 4096:
			length++;
		break;
		case 8192:
			length--;
		break;
		case 16384:
			length++;
		break;
		case 32768:
			column--;
		break;
		case 65536:
			column++;
		break;
		default:
		break;
		}

		if (checkFit(1, length, column, term.pattern, orientation) < 0) {
			return;
		}

		writeWord(1, length, column, term.pattern, orientation);
		attachWord(1, length, column, term, orientation);
		placedWords.add(term);
		wordCount++;

		fireStateChanged(STATE_PLACE);
	}
	
	public void setCellText(String label, int row, int column) {
		grid[row][column].label = label;
	}

	public final boolean markBlockedCells(int row, int column) {
		int newRow = -1;
		int newColumn = -1;
		int r2 = -1;
		int c2 = -1;
		int r3 = -1;

		if (row < 0 || row > rows - 1 || column < 0 || column > columns - 1) {
			return false;
		}

		// return if this is an unused cell
		if (grid[row][column].flags == 1) {
			return false;
		}

		// letter of a vertical word: find its first letter and the clue beside it
		if ((grid[row][column].flags & 0x20) == 32) {
			r2 = row;
			c2 = column;

			// find word origin
			while ((r2 >= 0) && ((grid[r2][c2].flags & 0x100) != 256)) {
				r2--;
			}

			if ((grid[r2][c2].flags & 0x100) == 256) {
				if (((r2 - 1) >= 0)
						&& ((grid[r2 - 1][c2].flags & 0x1000) == 4096)) {
					newRow = r2 - 1;
					newColumn = c2;
				} else if (((c2 - 1) >= 0)
						&& ((grid[r2][c2 - 1].flags & 0x10000) == 65536)) {
					newRow = r2;
					newColumn = c2 - 1;
				} else if (((c2 + 1) <= columns - 1)
						&& ((grid[r2][c2 + 1].flags & 0x8000) == 32768)) {
					newRow = r2;
					newColumn = c2 + 1;
				}

				// remove the word led by that clue
				clearCell(newRow, newColumn);
			}
		}

		// letter of a horizontal word: find its first letter and the clue beside it
		if ((grid[row][column].flags & 0x10) == 16) {
			r3 = row;
			int col = column;

			// find word origin
			while ((col >= 0) && ((grid[r3][col].flags & 0x40) != 64)) {
				col--;
			}

			if ((grid[r3][col].flags & 0x40) == 64) {
				if (((col - 1) >= 0)
						&& ((grid[r3][col - 1].flags & 0x800) == 2048)) {
					newRow = r3;
					newColumn = col - 1;
				} else if (((r3 - 1) >= 0)
						&& ((grid[r3 - 1][col].flags & 0x4000) == 16384)) {
					newRow = r3 - 1;
					newColumn = col;
				} else if (((r3 + 1) < rows)
						&& ((grid[r3 + 1][col].flags & 0x2000) == 8192)) {
					newRow = r3 + 1;
					newColumn = col;
				}

				// remove the word led by that clue
				clearCell(newRow, newColumn);
			}
		}

		// A clue cell clears its own word.
		if ((grid[row][column].flags & 8) == 8) {
			clearCell(row, column);
		}

		return true;
	}


	public final void resetCells() {

		// Cleared cells end a paused run, so the next start begins a new one.
		paused = false;
		for (int row = 0; row < rows; row++) {
			for (int column = 0; column < columns; column++) {
				grid[row][column].clearLetter();
			}
		}
	}

	/**
	 * Implement the compiler logic.
	 */
	public void run() {

		// stop() sets thread to null, which ends this loop; pause() clears running and marks the
		// run as paused, so the thread keeps sleeping and can go on.
		while (thread != null) {

			if (running) {

				fireStateChanged(STATE_PREPARE);

				// initialize on the very first run
				if (!initialized) {
					// The constructors have already called init(); a later call makes new random,
					// listener and bucket objects, so listeners added earlier are no longer
					// notified.
					init();
					initialized = true;
				}

				// A paused run keeps its grid and moves and goes on where it stopped.
				if (!paused || pendingMoves == null) {
					reset();
				}
				paused = false;
				generate();

				if (!paused) {
					resolveCollisions();

					// A listener may start the next run from within this event.
					running = false;
					fireStateChanged(STATE_DONE);
				}
			}

			try {
				Thread.sleep(sleepInterval);
			} catch (InterruptedException e) {
			}
		}

	}

	public void setReporter(Widget reporter) {
		this.reporter = reporter;
	}

	public void loadWords(Hashtable words) {

		// Only folders marked active give words to the puzzle.
		Enumeration folders = words.elements();
		Folder current;
		wordList = new ArrayList();

		while (folders.hasMoreElements()) {
			current = (Folder) folders.nextElement();
			if (current.active) {
				wordList.addAll(current.entries);
			}
		}
		
		buildWordLengthIndex();
	}

	public void start() {
		running = true;

		if (thread == null) {
			thread = new Thread(this);
			thread.setPriority(Thread.MIN_PRIORITY);
			thread.setName("Compiler");
			thread.start();
		}

	}

	/**
	 * The interrupt wakes the run loop from its sleep so it sees thread == null sooner.
	 */
	public synchronized void stop() {
		running = false;
		if (thread != null) {
			thread.interrupt();
		}
		thread = null;
		notifyAll();
	}

	public void pause() {
		running = false;
		paused = true;
	}

	/**
	 * Writes the letters of a word; fit 16 is horizontal, 32 vertical, and a
	 * direction other than 1 decides the axis.
	 */
	private final void writeWord(int fit, int length, int column, String word,
			int direction) {

		int size = word.length();
		// The start cell always loses its free flag, even for a word of length zero.
		grid[length][column].flags &= ~1;

		if (direction != 1) {
			switch (direction) {
			case 2048:
				fit = 16;
			break;
			case 8192:
				fit = 16;
			break;
			case 16384:
				fit = 16;
			break;
			case 4096:
				fit = 32;
			break;
			case 32768:
				fit = 32;
			break;
			case 65536:
				fit = 32;
			break;
			default:
				break;
			}
		}

		if (fit == 16) {
			grid[length][column].flags |= 0x40;

			for (int col = 0; col < size; col++) {
				grid[length][column + col].letter = word.substring(col, col + 1);
				grid[length][column + col].flags &= ~1;
				grid[length][column + col].flags |= 0x10;
			}

			grid[length][column + size - 1].flags &= ~1;
			grid[length][column + size - 1].flags |= 0x80;
		} else {
			grid[length][column].flags |= 0x100;

			for (int i = 0; i < size; i++) {
				grid[length + i][column].letter = word.substring(i, i + 1);
				grid[length + i][column].flags &= ~1;
				grid[length + i][column].flags |= 0x20;
			}

			grid[length + size - 1][column].flags &= ~1;
			grid[length + size - 1][column].flags |= 0x200;
		}
	}

	/**
	 * Puts the clue cell for a word next to its first letter.
	 */
	private final void attachWord(int axis, int length, int column, Term term,
			int direction) {

		int row = -1;
		int col = -1;
		int flag = -1;

		// With direction 1 the clue goes to the first free side found; a named direction fixes the
		// side.
		if (direction != 1) {
			switch (direction) {
			case 2048:
				row = length;
				col = column - 1;
				flag = 2048;
			break;
			case 4096:
				row = length - 1;
				col = column;
				flag = 4096;
			break;
			case 8192:
				row = length + 1;
				col = column;
				flag = 8192;
			break;
			case 16384:
				row = length - 1;
				col = column;
				flag = 16384;
			break;
			case 32768:
				row = length;
				col = column + 1;
				flag = 32768;
			break;
			case 65536:
				row = length;
				col = column - 1;
				flag = 65536;
			break;
			default:
				break;
			}

		} else {
			if (axis == 16) {
				if ((column > 0) && (grid[length][column - 1].flags == 1)) {
					row = length;
					col = column - 1;
					flag = 2048;
				} else if ((length > 0)
						&& (grid[length - 1][column].flags == 1)) {
					row = length - 1;
					col = column;
					flag = 16384;
				} else if ((length < rows - 1)
						&& (grid[length + 1][column].flags == 1)) {
					row = length + 1;
					col = column;
					flag = 8192;
				}

			} else {
				if ((length > 0) && (grid[length - 1][column].flags == 1)) {
					row = length - 1;
					col = column;
					flag = 4096;

				} else if ((column > 0)
						&& (grid[length][column - 1].flags == 1)) {
					row = length;
					col = column - 1;
					flag = 65536;
				} else if ((column < columns - 1)
						&& (grid[length][column + 1].flags == 1)) {
					row = length;
					col = column + 1;
					flag = 32768;
				}
			}
		}

		// Make the tip
		if ((row != -1) && (col != -1)) {
			grid[row][col].letter = term;
			grid[row][col].flags = 8 | flag;
		}

	}

	/**
	 * Check if a term fits in a specific spot of the grid.
	 * Returns the number of letters already in place, or a negative code.
	 */
	private final int checkFit(int axis, int length, int column, String word,
			int direction) {

		int size = word.length();
		int count = 0;

		if (direction != 1) {
			switch (direction) {
			case 2048:
				axis = 16;
			break;
			case 8192:
				axis = 16;
			break;
			case 16384:
				axis = 16;
			break;
			case 4096:
				axis = 32;
			break;
			case 32768:
				axis = 32;
			break;
			case 65536:
				axis = 32;
			break;
			default:
				break;
			}
		}

		if (axis == 16) {

			// A negative result means the word cannot go here; each number tells which test
			// failed.
			if ((column + size) > columns) {
				return -1;
			}
			// A horizontal word never starts in row 0, and a vertical word never starts in column
			// 0.
			if (length == 0) {
				return -12;
			}

			// test twice for breaks/space in words

			if ((column > 0)
					&& (0xb & grid[length][column - 1].flags) == 0) {
				return -2;
			}

			if (((column + size) < columns)
					&& (0xb & grid[length][column + size].flags) == 0) {
				return -9;
			}
			for (int col = 0; col < size; col++) {
				if ((grid[length][column + col].flags != 1)
						&& (!((grid[length][column + col].letter)
								.equals(word.substring(col, col + 1))))) {

					return -4;
				}

				// A letter may not sit next to another horizontal word or directly under or over
				// the end or start of a vertical word, which would run the two words together.
				if ((((column + col) < columns - 1) && ((0x10 & grid[length][column
						+ col + 1].flags) == 16))
						|| ((length > 0) && ((0x200 & grid[length - 1][column
								+ col].flags) == 512))
						|| ((length < rows - 1) && ((0x100 & grid[length + 1][column
								+ col].flags) == 256))) {

					return -3;
				}

				// Counts letters already in the grid that this word crosses and reuses.
				if (grid[length][column + col].letter != null) {
					count++;
				}
			}
			// free cell to the left
			if ((((direction == 2048) || (direction == 1)) && (column > 0))
					&& ((grid[length][column - 1].flags & 1) == 1)) {
				return count;
			}

			// free cell below
			if ((((direction == 8192) || (direction == 1))
					&& (length < rows - 1))
					&& ((grid[length + 1][column].flags & 1) == 1)) {
				return count;
			}

			// free cell above
			return (((direction != 16384) && (direction != 1)) || (length <= 0))
					|| ((grid[length - 1][column].flags & 1) != 1) ? -10
					: count;

		}

		if ((length + size) > rows) {
			return -5;
		}

		if (column == 0) {
			return -13;
		}

		// test twice for breaks/space in words
		if (((length > 0) && (0xb & grid[length - 1][column].flags) == 0)) {
			return -6;
		}

		if (((length + size) < rows)
				&& (0xb & grid[length + size][column].flags) == 0) {
			return -10;
		}

		for (int i = 0; i < size; i++) {
			if ((grid[length + i][column].flags != 1)
					&& (!((grid[length + i][column].letter)
							.equals(word.substring(i, i + 1))))) {
				return -8;
			}

			if ((((length + i) < (rows - 1)) && ((0x20 & grid[length + i + 1][column].flags) == 32))
					|| ((column > 0) && ((0x80 & grid[length + i][column - 1].flags) == 128))
					|| ((column < (columns - 1)) && ((0x40 & grid[length + i][column + 1].flags) == 64))) {
				return -7;
			}

			if (grid[length + i][column].letter != null) {
				count++;
			}
		}

		if ((((direction == 4096) || (direction == 1)) && (length > 0))
				&& ((grid[length - 1][column].flags & 1) == 1)) {

			return count;
		}

		if ((((direction == 65536) || (direction == 1)) && (column > 0))
				&& ((grid[length][column - 1].flags & 1) == 1)) {
			return count;
		}

		return (((direction == 32768) || (direction == 1))
				&& (column < columns - 1) && ((grid[length][column + 1].flags & 1) == 1)) ? count
				: -11;
	}

	/**
	 * Swaps diagonal neighbour clues whose words would cross and turns their directions.
	 */
	private final void resolveCollisions() {

		Cell temp = null;

		for (int row = 0; row < rows - 1; row++) {
			for (int col = 1; col < columns; col++) {
				if ((grid[row][col].flags & 0x4000) == 16384
						&& (grid[row + 1][col - 1].flags & 0x10000) == 65536) {
					grid[row][col].flags &= ~0x4000;
					grid[row][col].flags |= 0x800;
					grid[row + 1][col - 1].flags &= ~0x10000;
					grid[row + 1][col - 1].flags |= 0x1000;
					temp = grid[row][col];
					grid[row][col] = grid[row + 1][col - 1];
					grid[row + 1][col - 1] = temp;
				}
			}
		}

		fireStateChanged(STATE_PLACE);
	}

	/**
	 * Places a random candidate of the move and records the word's extent.
	 * Returns the number of candidates left, or -1 if there was none.
	 */
	private final int applyMove(PuzzleSpec spec) {
		int size = spec.words.size();
		
		if (size == 0) {
			return -1;
		}
		
		ArrayList words = spec.words;
		Random random = this.random;
		int lastIndex = size - 1;
		// The chosen slot leaves the candidate list, so a later retry of this move can only pick
		// one of the candidates that remain.
		WordSlot slot = (WordSlot) words.remove(random.nextInt(size));

		writeWord(1, slot.length, slot.column,
				slot.word.pattern, slot.row);

		slot.word.index = wordCount++;
		attachWord(1, slot.length, slot.column, slot.word,
				slot.row);

		int extent = slot.word.pattern.length() - 1;
		// attempts and limit keep the first letter's column and row; retries and score below keep
		// the last letter's column and row, and rows and columns keep the clue cell, which
		// clearCell later takes as (row, column).
		spec.attempts = slot.column;
		spec.limit = slot.length;

		switch (slot.row) {
		case 2048:
			// For a clue to the left of a horizontal word starting at column 4, row 2, with five
			// letters: the clue is at column 3, row 2, and the word ends at column 8.
			spec.rows = slot.column - 1;
			spec.columns = slot.length;
			spec.retries = slot.column + extent;
			spec.score = slot.length;
			break;
		case 4096:
			spec.rows = slot.column;
			spec.columns = slot.length - 1;
			spec.retries = slot.column;
			spec.score = slot.length + extent;
			break;
		case 8192:
			spec.rows = slot.column;
			spec.columns = slot.length + 1;
			spec.retries = slot.column + extent;
			spec.score = slot.length;
			break;
		case 16384:
			spec.rows = slot.column;
			spec.columns = slot.length - 1;
			spec.retries = slot.column + extent;
			spec.score = slot.length;
			break;
		case 32768:
			spec.rows = slot.column + 1;
			spec.columns = slot.length;
			spec.retries = slot.column;
			spec.score = slot.length + extent;
			break;
		case 65536:
			spec.rows = slot.column - 1;
			spec.columns = slot.length;
			spec.retries = slot.column;
			spec.score = slot.length + extent;
			break;
		default:
			System.out.print("\n- Falscher Eintrag, das muss ein Bug sein. -\n");
			break;
		}

		placedWords.add(slot.word);
		spec.seedWord = slot.word;
		spec.index = slot.row;
		
		fireStateChanged(STATE_PLACE);
		return lastIndex;
	}


	/**
	 * Collect candidates from neighboring cells
	 */
	private final int collectCandidates(PuzzleSpec spec) {

		String letters = "";

		int n = 0;
		int offset = 0;
		boolean foundSomething = false;

		// At the top-left cell no neighbour above or to the left exists, so only the probes below
		// and to the right run.
		if ((spec.minWordLength == 0) && (spec.maxWordLength == 0)) { }
		else {
			if (spec.minWordLength != 0) {
				letters = readWordPattern(spec.maxWordLength,
						spec.minWordLength - 1, 32768);

				if (letters.length() > 1) {
					n += collectMatches(buckets[offset++], letters,
							spec.maxWordLength, spec.minWordLength - 1, 32768);
				}

				letters = readWordPattern(spec.maxWordLength + 1,
						spec.minWordLength, 4096);

				if (letters.length() > 1) {
					n += collectMatches(buckets[offset++], letters,
							spec.maxWordLength + 1, spec.minWordLength, 4096);
				}
			}

			if (spec.maxWordLength != 0) {
				letters = readWordPattern(spec.maxWordLength - 1,
						spec.minWordLength, 8192);

				if (letters.length() > 1) {
					n += collectMatches(buckets[offset++], letters,
							spec.maxWordLength - 1, spec.minWordLength, 8192);
				}

				letters = readWordPattern(spec.maxWordLength,
						spec.minWordLength + 1, 2048);

				if (letters.length() > 1) {
					n += collectMatches(buckets[offset++], letters,
							spec.maxWordLength, spec.minWordLength + 1, 2048);
				}
			}

			letters = readWordPattern(spec.maxWordLength, spec.minWordLength,
					8192);

			if (letters.length() > 1) {
				n += collectMatches(buckets[offset++], letters,
						spec.maxWordLength, spec.minWordLength, 8192);
			}

			letters = readWordPattern(spec.maxWordLength, spec.minWordLength,
					32768);

			if (letters.length() > 1) {
				n += collectMatches(buckets[offset++], letters,
						spec.maxWordLength, spec.minWordLength, 32768);
			}
		}

		// Probe below, except in the next-to-last row at columns 1 and 2
		// or when the cell below-left is still free
		if ((spec.maxWordLength != rows - 2 || (spec.minWordLength != 1 && spec.minWordLength != 2))
			&& (spec.maxWordLength != rows - 2 || spec.minWordLength <= 0 || grid[spec.maxWordLength + 1][spec.minWordLength - 1].flags != 1)) {
			letters = readWordPattern(spec.maxWordLength + 1,
					spec.minWordLength, 16384);

			if (letters.length() > 1) {
				n += collectMatches(buckets[offset++], letters,
						spec.maxWordLength + 1, spec.minWordLength, 16384);
			}
		}

		// Probe to the right, except in the next-to-last column at rows 1 and 2
		// or when the cell above-right is still free
		if ((spec.minWordLength != columns - 2 || (spec.maxWordLength != 1 && spec.maxWordLength != 2))
			&& (spec.minWordLength != columns - 2 || spec.maxWordLength <= 0 || grid[spec.maxWordLength - 1][spec.minWordLength + 1].flags != 1)) {
			letters = readWordPattern(spec.maxWordLength,
					spec.minWordLength + 1, 65536);

			if (letters.length() > 1) {
				n += collectMatches(buckets[offset++], letters,
						spec.maxWordLength, spec.minWordLength + 1, 65536);
			}
		}

		// Extract candidates from discovered words by making
		// series of random picks from places with words
		for (int attempt = 0; attempt < maxAttempts && !foundSomething; attempt++) {
			// Takes one random match from each bucket per pass so every neighbouring direction is
			// tried; the loop ends once all buckets are empty or after maxAttempts passes.
			for (int bucket = 0; attempt < maxAttempts && bucket < 8; bucket++) {
				if (buckets[bucket].size() > 0) {
					spec.words.add(buckets[bucket].remove(random.nextInt(buckets[bucket].size())));
				}
				
				foundSomething = true;
				for (int j = 0; j < 8 && foundSomething; j++) {
					if (buckets[j].size() > 0) {
							foundSomething = false;
						}
					}
				}
			}
		
		// flush rest
		for (int k = 0; k < buckets.length; k++) {
			buckets[k].clear();
		}

		return n;

	}

	private final void fireStateChanged(int state) {
		
		this.state = state;
		// Listeners run on the compiler thread and all share one ChangeEvent.
		int listenerSize = listeners.size();

		if (changeEvent == null) {
			changeEvent = new ChangeEvent(this);
		}

		for (int i = 0; i < listenerSize; i++) {
			((ChangeListener) listeners.elementAt(i))
					.stateChanged(changeEvent);
		}
	}

	
	/**
	 * Scan the grid for space.
	 */
	private final void generate() {

		boolean gridFull = false;
		PuzzleSpec spec = null;

		cellList = new ArrayList();

		for (int row = 0; row < rows; row++) {
			for (int column = 0; column < columns; column++) {
				cellList.add(grid[row][column]);
			}
		}

		// Cells are sorted by their key, set in initGrid to row² + column², so the grid fills
		// outward from the top-left corner.
		Collections.sort(cellList);

		while (!gridFull && running) {
			spec = findNextCell(0);

			if (spec == null) {
				// no more cells available, the grid is full
				gridFull = true;
			} else {
				// A free cell with no matching word makes the compiler undo moves; otherwise one
				// candidate is placed and the move is kept so it can be tried again.
				if (collectCandidates(spec) == 0) {
					// no match for this cell, back up
					finishMove(spec);
				} else {
					// place one candidate and remember the move
					applyMove(spec);
					pendingMoves.add(spec);
				}
			}
		}
	}

	private final int collectMatches(ArrayList category, String word,
			int length, int column, int direction) {

		if (word == null) {
			return 0;
		}

		int len = word.length();
		Iterator iter;
		Term candidate;
		char[] letters;
		int wildcard = '?';
		int count = 0;

		// The index holds lists for lengths 2 upward, so a pattern longer than the index allows is
		// cut to the number of lists before any lookup.
		if (word.length() - 2 >= wordsByLength.size()) {
			word = word.substring(0, wordsByLength.size());
		}

		while (len > 1) {
			// Assume we don't have to skip
			boolean skip = false;

			// Skip words ending next to the bottom or right edge
			if (column == columns - 2
					&& (direction & 0x19000) != 0
					&& (length + len == (rows - 1) || length
							+ len == (rows - 2))) {
				skip = true;
			}

			if (length == rows - 2
					&& (direction & 0x6800) != 0
					&& (column + len == (columns - 1) || column + len == columns - 2)) {
				skip = true;
			}

			if (column == columns - 1
					&& (direction & 0x19000) != 0
					&& ((length + len) >= (rows - 2) && (length + len) <= (rows - 1))) {
				skip = true;
			}

			if (length == rows - 1
					&& (direction & 0x6800) != 0
					&& ((column + len) >= (columns - 2) && (column + len) <= (columns - 1))) {
				skip = true;
			}

			if (!skip) {
				// Iterate over the specified list of words
				letters = word.toCharArray();
				// List k of the index holds words of length k + 2, which is why the pattern length
				// minus two selects the list.
				iter = ((ArrayList) wordsByLength.get(word.length() - 2))
						.iterator();

				while (iter.hasNext()) {
					candidate = (Term) iter.next();

					boolean match = true;
					for (int i = 0; i < letters.length; i++) {
						// A '?' in the pattern matches any letter; every other position has to
						// equal the candidate's letter.
						if ((letters[i] != wildcard)
								&& (candidate.pattern.charAt(i) != letters[i])) {
							match = false;
						}
					}
					
					// Determine if this word fits
					if (match && (checkFit(1, length, column, candidate.pattern, direction) > -1)) {
						Iterator iter2 = placedWords.iterator();

						// A candidate is dropped when an already placed word has the same letters,
						// so no word appears twice in one puzzle.
						boolean occupied = false;
						String pattern;
						Term occupiedWord;

						while (!occupied && iter2.hasNext()) {
							occupiedWord = (Term) iter2.next();
							pattern = occupiedWord.pattern;
							if (candidate.pattern.equals(pattern)) {
								occupied = true;
							}
						}

						if (!occupied) {
							// Record the match
							category.add(new WordSlot(candidate, direction, column,
									length));
							count++;
						}
					}
				}
			}

			// Shortens the pattern to the last wildcard before the current length, so shorter
			// words that end on a free cell are tried next; for "AB?C?" the lengths tried are 5,
			// then 4, then 2.
			len = word.lastIndexOf(wildcard, len);

			if (len > 1) {
				word = word.substring(0, len);
			}

		}
		return count;
	}

	

	/**
	 * Reconstruct the search query.
	 */
	private final String readWordPattern(int length, int column, int direction) {

		int n = 0;
		boolean stop = false;
		StringBuffer result = new StringBuffer(25);

		// A start one step past the grid edge gives an empty pattern, which callers skip because
		// its length is not above 1.
		if ((length == rows) || (column == columns)) {
			return result.toString();
		}

		switch (direction) {
		case 2048:
		case 8192:
		case 16384:
			// Reads along the row until a clue cell or a letter of another horizontal word; free
			// cells become '?' and letters of crossing vertical words are copied, so the result is
			// a pattern for collectMatches.
			while (!stop && ((n + column) < columns)) {
				if ((grid[length][n + column].flags & 8) == 8) {
					break;
				}

				if (grid[length][n + column].flags == 1) {
					result.append('?');
				} else if ((grid[length][n + column].flags & 0x10) == 16) {
					stop = true;
				} else if ((grid[length][n + column].flags & 0x20) == 32) {
					result.append(
							(String) grid[length][n + column].letter
									.toString());
				}

				n++;
			}
		break;
		case 4096:
		case 32768:
		case 65536:
			// Reads down the column the same way, stopping at a clue cell or another vertical
			// word's letter.
			while (!stop && ((n + length) < rows)) {
				if ((grid[n + length][column].flags & 8) == 8) {
					break;
				}

				if (grid[n + length][column].flags == 1) {
					result.append('?');
				} else if ((grid[n + length][column].flags & 0x20) == 32) {
					stop = true;
				} else if ((grid[n + length][column].flags & 0x10) == 16) {
					result
							.append((String) grid[n + length][column].letter
									.toString());
				}

				n++;
			}
		break;
		default:
			break;
		}

		return result.toString();
	}

	/**
	 * Finds the next free cell in sort order, skipping the given number of free cells.
	 */
	private final PuzzleSpec findNextCell(int skip) {

		// Cells whose flags are exactly 1 are free; skip counts how many of them are passed over
		// before one is picked.
		Cell currentCell = null;
		Iterator iter = cellList.iterator();
		boolean foundFreeSpace = false;
		PuzzleSpec spec = null;

		while (iter.hasNext() && !foundFreeSpace) {
			currentCell = (Cell) iter.next();

			if (currentCell.flags == 1) {
				if (skip == 0) {
					foundFreeSpace = true;
					continue;
				}
				skip--;
			}
		}

		// Pack up and ship
		if (foundFreeSpace) {
			spec = new PuzzleSpec();
			spec.words = new ArrayList();
			// The spec reuses minWordLength for the cell's column and maxWordLength for its row.
			spec.minWordLength = currentCell.column;
			spec.maxWordLength = currentCell.row;
		}

		return spec;
	}

	private final void finishMove(PuzzleSpec lmr) {

		// Cancel words ending up-right or down-left of this cell
		int length = lmr.maxWordLength;
		int column = lmr.minWordLength;

		// Words ending just above-right or below-left of a dead cell can shut it in, so the moves
		// that placed them are undone first.
		if (length > 0 && column < columns - 2
				&& (grid[length - 1][column + 1].flags & 0x200) == 512) {
			cancelMovesAt(length - 1, column + 1);
		}

		if (length > 0 && column < columns - 3
				&& (grid[length - 1][column + 2].flags & 0x200) == 512) {
			cancelMovesAt(length - 1, column + 2);
		}

		if (length < rows - 2 && column > 0
				&& (grid[length + 1][column - 1].flags & 0x80) == 128) {
			cancelMovesAt(length + 1, column - 1);
		}

		if (length < rows - 3 && column > 0
				&& (grid[length + 2][column - 1].flags & 0x80) == 128) {
			cancelMovesAt(length + 2, column - 1);
		}
		
		// Can't find any setups, try backing up
		if (length == lastRow && column == lastColumn) {
			// Try eliminating to the right or below
			int limit = 0;
			int offset = 1;

			if (random.nextInt(2) == 0) {
				while (column + offset < columns && limit < 4) {
					// Work right
					cancelMovesAt(length, column + offset);
					offset++;
					limit++;
				}
			} else {
				while (length + offset < rows && limit < 4) {
					// Work down
					cancelMovesAt(length + offset, column);
					offset++;
					limit++;
				}
			}
		}


		// Save last Location(s)
		lastColumn = column;
		lastRow = length;

		// Retract the last move and try another of its candidates
		if (pendingMoves.size() > 0) {
			lmr = (PuzzleSpec) pendingMoves.getLast();
			
			// Remove the word and retract
			clearCell(lmr.columns, lmr.rows);
			
			// Try replacing it
			while (applyMove(lmr) < 0 && pendingMoves.size() > 0) {
				// The LMR failed, delete it or abort
				pendingMoves.remove(lmr);
				
				if (pendingMoves.size() > 0) {
					lmr = (PuzzleSpec) pendingMoves.getLast();
				} else {
					running = false;
					status = STATE_DONE;						
				}
				
				clearCell(lmr.columns, lmr.rows);
			}
		} else {
			running = false;
			status = STATE_DONE;
		}
		
		fireStateChanged(STATE_CHECK);
	}

	
	/**
	 * Resets the move history before a new run.
	 */
	private final void reset() {
		lastColumn = -1;
		lastRow = -1;
		pendingMoves = new LinkedList();
		placedWords = new ArrayList();
		wordCount = 0;
	}
	
	private final void init() {
		random = new Random();
		listeners = new Vector();
		reporter = null;		
		buckets = new ArrayList[8];
		
		for (int i = 0; i < buckets.length; i++) {
			buckets[i] = new ArrayList();
		}
	}
	
	/**
	 * Sorts the loaded words into lists by length, skipping consecutive duplicates.
	 */
	private final void buildWordLengthIndex() {

		Iterator iter;
		Term current;
		wordsByLength = new ArrayList();

		for (int i = 0; i < 25; i++) {
			wordsByLength.add(new ArrayList());
		}

		initialized = true;
		current = null;
		iter = wordList.iterator();

		if (iter.hasNext()) {
			Term word = (Term) iter.next();
			int len = word.pattern.length();
			
			// Words of one letter, or longer than both the column count and the row count, never
			// enter the index.
			if ((len > 1) && ((len <= columns) || (len <= rows))) {
				
				// grow the index for longer words
				while (wordsByLength.size() < (len - 1)) {
					wordsByLength.add(new ArrayList());
				}
				
				((ArrayList) wordsByLength.get(len - 2)).add(word);
			}
			
			while (iter.hasNext()) {
				current = (Term) iter.next();
				// Only a word equal to the one just before it is skipped, so duplicates are
				// removed only when the folder lists place them next to each other.
				if (!word.pattern.equals(current.pattern)) {
					len = current.pattern.length();
					if ((len > 1) && ((len <= columns) || (len <= rows))) {
						while (wordsByLength.size() < (len - 1)) {
							wordsByLength.add(new ArrayList());
						}
						((ArrayList) wordsByLength.get(len - 2)).add(current);
					}
				}
				
				word = current;
			}
		}
	}

	
	/**
	 * Removes the clue at the given cell and the letters of its word.
	 */
	private final void clearCell(int length, int column) {
		int row = -1;
		int col = -1;
		int direction = 1;

		// Get the word type hanging off this location
		if ((grid[length][column].flags & 0x800) == 2048) {
			direction = 16;
			row = length;
			col = column + 1;
		} else if ((grid[length][column].flags & 0x2000) == 8192) {
			direction = 16;
			row = length - 1;
			col = column;
		} else if ((grid[length][column].flags & 0x4000) == 16384) {
			direction = 16;
			row = length + 1;
			col = column;
		} else if ((grid[length][column].flags & 0x1000) == 4096) {
			direction = 32;
			row = length + 1;
			col = column;
		} else if ((grid[length][column].flags & 0x10000) == 65536) {
			direction = 32;
			row = length;
			col = column + 1;
		} else if ((grid[length][column].flags & 0x8000) == 32768) {
			direction = 32;
			row = length;
			col = column - 1;
		} else {
			return;
		}

		// Remove this word
		placedWords.remove((Object) grid[length][column].letter);
		wordCount--;
		grid[length][column].flags = 1;
		grid[length][column].letter = null;

		// Now locate the end and delete
		if (direction == 16) {
			// Letters shared with a vertical word stay in place and only lose their horizontal
			// marks; the other letters return to free cells.
			while (((col <= columns - 1) && ((grid[row][col].flags & 0x80)) != 128)) {
				if ((grid[row][col].flags & 0x20) != 32) {
					grid[row][col].flags = 1;
					grid[row][col].letter = null;
				} else {
					grid[row][col].flags &= ~0x50;
				}

				col++;
			}

			if ((grid[row][col].flags & 0x20) != 32) {
				grid[row][col].flags = 1;
				grid[row][col].letter = null;
			} else {
				grid[row][col].flags &= ~0x90;
			}
		} else if (direction == 32) {
			// Letters shared with a horizontal word stay in place and only lose their vertical
			// marks.
			while (((row <= rows - 1) && ((grid[row][col].flags & 0x200)) != 512)) {
				if ((grid[row][col].flags & 0x10) != 16) {
					grid[row][col].flags = 1;
					grid[row][col].letter = null;
				} else {
					grid[row][col].flags &= ~0x120;
				}

				row++;
			}

			if ((grid[row][col].flags & 0x10) != 16) {
				grid[row][col].flags = 1;
				grid[row][col].letter = null;
			} else {
				grid[row][col].flags &= ~0x220;
			}
		}
	}

	/**
	 * Retracts the first pending move whose word covers the given cell.
	 */
	private final void cancelMovesAt(int length, int column) {

		PuzzleSpec lmr = null;
		boolean found = false;
		int n = 0;
		Iterator iter = pendingMoves.iterator();

		while (iter.hasNext() && !found) {
			lmr = (PuzzleSpec) iter.next();

			// A move matches when the cell lies on its word: in the same column between its start
			// and end rows, or in the same row between its start and end columns, using the extent
			// recorded by applyMove.
			if (lmr.attempts == column && length >= lmr.limit
					&& length <= lmr.score) {
				found = true;
			} else if (lmr.limit == length && column >= lmr.attempts
					&& column <= lmr.retries) {
				found = true;
			}
			n++;
		}

		// LMR found
		if (found) {
			// Remove the word and retract
			clearCell(lmr.columns, lmr.rows);
			pendingMoves.remove(lmr);
		}
	}

	
}
