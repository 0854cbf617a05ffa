/*
 * Lists puzzles in a single-selection table, one row per puzzle, showing width, height, title,
 * author and name. setItems turns the Puzzle entries of an array into ItemRow objects and passes
 * the Vector to ItemTableModel. The model reads rows by index and fires a data change so the
 * JTable reloads. Selection is reported to listeners on the table's selection model, and
 * getSelectedIndex and setSelectedRow work with table row indexes.
 */
package ch.tea.toohot.board2;

import ch.tea.toohot.Main;

import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumnModel;

	/**
	 * Holding the table holding the <b>ItemRow</b>
	 */
	public class ItemTablePanel extends JPanel {
		private ListSelectionListener selectionListener;
		private JTable table;
		private ItemTableModel model;

		public ItemTablePanel(){
			initTable();
		}
		public int getSelectedIndex(){
			// Returns -1 when no row is selected, as JTable.getSelectedRow does.
			return table.getSelectedRow();
		}
		/**
		 * The vector is handed to the model as is, not copied; the model's change event drops a
		 * selection the new rows no longer hold.
		 */
		public void setRows(Vector items){
			model.setRows(items);
			table.updateUI();
		}
		public void setItems(Object[] items) {
			ItemRow ir;
			Vector rows = new Vector();
			Puzzle puzzle;

			// Entries that are not Puzzle are skipped, so row indexes can differ from array
			// indexes: for [puzzle A, a string, puzzle B] the table has two rows and row 1 is B,
			// which was items[2].
			for (int k = 0; k < items.length; k++) {
				if (items[k] instanceof Puzzle) {
					puzzle = (Puzzle) items[k];
					// Width comes from the column count and height from the row count, matching
					// the model's first two columns.
					rows.add(new ItemRow(puzzle.getColumnCount(), puzzle.getRowCount(), puzzle.getTitle(), puzzle.getAuthor(), puzzle.getName()));
				}
			}
			setRows(rows);
		}
		public void addSelectionListener(ListSelectionListener listener) {
			// Each call adds the listener to the selection model without removing an earlier one,
			// while the field keeps only the latest.
			selectionListener = listener;
			if (table != null) table.getSelectionModel().addListSelectionListener(listener);
		}
		public void setSelectedRow(int j){
			// Selecting the interval j to j selects exactly row j and replaces any earlier
			// selection.
			table.getSelectionModel().setSelectionInterval(j,j);
		}
		private void initTable(){
			// The model is built first because JTable creates its five columns from the model's
			// column count, and getColumn(0) to getColumn(4) below depend on them.
			model = new ItemTableModel(this);
			table = new JTable(model);
			setLayout(new BorderLayout());
			table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			TableColumnModel tcm = table.getColumnModel();
			// Preferred widths follow the model's column order: width, height, title, author,
			// name.
			tcm.getColumn(0).setPreferredWidth(50);
			tcm.getColumn(1).setPreferredWidth(50);
			tcm.getColumn(2).setPreferredWidth(150);
			tcm.getColumn(3).setPreferredWidth(80);
			tcm.getColumn(4).setPreferredWidth(50);
			if (selectionListener != null)
				table.getSelectionModel().addListSelectionListener(selectionListener);

			add(new JScrollPane(table), BorderLayout.CENTER);

		}
		/**
		 * A plain value holder and an inner, non-static class, so each row is created through a
		 * panel instance, as setItems does.
		 */
		public class ItemRow {
			private int width;
			private int height;
			private String title;
			private String author;
			private String name;

			public ItemRow() {
			}

			public ItemRow(int width, int height, String title, String author, String name) {
				this.width = width;
				this.height = height;
				this.title = title;
				this.author = author;
				this.name = name;
			}

			public String getAuthor() {
				return this.author;
			}

			public String getName() {
				return this.name;
			}

			public int getHeight() {
				return this.height;
			}

			public String getTitle() {
				return this.title;
			}

			public int getWidth() {
				return this.width;
			}

			public void setAuthor(String author) {
				this.author = author;
			}

			public void setName(String name) {
				this.name = name;
			}

			public void setHeight(int height) {
				this.height = height;
			}

			public void setTitle(String title) {
				this.title = title;
			}

			public void setWidth(int width) {
				this.width = width;
			}
		}

		/**
		 * Read-only model over a Vector of ItemRow; column order is width, height, title, author, name.
		 */
		public static class ItemTableModel extends AbstractTableModel {
			private final ItemTablePanel panel;
			private Vector rows;
			private String[] columnNames;

			public ItemTableModel(ItemTablePanel panel) {
				this.panel = panel;
				// Starts empty so the table can be built before any rows arrive.
				rows = new Vector();
				columnNames = new String[5];
				// Header texts are read once here, so they stay as they were when the model was
				// created.
				columnNames[0] = Main.getString("6g");
				columnNames[1] = Main.getString("6h");
				columnNames[2] = Main.getString("6i");
				columnNames[3] = Main.getString("6j");
				columnNames[4] = Main.getString("0C");
			}

			public int getRowCount() {
				// rows must not be null, because size() is called whenever the table asks for its
				// row count.
				return rows.size();
			}

			public int getColumnCount() {
				return columnNames.length;
			}

			public String getColumnName(int col) {
				return columnNames[col];
			}

			public Object getValueAt(int rowIndex, int collumnIndex) {
				// Every element must be an ItemRow or this cast throws ClassCastException, and a
				// row index past the end makes elementAt throw.
				ItemRow row = (ItemRow) rows.elementAt(rowIndex);
				// Width and height are boxed as Integer; a column outside 0 to 4 yields null.
				if (collumnIndex == 0) return new Integer(row.getWidth());
				else if (collumnIndex == 1) return new Integer(row.getHeight());
				else if (collumnIndex == 2) return row.getTitle();
				else if (collumnIndex == 3) return row.getAuthor();
				else if (collumnIndex == 4) return row.getName();
				else return null;

			}

			public void setRows(Vector rows) {
				this.rows = rows;
				// Tells the table that every row may have changed, so it reads the row count and
				// values again.
				fireTableDataChanged();
			}
		}
	}
