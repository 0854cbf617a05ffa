/*
 * Builds the main window's Swing menu bar, a horizontal main toolbar and a vertical puzzle
 * toolbar, and keeps their parts in static fields so that the static enable methods and the
 * window-list methods can reach them later. Most menu items and toolbar buttons send a string
 * action command to a listener the caller supplies. The puzzle toolbar's buttons instead forward
 * their command to a LabelSetter. createMenuBar must run before createMainToolBar, which reuses
 * the actions it creates, and before any enable method. A recent-files list of at most five paths
 * is stored in Main properties, and clicks on those entries come back to this class's own
 * actionPerformed.
 */
package ch.tea.toohot;

import ch.tea.toohot.gui.MainFrame;
import ch.tea.toohot.model.TokenTypes;
import ch.tea.toohot.resource.Localizable;
import ch.tea.toohot.resource.Translatable;
import ch.tea.toohot.util.LabelSetter;
import ch.tea.toohot.util.Utils;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Hashtable;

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

public class MainWindowMenus implements ActionListener, Translatable, Localizable, TokenTypes {
	/**
	 * Placeholder icon loaded once through Main.urlLoader and shared by most items that have no
	 * image of their own, including every recent-file entry.
	 */
	private static final ImageIcon emptyIcon 	  = new ImageIcon(Main.urlLoader.findResource("files/img/Empty16.gif"));
	
	/**
	 * Caps the recent-file list and also sets how many user.lastopen.file.N properties
	 * createFileMenu reads back, with N running from 1 to 5.
	 */
	private static final int MAX_RECENT_FILES = 5;
	
	// File menu
	private JMenu fileMenu;
	
	/**
	 * Position in fileMenu where recent-file items are inserted. It is captured in createFileMenu
	 * just after the separator that follows the preferences item, so the entries sit between that
	 * separator and the one before the exit item.
	 */
	private int recentInsertIndex;
	
	/**
	 * Holds RecentFile pairs and has at most MAX_RECENT_FILES entries once addRecentFile returns.
	 * A path appears at most once, because addRecentFile moves an existing entry to the front
	 * rather than adding it again.
	 */
	private ArrayList recentFiles; // index 0 holds newest entry

	// View menu
	private JCheckBoxMenuItem fitToWindowItem;
	
	/**
	 * Set by createMenuBar before any menu builder runs; createFileMenu and the window-entry
	 * methods rely on it being non-null.
	 */
	private static JMenuBar menuBar;
	
	/**
	 * Actions created by the menu builders and reused by createMainToolBar, so enabling or
	 * disabling one of them changes both the menu item and the toolbar button bound to it.
	 */
	private static Action openAction;
	private static Action saveAction;
	private static Action newAction;
	private static Action printAction;
	private static Action preferencesAction;
	/**
	 * Plain menu items kept only so that the static enable methods can switch them on and off.
	 */
	private static JMenuItem saveAsItem;
	private static JMenuItem exportItem;
	private static JMenuItem closeItem;
	private static JMenuItem printPreviewItem;
	
	private static Action zoomInAction;
	private static Action zoomOutAction;
	
	private static Action proposalAction;

	private static Action wordListAction;
	
	private static Action fitAction;
	
	private static JMenuItem webItem;
	private static JMenuItem swedishStyleItem;
	private static JMenuItem enumerateCluesItem;
	private static JMenuItem aboutItem;
	private static JMenuItem flipPuzzleItem;
	private static JMenuItem removeBarsItem;
	private static JMenuItem removeBlanksItem;
	private static JMenuItem removeBlocksItem;
	private static JMenuItem removeCluesItem;
	private static JMenuItem removeLettersItem;
	
	private static Action newWizardAction;
	private static Action closeAction;
	private static Action clearAction;
	private static Action deleteAction;
	private static Action checkAllAction;
	private static Action solveAction;
	private static Action lookupAction;
	/**
	 * Maps the code returned by Utils.languageCode to its dictionary checkbox. It is null until
	 * createSearchMenu fills it.
	 */
	private static Hashtable checkBoxesByKey;
	
	private static JMenuItem databaseItem;
	private static JMenuItem databaseInfoItem;
	private static Action importAction;
	private static Action exportAction;
	
	private static Action helpAction;
	private static JMenuItem spareItem;

	private static JMenuItem spareMenuItem;
	private static JMenuItem cascadeItem;
	private static JMenu windowMenu;
	
	/**
	 * Window-menu items keyed by the action command they send. addWindowItem and addWindowEntry
	 * fill it so that removeWindowEntry can find an item again from its type and id.
	 */
	private static Hashtable windowItems;
	
	/**
	 * Shared by both toolbar builders, and each of them overwrites it with a new panel of its own.
	 */
	private static JPanel toolBarPanel;
	private static JToolBar mainToolBar;
	private static JToolBar secondToolBar;
	private static JToolBar thirdToolBar;
	private static JToolBar fourthToolBar;
	
	private static JToolBar puzzleToolBar = null;

	// label, icon name, AbstractAction, JButton
	private static Object[][] toolBarButtons =
	{
		{ "3O", "Select16.gif", null, null},
		{ "3P", "cw_select16x16word.png", null, null},
		{ "3L", "cw_letter16x16e.png", null, null},
		{ "3M", "cw_letter_clue16x16.png", null, null},
		{ "3N", "cw_letter_solution16x16.png", null, null},
		{ "3Q", "cw_sym_none16x16.png", null, null},
		{ "3R", "cw_sym_single16x16.png", null, null},
		{ "3S", "cw_sym_double16x16.png", null, null},
		{ "3A", "AlignLeft16.gif", null, null},
		{ "3B", "AlignCenter16.gif", null, null},
		{ "3C", "AlignRight16.gif", null, null},
		{ "3J", "cw_empty16x16e.png", null, null},
		{ "3K", "cw_select16x16both.png", null, null},
		{ "3D", "ColumnInsertAfter16.gif", null, null},
		{ "3E", "ColumnInsertBefore16.gif", null, null},
		{ "3H", "ColumnDelete16.gif", null, null},
		{ "3F", "RowInsertAfter16.gif", null, null},
		{ "3G", "RowInsertBefore16.gif", null, null},
		{ "3I", "RowDelete16.gif", null, null},
	};
	
	/**
	 * Created in the constructor, not in createMainToolBar, so getZoomFactor and setZoomFactor
	 * work before the toolbar exists.
	 */
	private static JTextField zoomField;
	/**
	 * Read only by selectToggle, which checks each of these for null before selecting it.
	 */
	private static JToggleButton letterToggle, doubleSymbolToggle, solutionToggle, clueToggle, singleSymbolToggle;
	/**
	 * Dictionary checkboxes built by createSearchMenu, one per array slot.
	 */
	private static JCheckBoxMenuItem[] dictionaryItems;
	
	/**
	 * Receives the commands of the puzzle toolbar buttons through handleCommand. It must be set by
	 * createPuzzleToolBar or setController before any such button is pressed.
	 */
	private LabelSetter controller = null;
	
	/**
	 * Builds only the zoom field and the empty recent list; every menu and toolbar comes later.
	 * checkBoxesByKey is static, so it is reset to null here until createSearchMenu rebuilds it.
	 */
	public MainWindowMenus() {
		checkBoxesByKey = null;
		zoomField = new JTextField("100%");
		recentFiles = new ArrayList(MAX_RECENT_FILES);
	}

	/**
	 * Gets only clicks on recent-file items, because addRecentFile is the one place that registers
	 * this object as a listener. The event source is compared with each stored item, and the
	 * matching path is opened through the MainFrame singleton. Paths are unique in the list, so at
	 * most one file opens per click.
	 */
	public void actionPerformed(ActionEvent e) {
		Object obj = e.getSource();
		
		if (obj instanceof JMenuItem) {
			for (int i = 0; i < recentFiles.size(); i++) {
				RecentFile rf = (RecentFile)recentFiles.get(i);
				
				if (rf != null && obj.equals(rf.menuItem)) {
					MainFrame.getInstance().openFile(rf.path);
				}
			}
		}
	}

	/**
	 * Builds a vertical, non-floating toolbar from the toolBarButtons table and returns it wrapped
	 * in a new panel. Each row gets an icon-only action whose handler passes the event's command,
	 * which is the row's key in column 0, to handleCommand and from there to controller.setLabel.
	 */
	public JPanel createPuzzleToolBar( LabelSetter controller )
	{
		final int ICON_SIZE = 22;
		
		final Dimension buttonSize = new Dimension(ICON_SIZE, ICON_SIZE);
		this.controller = controller;
		
		puzzleToolBar = new JToolBar("Puzzle Toolbar", JToolBar.VERTICAL);
		puzzleToolBar.setRollover(true);
		puzzleToolBar.setFloatable(false);
		toolBarPanel = new JPanel(new FlowLayout(0, 0, 0));
		
		// First pass: one action per row. Its name is empty, so the button shows only the icon
		// loaded from files/img plus the file name in column 1.
		for (int i = 0; i < toolBarButtons.length; i++)
			toolBarButtons[i][2] = new AbstractAction(
				"",
				new ImageIcon(Main.urlLoader.findResource(
					"files/img/" + toolBarButtons[i][1])))
			{
			
				public void actionPerformed(ActionEvent evt)
				{
					handleCommand( evt );
				}
			};

		for (int i = 0; i < toolBarButtons.length; i++)
		{
			// add separators
			if ((i == 8) || (i == 11) || (i == 13))
				puzzleToolBar.addSeparator();
			
			JButton button =
				puzzleToolBar.add((AbstractAction)toolBarButtons[i][2]);
				
			// When the action fires, the button's action command becomes the event's command,
			// which is how handleCommand learns which row was pressed.
			button.setActionCommand((String)toolBarButtons[i][0]);
			// With focus disabled, clicking these buttons does not take keyboard focus away from
			// the component that holds it.
			button.setFocusable(false);
			button.setPreferredSize(buttonSize);
			
			// Column 3 keeps the button for updateToolTips. setEditActionsEnabled reads column 2,
			// so it works only after this method has filled the table.
			toolBarButtons[i][3] = button;
		}
		
		// Tooltips are set once every button exists; each row's key is looked up through
		// Main.getString.
		updateToolTips();
		
		toolBarPanel.add(puzzleToolBar);
		return toolBarPanel;
	}

	/**
	 * Builds the seven top-level menus in display order. Each builder stores its items and actions
	 * in the static fields that the enable methods and createMainToolBar use later.
	 */
	public JMenuBar createMenuBar(ActionListener actionListener) {
		// Assigned first because createFileMenu adds its menu through this field.
		menuBar = new JMenuBar();

		menuBar.add(createFileMenu(actionListener));
		menuBar.add(createViewMenu(actionListener));
		menuBar.add(createCompilerMenu(actionListener));
		menuBar.add(createSearchMenu(actionListener));
		menuBar.add(createDatabaseMenu(actionListener));
		menuBar.add(createWindowMenu(actionListener));
		menuBar.add(createHelpMenu(actionListener));

		return menuBar;
	}

	/**
	 * Builds the horizontal toolbar from actions created by the menu builders; before
	 * createMenuBar runs, those fields are null. Each button gets the caller's listener plus the
	 * same action command as the matching menu item, so one handler serves both. The handlers of
	 * the actions themselves are empty.
	 */
	public JPanel createMainToolBar(ActionListener actionListener) {
		final int ICON_SIZE = 22;
		
		final Dimension buttonSize = new Dimension(ICON_SIZE, ICON_SIZE);

		mainToolBar = new JToolBar();
		secondToolBar = new JToolBar();
		thirdToolBar = new JToolBar();
		fourthToolBar = new JToolBar();

		mainToolBar.setRollover(true);
		secondToolBar.setRollover(true);
		thirdToolBar.setRollover(true);
		fourthToolBar.setRollover(true);

		toolBarPanel = new JPanel(new FlowLayout(0, 0, 0));

		// JToolBar.add(Action) returns a button bound to the action, so its enabled state follows
		// calls such as setFileActionsEnabled. The tooltip is read from a key that differs from
		// the command key.
		JButton b = mainToolBar.add(newAction);
		b.addActionListener(actionListener);
		b.setActionCommand("1b");
		b.setFocusable(false);
		b.setPreferredSize(buttonSize);
		b.setToolTipText(Main.getString("1o"));
		
		b = mainToolBar.add(openAction);
		b.addActionListener(actionListener);
		b.setActionCommand("18");
		b.setFocusable(false);
		b.setPreferredSize(buttonSize);
		b.setToolTipText(Main.getString("1l"));

		b = mainToolBar.add(saveAction);
		b.addActionListener(actionListener);
		b.setActionCommand("19");
		b.setFocusable(false);
		b.setPreferredSize(buttonSize);
		b.setToolTipText(Main.getString("1m"));

		b = mainToolBar.add(printAction);
		b.addActionListener(actionListener);
		b.setActionCommand("1e");
		b.setFocusable(false);
		b.setPreferredSize(buttonSize);
		b.setToolTipText(Main.getString("1p"));
		
		ButtonGroup buttonGroup = new ButtonGroup();
		mainToolBar.addSeparator();

		b = mainToolBar.add(zoomInAction);
		b.setToolTipText(Main.getString("1x"));
		b.setPreferredSize(buttonSize);
		b.setActionCommand("1x");
		b.addActionListener(actionListener);
		b.setFocusable(false);

		// The field is 1.2 times the preferred width of the "100%" text set in the constructor,
		// and its height matches the 22-pixel buttons.
		zoomField
				.setPreferredSize(new Dimension(
						(int) (zoomField.getPreferredSize().width * 1.2),
						ICON_SIZE));
		zoomField.setToolTipText(Main.getString("06"));
		// Pressing Enter in the field fires an ActionEvent with command 06 to the listener;
		// getZoomFactor parses whatever text the field holds.
		zoomField.setActionCommand("06");
		zoomField.addActionListener(actionListener);

		mainToolBar.add(zoomField);

		b = mainToolBar.add(zoomOutAction);
		b.addActionListener(actionListener);
		b.setActionCommand("1y");
		b.setFocusable(false);
		b.setPreferredSize(buttonSize);
		b.setToolTipText(Main.getString("1y"));

		b = mainToolBar.add(wordListAction);
		b.addActionListener(actionListener);
		b.setActionCommand("1z");
		b.setFocusable(false);
		b.setPreferredSize(buttonSize);
		b.setToolTipText(Main.getString("1u"));

		b = mainToolBar.add(lookupAction);
		b.addActionListener(actionListener);
		b.setActionCommand("20");
		b.setFocusable(false);
		b.setPreferredSize(buttonSize);
		b.setToolTipText(Main.getString("21"));

		b = mainToolBar.add(helpAction);
		b.addActionListener(actionListener);
		b.setActionCommand("2m");
		b.setFocusable(false);
		b.setPreferredSize(buttonSize);
		b.setToolTipText(Main.getString("2n"));

		mainToolBar.addSeparator();

		b = mainToolBar.add(importAction);
		b.addActionListener(actionListener);
		b.setActionCommand("2c");
		b.setFocusable(false);
		b.setPreferredSize(buttonSize);
		b.setToolTipText(Main.getString("2d"));

		b = mainToolBar.add(exportAction);
		b.addActionListener(actionListener);
		b.setActionCommand("2e");
		b.setFocusable(false);
		b.setToolTipText(Main.getString("2f"));
		b.setPreferredSize(buttonSize);

		// None of the four toolbars can be dragged out of its panel.
		mainToolBar.setFloatable(false);
		secondToolBar.setFloatable(false);
		thirdToolBar.setFloatable(false);
		fourthToolBar.setFloatable(false);
		
		toolBarPanel.add(mainToolBar);

		return toolBarPanel;
	}

	/**
	 * Returns true until the user clears the View menu checkbox, which createViewMenu selects at
	 * the start. A call before createMenuBar throws, because the item does not exist yet.
	 */
	public boolean isFitToWindow() {
		return fitToWindowItem.isSelected();
	}

	/**
	 * Replaces the receiver of puzzle toolbar commands that createPuzzleToolBar set.
	 */
	public void setController(LabelSetter controller) {
		this.controller = controller;
	}

	/**
	 * Needs both createMenuBar and createPuzzleToolBar to have run, because setEditActionsEnabled
	 * walks the puzzle toolbar's actions.
	 */
	public void disableMenus() {
		setFileActionsEnabled(false);
		setZoomEnabled(false);
		setPrintEnabled(false);
		setEditActionsEnabled(false);
		setDatabaseActionsEnabled(false);
		setWindowEnabled(false);
	}

	/**
	 * Save is an action shared with the toolbar, so its button changes as well. Save-as, export
	 * and close exist only as menu items.
	 */
	public static void setFileActionsEnabled(boolean en) {

		exportItem.setEnabled(en);
		saveAction.setEnabled(en);
		saveAsItem.setEnabled(en);
		closeItem.setEnabled(en);
	}

	public static void setZoomEnabled(boolean en) {
		zoomInAction.setEnabled(en);
		zoomOutAction.setEnabled(en);
		zoomField.setEnabled(en);
	}

	/**
	 * Actions that may be unset are checked for null. The plain items must exist, so createMenuBar
	 * has to run first.
	 */
	public static void setPrintEnabled(boolean en) {
		printAction.setEnabled(en);
		webItem.setEnabled(en);
		swedishStyleItem.setEnabled(en);
		enumerateCluesItem.setEnabled(en);
		
		if (closeAction != null) closeAction.setEnabled(en);
		if (deleteAction != null) deleteAction.setEnabled(en);
		if (clearAction != null) clearAction.setEnabled(en);
		if (solveAction != null)
			solveAction.setEnabled(en);
		if (checkAllAction != null)
			checkAllAction.setEnabled(en);
		
		aboutItem.setEnabled(en);
	}

	/**
	 * The import and export actions also drive the main toolbar buttons. The new state is logged
	 * through Main.logInf.
	 */
	public static void setDatabaseActionsEnabled(boolean en) {
		importAction.setEnabled(en);
		exportAction.setEnabled(en);
		databaseInfoItem.setEnabled(en);
		databaseItem.setEnabled(en);
		Main.logInf("en=="+en);
	}
	
	/**
	 * The key must be a code produced by Utils.languageCode for a dictionary slot, and unknown
	 * keys are ignored. Before createSearchMenu runs the table is null, so a call then throws.
	 */
	public void setDictionarySelected(String key, boolean value) {
		JCheckBoxMenuItem item = (JCheckBoxMenuItem)checkBoxesByKey.get(key);
		
		if (item != null)
			item.setSelected(value);
	}

	/**
	 * Overlaps setPrintEnabled and also calls setZoomEnabled. It then switches each puzzle toolbar
	 * action, whose column-2 entry stays null until createPuzzleToolBar runs.
	 */
	public static void setEditActionsEnabled(boolean en) {
		printAction.setEnabled(en);
		printPreviewItem.setEnabled(en);
		webItem.setEnabled(en);
		swedishStyleItem.setEnabled(en);
		enumerateCluesItem.setEnabled(en);
		flipPuzzleItem.setEnabled(en);
		removeBarsItem.setEnabled(en);
		removeBlanksItem.setEnabled(en);
		removeBlocksItem.setEnabled(en);
		removeCluesItem.setEnabled(en);
		removeLettersItem.setEnabled(en);

		if (deleteAction != null)
			deleteAction.setEnabled(en);
		if (checkAllAction != null)
			checkAllAction.setEnabled(en);

		aboutItem.setEnabled(en);

		setZoomEnabled(en);

		// The actions are switched rather than the buttons, and each bound button follows its
		// action.
		for (int i = 0; i < toolBarButtons.length; i++)
		{
			((AbstractAction)toolBarButtons[i][2]).setEnabled(en);
		}
	}


	/**
	 * Only the cascade item is affected; entries added by addWindowEntry keep their own state.
	 */
	public static void setWindowEnabled(boolean en) {
		cascadeItem.setEnabled(en);
	}
	
	/**
	 * Values other than 3, 5, 7, 8 and 9 fall through the switch and change nothing.
	 */
	public static void selectToggle(int type) {
		switch (type) {
		case 3:
			if (letterToggle != null) letterToggle.setSelected(true);
			break;
		case 5:
			if (clueToggle != null) clueToggle.setSelected(true);
			break;
		case 7:
			if (solutionToggle != null) solutionToggle.setSelected(true);
			break;
		case 8:
			if (singleSymbolToggle != null) singleSymbolToggle.setSelected(true);
			break;
		case 9:
			if (doubleSymbolToggle != null) doubleSymbolToggle.setSelected(true);
			break;
		}
	}
	
	/**
	 * Trims the text, drops one trailing percent sign and parses a whole number scaled by 0.01.
	 * For example, "150%" gives 150 and then 1.5. Text such as "abc" or "1.5" fails to parse and
	 * falls back to 100, which gives 1.0.
	 */
	public float getZoomFactor() {

		String zoomStr = zoomField.getText().trim();
		if (zoomStr.endsWith("%")) {
			zoomStr = zoomStr.substring(0, zoomStr.length() - 1);
		}

		int value;

		try {
			value = Integer.parseInt(zoomStr);
		} catch (NumberFormatException e) {
			value = 100;
		}

		// The product is computed as a double and then narrowed to float.
		return (float)(0.01 * value);
	}
	
	/**
	 * The cast truncates, so 1.256 shows as "125%" and 0.999 as "99%"; getZoomFactor then reads
	 * back 1.25 and 0.99.
	 */
	public static void setZoomFactor(double d) {
		zoomField.setText(((int)(d * 100)) + "%");
	}
	
	/**
	 * Puts the path at the front of the list. An existing entry is reused if there is one;
	 * otherwise a new item is made, labelled with the file name and listened to by this object.
	 * The list is then trimmed to five. Every entry is relabelled with its 1-based rank, saved as
	 * user.lastopen.file.N and put back into the menu at recentInsertIndex.
	 */
	public void addRecentFile(String path) {
		RecentFile rf = null;
		
		// remove old menu items and check if recent
		// exists
		for (int i = 0; i < recentFiles.size(); i++) {
			RecentFile tmp = (RecentFile)recentFiles.get(i);
			
			if (tmp != null && path.equals(tmp.path)) {
				rf = tmp;
			}
			
			// Every current item is taken out of the menu, not only the match, so the loop below
			// can rebuild the whole block in the new order without leaving duplicates behind.
			fileMenu.remove(tmp.menuItem);
		}
		
		// remove if existing
		if (rf != null) {
			// Removing the entry here and adding it at index 0 below moves a reopened file to the
			// top while keeping its menu item and listener.
			recentFiles.remove(rf);
			
			JMenuItem tmp = rf.menuItem;
		}
		else {
			String sep = System.getProperty("file.separator");
			
			// When the path contains no platform separator, "/" is tried instead. If neither
			// occurs, lastIndexOf returns -1, and adding 1 makes the whole path the name. For
			// example, "docs/a.txt" yields "a.txt" even where the platform separator is a
			// backslash.
			if (path.lastIndexOf(sep) == -1) sep = "/";
			
			String name = path.substring(path.lastIndexOf(sep) + 1);
			
			JMenuItem jmi = new JMenuItem(name, emptyIcon);
			jmi.addActionListener(this);
			rf = new RecentFile(path, jmi);
		}
		
		recentFiles.add(0, rf);
		
		// The list held at most five entries before the insert, so it now holds at most six.
		// Removing index 5 drops the oldest entry, whose menu item was already taken out above.
		if (recentFiles.size() > MAX_RECENT_FILES)
			recentFiles.remove(MAX_RECENT_FILES);
		
		// Walking from the oldest entry to the newest and inserting each at the same index pushes
		// the earlier inserts down, so index 0 ends up on top. With [A, B, C], C goes in first,
		// then B above it, then A above B, giving 1. A, 2. B, 3. C.
		for (int i = recentFiles.size() - 1; i >= 0; i--) {
			RecentFile r = (RecentFile)recentFiles.get(i);
			JMenuItem jmi = r.menuItem;
			
			String path2 = r.path;
			String sep = System.getProperty("file.separator");
			
			if (path2.lastIndexOf(sep) == -1) sep = "/";
			
			String name = path2.substring(path2.lastIndexOf(sep) + 1);
			
			jmi.setText((i + 1) + ". " + name);
			// The property numbers start at 1 and follow list order, which is what createFileMenu
			// assumes when it reads them back.
			Main.setProperty("user.lastopen.file."+(i + 1), path2);
			
			fileMenu.add(jmi, recentInsertIndex);
		}
	}

	/**
	 * Appends an item with a mnemonic to the window menu and registers it under its command.
	 * updateUI on the bar and on the menu reinstalls their look-and-feel delegates after the
	 * change.
	 */
	protected void addWindowItem(String label, char charKey, String actionCommand,
			ActionListener actionListener) {
		JMenuItem item = new JMenuItem(label);
		item.setActionCommand(actionCommand);
		item.setMnemonic(charKey);
		item.addActionListener(actionListener);
		windowMenu.add(item);
		windowItems.put(actionCommand, item);
		menuBar.updateUI();
		windowMenu.updateUI();
	}

	/**
	 * Maps type to a key that serves both as the label's resource key and as the command prefix;
	 * the command is that key followed by id, so type 2 with id 7 gives "v7". The item is stored
	 * under the same string, so removeWindowEntry finds it from the same type and id.
	 * createWindowMenu must already have run.
	 */
	public static void addWindowEntry(String filename, int type, int id,
			ActionListener actionListener) {
		String key = "";
		
		switch (type) {
		case 1:
			key = "24";
			break;
		case 2:
			key = "v";
			break;
		case 3:
			key = "game";
			break;
		case 4:
			key = "Q";
			break;
		}
		JMenuItem item = new JMenuItem(Main.getString(key) + " - " + filename);
		item.setActionCommand(key + id);
		item.addActionListener(actionListener);
		windowMenu.add(item);
		windowItems.put(key + id, item);
		menuBar.updateUI();
		windowMenu.updateUI();
	}

	/**
	 * Rebuilds the same key from type and id that addWindowEntry used, then takes the stored item
	 * out of the menu.
	 */
	public static void removeWindowEntry(int type, int id) {
		String key = "";
		
		switch (type) {
		case 1:
			key = "24";
			break;
		case 2:
			key = "v";
			break;
		case 3:
			key = "game";
			break;
		case 4:
			key = "Q";
			break;
		}
		
		windowMenu.remove((Component)windowItems.get(key + id));
		menuBar.updateUI();
		windowMenu.updateUI();
	}

	/**
	 * Builds the compiler menu and stores its items in static fields so the enable methods can
	 * reach them. Its actions have empty handlers, and all work is left to the listener, keyed by
	 * each item's command.
	 */
	private JMenu createCompilerMenu(ActionListener actionListener) {
		// //// Compiler
		JMenu compilerMenu = new JMenu();
		// Mnemonics are read as Integer objects, and accelerators elsewhere as KeyStroke objects,
		// so the resource bundle must hold values of those types under these keys or the cast
		// fails.
		compilerMenu.setMnemonic(((Integer) Main.getResourceBundle().getObject(
				"mn_compiler")).intValue());
		compilerMenu.setText(Main.getString("1C"));

		JMenuItem compilerWeb = new JMenuItem(Main.getString("1H"),
				new ImageIcon(Main.urlLoader
						.findResource("files/img/web16x16.png")));
		compilerWeb.setActionCommand("1H");
		compilerWeb.addActionListener(actionListener);
		compilerMenu.add(compilerWeb);

		webItem = compilerWeb;
		
		newWizardAction = new AbstractAction(Main.getString("1"), new ImageIcon(Main.urlLoader
				.findResource("files/img/cw16x16.png"))) {
			public void actionPerformed(ActionEvent e) {
			}
		};

		JMenuItem jmi = compilerMenu.add(newWizardAction);
		jmi.addActionListener(actionListener);
		jmi.setActionCommand("1");
		jmi.setMnemonic(((Integer) Main.getResourceBundle().getObject(
				"mn_c_new_swedish_wizard")).intValue());
		jmi.setText(Main.getString("1"));
		
		// The text is set after construction from the same key that is used as the command.
		JMenuItem jmi2 = new JMenuItem("", new ImageIcon(Main.urlLoader
				.findResource("files/img/cw_sym_double16x16.png")));
		jmi2.addActionListener(actionListener);
		jmi2.setActionCommand("0");
		jmi2.setMnemonic(((Integer) Main.getResourceBundle().getObject(
				"mn_c_new_freeform_wizard")).intValue());
		jmi2.setText(Main.getString("0"));

		compilerMenu.add(jmi2);

		JMenuItem ansPrint = new JMenuItem(Main.getString("70"), emptyIcon);
		ansPrint.setActionCommand("70");
		ansPrint.addActionListener(actionListener);
		compilerMenu.add(ansPrint);
		
		swedishStyleItem = ansPrint;
		
		JMenuItem ansHide = new JMenuItem(Main.getString("73"), emptyIcon);
		ansHide.setActionCommand("73");
		ansHide.addActionListener(actionListener);
		compilerMenu.add(ansHide);

		enumerateCluesItem = ansHide;
		
		compilerMenu.addSeparator();
	      
		JMenuItem i1 = new JMenuItem(Main.getString("7E"), emptyIcon);
		i1.setActionCommand("7E");
		i1.addActionListener(actionListener);
		compilerMenu.add(i1);

		flipPuzzleItem = i1;
		
		JMenuItem i2 = new JMenuItem(Main.getString("7F"), emptyIcon);
		i2.setActionCommand("7F");
		i2.addActionListener(actionListener);
		compilerMenu.add(i2);

		removeCluesItem = i2;
		
		JMenuItem i3 = new JMenuItem(Main.getString("7G"), emptyIcon);
		i3.setActionCommand("7G");
		i3.addActionListener(actionListener);
		compilerMenu.add(i3);

		removeLettersItem = i3;
		
		JMenuItem i4 = new JMenuItem(Main.getString("7H"), emptyIcon);
		i4.setActionCommand("7H");
		i4.addActionListener(actionListener);
		compilerMenu.add(i4);

		removeBlocksItem = i4;
		
		JMenuItem i5 = new JMenuItem(Main.getString("7I"), emptyIcon);
		i5.setActionCommand("7I");
		i5.addActionListener(actionListener);
		compilerMenu.add(i5);

		removeBarsItem = i5;
		
		JMenuItem i6 = new JMenuItem(Main.getString("7J"), emptyIcon);
		i6.setActionCommand("7J");
		i6.addActionListener(actionListener);
		compilerMenu.add(i6);

		removeBlanksItem = i6;
		
		compilerMenu.addSeparator();

		JMenuItem compSetup = new JMenuItem(Main.getString("1W"), emptyIcon);
		compSetup.setActionCommand("1W");
		compSetup.addActionListener(actionListener);
		compSetup.setMnemonic(((Integer) Main.getResourceBundle().getObject(
				"mn_c_setup")).intValue());
		compilerMenu.add(compSetup);
		compilerMenu.addSeparator();

		JMenuItem compInfo = new JMenuItem("", new ImageIcon(Main.urlLoader
				.findResource("files/img/about16x16.gif")));
		compInfo.addActionListener(actionListener);
		compInfo.setActionCommand("1V");
		compInfo.setMnemonic(((Integer) Main.getResourceBundle().getObject(
				"mn_c_info")).intValue());
		compInfo.setText(Main.getString("1V"));

		compilerMenu.add(compInfo);
		
		aboutItem = compInfo;

		return compilerMenu;
	}
	
	/**
	 * Builds the database menu. Its import and export actions are reused by createMainToolBar, so
	 * setDatabaseActionsEnabled affects both places.
	 */
	private JMenu createDatabaseMenu(ActionListener actionListener) {
		// // database
		JMenu databaseMenu = new JMenu();
		databaseMenu.setMnemonic(((Integer) Main.getResourceBundle().getObject(
				"mn_database")).intValue());
		databaseMenu.setText(Main.getString("24"));

		JMenuItem showDatabase = new JMenuItem("",
				emptyIcon);
		showDatabase.addActionListener(actionListener);
		showDatabase.setActionCommand("7h");
		showDatabase.setText(Main.getString("7h"));
		databaseMenu.add(showDatabase);

		databaseItem = showDatabase;
		
		
		importAction = new AbstractAction("", new ImageIcon(Main
				.urlLoader.findResource("files/img/Import16.gif"))) {
			public void actionPerformed(ActionEvent e) {
			}
		};

		JMenuItem jmi = databaseMenu.add(importAction);
		jmi.addActionListener(actionListener);
		jmi.setActionCommand("2c");
		jmi.setMnemonic(((Integer) Main.getResourceBundle().getObject(
				"mn_db_insert")).intValue());
		jmi.setText(Main.getString("2c"));

		exportAction = new AbstractAction("", new ImageIcon(Main
				.urlLoader.findResource("files/img/Export16.gif"))) {
			public void actionPerformed(ActionEvent e) {
			}
		};

		jmi = databaseMenu.add(exportAction);
		jmi.addActionListener(actionListener);
		jmi.setActionCommand("2e");
		jmi.setMnemonic(((Integer) Main.getResourceBundle().getObject(
				"mn_db_remove")).intValue());
		jmi.setText(Main.getString("2e"));

		databaseMenu.addSeparator();
		
		JMenuItem databaseInfo = new JMenuItem(Main.getString("2g"),
				new ImageIcon(Main.urlLoader
						.findResource("files/img/about16x16.gif")));
		databaseInfo.addActionListener(actionListener);
		databaseInfo.setActionCommand("2g");
		databaseInfo.setMnemonic(((Integer) Main.getResourceBundle().getObject(
				"mn_db_info")).intValue());
		databaseInfo.setText(Main.getString("2g"));

		databaseMenu.add(databaseInfo);
		
		databaseInfoItem = databaseInfo;
		
		return databaseMenu;
	}

	/**
	 * Builds the search menu with the lookup action, then adds one dictionary checkbox for each
	 * slot of dictionaryItems, which is sized to a single slot.
	 */
	private JMenu createSearchMenu(ActionListener actionListener) {
		// // search
		JMenu searchMenu = new JMenu();
		searchMenu.setMnemonic(((Integer) Main.getResourceBundle().getObject(
				"23")).intValue());
		searchMenu.setText(Main.getString("1Z"));

		lookupAction = new AbstractAction("", new ImageIcon(Main
				.urlLoader.findResource("files/img/Search16.gif"))) {
			public void actionPerformed(ActionEvent e) {
			}
		};

		JMenuItem jmi = searchMenu.add(lookupAction);
		jmi.addActionListener(actionListener);
		jmi.setAccelerator((KeyStroke) Main.getResourceBundle().getObject(
				"ac_lookup"));
		jmi.setActionCommand("20");
		jmi.setMnemonic(((Integer) Main.getResourceBundle().getObject(
				"mn_lookup")).intValue());
		jmi.setText(Main.getString("20"));

		searchMenu.addSeparator();

		// Rebuilt each time the menu is built, replacing the null left by the constructor.
		checkBoxesByKey = new Hashtable();
		
		dictionaryItems = new JCheckBoxMenuItem[1];

		for (int i = 0; i < dictionaryItems.length; i++)
		{
			dictionaryItems[i] = new JCheckBoxMenuItem();
			dictionaryItems[i].addActionListener(actionListener);
			// The slot index is appended to each key, so slot 0 gets command "220", text key "220"
			// and mnemonic key "mn_d0".
			dictionaryItems[i].setActionCommand("22" + i);
			dictionaryItems[i].setMnemonic(((Integer) Main.getResourceBundle()
					.getObject("mn_d" + i)).intValue());
			dictionaryItems[i].setText(Main.getString("22" + i));
			
			// Keyed by Utils.languageCode(i) so that setDictionarySelected can select a checkbox
			// by that code.
			checkBoxesByKey.put(
					Utils.languageCode(i),
					dictionaryItems[i]);
			
			searchMenu.add(dictionaryItems[i]);
		}
		
		return searchMenu;
	}

	/**
	 * Builds the File menu and also stores it in the instance field that addRecentFile edits. It
	 * restores up to five recent files from properties while doing so.
	 */
	private JMenu createFileMenu(ActionListener actionListener) {
		JMenu fileMenu = new JMenu(Main.getString("17"));
		this.fileMenu = fileMenu;
		fileMenu.setMnemonic(((Integer) Main.getResourceBundle().getObject(
				"mn_file")).intValue());
		// Uses the static menuBar, so createMenuBar must have assigned it first.
		menuBar.add(fileMenu);

		JMenu fileNew = new JMenu(Main.getString("72"));
		fileNew.setIcon(emptyIcon);
		
		fileMenu.add(fileNew);

		JMenuItem newPuzzle = new JMenuItem(Main.getString("1K"),
				new ImageIcon(Main.urlLoader
						.findResource("files/img/new-puzzle16x16.gif")));
		newPuzzle.addActionListener(actionListener);
		newPuzzle.setActionCommand("1K");

		fileNew.add(newPuzzle);
		
		JMenuItem newDatabase = new JMenuItem(Main.getString("2a"),
				new ImageIcon(Main.urlLoader
						.findResource("files/img/new-database16x16.gif")));
		newDatabase.addActionListener(actionListener);
		newDatabase.setActionCommand("2a");
		newDatabase.setMnemonic(((Integer) Main.getResourceBundle().getObject(
				"mn_db_new")).intValue());
		
		fileNew.add(newDatabase);

		openAction = new AbstractAction(Main.getString("18"), new ImageIcon(Main
				.urlLoader.findResource("files/img/Open16.gif"))) {
			public void actionPerformed(ActionEvent e) {
			}
		};
		
		JMenuItem jmi = fileMenu.add(openAction);
		jmi.addActionListener(actionListener);
		jmi.setAccelerator((KeyStroke) Main.getResourceBundle().getObject(
				"ac_open"));
		jmi.setActionCommand("18");
		jmi.setMnemonic(((Integer) Main.getResourceBundle().getObject(
				"mn_open")).intValue());

		saveAction = new AbstractAction(Main.getString("19"), new ImageIcon(Main
				.urlLoader.findResource("files/img/Save16.gif"))) {
			public void actionPerformed(ActionEvent e) {
			}
		};
		
		jmi = fileMenu.add(saveAction);
		jmi.addActionListener(actionListener);
		jmi.setAccelerator((KeyStroke) Main.getResourceBundle().getObject(
				"ac_save"));
		jmi.setActionCommand("19");
		jmi.setMnemonic(((Integer) Main.getResourceBundle().getObject(
				"mn_save")).intValue());

		fileMenu.add(jmi);
		
		JMenuItem saveas = new JMenuItem(Main.getString("1a"), emptyIcon);
		saveas.addActionListener(actionListener);
		saveas.setAccelerator((KeyStroke) Main.getResourceBundle().getObject(
				"ac_saveas"));
		saveas.setActionCommand("1a");
		saveas.setMnemonic(((Integer) Main.getResourceBundle().getObject(
				"mn_saveas")).intValue());

		fileMenu.add(saveas);
		
		saveAsItem = saveas;
		
		// newAction is not placed in this menu; createMainToolBar is the only place that adds it.
		newAction = new AbstractAction("", new ImageIcon(Main.urlLoader
				.findResource("files/img/New16.gif")))
		{
			public void actionPerformed( ActionEvent e ) {}
		};

		JMenuItem localImport = new JMenuItem("", emptyIcon);
		localImport.addActionListener(actionListener);
		localImport.setAccelerator((KeyStroke) Main.getResourceBundle()
				.getObject("ac_import"));
		localImport.setActionCommand("1c");
		localImport.setMnemonic(((Integer) Main.getResourceBundle().getObject(
				"mn_import")).intValue());
		localImport.setText(Main.getString("1c"));
		
		fileMenu.add(localImport);

		JMenuItem localExport = new JMenuItem("", emptyIcon);
		localExport.addActionListener(actionListener);
		localExport.setAccelerator((KeyStroke) Main.getResourceBundle()
				.getObject("ac_export"));
		localExport.setActionCommand("1d");
		localExport.setMnemonic(((Integer) Main.getResourceBundle().getObject(
				"mn_export")).intValue());
		localExport.setText(Main.getString("1d"));

		fileMenu.add(localExport);
		
		exportItem = localExport;

		JMenuItem jmi2 = new JMenuItem("", emptyIcon);
		jmi2.addActionListener(actionListener);
		jmi2.setAccelerator((KeyStroke) Main.getResourceBundle().getObject(
				"ac_close"));
		jmi2.setActionCommand("1k");
		jmi2.setMnemonic(((Integer) Main.getResourceBundle().getObject(
				"mn_close")).intValue());
		jmi2.setText(Main.getString("1k"));

		fileMenu.add(jmi2);

		closeItem = jmi2;
		
		fileMenu.addSeparator();

		JMenuItem pageSetup = new JMenuItem(Main.getString("1i"), emptyIcon);
		pageSetup.addActionListener(actionListener);
		pageSetup.setActionCommand("1i");
		pageSetup.setMnemonic(((Integer) Main.getResourceBundle().getObject(
				"mn_psetup")).intValue());
		pageSetup.setText(Main.getString("1i"));

		fileMenu.add(pageSetup);

		printAction = new AbstractAction(Main.getString("1e"), new ImageIcon(Main
				.urlLoader.findResource("files/img/Print16.gif"))) {
			public void actionPerformed(ActionEvent e) {
			}
		};

		jmi = fileMenu.add(printAction);
		jmi.addActionListener(actionListener);
		jmi.setAccelerator((KeyStroke) Main.getResourceBundle().getObject(
				"ac_print"));
		jmi.setActionCommand("1e");
		jmi.setMnemonic(((Integer) Main.getResourceBundle().getObject(
				"mn_print")).intValue());

		JMenuItem printPreview = new JMenuItem(Main.getString("1f"), emptyIcon);
		printPreview.addActionListener(actionListener);
		printPreview.setActionCommand("1f");
		printPreview.setMnemonic(((Integer) Main.getResourceBundle().getObject(
				"mn_ppreview")).intValue());

		fileMenu.add(printPreview);
		
		printPreviewItem = printPreview;

		preferencesAction = new AbstractAction(
				Main.getString("1g"),
				new ImageIcon(
						Main.urlLoader
								.findResource("files/img/Preferences16.gif"))) {
			public void actionPerformed(ActionEvent e) {
			}
		};

		jmi = fileMenu.add(preferencesAction);
		jmi.addActionListener(actionListener);
		jmi.setActionCommand("1g");
		jmi.setMnemonic(((Integer) Main.getResourceBundle().getObject(
				"mn_option")).intValue());

		fileMenu.addSeparator();

		// read recent files from properties
		ArrayList openFiles = new ArrayList(MAX_RECENT_FILES);
		// Captured after the separator. The second separator and the exit item added below go
		// after this position. Later addRecentFile calls take every recent item out before
		// reinserting, so the count in front of this index stays the same and the position stays
		// valid.
		recentInsertIndex = fileMenu.getItemCount();
		
		// Reading the slots from 5 down to 1 and pushing each to the front leaves slot 1 at index
		// 0. Slots 1=A, 2=B, 3=C give openFiles [C, B, A], and the list ends as [A, B, C]. Empty
		// slots are skipped.
		for (int i = MAX_RECENT_FILES; i >= 1; i--) {
			String file = Main.getProperty("user.lastopen.file." + i);
			
			if (file != null) openFiles.add(file);
		}

			
		for (int i = 0; i < openFiles.size(); i++) {
			addRecentFile((String)openFiles.get(i));
		}
			
		fileMenu.addSeparator();

		JMenuItem exit = new JMenuItem("", emptyIcon);
		exit.addActionListener(actionListener);
		exit.setAccelerator((KeyStroke) Main.getResourceBundle().getObject(
				"ac_exit"));
		exit.setActionCommand("1h");
		exit.setMnemonic(((Integer) Main.getResourceBundle().getObject(
				"mn_exit")).intValue());
		exit.setText(Main.getString("1h"));

		fileMenu.add(exit);

		return fileMenu;
	}

	/**
	 * Builds the help menu. The register item and its separator appear only when Main.licensed is
	 * false.
	 */
	private JMenu createHelpMenu(ActionListener actionListener) {
		// //// Help
		JMenu helpMenu = new JMenu();
		helpMenu.setMnemonic(((Integer) Main.getResourceBundle().getObject(
				"mn_help")).intValue());
		helpMenu.setText(Main.getString("2l"));

		if (!Main.licensed)
		{
			JMenuItem regItem = new JMenuItem(Main.getString("2q"), emptyIcon);
			regItem.setActionCommand("2q");
			regItem.setToolTipText(Main.getString("2r"));
			regItem.setMnemonic(((Integer) Main.getResourceBundle().getObject(
				"mn_h_register")).intValue());
			regItem.addActionListener(actionListener);
			helpMenu.add(regItem);

			helpMenu.addSeparator();
		}
		
		JMenuItem showBetaFeatures = new JMenuItem(Main.getString("7P"),
				emptyIcon);
		showBetaFeatures.setActionCommand("7P");
		showBetaFeatures.addActionListener(actionListener);
		helpMenu.add(showBetaFeatures);
		
		helpMenu.addSeparator();

		helpAction = new AbstractAction("", new ImageIcon(Main.urlLoader
				.findResource("files/img/Help16.gif"))) {
			public void actionPerformed(ActionEvent e) {
			}
		};

		JMenuItem jmi = helpMenu.add(helpAction);
		jmi.addActionListener(actionListener);
		jmi.setAccelerator((KeyStroke) Main.getResourceBundle().getObject(
				"ac_h_content"));
		jmi.setActionCommand("2m");
		jmi.setMnemonic(((Integer) Main.getResourceBundle().getObject(
				"mn_h_content")).intValue());
		jmi.setText(Main.getString("2m"));

		// Each key here serves both as the label's resource key and as the item's command.
		String[] helpOptions = new String[] { "45", "47", "48", "4b", "4e" };

		for (int i = 0; i < helpOptions.length; i++) {
			JMenuItem helpItem = new JMenuItem(Main.getString(helpOptions[i]),
					emptyIcon);
			helpItem.setActionCommand(helpOptions[i]);
			helpItem.addActionListener(actionListener);
			helpMenu.add(helpItem);
		}

		helpMenu.addSeparator();

		JMenuItem about = new JMenuItem("", new ImageIcon(Main.urlLoader
				.findResource("files/img/about16x16.gif")));
		about.addActionListener(actionListener);
		about.setActionCommand("2s");
		about.setMnemonic(((Integer) Main.getResourceBundle().getObject(
				"mn_h_about")).intValue());
		about.setText(Main.getString("2s"));

		helpMenu.add(about);

		return helpMenu;
	}

	/**
	 * Builds a menu with fixed English labels. Most of its commands are literal strings rather
	 * than resource keys; the exceptions are the new-puzzle and proposal entries.
	 */
	private JMenu createTestMenu(ActionListener actionListener) {

		// test menu

		JMenu tests = new JMenu("Test");

		JMenuItem openHexWindow = new JMenuItem("Open Hexagon Window",
				emptyIcon);
		openHexWindow.setActionCommand("open_hexagon_window");
		openHexWindow.addActionListener(actionListener);
		tests.add(openHexWindow);

		JMenuItem dialog = new JMenuItem("Show Test Dialog", emptyIcon);
		dialog.setActionCommand("testDialog");
		dialog.addActionListener(actionListener);
		tests.add(dialog);

		JMenuItem changeToClueField = new JMenuItem("Change to Clue Field",
				emptyIcon);
		changeToClueField.setActionCommand("set_clue_field");
		changeToClueField.addActionListener(actionListener);
		tests.add(changeToClueField);

		JMenuItem changeToReservedField = new JMenuItem(
				"Change to Reserved Field", emptyIcon);
		changeToReservedField.setActionCommand("set_reserved_field");
		changeToReservedField.addActionListener(actionListener);
		tests.add(changeToReservedField);

		JMenuItem cwn = new JMenuItem(Main.getString("1J"), emptyIcon);
		cwn.addActionListener(actionListener);
		cwn.setActionCommand("1J");
		cwn.setMnemonic(((Integer) Main.getResourceBundle().getObject("mn_c_new")).intValue());

		tests.add(cwn);

		proposalAction = new AbstractAction("", new ImageIcon(Main
				.urlLoader.findResource("files/img/check.gif"))) {
			public void actionPerformed(ActionEvent e) {
			}
		};

		JMenuItem jmi = tests.add(proposalAction);

		jmi.addActionListener(actionListener);
		jmi.setAccelerator((KeyStroke) Main.getResourceBundle().getObject(
				"ac_proposal"));
		jmi.setActionCommand("1s");
		jmi.setMnemonic(((Integer) Main.getResourceBundle().getObject(
				"mn_proposal")).intValue());
		jmi.setText(Main.getString("1s"));
				
		JMenuItem itest = new JMenuItem("Test", emptyIcon);
		itest.setActionCommand("test");
		itest.addActionListener(actionListener);
		tests.add(itest);
		
		JMenuItem createClueDlg = new JMenuItem("Show Clue Numer Dialog",
				emptyIcon);
		createClueDlg.setActionCommand("clueNumberDialog");
		createClueDlg.addActionListener(actionListener);
		tests.add(createClueDlg);

		return tests;
	}
	
	/**
	 * Builds the View menu. The zoom and word-list actions created here are also placed on the
	 * main toolbar by createMainToolBar.
	 */
	private JMenu createViewMenu(ActionListener actionListener) {
		// view menu
		JMenu viewMenu = new JMenu();
		viewMenu.setMnemonic(((Integer) Main.getResourceBundle().getObject(
				"1B")).intValue());
		viewMenu.setText(Main.getString("1w"));

		zoomInAction = new AbstractAction(Main.getString("1x"), new ImageIcon(Main
				.urlLoader.findResource("files/img/ZoomIn16.gif"))) {
			public void actionPerformed(ActionEvent e) {
			}
		};

		JMenuItem jmi = viewMenu.add(zoomInAction);
		jmi.addActionListener(actionListener);
		jmi.setAccelerator((KeyStroke) Main.getResourceBundle().getObject(
				"ac_zoomin"));
		jmi.setActionCommand("1x");
		jmi.setMnemonic(((Integer) Main.getResourceBundle().getObject(
				"mn_zoomin")).intValue());

		zoomOutAction = new AbstractAction(Main.getString("1y"), new ImageIcon(
				Main.urlLoader.findResource("files/img/ZoomOut16.gif"))) {
			public void actionPerformed(ActionEvent e) {
			}
		};

		jmi = viewMenu.add(zoomOutAction);
		jmi.addActionListener(actionListener);
		jmi.setAccelerator((KeyStroke) Main.getResourceBundle().getObject(
				"ac_zoomout"));
		jmi.setActionCommand("1y");
		jmi.setMnemonic(((Integer) Main.getResourceBundle().getObject(
				"mn_zoomout")).intValue());

		// Selected at the start, so isFitToWindow returns true until the user clears the checkbox.
		fitToWindowItem = new JCheckBoxMenuItem(Main.getString("1v"));
		fitToWindowItem.setIcon(new ImageIcon(Main.urlLoader
				.findResource("files/img/Preferences16.gif")));
		fitToWindowItem.setSelected(true);
		fitToWindowItem.addActionListener(actionListener);
		fitToWindowItem.setActionCommand("1v");

		viewMenu.add(fitToWindowItem);

		wordListAction = new AbstractAction(Main.getString("1z"), new ImageIcon(
				Main.urlLoader.findResource("files/img/wordlist16x16.png"))) {
			public void actionPerformed(ActionEvent e) {
			}
		};

		jmi = viewMenu.add(wordListAction);
		jmi.addActionListener(actionListener);
		jmi.setActionCommand("1z");
		
		JMenuItem compSetup = new JMenuItem(Main.getString("1X"), new ImageIcon(
				Main.urlLoader.findResource("files/img/cw16x16.png")));
		compSetup.setActionCommand("1X");
		compSetup.addActionListener(actionListener);
		viewMenu.add(compSetup);


		return viewMenu;
	}

	/**
	 * Builds the window menu with the cascade item and a separator, so entries added later by
	 * addWindowEntry appear below it.
	 */
	private JMenu createWindowMenu(ActionListener actionListener) {
		JMenu windowMenu = new JMenu();
		windowMenu.setMnemonic(((Integer) Main.getResourceBundle().getObject(
				"mn_window")).intValue());
		windowMenu.setText(Main.getString("2h"));

		this.windowMenu = windowMenu;

		JMenuItem cascade = new JMenuItem(Main.getString("2k"));
		cascade.addActionListener(actionListener);
		cascade.setActionCommand("2k");
		cascade.setMnemonic(((Integer) Main.getResourceBundle().getObject(
				"mn_w_cascade")).intValue());
		cascade.setText(Main.getString("2k"));

		windowMenu.add(cascade);
		
		cascadeItem = cascade;
		
		// Created here, so calling addWindowItem or addWindowEntry before createMenuBar fails.
		windowItems = new Hashtable();
		
		windowMenu.addSeparator();

		return windowMenu;
	}

	/**
	 * Passes the pressed row's key on unchanged; controller must be non-null by the time any
	 * puzzle toolbar button is clicked.
	 */
	private void handleCommand(ActionEvent evt) {
		String cmd = evt.getActionCommand();

		controller.setLabel( cmd );
	}

	/**
	 * Each tooltip comes from the row's key in column 0, which is also its command. It relies on
	 * column 3 having been filled by createPuzzleToolBar.
	 */
	private void updateToolTips() {
		for (int i = 0; i < toolBarButtons.length; i++)
		{
			((JButton)toolBarButtons[i][3]).setToolTipText(Main.getString((String)toolBarButtons[i][0]));
		}
	}

	/**
	 * Pairs a path with the menu item that shows it; actionPerformed and addRecentFile find
	 * entries by comparing these two fields.
	 */
	private class RecentFile {
		public String path;
		public JMenuItem menuItem;
		
		public RecentFile(String path, JMenuItem menuItem) {
			this.path = path;
			this.menuItem = menuItem;
		}
	}
}
