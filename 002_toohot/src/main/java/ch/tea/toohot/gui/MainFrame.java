/*
 * Runs the main application window: it builds the menu bar, two toolbars, a split pane with an
 * internal-frame desktop on one side and a tab pane on the other, and a status bar at the bottom.
 * Menu and toolbar commands arrive as action command strings in actionPerformed, which sends each
 * one to a handler for opening, saving, importing, exporting, printing, dialogs or dictionary
 * loading. Databases and dictionaries load on a LoadTask worker thread, while the progress dialog
 * is shown and closed through SwingUtilities.invokeLater. Most collaborators are static fields set
 * while the frame is being built, so the static helpers such as setStatusMessage and showAbout
 * need a constructed frame first.
 */
package ch.tea.toohot.gui;

import ch.tea.toohot.DesktopManager;
import ch.tea.toohot.DocumentRegistry;
import ch.tea.toohot.Main;
import ch.tea.toohot.MainWindowMenus;
import ch.tea.toohot.TableFactory;
import ch.tea.toohot.board2.GridEditor;
import ch.tea.toohot.board2.Puzzle;
import ch.tea.toohot.board2.PuzzleView;
import ch.tea.toohot.entries.Folder;
import ch.tea.toohot.entries.SmallFontDialog;
import ch.tea.toohot.errors.ToohotLoadException;
import ch.tea.toohot.gui.dialog.PuzzleSizeDialog;
import ch.tea.toohot.gui.edit.EditPanel;
import ch.tea.toohot.info.PuzzleInfoDialog;
import ch.tea.toohot.export.DatabaseWriter;
import ch.tea.toohot.export.EmfExporter;
import ch.tea.toohot.export.EpsExporter;
import ch.tea.toohot.export.ExtensionFileFilter;
import ch.tea.toohot.export.GifExporter;
import ch.tea.toohot.export.HtmlAppletExporter;
import ch.tea.toohot.export.HtmlExporter;
import ch.tea.toohot.export.JpegWriter;
import ch.tea.toohot.export.PairFileWriter;
import ch.tea.toohot.export.PdfPuzzleWriter;
import ch.tea.toohot.export.PngExporter;
import ch.tea.toohot.export.PuzzleWriter;
import ch.tea.toohot.export.SvgExporter;
import ch.tea.toohot.export.TpzWriter;
import ch.tea.toohot.pdfsetup.PdfSetupDialog;
import ch.tea.toohot.pdfsetup.PrintPreviewDialog;
import ch.tea.toohot.pdfsetup.PrintPreviewPanel;
import ch.tea.toohot.dialog.UpdateDialog;
import ch.tea.toohot.util.Utils;
import ch.tea.toohot.util.WordGrid;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.KeyboardFocusManager;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.print.PageFormat;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.util.ArrayList;

import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.standard.JobName;
import javax.print.attribute.standard.MediaPrintableArea;
import javax.swing.JComponent;
import javax.swing.JDesktopPane;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

/**
 * Das Hauptfenster für Arensus. Enthält in einem PuzzleDesktop die 
 * einzelnen Puzzles und das Datenbankfenster sowie ein Menu und 
 * einen Statusbereich.
 */
public class MainFrame extends JFrame implements ActionListener,
		ch.tea.toohot.resource.Translatable,
		ch.tea.toohot.resource.Localizable {

	/**
	 * The constructor sets this after the window is built, and getInstance creates it when it is
	 * still null. Static helpers such as showAbout and showUserInfo use it as the owner and bounds
	 * reference for their dialogs.
	 */
	protected static MainFrame instance;

	/**
	 * Created on first use by showInfoPanel and then kept, so each toggle adds or removes the same
	 * panel in tabbedPane.
	 */
	public static ch.tea.toohot.gui.edit.EditPanel infoPanel;
	/**
	 * Created in buildLayout and placed on the right side of the split pane. showInfoPanel adds
	 * the property panel to it as a tab.
	 */
	public static JTabbedPane tabbedPane;
	protected static final int defaultTabPlacement = SwingConstants.RIGHT;

	/**
	 * Wraps desktopPane so the internal frames can be scrolled, with each scrollbar shown only
	 * when needed.
	 */
	private JScrollPane desktopScrollPane;
	/**
	 * Created lazily by printPuzzle and setupPageFormat. printPuzzle sets it back to null after
	 * each run, so every print starts with a fresh job.
	 */
	private PrinterJob printerJob;

	/**
	 * Built in buildLayout. setStatusMessage and the compiler menu branches write to it, so they
	 * rely on the layout having been built.
	 */
	private static StatusPanel statusPanel;
	/**
	 * Created in buildLayout. initLookAndFeel later installs puzzleDesktop as its DesktopManager.
	 */
	protected static JDesktopPane desktopPane;
	/**
	 * Receives most desktop commands, such as closing frames, zooming, database entries and help.
	 * It is created in initLookAndFeel after buildLayout.
	 */
	protected static DesktopManager puzzleDesktop;
	/**
	 * Created first in initLookAndFeel because buildLayout asks it for the menu bar and the
	 * toolbars.
	 */
	public static MainWindowMenus appController;
	protected static KeyboardFocusManager focusManager;
	/**
	 * Created once in initLookAndFeel. exit reuses it to ask which modified files to save.
	 */
	public static PromptDialog fileSelectionDialog;
	/**
	 * Shared between whichever load started last and its LoadTask and ProgressShower. Each new
	 * load replaces it.
	 */
	protected static ProgressDialog progressDialog;

	protected int pendingCount;
	/**
	 * ProgressShower sets this to true when the dialog reports a cancel, and LoadTask.run resets
	 * it to false at the start of each task.
	 */
	protected boolean loadCancelled;

	/**
	 * Erzeugt das Hauptfenster und baut dessen Inhalt auf.
	 */
	public MainFrame() {
		// initLookAndFeel builds the whole user interface, including the static collaborators,
		// before instance is assigned.
		super(Main.getString("X"));
		initLookAndFeel();
		setFocusable(false);
		instance = this;
	}

	/**
	 * Nimmt Ereignisse vom Menue-System und der Haupttoolbar entgegen.
	 */
	public void actionPerformed(final ActionEvent event) {
		// Most commands are matched by exact equality. Four use a prefix: "1s", "22", "viewmenu"
		// and "closemenu". For example "22de" calls loadLanguage("de"), "225" calls
		// loadLanguage("5"), and "viewmenu3" calls showDatabase(3). A prefix command with a
		// non-numeric number suffix makes Integer.parseInt throw a NumberFormatException, which is
		// not caught here.
		final String actionCommand = event.getActionCommand();
		if (actionCommand.equals("18")) {
			showOpenDialog();
		} else if (actionCommand.equals("19")) {
			saveCurrentPuzzle();
		} else if (actionCommand.equals("1a")) {
			exportCurrentPuzzle();
		} else if (actionCommand.equals("1b")) {
			showStartDialog();
		} else if (actionCommand.equals("1c")) {
			importFile();
		} else if (actionCommand.equals("1d")) {
			exportFile();
		} else if (actionCommand.equals("1k")) {
			// Closing goes through the desktop manager and does not check for unsaved changes.
			puzzleDesktop.closeSelectedFrame();
		} else if (actionCommand.equals("1i")) {
			// "1i" and "1j" both open the same page margin dialog.
			showPageMargins();
		} else if (actionCommand.equals("1e")) {
			printPuzzle();
		} else if (actionCommand.equals("1f")) {
			showPrintPreview();
		} else if (actionCommand.equals("1g")) {
			showUserInfo();
		} else if (actionCommand.equals("1h")) {
			exit();
		} else if (actionCommand.equals("1z")) {
			final ch.tea.toohot.util.WordGrid grid = 
				new ch.tea.toohot.util.WordGrid(DesktopManager.getSelectedPuzzle());
			
			grid.wordAt(0, 4, 8);
			
			// Shows the list frame of the desktop after the WordGrid built from the selected
			// puzzle has been queried.
			puzzleDesktop.showListFrame();
			
		} else if (actionCommand.equals("c")) {
			DesktopManager.showCategoryWindow();
		} else if (actionCommand.equals("4c")) {
			new ch.tea.toohot.util.WordGrid(DesktopManager.getSelectedPuzzle());
			Main.getAppletLicenceFilenames();
		} else if (actionCommand.equals("1K")) {
			newPuzzle();
		} else if (actionCommand.equals("0")) {
			showFreeFormAssistant();
		} else if (actionCommand.equals("1")) {
			showCrosswordAssistant();
		} else if (actionCommand.equals("70")) {
			// Links the words of the selected puzzle in place, then gives the puzzle back to the
			// desktop so its frame uses the updated data.
			ch.tea.toohot.board2.Puzzle puzzle = DesktopManager.getSelectedPuzzle();
			WordGrid.linkWords(puzzle);
			puzzleDesktop.setPuzzleData(puzzle);
		} else if (actionCommand.equals("73")) {
			WordGrid.numberWords(DesktopManager.getSelectedPuzzle());
			DesktopManager.refreshSelectedFrame();
		} else if (actionCommand.equals("7E")) {
			// transpose returns a puzzle object, which replaces the data of the selected frame
			// before it is repainted.
			final ch.tea.toohot.board2.Puzzle puzzle = WordGrid.transpose(DesktopManager.getSelectedPuzzle());
			puzzleDesktop.setPuzzleData(puzzle);
			DesktopManager.refreshSelectedFrame();
		} else if (actionCommand.equals("7F")) {
			// Each of the clear commands changes the selected puzzle in place and then repaints
			// the selected frame with refreshSelectedFrame.
			WordGrid.clearLinks(DesktopManager.getSelectedPuzzle());
			DesktopManager.refreshSelectedFrame();
		} else if (actionCommand.equals("7G")) {
			WordGrid.clearText(DesktopManager.getSelectedPuzzle());
			DesktopManager.refreshSelectedFrame();
		} else if (actionCommand.equals("7H")) {
			WordGrid.clearMarks(DesktopManager.getSelectedPuzzle());
			DesktopManager.refreshSelectedFrame();
		} else if (actionCommand.equals("7I")) {
			WordGrid.clearFlags(DesktopManager.getSelectedPuzzle());
			DesktopManager.refreshSelectedFrame();
		} else if (actionCommand.equals("7J")) {
			WordGrid.clearEmptyCells(DesktopManager.getSelectedPuzzle());
			DesktopManager.refreshSelectedFrame();
		} else if (actionCommand.equals("1V")) {
			showDisplayOptions();
		} else if (actionCommand.equals("1X")) {
			showDataViewDialog();
		} else if (actionCommand.equals("1L")) {
			// The compiler commands only print a trace line to the console and put a localized
			// message in the status bar.
			System.out.println("MN_COMPILER_SELECT");
			statusPanel.setMessage(Main.getString("3r"));
		} else if (actionCommand.equals("1N")) {
			System.out.println("MN_COMPILER_STOP");
			statusPanel.setMessage(Main.getString("3l"));
		} else if (actionCommand.equals("1P")) {
			System.out.println("MN_COMPILER_CONTINUE");
			statusPanel.setMessage(Main.getString("3o"));
		} else if (actionCommand.equals("1R")) {
			System.out.println("MN_COMPILER_INSERT");
			statusPanel.setMessage(Main.getString("3p"));
		} else if (actionCommand.equals("1T")) {
			System.out.println("MN_COMPILER_DELETE");
			statusPanel.setMessage(Main.getString("3q"));
		} else if (actionCommand.startsWith("1s")) {
			// Any command that begins with "1s" opens the desktop options, whatever follows the
			// prefix.
			puzzleDesktop.showOptions();
		}  else if (actionCommand.equals("1x")) {
			puzzleDesktop.zoomSelectedFrame(true);
		} else if (actionCommand.equals("06")) {
			// The zoom factor comes from the menu controller's current setting and is applied to
			// the desktop.
			puzzleDesktop.setPuzzleZoom(appController.getZoomFactor());
		} else if (actionCommand.equals("1y")) {
			puzzleDesktop.zoomSelectedFrame(false);
		} else if (actionCommand.startsWith("22")) {
			// The part after "22" is either a numeric language index or a language code;
			// loadLanguage accepts both.
			loadLanguage(actionCommand.substring(2));
		} else if (actionCommand.equals("20")) {
			selectGerman();
		} else if (actionCommand.startsWith("viewmenu")) {
			// The database frame is chosen by the number after the prefix: "viewmenu" is 8
			// characters and "closemenu" is 9, which is where each substring starts.
			puzzleDesktop.showDatabase(Integer.parseInt(actionCommand.substring(8)));
		} else if (actionCommand.startsWith("closemenu")) {
			puzzleDesktop.removeDatabaseFrame(Integer.parseInt(actionCommand.substring(9)));
		} else if (actionCommand.equals("2a")) {
			puzzleDesktop.createNewDatabase();
		} else if (actionCommand.equals("7h")) {
			showLicenseDialog();
		} else if (actionCommand.equals("2c")) {
			puzzleDesktop.addDatabaseEntry();
		} else if (actionCommand.equals("2e")) {
			puzzleDesktop.removeSelectedDatabaseEntries();
		} else if (actionCommand.equals("2g")) {
			editClue();
		} else if (actionCommand.equals("2i")
				|| actionCommand.equals("2j")) {
		} else if (actionCommand.equals("2k")) {
			puzzleDesktop.cascadeFrames();
		} else if (actionCommand.equals("2m")) {
			puzzleDesktop.showHelp(Main.getString("3U"));
		} else if (actionCommand.equals("45")) {
			puzzleDesktop.showHelp(Main.getString("3V"));
		} else if (actionCommand.equals("47")) {
			puzzleDesktop.showHelp(Main.getString("3X"));
		} else if (actionCommand.equals("48")) {
			puzzleDesktop.showHelp(Main.getString("3Y"));
		} else if (actionCommand.equals("4b")) {
			puzzleDesktop.showHelp(Main.getString("41"));
		} else if (actionCommand.equals("4e")) {
			puzzleDesktop.showHelp(Main.getString("44"));
		} else if (actionCommand.equals("2q")) {
			showAbout();
		} else if (actionCommand.equals("7P")) {
			showUpdateDialog();
		} else if (actionCommand.equals("2s")) {
			showSettings();
		} else if (actionCommand.equals("testDialog")) {
		} else if (actionCommand.equals("open_hexagon_window")) {
			puzzleDesktop.newDataView();
		} else if (actionCommand.equals("1H")) {
			showPuzzleInfo();
		} else if (actionCommand.equals("1j")) {
			showPageMargins();
		} else if (actionCommand.equals("set_reserved_field")) {
			// The two cell-type commands pass fixed codes, 5 and 3, to the desktop, which applies
			// them to the selected cell.
			puzzleDesktop.setSelectedCellType(5);
		} else if (actionCommand.equals("set_clue_field")) {
			puzzleDesktop.setSelectedCellType(3);
		} else if (actionCommand.equals("1v")) {
			showInfoPanel();
			Main.logInf("Feld Eigenschaften anzeigen/ausschalten");
		} else if (actionCommand.equals("1J")) {
			// The options dialog is centred in a 360 by 410 rectangle inside the frame.
			// applyOptions is called after show returns, whichever way the dialog was closed.
			final ch.tea.toohot.board2.OptionsDialog2 d =
				new ch.tea.toohot.board2.OptionsDialog2(this);
			d.setBounds(ch.tea.toohot.util.Utils.centerRectIn(360, 410, getBounds()));
			d.show();
			d.applyOptions();
		} else if (actionCommand.equals("1W")) {
			// Opens the dialog for the next clue and solution numbers; see editClueNumbers.
			editClueNumbers();
		} else if (actionCommand.equals("0x")) {
			System.out.println("STR_NEWPUZZLE");
			// Opens an 11 by 11 data view through resetSize after printing a trace line.
			resetSize();
		} else if (actionCommand.equals("test")) {
			System.out.println("Begin Test ...");
			// Shows a registration dialog between two console trace lines.
			final RegistrationDialog dialog = new RegistrationDialog(this);
			dialog.pack();
			dialog.show();
			System.out.println("End Test");
		} else if (actionCommand.equals("clueNumberDialog")) {
			showUpdateDialog();
		}
	}

	/** Zeigt das Eigenschaftsfenster oder nimmt es weg. */
	public void showInfoPanel() {
		// Creates the panel on the first call only. Later calls reuse the same EditPanel.
		if (infoPanel == null) {
			infoPanel = new EditPanel();
		}

		// The fit-to-window state of the menu controller decides whether the panel is shown as a
		// selected tab or taken out of the tab pane.
		if (appController.isFitToWindow()) {
			tabbedPane.add(infoPanel, Main.getString("1v"));
			tabbedPane.setSelectedComponent(infoPanel);
		} else {
			tabbedPane.remove(infoPanel);
		}
	}

	/**
	 * Bildet aus den Bytes des Textes eine Zahl zur Basis 128 und
	 * reduziert sie modulo einer festen Zahl.
	 *
	 * @param name der Text
	 * @return die Pruefsumme
	 */
	public static final BigInteger computeChecksum(final String name) {
		// String.getBytes uses the platform default charset, so the same text can give other bytes
		// on another platform.
		final byte[] id = name.getBytes();
		final BigInteger N = new BigInteger("18430577603773870453");
		BigInteger sum = BigInteger.valueOf(0);

		// Builds the number with Horner's scheme, each byte being one base-128 digit. Java bytes
		// are signed, so bytes above 127 count as negative digits. Example for "AB": 65*128 + 66 =
		// 8386, which the modulus leaves unchanged, and adding 3210 gives 11596. An empty string
		// gives 3210.
		for (int i = 0; i < id.length; i++) {
			sum = sum.multiply(BigInteger.valueOf(128)).
					add(BigInteger.valueOf(id[i]));
		}
		// BigInteger.mod never returns a negative value, so the result lies between 3210 inclusive
		// and N + 3210 exclusive, even when negative digits made the sum negative.
		sum = sum.mod(N);
		return sum.add(new BigInteger("3210"));
	}

	// A C C E S S   M E T H O D S

	/** Liefert die Instanz des Hauptfensters. */
	public static MainFrame getInstance() {
		// Creates the frame on first use. The constructor also sets instance, so a frame built
		// directly with new is returned here too.
		if (instance == null) {
			instance = new MainFrame();
		}
		return instance;
	}

	public void runExportTest() {
		String filename = null;

		try {
			// chooseSaveFile returns null when the user cancels and adds ".html" when the chosen
			// name has another extension or none.
			filename = chooseSaveFile("html");

			if (filename != null) {
				if (DesktopManager.getSelectedPuzzle() != null) {
					final HtmlAppletExporter pw =
							new HtmlAppletExporter(DesktopManager.getSelectedPuzzle());
					// Sets a cell size of 50 for the applet export. exportFile uses 20 for plain
					// HTML.
					pw.setCellSize(50);
					pw.write(filename);
					if (pw != null) {
						throw new IOException("Test Fehler.");
					}
				}
			}
		} catch (final IOException ioe) {
			// The error text is the localized message with %1 replaced by the chosen file name,
			// followed by two further localized hint strings.
			final InfoDialog info = new InfoDialog(instance);
			final String str = Main.getString("4C");
			info.setTitle(Main.getString("f"));
			info.setBounds(ch.tea.toohot.util.Utils.centerRectIn(350, 200, getBounds()));
			info.setText(ch.tea.toohot.util.Utils.replaceAllOccurrences(str, "%1", filename) + 
				"\n\n" + Main.getString("6K") + " " + Main.getString("6O"));
			info.show();
			statusPanel.setMessage(str);
		}
	}

	/**
	 * Oeffnet eine Datenbank anhand eines Dialogs.
	 */
	public void openTdbDialog() {
		String filename = null;
		final InfoDialog info = new InfoDialog(instance);
		info.setTitle(Main.getString("6J"));
		info.setBounds(ch.tea.toohot.util.Utils.centerRectIn(350, 200, getBounds()));

		try {
			// chooseOpenFile returns null on cancel, and loadDatabase ignores a null name.
			filename = chooseOpenFile("tdb");
			// loadDatabase returns as soon as the worker thread has started, so the catch block
			// below only sees IOException from choosing the file. Errors during the load itself
			// are reported by LoadTask.loadFile.
			loadDatabase(filename);
		} catch (final IOException ioe) {
			info.setText(ch.tea.toohot.util.Utils.replaceAllOccurrences(
					Main.getString("6I"), "%1", filename) + 
					"\n\n" + Main.getString("6K") + " " + Main.getString("6M"));
			info.show();
		}
	}

	/**
	 * UEberprueft eine gegebene Datei auf ihre Endung und leitet je nach Typ
	 * die Eroeffnung des Puzzles oder der Datenbank ein.
	 *
	 * @param name der Dateiname
	 */
	public void openFile(final String name) {
		try {
			// The type is taken from the text after the last dot and lowercased, so
			// "C:/x/Words.TDB" opens as a database. Names without a dot, or ending in a dot,
			// return quietly.
			final int pos = name.lastIndexOf(".");
			if (pos == -1 || pos == name.length() - 1) {
				return;
			}

			final String type = name.substring(pos + 1).toLowerCase();
			if ("tdb".equals(type)) {
				// The database is loaded in the background, so the name is added to the recent
				// files before the load has finished.
				loadDatabase(name);

				appController.addRecentFile(name);
			} else if ("tcc".equals(type)) {
				// Puzzle files are read synchronously. Any extension other than tdb or tcc is
				// ignored without a message.
				DesktopManager.openPuzzle(TableFactory.loadAlternate(name));

				appController.addRecentFile(name);
			}
		} catch (final IOException ioe) {
			final InfoDialog info = new InfoDialog(instance);
			info.setTitle(Main.getString("6Z"));
			info.setBounds(ch.tea.toohot.util.Utils.centerRectIn(350, 200, instance.getBounds()));
			info.setText(ch.tea.toohot.util.Utils.replaceAllOccurrences(
					Main.getString("4B"), "%1", name) + "\n\n" + Main.getString("6K") + " " + Main.getString("6M"));
			info.show();
		} catch (final ToohotLoadException nfe) {
			final InfoDialog info = new InfoDialog(instance);
			info.setTitle(Main.getString("6Z"));
			info.setBounds(ch.tea.toohot.util.Utils.centerRectIn(350, 200, instance.getBounds()));
			info.setText(ch.tea.toohot.util.Utils.replaceAllOccurrences(
					Main.getString("4B"), "%1", name) +
					"\n\n" + Main.getString("6K") + " " + Main.getString("6N"));
			info.show();
		}
	}

	/**
	 * Oeffnet eine TCC Datei anhand eines Dialogs.
	 */
	public void openTccFile() {
		String filename = null;

		final InfoDialog info = new InfoDialog(instance);
		info.setTitle(Main.getString("6P"));
		info.setBounds(ch.tea.toohot.util.Utils.centerRectIn(350, 200, getBounds()));

		try {
			filename = chooseOpenFile("tcc");
			if (filename != null) {
				// A cancelled chooser gives null, and then nothing is loaded.
				DesktopManager.openPuzzle(TableFactory.loadAlternate(filename));
			}
		} catch (final IOException ioe) {
			info.setText(ch.tea.toohot.util.Utils.replaceAllOccurrences(
					Main.getString("6Q"), "%1", filename) + 
					"\n\n" + Main.getString("6K") + " " + Main.getString("6M"));
			info.show();
		} catch (final ToohotLoadException nfe) {
			info.setText(ch.tea.toohot.util.Utils.replaceAllOccurrences(
					Main.getString("6Q"), "%1", filename) + 
					"\n\n" + Main.getString("6K") + " " + Main.getString("6N"));
			info.show();
		}
	}

	/**
	 * Speichert die aktuelle Datenbank; ist sie gesperrt, wird nach einem
	 * neuen Namen gefragt.
	 */
	public void saveDatabaseAs() {
		DatabaseWriter pf = null;
		Folder database = null;

		try {
			// A locked database cannot be written under its current name, so the user is asked for
			// a file name through saveTdb.
			database = DesktopManager.getSelectedDatabase();
			if (database.isLocked()) {
				saveTdb();
			} else {
				pf = new DatabaseWriter();
				pf.setDatabase(database);
				// The database name is used as the file path. saveTdb stores the chosen path as
				// the name after a successful save.
				pf.writeZip(database.getName());

				// The modified flag is cleared only after writeZip succeeds. After an IOException
				// the database stays flagged, and collectModifiedFiles still lists it at exit.
				database.setFlagged(false);
				DesktopManager.refreshSelectedFrame();
			}
		} catch (final IOException ioe) {
			final String name = puzzleDesktop.getSelectedFrameName();
			final InfoDialog info = new InfoDialog(instance);
			info.setTitle(Main.getString("6R"));
			info.setBounds(ch.tea.toohot.util.Utils.centerRectIn(350, 200, getBounds()));
			info.setText(ch.tea.toohot.util.Utils.replaceAllOccurrences(
					Main.getString("6S"), "%1", name) + 
					"\n\n" + Main.getString("6K") + " " + Main.getString("6O"));
			info.show();
		}
	}

	/**
	 * Speichert eine Datenbank
	 */
	public void saveTdb() {
		Folder database = null;
		DatabaseWriter pf = null;
		String filename = null;

		try {
			// Asks for a name and forces the .tdb extension. The write only happens when a name
			// was chosen and confirmOverwrite did not return null.
			filename = chooseSaveFile("tdb");

			if (filename != null && confirmOverwrite(filename) != null) {
				database = DesktopManager.getSelectedDatabase();
				pf = new DatabaseWriter();
				pf.setDatabase(database);
				pf.writeZip(filename);

				// After the write, the database takes the path as its name and is no longer
				// flagged or locked, so later saves through saveDatabaseAs write straight to this
				// path.
				database.setName(filename);
				database.setFlagged(false);
				database.setLocked(false);
				DesktopManager.refreshSelectedFrame();

				appController.addRecentFile(filename);
			}
		} catch (final IOException ioe) {
			final InfoDialog info = new InfoDialog(instance);
			info.setTitle(Main.getString("6R"));
			info.setBounds(ch.tea.toohot.util.Utils.centerRectIn(350, 200, getBounds()));
			info.setText(ch.tea.toohot.util.Utils.replaceAllOccurrences(
					Main.getString("6S"), "%1", filename) + 
					"\n\n" + Main.getString("6K") + " " + Main.getString("6O"));
			info.show();
		}
	}

	/**
	 * Speichert ein Puzzle
	 */
	public void savePuzzle() {
		PuzzleWriter pf = null;
		ch.tea.toohot.board2.Puzzle puzzle = null;

		try {
			puzzle = DesktopManager.getSelectedPuzzle();
			// An untitled puzzle has no file yet, so the save goes through the name dialog in
			// saveTcc.
			if (puzzle.isUntitled()) {
				saveTcc();
			} else {
				pf = new PuzzleWriter();
				pf.setPuzzle(puzzle);
				pf.write(puzzle.getFilename());

				// The modified flag is cleared only after a successful write, so
				// collectModifiedFiles still lists the puzzle at exit if writing failed.
				puzzle.setModified(false);
			}
		} catch (final IOException ioe) {
			final InfoDialog info = new InfoDialog(instance);
			info.setTitle(Main.getString("6T"));
			info.setBounds(ch.tea.toohot.util.Utils.centerRectIn(350, 200, getBounds()));
			info.setText(Utils.replaceAllOccurrences(
					Main.getString("6U"), "%1", puzzle.getFilename()) + 
					"\n\n" + Main.getString("6K") + " " + Main.getString("6O"));
			info.show();
		}
	}

	/** Speichert ein Puzzle anhand eines Dateiauswahl-Dialogs */
	public void saveTcc() {
		ch.tea.toohot.board2.Puzzle puzzle = null;
		String filename = null;
		PuzzleWriter pf = null;

		try {
			filename = chooseSaveFile("tcc");

			if (filename != null && confirmOverwrite(filename) != null) {
				puzzle = DesktopManager.getSelectedPuzzle();
				pf = new PuzzleWriter();

				pf.setPuzzle(puzzle);
				pf.write(filename);

				// The chosen path becomes the puzzle's file name and the puzzle stops being
				// untitled, so later plain saves in savePuzzle write there without asking.
				puzzle.setFilename(filename);
				puzzle.setModified(false);
				puzzle.setUntitled(false);
				DesktopManager.resetPuzzle();
				appController.addRecentFile(filename);
			}
		} catch (final IOException ioe) {
			final String name = puzzleDesktop.getSelectedFrameName();
			final InfoDialog info = new InfoDialog(instance);
			info.setTitle(Main.getString("6T"));
			info.setBounds(ch.tea.toohot.util.Utils.centerRectIn(350, 200, getBounds()));
			info.setText(Utils.replaceAllOccurrences(
					Main.getString("6U"), "%1", name) + 
					"\n\n" + Main.getString("6K") + " " + Main.getString("6O"));
			info.show();
		}
	}

	/** Speichert die im aktuellen Desktop-Fenster angezeigten Daten. */
	public void saveCurrentPuzzle() {
		// Frame type 6 is saved as a puzzle and type 7 as a database. Any other frame type is
		// ignored.
		switch (puzzleDesktop.getSelectedFrameType()) {
		case 6: {
			savePuzzle();
			break;
		}
		case 7: {
			saveDatabaseAs();
			break;
		}
		default:
			/* nix tun */
		}
	}

	/** Speichert die im aktuellen Desktop-Fenster angezeigten Daten unter einem neuen Namen. */
	public void exportCurrentPuzzle() {
		// Same type dispatch as saveCurrentPuzzle, but both branches always ask for a new file
		// name.
		switch (puzzleDesktop.getSelectedFrameType()) {
		case 6: {
			saveTcc();
			break;
		}
		case 7: {
			saveTdb();
			break;
		}
		default:
			/* nix tun */
		}
	}

	/** Zeigt den AboutDialog. */
	public void showSettings() {
		// Opens the AboutDialog centred in a 450 by 470 rectangle inside the frame.
		final AboutDialog about = new AboutDialog(this);
		about.setBounds(ch.tea.toohot.util.Utils.centerRectIn(450, 470, getBounds()));
		about.show();
	}

	/**
	 * Laesst den Benutzer waehlen, ob ein neues Puzzle oder eine neue
	 * Datenbank angelegt wird.
	 */
	public void showStartDialog() {
		final ChoiceDialog start = new ChoiceDialog(this);
		start.setBounds(ch.tea.toohot.util.Utils.centerWithin(start.getBounds(), getBounds()));
		start.show();

		// The choice is read after show returns. Any value other than the two handled choices, for
		// example after closing the dialog, does nothing.
		final int item = start.getChoice();
		if (item == ChoiceDialog.CW_CHOICE) {
			newPuzzle();
		} else if (item == ChoiceDialog.DATABASE_CHOICE) {
			puzzleDesktop.createNewDatabase();
		}
	}

	/**
	 * Legt ein neues Puzzle mit den gegebenen Dimensionen an.
	 */
	public void newPuzzle() {
		final PuzzleSizeDialog dlg = new PuzzleSizeDialog(this);
		dlg.setBounds(ch.tea.toohot.util.Utils.centerRectIn(dlg.getWidth(), dlg.getHeight(), getBounds()));
		dlg.show();

		// Only a result of 1 goes on to create the puzzle. Any other result returns without
		// change.
		if (dlg.getResult() != 1) {
			return; /* cancelled */
		}

		final int width = dlg.getPuzzleWidth();
		final int height = dlg.getPuzzleHeight();

		DesktopManager.openPuzzle(TableFactory.newDocument(width, height));
	}

	/** Oeffnet den Dialog zum Aendern der naechsten Nummern. */
	public void editClueNumbers() {
		final GridEditor puzzle = DesktopManager.getPuzzleController();
		final ModeDialog dlg = new ModeDialog(this);
		String fText = "1";
		String sText = "1";

		// When a puzzle editor is open, the current counters come from it. Otherwise the stored
		// properties are used, with "1" when a property is missing.
		if (puzzle != null) {
			fText = "" + puzzle.getNumberCount();
			sText = "" + puzzle.getSymbolCount();
		} else {
			fText = Main.getProperty("puzzle.editor.nextcluenumber", "1");
			sText = Main.getProperty("puzzle.editor.nextsolutionnumber", "1");
		}

		dlg.setBounds(ch.tea.toohot.util.Utils.centerRectIn(dlg.getWidth(), dlg.getHeight(), getBounds()));
		dlg.setMode(Main.getMinimumWordLength());
		dlg.setFirstText(fText);
		dlg.setSecondText(sText);
		dlg.show();

		// The minimum word length is stored as soon as the dialog returns 1, before either number
		// is parsed.
		if (dlg.getResult() == 1) {
			Main.setMinimumWordLength(dlg.getModeChoice());
			fText = dlg.getFirstText();
			sText = dlg.getSecondText();

			try {
				if (puzzle != null) {
					// The two texts are parsed one after the other. If the second is not a number,
					// the first count has already been set when the NumberFormatException is
					// logged.
					puzzle.setNumberCount(Integer.parseInt(fText));
					puzzle.setSymbolCount(Integer.parseInt(sText));

				} else {
					Main.setProperty("puzzle.editor.nextcluenumber", fText);
					Main.setProperty("puzzle.editor.nextsolutionnumber", sText);
				}
			} catch (final NumberFormatException nfe) {
				Main.logErr("Benutzer hat ungueltigen NextClueNumber oder NextSolutionNumber gesetzt.");
			}
		}
	}

	/**
	 * Oeffnet den Worteditor mit der gewaehlten Clue.
	 */
	public void editClue() {
		final WordEditDialog dlg;
		// The entry comes from the current database frame and is passed to the dialog for editing.
		final ch.tea.toohot.model.DocumentInfo entry = puzzleDesktop.getCurrentDatabaseInfo();

		// Without a current database, no dialog opens.
		if (entry == null) {
			return;
		} else {
			dlg = new WordEditDialog(this, entry);
		}

		dlg.setBounds(ch.tea.toohot.util.Utils.centerRectIn(365, 300, getBounds()));
		dlg.show();

		if (dlg.getResult() == 1) {
			// Only a result of 1 writes the edited entry back to the database.
			puzzleDesktop.applyDocumentInfo(dlg.collectEntry());
		}
	}

	/**
	 * Startet den Export-Dialog fuer das Puzzle.
	 *
	 * @return der Dateinamen der Exportdatei.
	 */
	public String exportFile() {
		PngExporter png = null;
		JpegWriter jpeg = null;
		GifExporter gif = null;
		EmfExporter emf = null;
		EpsExporter eps = null;
		SvgExporter svg = null;
		TpzWriter tpz = null;
		PairFileWriter csv = null;
		HtmlExporter html = null;
		PdfPuzzleWriter pdf = null;
		Folder database = null;
		
		// The selected frame decides which export formats are offered. Format strings not in the
		// chain below get no filter.
		final String[] formats = puzzleDesktop.getSelectedFrameExportFormats();
		String result = null;

		// The chooser opens in the last export directory, or in the working directory when none is
		// stored.
		final JFileChooser chooser = new JFileChooser(new File(
				Main.getProperty("user.lastexport.path", ".")));
		ExtensionFileFilter fileFilter = null;
		String extension = null;

		chooser.setDialogTitle("Arensus: " + Main.getString("6C"));

		for (int i = 0; i < formats.length; i++) {
			if ("pdf".equals(formats[i])) {
				chooser.addChoosableFileFilter(new ExtensionFileFilter(
						"pdf", Main.getString("descr_pdf")));
			} else if ("tdb".equals(formats[i])) {
				chooser.addChoosableFileFilter(new ExtensionFileFilter(
						"tdb", Main.getString("descr_tdb")));
			} else if ("eps".equals(formats[i])) {
				chooser.addChoosableFileFilter(new ExtensionFileFilter(
						"eps", Main.getString("descr_eps")));
			} else if ("emf".equals(formats[i])) {
				chooser.addChoosableFileFilter(new ExtensionFileFilter(
						"emf", Main.getString("descr_emf")));
			} else if ("html".equals(formats[i])) {
				chooser.addChoosableFileFilter(new ExtensionFileFilter(
						"html", Main.getString("descr_html")));
			} else if ("gif".equals(formats[i])) {
				chooser.addChoosableFileFilter(new ExtensionFileFilter(
						"gif", Main.getString("descr_gif")));
			} else if ("jpg".equals(formats[i])) {
				chooser.addChoosableFileFilter(new ExtensionFileFilter(
						"jpg", Main.getString("descr_jpg")));
			} else if ("png".equals(formats[i])) {
				chooser.addChoosableFileFilter(new ExtensionFileFilter(
						"png", Main.getString("descr_png")));
			} else if ("svg".equals(formats[i])) {
				chooser.addChoosableFileFilter(new ExtensionFileFilter(
						"svg", Main.getString("descr_svg")));
			} else if ("tpz".equals(formats[i])) {
				chooser.addChoosableFileFilter(new ExtensionFileFilter(
						"tpz", Main.getString("descr_tpz")));
			} else if ("csv".equals(formats[i])) {
				chooser.addChoosableFileFilter(new ExtensionFileFilter(
						"csv", Main.getString("descr_csv")));
			}
		}

		// The chosen filter decides the export format. The generic all-files filter is not
		// offered, so the chosen filter is always an ExtensionFileFilter.
		chooser.setAcceptAllFileFilterUsed(false);
		if (chooser.showDialog(this, Main.getString("u")) == JFileChooser.APPROVE_OPTION) {
			// The chosen filter also fixes the format used in the branches below, whatever
			// extension the typed name has.
			fileFilter = (ExtensionFileFilter) chooser.getFileFilter();
			extension = fileFilter.getPrimaryExtension();

			try {
				// Example: typing "grid" with the png filter selected gives the canonical path
				// ending in "grid", and the step below makes it "grid.png".
				result = chooser.getSelectedFile().getCanonicalPath();
				// The extension is appended when the selected file does not match the filter.
				// The overwrite check below is done on the name with this suffix.
				if (!fileFilter.accept(chooser.getSelectedFile())) {
					result = result + "." + extension;
				}
				// confirmOverwrite can return a different name, or null on cancel. For null or an
				// empty name nothing is written.
				result = confirmOverwrite(result);

				if (result != null && result.length() > 0) {
					if ("png".equals(extension)) {
						png = new PngExporter(DesktopManager.getSelectedPuzzle());
						png.write(result);
					} else if ("jpg".equals(extension)) {
						jpeg = new JpegWriter(DesktopManager.getSelectedPuzzle());
						jpeg.write(result);
					} else if ("gif".equals(extension)) {
						gif = new GifExporter(DesktopManager.getSelectedPuzzle());
						gif.write(result);
					} else if ("html".equals(extension)) {
						html = new HtmlExporter(DesktopManager.getSelectedPuzzle());
						html.setCellSize(20);
						html.write(result);
					} else if ("pdf".equals(extension) && DesktopManager.getSelectedPuzzle() != null) {
						pdf = new PdfPuzzleWriter(DesktopManager.getSelectedPuzzle());
						pdf.write(result);
					} else if ("emf".equals(extension)) {
						emf = new EmfExporter(DesktopManager.getSelectedPuzzle());
						emf.write(result);
					} else if ("eps".equals(extension)) {
						eps = new EpsExporter(DesktopManager.getSelectedPuzzle());
						eps.write(result);
					} else if ("svg".equals(extension)) {
						svg = new SvgExporter(DesktopManager.getSelectedPuzzle());
						svg.write(result);
					} else if ("tpz".equals(extension) && 
							DesktopManager.getSelectedPuzzle() != null) {
						tpz = new TpzWriter(DesktopManager.getSelectedPuzzle());
						tpz.write(result);
					} else if ("csv".equals(extension)) {
						// csv exports the selected database's pairs, not a puzzle. Without a
						// selected database nothing is written.
						if (DesktopManager.getSelectedDatabase() != null) {
							database = DesktopManager.getSelectedDatabase();
							csv = new PairFileWriter();
							csv.setDatabase(database);
							csv.savePairs(result);
						}
					}
				}

				// The export directory is remembered whenever the chooser was approved, even when
				// the overwrite prompt was cancelled.
				Main.setProperty("user.lastexport.path", 
						chooser.getSelectedFile().getParent());
			} catch (final IOException ioe) {
				final InfoDialog info = new InfoDialog(instance);
				info.setTitle(Main.getString("u"));
				info.setBounds(ch.tea.toohot.util.Utils.centerRectIn(350, 200, getBounds()));
				info.setText(ch.tea.toohot.util.Utils.replaceAllOccurrences(
						Main.getString("4H"), "%1", result) + 
						"\n\n" + Main.getString("6K") + " " + Main.getString("6O"));
				info.show();
			}
		}

		// Returns the path that was written or attempted. The value is null when the chooser was
		// cancelled or the overwrite prompt was cancelled.
		return result;
	}

	/**
	 * Startet den Dialog zum Laden eines externen Dateiformats
	 * (CSV, TXT, PUZ oder TPZ).
	 */
	public void importFile() {
		// The registry builds the documents for csv and txt imports. The desktop then turns its
		// template into a database.
		final DocumentRegistry api = Main.getDatabaseAPI();
		Puzzle puzzle = null;
		String result = "";

		final JFileChooser chooser = new JFileChooser(new File(
				Main.getProperty("user.import.path", ".")));
		final ExtensionFileFilter puzFilter =
			new ExtensionFileFilter("puz",
				Main.getString("descr_puz"));
		
		final InfoDialog info = new InfoDialog(instance);
		info.setTitle(Main.getString("6D"));
		info.setBounds(ch.tea.toohot.util.Utils.centerRectIn(350, 200, getBounds()));

		chooser.addChoosableFileFilter(new ExtensionFileFilter("csv", 
				Main.getString("descr_csv")));
		chooser.addChoosableFileFilter(new ExtensionFileFilter("txt", 
				Main.getString("descr_txt")));
		chooser.addChoosableFileFilter(puzFilter);
		chooser.addChoosableFileFilter(new ExtensionFileFilter("tpz",
				Main.getString("descr_tpz")));
		
		// The puz filter is selected first, while csv, txt and tpz stay available in the filter
		// list.
		chooser.setFileFilter(puzFilter);
		chooser.setDialogTitle("Arensus: " + Main.getString("6B"));
		
		if (chooser.showDialog(this, Main.getString("6D")) == JFileChooser.APPROVE_OPTION) {
			try {
				result = chooser.getSelectedFile().getCanonicalPath();
				final int pos = result.lastIndexOf(".");
				// A chosen file without an extension ends the import quietly, and the import
				// directory is not stored.
				if (pos == -1 || pos == result.length() - 1) {
					return;
				}

				final String type = result.substring(pos + 1).toLowerCase();
				// csv and txt create a database through the registry. puz is read with the binary
				// loader and tpz with the text loader, and both open a puzzle frame. Other
				// extensions do nothing, but the directory is still stored.
				if ("csv".equals(type)) {
					api.createTextDocument(chooser.getSelectedFile().getCanonicalPath());
					puzzleDesktop.createDatabaseFromTemplate();

				} else if ("txt".equals(type)) {
					api.createIndexedDocument(chooser.getSelectedFile().getCanonicalPath());
					puzzleDesktop.createDatabaseFromTemplate();

				} else if ("puz".equals(type)) {
					puzzle = TableFactory.loadBinary(result);
					DesktopManager.openPuzzle(puzzle);

				} else if ("tpz".equals(type)) {
					puzzle = TableFactory.loadText(result);
					DesktopManager.openPuzzle(puzzle);
				}

				Main.setProperty("user.import.path",
						chooser.getSelectedFile().getParent());
			} catch (IOException | ToohotLoadException ioe) {
				info.setText(ch.tea.toohot.util.Utils.replaceAllOccurrences(Main.getString("4B"), "%1", result) + 
						"\n\n" + Main.getString("6K") + " " + Main.getString("6M"));
				info.show();
			}
		}
	}

	/** Zeigt den Informationsdialog zum aktuellen Puzzle. */
	public void showPuzzleInfo() {
		final PuzzleInfoDialog d = new PuzzleInfoDialog(this);
		d.setPuzzle(DesktopManager.getSelectedPuzzle());
		d.setBounds(ch.tea.toohot.util.Utils.centerWithin(d.getBounds(), getBounds()));
		d.show();
	}

	/**
	 * Zeigt den Dialog fuer die Kreuzwort-Einstellungen des aktuellen
	 * Puzzles und uebernimmt sie bei Bestaetigung.
	 */
	public void showDisplayOptions() {
		final ch.tea.toohot.board2.Puzzle puzzle = DesktopManager.getSelectedPuzzle();
		final EntryEditDialog d =
			new EntryEditDialog(this, TableFactory.toRenderer(puzzle));
		d.setBounds(ch.tea.toohot.util.Utils.centerRectIn(d.getWidth(), d.getHeight(), getBounds()));
		d.show();

		if (d.getResult() == 1) {
			TableFactory.applyCrosswordInfo(puzzle, d.collectProfile());
		}
	}

	/** Zeigt den Dialog zum Aendern der Darstellungsoptionen. */
	public void showDataViewDialog() {
		final ch.tea.toohot.board2.OptionsDialog dialog =
			new ch.tea.toohot.board2.OptionsDialog(this);
		final ch.tea.toohot.board2.DocumentFrame document =
			puzzleDesktop.getCurrentPuzzle();
		ch.tea.toohot.model.ColorScheme option = null;
		PuzzleView view = null;

		// With an open puzzle frame, the dialog starts from that view's style. Otherwise it starts
		// from the global default view option.
		if (document != null) {
			view = document.getView();
			option = view.getStyle();
		} else {
			option = Main.getDataViewOption();
		}

		dialog.setDataViewOption(option);
		dialog.setBounds(ch.tea.toohot.util.Utils.centerRectIn(dialog.getWidth(), dialog.getHeight(), getBounds()));
		dialog.show();

		if (dialog.getResult() == 1) {
			// The chosen option becomes the global default used for later views.
			Main.setDataViewOption(dialog.getDataViewOption());
			if (view != null) {
				view.setStyle(option);
			}
		}
	}

	/** Zeigt den Dialog mit den Versionsinformationen an. */
	public static void showAbout() {
		// A static method, so it works through instance. It needs the frame to exist.
		final AboutDialog2 dlg = new AboutDialog2(instance);
		dlg.setBounds(ch.tea.toohot.util.Utils.centerRectIn(500, 500, instance.getBounds()));
		dlg.show();
	}

	/**
	 * Zeigt den Startdialog, sofern er nicht abgeschaltet ist, und
	 * fuehrt die gewaehlte Aktion aus.
	 */
	public void showStartupDialog() {
		// Only the exact value "no" hides the dialog. A missing property falls back to "yes".
		final String appearance = Main.getProperty("toohot.show.startupdialog", "yes");
		if (appearance.equals("no")) {
			return; // Benutzer-Voreinstellung
		}

		final StartupDialog dialog = new StartupDialog(instance);
		dialog.setBounds(ch.tea.toohot.util.Utils.centerRectIn(dialog.getWidth(), dialog.getHeight(), getBounds()));
		dialog.show();

		final int result = dialog.getChoice();
		// Choice 1 opens the free-form assistant, 2 the crossword assistant, 3 a new data view, and
		// 4 loads the language dictionary and opens the editor. Other choices do nothing.
		if (result == 1) {
			showFreeFormAssistant();
		} else if (result == 2) {
			showCrosswordAssistant();
		} else if (result == 3) {
			puzzleDesktop.newDataView();
		} else if (result == 4) {
			checkLanguage();
			puzzleDesktop.openEditor();
		}
	}

	/**
	 * Setzt die Statusmeldung auf den angegebenen Text.
	 * @param msg die Meldung.
	 */
	public static void setStatusMessage(final String msg) {
		statusPanel.setMessage(msg);
	}

	/**
	 * Schaltet ein bereits geladenes Woerterbuch um oder startet das
	 * Laden im Hintergrund.
	 *
	 * @param lit der Sprachindex als Zahl oder der Sprachcode.
	 * @return true, wenn das Woerterbuch aktiv ist oder gerade geladen wird.
	 */
	protected boolean loadLanguage(final String lit) {
		String text = "";
		boolean result = false;
		int index = -1;
		String lp = null;
		
		final DocumentRegistry api = Main.getDatabaseAPI();

		try {
			// A numeric argument is taken as the language index and its code is looked up. Any
			// other text is taken as the code and its index is looked up. For example "de" gives
			// languageIndex("de") and the code "de".
			index = Integer.parseInt(lit);
			lp = ch.tea.toohot.util.Utils.languageCode(index);
		} catch (final NumberFormatException nfe) {
			index = ch.tea.toohot.util.Utils.languageIndex(lit);
			lp = lit;
		}

		final String langName = Main.getString(
			ch.tea.toohot.util.Utils.languageKey(index));

		// A dictionary that is already registered is not loaded again. toggleActive switches it,
		// and its return value, the new active state, picks the status message.
		if (api.contains(index)) {
			result = api.toggleActive(index);
			if (result) {
				text = ch.tea.toohot.util.Utils.replaceAllOccurrences(
						Main.getString("3c"), "%1", langName);
			} else {
				text = ch.tea.toohot.util.Utils.replaceAllOccurrences(
						Main.getString("3b"), "%1", langName);
			}

			setStatusMessage(text);
		} else {
			text = ch.tea.toohot.util.Utils.replaceAllOccurrences(
					Main.getString("3d"), "%1", langName);
			setStatusMessage(text);

			// Like the one loadDatabase opens, this progress dialog has no cancel button.
			progressDialog = new ProgressDialog(instance, ProgressDialog.NO_CANCEL);
			progressDialog.setMessage(text);
			progressDialog.setStatus(Main.getString("7o"));
			progressDialog.setBounds(ch.tea.toohot.util.Utils.centerRectIn(450, 150, getBounds()));
			// Queued with invokeLater, so when this runs on the event thread the dialog appears
			// only after the current handler returns. The worker thread started below may already
			// be loading by then.
			SwingUtilities.invokeLater(new ProgressShower());

			final LoadTask load = new LoadTask();
			load.setTaskKind("7j");
			load.setTargetIndex(index);
			load.setDisplayName(langName);
			// The dictionary path is the language code, an underscore and a localized suffix
			// string.
			load.setPath(lp + "_" + Main.getString("0j"));
			load.start();

			// The menu marks the dictionary as selected and the method reports true as soon as
			// loading starts, before it is known whether the load succeeds.
			appController.setDictionarySelected(lp, true);
			result = true;
		}

		// The editor opens both when a registered dictionary has just been made active and when a
		// new load has started.
		if (result) {
			puzzleDesktop.openEditor();
		}

		return result;
	}

	/** Oeffnet einen Dialog zum Einstellen von Papierformat und -ausrichtung. */
	protected void setupPageFormat() {
		if (printerJob == null) {
			printerJob = PrinterJob.getPrinterJob();
		}

		final HashPrintRequestAttributeSet pras = new HashPrintRequestAttributeSet();
		// The chosen page format is stored in Main, and printPuzzle and showPrintPreview later
		// read it back from there.
		final PageFormat pagingData = printerJob.pageDialog(pras);

		Main.setPageFormat(pagingData);
	}

	/**
	 * Bietet das Speichern geaenderter Dateien an, merkt sich die
	 * Fensterposition und beendet das Programm.
	 */
	protected void exit() {
		// collectModifiedFiles returns null, not an empty array, when nothing is modified, and
		// then the save prompt is skipped.
		final String[] names = collectModifiedFiles();

		if (names != null) {
			fileSelectionDialog.setTitle("Arensus: " + Main.getString("6Y"));
			final int result = fileSelectionDialog.showOptionsDialog(names);
			// A dialog result of 2 aborts the exit, so the window stays open and nothing is
			// stored.
			if (result == 2) {
				return;
			}

			for (int i = 0; i < names.length; i++) {
				System.out.println(i + ": " + names[i]);
			}

			// saveSelectedFiles skips null entries and saves each remaining name whose puzzle or
			// database is still marked as modified.
			saveSelectedFiles(names);
		}

		// The window bounds are stored as properties and written by storeProperties before the JVM
		// stops.
		final Rectangle r = getBounds();
		Main.setProperty("toohot.x", "" + r.x);
		Main.setProperty("toohot.y", "" + r.y);
		Main.setProperty("toohot.width", "" + r.width);
		Main.setProperty("toohot.height", "" + r.height);

		Main.storeProperties();

		// System.exit also ends any running LoadTask thread.
		System.exit(0);
	}

	/** Zeigt den Update-Dialog. */
	private void showUpdateDialog() {
		final UpdateDialog dialog = new UpdateDialog(this);
		dialog.setBounds(ch.tea.toohot.util.Utils.centerRectIn(400, 300, getBounds()));
		dialog.show();
	}

	/**
	 * Fragt den Benutzer, ob eine existierende Datei ueberschrieben
	 * werden darf oder ob ein neuer Name ausgesucht werden kann.
	 *
	 * @param name der zu pruefende Name.
	 * @return der Name; null, wenn abgebrochen wurde.
	 */
	private String confirmOverwrite(String name) {
		final ConfirmDialog askOS = new ConfirmDialog(instance);
		File file = new File(name);
		askOS.setBounds(ch.tea.toohot.util.Utils.centerRectIn(380, 200, getBounds()));

		// Loops for as long as the current name points to an existing file. A name that does not
		// exist is returned at once with no dialog.
		while (file.exists()) {
			askOS.setText(name);
			askOS.show();

			// Result 3 cancels and returns null. Result 1 takes the edited name and checks again,
			// so "a.tcc" changed to a free "b.tcc" returns "b.tcc". Result 2 returns the dialog
			// text without checking whether that file exists. Any other result shows the dialog
			// again.
			if (askOS.getResult() == 3) {
				return null;
			} else if (askOS.getResult() == 1) {
				name = askOS.getText();
				file = new File(name);

			} else if (askOS.getResult() == 2) {
				return askOS.getText();
			}
		}

		return name;
	}

	/** Laedt im Hintergrund eine Datenbank oder ein Woerterbuch. */
	public class LoadTask implements Runnable {

		/**
		 * Set by start. Each LoadTask runs at most one thread, because start ignores later calls
		 * once this is set.
		 */
		public Thread taskThread;

		private String displayName;
		private String path;
		private String taskKind;
		private int targetIndex;

		/**
		 * Runs on its own thread, not the Swing event thread. The progress dialog is shown
		 * separately through invokeLater; closeProgress queues its close behind that show.
		 */
		public void run() {
			// Cleared at the start of each task. ProgressShower sets it to true when the dialog
			// reports a cancel.
			loadCancelled = false;

			progressDialog.setIndeterminate(true);

			// "6J" loads a database file and "7j" loads a dictionary. Any other kind does nothing.
			if ("6J".equals(taskKind)) {
				loadFile();
			} else if ("7j".equals(taskKind)) {
				importDatabase();
			}
		}

		public void setTaskKind(final String kind) {
			taskKind = kind;
		}

		public void setTargetIndex(final int index) {
			targetIndex = index;
		}

		public void setDisplayName(final String name) {
			displayName = name;
		}

		public void setPath(final String name) {
			path = name;
		}

		private void closeProgress() {
			// Keeps a reference to the dialog that belongs to this task, so a newer load that
			// replaces progressDialog before the queued close runs does not have its own dialog
			// closed.
			final ProgressDialog dialog = progressDialog;
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					dialog.close();
				}
			});
		}

		public void start() {
			if (taskThread == null) {
				taskThread = new Thread(this);
				taskThread.setPriority(Thread.NORM_PRIORITY);
				// The thread gets the same name for database and dictionary loads.
				taskThread.setName("LoadDatabase");
				taskThread.start();
			}
		}

		private void loadFile() {
			String message = "";
			final InfoDialog info = new InfoDialog(instance);
			info.setTitle(Main.getString("6J"));
			info.setBounds(ch.tea.toohot.util.Utils.centerRectIn(350, 200, getBounds()));

			try {
				// With a null path nothing is opened, but the success status text is still built
				// with %1 replaced by the path.
				if (path != null) {
					puzzleDesktop.openDatabase(path);
				}

				closeProgress();
				message = ch.tea.toohot.util.Utils.replaceAllOccurrences(Main.getString("7l"), "%1", path);
			} catch (final OutOfMemoryError ome) {
				closeProgress();
				message = ch.tea.toohot.util.Utils.replaceAllOccurrences(Main.getString("6I"), "%1", path);
				info.setText(message + "\n\n" + Main.getString("6K") + 
						" " + Main.getString("6L"));
				info.show();
			} catch (final IOException ioe) {
				closeProgress();
				message = Utils.replaceAllOccurrences(Main.getString("6I"), "%1", path);
				info.setText(message + "\n\n" + Main.getString("6K") + " " + Main.getString("6M"));
				info.show();
			}

			// The status bar gets the final message in every outcome, success or failure.
			setStatusMessage(message);
		}

		private void importDatabase() {
			String message = "";
			final InfoDialog info = new InfoDialog(instance);
			info.setTitle(Main.getString("7j"));
			info.setBounds(ch.tea.toohot.util.Utils.centerRectIn(350, 200, getBounds()));

			try {
				// Registers or finds the dictionary under its index and marks it active. The views
				// are then refreshed so they use it.
				DocumentRegistry.getOrCreate(path, targetIndex);
				DocumentRegistry.setActive(targetIndex, true);

				puzzleDesktop.refreshViews();

				closeProgress();
				// The success message reuses the key that loadLanguage shows when a dictionary
				// becomes active, with %1 set to the display name.
				message = ch.tea.toohot.util.Utils.replaceAllOccurrences(Main.getString("3c"), "%1", displayName);
			} catch (final OutOfMemoryError ome) {
				closeProgress();
				message = ch.tea.toohot.util.Utils.replaceAllOccurrences(Main.getString("7k"), "%1", displayName);
				info.setText(message + "\n\n" + Main.getString("6K") + " " + Main.getString("6L"));
				info.show();
			} catch (final IOException ioe) {
				closeProgress();
				message = ch.tea.toohot.util.Utils.replaceAllOccurrences(Main.getString("7k"), "%1", displayName);
				info.setText(message + "\n\n" + Main.getString("6K") + " " + Main.getString("6M"));
				info.show();
			}

			setStatusMessage(message);
		}

	}

	public class ProgressShower implements Runnable {

		public void run() {
			// Runs on the event thread. If the dialog reports a cancel once show returns,
			// loadCancelled is set and the dialog is closed here.
			progressDialog.show();
			if (progressDialog.isCancelled()) {
				loadCancelled = true;
				progressDialog.close();
			}
		}

	}

	/** Baut das Layout des Hauptfensters auf. */
	private void buildLayout() {
		final JSplitPane split = new JSplitPane();
		desktopPane = new JDesktopPane();
		tabbedPane = new JTabbedPane(JTabbedPane.BOTTOM);

		// Needs appController, which initLookAndFeel creates before calling this method.
		setJMenuBar(appController.createMenuBar(this));
		desktopScrollPane = new JScrollPane(desktopPane,
				ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
				ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);

		// Needs tabbedPane from above and appController's fit-to-window state to decide whether
		// the property tab is added.
		showInfoPanel();

		split.setLeftComponent(desktopScrollPane);
		split.setRightComponent(tabbedPane);
		split.setDividerSize(5);
		// A resize weight of 1.0 gives all extra width to the desktop side, so the tab pane keeps
		// its size when the window grows.
		split.setResizeWeight(1.0);
		split.setBorder(new EmptyBorder(0, 0, 0, 0));
		split.resetToPreferredSizes();
		split.setOneTouchExpandable(true);

		split.resetToPreferredSizes();

		// From here on setStatusMessage can be used. The first message shown is a localized
		// greeting text.
		statusPanel = new StatusPanel(this);
		statusPanel.setMessage(Main.getString("0c"));

		final Container view = getContentPane();
		view.add(appController.createMainToolBar(this), BorderLayout.NORTH);
		view.add(appController.createPuzzleToolBar(puzzleDesktop), BorderLayout.WEST);
		view.add(split, BorderLayout.CENTER);
		view.add(statusPanel, BorderLayout.SOUTH);

		// The minimum size is only set when the content pane is a JComponent.
		if (view instanceof JComponent) {
			((JComponent) view).setMinimumSize(new Dimension(250, 250));
		}
	}

	/** Macht eine Liste mit den Dateinamen aller geaenderten Puzzles und Datenbanken. */
	private String[] collectModifiedFiles() {
		final Puzzle[] puzzles = DesktopManager.getAllPuzzles();
		final Folder[] folders = DesktopManager.getAllDatabases();
		String[] names = null;
		// Puzzles are added first and databases after them, which sets the order of names in the
		// save dialog.
		final ArrayList list = new ArrayList();

		for (int i = 0; i < puzzles.length; i++) {
			if (puzzles[i].isModified()) {
				// Puzzles are listed by file name and databases by name. saveSelectedFiles later
				// matches entries by these values and by their file extension.
				list.add(puzzles[i].getFilename());
			}
		}

		for (int i = 0; i < folders.length; i++) {
			// Databases use the flagged state as their modified marker, while puzzles use
			// isModified.
			if (folders[i].isFlagged()) {
				list.add(folders[i].getName());
			}
		}

		// An empty list gives null, which exit checks for.
		if (list.size() > 0) {
			names = new String[list.size()];
			list.toArray(names);
		}

		return names;
	}

	/** Bereitet das Hauptfenster für die erste Anzeige vor. */
	private void initLookAndFeel() {
		// UIManager defaults only affect components created afterwards, so the font override has
		// to come before buildLayout creates the window's components.
		final Font sysFont1 = new Font("Dialog", Font.PLAIN, 12);
	    final String[] keyFonts = {
            "Button.font", "CheckBox.font",
            "CheckBoxMenuItem.font", "ComboBox.font", "InternalFrame.titleFont",
		    "Label.font", "Menu.font", "MenuItem.font",
		    "Panel.font", "RadioButton.font", "RadioButtonMenuItem.font",
		    "TabbedPane.font", "TitledBorder.font"
	    };

	    for (int i = 0; i < keyFonts.length; i++) {
			// Example: "Label.font" becomes 12-point plain Dialog for every label created after
			// this point.
			UIManager.put(keyFonts[i], sysFont1);
		}

		// The licence state is set before the menus and dialogs are built, and showLicenseDialog
		// reads it later.
		Main.licensed = Main.isCompilerLicenceValid();

		appController = new MainWindowMenus();
		buildLayout();
		// Menus start disabled right after the menu bar is built, before the desktop manager is
		// attached to the controller.
		appController.disableMenus();
		puzzleDesktop = new DesktopManager(this, desktopPane);
		appController.setController(puzzleDesktop);
		// With this, dragging and resizing internal frames in the desktop pane goes through
		// puzzleDesktop.
		desktopPane.setDesktopManager(puzzleDesktop);

		setIconImage(Toolkit.getDefaultToolkit().getImage(
				Main.urlLoader.findResource("files/img/cw16x16.png")));

		focusManager = KeyboardFocusManager.getCurrentKeyboardFocusManager();

		/* Nur mit 'yes' werden Fenster als Umriss gezogen. */
		final String outlined = Main.getProperty("toohot.dragoutlined");
		// Any other value, including a missing property, gives live dragging.
		if ("yes".equalsIgnoreCase(outlined)) {
			desktopPane.setDragMode(JDesktopPane.OUTLINE_DRAG_MODE);
		} else {
			desktopPane.setDragMode(JDesktopPane.LIVE_DRAG_MODE);
		}

		fileSelectionDialog = new PromptDialog(this);
		// Centred on the screen rather than on the frame, whose final bounds are not known yet.
		fileSelectionDialog.setBounds(ch.tea.toohot.util.Utils.centeredRect(450, 350));

		addWindowListener(new WindowAdapter() {

			// Closing the window goes through exit, which can still cancel the close.
			public void windowClosing(final WindowEvent event) {
				exit();
			}

		});

		// Without DO_NOTHING_ON_CLOSE, Swing would hide the frame even when exit has been
		// cancelled.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);

		// Only the exact value "yes" loads a dictionary during startup.
		if ("yes".equals(Main.getProperty("load_database"))) {
			checkLanguage();
		}

		Main.licensed = Main.isCompilerLicenceValid();
	}

	/**
	 * Laedt das Woerterbuch der eingestellten Sprache oder, falls das nicht
	 * gelingt, das deutsche.
	 */
	private void checkLanguage() {
		String lang = Main.getLocale().getLanguage();

		// An empty language from Main falls back to the language of the frame's own locale.
		if (lang.length() <= 0) {
			lang = getLocale().getLanguage();
		}

		// loadLanguage returns false only when the dictionary was already registered and toggling
		// left it inactive. Only then is "de" tried, and if that also reports false, a localized
		// notice is printed to the console.
		if (!loadLanguage(lang)) {
			if (!loadLanguage("de")) {
				System.out.println(Main.getString("w") + "\n" +
						Main.getString("07") + "\n\n" +
						Main.getString("08") + "\n\n");
			}
		}
	}

	/** Startet den Open-Dialog fuer Puzzles und Datenbanken. */
	private void showOpenDialog() {
		String name = "";
		final JFileChooser chooser = new JFileChooser(new File(
				Main.getProperty("user.open.path", ".")));
		// The combined filter accepts both tdb and tcc and is selected first. The other two
		// filters narrow the list to one type.
		final ExtensionFileFilter arensusFilter =
			new ExtensionFileFilter("tdb,tcc", 
				Main.getString("descr_tha"));
		final ExtensionFileFilter tdbFilter =
			new ExtensionFileFilter("tdb", 
				Main.getString("descr_tdb"));
		final ExtensionFileFilter tccFilter =
			new ExtensionFileFilter("tcc", 
				Main.getString("descr_tcc"));

		chooser.addChoosableFileFilter(arensusFilter);
		chooser.addChoosableFileFilter(tdbFilter);
		chooser.addChoosableFileFilter(tccFilter);

		chooser.setFileFilter(arensusFilter);

		if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
			try {
				name = chooser.getSelectedFile().getCanonicalPath();
				// openFile shows its own error dialogs. The IOException caught here can only come
				// from getCanonicalPath.
				openFile(name);
				// The directory is remembered even when openFile ignored an unknown extension.
				Main.setProperty("user.open.path",
						chooser.getSelectedFile().getParent());
			} catch (final IOException ioe) {
				Main.logErr("Datei konnte wegen IOException in openArensusFile()" +
						" nicht geoeffnet werden.");
			}
		}
	}

	/** Ladevorgang einer Datenbank starten. */
	private void loadDatabase(final String name) {
		final LoadTask load;

		final String dbPath = name;
		// A null name, for example from a cancelled chooser, starts nothing.
		if (dbPath != null) {
			String message = "Die Datenbank " + dbPath + " wird jetzt geladen.";
			setStatusMessage(message);

			// Replaces the shared progress dialog, which the new LoadTask and ProgressShower then
			// use.
			progressDialog = new ProgressDialog(this, ProgressDialog.NO_CANCEL);
			progressDialog.setMessage(message);
			progressDialog.setStatus("Bitte haben Sie etwas Geduld ...");
			progressDialog.setBounds(ch.tea.toohot.util.Utils.centerRectIn(450, 150, getBounds()));
			SwingUtilities.invokeLater(new ProgressShower());

			load = new LoadTask();
			// Kind "6J" makes LoadTask.run call loadFile with this path.
			load.setTaskKind("6J");
			load.setPath(dbPath);
			load.start();
		}
	}

	/**
	 * Die ausgewaehlten Puzzles oder Datenbank werden jetzt in den entsprechenden
	 * Formaten gespeichert.
	 *
	 * @param names die Namen der zu speichernden Puzzles oder Datenbanken.
	 */
	private void saveSelectedFiles(final String[] names) {
		// One writer of each kind is reused for every file, and setPuzzle or setDatabase switches
		// its target before each write.
		final PuzzleWriter pf = new PuzzleWriter();
		final DatabaseWriter df = new DatabaseWriter();
		final ch.tea.toohot.board2.Puzzle[] puzzles = DesktopManager.getAllPuzzles();
		final Folder[] folders = DesktopManager.getAllDatabases();

		String extension = null;
		int position = 0;

		for (int i = 0; i < names.length; i++) {
			if (names[i] == null) {
				continue;
			}

			// The type is the lowercased text after the last dot, so "Grid.TCC" counts as tcc. A
			// name with no dot has position -1, so the whole name becomes the type, matches
			// neither branch and is skipped.
			position = names[i].lastIndexOf(".");
			extension = names[i].substring(position + 1).toLowerCase();

			if ("tdb".equals(extension)) {
				for (int j = 0; j < folders.length; j++) {
					// A database is written only when it is still flagged and its name equals the
					// listed name. Every flagged database with that name is written.
					if (folders[j].isFlagged() && names[i].equals(folders[j].getName())) {
						try {
							df.setDatabase(folders[j]);
							df.writeZip(folders[j].getName());
							// The flag is cleared only after a successful write. A failed write
							// shows a dialog and the loop goes on with the next file.
							folders[j].setFlagged(false);
						} catch (final IOException ioe) {
							final InfoDialog info = new InfoDialog(instance);
							info.setTitle(Main.getString("6R"));
							info.setBounds(ch.tea.toohot.util.Utils.centerRectIn(350, 200, 
								getBounds()));
							info.setText(ch.tea.toohot.util.Utils.replaceAllOccurrences(
								Main.getString("6S"), "%1", folders[j].getName()) + "\n\n" +
								Main.getString("6K") + " " + Main.getString("6O"));
							info.show();
						}
					}
				}
			} else if ("tcc".equals(extension)) {
				for (int j = 0; j < puzzles.length; j++) {
					// Puzzles are matched by file name and modified state, in the same way
					// databases are matched above.
					if (puzzles[j].isModified() && names[i].equals(puzzles[j].getFilename())) {
						try {						
							pf.setPuzzle(puzzles[j]);
							pf.write(puzzles[j].getFilename());
							puzzles[j].setModified(false);
						} catch (final IOException ioe) {
							final InfoDialog info = new InfoDialog(instance);
							info.setTitle(Main.getString("6T"));
							info.setBounds(ch.tea.toohot.util.Utils.centerRectIn(350, 200, 
								getBounds()));
							info.setText(ch.tea.toohot.util.Utils.replaceAllOccurrences(
								Main.getString("6U"), "%1", puzzles[j].getFilename()) + "\n\n" +
								Main.getString("6K") + " " + Main.getString("6O"));
							info.show();
						}
					}
				}
			}
		}
	}

	/**
	 * Oeffnet den Editor, wenn das deutsche Woerterbuch vorhanden ist,
	 * sonst wird es geladen.
	 */
	private void selectGerman() {
		final int index = Utils.languageIndex("de");

		// If the German dictionary is already registered, the editor opens at once. Otherwise
		// loadLanguage starts the load and opens the editor as well.
		if (DocumentRegistry.getDocument(index) != null) {
			puzzleDesktop.openEditor();
		} else {
			loadLanguage("de");
		}
	}

	/** Zeigt den Dialog zur aktuellen Datenbank; in der Demo nicht verfuegbar. */
	private void showLicenseDialog() {
		// Without a licence only the demo notice is shown, and no dialog opens.
		if (!Main.licensed) {
			showDemoMessage();
			return;
		}

		final int index = puzzleDesktop.getDatabaseId();

		final SmallFontDialog dialog = new SmallFontDialog(this, index);
		dialog.setBounds(ch.tea.toohot.util.Utils.centerRectIn(500, 500, getBounds()));
		dialog.show();

		// The database is marked modified only when the dialog reports changes.
		if (dialog.isModified()) {
			DesktopManager.setDatabaseModified(true);
		}
	}

	/** Zeigt an, dass diese Funktion in der Demo-Version nicht benutzt werden kann */
	private void showDemoMessage() {
		final InfoDialog info = new InfoDialog(instance);
		info.setTitle(Main.getString("2E"));
		info.setBounds(ch.tea.toohot.util.Utils.centerRectIn(350, 200, getBounds()));
		info.setText("Diese Funktion ist in der Demo nicht verfügbar.");
		info.show();
	}

	/** Oeffnet den Assistenten fuer ein Freiform-Raetsel. */
	private void showFreeFormAssistant() {
		final AssistantDialog2 dlg = new AssistantDialog2(this);
		dlg.setBounds(ch.tea.toohot.util.Utils.centerRectIn(500, 500, getBounds()));
		dlg.show();
	}

	/** Startet den Open-Dialog mit nur einem Typ. */
	private String chooseOpenFile(final String type) throws IOException {
		String name = null;
		final JFileChooser chooser = new JFileChooser( new File(
				Main.getProperty("user.open.path", ".")));
		final ExtensionFileFilter typeFilter =
			new ExtensionFileFilter(type,
				Main.getString("descr_" + type));

		// Adds the typed filter to the chooser's filters.
		chooser.addChoosableFileFilter(typeFilter);
		if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
			name = chooser.getSelectedFile().getCanonicalPath();

			// The extension is forced: "words" becomes "words.tdb" and "words.txt" becomes
			// "words.txt.tdb". The check is case-insensitive because the type is lowercased, so
			// "Words.TDB" is kept as it is.
			final int pos = name.lastIndexOf(".");
			if (pos == -1 || pos == name.length() - 1) {
				name = name + "." + type;
			} else {
				final String fileType = name.substring(pos + 1).toLowerCase();
				if (!type.equals(fileType)) {
					name = name + "." + type;
				}
			}
			// The open directory is stored only after an approved choice. A cancel returns null.
			Main.setProperty("user.open.path",
					chooser.getSelectedFile().getParent());
		}

		return name;
	}

	/** Zeigt den Seitenrand-Dialog. */
	private void showPageMargins() {
		// The dialog starts with all four margin values set to 1.0.
		final PdfSetupDialog d = new PdfSetupDialog(this, 1.0f, 1.0f, 1.0f, 1.0f);
		d.setBounds(ch.tea.toohot.util.Utils.centerWithin(d.getBounds(), getBounds()));
		d.show();
	}

	/**
	 * Oeffnet den Print-Dialog fuer das Puzzle mit Druck-Optionen.
	 */
	private void printPuzzle() {
		if (printerJob == null) {
			printerJob = PrinterJob.getPrinterJob();
		}

		// With no puzzle selected the method returns early, and the job created above is kept for
		// the next call.
		if (DesktopManager.getSelectedPuzzle() == null) {
			return; /* no puzzle present */
		}

		final PrintPreviewPanel preview = new PrintPreviewPanel(
				Main.getPageFormat(), DesktopManager.getSelectedPuzzle());

		// The preview panel acts as the Pageable, so it supplies the pages that are printed, based
		// on the stored page format.
		printerJob.setPageable(preview);
		printerJob.setJobName("Arensus");
		printerJob.defaultPage(Main.getPageFormat());

		final PageFormat pageData = Main.getPageFormat();
		
		// Each imageable value is cut to whole points by the int cast, for example 72.7 becomes
		// 72. It is then converted with pointsToCm, multiplied by 10 and passed with the unit
		// MediaPrintableArea.MM.
		final HashPrintRequestAttributeSet pras =
			new HashPrintRequestAttributeSet(
				new MediaPrintableArea(
					(float) (ch.tea.toohot.util.Utils.pointsToCm((int) pageData.getImageableX()) * 10.0),
					(float) (ch.tea.toohot.util.Utils.pointsToCm((int) pageData.getImageableY()) * 10.0),
					(float) (ch.tea.toohot.util.Utils.pointsToCm((int) pageData.getImageableWidth()) * 10.0),
					(float) (ch.tea.toohot.util.Utils.pointsToCm((int) pageData.getImageableHeight()) * 10.0),
					MediaPrintableArea.MM));
		pras.add(new JobName("Arensus", getLocale()));

		// printDialog returns false when the user cancels, and then nothing is printed.
		if (printerJob.printDialog(pras)) {
			try {
				printerJob.print();
			} catch (final PrinterException pe) {
				final InfoDialog info = new InfoDialog(instance);
				info.setTitle(Main.getString("2E"));
				info.setBounds(ch.tea.toohot.util.Utils.centerRectIn(350, 200, getBounds()));
				info.setText(Main.getString("4G"));
				info.show();
			}
		}

		// The job is discarded after every attempt, so the next print builds a new one with a
		// fresh pageable.
		printerJob = null;
	}

	/** Oeffnet den Druckvorschau-Dialog. */
	private final void showPrintPreview() {
		if (DesktopManager.getSelectedPuzzle() == null) {
			return;

		}
		final PrintPreviewDialog dialog = new PrintPreviewDialog(this, 
				Main.getPageFormat(), DesktopManager.getSelectedPuzzle());

		// Puzzles the preview reports as too large get a fixed English notice instead of the
		// preview.
		if (dialog.isPuzzleTooLarge()) {
			final InfoDialog info = new InfoDialog(instance);
			info.setTitle(Main.getString("2E"));
			info.setBounds(ch.tea.toohot.util.Utils.centerRectIn(350, 200, getBounds()));
			info.setText("Crossword Puzzle is too large.");
			info.show();
		} else {
			// The preview is centred on the screen at its own size, not inside the frame.
			dialog.setBounds(ch.tea.toohot.util.Utils.centeredRect(dialog.getSize().width, dialog.getSize().height));
			dialog.show();
		}
	}

	/** Startet den Assistenten fuer ein Kreuzwortraetsel. */
	private final void showCrosswordAssistant() {
		final AssistantDialog dlg = new AssistantDialog(this);
		dlg.setBounds(ch.tea.toohot.util.Utils.centerRectIn(500, 500, getBounds()));
		dlg.show();
	}

	/** Startet den Save-Dialog fuer nur einen Typ. */
	private final String chooseSaveFile(final String type) throws IOException {
		String name = null;
		// Unlike chooseOpenFile, the save chooser always starts in the working directory and does
		// not store the chosen directory.
		final JFileChooser chooser = new JFileChooser(new File("."));
		final ExtensionFileFilter typeFilter =
			new ExtensionFileFilter(type,
				Main.getString("descr_" + type));

		chooser.addChoosableFileFilter(typeFilter);
		if (chooser.showSaveDialog(this) == JFileChooser.APPROVE_OPTION) {
			name = chooser.getSelectedFile().getCanonicalPath();

			// Same extension rule as chooseOpenFile: "grid" becomes "grid.tcc" and "grid.txt"
			// becomes "grid.txt.tcc".
			final int pos = name.lastIndexOf(".");
			if (pos == -1 || pos == name.length() - 1) {
				name = name + "." + type;
			} else {
				final String fileType = name.substring(pos + 1).toLowerCase();
				if (!type.equals(fileType)) {
					name = name + "." + type;
				}
			}
		}

		return name;
	}

	/** Oeffnet den Benutzer-Konten-Dialog. */
	private static void showUserInfo() {
		// The dialog receives the user information held by Main. This static method needs instance
		// to exist.
		final UserSettingsDialog dialog = new UserSettingsDialog(instance, Main.getUserInfo());
		dialog.setBounds(ch.tea.toohot.util.Utils.centerWithin(dialog.getBounds(), instance.getBounds()));
		dialog.show();
	}

	/** Zeichnet den Statusbereich im unteren Bereich des Hauptfensters. */
	private static class StatusPanel extends JPanel {

		private JLabel messageLabel;
		private JLabel detailLabel;

		private final MainFrame owner;

		public StatusPanel(final MainFrame owner) {
			super();

			this.owner = owner;

			buildUi();
		}

		public void setMessage(final String message) {
			messageLabel.setText(message);
		}

		public void setDetail(final String detail) {
			detailLabel.setText(detail);
		}

		/**
		 * The message label fills the centre of the bar, and the detail label sits on the right,
		 * each in its own bordered panel with padding.
		 */
		private void buildUi() {
			final EmptyBorder padding =
				new EmptyBorder(2, 3, 2, 3);
			final LineBorder compound =
				new LineBorder(Color.lightGray);
			final BorderLayout layout = new BorderLayout();
			final JPanel panel = new JPanel();

			layout.setVgap(2);
			layout.setHgap(2);
			setLayout(layout);

			messageLabel = new JLabel();
			messageLabel.setBorder(padding);
			messageLabel.setVerticalAlignment(SwingConstants.CENTER);

			panel.setBorder(compound);
			panel.setLayout(new BorderLayout());
			panel.add(messageLabel, BorderLayout.CENTER);

			add(panel, BorderLayout.CENTER);

			detailLabel = new JLabel();
			detailLabel.setBorder(padding);
			detailLabel.setVerticalAlignment(SwingConstants.CENTER);
			// getHeight() is still 0 during construction. BorderLayout.EAST uses only the
			// preferred width of 100 and stretches the height to fit.
			detailLabel.setPreferredSize(new Dimension(100, getHeight()));

			final JPanel detailPanel = new JPanel();
			detailPanel.setBorder(compound);
			detailPanel.setLayout(new BorderLayout());
			detailPanel.add(detailLabel, BorderLayout.CENTER);

			add(detailPanel, BorderLayout.EAST);

			setBorder(padding);
		}
	}

	/**
	 * Oeffnet eine Ansicht der Groesse 11x11.
	 */
	private void resetSize() {
		// Opens a data view with both dimensions set to 11 through the desktop manager.
		puzzleDesktop.openDataViewAt(11, 11);
	}
	
}
