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
 * The panel in which the page scale and orientation can be chosen.
 */
public class PageSetupPanel extends JPanel {
    /**
     * Scale codes start at 100, which keeps them distinct from the orientation codes.
     */
    public static final int SCALE_SMALL = 100;
    public static final int SCALE_MEDIUM = 101;
    public static final int SCALE_LARGE = 102;
    public static final int SCALE_XLARGE = 103;
    public static final int SCALE_CUSTOM = 104;
    /**
     * Orientation codes used by this panel; they are not PageFormat's constants.
     */
    public static final int ORIENTATION_LANDSCAPE = 1;
    public static final int ORIENTATION_PORTRAIT = 2;

    private JComboBox scaleBox;
    private JRadioButton portraitButton;
    private JRadioButton landscapeButton;

    public PageSetupPanel() {
        buildUi();
    }

    /**
     * Shared constraints object is mutated and copied by setConstraints on each call, so earlier
     * components keep their own values.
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

    public int getOrientation() {
        return landscapeButton.isSelected() ? ORIENTATION_LANDSCAPE : ORIENTATION_PORTRAIT;
    }

    /**
     * Maps the box index to a scale code; -1 means nothing is selected. Index 3 maps to CUSTOM and
     * 4 to XLARGE, so the order of the label keys in buildUi must match.
     */
    public int getScale() {
        int result = -1;
        int val = scaleBox.getSelectedIndex();
        if (val == 0)
            result = SCALE_SMALL;
        else if (val == 1)
            result = SCALE_MEDIUM;
        else if (val == 2)
            result = SCALE_LARGE;
        else if (val == 3)
            result = SCALE_CUSTOM;
        else if (val == 4)
            result = SCALE_XLARGE;
        return result;
    }

    /**
     * Any value other than landscape selects portrait.
     */
    public void setOrientation(int orientation) {
        if (orientation == ORIENTATION_LANDSCAPE)
            landscapeButton.setSelected(true);
        else
            portraitButton.setSelected(true);
    }

    /**
     * Unknown codes leave the selection unchanged.
     */
    public void setScale(int scale) {
        if (scale == SCALE_SMALL)
            scaleBox.setSelectedIndex(0);
        else if (scale == SCALE_MEDIUM)
            scaleBox.setSelectedIndex(1);
        else if (scale == SCALE_LARGE)
            scaleBox.setSelectedIndex(2);
        else if (scale == SCALE_CUSTOM)
            scaleBox.setSelectedIndex(3);
        else if (scale == SCALE_XLARGE)
            scaleBox.setSelectedIndex(4);
    }

    private void buildUi() {
        String[] scales = {
                Main.getString("58"),
                Main.getString("59"),
                Main.getString("5a"),
                Main.getString("5b"),
                Main.getString("5c")
        };
        // Grouping the two radio buttons makes them mutually exclusive, but neither is selected
        // until setOrientation is called. Before that, getOrientation reports portrait.
        ButtonGroup orientationGroup = new ButtonGroup();
        GridBagLayout layout = new GridBagLayout();
        GridBagConstraints constraints = new GridBagConstraints();
        this.setLayout(layout);
        this.addToLayout(new JLabel(Main.getString("4U")), layout, constraints, 0, 0, GridBagConstraints.WEST,
            GridBagConstraints.VERTICAL, 0, 0, new Insets(5, 5, 0, 0));
        this.scaleBox = new JComboBox(scales);
        this.addToLayout(scaleBox, layout, constraints, 1, 0, GridBagConstraints.WEST,
            GridBagConstraints.VERTICAL, 1, 0, new Insets(5, 5, 0, 5));
        this.addToLayout(new JLabel(Main.getString("4T")), layout, constraints, 0, 1, GridBagConstraints.SOUTHWEST,
            GridBagConstraints.VERTICAL, 0, 0, new Insets(5, 5, 0, 0));
        this.landscapeButton = new JRadioButton(Main.getString("4W"));
        this.portraitButton = new JRadioButton(Main.getString("4X"));
        orientationGroup.add(landscapeButton);
        orientationGroup.add(portraitButton);
        this.addToLayout(landscapeButton, layout, constraints, 1, 1, GridBagConstraints.WEST,
            GridBagConstraints.VERTICAL, 0, 0, new Insets(5, 5, 0, 5));
        this.addToLayout(portraitButton, layout, constraints, 1, 2, GridBagConstraints.WEST,
            GridBagConstraints.VERTICAL, 0, 0, new Insets(0, 5, 0, 5));
        this.setBorder(BorderFactory.createTitledBorder(Main.getString("4V")));
    }
}
