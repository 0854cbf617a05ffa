/*
 * Presents a modal settings dialog. Its first tab is a text form and its second tab is a value
 * panel extended with five read-only rows, and an OK/Cancel button bar closes it. The getters and
 * setters only delegate to the two tab panels or to the added row labels. A caller fills them
 * before showing the dialog and reads them back after it closes, together with getChoice.
 * initLayout runs in the constructor and creates the tabs and row labels that every accessor
 * depends on.
 */
package ch.tea.toohot.gui.dialog;

import ch.tea.toohot.Main;
import ch.tea.toohot.model.Widget;
import ch.tea.toohot.gui.crossword.ButtonBarPanel;
import ch.tea.toohot.gui.crossword.InfoLabelPanel;
import ch.tea.toohot.gui.crossword.TextFormPanel;
import ch.tea.toohot.resource.ResourceKeys;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * A modal dialog with a tab of text fields, a tab of values
 * and an OK/Cancel button bar.
 */
public class ConfigDialog 
  extends JDialog
  implements ActionListener, ResourceKeys {

  /**
   * Holds the action command of the event that closed the dialog. It stays null if the window was
   * closed through its frame, because that path never reaches actionPerformed.
   */
  private String choice;
  /**
   * The width, height, language, created and modified labels are created by addValueRow in
   * initLayout and written by the set...Text methods.
   */
  private JLabel
    versionLabel, nameLabel, sizeLabel, widthLabel, heightLabel,
    languageLabel, createdLabel, modifiedLabel;
  private TextFormPanel
    firstTab;
  private InfoLabelPanel
    secondTab;
  private JTabbedPane
    tabs;
  private Widget
    config;

  public ConfigDialog (Frame frame,
                       Widget config) {
    super (frame,
           "Arensus: "+Main.getString("z"),
           true);
    this.config = config;
    initLayout ();
    // pack sizes the dialog to the preferred size of the finished layout, so it has to follow
    // initLayout.
    pack ();
    setDefaultCloseOperation (DISPOSE_ON_CLOSE);
  }

  public void actionPerformed (ActionEvent event) {
    // Any button of the bar closes the dialog, and the stored command tells the caller which one
    // was pressed.
    choice = event.getActionCommand ();
    dispose ();
  }

  public String getChoice () { 
    return choice; 
  }

  public String getSecondField () { 
    // Field getters read the first tab's current text; they still work after dispose because the
    // panel stays referenced.
    return firstTab.getSecondField (); 
  }

  public String getThirdField () { 
    return firstTab.getThirdField (); 
  }

  public String getTextArea () { 
    return firstTab.getTextArea (); 
  }

  public String getFirstField () { 
    return firstTab.getFirstField (); 
  }

  public void setSecondField (String text) { 
    firstTab.setSecondField (text);
  }

  public void setThirdField (String text) { 
    firstTab.setThirdField (text);
  }

  public void setTextArea (String text) { 
    firstTab.setTextArea (text);
  }

  public void setFirstField (String text) { 
    firstTab.setFirstField (text);
  }

  public JLabel getVersionLabel () {
    // Returns the first tab's info label, the same label that setVersionText writes.
    return firstTab.getInfoLabel ();
  }

  public void setVersionText (String text) {
    firstTab.setInfoLabel (text); 
  }

  public String getThirdValue () {
    // Value accessors delegate one-to-one to the matching slot of the second tab.
    return secondTab.getThirdValue ();
  }

  public String getFourthValue () {
    return secondTab.getFourthValue (); 
  }

  public String getSecondValue () {
    return secondTab.getSecondValue (); 
  }

  public String getSixthValue () {
    return secondTab.getSixthValue (); 
  }

  public String getFifthValue () {
    return secondTab.getFifthValue (); 
  }

  public String getSeventhValue () {
    return secondTab.getSeventhValue (); 
  }

  public String getFirstValue () {
    return secondTab.getFirstValue (); 
  }

  public void setThirdValue (String text) {
    secondTab.setThirdValue (text);
  }

  public void setFourthValue (String text) {
    secondTab.setFourthValue (text);
  }

  public void setSecondValue (String text) {
    secondTab.setSecondValue (text);
  }

  public void setSeventhValue (String text) {
    secondTab.setSeventhValue (text);
  }

  public void setSixthValue (String text) {
    secondTab.setSixthValue (text);
  }

  public void setFifthValue (String text) {
    secondTab.setFifthValue (text);
  }

  public void setFirstValue (String text) {
    secondTab.setFirstValue (text);
  }

  /**
   * The size, language and dates are shown for information only, in rows added to the second tab.
   */
  public void setColumnsText (String text) {
    widthLabel.setText (text);
  }

  public void setRowsText (String text) {
    heightLabel.setText (text);
  }

  public void setLanguageText (String text) {
    languageLabel.setText (text);
  }

  public void setCreatedText (String text) {
    createdLabel.setText (text);
  }

  public void setModifiedText (String text) {
    modifiedLabel.setText (text);
  }

  /**
   * Adds a caption and an empty value label below the rows the second tab already holds.
   */
  private JLabel addValueRow (String caption) {
    GridBagConstraints constraints = new GridBagConstraints ();
    constraints.fill = GridBagConstraints.HORIZONTAL;
    // A 5-pixel gap below and to the right separates each row from the next and each caption from
    // its value.
    constraints.insets = new Insets (0, 0, 5, 5);
    // The row index is the current component count halved, so each caption/value pair takes the
    // next row: with 4 components already present the pair lands on row 2, the count becomes 6,
    // and the next pair goes to row 3.
    constraints.gridy = secondTab.getComponentCount () / 2;
    // The caption is right-aligned against its value, and the value label starts empty and is
    // filled later through the returned reference.
    secondTab.add (new JLabel (caption, JLabel.RIGHT), constraints);
    JLabel value = new JLabel ();
    constraints.gridx = 1;
    secondTab.add (value, constraints);
    return value;
  }

  private void initLayout () {
    String[]
      labels = {Main.getString("N"),
                Main.getString("o")},
      actions = {"actionOk",
                 "actionCancel"};
    JPanel
      panel;
    ButtonBarPanel
      buttonBar;

    GridBagConstraints
      constraints;
    GridBagLayout
      layout;

    layout = new GridBagLayout ();
    constraints = new GridBagConstraints ();
    panel = new JPanel (new BorderLayout ()); 
    tabs = new JTabbedPane (); 
    firstTab = new TextFormPanel ();
    secondTab = new InfoLabelPanel ();
    // The rows follow the panel's own components in the order width, height, language, created and
    // modified, each on the next row.
    widthLabel = addValueRow (Main.getString("0d"));
    heightLabel = addValueRow (Main.getString("0e"));
    languageLabel = addValueRow (Main.getString("1A") + ":");
    createdLabel = addValueRow (Main.getString("created"));
    modifiedLabel = addValueRow (Main.getString("modified"));
    // JTabbedPane.add(String, Component) uses the string as the tab title.
    tabs.add (Main.getString("2E"), firstTab);
    tabs.add (Main.getString("2K"), secondTab); 
    panel.add (tabs, BorderLayout.CENTER);
    // The label and action arrays are passed in matching order, OK first, with this dialog as
    // listener.
    buttonBar = new ButtonBarPanel (labels, actions, this);
    panel.add (buttonBar, BorderLayout.SOUTH);
    panel.setBorder (BorderFactory.createEmptyBorder (11, 11, 11, 11));
    getContentPane ().add (panel, BorderLayout.CENTER);
  }
}
