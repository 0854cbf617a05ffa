/*
 * Builds a small titled form with a paper-size combo box and a landscape/portrait radio pair, and
 * converts between that widget state and integer codes. Callers read the choice through
 * getPaperSize and getOrientation and restore a saved choice through setPaperSize and
 * setOrientation. Both paper-size methods depend on the item order that buildUi gives the combo
 * box. The constructor builds the whole panel, so the setters can be called right after
 * construction.
 */
package ch.tea.toohot.pdfsetup;

import ch.tea.toohot.Main;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * The panel in which the paper size and orientation can be chosen.
 */
public class PageSetupPanel extends JPanel {
    /**
     * Paper size codes start at 100, which keeps them distinct from the orientation codes.
     */
    public static final int PAPER_A4 = 100;
    public static final int PAPER_A5 = 101;
    public static final int PAPER_B5 = 102;
    public static final int PAPER_LETTER = 103;
    public static final int PAPER_LEGAL = 104;
    /**
     * Landscape is 1 and portrait is 2. setOrientation treats any other value as portrait.
     */
    public static final int ORIENTATION_LANDSCAPE = 1;
    public static final int ORIENTATION_PORTRAIT = 2;

    /**
     * Item indices 0 to 4 are what getPaperSize and setPaperSize translate to and from the paper
     * codes.
     */
    private JComboBox paperSizeBox;
    private JRadioButton portraitButton;
    private JRadioButton landscapeButton;

    public PageSetupPanel() {
        buildUi();
    }

    /**
     * Places one component at cell (x, y). Every call reuses the same constraints object. This
     * works because GridBagLayout.setConstraints stores a copy, and each field that differs
     * between calls is set before that copy is taken.
     */
    private void addToLayout(JComponent comp, GridBagLayout layout,
                             GridBagConstraints constraints, int x, int y,
                             int anchor, int fill, double weightx, double weighty,
                             Insets insets) {
        constraints.gridx = x;
        constraints.gridy = y;
        constraints.anchor = anchor;
        constraints.fill = fill;
        constraints.weightx = weightx;
        constraints.weighty = weighty;
        constraints.insets = insets;
        layout.setConstraints(comp, constraints);
        this.add(comp);
    }

    /**
     * Only an explicit landscape selection yields 1. When neither button is selected yet, as right
     * after construction, the result is portrait (2).
     */
    public int getOrientation() {
        return landscapeButton.isSelected() ? ORIENTATION_LANDSCAPE : ORIENTATION_PORTRAIT;
    }

    /**
     * Maps the box index to a paper size code; -1 means nothing is selected. Index 3 maps to LEGAL
     * and 4 to LETTER, so the order of the label keys in buildUi must match.
     */
    public int getPaperSize() {
        // Stays -1 when getSelectedIndex returns -1 (no selection) or any index above 4.
        int result = -1;
        int val = paperSizeBox.getSelectedIndex();
        if (val == 0)
            result = PAPER_A4;
        else if (val == 1)
            result = PAPER_A5;
        else if (val == 2)
            result = PAPER_B5;
        else if (val == 3)
            result = PAPER_LEGAL;
        else if (val == 4)
            result = PAPER_LETTER;
        return result;
    }

    /**
     * Any value other than 1 selects portrait, for example 0 or a paper code like 100. The
     * ButtonGroup deselects the other button.
     */
    public void setOrientation(int orientation) {
        if (orientation == ORIENTATION_LANDSCAPE)
            landscapeButton.setSelected(true);
        else
            portraitButton.setSelected(true);
    }

    /**
     * A code outside 100 to 104 matches no branch and leaves the current selection unchanged. For
     * example, passing 2 (portrait) does nothing here.
     */
    public void setPaperSize(int paperSize) {
        if (paperSize == PAPER_A4)
            paperSizeBox.setSelectedIndex(0);
        else if (paperSize == PAPER_A5)
            paperSizeBox.setSelectedIndex(1);
        else if (paperSize == PAPER_B5)
            paperSizeBox.setSelectedIndex(2);
        else if (paperSize == PAPER_LEGAL)
            paperSizeBox.setSelectedIndex(3);
        else if (paperSize == PAPER_LETTER)
            paperSizeBox.setSelectedIndex(4);
    }

    private void buildUi() {
        // The array order fixes combo indices 0 to 4, which the paper-size getter and setter rely
        // on. A JComboBox built from an array starts with its first item selected, so getPaperSize
        // returns A4 until the user changes it.
        String[] paperSizes = {
                Main.getString("58"),
                Main.getString("59"),
                Main.getString("5a"),
                Main.getString("5b"),
                Main.getString("5c")
        };
        // Grouping makes the two radio buttons mutually exclusive. The group starts with neither
        // button selected.
        ButtonGroup orientationGroup = new ButtonGroup();
        GridBagLayout layout = new GridBagLayout();
        GridBagConstraints constraints = new GridBagConstraints();
        this.setLayout(layout);
        // Column 0 holds the labels and column 1 the controls. Row 0 is the paper size, row 1 the
        // orientation label beside the landscape button, and row 2 the portrait button; the combo
        // box's weightx of 1 gives column 1 all extra width.
        this.addToLayout(new JLabel(Main.getString("4U")), layout, constraints, 0, 0, GridBagConstraints.WEST,
            GridBagConstraints.VERTICAL, 0, 0, new Insets(5, 5, 0, 0));
        this.paperSizeBox = new JComboBox(paperSizes);
        this.addToLayout(paperSizeBox, layout, constraints, 1, 0, GridBagConstraints.WEST,
            GridBagConstraints.VERTICAL, 1, 0, new Insets(5, 5, 0, 5));
        this.addToLayout(new JLabel(Main.getString("4T")), layout, constraints, 0, 1, GridBagConstraints.SOUTHWEST,
            GridBagConstraints.VERTICAL, 0, 0, new Insets(5, 5, 0, 0));
        this.landscapeButton = new JRadioButton(Main.getString("4W"));
        this.portraitButton = new JRadioButton(Main.getString("4X"));
        orientationGroup.add(landscapeButton);
        orientationGroup.add(portraitButton);
        this.addToLayout(landscapeButton, layout, constraints, 1, 1, GridBagConstraints.WEST,
            GridBagConstraints.VERTICAL, 0, 0, new Insets(5, 5, 0, 5));
        // A top inset of 0, instead of the 5 used elsewhere, keeps portrait directly under
        // landscape.
        this.addToLayout(portraitButton, layout, constraints, 1, 2, GridBagConstraints.WEST,
            GridBagConstraints.VERTICAL, 0, 0, new Insets(0, 5, 0, 5));
        this.setBorder(BorderFactory.createTitledBorder(Main.getString("4V")));
    }
}
