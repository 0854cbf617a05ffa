/*
 * Shows SortKey pairs in a single-selection, two-column JTable inside a scroll pane. The nested
 * model keeps the rows in a Vector and shows each key's secondary value in column 0 and its
 * primary value in column 1. setData builds new rows from a string array, setRows adopts a given
 * Vector, and both notify the table.
 */
package ch.tea.toohot.gui;

import ch.tea.toohot.Main;
import ch.tea.toohot.model.SortKey;
import ch.tea.toohot.resource.Localizable;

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
    super();
    buildLayout();
  }

  public void setData(final String[][] p_sortKeys) {
    model.setData(p_sortKeys);
    table.updateUI();
  }

  public void setRows(final Vector p_sortKeys) {
    model.setRows(p_sortKeys);
    table.updateUI();
  }

  /**
   * Each call adds one more listener to the table while the field keeps only the latest, so two
   * calls leave both listeners active.
   */
  public void addSelectionListener(final ListSelectionListener p_listener) {
    selectionListener = p_listener;
    if (table != null) {
      table.getSelectionModel().addListSelectionListener(p_listener);
    }
  }

  private void buildLayout() {
    model = new PairTableModel(this);
    table = new JTable(model);

    setLayout(new BorderLayout());
    table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

    if (selectionListener != null) {
      table.getSelectionModel().addListSelectionListener(selectionListener);
    }

    add(new JScrollPane(table), BorderLayout.CENTER);
  }

  public static class PairTableModel extends AbstractTableModel implements Localizable {

    private Vector rows;

    private String[] columnNames;

    private final TablePanel owner;

    public PairTableModel(final TablePanel p_owner) {
      super();

      owner = p_owner;
      rows = new Vector();
      columnNames = new String[2];
      columnNames[0] = Main.getString("0B");
      columnNames[1] = Main.getString("0A");
    }

    public int getRowCount() {
      return rows.size();
    }

    public int getColumnCount() {
      return 2;
    }

    public String getColumnName(final int p_columnIndex) {
      return columnNames[p_columnIndex];
    }

    public Object getValueAt(final int p_rowIndex, final int p_columnIndex) {
      // Every row must be a SortKey; setRows accepts any Vector, so any other element type fails
      // here with a ClassCastException.
      SortKey sortKey = (SortKey) rows.elementAt(p_rowIndex);
      return (p_columnIndex == 1) ? sortKey.getPrimary() : sortKey.getSecondary();
    }

    public void setData(final String[][] p_sortKeys) {
      rows = new Vector();
      // Each inner array needs at least two entries; only [0] and [1] are read.
      for (int i = 0; i < p_sortKeys.length; i++) {
        rows.add(new SortKey(p_sortKeys[i][0], p_sortKeys[i][1]));
      }
      fireTableDataChanged();
    }

    public void setRows(final Vector p_sortKeys) {
      // Keeps the caller's Vector itself, so the caller's later changes reach the table without a
      // change event.
      rows = p_sortKeys;
      fireTableDataChanged();
    }
  }
}
