package ch.tea.toohot.export;

import ch.tea.toohot.Main;
import ch.tea.toohot.util.Utils;

import java.io.IOException;

/**
 * Class to export a puzzle to html: a page with the applet and the empty
 * grid, a page with the solution, the tpz data file and the applet files.
 * @see HtmlExporter2
 */
public class HtmlExporter extends HtmlExporter2 {
//
// Constructors
//
  /**
   * Creates a <code>HtmlExporter</code> object.
   */
  public HtmlExporter() {
    this(null);
  }

  /**
   * Creates a <code>HtmlExporter</code> object with the specified model.
   * The model is the puzzle to be exported.
   * @param model a Puzzle Object.
   */
  public HtmlExporter(ch.tea.toohot.board2.Puzzle model) {
    super(model);
  }

//
// Public Methods
//
  /**
   * Export the model to a file with HTML format.
   * @exception  IOException   If an I/O error has occurred.
   */
  public void exportFile(String filename) throws IOException {
    if(model == null) {
      return;
    }
    String caption = null;
    setCellSize(Integer.parseInt(Main.getProperty(
                                                 "user.view.cell.width", "30")));

    // split the filename with the file separator of the system
    String fs = System.getProperty("file.separator");
    String filename_path = filename.substring(0, filename.lastIndexOf(fs)+1);
    String filename_name = filename.substring(filename.lastIndexOf(fs)+1);
    String filename_in_name = "l"+filename_name;
    String applet_name = filename_name.lastIndexOf('.') < 0 ? filename_name
      : filename_name.substring(0, filename_name.lastIndexOf('.'));
    template = new HtmlTemplate();
    template.loadTemplate("data/template.html/default.index.html");
    template.addReplacement("puzzle.title", model.getTitle());
    template.addReplacement("puzzle.style", styleHtml());

    String html = "<applet code=\"TooHotCrosswordApplet.class\" "
      +"width=\""+(50*width+1)+"\" height=\""+(50*height+36)+"\" "
      +"align=\"center\">\n"
      +"<param name=\"WIDTHCELL\" value=\""+50+"\">\n"
      +"<param name=\"DATAURL\" value=\""+applet_name+".tpz\">\n"
      +"<p>\n"
      +"Your browser does not support Java Applets.\n"
      +"Clik on <a href=\"http://www.puzzles.example/\">Download Crossword Puzzle Software</a>"
      +" to get more info.\n"
      +"</p>\n"
      +gridEmptyHtml()
      +"</applet>\n";
    template.addReplacement("puzzle.grid.empty", html);
    template.addReplacement("puzzle.grid.solution", gridSolutionHtml());
    // the link to the solution page
    template.addReplacement("url.grid.solution", filename_in_name);
    template.addReplacement("url.grid.solution.text", Main.getString("4m"));

    template.addReplacement("puzzle.text.across", Main.getString("7L"));
    template.addReplacement("puzzle.text.down", Main.getString("7M"));
    template.addReplacement("puzzle.clues.across", cluesAcrossHtml());
    template.addReplacement("puzzle.clues.down", cluesDownHtml());

    template.writeFile(filename);

    // the solution page, stored with the prefix "l"
    template.loadTemplate("data/template.html/default.solution.html");
    template.addReplacement("puzzle.title", model.getTitle());
    template.addReplacement("puzzle.style", styleHtml());
    template.addReplacement("puzzle.grid.empty", gridEmptyHtml());
    template.addReplacement("puzzle.grid.solution", gridSolutionHtml());
    // the link back to the puzzle page
    template.addReplacement("url.grid.empty", filename_name);
    template.addReplacement("url.grid.empty.text", Main.getString("4n"));

    template.addReplacement("puzzle.text.across", Main.getString("7L"));
    template.addReplacement("puzzle.text.down", Main.getString("7M"));
    template.addReplacement("puzzle.clues.across", cluesAcrossHtml());
    template.addReplacement("puzzle.clues.down", cluesDownHtml());

    template.writeFile(filename_path+filename_in_name);

    TpzExporter exporter = new TpzExporter(model);
    exporter.exportFile(filename_path + applet_name + ".tpz");

    String files[] = {"p_ee.gif", "p_es.gif", "p_en.gif",
                      "p_se.gif", "p_sw.gif", "p_ss.gif",
                      "p_es_se.gif", "p_ee_ss.gif", "toohot.css",
                      "TooHotCrosswordApplet.class",
                      "TooHotCrosswordApplet$Element.class"};
    for(int i=0; i<files.length; i++) {
      Utils.copyResource("files/applet/"+files[i],
                         filename_path+files[i]);
    }
  }
}
