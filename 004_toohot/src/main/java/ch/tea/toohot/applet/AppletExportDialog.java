/*
 * Modal dialog that collects options for exporting a puzzle as an applet web page from five tab
 * panels, copies them into one shared writer and writes the file. The constructor builds the tabs
 * and buttons, fills them from stored properties through applyTabProperties and computes sizes;
 * setGrid supplies the puzzle and creates the writer. The export button asks for a file name, lets
 * createAppletFiles push every tab value into the writer and write, and stores the tab values back
 * as properties through saveSettings only on success, then closes. Without a writer,
 * createAppletFiles logs and writes nothing.
 */
package ch.tea.toohot.applet;

import ch.tea.toohot.Main;
import ch.tea.toohot.applet.tabs.ColorSchemePanel;
import ch.tea.toohot.applet.tabs.ExportPanel;
import ch.tea.toohot.applet.tabs.ImagePropertiesPanel;
import ch.tea.toohot.applet.tabs.LicencePanel;
import ch.tea.toohot.applet.tabs.SolutionPanel;
import ch.tea.toohot.export.ExtensionFileFilter;
import ch.tea.toohot.export.PuzzleSharewareAppletWriter;
import ch.tea.toohot.board2.Puzzle;
import ch.tea.toohot.resource.ResourceKeys;
import ch.tea.toohot.resource.SettingKeys;
import ch.tea.toohot.util.Utils;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.border.EmptyBorder;

public class AppletExportDialog extends JDialog
    implements ActionListener, SettingKeys, ResourceKeys {

    private static final String DIALOG_NAME = "JavaAppletExportDialog";
    
    /**
     * Diese Konstante zur Definition des Verzeichnis, in dem 
     * die Dateien zu den Farbschemata liegen.
     * 
     */
    public static final String APPLET_SCHEMA_DIR = "data/applet-schema/";
    
    /**
     * Dieses Verzeichnis enthält die Lizenz.
     *
     */
    public static final String LICENSE_DIR = "data/license/";

    /**
     * Added to the applet height in updateSizes together with CANVAS_PADDING, so the two add 48
     * pixels.
     */
    private static final int CANVAS_MARGIN = 24;

    private static final int CANVAS_PADDING = 24;

    private static final int FRAME_MARGIN = 24;

    private static final int CLUE_OFFSET = 16;

    /**
     * The tab panels are created in createTabs. applyTabProperties fills them, and
     * createAppletFiles, saveSettings and updateSizes read them, so all of these need createTabs
     * to have run first.
     */
    private LicencePanel generalTab;
    private ColorSchemePanel colorSchemePanel;
    private ExportPanel exportTab;
    private ImagePropertiesPanel imageTab;
    private SolutionPanel textTab;

    /** Dieses Objekte wird für alle Exporte verwendet. */
    private PuzzleSharewareAppletWriter puzzleWriter = null;
    
    /** 
     * Der Dateiname, in die das Puzzle gespeichert werden soll. 
     *
     */
    private String exportFileName = null;
    
    /**
     * setGrid keeps this next to the writer; updateSizes reads its row and column counts when
     * autosize is on.
     */
    private Puzzle grid;

    /** Erzeuge einen neuen Dialog für den Export einer Webseite. */
    public AppletExportDialog(Frame owner) {
        // The true flag makes the dialog modal, so input to the owner frame is blocked until the
        // dialog is disposed.
        super(owner, true);
        setTitle("Arensus: " + Main.getString("f"));
        loadColorSchema();
        createTabs();
        // Must follow createTabs, because it reads exportTab and textTab, which are null until
        // then.
        updateSizes();
        // Packing after the content is added sizes the dialog to the preferred sizes of the tabs
        // and buttons.
        pack();
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
    } // Konstruktor

    /** Reagiere auf die Action Commands der Buttons
     * "abbrechen" und "exportieren".
     */
    public void actionPerformed(ActionEvent ev) {
        String command = ev.getActionCommand();

        // The action commands are the same resource keys that createTabs uses for the button
        // labels.
        if (command.equals("0o")) {
            dispose();
        } else if (command.equals("3t")) {
            // chooseExportFile returns an empty string when the user cancels or the path cannot be
            // resolved.
            exportFileName = chooseExportFile();
            // A length above four filters out that empty result, so cancelling the file chooser
            // leaves the dialog open without exporting.
            if (exportFileName.length() > 4) {
                // Only a file name without a dot after its first character gets ".html".
                if (new File(exportFileName).getName().lastIndexOf('.') < 1)
                    exportFileName += ".html";
                createAppletFiles(exportFileName);
                // Settings are saved only after a successful export; on failure the file name is
                // cleared and the dialog stays open.
                if (exportFileName != null) {
                    saveSettings();
                    dispose();
                }
            }
        }
    } // actionPerformed()

    /** 
     * Setze das Rätsel, das in den Export eingebaut werden soll.
     */
    public void setGrid(Puzzle aGrid) {
        // The first call creates the writer with the puzzle. Later calls give the new puzzle to
        // the same writer instead of creating another.
        if (puzzleWriter == null) {
            puzzleWriter = new PuzzleSharewareAppletWriter(aGrid);
        } else {
            puzzleWriter.setPuzzle(aGrid);
        }
        grid = aGrid;
    } // setGrid(Grid)

    /** Erstelle die Applet-Dateien. */
    private void createAppletFiles(String filebase) {
        // Without a prior setGrid call there is no writer, so the method logs and returns without
        // writing a file.
        if (puzzleWriter == null) {
            Main.logErr("JavaAppletExportDialog.createAppletFiles, puzzleWriter == null!");
            return;
        }
        // Export-Panel
        puzzleWriter.setHeight(exportTab.getHeightField());
        puzzleWriter.setWidth(exportTab.getWidthField());
        puzzleWriter.setCellSize(exportTab.getCellWidthField());

        // General Panel
        puzzleWriter.setLicenseNumber(generalTab.getCodeField());
        puzzleWriter.setLicenseOwner(generalTab.getNameField());
        puzzleWriter.setLicenseWebsite(generalTab.getEmailField());
        puzzleWriter.setLicenseKey(generalTab.getUrlField());
        puzzleWriter.setLicenseRef(generalTab.getVersionField());

        // Export-Panel 2
        puzzleWriter.setClueListWidth(exportTab.getClueListWidthField());
        puzzleWriter.setClueListEnabled(exportTab.isClueList());
        puzzleWriter.setPuzzleFrameEnabled(exportTab.isPuzzleFrame());

        //Text-Panel
        puzzleWriter.setAcross(textTab.getAcrossField());
        puzzleWriter.setDown(textTab.getDownField());
        puzzleWriter.setHelpUrl(exportTab.getHelpUrlField());

        puzzleWriter.setSolutionOn(textTab.isSolutionWord());
        puzzleWriter.setSolutionText(textTab.getSolutionField());

        puzzleWriter.setClearButton(exportTab.isClearButton());
        puzzleWriter.setClearText(textTab.getClearField());
 
        puzzleWriter.setPencilEnabled(exportTab.isPencilButton());
        puzzleWriter.setPenText(textTab.getPenField());
        puzzleWriter.setPencilText(textTab.getPencilField());

        puzzleWriter.setRevealButton(exportTab.isRevealButton());
        puzzleWriter.setRevealText(textTab.getRevealField());

        puzzleWriter.setZoomButton(exportTab.isZoomButton());
        puzzleWriter.setZoomInText(textTab.getZoomInField());
        puzzleWriter.setZoomOutText(textTab.getZoomOutField());

        puzzleWriter.setAboutButton(exportTab.isAboutButton());
        puzzleWriter.setInfoText(textTab.getInfoField());
  
        puzzleWriter.setHelpButton(exportTab.isHelpButton());
        puzzleWriter.setHelpText(textTab.getHelpField());

        //Images
        puzzleWriter.setBackgroundImage(imageTab.getMainImagePath());
        // The image tab offers five slots, indices 0 to 4, each passing a path and a description
        // to the writer.
        for (int imIdx = 0; imIdx < 5; imIdx++) {
            puzzleWriter.setImagePath(imIdx, imageTab.getPairFirstText(imIdx));
            puzzleWriter.setImageDescription(imIdx, imageTab.getPairSecondText(imIdx));
        }

        // Color scheme
        puzzleWriter.setParameters(colorSchemePanel.getColorKeys(),
            colorSchemePanel.getColors());
        
        try {
            // filebase is the chosen path; actionPerformed has already appended .html when the
            // name had no extension.
            puzzleWriter.exportFile(filebase);
        } catch (java.io.IOException e) {
            // An IO failure is logged and shown; the dialog stays open without saving settings.
            Main.logErr("JavaAppletExportDialog.createAppletFiles: puzzleWriter.saveAs(fileName) gab es ein IOException");
            // The %1 placeholder in the resource text is replaced by the path that could not be
            // written.
            JOptionPane.showMessageDialog(this, Utils.replaceAll(Main.getString("4C"), "%1", filebase)
                + "\n\n" + Main.getString("6K") + " " + Main.getString("6O"), getTitle(), JOptionPane.ERROR_MESSAGE);
            // A null name tells actionPerformed that the export failed.
            exportFileName = null;
        }
    } // createAppletFiles()

    /** Initialisiere die Registerkarten des Dialogfensters. */
    private void createTabs() {
        // The scroll layout keeps all five tabs in one row with scroll arrows instead of wrapping
        // them into several rows.
        JTabbedPane tabPane = new JTabbedPane(JTabbedPane.TOP, JTabbedPane.SCROLL_TAB_LAYOUT);
        colorSchemePanel = new ColorSchemePanel();
        // The directory must be set before loadScheme, which builds the file path from it and
        // looks the name up in the scheme list that setSchemeDirectory fills.
        colorSchemePanel.setSchemeDirectory(APPLET_SCHEMA_DIR);
        // The name stored by saveSettings already carries the .color suffix, which is the form
        // loadScheme expects.
        colorSchemePanel.loadScheme(Main.getProperty("java-applet.color.schema"));

        generalTab = new LicencePanel();
        exportTab = new ExportPanel(this);

        imageTab = new ImagePropertiesPanel();
        textTab = new SolutionPanel();

        tabPane.addTab(Main.getString("4J"),     generalTab);
        tabPane.addTab(Main.getString("6a"),     exportTab);
        tabPane.addTab(Main.getString("6b"),    colorSchemePanel);
        tabPane.addTab(Main.getString("4L"),    imageTab);
        tabPane.addTab(Main.getString("6c"),    textTab);
        // Runs only after every panel exists, since it writes into exportTab and textTab.
        applyTabProperties();

        // Erstelle die beiden Knöpfe
        JPanel buttonPane = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        JButton writeToButton = new JButton(Main.getString("3t"));
        // The command equals the label's resource key, which actionPerformed checks for.
        writeToButton.setActionCommand("3t");
        writeToButton.addActionListener(this);
        buttonPane.add(writeToButton);
        JButton cancelButton = new JButton(Main.getString("0o"));
        cancelButton.setActionCommand("0o");
        cancelButton.addActionListener(this);
        buttonPane.add(cancelButton);
        // Copies one button's preferred size onto the other so that both buttons are laid out the
        // same size.
        if (writeToButton.getWidth() > cancelButton.getWidth()) {
            cancelButton.setPreferredSize(writeToButton.getPreferredSize());
        } else {
            writeToButton.setPreferredSize(cancelButton.getPreferredSize());
        }
        buttonPane.setBorder(new EmptyBorder(12, 12, 12, 12));

        getContentPane().add(tabPane, BorderLayout.CENTER);
        getContentPane().add(buttonPane, BorderLayout.SOUTH);
    } // createTabs()
    
    /**
     * Builds the path by joining APPLET_SCHEMA_DIR and the stored scheme name; for example, a
     * stored name dark.color gives data/applet-schema/dark.color. A read failure only prints that
     * path to standard error.
     */
    private void loadColorSchema() {
        String schemeFilename = Main.getProperty("java-applet.color.schema");
        String schemeFullname = APPLET_SCHEMA_DIR + schemeFilename;
        Properties colors = new Properties();
        try {
            FileInputStream in = new FileInputStream(schemeFullname);
            colors.load(in);
            in.close();
        } catch (IOException io) {
            System.err.println("Could not load color schema file: "+schemeFullname);
        }
    } // loadColorSchema()
    
    /** 
     * Anhand des Auswahl-Buttons eine Export-Datei wählen
     */
    private String chooseExportFile() {
        String file = "";
    
        // Opens in the directory of the last export, or in the working directory when none is
        // stored yet.
        JFileChooser chooser = new JFileChooser(new File(Main.getProperty("user.last-export.directory", ".")));
        // The added filter lists files ending in html or htm.
        chooser.addChoosableFileFilter(new ExtensionFileFilter("html,htm", Main.getString("descr_html")));
        if (chooser.showSaveDialog(this)==JFileChooser.APPROVE_OPTION)
            try {
                // The parent directory is remembered for the next export even if resolving the
                // canonical path below fails.
                Main.setProperty("user.last-export.directory",chooser.getSelectedFile().getParentFile().getAbsolutePath());
                // The canonical path is absolute with relative parts resolved. If resolving it
                // throws, file stays empty and the export is skipped.
                file = chooser.getSelectedFile().getCanonicalPath();
            }
            catch (IOException e) {
                Main.logErr("JavaAppletExportDialog- IOException in showSaveDialog");
            }
        // Returns an empty string when the save dialog is cancelled or closed.
        return file;
    } // chooseExportFile()

    /** Passen Sie die Panels an die letzten Benutzereinstellungen an. */
    private void applyTabProperties() {
        // Each flag is on when no property is stored yet, and any stored value other than on turns
        // it off; saveSettings writes exactly on or off.
        exportTab.setAboutButton("on".equals(Main.getProperty("java-applet.export.about-button", "on")));
        exportTab.setClearButton("on".equals(Main.getProperty("java-applet.export.clear-button", "on")));
        exportTab.setHelpButton("on".equals(Main.getProperty("java-applet.export.help-button", "on")));
        exportTab.setPencilButton("on".equals(Main.getProperty("java-applet.export.pencil-button", "on")));
        exportTab.setRevealButton("on".equals(Main.getProperty("java-applet.export.reveal-button", "on")));
        exportTab.setZoomButton("on".equals(Main.getProperty("java-applet.export.zoom-button", "on")));

        // Die Beschriftungen der Knöpfe.
        textTab.setAcrossField(Main.getProperty("java-applet.text.horizontal", Main.getString("4W")));
        textTab.setDownField(Main.getProperty("java-applet.text.vertical", Main.getString("4X")));
        textTab.setRevealField(Main.getProperty("java-applet.text.reveal-puzzle", Main.getString("95")));
        textTab.setClearField(Main.getProperty("java-applet.text.clear-puzzle", Main.getString("99")));
        textTab.setZoomInField(Main.getProperty("java-applet.text.zoom-in", Main.getString("89")));
        textTab.setZoomOutField(Main.getProperty("java-applet.text.zoom-out", Main.getString("90")));
        textTab.setPenField(Main.getProperty("java-applet.text.use-pen", Main.getString("91")));
        textTab.setPencilField(Main.getProperty("java-applet.text.use-pencil", Main.getString("92")));
        textTab.setInfoField(Main.getProperty("java-applet.text.information", Main.getString("2E")));
        textTab.setHelpField(Main.getProperty("java-applet.text.help", Main.getString("93")));
        textTab.setSolutionField(Main.getProperty("java-applet.text.solution", Main.getString("94")));
    } // applyTabProperties()

    /**
     * Save the settings as default values for the next time.
     */
    private void saveSettings() {
        // The name includes the .color suffix, the form createTabs passes to loadScheme when the
        // dialog opens again.
        Main.setProperty("java-applet.color.schema", colorSchemePanel.getCurrentSchemeName());
        // Booleans are stored as on or off, the values applyTabProperties compares against.
        Main.setProperty("java-applet.export.cluelist", (exportTab.isClueList() ? "on" : "off"));
        Main.setProperty("java-applet.export.puzzleframe", (exportTab.isPuzzleFrame() ? "on" : "off"));

        // Numbers become decimal strings through string concatenation.
        Main.setProperty("java-applet.export.width", "" + exportTab.getWidthField());
        Main.setProperty("java-applet.export.height", "" + exportTab.getHeightField());
        Main.setProperty("java-applet.export.widthcell", "" + exportTab.getCellWidthField());
        Main.setProperty("java-applet.export.widthcluelist", "" + exportTab.getClueListWidthField());
        Main.setProperty("java-applet.export.helpurl", exportTab.getHelpUrlField());

        Main.setProperty("java-applet.export.about-button", (exportTab.isAboutButton() ? "on" : "off"));
        Main.setProperty("java-applet.export.clear-button", (exportTab.isClearButton() ? "on" : "off"));
        Main.setProperty("java-applet.export.help-button", (exportTab.isHelpButton() ? "on" : "off"));
        Main.setProperty("java-applet.export.pencil-button", (exportTab.isPencilButton() ? "on" : "off"));
        Main.setProperty("java-applet.export.reveal-button", (exportTab.isRevealButton() ? "on" : "off"));
        Main.setProperty("java-applet.export.zoom-button", (exportTab.isZoomButton() ? "on" : "off"));

        Main.setProperty("java-applet.text.horizontal", textTab.getAcrossField());
        Main.setProperty("java-applet.text.vertical", textTab.getDownField());
        Main.setProperty("java-applet.text.reveal-puzzle", textTab.getRevealField());
        Main.setProperty("java-applet.text.clear-puzzle", textTab.getClearField());
        Main.setProperty("java-applet.text.zoom-in", textTab.getZoomInField());
        Main.setProperty("java-applet.text.zoom-out", textTab.getZoomOutField());
        Main.setProperty("java-applet.text.use-pen", textTab.getPenField());
        Main.setProperty("java-applet.text.use-pencil", textTab.getPencilField());
        Main.setProperty("java-applet.text.information", textTab.getInfoField());
        Main.setProperty("java-applet.text.help", textTab.getHelpField());
        // The solution switch is stored under its own key outside the text group, next to the
        // solution label below.
        Main.setProperty("java-applet.solution-word", textTab.isSolutionWord() ? "on" : "off");
        Main.setProperty("java-applet.text.solution", textTab.getSolutionField());
    } // saveSettings()

    /** Berechne die Grösse des Applet basierend auf der Grösse des Rätsels neu. */
    public void updateSizes() {
        // Autosize replaces width and height with values computed from the puzzle; otherwise the
        // entered sizes stay as they are.
        boolean isKnownSize = !exportTab.isAutosize();
        if (!isKnownSize) {
            // Height is cell size times rows plus margin, padding and one pixel. For example, 20
            // pixel cells and 10 rows give 200 + 24 + 24 + 1 = 249, or 280 with the solution
            // word's extra 31.
            int appletHeight = 
                exportTab.getCellWidthField() * grid.getRowCount() 
                + CANVAS_MARGIN + CANVAS_PADDING + 1;
            if (textTab.isSolutionWord()) appletHeight += 31;

            // Speichere diese Höhe
            exportTab.setHeightField(appletHeight);

            // Width is cell size times columns plus one pixel. For example, 20 pixels and 15
            // columns give 301, or 501 when a 200 pixel clue list width is added.
            int appletWidth 
                = exportTab.getCellWidthField() * grid.getColumnCount()
                + 1;
            if (exportTab.isClueList()) appletWidth += exportTab.getClueListWidthField();

            exportTab.setWidthField(appletWidth);
        }
    } // updateSizes()

} // class
