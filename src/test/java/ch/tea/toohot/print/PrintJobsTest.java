/*
 * Tests for page setup, print preview, printing and PDF export, driven through the running editor
 * by EditorHarness commands. One 4 by 4 puzzle with clues is opened once and shared by every test.
 * Each test first selects its frame and afterwards resets the page setup properties to DEFAULTS,
 * so no test sees another's settings. Dialog results are read back from Main properties and
 * Main.getPageFormat, preview and print output as pixel arrays, and PDF output with PdfReader. At
 * the end the puzzle is closed and the page format saved at start is put back.
 */
package ch.tea.toohot.print;

import static ch.tea.toohot.EditorHarness.all;
import static ch.tea.toohot.EditorHarness.click;
import static ch.tea.toohot.EditorHarness.showing;
import static org.junit.jupiter.api.Assertions.*;

import ch.tea.toohot.EditorHarness;
import ch.tea.toohot.InternalFrameManager;
import ch.tea.toohot.Main;
import ch.tea.toohot.TableFactory;
import ch.tea.toohot.board2.Cell;
import ch.tea.toohot.board2.DocumentFrame;
import ch.tea.toohot.board2.Puzzle;
import ch.tea.toohot.export.PdfPuzzleWriter;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfReader;

import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Page setup ("1i"), print preview ("1f"), print ("1e") and PDF export with the page setup, on a puzzle with clue lists. */
class PrintJobsTest
{
	/** The page setup keys and the defaults the program reads them with. */
	private static final String[][] DEFAULTS = {
		{"print.setup.show-title", "yes"}, {"print.setup.show-author", "yes"}, {"print.setup.show-copyright", "yes"},
		{"print.setup.show-solution", "yes"}, {"print.setup.cluesonseparatepage", "yes"},
		{"page-setup.border.top", "1.5"}, {"page-setup.border.bottom", "1.5"}, {"page-setup.border.left", "1.0"},
		{"page-setup.border.right", "1.0"}, {"page-setup.width-cell", "0.8"}, {"page-setup.paper.size", "a4"},
		{"page-setup.paper.orientation", "vertical"}, {"page-setup.color.block", "cccccc"},
		{"page-setup.color.empty", "eeeeee"}, {"user.print.setup.layout", "left"}};

	/**
	 * Page format in effect before any test; the tests change paper size and orientation, which
	 * changes Main.getPageFormat, so closePuzzle restores this value.
	 */
	private static PageFormat startFormat;
	/**
	 * The one puzzle all tests print; selectPuzzle finds its frame by identity.
	 */
	private static Puzzle puzzle;

	@BeforeAll
	static void openPuzzle() throws Exception
	{
		// The editor must be running before Main.getPageFormat is read or any frame is opened.
		EditorHarness.start();
		startFormat = Main.getPageFormat();
		// Clues and a numbered, flagged cell give the printout clue lists, which add pages beyond
		// the grid.
		Puzzle p = puzzle = TableFactory.newDocument(4, 4);
		p.addClue(0, 0, "Cover", "LID", 6);
		p.addClue(2, 0, "Objective case of I", "ME", 1);
		Cell c = p.getCells()[1][1];
		c.setFlag(true, 4);
		c.setNumber(1);
		c.setClue("Lid");
		c.setSecondClue("Him");
		// Opened on the event thread; idle then waits until the frame is up before any test runs.
		SwingUtilities.invokeAndWait(() -> InternalFrameManager.openCrossword(p));
		EditorHarness.idle();
	}

	@BeforeEach
	void selectPuzzle() throws Exception
	{
		// Other frames, like the 40 by 40 puzzle, can be opened or left selected, so the shared
		// puzzle is reselected before each command.
		for (JInternalFrame f : EditorHarness.frames())
			if (f instanceof DocumentFrame && ((DocumentFrame) f).getDocument() == puzzle)
				f.setSelected(true);
	}

	@AfterEach
	void restoreSetup()
	{
		// Resets every key to its default, so values set by one test don't reach the next.
		for (String[] kv : DEFAULTS)
			Main.setProperty(kv[0], kv[1]);
	}

	@AfterAll
	static void closePuzzle() throws Exception
	{
		// Clears the modified flag before the 1k command runs on the selected puzzle.
		puzzle.setModified(false);
		new PrintJobsTest().selectPuzzle();
		EditorHarness.command("1k");
		Main.setPageFormat(startFormat);
	}

	@Test
	void pageSetupStoresWhatTheDialogShowsAndKeepsItOnTheNextOk() throws Exception
	{
		Main.setProperty("user.print.setup.layout", "right");   // the layout the dialog shows comes back under its own key
		EditorHarness.command("1i");
		Window d = EditorHarness.waitFor("PrintSetupDialog");
		SwingUtilities.invokeAndWait(() -> {
			// 5h and 5k are label keys; the expected list below shows their effect on show-title
			// and cluesonseparatepage.
			box(d, "5h").setSelected(false);
			box(d, "5k").setSelected(true);
			List<JTextField> f = all(d, JTextField.class);
			// Set in dialog order, the five fields map to width-cell, top, bottom, left and right,
			// as the expected list checks.
			String[] values = {"1.0", "2.0", "2.5", "0.5", "0.7"};
			for (int i = 0; i < values.length; i++)
				f.get(i).setText(values[i]);
			// Index 4 of the paper combo is expected to store letter.
			all(d, JComboBox.class).get(0).setSelectedIndex(4);
			radio(d, "4W").setSelected(true);
		});
		ok(d);
		// Key and value pairs; the layout key keeps the right value set before the dialog opened.
		String[] expected = {"print.setup.show-title", "no", "print.setup.cluesonseparatepage", "yes",
			"page-setup.width-cell", "1.0", "page-setup.border.top", "2.0", "page-setup.border.bottom", "2.5",
			"page-setup.border.left", "0.5", "page-setup.border.right", "0.7",
			"page-setup.paper.size", "letter", "page-setup.paper.orientation", "horizontal", "user.print.setup.layout", "right"};
		assertKeys(expected);

		// opened again, the dialog shows the stored values, and OK leaves them as they are
		EditorHarness.command("1i");
		Window again = EditorHarness.waitFor("PrintSetupDialog");
		assertFalse(box(again, "5h").isSelected());
		assertTrue(box(again, "5k").isSelected());
		// The second field holds the top border stored as 2.0.
		assertEquals("2.0", all(again, JTextField.class).get(1).getText());
		ok(again);
		assertKeys(expected);
	}

	@Test
	void previewDrawsThePagesOnThePaperOfThePageSetupAndPagesAndZooms() throws Exception
	{
		Main.setProperty("page-setup.paper.size", "letter");
		Main.setProperty("page-setup.paper.orientation", "horizontal");
		EditorHarness.command("1f");
		Window d = EditorHarness.waitFor("PrintPreviewDialog");
		try {
			// Letter in landscape is 11 by 8.5 inches, which is 792 by 612 points at 72 points per
			// inch.
			assertEquals(792, Main.getPageFormat().getWidth(), 0.1);
			assertEquals(612, Main.getPageFormat().getHeight(), 0.1);
			PrintPreview preview = all(d, PrintPreview.class).get(0);
			JTextField page = all(d, JTextField.class).get(0);
			// With the default settings there are three pages; the PDF test drops the count to
			// two, then to one, by turning off clues on a separate page and the solution.
			assertEquals(3, preview.getNumberOfPages());

			int[] first = pixels(preview);
			click(d, "nextpage");
			assertEquals("2", page.getText());
			int[] second = pixels(preview);
			click(d, "lastpage");
			assertEquals("3", page.getText());
			int[] third = pixels(preview);
			// Three pairwise different images show that each page draws something of its own.
			assertFalse(Arrays.equals(first, second));
			assertFalse(Arrays.equals(second, third));
			assertFalse(Arrays.equals(first, third));

			// a typed page becomes the current one: Previous goes on from it
			SwingUtilities.invokeAndWait(() -> { page.setText("2"); page.postActionEvent(); });
			click(d, "previouspage");
			assertEquals("1", page.getText());

			// Width before zooming; 1x must enlarge it to 150 %, and 1y must bring it back
			// exactly.
			int width = preview.getPreferredSize().width;
			click(d, "1x");
			assertEquals("150 %", all(d, JComboBox.class).get(0).getSelectedItem());
			assertTrue(preview.getPreferredSize().width > width);
			click(d, "1y");
			assertEquals(width, preview.getPreferredSize().width);
		} finally {
			// Clicked in finally, so it runs even after a failed assertion.
			click(d, "p");
		}
	}

	@Test
	void previewRefusesAPuzzleLargerThanThePage() throws Exception
	{
		// Forty by forty cells is larger than the page, so the preview must refuse it; marked
		// unmodified like the shared puzzle before 1k.
		Puzzle big = TableFactory.newDocument(40, 40);
		big.setModified(false);
		SwingUtilities.invokeAndWait(() -> InternalFrameManager.openCrossword(big));
		EditorHarness.command("1f");
		Window info = EditorHarness.waitFor("InfoDialog");
		// Only the InfoDialog appears; no preview is opened.
		assertNull(showing("PrintPreviewDialog"));
		SwingUtilities.invokeAndWait(info::dispose);
		EditorHarness.command("1k");
	}

	@Test
	void printHandsEveryPageToThePrinterAndTheFirstIsNotBlank() throws Exception
	{
		// the print job: the program's print dialog comes up (no printer here: the JDK says so); it is closed unprinted
		EditorHarness.command("1e");
		Dialog printDialog = null;
		// Polls up to 100 times at 100 ms, about ten seconds, for a showing modal dialog.
		for (int i = 0; i < 100 && printDialog == null; i++) {
			Thread.sleep(100);
			for (Window w : Window.getWindows())
				if (w instanceof Dialog && w.isShowing() && ((Dialog) w).isModal())
					printDialog = (Dialog) w;
		}
		assertNotNull(printDialog);
		// The InfoDialog is what a refused puzzle gets, so a print dialog must be some other modal
		// window.
		assertNotEquals("InfoDialog", printDialog.getClass().getSimpleName());
		SwingUtilities.invokeAndWait(printDialog::dispose);
		EditorHarness.idle();

		// what the job prints: the Pageable printPuzzle builds
		PrintPreview job = new PrintPreview(Main.getPageFormat(), puzzle);
		assertEquals(3, job.getNumberOfPages());
		List<int[]> pages = new ArrayList<>();
		for (int i = 0; i < 3; i++)
			pages.add(printed(job, i));
		// Only the last page is compared with the others.
		assertFalse(Arrays.equals(pages.get(0), pages.get(2)));
		assertFalse(Arrays.equals(pages.get(1), pages.get(2)));
		// A fourth page index must give NO_SUCH_PAGE, so printed returns null.
		assertNull(printed(job, 3));
	}

	@Test
	void pdfExportUsesThePageSetup(@TempDir Path dir) throws Exception
	{
		File standard = dir.resolve("a.pdf").toFile();
		new PdfPuzzleWriter(InternalFrameManager.getSelectedPuzzle()).exportFile(standard.getPath());
		PdfReader a4 = new PdfReader(standard.getPath());
		assertEquals(3, a4.getNumberOfPages());
		// 595 points is the A4 width, the default paper.
		assertEquals(595, a4.getPageSizeWithRotation(1).getWidth(), 1);

		Main.setProperty("page-setup.paper.size", "letter");
		Main.setProperty("page-setup.paper.orientation", "horizontal");
		Main.setProperty("print.setup.cluesonseparatepage", "no");
		File set = dir.resolve("b.pdf").toFile();
		new PdfPuzzleWriter(InternalFrameManager.getSelectedPuzzle()).exportFile(set.getPath());
		PdfReader letter = new PdfReader(set.getPath());
		assertEquals(2, letter.getNumberOfPages());
		Rectangle size = letter.getPageSizeWithRotation(1);
		assertEquals(792, size.getWidth(), 1);
		assertEquals(612, size.getHeight(), 1);
		Main.setProperty("print.setup.show-solution", "no");
		new PdfPuzzleWriter(InternalFrameManager.getSelectedPuzzle()).exportFile(set.getPath());
		// With the solution also off, only one page is left.
		assertEquals(1, new PdfReader(set.getPath()).getNumberOfPages());
		// a file that can't be written is reported to the caller, which shows the export's error
		assertThrows(java.io.IOException.class, () -> new PdfPuzzleWriter(InternalFrameManager.getSelectedPuzzle()).exportFile(dir.resolve("none/c.pdf").toString()));
	}

	/** One printed page drawn on white, or null when the printable has no such page; fails when the page is blank. */
	private static int[] printed(Printable printable, int index) throws Exception
	{
		// The printable must also be a Pageable, which supplies the format of each page.
		PageFormat pf = ((Pageable) printable).getPageFormat(index);
		// One pixel per point, cut to whole numbers: an A4 page of about 595.3 by 841.9 points
		// gives a 595 by 841 image.
		BufferedImage img = new BufferedImage((int) pf.getWidth(), (int) pf.getHeight(), BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(java.awt.Color.white);
		g.fillRect(0, 0, img.getWidth(), img.getHeight());
		int result = printable.print(g, pf, index);
		g.dispose();
		if (result == Printable.NO_SUCH_PAGE)
			return null;
		int[] px = img.getRGB(0, 0, img.getWidth(), img.getHeight(), null, 0, img.getWidth());
		// Tests the low byte, the blue channel: white gives 255, black 0, so only a page without
		// any dark pixel fails.
		assertTrue(Arrays.stream(px).anyMatch(rgb -> (rgb & 0xff) < 128), "page " + (index + 1) + " is blank");
		return px;
	}

	/** The preview as it paints its current page. */
	private static int[] pixels(PrintPreview preview) throws Exception
	{
		// One-element array that carries the pixels out of the lambda run on the event thread.
		int[][] out = new int[1][];
		SwingUtilities.invokeAndWait(() -> {
			Dimension size = preview.getPreferredSize();
			BufferedImage img = new BufferedImage(size.width, size.height, BufferedImage.TYPE_INT_RGB);
			Graphics2D g = img.createGraphics();
			// Gives paint a clip that covers the whole image at the preferred size.
			g.setClip(0, 0, size.width, size.height);
			preview.paint(g);
			g.dispose();
			out[0] = img.getRGB(0, 0, size.width, size.height, null, 0, size.width);
		});
		return out[0];
	}

	private static void assertKeys(String[] keyValues)
	{
		// Pairs of key then value; the key is the failure message, so a failed check names the
		// property.
		for (int i = 0; i < keyValues.length; i += 2)
			assertEquals(keyValues[i + 1], Main.getProperty(keyValues[i]), keyValues[i]);
	}

	private static void ok(Window d) throws Exception
	{
		click(d, "actionOk");
		// Waits until the editor is idle, so the properties the dialog stores are in place before
		// they are read.
		EditorHarness.idle();
	}

	private static JCheckBox box(Container c, String labelKey)
	{
		// Labels are compared with Main.getString, so the lookup matches the text the dialog
		// shows.
		for (JCheckBox b : all(c, JCheckBox.class))
			if (b.getText().equals(Main.getString(labelKey)))
				return b;
		throw new AssertionError("no box " + labelKey);
	}

	private static AbstractButton radio(Container c, String labelKey)
	{
		// Searches every AbstractButton, so radio buttons are found as well as plain buttons.
		for (AbstractButton b : all(c, AbstractButton.class))
			if (Main.getString(labelKey).equals(b.getText()))
				return b;
		throw new AssertionError("no button " + labelKey);
	}
}
