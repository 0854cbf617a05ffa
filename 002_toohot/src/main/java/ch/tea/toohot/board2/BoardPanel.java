package ch.tea.toohot.board2;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

/**
 * Displays a two dimensional grid of cells.
 */
public class BoardPanel extends JPanel implements GridConstants {
  /**
   * Stays null after the (rows, cols) constructor, so drawGrid paints only the white background
   * until setCells is called.
   */
  private Cell cells[][] = null;

  private Toolkit toolkit;

  public BufferedImage buffer;
  
  private int bufferWidth, bufferHeight;

  /**
   * The buffer is cleared only on its first use after being created; later paints rely on
   * drawGrid's white fill instead.
   */
  private boolean needsClear = true;

  private Color blockColor = Color.black;

  private Color letterColor = Color.black;

  private int margin = 3;

  private int columnCount = 0;

  private int rowCount = 0;

  private int cellSize = 14;

  private Font font;
  
  /**
   * Builds a display for the given cells
   * @param cells the cells to display
   */
  public BoardPanel(Cell cells[][]) {
    initResources();
    setCells(cells);
  }
  
  /**
   * Builds a display for a grid with the given dimensions
   * @param rows number of rows
   * @param cols number of columns
   */
  public BoardPanel(int rows, int cols) {
    rowCount = rows;
    columnCount = cols;
    initResources();
  }
  
  /**
   * Creates a graphics context for the given image, clearing it when needed
   * @param width width of the area to clear
   * @param height height of the area to clear
   * @param image image to draw into
   * @return the graphics context of the image
   */
  public Graphics2D createBufferGraphics(int width, int height, BufferedImage image) {
    Graphics2D graphics = image.createGraphics();
    graphics.setBackground(getBackground());
    if(needsClear) {
      graphics.clearRect(0, 0, width, height);
      needsClear = false;
    }
    return graphics;
  }
  
  public Cell[][] getCells() {
    return cells;
  }

  public void paint(Graphics graphics) {
    Graphics2D drawBuffer = null;

    Rectangle clip = graphics.getClipBounds();
    // A new ARGB buffer is made whenever the clip size changes, so it always matches the area
    // being repainted.
    if(buffer == null || bufferWidth != clip.width || bufferHeight != clip.height)
    {
      buffer = new BufferedImage(clip.width, clip.height, BufferedImage.TYPE_INT_ARGB);
      bufferWidth = clip.width;
      bufferHeight = clip.height;
      needsClear = true;
    }

    drawBuffer = createBufferGraphics(clip.width, clip.height, buffer);
    drawGrid(clip, drawBuffer);
    drawBuffer.dispose();

    if(buffer != null)
    {
      // Drawn at the clip origin because drawGrid shifts every cell by -clip.x and -clip.y into
      // buffer coordinates.
      graphics.drawImage(buffer, (int)clip.getX(), (int)clip.getY(), null);
      toolkit.sync();
    }
  }

  /**
   * Draws the grid on the provided graphics context
   *
   * @param clip -- enclosing box
   * @param graphics -- graphics context
   */
  public void drawGrid(Rectangle clip, Graphics2D graphics) {
    // erase background before re-render
    graphics.setColor(Color.white);
    graphics.fillRect(0, 0, clip.width, clip.height);

    if(cells == null)
      return;
    
    for (int row = 0; row < rowCount; row++) {
      for (int col = 0; col < columnCount; col++) {
        // Cell origin in buffer space, e.g. col 2, cellSize 14, margin 3, clip.x 0 gives kx = 2*14
        // + 3 = 31.
        int kx = col * cellSize - clip.x + margin;
        int ky = row * cellSize - clip.y + margin;

        /* if clip area has any overlap with drawing, draw */
        if (kx + cellSize * 2 < 0 || ky + cellSize * 2 < 0
          || kx > clip.width + cellSize || ky > clip.height + cellSize)
          continue;

        int type = cells[row][col].getType();
        

        /* fill the dark cells */
        if (type==CELL_SELECTED || type==CELL_BLOCKED || type==VALUE_FOUR || type==CELL_EMPTY) {
          graphics.setPaint(blockColor);
          graphics.fillRect(kx, ky, cellSize, cellSize);
          graphics.drawRect(kx, ky, cellSize, cellSize);
        }

      }
    }
    
    /* paint the letters to avoid overlapping stuff*/
    for (int row = 0; row < rowCount; row++) {
      for (int col = 0; col < columnCount; col++) {
        int kx = col * cellSize - clip.x + margin;
        int ky = row * cellSize - clip.y + margin;

        /* if clip area has any overlap with drawing, draw */
        if (kx + cellSize * 2 < 0 || ky + cellSize * 2 < 0
          || kx > clip.width + cellSize || ky > clip.height + cellSize)
          continue;
        
        if (cells[row][col].hasType(1)  && cells[row][col].getLetter() != null) {
          String letter = cells[row][col].getLetter().toUpperCase();
          drawLetter(letter, kx, ky, graphics);
        }

      }
    }
  }
  
  /**
   * Initializes resources for rendering the grid
   *
   */
  private void initResources() {
    toolkit = this.getToolkit();
    // The font's point size equals cellSize, so a glyph is about one cell tall.
    font = new Font("SansSerif", Font.PLAIN, cellSize);
  }
  
  /**
   * Renders a letter centered in the cell at the given position
   *
   * @param letter the letter to draw
   * @param kx left edge of the cell
   * @param ky top edge of the cell
   * @param graphics graphics context
   */
  private void drawLetter(String letter, int kx, int ky, Graphics2D graphics) {
    graphics.setFont(font);
    FontMetrics metrics = graphics.getFontMetrics();

    int letterWidth = metrics.stringWidth(letter);
    // Ascent minus descent gives the height used for vertical centering; with cellSize 14, ascent
    // 11 and descent 3, letterHeight is 8 and the baseline sits at ky + 14 - 3 = ky + 11.
    int letterHeight = metrics.getAscent() - metrics.getDescent();
    graphics.setPaint(letterColor);
    graphics.drawString(letter, kx + (cellSize - letterWidth) / 2, ky
      + cellSize - (cellSize - letterHeight) / 2);
    graphics.drawRect(kx, ky, cellSize, cellSize);
  }
  
  public void setCells(Cell[][] cells_) {
    this.cells = cells_;
    rowCount = cells.length;
    // Needs at least one row; the column count comes from row 0 alone, so every row is assumed to
    // be that long.
    columnCount = cells[0].length;
    // The width has a margin on both sides, but the height has only one.
    this.setPreferredSize(new Dimension(margin*2 + columnCount*cellSize, margin + rowCount * cellSize));
    this.updateUI();
  }
}
