/*
 * Builds a Swing form for applet export settings and exposes each control's value through getters
 * and a few setters. The constructor lays out every control first, reading starting values from
 * Main properties, and only then stores the dialog it reports to. The autosize check box is the
 * only control with behaviour of its own. A click toggles whether width and height can be edited
 * and then asks that dialog to update sizes.
 */
package ch.tea.toohot.applet.tabs;

import ch.tea.toohot.Main;
import ch.tea.toohot.applet.AppletExportDialog;
import ch.tea.toohot.resource.ResourceKeys;
import ch.tea.toohot.resource.SettingKeys;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

/**
 * Grid bag form with labels in column 0 and inputs in column 1, with full-width check boxes and
 * sub-panels below the label rows. The fields are created in initLayout, so no getter or setter
 * may run before the constructor has finished.
 */
public class ExportPanel extends JPanel implements SettingKeys, ResourceKeys {

    /**
     * Dialog told to update sizes when autosize is clicked. Assigning it after initLayout works
     * because the anonymous listener reads this field at click time, not when it is built.
     */
    private final AppletExportDialog	listener;
    private JTextField					widthField, heightField,
                                        cellWidthField,
                                        clueListWidthField, helpUrlField;
    private JCheckBox					autosizeBox, clueListBox, puzzleFrameBox,
                                        revealButtonBox, clearButtonBox, zoomButtonBox,
                                        pencilButtonBox, helpButtonBox, aboutButtonBox;

    public ExportPanel(AppletExportDialog caller) {
        initLayout();
        listener = caller;
    }

    /**
     * Parses the field text as a decimal int, and the other three int getters do the same. Any
     * non-numeric text, an empty field or surrounding spaces throws NumberFormatException; for
     * example, "600" gives 600 but "600 " fails.
     */
    public int getHeightField() {
        return Integer.parseInt(heightField.getText());
    }

    public int getWidthField() {
        return Integer.parseInt(widthField.getText());
    }

    public int getCellWidthField() {
        return Integer.parseInt(cellWidthField.getText());
    }

    public int getClueListWidthField() {
        return Integer.parseInt(clueListWidthField.getText());
    }

    public String getHelpUrlField() {
        return helpUrlField.getText();
    }

    public boolean isAutosize() {
        return autosizeBox.isSelected();
    }

    public boolean isClueList() {
        return clueListBox.isSelected();
    }

    public boolean isPuzzleFrame() {
        return puzzleFrameBox.isSelected();
    }

    public boolean isAboutButton() {
        return aboutButtonBox.isSelected();
    }

    public boolean isClearButton() {
        return clearButtonBox.isSelected();
    }

    public boolean isHelpButton() {
        return helpButtonBox.isSelected();
    }

    public boolean isPencilButton() {
        return pencilButtonBox.isSelected();
    }

    public boolean isRevealButton() {
        return revealButtonBox.isSelected();
    }

    public boolean isZoomButton() {
        return zoomButtonBox.isSelected();
    }

    public void setAboutButton(boolean v) {
        aboutButtonBox.setSelected(v);
    }

    public void setClearButton(boolean v) {
        clearButtonBox.setSelected(v);
    }

    public void setHelpButton(boolean v) {
        helpButtonBox.setSelected(v);
    }

    public void setPencilButton(boolean v) {
        pencilButtonBox.setSelected(v);
    }

    public void setRevealButton(boolean v) {
        revealButtonBox.setSelected(v);
    }

    public void setZoomButton(boolean v) {
        zoomButtonBox.setSelected(v);
    }

    /**
     * Writes the number in decimal, so 480 becomes "480", which getHeightField parses back
     * unchanged. setText works even while autosize has made the field read-only.
     */
    public void setHeightField(int v) {
        heightField.setText(""+v);
    }

    public void setWidthField(int v) {
        widthField.setText(""+v);
    }

    /**
     * Builds the titled box of six button check boxes. No property is read here, so they start
     * cleared and the setters are the only way to preset them.
     */
    private JPanel createOptionPanel() {
        // Grid of 2 rows by 3 columns; boxes fill it row by row in the add order, so the pencil box
        // appears before the zoom box even though the zoom box is created first.
        JPanel     p = new JPanel(new GridLayout(2,3));

        revealButtonBox = new JCheckBox(Main.getString("95"));
        clearButtonBox = new JCheckBox(Main.getString("99"));
        zoomButtonBox = new JCheckBox(Main.getString("96"));
        pencilButtonBox = new JCheckBox(Main.getString("98"));
        helpButtonBox = new JCheckBox(Main.getString("93"));
        aboutButtonBox = new JCheckBox(Main.getString("97"));

        p.setBorder(new TitledBorder(Main.getString("9a")));
        p.add(revealButtonBox);
        p.add(clearButtonBox);
        p.add(pencilButtonBox);
        p.add(zoomButtonBox);
        p.add(helpButtonBox);
        p.add(aboutButtonBox);

        return p;
    }

    /**
     * Left-aligned row with the help URL label and a 25-column field, prefilled from the
     * java-applet.export.helpurl property or a built-in default when that property is absent.
     */
    private JPanel createHelpUrlPanel() {
        JPanel		p = new JPanel(new FlowLayout(FlowLayout.LEFT));
        JLabel		l;

        l = new JLabel(Main.getString("69"), SwingConstants.RIGHT);
        helpUrlField = new JTextField(25);

        helpUrlField.setText(Main.getProperty("java-applet.export.helpurl", "http://www.puzzles.example/"));

        p.add(l);
        p.add(helpUrlField);

        return p;
    }

    /**
     * Reuses one GridBagConstraints for every component. Each add copies the constraints as they
     * stand, so a later assignment affects only components added after it, and the order of the
     * assignments below matters.
     */
    private void initLayout() {
        GridBagLayout			gbl = new GridBagLayout();
        GridBagConstraints		gbc = new GridBagConstraints();
        JLabel					l;

        this.setLayout(gbl);
        // Left column: labels keep to their right edge and stretch across the column width.
        gbc.anchor = GridBagConstraints.EAST;
        gbc.fill = GridBagConstraints.HORIZONTAL;

        l = new JLabel(Main.getString("0d"),SwingConstants.RIGHT);
        // Label rows start at 1 because row 0 of column 1 holds the autosize box. These three
        // labels line up with the width, height and cell width fields at rows 1 to 3.
        gbc.insets = new Insets(0,0,5,5);
        gbc.gridx = 0;
        gbc.gridy = 1;
        this.add(l,gbc);

        l = new JLabel(Main.getString("0e"),SwingConstants.RIGHT);
        gbc.gridy++;
        this.add(l,gbc);

        l = new JLabel(Main.getString("66"),SwingConstants.RIGHT);
        gbc.gridy++;
        this.add(l,gbc);

        // Row 4 of column 0, beside the clue list width field in column 1.
        clueListBox = new JCheckBox(Main.getString("67"));
        // Only the exact property value "on" ticks the box; a missing property or other text such
        // as "ON" or "true" leaves it cleared.
        clueListBox.setSelected("on".equals(Main.getProperty("java-applet.export.cluelist")) );
        gbc.gridy++;
        this.add(clueListBox,gbc);

        puzzleFrameBox = new JCheckBox(Main.getString("68"));
        puzzleFrameBox.setSelected("on".equals(Main.getProperty("java-applet.export.puzzleframe")) );
        // From here the rows span both columns. gridwidth stays 2 for the help URL panel and the
        // option panel until it is reset below.
        gbc.gridwidth = 2 ;
        gbc.gridy++;
        this.add(puzzleFrameBox,gbc);

        gbc.gridy++;
        this.add(this.createHelpUrlPanel(),gbc);

        gbc.gridy++;
        this.add(this.createOptionPanel(),gbc);

        // Right column: inputs keep their preferred width and sit at the left of their cell.
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.NONE;
        gbc.gridwidth=1;

        autosizeBox = new JCheckBox(Main.getString("74"));
        autosizeBox.setSelected("on".equals(Main.getProperty("java-applet.export.autosize")) );
        // A ticked box makes width and height read-only, and a cleared box makes them editable
        // again. Either way, the dialog's updateSizes runs after the editability change.
        autosizeBox.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                heightField.setEditable( ! autosizeBox.isSelected() );
                widthField.setEditable( ! autosizeBox.isSelected() );
                listener.updateSizes();
            }
        });
        // Column 1 starts at row 0 with the autosize box, one row above the first label, and drops
        // the right inset.
        gbc.insets = new Insets(0,0,5,0);
        gbc.gridx = 1;
        gbc.gridy = 0;
        this.add(autosizeBox,gbc);

        widthField = new JTextField(5);
        // Each size field falls back to a fixed default when its property is missing: 600 for
        // width and height, 40 for the cell width and 200 for the clue list width.
        widthField.setText(Main.getProperty("java-applet.export.width", "600"));
        gbc.gridy = 1;
        this.add(widthField,gbc);

        heightField = new JTextField(5);
        heightField.setText( Main.getProperty("java-applet.export.height","600"));
        gbc.gridy = 2;
        this.add(heightField,gbc);

        cellWidthField = new JTextField(5);
        cellWidthField.setText( Main.getProperty("java-applet.export.widthcell", "40"));
        gbc.gridy = 3;
        this.add(cellWidthField,gbc);

        clueListWidthField = new JTextField(5);
        clueListWidthField.setText( Main.getProperty("java-applet.export.widthcluelist", "200"));
        gbc.gridy = 4;
        this.add(clueListWidthField,gbc);

        // 12-pixel margin on all four sides of the form.
        setBorder(new EmptyBorder(12,12,12,12));
    }
}
