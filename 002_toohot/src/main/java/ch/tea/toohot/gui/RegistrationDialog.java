/*
 * Builds a modal form dialog on a two-column GridBagLayout. Labels sit on the left; on the right
 * are two combo boxes, four text fields, a check box and a pair of exclusive radio buttons. The
 * widgets are kept in fields so other methods can read their values. computeHash reduces a string
 * to a checksum. buildRequest writes four values and the product code after fixed keys, then that
 * checksum of the same values.
 */
package ch.tea.toohot.gui;

import ch.tea.toohot.Main;
import ch.tea.toohot.resource.Localizable;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigInteger;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

public class RegistrationDialog extends JDialog implements ActionListener, Localizable {

  private JComboBox titleCombo;

  private JComboBox countryCombo;

  private JTextField firstNameField;

  private JTextField lastNameField;

  private JTextField emailField;

  private JTextField companyField;

  private JCheckBox subscribeCheck;

  private JRadioButton htmlRadio;

  private JRadioButton otherRadio;

  /**
   * Sent as its own request field and also appended to the string that is hashed.
   */
  private final static String PRODUCT_CODE = "11";

  public RegistrationDialog(final Frame p_owner) {
    super(p_owner, true);

    setTitle("Westwind: " + Main.getString("7y"));
    buildContent();
    setupListeners();
    setDefaultCloseOperation(DISPOSE_ON_CLOSE);
  }

  public void actionPerformed(final ActionEvent p_event) {
  }

  private void buildContent() {
    getContentPane().add(createFormPanel(), BorderLayout.CENTER);
  }

  /**
   * One constraints object c is used for every cell, so anchor, gridwidth, fill and insets carry
   * over from one component to the next until they are reassigned.
   */
  private JPanel createFormPanel() {
    ButtonGroup radioGroup = new ButtonGroup();
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();
    JPanel formPanel = new JPanel(gridbag);
    JPanel radioPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    JLabel tmpLabel;
    Font labelFont;

    c.anchor = GridBagConstraints.WEST;
    c.gridx = 0;
    c.gridy = 0;
    // Never reset, so every cell gets 5 pixels of space below and to the right.
    c.insets = new Insets(0, 0, 5, 5);
    // Rows 0 and 1 span both columns as header text; gridwidth drops back to 1 from row 2 on.
    c.gridwidth = 2;
    tmpLabel = new JLabel(Main.getString("7u"));
    labelFont = tmpLabel.getFont();
    labelFont = new Font(labelFont.getFontName(), Font.BOLD, labelFont.getSize());
    tmpLabel.setFont(labelFont);
    formPanel.add(tmpLabel, c);

    tmpLabel = new JLabel(Main.getString("7v"));
    c.gridy = 1;
    formPanel.add(tmpLabel, c);

    tmpLabel = new JLabel(Main.getString("7w"));
    // EAST right-aligns the labels against the input column; anchor returns to WEST before the
    // inputs are added in column 1.
    c.anchor = GridBagConstraints.EAST;
    c.gridy = 2;
    c.gridwidth = 1;
    formPanel.add(tmpLabel, c);

    tmpLabel = new JLabel(Main.getString("2L"));
    tmpLabel.setFont(labelFont);
    c.gridy = 3;
    formPanel.add(tmpLabel, c);

    tmpLabel = new JLabel(Main.getString("2M"));
    tmpLabel.setFont(labelFont);
    c.gridy = 4;
    formPanel.add(tmpLabel, c);

    tmpLabel = new JLabel(Main.getString("3f"));
    tmpLabel.setFont(labelFont);
    c.gridy = 5;
    formPanel.add(tmpLabel, c);

    tmpLabel = new JLabel(Main.getString("2N"));
    // Labels go on rows 2–5, 8 and 9 only, so the check box on row 6 and the radio panel on row 7
    // have no label beside them.
    c.gridy = 8;
    formPanel.add(tmpLabel, c);

    tmpLabel = new JLabel(Main.getString("7x"));
    tmpLabel.setFont(labelFont);
    c.gridy = 9;
    formPanel.add(tmpLabel, c);


    // Create and populate title combo box
    String[] titleEntries = {"< Please Choose >", "Mr.", "Ms.", "Mrs."};

    titleCombo = new JComboBox(titleEntries);
    c.anchor = GridBagConstraints.WEST;
    c.gridx = 1;
    c.gridy = 2;
    formPanel.add(titleCombo, c);

    firstNameField = new JTextField();
    c.gridy = 3;
    // HORIZONTAL fill from row 3 stretches the text fields, check box and radio panel to the
    // column width. Fill is set back to NONE before the country combo, so that combo keeps its
    // preferred width.
    c.fill = GridBagConstraints.HORIZONTAL;
    formPanel.add(firstNameField, c);

    lastNameField = new JTextField();
    c.gridy = 4;
    formPanel.add(lastNameField, c);

    emailField = new JTextField();
    c.gridy = 5;
    formPanel.add(emailField, c);

    subscribeCheck = new JCheckBox(Main.getString("7z"));
    c.gridy = 6;
    formPanel.add(subscribeCheck, c);

    tmpLabel = new JLabel(Main.getString("7A"));
    htmlRadio = new JRadioButton("HTML");
    otherRadio = new JRadioButton(Main.getString("7B"));
    // One ButtonGroup makes the two radios exclusive; neither one starts selected.
    radioGroup.add(htmlRadio);
    radioGroup.add(otherRadio);

    radioPanel.add(tmpLabel);
    radioPanel.add(htmlRadio);
    radioPanel.add(otherRadio);
    c.gridy = 7;
    formPanel.add(radioPanel, c);

    companyField = new JTextField();
    c.gridy = 8;
    formPanel.add(companyField, c);

    c.fill = GridBagConstraints.NONE;
    String[] countryEntries = {"< Please Choose >", "Australia", "Austria", "Canada", "France", "Germany",
        "Ireland", "Italy", "Netherlands", "Sweden", "Switzerland", "United Kingdom", "United States"};

    countryCombo = new JComboBox(countryEntries);
    c.gridy = 9;
    formPanel.add(countryCombo, c);

    formPanel.setBorder(new EmptyBorder(5, 5, 0, 0));

    return formPanel;
  }

  private BigInteger computeHash(final String p_inputString) {
    // getBytes uses the platform default charset, so non-ASCII text can give different bytes on
    // different systems. Bytes above 127 are negative in Java and reduce the running sum.
    byte[] inputBytes = p_inputString.getBytes();
    BigInteger checksum = BigInteger.ZERO;
    final BigInteger P = new BigInteger("18430577603773870453"),
        c128 = BigInteger.valueOf(128);

    for (int i = 0; i < inputBytes.length; i++) {
      // Each byte acts as one base-128 digit of a large number.
      checksum = checksum.multiply(c128).add(BigInteger.valueOf(inputBytes[i])); // checksum = checksum * 128 + byte
    }

    // BigInteger.mod never returns a negative value, even when negative bytes pushed the sum below
    // zero. Adding 3210 then puts the result between 3210 and P+3209. Example: "A" is byte 65, 65
    // mod P is 65, so the result is 3275.
    checksum = checksum.mod(P).add(new BigInteger("3210"));

    return checksum;
  }

  private String encodeField(final String p_fieldValue) {

    return null;
  }

  /**
   * Each value follows its key with no separator before the next key. The hash covers the same
   * values, concatenated in the same order, plus PRODUCT_CODE, so any change to the field order
   * must be made in the hash input too.
   */
  private String buildRequest(final String p_firstName, final String p_lastName,
                              final String p_email, final String p_country) {
    StringBuffer buffer = new StringBuffer();

    buffer.append("teasign.registration.firstname=");
    buffer.append(p_firstName);
    buffer.append("teasign.reg.lastname=");
    buffer.append(p_lastName);
    buffer.append("teasign.reg.email=");
    buffer.append(p_email);
    buffer.append("teasign.reg.country=");
    buffer.append(p_country);
    buffer.append("teasign.reg.product=");
    buffer.append(PRODUCT_CODE);
    buffer.append("teasign.reg.hash=");
    buffer.append(computeHash(p_firstName + p_lastName + p_email + p_country + PRODUCT_CODE));
    buffer.toString();

    return null;
  }

  private void setupListeners() {

  }
}
