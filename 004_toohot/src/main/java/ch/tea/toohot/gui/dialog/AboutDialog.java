/*
 * Builds a modal about box over the given window: a header with logo, enlarged title, version line
 * and a wrapped text block; a tabbed centre with a description tab and a licence tab; and a footer
 * with vendor contact text and one close button. Every component is assembled once in initLayout,
 * which the constructor calls. Most texts come from Main.getString, and a few are fixed strings.
 * The close button reaches actionPerformed, which disposes the dialog, and this ends the blocking
 * setVisible call a caller makes on a modal dialog.
 */
package ch.tea.toohot.gui.dialog;

import ch.tea.toohot.Main;
import ch.tea.toohot.gui.ArensusWindow;
import ch.tea.toohot.filter.LicenceInfo;
import ch.tea.toohot.resource.ResourceKeys;
import ch.tea.toohot.util.Utils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;

/**
 * A dialog containing information about {@link ch.tea.toohot.Main}.
 */
public class AboutDialog 
  extends JDialog
  implements ActionListener, ResourceKeys {

  public AboutDialog (ArensusWindow window) {
    // The final true makes the dialog modal, so setVisible(true) blocks the caller until dispose
    // runs.
    super (window, Main.getString("2s"), true); 
    initLayout ();
    // Closing through the window frame disposes the dialog just as the close button does.
    setDefaultCloseOperation (DISPOSE_ON_CLOSE);
  }

  /**
   * return a panel containing the information for the description tab.
   */
  private JPanel createDescriptionPanel () {
    JPanel
      panel;
    JTextArea
      area;
    JScrollPane
      scrollPane;
    String
      text;

    text = "";
    // Two resource strings joined by a blank line form the description text.
    text += Main.getString("0i")+"\n\n";
    text += Main.getString("0p");
    panel = new JPanel (new BorderLayout ());
    area = new JTextArea (text); 
    // Giving the text area the panel's background makes the read-only text look like a label
    // rather than an input field.
    area.setBackground (panel.getBackground ());
    // With wrapping at word boundaries the text area follows the viewport width, so long text
    // scrolls only vertically.
    area.setLineWrap (true);
    area.setWrapStyleWord (true);
    area.setEditable (false);
    scrollPane = new JScrollPane (area);
    // A 5-pixel empty border on every side keeps the text off the tab edge.
    scrollPane.setBorder (BorderFactory.createEmptyBorder (5, 5, 5, 5));
    panel.add (scrollPane, BorderLayout.CENTER);
    return panel; 
  }

  /**
   * return a panel containing the information for the licence tab.
   */
  private JPanel createLicencePanel () {
    JPanel
      panel;
    JTextArea
      area;
    JScrollPane
      scrollPane;
    LicenceInfo
      licence;
    String
      text;

    text = "";
    licence = Main.getCompilerLicence ();
    // A valid licence fills the template's placeholders %1 to %4 with name, company, address and
    // key, in that order; for example a template "Licensed to %1" becomes "Licensed to " followed
    // by the name. Otherwise a separate resource text fills the whole tab.
    if (Main.isCompilerLicenceValid ()) {
      text = Main.getString("7q");
      text = Utils.replaceAll (text, "%1", licence.getName ());
      text = Utils.replaceAll (text, "%2", licence.getCompany ());
      text = Utils.replaceAll (text, "%3", licence.getAddress ());
      text = Utils.replaceAll (text, "%4", licence.getKey ());
    } else {
      text = Main.getString("7r");
    }
    // The remaining steps mirror createDescriptionPanel: a wrapped, read-only text area with the
    // panel background, inside a scroll pane with a 5-pixel border.
    panel = new JPanel (new BorderLayout ());
    area = new JTextArea (text); 
    area.setBackground (panel.getBackground ());
    area.setLineWrap (true);
    area.setWrapStyleWord (true);
    area.setEditable (false);
    scrollPane = new JScrollPane (area);
    scrollPane.setBorder (BorderFactory.createEmptyBorder (5, 5, 5, 5));
    panel.add (scrollPane, BorderLayout.CENTER);
    return panel; 
  }

  /**
   * Uses a BorderLayout main panel with the header at north, tabs in the centre and the footer at
   * south. One GridBagConstraints object is reused throughout, so values set for an earlier cell
   * (fill, weights, anchor, width) carry over to later cells unless they are reset.
   */
  private void initLayout () {
    GridBagConstraints
      constraints;
    GridBagLayout
      layout;
    JLabel
      vendorLabel, logoLabel, titleLabel, versionLabel;
    JPanel
      headerPanel, mainPanel, footerPanel, panel;
    Font
      font;
    JTabbedPane
      tabs;
    JButton
      button;
    JTextArea
      area, variableLabel;

    mainPanel = new JPanel (new BorderLayout ());
    layout = new GridBagLayout ();
    constraints = new GridBagConstraints ();
    headerPanel = new JPanel (layout);
    constraints.gridx = 0;
    constraints.gridy = 0;
    // The logo occupies column 0 across two rows, so the title and the version line stack beside
    // it.
    constraints.gridheight = 2;
    constraints.anchor = GridBagConstraints.NORTH;
    logoLabel = new JLabel (new ImageIcon (Main.urlLoader.findResource ("files/img/tea_logo.png")));
    logoLabel.setBackground (Color.blue);
    // The 11-pixel empty border at the bottom and right separates the logo from the text beside it
    // and below it.
    logoLabel.setBorder (BorderFactory.createEmptyBorder (0, 0, 11, 11));
    headerPanel.add (logoLabel, constraints);
    titleLabel = new JLabel (Main.getString("X"));
    // From here on fill stays HORIZONTAL and weightx stays 1.0 for every later header cell, so
    // column 1 takes all spare width.
    constraints.fill = GridBagConstraints.HORIZONTAL;
    constraints.gridx = 1;
    constraints.gridy = 0;
    constraints.weightx = 1.0;
    constraints.weighty = 0.5;
    constraints.gridheight = 1;
    constraints.anchor = GridBagConstraints.SOUTHWEST;
    font = titleLabel.getFont ();
    // The title size is scaled by 1.3 and truncated to int: a 12-point font becomes 15 points
    // (15.6 cut down).
    titleLabel.setFont (new Font (font.getFontName (), 
                                  font.getStyle (), 
                                  (int)(font.getSize () * 1.3)));
    headerPanel.add (titleLabel, constraints);
    versionLabel = new JLabel (Main.getString("2P") + "1.0.2" + ", "
                               + "Build: 2004-05-08");
    // The version line goes on row 1 under the title. Both rows carry weighty 0.5, so they split
    // any extra height equally.
    constraints.gridy = 1;
    constraints.weighty = 0.5;
    constraints.anchor = GridBagConstraints.NORTHWEST;
    headerPanel.add (versionLabel, constraints);
    // The text block takes row 2 and spans both columns, below the logo and the lines beside it.
    constraints.gridx = 0;
    constraints.gridy = 2;
    constraints.gridwidth = 2;
    constraints.weighty = 0.5;
    constraints.anchor = GridBagConstraints.NORTHWEST;
    area = new JTextArea (Main.getString("2V"));
    area.setBackground (mainPanel.getBackground ());
    area.setLineWrap (true);
    area.setWrapStyleWord (true);
    area.setEditable (false);
    headerPanel.add (area, constraints);
    mainPanel.add (headerPanel, BorderLayout.NORTH);
    tabs = new JTabbedPane ();
    // The tab order is description first, then licence; each panel is built fresh by its create
    // method.
    tabs.add (createDescriptionPanel (), Main.getString("2E"));
    tabs.add (createLicencePanel (), Main.getString("4J"));
    mainPanel.add (tabs, BorderLayout.CENTER); 
    footerPanel = new JPanel ();
    // A vertical BoxLayout stacks the contact grid above the button row.
    footerPanel.setLayout (new BoxLayout (footerPanel, BoxLayout.Y_AXIS));
    panel = new JPanel (layout);
    vendorLabel = new JLabel ("Sample Vendor");
    // titleLabel.getFont() now returns the enlarged font set above; only its name is used, with
    // the style fixed to bold and the size fixed at 18 points.
    font = titleLabel.getFont ();
    vendorLabel.setFont (new Font (font.getFontName (), Font.BOLD, 18));
    vendorLabel.setBorder (BorderFactory.createEmptyBorder (5, 0, 0, 0));
    // The constraints go back to row 0 with a two-column span, while fill HORIZONTAL and the
    // NORTHWEST anchor carry over from the header.
    constraints.gridx = 0;
    constraints.gridy = 0;
    // The 0.2 and 0.8 weightx split across the two contact columns gives the right column most of
    // any extra width.
    constraints.weightx = 0.2;
    constraints.gridwidth = 2;
    layout.setConstraints (vendorLabel, constraints);
    panel.add (vendorLabel);
    // One variable serves two text areas: first a caption in column 0, then, reassigned below, the
    // contact text in column 1.
    variableLabel = new JTextArea (Main.getString("2W"));
    variableLabel.setBackground (mainPanel.getBackground ());
    variableLabel.setEditable (false);
    variableLabel.setBorder (BorderFactory.createEmptyBorder (0, 5, 0, 0));
    constraints.gridy = 1;
    constraints.gridwidth = 1;
    panel.add (variableLabel, constraints);
    variableLabel = new JTextArea (Main.getString("2X") +"\n"+
                           "info@vendor.example\n" +
                           "http://www.vendor.example/");
    variableLabel.setBackground (mainPanel.getBackground ());
    variableLabel.setEditable (false);
    variableLabel.setBorder (BorderFactory.createEmptyBorder (0, 0, 0, 11));
    constraints.gridx = 1;
    constraints.gridy = 1;
    constraints.weightx = 0.8;
    constraints.gridwidth = 1;
    panel.add (variableLabel, constraints); 
    footerPanel.add (panel);
    // The close button sits right-aligned in its own row, with an 11-pixel gap above it.
    panel = new JPanel (new FlowLayout (FlowLayout.RIGHT, 0, 0));
    button = new JButton (Main.getString("N"));
    // The action command is set, but actionPerformed disposes the dialog regardless of which
    // command arrives.
    button.setActionCommand ("N");
    button.addActionListener (this);
    panel.add (button);
    panel.setBorder (BorderFactory.createEmptyBorder (11, 0, 0, 0));
    footerPanel.add (panel);
    mainPanel.add (footerPanel, BorderLayout.SOUTH);
    mainPanel.setBorder (BorderFactory.createEmptyBorder (11, 11, 11, 11));
    getContentPane ().add (mainPanel, BorderLayout.CENTER);
  }

  /**
   * The close button is the only component that registers this listener, so any event here ends
   * the dialog.
   */
  public void actionPerformed (ActionEvent event) {
    dispose ();
  }
}
