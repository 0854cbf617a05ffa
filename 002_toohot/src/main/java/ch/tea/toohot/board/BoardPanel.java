/*
 * Draws a puzzle's cells as a grid of pointy-topped hexagons in a Swing panel and turns mouse
 * input into cell and edge edits on a GridEditor. Painting goes through an off-screen image the
 * size of the clip: drawCells fills each visible hex by cell state and selection, then draws its
 * edges and direction pieces, then its text. Sizes, strokes, fonts, some colours and the
 * precomputed triangle and stroke shapes all follow the theme's zoom through refreshMetrics, which
 * setTheme, scaleValue and zoom trigger. pointToCell maps a pixel to (column, row) and leaves the
 * nearest edge and its distance in two fields, which handleDoubleClick reads straight after. Edits
 * go to the controller, and its change events make the panel refresh.
 */
package ch.tea.toohot.board;

import ch.tea.toohot.gui.CellEvent;
import ch.tea.toohot.model.ColorScheme;
import ch.tea.toohot.model.TokenTypes;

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

import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

/**
 * The panel is its own mouse and mouse-motion listener from the constructor on, and becomes a
 * change listener of the controller in setController.
 */
public class BoardPanel extends JPanel implements ChangeListener, TokenTypes, CellConstants, MouseListener, MouseMotionListener {
    private Puzzle puzzle = null;
    /**
     * Indexed [row][col], taken from the puzzle at construction; drawCells paints only the
     * background when it is null, and handleSingleClick then does nothing.
     */
    private Cell[][] cells = null;
    private EventListenerList listeners = null;
    private CellEvent host = null;
    /**
     * Used for both the buffer graphics and drawCells; refreshMetrics resets it from the theme's
     * antialiasing flag, while renderHint keeps its speed setting.
     */
    private Object antialiasHint = RenderingHints.VALUE_ANTIALIAS_ON;
    private Object renderHint = RenderingHints.VALUE_RENDER_SPEED;
    private Toolkit toolkit;
    /**
     * When false, drawCells skips the letter of state-1 cells but still draws their number and
     * badge.
     */
    private boolean charInfoVisible = true;
    private ColorScheme theme = null;
    private GridEditor controller = null;
    private ActionListener actionListener = null;
    /**
     * Copy of the theme zoom, refreshed by refreshMetrics; zoom multiplies or divides it by 1.5.
     */
    private double scale = 1.0;
    private int prevCols = -1;
    private int prevRows = -1;
    /**
     * Both widths are theme widths times zoom, truncated to whole pixels, so a width of 1 at zoom
     * 0.667 becomes 0.
     */
    private int highlightStrokeWidth = 1;
    private int strokeWidth = 1;
    /**
     * Pixel gap between the panel edge and the grid; pointToCell subtracts it and reports -1 for a
     * column or row when the point lies inside it.
     */
    private int margin = 5;
    private int cols = 0;
    private int rows = 0;
    /**
     * Integer form of hexSize; it sets the culling bounds in drawCells, the background rectangle
     * and the text box of drawWrappedText.
     */
    private int cellSize = 20;
    /**
     * Side length of a hexagon in pixels, equal to its circumradius: a hex spans 2·cos30·hexSize
     * wide and 2·hexSize tall, and rows sit 1.5·hexSize apart, so neighbouring rows overlap by
     * 0.5·hexSize.
     */
    private double hexSize = 25;
    /**
     * thinStroke is 0.2·hexSize wide, 5 pixels at hexSize 25, and draws the edges marked as walls;
     * lineStroke follows the theme grid width and highlightStroke the frame width used for the
     * outer border.
     */
    private BasicStroke lineStroke = null;
    private BasicStroke thinStroke = null;
    private BasicStroke highlightStroke = null;
    private Font clueFont;
    private Font letterFont;
    /**
     * new Font with a null name yields the logical font named "Default", which smallFont and
     * valueFont then use.
     */
    private String fontName = null;
    private int fontStyle = Font.PLAIN;
    /**
     * Redrawn completely on every paint and copied to the screen at the clip origin; it is
     * replaced whenever the clip size changes.
     */
    public BufferedImage buffer;
    private int bufferWidth;
    private int bufferHeight;
    /**
     * Set when a new buffer is made so createBufferGraphics clears it once.
     */
    private boolean bufferDirty = true;
    private Font smallFont = null;
    /**
     * focusColor colours the badge and numberColor the clue number; both take the theme's first
     * letter foreground in refreshMetrics.
     */
    private Color focusColor = null;
    private Font valueFont = null;
    private Color numberColor;
    /**
     * Fill palette used by drawCells: for each cell state there is a selected, a marked and a
     * default fill. snowWhite, iceBlue and mistGray are replaced from the theme's clue backgrounds
     * on every refreshMetrics, the others keep the values given here.
     */
    private Color blackColor = Color.black;
    private Color darkNavy = new Color(0x0F, 0x0F, 0x19);
    private Color darkSlate = new Color(0x2D, 0x2D, 0x37);
    private Color darkGray = new Color(0x32, 0x32, 0x32);
    private Color slate = new Color(0x46, 0x46, 0x5A);
    private Color lavender = new Color(0x5A, 0x5A, 0x78);
    private Color white = new Color(0xFF, 0xFF, 0xFF);
    private Color paleBlue = new Color(0xDC, 0xDC, 0xF0);
    private Color silverGray = new Color(0xBE, 0xBE, 0xC8);
    private Color snowWhite = new Color(0xFF, 0xFF, 0xFF);
    private Color iceBlue = new Color(0xDC, 0xDC, 0xF0);
    private Color mistGray = new Color(0xBE, 0xBE, 0xC8);
    private Color mossGreen = new Color(0x32, 0x46, 0x32);
    private Color tealGreen = new Color(0x32, 0x46, 0x3C);
    private Color sageGray = new Color(0x3C, 0x46, 0x46);
    private Color bgColor;
    private Color highlightColor;
    private Color shadowColor;
    private Color lineNumberColor;
    private Color markColor;
    private Color hoverColor;
    private Point origin = null;
    /**
     * Point of the last mouse press, the fixed end of a drag selection; mouseReleased clears it.
     */
    private Point pressPoint = null;
    /**
     * Written only by pointToCell: pixel distance from the last mapped point to the edge numbered
     * by edgeIndex, with edges numbered as for hexXs; handleDoubleClick reads both right after
     * calling it.
     */
    private double edgeDistance;
    /**
     * Pixel distance within which a double click toggles an edge rather than the cell; it does not
     * change with zoom.
     */
    private double clickTolerance = 3.0;
    private int edgeIndex;
    private static float cos30F = (float) Math.cos(Math.PI / 6.0);
    /**
     * Unit hexagon vertices relative to the top-left of its bounding box, clockwise on screen from
     * the top point: top, upper-right, lower-right, bottom, lower-left, upper-left. Edge i runs
     * from vertex i to vertex (i + 1) % 6, so edges 0 to 5 are upper-right, right, lower-right,
     * lower-left, left and upper-left.
     */
    private static float[] hexXs = new float[] { cos30F, 2.0F * cos30F, 2.0F * cos30F, cos30F,
            0.0F, 0.0F };
    private static float[] hexYs = new float[] { 0.0F, 0.5F, 1.5F, 2.0F, 1.5F, 0.5F };
    /**
     * Size of the direction triangles and inset of the inner ones as a fraction of hexSize; at
     * hexSize 25 a triangle's apex lies 5 pixels from its base.
     */
    private static double bevelRatio = 0.2;
    private static double sin30 = Math.sin(Math.PI / 6.0);
    private static double cos30 = Math.cos(Math.PI / 6.0);
    private static double sin60 = Math.sin(Math.PI / 3.0);
    private static double cos60 = Math.cos(Math.PI / 3.0);
    private static double bevelLength = bevelRatio;
    private static double sin30Bevel = sin30 * bevelLength;
    private static double cos30Bevel = cos30 * bevelLength;
    private static double sin60Bevel = sin60 * bevelLength;
    private static double cos60Bevel = cos60 * bevelLength;
    /**
     * Twelve three-point triangles, twelve two-point segments and twelve three-point polylines
     * used by drawPiece, in pixels relative to a cell's top-left once refreshMetrics has built and
     * scaled them.
     */
    private double[][] vertexX;
    private double[][] vertexY;
    private double[][] segmentX;
    private double[][] segmentY;
    private double[][] arcX;
    private double[][] arcY;
    /**
     * These values match the literal style codes drawCells stores in its dirs array and
     * drawHexEdges switches on: 1 skips the edge, 2 plain line, 3 border, 4 wall.
     */
    private static final int EDGE_NONE = 1;
    private static final int EDGE_LINE = 2;
    private static final int EDGE_BORDER = 3;
    private static final int EDGE_WALL = 4;
    /**
     * Compared with a cell's selection state in drawCells' colour switches; any other value takes
     * the default fill.
     */
    private static final int SELECTED = 1;
    private static final int MARKED = 2;
    private static final int UNSELECTED = 3;

    public BoardPanel(Puzzle puzzle, ColorScheme scheme) {
        this.setDoubleBuffered(true);
        this.toolkit = this.getToolkit();
        this.listeners = new EventListenerList();
        this.puzzle = puzzle;
        this.prevRows = puzzle.getHeight();
        this.prevCols = puzzle.getWidth();
        // rows and cols must be set before setTheme, because refreshMetrics uses them for the
        // preferred size.
        this.rows = puzzle.getHeight();
        this.cols = puzzle.getWidth();
        this.cells = puzzle.getCells();
        this.origin = new Point(0, 0);
        // The geometry arrays must exist before setTheme, since refreshMetrics fills them through
        // buildHexGeometry.
        this.vertexX = new double[12][];
        this.vertexY = new double[12][];
        this.segmentX = new double[12][];
        this.segmentY = new double[12][];
        this.arcX = new double[12][];
        this.arcY = new double[12][];
        for (int i = 0; i < 12; ++i) {
            this.vertexX[i] = new double[3];
            this.segmentX[i] = new double[2];
            this.arcX[i] = new double[3];
            this.vertexY[i] = new double[3];
            this.segmentY[i] = new double[2];
            this.arcY[i] = new double[3];
        }
        setTheme(scheme);
        // Width is both margins plus one hex width per column plus half a hex for the shifted odd
        // rows; height is both margins plus 1.5·hexSize per row plus the last 0.5·hexSize. Margin
        // 5, hexSize 25, 4 columns, 3 rows give 204 by 135.
        this.setPreferredSize(new Dimension((int) (this.margin * 2 + this.cols * this.hexSize * 2.0
                * cos30F + cos30F * this.hexSize), (int) (this.margin * 2 + this.rows * 1.5
                * this.hexSize + 0.5 * this.hexSize)));
        this.addMouseListener(this);
        this.addMouseMotionListener(this);
    }

    /**
     * Each step scales by 1.5, so zooming in twice from 1.0 gives 1.5 then 2.25 and zooming out
     * once gives about 0.667; the new zoom is returned.
     */
    public double zoom(boolean zoomIn) {
        double d;
        if (zoomIn)
            d = this.scaleValue((float) (this.scale * 1.5));
        else
            d = this.scaleValue((float) (this.scale / 1.5));
        return d;
    }

    /**
     * Stores the zoom in the theme, where refreshMetrics reads it back to rebuild every size; the
     * argument is returned unchanged.
     */
    public float scaleValue(float f) {
        this.theme.setZoom(f);
        refreshMetrics();
        return f;
    }

    /**
     * Builds the direction triangles and the strokes leading to them in unit-hex coordinates, with
     * hexSize 1 and the origin at the top-left of the hex's box; refreshMetrics then scales them
     * to pixels.
     */
    private void buildHexGeometry() {
        // Triangles 0 to 5 have their base through the origin and their apex bevelLength away,
        // pointing upper-right, right, lower-right, lower-left, left and upper-left; triangle 1,
        // for instance, is (0, -0.2), (0.2, 0), (0, 0.2).
        this.vertexX[0][0] = -1.0 * cos30Bevel;
        this.vertexX[0][1] = cos60Bevel;
        this.vertexX[0][2] = cos30Bevel;
        this.vertexY[0][0] = -1.0 * sin30Bevel;
        this.vertexY[0][1] = -1.0 * sin60Bevel;
        this.vertexY[0][2] = sin30Bevel;
        this.vertexX[1][0] = 0.0;
        this.vertexX[1][1] = bevelLength;
        this.vertexX[1][2] = 0.0;
        this.vertexY[1][0] = -1.0 * bevelLength;
        this.vertexY[1][1] = 0.0;
        this.vertexY[1][2] = bevelLength;
        this.vertexX[2][0] = cos30Bevel;
        this.vertexX[2][1] = cos60Bevel;
        this.vertexX[2][2] = -1.0 * cos30Bevel;
        this.vertexY[2][0] = -1.0 * sin30Bevel;
        this.vertexY[2][1] = sin60Bevel;
        this.vertexY[2][2] = sin30Bevel;
        this.vertexX[3][0] = cos30Bevel;
        this.vertexX[3][1] = -1.0 * cos60Bevel;
        this.vertexX[3][2] = -1.0 * cos30Bevel;
        this.vertexY[3][0] = sin30Bevel;
        this.vertexY[3][1] = sin60Bevel;
        this.vertexY[3][2] = -1.0 * sin30Bevel;
        this.vertexX[4][0] = 0.0;
        this.vertexX[4][1] = -1.0 * bevelLength;
        this.vertexX[4][2] = 0.0;
        this.vertexY[4][0] = bevelLength;
        this.vertexY[4][1] = 0.0;
        this.vertexY[4][2] = -1.0 * bevelLength;
        this.vertexX[5][0] = -1.0 * cos30Bevel;
        this.vertexX[5][1] = -1.0 * cos60Bevel;
        this.vertexX[5][2] = cos30Bevel;
        this.vertexY[5][0] = sin30Bevel;
        this.vertexY[5][1] = -1.0 * sin60Bevel;
        this.vertexY[5][2] = -1.0 * sin30Bevel;
        // Triangles 6 to 11 start as copies of 0 to 5 with the same directions; only their anchor
        // points differ below.
        for (int i = 0; i < 6; ++i) {
            for (int j = 0; j < 3; ++j) {
                this.vertexX[i + 6][j] = this.vertexX[i][j];
                this.vertexY[i + 6][j] = this.vertexY[i][j];
            }

        }

        // Thirty scratch points, first relative to the hex centre in units of hexSize, then moved
        // to box coordinates.
        double[][] points = new double[30][];
        for (int i = 0; i < 30; ++i) {
            points[i] = new double[2];
        }

        // With bevelRatio 0.2 this is sqrt(0.3² + 0.75), about 0.917.
        double radius = Math.sqrt((0.5 - bevelRatio) * (0.5 - bevelRatio) + cos30F * cos30F);
        double radiusCos = radius * Math.cos(Math.acos(cos30F / radius) + Math.PI / 3D);
        double radiusSin = radius * Math.sin(Math.acos(cos30F / radius) + Math.PI / 3D);
        double innerCos60 = cos30F * (1.0 - bevelRatio) * cos60;
        double innerSin60 = cos30F * (1.0 - bevelRatio) * sin60;
        double innerSin30 = sin30 * (1.0 - bevelRatio);
        double innerCos30 = cos30 * (1.0 - bevelRatio);
        double outerCos60 = cos30F * cos60;
        double outerSin60 = cos30F * sin60;
        points[0][0] = -1.0 * radiusCos;
        points[0][1] = radius * radiusSin;
        points[1][0] = -1.0 * cos30F;
        points[1][1] = 0.5 - bevelRatio;
        points[2][0] = -1.0 * radius * Math.cos(Math.PI / 3D - Math.acos(cos30F / radius));
        points[2][1] = -1.0 * radius * Math.sin(Math.PI / 3D - Math.acos(cos30F / radius));
        points[3][0] = radius * radiusCos;
        points[3][1] = -1.0 * radius * radiusSin;
        points[4][0] = cos30F;
        points[4][1] = bevelRatio - 0.5;
        points[5][0] = radius * Math.cos(Math.PI / 3D - Math.acos(cos30F / radius));
        points[5][1] = radius * Math.sin(Math.PI / 3D - Math.acos(cos30F / radius));
        points[6][0] = -1.0 * radius * Math.cos(Math.PI / 3D - Math.acos(cos30F / radius));
        points[6][1] = radius * Math.sin(Math.PI / 3D - Math.acos(cos30F / radius));
        points[7][0] = -1.0 * cos30F;
        points[7][1] = bevelRatio - 0.5;
        points[8][0] = -1.0 * radius * radiusCos;
        points[8][1] = -1.0 * radius * radiusSin;
        points[9][0] = radius * Math.cos(Math.PI / 3D - Math.acos(cos30F / radius));
        points[9][1] = -1.0 * radius * Math.sin(Math.PI / 3D - Math.acos(cos30F / radius));
        points[10][0] = cos30F;
        points[10][1] = 0.5 - bevelRatio;
        points[11][0] = radius * radiusCos;
        points[11][1] = radius * radiusSin;
        // Points 12 to 17 lie 0.8·cos30 from the centre toward the lower-right, lower-left, left,
        // upper-left, upper-right and right edge midpoints.
        points[12][0] = innerCos60;
        points[12][1] = innerSin60;
        points[13][0] = -1.0 * innerCos60;
        points[13][1] = innerSin60;
        points[14][0] = cos30F * (bevelRatio - 1.0);
        points[14][1] = 0.0;
        points[15][0] = -1.0 * innerCos60;
        points[15][1] = -1.0 * innerSin60;
        points[16][0] = innerCos60;
        points[16][1] = -1.0 * innerSin60;
        points[17][0] = cos30F * (1.0 - bevelRatio);
        points[17][1] = 0.0;
        // Points 18 to 23 lie 0.8 from the centre toward the lower-right, bottom, lower-left,
        // upper-left, top and upper-right vertices.
        points[18][0] = innerCos30;
        points[18][1] = innerSin30;
        points[19][0] = 0.0;
        points[19][1] = 1.0 - bevelRatio;
        points[20][0] = -1.0 * innerCos30;
        points[20][1] = innerSin30;
        points[21][0] = -1.0 * innerCos30;
        points[21][1] = -1.0 * innerSin30;
        points[22][0] = 0.0;
        points[22][1] = bevelRatio - 1.0;
        points[23][0] = innerCos30;
        points[23][1] = -1.0 * innerSin30;
        // Points 24 to 29 are the edge midpoints at distance cos30: lower-left, left, upper-left,
        // upper-right, right, lower-right.
        points[24][0] = -1.0 * outerCos60;
        points[24][1] = outerSin60;
        points[25][0] = -1.0F * cos30F;
        points[25][1] = 0.0;
        points[26][0] = -1.0 * outerCos60;
        points[26][1] = -1.0 * outerSin60;
        points[27][0] = outerCos60;
        points[27][1] = -1.0 * outerSin60;
        points[28][0] = cos30F;
        points[28][1] = 0.0;
        points[29][0] = outerCos60;
        points[29][1] = outerSin60;
        // These four take their final values here, built from the inner vertex points and the
        // right-edge point; 3 and 0 mirror 8 and 11 across the vertical axis.
        points[8][0] = points[23][0] - points[4][0];
        points[8][1] = points[23][1] - (points[4][1] - points[22][1]);
        points[3][0] = -1.0 * points[8][0];
        points[3][1] = points[8][1];
        points[11][0] = points[20][0] + points[4][0];
        points[11][1] = points[20][1] + (points[4][1] - points[22][1]);
        points[0][0] = -1.0 * points[11][0];
        points[0][1] = points[11][1];
        // The hex centre is at (cos30, 1) in the unit box, so this moves every point into box
        // coordinates; the translations below carry the triangles along with them.
        for (int i = 0; i < 30; ++i) {
            points[i][0] = points[i][0] + cos30F;
            points[i][1] = points[i][1] + 1.0;
        }

        // Segments and polylines 0 to 5 start at points 0 to 5 and those numbered 6 to 11 at
        // points 6 to 11; their other points are set below.
        for (int i = 0; i < 6; ++i) {
            this.segmentX[i][0] = points[i][0];
            this.segmentY[i][0] = points[i][1];
            this.segmentX[i][1] = points[i + 12][0];
            this.segmentY[i][1] = points[i + 12][1];
            this.segmentX[i + 6][0] = points[i + 6][0];
            this.segmentY[i + 6][0] = points[i + 6][1];
            this.arcX[i][0] = points[i][0];
            this.arcY[i][0] = points[i][1];
            this.arcX[i][1] = points[i + 18][0];
            this.arcY[i][1] = points[i + 18][1];
            this.arcX[i + 6][0] = points[i + 6][0];
            this.arcY[i + 6][0] = points[i + 6][1];
        }

        for (int i = 0; i < 4; ++i) {
            this.segmentX[i + 6][1] = points[i + 14][0];
            this.segmentY[i + 6][1] = points[i + 14][1];
            this.arcX[1 + i][2] = points[12 + i][0];
            this.arcY[1 + i][2] = points[12 + i][1];
        }

        this.segmentX[10][1] = points[12][0];
        this.segmentY[10][1] = points[12][1];
        this.segmentX[11][1] = points[13][0];
        this.segmentY[11][1] = points[13][1];
        this.arcX[0][2] = points[17][0];
        this.arcY[0][2] = points[17][1];
        this.arcX[5][2] = points[16][0];
        this.arcY[5][2] = points[16][1];
        this.arcX[10][1] = points[19][0];
        this.arcY[10][1] = points[19][1];
        this.arcX[11][1] = points[20][0];
        this.arcY[11][1] = points[20][1];
        for (int i = 0; i < 3; ++i) {
            this.arcX[i + 6][1] = points[i + 21][0];
            this.arcY[i + 6][1] = points[i + 21][1];
            this.arcX[i + 6][2] = points[i + 15][0];
            this.arcY[i + 6][2] = points[i + 15][1];
            this.arcX[i + 9][2] = points[i + 12][0];
            this.arcY[i + 9][2] = points[i + 12][1];
        }

        this.arcX[9][1] = points[18][0];
        this.arcY[9][1] = points[18][1];
        // Triangle i for i from 0 to 5 is anchored on the edge midpoint opposite its direction, so
        // triangle 1, pointing right, sits on the left edge's midpoint.
        for (int i = 0; i < 6; ++i) {
            for (int j = 0; j < 3; ++j) {
                this.vertexX[i][j] += points[24 + i][0];
                this.vertexY[i][j] += points[24 + i][1];
            }

        }

        // Triangles 6 to 10 go to points 13 to 17 and triangle 11 to point 12, again opposite
        // their directions but inset by bevelRatio toward the centre.
        for (int i = 0; i < 5; ++i) {
            for (int j = 0; j < 3; ++j) {
                this.vertexX[i + 6][j] += points[13 + i][0];
                this.vertexY[i + 6][j] += points[13 + i][1];
            }

        }

        for (int i = 0; i < 3; ++i) {
            this.vertexX[11][i] += points[12][0];
            this.vertexY[11][i] += points[12][1];
        }

        // Ties chosen stroke ends to corners of the inner triangles, so those strokes end exactly
        // on the triangle drawn with them.
        this.segmentX[0][1] = this.vertexX[11][2];
        this.segmentY[0][1] = this.vertexY[11][2];
        this.segmentX[1][1] = this.vertexX[6][2];
        this.segmentY[1][1] = this.vertexY[6][2];
        this.segmentX[9][1] = this.vertexX[10][0];
        this.segmentY[9][1] = this.vertexY[10][0];
        this.segmentX[10][1] = this.vertexX[11][0];
        this.segmentY[10][1] = this.vertexY[11][0];
        this.segmentX[5][1] = this.vertexX[10][2];
        this.segmentY[5][1] = this.vertexY[10][2];
        this.segmentX[11][1] = this.vertexX[6][0];
        this.segmentY[11][1] = this.vertexY[6][0];
        this.arcX[0][2] = this.vertexX[10][2];
        this.arcY[0][2] = this.vertexY[10][2];
        this.arcX[1][2] = this.vertexX[11][2];
        this.arcY[1][2] = this.vertexY[11][2];
        this.arcX[2][2] = this.vertexX[6][2];
        this.arcY[2][2] = this.vertexY[6][2];
        this.arcX[8][2] = this.vertexX[10][0];
        this.arcY[8][2] = this.vertexY[10][0];
        this.arcX[9][2] = this.vertexX[11][0];
        this.arcY[9][2] = this.vertexY[11][0];
        this.arcX[10][2] = this.vertexX[6][0];
        this.arcY[10][2] = this.vertexY[6][0];
    }

    /**
     * Multiplies every unit coordinate by hexSize in place, so 0.2 becomes 5.0 at hexSize 25.
     */
    public void scaleGeometry() {
        for (int i = 0; i < 12; ++i) {
            for (int j = 0; j < 3; ++j) {
                this.vertexX[i][j] *= this.hexSize;
                this.arcX[i][j] *= this.hexSize;
                this.vertexY[i][j] *= this.hexSize;
                this.arcY[i][j] *= this.hexSize;
            }

            for (int k = 0; k < 2; ++k) {
                this.segmentX[i][k] *= this.hexSize;
                this.segmentY[i][k] *= this.hexSize;
            }

        }

    }

    /**
     * AWT reports the first click of a double click with count 1, so a double click first selects
     * through handleSingleClick and then runs handleDoubleClick; counts of 3 and up take the
     * single-click path.
     */
    public void mouseClicked(MouseEvent ev) {
    	if (ev.getClickCount() == 2)
    		this.handleDoubleClick(ev.getPoint());
    	
    	else 
    		this.handleSingleClick(ev.getPoint());
    }

    /**
     * On every drag event the selection is cleared and rebuilt from the cell under the press point
     * to the cell under the pointer; row comes first, taken from the y of each returned point.
     */
    public void mouseDragged(MouseEvent ev) {
        if (this.controller == null) {
            return;
        } else {
            Point startPoint = this.pointToCell(this.pressPoint);
            Point endPoint = this.pointToCell(ev.getPoint());
            this.controller.clearSelection();
            this.controller.selectRange((int) startPoint.getY(), (int) startPoint.getX(),
                    (int) endPoint.getY(), (int) endPoint.getX());
            this.updateUI();
            return;
        }
    }

    public void mouseMoved(MouseEvent event) {
    }

    public void mousePressed(MouseEvent ev) {
        this.pressPoint = ev.getPoint();
    }

    public void mouseReleased(MouseEvent event) {
        this.pressPoint = null;
    }

    public void mouseEntered(MouseEvent event) {
    }

    public void mouseExited(MouseEvent event) {
    }

    /**
     * Only the clip rectangle is rendered: the buffer has the clip's size, drawCells shifts all
     * coordinates by the clip origin, and the image is copied back at that origin; toolkit.sync
     * flushes the drawing to the screen.
     */
    public void paint(Graphics graphics) {
        Graphics2D context = null;
        Rectangle area = graphics.getClipBounds();
        // A clip of a new size needs a new image, and the new one is marked for a single clear.
        if (this.buffer == null || this.bufferWidth != area.width || this.bufferHeight != area.height) {
            this.buffer = new BufferedImage(area.width, area.height, BufferedImage.TYPE_INT_ARGB);
            this.bufferWidth = area.width;
            this.bufferHeight = area.height;
            this.bufferDirty = true;
        }
        context = createBufferGraphics(area.width, area.height, this.buffer);
        drawCells(area, context);
        context.dispose();
        Graphics2D graphics2d = null;
        if (this.buffer != null) {
            graphics.drawImage(this.buffer, area.x, area.y, null);
            this.toolkit.sync();
        }
    }

    /**
     * Paints in three passes over all cells, so later passes draw over fills of neighbouring
     * hexes: fills first, then edges and direction pieces, then text. Each pass computes the same
     * top-left for a cell and skips cells outside the clip.
     */
    public void drawCells(Rectangle rectangle, Graphics2D g) {
        Graphics2D graphics2d = null;
        int dirs[] = new int[6];
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, this.antialiasHint);
        g.setRenderingHint(RenderingHints.KEY_RENDERING, this.renderHint);
        // The whole clip is painted white, then a theme-coloured rectangle of cols·cellSize by
        // rows·cellSize at the margin.
        g.setColor(Color.white);
        g.fillRect(0, 0, rectangle.width, rectangle.height);
        g.setPaint(this.theme.letterBackground1Color);
        g.fillRect(this.margin - rectangle.x, this.margin - rectangle.y, this.cols * this.cellSize,
                this.rows * this.cellSize);
        if (this.cells == null)
            return;
       for (int row = 0; row < this.rows; ++row) {
            for (int col = 0; col < this.cols; ++col) {
                // Columns are one hex width apart and odd rows shift right by half of it. With
                // hexSize 25, margin 5 and clip origin 0, row 1 column 2 starts at px 86 + 5 + 21
                // = 112 and py 37 + 5 = 42.
                int px = (int) ((float) (col) * cos30F * 2.0F * this.hexSize) - rectangle.x
                        + this.margin + (int) ((row % 2) != 0 ? cos30F * this.hexSize : 0.0);
                int py = (int) (row * 1.5 * this.hexSize) - rectangle.y + this.margin;
                // Skips hexes wholly outside the clip, with 2·cellSize of slack past the top-left
                // and cellSize past the bottom-right, enough for a hex about 1.73·hexSize wide and
                // 2·hexSize tall.
                if (px + 2 * this.cellSize < 0 || py + 2 * this.cellSize < 0 || px > rectangle.width + this.cellSize
                        || py > rectangle.height + this.cellSize)
                    continue;
                Color bgColor;
                
                // Fill color depends on the cell state (UNSET, 4, 16, 2, or anything else) combined
                // with the selection state: SELECTED, MARKED, or else the default.
                if (this.cells[row][col].getState() == CellConstants.UNSET) {
                    switch (this.cells[row][col].getSelectionState()) {
                    case SELECTED:
                        bgColor = slate;
                        break;

                    case MARKED:
                        bgColor = lavender;
                        break;

                    default:
                        bgColor = darkGray;
                        break;
                    }
                } else if (this.cells[row][col].getState() == 4) {
                    switch (this.cells[row][col].getSelectionState()) {
                    case SELECTED:
                        bgColor = iceBlue;
                        break;
    
                    case MARKED:
                        bgColor = mistGray;
                        break;
    
                    default:
                        bgColor = snowWhite;
                        break;
                    }
                } else if (this.cells[row][col].getState() == 16) {
                    switch (this.cells[row][col].getSelectionState()) {
                    case SELECTED:
                        bgColor = tealGreen;
                        break;

                    case MARKED:
                        bgColor = sageGray;
                        break;

                    default:
                        bgColor = mossGreen;
                        break;
                    }
                } else if (this.cells[row][col].getState() == 2) {
                    switch (this.cells[row][col].getSelectionState()) {
                    case SELECTED:
                        bgColor = darkNavy.brighter();
                        break;

                    case MARKED:
                        bgColor = darkSlate;
                        break;

                    default:
                        bgColor = blackColor;
                        break;
                    }
                } else {
                    switch (this.cells[row][col].getSelectionState()) {
                    case SELECTED:
                        bgColor = paleBlue;
                        break;
    
                    case MARKED:
                        bgColor = silverGray;
                        break;
    
                    default:
                        bgColor = white;
                        break;
                    }
                }
                fillHex(px, py, bgColor, g);
            }
        }

        for (int row = 0; row < this.rows; ++row) {
            for (int col = 0; col < this.cols; ++col) {
                int px = (int) ((float) (col) * cos30F * 2.0F * this.hexSize) - rectangle.x
                        + this.margin + (int) ((row % 2) != 0 ? cos30F * this.hexSize : 0.0);
                int py = (int) (row * 1.5 * this.hexSize) - rectangle.y + this.margin;
                if (px + 2 * this.cellSize < 0 || py + 2 * this.cellSize < 0 || px > rectangle.width + this.cellSize
                        || py > rectangle.height + this.cellSize)
                    continue;
                // dirs holds one style code per edge and starts each cell at 1, meaning the edge
                // is not drawn.
                for (int i = 0; i < 6; ++i)
                    dirs[i] = 1;

                // Edges facing outside the grid get code 3. Even rows start at the left edge, so
                // their lower-left and upper-left edges also face outside in column 0; odd rows
                // are shifted right, so in the last column their upper-right and lower-right edges
                // do.
                if (row == 0) {
                    dirs[0] = 3;
                    dirs[5] = 3;
                }
                if (row == this.rows - 1) {
                    dirs[2] = 3;
                    dirs[3] = 3;
                }
                if (col == 0) {
                    dirs[4] = 3;
                    if ((row % 2) == 0) {
                        dirs[3] = 3;
                        dirs[5] = 3;
                    }
                }
                if (col == this.cols - 1) {
                    dirs[1] = 3;
                    if ((row % 2) != 0) {
                        dirs[0] = 3;
                        dirs[2] = 3;
                    }
                }
                // Only edges 1, 2 and 3 come from the cell's side bits 1, 2 and 4, giving wall or
                // plain line. Edges 0, 4 and 5 coincide with edges 3, 1 and 2 of neighbours, so
                // each inner edge is drawn once. Cell (0, 0) of a 3 by 4 grid gets border on 0, 3,
                // 4 and 5 and reads bits only for edges 1 and 2.
                if (dirs[1] != 3)
                    dirs[1] = this.cells[row][col].hasSides(1) ? 4 : 2;
                if (dirs[2] != 3)
                    dirs[2] = this.cells[row][col].hasSides(2) ? 4 : 2;
                if (dirs[3] != 3)
                    dirs[3] = this.cells[row][col].hasSides(4) ? 4 : 2;
                drawHexEdges(px, py, dirs, g);
                // A state-4 cell with a piece code draws its piece into a neighbouring hex, chosen
                // by which block of five the code falls in.
                if (this.cells[row][col].matchesState(4)) {
                    int piece = this.cells[row][col].getNumberAcross();
                    if (piece != CellConstants.UNSET) {
                        int bx = col;
                        int by = row;
                        // Codes 1-5 pick the upper-right neighbour, 6-10 right, 11-15 lower-right,
                        // 16-20 lower-left, 21-25 left, 26-30 upper-left; any other code leaves
                        // the cell itself. Piece 3 in row 1 column 3 lands in row 0 column 4, and
                        // in row 2 column 3 in row 1 column 3.
                        switch (piece) {
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                            by = row - 1;
                            bx = col + (row % 2);
                            break;

                        case 6:
                        case 7:
                        case 8:
                        case 9:
                        case 10:
                            bx = col + 1;
                            break;

                        case 11:
                        case 12:
                        case 13:
                        case 14:
                        case 15:
                            by = row + 1;
                            bx = col + (row % 2);
                            break;

                        case 16:
                        case 17:
                        case 18:
                        case 19:
                        case 20:
                            by = row + 1;
                            bx = col + ((row % 2) == 0 ? -1 : 0);
                            break;

                        case 21:
                        case 22:
                        case 23:
                        case 24:
                        case 25:
                            bx = col - 1;
                            break;

                        case 26:
                        case 27:
                        case 28:
                        case 29:
                        case 30:
                            by = row - 1;
                            bx = col + ((row % 2) == 0 ? -1 : 0);
                            break;
                        }

                        // The x offset uses the target row's parity; in Java -1 % 2 is -1, so a
                        // target row of -1 also gets the odd-row shift.
                        drawPiece((int) ((float) (bx) * cos30F * 2.0F * this.hexSize) - rectangle.x
                                + this.margin + (int) ((by % 2) != 0 ? cos30F * this.hexSize : 0.0),
                                (int) (by * 1.5 * this.hexSize) - rectangle.y + this.margin, this.cells[row][col]
                                        .getNumberAcross(), g);
                    }
                }
            }
        }

        // Text comes last so it lies over every fill, edge and piece.
        for (int row = 0; row < this.rows; ++row) {
            for (int col = 0; col < this.cols; ++col) {
                int px = (int) ((float) (col) * cos30F * 2.0F * this.hexSize) - rectangle.x
                        + this.margin + (int) ((row % 2) != 0 ? cos30F * this.hexSize : 0.0);
                int py = (int) (row * 1.5 * this.hexSize) - rectangle.y + this.margin;
                if (px + 2 * this.cellSize < 0 || py + 2 * this.cellSize < 0 || px > rectangle.width + this.cellSize
                        || py > rectangle.height + this.cellSize)
                    continue;
                // A state-4 cell shows its note split at line breaks, or the two-line placeholder
                // when the note is null.
                if (this.cells[row][col].matchesState(4)) {
                    if (this.cells[row][col].getNote() == null)
                        drawMultilineText("Clue\nField", px, py, this.cells[row][col].getSelectionState(), g);
                    
                    else if (this.cells[row][col].getNote() != null)
                        drawMultilineText(this.cells[row][col].getNote(), px, py, this.cells[row][col]
                                        .getSelectionState(), g);
                    else
                        this.drawWrappedText(this.cells[row][col].getNote(), px, py, this.cells[row][col]
                                .getSelectionState(), g);
                } else if (this.cells[row][col].matchesState(1)) {
                    // A state-1 cell shows its letter in upper case, its clue number when side bit
                    // 8 is set and its colour index as a badge when bit 16 is set.
                    if (this.charInfoVisible && this.cells[row][col].getLetter() != null)
                        this.drawCenteredText(this.cells[row][col].getLetter().toUpperCase(), px, py, g);
                    if (this.cells[row][col].hasSides(8))
                        this.drawNumber(this.cells[row][col].getClueIndex(), px, py, g);
                    if (this.cells[row][col].hasSides(16))
                        this.drawBadge(this.cells[row][col].getColorIndex() + "", px, py, g);
                }
            }
        }
    }

    /**
     * Draws one direction piece into the hex whose top-left is (x, y). Codes 1, 6, 11, 16, 21 and
     * 26 draw only outer triangle 0 to 5; each other code draws a straight segment (stroke type 1)
     * or a two-part polyline (type 2) plus one inner triangle, e.g. code 7 draws segment 7 and
     * triangle 8. Codes outside 1 to 30 draw triangle 0 only.
     */
    public void drawPiece(int x, int y, int piece, Graphics2D g) {
        GeneralPath triPath = new GeneralPath(GeneralPath.WIND_EVEN_ODD, 3);
        g.setPaint(this.theme.lineColor);
        g.setStroke(this.lineStroke);
        int strokeType = 0;
        int strokeIndex = 0;
        int triIndex = 0;
        switch (piece) {
        case 1:
            triIndex = 0;
            break;

        case 2:
            strokeType = 1;
            strokeIndex = 6;
            triIndex = 7;
            break;

        case 3:
            strokeType = 1;
            strokeIndex = 0;
            triIndex = 11;
            break;

        case 4:
            strokeType = 2;
            strokeIndex = 6;
            triIndex = 8;
            break;

        case 5:
            strokeType = 2;
            triIndex = 10;
            strokeIndex = 0;
            break;

        case 6:
            triIndex = 1;
            break;

        case 7:
            strokeType = 1;
            strokeIndex = 7;
            triIndex = 8;
            break;

        case 8:
            strokeType = 1;
            strokeIndex = 1;
            triIndex = 6;
            break;

        case 9:
            strokeType = 2;
            strokeIndex = 7;
            triIndex = 9;
            break;

        case 10:
            strokeType = 2;
            strokeIndex = 1;
            triIndex = 11;
            break;

        case 11:
            triIndex = 2;
            break;

        case 12:
            strokeType = 1;
            strokeIndex = 8;
            triIndex = 9;
            break;

        case 13:
            strokeType = 1;
            strokeIndex = 2;
            triIndex = 7;
            break;

        case 14:
            strokeType = 2;
            strokeIndex = 8;
            triIndex = 10;
            break;

        case 15:
            strokeType = 2;
            strokeIndex = 2;
            triIndex = 6;
            break;

        case 16:
            triIndex = 3;
            break;

        case 17:
            strokeType = 1;
            strokeIndex = 9;
            triIndex = 10;
            break;

        case 18:
            strokeType = 1;
            strokeIndex = 3;
            triIndex = 8;
            break;

        case 19:
            strokeType = 2;
            strokeIndex = 9;
            triIndex = 11;
            break;

        case 20:
            strokeType = 2;
            strokeIndex = 3;
            triIndex = 7;
            break;

        case 21:
            triIndex = 4;
            break;

        case 22:
            strokeType = 1;
            strokeIndex = 10;
            triIndex = 11;
            break;

        case 23:
            strokeType = 1;
            strokeIndex = 4;
            triIndex = 9;
            break;

        case 24:
            strokeType = 2;
            strokeIndex = 10;
            triIndex = 6;
            break;

        case 25:
            strokeType = 2;
            strokeIndex = 4;
            triIndex = 8;
            break;

        case 26:
            triIndex = 5;
            break;

        case 27:
            strokeType = 1;
            strokeIndex = 11;
            triIndex = 6;
            break;

        case 28:
            strokeType = 1;
            strokeIndex = 5;
            triIndex = 10;
            break;

        case 29:
            strokeType = 2;
            strokeIndex = 11;
            triIndex = 7;
            break;

        case 30:
            strokeType = 2;
            strokeIndex = 5;
            triIndex = 9;
            break;
        }
        if (strokeType == 1)
            g.drawLine((int) ((double) x + this.segmentX[strokeIndex][0]), (int) ((double) y + this.segmentY[strokeIndex][0]),
                    (int) ((double) x + this.segmentX[strokeIndex][1]), (int) ((double) y + this.segmentY[strokeIndex][1]));
        else if (strokeType == 2) {
            g.drawLine((int) ((double) x + this.arcX[strokeIndex][0]), (int) ((double) y + this.arcY[strokeIndex][0]), (int) ((double) x + this.arcX[strokeIndex][1]),
                    (int) ((double) y + this.arcY[strokeIndex][1]));
            g.drawLine((int) ((double) x + this.arcX[strokeIndex][1]), (int) ((double) y + this.arcY[strokeIndex][1]), (int) ((double) x + this.arcX[strokeIndex][2]),
                    (int) ((double) y + this.arcY[strokeIndex][2]));
        }
        // Triangle corners are truncated to whole pixels before the path is filled with the line
        // colour.
        triPath.moveTo((int) ((double) x + this.vertexX[triIndex][0]), (int) ((double) y + this.vertexY[triIndex][0]));
        for (int j = 1; j < 3; ++j)
            triPath.lineTo((int) ((double) x + this.vertexX[triIndex][j]), (int) ((double) y + this.vertexY[triIndex][j]));

        g.fill(triPath);
        triPath = null;
    }

    /**
     * Centres the text in the hex box: x offset is half of hex width minus text width, and the
     * baseline works out to y + hexSize + (ascent - descent) / 2, so hexSize 25, ascent 12 and
     * descent 3 put it at y + 29.
     */
    private void drawCenteredText(String text, int x, int y, Graphics2D g) {
        Graphics2D graphics2d = null;
        graphics2d = g; 
        graphics2d.setFont(this.letterFont);
        FontMetrics fontmetrics = graphics2d.getFontMetrics();
        graphics2d.setPaint(this.theme.letterForeground1Color);
        graphics2d.drawString(text, (int) ((double) x + ((2.0F * cos30F * this.hexSize) - (float) fontmetrics.stringWidth(text)) / 2D),
                (int) ((double) y + 2D * this.hexSize - (2D * this.hexSize - (double) fontmetrics.getAscent() + (double) fontmetrics.getDescent())
                        / 2D));
    }

    /**
     * Draws the number near the left of the hex: x is shifted by 0.1·hexSize and the top of the
     * text sits 0.5·hexSize below the hex top, so at hexSize 25 that is x + 2 and y + 12 + ascent.
     */
    private void drawNumber(int value, int x, int y, Graphics2D g) {
        String s = Integer.toString(value);
        Graphics2D graphics2d = null;
        graphics2d = g;
        graphics2d.setPaint(this.numberColor);
        graphics2d.setFont(this.valueFont);
        FontMetrics fontmetrics = graphics2d.getFontMetrics();
        graphics2d.drawString(s, (int) ((double) x + this.hexSize * 0.10000000000000001D), (int) ((double) y + this.hexSize * 0.5D + (double) fontmetrics.getAscent()));
    }

    /**
     * Draws an open circle covering 300 degrees from 5 degrees, with diameter 1.5·cos30·hexSize
     * (32 pixels at hexSize 25), and puts the text right-aligned to the hex width at baseline y +
     * 1.5·hexSize.
     */
    private void drawBadge(String text, int x, int y, Graphics2D g) {
        g.setPaint(this.focusColor);
        g.setStroke(this.lineStroke);
        g.drawArc((int) ((double) x + this.hexSize * (double) cos30F * 0.27000000000000002D),
                (int) ((double) y + this.hexSize * (1.0D - 0.69999999999999996D * (double) cos30F)), (int) (this.hexSize * 1.5D * (double) cos30F),
                (int) (this.hexSize * 1.5D * (double) cos30F), 5, 300);
        g.setFont(this.smallFont);
        FontMetrics fontmetrics = g.getFontMetrics();
        g.drawString(text, x + ((int) (2D * this.hexSize * (double) cos30F) - fontmetrics.stringWidth(text)),
                y + (int) (1.5D * this.hexSize));
    }

    public void drawGrid(Rectangle rectangle, Graphics2D g) {
        Graphics2D graphics2d = null;
        if (this.cells == null) {
            return;
        }
        for (int x = 0; x < this.rows; ++x) {
            for (int y = 0; y < this.cols; ++y) {
                this.fillHex(y * 3 * cos30F * this.hexSize, x * 2 * this.hexSize + this.hexSize,
                        Color.blue, g);
                this.fillHex(y * 4 * cos30F * this.hexSize, 1.5 * this.hexSize,
                        Color.blue, g);
            }
        }
        for (int x = 0; x < this.rows; ++x) {
            for (int y = 0; y < this.cols; ++y) {
                drawHexOutline(x, y, g);
            }
        }
        for (int x = 0; x < this.rows; ++x) {
            for (int y = 0; y < this.cols; ++y) { 
            }
        }
        for (int x = 0; x < this.rows; ++x) {
            for (int y = 0; y < this.cols; ++y) {
            }
        }
    }

    /**
     * Arguments go straight to the puzzle in the same order.
     */
    public Cell cellAt(int i, int j) {
        return this.puzzle.getCell(i, j);
    }

    /**
     * The listener is also kept for a controller set later, since setController passes this field
     * on, so the two setters may be called in either order.
     */
    public void setActionListener(ActionListener actionlistener) {
        this.actionListener = actionlistener;
        if (this.controller != null)
            this.controller.setSelectionListener(actionlistener);
    }

    /**
     * The editor must not be null. Its change events reach stateChanged, and it receives the
     * panel's key events, which need keyboard focus on the panel.
     */
    public void setController(GridEditor editor) {
        this.controller = editor;
        editor.setSelectionListener(this.actionListener);
        editor.addChangeListener(this);
        this.addKeyListener(editor);
    }

    /**
     * Every size, font and palette colour is recomputed from the stored theme, and the zoom set
     * through scaleValue is kept on this stored theme.
     */
    public void setTheme(ColorScheme colorscheme) {
        this.theme = (ColorScheme) colorscheme.clone();
        refreshMetrics();
    }

    /**
     * updateUI reinstalls the look-and-feel delegate, which revalidates and repaints the panel.
     */
    public void stateChanged(ChangeEvent changeevent) {
        this.updateUI();
    }

    /**
     * The clear happens only for a fresh image; drawCells paints the whole clip afterwards in any
     * case.
     */
    private Graphics2D createBufferGraphics(int width, int height, BufferedImage image) {
        Graphics2D graphics2d = image.createGraphics();
        graphics2d.setBackground(this.getBackground());
        graphics2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, this.antialiasHint);
        graphics2d.setRenderingHint(RenderingHints.KEY_RENDERING, this.renderHint);
        if (this.bufferDirty) {
            graphics2d.clearRect(0, 0, width, height);
            this.bufferDirty = false;
        }
        return graphics2d;
    }

    /**
     * Button values below MouseEvent.NOBUTTON, as the -1 handleDoubleClick sends, cycle the cell
     * state; zero and up toggle a wall with that value. Without a controller nothing happens.
     */
    private void notifyTap(int row, int column, int btn) {
        if (btn < MouseEvent.NOBUTTON) {
            if (this.controller != null)
                this.controller.cycleCellState(row, column);
        } else if (this.controller != null) {
            this.controller.toggleWall(row, column, btn);
        }
    }

    // signed distance from the point to the hex edge running from vertex side to vertex side + 1
    private double signedDistance(double originX, double originY, double pointX, double pointY, int side) {
        // a and b are the edge's end vertices in pixels, b at vertex side and a at the next vertex
        // clockwise.
        double ax = originX + (double) hexXs[(side + 1) % 6] * this.hexSize;
        double ay = originY + (double) hexYs[(side + 1) % 6] * this.hexSize;
        double bx = originX + (double) hexXs[side] * this.hexSize;
        double by = originY + (double) hexYs[side] * this.hexSize;
        double px = pointX;
        double py = pointY;
        double t = (bx - px) / (ax - bx);
        double cx = bx + t * (ax - bx);
        double cy = by + t * (ay - by);
        // With screen y pointing down this cross product is negative for points inside the hex and
        // positive beyond the edge. For the centre of a hex with hexSize 25 and side 0 the result
        // is -21.65, the apothem cos30·25.
        double cross = (px - bx) * (ay - by) - (py - by) * (ax - bx);
        double s = Math.sqrt(cross * cross / ((ax - bx) * (ax - bx) + (ay - by) * (ay - by)));
        if (cross < 0)
            return -1.0 * s;
        else
            return s;
        
    }

    // maps a pixel position to (col, row) and records the nearest edge and its distance
    private Point pointToCell(Point point) {
        // Each call overwrites edgeIndex and edgeDistance, so readers must call it right before
        // use.
        this.edgeIndex = -1;
        this.edgeDistance = 0.0;
        double px = point.getX();
        double py = point.getY();

        double rx = px - (double) this.margin;
        double ry = py - (double) this.margin;
        int row;
        int col;
        // Rows repeat every 1.5·hexSize. In the top 0.5·hexSize of a band the point may belong to
        // this row or the previous one, whose lower edges reach down into it; below that the hex's
        // sides are vertical.
        double rawRow = ry / (1.5 * this.hexSize);
        double flooredRow = Math.floor(rawRow);
        if (((rawRow - flooredRow) * 1.5 * this.hexSize) < (0.5 * this.hexSize)) {
            row = (int) flooredRow;
            if ((row % 2) != 0)
                col = (int) Math.floor((rx - (double) cos30F * this.hexSize) / (2F * cos30F * this.hexSize));
            else
                col = (int) Math.floor(rx / (2F * cos30F * this.hexSize));
            double cx = ((int) ((float) (col) * cos30F * 2.0F * this.hexSize) + this.margin) + (int) ((row % 2) != 0 ? cos30F * this.hexSize : 0.0);
            double cy = ((int) ((double) row * 1.5 * this.hexSize) + this.margin);
            // The point is tested against the upper-right edge when it is right of the hex centre
            // and the upper-left edge otherwise.
            int side = cx + (double) cos30F * this.hexSize <= px ? 0 : 5;
            double dist = signedDistance(cx, cy, px, py, side);
            this.edgeIndex = side;
            this.edgeDistance = Math.abs(dist);
            // The candidate in the row above is tested against its lower-right or lower-left edge.
            int prevRow = row - 1;
            int prevCol;
            if ((prevRow % 2) != 0)
                prevCol = (int) Math.floor((rx - (double) cos30F * this.hexSize) / (2F * cos30F * this.hexSize));
            else
                prevCol = (int) Math.floor(rx / (2F * cos30F * this.hexSize));

            double prevX = ((int) ((float) (prevCol) * cos30F * 2.0F * this.hexSize) + this.margin) + (int) ((prevRow % 2) != 0 ? cos30F * this.hexSize : 0.0);
            double prevY = ((int) ((double) prevRow * (3D / 2D) * this.hexSize) + this.margin);
            int prevSide = prevX + (double) cos30F * this.hexSize <= px ? 2 : 3;
            double prevDist = signedDistance(prevX, prevY, px, py, prevSide);
            // Signed distance is negative inside a hex, so a point above this row's top edge
            // scores higher here than against the row above's bottom edge and goes to the row
            // above.
            if (dist > prevDist) {
                row = prevRow;
                col = prevCol;
                this.edgeIndex = prevSide;
                this.edgeDistance = Math.abs(prevDist);
            }
        } else {
            // In the straight-sided part, only the column is needed, and the nearer side is the
            // left edge 4 or the right edge 1 by horizontal distance. With margin 5 and hexSize
            // 25, point (50, 40) falls in row 0 column 1 (cell x 48), left edge, distance 2.
            row = (int) flooredRow;
            if ((row % 2) != 0)
                rx -= (double) cos30F * this.hexSize;
            col = (int) Math.floor(rx / (2F * cos30F * this.hexSize));
            double cellX = ((int) ((float) (col) * cos30F * 2.0F * this.hexSize) + this.margin) + (int) ((row % 2) != 0 ? cos30F * this.hexSize : 0.0);
            if ((px - cellX) < (double) cos30F * this.hexSize) {
                this.edgeDistance = px - cellX;
                this.edgeIndex = 4;
            } else {
                this.edgeDistance = (cellX + 2F * cos30F * this.hexSize) - px;
                this.edgeIndex = 1;
            }
        }
        // Points in the top or left margin give -1, which is passed on to the controller as is.
        if (px < (double) this.margin)
            col = -1;
        if (py < (double) this.margin)
            row = -1;
        return new Point(col, row);
    }

    private int hitIndex(Point point) {
        return 0;
    }

    /**
     * Within clickTolerance of an edge the edge is toggled, otherwise the cell state cycles. The
     * point (50, 40) from the pointToCell example is 2 pixels from the left edge, under 3, so side
     * 4 of row 0 column 1 is toggled.
     */
    private void handleDoubleClick(Point point) {
        Point cell = this.pointToCell(point);
        if (this.edgeDistance < this.clickTolerance)
            this.controller.toggleSideBetween(cell.y, cell.x, this.edgeIndex);
        else
            this.notifyTap(cell.y, cell.x, -1);
    }

    /**
     * Outlines one hex with the line colour and stroke, x and y being the top-left of its box.
     */
    private void drawHexOutline(int x, int y, Graphics2D g) {
        GeneralPath hexPath = new GeneralPath(GeneralPath.WIND_EVEN_ODD, hexXs.length);
        g.setPaint(this.theme.lineColor);
        g.setStroke(this.lineStroke);
        hexPath.moveTo((float) (x + (double) hexXs[0] * this.hexSize),
                (float) ((double) y + (double) hexYs[0] * this.hexSize));
        for (int i = 1; i < hexXs.length; ++i) {
            hexPath.lineTo((float) (x + (double) hexXs[i] * this.hexSize),
                    (float) ((double) y + (double) hexYs[i] * this.hexSize));
        }

        hexPath.closePath();
        g.draw(hexPath);
        hexPath = null;
    }

    /**
     * Bits 1, 2 and 4 of flags draw edges 1, 2 and 3, the same right, lower-right and lower-left
     * edges drawCells reads from side bits 1, 2 and 4.
     */
    private void drawDashedEdges(int x, int y, int flags, Graphics2D g) {
        g.setPaint(this.theme.lineColor);
        g.setStroke(this.thinStroke);
        if ((flags & 1) == 1) {
            g.drawLine((int) ((double) x + (double) hexXs[1] * this.hexSize),
                    (int) ((double) y + (double) hexYs[1] * this.hexSize),
                    (int) ((double) x + (double) hexXs[2] * this.hexSize),
                    (int) ((double) y + (double) hexYs[2] * this.hexSize));
        }
        if ((flags & 2) == 2) {
            g.drawLine((int) ((double) x + (double) hexXs[2] * this.hexSize),
                    (int) ((double) y + (double) hexYs[2] * this.hexSize),
                    (int) ((double) x + (double) hexXs[3] * this.hexSize),
                    (int) ((double) y + (double) hexYs[3] * this.hexSize));
        }
        if ((flags & 4) == 4) {
            g.drawLine((int) ((double) x + (double) hexXs[3] * this.hexSize),
                    (int) ((double) y + (double) hexYs[3] * this.hexSize),
                    (int) ((double) x + (double) hexXs[4] * this.hexSize),
                    (int) ((double) y + (double) hexYs[4] * this.hexSize));
        }
    }

    /**
     * For each of the six edges, code 1 skips the edge; 2, 3 and 4 set the line colour with the
     * normal, border or wall stroke before drawing; other codes draw with whatever paint and
     * stroke are current.
     */
    private void drawHexEdges(int x, int y, int styles[], Graphics2D g) {
        for (int i = 0; i < 6; ++i) {
            switch (styles[i]) {
            default:
                break;

            case 1:
                continue;

            case 2:
                g.setPaint(this.theme.lineColor);
                g.setStroke(this.lineStroke);
                break;

            case 3:
                g.setPaint(this.theme.lineColor);
                g.setStroke(this.highlightStroke);
                break;

            case 4:
                g.setPaint(this.theme.lineColor);
                g.setStroke(this.thinStroke);
                break;
            }
            g.drawLine(
                (int) ((double) x + (double) hexXs[i] * this.hexSize), 
                (int) ((double) y + (double) hexYs[i] * this.hexSize),
                (int) ((double) x + (double) hexXs[(i + 1) % 6] * this.hexSize),
                (int) ((double) y + (double) hexYs[(i + 1) % 6] * this.hexSize));
        }

    }

    /**
     * Coordinates stay as float in the path, so fills are not rounded to whole pixels.
     */
    private void fillHex(double x, double y, Color color, Graphics2D g) {
        GeneralPath hexPath = new GeneralPath(GeneralPath.WIND_EVEN_ODD, hexXs.length);
        g.setPaint(color);
        hexPath.moveTo((float) (x + (double) hexXs[0] * this.hexSize),
                (float) (y + (double) hexYs[0] * this.hexSize));
        for (int i = 1; i < hexXs.length; ++i) {
            hexPath.lineTo(
                (float) (x + (double) hexXs[i] * this.hexSize),
                (float) (y + (double) hexYs[i] * this.hexSize));
        }
        
        hexPath.closePath();
        g.fill(hexPath);
        hexPath = null;
    }

    private void handleSingleClick(Point point) {
        if (this.controller == null)
            return;
        if (this.cells == null)
            return;

        int px = (int) point.getX();
        int py = (int) point.getY();
        if (px >= this.margin && py >= this.margin && px <= this.margin + this.cols * this.cellSize
                && py <= this.margin + this.rows * this.cellSize) {
            int col = (px - this.margin - (px - this.margin) % this.cellSize) / this.cellSize;
            int row = (py - this.margin - (py - this.margin) % this.cellSize) / this.cellSize;
        }
        // The selected cell comes from pointToCell, row first, and may carry -1 for a click in the
        // margin.
        Point cell = this.pointToCell(point);
        this.controller.selectCell((int) cell.getY(), (int) cell.getX());
    }

    /**
     * Shrinks the font one point at a time until the text's width times line height, divided by
     * 0.8·cellSize, is below 0.8·cellSize, or until 15 lines would fit in cellSize. Lines are
     * drawn centred in a cellSize box, using the metrics of the final font.
     */
    private void drawWrappedText(String s, int px, int py, int state, Graphics2D g) {
        boolean doFit = false;
        FontMetrics metrics = null;
        Graphics2D graphics2d = null;
        graphics2d = g;
        graphics2d.setFont(this.clueFont);
        Font font = graphics2d.getFont();
        Vector lines = new Vector();
        int fontSize = font.getSize();
        do {
            if (doFit == true)
                break;
            metrics = graphics2d.getFontMetrics();
            if (((metrics.stringWidth(s) * metrics.getHeight()) / (0.80000000000000004D * this.cellSize)) < (0.80000000000000004D * this.cellSize)
                    || metrics.getHeight() * 15 < this.cellSize) {
                doFit = true;
                continue;
            }
            graphics2d.setFont(new Font(this.fontName, this.fontStyle, --fontSize));
        } while (true);
        // Each line taken is the shortest prefix whose width reaches 0.8·cellSize, trimmed;
        // whatever is left once it fits goes in the last line.
        String remaining = s;
        while (metrics.stringWidth(remaining) > this.cellSize * 0.80000000000000004D) {
            String line = "";
            int idx = 1;
            while (metrics.stringWidth(line) < this.cellSize * 0.80000000000000004D)
                line = remaining.substring(0, idx++);
            lines.add(remaining.substring(0, idx - 1).trim());
            remaining = remaining.substring(idx - 1).trim();
        }
        lines.add(remaining);
        int lineHeight = metrics.getHeight();
        // The block is centred vertically in cellSize, with integer division before conversion to
        // float.
        float baseline = (this.cellSize - lineHeight * lines.size()) / 2;
        // Selection states 2 and 1 both use the second clue foreground; any other state uses the
        // first.
        if (state == 2)
            graphics2d.setPaint(this.theme.clueForeground2Color);
        else if (state == 1)
            graphics2d.setPaint(this.theme.clueForeground2Color);
        else
            graphics2d.setPaint(this.theme.clueForeground1Color);
        for (int k = 0; k < lines.size(); ++k)
            graphics2d.drawString((String) lines.elementAt(k), px + (cellSize - metrics.stringWidth((String) lines.elementAt(k))) / 2, py + baseline + lineHeight * (k + 1) - 2F);

    }

    /**
     * Splits the text at line breaks and draws each line centred across the hex width, with the
     * block centred in the hex height and lines spaced by the font ascent.
     */
    private void drawMultilineText(String t, int px, int py, int type, Graphics2D g) {
        int maxWidth = 0;
        Graphics2D graphics2d = null;
        Vector lines = new Vector();
        graphics2d = g;
        graphics2d.setFont(this.clueFont);
        FontMetrics fm = graphics2d.getFontMetrics();
        String remaining = t;
        int newlinePos;
        // Splitting stops at a line break at index 0, so such a break and all text after it stay
        // in the last line.
        while ((newlinePos = remaining.indexOf("\n")) > 0) {
            String line = remaining.substring(0, newlinePos);
            lines.add(line);
            remaining = remaining.substring(newlinePos + 1);
            if (maxWidth < fm.stringWidth(line))
                maxWidth = fm.stringWidth(line);
        }
        lines.add(remaining);
        if (maxWidth < fm.stringWidth(remaining))
            maxWidth = fm.stringWidth(remaining);
        int lineHeight = fm.getAscent();
        // For two lines with ascent 10 and hexSize 25 the offset is (50 - 20) / 2 = 15, putting
        // baselines at py + 23 and py + 33.
        double baseline = (2D * this.hexSize - lineHeight * lines.size()) / 2D;
        // State 2 uses the second clue foreground, 1 the third, anything else the first.
        if (type == 2)
            graphics2d.setPaint(this.theme.clueForeground2Color);
        else if (type == 1)
            graphics2d.setPaint(this.theme.clueForeground3Color);
        else
            graphics2d.setPaint(this.theme.clueForeground1Color);
        for (int k = 0; k < lines.size(); ++k)
            graphics2d.drawString((String) lines.elementAt(k), px + (int) (hexSize * 2D * (double) cos30F - fm.stringWidth((String) lines.elementAt(k))) / 2, (int) ((double) py + baseline + lineHeight * (k + 1) - 2D));

    }

    private double estimateWidth(String s, String otherText, int i, int j, int k, boolean flag, double d, Graphics2D graphics2d) {
        double linewidth = 0.0D;
        return linewidth;
    }

    /**
     * Recomputes every zoom-dependent size, stroke, font and color from the theme, then rebuilds
     * the hex geometry. buildHexGeometry must run before scaleGeometry: scaling multiplies the
     * stored arrays in place, so scaling twice without a rebuild would compound the zoom. Example:
     * cell width 45 at zoom 1.0 gives hexSize 25.0 and cellSize 25.
     */
    private void refreshMetrics() {
        this.scale = this.theme.getZoom();
        this.strokeWidth = (int) ((double) this.theme.getGridWidth() * this.scale);
        this.highlightStrokeWidth = (int) ((double) this.theme.getFrameWidth() * this.scale);
        // cellSize truncates the same quotient that hexSize keeps exactly, so zoom 1.5 with cell
        // width 45 gives 37 and 37.5.
        this.cellSize = (int) ((double) this.theme.getCellWidth() * this.scale / 1.8);
        this.hexSize = ((double) this.theme.getCellWidth() * this.scale) / 1.8;
        this.margin = (int) ((double) this.theme.getMargin() * this.scale);
        this.lineStroke = new BasicStroke(this.strokeWidth, BasicStroke.CAP_ROUND, BasicStroke.JOIN_MITER);
        this.thinStroke = new BasicStroke((int) (this.hexSize * 0.20000000000000001D), BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER);
        this.highlightStroke = new BasicStroke(this.highlightStrokeWidth, BasicStroke.CAP_ROUND, BasicStroke.JOIN_MITER);
        // Theme fonts are resized by zoom, while smallFont and valueFont are sized at half of
        // hexSize instead.
        this.clueFont = this.theme.getClueFont().deriveFont((float) ((double) this.theme.getClueFont().getSize() * this.scale));
        this.letterFont = this.theme.getLetterFont().deriveFont((float) ((double) this.theme.getLetterFont().getSize() * this.scale));
        this.smallFont = new Font(this.fontName, this.fontStyle, (int) (this.hexSize * 0.5D));
        this.valueFont = new Font(this.fontName, this.fontStyle, (int) (this.hexSize * 0.5D));
        // Only these three palette fields follow the theme, so the state-4 fills change with it
        // and the other states' fills do not.
        snowWhite = this.theme.getClueBackground1Color();
        iceBlue = this.theme.getClueBackground2Color();
        mistGray = this.theme.getClueBackground3Color();
        bgColor = this.theme.getClueForeground1Color();
        highlightColor = this.theme.getClueForeground2Color();
        shadowColor = this.theme.getClueForeground3Color();
        lineNumberColor = this.theme.getLetterForeground1Color();
        markColor = this.theme.getLetterForeground2Color();
        numberColor = this.theme.getLetterForeground1Color();
        focusColor = this.lineNumberColor;
        hoverColor = this.theme.getLetterForeground3Color();
        this.antialiasHint = this.theme.isAntialiasing() ? RenderingHints.VALUE_ANTIALIAS_ON
                : RenderingHints.VALUE_ANTIALIAS_OFF;
        buildHexGeometry();
        scaleGeometry();
        // Margin and hexSize have just changed with the zoom, so the preferred size is recomputed
        // with the constructor's formula.
        this.setPreferredSize(new Dimension((int) (this.margin * 2 + this.cols * this.hexSize * 2.0
                * cos30F + cos30F * this.hexSize), (int) (this.margin * 2 + this.rows * 1.5
                * this.hexSize + 0.5 * this.hexSize)));
        // Triggers a revalidate and a repaint so the new sizes show at once.
        updateUI();
    }
}
