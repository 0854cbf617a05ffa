/*
 * Loads a crossword from a text file named by the DATAURL parameter, draws it, and lets the user
 * select words with mouse or arrow keys and type letters into the cells. init reads parameters and
 * builds fonts. It then calls loadCrossword, which parses each clue line and calls
 * insertClueAnswer to fill the field grid of Element cells tagged with bit flags; after that,
 * setActivePos selects cell 0,0. Only setActivePos moves the selection: it clears the previous
 * CURPOS and CURWORD bits, finds the clue for the chosen cell, marks the new word and repaints.
 * render draws the whole picture from field and curQuestion, both for paint and into update's
 * offscreen image. field is indexed [row][column] everywhere.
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
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Vector;

public class TooHotCrosswordApplet extends Applet {
	static final int UPWARDS = 0x1;
	static final int DOWNWARDS = 0x2;

	// cell types: clue, answer
	static final int C = 0x4;
	/**
	 * From here on each flag is a single bit, so one int can carry several; the code tests them as
	 * (value & FLAG) == FLAG.
	 */
	static final int A = 0x8;
	// clue directions
	static final int EN = 0x10;
	/**
	 * EN, EE and ES make the answer run across, SW, SS and SE make it run down. The answer starts
	 * above the clue for EN, right of it for EE and SE, below it for ES and SS, and left of it for
	 * SW. insertClueAnswer and setActivePos share this table.
	 */
	static final int EE = 0x20;
	static final int ES = 0x40;
	static final int SW = 0x80;
	static final int SS = 0x100;
	static final int SE = 0x200;
	// arrow, word direction, begin/end of vertical and horizontal words
	static final int AR = 0x1000;
	static final int H = 0x2000;
	static final int V = 0x4000;
	/**
	 * BV/EV and BH/EH mark the first and last cell of a down or across answer; setActivePos walks
	 * back to the BV or BH cell to find where a word starts.
	 */
	static final int BV = 0x8000;
	static final int EV = 0x10000;
	static final int BH = 0x20000;
	static final int EH = 0x40000;
	// cursor types
	static final int CURPOS = 0x400;
	/**
	 * CURPOS and CURWORD are set and cleared only in setActivePos; render gives CURPOS priority
	 * over CURWORD.
	 */
	static final int CURWORD = 0x800;

	private int curX, curY; // current position
	/**
	 * Set by loadCrossword from the first data line; every bounds check and wraparound uses them.
	 */
	private int cellsX, cellsY; // grid size
	private int curDir; // H or V
	private int curQuestionPos;
	private String curQuestion; // current question string
	private String curAnswer; // current answer string
	/**
	 * First cell of the highlighted answer, kept so the next setActivePos call can clear the old
	 * CURWORD marks.
	 */
	private int curAnswerX, curAnswerY;
	private Vector questions;
	private Image bImg; // bufferimage
	private Element field[][]; // type,answer,direction,letter,clue
	/**
	 * Cell edge in pixels, 30 unless WIDTHCELL parses as an integer; grid, fonts and arrows all
	 * scale from it.
	 */
	private int wc;
	private URL dataFileURL, baseURL, toohotURL; // URL of data file to load, base
											 // URL of html page and TooHot URL
	private boolean fontInitialized;
	private Color bgColor, frameColor, lineColor, abgColor, abgcwColor,
			abgccColor, qfColor, qbgColor, afColor, wbgColor;
	private Font aFont, qfFont, qsFont, qlFont;
	private FontMetrics aFontM, qfFontM, qsFontM, qlFontM;
	private int drawWidth, drawHeight;
	private int qAreaHeight, qPadding;
	/**
	 * Top edge of the grid: the question bar height plus the credit strip below it. mouseDown hit
	 * tests use the same sum.
	 */
	private int padY;
	private Toolkit toolkit;
	private Cursor handCursor, defaultCursor, currentCursor;

	private String fielAnswer[][]; // temporary answer field

	/*
	 * Init Method
	 */
	public void init() {

		toolkit = this.getToolkit();
		// Variablen initialisieren
		fontInitialized = false;
		wc = 30;
		bgColor = Color.white;
		frameColor = Color.black;
		lineColor = Color.black;
		qbgColor = Color.darkGray;
		abgColor = Color.white;
		wbgColor = Color.black;
		qfColor = Color.white;
		afColor = Color.black;
		abgccColor = Color.orange;
		abgcwColor = Color.lightGray;
		curDir = H;
		curQuestion = "";
		curAnswer = null;
		bImg = null;
		dataFileURL = null;
		baseURL = this.getDocumentBase();

		// A non-numeric WIDTHCELL is ignored and the default width stays.
		String ws = getParameter("WIDTHCELL");

		if (ws != null) {
			try {
				wc = Integer.parseInt(ws);
			} catch (NumberFormatException e) {}
		}

		// With the default 30 px cells the clue font starts at size 6 and letters use size 18;
		// drawString shrinks the clue font further per cell.
		qfFont = new Font("SansSerif", Font.PLAIN, (int) (wc / 5.0));
		aFont = new Font("SansSerif", Font.PLAIN, (int) (wc * 0.6));
		qlFont = new Font("SansSerif", Font.PLAIN, 14);
		qsFont = new Font("SansSerif", Font.PLAIN, 10);

		drawHeight = getSize().height;
		drawWidth = getSize().width;

		qAreaHeight = 20;
		qPadding = 15;
		padY = qAreaHeight + qPadding;

		handCursor = new Cursor(Cursor.HAND_CURSOR);
		defaultCursor = new Cursor(Cursor.DEFAULT_CURSOR);
		currentCursor = defaultCursor;

		// Parameter laden

		String dataURLStr = getParameter("DATAURL");
		if (dataURLStr != null)
			try {
				// A value without a colon is resolved against the page's document base, so a bare
				// file name points next to the HTML page.
				if (dataURLStr.indexOf(":") < 0)
					dataFileURL = new URL(baseURL, dataURLStr);
				else
					dataFileURL = new URL(dataURLStr);
				toohotURL = new URL("http://www.crossword-applet.example/");
			} catch (MalformedURLException e) {
			}

		// Feld anlegen
		try {
			// field, cellsX and cellsY exist only after this call, and render and setActivePos
			// rely on them.
			loadCrossword(dataFileURL);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Arguments are (row, column). If cell 0,0 is null or out of range, setActivePos returns
		// and the question bar stays empty.
		setActivePos(0,0);
		requestFocus();
	}

	/*
	 * Applet paint method
	 */
	public void paint(Graphics g) {
		render(g);
		super.paint(g);
	}

	/*
	 * For double buffering
	 */
	public void update(Graphics g) {
		// Replaces the default update, which clears the component first. The whole frame is drawn
		// into one offscreen image, made on the first call, and then copied in one step to avoid
		// flicker.
		Rectangle lBound = getBounds();

		if (bImg == null)
			bImg = createImage(lBound.width, lBound.height);

		render(bImg.getGraphics());

		if (bImg != null) {
			g.drawImage(bImg, lBound.x, lBound.y, this);
			toolkit.sync();
		}
	}

	/*
	 * Rendering
	 */
	public void render(Graphics g) {

	/* Init fonts */
		if (!fontInitialized) {
			// Metrics need a Graphics, so they are fetched on the first render and reused
			// afterwards.
			qfFontM = g.getFontMetrics(qfFont);
			aFontM = g.getFontMetrics(aFont);
			qlFontM = g.getFontMetrics(qlFont);
			qsFontM = g.getFontMetrics(qsFont);
			fontInitialized = true;
		}

		/* Background */
		g.setColor(bgColor);
		g.fillRect(0, 0, drawWidth, drawHeight); // Fill

		// Question Area

		g.setColor(qbgColor);
		g.fillRect(0, 0, drawWidth, qAreaHeight); // Fill
		g.setColor(frameColor);
		g.drawRect(0, 0, drawWidth - 1, qAreaHeight - 1); // Frame
		// Answer Area
		g.setColor(abgColor);
		// Cell (row, col) covers x from col*wc and y from padY + row*wc, with one pixel left free
		// for the grid lines.
		g.fillRect(1, padY + 1, cellsX * wc - 1, cellsY * wc - 1); // Fill

		// Credit line

		g.setFont(qsFont);
		g.setColor(afColor);
		g.drawString(
				"TooHot Crossword Java Applet \u00A9 2002 http://www.crossword-applet.example/",
				2, padY - 3);

		// question
		g.setColor(qfColor);
		// A question too wide for the bar in the 14-point font falls back to the 10-point font; it
		// is not wrapped.
		if (qlFontM.stringWidth(curQuestion) > drawWidth - 4) {
			g.setFont(qsFont);
			g.drawString(curQuestion, 2, qAreaHeight - 6);

		} else {
			g.setFont(qlFont);
			g.drawString(curQuestion, 2, qAreaHeight - 5);

		}

		// Elemente

		for (int curX = 0; curX < cellsX; curX++) {
			for (int curY = 0; curY < cellsY; curY++) {

				// Null cells are blocks. For other cells, CURPOS beats CURWORD, which beats the
				// clue background; plain answer cells keep the white fill from above.
				if (field[curY][curX] == null) {
					// Background
					g.setColor(qbgColor);
					g.fillRect(1 + curX * wc, padY + curY * wc + 1, wc - 1,
							wc - 1);

				} else {
					// Elementtyp
					if ((field[curY][curX].cellType & CURPOS) == CURPOS) {
						// Bg current pos
						g.setColor(abgccColor);
						g.fillRect(1 + curX * wc, padY + curY * wc + 1, wc - 1,
								wc - 1);
					} else if ((field[curY][curX].cellType & CURWORD) == CURWORD) {
						// Bg current word
						g.setColor(abgcwColor);
						g.fillRect(1 + curX * wc, padY + curY * wc + 1, wc - 1,
								wc - 1);
					} else if ((field[curY][curX].cellType & C) == C) {
						// Bg question
						g.setColor(qbgColor);
						g.fillRect(1 + curX * wc, padY + curY * wc + 1, wc - 1,
								wc - 1);
					}

					// A typed letter hides any clue text. Centring example with wc 30, a letter 10
					// px wide and ascent 16: x is col*30 + 10, and the baseline is padY + row*30 +
					// 27 - 7.
					if (field[curY][curX].letter != null) {
						// Buchstabe
						g.setColor(afColor);
						g.setFont(aFont);
						g.drawString(
								field[curY][curX].letter,
								curX * wc
										+ (wc - aFontM
												.stringWidth(field[curY][curX].letter)) / 2,
								(int) (padY + (curY + 0.9) * wc - (wc - aFontM
										.getAscent()) / 2));

					} else if ((field[curY][curX].cellType & C) == C) {
						// Frage
						g.setColor(qfColor);
						// A formatted clue keeps its own line breaks; a plain clue is shrunk and
						// wrapped to fit the cell.
						if (field[curY][curX].fclue == null)
							drawString(field[curY][curX].clue, curX * wc, padY
									+ curY * wc, g);
						else
							drawStringForm(field[curY][curX].fclue, curX * wc,
									padY + curY * wc, g);

					}

					// Arrows sit in an answer's first cell, which can start two words. The pairs
					// SE+ES and EE+SS are drawn as two arrows. Any other value goes to renderArrow
					// whole, and renderArrow draws only the first bit it matches in the order EE,
					// ES, EN, SS, SW, SE.
					if ((field[curY][curX].cellType & AR) == AR) {
						// Pfeilchen
						if ((field[curY][curX].arrowFlags & SE) == SE
								&& (field[curY][curX].arrowFlags & ES) == ES) {
							if ((field[curY][curX].arrowFlags & SE) == SE)
								renderArrow(1 + curX * wc, padY + curY * wc + 1,
										SE, g);
							if ((field[curY][curX].arrowFlags & ES) == ES)
								renderArrow(1 + curX * wc, padY + curY * wc + 1,
										ES, g);

						} else if ((field[curY][curX].arrowFlags & EE) == EE
								&& (field[curY][curX].arrowFlags & SS) == SS) {
							renderArrow(1 + curX * wc, padY + curY * wc + 1, SS,
									g);
							renderArrow(1 + curX * wc, padY + curY * wc + 1, EE,
									g);
						}

						else
							renderArrow(1 + curX * wc, padY + curY * wc + 1,
									field[curY][curX].arrowFlags, g);

					}
				}

			}

		}

		// Linien Zeichnen
		g.setColor(lineColor);
		// Inner lines are drawn after the cells so the cell fills cannot cover them.
		for (int i = 1; i < cellsY; i++)
			g.drawLine(1, padY + i * wc, cellsX * wc - 1, padY + i * wc);

		for (int i = 1; i < cellsX; i++)
			g.drawLine(i * wc, padY + 1, i * wc, padY + cellsY * wc - 1);

		// Rahmen
		g.setColor(frameColor);
		g.drawRect(0, padY, cellsX * wc, cellsY * wc);
	}

	/*
	 * Current position (Grid) (X,Y)
	 */
	protected void setActivePos(int nCurY, int nCurX) {
		// start of the current answer and position of its clue
		int nCurXTemp = -1, nCurYTemp = -1, clueY = -1, clueX = -1;

		// Repaint is requested even when the target is rejected below.
		repaint();

		if (nCurY < 0 || nCurY > cellsY - 1 || nCurX < 0 || nCurX > cellsX - 1)
			return; // Ausserhalb Grenze

		if (field[nCurY][nCurX] == null)
			return; // Leeres Feld

		// Cursure Typen aufreumen
		if (curAnswer != null) {
			int l = curAnswer.length();

			// The old marks are cleared before curDir can change below, because these loops walk
			// the old word from curAnswerX/curAnswerY along the old direction.
			field[curY][curX].cellType &= ~CURPOS;

			if (curDir == V) {
				for (int i = 0; i < l; i++)
					field[curAnswerY + i][curAnswerX].cellType &= ~CURWORD;

			} else {
				for (int i = 0; i < l; i++)
					field[curAnswerY][curAnswerX + i].cellType &= ~CURWORD;
			}

			// Fall dass zweier Entscheidung
			if (curX == nCurX && curY == nCurY
					&& (field[nCurY][nCurX].direction & (H | V)) == (H | V)) {

				// uffe do
				curDir = ((curDir == V) ? H : V);
			}

		}

		// In a cell that belongs to one word only, curDir follows that word. A crossing cell keeps
		// the current direction, or flips it when the same cell was chosen twice in a row, which
		// is how keyDown's Tab and Enter switch words. For clue cells the switch below replaces
		// this value.
		if ((field[nCurY][nCurX].direction & (H | V)) != (H | V))
			curDir = field[nCurY][nCurX].direction;

		// Aufsuchen
		if ((field[nCurY][nCurX].cellType & C) == C) {
			clueY = nCurY;
			clueX = nCurX;

			// Same start-cell table as insertClueAnswer; curDir follows the clue code.
			switch (field[nCurY][nCurX].direction) {
			case EN:
				nCurYTemp = nCurY - 1;
				nCurXTemp = nCurX;
				curDir = H;
				break;
			case EE:
				nCurYTemp = nCurY;
				nCurXTemp = nCurX + 1;
				curDir = H;
				break;
			case ES:
				nCurYTemp = nCurY + 1;
				nCurXTemp = nCurX;
				curDir = H;
				break;
			case SW:
				nCurYTemp = nCurY;
				nCurXTemp = nCurX - 1;
				curDir = V;
				break;
			case SS:
				nCurYTemp = nCurY + 1;
				nCurXTemp = nCurX;
				curDir = V;
				break;
			case SE:
				nCurYTemp = nCurY;
				nCurXTemp = nCurX + 1;
				curDir = V;
				break;
			}

		} else {
			// Aktuelle Richtung
			if (curDir == V) {
				// Walk up to the nearest BV cell, where a down word starts. Then look for the clue
				// pointing into it: above with SS, then left with SE, then right with SW.
				nCurYTemp = nCurY;
				nCurXTemp = nCurX;

				// Uufe zum Black Feld
				while (nCurYTemp >= 0
						&& (field[nCurYTemp][nCurXTemp].cellType & BV) != BV)
					nCurYTemp--;

				if ((field[nCurYTemp][nCurXTemp].cellType & BV) == BV) {

					if (nCurYTemp - 1 >= 0
							&& field[nCurYTemp - 1][nCurXTemp] != null
							&& (field[nCurYTemp - 1][nCurXTemp].direction & SS) == SS) {
						clueY = nCurYTemp - 1;
						clueX = nCurXTemp;

					} else if (nCurXTemp - 1 >= 0
							&& field[nCurYTemp][nCurXTemp - 1] != null
							&& (field[nCurYTemp][nCurXTemp - 1].direction & SE) == SE) {
						clueY = nCurYTemp;
						clueX = nCurXTemp - 1;

					} else if (nCurXTemp + 1 < cellsX
							&& field[nCurYTemp][nCurXTemp + 1] != null
							&& (field[nCurYTemp][nCurXTemp + 1].direction & SW) == SW) {
						clueY = nCurYTemp;
						clueX = nCurXTemp + 1;

					}
				}
			}

			else {

				// Across counterpart: walk left to the nearest BH cell, then try a clue to the
				// left with EE, above with ES, then below with EN.
				nCurYTemp = nCurY;
				nCurXTemp = nCurX;

				// Uufe zum Black Feld
				while (nCurXTemp >= 0
						&& (field[nCurYTemp][nCurXTemp].cellType & BH) != BH)
					nCurXTemp--;

				if ((field[nCurYTemp][nCurXTemp].cellType & BH) == BH) {

					if (nCurXTemp - 1 >= 0
							&& field[nCurYTemp][nCurXTemp - 1] != null
							&& (field[nCurYTemp][nCurXTemp - 1].direction & EE) == EE) {
						clueY = nCurYTemp;
						clueX = nCurXTemp - 1;

					} else if (nCurYTemp - 1 >= 0
							&& field[nCurYTemp - 1][nCurXTemp] != null
							&& (field[nCurYTemp - 1][nCurXTemp].direction & ES) == ES) {
						clueY = nCurYTemp - 1;
						clueX = nCurXTemp;

					} else if (nCurYTemp + 1 < cellsY
							&& field[nCurYTemp + 1][nCurXTemp] != null
							&& (field[nCurYTemp + 1][nCurXTemp].direction & EN) == EN) {
						clueY = nCurYTemp + 1;
						clueX = nCurXTemp;

					}
				}
			}

		}

		// Aktuelle Zeugs
		int l = field[clueY][clueX].answer.length();

		// Question, answer and highlight length come from the clue cell, not from the chosen cell.
		curQuestion = field[clueY][clueX].clue;
		curAnswer = field[clueY][clueX].answer;
		// curAnswerX/Y together with curDir describe the marked word, so the next call can clean
		// it up.
		curAnswerX = nCurXTemp;
		curAnswerY = nCurYTemp;

		// Cursure Typen setzen
		if (curDir == V) {
			for (int i = 0; i < l; i++)
				field[nCurYTemp + i][nCurXTemp].cellType |= CURWORD;
		} else {
			for (int i = 0; i < l; i++)
				field[nCurYTemp][nCurXTemp + i].cellType |= CURWORD;
		}

		// Choosing the clue itself puts the cursor on the answer's first letter, while an answer
		// cell keeps the cursor where it is. Example: an EE clue at row 2, column 3 puts the
		// cursor on row 2, column 4.
		if (clueY == nCurY && clueX == nCurX) {
			curX = nCurXTemp;
			curY = nCurYTemp;
		} else {
			curX = nCurX;
			curY = nCurY;
		}
		field[curY][curX].cellType |= CURPOS;

		repaint();
	}

	/*
	 * Eventmethods
	 */
	@SuppressWarnings("deprecation")
	public boolean mouseMove(Event evt, int x, int y) {
		// The strip between the question bar and the grid holds the credit line. Hovering over it
		// shows a hand cursor and the stored URL in the status bar. The cursor is reset only when
		// it has changed.
		if (y > qAreaHeight && y < padY) {
			this.setCursor(handCursor);
			currentCursor = handCursor;
			this.getAppletContext().showStatus(toohotURL.toString());
		} else {
			if (currentCursor != defaultCursor) {
				this.setCursor(defaultCursor);
				currentCursor = defaultCursor;
			}
		}

		return true;
	}

	/*
	 * Eventmethods
	 */
	@SuppressWarnings("deprecation")
	public boolean mouseDown(Event evt, int x, int y) {
		// relY is measured from the grid's top edge, since qAreaHeight + qPadding equals padY.
		int relX = x, relY = y - qAreaHeight - qPadding;

		if (y > qAreaHeight && y < padY)
			this.getAppletContext().showDocument(toohotURL);

		// The checks use >, so a click exactly on the right or bottom border yields index cellsX
		// or cellsY, which setActivePos rejects.
		if (relX < 0 || relY < 0 || relX > cellsX * wc || relY > cellsY * wc) {
			System.out.println("Ausserhalb");

		} else {
			// For non-negative values this is integer division. With wc 30, x 95 and y 100, relY
			// is 65, giving column 3 and row 2.
			x = (relX - relX % wc) / wc;
			y = (relY - relY % wc) / wc;
			setActivePos(y, x);
		}

		// In the old AWT event model, false reports the click as not consumed.
		return false;
	}

	@SuppressWarnings("deprecation")
	public boolean keyDown(Event evt, int key) {
		int nextX=curX, nextY=curY, s=1, nextDir = curDir;

		char keycode[] = new char[1];
		keycode[0] = (char) key;

		// Codes 32 to 256 count as typed characters and are stored upper-cased in the current
		// cell; other codes are handled as navigation keys.
		if (key <= 256 && key >= 32) {
			if (field[curY][curX] == null)
				return true;
			field[curY][curX].letter = new String(keycode).toUpperCase();

			// The cursor moves one cell along curDir and wraps from the last column or row to the
			// start of the next, and from the bottom-right cell to 0,0. Nothing is skipped: a null
			// target leaves the selection unchanged, and a clue target selects that clue's answer.
			if((curY+1 == cellsY) && (curX+1 == cellsX)) {
				nextY = 0;
				nextX = 0;
			}
			else 
				if(curDir == V) {
					if(curY+1 == cellsY) {
						nextY = 0;
						nextX = curX+1;
					}
					else 
						nextY = curY + 1;
				}
			else {
					if(curX+1 == cellsX) {
						nextX = 0;
						nextY = curY+1;
					}
					else
						nextX = curX+1;
				}
			
			setActivePos(nextY,nextX);
		} else {

			// UP and LEFT wrap to the far edge and set s to -1 so the skip loop searches
			// backwards; DOWN and RIGHT wrap by modulo. Tab and Enter keep the position.
			switch (key) {
			case Event.UP:
				if (curY == 0)
					nextY = cellsY - 1;
				else
					nextY = curY - 1;
				nextDir = V;
				s = -1;
				break;
			case Event.DOWN:
				nextY = (curY + 1) % cellsY;
				nextDir = V;
				break;
			case Event.LEFT:
				if (curX == 0)
					nextX = cellsX - 1;
				else
					nextX = curX - 1;
				nextDir = H;
				s = -1;
				break;
			case Event.RIGHT:
				nextX = (curX + 1) % cellsX;
				nextDir = H;
				break;
			case 9: // Tab
			case 10: // Enter
				break;

			// Unknown keys return false and stay unhandled.
			default:
				return false;
			}
			// Moves along nextDir's axis past null and clue cells, for at most one full lap,
			// wrapping as (size + pos + s) % size. With 10 columns, column 0 and s = -1 give
			// column 9.
			int runs=0;

				// skip empty cells and clue cells
				if(nextDir == H) {
						while ((runs < cellsX  && field[nextY][nextX] == null)
							|| (runs < cellsX && field[nextY][nextX].clue != null)) {
							nextX = (cellsX + nextX + s) % cellsX;
							runs++;
						}
				
				}else {
						while ((runs < cellsY && field[nextY][nextX] == null)
							|| (runs < cellsY  && field[nextY][nextX].clue != null))  {
							nextY = (cellsY + nextY + s) % cellsY;
							runs++;
						}
				}
			// The new direction is decided by setActivePos from the target cell's flags; nextDir
			// only chose the skip axis.
			setActivePos(nextY,nextX);
			
		}

		return true;

	}

	/*
	 * Render Arrow
	 */
	private void renderArrow(int x, int y, int orientation, Graphics g) {
		// Variablen
		float xP1[] = { (float) 0.2, 0.3f, (float) 0.2 }, yP1[] = { 1.4f, 1.5f, 1.6f }, xP2[] = {
				-0.4f, -0.5f, -0.6f }, yP2[] = { 0.2f, 0.3f, 0.2f }, xP[] = xP1, yP[] = yP1;
		// xP1/yP1 form a right-pointing triangle and xP2/yP2 a downward one, in fractions of wc
		// from the shifted origin; first picks xP1.
		int[] xPoints, yPoints;
		boolean first = true;

		g.setColor(frameColor);

		// x,y is the top-left of the answer's first cell. EE moves the origin up one cell and left
		// by 0.2*wc, so the triangle lands on the cell's left edge at mid-height. With wc 30 and
		// origin 31,36 the points are 31,48, then 34,51, then 31,54.
		if ((orientation & EE) == EE) {
			x = (int) (x - 0.2 * wc);
			y -= wc;
		} else if ((orientation & ES) == ES) {
			// ES and EN also draw a bent stem from the cell's top or bottom edge to mid-height and
			// then right, ending at the triangle.
			y -= wc;
			g.drawLine((int) (x + 0.1 * wc), y + 1 * wc, (int) (x + 0.1 * wc),
					(int) (y + 1.5 * wc));
			g.drawLine((int) (x + 0.1 * wc), (int) (y + 1.5 * wc),
					(int) (x + 0.2 * wc), (int) (y + 1.5 * wc));
		} else if ((orientation & EN) == EN) {
			y -= wc;
			g.drawLine((int) (x + 0.1 * wc), y + 2 * wc, (int) (x + 0.1 * wc),
					(int) (y + 1.5 * wc));
			g.drawLine((int) (x + 0.1 * wc), (int) (y + 1.5 * wc),
					(int) (x + 0.2 * wc), (int) (y + 1.5 * wc));
		} else if ((orientation & SS) == SS) {
			// SS, SW and SE use the downward triangle, centred near the cell's top edge. SW and SE
			// first draw a stem from the right or left edge to the centre and then down.
			x += wc;
			y = (int) (y - 0.2 * wc);
			first = false;
		} else if ((orientation & SW) == SW) {
			x += wc;
			g.drawLine(x, (int) (y + 0.1 * wc), (int) (x - 0.5 * wc),
					(int) (y + 0.1 * wc));
			g.drawLine((int) (x - 0.5 * wc), (int) (y + 0.1 * wc),
					(int) (x - 0.5 * wc), (int) (y + 0.2 * wc));
			first = false;
		} else if ((orientation & SE) == SE) {
			x += wc;
			g.drawLine(x - 1 * wc, (int) (y + 0.1 * wc), (int) (x - 0.5 * wc),
					(int) (y + 0.1 * wc));
			g.drawLine((int) (x - 0.5 * wc), (int) (y + 0.1 * wc),
					(int) (x - 0.5 * wc), (int) (y + 0.2 * wc));
			first = false;
		}

		if (!first) {
			xP = xP2;
			yP = yP2;
		}

		xPoints = new int[xP.length];
		yPoints = new int[yP.length];
		xPoints[0] = (int) ((float) x + xP[0] * wc);
		yPoints[0] = (int) ((float) y + yP[0] * wc);
		for (int k = 1; k < xP.length; k++) {
			xPoints[k] = (int) ((float) x + xP[k] * wc);
			yPoints[k] = (int) ((float) y + yP[k] * wc);

		}
		// Render Arrow
		g.fillPolygon(xPoints, yPoints, xPoints.length);

	}

	/**
	 * Fits a plain clue into one cell: it shrinks the font, breaks the text into lines, then
	 * centres the lines both ways.
	 */
	private void drawString(String text, int x, int y, Graphics g) {
		int fittest = 0, fontMes, fontHeight;
		float textheight;
		FontMetrics fontMet = null;

		g.setFont(qfFont);

		Vector boxens = new Vector(3);
		String textTemp;
		int fontSizeRef = qfFont.getSize();

		// shrink the font until the text fits into the cell
		while (fittest == 0) {

			fontMet = g.getFontMetrics();

			fontMes = fontMet.stringWidth(text);
			fontHeight = fontMet.getHeight();

			if (fontMes * fontHeight / (0.8 * wc) < 0.8 * wc
					|| fontMet.getHeight() * 15 < wc)
				fittest = 1;
			else
				g.setFont(new Font(qfFont.getName(), qfFont.getStyle(),
						--fontSizeRef));

		}

		// break the text into lines
		int i = 1;
		// Each pass takes the shortest prefix whose width reaches 0.8*wc, so a line may run one
		// character past that mark. Breaks fall between characters, not at spaces, and the pieces
		// are trimmed.
		while (fontMet.stringWidth(text) > wc * 0.8) {
			i = 1;
			textTemp = "";
			while (fontMet.stringWidth(textTemp) < wc * 0.8)
				textTemp = text.substring(0, i++);

			boxens.addElement(text.substring(0, i - 1).trim());
			text = text.substring(i - 1).trim();

		}
		boxens.addElement(text);

		fontHeight = fontMet.getHeight();
		// The subtraction and halving are done in int before the result becomes a float; line k's
		// baseline then sits fontHeight*(k+1) - 2 below that offset.
		textheight = (wc - fontHeight * (boxens.size())) / 2;

		g.setColor(qfColor);
		for (int k = 0; k < boxens.size(); k++)
			g.drawString(
					(String) boxens.elementAt(k),
					x
							+ (wc - fontMet.stringWidth((String) boxens
									.elementAt(k))) / 2, (int) (y + textheight
							+ fontHeight * (k + 1) - 2));

	}

	/**
	 * Draws a formatted clue as written, with no shrinking. Lines split at each two-character
	 * backslash-n marker and share one left edge, so the widest line is centred.
	 */
	private void drawStringForm(String text, int x, int y, Graphics g) {
		int maxfontMes = 0;
		float textheight;
		int i = 0;
		String textTemp;

		g.setFont(qfFont);
		FontMetrics fontMet = g.getFontMetrics();

		Vector boxens = new Vector(3);

		// split at literal "\n" markers
		while ((i = text.indexOf("\\n")) > 0) {
			textTemp = text.substring(0, i);
			boxens.addElement(textTemp);
			text = text.substring(i + 2);
			if (maxfontMes < fontMet.stringWidth(textTemp))
				maxfontMes = fontMet.stringWidth(textTemp);

		}
		boxens.addElement(text);
		if (maxfontMes < fontMet.stringWidth(text))
			maxfontMes = fontMet.stringWidth(text);

		// Line spacing uses only the ascent, which is tighter than drawString's full height.
		int fontHeight = fontMet.getAscent();

		textheight = (wc - fontHeight * (boxens.size())) / 2;

		g.setColor(qfColor);
		for (int k = 0; k < boxens.size(); k++)
			g.drawString((String) boxens.elementAt(k),
					x + (wc - maxfontMes) / 2, (int) (y + textheight
							+ fontHeight * (k + 1) - 2));

	}

	/* read out crossword */
	public void loadCrossword(URL fHandle) throws IOException {

		// Reads UTF-8 text and skips lines starting with #. The first other line gives
		// columns,rows. Each later line has the form column,row/CODE/ANSWER=clue, with an optional
		// //formatted clue. Example: 3,2/EE/CAT=Pet puts clue Pet at row 2, column 3 and CAT
		// across from column 4.
		BufferedReader in;

		String lTemp;

		int cols = 0, j = 0, next = 0, rows = 0;

		in = new BufferedReader(new InputStreamReader(fHandle.openStream(), "UTF-8"));
		
		boolean firstLineRead=false;

		questions = new Vector();

		// Dimension Anzen
		while (!firstLineRead && (lTemp = in.readLine()) != null) {

			// skip comment lines
			if(lTemp.startsWith("#"))
				continue;
			
			next = lTemp.indexOf(',');
			// Without a comma after the first character the method returns before field is
			// created.
			if (next <= 0) {
				return;
			}
			cols = Integer.parseInt(lTemp.substring(0, next));
			cellsX=cols;
			rows = Integer.parseInt(lTemp.substring(next + 1));
			cellsY=rows;
			firstLineRead=true;
		}
		
		// Every cell starts null, which means a block; insertClueAnswer fills only clue and answer
		// cells.
		field = new Element[rows][];

		for (int row = 0; row < rows; row++) {
			field[row] = new Element[cols];
			for (j = 0; j < cols; j++)
				field[row][j] = null;
		}

		int x, y;
		int dima = 0;

		String input;

		while ((lTemp = in.readLine()) != null) {
            // skip comment lines
            if(lTemp.startsWith("#"))
				continue;

			// Bereich
			next = lTemp.indexOf(',');

			// A line with a missing or empty field, or an unknown direction code, is skipped
			// without notice.
			if (next > 0) {
				x = Integer.parseInt(lTemp.substring(0, next));
				lTemp = lTemp.substring(next + 1);

				// Fall Bereich und Nummer
				next = lTemp.indexOf('/');
				if (next > 0) {
					y = Integer.parseInt(lTemp.substring(0, next));
					lTemp = lTemp.substring(next + 1);

					// String
					next = lTemp.indexOf('/');

					if (next > 0) {

						boolean flag = true;
						input = lTemp.substring(0, next);

						// The numbers equal the direction constants, so dima goes straight to
						// insertClueAnswer.
						if ("ES".equals(input))
							dima = 64;
						else if ("SE".equals(input))
							dima = 512;
						else if ("EE".equals(input))
							dima = 32;
						else if ("EN".equals(input))
							dima = 16;
						else if ("SW".equals(input))
							dima = 128;
						else if ("SS".equals(input))
							dima = 256;
						else
							flag = false;

						if (flag) {
							input = lTemp.substring(next + 1);
							next = input.indexOf('=');

							String clue = null;
							String fclue = null;

							if (next > 0) {
								String answer = input.substring(0, next);
								int fclueStart = input.indexOf("//");
								// Text after // becomes the formatted clue; an empty one is
								// dropped to null so render falls back to the plain clue.
								if (fclueStart != -1) {
									clue = input.substring(next + 1, fclueStart);
									
									fclue = input.substring(fclueStart + 2);
									if(fclue.length() <= 0)
										fclue = null;
												
								} else {
									clue = input.substring(next + 1);
								}

								// Row y comes before column x in this call.
								insertClueAnswer(clue, answer, fclue, y, x, dima);

								questions.addElement(clue);
							} 

						}

					}

				}

			}
		}
	}
	
	/**
	 * The whole answer must lie inside the grid from its start cell. Placing the clue replaces any
	 * Element already in that cell.
	 */
	protected void insertClueAnswer(String clue,String Answer, String fclue, int y, int x, int flag) {

		int i, n, yStart=0, xStart=0;
		Element ele;
		int clueDirection = H;

		// Antwort und Frage
		ele = new Element(clue, Answer, fclue, C);
		field[y][x] = ele;

		i = Answer.length();

		// Direction Flag
		switch (flag) {
		case EN:
			yStart = y - 1;
			xStart = x;
			clueDirection = H;
			break;
		case EE:
			yStart = y;
			xStart = x + 1;
			clueDirection = H;
			break;
		case ES:
			yStart = y + 1;
			xStart = x;
			clueDirection = H;
			break;
		case SW:
			yStart = y;
			xStart = x - 1;
			clueDirection = V;
			break;
		case SS:
			yStart = y + 1;
			xStart = x;
			clueDirection = V;
			break;
		case SE:
			yStart = y;
			xStart = x + 1;
			clueDirection = V;
			break;
		}

		// The clue cell's cellType gets H or V, while direction keeps the exact code that
		// setActivePos switches on.
		field[y][x].cellType |= clueDirection;
		field[y][x].direction = flag;

		// Where words cross, an existing answer cell only gains the new axis bit and keeps its
		// letter. New cells each store one solution letter.
		if (clueDirection == H) {
			for (n = 0; n < i; n++) {
				if (field[yStart][xStart + n] != null)
					field[yStart][xStart + n].direction |= H;
				else {
					field[yStart][xStart + n] = new Element(null, Answer
							.substring(n, n + 1), fclue, A);
					field[yStart][xStart + n].direction = H;
				}

			}

			// First and last cells get their begin and end marks; the arrow bit is added below, so
			// a cell starting two words ends up with two arrow bits.
			field[yStart][xStart].cellType |= (BH | AR);
			field[yStart][xStart + i - 1].cellType |= EH;
		} else {
			for (n = 0; n < i; n++) {
				if (field[yStart + n][xStart] != null)
					field[yStart + n][xStart].direction |= V;
				else {
					field[yStart + n][xStart] = new Element(null, Answer
							.substring(n, n + 1), fclue, A);
					field[yStart + n][xStart].direction = V;
				}
			}
			field[yStart][xStart].cellType |= (BV | AR);
			field[yStart + i - 1][xStart].cellType |= EV;

		}

		// Record arrow directions
		field[yStart][xStart].arrowFlags |= flag;
	}

	/**
	 * One grid cell. On a clue cell, answer is the whole answer and direction is the clue code. On
	 * an answer cell, answer is one solution letter and direction holds H, V or both. letter is
	 * what the user typed, null until then.
	 */
	class Element {
		String clue, answer,fclue, letter;
		int direction, cellType, arrowFlags;

		Element(String clue, String answer,String fclue,int cellType) {
			this.clue = clue;
			this.answer = answer;
			this.fclue = fclue;
			this.cellType = cellType;

		}

	}

}
