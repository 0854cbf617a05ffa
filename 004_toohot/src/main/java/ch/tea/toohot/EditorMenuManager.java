/*
 * Builds the editor's Swing menu bar and toolbars and keeps static references to their actions and
 * items, so other code can enable or disable groups of them through static setters. Puzzle-editing
 * commands come from the actionDefinitions table: the constructor turns each row into a
 * ListenerAction stored in actionMap, createPuzzleToolBar places them as buttons, and
 * actionPerformed maps their command strings to calls on the InternalFrameManager given to
 * setController. Most other menu and toolbar entries carry actions whose own actionPerformed is
 * empty; each entry also gets the ActionListener passed to the create method and a command string
 * for that listener. The File menu holds up to five recent files, restored from properties when
 * the menu is built and rewritten to the menu and to the properties each time a file is added. The
 * setters read static fields that the create methods fill, so createMenuBar must run before any
 * setter is called.
 */
package ch.tea.toohot;

import ch.tea.toohot.board2.GridConstants;
import ch.tea.toohot.filter.Codes;
import ch.tea.toohot.gui.ArensusWindow;
import ch.tea.toohot.resource.ActionKeys;
import ch.tea.toohot.resource.NumericCodes;
import ch.tea.toohot.resource.ResourceKeys;
import ch.tea.toohot.util.ListenerAction;
import ch.tea.toohot.util.LineCallback;
import ch.tea.toohot.util.Utils;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Hashtable;

import javax.help.CSH;
import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;

/**
 * Serves as the listener for its own puzzle-table actions and for the recent-file menu items;
 * every other control reports to the listener supplied by the caller of the create methods.
 */
public class EditorMenuManager implements ActionKeys, ActionListener, NumericCodes, ResourceKeys, Codes {

    private final static String actionApi = "ActionApi";

    /**
     * Shared icon for items that have no image of their own, loaded once through Main.urlLoader
     * when the class is initialized.
     */
    private static final ImageIcon emptyIcon = new ImageIcon(Main.urlLoader.findResource("files/img/Empty16.gif"));

    /**
     * Set by createFileMenu before the recent files are restored, because addRecentFile removes
     * and reinserts items directly in this menu.
     */
    private JMenu fileMenu;
    /**
    * Das Index, wo die zuletzt geöffneten Dateien im fileMenu eingetragen werden sollen
    */
    private int recentFilesStartIndex;

    /**
     * Caps recentFiles and also sets how many user.lastopen.file.N properties createFileMenu
     * reads, N running from 5 down to 1.
     */
    private final static int MAX_RECENT_FILES = 5;
    /**
     * Holds RecentFileEntry objects with the newest at index 0; the entry at index i is shown as
     * number i+1 and saved under the property user.lastopen.file.(i+1).
     */
    private ArrayList recentFiles;

    /**
     * Per-instance check items created in createViewMenu; isZoomFitSelected and isOptionChecked
     * read them, so both need createMenuBar to have run on this instance.
     */
    private JCheckBoxMenuItem zoomFitCheck;
    private JCheckBoxMenuItem optionCheck;

    /**
     * Static, so the menu bar built most recently is the one that addWindowMenuItem and
     * removeWindowMenuItem refresh.
     */
    private static JMenuBar menuBar;
    /**
     * Swing items and buttons built from an Action follow its enabled state, so calling setEnabled
     * on one of these actions greys out both the menu entry and the toolbar button that share it.
     */
    private static Action openAction, saveAction, newAction, printAction, preferencesAction;
    /**
     * Plain menu items with no shared action; the setters enable and disable them one by one, and
     * each appears only in its menu.
     */
    private static JMenuItem saveAsItem, exportItem, closeItem, printPreviewItem;
    private static Action zoomInAction, zoomOutAction, proposalAction, wordListAction, clueAction;
    private static JMenuItem compilerWebItem, convertSwedishItem, enumerateCluesItem, aboutItem;
    private static JMenuItem flipPuzzleItem, removeBarsItem, removeBlanksItem, removeBlocksItem,
            removeCluesItem, removeLettersItem;
    private static Action newWizardAction, optionalActionA, optionalActionB, optionalActionC, optionalActionD,
            optionalActionE,searchAction;

    /**
     * Maps language codes from Utils.languageCode to lookup check items; the constructor sets it
     * to null and createLookupMenu fills it, so setCheckBoxSelected needs the menu built first.
     */
    private static Hashtable checkBoxItems;
    private static JMenuItem databaseInfoItem, databaseAboutItem;
    private static Action insertAction, removeAction;

    private static Action helpAction;

    /**
     * The cascade item is stored for setWindowCascadeEnabled; windowMenu and windowItems are
     * filled by createWindowMenu and then changed by addWindowMenuItem and removeWindowMenuItem.
     */
    private static JMenuItem helpItemA, helpItemB, windowCascadeItem;
    private static JMenu windowMenu;
    /**
     * Keys are the resource key plus the window id, for example "24" plus 7 gives "247", the same
     * string used as the item's action command.
     */
    private static Hashtable windowItems;

    /**
     * Replaced by both createPuzzleToolBar and createFileToolBar; each returns the panel it has
     * just created, so callers must keep the returned panel rather than rely on this field.
     */
    private static JPanel toolbarPanel;
    private static JToolBar fileToolBar, editToolBar, viewToolBar, helpToolBar;
    /**
     * Vertical and not floatable; rebuilt with fresh buttons each time createPuzzleToolBar runs.
     */
    private static JToolBar puzzleToolBar = null;

    private static final int TYPE_PUZZLE = 0;
    private static final int TYPE_DATABASE = 1;
    private static final int TYPE_DICTIONARY = 2;
    private static final int TYPE_GAME = 3;

    /**
     * Row order sets the order of the puzzle toolbar buttons, and createPuzzleToolBar puts
     * separators before rows 8, 11 and 13 (actionAlignLeft, actionFillLetter,
     * actionInsertColumnAfter), so inserting or moving a row shifts those groups; the first column
     * is both the actionMap key and the command tested in actionPerformed.
     */
    private static String[][] actionDefinitions = {

            // Key, Name, Tooltip, Icon-Name

            { "actionSelectNormal", "7X", "3O", "Select16.gif" },
            { "actionSelectWord", "7Y", "3P", "cw_select16x16word.png" },
            { "actionLetterNormal", "7Z", "3L", "cw_letter16x16e.png" },
            { "actionLetterClue", "80", "3M", "cw_letter_clue16x16.png" },
            { "actionLetterSolution", "81", "3N", "cw_letter_solution16x16.png" },
            { "actionSymmetryNone", "82", "3Q", "cw_sym_none16x16.png" },
            { "actionSymetrySingle", "83", "3R", "cw_sym_single16x16.png" },
            { "actionSymmetryDouble", "84", "3S", "cw_sym_double16x16.png" },
            { "actionAlignLeft", "85", "3A", "AlignLeft16.gif" },
            { "actionAlignCenter", "86", "3B", "AlignCenter16.gif" },
            { "actionAlignRight", "87", "3C", "AlignRight16.gif" },
            { "actionFillLetter", "88", "3J", "cw_empty16x16e.png" },
            { "actionSwitchOrientation", "0W", "3K", "cw_select16x16both.png" },
            { "actionInsertColumnAfter", "6H", "3D", "ColumnInsertAfter16.gif" },
            { "actionInsertColumnBefore", "12", "3E",
                    "ColumnInsertBefore16.gif" },
            { "actionDeleteColumn", "10", "3H", "ColumnDelete16.gif" },
            { "actionInsertRowAfter", "6G", "3F", "RowInsertAfter16.gif" },
            { "actionInsertRowBefore", "11", "3G", "RowInsertBefore16.gif" },
            { "actionDeleteRow", "0Z", "3I", "RowDelete16.gif" } };

    /**
     * Created by the constructor with the text "100%"; getZoomFactor parses its text and
     * setZoomFactor overwrites it.
     */
    private static JTextField zoomField;
    private static JToggleButton toggleNormal, toggleNine, toggleSeven, toggleFive, toggleEight;

    /**
    * Enthält Menu-Items mit CheckBoxen
    */
    private static JCheckBoxMenuItem[] lookupCheckItems;

    private LineCallback actionSet = null;

    /**
     * Static and replaced by every constructor call; getAction and setEditActionsEnabled read it,
     * so an instance must have been constructed before either is used.
     */
    private static Hashtable actionMap;

    /**
    * Der globale Controller des Programms
    */
    private InternalFrameManager controller;

    /**
     * Runs initActions, which fills actionMap; checkBoxItems is reset to null until
     * createLookupMenu builds it again.
     */
    public EditorMenuManager() {
        checkBoxItems = null;
        zoomField = new JTextField("100%");
        recentFiles = new ArrayList(MAX_RECENT_FILES);
        actionMap = new Hashtable();
        // initActions registers this object as the listener of every table action, so those
        // buttons deliver their keys to actionPerformed below.
        initActions();
    }


    /**
     * Makes two independent checks on each event: first the source is compared with every
     * recent-file menu item and a match opens that path, then the command string is matched
     * against the table keys. A recent-file item has no explicit command, so Swing reports its
     * text, such as "1. puzzle.crw", which matches no branch below.
     */
    public void actionPerformed(ActionEvent e) {

        String command = e.getActionCommand();

        Object source = e.getSource();
        // The loop has no break and compares every entry; each entry holds its own menu item, so
        // at most one entry matches a given source.
        if(source instanceof JMenuItem) {
            for(int i = 0; i < recentFiles.size(); i++) {
                RecentFileEntry ent = (RecentFileEntry) recentFiles.get(i);
                if(ent != null) {
                    if(source.equals(ent.menuItem))
                        ArensusWindow.getInstance().openArensusFile2(ent.path);
                }
            }
        }

        // Each branch keys on the first column of actionDefinitions.
        if("actionAlignLeft".equals(command)) {
            // Every branch calls controller, which stays null until setController is called; a
            // table action fired before then throws a NullPointerException.
            controller.setClueAlignment(3);
        } else if("actionAlignCenter".equals(command)) {
            controller.setClueAlignment(4);
        } else if("actionAlignRight".equals(command)) {
            controller.setClueAlignment(5);
        } else if("actionInsertColumnAfter".equals(command)) {
            controller.insertColumnsAfter();
        } else if("actionInsertColumnBefore".equals(command)) {
            controller.insertColumnsBefore();
        } else if("actionDeleteColumn".equals(command)) {
            controller.deleteColumns();
        } else if("actionInsertRowAfter".equals(command)) {
            controller.insertRowsAfter();
        } else if("actionInsertRowBefore".equals(command)) {
            controller.insertRowsBefore();
        } else if("actionDeleteRow".equals(command)) {
            controller.deleteRows();
        } else if("actionFillLetter".equals(command)) {
            controller.clearLetters();
        } else if("actionSwitchOrientation".equals(command)) {
            controller.switchOrientation();
        } else if("actionSelectNormal".equals(command)) {
            // The modes follow the table keys exactly as written: actionSymmetryNone sends
            // MODE_SYMMETRY_ONE, actionSymetrySingle sends MODE_SYMMETRY_TWO and
            // actionSymmetryDouble sends MODE_SYMMETRY_FOUR, so a new key needs a matching branch
            // here.
            controller.setPuzzleOption(GridConstants.MODE_SELECT);
        } else if("actionSelectWord".equals(command)) {
            controller.setPuzzleOption(GridConstants.MODE_WORD);
        } else if("actionLetterNormal".equals(command)) {
            controller.setPuzzleOption(GridConstants.MODE_PLAIN);
        } else if("actionSymmetryNone".equals(command)) {
            controller.setPuzzleOption(GridConstants.MODE_SYMMETRY_ONE);
        } else if("actionSymetrySingle".equals(command)) {
            controller.setPuzzleOption(GridConstants.MODE_SYMMETRY_TWO);
        } else if("actionSymmetryDouble".equals(command)) {
            controller.setPuzzleOption(GridConstants.MODE_SYMMETRY_FOUR);
        } else if("actionLetterSolution".equals(command)) {
            controller.setPuzzleOption(GridConstants.MODE_SYMBOL);
        } else if("actionLetterClue".equals(command)) {
            controller.setPuzzleOption(GridConstants.MODE_NUMBER);
        }
    }

    /**
     * Returns null both for an unknown key and for a value that is not an Action; actionMap itself
     * is null until a constructor has run, and then this call throws.
     */
    public static Action getAction(String key) {

        Object x = actionMap.get(key);
        if(x instanceof Action)
            return (Action) x;
        else
            return null;
    }

    /**
     * Builds a fresh vertical toolbar of 22-by-22 buttons from the actions in actionMap, in table
     * order, and wraps it in a left-aligned panel. The tooltip comes from the table's third column
     * and replaces whatever the action supplies.
     */
    public JPanel createPuzzleToolBar() {

        int iconSize = 22;
        Dimension iconSizeDim = new Dimension(iconSize, iconSize);

        puzzleToolBar = new JToolBar("Puzzle Toolbar", JToolBar.VERTICAL);
        puzzleToolBar.setRollover(true);
        puzzleToolBar.setFloatable(false);
        toolbarPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));

        JButton button = null;

        for(int i = 0; i < actionDefinitions.length; i++) {

            // With the 19 table rows this gives four groups: rows 0 to 7, 8 to 10, 11 and 12, and
            // 13 to 18.
            if(i == 8 || i == 11 || i == 13) {
                puzzleToolBar.addSeparator();
            }

            // getAction returning null for a key missing from actionMap would make this call fail.
            button = puzzleToolBar.add(getAction(actionDefinitions[i][0]));
            // Sets the command to the table key explicitly, so the event reaching actionPerformed
            // carries exactly the string its branches test.
            button.setActionCommand(actionDefinitions[i][0]);
            // Not focusable, so clicking a button leaves keyboard focus where it was.
            button.setFocusable(false);
            button.setPreferredSize(iconSizeDim);
            button.setToolTipText(Main.getString(actionDefinitions[i][2]));
        }

        toolbarPanel.add(puzzleToolBar);

        return toolbarPanel;
    }

    /**
     * Menus appear left to right in the order they are added. menuBar is assigned first because
     * createFileMenu adds its menu to it directly; the builders also fill the static fields that
     * the enable setters use.
     */
    public JMenuBar createMenuBar(ActionListener listener) {

        menuBar = new JMenuBar();
        menuBar.add(createFileMenu(listener));
        menuBar.add(createViewMenu(listener));
        menuBar.add(createCompilerMenu(listener));
        menuBar.add(createLookupMenu(listener));
        menuBar.add(createDatabaseMenu(listener));
        menuBar.add(createWindowMenu(listener));
        menuBar.add(createHelpMenu(listener));

        return menuBar;
    }

    /**
     * Builds one horizontal toolbar of 22-by-22 buttons that share the File, View, Lookup, Help
     * and Database actions with their menu items. Each button gets the caller's listener and the
     * same command string as the matching menu item, for example "18" for open, so both reach the
     * same handling; only fileToolBar is added to the returned panel.
     */
    public JPanel createFileToolBar(ActionListener listener) {

        int iconSize = 22;
        Dimension iconSizeDim = new Dimension(iconSize, iconSize);

        fileToolBar = new JToolBar();
        editToolBar = new JToolBar();
        viewToolBar = new JToolBar();
        helpToolBar = new JToolBar();
        fileToolBar.setRollover(true);
        editToolBar.setRollover(true);
        viewToolBar.setRollover(true);
        helpToolBar.setRollover(true);
        toolbarPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));

        JButton button = null;

        // The action's own actionPerformed is empty, so the added listener is what handles the
        // click; the command is set after add because add(Action) configures the button from the
        // action first.
        button = fileToolBar.add(newAction);
        button.addActionListener(listener);
        button.setActionCommand("1b");
        button.setFocusable(false);
        button.setPreferredSize(iconSizeDim);
        button.setToolTipText(Main.getString("1o"));

        button = fileToolBar.add(openAction);
        button.addActionListener(listener);
        button.setActionCommand("18");
        button.setFocusable(false);
        button.setPreferredSize(iconSizeDim);
        button.setToolTipText(Main.getString("1l"));

        button = fileToolBar.add(saveAction);
        button.addActionListener(listener);
        button.setActionCommand("19");
        button.setFocusable(false);
        button.setPreferredSize(iconSizeDim);
        button.setToolTipText(Main.getString("1m"));

        button = fileToolBar.add(printAction);
        button.addActionListener(listener);
        button.setActionCommand("1e");
        button.setFocusable(false);
        button.setPreferredSize(iconSizeDim);
        button.setToolTipText(Main.getString("1p"));

        new ButtonGroup();

        fileToolBar.addSeparator();
        button = fileToolBar.add(zoomInAction);
        button.setToolTipText(Main.getString("1x"));
        button.setPreferredSize(iconSizeDim);
        button.setActionCommand("1x");
        button.addActionListener(listener);
        button.setFocusable(false);

        // Widens the field to 1.2 times its preferred width at this moment, for example 40 pixels
        // becomes 48, and gives it the icon height of 22.
        zoomField.setPreferredSize(new Dimension((int) (1.2 * zoomField.getPreferredSize().width), iconSize));
        zoomField.setToolTipText(Main.getString("06"));
        // A text field fires its action on Enter, so typing a value and pressing Enter sends
        // command "06" to the listener, which can then call getZoomFactor.
        zoomField.setActionCommand("06");
        zoomField.addActionListener(listener);

        fileToolBar.add(zoomField);

        button = fileToolBar.add(zoomOutAction);
        button.addActionListener(listener);
        button.setActionCommand("1y");
        button.setFocusable(false);
        button.setPreferredSize(iconSizeDim);
        button.setToolTipText(Main.getString("1y"));

        button = fileToolBar.add(wordListAction);
        button.addActionListener(listener);
        button.setActionCommand("1z");
        button.setFocusable(false);
        button.setPreferredSize(iconSizeDim);
        button.setToolTipText(Main.getString("1u"));

        button = fileToolBar.add(searchAction);
        button.addActionListener(listener);
        button.setActionCommand("20");
        button.setFocusable(false);
        button.setPreferredSize(iconSizeDim);
        button.setToolTipText(Main.getString("21"));

        // Unlike the other buttons this one gets no caller listener; CSH.DisplayHelpFromSource
        // opens the help topic "intro.info" through ArensusWindow.helpBroker.
        button = fileToolBar.add(helpAction);
        button.setActionCommand("2m");
        button.setFocusable(false);
        button.setPreferredSize(iconSizeDim);
        button.setToolTipText(Main.getString("2n"));
        CSH.setHelpIDString(button, "intro.info");
        button.addActionListener(new CSH.DisplayHelpFromSource(ArensusWindow.helpBroker));

        fileToolBar.addSeparator();
        button = fileToolBar.add(insertAction);
        button.addActionListener(listener);
        button.setActionCommand("2c");
        button.setFocusable(false);
        button.setPreferredSize(iconSizeDim);
        button.setToolTipText(Main.getString("2d"));

        // The shared removeAction decides its own enabled state through its isEnabled override in
        // createDatabaseMenu.
        button = fileToolBar.add(removeAction);
        button.addActionListener(listener);
        button.setActionCommand("2e");
        button.setFocusable(false);
        button.setToolTipText(Main.getString("2f"));
        button.setPreferredSize(iconSizeDim);

        fileToolBar.setFloatable(false);
        editToolBar.setFloatable(false);
        viewToolBar.setFloatable(false);
        helpToolBar.setFloatable(false);

        toolbarPanel.add(fileToolBar);

        return toolbarPanel;
    }

    /**
     * Reads the View menu check item of this instance and needs createMenuBar to have run first.
     */
    public boolean isOptionChecked() {

        return optionCheck.isSelected();
    }

    public boolean isZoomFitSelected() {

        return zoomFitCheck.isSelected();
    }

    /**
     * Like the other static setters this writes to fields filled by the create methods and throws
     * a NullPointerException if called before createMenuBar; only saveAction here is an Action, so
     * only the save button on the toolbar follows it.
     */
    public static void setFileActionsEnabled(boolean enabled) {

        exportItem.setEnabled(enabled);
        saveAction.setEnabled(enabled); // Für Toolbarbutton
        saveAsItem.setEnabled(enabled);
        closeItem.setEnabled(enabled);
    }

    /**
     * The two actions cover both menu items and toolbar buttons; the zoom field has no action and
     * is switched directly.
     */
    public static void setZoomEnabled(boolean enabled) {

        zoomInAction.setEnabled(enabled);
        zoomOutAction.setEnabled(enabled);
        zoomField.setEnabled(enabled);
    }

    /**
     * Overlaps setEditActionsEnabled on print, the compiler items and aboutItem, so whichever
     * setter runs last decides their state; this one leaves printPreviewItem unchanged.
     */
    public static void setPrintActionsEnabled(boolean enabled) {

        printAction.setEnabled(enabled);
        compilerWebItem.setEnabled(enabled);
        convertSwedishItem.setEnabled(enabled);
        enumerateCluesItem.setEnabled(enabled);
        if(optionalActionA != null)
            optionalActionA.setEnabled(enabled);
        if(optionalActionC != null)
            optionalActionC.setEnabled(enabled);
        if(optionalActionB != null)
            optionalActionB.setEnabled(enabled);
        if(optionalActionE != null)
            optionalActionE.setEnabled(enabled);
        if(optionalActionD != null)
            optionalActionD.setEnabled(enabled);
        aboutItem.setEnabled(enabled);
    }

    /**
     * insertAction drives both the Database menu item and the toolbar button; the two info items
     * are plain menu items.
     */
    public static void setDatabaseActionsEnabled(boolean enabled) {
        insertAction.setEnabled(enabled);
        removeAction.setEnabled(enabled);
        databaseAboutItem.setEnabled(enabled);
        databaseInfoItem.setEnabled(enabled);
    }

    /**
     * The key must be a code as produced by Utils.languageCode, and an unknown key is ignored.
     * setSelected on a check item fires no ActionEvent, so the listener is not told about this
     * change.
     */
    public void setCheckBoxSelected(String key, boolean selected) {

        JCheckBoxMenuItem item = (JCheckBoxMenuItem) checkBoxItems.get(key);
        if(item != null) {
            item.setSelected(selected);
        }
    }

    /**
     * Besides the print and compiler items this also switches the zoom controls and every table
     * action, so the puzzle toolbar buttons follow the same flag.
     */
    public static void setEditActionsEnabled(boolean enabled) {

        printAction.setEnabled(enabled);
        printPreviewItem.setEnabled(enabled);
        compilerWebItem.setEnabled(enabled);
        convertSwedishItem.setEnabled(enabled);
        enumerateCluesItem.setEnabled(enabled);
        flipPuzzleItem.setEnabled(enabled);
        removeBarsItem.setEnabled(enabled);
        removeBlanksItem.setEnabled(enabled);
        removeBlocksItem.setEnabled(enabled);
        removeCluesItem.setEnabled(enabled);
        removeLettersItem.setEnabled(enabled);
        if(optionalActionC != null)
            optionalActionC.setEnabled(enabled);
        if(optionalActionD != null)
            optionalActionD.setEnabled(enabled);
        aboutItem.setEnabled(enabled);
        setZoomEnabled(enabled);

        // Each key is present in actionMap because initActions adds every table row, so getAction
        // cannot return null here after construction.
        for(int i = 0; i < actionDefinitions.length; i++)
            getAction(actionDefinitions[i][0]).setEnabled(enabled);
    }

    public static void setWindowCascadeEnabled(boolean enabled) {
        windowCascadeItem.setEnabled(enabled);
    }


    /**
     * Only sizes 3, 5, 7, 8 and 9 select a button; any other value leaves the selection unchanged.
     * A toggle that has not been created is skipped.
     */
    public static void selectToggleButton(int size) {
        switch (size) {
        case 3:
            if (toggleNormal != null) toggleNormal.setSelected(true);
            break;
        case 5:
            if (toggleFive != null) toggleFive.setSelected(true);
            break;
        case 7:
            if (toggleSeven != null) toggleSeven.setSelected(true);
            break;
        case 8:
            if (toggleEight != null) toggleEight.setSelected(true);
            break;
        case 9:
            if (toggleNine != null) toggleNine.setSelected(true);
            break;
        }
    }

    /**
     * Strips one trailing percent sign and parses the rest as an integer percentage: "150%" gives
     * 1.5 and "80" gives 0.8, while "", "abc" or "12.5%" fail to parse and give 1.0. No range is
     * enforced, so "0%" gives 0.0 and "-20%" gives -0.2.
     */
    public float getZoomFactor() {

        String str = zoomField.getText().trim();
        if(str.endsWith("%"))
            str = str.substring(0, str.length() - 1);
        int pct = 100;
        try {
            pct = Integer.parseInt(str);
        } catch (NumberFormatException e) {
            pct = 100;
        }

        // Multiplies in double precision and then narrows to float.
        return (float) (pct * 0.01);
    }

    /**
     * Truncates rather than rounds: 0.756 gives "75%", which getZoomFactor then reads back as
     * 0.75.
     */
    public static void setZoomFactor(double zoomFactor) {
        zoomField.setText(((int) (zoomFactor * 100.0)) + "%");
    }

    /**
    * Fügt einen neuen Eintrag in der Liste zuletzt geöffneter Dateien ein
    */
    public void addRecentFile(String filename) {

        // Entry mit gleichem Namen suchen
        RecentFileEntry re = null;

        // Every current item is taken out of fileMenu, not only the matching one, because all
        // surviving items are put back below in their new order and with new numbers. Paths match
        // only by exact, case-sensitive string equality.
        for(int i = 0; i < recentFiles.size(); i++) {
            RecentFileEntry entry = (RecentFileEntry) recentFiles.get(i);
            if(entry != null && filename.equals(entry.path))
                re = entry;

            // Menüeintrag löschen
            fileMenu.remove(entry.menuItem);
        }

        // A path already in the list keeps its entry and menu item and is only moved to the front;
        // otherwise a new entry is built below.
        if(re != null) {
            // Wenn neuer Entry schon in Liste ist, dann muss der Entry verschoben werden
            recentFiles.remove(re);
        } else {

            // Uses the platform separator and falls back to "/" when the path has none, so
            // "C:/docs/puzzle.crw" on Windows yields "puzzle.crw"; a path with neither separator
            // gives lastIndexOf -1 and the whole string is kept.
            String separator = System.getProperty("file.separator");
            if(filename.lastIndexOf(separator) == -1)
                separator = "/";

            String shortName = filename.substring(filename.lastIndexOf(separator) + 1);

            JMenuItem menuItem = new JMenuItem(shortName, emptyIcon);
            // Registered with this object, so actionPerformed can match the clicked item against
            // the entries.
            menuItem.addActionListener(this);

            re = new RecentFileEntry(filename, menuItem);
        }

        // Adding a sixth entry pushes the list to six and drops index 5, the oldest; its menu item
        // was already removed above and is not reinserted.
        recentFiles.add(0, re);
        if(recentFiles.size() > MAX_RECENT_FILES)
            recentFiles.remove(MAX_RECENT_FILES);

        // Menüeinträge neu schreiben
        for(int i = recentFiles.size() - 1; i >= 0; i--) {
            RecentFileEntry ent = (RecentFileEntry) recentFiles.get(i);

            JMenuItem item = ent.menuItem;
            String path = ent.path;
            String separator = System.getProperty("file.separator");
            if(path.lastIndexOf(separator) == -1)
                separator = "/";
            // Labels are renumbered from the current position, for example "1. puzzle.crw" for
            // index 0, so a moved entry changes its number.
            item.setText((i + 1) + ". " + path.substring(path.lastIndexOf(separator) + 1));

            // Saves the full path for the next start, where createFileMenu reads these properties
            // back.
            Main.setProperty("user.lastopen.file." + (i + 1), path);

            // Reihenfolge wichtig (Index ab Beginn der letzten geöffneten Dateien)
            fileMenu.add(item, recentFilesStartIndex);
        }
    }

    /**
     * Type 1 uses resource key "24" and type 4 uses "Q"; any other type is logged and leaves the
     * key empty, so the label starts with the string for "" and the command is only the id. The
     * command and the map key are both key plus id, for example "247"; adding the same type and id
     * twice adds a second item and the map keeps only the newer one.
     */
    public static void addWindowMenuItem(String fileName, int type, int id, ActionListener listener) {

        String resourceKey = "";
        switch (type) {
        case 1:
            resourceKey = "24";
            break;
        case 4:
            resourceKey = "Q";
            break;
        default:
            Main.logErr("ActionApi - addWindowMenuItem - Type ist nicht bekannt.");
        }
        // Label is the localized type name, a dash and the file name passed in.
        JMenuItem item = new JMenuItem(Main.getString(resourceKey) + " - " + fileName);
        item.setActionCommand(resourceKey + id);
        item.addActionListener(listener);

        windowMenu.add(item);
        windowItems.put(resourceKey + id, item);

        // Both components are told to refresh their look after the menu content changed.
        menuBar.updateUI();
        windowMenu.updateUI();
    }

    /**
     * Accepts types 1 to 4 and builds the same key plus id that addWindowMenuItem stored; the item
     * found under that key is taken out of windowMenu, while the map entry itself is left in
     * windowItems.
     */
    public static void removeWindowMenuItem(int type, int id) {

        String resourceKey = "";
        switch (type) {
        case 1:
            resourceKey = "24";
            break;
        case 2:
            resourceKey = "v";
            break;
        case 3:
            resourceKey = "game";
            break;
        case 4:
            resourceKey = "Q";
            break;
        default:
            break;
        }

        windowMenu.remove((Component) windowItems.get(resourceKey + id));

        menuBar.updateUI();
        windowMenu.updateUI();

    }

    /**
     * Sets every group handled by the static setters to disabled, so it needs createMenuBar to
     * have run; removeAction still follows its own isEnabled override.
     */
    public void disableAllActions() {

        setFileActionsEnabled(false);
        setZoomEnabled(false);
        setPrintActionsEnabled(false);
        setEditActionsEnabled(false);
        setDatabaseActionsEnabled(false);
        setWindowCascadeEnabled(false);
    }

    /**
     * For each table row builds a ListenerAction with the localized name from column 1 and the
     * icon from column 3, sets its command to the key and this object as its listener, and stores
     * it in actionMap under the key.
     */
    private void initActions() {

        for(int i = 0; i < actionDefinitions.length; i++) {
            ListenerAction currAction = new ListenerAction(Main.getString(actionDefinitions[i][1]), new ImageIcon(Main.urlLoader
                    .findResource("files/img/" + actionDefinitions[i][3])));
            currAction.setCommand(actionDefinitions[i][0]);
            currAction.setListener(this);
            actionMap.put(actionDefinitions[i][0], currAction);
        }
    }

    /**
     * Each item's action command equals the resource key of its label, for example "70", and the
     * caller's listener does the work; the items saved in static fields are the ones the enable
     * setters switch.
     */
    private JMenu createCompilerMenu(ActionListener listener) {

        JMenu menu = new JMenu();
        // Every mnemonic is read from the resource bundle and cast to Integer, and every
        // accelerator to KeyStroke, so a bundle entry of another type throws a ClassCastException
        // while the menus are built.
        menu.setMnemonic(((Integer) Main.getResourceBundle().getObject("mn_compiler")).intValue());
        menu.setText(Main.getString("1C"));

        JMenuItem item = null;

        item = new JMenuItem(Main.getString("1H"), new ImageIcon(Main.urlLoader.findResource("files/img/web16x16.png")));
        item.setActionCommand("1H");
        item.addActionListener(listener);
        menu.add(item);
        compilerWebItem = item;

        // Body is empty; JMenu.add below builds an item from this action, and the caller's
        // listener handles the click.
        newWizardAction = new AbstractAction(Main.getString("1"), new ImageIcon(Main.urlLoader
                .findResource("files/img/cw16x16.png"))) {

            public void actionPerformed(ActionEvent e) {

            }
        };

        // add(Action) takes its text from the action; the text is then set again from the same
        // resource key.
        item = menu.add(newWizardAction);
        item.addActionListener(listener);
        item.setActionCommand("1");
        item.setMnemonic(((Integer) Main.getResourceBundle().getObject("mn_c_new_swedish_wizard")).intValue());
        item.setText(Main.getString("1"));

        item = new JMenuItem("", new ImageIcon(Main.urlLoader.findResource("files/img/cw_sym_double16x16.png")));
        item.addActionListener(listener);
        item.setActionCommand("0");
        item.setMnemonic(((Integer) Main.getResourceBundle().getObject("mn_c_new_freeform_wizard")).intValue());
        item.setText(Main.getString("0"));
        menu.add(item);

        item = new JMenuItem(Main.getString("70"), emptyIcon);
        item.setActionCommand("70");
        item.addActionListener(listener);
        menu.add(item);
        convertSwedishItem = item;

        item = new JMenuItem(Main.getString("73"), emptyIcon);
        item.setActionCommand("73");
        item.addActionListener(listener);
        menu.add(item);
        enumerateCluesItem = item;

        menu.addSeparator();

        item = new JMenuItem(Main.getString("7E"), emptyIcon);
        item.setActionCommand("7E");
        item.addActionListener(listener);
        menu.add(item);
        flipPuzzleItem = item;

        item = new JMenuItem(Main.getString("7F"), emptyIcon);
        item.setActionCommand("7F");
        item.addActionListener(listener);
        menu.add(item);
        removeCluesItem = item;

        item = new JMenuItem(Main.getString("7G"), emptyIcon);
        item.setActionCommand("7G");
        item.addActionListener(listener);
        menu.add(item);
        removeLettersItem = item;

        item = new JMenuItem(Main.getString("7H"), emptyIcon);
        item.setActionCommand("7H");
        item.addActionListener(listener);
        menu.add(item);
        removeBlocksItem = item;

        item = new JMenuItem(Main.getString("7I"), emptyIcon);
        item.setActionCommand("7I");
        item.addActionListener(listener);
        menu.add(item);
        removeBarsItem = item;

        item = new JMenuItem(Main.getString("7J"), emptyIcon);
        item.setActionCommand("7J");
        item.addActionListener(listener);
        menu.add(item);
        removeBlanksItem = item;

        menu.addSeparator();

        item = new JMenuItem(Main.getString("1W"), emptyIcon);
        item.setActionCommand("1W");
        item.addActionListener(listener);
        item.setMnemonic(((Integer) Main.getResourceBundle().getObject("mn_c_setup")).intValue());
        menu.add(item);

        menu.addSeparator();

        item = new JMenuItem("", new ImageIcon(Main.urlLoader.findResource("files/img/about16x16.gif")));
        item.addActionListener(listener);
        item.setActionCommand("1V");
        item.setMnemonic(((Integer) Main.getResourceBundle().getObject("mn_c_info")).intValue());
        item.setText(Main.getString("1V"));
        menu.add(item);
        aboutItem = item;

        return menu;
    }

    /**
     * Builds the Database menu: an info item, the insert and remove actions shared with the
     * toolbar, and an about item, each with the same command string as its toolbar button where
     * one exists.
     */
    private JMenu createDatabaseMenu(ActionListener listener) {

        JMenu menu = new JMenu();
        menu.setMnemonic(((Integer) Main.getResourceBundle().getObject("mn_database")).intValue());
        menu.setText(Main.getString("24"));

        JMenuItem item = null;

        item = new JMenuItem("", emptyIcon);
        item.addActionListener(listener);
        item.setActionCommand("7h");
        item.setText(Main.getString("7h"));
        menu.add(item);
        databaseInfoItem = item;

        // Insert and the other menu actions here do nothing themselves; the work is done by the
        // added listener keyed on the action command.
        insertAction = new AbstractAction("", new ImageIcon(Main.urlLoader.findResource("files/img/Import16.gif"))) {

            public void actionPerformed(ActionEvent e) {
            }
        };
        item = menu.add(insertAction);
        item.addActionListener(listener);
        item.setActionCommand("2c");
        item.setMnemonic(((Integer) Main.getResourceBundle().getObject("mn_db_insert")).intValue());
        item.setText(Main.getString("2c"));

        removeAction = new AbstractAction("", new ImageIcon(Main.urlLoader.findResource("files/img/Export16.gif"))) {

            public void actionPerformed(ActionEvent e) {
            }

            // Remove is enabled only in database mode with at least one selected row; this
            // override ignores setEnabled, so setDatabaseActionsEnabled has no effect on it.
            public boolean isEnabled() {

                // The controller is read through the outer instance on every call, so the state
                // follows the current editor mode and row selection without any setter being
                // called.
                InternalFrameManager controller = EditorMenuManager.this.controller;
                if (controller == null)
                    return false;

                // For example, in DATABASE_MODE with two rows selected this returns true; with an
                // empty selection, or in any other mode, it returns false.
                if(controller.getEditorMode() == InternalFrameManager.DATABASE_MODE)
                    if(controller.getSelectedRows() != null && !controller.getSelectedRows().isEmpty())
                        return true;
                return false;
            }
        };

        item = menu.add(removeAction);
        item.addActionListener(listener);
        item.setActionCommand("2e");
        item.setMnemonic(((Integer) Main.getResourceBundle().getObject("mn_db_remove")).intValue());
        item.setText(Main.getString("2e"));

        menu.addSeparator();

        item = new JMenuItem(Main.getString("2g"), new ImageIcon(Main.urlLoader.findResource("files/img/about16x16.gif")));
        item.addActionListener(listener);
        item.setActionCommand("2g");
        item.setMnemonic(((Integer) Main.getResourceBundle().getObject("mn_db_info")).intValue());
        item.setText(Main.getString("2g"));
        menu.add(item);
        databaseAboutItem = item;

        return menu;
    }

    /**
     * Builds the lookup menu: a search entry with its own accelerator, then one check item per
     * entry of lookupCheckItems, each registered in checkBoxItems.
     */
    private JMenu createLookupMenu(ActionListener listener) {

        JMenu menu = new JMenu();
        menu.setMnemonic(((Integer) Main.getResourceBundle().getObject("23")).intValue());
        menu.setText(Main.getString("1Z"));

        JMenuItem item = null;

        searchAction = new AbstractAction("", new ImageIcon(Main.urlLoader.findResource("files/img/Search16.gif"))) {

            public void actionPerformed(ActionEvent e) {
            }
        };

        item = menu.add(searchAction);
        item.addActionListener(listener);
        item.setAccelerator((KeyStroke) Main.getResourceBundle().getObject("ac_lookup"));
        item.setActionCommand("20");
        item.setMnemonic(((Integer) Main.getResourceBundle().getObject("mn_lookup")).intValue());
        item.setText(Main.getString("20"));

        menu.addSeparator();

        // Replaces the null set by the constructor, which makes setCheckBoxSelected usable from
        // here on.
        checkBoxItems = new Hashtable();
        lookupCheckItems = new JCheckBoxMenuItem[1];
        // The array has length 1, so one check item is built with command "220", mnemonic key
        // "mn_d0" and map key Utils.languageCode(0).
        for(int i = 0; i < lookupCheckItems.length; i++) {
            lookupCheckItems[i] = new JCheckBoxMenuItem();
            lookupCheckItems[i].addActionListener(listener);
            lookupCheckItems[i].setActionCommand("22" + i);
            lookupCheckItems[i].setMnemonic(((Integer) Main.getResourceBundle().getObject("mn_d" + i)).intValue());
            lookupCheckItems[i].setText(Main.getString("22" + i));
            checkBoxItems.put(Utils.languageCode(i), lookupCheckItems[i]);
            menu.add(lookupCheckItems[i]);
        }
        return menu;
    }

    /**
     * Builds the File menu in display order and stores it in fileMenu before the recent files are
     * restored, because addRecentFile inserts its items into that field.
     */
    private JMenu createFileMenu(ActionListener listener) {

        JMenu menu = new JMenu(Main.getString("17"));
        fileMenu = menu;
        menu.setMnemonic(((Integer) Main.getResourceBundle().getObject("mn_file")).intValue());
        // Needs menuBar to be assigned already, which createMenuBar does before calling this
        // method.
        menuBar.add(menu);

        JMenuItem item = null;

        JMenu submenuNew = new JMenu(Main.getString("72"));
        submenuNew.setIcon(emptyIcon);
        menu.add(submenuNew);

        item = new JMenuItem(Main.getString("1K"), new ImageIcon(Main.urlLoader.findResource("files/img/new-puzzle16x16.gif")));
        item.addActionListener(listener);
        item.setActionCommand("1K");
        submenuNew.add(item);

        item = new JMenuItem(Main.getString("2a"), new ImageIcon(Main.urlLoader
                .findResource("files/img/new-database16x16.gif")));
        item.addActionListener(listener);
        item.setActionCommand("2a");
        item.setMnemonic(((Integer) Main.getResourceBundle().getObject("mn_db_new")).intValue());
        submenuNew.add(item);

        openAction = new AbstractAction(Main.getString("18"), new ImageIcon(Main.urlLoader.findResource("files/img/Open16.gif"))) {

            public void actionPerformed(ActionEvent e) {
            }
        };
        item = menu.add(openAction);
        item.addActionListener(listener);
        item.setAccelerator((KeyStroke) Main.getResourceBundle().getObject("ac_open"));
        item.setActionCommand("18");
        item.setMnemonic(((Integer) Main.getResourceBundle().getObject("mn_open")).intValue());

        saveAction = new AbstractAction(Main.getString("19"), new ImageIcon(Main.urlLoader.findResource("files/img/Save16.gif"))) {

            public void actionPerformed(ActionEvent e) {
            }
        };
        item = menu.add(saveAction);
        item.addActionListener(listener);
        item.setAccelerator((KeyStroke) Main.getResourceBundle().getObject("ac_save"));
        item.setActionCommand("19");
        item.setMnemonic(((Integer) Main.getResourceBundle().getObject("mn_save")).intValue());

        menu.add(item);

        item = new JMenuItem(Main.getString("1a"), emptyIcon);
        item.addActionListener(listener);
        item.setAccelerator((KeyStroke) Main.getResourceBundle().getObject("ac_saveas"));
        item.setActionCommand("1a");
        item.setMnemonic(((Integer) Main.getResourceBundle().getObject("mn_saveas")).intValue());
        menu.add(item);
        saveAsItem = item;

        // Not placed in this menu; createFileToolBar uses it for its first button.
        newAction = new AbstractAction("", new ImageIcon(Main.urlLoader.findResource("files/img/New16.gif"))) {

            public void actionPerformed(ActionEvent e) {
            }
        };

        item = new JMenuItem("", emptyIcon);
        item.addActionListener(listener);
        item.setAccelerator((KeyStroke) Main.getResourceBundle().getObject("ac_import"));
        item.setActionCommand("1c");
        item.setMnemonic(((Integer) Main.getResourceBundle().getObject("mn_import")).intValue());
        item.setText(Main.getString("1c"));
        menu.add(item);

        item = new JMenuItem("", emptyIcon);
        item.addActionListener(listener);
        item.setAccelerator((KeyStroke) Main.getResourceBundle().getObject("ac_export"));
        item.setActionCommand("1d");
        item.setMnemonic(((Integer) Main.getResourceBundle().getObject("mn_export")).intValue());
        item.setText(Main.getString("1d"));
        menu.add(item);
        exportItem = item;

        item = new JMenuItem("", emptyIcon);
        item.addActionListener(listener);
        item.setAccelerator((KeyStroke) Main.getResourceBundle().getObject("ac_close"));
        item.setActionCommand("1k");
        item.setMnemonic(((Integer) Main.getResourceBundle().getObject("mn_close")).intValue());
        item.setText(Main.getString("1k"));
        menu.add(item);
        closeItem = item;

        menu.addSeparator();

        item = new JMenuItem(Main.getString("1i"), emptyIcon);
        item.addActionListener(listener);
        item.setActionCommand("1i");
        item.setMnemonic(((Integer) Main.getResourceBundle().getObject("mn_psetup")).intValue());
        item.setText(Main.getString("1i"));
        menu.add(item);

        printAction = new AbstractAction(Main.getString("1e"), new ImageIcon(Main.urlLoader
                .findResource("files/img/Print16.gif"))) {

            public void actionPerformed(ActionEvent e) {
            }
        };
        item = menu.add(printAction);
        item.addActionListener(listener);
        item.setAccelerator((KeyStroke) Main.getResourceBundle().getObject("ac_print"));
        item.setActionCommand("1e");
        item.setMnemonic(((Integer) Main.getResourceBundle().getObject("mn_print")).intValue());

        item = new JMenuItem(Main.getString("1f"), emptyIcon);
        item.addActionListener(listener);
        item.setActionCommand("1f");
        item.setMnemonic(((Integer) Main.getResourceBundle().getObject("mn_ppreview")).intValue());
        menu.add(item);
        printPreviewItem = item;


        preferencesAction = new AbstractAction(Main.getString("1g"), new ImageIcon(Main.urlLoader.findResource("files/img/Preferences16.gif"))) {

            public void actionPerformed(ActionEvent e) {

            }
        };
        item = menu.add(preferencesAction);
        item.addActionListener(listener);
        item.setActionCommand("1g");
        item.setMnemonic(((Integer) Main.getResourceBundle().getObject("mn_option")).intValue());

        menu.addSeparator();

        // Properties are read from 5 down to 1 so the oldest path is added first; addRecentFile
        // puts each at the front, which restores the saved order. With 1=A and 2=B the list
        // becomes [A, B]; gaps are closed, so saved entries 1 and 3 come back as 1 and 2.
        ArrayList recentPaths = new ArrayList(MAX_RECENT_FILES);
        // Zuletzt geöffnete Dateien hinzufügen
        recentFilesStartIndex = menu.getItemCount();
        // recentFilesStartIndex was taken just above as the current item count, so recent entries
        // land between the preferences separator and the separator added after this loop.
        for(int i = MAX_RECENT_FILES; i >= 1; i--) {
            String path = Main.getProperty("user.lastopen.file." + i);
            if(path != null) {
                recentPaths.add(path);
            }
        }

        for(int i = 0; i < recentPaths.size(); i++) {
            addRecentFile((String) recentPaths.get(i));
        }

        menu.addSeparator();

        item = new JMenuItem("", emptyIcon);
        item.addActionListener(listener);
        item.setAccelerator((KeyStroke) Main.getResourceBundle().getObject("ac_exit"));
        item.setActionCommand("1h");
        item.setMnemonic(((Integer) Main.getResourceBundle().getObject("mn_exit")).intValue());
        item.setText(Main.getString("1h"));
        menu.add(item);
        return menu;
    }

    /**
     * Help topics open through CSH.DisplayHelpFromSource with ArensusWindow.helpBroker rather than
     * through the caller's listener; only the registration and about items use the listener.
     */
    private JMenu createHelpMenu(ActionListener listener) {

        JMenu menu = new JMenu();
        menu.setMnemonic(((Integer) Main.getResourceBundle().getObject("mn_help")).intValue());
        menu.setText(Main.getString("2l"));

        JMenuItem item = null;

        // The registration entry and its separator appear only when Main.isLicensed returns false.
        if(!Main.isLicensed()) {
            item = new JMenuItem(Main.getString("2q"), emptyIcon);
            item.setActionCommand("2q");
            item.setToolTipText(Main.getString("2r"));
            item.setMnemonic(((Integer) Main.getResourceBundle().getObject("mn_h_register")).intValue());
            item.addActionListener(listener);
            menu.add(item);

            menu.addSeparator();
        }

        item = new JMenuItem(Main.getString("7P"), emptyIcon);
        item.setActionCommand("7P");
        item.addActionListener(listener);
        menu.add(item);

        menu.addSeparator();

        helpAction = new AbstractAction("", new ImageIcon(Main.urlLoader.findResource("files/img/Help16.gif"))) {

            public void actionPerformed(ActionEvent e) {
            }
        };

        // This item gets no caller listener; pressing it or its accelerator opens the help topic
        // "top.title" through CSH.
        item = menu.add(helpAction);
        item.setAccelerator((KeyStroke) Main.getResourceBundle().getObject("ac_h_content"));
        item.setActionCommand("2m");
        item.setMnemonic(((Integer) Main.getResourceBundle().getObject("mn_h_content")).intValue());
        item.setText(Main.getString("2m"));

        CSH.setHelpIDString(item, "top.title");
        item.addActionListener(new CSH.DisplayHelpFromSource(ArensusWindow.helpBroker));

        item = new JMenuItem(Main.getString("45"), emptyIcon);
        CSH.setHelpIDString(item, "intro");
        item.addActionListener(new CSH.DisplayHelpFromSource(ArensusWindow.helpBroker));
        menu.add(item);

        item = new JMenuItem(Main.getString("47"), emptyIcon);
        CSH.setHelpIDString(item, "db-dict");
        item.addActionListener(new CSH.DisplayHelpFromSource(ArensusWindow.helpBroker));
        menu.add(item);
        item = new JMenuItem(Main.getString("4b"), emptyIcon);
        CSH.setHelpIDString(item, "db-dict.anagramm");
        item.addActionListener(new CSH.DisplayHelpFromSource(ArensusWindow.helpBroker));
        menu.add(item);
        item = new JMenuItem(Main.getString("48"), emptyIcon);
        CSH.setHelpIDString(item, "db-dict.regular-expressions");
        item.addActionListener(new CSH.DisplayHelpFromSource(ArensusWindow.helpBroker));
        menu.add(item);

        item = new JMenuItem(Main.getString("4e"), emptyIcon);
        CSH.setHelpIDString(item, "solutions");
        item.addActionListener(new CSH.DisplayHelpFromSource(ArensusWindow.helpBroker));
        menu.add(item);

        menu.addSeparator();

        item = new JMenuItem("", new ImageIcon(Main.urlLoader.findResource("files/img/about16x16.gif")));
        item.addActionListener(listener);
        item.setActionCommand("2s");
        item.setMnemonic(((Integer) Main.getResourceBundle().getObject("mn_h_about")).intValue());
        item.setText(Main.getString("2s"));
        menu.add(item);
        return menu;
    }

    /**
     * Builds a menu whose items send fixed command strings to listener; it is also where
     * proposalAction is assigned.
     */
    private JMenu createTestMenu(ActionListener listener) {

        JMenu menu = new JMenu("Test");
        JMenuItem item;

        item = new JMenuItem("Show Category Chooser Dialog", emptyIcon);
        item.setActionCommand("showCategoryChooserDialog");
        item.addActionListener(listener);
        menu.add(item);

        item = new JMenuItem("Show Clues List", emptyIcon);
        item.setActionCommand("actionShowClueslit");
        item.addActionListener(listener);
        menu.add(item);

        item = new JMenuItem("Open Hexagon Window", emptyIcon);
        item.setActionCommand("open_hexagon_window");
        item.addActionListener(listener);
        menu.add(item);

        item = new JMenuItem("Nach tdb2 exportieren", emptyIcon);
        item.setActionCommand("exportTDB2");
        item.addActionListener(listener);
        menu.add(item);

        item = new JMenuItem("Vom tdb2 importieren", emptyIcon);
        item.setActionCommand("importTDB2");
        item.addActionListener(listener);
        menu.add(item);

        item = new JMenuItem("Show Test Dialog", emptyIcon);
        item.setActionCommand("testDialog");
        item.addActionListener(listener);
        menu.add(item);

        item = new JMenuItem("Change to Clue Field", emptyIcon);
        item.setActionCommand("set_clue_field");
        item.addActionListener(listener);
        menu.add(item);

        item = new JMenuItem("Change to Reserved Field", emptyIcon);
        item.setActionCommand("set_reserved_field");
        item.addActionListener(listener);
        menu.add(item);

        item = new JMenuItem(Main.getString("1J"), emptyIcon);
        item.addActionListener(listener);
        item.setActionCommand("1J");
        item.setMnemonic(((Integer) Main.getResourceBundle().getObject("mn_c_new")).intValue());
        menu.add(item);

        proposalAction = new AbstractAction("", new ImageIcon(Main.urlLoader.findResource("files/img/check.gif"))) {

            public void actionPerformed(ActionEvent e) {
            }
        };

        item = menu.add(proposalAction);
        item.addActionListener(listener);
        item.setAccelerator((KeyStroke) Main.getResourceBundle().getObject("ac_proposal"));
        item.setActionCommand("1s");
        item.setMnemonic(((Integer) Main.getResourceBundle().getObject("mn_proposal")).intValue());
        item.setText(Main.getString("1s"));

        item = new JMenuItem("Test", emptyIcon);
        item.setActionCommand("test");
        item.addActionListener(listener);
        menu.add(item);

        item = new JMenuItem("Show Clue Numer Dialog", emptyIcon);
        item.setActionCommand("clueNumberDialog");
        item.addActionListener(listener);
        menu.add(item);

        return menu;
    }

    /**
     * Builds the View menu; zoomFitCheck starts selected with command "1v" and optionCheck starts
     * unselected with command "c", and both send their events to the caller's listener.
     */
    private JMenu createViewMenu(ActionListener listener) {

        JMenu menu = new JMenu();
        menu.setMnemonic(((Integer) Main.getResourceBundle().getObject("1B")).intValue());
        menu.setText(Main.getString("1w"));

        JMenuItem item = null;

        zoomInAction = new AbstractAction(Main.getString("1x"), new ImageIcon(Main.urlLoader.findResource("files/img/ZoomIn16.gif"))) {

            public void actionPerformed(ActionEvent e) {
            }
        };

        // zoomInAction and zoomOutAction are shared with the toolbar, so setZoomEnabled switches
        // the menu items and buttons together.
        item = menu.add(zoomInAction);
        item.addActionListener(listener);
        item.setAccelerator((KeyStroke) Main.getResourceBundle().getObject("ac_zoomin"));
        item.setActionCommand("1x");
        item.setMnemonic(((Integer) Main.getResourceBundle().getObject("mn_zoomin")).intValue());

        zoomOutAction = new AbstractAction(Main.getString("1y"), new ImageIcon(Main.urlLoader.findResource("files/img/ZoomOut16.gif"))) {

            public void actionPerformed(ActionEvent e) {
            }
        };

        item = menu.add(zoomOutAction);
        item.addActionListener(listener);
        item.setAccelerator((KeyStroke) Main.getResourceBundle().getObject("ac_zoomout"));
        item.setActionCommand("1y");
        item.setMnemonic(((Integer) Main.getResourceBundle().getObject("mn_zoomout")).intValue());

        zoomFitCheck = new JCheckBoxMenuItem(Main.getString("1v"));
        zoomFitCheck.setIcon(new ImageIcon(Main.urlLoader.findResource("files/img/Preferences16.gif")));
        zoomFitCheck.setSelected(true);
        zoomFitCheck.addActionListener(listener);
        zoomFitCheck.setActionCommand("1v");
        menu.add(zoomFitCheck);

        optionCheck = new JCheckBoxMenuItem(Main.getString("c"));
        optionCheck.addActionListener(listener);
        optionCheck.setActionCommand("c");
        menu.add(optionCheck);

        wordListAction = new AbstractAction(Main.getString("1z"), new ImageIcon(Main.urlLoader.findResource("files/img/wordlist16x16.png"))) {

            public void actionPerformed(ActionEvent e) {
            }
        };

        item = menu.add(wordListAction);
        item.addActionListener(listener);
        item.setActionCommand("1z");

        item = new JMenuItem(Main.getString("1X"), new ImageIcon(Main.urlLoader.findResource("files/img/cw16x16.png")));
        item.setActionCommand("1X");
        item.addActionListener(listener);
        menu.add(item);

        return menu;
    }

    /**
     * Builds the Window menu with the cascade item and a separator; addWindowMenuItem appends
     * window entries below that separator.
     */
    private JMenu createWindowMenu(ActionListener listener) {

        JMenu menu = new JMenu();
        menu.setMnemonic(((Integer) Main.getResourceBundle().getObject("mn_window")).intValue());
        menu.setText(Main.getString("2h"));

        windowMenu = menu;

        JMenuItem item = null;

        item = new JMenuItem(Main.getString("2k"));
        item.addActionListener(listener);
        item.setActionCommand("2k");
        item.setMnemonic(((Integer) Main.getResourceBundle().getObject("mn_w_cascade")).intValue());
        item.setText(Main.getString("2k"));
        menu.add(item);
        windowCascadeItem = item;

        // Created here and not in the constructor, so addWindowMenuItem and removeWindowMenuItem
        // need createMenuBar to have run.
        windowItems = new Hashtable();
        menu.addSeparator();

        return menu;
    }

    /**
     * Must be called before any table action fires, and before removeAction can report itself
     * enabled.
     */
    public void setController(InternalFrameManager controller) {
        this.controller = controller;
    }


    /**
    * enthält den vollen Path der Datei und ihr Menu-Item
    */
    private class RecentFileEntry {
        /**
         * The full path, compared with equals in addRecentFile and passed to openArensusFile2; the
         * menu item is reused when the entry moves.
         */
        public String path;
        public JMenuItem menuItem;

        public RecentFileEntry(String path, JMenuItem item) {
            this.path = path;
            this.menuItem = item;
        }
    }
}
