/*
 * Builds a form of eleven labelled text fields and one check box, with getters for every control
 * and setters for the text fields. All controls are created once in initLayout, called from the
 * constructor. The check box starts ticked only when the java-applet.solution-word property is
 * exactly "on". No listener is attached to any control here, so callers simply read and write the
 * values directly.
 */
package ch.tea.toohot.applet.tabs;

import ch.tea.toohot.Main;
import ch.tea.toohot.resource.ResourceKeys;
import ch.tea.toohot.resource.SettingKeys;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * Two-column grid: ten labels and the check box in column 0, and eleven text fields in column 1.
 */
public class SolutionPanel extends JPanel implements ActionListener, SettingKeys, ResourceKeys {

    private JTextField		clearField, revealField, helpField, acrossField,
                            infoField, pencilField, penField, downField,
                            zoomInField, zoomOutField, solutionField;
    private JCheckBox		solutionWordBox;

    public SolutionPanel() {
        initLayout();
    }

    public void actionPerformed(ActionEvent e) {
        String          act = e.getActionCommand();

        if ( act.equals("0o") ) {
        }
    }

    /**
     * Getters return the raw text, possibly empty; nothing is trimmed or checked.
     */
    public String getClearField() {
        return clearField.getText();
    }

    public String getRevealField() {
        return revealField.getText();
    }

    public String getHelpField() {
        return helpField.getText();
    }

    public String getAcrossField() {
        return acrossField.getText();
    }

    public String getInfoField() {
        return infoField.getText();
    }

    public String getPencilField() {
        return pencilField.getText();
    }

    public String getPenField() {
        return penField.getText();
    }

    public String getDownField() {
        return downField.getText();
    }

    public String getZoomInField() {
        return zoomInField.getText();
    }

    public String getZoomOutField() {
        return zoomOutField.getText();
    }

    public String getSolutionField() {
        return solutionField.getText();
    }

    public boolean isSolutionWord() {
        return solutionWordBox.isSelected();
    }

    /**
     * Setters replace the whole text. No setter exists for the check box, so its starting state
     * comes only from the property.
     */
    public void setClearField(String v) {
        clearField.setText(v);
    }

    public void setHelpField(String v) {
        helpField.setText(v);
    }

    public void setAcrossField(String v) {
        acrossField.setText(v);
    }

    public void setInfoField(String v) {
        infoField.setText(v);
    }

    public void setSolutionField(String v) {
        solutionField.setText(v);
    }

    public void setPencilField(String v) {
        pencilField.setText(v);
    }

    public void setPenField(String v) {
        penField.setText(v);
    }

    public void setDownField(String v) {
        downField.setText(v);
    }

    public void setZoomInField(String v) {
        zoomInField.setText(v);
    }

    public void setZoomOutField(String v) {
        zoomOutField.setText(v);
    }

    public void setRevealField(String v) {
        revealField.setText(v);
    }

    private void initLayout() {
        // Width hint in characters shared by every field. It sets the preferred width only and
        // does not limit how much text can be typed.
        final int columns = 20;
        GridBagLayout			gbl = new GridBagLayout();
        GridBagConstraints		gbc = new GridBagConstraints();
        JLabel					l;

        this.setLayout(gbl);
        // With anchor EAST and no fill, labels and fields keep their preferred size and align to
        // the right of their cells. The check box is therefore also right-aligned in column 0.
        gbc.anchor = GridBagConstraints.EAST;

        // left column
        gbc.gridx = 0;
        gbc.gridy = 0;
        l = new JLabel(Main.getString("4Y"),SwingConstants.RIGHT);
        // These insets are set once and hold for every later component: 5 pixels below and 5 to
        // the right.
        gbc.insets = new Insets(0,0,5,5);
        this.add(l,gbc);

        gbc.gridy++;
        l = new JLabel(Main.getString("4Z"),SwingConstants.RIGHT);
        this.add(l,gbc);

        gbc.gridy++;
        l = new JLabel(Main.getString("9b"),SwingConstants.RIGHT);
        this.add(l,gbc);

        gbc.gridy++;
        l = new JLabel(Main.getString("9c"),SwingConstants.RIGHT);
        this.add(l,gbc);

        gbc.gridy++;
        l = new JLabel(Main.getString("50"),SwingConstants.RIGHT);
        this.add(l,gbc);

        gbc.gridy++;
        l = new JLabel(Main.getString("51"),SwingConstants.RIGHT);
        this.add(l,gbc);

        gbc.gridy++;
        l = new JLabel(Main.getString("52"),SwingConstants.RIGHT);
        this.add(l,gbc);

        gbc.gridy++;
        l = new JLabel(Main.getString("53"),SwingConstants.RIGHT);
        this.add(l,gbc);

        gbc.gridy++;
        l = new JLabel(Main.getString("54"),SwingConstants.RIGHT);
        this.add(l,gbc);

        gbc.gridy++;
        l = new JLabel(Main.getString("55"),SwingConstants.RIGHT);
        this.add(l,gbc);

        gbc.gridy++;
        // Row 10 of column 0, below the tenth label.
        solutionWordBox = new JCheckBox(Main.getString("56"));
        // Only the exact value "on" ticks the box; a missing property or text such as "true"
        // leaves it cleared.
        solutionWordBox.setSelected( "on".equals(Main.getProperty("java-applet.solution-word")) );
        this.add(solutionWordBox,gbc);

        // Fields go in column 1, rows 0 to 10, in order acrossField to solutionField; the ten labels
        // line up with the first ten fields only, and solutionField shares row 10 with the check
        // box.
        gbc.gridwidth = 1;
        gbc.gridx = 1;
        gbc.gridy = 0;
        // Each field after this one is placed by gridy++. Inserting a field here shifts every
        // later field down a row and changes which label it sits beside.
        acrossField = new JTextField(columns);
        this.add(acrossField,gbc);

        gbc.gridy++;
        downField = new JTextField(columns);
        this.add(downField,gbc);

        gbc.gridy++;
        revealField = new JTextField(columns);
        this.add(revealField,gbc);

        gbc.gridy++;
        clearField = new JTextField(columns);
        this.add(clearField,gbc);

        gbc.gridy++;
        zoomInField = new JTextField(columns);
        this.add(zoomInField,gbc);

        gbc.gridy++;
        zoomOutField = new JTextField(columns);
        this.add(zoomOutField,gbc);

        gbc.gridy++;
        penField = new JTextField(columns);
        this.add(penField,gbc);

        gbc.gridy++;
        pencilField = new JTextField(columns);
        this.add(pencilField,gbc);

        gbc.gridy++;
        infoField = new JTextField(columns);
        this.add(infoField,gbc);

        gbc.gridy++;
        helpField = new JTextField(columns);
        this.add(helpField,gbc);

        gbc.gridy++;
        solutionField = new JTextField(columns);
        this.add(solutionField,gbc);
    }

    /**
     * Sets the cell and both weights together, leaving insets, fill and anchor as the caller last
     * set them.
     */
    private void setGridPosition(GridBagConstraints gbc, int x, int y,
                                 double wx, double wy
                                    ) {
        gbc.gridx = x;
        gbc.gridy = y;
        gbc.weightx = wx;
        gbc.weighty = wy;
    }

}
