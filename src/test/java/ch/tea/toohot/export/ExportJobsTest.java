package ch.tea.toohot.export;

import static org.junit.jupiter.api.Assertions.*;

import ch.tea.toohot.EditorHarness;
import ch.tea.toohot.TableFactory;
import ch.tea.toohot.applet.AppletExportDialog;
import ch.tea.toohot.board2.Cell;
import ch.tea.toohot.board2.Puzzle;

import java.applet.Applet;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.file.Files;
import javax.imageio.ImageIO;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Open, save, import and export: the readers and writers the main window's file actions call. */
class ExportJobsTest
{
	@TempDir
	File dir;

	@BeforeAll
	static void start() throws Exception
	{
		EditorHarness.start();      // settings and texts as the running program has them
	}

	/** A 5x3 puzzle: clue cells with arrows, numbered and marked letters, a pipe, a bar, umlauts. */
	static Puzzle sample()
	{
		Puzzle p = new Puzzle(3, 5);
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

	private String path(String name)
	{
		return new File(dir, name).getPath();
	}

	private String text(String name) throws Exception
	{
		return new String(Files.readAllBytes(new File(dir, name).toPath()), "UTF-8");
	}

	@Test
	void savedPuzzleOpensAgainWithItsGridCluesAndHeader() throws Exception
	{
		Puzzle p = sample();
		PuzFileWriter writer = new PuzFileWriter();          // "Save" of a crossword frame
		writer.setPuzzle(p);
		writer.exportFile(path("p.tcc"));
		Puzzle q = TableFactory.loadAlternate(path("p.tcc")); // "Open"
		assertEquals(cells(p), cells(q));
		assertEquals(header(p), header(q));
		assertEquals(path("p.tcc"), q.getFilename());
	}

	@Test
	void puzImportNumbersTheWordStartsAndReadsTheirClues() throws Exception
	{
		byte[] head = new byte[52];
		head[44] = 3;                                        // width, height
		head[45] = 3;
		try (FileOutputStream out = new FileOutputStream(path("x.puz"))) {
			out.write(head);
			out.write("CAT.A.DOG".getBytes("ISO-8859-1"));
			out.write("---.-.---".getBytes("ISO-8859-1"));
			for (String s : new String[] {"T\u00eftel", "Autor", "(c)", "Feline", "Up", "Canine"})
				out.write((s + "\0").getBytes("ISO-8859-1"));
		}
		Puzzle p = TableFactory.loadBinary(path("x.puz"));
		Cell[][] c = p.getCells();
		assertEquals("T\u00eftel/Autor/(c)", p.getTitle() + "/" + p.getAuthor() + "/" + p.getCopyright());
		assertEquals("1 Feline|2 Up|3 Canine", c[0][0].getNumber() + " " + c[0][0].getClue() + "|" + c[0][1].getNumber()
			+ " " + c[0][1].getSecondClue() + "|" + c[2][0].getNumber() + " " + c[2][0].getClue());
		assertEquals(2, c[1][0].getType());
		assertEquals(path("x.tcc"), p.getFilename());
	}

	@Test
	void tpzExportImportsBackAndSkipsCluesWithoutAKnownDirection() throws Exception
	{
		Puzzle p = sample();
		p.getCells()[1][0].setType(3);
		p.getCells()[1][0].setClueArrow(3);                  // no TPZ direction: must not repeat the cell before
		new TpzExporter(p).exportFile(path("p.tpz"));
		assertTrue(text("p.tpz").contains("0,0/EE/HAUS=Geb\u00e4udeteil//"), text("p.tpz"));
		assertTrue(text("p.tpz").contains("0,1/=\u00d6l//"), text("p.tpz"));
		Puzzle q = TableFactory.loadText(path("p.tpz"));     // "Import" of a .tpz file
		assertEquals("Geb\u00e4udeteil", q.getCells()[0][0].getClue());
		assertEquals("HAUS", q.getCells()[0][1].getLetter() + q.getCells()[0][2].getLetter()
			+ q.getCells()[0][3].getLetter() + q.getCells()[0][4].getLetter());
		assertEquals(0, q.getCells()[1][0].getType());
	}

	@Test
	void imageVectorAndPdfExportsWriteFilesTheirReadersOpen() throws Exception
	{
		Puzzle p = sample();
		new PngExporter(p).exportFile(path("p.png"));
		new PuzzleImageWriter(p).exportFile(path("p.jpg"));
		new GifExporter(p).exportFile(path("p.gif"));
		for (String name : new String[] {"p.png", "p_sol.png", "p.jpg", "p_sol.jpg", "p.gif"})
			assertNotNull(ImageIO.read(new File(dir, name)), name);
		new SvgExporter(p).exportFile(path("p.svg"));
		new EpsExporter(p).exportFile(path("p.eps"));
		new EmfExporter(p).exportFile(path("p.emf"));
		new PdfPuzzleWriter(p).exportFile(path("p.pdf"));
		assertTrue(text("p.svg").contains("<svg"));
		assertTrue(text("p.eps").startsWith("%!PS"));
		assertEquals(" EMF", new String(Files.readAllBytes(new File(dir, "p.emf").toPath()), "ISO-8859-1").substring(40, 44));
		assertTrue(text("p.pdf").startsWith("%PDF-"));
	}

	@Test
	void htmlExportWritesBothPagesAndTheImagesTheyName() throws Exception
	{
		HtmlExporter2 html = new HtmlExporter2(sample());
		html.setCellSize(20);
		html.exportFile(path("p.html"));
		assertTrue(text("p.html").contains("<title>R\u00e4tsel</title>"));
		assertTrue(text("p.html").contains("href=\"lp.html\""));
		assertTrue(text("lp.html").contains("href=\"p.html\""));
		for (String name : new String[] {"p_ee.gif", "p_ee_ss.gif", "toohot.css"})
			assertTrue(new File(dir, name).exists(), name);
	}

	@Test
	void appletExportPageRunsInTheHostWithThePuzzle() throws Exception
	{
		AppletExportDialog dialog = new AppletExportDialog(null);  // "Java Applet Export...", default tabs
		dialog.setGrid(sample());
		Method create = AppletExportDialog.class.getDeclaredMethod("createAppletFiles", String.class);
		create.setAccessible(true);
		create.invoke(dialog, path("a.html"));
		dialog.dispose();
		String page = text("a.html");
		assertTrue(page.contains("<param name=\"hlpurl\""), page);
		assertTrue(page.contains("<param name=\"ctoolbarbg\" value=\"000000\">"), page);
		assertTrue(page.contains("<param name=\"lowner\" value=\"Max Muster\">"), page);

		Object viewer = Class.forName("AppletViewer").getConstructor(URL.class).newInstance(new File(dir, "a.html").toURI().toURL());
		try {
			Applet applet = (Applet) viewer.getClass().getField("applet").get(viewer);
			assertEquals("t", applet.getClass().getName());
			assertEquals("J\u00f6rg", get(applet, "author"));
			Object cell = ((Object[]) ((Object[]) get(applet, "cells"))[1])[1];
			assertEquals("\u00d6", get(cell, "label"));
			assertEquals("Clear", get(applet, "clearLabel"));
		} finally {
			((java.awt.Window) viewer).dispose();
		}
	}

	private static Object get(Object o, String name) throws Exception
	{
		for (Class<?> c = o.getClass(); ; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(o);
			} catch (NoSuchFieldException e) {
				if (c.getSuperclass() == null)
					throw e;
			}
		}
	}
}
