/*
 * Writes a puzzle as a set of web files in one directory. These are an index page that embeds an
 * applet with the HTML grid table as fallback content, a solution page, a TPZ data file written by
 * TpzWriter, and applet classes and arrow images copied from resources. Both pages are built from
 * templates by replacing named placeholders with the title, stylesheet, grid tables, localized
 * headings and clue lists. The pages link to each other by bare file name, so all files must stay
 * side by side.
 */
package ch.tea.toohot.export;

import ch.tea.toohot.Main;
import ch.tea.toohot.board2.Puzzle;
import ch.tea.toohot.util.Utils;

import java.io.IOException;

public class HtmlAppletExporter extends HtmlExporter {

    /**
     * Constructor for exporting the puzzle as HTML pages with an applet.
     */
    public HtmlAppletExporter() {
        this(null);
    }

    /**
     * Constructor for exporting the puzzle as HTML pages with an applet.
     *
     * @param puzzle this puzzle will be evaluated
     */
    public HtmlAppletExporter(Puzzle puzzle) {
        super(puzzle);
    }

    /**
     * Stores the index and solution pages, the TPZ data and the applet files.
     *
     * @param filename name of the index file
     */
    public void export(String filename) throws IOException {
        if (puzzle == null) return;

        String path, shortfileName;

        // The table cell size comes from the user.view.cell.width property, default 30; a
        // non-numeric value throws NumberFormatException.
        setCellSize(Integer.parseInt(Main.getProperty("user.view.cell.width", "30")));

        String separator = System.getProperty("file.separator");
        // The name is split at the last platform separator. "/web/cross.html" gives path "/web/"
        // and short name "cross.html"; with no separator the path is empty.
        path = filename.substring(0, filename.lastIndexOf(separator) + 1);
        shortfileName = filename.substring(filename.lastIndexOf(separator) + 1);
        // The solution page is the short name with an "l" prefix, such as "lcross.html". The
        // applet data name drops the extension, such as "cross", so the short name needs a dot or
        // substring throws.
        String solutionfileName = "l" + shortfileName;
        String appletfileName = shortfileName.substring(0, shortfileName.lastIndexOf('.'));

        // Write index page for puzzle
        template = new TemplateFile();
        template.load("data/template.html/default.index.html");
        template.replacePlaceholder("puzzle.title", puzzle.getTitle());
        template.replacePlaceholder("puzzle.style", buildStylesheet());
        // The applet area uses a fixed 50-pixel cell, independent of the table cell size set
        // above; a 15 by 15 grid gives 751 by 786.
        String placeholder = "<applet code=\"TooHotCrosswordApplet.class\" width=\"" + (50 * width + 1)
                + "\" height=\"" + (50 * height + 36) + "\" align=\"center\">\n"
                + "<param name=\"WIDTHCELL\" value=\"50\">\n"
                + "<param name=\"DATAURL\" value=\"" + appletfileName + ".tpz\">\n"
                + "<p>\n"
                + "Your browser does not support Java Applets.\n"
                + "Clik on <a href=\"http://www.crossword-software.example/\">Download Crossword Puzzle Software</a> to get more info.\n"
                + "</p>\n"
                + buildGridTable() + "</applet>\n";
        template.replacePlaceholder("puzzle.grid.empty", placeholder);
        template.replacePlaceholder("puzzle.grid.solution", buildSolutionTable());
        template.replacePlaceholder("url.grid.solution", solutionfileName);
        template.replacePlaceholder("url.grid.solution.text", Main.getString("4m"));
        template.replacePlaceholder("puzzle.text.across", Main.getString("7L"));
        template.replacePlaceholder("puzzle.text.down", Main.getString("7M"));
        template.replacePlaceholder("puzzle.clues.across", buildAcrossClues());
        template.replacePlaceholder("puzzle.clues.down", buildDownClues());
        template.save(filename);

        // Write solution page for puzzle
        template.load("data/template.html/default.solution.html");
        template.replacePlaceholder("puzzle.title", puzzle.getTitle());
        template.replacePlaceholder("puzzle.style", buildStylesheet());
        template.replacePlaceholder("puzzle.grid.empty", buildGridTable());
        template.replacePlaceholder("puzzle.grid.solution", buildSolutionTable());
        template.replacePlaceholder("url.grid.empty", shortfileName);
        template.replacePlaceholder("url.grid.empty.text", Main.getString("4n"));
        template.replacePlaceholder("puzzle.text.across", Main.getString("7L"));
        template.replacePlaceholder("puzzle.text.down", Main.getString("7M"));
        template.replacePlaceholder("puzzle.clues.across", buildAcrossClues());
        template.replacePlaceholder("puzzle.clues.down", buildDownClues());
        template.save(path + solutionfileName);

        // Write tpz file
        TpzWriter tw = new TpzWriter(puzzle);
        // The TPZ file name matches the DATAURL parameter written into the applet tag.
        tw.export(path + appletfileName + ".tpz");

        String[] all = new String[]{
                "p_ee.gif", "p_es.gif", "p_en.gif", "p_se.gif", "p_sw.gif", "p_ss.gif", "p_es_se.gif", "p_ee_ss.gif",
                "TooHotCrosswordApplet.class", "TooHotCrosswordApplet$Element.class"};
        // The copies land next to the pages, where the applet tag and fallback expect them.
        for (int i = 0; i < all.length; i++) {
            Utils.copyResource("files/applet/" + all[i], path + all[i]);
        }
    }

}
