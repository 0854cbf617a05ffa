/*
 * Renders each cell grey when its row's column 2 Integer is zero, otherwise white.
 */
package ch.tea.toohot.gui;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class HighlightCellRenderer extends DefaultTableCellRenderer {

    public Component getTableCellRendererComponent(JTable table, Object value,
            boolean isSelected, boolean hasFocus, int row, int col) {

        // DefaultTableCellRenderer keeps this as the unselected background, so it must be set
        // before the super call; selected cells still show the selection colour.
        if (((Integer) table.getValueAt(row, 2)).intValue() == 0) {
            setBackground(Color.lightGray);
        } else {
            setBackground(Color.white);
        }
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, col);

        return this;
    }
}
