/*
 * Shows one folder's terms in an internal frame with a filterable, sortable table and two text
 * fields that both search the table and supply new entries. The constructor only builds the model
 * and the row-count footer; initContent must be called afterwards to create the table, fields and
 * checkboxes that most other methods use. The model notifies the frame through stateChanged, and
 * the modified flag is mirrored into the title as a leading "*". A right-click popup offers
 * remove, move-to and copy-to commands, whose action strings are parsed back in actionPerformed to
 * reach the registry's other folders.
 */
package ch.tea.toohot.entries;

import ch.tea.toohot.DocumentRegistry;
import ch.tea.toohot.Main;
import ch.tea.toohot.gui.MainFrame;
import ch.tea.toohot.model.DocumentInfo;
import ch.tea.toohot.model.Term;
import ch.tea.toohot.resource.Localizable;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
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

public class EntryFrame extends JInternalFrame implements ActionListener,
														  ChangeListener,
														  ListSelectionListener,
														  Localizable {

	/**
	 * Created in buildPanel, so it is null until initContent runs.
	 */
	protected JTable 			table;
	/** table de donnees interne de la liste */
	protected FilterableTableModel model;
	
	protected JScrollPane scrollPane;
	
	/** recherche par mot cle */
	protected JTextField keyField;
	
	/** recherche par pattern */
	protected JTextField valueField; 
	
	/** toggles searching within the previous result */
	protected JCheckBox previousResultBox; 
	
	/** toggles hiding of duplicate words in search */
	protected JCheckBox hideDuplicatesBox;
	
	/**
	 * Also decides which popup items appear: ids below KindConstants.MIN_ID get only copy targets.
	 */
	protected int folderId; 

	/** true when the table has been modified */
	protected boolean modified; 

	/** When false, the next call to dispose is ignored
	 * and the flag is set back to true.
	 */
	protected boolean skipDispose;

	protected JLabel countLabel;

	/**
	 * Creates a frame listing the entries of a folder.
	 * @param entries container
	 * @param nodeId the ID of the targeted folder  
	 */
	public EntryFrame(Hashtable entries, int nodeId) {
		// JInternalFrame's constructor calls updateUI before this constructor's own fields are
		// set, which is why updateUI checks model for null.
		super("", true /*resizable*/, true /*closable*/, true /*maximizable*/);
		this.folderId = nodeId;
		skipDispose = true;
		this.model = new FilterableTableModel(entries, nodeId);
		this.model.addListener(this);
		setPreferredSize(new Dimension(400, 300));

		JPanel p = new JPanel(new BorderLayout());
		// Replaces the first "%1" in the localized text with the row count; searchFromFields and
		// loadFolder refresh it the same way.
		countLabel = new JLabel(Main.getString("3e").replaceFirst(
				"%1", ""+this.model.getRowCount()));
		countLabel.setBorder(BorderFactory.createEmptyBorder(2, 5, 2, 5));
		countLabel.setVerticalAlignment(SwingConstants.CENTER);
		p.add(countLabel, BorderLayout.CENTER);
		p.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
		getContentPane().add(p, BorderLayout.SOUTH);
	}

	/** 
	 * Handles user actions from the buttons and the popup menu.
	 */
	public void actionPerformed(ActionEvent ev) {
		String cmd = ev.getActionCommand();
		if (cmd.equals("clearfields")) {
			keyField.setText("");
			valueField.setText("");
			keyField.requestFocus();
		} else if (cmd.equals("S")) {
			searchFromFields();
		} else if (cmd.equals("2t")) {
			removeSelectedEntries();
		} else if (cmd.startsWith("moveto:")) {
			// The prefix is 7 characters long, so "moveto:12" yields folder id 12; createPopupMenu
			// always appends an int, so parseInt gets a number.
			moveRowsTo(Integer.parseInt(cmd.substring(7)));
		} else if (cmd.startsWith("copyto:")) {
			copyRowsTo(Integer.parseInt(cmd.substring(7)));
		}
	}  

	/**
	 * Adds the two field values as a new term in this folder. The pattern must be longer than one
	 * character, and neither field may contain "|"; otherwise message "0b" is shown and nothing is
	 * added. The model's isValidPair is then checked: when it returns true, message "0a" is shown
	 * instead. The key is stored as typed and the pattern upper-cased, so key "dog" and pattern
	 * "abc" store pattern "ABC".
	 */
	public void addEntry() {
		boolean modelOk = false;
		Term term = new Term(); 
		String key = keyField.getText();
		String pattern = valueField.getText();
		
		if ((pattern.length() > 1)
				&& (pattern.indexOf("|") == -1)
				&& (key.indexOf("|") == -1)) {
			modelOk = true;
		}

		if (modelOk) {
			modelOk = !(model.isValidPair(key, pattern));
		} else {
			MainFrame.fileSelectionDialog.showInfoDialog((Main.getString("0b")));
			return;
		}

		if (modelOk) {
			term.name = key;
			term.pattern = pattern.toUpperCase();
			term.level = folderId;
			
			// Clearing and refocusing before the model call readies the fields for the next entry.
			keyField.setText("");
			valueField.setText("");
			keyField.requestFocus();
			model.addToEntry(term);
			// The check keeps the title from being rebuilt once the frame is already marked.
			if (!modified) {
				setModified(true);
			}
		} else {
			MainFrame.fileSelectionDialog.showInfoDialog((Main.getString("0a")));
		}
	}

	/**
	 * Builds the GUI
	 *
	 */
	public void initContent() {
		getContentPane().add(buildPanel(), BorderLayout.CENTER);
	}

	/**
	 * Overridden so that one dispose call is skipped after setSkipDispose(false).
	 */
	public void dispose() {
		// A false flag swallows exactly one call and resets itself, so each setSkipDispose(false)
		// protects only the next dispose.
		if (skipDispose) {
			super.dispose();
		} else {
			skipDispose = true;
		}
	}

	public Folder getFolder() {
		return model.getEntry();
	}

	/**
	 * Copies folder metadata into a new DocumentInfo; applyFolderInfo writes the same fields back,
	 * with the folder password held as the reference and the label as the version.
	 */
	public DocumentInfo getFolderInfo() {
		Folder f = model.getEntry();
		DocumentInfo info = new DocumentInfo();
		info.setTitle(f.getName());
		info.setCategory(f.getPath());
		info.setCount(f.getEntryCount());
		info.setReference(f.getPassword());
		info.setVersion(f.getLabel());
		info.setCategory(f.getPath());
		info.setDescription(f.getDescription());
		return info;
	}

	public String[] getFileTypes() {
		// A fresh array on each call, so callers may change it.
		String[] ret = new String[2];
		ret[0] = "txt";
		ret[1] = "csv";
		return ret;
	}

	public String getListTitle() {
		return model.getEntryName();
	}

	public int getFolderId() {
		return folderId;
	}

	/** 
	 * Returns the modified status of this frame instead of the flag of
	 * the underlying entry.
	 * @return true if the list has been modified
	 */
	public boolean isModified() {
		return modified;
	}

	/** 
	 * Removes the selected rows from the model and marks the frame
	 * as modified if any row was removed.
	 */
	public void removeSelectedEntries() {
		// Walks the selection from the highest index down; if removing a row shifts later rows up,
		// this keeps each lower index on its row, e.g. for rows 1 and 3, row 3 goes before row 1.
		Object old;
		boolean anyRemoved = false;
		int[] indices = table.getSelectedRows();
		if (indices.length > 0) {
			for (int i = indices.length - 1; i >= 0; i--) {
				old = model.removeItem(indices[i]);
				// removeItem may return null; only a non-null result counts as a removal.
				if (old != null && !anyRemoved) {
					anyRemoved = true;
				}
			}
		}
		if (!modified && anyRemoved) {
			setModified(true);
		}
	}
	
	/** 
	 * The model uses filters. We just have to apply them.
	 */
	public void searchFromFields() {
		// The row count label is refreshed afterwards because filtering changes the visible rows.
		model.search(keyField.getText(), valueField.getText(), 
				folderId, previousResultBox.isSelected(),
				hideDuplicatesBox.isSelected());
		// Filtering changes how many rows are visible.
		String msg = Main.getString("3e").replaceFirst(
				"%1", ""+model.getRowCount());
		setCountText(msg);
	}

	public void setSkipDispose(boolean skip) {
		skipDispose = skip;
	}

	public void setModified(boolean modified) {
		// The name is read fresh, so "Words" becomes "*Words" when modified and plain "Words" when
		// cleared.
		String frameTitle = model.getEntryName();
		if (modified) {
			frameTitle = "*" + frameTitle;
		}
		this.modified = modified;
		setTitle(frameTitle);
	}

	public void setFolderId(int id) {
		this.folderId = id;
	}

	public void applyFolderInfo(DocumentInfo info) {
		Folder f = model.getEntry();
		f.setPassword(info.getReference());
		f.setLabel(info.getVersion());
		f.setPath(info.getCategory());
		f.setDescription(info.getDescription());
		setModified(true);
	}

	public void setCountText(String msg) {
		countLabel.setText(msg);
	}

	public void stateChanged(ChangeEvent ev) {
		// Only promotes a model change to the frame flag; clearing the flag is left to
		// setModified.
		if (!modified && model.isModified()) {
			setModified(true);
		}
	}

	public void updateUI() {
		// Null during the superclass constructor; afterwards the folder's flagged state is copied
		// into the frame's flag and title on each UI refresh.
		if (model != null) {
			setModified(model.getEntry().isFlagged());
		}
		super.updateUI();
	}

	/** 
	 * A row in the list has been selected.
	 * Copies the first selected row into the text fields.
	 */
	public void valueChanged(ListSelectionEvent ev) {
		// Skips the intermediate events of a drag so the fields are filled once the selection
		// settles.
		if (ev.getValueIsAdjusting()) {
			return;
		}
		ListSelectionModel lsm = (ListSelectionModel) ev.getSource();
		if (!lsm.isSelectionEmpty()) {
			// Column 0 holds the key and column 1 the pattern, the same pair addEntry reads back
			// from the fields.
			int first = lsm.getMinSelectionIndex();
			keyField.setText(model.getValueAt(first, 0).toString());
			valueField.setText(model.getValueAt(first, 1).toString());
		}
	}


	/**
	 * Lists the entries of the folder with the given id and refreshes the row count.
	 * @param id the id of the folder to list.
	 */
	public void loadFolder(int id) {

		// The count label is refreshed afterwards.
		model.loadEntry(id);
		String msg = Main.getString("3e").replaceFirst(
				"%1", ""+model.getRowCount());
		setCountText(msg);
	}

	protected JComponent buildPanel() {

		// Grid layout: clear button in column 0 spanning two rows, labels in column 1, key and
		// value fields in column 2 taking all extra width, search button in column 5 spanning two
		// rows, and the two checkboxes on rows 2 and 3 spanning five columns.
		GridBagLayout gbLayout = new GridBagLayout();
		GridBagConstraints gbConstraints = new GridBagConstraints();
		gbConstraints.insets = new Insets(2, 2, 2, 2);

		JPanel mainPanel = new JPanel(new BorderLayout());

		// create the center component
		JPanel centerPanel = new JPanel(gbLayout);
		table = new JTable(model);
		table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		table.getSelectionModel().addListSelectionListener(this);
		scrollPane = new JScrollPane(table);
		table.setPreferredScrollableViewportSize(new Dimension(600, 400));
		// The column model is read when the listener is created, so table must already be
		// assigned.
		table.getTableHeader().addMouseListener(new MouseAdapter() {
			private TableColumnModel tcm = table.getColumnModel();
			public void mouseClicked(MouseEvent ev) {
				int vColIndex = tcm.getColumnIndexAtX(ev.getX());
				// Converting from view to model index keeps sorting on the right data after the
				// user drags columns; a click outside any column gives -1 and is ignored.
				int mColIndex = table.convertColumnIndexToModel(vColIndex);
				if (ev.getClickCount() == 1 && mColIndex != -1) {
					// Shift held means descending; a plain click sorts ascending.
					boolean descending = (ev.getModifiers() & MouseEvent.SHIFT_MASK) != 0;
					model.sortBy(mColIndex, descending);
				}

			}
		});

		mainPanel.add(scrollPane, BorderLayout.CENTER);

		// create the south component
		gbConstraints.fill = GridBagConstraints.BOTH;
		JButton clearButton = new JButton(
				new ImageIcon(Main.urlLoader.findResource("files/cur/Erase.gif")));
		clearButton.setActionCommand("clearfields");
		clearButton.setMnemonic(KeyEvent.VK_C);
		clearButton.addActionListener(this);
		gbConstraints.weightx = 0;
		gbConstraints.gridx = 0;
		gbConstraints.gridy = 0;
		gbConstraints.gridheight = 2;
		gbLayout.setConstraints(clearButton, gbConstraints);
		centerPanel.add(clearButton);

		gbConstraints.gridheight = 1;
		JLabel expressionLabel = new JLabel(Main.getString("0u"));
		gbConstraints.gridx = 1;
		gbConstraints.gridy = 0;
		gbLayout.setConstraints(expressionLabel, gbConstraints);
		centerPanel.add(expressionLabel);
		JLabel pairLabel = new JLabel(Main.getString("0v"));
		gbConstraints.gridx = 1;
		gbConstraints.gridy = 1;
		gbLayout.setConstraints(pairLabel, gbConstraints);
		centerPanel.add(pairLabel);

		keyField = new JTextField();
		// Enter in the key field searches and moves focus to the value field; Enter there searches
		// again with both fields.
		keyField.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				keyField.selectAll();
				searchFromFields();
				valueField.requestFocus();
			}
		});
		keyField.setPreferredSize(new Dimension(200, 20));
		keyField.setMinimumSize(new Dimension(100, 20));
		valueField = new JTextField();
		keyField.setNextFocusableComponent(valueField);
		valueField.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				valueField.selectAll();
				searchFromFields();
			}
		});
		valueField.setPreferredSize(new Dimension(200, 20));
		valueField.setMinimumSize(new Dimension(100, 20));
		gbConstraints.gridx = 2;
		gbConstraints.gridy = 0;
		gbConstraints.weightx = 1;
		gbLayout.setConstraints(keyField, gbConstraints);
		gbConstraints.gridx = 2;
		gbConstraints.gridy = 1;
		gbLayout.setConstraints(valueField, gbConstraints);
		centerPanel.add(keyField);
		centerPanel.add(valueField);

		// create the search button
		JButton compactSearchButton = new JButton(
				new ImageIcon(Main.urlLoader.findResource("files/img/Search16.gif")));
		compactSearchButton.setActionCommand("S");
		compactSearchButton.setMnemonic(KeyEvent.VK_S);
		compactSearchButton.addActionListener(this);
		gbConstraints.gridx = 5;
		gbConstraints.gridy = 0;
		gbConstraints.weightx = 0;
		gbConstraints.gridheight = 2;
		gbLayout.setConstraints(compactSearchButton, gbConstraints);
		centerPanel.add(compactSearchButton);

		previousResultBox = new JCheckBox(Main.getString("0D"));
		// Insets change here for the checkbox rows only; the widgets above were constrained with
		// the earlier insets.
		gbConstraints.insets = new Insets(0, 11, 0, 11);
		gbConstraints.gridx = 0;
		gbConstraints.gridy = 2;
		gbConstraints.weightx = 1;
		gbConstraints.weighty = 0;
		gbConstraints.gridwidth = 5;
		gbConstraints.gridheight = 1;
		gbLayout.setConstraints(previousResultBox, gbConstraints);
		centerPanel.add(previousResultBox);

		hideDuplicatesBox = new JCheckBox(Main.getString("0E"));
		// Hiding duplicates is on by default for searches.
		hideDuplicatesBox.setSelected(true);
		gbConstraints.gridx = 0;
		gbConstraints.gridy = 3;
		gbLayout.setConstraints(hideDuplicatesBox, gbConstraints);
		centerPanel.add(hideDuplicatesBox);
		mainPanel.add(centerPanel, BorderLayout.SOUTH);
		// The popup is attached to the table, not the scroll pane, so it opens only over the table
		// itself.
		table.addMouseListener(new PopupListener(this));
		return mainPanel;
	}

	/**
	 * Adds a clone of each selected term to the target folder, walking the selection from the end
	 * as removeSelectedEntries does; this frame's model is not changed.
	 */
	private void copyRowsTo(int targetId) {
		int[] indices = table.getSelectedRows();
		Term term;
		Folder target;
		if (indices.length > 0) {
			target = DocumentRegistry.getDocument(targetId);
			for (int i = indices.length - 1; i >= 0; i--) {
				term = (Term) model.getItem(indices[i]);
				target.addEntry((Term) term.clone());
			}
		}
	}
	
	/**
	 * Both press and release are checked because platforms differ in which event is the popup
	 * trigger.
	 */
	static class PopupListener extends MouseAdapter {
		private final EntryFrame frame;
		
		PopupListener(EntryFrame frame) {
	        this.frame = frame;
	    }
	    public void mousePressed(MouseEvent e) {
	        showPopup(e);
	    }
	    public void mouseReleased(MouseEvent e) {
	        showPopup(e);
	    }
	    private void showPopup(MouseEvent e) {
	        if (e.isPopupTrigger()) {
	            JPopupMenu menu = frame.createPopupMenu();
	            menu.show(e.getComponent(), e.getX(), e.getY());
	        }
	    }
	}
	
	protected JPopupMenu createPopupMenu() {
		JPopupMenu ret = new JPopupMenu();
		JMenu moveMenu = null;
		JMenu copyMenu = null;
		JMenuItem item;
		Folder folder;
		String name;
		int id;
		
		// Remove and move need the current folder to be at or above KindConstants.MIN_ID; copy is
		// offered from any folder.
		if (KindConstants.MIN_ID <= folderId) {			
			item = new JMenuItem(Main.getString("2t"));
			item.setActionCommand("2t");
			item.addActionListener(this);
			ret.add(item);
		}
		for (Iterator iterator = DocumentRegistry.getDocuments().values().iterator(); iterator.hasNext();) {
			folder = (Folder) iterator.next();
			id = folder.getId();
			if (id >= KindConstants.MIN_ID && id != folderId) {
				name = folder.getName();
				if (KindConstants.MIN_ID <= folderId) {
					// Submenus are created only when a first target is found, so no empty move or
					// copy menu is shown.
					if (moveMenu == null) {
						moveMenu = new JMenu(Main.getString("2u"));
						ret.add(moveMenu);
					}
					item = new JMenuItem(name);
					item.setActionCommand("moveto:" + id);
					item.addActionListener(this);
					moveMenu.add(item);
				}
				if (copyMenu == null) {
					copyMenu = new JMenu(Main.getString("2v"));
					ret.add(copyMenu);
				}
				item = new JMenuItem(name);
				item.setActionCommand("copyto:" + id);
				item.addActionListener(this);
				copyMenu.add(item);
			}
		}
		return ret;
	}
	
	/**
	 * Removes each selected row from the model, highest index first, and adds a clone of the
	 * removed term to the target folder.
	 */
	private void moveRowsTo(int targetId) {
		int[] indices = table.getSelectedRows();
		Term term;
		Folder target;
		if (indices.length > 0) {
			target = DocumentRegistry.getDocument(targetId);
			for (int i = indices.length - 1; i >= 0; i--) {
				term = (Term) model.removeItem(indices[i]);
				target.addEntry((Term) term.clone());
			}
		}
	}
	
}
