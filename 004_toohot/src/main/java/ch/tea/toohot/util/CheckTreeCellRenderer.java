/*
 * Renders each tree row as a check box showing the name and checked state of the TreeNode held as
 * the row's user object; one instance is reconfigured and returned for every row.
 */
package ch.tea.toohot.util;

import java.awt.Color;

public class CheckTreeCellRenderer extends javax.swing.JCheckBox implements javax.swing.tree.TreeCellRenderer {

    private Color background = Color.white;

    @Override
    public java.awt.Component getTreeCellRendererComponent(
            javax.swing.JTree tree, Object value,
            boolean isSelected, boolean expanded,
            boolean leaf, int row, boolean hasFocus) {
        // The tree's nodes must be DefaultMutableTreeNode objects holding TreeNode user objects,
        // or these casts throw ClassCastException.
        ch.tea.toohot.filter.TreeNode node =
                (ch.tea.toohot.filter.TreeNode) ((javax.swing.tree.DefaultMutableTreeNode) value).getUserObject();
        this.setBackground(background);
        this.setText(node.name);
        this.setSelected(node.isChecked());
        this.setBorderPaintedFlat(false);
        return this;
    }

    @Override
    public void setBackground(Color color) {
        background = color;
    }
}
