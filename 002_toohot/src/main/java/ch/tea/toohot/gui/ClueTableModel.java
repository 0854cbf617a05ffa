/*
 * Backs a Swing table with a list of rows under six localized column headers that are looked up
 * once, when the model is created. Only columns 0 and 4 report as editable. setRows replaces the
 * whole list and tells listeners that all data changed.
 */
package ch.tea.toohot.gui;

import ch.tea.toohot.Main;
import ch.tea.toohot.resource.Localizable;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/** The table model for a clue */
public class ClueTableModel extends AbstractTableModel implements Localizable
{
    private String[] columnNames = {
        Main.getString("0A"), Main.getString("0F"), Main.getString("75"), Main.getString("76"), Main.getString("77"), Main.getString("0W")
    };
    private List rows;

    public ClueTableModel()
    {
        rows = new ArrayList();
    }

    public int getColumnCount()
    {
        return columnNames.length;
    }

    public String getColumnName(int col) {
        return columnNames[col];
    }

    public boolean isCellEditable(int row, int col)
    {
        return (col == 0) || (col == 4);
    }

    public int getRowCount()
    {
        return rows.size();
    }

    public Object getValueAt(int row, int column)
    {
        Object clueRow = rows.get(row);
        if (clueRow != null)
        {
        }
        return null;
    }

    public void setRows(List clues)
    {
        // Clearing before copying leaves no old row behind. A null list makes addAll throw
        // NullPointerException after the old rows are already gone.
        rows.clear();
        rows.addAll(clues);
        fireTableDataChanged();
    }

    public void setValueAt(Object value, int row, int col)
    {
    }
}
