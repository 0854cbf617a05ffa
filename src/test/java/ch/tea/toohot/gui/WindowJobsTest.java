/*
 * Checks the main window's jobs on the editor that the harness starts before each test: the start
 * dialog, help, options, the Window menu, the export chooser, table-model events and the minimum
 * word length. After each test, closeAll disposes every other showing window and every internal
 * frame, on the EDT. Before a DocumentFrame is disposed, its puzzle's modified flag is cleared, so
 * that no save question holds up the clean-up. Tests that change shared state (locale, properties,
 * drag mode, the loaded dictionary) restore it in finally blocks.
 */
package ch.tea.toohot.gui;

import static ch.tea.toohot.EditorHarness.*;
import static org.junit.jupiter.api.Assertions.*;

import ch.tea.toohot.DocumentRegistry;
import ch.tea.toohot.InternalFrameManager;
import ch.tea.toohot.Main;
import ch.tea.toohot.TableFactory;
import ch.tea.toohot.board2.DocumentFrame;
import ch.tea.toohot.board2.Puzzle;
import ch.tea.toohot.category.TabbedWindow;
import ch.tea.toohot.gui.dialog.OptionsDialog;

import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDesktopPane;
import javax.swing.JFileChooser;
import javax.swing.JInternalFrame;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The window area's jobs: the start dialog, help, preferences, the Window menu, the export formats and the word length setting. */
class WindowJobsTest
{
	/**
	 * The main window returned by start, kept so that closeAll can skip it.
	 */
	private ArensusWindow window;

	@BeforeEach
	void open() throws Exception
	{
		window = start();
	}

	@AfterEach
	void closeAll() throws Exception
	{
		SwingUtilities.invokeAndWait(() -> {
			for (Window w : Window.getWindows())
				if (w != window && w.isShowing())
					w.dispose();
			for (JInternalFrame f : frames()) {
				if (f instanceof DocumentFrame)
					((DocumentFrame) f).getDocument().setModified(false);
				f.dispose();
			}
		});
		idle();
	}

	/** Shows the start dialog as Main does after the window, and presses the button with this command. */
	private void startupChoice(String command) throws Exception
	{
		// Queued with invokeLater so the test thread stays free to find the dialog and press its
		// button.
		SwingUtilities.invokeLater(window::showStartupDialog);
		Window dialog = waitFor("StartupDialog");
		click(dialog, command);
	}

	@Test
	void startDialogChoicesOpenWhatTheySay() throws Exception
	{
		startupChoice("3v");
		waitFor("AssistantDialog2").dispose();
		startupChoice("3w");
		waitFor("AssistantDialog").dispose();
		Locale locale = Main.getLocale();
		Main.setLocale(Locale.GERMAN); // Query loads the dictionary of the editor's language; German is shipped
		try {
			startupChoice("20");
			// Polls every 100 ms, up to 100 times, until the dictionary with id 0 is loaded.
			for (int i = 0; i < 100 && !Main.getDatabaseAPI().contains(0); i++)
				Thread.sleep(100);
			idle();
			assertTrue(Main.getDatabaseAPI().contains(0), "German dictionary loaded");
			boolean editor = false;
			for (JInternalFrame f : frames())
				editor |= f instanceof TabbedWindow && f.isVisible();
			assertTrue(editor, "dictionary editor open");
			for (Window w : Window.getWindows())
				assertFalse(w instanceof MainFrame, "the 002 twin of the main window is never built");
		} finally {
			Main.setLocale(locale);
			// Unloads the dictionary and unchecks its menu box, so that later tests start without
			// it.
			DocumentRegistry.unload(0);
			ArensusWindow.menuController.setCheckBoxSelected("de", false);
		}
	}

	@Test
	void startDialogNotShownAgainWhenUnchecked() throws Exception
	{
		SwingUtilities.invokeLater(window::showStartupDialog);
		Window dialog = waitFor("StartupDialog");
		try {
			SwingUtilities.invokeAndWait(() -> {
				// Unchecking the dialog's first check box and pressing p must store "no" in
				// arensus.show-startup-dialog.
				all(dialog, JCheckBox.class).get(0).setSelected(false);
				button(dialog, "p").doClick();
			});
			assertEquals("no", Main.getProperty("arensus.show-startup-dialog"));
			// A second request after that must not show the dialog.
			SwingUtilities.invokeLater(window::showStartupDialog);
			idle();
			for (Window w : Window.getWindows())
				assertFalse(w.isShowing() && w instanceof StartupDialog, "start dialog shown again");
		} finally {
			Main.setProperty("arensus.show-startup-dialog", "yes");
		}
	}

	@Test
	void helpMenuOpensTheHelpSet() throws Exception
	{
		JMenuItem content = menuItem(window.getJMenuBar(), "2m");
		SwingUtilities.invokeAndWait(content::doClick);
		idle();
		assertTrue(ArensusWindow.helpBroker.isDisplayed());
		// The help opens at the top.title entry, and it is hidden again so later tests are not
		// covered by it.
		assertEquals("top.title", ArensusWindow.helpBroker.getCurrentID().id);
		ArensusWindow.helpBroker.setDisplayed(false);
	}

	@Test
	void preferencesAreStoredAndDragModeAppliedAtOnce() throws Exception
	{
		command("1g");
		OptionsDialog d = (OptionsDialog) waitFor("OptionsDialog");
		try {
			SwingUtilities.invokeAndWait(() -> {
				d.setThirdText("Ada");
				// setUseProxy(true) is what turns arensus.drag-outlined to "yes" here, and the
				// desktop switches to outline dragging right after OK.
				d.setUseProxy(true);
				button(d, "actionOk").doClick();
			});
			idle();
			assertEquals("Ada", Main.getProperty("user.firstname"));
			assertEquals("yes", Main.getProperty("arensus.drag-outlined"));
			assertEquals(JDesktopPane.OUTLINE_DRAG_MODE, ArensusWindow.desktop.getDragMode());
		} finally {
			Main.setProperty("user.firstname", "");
			Main.setProperty("arensus.drag-outlined", "no");
			ArensusWindow.desktop.setDragMode(JDesktopPane.LIVE_DRAG_MODE);
		}
	}

	private List<JMenuItem> crosswordEntries()
	{
		List<JMenuItem> entries = new ArrayList<>();
		// Crossword entries are the items of menu 5 whose action command starts with Q.
		for (JMenuItem item : all(window.getJMenuBar().getMenu(5).getPopupMenu(), JMenuItem.class))
			if (item.getActionCommand().startsWith("Q"))
				entries.add(item);
		return entries;
	}

	@Test
	void windowMenuListsActivatesAndDropsCrosswords() throws Exception
	{
		int open = frames().length;
		List<JMenuItem> entries = crosswordEntries();
		// The entries before opening are recorded, so the two new ones can be told apart.
		Puzzle a = TableFactory.newDocument(5, 5), b = TableFactory.newDocument(6, 6);
		SwingUtilities.invokeAndWait(() -> {
			InternalFrameManager.openCrossword(a);
			InternalFrameManager.openCrossword(b);
		});
		idle();
		List<JMenuItem> added = crosswordEntries();
		added.removeAll(entries);
		assertEquals(2, added.size());
		// Clicking the first new entry makes puzzle a the selected one.
		SwingUtilities.invokeAndWait(added.get(0)::doClick);
		idle();
		assertSame(a, InternalFrameManager.getSelectedPuzzle());
		command("1k"); // Close: the new puzzle is not saved, so it asks first
		Window ask = waitFor("PromptDialog");
		SwingUtilities.invokeAndWait(() -> button(ask, "M").doClick());
		idle();
		// Of the two frames opened, only b's is left, and its entry stays after the old ones, in
		// order.
		assertEquals(open + 1, frames().length);
		entries.add(added.get(1));
		assertEquals(entries, crosswordEntries());
	}

	@Test
	void exportOffersOnlyTheFormatsItCanWrite() throws Exception
	{
		SwingUtilities.invokeAndWait(() -> InternalFrameManager.openCrossword(TableFactory.newDocument(5, 5)));
		command("1d");
		Window d = waitFor("JDialog");
		JFileChooser chooser = all(d, JFileChooser.class).get(0);
		// The export chooser has no accept-all filter.
		assertFalse(chooser.isAcceptAllFileFilterUsed());
		SwingUtilities.invokeAndWait(chooser::cancelSelection);
	}

	@Test
	void tablesLearnOfNewRowsAndTheComboPanelShowsItsParts() throws Exception
	{
		onEdt(() -> {
			ch.tea.toohot.board2.ItemTablePanel boards = new ch.tea.toohot.board2.ItemTablePanel();
			boards.setItems(new Object[] {new Puzzle(2, 2), new Puzzle(3, 3)});
			// For each table, a row is selected and then the data is replaced by fewer rows; the
			// selection must be cleared to -1, not left pointing past the end.
			boards.setSelectedRow(1);
			boards.setItems(new Object[] {new Puzzle(2, 2)});
			assertEquals(-1, boards.getSelectedIndex());
			TablePanel pairs = new TablePanel();
			pairs.setData(new String[][] {{"a", "A"}, {"b", "B"}});
			find(pairs, JTable.class).setRowSelectionInterval(1, 1);
			pairs.setData(new String[][] {{"a", "A"}});
			assertEquals(-1, find(pairs, JTable.class).getSelectedRow());
			ch.tea.toohot.gui.crossword.TablePanel keys = new ch.tea.toohot.gui.crossword.TablePanel();
			keys.setRows(new String[][] {{"a", "A"}, {"b", "B"}});
			find(keys, JTable.class).setRowSelectionInterval(1, 1);
			keys.setRows(new String[][] {{"a", "A"}});
			assertEquals(-1, find(keys, JTable.class).getSelectedRow());
			ClueTableModel clues = new ClueTableModel();
			// Each model must notify its listeners when its rows change or a search runs.
			told(clues, () -> clues.setRows(new ArrayList()));
			EntryTableModel entries = new EntryTableModel();
			told(entries, () -> entries.setRows(new ArrayList()));
			WordTableModel words = new WordTableModel();
			told(words, () -> words.search("A*"));
			SearchResultsModel results = new SearchResultsModel();
			told(results, () -> results.search("A*"));
			ch.tea.toohot.gui.crossword.ComboPanel combo = new ch.tea.toohot.gui.crossword.ComboPanel();
			combo.setItems(new String[] {"one", "two"});
			assertEquals(2, find(combo, JComboBox.class).getItemCount());
			assertNotNull(find(combo, JTextArea.class));
		});
	}

	private static void told(AbstractTableModel model, Runnable change)
	{
		// A one-element array lets the listener lambda record the event.
		boolean[] told = {false};
		model.addTableModelListener(e -> told[0] = true);
		change.run();
		// The model's class name is the failure message, so it shows which model stayed silent.
		assertTrue(told[0], model.getClass().getSimpleName());
	}

	@Test
	void minimumWordLengthIsReadBackAtStart()
	{
		int before = Main.getMinimumWordLength();
		try {
			Main.setProperty("user.compiler.word.length.minimum", "3");
			// The property is stored as 3 and then read back through loadProperties. The finally
			// block restores the earlier value and reloads it.
			Main.loadProperties();
			assertEquals(3, Main.getMinimumWordLength());
		} finally {
			Main.setProperty("user.compiler.word.length.minimum", "" + before);
			Main.loadProperties();
		}
	}
}
