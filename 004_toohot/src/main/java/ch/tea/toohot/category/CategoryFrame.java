package ch.tea.toohot.category;

import ch.tea.toohot.DocumentRegistry;
import ch.tea.toohot.Main;
import ch.tea.toohot.model.DocumentInfo;
import ch.tea.toohot.filter.NameFilter;
import ch.tea.toohot.filter.TreeNode;
import ch.tea.toohot.gui.ArensusWindow;
import ch.tea.toohot.gui.dialog.ItemDialog;
import ch.tea.toohot.resource.ActionKeys;
import ch.tea.toohot.resource.ResourceKeys;
import ch.tea.toohot.util.TreeReader;
import ch.tea.toohot.util.Utils;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumnModel;

/**
 * An internal frame that shows the entries of a category in a
 * table, with fields to search and a popup menu to move or copy
 * entries to another category.
 */
public class CategoryFrame extends JInternalFrame
implements ActionKeys, ActionListener, ChangeListener,
           ListSelectionListener, ResourceKeys {

	protected JTable table;
	protected DatabaseTableModel model;
	protected JScrollPane scrollPane;
	protected JTextField nameField;
	protected JTextField valueField;
	protected JCheckBox exactMatchBox;
	protected JCheckBox hideDuplicatesBox;
	
	/**
	 * The category number (database category id) of
	 * this category in the database.
	 */
	protected int categoryId;
	
	/**
	 * True if category has unsaved changes.
	 */
	protected boolean modified;
	
	/**
	 * If closeGuard is false, the next call of dispose is 
	 * ignored and the guard is set again. If closeGuard is 
	 * true, the frame is disposed.
	 */
	protected boolean closeGuard;
	
	protected JLabel countLabel;


	/**
	 * Builds only the model and the status bar. The table, the fields and the check boxes stay
	 * null until initContent is called, so search and the field actions need initContent to have
	 * run first.
	 */
	public CategoryFrame(Hashtable hashtable, int id) {
		super("", true, true, true);
		this.categoryId = id;
		// Starts guarded, so a plain dispose closes the frame. After setCloseGuard(false), exactly
		// one later dispose is a no-op.
		closeGuard = true;
		model = new DatabaseTableModel(hashtable, id);
		model.addChangeListener(this);
		
		setPreferredSize(new Dimension(400, 300));

		JPanel p = new JPanel(new BorderLayout());
		// The first "%1" in the "3e" text is replaced by the row count, so 12 rows puts "12" in
		// its place.
		countLabel = new JLabel(Main.getString("3e")
		.replaceFirst("%1", "" + model.getRowCount()));

		countLabel.setBorder(BorderFactory.createEmptyBorder(2, 5, 2, 5));
		countLabel.setVerticalAlignment(SwingConstants.CENTER);

		p.add(countLabel, BorderLayout.CENTER);
		p.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
		getContentPane().add(p, BorderLayout.SOUTH);
	}


	/**
	 * Invoked when an action occurs.
	 */
	public void actionPerformed(ActionEvent e) {
		String cmd = e.getActionCommand();
	
		if(cmd.equals("clearfields")) {
			nameField.setText("");
			valueField.setText("");
			nameField.requestFocus();
		}
		else if(cmd.equals("S")) {
			search();
		}
		else if(cmd.equals("2t")) {
			removeSelectedRows();
		}
		else if(cmd.startsWith("moveto:")) {
			// The text after the prefix is the target category id as built in createPopupMenu, so
			// "moveto:105" gives 105. A suffix that is not a number throws NumberFormatException.
			int catId = Integer.parseInt(cmd.substring("moveto:".length()));
			moveToCategory(catId);
		}
		else if(cmd.startsWith("copyto:")) {
			int catId = Integer.parseInt(cmd.substring("copyto:".length()));
			copyToCategory(catId);
		}
		else if("actionShowCategoryChooser".equals(cmd)) {
			showCategoryChooser();
		}
		
	}

	
	/**
	 * Adds the entry in nameField and valueField to the category.
	 */
	public void addEntry() {
		boolean valid = false;
		NameFilter entry = new NameFilter();
		String key=nameField.getText();
		String value=valueField.getText();

		// The value needs at least two characters, and neither field may contain "|". The key may
		// be empty.
		if((value.length()>1)&&
				(value.indexOf("|")==-1)&&
				(key.indexOf("|")==-1)){
			valid=true;
		}


		if(valid){
			// Check uniqueness ...
			if(!model.isUniqueTerm(key, value)) {
				// reject a duplicate entry
				ArensusWindow.selectionDialog.showInfoDialog(Main.getString("0a"));
				return;
			}
			entry.name = key;
			// The pattern is stored upper-cased, so "abc" is kept as "ABC". The name keeps its
			// case.
			entry.pattern = value.toUpperCase();
			entry.position = categoryId;
			// The fields are cleared only after every check has passed, so rejected input stays
			// editable.
			nameField.setText("");
			valueField.setText("");
			nameField.requestFocus();	
			model.addEntry(entry);
			if(!modified) {
				setModified(true);
			}
		}
		else{
			ArensusWindow.selectionDialog.showInfoDialog(Main.getString("0b"));
		}
	}

	
	/**
	 * Adds the content panel to the frame.
	 */
	public void initContent() {
		getContentPane().add(createContentPanel(), BorderLayout.CENTER);
	}
	

	/**
	 * Dispose category frame. If closeGuard is deactivated,
	 * the request is ignored once and the guard is set again.
	 */
	public void dispose() {
		// This is a one-shot guard. With the guard off, the first call only re-arms it and the
		// next call disposes.
		if(!closeGuard) {
			closeGuard = true;
			return;
		}
		super.dispose();
	}

	
	/**
	 * Returns the category of the table model.
	 */
	public Category getCategory() {
		return model.getGroup();
	}
	/**
	 * Returns the properties of the category as a DocumentInfo.
	 */
	public DocumentInfo getCategoryInfo() {
		Category group = model.getGroup();
		DocumentInfo categoryInfo = new DocumentInfo();
		categoryInfo.setTitle(group.getName());
		categoryInfo.setCategory(group.getPath());
		categoryInfo.setCount(group.getEntryCount());
		categoryInfo.setReference(group.getKey());
		categoryInfo.setDescription(group.getDescription());
		categoryInfo.setCategory(group.getPath());
		categoryInfo.setVersion(group.getNotes());
	
		return categoryInfo;
	}
	public String[] getExportFormats(){
		String[] s={"txt", "csv"};
		return s;
	}


	/**
	 * @return the name of the category, without * for modified
	 */
	public String getCategoryName() {
		return model.getGroupName();
	}
	public int getCategoryId() {
		return categoryId;
	}
	public boolean isModified() {
		return modified;
	}

	
	/**
	 * Removes the selected rows and sets the modified flag
	 * if the model returned an entry for any of them.
	 */
	public void removeSelectedRows() {
		int[] index = table.getSelectedRows();
		boolean changed = false;
		
		if(index.length > 0) {
			// Rows go from the highest index down, so a removal never shifts an index still to be
			// handled. A selection of [2, 5] removes row 5, then row 2.
			for(int i=index.length-1; i>=0; i--) {
				if(model.removeRow(index[i]) != null && !changed) {
					// only once if there is more than one
					changed = true;
				}
			}
		}
		// The flag is left untouched when no removal returned an entry, for example when nothing
		// is selected.
		if(!modified && changed) {
			setModified(true);
		}
	}


	/** Display all entries that match the search key 
	 * and values in nameField and valueField. */
	public void search() {
		model.search(nameField.getText(),
					 valueField.getText(),
					 categoryId,
					 exactMatchBox.isSelected(),
					 hideDuplicatesBox.isSelected());

		setStatus(Main.getString("3e")
				 .replaceFirst("%1", "" + model.getRowCount()));
	}

	/**
	 * Access to the closeGuard property.
	 */
	public void setCloseGuard(boolean b) {
		closeGuard = b;
	}

	/**
	 * @param modified true if the category has unsaved changes
	 */
	public void setModified(boolean modified) {
		// The title becomes "*" plus the name while modified. Passing false restores the plain
		// name.
		String s = model.getGroupName();
		if(modified) {
			// modified
			s = "*" + s;
		}
		this.modified = modified;
		if (model.getGroup() != null) model.getGroup().setChanged(modified);
		setTitle(s);
	}

	public void setCategoryId(int id) {
		categoryId = id;
	}

	public int[] getSelectedRows() {
		return table.getSelectedRows();
	}

	/**
	 * Apply the given category info to the category data.
	 */
	public void applyCategoryInfo(DocumentInfo data) {
		Category group = model.getGroup();
		group.setKey(data.getReference());
		group.setNotes(data.getVersion());
		group.setPath(data.getCategory());
		// The given entries are appended to the existing ones, with no duplicate check.
		group.addEntries(data.getEntries());
		group.setDescription(data.getDescription());

		setModified(true);
	}


	public void setStatus(String status) {
		countLabel.setText(status);
	}

	
	/**
	 * Show the category chooser dialog and log the selected
	 * entries if the dialog was confirmed.
	 */
	public void showCategoryChooser() {
		ArensusWindow w = ArensusWindow.getInstance();
		ItemDialog dlg = new ItemDialog(w);
		dlg.setSize(300, 550);
		// The 300 x 550 dialog is centred over the main window.
		dlg.setBounds(Utils.centerWithin(dlg.getBounds(), w.getBounds()));

		try {
			TreeNode tree = TreeReader.readTreeResource(Main.getString("6z"));
			TreeReader.uncheckAll(tree);
			dlg.setItem(tree);
		} catch(IOException exc) {
			w.showMessageDialog(
				"Kategorien Laden ist Fehlgeschlagen", exc.getLocalizedMessage());
		}

		// The choice is read right after show returns. Entries are logged only for "actionOk".
		dlg.show();

		if("actionOk".equals(dlg.getChoice())) {
			String[] levels = TreeReader.checkedLevels(dlg.getItem());
			logSelectedEntries(levels);
		}
		Main.logInf("CategoryChooserDialog: " + dlg.getChoice());
	}



	// Handle events from the table model (model has changed)
	public void stateChanged(ChangeEvent e) {
		// modified has not been set ...
		if(!modified && model.isModified()) {
			setModified(true);
		}
	}


	/**
	 * JInternalFrame calls updateUI during its own construction, before model is assigned, and the
	 * Dictionary frame has no group, hence the null checks.
	 */
	public void updateUI() {
		if(model != null && model.getGroup() != null) {
			setModified(model.getGroup().isChanged());
		}
		super.updateUI();
	}


	// Listen to selection changes, load the fields with the
	// value selected ...
	public void valueChanged(ListSelectionEvent e) {
		// Intermediate events while the selection is still being dragged are skipped.
		if(e.getValueIsAdjusting()) {
			// wait until selection has cleared
			return;
		}
		
		ListSelectionModel lsm = (ListSelectionModel)e.getSource();
		if(!lsm.isSelectionEmpty()) {
			// load key value of the first selected row into the 
			// fields, so it can be changed
			int index = lsm.getMinSelectionIndex();
			// The row index is passed to the model unchanged. Column 0 fills the name field and
			// column 1 the value field.
			nameField.setText(
				model.getValueAt(index, 0).toString());
			valueField.setText(
				model.getValueAt(index, 1).toString());
		}
	}


	/** 
	 * Passes the given category id to the table model and updates
	 * the row count.
	 */
	public void loadCategory(int id) {
		model.loadGroup(id);
		setStatus(Main.getString("3e")
				 .replaceFirst("%1", "" + model.getRowCount()));
	}



	/** 
	 * Creates the panel with the table of names and values,
	 * the search fields and the search options.
	 */
	protected JComponent createContentPanel() {
		GridBagLayout layout = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(2,2,2,2);
		
		// Create the area with the table and the search fields
		JPanel bottomPanel = new JPanel(new BorderLayout());
		JPanel panel = new JPanel(layout);
		
		table = new JTable(model);
		table.setSelectionMode
			(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		table.getSelectionModel().addListSelectionListener(this);
		scrollPane = new JScrollPane(table);
		table.setPreferredScrollableViewportSize(new Dimension(600, 400));
		table.getTableHeader().addMouseListener(
			// sort table if the user clicks on the table header ...
			new MouseAdapter() {
				TableColumnModel colModel = table.getColumnModel();

				public void mouseClicked(MouseEvent e) {
					//index of the table column
					int vColumn = colModel.getColumnIndexAtX(e.getX());
					//index of the table model column
					int mColumn = table.convertColumnIndexToModel(vColumn);

					// Only single clicks on a real column sort. A click past the last column gives
					// -1. Holding Shift is passed on to sortRows.
					if(e.getClickCount() == 1 && mColumn != -1) {
						// is shift key pressed ?
						boolean shift = (e.getModifiers() & 
								InputEvent.SHIFT_MASK) != 0;
						model.sortRows(mColumn, shift);
					}
				}
			}
		);
		
		bottomPanel.add(scrollPane, BorderLayout.CENTER);
		
		JButton button = new JButton
			(new ImageIcon(Main.urlLoader.findResource("files/cur/Erase.gif")));
		button.setActionCommand("clearfields");
		button.setMnemonic(KeyEvent.VK_C);
		button.addActionListener(this);
		// Grid: the clear button spans rows 0 and 1 in column 0, the labels sit in column 1 and
		// the fields in column 2. The fields take the spare width, the search button is in column
		// 3, and the check boxes fill rows 2 and 3.
		c.fill = GridBagConstraints.BOTH;
		c.gridx = 0;
		c.gridy = 0;
		c.gridheight = 2;
		panel.add(button, c);

		JLabel nameLabel = new JLabel(Main.getString("0u"));
		c.gridheight = 1;
		c.gridx = 1;
		panel.add(nameLabel, c);
		
		JLabel valueLabel = new JLabel(Main.getString("0v"));
		c.gridy = 1;
		panel.add(valueLabel, c);
		
		nameField = new JTextField();
		nameField.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				nameField.selectAll();
				// Enter in the name field searches, then moves focus to the value field.
				search();
				valueField.requestFocus();
			}
		});
		nameField.setPreferredSize(new Dimension(200, 20));
		nameField.setMinimumSize(new Dimension(100, 20));
		nameField.setNextFocusableComponent(valueField);

		c.gridx = 2;
		c.gridy = 0;
		c.weightx = 0.5;
		panel.add(nameField, c);
		
		valueField = new JTextField();
		valueField.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				valueField.selectAll();
				search();
			}
		});
		valueField.setPreferredSize(new Dimension(200, 20));
		valueField.setMinimumSize(new Dimension(100, 20));
		c.gridy = 1;
		panel.add(valueField, c);
		
		button = new JButton
			(new ImageIcon(Main.urlLoader.findResource("files/img/Search16.gif")));
		button.setActionCommand("S");
		button.setMnemonic(KeyEvent.VK_S);
		button.addActionListener(this);
		c.gridx = 3;
		c.gridy = 0;
		c.weightx = 0;
		c.gridheight = 2;
		panel.add(button, c);

		exactMatchBox = new JCheckBox(Main.getString("0D"));
		c.insets = new Insets(0, 11, 0, 11);
		c.gridx = 0;
		c.gridy = 2;
		c.weightx = 1;
		c.weighty = 0;
		c.gridwidth = 4;
		c.gridheight = 1;
		panel.add(exactMatchBox, c);

		hideDuplicatesBox = new JCheckBox(Main.getString("0E"));
		// Duplicate words are hidden by default.
		hideDuplicatesBox.setSelected(true);
		c.gridy = 3;
		panel.add(hideDuplicatesBox, c);
	
		bottomPanel.add(panel, BorderLayout.SOUTH);
		// Popup Menu:
		// Show popup menu on right mouse click ...
		PopupListener popListener = new PopupListener(this);
		table.addMouseListener(popListener);

		return bottomPanel;
	}


	protected JPopupMenu createPopupMenu() {
		JMenuItem item;
		JMenu moveToMenu = null;
		JMenu copyToMenu = null;
		JPopupMenu popupMenu = new JPopupMenu();

		// Only a frame whose own id is at least 100 gets the "2t" item and the move menu. Frames
		// with lower ids offer copying only.
		if(TableConstants.MIN_STORED_ID <= categoryId) {
			item = new JMenuItem(Main.getString("2t"));
			item.setActionCommand("2t");
			item.addActionListener(this);
			popupMenu.add(item);
		}

		// only categories with an id of at least 100, other than
		// this one, are offered as targets
		Iterator it = DocumentRegistry.getDocuments().values().iterator();
		while(it.hasNext()) {
			Category group = (Category)it.next();
			int id = group.getCategoryId();
			if(id >= TableConstants.MIN_STORED_ID && id != categoryId) {
				String label = group.getName();

				if(TableConstants.MIN_STORED_ID <= categoryId) {
					// add to move to menu
					if(moveToMenu == null) {
						moveToMenu = new JMenu(Main.getString("2u"));
						popupMenu.add(moveToMenu);
					}

					item = new JMenuItem(label);
					item.setActionCommand("moveto:" + id);
					item.addActionListener(this);
					moveToMenu.add(item);
				}

				// add to copy to menu
				if(copyToMenu == null) {
					copyToMenu = new JMenu(Main.getString("2v"));
					popupMenu.add(copyToMenu);
				}

				item = new JMenuItem(label);
				item.setActionCommand("copyto:" + id);
				item.addActionListener(this);
				copyToMenu.add(item);
			}
		}

		// invoke category chooser dialog
		item = new JMenuItem(Main.getString("9f"));
		item.setActionCommand("actionShowCategoryChooser");
		item.addActionListener(this);
		popupMenu.add(item);
		
		return popupMenu;
	}

	/**
	 * Copy the selected entries to the category specified by the
	 * given categoryId. Copying includes cloning of entries.
	 */
	private void copyToCategory(int id) {
		int[] index = table.getSelectedRows();
		if(index.length > 0) {
			Category group = 
				DocumentRegistry.getDocument(id);

			// Rows go in reverse order. The source rows stay in this category, and the target
			// receives clones rather than shared objects.
			for(int i=index.length-1; i>=0; i--) {
				// Copy entries
				group.addEntry((NameFilter)((NameFilter)model.getRow(index[i])).clone());
			}
		}
	}

	private void logSelectedEntries(String[] entryNames) {

		int[] index = table.getSelectedRows();
		if(index.length > 0) {
			for(int i=index.length-1; i>=0; i--) {
				// Besides logging, every selected row is removed from the model.
				NameFilter selected =
					(NameFilter)model.removeRow(index[i]);
				Main.logInf(selected.getPattern() + "; " + selected.getName());
			}
		}
	}

	/**
	 * Move the selected entries to the category specified by the
	 * given category id. The target category receives clones
	 * of the entries.
	 */
	private void moveToCategory(int id) {
		int[] index = table.getSelectedRows();
		if(index.length > 0) {
			Category group = 
				DocumentRegistry.getDocument(id);
			// Rows are removed from the highest index down so the remaining indexes stay valid.
			// The target receives clones of the removed entries.
			for(int i=index.length-1; i>=0; i--) {
				// Remove and move entries
				group.addEntry((NameFilter)((NameFilter)model.removeRow(index[i])).clone());
			}
		}
	}

	/**
	 * Shows the popup menu when the popup trigger occurs on the table.
	 */
	static class PopupListener extends MouseAdapter {
		private final CategoryFrame f;
		
		PopupListener(CategoryFrame f) {
			this.f = f;
		}

		public void mousePressed(MouseEvent e) {
			showPopup(e);
		}

		public void mouseReleased(MouseEvent e) {
			showPopup(e);
		}

		private void showPopup(MouseEvent e) {
			// Both press and release are checked because platforms differ in which event is the
			// popup trigger.
			if(e.isPopupTrigger()) {
				// The menu is rebuilt on every trigger, so it lists the categories registered at
				// that moment.
				JPopupMenu menu = f.createPopupMenu();
				menu.show(e.getComponent(), e.getX(), e.getY());
			}
		}
	}

}
