/*
 * Drives the words database window (CategoryFrame) through the menus of the one editor, started
 * once for the class. The tests cover create, insert, remove, search, sort, copy and move,
 * category choice, import, export, save and reopen, and check the Category model, the frame's
 * table model or the written files. opened snapshots the internal frames before an action and
 * polls until a new CategoryFrame appears. insert and search fill the frame's clue and answer
 * fields and fire a command. close answers any save question with the discard button. All files go
 * to one static temporary directory shared by every test.
 */
package ch.tea.toohot.category;

import static ch.tea.toohot.EditorHarness.*;
import static org.junit.jupiter.api.Assertions.*;

import ch.tea.toohot.DocumentRegistry;
import ch.tea.toohot.EditorHarness;
import ch.tea.toohot.Main;
import ch.tea.toohot.filter.NameFilter;
import ch.tea.toohot.filter.TreeNode;
import ch.tea.toohot.gui.dialog.DetailDialog;
import ch.tea.toohot.gui.dialog.ItemDialog;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JInternalFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The database jobs (words area), run through the editor's menus as a user runs them. */
class WordsJobsTest
{
	@TempDir
	static File dir;

	@BeforeAll
	static void startEditor() throws Exception
	{
		EditorHarness.start();
	}

	@Test
	void newDatabaseInsertRemoveEditAndSaveAsThenOpen() throws Exception
	{
		// A new database opens marked '*', is locked and already has a non-blank key.
		CategoryFrame f = opened(() -> command("2a"));
		Category db = f.getCategory();
		assertTrue(f.getTitle().startsWith("*") && db.isLocked() && db.getKey().trim().length() > 0);

		insert(f, "Cover", "lid");
		insert(f, "Objective case of I", "me");
		assertEquals(2, db.getEntryCount());
		// Answers are stored in capitals: "lid" is kept as "LID".
		assertEquals("LID", ((NameFilter) db.getEntries().get(0)).pattern);
		insert(f, "Cover", "LID");                // a duplicate is refused with message 0a
		okPrompt();
		// okPrompt dismisses each refusal so that the next command is not blocked.
		insert(f, "x", "Q");                      // an answer under two letters is refused with 0b
		okPrompt();
		assertEquals(2, db.getEntryCount());

		// Selecting row 1 loads its clue into the name field, and the remove command then drops
		// that entry, leaving 1 of 2.
		onEdt(() -> f.table.setRowSelectionInterval(1, 1));
		assertEquals("Objective case of I", f.nameField.getText());   // a selected row fills the fields
		command("2e");
		assertEquals(1, db.getEntryCount());

		File file = new File(dir, "mine.tdb");      // a new database is locked: Save goes to Save as
		select(f);
		command("19");
		choose(file, null);
		idle();
		assertTrue(file.isFile() && !db.isLocked() && !db.isChanged() && !f.getTitle().startsWith("*"));
		// After Save as, the database takes the chosen file's canonical path as its name.
		assertEquals(file.getCanonicalPath(), db.getName());

		onEdt(() -> f.table.setValueAt("Lid of a pot", 0, 0));   // an edit marks the database for saving
		assertTrue(db.isChanged() && f.getTitle().startsWith("*"));
		select(f);
		command("19");
		close(f);

		// Reopening through the Open command and the chooser must bring back the edited clue with
		// its capitalised answer.
		CategoryFrame g = opened(() -> { command("18"); choose(file, null); });
		assertEquals(1, g.model.getRowCount());
		assertEquals("Lid of a pot", g.model.getValueAt(0, 0));
		assertEquals("LID", g.model.getValueAt(0, 1));
		close(g);
	}

	@Test
	void searchWildcardsAnagramsRefineAndDuplicates() throws Exception
	{
		CategoryFrame f = opened(() -> command("2a"));
		// ROCK is entered twice under different clues, to test wildcards and the hiding of
		// duplicates.
		for (String[] e : new String[][] {{"Stone", "ROCK"}, {"Music", "ROCK"}, {"Owl", "EULE"}, {"Bird of prey", "EAGLE"}})
			insert(f, e[0], e[1]);
		assertEquals(Arrays.asList("EULE"), rows(search(f, "", "E??E", false, false)));    // ? is one letter
		assertEquals(Arrays.asList("EAGLE"), rows(search(f, "^bird", "", false, false)));  // ^ anchors the clue
		assertEquals(0, search(f, "^prey", "", false, false).length);
		assertEquals(Arrays.asList("EULE"), rows(search(f, "", ":ELUE", false, false)));   // ':' letter set
		// R* matches both ROCK rows.
		assertEquals(2, search(f, "", "R*", false, false).length);
		assertEquals(1, search(f, "", "R*", false, true).length);              // 0E hides equal answers
		// This search on *E sets the result that the refining search below narrows to the bird
		// clue.
		search(f, "", "*E", false, false);
		assertEquals(Arrays.asList("EAGLE"), rows(search(f, "bird", "", true, false)));    // 0D refines the result
		// Showing all four rows first, then appending a copy of Stone/ROCK, makes 5 rows, and
		// removing duplicates brings it back to 4. The two ROCK rows with different clues both
		// stay, which is why the answer set still has 3 members.
		search(f, "", "*", false, false);
		onEdt(() -> {
			f.model.appendRow(new NameFilter("Stone", "ROCK"));
			f.model.removeDuplicates(false);                                          // one entry of each equal run stays
		});
		assertEquals(new HashSet<>(Arrays.asList("ROCK", "EULE", "EAGLE")), new HashSet<>(rows(shown(f))));
		assertEquals(4, f.model.getRowCount());
		close(f);
	}

	@Test
	void databaseInformationIsEditedAndApplied() throws Exception
	{
		CategoryFrame f = opened(() -> command("2a"));
		// The dialog's three fields go to description, key and notes. Its text area becomes the
		// category shown in the frame's info.
		command("2g");
		DetailDialog d = (DetailDialog) waitFor("DetailDialog");
		onEdt(() -> {
			d.setFirstField("Animals");
			d.setSecondField("Jane Doe");
			d.setThirdField("For the zoo puzzle");
			d.setTextArea("Mammals and birds");
			d.actionPerformed(new java.awt.event.ActionEvent(d, 0, "actionOk"));
		});
		idle();
		Category db = f.getCategory();
		assertEquals("Animals", db.getDescription());
		assertEquals("Jane Doe", db.getKey());
		assertEquals("For the zoo puzzle", db.getNotes());
		assertEquals("Animals", f.getCategoryInfo().getDescription());   // not swapped with the notes
		assertEquals("Mammals and birds", f.getCategoryInfo().getCategory());   // the description shown next time
		close(f);
	}

	@Test
	void importCsvAndTxtAndExportCsv() throws Exception
	{
		File csv = new File(dir, "clues.csv");
		// One "clue;answer" pair per line, imported through command 1c.
		Files.write(csv.toPath(), "Capital of Italy;ROM\nGod of war;ARES\n".getBytes());
		CategoryFrame f = opened(() -> { command("1c"); choose(csv, null); });
		assertEquals(2, f.model.getRowCount());
		assertEquals("Capital of Italy", f.model.getValueAt(0, 0));
		assertEquals("ROM", f.model.getValueAt(0, 1));

		File out = new File(dir, "out.csv");
		select(f);
		command("1d");
		choose(out, null);
		idle();
		// Export writes the pairs back in the same order and in the same semicolon format.
		assertEquals(Arrays.asList("Capital of Italy;ROM", "God of war;ARES"), Files.readAllLines(out.toPath()));
		close(f);

		File txt = new File(dir, "words.txt");
		// Words are split on commas and spaces. The set shows that the repeated "apple" yields one
		// answer, that "x" yields none, and that answers are in capitals.
		Files.write(txt.toPath(), "apple, pear apple\nx fig".getBytes());
		CategoryFrame g = opened(() -> { command("1c"); choose(txt, null); });
		Set<Object> answers = new HashSet<>();
		for (int i = 0; i < g.model.getRowCount(); i++) {
			answers.add(g.model.getValueAt(i, 1));
			// Sorting both character arrays compares them as multisets, so clue and answer need
			// the same letters in the same case.
			char[] a = ((String) g.model.getValueAt(i, 0)).toCharArray(), b = ((String) g.model.getValueAt(i, 1)).toCharArray();
			Arrays.sort(a);
			Arrays.sort(b);
			assertArrayEquals(b, a);             // the clue is the answer's letters scrambled
		}
		assertEquals(new HashSet<>(Arrays.asList("APPLE", "PEAR", "FIG")), answers);
		close(g);
	}

	@Test
	void germanDictionaryLoadsAndTogglesOff() throws Exception
	{
		// The dictionary loads in the background, so document 0 is polled every 50 ms, up to 200
		// times.
		command("220");
		for (int i = 0; i < 200 && DocumentRegistry.getDocument(0) == null; i++)
			Thread.sleep(50);
		idle();
		Category de = DocumentRegistry.getDocument(0);
		assertTrue(de != null && de.isActive() && de.getEntryCount() > 0);
		JInternalFrame dictionary = frame("TabbedWindow");
		assertNotNull(dictionary);
		// The dictionary window's title comes from the resource string 1Y.
		assertEquals(Main.getString("1Y"), dictionary.getTitle());
		command("220");                            // selecting it again switches it off and unloads it
		assertNull(DocumentRegistry.getDocument(0));
		onEdt(dictionary::dispose);
	}

	@Test
	void sortMoveCopyAndCategoryChooserOnTheDatabaseRows() throws Exception
	{
		CategoryFrame a = opened(() -> command("2a"));
		insert(a, "Owl", "EULE");
		insert(a, "Stone", "ROCK");
		insert(a, "Bird of prey", "EAGLE");
		CategoryFrame b = opened(() -> command("2a"));
		onEdt(() -> {                                        // a click on the answer header sorts by answer
			// The click goes 5 px inside the header cell of column 1, the answer column.
			java.awt.Rectangle r = a.table.getTableHeader().getHeaderRect(1);
			a.table.getTableHeader().dispatchEvent(new java.awt.event.MouseEvent(a.table.getTableHeader(),
				java.awt.event.MouseEvent.MOUSE_CLICKED, 0, 0, r.x + 5, r.y + 5, 1, false));
		});
		assertEquals(Arrays.asList("EAGLE", "EULE", "ROCK"), rows(shown(a)));

		onEdt(() -> {
			a.table.setRowSelectionInterval(0, 0);
			// Copy keeps EAGLE in a and move takes EULE out, so a and b both end with 2 entries.
			a.actionPerformed(new java.awt.event.ActionEvent(a, 0, "copyto:" + b.getCategoryId()));
			a.table.setRowSelectionInterval(1, 1);
			a.actionPerformed(new java.awt.event.ActionEvent(a, 0, "moveto:" + b.getCategoryId()));
		});
		assertEquals(Arrays.asList("EAGLE", "ROCK"), rows(shown(a)));
		assertEquals(2, a.getCategory().getEntryCount());
		assertEquals(2, b.getCategory().getEntryCount());

		onEdt(() -> a.table.setRowSelectionInterval(1, 1));  // popup 9f: OK logs and removes the selected rows
		// invokeLater lets the test thread go on to find the dialog while the action is still
		// running.
		SwingUtilities.invokeLater(() -> a.actionPerformed(new java.awt.event.ActionEvent(a, 0, "actionShowCategoryChooser")));
		Window d = waitFor("ItemDialog");
		onEdt(() -> {                                        // choose a category below the root: Natur > Tiere
			javax.swing.JTree t = find(d, javax.swing.JTree.class);
			t.expandRow(2);
			t.setSelectionRow(3);
			button(d, "actionOk").doClick();
		});
		idle();
		// Only the selected ROCK row was removed, so EAGLE is all that remains.
		assertEquals(Arrays.asList("EAGLE"), rows(shown(a)));
		// The checked node is child 0 of the root's child 1, and the name it must have confirms
		// that tree row 3 is that node.
		TreeNode chosen = (TreeNode) ((TreeNode) ((ItemDialog) d).getItem().getChildren().get(1)).getChildren().get(0);
		assertEquals("Tiere", chosen.name);
		assertTrue(chosen.isChecked());
		close(a);
		close(b);
	}

	@Test
	void categoryTreeTabAndUnlicensedEditDatabase() throws Exception
	{
		// Menu item c toggles the category tree: the first click shows it and the second hides it
		// again.
		javax.swing.JMenuItem item = menuItem(ch.tea.toohot.gui.ArensusWindow.getInstance().getJMenuBar(), "c");
		onEdt(item::doClick);
		TreePanelHolder tree = new TreePanelHolder();
		onEdt(() -> tree.find(ch.tea.toohot.gui.ArensusWindow.getInstance().getContentPane()));
		assertNotNull(tree.panel);
		// The tree panel's root item is named "Kategorien".
		assertEquals("Kategorien", tree.panel.getRootItem().name);
		onEdt(item::doClick);
		assertFalse(tree.panel.isShowing());

		// Without a licence, this command shows an InfoDialog instead of the editor.
		command("7h");                                       // only licensed users may edit a database
		Window info = waitFor("InfoDialog");
		onEdt(info::dispose);
	}

	// ---- helpers

	private interface Step
	{
		void run() throws Exception;
	}

	private static CategoryFrame opened(Step action) throws Exception
	{
		// Frames that exist before the action are remembered, so only a frame the action creates
		// is returned.
		Set<JInternalFrame> before = new HashSet<>(Arrays.asList(frames()));
		action.run();
		// Up to 200 rounds of idle plus 50 ms sleep. The method fails if no new CategoryFrame has
		// appeared by then.
		for (int i = 0; i < 200; i++) {
			idle();
			for (JInternalFrame f : frames())
				if (f instanceof CategoryFrame && !before.contains(f))
					return (CategoryFrame) f;
			Thread.sleep(50);
		}
		throw new AssertionError("no database window");
	}

	private static void insert(CategoryFrame f, String clue, String answer) throws Exception
	{
		onEdt(() -> {
			f.nameField.setText(clue);
			f.valueField.setText(answer);
		});
		// The frame is selected before the command, so command 2c inserts into this database.
		select(f);
		command("2c");
	}

	private static NameFilter[] search(CategoryFrame f, String clue, String answer, boolean refine, boolean unique) throws Exception
	{
		onEdt(() -> {
			f.nameField.setText(clue);
			f.valueField.setText(answer);
			// refine drives the exact-match box and unique drives the hide-duplicates box, and
			// button S runs the search.
			f.exactMatchBox.setSelected(refine);
			f.hideDuplicatesBox.setSelected(unique);
			button(f, "S").doClick();
		});
		return shown(f);
	}

	private static NameFilter[] shown(CategoryFrame f)
	{
		// Reads the rows in the order the table model now holds them, after any sort or filter.
		NameFilter[] r = new NameFilter[f.model.getRowCount()];
		for (int i = 0; i < r.length; i++)
			r[i] = (NameFilter) f.model.getRow(i);
		return r;
	}

	private static class TreePanelHolder
	{
		ch.tea.toohot.gui.crossword.TreePanel panel;

		void find(Container c)
		{
			// Depth-first walk. It keeps the last showing TreePanel it finds and leaves panel null
			// if none is showing.
			for (Component k : c.getComponents())
				if (k instanceof ch.tea.toohot.gui.crossword.TreePanel && k.isShowing())
					panel = (ch.tea.toohot.gui.crossword.TreePanel) k;
				else if (k instanceof Container)
					find((Container) k);
		}
	}

	private static List<String> rows(NameFilter[] r)
	{
		// Reduces the rows to their answers (pattern), in row order.
		String[] s = new String[r.length];
		for (int i = 0; i < r.length; i++)
			s[i] = r[i].pattern;
		return Arrays.asList(s);
	}

	/** Closes a database window with File > Close, answering its save question with "don't save". */
	private static void close(CategoryFrame f) throws Exception
	{
		select(f);
		command("1k");
		// Only a modified frame asks whether to save, so button M is pressed only then.
		if (f.isModified())
			onEdt(() -> button(showing("PromptDialog"), "M").doClick());
		idle();
		// Passes when the frame is hidden or detached from its parent.
		assertFalse(f.isVisible() && f.getParent() != null);
	}

	private static void okPrompt() throws Exception
	{
		// Clicks N on the prompt, then waits until the event queue is idle.
		click(waitFor("PromptDialog"), "N");
		idle();
	}

	private static JInternalFrame frame(String simpleName)
	{
		// Returns the first internal frame whose simple class name matches, or null.
		for (JInternalFrame f : frames())
			if (f.getClass().getSimpleName().equals(simpleName))
				return f;
		return null;
	}
}
