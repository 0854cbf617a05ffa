/*
 * Shows two-column rows in a single-selection JTable backed by the nested PairTableModel, whose
 * rows are SortKey objects. Rows are either built from a String[][] or taken as a prepared Vector.
 * Both setters swap the model's row list, fire a data-changed event and refresh the table. A
 * listener passed to setSelectionListener is attached to the table's selection model.
 */
package ch.tea.toohot.gui.crossword;

import ch.tea.toohot.Main;
import ch.tea.toohot.model.SortKey;
import ch.tea.toohot.resource.ResourceKeys;

import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;

public class TablePanel extends JPanel {
    private ListSelectionListener selectionListener;
    private JTable table;
    private PairTableModel model;

    public TablePanel() {
        buildUi();
    }

    /**
     * Each inner array needs at least two entries, and its first and second entries are passed to
     * the SortKey constructor in that order.
     */
    public void setRows(String[][] rows) {
        model.loadRows(rows);
        table.updateUI();
    }

    /**
     * The vector is used as given, not copied, and must hold only SortKey objects, or getValueAt
     * fails with ClassCastException.
     */
    public void setData(Vector data) {
        model.replaceRows(data);
        table.updateUI();
    }

    /**
     * The table is built in the constructor, so the listener attaches at once. Each call adds
     * another listener without removing earlier ones.
     */
    public void setSelectionListener(ListSelectionListener listener) {
        this.selectionListener = listener;
        if (table != null) {
            table.getSelectionModel().addListSelectionListener(listener);
        }
    }

    private void buildUi() {
        model = new PairTableModel(this);
        table = new JTable(model);

        setLayout(new BorderLayout());

        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        if (selectionListener != null) {
            table.getSelectionModel().
                addListSelectionListener(selectionListener);
        }
        add(new JScrollPane(table), BorderLayout.CENTER);
    }

    public static class PairTableModel extends AbstractTableModel
    implements ResourceKeys{
        private final TablePanel owner;
        private Vector rows;
        private String[] columnNames;

        public PairTableModel(TablePanel owner) {
            this.owner = owner;
            this.rows = new Vector<>();
            this.columnNames = new String[2];
            this.columnNames[0] = Main.getString("0B");
            this.columnNames[1] = Main.getString("0A");
        }

        public int getRowCount() {
            return this.rows.size();
        }

        public int getColumnCount() {
            return 2;
        }

        public String getColumnName(int column) {
            return this.columnNames[column];
        }

        /**
         * Column 1 shows getPrimary and every other index shows getSecondary. A row index beyond
         * the vector throws ArrayIndexOutOfBoundsException.
         */
        public Object getValueAt(int rowIndex, int columnIndex) {
            SortKey row = (SortKey) this.rows.elementAt(rowIndex);
            if (columnIndex == 1) {
                return row.getPrimary();
            } else {
                return row.getSecondary();
            }
        }

        public void loadRows(String[][] rows) {
            // A fresh vector replaces the old one rather than clearing it, so a vector handed in
            // earlier through replaceRows is left unchanged.
            this.rows = new Vector<>();
            for (int i = 0; i < rows.length; i++) {
                this.rows.add(new SortKey(rows[i][0], rows[i][1]));
            }
            fireTableDataChanged();
        }

        public void replaceRows(Vector rows) {
            this.rows = rows;
            fireTableDataChanged();
        }
    }
}
