/*
 * Displays an interactive crossword applet. init reads parameters for sizes, colors, labels,
 * images and a license check, then loadPuzzle reads a binary puzzle file into a grid of Cell
 * objects, and linkClue marks the letter cells that each clue's word covers. Each update draws
 * into an off-screen buffer; the first one calls computeLayout, which needs that buffer's Graphics
 * for font metrics, and adjustDimensions rebuilds everything that depends on cellSize. Mouse and
 * key handlers change the selection, moveDirection and grid offsets, and the overridden repaint
 * clamps every scroll position before requesting a redraw. Painting reads each cell's drawOrder,
 * which moveToCell sets to mark the current word.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.io.BufferedInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Vector;

public class CrosswordApplet extends Applet {

	/**
	 * Arrow codes 1 to 20 are stored in a clue cell's acrossDirection and downDirection.
	 * moveToCell and linkClue map each code to a one-step move (1-3 right, 4-6 down, 7-9 left,
	 * 10-12 up, 13-20 diagonal) and a word direction, and drawArrow maps each code to point
	 * indices. arrowNone (0) is also compared against Cell.type in handleGridClick.
	 */
	private static final int arrowNone = 0;
	private static final int arrowKind1 = 1;
	private static final int arrowKind2 = 2;
	private static final int arrowKind3 = 3;
	private static final int arrowKind4 = 4;
	private static final int arrowKind5 = 5;
	private static final int arrowKind6 = 6;
	private static final int arrowKind7 = 7;
	private static final int arrowKind8 = 8;
	private static final int arrowKind9 = 9;
	private static final int arrowKind10 = 10;
	private static final int arrowKind11 = 11;
	private static final int arrowKind12 = 12;
	private static final int arrowKind13 = 13;
	private static final int arrowKind14 = 14;
	private static final int arrowKind15 = 15;
	private static final int arrowKind16 = 16;
	private static final int arrowKind17 = 17;
	private static final int arrowKind18 = 18;
	private static final int arrowKind19 = 19;
	private static final int arrowKind20 = 20;
	/**
	 * Values of Cell.type as read from the puzzle file: 1 is a letter cell, 3 is a clue cell with
	 * one clue and one arrow, and 4 is a clue cell split between two clues. Cells of type 2 and 5
	 * are filled with fixed colors and cannot be selected by a click. The cellCode constants share
	 * the values 1 to 5 and are compared against the same type field elsewhere.
	 */
	private static final int tileKind1 = 1;
	private static final int tileKind2 = 2;
	private static final int tileKind3 = 3;
	private static final int tileKind4 = 4;
	private static final int tileKind5 = 5;
	/**
	 * Bits of Cell.flags: 1 and 2 draw bars on the bottom and right edges and end a column or row
	 * word in linkClue; 4 means the cell carries a number, 8 a solution index, and 16 and 32 mean
	 * corner arrow codes follow in the file.
	 */
	private static final int flagBit1 = 1;
	private static final int flagBit2 = 2;
	private static final int flagBit4 = 4;
	private static final int flagBit8 = 8;
	private static final int flagBit16 = 16;
	private static final int flagBit32 = 32;
	/**
	 * Corner arrow codes 1 to 24 are read into acrossCircle and downCircle and drawn by
	 * drawCornerArrow. Codes 1-8 draw a two-segment shaft and codes 9-24 a three-segment one.
	 */
	private static final int cellCode1 = 1;
	private static final int cellCode2 = 2;
	private static final int cellCode3 = 3;
	private static final int cellCode4 = 4;
	private static final int cellCode5 = 5;
	private static final int cellCode6 = 6;
	private static final int cellCode7 = 7;
	private static final int cellCode8 = 8;
	private static final int cellCode9 = 9;
	private static final int cellCode10 = 10;
	private static final int cellCode11 = 11;
	private static final int cellCode12 = 12;
	private static final int cellCode13 = 13;
	private static final int cellCode14 = 14;
	private static final int cellCode15 = 15;
	private static final int cellCode16 = 16;
	private static final int cellCode17 = 17;
	private static final int cellCode18 = 18;
	private static final int cellCode19 = 19;
	private static final int cellCode20 = 20;
	private static final int cellCode21 = 21;
	private static final int cellCode22 = 22;
	private static final int cellCode23 = 23;
	private static final int cellCode24 = 24;
	/**
	 * Values of Cell.drawOrder: moveToCell resets every cell to 90, then sets 91 on each cell of
	 * the current word and 92 on the selected cell. The painting methods pick fill and letter
	 * colors from these values.
	 */
	private static final int cellDirAcross = 90;
	private static final int cellDirDown = 91;
	private static final int cellDirActive = 92;
	/**
	 * Values of clueAlignMode as read by drawClueText. 100, the default, left-aligns the wrapped
	 * lines inside a block that is centered as a whole. 101 centers each line on its own. 102
	 * right-aligns the lines inside the centered block.
	 */
	private static final int cellHiliteA = 100;
	private static final int clueAlignCenterMode = 101;
	private static final int clueAlignRightMode = 102;
	/**
	 * Bits of Cell.cellBits set by linkClue. startBit and endBit mark the first and last cell of a
	 * word that runs along a row; downStartBit and downEndBit do the same for a column. 64 and 128
	 * record membership in a row word and a column word. The same two values double as
	 * moveDirection values, where 64 steps along a row and 128 down a column.
	 */
	private static final int startBit = 4;
	private static final int endBit = 8;
	private static final int downStartBit = 16;
	private static final int downEndBit = 32;
	private static final int dirDownValue = 64;
	private static final int dirAcrossValue = 128;
	private static final int flagBitOne = 1;
	private static final int flagBitTwo = 2;
	private static final int flagBitFive = 5;

	private String signature;
	private String encoding;
	private String puzzleTitle;
	private String puzzleAuthor;
	private String puzzleCopyright;
	private String solutionNote;
	private String puzzleNotes;

	private boolean gridAllocated = false;

	/**
	 * Defaults to the mode that centers the text block and left-aligns the lines in it.
	 */
	private int clueAlignMode = cellHiliteA;
	/**
	 * arrowOffsetX and arrowOffsetY hold four triangle heads of three points each: row 0 points
	 * right, 1 left, 2 up, 3 down. arrowPoints holds 56 anchor points relative to a cell's
	 * top-left corner. buildArrowTables fills all three in pixels for the current cellSize.
	 */
	private double[][] arrowOffsetX;
	private double[][] arrowOffsetY;
	private double[][] arrowPoints;

	/**
	 * The selected cell. moveDirection chooses whether typing and the highlighted word follow the
	 * row (64) or the column (128).
	 */
	private int selCol;
	private int selRow;
	private int moveDirection = dirDownValue;
	/**
	 * Text of the current word's clue, drawn in the top bar by paintContent.
	 */
	private String displayClue = "";
	private String tempText;
	/**
	 * Created once at the applet's size on the first update; offGraphics is fetched from it on
	 * every update.
	 */
	private Image backBuffer;
	/**
	 * Indexed [row][col] and filled by allocateGrid; stays null when loadPuzzle stops early.
	 */
	private Cell[][] cells;

	/**
	 * Row and column of a grid cell whose typed letter is shown in one square of the solution bar.
	 */
	private class CellPosition {
		int row;
		int col;
		int kind;
	}

	/**
	 * One entry of a clue list. row and col name the first letter cell of the word, as set by
	 * linkClue. paintClueList rewrites bounds on every paint, and findClueAt and moveToCell read
	 * bounds to hit-test and to scroll the entry into view.
	 */
	private class ClueEntry {
		String text;
		int number = -1;
		int row;
		int col;
		Rectangle bounds;
	}

	/**
	 * State of one grid square. type, flags and the direction and circle codes come from the file.
	 * letter is the file's solution character, while letterText and penColor hold what the user
	 * typed and with which pen. drawOrder is the highlight state and cellBits the word membership
	 * written by linkClue.
	 */
	private class Cell {
		public int type = 0;
		public int flags = 0;

		public String letter;
		public Object tag;

		public String acrossClue;
		public String downClue;

		public int acrossIndex = -1;
		public int downIndex = -1;
		public int acrossDirection = dirDownValue;
		public int downDirection = dirAcrossValue;
		public int acrossCircle = 0;
		public int downCircle = 0;

		public int drawOrder = 0;
		public int number = 0;
		public int solutionIndex = 0;
		public String letterText;
		public int penColor;
		int spare;
		public int cellBits = 0;

		public Cell() {
		}

		public Cell(int ttx, int tty) {
			type = ttx;
			flags = tty;
		}

		/**
		 * Keeps only the two edge-bar bits, which paintGrid passes to drawEdgeBars; for example,
		 * flags 6 (number flag plus right bar) gives 2.
		 */
		public int directionBits() {
			return flags & (flagBit1 | flagBit2);
		}

		public int getSolutionIndex() {
			return solutionIndex;
		}

		/**
		 * True only when every bit of test is set in flags, so a test with several bits needs all
		 * of them.
		 */
		public boolean hasFlag1(int test) {
			return ((test & flags) == test);
		}

		public boolean hasFlag2(int test) {
			return ((test & flags) == test);
		}

		/**
		 * Sets or clears the given bits without touching the others; loadPuzzle ORs the raw flag
		 * byte in through setFlags2.
		 */
		public void setFlags1(boolean yes, int bits) {
			if (yes) flags |= bits;
			else flags &= ~bits;
		}

		public void setFlags2(boolean yes, int bits) {
			if (yes) flags |= bits;
			else flags &= ~bits;
		}
	}

	/**
	 * Pixel size of one grid square. The "wc" parameter can set it; zoom keeps it between
	 * minCellSize and maxCellSize.
	 */
	private int cellSize = 25;

	/**
	 * Puzzle file location taken from "tccurl"; vendorUrl is built in the same step. helpUrl comes
	 * from "hlpurl" or a fixed default.
	 */
	private URL tccUrl;
	private URL docBase;
	private URL vendorUrl;
	private URL helpUrl;

	/**
	 * Set by computeLayout so that update runs the layout once, on the first paint.
	 */
	private boolean layoutDone = false;

	private Font clueFont;
	private int appWidth, appHeight;
	private Toolkit toolkit;
	private Cursor handCursor, defaultCursor, currentCursor;

	private String appName = "Example Puzzle Viewer";
	private String appVersion = "1.0.3";
	private String copyrightLine = "Copyright \u00A9 2003";
	private String sharewareLine = "This is Shareware, Copyright \u00A9 2003";
	private String vendorName = "Example Vendor";
	private String appTitle = "Example Puzzle Viewer \u00A9 2003";
	private String unregisteredTitle = "Example Puzzle Viewer \u00A9 2003, Unregistered Shareware";

	private String acrossLabel = "Waagrecht";
	private String downLabel = "Senkrecht";
	private String solutionLabel = "L\u00f6sungswort:";
	private String zoomInText = "Ansicht vergr\u00f6ssern";
	private String zoomOutText = "Ansicht verkleinern";
	private String penText = "Kugelschreiber verwenden";
	private String pencilText = "Bleistift verwenden";
	private String infoText = "Informationen";
	private String helpText = "Hilfe";

	private CellPosition[] solutionCells;
	/**
	 * Width of the clue column taken from "wcl". It stays 0 without that parameter, which turns
	 * the clue lists off and lets the grid take the full width.
	 */
	private int clueColumnWidth;
	private int gridPanelWidth;
	private int statusY;

	/**
	 * Grid viewport: full width minus the clue column, between the top bar and the toolbar, minus
	 * the solution bar when shown.
	 */
	private Rectangle gridArea;
	private Rectangle solutionBarArea;
	/**
	 * Screen position of the grid's top-left cell; gridOffsetY includes topBarHeight. Scrolling,
	 * dragging and zooming change only these two values, and repaint clamps them before every
	 * redraw.
	 */
	private int gridOffsetX;
	private int gridOffsetY = 20;
	private boolean showBorder = true;

	/**
	 * Set by adjustDimensions when the grid at the current cellSize does not fit gridArea; each
	 * needed bar takes an 11-pixel strip.
	 */
	private boolean needsHScroll = false;
	private boolean needsVScroll = false;
	private Rectangle acrossArea;
	private Rectangle downArea;

	private Rectangle titleArea;
	private Font labelFont;
	private Rectangle vScrollArea;
	private Rectangle hScrollArea;

	private boolean layoutPending = false;
	private boolean mouseDownActive = false;
	private int pressX, pressY;
	private int lastDragX, lastDragY;
	private Font bigBoldFont;
	private Font bigFont;
	private Font numberFont;
	private Font mediumFont;
	private int strokeWidth = 1;

	private int gridRows;
	private int gridCols;

	/**
	 * Fixed fill colors for cells of types 2, 3 and 5, used instead of the configurable tile
	 * colors.
	 */
	private Color nearBlack = new Color(15, 15, 25);
	private Color shadowGray = new Color(45, 45, 55);
	private Color lightCell = new Color(220, 220, 240);
	private Color mediumCell = new Color(190, 190, 200);
	private Color greenCell = new Color(50, 70, 50);
	private Color greenHighlight = new Color(50, 70, 60);
	private Color slateHighlight = new Color(60, 70, 70);
	/**
	 * ClueEntry objects in the order of the file. Each cell's acrossIndex or downIndex points into
	 * these lists, and the clue panel highlights the entry whose position equals acrossClueIndex
	 * or downClueIndex.
	 */
	private Vector acrossClues;
	private Vector downClues;
	private Font boldFont;
	/**
	 * A list becomes scrollable the first time its content is taller than its area, and stays so.
	 * The total heights come back from paintClueList, and the scroll values are pixel offsets that
	 * repaint clamps.
	 */
	private boolean acrossScrollable = false;
	private boolean downScrollable = false;
	private int acrossTotalHeight;
	private int downTotalHeight;
	private int acrossScrollY;
	private int downScrollY;

	private Graphics offGraphics;
	private FontMetrics metrics;
	/**
	 * Target box for wrapText, set through setWrapSize or directly by paintClueList.
	 */
	private int wrapWidth;
	private int wrapHeight;
	private Font tinyFont;

	private Rectangle sideRect;

	/**
	 * Thumb rectangles that drawScrollbar writes on every paint, so that mouse handlers hit-test
	 * against what was last drawn.
	 */
	private Rectangle acrossThumb = new Rectangle();
	private Rectangle downThumb = new Rectangle();
	private Rectangle vThumb = new Rectangle();
	private Rectangle hThumb = new Rectangle();

	/**
	 * Up to five overlay pictures, each placed and sized in grid cell units given by an "imgpdN"
	 * parameter.
	 */
	private Rectangle[] pictureAreas = new Rectangle[5];

	private Image backgroundImage;
	private Image[] pictureImages = new Image[5];
	private Image zoomInImage;
	private Image zoomOutImage;

	/**
	 * colors is indexed by the static indices below. The counter hands them out in textual order
	 * (bgColorIndex is 0, labelColorIndex 28), so their order must match colorParamNames and
	 * defaultColorHexes position by position.
	 */
	private Color[] colors;
	private static int colorIndexCounter = 0;

	private static int bgColorIndex = colorIndexCounter++;
	private static int textColorIndex = colorIndexCounter++;
	private static int titleBarColorIndex = colorIndexCounter++;
	private static int tileDefaultColorIndex = colorIndexCounter++;
	private static int tileHighlightColorIndex = colorIndexCounter++;
	private static int tileActiveColorIndex = colorIndexCounter++;
	private static int gridBgColorIndex = colorIndexCounter++;
	private static int gridLineColorIndex = colorIndexCounter++;
	private static int arrowColorIndex = colorIndexCounter++;
	private static int numberColorIndex = colorIndexCounter++;
	private static int arcColorIndex = colorIndexCounter++;
	private static int barColorIndex = colorIndexCounter++;
	private static int borderColorIndex = colorIndexCounter++;
	private static int entryColorIndex = colorIndexCounter++;
	private static int mixedColorIndex = colorIndexCounter++;
	private static int scrollTrackColorIndex = colorIndexCounter++;
	private static int scrollHeaderColorIndex = colorIndexCounter++;
	private static int scrollFrameColorIndex = colorIndexCounter++;
	private static int scrollButtonColorIndex = colorIndexCounter++;
	private static int scrollTrimColorIndex = colorIndexCounter++;
	private static int scrollThumbColorIndex = colorIndexCounter++;
	private static int clueTextColorIndex = colorIndexCounter++;
	private static int cellDefaultColorIndex = colorIndexCounter++;
	private static int cellHighlightColorIndex = colorIndexCounter++;
	private static int cellActiveColorIndex = colorIndexCounter++;
	private static int cell2DefaultColorIndex = colorIndexCounter++;
	private static int cell2HighlightColorIndex = colorIndexCounter++;
	private static int cell2ActiveColorIndex = colorIndexCounter++;
	private static int labelColorIndex = colorIndexCounter++;

	/**
	 * Applet parameter name for each color index, in the same order as the indices above.
	 */
	String[] colorParamNames = {
			"cbg",
			"ccat",
			"ccabg",
			"clbg",
			"clbgh1",
			"clbgh2",
			"cpbg",
			"cpf",
			"ca",
			"ccn",
			"csp",
			"cba",
			"cbo",
			"cbl",
			"ccbg",
			"cclbg",
			"cct",
			"cosb",
			"cosbf",
			"cisb",
			"cisbf",
			"cc",
			"cp",
			"cph1",
			"cph2",
			"cpe",
			"cpeh1",
			"cpeh2",
			"ctbt"
	};

	/**
	 * Fallback color for each index, as six hexadecimal digits, used when the matching parameter
	 * is absent or longer than six characters.
	 */
	String[] defaultColorHexes = new String[]{
			"FFFFFF",
			"000000",
			"FFFFFF",
			"FFFFFF",
			"BEBEF0",
			"8C8CC8",
			"AAAAAA",
			"000000",
			"000000",
			"000000",
			"000000",
			"000000",
			"000000",
			"000000",
			"FFFFFF",
			"FFFFFF",
			"000000",
			"FFFFFF",
			"000000",
			"FFFFFF",
			"000000",
			"000000",
			"000000",
			"000000",
			"000000",
			"4F4F4F",
			"000000",
			"000000",
			"000000"
	};

	private boolean swordEnabled;
	private boolean clueListEnabled;

	/**
	 * Pen modes chosen with the toolbar; each typed letter stores the current mode, and
	 * drawCellLetter picks one of two color sets from it.
	 */
	private static final int penDark = 1;
	private static final int penBrightPen = 2;

	private int penMode = penDark;
	private static final int iconSize = 16;
	private static final int topBarHeight = 20;
	private static final int sideMargin = 20;
	private static final int buttonSize = 16;

	/**
	 * Toolbar buttons laid out by computeLayout along the bottom edge; mouseMove and mouseDown
	 * hit-test them.
	 */
	private Rectangle toolbarRect;
	private Rectangle zoomInRect;
	private Rectangle zoomOutRect;
	private Rectangle penRect;
	private Rectangle pencilRect;
	private Rectangle helpRect;
	private Rectangle infoRect;

	/**
	 * True between the first mouseDrag and mouseUp. While it is set, mouseDown keeps dragStartX
	 * and dragStartY, so the drag keeps acting on the region where it began.
	 */
	private boolean dragging = false;
	private int dragStartX, dragStartY;
	private boolean showToolbar = true;
	private Font hoverFont;

	/**
	 * Position of the highlighted entry in each clue list, or -1 when the current word belongs to
	 * the other list.
	 */
	private int acrossClueIndex = -1;
	private int downClueIndex = -1;

	/**
	 * Zoom step: zoom multiplies or divides cellSize by this and truncates, so 25 becomes 30 on
	 * zoom in and 20 on zoom out.
	 */
	private double zoomFactor = 1.2;
	private int hoverX, hoverY;
	private String hoverText;
	private Rectangle hoverRect;

	private int[] pictureX = new int[5];
	private int[] pictureY = new int[5];
	private int[] pictureW = new int[5];
	private int[] pictureH = new int[5];

	private String licenseOwner, licenseWebsite, licenseNumber, licensePin, licenseKey;

	/**
	 * Settings for the license key: keys are written in base 62 in blocks of four characters, and
	 * each block is transformed with the multiplier and modulus in decodeKeyBlocks.
	 */
	private int codeBase = 62;
	private int codeBlock = 4;
	private BigInteger codeMultiplier = new BigInteger("3359523651");
	private BigInteger codeModulus = new BigInteger("4287728581");

	private boolean showSolutionBar = false;
	private boolean helpRequested = false;
	/**
	 * Result of the license check in init. It starts at 2 and stays 2 when parameters are missing
	 * or the check fails. paintContent hides the title only in state 0, the title link works only
	 * outside states 0 and 1, and the about box is drawn whenever the state is 2 or help was
	 * requested.
	 */
	private int licenseState = 2;
	private int solutionCellSize = 25;
	private Font solutionFont;
	private Font solutionNumberFont;
	/**
	 * Bounds that zoom clamps cellSize to.
	 */
	private int maxCellSize = 100;
	private int minCellSize = 12;

	// Maximum number of cells in the solution bar:
	private static final int maxSolutionCells = 32;

	//============================================================
	//  init() -- called once by the browser
	//============================================================
	public void init() {
		String xParam = null; // reused for optional parameter text

		toolkit = this.getToolkit();

		// The five license values are read first; the "licence..." parameters later in init can
		// replace three of them, but only after the check below has run.
		licenseKey = getParameter("lkey");
		licensePin = getParameter("lpnr");
		licenseNumber = getParameter("lknr");
		licenseWebsite = getParameter("lwebsite");
		licenseOwner = getParameter("lowner");

		// The check runs only when all five values are present. The key is decoded into digit
		// text, and it passes when that number minus the pin minus the license number equals the
		// checksum of owner plus website. A NumberFormatException from any BigInteger parse leaves
		// licenseState unchanged.
		if (licenseKey != null &&
				licensePin != null &&
				licenseNumber != null &&
				licenseWebsite != null &&
				licenseOwner != null) {
			try {
				String prime = decodeKeyBlocks(licenseKey).trim();

				if (new BigInteger(prime).
						subtract(new BigInteger(licensePin)).
						subtract(new BigInteger(licenseNumber)).
						compareTo(computeChecksum(licenseOwner + licenseWebsite)) == 0) {
					// With a passing key, one specific license number switches to the shareware
					// texts and state 3. Pin "11" gives state 0 and pin "12" state 1. Any other
					// pin leaves state 2.
					if ("223456789".equals(licenseNumber)) {
						copyrightLine = sharewareLine;
						appTitle = unregisteredTitle;
						licenseState = 3;
					} else if (licensePin.equals("11")) licenseState = 0;
					else if (licensePin.equals("12")) licenseState = 1;
				} else licenseState = 2;
			} catch (NumberFormatException e) {
			}
		}
		tempText = null;
		backBuffer = null;

		docBase = getDocumentBase();

		// A value that is not a number keeps the default cell size of 25.
		xParam = getParameter("wc");
		if (xParam != null) {
			try {
				cellSize = Integer.parseInt(xParam);
			} catch (NumberFormatException e) {
			}
		}

		xParam = getParameter("wcl");
		if (xParam != null) {
			try {
				clueColumnWidth = Integer.parseInt(xParam);
			} catch (NumberFormatException e) {
			}
		}

		clueListEnabled = clueColumnWidth > 0;

		// These flags turn on only for the exact uppercase value "YES".
		swordEnabled = "YES".equals(getParameter("sword"));
		showBorder = "YES".equals(getParameter("pbd"));
		showSolutionBar = "YES".equals(getParameter("solon"));

		xParam = getParameter("soltext");
		if (xParam != null) solutionLabel = xParam;
		xParam = getParameter("zintext");
		if (xParam != null) zoomInText = xParam;
		xParam = getParameter("zouttext");
		if (xParam != null) zoomOutText = xParam;
		xParam = getParameter("pentext");
		if (xParam != null) penText = xParam;
		xParam = getParameter("penciltext");
		if (xParam != null) pencilText = xParam;
		xParam = getParameter("infotext");
		if (xParam != null) infoText = xParam;
		xParam = getParameter("helptext");
		if (xParam != null) helpText = xParam;

		// Each color comes from its parameter through parseHexColor, falling back to the matching
		// default entry when the parameter is missing or too long.
		colors = new Color[defaultColorHexes.length];
		Color theColor;

		for (int i = 0; i < colorParamNames.length; i++) {
			theColor = parseHexColor(getParameter(colorParamNames[i]));
			if (theColor == null) theColor = parseHexColor(defaultColorHexes[i]);
			colors[i] = theColor;
		}

		clueFont = new Font("SansSerif", Font.PLAIN, 12);

		boldFont = new Font("SansSerif", Font.BOLD, 12);

		labelFont = new Font("SansSerif", Font.PLAIN, 12);

		// The solution bar keeps its own fixed square size, so at 25 these fonts are 15 and 10
		// points and do not change with zoom.
		solutionFont = new Font("SansSerif", Font.PLAIN,
				(int) (0.6 * solutionCellSize));
		solutionNumberFont = new Font("SansSerif", Font.PLAIN,
				(int) (0.4 * solutionCellSize));

		handCursor = new Cursor(Cursor.HAND_CURSOR);
		defaultCursor = new Cursor(Cursor.DEFAULT_CURSOR);
		currentCursor = defaultCursor;

		// A value without a colon is treated as relative and resolved against the document base;
		// one with a scheme is used as written.
		String urlText = getParameter("tccurl");
		if (urlText != null) {
			try {
				if (urlText.indexOf(":") < 0) {
					tccUrl = new URL(docBase, urlText);
				} else tccUrl = new URL(urlText);
				vendorUrl = new URL("http://www.vendor.example/");
			} catch (MalformedURLException e) {
			}
		}

		// Without "hlpurl" the help button opens a fixed default address; a relative value is
		// resolved against the document base the same way as the puzzle URL.
		urlText = getParameter("hlpurl");
		if (urlText == null) urlText = "http://www.vendor.example/";
		try {
			if (urlText.indexOf(":") < 0) helpUrl = new URL(docBase, urlText);
			else helpUrl = new URL(urlText);
		} catch (MalformedURLException e) {
		}

		// Image names are resolved against the document base; the two zoom icons use fixed file
		// names.
		backgroundImage = this.getImage(docBase, getParameter("imgbg"));
		zoomInImage = this.getImage(docBase, "zoomin.gif");
		zoomOutImage = this.getImage(docBase, "zoomout.gif");

		for (int i = 0; i < 5; i++) {
			pictureImages[i] = this.getImage(
					docBase,
					getParameter("imgp" + (i + 1)));

			// The "imgpdN" value is "x,y,w,h" in grid cells. A missing or malformed value drops
			// that picture.
			xParam = getParameter("imgpd" + (i + 1));
			// A picture without its placement parameter is dropped, even when its image was found.
			if (xParam == null) pictureImages[i] = null;
			else if (pictureImages[i] != null) {
				try {
					// The value is split on commas into x, y, width and height, so "2,3,4,1"
					// places a picture at column 2, row 3, four cells wide and one high. A missing
					// comma makes substring throw, and that is caught together with number errors.
					String tempParam =
							xParam.substring(0, xParam.indexOf(','));

					xParam = xParam.substring(xParam.indexOf(',') + 1);

					pictureX[i] = Integer.parseInt(tempParam);

					tempParam =
							xParam.substring(0, xParam.indexOf(','));

					xParam = xParam.substring(xParam.indexOf(',') + 1);
					pictureY[i] = Integer.parseInt(tempParam);

					tempParam =
							xParam.substring(0, xParam.indexOf(','));
					xParam = xParam.substring(xParam.indexOf(',') + 1);

					pictureW[i] = Integer.parseInt(tempParam);
					pictureH[i] = Integer.parseInt(xParam);

					// The picture rectangle is created only on a successful parse;
					// adjustDimensions and paintGrid touch it only when the image is still
					// non-null.
					pictureAreas[i] = new Rectangle();
				} catch (RuntimeException e) {
					pictureImages[i] = null;
				}
			}
		}

		xParam = getParameter("across");
		if (xParam != null) acrossLabel = xParam;
		xParam = getParameter("down");
		if (xParam != null) downLabel = xParam;

		xParam = getParameter("licenceowner");
		if (xParam != null) licenseOwner = xParam;
		xParam = getParameter("licencewebsite");
		if (xParam != null) licenseWebsite = xParam;
		xParam = getParameter("licencekey");
		if (xParam != null) licenseKey = xParam;

		// A failed read is only printed; the applet goes on with whatever loadPuzzle had filled in
		// before the failure.
		try {
			loadPuzzle(tccUrl);
		} catch (IOException xx) {
			xx.printStackTrace();
		}

		// Only the arrays are allocated here. buildArrowTables fills them in pixels when the first
		// layout calls adjustDimensions, which must happen before any arrow is drawn.
		arrowOffsetX = new double[4][];
		arrowOffsetY = new double[4][];

		for (int i = 0; i < 4; i++) {
			arrowOffsetX[i] = new double[3];
			arrowOffsetY[i] = new double[3];
		}

		arrowPoints = new double[56][];
		for (int i = 0; i < 56; i++) arrowPoints[i] = new double[2];
	}

	/**
	 * Splits the applet into the top bar, the grid area, the optional solution bar, the clue
	 * column with across and down halves, and the bottom toolbar. For a 600 by 400 applet with a
	 * 200-pixel clue column and no solution bar, the grid area is (0,20,400,360), the across list
	 * starts at y 36 with height 168, and the down list starts at y 232 with height 148. It must
	 * run after offGraphics exists, because the title is measured with its font metrics.
	 */
	private void computeLayout() {
		appHeight = getSize().height;
		appWidth = getSize().width;

		gridPanelWidth = appWidth - clueColumnWidth;
		statusY = appHeight - buttonSize;

		int solextra = showSolutionBar ? solutionCellSize + 6 : 0;
		gridArea = new Rectangle(0,
				topBarHeight,
				appWidth - clueColumnWidth,
				appHeight - topBarHeight
						- sideMargin - solextra);
		solutionBarArea = new Rectangle(
				10,
				gridArea.y + gridArea.height + 3,
				10,
				solutionCellSize);
		sideRect = new Rectangle(
				appWidth - clueColumnWidth,
				topBarHeight,
				clueColumnWidth,
				gridArea.height);

		acrossArea = new Rectangle(
				sideRect.x,
				topBarHeight + iconSize,
				clueColumnWidth,
				gridArea.height / 2 - 12);

		downArea = new Rectangle(
				sideRect.x,
				topBarHeight + 2 * iconSize + gridArea.height / 2,
				clueColumnWidth,
				gridArea.height / 2 - 32);

		// The toolbar strip sits topBarHeight pixels above the bottom edge, and its 16-pixel icons
		// are placed 18 pixels apart at x 2, 20, 38, 56, 74 and 92.
		int textArea = appHeight - topBarHeight - 1;

		toolbarRect = new Rectangle(0, textArea, appWidth - 1, topBarHeight);
		textArea += 2;

		int spacing = 2;
		zoomInRect = new Rectangle(spacing, textArea, iconSize, iconSize);
		spacing += iconSize + 2;
		zoomOutRect = new Rectangle(spacing, textArea, iconSize, iconSize);
		spacing += iconSize + 2;
		penRect = new Rectangle(spacing, textArea, iconSize, iconSize);
		spacing += iconSize + 2;
		pencilRect = new Rectangle(spacing, textArea, iconSize, iconSize);
		spacing += iconSize + 2;
		helpRect = new Rectangle(spacing, textArea, iconSize, iconSize);
		spacing += iconSize + 2;
		infoRect = new Rectangle(spacing, textArea, iconSize, iconSize);

		// The title is right-aligned in the toolbar and centered vertically; the same rectangle is
		// the click and hover target for the vendor link.
		metrics = offGraphics.getFontMetrics(labelFont);
		titleArea = new Rectangle(appWidth -
				metrics.stringWidth(appTitle) - 5,
				toolbarRect.y + (topBarHeight - metrics.getAscent() -
						metrics.getDescent()) / 2,
				metrics.stringWidth(appTitle) + 2,
				metrics.getAscent() + metrics.getDescent());

		// layoutDone is set before adjustDimensions, which reads gridArea, so a later update never
		// repeats the layout.
		layoutDone = true;

		adjustDimensions();

		requestFocus();
	}

	/**
	 * Converts the anchor tables from fractions of a cell into pixels for the current cellSize, so
	 * it must run again after every zoom. Slots that are not assigned stay 0.0; for example,
	 * anchor 0 is (1.0, 0.0), the top-right corner. At cellSize 25, anchor 6 (0.5, 1.0) becomes
	 * (12.5, 25), and every ±0.1 head offset becomes ±2.5 pixels.
	 */
	private void buildArrowTables() {
		double[] tableX = new double[56];

		tableX[0] = 1.0;
		tableX[1] = 1.0;
		tableX[2] = 1.0;
		tableX[3] = 1.0;
		tableX[4] = 1.0;
		tableX[5] = 0.9;
		tableX[6] = 0.5;
		tableX[7] = 0.1;
		tableX[13] = 0.1;
		tableX[14] = 0.5;
		tableX[15] = 0.9;
		tableX[16] = 0.9;
		tableX[17] = 0.9;
		tableX[18] = 0.9;
		tableX[19] = 0.5;
		tableX[20] = 0.1;
		tableX[21] = 0.1;
		tableX[22] = 0.1;
		tableX[23] = 0.5;
		tableX[24] = 1.1;
		tableX[25] = 1.1;
		tableX[26] = 1.2;
		tableX[27] = 1.1;
		tableX[28] = 1.2;
		tableX[29] = 1.1;
		tableX[30] = -0.1;
		tableX[31] = -0.1;
		tableX[32] = -0.2;
		tableX[33] = -0.1;
		tableX[34] = -0.2;
		tableX[35] = -0.1;
		tableX[36] = 0.8;
		tableX[37] = 0.5;
		tableX[38] = 0.2;
		tableX[39] = 0.5;
		tableX[40] = 0.8;
		tableX[41] = 0.9;
		tableX[42] = 0.9;
		tableX[43] = 0.8;
		tableX[44] = 0.2;
		tableX[45] = 0.1;
		tableX[46] = 0.1;
		tableX[47] = 0.2;
		tableX[48] = 0.9;
		tableX[49] = 0.9;
		tableX[50] = 0.6;
		tableX[51] = 0.4;
		tableX[52] = 0.1;
		tableX[53] = 0.1;
		tableX[54] = 0.4;
		tableX[55] = 0.6;

		double[] tableY = new double[56];

		tableY[1] = 0.1;
		tableY[2] = 0.5;
		tableY[3] = 0.9;
		tableY[4] = 1.0;
		tableY[5] = 1.0;
		tableY[6] = 1.0;
		tableY[7] = 1.0;
		tableY[8] = 1.0;
		tableY[9] = 0.9;
		tableY[10] = 0.5;
		tableY[11] = 0.1;
		tableY[16] = 0.1;
		tableY[17] = 0.5;
		tableY[18] = 0.9;
		tableY[19] = 0.9;
		tableY[20] = 0.9;
		tableY[21] = 0.5;
		tableY[22] = 0.1;
		tableY[23] = 0.1;
		tableY[24] = -0.1;
		tableY[25] = -0.2;
		tableY[26] = -0.1;
		tableY[27] = 1.1;
		tableY[28] = 1.1;
		tableY[29] = 1.2;
		tableY[30] = 1.1;
		tableY[31] = 1.2;
		tableY[32] = 1.1;
		tableY[33] = -0.1;
		tableY[34] = -0.1;
		tableY[35] = -0.2;
		tableY[36] = 0.5;
		tableY[37] = 0.8;
		tableY[38] = 0.5;
		tableY[39] = 0.2;
		tableY[40] = 0.1;
		tableY[41] = 0.2;
		tableY[42] = 0.8;
		tableY[43] = 0.9;
		tableY[44] = 0.9;
		tableY[45] = 0.8;
		tableY[46] = 0.2;
		tableY[47] = 0.1;
		tableY[48] = 0.4;
		tableY[49] = 0.6;
		tableY[50] = 0.9;
		tableY[51] = 0.9;
		tableY[52] = 0.6;
		tableY[53] = 0.4;
		tableY[54] = 0.1;
		tableY[55] = 0.1;

		arrowOffsetX[0][0] = 0.0;
		arrowOffsetX[0][1] = 0.1;
		arrowOffsetX[0][2] = 0.0;
		arrowOffsetY[0][0] = -0.1;
		arrowOffsetY[0][1] = 0.0;
		arrowOffsetY[0][2] = 0.1;

		arrowOffsetX[1][0] = 0.0;
		arrowOffsetX[1][1] = -0.1;
		arrowOffsetX[1][2] = 0.0;
		arrowOffsetY[1][0] = 0.1;
		arrowOffsetY[1][1] = 0.0;
		arrowOffsetY[1][2] = -0.1;

		arrowOffsetX[2][0] = -0.1;
		arrowOffsetX[2][1] = 0.0;
		arrowOffsetX[2][2] = 0.1;
		arrowOffsetY[2][0] = 0.0;
		arrowOffsetY[2][1] = -0.1;
		arrowOffsetY[2][2] = 0.0;

		arrowOffsetX[3][0] = 0.1;
		arrowOffsetX[3][1] = 0.0;
		arrowOffsetX[3][2] = -0.1;
		arrowOffsetY[3][0] = 0.0;
		arrowOffsetY[3][1] = 0.1;
		arrowOffsetY[3][2] = 0.0;

		for (int i = 0; i < 4; i++)
			for (int j = 0; j < 3; j++) {
				arrowOffsetX[i][j] *= cellSize;
				arrowOffsetY[i][j] *= cellSize;
			}

		for (int i = 0; i < tableX.length; i++) {
			arrowPoints[i][0] = tableX[i] * cellSize;
			arrowPoints[i][1] = tableY[i] * cellSize;
		}
	}

	private void markLayoutStale() {
		layoutPending = true;
	}

	//---------------------------------------------------------------------------
	//  Adjust all dimensions dependent on the cell size
	//---------------------------------------------------------------------------
	private void adjustDimensions() {
		// At cellSize 25 these give 15-point letter fonts, 10-point number fonts, 5-point clue
		// text and a stroke width of 2.
		bigBoldFont = new Font("SansSerif",
				Font.BOLD,
				(int) (0.6 * cellSize));

		bigFont = new Font("SansSerif",
				Font.PLAIN,
				(int) (0.6 * cellSize));

		numberFont = new Font("SansSerif",
				Font.PLAIN,
				(int) (0.4 * cellSize));

		tinyFont = new Font("SansSerif",
				Font.PLAIN,
				(int) (0.2 * cellSize));

		mediumFont = new Font("SansSerif",
				Font.PLAIN,
				(int) (0.4 * cellSize));

		strokeWidth = (int) (0.1 * cellSize);

		// The grid is centered only along an axis where it fits; otherwise the current offset is
		// kept as the scroll position. For example, a 400-pixel-wide area with 15 columns of 25
		// pixels gives gridOffsetX (400 - 375) / 2 = 12.
		if (gridArea.width > cellSize * gridCols)
			gridOffsetX =
					(gridArea.width - (cellSize * gridCols)) / 2;

		if (gridArea.height > cellSize * gridRows)
			gridOffsetY = topBarHeight +
					(gridArea.height -
							(cellSize * gridRows)) / 2;

		// Pictures cover whole cells minus one pixel, so they sit inside the grid lines.
		for (int i = 0; i < 5; i++) {
			if (pictureImages[i] != null) {
				pictureAreas[i].width = pictureW[i] * cellSize - 1;
				pictureAreas[i].height = pictureH[i] * cellSize - 1;
			}
		}

		buildArrowTables();

		// Adding a bar on one axis takes 11 pixels from the other, so the other axis is checked
		// again against the smaller size. For example, a width that overflows and a 300-pixel
		// height against 12 rows of 25 pixels gives 289 < 300, so both bars are needed.
		needsHScroll = false;
		needsVScroll = false;

		if (gridArea.width < cellSize * gridCols) {
			if ((gridArea.height - 11) < (cellSize * gridRows)) {
				needsHScroll = true;
				needsVScroll = true;
			} else needsHScroll = true;
		} else if (gridArea.height < cellSize * gridRows) {
			if ((gridArea.width - 11) <
					(cellSize * gridCols)) {
				needsHScroll = true;
				needsVScroll = true;
			} else needsVScroll = true;
		}

		// When both bars are shown, each is shortened by 11 pixels, leaving the bottom-right
		// corner square free. Bars that are not needed keep their old rectangles, but needsHScroll
		// and needsVScroll stop them from being used.
		if (needsHScroll && needsVScroll) {
			vScrollArea = new Rectangle(
					gridArea.x + gridArea.width - 11,
					gridArea.y,
					11,
					gridArea.height - 11);
			hScrollArea = new Rectangle(
					gridArea.x,
					gridArea.y + gridArea.height - 11,
					gridArea.width - 11,
					11);
		} else if (needsHScroll) {
			hScrollArea = new Rectangle(
					gridArea.x,
					gridArea.y + gridArea.height - 11,
					gridArea.width - 1,
					11);
		} else if (needsVScroll) {
			vScrollArea = new Rectangle(
					gridArea.x + gridArea.width - 11,
					gridArea.y,
					11,
					gridArea.height - 1);
		}
	}

	//============================================================
	//  getAppletInfo() -- returns a string describing the applet
	//============================================================
	public String getAppletInfo() {
		return appTitle;
	}

	//============================================================
	//  paint() -- displays when the browser calls us
	//============================================================
	public void paint(Graphics g) {
		update(g);
		super.paint(g);
	}

	//============================================================
	// update() -- actual method for drawing our applet
	//============================================================
	public void update(Graphics g) {
		final Rectangle bounds = getBounds();

		if (backBuffer == null) backBuffer = this.createImage(bounds.width, bounds.height);

		offGraphics = backBuffer.getGraphics();

		if (!layoutDone) computeLayout();
		paintContent(bounds);
		if (backBuffer != null) {
			g.drawImage(backBuffer, bounds.x, bounds.y, this);
			toolkit.sync();
		}
	}

	/**
	 * Every redraw request passes through here, so the scroll clamping below applies after any
	 * handler changes an offset. The lower clamp comes after the upper one: when a list is shorter
	 * than its area, the upper clamp goes negative and the lower one then resets the value to 0.
	 */
	public void repaint() {
		//----------------
		//  Adjust scrolls
		//----------------
		if (acrossScrollY + acrossArea.height > acrossTotalHeight)
			acrossScrollY = acrossTotalHeight - acrossArea.height;

		if (acrossScrollY < 0) acrossScrollY = 0;

		if (downScrollY + downArea.height > downTotalHeight)
			downScrollY = downTotalHeight - downArea.height;

		if (downScrollY < 0) downScrollY = 0;

		//---------------
		//  Adjust canvas
		//---------------
		if (needsHScroll && needsVScroll) {
			if ((cellSize * gridRows) +
					gridOffsetY + 11 - topBarHeight <
					gridArea.height)
				gridOffsetY = gridArea.height -
						(cellSize * gridRows) +
						topBarHeight -
						11;

			else if (gridOffsetY > topBarHeight)
				gridOffsetY = topBarHeight;

			if ((cellSize * gridCols) +
					gridOffsetX + 11 <
					gridArea.width)
				gridOffsetX = gridArea.width -
						(cellSize * gridCols) -
						11;

			else if (gridOffsetX > 0)
				gridOffsetX = 0;
		} else if (needsHScroll) {
			if ((cellSize * gridCols) +
					gridOffsetX < gridArea.width)
				gridOffsetX = gridArea.width -
						(cellSize * gridCols);

			else if (gridOffsetX > 0)
				gridOffsetX = 0;

			// With only a horizontal bar, the vertical position is recentered in the height left
			// above the bar.
			gridOffsetY = topBarHeight +
					(gridArea.height -
							(cellSize * gridRows) - 11)
							/ 2;
		} else if (needsVScroll) {
			// With only a vertical bar, the horizontal position is recentered beside it. For
			// example, with a 360-pixel area height, 20 rows of 25 pixels and gridOffsetY -200,
			// the content would end 280 pixels into the area, so gridOffsetY is set to 360 - 500 +
			// 20 = -120, which puts the last row at the bottom.
			gridOffsetX = (gridArea.width - (cellSize * gridCols) - 11) /
					2;
			if ((cellSize * gridRows) +
					gridOffsetY - topBarHeight <
					gridArea.height)
				gridOffsetY = gridArea.height -
						(cellSize * gridRows) +
						topBarHeight;

			else if (gridOffsetY > topBarHeight)
				gridOffsetY = topBarHeight;
		} else {
			// When the grid fits both ways, it is simply centered and any earlier scroll offset is
			// dropped.
			gridOffsetX = (gridArea.width - (cellSize * gridCols)) / 2;
			gridOffsetY = topBarHeight +
					(gridArea.height - (cellSize * gridRows)) / 2;
		}

		super.repaint();
	}

	/**
	 * Both edges count as inside, so a rectangle of width w matches w + 1 pixel columns. A null
	 * rectangle, such as one not yet laid out, never matches.
	 */
	private boolean pointInRect(Rectangle rect, int pntx, int pnty) {
		if (rect == null) return false;
		return pntx >= rect.x &&
				pntx <= rect.x + rect.width &&
				pnty >= rect.y &&
				pnty <= rect.y + rect.height;
	}

	/**
	 * The branch is chosen by where the drag began, not by where the pointer is now. Dragging a
	 * grid thumb moves the content by contentLength × delta / barLength: 30 columns of 25 pixels
	 * on a 389-pixel bar, moved 10 pixels, shifts gridOffsetX by 7500 / 389 = 19. The drag start
	 * follows the thumb so the next event still hits it.
	 */
	public boolean mouseDrag(Event evt, int posx, int posy) {
		if (pointInRect(gridArea, dragStartX, dragStartY)) {
			if (needsHScroll &&
					pointInRect(hScrollArea, dragStartX, dragStartY)) {
				if (pointInRect(hThumb, dragStartX, dragStartY)) {
					gridOffsetX -= (cellSize * gridCols) *
							(posx - lastDragX) /
							hScrollArea.width;

					dragStartX += posx - lastDragX;
				}
			} else if (needsVScroll &&
					pointInRect(vScrollArea, dragStartX, dragStartY)) {
				if (pointInRect(vThumb, dragStartX, dragStartY)) {
					gridOffsetY -= (cellSize * gridRows) *
							(posy - lastDragY) /
							vScrollArea.height;

					dragStartY += posy - lastDragY;
				}
			} else {
				// Dragging inside the grid pans it directly, but only along axes that can scroll,
				// because repaint recenters the others anyway.
				if (needsHScroll) gridOffsetX += posx - lastDragX;
				if (needsVScroll) gridOffsetY += posy - lastDragY;
			}
		} else if (acrossScrollable &&
				pointInRect(acrossArea, dragStartX, dragStartY)) {
			if (pointInRect(acrossThumb, dragStartX, dragStartY)) {
				// The list ratio is divided in integers first, so a 500-pixel list in a 168-pixel
				// area scrolls 2 pixels per pixel dragged. Dragging the text left of the 10-pixel
				// bar moves the list the opposite way, like grabbing the page.
				acrossScrollY +=
						acrossTotalHeight /
								acrossArea.height *
								(posy - lastDragY);
				dragStartY += posy - lastDragY;
			} else if (posx <
					acrossArea.x + acrossArea.width - 10)
				acrossScrollY -= posy - lastDragY;
		} else if (downScrollable &&
				pointInRect(downArea, dragStartX, dragStartY)) {
			if (pointInRect(downThumb, dragStartX, dragStartY)) {
				downScrollY +=
						downTotalHeight /
								downArea.height *
								(posy - lastDragY);
				dragStartY += posy - lastDragY;
			} else if (posx < downArea.x + downArea.width - 10)
				downScrollY -= posy - lastDragY;
		} else if (pointInRect(titleArea, dragStartX, dragStartY)) {
		}

		// The last position is stored so that the next drag event works with the delta since this
		// one.
		dragging = true;
		lastDragX = posx;
		lastDragY = posy;
		repaint();
		return true;
	}

	/**
	 * A hand cursor and a status-bar link are shown over the help button, and over the title
	 * except in license states 0 and 1.
	 */
	public boolean mouseMove(Event event, int x, int y) {
		if ((pointInRect(titleArea, x, y) &&
				licenseState != 1 &&
				licenseState != 0) ||
				pointInRect(helpRect, x, y)) {
			setCursor(handCursor);
			currentCursor = handCursor;
			if (pointInRect(titleArea, x, y))
				getAppletContext().showStatus(vendorUrl.toString());
			else getAppletContext().showStatus(helpUrl.toString());
		} else if (currentCursor != defaultCursor) {
			setCursor(defaultCursor);
			currentCursor = defaultCursor;
		}

		// The tooltip anchor is taken only while no tooltip is active, so the tip stays where the
		// pointer first entered a button instead of following it.
		if (hoverRect == null) {
			hoverX = x;
			hoverY = y;
		}

		if (pointInRect(zoomInRect, x, y)) {
			hoverRect = zoomInRect;
			hoverText = zoomInText;
		} else if (pointInRect(zoomOutRect, x, y)) {
			hoverRect = zoomOutRect;
			hoverText = zoomOutText;
		} else if (pointInRect(penRect, x, y)) {
			hoverRect = penRect;
			hoverText = penText;
		} else if (pointInRect(pencilRect, x, y)) {
			hoverRect = pencilRect;
			hoverText = pencilText;
		} else if (pointInRect(infoRect, x, y)) {
			hoverRect = infoRect;
			hoverText = infoText;
		} else if (pointInRect(helpRect, x, y)) {
			hoverRect = helpRect;
			hoverText = helpText;
		} else hoverRect = null;

		repaint();
		return true;
	}

	/**
	 * While the about box opened by the info button is shown in license state 1 or 3, a click only
	 * closes it. Otherwise the first region that contains the point handles the click, with the
	 * grid checked before the clue lists and the toolbar. Returning false reports the event as not
	 * handled under the old AWT event model.
	 */
	public boolean mouseDown(Event evt, int argx, int argy) {
		if (helpRequested && (licenseState == 1 ||
				licenseState == 3)) {
			helpRequested = false;
		} else if (pointInRect(gridArea, argx, argy)) {
			handleGridClick(argx, argy);
		} else if (pointInRect(acrossArea, argx, argy)) {
			handleClueScrollClick(argx, argy);
		} else if (pointInRect(downArea, argx, argy)) {
			handleClueScrollClick(argx, argy);
		} else if (pointInRect(zoomInRect, argx, argy)) {
			zoom(true);
		} else if (pointInRect(zoomOutRect, argx, argy)) {
			zoom(false);
		} else if (pointInRect(penRect, argx, argy)) {
			penMode = penDark;
		} else if (pointInRect(pencilRect, argx, argy)) {
			penMode = penBrightPen;
		} else if (pointInRect(infoRect, argx, argy)) {
			helpRequested = true;
		} else if (pointInRect(helpRect, argx, argy)) {
			getAppletContext().showDocument(helpUrl, "_blank");
		} else if (pointInRect(titleArea, argx, argy) &&
				licenseState != 0 &&
				licenseState != 1) {
			getAppletContext().showDocument(vendorUrl);
		}

		// The press is recorded for later drag events; the drag start is reset only when no drag
		// is in progress.
		mouseDownActive = true;
		pressX = argx;
		pressY = argy;
		lastDragX = argx;
		lastDragY = argy;

		if (!dragging) {
			dragStartX = argx;
			dragStartY = argy;
		}

		repaint();
		return false;
	}

	public boolean mouseUp(Event event, int xx, int yy) {
		mouseDownActive = false;
		dragging = false;

		return true;
	}

	/**
	 * Clicks on a grid scrollbar step by 20 pixels at the 6-pixel arrow ends or page by the bar
	 * length on the track; any other click selects a cell. Only arrow steps and page moves change
	 * offsets here, and repaint clamps them.
	 */
	private void handleGridClick(int xx, int yy) {
		int selectedRow = -1;
		int selectedColumn = -1;

		if (needsHScroll && pointInRect(hScrollArea, xx, yy)) {
			if (pointInRect(
					new Rectangle(
							hScrollArea.x,
							hScrollArea.y,
							6,
							10),
					xx, yy)) {
				gridOffsetX += 20;
			} else if (pointInRect(
					new Rectangle(
							hScrollArea.x + hScrollArea.width - 6,
							hScrollArea.y,
							6,
							10),
					xx, yy)) {
				gridOffsetX -= 20;
			} else {
				if (hThumb.x > xx) gridOffsetX += hScrollArea.width;
				else if (hThumb.x + hThumb.width < xx) gridOffsetX -= hScrollArea.width;
			}
		} else if (needsVScroll && pointInRect(vScrollArea, xx, yy)) {
			if (pointInRect(
					new Rectangle(
							vScrollArea.x,
							vScrollArea.y,
							10,
							6),
					xx, yy)) {
				gridOffsetY += 20;
			} else if (pointInRect(
					new Rectangle(
							vScrollArea.x,
							vScrollArea.y + vScrollArea.height - 6,
							10,
							6),
					xx, yy)) {
				gridOffsetY -= 20;
			} else {
				if (vThumb.y > yy) gridOffsetY += vScrollArea.height;
				else if (vThumb.y + vThumb.height < yy) gridOffsetY -=
						vScrollArea.height;
			}
		} else {
			// Subtracting the remainder gives floor division for a point inside the grid. With
			// gridOffsetY 20, cellSize 25 and a click at y 83, the row is (63 - 13) / 25 = 2.
			// Points before or past the grid clamp to the first or last row.
			if ((yy >= gridOffsetY) &&
					(yy < gridOffsetY +
							(gridRows * cellSize)))
				selectedRow =
						(yy - gridOffsetY -
								(yy -
										gridOffsetY) %
										cellSize) /
								cellSize;
			else if (yy < gridOffsetY) selectedRow = 0;
			else selectedRow = gridRows - 1;

			if ((xx >= gridOffsetX) &&
					(xx < gridOffsetX +
							(gridCols * cellSize)))
				selectedColumn =
						(xx - gridOffsetX -
								(xx -
										gridOffsetX) %
										cellSize) /
								cellSize;
			else if (xx < gridOffsetX) selectedColumn = 0;
			else selectedColumn = gridCols - 1;

			// Clicking the already selected cell again switches between row and column words.
			if (selCol == selectedColumn &&
					selRow == selectedRow) {
				moveDirection =
						moveDirection == dirAcrossValue ?
								dirDownValue : dirAcrossValue;
			}

			selCol = selectedColumn;
			selRow = selectedRow;
			// Cells of type 0, 2 and 5 can't be selected: the method returns before moveToCell and
			// before its own repaint, although selRow and selCol have already been updated.
			int cellType = cells[selectedRow][selectedColumn].type;

			if (cellType == cellCode2 ||
					cellType == tileKind5 ||
					cellType == arrowNone) return;
			moveToCell(
					selectedRow,
					selectedColumn,
					false,
					true,
					true);
		}
		repaint();
	}

	/**
	 * Starting from the given cell, looks for a letter cell to select, then highlights its word,
	 * shows its clue, scrolls the clue list and the grid so that both are visible, and repaints.
	 * With keepDirection false the first letter cell found is accepted and the direction flips if
	 * the cell has no word in the current one. With keepDirection true, cells are skipped until
	 * one belongs to a word in moveDirection. forward chooses the stepping direction, and
	 * followArrows lets clue cells jump to the cell their arrow points to.
	 */
	private void moveToCell(int rowIndex,
							int colIndex,
							boolean keepDirection,
							boolean forward,
							boolean followArrows) {
		boolean arrowExplored;

		int cellType = cells[rowIndex][colIndex].type;

		for (arrowExplored = false; !arrowExplored;) {
			if (cellType == cellCode1) {
				if (!keepDirection) {
					if ((moveDirection &
							cells[rowIndex][colIndex].cellBits) !=
							moveDirection)
						moveDirection =
								moveDirection == dirAcrossValue ?
										dirDownValue : dirAcrossValue;
					arrowExplored = true;
				} else if ((moveDirection &
						cells[rowIndex][colIndex].cellBits) ==
						moveDirection)
					arrowExplored = true;
			} else if (followArrows &&
					(cellType == cellCode3 ||
							cellType == tileKind4)) {
				// Uses only the first arrow code and mirrors linkClue's table, so navigation
				// reaches the same start cell, with the same word direction, that linkClue
				// recorded.
				switch (cells[rowIndex][colIndex].acrossDirection) {
					case arrowKind1:
						moveDirection = dirDownValue;
						colIndex++;
						break;

					case arrowKind2:
						moveDirection = dirAcrossValue;
						colIndex++;
						break;

					case arrowKind3:
						moveDirection = dirAcrossValue;
						colIndex++;
						break;

					case arrowKind4:
						moveDirection = dirAcrossValue;
						rowIndex++;
						break;

					case arrowKind5:
						moveDirection = dirDownValue;
						rowIndex++;
						break;

					case arrowKind6:
						moveDirection = dirDownValue;
						rowIndex++;
						break;

					case arrowKind7:
						moveDirection = dirDownValue;
						colIndex--;
						break;

					case arrowKind8:
						moveDirection = dirAcrossValue;
						colIndex--;
						break;

					case arrowKind9:
						moveDirection = dirAcrossValue;
						colIndex--;
						break;

					case arrowKind10:
						moveDirection = dirAcrossValue;
						rowIndex--;
						break;

					case arrowKind11:
						moveDirection = dirDownValue;
						rowIndex--;
						break;

					case arrowKind12:
						moveDirection = dirDownValue;
						rowIndex--;
						break;

					case arrowKind13:
						moveDirection = dirAcrossValue;
						rowIndex--;
						colIndex++;
						break;

					case arrowKind14:
						moveDirection = dirDownValue;
						rowIndex--;
						colIndex++;
						break;

					case arrowKind15:
						moveDirection = dirDownValue;
						rowIndex++;
						colIndex++;
						break;

					case arrowKind16:
						moveDirection = dirAcrossValue;
						rowIndex++;
						colIndex++;
						break;

					case arrowKind17:
						moveDirection = dirAcrossValue;
						rowIndex++;
						colIndex--;
						break;

					case arrowKind18:
						moveDirection = dirDownValue;
						rowIndex++;
						colIndex--;
						break;

					case arrowKind19:
						moveDirection = dirDownValue;
						rowIndex--;
						colIndex--;
						break;

					case arrowKind20:
						moveDirection = dirAcrossValue;
						rowIndex--;
						colIndex--;
						break;
				}

				if (cells[rowIndex][colIndex].type == cellCode1) arrowExplored = true;
			}

			// Steps to the next cell in reading order for the current direction, wrapping at the
			// edges. Stepping along rows forward from (1,4) in a five-column grid gives (2,0), and
			// the last cell wraps to (0,0); column steps wrap into the next column the same way.
			if (!arrowExplored) {
				if (moveDirection == dirDownValue) {
					if (forward) {
						colIndex++;
						rowIndex += colIndex / gridCols;
						colIndex %= gridCols;
						rowIndex %= gridRows;
					} else {
						colIndex--;
						if (colIndex < 0) {
							colIndex = gridCols - 1;
							rowIndex--;
							if (rowIndex < 0) rowIndex =
									gridRows - 1;
						}
					}
				} else if (forward) {
					rowIndex++;
					colIndex += rowIndex / gridRows;
					rowIndex %= gridRows;
					colIndex %= gridCols;
				} else {
					rowIndex--;
					if (rowIndex < 0) {
						rowIndex = gridRows - 1;
						colIndex--;
						if (colIndex < 0)
							colIndex = gridCols -
									1;
					}
				}

				cellType = cells[rowIndex][colIndex].type;
			}
		}

		// The highlight is rebuilt from scratch: every cell goes back to plain, then the word is
		// walked from its start bit to its end bit and marked as current.
		for (int i = 0; i < gridRows; i++)
			for (int j = 0; j < gridCols; j++)
				cells[i][j].drawOrder = cellDirAcross;

		int x = rowIndex;
		int y = colIndex;

		if (moveDirection == dirDownValue) {
			while ((cells[x][y].cellBits & startBit) !=
					startBit)
				y--;

			while ((cells[x][y].cellBits & endBit) !=
					endBit) {
				cells[x][y].drawOrder = 91;
				y++;
			}

			cells[x][y].drawOrder = 91;
			displayClue = cells[rowIndex][colIndex].acrossClue;
			acrossClueIndex = cells[rowIndex][colIndex].acrossIndex;
			downClueIndex = -1;

			// The entry bounds come from the previous paint; the list is scrolled by exactly the
			// overshoot, so an entry below the area ends up with its bottom on the last visible
			// line.
			if (clueListEnabled) {
				ClueEntry tc =
						(ClueEntry) acrossClues.elementAt(acrossClueIndex);

				if (tc.bounds.y < acrossArea.y)
					acrossScrollY -= acrossArea.y - tc.bounds.y;
				else if (tc.bounds.y + tc.bounds.height
						> acrossArea.y + acrossArea.height)
					acrossScrollY -= acrossArea.y +
							acrossArea.height -
							1 -
							(tc.bounds.y +
									tc.bounds.
											height);
			}
		} else {
			while ((cells[x][y].cellBits & downStartBit) !=
					downStartBit)
				x--;

			while ((cells[x][y].cellBits & downEndBit) !=
					downEndBit) {
				cells[x][y].drawOrder = 91;
				x++;
			}
			cells[x][y].drawOrder = 91;
			displayClue = cells[rowIndex][colIndex].downClue;
			downClueIndex = cells[rowIndex][colIndex].downIndex;
			acrossClueIndex = -1;

			if (clueListEnabled) {
				ClueEntry tc =
						(ClueEntry) downClues.elementAt(downClueIndex);

				if (tc.bounds.y < downArea.y)
					downScrollY -= downArea.y - tc.bounds.y;
				else if (tc.bounds.y + tc.bounds.height >
						downArea.y + downArea.height)
					downScrollY -= downArea.y +
							downArea.height -
							1 -
							(tc.bounds.y +
									tc.bounds.
											height);
			}
		}
		// The selected cell is marked after the word, so its own highlight wins.
		cells[rowIndex][colIndex].drawOrder = 92;
		selCol = colIndex;
		selRow = rowIndex;
		// When the selected cell comes within two cells of the right edge, or goes past the left
		// edge, the grid is moved so that the cell's column sits near the middle of the viewport;
		// rows are handled the same way below.
		if (needsHScroll) {
			if (gridOffsetX + (colIndex + 2) * cellSize >
					gridArea.x + gridArea.width)
				gridOffsetX = gridArea.width / 2 -
						colIndex * cellSize;

			if (gridOffsetX + colIndex * cellSize <
					gridArea.x)
				gridOffsetX = gridOffsetX =
						gridArea.width / 2 -
								colIndex * cellSize;
		}

		if (needsVScroll) {
			if (gridOffsetY + (rowIndex + 2) * cellSize >
					gridArea.y +
							gridArea.height)
				gridOffsetY = gridArea.height / 2 -
						rowIndex * cellSize;

			if (gridOffsetY + rowIndex * cellSize <
					gridArea.y)
				gridOffsetY = gridArea.height / 2 -
						rowIndex * cellSize;
		}

		repaint();
	}

	/**
	 * Compares the point with each entry's bounds from the last paint and returns the position of
	 * the hit entry after moving to its first cell. keepDirection is true, so the caller must set
	 * moveDirection first. The previous index is returned when nothing is hit.
	 */
	private int findClueAt(Vector clueList, int xx, int yy, int fallback) {
		int number = 0;

		Enumeration e = clueList.elements();
		while (e.hasMoreElements()) {
			final ClueEntry tc = (ClueEntry) e.nextElement();

			if (pointInRect(tc.bounds, xx, yy)) {
				moveToCell(
						tc.row,
						tc.col,
						true,
						true,
						false);
				return number;
			}
			number++;
		}
		return fallback;
	}

	/**
	 * Scales cellSize by the zoom step: 25 becomes 30, then 36. When the result has to be clamped,
	 * the offsets are left alone.
	 */
	private void zoom(boolean zoomIn) {
		if (zoomIn) cellSize = (int) (zoomFactor * cellSize);
		else cellSize = (int) (cellSize / zoomFactor);

		if (cellSize < minCellSize) cellSize = minCellSize;
		else if (cellSize > maxCellSize) cellSize = maxCellSize;
		else {
			// Try to keep same grid center point
			gridOffsetX =
					(int) (zoomFactor * (gridOffsetX - gridArea.width / 2)) +
							(gridArea.width / 2);

			// For example, with a 400-pixel-wide area and gridOffsetX 12, zooming in gives (int)
			// (1.2 × (12 - 200)) + 200 = -25. The vertical offset is measured from the top of the
			// grid area, so topBarHeight is removed before scaling and added back afterwards.
			gridOffsetY =
					(int)
							(zoomFactor *
									(gridOffsetY - topBarHeight -
											gridArea.height / 2)) +
							topBarHeight + gridArea.height / 2;
		}
		// Fonts, arrow tables, picture sizes and scrollbar needs all depend on cellSize, so they
		// are rebuilt here; repaint then clamps the new offsets.
		adjustDimensions();
	}

	//---------------------------------------------------------------------------
	//  Method parseHexColor(String) -- helper to parse a hex color string
	//---------------------------------------------------------------------------
	private Color parseHexColor(String hex) {
		// Reads up to six digits, most significant first; any character above '9' counts as a
		// letter with value code - 55, so "BEBEF0" gives 0xBEBEF0, which Color takes as packed
		// RGB.
		if (hex == null || hex.length() > 6) return null;
		char[] d = hex.toUpperCase().toCharArray();
		int n = 0;
		for (int i = 0; i < d.length; i++) {
			n = n * 16 +
					(d[i] > 57 ? d[i] - 65 + 10 : d[i] - 48);
		}
		return new Color(n);
	}

	/**
	 * Pixels that one click on a clue list arrow scrolls.
	 */
	final int scrollSize2 = 20;

	//------------------------------------------------------------
	//  Handle mouse clicks in the clue lists and their scrollbars
	//------------------------------------------------------------
	private void handleClueScrollClick(int xx, int yy) {
		// The rightmost 10 pixels of a scrollable list are its bar: the top and bottom 6 pixels
		// step by scrollSize2, the track between them pages by one area height relative to the
		// thumb, and any other point selects a clue.
		if (pointInRect(acrossArea, xx, yy)) {
			if (acrossScrollable) {
				if (pointInRect(
						new Rectangle(acrossArea.x +
								acrossArea.width -
								10,
								acrossArea.y,
								10,
								6),
						xx,
						yy)) acrossScrollY -= scrollSize2;
				else if (pointInRect(
						new Rectangle(acrossArea.x +
								acrossArea.width -
								10,
								acrossArea.y +
										acrossArea.height -
										6,
								10,
								6),
						xx,
						yy)) acrossScrollY += scrollSize2;
				else if (pointInRect(
						new Rectangle(acrossArea.x +
								acrossArea.width -
								10,
								acrossArea.y +
										6,
								10,
								acrossArea.height -
										12),
						xx,
						yy)) {
					if (acrossThumb.y > yy)
						acrossScrollY -= acrossArea.height;

					else if (acrossThumb.y +
							acrossThumb.height <
							yy) acrossScrollY += acrossArea.height;
				} else {
					// Across entries are row words, so moveDirection is set to 64 before
					// findClueAt asks moveToCell for a cell in that direction.
					moveDirection = dirDownValue;
					acrossClueIndex =
							findClueAt(
									acrossClues,
									xx,
									yy,
									acrossClueIndex);
					downClueIndex = -1;
				}
			} else {
				moveDirection = dirDownValue;
				acrossClueIndex =
						findClueAt(
								acrossClues,
								xx,
								yy,
								acrossClueIndex);
				downClueIndex = -1;
			}
		} else {
			if (downScrollable) {
				if (pointInRect(
						new Rectangle(downArea.x +
								downArea.width -
								10,
								downArea.y,
								10,
								6),
						xx,
						yy)) downScrollY -= scrollSize2;

				else if (pointInRect(
						new Rectangle(downArea.x +
								downArea.width -
								10,
								downArea.y +
										downArea.height -
										6,
								10,
								6),
						xx,
						yy)) downScrollY += scrollSize2;
				else if (pointInRect(
						new Rectangle(downArea.x +
								downArea.width -
								10,
								downArea.y +
										6,
								10,
								downArea.height -
										12),
						xx,
						yy)) {
					if (downThumb.y > yy)
						downScrollY -= downArea.height;
					else if (downThumb.y +
							downThumb.height < yy)
						downScrollY += downArea.height;
				} else {
					// Down entries are column words, so the direction is set to 128 first.
					moveDirection = dirAcrossValue;
					downClueIndex =
							findClueAt(
									downClues,
									xx,
									yy,
									downClueIndex);
					acrossClueIndex = -1;
				}
			} else {
				moveDirection = dirAcrossValue;
				downClueIndex =
						findClueAt(
								downClues,
								xx,
								yy,
								downClueIndex);
				acrossClueIndex = -1;
			}
		}
		repaint();
	}

	//---------------------------------------------------------------------------
	//  Event method for keypresses: move cursor or enter data
	//---------------------------------------------------------------------------
	public boolean keyDown(Event evt, int key) {
		// Printable codes from 0x20 to 0x100 are stored uppercased in the selected cell with the
		// current pen; the cursor then moves to the next cell in reading order for the current
		// direction. Arrow keys step one cell and also set the direction. Tab and newline re-run
		// the selection on the current cell.
		int newRow = selRow;
		int newCol = selCol;
		boolean moveForward = true;
		char[] ch = new char[1];
		ch[0] = (char) key;

		if (key <= 0x100 && key >= 0x20) {
			cells[selRow][selCol].letterText = new String(ch).toUpperCase();
			cells[selRow][selCol].penColor = penMode;

			// The successor wraps: the last cell of the grid goes back to (0,0), the end of a row
			// goes to the start of the next, and in column mode the bottom goes to the top of the
			// next column.
			if (selRow + 1 == gridRows &&
					selCol + 1 == gridCols) {
				newRow = 0;
				newCol = 0;
			} else if (moveDirection == dirAcrossValue) {
				if (selRow + 1 == gridRows) {
					newRow = 0;
					newCol = selCol + 1;
				} else newRow = selRow + 1;
			} else if (selCol + 1 == gridCols) {
				newCol = 0;
				newRow = selRow + 1;
			} else newCol = selCol + 1;

			// keepDirection true makes moveToCell skip cells that have no word in the current
			// direction, so typing stays on one word.
			moveToCell(
					newRow,
					newCol,
					true,
					moveForward,
					false);
		} else {
			switch (key) {
				case Event.UP:
					newRow--;
					if (newRow < 0) {
						newRow = gridRows - 1;
						newCol--;
						if (newCol < 0) newCol = gridCols - 1;
					}

					// Up and Left set moveForward false, so when the target cell cannot be used,
					// moveToCell keeps searching backwards.
					moveForward = false;
					moveDirection = dirAcrossValue;
					break;

				case Event.DOWN:
					newRow++;
					newCol += newRow / gridRows;
					newRow %= gridRows;
					newCol %= gridCols;
					moveDirection = dirAcrossValue;
					break;

				case Event.LEFT:
					newCol--;
					if (newCol < 0) {
						newCol = gridCols - 1;
						newRow--;
						if (newRow < 0) newRow = gridRows - 1;
					}

					moveForward = false;
					moveDirection = dirDownValue;
					break;

				case Event.RIGHT:
					newCol++;
					newRow += newCol / gridCols;
					newCol %= gridCols;
					newRow %= gridRows;
					moveDirection = dirDownValue;
					break;

				case 9: // fall through
				case 10:
					break;

				// Any other key is reported as not handled.
				default:
					return false;
			}
			// keepDirection false lets the target cell switch direction when it only belongs to a
			// word the other way.
			moveToCell(
					newRow,
					newCol,
					false,
					moveForward,
					false);
		}
		return true;
	}

	//============================================================
	//  paintContent(Rectangle) - draw the puzzle
	//============================================================
	private void paintContent(Rectangle bounds) {
		// Draws in layers into the back buffer: background, the current clue in the top bar, the
		// grid, the clue lists, the toolbar, the title, the border and the solution bar, with the
		// tooltip or the about box last so that it covers everything else.
		if (backgroundImage != null) offGraphics.drawImage(
				backgroundImage,
				0,
				0,
				appWidth,
				appHeight,
				this);
		else {
			offGraphics.setColor(colors[bgColorIndex]);
			offGraphics.fillRect(0, 0, appWidth, appHeight);
			offGraphics.setColor(colors[titleBarColorIndex]);
			offGraphics.fillRect(0, 0, appWidth, 20);

			offGraphics.setColor(colors[gridBgColorIndex]);
			offGraphics.fillRect(
					gridArea.x,
					gridArea.y,
					gridArea.width,
					gridArea.height);
		}

		if (displayClue != null) {
			offGraphics.setFont(clueFont);

			// With a background image the clue text takes the grid line color instead of the text
			// color.
			if (backgroundImage != null) offGraphics.setColor(
					colors[gridLineColorIndex]);
			else offGraphics.setColor(colors[textColorIndex]);

			// Soft hyphen marks are removed here because the top bar shows the clue on one line
			// without wrapping.
			offGraphics.drawString(
					removeSoftHyphens(displayClue),
					2,
					14);
		}
		paintGrid(bounds);

		if (clueListEnabled) updateClueScroll();

		// paintClueList leaves its clip set to the last list, so the full clip has to be restored
		// before the toolbar.
		offGraphics.setClip(0, 0, appWidth, appHeight);

		if (showToolbar) {
			offGraphics.drawImage(zoomInImage,
					zoomInRect.x,
					zoomInRect.y,
					iconSize,
					iconSize,
					this);

			offGraphics.drawImage(zoomOutImage,
					zoomOutRect.x,
					zoomOutRect.y,
					iconSize,
					iconSize,
					this);

			// The pen button shows a bold "A" and the pencil button a plain one; a frame then
			// marks the active pen.
			offGraphics.setFont(boldFont);
			metrics = offGraphics.getFontMetrics();
			offGraphics.setColor(colors[labelColorIndex]);

			offGraphics.drawString("A",
					penRect.x + (iconSize -
							metrics.stringWidth("A")) / 2 + 1,
					penRect.y + iconSize -
							(iconSize -
									metrics.getAscent() +
									metrics.getDescent()) / 2);

			offGraphics.setFont(clueFont);
			metrics = offGraphics.getFontMetrics();

			offGraphics.drawString("A",
					pencilRect.x +
							(iconSize - metrics.stringWidth("A")) / 2 + 1,
					pencilRect.y + iconSize -
							(iconSize -
									metrics.getAscent() +
									metrics.getDescent()) / 2);

			if (penMode == penDark)
				offGraphics.drawRect(penRect.x + 2, penRect.y + 2,
						penRect.width - 4, penRect.height - 4);
			else
				offGraphics.drawRect(pencilRect.x + 2, pencilRect.y + 2,
						pencilRect.width - 4, pencilRect.height - 4);

			offGraphics.setFont(boldFont);
			metrics = offGraphics.getFontMetrics();
			offGraphics.drawString("?",
					helpRect.x + (iconSize -
							metrics.stringWidth("?")) / 2 + 1,
					helpRect.y + iconSize -
							(iconSize -
									metrics.getAscent() +
									metrics.getDescent()) / 2);

			offGraphics.drawString("!",
					infoRect.x + (iconSize -
							metrics.stringWidth("!")) / 2 + 1,
					infoRect.y + iconSize -
							(iconSize -
									metrics.getAscent() +
									metrics.getDescent()) / 2);

			if (hoverRect != null)
				offGraphics.drawRect(hoverRect.x,
						hoverRect.y,
						hoverRect.width,
						hoverRect.height);
		}

		offGraphics.setFont(labelFont);
		metrics = offGraphics.getFontMetrics();
		offGraphics.setColor(colors[labelColorIndex]);
		// The title is hidden only in license state 0.
		if (licenseState != 0)
			offGraphics.drawString(
					appTitle,
					titleArea.x + 1,
					titleArea.y + metrics.getAscent());

		if (showBorder) {
			offGraphics.setColor(colors[borderColorIndex]);
			offGraphics.drawRect(gridArea.x,
					gridArea.y,
					gridArea.width - 1,
					gridArea.height);
		}

		if (showSolutionBar) drawSolutionBar(
				solutionBarArea.x,
				solutionBarArea.y);

		// The tooltip appears only when no about box is due; the about box is drawn whenever help
		// was requested or the license state is 2.
		if (!helpRequested && (licenseState == 0 ||
				licenseState == 1 ||
				licenseState == 3)) {
			if (hoverRect != null)
				drawTooltip(hoverX,
						hoverY,
						hoverText);
		} else drawAboutBox();
	}

	//---------------------------------------------------------------------------
	//  Draw the thick separator bars on the right and bottom cell edges:
	//---------------------------------------------------------------------------
	private void drawEdgeBars(int orient, int x, int y) {
		// Each bar is centered on the cell's edge line: at cellSize 25 with stroke 2, the right
		// bar covers x + 24 to x + 26.
		offGraphics.setColor(colors[barColorIndex]);

		if ((flagBit2 & orient) == flagBit2)
			offGraphics.fillRect(x + cellSize - strokeWidth / 2,
					y,
					strokeWidth,
					cellSize);

		if ((flagBit1 & orient) == flagBit1)
			offGraphics.fillRect(x,
					y + cellSize - strokeWidth / 2,
					cellSize,
					strokeWidth);
	}

	/**
	 * Each list is painted once; if its content turns out taller than its area, it is marked
	 * scrollable and painted again, narrower, so the text wraps beside the bar. The flag is never
	 * cleared.
	 */
	private void updateClueScroll() {
		offGraphics.setClip(0, 0, appWidth, appHeight);
		if (backgroundImage == null) {
			offGraphics.setColor(colors[scrollTrackColorIndex]);
			offGraphics.fillRect(sideRect.x,
					sideRect.y,
					sideRect.width,
					sideRect.height);
		}

		acrossTotalHeight = paintClueList(
				acrossArea,
				acrossLabel,
				acrossClues,
				acrossScrollY,
				acrossScrollable,
				acrossThumb,
				acrossClueIndex);

		if (!acrossScrollable &&
				acrossTotalHeight > acrossArea.height) {
			acrossScrollable = true;
			acrossTotalHeight =
					paintClueList(acrossArea,
							acrossLabel,
							acrossClues,
							acrossScrollY,
							acrossScrollable,
							acrossThumb,
							acrossClueIndex);
		}

		downTotalHeight = paintClueList(
				downArea,
				downLabel,
				downClues,
				downScrollY,
				downScrollable,
				downThumb,
				downClueIndex);

		if (!downScrollable &&
				downTotalHeight > downArea.height) {
			downScrollable = true;
			downTotalHeight = paintClueList(
					downArea,
					downLabel,
					downClues,
					downScrollY,
					downScrollable,
					downThumb,
					downClueIndex);
		}
	}

	/**
	 * Lays out and draws one clue list with area.y - offset as its first line and returns the
	 * content height, which does not depend on the offset. Each entry shows its number and the
	 * text wrapped in the remaining width; the bounds are stored on the entry for hit tests. For
	 * example, an entry wrapped to two lines with ascent 12 advances 30 pixels and gets bounds 28
	 * pixels high.
	 */
	private int paintClueList(Rectangle area,
							  String header,
							  Vector items,
							  int offset,
							  boolean hasScroll,
							  Rectangle thumbRect,
							  int highlightIndex) {
		offGraphics.setClip(0, 0, appWidth, appHeight);
		offGraphics.setColor(colors[scrollHeaderColorIndex]);
		offGraphics.setFont(boldFont);
		offGraphics.drawString(header, area.x + 4, area.y - 2);
		if (backgroundImage == null) {
			offGraphics.setColor(colors[scrollTrackColorIndex]);
			offGraphics.fillRect(area.x, area.y, area.width, area.height);
		}
		Enumeration e = items.elements();
		int y = area.y - offset;

		offGraphics.setColor(colors[scrollHeaderColorIndex]);
		offGraphics.setFont(clueFont);
		offGraphics.setClip(area);
		// With a bar, the text gives up 11 more pixels: the bar plus a small margin.
		int textWidth = hasScroll ?
				area.width - 21 : area.width - 10;
		// The height limit is set to the whole applet, so wrapText in practice shrinks the font
		// only for width.
		wrapHeight = appHeight;
		int count = 0;
		while (e.hasMoreElements()) {
			ClueEntry under =
					(ClueEntry) e.nextElement();
			metrics = offGraphics.getFontMetrics();
			int numberWidth =
					metrics.stringWidth(
							under.number + ". ");

			wrapWidth = textWidth - numberWidth;
			// wrapText may leave a smaller font set on offGraphics, so the metrics are read again
			// after the call.
			Vector lines = wrapText(under.text);
			metrics = offGraphics.getFontMetrics();
			int fh = metrics.getAscent();
			if (under.bounds == null)
				under.bounds = new Rectangle();
			under.bounds.x = area.x + 2;
			under.bounds.y = y;
			under.bounds.width =
					hasScroll ? area.width - 16 : area.width - 5;

			offGraphics.drawString(
					under.number + ". ",
					area.x + 5,
					y + fh);

			for (int i = 0; i < lines.size(); i++) {
				y += fh;
				offGraphics.drawString(
						(String) lines.elementAt(i),
						numberWidth + area.x + 5,
						y);
			}
			y += 6;
			under.bounds.height = y - under.bounds.y - 2;
			if (count == highlightIndex) {
				offGraphics.drawRect(
						under.bounds.x,
						under.bounds.y,
						under.bounds.width,
						under.bounds.height);
			}
			count++;
		}

		// Adding the offset back makes the total the content height, which repaint and the thumb
		// size rely on.
		int totalHeight = y - area.y + offset;

		// 128 selects the vertical form of drawScrollbar.
		if (hasScroll)
			drawScrollbar(
					area.x + area.width - 11,
					area.y,
					area.height - 1,
					totalHeight,
					offset,
					dirAcrossValue,
					thumbRect,
					colors[scrollFrameColorIndex],
					colors[scrollButtonColorIndex],
					colors[scrollTrimColorIndex],
					colors[scrollThumbColorIndex]);
		return totalHeight;
	}

	//---------------------------------------------------------------------------
	//  Draw a number into a box
	//---------------------------------------------------------------------------
	private void drawNumber(int number, int x, int y) {
		// Numbers sit in the top-left corner, indented by a tenth of the cell and with the
		// baseline one ascent below the top.
		String n = Integer.toString(number);
		offGraphics.setColor(colors[numberColorIndex]);
		offGraphics.setFont(numberFont);
		metrics = offGraphics.getFontMetrics();
		offGraphics.drawString(
				n,
				x + (int) (cellSize * 0.1),
				y + metrics.getAscent());
	}

	//---------------------------------------------------------------------------
	//  Draw a string containing the cell's characters centered:
	//---------------------------------------------------------------------------
	private void drawCellLetter(String lettersIn, int x, int y,
								int penMode, int highlight) {
		// The color depends on the pen the letter was typed with and on the cell's highlight (91
		// for the current word, 92 for the selected cell). The letter is centered horizontally,
		// and its ascent is centered vertically: at cellSize 25 with ascent 14, the baseline lands
		// at y + 25 - 5 = y + 20.
		Color savedColor = null;

		if (penMode == penDark) {
			if (highlight == cellDirDown)
				savedColor = colors[cellHighlightColorIndex];

			else if (highlight == cellDirActive)
				savedColor = colors[cellActiveColorIndex];

			else savedColor = colors[cellDefaultColorIndex];
		} else if (penMode == penBrightPen) {
			if (highlight == cellDirDown)
				savedColor = colors[cell2HighlightColorIndex];

			else if (highlight == cellDirActive)
				savedColor = colors[cell2ActiveColorIndex];

			else savedColor = colors[cell2DefaultColorIndex];
		}

		offGraphics.setColor(savedColor);

		offGraphics.setFont(bigBoldFont);
		metrics = offGraphics.getFontMetrics();
		offGraphics.drawString(
				lettersIn,
				x + (cellSize - metrics.stringWidth(lettersIn)) / 2,
				y + cellSize - (cellSize - metrics.getAscent()) / 2);
	}

	//---------------------------------------------------------------------------
	//  Draw an arc with a diameter of 80% of the cell size and a string in the
	//  lower right corner of the cell:
	//---------------------------------------------------------------------------
	private void drawCircleLabel(String text, int x, int y) {
		// The arc starts at 10 degrees and spans 270, leaving an open gap; the label's right edge
		// is at 90 percent of the cell width. At cellSize 25 the arc starts at x + 2 and is 20
		// pixels across.
		offGraphics.setColor(colors[arcColorIndex]);
		offGraphics.drawArc(x + (int) (cellSize * 0.1),
				y + (int) (cellSize * 0.1),
				(int) (cellSize * 0.8),
				(int) (cellSize * 0.8),
				10,
				270);
		offGraphics.setFont(mediumFont);
		metrics = offGraphics.getFontMetrics();
		offGraphics.drawString(
				text,
				x + ((int) (cellSize * 0.9) -
						metrics.stringWidth(text)),
				y + ((int) (cellSize * 0.95) -
						metrics.getDescent()));
	}

	//---------------------------------------------------------------------------
	//  Draw the solution bar; the upper left corner is at (x,y) and the size of
	//  each tile is solutionCellSize x solutionCellSize
	//---------------------------------------------------------------------------
	private void drawSolutionBar(int x, int y) {
		// Draws the label, then one square per solution position, starting one square's width
		// after the label, until the first empty slot or 32 squares. Each square shows the letter
		// typed in the linked grid cell (blank when there is none) and its 1-based position in the
		// lower right corner.
		int index = 0;

		offGraphics.setColor(colors[textColorIndex]);

		metrics = offGraphics.getFontMetrics(solutionNumberFont);
		offGraphics.drawString(solutionLabel,
				x,
				y + solutionCellSize -
						(metrics.getDescent() +
								metrics.getAscent()) / 2);

		int offset = metrics.stringWidth(solutionLabel) +
				solutionCellSize;

		while (index < 32 && solutionCells[index] != null) {
			offGraphics.setColor(colors[titleBarColorIndex]);

			offGraphics.fillRect(
					offset + x + index * solutionCellSize,
					y,
					solutionCellSize,
					solutionCellSize);
			offGraphics.setColor(colors[textColorIndex]);
			String label =
					cells[solutionCells[index].row]
							[solutionCells[index].col].letterText;

			if (label != null) {
				offGraphics.setFont(solutionFont);
				metrics = offGraphics.getFontMetrics();
				offGraphics.drawString(
						label,
						offset + x + index * solutionCellSize +
								(solutionCellSize - metrics.stringWidth(label)) / 2,
						y + solutionCellSize -
								(metrics.getDescent() +
										metrics.getAscent()) / 2);
			}

			offGraphics.setFont(solutionNumberFont);
			metrics = offGraphics.getFontMetrics();
			offGraphics.drawString(String.valueOf(index + 1),
					offset + x + index * solutionCellSize +
							(int) (solutionCellSize * 0.9) -
							metrics.stringWidth(
									String.valueOf(index + 1)),
					y + solutionCellSize -
							metrics.getDescent());
			offGraphics.drawRect(offset + x + index * solutionCellSize,
					y,
					solutionCellSize,
					solutionCellSize);

			index++;
		}
	}

	//---------------------------------------------------------------------------
	//  Draw the arrow leading from a clue cell to the start of its word:
	//---------------------------------------------------------------------------
	private void drawArrow(int x,
						   int y,
						   int arrowdir,
						   double ratio,
						   int kind) {
		// Draws the arrow from a clue cell into the neighbour where its word starts. kind picks
		// the anchor points: p2, p3 and p4 form the bent shaft and p1 the head, with p0 choosing
		// its orientation. arrowdir is 0 for a single clue cell and 1 or 2 for the upper or lower
		// clue of a split cell, where ratio is the split; ary shifts the arrow to the middle of
		// that clue's part.
		int p0 = 0;
		int p1 = 0;
		int p2 = 0;
		int p3 = 0;
		int p4 = 0;
		double xp = 0.0;
		double yp = 0.0;
		double arx = 0.0;
		double ary = 0.0;

		offGraphics.setColor(colors[arrowColorIndex]);

		switch (kind) {
			case arrowKind1:
				p0 = 0;
				p1 = 10;
				// With ratio 0.4 at cellSize 25, the upper clue gives ary = -12.5 + 5 = -7.5, so
				// the head lands at y + 5, the middle of the top 10 pixels.
				if (arrowdir == 1)
					ary = -0.5 * cellSize + ratio * cellSize * 0.5;
				else if (arrowdir == 2)
					ary = cellSize * 0.5 - (1.0 - ratio) * cellSize * 0.5;
				break;

			case arrowKind2:
				p0 = 3;
				p1 = 39;
				p2 = 11;
				p3 = 23;
				p4 = 39;
				if (arrowdir == 2) ary = ratio * cellSize;
				break;

			case arrowKind3:
				p0 = 2;
				p1 = 37;
				p2 = 9;
				p3 = 19;
				p4 = 37;
				if (arrowdir == 1)ary = -(1.0 - ratio) * cellSize;
				break;

			case arrowKind4:
				p0 = 3;
				p1 = 14;
				break;

			case arrowKind5:
				p0 = 1;
				p1 = 36;
				p2 = 15;
				p3 = 17;
				p4 = 36;
				break;

			case arrowKind6:
				p0 = 0;
				p1 = 38;
				p2 = 13;
				p3 = 21;
				p4 = 38;
				break;

			case arrowKind7:
				p0 = 1;
				p1 = 2;
				if (arrowdir == 1)
					ary = -0.5 * cellSize + ratio * cellSize * 0.5;
				else if (arrowdir == 2)
					ary = cellSize * 0.5 - (1.0 - ratio) * cellSize * 0.5;
				break;

			case arrowKind8:
				p0 = 2;
				p1 = 37;
				p2 = 3;
				p3 = 19;
				p4 = 37;
				if (arrowdir == 1)ary = -(1.0 - ratio) * cellSize;
				break;

			case arrowKind9:
				p0 = 3;
				p1 = 39;
				p2 = 1;
				p3 = 23;
				p4 = 39;
				if (arrowdir == 2)ary = ratio * cellSize;
				break;

			case arrowKind10:
				p0 = 2;
				p1 = 6;
				break;

			case arrowKind11:
				p0 = 0;
				p1 = 38;
				p2 = 7;
				p3 = 21;
				p4 = 38;
				break;

			case arrowKind12:
				p0 = 1;
				p1 = 36;
				p2 = 5;
				p3 = 17;
				p4 = 36;
				break;

			case arrowKind13:
				// Diagonal arrows are drawn for one part of a split cell only: kinds 13, 14, 19
				// and 20 for the upper clue, kinds 15 to 18 for the lower.
				if (arrowdir == 2) return;
				p0 = 2;
				p1 = 25;
				p2 = 16;
				p3 = 24;
				p4 = 25;
				break;

			case arrowKind14:
				if (arrowdir == 2) return;
				p0 = 0;
				p1 = 26;
				p2 = 16;
				p3 = 24;
				p4 = 26;
				break;

			case arrowKind15:
				if (arrowdir == 1) return;
				p0 = 0;
				p1 = 28;
				p2 = 18;
				p3 = 27;
				p4 = 28;
				break;

			case arrowKind16:
				if (arrowdir == 1) return;
				p0 = 3;
				p1 = 29;
				p2 = 18;
				p3 = 27;
				p4 = 29;
				break;

			case arrowKind17:
				if (arrowdir == 1) return;
				p0 = 3;
				p1 = 31;
				p2 = 20;
				p3 = 30;
				p4 = 31;
				break;

			case arrowKind18:
				if (arrowdir == 1) return;
				p0 = 1;
				p1 = 32;
				p2 = 20;
				p3 = 30;
				p4 = 32;
				break;

			case arrowKind19:
				if (arrowdir == 2) return;
				p0 = 1;
				p1 = 34;
				p2 = 22;
				p3 = 33;
				p4 = 34;
				break;

			case arrowKind20:
				if (arrowdir == 2) return;
				p0 = 2;
				p1 = 35;
				p2 = 22;
				p3 = 33;
				p4 = 35;
				break;

			default:
				break;
		}

		// The straight kinds are drawn relative to the neighbouring cell: one cell to the right
		// for 1-3, below for 4-6, left for 7-9 and above for 10-12. Downward arrows are skipped
		// for the upper clue and upward ones for the lower.
		switch (kind) {
			case arrowKind1:
			case arrowKind2:
			case arrowKind3:
				xp = cellSize;
				break;

			case arrowKind4:
			case arrowKind5:
			case arrowKind6:
				yp = cellSize;
				if (arrowdir == 1) return;
				break;

			case arrowKind7:
			case arrowKind8:
			case arrowKind9:
				xp = -cellSize;
				break;

			case arrowKind10:
			case arrowKind11:
			case arrowKind12:
				yp = -cellSize;
				if (arrowdir == 2) return;
				break;

			default:
		}

		// Kinds 1, 4, 7 and 10 have no shaft and draw only the triangle head.
		if (kind != arrowKind1 &&
				kind != arrowKind4 &&
				kind != arrowKind7 &&
				kind != arrowKind10) {
			offGraphics.drawLine((int) (x + xp + arx +
							arrowPoints[p2][0]),
					(int) (y + yp + ary + arrowPoints[p2][1]),
					(int) (x + xp + arx + arrowPoints[p3][0]),
					(int) (y + yp + ary + arrowPoints[p3][1]));

			offGraphics.drawLine((int) (x + xp + arx + arrowPoints[p3][0]),
					(int) (y + yp + ary + arrowPoints[p3][1]),
					(int) (x + xp + arx + arrowPoints[p4][0]),
					(int) (y + yp + ary + arrowPoints[p4][1]));
		}

		// The head is the p0 triangle, moved to anchor p1 and shifted by the same origin as the
		// shaft.
		int[] xPoints = new int[3];
		int[] yPoints = new int[3];

		xPoints[0] = (int) (x + xp + arx +
				arrowPoints[p1][0] +
				arrowOffsetX[p0][0]);
		yPoints[0] = (int) (y + yp + ary +
				arrowPoints[p1][1] +
				arrowOffsetY[p0][0]);

		for (int i = 1; i < 3; i++) {
			xPoints[i] = (int) (x + xp + arx +
					arrowPoints[p1][0] +
					arrowOffsetX[p0][i]);
			yPoints[i] = (int) (y + yp + ary +
					arrowPoints[p1][1] +
					arrowOffsetY[p0][i]);
		}
		offGraphics.fillPolygon(xPoints, yPoints, xPoints.length);
	}

	//---------------------------------------------------------------------------
	//  Draw the arrow for a code in the corner of a letter cell:
	//---------------------------------------------------------------------------
	private void drawCornerArrow(int x, int y, int ac) {
		// Draws the arrow inside a letter cell for a word that enters it from a clue cell
		// elsewhere. The first switch picks the shaft anchors, with a third segment p4 to p5 for
		// codes 9 to 24; the last switch picks the head anchor and its orientation.
		int p0 = 0;
		int p1 = 0;
		int p2 = 0;
		int p3 = 0;
		int p4 = 0;
		int p5 = 0;

		offGraphics.setColor(colors[arrowColorIndex]);

		switch (ac) {
			case cellCode1:
				p2 = 49;
				p3 = 18;
				p4 = 43;
				break;

			case cellCode2:
				p2 = 40;
				p3 = 16;
				p4 = 48;
				break;

			case cellCode3:
				p2 = 42;
				p3 = 18;
				p4 = 50;
				break;

			case cellCode4:
				p2 = 51;
				p3 = 20;
				p4 = 45;
				break;

			case cellCode5:
				p2 = 44;
				p3 = 20;
				p4 = 52;
				break;

			case cellCode6:
				p2 = 53;
				p3 = 22;
				p4 = 47;
				break;

			case cellCode7:
				p2 = 55;
				p3 = 16;
				p4 = 41;
				break;

			case cellCode8:
				p2 = 46;
				p3 = 22;
				p4 = 54;
				break;

			case cellCode9:
				p2 = 45;
				p3 = 20;
				p4 = 30;
				p5 = 31;
				break;

			case cellCode10:
				p2 = 45;
				p3 = 20;
				p4 = 30;
				p5 = 32;
				break;

			case cellCode11:
				p2 = 44;
				p3 = 20;
				p4 = 30;
				p5 = 31;
				break;

			case cellCode12:
				p2 = 44;
				p3 = 20;
				p4 = 30;
				p5 = 32;
				break;

			case cellCode13:
				p2 = 42;
				p3 = 18;
				p4 = 27;
				p5 = 29;
				break;

			case cellCode14:
				p2 = 42;
				p3 = 18;
				p4 = 27;
				p5 = 28;
				break;

			case cellCode15:
				p2 = 43;
				p3 = 18;
				p4 = 27;
				p5 = 29;
				break;

			case cellCode16:
				p2 = 43;
				p3 = 18;
				p4 = 27;
				p5 = 28;
				break;

			case cellCode17:
				p2 = 46;
				p3 = 22;
				p4 = 33;
				p5 = 35;
				break;

			case cellCode18:
				p2 = 46;
				p3 = 22;
				p4 = 33;
				p5 = 34;
				break;

			case cellCode19:
				p2 = 47;
				p3 = 22;
				p4 = 33;
				p5 = 35;
				break;

			case cellCode20:
				p2 = 47;
				p3 = 22;
				p4 = 33;
				p5 = 34;
				break;

			case cellCode21:
				p2 = 41;
				p3 = 16;
				p4 = 24;
				p5 = 25;
				break;

			case cellCode22:
				p2 = 41;
				p3 = 16;
				p4 = 24;
				p5 = 26;
				break;

			case cellCode23:
				p2 = 40;
				p3 = 16;
				p4 = 24;
				p5 = 25;
				break;

			case cellCode24:
				p2 = 40;
				p3 = 16;
				p4 = 24;
				p5 = 26;
				break;

			default:
				break;
		}

		offGraphics.drawLine((int) (x + arrowPoints[p2][0]),
				(int) (y + arrowPoints[p2][1]),
				(int) (x + arrowPoints[p3][0]),
				(int) (y + arrowPoints[p3][1]));

		offGraphics.drawLine((int) (x + arrowPoints[p3][0]),
				(int) (y + arrowPoints[p3][1]),
				(int) (x + arrowPoints[p4][0]),
				(int) (y + arrowPoints[p4][1]));

		switch (ac) {
			case cellCode9:
			case cellCode10:
			case cellCode11:
			case cellCode12:
			case cellCode13:
			case cellCode14:
			case cellCode15:
			case cellCode16:
			case cellCode17:
			case cellCode18:
			case cellCode19:
			case cellCode20:
			case cellCode21:
			case cellCode22:
			case cellCode23:
			case cellCode24:
				offGraphics.drawLine((int) (x + arrowPoints[p4][0]),
						(int) (y + arrowPoints[p4][1]),
						(int) (x + arrowPoints[p5][0]),
						(int) (y + arrowPoints[p5][1]));
				break;

			default:
		}

		switch (ac) {
			case cellCode1:
				p0 = 1;
				p1 = 43;
				break;

			case cellCode2:
				p0 = 1;
				p1 = 40;
				break;

			case cellCode3:
				p0 = 2;
				p1 = 42;
				break;

			case cellCode4:
				p0 = 2;
				p1 = 45;
				break;

			case cellCode5:
				p0 = 0;
				p1 = 44;
				break;

			case cellCode6:
				p0 = 0;
				p1 = 47;
				break;

			case cellCode7:
				p0 = 3;
				p1 = 41;
				break;

			case cellCode8:
				p0 = 3;
				p1 = 46;
				break;

			case cellCode9:
				p0 = 3;
				p1 = 31;
				break;

			case cellCode10:
				p0 = 1;
				p1 = 32;
				break;

			case cellCode11:
				p0 = 3;
				p1 = 31;
				break;

			case cellCode12:
				p0 = 1;
				p1 = 32;
				break;

			case cellCode13:
				p0 = 3;
				p1 = 29;
				break;

			case cellCode14:
				p0 = 0;
				p1 = 28;
				break;

			case cellCode15:
				p0 = 3;
				p1 = 29;
				break;

			case cellCode16:
				p0 = 0;
				p1 = 28;
				break;

			case cellCode17:
				p0 = 2;
				p1 = 35;
				break;

			case cellCode18:
				p0 = 1;
				p1 = 34;
				break;

			case cellCode19:
				p0 = 2;
				p1 = 35;
				break;

			case cellCode20:
				p0 = 1;
				p1 = 34;
				break;

			case cellCode21:
				p0 = 2;
				p1 = 25;
				break;

			case cellCode22:
				p0 = 0;
				p1 = 26;
				break;

			case cellCode23:
				p0 = 2;
				p1 = 25;
				break;

			case cellCode24:
				p0 = 0;
				p1 = 26;
				break;

			default:
				break;
		}

		int[] xPoints = new int[3];
		int[] yPoints = new int[3];

		xPoints[0] = (int) (x + arrowPoints[p1][0] +
				arrowOffsetX[p0][0]);
		yPoints[0] = (int) (y + arrowPoints[p1][1] +
				arrowOffsetY[p0][0]);

		for (int i = 1; i < 3; i++) {
			xPoints[i] = (int) (x + arrowPoints[p1][0] +
					arrowOffsetX[p0][i]);
			yPoints[i] = (int) (y + arrowPoints[p1][1] +
					arrowOffsetY[p0][i]);
		}
		offGraphics.fillPolygon(xPoints, yPoints, xPoints.length);
	}

	//--------------------------------------------------------------------------
	//  Draw the grid:
	//--------------------------------------------------------------------------
	private void paintGrid(Rectangle bounds) {
		// Paints the grid in passes so that later layers cover earlier ones: cell fills, then
		// borders, arrows and bars, then clue texts, letters and numbers, then pictures, the outer
		// border and the scrollbars.
		Cell cell = null;

		// The clip leaves out the scrollbar strips. Without a bar, subtracting -1 widens the clip
		// by one pixel so that the last grid line stays visible.
		offGraphics.setClip(gridArea.x,
				gridArea.y,
				gridArea.width -
						(needsVScroll ? 11 : -1),
				gridArea.height -
						(needsHScroll ? 11 : -1));

		if (backgroundImage == null) {
			offGraphics.setColor(colors[gridBgColorIndex]);
			offGraphics.fillRect(0, 0, bounds.width, bounds.height);
		}

		if (cells == null) return;

		// Draw the cell backgrounds:
		for (int row = 0; row < gridRows; row++)
			for (int col = 0; col < gridCols; col++) {
				Color fillColor = null;

				int cs = col * cellSize -
						bounds.x + gridOffsetX;

				int rs = row * cellSize -
						bounds.y + gridOffsetY;

				// Cells more than a cell outside the visible area are skipped, with a margin of
				// one extra cell. Type 0 cells get no fill.
				if (cs + 2 * cellSize < 0 ||
						rs + 2 * cellSize < 0 ||
						cs > bounds.width + cellSize ||
						rs > bounds.height + cellSize ||
						cells[row][col].type == 0)
					continue;

				if (cells[row][col].type == cellCode3) {
					switch (cells[row][col].drawOrder) {
						case cellDirDown:
							fillColor = lightCell;
							break;

						case cellDirActive:
							fillColor = mediumCell;
							break;

						default:
							fillColor = colors[mixedColorIndex];
					}
				} else if (cells[row][col].type == tileKind5) {
					switch (cells[row][col].drawOrder) {
						case cellDirDown:
							fillColor = greenHighlight;
							break;

						case cellDirActive:
							fillColor = slateHighlight;
							break;

						default:
							fillColor = greenCell;
					}
				} else if (cells[row][col].type == cellCode2) {
					switch (cells[row][col].drawOrder) {
						case cellDirDown:
							fillColor = nearBlack.
									brighter();
							break;

						case cellDirActive:
							fillColor = shadowGray;
							break;

						default:
							fillColor = colors[entryColorIndex];

					}
				} else switch (cells[row][col].drawOrder) {
					case cellDirDown:
						fillColor = colors[tileHighlightColorIndex];
						break;

					case cellDirActive:
						fillColor = colors[tileActiveColorIndex];
						break;

					default:
						fillColor = colors[tileDefaultColorIndex];
				}

				offGraphics.setColor(fillColor);
				offGraphics.fillRect(cs, rs, cellSize, cellSize);
			}

		// Draw the cell borders and connection arrows:
		offGraphics.setColor(colors[gridLineColorIndex]);

		// This pass draws every cell without skipping, so arrows that reach into visible
		// neighbours are always drawn.
		for (int row = 0; row < gridRows; row++)
			for (int col = 0; col < gridCols; col++) {
				int cs = col * cellSize -
						bounds.x + gridOffsetX;

				int rs = row * cellSize -
						bounds.y + gridOffsetY;

				if (cells[row][col].type == cellCode3) {
					offGraphics.drawRect(cs,
							rs,
							cellSize,
							cellSize);

					if (cells[row][col].acrossDirection != 0)
						drawArrow(cs, rs, 0, 0.0,
								cells[row][col].acrossDirection);
				} else if (cells[row][col].type == tileKind4) {
					offGraphics.drawRect(cs,
							rs,
							cellSize,
							cellSize);

					// The placeholder texts match those of the text pass below, so both passes
					// compute the same split and the divider lines up with the text.
					double ratio =
							computeClueRatio(cells[row][col].acrossClue == null ?
											"Clue 1" :
											cells[row][col].acrossClue,
									cells[row][col].downClue == null ?
											"Clue 2" :
											cells[row][col].downClue);

					if (cells[row][col].acrossDirection != 0)
						drawArrow(cs, rs, 1, ratio,
								cells[row][col].acrossDirection);

					if (cells[row][col].downDirection != 0)
						drawArrow(cs, rs, 2, ratio,
								cells[row][col].downDirection);

					offGraphics.setColor(colors[arrowColorIndex]);
					// The divider runs from anchor 10 (left edge) to anchor 2 (right edge) at the
					// split height.
					offGraphics.drawLine(
							(int) (cs + arrowPoints[10][0]),
							(int) (rs + cellSize * ratio),
							(int) (cs + arrowPoints[2][0]),
							(int) (rs + cellSize * ratio));
				}

				if (cells[row][col].type == cellCode2)
					offGraphics.drawRect(cs, rs, cellSize, cellSize);

				// ac is reused below for corner arrow codes, after the edge bars have used it.
				int ac = cells[row][col].directionBits();

				if (ac != 0) drawEdgeBars(ac, cs, rs);

				// Draw the letter cells and their corner arrows (the numbers
				// are drawn later, on top):
				if (cells[row][col].type == cellCode1) {
					offGraphics.drawRect(cs, rs, cellSize, cellSize);

					// A corner arrow is drawn only when its flag is set and its code is non-zero.
					if (cells[row][col].hasFlag1(flagBit16) &&
							(ac = cells[row][col].acrossCircle) != 0)
						drawCornerArrow(cs, rs, ac);

					if (cells[row][col].hasFlag1(flagBit32) &&
							(ac = cells[row][col].downCircle) != 0)
						drawCornerArrow(cs, rs, ac);
				}
			}

		// Place letters, clue texts and numbers in the cells:
		for (int row = 0; row < gridRows; row++)
			for (int col = 0; col < gridCols; col++) {
				int cs = col * cellSize -
						bounds.x + gridOffsetX;

				int rs = row * cellSize -
						bounds.y + gridOffsetY;

				if (cs + 2 * cellSize < 0 ||
						rs + 2 * cellSize < 0 ||
						cs > bounds.width + cellSize ||
						rs > bounds.height + cellSize)
					continue;

				if (cells[row][col].type == cellCode3) {
					if (cells[row][col].acrossClue == null) drawClueText(
							cs,
							rs,
							0,
							0.0,
							"Clue Field");
					else drawClueText(
								cs,
								rs,
								0,
								0.0,
								cells[row][col].acrossClue);
				} else if (cells[row][col].type == tileKind4) {
					String ct1 = cells[row][col].acrossClue == null ?
							"Clue 1" :
							cells[row][col].acrossClue;
					String ct2 = cells[row][col].downClue == null ?
							"Clue 2" :
							cells[row][col].downClue;

					double ratio = computeClueRatio(ct1, ct2);

					drawClueText(
							cs,
							rs,
							1,
							ratio,
							ct1);
					drawClueText(
							cs,
							rs,
							2,
							ratio,
							ct2);
				} else if (cells[row][col].type == cellCode1) {
					if (cells[row][col].letterText != null)
						drawCellLetter(
								cells[row][col].letterText.toUpperCase(),
								cs,
								rs,
								cells[row][col].penColor,
								cells[row][col].drawOrder);

					if (cells[row][col].hasFlag1(flagBit4))
						drawNumber(
								cells[row][col].number,
								cs,
								rs);

					if (cells[row][col].hasFlag1(flagBit8))
						drawCircleLabel(
								String.valueOf(cells[row][col].
										getSolutionIndex()),
								cs,
								rs);
				}
			}

		// draw pictures:
		for (int i = 0; i < 5; i++) {
			if (pictureImages[i] != null) {
				pictureAreas[i].x = pictureX[i] * cellSize +
						gridOffsetX + 1;
				pictureAreas[i].y = pictureY[i] * cellSize +
						gridOffsetY + 1;

				offGraphics.drawImage(pictureImages[i],
						pictureAreas[i].x,
						pictureAreas[i].y,
						pictureAreas[i].width,
						pictureAreas[i].height,
						this);
			}
		}

		offGraphics.setColor(colors[gridLineColorIndex]);
		// The border is centered on the outer grid line; subtracting strokeWidth % 2 keeps odd
		// stroke widths from growing the box by a pixel.
		if (showBorder)
			offGraphics.drawRect(
					gridOffsetX - bounds.x - strokeWidth / 2,
					gridOffsetY - bounds.y - strokeWidth / 2,
					gridCols * cellSize + strokeWidth -
							strokeWidth % 2,
					gridRows * cellSize + strokeWidth -
							strokeWidth % 2);

		// The full clip is restored so that the scrollbars, which lie outside the grid clip, can
		// be drawn.
		offGraphics.setClip(0, 0, appWidth, appHeight);

		if (needsHScroll && needsVScroll &&
				backgroundImage == null) {
			offGraphics.setColor(colors[scrollFrameColorIndex]);
			offGraphics.fillRect(
					gridArea.x + gridArea.width - 10,
					gridArea.y + gridArea.height - 10,
					10,
					10);
		}

		// Scroll positions are the negated offsets; the vertical one first removes topBarHeight
		// because gridOffsetY includes it. 64 selects the horizontal form of the bar.
		if (needsHScroll)
			drawScrollbar(hScrollArea.x,
					hScrollArea.y,
					hScrollArea.width,
					cellSize * gridCols,
					-gridOffsetX,
					dirDownValue,
					hThumb,
					colors[scrollFrameColorIndex],
					colors[scrollButtonColorIndex],
					colors[scrollTrimColorIndex],
					colors[scrollThumbColorIndex]);

		if (needsVScroll)
			drawScrollbar(vScrollArea.x,
					vScrollArea.y,
					vScrollArea.height,
					cellSize * gridRows,
					-(gridOffsetY - topBarHeight),
					dirAcrossValue,
					vThumb,
					colors[scrollFrameColorIndex],
					colors[scrollButtonColorIndex],
					colors[scrollTrimColorIndex],
					colors[scrollThumbColorIndex]);
	}

	/**
	 * Draws a 10-pixel-wide bar with arrow triangles at both ends and a thumb; direction 64 draws
	 * it horizontally, anything else vertically. Thumb position and length scale by displayLength
	 * / contentLength over the track, which is 16 pixels shorter than the bar. With display 389,
	 * content 750 and position 100, the thumb starts 51 pixels in and is 193 long.
	 */
	private void drawScrollbar(int xPosition,
							   int yPosition,
							   int displayLength,
							   int contentLength,
							   int position,
							   int direction,
							   Rectangle thumbRect,
							   Color darkColor,
							   Color grayColor,
							   Color lightColor,
							   Color blueColor) {
		// arrow shapes of the vertical bar
		int[] xv1 = new int[3];

		xv1[1] = 5;
		xv1[2] = 11;

		int[] yv1 = new int[3];

		yv1[0] = 5;
		yv1[2] = 5;

		int[] xv2 = new int[]{
				10,
				1,
				5
		};

		int[] yv2 = new int[3];

		yv2[2] = 5;

		// arrow shapes of the horizontal bar
		int[] xv3 = new int[3];

		xv3[0] = 5;
		xv3[2] = 5;

		int[] yv3 = new int[]{
				10,
				5,
				0
		};

		int[] xv4 = new int[3];

		xv4[1] = 5;

		int[] yv4 = new int[3];

		yv4[1] = 5;
		yv4[2] = 10;

		int po = (int) ((double) displayLength /
				(double) contentLength *
				position);

		int slen = (int) ((double) displayLength /
				(double) contentLength *
				(displayLength - 16));

		int[] xPoints = new int[3];
		int[] yPoints = new int[3];

		// The thumb is pulled back when it would run past the end of the track.
		if (po + slen > displayLength - 16)
			po = displayLength - 16 - slen;

		if (direction == dirDownValue) {
			if (backgroundImage == null) {
				offGraphics.setColor(darkColor);
				offGraphics.fillRect(xPosition,
						yPosition,
						displayLength,
						10);
			}
			offGraphics.setColor(grayColor);
			offGraphics.drawRect(xPosition,
					yPosition,
					displayLength,
					10);

			xPoints[0] = xv3[0] + xPosition + 2;
			yPoints[0] = yv3[0] + yPosition;

			for (int i = 1; i < 3; i++) {
				xPoints[i] = xv3[i] + xPosition + 2;
				yPoints[i] = yv3[i] + yPosition;
			}
			offGraphics.fillPolygon(xPoints,
					yPoints,
					xPoints.length);

			xPoints[0] = xv4[0] + xPosition +
					displayLength - 6;
			yPoints[0] = yv4[0] + yPosition;

			for (int i = 1; i < 3; i++) {
				xPoints[i] = xv4[i] + xPosition +
						displayLength - 6;
				yPoints[i] = yv4[i] + yPosition;
			}
			offGraphics.fillPolygon(xPoints,
					yPoints,
					xPoints.length);

			// The thumb rectangle is written back so that mouse handlers hit-test exactly what was
			// drawn; the 8-pixel offset skips the arrow at the start.
			if (thumbRect != null) {
				thumbRect.x = xPosition + 8 + po;
				thumbRect.y = yPosition + 2;
				thumbRect.width = slen;
				thumbRect.height = 6;
			}

			offGraphics.setColor(lightColor);
			offGraphics.fillRect(xPosition + 8 + po,
					yPosition + 2,
					slen,
					6);

			offGraphics.setColor(blueColor);
			offGraphics.drawRect(xPosition + 8 + po,
					yPosition + 2,
					slen,
					6);
		} else {
			if (backgroundImage == null) {
				offGraphics.setColor(darkColor);
				offGraphics.fillRect(xPosition,
						yPosition,
						10,
						displayLength);
			}

			offGraphics.setColor(grayColor);
			offGraphics.drawRect(xPosition,
					yPosition,
					10,
					displayLength);

			xPoints[0] = xv1[0] + xPosition;
			yPoints[0] = yv1[0] + yPosition + 2;

			for (int i = 1; i < 3; i++) {
				xPoints[i] = xv1[i] + xPosition;
				yPoints[i] = yv1[i] + yPosition + 2;
			}
			offGraphics.fillPolygon(xPoints,
					yPoints,
					xPoints.length);

			xPoints[0] = xv2[0] + xPosition;
			yPoints[0] = yv2[0] + yPosition +
					displayLength - 6;

			for (int i = 1; i < 3; i++) {
				xPoints[i] = xv2[i] + xPosition;
				yPoints[i] = yv2[i] + yPosition +
						displayLength - 6;
			}
			offGraphics.fillPolygon(xPoints,
					yPoints,
					xPoints.length);

			if (thumbRect != null) {
				thumbRect.x = xPosition + 2;
				thumbRect.y = yPosition + 8 + po;
				thumbRect.width = 6;
				thumbRect.height = slen;
			}
			offGraphics.setColor(lightColor);
			offGraphics.fillRect(xPosition + 2,
					yPosition + 8 + po,
					6,
					slen);

			offGraphics.setColor(blueColor);
			offGraphics.drawRect(xPosition + 2,
					yPosition + 8 + po,
					6,
					slen);
		}
	}

	//---------------------------------------------------------------------------
	//  Draw a "hover tooltip" near the mouse pointer:
	//---------------------------------------------------------------------------
	private void drawTooltip(int xx, int yy, String text) {
		// The box's lower-left corner is at the pointer; a text wider than the applet is not
		// drawn.
		offGraphics.setFont(hoverFont);
		metrics = offGraphics.getFontMetrics();

		int w = metrics.stringWidth(text) + 6;

		int h = metrics.getAscent() +
				metrics.getDescent();

		if (w < appWidth) {
			offGraphics.setColor(Color.yellow);
			offGraphics.fillRect(xx, yy - h, w, h);
			offGraphics.setColor(Color.black);
			offGraphics.drawRect(xx, yy - h, w, h);
			offGraphics.drawString(
					text,
					xx + 4,
					yy - metrics.getDescent());
		}
	}

	//---------------------------------------------------------------------------
	//  Draw the about box:
	//---------------------------------------------------------------------------
	private void drawAboutBox() {
		int w = 0;
		int aboutBoxMargin = 20;
		int h = 0;
		String aboutLabel = appName + " " + appVersion;
		String firstLabel = "Crossword Puzzle";
		String[] labels = new String[4];

		labels[0] = copyrightLine + " " + vendorName;
		labels[1] = "Title: " + puzzleTitle;
		labels[2] = "Author: " + puzzleAuthor;
		labels[3] = "Copyright: " + puzzleCopyright;

		Font theFont = new Font("SansSerif",
				Font.BOLD,
				16);

		metrics = offGraphics.getFontMetrics(theFont);

		if (w < metrics.stringWidth(aboutLabel)) w =
				metrics.stringWidth(aboutLabel);

		h += 2 * (metrics.getDescent() +
				metrics.getDescent()) + 16;

		metrics = offGraphics.getFontMetrics(labelFont);

		for (int i = 0; i < labels.length; i++)
			if (w < metrics.stringWidth(labels[i]))
				w = metrics.stringWidth(labels[i]);

		h += 5 * metrics.getHeight();

		offGraphics.setColor(Color.white);
		offGraphics.fillRect(
				(appWidth - w - aboutBoxMargin) / 2,
				(appHeight - h - aboutBoxMargin) / 2,
				w + aboutBoxMargin,
				h + aboutBoxMargin);
		offGraphics.setColor(Color.black);
		offGraphics.drawRect(
				(appWidth - w - aboutBoxMargin) / 2,
				(appHeight - h - aboutBoxMargin) / 2,
				w + aboutBoxMargin,
				h + aboutBoxMargin);

		int startX = (appWidth - w) / 2;
		int startY = (appHeight - h) / 2;

		offGraphics.setFont(theFont);
		metrics = offGraphics.getFontMetrics(theFont);

		startY += metrics.getDescent() +
				metrics.getDescent();

		offGraphics.drawString(aboutLabel,
				startX,
				startY);

		offGraphics.setFont(labelFont);
		metrics = offGraphics.getFontMetrics(labelFont);

		startY += metrics.getHeight();

		offGraphics.drawString(labels[0],
				startX,
				startY);

		startY += metrics.getHeight();

		offGraphics.drawString(vendorUrl.toString(),
				startX,
				startY);

		startY += 16;

		offGraphics.setFont(theFont);
		metrics = offGraphics.getFontMetrics(theFont);

		startY += metrics.getDescent() +
				metrics.getDescent();

		offGraphics.drawString(firstLabel,
				startX,
				startY);

		offGraphics.setFont(labelFont);
		metrics = offGraphics.getFontMetrics(labelFont);

		startY += metrics.getHeight();

		offGraphics.drawString(labels[1],
				startX,
				startY);

		startY += metrics.getHeight();

		offGraphics.drawString(labels[2],
				startX,
				startY);

		startY += metrics.getHeight();

		offGraphics.drawString(labels[3],
				startX,
				startY);
	}

	//---------------------------------------------------------------------------
	//  Compute proportion
	//---------------------------------------------------------------------------
	private double computeClueRatio(String across, String down) {
		// Finds where a split clue cell divides between its two clues. Starting at half and half,
		// each text is wrapped into its part, and the split becomes lines1 / (lines1 + lines2)
		// until neither line count changes. The result is then moved by half the difference in
		// leftover space: with counts 1 and 3, ratio 0.25, cellSize 25 and ascent 4, the leftovers
		// are 2 and 6, giving (6.25 + 2) / 25 = 0.33.
		double ratio = 0.5;
		double lines1 = 1.0;
		double lines2 = 1.0;
		boolean retry = false;
		int fonty2, fonty1;

		do {
			retry = false;

			// The font is reset on each pass, because wrapText may leave a smaller one set on
			// offGraphics.
			offGraphics.setFont(tinyFont);

			setWrapSize(
					(int) (cellSize * 0.9),
					(int) (cellSize * ratio -
							cellSize * 0.1));

			Vector lines = wrapText(across);

			if (lines.size() != lines1) {
				lines1 = lines.size();
				retry = true;
			}

			metrics = offGraphics.getFontMetrics();
			int fy1 = metrics.getAscent();

			fonty1 = (int) (cellSize * ratio -
					fy1 * lines.size());

			offGraphics.setFont(tinyFont);

			setWrapSize(
					(int) (cellSize * 0.9),
					(int) (cellSize * (1.0 - ratio) -
							cellSize * 0.1));

			lines = wrapText(down);

			if (lines.size() != lines2) {
				lines2 = lines.size();
				retry = true;
			}

			metrics = offGraphics.getFontMetrics();
			int fy2 = metrics.getAscent();

			fonty2 = (int) (cellSize * (1.0 - ratio) -
					fy2 * lines.size());

			ratio = lines1 / (lines1 + lines2);
		}
		while (retry);
		// (fonty1 - fonty2) / 2 is an integer division, so -4 becomes -2.
		return (ratio * cellSize -
				(fonty1 - fonty2) / 2) /
				cellSize;
	}

	private void setWrapSize(int ww, int hh) {
		wrapWidth = ww;
		wrapHeight = hh;
	}

	//---------------------------------------------------------------------------
	//  Remove the hyphenation marks "\-" from a text
	//---------------------------------------------------------------------------
	private String removeSoftHyphens(String nText) {
		// Trims the text and removes every backslash-hyphen pair, so "cross\-word" becomes
		// "crossword".
		String pasteText = new String(nText.trim());

		int h = pasteText.indexOf("\\-");

		while (h >= 0) {
			pasteText = pasteText.substring(0, h) +
					pasteText.substring(h + 2);

			h = pasteText.indexOf("\\-");
		}
		return pasteText.toString();
	}

	/**
	 * kind 0 fills the whole cell, 1 the part above the split and 2 the part below it. The text is
	 * wrapped into 90 percent of the width and the part's height minus a tenth of a cell, and then
	 * centered vertically in that part. The metrics are read after wrapping because wrapText may
	 * have shrunk the font.
	 */
	private void drawClueText(int x, int y, int kind, double ratio,
							  String textString) {
		int yp = 0;

		Vector linesVector = new Vector();
		int textWidth = 0;

		offGraphics.setFont(tinyFont);

		if (kind == 1) {
			setWrapSize(
					(int) (cellSize * 0.9),
					(int) (cellSize * ratio -
							cellSize * 0.1));
		} else if (kind == 2) {
			setWrapSize(
					(int) (cellSize * 0.9),
					(int) (cellSize * (1.0 - ratio) -
							cellSize * 0.1));
		} else {
			setWrapSize(
					(int) (cellSize - cellSize * 0.1),
					(int) (cellSize - cellSize * 0.1));
		}

		Vector lines = wrapText(textString);

		metrics = offGraphics.getFontMetrics();

		// For the upper part with ratio 0.4 at cellSize 25 and two lines of ascent 4, the block
		// starts (10 - 8) / 2 = 1 pixel below the top.
		if (kind == 1)
			yp = (int) (cellSize * ratio -
					metrics.getAscent() * lines.size()) / 2;
		else if (kind == 2)
			yp = (int) (cellSize * ratio +
					(cellSize * (1.0 - ratio) -
							metrics.getAscent() *
									lines.size()) / 2.0);
		else
			yp = (cellSize -
					metrics.getAscent() *
							lines.size()) / 2;

		offGraphics.setColor(colors[clueTextColorIndex]);

		if (clueAlignMode == clueAlignCenterMode) {
			for (int i = 0; i < lines.size(); i++)
				offGraphics.drawString(
						(String) lines.elementAt(i),
						x + (cellSize - metrics.stringWidth
								((String) lines.elementAt(i))) / 2,
						y + yp +
								(i + 1) * metrics.getAscent() - 2);
		} else if (clueAlignMode == cellHiliteA ||
				clueAlignMode == clueAlignRightMode) {
			Enumeration e = lines.elements();

			while (e.hasMoreElements()) {
				int tw = metrics.stringWidth(
						(String) e.nextElement());

				if (textWidth < tw) textWidth = tw;
			}

			if (clueAlignMode == cellHiliteA) {
				for (int i = 0; i < lines.size(); i++)
					offGraphics.drawString(
							(String) lines.elementAt(i),
							x + (cellSize - textWidth) / 2,
							y + yp +
									(i + 1) *
											metrics.getAscent() - 2);
			} else {
				for (int i = 0; i < lines.size(); i++)
					offGraphics.drawString((String) lines.
									elementAt(i),
							x + (cellSize - textWidth) / 2 +
									(textWidth -
											metrics.stringWidth
													((String) lines.elementAt(i))),
							y + yp +
									(i + 1) *
											metrics.getAscent() - 2);
			}
		}
	}

	//===========================================================================
	//    Break nText into lines that fit into the wrap area, shrinking the
	//    current font where needed
	//===========================================================================
	private Vector wrapText(String nText) {
		// Breaks text greedily into lines at spaces, punctuation or backslash-hyphen marks,
		// shrinking the current font until every fragment fits wrapWidth and all lines fit
		// wrapHeight. Each shrink restarts from the first line. The smaller font is left set on
		// offGraphics for the caller to draw with.
		boolean done = false;
		char[] wrapChars = new char[]{
				' ', ',', '.', ':', '*', '-', '+'
		};

		Vector lineVector = new Vector();

		Font theFont = offGraphics.getFont();
		int fontStyle = theFont.getStyle();
		int fontSize = theFont.getSize();

		// Soft hyphen marks are removed first; their positions in the cleaned text are kept as
		// extra break points. Slots after the last mark stay 0, which after subtracting the offset
		// is never past the current break.
		String pasteText = new String(nText.trim());
		int[] hyphenPoints = new int[nText.length() + 2];
		int hyphenCount = 0;

		int h = pasteText.indexOf("\\-");

		while (h >= 0) {
			hyphenPoints[hyphenCount++] = h;
			pasteText = pasteText.substring(0, h) +
					pasteText.substring(h + 2);

			h = pasteText.indexOf("\\-");
		}

		String fontName = theFont.getName();
		int p1 = 0;
		int p3 = 0;
		int p4 = 0;
		int hyphenIndex = 0;
		int hyphenOffset = 0;
		boolean autohyphen = false;

		String tempText = pasteText.toString();

		while (!done) {
			metrics = offGraphics.getFontMetrics();

			int p = tempText.length();

			// The next candidate break is the earliest break character after the previous
			// candidate, or a soft hyphen before it. For example, with width for "SOME LONG" only,
			// "SOME LONG TEXT" tries "SOME", then "SOME LONG", then the whole text, which is too
			// wide, so "SOME LONG" is emitted and "TEXT" forms the last line.
			for (int i = 0; i < wrapChars.length; i++)
				if ((h = tempText.indexOf(wrapChars[i], p4 + 1)) >
						p4 && h < p) p = h;

			boolean h2 = (hyphenPoints[hyphenIndex] -
					hyphenOffset > p4) &&
					(hyphenPoints[hyphenIndex] -
							hyphenOffset < p);

			if (h2) p4 = hyphenPoints[hyphenIndex] - hyphenOffset;
			else p4 = p;

			String tn;

			if (p4 < tempText.length())
				tn = tempText.substring(p1, p4);
			else tn = tempText;

			if (h2) tn = tn + "-";

			if (metrics.stringWidth(tn) > wrapWidth) {
				// When even the first fragment of a line is too wide, there is nowhere to break,
				// so the font shrinks until that fragment fits and the whole text is wrapped
				// again.
				if (p3 == 0) {
					do {
						fontSize--;
						offGraphics.setFont(
								new Font(fontName, fontStyle, fontSize));
						metrics = offGraphics.getFontMetrics();
					} while (metrics.stringWidth(tn) > wrapWidth);

					tempText = pasteText.toString();

					lineVector.removeAllElements();

					autohyphen = false;
					p3 = 0;
					hyphenOffset = 0;
					hyphenIndex = 0;
					p1 = 0;
					p4 = 0;
					continue;
				}

				// A break at a character keeps that character at the end of the line; a break at a
				// soft hyphen instead adds "-" to the line.
				if (!autohyphen) p3++;
				tn = tempText.substring(p1, p3).trim();

				int ln = hyphenOffset + (p3 - p1);

				if (autohyphen) tn = tn + "-";

				lineVector.addElement(tn);
				String t1 = tempText.substring(p3);

				tempText = tempText.substring(p3).trim();
				// hyphenOffset counts the characters consumed so far, including trimmed spaces, so
				// that the stored hyphen positions can be mapped into the remaining text.
				hyphenOffset = ln + (t1.length() -
						tempText.length());

				p1 = 0;
				p4 = 0;
				p3 = 0;
				autohyphen = false;

				// If another line would no longer fit the height, the font is shrunk and wrapping
				// starts again from the first line.
				if ((lineVector.size() + 1) *
						metrics.getAscent() > wrapHeight) {
					fontSize--;
					offGraphics.setFont(
							new Font(fontName,
									fontStyle,
									fontSize));
					tempText = pasteText.toString();
					lineVector.removeAllElements();
					hyphenOffset = 0;
					hyphenIndex = 0;
				}
			} else if (p4 == tempText.length()) {
				if ((lineVector.size() + 1) * metrics.getAscent() >
						wrapHeight) {
					fontSize--;
					offGraphics.setFont(
							new Font(fontName, fontStyle, fontSize));

					tempText = pasteText.toString();

					lineVector.removeAllElements();
					p1 = 0;
					p4 = 0;
					p3 = 0;
					autohyphen = false;
					hyphenOffset = 0;
					hyphenIndex = 0;
					continue;
				}
				done = true;
				lineVector.addElement(tempText);
			} else {
				// The fragment fits: its break is remembered as the last usable one, and whether
				// it was a soft hyphen decides how the line will end.
				p3 = p4;
				if (h2) {
					autohyphen = true;
					hyphenIndex++;
				} else autohyphen = false;
			}
		}

		return lineVector;
	}

	//---------------------------------------------------------------------------
	//  Read a string from the binary stream; should terminate with a '\0'
	//---------------------------------------------------------------------------
	private String readString(BufferedInputStream b) throws IOException {
		// Collects bytes up to a NUL or the end of the stream. The whole buffer is decoded with
		// the platform default charset, and the first l characters are kept.
		byte[] buf = new byte[2000];
		int l = 0;

		int c = b.read();

		while (c != 0 && c != -1) {
			buf[l++] = (byte) c;
			c = b.read();
		}
		return (new String(buf)).substring(0, l);
	}

	//---------------------------------------------------------------------------
	//  allocateGrid -- allocate the grid
	//---------------------------------------------------------------------------
	private void allocateGrid() throws Exception {
		// Both sizes must be at least 1. Every cell starts with its default values, which
		// loadPuzzle then fills in.
		if (gridCols < 1 || gridRows < 1)
			throw new Exception(
					"width or height not set properly");

		cells = new Cell[gridRows][];

		for (int i = 0; i < gridRows; i++) {
			cells[i] = new Cell[gridCols];

			for (int j = 0; j < gridCols; j++)
				cells[i][j] = new Cell();
		}
		gridAllocated = true;
	}

	//---------------------------------------------------------------------------
	//  Load a puzzle file:
	//---------------------------------------------------------------------------
	private void loadPuzzle(URL loc) throws IOException {
		// Reads the puzzle file in this order: two strings, one byte, the column and row counts as
		// two bytes each (high × 128 + low, so bytes 1 and 2 give 130), one more byte, then a
		// letter per cell, then a type and flags record per cell with optional extras, five text
		// strings, and the clues. Grids over 50 in either size stop the load before any cell is
		// created.
		solutionCells = new CellPosition[maxSolutionCells];
		BufferedInputStream bin =
				new BufferedInputStream(loc.openStream());
		signature = readString(bin);
		encoding = readString(bin);
		int c = bin.read();
		gridCols = bin.read() * 128;
		gridCols += bin.read();
		gridRows = bin.read() * 128;
		gridRows += bin.read();

		if (gridCols > 50 || gridRows > 50) return;
		c = bin.read();

		acrossClues = new Vector();
		downClues = new Vector();

		try {
			allocateGrid();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// load the letters:
		int x = 0;
		int y = 0;

		// Letters are stored row by row, one byte per cell.
		while (y < gridRows) {
			cells[y][x].letter = String.valueOf((char) (bin.read()));
			if (++x == gridCols) {
				x = 0;
				y++;
			}
		}

		// load cell types, flags, and direction codes, numbers, and solution
		// indices:
		x = 0;
		y = 0;

		while (y < gridRows) {
			int cellType = bin.read();
			cells[y][x].type = cellType;
			int flagv = bin.read();
			cells[y][x].setFlags2(true, flagv);

			// Extras depend on type: a split clue cell has two arrow codes, a single clue cell
			// one. A letter cell has corner codes when flag 16 or 32 is set, then a four-byte
			// number and a four-byte solution index when their flags are set.
			switch (cellType) {
				case tileKind4:
					cells[y][x].acrossDirection = bin.read();
					cells[y][x].downDirection = bin.read();
					break;

				case tileKind1:
					if (cells[y][x].hasFlag1(16) ||
							cells[y][x].hasFlag1(32)) {
						cells[y][x].acrossCircle = bin.read();
						cells[y][x].downCircle = bin.read();
					}
					if (cells[y][x].hasFlag1(flagBit4)) {
						// Four bytes in base 128, most significant first, so bytes 0, 0, 1 and 5
						// give 133.
						int n = bin.read() * 128 * 128 * 128;

						n += bin.read() * 128 * 128;
						n += bin.read() * 128;
						n += bin.read();
						cells[y][x].number = n;
					}
					if (cells[y][x].hasFlag1(flagBit8)) {
						int solIndex = bin.read() * 128 * 128 * 128;

						solIndex += bin.read() * 128 * 128;
						solIndex += bin.read() * 128;
						solIndex += bin.read();
						cells[y][x].solutionIndex = solIndex;
						// Solution index n fills slot n - 1 of the bar, and only indices below 32
						// are stored.
						if (showSolutionBar &&
								solIndex <
										maxSolutionCells) {
							solutionCells[solIndex - 1] = new CellPosition();
							solutionCells[solIndex - 1].row = y;
							solutionCells[solIndex - 1].col = x;
						}
					}
					break;

				case tileKind3:
					cells[y][x].acrossDirection = bin.read();
					break;

				default:
					break;
			}

			if (++x == gridCols) {
				x = 0; ++y;
			}
		}

		// load the title, author, copyright, puzzle notes, solution note:
		puzzleTitle = readString(bin);
		puzzleAuthor = readString(bin);
		puzzleCopyright = readString(bin);
		puzzleNotes = readString(bin);
		solutionNote = readString(bin);

		// load the clues:
		x = 0;
		y = 0;

		// Clues follow in cell order. Clue cells and numbered letter cells each have an across
		// string; split cells and numbered letter cells also have a down string. An empty string
		// means no clue.
		while (y < gridRows) {
			int codeType = cells[y][x].type;
			int flagv = cells[y][x].flags;

			if (codeType == tileKind3 ||
					codeType == tileKind4 ||
					cells[y][x].hasFlag1(flagBit4)) {
				String text = readString(bin);

				if (text != null && text.length() > 0) {
					cells[y][x].acrossClue = text;
					cells[y][x].acrossIndex = acrossClues.size();
					final ClueEntry tc = new ClueEntry();
					tc.text = text;
					tc.number = cells[y][x].number;

					acrossClues.addElement(tc);
					// For a numbered letter cell, acrossDirection keeps its default of 64, which
					// matches no case in linkClue, so the row word starts at the cell itself.
					// downDirection keeps 128, which makes the column word start there too.
					linkClue(
							tc,
							y,
							x,
							cells[y][x].acrossDirection,
							cells[y][x].acrossIndex);
				}

				if (codeType == tileKind4 ||
						cells[y][x].hasFlag1(flagBit4)) {
					text = readString(bin);
					if (text != null && text.length() > 0) {
						cells[y][x].downClue = text;
						cells[y][x].downIndex = downClues.size();
						final ClueEntry tc = new ClueEntry();
						tc.text = text;
						tc.number = cells[y][x].number;

						downClues.addElement(tc);
						linkClue(
								tc,
								y,
								x,
								cells[y][x].downDirection,
								cells[y][x].downIndex);
					}
				}
			}

			if (++x == gridCols) {
				++y;
				x = 0;
			}
		}
	}

	/**
	 * Digits 0-9, then A-Z as 10-35, then a-z as 36-61, most significant first; for example, "1A"
	 * gives 62 + 10 = 72.
	 */
	private BigInteger parseBase62(String s) {
		BigInteger n = BigInteger.valueOf(0);
		char[] d = s.toCharArray();

		for (int i = 0; i < d.length; i++) {
			int chContent = 0;

			if (d[i] <= '9') chContent = d[i] - '0';
			else if (d[i] <= 'Z') chContent = (d[i] - 'A') + 9 + 1;
			else chContent = (d[i] - 'a') + 9 + 1 + 25 + 1;

			n = n.multiply(BigInteger.valueOf(codeBase)).
					add(BigInteger.valueOf(chContent));
		}
		return n;
	}

	/**
	 * Splits the key at '-' into blocks. Each block is read in base 62, transformed with the
	 * multiplier and modulus, and written out as four base-128 characters, most significant first.
	 * The loop stops when no '-' remains, and the text after the last '-' becomes the final block,
	 * so "ab-cd-ef" yields twelve characters.
	 */
	private String decodeKeyBlocks(String key2) {
		char[] codeArray = new char[codeBlock];
		String k = "";

		do {
			for (int i = 0; i < codeBlock; i++) codeArray[i] = ' ';

			String r = key2.substring(0, key2.indexOf('-'));

			key2 = key2.substring(key2.indexOf('-') + 1);

			BigInteger n = parseBase62(r);

			n = n.multiply(codeMultiplier.pow(1999)).
					mod(codeModulus);

			for (int i = 0; i < codeBlock; i++) {
				codeArray[codeBlock - 1 - i] =
						(char) (n.mod(BigInteger.valueOf(128)).
								byteValue());
				n = n.divide(BigInteger.valueOf(128));
			}

			k += new String(codeArray);
		}
		while (key2.indexOf('-') > 0);

		BigInteger n = parseBase62(key2);

		n = n.multiply(codeMultiplier.pow(1999)).
				mod(codeModulus);

		for (int i = 0; i < codeBlock; i++) {
			codeArray[codeBlock - 1 - i] =
					(char) (n.mod(BigInteger.valueOf(128)).
							byteValue());
			n = n.divide(BigInteger.valueOf(128));
		}
		return k + (new String(codeArray));
	}

	/**
	 * Inverse of parseBase62: the remainders are taken least significant first and prepended, so
	 * the result reads most significant first.
	 */
	private String toBase62(BigInteger n) {
		String k = "";

		while (n.compareTo(BigInteger.valueOf(0)) > 0) {
			int m = n.mod(BigInteger.valueOf(codeBase)).intValue();

			n = n.divide(BigInteger.valueOf(codeBase));

			if (m <= 9) k = ((char) (m + '0')) + k;
			else if (m > 9 && m <= 9 + 25 + 1)
				k = ((char) (m + 'A' - (9 + 1))) + k;
			else k = ((char) (m + 'a' - (9 + 1 + 25 + 1))) + k;
		}
		return k;
	}

	/**
	 * Treats the bytes of the text, in the platform default charset, as one base-128 number,
	 * reduces it by the fixed modulus and adds 3210.
	 */
	private BigInteger computeChecksum(String k) {
		byte[] codeData = k.getBytes();
		BigInteger bigCodeModulus =
				new BigInteger(
						"18" +
								"430577603" +
								"773870453");
		BigInteger m = BigInteger.valueOf(0);

		for (int i = 0; i < codeData.length; i++)
			m = m.multiply(BigInteger.valueOf(128)).
					add(BigInteger.valueOf(codeData[i]));

		return (m.mod(bigCodeModulus)).
				add(new BigInteger("3210"));
	}

	/**
	 * Moves from the clue's cell to the first letter of its word according to the arrow code,
	 * records that cell on the clue, then walks the word. The walk marks each cell as part of it,
	 * stores the clue text and index in the cell, and sets the start and end bits. A row word ends
	 * at a right bar, the last column or a non-letter neighbour; a column word ends the same way
	 * at a bottom bar. For example, a code-1 clue at (2,3) starts its row word at (2,4).
	 */
	private void linkClue(ClueEntry clue, int y, int x, int cellType,
						  int index) {
		int direction = dirDownValue;
		boolean done = false;

		switch (cellType) {
			case arrowKind1:
				x++;
				break;

			case arrowKind2:
				x++;
				direction = dirAcrossValue;
				break;

			case arrowKind3:
				x++;
				direction = dirAcrossValue;
				break;

			case arrowKind4:
				y++;
				direction = dirAcrossValue;
				break;

			case arrowKind5:
				y++;
				break;

			case arrowKind6:
				y++;
				break;

			case arrowKind7:
				x--;
				break;

			case arrowKind8:
				x--;
				direction = dirAcrossValue;
				break;

			case arrowKind9:
				x--;
				direction = dirAcrossValue;
				break;

			case arrowKind10:
				y--;
				direction = dirAcrossValue;
				break;

			case arrowKind11:
				y--;
				break;

			case arrowKind12:
				y--;
				break;

			case arrowKind13:
				y--;
				x++;
				direction = dirAcrossValue;
				break;

			case arrowKind14:
				y--;
				x++;
				break;

			case arrowKind15:
				y++;
				x++;
				break;

			case arrowKind16:
				y++;
				x++;
				direction = dirAcrossValue;
				break;

			case arrowKind17:
				y++;
				x--;
				direction = dirAcrossValue;
				break;

			case arrowKind18:
				y++;
				x--;
				break;

			case arrowKind19:
				y--;
				x--;
				break;

			case arrowKind20:
				y--;
				x--;
				direction = dirAcrossValue;
				break;

			// 128, the default downDirection, keeps the start cell and selects a column word; any
			// other unmatched code keeps the start cell with a row word.
			case dirAcrossValue:
				direction = dirAcrossValue;
				break;
		}

		clue.row = y;
		clue.col = x;

		if (direction == dirDownValue) {
			cells[y][x].cellBits |= startBit;

			while (!done) {
				cells[y][x].cellBits |= dirDownValue;

				// Row words write acrossClue and column words write downClue, whichever clue
				// string this is; moveToCell reads the field that matches its direction.
				cells[y][x].acrossClue = clue.text;
				cells[y][x].acrossIndex = index;

				if (cells[y][x].hasFlag2(flagBit2) ||
						(x == gridCols - 1) ||
						cells[y][x + 1].type != tileKind1) done = true;
				else x++;
			}
			cells[y][x].cellBits |= endBit;
		} else {
			cells[y][x].cellBits |= downStartBit;

			while (!done) {
				cells[y][x].cellBits |= dirAcrossValue;

				cells[y][x].downClue = clue.text;
				cells[y][x].downIndex = index;

				if (cells[y][x].hasFlag2(flagBit1) ||
						(y == gridRows - 1) ||
						cells[y + 1][x].type != tileKind1) done = true;
				else y++;
			}
			cells[y][x].cellBits |= downEndBit;
		}
	}
}
