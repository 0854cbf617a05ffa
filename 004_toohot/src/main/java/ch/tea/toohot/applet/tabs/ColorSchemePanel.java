/*
 * Tab panel for editing the color scheme used by the applet export. A combo box picks one of the
 * color entries, a swatch button shows its color and opens a popup chooser, and a list shows the
 * scheme files found in a directory. setSchemeDirectory has to run before loadScheme, since
 * loadScheme builds the path from the directory and matches the name against the list that
 * setSchemeDirectory fills. Loading parses each key in colorKeys into the colors array, which the
 * dialog reads through getColors; picking a list row loads that file. Saving writes the colors to
 * a .color properties file and deleting removes one, both guarded by the file's color.readonly
 * entry.
 */
package ch.tea.toohot.applet.tabs;

import ch.tea.toohot.Main;
import ch.tea.toohot.gui.ColorPopupMenu;
import ch.tea.toohot.resource.ResourceKeys;
import ch.tea.toohot.resource.SettingKeys;
import ch.tea.toohot.util.Utils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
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
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/** 
 * Diese Klasse repräsentiert die Registerkarte auf der der Benutzer das
 * Farbschema beeinflussen kann.
 */
public class ColorSchemePanel extends JPanel
        implements ActionListener, ListSelectionListener, SettingKeys, ResourceKeys {

    /**
     * Swatch showing the color of the selected entry; pressing it opens the chooser.
     */
    private JButton colorButton;
    /**
     * Exists only while the popup is open. The confirm and cancel commands hide it and drop the
     * reference, and showColorChooser creates a new one each time.
     */
    private ColorPopupMenu colorChooser;
    private JComboBox parameterCombo;
    private JButton deleteSchemeButton;
    /**
     * Rows match schemeNames by index, which valueChanged relies on when loading the selected
     * file.
     */
    private JList schemeList;

    /**
     * Scheme file names without the .color suffix, in the order the directory listing returns
     * them.
     */
    private Vector schemeNames;

    /**
     * Name of the loaded file including .color, relative to schemeDirectory; saving and deleting
     * both use it.
     */
    private String currentSchemeFile  = null;
    /**
     * Joined to file names by plain string concatenation, so it needs a trailing separator, as
     * APPLET_SCHEMA_DIR has.
     */
    private String schemeDirectory    = null;

    /**
     * Every entry of the loaded file, including color.readonly. storeScheme overwrites only the
     * color keys in it, so other entries are written back unchanged.
     */
    private Properties schemeProperties = null;
    
    /** The visible names of the color entries in the scheme file. */
    private String[] parameterLabels = {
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
            Main.getString("5U"),
            Main.getString("5Ub")
    };
    
    /** Die Namen der Colorentries im Scheme-File. */
    private String[] colorKeys = new String[]{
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
            "ctbt",
            "ctoolbarbg"
    };
    
    /** A color for each color entry of the scheme file. */
    private Color[] colors;

    /**
     * One index into parameterLabels, colorKeys and colors. The three arrays line up by position,
     * with 30 entries in each.
     */
    private int selectedParameter = 0;
    /**
     * Index in schemeNames of the loaded scheme, used by getCurrentSchemeName and deleteScheme.
     */
    private int selectedScheme    = 0;

    /** Erzeuge ein neues Panel mit den Karteikartenelementen. */
    public ColorSchemePanel() {
        // Only the widgets are built here; colors stays null until the first loadScheme.
        buildUi();
    } // Konstruktor

    /**
     * This method handles Serveral action events:
     * 1. A parameter has selected in the parameter combo box
     * 2. The 'schema schreiben' or 'schema löschen' button has been pressed
     * 3. The color button or a button of the color chooser has been pressed.
     */
    public void actionPerformed(ActionEvent e) {
        String action = e.getActionCommand();
        if (action.equals("comboboxParameters")) {
            // The combo's index also serves as the color index, so parameterLabels must stay in
            // the same order as colorKeys.
            selectedParameter = parameterCombo.getSelectedIndex();
            colorButton.setBackground(colors[selectedParameter]);
        } else if (action.equals("5q")) { // "Schema schreiben"
            saveSchemeAs();
        } else if (action.equals("5r")) { // "Schema löschen"
            deleteScheme();
        } else if (action.equals("colorButton")) {
            // show the color chooser
            showColorChooser();
        } else if (action.equals("m")) { // OK
            // The picked color only changes the array in memory; it reaches a file only through
            // saveSchemeAs.
            colors[selectedParameter] = colorChooser.getColor();
            colorButton.setBackground(colors[selectedParameter]);
            colorChooser.setVisible(false);
            colorChooser = null;
        } else if (action.equals("o")) { // Abbrechen
            colorChooser.setVisible(false);
            colorChooser = null;
        }
    } // actionPerformed()

    /** Ermittle den Arrayvektor mit den Schlüssen. */
    public String[] getColorKeys() { return colorKeys; }

    /** Ermittle den Arrayvektor mit den Farben. */
    public Color[]   getColors()   { return colors;   }
    
    /**
     * The name comes from the list index rather than from currentSchemeFile; for example, the
     * entry dark becomes dark.color.
     */
    public String getCurrentSchemeName() {
        return ((String)schemeNames.elementAt(selectedScheme)) + ".color";
    }

    /** 
     * Diese Methode lädt das indizierte Farbschema. 
     * 
     * @param aCurrentSchemeFile Name der Farbschemadatei.
     */
    public void loadScheme(String aCurrentSchemeFile) {
        // Set before reading, so it names the requested file even when loading fails.
        currentSchemeFile = aCurrentSchemeFile;
        schemeProperties = new Properties();
        try {
            FileInputStream in = new FileInputStream(schemeDirectory + currentSchemeFile);
            schemeProperties.load(in);
            in.close();
            // A fresh array is made on each load, so an array returned earlier by getColors keeps
            // the previous colors.
            colors = new Color[colorKeys.length];
            for (int colorIdx = 0; colorIdx < colorKeys.length; colorIdx++) {
                // A key missing from the file passes null to Utils.parseColor.
                colors[colorIdx] = Utils.parseColor(schemeProperties.getProperty(colorKeys[colorIdx]));
                // Only the currently selected entry updates the swatch and combo, so the same
                // parameter stays selected when switching schemes.
                if (selectedParameter == colorIdx) {
                    colorButton.setBackground(colors[colorIdx]);
                    parameterCombo.setSelectedIndex(colorIdx);
                }
            }
            // The delete button is enabled only when the file states color.readonly=no; a file
            // without that entry counts as not deletable.
            for (int jndIdx = 0; jndIdx < schemeNames.size(); jndIdx++) {
                if (aCurrentSchemeFile.equals(((String)schemeNames.elementAt(jndIdx)) + ".color")) {
                    selectedScheme = jndIdx;
                    deleteSchemeButton.setEnabled("no".equals(schemeProperties.getProperty("color.readonly")));
                    // Selecting a row that was not selected yet fires valueChanged, which loads
                    // the same file a second time. An unchanged selection fires nothing.
                    schemeList.setSelectedIndex(jndIdx);
                }
            }
        } catch (IOException io) {
            // On failure schemeProperties is already an empty set, while colors keeps its previous
            // array.
            System.err.println("Could not load color schema file: "+schemeDirectory+currentSchemeFile);
        }
    } // loadScheme(String)

    /**  Gib den Namen des Farbschema-Verzeichnis an. */
    public void setSchemeDirectory(String aSchemeDir) {
        File schemeDir = new File(aSchemeDir);
        // A path that is not a directory leaves schemeDirectory, schemeNames and the list
        // unchanged.
        if (schemeDir.isDirectory()) {
            String[] schemeFiles = schemeDir.list();
            schemeDirectory = aSchemeDir;
            if (schemeNames != null) {
                schemeNames.removeAllElements();
            } else {
                schemeNames = new Vector();
            }
            // die Schemanamen in schemeNames sammeln
            for (int idx = 0; idx < schemeFiles.length; idx++) {
                // Only names ending in .color count, and the suffix is cut at its last occurrence;
                // for example, dark.color becomes dark.
                if (schemeFiles[idx].endsWith(".color")) {
                    schemeNames.add(schemeFiles[idx].substring(0, schemeFiles[idx].lastIndexOf(".color")));
                }
            }
            // und ab in den Auswahlbereich damit
            schemeList.setListData(schemeNames);
        } else {
            System.out.println(aSchemeDir + " ist kein Verzeichnis.");
        }
    } // setSchemeDirectory(String)
    
    /** This method handles ListSelectionEvent in the scheme list */
    public void valueChanged(ListSelectionEvent e) {
        // Intermediate events during a mouse drag are skipped, so only the final selection loads a
        // file.
        if (e.getValueIsAdjusting()) return;
        ListSelectionModel lsm = (ListSelectionModel)e.getSource();
        if (!lsm.isSelectionEmpty()) {
            // Single selection mode makes the minimum index the one selected row.
            int selectedSchemeIndex = lsm.getMinSelectionIndex();
            loadScheme(schemeNames.elementAt(selectedSchemeIndex) + ".color");
        }
    } // valueChanged()

    /** 
     * This method creates the content of the color scheme tab.
     */
    private void buildUi() {
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        setLayout(new BorderLayout());
        JPanel centerPanel = new JPanel(gridbag);
        // der obere Bereich ist für die Paraemteranpassung vorgesehen
        JLabel label0 = new JLabel(Main.getString("5o"));
        c.fill = GridBagConstraints.HORIZONTAL;
        c.insets = new Insets(0, 0, 5, 11);
        // setGridPosition sets only the cell and weights, so the fill and insets set just before
        // carry over to this component.
        setGridPosition(c, 0, 0, 0.0, 0.0);
        centerPanel.add(label0, c);
        parameterCombo = new JComboBox(parameterLabels);
        parameterCombo.addActionListener(this);
        parameterCombo.setActionCommand("comboboxParameters");
        c.insets = new Insets(0, 0, 5, 0);
        setGridPosition(c, 1, 0, 0.5, 0.0);
        centerPanel.add(parameterCombo, c);
        colorButton = new JButton();
        colorButton.setBackground(new Color(255, 0, 255));
        colorButton.setBorder(new EtchedBorder());
        colorButton.setActionCommand("colorButton");
        colorButton.addActionListener(this);
        // The swatch spans both columns, and ipady adds 10 pixels of height. Both are reset right
        // after so that later rows keep their normal size.
        c.gridwidth = 2;
        c.ipady = 10;
        c.fill = GridBagConstraints.BOTH;
        c.insets = new Insets(0, 0, 11,0);
        setGridPosition(c, 0, 1, 0.0, 0.0);
        centerPanel.add(colorButton, c);
        c.ipady = 0;
        c.gridwidth = 1;

        // der untere Bereich soll dem auswählen von Schemata dienen
        JLabel label1 = new JLabel(Main.getString("5p"));
        c.gridwidth = 2;
        c.insets = new Insets(0, 0, 5, 0);
        setGridPosition(c, 0, 2, 0.0, 0.0);
        centerPanel.add(label1, c);
        
        schemeList = new JList();
        schemeList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        schemeList.setVisibleRowCount(10);
        schemeList.getSelectionModel().addListSelectionListener(this);
        JScrollPane scrollPane = new JScrollPane(schemeList);
        scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        c.fill = GridBagConstraints.BOTH;
        c.insets = new Insets(0, 0, 11, 0);
        // This is the only nonzero vertical weight, so extra height goes to the scheme list.
        setGridPosition(c, 0, 3, 0.0, 0.5);
        // und ab ins Panel!
        centerPanel.add(scrollPane, c);
        JPanel buttonbar = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        JButton saveSchemeButton = new JButton(Main.getString("5q"));
        saveSchemeButton.setActionCommand("5q");
        saveSchemeButton.addActionListener(this);
        buttonbar.add(saveSchemeButton);
        deleteSchemeButton = new JButton(Main.getString("5r"));
        deleteSchemeButton.setActionCommand("5r");
        deleteSchemeButton.addActionListener(this);
        buttonbar.add(deleteSchemeButton);
        // Gives both buttons the same preferred size, copied from one to the other.
        if (saveSchemeButton.getWidth() > deleteSchemeButton.getWidth()) {
            deleteSchemeButton.setPreferredSize(saveSchemeButton.getPreferredSize());
        } else {
            saveSchemeButton.setPreferredSize(deleteSchemeButton.getPreferredSize());
        }
        c.insets = new Insets(0, 0, 0, 0);
        setGridPosition(c, 0, 4, 0.0, 0.0);
        centerPanel.add(buttonbar, c);
        add(centerPanel, BorderLayout.CENTER);
        setBorder(new EmptyBorder(12, 12, 12, 12));
    } // buildUi()
    
    /** Biete eine Karte mit Farben an und schreibe die Auswahl zurück. */
    private void showColorChooser() {
        // A new popup is made each time, preset below to the selected entry's color and shown at
        // the swatch's position.
        colorChooser = new ColorPopupMenu(this);
        colorChooser.setFocusable(false);
        colorButton.setFocusable(false);
        colorChooser.setColor(colors[selectedParameter]);
        colorChooser.show(this, colorButton.getX(), colorButton.getY());
    } // showColorChooser()

    /** 
     * diese Methode löscht das ausgewählte Farbobjekt, wenn Erlaubnis besteht
     */
    private void deleteScheme() {
        // Only schemes whose file says color.readonly=no are deleted; otherwise nothing happens.
        if ("no".equals(schemeProperties.getProperty("color.readonly"))) {
            File schemeFile = new File(schemeDirectory + currentSchemeFile);
            schemeFile.delete();
            // The rescan drops the deleted name before another scheme is loaded.
            setSchemeDirectory(schemeDirectory); // die Liste muss neu geladen werden...
            // Deleting the last row moves the index up by one. For example, deleting index 2 of
            // three names leaves two, so index 1 is loaded; at other positions, the name that
            // moved into the same index is loaded.
            if (schemeNames.size() <= selectedScheme) selectedScheme -= 1;
            loadScheme(schemeNames.elementAt(selectedScheme) + ".color");
        }
    } // deleteScheme()

    /**
     * Asks for a name, offering the current one without .color, and decides whether writing is
     * allowed before storing the colors.
     */
    private void saveSchemeAs() {
        // nach dem Namen fragen, unter dem das Schema gespeichert wird
        String colorSchemeName = JOptionPane.showInputDialog(
                this, 
                "Geben Sie einen Namen für das Farbschema ein:", 
                currentSchemeFile.substring(0, currentSchemeFile.lastIndexOf(".color")));
        // true - ja, vorhandenes Schema löschen und speichern
        // false - nein, nix speichern, neuen Namen ausdenken
        boolean storeChanges = true;            
        // A cancelled input dialog returns null, and nothing is written.
        if (colorSchemeName != null) {
            // Fall 1: gleicher Name wie das aktuelle, schreibgeschützte Schema
            if (currentSchemeFile.equals(colorSchemeName + ".color")
                    && "yes".equals(schemeProperties.getProperty("color.readonly"))) {
                storeChanges = false;
            }
            // Fall 2: ein anderes Schema mit diesem Namen existiert bereits
            if (new File(schemeDirectory + colorSchemeName + ".color").exists()
                    && !currentSchemeFile.equals(colorSchemeName + ".color")) {
                // Overwriting another file needs a yes answer, and even then a target marked
                // color.readonly=yes is kept.
                storeChanges = JOptionPane.showConfirmDialog(
                        this, 
                        "Das Farbschema '" + colorSchemeName + "' existiert bereits.\n"
                            + "Wollen Sie es überschreiben?", 
                        "Schema schon vorhanden", 
                        JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION;
            	// The target's own flags are read here. If reading fails, chk stays empty, so a
            	// confirmed overwrite goes ahead.
            	Properties chk = new Properties();
                try {
                    FileInputStream in = new FileInputStream(schemeDirectory + colorSchemeName + ".color");
                    chk.load(in);
                    in.close();
                } catch (IOException io) {
                    Main.logErr("Could not load color schema file: " 
                            + schemeDirectory + colorSchemeName + ".color");
                }
                // schreibgeschützte Schemata werden nicht überschrieben
                if ("yes".equals(chk.getProperty("color.readonly"))) {
                    storeChanges = false;
                }
            }
            if (storeChanges) {
                // Every saved copy is marked writable, even one taken from a read-only scheme, so
                // it can be deleted later.
                schemeProperties.setProperty("color.readonly", "no");
                storeScheme(colorSchemeName + ".color");
            }
            // bei neuem Namen Liste und Schema neu laden
            if (storeChanges && !currentSchemeFile.equals(colorSchemeName + ".color")) {
                setSchemeDirectory(schemeDirectory); // die Liste muss neu geladen werden...
                loadScheme(colorSchemeName + ".color");
            }
        }
        // Logs the name even when nothing was saved.
        Main.logInf(colorSchemeName + ".color");
    } // saveSchemeAs()

    /** Einmal ein Feld an eine bestimmte Stelle positionieren. */
    private void setGridPosition(GridBagConstraints gbc, int x, int y, double wx, double wy) {
        // Sets only the cell and weights on the shared constraints; fill, insets and gridwidth
        // remain from earlier calls.
        gbc.gridx   = x;
        gbc.gridy   = y;
        gbc.weightx = wx;
        gbc.weighty = wy;
    } // setGridPosition(GridBagConstraints, int, int, double, double)
    
    /** Speichere dieses Schema mit dem Namen fileName. */
    private void storeScheme(String fileName) {
        for (int colorIdx = 0; colorIdx < colorKeys.length; colorIdx++) {
            // Colors are written in Utils.colorToHex form into the loaded properties, which keeps
            // their other entries.
            schemeProperties.setProperty(colorKeys[colorIdx], Utils.colorToHex(colors[colorIdx]));
        }
        try {
            // An existing file of that name is overwritten.
            FileOutputStream out = new FileOutputStream(schemeDirectory + fileName);
            // Properties.store writes the comment line and a timestamp before the entries.
            schemeProperties.store(out, "--- Arensus Color Schema ---");
            out.flush(); out.close();
        } catch (IOException io) {
            // A write failure is only logged; saveSchemeAs is not told.
            Main.logErr("Could not store color schema file: " + schemeDirectory + fileName);
        }
    } // storeScheme(String)

} // class
