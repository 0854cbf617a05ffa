/*
 * Fills a grid of Cell objects with words from the active folders of a word table, each word led
 * by a clue cell beside its first letter, and turns the result into board2 cells. start launches a
 * low-priority thread whose run loop calls generate: it takes the first free cell of the sorted
 * cell list, collects fitting words into eight buckets, places one at random and pushes the move
 * onto pendingMoves. When a cell has no candidates, finishMove cancels nearby words, retracts the
 * newest move and retries that move's saved candidates, ending the run once no move is left. The
 * grid flags, placedWords and pendingMoves are shared by these steps, and each placement or
 * backtrack is reported to the ChangeListeners. getCandidates and placeCandidate let a caller swap
 * the word led by one clue cell; loadWords and initGrid must have run before start.
 */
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

	/**
	 * Values passed to fireStateChanged: STATE_PREPARE when a run begins, STATE_PLACE after each
	 * placed word or collision pass, STATE_CHECK after each backtrack in finishMove, STATE_DONE
	 * when a run ends without being paused.
	 */
	public static final int STATE_PREPARE = 1;
	public static final int STATE_PLACE = 2;
	public static final int STATE_CHECK = 3;
	public static final int STATE_DONE = 4;
	
	/**
	 * The value last passed to fireStateChanged, read through getState; it is STATE_DONE before
	 * any run.
	 */
	private int state = STATE_DONE; 

	/**
	 * Worker thread created by start; stop sets it to null, and that null ends the loop in run.
	 */
	public Thread thread;
	/**
	 * Milliseconds run sleeps between checks of running, so a start after pause can take up to
	 * this long to take effect.
	 */
	protected long sleepInterval = 1000;
	
	/**
	 * Set to STATE_DONE only by finishMove when no pending move is left to retract; nothing in
	 * this class sets it back.
	 */
	public int status = STATE_CHECK;
	
	private int rows;
	private int columns;

	/**
	 * Maps each of the six clue direction flags to a two-letter code for getCodeName; filled once
	 * in the static block.
	 */
	private static Hashtable CODE_NAMES = new Hashtable();

	static {
		CODE_NAMES.put(new Integer(2048), "EE");
		CODE_NAMES.put(new Integer(8192), "EN");
		CODE_NAMES.put(new Integer(16384), "ES");
		CODE_NAMES.put(new Integer(4096), "SS");
		CODE_NAMES.put(new Integer(32768), "SW");
		CODE_NAMES.put(new Integer(65536), "SE");
	}

	/**
	 * Maximum rounds of random draws in collectCandidates, so each probe contributes at most this
	 * many candidates to one move.
	 */
	private int maxAttempts = 10;

	/**
	 * Terms currently on the grid; collectMatches rejects any candidate whose pattern equals one
	 * of them. Created by reset, so it is null until the first run begins.
	 */
	private ArrayList placedWords = null;

	/**
	 * Indexed [row][column]; a word cell's letter is a one-character String and a clue cell's
	 * letter is the Term it leads.
	 */
	private Cell[][] grid;

	private Random random;

	/**
	 * Incremented for each placement and decremented by clearCell; applyMove copies it into the
	 * term's index before incrementing.
	 */
	private int wordCount;

	/**
	 * Set by buildWordLengthIndex, so after loadWords the run loop skips its own call to init.
	 */
	private boolean initialized = false;

	/**
	 * ChangeListeners, called synchronously and in order on whichever thread fires the event,
	 * which during a run is the compiler thread.
	 */
	private Vector listeners;

	/**
	 * Created once on first use and reused for every notification, with this compiler as its
	 * source.
	 */
	private ChangeEvent changeEvent = null;

	private ArrayList wordList = null;

	/**
	 * Index i holds the terms of length i + 2; built by buildWordLengthIndex and read by
	 * collectMatches.
	 */
	private ArrayList wordsByLength = null;

	/**
	 * Tested by generate before each step; start sets it, and pause, stop, finishMove and the end
	 * of a run clear it.
	 */
	protected boolean running = false;

	/**
	 * True after pause; run then keeps the grid and pendingMoves instead of calling reset.
	 * resetCells clears it.
	 */
	protected boolean paused = false;

	/**
	 * Every grid cell, rebuilt and sorted at the start of each generate; findNextCell walks it to
	 * pick the next free cell.
	 */
	private ArrayList cellList;

	/**
	 * Moves applied in this run, oldest first; finishMove retries the last one and cancelMovesAt
	 * removes whichever covers a given cell.
	 */
	private LinkedList pendingMoves;

	/**
	 * Cell at which finishMove last got stuck; a second failure at the same cell makes it clear up
	 * to four words to the right or below.
	 */
	private int lastColumn;

	private int lastRow;

	private Widget reporter;

	/**
	 * Eight candidate lists, one per neighbour probe in collectCandidates; emptied at the end of
	 * every call.
	 */
	private ArrayList[] buckets;
	
	/**
	 * Leaves the grid and the word index unset; initGrid and loadWords must be called before the
	 * first run.
	 */
	public CrosswordCompiler() {
		rows = -1;
		columns = -1;
		initialized = false;
		init();
	}
	
	/**
	 * Builds an all-free grid of the given size and indexes the words of every active folder in
	 * the table.
	 */
	public CrosswordCompiler(Hashtable words, int columns, int rows) {
		this.columns = columns;
		this.rows = rows;
		init();
		initGrid(this.columns, this.rows);
		loadWords(words);
	}

	/**
	 * Lists the words a clue at this cell could lead, as WordSlots whose row and column are
	 * rewritten to this cell so placeCandidate can hand them to placeWord. Returns null outside
	 * the grid or on a letter cell. A clue already here has its word removed while probing and put
	 * back afterwards.
	 */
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

		// Any cell other than a plain free cell is either a clue, handled here, or a letter, which
		// has no candidates.
		if (grid[row][column].flags != 1) {
			
			if ((grid[row][column].flags & 8) != 8) {
				// nothing to do here
				return null;
			}

			term = (Term) grid[row][column].letter;

			// The direction is read before removeWordsAt frees the cell, so placeWord below can
			// put the word back with the same arrow.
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
			removeWordsAt(row, column);
		}

		// Probe the neighbouring cells

		if (column != 0 || row != 0) {
			// Each probe reads the pattern where a word led by a clue at this cell would start,
			// here left of and below it, and asks collectMatches for words fitting it; patterns of
			// one letter or less are skipped.
			if (column != 0) {
				// A vertical word in the column to the left, starting on this row, with its clue
				// on its right as direction 32768 requires.
				letters = readWordPattern(row, column - 1, 32768);

				if (letters.length() > 1) {
					collectMatches(matches, letters, row, column - 1, 32768);
				}

				// In the last row row + 1 equals rows; readWordPattern then returns an empty
				// pattern and the probe is skipped.
				letters = readWordPattern(row + 1, column, 4096);

				if (letters.length() > 1) {
					collectMatches(matches, letters, row + 1, column, 4096);
				}
			}

			if (row != 0) {
				// A horizontal word in the row above, starting in this column, whose clue sits
				// below its first letter.
				letters = readWordPattern(row - 1, column, 8192);

				if (letters.length() > 1) {
					collectMatches(matches, letters, row - 1, column, 8192);
				}

				// A horizontal word starting right of this cell; checkFit would reject one in row
				// 0 anyway with -12.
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
			// A horizontal word one row down whose clue, this cell, sits above its first letter.
			letters = readWordPattern(row + 1, column, 16384);

			if (letters.length() > 1) {
				collectMatches(matches, letters, row + 1, column, 16384);
			}
		}

		// Probe to the right, except in the next-to-last column at rows 1 and 2
		// or when the cell above-right is still free
		if ((column != columns - 2 || (row != 1 && row != 2))
				&& (column != columns - 2 || row <= 0 || grid[row - 1][column + 1].flags != 1)) {
			// A vertical word one column right whose clue, this cell, sits left of its first
			// letter.
			letters = readWordPattern(row, column + 1, 65536);

			if (letters.length() > 1) {
				collectMatches(matches, letters, row, column + 1, 65536);
			}
		}

		// Change the current word back
		if (term != null) {
			// placeWord also adds the term to placedWords again and fires STATE_PLACE.
			placeWord(term, row, column, direction);
		}

		// Update the matches to these coordinates
		Iterator iter = matches.iterator();
		WordSlot slot = null;
		
		// collectMatches stored each word's first letter; placeWord expects the clue cell instead,
		// so a 2048 match found at (4, 6) becomes (4, 5) and placeWord shifts it back to (4, 6).
		while (iter.hasNext()) {
			slot = (WordSlot) iter.next();
			slot.row = row;
			slot.column = column;
		}

		return matches;
	}

	/**
	 * Listeners are called in the order added, for every state passed to fireStateChanged.
	 */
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

	/**
	 * Returns null for any value that is not one of the six clue direction flags.
	 */
	public static String getCodeName(int code) {
		return (String) CODE_NAMES.get(new Integer(code));
	}
	
	/**
	 * Converts the grid into new board2 cells: type 0 for a free cell, 3 for a clue with the
	 * term's name and an arrow code, and 1 for a letter. Returns null before initGrid.
	 */
	public ch.tea.toohot.board2.Cell[][] getCellStates() {

		
		if (grid == null) {
			return null;
		}
		ch.tea.toohot.board2.Cell[][] state = null;

		state = new ch.tea.toohot.board2.Cell[rows][];

		for (int row = 0; row < rows; row++) {
			state[row] = new ch.tea.toohot.board2.Cell[columns];

			for (int column = 0; column < columns; column++) {
				state[row][column] = new ch.tea.toohot.board2.Cell();

				if ((grid[row][column].flags & 1) == 1) {
					state[row][column].setType(0);
				} else {

					if ((grid[row][column].flags & 8) == 8) {
						try {
							state[row][column]
									.setType(3);
							state[row][column]
									.setClue(((Term) (grid[row][column].letter)).name);

							// Maps each clue direction flag to a board2 arrow code, for example
							// 2048 to 1 and 32768 to 9.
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
						// Any other cell is a word letter, stored as a one-character String.
						state[row][column].setType(1);
						state[row][column]
								.setLetter(grid[row][column].letter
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
	
	/**
	 * Wraps getCellStates in a new Puzzle; getCellStates returns null before initGrid.
	 */
	public ch.tea.toohot.board2.Puzzle getResult() {
		return new ch.tea.toohot.board2.Puzzle(getCellStates());
	}
	
	/**
	 * Pairs each placed term's pattern with its name in placement order; placedWords exists only
	 * after a run has started.
	 */
	public Vector getPlacedWordList() {

		Iterator iter = placedWords.iterator();
		Vector words = new Vector(placedWords.size());

		while (iter.hasNext()) {
			Term term = (Term) iter.next();
			words.add(new SortKey(term.getPattern(), term.getName()));
		}
		return words;
	}

	/**
	 * Replaces the grid with free cells; the third Cell argument is the squared distance from the
	 * top-left cell, so row 2, column 3 gets 13.
	 */
	public final void initGrid(int columns, int rows) {
		this.columns = columns;
		this.rows = rows;

		grid = new Cell[rows][];
		for (int row = 0; row < rows; row++) {
			grid[row] = new Cell[columns];

			for (int column = 0; column < columns; column++) {
				grid[row][column] = new Cell(null, 1, row * row + column
						* column, column, row);
			}
		}
	}

	/**
	 * The row and column given are the clue cell, as in slots from getCandidates; slot.direction
	 * decides where placeWord puts the word relative to it.
	 */
	public void placeCandidate(WordSlot slot, int row, int column) {

		placeWord(slot.word, row, column, slot.direction);
	}

	/**
	 * Places a term whose clue sits at the given cell and points in the given direction.
	 */
	public void placeWord(Term term, int row, int column, int orientation) {

		// Only upper bounds are tested; row and column name the clue cell at this point.
		if (row >= rows || column >= columns) {
			return;
		}

		// Moves from the clue cell to the first letter: a 32768 clue at (2, 5) leads a vertical
		// word from (2, 4), an 8192 clue at (6, 1) a horizontal word from (5, 1).
		switch (orientation) {
		case 2048:
			column++;
		break;
		case 4096:
			row++;
		break;
		case 8192:
			row--;
		break;
		case 16384:
			row++;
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

		// A negative checkFit result leaves the grid unchanged and reports nothing.
		if (checkFit(1, row, column, term.pattern, orientation) < 0) {
			return;
		}

		// Letters go in before the clue, and attachWord overwrites the clue cell's flags with 8
		// plus the direction.
		writeWord(1, row, column, term.pattern, orientation);
		attachWord(1, row, column, term, orientation);
		placedWords.add(term);
		wordCount++;

		fireStateChanged(STATE_PLACE);
	}
	
	public void setCellText(String label, int row, int column) {
		grid[row][column].label = label;
	}

	/**
	 * Clears every word through this cell: for a letter the vertical and horizontal words it
	 * belongs to, each found by walking back to its first letter and then its clue, and for a clue
	 * cell the word it leads. Returns false outside the grid or on a free cell, otherwise true.
	 */
	public final boolean removeWordsAt(int row, int column) {
		int clueRow = -1;
		int clueColumn = -1;
		int startRow = -1;
		int startColumn = -1;
		int acrossRow = -1;

		if (row < 0 || row > rows - 1 || column < 0 || column > columns - 1) {
			return false;
		}

		// return if this is an unused cell
		if (grid[row][column].flags == 1) {
			return false;
		}

		// letter of a vertical word: find its first letter and the clue beside it
		if ((grid[row][column].flags & 0x20) == 32) {
			// Walks up to the cell with the vertical first-letter flag 0x100.
			startRow = row;
			startColumn = column;

			// find word origin
			while ((startRow >= 0) && ((grid[startRow][startColumn].flags & 0x100) != 256)) {
				startRow--;
			}

			// A vertical word's clue sits above its first letter (4096), left of it (65536) or
			// right of it (32768), tried in that order.
			if ((grid[startRow][startColumn].flags & 0x100) == 256) {
				if (((startRow - 1) >= 0)
						&& ((grid[startRow - 1][startColumn].flags & 0x1000) == 4096)) {
					clueRow = startRow - 1;
					clueColumn = startColumn;
				} else if (((startColumn - 1) >= 0)
						&& ((grid[startRow][startColumn - 1].flags & 0x10000) == 65536)) {
					clueRow = startRow;
					clueColumn = startColumn - 1;
				} else if (((startColumn + 1) <= columns - 1)
						&& ((grid[startRow][startColumn + 1].flags & 0x8000) == 32768)) {
					clueRow = startRow;
					clueColumn = startColumn + 1;
				}

				// remove the word led by that clue
				clearCell(clueRow, clueColumn);
			}
		}

		// letter of a horizontal word: find its first letter and the clue beside it
		if ((grid[row][column].flags & 0x10) == 16) {
			// Flags are read again after the vertical word was removed; clearCell strips only the
			// vertical bits from a crossing cell, so 0x10 is still set here.
			acrossRow = row;
			int col = column;

			// find word origin
			while ((col >= 0) && ((grid[acrossRow][col].flags & 0x40) != 64)) {
				col--;
			}

			// A horizontal word's clue sits left of its first letter (2048), above it (16384) or
			// below it (8192).
			if ((grid[acrossRow][col].flags & 0x40) == 64) {
				if (((col - 1) >= 0)
						&& ((grid[acrossRow][col - 1].flags & 0x800) == 2048)) {
					clueRow = acrossRow;
					clueColumn = col - 1;
				} else if (((acrossRow - 1) >= 0)
						&& ((grid[acrossRow - 1][col].flags & 0x4000) == 16384)) {
					clueRow = acrossRow - 1;
					clueColumn = col;
				} else if (((acrossRow + 1) < rows)
						&& ((grid[acrossRow + 1][col].flags & 0x2000) == 8192)) {
					clueRow = acrossRow + 1;
					clueColumn = col;
				}

				// remove the word led by that clue
				clearCell(clueRow, clueColumn);
			}
		}

		// A clue cell has neither letter bit, so only this branch applies to it.
		if ((grid[row][column].flags & 8) == 8) {
			clearCell(row, column);
		}

		return true;
	}


	/**
	 * Empties each cell through Cell.clearLetter; pendingMoves and placedWords are left for reset
	 * at the next run.
	 */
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

			// While running is false the thread only sleeps, waking once per sleepInterval.
			if (running) {

				// Fired before reset, so listeners see STATE_PREPARE on every start, including a
				// resumed one.
				fireStateChanged(STATE_PREPARE);

				// initialize on the very first run
				if (!initialized) {
					// Reached only when loadWords has not run; init creates new Random, listener
					// and bucket objects.
					init();
					initialized = true;
				}

				// A paused run keeps its grid and moves and goes on where it stopped.
				if (!paused || pendingMoves == null) {
					// reset clears the move history and placedWords but not the cells, so unless
					// resetCells was called a fresh run continues on the letters the grid still
					// holds.
					reset();
				}
				// Cleared before generate so a pause during this run shows up in the test below.
				paused = false;
				// Returns when the grid is full or running was cleared by pause, stop or
				// finishMove.
				generate();

				if (!paused) {
					// A run ended by a full grid, by stop or by running out of moves gets the
					// collision pass and STATE_DONE; a paused one gets neither.
					resolveCollisions();

					// A listener may start the next run from within this event.
					running = false;
					fireStateChanged(STATE_DONE);
				}
			}

			try {
				// stop interrupts this sleep so the loop sees thread == null without waiting.
				Thread.sleep(sleepInterval);
			} catch (InterruptedException e) {
			}
		}

	}

	public void setReporter(Widget reporter) {
		this.reporter = reporter;
	}

	/**
	 * Adds the entries of each active Folder in the table's enumeration order; that order decides
	 * which adjacent duplicates buildWordLengthIndex drops.
	 */
	public void loadWords(Hashtable words) {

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

	/**
	 * Only the first call creates the thread; later calls just set running, which the sleeping
	 * loop picks up on its next wake.
	 */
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
	 * Clearing running ends generate and nulling thread ends run; notifyAll needs this object's
	 * monitor, which the synchronized modifier provides.
	 */
	public synchronized void stop() {
		running = false;
		if (thread != null) {
			thread.interrupt();
		}
		thread = null;
		notifyAll();
	}

	/**
	 * Ends the current generate loop while keeping the grid and pendingMoves, which the next start
	 * continues from.
	 */
	public void pause() {
		paused = true;
		running = false;
	}

	/**
	 * Writes the letters of a word; axis 16 is horizontal, 32 vertical, and a
	 * direction other than 1 decides the axis.
	 */
	private final void writeWord(int axis, int row, int column, String word,
			int direction) {

		int size = word.length();
		// Bits are only set or cleared, never assigned, so a crossing cell keeps the other axis's
		// flags and ends up with both 0x10 and 0x20.
		grid[row][column].flags &= ~1;

		// With direction 1 the axis argument decides; any axis but 16 is written as vertical.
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

		// For "TEA" across at (2, 1): (2, 1) gets 0x40 and 0x10, (2, 2) 0x10 and (2, 3) 0x10 and
		// 0x80. There is no bounds check, so checkFit must have accepted the word first.
		if (axis == 16) {
			grid[row][column].flags |= 0x40;

			for (int col = 0; col < size; col++) {
				grid[row][column + col].letter = word.substring(col, col + 1);
				grid[row][column + col].flags &= ~1;
				grid[row][column + col].flags |= 0x10;
			}

			grid[row][column + size - 1].flags &= ~1;
			grid[row][column + size - 1].flags |= 0x80;
		} else {
			grid[row][column].flags |= 0x100;

			for (int i = 0; i < size; i++) {
				grid[row + i][column].letter = word.substring(i, i + 1);
				grid[row + i][column].flags &= ~1;
				grid[row + i][column].flags |= 0x20;
			}

			grid[row + size - 1][column].flags &= ~1;
			grid[row + size - 1][column].flags |= 0x200;
		}
	}

	/**
	 * Puts the clue cell for a word next to its first letter.
	 */
	private final void attachWord(int axis, int row, int column, Term term,
			int direction) {

		// With direction 1 and no free neighbour these stay -1 and no clue is written.
		int clueRow = -1;
		int clueColumn = -1;
		int flag = -1;

		// A clue direction fixes the clue cell relative to the first letter, the reverse of
		// placeWord's shift: 8192 with a word at (5, 1) puts the clue at (6, 1).
		if (direction != 1) {
			switch (direction) {
			case 2048:
				clueRow = row;
				clueColumn = column - 1;
				flag = 2048;
			break;
			case 4096:
				clueRow = row - 1;
				clueColumn = column;
				flag = 4096;
			break;
			case 8192:
				clueRow = row + 1;
				clueColumn = column;
				flag = 8192;
			break;
			case 16384:
				clueRow = row - 1;
				clueColumn = column;
				flag = 16384;
			break;
			case 32768:
				clueRow = row;
				clueColumn = column + 1;
				flag = 32768;
			break;
			case 65536:
				clueRow = row;
				clueColumn = column - 1;
				flag = 65536;
			break;
			default:
				break;
			}

		} else {
			// With direction 1 the first free neighbour wins: left, above, below for a horizontal
			// word; above, left, right for a vertical one.
			if (axis == 16) {
				if ((column > 0) && (grid[row][column - 1].flags == 1)) {
					clueRow = row;
					clueColumn = column - 1;
					flag = 2048;
				} else if ((row > 0)
						&& (grid[row - 1][column].flags == 1)) {
					clueRow = row - 1;
					clueColumn = column;
					flag = 16384;
				} else if ((row < rows - 1)
						&& (grid[row + 1][column].flags == 1)) {
					clueRow = row + 1;
					clueColumn = column;
					flag = 8192;
				}

			} else {
				if ((row > 0) && (grid[row - 1][column].flags == 1)) {
					clueRow = row - 1;
					clueColumn = column;
					flag = 4096;

				} else if ((column > 0)
						&& (grid[row][column - 1].flags == 1)) {
					clueRow = row;
					clueColumn = column - 1;
					flag = 65536;
				} else if ((column < columns - 1)
						&& (grid[row][column + 1].flags == 1)) {
					clueRow = row;
					clueColumn = column + 1;
					flag = 32768;
				}
			}
		}

		// Make the tip
		if ((clueRow != -1) && (clueColumn != -1)) {
			// Assigning the flags drops the free bit, leaving 8 and exactly one direction bit.
			grid[clueRow][clueColumn].letter = term;
			grid[clueRow][clueColumn].flags = 8 | flag;
		}

	}

	/**
	 * Check if a term fits in a specific spot of the grid.
	 * Returns the number of letters already in place, or a negative code.
	 */
	private final int checkFit(int axis, int row, int column, String word,
			int direction) {

		// Results of 0 or more mean the word fits. Horizontal rejections: -1 too long, -12 row 0,
		// -2 or -9 letter before or after, -4 conflict, -3 touching word, -10 no free clue cell;
		// vertical: -5, -13, -6, -10, -8, -7, -11 in the same order.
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

			// A 3-letter word at column 2 of a 5-column grid passes, since 2 + 3 = 5 is not
			// greater than 5.
			if ((column + size) > columns) {
				return -1;
			}
			// Row 0 never holds a horizontal word, and column 0 never holds a vertical one (-13
			// below).
			if (row == 0) {
				return -12;
			}

			// test twice for breaks/space in words

			if ((column > 0)
					&& (0xb & grid[row][column - 1].flags) == 0) {
				// Mask 0xb includes the free bit 1 and the clue bit 8, so zero means the cell
				// before the word is a letter, which would join the two words.
				return -2;
			}

			// Same test for the cell just past the last letter.
			if (((column + size) < columns)
					&& (0xb & grid[row][column + size].flags) == 0) {
				return -9;
			}
			// A cell that is not free must already hold the same one-letter String.
			for (int col = 0; col < size; col++) {
				if ((grid[row][column + col].flags != 1)
						&& (!((grid[row][column + col].letter)
								.equals(word.substring(col, col + 1))))) {

					return -4;
				}

				// Also rejects a letter whose right neighbour is already a horizontal letter, or
				// that lies directly below the last letter (0x200) or directly above the first
				// letter (0x100) of a vertical word, which would extend that word.
				if ((((column + col) < columns - 1) && ((0x10 & grid[row][column
						+ col + 1].flags) == 16))
						|| ((row > 0) && ((0x200 & grid[row - 1][column
								+ col].flags) == 512))
						|| ((row < rows - 1) && ((0x100 & grid[row + 1][column
								+ col].flags) == 256))) {

					return -3;
				}

				// Counts letters already in place, i.e. crossings.
				if (grid[row][column + col].letter != null) {
					count++;
				}
			}
			// free cell to the left
			if ((((direction == 2048) || (direction == 1)) && (column > 0))
					&& ((grid[row][column - 1].flags & 1) == 1)) {
				// The clue needs a free cell on the side its direction names; direction 1 accepts
				// any of the three sides.
				return count;
			}

			// free cell below
			if ((((direction == 8192) || (direction == 1))
					&& (row < rows - 1))
					&& ((grid[row + 1][column].flags & 1) == 1)) {
				return count;
			}

			// free cell above
			return (((direction != 16384) && (direction != 1)) || (row <= 0))
					|| ((grid[row - 1][column].flags & 1) != 1) ? -10
					: count;

		}

		// Vertical checks mirror the horizontal ones, with the clue above (4096), left (65536) or
		// right (32768) of the first letter.
		if ((row + size) > rows) {
			return -5;
		}

		if (column == 0) {
			return -13;
		}

		// test twice for breaks/space in words
		if (((row > 0) && (0xb & grid[row - 1][column].flags) == 0)) {
			return -6;
		}

		if (((row + size) < rows)
				&& (0xb & grid[row + size][column].flags) == 0) {
			return -10;
		}

		for (int i = 0; i < size; i++) {
			if ((grid[row + i][column].flags != 1)
					&& (!((grid[row + i][column].letter)
							.equals(word.substring(i, i + 1))))) {
				return -8;
			}

			// Rejects when the cell below is a vertical letter, or a horizontal word ends just
			// left (0x80) or starts just right (0x40) of this letter.
			if ((((row + i) < (rows - 1)) && ((0x20 & grid[row + i + 1][column].flags) == 32))
					|| ((column > 0) && ((0x80 & grid[row + i][column - 1].flags) == 128))
					|| ((column < (columns - 1)) && ((0x40 & grid[row + i][column + 1].flags) == 64))) {
				return -7;
			}

			if (grid[row + i][column].letter != null) {
				count++;
			}
		}

		if ((((direction == 4096) || (direction == 1)) && (row > 0))
				&& ((grid[row - 1][column].flags & 1) == 1)) {

			return count;
		}

		if ((((direction == 65536) || (direction == 1)) && (column > 0))
				&& ((grid[row][column - 1].flags & 1) == 1)) {
			return count;
		}

		// A vertical word at (1, 3) with direction 32768 fits only if (1, 4) is free; otherwise
		// -11.
		return (((direction == 32768) || (direction == 1))
				&& (column < columns - 1) && ((grid[row][column + 1].flags & 1) == 1)) ? count
				: -11;
	}

	/**
	 * Swaps diagonal neighbour clues whose words would cross and turns their directions.
	 */
	private final void resolveCollisions() {

		// A 16384 clue at (row, col) and a 65536 clue at (row + 1, col - 1) both lead words from
		// (row + 1, col). The pass turns them into 2048 and 4096 and swaps the two Cell objects,
		// so the horizontal clue ends up left of the shared first letter and the vertical one
		// above it: 16384 at (0, 3) and 65536 at (1, 2) become 4096 at (0, 3) and 2048 at (1, 2).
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

		// Fired even when no pair was found.
		fireStateChanged(STATE_PLACE);
	}

	/**
	 * Places a random candidate of the move and records the word's extent.
	 * Returns the number of candidates left, or -1 if there was none.
	 */
	private final int applyMove(PuzzleSpec spec) {
		// Each call removes one slot, so repeated calls from finishMove try the move's remaining
		// candidates in random order until none is left.
		int size = spec.words.size();
		
		if (size == 0) {
			return -1;
		}
		
		int lastIndex = size - 1;
		// Slots from collectMatches hold the word's first letter, which writeWord and attachWord
		// take directly.
		WordSlot slot = (WordSlot) spec.words.remove(random.nextInt(size));

		writeWord(1, slot.row, slot.column,
				slot.word.pattern, slot.direction);

		slot.word.index = wordCount++;
		attachWord(1, slot.row, slot.column, slot.word,
				slot.direction);

		// extent is the last letter's offset: a 5-letter 4096 word at (2, 3) gets its clue at (1,
		// 3) and ends at (6, 3).
		int extent = slot.word.pattern.length() - 1;
		// The word's first and last letters and its clue cell are kept for cancelMovesAt and
		// clearCell.
		spec.startColumn = slot.column;
		spec.startRow = slot.row;

		switch (slot.direction) {
		case 2048:
			spec.clueColumn = slot.column - 1;
			spec.clueRow = slot.row;
			spec.endColumn = slot.column + extent;
			spec.endRow = slot.row;
			break;
		case 4096:
			spec.clueColumn = slot.column;
			spec.clueRow = slot.row - 1;
			spec.endColumn = slot.column;
			spec.endRow = slot.row + extent;
			break;
		case 8192:
			spec.clueColumn = slot.column;
			spec.clueRow = slot.row + 1;
			spec.endColumn = slot.column + extent;
			spec.endRow = slot.row;
			break;
		case 16384:
			spec.clueColumn = slot.column;
			spec.clueRow = slot.row - 1;
			spec.endColumn = slot.column + extent;
			spec.endRow = slot.row;
			break;
		case 32768:
			spec.clueColumn = slot.column + 1;
			spec.clueRow = slot.row;
			spec.endColumn = slot.column;
			spec.endRow = slot.row + extent;
			break;
		case 65536:
			spec.clueColumn = slot.column - 1;
			spec.clueRow = slot.row;
			spec.endColumn = slot.column;
			spec.endRow = slot.row + extent;
			break;
		default:
			System.out.print("\n- Falscher Eintrag, das muss ein Bug sein. -\n");
			break;
		}

		placedWords.add(slot.word);
		spec.placedWord = slot.word;
		spec.direction = slot.direction;
		
		fireStateChanged(STATE_PLACE);
		// A result of 0 still means a word was placed; only -1 tells finishMove the move is
		// exhausted.
		return lastIndex;
	}


	/**
	 * Collect candidates from neighboring cells
	 */
	private final int collectCandidates(PuzzleSpec spec) {

		// Probes every position where a word could use this free cell as its clue or as its first
		// letter, one bucket per probe, at most eight. Every candidate therefore occupies the
		// cell, so each applied move consumes it. Returns the total number of matches found,
		// including those discarded below.
		String letters = "";

		int n = 0;
		int offset = 0;
		boolean foundSomething = false;

		// At (0, 0) only the below and right probes run.
		if ((spec.column == 0) && (spec.row == 0)) { }
		else {
			if (spec.column != 0) {
				letters = readWordPattern(spec.row,
						spec.column - 1, 32768);

				if (letters.length() > 1) {
					n += collectMatches(buckets[offset++], letters,
							spec.row, spec.column - 1, 32768);
				}

				letters = readWordPattern(spec.row + 1,
						spec.column, 4096);

				if (letters.length() > 1) {
					n += collectMatches(buckets[offset++], letters,
							spec.row + 1, spec.column, 4096);
				}
			}

			if (spec.row != 0) {
				letters = readWordPattern(spec.row - 1,
						spec.column, 8192);

				if (letters.length() > 1) {
					n += collectMatches(buckets[offset++], letters,
							spec.row - 1, spec.column, 8192);
				}

				letters = readWordPattern(spec.row,
						spec.column + 1, 2048);

				if (letters.length() > 1) {
					n += collectMatches(buckets[offset++], letters,
							spec.row, spec.column + 1, 2048);
				}
			}

			// These two probes treat the cell itself as a first letter: a horizontal word with its
			// clue below (8192) or a vertical one with its clue to the right (32768).
			letters = readWordPattern(spec.row, spec.column,
					8192);

			if (letters.length() > 1) {
				n += collectMatches(buckets[offset++], letters,
						spec.row, spec.column, 8192);
			}

			letters = readWordPattern(spec.row, spec.column,
					32768);

			if (letters.length() > 1) {
				n += collectMatches(buckets[offset++], letters,
						spec.row, spec.column, 32768);
			}
		}

		// Probe below, except in the next-to-last row at columns 1 and 2
		// or when the cell below-left is still free
		if ((spec.row != rows - 2 || (spec.column != 1 && spec.column != 2))
			&& (spec.row != rows - 2 || spec.column <= 0 || grid[spec.row + 1][spec.column - 1].flags != 1)) {
			letters = readWordPattern(spec.row + 1,
					spec.column, 16384);

			if (letters.length() > 1) {
				n += collectMatches(buckets[offset++], letters,
						spec.row + 1, spec.column, 16384);
			}
		}

		// Probe to the right, except in the next-to-last column at rows 1 and 2
		// or when the cell above-right is still free
		if ((spec.column != columns - 2 || (spec.row != 1 && spec.row != 2))
			&& (spec.column != columns - 2 || spec.row <= 0 || grid[spec.row - 1][spec.column + 1].flags != 1)) {
			letters = readWordPattern(spec.row,
					spec.column + 1, 65536);

			if (letters.length() > 1) {
				n += collectMatches(buckets[offset++], letters,
						spec.row, spec.column + 1, 65536);
			}
		}

		// Extract candidates from discovered words by making
		// series of random picks from places with words
		for (int attempt = 0; attempt < maxAttempts && !foundSomething; attempt++) {
			// Each round takes one random slot from every non-empty bucket; foundSomething becomes
			// true once all eight are empty. Buckets of 25 and 3 give three rounds of two picks
			// and seven of one, so 13 slots reach spec.words and 15 are dropped.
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
			// Leftovers are dropped so the shared buckets start empty for the next cell.
			buckets[k].clear();
		}

		// generate only compares this with 0; it can exceed spec.words.size().
		return n;

	}

	private final void fireStateChanged(int state) {
		
		// Set before listeners run, so getState inside a listener returns the state being
		// reported.
		this.state = state;
		// Listeners added during this notification are not called until the next one.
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

		// Each step takes the first free cell and either places a word covering it or backtracks;
		// the loop ends when no free cell is left or running is cleared.
		boolean gridFull = false;
		PuzzleSpec spec = null;

		cellList = new ArrayList();

		for (int row = 0; row < rows; row++) {
			for (int column = 0; column < columns; column++) {
				cellList.add(grid[row][column]);
			}
		}

		// Sorted once per run; findNextCell then takes free cells in this order.
		Collections.sort(cellList);

		while (!gridFull && running) {
			spec = findNextCell(0);

			if (spec == null) {
				// no more cells available, the grid is full
				gridFull = true;
			} else {
				// finishMove leaves the cell free, so a later step may choose it again; a second
				// failure there in a row triggers the wider cancellation in finishMove.
				if (collectCandidates(spec) == 0) {
					// no match for this cell, back up
					finishMove(spec);
				} else {
					// place one candidate and remember the move
					applyMove(spec);
					// The spec keeps its unused candidates so finishMove can retry this move
					// later.
					pendingMoves.add(spec);
				}
			}
		}
	}

	private final int collectMatches(ArrayList category, String word,
			int row, int column, int direction) {

		// Adds to category every unplaced term that matches word, or a prefix of it ending just
		// before a wildcard, and that checkFit accepts with its first letter at (row, column);
		// returns how many were added.
		if (word == null) {
			return 0;
		}

		int len = word.length();
		Iterator iter;
		Term candidate;
		char[] letters;
		int wildcard = '?';
		int count = 0;

		// Patterns too long for the index are cut to wordsByLength.size() letters so the lookup
		// below stays in range; with 25 lists a 30-letter pattern becomes 25 letters.
		if (word.length() - 2 >= wordsByLength.size()) {
			word = word.substring(0, wordsByLength.size());
		}

		while (len > 1) {
			// Assume we don't have to skip
			boolean skip = false;

			// Skip words ending next to the bottom or right edge
			if (column == columns - 2
					&& (direction & 0x19000) != 0
					&& (row + len == (rows - 1) || row
							+ len == (rows - 2))) {
				// 0x19000 holds the three vertical clue bits and 0x6800 the three horizontal ones.
				// A vertical word in the last two columns, or a horizontal one in the last two
				// rows, may not stop one or two cells short of the edge: with 10 rows, a 3-letter
				// word from row 5 in the next-to-last column covers rows 5 to 7 and is skipped.
				skip = true;
			}

			if (row == rows - 2
					&& (direction & 0x6800) != 0
					&& (column + len == (columns - 1) || column + len == columns - 2)) {
				skip = true;
			}

			if (column == columns - 1
					&& (direction & 0x19000) != 0
					&& ((row + len) >= (rows - 2) && (row + len) <= (rows - 1))) {
				skip = true;
			}

			if (row == rows - 1
					&& (direction & 0x6800) != 0
					&& ((column + len) >= (columns - 2) && (column + len) <= (columns - 1))) {
				skip = true;
			}

			if (!skip) {
				// Iterate over the specified list of words
				letters = word.toCharArray();
				// Lists are indexed by length minus 2.
				iter = ((ArrayList) wordsByLength.get(word.length() - 2))
						.iterator();

				while (iter.hasNext()) {
					candidate = (Term) iter.next();

					boolean match = true;
					// Every letter is compared without stopping at the first mismatch; '?' matches
					// anything.
					for (int i = 0; i < letters.length; i++) {
						if ((letters[i] != wildcard)
								&& (candidate.pattern.charAt(i) != letters[i])) {
							match = false;
						}
					}
					
					// Determine if this word fits
					if (match && (checkFit(1, row, column, candidate.pattern, direction) > -1)) {
						// placedWords is scanned for an equal pattern, so a word already on the
						// grid is not offered again.
						Iterator iter2 = placedWords.iterator();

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
									row));
							count++;
						}
					}
				}
			}

			// Shortens the pattern to end before its last wildcard at or before len: "A?B??" is
			// tried at lengths 5, 4 and 3, then lastIndexOf gives 1 and the loop ends. A pattern
			// without '?' gets -1 and is tried only at full length.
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
	private final String readWordPattern(int row, int column, int direction) {

		// Builds the pattern a word starting here must match: '?' for a free cell and the letter
		// of any crossing word, up to the first clue, the first letter running the same way, or
		// the edge. Across, a free cell, a vertical "T", a free cell and a clue give "?T?".
		int n = 0;
		boolean stop = false;
		StringBuffer result = new StringBuffer(25);

		// Callers probe row + 1 and column + 1, which may equal rows or columns; both give an
		// empty pattern.
		if ((row == rows) || (column == columns)) {
			return result.toString();
		}

		switch (direction) {
		case 2048:
		case 8192:
		case 16384:
			while (!stop && ((n + column) < columns)) {
				// A clue cell ends the run and is not included.
				if ((grid[row][n + column].flags & 8) == 8) {
					break;
				}

				if (grid[row][n + column].flags == 1) {
					result.append('?');
				} else if ((grid[row][n + column].flags & 0x10) == 16) {
					// A letter already running the same way ends the run without being added.
					stop = true;
				} else if ((grid[row][n + column].flags & 0x20) == 32) {
					result.append(
							grid[row][n + column].letter
									.toString());
				}

				n++;
			}
		break;
		case 4096:
		case 32768:
		case 65536:
			while (!stop && ((n + row) < rows)) {
				if ((grid[n + row][column].flags & 8) == 8) {
					break;
				}

				if (grid[n + row][column].flags == 1) {
					result.append('?');
				} else if ((grid[n + row][column].flags & 0x20) == 32) {
					stop = true;
				} else if ((grid[n + row][column].flags & 0x10) == 16) {
					result
							.append(grid[n + row][column].letter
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

		// Only cells whose flags equal exactly 1 count as free; with skip 0, which generate
		// passes, the first such cell in cellList is used. Returns null when none is left, which
		// generate treats as a full grid.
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
			// The new spec has an empty candidate list for collectCandidates to fill.
			spec = new PuzzleSpec();
			spec.words = new ArrayList();
			spec.column = currentCell.column;
			spec.row = currentCell.row;
		}

		return spec;
	}

	private final void finishMove(PuzzleSpec lmr) {

		// Cancel words ending up-right or down-left of this cell
		int row = lmr.row;
		// Called when the cell in lmr has no candidates. Vertical words ending one row up and one
		// or two columns right, and horizontal words ending one column left and one or two rows
		// down, are cancelled first, which frees cells next to the stuck one.
		int column = lmr.column;

		if (row > 0 && column < columns - 2
				&& (grid[row - 1][column + 1].flags & 0x200) == 512) {
			cancelMovesAt(row - 1, column + 1);
		}

		if (row > 0 && column < columns - 3
				&& (grid[row - 1][column + 2].flags & 0x200) == 512) {
			cancelMovesAt(row - 1, column + 2);
		}

		if (row < rows - 2 && column > 0
				&& (grid[row + 1][column - 1].flags & 0x80) == 128) {
			cancelMovesAt(row + 1, column - 1);
		}

		if (row < rows - 3 && column > 0
				&& (grid[row + 2][column - 1].flags & 0x80) == 128) {
			cancelMovesAt(row + 2, column - 1);
		}
		
		// Can't find any setups, try backing up
		if (row == lastRow && column == lastColumn) {
			// Try eliminating to the right or below
			int limit = 0;
			int offset = 1;

			// On a second failure at the same cell, up to four words covering cells to the right
			// or, with equal chance, below are cancelled.
			if (random.nextInt(2) == 0) {
				while (column + offset < columns && limit < 4) {
					// Work right
					cancelMovesAt(row, column + offset);
					offset++;
					limit++;
				}
			} else {
				while (row + offset < rows && limit < 4) {
					// Work down
					cancelMovesAt(row + offset, column);
					offset++;
					limit++;
				}
			}
		}


		// Save last Location(s)
		lastColumn = column;
		lastRow = row;

		// Retract the last move and try another of its candidates
		if (pendingMoves.size() > 0) {
			// The newest move's word is cleared and another of its saved candidates placed;
			// clearCell does nothing if a cancellation above already removed that word.
			lmr = (PuzzleSpec) pendingMoves.getLast();
			
			// Remove the word and retract
			clearCell(lmr.clueRow, lmr.clueColumn);
			
			// Try replacing it
			while (applyMove(lmr) < 0 && pendingMoves.size() > 0) {
				// The LMR failed, delete it or abort
				pendingMoves.remove(lmr);
				
				// An exhausted move is dropped and the one before it cleared and retried; when
				// none is left the run ends with status STATE_DONE.
				if (pendingMoves.size() > 0) {
					lmr = (PuzzleSpec) pendingMoves.getLast();
				} else {
					running = false;
					status = STATE_DONE;						
				}
				
				clearCell(lmr.clueRow, lmr.clueColumn);
			}
		} else {
			running = false;
			status = STATE_DONE;
		}
		
		// Fired on every backtrack, whether or not a move was replaced.
		fireStateChanged(STATE_CHECK);
	}

	
	/**
	 * Resets the move history before a new run.
	 */
	private final void reset() {
		// The grid is not touched; resetCells clears the letters.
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
		// One bucket per probe in collectCandidates, which uses at most eight.
		buckets = new ArrayList[8];
		
		for (int i = 0; i < buckets.length; i++) {
			buckets[i] = new ArrayList();
		}
	}
	
	/**
	 * Sorts the loaded words into lists by length, skipping consecutive duplicates.
	 */
	private final void buildWordLengthIndex() {

		// Words shorter than 2 letters, or longer than both grid dimensions, are left out. A word
		// is skipped only when its pattern equals the entry just before it in wordList, so
		// duplicates that are not adjacent both stay.
		Iterator iter;
		Term current;
		wordsByLength = new ArrayList();

		// 25 lists cover lengths 2 to 26; longer words grow the list, so a 30-letter word makes it
		// 29 long and index 28 exists.
		for (int i = 0; i < 25; i++) {
			wordsByLength.add(new ArrayList());
		}

		// Set here so run does not call init again after loadWords.
		initialized = true;
		current = null;
		iter = wordList.iterator();

		if (iter.hasNext()) {
			Term word = (Term) iter.next();
			int len = word.pattern.length();
			
			if ((len > 1) && ((len <= columns) || (len <= rows))) {
				
				// grow the index for longer words
				while (wordsByLength.size() < (len - 1)) {
					wordsByLength.add(new ArrayList());
				}
				
				((ArrayList) wordsByLength.get(len - 2)).add(word);
			}
			
			while (iter.hasNext()) {
				current = (Term) iter.next();
				if (!word.pattern.equals(current.pattern)) {
					len = current.pattern.length();
					if ((len > 1) && ((len <= columns) || (len <= rows))) {
						while (wordsByLength.size() < (len - 1)) {
							wordsByLength.add(new ArrayList());
						}
						((ArrayList) wordsByLength.get(len - 2)).add(current);
					}
				}
				
				// The next entry is compared with this one even when this one was not indexed.
				word = current;
			}
		}
	}

	
	/**
	 * Removes the clue at the given cell and the letters of its word.
	 */
	private final void clearCell(int clueRow, int clueColumn) {
		// The clue's direction bit gives the word's first letter and axis, the same mapping as
		// placeWord. A cell with no direction bit, such as one already free, is left unchanged.
		int row = -1;
		int col = -1;
		int direction = 1;

		// Get the word type hanging off this location
		if ((grid[clueRow][clueColumn].flags & 0x800) == 2048) {
			direction = 16;
			row = clueRow;
			col = clueColumn + 1;
		} else if ((grid[clueRow][clueColumn].flags & 0x2000) == 8192) {
			direction = 16;
			row = clueRow - 1;
			col = clueColumn;
		} else if ((grid[clueRow][clueColumn].flags & 0x4000) == 16384) {
			direction = 16;
			row = clueRow + 1;
			col = clueColumn;
		} else if ((grid[clueRow][clueColumn].flags & 0x1000) == 4096) {
			direction = 32;
			row = clueRow + 1;
			col = clueColumn;
		} else if ((grid[clueRow][clueColumn].flags & 0x10000) == 65536) {
			direction = 32;
			row = clueRow;
			col = clueColumn + 1;
		} else if ((grid[clueRow][clueColumn].flags & 0x8000) == 32768) {
			direction = 32;
			row = clueRow;
			col = clueColumn - 1;
		} else {
			return;
		}

		// Remove this word
		placedWords.remove(grid[clueRow][clueColumn].letter);
		// With the Term removed from placedWords, the count drops and the clue cell turns free
		// with no letter.
		wordCount--;
		grid[clueRow][clueColumn].flags = 1;
		grid[clueRow][clueColumn].letter = null;

		// Now locate the end and delete
		if (direction == 16) {
			// Cells not crossed by a vertical word become free; a crossing cell keeps its letter
			// and vertical bits and only loses 0x10 and 0x40 along the word, or 0x10 and 0x80 at
			// its end.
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
			// Same for a vertical word: crossing cells lose 0x20 and 0x100 along the word and 0x20
			// and 0x200 at its last letter.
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
	private final void cancelMovesAt(int row, int column) {

		// Searches from the oldest move; a move matches when the cell lies between its start and
		// end in the same column or the same row. Only the first match is cleared and removed.
		PuzzleSpec lmr = null;
		boolean found = false;
		int n = 0;
		Iterator iter = pendingMoves.iterator();

		while (iter.hasNext() && !found) {
			lmr = (PuzzleSpec) iter.next();

			if (lmr.startColumn == column && row >= lmr.startRow
					&& row <= lmr.endRow) {
				found = true;
			} else if (lmr.startRow == row && column >= lmr.startColumn
					&& column <= lmr.endColumn) {
				found = true;
			}
			n++;
		}

		// LMR found
		if (found) {
			// Remove the word and retract
			clearCell(lmr.clueRow, lmr.clueColumn);
			// Later moves stay in pendingMoves in their order.
			pendingMoves.remove(lmr);
		}
	}

	
}
