/*
 * Collects the settings for exporting a puzzle as an HTML page with an applet, in a modal dialog
 * with five tabs, and passes them to an AppletWriter. Each nested panel builds its own controls,
 * fills them from Main's stored properties or from files, and offers getters. When OK is pressed,
 * the dialog reads those getters, copies every value into the writer and writes the chosen file.
 * Only when that write succeeds does it store the values back as properties and close. The writer
 * exists only after setPuzzle has been called. The color panel also manages .color scheme files in
 * one directory: it lists, loads, saves under a new name and deletes them, keeping one color per
 * parameter key in an array aligned with that key list.
 */
package ch.tea.toohot.info;

import ch.tea.toohot.Main;
import ch.tea.toohot.board2.Puzzle;
import ch.tea.toohot.export.AppletWriter;
import ch.tea.toohot.export.ExtensionFileFilter;
import ch.tea.toohot.gui.ColorPopupMenu;
import ch.tea.toohot.model.StringRecord;
import ch.tea.toohot.resource.Localizable;
import ch.tea.toohot.util.Utils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * The dialog is the ActionListener for its own OK and Cancel buttons and tells them apart by
 * action command.
 */
public class PuzzleInfoDialog extends    JDialog
								implements ActionListener,
                                           Localizable {

	/**
	 * One panel per tab, all created in buildTabs, so any method that reads them must run after
	 * it, as the constructor's order ensures.
	 */
	private LicencePanel        licencePanel;
	private ColorSchemePanel    colorPanel;
	private OptionsPanel        optionsPanel;
	private ImagesPanel         imagesPanel;
	private TextSettingsPanel   textPanel;

    /**
     * Set by setPuzzle and read by updateSizes for its row and column counts.
     */
    private Puzzle            puzzle;
    /**
     * Created on the first setPuzzle and reused afterwards; while it is null, createAppletFiles
     * writes nothing.
     */
    private AppletWriter      puzzleWriter   = null;
    /**
     * Carries the export path from the chooser to the write; createAppletFiles sets it to null to
     * signal a failed write.
     */
    private String            fileName       = null;

	public PuzzleInfoDialog(Frame parent) {
		// Passing true makes the dialog modal, so the parent frame is blocked until this dialog is
		// disposed.
		super(parent, true);
		setTitle("Arensus: " + Main.getString("f"));

        loadColorSchemeFile();

		// The panels must exist before updateSizes reads them, and pack runs last so the window
		// takes the size of the finished content.
		buildTabs();
        updateSizes();
		pack();
        // Closing the window disposes the dialog just as the Cancel button does, without writing
        // or saving anything.
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    }

    /**
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent e) {
        // The commands are the same string keys that buildTabs uses to look up the button texts.
        String com     = e.getActionCommand();

        // Cancel closes the dialog; neither the file nor the stored settings are touched.
        if (com.equals("0o")) {                                 
            dispose();
		} else if (com.equals("3t")) {
            fileName = chooseExportFile();
            // chooseExportFile returns an empty string when the chooser is cancelled or the path
            // cannot be resolved, so this test keeps the dialog open in those cases; a path of
            // four characters or fewer is ignored the same way.
            if (fileName.length() > 4) {
                // Only a file name without a dot after its first character gets ".html".
                if (new File(fileName).getName().lastIndexOf('.') < 1) {
                    fileName += ".html";
                } //if
				// The write uses the possibly extended name: a chosen /tmp/quiz becomes
				// /tmp/quiz.html before it reaches saveAs, while /tmp/quiz.htm is kept as it is.
				createAppletFiles(fileName);
				// Settings are stored and the dialog closed only when the write did not clear
				// fileName.
				if (fileName != null) {
					saveSettings();
	                dispose();
				} //if
            } //if
		} //else if
	} //actionPerformed

    /**
	 * Sets which puzzle is represented as a html page.
     * 
     * @param puzzle
     */
    public void setPuzzle(Puzzle puzzle) {
        // The writer is built once, with the first puzzle; later calls hand the new puzzle to the
        // same writer.
        if (puzzleWriter == null) {
            puzzleWriter = new AppletWriter(puzzle);
        } else {
            puzzleWriter.setPuzzle(puzzle);
        } //else
		// Kept separately because updateSizes reads the grid size directly from the puzzle, not
		// through the writer.
		this.puzzle = puzzle;
    } //setPuzzle

	/**
	 * Wird beim Klick auf OK aufgerufen und schreibt die Applet-Dateien.
	 */
	private void createAppletFiles(String fileName) {

		// Without an earlier setPuzzle there is no writer, so nothing is written.
		if (puzzleWriter == null) {
			Main.logErr("JavaAppletExportDialog.createAppletFiles, puzzleWriter == null!");
			return;
		} //if

		// These numeric getters parse text fields with Integer.parseInt, so non-numeric input
		// throws NumberFormatException here, before anything is written.
		puzzleWriter.setHeight(optionsPanel.getAppletHeight());
		puzzleWriter.setWidth(optionsPanel.getAppletWidth());
		puzzleWriter.setCellSize(optionsPanel.getCellWidth());

		// The licence values come from the text fields that loadFieldsFromLicence filled and the
		// user may have edited.
		puzzleWriter.setKnrCode(licencePanel.getCopyright());
		puzzleWriter.setOwner(licencePanel.getTitle());
		puzzleWriter.setWebsite(licencePanel.getAuthor());
		puzzleWriter.setLicenseKey(licencePanel.getUrl());
		puzzleWriter.setPnrCode(licencePanel.getContact());

		puzzleWriter.setWcl(optionsPanel.getClueListWidth());
		puzzleWriter.setWclEnabled(optionsPanel.isClueList());
		puzzleWriter.setPbdEnabled(optionsPanel.isPuzzleFrame());
		puzzleWriter.setAcross(textPanel.getHorizontal());
		puzzleWriter.setDown(textPanel.getVertical());
		puzzleWriter.setHelpUrl(optionsPanel.getHelpUrl());
		puzzleWriter.setSolonEnabled(textPanel.isSolutionFlag());
		puzzleWriter.setSolText(textPanel.getSolution());

		puzzleWriter.setZinText(textPanel.getZoomIn());
		puzzleWriter.setZoutText(textPanel.getZoomOut());
		puzzleWriter.setPenText(textPanel.getUsePen());
		puzzleWriter.setPencilText(textPanel.getUsePencil());
		puzzleWriter.setInfoText(textPanel.getInformation());
		puzzleWriter.setHelpText(textPanel.getHelp());

		// Image paths and position texts are passed exactly as chosen or typed; nothing checks
		// that the files exist.
		puzzleWriter.setBackgroundImage(imagesPanel.getBackgroundImage());
        puzzleWriter.setPageImage1(imagesPanel.getImage1());
        puzzleWriter.setPageImage1Desc(imagesPanel.getImage1Position());
        puzzleWriter.setPageImage2(imagesPanel.getImage2());
        puzzleWriter.setPageImage2Desc(imagesPanel.getImage2Position());
        puzzleWriter.setPageImage3(imagesPanel.getImage3());
        puzzleWriter.setPageImage3Desc(imagesPanel.getImage3Position());
        puzzleWriter.setPageImage4(imagesPanel.getImage4());
        puzzleWriter.setPageImage4Desc(imagesPanel.getImage4Position());
        puzzleWriter.setPageImage5(imagesPanel.getImage5());
        puzzleWriter.setPageImage5Desc(imagesPanel.getImage5Position());
		// Keys and colors are passed as two parallel arrays; index i of one belongs to index i of
		// the other.
		puzzleWriter.setParams(colorPanel.getParameterKeys(), colorPanel.getColors());

		// A failed write is logged and shown to the user. The field fileName is then cleared, so
		// the caller neither saves the settings nor closes the dialog.
		try {
			puzzleWriter.saveAs(fileName);
		} catch (IOException x) {
			Main.logErr("JavaAppletExportDialog.createAppletFiles: puzzleWriter.saveAs(fileName) gab es ein IOException");
			JOptionPane.showMessageDialog(this, Utils.replaceAllOccurrences(Main.getString("4C"), "%1", fileName)
					+ "\n\n" + Main.getString("6K") + " " + Main.getString("6O"), getTitle(), JOptionPane.ERROR_MESSAGE);
			this.fileName = null;
		} //catch

	} //createAppletFiles

	private void buildTabs() {
		JButton     btnOK;
		JButton     btnCancel;
		JPanel      buttonPanel;
        // SCROLL_TAB_LAYOUT keeps the five tabs in a single row with scroll arrows instead of
        // wrapping them onto several rows.
        JTabbedPane tabs = new JTabbedPane(SwingConstants.TOP, JTabbedPane.SCROLL_TAB_LAYOUT);
        
        colorPanel = new ColorSchemePanel(this);
        // The directory must be scanned before loadScheme runs, because loadScheme builds its path
        // from schemeDir and finds its index in schemeNames, and only scanSchemeDirectory sets
        // both; the trailing slash is needed because the file name is appended directly.
        colorPanel.scanSchemeDirectory("data/applet-schema/");
        // The stored property holds a full file name such as blue.color, in the form that
        // saveSettings writes through getSelectedSchemeName.
        colorPanel.loadScheme(Main.getProperty("javaapplet.color.schema"));
        licencePanel = new LicencePanel(this);
        optionsPanel = new OptionsPanel(this);
		imagesPanel  = new ImagesPanel(this);
		textPanel    = new TextSettingsPanel(this);
		
        // Tab hinzufügen ---------------------------------------------------
        tabs.addTab(Main.getString("4J"), licencePanel);
        tabs.addTab(Main.getString("6a"), optionsPanel);
        tabs.addTab(Main.getString("6b"), colorPanel);
		tabs.addTab(Main.getString("4L"), imagesPanel);
		tabs.addTab(Main.getString("6c"), textPanel);

        // Buttons ----------------------------------------------------------
        buttonPanel          = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		// The action command equals the text key, which is the value actionPerformed compares
		// against.
		btnOK                = new JButton(Main.getString("3t"));
		btnOK.setActionCommand("3t");
		btnOK.addActionListener(this);
		buttonPanel.add(btnOK);

        btnCancel            = new JButton(Main.getString("0o"));
		btnCancel.setActionCommand("0o");
		btnCancel.addActionListener(this);
		buttonPanel.add(btnCancel);
        
        // OK und Cancel gleich gross machen
        if (btnOK.getWidth() > btnCancel.getWidth()) {
            btnCancel.setPreferredSize(btnOK.getPreferredSize());
        } else {
            btnOK.setPreferredSize(btnCancel.getPreferredSize());
        } //else
        // A 12-pixel empty margin on all sides, the same border that every panel in this dialog
        // uses.
        buttonPanel.setBorder(new EmptyBorder(12, 12, 12, 12));

		// Alles zusammen ---------------------------------------------------
		getContentPane().add (tabs, BorderLayout.CENTER);
		getContentPane().add (buttonPanel, BorderLayout.SOUTH);

	} //buildTabs

	private void loadColorSchemeFile() {
		String       shemaFile;
		Properties   schemaProperties;

		// The path is the scheme directory plus the file name stored in javaapplet.color.schema; a
		// file that cannot be read only prints a message to standard error.
		shemaFile = "data/applet-schema/" + Main.getProperty("javaapplet.color.schema");
		schemaProperties = new Properties();

		try {
			FileInputStream fis = new FileInputStream(shemaFile);
			schemaProperties.load(fis);
			fis.close();
		} catch (IOException e) {
			System.err.println("Could not load color schema file: " + shemaFile);
		} //catch

	} //loadColorSchemeFile

	/**
     * Fragt nach einem Dateinamen unter der ein Puzzle exportiert werden soll.
     *
     * @return Der absolute Pfad der zu exportierenden Datei die zuletzt gewählt wurde.
     */
    private String chooseExportFile() {
        JFileChooser chooser;
        String       result = "";

        // The chooser opens in the directory remembered from the last approved export, or in the
        // working directory when none is stored.
        chooser = new JFileChooser(new File(Main.getProperty("user.lastexport.directory", ".")));
        // The filter is offered as a choice and adds no extension by itself; actionPerformed
        // appends .html when needed.
        chooser.addChoosableFileFilter(new ExtensionFileFilter("html,htm", Main.getString("descr_html")));
        
        if (chooser.showSaveDialog(this) == JFileChooser.APPROVE_OPTION) {

            try {
                // The directory is remembered before the canonical path is taken, so it is kept
                // even if getCanonicalPath then fails.
                Main.setProperty("user.lastexport.directory", chooser.getSelectedFile().getParentFile().getAbsolutePath());
                // getCanonicalPath gives an absolute path with relative parts such as .. resolved.
                result = chooser.getSelectedFile().getCanonicalPath();
            } catch (java.io.IOException e) {
                Main.logErr("IOException in showSaveDialog");
            } //catch
        } //if: Speichern gewählt

        // An empty string means no file: the dialog was cancelled or the path could not be
        // resolved.
        return result;
    } //chooseExportFile

	private void saveSettings() {
		// Runs only after a successful write. Flags are stored as on or off to match the
		// "on".equals tests the panels use when they read them back, and numbers are stored as
		// decimal text for their Integer.parseInt getters.
		Main.setProperty("javaapplet.color.schema",         colorPanel.getSelectedSchemeName());
		Main.setProperty("javaapplet.export.cluelist",      (optionsPanel.isClueList()   ? "on" : "off"));
		Main.setProperty("javaapplet.export.puzzleframe",   (optionsPanel.isPuzzleFrame() ? "on" : "off"));
		Main.setProperty("javaapplet.export.width",         "" + optionsPanel.getAppletWidth());
		Main.setProperty("javaapplet.export.height",        "" + optionsPanel.getAppletHeight());
		Main.setProperty("javaapplet.export.widthcell",     "" + optionsPanel.getCellWidth());
		Main.setProperty("javaapplet.export.widthcluelist", "" + optionsPanel.getClueListWidth());
		Main.setProperty("javaapplet.export.helpurl",       optionsPanel.getHelpUrl());

		// Text values go back under the same keys that TextSettingsPanel reads in its buildUi, so
		// the next dialog shows them again.
		Main.setProperty("javaapplet.text.horizontal",      textPanel.getHorizontal());
		Main.setProperty("javaapplet.text.vertical",        textPanel.getVertical());
		Main.setProperty("javaapplet.text.zoomin",          textPanel.getZoomIn());
		Main.setProperty("javaapplet.text.zoomout",         textPanel.getZoomOut());
		Main.setProperty("javaapplet.text.usepen",          textPanel.getUsePen());
		Main.setProperty("javaapplet.text.usepencil",       textPanel.getUsePencil());
		Main.setProperty("javaapplet.text.information",     textPanel.getInformation());
		Main.setProperty("javaapplet.text.help",            textPanel.getHelp());
		Main.setProperty("javaapplet.text.solution.flag",   (textPanel.isSolutionFlag() ? "on" : "off"));
		Main.setProperty("javaapplet.text.solution",        textPanel.getSolution());

	} //saveSettings

	/**
	 * Recomputes the applet size from the puzzle grid when auto-size is on and writes it into the
	 * width and height fields; with auto-size off, the typed values stay. It is package-visible
	 * because the auto-size checkbox in OptionsPanel calls it through its dialog reference.
	 */
	final void updateSizes() {
		int width;
		int height;
		int autoSize = (optionsPanel.isAutoSize() ? 1 : 0);

		if (autoSize != 0) {
			// Height is rows times cell size plus 40, plus 31 more when the solution line is on.
			// Example: 10 rows of 40 pixels give 440, or 471 with the solution line.
			height = puzzle.getRowCount() * optionsPanel.getCellWidth() + 40;
			if (textPanel.isSolutionFlag()) {
				height += 31;
			} //if
			optionsPanel.setAppletHeight(height);

			// Width is columns times cell size plus 1, plus the clue-list width when the clue list
			// is shown. Example: 12 columns of 40 pixels give 481, or 681 with a 200-pixel clue
			// list.
			width = (puzzle.getColumnCount() * optionsPanel.getCellWidth()) + 1;
            if (optionsPanel.isClueList()) {
                width += optionsPanel.getClueListWidth();
            } //if
			optionsPanel.setAppletWidth(width);
		} //if
	} //updateSizes

	/**
	 * Edits one color per applet parameter key and manages the .color property files of one
	 * directory. schemeNames holds those file names without the extension, in the order File.list
	 * returned them, and both the list widget and selectedScheme refer to that order.
	 */
	public static class ColorSchemePanel extends JPanel
									     implements ActionListener,
				                                    ListSelectionListener {

		private JButton           colorButton;
		private ColorPopupMenu    colorChooser;
		private JComboBox         parameterCombo;
		private JButton           deleteButton;
		private JList             schemeList;

		/**
		 * Shared with the JList through setListData and refilled in place by each rescan.
		 */
		private Vector            schemeNames;
		/**
		 * Full file name including .color, as last passed to loadScheme.
		 */
		private String            schemeFile;
		/**
		 * Directory prefix to which file names are appended directly, so it must end with a
		 * separator.
		 */
		private String            schemeDir;
		/**
		 * Properties of the loaded scheme; saveScheme writes the colors into this object and
		 * stores all of it, so other keys such as color.readonly are stored with them.
		 */
		private Properties        schemeProperties;
		private String[]          parameterLabels;
		private String[]          parameterKeys;
		/**
		 * colors[i] belongs to parameterKeys[i] and parameterLabels[i]; a fresh array is made by
		 * each successful loadScheme.
		 */
		private Color[]           colors;
		/**
		 * Index into the three parallel arrays for the parameter whose color the button shows.
		 */
		private int               selectedParameter;
		/**
		 * Index into schemeNames of the scheme currently loaded.
		 */
		private int               selectedScheme;

		/** eine Referenz auf das parent dialog */
		private final PuzzleInfoDialog dialog;

		public ColorSchemePanel(PuzzleInfoDialog parentDialog) {
			dialog = parentDialog;
			schemeFile       = null;
			schemeDir        = null;
			schemeProperties = null;
			// Labels and keys are parallel arrays of 29 entries each, and the combo's selected
			// index picks both, so an entry added to one must be added to the other at the same
			// position.
			parameterLabels = new String[]{
						Main.getString("5s"),
						Main.getString("5t"),
						Main.getString("5u"),
						Main.getString("5v"),
						Main.getString("5w"),
						Main.getString("5x"),
						Main.getString("5y"),
						Main.getString("5z"),
						Main.getString("5A"),
						Main.getString("5B"),
						Main.getString("5C"),
						Main.getString("5D"),
						Main.getString("5E"),
						Main.getString("5F"),
						Main.getString("5G"),
						Main.getString("5H"),
						Main.getString("5I"),
						Main.getString("5J"),
						Main.getString("5K"),
						Main.getString("5L"),
						Main.getString("5M"),
						Main.getString("5N"),
						Main.getString("5O"),
						Main.getString("5P"),
						Main.getString("5Q"),
						Main.getString("5R"),
						Main.getString("5S"),
						Main.getString("5T"),
						Main.getString("5U")};
			// These keys name the properties inside a .color file and are handed with the colors
			// to the AppletWriter.
			parameterKeys = new String[]{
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
						"cc",
						"cclbg",
						"cct",
						"cosb",
						"cisb",
						"cosbf",
						"cisbf",
						"cp",
						"cph1",
						"cph2",
						"cpe",
						"cpeh1",
						"cpeh2",
						"ctbt"};
			selectedParameter = 0;
			selectedScheme    = 0;
			// buildUi runs last because it needs parameterLabels for the combo; loadScheme, called
			// later from buildTabs, needs the widgets it creates.
			buildUi();
		} //constructor

		/**
		 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
		 */
		public void actionPerformed(ActionEvent e) {
			String com     = e.getActionCommand();

			// A new combo choice shows that parameter's current color on the button.
			if (com.equals("comboboxParameters")) {
				selectedParameter = parameterCombo.getSelectedIndex();
				colorButton.setBackground(colors[selectedParameter]);
			} else
				if (com.equals("5q")) {
					renameScheme();
            } else
				if (com.equals("5r")) {
					deleteScheme();
            } else
				if (com.equals("colorButton")) {
					showColorPicker();
            } else
				if (com.equals("m")) {
					// The new color stays in memory until renameScheme saves the scheme; no file
					// is written here.
					colors[selectedParameter] = colorChooser.getColor();
					colorButton.setBackground(colors[selectedParameter]);
					colorChooser.setVisible(false);
					colorChooser = null;
            } else
				if (com.equals("o")) {
					colorChooser.setVisible(false);
					colorChooser = null;
			} //else

		} //actionPerformed

		/**
		 * Gibt die internen Schlüsselnamen zurück :)
		 */
		public String[] getParameterKeys() {
			// Returns the internal array itself, so changes made by the caller reach this panel.
			return parameterKeys;
		} //getParameterKeys

		public Color[] getColors() {
			// Null until a scheme has been loaded successfully.
			return colors;
		} //getColors

		public String getSelectedSchemeName() {
			// Appends the extension again: list entry blue gives blue.color, the form that
			// loadScheme and the javaapplet.color.schema property expect.
			return ((String)schemeNames.elementAt(selectedScheme)) + ".color";
		} //getSelectedSchemeName

		public void loadScheme(String schemeName) {
			FileInputStream fis;

			// schemeFile and schemeProperties are replaced even when reading fails; colors then
			// keeps the previous scheme's values.
			schemeFile       = schemeName;
			schemeProperties = new Properties();

			try {
				// The path is schemeDir followed by the name, with no separator added between
				// them.
				fis = new FileInputStream(schemeDir + schemeFile);
				schemeProperties.load(fis);
				fis.close();
				// A fresh array sized by the key list, so a key added to parameterKeys gets its
				// own slot.
				colors = new Color[parameterKeys.length];
				for (int i = 0; i < parameterKeys.length; i++) {
					colors[i] = Utils.parseHexColor(schemeProperties.getProperty(parameterKeys[i]));
					// Only the currently selected parameter updates the button and the combo, so
					// the user stays on the same parameter when switching schemes.
					if (selectedParameter == i) {
						colorButton.setBackground(colors[i]);
						parameterCombo.setSelectedIndex(i);
					} //if
				} //for
				// The file name is matched against each list entry plus .color to find its index;
				// a name not in the list leaves selectedScheme, the delete button and the list
				// selection unchanged.
				for (int i = 0; i < schemeNames.size(); i++) {
					if (schemeName.equals(((String)schemeNames.elementAt(i)) + ".color")) {
						selectedScheme = i;
						// Delete is enabled only when the file says color.readonly=no exactly; a
						// file without that entry counts as read-only.
						deleteButton.setEnabled("no".equals(schemeProperties.getProperty("color.readonly")));
						// When this index differs from the current selection, valueChanged fires
						// and loads the same file once more; that second call selects an index
						// that is already selected, so the repetition stops there.
						schemeList.setSelectedIndex(i);
					} //if
				} //for

			} catch (IOException e) {
				System.err.println("Could not load color schema file: " + schemeDir + schemeFile);
			} //catch
		} //loadScheme

		public void scanSchemeDirectory(String dirName) {
			File      f = new File(dirName);
			String[]  l;

			// A path that is not a directory only prints a message; schemeDir and the list stay as
			// they were.
			if (f.isDirectory()) {
				l = f.list();
				schemeDir = dirName;
				// The existing Vector is emptied rather than replaced, so the JList keeps
				// referring to the same object.
				if (schemeNames != null) {
					schemeNames.removeAllElements();
				} else {
					schemeNames = new Vector();
				} //else

				for (int i = 0; i < l.length; i++) {
					// Only names ending in .color count; the extension is cut at its last
					// occurrence, so blue.color becomes blue.
					if (l[i].endsWith(".color")) {
						schemeNames.add(l[i].substring(0, l[i].lastIndexOf(".color")));
					} //if
				} //for

				// Passed again after each refill so the list widget shows the new contents.
				schemeList.setListData(schemeNames);
			} else {
				System.out.println(dirName + " ist kein Verzeichnis.");
			} //else
		} //scanSchemeDirectory

		/**
		 * This method is defined in the ListSelectionListener interface.
		 *
		 * @see javax.swing.event.ListSelectionListener
		 */
		public void valueChanged(ListSelectionEvent e) {
			int           firstIndex;
			ListSelectionModel lsm;

			// Intermediate events while the selection is still changing are skipped, so a scheme
			// loads once per finished selection.
			if (e.getValueIsAdjusting()) {
				return;
			} //if

			lsm = (ListSelectionModel) e.getSource();
			// An empty selection loads nothing.
			if (!lsm.isSelectionEmpty()) {
				// With single selection, the lowest selected index is the one selected row.
				firstIndex = lsm.getMinSelectionIndex();
				loadScheme(((String)schemeNames.elementAt(firstIndex)) + ".color");
			} //if

		} //valueChanged

		private void buildUi() {
			GridBagLayout  layout  = new GridBagLayout();
			GridBagConstraints c   = new GridBagConstraints();
			JLabel         lblColor;
			JLabel         lblScheme;
			JPanel         panelAllIn;
			JPanel         buttonPanel;
			JButton        btnRename;
			JScrollPane    scrlSchemes;

			this.setLayout(new BorderLayout());

			// Grid: row 0 has the label and combo, row 1 the color button across both columns, row
			// 2 the scheme label, row 3 the scheme list, row 4 the rename and delete buttons.
			panelAllIn  = new JPanel(layout);
			lblColor    = new JLabel(Main.getString("5o"));
			c.fill      = GridBagConstraints.HORIZONTAL;
			c.insets    = new Insets(0, 0, 5, 11);
			// The same constraints object is reused for every component; GridBagLayout copies it
			// on add, so later changes affect only components added afterwards.
			setConstraints(c, 0, 0, 0.0, 0);
			panelAllIn.add(lblColor, c);

			// The items are the parameter labels, so combo index i is also the index into
			// parameterKeys and colors.
			parameterCombo = new JComboBox(parameterLabels);
            parameterCombo.addActionListener(this);
            parameterCombo.setActionCommand("comboboxParameters");
			c.insets    = new Insets(0, 0, 5, 0);
			setConstraints(c, 1, 0, 0.5, 0);
			panelAllIn.add(parameterCombo, c);

			colorButton = new JButton();
			colorButton.setBackground(new Color(255, 0, 255));
			colorButton.setBorder(new EtchedBorder());
			colorButton.setActionCommand("colorButton");
			colorButton.addActionListener(this);
			// gridwidth 2 spans both columns and ipady 10 makes the button taller; both are reset
			// right after the button is added.
			c.gridwidth = 2;                   //2 columns wide
			c.ipady    = 10;
			c.fill      = GridBagConstraints.BOTH;
			c.insets    = new Insets(0, 0, 11, 0);
			setConstraints(c, 0, 1, 0.0, 0);
			panelAllIn.add(colorButton, c);
			c.ipady     = 0;
			c.gridwidth = 1;

			lblScheme   = new JLabel(Main.getString("5p"));
			// gridwidth stays 2 from here on, so the list and the button row below also span both
			// columns.
			c.gridwidth = 2;                    //2 columns wide
			c.insets    = new Insets(0, 0, 5, 0);
			setConstraints(c, 0, 2, 0.0, 0);
			panelAllIn.add(lblScheme, c);

			schemeList = new JList();
			schemeList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            schemeList.setVisibleRowCount(10);
			// The listener sits on the selection model, which is why valueChanged can cast the
			// event source to ListSelectionModel.
			schemeList.getSelectionModel().addListSelectionListener(this);
			scrlSchemes = new JScrollPane(schemeList);
			scrlSchemes.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

			c.fill      = GridBagConstraints.BOTH;
			c.insets    = new Insets(0, 0, 11, 0);
			// Only the list has vertical weight, so it takes any extra height the tab gets.
			setConstraints(c, 0, 3, 0.0, 0.5);
			panelAllIn.add(scrlSchemes, c);

			buttonPanel  = new JPanel(new FlowLayout(FlowLayout.RIGHT));
			btnRename       = new JButton(Main.getString("5q"));
			btnRename.setActionCommand("5q");
			btnRename.addActionListener(this);
			buttonPanel.add(btnRename);

			deleteButton    = new JButton(Main.getString("5r"));
			deleteButton.setActionCommand("5r");
			deleteButton.addActionListener(this);
			buttonPanel.add(deleteButton);

			if (btnRename.getWidth() > deleteButton.getWidth()) {
				deleteButton.setPreferredSize(btnRename.getPreferredSize());
			} else {
				btnRename.setPreferredSize(deleteButton.getPreferredSize());
			} //else
			c.insets    = new Insets(0, 0, 0, 0);
			setConstraints(c, 0, 4, 0.0, 0);
			panelAllIn.add(buttonPanel, c);

			add(panelAllIn, BorderLayout.CENTER);
			this.setBorder(new EmptyBorder(12, 12, 12, 12));
		} //buildUi

		private void showColorPicker() {
			// A new popup is made for each click, preset with the selected parameter's color and
			// opened at the color button's position inside this panel.
			colorChooser = new ColorPopupMenu(this);
			colorChooser.setFocusable(false);
			colorButton.setFocusable(false);
			colorChooser.setColor(colors[selectedParameter]);
			colorChooser.show(this, colorButton.getX(), colorButton.getY());
		} //showColorPicker

		private void deleteScheme() {
			// The same read-only test that enables the delete button: only color.readonly=no
			// allows deletion.
			if ("no".equals(schemeProperties.getProperty("color.readonly"))) {
				// The file is deleted and the directory scanned again, so the list no longer holds
				// the deleted name.
				new File(schemeDir + schemeFile).delete();
				scanSchemeDirectory(schemeDir);
				// If the deleted entry was the last one in the list, the selection steps back by
				// one; otherwise the entry that moved into its index is loaded. Example: with
				// three schemes and index 2 deleted, two remain and index 1 loads.
				if (schemeNames.size() <= selectedScheme) {
					selectedScheme--;
				} //if
				loadScheme(((String)schemeNames.elementAt(selectedScheme)) + ".color");
			} //if
		} //deleteScheme

		private void renameScheme() {
			// The input box starts with the current name without its extension, such as blue for
			// blue.color; cancelling returns null, and then nothing is saved.
			String newName  = JOptionPane.showInputDialog(
									this,
									"Geben Sie einen Namen für das Farbschema ein:",
									schemeFile.substring(0, schemeFile.lastIndexOf(".color")));
			// Saving is the default; the checks below can only turn it off.
			boolean overwrite = true;

			if (newName != null) { // Wenn auf OK geklickt und ein Name gegeben wurde ...

				// Das Schema auf read-only prüfen --------------------------------------
				if (schemeFile.equals(newName + ".color")) {
					// Ein schreibgeschütztes Schema wird nicht unter gleichem Namen gespeichert
					if ("yes".equals(schemeProperties.getProperty("color.readonly"))) {
						overwrite = false;
					} //if
				} //if

				// Wenn das File schon existiert ----------------------------------------
				if ((new File(schemeDir + newName + ".color").exists()) && !(schemeFile.equals(newName + ".color"))) {
					overwrite = (JOptionPane.showConfirmDialog(
										this,
										"Das Farbschema '" + newName + "' existiert bereits.\n" +
										"Wollen Sie es überschreiben?",
										"Schema schon vorhanden",
										JOptionPane.YES_NO_OPTION)
									== JOptionPane.YES_OPTION);
					// wird das Originalschema auch überschrieben (read-only) ?
					Properties schemeProps = new Properties();
					FileInputStream fis;

					try {
						// This reads the target scheme file that would be overwritten.
						// Its color.readonly value decides the case below.
						fis = new FileInputStream(schemeDir + newName + ".color");
						schemeProps.load(fis);
						fis.close();
					} catch (IOException e) {
						Main.logErr("Could not load color schema file: " + schemeDir + newName + ".color");
					} //catch

					// Das Schema auf read-only prüfen ------------------------------------
					if ("yes".equals(schemeProps.getProperty("color.readonly"))) {
						overwrite = false;
					} //if

				} //if

				if (overwrite) {
					// The saved copy is marked editable, so a copy of a read-only scheme can later
					// be overwritten or deleted; the loaded scheme's in-memory flag changes with
					// it.
					schemeProperties.setProperty("color.readonly", "no");
					// Writes the colors currently in memory, including picks that were never
					// saved.
					saveScheme(newName + ".color");
				} //if

				// Only a saved change of name reloads the list and switches to the new file. Saving
				// under the same name, or not saving, keeps the current selection.
				if (overwrite && !(schemeFile.equals(newName + ".color"))) {
					scanSchemeDirectory(schemeDir);
					loadScheme(newName + ".color");
				} //if
			} //if
			Main.logInf(newName + ".color");
		} //renameScheme

		/**
		 * Sets only the grid position and the weights; fill, insets, anchor and spans keep
		 * whatever the caller set last.
		 */
		private void setConstraints(GridBagConstraints g,
				int x, int y, double wx, double wy) {
			g.gridx    = x;
			g.gridy    = y;
			g.weightx  = wx;
			g.weighty  = wy;
		} //setConstraints

		private void saveScheme(String fileName) {
			// The colors are written into the loaded scheme's properties first, so the stored file
			// also carries that scheme's other keys.
			for (int i = 0; i < parameterKeys.length; i++) {
				schemeProperties.setProperty(parameterKeys[i], Utils.colorToHex(colors[i]));
			} //for

			try {
				FileOutputStream out = new FileOutputStream(schemeDir + fileName);
				// Properties.store writes the given comment line and a timestamp comment, followed
				// by the key=value pairs.
				schemeProperties.store(out, "--- Arensus Color Schema ---");
				out.flush();
				out.close();
			} catch (IOException e) {
				// A failed write is only logged; nothing reports it to the caller.
				Main.logErr("Could not store color schema file: " + schemeDir + fileName);
			} //catch
		} //saveScheme

	} //ColorSchemePanel

	/**
	 * Holds the applet size, the cell size, the clue-list and frame switches and the help URL.
	 * Every control starts from its stored javaapplet.export property, and the text fields fall
	 * back to a default when that property is unset.
	 */
	public static class OptionsPanel extends JPanel {
		JTextField  widthField;
		JTextField  heightField;
		private JTextField  cellWidthField;
		private JTextField  clueListWidthField;
		JCheckBox   autoSizeBox;
		private JCheckBox   clueListBox;
		private JCheckBox   puzzleFrameBox;
		private JTextField  helpUrlField;

		/** eine Referenz auf das parent dialog */
		final PuzzleInfoDialog dialog;

		public OptionsPanel(PuzzleInfoDialog parentDialog) {
			dialog = parentDialog;
			buildUi();
		} //constructor

		/**
		 * Throws NumberFormatException unless the field holds a plain integer; an empty field or
		 * surrounding spaces also throw.
		 */
		public int getAppletHeight() {
			return Integer.parseInt(heightField.getText());
		} //getAppletHeight

		public int getAppletWidth() {
			return Integer.parseInt(widthField.getText());
		} //getAppletWidth

		public int getCellWidth() {
			return Integer.parseInt(cellWidthField.getText());
		} //getCellWidth

		public int getClueListWidth() {
			return Integer.parseInt(clueListWidthField.getText());
		} //getClueListWidth

		public String getHelpUrl() {
			return helpUrlField.getText();
		} //getHelpUrl

		public boolean isAutoSize() {
			return autoSizeBox.isSelected();
		} //isAutoSize

		public boolean isClueList() {
			return clueListBox.isSelected();
		} //isClueList

		public boolean isPuzzleFrame() {
			return puzzleFrameBox.isSelected();
		} //isPuzzleFrame

		/**
		 * Writes the number as text; updateSizes calls this when auto-size is on.
		 */
		public void setAppletHeight(int h) {
			heightField.setText("" + h);
		} //setAppletHeight

		public void setAppletWidth(int w) {
			widthField.setText("" + w);
		} //setAppletWidth

		private void buildUi() {
			GridBagLayout      layout  = new GridBagLayout();
			GridBagConstraints c       = new GridBagConstraints();
			JLabel             labelW;
			JLabel             labelH;
			JLabel             labelCW;
			JLabel             labelHelpUrl;

			this.setLayout(layout);

			// Column 0 holds right-aligned labels and the clue-list and frame checkboxes; column 1
			// holds the auto-size box on row 0 and the text fields. The clue-list checkbox shares
			// row 4 with the clue-list width field.
			c.anchor    = GridBagConstraints.EAST;
			c.fill      = GridBagConstraints.HORIZONTAL;
			labelW      = new JLabel(Main.getString("0d"), SwingConstants.RIGHT);
			c.insets    = new Insets(0, 0, 5, 11);
			c.gridx     = 0;
			c.gridy     = 1;
			add(labelW, c);

			labelH      = new JLabel(Main.getString("0e"), SwingConstants.RIGHT);
			c.gridy     = 2;
			add(labelH, c);

			labelCW     = new JLabel(Main.getString("66"), SwingConstants.RIGHT);
			c.gridy     = 3;
			add(labelCW, c);

			clueListBox = new JCheckBox(Main.getString("67"));
			// Only the exact stored value on selects a box; an unset property leaves it off.
			clueListBox.setSelected("on".equals(Main.getProperty("javaapplet.export.cluelist")));
			c.gridy     = 4;
			add(clueListBox, c);

			puzzleFrameBox = new JCheckBox(Main.getString("68"));
			puzzleFrameBox.setSelected("on".equals(Main.getProperty("javaapplet.export.puzzleframe")));
			c.gridy     = 5;
			// The frame checkbox spans both columns because row 5 has no field.
			c.gridwidth = 2;
			c.insets    = new Insets(0, 0, 5, 0);
			add(puzzleFrameBox, c);

			labelHelpUrl = new JLabel(Main.getString("69"), SwingConstants.RIGHT);
			c.gridy     = 6;
			c.gridwidth = 1;
			c.insets    = new Insets(0, 0, 0, 11);
			add(labelHelpUrl, c);

			// From here on, components are left-aligned at their natural size in column 1.
			c.anchor    = GridBagConstraints.WEST;
			c.fill      = GridBagConstraints.NONE;
			autoSizeBox = new JCheckBox(Main.getString("74"));
			autoSizeBox.setSelected("on".equals(Main.getProperty("javaapplet.export.autosize")));
			// Toggling auto-size locks or unlocks the width and height fields for typing and
			// recomputes both through the dialog.
			autoSizeBox.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent ev) {
					heightField.setEditable(!autoSizeBox.isSelected());
					widthField.setEditable(!autoSizeBox.isSelected());
					dialog.updateSizes();
				} //actionPerformed
			});
			c.insets    = new Insets(0, 0, 5, 0);
			c.gridx     = 1;
			c.gridy     = 0;
			add(autoSizeBox, c);

			widthField = new JTextField(5);
			// The defaults apply only when a property is unset: a 600 by 600 applet, 40-pixel
			// cells and a 200-pixel clue list.
			widthField.setText(Main.getProperty("javaapplet.export.width", "600"));
			c.gridy     = 1;
			add(widthField, c);

			heightField = new JTextField(5);
			heightField.setText(Main.getProperty("javaapplet.export.height", "600"));
			c.gridy     = 2;
			add(heightField, c);

			cellWidthField = new JTextField(5);
			cellWidthField.setText(Main.getProperty("javaapplet.export.widthcell", "40"));
			c.gridy     = 3;
			add(cellWidthField, c);

			clueListWidthField = new JTextField(5);
			clueListWidthField.setText(Main.getProperty("javaapplet.export.widthcluelist", "200"));
			c.gridy     = 4;
			add(clueListWidthField, c);

			helpUrlField = new JTextField(15);
			helpUrlField.setText(Main.getProperty("javaapplet.export.helpurl", "http://www.help.example/"));
			c.insets    = new Insets(0, 0, 0, 0);
			c.gridy     = 6;
			add(helpUrlField, c);

			this.setBorder(new EmptyBorder(12, 12, 12, 12));
		} //buildUi

	} //OptionsPanel

	/**
	 * Lets the user set a background image and five page images, each with a position typed as
	 * free text. In column 1 the rows alternate below the background row: an image path, then its
	 * position, for images 1 to 5.
	 */
	public static class ImagesPanel extends JPanel implements ActionListener {
		private JTextField backgroundImageField;
		private JTextField image1Field;
		private JTextField image2Field;
		private JTextField image3Field;
		private JTextField image4Field;
		private JTextField image5Field;
		private JTextField image1PositionField;
		private JTextField image2PositionField;
		private JTextField image3PositionField;
		private JTextField image4PositionField;
		private JTextField image5PositionField;

		// eine Referenz auf das parent dialog
		private final PuzzleInfoDialog dialog;

		public ImagesPanel(PuzzleInfoDialog parentDialog) {
			dialog = parentDialog;
			buildUi();
		} //constructor

		/**
		 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
		 */
		public void actionPerformed(ActionEvent e) {
			String        cmd     = e.getActionCommand();

			Main.logInf(cmd);
	        // The label keys double as action commands. Only the background image and the five image
	        // fields have a chooser button. The position fields are typed by hand.
	        if (cmd.equals("5V")) {
				chooseImage(backgroundImageField);
			} else
			if (cmd.equals("5W")) {
				chooseImage(image1Field);
			} else
			if (cmd.equals("5X")) {
				chooseImage(image2Field);
			} else
			if (cmd.equals("5Y")) {
				chooseImage(image3Field);
			} else
			if (cmd.equals("5Z")) {
				chooseImage(image4Field);
			} else
			if (cmd.equals("60")) {
				chooseImage(image5Field);
            } //else
		} //actionPerformed

		/**
		 * Each getter returns the field text as it is; an empty field gives an empty string.
		 */
		public String getBackgroundImage() {
			return backgroundImageField.getText();
		} //getBackgroundImage

		public String getImage1() {
			return image1Field.getText();
		} //getImage1

		public String getImage1Position() {
			return image1PositionField.getText();
		} //getImage1Position

		public String getImage2() {
			return image2Field.getText();
		} //getImage2

		public String getImage2Position() {
			return image2PositionField.getText();
		} //getImage2Position

		public String getImage3() {
			return image3Field.getText();
		} //getImage3

		public String getImage3Position() {
			return image3PositionField.getText();
		} //getImage3Position

		public String getImage4() {
			return image4Field.getText();
		} //getImage4

		public String getImage4Position() {
			return image4PositionField.getText();
		} //getImage4Position

		public String getImage5() {
			return image5Field.getText();
		} //getImage5

		public String getImage5Position() {
			return image5PositionField.getText();
		} //getImage5Position

		private void buildUi() {
			GridBagLayout         layout  = new GridBagLayout();
			GridBagConstraints    c       = new GridBagConstraints();
			JLabel                labelBI;
			JLabel                labelOD1;
			JLabel                labelID1;
			JLabel                labelOD2;
			JLabel                labelID2;
			JLabel                labelOD3;
			JLabel                labelID3;
			JLabel                labelOD4;
			JLabel                labelID4;
			JLabel                labelOD5;
			JLabel                labelID5;
			JButton               but;

			this.setLayout(layout);

			// Column 0 holds labels on rows 0 to 10 and column 1 holds text fields on the same
			// rows; column 2 has a chooser button on the background row and on each image row,
			// that is rows 0, 1, 3, 5, 7 and 9.
			c.anchor    = GridBagConstraints.EAST;
			labelBI     = new JLabel(Main.getString("5V"), SwingConstants.RIGHT);
			c.insets    = new Insets(0, 0, 5, 11);
			setConstraints(c, 0, 0, 0.0, 0.0);
			add(labelBI, c);

			labelOD1 = new JLabel(Main.getString("5W"), SwingConstants.RIGHT);
			setConstraints(c, 0, 1, 0.0, 0.0);
			add(labelOD1, c);

			labelID1 = new JLabel(Main.getString("61"), SwingConstants.RIGHT);
			setConstraints(c, 0, 2, 0.0, 0.0);
			add(labelID1, c);

			labelOD2 = new JLabel(Main.getString("5X"), SwingConstants.RIGHT);
			setConstraints(c, 0, 3, 0.0, 0.0);
			add(labelOD2, c);

			labelID2 = new JLabel(Main.getString("62"), SwingConstants.RIGHT);
			setConstraints(c, 0, 4, 0.0, 0.0);
			add(labelID2, c);

			labelOD3 = new JLabel(Main.getString("5Y"), SwingConstants.RIGHT);
			setConstraints(c, 0, 5, 0.0, 0.0);
			add(labelOD3, c);

			labelID3 = new JLabel(Main.getString("63"), SwingConstants.RIGHT);
			setConstraints(c, 0, 6, 0.0, 0.0);
			add(labelID3, c);

			labelOD4 = new JLabel(Main.getString("5Z"), SwingConstants.RIGHT);
			setConstraints(c, 0, 7, 0.0, 0.0);
			add(labelOD4, c);

			labelID4 = new JLabel(Main.getString("64"), SwingConstants.RIGHT);
			setConstraints(c, 0, 8, 0.0, 0.0);
			add(labelID4, c);

			labelOD5 = new JLabel(Main.getString("60"), SwingConstants.RIGHT);
			setConstraints(c, 0, 9, 0.0, 0.0);
			add(labelOD5, c);

			labelID5 = new JLabel(Main.getString("65"), SwingConstants.RIGHT);
			// The last row gets no bottom inset, so no gap is left below the panel's content.
			c.insets = new Insets(0, 0, 0, 11);
			setConstraints(c, 0, 10, 0.0, 0.0);
			add(labelID5, c);

			c.insets = new Insets(0, 0, 5, 11);
			c.fill   = GridBagConstraints.HORIZONTAL;
			backgroundImageField = new JTextField(5);
			setConstraints(c, 1, 0, 0.5, 0.0);
			add(backgroundImageField, c);

			image1Field = new JTextField(5);
			setConstraints(c, 1, 1, 0.5, 0.0);
			add(image1Field, c);

			image1PositionField = new JTextField(5);
			setConstraints(c, 1, 2, 0.5, 0.0);
			add(image1PositionField, c);

			image2Field = new JTextField(5);
			setConstraints(c, 1, 3, 0.5, 0.0);
			add(image2Field, c);

			image2PositionField = new JTextField(5);
			setConstraints(c, 1, 4, 0.5, 0.0);
			add(image2PositionField, c);

			image3Field = new JTextField(5);
			setConstraints(c, 1, 5, 0.5, 0.0);
			add(image3Field, c);

			image3PositionField = new JTextField(5);
			setConstraints(c, 1, 6, 0.5, 0.0);
			add(image3PositionField, c);

			image4Field = new JTextField(5);
			setConstraints(c, 1, 7, 0.5, 0.0);
			add(image4Field, c);

			image4PositionField = new JTextField(5);
			setConstraints(c, 1, 8, 0.5, 0.0);
			add(image4PositionField, c);

			image5Field = new JTextField(5);
			setConstraints(c, 1, 9, 0.5, 0.0);
			add(image5Field, c);

			image5PositionField = new JTextField(5);
			c.insets = new Insets(0, 0, 0, 11);
			setConstraints(c, 1, 10, 0.5, 0.0);
			add(image5PositionField, c);

			c.fill   = GridBagConstraints.NONE;
			// Each button's action command is the label key of its row, which actionPerformed maps
			// back to that row's field.
			but = new JButton("...");
			but.setActionCommand("5V");
			// A fixed 20 by 20 size keeps the small ... buttons from stretching to the row height.
			but.setPreferredSize(new Dimension(20, 20));
			but.addActionListener(this);
			c.insets = new Insets(0, 0, 5, 0);
			setConstraints(c, 2, 0, 0.0, 0.0);
			add(but, c);

			but = new JButton("...");
			but.setActionCommand("5W");
			but.setPreferredSize(new Dimension(20, 20));
			but.addActionListener(this);
			setConstraints(c, 2, 1, 0.0, 0.0);
			add(but, c);

			but = new JButton("...");
			but.setActionCommand("5X");
			but.setPreferredSize(new Dimension(20, 20));
			but.addActionListener(this);
			setConstraints(c, 2, 3, 0.0, 0.0);
			add(but, c);

			but = new JButton("...");
			but.setActionCommand("5Y");
			but.setPreferredSize(new Dimension(20, 20));
			but.addActionListener(this);
			setConstraints(c, 2, 5, 0.0, 0.0);
			add(but, c);

			but = new JButton("...");
			but.setActionCommand("5Z");
			but.setPreferredSize(new Dimension(20, 20));
			but.addActionListener(this);
			setConstraints(c, 2, 7, 0.0, 0.0);
			add(but, c);

			but = new JButton("...");
			but.setActionCommand("60");
			but.setPreferredSize(new Dimension(20, 20));
			but.addActionListener(this);
			setConstraints(c, 2, 9, 0.0, 0.0);
			add(but, c);

			this.setBorder(new EmptyBorder(12, 12, 12, 12));
		} //buildUi

		/**
		 * The same helper as in the other panels; it sets only the grid position and the weights.
		 */
		private void setConstraints(GridBagConstraints g,
				int x, int y, double wx, double wy) {
			g.gridx    = x;
			g.gridy    = y;
			g.weightx  = wx;
			g.weighty  = wy;
		} //setConstraints

		/**
		 * Fragt nach einer Bilddatei und schreibt deren Pfad in das übergebene Textfeld.
		 * @return Der kanonische Pfad der gewählten Datei oder null.
		 */
		private String chooseImage(JTextField field) {
			String        result = null;
			JFileChooser  chooser;

			// Starts in the directory of the last opened file, kept in user.lastopen.directory, or
			// in the working directory when none is stored.
			chooser = new JFileChooser(new File(Main.getProperty("user.lastopen.directory", ".")));
			// The filter lists jpg, png and gif files; it is one choice among the chooser's
			// filters and does not block other files.
			chooser.addChoosableFileFilter(new ExtensionFileFilter("jpg,png,gif", "Image Files"));

			if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
				// diese Directory darauf setzen
				Main.setProperty("user.lastopen.directory", chooser.getSelectedFile().getParentFile().getAbsolutePath());

				try {
					result = chooser.getSelectedFile().getCanonicalPath();
					// The field receives the canonical path, which createAppletFiles later passes
					// to the writer unchanged.
					field.setText(result);
				} catch (java.io.IOException e) {
					Main.logErr("IOException");
				} //catch

				result.lastIndexOf(".");
				Main.logInf("Filename:" + result);
			} //if: laden gewählt

			return result;
		} //chooseImage

	} //ImagesPanel

	/**
	 * Shows the fields of a licence record that Main loads from files under data/licence/. The
	 * combo lists the file names from Main.getAppletLicenceFilenames, and choosing one loads that
	 * file and refills the text fields, which stay editable and are read by createAppletFiles.
	 */
	public static class LicencePanel extends JPanel implements ActionListener {

		private JComboBox  licenceCombo;
		private JTextField titleField;
		private JTextField authorField;
		private JTextField copyrightField;
		private JTextField contactField;
		private JTextField urlField;

		/** eine Referenz auf das parent dialog */
		private final PuzzleInfoDialog dialog;

		public LicencePanel(PuzzleInfoDialog parentDialog) {
			dialog = parentDialog;
			buildUi();
			// buildUi must run first because loadFieldsFromLicence writes into the text fields; a
			// fixed demo licence is loaded so the fields are filled before the user picks
			// anything.
			Main.loadAppletLicence("data/licence/demo.applet.licence.text");
			loadFieldsFromLicence();
		} //constructor

		/**
		 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
		 */
		public void actionPerformed(ActionEvent e) {
			String com     = e.getActionCommand();

			// Sent by the licence combo when its selection changes.
			if (com.equals("cbLicenceFiles")) {
				loadSelectedLicence();
            } else
			if (com.equals("5q")) {
			} //if

		} //actionPerformed

		public String getCopyright() {
			return copyrightField.getText();
		} //getCopyright

		public String getUrl() {
			return urlField.getText();
		} //getUrl

		public String getTitle() {
			return titleField.getText();
		} //getTitle

		public String getContact() {
			return contactField.getText();
		} //getContact

		public String getAuthor() {
			return authorField.getText();
		} //getAuthor

		public void setLicenceFilenames(String[] filenames) {
			if (licenceCombo != null) {
				licenceCombo.removeAllItems();
				licenceCombo = null;
			} //if
			licenceCombo = new JComboBox(filenames);
		} //setLicenceFilenames

		private void buildUi() {
			GridBagLayout      layout  = new GridBagLayout();
			GridBagConstraints c       = new GridBagConstraints();
			JLabel             labelLF;
			JLabel             labelTI;
			JLabel             labelAU;
			JLabel             labelCR;
			JLabel             labelCO;
			JLabel             labelUR;
			int                row     = 0;

			this.setLayout(layout);

			c.anchor    = GridBagConstraints.WEST;
			labelLF     = new JLabel(Main.getString("7W"), SwingConstants.RIGHT);
			// The post-increment gives a left inset of 0 and advances row to 1, so the following
			// labels take rows 1 to 5, beside their fields.
			c.insets    = new Insets(0, row++, 5, 11);
			setConstraints(c, 0, 0, 0.0, 0.0);
			add(labelLF, c);

			labelTI     = new JLabel(Main.getString("4P"), SwingConstants.RIGHT);
			setConstraints(c, 0, row++, 0.0, 0.0);
			add(labelTI, c);

			labelAU     = new JLabel(Main.getString("4Q"), SwingConstants.RIGHT);
			setConstraints(c, 0, row++, 0.0, 0.0);
			add(labelAU, c);

			labelCR     = new JLabel(Main.getString("4O"), SwingConstants.RIGHT);
			setConstraints(c, 0, row++, 0.0, 0.0);
			add(labelCR, c);

			labelCO     = new JLabel(Main.getString("4R"), SwingConstants.RIGHT);
			setConstraints(c, 0, row++, 0.0, 0.0);
			add(labelCO, c);

			labelUR     = new JLabel(Main.getString("4S"), SwingConstants.RIGHT);
			c.insets    = new Insets(0, 0, 0, 11);
			setConstraints(c, 0, row++, 0.0, 0.0);
			add(labelUR, c);

			// The combo is filled once here from Main; its selected item supplies the file name
			// that loadSelectedLicence joins to data/licence/.
			licenceCombo = new JComboBox(Main.getAppletLicenceFilenames());
			licenceCombo.setMinimumSize(new Dimension(150, 20));
			licenceCombo.addActionListener(this);
			licenceCombo.setActionCommand("cbLicenceFiles");
			c.insets = new Insets(0, 0, 5, 0);
			c.fill   = GridBagConstraints.HORIZONTAL;
			setConstraints(c, 1, 0, 0.1, 0.0);
			add(licenceCombo, c);

			titleField = new JTextField(30);
			titleField.setMinimumSize(new Dimension(150, 20));
			setConstraints(c, 1, 1, 0.0, 0.0);
			add(titleField, c);

			authorField = new JTextField(30);
			authorField.setMinimumSize(new Dimension(150, 20));
			setConstraints(c, 1, 2, 0.0, 0.0);
			add(authorField, c);

			copyrightField = new JTextField(10);
			copyrightField.setMinimumSize(new Dimension(150, 20));
			c.fill   = GridBagConstraints.NONE;
			setConstraints(c, 1, 3, 0.0, 0.0);
			add(copyrightField, c);

			contactField = new JTextField(10);
			contactField.setMinimumSize(new Dimension(150, 20));
			setConstraints(c, 1, 4, 0.0, 0.0);
			add(contactField, c);

			urlField = new JTextField(30);
			urlField.setMinimumSize(new Dimension(150, 20));
			c.fill   = GridBagConstraints.HORIZONTAL;
			c.insets = new Insets(0, 0, 0, 0);
			setConstraints(c, 1, 5, 0.0, 0.0);
			add(urlField, c);

			this.setBorder(new EmptyBorder(12, 12, 12, 12));
		} //buildUi

		private void loadSelectedLicence() {
			String        licenceFileName;

			// The item is cast to String, so the combo must hold file names as strings.
			licenceFileName = (String)licenceCombo.getSelectedItem();
			Main.loadAppletLicence("data/licence/" + licenceFileName);
			loadFieldsFromLicence();
		} //loadSelectedLicence

		private void loadFieldsFromLicence() {
			// Reads the record Main holds after the latest loadAppletLicence, so this must follow
			// that call.
			StringRecord    licence = Main.getAppletLicence();

			titleField.setText(licence.getFirst());
			authorField.setText(licence.getSecond());
			copyrightField.setText(licence.getThird());
			contactField.setText(licence.getFifth());
			urlField.setText(licence.getFourth());
		} //loadFieldsFromLicence

		private void setConstraints(GridBagConstraints g,
				int x, int y, double wx, double wy) {
			g.gridx    = x;
			g.gridy    = y;
			g.weightx  = wx;
			g.weighty  = wy;
		} //setConstraints

	} //LicencePanel

	/**
	 * Edits the texts shown in the exported applet: the two direction labels, the zoom and pen
	 * captions, information, help, and the solution caption with its on/off box. Each field starts
	 * from its javaapplet.text property, or from an English default when that property is unset.
	 */
	public static class TextSettingsPanel extends JPanel implements ActionListener {
		private JCheckBox     solutionFlagBox;
		private JTextField    horizontalField;
		private JTextField    verticalField;
		private JTextField    zoomInField;
		private JTextField    zoomOutField;
		private JTextField    usePenField;
		private JTextField    usePencilField;
		private JTextField    informationField;
		private JTextField    helpField;
		private JTextField    solutionField;

		// eine Referenz auf das parent dialog
		private final PuzzleInfoDialog dialog;

		public TextSettingsPanel(PuzzleInfoDialog parentDialog) {
			dialog = parentDialog;
			buildUi();
		} //constructor

		/**
		 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
		 */
		public void actionPerformed(ActionEvent e) {
			String com     = e.getActionCommand();

			if (com.equals("0o")) {
                dialog.dispose();
            } else {
				dialog.dispose();
			} //else
		} //actionPerformed

		public String getHelp() {
			return helpField.getText();
		} //getHelp

		public String getHorizontal() {
			return horizontalField.getText();
		} //getHorizontal

		public String getInformation() {
			return informationField.getText();
		} //getInformation

		public String getUsePencil() {
			return usePencilField.getText();
		} //getUsePencil

		public String getUsePen() {
			return usePenField.getText();
		} //getUsePen

		public String getVertical() {
			return verticalField.getText();
		} //getVertical

		public String getZoomIn() {
			return zoomInField.getText();
		} //getZoomIn

		public String getZoomOut() {
			return zoomOutField.getText();
		} //getZoomOut

		public String getSolution() {
			return solutionField.getText();
		} //getSolution

		/**
		 * Also read by updateSizes, which adds 31 pixels to the computed height when this box is
		 * on.
		 */
		public boolean isSolutionFlag() {
			return solutionFlagBox.isSelected();
		} //isSolutionFlag

		private void buildUi() {
			GridBagLayout      layout  = new GridBagLayout();
			GridBagConstraints c       = new GridBagConstraints();
			JLabel             label;

			this.setLayout(layout);

			// Each row pairs a right-aligned label in column 0 with its field in column 1; the
			// label keeps an 11-pixel right gap and the field none.
			c.anchor    = GridBagConstraints.EAST;
			label     = new JLabel(Main.getString("4Y"), SwingConstants.RIGHT);
			c.insets    = new Insets(0, 0, 5, 11);
			setConstraints(c, 0, 0, 0.0, 0.0);
			add(label, c);

			horizontalField = new JTextField(10);
			horizontalField.setText(Main.getProperty("javaapplet.text.horizontal", "Horizontal"));
			c.insets    = new Insets(0, 0, 5, 0);
			setConstraints(c, 1, 0, 0.0, 0.0);
			add(horizontalField, c);

			label     = new JLabel(Main.getString("4Z"), SwingConstants.RIGHT);
			c.insets    = new Insets(0, 0, 5, 11);
			setConstraints(c, 0, 1, 0.0, 0.0);
			add(label, c);

			verticalField = new JTextField(10);
			verticalField.setText(Main.getProperty("javaapplet.text.vertical", "Vertical"));
			c.insets    = new Insets(0, 0, 5, 0);
			setConstraints(c, 1, 1, 0.0, 0.0);
			add(verticalField, c);

			label     = new JLabel(Main.getString("50"), SwingConstants.RIGHT);
			c.insets    = new Insets(0, 0, 5, 11);
			setConstraints(c, 0, 2, 0.0, 0.0);
			add(label, c);

			zoomInField = new JTextField(10);
			zoomInField.setText(Main.getProperty("javaapplet.text.zoomin", "Zoom In"));
			c.insets    = new Insets(0, 0, 5, 0);
			setConstraints(c, 1, 2, 0.0, 0.0);
			add(zoomInField, c);

			label     = new JLabel(Main.getString("51"), SwingConstants.RIGHT);
			c.insets    = new Insets(0, 0, 5, 11);
			setConstraints(c, 0, 3, 0.0, 0.0);
			add(label, c);

			zoomOutField = new JTextField(10);
			zoomOutField.setText(Main.getProperty("javaapplet.text.zoomout", "Zoom Out"));
			c.insets    = new Insets(0, 0, 5, 0);
			setConstraints(c, 1, 3, 0.0, 0.0);
			add(zoomOutField, c);

			label     = new JLabel(Main.getString("52"), SwingConstants.RIGHT);
			c.insets    = new Insets(0, 0, 5, 11);
			setConstraints(c, 0, 4, 0.0, 0.0);
			add(label, c);

			usePenField = new JTextField(10);
			usePenField.setText(Main.getProperty("javaapplet.text.usepen", "Use Pen"));
			c.insets    = new Insets(0, 0, 5, 0);
			setConstraints(c, 1, 4, 0.0, 0.0);
			add(usePenField, c);

			label     = new JLabel(Main.getString("53"), SwingConstants.RIGHT);
			c.insets    = new Insets(0, 0, 5, 11);
			setConstraints(c, 0, 5, 0.0, 0.0);
			add(label, c);

			usePencilField = new JTextField(10);
			usePencilField.setText(Main.getProperty("javaapplet.text.usepencil", "Use Pencil"));
			c.insets    = new Insets(0, 0, 5, 0);
			setConstraints(c, 1, 5, 0.0, 0.0);
			add(usePencilField, c);

			label     = new JLabel(Main.getString("54"), SwingConstants.RIGHT);
			c.insets    = new Insets(0, 0, 5, 11);
			setConstraints(c, 0, 6, 0.0, 0.0);
			add(label, c);

			informationField = new JTextField(10);
			informationField.setText(Main.getProperty("javaapplet.text.information", "Information"));
			c.insets    = new Insets(0, 0, 5, 0);
			setConstraints(c, 1, 6, 0.0, 0.0);
			add(informationField, c);

			label     = new JLabel(Main.getString("55"), SwingConstants.RIGHT);
			c.insets    = new Insets(0, 0, 5, 11);
			setConstraints(c, 0, 7, 0.0, 0.0);
			add(label, c);

			helpField = new JTextField(10);
			helpField.setText(Main.getProperty("javaapplet.text.help", "Help"));
			c.insets    = new Insets(0, 0, 5, 0);
			setConstraints(c, 1, 7, 0.0, 0.0);
			add(helpField, c);

			// The checkbox stands in the label column of the last row, next to the solution text
			// field; only the stored value on selects it.
			solutionFlagBox = new JCheckBox(Main.getString("56"));
			solutionFlagBox.setSelected("on".equals(Main.getProperty("javaapplet.text.solution.flag")));
			c.insets   = new Insets(0, 0, 0, 11);
			setConstraints(c, 0, 8, 0.0, 0.0);
			add(solutionFlagBox, c);

			solutionField = new JTextField(10);
			solutionField.setText(Main.getProperty("javaapplet.text.solution", "Solution"));
			c.insets   = new Insets(0, 0, 0, 0);
			setConstraints(c, 1, 8, 0.0, 0.0);
			add(solutionField, c);
		} //buildUi

		/**
		 * The same helper as in the other panels; it sets only the grid position and the weights.
		 */
		private void setConstraints(GridBagConstraints g,
				int x, int y, double wx, double wy) {
			g.gridx    = x;
			g.gridy    = y;
			g.weightx  = wx;
			g.weighty  = wy;
		} //setConstraints

	} //TextSettingsPanel

} //class PuzzleInfoDialog
