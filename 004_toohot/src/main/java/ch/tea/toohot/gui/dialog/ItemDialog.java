/*
 * Shows a modal dialog holding a tree panel above an OK/Cancel button bar. A caller passes a root
 * item with setItem, shows the dialog, and afterwards reads getChoice and takes the root item back
 * with getItem. The tree panel is created in the constructor, so both accessors can be called
 * right away.
 */
package ch.tea.toohot.gui.dialog;

import ch.tea.toohot.Main;
import ch.tea.toohot.filter.TreeNode;
import ch.tea.toohot.gui.crossword.ButtonBarPanel;
import ch.tea.toohot.gui.crossword.TreePanel;
import ch.tea.toohot.resource.ResourceKeys;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

/**
 * A modal dialog editing an item in a tree panel, with an OK/Cancel button bar.
 */
public class ItemDialog 
  extends JDialog
  implements ResourceKeys, ActionListener {

  /**
   * Remains null if the dialog is closed without pressing a button.
   */
  private String choice;
  private TreePanel itemPanel;

  public ItemDialog (Frame frame) {
    super (frame,
           "Arensus: "+Main.getString("9e"),
           true);
    initLayout ();
  }

  public void actionPerformed (ActionEvent event) {
    choice = event.getActionCommand ();
    dispose ();
  }

  public String getChoice () { 
    return choice; 
  }

  public TreeNode getItem () { 
    return itemPanel.getRootItem (); 
  }

  public void setItem (TreeNode item) { 
    itemPanel.setRootItem (item); 
  }

  private void initLayout () {
    JPanel
      panel;
    String[]
      labels = {Main.getString("N"),
                Main.getString("o")},
      actions = {"actionOk",
                 "actionCancel"};
    ButtonBarPanel
      buttonBar;

    panel = new JPanel (new BorderLayout ());
    itemPanel = new TreePanel (); 
    buttonBar = new ButtonBarPanel (labels, actions, this);
    // A 5-pixel empty border on the right keeps the buttons off the dialog edge.
    buttonBar.setBorder (new EmptyBorder (0, 0, 0, 5));
    panel.add (itemPanel, BorderLayout.CENTER);
    panel.add (buttonBar, BorderLayout.SOUTH);
    getContentPane ().add (panel, BorderLayout.CENTER);
  }
}
