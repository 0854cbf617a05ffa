/*
 * Panel that shows an EntryTableModel over the given records in a scrolling JTable.
 */
package ch.tea.toohot.category;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.Hashtable;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.TableColumnModel;

public class TablePanel extends JPanel{
private Hashtable records;
 
private EntryTableModel model;
 
public TablePanel(Hashtable records) {
  super( new BorderLayout());
  this.records=records;

  initTable();
}
public void reload() {
  // Works only after initTable has created the model, which the constructor does.
  model.reload();
}
private void initTable() {
   model = new EntryTableModel(records);
  JTable table = new JTable(model);
  // With auto-resize off, the widths set below are kept and wide tables scroll sideways.
  table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
  table.setPreferredScrollableViewportSize(new Dimension(800,150));
  TableColumnModel m=table.getColumnModel();
  m.getColumn(0).setPreferredWidth(16);
  m.getColumn(1).setPreferredWidth(130);
  m.getColumn(2).setPreferredWidth(300);
  add(new JScrollPane(table),BorderLayout.CENTER);
}
}
