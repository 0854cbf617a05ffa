/*
 * Lays out a form for a main image path and five pairs of text fields, where the first field of
 * each pair can be filled from a file chooser. Each "..." button carries a resource key as its
 * action command. The panel itself is the listener and maps that key back to the field beside the
 * button. Chosen files are written into the fields as canonical paths, and the chooser's folder is
 * saved as a property so the next chooser opens there.
 */
package ch.tea.toohot.applet.tabs;

import ch.tea.toohot.Main;
import ch.tea.toohot.export.ExtensionFileFilter;
import ch.tea.toohot.resource.ResourceKeys;
import ch.tea.toohot.resource.SettingKeys;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

/**
 * Grid of three columns over rows 0 to 10: labels in column 0, text fields in column 1 and browse
 * buttons in column 2.
 */
public class ImagePropertiesPanel extends JPanel implements ActionListener, SettingKeys, ResourceKeys {

    /**
     * Prefix for log messages written by this panel.
     */
    private static final String		logTag = "ImagePropertiesPanel" ;

    private JTextField				mainImageField;
    // 5 pairs of fields; the first of each pair holds an image file name
    private JTextField[][]			pairFields;

    public ImagePropertiesPanel() {
        initLayout();
    }

    /**
     * Logs the command, then routes the button to its field by comparing the command with the keys
     * also used for the row labels. A button's command and its field index must therefore change
     * together; an unknown command does nothing.
     */
    public void actionPerformed(ActionEvent e) {
        String		act = e.getActionCommand();

        Main.logInf(act);
        if ( act.equals("5V") ) {
            chooseImageFile(mainImageField);
        } else
            if ( act.equals("5W") )
            chooseImageFile(pairFields[0][0]);
        else
            if ( act.equals("5X") )
            chooseImageFile(pairFields[1][0]);
        else
            if ( act.equals("5Y") )
            chooseImageFile(pairFields[2][0]);
        else
            if ( act.equals("5Z") )
            chooseImageFile(pairFields[3][0]);
        else
            if ( act.equals("60") )
            chooseImageFile(pairFields[4][0]);
    }

    /**
     * Returns the field text as typed or chosen. It may be empty, and nothing checks that it names
     * an existing file.
     */
    public String getMainImagePath() {
        return mainImageField.getText();
    }

    /**
     * i must be 0 to 4 here and in getPairSecondText; any other value throws
     * ArrayIndexOutOfBoundsException.
     */
    public String getPairFirstText(int i) {
        return pairFields[i][0].getText();
    }

    public String getPairSecondText(int i) {
        return pairFields[i][1].getText();
    }

    private void initLayout() {
        GridBagLayout			gbl = new GridBagLayout();
        GridBagConstraints		gbc = new GridBagConstraints();
        JLabel					l;
        int						row = 0;
        JButton					button;

        this.setLayout(gbl);
        gbc.anchor = GridBagConstraints.EAST;

        // left column
        l = new JLabel(Main.getString("5V"),SwingConstants.RIGHT);
        // Eleven labels go into rows 0 to 10 in order, one beside each field in column 1. The
        // insets leave 5 pixels below and 11 to the right.
        gbc.insets = new Insets(0,0,5,11);
        setGridPosition(gbc, 0, row++, 0.0, 0.0);
        add(l, gbc);

        l = new JLabel(Main.getString("5W"),SwingConstants.RIGHT);
        setGridPosition(gbc, 0, row++, 0.0, 0.0);
        add(l, gbc);

        l = new JLabel(Main.getString("61"),SwingConstants.RIGHT);
        setGridPosition(gbc, 0, row++, 0.0, 0.0);
        add(l, gbc);

        l = new JLabel(Main.getString("5X"),SwingConstants.RIGHT);
        setGridPosition(gbc, 0, row++, 0.0, 0.0);
        add(l, gbc);

        l = new JLabel(Main.getString("62"),SwingConstants.RIGHT);
        setGridPosition(gbc, 0, row++, 0.0, 0.0);
        add(l, gbc);

        l = new JLabel(Main.getString("5Y"),SwingConstants.RIGHT);
        setGridPosition(gbc, 0, row++, 0.0, 0.0);
        add(l, gbc);

        l = new JLabel(Main.getString("63"),SwingConstants.RIGHT);
        setGridPosition(gbc, 0, row++, 0.0, 0.0);
        add(l, gbc);

        l = new JLabel(Main.getString("5Z"),SwingConstants.RIGHT);
        setGridPosition(gbc, 0, row++, 0.0, 0.0);
        add(l, gbc);

        l = new JLabel(Main.getString("64"),SwingConstants.RIGHT);
        setGridPosition(gbc, 0, row++, 0.0, 0.0);
        add(l, gbc);

        l = new JLabel(Main.getString("60"),SwingConstants.RIGHT);
        setGridPosition(gbc, 0, row++, 0.0, 0.0);
        add(l, gbc);

        l = new JLabel(Main.getString("65"),SwingConstants.RIGHT);
        // The last label has no bottom gap because nothing sits below it.
        gbc.insets = new Insets(0,0,0,11);
        setGridPosition(gbc, 0, row++, 0.0, 0.0);
        add(l, gbc);

        // right column
        gbc.insets = new Insets(0, 0, 5, 11 );
        // Fields stretch across column 1. The 0.5 weightx set for the main field carries over to
        // all ten pair fields because the loop never resets it, so column 1 takes all extra width.
        gbc.fill = GridBagConstraints.HORIZONTAL;

        row = 0;
        mainImageField = new JTextField(5);
        setGridPosition(gbc, 1, row++, 0.5, 0.0);
        add(mainImageField, gbc);

        // The loop moves gbc.gridy directly instead of using row. Starting from the 0 left by the
        // main field, pair i's first field lands on row 2i+1 and its second on row 2i+2.
        pairFields = new JTextField[5][];
        for (int i=0; i < 5; i++) {
            pairFields[i] = new JTextField[2];
            pairFields[i][0] = new JTextField(5);
            gbc.gridy++;
            add(pairFields[i][0], gbc);
            gbc.gridy++;
            pairFields[i][1] = new JTextField(5);
            add(pairFields[i][1], gbc);
        }

        // Buttons sit only on the main row and on each pair's first row: 0, 1, 3, 5, 7 and 9. That
        // is why row is bumped once more between them.
        row = 0;
        gbc.fill = GridBagConstraints.NONE;

        button = new JButton("...");
        button.setActionCommand("5V");
        // A fixed 20 by 20 preferred size keeps the buttons square, and with fill NONE the layout
        // does not stretch them.
        button.setPreferredSize(new Dimension(20,20));
        button.addActionListener(this);
        // The last column needs no right inset.
        gbc.insets = new Insets(0,0,5,0);
        setGridPosition(gbc, 2, row++, 0.0, 0.0);
        add(button, gbc);

        button = new JButton("...");
        button.setActionCommand("5W");
        button.setPreferredSize(new Dimension(20,20));
        button.addActionListener(this);
        setGridPosition(gbc, 2, row++, 0.0, 0.0);
        add(button, gbc);

        // skip the row of the pair's second field
        row++;
        button = new JButton("...");
        button.setActionCommand("5X");
        button.setPreferredSize(new Dimension(20,20));
        button.addActionListener(this);
        setGridPosition(gbc, 2, row++, 0.0, 0.0);
        add(button, gbc);

        // skip the row of the pair's second field
        row++;
        button = new JButton("...");
        button.setActionCommand("5Y");
        button.setPreferredSize(new Dimension(20,20));
        button.addActionListener(this);
        setGridPosition(gbc, 2, row++, 0.0, 0.0);
        add(button, gbc);

        // skip the row of the pair's second field
        row++;
        button = new JButton("...");
        button.setActionCommand("5Z");
        button.setPreferredSize(new Dimension(20,20));
        button.addActionListener(this);
        setGridPosition(gbc, 2, row++, 0.0, 0.0);
        add(button, gbc);

        // skip the row of the pair's second field
        row++;
        button = new JButton("...");
        button.setActionCommand("60");
        button.setPreferredSize(new Dimension(20,20));
        button.addActionListener(this);
        setGridPosition(gbc, 2, row++, 0.0, 0.0);
        add(button, gbc);

        setBorder(new EmptyBorder(12,12,12,12));
    }

    /**
     * Sets the cell and both weights together. Insets, fill and anchor keep whatever the caller
     * last set.
     */
    private void setGridPosition(GridBagConstraints gbc, int x, int y,
                                 double wx, double wy
                                    ) {
        gbc.gridx = x;
        gbc.gridy = y;
        gbc.weightx = wx;
        gbc.weighty = wy;
    }

    /**
    * ** File dialog stuff
    */
    private String chooseImageFile(JTextField field) {
        JFileChooser	fc;
        String			s = null;

        // Starts in the folder saved by the previous choice, or the current directory "." when
        // none is saved.
        fc = new JFileChooser( new File(Main.getProperty("user.last-open.directory",".")));

        // Added as a choosable filter, so the chooser's all-files option stays available next to
        // the image one.
        fc.addChoosableFileFilter(new ExtensionFileFilter("jpg,png,gif","Image Files"));
        if ( fc.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
            // The folder is saved before the path is resolved, so it is kept even if resolving the
            // canonical path fails.
            Main.setProperty("user.last-open.directory", fc.getSelectedFile().getParentFile().getAbsolutePath());

            try {
                // The canonical path resolves relative parts and links, so the field always gets
                // an absolute path.
                s = fc.getSelectedFile().getCanonicalPath();
                field.setText(s);
            } catch (IOException e) {
                Main.logErr(logTag+" - showOpenDialog - IOException");
            }
            s.lastIndexOf(".");
            Main.logInf(logTag+" - showOpenDialog - Filename:" + s);
        }

        fc = null;

        return s;
    }
}
