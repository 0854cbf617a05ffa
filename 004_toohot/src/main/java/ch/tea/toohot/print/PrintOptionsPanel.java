/*
 * Collects the print settings in one Swing panel: check boxes for which parts of a puzzle to
 * print, text fields for the four page margins and the cell width, two colour swatch buttons, and
 * an embedded PageSetupPanel for paper size and orientation. The public getters and setters
 * translate between the string or colour values used elsewhere and the widget states, and the
 * panel keeps no copy of the settings apart from its widgets. initLayout builds every widget once
 * in the constructor, and every accessor assumes it has run. The two colour buttons do not react
 * on their own; each click goes to the listener given to the constructor, tagged with the action
 * command "btBlockColor" or "btEmptyColor".
 */
package ch.tea.toohot.print;

import ch.tea.toohot.Main;
import ch.tea.toohot.pdfsetup.PageSetupPanel;
import ch.tea.toohot.resource.ResourceKeys;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class PrintOptionsPanel extends JPanel implements ResourceKeys {

    /**
     * The listener is stored before initLayout because buildHeaderPanel registers it on both
     * colour buttons while building them; if the two lines were swapped, the buttons would be
     * wired to null.
     */
    public PrintOptionsPanel(ActionListener al) {
        actionListener = al;
        initLayout();
    }

    public boolean isCluesOnSeparatePage() {
        return cluesOnSeparatePageBox.isSelected();
    }

    public boolean isShowAuthor() {
        return showAuthorBox.isSelected();
    }

    public boolean isShowCopyright() {
        return showCopyrightBox.isSelected();
    }

    public boolean isShowSolution() {
        return showSolutionBox.isSelected();
    }

    public boolean isShowTitle() {
        return showTitleBox.isSelected();
    }

    /**
     * Returns the side of the selected radio button, or an empty string when none is selected; the
     * ButtonGroup starts with no selection, so the result is "" until setBorderSide picks a side.
     */
    public String getBorderSide() {
        String s = "";
        if (leftRadio.isSelected())
            s = "left";
        else if (rightRadio.isSelected())
            s = "right";
        else if (topRadio.isSelected())
            s = "top";
        else if (bottomRadio.isSelected())
            s = "bottom";
        return s;
    }

    /**
     * The four radios share a ButtonGroup, so selecting one clears the previous choice; a string
     * other than the four names, including null, leaves the selection as it was.
     */
    public void setBorderSide(String s) {
        if ("left".equals(s))
            leftRadio.setSelected(true);
        else if ("right".equals(s))
            rightRadio.setSelected(true);
        else if ("top".equals(s))
            topRadio.setSelected(true);
        else if ("bottom".equals(s))
            bottomRadio.setSelected(true);
    }

    /**
     * Maps PageSetupPanel's integer orientation to a name: 1 gives "horizontal", 2 gives
     * "vertical" and any other value gives an empty string; setOrientation applies the reverse
     * mapping.
     */
    public String getOrientation() {
        String s = "";
        int i = pageOptions.getOrientation();
        if (i == 1)
            s = "horizontal";
        else if (i == 2)
            s = "vertical";
        return s;
    }

    /**
     * The chosen colour exists only as the button's background, so this returns whatever
     * setBlockColor last set, or the look-and-feel's default button background before that.
     */
    public Color getBlockColor() {
        return blockColorButton.getBackground();
    }

    /**
     * Margins and cell width are returned as the raw field text, neither parsed nor checked, so
     * callers must convert them and cope with empty or non-numeric text.
     */
    public String getMarginBottom() {
        return marginBottomField.getText();
    }

    public String getCellWidth() {
        return cellWidthField.getText();
    }

    public Color getEmptyColor() {
        return emptyColorButton.getBackground();
    }

    public String getMarginLeft() {
        return marginLeftField.getText();
    }

    /**
     * Maps PageSetupPanel's paper code to a name: 100 is "a4", 101 "a5", 102 "b5", 103 "letter",
     * 104 "legal" and anything else "". These are the same names PrintPreviewDialog reads from the
     * "page-setup.paper.size" setting.
     */
    public String getPaperSize() {
        String s = "";
        int i = pageOptions.getPaperSize();
        if (i == 100)
            s = "a4";
        else if (i == 101)
            s = "a5";
        else if (i == 102)
            s = "b5";
        else if (i == 103)
            s = "letter";
        else if (i == 104)
            s = "legal";
        return s;
    }

    public String getMarginRight() {
        return marginRightField.getText();
    }

    public String getMarginTop() {
        return marginTopField.getText();
    }

    public void setBlockColor(Color color) {
        blockColorButton.setBackground(color);
    }

    public void setMarginBottom(String s) {
        marginBottomField.setText(s);
    }

    public void setCellWidth(String s) {
        cellWidthField.setText(s);
    }

    public void setEmptyColor(Color color) {
        emptyColorButton.setBackground(color);
    }

    public void setCluesOnSeparatePage(boolean flag) {
        cluesOnSeparatePageBox.setSelected(flag);
    }

    public void setShowAuthor(boolean flag) {
        showAuthorBox.setSelected(flag);
    }

    public void setShowCopyright(boolean flag) {
        showCopyrightBox.setSelected(flag);
    }

    public void setShowSolution(boolean flag) {
        showSolutionBox.setSelected(flag);
    }

    public void setShowTitle(boolean flag) {
        showTitleBox.setSelected(flag);
    }

    public void setMarginLeft(String s) {
        marginLeftField.setText(s);
    }

    /**
     * Applies the reverse of getPaperSize; an unknown name or null leaves PageSetupPanel
     * unchanged, so the previous paper stays selected.
     */
    public void setPaperSize(String s) {
        if ("a4".equals(s))
            pageOptions.setPaperSize(100);
        else if ("a5".equals(s))
            pageOptions.setPaperSize(101);
        else if ("b5".equals(s))
            pageOptions.setPaperSize(102);
        else if ("letter".equals(s))
            pageOptions.setPaperSize(103);
        else if ("legal".equals(s))
            pageOptions.setPaperSize(104);
    }

    public void setMarginRight(String s) {
        marginRightField.setText(s);
    }

    public void setMarginTop(String s) {
        marginTopField.setText(s);
    }

    /**
     * Recognises only "vertical" and "horizontal"; any other string leaves the orientation
     * unchanged.
     */
    public void setOrientation(String s) {
        if ("vertical".equals(s))
            pageOptions.setOrientation(2);
        else if ("horizontal".equals(s))
            pageOptions.setOrientation(1);
    }

    /**
     * Lays out a three-column grid: right-aligned labels in column 0, the four margin fields in
     * column 1 and a unit label in column 2, with rows top, bottom, left and right from row 0 to
     * row 3. Only column 1 has a non-zero weightx, so it alone takes any extra width.
     */
    private JPanel buildMarginPanel() {
        GridBagLayout gridbaglayout = new GridBagLayout();
        // One constraints object is reused and changed between adds; this works because
        // GridBagLayout copies the constraints at each add, so later changes do not move
        // components already placed.
        GridBagConstraints gridbagconstraints = new GridBagConstraints();
        JPanel jpanel = new JPanel(gridbaglayout);
        JPanel marginPanel = new JPanel(gridbaglayout);
        gridbagconstraints.fill = GridBagConstraints.HORIZONTAL;
        gridbagconstraints.insets = new Insets(0, 0, 5, 5);
        gridbagconstraints.gridx = 0;
        gridbagconstraints.gridy = 0;
        gridbagconstraints.weightx = 0.0D;
        marginPanel.add(new JLabel(Main.getString("4g"), SwingConstants.RIGHT), gridbagconstraints);
        gridbagconstraints.gridy++;
        marginPanel.add(new JLabel(Main.getString("4h"), SwingConstants.RIGHT), gridbagconstraints);
        gridbagconstraints.gridy++;
        marginPanel.add(new JLabel(Main.getString("4i"), SwingConstants.RIGHT), gridbagconstraints);
        gridbagconstraints.gridy++;
        marginPanel.add(new JLabel(Main.getString("4j"), SwingConstants.RIGHT), gridbagconstraints);
        // Resetting gridy to 0 lines each field up with its label: "4g" with top, "4h" with
        // bottom, "4i" with left and "4j" with right.
        gridbagconstraints.gridx = 1;
        gridbagconstraints.gridy = 0;
        gridbagconstraints.weightx = 0.5D;
        marginTopField = new JTextField(5);
        marginPanel.add(marginTopField, gridbagconstraints);
        gridbagconstraints.gridy++;
        marginBottomField = new JTextField(5);
        marginPanel.add(marginBottomField, gridbagconstraints);
        gridbagconstraints.gridy++;
        marginLeftField = new JTextField(5);
        marginPanel.add(marginLeftField, gridbagconstraints);
        gridbagconstraints.gridy++;
        marginRightField = new JTextField(5);
        marginPanel.add(marginRightField, gridbagconstraints);
        // Every row gets the same "4k" label after its field.
        gridbagconstraints.gridx = 2;
        gridbagconstraints.gridy = 0;
        gridbagconstraints.weightx = 0.0D;
        marginPanel.add(new JLabel(Main.getString("4k"), SwingConstants.RIGHT), gridbagconstraints);
        gridbagconstraints.gridy++;
        marginPanel.add(new JLabel(Main.getString("4k"), SwingConstants.RIGHT), gridbagconstraints);
        gridbagconstraints.gridy++;
        marginPanel.add(new JLabel(Main.getString("4k"), SwingConstants.RIGHT), gridbagconstraints);
        gridbagconstraints.gridy++;
        marginPanel.add(new JLabel(Main.getString("4k"), SwingConstants.RIGHT), gridbagconstraints);

        marginPanel.setBorder(BorderFactory.createTitledBorder(Main
                .getString("5n")));

        return marginPanel;
    }

    /**
     * Stacks the five check boxes vertically; the add order, not the creation order, sets the
     * display order, so the solution box appears above the box for clues on a separate page.
     */
    private JPanel buildOptionsPanel() {
        JPanel jpanel = new JPanel();
        showTitleBox = new JCheckBox(Main.getString("5h"));
        showAuthorBox = new JCheckBox(Main.getString("5i"));
        showCopyrightBox = new JCheckBox(Main.getString("5j"));
        cluesOnSeparatePageBox = new JCheckBox(Main.getString("5k"));
        showSolutionBox = new JCheckBox(Main.getString("5l"));
        jpanel.setLayout(new BoxLayout(jpanel, BoxLayout.Y_AXIS));
        jpanel.add(showTitleBox);
        jpanel.add(showAuthorBox);
        jpanel.add(showCopyrightBox);
        jpanel.add(showSolutionBox);
        jpanel.add(cluesOnSeparatePageBox);
        return jpanel;
    }

    /**
     * Groups the four border-side radios so that at most one is selected at a time, which
     * getBorderSide relies on when it returns the first selected side it finds.
     */
    private JPanel buildBorderPanel() {
        JPanel jpanel = new JPanel();
        ButtonGroup buttongroup = new ButtonGroup();
        leftRadio = new JRadioButton(Main.getString("5d"));
        rightRadio = new JRadioButton(Main.getString("5e"));
        topRadio = new JRadioButton(Main.getString("5f"));
        bottomRadio = new JRadioButton(Main.getString("5g"));
        buttongroup.add(leftRadio);
        buttongroup.add(rightRadio);
        buttongroup.add(topRadio);
        buttongroup.add(bottomRadio);
        jpanel.setLayout(new BoxLayout(jpanel, BoxLayout.Y_AXIS));
        jpanel.add(leftRadio);
        jpanel.add(rightRadio);
        jpanel.add(topRadio);
        jpanel.add(bottomRadio);
        jpanel.setBorder(BorderFactory.createTitledBorder(Main
                .getString("5m")));
        return jpanel;
    }

    /**
     * Places four sub-panels in a 2x2 grid: options at (0,0), page setup at (0,1), header at (1,0)
     * and margins at (1,1). Fill BOTH makes each sub-panel fill its cell, so the panels in one
     * column share a width.
     */
    private void initLayout() {
        GridBagLayout gridbaglayout = new GridBagLayout();
        GridBagConstraints gridbagconstraints = new GridBagConstraints();
        // Options and page options go in column 0; header and margins go in column 1.
        gridbagconstraints.fill = GridBagConstraints.BOTH;
        gridbagconstraints.anchor = GridBagConstraints.CENTER;
        setLayout(gridbaglayout);
        JPanel optionsPanel = buildOptionsPanel();
        gridbagconstraints.gridx = 0;
        gridbagconstraints.gridy = 0;
        add(optionsPanel, gridbagconstraints);
        // the border panel is built for its radio buttons but not shown
        buildBorderPanel();
        // pageOptions is created only here, and every paper size and orientation accessor goes
        // through it.
        pageOptions = new PageSetupPanel();
        gridbagconstraints.gridy++;
        add(pageOptions, gridbagconstraints);
        gridbagconstraints.gridx++;
        gridbagconstraints.gridy = 0;
        JPanel headerPanel = buildHeaderPanel();
        add(headerPanel, gridbagconstraints);
        JPanel marginPanel = buildMarginPanel();
        gridbagconstraints.gridy++;
        add(marginPanel, gridbagconstraints);
    }

    /**
     * Builds a three-row grid: row 0 holds the "66" label, the cell width field and a "4k" unit
     * label, while rows 1 and 2 hold the "6E" and "6F" labels with the block colour and empty
     * colour buttons. No fill is set, so the buttons keep their 15 by 15 pixel preferred size and
     * act as colour swatches.
     */
    private JPanel buildHeaderPanel() {
        GridBagLayout gridbaglayout = new GridBagLayout();
        GridBagConstraints gridbagconstraints = new GridBagConstraints();
        JPanel jpanel = new JPanel(gridbaglayout);
        JLabel jlabel = new JLabel(Main.getString("66"), SwingConstants.RIGHT);
        gridbagconstraints.gridx = 0;
        gridbagconstraints.gridy = 0;
        gridbagconstraints.insets = new Insets(0, 0, 5, 5);
        jpanel.add(jlabel, gridbagconstraints);
        JLabel jlabel1 = new JLabel(Main.getString("6E"), SwingConstants.RIGHT);
        gridbagconstraints.gridy++;
        jpanel.add(jlabel1, gridbagconstraints);
        JLabel jlabel2 = new JLabel(Main.getString("6F"), SwingConstants.RIGHT);
        gridbagconstraints.gridy++;
        jpanel.add(jlabel2, gridbagconstraints);
        cellWidthField = new JTextField(5);
        gridbagconstraints.gridx = 1;
        gridbagconstraints.gridy = 0;
        jpanel.add(cellWidthField, gridbagconstraints);
        blockColorButton = new JButton();
        blockColorButton.setPreferredSize(new Dimension(15, 15));
        // The action command lets the shared listener tell the two colour buttons apart.
        blockColorButton.setActionCommand("btBlockColor");
        blockColorButton.addActionListener(actionListener);
        gridbagconstraints.gridy++;
        jpanel.add(blockColorButton, gridbagconstraints);
        emptyColorButton = new JButton();
        emptyColorButton.setPreferredSize(new Dimension(15, 15));
        emptyColorButton.setActionCommand("btEmptyColor");
        emptyColorButton.addActionListener(actionListener);
        gridbagconstraints.gridy = 2;
        jpanel.add(emptyColorButton, gridbagconstraints);
        gridbagconstraints.gridx = 2;
        gridbagconstraints.gridy = 0;
        jpanel.add(new JLabel(Main.getString("4k"), SwingConstants.RIGHT), gridbagconstraints);
        return jpanel;
    }

    private JRadioButton leftRadio;

    private JRadioButton rightRadio;

    private JRadioButton topRadio;

    private JRadioButton bottomRadio;

    private JCheckBox showTitleBox;

    private JCheckBox showAuthorBox;

    private JCheckBox showCopyrightBox;

    private JCheckBox showSolutionBox;

    private JCheckBox cluesOnSeparatePageBox;

    private JTextField cellWidthField;

    /**
     * Its background is the stored block colour; see getBlockColor.
     */
    private JButton blockColorButton;

    private JButton emptyColorButton;

    private JTextField marginTopField;

    private JTextField marginBottomField;

    private JTextField marginLeftField;

    private JTextField marginRightField;

    /**
     * Holds paper size and orientation as integer codes, which getPaperSize and getOrientation
     * translate to names.
     */
    private PageSetupPanel pageOptions;
    /**
     * Receives the clicks of both colour buttons and is set once, in the constructor.
     */
    private ActionListener actionListener;

    private int pendingIndex;

    private JCheckBox printNumbersBox;
}
