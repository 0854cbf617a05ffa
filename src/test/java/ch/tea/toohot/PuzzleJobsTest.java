/*
 * Drives the puzzle editor from end to end through the shared EditorHarness. Each test opens
 * puzzle frames and sends mouse and key events to the grid view on the event dispatch thread. It
 * fires menu, tool-bar and popup commands by their action codes, then checks the Puzzle model's
 * cells, size, title mark or saved file. Grid positions become pixel coordinates through cellSize
 * and margin, which scale the view style's cell width and margin by the current zoom, so clicks
 * and drags land on the same cells at any zoom. The assistant tests load a dictionary first, poll
 * until background results show up, and after closing the dialog check that its worker field was
 * cleared.
 */
package ch.tea.toohot;

import static ch.tea.toohot.EditorHarness.*;
import static org.junit.jupiter.api.Assertions.*;

import ch.tea.toohot.board2.Cell;
import ch.tea.toohot.board2.DocumentFrame;
import ch.tea.toohot.board2.ItemTablePanel;
import ch.tea.toohot.board2.Puzzle;
import ch.tea.toohot.board2.PuzzleView;
import ch.tea.toohot.entries.Folder;
import ch.tea.toohot.gui.ArensusWindow;
import ch.tea.toohot.gui.dialog.ConfigDialog;
import ch.tea.toohot.gui.edit.EditPanel;
import ch.tea.toohot.model.ColorScheme;
import ch.tea.toohot.model.Term;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The puzzle jobs, run through the editor's menus, tool bar, popup and dialogs. */
class PuzzleJobsTest
{
	/**
	 * JUnit supplies a fresh temporary directory per test; the header test writes its h.tcc file
	 * here.
	 */
	@TempDir
	File dir;

	@Test
	void newPuzzleOpensAnUntitledFrameOfTheChosenSize() throws Exception
	{
		// newPuzzle takes the width first: 7 columns by 4 rows, which is why the row count is 4
		// and the column count 7.
		DocumentFrame f = newPuzzle(7, 4);
		Puzzle p = f.getDocument();
		assertEquals(4, p.getRowCount());
		assertEquals(7, p.getColumnCount());
		assertTrue(p.isUntitled());
		// A new, untitled puzzle already carries the modified mark '*' at the start of its frame
		// title.
		assertTrue(f.getTitle().startsWith("*"));
		close(f);
	}

	@Test
	void typingSettingCellTypesAndFillingLetterFields() throws Exception
	{
		DocumentFrame f = newPuzzle(5, 3);
		Puzzle p = f.getDocument();
		// getCell takes (row, column). Typing "AB" from (0,0) fills that cell and then moves
		// across to (0,1), and a typed cell becomes type 1.
		click(f, 0, 0, 1);
		type(f, "AB");
		assertEquals("A", p.getCell(0, 0).getLetter());
		assertEquals("B", p.getCell(0, 1).getLetter());
		assertEquals(1, p.getCell(0, 1).getType());
		// A VK_DOWN key press moves the cursor one row, from 0 to 1.
		onEdt(() -> f.getView().dispatchEvent(new KeyEvent(f.getView(), KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_DOWN, KeyEvent.CHAR_UNDEFINED)));
		assertEquals(1, f.getController().getCursorY());
		click(f, 0, 0, 1);                                   // Left from the first cell wraps to the last
		onEdt(() -> f.getView().dispatchEvent(new KeyEvent(f.getView(), KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_LEFT, KeyEvent.CHAR_UNDEFINED)));
		// From (0,0), Left wraps to the last column of the last row: x 4 of width 5 and y 2 of
		// height 3.
		assertEquals(Arrays.asList(4, 2), Arrays.asList(f.getController().getCursorX(), f.getController().getCursorY()));
		// After the orientation switch, typing from (0,4) runs downward, so "CD" puts D in row 1,
		// column 4.
		tool("actionSwitchOrientation");
		click(f, 0, 4, 1);
		type(f, "CD");
		assertEquals("D", p.getCell(1, 4).getLetter());

		// Dragging over (2,0)..(2,1) gives those two cells kind 2, while (2,2), outside the
		// selection, keeps kind 0.
		select(f, 2, 0, 2, 1);
		assertEquals(Arrays.asList(2, 2, 0), Arrays.asList(p.getCell(2, 0).getKind(), p.getCell(2, 1).getKind(), p.getCell(2, 2).getKind()));
		// Each popup command acts on whatever the last drag selected. The assertion after the
		// three commands reads back the types they leave: 2, 2, 3 and 4.
		popup(f, "0Y");
		select(f, 1, 0, 1, 0);
		popup(f, "4D");
		select(f, 1, 1, 1, 1);
		popup(f, "6X");
		assertEquals(Arrays.asList(2, 2, 3, 4), Arrays.asList(p.getCell(2, 0).getType(),
			p.getCell(2, 1).getType(), p.getCell(1, 0).getType(), p.getCell(1, 1).getType()));
		select(f, 2, 1, 2, 1);
		// Resetting (2,1) to type 0 gives the fill step below an undefined cell inside an
		// otherwise set row.
		popup(f, "2t");
		assertEquals(0, p.getCell(2, 1).getType());

		// 3J: undefined fields become letter fields; blocks and clues stay
		tool("actionFillLetter");
		// (2,1) and the never-set (2,4) held type 0 and now hold 1, while the cells holding 2, 3
		// and 4 keep their types.
		assertEquals(1, p.getCell(2, 1).getType());
		assertEquals(1, p.getCell(2, 4).getType());
		assertEquals(2, p.getCell(2, 0).getType());
		assertEquals(3, p.getCell(1, 0).getType());
		assertEquals(4, p.getCell(1, 1).getType());
		close(f);
	}

	@Test
	void insertingAndDeletingRowsAndColumns() throws Exception
	{
		DocumentFrame f = newPuzzle(3, 3);
		Puzzle p = f.getDocument();
		// The letter is set straight on the model so that it can be followed as rows and columns
		// shift around it.
		p.getCell(1, 1).setLetter("X");
		select(f, 1, 1, 1, 1);
		// Inserting a row before row 1 pushes the letter down to (2,1) and makes the grid 4 rows
		// high.
		tool("actionInsertRowBefore");
		assertEquals("X", f.getDocument().getCell(2, 1).getLetter());
		select(f, 2, 1, 2, 1);
		tool("actionInsertColumnAfter");
		assertEquals(4, f.getDocument().getRowCount());
		assertEquals(4, f.getDocument().getColumnCount());
		select(f, 0, 0, 0, 0);
		// With (0,0) selected, this popup command shifts the letter one column right, to (2,2).
		popup(f, "12");
		assertEquals("X", f.getDocument().getCell(2, 2).getLetter());
		select(f, 0, 0, 1, 0);
		// After this command and the column deletion, the grid is 2 rows by 4 columns and the
		// letter sits at (0,1), two rows up and one column left.
		popup(f, "0Z");
		select(f, 0, 0, 0, 0);
		tool("actionDeleteColumn");
		assertEquals(2, f.getDocument().getRowCount());
		assertEquals(4, f.getDocument().getColumnCount());
		assertEquals("X", f.getDocument().getCell(0, 1).getLetter());
		// The preferred width is the columns times the scaled cell size plus a margin on each
		// side: with 4 columns it is 4·cs + 2·m, which shows that the view resized after the
		// deletions.
		assertEquals(f.getDocument().getColumnCount() * cellSize(f), f.getView().getPreferredSize().width - 2 * margin(f));
		close(f);
	}

	@Test
	void doubleClickCyclesTheTypeAndTogglesBarsAtTheEdges() throws Exception
	{
		DocumentFrame f = newPuzzle(3, 3);
		Cell c = f.getDocument().getCell(1, 1);
		// Each double click at the cell centre cycles the type one step: 0 to 1, then 1 to 2.
		click(f, 1, 1, 2);
		assertEquals(1, c.getType());
		click(f, 1, 1, 2);
		assertEquals(2, c.getType());
		int cs = cellSize(f), m = margin(f);
		// x = m + 2·cs − 1 is the last pixel of column 1, at the middle height of row 1, so the
		// double click falls on the right edge of (1,1) and toggles its barrier 2.
		dispatch(f, m + 2 * cs - 1, m + cs + cs / 2, 2);
		assertTrue(c.hasBarrier(2));
		// y = m + cs + 1 is just inside the top of row 1, at the middle of column 1. The bar is
		// stored on the cell above, (0,1), as barrier 1.
		dispatch(f, m + cs + cs / 2, m + cs + 1, 2);
		assertTrue(f.getDocument().getCell(0, 1).hasBarrier(1));
		dispatch(f, m + 1, m + cs / 2, 2);                   // the grid's own left edge has no bar to toggle
		// getBarriers returns 0, so no bar at all was set on (0,0).
		assertEquals(0, f.getDocument().getCell(0, 0).getBarriers());
		close(f);
	}

	@Test
	void cellPropertiesPanelEditsClueTextArrowAndBars() throws Exception
	{
		DocumentFrame f = newPuzzle(3, 3);
		// The single click makes (1,1) the cell that the properties panel edits.
		click(f, 1, 1, 1);
		EditPanel panel = find(window(), EditPanel.class);
		List<JComboBox> boxes = all(panel, JComboBox.class);
		// All edits run in one EDT batch. The assertions read them back from cell (1,1): combo box
		// 0's index gives the type, combo box 1's index gives the clue arrow, the text area gives
		// the clue, and barA sets barrier 2.
		onEdt(() -> {
			boxes.get(0).setSelectedIndex(3);
			boxes.get(1).setSelectedIndex(6);
			find(panel, JTextArea.class).setText("Cover");
			button(panel, "barA").doClick();
		});
		Cell c = f.getDocument().getCell(1, 1);
		assertEquals(3, c.getType());
		assertEquals(6, c.getClueArrow());
		assertEquals("Cover", c.getClue());
		assertTrue(c.hasBarrier(2));
		close(f);
	}

	@Test
	void zoomInOutAndToAFactor() throws Exception
	{
		DocumentFrame f = newPuzzle(3, 3);
		float s = f.getView().getScale();
		// Zooming in multiplies the scale by 1.5 and zooming out brings it back, each compared
		// within 1e-4.
		command("1x");
		assertEquals(s * 1.5f, f.getView().getScale(), 1e-4);
		command("1y");
		assertEquals(s, f.getView().getScale(), 1e-4);
		// The zoom field is found as the text field whose text ends in '%'. Entering 200% and
		// applying it sets the scale to exactly 2.
		onEdt(() -> {
			for (JTextField t : all(window(), JTextField.class))
				if (t.getText().endsWith("%"))
					t.setText("200%");
		});
		command("06");
		assertEquals(2f, f.getView().getScale(), 1e-4);
		close(f);
	}

	@Test
	void headerIsSavedWithTheTccAndEditsOfTheOpenedFileAreSavedOnClose() throws Exception
	{
		DocumentFrame f = newPuzzle(3, 3);
		Puzzle p = f.getDocument();
		command("1V");
		ConfigDialog d = (ConfigDialog) waitFor("ConfigDialog");
		onEdt(() -> {
			d.setFirstField("Title");
			d.setSecondField("Author");
			d.setThirdField("Copyright");
			button(d, "actionOk").doClick();
		});
		idle();
		String file = new File(dir, "h.tcc").getPath();
		// Giving the puzzle a file name and clearing untitled lets Save write straight to h.tcc,
		// with no file chooser.
		p.setFilename(file);
		p.setUntitled(false);
		command("19");
		// The file is reloaded on its own, so the header is checked as it was written, not as it
		// is kept in memory.
		Puzzle q = TableFactory.loadAlternate(file);
		assertEquals(Arrays.asList("Title", "Author", "Copyright"), Arrays.asList(q.getTitle(), q.getAuthor(), q.getCopyright()));
		assertFalse(p.isModified());
		close(f);

		// opened again: a clue edited in the panel marks it changed, Save clears the title's mark; a
		// letter typed on the grid marks it again, Close asks, and "Save" writes both
		command("18");
		// choose answers the Open dialog with the saved file.
		choose(new File(file), null);
		idle();
		// The reopened puzzle is expected as the first internal frame, and it opens without the
		// '*' mark.
		DocumentFrame g = (DocumentFrame) frames()[0];
		assertFalse(g.getTitle().startsWith("*"));
		click(g, 1, 1, 1);
		EditPanel panel = find(window(), EditPanel.class);
		onEdt(() -> {
			all(panel, JComboBox.class).get(0).setSelectedIndex(3);
			find(panel, JTextArea.class).setText("Lid");
		});
		// Editing only the clue through the panel is enough to mark the frame changed.
		assertTrue(g.getTitle().startsWith("*"));
		command("19");
		assertFalse(g.getTitle().startsWith("*"));
		// Ctrl+S typed on the grid sets no control character as a letter
		click(g, 0, 0, 1);
		// The letter is read before the Ctrl+S event so that any change to it fails the check
		// below.
		String letter = g.getDocument().getCell(0, 0).getLetter();
		Component grid = g.getContentPane();
		onEdt(() -> grid.dispatchEvent(new KeyEvent(grid, KeyEvent.KEY_TYPED, 0, KeyEvent.CTRL_DOWN_MASK, KeyEvent.VK_UNDEFINED, '\u0013')));
		assertEquals(letter, g.getDocument().getCell(0, 0).getLetter());
		type(g, "Z");
		command("1k");
		// Close on the changed puzzle raises a prompt, and button 03 there leads to the save that
		// the reload then checks.
		EditorHarness.click(waitFor("PromptDialog"), "03");
		idle();
		q = TableFactory.loadAlternate(file);
		assertEquals("Z", q.getCell(0, 0).getLetter());
		assertEquals("Lid", q.getCell(1, 1).getClue());
		// After the prompt is answered, the frame is no longer among the open frames.
		assertFalse(Arrays.asList(frames()).contains(g));
	}

	@Test
	void clueListHoldsTheCluesOfNumberedLetterCells()
	{
		// Built without the GUI. Only (0,0) gets flag 4 and number 7, so each clue list holds one
		// entry and the clue of (1,1) is left out.
		Puzzle p = new Puzzle(2, 2);
		Cell c = p.getCell(0, 0);
		c.setType(1);
		c.setFlag(true, 4);
		c.setNumber(7);
		c.setClue("across");
		c.setSecondClue("down");
		p.getCell(1, 1).setType(1);
		p.getCell(1, 1).setClue("not numbered");
		// clue insists on exactly one entry and formats it as "number text".
		assertEquals("7 across", clue(p.getAcrossClues()));
		assertEquals("7 down", clue(p.getDownClues()));
	}

	@Test
	void crosswordAssistantFillsTheFreeSlotsOfAnOpenPuzzle() throws Exception
	{
		// Returns a 4-letter dictionary word. Its first letter is placed at (0,1) and must survive
		// the fill.
		Term t = loadDictionary(4);
		// Width 5 gives two 4-letter across slots, in columns 1 to 4 of rows 0 and 2.
		DocumentFrame f = twoAcrossSlots(5);
		Puzzle p = f.getDocument();
		p.getCell(0, 1).setLetter(t.pattern.substring(0, 1));
		DocumentFrame g = twoAcrossSlots(4);               // a first search on another board
		command("1");
		Window d = waitFor("AssistantDialog");
		// The first pass searches on board g and waits for its results. The pass for p presses 3s
		// twice first, and accept waits for its results.
		for (Puzzle board : new Puzzle[] {g.getDocument(), p}) {
			onEdt(() -> {
				if (board == p) {
					button(d, "3s").doClick();
					button(d, "3s").doClick();
				}
				// The table row is the board's index in InternalFrameManager.getAllPuzzles(), so
				// the table is expected to list puzzles in that order.
				find(d, ItemTablePanel.class).setSelectedRow(Arrays.asList(InternalFrameManager.getAllPuzzles()).indexOf(board));
				button(d, "3t").doClick();
				button(d, "0n").doClick();
			});
			if (board != p)
				waitForResultRows(d);
		}
		DocumentFrame result = accept(d);
		// The dialog's wordChecker field is read through get. After the closing event, its thread
		// field must be null.
		Object filler = get(d, "wordChecker");
		onEdt(() -> d.dispatchEvent(new WindowEvent(d, WindowEvent.WINDOW_CLOSING)));   // the close control stops the filler
		assertNull(get(filler, "thread"));
		onEdt(() -> button(d, "p").doClick());
		Puzzle q = result.getDocument();
		// Rows 0 and 2 (r += 2) are the letter slots. Each slot's four letters must equal the
		// answer that clueOf finds for the clue written in column 0.
		for (int r = 0; r < 3; r += 2) {
			String word = "";
			for (int c = 1; c < 5; c++)
				word += q.getCell(r, c).getLetter();
			assertEquals(word, clueOf(q.getCell(r, 0).getClue()));
		}
		assertEquals(t.pattern.substring(0, 1), q.getCell(0, 1).getLetter());
		close(result);
		close(g);
		close(f);
	}

	@Test
	void crosswordAssistantSearchesAgainWithTheNewSize() throws Exception
	{
		loadDictionary(3);
		command("1");
		Window d = waitFor("AssistantDialog");
		// Each width is a fresh loop variable, so the lambda can capture it. Width 5 runs first,
		// and the width-6 pass presses 3s twice before setting the new width.
		for (int width : new int[] {5, 6})
			onEdt(() -> {
				if (width == 6) {
					button(d, "3s").doClick();
					button(d, "3s").doClick();
				}
				find(d, ch.tea.toohot.gui.SourcePanel.class).setFormWidth(width);
				button(d, "3t").doClick();
				button(d, "0n").doClick();
			});
		ch.tea.toohot.crossword.CrosswordCompiler solver = (ch.tea.toohot.crossword.CrosswordCompiler) get(d, "solver");
		// The solver reports 6 columns, so the second search used the width set last and not the
		// first.
		assertEquals(6, solver.getColumns());
		onEdt(() -> d.dispatchEvent(new WindowEvent(d, WindowEvent.WINDOW_CLOSING)));
		// The solver's thread field is null once the window-closing event has been handled.
		assertNull(solver.thread);
	}

	@Test
	void freeFormAssistantBuildsAPuzzleFromTheDictionary() throws Exception
	{
		loadDictionary(3);
		command("0");
		Window d = waitFor("AssistantDialog2");
		onEdt(() -> {
			button(d, "3t").doClick();
			button(d, "0n").doClick();
		});
		DocumentFrame result = accept(d);
		// The generator is read after accept, while the dialog still holds it, so its worker can
		// be checked after closing.
		ch.tea.toohot.crossword.CrosswordGenerator generator = (ch.tea.toohot.crossword.CrosswordGenerator) get(d, "generator");
		onEdt(() -> d.dispatchEvent(new WindowEvent(d, WindowEvent.WINDOW_CLOSING)));   // the close control stops the generator
		assertNull(generator.worker);
		onEdt(() -> button(d, "p").doClick());
		// Counts letter cells (type 1) that hold a letter; the generated puzzle must have at least
		// 3.
		int letters = 0;
		for (Cell[] row : result.getDocument().getCells())
			for (Cell c : row)
				letters += c.getType() == 1 && c.getLetter() != null ? 1 : 0;
		assertTrue(letters >= 3);
		close(result);
	}

	@Test
	void hexagonViewSetsCellStatesAndZooms() throws Exception
	{
		start();
		command("open_hexagon_window");
		JInternalFrame f = frames()[0];
		assertTrue(f instanceof ch.tea.toohot.crossword.CrosswordFrame);
		ch.tea.toohot.board.BoardPanel board = find(f, ch.tea.toohot.board.BoardPanel.class);
		// The preferred width before zooming, compared after "1x" to show that the board grew.
		int width = board.getPreferredSize().width;
		command("1x");
		assertTrue(board.getPreferredSize().width > width);
		onEdt(() -> {
			// The press at (60,60) and the drag to (100,60) mark cells, and the frame then applies
			// the 0Y action to them.
			board.dispatchEvent(new MouseEvent(board, MouseEvent.MOUSE_PRESSED, 0, 0, 60, 60, 1, false, MouseEvent.BUTTON1));
			board.dispatchEvent(new MouseEvent(board, MouseEvent.MOUSE_DRAGGED, 0, 0, 100, 60, 1, false, MouseEvent.BUTTON1));
			((ch.tea.toohot.crossword.CrosswordFrame) f).actionPerformed(new ActionEvent(f, 0, "0Y"));
		});
		int blocks = 0;
		// The scan covers 12 rows by 11 columns of hexagon cells and counts the ones in state 2;
		// more than 3 are expected.
		for (int r = 0; r < 12; r++)
			for (int c = 0; c < 11; c++)
				blocks += board.cellAt(r, c).getState() == 2 ? 1 : 0;
		assertTrue(blocks > 3);
		onEdt(f::dispose);
	}

	// helpers

	private static Container window()
	{
		// The content pane of the single editor window, where tool buttons and panels are
		// searched.
		return ArensusWindow.getInstance().getContentPane();
	}

	/** A new puzzle three rows high: clue cells in column 0 lead across slots in rows 0 and 2. */
	private static DocumentFrame twoAcrossSlots(int width) throws Exception
	{
		// Each row gets a type-3 clue cell with arrow 1 in column 0. From column 1 on, row 1 is
		// all type 2 and rows 0 and 2 are type 1, so width 5 gives two 4-letter slots separated by
		// a row of 2s.
		DocumentFrame f = newPuzzle(width, 3);
		Puzzle p = f.getDocument();
		for (int r = 0; r < 3; r++) {
			p.getCell(r, 0).setType(3);
			p.getCell(r, 0).setClueArrow(1);
			for (int c = 1; c < width; c++)
				p.getCell(r, c).setType(r == 1 ? 2 : 1);
		}
		return f;
	}

	/** Accepts the first complete result of an assistant and returns the puzzle frame it opens. */
	private static DocumentFrame accept(Window d) throws Exception
	{
		// After the first result rows appear, the m button is pressed, and the frame it opens is
		// taken as the first internal frame.
		waitForResultRows(d);
		onEdt(() -> button(d, "m").doClick());
		return (DocumentFrame) frames()[0];
	}

	private static void waitForResultRows(Window d) throws Exception
	{
		// A one-element array lets the lambda on the EDT write the count. The loop polls every 100
		// ms, at most 150 times (about 15 s), and stops at the first nonzero row count. On timeout
		// it returns quietly, leaving the next step to fail.
		int[] rows = {0};
		for (int i = 0; i < 150 && rows[0] == 0; i++) {
			Thread.sleep(100);
			onEdt(() -> rows[0] = find(d, javax.swing.JTable.class).getRowCount());
		}
	}

	/** Loads the German dictionary once and returns a word of the given length. */
	private static Term loadDictionary(int length) throws Exception
	{
		// Command 20 is sent only when no database is loaded, so later calls reuse the loaded
		// dictionary. Loading is then polled for up to 200 × 100 ms.
		start();
		if (Main.getDatabases().isEmpty())
			command("20");
		for (int i = 0; i < 200 && Main.getDatabases().isEmpty(); i++)
			Thread.sleep(100);
		// Each folder visited is marked active before its entries are scanned. The first Term
		// whose pattern has the requested length is returned, so folders after that one stay
		// untouched.
		for (Iterator it = Main.getDatabases().values().iterator(); it.hasNext();) {
			Folder folder = (Folder) it.next();
			folder.active = true;
			for (Object o : folder.entries)
				if (((Term) o).pattern.length() == length)
					return (Term) o;
		}
		throw new AssertionError("no dictionary word of length " + length);
	}

	private static String clueOf(String clue)
	{
		// Linear search over every loaded folder, matching the clue against Term.name and
		// returning its pattern. It returns null when nothing matches, so the caller's
		// assertEquals fails.
		for (Object folder : Main.getDatabases().values())
			for (Object o : ((Folder) folder).entries)
				if (((Term) o).name.equals(clue))
					return ((Term) o).pattern;
		return null;
	}

	private static String clue(java.util.Vector clues)
	{
		assertEquals(1, clues.size());
		Puzzle.Clue c = (Puzzle.Clue) clues.get(0);
		return c.getNumber() + " " + c.getText();
	}

	private static void tool(String code) throws Exception
	{
		// Clicks the tool-bar button found under this command code in the main window.
		onEdt(() -> button(window(), code).doClick());
	}

	private static void popup(DocumentFrame f, String code) throws Exception
	{
		// Sends the command straight to the frame's actionPerformed, with no popup menu shown.
		onEdt(() -> f.actionPerformed(new ActionEvent(f, 0, code)));
	}

	private static int cellSize(DocumentFrame f)
	{
		ColorScheme s = f.getView().getStyle();
		// The scaled size is truncated to whole pixels, for example a cell width of 30 at scale
		// 1.5 gives 45.
		return (int) (s.getCellWidth() * f.getView().getScale());
	}

	private static int margin(DocumentFrame f)
	{
		ColorScheme s = f.getView().getStyle();
		return (int) (s.getMargin() * f.getView().getScale());
	}

	private static void click(DocumentFrame f, int row, int col, int count) throws Exception
	{
		int cs = cellSize(f), m = margin(f);
		// Aims at the cell centre, x = m + col·cs + cs/2, for example m 10, cs 40 and column 2
		// give 110.
		dispatch(f, m + col * cs + cs / 2, m + row * cs + cs / 2, count);
	}

	private static void dispatch(DocumentFrame f, int x, int y, int count) throws Exception
	{
		PuzzleView v = f.getView();
		onEdt(() -> {
			// Sends click counts 1 up to count, so the last event carries the full count, as a
			// real double click does.
			for (int i = 1; i <= count; i++)
				v.dispatchEvent(new MouseEvent(v, MouseEvent.MOUSE_CLICKED, 0, 0, x, y, i, false, MouseEvent.BUTTON1));
		});
	}

	/** Selects a range by dragging over the grid, as a user does. */
	private static void select(DocumentFrame f, int r1, int c1, int r2, int c2) throws Exception
	{
		int cs = cellSize(f), m = margin(f);
		PuzzleView v = f.getView();
		onEdt(() -> {
			// Presses 2 px inside the first cell's top-left corner, then drags with button 1 held
			// to the same point in the last cell. No release event is sent.
			v.dispatchEvent(new MouseEvent(v, MouseEvent.MOUSE_PRESSED, 0, 0, m + c1 * cs + 2, m + r1 * cs + 2, 1, false, MouseEvent.BUTTON1));
			v.dispatchEvent(new MouseEvent(v, MouseEvent.MOUSE_DRAGGED, 0, MouseEvent.BUTTON1_DOWN_MASK, m + c2 * cs + 2, m + r2 * cs + 2, 1, false, MouseEvent.BUTTON1));
		});
	}

	private static void type(DocumentFrame f, String text) throws Exception
	{
		Component target = f.getContentPane();
		onEdt(() -> {
			// Each character goes to the frame's content pane as its own KEY_TYPED event.
			for (char ch : text.toCharArray())
				target.dispatchEvent(new KeyEvent(target, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, ch));
		});
	}
}
