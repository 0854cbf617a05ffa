/*
 * Shows the fields of an applet licence and lets the user pick which licence file to show. On
 * construction it builds the form, has Main load a fixed demo licence file, and copies that
 * licence's name, email, code, version and URL into the text fields. Choosing a combo entry loads
 * the file of that name from the licence folder and refreshes the fields the same way. Each load
 * overwrites whatever the user typed, and callers read the current text back through the getters.
 */
package ch.tea.toohot.applet.tabs;

import ch.tea.toohot.Main;
import ch.tea.toohot.filter.LicenceInfo;
import ch.tea.toohot.resource.ResourceKeys;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

/**
 * Two-column grid over rows 0 to 5: six labels in column 0, and the combo box plus five text
 * fields in column 1.
 */
public class LicencePanel extends JPanel implements ActionListener, ResourceKeys {

    private JTextField		nameField, emailField, codeField, versionField,
                            urlField;
    private JComboBox       licenceFiles;

    /**
     * Layout must come first because showLicence writes into the fields it creates. Loading must
     * come before showLicence, which reads whichever licence Main holds at that moment.
     */
    public LicencePanel() {
        initLayout();
        Main.loadAppletLicence("data/license/demo.arensus-applet-license.txt");
        showLicence();
    }

    /**
     * Only the combo box's command triggers a reload.
     */
    public void actionPerformed(ActionEvent e) {
        String          act = e.getActionCommand();

        if ( act.equals("cbLicenceFiles") )
            onLicenceSelected();
        else
            if ( act.equals("5q") ) {
            }
    }

    /**
     * Returns the text as shown, including any edits made after the last load; the other getters
     * work the same way.
     */
    public String getCodeField() {
        return codeField.getText();
    }

    public String getUrlField() {
        return urlField.getText();
    }

    public String getNameField() {
        return nameField.getText();
    }

    public String getVersionField() {
        return versionField.getText();
    }

    public String getEmailField() {
        return emailField.getText();
    }

    public void setLicenceFiles(String[] licences) {
        if ( licenceFiles != null ) {
            licenceFiles.removeAllItems();
            licenceFiles = null;
        }
        licenceFiles = new JComboBox(licences);
    }

    // private

    private void initLayout() {
        GridBagLayout			gbl = new GridBagLayout();
        GridBagConstraints		gbc = new GridBagConstraints();
        JLabel					l;
        int						row = 0;

        this.setLayout(gbl);
        gbc.anchor = GridBagConstraints.WEST;

        // left column
        l = new JLabel(Main.getString("7W"),SwingConstants.RIGHT);
        // The row++ here only advances row to 1 for the next label and leaves the left inset at 0.
        // The first label is placed at row 0 explicitly.
        gbc.insets = new Insets(0,row++,5,11);
        setGridPosition(gbc, 0, 0, 0.0, 0.0);
        add(l, gbc);

        l = new JLabel(Main.getString("4P"),SwingConstants.RIGHT);
        setGridPosition(gbc, 0, row++, 0.0, 0.0);
        add(l, gbc);

        l = new JLabel(Main.getString("4Q"),SwingConstants.RIGHT);
        setGridPosition(gbc, 0, row++, 0.0, 0.0);
        add(l, gbc);

        l = new JLabel(Main.getString("4O"),SwingConstants.RIGHT);
        setGridPosition(gbc, 0, row++, 0.0, 0.0);
        add(l, gbc);

        l = new JLabel(Main.getString("4R"),SwingConstants.RIGHT);
        setGridPosition(gbc, 0, row++, 0.0, 0.0);
        add(l, gbc);

        l = new JLabel(Main.getString("4S"),SwingConstants.RIGHT);
        // The last label has no bottom gap.
        gbc.insets = new Insets(0,0,0,11);
        setGridPosition(gbc, 0, row++, 0.0, 0.0);
        add(l, gbc);

        // right column
        licenceFiles = new JComboBox(Main.getAppletLicenceFilenames());
        // GridBagLayout falls back to minimum sizes when the panel is too narrow for preferred
        // ones, so each input keeps at least 150 by 20 pixels.
        licenceFiles.setMinimumSize(new Dimension(150, 20));
        licenceFiles.addActionListener(this);
        licenceFiles.setActionCommand("cbLicenceFiles");

        gbc.insets = new Insets(0, 0, 5, 0 );
        gbc.fill = GridBagConstraints.HORIZONTAL;
        // The combo's weightx of 0.1 is the only nonzero one, so column 1 takes all extra width.
        setGridPosition(gbc, 1, 0, .1, 0.0);
        add(licenceFiles, gbc);

        nameField = new JTextField(30);
        nameField.setMinimumSize(new Dimension(150, 20));
        setGridPosition(gbc, 1, 1, 0.0, 0.0);
        add(nameField, gbc);

        emailField = new JTextField(30);
        emailField.setMinimumSize(new Dimension(150, 20));
        setGridPosition(gbc, 1, 2, 0.0, 0.0);
        add(emailField, gbc);

        codeField = new JTextField(10);
        codeField.setMinimumSize(new Dimension(150, 20));
        // Code and version keep their 10-column preferred width instead of stretching.
        gbc.fill = GridBagConstraints.NONE;
        setGridPosition(gbc, 1, 3, 0.0, 0.0);
        add(codeField, gbc);

        versionField = new JTextField(10);
        versionField.setMinimumSize(new Dimension(150, 20));
        setGridPosition(gbc, 1, 4, 0.0, 0.0);
        add(versionField, gbc);

        urlField = new JTextField(30);
        urlField.setMinimumSize(new Dimension(150, 20));
        // The URL field stretches again and, as the last row, has no bottom gap.
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = new Insets(0, 0, 0, 0);
        setGridPosition(gbc, 1, 5, 0.0, 0.0);
        add(urlField, gbc);

        setBorder(new EmptyBorder(12, 12, 12, 12));
    }

    /**
     * Builds the path from the chosen name, so "x.txt" becomes "data/license/x.txt". It loads that
     * file, then refreshes the fields from it.
     */
    private void onLicenceSelected() {
        String          f = (String)licenceFiles.getSelectedItem();
        Main.loadAppletLicence("data/license/"+f);
        showLicence();
    }

    /**
     * Copies five values from Main's current licence into the fields, overwriting any edits.
     */
    private void showLicence() {
        LicenceInfo     li = Main.getAppletLicence();

        nameField.setText(li.getName());
        emailField.setText(li.getEmail());
        codeField.setText(li.getCode());
        versionField.setText(li.getVersion());
        urlField.setText(li.getUrl());
    }

    private void setGridPosition(GridBagConstraints gbc, int x, int y,
                                 double wx, double wy
                                    ) {
        gbc.gridx = x;
        gbc.gridy = y;
        gbc.weightx = wx;
        gbc.weighty = wy;
    }
}
