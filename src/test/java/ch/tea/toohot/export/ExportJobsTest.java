/*
 * Runs whole file jobs through the running editor. Most tests build the sample in a new frame,
 * post an action code, hand the file dialog a path in the temporary folder, and close the frame.
 * The written files are then checked with their own readers or by opening them again. All tests
 * share the harness's single main window, so each test closes the frames it opens, and frames()[0]
 * is taken to be the frame just opened.
 */
package ch.tea.toohot.export;

import static ch.tea.toohot.EditorHarness.*;
import static org.junit.jupiter.api.Assertions.*;

import ch.tea.toohot.board2.Cell;
import ch.tea.toohot.board2.DocumentFrame;
import ch.tea.toohot.board2.Puzzle;

import java.applet.Applet;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.file.Files;
import javax.imageio.ImageIO;
import javax.swing.SwingUtilities;
import javax.xml.parsers.DocumentBuilderFactory;

import org.freehep.graphicsio.emf.EMFInputStream;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Open, save, import and export, run as a user runs them: the main window's action codes and its file dialogs. */
class ExportJobsTest
{
	@TempDir
	File dir;

	/** Fills a 5x3 puzzle: clue cells with arrows, numbered and marked letters, a pipe, a bar, umlauts. */
	static Puzzle sample(Puzzle p)
	{
		// Indices are row first, as c[row][column]. The loop writes HAUS into row 0 and ÖLEN into
		// row 1, columns 1 to 4; for j = 1, substring(0, 1) of ÖLEN is Ö.
		Cell[][] c = p.getCells();
		c[0][0].setType(3); c[0][0].setClue("Geb\u00e4ude\\-teil"); c[0][0].setClueArrow(1);
		c[1][0].setType(4); c[1][0].setClue("\u00d6l"); c[1][0].setClueArrow(1);
		c[1][0].setSecondClue("Zwei"); c[1][0].setSecondClueArrow(4);
		for (int j = 1; j < 5; j++) {
			c[0][j].setType(1); c[0][j].setLetter("HAUS".substring(j - 1, j));
			c[1][j].setType(1); c[1][j].setLetter("\u00d6LEN".substring(j - 1, j));
			c[2][j].setType(2);
		}
		c[2][0].setType(1); c[2][0].setLetter("X");
		c[0][1].setFlag(true, 4); c[0][1].setNumber(1); c[0][1].setClue("Across \u00fc"); c[0][1].setSecondClue("Down");
		c[0][2].setFlag(true, 8); c[0][2].setSecondNumber(3);
		c[0][3].setFlag(true, 16); c[0][3].setCellArrow(5); c[0][3].setSecondCellArrow(7);
		c[2][0].setBarrier(true, 2);
		p.setTitle("R\u00e4tsel"); p.setAuthor("J\u00f6rg"); p.setCopyright("\u00a9 2024");
		p.setDescription("Beschreibung"); p.setComment("Kommentar");
		return p;
	}

	/**
	 * Flattens every cell into comma-separated fields ending in '|', so two puzzles compare as one
	 * string. Letters count only for cells of type 1, and a null turns into an empty field.
	 */
	private static String cells(Puzzle p)
	{
		StringBuilder s = new StringBuilder();
		for (Cell[] row : p.getCells())
			for (Cell x : row)
				s.append(x.getType()).append(',').append(x.getFlags()).append(',').append(x.getBarriers()).append(',')
				 .append(x.getType() == 1 ? x.getLetter() : "").append(',').append(x.getClue()).append(',')
				 .append(x.getSecondClue()).append(',').append(x.getClueArrow()).append(',').append(x.getSecondClueArrow())
				 .append(',').append(x.getCellArrow()).append(',').append(x.getSecondCellArrow()).append(',')
				 .append(x.getNumber()).append(',').append(x.getSecondNumber()).append('|');
		return s.toString().replace("null", "");
	}

	private static String header(Puzzle p)
	{
		return p.getTitle() + "/" + p.getAuthor() + "/" + p.getCopyright() + "/" + p.getDescription() + "/" + p.getComment();
	}

	private File file(String name)
	{
		return new File(dir, name);
	}

	private String text(String name) throws Exception
	{
		return new String(Files.readAllBytes(file(name).toPath()), "UTF-8");
	}

	@Test
	void saveAsSaveAndOpenGiveBackGridCluesAndHeader() throws Exception
	{
		DocumentFrame f = newSample();
		String cells = cells(f.getDocument());
		run("1a", file("p"), null);                          // Save as: the chooser's name gets ".tcc"
		f.getDocument().setTitle("Neu");
		command("19");                                       // Save: to the name Save as gave
		// The header is read after the title change and Save, so the file opened again shows
		// whether Save wrote the new title.
		String header = header(f.getDocument());
		close(f);
		run("18", file("p.tcc"), null);                      // Open
		Puzzle q = ((DocumentFrame) frames()[0]).getDocument();
		assertEquals(cells, cells(q));
		assertEquals(header, header(q));
		assertEquals(file("p.tcc").getCanonicalPath(), q.getFilename());
		close(frames()[0]);
	}

	@Test
	void tccHoldsTheHeaderTextsInTheAppletsSlotsAsLatin1() throws Exception
	{
		PuzFileWriter writer = new PuzFileWriter();
		writer.setPuzzle(sample(new Puzzle(3, 5)));
		writer.exportFile(file("p.tcc").getPath());
		// Reading as ISO-8859-1 maps each byte to one character. So ä, ö and © match only if they
		// were stored as single Latin-1 bytes, and the NULs mark where one text ends.
		String tcc = new String(Files.readAllBytes(file("p.tcc").toPath()), "ISO-8859-1");
		assertTrue(tcc.contains("\0R\u00e4tsel\0J\u00f6rg\0\u00a9 2024\0Beschreibung\0Kommentar\0Geb\u00e4ude\\-teil\0"), tcc);
	}

	@Test
	void puzImportOpensAFrameWithNumberedWordStartsAndTheirClues() throws Exception
	{
		byte[] head = new byte[52];
		head[44] = 3;                                        // width, height
		head[45] = 3;
		try (FileOutputStream out = new FileOutputStream(file("x.puz"))) {
			out.write(head);
			// The 3x3 solution, row by row, is CAT, then .A. with two blocks, then DOG.
			out.write("CAT.A.DOG".getBytes("ISO-8859-1"));
			out.write("CA-.-.D--".getBytes("ISO-8859-1"));   // state: some answers filled in
			for (String s : new String[] {"T\u00eftel", "Autor", "(c)", "Feline", "Up", "Canine"})
				out.write((s + "\0").getBytes("ISO-8859-1"));
		}
		start();
		run("1c", file("x.puz"), null);
		Puzzle p = ((DocumentFrame) frames()[0]).getDocument();
		Cell[][] c = p.getCells();
		assertEquals("T\u00eftel/Autor/(c)", p.getTitle() + "/" + p.getAuthor() + "/" + p.getCopyright());
		// Numbering runs row by row. 1 starts CAT across, 2 starts the column A, A, O down, so its
		// clue lands in the second clue, and 3 starts DOG.
		assertEquals("1 Feline|2 Up|3 Canine", c[0][0].getNumber() + " " + c[0][0].getClue() + "|" + c[0][1].getNumber()
			+ " " + c[0][1].getSecondClue() + "|" + c[2][0].getNumber() + " " + c[2][0].getClue());
		assertEquals(2, c[1][0].getType());
		// The import keeps the folder and the base name but gives the document the .tcc extension.
		assertEquals(file("x.tcc").getCanonicalPath(), p.getFilename());
		close(frames()[0]);
	}

	@Test
	void tpzExportIsUtf8AndImportsBackSkippingCluesWithoutADirection() throws Exception
	{
		DocumentFrame f = newSample();
		f.getDocument().getCells()[1][0].setType(3);
		f.getDocument().getCells()[1][0].setClueArrow(3);    // no TPZ direction: must not repeat the cell before
		run("1d", file("p.tpz"), "tpz");
		close(f);
		// The backslash-hyphen is dropped on export, so Gebäude\-teil is written as Gebäudeteil.
		// The cell at row 1, column 0 appears as 0,1, column first.
		assertTrue(text("p.tpz").contains("0,0/EE/HAUS=Geb\u00e4udeteil//"), text("p.tpz"));
		assertTrue(text("p.tpz").contains("0,1/=\u00d6l//"), text("p.tpz"));
		run("1c", file("p.tpz"), null);
		Cell[][] c = ((DocumentFrame) frames()[0]).getDocument().getCells();
		assertEquals("Geb\u00e4udeteil", c[0][0].getClue());
		assertEquals("HAUS", c[0][1].getLetter() + c[0][2].getLetter() + c[0][3].getLetter() + c[0][4].getLetter());
		// The clue with no TPZ direction is skipped on import, so that cell comes back with type
		// 0.
		assertEquals(0, c[1][0].getType());
		close(frames()[0]);
	}

	@Test
	void imageVectorAndPdfExportsWriteFilesTheirReadersOpen() throws Exception
	{
		DocumentFrame f = newSample();
		// Each pass writes the file named by the chosen filter's extension. The checks below also
		// read the _sol files.
		for (String ext : new String[] {"png", "jpg", "gif", "svg", "eps", "emf", "pdf"})
			run("1d", file("p"), ext);                       // the chosen filter's extension is added
		command("1d");                                       // a second "p" asks before it overwrites p.png
		choose(file("p"), "png");
		click(waitFor("ConfirmDialog"), "o");
		idle();
		close(f);
		for (String name : new String[] {"p.png", "p_sol.png", "p.jpg", "p_sol.jpg", "p.gif", "p_sol.gif"})
			assertNotNull(ImageIO.read(file(name)), name);
		DocumentBuilderFactory xml = DocumentBuilderFactory.newInstance();
		xml.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		assertEquals("svg", xml.newDocumentBuilder().parse(file("p_sol.svg")).getDocumentElement().getTagName());
		// An EPS file must open with the EPSF header comment and end with %%EOF.
		assertTrue(text("p.eps").startsWith("%!PS-Adobe-3.0 EPSF") && text("p.eps").trim().endsWith("%%EOF"));
		try (EMFInputStream emf = new EMFInputStream(new FileInputStream(file("p.emf")))) {
			// Counting records up to the end shows that more than a header was drawn.
			assertEquals(" EMF", emf.readHeader().getSignature());
			int tags = 0;
			while (emf.readTag() != null)
				tags++;
			assertTrue(tags > 10);
		}
		assertEquals(3, new com.lowagie.text.pdf.PdfReader(file("p.pdf").getPath()).getNumberOfPages());
	}

	@Test
	void unlicensedImagesCarryTheDemoTextOverTheGrid() throws Exception
	{
		new GifExporter(new Puzzle(3, 5)).exportFile(file("e.gif").getPath());   // empty: only the overlay tells them apart
		BufferedImage plain = ImageIO.read(file("e.gif")), solution = ImageIO.read(file("e_sol.gif"));
		int differ = 0;
		// Counts the pixel positions whose RGB differs between the two images. The loop uses the
		// first image's size, so the second must be at least as large.
		for (int x = 0; x < plain.getWidth(); x++)
			for (int y = 0; y < plain.getHeight(); y++)
				differ += plain.getRGB(x, y) == solution.getRGB(x, y) ? 0 : 1;
		assertTrue(differ > 100, differ + " pixels");
	}

	@Test
	void htmlExportWritesBothPagesAndTheImagesTheyName() throws Exception
	{
		DocumentFrame f = newSample();
		run("1d", file("p.html"), "html");
		close(f);
		assertTrue(text("p.html").contains("<title>R\u00e4tsel</title>"));
		assertTrue(text("p.html").contains("</p>\n<h2>"));      // the template's lines stay lines
		assertTrue(text("p.html").contains("href=\"lp.html\""));
		assertTrue(text("lp.html").contains("href=\"p.html\""));
		for (String name : new String[] {"p_ee.gif", "p_ee_ss.gif", "toohot.css"})
			assertTrue(file(name).exists(), name);
	}

	@Test
	void javaAppletExportPageRunsInTheHostWithThePuzzle() throws Exception
	{
		DocumentFrame f = newSample();
		command("1H");
		Window d = waitFor("AppletExportDialog");
		// This click uses invokeLater, not invokeAndWait, because the button opens a modal file
		// dialog. Waiting for it would block the test thread, while choose must fill that dialog
		// in.
		SwingUtilities.invokeLater(() -> button(d, "3t").doClick());
		file("my.site").mkdir();                             // no extension given, a dot in the folder's name
		choose(file("my.site/a"), null);
		for (int i = 0; i < 100 && d.isShowing(); i++)
			Thread.sleep(100);
		close(f);
		String page = text("my.site/a.html");
		assertTrue(page.contains("<param name=\"hlpurl\""), page);
		assertTrue(page.contains("<param name=\"ctoolbarbg\" value=\"000000\">"), page);
		assertTrue(page.contains("<param name=\"lowner\" value=\"Max Muster\">"), page);

		// The viewer is loaded by name from the default package. Its constructor reads the page's
		// first applet tag, loads the class from the archive or the code base, and runs init and
		// start without showing the window.
		Window viewer = (Window) Class.forName("AppletViewer").getConstructor(java.net.URL.class).newInstance(file("my.site/a.html").toURI().toURL());
		try {
			Applet applet = (Applet) viewer.getClass().getField("applet").get(viewer);
			assertEquals("t", applet.getClass().getName());
			// The applet's fields are read by reflection, whatever their access, to see that the
			// page's puzzle reached it.
			assertEquals("J\u00f6rg", get(applet, "author"));
			// Index [1][1] is row 1, column 1 in either order, the cell where the sample put Ö.
			Object cell = ((Object[]) ((Object[]) get(applet, "cells"))[1])[1];
			assertEquals("\u00d6", get(cell, "label"));
			assertEquals("Clear", get(applet, "clearLabel"));
		} finally {
			viewer.dispose();
		}
	}

	/** A new 5x3 puzzle ("New crossword") holding the sample. */
	private static DocumentFrame newSample() throws Exception
	{
		DocumentFrame f = newPuzzle(5, 3);
		sample(f.getDocument());
		return f;
	}

	/** Runs an action whose file dialog then gets this file (and the filter of this extension). */
	private static void run(String code, File file, String ext) throws Exception
	{
		// command does not wait for the action, so choose polls until the file dialog shows. After
		// that, idle drains the events the job posts.
		command(code);
		choose(file, ext);
		idle();
	}
}
