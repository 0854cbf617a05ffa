/*
 * Sorts the dialog's table when its header is clicked once. The clicked pixel is mapped to a view
 * column and then to a model column, and the sort goes to the dialog's FilterableTableModel.
 */
package ch.tea.toohot.entries;

import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.table.TableColumnModel;

class HeaderClickListener extends MouseAdapter {
    /**
     * Taken from the dialog's table at construction, so the table must exist before this listener
     * is built.
     */
    TableColumnModel columnModel;

    private final SmallFontDialog dialog;

    HeaderClickListener(SmallFontDialog dialog) {
        this.dialog = dialog;
        columnModel = this.dialog.table.getColumnModel();
    }

    public void mouseClicked(MouseEvent aEvent) {
        int column = dialog.table.convertColumnIndexToModel(columnModel.getColumnIndexAtX(aEvent.getX()));
        int nClicks = aEvent.getClickCount();
        // A click outside every column gives -1, which convertColumnIndexToModel passes through,
        // so it is ignored here; double clicks are ignored as well.
        if (nClicks == 1 && column != -1) {
            // check for shift down
            boolean descending = (aEvent.getModifiers() & InputEvent.SHIFT_MASK) != 0;
            dialog.tableModel.sortBy(column, descending);
        }
    }
}
