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
 * Tab with eleven word fields and a solution word check box.
 */
public class SolutionPanel extends JPanel implements ActionListener, SettingKeys, ResourceKeys {

    private JTextField		wordField4, wordField3, wordField10, wordField1,
                            wordField9, wordField8, wordField7, wordField2,
                            wordField5, wordField6, wordField11;
    private JCheckBox		solutionWordBox;

    public SolutionPanel() {
        initLayout();
    }

    public void actionPerformed(ActionEvent e) {
        String          act = e.getActionCommand();

        // No command is handled yet; no component in this panel registers this class as a
        // listener.
        if ( act.equals("0o") ) {
        }
    }

    public String getWordField4() {
        return wordField4.getText();
    }

    public String getWordField3() {
        return wordField3.getText();
    }

    public String getWordField10() {
        return wordField10.getText();
    }

    public String getWordField1() {
        return wordField1.getText();
    }

    public String getWordField9() {
        return wordField9.getText();
    }

    public String getWordField8() {
        return wordField8.getText();
    }

    public String getWordField7() {
        return wordField7.getText();
    }

    public String getWordField2() {
        return wordField2.getText();
    }

    public String getWordField5() {
        return wordField5.getText();
    }

    public String getWordField6() {
        return wordField6.getText();
    }

    public String getWordField11() {
        return wordField11.getText();
    }

    public boolean isSolutionWord() {
        return solutionWordBox.isSelected();
    }

    public void setWordField4(String v) {
        wordField4.setText(v);
    }

    public void setWordField10(String v) {
        wordField10.setText(v);
    }

    public void setWordField1(String v) {
        wordField1.setText(v);
    }

    public void setWordField9(String v) {
        wordField9.setText(v);
    }

    public void setWordField11(String v) {
        wordField11.setText(v);
    }

    public void setWordField8(String v) {
        wordField8.setText(v);
    }

    public void setWordField7(String v) {
        wordField7.setText(v);
    }

    public void setWordField2(String v) {
        wordField2.setText(v);
    }

    public void setWordField5(String v) {
        wordField5.setText(v);
    }

    public void setWordField6(String v) {
        wordField6.setText(v);
    }

    public void setWordField3(String v) {
        wordField3.setText(v);
    }

    private void initLayout() {
        // Every word field is 20 columns wide.
        final int sz1 = 20;
        GridBagLayout			gbl = new GridBagLayout();
        GridBagConstraints		gbc = new GridBagConstraints();
        JLabel					l;

        this.setLayout(gbl);
        // Labels are placed by increasing gridy, rows 0 to 9; the check box takes row 10 in column
        // 0.
        gbc.anchor = GridBagConstraints.EAST;

        // left column
        gbc.gridx = 0;
        gbc.gridy = 0;
        l = new JLabel(Main.getString("4Y"),SwingConstants.RIGHT);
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
        solutionWordBox = new JCheckBox(Main.getString("56"));
        // Selected only when the property is exactly "on".
        solutionWordBox.setSelected( "on".equals(Main.getProperty("java-applet.solution-word")) );
        this.add(solutionWordBox,gbc);

        // Fields go in column 1, rows 0 to 10, in order wordField1 to wordField11; the ten labels
        // line up with fields 1 to 10 only, and field 11 shares row 10 with the check box.
        gbc.gridwidth = 1;
        gbc.gridx = 1;
        gbc.gridy = 0;
        wordField1 = new JTextField(sz1);
        this.add(wordField1,gbc);

        gbc.gridy++;
        wordField2 = new JTextField(sz1);
        this.add(wordField2,gbc);

        gbc.gridy++;
        wordField3 = new JTextField(sz1);
        this.add(wordField3,gbc);

        gbc.gridy++;
        wordField4 = new JTextField(sz1);
        this.add(wordField4,gbc);

        gbc.gridy++;
        wordField5 = new JTextField(sz1);
        this.add(wordField5,gbc);

        gbc.gridy++;
        wordField6 = new JTextField(sz1);
        this.add(wordField6,gbc);

        gbc.gridy++;
        wordField7 = new JTextField(sz1);
        this.add(wordField7,gbc);

        gbc.gridy++;
        wordField8 = new JTextField(sz1);
        this.add(wordField8,gbc);

        gbc.gridy++;
        wordField9 = new JTextField(sz1);
        this.add(wordField9,gbc);

        gbc.gridy++;
        wordField10 = new JTextField(sz1);
        this.add(wordField10,gbc);

        gbc.gridy++;
        wordField11 = new JTextField(sz1);
        this.add(wordField11,gbc);
    }

    /**
     * Changes only position and weights; nothing in this class calls it.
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
