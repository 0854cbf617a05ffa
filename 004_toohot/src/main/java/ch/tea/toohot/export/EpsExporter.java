package ch.tea.toohot.export;

import ch.tea.toohot.Main;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.io.File;
import java.io.IOException;
import java.util.Properties;

import org.freehep.graphics2d.VectorGraphics;
import org.freehep.graphicsio.ps.PSGraphics2D;

/**
 * Class to export a puzzle to eps.
 */
public class EpsExporter extends PuzzleExporter {
//
// Attributes
//
  /**
   * The renderer
   */
  protected ch.tea.toohot.model.PuzzleRenderer view;

//
// Constructors
//
  /**
   * Creates a <code>EpsExporter</code> object.
   */
  public EpsExporter() {
    this(null);
  }

  /**
   * Creates a <code>EpsExporter</code> object with the specified model.
   * The model is the puzzle to be exported.
   * @param model a Puzzle Object.
   */
  public EpsExporter(ch.tea.toohot.model.Puzzle model) {
    super(model);
  }

//
// Public Methods
//
  /**
   * Export the model to eps format: the empty puzzle and, in a second
   * file with the suffix "_sol", the solution.
   * @exception  IOException   If an I/O error has occurred.
   */
  public void exportFile(String filename) throws IOException {
    if(model == null) {
      return;
    }
    // Export normal
    cellSize = Main.getDataViewOption().getCellWidth();
    // Margins on both sides horizontally; vertically only one margin plus 20 pixels. Example: 10x8
    // cells of 45 with margin 10 give 470 x 390.
    Rectangle rect = new Rectangle(margin*2+width*cellSize, margin+height*cellSize+20);

    view = new ch.tea.toohot.model.PuzzleRenderer(model, Main.getDataViewOption());
    view.setShowSolution(false);
    Properties properties = new Properties();
    properties.setProperty("PageSize","A5");

    // A name with no dot after its first character gets ".eps" added, so ".eps" alone becomes
    // ".eps.eps".
    if(new File(filename).getName().lastIndexOf('.') < 1) {
      filename = filename + ".eps";
    }
 
    VectorGraphics graphic = new PSGraphics2D(new File(filename), new Dimension(rect.width, rect.height));
    graphic.startExport();
    if(Main.isLicensed()) {
      view.paintPuzzle(rect, graphic);
    } else {
      // unlicensed copies get an additional text on the puzzle
      view.setWatermark(Main.getString("7D"));
      view.paintPuzzle(rect, graphic);
      view.setWatermark(null);
    }
    graphic.endExport();

    // Export solution
    String ending = "_sol" + filename.substring(filename.lastIndexOf('.'));
    String solutionFN = filename.substring(0, filename.lastIndexOf('.')) + ending;
    graphic = new PSGraphics2D(new File(solutionFN), new Dimension(rect.width, rect.height));
    graphic.setProperties(properties);
    graphic.startExport();
    view.setShowSolution(true);
    view.paintPuzzle(rect, graphic);
    graphic.endExport();
  }
}
