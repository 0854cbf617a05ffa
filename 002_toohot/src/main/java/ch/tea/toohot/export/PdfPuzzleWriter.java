/*
 * Renders a puzzle into a PDF file with the iText (com.lowagie) API, drawing every shape and text
 * at absolute coordinates on the writer's direct content. The constructor reads page setup from
 * the application properties through loadSettings. export takes the cells and the cell geometry
 * (anchor points and arrow-head offsets) from the puzzle, opens a document and calls drawPage once
 * for the puzzle and, when enabled, again for the solution. drawPage places the title, the grid
 * via drawGrid, the credits and the clue lists from the top of the page downwards. wrapText is
 * shared by all text drawing and leaves the font size it settled on in fittedFontSize, which each
 * caller reads right after the call. PDF y grows upward, so cell positions are computed by
 * subtracting from the top edge.
 */
package ch.tea.toohot.export;

import ch.tea.toohot.Main;
import ch.tea.toohot.board2.Cell;
import ch.tea.toohot.board2.GridConstants;
import ch.tea.toohot.board2.Puzzle;
import ch.tea.toohot.model.TokenTypes;
import ch.tea.toohot.resource.Localizable;
import ch.tea.toohot.util.TextWrap;
import ch.tea.toohot.util.Utils;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.PageSize;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfWriter;

import java.awt.Color;
import java.awt.Font;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.Vector;

/**
 * This class defines the export of a crossword to a PDF-Document.
 *
 */
public class PdfPuzzleWriter extends PuzzleExporter implements GridConstants, Localizable, TokenTypes{

	/**
	 * Arrow-head offsets taken from the puzzle in export, together with arrowDy. A row is picked
	 * by a direction index, and columns 0 to 2 give the three corners of the filled triangle. They
	 * are added to an anchor point's x (arrowDx) and subtracted from its y (arrowDy).
	 */
	private double[][] arrowDx;
	private double[][] arrowDy;
	/**
	 * Points relative to a cell's top-left corner: [i][0] is added to x and [i][1] is subtracted
	 * from y. They are filled by puzzle.computeGeometry(cellSize) in export, so they match only
	 * the cellSize in effect when export started.
	 */
	private double[][] anchorPoints;
	/**
	 * False while the puzzle page is drawn and true for the solution page. drawGrid reads it to
	 * decide whether to print letters, and drawPage reads it to skip the clue lists.
	 */
	boolean solving;
	private float borderWidth = 1;
	private float lineWidth = 0.2f;
	/**
	 * Edge length of one cell in points, set by loadSettings from centimetres or by setCellSize.
	 * Every grid coordinate and the cell fonts scale with it.
	 */
	private float cellSize;
	private float pageHeight;
	
	/**
	 * Alignment used by drawClueText. 4 centres each line, 3 centres the block of the widest line
	 * and starts every line at its left edge, and 5 right-aligns each line within that block. Any
	 * other value draws no clue text.
	 */
	private int textAlign = 3;
	
	/**
	 * Grid as [row][col], taken from the puzzle at the start of each export.
	 */
	private Cell[][] cells = null;
	private Document document = null;
	
	/**
	 * The AWT fonts here only carry a size. All text is rendered in Helvetica, and this size is
	 * the starting point size for clue text before wrapText shrinks it.
	 */
	private Font tinyFont = null;
	
	// Color Definitions
	private Color lineColor = Color.black;
	private Color borderColor = Color.black;
	
	private TextWrap textWrap = null;
	
	/**
	 * Fill colours chosen in drawGrid by the cell's type. emptyColor and blockColor are replaced
	 * from properties in loadSettings.
	 */
	private Color emptyColor = Color.darkGray;
	private Color letterColor = Color.white;
	private Color highlightColor = Color.blue;
	private Color blockColor = Color.black;
	private Color defaultCellColor = Color.white;	
	private Color textColor = Color.black;
	
	private Font numberFont;

	private Font circleFont;
	
	private Font answerFont;

	/**
	 * Stroke width for barrier edges. It is much thicker than lineWidth so that barriers stand out
	 * from the thin cell outlines.
	 */
	private int edgeLineWidth = 3;

	/**
	 * Output of wrapText. Callers read it immediately after their own call, because any later
	 * wrapText call, including the ones inside computeSplitRatio, overwrites it.
	 */
	private float fittedFontSize = 0;
	
	private int gap = 1;
	
	private Font headingFont;
	private Font clueFont;
	private Font footerFont;
	private Font titleFont;

	/**
	 * Title, heading and clue colours, all set to black in loadSettings.
	 */
	private Color titleColor;
	private Color headingColor;
	private Color clueColor;
	
	// Document properties
	private float marginLeft;
	private float pageRight;
	/**
	 * marginTop and marginBottom are copied from the document's printable area at the start of
	 * each drawPage.
	 */
	private float marginTop;
	private float marginBottom;
	/**
	 * Vertical space taken below the title, and the gap left above the clue lists when they share
	 * the page with the grid. It is fixed at 64 points in loadSettings.
	 */
	private float headerHeight;
	private boolean showTitle; 
	private boolean showAuthor;
	private boolean showCopyright;
	private boolean showSolution;
	/**
	 * When true, the clue lists start on a new page after the grid. This applies only on the
	 * puzzle page and only if there are clues.
	 */
	private boolean cluesOnSeparatePage;
	/**
	 * Paper size chosen in loadSettings, rotated for horizontal orientation.
	 */
	private Rectangle pageSize;
	  /**
	   * Page margins in points, truncated from centimetres by cmToPoints.
	   */
	  private int leftMargin;
	  private int rightMargin;
	  private int topMargin;
	  private int bottomMargin;

	/**
	 * Creates a writer with no puzzle. export returns without writing anything while the puzzle is
	 * null.
	 */
	public PdfPuzzleWriter() {
	    this(null);
	}

	/**
	 * Settings are read once here, so property changes made after construction do not affect this
	 * writer.
	 */
	public PdfPuzzleWriter(Puzzle puzzle) {
	    super(puzzle);
	    loadSettings();
	}

	/**
	 * Rescales the tiny, number and circle fonts to 20%, 25% and 30% of the cell size, truncated
	 * to whole points. For example, 22 gives 4, 5 and 6 points. answerFont is not touched here.
	 * The new size reaches the grid geometry when export passes it to computeGeometry.
	 */
	public void setCellSize(int cellSize){
		this.cellSize = cellSize;
		this.tinyFont = new Font("SansSerif", Font.PLAIN, (int)(this.cellSize*.2));
		this.numberFont = new Font("SansSerif", Font.PLAIN, (int)(this.cellSize*.25));
		this.circleFont = new Font("SansSerif", Font.PLAIN, (int)(this.cellSize*.3));
	}
	
	/**
	 * Builds an A4 document with fixed margins: 0.5 cm becomes 14 points and 1.5 cm becomes 42
	 * points. export replaces this document with one built from the loaded settings.
	 */
	public void createDocument() {
	    this.document = new Document(PageSize.A4, cmToPoints(.5), cmToPoints(.5), cmToPoints(1.5), cmToPoints(1.5));
	}

	/**
	 * 72 points per inch and 2.54 cm per inch. The cast truncates toward zero, so 0.8 cm gives
	 * 22.68, which becomes 22 points.
	 */
	public int cmToPoints(double cm) {
	    return (int) ((cm / 2.54) * 72);
	}

	/**
	 * Inverse of cmToPoints without rounding: 22 points gives about 0.776 cm.
	 */
	public double pointsToCm(int points) {
	    return points * (1 / 72.0 * 2.54);
	}

	/**
	 * Writes the puzzle: the blank grid with its clues first, then, when the show-solution setting
	 * is on, the same grid with the solution letters. Nothing is written when no puzzle is set; a
	 * file that can't be written or drawn throws IOException.
	 */
	public void export(String filename) throws IOException {

		if (this.puzzle == null)
			return;

		cells = this.puzzle.getCells();
		// Geometry must be computed before the anchor and arrow arrays are read, because they are
		// derived from cellSize.
		puzzle.computeGeometry(cellSize);
		anchorPoints = puzzle.getAnchorPoints();
		arrowDx = puzzle.getArrowDx();
		arrowDy = puzzle.getArrowDy();
		
		// A new document per export, using the page size and point margins from loadSettings.
		this.document = new Document(this.pageSize, this.leftMargin, this.rightMargin, this.topMargin, this.bottomMargin);
		
		pageHeight=document.getPageSize().getHeight();

		try {
			// The writer must be attached before open(). The metadata calls come before open()
			// because iText takes document information when the document is opened.
			PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(filename));
			
			document.addTitle(puzzle.getTitle());
			if (puzzle.getDescription() !=null) document.addSubject(puzzle.getDescription());
			if (puzzle.getAuthor() !=null) document.addAuthor(puzzle.getAuthor());
			document.addCreator(Main.getString("X")+" "+"0.6.3");
			document.addProducer();
			document.addKeywords("crossword, puzzle, kreuzworträtsel, schwedenrätsel, toohot, tea, sign");
			document.addCreationDate();
			document.open();
			// Direct content draws at absolute page coordinates and bypasses iText's flowing
			// layout. This is why every method positions text itself.
			PdfContentByte cb = writer.getDirectContent();

			// The flag is set before each drawPage because drawPage and drawGrid branch on it.
			solving = false;
			drawPage(cb);
			if (this.showSolution) {
				document.newPage();
				solving = true;
				drawPage(cb);
			}

		} catch (DocumentException e) {
			// Only the message of the DocumentException is kept in the IOException.
			throw new IOException(e.getMessage());
		} finally {
			// Closing the document finishes writing the file. It runs on the error path too.
			document.close();
		}
	}

	/**
	 * Breaks text into lines no wider than width in Helvetica, starting at size and shrinking by
	 * one point and restarting whenever a line or the whole block doesn't fit. The block fits when
	 * (lines+1)*size does not exceed height. Breaks may fall at the separators in testChars or at
	 * soft-hyphen marks "\-", which print as "-" only when used. Lines are filled greedily: the
	 * candidate is extended separator by separator, and the last fitting end (h1) becomes the
	 * break. Returns the lines and leaves the final size in fittedFontSize.
	 */
	public Vector wrapText(String text,float width,float height, float size){
		BaseFont helv = null;
		boolean wrapping = false;
		char[] testChars = {' ', ',', '.', ':', '*', '-', '+',};
		Vector lines = new Vector();
		float tempSize = size;	
		// Marks are located in the trimmed copy, so their positions index the cleaned text.
		StringBuffer sb = new StringBuffer(text.trim());
		// Each mark takes two characters, so this array has room for all marks. Unused entries
		// stay 0, and because counter and locLen are never negative, a 0 entry never satisfies the
		// atMark test.
		int[] markPositions = new int[text.length()+2];
	
		try {					
		   	helv = BaseFont.createFont("Helvetica", BaseFont.CP1252, false);			   	
		  	
		} catch (DocumentException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}	
	
		// Remember and remove the hyphenation marks "\-"
		int markCount = 0;			
		// Each position is recorded after earlier marks are already deleted. For example,
		// "ab\-cd\-ef" becomes "abcdef" with marks at 2 and 4.
		int pos = sb.indexOf("\\-");
		while (pos >= 0) {
			   markPositions[markCount] = pos;
			   markCount++; 
			   sb.delete(pos,pos+2);
			   pos = sb.indexOf("\\-");		    
		 }				
		
		// counter is the end of the current candidate line in sbString, h0 its start (always 0
		// after a break), and h1 the last end already known to fit, with 0 meaning none yet on
		// this line.
		int counter=0,h0=0,h1=0;
		boolean hyphenBreak = false;
		String result="";
		String sbString=sb.toString();
		
		int k=0;
		// locLen counts characters of the cleaned text already moved into finished lines,
		// including trimmed spaces, so markPositions[k] - locLen maps a mark position into the
		// shortened sbString.
		int locLen=0;
		
		while(!wrapping){
			int len=sbString.length();
			// Finds the nearest separator after counter. The candidate ends just before it. For
			// "red hot tea" with counter 0, the space at 3 gives the candidate "red".
			for(int i=0;i<testChars.length;i++){
				int x=sbString.indexOf(testChars[i],counter+1);
				if(x>counter && x<len) len=x;
			}
			// Is a hyphenation mark reached before the next separator?
			boolean atMark = markPositions[k]-locLen > counter && markPositions[k]-locLen < len;
			if (atMark) counter = markPositions[k]-locLen;
			else counter = len;

			if(counter<sbString.length())
				result = sbString.substring(h0,counter);
			else result = sbString;
			// The "-" is included before measuring so that the hyphenated line is checked at its
			// printed width.
			if(atMark) result += "-";
		
			if(helv.getWidthPoint(result,tempSize)>width){
				// No earlier break fits, so this first piece alone is too wide. The size drops
				// until the piece fits, and wrapping restarts from the full text with every
				// counter and mark index reset.
				if (h1 == 0) {
					// A single word is too wide: shrink the font and start over
					while (helv.getWidthPoint(result,tempSize)>width) {
						tempSize = tempSize-1;
					}
					sbString=sb.toString(); 
					lines.removeAllElements(); 
					hyphenBreak = false;
					h1=0;
					locLen = 0;
					k = 0;
					h0=0;
					counter=0;
					continue;
				}
				// Break the line at the last possible position
				if(!hyphenBreak) {
					h1++;
				}
				result=sbString.substring(h0, h1);
				result=result.trim();
				int newLocLen = locLen+(h1-h0);
				if(hyphenBreak) result +="-";
				lines.add(result);
				String rest = sbString.substring(h1);
				sbString=sbString.substring(h1).trim();
				locLen = newLocLen+(rest.length()-sbString.length());
				h0=0;
				counter=0;
				h1=0;
				hyphenBreak = false;
				
				// Checks whether one more line would exceed the height. For example, with height
				// 20 and size 11, 2*11=22 fails, so the size drops to 10, where 20 fits. The
				// restart reuses the already-reset h0, counter and h1.
				if((lines.size()+1)*tempSize>height){						
					tempSize=tempSize-1;	
					sbString = sb.toString();									
					lines.removeAllElements();
					locLen = 0;
					k = 0;
				}										
				continue;			
			}
			// The remainder fits on one line. It becomes the last line only if the whole block
			// fits the height; otherwise the size shrinks and wrapping starts over.
			if(counter==sbString.length()){
				if((lines.size()+1)*tempSize>height){																		
					tempSize=tempSize-1;
					sbString = sb.toString();
					lines.removeAllElements();
					h0=0;
					counter=0;
					h1=0;
					hyphenBreak = false;
					locLen = 0;
					k = 0;
					continue;	
				}
				wrapping=true;
				lines.add(sbString);
				continue;
			}
			// The candidate fits, so its end becomes the break point and the line is extended
			// further. At a mark, hyphenBreak is set and k moves on to the next mark.
			h1=counter;
			if(atMark) {
				hyphenBreak = true;
				k++;
				continue;
			}
			hyphenBreak = false;
		}
		this.fittedFontSize = tempSize;		
		return lines;
	}

	/**
	 * Finds where a double clue cell is divided between its two texts, as a fraction of cellSize
	 * measured from the top. It starts at 0.5 with 12 points per half and wraps both texts into
	 * 90% of the cell width. The split is set to topLines/(topLines+bottomLines), for example 2
	 * and 1 lines give 2/3, and this repeats until neither line count changes. Sizes carry over
	 * between rounds, so they only shrink. The result is then shifted so the unused space is split
	 * evenly: with cellSize 22, ratio 2/3 and a size of 6, the leftovers are 2 and 1 and the
	 * result is (14.67-0.5)/22, about 0.644.
	 */
	private float computeSplitRatio(String topText, String bottomText) {
		float ratio = 0.5f;
		float topLines = 1f;
		float bottomLines = 1f;
		float topSize = 12;
		float bottomSize = 12;
		float topHeight;
		float bottomHeight;
		boolean lastLoop;

		// Repeat until the line counts of both halves stay the same
		do {
		    lastLoop = false;

		    // The int casts truncate the limits. For example, a cell of 22 points gives a width of
		    // 19 because 19.8 is truncated.
		    Vector topWrap = wrapText(topText, (int) (cellSize * 0.9), (int) (cellSize * ratio - cellSize * 0.1), topSize);

		    if (topWrap.size() != topLines) {
		        topLines = topWrap.size();
		        lastLoop = true;
		    }
		    topSize = fittedFontSize;

		    topHeight = (int) (cellSize * ratio - topSize * topWrap.size());

		    Vector bottomWrap = wrapText(bottomText, (int) (cellSize * 0.9), (int) (cellSize * (1.0 - ratio) - cellSize * 0.1), bottomSize);

		    if (bottomWrap.size() != bottomLines) {
		        bottomLines = bottomWrap.size();
		        lastLoop = true;
		    }
		    bottomSize = fittedFontSize;

		    bottomHeight = (int) (cellSize * (1 - ratio) - bottomSize * bottomWrap.size());

		    ratio = topLines / (topLines + bottomLines);
		} while (lastLoop);

		// Half the difference between the two halves' unused heights. Moving the divider by it
		// centres the empty space around the separator.
		float offset = (topHeight - bottomHeight) / 2;

		return (ratio * cellSize - offset) / cellSize;
	}

	/**
	 * Reads the page setup that print uses from the application properties. A flag is on only when its value is
	 * exactly "yes". Margins and cell width are given in centimetres and stored in points.
	 */
	private void loadSettings() {
	    this.showTitle = "yes".equals(Main.getProperty("print.setup.show-title", "yes"));
	    this.showAuthor = "yes".equals(Main.getProperty("print.setup.show-author", "yes"));
	    this.showCopyright = "yes".equals(Main.getProperty("print.setup.show-copyright", "yes"));
	    this.showSolution = "yes".equals(Main.getProperty("print.setup.show-solution", "yes"));
	    this.cluesOnSeparatePage = "yes".equals(Main.getProperty("print.setup.cluesonseparatepage", "yes"));

	    String size = Main.getProperty("page-setup.paper.size", "a4");
	    // Only the five listed names select a page size.
	    if ("a4".equals(size)) this.pageSize = PageSize.A4;
	    else if ("a5".equals(size)) this.pageSize = PageSize.A5;
	    else if ("b5".equals(size)) this.pageSize = PageSize.B5;
	    else if ("letter".equals(size)) this.pageSize = PageSize.LETTER;
	    else if ("legal".equals(size)) this.pageSize = PageSize.LEGAL;	
	    
	    String orientation = Main.getProperty("page-setup.paper.orientation", "vertical");
	    // rotate() swaps width and height to give landscape pages.
	    if ("horizontal".equals(orientation)) this.pageSize = this.pageSize.rotate();

	    this.topMargin = cmToPoints(Double.parseDouble(Main.getProperty("page-setup.border.top", "1.5")));
	    this.bottomMargin = cmToPoints(Double.parseDouble(Main.getProperty("page-setup.border.bottom", "1.5")));
	    this.leftMargin = cmToPoints(Double.parseDouble(Main.getProperty("page-setup.border.left", "1.0")));
	    this.rightMargin = cmToPoints(Double.parseDouble(Main.getProperty("page-setup.border.right", "1.0")));
	    // The default of 0.8 cm gives a cell of 22 points.
	    this.cellSize = cmToPoints(Double.parseDouble(Main.getProperty("page-setup.width-cell", "0.8")));
	    this.headerHeight = 64f;

	    // Cell fonts follow cellSize. At 22 points the tiny, number, circle and answer sizes are
	    // 4, 5, 6 and 17 after truncation.
	    this.tinyFont = new Font("SansSerif", Font.PLAIN, (int) (cellSize * 0.2));
	    numberFont = new Font("SansSerif", Font.PLAIN, (int) (cellSize * 0.25));
	    circleFont = new Font("SansSerif", Font.PLAIN, (int) (cellSize * 0.3));
	    titleFont = new Font("SansSerif", Font.PLAIN, 16);
	    headingFont = new Font("SansSerif", Font.PLAIN, 14);
	    footerFont = new Font("SansSerif", Font.PLAIN, 10);
	    clueFont = new Font("SansSerif", Font.PLAIN, 11);
	    answerFont = new Font("SansSerif", Font.PLAIN, (int) (this.cellSize * 0.8));

	    titleColor = Color.black;
	    headingColor = Color.black;
	    clueColor = Color.black;

	    // Hex colours from properties override the dark gray and black initial values of these
	    // fields.
	    this.emptyColor = Utils.parseHexColor(Main.getProperty("page-setup.color.empty", "eeeeee"));
	    this.blockColor = Utils.parseHexColor(Main.getProperty("page-setup.color.block", "cccccc"));
	}

	/**
	 * Draws the arrow that leads from a clue cell into a neighbouring cell. type is 0 for a single
	 * clue, 1 for the upper text and 2 for the lower text of a double clue, and ratio is the split
	 * from computeSplitRatio. position selects anchor indices, a vertical shift (stroke_py) and
	 * the arrow-head row. Positions 13 to 20 return early for one of the two halves, so each of
	 * those shapes is drawn for one half only.
	 */
	private void drawCornerMarker(float x, float y, int type, double ratio, int position, PdfContentByte cb){
        /*
         * 1) Bestimmen des arrowDx / arrowDy Abstandes
         * 2) Bestimmen der anchorPoints-Richtung (1 bzw. 2 Punkte)
         * 3) Bestimmung des px, py Wertes (entweder der X-Wert / Y-Wert oder beides zusammen)
         * 4) Startpunkt (X / Y Wert) des linien-strokes bestimmen
         */
        int arrowStart = 0;
        int arrowAnchor = 0;
        int anchorPoint1 = 0;
        int anchorPoint2 = 0;
        int anchorPoint3 = 0;
        double px = 0d;
        double py = 0d;
        double stroke_px = 0d;
        double stroke_py = 0d;

        cb.setColorFill(lineColor);
        cb.setColorStroke(lineColor);
        cb.setLineWidth(lineWidth);

        switch (position) {
            case 1:
                arrowStart = 0;
                arrowAnchor = 10;
                if (type == 1) {
                    // Moves the marker toward the middle of its half. Because y is reduced by
                    // stroke_py, a negative value raises it. For example, ratio 0.6 with a cell of
                    // 22 gives -11+6.6=-4.4, which raises the marker by 4.4 points.
                    stroke_py = -0.5 * cellSize + ratio * cellSize * 0.5;
                } else if (type == 2) {
                    stroke_py = cellSize * 0.5 - (1.0 - ratio) * cellSize * 0.5;
                }
                break;

            case 2:
                arrowStart = 3;
                arrowAnchor = 39;
                anchorPoint1 = 11;
                anchorPoint2 = 23;
                anchorPoint3 = 39;
                if (type == 2) {
                    stroke_py = ratio * cellSize;
                }
                break;

            case 3:
                arrowStart = 2;
                arrowAnchor = 37;
                anchorPoint1 = 9;
                anchorPoint2 = 19;
                anchorPoint3 = 37;
                if (type == 1) {
                    stroke_py = -(1.0 - ratio) * cellSize;
                }
                break;

            case 4:
                arrowStart = 3;
                arrowAnchor = 14;
                break;

            case 5:
                arrowStart = 1;
                arrowAnchor = 36;
                anchorPoint1 = 15;
                anchorPoint2 = 17;
                anchorPoint3 = 36;
                break;

            case 6:
                arrowStart = 0;
                arrowAnchor = 38;
                anchorPoint1 = 13;
                anchorPoint2 = 21;
                anchorPoint3 = 38;
                break;

            case 7:
                arrowStart = 1;
                arrowAnchor = 2;
                if (type == 1) {
                    stroke_py = -0.5 * cellSize + ratio * cellSize * 0.5;
                } else if (type == 2) {
                    stroke_py = cellSize * 0.5 - (1.0 - ratio) * cellSize * 0.5;
                }
                break;

            case 8:
                arrowStart = 2;
                arrowAnchor = 37;
                anchorPoint1 = 3;
                anchorPoint2 = 19;
                anchorPoint3 = 37;
                if (type == 1) {
                    stroke_py = -(1.0 - ratio) * cellSize;
                }
                break;

            case 9:
                arrowStart = 3;
                arrowAnchor = 39;
                anchorPoint1 = 1;
                anchorPoint2 = 23;
                anchorPoint3 = 39;
                if (type == 2) {
                    stroke_py = ratio * cellSize;
                }
                break;

            case 10:
                arrowStart = 2;
                arrowAnchor = 6;
                break;

            case 11:
                arrowStart = 0;
                arrowAnchor = 38;
                anchorPoint1 = 7;
                anchorPoint2 = 21;
                anchorPoint3 = 38;
                break;

            case 12:
                arrowStart = 1;
                arrowAnchor = 36;
                anchorPoint1 = 5;
                anchorPoint2 = 17;
                anchorPoint3 = 36;
                break;

            case 13:
                if (type == 2) return;
                arrowStart = 2;
                arrowAnchor = 25;
                anchorPoint1 = 16;
                anchorPoint2 = 24;
                anchorPoint3 = 25;
                break;

            case 14:
                if (type == 2) return;
                arrowStart = 0;
                arrowAnchor = 26;
                anchorPoint1 = 16;
                anchorPoint2 = 24;
                anchorPoint3 = 26;
                break;

            case 15:
                if (type == 1) return;
                arrowStart = 0;
                arrowAnchor = 28;
                anchorPoint1 = 18;
                anchorPoint2 = 27;
                anchorPoint3 = 28;
                break;

            case 16:
                if (type == 1) return;
                arrowStart = 3;
                arrowAnchor = 29;
                anchorPoint1 = 18;
                anchorPoint2 = 27;
                anchorPoint3 = 29;
                break;

            case 17:
                if (type == 1) return;
                arrowStart = 3;
                arrowAnchor = 31;
                anchorPoint1 = 20;
                anchorPoint2 = 30;
                anchorPoint3 = 31;
                break;

            case 18:
                if (type == 1) return;
                arrowStart = 1;
                arrowAnchor = 32;
                anchorPoint1 = 20;
                anchorPoint2 = 30;
                anchorPoint3 = 32;
                break;

            case 19:
                if (type == 2) return;
                arrowStart = 1;
                arrowAnchor = 34;
                anchorPoint1 = 22;
                anchorPoint2 = 33;
                anchorPoint3 = 34;
                break;

            case 20:
                if (type == 2) return;
                arrowStart = 2;
                arrowAnchor = 35;
                anchorPoint1 = 22;
                anchorPoint2 = 33;
                anchorPoint3 = 35;
                break;

            default:
                break;
        }

        // Offset into the neighbouring cell the marker points to
        switch (position) {
            case 1:
            case 2:
            case 3:
                // Positions 1 to 3 place the marker one cell to the right and 7 to 9 one cell to
                // the left. 4 to 6 place it one cell lower, since py is subtracted from y, and 10
                // to 12 one cell higher. Some of these return early for one half, after the offset
                // is set but before anything is drawn.
                px = cellSize;
                break;
            case 4:
            case 5:
            case 6:
                py = cellSize;
                if (type == 1) return;
                break;
            case 7:
            case 8:
            case 9:
                px = -cellSize;
                break;
            case 10:
            case 11:
            case 12:
                py = -cellSize;
                if (type == 2) return;
                break;
            default:
                break;
        }

        //für den anker einen stift verwenden
        if (position != 1 &&
            position != 4 &&
            position != 7 &&
            position != 10) {

        	// Every position except 1, 4, 7 and 10 gets a two-segment bent line through three
        	// anchor points before the head. The other four positions get only the head.
        	cb.moveTo((float)(x + px + stroke_px + anchorPoints[anchorPoint1][0]), (float)(y - py - stroke_py - anchorPoints[anchorPoint1][1]));
        	cb.lineTo((float)(x + px + stroke_px + anchorPoints[anchorPoint2][0]), (float)(y - py - stroke_py - anchorPoints[anchorPoint2][1]));
        	cb.lineTo((float)(x + px + stroke_px + anchorPoints[anchorPoint3][0]), (float)(y - py - stroke_py - anchorPoints[anchorPoint3][1]));
        	
        }
        // Strokes the bent line, if one was built, before the arrow head starts a new path.
        cb.stroke();
        
     // Draw the edges of the arrow
        cb.moveTo(
            (float)(x  + px + stroke_px + anchorPoints[arrowAnchor][0] + arrowDx[arrowStart][0]),
            (float)(y  - py - stroke_py  - anchorPoints[arrowAnchor][1] - arrowDy[arrowStart][0]));

        for (int i = 1; i < 3; i++) {
        	cb.lineTo((float)(x + px + stroke_px + anchorPoints[arrowAnchor][0] + arrowDx[arrowStart][i]), 
        			  (float)(y - py - stroke_py - anchorPoints[arrowAnchor][1] - arrowDy[arrowStart][i]));
        	
        }
        
        // Closing the path and calling fillStroke makes the three offset corners a filled triangle
        // around the arrowAnchor point.
        cb.closePath();
        cb.fillStroke();
        
     }

	/**
	 * Bit value 2 draws a thick line on the cell's right edge and bit value 1 on its bottom edge.
	 * Both go into one path with a single stroke. For example, a value of 3 draws both. Other bits
	 * draw nothing.
	 */
	private void drawEdgeBorders(float x, float y, int borderType, PdfContentByte cb) {
	    cb.setColorStroke(lineColor);
	    cb.setLineWidth(edgeLineWidth);

	    // right border
	    if ((borderType & 2) == 2) {
	        cb.moveTo(x + cellSize, y + 0);
	        cb.lineTo(x + cellSize, y - cellSize);
	    }
	    // bottom border
	    if ((borderType & 1) == 1) {
	        cb.moveTo(x, y - cellSize);
	        cb.lineTo(x + cellSize, y - cellSize);
	    }

	    cb.stroke();
	}

	/**
	 * Lays out one page from top to bottom, with y tracking the current top edge: centred title,
	 * horizontally centred grid, credits under the grid, then two clue columns. It is called once
	 * with solving false and, for the solution, once with solving true.
	 */
	private void drawPage(PdfContentByte cb) throws DocumentException {

		float x;
		float y;

		String credits = "";

		// Margins are read from the document on each call. They reflect the page size and margins
		// passed when export created it.
		this.marginLeft = this.document.left();
		this.marginTop = this.document.top();
		this.marginBottom = this.document.bottom();
		float printableWidth = this.document.right()-this.document.left();
		float printableHeight = this.document.top()-this.document.bottom();

		x = this.marginLeft;
		y = this.marginTop;

		if (this.showTitle) {
		    drawTextBlock(x, y, printableWidth, puzzle.getTitle(), this.titleFont, this.titleColor, 4, cb);

		    y -= this.headerHeight;
		}

		// Centres the grid. For example, a printable width of 500 with 10 cells of 22 points
		// leaves (500-220)/2 = 140 points on the left.
		x = this.marginLeft + (printableWidth - (width * cellSize)) / 2;

		drawGrid(x, y, cb);

		// y now sits at the grid's bottom edge, where the credits start.
		y -= (height * cellSize);

		if (this.showAuthor) {
		    credits += "Autor: " + puzzle.getAuthor();
		}
		if (this.showAuthor && this.showCopyright) {
		    credits += ", ";
		}
		if (this.showCopyright) {
		    credits += "Copyright: " + puzzle.getCopyright();
		}

		if (this.showAuthor || this.showCopyright) {
		    // The credits are right-aligned (5) across the grid's width, starting at the grid's
		    // left edge.
		    drawTextBlock(x, y, width * cellSize, credits, this.footerFont, this.titleColor, 5, cb);
		}

		x = this.marginLeft;

		// The clue lists move to a new page only on the puzzle page, only with the separate-page
		// setting and only when at least one list has entries. Otherwise a headerHeight gap is
		// left below the grid.
		if (this.solving == false && this.cluesOnSeparatePage && (puzzle.getAcrossClues().size() > 0 || puzzle.getDownClues().size() > 0)) {
		    document.newPage();

		    y = this.marginTop;
		} else {
		    y -= this.headerHeight;
		}

		// The solution page has no clue lists. Each column is half the printable width less a
		// 5-point gutter, and the down clues start 5 points right of the page centre.
		if (this.solving == false && (puzzle.getAcrossClues().size()>0 || puzzle.getDownClues().size()>0)) {

		// Write horizontal clues
		drawClueList(puzzle.getAcrossClues(), "Waagrecht", x, y, (printableWidth / 2) - 5f, cb);

		// Write vertical clues
		x = this.marginLeft + (printableWidth / 2);
		drawClueList(puzzle.getDownClues(), "Senkrecht", x + 5f, y, (printableWidth / 2) - 5f, cb);

		}
	}

	/**
	 * Draws the grid with its top-left corner at (x, y) in three passes over all cells. The first
	 * fills backgrounds, the second draws markers, separators, barriers and arrows, and the third
	 * draws text. The order matters because each fillStroke paints over whatever is already there,
	 * so text drawn before the backgrounds would be hidden.
	 */
	private void drawGrid(float x, float y, PdfContentByte cb) {

	    Color brushColor = null;

	    if (this.textWrap == null) this.textWrap = new TextWrap();

	    // Background
	    cb.setLineWidth(this.lineWidth);
	    cb.setColorStroke(this.lineColor);
	    for (int row = 0; row < height; row++) {
	        for (int col = 0; col < width; col++) {
	            float x2 = x + (col * cellSize);
	            float y2 = y - (row * cellSize);

	            // Fill colour by cell type. Types not listed get defaultCellColor.
	            if (cells[row][col].getType() == 0) brushColor = this.emptyColor;
	            else if (cells[row][col].getType() == 3) brushColor = this.letterColor;
	            else if (cells[row][col].getType() == 5) brushColor = this.highlightColor;
	            else if (cells[row][col].getType() == 2) brushColor = this.blockColor;
	            else brushColor = defaultCellColor;
	
	            cb.setColorFill(brushColor);
	            // A PDF rectangle is anchored at its lower-left corner, hence y2 - cellSize.
	            // Filling and stroking each cell with the thin line width produces the inner grid
	            // lines.
	            cb.rectangle(x2, y2 - cellSize, cellSize, cellSize);
	            cb.fillStroke();
	        }
	    }

	    cb.setColorStroke(this.borderColor);
	    cb.setLineWidth(this.borderWidth);
	    // Outer frame around the whole grid, drawn with borderWidth after all cell fills.
	    cb.rectangle(
	        x - (this.borderWidth / 2f),
	        y - (height * cellSize),
	        (width * cellSize) + (this.borderWidth / 2f),
	        (height * cellSize) + (this.borderWidth / 2f));
	    cb.stroke();

	    // Markers and arrows
	    for (int row = 0; row < height; row++) {
	        for (int col = 0; col < width; col++) {
	            float x2 = x + (col * cellSize);
	            float y2 = y - (row * cellSize);
	
	            // Single clue cells draw their marker only for a non-zero arrow. The ratio of 0 is
	            // not used for type 0.
	            if (cells[row][col].hasType(3)) { // Clue-Cell
		            if(cells[row][col].getClueArrow() != 0)
		            	drawCornerMarker(x2, y2, 0, 0, cells[row][col].getClueArrow(), cb);
	            }else if (cells[row][col].hasType(4)) { // Double clue-Cell		
		            // A missing clue text becomes a single space here, so the split can still be
		            // computed.
		            String clue = (cells[row][col].getClue()==null?" ":cells[row][col].getClue());				
					String clue2 = (cells[row][col].getSecondClue()==null?" ":cells[row][col].getSecondClue());				
					// The split is computed again in the text pass, because markers and text are
					// drawn in separate passes.
					float ratio = computeSplitRatio(clue, clue2);
		            
					if(cells[row][col].getClueArrow() != 0)						
						drawCornerMarker(x2, y2, 1, ratio, cells[row][col].getClueArrow(), cb);
					
		            if(cells[row][col].getSecondClueArrow() != 0)	            
		            	drawCornerMarker(x2, y2, 2, ratio, cells[row][col].getSecondClueArrow(), cb);
		            
		            // Draw the separate line
		            cb.setColorStroke(this.lineColor);
				    cb.setLineWidth(this.lineWidth);
				    // Horizontal divider at the split height, spanning from the x of anchor point
				    // 10 to that of anchor point 2.
				    cb.moveTo((float)(x2 + anchorPoints[10][0]), y2-(cellSize*ratio));
				    cb.lineTo((float)(x2 + anchorPoints[2][0]), y2-(cellSize*ratio));
				    cb.stroke();
				    
	            }

	            // Borders
	            int borderType = 0;
	            // Barrier bits are passed on unchanged. Only the right and bottom bits produce
	            // lines.
	            if ((borderType = cells[row][col].getBarriers()) != 0) {
	            	drawEdgeBorders(x2, y2, borderType, cb);
	            }

	            // Arrows (once on top of letterfield and once as empty arrow)
	            if (cells[row][col].hasType(1)) {
		            int arrowType = 0;
		            if (cells[row][col].hasFlag(16) && (arrowType = cells[row][col].getCellArrow()) != 0)
		            	drawArrow(x2, y2, arrowType, cb);
		
		            if (cells[row][col].hasFlag(32)  && (arrowType = cells[row][col].getSecondCellArrow()) != 0)
		            	drawArrow(x2, y2, arrowType, cb);
                }
	        }
	    }
		
	    // Text pass, run after all fills so that letters and clues are not covered.
	    for (int row = 0; row < height; row++) {
	    	
			for (int col = 0; col < width; col++) {
			    float x2 = x + (col * cellSize);
			    float y2 = y - (row * cellSize);
			
			    if (cells[row][col].hasType(3)) {   //Clue-Cell
		            // A clue cell without text prints "Clue Field". For double cells the two
		            // placeholders are "Clue Field 1" and "Clue Field 2".
		            drawClueText(x2, y2, 0, 0, (cells[row][col].getClue()==null?"Clue Field":cells[row][col].getClue()), cells[row][col].getKind(), cb);
		        } else if (cells[row][col].hasType(4)) {		// Double clue-Cell
		        			
						String clue = (cells[row][col].getClue()==null?"Clue Field 1":cells[row][col].getClue());				
						String clue2 = (cells[row][col].getSecondClue()==null?"Clue Field 2":cells[row][col].getSecondClue());				
						
						float ratio = computeSplitRatio(clue, clue2);
						
						drawClueText(x2, y2, 1, ratio, clue, cells[row][col].getKind(), cb);
						drawClueText(x2, y2, 2, ratio, clue2, cells[row][col].getKind(), cb);
						
				}else if (cells[row][col].hasType(1)) {
						// Letters print only on the solution page and always in upper case.
						if (this.solving && cells[row][col].getLetter() != null) {			
							drawSolutionLetter(cells[row][col].getLetter().toUpperCase(), x2, y2, cb);
						}
						// At last, might have to draw a number...
						if (cells[row][col].hasFlag(FLAG_NUMBER)){
							drawCellNumber(cells[row][col].getNumber(), x2, y2, cb);
						}
						// Hidden numbers in a circle
						if (cells[row][col].hasFlag(FLAG_SYMBOL)){
							 // The second number is drawn inside a circle in the cell.
							 drawCircledText(cells[row][col].getSecondNumber()+"", x2, y2, cb);
						}
				}
			}
		}
	
		try {					
		 	BaseFont helv = BaseFont.createFont("Helvetica", BaseFont.CP1252, false);
		 	cb.beginText();
		  	cb.setFontAndSize(helv, tinyFont.getSize());
		  	
		  } catch (DocumentException e) {
		  	System.out.println("Error in render() Method.");
			e.printStackTrace();
		  } catch (IOException e) {
			e.printStackTrace();
		}
		cb.endText();
	
	
	
	// Unlicensed copy notice
	    if (!Main.licensed) {
		    // The notice is centred over the grid's width at half the grid's height, so it
		    // overlays the grid.
		    drawTextBlock(x, y-(height*cellSize/2), (width * cellSize), Main.getString("7D")+", "+Main.getString("7C"), this.titleFont, this.titleColor, 4, cb);
	    }
	}

	/**
	 * Centres the letter horizontally by its measured Helvetica width. The baseline sits (cellSize
	 * - fontSize)/2 above the cell bottom: with a cell of 22 and a 17-point font, that is 2.5
	 * points up.
	 */
	private void drawSolutionLetter(String letterText, float originX, float originY, PdfContentByte cb) {
	    BaseFont helvetica = null;
	    int fontSize = answerFont.getSize();

	    try {
	        helvetica = BaseFont.createFont("Helvetica", BaseFont.CP1252, false);
	        cb.beginText();
	        cb.setFontAndSize(helvetica, fontSize);
	    } catch (DocumentException e) {
	        e.printStackTrace();
	    } catch (IOException e) {
	        e.printStackTrace();
	    }

	    cb.setColorStroke(textColor);
	    cb.setColorFill(textColor);

	    float widthPointOffset = (cellSize - helvetica.getWidthPoint(letterText, fontSize)) / 2f;
	    float heightPointOffset = (cellSize - fontSize) / 2f;

	    cb.setTextMatrix(originX + widthPointOffset, originY + heightPointOffset - cellSize);
	    cb.showText(letterText);
	    cb.endText();
	}

	/**
	 * Places the number near the top-left corner. With a cell of 22 and a 5-point font, x is the
	 * cell's left edge + 2.2 and the baseline is 6.1 below the top.
	 */
	private void drawCellNumber(int number, float originX, float originY, PdfContentByte cb) {
	    BaseFont helvetica = null;
	    String numberText = Integer.toString(number);
	    int fontSize = this.numberFont.getSize();

	    try {
	        helvetica = BaseFont.createFont("Helvetica", BaseFont.CP1252, false);
	        cb.beginText();
	        cb.setFontAndSize(helvetica, fontSize);
	    } catch (DocumentException e) {
	        e.printStackTrace();
	    } catch (IOException e) {
	        e.printStackTrace();
	    }

	    cb.setColorStroke(textColor);
	    cb.setColorFill(textColor);

	    cb.setTextMatrix(originX+(cellSize*.1f), originY-(cellSize*.05f) - fontSize);
	    cb.showText(numberText);
	    cb.endText();
	}


	/**
	 * Draws an arc inset by 10% of the cell on every side, starting at -10 degrees and sweeping
	 * 290. The open gap, from 280 to 350 degrees, is in the lower right, where the number is
	 * printed. The number is right-aligned at 95% of the width with its baseline 95% down from the
	 * top.
	 */
	private void drawCircledText(String numberString, float x, float y, PdfContentByte cb) {
	    BaseFont helvetica = null;
	    int fontSize = this.circleFont.getSize();

	    cb.setColorStroke(textColor);
	    cb.setColorFill(textColor);
	    cb.setLineWidth(lineWidth);
	    cb.arc(x+(cellSize*.1f), y-(cellSize*.9f), x+(cellSize*.9f), y-(cellSize*.1f), -10, 290);
	    cb.stroke();

	    try {
	        helvetica = BaseFont.createFont("Helvetica", BaseFont.CP1252, false);
	        cb.beginText();
	        cb.setFontAndSize(helvetica, fontSize);
	    } catch (DocumentException e) {
	        e.printStackTrace();
	    } catch (IOException e) {
	        e.printStackTrace();
	    }

	    cb.setTextMatrix(x+(cellSize*.95f)-helvetica.getWidthPoint(numberString, fontSize), y-(cellSize*.95f));
	    cb.showText(numberString);
	    cb.endText();
	}


	/**
	 * Draws an arrow in a letter cell. A shaft of two segments runs through three anchor points.
	 * Types 9 to 24 add a branch from the shaft's end to finAnchorPoint. The filled head is drawn
	 * at one end of the shaft for types 1 to 8 and at the branch end for 9 to 24. Types outside 1
	 * to 24 leave every index at 0.
	 */
	private void drawArrow(float x, float y, int arrowType, PdfContentByte cb) {
	    int finIndex = 0;
	    int finAnchorPoint = 0;
	    int anchorPoint1 = 0;
	    int anchorPoint2 = 0;
	    int anchorPoint3 = 0;

	    cb.setColorFill(lineColor);
	    cb.setColorStroke(lineColor);
	    cb.setLineWidth(lineWidth);

	    // Arrow shaft
	    switch (arrowType) {
	        case 1:
	            anchorPoint1 = 49;
	            anchorPoint2 = 18;
	            anchorPoint3 = 43;
	            break;

	        case 2:
	            anchorPoint1 = 40;
	            anchorPoint2 = 16;
	            anchorPoint3 = 48;
	            break;

	        case 3:
	            anchorPoint1 = 42;
	            anchorPoint2 = 18;
	            anchorPoint3 = 50;
	            break;

	        case 4:
	            anchorPoint1 = 51;
	            anchorPoint2 = 20;
	            anchorPoint3 = 45;
	            break;

	        case 5:
	            anchorPoint1 = 44;
	            anchorPoint2 = 20;
	            anchorPoint3 = 52;
	            break;

	        case 6:
	            anchorPoint1 = 53;
	            anchorPoint2 = 22;
	            anchorPoint3 = 47;
	            break;

	        case 7:
	            anchorPoint1 = 55;
	            anchorPoint2 = 16;
	            anchorPoint3 = 41;
	            break;

	        case 8:
	            anchorPoint1 = 46;
	            anchorPoint2 = 22;
	            anchorPoint3 = 54;
	            break;

	        case 9:
	            anchorPoint1 = 45;
	            anchorPoint2 = 20;
	            anchorPoint3 = 30;
	            finAnchorPoint = 31;
	            break;
	        case 10:
	            anchorPoint1 = 45;
	            anchorPoint2 = 20;
	            anchorPoint3 = 30;
	            finAnchorPoint = 32;
	            break;

	        case 11:
	            anchorPoint1 = 44;
	            anchorPoint2 = 20;
	            anchorPoint3 = 30;
	            finAnchorPoint = 31;
	            break;
	        case 12:
	            anchorPoint1 = 44;
	            anchorPoint2 = 20;
	            anchorPoint3 = 30;
	            finAnchorPoint = 32;
	            break;

	        case 13:
	            anchorPoint1 = 42;
	            anchorPoint2 = 18;
	            anchorPoint3 = 27;
	            finAnchorPoint = 29;
	            break;
	        case 14:
	            anchorPoint1 = 42;
	            anchorPoint2 = 18;
	            anchorPoint3 = 27;
	            finAnchorPoint = 28;
	            break;

	        case 15:
	            anchorPoint1 = 43;
	            anchorPoint2 = 18;
	            anchorPoint3 = 27;
	            finAnchorPoint = 29;
	            break;
	        case 16:
	            anchorPoint1 = 43;
	            anchorPoint2 = 18;
	            anchorPoint3 = 27;
	            finAnchorPoint = 28;
	            break;

	        case 17:
	            anchorPoint1 = 46;
	            anchorPoint2 = 22;
	            anchorPoint3 = 33;
	            finAnchorPoint = 35;
	            break;
	        case 18:
	            anchorPoint1 = 46;
	            anchorPoint2 = 22;
	            anchorPoint3 = 33;
	            finAnchorPoint = 34;
	            break;

	        case 19:
	            anchorPoint1 = 47;
	            anchorPoint2 = 22;
	            anchorPoint3 = 33;
	            finAnchorPoint = 35;
	            break;
	        case 20:
	            anchorPoint1 = 47;
	            anchorPoint2 = 22;
	            anchorPoint3 = 33;
	            finAnchorPoint = 34;
	            break;

	        case 21:
	            anchorPoint1 = 41;
	            anchorPoint2 = 16;
	            anchorPoint3 = 24;
	            finAnchorPoint = 25;
	            break;
	        case 22:
	            anchorPoint1 = 41;
	            anchorPoint2 = 16;
	            anchorPoint3 = 24;
	            finAnchorPoint = 26;
	            break;

	        case 23:
	            anchorPoint1 = 40;
	            anchorPoint2 = 16;
	            anchorPoint3 = 24;
	            finAnchorPoint = 25;
	            break;
	        case 24:
	            anchorPoint1 = 40;
	            anchorPoint2 = 16;
	            anchorPoint3 = 24;
	            finAnchorPoint = 26;
	            break;
	    }

	    // The shaft is stroked on its own, before the branch and head are built.
	    cb.moveTo((float)(x + anchorPoints[anchorPoint1][0]), (float)(y - anchorPoints[anchorPoint1][1]));
	    cb.lineTo((float)(x + anchorPoints[anchorPoint2][0]), (float)(y - anchorPoints[anchorPoint2][1]));
	    cb.lineTo((float)(x + anchorPoints[anchorPoint3][0]), (float)(y - anchorPoints[anchorPoint3][1]));
	    cb.stroke();

	    // Split arrows get an additional branch
	    switch (arrowType) {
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
	            // The branch is not stroked here. It becomes part of the head's path and is
	            // painted by the final fillStroke, where an open two-point subpath is stroked but
	            // has no area to fill.
	            cb.moveTo((float)(x + anchorPoints[anchorPoint3][0]), (float)(y - anchorPoints[anchorPoint3][1]));
	            cb.lineTo((float)(x + anchorPoints[finAnchorPoint][0]), (float)(y - anchorPoints[finAnchorPoint][1]));
	            break;
	    }

	    // Arrow head direction and position
	    switch (arrowType) {
	        // finAnchorPoint is reassigned here for the head. For types 9 to 24 it gets the same
	        // value as the branch end set in the first switch.
	        case 1:
	            finIndex = 1;
	            finAnchorPoint = 43;
	            break;

	        case 2:
	            finIndex = 1;
	            finAnchorPoint = 40;
	            break;

	        case 3:
	            finIndex = 2;
	            finAnchorPoint = 42;
	            break;

	        case 4:
	            finIndex = 2;
	            finAnchorPoint = 45;
	            break;

	        case 5:
	            finIndex = 0;
	            finAnchorPoint = 44;
	            break;

	        case 6:
	            finIndex = 0;
	            finAnchorPoint = 47;
	            break;

	        case 7:
	            finIndex = 3;
	            finAnchorPoint = 41;
	            break;

	        case 8:
	            finIndex = 3;
	            finAnchorPoint = 46;
	            break;

	        case 9:
	        case 11:
	            finIndex = 3;
	            finAnchorPoint = 31;
	            break;

	        case 10:
	        case 12:
	            finIndex = 1;
	            finAnchorPoint = 32;
	            break;

	        case 13:
	        case 15:
	            finIndex = 3;
	            finAnchorPoint = 29;
	            break;

	        case 14:
	        case 16:
	            finIndex = 0;
	            finAnchorPoint = 28;
	            break;

	        case 17:
	        case 19:
	            finIndex = 2;
	            finAnchorPoint = 35;
	            break;

	        case 18:
	        case 20:
	            finIndex = 1;
	            finAnchorPoint = 34;
	            break;

	        case 21:
	        case 23:
	            finIndex = 2;
	            finAnchorPoint = 25;
	            break;

	        case 22:
	        case 24:
	            finIndex = 0;
	            finAnchorPoint = 26;
	            break;
	    }

	    cb.moveTo((float)(x + anchorPoints[finAnchorPoint][0] + arrowDx[finIndex][0]), (float)(y - anchorPoints[finAnchorPoint][1] - arrowDy[finIndex][0]));

	    for (int i = 1; i < 3; i++) {
	        cb.lineTo((float)(x + anchorPoints[finAnchorPoint][0] + arrowDx[finIndex][i]), (float)(y - anchorPoints[finAnchorPoint][1] - arrowDy[finIndex][i]));
	    }

	    cb.closePath();
	    cb.fillStroke();
	}

	/**
	 * Wraps a clue into its part of the cell, starting from the tiny font size. pos 1 uses the
	 * area above the split, pos 2 the area below, and any other value the whole cell. The text is
	 * then centred vertically in that area. kind is not read here.
	 */
	private void drawClueText(float x, float y, int pos, float ratio, String text, int kind, PdfContentByte cb) {
	    BaseFont helvetica = null;
	    Vector myText = new Vector();
	    float fontHeight = tinyFont.getSize();
	    float multiLineX = 0;

	    try {
	        helvetica = BaseFont.createFont("Helvetica", BaseFont.CP1252, false);
	    } catch (DocumentException e) {
	        e.printStackTrace();
	    } catch (IOException e) {
	        e.printStackTrace();
	    }

	    cb.setColorFill(lineColor);
	    // The wrap width is 90% of the cell. The height limit is the part's height less 10% of the
	    // cell, so ratio must already come from computeSplitRatio.
	    if (pos == 1) myText = wrapText(text,  (cellSize*.9f), (cellSize*ratio-(cellSize*.1f)), fontHeight);
	    else if (pos == 2) myText = wrapText(text,  (cellSize*.9f), (cellSize*(1-ratio)-(cellSize*.1f)), fontHeight);
	    else myText = wrapText(text,  (cellSize*.9f),  (cellSize*.9f), fontHeight);
	
	    float adjSize = fittedFontSize;
	
	    float verticalOffset;
	
	    if (pos == 1) {
	        // Centres the block in its part of the cell. For example, a whole cell of 22 with two
	        // 4-point lines gives (22-8)/2 = 7. Subtracting a sixth of the size then raises it to
	        // about 6.33, so the baselines fall at y-10.33 and y-14.33.
	        verticalOffset = (cellSize*ratio-(adjSize*myText.size()))/2;
	    } else if (pos == 2) {
	        // The lower text is measured from the split line, so cellSize*ratio is added first.
	        verticalOffset = (cellSize*ratio)+((cellSize*(1-ratio)-(adjSize*myText.size()))/2);
	    } else {
	        verticalOffset = (cellSize-(adjSize*myText.size()))/2;
	    }
	
	    verticalOffset -= fittedFontSize / 6f;
	
	    cb.beginText();
	    cb.setFontAndSize(helvetica, this.fittedFontSize);
	
	    if (this.textAlign == 4) {
	        for (int i=0; i<myText.size(); i++) {
	            cb.setTextMatrix(
	                x+((cellSize - helvetica.getWidthPoint((String)myText.elementAt(i), adjSize)) / 2f),
	                y - verticalOffset - (adjSize * (i + 1)));
	            cb.showText((String) myText.elementAt(i));
	        }
	    } else if (this.textAlign == 3 || this.textAlign == 5) {
	        // Finds the width of the widest line, used to place the block for alignments 3 and 5.
	        for (int i=0; i<myText.size(); i++) multiLineX = (helvetica.getWidthPoint((String)myText.elementAt(i), adjSize) > multiLineX ? helvetica.getWidthPoint((String)myText.elementAt(i), adjSize) : multiLineX);
	        if (this.textAlign == 3) {
	            for (int i=0; i<myText.size(); i++) {
	                cb.setTextMatrix(
	                    x+(((cellSize-(multiLineX))/2)),
	                    y - verticalOffset - (adjSize * (i + 1)));
	                cb.showText((String) myText.elementAt(i));
	            }
	        } else {
	            for (int i=0; i<myText.size(); i++) {
	                cb.setTextMatrix(
	                    x+(((cellSize-(multiLineX))/2))+(multiLineX-helvetica.getWidthPoint((String)myText.elementAt(i), adjSize)),
	                    y - verticalOffset - (adjSize * (i + 1)));
	                cb.showText((String) myText.elementAt(i));
	            }
	        }
	    }
	
	    cb.endText();
	}

	/**
	 * Prints the heading, then each clue as its number followed by the text wrapped into the
	 * remaining width. y moves down by the line count times the clue font size, so a clue that
	 * wraps to two lines at 11 points moves the next clue 22 points down. This uses the nominal
	 * size even if the text shrank.
	 */
	private void drawClueList(Vector clues, String headlineText, float x, float y, float listWidth, PdfContentByte cb) {
		Puzzle.Clue clue;
		float clueYOffset;
		BaseFont helvetica = null;

		Iterator iter = (clues).iterator();

		cb.beginText();
		applyFont(this.headingFont, cb);
		cb.setColorFill(this.headingColor);
		cb.setTextMatrix(x, y - this.headingFont.getSize());
		cb.showText(headlineText);
		cb.endText();

		// Helvetica at the clue size is kept for measuring the width of each number.
		helvetica = applyFont(clueFont, cb);
		int fontSize = clueFont.getSize();

		clueYOffset = y-this.headingFont.getSize();
		while (iter.hasNext()) {
		    clue = (Puzzle.Clue)iter.next();

		    float integerWidth = helvetica.getWidthPoint(clue.getNumber()+". ", fontSize);

		    cb.beginText();

		    cb.setTextMatrix(x, clueYOffset - fontSize);
		    cb.showText(clue.getNumber()+". ");
		    cb.endText();

		    // The text starts just right of the number, so continuation lines stay indented past
		    // it.
		    int rowsNeeded = drawTextBlock(x+integerWidth, clueYOffset, listWidth-integerWidth, clue.getText(), clueFont, clueColor, 3, cb);

		    clueYOffset -= (float)(rowsNeeded * fontSize);
		}
	}

	/**
	 * Wraps text using width as both the width and the height limit, so the block can shrink to
	 * stay no taller than it is wide. It then draws the lines centred (4), left-aligned (3) or
	 * right-aligned (5). Other align values draw nothing. Returns the number of wrapped lines,
	 * which callers use to advance y.
	 */
	private int drawTextBlock(float x, float y, float width, String text, Font font, Color textColor, int align, PdfContentByte cb) {
	    BaseFont helvetica = null;
	    float multiLineX = 0;
	    Vector myText = new Vector();
	    float fontHeight = font.getSize();

	    try {
	        helvetica = BaseFont.createFont("Helvetica", BaseFont.CP1252, false);
	    } catch (DocumentException e) {
	        e.printStackTrace();
	    } catch (IOException e) {
	        e.printStackTrace();
	    }

	    cb.setColorFill(textColor);
	    myText = wrapText(text,  width,  width, fontHeight);

	    float adjSize = fittedFontSize;

	    cb.beginText();
	    cb.setFontAndSize(helvetica, this.fittedFontSize);

	    if (align == 4) {	// centered
	        for (int i=0; i<myText.size(); i++) {
	            // Baselines step down by the fitted size from the top y, so the first line's
	            // baseline is one font size below y.
	            cb.setTextMatrix(x+((width - helvetica.getWidthPoint((String)myText.elementAt(i), adjSize)) / 2f), y - (adjSize * (i + 1)));
	            cb.showText((String) myText.elementAt(i));
	        }
	    } else if (align == 3 || align == 5) {
	        for (int i=0; i<myText.size(); i++) multiLineX = (helvetica.getWidthPoint((String)myText.elementAt(i), adjSize) > multiLineX ? helvetica.getWidthPoint((String)myText.elementAt(i), adjSize) : multiLineX);
	        if (align == 3) {	// left aligned
	            for (int i=0; i<myText.size(); i++) {
	                cb.setTextMatrix(x, y - (adjSize * (i + 1)));
	                cb.showText((String) myText.elementAt(i));
	            }
	        } else {	// right aligned
	            for (int i=0; i<myText.size(); i++) {
	                cb.setTextMatrix(x+(width-helvetica.getWidthPoint((String)myText.elementAt(i), adjSize)), y - (adjSize * (i + 1)));
	                cb.showText((String) myText.elementAt(i));
	            }
	        }
	    }

	    cb.endText();
	
	    return myText.size();
	}

	/**
	 * Sets Helvetica at the given font's size on the content stream and returns it for width
	 * measurement. If font creation fails, the error is only printed and null is returned.
	 */
	private BaseFont applyFont(Font font, PdfContentByte cb) {
	    BaseFont helvetica = null;

	    try {
	        helvetica = BaseFont.createFont("Helvetica", BaseFont.CP1252, false);
	        cb.setFontAndSize(helvetica, font.getSize());
	    } catch (DocumentException e) {
	        e.printStackTrace();
	    } catch (IOException e) {
	        e.printStackTrace();
	    }

	    return helvetica;
	}
}
