/*
 * Modal dialog that gathers generation options into the shared static Snapshot and reports back to
 * the frame that opened it. The constructor resets that Snapshot and builds every tab from its
 * values; the OK button parses the fields and selected radio buttons back into it, sets result to
 * 1 and sends the owner an action event. Cancel sets result to 2, while closing from the title bar
 * leaves result unchanged. Callers show the dialog first, then read getResult or call
 * applyOptions, which only persist sizes after OK. The checkbox tree keeps each parent's flag
 * equal to the AND of its children's flags.
 */
package ch.tea.toohot.board2;

import ch.tea.toohot.Main;
import ch.tea.toohot.DocumentRegistry;
import ch.tea.toohot.entries.EntryPanel;
import ch.tea.toohot.gui.ArensusWindow;
import ch.tea.toohot.model.Snapshot;
import ch.tea.toohot.model.TextFlag;
import ch.tea.toohot.resource.Localizable;
import ch.tea.toohot.resource.Translatable;
import ch.tea.toohot.util.CheckBoxTreeRenderer;
import ch.tea.toohot.util.Utils;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;

public class OptionsDialog2 extends JDialog implements ActionListener, Translatable, Localizable {
    /**
     * Static, so all instances share it; each constructor call replaces it with fresh defaults,
     * discarding values stored by an earlier dialog.
     */
    private static Snapshot settings;
    /**
     * Set to 1 by OK and 2 by cancel; stays 0 if the dialog is closed another way.
     */
    private int result;
    private JTextField widthField;
    private JTextField heightField;
    private JTextField thresholdField;
    private ButtonGroup algorithmGroup;
    private ButtonGroup modeGroup;
    private ButtonGroup levelGroup;
    /**
     * Static and set on each construction; actionPerformed casts it to ActionListener, so the
     * frame passed in must implement that interface or OK fails with a ClassCastException.
     */
    private static Frame owner;
    private EntryPanel previewPanel;
    protected JTree tree;

    public OptionsDialog2(Frame mainFrame) {
        super(mainFrame, Main.getString("0g"), true);
        owner = mainFrame;
        // The Snapshot must exist before buildLayout, which reads offset, length, column, level,
        // count and attributes from it to fill the fields.
        settings = new Snapshot(9, 9, -1, 3, 0, 0, DocumentRegistry.getDocuments(), new Vector());
        buildLayout();
        // Closing from the title bar disposes the dialog without touching result.
        this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    }

    public void refreshTitle() {
        setTitle(Main.getString("0g"));
    }

    /**
     * After "Generate" (result 1) keeps the chosen width and height as the size the crossword
     * assistants start from; after cancel or closing nothing changes.
     */
    public void applyOptions() {
        if (result == 1) {
            Main.setProperty("user.assistant.freeform.width", "" + settings.offset);
            Main.setProperty("user.assistant.freeform.height", "" + settings.length);
        }
    }

    public int getResult() {
        return this.result;
    }

    /**
     * One GridBagLayout and one GridBagConstraints object are reused across several panels, so
     * every constraint value carries over to later components until it is reassigned; the order of
     * these assignments matters.
     */
    private void buildLayout() {
        // create tab pane
        JTabbedPane tabPane = new JTabbedPane();
        GridBagLayout layout = new GridBagLayout();
        GridBagConstraints constraints = new GridBagConstraints();

        JPanel displayPanel = new JPanel(new BorderLayout());
        JPanel valuePanel = new JPanel(layout);
        valuePanel.setBorder(BorderFactory.createTitledBorder(Main.getString("6A")));
        JLabel label = new JLabel(Main.getString("0d"));
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.gridx = 0;
        constraints.gridy = 0;
        layout.setConstraints(label, constraints);
        valuePanel.add(label);
        widthField = new JTextField();
        widthField.setText("" + settings.offset);
        constraints.gridx = 1;
        layout.setConstraints(widthField, constraints);
        valuePanel.add(widthField);

        JPanel optionPanel = new JPanel();
        optionPanel.setLayout(new BoxLayout(optionPanel, BoxLayout.Y_AXIS));

        JLabel label2 = new JLabel(Main.getString("0e"));
        constraints.gridx = 0;
        constraints.gridy = 1;
        layout.setConstraints(label2, constraints);
        valuePanel.add(label2);
        heightField = new JTextField();
        heightField.setText("" + settings.length);
        constraints.gridx = 1;
        // From here on weightx is 1, so the field column takes any extra width; it is reset to 0
        // after the algorithm buttons.
        constraints.weightx = 1;
        layout.setConstraints(heightField, constraints);
        valuePanel.add(heightField);

        optionPanel.add(valuePanel);
        optionPanel.add(Box.createVerticalStrut(11));

        JPanel algorithmPanel = new JPanel();
        algorithmPanel.setLayout(layout);
        algorithmPanel.setBorder(BorderFactory.createTitledBorder(Main.getString("n")));
        algorithmGroup = new ButtonGroup();
        // A gridwidth of 2 makes each radio button span both the label and field columns; it is
        // set back to 1 afterwards, or the threshold row would also span two cells.
        constraints.gridwidth = 2;
        constraints.gridx = 0;
        for (int i = 0; i < 2; i++) {
            JRadioButton radioButton = new JRadioButton(Main.getString("alg" + i));
            radioButton.setActionCommand("" + i);
            constraints.gridy = i;
            layout.setConstraints(radioButton, constraints);
            algorithmGroup.add(radioButton);
            algorithmPanel.add(radioButton);
        }
        constraints.gridwidth = 1;
        constraints.weightx = 0;
        JLabel thresholdLabel = new JLabel(Main.getString("longer_than:"));
        constraints.gridx = 0;
        constraints.gridy = 3;
        layout.setConstraints(thresholdLabel, constraints);
        thresholdField = new JTextField();
        thresholdField.setText("" + settings.column);
        constraints.gridx = 1;
        constraints.gridy = 3;
        constraints.weightx = 1;
        layout.setConstraints(thresholdField, constraints);
        optionPanel.add(algorithmPanel);
        optionPanel.add(Box.createVerticalStrut(11));

        JPanel flowPanel = new JPanel(new FlowLayout());
        flowPanel.add(optionPanel);

        JPanel strategyPanel = new JPanel();
        strategyPanel.setLayout(new BoxLayout(strategyPanel, BoxLayout.Y_AXIS));
        JPanel modePanel = new JPanel();
        modePanel.setLayout(layout);
        modePanel.setBorder(BorderFactory.createTitledBorder(Main.getString("s73")));
        this.modeGroup = new ButtonGroup();
        constraints.gridx = 0;
        // Each button's action command is its index, which OK parses straight into settings.level;
        // the button whose index equals the current level starts selected.
        for (int i = 0; i < 3; ++i) {
            JRadioButton radioButton = new JRadioButton(Main.getString("s" + (74 + i)));
            radioButton.setActionCommand("" + i);
            if (settings.level == i) {
                radioButton.setSelected(true);
            }
            constraints.gridy = i;
            layout.setConstraints(radioButton, constraints);
            modeGroup.add(radioButton);
            modePanel.add(radioButton);
        }
        JPanel levelPanel = new JPanel();
        levelPanel.setLayout(layout);
        levelPanel.setBorder(BorderFactory.createTitledBorder(Main.getString("s81")));
        this.levelGroup = new ButtonGroup();
        constraints.gridx = 0;
        // The index stored as the action command is mapped on OK to a count of 2 to the power of
        // the index, so buttons 0 to 3 give 1, 2, 4 and 8.
        for (int i = 0; i < 4; ++i) {
            JRadioButton radioButton = new JRadioButton(Main.getString("s" + (77 + i)));
            radioButton.setActionCommand("" + i);
            if (settings.count == i) {
                radioButton.setSelected(true);
            }
            constraints.gridy = i;
            layout.setConstraints(radioButton, constraints);
            this.levelGroup.add(radioButton);
            levelPanel.add(radioButton);
        }

        flowPanel.add(strategyPanel);

        tabPane.add(Main.getString("0n"), flowPanel);

        JPanel dictionaryPanel = new JPanel();
        dictionaryPanel.setLayout(new BoxLayout(dictionaryPanel, BoxLayout.Y_AXIS));
        JPanel entryPanel = new JPanel(new BorderLayout());
        // The preview is built from the snapshot's attributes; show and the open-database action
        // clear it.
        previewPanel = new EntryPanel(settings.attributes);
        entryPanel.add(previewPanel, BorderLayout.CENTER);

        JButton openDatabaseButton = new JButton(Main.getString("0m"));
        openDatabaseButton.setActionCommand("0m");
        openDatabaseButton.addActionListener(this);
        JPanel p = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        p.add(openDatabaseButton);

        entryPanel.add(p, BorderLayout.SOUTH);
        tabPane.add(Main.getString("0k"), entryPanel);

        JComponent treeComp = new JScrollPane(createTree());

        displayPanel.add(tabPane, BorderLayout.CENTER);
        JPanel bp = new JPanel(new FlowLayout(FlowLayout.RIGHT, 0, 0));
        JButton okButton = new JButton(Main.getString("0n"));
        okButton.setActionCommand("0n");
        okButton.addActionListener(this);
        bp.add(okButton);
        bp.add(Box.createHorizontalStrut(11));
        JButton cancelButton = new JButton(Main.getString("0o"));
        cancelButton.setActionCommand("0o");
        cancelButton.addActionListener(this);
        bp.add(cancelButton);

        bp.setBorder(BorderFactory.createEmptyBorder(11, 0, 0, 0));
        displayPanel.add(bp, BorderLayout.SOUTH);
        displayPanel.setBorder(BorderFactory.createEmptyBorder(11,11,11,11));
        getContentPane().add(displayPanel, BorderLayout.CENTER);
    }

    /**
     * Clears the preview each time the dialog is opened, so entries from an earlier showing do not
     * remain.
     */
    public void show() {
        previewPanel.clear();
        super.show();
    }

    /**
     * Each tree node's user object must be a TextFlag, since the listener casts it without
     * checking.
     */
    private JComponent createTree() {
        tree = new JTree(Utils.loadTree());
        tree.putClientProperty("JTree.lineStyle", "Angled");
        CheckBoxTreeRenderer renderer = new CheckBoxTreeRenderer();
        tree.setCellRenderer(new CheckBoxTreeRenderer());

// Listen for changes in the selection
        tree.addTreeSelectionListener(new TreeSelectionListener() {
            // Selecting a node acts as a click: it flips the node's flag, copies the new value to
            // all its descendants, then recomputes every ancestor up to the root.
            public void valueChanged(TreeSelectionEvent e) {
                DefaultMutableTreeNode node = (DefaultMutableTreeNode)
                        tree.getLastSelectedPathComponent();

                // clearSelection below fires this listener again with nothing selected, and this
                // return ends that second call.
                if (node == null) return;

                TextFlag nodeInfo = (TextFlag) node.getUserObject();
                nodeInfo.enabled = !nodeInfo.enabled;

                // Apply the toggled flag to the whole subtree, then update the ancestors
                setSubtreeChecked(node, nodeInfo.enabled);
                updateParentChecked(node);

                // Clearing the selection lets the same node be clicked again; otherwise selecting
                // it again would not fire a selection change and would not toggle it.
                tree.clearSelection();
                repaint();

            }

            // Breadth-first enumeration includes the node itself, so it is set again to the same
            // value along with every descendant.
            private void setSubtreeChecked(DefaultMutableTreeNode node, boolean flag) {
                for (Enumeration e = node.breadthFirstEnumeration(); e.hasMoreElements(); ) {
                    TextFlag nodeinfo = (TextFlag) ((DefaultMutableTreeNode) e.nextElement()).getUserObject();
                    nodeinfo.enabled = flag;

                }

            }

            // A parent becomes enabled only if all its children are; for example, with children A
            // enabled and B disabled, enabling B sets the parent to true. The recursion stops at
            // the root, whose parent is null.
            private void updateParentChecked(DefaultMutableTreeNode node) {
                boolean flag = true;
                DefaultMutableTreeNode parent = (DefaultMutableTreeNode) node.getParent();
                if (parent == null)
                    return;
                // The loop stops at the first disabled child, since the result is already false.
                for (Enumeration e = parent.children(); flag && e.hasMoreElements(); ) {
                    flag = flag && ((TextFlag) ((DefaultMutableTreeNode) e.nextElement()).getUserObject()).enabled;

                }
                ((TextFlag) parent.getUserObject()).enabled = flag;
                updateParentChecked(parent);

            }
        });
        renderer.setBackground(tree.getBackground());

        return tree;
    }

    /**
     * Handles the three dialog buttons by their action commands.
     */
    public void actionPerformed(ActionEvent e) {
        String com = e.getActionCommand();
        if (com.equals("0o")) {
            this.result = 2;
            dispose();
        } else {
            // Opens a database without closing the dialog, then clears the preview so it shows
            // nothing from before.
            if (com.equals("0m")) {
                ArensusWindow.getInstance().openDatabase();
                previewPanel.clear();
                return;
            }
            if (com.equals("0n")) {
                // Non-numeric text makes parseInt throw before result is set to 1, so the dialog
                // stays open and no settings after the failing field are written.
                settings.offset =
                        Integer.parseInt(widthField.getText());
                settings.length =
                        Integer.parseInt(heightField.getText());
                settings.column =
                        Integer.parseInt(thresholdField.getText());
                this.result = 1;
                ButtonModel bm = this.modeGroup.getSelection();
                // Assumes a mode button is selected; getSelection returns null if none is.
                settings.level = Integer.parseInt(bm.getActionCommand());
                bm = this.levelGroup.getSelection();
                // For example, selecting the third level button (command "2") stores a count of 4.
                if (bm.getActionCommand().equals("0")) {
                    settings.count = 1;
                } else if (bm.getActionCommand().equals("1")) {
                    settings.count = 2;
                } else if (bm.getActionCommand().equals("2")) {
                    settings.count = 4;
                } else if (bm.getActionCommand().equals("3")) {
                    settings.count = 8;
                }
                ((ActionListener) owner).actionPerformed(new ActionEvent(this, 0, "0x"));
                dispose();
            }
        }
    }
}
