package ch.tea.toohot.board2;

import ch.tea.toohot.Main;
import ch.tea.toohot.model.ColorScheme;
import ch.tea.toohot.model.TokenTypes;
import ch.tea.toohot.resource.Localizable;
import ch.tea.toohot.resource.Translatable;
import ch.tea.toohot.util.TextWrap;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.GeneralPath;
import java.awt.image.BufferedImage;
import java.util.Vector;

import javax.swing.event.CaretEvent;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.text.JTextComponent;

/**
 * This view provides an implementation of a double-buffered canvas
 * what is optimized to display the represented crossword puzzle board.
 */
public class PuzzleView extends JTextComponent implements ChangeListener,
		TokenTypes, GridConstants, MouseListener, MouseMotionListener,
		Translatable, Localizable {
	private ActionListener actionListener = null;
	
	/** Text alignment used for clue texts: 4 = centered, 3 = left, 5 = right. */
	private int alignment = 4;
	
	private Object antialiasHint = RenderingHints.VALUE_ANTIALIAS_ON;
	
	private int bufferHeight;
	
	public BufferedImage buffer;
	
	private int bufferWidth;
	
	private int borderWidth = 1;
	
	/**
	 * Set when a new buffer is created. prepareBuffer clears that buffer once and then resets the
	 * flag.
	 */
	private boolean bufferDirty = true;
	
	private Color hintColor = null;
	
	private Color textColor = java.awt.Color.black;
	
	private Color backgroundColor = new Color (15, 15, 25);
	
	private Color gridColor = new Color (45, 45, 55);

	private Color fillColorA;

	private Color fillColorB;

	private Color fillColorC;
	
	private Color clueColorDefault;
	
	private Color clueColorRow;
	
	private Color clueColorCol;
	
	private Color emptyPaint;
	
	private Color cellPaint;
	
	private Color crossPaint;
	
	private Color markPaint;
	
	private Color markPaintB;
	
	private Color markPaintC;
	
	private Color numberPaint;
	
	private Color wallPaintA;
	
	private Color wallPaintB;
	
	private Color wallPaintC;
	
	private Color linePaint; 

	private Color borderPaint;
	
	private Color numberTextPaint = null;
	
	private int columnCount = 0;

	private int rowCount = 0;

	private ColorScheme style = null;
	
	private Cell[][] cells = null;
	
	private String fontName = null;
	
	private Font letterFont;
	
	private Font clueFont = null;
	
	private Font numberFont = null;

	private Font circleFont = null;
	
	private int fontStyle = Font.PLAIN;
	
	private String overlayText;
	
	private int lineWidth = 1;
	
	private Point pressPoint = null;
	
	private int margin = 10;
	
	/**
	 * Anchor points of a cell, indexed by the arrow code tables. applyStyle rebuilds them for the
	 * current cell size.
	 */
	private double[][] offsets;
	
	private Puzzle board = null;

	private Object renderHint = RenderingHints.VALUE_RENDER_SPEED;
	
	private boolean showNumbers = true;
	
	private BasicStroke hintStroke = null;
	
	private BasicStroke borderStroke = null;
	
	private BasicStroke lineStroke = null;
	
	private Toolkit toolkit;
	
	/**
	 * Offsets of the three corners of an arrow head, one row per head orientation. drawArrow and
	 * drawArrowHead select the row with matrix.
	 */
	private double[][] offsetsX;

	private double[][] offsetsY;
	
	private int cellSize;
	
	private TextWrap canvasHelper = null;

	private double scale;

	private GridEditor controller = null;
	
	/************************************************************************************************
	 * A convenience constant: The class identifier that points to the UI class to describe
	 * the grid panel renderer.
	 */
	private static final String UI_CLASS_ID = "TextAreaUI";

	/**
	 * Creates a new view instance.
	 * @param	board	the board instance to be displayed
	 * @param	scheme	the color scheme used to display this panel
	 */
	public PuzzleView(Puzzle board, ColorScheme scheme){
		setDoubleBuffered(true);
		toolkit = getToolkit();
		this.board = board;
		
		rowCount = board.getRowCount();
		columnCount = board.getColumnCount();
		cells = board.getCells();
		fontName = "SansSerif";
		fontStyle = Font.PLAIN;
		// setStyle must run after the board, the counts and the font name are set, because
		// applyStyle derives the board geometry, the preferred size and the number and circle
		// fonts from them.
		setStyle(scheme);
		
		addMouseListener(this);
		addMouseMotionListener(this);
		
	}

	/**
	 * This method is used to distinguish grid panel renderers
	 * that realize this component. Obviously this is a text area component, so the
	 * method returns always the same.
	 * @return	the String "TextAreaUI" literal constant
	 */
	@Override
	public String getUIClassID() {
		// Swing's UI manager looks up the look-and-feel delegate by this ID, so updateUI installs
		// the text area delegate.
		return UI_CLASS_ID;
	}
	
	/**
	 * Applies a zoom factor to the panel and returns the scale that has been assigned effectively.
	 * @param	zoomIn	true=zoom in, false=zoom out
	 * @return	the newly applied zoom factor
	 */
	public float zoom(boolean zoomIn) {
		float newscale;
		if (zoomIn) {
			// Each step changes the zoom by a factor of 1.5, for example 1, 1.5, 2.25. Zooming in
			// from 16 yields 24, which is clamped back to 16.
			newscale = (float) (scale * 1.5);
			return clampScale(newscale);
		} else {
			newscale = (float) (scale / 1.5);
			return clampScale(newscale);
		}
	}

	/**
	 * @return The overlay text currently drawn over this grid panel
	 */
	public String getOverlayText() {
		return overlayText;
	}

	/**
	 * Returns the board that this grid panel instance is displaying.
	 * @return The board instance that represents the contents of this grid panel
	 */
	public Puzzle getBoard() {
		return board;
	}

	/**
	 * Returns the total number of rows of the rendered crosswords puzzle plus any other occupied space in the vertical canvas layout.
	 * @return The total vertical height, in pixels, of the grid panel canvas
	 */
	public int getPixelHeight(){
		// Example: 15 rows of 30 px with a frame of 2 and a margin of 10 give 462 px.
		return rowCount * cellSize + borderWidth + margin;
	}

	/**
	 * Returns the total number of columns of the rendered crosswords puzzle plus any other occupied space in the horizontal canvas layout.
	 * @return The total horizontal width, in pixels, of the grid panel canvas
	 */
	public int getPixelWidth(){
		return columnCount * cellSize + borderWidth + margin;
	}

	/**
	 * Asks the controller for the cell lying at the given offset from a cell.
	 * @param cell the starting cell
	 * @param r the row offset
	 * @param c the column offset
	 * @return the cell found by the controller, or null if there is no controller
	 */
	public Cell getOffsetCell(Cell cell, int r, int c){
		if (controller != null) return controller.getOffsetCell(cell, r, c);
		else return null;
	}
	
	/**
	 * Returns the currently active Cell instance that will accept any user input events.
	 * @return The interactive puzzle cell to be manipulated by user action
	 */
	public Cell getFocusCell(){
		if (controller != null) return controller.getSelectedCell(); else return null;
	}

	/**
	 * Returns the current color scheme.
	 * @return The current color scheme in use
	 */
	public ColorScheme getStyle() {
		return style;
	}

	/**
	 * Returns the current zoom factor as a value of 1.0 = normal size, by which
	 * the rendered board is currently scaled.
	 * @return   the current scale of the renderer
	 */
	public float getScale() {
		return style.getZoom();
	}

	/**
	 * Specify a behavior for handling user mouse click actions in this grid panel.
	 * @param event  the mouse event fired when a user action occurs
	 */
	@Override
	public void mouseClicked(MouseEvent event) {
		// AWT reports the first click of a double click with a count of 1 before this event, so
		// handleClick has already run for that first click.
		if (event.getClickCount() == 2)
			handleDoubleClick(event.getPoint());
		else if (event.getButton() == MouseEvent.BUTTON1)
			handleClick(event.getPoint());
		else if (event.getButton() == MouseEvent.BUTTON3) {
		}
	}

	/**
	 * Specify a behavior for handling user mouse drag actions in this grid panel.
	 * @param event  the mouse event fired when a user action occurs
	 */
	@Override
	public void mouseDragged(MouseEvent event) {
		// Relies on mousePressed having stored pressPoint. The selection is rebuilt from the press
		// cell to the current cell on every drag event, hence the clearSelection. toCell returns
		// the column as x and the row as y, so rows are passed first.
		Point start = toCell(pressPoint);
		Point end = toCell(event.getPoint());
		if (controller != null){
			controller.clearSelection();
			controller.selectRange((int) start.getY(), (int) start.getX(), (int) end.getY(), (int) end.getX());
		}
		repaint();
	}

	/**
	 * Specify a behavior for handling user mouse entered actions in this grid panel.
	 * @param event  the mouse event fired when a user action occurs
	 */
	@Override
	public void mouseEntered(MouseEvent event) {
	}

	/**
	 * Specify a behavior for handling user mouse exit actions in this grid panel.
	 * @param event  the mouse event fired when a user action occurs
	 */
	@Override
	public void mouseExited(MouseEvent event) {
	}

	/**
	 * Specify a behavior for handling user mouse move actions in this grid panel.
	 * @param event  the mouse event fired when a user action occurs
	 */
	@Override
	public void mouseMoved(MouseEvent event) {
	}

	/**
	 * Specify a behavior for handling user mouse press actions in this grid panel.
	 * @param event  the mouse event fired when a user action occurs
	 */
	@Override
	public void mousePressed(MouseEvent event) {
		pressPoint = event.getPoint();
	}

	/**
	 * Specify a behavior for handling user mouse release actions in this grid panel.
	 * @param event  the mouse event fired when a user action occurs
	 */
	@Override
	public void mouseReleased(MouseEvent event) {
	}

	/**
	 * Redraws the full puzzle board in the current canvas environment if a
	 * new window repaint has been triggered.
	 * @param	g	a reference to the graphics environment to paint to
	 */
	@Override
	public void paint(Graphics g) {
		Graphics2D imgGfx;
		BufferedImage img = null;
		Rectangle clipBounds = g.getClipBounds();
		// The buffer covers only the clip area, not the whole component, and is recreated whenever
		// the clip size changes. drawBoard therefore offsets all coordinates by the clip origin.
		if (buffer == null || bufferWidth != clipBounds.width || bufferHeight != clipBounds.height) {
			buffer = new BufferedImage(clipBounds.width, clipBounds.height, BufferedImage.TYPE_INT_ARGB);
			bufferWidth = clipBounds.width;
			bufferHeight = clipBounds.height;
			bufferDirty = true;
		}
		// A new buffer is cleared once with the component background. A reused buffer is painted
		// over by the white fill in drawBoard.
		imgGfx = prepareBuffer(clipBounds.width, clipBounds.height, buffer);
		drawBoard(clipBounds, imgGfx);
		imgGfx.dispose();
		imgGfx = null;
		img = null;
		if (buffer != null) {
			// paint does not call super.paint, so the UI delegate, borders and children of this
			// component are never painted. Everything visible comes from the buffer.
			g.drawImage(buffer, clipBounds.x, clipBounds.y, null);
			// Flushes pending drawing to the screen on platforms that buffer graphics output.
			toolkit.sync();
		}
	}

	/**
	 * Main render routine. Draws the board into the given graphics context using the current style settings.
	 *
	 * @param clipBounds The clipping rectangle.
	 * @param g The graphics strategy to use.
	 */
	public void drawBoard(Rectangle clipBounds, Graphics2D g) {
		Color paint = null;
		if (canvasHelper == null) {
			canvasHelper = new TextWrap();
		}
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, antialiasHint);
		g.setRenderingHint(RenderingHints.KEY_RENDERING, renderHint);
		g.setColor(java.awt.Color.white);
		g.fillRect(0, 0, clipBounds.width, clipBounds.height);
		g.setPaint(markPaint);
		// The whole grid area is filled with the letter background first, so it shows even when
		// cells is null and nothing else gets drawn.
		g.fillRect(margin - clipBounds.x, margin - clipBounds.y, columnCount * cellSize , rowCount * cellSize);
		if (cells == null) return;
		for (int i=0; i < rowCount; i++) {
			for (int j=0; j < columnCount; j++){
				int cellLeft = (j * cellSize) - clipBounds.x + margin;
				int cellTop = (i * cellSize) - clipBounds.y + margin;
				// Only cells within one extra cell of the clip are filled. Example: margin 10,
				// cellSize 30, clip x 100: column 0 starts at -90 and is skipped, column 1 starts
				// at -60 and is drawn.
				if ((cellLeft + 2 * cellSize >= 0 && cellTop + 2 * cellSize >= 0) &&
						(cellLeft <= clipBounds.width + cellSize && cellTop <= clipBounds.height + cellSize)) {
					// the fill colour depends on the content type and the selection state of the cell
					if (cells[i][j].getType() == 0){
						switch (cells[i][j].getKind()) {
							case CELL_MARKED:
								paint = cellPaint;
								break;
							case CELL_SELECTED:
								paint = crossPaint;
								break;
							default:
								paint = emptyPaint;
						}
					} else if ((cells[i][j].getType() == 3 || cells[i][j].getType() == 4)){
						switch (cells[i][j].getKind()) {
							case CELL_MARKED:
								paint = fillColorB;
								break;
							case CELL_SELECTED:
								paint = fillColorC;
								break;
							default:
								paint = fillColorA;
						}
					} else if (cells[i][j].getType() == 5) {
						switch (cells[i][j].getKind()) {
							case CELL_MARKED:
								paint = wallPaintB;
								break;
							case CELL_SELECTED:
								paint = wallPaintC;
								break;
							default:
								paint = wallPaintA;
						}
					} else if (cells[i][j].getType() == 2) {
						switch (cells[i][j].getKind()) {
							case CELL_MARKED:
								paint = backgroundColor.brighter();
								break;
							case CELL_SELECTED:
								paint = gridColor;
								break;
							default:
								paint = textColor;
						}
					} else {
						switch (cells[i][j].getKind()) {
							case CELL_MARKED:
								paint = markPaintB;
								break;
							case CELL_SELECTED:
								paint = markPaintC;
								break;
							default:
								paint = markPaint;
						}
					}
					g.setPaint(paint);
					g.fillRect(cellLeft, cellTop, cellSize, cellSize);
				}
			}
		}
		g.setPaint(linePaint);
		g.setStroke(lineStroke);
		// Only the inner lines, 1 to count - 1, are drawn here. The outer edges come from the
		// frame below.
		for (int i = 1; i < rowCount;  i++){
			g.drawLine(margin - clipBounds.x, margin + (i * cellSize) - clipBounds.y, margin + (columnCount * cellSize) - clipBounds.x, margin + (i * cellSize) - clipBounds.y);
		}
		for (int i = 1; i < columnCount; i++){
			g.drawLine(margin + (i * cellSize) - clipBounds.x, margin - clipBounds.y, margin + (i * cellSize) - clipBounds.x, margin + (rowCount * cellSize) - clipBounds.y);
		}
		g.setPaint(borderPaint);
		g.setStroke(borderStroke);
		// The stroke is centered on the path, so the frame is moved outward by half its width to
		// keep it off the outer cells. Example: width 4 puts the path 2 px outside the grid and
		// grows it by 4, so the stroke covers the 4 px just outside. Odd widths drop one pixel of
		// growth.
		g.drawRect(margin - clipBounds.x - borderWidth / 2, margin - clipBounds.y - borderWidth / 2,
				columnCount * cellSize + borderWidth - borderWidth % 2, rowCount * cellSize + borderWidth - borderWidth % 2);
		// Arrows and hint bars get their own pass after all fills, because arrow heads are placed
		// a full cell away from their clue cell and would otherwise be covered by a neighbour's
		// fill. This pass has no visibility test.
		for (int i=0; i < rowCount; i++) {
			for (int j=0; j < columnCount; j++) {
				double clueSplitTop;
				int cellLeft = (j * cellSize) - clipBounds.x + margin;
				int cellTop = (i * cellSize) - clipBounds.y + margin;
				int arrow;
				if (cells[i][j].hasType(3)) {
					if (cells[i][j].getClueArrow() != 0){
						drawArrowHead(cellLeft, cellTop, 0, 0.0, cells[i][j].getClueArrow(), g);
					}
				} else if (cells[i][j].hasType(4)){
					// The same placeholder texts as in the text pass below must be used here, or
					// the separator and arrow heads would sit at a different split than the drawn
					// clues.
					clueSplitTop = clueSplitRatio(
							cells[i][j].getClue() == null ? "Clue Field 1" : cells[i][j].getClue(),
							cells[i][j].getSecondClue() == null ? "Clue Field 2" : cells[i][j].getSecondClue(), g);
					if (cells[i][j].getClueArrow() != 0){
						drawArrowHead(cellLeft, cellTop, 1, clueSplitTop, cells[i][j].getClueArrow(), g);
					}
					if (cells[i][j].getSecondClueArrow() != 0){
						drawArrowHead(cellLeft, cellTop, 2, clueSplitTop, cells[i][j].getSecondClueArrow(), g);
					}
					g.setPaint(linePaint);
					g.setStroke(lineStroke);
					// Separator between the two clues, at the computed split height.
					g.drawLine((int) (cellLeft + offsets[10][0]), (int) (cellTop + cellSize*clueSplitTop),
							(int) (cellLeft + offsets[2][0]), (int) (cellTop + cellSize*clueSplitTop));
				}
				if ((arrow = cells[i][j].getBarriers()) != 0){
					drawHints(arrow, cellLeft, cellTop, g);
				}
				if (cells[i][j].hasType(1)) {
					// Flags 16 and 32 switch the first and the second cell arrow on independently.
					if (cells[i][j].hasFlag(16) && (arrow=cells[i][j].getCellArrow()) != 0){
						drawArrow(cellLeft, cellTop, arrow, g);
					}
					if (cells[i][j].hasFlag(32) && (arrow=cells[i][j].getSecondCellArrow()) != 0){
						drawArrow(cellLeft, cellTop, arrow, g);
					}
				}
			}
		}
		// Texts are drawn last so that they lie on top of lines, bars and arrows.
		for (int i=0; i < rowCount; i++) {
			for (int j=0; j < columnCount; j++) {
				int cellLeft = (j * cellSize) - clipBounds.x + margin;
				int cellTop = (i * cellSize) - clipBounds.y + margin;
				double clueSplitTop;
				if ((cellLeft + 2 * cellSize >= 0 && cellTop + 2 * cellSize >= 0) &&
						(cellLeft <= clipBounds.width + cellSize && cellTop <= clipBounds.height + cellSize)) {
					if (cells[i][j].hasType(3)){
						if (cells[i][j].getClue() == null){
							drawClue(cellLeft, cellTop, 0, (double) 0, "Clue Field", cells[i][j].getKind(), g);
						} else {
							drawClue(cellLeft, cellTop, 0, (double) 0, cells[i][j].getClue(), cells[i][j].getKind(), g);
						}
					} else if (cells[i][j].hasType(4)){
						String firstClue = cells[i][j].getClue() == null ? "Clue Field 1" : cells[i][j].getClue();
						String secondClue = cells[i][j].getSecondClue() == null ? "Clue Field 2" : cells[i][j].getSecondClue();
						clueSplitTop = clueSplitRatio(firstClue, secondClue, g);
						drawClue(cellLeft, cellTop, 1, clueSplitTop, firstClue, cells[i][j].getKind(), g);
						drawClue(cellLeft, cellTop, 2, clueSplitTop, secondClue, cells[i][j].getKind(), g);
					} else if (cells[i][j].hasType(1)){
						// showNumbers controls the letters of input cells, not the numbers. The
						// numbers follow FLAG_NUMBER alone.
						if (showNumbers && cells[i][j].getLetter() != null){
							drawLetter(cells[i][j].getLetter().toUpperCase(), cellLeft, cellTop, g);
						}
						if (cells[i][j].hasFlag(FLAG_NUMBER)){
							drawNumber(cells[i][j].getNumber(), cellLeft, cellTop, g);
						}
						if (cells[i][j].hasFlag(FLAG_SYMBOL)){
							drawCircledClue(""+cells[i][j].getSecondNumber(), cellLeft, cellTop, g);
						}
					}
				}
			}
		}

		if (overlayText != null) {
			// The overlay uses four times the letter size, for example 80 points for a 20-point
			// letter font. It is always centered over the grid area, whatever the clue alignment.
			g.setFont(letterFont.deriveFont((float) (4 * letterFont.getSize())));
			g.setPaint(numberPaint);
			int width = columnCount * cellSize;
			drawMultilineText(
					margin - clipBounds.x,
					margin - clipBounds.y,
					width,
					rowCount * cellSize,
					overlayText,
					4,
					g
			);
		}
	}

	/**
	 * Replaces the ActionListener instance that will be notified when a user interfaces.
	 * @param listener   the new ActionListener instance to register as ActionList for this instance
	 */
	public void setActionListener(ActionListener listener) {
		actionListener = listener;
		if (controller != null) controller.setActionListener(listener);
	}

	/**
	 * Sets the alignment of the clue texts and repaints the panel.
	 * @param a the new alignment (4 = centered, 3 = left, 5 = right)
	 */
	public void setAlignment(int a) {
		alignment = a;
		updateUI();
	}

	/**
	 * Replaces the contents of a given cell with the specified value.
	 * @param	row	the row index of the cell to be manipulated
	 * @param	col	the column index of the cell to be manipulated
	 * @param	content	the new content value of the addressed cell
	 */
	public void setCellValue(int row, int col, int content) {
		board.getCell(row, col).setType(content);
	}

	/**
	 * Sets the text drawn over the board, or null for none.
	 * @param text the overlay text
	 */
	public void setOverlayText(String text) {
		overlayText = text;
	}

	/**
	 * This method can be used to notify the panel instance that a new set of Cell instances
	 * has been assigned to this panel.
	 *
	 * @param cells The new cells matrix instance to use
	 * @param rows The new row count to use
	 * @param cols The new column count to use
	 */
	public void setCells(Cell[][] cells, int rows, int cols){
		board.setCells(cells);
		this.cells = board.getCells();
		rowCount = rows;
		columnCount = cols;
		// rows and cols are taken as given, not from the board. They must not exceed the array
		// size, because drawBoard indexes cells up to them.
		setPreferredSize(new Dimension(margin * 2 + columnCount * cellSize, margin + rowCount * cellSize + 20));
	}

	/**
	 * Sets the state value of the given cell.
	 * @param	row	the row index of the cell to manipulate
	 * @param	col	the column index of the cell to manipulate
	 * @param	state	the new cell state value
	 */
	public void setState(int row, int col, int state){
		board.getCell(row, col).setType(state);
	}

	/**
	 * Sets the canvas border size of this grid panel renderer.
	 * @param	m	the new size of the border in pixels
	 */
	public void setMargin(int m) {
		// This value lasts only until the next applyStyle, which recomputes the margin from the
		// style on every zoom or style change. The preferred size is not updated here.
		margin = m;
	}
	
	/**
	 * Displays another board and updates the preferred size accordingly.
	 * @param g the board to display
	 */
	public void setBoard(Puzzle g){
		board = g;
		cells = board.getCells();
		rowCount = board.getRowCount();
		columnCount = board.getColumnCount();
		setPreferredSize(new Dimension(margin * 2 + columnCount * cellSize, margin + rowCount * cellSize + 20));
	}

	/**
	 * Registers the controller that converts user interface events of this panel into actions.
	 * @param c the controller this grid panel shall use to convert user interface event into action
	 */
	public void setController(GridEditor c){
		this.controller = c;
		// The current listener is handed on here, so setActionListener and setController may be
		// called in either order.
		c.setActionListener(actionListener);
		c.addChangeListener(this);
		this.addKeyListener(c);
	}

	/**
	 * Indicates whether the letters of the input cells shall be displayed in the grid panel or not.
	 * @param	shownumbers	flag describing the visibility setting
	 */
	public void setShowNumbers(boolean shownumbers) {
		showNumbers = shownumbers;
	}

	/**
	 * Changes the mark value of the specified cell to the new mark value.
	 * @param	row	the row index of the cell to change
	 * @param	col	the column index of the cell to change
	 * @param	mark	the new mark value of cell <code>[row, col]</code>
	 */
	public void setMark(int row, int col, int mark){
		board.getCell(row, col).setKind(mark);
	}

	/**
	 * Applies a copy of the given color scheme and resets all render
	 * attributes from it.
	 * @param scheme	the new color scheme to be set
	 */
	public void setStyle(ColorScheme scheme) {
		style = (ColorScheme) scheme.clone();
		applyStyle();
	}

	/**
	 * Applies a scaling factor to all renderer settings (font sizes, stroke sizes
	 * and margins).
	 * @param scale   the new scaling factor to use
	 * @return the confirmed zoom value clamped to the zoom threshold value intervall ([0.2 - 16.0])
	 */
	public float clampScale(float scale) {
		// Keeps the zoom within 0.2 to 16. The value is stored in the style, so applyStyle and
		// getScale both see it.
		if (scale < 0.2) {
			scale = (float) 0.2;
		} else if (scale > 16) {
			scale = (float) 16;
		}
		style.setZoom(scale);
		applyStyle();
		return scale;
	}

	/**
	 * Reloads the board from the editor that fired the event.
	 * @param	event	an event holding information about the updated value
	 * @see ChangeEvent
	 */
	@Override
	public void stateChanged(ChangeEvent event) {
		if (event.getSource() instanceof GridEditor){
			setBoard(((GridEditor) event.getSource()).getGrid());
			// revalidate lets the layout pick up the new preferred size when the grid dimensions
			// have changed.
			revalidate();
			repaint();
		}
	}

	/**
	 * Draws a directed arrow head at the specified cell coordinates, according
	 * to an arrow direction keycode.
	 * <p/>
	 * @param x	       The horizontal offset value of the graphics context
	 * @param y	       The vertical offset value of the graphics context
	 * @param partition the clue part: 0 = single clue, 1 = upper clue, 2 = lower clue
	 * @param ratio    the relative height of the upper clue part
	 * @param arrow	   The arrow direction keycode
	 * @param g The Graphics2D canvas to use
	 */
	protected void drawArrowHead(int x, int y, int partition, double ratio, int arrow, Graphics2D g) {
		int matrix = 0, polygon = 0, line = 0, line2 = 0, line3 = 0;
		double offx = 0;
		double offy = 0;
		double mox = 0;
		double moy = 0;
		GeneralPath path = new GeneralPath(GeneralPath.WIND_EVEN_ODD, 3);
		g.setPaint(linePaint);
		g.setStroke(lineStroke);
		switch (arrow){
			case 1:
				matrix = 0;
				polygon = 10;
				// Centers the head on the upper or lower clue part instead of the middle of the
				// cell. Example: with cellSize 40 and ratio 0.6, the upper part's middle is 12 px
				// from the top, 8 px above the cell's middle, so moy is -20 + 12 = -8. For the
				// lower part moy is 20 - 8 = 12.
				if (partition == 1) moy = -0.5 * this.cellSize + ratio * this.cellSize * 0.5;
				else if (partition == 2) moy = .5 * this.cellSize - (1 - ratio) * this.cellSize * 0.5;
				break;
			case 2:
				matrix = 3;
				polygon = 39;
				line = 11;
				line2 = 23;
				line3 = 39;
				if (partition == 2) moy = +ratio * this.cellSize;
				break;
			case 3:
				matrix = 2;
				polygon = 37;
				line = 9;
				line2 = 19;
				line3 = 37;
				if (partition == 1) moy = -(1 - ratio) * this.cellSize;
				break;
			case 4:
				matrix = 3;
				polygon = 14;
				break;
			case 5:
				matrix = 1;
				polygon = 36;
				line = 15;
				line2 = 17;
				line3 = 36;
				break;
			case 6:
				matrix = 0;
				polygon = 38;
				line = 13;
				line2 = 21;
				line3 = 38;
				break;
			case 7:
				matrix = 1;
				polygon = 2;
				if (partition == 1) moy = -0.5 * this.cellSize + ratio * this.cellSize * 0.5;
				else if (partition == 2) moy = .5 * this.cellSize - (1 - ratio) * this.cellSize * 0.5;
				break;
			case 8:
				matrix = 2;
				polygon = 37;
				line = 3;
				line2 = 19;
				line3 = 37;
				if (partition == 1) moy = -(1 - ratio) * this.cellSize;
				break;
			case 9:
				matrix = 3;
				polygon = 39;
				line = 1;
				line2 = 23;
				line3 = 39;
				if (partition == 2) moy = +ratio * this.cellSize;
				break;
			case 10:
				matrix = 2;
				polygon = 6;
				break;
			case 11:
				matrix = 0;
				polygon = 38;
				line = 7;
				line2 = 21;
				line3 = 38;
				break;
			case 12:
				matrix = 1;
				polygon = 36;
				line = 5;
				line2 = 17;
				line3 = 36;
				break;
			case 13:
				// Codes 13 to 20 belong to one clue part only: 13, 14, 19 and 20 are skipped for
				// the lower clue, 15 to 18 for the upper clue.
				if (partition == 2) return;
				matrix = 2;
				polygon = 25;
				line = 16;
				line2 = 24;
				line3 = 25;
				break;
			case 14:
				if (partition == 2) return;
				matrix = 0;
				polygon = 26;
				line = 16;
				line2 = 24;
				line3 = 26;
				break;
			case 15:
				if (partition == 1) return;
				matrix = 0;
				polygon = 28;
				line = 18;
				line2 = 27;
				line3 = 28;
				break;
			case 16:
				if (partition == 1) return;
				matrix = 3;
				polygon = 29;
				line = 18;
				line2 = 27;
				line3 = 29;
				break;
			case 17:
				if (partition == 1) return;
				matrix = 3;
				polygon = 31;
				line = 20;
				line2 = 30;
				line3 = 31;
				break;
			case 18:
				if (partition == 1) return;
				matrix = 1;
				polygon = 32;
				line = 20;
				line2 = 30;
				line3 = 32;
				break;
			case 19:
				if (partition == 2) return;
				matrix = 1;
				polygon = 34;
				line = 22;
				line2 = 33;
				line3 = 34;
				break;
			case 20:
				if (partition == 2) return;
				matrix = 2;
				polygon = 35;
				line = 22;
				line2 = 33;
				line3 = 35;
				break;
		}
		// Moves the head into the neighbouring cell: right for 1 to 3, down for 4 to 6, left for 7
		// to 9, up for 10 to 12. An upper clue never gets a downward head and a lower clue never
		// an upward one.
		switch (arrow){
			case 1:
			case 2:
			case 3:
				offx = this.cellSize;
				break;
			case 4:
			case 5:
			case 6:
				offy = this.cellSize;
				if (partition == 1) return;
				break;
			case 7:
			case 8:
			case 9:
				offx = -this.cellSize;
				break;
			case 10:
			case 11:
			case 12:
				offy = -this.cellSize;
				if (partition == 2) return;
				break;
		}
		// Codes 1, 4, 7 and 10 draw the head alone. The others add a bent stem of two segments
		// through the anchors line, line2 and line3.
		if (arrow != 1 && arrow != 4 && arrow != 7 && arrow != 10) {
			g.drawLine((int) (x + offx + mox + this.offsets[line][0]), (int) (y + offy + moy + this.offsets[line][1]), (int) (x + offx + mox + this.offsets[line2][0]), (int) (y + offy + moy + this.offsets[line2][1]));
			g.drawLine((int) (x + offx + mox + this.offsets[line2][0]), (int) (y + offy + moy + this.offsets[line2][1]), (int) (x + offx + mox + this.offsets[line3][0]), (int) (y + offy + moy + this.offsets[line3][1]));
		}
		// The head is a filled triangle: the anchor offsets[polygon] plus the three vertex offsets
		// in row matrix of the arrow delta tables.
		path.moveTo((float) (x + offx + mox + this.offsets[polygon][0] + this.offsetsX[matrix][0]),
				(float) (y + offy + moy + this.offsets[polygon][1] + this.offsetsY[0 + matrix][0]));
		for (int k=1; k < 3; k++) {
			path.lineTo((float) (x + offx + mox + this.offsets[polygon][0] + this.offsetsX[matrix][k]),
					(float)	(y + offy + moy + this.offsets[polygon][1] + this.offsetsY[0 + matrix][k]));
		}
		g.fill(path);
	}

	/**
	 * Creates the graphics context of the back buffer and clears it if it is new.
	 * @param width the width of the area to clear
	 * @param height the height of the area to clear
	 * @param buffer the back buffer image
	 * @return the graphics context to draw into the buffer
	 */
	private Graphics2D prepareBuffer(int width, int height, BufferedImage buffer) {
		Graphics2D graphics = buffer.createGraphics();
		graphics.setBackground(this.getBackground());
		graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, antialiasHint);
		graphics.setRenderingHint(RenderingHints.KEY_RENDERING, renderHint);
		if (bufferDirty) {
			graphics.clearRect(0, 0, width, height);
			bufferDirty = false;
		}

		return graphics;
	}

	/**
	 * Cycles the content type of a cell, or toggles the hint bar at one of its edges.
	 * @param row the row of the cell
	 * @param col the column of the cell
	 * @param mode -1 to cycle the content type, 1 to 4 for the left, right, top or bottom edge
	 */
	private void toggleCell(int row, int col, int mode) {
		Cell cell = null;

		if (mode < 0) {
			cell = board.getCell(row, col);
			// Cycles 0, 1, 2, 5, then back to 1. Type 0 is never returned to, and the clue types 3
			// and 4 stay unchanged.
			switch (cell.getType()){
				case 0 :
					cell.setType(1);
					break;
				case 1 :
					cell.setType(2);
					break;
				case 2:
					cell.setType(5);
					break;
				case 5 :
					cell.setType(1);
					break;
				default:
			}
		} else {
			switch (mode) {
				case 1:
					// Each cell stores only its right bar (bit 2) and its bottom bar (bit 1), so
					// the left and top edges toggle the neighbour's bar. The first column and the
					// first row have no such neighbour, and those clicks only repaint.
					if (col == 0) break;
					cell = board.getCell(row, col - 1);
					cell.setBarrier(!cell.hasBarrier(2), 2);
					break;
				case 2:
					cell = board.getCell(row, col);
					cell.setBarrier(!cell.hasBarrier(2), 2);
					break;
				case 3:
					if (row == 0) break;
					cell = board.getCell(row - 1, col);
					cell.setBarrier(!cell.hasBarrier(1), 1);
					break;
				case 4:
					cell = board.getCell(row, col);
					cell.setBarrier(!cell.hasBarrier(1), 1);
					break;
			}
		}
		updateUI();
	}

	/**
	 * Converts a pixel position into cell coordinates; positions before the grid give -1.
	 * @param p the pixel position
	 * @return the column (x) and row (y) of the cell
	 */
	private Point toCell(Point p) {
		int mx = (int) p.getX();
		int my = (int) p.getY();
		// Subtracting the remainder before dividing floors the index for positions inside the
		// grid. Example: margin 10, cellSize 30, x 75 gives (65 - 5) / 30 = 2.
		int px = (mx - margin - ((mx - margin) % this.cellSize)) / this.cellSize;
		int py = (my - margin - ((my - margin) % this.cellSize)) / this.cellSize;
		// Left of or above the margin, Java's remainder is negative and the formula can yield 0 (x
		// 5 gives (-5 + 5) / 30). Such positions are therefore forced to -1. Positions past the
		// last cell are not limited and give indexes at or above the count.
		if (mx < margin) px = -1;
		if (my < margin) py = -1;
		return new Point(px, py);
	}

	/**
	 * Computes how much of the cell height the upper of two clue texts gets,
	 * in proportion to the number of wrapped lines of both texts.
	 * @param text1 the upper clue text
	 * @param text2 the lower clue text
	 * @param g the graphics context used to measure the texts
	 * @return the relative height of the upper clue part
	 */
	private double clueSplitRatio(String text1, String text2, Graphics2D g) {
		double ratio = 0.5;
		double old1 = 1;
		double old2 = 1;
		int ascent;
		int firstAdjust;
		int secondAdjust;
		boolean changed;
		// The wrap depends on the available height, and the height depends on the line counts, so
		// this repeats until neither count changes. Both counts start at 1, so two one-line clues
		// finish in one pass at ratio 0.5. An upper clue of three lines and a lower one of one
		// line move the ratio to 0.75 for the next pass.
		do {
			changed = false;
			g.setFont(clueFont);
			TextWrap.setGraphics(g);
			TextWrap.setMaxSize((int) (0.9*this.cellSize), (int) (ratio*this.cellSize-0.1*this.cellSize));
			Vector v1 = TextWrap.wrapText(text1);
			if (v1.size() != old1) {
				old1 = v1.size();
				changed = true;
			}
			ascent = g.getFontMetrics().getAscent();
			firstAdjust = (int) (ratio*this.cellSize - ascent * v1.size());
			g.setFont(clueFont);
			TextWrap.setGraphics(g);
			TextWrap.setMaxSize((int) (0.9 * this.cellSize), (int) ((1 - ratio) * this.cellSize - 0.1 * this.cellSize));
			Vector v2 = TextWrap.wrapText(text2);
			if (v2.size() != old2) {
				old2 = v2.size();
				changed = true;
			}
			ascent =  g.getFontMetrics().getAscent();
			secondAdjust = (int) ((1 - ratio)*this.cellSize - ascent * v2.size());
			// The adjust values above were measured with the ratio from before this update. On the
			// last pass the counts are unchanged, so the ratio is unchanged too, and the adjust
			// values match the returned split.
			ratio = old1 / (old1 + old2);
		} while (changed);
		// Shifts the split by half the difference of the space left over in each part, so both
		// text blocks get equal padding. Example: cellSize 60, ascent 10, two upper lines and one
		// lower line give ratio 2/3, leftovers 40 - 20 = 20 and 20 - 10 = 10, and a result of (40
		// - 5) / 60 ≈ 0.583.
		return ((ratio*this.cellSize - (firstAdjust - secondAdjust) / 2) / this.cellSize);
	}

	/**
	 * Handles a double click: near a cell edge it toggles that edge's hint bar,
	 * elsewhere it cycles the content type of the cell.
	 * @param p the clicked position
	 */
	private void handleDoubleClick(Point p) {
		int mx = p.x;
		int my = p.y;
		int ox = (mx - margin) % this.cellSize;
		int oy = (my - margin) % this.cellSize;
		int mode = -1;
		if (mx < margin || my < margin || mx > this.columnCount * this.cellSize | my > this.rowCount * this.cellSize) return;
		int px = (mx - margin - ox) / this.cellSize;
		int py = (my - margin - oy) / this.cellSize;
		// The edge zones are the outer 20% of a cell, for example 6 px of a 30 px cell. The
		// vertical test runs second, so in a corner the top or bottom edge wins.
		if (ox < this.cellSize * 0.2) mode = 1;
		else if (ox > this.cellSize * 0.8) mode = 2;
		if (oy < this.cellSize * 0.2) mode = 3;
		else if (oy > this.cellSize * 0.8) mode = 4;
		toggleCell(py, px, mode);
	}

	/**
	 * Passes a single click on to the controller as cell coordinates.
	 * @param p the clicked position
	 */
	private void handleClick(Point p) {
		int px = 0, py = 0;

		if (cells == null) return;
		int mx = (int) p.getX();
		int my = (int) p.getY();

		if ((mx >= margin && my >= margin) &&
				(mx <= margin + columnCount * cellSize && my <= margin + rowCount * cellSize)) {
			px = (mx - margin - ((mx - margin) % cellSize)) / cellSize;
			py = (my - margin - ((my - margin) % cellSize)) / cellSize;
		}
		Point point = toCell(p);
		if (controller != null) controller.handleClick((int) point.getY(), (int) point.getX());
	}

	/**
	 * Moves the controller's cursor to the cell under the given position.
	 * @param p the pointer position
	 */
	private void handleDrag(Point p) {
		int px = 0;
		int py = 0;
		int mx = (int) p.getX();
		int my = (int) p.getY();

		if ((mx >= margin && my >= margin) &&
			(mx <= margin + columnCount * cellSize && my <= margin + rowCount * cellSize)) {
			px = (mx - margin - ((mx - margin) % cellSize)) / cellSize;
			py = (my - margin - ((my - margin) % cellSize)) / cellSize;
		}
		Point point = toCell(p);
		if (controller != null) controller.setCursor((int) point.getY(), (int) point.getX());
		updateUI();
	}

	/**
	 * Draws the hint bars of a cell: bit 2 on the right edge, bit 1 on the bottom edge.
	 * @param barriers the hint bits
	 * @param x the left pixel of the cell
	 * @param y the top pixel of the cell
	 * @param g the graphics context to draw into
	 */
	private void drawHints(int barriers, int x, int y, Graphics2D g) {
		g.setPaint(hintColor);
		// The bars use hintStroke, which is 3 px wide at zoom 1.
		g.setStroke(hintStroke);
		if ((barriers & 2) == 2)
			g.drawLine(x + cellSize, y, x + cellSize, y + cellSize);
		if ((barriers & 1) == 1)
			g.drawLine(x, y + cellSize, x + cellSize, y + cellSize);
	}

	/**
	 * Draws a letter centered in a cell.
	 * @param s the letter
	 * @param x the left pixel of the cell
	 * @param y the top pixel of the cell
	 * @param g the graphics context to draw into
	 */
	private void drawLetter(String s, int x, int y, Graphics2D g){
		g.setFont(letterFont);
		FontMetrics fm = g.getFontMetrics();
		g.setPaint(numberPaint);
		// Centers the glyph between its ascent and descent. Example: cellSize 40, ascent 20,
		// descent 4 put the baseline at y + 40 - 12 = y + 28, leaving 8 px above the ascent and 8
		// px below the descent.
		g.drawString(s, x + (cellSize - fm.stringWidth(s)) / 2,
				y + cellSize - (cellSize - fm.getAscent() + fm.getDescent())/2);
	}

	private void drawNumber(int number, int x, int y, Graphics2D g){
		String s = Integer.toString(number);
		g.setPaint(numberTextPaint);
		g.setFont(numberFont);
		FontMetrics fm = g.getFontMetrics();
		// The number sits in the upper left, 5% of the cell in from the left edge, with its ascent
		// starting at the top edge.
		g.drawString(s, x + (int) (0.05 * cellSize), y + fm.getAscent());
	}

	/**
	 * Draws an open circle in a cell with the given text at its lower right.
	 * @param s the text to draw
	 * @param x the left pixel of the cell
	 * @param y the top pixel of the cell
	 * @param g the graphics context to draw into
	 */
	private void drawCircledClue(String s, int x, int y, Graphics2D g){
		g.setPaint(numberTextPaint);
		g.setStroke(lineStroke);
		// drawArc angles run counterclockwise from three o'clock, so a start of -10° and a span of
		// 290° leave a 70° gap at the lower right, where the text is placed.
		g.drawArc(x + (int) (0.1*cellSize), y + (int) (0.1*cellSize), (int) (0.8 * cellSize), (int) (0.8 * cellSize),
				-10, 290);
		g.setFont(circleFont);
		FontMetrics fm = g.getFontMetrics();
		g.drawString(s, x + ((int) (0.9 * cellSize) - fm.stringWidth(s)), y + ((int) (0.95 * cellSize) - fm.getDescent()));
	}

	/**
	 * Draws an arrow inside an input cell.
	 * @param x the left pixel of the cell
	 * @param y the top pixel of the cell
	 * @param dir the arrow keycode (1 to 24)
	 * @param g the graphics context to draw into
	 */
	private void drawArrow(int x, int y, int dir, Graphics2D g) {
		// Each code picks anchor indices into offsets, which the board computes for the current
		// cell size.
		int matrix = 0, head = 0, arrow = 0, line = 0, line2 = 0, line3 = 0;
		GeneralPath path = new GeneralPath(GeneralPath.WIND_EVEN_ODD, 3);
		g.setPaint(linePaint);
		g.setStroke(lineStroke);
		switch (dir) {
			case 1:
				arrow = 49;
				line = 18;
				line2 = 43;
				break;
			case 2:
				arrow = 40;
				line = 16;
				line2 = 48;
				break;
			case 3:
				arrow = 42;
				line = 18;
				line2 = 50;
				break;
			case 4:
				arrow = 51;
				line = 20;
				line2 = 45;
				break;
			case 5:
				arrow = 44;
				line = 20;
				line2 = 52;
				break;
			case 6:
				arrow = 53;
				line = 22;
				line2 = 47;
				break;
			case 7:
				arrow = 55;
				line = 16;
				line2 = 41;
				break;
			case 8:
				arrow = 46;
				line = 22;
				line2 = 54;
				break;
			case 9:
				arrow = 45;
				line = 20;
				line2 = 30;
				line3 = 31;
				break;
			case 10:
				arrow = 45;
				line = 20;
				line2 = 30;
				line3 = 32;
				break;
			case 11:
				arrow = 44;
				line = 20;
				line2 = 30;
				line3 = 31;
				break;
			case 12:
				arrow = 44;
				line = 20;
				line2 = 30;
				line3 = 32;
				break;
			case 13:
				arrow = 42;
				line = 18;
				line2 = 27;
				line3 = 29;
				break;
			case 14:
				arrow = 42;
				line = 18;
				line2 = 27;
				line3 = 28;
				break;
			case 15:
				arrow = 43;
				line = 18;
				line2 = 27;
				line3 = 29;
				break;
			case 16:
				arrow = 43;
				line = 18;
				line2 = 27;
				line3 = 28;
				break;
			case 17:
				arrow = 46;
				line = 22;
				line2 = 33;
				line3 = 35;
				break;
			case 18:
				arrow = 46;
				line = 22;
				line2 = 33;
				line3 = 34;
				break;
			case 19:
				arrow = 47;
				line = 22;
				line2 = 33;
				line3 = 35;
				break;
			case 20:
				arrow = 47;
				line = 22;
				line2 = 33;
				line3 = 34;
				break;
			case 21:
				arrow = 41;
				line = 16;
				line2 = 24;
				line3 = 25;
				break;
			case 22:
				arrow = 41;
				line = 16;
				line2 = 24;
				line3 = 26;
				break;
			case 23:
				arrow = 40;
				line = 16;
				line2 = 24;
				line3 = 25;
				break;
			case 24:
				arrow = 40;
				line = 16;
				line2 = 24;
				line3 = 26;
				break;
		}

		// The shaft runs from the anchor arrow through line to line2. Codes 9 to 24 add a third
		// segment to line3, where their head sits; for 1 to 8 the head sits at one end of the
		// two-segment shaft.
		g.drawLine((int) (x + offsets[arrow][0]), (int) (y + offsets[arrow][1]), (int) (x + offsets[line][0]), (int) (y + offsets[line][1]));
		g.drawLine((int) (x + offsets[line][0]), (int) (y + offsets[line][1]), (int) (x + offsets[line2][0]), (int) (y + offsets[line2][1]));
		switch (dir) {
			case 9:
			case 10:
			case 11:
			case 12:
			case 13:
			case 14:
			case 15:
			case 16:
			case 17:
			case 18:
			case 19:
			case 20:
			case 21:
			case 22:
			case 23:
			case 24:
				g.drawLine((int) (x + offsets[line2][0]), (int) (y + offsets[line2][1]), (int) (x + offsets[line3][0]), (int) (y + offsets[line3][1]));
				break;
		}

		switch (dir) {
			case 1:
				matrix = 1;
				head = 43;
				break;
			case 2:
				matrix = 1;
				head = 40;
				break;
			case 3:
				matrix = 2;
				head = 42;
				break;
			case 4:
				matrix = 2;
				head = 45;
				break;
			case 5:
				matrix = 0;
				head = 44;
				break;
			case 6:
				matrix = 0;
				head = 47;
				break;
			case 7:
				matrix = 3;
				head = 41;
				break;
			case 8:
				matrix = 3;
				head = 46;
				break;
			case 9:
				matrix = 3;
				head = 31;
				break;
			case 10:
				matrix = 1;
				head = 32;
				break;
			case 11:
				matrix = 3;
				head = 31;
				break;
			case 12:
				matrix = 1;
				head = 32;
				break;
			case 13:
				matrix = 3;
				head = 29;
				break;
			case 14:
				matrix = 0;
				head = 28;
				break;
			case 15:
				matrix = 3;
				head = 29;
				break;
			case 16:
				matrix = 0;
				head = 28;
				break;
			case 17:
				matrix = 2;
				head = 35;
				break;
			case 18:
				matrix = 1;
				head = 34;
				break;
			case 19:
				matrix = 2;
				head = 35;
				break;
			case 20:
				matrix = 1;
				head = 34;
				break;
			case 21:
				matrix = 2;
				head = 25;
				break;
			case 22:
				matrix = 0;
				head = 26;
				break;
			case 23:
				matrix = 2;
				head = 25;
				break;
			case 24:
				matrix = 0;
				head = 26;
				break;
		}

		path.moveTo((float) (x + offsets[head][0] + offsetsX[matrix][0]),
					(float) (y + offsets[head][1] + offsetsY[0 + matrix][0]));
		for (int k=1; k < 3; k++) {
			path.lineTo((float) (x + offsets[head][0] + offsetsX[matrix][k]),
						(float) (y + offsets[head][1] + offsetsY[0 + matrix][k]));
		}
		g.fill(path);
	}

	/**
	 * Draws a wrapped text into the given area.
	 * @param x the left pixel of the area
	 * @param y the top pixel of the area
	 * @param w the width of the area
	 * @param h the height of the area
	 * @param str the text to draw
	 * @param align the alignment (4 = centered, 3 = left, 5 = right)
	 * @param g the graphics context to draw into
	 */
	private void drawMultilineText(int x, int y, int w, int h, String str, int align, Graphics2D g){
		FontMetrics fm = null;
		Vector v = new Vector();
		int maxx = 0;
		TextWrap.setMaxSize(w, h);
		TextWrap.setGraphics(g);
		v = TextWrap.wrapText(str);
		fm = g.getFontMetrics();
		int ascent = fm.getAscent();
		// The block of lines is centered vertically. Each baseline lies ascent * (line + 1) below
		// the block top, raised by 2 px.
		int adjustup = (h - ascent * v.size()) / 2;
		if (align == 4) {
			for (int i=0; i < v.size(); i++){
				g.drawString(((String) v.elementAt(i)), x + (w - fm.stringWidth((String)v.elementAt(i)))/2, y + adjustup + ascent * (i + 1) - 2);
			}
		} else if (align == 3 || align == 5) {
			for (String s:(Vector<String>) v){
				int wx = fm.stringWidth(s);
				if (maxx < wx) maxx = wx;
			}
			if (align == 3){
				for (int i=0; i < v.size(); i++){
					g.drawString(((String) v.elementAt(i)), x + (w - maxx)/2, y + adjustup + ascent * (i + 1) - 2);
				}
			} else {
				for (int i=0; i < v.size(); i++){
					int npx = fm.stringWidth((String)v.elementAt(i));
					g.drawString(((String) v.elementAt(i)), x + (w - maxx)/2 + (maxx - npx), y + adjustup + ascent * (i + 1) - 2);
				}
			}
		}
	}

	/**
	 * Draws a clue text field.
	 *
	 * @param x the horizontal offset value of the graphics context
	 * @param y the vertical offset value of the graphics context
	 * @param partition the clue part: 0 = single clue, 1 = upper clue, 2 = lower clue
	 * @param ratio the relative height of the upper clue part
	 * @param str The text to be drawn containing the clue text
	 * @param selection the selection state of the cell, which picks the text color
	 * @param g the graphics context to draw into
	 */
	private void drawClue(int x, int y, int partition, double ratio, String str, int selection, Graphics2D g) {
		Vector v = new Vector();
		int maxx = 0;
		FontMetrics fm;
		g.setFont(clueFont);
		if (selection == CELL_MARKED) {
			g.setPaint(clueColorRow);
		} else if (selection == CELL_SELECTED) {
			g.setPaint(clueColorCol);
		} else {
			g.setPaint(clueColorDefault);
		}
		// TextWrap keeps its settings statically, so the graphics and the maximum size are set
		// again before every wrapText call.
		TextWrap.setGraphics(g);
		// Each of two clues gets 90% of the width and its share of the height minus 10% of the
		// cell. A single clue may use 90% of the cell in both directions.
		if (partition == 1) {
			TextWrap.setMaxSize((int) (0.9 * cellSize), (int) (ratio * cellSize - 0.1 * cellSize));
		} else if (partition == 2) {
			TextWrap.setMaxSize((int) (0.9 * cellSize), (int) ((1 - ratio) * cellSize - 0.1 * cellSize));
		} else {
			TextWrap.setMaxSize((int) (cellSize - 0.1 * cellSize), (int) (cellSize - 0.1 * cellSize));
		}
		v = TextWrap.wrapText(str);
		fm = g.getFontMetrics();
		int ascent = fm.getAscent();
		int adjustup = 0;
		if (partition == 1){
			// Each part centers its lines in its own height, and the lower part starts ratio *
			// cellSize from the top. Example: cellSize 60, ratio 0.5, two lower lines of ascent 10
			// start at 30 + (30 - 20) / 2 = 35.
			adjustup = (int) (ratio * cellSize - ascent * v.size()) / 2;
		} else if (partition == 2){
			adjustup = (int) (ratio * cellSize + ((1 - ratio) * cellSize - ascent * v.size()) / 2.0);
		} else {
			adjustup = (cellSize - (ascent * v.size())) / 2;
		}
		if (alignment == 4) {
			for (int i=0; i < v.size(); i++){
				g.drawString(((String) v.elementAt(i)), x + (cellSize - fm.stringWidth((String)v.elementAt(i)))/2, y + adjustup + ascent * (i + 1) - 2);
			}
		} else if (alignment == 3 || alignment == 5) {
			for (String s:(Vector<String>) v){
				int wx = fm.stringWidth(s);
				if (maxx < wx) maxx = wx;
			}
			if (alignment == 3){
				for (int i=0; i < v.size(); i++){
					g.drawString(((String) v.elementAt(i)), x + (cellSize - maxx)/2, y + adjustup + ascent * (i + 1) - 2);
				}
			} else {
				for (int i=0; i < v.size(); i++){
					int npx = fm.stringWidth((String)v.elementAt(i));
					g.drawString(((String) v.elementAt(i)), x + (cellSize - maxx)/2 + (maxx - npx), y + adjustup + ascent * (i + 1) - 2);
				}
			}
		}
	}
	
	private void applyStyle(){
		scale = style.getZoom();
		// The widths are truncated to int. A grid width of 1 at zoom 0.5 gives a stroke width of
		// 0, which Java2D draws as the thinnest line the device can show.
		lineWidth = (int) (style.getGridWidth() * scale);
		borderWidth = (int) (style.getFrameWidth() * scale);
		cellSize = (int) (style.getCellWidth() * scale);
		margin = (int) (style.getMargin() * scale);
		lineStroke = new BasicStroke(lineWidth, BasicStroke.CAP_ROUND, BasicStroke.JOIN_MITER);
		hintStroke = new BasicStroke((int) (3 * scale), BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER);
		borderStroke = new BasicStroke(borderWidth, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER);
		
		clueFont = style.getClueFont().deriveFont((float) (style.getClueFont().getSize() * scale));
		letterFont = style.getLetterFont().deriveFont((float) (style.getLetterFont().getSize() * scale));
		// These two fonts follow the cell size, not the style. With cellSize 40 they are 12 and 10
		// points, so cellSize must be computed before them.
		circleFont = new Font(fontName, fontStyle, (int) (0.3 * cellSize));
		numberFont = new Font(fontName, fontStyle, (int) (0.25* cellSize));
		fillColorA = style.getClueBackground1Color();
		fillColorB = style.getClueBackground2Color();
		fillColorC = style.getClueBackground3Color();
		clueColorDefault = style.getClueForeground1Color();
		clueColorRow = style.getClueForeground2Color();
		clueColorCol = style.getClueForeground3Color();
		emptyPaint = style.getSecondaryColor();
		cellPaint = style.getGridColor();
		crossPaint = style.getGridLightColor();
		markPaint = style.getLetterBackground1Color();
		markPaintB = style.getLetterBackground2Color();
		markPaintC = style.getLetterBackground3Color();
		numberPaint = style.getLetterForeground1Color();
		wallPaintA = style.getHighlightColor();
		wallPaintB = style.getHighlightLightColor();
		wallPaintC = style.getHighlightLighterColor();
		linePaint = style.getLineColor();
		borderPaint = style.getFrameColor();
		numberTextPaint = numberPaint;

		clueFont = style.getClueFont().deriveFont((float) (style.getClueFont().getSize() * scale));
		letterFont = style.getLetterFont().deriveFont((float) (style.getLetterFont().getSize() * scale));
		antialiasHint = style.isAntialiasing() ? RenderingHints.VALUE_ANTIALIAS_ON : RenderingHints.VALUE_ANTIALIAS_OFF;
		// The anchor and arrow tables are built for one cell size, so they must be rebuilt here
		// after cellSize changes. drawArrow and drawArrowHead add them to cell positions without
		// scaling.
		board.computeGeometry(cellSize);
		offsets = board.getAnchorPoints();
		offsetsX = board.getArrowDx();
		offsetsY = board.getArrowDy();
		// For 15 by 15 cells of 30 px and a margin of 10, this gives 470 by 480 px.
		setPreferredSize(new Dimension(margin * 2 + columnCount * cellSize, margin + rowCount * cellSize + 20));
		// updateUI reinstalls the delegate for UI_CLASS_ID, which revalidates and repaints with
		// the new settings.
		updateUI();
	}
	
	/**
	 * Logs caret updates.
	 * @param e the caret event
	 */
	public void caretUpdated(CaretEvent e) {
        Main.logInf("CaretUpdate Event.");
	}
}
