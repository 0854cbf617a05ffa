/*
 * Shows a table of categories from a Hashtable, one row per category, with columns for the active
 * flag, the name and the path. The constructor copies the table's values into a row list, and
 * reload empties that list and copies them again from the same table. Rows follow the Hashtable's
 * enumeration order, not a sorted order. Edits go straight to the Category objects, so no save
 * step is needed.
 */
package ch.tea.toohot.category;

import ch.tea.toohot.Main;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class EntryTableModel extends AbstractTableModel implements TableConstants {
  final String[] columnNames;
  private Vector rows;

  /**
   * Kept so that reload reads the same table that the constructor was given.
   */
  private Hashtable source; // of categories;.

  /**
   * Class constructor. Loads the rows from the given categories.
   */
  public EntryTableModel(Hashtable groups) {
    source = groups;
    columnNames = new String[3];
    columnNames[0] = Main.getString("6n");
    columnNames[1] = Main.getString("0C");
    columnNames[2] = Main.getString("2D");
    rows = new Vector();

    loadRows(groups);
  }

  public void addRow(Category group) {
    if (group == null) {
      return;
    }

    rows.add(group);
    fireTableDataChanged();
  }

  public String getColumnName(int index) {
    return columnNames[index];
  }

  public Object getValueAt(int row, int col) {
    Category g = (Category) rows.elementAt(row);

    switch (col) {
      case 0:
        return g.isActive();
      case 1:
        return g.getName();
      case 2:
        return g.getPath();
    }
    return null;
  }

  /**
   * Adds additional records data.
   */
  public void loadRows(Hashtable groups) {
    // Appends without clearing, so calling this twice without reload lists each category twice.
    Enumeration e = groups.elements();

    while (e.hasMoreElements()) {
      rows.add(e.nextElement());
    }

    fireTableDataChanged();
  }

  /**
   * Reloads all records from current groups.
   */
  public void reload() {
    rows.removeAllElements();
    loadRows(source);
  }

  public int getColumnCount() {
    return columnNames.length;
  }

  /**
   * Takes the class from row 0, falling back to the default class when there are no rows.
   */
  public Class getColumnClass(int c) {
    // Column 0 then reports Boolean, which lets JTable show that column as a check box.
    if (rows.isEmpty() || getValueAt(0, c) == null) {
      return super.getColumnClass(c);
    }
    return getValueAt(0, c).getClass();
  }

  public int getRowCount() {
    return rows.size();
  }

  /**
   * Only the name column is read-only; the active flag and path can be edited.
   */
  public boolean isCellEditable(int row, int col) {
    return ((col == 1) ? false : true);
  }

  public void setValueAt(Object value, int row, int col) {
    Category g = (Category) rows.elementAt(row);

    switch (col) {
      case 0:
        if (value instanceof Boolean) {
          g.setActive(((Boolean) value).booleanValue());
        }
      case 1:
        if (value instanceof String) {
          g.setName((String) value);
        }
      case 2:
        if (value instanceof String) {
          g.setPath((String) value);
        }
    }
  }
}
