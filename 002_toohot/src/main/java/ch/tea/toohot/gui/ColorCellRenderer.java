/*
 * Shades every cell of a table row light gray when that row's column 2 holds Integer 0, and white
 * otherwise.
 */
package ch.tea.toohot.gui;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class ColorCellRenderer extends DefaultTableCellRenderer
{
    public ColorCellRenderer()
    {
    }
    
	public Component getTableCellRendererComponent(
                      JTable t, Object v, boolean isSelected, 
                      boolean hasFocus, int r, int c)
    {
        Integer rule = (Integer) t.getValueAt(r, 2);
        
        if(rule.intValue() == 0)
        {
            this.setBackground(Color.lightGray);
        }
        else
        {
            this.setBackground(Color.white);
        }
        // The background is set first because the superclass keeps it as the unselected color and
        // applies it here; selected cells still get the table's selection color.
        super.getTableCellRendererComponent
            (t, v, isSelected, hasFocus, r, c);
        return this;
    }
}
