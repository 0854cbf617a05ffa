package ch.tea.toohot.crossword;

import ch.tea.toohot.board2.Cell;
import ch.tea.toohot.board2.Puzzle;
import ch.tea.toohot.entries.Folder;
import ch.tea.toohot.model.SortKey;
import ch.tea.toohot.model.Term;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Random;
import java.util.Vector;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/*
 * Fills the free word slots of a given grid with words of the active databases, in a background
 * thread. A slot is a run of letter cells (type 1, or undefined type 0, as WordGrid reads words)
 * across or down, ended by the grid edge, any other cell or a bar, at least the minimum word
 * length long. Letters already in the grid stay and must be matched; blocks and clues stay.
 * Each complete fill not found before is reported with state 4 (STATE_DONE).
 */
public class FillingCompiler implements Runnable {

	/** Steps of one search before it starts again with the candidates in a new order. */
	private static final int STEP_LIMIT = 20000;

	/** Searches in a row without a new fill before the compiler gives up. */
	private static final int ATTEMPT_LIMIT = 25;

	/** Milliseconds between two progress reports. */
	private static final long REPORT_INTERVAL = 500;

	/*
	 * Clue arrows that lead an across or a down word, with the step from the word's first letter
	 * back to the clue cell (row, column); see the arrow codes of board2.Cell.
	 */
	private static final int[][] ACROSS_ARROWS = { { 1, 0, -1 }, { 6, -1, 0 }, { 11, 1, 0 } };
	/**
	 * For arrow 4, {4, -1, 0} looks at the cell above the word's first letter, which matches the
	 * step of arrow 4 in Puzzle.
	 */
	private static final int[][] DOWN_ARROWS = { { 2, 0, -1 }, { 4, -1, 0 }, { 9, 0, 1 } };

	/**
	 * Minimum slot and word length; setWordLength never lets it drop below 2.
	 */
	private int wordLength = 2;
	private Puzzle layout;
	private int rows, columns;

	/** Letter of each cell in the search, 0 for none; the layout's letters are fixed. */
	private char[] letters;
	/**
	 * Indexed row * columns + column; in a 10 column grid, row 2 column 3 is index 23.
	 */
	private char[] fixedLetters;

	/**
	 * Free slots only, in row order of their first cell, with the across slot before the down slot
	 * of the same cell.
	 */
	private ArrayList slots = new ArrayList();
	private Hashtable wordsByLength = new Hashtable();
	/**
	 * Normalized words of the current search, so that one fill never uses a word twice.
	 */
	private HashSet usedWords = new HashSet();
	/**
	 * Letter strings of fills already reported. collectWords clears it, so with a new word list an
	 * earlier fill can be reported again.
	 */
	private HashSet foundFills = new HashSet();
	private Vector results = new Vector();
	private Puzzle result;

	private Vector listeners = new Vector();
	private ChangeEvent changeEvent = null;
	private Random random = new Random();

	/**
	 * thread and running are written without the lock by finish and stopFilling and are read by
	 * the search thread.
	 */
	private volatile Thread thread = null;
	private volatile boolean running = false;
	private volatile int state = CrosswordCompiler.STATE_CHECK;
	private int steps;
	private long lastReport;

	/** A word slot: its first cell, direction, length, cells and the word placed in it. */
	private static class Slot {
		int row, column, length;
		boolean across;
		int[] cells;
		ArrayList candidates = new ArrayList();
		Term term = null;
		String word = null;
	}

	public FillingCompiler() {
	}

	public void setWordLength(int length) {
		wordLength = Math.max(2, length);
	}

	/**
	 * Call before collectWords, because this rebuilds the slots whose candidate lists collectWords
	 * fills.
	 */
	public synchronized void setGrid(Puzzle puzzle) {
		layout = puzzle;
		rows = puzzle.getRowCount();
		columns = puzzle.getColumnCount();
		fixedLetters = new char[rows * columns];
		for (int r = 0; r < rows; r++)
			for (int c = 0; c < columns; c++) {
				String s = puzzle.getCell(r, c).getLetter();
				// Only the first non-blank character of a letter counts, upper-cased; block and
				// clue cells keep 0.
				if (isLetterCell(r, c) && s != null && s.trim().length() > 0)
					fixedLetters[r * columns + c] = Character.toUpperCase(s.trim().charAt(0));
			}
		letters = fixedLetters.clone();
		findSlots();
		result = buildGrid();
	}

	public void addChangeListener(ChangeListener listener) {
		listeners.add(listener);
	}

	/**
	 * Takes the words of the active folders as candidates, as CrosswordCompiler.loadWords does,
	 * and gives each free slot the words of its length that match its fixed letters.
	 */
	public synchronized void collectWords(Hashtable databases) {
		wordsByLength.clear();
		HashSet seen = new HashSet();
		for (Enumeration folders = databases.elements(); folders.hasMoreElements();) {
			Folder folder = (Folder) folders.nextElement();
			if (!folder.active || folder.entries == null)
				continue;
			for (Iterator it = folder.entries.iterator(); it.hasNext();) {
				Term term = (Term) it.next();
				if (term.pattern == null)
					continue;
				String word = normalize(term.pattern);
				// Duplicates are judged on word plus clue text, so one word with two different
				// clues is kept twice.
				if (word.length() < wordLength || !seen.add(word + "\n" + term.name))
					continue;
				Integer key = new Integer(word.length());
				if (wordsByLength.get(key) == null)
					wordsByLength.put(key, new ArrayList());
				((ArrayList) wordsByLength.get(key)).add(term);
			}
		}
		for (Iterator it = slots.iterator(); it.hasNext();) {
			Slot slot = (Slot) it.next();
			slot.candidates = new ArrayList();
			ArrayList words = (ArrayList) wordsByLength.get(new Integer(slot.length));
			if (words != null)
				for (Iterator w = words.iterator(); w.hasNext();) {
					Term term = (Term) w.next();
					// Candidates are checked against the fixed letters only; search checks them
					// again against the growing fill.
					if (fits(slot, normalize(term.pattern), fixedLetters))
						slot.candidates.add(term);
				}
		}
		foundFills.clear();
	}

	/** True when every free slot has at least one word that fits its fixed letters. */
	public synchronized boolean hasCandidates() {
		for (Iterator it = slots.iterator(); it.hasNext();)
			if (((Slot) it.next()).candidates.isEmpty())
				return false;
		return true;
	}

	/** Puts the candidates of every slot into a new random order and clears the search. */
	public synchronized void assignRandomWords() {
		for (Iterator it = slots.iterator(); it.hasNext();)
			Collections.shuffle(((Slot) it.next()).candidates, random);
		clearWords();
		result = buildGrid();
	}

	/** Starts the search thread, or lets it look for the next fill. */
	public synchronized void startFilling() {
		// Set before the thread starts, so getState reports placing at once.
		state = CrosswordCompiler.STATE_PLACE;
		running = true;
		if (thread == null) {
			thread = new Thread(this);
			thread.setPriority(Thread.MIN_PRIORITY);
			thread.setName("Filler");
			thread.start();
		}
		// Wakes the search thread from its 200 ms wait when it was paused.
		notifyAll();
	}

	/** Pauses the search; startFilling goes on with it. */
	public void finish() {
		running = false;
	}

	/** Ends the search thread. */
	public void stopFilling() {
		running = false;
		// The field is cleared first; run leaves its loop as soon as thread no longer names the
		// running thread.
		Thread t = thread;
		thread = null;
		if (t != null)
			t.interrupt();
	}

	public int getState() {
		return state;
	}

	/** The grid with the letters placed so far, or the committed fill after placeWords. */
	public synchronized Puzzle fillGrid() {
		return result;
	}

	/**
	 * Commits the fill: letters and slots' words into the grid, each word's clue into the clue
	 * cell whose arrow leads it, else onto its first letter as across or down clue.
	 */
	public synchronized void placeWords() {
		result = buildGrid();
		results = new Vector();
		for (Iterator it = slots.iterator(); it.hasNext();) {
			Slot slot = (Slot) it.next();
			if (slot.term == null)
				continue;
			results.add(new SortKey(slot.term.getPattern(), slot.term.getName()));
			placeClue(slot);
		}
	}

	/** SortKey(pattern, clue) of every word placed by placeWords. */
	public Vector getResults() {
		return results;
	}

	public void run() {
		Thread me = Thread.currentThread();
		int attempts = 0;
		while (thread == me) {
			synchronized (this) {
				if (!running) {
					try {
						// The wait releases the lock, so startFilling can get in, and its
						// notifyAll ends the wait early.
						wait(200);
					} catch (InterruptedException e) {
					}
					continue;
				}
				// Each search starts again from the fixed letters, with the candidates in their
				// current order.
				clearWords();
				steps = 0;
				lastReport = System.currentTimeMillis();
				int found = search();
				// Paused or stopped during the search, so nothing is reported.
				if (!running || thread != me)
					continue;
				if (found > 0) {
					attempts = 0;
					// Pauses after each fill. The next startFilling searches again, and foundFills
					// makes it skip this fill.
					running = false;
					foundFills.add(new String(letters));
					result = buildGrid();
					fireStateChanged(CrosswordCompiler.STATE_DONE);
				} else if (found < 0 && ++attempts < ATTEMPT_LIMIT) {
					// Out of steps: a new candidate order sends the next search down another path.
					// The 25th such search in a row gives up in the branch below.
					for (Iterator it = slots.iterator(); it.hasNext();)
						Collections.shuffle(((Slot) it.next()).candidates, random);
				} else {
					// every order was tried, or too many searches found nothing new
					attempts = 0;
					running = false;
					result = buildGrid();
					fireStateChanged(CrosswordCompiler.STATE_CHECK);
				}
			}
		}
	}

	/**
	 * Depth-first search, the slot with the fewest fitting words first. Returns 1 for a fill not
	 * found before, 0 when none is left, -1 when stopped or out of steps.
	 */
	private int search() {
		// Steps are counted over the whole search, not per slot. A cleared running flag also ends
		// it here with -1.
		if (!running || ++steps > STEP_LIMIT)
			return -1;
		// A snapshot at most every 500 ms; listeners run on this thread with the compiler's lock
		// held.
		if (System.currentTimeMillis() - lastReport > REPORT_INTERVAL) {
			lastReport = System.currentTimeMillis();
			result = buildGrid();
			fireStateChanged(CrosswordCompiler.STATE_PLACE);
		}
		Slot best = null;
		ArrayList bestWords = null;
		for (Iterator it = slots.iterator(); it.hasNext();) {
			Slot slot = (Slot) it.next();
			if (slot.word != null)
				continue;
			ArrayList words = new ArrayList();
			for (Iterator w = slot.candidates.iterator(); w.hasNext();) {
				Term term = (Term) w.next();
				String word = normalize(term.pattern);
				if (!usedWords.contains(word) && fits(slot, word, letters))
					words.add(term);
			}
			// The slot with the fewest fitting words goes first; on a tie the earlier slot stays.
			if (best == null || words.size() < bestWords.size()) {
				best = slot;
				bestWords = words;
			}
			// A free slot with no fitting word makes this branch a dead end, so the caller backs
			// out.
			if (words.isEmpty())
				return 0;
		}
		if (best == null)
			return foundFills.contains(new String(letters)) ? 0 : 1;

		for (Iterator w = bestWords.iterator(); w.hasNext();) {
			Term term = (Term) w.next();
			String word = normalize(term.pattern);
			// Saves the letters so that crossing cells written by this word are undone on
			// backtrack.
			char[] before = letters.clone();
			for (int i = 0; i < best.length; i++)
				letters[best.cells[i]] = word.charAt(i);
			best.term = term;
			best.word = word;
			usedWords.add(word);
			int found = search();
			// 1 or -1 ends the whole search at once and leaves the words in place for buildGrid.
			if (found != 0)
				return found;
			usedWords.remove(word);
			best.term = null;
			best.word = null;
			letters = before;
		}
		return 0;
	}

	private void findSlots() {
		slots.clear();
		for (int r = 0; r < rows; r++)
			for (int c = 0; c < columns; c++) {
				// An across slot starts at the left edge, after a non-letter cell, or after a cell
				// with a right bar (2).
				if (isLetterCell(r, c) && (c == 0 || !isLetterCell(r, c - 1) || layout.getCell(r, c - 1).hasBarrier(2))) {
					int n = 1;
					// Grows while the previous cell has no right bar; letters in columns 0 to 4
					// with a bar right of column 2 give runs of 3 and 2.
					while (c + n < columns && isLetterCell(r, c + n) && !layout.getCell(r, c + n - 1).hasBarrier(2))
						n++;
					addSlot(r, c, n, true);
				}
				// Down slots follow the same rule with the bottom bar (1).
				if (isLetterCell(r, c) && (r == 0 || !isLetterCell(r - 1, c) || layout.getCell(r - 1, c).hasBarrier(1))) {
					int n = 1;
					while (r + n < rows && isLetterCell(r + n, c) && !layout.getCell(r + n - 1, c).hasBarrier(1))
						n++;
					addSlot(r, c, n, false);
				}
			}
	}

	/** Adds a run of letter cells as a slot if it is a word and not filled in already. */
	private void addSlot(int row, int column, int length, boolean across) {
		if (length < wordLength)
			return;
		Slot slot = new Slot();
		slot.row = row;
		slot.column = column;
		slot.length = length;
		slot.across = across;
		slot.cells = new int[length];
		boolean free = false;
		for (int i = 0; i < length; i++) {
			slot.cells[i] = across ? row * columns + column + i : (row + i) * columns + column;
			// A run whose cells all hold fixed letters is not a slot, since there is nothing to
			// fill.
			free |= fixedLetters[slot.cells[i]] == 0;
		}
		if (free)
			slots.add(slot);
	}

	private boolean isLetterCell(int row, int column) {
		Cell cell = layout.getCell(row, column);
		// Undefined cells count as letter cells, so in an empty grid every run is a slot.
		return cell.hasType(1) || cell.hasType(0);
	}

	private boolean fits(Slot slot, String word, char[] grid) {
		if (word.length() != slot.length)
			return false;
		for (int i = 0; i < slot.length; i++) {
			char c = grid[slot.cells[i]];
			// 0 marks a free cell and matches any letter.
			if (c != 0 && c != word.charAt(i))
				return false;
		}
		return true;
	}

	private static String normalize(String pattern) {
		// Whitespace is removed and the word upper-cased so it compares to the upper-cased grid
		// letters; "ice cream" gives ICECREAM.
		return Term.stripHyphens(pattern).replaceAll("\\s", "").toUpperCase();
	}

	private void clearWords() {
		letters = fixedLetters.clone();
		usedWords.clear();
		for (Iterator it = slots.iterator(); it.hasNext();) {
			Slot slot = (Slot) it.next();
			slot.term = null;
			slot.word = null;
		}
	}

	/** A copy of the layout with the letters of the search written into its cells. */
	private Puzzle buildGrid() {
		Puzzle grid = layout.copy();
		for (int r = 0; r < rows; r++)
			for (int c = 0; c < columns; c++) {
				char letter = letters[r * columns + c];
				// Only letters placed by the search are written; the fixed letters already stand
				// in the copied layout.
				if (letter != 0 && fixedLetters[r * columns + c] == 0) {
					grid.getCell(r, c).setType(1);
					grid.getCell(r, c).setLetter(String.valueOf(letter));
				}
			}
		return grid;
	}

	private void placeClue(Slot slot) {
		int[][] arrows = slot.across ? ACROSS_ARROWS : DOWN_ARROWS;
		for (int i = 0; i < arrows.length; i++) {
			// A clue cell is used only when one of its arrows leads this very word.
			Cell clue = result.getCell(slot.row + arrows[i][1], slot.column + arrows[i][2]);
			if (clue == null || !(clue.hasType(3) || clue.hasType(4)))
				continue;
			if (clue.getClueArrow() == arrows[i][0]) {
				clue.setClue(slot.term.getName());
				return;
			}
			// Only a type 4 cell has a second clue to check.
			if (clue.hasType(4) && clue.getSecondClueArrow() == arrows[i][0]) {
				clue.setSecondClue(slot.term.getName());
				return;
			}
		}
		// With no leading clue cell, the clue goes onto the first letter, where Puzzle's across
		// and down lists read it.
		Cell first = result.getCell(slot.row, slot.column);
		if (slot.across)
			first.setClue(slot.term.getName());
		else
			first.setSecondClue(slot.term.getName());
	}

	private void fireStateChanged(int newState) {
		// Listeners are called on the search thread while the compiler's lock is held.
		state = newState;
		if (changeEvent == null)
			changeEvent = new ChangeEvent(this);
		for (int i = 0; i < listeners.size(); i++)
			((ChangeListener) listeners.elementAt(i)).stateChanged(changeEvent);
	}
}
