/*
 * Builds crossword fills on a background thread from the terms of every active folder passed to
 * the constructor. Each round rebuilds the grid, either empty or cloned from a layout given to
 * loadLayout, and then places words in four randomized phases. A round is kept as the best if it
 * placed at least as many words, and change listeners are told when the kept letters differ. The
 * grid is an array of Cells whose bit flags mark empty squares and the starts, bodies and ends of
 * words; fitScore reads those flags and placeWord writes them. toLayout and getPlacementList turn
 * the best round into a board Puzzle and a list of sort keys.
 */
package ch.tea.toohot.crossword;

import ch.tea.toohot.board2.GridConstants;
import ch.tea.toohot.board2.Puzzle;
import ch.tea.toohot.entries.Folder;
import ch.tea.toohot.model.SortKey;
import ch.tea.toohot.model.Term;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Random;
import java.util.Vector;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

public class CrosswordGenerator implements Runnable, CellFlags {

    /**
     * Grid of the round in progress, indexed [row][column]; resetCells replaces it at the start of
     * every round.
     */
    private Cell[][] grid;
    /**
     * Grid of the best round so far; null until keepImproved accepts a round, and toLayout reads
     * it.
     */
    private Cell[][] previousGrid = null;
    /**
     * Starting grid built by loadLayout; when set, every round clones it instead of starting
     * empty.
     */
    private Cell[][] seedGrid;

    private Folder folder = null;
    /**
     * Terms available for placing; loadLayout narrows it by removing words already in the seed
     * layout.
     */
    private Vector candidates = null;
    /**
     * PlacedWord records of the current round, in placement order; keepImproved compares their
     * count.
     */
    private Vector placements = null;
    private Vector bestPlacements;
    /**
     * Terms the last round could not place; keepImproved swaps in bestResults when a round is
     * rejected.
     */
    private Vector results;
    private Vector bestResults;
    private Random random = null;
    /**
     * Direction shared by fitScore and placeWord, which must both see the same value, so each
     * placement step sets it before testing.
     */
    private boolean acrossNext = true;
    private int width;
    private int height;

    public final static int MODE_A = 2;
    public final static int MODE_B = 3;

    public Thread worker;
    private boolean cancelled = false;

    private EventListenerList listeners;
    private ChangeEvent changeEvent;

    /**
     * Width and height stay 0 here, so loadLayout must size the grid before rounds run.
     */
    public CrosswordGenerator(Hashtable aFolders) {
        super();

        initialize(aFolders);
    }

    public CrosswordGenerator(Hashtable aFolders, int aWidth, int aHeight) {

        initialize(aFolders);
        width = aWidth;
        height = aHeight;
    }

    public void addChangeListener(ChangeListener aListener) {
        listeners.add(ChangeListener.class, aListener);
    }

    public Vector getResults() {
        return results;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    /**
     * Requires at least one accepted round, since it reads previousGrid. Squares without flag 1
     * become letter squares. Squares that start an across or a down word get consecutive numbers
     * in row-major order, and a square starting both gets a single number. Clues then go on each
     * placed word's start square: across words as the first clue, down words as the second. Words
     * from the seed layout are not in bestPlacements, so they get no clue.
     */
    public Puzzle toLayout() {

        int index = 1;
        Iterator it = bestPlacements.iterator();
        ch.tea.toohot.board2.Cell[][] data = new ch.tea.toohot.board2.Cell[height][];
        for (int y = 0; y < height; y++) {
            data[y] = new ch.tea.toohot.board2.Cell[width];
            for (int x = 0; x < width; x++) {

                data[y][x] = new ch.tea.toohot.board2.Cell();
                if ((CELL_FLAG_1 & previousGrid[y][x].flags) != CELL_FLAG_1) {
                    data[y][x].setType(1);
                    data[y][x].setLetter(previousGrid[y][x].letter.toString());
                    if ((CELL_FLAG_64 & previousGrid[y][x].flags) == CELL_FLAG_64 ||
                        (CELL_FLAG_256 & previousGrid[y][x].flags) == CELL_FLAG_256) {

                        data[y][x].setFlag(true, GridConstants.FLAG_NUMBER);
                        data[y][x].setNumber(index);
                        index++;
                    }
                } else {
                    data[y][x].setType(0);
                }
            }
        }

        for (; it.hasNext();) {
            PlacedWord placedWord = (PlacedWord) it.next();
            if (placedWord.direction == CELL_FLAG_16) {
                data[placedWord.row][placedWord.column].setClue(placedWord.getWord().getName());
            } else {
                data[placedWord.row][placedWord.column].setSecondClue(placedWord.getWord().getName());
            }

        }

        return new Puzzle(data);
    }

    /**
     * Cloning keeps a round from altering the seed. Fresh cells get flag 1 (empty) and distance
     * y*y + x*x, e.g. 13 at column 2, row 3.
     */
    public void resetCells() {

        grid = new Cell[height][];
        for (int y = 0; y < height; y++) {
            grid[y] = new Cell[width];
            for (int x = 0; x < width; x++) {
                grid[y][x] = seedGrid != null ? (Cell) seedGrid[y][x].clone() : new Cell(null, CELL_FLAG_1, y * y + x * x, x, y);
            }
        }
    }

    /**
     * Loops until stop clears worker or sets cancelled; stop's interrupt cuts the one-second pause
     * short, and the loop test then ends the thread.
     */
    public void run() {
        while ( (worker == Thread.currentThread()) && !cancelled) {

            resetCells();
            placeWords();

            if (keepImproved()) {
                fireStateChanged();
            }

            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
            }
        }
    }

    /**
     * One SortKey per word of the best round, built from its pattern and name, in placement order.
     */
    public Vector getPlacementList() {
        Vector ret = new Vector(bestPlacements.size());

        for (Iterator it = bestPlacements.iterator(); it.hasNext();) {
            CrosswordGenerator.PlacedWord placed = (CrosswordGenerator.PlacedWord) it.next();
            ret.add(new SortKey(placed.getWord().getPattern(), placed.getWord().getName()));
        }

        return ret;
    }

    /**
     * Compares letters only, not flags. A null and a non-null grid differ, as do grids of
     * different size; otherwise each pair of squares must both be empty or hold equal letters. The
     * first accepted round is compared against a null previousGrid, so it always counts as
     * changed.
     */
    public boolean sameLetters(Cell[][] aField, Cell[][] aPrevious) {
        if ( ( (aField == null) && (aPrevious != null)) || ( (aField != null) && (aPrevious == null))) {
            return false;
        } else if ( (aField.length != aPrevious.length) || (aField[0].length != aPrevious[0].length)) {
            return false;
        }

        int fieldHeight = aField.length;
        int fieldWidth = aField[0].length;
        for (int k = 0; k < fieldHeight; k++) {
            for (int m = 0; m < fieldWidth; m++) {
                if ( ( (aField[k][m].letter == null) && (aPrevious[k][m].letter != null)) ||
                    ( (aField[k][m].letter != null) && (aPrevious[k][m].letter == null))) {
                    return false;
                } else if ( (aField[k][m].letter != null) && (aPrevious[k][m].letter != null)) {
                    if ( ! (aField[k][m].letter.equals(aPrevious[k][m].letter))) {
                        return false;
                    }
                }
            }
        }

        return true;
    }

    /**
     * Works on a copy of candidates so the pool survives for later rounds; words of two letters or
     * fewer are never placed, and unplaced terms end up in results.
     */
    public void placeWords() {
        Vector workCopy = (Vector) candidates.clone();
        Vector retry = new Vector();

        placements = new Vector();

        int cnt;
        int s;

        // A seeded round already has letters to cross. Without a word of 3 up to max(width,
        // height) letters, the random first-word loop below could never end, so both cases skip
        // it.
        boolean placed = seedGrid != null || !hasFirstFit(workCopy);

        // place a first word at a random position
        while (! (placed)) {
            cnt = random.nextInt(workCopy.size());
            Term t = (Term) workCopy.get(cnt);
            int y = random.nextInt(height);
            int x = random.nextInt(width);
            acrossNext = random.nextBoolean();

            // The empty branch skips short words and draws again; a first word only needs a score
            // of 0 or more, since there is nothing on the grid to cross yet.
            if (t.pattern.length() <= 2) {

            } else if (fitScore(y, x, t.pattern) > -1) {
                placeWord(y, x, t);
                workCopy.remove(cnt);
                placed = true;
            }
        }

        // Each remaining word gets one try at a random square and direction. It must cross at
        // least one existing letter (score above 0), or it waits for the scans below.
        while (workCopy.size() > 0) {
            cnt = random.nextInt(workCopy.size());
            Term t = (Term) workCopy.remove(cnt);
            int y = random.nextInt(height);
            int x = random.nextInt(width);
            acrossNext = random.nextBoolean();

            if ( (t.pattern.length() > 2) && ( (s = fitScore(y, x, t.pattern)) > 0)) {
                placeWord(y, x, t);
            } else {
                retry.add(t);

            }
        }

        workCopy = retry;

        // scan the grid row by row for the words left over
        for (cnt = 0; cnt < workCopy.size() * 3; cnt++) {
            // The bound workCopy.size() * 3 is re-read on every pass and shrinks as words are
            // placed. cnt modulo the size cycles through the leftovers, e.g. with 4 left the index
            // runs 0,1,2,3,0 and so on.
            Term t = (Term) workCopy.get(cnt % workCopy.size());
            placed = false;
            int y = 0;
            int x = 0;
            // Walks squares row-major from the top-left, drawing a new random direction at each
            // one; reaching row height ends the scan for this word whether or not it fit.
            while (!placed) {

                acrossNext = random.nextBoolean();
                if (t.pattern.length() <= 2) {

                } else if ( (s = fitScore(y, x, t.pattern)) > 0) {
                    placeWord(y, x, t);
                    workCopy.remove(cnt % workCopy.size());
                    placed = true;
                }

                x++;
                y += (x == width) ? 1 : 0;
                x = (x == width) ? 0 : x;
                if (y == height) {
                    placed = true;
                }
            }
        }

        // Two final full scans, each with one fixed direction that is flipped between passes, so
        // leftovers are tried both ways.
        for (int k = 0; k < 2; k++) {
            for (cnt = 0; cnt < workCopy.size(); cnt++) {
                Term t = (Term) workCopy.get(cnt);
                placed = false;
                int y = 0;
                int x = 0;
                while ( !placed) {
                    if (t.pattern.length() <= 2) {

                    } else if ( (s = fitScore(y, x, t.pattern)) > 0) {
                        placeWord(y, x, t);
                        workCopy.remove(cnt);
                        placed = true;
                    }

                    x++;
                    y += (x == width) ? 1 : 0;
                    x = (x == width) ? 0 : x;
                    if (y == height) {
                        placed = true;
                    }
                }
            }

            acrossNext = !acrossNext;
        }

        // Terms still unplaced; keepImproved may replace them with the best round's leftovers.
        results = workCopy;
    }

    /**
     * Sizes the generator from the board, rows by columns, and rebuilds its letter squares as seed
     * Cells with the same flag scheme placeWord writes, so fitScore and readWord work on them. A
     * letter in a horizontal run gets 16, plus 64 at the left end or 128 at the right end;
     * vertical runs get 32 with 256 and 512 likewise. Example: letters at columns 0 to 2 with a
     * block at column 3 get 16|64, 16 and 16|128. A lone letter keeps flags 0.
     */
    public Cell[][] loadLayout(ch.tea.toohot.board2.Cell[][] aCells) {

        width = aCells[0].length;
        height = aCells.length;
        seedGrid = new Cell[height][];

        for (int y = 0; y < height; y++) {
            seedGrid[y] = new Cell[width];
            for (int x = 0; x < width; x++) {

                int flags = 0;
                ch.tea.toohot.board2.Cell cr = aCells[y][x];
                if (cr.hasType(1)) {
                    if ( (x < width - 1) && aCells[y][x + 1].hasType(1)) {
                        flags |= CELL_FLAG_16;
                        if ( (x == 0) || !aCells[y][x - 1].hasType(1)) {
                            flags |= CELL_FLAG_64;
                        }

                    } else if ( (x == width - 1) && aCells[y][x - 1].hasType(1)) {
                        flags |= CELL_FLAG_16 | CELL_FLAG_128;
                    } else if ( (x > 0) && aCells[y][x - 1].hasType(1)) {
                        flags |= CELL_FLAG_16 | CELL_FLAG_128;

                    }

                    if ( (y < height - 1) && aCells[y + 1][x].hasType(1)) {
                        flags |= CELL_FLAG_32;
                        if ( (y == 0) || !aCells[y - 1][x].hasType(1)) {
                            flags |= CELL_FLAG_256;
                        }

                    } else if ( (y == height - 1) && aCells[y - 1][x].hasType(1)) {
                        flags |= CELL_FLAG_32 | CELL_FLAG_512;
                    } else if ( (y > 0) && aCells[y - 1][x].hasType(1)) {
                        flags |= CELL_FLAG_32 | CELL_FLAG_512;

                    }

                    seedGrid[y][x] = new Cell(cr.getLetter(), flags, y * y + x * x, x, y);
                } else {
                    seedGrid[y][x] = new Cell(null, CELL_FLAG_1, y * y + x * x, x, y);
                }

            }
        }

        // Words already on the board are dropped from candidates so rounds do not place them
        // again.
        removeUsedWords(extractWords(seedGrid));

        return seedGrid;
    }

    /**
     * Creates the low-priority worker only when none exists; after stop has cleared worker a fresh
     * thread is made, since a finished Thread cannot be started again.
     */
    public void start() {
        if (worker == null) {
            cancelled = false;
            worker = new Thread(this);
            worker.setPriority(Thread.MIN_PRIORITY);
            worker.setName("Compiler");
        }
        worker.start();
    }

    /**
     * Clearing worker makes run's loop test fail even if the interrupt arrives outside the sleep;
     * synchronized so notifyAll holds the monitor.
     */
    public synchronized void stop() {
        if (worker != null) {
            worker.interrupt();
        }
        cancelled = true;
        worker = null;
        notifyAll();
    }

    /**
     * Precondition: fitScore returned a non-negative score for the same square and acrossNext, so
     * the word lies inside the grid and matches the letters it crosses. Each letter is stored as a
     * one-character String, the form fitScore compares against. The word is recorded with
     * direction 16 for across or 32 for down.
     */
    protected void placeWord(int aY, int aX, Term aWord) {
        int wordLength = aWord.pattern.length();
        int y = aY;
        int x = aX;

        grid[y][x].flags &= ~CELL_FLAG_1;
        if (acrossNext) {
            grid[y][x].flags |= CELL_FLAG_64;
            for (int k = 0; k < wordLength; k++) {
                grid[y][x + k].letter = aWord.pattern.substring(k, k + 1);
                grid[y][x + k].flags &= ~ (CELL_FLAG_1);
                grid[y][x + k].flags |= (CELL_FLAG_16);
            }

            // The last square gets the end bit, 128 here or 512 below, that readWord stops on.
            grid[y][x + wordLength - 1].flags &= ~CELL_FLAG_1;
            grid[y][x + wordLength - 1].flags |= CELL_FLAG_128;
        } else {
            grid[y][x].flags |= CELL_FLAG_256;
            for (int k = 0; k < wordLength; k++) {
                grid[y + k][x].letter = aWord.pattern.substring(k, k + 1);
                grid[y + k][x].flags &= ~ (CELL_FLAG_1);
                grid[y + k][x].flags |= (CELL_FLAG_32);
            }

            grid[y + wordLength - 1][x].flags &= ~ (CELL_FLAG_1);
            grid[y + wordLength - 1][x].flags |= CELL_FLAG_512;
        }

        placements.add(new PlacedWord(aWord, y, x, acrossNext ? CELL_FLAG_16 : CELL_FLAG_32));
    }

    /**
     * Returns the number of letters the word shares with the grid at the given start,
     * or a negative code if it does not fit there.
     */
    protected int fitScore(int aY, int aX, String aWord) {
        int wordLength = aWord.length();
        int ret = 0;
        int x = aX;
        int y = aY;

        // Across checks: the word must end by the right edge, and the squares just before and
        // after it must be free (flag 1, 2 or 8) so it does not run into another word. Example: a
        // 3-letter word at column 2 of a 5-wide grid ends at the edge, so no square after it is
        // tested.
        if (acrossNext) {
            if (x + wordLength > width) {
                return -1;
            } else if ( (x > 0) && ( (grid[y][x - 1].flags & (CELL_FLAG_1 | CELL_FLAG_2 | CELL_FLAG_8)) == 0)) {
                return -3;
            } else if ( (x + wordLength < width) && ( (grid[y][x + wordLength].flags & (CELL_FLAG_1 | CELL_FLAG_2 | CELL_FLAG_8)) == 0)) {
                return -4;
            }

            // Per letter: an occupied square must hold the same letter (-8). The square to the
            // right may not already be an across letter, and the squares above and below may not
            // end or start a down word (-5). An across-only letter directly above or below would
            // form side-by-side words (-6, -7). Each square already holding a letter adds one to
            // the score.
            for (int k = 0; k < wordLength; k++) {
                if ( (grid[y][x + k].flags != CELL_FLAG_1) && !grid[y][x + k].letter.equals(aWord.substring(k, k + 1))) {
                    return -8;
                } else if ( ( (x + k < width - 1) && (grid[y][x + k + 1].flags & CELL_FLAG_16) == CELL_FLAG_16) ||
                    ( (y > 0) && (grid[y - 1][x + k].flags & CELL_FLAG_512) == CELL_FLAG_512) ||
                    ( (y < height - 1) && (grid[y + 1][x + k].flags & CELL_FLAG_256) == CELL_FLAG_256)) {

                    return -5;
                } else if ( (y > 0) && ( (grid[y - 1][x + k].flags & CELL_FLAG_16) == CELL_FLAG_16) &&
                    ! ( (grid[y - 1][x + k].flags & CELL_FLAG_32) == CELL_FLAG_32)) {
                    return -6;
                } else if ( (y < height - 1) && ( (grid[y + 1][x + k].flags & CELL_FLAG_16) == CELL_FLAG_16) &&
                    ! ( (grid[y + 1][x + k].flags & CELL_FLAG_32) == CELL_FLAG_32)) {
                    return -7;
                } else if (grid[y][x + k].letter != null) {
                    ret++;
                }
            }
        } else {
            // Down checks mirror the across ones with rows and columns swapped, returning -9 to
            // -16.
            if (y + wordLength > height) {
                return -9;
            } else if ( (y > 0) && ( (grid[y - 1][x].flags & (CELL_FLAG_1 | CELL_FLAG_2 | CELL_FLAG_8)) == 0)) {
                return -11;
            } else if ( (y + wordLength < height) && ( (grid[y + wordLength][x].flags & (CELL_FLAG_1 | CELL_FLAG_2 | CELL_FLAG_8)) == 0)) {
                return -12;
            }

            for (int k = 0; k < wordLength; k++) {
                if ( (grid[y + k][x].flags != CELL_FLAG_1) && !grid[y + k][x].letter.equals(aWord.substring(k, k + 1))) {
                    return -16;
                } else if ( ( (y + k < height - 1) && (grid[y + k + 1][x].flags & CELL_FLAG_32) == CELL_FLAG_32) ||
                    ( (x > 0) && (grid[y + k][x - 1].flags & CELL_FLAG_128) == CELL_FLAG_128) ||
                    ( (x < width - 1) && (grid[y + k][x + 1].flags & CELL_FLAG_64) == CELL_FLAG_64)) {

                    return -13;
                } else if ( (x > 0) && ( (grid[y + k][x - 1].flags & CELL_FLAG_32) == CELL_FLAG_32) &&
                    ! ( (grid[y + k][x - 1].flags & CELL_FLAG_16) == CELL_FLAG_16)) {
                    return -14;
                } else if ( (x < width - 1) && ( (grid[y + k][x + 1].flags & CELL_FLAG_32) == CELL_FLAG_32) &&
                    ! ( (grid[y + k][x + 1].flags & CELL_FLAG_16) == CELL_FLAG_16)) {
                    return -15;
                } else if (grid[y + k][x].letter != null) {
                    ret++;
                }
            }
        }

        // Non-negative: the number of crossings, with 0 meaning the word touches no existing
        // letter.
        return ret;
    }

    /**
     * The listener list holds class and listener in pairs, so this steps back by two from the last
     * pair; one ChangeEvent is made on first need and reused.
     */
    protected void fireStateChanged() {
        Object[] listeners = this.listeners.getListenerList();
        for (int k = listeners.length - 2; k >= 0; k -= 2) {
            if (listeners[k] == ChangeListener.class) {
                if (changeEvent == null) {
                    changeEvent = new ChangeEvent(this);
                }
                ( (ChangeListener) listeners[k + 1]).stateChanged(changeEvent);
            }
        }
    }

    /**
     * Reads every word whose start bit (64 across, 256 down) is set, scanning row-major; a square
     * starting both directions yields two words.
     */
    private Vector extractWords(Cell[][] aLayout) {
        Vector ret = new Vector();
        int height = aLayout.length;
        int width = aLayout[0].length;

        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if ( (aLayout[y][x].flags & CELL_FLAG_64) != 0) {
                    ret.add(readWord(aLayout, y, x, CELL_FLAG_64));
                }
                if ( (aLayout[y][x].flags & CELL_FLAG_256) != 0) {
                    ret.add(readWord(aLayout, y, x, CELL_FLAG_256));
                }
            }
        }

        return ret;
    }

    /**
     * Appends letters from the start through the square carrying the end bit (128 or 512). It
     * relies on each run's end bit lying on the same line, as loadLayout sets it.
     */
    private String readWord(Cell[][] aLayout, int aY, int aX, int aDirection) {
        String ret = "";
        int k;
        if (aDirection == CELL_FLAG_64) {
            for (k = aX; ( (aLayout[aY][k].flags & CELL_FLAG_128) == 0); k++) {
                ret = ret + aLayout[aY][k].letter;
            }
            ret = ret + aLayout[aY][k].letter;
        } else {
            for (k = aY; ( (aLayout[k][aX].flags & CELL_FLAG_512) == 0); k++) {
                ret = ret + aLayout[k][aX].letter;
            }
            ret = ret + aLayout[k][aX].letter;
        }
        return ret;
    }

    /**
     * Gathers the entries of every active folder, in the table's enumeration order, into one
     * Folder whose entries become the candidate pool.
     */
    private void initialize(Hashtable aFolders) {
        Enumeration folderSubset = aFolders.elements();
        Vector folderEntries = new Vector();
        while (folderSubset.hasMoreElements()) {
            Folder f = (Folder) folderSubset.nextElement();
            if (f.active) {
                folderEntries.addAll(f.entries);
            }
        }

        changeEvent = null;
        seedGrid = null;
        folder = new Folder(folderEntries, true, 0);
        candidates = folder.getEntries();
        random = new Random();
        listeners = new EventListenerList();
        bestPlacements = new Vector();
    }

    /**
     * Accepts the round when it placed at least as many words as the best so far, ties included,
     * and reports a change only if its letters differ from the previous best. Example: the best
     * round placed 5 words and this one 4, so it is rejected and results goes back to the best
     * round's leftovers.
     */
    private boolean keepImproved() {
        if (bestPlacements.size() <= placements.size()) {
            boolean unchanged = sameLetters(previousGrid, grid);

            previousGrid = grid;
            bestPlacements = placements;
            bestResults = results;

            return !unchanged;
        }

        results = bestResults;
        return false;
    }

    /**
     * True if some word has 3 or more letters and no more than the longer grid side, e.g. 3 to 10
     * letters for a 10 by 8 grid.
     */
    private boolean hasFirstFit(Vector aWords) {
        for (Iterator it = aWords.iterator(); it.hasNext();) {
            int length = ((Term) it.next()).pattern.length();
            if ((length > 2) && (length <= Math.max(width, height))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Matching ignores case and surrounding spaces, and every matching term is removed, so
     * duplicates of a used word go too; removal waits until after the scan so remaining is not
     * changed while it is iterated.
     */
    private void removeUsedWords(Vector aPlacements) {
        Vector remaining = (Vector) candidates.clone();
        Vector toBeRemoved = new Vector();
        for (Iterator placed = aPlacements.iterator(); placed.hasNext(); ) {
            String s = (String) placed.next();
            for (Iterator candidates = remaining.iterator(); candidates.hasNext(); ) {
                Term currentWord = (Term) candidates.next();
                if (currentWord.pattern.trim().equalsIgnoreCase(s.trim())) {
                    toBeRemoved.add(currentWord);
                }
            }
        }

        for (Iterator rem = toBeRemoved.iterator(); rem.hasNext(); ) {
            remaining.remove(rem.next());
        }

        candidates = remaining;
    }

    /**
     * A placed word with its start square and direction (16 across, 32 down), written by placeWord
     * and read by toLayout.
     */
    public class PlacedWord {

        public Term word = null;
        public int row = -1;
        public int column = -1;
        public int direction = -1;

        public PlacedWord() {
        }

        public PlacedWord(Term aWord, int aRow, int aColumn, int aOrientationFlag) {
            word = aWord;
            row = aRow;
            column = aColumn;
            direction = aOrientationFlag;
        }

        public Term getWord() {
            return word;
        }

        public void setWord(Term aWord) {
            word = aWord;
        }
    }

}
