/*
 * Draws each tree row as a check box whose label and tick come from the TextFlag held as the user
 * object of that row's DefaultMutableTreeNode. One instance serves every row:
 * getTreeCellRendererComponent reconfigures this same check box and returns it, so text and tick
 * are rewritten on every call.
 */
package ch.tea.toohot.util;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeCellRenderer;

import ch.tea.toohot.model.TextFlag;

/**
 * Drawing process of tree cell renderer.
 */
public class CheckBoxTreeRenderer extends JCheckBox implements TreeCellRenderer
{

    /** The background. */
    private Color background = Color.white;

    /*
     * (non-Javadoc)
     *
     * @see javax.swing.tree.TreeCellRenderer#getTreeCellRendererComponent(javax.swing.JTree, java.lang.Object, boolean,
     * boolean, boolean, int, boolean)
     */
    public Component getTreeCellRendererComponent(final JTree tree,
                                                  final Object value,
                                                  final boolean selected,
                                                  final boolean expanded,
                                                  final boolean leaf,
                                                  final int row,
                                                  final boolean hasFocus)
    {
        // The tree must hold DefaultMutableTreeNode values whose user object is a TextFlag; any
        // other value fails these casts with a ClassCastException.
        final DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
        final TextFlag flag = (TextFlag) node.getUserObject();

        this.setBackground(this.background);
        this.setText(flag.text);
        // The tick reflects flag.enabled only; the selected, expanded, leaf, row and hasFocus
        // arguments are not used.
        this.setSelected(flag.enabled);
        this.setBorderPaintedFlat(false);

        return this;
    }

    /**
     * Changes its background color.
     *
     * @param bgColor
     *            the new background color
     */
    public void setBackground(final Color bgColor)
    {
        // Only records the color in the field; it does not call JCheckBox's setBackground.
        this.background = bgColor;
    }
}
