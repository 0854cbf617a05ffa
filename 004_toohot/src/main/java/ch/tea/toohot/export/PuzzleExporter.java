package ch.tea.toohot.export;

import ch.tea.toohot.board2.Cell;
import ch.tea.toohot.board2.Puzzle;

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
  protected Puzzle model;
  /**
   * Cache array of Cells
   */
  protected Cell cells[][] = null;
  /**
   * The same puzzle and cells under the names the 002 exporters read
   */
  protected Puzzle puzzle;
  /**
   * grid and cells are the same array, and puzzle and model the same object; setModel keeps each
   * pair in step.
   */
  protected Cell[][] grid = null;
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
  public PuzzleExporter(Puzzle model) {
    setModel(model);
  }

//
// Public Methods
//
  /**
   * Export the model to a file. Each subclass overrides this method or
   * <code>export</code>; the two call each other.
   * @exception  IOException   If an I/O error has occurred.
   */
  public void exportFile(String filename) throws IOException {
    // exportFile and export call each other, so a subclass that overrides neither recurses until
    // StackOverflowError.
    export(filename);
  }

  public void export(String filename) throws IOException {
    exportFile(filename);
  }

  /**
   * write and setPuzzle only forward to export and setModel.
   */
  public void write(String filename) throws IOException {
    export(filename);
  }

  public void setPuzzle(Puzzle p) {
    setModel(p);
  }

  /**
   * Sets the model. The model is the puzzle to be exported.
   * @param model a Puzzle Object.
   */
  public void setModel(Puzzle model) {
    this.model = model;
    this.puzzle = model;
    // A null model keeps cells, width and height of the previous model; the exporters return early
    // when the model is null.
    if(model == null) {
      return;
    }
    cells = model.getCells();
    grid = cells;
    width = model.getColumnCount();
    height = model.getRowCount();
    
  }

}
