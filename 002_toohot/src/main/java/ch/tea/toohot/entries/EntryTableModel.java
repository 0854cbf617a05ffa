/*
 * Adapts a Hashtable of Folder objects to a Swing table with active, name and path columns. Rows
 * sit in a Vector filled from the Hashtable's values in enumeration order. reload() rebuilds that
 * Vector from the same Hashtable, while addEntry changes the Vector alone. Cell edits write into
 * the Folder objects themselves.
 */
package ch.tea.toohot.entries;

import ch.tea.toohot.Main;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class EntryTableModel extends AbstractTableModel implements KindConstants {
  final String[] columnNames;
  private Vector rows;
  private Hashtable entries;

  public EntryTableModel(Hashtable entries) {
    this.entries = entries;
    columnNames = new String[3];
    columnNames[0] = Main.getString("6n");
    columnNames[1] = Main.getString("0C");
    columnNames[2] = Main.getString("2D");
    rows = new Vector();
    // rows must exist before this call, since loadEntries appends to it.
    loadEntries(entries);
  }
  
  public void addEntry(Folder folder) {
    if (folder == null)
      return;
    // Only the row list grows, not the Hashtable, so the next reload() drops this folder again.
    rows.add(folder);
    fireTableDataChanged();
  }

  public String getColumnName(int column) {
    return columnNames[column];
  }

  public Object getValueAt(int row, int col) {
    Folder f = (Folder )rows.elementAt(row);
    switch (col) {
      case 0: 
        return f.isActive();
      case 1: 
        return f.getName();
      case 2: 
        return f.getPath();
    }

    // Any column index other than 0 to 2 yields null.
    return null;
  }

  /* Load folder entries from a hashtable of id->Folder entries. */
  public void loadEntries(Hashtable entries) {
    Enumeration e = entries.elements();
    while(e.hasMoreElements()) {
      // No check for duplicates, so calling this twice without emptying rows lists each folder
      // twice.
      rows.add (e.nextElement());
    }
    fireTableDataChanged();
  }

  /* Reload all folder entries from original hashtable. */
  public void reload() {
    // Emptying first keeps reload from doubling every row.
    rows.removeAllElements();
    loadEntries (entries);
  }

  public int getColumnCount() {
    return columnNames.length;
  }

  /**
   * Takes the class from row 0, so the active column renders as a check box, falling back to the
   * default class when there are no rows.
   */
  public Class getColumnClass(int c) {
    if (rows.isEmpty() || getValueAt(0, c) == null)
      return super.getColumnClass(c);
    else
      return getValueAt(0, c).getClass();
  }

  public int getRowCount() {
    return rows.size();
  }

  public boolean isCellEditable(int row, int column) {
    // Only the name column is read-only; the active flag and path can be edited.
    return (column != 1);
  }

  public void setValueAt(Object value, int row, int col) {
    Folder folder = (Folder )rows.elementAt(row);
    switch (col) {
      case 0:
        if (value instanceof Boolean)
          folder.setActive(((Boolean )value).booleanValue());
      case 1:
        if (value instanceof String)
          folder.setName((String )value);
      case 2:
        if (value instanceof String)
          folder.setPath((String )value);
    }
  }
}
