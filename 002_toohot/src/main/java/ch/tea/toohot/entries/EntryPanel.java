/*
 * Shows a Hashtable of folders as a scrollable three-column table in a BorderLayout panel; the
 * model is built once from that Hashtable, and clear() makes it reread the same Hashtable.
 */
package ch.tea.toohot.entries;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.Hashtable;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class EntryPanel extends JPanel {
  /* Loaded entries. */
  private Hashtable entries;
  private EntryTableModel model;

  public EntryPanel (Hashtable entries) {
    super(new BorderLayout());
    this.entries = entries;
    initTable();
  }
  
  public void clear() {
    // Reloads rather than empties, so the rows again mirror the Hashtable given to the
    // constructor.
    model.reload();
  }
  
  private void initTable() {
    /* Build table model. */
    model = new EntryTableModel(entries);
    JTable table = new JTable(model);
    // With auto-resize off, the widths set below hold and the scroll pane scrolls sideways instead
    // of squeezing columns into the 800-pixel viewport.
    table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    table.setPreferredScrollableViewportSize(new Dimension(800, 150));
    /* Set column widths. */
    TableColumnModel columns = table.getColumnModel(); 
    TableColumn column =  columns.getColumn(0);
    // Column 0 holds the active flag, shown as a check box, so 16 pixels suffice.
    column.setPreferredWidth(16);
    
    column =  columns.getColumn(1);
    column.setPreferredWidth(130);

    column =  columns.getColumn(2);
    column.setPreferredWidth(300);
    
    /* Create scroller for table. */
    add(new JScrollPane(table), BorderLayout.CENTER);
  }
}
