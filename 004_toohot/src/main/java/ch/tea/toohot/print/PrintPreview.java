package ch.tea.toohot.print;

import ch.tea.toohot.Main;
import ch.tea.toohot.model.ColorScheme;
import ch.tea.toohot.board2.Puzzle.Clue;
import ch.tea.toohot.board2.Puzzle;
import ch.tea.toohot.board2.PuzzleView;
import ch.tea.toohot.resource.ResourceKeys;
import ch.tea.toohot.resource.SettingKeys;
import ch.tea.toohot.util.TextWrap;
import ch.tea.toohot.util.Utils;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JComponent;

/**
 * Preview component and print source in one: the same drawPage code paints the on-screen page and
 * the printed pages, with the printing flag deciding whether background, page frame and shadow are
 * drawn.
 */
public class PrintPreview extends JComponent implements SettingKeys, Printable, Pageable, ResourceKeys {
	// --------------------------------------------------------------------------
	// Layout Settings
	// --------------------------------------------------------------------------
	private int marginOffset = 10;
	/**
	 * Unscaled height reserved below the title; setScale stores the scaled copy in
	 * scaledTitleHeight.
	 */
	private int titleBlockHeight = 60;
	/**
	 * Unscaled gap between the author line and the clue columns; setScale stores the scaled copy
	 * in scaledClueSpacing.
	 */
	private int clueSpacing = 40;

	
	// --------------------------------------------------------------------------
	// Page State
	// --------------------------------------------------------------------------
	/**
	 * Horizontal alignment of the puzzle grid (3: left, 5: right, otherwise centered).
	 */
	private int layoutMode = 4;
	/**
	 * Alignment of the clue texts in the grid (3: left).
	 */
	private int clueAlignment = 3;
	/**
	 * Number of pages that will be printed.
	 */
	private int pageCount;
	
	/**
	 * Derived values, recomputed by setScale from titleBlockHeight and clueSpacing, so they stay
	 * at zero until setScale has run.
	 */
	private int scaledTitleHeight;
	private int scaledClueSpacing;
	/**
	 * Back buffer for paint, recreated whenever the clip size changes.
	 */
	private BufferedImage offscreenImage;
	private boolean imageDirty; // forces the image to be cleared before the next paint
	/**
	 * Public so callers can trade quality for speed; prepareGraphics reads both hints on every
	 * paint.
	 */
	public Object antialiasHint  = RenderingHints.VALUE_ANTIALIAS_ON;
	public Object renderHint = RenderingHints.VALUE_RENDER_SPEED;



	// --------------------------------------------------------------------------
	// Private Attributes
	// --------------------------------------------------------------------------
	/**
	 * The puzzle that is to be printed.
	 */
	private Puzzle puzzle;
	
	/**
	 * Renders the puzzle.
	 */
	private PuzzleView puzzleRenderer = null;
	
	/**
	 * The paper size and margin settings
	 */
	private PageFormat pageFormat;
	
	/**
	 * Font size for title.
	 */
	protected int titleFontSize = 20;
	
	/**
	 * Font size for headings (Across, Down).
	 */
	protected int headingFontSize = 14;
	
	/**
	 * Font size of author and copyright information.
	 */
	protected int authorFontSize = 8;
	
	/**
	 * Font size of clues.
	 */
	protected int clueFontSize = 11;
	
	private Color titleColor;
	private Color clueColor;
	private Color headingColor;
	private Color gridColor;
	private Color blockColor;
	private Color emptyColor;
	
	private Font defaultFont;
	private Font clueFont;
	private Font headingFont;
	private Font authorFont;
	private Font titleFont;
	private Font solutionFont;
	private Font copyrightFont;
	/**
	 * Applied by setPageFormat, setPuzzle and setScale; changing the field alone leaves page sizes
	 * and fonts at their old scale.
	 */
	private double scale = 1.0;

	/**
	 * Amount added to cropped margin.
	 */
	private static final int PAGE_MARGIN = 24;

	/**
	 * Width of physical paper.
	 */
	private int pageWidth;
	
	/**
	 * Height of physical paper.
	 */
	private int pageHeight;
	
	/**
	 * Top margin.
	 */
	private int imageableY;
	
	/**
	 * Bottom margin.
	 */
	private int bottomMargin;
	
	/**
	 * Left margin.
	 */
	private int imageableX;
	
	/**
	 * Right margin.
	 */
	private int rightMargin;
	
	/**
	 * Color of the text.
	 */
	private Color textColor;
	
	/**
	 * Width of printable paper.
	 */
	private int imageableWidth;
	
	/**
	 * Height of printable paper.
	 */
	private int imageableHeight;
	
	/**
	 * Page to be printed.
	 */
	private int currentPage;
	
	/**
	 * Title is to be printed.
	 */
	private boolean showTitle;
	
	/**
	 * Author is to be printed.
	 */
	private boolean showAuthor;
	
	/**
	 * Copyright is to be printed.
	 */
	private boolean showCopyright;
	
	/**
	 * Solution is to be printed.
	 */
	private boolean showSolution;
	
	
	/**
	 * Clues are printed on a separate page.
	 */
	private boolean cluesOnSeparatePage;
	
	/**
	 * Keeps the print options.
	 */
	private ColorScheme options;

	/**
	 * True when printing, false otherwise.
	 */
	private boolean printing = false;
	
	
	
	


	// --------------------------------------------------------------------------
	// Constructors
	// --------------------------------------------------------------------------
	/**
	 * Creates the preview for the given page format and puzzle.
	 */
	public PrintPreview(final PageFormat aPageFormat, final Puzzle aPuzzle) {
		// The options are cloned so the cell size and font set in initSettings change only this
		// preview's copy, not the shared options.
		this.options = Main.getDataViewOption();
		options = (ColorScheme) options.clone();
		
		// Order matters: setPageFormat must run before setPuzzle and initSettings, since setScale
		// reads pageFormat, and setPuzzle's renderer is built from the cloned options.
		setPageFormat(aPageFormat);
		setPuzzle(aPuzzle);
		// initSettings creates the fonts. setScale calls deriveFont on them, so setScale must not
		// run before this line.
		this.initSettings();
	}


	// --------------------------------------------------------------------------
	// Getter and Setter Methods
	// --------------------------------------------------------------------------
	/**
	 * Returns the current layout mode.
	 */
	
	public int getLayoutMode() {
		return this.layoutMode;
	}

	
	

	// --------------------------------------------------------------------------
	// Interface Methods
	// --------------------------------------------------------------------------
	
	/**
	 * Gets the number of pages in the PageRanges to print.
	 */
	@Override
	public int getNumberOfPages() {
		// Fixed in initSettings: 1 for the puzzle page, plus 1 for separate clues when the puzzle
		// has clues, plus 1 for the solution. At most 3.
		return this.pageCount;
	}
	
	/**
	 * Returns the PageFormat of the page specified by pageIndex.
	 */
	@Override
	public PageFormat getPageFormat(final int pageIndex) throws IndexOutOfBoundsException {
		// Every page shares the same format; pageIndex is not checked here.
		return this.pageFormat;
	}
	
	/**
	 * Returns the Printable instance responsible for rendering the page specified by pageIndex.
	 */
	@Override
	public Printable getPrintable(final int pageIndex) throws IndexOutOfBoundsException {
		return this;
	}
	
	/**
	 * Checks if there are more pages.
	 */
	public boolean hasMorePages() {
		// One page is enough only when the grid fits the imageable area in both width and height.
		if ((this.imageableWidth >= this.puzzleRenderer.getPixelWidth()) && (this.imageableHeight >= this.puzzleRenderer.getPixelHeight())) {
			return false;
		}
		return true;
	}
	
	/**
	 * Paints the preview.
	 */
	@Override
	public void paint(final Graphics g) {
		// Only the clipped region is buffered, so the image and all drawing coordinates are offset
		// by the clip origin.
		final Rectangle clipRect = g.getClipBounds();
		// The buffer is reallocated only when the clip size changes; a new buffer is marked dirty
		// so it is cleared before its first use.
		if ((this.offscreenImage == null) || (this.offscreenImage.getWidth() != clipRect.width) || (this.offscreenImage.getHeight() != clipRect.height)) {
			this.offscreenImage = new BufferedImage(clipRect.width, clipRect.height, BufferedImage.TYPE_INT_ARGB);
			this.imageDirty  = true;
		}
		
		Graphics2D g2;
		
		// If no off screen image, draw directly else draw to image first.
		g2 = this.prepareGraphics(clipRect.width, clipRect.height, this.offscreenImage, g);
		// drawPage subtracts bounds.x and bounds.y from each coordinate, which maps page positions
		// into the clip-sized buffer.
		drawPage(clipRect, g2);
		
		// Dispose g2.
		g2.dispose();
		g2 = null;

		// Draw offscreen image.
		if (this.offscreenImage != null) {
			// The buffer is copied back at the clip origin, undoing the offset used while drawing
			// into it.
			g.drawImage(this.offscreenImage, clipRect.x, clipRect.y, null);
		}
	}
	
	/**
	 * Renders the puzzle to the given printer graphics.
	 */
	public int print(final Graphics pGraphics, final PageFormat pPageFormat, final int pPageIndex) throws PrinterException {
		// The page format comes from the print job, so sizes are recomputed before drawing.
		// setScale is called again because setPageFormat alone does not update pageWidth, the
		// margins or the fonts.
		this.setPageFormat(pPageFormat);
		this.setScale(this.scale);
		// From here on, drawPage skips the preview background, frame and shadow, and the margin
		// offset is zero so the page starts at the paper origin.
		final boolean wasPrinting = this.printing;
		final int oldMarginOffset = this.marginOffset;
		this.printing = true;
		this.marginOffset = 0;
		try {
			// The printing system keeps asking for pages until it gets NO_SUCH_PAGE; valid indices are
			// 0 to pageCount - 1.
			if (pPageIndex >= this.pageCount) {
				return Printable.NO_SUCH_PAGE;
			}
			// Page indices start at 0 and the page numbers that drawPage handles at 1.
			setCurrentPage(pPageIndex + 1);
			drawPage(new Rectangle(0, 0, this.pageWidth, this.pageHeight), (Graphics2D) pGraphics);
			return Printable.PAGE_EXISTS;
		} finally {
			this.printing = wasPrinting;
			this.marginOffset = oldMarginOffset;
		}
	}
	
	/**
	 * Prints the puzzle.
	 */
	public void drawPage(final Rectangle bounds, final Graphics2D g2) {
		// Preview only: fill the area outside the page with the component background, then draw
		// the white sheet with a one-pixel outline.
		if (!this.printing) {
			g2.setPaint(this.getBackground());
			g2.fill(bounds);
			g2.setPaint(Color.white);
			g2.fillRect(this.marginOffset - bounds.x, this.marginOffset - bounds.y, this.pageWidth, this.pageHeight);
			g2.setPaint(Color.black);
			g2.setStroke(new BasicStroke(1.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER));
			g2.drawRect(this.marginOffset - bounds.x, this.marginOffset - bounds.y, this.pageWidth, this.pageHeight);
		}
		
		// draw shadow
		if (!this.printing) {
			g2.setPaint(Color.darkGray);
			g2.setStroke(new BasicStroke(4.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER));
			// The shadow is a 4-pixel strip on the right and on the bottom edge, shifted 4 pixels
			// so it looks offset from the sheet.
			g2.fillRect(this.marginOffset + 1 + this.pageWidth - bounds.x, this.marginOffset + 4 + 1 - bounds.y, 4, this.pageHeight);
			g2.fillRect(this.marginOffset + 4 + 1 - bounds.x, this.marginOffset + 1 + this.pageHeight - bounds.y, this.pageWidth, 4);
		}
			
		// draw puzzle and info
		if (this.currentPage == 1) {
			drawPuzzleAndInfo(bounds, g2);
		}
		
		// draw across and down clues
		else if (this.cluesOnSeparatePage && (this.currentPage == 2) && this.hasClues()) {
			drawAcrossDown(bounds, g2);
		}

		// draw grid only 
		else if (this.cluesOnSeparatePage && (this.currentPage == 3)
				|| (!this.cluesOnSeparatePage || !this.hasClues()) && (this.currentPage == 2)) {
			drawGridOnly(bounds, g2);
		}
	}
	
	/**
	 * Sets the current layout mode.
	 * 
	 * @param mode The layout mode to set
	 */
	public void setLayoutMode(final int mode) {
		this.layoutMode = mode;
	}
	
	/**
	 * Sets the paper size and margins.
	 */
	public void setPageFormat(final PageFormat format) {
		// Preferred size here adds PAGE_MARGIN before scaling, so at scale 2 it adds 48 pixels.
		// setScale adds an unscaled 24.
		int width, height;
		
		if (format == null) {
			throw new NullPointerException("PageFormat must not be null");
		}
		this.pageFormat = format;
		
		// Example: a 612 by 792 point page at scale 1.0 gives 636 by 816.
		width = (int) ((format.getWidth() + PrintPreview.PAGE_MARGIN) * this.scale);
		height = (int) ((format.getHeight() + PrintPreview.PAGE_MARGIN) * this.scale);
		setPreferredSize(new Dimension(width, height));
	}
	
	/**
	 * Sets the page to print.
	 * 
	 * @param pPage The page to print
	 */
	public void setCurrentPage(final int pPage) {
		this.currentPage = pPage;
	}
	
	/**
	 * Sets the puzzle to print.
	 * 
	 * @param sourcePuzzle The puzzle to set
	 */
	public void setPuzzle(final Puzzle sourcePuzzle) {
		// A new renderer is made on every call, so the view mode and scale are set again each
		// time.
		this.puzzle = sourcePuzzle;
		this.puzzleRenderer = new PuzzleView(sourcePuzzle, this.options);
		this.puzzleRenderer.setMargin(2);
		this.puzzleRenderer.clampScale((float) this.scale);
	}
	
	/**
	 * Sets the scale factor
	 */
	public void setScale(final double scale) {
		this.scale = scale;

		// All sizes are truncated to int. rightMargin and bottomMargin are the remainders, so the
		// truncation error ends up in them.
		this.pageWidth = (int) (this.pageFormat.getWidth() * scale);
		this.pageHeight = (int) (this.pageFormat.getHeight() * scale);
		this.imageableWidth = (int) (this.pageFormat.getImageableWidth() * scale);
		this.imageableHeight = (int) (this.pageFormat.getImageableHeight() * scale);
		this.imageableX = (int) (this.pageFormat.getImageableX() * scale);
		this.imageableY = (int) (this.pageFormat.getImageableY() * scale);
		this.rightMargin = this.pageWidth - this.imageableWidth - this.imageableX;
		this.bottomMargin = this.pageHeight - this.imageableHeight - this.imageableY;
		this.scaledTitleHeight = (int) (this.titleBlockHeight * scale);
		this.scaledClueSpacing = (int) (this.clueSpacing * scale);
		
		setPreferredSize(new Dimension(PrintPreview.PAGE_MARGIN + this.pageWidth, PrintPreview.PAGE_MARGIN + this.pageHeight));
		
		if(this.puzzleRenderer != null) {
			this.puzzleRenderer.clampScale((float) scale);
		}
		// Each font is derived from the previous font at a new absolute size, so calling this
		// repeatedly does not compound the scale.
		this.titleFont = this.titleFont.deriveFont((float) (this.titleFontSize * scale));
		this.headingFont = this.headingFont.deriveFont((float) (this.headingFontSize * scale));
		this.clueFont = this.clueFont.deriveFont((float) (this.clueFontSize * scale));
		this.authorFont = this.authorFont.deriveFont((float) (this.authorFontSize * scale));
	}
	
	/**
	 * Measures the size of a piece of text.
	 */
	protected Dimension measureText(final String text, final Font font, final Graphics2D g2) {
		// A null text, font or graphics measures as 0 by 0 instead of throwing.
		if ((text == null) || (font == null) || (g2 == null)) {
			return new Dimension(0, 0);
		}
		
		g2.setFont(font);
		final FontMetrics metrics = g2.getFontMetrics();
		// The height is the font's full line height (ascent, descent and leading), whatever the
		// text contains.
		return new Dimension(metrics.stringWidth(text), metrics.getHeight());
	}
	
	/**
	 * Initializes the settings.
	 */
	protected void initSettings() {
		String fontName;
		int fontStyle;
		int cellSize;
		
		// This resets the page state to the first page and one page; the additional pages are
		// added below.
		this.currentPage = 1;
		this.pageCount = 1;
		
		// put content to print
		this.showTitle = "yes".equals(Main.getProperty("print.setup.show-title", "yes"));
		this.showAuthor = "yes".equals(Main.getProperty("print.setup.show-author", "yes"));
		this.showCopyright = "yes".equals(Main.getProperty("print.setup.show-copyright", "yes"));
		this.showSolution = "yes".equals(Main.getProperty("print.setup.show-solution", "yes"));
		this.cluesOnSeparatePage = "yes".equals(Main.getProperty("print.setup.cluesonseparatepage", "yes"));
		
		// set font name and style, default: sans serif, plain
		fontName = "SansSerif";
		fontStyle = Font.PLAIN;
		
		this.titleFont = new Font(fontName, fontStyle, this.titleFontSize);
		this.headingFont = new Font(fontName, fontStyle, this.headingFontSize);
		this.clueFont = new Font(fontName, fontStyle, this.clueFontSize);
		this.authorFont = new Font(fontName, fontStyle, this.authorFontSize);
		
		// set colors, default: black
		this.textColor  = Color.black;
		this.headingColor  = Color.black;
		this.clueColor  = Color.black;
		
		// set cell size, default: 0.8
		cellSize = Utils.cmToPoints(Double.parseDouble(Main.getProperty("page-setup.width-cell", "0.8")));
		this.options.setCellWidth(cellSize);
		
		// The cell font is 20% of the cell size and cut to a whole number: 22 points gives 4.4, so
		// the font size is 4.
		this.options.setClueFont(this.options.getClueFont().deriveFont((float) (int) (cellSize * 0.2)));
		// the renderer keeps its own copy of the options
		this.puzzleRenderer.setStyle(this.options);
		
		// add pages for clues and solutions
		if (this.cluesOnSeparatePage && this.hasClues()) {
			this.pageCount++;
		}
		if (this.showSolution) {
			this.pageCount++;
		}
	}

	/**
	 * Draws the across and down clues below each other.
	 */
	protected void drawAcrossDown(final Rectangle bounds, final Graphics2D g2) {
		int x, y;
		// Across clues fill the left half of the imageable width, and down clues fill the right
		// half, starting at the same top.
		x = this.marginOffset - bounds.x + this.imageableX;
		y = this.marginOffset - bounds.y + this.imageableY;
		
		// across clues
		drawClueList(this.puzzle.getAcrossClues(), Main.getString("7L"), x, y, this.imageableWidth / 2, g2);
		x = this.marginOffset - bounds.x + this.imageableX + this.imageableWidth / 2;
		
		// down clues
		drawClueList(this.puzzle.getDownClues(), Main.getString("7M"), x, y, this.imageableWidth / 2, g2);
	}
	
	/**
	 * Draws the puzzle and information.
	 */
	protected void drawPuzzleAndInfo(final Rectangle bounds, final Graphics2D g2) {
		String info = "";
		g2.setPaint(Color.black);
		
		// The title is measured even when it is not shown; its height still pushes the grid down
		// below.
		final Dimension titleSize = this.measureText(this.puzzle.getTitle(), this.titleFont, g2);
		int x, y;
		x = this.marginOffset - bounds.x + this.imageableX;
		y = this.marginOffset - bounds.y + this.imageableY;
		
		// title
		if (this.showTitle) {
			// 4 means centered, as drawWrappedText documents.
			this.drawWrappedText(x, y, this.imageableWidth, this.puzzle.getTitle(), this.titleFont, this.textColor, 4, g2);
			y += this.scaledTitleHeight;
		}
		
		if (this.puzzleRenderer != null) {
			// draw puzzle, aligned horizontally according to the layout mode
			this.puzzleRenderer.setShowNumbers(false);
			this.puzzleRenderer.setAlignment(this.clueAlignment);
			// The grid starts below the title block and one title line height.
			y += titleSize.height;
			// Layout modes: 3 left, 5 right, any other value centered. The extra 1 pixel keeps the
			// grid clear of the margin edge.
			if(this.layoutMode == 3) {
				x = this.marginOffset + 1 - bounds.x + this.imageableX;
			} else if(this.layoutMode == 5) {
				x = this.marginOffset + 1 - bounds.x + this.imageableX + (this.imageableWidth - this.puzzleRenderer.getPixelWidth());
			} else {
				x = this.marginOffset + 1 - bounds.x + this.imageableX + (this.imageableWidth - this.puzzleRenderer.getPixelWidth()) / 2;	
			}
			
			// The clip keeps the renderer inside the grid rectangle. The render rectangle is
			// offset by -x and -y so the renderer's coordinates line up with the clip origin.
			g2.setClip(x, y, this.puzzleRenderer.getPixelWidth(), this.puzzleRenderer.getPixelHeight());
			this.puzzleRenderer.drawBoard(new Rectangle(-x, -y, this.puzzleRenderer.getPixelWidth() + x, this.puzzleRenderer.getPixelHeight() + y), g2);
			// The clip is reset to the whole page so that later text is not cut off.
			g2.setClip(0, 0, this.pageWidth, this.pageHeight);
			
			// watermark for unlicensed version
			if (!Main.isLicensed()) {
				// Watermark drawn across the middle of the grid, at twice the title font size.
				this.drawWrappedText(x, y + this.puzzleRenderer.getPixelHeight() / 2, this.puzzleRenderer.getPixelWidth(), Main.getString("7D") + ", " + Main.getString("7C"), this.titleFont.deriveFont((float) (this.titleFont.getSize() * 2.0)), this.textColor, 4, g2);
			}
			
			// draw author, copyright
			y += this.puzzleRenderer.getPixelHeight();
			
			if (this.showAuthor) {
				info += Main.getProperty("user.print.text.author", Main.getString("6j")) + ": " + this.puzzle.getAuthor();
			}
			if (this.showAuthor && this.showCopyright) {
				info += ", ";
			}
			if (this.showCopyright) {
				info += Main.getProperty("user.print.text.copyright", Main.getString("7N")) + ": " + this.puzzle.getCopyright();
			}
			if (this.showAuthor || this.showCopyright) {
				// Right-aligned against the grid's right edge by moving x left by the text width
				// before drawing with left alignment.
				this.drawWrappedText(x + this.puzzleRenderer.getPixelWidth()  - (int) this.measureText(info, this.authorFont, g2).getWidth(), y, this.imageableWidth, info, this.authorFont, this.textColor, 3, g2);
			}
			
			// draw clues
			if (!this.cluesOnSeparatePage) {
				x = this.marginOffset - bounds.x + this.imageableX;
				// On the combined page the clue columns start below the author line, using the
				// same half-width split as drawAcrossDown.
				y += this.scaledClueSpacing;
				
				// across
				drawClueList(this.puzzle.getAcrossClues(), Main.getProperty("user.print.text.across", Main.getString("7L")), x, y, this.imageableWidth / 2, g2);
				
				// down
				x += this.imageableWidth / 2;
				drawClueList(this.puzzle.getDownClues(), Main.getProperty("user.print.text.down", Main.getString("7M")), x, y, this.imageableWidth / 2, g2);
			}
		}
	}

	/**
	 * Draws only the puzzle.
	 */
	protected void drawGridOnly(final Rectangle bounds, final Graphics2D g2) {
		int x, y;
		x = this.marginOffset - bounds.x + this.imageableX;
		y = this.marginOffset - bounds.y + this.imageableY;
		
		// draw puzzle, aligned horizontally according to the layout mode
		if(this.layoutMode == 3) {
			x = this.marginOffset + 1 - bounds.x + this.imageableX;
		} else if(this.layoutMode == 5) {
			x = this.marginOffset + 1 - bounds.x + this.imageableX + (this.imageableWidth - this.puzzleRenderer.getPixelWidth());
		} else {
			x = this.marginOffset + 1 - bounds.x + this.imageableX + (this.imageableWidth - this.puzzleRenderer.getPixelWidth()) / 2;	
		}
		
		g2.setClip(x, y, this.puzzleRenderer.getPixelWidth(), this.puzzleRenderer.getPixelHeight());
		// This page shows the solution, unlike the puzzle page. The clip set here is not reset
		// afterwards.
		this.puzzleRenderer.setShowNumbers(true);
		this.puzzleRenderer.drawBoard(new Rectangle(-x, -y, this.puzzleRenderer.getPixelWidth() + x, this.puzzleRenderer.getPixelHeight() + y), g2);
	}


	/**
	 * Draws a list of clues under each other.
	 */
	protected void drawClueList(final Vector clueList, final String title, int x, int y, final int width, final Graphics2D g2) {
		Clue c;
		String text = null;
		// clueList must be non-null and hold only Clue objects, or the cast below fails.
		final Iterator iter = clueList.iterator();
		
		g2.setFont(this.headingFont);
		final FontMetrics metrics = g2.getFontMetrics();
		g2.setPaint(this.headingColor);
		
		g2.drawString(title, x, y + metrics.getAscent());
		// The heading advances y only by its ascent. Each clue is then drawn one line height
		// lower, so the first clue sits just below the heading.
		y += metrics.getAscent();
		
		g2.setFont(this.clueFont);
		final FontMetrics numberMetrics = g2.getFontMetrics();
		
		final int height = numberMetrics.getHeight();
		int indent;
		
		while (iter.hasNext()) {
			c = (Clue) iter.next();
			// Clue text is indented by the width of the number and ". ", so wrapped lines stay
			// aligned after the number.
			indent = numberMetrics.stringWidth(c.getNumber() + ". ");
			g2.drawString(c.getNumber() + ". ", x, y + height);
			// Advances by the number of wrapped lines times the line height; a clue that wraps
			// into no lines adds no space.
			y += this.drawWrappedText(x + indent, y, width - indent, c.getText(), this.clueFont, this.clueColor, 3, g2) * height;
		}
	}
	
	/**
	 * Draws a given text wrapped, aligned (4: centered, 3: left, 5: right)
	 * @return number of lines
	 */
	protected int drawWrappedText(final int x, final int y, final int width, final String text, final Font font, final Color color, final int align, final Graphics2D g2) {
		Vector lines = null;
		int maxWidth = 0;
		int y2 = 0;
		
		// With null input nothing is drawn and 0 lines are reported, so callers advance by
		// nothing.
		if ((text == null) || (font == null) || (g2 == null)) {
			return 0;
		}
		g2.setFont(font);
		g2.setPaint(color);
		// TextWrap holds the graphics and size as shared state, so the font must be set before
		// wrapping for widths to be measured in it.
		TextWrap.setGraphics(g2);
		TextWrap.setMaxSize(width, this.imageableHeight);
		
		lines = new Vector();
		lines = TextWrap.wrapText(text);
		
		final FontMetrics metrics = g2.getFontMetrics();
		final int linespacing = metrics.getHeight();
		
		// Line j sits at baseline y + (j + 1) × line height, so y is the top of the text block,
		// not a baseline.
		if (align == 4) {
			for (int j = 0; j < lines.size(); j++) {
				g2.drawString((String) lines.elementAt(j), x + (width - metrics.stringWidth((String) lines.elementAt(j))) / 2, y + (linespacing * (j + 1)));
			}
		} else if ((align == 3) || (align == 5)) {
			for (final Iterator i = lines.iterator(); i.hasNext();) {
				final int lineWidth = metrics.stringWidth((String) i.next());
				if (maxWidth < lineWidth) {
					maxWidth = lineWidth;
				}
			}
			if (align == 3) {
				for (int j = 0; j < lines.size(); j++) {
					g2.drawString((String) lines.elementAt(j), x, y + (linespacing * (j + 1)));
				}
			} else {
				for (int j = 0; j < lines.size(); j++) {
					g2.drawString((String) lines.elementAt(j), x + width - metrics.stringWidth((String) lines.elementAt(j)), y + (linespacing * (j + 1)));
				}
			}
		}
		// An align value other than 3, 4 or 5 draws nothing but still reports the wrapped line
		// count.
		return lines.size();
	}
	
	/**
	 * Determines if the puzzle have across and/or down clues;
	 * 
	 * @return True when the puzzle has clues, otherwise false.
	 */
	private boolean hasClues() {
		// Either list may be null; a null or empty list counts as having no clues.
		return (((this.puzzle.getAcrossClues() != null) && (this.puzzle.getAcrossClues().size() > 0)) || ((this.puzzle.getDownClues() != null) && (this.puzzle.getDownClues().size() > 0)));
	}
	
	/**
	 * Prepare graphics object for drawing.
	 */
	private Graphics2D prepareGraphics(final int width, final int height, final BufferedImage image, final Graphics g) {
		// create graphics context
		Graphics2D g2;
		// Without a buffer the component's own graphics is used directly.
		g2 = image != null ? image.createGraphics() : (Graphics2D) g;
		g2.setBackground(this.getBackground());
		
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, this.antialiasHint);
		g2.setRenderingHint(RenderingHints.KEY_RENDERING, this.renderHint);
		
		// for image resize
		if (this.imageDirty) {
			// The buffer is cleared only right after reallocation; otherwise each paint draws over
			// the previous contents.
			g2.clearRect(0, 0, width, height);
			this.imageDirty = false;
		}
		return g2;
	}
}
