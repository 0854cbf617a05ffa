/*
 * Shows a check-box tree for a TreeNode hierarchy. setRootItem copies the given root, mirrors it
 * into DefaultMutableTreeNodes that hold the copied TreeNodes as user objects, and replaces any
 * earlier tree. Clicking a node toggles its checked flag through TreeSelectionHandler, which
 * changes the copy that getRootItem returns. getMode and setMode delegate to the handler, which
 * exists only after setRootItem has run.
 */
package ch.tea.toohot.gui.crossword;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Enumeration;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;

import ch.tea.toohot.filter.TreeNode;
import ch.tea.toohot.util.CheckTreeCellRenderer;

public class TreePanel extends JPanel {
    private JTree tree;
    protected TreeNode rootItem;
    private JScrollPane scrollPane;
    private TreeSelectionHandler selectionHandler;
    
    public TreePanel() {
        initLayout();
    }

    public TreeNode getRootItem() {
        return rootItem;
    }
    public int getMode() {
        return selectionHandler.getMode();
    }
    
    public void setRootItem(TreeNode rootItem) {
        // A new handler is created on each call, so a mode set earlier falls back to MODE_SINGLE.
        this.rootItem = rootItem.copy();
        if (scrollPane != null) {
            remove(scrollPane);
        }
        DefaultMutableTreeNode node = buildNode(this.rootItem);
        tree = new JTree(node);
        tree.putClientProperty("JTree.lineStyle", "Angled");
        CheckTreeCellRenderer renderer = new CheckTreeCellRenderer();
        tree.setCellRenderer(new CheckTreeCellRenderer());
        selectionHandler = new TreeSelectionHandler();
        tree.addTreeSelectionListener(
            selectionHandler);
        scrollPane = new JScrollPane(tree);
        add(scrollPane, BorderLayout.CENTER);
        // A panel already shown lays out and draws the new tree.
        revalidate();
        repaint();
        renderer.setBackground(tree.getBackground());
    }
    
    public void setMode(int mode) {
        selectionHandler.setMode(mode);
    }

    /**
     * Recursively wraps each item and its children in list order, and treats a null child list as
     * a leaf.
     */
    private DefaultMutableTreeNode buildNode(TreeNode item) {
        DefaultMutableTreeNode node = new DefaultMutableTreeNode(item);
        ArrayList children = item.getChildren();
        if (children != null) {
            for (int i = 0; i < children.size(); i++) {
                node.add(buildNode((TreeNode) children.get(i)));
            }
        }
        return node;
    }
    
    private void initLayout() {
        setLayout(new BorderLayout());
    }
    
    public class TreeSelectionHandler implements TreeSelectionListener {
        public static final int MODE_CASCADE = 1;
        public static final int MODE_SINGLE = 2;
        private int mode;
        
        public TreeSelectionHandler() {
            this(MODE_SINGLE);
        }
        
        public TreeSelectionHandler(int mode) {
            this.mode = mode;
        }
        
        public int getMode() {
            return mode;
        }
        
        public void setMode(int mode) {
            this.mode = mode;
        }
        
        /**
         * tree.clearSelection below fires this method again with nothing selected, and the null
         * check turns that call into a no-op. Clearing the selection also lets the same node be
         * clicked again to toggle it back.
         */
        public void valueChanged(TreeSelectionEvent event) {
            // Find out which node was selected.
            DefaultMutableTreeNode node = (DefaultMutableTreeNode)
                tree.getLastSelectedPathComponent();
            if (node == null) {
                return;
            }
            // Find out the corresponding item.
            TreeNode treeNode = (TreeNode) node.getUserObject();
            // Update data structure.
            treeNode.setChecked(! treeNode.isChecked());
            // In cascade mode, checking a node checks its whole subtree. Then each ancestor up to
            // the root becomes checked only if all of its children are.
            if (mode == MODE_CASCADE) {
                setSubtreeSelected(node, treeNode.isChecked());
                updateParents(node);
            }
            // Clear the tree selection.
            tree.clearSelection();
            // Redraw affected area.
            repaint();
        }
        
        private void setSubtreeSelected(DefaultMutableTreeNode node,
                boolean value) {
            // Go through tree using breadth-first search.
            Enumeration e = node.breadthFirstEnumeration();
            // The enumeration starts with the node itself, so it receives the value too, which the
            // toggle has already set.
            while (e.hasMoreElements()) {
                DefaultMutableTreeNode nextNode = 
                    (DefaultMutableTreeNode) e.nextElement();
                TreeNode data = (TreeNode) 
                    nextNode.getUserObject();
                data.setChecked(value);
            }
        }
        
        /**
         * Example: parent P has children A checked and B unchecked; checking B makes P checked,
         * and then P's parent is tested the same way. Unchecking any child unchecks every
         * ancestor, since each of them then has an unchecked child.
         */
        private void updateParents(DefaultMutableTreeNode node) {
            boolean allChecked = true;
            // Get the parent node.
            DefaultMutableTreeNode parent =
                (DefaultMutableTreeNode) node.getParent();
            if (parent != null) {
                // Check children nodes.  If all children are selected
                // check this node, too.
                Enumeration children = parent.children();
                // The loop stops at the first unchecked child, because one is enough to leave the
                // parent unchecked.
                while (allChecked && children.hasMoreElements()) {
                    TreeNode data = (TreeNode)
                        ((DefaultMutableTreeNode)
                            children.nextElement()).getUserObject();
                    if (! data.isChecked()) {
                        allChecked = false;
                    }
                }
                // Get user object and set node selection appropriately.
                TreeNode treeNode = (TreeNode) parent.getUserObject();
                treeNode.setChecked(allChecked);
                // Continue recursively with parents.
                updateParents(parent);
            }
        }            
    }
}
