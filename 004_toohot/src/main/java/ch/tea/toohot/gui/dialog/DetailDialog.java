/*
 * Presents a modal dialog with a text-form tab, a details tab of two caption/value rows and an
 * OK/Cancel button bar, and keeps the command of the button that closed it. The field accessors
 * delegate to the first tab, while setValueText and setInfo write labels held by the dialog.
 * setInfo also replaces the stored document info. The constructor builds everything through
 * initLayout, so the accessors work right after construction.
 */
package ch.tea.toohot.gui.dialog;

import ch.tea.toohot.Main;
import ch.tea.toohot.gui.ArensusWindow;
import ch.tea.toohot.model.DocumentInfo;
import ch.tea.toohot.gui.crossword.ButtonBarPanel;
import ch.tea.toohot.gui.crossword.TextFormPanel;
import ch.tea.toohot.resource.ResourceKeys;

import java.awt.BorderLayout;
import java.awt.Dimension;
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
import javax.swing.SwingConstants;

/**
 * A modal dialog with a tab of text fields, a tab of details
 * and an OK/Cancel button bar.
 */
public class DetailDialog 
  extends JDialog
  implements ResourceKeys, ActionListener {

  private JLabel 
    kindLabel, noteLabel, valueLabel, hintLabel, titleLabel, countLabel;
  private JTabbedPane
    tabs;
  private DocumentInfo
    info;
  /**
   * Stays null when the window is closed through its frame rather than by a button.
   */
  private String
    choice;
  private TextFormPanel
    firstTab;

  public DetailDialog (ArensusWindow owner,
                       DocumentInfo info) {
    // The dialog is modal, so showing it blocks the caller until actionPerformed or the frame
    // disposes it.
    super (owner,
           Main.getString("F"),
           true);
    this.info = info;
    initLayout ();
    setDefaultCloseOperation (DISPOSE_ON_CLOSE);
  }

  public void actionPerformed (ActionEvent event) {
    choice = event.getActionCommand ();
    dispose ();
  }

  public String getChoice () { 
    return choice; 
  }

  public String getSecondField () { 
    return firstTab.getSecondField (); 
  }

  public String getTextArea () { 
    return firstTab.getTextArea (); 
  }

  public String getThirdField () { 
    return firstTab.getThirdField (); 
  }

  public String getFirstField () { 
    return firstTab.getFirstField (); 
  }

  /**
   * Returns the first tab's info label, which setInfoText also writes.
   */
  public JLabel getValueLabel () { 
    return firstTab.getInfoLabel (); 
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

  public void setInfoText (String text) { 
    firstTab.setInfoLabel (text);
  }

  public void setValueText (String text) { 
    valueLabel.setText (text); 
  }

  /**
   * Replaces the stored info and writes its title and count, turning the count into text by string
   * concatenation, so 7 becomes "7". setInfo and setValueText both write valueLabel, so whichever
   * runs later wins.
   */
  public void setInfo (DocumentInfo info) {
    this.info = info;
    kindLabel.setText (info.getTitle ());
    valueLabel.setText (""+info.getCount ());
    countLabel.setText (""+info.getCount ());
  }

  private void initLayout () {
    GridBagConstraints
      constraints;
    GridBagLayout
      layout;
    ButtonBarPanel
      buttonBar;
    JPanel
      panel, detailPanel;
    String[]
      labels = {Main.getString("N"),
                Main.getString("o")},
      actions = {"actionOk",
                 "actionCancel"};

    panel = new JPanel (new BorderLayout ()); 
    layout = new GridBagLayout ();
    constraints = new GridBagConstraints ();
    tabs = new JTabbedPane (); 
    firstTab = new TextFormPanel ();
    tabs.add (Main.getString("2E"), firstTab);
    detailPanel = new JPanel (layout);
    // The constraints object is shared, so fill HORIZONTAL and the 2-pixel insets apply to every
    // cell. The NORTHEAST anchor set for the second caption carries into the value column.
    constraints.fill = GridBagConstraints.HORIZONTAL;
    constraints.weighty = 0;
    constraints.insets = new Insets (2, 2, 2, 2);
    constraints.gridx = 0;
    constraints.gridy = 0;
    // Captions go in column 0, right-aligned toward their values.
    detailPanel.add (new JLabel (Main.getString("2F"), SwingConstants.RIGHT), constraints);
    constraints.gridy++;
    constraints.anchor = GridBagConstraints.NORTHEAST;
    detailPanel.add (new JLabel (Main.getString("2J"), SwingConstants.RIGHT), constraints);
    // weightx 1.0 gives the value column all spare width and leaves the captions at their
    // preferred width.
    constraints.weightx = 1.0;
    constraints.gridx = 1;
    // Back to row 0, so each value lines up beside its caption.
    constraints.gridy = 0;
    valueLabel = new JLabel ();
    valueLabel.setSize (new Dimension (20, 250)); 
    detailPanel.add (valueLabel, constraints);
    constraints.gridy++;
    hintLabel = new JLabel ("remove this"); 
    hintLabel.setSize (new Dimension (20, 250)); 
    detailPanel.add (hintLabel, constraints);
    kindLabel = new JLabel ();
    countLabel = new JLabel ();
    tabs.add (Main.getString("2K"), detailPanel);
    // OK comes first in both arrays, which keeps labels and commands paired by position.
    buttonBar = new ButtonBarPanel (labels, actions, this);
    panel.add (tabs, BorderLayout.CENTER);
    panel.add (buttonBar, BorderLayout.SOUTH);
    panel.setBorder (BorderFactory.createEmptyBorder (11, 11, 11, 11));
    getContentPane ().add (panel, BorderLayout.CENTER);
  }
}
