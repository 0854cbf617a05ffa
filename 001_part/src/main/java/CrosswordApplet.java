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
    * SLOT_1 and SLOT_2 are the side codes of drawArrow and drawClueText: 1 is the part of a
    * two-clue cell above the split, 2 is the part below it, and 0 is the whole cell. createCells
    * also uses SLOT_1 as the smallest allowed row and column count.
    */
   protected static final int SLOT_0  = 0x0;
   private  static final int SLOT_1  = 0x1;
   private  static final int SLOT_2  = 0x2;
   private  static final int SLOT_3  = 0x3;
   private  static final int SLOT_4  = 0x4;
   private  static final int SLOT_5  = 0x5;
   private  static final int SLOT_6  = 0x6;
   private  static final int SLOT_7  = 0x7;
   private  static final int SLOT_8  = 0x8;
   private  static final int SLOT_9  = 0x9;
   private  static final int SLOT_10 = 0xA;
   private  static final int SLOT_11 = 0xB;
   private  static final int SLOT_12 = 0xC;
   private  static final int SLOT_13 = 0xD;
   private  static final int SLOT_14 = 0xE;
   private  static final int SLOT_15 = 0xF;
   private  static final int SLOT_16 = 0x10;
   private  static final int SLOT_17 = 0x11;
   private  static final int SLOT_18 = 0x12;
   private  static final int SLOT_19 = 0x13;
   private  static final int SLOT_20 = 0x14;

   private  static final int KIND_1  = 0x01;
   private  static final int KIND_2  = 0x02;
   private  static final int KIND_3  = 0x03;
   private  static final int KIND_4  = 0x04;
   private  static final int KIND_5  = 0x05;

   /**
    * Bits of a cell's flags that drawBorderBar tests on the value returned by getBars, drawing a
    * thick bar on the cell's bottom or right edge. assignClueCells also ends a down word at
    * BAR_BOTTOM and an across word at BAR_RIGHT.
    */
   protected static final int BAR_BOTTOM  = 0x01;
   protected static final int BAR_RIGHT   = 0x02;
   private  static final int FLAG_4      = 0x04;
   private  static final int FLAG_8      = 0x08;
   private  static final int FLAG_16     = 0x10;
   private  static final int FLAG_32     = 0x20;

   /**
    * Arrow codes as stored in the puzzle file. For a clue cell, codes 1 to 20 give the path to the
    * first answer cell and are read by drawArrow, assignClueCells and moveSelection: 1 to 3 start
    * in the right neighbour, 4 to 6 below, 7 to 9 on the left, 10 to 12 above, and 13 to 20
    * diagonally. drawDirectionArrow reads codes 1 to 24 as the turn drawn inside an answer cell.
    */
   private  static final int ARROW_1      = 0x01;
   private  static final int ARROW_2      = 0x02;
   private  static final int ARROW_3      = 0x03;
   private  static final int ARROW_4      = 0x04;
   private  static final int ARROW_5      = 0x05;
   private  static final int ARROW_6      = 0x06;
   private  static final int ARROW_7      = 0x07;
   private  static final int ARROW_8      = 0x08;
   private  static final int ARROW_9      = 0x09;
   private  static final int ARROW_10     = 0x0A;
   private  static final int ARROW_11     = 0x0B;
   private  static final int ARROW_12     = 0x0C;
   private  static final int ARROW_13     = 0x0D;
   private  static final int ARROW_14     = 0x0E;
   private  static final int ARROW_15     = 0x0F;
   private  static final int ARROW_16     = 0x10;
   private  static final int ARROW_17     = 0x11;
   private  static final int ARROW_18     = 0x12;
   private  static final int ARROW_19     = 0x13;
   private  static final int ARROW_20     = 0x14;
   private  static final int ARROW_21     = 0x15;
   private  static final int ARROW_22     = 0x16;
   private  static final int ARROW_23     = 0x17;
   private  static final int ARROW_24     = 0x18;

   /**
    * Values of each cell's mark field. moveSelection resets every cell to MARK_PLAIN, then gives
    * the cells of the selected word MARK_HIGHLIGHT and the cursor cell MARK_ACTIVE. drawCells and
    * drawLetter pick background and letter colors from these marks.
    */
   private  static final int MARK_PLAIN    = 90;
   private  static final int MARK_HIGHLIGHT = 91;
   private  static final int MARK_ACTIVE   = 92;

   /**
    * Values of alignMode, which only drawClueText reads. The field starts at ALIGN_LEFT.
    */
   private  static final int ALIGN_LEFT = 100;
   private  static final int ALIGN_CENTER = 101;
   private  static final int ALIGN_RIGHT = 102;

   /**
    * These bits have two meanings. In a cell's file flags, tested through hasFlags, 4 marks a clue
    * number, 8 a solution letter circle, and 16 and 32 the first and second direction arrow. In
    * wordFlags, which assignClueCells sets, 4 and 8 mark the first and last cell of an across
    * word, and 16 and 32 the first and last cell of a down word.
    */
   private  static final int CLUE_BIT_4   = 0x04;
   private  static final int CLUE_BIT_8   = 0x08;
   private  static final int CLUE_BIT_16  = 0x10;
   private  static final int CLUE_BIT_32  = 0x20;

   /**
    * Direction values that also act as bits of wordFlags. assignClueCells ORs them into every cell
    * of a word, so moveSelection can test direction & wordFlags to see whether a cell belongs to a
    * word in the current direction. drawScrollBar uses the same two values for its orientation.
    */
   protected static final int ACROSS = 0x40;
   protected static final int DOWN   = 0x80;

   /**
    * Input mode stored with each typed letter. drawLetter draws MODE_PEN and MODE_PENCIL letters
    * in separate palette colors, and revealAnswers tags the letters it fills in as pencil.
    */
   private  static final int MODE_PEN = 0x01;
   private  static final int MODE_PENCIL = 0x02;
   private  static final int MODE_5 = 0x05;
   private  static final int MODE_100 = 100;
   private  static final int MODE_12 = 12;

   private final int gridPadding = 32;

   /**
    * Thickness in pixels of every scroll bar. layoutGrid and repaint also subtract it from the
    * grid area when the bar on the other axis takes room.
    */
   private static final int SCROLL_SIZE = 15;

   private String title      = null;
   private String author     = null;
   private String copyright  = null;
   
   private int alignMode = ALIGN_LEFT;
   /**
    * Arrowhead triangles, one per orientation, and the 56 anchor points of arrow paths, all in
    * pixels. initShapeTables fills them from cell-relative tables scaled by cellSize.
    */
   private  double[][] arrowHeadX;
   private  double[][] arrowHeadY;
   private  double[][] arrowPoints;

   // selected cell
   private int selectedColumn;
   private int selectedRow;
   /**
    * Either ACROSS or DOWN. It decides which word moveSelection marks and which way typing
    * advances.
    */
   private int direction = ACROSS;

   /**
    * Text of the selected clue. paintBoard draws it above the grid after removing its hyphen
    * markers, and moveSelection replaces it with the selected cell's name or title.
    */
   private String   currentClue = "";

   // offscreen bitmap
   private Image    buffer;
   /**
    * Indexed as cells[row][column] and created by createCells during loadPuzzle. It stays null
    * when the puzzle is larger than 50 in either dimension or its stream cannot be opened.
    */
   private ItemEntry[][] cells;

   /**
    * Edge length of one cell in pixels, from which nearly every drawn size is derived. zoom keeps
    * it between 12 and 100, and layoutGrid must run after each change to rescale the fonts and
    * arrow tables.
    */
   private int      cellSize = 25; // pixels per cell (dynamic)

   private URL      puzzleUrl = null;
   private URL      documentBase;
   private URL      vendorUrl;
   private URL      helpUrl;

   /**
    * update runs layoutComponents only once, on its first call, and this flag records that it has
    * run.
    */
   private boolean  layoutDone = false;
   private Font     regularFont;
   private int      appletWidth;
   private int      appletHeight;
   private Toolkit  toolkit;
   private Cursor   handCursor;
   private Cursor   defaultCursor;
   private Cursor   currentCursor;

   private final String appName       = "Acme Crossword Applet";

   private final String versionString = "1.0.4";
   /**
    * The license check can replace this credit line with demoNotice. demoNotice was built from the
    * initial value when the object was created, because field initializers run in declaration
    * order.
    */
   private String copyrightLine = "Copyright \u00A9 2004";// Capital c with circle
   private final String demoNotice    = "This is Demoversion, " + copyrightLine;
   private final String vendorName    = "Example Vendor";
   private String appInfo       = appName + " \u00A9 2004"; 

   private final String copyrightNotice = appName + " \u00A9 2004" + ", Unregistered Demoversion";

   private String acrossLabel    = "Waagrecht";
   private String downLabel      = "Senkrecht";
   private String solutionLabel  = "Lösungswort:";
   private String revealLabel    = "Auflösung";
   private String zoomInLabel    = "Ansicht vergrössern";
   private String zoomOutLabel   = "Ansicht verkleinern";
   private String penLabel       = "Kugelschreiber verwenden";
   private String pencilLabel    = "Bleistift verwenden";
   private String clearLabel     = "Neu anfangen";
   private String infoLabel      = "Informationen";
   private String helpLabel      = "Hilfe";

   /**
    * Grid positions of the solution letters, with slot n - 1 holding letter n. drawAnswerBoxes
    * reads slots from the start until it reaches the first null.
    */
   private ModeEntry[] solutionCells = null;

   /**
    * Width of the clue list column, taken from the wcl parameter. Zero, the default, hides the
    * lists and gives the grid the full width.
    */
   private int clueListWidth = 0;
   private int contentWidth;
   private int bottomY;
   private Rectangle gridArea;

   private Rectangle solutionArea;

   /**
    * Pixel position of the top-left cell. offsetY includes the 24-pixel bar above the grid, so a
    * grid scrolled to its top has offsetY 24. Scrolling right or down makes the offsets smaller or
    * negative.
    */
   private int offsetX = 0;
   private int offsetY = 24;
   private boolean hasBorder = true;

   private boolean hasHorizontalScroll = false;
   private boolean hasVerticalScroll = false;

   /**
    * Screen areas of the two clue lists below their headings. layoutComponents sets them, and
    * repaint, the mouse handlers and moveSelection all read them.
    */
   private Rectangle acrossPanel, downPanel;

   private Rectangle creditArea;

   private Font smallFont;

   private Rectangle verticalTrack, horizontalTrack;

   /**
    * Mouse state. lastMouse and dragStart hold the previous pointer position, so mouseDrag applies
    * only the movement since the last event. pressX and pressY hold the press point, which decides
    * what a drag moves.
    */
   private boolean pressed = false;
   private int lastMouseX, lastMouseY;
   private int dragStartX, dragStartY;

   private Font cellLetterFont, cellNumberFont;

   private Font circleFont;

   /**
    * Thickness in pixels of the word-end bars, set by layoutGrid to a tenth of cellSize.
    */
   private int markWidth = 1;

   private int rows;
   private int columns;
   /**
    * Fixed colors for clue, block and shaded cells in their highlighted or active state. Unlike
    * the palette, no parameter changes them.
    */
   private Color darkColor = new Color(15, 15, 25);
   private Color mediumColor = new Color(45, 45, 55);
   private Color lightColor = new Color(220, 220, 240);
   private Color highlightColor = new Color(190, 190, 200);
   private Color shadeColor = new Color(50, 70, 50);
   private Color shadeMarkColor = new Color(50, 70, 60);
   private Color shadeCurrentColor = new Color(60, 70, 70);

   /**
    * RegionEntry objects in the order loadPuzzle adds them. A clue's position in its vector is the
    * index stored in the cells as acrossClueIndex or downClueIndex, and it is also the value used
    * for selectedAcross and selectedDown.
    */
   private Vector acrossClues;
   private Vector downClues;

   private Font boldFont;

   /**
    * Scroll state of the two lists. The flags turn true once the content is taller than its panel,
    * the heights hold the total content height from the last paint, and the scroll values are
    * pixel offsets that repaint keeps in range.
    */
   private boolean acrossScrollable = false;
   private boolean downScrollable = false;
   private int acrossHeight, downHeight;
   private int acrossScroll = 0;
   private int downScroll= 0;

   /**
    * Graphics of the offscreen buffer, taken anew on each update. All drawing, text measuring and
    * wrapText go through it, and wrapText changes its font as a side effect.
    */
   private Graphics graphics;
   private FontMetrics fontMetrics;
   /**
    * Limits that wrapText fits text into: wrapWidth for each line, and wrapHeight for all lines
    * together.
    */
   private int wrapWidth, wrapHeight;
   private Font measureFont;

   private Rectangle clueArea;

   /**
    * Thumb rectangles that drawScrollBar rewrites on every paint. The mouse handlers hit-test the
    * values left by the last paint.
    */
   private Rectangle acrossThumb = new Rectangle();
   private Rectangle downThumb = new Rectangle();

   private Rectangle verticalThumb = new Rectangle();
   private Rectangle horizontalThumb = new Rectangle();

   /**
    * Pixel rectangles and images of up to five overlay pictures. layoutGrid sets each rectangle's
    * size and drawCells sets its position.
    */
   private Rectangle[] imageAreas = new Rectangle[5];
   private Image backgroundImage = null;


   private Image[] images = new Image[5];

   private Image clearImage = null;
   private Image revealImage = null;
   private Image zoomInImage = null;
   private Image zoomOutImage = null;

   /**
    * Color table indexed by the color fields below. init fills it from the parameters or from the
    * defaults.
    */
   private Color[] palette;

   /**
    * Each color field takes the next counter value in declaration order, giving indexes 0 to 29.
    * Entry n of colorParamNames and colorDefaults feeds palette[n], so the three lists must keep
    * the same order and length. For example, colorBackground is 0 and reads cbg, with a default of
    * FFFFFF.
    */
   private int colorCounter = 0;
   private int colorBackground = colorCounter++;
   private int colorText = colorCounter++;
   private int colorBar = colorCounter++;
   private int colorCell = colorCounter++;
   private int colorCellHighlight = colorCounter++;
   private int colorCellActive = colorCounter++;
   private int colorGrid = colorCounter++;
   private int colorLine = colorCounter++;
   private int colorArrow = colorCounter++;
   private int colorNumber = colorCounter++;
   private int colorCircle = colorCounter++;
   private int colorMarker = colorCounter++;
   private int colorBorder = colorCounter++;

   private int colorBlockDefault = colorCounter++;
   private int colorClueDefault = colorCounter++;

   private int colorListBg = colorCounter++;
   private int colorListText = colorCounter++;

   private int colorTrack = colorCounter++;
   private int colorTrackBorder = colorCounter++;
   private int colorThumb = colorCounter++;
   private int colorThumbBorder = colorCounter++;
   private int colorBubbleText = colorCounter++;

   private int colorPen = colorCounter++;
   private int colorPenHighlight = colorCounter++;
   private int colorPenActive = colorCounter++;

   private int colorPencil = colorCounter++;
   private int colorPencilHighlight = colorCounter++;
   private int colorPencilActive = colorCounter++;

   private int colorForeground = colorCounter++;
   private int colorToolbar = colorCounter++;

   /**
    * Parameter names, matched position by position with the color fields above.
    */
   String[] colorParamNames = {"cbg", "ccat", "ccabg", "clbg", "clbgh1",
                               "clbgh2", "cpbg", "cpf", "ca", "ccn",
                               "csp", "cba", "cbo", "cbl", "ccbg",
                               "cclbg", "cct",
                               "cosb", "cosbf", "cisb", "cisbf",
                               "cc",
                               "cp", "cph1", "cph2", "cpe", "cpeh1",
                               "cpeh2",
                               "ctbt", "ctoolbarbg"};

   /**
    * Hex defaults, used when a parameter is absent or parseColor rejects it. Position n matches
    * colorParamNames[n].
    */
   String[] colorDefaults = {"FFFFFF", "000000", "FFFFFF", "FFFFFF",
                             "BEBEF0", "8C8CC8", "AAAAAA", "000000",
                             "000000", "000000", "000000", "000000",
                             "000000", "000000", "FFFFFF", "FFFFFF",
                             "000000", "FFFFFF", "000000", "FFFFFF",
                             "000000", "000000", "000000", "000000",
                             "000000", "4F4F4F", "000000", "000000",
                             "000000", "000000"};

   /**
    * swordEnabled comes from the sword parameter. hasClueList is true when wcl gives a width above
    * zero.
    */
   private boolean swordEnabled, hasClueList;

   /**
    * Mode given to each letter typed next. The pen and pencil buttons switch it.
    */
   private int inputMode = MODE_PEN;

   /**
    * Heights in pixels of the title bar above the grid and of the toolbar below it. All three are
    * 24, and the placement code uses them interchangeably.
    */
   private static final int ROW_HEIGHT_A = 24;
   private static final int ROW_HEIGHT_B = 24;
   private static final int ROW_HEIGHT_C = 24;

   /**
    * Size in pixels of every toolbar button. Buttons sit 2 pixels apart.
    */
   private static final int BUTTON_SIZE = 16;

   private Rectangle toolbarArea;

   private Rectangle revealButton;
   private Rectangle clearButton;
   private Rectangle zoomInButton;
   private Rectangle zoomOutButton;

   private Rectangle penButton;
   private Rectangle pencilButton;
   private Rectangle helpButton;
   private Rectangle aboutButton;

   private boolean dragged = false;
   private int pressX = 0, pressY = 0;

   private boolean firstTimeFlag = true;

   private Font tooltipFont;

   /**
    * Index of the highlighted clue in acrossClues or downClues, or -1 for none. After a selection
    * at most one of the two is set.
    */
   private int selectedAcross = -1;
   private int selectedDown = -1;

   /**
    * Factor applied to cellSize at each zoom step.
    */
   private double zoomFactor = 1.2;

   /**
    * Hover state for tooltips. hoveredButton is the button under the pointer or null, hoverText is
    * that button's label, and hoverX and hoverY hold the pointer position when it arrived over a
    * button.
    */
   private int hoverX, hoverY;
   private String hoverText = null;
   private Rectangle hoveredButton = null;

   /**
    * Cell position and size of each overlay image, read from its imgpd parameter as row, column,
    * width and height in cells.
    */
   private int[] imageRows = new int[5];
   private int[] imageColumns = new int[5];
   private int[] imageWidths = new int[5];
   private int[] imageHeights = new int[5];

   /**
    * License parameters. init runs its check on the lkey, lpnr, lknr, lwebsite and lowner values,
    * and later licence parameters can replace the owner, website and key.
    */
   private String licenseOwner = null;
   private String licenseWebsite = null;
   private String licenseCount = null;
   private String licenseNumber = null;
   private String licenseKey = null;

   /**
    * Radix of the license key digits, and the number of characters each key block expands to.
    */
   private final static int BASE_62 = 62;
   private final static int BLOCK_SIZE = 4;

   /**
    * Constants of the key block transformation in expandLicenseKey.
    */
   private static final BigInteger MULTIPLIER = new BigInteger("3359523651");
   private static final BigInteger MODULUS = new BigInteger("4287728581");

   /**
    * Feature switches. showSolutionFlag adds the row of solution boxes, aboutOpen shows the about
    * box, and the has...Button flags decide which toolbar buttons layoutComponents creates. init
    * sets each switch from a YES parameter.
    */
   private boolean showSolutionFlag = false;
   private boolean aboutOpen = false;
   private boolean hasAboutButton = false;
   private boolean hasClearButton = false;
   private boolean hasRevealButton = true;
   private boolean hasZoomButton = false;
   private boolean hasPencilButton = false;
   private boolean hasHelpButton = false;
   /**
    * Chooses how the credit text and about box behave. In modes 0 and 1 the credit text does not
    * react to the mouse, and mode 0 also hides it. In modes 1 and 3 a click closes the about box.
    * In mode 2, the default, paintBoard draws the about box on every paint.
    */
   private int licenseMode = 2;
   /**
    * Edge length in pixels of each solution box. It also sets the box fonts and the height of the
    * solution row.
    */
   private int labelSize = 25;
   
   
   private Font boxLetterFont = null;
   private Font boxNumberFont = null;


   /**
    *  Initialize applet.
    *
    */
   public void init() {

      // Startup runs in this order: license and display parameters first, then colors, fonts and
      // images, then the puzzle, and the arrow tables last. Nothing is drawn yet, because update
      // lays out the applet on its first call.
      toolkit      = getToolkit();

      licenseKey   = getParameter("lkey");
      licenseNumber = getParameter("lpnr");
      licenseCount = getParameter("lknr");
      licenseWebsite = getParameter("lwebsite");
      licenseOwner = getParameter("lowner");
      // The key check runs only when all five license parameters are present. Otherwise
      // licenseMode keeps its default of 2.
      if (licenseKey!=null && licenseNumber!=null && licenseCount!=null && licenseWebsite!=null && licenseOwner!=null) {
         // A badly formed number makes BigInteger throw NumberFormatException, and a key without a
         // dash makes expandLicenseKey throw from substring. Both are RuntimeExceptions, so the
         // empty catch leaves licenseMode unchanged.
         try {
            String licenseKeyExpanded = expandLicenseKey(licenseKey).trim();
            // The expanded key is read as a decimal number and the lpnr and lknr values are
            // subtracted from it. The result is compared with the checksum of the owner followed
            // by the website.
            BigInteger credit = new BigInteger(licenseKeyExpanded).subtract(new BigInteger(licenseNumber)).subtract(new BigInteger(licenseCount));
            BigInteger cs = checksum(licenseOwner+licenseWebsite);

            // On a match, the mode follows the other parameters. One particular lknr value selects
            // mode 3 and swaps the credit texts for the demo notices, lpnr 15 selects mode 0, and
            // lpnr 12 selects mode 1. Any other match keeps the current mode.
            if (credit.compareTo(cs)==0) {
               if ("223456789".equals(licenseCount)) {
                  copyrightLine = demoNotice;
                  appInfo= copyrightNotice;
                  licenseMode=3;
               } else if (licenseNumber.equals("15")) {
                  licenseMode=0;
               } else if (licenseNumber.equals("12")) {
                  licenseMode=1;
               }
            } else {
               licenseMode=2;
            }
         } catch (RuntimeException nfe){
         }
      }

      buffer       = null;

      documentBase = getDocumentBase();

      // wc sets the starting cell size in pixels. A value that does not parse keeps 25.
      String cellSizeParam = getParameter("wc");
      if (cellSizeParam != null) {
         try {
            cellSize = Integer.parseInt(cellSizeParam);
         } 
		 catch (NumberFormatException nE) {}

      }

      // wcl sets the clue list width. Without it, the list column is not shown.
      String clueListWidthValue = getParameter("wcl");
      if (clueListWidthValue != null) {
         try {
            clueListWidth = Integer.parseInt(clueListWidthValue);
         } 
		 catch (NumberFormatException nE) {}
      }
      hasClueList   = (clueListWidth > 0);

      // Each switch is true only for the exact, case-sensitive value YES. A missing parameter
      // gives false, which also overrides the true default of hasRevealButton.
      swordEnabled = "YES".equals(getParameter("sword"));

      hasBorder = "YES".equals(getParameter("pbd"));

      showSolutionFlag = "YES".equals(getParameter("solon"));

      hasAboutButton = "YES".equals(getParameter("aboutButton"));
      hasClearButton = "YES".equals(getParameter("clearButton"));
      hasZoomButton = "YES".equals(getParameter("zoomButton"));
      hasRevealButton = "YES".equals(getParameter("revealButton"));
      hasPencilButton = "YES".equals(getParameter("pencilButton"));
      hasHelpButton = "YES".equals(getParameter("helpButton"));


      // Each text parameter that is present replaces the built-in label. Absent ones keep the
      // defaults.
      String solutionLabelValue = getParameter("soltext");
      if (solutionLabelValue != null) {
         solutionLabel = solutionLabelValue;
      }

      String clearLabelValue = getParameter("cleartext");
      if (clearLabelValue != null) {
         clearLabel = clearLabelValue;
      }

      String revealLabelValue = getParameter("revealtext");
      if (revealLabelValue != null) {
         revealLabel = revealLabelValue;
      }

      String zoomInLabelValue = getParameter("zintext");
      if (zoomInLabelValue != null) {
         zoomInLabel = zoomInLabelValue;
      }

      String zoomOutLabelValue = getParameter("zouttext");
      if (zoomOutLabelValue != null) {
         zoomOutLabel = zoomOutLabelValue;
      }

      String penLabelValue = getParameter("pentext");
      if (penLabelValue != null) {
         penLabel = penLabelValue;
      }
      String pencilLabelValue = getParameter("penciltext");
      if (pencilLabelValue != null) {
         pencilLabel = pencilLabelValue;
      }

      String infoLabelValue = getParameter("infotext");
      if (infoLabelValue != null) {
         infoLabel = infoLabelValue;
      }
      String helpLabelValue = getParameter("helptext");
      if (helpLabelValue != null) {
         helpLabel = helpLabelValue;
      }

      // read color specifications
      palette = new Color[colorDefaults.length];

      Color color;
      
      // A parameter that is missing or longer than six characters makes parseColor return null,
      // and the default at the same index is used instead. With cbg missing, for example, the
      // background is FFFFFF, white.
      for (int i = 0; i < colorParamNames.length; i++) {
         color = parseColor(getParameter(colorParamNames[i]));
         if (color == null) {
            color = parseColor(colorDefaults[i]);
         }
         palette[i] = color;
      }

      // The toolbar foreground is the toolbar color with each channel inverted. The difference of
      // the two ARGB values is 0xFFFFFF minus the toolbar RGB, which never borrows between
      // channels, and new Color(int) ignores the alpha byte. A toolbar of 404040 gives BFBFBF.
      // This replaces whatever the ctbt parameter set for this index.
      palette[colorForeground] = new Color((Color.white.getRGB() - palette[colorToolbar].getRGB()));

      regularFont = new Font("SansSerif", Font.PLAIN, 12);
      boldFont = new Font("SansSerif", Font.BOLD, 12);

      smallFont = new Font("SansSerif", Font.PLAIN, 12);

      // The box fonts follow labelSize, not cellSize, so zooming leaves the solution row
      // unchanged. A labelSize of 25 gives 15-point letters and 10-point numbers.
      boxLetterFont = new Font("SansSerif", Font.PLAIN, (int)(0.6 * labelSize));
      boxNumberFont = new Font("SansSerif", Font.PLAIN, (int)(0.4 * labelSize));

      // mouseMove switches between these cursors. currentCursor remembers the last one set, so the
      // default cursor is set again only when another cursor is active.
      handCursor = new Cursor(Cursor.HAND_CURSOR);
      defaultCursor = new Cursor(Cursor.DEFAULT_CURSOR);
      currentCursor = defaultCursor;

      // A tccurl value without a colon is resolved relative to the page, so puzzle.dat loads from
      // the page's directory. A value with a colon is used as an absolute URL. vendorUrl is
      // assigned only when this parameter is present and parses.
      String puzzleName = getParameter("tccurl");
      if (puzzleName != null) {
         try {
            if (puzzleName.indexOf(":") < 0) {
               puzzleUrl = new URL(documentBase, puzzleName);
            } else {
               puzzleUrl = new URL(puzzleName);
            }
            vendorUrl = new URL("http://www.vendor.example/");
         } catch (MalformedURLException mue) {}
      }

      // hlpurl follows the same relative or absolute rule. Without it, a fixed absolute address is
      // used.
      String helpPage = getParameter("hlpurl");
      if (helpPage == null) {
         helpPage = "http://www.vendor.example/";
      }

      try {
         if (helpPage.indexOf(":") < 0) {
            helpUrl = new URL(documentBase, helpPage);
         } else {
            helpUrl = new URL(helpPage);
         }
      } catch (MalformedURLException mue) {}

      // imgbg names a background image relative to the page. Whenever backgroundImage is non-null,
      // paintBoard, drawCells, the lists and the scroll bars skip their color fills and draw on
      // top of it.
      backgroundImage = getImage(documentBase, getParameter("imgbg"));

      // Toolbar icons, loaded by fixed file names relative to the page and drawn only for enabled
      // buttons.
      clearImage = getImage(documentBase, "clear.png");
      revealImage = getImage(documentBase, "reveal.png");
      zoomInImage = getImage(documentBase, "zoomin.gif");
      zoomOutImage = getImage(documentBase, "zoomout.gif");

      String imageValTmp = null;
      // Image i is placed from a parameter written as "row,column,width,height". Its area is
      // created only when all four numbers parse. A missing or malformed placement drops it.
      for (int i = 0; i < 5; i++) {
         // imgp1 to imgp5 name the image files, and imgpd1 to imgpd5 give their placements.
         imageValTmp = getParameter("imgp" + (i+1));
		 images[i] = getImage(documentBase, imageValTmp);
         
		 imageValTmp = getParameter("imgpd" + (i+1));
         if (imageValTmp == null) {
            images[i] = null;
         } else if(images[i] != null) {
            try {
			   // Takes one comma-separated number at a time. For 2,3,4,1, the values 2, 3 and 4
			   // each end at a comma and 1 is the remainder, giving row 2, column 3, width 4 and
			   // height 1.
			   String sTmp1 = imageValTmp.substring(0, imageValTmp.indexOf(','));
			   String sTmp2 = imageValTmp.substring(imageValTmp.indexOf(',')+1);
				
			   imageRows[i] = Integer.parseInt(sTmp1);
			   
			   sTmp1 = sTmp2.substring(0, sTmp2.indexOf(','));
			   sTmp2 = sTmp2.substring(sTmp2.indexOf(',')+1);
			   imageColumns[i] = Integer.parseInt(sTmp1);

			   sTmp1 = sTmp2.substring(0, sTmp2.indexOf(','));
			   sTmp2 = sTmp2.substring(sTmp2.indexOf(',')+1);
			   imageWidths[i] = Integer.parseInt(sTmp1);
               
			   sTmp1 = sTmp2.substring(0);
			   imageHeights[i] = Integer.parseInt(sTmp1);

				// Only the rectangle is created here. layoutGrid sets its size and drawCells its
				// position.
				imageAreas[i] = new Rectangle();
			} catch(RuntimeException nFE) {
				images[i] = null;
			}
         }
      }

      // across and down set the clue list headings.
      String acrossLabelValue = getParameter("across");
      if (acrossLabelValue != null) {
         acrossLabel = acrossLabelValue;
      }

      String downLabelValue = getParameter("down");
      if (downLabelValue != null) {
         downLabel = downLabelValue;
      }

      // These parameters replace the owner, website and key after the check above has already run,
      // so the check does not see them.
      String ownerParam = getParameter("licenceowner");
      if (ownerParam != null) {
         licenseOwner = ownerParam;
      }

      String websiteParam = getParameter("licencewebsite");
      if (websiteParam != null) {
         licenseWebsite = websiteParam;
      }

      String licensekeyParam = getParameter("licencekey");
      if (licensekeyParam != null) {
         licenseKey = licensekeyParam;
      }

      // read puzzle body
      try {
         // loadPuzzle opens puzzleUrl. If tccurl is missing or malformed, that URL is null.
         loadPuzzle(puzzleUrl);
      } catch (IOException io) {
         // A read failure is only printed. init continues and leaves whatever loadPuzzle had set
         // before it stopped.
         io.printStackTrace();
      }

      // Each arrowhead entry holds the three corner offsets of one of four arrowhead orientations.
      // There are 56 arrow points, enough for the tables in initShapeTables.
      arrowHeadX = new double[4][];
      arrowHeadY = new double[4][];
      for (int i = 0; i < 4; i++) {
         arrowHeadX[i] = new double[3];
         arrowHeadY[i] = new double[3];
      }

      arrowPoints = new double[56][];
      for (int i = 0; i < 56; i++) {
         arrowPoints[i] = new double[2];
      }
   }

   /**
    * Returns appInfo, which a demo license match replaces with the unregistered notice.
    */
   public String getAppletInfo() {
      return appInfo;
   }

   /**
    * update draws the full board and copies it to the screen. super.paint then paints any
    * components of the container.
    */
   public void paint(Graphics g) {
      update(g);
      super.paint(g);
   }

   public void update(Graphics g) {

      // The applet bounds also serve as the clip passed to paintBoard, so drawCells subtracts
      // their x and y from every cell position.
      Rectangle bounds = getBounds();

      // The buffer is created once, at the size seen by the first update. Later size changes keep
      // that first size.
      if (buffer == null) {
         buffer = createImage(bounds.width, bounds.height);
      }

      // layoutComponents measures text through this field, so it must be set before layout runs.
      graphics = buffer.getGraphics();

      // Layout waits for the first update because layoutComponents needs the applet size and the
      // buffer's Graphics for font metrics.
      if (!layoutDone) {
         layoutComponents();
      }

      paintBoard(bounds);

      if (buffer != null) {
         g.drawImage(buffer, bounds.x, bounds.y, this);
         // sync flushes pending drawing so the copied image appears at once.
         toolkit.sync();
      }
   }

   /**
    * Keeps every scroll value in range, then schedules a paint. It reads acrossPanel, downPanel
    * and gridArea, so layoutComponents must have run first.
    */
   public void repaint() {

      // The end limit is applied first and zero second, so a list shorter than its panel always
      // ends at scroll zero. With content 300 high, a panel 200 high and a scroll of 150, the
      // first test cuts the scroll to 100.
      if (acrossScroll + acrossPanel.height > acrossHeight) {
         acrossScroll = acrossHeight - acrossPanel.height;
      }

      if (acrossScroll < 0) {
         acrossScroll = 0;
      }
      if (downScroll + downPanel.height > downHeight) {
         downScroll = downHeight - downPanel.height;
      }

      if (downScroll < 0) {
         downScroll = 0;
      }

      // With both bars, offsetY stays between 24, which puts the top row under the title bar, and
      // the value that puts the last row on top of the horizontal bar. For a grid area 300 high
      // with 20 rows of 25 pixels, that lower limit is 300 - 500 + 24 - 15 = -191, so the grid
      // ends at pixel 309, just above the bar.
      if (hasHorizontalScroll && hasVerticalScroll) {
         if (cellSize * rows + offsetY + SCROLL_SIZE - ROW_HEIGHT_A < gridArea.height) {
            offsetY = gridArea.height - (cellSize * rows) + ROW_HEIGHT_A - SCROLL_SIZE;
         } else if (offsetY > ROW_HEIGHT_A) {
            offsetY = ROW_HEIGHT_A;
         }

         // In the same way, offsetX runs from 0 down to the value that puts the last column
         // against the vertical bar.
         if (cellSize * columns + offsetX + SCROLL_SIZE < gridArea.width) {
            offsetX = gridArea.width - (cellSize * columns) - SCROLL_SIZE;
         } else if (offsetX > 0) {
            offsetX = 0;
         }

      } else if (hasHorizontalScroll) {
         // Only a horizontal bar: offsetX is clamped without leaving room for a vertical bar, and
         // the grid is centered vertically in the space above the bar.
         if (cellSize * columns + offsetX < gridArea.width) {
            offsetX = gridArea.width - (cellSize * columns);
         } else if (offsetX > 0) {
            offsetX = 0;
         }

         offsetY = ((gridArea.height - cellSize * rows - SCROLL_SIZE) / 2) + ROW_HEIGHT_B;

      } else if (hasVerticalScroll) {
         // Only a vertical bar: the grid is centered horizontally in the space left of the bar,
         // and offsetY is clamped between 24 and the value that puts the last row at the bottom of
         // the grid area.
         offsetX = (gridArea.width - (cellSize * columns) - SCROLL_SIZE) / 2;

         if (cellSize * rows + offsetY - ROW_HEIGHT_C < gridArea.height) {
            offsetY = gridArea.height - cellSize * rows + ROW_HEIGHT_C;
         } else if (offsetY > ROW_HEIGHT_C) {
            offsetY = ROW_HEIGHT_C;
         }
      } else {
         // No bars: the grid is centered in both directions below the 24-pixel title bar.
         offsetX = ((gridArea.width - cellSize * columns) / 2);
         offsetY = ((gridArea.height - cellSize * rows) / 2) + ROW_HEIGHT_C;
      }

      super.repaint();
   }

   /**
    * The first region that contains the press wins, in the order of these tests. Buttons that were
    * not enabled have null rectangles, which contains never matches.
    */
   public boolean mouseDown(Event event, int x, int y) {
      // While the about box is open in modes 1 and 3, a click only closes the box and reaches
      // nothing else.
      if (aboutOpen && (licenseMode == 1 || licenseMode == 3)) {
         aboutOpen = false;
      } else if (contains(gridArea, x, y)) {
         selectCellAt(x, y);
      } else if (contains(acrossPanel, x, y)) {
         handleClueListClick(x, y);
      } else if (contains(downPanel, x, y)) {
         handleClueListClick(x, y);
      } else if (contains(revealButton, x, y)) {
         revealAnswers();
      } else if (contains(clearButton, x, y)) {
         clearAnswers();
      } else if (contains(zoomInButton, x, y)) {
         zoom(true);
      } else if (contains(zoomOutButton, x, y)) {
         zoom(false);
      } else if (contains(penButton, x, y)) {
         inputMode = MODE_PEN;
      } else if (contains(pencilButton, x, y)) {
         inputMode = MODE_PENCIL;
      } else if (contains(aboutButton, x, y)) {
         aboutOpen = true;
      } else if (contains(helpButton, x, y)) {
         getAppletContext().showDocument(helpUrl, "_blank");
      } else if (contains(creditArea, x, y) && licenseMode != 0 && licenseMode != 1) {
         // Clicking the credit text opens vendorUrl, except in modes 0 and 1.
         getAppletContext().showDocument(vendorUrl);
      }

      // The press point is recorded only when no drag is running, because mouseDrag moves pressX
      // and pressY along with a dragged thumb.
      pressed = true;
      lastMouseX = x;
      lastMouseY = y;
      dragStartX = x;
      dragStartY = y;

      if (!dragged) {
         pressX = x;
         pressY = y;
      }

      repaint();

      // Returning false leaves the event unconsumed in the AWT 1.0 event model, so the parent
      // container may still receive it.
      return false;
   }

   /**
    * What a drag moves depends on where the press happened, not on where the pointer is now.
    */
   public boolean mouseDrag(Event event, int x, int y) {

      if (contains(gridArea, pressX, pressY)) {
         if (hasHorizontalScroll && contains(horizontalTrack, pressX, pressY)) {
            if (contains(horizontalThumb, pressX, pressY)) {
               // Converts pointer movement into grid movement by the ratio of grid width to track
               // width. With 30 columns of 25 pixels on a 300-pixel track, a 10-pixel drag moves
               // the grid 750 * 10 / 300 = 25 pixels. pressX moves by the same amount so it stays
               // on the thumb for the next event.
               offsetX -= (cellSize * columns * (x - dragStartX) / horizontalTrack.width);
               pressX += x - dragStartX;
            }

         } else if (hasVerticalScroll && contains(verticalTrack, pressX, pressY)) {
            if (contains(verticalThumb, pressX, pressY)) {
               // The vertical thumb uses the same ratio, with rows and the track height.
               offsetY -= (cellSize * rows * (y - dragStartY) / verticalTrack.height);
               pressY += y - dragStartY;
            }

         } else {
            // Dragging the grid itself moves it with the pointer along each axis that has a scroll
            // bar. repaint then clamps the offsets.
            if (hasHorizontalScroll) {
               offsetX += x - dragStartX;
            }
            if (hasVerticalScroll) {
               offsetY += y - dragStartY;
            }
         }
      } else if (acrossScrollable && contains(acrossPanel, pressX, pressY)) {

         if (contains(acrossThumb, pressX, pressY)) {
            // The factor is an integer quotient taken before the multiplication. Content 450 high
            // in a 200-pixel panel gives 2, so a 5-pixel drag scrolls 10 pixels, and content less
            // than twice the panel height scrolls one pixel per pixel dragged.
            acrossScroll += (acrossHeight / acrossPanel.height) * (y - dragStartY);
            pressY += y - dragStartY;
         } else if (x < acrossPanel.x + acrossPanel.width - 10) {
            // Dragging the list text outside the 10-pixel scroll strip moves the content with the
            // pointer.
            acrossScroll = acrossScroll - (y - dragStartY);
         }
      } else if (downScrollable && contains(downPanel, pressX, pressY)) {

         if (contains(downThumb, pressX, pressY)) {
            downScroll += (downHeight / downPanel.height) * (y - dragStartY);
            pressY += y - dragStartY;
         } else if (x < downPanel.x + downPanel.width - 10) {
            downScroll = downScroll - (y - dragStartY);
         }
      } else if(contains(creditArea, pressX, pressY)) {
      }

      // The drag start follows the pointer, so the next event applies only the new movement.
      // dragged stays true until mouseUp.
      dragged = true;
      dragStartX = x;
      dragStartY = y;
      repaint();

      return true;
   }

   /**
    * Over the help button, and outside modes 0 and 1 over the credit text, this shows a hand
    * cursor and puts an address in the status bar. Elsewhere it switches back to the default
    * cursor only if another cursor is set.
    */
   public boolean mouseMove(Event event, int x, int y) {
      if ((contains(creditArea, x, y) && licenseMode != 1 && licenseMode != 0) || contains(helpButton, x, y)) {
         setCursor(handCursor);
         currentCursor = handCursor;
         if (contains(creditArea, x, y)) {
            getAppletContext().showStatus(vendorUrl.toString());
         } else {
            getAppletContext().showStatus(helpUrl.toString());
         }
      } else if (currentCursor != defaultCursor) {
         setCursor(defaultCursor);
         currentCursor = defaultCursor;
      }

      // hoverX and hoverY are taken only while no button was hovered, so they keep the point where
      // the pointer entered the current button.
      if (hoveredButton == null) {
         hoverX = x;
         hoverY = y;
      }

      // The tooltip text follows the button under the pointer. paintBoard draws the tooltip just
      // above that button.
      if (contains(zoomInButton, x, y)) {
         hoveredButton = zoomInButton;
         hoverText = zoomInLabel;
      } else if (contains(zoomOutButton, x, y)) {
         hoveredButton = zoomOutButton;
         hoverText = zoomOutLabel;
      } else if (contains(revealButton, x, y)) {
         hoveredButton = revealButton;
         hoverText = revealLabel;
      } else if (contains(clearButton, x, y)) {
         hoveredButton = clearButton;
         hoverText = clearLabel;
      } else if (contains(penButton, x, y)) {
         hoveredButton = penButton;
         hoverText = penLabel;
      } else if (contains(pencilButton, x, y)) {
         hoveredButton = pencilButton;
         hoverText = pencilLabel;
      } else if (contains(aboutButton, x, y)) {
         hoveredButton = aboutButton;
         hoverText = infoLabel;
      } else if (contains(helpButton, x, y)) {
         hoveredButton = helpButton;
         hoverText = helpLabel;
      } else {
         hoveredButton = null;
      }

      repaint();

      return true;
   }

   /**
    * Ends any press or drag, so the next mouseDown records a fresh press point.
    */
   public boolean mouseUp(Event event, int x, int y) {
      pressed = false;
      dragged = false;
      return true;
   }

   /**
    * Key codes 32 to 256 are treated as letters: the code is stored uppercase in the selected cell
    * with the current input mode, and the cursor steps on. Other keys move the cursor. In both
    * cases moveSelection completes the move.
    */
   public boolean keyDown(Event event, int key) {

      int newSelectedRow = selectedRow,
            newSelectedColumn = selectedColumn;
      boolean forward = true;

      char[] ca = new char[1];
      ca[0] = (char)key;

      if (key <= 256 && key >= 32) {

         // Each cell holds one character. Typing replaces it and records pen or pencil for
         // drawLetter.
         cells[selectedRow][selectedColumn].charText = new String(ca).toUpperCase();
         cells[selectedRow][selectedColumn].inputMode = inputMode;

         // Steps to the next cell in the current direction, wrapping at the edges. Across, the end
         // of a row leads to the start of the next row. Down, the bottom of a column leads to the
         // top of the next column. The last cell leads back to row 0, column 0. On a 5 by 5 grid,
         // typing across at row 2, column 4 moves to row 3, column 0.
         if (selectedRow + 1 == rows && selectedColumn + 1 == columns) {
            newSelectedRow = 0;
            newSelectedColumn = 0;
         } else if (direction == DOWN) {
            if (selectedRow + 1 == rows) {
               newSelectedRow = 0;
               newSelectedColumn = selectedColumn + 1;
            } else {
               newSelectedRow = selectedRow + 1;
            }
         } else {
            if (selectedColumn + 1 == columns) {
               newSelectedColumn = 0;
               newSelectedRow = selectedRow + 1;
            } else {
               newSelectedColumn = selectedColumn + 1;
            }
         }

         // direct true keeps the direction, so moveSelection walks on from the new cell until it
         // reaches a cell that belongs to a word in that direction.
         moveSelection(newSelectedRow, newSelectedColumn, true, forward, false);

      } else {
         switch (key) {
            // Tab and Enter keep the cell but still reach moveSelection, which re-marks the
            // current word and may switch direction.
            case Event.TAB:
            case Event.ENTER:
               break;
            // Up steps back one row and wraps to the bottom of the previous column. forward false
            // makes moveSelection keep searching backwards.
            case Event.UP:
               if (--newSelectedRow < 0) {
                  newSelectedRow = rows - 1;
                  if (--newSelectedColumn < 0) {
                     newSelectedColumn = columns - 1;
                  }
               }
               forward = false;
               direction = DOWN;

               break;
            // Down carries into the next column at the bottom row. With 5 rows, row 4 of column 1
            // becomes row 5, then column 2 and row 0. The last column wraps to column 0.
            case Event.DOWN:
               newSelectedRow++;
               newSelectedColumn = newSelectedColumn + newSelectedRow / rows;
               newSelectedRow = newSelectedRow % rows;
               newSelectedColumn = newSelectedColumn % columns;
               direction = DOWN;
               break;
            case Event.LEFT:
               if (--newSelectedColumn < 0) {
                  newSelectedColumn = columns - 1;
                  if (--newSelectedRow < 0) {
                     newSelectedRow = rows - 1;
                  }
               }
               forward = false;
               direction = ACROSS;
               break;
            // Right carries into the next row in the same way at the last column.
            case Event.RIGHT:
               newSelectedColumn++;
               newSelectedRow = newSelectedRow + newSelectedColumn / columns;
               newSelectedColumn = newSelectedColumn % columns;
               newSelectedRow = newSelectedRow % rows;
               direction = ACROSS;
               break;
            default:
               // Other keys return false, so the event is not consumed.
               return false;
         }

         // direct false stops at the first answer cell and switches the direction when that cell
         // has no word the current way.
         moveSelection(newSelectedRow, newSelectedColumn, false, forward, false);
      }

      return true;
   }

   /**
    * Handle mouse clicks within the lists that hold the clue text.
    *
    */
   private final void handleClueListClick(int x, int y) {
      // A scrollable panel uses its right 10 pixels as a scroll strip. The top 6 pixels scroll up
      // by 20, the bottom 6 scroll down by 20, and the rest of the strip pages by the panel height
      // toward the click, measured against the thumb. Clicks anywhere else select the clue under
      // the pointer, and repaint then clamps the scroll.
      if (contains(acrossPanel, x, y)) {
         if (acrossScrollable) {
            if (contains(new Rectangle(acrossPanel.x + acrossPanel.width - 10, acrossPanel.y, 10, 6), x, y)) {
               acrossScroll -= 20;
            } else if (contains(new Rectangle(acrossPanel.x + acrossPanel.width - 10, acrossPanel.y + acrossPanel.height - 6, 10, 6), x, y)) {
               acrossScroll += 20;
            } else if (contains(new Rectangle(acrossPanel.x + acrossPanel.width - 10, acrossPanel.y + 6, 10, acrossPanel.height - 12), x, y)) {
               if (acrossThumb.y > y) {
                  acrossScroll -= acrossPanel.height;
               } else if (acrossThumb.y + acrossThumb.height < y) {
                  acrossScroll += acrossPanel.height;
               }
            } else {
               direction = ACROSS;
               // findClueAt also moves the grid selection to the clue's first answer cell. Its
               // return value then replaces the index moveSelection stored, or keeps the old index
               // when no entry was hit.
               selectedAcross = findClueAt(acrossClues, x, y, selectedAcross);
               selectedDown = -1;

            }

         } else {
            direction = ACROSS;
            selectedAcross = findClueAt(acrossClues, x, y, selectedAcross);
            selectedDown = -1;
         }
      } else {
         // The down list works the same way, with its own strip, thumb and scroll value.
         if (downScrollable) {
            if (contains(new Rectangle(downPanel.x + downPanel.width - 10, downPanel.y, 10, 6), x, y)) {
               downScroll -= 20;
            } else if (contains(new Rectangle(downPanel.x + downPanel.width - 10, downPanel.y + downPanel.height - 6, 10, 6), x, y)) {
               downScroll += 20;
            } else if (contains(new Rectangle(downPanel.x + downPanel.width - 10, downPanel.y + 6, 10, downPanel.height - 12), x, y)) {
               if (downThumb.y > y) {
                  downScroll -= downPanel.height;
               } else if (downThumb.y + downThumb.height < y) {
                  downScroll += downPanel.height;
               }
            } else {
               direction = DOWN;
               selectedDown = findClueAt(downClues, x, y, selectedDown);
               selectedAcross = -1;
            }
         } else {
            direction = DOWN;
            selectedDown = findClueAt(downClues, x, y, selectedDown);
            selectedAcross = -1;

         }
      }
      repaint();
   }

   /**
    * Move the selection to the cell below the mousecursor.
    * If the selected cell is currently selected, switch direction.
    *
    */
   private final void selectCellAt(int x, int y) {
      // The scroll bars lie inside gridArea, so clicks on them are handled here before a click is
      // mapped to a cell.
      int rowTmp = -1, columnTmp = -1;

      // click on horizontal scroll bar
      if (hasHorizontalScroll && contains(horizontalTrack, x, y)) {
         // The 6-pixel end arrows move the grid by 20 pixels, and a click in the track before or
         // after the thumb pages by the track width. The left arrow raises offsetX, which shows
         // columns further left.
         if (contains(new Rectangle(horizontalTrack.x, horizontalTrack.y, 6, 10), x, y)) {
            offsetX += 20;
         } else if (contains(new Rectangle(horizontalTrack.x + horizontalTrack.width - 6, horizontalTrack.y, 6, 10), x, y)) {
            offsetX -= 20;
         } else if (horizontalThumb.x > x) {
            offsetX += horizontalTrack.width;
         } else if (horizontalThumb.x + horizontalThumb.width < x) {
            offsetX -= horizontalTrack.width;
         }

      // click on vertical scroll bar
      } else if (hasVerticalScroll && contains(verticalTrack, x, y)) {
         // The vertical bar follows the same rules with its top and bottom arrows.
         if (contains(new Rectangle(verticalTrack.x, verticalTrack.y, 10, 6), x, y)) {
            offsetY += 20;
         } else if (contains(new Rectangle(verticalTrack.x, verticalTrack.y + verticalTrack.height - 6, 10, 6), x, y)) {
            offsetY -= 20;
         } else if (verticalThumb.y > y) {
            offsetY += verticalTrack.height;
         } else if (verticalThumb.y + verticalThumb.height < y) {
            offsetY -= verticalTrack.height;
         }

      } else {

         // Maps the pixel to a row by dropping the remainder. With offsetY 24 and cells of 25, y
         // 80 gives 56 - 6 = 50, which is row 2. A click above or below the grid clamps to the
         // first or last row.
         if (y >= offsetY && y < offsetY + (rows * cellSize)) {
            rowTmp = ((y - offsetY) - ((y - offsetY) % cellSize)) / cellSize;
         } else {
            if (y < offsetY) {
               rowTmp = 0;
            } else {
               rowTmp = rows - 1;
            }
         }

         // Columns are mapped the same way and clamp to the first or last column.
         if (x >= offsetX && x < offsetX + (columns * cellSize)) {
            columnTmp = ((x - offsetX) - ((x - offsetX) % cellSize)) / cellSize;
         } else {
            if (x < offsetX) {
               columnTmp = 0;
            } else {
               columnTmp = columns - 1;
            }
         }

         // Clicking the cell that is already selected toggles the direction before the new
         // position is stored.
         if (selectedColumn == columnTmp && selectedRow == rowTmp) {
            direction = (direction == DOWN) ? ACROSS : DOWN;
         }
         selectedColumn = columnTmp;
         selectedRow = rowTmp;

         int state = cells[rowTmp][columnTmp].state;
         // Cells in states 0, 2 and 5 take no word. The stored position changes, but moveSelection
         // does not run.
         if (state == 2 || state == 5 || state == 0) {
            return;
         }

         // clicked true lets moveSelection follow the arrow of a clue cell to its answer.
         moveSelection(rowTmp, columnTmp, false, true, true);
      }
      repaint();
   }

   /**
    * Clear all answers.
    *
    */
   private final void clearAnswers() {
      // Writes a space rather than null into each cell, so drawCells still calls drawLetter and
      // the solution boxes still draw a character. The input modes stay as they were.
      for (int i = 0; i < rows; i++) {
         for (int j = 0; j < columns; j++) {
            cells[i][j].charText = " ";
         }
      }
   }

   /**
    * Reveal all answers.
    *
    */
   private final void revealAnswers() {
      // Runs over every cell, including clue and block cells, because loadPuzzle reads a solution
      // character for each of them.
      for (int i = 0; i < rows; i++) {
         for (int j = 0; j < columns; j++) {
            // Fills in every cell that differs from the solution, tagging it with MODE_PENCIL, and
            // tags correct cells with MODE_PEN. drawLetter colors letters by these tags.
            if (!cells[i][j].label.equals(cells[i][j].charText)) {
               cells[i][j].charText = cells[i][j].label;
               cells[i][j].inputMode = MODE_PENCIL;
            } else {
               cells[i][j].inputMode = MODE_PEN;
            }
         }
      }
   }

   /**
    * Zoom in or out.
    *
    */
   private final void zoom(boolean flag) {
      // Scales cellSize by zoomFactor and truncates the result: 25 zooms in to 30, and 25 zooms
      // out to 20.
      if (flag) {
         cellSize = (int)(zoomFactor * cellSize);
      } else {
         cellSize = (int)(cellSize / zoomFactor);
      }

      // When the size is clamped, the offsets stay as they are. Otherwise they are scaled around
      // the middle of the grid area: with offsetX 0 and a 400-pixel width, zooming in gives 1.2 *
      // (0 - 200) + 200 = -40.
      if (cellSize < 12) {
         cellSize = 12;
      } else if (cellSize > 100) {
         cellSize = 100;
      } else {
         offsetX = (int)(zoomFactor * (offsetX - gridArea.width / 2)) + gridArea.width / 2;
         offsetY = (int)(zoomFactor * (offsetY - ROW_HEIGHT_C - gridArea.height / 2)) + ROW_HEIGHT_C + gridArea.height / 2;
      }

      // layoutGrid rebuilds the fonts, arrow tables and scroll bars for the new size, and
      // recenters the grid if it now fits.
      layoutGrid();
   }

   /**
    * Strip the soft hyphen markers \\- from the given String.
    *
    */
   private final String stripHyphens(String originalString) {
      String stripped = new String(originalString.trim());

      // Removes every two-character marker of backslash and hyphen from the trimmed input, so
      // Sun\-flower becomes Sunflower.
      int x = stripped.indexOf("\\-");

      while (x >= 0) {
         StringBuffer transBuffer = new StringBuffer();
         transBuffer.append(stripped.substring(0, x));
         transBuffer.append(stripped.substring(x + 2));
         stripped = transBuffer.toString();
         x = stripped.indexOf("\\-");
      }
      return stripped.toString();
   }

   /**
    * Find out what clue has been clicked on.
    *
    */
   private final int findClueAt(Vector clues, int x, int y, int selected) {
      RegionEntry info;
      int index = 0;

      // Tests the rectangles stored by drawClueList during the last paint. Entries that were never
      // drawn have null bounds, which contains rejects.
      for (Enumeration e = clues.elements(); e.hasMoreElements();) {
         info = (RegionEntry)e.nextElement();
         if (contains(info.bounds, x, y)) {
            // row and column are the answer's first cell, as set by assignClueCells.
            moveSelection(info.row, info.column, true, true, false);
            return index;
         }
         index++;
      }

      return selected;
   }

   /**
    * Compute where to split a cell that holds two clues.
    *
    */
   private final double computeSplitRatio(String s1, String s2) {

      // Starts from an even split and repeats: each clue is wrapped into its part, and the split
      // becomes the first clue's share of all lines. This continues until neither line count
      // changes. If one line is needed above and three below, the next round uses a split of 0.25.
      double ratio = 0.5;
      double lines1 = 1, lines2 = 1;
      int y1, y2;
      boolean wiggled;
      do {
         wiggled = false;
         // The font is set again before each wrap because wrapText leaves a shrunken font on
         // graphics. The ascent read afterwards belongs to the font wrapText settled on.
         graphics.setFont(measureFont);
         setWrapWidth((int)(cellSize * 0.9), (int)(cellSize * ratio - cellSize * 0.1));
         Vector v2 = wrapText(s1);
         if (v2.size() != lines1) {
            lines1 = v2.size();
            wiggled = true;
         }
         fontMetrics = graphics.getFontMetrics();
         int h1 = fontMetrics.getAscent();
         // y1 and y2 are the spare pixels left in the upper and lower parts.
         y1 = (int)(cellSize * ratio - h1 * v2.size());

         graphics.setFont(measureFont);
         setWrapWidth((int)(cellSize * 0.9), (int)(cellSize * (1 - ratio) - cellSize * 0.1));

         Vector v3 = wrapText(s2);
         if (v3.size() != lines2) {
            lines2 = v3.size();
            wiggled = true;
         }

         fontMetrics = graphics.getFontMetrics();
         int h2 = fontMetrics.getAscent();
         y2 = (int)(cellSize * (1 - ratio) - h2 * v3.size());

         ratio = lines1 / (lines1 + lines2);

      } while (wiggled);

      // Moves the split by half the difference in spare space, so both parts keep about the same
      // margin. With cells of 50, a ratio of 0.5, y1 of 10 and y2 of 20, the result is (25 + 5) /
      // 50 = 0.6.
      return (ratio * cellSize - (y1 - y2) / 2) / cellSize;
   }

   /**
    * Reads up to six hex digits as an RGB value after uppercasing, so BEBEF0 gives red 190, green
    * 190 and blue 240. Fewer digits form a smaller number, so FF is pure blue. Null or longer
    * input gives null, which init replaces with a default.
    */
   private static final Color parseColor(String s) {
      if (s == null || s.length() > 6) {
         return null;
      }
      s = s.toUpperCase();

      char[] c = s.toCharArray();

      int ret = 0;
      for (int i = 0; i < c.length; i++) {
         ret *= 16;
         ret += (c[i] > 57) ? c[i] - 65 + 10 : c[i] - 48;
      }
      return new Color(ret);
   }

   /**
    * Layout all components.
    *
    */
   private final void layoutComponents() {
      // Derives every screen rectangle from the applet size. For a 500 by 400 applet with a
      // 150-pixel clue list and no solution row, the grid area is at 0, 24 with size 350 by 351,
      // and the clue area starts at x 350.
      appletHeight = getSize().height;
      appletWidth = getSize().width;
      contentWidth = appletWidth - clueListWidth;
      bottomY = appletHeight - BUTTON_SIZE;

      // space for the solution word
      int solutionHeight = showSolutionFlag ? labelSize + 6 : 0;

      gridArea = new Rectangle(0, ROW_HEIGHT_C, appletWidth - clueListWidth, appletHeight - ROW_HEIGHT_C - ROW_HEIGHT_A - 1 - solutionHeight);
      // The solution row sits 3 pixels below the grid area. drawAnswerBoxes reads only its x and
      // y.
      solutionArea = new Rectangle(10, gridArea.y + gridArea.height + 3, 10, labelSize);

      clueArea = new Rectangle(appletWidth - clueListWidth, ROW_HEIGHT_C, clueListWidth, gridArea.height + 1);

      // The grid height is split between the two lists, each below a 24-pixel heading. With a grid
      // 351 high, the across panel starts at y 48 and is 175 - 24 = 151 high, and the down panel
      // starts at 72 + 175 = 247 and is 175 - 48 = 127 high.
      acrossPanel = new Rectangle(clueArea.x, 48, clueListWidth, gridArea.height / 2 - ROW_HEIGHT_C);
      downPanel = new Rectangle(clueArea.x, 72 + gridArea.height / 2, clueListWidth, gridArea.height / 2 - 2 * ROW_HEIGHT_C);

      // The toolbar takes the last 24 pixels, and its buttons sit 4 pixels below its top edge.
      int y = appletHeight - ROW_HEIGHT_C;

      toolbarArea = new Rectangle(0, y, appletWidth, ROW_HEIGHT_C);
      y += 4;

      // Only enabled buttons get a rectangle, placed left to right from x 3 in 18-pixel steps.
      // Whichever button is enabled first always sits at x 3.
      int x = 3;
      if (hasRevealButton) {
         revealButton = new Rectangle(x, y, BUTTON_SIZE, BUTTON_SIZE);
         x += BUTTON_SIZE + 2;
      }

      if (hasClearButton) {
         clearButton = new Rectangle(x, y, BUTTON_SIZE, BUTTON_SIZE);
         x += BUTTON_SIZE + 2;
      }

      if (hasZoomButton) {
         zoomInButton = new Rectangle(x, y, BUTTON_SIZE, BUTTON_SIZE);
         x += BUTTON_SIZE + 2;

         zoomOutButton = new Rectangle(x, y, BUTTON_SIZE, BUTTON_SIZE);
         x += BUTTON_SIZE + 2;
      }

      if (hasPencilButton) {
         penButton = new Rectangle(x, y, BUTTON_SIZE, BUTTON_SIZE);
         x += BUTTON_SIZE + 2;

         pencilButton = new Rectangle(x, y, BUTTON_SIZE, BUTTON_SIZE);
         x += BUTTON_SIZE + 2;
      }

      if (hasHelpButton) {
         helpButton = new Rectangle(x, y, BUTTON_SIZE, BUTTON_SIZE);
         x += BUTTON_SIZE + 2;
      }

      if (hasAboutButton) {
         aboutButton = new Rectangle(x, y, BUTTON_SIZE, BUTTON_SIZE);
      }

      // The credit area is right-aligned 5 pixels from the edge, centered vertically in the
      // toolbar, and sized to appInfo in smallFont. The mouse handlers use it as a link target.
      fontMetrics = graphics.getFontMetrics(smallFont);

      creditArea = new Rectangle(appletWidth - fontMetrics.stringWidth(appInfo) - 5,
                                 toolbarArea.y + (ROW_HEIGHT_C - fontMetrics.getAscent() - fontMetrics.getDescent()) / 2,
                                 fontMetrics.stringWidth(appInfo) + 2, fontMetrics.getAscent() + fontMetrics.getDescent());

      // The flag is set before layoutGrid, which reads the gridArea created above.
      layoutDone = true;

      layoutGrid();

      // The applet needs focus for keyDown to receive typed letters.
      requestFocus();
   }

   /**
    * Initialize some tables for the graphical display of puzzle fields.
    *
    */
   private final void initShapeTables() {

      // Cell-relative points, with x and y matched by position, 56 in all. Values 0 and 1 are the
      // cell edges, and values beyond them, such as 1.1 or -0.2, reach into neighbouring cells for
      // diagonal arrows. With cells of 25, point 10 at 0.0, 0.5 becomes 0, 12.5, the middle of the
      // left edge.
      double arrowX[] = {
            1.0,  1.0, 1.0, 1.0, 1.0, 0.9, 0.5, 0.1,
            0.0,  0.0, 0.0, 0.0, 0.0, 0.1, 0.5, 0.9,
            0.9,  0.9, 0.9, 0.5, 0.1, 0.1, 0.1, 0.5,
            1.1,  1.1, 1.2, 1.1, 1.2, 1.1, -0.1, -0.1,
            -0.2, -0.1, -0.2, -0.1, 0.8, 0.5, 0.2, 0.5, 0.8,
            0.9, 0.9, 0.8, 0.2, 0.1, 0.1, 0.2, 0.9, 0.9,
            0.6, 0.4, 0.1, 0.1, 0.4, 0.6,
      };

      double arrowY[] = {
            0.0,  0.1, 0.5, 0.9, 1.0, 1.0, 1.0, 1.0,
            1.0,  0.9, 0.5, 0.1, 0.0, 0.0, 0.0, 0.0,
            0.1,  0.5, 0.9, 0.9, 0.9, 0.5, 0.1, 0.1,
            -0.1, -0.2, -0.1, 1.1, 1.1, 1.2, 1.1,
            1.2, 1.1, -0.1, -0.1, -0.2, 0.5, 0.8, 0.5, 0.2, 0.1, 0.2, 0.8,
            0.9, 0.9, 0.8, 0.2, 0.1, 0.4, 0.6, 0.9, 0.9, 0.6, 0.4, 0.1, 0.1,
      };

      // The four head orientations, given as offsets of a tenth of a cell from the tip point:
      // shape 0 points right, 1 left, 2 up and 3 down.
      arrowHeadX[0][0] = 0.0;
      arrowHeadX[0][1] = 0.1;
      arrowHeadX[0][2] = 0.0;

      arrowHeadY[0][0] = -0.1;
      arrowHeadY[0][1] =  0.0;
      arrowHeadY[0][2] =  0.1;

      arrowHeadX[1][0] =  0.0;
      arrowHeadX[1][1] = -0.1;
      arrowHeadX[1][2] =  0.0;

      arrowHeadY[1][0] =  0.1;
      arrowHeadY[1][1] =  0.0;
      arrowHeadY[1][2] = -0.1;

      arrowHeadX[2][0] = -0.1;
      arrowHeadX[2][1] =  0.0;
      arrowHeadX[2][2] =  0.1;

      arrowHeadY[2][0] =  0.0;
      arrowHeadY[2][1] = -0.1;
      arrowHeadY[2][2] =  0.0;

      arrowHeadX[3][0] =  0.1;
      arrowHeadX[3][1] =  0.0;
      arrowHeadX[3][2] = -0.1;

      arrowHeadY[3][0] =  0.0;
      arrowHeadY[3][1] =  0.1;
      arrowHeadY[3][2] =  0.0;

      // The base values are assigned afresh on every call, so scaling them in place does not
      // compound across zoom steps.
      for (int i = 0; i < 4; i++) {
         for (int j = 0; j < 3; j++) {
            arrowHeadX[i][j] *= cellSize;
            arrowHeadY[i][j] *= cellSize;
         }
      }

      for (int i = 0; i < arrowX.length; i++) {
         arrowPoints[i][0] = arrowX[i] * cellSize;
         arrowPoints[i][1] = arrowY[i] * cellSize;
      }
   }

   /**
    * Create all cells.
    *
    */
   private final void createCells() throws Exception {
      // Needs at least one row and one column. loadPuzzle catches and prints the exception.
      if (columns < SLOT_1 || rows < SLOT_1) {
         throw new Exception("width or height not set properly");
      }

      cells = new ItemEntry[rows][];
      for (int i = 0; i < rows; i++) {
         cells[i] = new ItemEntry[columns];
         for (int j = 0; j < columns; j++) {
            // Every position gets its own cell object, so the drawing and selection loops can
            // index any cell without checking for null.
            cells[i][j] = new ItemEntry();
         }
      }
   }

   /**
    * Compute the size of all ui fields relative to the size of a cell.
    *
    */
   private final void layoutGrid() {

      // The fonts scale with the cell. Cells of 25 give 15-point letters, 10-point numbers and
      // circle labels, and 5-point clue text before wrapText shrinks it.
      cellLetterFont = new Font("SansSerif", Font.BOLD, (int)(0.6 * cellSize));
      cellNumberFont = new Font("SansSerif", Font.PLAIN, (int)(0.4 * cellSize));
      measureFont = new Font("SansSerif", Font.PLAIN, (int)(0.2 * cellSize));
      circleFont = new Font("SansSerif", Font.PLAIN, (int)(0.4 * cellSize));

      // Bars are a tenth of a cell, which is 2 pixels for cells of 25.
      markWidth = (int)(0.1 * cellSize);

      // A grid smaller than its area is centered. A larger one keeps its offsets, which repaint
      // then clamps.
      if (gridArea.width > cellSize * columns) {
         offsetX = (gridArea.width - cellSize * columns) / 2;
      }

      if (gridArea.height > cellSize * rows) {
         offsetY = ((gridArea.height - cellSize * rows) / 2) + ROW_HEIGHT_C;
      }

      // Overlay images span their cell count minus one pixel, so the grid lines around them stay
      // visible.
      for (int i = 0; i < 5; i++) {
         if(images[i] != null) {
            imageAreas[i].width = cellSize * imageWidths[i] - 1;
            imageAreas[i].height = cellSize * imageHeights[i] - 1;
         }
      }

      // The arrow tables hold pixel values, so they must be rebuilt whenever cellSize changes.
      initShapeTables();

      hasHorizontalScroll = false;
      hasVerticalScroll = false;

      // A horizontal bar takes 15 pixels of height, so it can make a vertical bar necessary as
      // well, and the other way round. With an area of 350 by 351 and cells of 25, 20 columns need
      // 500 pixels and get a horizontal bar. 13 rows need 325 pixels, which still fit in 351 - 15,
      // so there is no vertical bar.
      if (gridArea.width < cellSize * columns) {
         if (gridArea.height - SCROLL_SIZE < cellSize * rows) {
            hasHorizontalScroll = true;
            hasVerticalScroll = true;
         } else {
            hasHorizontalScroll = true;
         }
      } else {
         if (gridArea.height < cellSize * rows) {
            if (gridArea.width - SCROLL_SIZE < cellSize * columns) {
               hasHorizontalScroll = true;
               hasVerticalScroll = true;
            } else {
               hasVerticalScroll = true;
            }
         }
      }

      // With both bars, each track stops 15 pixels short of the other, which leaves the corner
      // square that drawCells fills.
      if (hasHorizontalScroll && hasVerticalScroll) {
         verticalTrack = new Rectangle(gridArea.x + gridArea.width - SCROLL_SIZE, gridArea.y, SCROLL_SIZE, gridArea.height - SCROLL_SIZE + 1);
         horizontalTrack = new Rectangle(gridArea.x, gridArea.y + gridArea.height - SCROLL_SIZE + 1, gridArea.width - SCROLL_SIZE, SCROLL_SIZE);
      } else if (hasHorizontalScroll) {
         horizontalTrack = new Rectangle(gridArea.x, gridArea.y + gridArea.height - SCROLL_SIZE, gridArea.width - 1, SCROLL_SIZE);
      } else if (hasVerticalScroll) {
         verticalTrack = new Rectangle(gridArea.x + gridArea.width - SCROLL_SIZE, gridArea.y, SCROLL_SIZE, gridArea.height - 1);
      }
   }

   /**
    * Both edges count, so a rectangle 16 wide accepts 17 x positions. A null rectangle never
    * contains a point, which lets the handlers test buttons that were never created.
    */
   private final static boolean contains(Rectangle rec, int x, int y) {
      if (rec == null) {
         return false;
      }
      return (x >=  rec.x && x <=  rec.x + rec.width
              && y >=  rec.y && y <=  rec.y + rec.height);
   }

   /**
    * Load puzzle from the specified URL and parse its format.
    *
    */
   private final void loadPuzzle(URL url) throws IOException {
      solutionCells = new ModeEntry[32];
      BufferedInputStream bis = new BufferedInputStream(url.openStream());

      readString(bis);
      readString(bis);

      bis.read();
      // Bytes 0 and 15 give 15 columns, and bytes 1 and 2 would give 130.
      columns = bis.read() * 128;
      columns += bis.read();
      rows = bis.read() * 128;
      rows += bis.read();

      // A grid larger than 50 in either direction stops loading before any cell or clue list
      // exists.
      if (columns > 50 || rows > 50) {

         return;
      }


      int data = bis.read();

      acrossClues = new Vector();
      downClues = new Vector();

      try {
         createCells();
      } catch (Exception ex) {
         ex.printStackTrace();
      }

      // read plaintext solution
      for (int i = 0; i < rows; i++) {
         for (int j = 0; j < columns; j++) {
            // Solution letters are one byte each, row by row, and are stored uppercased. Every
            // cell has one, whatever its state.
            cells[i][j].label = String.valueOf((char)bis.read()).toUpperCase();
         }
      }

      int row = 0, column = 0;
      while (row < rows) {
         // read cell state
         int state = bis.read();
         // setFlags receives the cell's flag byte, which hasFlags tests below and during drawing.
         cells[row][column].state = state;

         data = bis.read();
         cells[row][column].setFlags(true, data);

         switch (state) {
            case 1:
               // If either arrow bit is set, both arrow bytes are present in the stream.
               if (cells[row][column].hasFlags(CLUE_BIT_16) || cells[row][column].hasFlags(CLUE_BIT_32)) {
                  // read directions if clues run through this point
                  cells[row][column].cellArrow = bis.read();
                  cells[row][column].secondCellArrow = bis.read();
               }

               // Clue numbers are four base-128 digits, so bytes 0, 0, 1 and 5 give 133.
               if (cells[row][column].hasFlags(CLUE_BIT_4)) {
                  // read clue number
                  cells[row][column].clueNumber = bis.read() * 128 * 128 * 128 + bis.read() * 128 * 128 + bis.read() * 128 + bis.read();
               }

               if (cells[row][column].hasFlags(CLUE_BIT_8)) {
                  // read solution letter index
                  int solutionNumber = bis.read() * 128 * 128 * 128 + bis.read() * 128 * 128 + bis.read() * 128 + bis.read();
                  cells[row][column].solutionNumber = solutionNumber;

                  // Solution letter numbers run from 1 to 31 and fill solutionCells[number - 1]. A 0
                  // would index -1.
                  if (showSolutionFlag && solutionNumber < 32) {
                     solutionCells[solutionNumber - 1] = new ModeEntry();
                     solutionCells[solutionNumber - 1].row = row;
                     solutionCells[solutionNumber - 1].column = column;
                  }
               }
               break;

            // State 3 cells carry one arrow. State 4 cells carry two, one for the clue above the
            // split and one for the clue below.
            case 3:
               // read cell direction
               cells[row][column].acrossArrow = bis.read();
               break;

            case 4:
               // read cell directions
               cells[row][column].acrossArrow = bis.read();
               cells[row][column].downArrow = bis.read();
               break;

            default:
               break;
         }

         // Row-major walk: at the end of each row the column wraps to 0 and the row advances.
         ++column;
         if (column == columns) {
            column = 0;
            ++row;
         }
      }

      this.title = readString(bis);

      this.author = readString(bis);

      this.copyright = readString(bis);

      readString(bis);

      readString(bis);

      // A second pass in the same order. Every state 3, state 4 or numbered cell has a first clue
      // text, and state 4 and numbered cells also have a second one. An empty text is read but
      // adds no clue, which keeps the stream in step.
      row = 0;
      column = 0;
      while (row < rows) {
         // read the clue texts
         int state = cells[row][column].state;
         int flags = cells[row][column].flags;
         if (state == 3 || state == 4
             || cells[row][column].hasFlags(CLUE_BIT_4)) {
            String name = readString(bis);
            // across clue
            if (name != null && name.length() > 0) {
               cells[row][column].name = name;
               // The index is the entry's position before it is added. assignClueCells may move
               // the entry to the other list, in which case the answer cells get a new index while
               // this cell keeps the one set here.
               cells[row][column].acrossClueIndex = acrossClues.size();

               RegionEntry info = new RegionEntry();
               info.title = name;
               info.number = cells[row][column].clueNumber;
               acrossClues.addElement(info);
               // Links the clue to the answer its arrow leads to and stores the answer's start
               // cell in info.
               assignClueCells(info, row, column, cells[row][column].acrossArrow, cells[row][column].acrossClueIndex);
            }

            // down clue
            if (state == 4 || cells[row][column].hasFlags(CLUE_BIT_4)) {
               String title2 = readString(bis);
               if (title2 != null && title2.length() > 0) {
                  cells[row][column].title = title2;
                  cells[row][column].downClueIndex = downClues.size();

                  RegionEntry info = new RegionEntry();
                  info.title = title2;
                  info.number = cells[row][column].clueNumber;
                  downClues.addElement(info);
                  assignClueCells(info, row, column, cells[row][column].downArrow, cells[row][column].downClueIndex);
               }
            }
         }

         ++column;
         if (column == columns) {
            ++row;
            column = 0;
         }
      }
   }

   /**
    * Read a zero terminated string from the stream.
    *
    */
   private final String readString(BufferedInputStream bis) throws IOException {
      // Reads bytes up to a zero byte or the end of the stream, and keeps neither terminator. An
      // immediate terminator gives an empty string, so callers test the length. A string longer
      // than 2000 bytes overflows the buffer and throws.
      int l = 0;
      int data = bis.read();
      byte[] ba = new byte[2000];

      while ((data != 0) && (data != -1)) {
         ba[l++] = (byte)data;
         data = bis.read();
      }

      // The strings are Latin-1, one byte per character.
      return new String(ba, 0, l, "ISO-8859-1");
   }

   /**
    * Redraws everything in layer order: background, current clue, cells, clue lists, toolbar,
    * credit text, border, solution row, and finally the tooltip or about box, which therefore
    * covers the rest. invalid holds the applet bounds passed in by update.
    */
   private final void paintBoard(Rectangle invalid) {

      // clear background
      if (backgroundImage != null) {
         graphics.drawImage(backgroundImage, 0, 0, appletWidth, appletHeight, this);
      } else {
         graphics.setColor(palette[colorBackground]);
         graphics.fillRect(0, 0, appletWidth, appletHeight);

         graphics.setColor(palette[colorBar]);
         graphics.fillRect(0, 0, appletWidth, ROW_HEIGHT_C);

         graphics.setColor(palette[colorGrid]);
         graphics.fillRect(gridArea.x, gridArea.y, gridArea.width, gridArea.height);

         graphics.setColor(palette[colorToolbar]);
         graphics.fillRect(toolbarArea.x, toolbarArea.y, toolbarArea.width, toolbarArea.height + 1);
      }

      // print current clue at top of grid
      if (currentClue != null) {
         // The clue is drawn at 2, 18 inside the 24-pixel top bar. Over a background image it uses
         // the line color instead of the text color.
         graphics.setFont(regularFont);

         if (backgroundImage != null) {
            graphics.setColor(palette[colorLine]);
         } else {
            graphics.setColor(palette[colorText]);
         }

         graphics.drawString(stripHyphens(currentClue), 2, 18);
      }

      drawCells(invalid);

      if (hasClueList) {
         drawClueListsHeaders();
      }

      // drawCells and drawClueList clip to their own areas, so the clip is widened again before
      // the toolbar is drawn.
      graphics.setClip(0, 0, appletWidth, appletHeight);

      if (firstTimeFlag) {
         if (hasRevealButton) {
            graphics.drawImage(revealImage, revealButton.x, revealButton.y, BUTTON_SIZE, BUTTON_SIZE, this);
         }

         if (hasClearButton) {
            graphics.drawImage(clearImage, clearButton.x, clearButton.y, BUTTON_SIZE, BUTTON_SIZE, this);
         }

         if (hasZoomButton) {
            graphics.drawImage(zoomInImage, zoomInButton.x, zoomInButton.y, BUTTON_SIZE, BUTTON_SIZE, this);
            graphics.drawImage(zoomOutImage, zoomOutButton.x, zoomOutButton.y, BUTTON_SIZE, BUTTON_SIZE, this);
         }

         graphics.setFont(boldFont);
         fontMetrics = graphics.getFontMetrics();

         // The pen and pencil buttons show a bold A and a plain A. The one that matches inputMode
         // gets a frame 2 pixels inside its edge.
         graphics.setColor(palette[colorForeground]);
         if (hasPencilButton) {
            // Centers the glyph. x is the button start plus half the unused width plus 1. The
            // baseline sits BUTTON_SIZE minus half of (BUTTON_SIZE - ascent + descent) below the
            // button top.
            graphics.drawString("A", penButton.x + (BUTTON_SIZE - fontMetrics.stringWidth("A")) / 2 + 1,
                                penButton.y + BUTTON_SIZE - (BUTTON_SIZE - fontMetrics.getAscent() + fontMetrics.getDescent()) / 2);

            graphics.setFont(regularFont);
            fontMetrics = graphics.getFontMetrics();
            graphics.drawString("A", pencilButton.x + (BUTTON_SIZE - fontMetrics.stringWidth("A")) / 2 + 1,
                                pencilButton.y + BUTTON_SIZE - (BUTTON_SIZE - fontMetrics.getAscent() + fontMetrics.getDescent()) / 2);

            if (inputMode == MODE_PEN) {
               graphics.drawRect(penButton.x + 2, penButton.y + 2, penButton.width - 4, penButton.height - 4);
            } else {
               graphics.drawRect(pencilButton.x + 2, pencilButton.y + 2, pencilButton.width - 4, pencilButton.height - 4);
            }
         }

         graphics.setFont(boldFont);
         fontMetrics = graphics.getFontMetrics();
         if (hasHelpButton) {
            graphics.drawString("?", helpButton.x + (BUTTON_SIZE - fontMetrics.stringWidth("?")) / 2 + 1,
                                helpButton.y + BUTTON_SIZE - (BUTTON_SIZE - fontMetrics.getAscent() + fontMetrics.getDescent()) / 2);
         }

         if (hasAboutButton) {
            graphics.drawString("!", aboutButton.x + (BUTTON_SIZE - fontMetrics.stringWidth("!")) / 2 + 1,
                                aboutButton.y + BUTTON_SIZE - (BUTTON_SIZE - fontMetrics.getAscent() + fontMetrics.getDescent()) / 2);
         }

         // A hovered button gets a frame one pixel outside it.
         if (hoveredButton != null) {
            graphics.drawRect(hoveredButton.x - 1, hoveredButton.y - 1,
                              hoveredButton.width + 1, hoveredButton.height + 1);
         }
      }

      graphics.setFont(smallFont);
      fontMetrics = graphics.getFontMetrics();

      graphics.setColor(palette[colorForeground]);

      // The credit text is drawn in every mode except 0, in the inverted toolbar color computed
      // the same way as in init.
      if (licenseMode != 0) {
         graphics.setColor(new Color((Color.white.getRGB() - palette[colorToolbar].getRGB())));
         graphics.drawString(appInfo, creditArea.x + 1, creditArea.y + fontMetrics.getAscent());
      }

      if (hasBorder) {
         graphics.setColor(palette[colorBorder]);
         graphics.drawRect(gridArea.x, gridArea.y, gridArea.width - 1, gridArea.height);
      }

      if (showSolutionFlag) {
         drawAnswerBoxes(solutionArea.x, solutionArea.y);
      }

      // Outside modes 0, 1 and 3, the about box is drawn even when aboutOpen is false.
      if (!aboutOpen && (licenseMode == 0 || licenseMode == 1 || licenseMode == 3)) {
         if (hoveredButton != null) {
            drawTooltip(hoveredButton.x - 1, hoveredButton.y - 3, hoverText);
         }
      } else {
         drawAboutBox();
      }
   }

   /**
    * Bars straddle the cell edge. With cells of 25 and bars 2 wide, a right bar covers x from xx +
    * 24 to xx + 25, half in this cell and half in the next.
    */
   private final void drawBorderBar(int marks, int xx, int yy) {
      graphics.setColor(palette[colorMarker]);

      if ((marks & BAR_RIGHT) == BAR_RIGHT) {
         graphics.fillRect(xx + cellSize - markWidth / 2, yy, markWidth, cellSize);
      }

      if ((marks & BAR_BOTTOM) == BAR_BOTTOM) {
         graphics.fillRect(xx, yy + cellSize - markWidth / 2, cellSize, markWidth);
      }
   }

   /**
    * Draws the list area and both lists. A list first drawn without a scroll bar that turns out
    * taller than its panel is marked scrollable and drawn again, narrower and with a bar. The flag
    * is not cleared here afterwards.
    */
   private final void drawClueListsHeaders() {
      graphics.setClip(0, 0, appletWidth, appletHeight);

      if (backgroundImage == null) {
         graphics.setColor(palette[colorListBg]);
         graphics.fillRect(clueArea.x, clueArea.y, clueArea.width, clueArea.height);
      }

      acrossHeight = drawClueList(acrossPanel, acrossLabel, acrossClues, acrossScroll, acrossScrollable, acrossThumb, selectedAcross);

      if (!acrossScrollable && acrossHeight > acrossPanel.height) {
         acrossScrollable = true;
         acrossHeight = drawClueList(acrossPanel, acrossLabel, acrossClues, acrossScroll, acrossScrollable, acrossThumb, selectedAcross);
      }

      downHeight = drawClueList(downPanel, downLabel, downClues, downScroll, downScrollable, downThumb, selectedDown);

      if (!downScrollable && downHeight > downPanel.height) {
         downScrollable = true;
         downHeight = drawClueList(downPanel, downLabel, downClues, downScroll, downScrollable, downThumb, selectedDown);
      }
   }

   /**
    * Draws one list and returns the full height of its content. Each entry's bounds are stored for
    * findClueAt and moveSelection, so those methods depend on this having run at least once.
    */
   private final int drawClueList(Rectangle panel, String label, Vector list, int listScroll,
                                   boolean needsScrolling, Rectangle thumb, int selected) {
      RegionEntry info;
      graphics.setClip(0, 0, appletWidth, appletHeight);
      graphics.setColor(palette[colorListText]);
      graphics.setFont(boldFont);
      graphics.drawString(label, panel.x + 4, panel.y - 2);

      if (backgroundImage == null) {
         graphics.setColor(palette[colorListBg]);
         graphics.fillRect(panel.x, panel.y, panel.width, panel.height);
      }

      Enumeration e = list.elements();

      // Entries start above the panel top by the scroll amount, and the clip hides whatever falls
      // outside the panel.
      int y = panel.y - listScroll;
      graphics.setColor(palette[colorListText]);
      graphics.setFont(regularFont);
      graphics.setClip(panel);

      // A scrollable list leaves room on the right for its bar.
      int extraLeftIndent = needsScrolling ? 21 : 10;
      int nameWidth = panel.width - extraLeftIndent;
      int d = 0;

      // wrapHeight is set to the applet height, so wrapText shrinks the font only for a word too
      // wide for the column. Any reduced font stays set on graphics for the following entries,
      // because the font is set only before the loop.
      wrapHeight = appletHeight;
      while (e.hasMoreElements()) {
         info = (RegionEntry)e.nextElement();
         fontMetrics = graphics.getFontMetrics();
         // Clue lines are indented past the number, so the wrap width is the column width minus
         // the width of the number and its period.
         int indexWidth = fontMetrics.stringWidth(info.number + ". ");

         wrapWidth = nameWidth - indexWidth;
         Vector v = wrapText(info.title);

         fontMetrics = graphics.getFontMetrics();
         int lineHeight = fontMetrics.getAscent();
         if (info.bounds == null) {
            info.bounds = new Rectangle();
         }

         info.bounds.x = panel.x + 2;
         info.bounds.y = y;
         info.bounds.width = needsScrolling ? panel.width - 16 : panel.width - 5;
         graphics.drawString(info.number + ". ", panel.x + 5, y + lineHeight);

         for (int i = 0; i < v.size(); i++) {
            y += lineHeight;
            graphics.drawString((String)v.elementAt(i), indexWidth + panel.x + 5, y);
         }
         // Entries are 6 pixels apart, and each hit rectangle reaches 4 pixels below the entry's
         // last baseline.
         y += 6;
         info.bounds.height = y - info.bounds.y - 2;

         // The selected entry gets a frame.
         if (d == selected) {
            graphics.drawRect(info.bounds.x, info.bounds.y, info.bounds.width - 3, info.bounds.height - 1);
         }

         ++d;
      }

      // Adding the scroll back gives a height that does not depend on scrolling. Three one-line
      // clues with an ascent of 12 take 3 * (12 + 6) = 54 pixels.
      int totalHeight = y - panel.y + listScroll;

      if (needsScrolling) {
         // The bar runs the panel height along its right edge, and its thumb position is written
         // into the thumb rectangle for the click handlers.
         drawScrollBar(panel.x + panel.width - SCROLL_SIZE, panel.y, panel.height - 1, totalHeight, listScroll, DOWN,
                        thumb, palette[colorTrack], palette[colorTrackBorder], palette[colorThumb], palette[colorThumbBorder]);
      }

      return totalHeight;
   }

   /**
    * Draws the number in the top-left corner, inset by a tenth of a cell, with its top at the cell
    * top.
    */
   private final void drawClueNumber(int index, int xx, int yy) {
      String clueNumber = Integer.toString(index);
      graphics.setColor(palette[colorNumber]);
      graphics.setFont(cellNumberFont);
      fontMetrics = graphics.getFontMetrics();

      graphics.drawString(clueNumber, xx + (int)(cellSize * 0.1), yy + fontMetrics.getAscent());
   }

   /**
    * Colors a letter by how it was entered (pen or pencil mode) and by the selection mark. Any
    * other mode leaves the color null.
    */
   private final void drawLetter(String letter, int xx, int yy, int mode, int marker) {
      Color colorTmp = null;
      if (mode == MODE_PEN) {
         if (marker == MARK_HIGHLIGHT) {
            colorTmp = (palette[colorPenHighlight]);
         } else if (marker == MARK_ACTIVE) {
            colorTmp = (palette[colorPenActive]);
         } else {
            colorTmp = (palette[colorPen]);
         }
      } else if (mode == MODE_PENCIL) {
         if (marker == MARK_HIGHLIGHT) {
            colorTmp = palette[colorPencilHighlight];
         } else if (marker == MARK_ACTIVE) {
            colorTmp = palette[colorPencilActive];
         } else {
            colorTmp = palette[colorPencil];
         }
      }

      graphics.setColor(colorTmp);
      graphics.setFont(cellLetterFont);

      fontMetrics = graphics.getFontMetrics();
      // Centers the letter. With cells of 25, a glyph 10 wide and an ascent of 14, the text starts
      // at xx + 7 and its baseline is at yy + 25 - 5 = yy + 20.
      graphics.drawString(letter, xx + (cellSize - fontMetrics.stringWidth(letter)) / 2,
                          yy + cellSize - (cellSize - fontMetrics.getAscent()) / 2);
   }

   /**
    * Draws an open circle, an arc of 270 degrees starting at 10 degrees and inset by a tenth of a
    * cell. The solution number sits at the lower right, right-aligned to 90 percent of the cell
    * width.
    */
   private final void drawCircleLabel(String letter, int xx, int yy) {

      graphics.setColor(palette[colorCircle]);
      graphics.drawArc(xx + (int)(cellSize * 0.1), yy + (int)(cellSize * 0.1),
                        (int)(cellSize * 0.8), (int)(cellSize * 0.8), 10, 270);

      graphics.setFont(circleFont);
      fontMetrics = graphics.getFontMetrics();

      graphics.drawString(letter, xx + ((int)(cellSize * 0.9) - fontMetrics.stringWidth(letter)),
                           yy + ((int)(cellSize * 0.95) - fontMetrics.getDescent()));
   }

   /**
    * Draws one numbered box per solution letter, in solutionCells order, stopping at the first gap or
    * after 32 boxes.
    */
   private final void drawAnswerBoxes(int xx, int yy) {
      graphics.setColor(palette[colorText]);

      int i = 0;

      fontMetrics = graphics.getFontMetrics(boxNumberFont);

      graphics.drawString(solutionLabel, xx ,yy + labelSize - (fontMetrics.getDescent() + fontMetrics.getAscent()) / 2);
      // Boxes start one box width after the label. Box i begins at xx + labelSize + label width +
      // i * labelSize and is labelSize square, with the letter centered and the box number at the
      // lower right.
      int boxStart = labelSize + fontMetrics.stringWidth(solutionLabel);

      while (i < 32 && solutionCells[i] != null) {
         graphics.setColor(palette[colorBar]);
         graphics.fillRect(boxStart + xx + i * labelSize, yy, labelSize, labelSize);
         graphics.setColor(palette[colorText]);

         // The box shows whatever is typed in the solution letter's cell, so it changes as the
         // player types.
         String letter = cells[solutionCells[i].row][solutionCells[i].column].charText;
         if (letter != null) {
            graphics.setFont(boxLetterFont);
            fontMetrics = graphics.getFontMetrics();
			
            graphics.drawString(letter, boxStart + xx + i * labelSize + (labelSize - fontMetrics.stringWidth(letter)) / 2,
                                yy + labelSize - (fontMetrics.getDescent() + fontMetrics.getAscent()) / 2);
         }

         graphics.setFont(boxNumberFont);
         fontMetrics = graphics.getFontMetrics();
         graphics.drawString(i + 1 + "", boxStart + xx + i * labelSize + (int)(labelSize * 0.9) - fontMetrics.stringWidth(i + 1 + ""),
                            yy + labelSize - fontMetrics.getDescent());
         graphics.drawRect(boxStart + xx + i * labelSize, yy, labelSize - 1, labelSize - 1);
         ++i;
      }
   }

   /**
    * Draw the arrow leading from a clue cell to the first cell of its answer.
    *
    */
   private final void drawArrow(int xx, int yy, int side, double ratio, int arrow) {
      // side selects the whole cell (0), the part above the split (1) or the part below it (2),
      // and ratio is the split height as a share of the cell. The first switch picks the head
      // orientation, the tip point and any bend points. The second moves the origin into the
      // neighbouring cell where the arrow starts.
      int shape = 0, tip = 0, p1 = 0, p2 = 0, p3 = 0;
      // These locals shadow the grid offset fields. Here they only hold the shift into the
      // neighbouring cell.
      double offsetX = 0, offsetY = 0;
      double xMagic = 0, yMagic = 0;

      graphics.setColor(palette[colorArrow]);

      switch (arrow) {
         case ARROW_1 :
            shape = 0;
            tip = 10;

            if (side == SLOT_1) {
               // On a split cell, the arrow starts from the middle of its part. With ratio 0.4,
               // side 1 shifts the tip by -0.5 + 0.2 = -0.3 cell to y 0.2, halfway down the upper
               // part, and side 2 shifts it by 0.5 - 0.3 = 0.2 cell to y 0.7, halfway down the
               // lower part.
               yMagic = -0.5 * cellSize + ratio * cellSize * 0.5;
            } else if (side == SLOT_2) {
               yMagic = 0.5 * cellSize - (1 - ratio) * cellSize * 0.5;
            }

            break;

         case ARROW_2  :
            shape = 3;
            tip = 39;
            p1 = 11;
            p2 = 23;
            p3 = 39;

            // Bent codes 2 and 9 shift their whole path down by the split height when drawn from
            // the lower part. Codes 3 and 8 shift up by the lower part's height when drawn from
            // the upper part.
            if (side == SLOT_2) {
               yMagic = (ratio) * (cellSize);
            }
            break;

         case ARROW_3  :
            shape = 2;
            tip = 37;
            p1 = 9;
            p2 = 19;
            p3 = 37;

            if (side == SLOT_1) {
               yMagic = -(1 - (ratio)) * (cellSize);
            }
            break;

         case ARROW_4 :
            shape = 3;
            tip = 14;
            break;

         case ARROW_5 :
            shape = 1;
            tip = 36;
            p1 = 15;
            p2 = 17;
            p3 = 36;
            break;

         case ARROW_6  :
            shape = 0;
            tip = 38;
            p1 = 13;
            p2 = 21;
            p3 = 38;
            break;

         case ARROW_7  :
            shape = 1;
            tip = 2;
            if (side == SLOT_1) {
               yMagic = -0.5 * cellSize + ratio * cellSize * 0.5;
            } else if (side == SLOT_2) {
               yMagic = 0.5 * cellSize - (1 - ratio) * cellSize * 0.5;
            }

            break;

         case ARROW_8  :
            shape = 2;
            tip = 37;
            p1 = 3;
            p2 = 19;
            p3 = 37;

            if (side == SLOT_1) {
               yMagic = -(1 - ratio) * cellSize;
            }

            break;

         case ARROW_9  :
            shape = 3;
            tip = 39;
            p1 = 1;
            p2 = 23;
            p3 = 39;
            if(side == SLOT_2) {
               yMagic = (ratio) * cellSize;
            }
            break;

         case ARROW_10  :
            shape = 2;
            tip = 6;
            break;

         case ARROW_11  :
            shape = 0;
            tip = 38;
            p1 = 7;
            p2 = 21;
            p3 = 38;
            break;
         case ARROW_12  :
            shape = 1;
            tip = 36;
            p1 = 5;
            p2 = 17;
            p3 = 36;
            break;
         // Codes 13 to 20 are drawn for side 0 and for only one of the two split sides. For the
         // other side the method returns at once.
         case ARROW_13  :
            if (side == SLOT_2) {
               return;
            }

            shape = 2;
            tip = 25;
            p1 = 16;
            p2 = 24;
            p3 = 25;
            break;
         case ARROW_14  :
            if (side == SLOT_2) {
               return;
            }

            shape = 0;
            tip = 26;
            p1 = 16;
            p2 = 24;
            p3 = 26;
            break;

         case ARROW_15  :
            if (side == SLOT_1) {
               return;
            }

            shape = 0;
            tip = 28;
            p1 = 18;
            p2 = 27;
            p3 = 28;
            break;

         case ARROW_16  :
            if (side == SLOT_1) {
               return;
            }

            shape = 3;
            tip = 29;
            p1 = 18;
            p2 = 27;
            p3 = 29;
            break;

         case ARROW_17  :
            if (side == SLOT_1) {
               return;
            }

            shape = 3;
            tip = 31;
            p1 = 20;
            p2 = 30;
            p3 = 31;
            break;

         case ARROW_18  :
            if (side == SLOT_1) {
               return;
            }

            shape = 1;
            tip = 32;
            p1 = 20;
            p2 = 30;
            p3 = 32;
            break;

         case ARROW_19  :
            if (side == SLOT_2) {
               return;
            }

            shape = 1;
            tip = 34;
            p1 = 22;
            p2 = 33;
            p3 = 34;
            break;

         case ARROW_20  :
            if (side == SLOT_2) {
               return;
            }

            shape = 2;
            tip = 35;
            p1 = 22;
            p2 = 33;
            p3 = 35;
            break;

         default :
            break;
      }

      // Codes 1 to 12 start in the neighbouring cell: right for 1 to 3, below for 4 to 6, left for
      // 7 to 9, and above for 10 to 12. Codes 4 to 6 are skipped on the upper side of a split
      // cell, and 10 to 12 on the lower side. Codes 13 to 20 keep the origin because their points
      // already lie outside the cell.
      switch (arrow) {
         case ARROW_1  :
         case ARROW_2  :
         case ARROW_3  :
            offsetX = cellSize;
            break;
         case ARROW_4  :
         case ARROW_5  :
         case ARROW_6  :
            offsetY = cellSize;
            if (side == SLOT_1)
               return;
            break;
         case ARROW_7  :
         case ARROW_8  :
         case ARROW_9  :
            offsetX = -cellSize;
            break;
         case ARROW_10  :
         case ARROW_11  :
         case ARROW_12  :
            offsetY = -cellSize;
            if (side == SLOT_2) {
               return;
            }
            break;

         default :
            break;
      }

      // bent arrows get a two segment line
      if(arrow != ARROW_1 && arrow != ARROW_4 && arrow != ARROW_7
         && arrow != ARROW_10) {
      graphics.drawLine((int)(xx + offsetX + xMagic + arrowPoints[p1][0]),
                        (int)(yy + offsetY + yMagic + arrowPoints[p1][1]),
                        (int)(xx + offsetX + xMagic + arrowPoints[p2][0]),
                        (int)(yy + offsetY + yMagic + arrowPoints[p2][1]));
      graphics.drawLine((int)(xx + offsetX +  xMagic + arrowPoints[p2][0]),
                                  (int)(yy + offsetY  + yMagic + arrowPoints[p2][1]),
                        (int)(xx + offsetX +  xMagic + arrowPoints[p3][0]),
                                  (int)(yy + offsetY  + yMagic + arrowPoints[p3][1])) ;
      }

      // The head is the tip point plus the three corner offsets of the chosen orientation. ARROW_1
      // on a whole cell uses tip 10, the middle of the right neighbour's left edge, with shape 0
      // pointing right.
      int xPoints[] = new int[3];
      int yPoints[] = new int[3];

      xPoints[0] = (int)(xx + offsetX + xMagic + arrowPoints[tip][0] + arrowHeadX[shape][0]);
      yPoints[0] = (int)(yy + offsetY + yMagic + arrowPoints[tip][1] + arrowHeadY[shape][0]);

      for(int i = 1; i < 3; i++)
      {
         xPoints[i] = (int)(xx + offsetX + xMagic + arrowPoints[tip][0] + arrowHeadX[shape][i]);
         yPoints[i] = (int)(yy + offsetY + yMagic + arrowPoints[tip][1] + arrowHeadY[shape][i]);
      }
      graphics.fillPolygon(xPoints, yPoints, xPoints.length) ;
   }

   /**
    * Draws the turn of a word inside an answer cell: two segments from p1 to p2 to p3, a third
    * segment to p4 for codes 9 to 24, and a head at the tip. Unlike drawArrow, it takes no side or
    * offset, because its points lie in this cell or just past its edges.
    */
   private final void drawDirectionArrow(int xx, int yy, int arrow) {
      int shape = 0, p1 = 0, p2 = 0;
      int p3 = 0, p4 = 0, tip = 0;

      graphics.setColor(palette[colorArrow]);

      switch (arrow)
      {
         case ARROW_1 :
            p1 = 49;
            p2 = 18;
            p3 = 43;
            break;

         case ARROW_2 :
            p1 = 40;
            p2 = 16;
            p3 = 48;
            break;

         case ARROW_3 :
            p1 = 42;
            p2 = 18;
            p3 = 50;
            break;

         case ARROW_4 :
            p1 = 51;
            p2 = 20;
            p3 = 45;
            break;

         case ARROW_5 :
            p1 = 44;
            p2 = 20;
            p3 = 52;
            break;

         case ARROW_6 :
            p1 = 53;
            p2 = 22;
            p3 = 47;
            break;

         case ARROW_7 :
            p1 = 55;
            p2 = 16;
            p3 = 41;
            break;

         case ARROW_8 :
            p1 = 46;
            p2 = 22;
            p3 = 54;
            break;

         case ARROW_9 :
            p1 = 45;
            p2 = 20;
            p3 = 30;
            p4 = 31;
            break;

         case ARROW_10 :
            p1 = 45;
            p2 = 20;
            p3 = 30;
            p4 = 32;
            break;

         case ARROW_11 :
            p1 = 44;
            p2 = 20;
            p3 = 30;
            p4 = 31;
            break;

         case ARROW_12 :
            p1 = 44;
            p2 = 20;
            p3 = 30;
            p4 = 32;
            break;

         case ARROW_13 :
            p1 = 42;
            p2 = 18;
            p3 = 27;
            p4 = 29;
            break;

         case ARROW_14 :
            p1 = 42;
            p2 = 18;
            p3 = 27;
            p4 = 28;
            break;

         case ARROW_15 :
            p1 = 43;
            p2 = 18;
            p3 = 27;
            p4 = 29;
            break;

         case ARROW_16 :
            p1 = 43;
            p2 = 18;
            p3 = 27;
            p4 = 28;
            break;

         case ARROW_17 :
            p1 = 46;
            p2 = 22;
            p3 = 33;
            p4 = 35;
            break;

         case ARROW_18 :
            p1 = 46;
            p2 = 22;
            p3 = 33;
            p4 = 34;
            break;

         case ARROW_19 :
            p1 = 47;
            p2 = 22;
            p3 = 33;
            p4 = 35;
            break;

         case ARROW_20 :
            p1 = 47;
            p2 = 22;
            p3 = 33;
            p4 = 34;
            break;

         case ARROW_21 :
            p1 = 41;
            p2 = 16;
            p3 = 24;
            p4 = 25;
            break;

         case ARROW_22 :
            p1 = 41;
            p2 = 16;
            p3 = 24;
            p4 = 26;
            break;

         case ARROW_23  :
            p1 = 40;
            p2 = 16;
            p3 = 24;
            p4 = 25;
            break;

         case ARROW_24 :
            p1 = 40;
            p2 = 16;
            p3 = 24;
            p4 = 26;
            break;

         default :
            break;
      }

      graphics.drawLine((int)(xx + arrowPoints[p1][0]), (int)(yy + arrowPoints[p1][1]),
                        (int)(xx + arrowPoints[p2][0]), (int)(yy + arrowPoints[p2][1]));
      graphics.drawLine((int)(xx + arrowPoints[p2][0]), (int)(yy + arrowPoints[p2][1]),
                        (int)(xx + arrowPoints[p3][0]), (int)(yy + arrowPoints[p3][1]));

      switch (arrow) {
         case ARROW_9:
         case ARROW_10:
         case ARROW_11:
         case ARROW_12 :
         case ARROW_13:
         case ARROW_14 :
         case ARROW_15:
         case ARROW_16 :
         case ARROW_17 :
         case ARROW_18 :
         case ARROW_19:
         case ARROW_20 :
         case ARROW_21  :
         case ARROW_22  :
         case ARROW_23  :
         case ARROW_24 :
            graphics.drawLine((int)(xx + arrowPoints[p3][0]), (int)(yy + arrowPoints[p3][1]),
                              (int)(xx + arrowPoints[p4][0]), (int)(yy + arrowPoints[p4][1]));
            break;

         default :
            break;
      }

      switch (arrow)
      {
         case ARROW_1 :
            shape = 1;
            tip = 43;
            break;

         case ARROW_2 :
            shape = 1;
            tip = 40;
            break;

         case ARROW_3 :
            shape = 2;
            tip = 42;
            break;

         case ARROW_4 :
            shape = 2;
            tip = 45;
            break;

         case ARROW_5 :
            shape = 0;
            tip = 44;
            break;

         case ARROW_6 :
            shape = 0;
            tip = 47;
            break;

         case ARROW_7 :
            shape = 3;
            tip = 41;
            break;

         case ARROW_8 :
            shape = 3;
            tip = 46;
            break;

         case ARROW_9 :
            shape = 3;
            tip = 31;
            break;

         case ARROW_10 :
            shape = 1;
            tip = 32;
            break;

         case ARROW_11 :
            shape = 3;
            tip = 31;
            break;

         case ARROW_12 :
            shape = 1;
            tip = 32;
            break;

         case ARROW_13 :
            shape = 3;
            tip = 29;
            break;

         case ARROW_14 :
            shape = 0;
            tip = 28;
            break;

         case ARROW_15 :
            shape = 3;
            tip = 29;
            break;

         case ARROW_16 :
            shape = 0;
            tip = 28;
            break;

         case ARROW_17 :
            shape = 2;
            tip = 35;
            break;

         case ARROW_18 :
            shape = 1;
            tip = 34;
            break;

         case ARROW_19 :
            shape = 2;
            tip = 35;
            break;

         case ARROW_20 :
            shape = 1;
            tip = 34;
            break;

         case ARROW_21 :
            shape = 2;
            tip = 25;
            break;

         case ARROW_22 :
            shape = 0;
            tip = 26;
            break;

         case ARROW_23 :
            shape = 2;
            tip = 25;
            break;

         case ARROW_24 :
            shape = 0;
            tip = 26;

            break;

         default :
            break;
      }

      int xPoints[] = new int[3];
      int yPoints[] = new int[3];

      xPoints[0] = (int)(xx + arrowPoints[tip][0] + arrowHeadX[shape][0]);
      yPoints[0] = (int)(yy + arrowPoints[tip][1] + arrowHeadY[shape][0]);

      for(int i = 1; i < 3; i++)
      {
         xPoints[i] = (int)(xx + arrowPoints[tip][0] + arrowHeadX[shape][i]);
         yPoints[i] = (int)(yy + arrowPoints[tip][1] + arrowHeadY[shape][i]);
      }
      graphics.fillPolygon(xPoints, yPoints, xPoints.length);
   }

   /**
    * Draw all cells that intersect the clipping rectangle.
    *
    * @param clip determine clip area
    */
   private final void drawCells(Rectangle clip) {
      // Clips to the grid area and leaves out the strip of any scroll bar shown: 14 pixels less
      // than the area with a bar, 1 pixel more without one.
      graphics.setClip(gridArea.x, gridArea.y,
                        gridArea.width - ((hasVerticalScroll) ? 14 : -1),
                        gridArea.height - ((hasHorizontalScroll) ? 14 : -1));

      if (backgroundImage == null) {
         graphics.setColor(palette[colorGrid]);
         // clip is the applet bounds, so this fill starts at the origin and covers the whole
         // applet, and the clip set above limits it to the grid area.
         graphics.fillRect(0, 0, clip.width, clip.height);
      }

      // Without a loaded puzzle, only the background is shown.
      if (cells == null)
         return;

      Color cellColor = null;
      int xx, yy;

      // x = column, y = row

      for (int j = 0; j < rows; j++) {
         for (int i = 0; i < columns; i++) {
            // Cell positions subtract the clip origin and add the scroll offsets. Cells more than
            // about two cells outside the visible area are skipped.
            xx = ((i * cellSize) - clip.x) + offsetX;
            yy = ((j * cellSize) - clip.y) + offsetY;

            if ((xx + 2 * cellSize < 0) || (yy + 2 * cellSize < 0) ||
                  (xx > clip.width + cellSize)
                  || (yy > clip.height + cellSize)) {
               continue;
            }

            // State 0 cells are not drawn at all and show the grid color.
            if (cells[j][i].state == 0)
               continue;

            // The fill color depends on state and mark. State 3 uses the clue color, states 5 and
            // 2 use the fixed colors for their marks, and every other state, 4 included, uses the
            // palette cell colors.
            if (cells[j][i].state == 3) {
               cellColor = palette[colorClueDefault];

               switch (cells[j][i].mark) {
                  case MARK_HIGHLIGHT:
                     cellColor = lightColor;
                     break;

                  case MARK_ACTIVE:
                     cellColor = highlightColor;
                     break;

                  default:
                     break;
               }

            } else if (cells[j][i].state == 5) {
               switch (cells[j][i].mark) {
                  case MARK_HIGHLIGHT:
                     cellColor = shadeMarkColor;
                     break;

                  case MARK_ACTIVE:
                     cellColor = shadeCurrentColor;
                     break;

                  default:
                     cellColor = shadeColor;
               }

            } else if (cells[j][i].state == 2) {
               switch (cells[j][i].mark) {
                  case MARK_HIGHLIGHT:
                     cellColor = darkColor.brighter();
                     break;

                  case MARK_ACTIVE:
                     cellColor = mediumColor;
                     break;

                  default:
                     cellColor = palette[colorBlockDefault];
                     break;
               }

            } else {
               switch (cells[j][i].mark) {
                  case MARK_HIGHLIGHT:
                     cellColor = palette[colorCellHighlight];
                     break;

                  case MARK_ACTIVE:
                     cellColor = palette[colorCellActive];
                     break;

                  default:
                     cellColor = palette[colorCell];
                     break;
               }
            }

            graphics.setColor(cellColor);
            graphics.fillRect(xx, yy, cellSize, cellSize);
         }
      }

      graphics.setColor(palette[colorLine]);

      // outlines, arrows and markers
      for (int j = 0; j < rows; j++) {
         for (int i = 0; i < columns; i++) {
            // The second pass draws outlines, clue arrows, word-end bars and direction arrows over
            // all the fills, without skipping cells outside the view.
            int xi = (i * cellSize) - clip.x + offsetX;
            int y1 = (j * cellSize) - clip.y + offsetY;

            if (cells[j][i].state == 3) {
               graphics.drawRect(xi, y1, cellSize, cellSize);

               if (cells[j][i].acrossArrow != 0) {
                  drawArrow(xi, y1, 0, 0.0, cells[j][i].acrossArrow);
               }

            } else if (cells[j][i].state == 4) {
               graphics.drawRect(xi, y1, cellSize, cellSize);

               String nameTmp = (cells[j][i].name == null) ? "Clue 1" : cells[j][i].name;
               String titleTmp = (cells[j][i].title == null) ? "Clue 2" : cells[j][i].title;
               // The split must match the one in the text pass below, so both passes compute it
               // from the same two texts.
               double ratio = computeSplitRatio(nameTmp, titleTmp);

               if (cells[j][i].acrossArrow != 0) {
                  drawArrow(xi, y1, 1, ratio, cells[j][i].acrossArrow);
               }

               if (cells[j][i].downArrow != 0) {
                  drawArrow(xi, y1, 2, ratio, cells[j][i].downArrow);
               }

               // A line at the split height, from the left edge (point 10) to the right edge
               // (point 2), separates the two clues.
               graphics.setColor(palette[colorArrow]);
               int x12 = (int)(xi + arrowPoints[10][0]);
               int y12 = (int)(y1 + cellSize * ratio);
               int x23 = (int)(xi + arrowPoints[2][0]);
               int y23 = (int)(y1 + cellSize * ratio);

               graphics.drawLine(x12, y12, x23, y23);

            } else {
               // block field
               if (cells[j][i].state == 2) {
                  graphics.drawRect(xi, y1, cellSize - 1, cellSize - 1);
               }
            }

            // draw the bars marking word ends
            int marks;
            // getBars returns the bar bits, and zero means the cell has no bar.
            if ((marks = cells[j][i].getBars()) != 0)
               drawBorderBar(marks, xi, y1);

            if (cells[j][i].state == 1) {

               graphics.drawRect(xi, y1, cellSize, cellSize);

               int arrow1, arrow2;

               if (cells[j][i].hasFlags(CLUE_BIT_16) && (arrow1 = cells[j][i].cellArrow) != 0) {
                  drawDirectionArrow(xi, y1, arrow1);
               }

               if (cells[j][i].hasFlags(CLUE_BIT_32) && (arrow2 = cells[j][i].secondCellArrow) != 0) {
                  drawDirectionArrow(xi, y1, arrow2);
               }
            }
         }
      }

      // cell content
      for (int j = 0; j < rows; j++) {
         for (int i = 0; i < columns; i++) {
            // The third pass draws clue texts, letters, clue numbers and solution circles on top
            // of the outlines.
            int xi = (i * cellSize) - clip.x + offsetX;
            int y1 = (j * cellSize) - clip.y + offsetY;

            if (xi + 2 * cellSize < 0 || y1 + 2 * cellSize < 0 ||
                  xi > clip.width + cellSize || y1 > clip.height + cellSize) {
            } else if (cells[j][i].state == 3) {
               if (cells[j][i].name == null) {
                  drawClueText(xi, y1, 0, 0.0, "Clue Field");
               } else {
                  drawClueText(xi, y1, 0, 0.0, cells[j][i].name);
               }

            } else if (cells[j][i].state == 4) {
               String nameTmp = (cells[j][i].name == null) ? "Clue 1" : cells[j][i].name;
               String titleTmp = (cells[j][i].title == null) ? "Clue 2" : cells[j][i].title;

               double ratio = computeSplitRatio(nameTmp, titleTmp);

               drawClueText(xi, y1, 1, ratio, nameTmp);
               drawClueText(xi, y1, 2, ratio, titleTmp);
            } else if (cells[j][i].state == 1) {
               // A cell with no typed letter has null text and draws nothing. After clearAnswers
               // it holds a space instead.
               if (cells[j][i].charText != null) {
                  drawLetter(cells[j][i].charText.toUpperCase(), xi, y1,
                              cells[j][i].inputMode, cells[j][i].mark);
               }

               if (cells[j][i].hasFlags(CLUE_BIT_4)) {
                  drawClueNumber(cells[j][i].clueNumber, xi, y1);
               }

               if (cells[j][i].hasFlags(CLUE_BIT_8)) {
                  drawCircleLabel("" + cells[j][i].getSolutionNumber(), xi, y1);
               }
            }
         }
      }

      for(int i = 0; i < 5; i++) {
         if(images[i] != null) {
            // The first placement number multiplies into x and the second into y. The one-pixel
            // shift keeps the image inside the cell lines.
            imageAreas[i].x = imageRows[i] * cellSize + offsetX + 1;
            imageAreas[i].y = imageColumns[i] * cellSize + offsetY + 1;

            graphics.drawImage(images[i], imageAreas[i].x, imageAreas[i].y, imageAreas[i].width, imageAreas[i].height, this);
         }
      }

      graphics.setColor(palette[colorLine]);

      // The clip is widened so the scroll bars, which lie at the edge of the grid area, are drawn
      // in full.
      graphics.setClip(0, 0, appletWidth, appletHeight);

      // The square where the two bars meet gets the track color.
      if (hasHorizontalScroll && hasVerticalScroll && backgroundImage == null) {
         graphics.setColor(palette[colorTrack]);
         graphics.fillRect(gridArea.x + gridArea.width - SCROLL_SIZE,
                           gridArea.y + gridArea.height - SCROLL_SIZE + 1,
                           SCROLL_SIZE - 1, SCROLL_SIZE - 1);
      }

      if (hasHorizontalScroll) {
         // The offset passed is how far the grid has moved left, so offsetX 0 puts the thumb at
         // the start of the track. The vertical bar measures from the 24-pixel title bar.
         drawScrollBar(horizontalTrack.x, horizontalTrack.y, horizontalTrack.width,
                        cellSize * columns, -offsetX, ACROSS, horizontalThumb,
                        palette[colorTrack], palette[colorTrackBorder], palette[colorThumb], palette[colorThumbBorder]);
      }

      if (hasVerticalScroll) {
         drawScrollBar(verticalTrack.x, verticalTrack.y, verticalTrack.height,
                        cellSize * rows, -(offsetY - ROW_HEIGHT_C), DOWN, verticalThumb,
                        palette[colorTrack], palette[colorTrackBorder], palette[colorThumb], palette[colorThumbBorder]);
      }
   }

   private final void drawScrollBar(int xx, int yy, int size, int max, int offset, int orientation,
                                     Rectangle thumb, Color trackColor, Color trackBorderColor,
                                     Color thumbColor, Color thumbBorderColor ) {

      // Triangle corners for the end arrows, relative to the start of the track.
      int [] upX = {0, 7, 15};
      int [] upY = {7, 0, 7};
      int [] downX = {15, 7, 0};
      int [] downY = {0, 8, 0};
      int [] leftX = {7, 0, 7};
      int [] leftY = {15, 7, 0};
      int [] rightX = {0, 7, 0};
      int [] rightY = {15, 8, 0};

      // The thumb is the track scaled by track size over content size. A 300-pixel track for 750
      // pixels of content at offset 100 gives a scale of 0.4, a start of 40 and a length of
      // (int)(0.4 * 277) = 110.
      double scale = (double)size / max;
      int barStart = (int)(scale * offset);
      int barLength = (int)(scale * (size - SCROLL_SIZE - 8));

      int[] xCoords = new int[3];
      int[] yCoords = new int[3];

      // The start is pulled back so the thumb ends before the far arrow, 21 pixels from the end of
      // the track.
      if (barStart + barLength > size - SCROLL_SIZE - 6) {
         barStart = size - SCROLL_SIZE - 6 - barLength;
      }

      // horizontal scroll bar
      if (orientation == ACROSS) {

         if (backgroundImage == null) {
            graphics.setColor(trackColor);
            graphics.fillRect(xx, yy, size, SCROLL_SIZE);
         }

         graphics.setColor(trackBorderColor);
         graphics.drawRect(xx, yy, size - 1, SCROLL_SIZE - 1);

         xCoords[0] = leftX[0] + xx + 2;
         yCoords[0] = leftY[0] + yy;

         for (int i = 1; i < 3; i++) {
            xCoords[i] = leftX[i] + xx + 2;
            yCoords[i] = leftY[i] + yy;
         }

         graphics.fillPolygon(xCoords, yCoords, xCoords.length);

         xCoords[0] = rightX[0] + xx + size - 9;
         yCoords[0] = rightY[0] + yy;

         for (int i = 1; i < 3; i++) {
            xCoords[i] = rightX[i] + xx + size - 9;
            yCoords[i] = rightY[i] + yy;
         }

         graphics.fillPolygon(xCoords, yCoords, xCoords.length);

         if(thumb != null) {
            // The thumb sits 11 pixels past the track start, after the first arrow, and 2 pixels
            // in from the side.
            thumb.x = xx + 11 + barStart;
            thumb.y = yy + 2;
            thumb.width = barLength;
            thumb.height = 11;
         }

         graphics.setColor(thumbColor);
         graphics.fillRect(thumb.x, thumb.y, thumb.width, thumb.height);

         graphics.setColor(thumbBorderColor);
         graphics.drawRect(thumb.x, thumb.y, thumb.width - 1, thumb.height - 1);

      } else {
         if (backgroundImage == null) {
            graphics.setColor(trackColor);
            graphics.fillRect(xx, yy, SCROLL_SIZE, size);
         }
         graphics.setColor(trackBorderColor);
         graphics.drawRect(xx, yy, SCROLL_SIZE - 1, size - 1);

         xCoords[0] = upX[0] + xx;
         yCoords[0] = upY[0] + yy + 2;

         for (int i = 1; i < 3; i++) {
            xCoords[i] = upX[i] + xx;
            yCoords[i] = upY[i] + yy + 2;
         }

         graphics.fillPolygon(xCoords, yCoords, xCoords.length);

         xCoords[0] = downX[0] + xx;
         yCoords[0] = downY[0] + yy + size - 9;

         for (int i = 1; i < 3; i++) {
            xCoords[i] = downX[i] + xx;
            yCoords[i] = downY[i] + yy + size - 9;
         }

         graphics.fillPolygon(xCoords, yCoords, xCoords.length);

         if(thumb != null) {
            thumb.x = xx + 2;
            thumb.y = yy + 11 + barStart;
            thumb.width = 11;
            thumb.height = barLength;
         }

         graphics.setColor(thumbColor);
         graphics.fillRect(thumb.x, thumb.y, thumb.width, thumb.height);

         graphics.setColor(thumbBorderColor);
         graphics.drawRect(thumb.x, thumb.y, thumb.width - 1, thumb.height - 1);
      }
   }

   /**
    * Wraps and draws a clue inside its cell. side 0 uses the whole cell. side 1 uses the part
    * above the split and side 2 the part below it. ALIGN_LEFT and ALIGN_RIGHT align a block of the
    * widest line's width, left or right, and ALIGN_CENTER centers each line.
    */
   private final void drawClueText(int xx, int yy, int side, double ratio, String clue) {
      new Vector();
      Vector v2 = null;
      int maxWidth = 0;
      graphics.setFont(measureFont);

      // Wrap limits are 90 percent of the cell width, and for a split part its height minus a
      // tenth of a cell.
      if (side == SLOT_1) {
         setWrapWidth((int)(cellSize * 0.9), (int)(cellSize * ratio - cellSize * 0.1));
      } else if (side == SLOT_2) {
         setWrapWidth((int)(cellSize * 0.9), (int)(cellSize * (1 - ratio) - cellSize * 0.1));
      } else {
         setWrapWidth((int)(cellSize - cellSize * 0.1), (int)(cellSize - cellSize * 0.1));
      }

      v2 = wrapText(clue);

      FontMetrics fm = graphics.getFontMetrics();
      int h = fm.getAscent();

      int yStart;
      // Centers the block of lines in its part. On a whole cell of 50 with an ascent of 8 and
      // three lines, the top of the first line is at (50 - 24) / 2 = 13.
      if (side == SLOT_1) {
         yStart = (int)(cellSize * ratio - h * v2.size()) / 2;
      } else if (side == SLOT_2) {
         yStart = (int)(cellSize * ratio + (cellSize * (1 - ratio) - h * v2.size()) / 2);
      } else {
         yStart = (cellSize - h * v2.size()) / 2;
      }

      graphics.setColor(palette[colorBubbleText]);

      // Baselines are one ascent apart, each 2 pixels above the bottom of its line slot.
      if (alignMode == ALIGN_CENTER) {
         for(int i = 0; i < v2.size(); i++) {
            graphics.drawString((String)v2.elementAt(i),
                                 xx + (cellSize - fm.stringWidth((String)v2.elementAt(i))) / 2, yy + yStart + h * (i + 1) - 2);
         }
      } else if (alignMode == ALIGN_LEFT || alignMode == ALIGN_RIGHT) {
         // Left and right alignment both center a block as wide as the widest line. Right
         // alignment then pushes each shorter line to the right edge of that block.
         for (Enumeration e = v2.elements() ; e.hasMoreElements() ;) {
            int lineWidth = fm.stringWidth((String)e.nextElement());
            if (maxWidth < lineWidth) {
               maxWidth = lineWidth;
            }
         }
         if (alignMode == ALIGN_LEFT) {
            for (int i = 0; i < v2.size(); i++) {
               graphics.drawString((String)v2.elementAt(i),
                                    xx + (cellSize - maxWidth) / 2, yy + yStart + h * (i + 1) - 2);
            }
         } else {
            for (int i = 0; i < v2.size(); i++) {
               graphics.drawString((String)v2.elementAt(i),
                                    xx + (cellSize - maxWidth) / 2 + (maxWidth - fm.stringWidth((String)v2.elementAt(i))),
                                    yy + yStart + h * (i + 1) - 2);
            }
         }
      }
   }

   private final void drawTooltip(int xx, int yy, String text)
   {
      // Draws a yellow box whose bottom edge is at yy and which is 6 pixels wider than the text.
      // Nothing is drawn if the box would be wider than the applet.
      graphics.setFont(tooltipFont);
      fontMetrics = graphics.getFontMetrics();
      // tooltip box and text
      int width = fontMetrics.stringWidth(text) + 6;
      int height = fontMetrics.getAscent() + fontMetrics.getDescent();

      if (width < appletWidth) {
         graphics.setColor(Color.yellow);
         graphics.fillRect(xx, yy - height, width, height);
         graphics.setColor(Color.black);
         graphics.drawRect(xx, yy - height, width, height);
         graphics.drawString(text, xx + 4, yy - fontMetrics.getDescent());
      }
   }

   private final void drawAboutBox() {

      int xTmp =  0, yTmp = 0;
      int appBoxWidth = 0;
      int appBoxHeight;
      int padding = 20;

      String version = appName + " " + versionString;
      String applabel = "Crossword Puzzle";
      String[] strings = new String[4];
      strings[0] = copyrightLine + " " + vendorName;
      // String concatenation prints null for any of these fields that the puzzle did not set.
      strings[1] = "Title: " + title;
      strings[2] = "Author: " + author;
      strings[3] = "Copyright: " + copyright;

      Font VersionFont = new Font("SansSerif", Font.BOLD, 16);
      fontMetrics = graphics.getFontMetrics(VersionFont);

      appBoxWidth = (appBoxWidth < fontMetrics.stringWidth(version)) ? fontMetrics.stringWidth(version) : appBoxWidth;

      // The height allows twice the doubled descent of the heading font for the two headings, a
      // 16-pixel gap, and five lines in the small font.
      appBoxHeight = 2 * (fontMetrics.getDescent() + fontMetrics.getDescent()) + 16;

      fontMetrics = graphics.getFontMetrics(smallFont);

      for(int i = 0; i < strings.length; i++) {
         appBoxWidth = (appBoxWidth < fontMetrics.stringWidth(strings[i])) ? fontMetrics.stringWidth(strings[i]) : appBoxWidth;
      }

      appBoxHeight += 5 * fontMetrics.getHeight();
      graphics.setColor(Color.white);
      graphics.fillRect((appletWidth - appBoxWidth - padding) / 2, (appletHeight - appBoxHeight - padding) / 2,
                         appBoxWidth + padding, appBoxHeight + padding);
      graphics.setColor(Color.black);
      graphics.drawRect((appletWidth - appBoxWidth - padding) / 2, (appletHeight - appBoxHeight - padding) / 2,
                         appBoxWidth + padding - 1, appBoxHeight + padding - 1);

      xTmp = (appletWidth - appBoxWidth) / 2;
      yTmp = (appletHeight - appBoxHeight) / 2;

      graphics.setFont(VersionFont);
      fontMetrics = graphics.getFontMetrics(VersionFont);
      // Each heading advances by twice the font's descent, not its ascent, before drawing at its
      // baseline.
      yTmp += (fontMetrics.getDescent() + fontMetrics.getDescent());
      graphics.drawString( version, xTmp, yTmp);

      graphics.setFont(smallFont);
      fontMetrics = graphics.getFontMetrics(smallFont);
      yTmp += fontMetrics.getHeight();
      graphics.drawString(strings[0], xTmp, yTmp);

      yTmp += fontMetrics.getHeight();
      graphics.drawString(vendorUrl.toString() ,xTmp, yTmp);

      yTmp += 16;
      graphics.setFont(VersionFont);
      fontMetrics = graphics.getFontMetrics(VersionFont);
      yTmp += (fontMetrics.getDescent() + fontMetrics.getDescent());
      graphics.drawString(applabel, xTmp, yTmp);

      graphics.setFont(smallFont);
      fontMetrics = graphics.getFontMetrics(smallFont);
      yTmp += fontMetrics.getHeight();
      graphics.drawString(strings[1], xTmp, yTmp);

      yTmp += fontMetrics.getHeight();
      graphics.drawString(strings[2], xTmp, yTmp);

      yTmp += fontMetrics.getHeight();
      graphics.drawString(strings[3], xTmp, yTmp);
   }

   /**
    * Mark the cells of the answer that starts next to the given clue cell.
    *
    */
   private final void assignClueCells(RegionEntry info, int row, int column, int arrow, int clueIndex) {
      // Turns the arrow into the first answer cell and its direction: ACROSS words run right and
      // DOWN words run down. For example, a clue at row 2, column 3 with ARROW_1 starts an across
      // word at row 2, column 4.
      int rowTmp = row;
      int columnTmp = column;
      int wordDirection = ACROSS;
      boolean wordEnd = false;

      switch (arrow) {
         case ARROW_1:
            columnTmp++;
            break;
         case ARROW_7:
            columnTmp--;
            break;

         case ARROW_2:
            columnTmp++;
            wordDirection = DOWN;
            break;
         case ARROW_8:
            columnTmp--;
            wordDirection = DOWN;
            break;

         case ARROW_3:
            columnTmp++;
            wordDirection = DOWN;
            break;
         case ARROW_9:
            columnTmp--;
            wordDirection = DOWN;
            break;

         case ARROW_10:
            rowTmp--;
            wordDirection = DOWN;
            break;
         case ARROW_4:
            rowTmp++;
            wordDirection = DOWN;
            break;
         case ARROW_11:
            rowTmp--;
            break;
         case ARROW_5:
            rowTmp++;
            break;
         case ARROW_12:
            rowTmp--;
            break;
         case ARROW_6:
            rowTmp++;
            break;

         case ARROW_13:
            columnTmp++;
            rowTmp--;
            wordDirection = DOWN;
            break;
         case ARROW_16:
            columnTmp++;
            rowTmp++;
            wordDirection = DOWN;
            break;
         case ARROW_19:
            columnTmp--;
            rowTmp--;
            break;
         case ARROW_17:
            columnTmp--;
            rowTmp++;
            wordDirection = DOWN;
            break;
         case ARROW_14:
            columnTmp++;
            rowTmp--;
            break;
         case ARROW_15:
            columnTmp++;
            rowTmp++;
            break;
         case ARROW_18:
            columnTmp--;
            rowTmp++;
            break;
         case ARROW_20:
            columnTmp--;
            rowTmp--;
            wordDirection = DOWN;
            break;
         // 128 equals DOWN, so the answer starts at the given cell itself and runs down. Any other
         // unlisted code also starts at the given cell but runs across.
         case 128:
            wordDirection = DOWN;
            break;
         default:
            break;
      }

      // The clue belongs to the list of its answer's direction, which the arrow gives, whichever of
      // the cell's clues it is: the answer cells keep its index in that list.
      Vector list = (wordDirection == ACROSS) ? acrossClues : downClues;
      if (!list.contains(info)) {
         ((wordDirection == ACROSS) ? downClues : acrossClues).removeElement(info);
         clueIndex = list.size();
         list.addElement(info);
      }

      // info keeps the start cell, which findClueAt passes to moveSelection.
      info.row = rowTmp;
      info.column = columnTmp;

      // Walks from the start cell to the end of the word, setting the start bit, the direction bit
      // on every cell and the end bit in wordFlags, and copies the clue text and index into each
      // cell. If the cell at column 7 carries BAR_RIGHT, a word starting at column 4 covers
      // columns 4 to 7, with CLUE_BIT_4 on column 4 and CLUE_BIT_8 on column 7.
      if (wordDirection == ACROSS) {
         cells[rowTmp][columnTmp].wordFlags |= CLUE_BIT_4;

         while (!wordEnd) {
            cells[rowTmp][columnTmp].wordFlags |= ACROSS;

            cells[rowTmp][columnTmp].name = info.title;
            cells[rowTmp][columnTmp].acrossClueIndex = clueIndex;

            // A word ends at a right bar, at the last column, or before a cell that is not in
            // state 1. The start cell must lie inside the grid.
            if (cells[rowTmp][columnTmp].containsFlags(BAR_RIGHT) || columnTmp == columns - 1
                  || cells[rowTmp][columnTmp + 1].state != 1) {
               wordEnd = true;
            } else {
               ++columnTmp;
            }
         }

         cells[rowTmp][columnTmp].wordFlags |= CLUE_BIT_8;

      } else {
         cells[rowTmp][columnTmp].wordFlags |= CLUE_BIT_16;

         while (!wordEnd) {
            cells[rowTmp][columnTmp].wordFlags |= DOWN;

            cells[rowTmp][columnTmp].title = info.title;
            cells[rowTmp][columnTmp].downClueIndex = clueIndex;

            // The same rules apply for down answers, using BAR_BOTTOM as the bar and the last row as
            // the edge.
            if (cells[rowTmp][columnTmp].containsFlags(BAR_BOTTOM) || rowTmp == rows - 1
                  || cells[rowTmp + 1][columnTmp].state != 1) {
               wordEnd = true;
            } else {
               ++rowTmp;
            }
         }

         cells[rowTmp][columnTmp].wordFlags |= CLUE_BIT_32;
      }
   }

   /**
    * Finds the target cell starting at row and column, marks its word, sets the current clue and
    * list selection, and scrolls the grid and list to show it. The search loop ends only at an
    * acceptable cell, so the grid must contain an answer cell that fits the search.
    */
   private final void moveSelection(int row, int column, boolean direct, boolean forward, boolean clicked) {
      int arrow = 0;
      int state = cells[row][column].state;
      boolean found = false;
      while (!found) {
         // Without direct, the first answer cell is taken, and the direction switches if that cell
         // has no word the current way. With direct, answer cells are passed over until one has a
         // word in the current direction.
         if (state == 1) {
            if (!direct) {
               // change direction if the cell is not part of a word in this direction
               if ((direction & cells[row][column].wordFlags) != direction) {
                  direction = (direction == DOWN) ? ACROSS : DOWN;
               }
               found = true;
            } else {
               // continue until a cell in the current direction is found
               if ((direction & cells[row][column].wordFlags)==direction) {
                  found = true;
               }
            }
         } else if (clicked && (state == 3 || state == 4)) {
            // follow the arrow of a clue cell
            arrow = cells[row][column].acrossArrow;
            // Only acrossArrow is followed, even for state 4 cells. The arrow sets the direction
            // and moves to the cell it points at, which is accepted only if it is an answer cell.
            switch (arrow) {
               case ARROW_1:
                  direction = ACROSS;
                  column++;
                  break;
               case ARROW_2:
                  direction = DOWN;
                  column++;
                  break;
               case ARROW_3:
                  direction = DOWN;
                  column++;
                  break;
               case ARROW_4:
                  direction = DOWN;
                  row++;
                  break;
               case ARROW_5:
                  direction = ACROSS;
                  row++;
                  break;
               case ARROW_6:
                  direction = ACROSS;
                  row++;
                  break;
               case ARROW_7:
                  direction = ACROSS;
                  column--;
                  break;
               case ARROW_8:
                  direction = DOWN;
                  column--;
                  break;
               case ARROW_9:
                  direction = DOWN;
                  column--;
                  break;
               case ARROW_10:
                  direction = DOWN;
                  row--;
                  break;
               case ARROW_11:
                  direction = ACROSS;
                  row--;
                  break;
               case ARROW_12:
                  direction = ACROSS;
                  row--;
                  break;
               case ARROW_13:
                  direction = DOWN;
                  row--;
                  column++;
                  break;
               case ARROW_14:
                  direction = ACROSS;
                  row--;
                  column++;
                  break;
               case ARROW_15:
                  direction = ACROSS;
                  row++;
                  column++;
                  break;
               case ARROW_16:
                  direction = DOWN;
                  row++;
                  column++;
                  break;
               case ARROW_17:
                  direction = DOWN;
                  row++;
                  column--;
                  break;
               case ARROW_18:
                  direction = ACROSS;
                  row++;
                  column--;
                  break;
               case ARROW_19:
                  direction = ACROSS;
                  row--;
                  column--;
                  break;
               case ARROW_20:
                  direction = DOWN;
                  row--;
                  column--;
                  break;
               default:
                  break;
            }
            if (cells[row][column].state == 1) {
               found = true;
            }
         }

         if (found) {
            break;
         }

         // Steps one cell in the current direction with wraparound. Going across and forward on a
         // 5-column grid, row 1 column 4 moves to row 2 column 0. Going backward from row 0 column
         // 0 moves to the last cell.
         if (direction == ACROSS) {
            if (forward) {
               ++column;
               row = row + column / columns;
               column = column % columns;
               row = row % rows;
            } else if (--column < 0) {
               column = columns - 1;
               if (--row < 0) {
                  row = rows - 1;
               }
            }
         } else {
            if (forward) {
               ++row;
               column = column + row / rows;
               row = row % rows;
               column = column % columns;
            } else if (--row < 0) {
               row = rows - 1;
               if (--column < 0) {
                  column = columns - 1;
               }
            }
         }

         state = cells[row][column].state;
      }

      // All marks are cleared before the new word is marked.
      for (int i = 0; i < rows; i++) {
         for (int j = 0; j < columns; j++) {
            cells[i][j].mark = MARK_PLAIN;
         }
      }

      int columnTmp = column, rowTmp = row;

      if (direction == ACROSS) {

         // Walks left to the cell with the across start bit, then right, marking cells up to the
         // one with the end bit. The word bits that assignClueCells set bound both walks.
         while ((CLUE_BIT_4 & cells[rowTmp][columnTmp].wordFlags) != CLUE_BIT_4) {
            --columnTmp;
         }

         while ((CLUE_BIT_8 & cells[rowTmp][columnTmp].wordFlags) != CLUE_BIT_8) {
            cells[rowTmp][columnTmp++].mark = MARK_HIGHLIGHT;
         }

         cells[rowTmp][columnTmp].mark = MARK_HIGHLIGHT;
         // The clue text and list index come from the selected cell, where assignClueCells copied
         // them.
         currentClue = cells[row][column].name;
         selectedAcross = cells[row][column].acrossClueIndex;
         selectedDown = -1;

         if (hasClueList) {
            // Scrolls the list just enough to show the entry, using its bounds from the last
            // paint. An entry at y 40 in a panel starting at 48 lowers the scroll by 8.
            RegionEntry info = (RegionEntry)acrossClues.elementAt(selectedAcross);

            if (info.bounds.y < acrossPanel.y) {
               acrossScroll -= acrossPanel.y - info.bounds.y;
            } else if (info.bounds.y + info.bounds.height > acrossPanel.y + acrossPanel.height) {
               acrossScroll -= (acrossPanel.y + acrossPanel.height - 1) - (info.bounds.y + info.bounds.height);
            }
         }
      } else {

         // The same walk runs upward to the down start bit and then downward to the down end bit.
         while ((CLUE_BIT_16 & cells[rowTmp][columnTmp].wordFlags) != CLUE_BIT_16) {
            --rowTmp;
         }

         while ((CLUE_BIT_32 & cells[rowTmp][columnTmp].wordFlags) != CLUE_BIT_32) {
            cells[rowTmp++][columnTmp].mark = MARK_HIGHLIGHT;
         }

         cells[rowTmp][columnTmp].mark = MARK_HIGHLIGHT;
         currentClue = cells[row][column].title;
         selectedDown = cells[row][column].downClueIndex;
         selectedAcross = -1;

         if (hasClueList) {
            RegionEntry info = (RegionEntry)downClues.elementAt(selectedDown);

            if (info.bounds.y < downPanel.y) {
               downScroll -= (downPanel.y - info.bounds.y);
            } else if (info.bounds.y + info.bounds.height
                         > downPanel.y + downPanel.height) {
               downScroll -= (downPanel.y + downPanel.height - 1)
                              - (info.bounds.y + info.bounds.height);
            }
         }
      }
      // The cursor cell is marked last, so its mark overrides the word highlight.
      cells[row][column].mark = MARK_ACTIVE;
      selectedColumn = column;
      selectedRow = row;

      // If the cell lies beyond the right edge, counting one extra cell, or left of the grid area,
      // the grid moves to put the cell near the middle. With a 350-pixel area and cells of 25,
      // column 14 gives offsetX 175 - 350 = -175, which places the cell at x 175.
      if (hasHorizontalScroll) {

         int xPos = (column + 2) * (cellSize);

         if (offsetX + xPos > gridArea.x + gridArea.width) {
            offsetX = gridArea.width / 2 - column * cellSize;
         }

         xPos = column * cellSize;

         if (offsetX + xPos  < gridArea.x) {
            offsetX = offsetX = gridArea.width / 2 - column * cellSize;
         }
      }

      // The same rule scrolls rows vertically, and repaint then clamps both offsets.
      if (hasVerticalScroll) {
         int yPos = (row + 2) * cellSize;

         if (offsetY + yPos > gridArea.y + gridArea.height) {
            offsetY = gridArea.height / 2 - row * cellSize;
         }

         yPos = row * cellSize;

         if (offsetY + yPos < gridArea.y) {
            offsetY = gridArea.height / 2 - row * cellSize;
         }
      }

      repaint();
   }

   /**
    * Set width and height for textwrapping.
    *
    */
   private final void setWrapWidth(int clueWidth, int cellHeight) {
      wrapWidth = clueWidth;
      wrapHeight = cellHeight;
   }

   /**
    * Wrap text to fit the wrap size, shrinking the current font if needed.
    */
   private final Vector wrapText(String clue) {

      // Greedy line breaking: the current line grows one break point at a time, at a separator or
      // a soft hyphen, and when it gets too wide the text up to the last break that fitted is
      // emitted. If one word alone is too wide, or the lines need more than wrapHeight, the font
      // drops by one point and wrapping starts over. The smaller font is left on graphics so the
      // caller measures with it.
      boolean finished = false;

      char[] separators = {' ', ',', '.', ':', '*', '-', '+'};
      Vector v = new Vector();

      String content = null;

      Font font = graphics.getFont();
      int style1 = font.getStyle();
      int size1 = font.getSize();

      content = new String(clue.trim());

      // positions of the soft hyphens in the stripped text
      int[] indexes = new int[clue.length() + 2];
      int ki = 0;
      // Removes each soft hyphen marker and records its position in the shortened text, so
      // Sun\-flower becomes Sunflower with a break point at 3. The array has room for one entry
      // per character.
      int x = content.indexOf("\\-");

      while (x >= 0) {
         indexes[ki] = x;
         ++ki;
         StringBuffer transBuffer = new StringBuffer();
         transBuffer.append(content.substring(0, x));
         transBuffer.append(content.substring(x + 2));
         content = transBuffer.toString();
         x = content.indexOf("\\-");
      }

      String facename = font.getName();
      int xpos = 0;      // start of the current line
      int start = 0;     // end of the current candidate line
      int old = 0;       // last accepted break position
      int offset = 0;    // characters of content already moved to finished lines
      int i = 0;         // next soft hyphen
      boolean preWordDivided = false; // last accepted break is a soft hyphen
      boolean wordDivided;
      String part = content.toString();

      while (!finished) {
         fontMetrics = graphics.getFontMetrics();
         int end = part.length();

         // The next break is the nearest separator after the current one, or the next soft hyphen
         // if it comes first. Without either, the candidate runs to the end of the text.
         for (int j = 0; j < separators.length; j++) {
            int newEnd = part.indexOf(separators[j], start + 1);

            if (newEnd > start && newEnd < end) {
               end = newEnd;
            }
         }

         // Hyphen positions refer to the whole text, so offset, the number of characters already
         // emitted, converts them to positions in part.
         wordDivided = indexes[i] - offset > start && indexes[i] - offset < end;

         if (wordDivided) {
            start = indexes[i] - offset;
         } else {
            start = end;
         }

         String subString = null;
         if (start < part.length()) {
            subString = part.substring(xpos, start);
         } else {
            subString = part;
         }

         // A line broken at a soft hyphen is measured and emitted with a trailing hyphen.
         if (wordDivided) {
            subString += "-";
         }

         // Take a width that fits Great big but not Great big dog. The candidates Great and Great
         // big fit and Great big dog does not, so Great big is emitted and dog carries on as the
         // next line.
         if (fontMetrics.stringWidth(subString) > wrapWidth) {
            if (old == 0) {
               // a single word does not fit into a line: shrink the font and start over
               while (fontMetrics.stringWidth(subString) > wrapWidth) {
                  graphics.setFont(new Font(facename, style1, --size1));
                  fontMetrics = graphics.getFontMetrics();
               }

               part = content.toString();
               v.removeAllElements();
               preWordDivided = false;
               old = 0;
               offset = 0;
               i = 0;
               xpos = 0;
               start = 0;
               continue;
            }

            // After a separator break, the separator stays at the end of the emitted line. After a
            // hyphen break, the text is cut at the hyphen.
            if (!preWordDivided) {
               ++old;
            }

            String newLine = part.substring(xpos, old).trim();
            int newOffset = offset + (old - xpos);

            if (preWordDivided) {
               newLine += "-";
            }

            v.addElement(newLine);

            String rest = part.substring(old);
            part = part.substring(old).trim();
            // offset grows by the emitted characters plus the spaces trimmed from the rest, which
            // keeps the hyphen positions aligned.
            offset = newOffset + (rest.length() - part.length());

            // preparation for the next line
            xpos = 0;
            start = 0;
            old = 0;
            preWordDivided = false;
            // Each line needs one ascent of height. With wrapHeight 20 and an ascent of 8, a third
            // line would need 24 and forces a smaller font.
            if (fontMetrics.getAscent() * (v.size() + 1) > wrapHeight) {
               graphics.setFont(new Font(facename, style1, --size1));
               part = content.toString();
               v.removeAllElements();
               offset = 0;
               i = 0;
            }
            continue;
         }

         // The candidate has reached the end of the text, so the rest becomes the last line unless
         // it would exceed the height limit.
         if (start == part.length()) {
            if (fontMetrics.getAscent() * (v.size() + 1) > wrapHeight) {
               // too many lines: shrink the font and start over
               graphics.setFont(new Font(facename, style1, --size1));
               part = content.toString();
               v.removeAllElements();
               xpos = 0;
               start = 0;
               old = 0;
               preWordDivided = false;
               offset = 0;
               i = 0;
               continue;
            }
            finished = true;
            v.addElement(part);
            continue;
         }

         // The candidate fits, so its end becomes the last accepted break.
         old = start;

         if (wordDivided) {
            preWordDivided = true;
            ++i;
            continue;
         }
         preWordDivided = false;
      }
      return v;
   }

   /**
    * Convert a base 62 sequence to a BigInteger.
    *
    */
   private final static BigInteger parseBase62(String s) {
      // Digits 0 to 9 count 0 to 9, A to Z count 10 to 35, and a to z count 36 to 61, most
      // significant first. For example, 1A is 1 * 62 + 10 = 72.
      BigInteger number = BigInteger.valueOf(0);
      char[] ca = s.toCharArray();

      for (int i = 0; i < ca.length; i++) {
         int value = ca[i] <= '9'
                      ? ca[i]  - '0' :
                          (ca[i] <= 'Z')
                          ? ca[i] - 'A' + 9 + 1 :
                          ca[i] - 'a' + 9 + 1 + 25 + 1;
         number = number.multiply(BigInteger.valueOf(BASE_62));
         number = number.add(BigInteger.valueOf(value));
      }

      return number;
   }

   /**
    * Convert base 62 license key to its ASCII representation.
    *
    */
   private final static String expandLicenseKey(String key) {
      // Splits the key at dashes. Each block is read as base 62, multiplied by a fixed power of
      // MULTIPLIER modulo MODULUS, and written as four base-128 characters, high digit first. The
      // key needs at least one dash, and the last block is the text after the final dash.
      BigInteger a;
      BigInteger b;
      char[] c = new char[4];
      String result = "";

      do {
         for (int i = 0; i < BLOCK_SIZE; i++) {
            c[i] = ' ';
         }

         a = parseBase62(key.substring(0, key.indexOf('-')));
         key = key.substring(key.indexOf('-') + 1);

         b = MULTIPLIER.pow(1999);
         b = a.multiply(b).mod(MODULUS);

         for (int i = 0; i < BLOCK_SIZE; i++) {
            // Only the lowest four base-128 digits of each product become characters.
            c[BLOCK_SIZE - 1 - i] = (char)b.mod(BigInteger.valueOf(0x80)).byteValue();
            b = b.divide(BigInteger.valueOf(0x80));
         }

         result = result + new String(c);
      } while (key.indexOf('-') > 0);

      a = parseBase62(key);
      b = MULTIPLIER.pow(1999);
      b = a.multiply(b).mod(MODULUS);

      for (int i = 0; i < BLOCK_SIZE; i++) {
         c[BLOCK_SIZE - 1 - i] = (char)b.mod(BigInteger.valueOf(0x80)).byteValue();
         b = b.divide(BigInteger.valueOf(0x80));
      }

      result += new String(c);

      return result;
   }

   /**
    * Generate the base 62 number sequence for a BigInteger.
    *
    */
   private final static String toBase62(BigInteger bi) {
      // The inverse of parseBase62: it takes the remainders by 62 and prepends their digits, so 72
      // gives 1A.
      String base62 = "";

      while (bi.compareTo(BigInteger.valueOf(0)) > 0) {
         int value = bi.mod(BigInteger.valueOf(BASE_62)).intValue();
         bi  = bi.divide(BigInteger.valueOf(BASE_62));

         if (value <= 9) {
            value = (value + '0');
            base62 = ((char)value) + base62;
         } else if (value > 9 && value <= 35) {
            value = (value + 'A' - 10);
            base62 = ((char)value) + base62;
         } else {
            value += ('a' - 36);
            base62 = ((char)value) + base62;
         }
      }

      return base62;
   }

   /**
    * Compute the checksum for a String.
    *
    */
   private final static BigInteger checksum(String s) {
      // Treats the string's bytes, in the platform default charset, as base-128 digits, reduces
      // the number by a fixed modulus and adds 3210. AB gives 65 * 128 + 66 = 8386, then 11596.
      // Bytes above 127 are negative in Java and subtract from the total.
      byte[] ba = s.getBytes();
      BigInteger modulus = new BigInteger("18430577603773870453");
      BigInteger checksum = BigInteger.valueOf(0);

      for (int i = 0; i < ba.length; i++) {
         checksum = checksum.multiply(BigInteger.valueOf(0x80));
         checksum = checksum.add(BigInteger.valueOf((int)ba[i]));
      }

      checksum = checksum.mod(modulus);
      checksum = checksum.add(new BigInteger("3210"));

      return checksum;
   }
}
