package ch.tea.toohot.gui;

import ch.tea.toohot.Main;
import ch.tea.toohot.crossword.Cell;
import ch.tea.toohot.crossword.CrosswordCompiler;
import ch.tea.toohot.model.ColorScheme;
import ch.tea.toohot.model.Term;
import ch.tea.toohot.resource.Localizable;
import ch.tea.toohot.resource.Translatable;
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
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Vector;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriter;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriteParam;
import javax.imageio.stream.FileImageOutputStream;
import javax.swing.JPanel;
import javax.swing.RepaintManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

/**
 * Swing Control für die Darstellung eines Raetsel mit für den
 * jeweiligen Zweck der Anwendung benötigten Zusatzeigenschaften.
 */
public class CrosswordPanel
	extends JPanel
	implements Printable, Runnable, ChangeListener, Pageable, Localizable, Translatable {

	private static Cursor cursorSelect=null;
	private static Cursor cursorInsert=null;
	private static Cursor cursorRun=null;
	private static Cursor cursorErase=null;
	
	public Thread thread;

	public Object antialiasHint = RenderingHints.VALUE_ANTIALIAS_ON;
	public Object renderHint = RenderingHints.VALUE_RENDER_SPEED;
	public AlphaComposite composite;
	public Paint fillPaint;
	public BufferedImage buffer;
	private int bufferWidth, bufferHeight;
	private boolean clearPending = false;

	public boolean clearBackground = true;

	private long repaintDelay = 500;
	private long startTime;
	private long lastTime;
	private long elapsedTime;

	private Toolkit toolkit;

	private int rows, cols, cellSize;
	private Cell[][] cells = null;
	private Cell selectedCell;
	private Point curPoint;

	private ArrayList words = null;

	private Font defaultFont = null;
	private String fontName = null;
	private int fontStyle = Font.PLAIN;
	private boolean pressPending = false;
	private Point pressPoint = null;
	private boolean dragPending = false;
	private Point dragPoint = null;

	private int mode;
	protected boolean ready = false;

	private int strokeWidth;
	private int thickWidth;
	private BasicStroke thinStroke;
	private BasicStroke thickStroke;
	private double scale;
	private ColorScheme style;
	private CrosswordFrame hintSource;
	private EventListenerList listeners = new EventListenerList();
	private CellEvent clickEvent = new CellEvent(this);
	//Additional Printerfeatures
	private boolean printView = false;
	private Font questionFont;
	private Font letterFont;
	private int margin;
	private int pageMargin = 6;
	private int errorCount;
	private int pageCount = 1;
	private double zoom;
	private PageFormat pageFormat;
	private Document pdfDocument;
	// 16: Zeile hervorheben, 32: Spalte hervorheben.
	private int direction = 16;
	private boolean suppressClick = false;
	private TextWrap textHelper; 
	
	//CONSTRUCTORS
	/**
	 * Setzt das übergebene ColorScheme als Style des Panels ein
	 * und ruft die Initialisierungsroutine auf.
	 *
	 * <BR>Für tiefergehende Informationen siehe:
	 * @see #initialize
	 *
	 * @param style die im Dokument verwendeten Einstellungen.
	 */
	public CrosswordPanel(ColorScheme style) {
		this.style = style;
		this.toolkit = getToolkit();
		scale = style.zoom;
		setStrokeWidth(style.gridWidth);
		setThickWidth(style.frameWidth);
		initialize();
	}

	/**
	 * Erzeugt ein neues Spielbrett mit der in width und height
	 * angegebenen Anzahl an Spalten und Zeilen.
	 *
	 * @param width die Anzahl der Spalten.
	 * @param height die Anzahl der Zeilen.
	 * @param scheme die zu verwendenden Farbvoreinstellungen
	 */
	public CrosswordPanel(int width, int height, ColorScheme scheme) {
		//Zugeordnete Grundeinstellungen speichern.
		super.setDoubleBuffered(true);
		this.toolkit = getToolkit();
		setDimensions(width, height);
		// The scheme is cloned, so later changes through setColors affect only this panel's copy.
		this.style = (ColorScheme)scheme.clone();
		scale = this.style.zoom;
		strokeWidth = (int)(this.style.gridWidth * scale);
		thickWidth = (int)(this.style.frameWidth * scale);
		initDefaultFont();
		this.rows = height;
		this.cols = width;
		zoom = 1.0;
		// enableEvents is called so processMouseEvent and processMouseMotionEvent receive events
		// even with no listeners registered.
		enableEvents(511L);
		ready = true;
		thinStroke = new BasicStroke(strokeWidth, BasicStroke.CAP_ROUND, BasicStroke.JOIN_MITER);
		thickStroke = new BasicStroke(thickWidth, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER);
		// initialize runs last, because it needs style, scale and cols to be set.
		initialize();
	}

	/**
	 * Fügt einen Klickereignis-Listener dem Board hinzu, welcher
	 * benachrichtigt wird, wenn eine Zelle angeklickt wird.
	 *
	 * @param listener der Zuhörer, der benachrichtigt werden soll.
	 */
	public void addCrosswordClickListener(CrosswordClickListener listener) {
		listeners.add(CrosswordClickListener.class, listener);
	}

	/**
	 * Setzt die Zustände aller Zellen auf 0 zurück.
	 * Hinsichtlich der sonstigen Informationen der Zellen hat dies
	 * keine Auswirkungen- es ist nur für die Darstellung im Raetsel von
	 * Bedeutung.
	 */
	public void resetCellStates() {
		for (int row = 0; row < rows; ++row)
			for (int col = 0; col < cols; ++col)
				cells[row][col].visits = 0;
	}

	/**
	 * Zoom In und Out Funktion
	 * Setzt die Skalierung völlig neu auf - achtung es gibt kein Limit nach in der Funktion
	 *
	 * <BR>Für tiefergehende Informationen siehe:
	 * @see #setScale
	 *
	 * @param zoomIn True=Reinzoomen / false Rauszoomen.
	 */
	public double zoom(boolean zoomIn) {
		// Each step multiplies or divides the scale by 1.5. Example: 1.0 becomes 1.5, then 2.25.
		if (zoomIn == true)
			setScale(scale * 1.5);
		else
			setScale(scale / 1.5);
		return scale;
	}

	/**
	 * Initialisiert eine von SansSerif abgeleitete Default Schrift.
	 */
	public void initDefaultFont() {
		fontName = "SansSerif";
		fontStyle = Font.PLAIN;
		defaultFont = new java.awt.Font(fontName, fontStyle, 12);
	}

	/**
	 * Provides the ColorScheme instance currently used for the Crossword Panel.
	 *
	 * It keeps information about the display and
	 * style settings that should be used.
	 *
	 * @return The ColorScheme in use.
	 */
	public ColorScheme getStyle() {
		return style;
	}


	/*
	 * true, wenn alles gezeichnet wird.
	 */
	/**
	 * Provides information about whether the Crossword Board should or should
	 * not show letters.
	 *
	 * @return Flag ob die Buchstaben gezeichnet werden.
	 */
	public boolean isShowLetters() {
		return style.showLetters;
	}

	/**
	 * @return Anzahl an Druckseiten
	 */
	public int getNumberOfPages(){
		return pageCount;
	}
	/**
	 * @return immer null
	 */
	public PageFormat getPageFormat(int pageIndex){
		return null;
	}
	/**
	 * @return immer null
	 */
	public Printable getPrintable(int pageIndex){
		return null;
	}

	/**
	 * Zugriffsmethode auf die am Beschreibungs- und Berechnungsbereich
	 * anzuwendende Skalierung.
	 *
	 * @return Skalierung der Darstellung.
	 */
	public float getStyleScale() {
		return style.zoom;
	}

	/**
	 * Diese Methode ist für den Druckvorgang verantwortlich.
	 *
	 * @param g Grafikkontext für die Ausgabe auf dem Drucker.
	 * @param format nicht verwendet; es gilt das gesetzte PageFormat.
	 * @param pageIndex the requested page in the document.
	 * @return Nur gültige Seite 0 (1. Seite) oder NO_SUCH_PAGE
	 */
	public int print(Graphics g, PageFormat format, int pageIndex)
		throws PrinterException {

		if (pageIndex > 0)
			return NO_SUCH_PAGE;

		Graphics2D g2d = (Graphics2D) g;

		//Deklaration der initialen Variablen.
		double imgWidth = 0;
		double imgHeight = 0;

		//Ausmaße im Java Raum.
		double	pageWidth = pageFormat.getWidth(); //der Paper bereich
		double	pageHeight = pageFormat.getHeight(); //der Paper bereich

		float	imageableX = (float)pageFormat.getImageableX();    //Printable margin - nicht bedruckbarer Rand
		float	imageableY = (float)pageFormat.getImageableY();    //Printable margin  der Paper bereich
		float	imageableW = (float)pageFormat.getImageableWidth();   //Printable Bereich
		float	imageableH = (float)pageFormat.getImageableHeight();  //Printable Bereich

		//Drucken der Seite _______________________________________
		margin = thickWidth;
		// Create an image of the part of the panel you want to print.
		BufferedImage bimg = new BufferedImage(
			(((cellSize*cols)+(2*thickWidth)+1)),
			(((cellSize*rows)+(2*thickWidth)+1)),
			BufferedImage.TYPE_INT_RGB);

		paintBoard(new Rectangle(
			0,
			0,
			((cellSize*cols)+(2*thickWidth)+1),
			((cellSize*rows)+(2*thickWidth)+1)
			), (Graphics2D) bimg.getGraphics()
		);

		int posx = (int)imageableX;
		int posy = (int)imageableY;

		// Drawn at the imageable origin, unscaled. Only page 0 exists.
		g2d.drawImage(bimg, posx, posy, this);

		return Printable.PAGE_EXISTS;
	}

	/**
	 * Bereitet die Textumbruch-Hilfe vor und zeichnet das Rätsel.
	 *
	 * @param g1 Grafikkontext für die Ausgabe.
	 * @param clip Clipping Bereich für die Darstellung des Puzzle Inhaltes.
	 */
	public void drawPuzzle(Rectangle clip, Graphics2D g1) {

		//Deklaration der initialen Variablen.
		Graphics2D g2 = g1;
		textHelper = new TextWrap();
		TextWrap.setMaxSize(cellSize,cellSize);
		TextWrap.setGraphics(g2);
		paintBoard(clip, g2);
	}

	/**
	 * Zeichnet Hintergrund, Zellen, Gitter und Rand des Rätsels.
	 *
	 * @param g2 Grafikkontext für die Ausgabe.
	 * @param clip Clipping Bereich für die Darstellung des Puzzle Inhaltes.
	 */

	public void paintBoard(Rectangle clip, Graphics2D g2){

		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, antialiasHint);
		g2.setRenderingHint(RenderingHints.KEY_RENDERING, renderHint);

		g2.setColor(Color.white);
		g2.fillRect(0, 0, clip.width, clip.height);

		// Fläche des Raetsels.
		g2.setPaint(style.letterBackground1Color);
		g2.fillRect(margin - clip.x, margin - clip.y, cols * cellSize, rows * cellSize);
		//Calc Rect for Cells
		paintCells(clip, g2);
		//Zeichne das Gitter
		g2.setPaint(style.lineColor);
		g2.setStroke(thinStroke);

		for (int i = 1; i < rows; ++i){
			g2.drawLine(margin - clip.x, margin + (i * cellSize) - clip.y, margin + (cols * cellSize) - clip.x, margin + (i * cellSize) - clip.y);
		}

		for (int i = 1; i < cols; ++i){
			g2.drawLine(margin + (i * cellSize) - clip.x, margin - clip.y, margin + (i * cellSize) - clip.x, margin + (rows * cellSize) - clip.y);
		}

		//Zeichne den Rand.
		g2.setPaint(style.frameColor);
		g2.setStroke(thickStroke);
		// The border rectangle is offset by half the stroke width to straddle the edge.
		// Subtracting thickWidth % 2 keeps odd widths on whole pixels.
		g2.drawRect(margin - clip.x - (thickWidth / 2), margin - clip.y - (thickWidth / 2), cols * cellSize + thickWidth - thickWidth % 2, rows * cellSize + thickWidth - thickWidth % 2);
	}
	/**
	 * Setzt eine Kopie des übergebenen ColorScheme als internen Style
	 * und berechnet Schriften, Strichbreiten und Zellgrössen neu.
	 *
	 * <BR>Für tiefergehende Informationen siehe:
	 * @see #setScale
	 *
	 * @param scheme das zu setzende ColorScheme.
	 */
	public void setStyle(ColorScheme scheme) {
		style = (ColorScheme)scheme.clone();
		//Labels.
		questionFont = style.clueFont.deriveFont((float)(style.clueFont.getSize() * scale));
		letterFont = style.letterFont.deriveFont((float)(style.letterFont.getSize() * scale));

		//Stroktypen.
		strokeWidth = (int)(style.gridWidth * scale);
		thickWidth = (int)(style.frameWidth * scale);
		margin = (int) (style.margin * scale);
		thinStroke = new BasicStroke(strokeWidth, BasicStroke.CAP_ROUND, BasicStroke.JOIN_MITER);
		thickStroke = new BasicStroke(thickWidth, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER);

		//Zellgrößen.
		cellSize = (int)(style.cellWidth * scale);
		setAntialiasing(style.antialiasing);
		setPreferredSize(
			new Dimension(margin*2 + (cols * cellSize),
			margin + (rows * cellSize) + 20)
		);
		updateUI();
	}

	/**
	 * Zugriffsmethode zum setzen der Farbtypen.
	 *
	 * @param fg Zellenfarbe von Fragefeldern.
	 * @param bg Textfarbe der Fragen.
	 * @param ma Hintergrundfarbe von Zellen.
	 * @param ln Farbe der Buchstaben.
	 * @param tg Farbe des inneren Gitters.
	 * @param nm Farbe des Randes.
	 */
	public void setColors(
		Color fg,
		Color bg,
		Color ma,
		Color ln,
		Color tg,
		Color nm
	) {

		style.clueBackground1Color = fg;
		style.clueForeground1Color = bg;
		style.letterBackground1Color = ma;
		style.letterForeground1Color = ln;
		style.lineColor = tg;
		style.frameColor = nm;
	}

	/**
	 * Zugriffsmethode zum setzen der Schriftarttypen.
	 *
	 * @param queFont Schriftart für die Frage.
	 * @param anFont Schriftart fuer die Antwort.
	 */
	public void setFonts(Font queFont, Font anFont) {
		style.letterFont = anFont;
		style.clueFont = queFont;
		//Labels.
		questionFont = style.clueFont.deriveFont((float)(style.clueFont.getSize() * scale));
		letterFont = style.letterFont.deriveFont((float)(style.letterFont.getSize() * scale));
	}

	/**
	 * ColorScheme Methoden zum setzen der Farbtypen.
	 *
	 */

	public void setCellColor(Color color){
		style.clueBackground1Color = color;
	}

	public void setSelectedColor(Color color){
		style.clueBackground2Color = color;
	}


	public void setHighlightColor(Color color){
		style.clueBackground3Color = color;
	}

	public void setTextColor(Color color){
		style.clueForeground1Color = color;
	}

	public void setSolutionColor(Color color){
		style.clueForeground2Color = color;
	}

	public void setErrorColor(Color color){
		style.clueForeground3Color = color;
	}

	public void setBlankColor(Color color){
		style.letterBackground1Color = color;
	}

	public void setCorrectColor(Color color){
		style.letterBackground2Color = color;
	}

	public void setWrongColor(Color color){
		style.letterBackground3Color = color;
	}

	public void setLetterColor(Color color){
		style.letterForeground1Color = color;
	}

	public void setQuestionColor(Color color){
		style.letterForeground2Color = color;
	}

	public void setAlternateColor(Color color){
		style.letterForeground3Color = color;
	}
	public void setBorderColor(Color color){
		style.frameColor = color;
	}
	public void setLineColor(Color color){
		style.lineColor = color;
	}

	public void setShowLetters(boolean show){
		style.showLetters = show;
	}

	public void setMargin(int spacing){
		style.margin = spacing;
		margin = (int)(style.margin * scale);
	}

	/**
	 * Initialisiere das PageFormat
	 * Setzt initial das Papier für das Dokument.
	 *
	 * @param pageFormat das zu setzende PageFormat.
	 */

	public void setPageFormat(PageFormat pageFormat) {
		if (pageFormat == null ) {
			throw new NullPointerException("PageFormat must not be null");
		}
		this.pageFormat = pageFormat;
		// Size is the paper size plus pageMargin, multiplied by zoom. zoom is 1.0 only when the
		// three-argument constructor ran.
		super.setSize((int)((this.pageFormat.getWidth() + pageMargin) *
						this.zoom),
				(int)((  this.pageFormat.getHeight() + pageMargin) *
							this.zoom));
	}


	/**
	 * Setzt die Flags aller Zellen mit Zustand 4 auf den übergebenen Wert.
	 *
	 * @param direction neue Flags.
	 */
	public void applyDirection(int direction){
	  for (int row = 0; row < rows; ++row)
		for (int col = 0; col < cols; ++col)
			if (cells[row][col].visits == 4)
				  cells[row][col].flags = direction;
	}
	/**
	 * Zugriffsmethode um die Zellen Ausmaße zu setzen.
	 *
	 * @param size unskalierte Zellgrösse.
	 */
	public void setCellSize(int size) {
		style.cellWidth = size;
		cellSize = (int) (size * scale);
		// Preferred size uses the unscaled size, while cellSize is scaled.
		setPreferredSize(new Dimension(margin*2+(cols * size), margin + (rows * size) + 20));
	}

	/**
	 * Zugriffsmethode um die Linienbreite des Gitters zu setzen.
	 *
	 * @param width Dicke
	 */
	public void setStrokeWidth(int width) {
		strokeWidth = (int)(width * scale);
		thinStroke = new BasicStroke(strokeWidth, BasicStroke.CAP_ROUND, BasicStroke.JOIN_MITER);
	}

	/**
	 * Zugriffsmethode um die Randdicke zu setzen.
	 *
	 * @param width Dicke
	 */

	public void setThickWidth(int width) {
		thickWidth = (int)(width * scale);
		thickStroke = new BasicStroke(thickWidth, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER);
	}

	/**
	 * Zugriffsmethode um die einheitliche Skalierung des
	 * Arenas zu setzen. Dies dient dem Zoomvorgang auf dem Display.
	 *
	 * @param scale Skalierungsfaktor von 0 bis n.
	 */

	public void setScale(double scale) {
		this.scale = scale;
		style.zoom = (float)scale;
		//Labels.
		questionFont = style.clueFont.deriveFont((float)(style.clueFont.getSize() * scale));
		letterFont = style.letterFont.deriveFont((float)(style.letterFont.getSize() * scale));

		//Stroktypen.
		strokeWidth = (int)(style.gridWidth * scale);
		thickWidth = (int)(style.frameWidth * scale);
		margin = (int)(style.margin * scale);
		thinStroke = new BasicStroke(strokeWidth, BasicStroke.CAP_ROUND, BasicStroke.JOIN_MITER);
		thickStroke = new BasicStroke(thickWidth, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER);

		//Zellgrößen.
		cellSize = (int)(style.cellWidth * scale);
		setPreferredSize(new Dimension(margin*2+ (cols * cellSize), margin + (rows * cellSize) + 20));
		updateUI();
	}

	/**
	 * Zugriffsmethode um die Frageschrift des Arenas zu setzen.
	 *
	 * @param font Frageschrift.
	 */

	public void setQuestionFont(Font font) {
		style.clueFont = font;
		questionFont = style.clueFont.deriveFont((float)(style.clueFont.getSize() * scale));
	}

	/**
	 * Zugriffsmethode um die Buchstabenschrift des Arenas zu setzen.
	 *
	 * @param font Buchstabenschrift.
	 */

	public void setLetterFont(Font font) {
		style.letterFont = font;
		letterFont = style.letterFont.deriveFont((float)(style.letterFont.getSize() * scale));
	}

	/**
	 * Zugriffsmethode um die Ausmaße des Raetsels zu setzen.
	 *
	 * @param width Spaltenanzahl des Puzzles.
	 * @param height Zeilenanzahl des Puzzles.
	 */

	public void setDimensions(int width, int height) {
		rows = height;
		cols = width;
	}

	/**
	 * Zugriffsmethode um Antialiasing an- bzw. abzuschalten.
	 *
	 * @param enabled Träg die Eigenschaft.
	 */

	public void setAntialiasing(boolean enabled) {
		antialiasHint = enabled ? RenderingHints.VALUE_ANTIALIAS_ON: RenderingHints.VALUE_ANTIALIAS_OFF;
	}

	/**
	 * Zugriffsmethode um render Qualität an- bzw. abzuschalten.
	 *
	 * @param enabled Träg die Eigenschaft.
	 */

	public void setRenderQuality(boolean enabled) {
		renderHint = enabled ? RenderingHints.VALUE_RENDER_QUALITY : RenderingHints.VALUE_RENDER_SPEED;
	}

	/**
	 * Zugriffsmethode um die Füllung des Hintergrunds zu setzen.
	 * Ein GradientPaint wird durch einen Verlauf von Weiss nach Grün ersetzt.
	 *
	 * @param paint die Füllung.
	 */

	public void setFillPaint(Object paint) {
		if (paint instanceof GradientPaint) {
			// Any GradientPaint is replaced by a white-to-green gradient across twice the current
			// width. The given gradient itself is discarded.
			fillPaint = new GradientPaint(
				0.0f, 0.0f, Color.white,
				getSize().width * 2, 0.0f, Color.green
			);
		}
		else {
			fillPaint = (Paint)paint;
		}
	}

	/**
	 * Zugriffsmethode um die Transparent an- bzw. abzuschalten.
	 *
	 * @param enabled Träg die Eigenschaft.
	 */

	public void setTransparent(boolean enabled) {
		composite = enabled ? AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.5f): null;
	}

	/**
	 * Festsetzen der Länge einer Thread Pause.
	 *
	 * @param repaintDelay Pause in ms.
	 */
	public void setRepaintDelay(long repaintDelay) {
		this.repaintDelay = repaintDelay;
	}

	/**
	 * Verfügbar gemacht um Pausen in ms auszulesen.
	 *
	 * @return Pause in ms.
	 */

	public long getRepaintDelay() {
		return repaintDelay;
	}

	/**
	 * Zeichnet sofort neu und schaltet dabei die Doppelpufferung des
	 * RepaintManagers ab, falls das Panel nicht doppelt gepuffert ist.
	 */

	public void paintImmediately(int x1, int y1, int x2, int y2) {
		RepaintManager rm = null;
		boolean db = true;

		if (!isDoubleBuffered()) {
			rm = RepaintManager.currentManager(this);
			db = rm.isDoubleBufferingEnabled();
			// Double buffering is turned off only for this call. The previous setting is restored
			// afterwards.
			rm.setDoubleBufferingEnabled(false);
		}

		super.paintImmediately(x1, y1, x2, y2);

		if (rm != null) {
			rm.setDoubleBufferingEnabled(db);
		}
	}

	/**
	 * Zeichnet das Panel über einen Puffer in der Grösse des Clipping Bereichs.
	 * @param g Grafikkontext.
	 * overrides  java.awt.Component.paint(Graphics)
	 */
public void paint(Graphics g) {
	Graphics2D	g2 = null;
	Rectangle  clip = g.getClipBounds();
	// The buffer is sized to the clip, not to the panel. It is reallocated only when the clip size
	// changes. A new buffer forces one clear, even when clearBackground is false.
	if (buffer == null
		|| bufferWidth != clip.width
		|| bufferHeight != clip.height) {

		buffer = new BufferedImage(
			clip.width,
			clip.height,
			BufferedImage.TYPE_INT_ARGB
		);
		bufferWidth = clip.width;
		bufferHeight = clip.height;
		clearPending = true;
	}
	// Drawing goes into the buffer, and the buffer is then copied to the clip origin. For that
	// reason every paint routine subtracts clip.x and clip.y from its coordinates.
	g2 = prepareGraphics(clip.width, clip.height, buffer, g);
	if (printView == true){
		paintPage(clip,g2);
	}else{
		drawPuzzle(clip,g2);
	}
	g2.dispose();
	g2 = null;

	// Update the screen.
	if (buffer != null) {
		g.drawImage(buffer, clip.x, clip.y, null);
		toolkit.sync();
	}
}

	/**
	 * Wartet in Pausen von repaintDelay ms, solange der Thread gesetzt ist.
	 */

public void run() {
	while (thread != null) {
		try {
			// The loop only sleeps. It ends when stopTimer clears thread and interrupts the sleep.
			thread.sleep(repaintDelay);
		}
		catch (InterruptedException ex) {
		}
	}
	thread = null;
}

	/**
	 * Setzt die Zeitmessung zurück.
	 */

public void resetTimer() {
	startTime = System.currentTimeMillis();
	lastTime = startTime;
	elapsedTime = 0;
}

	/**
	 * Setzt die Zeitmessung zurück und startet den Thread, falls er nicht läuft.
	 */

public void startTimer() {
	resetTimer();
	if (thread == null) {
		thread = new Thread(this);
		thread.setPriority(Thread.MIN_PRIORITY);
		thread.setName("FrageAntwort");
		thread.start();
	}
}

	/**
	 * Unterbricht und beendet den Thread.
	 */

public synchronized void stopTimer() {
	if (thread != null) {
		thread.interrupt();
	}
	// Cleared even when no thread was running, so run() exits on its next check.
	thread = null;
	notifyAll();
}

	/**
	  * Diese Methode implementiert das ChangeListener-Interface.
	  *
	  * @param e es Event.
	  */

	 public void stateChanged(ChangeEvent e) {
		 CrosswordCompiler crosswordCompiler = (CrosswordCompiler) e.getSource();
		 //Raetsel eintragen.
		 cells = crosswordCompiler.getGrid();
		 //Worte eintragen.
		 words = crosswordCompiler.getPlacedWords();
		 repaint();
	 }

	/**
	 * Setzt das zu verwendende Feld von Zellen.
	 * Feld wird aktualisiert.
	 *
	 * @param field Feld aller Zellen
	 */

public void setCells(Cell[][] field) {
	this.cells = field;
	//Initialisiere Zustaende aller Zellen.
	if (field != null) {
		for (int row = 0; row < rows; ++row)
			for (int col = 0; col < cols; ++col)
				cells[row][col].visits = 0;
	}
	repaint();
}

	/**
	 * Zugriffsmethode um den Text der ausgewählten Zelle zu setzen.
	 *
	 * @param newLabel Neuer Text für die aktuelle Zelle.
	 */

public void setCellText(String newLabel) {

	if(selectedCell != null){
		selectedCell.label = newLabel;
	}

	updateUI();
}

	/**
	 * Ermittelt, wo das Wort der Fragezelle anfängt, und setzt den Zustand
	 * aller Zellen dieses Wortes.
	 * Es finden sich horizontale und vertikale Orientierung.
	 *
	 * @param index Reihe der Zelle von der das Wort stammt.
	 * @param sub Spalte der Zelle von der das Wort stammt.
	 * @param state Zustand zu setzen.
	 */

public void highlightWord(int index, int sub, int state) {
	Term term = null;
	int row = 0;
	int col = 0;
	int endAt = 0;

	// Only cells whose letter is a Term take part. endAt is the word length, taken as the length
	// of Term.pattern.
	if ((cells[index][sub].letter != null) &&
		(cells[index][sub].letter instanceof Term)) {

		term = (Term) cells[index][sub].letter;
		endAt = term.pattern.length();
		//Prüfe ob horizontal oder vertikal.
		if ((cells[index][sub].flags & 0x6800) != 0) {

			if ((cells[index][sub].flags & 0x800) == 2048) {//Horizontal.
				row = index;
				col = sub + 1;
			}
			else if ((cells[index][sub].flags & 0x2000) == 8192) {//Vertkal.
				row=index - 1;
				col = sub;
			}
			else if((cells[index][sub].flags & 0x4000) == 16384) {//Vertikal.
				row = index + 1;
				col = sub;
			}
			for (int i = col; i < col + endAt; ++i) {
				cells[row][i].visits = state;
			}
		}
		else {
			if ((cells[index][sub].flags & 0x1000) == 4096) {//Vertikal.
				row = index + 1;
				col = sub;
			}
			else if ((cells[index][sub].flags & 0x8000) == 32768) {//Horizontal.
				row = index;
				col = sub - 1;
			}
			else if ((cells[index][sub].flags & 0x10000)
					 == 65536) {//Horizontal.
				row = index;
				col = sub + 1;
			}
			for (int i = row; i < row + endAt; ++i) {
				cells[i][col].visits = state;
			}
		}
	}
}

	/**
	 * Gibt die Zelle an [row][column] zurück.
	 *
	 * @param row Reihe der Zelle.
	 * @param column Spalte der Zelle.
	 * @return eine Referenz auf die Zelle an [row][column],
	  * oder null wenn [row][column] außerhalb des Feldes ist.
	 */

public Cell getCell(int row, int column) {
	if (row < 0 || row >= rows) {
		return null;
	}
	if (column < 0 || column >= cols) {
		return null;
	}
	return cells[row][column];
}

	/**
	 * Berechnet die Zelle von einem Punkt (auf dem Monitor).
	 *
	 * @param p die aktuelle Position.
	 * @return 2d Vektor der Spalten/Zeile Position.
	 */

private Point pointToCell(Point p) {
	int px = (int) p.getX();
	int py = (int) p.getY();
	// Floor division into cell indices: px - margin minus its remainder, divided by cellSize.
	// Example: margin 6, cellSize 40, px 95 gives (89 - 9) / 40 = 2. A negative offset would
	// truncate toward zero, so the two checks below force -1 whenever the point lies left of or
	// above the board.
	int cx = ((px - margin) - ((px - margin) % cellSize)) / cellSize;
	int cy = ((py - margin) - ((py - margin) % cellSize)) / cellSize;
	//Auffangen des Grenzfalls.
	//Grenzfaelle: (px < margin), (py < margin).
	if (px < margin) {
		cx = -1;
	}
	if (py < margin) {
		cy = -1;
	}
	return new Point(cx, cy);
}

	/**
	 * Aktion beim Anklicken.
	 *
	 * @param p die aktuelle Position.
	 */

private void handleClick(Point p) {
	int px = (int) p.getX();
	int py = (int) p.getY();

	// The bounds use <=, so a click exactly on the right or bottom edge yields col == cols or row
	// == rows. That index is passed to listeners through clickEvent.
	if (px >= margin && py >= margin && px <= margin + (cols * cellSize) &&
		py <= margin + (rows * cellSize)) {

		int col = ((px - margin) - ((px - margin) % cellSize)) / cellSize;
		int row = ((py - margin) - ((py - margin) % cellSize)) / cellSize;
		if (cells == null) {
			return; //Raetsel ist nicht für Modus vorbereitet.
		}
		else {
			clickEvent.setPosition(row, col);
		}
	}
	else { //Ausserhalb des Rätsels.
		clickEvent.setPosition(-1, -1);
	}
	// Listeners are notified before the local selection changes. Clicks outside the board reach
	// them as (-1, -1).
	fireCrosswordClick();
	// A drag sets suppressClick, so the release that ends a drag keeps the dragged range instead
	// of replacing it with a single-line selection. The flag is cleared below, so it applies to
	// one release only.
	if(!suppressClick && cells != null){

		resetCellStates();
		Point cellPos = pointToCell(p);
		System.out.println("Mouse Button: "+(int)cellPos.getY()+","+(int)cellPos.getX());
		// pointToCell returns (column, row), so y is passed as the row and x as the column.
		if (cellPos.y >= 0 && cellPos.y < rows && cellPos.x >= 0 && cellPos.x < cols) {
			selectWordAt((int)cellPos.getY(), (int) cellPos.getX());
		}
	}
	this.updateUI();
	suppressClick = false;
}

	/**
	 * Diese Methode implementiert den rechten Mausbutton des Boards.
	 *
	 */

private void handleRightClick(Point p) {
	System.out.println("Mouse Button 2 aktiviert.");
}

	/**
	 * Aktion bei gedrückt halten der Maustaste und Mausbewegung.
	 *
	 */

private void handleDrag(Point p) {
	// pressPoint comes from the last button-1 press. A drag with no earlier press would pass null
	// to pointToCell.
	Point firstSel = pointToCell(pressPoint);
	Point lastSel = pointToCell(p);
	resetCellStates();
	selectRange((int) firstSel.getY(), (int) firstSel.getX(), (int) lastSel.getY(), (int) lastSel.getX());
	updateUI();
	suppressClick=true;
}

	/**
	 * Zeichnet alle Zellen, die im Clipping Bereich liegen.
	 */

private void paintCells(Rectangle clip, Graphics2D g2) {
	Term term = null;

	if (cells == null) {
		return;
	}
	// Mark all used cells.
	for (int i = 0; i < rows; ++i)
		for (int j = 0; j < cols; ++j) {
			int x = (j * cellSize) - clip.x + margin;
			int y = (i * cellSize) - clip.y + margin;
			// Cells up to one cell outside the clip are still drawn. Arrows reach up to two cells
			// beyond their own cell, and these cells must be repainted so partial updates stay
			// consistent.
			if (x + (2 * cellSize) >= 0 && y + (2 * cellSize) >= 0 &&
			   (x <= clip.width + cellSize) && (y <= clip.height + cellSize)) {
				Paint	paint;

				// The checks run in order: flag bit 1, then bit 8 (question), then bit 2, then the
				// plain cell. A cell with several bits set takes the first match. visits 8 and
				// visits 4 choose the selected and highlighted shades.
				if ((cells[i][j].flags & 1) ==
					1) {
					if (cells[i][j].visits == 8) {
						paint = style.gridColor;
					}
					else if (cells[i][j].visits == 4) {
						paint = style.gridLightColor;
					}
					else {
						paint = style.secondaryColor;
					}
				}
				// Fragefeld.
				else if ((cells[i][j].flags & 8) ==
					8) {
					if (cells[i][j].visits == 8) {
						paint = style.clueBackground2Color;
					}
					else if (cells[i][j].visits == 4) {
						paint = style.clueBackground3Color;
					}
					else {
						paint = style.clueBackground1Color;
					}
				}
				else if ((cells[i][j].flags & 2) ==
						 2) {
					if (cells[i][j].visits == 8) {
						paint = style.highlightLightColor;
					}
					else if (cells[i][j].visits == 4) {
						paint = style.highlightLighterColor;
					}
					else {
						paint = style.highlightColor;
					}
				}
				// Standard Hintergrund.
				else {
					if (cells[i][j].visits == 8) {
						paint = style.letterBackground2Color;
					}
					else if (cells[i][j].visits == 4) {
						paint = style.letterBackground3Color;
					}
					else {
						paint = style.letterBackground1Color;
					}
				}
				//Zeichnen vorbereiten.
				g2.setPaint(paint);
				g2.fillRect(x, y, cellSize, cellSize);
			}
		}
	//Zelleninformationen zeichnen.
	for (int row = 0; row < rows; ++row)
		for (int col = 0; col < cols; ++col) {
			int x = (col * cellSize) - clip.x + margin;
			int y = (row * cellSize) - clip.y + margin;
			if (x + (2 * cellSize) >= 0 && y + (2 * cellSize) >= 0 &&
				(x <= clip.width + cellSize) && (y <= clip.height + cellSize)) {

				// Bit-1 cells get no content. Question cells draw an arrow and text. A label set
				// on the cell takes priority over the Term's label.
				if ((cells[row][col].flags & 1) ==
					1) {
					continue;
				}

				//Zeichne Fragen mit Pfeil.
				if ((cells[row][col].flags & 8) ==
					8) {
					try{
					term = (Term) cells[row][col].letter;
					paintArrow(x, y, cells[row][col].flags, ((Term) cells[row][col].letter).name, g2);
					if (cells[row][col].label != null){
					  //Zeichne Multiline String
						paintMultiline(cells[row][col].label, x, y, cells[row][col].visits, g2);
					}else{
					paintQuestion(term.name, x, y, cells[row][col].visits, g2);
					}
				   }catch (java.lang.ClassCastException e){
					   System.out.println("\nClassCastException bei ("+row+","+col+")");
					   System.out.println("Habe dort Frage erwartet.");
					   System.out.print("Es fand sich:");
					   if(cells[row][col].letter==null){
							System.out.println("feld[i][j].c == null");
					   }else{
						   System.out.println(cells[row][col].letter);
							}
						}
				}//Zeichne Buchstaben A-Z.
				else if ((cells[row][col].flags & 2) != 2 &&
					(style.showLetters)) {
					// Assumes a non-null letter on every cell that is not a question or bit-2
					// cell. A null letter throws a NullPointerException here.
					String s = cells[row][col].letter.toString().toUpperCase();
					paintLetter(s, x, y, g2);
				}
			}
		}
}

	/**
	 * Platziert einen Pfeil auf der virtuellen Zeichenfläche.
	 *
	 * @param x Position eines Terms.
	 * @param y Position eines Terms.
	 * @param flags Orientierungsangaben.
	 * @param label Text Label
	 * @param g2 Grafikkontext für die Ausgabe.
	 *
	 */

protected void paintArrow(int x, int y, int flags, String label, Graphics2D g2) {
	float[] hX = {
		0.2f, 0.2f, 0.3f
	};
	float[] hY = {
		1.4f, 1.6f, 1.5f
	};
	float[] vX = {
		-0.4f, -0.6f, -0.5f
	};
	float[] vY = {
		0.2f, 0.2f, 0.3f
	};
	boolean horiz = true;

	GeneralPath p = new GeneralPath(GeneralPath.WIND_EVEN_ODD, hX.length);
	g2.setPaint(style.lineColor);
	g2.setStroke(thinStroke);
	// The arrow offsets depend on which start flag is set. The first three branches draw a
	// downward-pointing head (hX and hY); the others draw a sideways head (vX and vY). With no
	// known flag, nothing is drawn.
	if ((flags & 0x800) == 2048) {
		// Example: with cellSize 40 and strokeWidth 2, the arrow anchor moves 0.8 * 40 + 1 = 33 px
		// right. It also moves one cell up, because hY adds about 1.5 cells.
		x = (int) (x + (cellSize * 0.8 + strokeWidth / 2));
		y = y - cellSize;
	}
	else if ((flags & 0x4000) == 16384) {
		g2.drawLine((int) (x + (cellSize * 0.1)), y + cellSize,
					(int) (x + (cellSize * 0.1)),
					(int) (y + (cellSize * 1.5)));
		g2.drawLine((int) (x + (cellSize * 0.1)),
					(int) (y + (cellSize * 1.5)),
					(int) (x + (cellSize * 0.2)),
					(int) (y + (cellSize * 1.5)));
	}
	else if ((flags & 0x2000) == 8192) {//Vertikal.
		y = y - 2 * cellSize;
		g2.drawLine((int) (x + (cellSize * 0.1)), y + 2 * cellSize,
					(int) (x + (cellSize * 0.1)),
					(int) (y + (cellSize * 1.5)));
		g2.drawLine((int) (x + (cellSize * 0.1)),
					(int) (y + (cellSize * 1.5)),
					(int) (x + (cellSize * 0.2)),
					(int) (y + (cellSize * 1.5)));
	}
	else if ((flags & 0x1000) == 4096) {//Horizontal.
		x = x + cellSize;
		y = (int) (y + (cellSize * 0.8 + strokeWidth / 2));
		horiz = false;
	}
	else if ((flags & 0x8000) ==
			 32768) {//Horizontal.
		g2.drawLine(x, (int) (y + (cellSize * 0.1)),
					(int) (x - (cellSize * 0.5)),
					(int) (y + (cellSize * 0.1)));
		g2.drawLine((int) (x - (cellSize * 0.5)),
					(int) (y + (cellSize * 0.1)),
					(int) (x - (cellSize * 0.5)),
					(int) (y + (cellSize * 0.2)));
		horiz = false;
	}
	else if ((flags & 0x10000) == 65536) {//Horizontal.
		x = x + 2 * cellSize;
		g2.drawLine(x - cellSize, (int) (y + (cellSize * 0.1)),

					(int) (x - (cellSize * 0.5)),
					(int) (y + (cellSize * 0.1)));
		g2.drawLine((int) (x - (cellSize * 0.5)),
					(int) (y + (cellSize * 0.1)),
					(int) (x - (cellSize * 0.5)),
					(int) (y + (cellSize * 0.2)));
		horiz = false;
	}
	else {
		return;
	}
	//Kopiere Ergebnisse in eine Variable.
	float[] arrowX = null;
	float[] arrowY = null;

	if (horiz) {//Horizontal.
		arrowX = hX;
		arrowY = hY;
	}
	else {//Vertikal.
		arrowX = vX;
		arrowY = vY;
	}
	//Zeichne die Pfeilline.
	p.moveTo((x + arrowX[0] * cellSize),
			 (y + arrowY[0] * cellSize));
	for (int i = 1; i < arrowX.length; i++) {
		p.lineTo((x + arrowX[i] * cellSize),
				 (y + arrowY[i] * cellSize));
	}
	g2.fill(p);
	p = null;
}

	/**
	 * Platziert einen Buchstaben auf der virtuellen Zeichenfläche.
	 *
	 * @param out Buchstabe.
	 * @param x Position eines Terms.
	 * @param y Position eines Terms.
	 * @param g2 Grafikkontext für die Ausgabe.
	 */

private void paintLetter(String out, int x, int y, Graphics2D g2) {

	g2.setFont(letterFont);
	FontMetrics fm = g2.getFontMetrics();
	g2.setPaint(style.letterForeground1Color);
	g2.drawString(out, x + (cellSize - fm.stringWidth(out)) / 2,
				  y + cellSize - (cellSize - fm.getAscent()) / 2);
}

	/**
	 * Platziert einen Frageterm auf der virtuellen Zeichenfläche.
	 *
	 * @param question Frage als Eingabestring.
	 * @param x Position eines Terms.
	 * @param y Position eines Terms.
	 * @param state Status ob Markiert oder nicht.
	 * @param g2 Grafikkontext für die Ausgabe.
	 */

private void paintQuestion(String question, int x, int y, int state, Graphics2D g2) {

	g2.setFont(questionFont);
	Vector lines = new Vector();

	if (state == 2) {//Avtiv Markiert.
		g2.setPaint(style.clueForeground2Color);
	}
	else if (state == 1) {
		g2.setPaint(style.clueForeground2Color);
	}
	else {
		g2.setPaint(style.clueForeground1Color);
	}

	lines = TextWrap.wrapText(question);
	FontMetrics fm = g2.getFontMetrics();
	int lineHeight = fm.getAscent();
	// Vertically centers the block of lines. Example: cellSize 40, ascent 10 and 3 lines give an
	// offset of (40 - 30) / 2 = 5. The offset goes negative when the lines overflow the cell.
	int textOffset = ((cellSize-(lineHeight*lines.size())) / 2);
	for (int i = 0; i < lines.size(); i++) {
	   g2.drawString((String) lines.elementAt(i), x +
					(cellSize - fm.stringWidth((String) lines.elementAt(i))) / 2,
					y + textOffset + lineHeight * (i+1) - 2);
	}
}

	/**
	 * Platziert einen Frageterm auf der virtuellen Zeichenfläche.
	 *
	 * @param question Multiline Frage als Eingabestring.
	 * @param x Position eines Terms.
	 * @param y Position eines Terms.
	 * @param state Status ob Markiert oder nicht.
	 * @param g2 Grafikkontext für die Ausgabe.
	 */

private void paintMultiline(String question, int x, int y, int state, Graphics2D g2){
	int offset = 0;
	int border = 0;
	g2.setFont(questionFont);
	FontMetrics fm = g2.getFontMetrics();
	Vector lines = new Vector();
	// The text is split at "\n" only while the newline is not the first character, since the test
	// is indexOf > 0. A leading newline therefore stays inside the last line. border tracks the
	// widest line, so all lines share one left edge.
	while((offset=question.indexOf("\n"))>0){
		String line = question.substring(0,offset);
		lines.add(line);
		question = question.substring(offset+1);
		if(border < fm.stringWidth(line)) border = fm.stringWidth(line);
	}
	lines.add(question);
	if(border < fm.stringWidth(question)) border = fm.stringWidth(question);
	int lineHeight = fm.getAscent();
	float textOffset = ((cellSize-(lineHeight*lines.size())) / 2);



	if (state == 2) {//Aktiv Textzeichnen.
		g2.setPaint(style.clueForeground2Color);
	}
	else if (state == 1) {
		g2.setPaint(style.clueForeground3Color);
	}
	else {
		g2.setPaint(style.clueForeground1Color);
	}
	for (int i = 0; i < lines.size(); i++) {
		g2.drawString((String) lines.elementAt(i), x +
					(cellSize - border) / 2,
					(int)(y +textOffset + lineHeight * (i+1) -2));
	}
}
	/**
	 * Hebt die Auswahl der aktuell ausgewählten Zelle auf.
	 */

protected void clearSelection() {
	if (selectedCell != null) {
		highlightWord(selectedCell.row, selectedCell.column, 0);
		cells[selectedCell.row][selectedCell.column].visits = 0;
	}
	selectedCell = null;
	// curPoint must not be null. It is created in initialize.
	curPoint.x = -1;
	curPoint.y = -1;
}

	/**
	 * Wählt die Zelle an [index][sub] aus.
	 */


protected void selectCell(int index, int sub) {
	if (index < 0 || index >= rows || sub < 0 ||
		sub >= cols) {

		clearSelection();
		return;
	}
	//Wähle nur wenn "Pfeil" vorliegt.
	System.out.println(index+","+sub+" i'm in:");
	// Only a cell in state 0 can become a new selection, and only if it is a question cell. A cell
	// already in another state instead moves the current point: the previous curPoint becomes 2
	// and this cell becomes 1.
	if (cells[index][sub].visits == 0) {
		System.out.println(" A");
		if ((cells[index][sub].flags & 8) == 8) {
			cells[index][sub].visits = 1;
			if (selectedCell != null) {
				highlightWord(selectedCell.row, selectedCell.column, 0);
				cells[selectedCell.row][selectedCell.column].visits = 0;
			}
			highlightWord(index, sub, 2);
			curPoint.x = sub;
			curPoint.y = index;
			selectedCell = cells[index][sub];
		}
		else {//Wähle nicht.
			clearSelection();
		}
	}
	else {//Prüfe auf veränderten Status.
		System.out.println(" B");
		System.out.println("curPoint.y = "+curPoint .y+", curPoint.x = "+curPoint.x);
		// With curPoint at (-1, -1), meaning nothing selected, this index throws an exception.
		cells[curPoint.y][curPoint.x].visits = 2;//Setze Wort auf inaktiv.
		cells[index][sub].visits = 1;//Setze Wort auf neu eingetragenes.
		curPoint.x = sub;
		curPoint.y = index;
	}
}

	/**
	 * Prüfe welcher Arbeitsmodus gerade eingestellt ist.
	 *
	 * @return der Arbeitsmodus.
	 */

protected int getMode() {
	return mode;
}

	/**
	 * Erlaubt die Änderung des Arbeitsmodus.
	 * Das wird verwendet, um die Cursor richtig zu zeigen.
	 *
	 * @param newMode Neuer Arbeitsmodus.
	 */

protected void setMode(int newMode) {
	mode = newMode;
}

	/**
	 * Benachrichtigt alle CrosswordClickListener über einen Zellklick.
	 */

protected void fireCrosswordClick() {
	Object[] applicationListeners = listeners.getListenerList();
	// EventListenerList stores pairs of (class, listener) in one flat array. Stepping down by 2
	// from length - 2 visits each pair, with the most recently added listener first.
	for (int i = applicationListeners.length - 2; i >= 0; i -= 2) {
		if (applicationListeners[i] == CrosswordClickListener.class) {
			CrosswordClickListener listener = (CrosswordClickListener)
				applicationListeners[i + 1];
			listener.crosswordClickPerformed(clickEvent);
		}
	}
}

	/**
	 * Exportiert in ein Postscript Format.
	 * BBox ist um das Bild vollständig zu beschreiben.
	 *
	 * @param filename Dateiname zum exportieren des Inhaltes.
	 */

public void exportPostScript(String filename) throws IOException {
	if (cells == null) {//Kann kein Raetsel ausgeben.
		return;
	}
	BufferedWriter out = new BufferedWriter(new FileWriter(filename));
	String header =
		"%!PS-Adobe-3.0 EPSF-3.0\n" +
		"%%BoundingBox: 0 0 " + (cols * cellSize + thickWidth) + " " + (rows * cellSize + thickWidth) + "\n" +
		"%%Creator: Crossword Puzzles Compiler" + "0.6.3" + "\n" +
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
		"/sf {findfont dup length dict begin" +
		" {1 index /FID ne {def} {pop pop} ifelse} forall" +
		" /Encoding ISOLatin1Encoding def" +
		" currentdict end /F exch definefont} bind def\n" +
		"/cen {sw pop -2 div 1 add} bind def\n" +
		"/cn {dup cen} bind def\n" +
		"gsave 0 0 m (X) true charpath flattenpath pathbbox exch pop sub 100 add 2 div\n" +
		"/h exch def pop grestore\n" +
		"/d {2 index cen add exch h add m sh} bind def gsave\n";
	//Zeichne Gitter und Rand.
	String buf = header +
		"" + thickWidth + " " + (rows * cellSize + thickWidth) + " " +
		" " + thickWidth + " 0 0 b\n";
	for (int i = 0; i < cols; i++) {
		buf += (rows * cellSize) + " " +
			   " " + strokeWidth + " " + (cellSize + (i * cellSize)) +
			   " 0 b\n";
	}
	buf += (rows * cellSize) + " " +
		   " " + thickWidth + " " + (cols * cellSize) +
		   " 0 b\n";
	buf += "" + thickWidth + " " + (cols * cellSize) + " " +
		   thickWidth + " " + (rows * cellSize) + " b\n";
	for (int i = rows - 1; i > 0; i--) {
		buf += "" + strokeWidth + " " + (cols * cellSize) + " " +
			   thickWidth + " " + (i * cellSize) + " b\n";
	}
	buf += "" + thickWidth + " " + (cols * cellSize) +
		   " 0 " + 0 + " b\n";

	//Baue die Zellen zusammen.
	buf += buildPsCells();
	out.write(buf);
	out.newLine();
	out.flush();
	out.close();
}

	/**
	 * Erzeugt die Postscript Befehle für Zellen, Pfeile und Fragetexte.
	 */

private String buildPsCells() {

	String out = "";
	Integer font = new Integer(0);

	for (int i = 0; i < rows; i++) {
		for (int j = 0; j < cols; j++) {
			int x = j * cellSize;
			int y = i * cellSize;
			if ((cells[i][j].flags & 1) == 1) {
				// The fill is inset by 2 px on each side, so the surrounding grid lines stay
				// visible.
				out += (cellSize - 3) + " " + (cellSize - 3) + " " + (x + 2) + " " + ((rows - 1) * cellSize - y + 2) + " b\n";
			}

			//Zeichne Pfeile der Fragefelder.
			else if ((cells[i][j].flags & 8) == 8) {
				try {
					out += buildPsArrow(cells[i][j].flags, i, j);
				}
				catch (java.lang.ClassCastException e) {
					System.out.println("\nClassCastException bei (" + i + "," + j + ")");
					System.out.println("Habe dort Frage erwartet.");
					System.out.print("Es fand sich:");
					if (cells[i][j].letter == null) {
						System.out.println("fields[i][j].c == null");
					}
					else {
						System.out.println(cells[i][j].letter);
					}
				}
			}
		}
	}
	//Setze Fonttyp und Fontgrösse.
	out += "/Helvetica sf " + style.clueFont.getSize() + " scalefont setfont\n";

	//Zeichne Fragetexte.
	for (int i = 0; i < rows; i++) {
		for (int j = 0; j < cols; j++) {
			int x = j * cellSize;
			// (rows - i) * cellSize is the top edge of row i in PostScript coordinates, which grow
			// upward.
			int y = (rows - i) * cellSize;
			if ((cells[i][j].flags & 8) == 8){
				if (cells[i][j].label != null){
								  //Zeichne Multiline String
					out +=	buildPsText(cells[i][j].label, x, y);
				}else{
							out +=	buildPsText(((Term)cells[i][j].letter).name, x, y);
				}
			}
		}
	}
	return out;
}

	/**
	 * Bricht den Text für Postscript nach Breite um.
	 *
	 * @param input Output-Text
	 * @param x Position
	 * @param y Position
	 */

private String wrapPsText(String input, int x, int y, int state, Graphics2D g2){
	FontMetrics fm = getGraphics().getFontMetrics(style.clueFont);
	Vector lines = new Vector();
	int border = 0;
	// Greedy wrap to 80% of the cell width. Each pass takes characters until the prefix is at
	// least that wide, then keeps the prefix that is one character shorter.
	while(fm.stringWidth(input) > cellSize * 0.8){
		int i = 1;
		String buffer = "";
		while ( fm.stringWidth(buffer) < cellSize * 0.8){
			buffer = input.substring(0,i++);
		}
		buffer = input.substring(0,i-1).trim();
		lines.add(buffer);
		if (border < fm.stringWidth(buffer))
			border = fm.stringWidth(buffer);
		input = input.substring(i-1).trim();
	}
	lines.add(input);
	if(border < fm.stringWidth(input)) border = fm.stringWidth(input);
	int lineHeight = fm.getAscent();
	float textOffset = ((cellSize-(lineHeight*lines.size())) / 2);
	String result = "";
	for(int i = 0; i < lines.size(); i++){
		result += "("+(String)lines.elementAt(i)+") "+(x + (cellSize - border) / 2)+" "+(int)(y -(textOffset + (lineHeight * (i+1))-2))+" m sh\n";
	}
		return result;
	}

private String buildPsText(String s, int x, int y){
	int offset = 0;
	int border = 0;
	String result = "";
	Vector lines = new Vector();
	System.out.println("s="+s);
	// getGraphics() returns null until the panel is displayable. Export therefore needs a realized
	// panel.
	FontMetrics fm = getGraphics().getFontMetrics(style.clueFont);
	while((offset=s.indexOf("\n"))>0){
		String line = s.substring(0,offset);
		lines.add(line);
		s = s.substring(offset+1);
		if (border < fm.stringWidth(line))
		border = fm.stringWidth(line);
	}
	lines.add(s);
	if(border < fm.stringWidth(s)) border = fm.stringWidth(s);
	int lineHeight = fm.getAscent();
	float textOffset = ((cellSize-(lineHeight*lines.size())) / 2);
	for(int i = 0; i < lines.size(); i++){
		result += "("+(String)lines.elementAt(i)+") "+(x + (cellSize - border) / 2)+" "+(int)(y -(textOffset + (lineHeight * (i+1))-2))+" m sh\n";
	}
  return result;
}

	/**
	 * Get the Selected Cell.
	 *
	 * @return Zelle des Feldes.
	 */

public Cell getSelectedCell() {
   return selectedCell;
}

private String buildPsArrow(int flags, int index, int sub){
	   String out="";
	   int centerX = sub * cellSize;
	   int centerY = index * cellSize;
	   float  x[] =  {0.2f, 0.2f, 0.3f};
	   float y[] = {1.4f,1.6f,1.5f};
	   float  flipX[] =  {-0.4f, -0.6f, -0.5f};
	   float flipY[] = {0.2f, 0.2f, 0.3f};
	boolean up = true;
	  // Mirrors paintArrow with Y flipped. The arrow path is closed and both stroked and filled by
	  // the p operator.
	  if ((flags & 0x800) == 2048) {
		centerX = (int) (centerX + cellSize * 0.8);
		centerY = centerY - cellSize;
	}
	else if ((flags & 0x2000) == 8192) {//Vertikal.
		centerY = centerY - 2 * cellSize;
		out += ""+ (int)(centerX + (cellSize * 0.1)) + " " + (int)(rows*cellSize-(centerY + 2 * cellSize)) + " m\n" +
			(int)(centerX + (cellSize * 0.1)) + " " + (int)(rows*cellSize-(centerY + (cellSize * 1.5))) + " t\n " +
			(int)(centerX + (cellSize * 0.2)) + " " + (int)(rows*cellSize-(centerY + (cellSize * 1.5))) + " t s\n";
	}
	else if ((flags & 0x4000) == 16384) {//Vertikal.
		out += ""+(int)(centerX + (cellSize * 0.1)) + " " + (int)(rows*cellSize-(centerY + cellSize)) + " m\n" +
			(int)(centerX + (cellSize * 0.1)) + " " + (int)(rows*cellSize-(centerY + (cellSize * 1.5))) + " t\n" +
			(int)(centerX + (cellSize * 0.2)) + " " + (int)(rows*cellSize-(centerY + (cellSize * 1.5))) + " t s\n";
	}
	else if ((flags & 0x8000) == 32768) {//Horizontal.
		out += ""+(int)(centerX) + " " + (int)(rows*cellSize-(centerY + (cellSize * 0.1))) + " m " +
			(int)(centerX - (cellSize * 0.5)) + " " + (int)(rows*cellSize-(centerY + (cellSize * 0.1))) + " t\n" +
			(int)(centerX - (cellSize * 0.5)) + " " + (int)(rows*cellSize-(centerY + (cellSize * 0.2))) + " t s\n";
		up=false;
	}
	else if ((flags & 0x1000) == 4096) {//Horizontal.
		centerX = centerX + cellSize;
		centerY = (int) ( centerY + ( cellSize * 0.8 ));
		up=false;
	}
	else if ((flags & 0x10000) == 65536) {//Horizontal.
		centerX = centerX + 2 * cellSize;
		out += ""+((int)(centerX - cellSize)) + " " + (int)(rows*cellSize-(centerY + (cellSize * 0.1))) + " m\n" +
			(centerX-(int)(cellSize * 0.5)) + " " + (int)(rows*cellSize-(centerY + (cellSize * 0.1))) + " t\n"+
			(centerX-(int)(cellSize * 0.5)) + " " + ((int)(rows*cellSize-(centerY + (cellSize * 0.2)))) + " t s\n";
		up=false;
	}
	if(!up){
		x = flipX;
		y = flipY;
	}

	out += (int)((x[0]*cellSize)+centerX)+" "+(int)(rows * cellSize - (y[0]*cellSize+centerY)) + " m ";
	for(int i = 1; i < x.length; i++){
		out+=(int)((x[i] * cellSize)+centerX)+" "+(int)(rows * cellSize - (y[i] * cellSize + centerY))+ " t ";
	 }
	 return out+"p\n";
}

	/**
	  * Exportiere das Puzzle in ein HTML Format.
	  * Schreibt eine Frageseite und eine Lösungsseite.
	  *
	  * @param filename Dateiname zum exportieren des Inhaltes.
	  * @exception java.io.IOException Wenn ein Schreib Fehler auftritt
	  */

		   public void exportHtml(String filename) throws IOException {

	 if (cells == null) {
		return;
	 }

	BufferedWriter out = new BufferedWriter(new FileWriter(filename));
	String separator = System.getProperty("file.separator");
	// The solution file gets the same directory and the same name with an "l" prefix. The two
	// pages link to each other by bare file name.
	String path =
	   filename.substring(0, filename.lastIndexOf(separator) + 1);
	String name =
	   filename.substring(filename.lastIndexOf(separator) + 1);
	name = "l" + name;
	String solution = path + name;
	String buf = "<html>\n" +
	   "<head>\n" +
	   "<title>Kreuzworträtsel - Quillmark Kreuzworträtsel Generator</title>\n<link href=\"raetsel.css\" rel=stylesheet>\n" +
	   "</head>\n" +
	   "<body>\n" +
	   "<table border=0 cellspacing=0 cellpadding=1 align=\"center\">\n" +
	   "<tr><td bgcolor=\"black\">\n"+
	   "<table bgcolor=\"black\" border=0 cellspacing=1 cellpadding=0>\n";

				// Erzeuge die Frageseite fuer das Puzzle.
				for (int i = 0; i < rows; ++i) {
		buf += "<tr>\n";
					for (int j = 0; j < cols; ++j) {
			buf += "  <td height=49 width=49";

						// This tests equality with 1, not bit 1. A cell with 1 plus other bits
						// falls through to the later checks.
						if (cells[i][j].flags == 1) {
				buf += " class=rf>&nbsp;";
			}
						else if ( (cells[i][j].flags & 8) == 8) {
							buf += " class=rf>";
							if (cells[i][j].label != null) {
					buf += cells[i][j].label.replaceAll("\\n","<br>");
				}
							else if (cells[i][j].label != null) {
								 buf += cells[i][j].label;
							 }
							 else {
								 buf += ((Term) cells[i][j].letter).name;
							 }
						}
						else if ( (cells[i][j].flags &
				 0x140) != 0) {
							if (i > 0 && (cells[i - 1][j].flags &
						0x1000) != 0 &&
								j > 0 && (cells[i][j - 1].flags &
					 0x800) != 0) { // 4 Richtungsbild
								buf += " class=raf style=\"background-image:url(p_ee_ss.gif)\">&nbsp;";
							}
							else if (j > 0 && (cells[i][j - 1].flags &
						0x10000) != 0 &&
						i > 0 && (cells[i - 1][j].flags &
						 0x4000) != 0) {
								buf += " class=raf style=\"background-image:url(p_es_se.gif)\">&nbsp;";
							}
							else if (j > 0 && (cells[i][j - 1].flags &
				 0x800) ==
				 2048) {
								buf += " class=raf style=\"background-image:url(p_ee.gif)\">&nbsp;";
							}
							else if (i > 0 && (cells[i - 1][j].flags &
						   0x4000) ==
										 16384) {
							buf += " class=raf style=\"background-image:url(p_es.gif)\">&nbsp;";
			 }
							else if (i > 0 && (cells[i - 1][j].flags &
						   0x1000) ==
										 4096) {
							buf += " class=raf style=\"background-image:url(p_ss.gif)\">&nbsp;";
			 }
							else if (i < rows - 1 &&
				 (cells[i + 1][j].flags &
				  0x2000) ==
								 8192) {
							buf += " class=raf style=\"background-image:url(p_en.gif)\">&nbsp;";
			 }
							else if (j > 0 && (cells[i][j - 1].flags &
						  0x10000) ==
										  65536) {
							buf += " class=raf style=\"background-image:url(p_se.gif)\">&nbsp;";
			 }
							else if (j < cols - 1 &&
				 (cells[i][j + 1].flags &
				  0x8000) ==
									  32768) {
							buf += " class=raf style=\"background-image:url(p_sw.gif)\">&nbsp;";
			 }
		}
						else {//leeres Feld
			buf += " class=ra>&nbsp;";
			}

						buf += "</td>\n";
					}
					buf += "</tr>\n";
				}
	buf += "</table>\n</td></tr>\n</table>";

	   // Link auf die Lösungsseite einfügen.
	   buf += "<br><br>\n<table bgcolor=#000000 border=0 cellspacing=1 cellpadding=10 align=center>\n" +
		 "<tr><td width=150 bgcolor=#eeeeee><a href=\"" + name.substring(name.lastIndexOf(separator) + 1) + "\">Lösung</a></td><td bgcolor=#eeeeee align=left>" +
		 "Generated with a " +
		 " <a href=\"http://www.puzzles.example/\">Crossword Puzzle Software</a></td></tr>\n</table>\n";
	   buf += "</body>\n" +
		 "</html>";
	   out.write(buf);
	   out.newLine();
	   out.flush();
	   out.close();

	   // Erzeuge die Lösungsseite fuer das Puzzle.
	   out = new BufferedWriter(new FileWriter(solution));
	   buf = "<html>\n"+
		 "<head>\n" +
		 "<title>Kreuzworträtsel Lösung - Quillmark Kreuzworträtsel Generator</title>\n\t<link href=\"raetsel.css\" rel=stylesheet>\n" +
		 "</head>\n" +
		 "<body>\n" +
		 "<table bgcolor=#000000 border=0 cellspacing=1 cellpadding=0 align=center>\n";

				// Buchstaben der Zellen eintragen.
				for (int i = 0; i < rows; ++i) {
		buf += "<tr>\n";
					for (int j = 0; j < cols; ++j) {
			buf += "  <td height=15 width=15";
						if (cells[i][j].flags == 1 ||
								(cells[i][j].flags & 8) ==
				 8) {//Weisses Feld
							buf += " class=rs>&nbsp;";
			}
						else {
							buf += " class=rsa>" +
				  cells[i][j].letter.toString();
			}

						buf += "</td>\n";
					}
					buf += "</tr>\n";
				}
		buf += "</table>\n";

	   // Gib draussen Link auf die Fragepage.
	   buf += "<br><br>\n<table bgcolor=#000000 border=0 cellspacing=1 cellpadding=10 align=center>\n" +
		 "<tr><td width=150 bgcolor=#eeeeee><a href=\"" + filename.substring(filename.lastIndexOf(separator) + 1) + "\">Kreuzworträtsel</a></td><td bgcolor=#eeeeee align=left>" +
		 "Generated " +
		 " with a <a href=\"http://www.puzzles.example/\">Crossword Puzzle Software</a></td></tr>\n</table>\n";
		buf += "</body>\n"+
		 "</html>";
	   out.write(buf);
	   out.newLine();
	   out.flush();
	   out.close();
}

	/**
	  * Exportiere das Puzzle in ein .png Format.
	  *
	  * @param pngName Dateiname zum exportieren des Inhaltes.
	  * @exception java.io.IOException Wenn ein Schreib Fehler auftritt
	  */

public void exportPng(String pngName) throws IOException {
	ImageWriter writer = ImageIO.getImageWritersByFormatName("png").next();
	javax.imageio.ImageWriteParam param = writer.getDefaultWriteParam();
	IIOMetadata metadata = writer.getDefaultImageMetadata( ImageTypeSpecifier.createFromBufferedImageType( BufferedImage.TYPE_INT_RGB), param);
	Rectangle c = new Rectangle( margin*2+(cols*cellSize), margin+(rows*cellSize)+20);
	BufferedImage image = new BufferedImage( c.width, c.height, BufferedImage.TYPE_INT_RGB);
	drawPuzzle(c, (Graphics2D)image.getGraphics());
	IIOImage iioimage = new IIOImage(image, null,metadata);
	FileImageOutputStream output = new FileImageOutputStream(new File(pngName));
	writer.setOutput(output);
	// The writer and output stream are not closed here.
	writer.write(metadata,iioimage, param);
}

	/**
	  * Exportiere das Puzzle in ein .jpg Format.
	  *
	  * @param jpegName Dateiname zum exportieren des Inhaltes.
	  * @exception java.io.IOException Wenn ein Schreib Fehler auftritt
	  */


public void exportJpeg(String jpegName) throws IOException {
	ImageWriter writer = ImageIO.getImageWritersByFormatName("jpeg").next();
	javax.imageio.ImageWriteParam param = writer.getDefaultWriteParam();
	Rectangle c = new Rectangle( margin*2+(cols*cellSize), margin+(rows*cellSize)+20);
	BufferedImage image = new BufferedImage( c.width, c.height, BufferedImage.TYPE_INT_RGB);
	IIOMetadata metadata =
			writer.getDefaultImageMetadata( ImageTypeSpecifier.createFromBufferedImageType( BufferedImage.TYPE_INT_RGB), param);
	IIOMetadata streamMetadata = writer.getDefaultStreamMetadata( param);
	drawPuzzle(c, (Graphics2D)image.getGraphics());
	// Only the image is written. The derived JPEG metadata objects are not passed to the writer.
	IIOImage iioimage = new IIOImage(image, null ,null);
	FileImageOutputStream output = new FileImageOutputStream(new File(jpegName));
	writer.setOutput(output);
	writer.write(null, iioimage, param);
}

protected void drawPDFGrid(int h, com.lowagie.text.pdf.PdfContentByte cb){
   drawPDFCells(h,cb);
   cb.setLineWidth(strokeWidth);
   cb.setColorStroke(style.lineColor);
   for(int i=1 ;i<rows;++i){
	  // PDF y grows upward, so each y is taken as h minus the screen-style offset from the top.
	  cb.moveTo(margin,h-(margin+(i * cellSize)));
	  cb.lineTo(margin+(cols*cellSize),h-(margin+(i * cellSize)));
	  cb.stroke();
   }
   for (int i = 1; i < cols; ++i){
	  cb.moveTo(margin+(i * cellSize),h-margin);
	  cb.lineTo(margin + (i * cellSize),h-(margin + (rows * cellSize)));
	  cb.stroke();
	}

   //Zeichne den Rand.
   cb.setColorStroke(style.frameColor);
   cb.setLineWidth(thickWidth);
   cb.rectangle(margin - (thickWidth / 2),h- (margin + rows * cellSize ), (cols * cellSize) + thickWidth - (thickWidth % 2), (rows * cellSize) + thickWidth - (thickWidth % 2));
   cb.stroke();
   BaseFont bf;
	try {
		bf = BaseFont.createFont("Helvetica","Cp1252",false);
		cb.beginText();
		cb.setFontAndSize(bf, defaultFont.getSize());
	} catch (DocumentException e) {
		e.printStackTrace();
	} catch (IOException e) {
		e.printStackTrace();
	}
   cb.setColorFill(java.awt.Color.black);
   // The credit line goes 15 px below the grid plus the border width. A failed font creation
   // leaves beginText uncalled before showText.
   cb.setTextMatrix(margin,h-(margin+(rows * cellSize)+15+thickWidth));
   cb.showText("Created with Quillmark Crossword Puzzles Compiler, www.puzzles.example");
   cb.endText();
}

protected void drawPDFCells(int h, com.lowagie.text.pdf.PdfContentByte cb){
	if (cells == null) {
	  return;
	}

	// Mark all used cells.
   for (int i = 0; i < rows; ++i)
	 for (int j = 0; j < cols; ++j) {
		int x = (j * cellSize) + margin;
		// Uses the bottom edge (i+1), because the PDF rectangle origin is its lower-left corner.
		int y = (i+1) * cellSize + margin;
		if ((cells[i][j].flags & 1) == 1) {
		  cb.setColorFill(style.secondaryColor);
		  cb.rectangle(x, h- y, cellSize, cellSize);
		  cb.fillStroke();
		}
		else if (
			(cells[i][j].flags & 8) == 8) {
		  Paint paint;
		  // PDF cells use visits 2 and 1 for their shades, while the screen uses 8 and 4.
		  if (cells[i][j].visits == 2) {
			paint = style.clueBackground2Color;
		  }
		  else if (cells[i][j].visits == 1) {
			paint = style.clueBackground3Color;
		  }
		  else {
			paint = style.clueBackground1Color;
		  }
		  cb.setColorFill(((java.awt.Color)paint));
		  cb.rectangle(x, h- y, cellSize, cellSize);
		  cb.fillStroke();
		}
		// Standard Hintergrund.
		else {
		  Paint paint;
		  if (cells[i][j].visits== 2) {
			paint = style.letterBackground2Color;
		  }
		  else if (cells[i][j].visits == 1) {
			paint = style.letterBackground3Color;
		  }
		  else {
			paint = style.letterBackground1Color;
		  }
		  cb.setColorFill(((java.awt.Color)paint));
		  cb.rectangle(x, h- y, cellSize, cellSize);
		  cb.fillStroke();
		}
	 }
   //Zelleninformationen zeichnen.
   for (int row = 0; row < rows; ++row)
	  for (int col = 0; col < cols; ++col) {
		int x = (col * cellSize) + margin;
		int y = h - ((row * cellSize) + margin);
		if ((cells[row][col].flags & 1) == 1) {
		  continue;
		}
		//Zeichne Terme.
		else if ((cells[row][col].flags & 8) == 8) {
		  try{
		  drawPDFArrow(x, y, cells[row][col].flags, h, cb);
			if (cells[row][col].label != null){
				drawPDFMultiline(cells[row][col].label, x, y, cells[row][col].visits, h, cb);
			}else{
				drawPDFText(((Term) cells[row][col].letter).name, x, y, cells[row][col].visits, h, cb);
			}
		}catch (java.lang.ClassCastException e){
		  e.printStackTrace();
		}
	 }
   }
}

protected void drawPDFArrow(int x, int y, int flags,int h, com.lowagie.text.pdf.PdfContentByte cb){
	float[] hX = {0.2f, 0.2f, 0.3f};
	float[] hY = {1.4f,1.6f,1.5f};
	float[] vX = {-0.4f, -0.6f, -0.5f};
	float[] vY = {0.2f, 0.2f, 0.3f};
	boolean horiz = true;

	cb.setColorFill(style.lineColor);
	cb.setColorStroke(style.lineColor);
	// The arrow line uses the unscaled gridWidth, while the offsets use the scaled strokeWidth.
	cb.setLineWidth(style.gridWidth);
	if ((flags & 0x800) == 2048) {
		x = (int)(x + ((cellSize * 0.8)+strokeWidth/2));
		y = y + cellSize;
	}
	else if ((flags & 0x4000) == 16384) {
		cb.moveTo((int)(x + (cellSize * 0.1)), y - cellSize);
		cb.lineTo((int)(x + (cellSize * 0.1)), (int)(y - (cellSize * 1.5)));
		cb.lineTo((int)(x + (cellSize * 0.2)), (int)(y - (cellSize * 1.5)));
	}
	else if ((flags & 0x2000) == 8192){//Vertikal.
		y = y + 2 * cellSize;
		cb.moveTo((int)(x + (cellSize * 0.1)), y - 2*cellSize);
		cb.lineTo((int)(x + (cellSize * 0.1)), (int)(y - (cellSize * 1.5)));
		cb.lineTo((int)(x + (cellSize * 0.2)), (int)(y - (cellSize * 1.5)));
	}
	else if ((flags & 0x1000) == 4096){//Horizontal.
		x =  x + cellSize;
		y = (int) (y - ((cellSize * 0.8)+strokeWidth/2));
		horiz = false;
	}
	else if ((flags & 0x8000) == 32768){//Horizontal.
		cb.moveTo(x, (int)(y - (cellSize * 0.1)));
		cb.lineTo((int)(x - (cellSize * 0.5)), (int)(y - (cellSize * 0.1)));
		cb.lineTo((int)(x - (cellSize * 0.5)), (int)(y - (cellSize * 0.2)));
		horiz = false;
	}
	else if ((flags & 0x10000) == 65536){//Horizontal.
		x = x + 2 * cellSize;
		cb.moveTo(x - cellSize, (int)(y - (cellSize * 0.1)));
		cb.lineTo( (int)(x - (cellSize * 0.5)), (int)(y - (cellSize * 0.1)));
		cb.lineTo((int) (x - (cellSize * 0.5)), (int)(y - (cellSize * 0.2)));
		horiz = false;
	}
	// In the branches without a leader line, this stroke has an empty path.
	cb.stroke();
	//Kopiere Ergebnisse in eine Variable.
	float[] arrowX = null;
	float[] arrowY = null;
	if (horiz == true){//Horizontal.
		arrowX = hX;
		arrowY = hY;
	}
	else{//Vertikal.
		arrowX = vX;
		arrowY = vY;
	}
	//Zeichne die Pfeilline.
	cb.moveTo((x + arrowX[0] * cellSize), (y - arrowY[0] * cellSize));
	for(int i = 1; i < arrowX.length; i++){
		cb.lineTo((x + arrowX[i] * cellSize), (y - arrowY[i] * cellSize));
	}
	cb.closePath();
	cb.fillStroke();
	 }

/**
 * Gibt den Fragetext umgebrochen und verkleinert im PDF aus.
 *
 * @param input Frage
 * @param x Position eines Terms.
 * @param y Position eines Terms.
 * @param state Zustand der Zelle.
 */
private void drawPDFText(String input, int x, int y, int state,int h, com.lowagie.text.pdf.PdfContentByte cb){
	boolean isDone = false;
	BaseFont bf = null;
	int size = style.clueFont.getSize();
	try {
		bf = BaseFont.createFont("Helvetica","Cp1252",false);
	} catch (DocumentException e) {
		e.printStackTrace();
	} catch (IOException e) {
		e.printStackTrace();
	}
	Vector lines = new Vector();
	// Schrift verkleinern, bis der Text passt oder die Mindestgrösse erreicht ist.
	while(!isDone){
		// Shrinks the font one point at a time until the width check passes. It stops early once
		// size * 15 < cellSize. Example: cellSize 40 stops at size 2 at the latest.
		if(bf.getWidthPoint(input,size) *size/(cellSize*0.8) < cellSize *0.8 || (size*15) < cellSize){
			isDone = true;
	}else{
		size--;
		}
	}
	// Greedy wrap at 80% of the cell width, using the shrunken size. A single character wider than
	// that would loop past the end of the string.
	while(bf.getWidthPoint(input,size) > cellSize * 0.8){
		int i = 1;
		String buffer = "";
		while (bf.getWidthPoint(buffer,size) < cellSize * 0.8){
			buffer = input.substring(0,i++);
		}
		lines.add(input.substring(0,i-1).trim());
		input = input.substring(i-1).trim();

	}
	lines.add(input);
	int lineHeight = size;
	float textOffset = ((cellSize-(lineHeight*lines.size())) / 2);
	if (state == 2){//Aktiv Textzeichnen.
		cb.setColorFill(style.clueForeground2Color);
	}
	else if (state == 1){
		cb.setColorFill(style.clueForeground3Color);
	}
	else{
		cb.setColorFill(style.clueForeground1Color);
	}
	cb.beginText();
	cb.setFontAndSize(bf, size);
	for(int i = 0; i < lines.size(); i++){
		cb.setTextMatrix((float)(x +
					(cellSize - bf.getWidthPoint((String) lines.elementAt(i),size)) / 2.0f),
					y - (int)(textOffset + lineHeight * (i+1)));
		cb.showText((String) lines.elementAt(i));
	}
	cb.endText();
   }

/**
 * Zeichnet die Lösungsseite mit Buchstaben und Gitter im PDF.
 *
 * @param h Seitenhöhe.
 * @param cb Zeichenfläche des PDF.
 */
protected void drawPDFGridLines(int h, com.lowagie.text.pdf.PdfContentByte cb) {
	// The solution page uses fixed 15 px cells and 10 pt text, independent of zoom.
	final int letterSize = 15;
	drawPDFLetters(h, cb);
	cb.setLineWidth(1);
	cb.setColorStroke(Color.black);
	for (int i = 1; i < rows; ++i) {
	  cb.moveTo(margin, h - (margin + (i * letterSize)));
	  cb.lineTo(margin + (cols * letterSize), h - (margin + (i * letterSize)));
	  cb.stroke();
	}
	for (int i = 1; i < cols; ++i) {
	  cb.moveTo(margin + (i * letterSize), h - margin);
	  cb.lineTo(margin + (i * letterSize), h - (margin + (rows * letterSize)));
	  cb.stroke();
	}
	//Draw border.
	cb.setColorStroke(Color.black);
	cb.setLineWidth(2);
	cb.rectangle(margin - 1, h - (margin + (rows * letterSize)),cols * letterSize + 1, rows * letterSize + 1);
	cb.stroke();
}

/**
 * Zeichnet die Zellen der Lösungsseite mit ihren Buchstaben im PDF.
 *
 * @param h Seitenhöhe.
 * @param cb Zeichenfläche des PDF.
 */
protected void drawPDFLetters(int h, com.lowagie.text.pdf.PdfContentByte cb) {
	final int letterSize = 15;
	final int textSize = 10;
	BaseFont bf = null;
	try {
		bf = BaseFont.createFont("Helvetica","Cp1252",false);
		// setFontAndSize is repeated below, so a failed font creation leaves bf null and fails
		// there.
		cb.setFontAndSize(bf, textSize);
	} catch (DocumentException e) {
		e.printStackTrace();
	} catch (IOException e) {
		e.printStackTrace();
	}
	cb.setFontAndSize(bf, textSize);
	if (cells == null) {
	  return;
	}
	for (int i = 0; i < rows; ++i)
	  for (int j = 0; j < cols; ++j) {
		int x = (j * letterSize) + margin;
		int y = h - ((i + 1) * letterSize + margin);

		if ((cells[i][j].flags & 1) == 1) {
		  cb.setColorFill(style.secondaryColor);
		  cb.rectangle(x, y, letterSize, letterSize);
		  cb.fillStroke();
		}
		else if (
			(cells[i][j].flags &
			 8) == 8) {
		  cb.setColorFill(java.awt.Color.black);
		  cb.rectangle(x, y, letterSize, letterSize);
		  cb.fillStroke();
		}
		else {
		  cb.beginText();
		  String out = cells[i][j].letter.toString().toUpperCase();
		  cb.setTextMatrix(x + (letterSize - bf.getWidthPoint(out,textSize)) / 2f, y +(letterSize - textSize) / 2);
		  cb.showText(out);
		  cb.endText();
		}
	  }
}

	/**
	  * PDF Datei exportieren
	  *
	  * @param pdfName Dateiname zum exportieren des Inhaltes.
	  * @exception java.io.IOException Wenn ein Schreib Fehler auftritt
	  */
 public void exportPdf(String pdfName)throws IOException {
   int pdfWidth  = margin*2 + cols*cellSize;
   int pdfHeight = margin+(rows*cellSize)+20;
   pdfDocument = new Document();
   try{
	  com.lowagie.text.pdf.PdfWriter instance = com.lowagie.text.pdf.PdfWriter.getInstance(pdfDocument, new java.io.FileOutputStream(pdfName));
	  pdfDocument.addTitle("Eigenes Kreuzworträtsel");
	  pdfDocument.addSubject("Beispiel Puzzle");
	  pdfDocument.addAuthor("Jane Example");
	  pdfDocument.addCreator("Quillmark Crossword Puzzles Compiler 0.4");
	  pdfDocument.addProducer();
	  pdfDocument.addCreationDate();
	  pdfDocument.open();
	  com.lowagie.text.pdf.PdfContentByte cb = instance.getDirectContent();
	  // The first page shows the question grid and the second page shows the solution. Both use
	  // the default page size, not pdfWidth and pdfHeight.
	  drawPDFGrid((int)pdfDocument.getPageSize().getHeight(), cb);
	  pdfDocument.newPage();
	  drawPDFGridLines((int)pdfDocument.getPageSize().getHeight(),cb);
   }catch(DocumentException ee){
	  throw new IOException(ee.getMessage());
   }
   catch(FileNotFoundException e){
	  throw e;
   }
   finally{
	  pdfDocument.close();
   }
 }

 /**
  * Zeichnet das Puzzle als Seitenvorschau mit Schatten.
  *
  * @param clip Erlaubter Bereich um Zeichnen zu können.
  * @param g2 Grafikkontext
  */

public void paintPage(Rectangle clip, Graphics2D g2) {
	// Create an image of the part of the panel you want to print.
	BufferedImage bimg = new BufferedImage(
		(((cellSize*cols)+(2*thickWidth)+1)),
		(((cellSize*rows)+(2*thickWidth)+1)),
		BufferedImage.TYPE_INT_RGB);

	double imgWidth = 0;
	double imgHeight = 0;

	double pageWidth = pageFormat.getWidth(); //der Paper bereich
	double pageHeight = pageFormat.getHeight(); //der Paper bereich
	float imageableX = (float)pageFormat.getImageableX();    //Printable margin - nicht bedruckbarer Rand
	float imageableY = (float)pageFormat.getImageableY();    //Printable margin  der Paper bereich
	float imageableW = (float)pageFormat.getImageableWidth();   //Printable Bereich
	float imageableH = (float)pageFormat.getImageableHeight();  //Printable Bereich

	g2.setPaint(this.getBackground());
	g2.fill(clip);
	g2.setPaint(Color.white);
	// The page is drawn at a 10 px offset with a 4 px shadow. This matches the 20 to 24 px extra
	// set as the preferred size.
	g2.fillRect(10-clip.x, 10-clip.y, (int) (pageWidth*zoom), (int) (pageHeight*zoom));
	g2.setPaint(Color.black);
	g2.setStroke(new BasicStroke(1, 0,0));
	g2.drawRect(10-clip.x, 10-clip.y, (int) (pageWidth*zoom), (int) (pageHeight*zoom));
	/* Schatten zeichnen */
	g2.setPaint(Color.darkGray);
	g2.setStroke(new BasicStroke(4, 0, 0));
	g2.fillRect(11 + (int)(pageWidth*zoom)-clip.x, 15-clip.y, 4, (int) (pageHeight*zoom));
	g2.fillRect(15-clip.x, 11 + (int)(pageHeight*zoom)-clip.y,(int)(pageWidth*zoom), 4);

	// Das Blatt fertig für den Druck vorbereiten.
	paintBoard(new Rectangle(
		0,
		0,
		((cellSize*cols)+(2*thickWidth)+1),
		((cellSize*rows)+(2*thickWidth)+1)
		), (Graphics2D) bimg.getGraphics()
	);

	// The board image goes at the imageable origin, scaled by zoom. Its own size is not scaled by
	// zoom.
	g2.drawImage(bimg, 11 + (int)(imageableX*zoom)-clip.x,
		11 + (int)(imageableY*zoom)-clip.y,
		this
	);
}
	  /**
  * Set Zoomfaktor des Puzzles
  * @param zoom zoomfaktor
  */
 public void setPageZoom(double zoom){
   this.zoom = zoom;
   // Board scale is half the page zoom, and the margin becomes the border width, so the board sits
   // tight inside the page image.
   setScale((float)(this.zoom*0.5));
   margin = thickWidth;
   this.setPreferredSize(new Dimension(24+(int)(pageFormat.getWidth()*this.zoom),24+(int)(pageFormat.getHeight()*this.zoom)));
   updateUI();
	  }

public void setPageView(boolean pageView){
   printView = pageView;
   if(printView){
	   setPreferredSize(new Dimension( ((int)(pageFormat.getWidth() *  zoom))+20, (int)(pageFormat.getHeight() * zoom)+20));
   }else{
	   setPreferredSize(new Dimension(margin * 2 + (cols * cellSize),margin + (rows * cellSize) + 20));
   }
}
    /**
   * @return Anzahl Fehler
   */

public int getErrorCount() {
  return errorCount;
 }

 /**
  * Sets the current direction. A value of 16 highlights the whole row
  * of a selected cell, a value of 32 the whole column.
  * Other values are ignored.
  *
  * @param direction is the direction in which the highlighting occurs.
  */
 public void setDirection(final int direction) {
	if (direction != 16 && direction != 32) {
	  return;
	}
	this.direction = direction;
 }
 /**
  * Marks the whole row (direction 16) or the whole column (otherwise) with visits 8, then marks
  * the clicked cell itself with 4. The cell must be written last so its own value is not
  * overwritten by 8. row and col are not range-checked here.
  */
 public void selectWordAt(int row, int col){
	if (direction == 16) {
	  for (int col2 = 0; col2 < cols; ++col2) {
		cells[row][col2].visits = 8;
	  }
	}
	else {
	  for (int row2 = 0; row2 < rows; ++row2) {
		cells[row2][col].visits = 8;
	  }
	}
	cells[row][col].visits = 4;
 }

 /**
 * Markiert alle Zellen im Rechteck zwischen den beiden Zellen.
 * Liegen beide auf derselben Zelle, wird deren Zeile bzw. Spalte markiert.
 *
 * @param startRow Reihe der ersten Zelle.
 * @param startCol Spalte der ersten Zelle.
 * @param endRow Reihe der zweiten Zelle.
 * @param endCol Spalte der zweiten Zelle.
 */
 public void selectRange(int startRow, int startCol, int endRow, int endCol){
	// The two corners are sorted and then clamped to the grid, so a drag in any direction or past
	// the edge still selects a valid rectangle. When both corners clamp onto one cell, the whole
	// line is selected through selectWordAt instead of a single cell.
	if (startRow > endRow) {
	  final int temp = startRow;
	  startRow = endRow;
	  endRow = temp;
	}
	if (startCol > endCol) {
	  final int temp = startCol;
	  startCol = endCol;
	  endCol = temp;
	}
	if (startRow < 0) {
	  startRow = 0;
	}
	if (endRow >= rows) {
	  endRow = rows - 1;
	}
	if (startCol < 0) {
	  startCol = 0;
	}
	if (endCol >= cols) {
	  endCol = cols - 1;
	}
	//Einzelne Zelle.
	if (startRow == endRow && startCol == endCol) {
	  selectWordAt(startRow, startCol);
	  return;
	}
	for (int col = startCol; col <= endCol; ++col) {
	  for (int row = startRow; row <= endRow; ++row) {
		cells[row][col].visits = 4;
	  }
	}
}
 /**
  * Mausgesteuerte Events.
  */
protected void processMouseEvent(MouseEvent e) {
	long eventMask = e.getModifiers();
	long eventType = e.getID();

	// The MOUSE_PRESSED and MOUSE_RELEASED IDs are tested with bitwise AND. With button 1 a press
	// arms pressPending, and only a release that follows an armed press counts as a click.
	if ((eventMask & InputEvent.BUTTON1_MASK) == InputEvent.BUTTON1_MASK) {
		if ((eventType & MouseEvent.MOUSE_PRESSED) ==
			MouseEvent.MOUSE_PRESSED) {
			pressPending = true;
			pressPoint = e.getPoint();
			dragPending = false;
		}
		if ((eventType & MouseEvent.MOUSE_RELEASED) ==
			MouseEvent.MOUSE_RELEASED && pressPending) {
			handleClick(e.getPoint());
			pressPending = false;
		}
	}
	// Holding Alt cancels both a pending press and a pending right press, so the next release
	// produces no action.
	if ((eventMask & InputEvent.ALT_MASK) != 0) {
		pressPending = false;
		dragPending = false;
	}
	if ((eventMask & InputEvent.BUTTON3_MASK) == InputEvent.BUTTON3_MASK) {
		if ((eventType & MouseEvent.MOUSE_PRESSED) ==
			MouseEvent.MOUSE_PRESSED) {
			pressPending = false;
			dragPending = true;
			dragPoint = e.getPoint();
		}
		if ((eventType & MouseEvent.MOUSE_RELEASED) ==
			MouseEvent.MOUSE_RELEASED && dragPending) {
			handleRightClick(e.getPoint());
			dragPending = false;
		}
	}
	//Cursorstyle setzen.
	switch (mode) {
		case CrosswordFrame.MODE_CHECK:
			setCursor(cursorSelect);
			break;
		case CrosswordFrame.MODE_INSERT:
			setCursor(cursorInsert);
			break;
		case CrosswordFrame.MODE_RUN:
			setCursor(cursorRun);
			break;
		case CrosswordFrame.MODE_ERASE:
			setCursor(cursorErase);
			break;
		case CrosswordFrame.MODE_RESERVE:
			setCursor(cursorSelect);
			break;
		case CrosswordFrame.MODE_I:
			setCursor(cursorSelect);
			break;
	}
	super.processMouseEvent(e); //nehme Events mit wenn erlaubt.
}

protected void processMouseMotionEvent(MouseEvent e) {
	long eventMask = e.getModifiers();
	long eventType = e.getID();

	/* Rechte Maustaste abweisen */
	if ((eventMask & InputEvent.BUTTON3_MASK) == InputEvent.BUTTON3_MASK) {
		return;
	}
	if ((eventType & MouseEvent.MOUSE_DRAGGED) == MouseEvent.MOUSE_DRAGGED) {
		handleDrag(e.getPoint());
	}
}

	/**
	 * Konfiguriere den Grafikkontext
	 *
	 * @param width Breite des zu löschenden Bereichs.
	 * @param height Höhe des zu löschenden Bereichs.
	 * @param img Puffer, falls vorhanden.
	 * @param g Grafikkontext.
	 */

	 private Graphics2D prepareGraphics(
		int width,
		int height,
		BufferedImage img,
		Graphics g
		) {

		// The image is used when one is given. Otherwise drawing goes straight to g.
		Graphics2D g2 = (img != null)
			? img.createGraphics()
			: (Graphics2D)g;

		g2.setBackground(getBackground());

		g2.setRenderingHint(
			RenderingHints.KEY_ANTIALIASING,   // Antialias hint
			antialiasHint
		);
		g2.setRenderingHint(
			RenderingHints.KEY_RENDERING,
			renderHint
		);

		if (clearBackground || clearPending) {
			g2.clearRect(0, 0, width, height);
			clearPending = false;
		}

		if (fillPaint != null) {
			// The fill uses SrcOver so that any earlier semi-transparent composite does not affect
			// the background. The optional 50% composite is applied only afterwards, to the puzzle
			// content.
			g2.setComposite(AlphaComposite.SrcOver);
			g2.setPaint(fillPaint);
			g2.fillRect(0, 0, width, height);
		}

		if (composite != null) {
			g2.setComposite(composite);
		}

		return g2;
	}

	/**
	 * Gibt einen mehrzeiligen Fragetext im PDF aus.
	 *
	 * @param question text für die Multiline Box
	 * @param x Position eines Terms.
	 * @param y Position eines Terms.
	 * @param state Zustand der Zelle.
	 * @param cb Zeichenfläche des PDF.
	 */
	private void drawPDFMultiline(String question, int x, int y, int state, int h, com.lowagie.text.pdf.PdfContentByte cb){
		int offset = 0;
		int border = 0;
		int size = style.clueFont.getSize();
		BaseFont bf = null;
		try {
			bf = BaseFont.createFont("Helvetica","Cp1252",false);
			cb.beginText();
			cb.setFontAndSize(bf, size);
		} catch (DocumentException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		Vector lines = new Vector();
		while((offset=question.indexOf("\n"))>0){
			String line = question.substring(0,offset);
			lines.add(line);
			question = question.substring(offset+1);
			if(border < bf.getWidthPoint(line,size)) border = (int)bf.getWidthPoint(line,size);
		}
		lines.add(question);
		if(border < bf.getWidthPoint(question,size)) border = (int)bf.getWidthPoint(question,size);
		int lineHeight = size;
		float textOffset = ((cellSize-(lineHeight*lines.size())) / 2);
		if (state == 2){
			cb.setColorFill(style.clueForeground2Color);
		}
		else if (state == 1){
			cb.setColorFill(style.clueForeground3Color);
		}
		else{
			cb.setColorFill(style.clueForeground1Color);
		}
		for(int i = 0; i < lines.size(); i++){
			cb.setTextMatrix(x +
						(cellSize - border) / 2,
						y - (int)(textOffset + lineHeight * (i+1)));
			cb.showText((String) lines.elementAt(i));
		}
		cb.endText();
	}


	/**
	 * Lädt die Cursorbilder und setzt die Grundeinstellungen.
	 */
	private void initialize() {

		MediaTracker mediaTracker = new MediaTracker(this);

		// All four cursor images are loaded under one tracker ID and awaited together, so
		// createCustomCursor receives fully loaded images.
		Image selectImage = Toolkit.getDefaultToolkit().getImage(Main.urlLoader.findResource("files/cur/Select32.gif"));
		mediaTracker.addImage(selectImage, 0);
		Image editImage = Toolkit.getDefaultToolkit().getImage(Main.urlLoader.findResource("files/cur/Edit32.gif"));
		mediaTracker.addImage(editImage, 0);
		
		Image eraseImage = Toolkit.getDefaultToolkit().getImage(Main.urlLoader.findResource("files/cur/Erase32.gif"));
		mediaTracker.addImage(eraseImage, 0);
		Image playImage = Toolkit.getDefaultToolkit().getImage(Main.urlLoader.findResource("files/cur/Play32.gif"));
		mediaTracker.addImage(playImage, 0);
		
		try {
			mediaTracker.waitForAll();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		cursorSelect = Toolkit.getDefaultToolkit().createCustomCursor( selectImage, new java.awt.Point( 1, 1), "select" );
		cursorInsert = Toolkit.getDefaultToolkit().createCustomCursor( editImage, new java.awt.Point( 1, 30), "insert" );
		cursorRun = Toolkit.getDefaultToolkit().createCustomCursor( playImage, new java.awt.Point( 20, 15), "run" );
		cursorErase=Toolkit.getDefaultToolkit().createCustomCursor( eraseImage, new java.awt.Point( 1, 29), "2t" );
		setCursor(cursorSelect);
		//Default Einstellungen vorbereiten.
		selectedCell = null;
		curPoint = new Point(-1, -1);
		//Rand
		margin = style.margin;
		//Zellgrößen und Schriften.
		cellSize = (int) (style.cellWidth * scale);
		questionFont = style.clueFont.deriveFont((float) (style.clueFont.getSize() * scale));
		letterFont = style.letterFont.deriveFont((float) (style.letterFont.getSize() * scale));

		//Printview Eigenschaften
		pageFormat = new PageFormat();
		printView = false;
		// Sets the preferred size to the board size, because printView starts false.
		setPageView(printView);
	}
}
