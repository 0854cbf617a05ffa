package ch.tea.toohot.export;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.IOException;
import java.util.Iterator;

/**
 * This writer stores the given puzzle in text format. The first line holds
 * the dimensions, then each cell with an arrow is stored in its own line
 * with its position, the arrow, the letters of the arrow's word and the
 * text shown inside the box.
 */
public class TpzExporter extends PuzzleExporter implements ch.tea.toohot.model.Exportable, ch.tea.toohot.resource.ResourceKeys, ch.tea.toohot.filter.Codes {
//
// Attributes
//
  protected String fontName = "SansSerif";
  protected int fontStyle = Font.PLAIN;
  /**
   * Field initialisers run after the superclass constructor, so the size uses cellSize 45: 0.2*45
   * gives 9. Later changes to cellSize or fontName do not change this font.
   */
  protected Font font = new Font(fontName, fontStyle, (int)(0.2*cellSize));

//
// Constructors
//
  /**
   * Creates a <code>TpzExporter</code> object.
   */
  public TpzExporter() {
    this(null);
  }

  /**
   * Creates a <code>TpzExporter</code> object with the specified model.
   * The model is the puzzle to be exported.
   * @param model a Puzzle Object.
   */
  public TpzExporter(ch.tea.toohot.board2.Puzzle model) {
    super(model);
    fontName = "SansSerif";
    fontStyle = Font.PLAIN;
  }

//
// Public Methods
//
  /**
   * Export the model to tpz format.
   * @exception  IOException   If an I/O error has occurred.
   */
  public void exportFile(String filename) throws IOException {
    String txt = "";

    if(model == null) {
      return;
    }
    // The tiny image only supplies a Graphics2D, so TextWrap can measure text in this font.
    BufferedImage img = new BufferedImage(5,5,BufferedImage.TYPE_INT_ARGB);
    Graphics2D graphic = img.createGraphics();
    graphic.setFont(font);
    
    ch.tea.toohot.util.TextWrap.setGraphics(graphic);
    // Box text wraps within 90% of the cell: 45 gives 40 pixels each way.
    ch.tea.toohot.util.TextWrap.setMaxSize((int)(cellSize*0.9), (int)(cellSize*0.9));

    BufferedWriter data = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(filename), "UTF-8"));
    
    // The first line is "width,height", for example "15,10".
    data.write(""+width+","+height+"");
    data.newLine();
    // Cells
    for(int iRow=0; iRow<height; iRow++) {
      for(int iCol=0; iCol<width; iCol++) {
        // Only type 3 cells are written, one line each: "col,row/DIR/letters=clue//line1\nline2".
        if(cells[iRow][iCol].hasType(3)) {
          int dir = cells[iRow][iCol].getClueArrow();
          data.write(""+iCol+","+iRow+"/");
          txt = "";
          // Each arrow code gives a direction tag and the cell where the word begins. An unlisted
          // code leaves txt empty, so the line holds only "=" before the clue.
          if(dir == 6) {
            txt = "ES/"+readRun(iRow+1, iCol, true);
          } else if(dir == 2) {
            txt = "SE/"+readRun(iRow, iCol+1, false);
          } else if(dir == 1) {
            txt = "EE/"+readRun(iRow, iCol+1, true);
          } else if(dir == 11) {
            txt = "EN/"+readRun(iRow-1, iCol, true);
          } else if(dir == 9) {
            txt = "SW/"+readRun(iRow, iCol-1, false);
          } else if(dir == 4) {
            txt = "SS/"+readRun(iRow+1, iCol, false);
          }
          data.write(txt+"=");
          // write the clue text shown in the question bar
          data.write(""+ch.tea.toohot.util.TextWrap.stripSoftHyphens(cells[iRow][iCol].getClue())+"//");
          // then the lines of the box text
          Iterator i = ch.tea.toohot.util.TextWrap.wrapText(cells[iRow][iCol].getClue()).iterator();
          if(i.hasNext()) {
            data.write(""+i.next());
          }
          
          while(i.hasNext()) {
            // The lines are joined with a literal backslash and n, so one cell stays on one file
            // line.
            data.write("\\n"+i.next());
          }
          data.newLine();
        }
      }
    }
    data.flush();
    data.close();
  }

//
// Private Methods
//
  /**
   * Reads the letters of the white cells starting at the given position.
   * @param row the starting row
   * @param col the starting column
   * @param isAcross whether to go in the x- or in the y-direction
   * @return all letters of the run in one string
   */
  private String readRun(int row, int col, boolean isAcross) {
    // The run stops at the edge or at the first cell that is not type 1. The start must not be
    // negative, as only the upper bound is checked.
    String res = "";
    if(isAcross) {
      while(col < width
            && cells[row][col].hasType(1)) {
        res += cells[row][col].getLetter();

        col++;
      }
    } else {
      while(row < height
            && cells[row][col].hasType(1)) {
        res += cells[row][col].getLetter();
        row++;
      }
    }
    return res;
  }

}
