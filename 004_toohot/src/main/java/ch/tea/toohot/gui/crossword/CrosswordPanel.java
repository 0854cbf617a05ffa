/*
 * Renders a crossword grid held as a two-dimensional Cell array, turns mouse clicks and drags into
 * cell highlights, and exports the grid to a printer and to EPS, HTML, JPEG, PNG and PDF. Cells
 * arrive from a CrosswordCompiler through stateChanged or through setCells, and paint draws them
 * into an offscreen buffer through paintRegion and paintGrid, or draws a page preview when page
 * mode is on. Pixel sizes, strokes and fonts are derived from the unscaled values in the
 * ColorScheme times scale, so setStyle and setScale are the places that keep them consistent. The
 * visits field of each cell is the shared highlight state: mouse handling writes 4 and 8 into it
 * for the screen, selectCell writes 1 and 2, and the painting and PDF code read it to pick colors.
 * The rows and columns counts must match the cell array before anything loops over it, because
 * every loop uses those counts rather than the array lengths.
 */
package ch.tea.toohot.gui.crossword;

import ch.tea.toohot.Main;
import ch.tea.toohot.crossword.Cell;
import ch.tea.toohot.crossword.CrosswordCompiler;
import ch.tea.toohot.model.ColorScheme;
import ch.tea.toohot.filter.NameFilter;
import ch.tea.toohot.gui.CellEvent;
import ch.tea.toohot.gui.CrosswordClickListener;
import ch.tea.toohot.gui.window.CrosswordFrame;
import ch.tea.toohot.resource.NumericCodes;
import ch.tea.toohot.resource.ResourceKeys;
import ch.tea.toohot.util.TextWrap;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfWriter;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Paint;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.GeneralPath;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DateFormat;
import java.util.Date;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.RepaintManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

/**
 * The panel is its own Printable and Pageable and listens for ChangeEvents from the compiler.
 * Click listeners live in an EventListenerList keyed by the listener interface Class, which is
 * resolved once by name and cached in a static field.
 */
public class CrosswordPanel extends JPanel
        implements Printable, Runnable, ChangeListener, Pageable,
        ResourceKeys, NumericCodes {

    /**
     * Static, so each panel that runs loadCursors replaces these cursors for every other panel as
     * well.
     */
    private static Cursor selectCursor, insertCursor, runCursor, eraseCursor;
    /**
     * The background loop in run keeps going while this field is non-null; stopThread clears it to
     * end the loop.
     */
    public Thread thread;
    /**
     * Both hints are applied in createRenderGraphics and again in paintGrid, so images rendered
     * for export get them too.
     */
    public Object antialiasHint = RenderingHints.VALUE_ANTIALIAS_ON;
    public Object renderHint = RenderingHints.VALUE_RENDER_SPEED;
    /**
     * When non-null it is set on the buffer graphics after the background fill, so the grid is
     * drawn over the background at half opacity.
     */
    public AlphaComposite composite;
    /**
     * When non-null it fills the whole buffer before the grid is painted on top.
     */
    public Paint paint;
    /**
     * Offscreen image with the size of the current clip; paint reuses it until the clip size
     * changes.
     */
    public BufferedImage buffer;

    private int bufferWidth, bufferHeight;
    /**
     * Set whenever the buffer is reallocated so the fresh image is cleared once, even with
     * clearBackground turned off.
     */
    private boolean needsClear = false;
    public boolean clearBackground = true;
    /**
     * Sleep period of the run loop in milliseconds; the three timestamps are only reset by
     * resetTimer.
     */
    private long delay = 500, startTime, lastTime, elapsedTime;
    private Toolkit toolkit;
    /**
     * These counts bound every loop over cells, so they must not exceed the dimensions of the
     * array set by stateChanged or setCells.
     */
    private int rows, columns;
    /**
     * Side of one cell in pixels, style.cellWidth times scale, truncated toward zero.
     */
    private int cellSize;
    /**
     * Indexed [row][column]; stays null until stateChanged or setCells, and clearCellStates,
     * setCellFlags, fillLine and selectRange require it to be set.
     */
    private Cell[][] cells = null;
    private Cell selectedCell;
    /**
     * Holds the column in x and the row in y; (-1, -1) means no selection. It is created in
     * loadCursors and mutated in place rather than replaced.
     */
    private Point selectedPoint;
    private java.util.ArrayList clues = null;
    private Font defaultFont = null;
    private String fontName = null;
    private int fontStyle = Font.PLAIN;

    /**
     * A left press stores pressPoint; handleDrag measures the drag rectangle from it and the
     * release only triggers handleClick after such a press.
     */
    private boolean mousePressed = false;
    private Point pressPoint = null;
    private boolean rightPressed = false;
    private Point rightPressPoint = null;
    /**
     * Compared with the CrosswordFrame mode constants in processMouseEvent to choose the cursor;
     * no other code here reads it.
     */
    private int mode;
    protected boolean initialized = false;

    /**
     * Scaled pixel widths of the inner grid lines and of the outer frame; the BasicStrokes below
     * are rebuilt whenever they change.
     */
    private int strokeWidth, borderWidth;
    private BasicStroke thinStroke, thickStroke;
    /**
     * Display scale factor; setScale copies it into style.zoom, so the two stay equal unless the
     * style is replaced.
     */
    private double scale;
    private ColorScheme style;
    private CrosswordFrame inputHelper;
    private EventListenerList listenerList;
    /**
     * A single event instance reused for every click; its cell is overwritten before each fire, so
     * a listener that keeps it sees later clicks.
     */
    private CellEvent clickEvent;

    /**
     * When true, paint draws the page preview instead of the interactive grid.
     */
    private boolean pageMode = false;
    /**
     * wordFont is derived from style.clueFont for clue text, hintFont from style.letterFont for
     * the letters in answer cells.
     */
    private Font wordFont, hintFont;
    /**
     * Scaled offset of the grid from the panel edge. setStyle, setScale and setMargin derive it
     * from style.margin, while print and setZoom set it to borderWidth and loadCursors to the
     * unscaled style.margin.
     */
    private int margin;
    /**
     * Added to both page dimensions in setPageFormat before the zoom is applied.
     */
    private int printMargin = 6;
    private int selectionIndex;
    private int pageCount = 1;
    /**
     * Zoom of the page preview; setZoom derives the grid scale as half of it.
     */
    private double zoom;
    /**
     * Starts as a default PageFormat created in loadCursors; print, paintPrintPreview, setZoom and
     * setPreviewMode read it.
     */
    private PageFormat pageFormat;
    private Document pdfDocument;

    // 16 fills the clicked row, 32 the clicked column
    private int fillDirection = 16;
    /**
     * Set by handleDrag so the release that ends a drag keeps the drag rectangle instead of
     * replacing it with a line fill; handleClick clears it again.
     */
    private boolean suppressClick = false;
    private TextWrap drawHelper;

    /**
     * Builds a panel that shares the given style instead of copying it, so later setters also
     * change the caller's scheme. scale must be assigned before setStrokeWidth and setBorderWidth
     * because both multiply by it, and loadCursors runs last because it reads style and scale. The
     * grid size stays 0 by 0 until setGridSize is called, and this constructor does not enable
     * mouse events.
     */
    public CrosswordPanel(ColorScheme style) {
        listenerList = new EventListenerList();
        clickEvent = new CellEvent(this);

        this.style = style;
        toolkit = getToolkit();
        scale = style.zoom;
        setStrokeWidth(style.gridWidth);
        setBorderWidth(style.frameWidth);
        loadCursors();
    }


    /**
     * Builds a panel with a grid size and a private copy of the scheme. loadCursors at the end
     * resets margin to the unscaled style.margin and recomputes cellSize and both fonts, so values
     * set earlier in this constructor for those fields do not survive.
     */
    public CrosswordPanel(int columns, int rows, ColorScheme scheme) {
        listenerList = new EventListenerList();
        clickEvent = new CellEvent(this);

        setDoubleBuffered(true);
        toolkit = getToolkit();
        setGridSize(columns, rows);
        // The clone keeps later color and font setters from changing the scheme the caller passed
        // in.
        style = (ColorScheme) scheme.clone();
        scale = style.zoom;
        strokeWidth = (int) (style.gridWidth * scale);
        borderWidth = (int) (style.frameWidth * scale);
        resetFont();

        this.rows = rows;

        this.columns = columns;


        zoom = 1;

        // Enables events for the given mask so the overridden processMouseEvent and
        // processMouseMotionEvent are called even when no listener is registered.
        enableEvents(511L);
        initialized = true;

        // Inner lines use round caps and the frame uses butt caps; widths are truncated, so
        // gridWidth 1 at scale 0.5 becomes 0, which BasicStroke draws as the thinnest possible
        // line.
        thinStroke = new BasicStroke(strokeWidth, BasicStroke.CAP_ROUND,
                BasicStroke.JOIN_MITER);
        thickStroke = new BasicStroke(borderWidth, BasicStroke.CAP_BUTT,
                BasicStroke.JOIN_MITER);
        loadCursors();
    }


    /**
     * The listener interface Class is looked up by name on first use and cached;
     * fireCrosswordClick compares against that same Class object, so both must use this cache.
     */
    public void addCrosswordClickListener(CrosswordClickListener listener) {
        listenerList.add(
                (crosswordClickListenerClass == null ?
                        crosswordClickListenerClass = loadClass("ch.tea.toohot.gui.CrosswordClickListener") :
                        crosswordClickListenerClass),
                listener);
    }


    /**
     * Resets the highlight state of every cell in the rows by columns range; cells must be
     * non-null.
     */
    public void clearCellStates() {
        for (int r = 0; r < rows; r++) {
            for (int c = 0; c < columns; c++) {
                cells[r][c].visits = 0;
            }
        }
    }


    /**
     * Grows or shrinks the scale by a factor of 1.5 and recomputes every derived size through
     * setScale. Example: 1.0 becomes 1.5 and then 2.25 when enlarging, and 2.25 returns to 1.5
     * when shrinking. The new scale is returned.
     */
    public double changeZoom(boolean bigger) {
        if (bigger) {
            setScale(scale * 1.5);
        } else {
            setScale(scale / 1.5);
        }
        return scale;
    }


    /**
     * defaultFont only supplies the size of the footer text in the PDF export.
     */
    public void resetFont() {
        fontName = "SansSerif";
        fontStyle = Font.PLAIN;
        defaultFont = new Font(fontName, fontStyle, 12);
    }


    public ColorScheme getStyle() {
        return style;
    }

    public boolean isShowLetters() {
        return style.showLetters;
    }

    /**
     * pageCount starts at 1 and no shown code changes it.
     */
    public int getNumberOfPages() {
        return pageCount;
    }


    public PageFormat getPageFormat(int pageIndex)
            throws IndexOutOfBoundsException {
        return null;
    }


    public Printable getPrintable(int pageIndex)
            throws IndexOutOfBoundsException {
        return null;
    }


    /**
     * Returns style.zoom, which setScale keeps equal to scale as a float.
     */
    public float getScaleFactor() {
        return style.zoom;
    }


    /**
     * Only page index 0 exists. The grid is rendered at screen scale into an RGB image, sized to
     * the grid plus a margin of borderWidth on each side plus one pixel, and then drawn at the
     * imageable origin without scaling. Example: cellSize 40, 10 columns and borderWidth 3 give an
     * image 407 pixels wide.
     */
    public int print(Graphics g, PageFormat format, int pageIndex)
            throws PrinterException {
        if (pageIndex > 0) {
            return NO_SUCH_PAGE;
        } else {
            Graphics2D g2d = (Graphics2D) g;
            double x = 0, y = 0;
            // Page geometry comes from the pageFormat field, not from the format parameter passed
            // in by the print system.
            double wPaper = pageFormat.getWidth();
            double hPaper = pageFormat.getHeight();
            float lx = (float) pageFormat.getImageableX();
            float ly = (float) pageFormat.getImageableY();
            float lw = (float) pageFormat.getImageableWidth();
            float lh = (float) pageFormat.getImageableHeight();
            // Assigning margin here also moves the on-screen grid until setStyle, setScale or
            // setMargin recompute it.
            margin = borderWidth;

            BufferedImage im = new BufferedImage(cellSize * columns + margin * 2 + 1,
                    cellSize * rows + margin * 2 + 1,
                    BufferedImage.TYPE_INT_RGB);
            // paintGrid is used directly, so clue text is wrapped with the TextWrap limits left
            // from the last paintRegion call.
            paintGrid(new Rectangle(0, 0, cellSize * columns + margin * 2 + 1, cellSize * rows + margin * 2 + 1)
                    , (Graphics2D) im.getGraphics());

            // The image is placed at the truncated imageable origin and is not scaled to the
            // imageable width or height.
            g2d.drawImage(im, (int) lx, (int) ly, this);


            return PAGE_EXISTS;
        }
    }


    /**
     * Sets up the shared TextWrap for this cell size before painting. paintGrid alone skips
     * this setup.
     */
    public void paintRegion(java.awt.Rectangle bounds, Graphics2D g) {
        drawHelper = new TextWrap();
        // TextWrap is configured through static calls, so the limit of one cell and the graphics
        // target are global; the most recent caller sets them for every panel.
        TextWrap.setMaxSize(cellSize, cellSize);
        TextWrap.setGraphics(g);

        paintGrid(bounds, g);
    }


    /**
     * The region r is given in panel coordinates, and every drawing position subtracts r.x and r.y
     * so that the top-left of r lands on the origin of g. Fills come first and lines after them so
     * the cell colors cannot cover the grid lines.
     */
    public void paintGrid(Rectangle r, Graphics2D g) {

        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, antialiasHint);
        g.setRenderingHint(RenderingHints.KEY_RENDERING, renderHint);

        g.setColor(Color.white);
        // Clears only the area of r, starting at the origin of g, before the grid background is
        // filled in.
        g.fillRect(0, 0, r.width, r.height);

        g.setPaint(style.letterBackground1Color);
        g.fillRect(0 + margin - r.x, 0 + margin - r.y, columns * cellSize, rows * cellSize);

        paintCells(r, g);

        g.setPaint(style.lineColor);
        g.setStroke(thinStroke);

        for (int y = 1; y < rows; y++)
            g.drawLine(0 + margin - r.x, y * cellSize + margin - r.y,
                    columns * cellSize + margin - r.x, y * cellSize + margin - r.y);

        for (int x = 1; x < columns; x++)
            g.drawLine(x * cellSize + margin - r.x, 0 + margin - r.y,
                    x * cellSize + margin - r.x, rows * cellSize + margin - r.y);

        g.setPaint(style.frameColor);
        g.setStroke(thickStroke);

        // The frame path is moved out by half the border width so the thick stroke sits on the
        // grid edge; subtracting borderWidth % 2 compensates odd widths. Example: width 4 moves
        // out by 2 and adds 4, width 3 moves out by 1 and adds 2.
        g.drawRect(0 + margin - r.x - borderWidth / 2, 0 + margin - r.y - borderWidth / 2,
                columns * cellSize + borderWidth - borderWidth % 2,
                rows * cellSize + borderWidth - borderWidth % 2);

    }


    /**
     * Takes a copy of the new style and recomputes fonts, strokes, margin and cell size from it
     * with the current scale; the zoom stored in the new style is ignored. Example: cellWidth 40,
     * margin 10, scale 1.5 and a 15 by 10 grid give cellSize 60, margin 15 and a preferred size of
     * 930 by 635.
     */
    public void setStyle(ColorScheme newStyle) {
        this.style = (ColorScheme) newStyle.clone();

        wordFont = style.clueFont.deriveFont((float) (style.clueFont.getSize() * scale));
        hintFont = style.letterFont.deriveFont((float) (style.letterFont.getSize() * scale));

        strokeWidth = (int) (style.gridWidth * scale);
        borderWidth = (int) (style.frameWidth * scale);
        margin = (int) (style.margin * scale);
        thinStroke = new BasicStroke(strokeWidth, BasicStroke.CAP_ROUND, BasicStroke.JOIN_MITER);
        thickStroke = new BasicStroke(borderWidth, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER);

        cellSize = (int) (style.cellWidth * scale);
        setAntialiasing(style.antialiasing);
        // The preferred width has a margin on both sides, but the height has one margin plus 20
        // pixels below the grid.
        setPreferredSize(new Dimension(cellSize * columns + margin * 2, cellSize * rows + margin + 20));
        updateUI();

    }


    /**
     * Writes six style colors without repainting. gridColor goes to letterForeground1Color, which
     * paintLetter uses for letters, cellBorderColor to the inner lines and arrows, and borderColor
     * to the frame.
     */
    public void setColorScheme(Color fillColor, Color textColor, Color cellColor,
                               Color gridColor, Color cellBorderColor, Color borderColor) {
        style.clueBackground1Color = fillColor;
        style.clueForeground1Color = textColor;
        style.letterBackground1Color = cellColor;
        style.letterForeground1Color = gridColor;
        style.lineColor = cellBorderColor;
        style.frameColor = borderColor;
    }


    /**
     * The unscaled fonts go into the style and scaled copies into the fields, so a later setScale
     * can derive them again without compounding.
     */
    public void setFonts(Font wordFont, Font hintFont) {
        style.letterFont = hintFont;
        style.clueFont = wordFont;

        this.wordFont = style.clueFont.deriveFont((float) (style.clueFont.getSize() * scale));
        this.hintFont = style.letterFont.deriveFont((float) (style.letterFont.getSize() * scale));
    }


    /**
     * This and the following color setters each change one field of the style and trigger no
     * repaint; the visits value of a cell decides which of these colors paintCells uses.
     */
    public void setFillColor(Color fillColor) {
        style.clueBackground1Color = fillColor;
    }


    /**
     * On screen this fills clue cells whose visits is 8; in the PDF it fills clue cells whose
     * visits is 2.
     */
    public void setCorrectColor(Color c) {
        style.clueBackground2Color = c;
    }


    /**
     * On screen this fills clue cells whose visits is 4; in the PDF it fills clue cells whose
     * visits is 1.
     */
    public void setSelectedColor(Color c) {
        style.clueBackground3Color = c;
    }


    public void setTextColor(Color c) {
        style.clueForeground1Color = c;
    }


    /**
     * Used for clue text in state 1 or 2 by paintClueText, and in state 2 by paintMultilineText
     * and the PDF text code.
     */
    public void setHighlightColor(Color c) {
        style.clueForeground2Color = c;
    }


    /**
     * Used for clue text in state 1 by paintMultilineText and by both PDF text methods.
     */
    public void setActiveColor(Color c) {
        style.clueForeground3Color = c;
    }


    public void setCellColor(Color c) {
        style.letterBackground1Color = c;
    }


    /**
     * Fills answer cells whose visits is 8, which is the row or column filled by fillLine, and in
     * the PDF those whose visits is 2.
     */
    public void setBlackCellColor(Color c) {
        style.letterBackground2Color = c;
    }


    /**
     * Fills answer cells whose visits is 4, which is the clicked cell or the dragged rectangle,
     * and in the PDF those whose visits is 1.
     */
    public void setLockedColor(Color c) {
        style.letterBackground3Color = c;
    }


    /**
     * Color of the letters drawn into answer cells by paintLetter.
     */
    public void setGridColor(Color c) {
        style.letterForeground1Color = c;
    }


    public void setSelectedCellColor(Color c) {
        style.letterForeground2Color = c;
    }


    public void setWrongColor(Color c) {
        style.letterForeground3Color = c;
    }


    public void setBorderColor(Color c) {
        style.frameColor = c;
    }


    public void setCellBorderColor(Color c) {
        style.lineColor = c;
    }


    /**
     * paintCells draws letters only while this is true; the PDF solution page and the HTML
     * solution page show letters regardless.
     */
    public void setShowLetters(boolean b) {
        style.showLetters = b;
    }


    /**
     * Keeps the unscaled value in the style and the scaled one in the field. Example: 10 at scale
     * 1.5 gives 15. The preferred size is not updated here.
     */
    public void setMargin(int margin) {
        style.margin = margin;
        this.margin = (int) (style.margin * scale);
    }


    /**
     * A null format is rejected. The component size is set directly to the page size plus
     * printMargin, times zoom, which a layout manager can override. Example: a 600 by 800 page at
     * zoom 0.5 gives 303 by 403.
     */
    public void setPageFormat(PageFormat pageFormat) {
        if (pageFormat == null) {
            throw new NullPointerException("PageFormat must not be null");
        } else {
            this.pageFormat = pageFormat;
            super.setSize((int) ((pageFormat.getWidth() + printMargin) * zoom),
                    (int) ((pageFormat.getHeight() + printMargin) * zoom));
        }
    }


    /**
     * Replaces the whole flag word of each cell whose visits is 4, the clicked cell or dragged
     * rectangle, with cellFlag rather than adding a bit to it.
     */
    public void setCellFlags(int cellFlag) {
        for (int r = 0; r < rows; r++) {
            for (int c = 0; c < columns; c++) {
                if (cells[r][c].visits == 4) {
                    cells[r][c].flags = cellFlag;
                }
            }
        }
    }


    /**
     * Stores the unscaled width in the style and the scaled size in cellSize; nothing is
     * repainted.
     */
    public void setCellSize(int cell) {
        style.cellWidth = cell;
        cellSize = (int) (cell * scale);
        setPreferredSize(new Dimension(cell * columns + margin * 2, cell * rows + margin + 20));
    }


    /**
     * Only the field is scaled; style.gridWidth keeps its old value, so setStyle or setScale
     * will recompute from that.
     */
    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = (int) (strokeWidth * scale);
        thinStroke = new BasicStroke(this.strokeWidth, BasicStroke.CAP_ROUND,
                BasicStroke.JOIN_MITER);
    }


    /**
     * Only the field is scaled; style.frameWidth keeps its old value, so setStyle or setScale
     * recompute the border from that.
     */
    public void setBorderWidth(int border) {
        borderWidth = (int) (border * scale);
        thickStroke = new BasicStroke(borderWidth, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER);
    }


    /**
     * Every scaled value is derived from the unscaled style values, so repeated zooming does not
     * build up rounding errors. Example: style.cellWidth 40 at scale 1.5 gives cellSize 60.
     */
    public void setScale(double scale) {
        this.scale = scale;
        // Kept in the style so getScaleFactor and a clone of the style carry the current scale.
        style.zoom = (float) scale;

        wordFont = style.clueFont.deriveFont((float) (style.clueFont.getSize() * scale));
        hintFont = style.letterFont.deriveFont((float) (style.letterFont.getSize() * scale));

        strokeWidth = (int) (style.gridWidth * scale);
        borderWidth = (int) (style.frameWidth * scale);
        // margin is recomputed here even after setZoom or print overwrote it, so setZoom has to
        // set it again after calling this method.
        margin = (int) (style.margin * scale);
        thinStroke = new BasicStroke(strokeWidth, BasicStroke.CAP_ROUND, BasicStroke.JOIN_MITER);
        thickStroke = new BasicStroke(borderWidth, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER);

        cellSize = (int) (style.cellWidth * scale);
        setPreferredSize(new Dimension(cellSize * columns + margin * 2, cellSize * rows + margin + 20));

        // updateUI causes a revalidation and repaint so the new preferred size and cell size take
        // effect.
        updateUI();
    }


    public void setWordFont(Font wordFont) {
        // The font is kept unscaled in style.clueFont and used, scaled, for clue text.
        style.clueFont = wordFont;
        this.wordFont = style.clueFont.deriveFont((float) (style.clueFont.getSize() * scale));
    }


    public void setClueFont(Font clueFont) {
        // Despite the parameter name, the font becomes style.letterFont, which paintLetter uses
        // through hintFont for the letters in answer cells.
        style.letterFont = clueFont;
        hintFont = style.letterFont.deriveFont((float) (style.letterFont.getSize() * scale));
    }


    /**
     * Only the counts change; the cell array, the preferred size and the display stay as they are,
     * so this has to happen before a grid of the new size is installed.
     */
    public void setGridSize(int w, int h) {
        this.rows = h;
        this.columns = w;
    }


    public void setAntialiasing(boolean aa) {
        antialiasHint = (aa) ? RenderingHints.VALUE_ANTIALIAS_ON
                : RenderingHints.VALUE_ANTIALIAS_OFF;
    }


    public void setRenderQuality(boolean qu) {
        renderHint = (qu) ? RenderingHints.VALUE_RENDER_QUALITY
                : RenderingHints.VALUE_RENDER_SPEED;
    }


    /**
     * Any GradientPaint argument is replaced by a fixed gradient from white to green across twice
     * the current width; any other Paint is used as is, null turns the background fill off, and a
     * non-Paint object throws ClassCastException.
     */
    public void setPaintObject(Object obj) {
        if (obj instanceof GradientPaint) {
            paint = new GradientPaint(0, 0, Color.white,
                    getSize().width * 2, 0, Color.green);
        } else {
            paint = (Paint) obj;
        }
    }


    /**
     * true sets a half-opacity SRC_OVER composite that createRenderGraphics applies before the
     * grid is drawn; false removes it.
     */
    public void setAlphaComposite(boolean use) {
        composite = (use) ? AlphaComposite.getInstance(AlphaComposite.SRC_OVER, .5f) : null;
    }


    public void setDelay(long delay) {
        this.delay = delay;
    }


    public long getDelay() {
        return delay;
    }


    /**
     * When this panel is not double-buffered, the RepaintManager's double buffering is switched
     * off just for this paint and then restored to its previous value. The setting belongs to the
     * shared manager, so restoring it keeps other components unaffected; paint already draws
     * through its own buffer.
     */
    public void paintImmediately(int x, int y, int w, int h) {
        RepaintManager repaintManager = null;
        boolean db = true;
        if (!isDoubleBuffered()) {
            repaintManager = RepaintManager.currentManager(this);
            db = repaintManager.isDoubleBufferingEnabled();
            repaintManager.setDoubleBufferingEnabled(false);
        }
        super.paintImmediately(x, y, w, h);
        if (repaintManager != null) {
            repaintManager.setDoubleBufferingEnabled(db);
        }
    }


    /**
     * The buffer matches the clip size and is drawn at the clip origin, which is why paintGrid
     * subtracts r.x and r.y from its coordinates. toolkit.sync then flushes the drawing to the
     * screen.
     */
    public void paint(Graphics g) {
        Graphics2D g2 = null;
        Rectangle r = g.getClipBounds();
        if (buffer == null || bufferWidth != r.width
                || bufferHeight != r.height) {
            buffer = new BufferedImage(r.width, r.height, BufferedImage.TYPE_INT_ARGB);
            bufferWidth = r.width;
            bufferHeight = r.height;
            needsClear = true;
        }

        g2 = createRenderGraphics(r.width, r.height, buffer, g);

        if (pageMode) {
            paintPrintPreview(r, g2);
        } else {
            paintRegion(r, g2);
        }
        // Only the graphics of the buffer is disposed; the graphics passed in by Swing belongs to
        // the caller.
        g2.dispose();
        g2 = null;

        if (buffer != null) {
            g.drawImage(buffer, r.x, r.y, null);
            toolkit.sync();
        }
    }


    /**
     * Sleeps delay milliseconds per pass until thread becomes null; an interrupt from stopThread
     * ends the current sleep early so the null check runs at once.
     */
    public void run() {
        while (thread != null) {
            try {
                Thread.sleep(delay);
            } catch (InterruptedException ie) {
            }
        }
        thread = null;
    }


    public void resetTimer() {
        startTime = System.currentTimeMillis();
        lastTime = startTime;
        elapsedTime = 0;
    }


    /**
     * The timer is reset on each call, but a new thread starts only when none is recorded, at
     * minimum priority.
     */
    public void startThread() {
        resetTimer();
        if (thread == null) {
            thread = new Thread(this);
            thread.setPriority(Thread.MIN_PRIORITY);
            thread.setName("FrageAntwort");
            thread.start();
        }
    }


    /**
     * Interrupts the running loop, clears the field it polls and wakes any thread waiting on this
     * panel's monitor.
     */
    public synchronized void stopThread() {
        if (thread != null) {
            thread.interrupt();
        }
        thread = null;
        notifyAll();
    }



    /**
     * The event source must be a CrosswordCompiler. The grid size is not updated, so the new cells must
     * cover rows by columns.
     */
    public void stateChanged(ChangeEvent evt) {
        CrosswordCompiler data = (CrosswordCompiler) evt.getSource();
        // Unlike setCells, the visits of the new cells are left as the compiler set them.
        cells = data.getGrid();
        clues = data.getPlacedWords();
        repaint();
    }


    /**
     * Accepts null, which leaves the panel with no grid to draw; otherwise the highlight state of
     * every cell in the rows by columns range is reset before the repaint.
     */
    public void setCells(Cell[][] c) {
        cells = c;
        if (cells != null) {
            for (int r = 0; r < rows; r++) {
                for (int co = 0; co < columns; co++) {
                    cells[r][co].visits = 0;
                }
            }
        }
        repaint();
    }


    /**
     * The label replaces the clue name when the cell is painted or exported, and newlines in it
     * split the text into lines. Without a selected cell only the repaint happens.
     */
    public void setSelectedText(String selText) {
        if (selectedCell != null) {
            selectedCell.label = selText;
        }

        updateUI();
    }


    /**
     * Writes state into the visits of every cell of the answer belonging to the clue at (r, c),
     * using the length of the clue pattern as the word length. Only NameFilter letters are
     * handled, and the whole word must lie inside the grid or the array index fails.
     */
    public void setWordState(int r, int c, int state) {
        if (cells[r][c].letter == null) {
            return;
        } else if (cells[r][c].letter instanceof NameFilter) {
            NameFilter clue = (NameFilter) cells[r][c].letter;
            int firstRow = 0, firstColumn = 0;

            int length = clue.pattern.length();
            // flags 0x800, 0x2000 and 0x4000 mark a word running across
            if ((cells[r][c].flags & 0x6800) != 0) {
                // 0x800 starts the word to the right of the clue, 0x2000 in the row above and
                // 0x4000 in the row below, both at the clue's column. Example: a clue at (3, 2)
                // with 0x4000 and a pattern of length 4 marks (4, 2) through (4, 5).
                if ((cells[r][c].flags & 0x800) == 0x800) {
                    firstRow = r;
                    firstColumn = c + 1;
                } else if ((cells[r][c].flags & 0x2000) == 0x2000) {
                    firstRow = r - 1;
                    firstColumn = c;
                } else if ((cells[r][c].flags & 0x4000) == 0x4000) {
                    firstRow = r + 1;
                    firstColumn = c;
                }
                for (int co = firstColumn; co < firstColumn + length; co++) {
                    cells[firstRow][co].visits = state;
                }
            } else {
                // For downward words, 0x1000 starts below the clue, 0x8000 in the column to the
                // left and 0x10000 in the column to the right, each in the clue's row.
                if ((cells[r][c].flags & 0x1000) == 0x1000) {
                    firstRow = r + 1;
                    firstColumn = c;
                } else if ((cells[r][c].flags & 0x8000) == 0x8000) {
                    firstRow = r;
                    firstColumn = c - 1;
                } else if ((cells[r][c].flags & 0x10000) == 0x10000) {
                    firstRow = r;
                    firstColumn = c + 1;
                }
                for (int row = firstRow; row < firstRow + length; row++) {
                    cells[row][firstColumn].visits = state;
                }
            }
        }
    }



    /**
     * Returns null for any index outside the grid, so callers can test a computed index; it does
     * not check whether cells is null.
     */
    public Cell getCell(int r, int c) {
        if (r < 0 || r >= rows || c < 0 || c >= columns) {
            return null;
        } else {
            return cells[r][c];
        }
    }


    /**
     * Converts a pixel position to a Point with the column in x and the row in y. Subtracting the
     * remainder before dividing gives whole cells. Example: margin 10, cellSize 40 and x 95 give
     * (85 - 5) / 40 = 2. Positions left of or above the margin become -1; positions past the grid
     * give indexes of at least columns or rows, which getCell and selectRange handle.
     */
    private Point toCellIndex(Point p) {
        int x = (int) p.getX(), y = (int) p.getY();
        int c = ((x - margin) - ((x - margin) % cellSize)) / cellSize;
        int r = ((y - margin) - ((y - margin) % cellSize)) / cellSize;

        if (x < margin) {
            c = -1;
        }
        if (y < margin) {
            r = -1;
        }
        return new Point(c, r);
    }

    /**
     * Listeners are told about the click first, then, unless a drag just ended, the old highlights
     * are cleared and the row or column of the clicked cell is filled. With no cells loaded, a
     * click inside the grid returns before any listener is notified.
     */
    private void handleClick(Point p) {
        int x = (int) p.getX(), y = (int) p.getY();
        // Points outside the grid report (-1, -1) to listeners and fill no line below.
        if (x < margin || y < margin || x >= margin + columns * cellSize ||
                y >= margin + rows * cellSize) {
            clickEvent.setCell(-1, -1);
        } else {
            int c = ((x - margin) - ((x - margin) % cellSize)) / cellSize;
            int r = ((y - margin) - ((y - margin) % cellSize)) / cellSize;
            if (cells == null) {
                return;
            }
            clickEvent.setCell(r, c);
        }
        fireCrosswordClick();

        // suppressClick is true only when this release ends a drag, so the dragged rectangle stays
        // highlighted.
        if (!suppressClick) {
            clearCellStates();
            Point cp = toCellIndex(p);
            Main.logInf("Mouse Button: " + (int) cp.getY() + "," + (int) cp.getX());
            // The click may be outside the grid, in which case getCell returns null and no line is
            // filled.
            if (getCell((int) cp.getY(), (int) cp.getX()) != null) {
                fillLine((int) cp.getY(), (int) cp.getX());
            }
        }

        updateUI();

        suppressClick = false;
    }


    /**
     * Called after a press and release of mouse button 3; it only logs a fixed message and ignores
     * the point.
     */
    private void showMiddleClickMessage(Point p) {
        Main.logInf("Mouse Button 2 aktiviert.");
    }


    /**
     * Highlights the rectangle between the press point and the current point, both clamped to the
     * grid by selectRange. pressPoint must have been set by an earlier left press, and
     * suppressClick makes the following release keep this selection.
     */
    private void handleDrag(Point p) {
        Point cp1 = toCellIndex(pressPoint);
        Point cp2 = toCellIndex(p);

        clearCellStates();

        selectRange((int) cp1.getY(), (int) cp1.getX(), (int) cp2.getY(), (int) cp2.getX());

        updateUI();
        suppressClick = true;
    }


    /**
     * Paints in two passes: every background first, then arrows and text, so an arrow reaching
     * into a neighbor cell is not covered by that neighbor's fill. A cell is skipped only when it
     * lies more than two cells before the region or more than one after it, because arrows from
     * nearby clue cells can reach into the visible area.
     */
    private void paintCells(Rectangle r, Graphics2D g) {
        Color color = null;
        if (cells == null) {
            return;
        }

        // flag 1: black cell, 8: clue cell, 2: cell without letter
        for (int row = 0; row < rows; row++) {
            for (int col = 0; col < columns; col++) {
                int x = col * cellSize - r.x + margin;
                int y = row * cellSize - r.y + margin;
                if ((x + 2 * cellSize < 0) || (y + 2 * cellSize < 0) ||
                        (x > r.width + cellSize) || (y > r.height + cellSize)) {
                    continue;
                }

                // Flag 1 is tested before 8 and 8 before 2, so the first matching type decides the
                // color. Visits 8 marks a line filled by fillLine and 4 the clicked cell or a
                // dragged rectangle; other values, including 1 and 2 from selectCell, get the
                // default color.
                if ((cells[row][col].flags & 1) == 1) {
                    if (cells[row][col].visits == 8) {
                        color = style.gridColor;
                    } else if (cells[row][col].visits == 4) {
                        color = style.gridLightColor;
                    } else {
                        color = style.secondaryColor;
                    }
                } else if ((cells[row][col].flags & 8) == 8) {
                    if (cells[row][col].visits == 8) {
                        color = style.clueBackground2Color;
                    } else if (cells[row][col].visits == 4) {
                        color = style.clueBackground3Color;
                    } else {
                        color = style.clueBackground1Color;
                    }
                } else if ((cells[row][col].flags & 2) == 2) {
                    if (cells[row][col].visits == 8) {
                        color = style.highlightLightColor;
                    } else if (cells[row][col].visits == 4) {
                        color = style.highlightLighterColor;
                    } else {
                        color = style.highlightColor;
                    }
                } else if (cells[row][col].visits == 8) {
                    color = style.letterBackground2Color;
                } else if (cells[row][col].visits == 4) {
                    color = style.letterBackground3Color;
                } else {
                    color = style.letterBackground1Color;
                }
                g.setPaint(color);
                g.fillRect(x, y, cellSize, cellSize);
            }
        }


        for (int row = 0; row < rows; row++) {
            for (int col = 0; col < columns; col++) {
                int x = col * cellSize - r.x + margin;
                int y = row * cellSize - r.y + margin;
                if ((x + 2 * cellSize < 0) || (y + 2 * cellSize < 0) ||
                        (x > r.width + cellSize) || (y > r.height + cellSize)) {
                    continue;
                }

                // Black cells get no arrow or text in this pass.
                if ((cells[row][col].flags & 1) == 1) {
                } else if ((cells[row][col].flags & 8) == 8) {
                    // A clue cell whose letter is not a NameFilter throws ClassCastException,
                    // which is logged with its position while the remaining cells still paint.
                    try {
                        paintArrow(x, y, cells[row][col].flags, ((NameFilter) cells[row][col].letter).name, g);
                        // A label set by setSelectedText replaces the clue name and is split only
                        // at its own newlines, while the clue name is wrapped by TextWrap.
                        if (cells[row][col].label != null) {
                            paintMultilineText(cells[row][col].label, x, y, cells[row][col].visits, g);
                        } else {
                            paintClueText(((NameFilter) cells[row][col].letter).name, x, y, cells[row][col].visits, g);
                        }
                    } catch (ClassCastException e) {
                        Main.logErr("\nClassCastException bei (" + row + "," + col + "), Habe dort Frage erwartet.");
                        Main.logErr("Es fand sich:"
                                        + (cells[row][col].letter == null ?
                                        "feld[i][j].c == null" : cells[row][col].letter));
                    }
                } else if ((cells[row][col].flags & 2) != 2 &&
                        style.showLetters) {
                    paintLetter(cells[row][col].letter.toString().toUpperCase(), x, y, g);
                }
            }
        }

    }


    /**
     * Draws the pointer from a clue cell to its answer: an optional bent guide line and a small
     * filled triangle. The triangle points are in cell units from an origin shifted per flag, and
     * the first flag that matches wins; with none of the six flags nothing is drawn. The default
     * triangle points right, the south one points down.
     */
    protected void paintArrow(int x, int y, int flags, String clue, Graphics2D g) {
        float xPoints[] = {.2f, .2f, .3f};
        float yPoints[] = {1.4f, 1.6f, 1.5f};
        float xpSouth[] = {-.4f, -.6f, -.5f};
        float ypSouth[] = {.2f, .2f, .3f};
        int dir = 1;
        GeneralPath path = new GeneralPath(GeneralPath.WIND_EVEN_ODD, xPoints.length);

        g.setPaint(style.lineColor);
        g.setStroke(thinStroke);
        // Example for 0x800: cellSize 40, a clue at (100, 100) and strokeWidth 1 move the origin
        // to (132, 60), so the tip lands at (144, 120), four pixels into the right neighbor at
        // half height.
        if ((flags & 0x800) == 0x800) {
            x = (int) (x + (0.8 * cellSize + strokeWidth / 2));
            y -= cellSize;
        } else if ((flags & 0x4000) == 0x4000) {
            g.drawLine((int) (x + 0.1 * cellSize), y + cellSize, (int) (x + 0.1 * cellSize), (int) (y + 1.5 * cellSize));
            g.drawLine((int) (x + 0.1 * cellSize), (int) (y + 1.5 * cellSize), (int) (x + 0.2 * cellSize), (int) (y + 1.5 * cellSize));
        } else if ((flags & 0x2000) == 0x2000) {
            // For 0x2000 the origin moves up two cells, so the line starts at the top edge, goes
            // up half a cell and then right, with the triangle in the middle of the row above.
            y -= 2 * cellSize;
            g.drawLine((int) (x + 0.1 * cellSize), y + 2 * cellSize, (int) (x + 0.1 * cellSize), (int) (y + 1.5 * cellSize));
            g.drawLine((int) (x + 0.1 * cellSize), (int) (y + 1.5 * cellSize), (int) (x + 0.2 * cellSize), (int) (y + 1.5 * cellSize));
        } else if ((flags & 0x1000) == 0x1000) {
            // For 0x1000 the origin moves one cell right and 0.8 cells down, so the downward tip
            // lands at mid-width just below the bottom edge.
            x += cellSize;
            y = (int) (y + (0.8 * cellSize + strokeWidth / 2));
            dir = 0;
        } else if ((flags & 0x8000) == 0x8000) {
            g.drawLine(x, (int) (y + 0.1 * cellSize), (int) (x - 0.5 * cellSize), (int) (y + 0.1 * cellSize));
            g.drawLine((int) (x - 0.5 * cellSize), (int) (y + 0.1 * cellSize), (int) (x - 0.5 * cellSize), (int) (y + 0.2 * cellSize));
            dir = 0;
        } else if ((flags & 0x10000) == 0x10000) {
            x += 2 * cellSize;
            g.drawLine(x - cellSize, (int) (y + 0.1 * cellSize), (int) (x - 0.5 * cellSize), (int) (y + 0.1 * cellSize));
            g.drawLine((int) (x - 0.5 * cellSize), (int) (y + 0.1 * cellSize), (int) (x - 0.5 * cellSize), (int) (y + 0.2 * cellSize));
            dir = 0;
        } else {
            return;
        }


        if (dir == 0) {
            xPoints = xpSouth;
            yPoints = ypSouth;
        }

        path.moveTo(x + xPoints[0] * cellSize, y + yPoints[0] * cellSize);
        for (int i = 1; i < xPoints.length; i++) {
            path.lineTo(x + xPoints[i] * cellSize, y + yPoints[i] * cellSize);
        }


        // The triangle is filled with the line color set at the start of this method.
        g.fill(path);
        path = null;
        xPoints = null;
        yPoints = null;
    }


    /**
     * Centers the letter horizontally by its measured width and places the baseline so the ascent
     * is centered vertically. Example: cellSize 40 and ascent 20 put the baseline at y + 30.
     */
    private void paintLetter(String str, int x, int y, Graphics2D g) {
        g.setFont(hintFont);
        FontMetrics fontMetrics = g.getFontMetrics();

        g.setPaint(style.letterForeground1Color);
        g.drawString(str,
                x + (cellSize - fontMetrics.stringWidth(str)) / 2,
                y + cellSize - (cellSize - fontMetrics.getAscent()) / 2);
        str = null;
        fontMetrics = null;
    }


    /**
     * The text is wrapped by TextWrap with the limits set in paintRegion, then each line is
     * centered horizontally by its own width. States 1 and 2 share clueForeground2Color here.
     * Example: cellSize 60, ascent 12 and three lines give yTop 12 and baselines at y + 22, y + 34
     * and y + 46.
     */
    private void paintClueText(String str, int x, int y, int state, Graphics2D g) {
        Vector splitStr = new Vector();

        g.setFont(wordFont);
        if (state == 2) {
            g.setPaint(style.clueForeground2Color);
        } else if (state == 1) {
            g.setPaint(style.clueForeground2Color);
        } else {
            g.setPaint(style.clueForeground1Color);
        }

        splitStr = TextWrap.wrapText(str);


        FontMetrics fontMetrics = g.getFontMetrics();
        int ascent = fontMetrics.getAscent();
        int yTop = (cellSize - (ascent * splitStr.size())) / 2;

        for (int i = 0; i < splitStr.size(); i++) {
            g.drawString((String) (splitStr.elementAt(i)),
                    x + (cellSize - fontMetrics.stringWidth((String) (splitStr.elementAt(i)))) / 2,
                    y + yTop + ascent * (i + 1) - 2);
        }

    }


    /**
     * Splits the label at newlines and places every line at the same x, derived from the widest
     * line, so the block is centered while the lines stay left-aligned. The split test is index >
     * 0, so a label that starts with a newline is not split at all.
     */
    private void paintMultilineText(String str, int x, int y, int state, Graphics2D g) {
        int i;
        int maxWidth = 0;
        String tempStr = "";
        int newlineIndex;
        Vector splitStr = new Vector();
        g.setFont(wordFont);

        FontMetrics fontMetrics = g.getFontMetrics();
        while ((newlineIndex = str.indexOf("\n")) > 0) {
            tempStr = str.substring(0, newlineIndex);
            splitStr.add(tempStr);
            str = str.substring(newlineIndex + 1);
            if (maxWidth < fontMetrics.stringWidth(tempStr)) {
                maxWidth = fontMetrics.stringWidth(tempStr);
            }
        }
        splitStr.add(str);
        if (maxWidth < fontMetrics.stringWidth(str)) {
            maxWidth = fontMetrics.stringWidth(str);
        }
        int ascent = fontMetrics.getAscent();
        // The division happens in int arithmetic before the float conversion, so odd remainders
        // are dropped.
        float yTop = (cellSize - (ascent * splitStr.size())) / 2;

        if (state == 2) {
            g.setPaint(style.clueForeground2Color);
        } else if (state == 1) {
            g.setPaint(style.clueForeground3Color);
        } else {
            g.setPaint(style.clueForeground1Color);
        }

        for (i = 0; i < splitStr.size(); i++) {
            g.drawString((String) (splitStr.elementAt(i)),
                    x + (cellSize - maxWidth) / 2,
                    (int) (y + yTop + ascent * (i + 1) - 2.0f));
        }
    }


    /**
     * Resets the highlighted word and the selected cell before forgetting the selection;
     * selectedPoint must already exist, which loadCursors ensures.
     */
    public void clearSelection() {
        if (selectedCell != null) {
            setWordState(selectedCell.row, selectedCell.column, 0);
            cells[selectedCell.row][selectedCell.column].visits = 0;
        }
        selectedCell = null;
        selectedPoint.x = selectedPoint.y = -1;
    }


    /**
     * A click outside the grid clears the selection. On an unmarked clue cell the previous word
     * and cell are reset, the new word is marked 2 and the clue cell 1. On an unmarked non-clue
     * cell the selection is cleared. On an already marked cell the previous position drops to 2
     * and the new one becomes 1, which moves the cursor within the word. paintCells gives values 1
     * and 2 no special color; the PDF export does.
     */
    public void selectCell(int r, int c) {
        if (r < 0 || r >= rows || c < 0 || c >= columns) {
            clearSelection();
            return;
        } else {
            Main.logInf(r + "," + c + " i'm in:");
            if (cells[r][c].visits == 0) {
                Main.logInf(" A");
                if ((cells[r][c].flags & 8) == 8) {
                    cells[r][c].visits = 1;
                    if (selectedCell != null) {
                        setWordState(selectedCell.row, selectedCell.column, 0);
                        cells[selectedCell.row][selectedCell.column].visits = 0;
                    }
                    setWordState(r, c, 2);
                    selectedPoint.x = c;
                    selectedPoint.y = r;
                    selectedCell = cells[r][c];
                } else {
                    clearSelection();
                }
            } else {
                Main.logInf(" B");
                Main.logInf("curPoint.y = " + selectedPoint.y + ", curPoint.x = " + selectedPoint.x);
                cells[selectedPoint.y][selectedPoint.x].visits = 2;
                cells[r][c].visits = 1;
                selectedPoint.x = c;
                selectedPoint.y = r;
            }
        }
    }



    public int getMode() {
        return mode;
    }


    public void setMode(int mode) {
        this.mode = mode;
    }


    /**
     * The listener array alternates class and listener, so stepping back by two from the end
     * visits each pair and notifies the most recently added listener first. All of them receive
     * the same clickEvent.
     */
    protected void fireCrosswordClick() {
        Object[] listeners = listenerList.getListenerList();
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == (crosswordClickListenerClass == null ?
                    crosswordClickListenerClass = loadClass("ch.tea.toohot.gui.CrosswordClickListener") :
                    crosswordClickListenerClass)) {
                ((CrosswordClickListener) listeners[i + 1]).crosswordClickPerformed(clickEvent);
            }
        }
    }



    /**
     * Writes an Encapsulated PostScript file of the grid; nothing is written when no cells are
     * loaded. The header defines short procedure names, among them b, which fills a box, and the
     * grid lines and frame are written as filled boxes in PostScript coordinates, whose origin is
     * at the bottom-left. The bounding box is the grid plus one border width in each direction.
     */
    public void saveEps(String fileName) throws java.io.IOException {
        BufferedWriter br;
        if (cells == null) {
            return;
        }

        br = new BufferedWriter(new FileWriter(fileName));
        String header = "%!PS-Adobe-3.0 EPSF-3.0\n%%BoundingBox: 0 0 " +
                (columns * cellSize + borderWidth) +
                " " + (rows * cellSize + borderWidth) + "\n" +
                "%%Creator: Crossword Puzzles Compiler" + "1.0.2" + "\n" +
                "%%CreationDate: " + DateFormat.getInstance().format(new Date()) + "\n" +
                "%%DocumentNeededFonts: Helvetica\n" +
                "%%LanguageLevel: 2\n" +
                "gsave 0 0 translate 1.0 1.0 scale 1 setlinewidth\n" +
                "/c {closepath} def\n" +
                "/f {fill} def\n" +
                "/s {stroke} def\n" +
                "/p {c gsave s grestore f} bind def\n" +
                "/l {rlineto} bind def\n" +
                "/t {lineto} def\n" +
                "/sh {show} def\n" +
                "/m {moveto} def\n" +
                "/sw {stringwidth} def\n" +
                "/a {add} def\n" +
                "/n {h a m sh} bind def\n" +
                "/b {m dup 0 l exch 0 exch l neg 0 l c f s} bind def\n" +
                "/st {setrgbcolor} def\n" +
                "/sf {findfont dup length dict begin {1 index /FID ne {def} {pop pop} ifelse} forall /Encoding ISOLatin1Encoding def currentdict end /F exch definefont} bind def\n" +
                "/cen {sw pop -2 div 1 add} bind def\n" +
                "/cn {dup cen} bind def\n" +
                "gsave 0 0 m (X) true charpath flattenpath pathbbox exch pop sub 100 add 2 div\n" +
                "/h exch def pop grestore\n" +
                "/d {2 index cen add exch h add m sh} bind def gsave\n";

        String grid = header +
                borderWidth + " " + (rows * cellSize + borderWidth) + " " + " " + borderWidth + " 0 0 b\n";
        // One thin box per column position, running the full height of the grid.
        for (int x = 0; x < columns; x++)
            grid += (cellSize * rows) + " " + " " + strokeWidth + " " + (cellSize + (cellSize * x)) + " 0 b\n";
        grid += (rows * cellSize) + " " + " " + borderWidth + " " +
                (columns * cellSize) + " 0 b\n";

        grid +=
                borderWidth + " " + columns * cellSize + " " + borderWidth + " " +
                        (rows * cellSize) + " b\n";
        // The horizontal lines are emitted from the bottom row upward, because PostScript y grows
        // upward.
        for (int y = rows - 1; y > 0; y--)
            grid += strokeWidth + " " + columns * cellSize + " " +
                    borderWidth + " " + (y * cellSize) + " b\n";
        grid += borderWidth + " " + columns * cellSize + " 0 " + 0 +
                " b\n";
        br.write(grid + buildLetterPostscript());
        br.newLine();
        br.flush();
        br.close();
    }


    /**
     * The first pass fills black cells with boxes inset by two points and writes arrows for clue
     * cells; the second pass selects Helvetica, re-encoded as ISO Latin 1 by the header's sf
     * procedure, at the unscaled clue font size and writes the clue texts. Answer cells get no
     * text, so the result is an empty puzzle.
     */
    private String buildLetterPostscript() {
        int i, j;
        String retVal = "";
        Integer intOBJ = new Integer(0);
        for (i = 0; i < rows; i++) {
            for (j = 0; j < columns; j++) {
                int x = j * cellSize, y = i * cellSize;
                if ((cells[i][j].flags & 1) == 1) {
                    // y counts from the top, so the row is flipped to (rows - 1) * cellSize - y to
                    // reach the bottom-left corner in PostScript coordinates.
                    retVal +=
                            (cellSize - 3) + " " + (cellSize - 3) + " " + (x + 2) + " " +
                                    ((rows - 1) * cellSize - y + 2) + " b\n";
                } else if ((cells[i][j].flags & 8) == 8) {
                    try {
                        retVal +=
                                buildArrowPostscript(cells[i][j].flags, i, j);
                    } catch (ClassCastException e) {
                        Main.logErr("\nClassCastException bei (" + i + "," + j + "), Habe dort Frage erwartet.");
                        Main.logErr("Es fand sich:"
                                        + (cells[i][j].letter == null ?
                                        "fields[i][j].c == null" : cells[i][j].letter));
                    }
                }
            }
        }

        retVal += "/Helvetica sf " +
                style.clueFont.getSize() + " scalefont setfont\n";

        for (i = 0; i < rows; i++) {
            for (j = 0; j < columns; j++) {
                // Here y is the top edge of the cell in PostScript coordinates, and the text
                // builders subtract downward from it.
                int x = j * cellSize, y = (rows - i) * cellSize;
                if ((cells[i][j].flags & 8) == 8) {
                    if (cells[i][j].label != null) {
                        retVal += buildPostscriptText(cells[i][j].label, x, y);
                    } else {
                        retVal += buildPostscriptText(((NameFilter) cells[i][j].letter).name, x, y);
                    }
                }
            }
        }
        return retVal;
    }


    /**
     * Greedily breaks the text into lines that fit 80 percent of a cell: the prefix grows by one
     * character until it reaches the limit, and the line is that prefix minus its last character.
     * Example: cellSize 50 gives a 40 pixel limit. getGraphics returns null when the panel is not
     * displayable, so the panel must be showing.
     */
    private String buildWrappedPostscriptText(String s, int x, int y, int state, Graphics2D g) {
        FontMetrics fontMetrics = getGraphics().getFontMetrics(style.clueFont);
        Vector splitStr = new Vector();
        int maxWidth = 0;
        String taskBuf = "";

        // break the text into lines that fit into 80% of a cell
        while (fontMetrics.stringWidth(s) > cellSize * .8) {
            int i = 1;
            String shortStr = "";
            while (fontMetrics.stringWidth(shortStr) < cellSize * .8) {
                shortStr = s.substring(0, i++);
            }

            String line = s.substring(0, i - 1).trim();
            splitStr.add(line);
            if (maxWidth < fontMetrics.stringWidth(line)) {
                maxWidth = fontMetrics.stringWidth(line);
            }
            s = s.substring(i - 1).trim();
        }
        splitStr.add(s);
        if (maxWidth < fontMetrics.stringWidth(s)) {
            maxWidth = fontMetrics.stringWidth(s);
        }

        int ascent = fontMetrics.getAscent();
        float yTop = (cellSize - (ascent * splitStr.size())) / 2;

        for (int i = 0; i < splitStr.size(); i++) {
            taskBuf = taskBuf + "(" + (String) (splitStr.elementAt(i)) + ") " +
                    (x + (cellSize - maxWidth) / 2) + " " +
                    (int) (y - (yTop + ascent * (i + 1) - 2.0f)) + " m sh\n";
        }
        return taskBuf;
    }


    /**
     * Builds PostScript show commands for text split at newlines, laid out as in
     * paintMultilineText: all lines start at the x of the widest one and are centered as a block
     * around the cell. Widths come from the AWT metrics of style.clueFont and approximate the
     * Helvetica used in the file; the panel must be displayable for getGraphics to return metrics.
     */
    private String buildPostscriptText(String task, int x, int y) {
        int newlineIndex;
        int maxWidth = 0;
        String tempStr = "", taskBuf = "";
        Vector splitStr = new Vector();
        Main.logErr("s=" + task);

        FontMetrics fontMetrics = getGraphics().getFontMetrics(style.clueFont);
        while ((newlineIndex = task.indexOf("\n")) > 0) {
            tempStr = task.substring(0, newlineIndex);
            splitStr.add(tempStr);
            task = task.substring(newlineIndex + 1);
            if (maxWidth < fontMetrics.stringWidth(tempStr)) {
                maxWidth = fontMetrics.stringWidth(tempStr);
            }
        }
        splitStr.add(task);
        if (maxWidth < fontMetrics.stringWidth(task)) {
            maxWidth = fontMetrics.stringWidth(task);
        }

        int ascent = fontMetrics.getAscent();
        float yTop = (cellSize - (ascent * splitStr.size())) / 2;

        for (int i = 0; i < splitStr.size(); i++) {
            taskBuf = taskBuf + "(" + (String) (splitStr.elementAt(i)) + ") " +
                    (x + (cellSize - maxWidth) / 2) + " " +
                    (int) (y - (yTop + ascent * (i + 1) - 2.0f)) + " m sh\n";
        }
        return taskBuf;
    }


    public Cell getSelectedCell() {
        return selectedCell;
    }


    /**
     * Emits the arrow of a clue cell as PostScript, with the same offsets as paintArrow and y
     * flipped as rows * cellSize minus the screen y. No margin is added, matching the unmargined
     * grid of saveEps. The final p closes the triangle, strokes it and fills it.
     */
    private String buildArrowPostscript(int flags, int i, int j) {
        String retVal = "";
        int x = j * cellSize, y = i * cellSize;

        float xPoints[] = {.2f, .2f, .3f};
        float yPoints[] = {1.4f, 1.6f, 1.5f};
        float xpSouth[] = {-.4f, -.6f, -.5f};
        float ypSouth[] = {.2f, .2f, .3f};
        int dir = 1;

        if ((flags & 0x800) == 0x800) {
            x = (int) (x + .8 * cellSize);
            y -= cellSize;
        } else if ((flags & 0x2000) == 0x2000) {
            y -= 2 * cellSize;
            retVal += ((int) (x + .1 * cellSize)) + " " + (rows * cellSize - (y + 2 * cellSize)) + " m\n" +
                    ((int) (x + .1 * cellSize)) + " " + (int) ((rows * cellSize - (y + 1.5 * cellSize))) + " t\n" +
                    " " + (int) ((x + .2 * cellSize)) + " " + (int) ((rows * cellSize - (y + 1.5 * cellSize))) + " t s\n";
        } else if ((flags & 0x4000) == 0x4000) {
            retVal += ((int) (x + .1 * cellSize)) + " " + (rows * cellSize - (y + cellSize)) + " m\n" +
                    ((int) ((x + .1 * cellSize))) + " " + (int) ((rows * cellSize - (y + 1.5 * cellSize))) + " t\n" +
                    ((int) ((x + .2 * cellSize))) + " " + (int) ((rows * cellSize - (y + 1.5 * cellSize))) + " t s\n";
        } else if ((flags & 0x8000) == 0x8000) {
            retVal += (x) + " " + ((int) ((rows * cellSize - (y + 0.1 * cellSize)))) + " m" + " " +
                    ((int) ((x - 0.5 * cellSize))) + " " + ((int) (rows * cellSize - (y + 0.1 * cellSize))) + " t\n" +
                    ((int) ((x - 0.5 * cellSize))) + " " + ((int) (rows * cellSize - (y + 0.2 * cellSize))) + " t s\n";
            dir = 0;
        } else if ((flags & 0x1000) == 0x1000) {
            x += cellSize;
            y = (int) (y + .8 * cellSize);
            dir = 0;
        } else if ((flags & 0x10000) == 0x10000) {
            x += 2 * cellSize;
            retVal += (x - cellSize) + " " + ((int) (rows * cellSize - (y + 0.1 * cellSize))) + " m\n" +
                    (x - (int) (.5 * cellSize)) + " " + ((int) (rows * cellSize - (y + 0.1 * cellSize))) + " t\n" +
                    (x - (int) (.5 * cellSize)) + " " + ((int) (rows * cellSize - (y + 0.2 * cellSize))) + " t s\n";
            dir = 0;
        }

        if (dir == 0) {
            xPoints = xpSouth;
            yPoints = ypSouth;
        }

        retVal += ((int) (xPoints[0] * cellSize + x)) + " " + ((int) (rows * cellSize - (yPoints[0] * cellSize + y))) +
                " m ";
        for (int k = 1; k < xPoints.length; k++) {
            retVal += ((int) (xPoints[k] * cellSize + x)) + " " + ((int) (rows * cellSize - (yPoints[k] * cellSize + y))) +
                    " t ";
        }

        return retVal + "p\n";
    }


    /**
     * Writes two linked HTML pages: the puzzle, and a solution page in the same directory whose
     * name is the puzzle's file name with an l prefixed. Example: a path ending in quiz.html
     * produces lquiz.html next to it; with no separator in the path the name is simply prefixed.
     * Both pages link to each other by bare file name and refer to a stylesheet and arrow images
     * by relative name. Nothing is written when no cells are loaded.
     */
    public void saveHtml(String fileName) throws java.io.IOException {
        String htmlPage = "";
        String htmlPageBuf;

        if (cells == null) {
            return;
        }
        BufferedWriter br = new BufferedWriter(new FileWriter(fileName));
        String fileSep = System.getProperty("file.separator");
        String fileSolut = fileName.substring(0, fileName.lastIndexOf(fileSep) + 1) + "l" +
                fileName.substring(fileName.lastIndexOf(fileSep) + 1);


        htmlPage = "<html>\n" +
                "<head>\n" +
                "<title>Kreuzworträtsel - Gridworks Kreuzworträtsel Generator</title>\n" +
                "<link href=\"raetsel.css\" rel=stylesheet>\n" +
                "</head>\n" +
                "<body>\n" +
                "<table border=0 cellspacing=0 cellpadding=1 align=\"center\">\n" +
                "<tr><td bgcolor=\"black\">\n" +
                "<table bgcolor=\"black\" border=0 cellspacing=1 cellpadding=0>\n";

        for (int i = 0; i < rows; i++) {
            htmlPageBuf = "<tr>\n";

            for (int j = 0; j < columns; j++) {
                htmlPageBuf += "  <td height=" + 49 + " width=" + 49;

                // Only a flag word equal to exactly 1 counts as a plain black cell here, unlike
                // paintCells, which tests the bit.
                if (cells[i][j].flags == 1) {
                    htmlPageBuf += " class=rf>&nbsp;";
                } else if ((cells[i][j].flags & 8) == 8) {
                    htmlPageBuf += " class=rf>";

                    if (cells[i][j].label != null) {
                        htmlPageBuf += cells[i][j].label.replaceAll("\\n", "<br>");
                    } else if (cells[i][j].label != null) {
                        htmlPageBuf += cells[i][j].label;
                    } else {
                        htmlPageBuf += ((NameFilter) cells[i][j].letter).name;
                    }
                } else if ((cells[i][j].flags & 0x140) != 0) {
                    if (i > 0 && (cells[i - 1][j].flags & 0x1000) != 0 && j > 0 &&
                            (cells[i][j - 1].flags & 0x800) != 0) {
                        htmlPageBuf += " class=raf style=\"background-image:url(p_ee_ss.gif)\">&nbsp;";
                    } else if (j > 0 && (cells[i][j - 1].flags & 0x10000) != 0 && i > 0 &&
                            (cells[i - 1][j].flags & 0x4000) != 0) {
                        htmlPageBuf += " class=raf style=\"background-image:url(p_es_se.gif)\">&nbsp;";
                    } else if (j > 0 && (cells[i][j - 1].flags & 0x800) ==
                            0x800) {
                        htmlPageBuf += " class=raf style=\"background-image:url(p_ee.gif)\">&nbsp;";
                    } else if (i > 0 && (cells[i - 1][j].flags & 0x4000) ==
                            0x4000) {
                        htmlPageBuf += " class=raf style=\"background-image:url(p_es.gif)\">&nbsp;";
                    } else if (i > 0 && (cells[i - 1][j].flags & 0x1000) ==
                            0x1000) {
                        htmlPageBuf += " class=raf style=\"background-image:url(p_ss.gif)\">&nbsp;";
                    } else if (i < rows - 1 && (cells[i + 1][j].flags & 0x2000) == 0x2000) {
                        htmlPageBuf += " class=raf style=\"background-image:url(p_en.gif)\">&nbsp;";
                    } else if (j > 0 && (cells[i][j - 1].flags & 0x10000) ==
                            0x10000) {
                        htmlPageBuf += " class=raf style=\"background-image:url(p_se.gif)\">&nbsp;";
                    } else if (j < columns - 1 && (cells[i][j + 1].flags & 0x8000) == 0x8000) {
                        htmlPageBuf += " class=raf style=\"background-image:url(p_sw.gif)\">&nbsp;";
                    }
                } else {
                    htmlPageBuf += " class=ra>&nbsp;";
                }
                htmlPageBuf += "</td>\n";
            }
            htmlPageBuf += "</tr>\n";
            htmlPage += htmlPageBuf;
        }

        htmlPage += "</table>\n" +
                "</td></tr>\n" +
                "</table>" +
                "<br><br>\n" +
                "<table bgcolor=#000000 border=0 cellspacing=1 cellpadding=10 align=center>\n" +
                "<tr><td width=150 bgcolor=#eeeeee><a href=\"" +
                fileSolut.substring(fileSolut.lastIndexOf(fileSep) + 1) +
                "\">Lösung</a></td>" +
                "<td bgcolor=#eeeeee align=left>Generated with a " +
                " <a href=\"http://www.crosswords.example/\">Crossword Puzzle Software</a></td></tr>\n" +
                "</table>\n";

        br.write(htmlPage + "</body>\n" +
                "</html>");
        br.newLine();
        br.flush();
        br.close();

        br = new BufferedWriter(new FileWriter(fileSolut));

        htmlPage = "<html>\n" +
                "<head>\n" +
                "<title>Kreuzworträtsel Lösung - Gridworks Kreuzworträtsel Generator</title>\n" +
                "	<link href=\"raetsel.css\" rel=stylesheet>\n" +
                "</head>\n" +
                "<body>\n" +
                "<table bgcolor=#000000 border=0 cellspacing=1 cellpadding=0 align=center>\n";

        for (int i = 0; i < rows; i++) {
            htmlPageBuf = "<tr>\n";

            for (int j = 0; j < columns; j++) {
                htmlPageBuf += "  <td height=" + 15 + " width=" + 15;

                // Black and clue cells are blank in the solution, and every other cell shows its
                // letter.
                if ((cells[i][j].flags == 1) ||
                        ((cells[i][j].flags & 8) == 8)) {
                    htmlPageBuf += " class=rs>&nbsp;";
                } else {
                    htmlPageBuf += " class=rsa>" + cells[i][j].letter.toString();
                }
                htmlPageBuf += "</td>\n";
            }

            htmlPageBuf += "</tr>\n";
            htmlPage += htmlPageBuf;
        }

        htmlPage += "</table>\n";
        br.write(htmlPage +
                "<br><br>\n" +
                "<table bgcolor=#000000 border=0 cellspacing=1 cellpadding=10 align=center>\n" +
                "<tr><td width=150 bgcolor=#eeeeee><a href=\"" + fileName.substring(fileName.lastIndexOf(fileSep) + 1) +
                "\">Kreuzworträtsel</a></td>" +
                "<td bgcolor=#eeeeee align=left>Generated" +
                " with a <a href=\"http://www.crosswords.example/\">Crossword Puzzle Software</a></td></tr>\n" +
                "</table>\n" +
                "</body>\n" +
                "</html>");
        br.newLine();
        br.flush();
        br.close();

    }



    /**
     * Renders the same area as the preferred size, two margins wide plus the grid and one margin
     * plus 20 pixels high, into an RGB image and encodes it with default JPEG parameters.
     * Iterator.next throws NoSuchElementException when no JPEG writer is installed.
     */
    public void saveJpeg(String fileName) throws java.io.IOException {
        javax.imageio.ImageWriter writer = javax.imageio.ImageIO.getImageWritersByFormatName("jpeg").next();

        javax.imageio.ImageWriteParam params = writer.getDefaultWriteParam();
        javax.imageio.metadata.IIOMetadata meta;
        BufferedImage img;
        Rectangle r;

        r = new Rectangle(margin * 2 + columns * cellSize, margin + rows * cellSize + 20);

        img = new BufferedImage(r.width, r.height, BufferedImage.TYPE_INT_RGB);

        meta = writer.getDefaultImageMetadata(javax.imageio.ImageTypeSpecifier.createFromBufferedImageType(BufferedImage.TYPE_INT_RGB), params);

        javax.imageio.metadata.IIOMetadata streamMetadata = writer.getDefaultStreamMetadata(params);

        // The rectangle starts at (0, 0), so paintGrid applies no translation and the grid lands
        // at the margin; paintRegion also sets the text wrap limits for the current cell size.
        paintRegion(r, ((Graphics2D) img.getGraphics()));
        javax.imageio.IIOImage iioImage = new javax.imageio.IIOImage(img, null, null);

        writer.setOutput(new javax.imageio.stream.FileImageOutputStream(new java.io.File(fileName)));
        writer.write(null, iioImage, params);
    }






    /**
     * Renders the grid the same way as saveJpeg and passes the default PNG metadata to the writer.
     */
    public void savePng(String fileName) throws java.io.IOException {
        javax.imageio.ImageWriter writer = javax.imageio.ImageIO.getImageWritersByFormatName("png").next();

        javax.imageio.ImageWriteParam params = writer.getDefaultWriteParam();
        javax.imageio.metadata.IIOMetadata meta;

        meta = writer.getDefaultImageMetadata(javax.imageio.ImageTypeSpecifier.createFromBufferedImageType(BufferedImage.TYPE_INT_RGB), params);

        Rectangle r = new Rectangle(margin * 2 + columns * cellSize, margin + rows * cellSize + 20);
        BufferedImage img = new BufferedImage(r.width, r.height, BufferedImage.TYPE_INT_RGB);

        paintRegion(r, (Graphics2D) img.getGraphics());

        javax.imageio.IIOImage iioImage = new javax.imageio.IIOImage(img, null, meta);
        writer.setOutput(new javax.imageio.stream.FileImageOutputStream(new java.io.File(fileName)));
        writer.write(meta, iioImage, params);
    }


    /**
     * Draws the puzzle page in PDF coordinates, whose origin is bottom-left, so every y is taken
     * from outputHeight downward: cells first, then inner lines, frame and a footer line of text
     * below the grid. Line widths reuse the scaled pixel values as point values.
     */
    protected void drawPdfPage(int outputHeight,
                               PdfContentByte cb) {
        drawPdfCells(outputHeight, cb);

        cb.setLineWidth(strokeWidth);
        cb.setColorStroke(style.lineColor);
        for (int i = 1; i < rows; i++) {
            cb.moveTo(margin,
                    outputHeight - (margin +
                            (i * cellSize)));
            cb.lineTo(margin +
                            (columns * cellSize),
                    outputHeight - (margin +
                            (i * cellSize)));
            cb.stroke();
        }
        for (int i = 1; i < columns; i++) {
            cb.moveTo(margin +
                            (i * cellSize),
                    outputHeight - margin);
            cb.lineTo(margin +
                            (i * cellSize),
                    outputHeight - (margin +
                            (rows * cellSize)));
            cb.stroke();
        }


        cb.setColorStroke(style.frameColor);
        cb.setLineWidth(borderWidth);
        cb.rectangle(margin - borderWidth / 2,
                outputHeight - (margin +
                        (rows * cellSize)),
                columns * cellSize +
                        borderWidth - borderWidth % 2,
                rows * cellSize +
                        borderWidth - borderWidth % 2);
        cb.stroke();



        BaseFont baseFont = null;
        try {
            // The footer font size is that of defaultFont, 12 after resetFont, independent of
            // scale.
            baseFont = BaseFont.createFont("Helvetica", "Cp1252", false);
            cb.beginText();
            cb.setFontAndSize(baseFont, defaultFont.getSize());
        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        cb.setColorFill(Color.black);
        // The footer baseline sits 15 points plus one border width below the bottom of the grid.
        cb.setTextMatrix(margin, outputHeight - (margin + (rows * cellSize) + 15 + borderWidth));
        cb.showText("Created with Gridworks Crossword Puzzles Compiler, www.crosswords.example");
        cb.endText();

    }


    /**
     * Fills each cell and then adds arrows and text, as paintCells does on screen. Here visits 2
     * and 1 choose the alternative colors, where the screen uses 8 and 4. fillStroke also outlines
     * each cell with the current stroke color.
     */
    protected void drawPdfCells(int outputHeight,
                                PdfContentByte cb) {
        if (cells == null) {
            return;
        }

        for (int row = 0; row < rows; row++) {
            for (int col = 0; col < columns; col++) {
                int x = col * cellSize + margin;
                // y is the bottom edge of the cell, because the PDF rectangle grows upward from
                // its corner.
                int y = outputHeight - ((row + 1) * cellSize + margin);

                if ((cells[row][col].flags & 1) == 1) {
                    cb.setColorFill(style.secondaryColor);
                    cb.rectangle(x, y, cellSize, cellSize);
                    cb.fillStroke();
                } else if ((cells[row][col].flags & 8) == 8) {
                    if (cells[row][col].visits == 2) {
                        cb.setColorFill(style.clueBackground2Color);
                    } else if (cells[row][col].visits == 1) {
                        cb.setColorFill(style.clueBackground3Color);
                    } else {
                        cb.setColorFill(style.clueBackground1Color);
                    }
                    cb.rectangle(x, y, cellSize, cellSize);
                    cb.fillStroke();
                } else {
                    if (cells[row][col].visits == 2) {
                        cb.setColorFill(style.letterBackground2Color);
                    } else if (cells[row][col].visits == 1) {
                        cb.setColorFill(style.letterBackground3Color);
                    } else {
                        cb.setColorFill(style.letterBackground1Color);
                    }
                    cb.rectangle(x, y, cellSize, cellSize);
                    cb.fillStroke();
                }


            }
        }

        for (int row = 0; row < rows; row++) {
            for (int col = 0; col < columns; col++) {
                int x = col * cellSize + margin;
                // In the second pass y is the top edge of the cell, which the arrow and text code
                // count down from.
                int y = outputHeight - (row * cellSize + margin);

                if ((cells[row][col].flags & 1) == 1) {
                } else if ((cells[row][col].flags & 8) == 8) {
                    try {
                        drawPdfArrow(x, y, cells[row][col].flags, outputHeight, cb);


                        if (cells[row][col].label != null) {
                            drawPdfText(cells[row][col].label, x, y, cells[row][col].visits, outputHeight, cb);
                        } else {
                            drawPdfWrappedText(((NameFilter) cells[row][col].letter).name, x, y, cells[row][col].visits,
                                    outputHeight, cb);
                        }

                    } catch (ClassCastException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

    }


    /**
     * Mirrors paintArrow with the y direction inverted, adding where the screen version subtracts.
     * The guide lines use the unscaled style.gridWidth as line width, and the arrowhead is closed
     * and both filled and stroked.
     */
    protected void drawPdfArrow(int x, int y, int flags, int outputHeight, PdfContentByte cb) {
        float xPoints[] = {.2f, .2f, .3f};
        float yPoints[] = {1.4f, 1.6f, 1.5f};
        float xpSouth[] = {-.4f, -.6f, -.5f};
        float ypSouth[] = {.2f, .2f, .3f};
        int dir = 1;

        cb.setColorFill(style.lineColor);
        cb.setColorStroke(style.lineColor);
        cb.setLineWidth(style.gridWidth);
        if ((flags & 0x800) == 0x800) {
            x = (int) (x + (0.8 * cellSize +
                    strokeWidth / 2));
            y += cellSize;
        } else if ((flags & 0x4000) == 0x4000) {
            cb.moveTo((int) (x + .1 * cellSize), y - cellSize);
            cb.lineTo((int) (x + .1 * cellSize), (int) (y - 1.5 * cellSize));
            cb.lineTo((int) (x + .2 * cellSize), (int) (y - 1.5 * cellSize));
        } else if ((flags & 0x2000) == 0x2000) {
            y += 2 * cellSize;
            cb.moveTo((int) (x + .1 * cellSize), y - 2 * cellSize);
            cb.lineTo((int) (x + .1 * cellSize), (int) (y - 1.5 * cellSize));
            cb.lineTo((int) (x + .2 * cellSize), (int) (y - 1.5 * cellSize));
        } else if ((flags & 0x1000) == 0x1000) {
            x += cellSize;
            y = (int) (y - (0.8 * cellSize + strokeWidth / 2));
            dir = 0;
        } else if ((flags & 0x8000) == 0x8000) {
            cb.moveTo(x, (int) (y - .1 * cellSize));
            cb.lineTo((int) (x - .5 * cellSize), (int) (y - .1 * cellSize));
            cb.lineTo((int) (x - .5 * cellSize), (int) (y - .2 * cellSize));
            dir = 0;
        } else if ((flags & 0x10000) == 0x10000) {
            x += 2 * cellSize;
            cb.moveTo(x - cellSize, (int) (y - .1 * cellSize));
            cb.lineTo((int) (x - .5 * cellSize), (int) (y - .1 * cellSize));
            cb.lineTo((int) (x - .5 * cellSize), (int) (y - .2 * cellSize));
            dir = 0;
        }
        cb.stroke();

        if (dir == 0) {
            xPoints = xpSouth;
            yPoints = ypSouth;
        }

        cb.moveTo(x + xPoints[0] * cellSize, y - yPoints[0] * cellSize);
        for (int i = 1; i < xPoints.length; i++) {
            cb.lineTo(x + xPoints[i] * cellSize, y - yPoints[i] * cellSize);
        }
        cb.closePath();
        cb.fillStroke();
    }


    /**
     * Fits the clue text into a cell: the font is reduced step by step, then the text is broken
     * greedily into lines of at most 80 percent of the cell width, and each line is centered by
     * its own width. The second condition of the shrink loop ends it at the latest once fontSize *
     * 15 drops below cellSize. Example: cellSize 40 stops at size 2 at the latest.
     */
    private void drawPdfWrappedText(String str, int x, int y, int state, int outputHeight, PdfContentByte cb) {
        Vector splitStr = new Vector();
        boolean fitCompleted = false;
        BaseFont baseFont = null;
        int fontSize = style.clueFont.getSize();

        try {
            baseFont = BaseFont.createFont("Helvetica", "Cp1252", false);
        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }


        // shrink the font until the text fits or the font gets too small for the cell
        do {
            if ((baseFont.getWidthPoint(str, fontSize) * fontSize / (cellSize * .8)) < (cellSize * .8)
                    || fontSize * 15 < cellSize)
            {
                fitCompleted = true;
            } else {
                fontSize--;
            }
        } while (!fitCompleted);

        while (baseFont.getWidthPoint(str, fontSize) > (cellSize * .8)) {

            int i = 1;
            String shortStr = "";
            while (!(baseFont.getWidthPoint(shortStr, fontSize) >= (cellSize * .8))) {
                shortStr = str.substring(0, i++);
            }

            splitStr.add(str.substring(0, i - 1).trim());
            str = str.substring(i - 1).trim();
        }
        splitStr.add(str);


        // The font size serves as line height, since the PDF BaseFont metrics are not read here.
        int ascent = fontSize;
        float yTop = (cellSize - (ascent * splitStr.size())) / 2;

        if (state == 2) {
            cb.setColorFill(style.clueForeground2Color);
        } else if (state == 1) {
            cb.setColorFill(style.clueForeground3Color);
        } else {
            cb.setColorFill(style.clueForeground1Color);
        }

        cb.beginText();
        cb.setFontAndSize(baseFont, fontSize);
        for (int i = 0; i < splitStr.size(); i++) {
            cb.setTextMatrix(x + (cellSize - baseFont.getWidthPoint((String) (splitStr.elementAt(i)), fontSize)) / 2.0f,
                    y - (int) (yTop + ascent * (i + 1)));
            cb.showText((String) (splitStr.elementAt(i)));

        }
        cb.endText();
    }


    /**
     * Draws the solution page with fixed 15 point cells, a 1 point inner line and a 2 point frame,
     * independent of the display scale; only margin is taken from the current layout.
     */
    protected void drawPdfSolutionPage(int outputHeight,
                                       PdfContentByte cb) {

        int sCellSize = 15;

        int sBorderWidth = 2;
        int sStrokeWidth = 1;

        drawPdfPuzzleCells(outputHeight, cb);

        cb.setLineWidth(sStrokeWidth);
        cb.setColorStroke(Color.black);
        for (int i = 1; i < rows; i++) {
            cb.moveTo(margin,
                    outputHeight - (margin + (i * sCellSize)));
            cb.lineTo(margin +
                            (columns * sCellSize),
                    outputHeight - (margin +
                            (i * sCellSize)));
            cb.stroke();
        }
        for (int i = 1; i < columns; i++) {
            cb.moveTo(margin +
                            (i * sCellSize),
                    outputHeight - margin);
            cb.lineTo(margin +
                            (i * sCellSize),
                    outputHeight - (margin +
                            (rows * sCellSize)));
            cb.stroke();
        }

        cb.setColorStroke(Color.black);
        cb.setLineWidth(sBorderWidth);
        cb.rectangle(margin - 1,
                outputHeight - (margin +
                        (rows * sCellSize)),
                columns * sCellSize + 1,
                rows * sCellSize + 1);
        cb.stroke();
    }


    /**
     * Fills the solution cells: black cells in secondaryColor, clue cells in black, and every
     * other cell gets its letter in upper case in 10 point Helvetica, centered by width. The
     * baseline lies (15 - 10) / 2 = 2 points above the cell bottom because of int division.
     */
    protected void drawPdfPuzzleCells(int outputHeight,
                                      PdfContentByte cb) {

        int sCellSize = 15;
        int sFontHeight = 10;

        BaseFont baseFont = null;
        try {
            baseFont = BaseFont.createFont("Helvetica", "Cp1252", false);
            cb.setFontAndSize(baseFont, sFontHeight);
        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        cb.setFontAndSize(baseFont, sFontHeight);

        if (cells == null) {
            return;
        }

        for (int row = 0; row < rows; row++) {
            for (int col = 0; col < columns; col++) {
                int x = col * sCellSize + margin;
                int y = outputHeight - ((row + 1) * sCellSize + margin);

                if ((cells[row][col].flags & 1) == 1) {
                    cb.setColorFill(style.secondaryColor);
                    cb.rectangle(x, y, sCellSize, sCellSize);
                    cb.fillStroke();
                } else if ((cells[row][col].flags & 8) == 8) {
                    cb.setColorFill(Color.black);
                    cb.rectangle(x, y, sCellSize, sCellSize);
                    cb.fillStroke();
                } else {
                    cb.beginText();
                    String s = cells[row][col].letter.toString().toUpperCase();
                    cb.setTextMatrix(x + (sCellSize - baseFont.getWidthPoint(s, sFontHeight)) / 2f,
                            y + (sCellSize - sFontHeight) / 2);
                    cb.showText(s);
                    cb.endText();
                }
            }
        }
    }


    /**
     * Page one holds the puzzle, and page two a small solution grid. The document is closed even
     * after a failure. A DocumentException is passed on as an IOException.
     */
    public void savePdf(String fileName) throws java.io.IOException {


        PdfContentByte cb;
        int paperWidth = margin * 2 + columns * cellSize;
        int paperHeight = margin + rows * cellSize + 20;

        pdfDocument = new Document();


        try {
            PdfWriter writer =
                    PdfWriter.getInstance(pdfDocument, new FileOutputStream(fileName));

            pdfDocument.addTitle("Eigenes Kreuzworträtsel");
            pdfDocument.addSubject("Beispiel Puzzle");
            pdfDocument.addAuthor("Jan Beispiel");
            pdfDocument.addCreator("Gridworks Crossword Puzzles Compiler 0.4");
            pdfDocument.addProducer();
            pdfDocument.addCreationDate();
            // The document must be open before writer.getDirectContent can be drawn to.
            pdfDocument.open();

            cb = writer.getDirectContent();


            // The height of the default page size is the origin for the flipped y coordinates, so
            // the grid is placed from the top of the page.
            drawPdfPage((int) pdfDocument.getPageSize().getHeight(), cb);

            pdfDocument.newPage();
            drawPdfSolutionPage((int) pdfDocument.getPageSize().getHeight(), cb);

        } catch (DocumentException de) {
            throw new IOException(de.getMessage());
        } catch (FileNotFoundException e) {
            // FileNotFoundException is already an IOException and is passed on unchanged.
            throw e;
        } finally {
            pdfDocument.close();
        }
    }



    /**
     * Draws the page preview: the panel background, a white page scaled by zoom at offset (10, 10)
     * with a black outline and a dark shadow strip of 4 pixels on the right and bottom, and then
     * the grid image at the imageable origin times zoom. The grid itself is not scaled by zoom
     * here; setZoom already set its scale to half the zoom.
     */
    public void paintPrintPreview(Rectangle r, Graphics2D g2d)
    {
        // The image is sized with borderWidth as the margin, which matches the margin that setZoom
        // assigns.
        BufferedImage im = new BufferedImage(cellSize * columns + borderWidth * 2 + 1,
                cellSize * rows + borderWidth * 2 + 1,
                BufferedImage.TYPE_INT_RGB);

        double wPaper = pageFormat.getWidth();
        double hPaper = pageFormat.getHeight();

        float lx = (float) pageFormat.getImageableX();
        float ly = (float) pageFormat.getImageableY();
        float lw = (float) pageFormat.getImageableWidth();
        float lh = (float) pageFormat.getImageableHeight();

        g2d.setPaint(getBackground());
        g2d.fill(r);

        g2d.setPaint(Color.white);
        g2d.fillRect(10 - r.x,
                10 - r.y,
                (int) (wPaper * (zoom)),
                (int) (hPaper * (zoom)));

        g2d.setPaint(Color.black);
        g2d.setStroke(new BasicStroke(1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER));
        g2d.drawRect(10 - r.x,
                10 - r.y,
                (int) (wPaper * (zoom)),
                (int) (hPaper * (zoom)));

        // page shadow
        g2d.setPaint(Color.darkGray);
        g2d.setStroke(new BasicStroke(4, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER));
        g2d.fillRect(10 - r.x + (int) (wPaper * (zoom)) +
                        1,
                15 - r.y,
                4,
                (int) (hPaper * (zoom)));
        g2d.fillRect(15 - r.x,
                10 - r.y + (int) (hPaper * (zoom)) +
                        1,
                (int) (wPaper * (zoom)),
                4);


        paintGrid(new Rectangle(0, 0, cellSize * columns + borderWidth * 2 + 1, cellSize * rows + borderWidth * 2 + 1)
                , (Graphics2D) im.getGraphics());
        // The extra 11 pixels put the image just inside the page outline drawn at offset 10.
        g2d.drawImage(im, 11 + (int) (lx * (zoom)) - r.x, 11 + (int) (ly * (zoom)) - r.y, this);
    }


    /**
     * The grid scale becomes half of the preview zoom, and margin is forced to borderWidth after
     * setScale recomputed it. pageFormat must be set. Example: zoom 1 and a 600 by 800 page give
     * scale 0.5 and a preferred size of 624 by 824.
     */
    public void setZoom(double zoom) {
        this.zoom = zoom;
        setScale((float) (this.zoom * 0.5));
        margin = borderWidth;

        setPreferredSize(new Dimension(24 + (int) (pageFormat.getWidth() * this.zoom),
                24 + (int) (pageFormat.getHeight() * this.zoom)));
        updateUI();
    }


    /**
     * Switches between the page preview and the plain grid and sets the preferred size to match;
     * the caller has to trigger the repaint.
     */
    public void setPreviewMode(boolean isPrint) {
        pageMode = isPrint;
        if (pageMode == true) {
            setPreferredSize(new Dimension((int) (pageFormat.getWidth() * zoom) + 20, (int) (pageFormat.getHeight() * zoom) + 20));
        } else {
            setPreferredSize(new Dimension(margin * 2 + columns * cellSize, margin + rows * cellSize + 20));
        }
    }


    public int getSelectionIndex() {
        return selectionIndex;
    }


    /**
     * Values other than 16 and 32 are ignored, and the previous direction stays in effect.
     */
    public void setFillDirection(int dir) {
        if (dir != 16 && dir != 32) return;
        fillDirection = dir;
    }


    /**
     * Marks the whole row (direction 16) or column (direction 32) of the cell with 8 and then
     * marks the cell itself with 4; this order keeps the loop from overwriting the anchor. r and c
     * must lie inside the grid.
     */
    public void fillLine(int r, int c)
    {
        if (fillDirection == 16) {
            for (int cTemp = 0; cTemp < columns; cTemp++) {
                cells[r][cTemp].visits = 8;
            }
        } else {
            for (int rTemp = 0; rTemp < rows; rTemp++) {
                cells[rTemp][c].visits = 8;
            }
        }
        cells[r][c].visits = 4;
    }


    /**
     * Orders the corners, clamps them to the grid and marks the rectangle with visits 4; a
     * rectangle of one cell falls back to fillLine. Example: corners (5, 7) and (2, -1) become
     * rows 2 to 5 and columns 0 to 7. The -1 indexes from toCellIndex are clamped to 0 here.
     */
    public void selectRange(int r1, int c1, int r2, int c2)
    {
        int r1Temp, c1Temp;

        if (r1 > r2) {
            r1Temp = r1;
            r1 = r2;
            r2 = r1Temp;
        }

        if (c1 > c2) {
            c1Temp = c1;
            c1 = c2;
            c2 = c1Temp;
        }

        if (r1 < 0) {
            r1 = 0;
        }
        if (r2 >= rows) {
            r2 = rows - 1;
        }
        if (c1 < 0) {
            c1 = 0;
        }
        if (c2 >= columns) {
            c2 = columns - 1;
        }

        if (r1 == r2 && c1 == c2) {
            fillLine(r1, c1);
            return;
        }
        for (c1Temp = c1; c1Temp <= c2; c1Temp++) {
            for (r1Temp = r1; r1Temp <= r2; r1Temp++) {
                cells[r1Temp][c1Temp].visits = 4;
            }
        }
    }


    /**
     * Button 1 records a press and triggers handleClick on the release that follows it, button 2
     * cancels both pending presses, and button 3 ends in showMiddleClickMessage. The cursor then
     * follows the current mode, and super is called so registered mouse listeners still get the
     * event.
     */
    protected void processMouseEvent(MouseEvent e) {
        long modifiers = e.getModifiers();
        long id = e.getID();
        if ((modifiers & InputEvent.BUTTON1_MASK) == InputEvent.BUTTON1_MASK) {
            if ((id & MouseEvent.MOUSE_PRESSED) == MouseEvent.MOUSE_PRESSED) {
                mousePressed = true;
                pressPoint = e.getPoint();
                rightPressed = false;
            }
            if ((id & MouseEvent.MOUSE_RELEASED) == MouseEvent.MOUSE_RELEASED && mousePressed) {
                handleClick(e.getPoint());
                mousePressed = false;
            }
        }
        if ((modifiers & InputEvent.BUTTON2_MASK) != 0) {
            mousePressed = false;
            rightPressed = false;
        }
        if ((modifiers & InputEvent.BUTTON3_MASK) == InputEvent.BUTTON3_MASK) {
            if ((id & MouseEvent.MOUSE_PRESSED) == MouseEvent.MOUSE_PRESSED) {
                mousePressed = false;
                rightPressed = true;
                rightPressPoint = e.getPoint();
            }
            if ((id & MouseEvent.MOUSE_RELEASED) == MouseEvent.MOUSE_RELEASED && rightPressed) {
                showMiddleClickMessage(e.getPoint());
                rightPressed = false;
            }
        }

        switch (mode) {
            case CrosswordFrame.MODE_ERASE:
                setCursor(eraseCursor);
                break;
            case CrosswordFrame.MODE_RUN:
                setCursor(runCursor);
                break;
            case CrosswordFrame.MODE_SIX:
                setCursor(selectCursor);
                break;
            case CrosswordFrame.MODE_INSERT:
                setCursor(insertCursor);
                break;
            case CrosswordFrame.MODE_RESERVE:
                setCursor(selectCursor);
                break;
            case CrosswordFrame.MODE_I:
                setCursor(selectCursor);
                break;
            default:
                break;
        }
        super.processMouseEvent(e);
    }


    /**
     * Drags with button 3 are ignored and any other drag goes to handleDrag. super is not called,
     * so MouseMotionListeners added to this panel receive nothing.
     */
    protected void processMouseMotionEvent(MouseEvent e) {
        long modifiers = e.getModifiers();
        long id = e.getID();
        if ((modifiers & InputEvent.BUTTON3_MASK) == InputEvent.BUTTON3_MASK) {
            return;
        }

        if ((id & MouseEvent.MOUSE_DRAGGED) == MouseEvent.MOUSE_DRAGGED) {
            handleDrag(e.getPoint());
        }
    }



    /**
     * Draws into the buffer when one exists, otherwise straight into g. The order matters: clear
     * first, then the optional background paint drawn with SrcOver, and only then the optional
     * composite, so the composite affects just the grid drawn afterwards.
     */
    private Graphics2D createRenderGraphics(int w, int h,
                                            BufferedImage buffer,
                                            Graphics g) {
        Graphics2D g2 = (buffer != null ? buffer.createGraphics() :
                (Graphics2D) g);

        g2.setBackground(getBackground());
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, antialiasHint);
        g2.setRenderingHint(RenderingHints.KEY_RENDERING, renderHint);

        if (clearBackground || needsClear) {
            g2.clearRect(0, 0, w, h);
            needsClear = false;
        }

        if (paint != null) {
            g2.setComposite(AlphaComposite.SrcOver);
            g2.setPaint(paint);
            g2.fillRect(0, 0, w, h);
        }

        if (composite != null) {
            g2.setComposite(composite);
        }

        return g2;
    }


    /**
     * PDF counterpart of paintMultilineText: lines are split at newlines, placed at a common x
     * from the widest line and colored by state as on screen. The same index > 0 test leaves a
     * label starting with a newline unsplit, and the font size serves as line height.
     */
    private void drawPdfText(String str, int x, int y, int state, int outputHeight, PdfContentByte cb) {
        int newlineIndex;
        int maxWidth = 0;
        String tempStr = "";
        Vector splitStr = new Vector();

        int fontSize = style.clueFont.getSize();
        BaseFont baseFont = null;

        try {
            baseFont = BaseFont.createFont("Helvetica", "Cp1252", false);
            cb.beginText();
            cb.setFontAndSize(baseFont, fontSize);
        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        while ((newlineIndex = str.indexOf("\n")) > 0) {
            tempStr = str.substring(0, newlineIndex);
            splitStr.add(tempStr);
            str = str.substring(newlineIndex + 1);
            if (maxWidth < baseFont.getWidthPoint(tempStr, fontSize)) {
                maxWidth = (int) baseFont.getWidthPoint(tempStr, fontSize);
            }
        }
        splitStr.add(str);
        if (maxWidth < baseFont.getWidthPoint(str, fontSize)) {
            maxWidth = (int) baseFont.getWidthPoint(str, fontSize);
        }
        int ascent = fontSize;
        float yTop = (cellSize - (ascent * splitStr.size())) / 2;

        if (state == 2) {
            cb.setColorFill(style.clueForeground2Color);
        } else if (state == 1) {
            cb.setColorFill(style.clueForeground3Color);
        } else {
            cb.setColorFill(style.clueForeground1Color);
        }
        for (int i = 0; i < splitStr.size(); i++) {
            cb.setTextMatrix(x + (cellSize - maxWidth) / 2,
                    y - (int) (yTop + ascent * (i + 1)));
            cb.showText((String) (splitStr.elementAt(i)));

        }
        cb.endText();
    }


    /**
     * Loads the four cursor images and blocks on a MediaTracker until they are ready, because
     * createCustomCursor needs loaded images; each cursor has its own hotspot. It also finishes
     * setup for both constructors: an empty selection, the unscaled margin, cellSize and fonts
     * from style and scale, a default PageFormat and preview mode off, so style and scale must be
     * set before it runs.
     */
    private void loadCursors() {
        MediaTracker tracker = new MediaTracker(this);
        Image imgSelect = Toolkit.getDefaultToolkit().getImage(Main.urlLoader.findResource("files/cur/Select32.gif"));
        tracker.addImage(imgSelect, 0);
        Image imgEdit = Toolkit.getDefaultToolkit().getImage(Main.urlLoader.findResource("files/cur/Edit32.gif"));
        tracker.addImage(imgEdit, 0);
        Image imgErase = Toolkit.getDefaultToolkit().getImage(Main.urlLoader.findResource("files/cur/Erase32.gif"));
        tracker.addImage(imgErase, 0);
        Image imgRun = Toolkit.getDefaultToolkit().getImage(Main.urlLoader.findResource("files/cur/Play32.gif"));
        tracker.addImage(imgRun, 0);
        try {
            tracker.waitForAll();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        selectCursor = Toolkit.getDefaultToolkit().createCustomCursor(imgSelect,
                new Point(1, 1), "select");
        insertCursor = Toolkit.getDefaultToolkit().createCustomCursor(imgEdit,
                new Point(1, 30), "insert");
        runCursor = Toolkit.getDefaultToolkit().createCustomCursor(imgRun,
                new Point(20, 15), "run");
        eraseCursor = Toolkit.getDefaultToolkit().createCustomCursor(imgErase,
                new Point(1, 29), "2t");

        setCursor(selectCursor);

        selectedCell = null;
        selectedPoint = new Point(-1, -1);
        margin = style.margin;
        cellSize = (int) (style.cellWidth * scale);
        wordFont = style.clueFont.deriveFont((float) (style.clueFont.getSize() * scale));
        hintFont = style.letterFont.deriveFont((float) (style.letterFont.getSize() * scale));

        pageFormat = new PageFormat();
        pageMode = false;
        setPreviewMode(pageMode);
    }


    /**
     * A missing class is turned into NoClassDefFoundError, so callers need no checked exception
     * handling.
     */
    static Class loadClass(String s) {
        try {
            return Class.forName(s);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }


    /**
     * Cache for the listener interface Class, filled on the first add or fire and shared by all
     * panels.
     */
    static Class crosswordClickListenerClass;
}
