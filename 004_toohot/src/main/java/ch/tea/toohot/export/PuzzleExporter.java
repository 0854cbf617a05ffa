package ch.tea.toohot.export;

import java.io.IOException;

/**
 * Class that handles all exports in various puzzle formats.
 */
public abstract class PuzzleExporter {
//
// Attributes
//
  /**
   * Puzzle model that may be exported
   */
  protected ch.tea.toohot.model.Puzzle model;
  /**
   * Cache array of Cells
   */
  protected ch.tea.toohot.model.Cell cells[][] = null;
  /**
   * Width of the exported puzzle
   */
  protected int width = 0;
  /**
   * Height of the exported puzzle
   */
  protected int height = 0;
  /**
   * Size of a cell in pixels
   */
  protected int cellSize = 45;
  /**
   * Margin of the exported puzzle
   */
  protected int margin = 10;

//
// Constructors
//
  /**
   * Creates a <code>PuzzleExporter</code> object.
   */
  public PuzzleExporter() {
    this(null);
  }

  /**
   * Creates a <code>PuzzleExporter</code> object with the specified model.
   * The model is the puzzle to be exported.
   * @param model a Puzzle Object.
   */
  public PuzzleExporter(ch.tea.toohot.model.Puzzle model) {
    setModel(model);
  }

//
// Public Methods
//
  /**
   * Export the model to a file.
   * @exception  IOException   If an I/O error has occurred.
   */
  public abstract void exportFile(String filename) throws IOException;

  /**
   * Sets the model. The model is the puzzle to be exported.
   * @param model a Puzzle Object.
   */
  public void setModel(ch.tea.toohot.model.Puzzle model) {
    this.model = model;
    if(model == null) {
      return;
    }
    cells = model.getCells();
    width = model.getWidth();
    height = model.getHeight();
    
  }

}
