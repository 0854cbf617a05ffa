/*
 * Table model with six column headers looked up from resources when the model is built. Its rows
 * are replaced in one step by setRows, which tells the table. Only columns 0 and 4 report
 * themselves as editable.
 */
package ch.tea.toohot.gui;

import ch.tea.toohot.Main;
import ch.tea.toohot.resource.ResourceKeys;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

public class EntryTableModel extends AbstractTableModel
    implements ResourceKeys {

	private String[] columnNames = {Main.getString("0A"),
			Main.getString("0F"),
			Main.getString("75"),
			Main.getString("76"),
			Main.getString("77"),
			Main.getString("0W")};

        /**
         * The row count comes from the size of this list.
         */
        private List rows = new ArrayList();
        
	public int getColumnCount() {
		return columnNames.length;
	}

	public String getColumnName(int col) {
		return columnNames[col];
	}
	
	public boolean isCellEditable(int row, int col) {
		if (col == 0 || col == 4) {
			return true;
		}
		return false;
	}

	public int getRowCount() {
		return rows.size();
	}

	public Object getValueAt(int row, int col) {
		Object result = null;
		if (rows.get(row) != null) {
			// cell values are not provided
		}
		return result;
	}
	
	/**
	 * Copies the entries and tells the table.
	 */
	public void setRows(List entries) {
    	rows.clear();
    	rows.addAll(entries);
    	fireTableDataChanged();
	}

	public void setValueAt(Object value, int row, int col) {
	}

}
