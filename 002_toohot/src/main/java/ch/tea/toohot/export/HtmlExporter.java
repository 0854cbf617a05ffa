/*
 * Writes a puzzle as two linked HTML pages built from templates: an index page with the empty grid
 * and the clues, and a solution page, followed by copying the images and style sheet they
 * reference into the same folder. export first fixes the cell size and export font, because every
 * build method reads cellSize and buildGridTable wraps block texts with the font. Each page is
 * loaded into the shared template, filled with the strings returned by the build methods, and
 * saved before the next load replaces it. The grid, width and height are read from the inherited
 * puzzle state.
 */
package ch.tea.toohot.export;

import ch.tea.toohot.Main;
import ch.tea.toohot.board2.GridConstants;
import ch.tea.toohot.board2.Puzzle;
import ch.tea.toohot.model.TokenTypes;
import ch.tea.toohot.resource.Localizable;
import ch.tea.toohot.util.TextWrap;
import ch.tea.toohot.util.Utils;
import ch.tea.toohot.util.WordGrid;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.Iterator;

/**
 * This class outputs the puzzle using HTML markup. Two pages are written from
 * HTML templates:<br>
 * <ol>
 * <li>A page with the empty grid and the clues, linking to the solution page,
 * <li>A page with the solution, linking back to the empty grid.
 * </ol>
 * <p/>
 * The images and the style sheet used by the pages are copied next to them.
 */
public class HtmlExporter
        extends PuzzleExporter
        implements GridConstants, Localizable, TokenTypes {

    /**
     * Created anew in export and reused for both pages, so it only ever holds the page currently
     * being filled.
     */
    protected TemplateFile template;
    /**
     * Font family and style are read again by setCellSize whenever it rebuilds the font for a new
     * cell size.
     */
    protected String fontName = "SansSerif";
    protected int fontStyle = Font.PLAIN;

    /**
     * A Java font in the requested size needed to calculate the string length
     * in pixels. This information is needed for text wrapping..
     */
    protected Font font = new Font(fontName, fontStyle, (int) (cellSize * 0.3));

    /*
       =============
       Constructors.
       =============
    */

    public HtmlExporter() {
        // A null puzzle is allowed here; export then returns at once without writing anything.
        this(null);
    }

    public HtmlExporter(Puzzle puzzle) {
        super(puzzle);

        // Resets the font family and style to the same values the field initializers already gave
        // them.
        fontName = "SansSerif";
        fontStyle = Font.PLAIN;
    }

    /**
     * Fills a placeholder in whichever template export has loaded, so it only affects output
     * between a load and the following save.
     */
    public void putValue(String name, String value) {
        template.replacePlaceholder(name, value);
    }

    /*
       =====================
       Main export function.
       =====================
    */

    /**
     * Exports the puzzle into HTML format. This routine exports a set of
     * HTML files that can be browsed using a regular web browser.
     *
     * @param filename path and name of the file into which the puzzle is written.
     * @throws IOException
     */
    public void export(String filename) throws IOException {

        // Nothing is written for a missing puzzle, so none of the build methods below ever run
        // against an empty grid.
        if (puzzle == null) {
            return;
        }

        /* define some variables: cell size, and path for HTML includes. */

        if (WordGrid.containsFlag(puzzle, 3)) {
            // Sets a fixed 49 pixel cell when the grid has flag 3; setCellSize then gives a font
            // of (int)(49 * 0.2) = 9.
            setCellSize(49);
        } else {
            // Otherwise the user's cell width is used, defaulting to 30, which gives a font of
            // (int)(30 * 0.2) = 6.
            setCellSize(Integer.parseInt(Main.getProperty("user.view.cell.width", "30")));
        }

        // Splits the target into folder and file name; with separator "/" and "/out/p.html" this
        // gives path "/out/", file "p.html" and solution "lp.html", and with no separator the path
        // is empty.
        String separator = System.getProperty("file.separator");
        String path = filename.substring(0, filename.lastIndexOf(separator) + 1);
        String file = filename.substring(filename.lastIndexOf(separator) + 1);
        String solution = "l" + file;

        // Filling starts from the index page template; all placeholders must be replaced before
        // save, as the same object is reloaded for the solution page.
        this.template = new TemplateFile();
        template.load("data/template.html/default.index.html");
        template.replacePlaceholder("puzzle.title", puzzle.getTitle());
        template.replacePlaceholder("puzzle.style", buildStylesheet());
        template.replacePlaceholder("puzzle.grid.empty", buildGridTable());
        template.replacePlaceholder("puzzle.grid.solution", buildSolutionTable());
        // The index page links to the solution by bare file name, which works because the solution
        // is saved into the same folder.
        template.replacePlaceholder("url.grid.solution", solution);
        template.replacePlaceholder("url.grid.solution.text", Main.getString("4m"));
        template.replacePlaceholder("puzzle.text.across", Main.getString("7L"));
        template.replacePlaceholder("puzzle.text.down", Main.getString("7M"));
        template.replacePlaceholder("puzzle.clues.across", buildAcrossClues());
        template.replacePlaceholder("puzzle.clues.down", buildDownClues());
        // Saving must happen before the next load, which replaces the filled content.
        template.save(filename);

        // The solution page receives the same grid, clue and style content, but links back to the
        // empty grid instead.
        template.load("data/template.html/default.solution.html");
        template.replacePlaceholder("puzzle.title", puzzle.getTitle());
        template.replacePlaceholder("puzzle.style", buildStylesheet());
        template.replacePlaceholder("puzzle.grid.empty", buildGridTable());
        template.replacePlaceholder("puzzle.grid.solution", buildSolutionTable());
        // The link back uses only the file name, matching the index page saved next to it.
        template.replacePlaceholder("url.grid.empty", file);
        template.replacePlaceholder("url.grid.empty.text", Main.getString("4n"));
        template.replacePlaceholder("puzzle.text.across", Main.getString("7L"));
        template.replacePlaceholder("puzzle.text.down", Main.getString("7M"));
        template.replacePlaceholder("puzzle.clues.across", buildAcrossClues());
        template.replacePlaceholder("puzzle.clues.down", buildDownClues());
        // Prefixing the folder puts the solution next to the index page so the relative links in
        // both pages resolve.
        template.save(path + solution);

        /*
        * Copy the images and formatting file to the target folder.
        */
        String files[] = {"p_ee.gif", "p_es.gif", "p_en.gif", "p_se.gif", "p_sw.gif", "p_ss.gif", "p_es_se.gif", "p_ee_ss.gif", "toohot.css"};

        // Copies each arrow image and the style sheet beside the pages, since the markup refers to
        // them by relative name.
        for (int i = 0; i < files.length; i++) {
            Utils.copyResource(
                    "files/applet/" + files[i],
                    path + files[i]);
        }
    }

    /**
     * Keeps the export font in step with the cell size; it must run before buildGridTable, which
     * measures wrapped text with this font.
     */
    public void setCellSize(int size) {
        this.cellSize = size;
        this.font = new Font(fontName, fontStyle, (int) (cellSize * 0.2));
    }

    /**
     * Scans the grid row by row, so across clues come out ordered top to bottom and left to right.
     */
    protected String buildAcrossClues() {

        int i, j;
        StringBuffer clues = new StringBuffer();

        for (i = 0; i < height; i++) {
            for (j = 0; j < width; j++) {

                /*
                 * Definitions for across words.
                 */
                if (grid[i][j].hasType(1) && grid[i][j].hasFlag(FLAG_NUMBER) && grid[i][j].getClue() != null && grid[i][j].getClue().length() > 0) {
                    // Only numbered type 1 cells with a non-empty first clue get a line here; soft
                    // hyphens are stripped before writing.
                    clues.append("<b>" + grid[i][j].getNumber() + ".</b> " + TextWrap.stripSoftHyphens(grid[i][j].getClue()) + "<br />\n");
                }
            }
        }

        return clues.toString();
    }

    /**
     * Same scan as buildAcrossClues, but it emits the second clue of each numbered cell.
     */
    protected String buildDownClues() {

        int i, j;
        StringBuffer clues = new StringBuffer();

        for (i = 0; i < height; i++) {
            for (j = 0; j < width; j++) {

                /*
                 * Definitions for down words.
                 */
                if (grid[i][j].hasType(1) && grid[i][j].hasFlag(FLAG_NUMBER) && grid[i][j].getSecondClue() != null && grid[i][j].getSecondClue().length() > 0) {
                    // Cells whose second clue is null or empty are skipped, so numbers in this
                    // list can have gaps.
                    clues.append("<b>" + grid[i][j].getNumber() + ".</b> " + TextWrap.stripSoftHyphens(grid[i][j].getSecondClue()) + "<br />\n");
                }
            }
        }

        return clues.toString();
    }

    protected String buildGridTable() {

        int i, j;

        /*
        * Block texts are wrapped with the export font to fit into a cell.
        */
        Graphics2D graphics = new BufferedImage(5, 5, BufferedImage.TYPE_INT_ARGB).createGraphics();
        // TextWrap is configured statically through a throwaway 5x5 image, used only to measure
        // strings in the export font.
        graphics.setFont(font);
        TextWrap.setGraphics(graphics);
        // Wrapped text must fit 80 percent of the cell, so a 30 pixel cell allows a 24 by 24 box.
        TextWrap.setMaxSize((int) (cellSize * 0.8), (int) (cellSize * 0.8));

        String html = "<table border=0 cellspacing=0 cellpadding=1 align=\"center\">\n<tr><td bgcolor=\"black\">\n<table bgcolor=\"black\" border=0 cellspacing=1 cellpadding=0>\n";

        for (i = 0; i < height; i++) {
            html += "<tr>\n";

            for (j = 0; j < width; j++) {
                html += "  <td height=\"" + cellSize + "\" width=\"" + cellSize + "\"";

                // Clue cells of type 3 and 4 show only their first clue, wrapped into lines inside
                // the cell.
                if (grid[i][j].hasType(3) || grid[i][j].hasType(4)) {
                    html += " class=rf>";
                    Iterator wrap = TextWrap.wrapText(grid[i][j].getClue()).iterator();

                    while (wrap.hasNext()) {
                        html += wrap.next() + "\n";
                    }
                } else if (grid[i][j].hasType(1)) {

                    // Arrow images are chosen in order, with the combined images tested first, so
                    // a cell whose upper neighbour has arrow 4 and left neighbour arrow 1 gets
                    // p_ee_ss.gif rather than p_ee.gif. Each bounds test precedes its array
                    // access, and && short-circuits, so edge cells never index outside the grid.
                    if (i > 0 && grid[i - 1][j].hasArrow(4) && j > 0 && grid[i][j - 1].hasArrow(1)) {
                        html += " class=\"raf\" style=\"background-image:url(p_ee_ss.gif)\">&nbsp;";
                    } else if (j > 0 && grid[i][j - 1].hasArrow(2) && i > 0 && grid[i - 1][j].hasArrow(6)) {
                        html += " class=\"raf\" style=\"background-image:url(p_es_se.gif)\">&nbsp;";
                    } else if (j > 0 && grid[i][j - 1].hasArrow(1)) {
                        html += " class=\"raf\" style=\"background-image:url(p_ee.gif)\">&nbsp;";
                    } else if (i > 0 && grid[i - 1][j].hasArrow(6)) {
                        html += " class=\"raf\" style=\"background-image:url(p_es.gif)\">&nbsp;";
                    } else if (i > 0 && grid[i - 1][j].hasArrow(4)) {
                        html += " class=\"raf\" style=\"background-image:url(p_ss.gif)\">&nbsp;";
                    } else if (i < (height - 1) && grid[i + 1][j].hasArrow(11)) {
                        html += " class=\"raf\" style=\"background-image:url(p_en.gif)\">&nbsp;";
                    } else if (j > 0 && grid[i][j - 1].hasArrow(2)) {
                        html += " class=\"raf\" style=\"background-image:url(p_se.gif)\">&nbsp;";
                    } else if (j < (width - 1) && grid[i][j + 1].hasArrow(9)) {
                        html += " class=\"raf\" style=\"background-image:url(p_sw.gif)\">&nbsp;";
                    } else if (grid[i][j].hasFlag(FLAG_NUMBER)) {
                        // A word number is shown only when no arrow image applies to the cell.
                        html += " class=\"rca\">" + grid[i][j].getNumber();
                    } else {
                        html += " class=\"ra\">&nbsp;";
                    }
                } else {
                    // Cells of any other type are drawn as empty block cells.
                    html += " class=\"rf\">&nbsp;";
                }

                html += "</td>\n";
            }

            html += "</tr>\n";
        }

        html += "</table>\n</td></tr>\n</table>\n";
        html += "<tr><td align=\"right\">" + Main.getString("4l") + " <a href=\"http://www.crossword-tool.example/\" target=\"_top\">" + Main.getString("X") + "</a></td></tr>\n";
        html += "</table>";

        return html;
    }

    /**
     * Builds the compact solution grid, with a fixed cell size taken from a property rather than
     * from cellSize.
     */
    protected String buildSolutionTable() {

        int i, j;
        String html = "<table border=0 cellspacing=0 cellpadding=1 align=\"center\">\n<tr><td bgcolor=\"black\">\n<table bgcolor=\"black\" border=0 cellspacing=1 cellpadding=0>\n";

        String w = Main.getProperty("puzzle.solution.grid.width.cell", "15");

        for (i = 0; i < height; i++) {
            html += "<tr>\n";

            for (j = 0; j < width; j++) {
                // The width property is inserted as raw text, so its value goes into the
                // attributes unchanged.
                html += "  <td height=" + w + " width=" + w;

                if (grid[i][j].hasType(1)) {
                    // Letter cells show their solution letter and all other cells are blank
                    // blocks.
                    html += " class=rsa>" + grid[i][j].getLetter();
                } else {
                    html += " class=rs>&nbsp;";
                }

                html += "</td>\n";
            }

            html += "</tr>\n";
        }

        html += "</table>\n</td></tr>\n</table>\n";
        html += "<tr><td align=\"center\">" + Main.getString("4l") + " <a href=\"http://www.crossword-tool.example/\" target=\"_top\">" + Main.getString("X") + "</a></td></tr>\n";
        html += "</table>";

        return html;
    }

    /**
     * Returns the style sheet required to format the text according to the layout
     * configuration.
     *
     * @return String containing the style sheet.
     */
    protected String buildStylesheet() {
        // Font sizes scale with cellSize, so for a 30 pixel cell rf is (int)(4.5) = 4pt, ra, raf
        // and ras are 21pt and rca is 12pt.
        String html = "";

        html += "<style type=text/css>\n";
        // Colour properties are hex values without the leading hash, which the markup adds.
        html += ".rf { font-family:sans-serif; font-size: " + (int) (cellSize * 0.15) + "pt; color:#" + Main.getProperty("user.view.puzzle.clue.foreground.h1", "FFFFFF") + "; background:#" + Main.getProperty("user.view.puzzle.clue.background.h1", "000000") + "; text-align:center;}\n";
        html += ".ra { font-family:sans-serif; font-size: " + (int) (cellSize * 0.70) + "pt;color:#" + Main.getProperty("user.view.puzzle.letter.foreground.h1", "000000") + ";background:#" + Main.getProperty("user.view.puzzle.letter.background.h1", "FFFFFF") + ";text-align:center;background-repeat:no-repeat;}\n";
        html += ".raf { font-family:sans-serif; font-size: " + (int) (cellSize * 0.70) + "pt;color:#" + Main.getProperty("user.view.puzzle.letter.foreground.h1", "000000") + "; background:#" + Main.getProperty("user.view.puzzle.letter.background.h1", "FFFFFF") + ";text-align:center;background-repeat:no-repeat;}\n";
        html += ".ras { font-family:sans-serif; font-size: " + (int) (cellSize * 0.70) + "pt;color:#" + Main.getProperty("user.view.puzzle.letter.foreground.h1", "000000") + ";background:#" + Main.getProperty("user.view.puzzle.letter.background.h1", "FFFFFF") + ";text-align:center;background-repeat:no-repeat;}\n";
        html += ".rs { background:#" + Main.getProperty("user.view.puzzle.clue.background.h1", "000000") + ";}\n";
        // The solution font size comes straight from a property and is written without a unit.
        html += ".rsa { font-family:sans-serif; font-size: " + Main.getProperty("puzzle.solution.grid.font.size", "12") + "; color:#" + Main.getProperty("user.view.puzzle.letter.foreground.h1", "000000") + "; background:#" + Main.getProperty("user.view.puzzle.letter.background.h1", "FFFFFF") + "; text-align:center;}\n";
        html += ".rca { font-family:sans-serif; font-size: " + (int) (cellSize * 0.40) + "pt; color:#" + Main.getProperty("user.view.puzzle.letter.foreground.h1", "000000") + "; background:#" + Main.getProperty("user.view.puzzle.letter.background.h1", "FFFFFF") + "; vertical-align:top}\n";
        html += "</style>\n";

        return html;
    }
}
