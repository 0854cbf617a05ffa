/*
 * Loads example applet pages through AppletViewer and drives each applet as the host would.
 * Painting, mouse presses and key presses all run on the event thread, and each press is followed
 * by a repaint. State is checked by reading the applet's fields by name through EditorHarness.get,
 * so the tests depend on those field names. Each test must set the viewer, through open or
 * directly, before any helper runs, and close disposes it afterwards. One test builds a grid in
 * code, exports it with PuzFileWriter and writes its own page around the file.
 */
import static ch.tea.toohot.EditorHarness.get;
import static ch.tea.toohot.EditorHarness.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;

import ch.tea.toohot.board2.Cell;
import ch.tea.toohot.board2.Puzzle;
import ch.tea.toohot.export.PuzFileWriter;

import java.applet.Applet;
import java.awt.KeyboardFocusManager;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Array;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The applets run as the host runs them: the example pages in src/test/resources, through AppletViewer. */
class AppletsTest {

    /**
     * Set by open, or directly by a test that writes its own page; close disposes it after every
     * test.
     */
    private AppletViewer viewer;

    /**
     * Resolves the page under src/test/resources to a file URL and paints once before returning,
     * so each test starts from a drawn applet.
     */
    private Applet open(String page) throws Exception {
        viewer = new AppletViewer(new File("src/test/resources/" + page).toURI().toURL());
        paint();
        return viewer.applet;
    }

    @AfterEach
    void close() {
        viewer.dispose();
    }

    /** Paints on the event thread, as the host does, so it never runs beside the window's own painting. */
    private void paint() throws Exception {
        // The 400 by 300 image matches the applet size that the generated page declares.
        onEdt(() -> viewer.applet.update(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB).getGraphics()));
    }

    private void click(int x, int y) throws Exception {
        // Sends only a press, with click count 1, at x, y in applet coordinates; the repaint
        // afterwards lets later reads see its effect.
        onEdt(() -> viewer.applet.dispatchEvent(new MouseEvent(viewer.applet, MouseEvent.MOUSE_PRESSED, 0, 0, x, y, 1, false)));
        paint();
    }

    /**
     * The character travels only as the key char, with VK_UNDEFINED as the key code.
     */
    private void type(char c) throws Exception {
        // delivered as the focus manager delivers it to the focused applet
        onEdt(() -> KeyboardFocusManager.getCurrentKeyboardFocusManager().redispatchEvent(viewer.applet,
                new KeyEvent(viewer.applet, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_UNDEFINED, c)));
        paint();
    }

    private static Object cell(Applet applet, String grid, int row, int column) throws Exception {
        // The named field is a two-dimensional array; the outer Array.get picks the row, the inner
        // one the column.
        return Array.get(Array.get(get(applet, grid), row), column);
    }

    /** Clicks the middle of a cell of the 001 applet. */
    private void clickCell(int row, int column) throws Exception {
        // The centre of a cell is the offset plus column times size plus half a size; for offsetX
        // 10, size 30 and column 1, x is 10 + 30 + 15 = 55.
        int size = (Integer) get(viewer.applet, "cellSize");
        click((Integer) get(viewer.applet, "offsetX") + column * size + size / 2,
              (Integer) get(viewer.applet, "offsetY") + row * size + size / 2);
    }

    private void clickButton(String name) throws Exception {
        // The named field holds the button's bounds, and the press goes to their centre.
        Rectangle r = (Rectangle) get(viewer.applet, name);
        click(r.x + r.width / 2, r.y + r.height / 2);
    }

    private String letters(Applet applet) throws Exception {
        StringBuilder s = new StringBuilder();
        // Reads the 3 by 3 grid row by row into a nine-character string, one charText per cell.
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                s.append(get(cell(applet, "cells", row, column), "charText"));
            }
        }
        return s.toString();
    }

    @Test
    void crosswordAppletLoadsGridAndClues() throws Exception {
        Applet applet = open("crossword.html");
        assertEquals("t", applet.getClass().getName());
        assertEquals("A", get(cell(applet, "cells", 2, 1), "label"));
        assertEquals(2, get(cell(applet, "cells", 1, 1), "state"));
        assertEquals("Zoë Müller", get(applet, "author"));
        // Each clue is written as title, " @", its row digit, its column digit and "|"; across
        // clues come first, then down clues.
        StringBuilder clues = new StringBuilder();
        for (String list : new String[] {"acrossClues", "downClues"}) {
            for (Object clue : (List<?>) get(applet, list)) {
                clues.append(get(clue, "title")).append(" @").append(get(clue, "row")).append(get(clue, "column")).append('|');
            }
        }
        assertEquals("Place to sleep @00|Label on a price @20|Wager @00|Hündchen, grown up @02|", clues.toString());
    }

    @Test
    void crosswordAppletWithEmptyLicenceFieldsRunsUnlicensed() throws Exception {
        Applet applet = open("crossword-nolicence.html");
        // Empty licence fields give licence mode 2, while the puzzle still loads, as the author
        // shows.
        assertEquals(2, get(applet, "licenseMode"));
        assertEquals("Zoë Müller", get(applet, "author"));
    }

    @Test
    void crosswordAppletTypesALetterAndMovesOn() throws Exception {
        Applet applet = open("crossword.html");
        // Clicking (0, 1) makes "Place to sleep" current; typing e stores E there and moves the
        // selection to column 2.
        clickCell(0, 1);
        assertEquals("Place to sleep", get(applet, "currentClue"));
        type('e');
        assertEquals("E", get(cell(applet, "cells", 0, 1), "charText"));
        assertEquals(2, get(applet, "selectedColumn"));
        int size = (Integer) get(applet, "cellSize");     // a click on the grid's bottom right edge line
        // offsetX + 3 * size lies on the edge after the third cell, yet the selection becomes the
        // last cell, (2, 2).
        click((Integer) get(applet, "offsetX") + 3 * size, (Integer) get(applet, "offsetY") + 3 * size);
        assertEquals(Arrays.asList(2, 2), Arrays.asList(get(applet, "selectedRow"), get(applet, "selectedColumn")));
    }

    @Test
    void crosswordAppletListsAClueUnderTheDirectionItsArrowGives(@TempDir Path dir) throws Exception {
        // as the editor saves it: "Feline pet" points right to CAT, "Ocean" points down to SEA
        Puzzle p = new Puzzle(4, 5);
        Cell[][] c = p.getCells();
        // Every cell starts as a block, type 2, and the two clue cells and six letter cells are
        // then set over them.
        for (Cell[] row : c) {
            for (Cell x : row) {
                x.setType(2);
            }
        }
        // Arrow 1 on (0, 0) leads CAT into (0, 1) to (0, 3), and arrow 4 on (0, 4) leads SEA into
        // (1, 4) to (3, 4), as the steps of Puzzle's ARROW_STEPS give.
        c[0][0].setType(3); c[0][0].setClue("Feline pet"); c[0][0].setClueArrow(1);
        c[0][4].setType(3); c[0][4].setClue("Ocean"); c[0][4].setClueArrow(4);
        for (int i = 1; i < 4; i++) {
            c[0][i].setType(1); c[0][i].setLetter("CAT".substring(i - 1, i));
            c[i][4].setType(1); c[i][4].setLetter("SEA".substring(i - 1, i));
        }
        PuzFileWriter writer = new PuzFileWriter();
        writer.setPuzzle(p);
        writer.exportFile(dir.resolve("swedish.tcc").toString());
        // The codebase points at the built applet classes, and tccurl names the exported file next
        // to the page.
        Files.write(dir.resolve("swedish.html"), ("<applet code=\"t.class\" archive=\"t.zip\" codebase=\""
                + new File("target/classes/files/applet").toURI() + "\" width=\"400\" height=\"300\">"
                + "<param name=\"tccurl\" value=\"swedish.tcc\"><param name=\"wcl\" value=\"180\"></applet>").getBytes("UTF-8"));
        viewer = new AppletViewer(dir.resolve("swedish.html").toUri().toURL());
        paint();

        // (2, 4) holds the E of SEA, so Ocean is current, selectedDown reads 0 and Ocean is first
        // in downClues; typing then moves the selection down to row 3.
        clickCell(2, 4);
        assertEquals("Ocean", get(viewer.applet, "currentClue"));
        assertEquals(0, get(viewer.applet, "selectedDown"));
        assertEquals("Ocean", get(((List<?>) get(viewer.applet, "downClues")).get(0), "title"));
        type('e');
        assertEquals(3, get(viewer.applet, "selectedRow"));
    }

    @Test
    void crosswordAppletRevealsAndClears() throws Exception {
        Applet applet = open("crossword.html");
        clickCell(0, 0);
        type('b');
        clickButton("revealButton");
        // After the reveal the rows read BED, E, null character, O and TAG; the typed cell (0, 0)
        // has inputMode 1 and the revealed cell (0, 1) has inputMode 2.
        assertEquals("BEDE\0OTAG", letters(applet));
        assertEquals(1, get(cell(applet, "cells", 0, 0), "inputMode"));
        assertEquals(2, get(cell(applet, "cells", 0, 1), "inputMode"));
        clickButton("clearButton");
        // Clearing leaves nine spaces, the middle cell included.
        assertEquals("         ", letters(applet));
    }

    @Test
    void tooHotAppletAnswersAQuestion() throws Exception {
        Applet applet = open("toohot.html");
        // The key x comes before the click at (25, 110); after the click the question is current,
        // and a and t land in row 1, columns 1 and 2, of field.
        type('x');
        click(25, 35 + 75);
        assertEquals("Präposition: ___ home", get(applet, "curQuestion"));
        type('a');
        type('t');
        assertEquals("A", get(cell(applet, "field", 1, 1), "letter"));
        assertEquals("T", get(cell(applet, "field", 1, 2), "letter"));
    }
}
