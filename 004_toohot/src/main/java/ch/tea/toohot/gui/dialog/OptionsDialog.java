/*
 * Presents a modal options dialog with a tab of four text inputs and a tab of three check boxes,
 * closed by an OK/Cancel button bar that records the chosen command. Each public accessor maps to
 * one slot of the two panels. The getter and setter of each pair use the same slot, so values
 * written before showing are read back unchanged unless the user edits them.
 */
package ch.tea.toohot.gui.dialog;

import ch.tea.toohot.Main;
import ch.tea.toohot.filter.UserInfo;
import ch.tea.toohot.gui.crossword.ButtonBarPanel;
import ch.tea.toohot.gui.crossword.CheckBoxPanel;
import ch.tea.toohot.gui.crossword.InputFormPanel;
import ch.tea.toohot.resource.ResourceKeys;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.border.EmptyBorder;

/**
 * A modal dialog with a tab of text inputs, a tab of check boxes
 * and an OK/Cancel button bar.
 */
public class OptionsDialog 
  extends JDialog
  implements ResourceKeys, ActionListener {

  /**
   * Null until a button closes the dialog; the frame's close path does not set it.
   */
  private String choice;
  private InputFormPanel textPanel;
  private CheckBoxPanel flagPanel;
  private UserInfo settings;

  public OptionsDialog (Frame frame,
                        UserInfo settings) {
    super (frame,
           "Arensus: "+Main.getString("O"),
           true);
    this.settings = settings;
    initLayout ();
    // pack follows initLayout, so the size fits the built tabs.
    pack ();
    setDefaultCloseOperation (DISPOSE_ON_CLOSE);
  }

  public void actionPerformed (ActionEvent event) {
    choice = event.getActionCommand ();
    dispose ();
  }

  public String getChoice () { 
    return choice; 
  }

  /**
   * Text slots map out of order: the first and second text use the third and fourth inputs, and
   * the third and fourth text use the first and second inputs.
   */
  public String getFirstText () { 
    return textPanel.getThirdInput (); 
  }

  public String getSecondText () {
    return textPanel.getFourthInput (); 
  }

  public String getThirdText () {
    return textPanel.getFirstInput (); 
  }

  public String getFourthText () {
    return textPanel.getSecondInput (); 
  }

  public boolean isUseProxy () { 
    // Flags map to check boxes as cache to the first, verbose to the second and proxy to the
    // third.
    return flagPanel.getThirdBox (); 
  }

  public boolean isUseCache () {
    return flagPanel.getFirstBox (); 
  }

  public boolean isVerbose () {
    return flagPanel.getSecondBox (); 
  }

  public void setFirstText (String text) {
    textPanel.setThirdInput (text); 
  }

  public void setSecondText (String text) { 
    textPanel.setFourthInput (text);
  }

  public void setThirdText (String text) { 
    textPanel.setFirstInput (text);
  }

  public void setFourthText (String text) { 
    textPanel.setSecondInput (text); 
  }

  public void setUseProxy (boolean use) { 
    flagPanel.setThirdBox (use);
  }

  public void setUseCache (boolean use) { 
    flagPanel.setFirstBox (use); 
  }

  public void setVerbose (boolean verbose) { 
    flagPanel.setSecondBox (verbose); 
  }

  private void initLayout () {
    String[]
      labels = {Main.getString("N"),
                Main.getString("o")},
      actions = {"actionOk",
                 "actionCancel"};
    JPanel
      panel;
    JTabbedPane
      tabs;
    ButtonBarPanel
      buttonBar;

    panel = new JPanel (new BorderLayout ()); 
    tabs = new JTabbedPane ();
    textPanel = new InputFormPanel (); 
    flagPanel = new CheckBoxPanel (); 

    // The text-input tab comes first and the check-box tab second.
    tabs.add (Main.getString("01"), textPanel);
    tabs.add (Main.getString("L"), flagPanel);
    buttonBar = new ButtonBarPanel (labels, actions, this);

    panel.add (tabs, BorderLayout.CENTER);
    panel.add (buttonBar, BorderLayout.SOUTH);
    panel.setBorder (new EmptyBorder (11, 11, 11, 11));

    getContentPane ().add (panel, BorderLayout.CENTER);
  }
}
