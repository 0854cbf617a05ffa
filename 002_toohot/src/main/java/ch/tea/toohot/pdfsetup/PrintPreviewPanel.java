/*
 * Renders a crossword puzzle as pages, both as an on-screen preview and through the java.awt.print
 * Printable and Pageable interfaces. The constructor stores the page format and puzzle, reads the
 * user's print settings into flags and fonts, and counts the pages. setScale must then run before
 * anything is painted, because it computes the page and printable-area sizes and derives the
 * scaled fonts from the base fonts that initSettings creates. Both paint and print end in
 * paintPage, which picks a title, clue or grid page from pageMode. All paint methods read the same
 * scaled sizes, fonts and mode fields, so these must be set first.
 */
package ch.tea.toohot.pdfsetup;

import ch.tea.toohot.Main;
import ch.tea.toohot.board2.Puzzle;
import ch.tea.toohot.board2.PuzzleView;
import ch.tea.toohot.model.ColorScheme;
import ch.tea.toohot.resource.Localizable;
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

public class PrintPreviewPanel extends JComponent implements Printable, Pageable, Localizable {

	/**
	 * Scale factor from page points to pixels; setScale multiplies every page measure and font
	 * size by it.
	 */
	private double scale = 1.0;
	
	
	/**
	 * Extra space, in pixels, added to the page size for the preferred component size so the frame
	 * and shadow fit around the page.
	 */
	private static final int PAGE_PADDING = 24;
	protected int titleFontSize = 20;
    protected int headingFontSize = 14;
    protected int footerFontSize = 8;
    protected int clueFontSize = 11;

    /**
     * Offset of the drawn page from the component's top-left corner in the preview; print sets it
     * to 0 for the page it renders.
     */
    private int pageMargin = 10;

	/**
	 * Unscaled heights; setScale turns them into scaledTitleHeight and scaledFooterGap.
	 */
	private int titleAreaHeight = 60;
	private int footerAreaHeight = 40;

	// Grid alignment: 3 = left, 5 = right, anything else = centered
	private int alignment = 4;
	/**
	 * Passed to the grid view's setAlignment when the title page is drawn.
	 */
	private int clueAlignment = 3;

    private Puzzle crossword;
    private PuzzleView crosswordGrid = null;
    private PageFormat pageFormat;

    private Font boldFont;
    private Font italicFont;
    private Font titleFont;
    private Font headingFont;
    private Font clueFont;
    private Font footerFont;
    private Font symbolFont;
    private Color textColor;
    private Color headingColor;
    private Color clueColor;
    private Color answerColor;
    private Color solutionColor;
    private Color headerColor;
    private Color footerColor;

    // 1 = title page with grid, 2 and 3 = clue or grid pages
    private int pageMode;
    /**
     * Set to 1 to 3 by initSettings: the title page, plus one page when clues go on their own page
     * and the puzzle has clues, plus one when the solution is shown.
     */
    private int pageCount;

    private int pageWidth;
    private int pageHeight;
    private int printableWidth;
    private int printableHeight;
    private int printableLeft;
    private int printableTop;
    private int rightMargin;
    private int bottomMargin;

    private int scaledTitleHeight;
    private int scaledFooterGap;

	/**
	 * Set when a new offscreen image is made, so prepareGraphics clears it once before the first
	 * paint.
	 */
	private boolean imageNeedsClear;
	private BufferedImage offscreenImage;
	public Object antialiasHint = RenderingHints.VALUE_ANTIALIAS_ON;
	public Object renderSpeedHint = RenderingHints.VALUE_RENDER_SPEED;

	private boolean showTitle;
    private boolean showAuthor;
    private boolean showCopyright;
    private boolean showSolution;
    private boolean cluesOnSeparatePage;

    private ColorScheme viewOptions;
	/**
	 * True only while print is rendering a page; paintPage then skips the preview background,
	 * frame and shadow.
	 */
	private boolean isPrinting = false;

    public PrintPreviewPanel(PageFormat format, Puzzle puzzle) {
        viewOptions = Main.getDataViewOption();
        // The view options are cloned, so the cell width and clue font that initSettings sets go
        // to the clone, which the grid view built in setCrossword uses.
        viewOptions = (ColorScheme)viewOptions.clone();
        // setPageFormat must come before setCrossword and initSettings, since later sizing reads
        // pageFormat.
        setPageFormat(format);
        setCrossword(puzzle);
        initSettings();
    }

	public int getAlignment() {
        return alignment;
    }

    public int getNumberOfPages() {
        return pageCount;
    }

    public PageFormat getPageFormat(int pageIndex) throws IndexOutOfBoundsException {
        return pageFormat;
    }

    public Printable getPrintable(int pageIndex) throws IndexOutOfBoundsException {
        return this;
    }

    public boolean isGridTooLarge() {
        // Compares the grid's pixel size with the scaled printable area, so the result depends on
        // the last setScale call; the grid counts as too large if either its width or its height
        // exceeds the printable area.
        if (printableWidth >= crosswordGrid.getPixelWidth()
                && printableHeight >= crosswordGrid.getPixelHeight()) return false;
        return true;
    }

    public void paint(Graphics g) {
		Rectangle r = g.getClipBounds();

		// The offscreen buffer matches the clip size, not the component size, and is made again
		// whenever the clip size changes.
		if (offscreenImage == null || offscreenImage.getWidth() != r.width || offscreenImage.getHeight() != r.height) {
			offscreenImage = new BufferedImage(r.width, r.height, BufferedImage.TYPE_INT_ARGB);
			imageNeedsClear = true;
		}

		Graphics2D g2 = prepareGraphics(r.width, r.height, offscreenImage, g);

		// The buffer's origin is the clip's top-left corner, so paintPage subtracts r.x and r.y
		// from every page coordinate.
		paintPage(r, g2);

		g2.dispose();
		g2 = null;

		// The finished buffer is copied back at the clip's position in one step.
		if (offscreenImage != null) g.drawImage(offscreenImage, r.x, r.y, null);
    }

    /**
     * Printing reuses this component. Each page first reapplies the printer's format and the
     * current scale, so the page sizes and derived fonts match that format. It also turns off the
     * on-screen page frame and margin for the page, and puts them back afterwards.
     */
    public int print(Graphics g, PageFormat format, int pageIndex) throws PrinterException {
        setPageFormat(format);
		// Reapplying the stored scale recomputes the page sizes and fonts for the printer's
		// format; setPageFormat alone only updates the preferred size.
		setScale(scale);
		boolean wasPrinting = isPrinting;
		int oldPageMargin = pageMargin;
		isPrinting = true;
		pageMargin = 0;

        try {
            // Example: with three pages, index 3 reports NO_SUCH_PAGE, and indexes 0 to 2 become
            // modes 1 to 3.
            if(pageIndex >= pageCount) return Printable.NO_SUCH_PAGE;

            // The page mode is the page index plus one, and paintPage only knows modes 1 to 3.
            // Any other value paints nothing.
            setPageMode(pageIndex + 1);
            // Printing paints the whole page from the origin, and with pageMargin at 0 the page
            // coordinates equal the graphics coordinates.
            paintPage(new Rectangle(0, 0, pageWidth, pageHeight), (Graphics2D)g);
            return Printable.PAGE_EXISTS;
        } finally {
            isPrinting = wasPrinting;
            pageMargin = oldPageMargin;
        }
    }

    /**
     * Main method used to paint application content on the client area of a page
     */
    public void paintPage(Rectangle r, Graphics2D g) {
    	String temp = "";

		if (!isPrinting) {
			// Paint the background
			g.setPaint(getBackground());
			// In preview mode the whole clip is first filled with the component's background, and
			// the white page is then drawn at pageMargin.
			g.fill(r);

			// Paint the page border
			g.setPaint(Color.white);
			g.fillRect(pageMargin - r.x, pageMargin - r.y, pageWidth, pageHeight);

			g.setPaint(Color.black);
			g.setStroke(new BasicStroke(1.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER));
			g.drawRect(pageMargin - r.x, pageMargin - r.y, pageWidth, pageHeight);
		}

		if (!isPrinting) {
			// Paint page border shadow
			g.setPaint(Color.darkGray);
			g.setStroke(new BasicStroke(4.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER));
			// The shadow is two 4-pixel strips, one along the right edge and one along the bottom,
			// each shifted 5 pixels along the edge so that the corner looks lit.
			g.fillRect(pageMargin + 1 + pageWidth - r.x, pageMargin + 4 + 1 - r.y, 4, pageHeight);
			g.fillRect(pageMargin + 4 + 1 - r.x, pageMargin + 1 + pageHeight - r.y, pageWidth, 4);
		}

        if(pageMode == 1) {
            paintTitlePage(r, g);
        }
        else if(cluesOnSeparatePage && pageMode == 2 && hasClues()) {
            paintAcrossDown(r, g);
        }
        else if((cluesOnSeparatePage && pageMode == 3)
                || (!cluesOnSeparatePage || !hasClues()) && pageMode == 2) {
            // Example: with clues on a separate page, mode 2 paints the clues and mode 3 the
            // solution grid; otherwise mode 2 paints the grid.
            paintGridPage(r, g);
        }
    }

    public void setAlignment(int alignment) {
        this.alignment = alignment;
    }

    public void setPageFormat(PageFormat pageFormat) {
        if(pageFormat == null) {
            // An explicit NullPointerException stops a null format before any page size is
            // computed from it.
            throw new NullPointerException("PageFormat must not be null");
        }

        this.pageFormat = pageFormat;
        int w = (int)((pageFormat.getWidth() + PAGE_PADDING) * scale);
        int h = (int)((pageFormat.getHeight() + PAGE_PADDING) * scale);
        setPreferredSize(new Dimension(w, h));
    }

    public void setPageMode(int pageMode) {
        this.pageMode = pageMode;
    }

    public void setCrossword(Puzzle crossword) {
        this.crossword = crossword;
        this.crosswordGrid = new PuzzleView(crossword, viewOptions);
	    this.crosswordGrid.setMargin(2);
	    // The grid is built anew for each puzzle and gets the current scale right away, so a grid
	    // set after setScale still matches the page.
	    this.crosswordGrid.clampScale((float) scale);
    }

    public void setScale(double scale) {
        this.scale = scale;

        // Example: a 600-point-wide page with a 500-point imageable width at x = 50 gives, at
        // scale 0.5, pageWidth 300, printableWidth 250, printableLeft 25 and rightMargin 25.
        pageWidth = (int)(pageFormat.getWidth() * scale);
        pageHeight = (int)(pageFormat.getHeight() * scale);
        printableWidth = (int)(pageFormat.getImageableWidth() * scale);
        printableHeight = (int)(pageFormat.getImageableHeight() * scale);
        printableLeft = (int)(pageFormat.getImageableX() * scale);
        printableTop = (int)(pageFormat.getImageableY() * scale);
        rightMargin = pageWidth - printableWidth - printableLeft;
        bottomMargin = pageHeight - printableHeight - printableTop;

        scaledTitleHeight = (int)(titleAreaHeight * scale);
        scaledFooterGap = (int)(footerAreaHeight * scale);

        setPreferredSize(new Dimension(PAGE_PADDING + pageWidth, PAGE_PADDING + pageHeight));

        // Set new scale factor for document objects
        if(crosswordGrid != null) {
	        crosswordGrid.clampScale((float) scale);
        }

        // deriveFont sets an absolute size taken from the base sizes, so repeated calls do not
        // compound; the fonts must already exist, which initSettings ensures.
        titleFont = titleFont.deriveFont((float) (titleFontSize * scale));
        headingFont = headingFont.deriveFont((float)(headingFontSize * scale));
        clueFont = clueFont.deriveFont((float)(clueFontSize * scale));
        footerFont = footerFont.deriveFont((float)(footerFontSize * scale));
    }

    protected Dimension measureText(String s, Font font, Graphics2D g2) {
        // Null input gives a 0 by 0 size; otherwise the font is left set on the graphics as a side
        // effect.
        if(s == null || font == null || g2 == null ) return new Dimension(0, 0);
        g2.setFont(font);
        FontMetrics metrics = g2.getFontMetrics();
        return new Dimension(metrics.stringWidth(s), metrics.getHeight());
    }

    protected void initSettings() {
        String family = "SansSerif";
        int style = Font.PLAIN;

        // A setting counts as on only when its property is exactly "yes", and an absent property
        // defaults to "yes".
        showTitle = "yes".equals(Main.getProperty("user.pdf.setup.showtitle", "yes"));
        showAuthor = "yes".equals(Main.getProperty("user.pdf.setup.showauthor", "yes"));
        showCopyright = "yes".equals(Main.getProperty("user.pdf.setup.showcopyright", "yes"));
        showSolution = "yes".equals(Main.getProperty("user.pdf.setup.showsolution", "yes"));
        cluesOnSeparatePage = "yes".equals(Main.getProperty("user.pdf.setup.cluesonseparatepage", "yes"));

        pageMode = 1;
        pageCount = 1;

        titleFont = new Font(family, style, titleFontSize);
        headingFont = new Font(family, style, headingFontSize);
        clueFont = new Font(family, style, clueFontSize);
        footerFont = new Font(family, style, footerFontSize);

        headingColor = textColor = Color.black;
        clueColor = Color.black;

        // Cell width from the settings, given in cm (default 0.8)
		int w = Utils.cmToPoints(Double.parseDouble(Main.getProperty("user.pdf.setup.widthcell", "0.8")));
		viewOptions.setCellWidth(w);
		// The grid's clue font is scaled to one fifth of the cell width; for example, a cell width
		// of 20 gives a font size of 4.0.
		viewOptions.setClueFont(viewOptions.getClueFont().deriveFont((float) (w * 0.2)));

        // Page count depends on hasClues, so the puzzle must be set before this runs.
        if (cluesOnSeparatePage && hasClues()) pageCount++;
        if (showSolution)  pageCount++;
    }

    protected void paintAcrossDown(Rectangle bounds, Graphics2D g) {
        int x, y;
        // Both columns start at the top of the printable area, and each gets half the printable
        // width.
        y = pageMargin - bounds.y + printableTop;

        // First column: "Across" (horizontal) clues
        x = pageMargin - bounds.x + printableLeft;
        paintClueList(crossword.getAcrossClues(),  Main.getString("7L"), x, y, printableWidth/2, g);

        // Second column: "Down" (vertical) clues
        x = pageMargin - bounds.x + printableLeft + printableWidth/2;
        paintClueList(crossword.getDownClues(), Main.getString("7M"), x, y, printableWidth/2, g);
    }

    protected void paintTitlePage(Rectangle bounds, Graphics2D g) {
		String footerText = "";
		g.setPaint(Color.black);

		// The title height is measured even when the title is hidden and is later added below the
		// title area as space above the grid.
		Dimension size = measureText(crossword.getTitle(), titleFont, g);

        // Paint header text
        int x, y;
        x = pageMargin - bounds.x + printableLeft;
        y = pageMargin - bounds.y + printableTop;
        if(showTitle) {
            drawWrappedText(x, y, printableWidth, crossword.getTitle(), titleFont, textColor, 4, g);
            y += scaledTitleHeight;
        }

        // Paint crossword grid
        if(crosswordGrid != null) {
            crosswordGrid.setShowNumbers(false);
            crosswordGrid.setAlignment(clueAlignment);

            // The grid's x position depends on alignment; for example, with a printable width of
            // 500 and a grid 300 wide, centering places it 100 pixels in from the printable left
            // edge, plus one pixel.
            y += size.height;
            if(alignment == 3) {
                x = pageMargin + 1 - bounds.x + printableLeft;
            }
            else if(alignment == 5) {
                x = pageMargin + 1 - bounds.x + printableLeft + (printableWidth - crosswordGrid.getPixelWidth());
            }
            else { // Center (default)
                x = pageMargin + 1 - bounds.x + printableLeft + (printableWidth - crosswordGrid.getPixelWidth())/2;
            }
            // The clip limits grid drawing to its pixel box and is then reset to the full page for
            // the text that follows.
            g.setClip(x, y, crosswordGrid.getPixelWidth(), crosswordGrid.getPixelHeight());
            crosswordGrid.drawBoard(new Rectangle(-x, -y, crosswordGrid.getPixelWidth() + x, crosswordGrid.getPixelHeight() + y), g);
            g.setClip(0, 0, pageWidth, pageHeight);

	        if (!Main.isLicensed()) {
		        // When Main.isLicensed returns false, two localized strings are drawn centered
		        // across the middle of the grid at twice the title font size.
		        drawWrappedText(x, y + crosswordGrid.getPixelHeight()/2, crosswordGrid.getPixelWidth(),
		                        Main.getString("7D") + ", " + Main.getString("7C"), titleFont.deriveFont((float)(titleFont.getSize() * 2.0d)), textColor, 4, g);
	        }

            // Paint footer
            y += crosswordGrid.getPixelHeight();

            // Paint author and copyright
            if(showAuthor) {
                footerText += Main.getProperty("user.print.text.author", Main.getString("6j")) + ": " + crossword.getAuthor();
            }

            if(showAuthor && showCopyright) footerText += ", ";
            if(showCopyright) {
                footerText += Main.getProperty("user.print.text.copyright", Main.getString("7N")) + ": " + crossword.getCopyright();
            }

            if(showAuthor || showCopyright) {
                size = measureText(footerText, footerFont, g);
	            // Shifting x by the grid width minus the text width makes a single-line footer end
	            // at the grid's right edge; for example, a 300-pixel grid and 120-pixel text start
	            // the footer 180 pixels to the right of the grid.
	            x += crosswordGrid.getPixelWidth() - (int) size.getWidth();
                drawWrappedText(x, y, printableWidth, footerText, footerFont, textColor, 3, g);
            }

            // Paint clues on title page
            if(!cluesOnSeparatePage) {
                // On a single-page layout the clue columns start a fixed, scaled gap below the
                // footer line.
                int clueTop = y + scaledFooterGap;
                // Paint across clues
                x = pageMargin - bounds.x + printableLeft;
                paintClueList(crossword.getAcrossClues(), Main.getProperty("user.print.text.across", Main.getString("7L")), x, clueTop,
                              printableWidth/2, g);

                // Paint down clues
                x = pageMargin - bounds.x + printableLeft + printableWidth/2;
                paintClueList(crossword.getDownClues(), Main.getProperty("user.print.text.down", Main.getString("7M")), x, clueTop,
                              printableWidth/2, g);
            }
        }
    }

    protected void paintGridPage(Rectangle bounds, Graphics2D g) {
        int x, y;
        // Paint crossword grid
        x = pageMargin - bounds.x + printableLeft;
        y = pageMargin - bounds.y + printableTop;

        if(alignment == 3) {
            x = pageMargin + 1 - bounds.x + printableLeft;
        }
        else if(alignment == 5) {
            // Right alignment puts the grid's right edge at the printable right edge, plus the
            // same one-pixel shift used for the other cases.
            x = pageMargin + 1 - bounds.x + printableLeft + (printableWidth - crosswordGrid.getPixelWidth());
        }
        else { // Center (default)
            x = pageMargin + 1 - bounds.x + printableLeft + (printableWidth - crosswordGrid.getPixelWidth())/2;
        }
        g.setClip(x, y, crosswordGrid.getPixelWidth(), crosswordGrid.getPixelHeight());
        // Numbers are shown on this page, while the title page turns them off.
        crosswordGrid.setShowNumbers(true);
        crosswordGrid.drawBoard(new Rectangle(-x, -y, crosswordGrid.getPixelWidth() + x, crosswordGrid.getPixelHeight() + y), g);
    }

    protected void paintClueList(Vector clues, String caption, int x, int y, int width, Graphics2D g) {
        Iterator iterator = null;
        iterator = clues.iterator();
        g.setFont(headingFont);
        FontMetrics metrics = g.getFontMetrics();
        g.setPaint(headingColor);
        // The caption's baseline is one ascent below y, and this baseline becomes the reference
        // line for the clue rows.
        g.drawString(caption, x, y + metrics.getAscent());

        int top = y + metrics.getAscent();
        g.setFont(clueFont);

        metrics = g.getFontMetrics();
        int lineheight = metrics.getHeight();

        while(iterator.hasNext()) {
            Puzzle.Clue clue = (Puzzle.Clue)iterator.next();
            // The number and its period make a hanging indent, and the clue text wraps in the
            // remaining width.
            int indentWidth = metrics.stringWidth(clue.getNumber() + ". ");
            // drawWrappedText puts its first baseline one line height below top, so the number
            // shares a baseline with the first line of its clue.
            g.drawString(clue.getNumber() + ". ", x, top + lineheight);
            // top advances by the number of wrapped lines, so each clue starts right below the
            // previous one.
            top += lineheight * drawWrappedText(x + indentWidth, top, width - indentWidth, clue.getText(),
                                                clueFont, clueColor, 3, g);
        }
    }

    /**
     * Draws wrapped text and returns the number of lines.
     * Alignment: 4 = centered, 3 = left, 5 = right.
     */
    protected int drawWrappedText(int x, int y, int width, String text, Font font, Color color, int alignment, Graphics2D g) {
        // Null text, font or graphics draws nothing and returns 0 lines.
        if(text == null || font == null || g == null ) return 0;

		Dimension size = null;
        Vector<String> lines = new Vector<String>();

        int lineWidth = 0;

        g.setFont(font);
        g.setPaint(color);

        // TextWrap is configured through static setters, so the graphics and size limits must be
        // set right before wrapText; text wrapped elsewhere in between would see the other call's
        // settings.
        TextWrap.setGraphics(g);
        TextWrap.setMaxSize(width, printableHeight);
        lines = TextWrap.wrapText(text);

        FontMetrics metrics = g.getFontMetrics();
        int lineheight = metrics.getHeight();

        if(alignment == 4) {
            for(int i = 0; i < lines.size(); i++) {
                // Line i has its baseline at y plus (i + 1) line heights; for example, a 200-pixel
                // box and an 80-pixel line start at x + 60.
                g.drawString(lines.elementAt(i),
                             x + (width - metrics.stringWidth(lines.elementAt(i)))/2,
                             y + lineheight * (i + 1));
            }
        }
        else if( alignment == 3 || alignment == 5 ) {
            // Widest line
            for(String line : lines) {
                int w = metrics.stringWidth(line);
                if( lineWidth < w ) lineWidth = w;
            }

            if(alignment == 3) {
                for(int i = 0; i < lines.size(); i++) {
                    g.drawString(lines.elementAt(i), x, y + lineheight * (i + 1));
                }
            }
            else { // right aligned
                for(int i = 0; i < lines.size(); i++) {
                    g.drawString(lines.elementAt(i),
                            x + width - metrics.stringWidth(lines.elementAt(i)),
                            y + lineheight * (i + 1));
                }
            }
        }

        return lines.size();
    }

    private boolean hasClues() {
        // A null list counts as empty, so one non-empty list is enough.
        return (crossword.getAcrossClues() != null && crossword.getAcrossClues().size() > 0)
            || (crossword.getDownClues() != null && crossword.getDownClues().size() > 0);
    }

	private Graphics2D prepareGraphics(int width, int height, BufferedImage image, Graphics g) {
		// When an image is given, a new Graphics2D is made on it, and the caller must dispose of
		// it; only without an image is the given graphics used.
		Graphics2D g2 = image != null ? image.createGraphics() : (Graphics2D)g;
		g2.setBackground(getBackground());
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, antialiasHint);
		g2.setRenderingHint(RenderingHints.KEY_RENDERING, renderSpeedHint);

		if (imageNeedsClear) {
			// Clearing happens only once per new buffer, and later paints draw over the old
			// contents.
			g2.clearRect(0, 0, width, height);
			imageNeedsClear = false;
		}

		return g2;
	}
}
