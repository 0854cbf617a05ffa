/*
 * Shows one chooser panel of a colour chooser in a modal dialog with OK and Cancel buttons, and
 * records which button closed it. A caller sets the starting colour with setColor, shows the
 * dialog, and after the modal call returns reads getResult and getColor. result starts as 2
 * (cancel), so closing through the window frame also reads as cancel.
 */
package ch.tea.toohot.gui.dialog;

import ch.tea.toohot.Main;
import ch.tea.toohot.resource.ResourceKeys;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * A modal dialog showing one chooser panel of a {@link JColorChooser}.
 */
public class ColorDialog 
  extends JDialog
  implements ActionListener, ResourceKeys {

  /**
   * The chooser used by getColor() and setColor() of this dialog.
   */
  private JColorChooser colorChooser;
  // 1 after OK, 2 after cancel
  private int result;

  public ColorDialog (Dialog dialog) {
    super (dialog,
           "Arensus: "+Main.getString("9d"),
           true); 
    JPanel
      panel, buttonPanel;
    JButton
      button;

    result = 2;
    panel = new JPanel (new BorderLayout ());
    colorChooser = new JColorChooser ();
    // Only the chooser panel at index 1 is placed in the dialog; the chooser itself is not added,
    // and getColor reads from that chooser.
    panel.add (colorChooser.getChooserPanels ()[1], BorderLayout.CENTER);
    buttonPanel = new JPanel (new FlowLayout (FlowLayout.RIGHT));
    button = new JButton (Main.getString("m"));
    button.setActionCommand ("m");
    button.addActionListener (this);
    buttonPanel.add (button);
    button = new JButton (Main.getString("o"));
    button.setActionCommand ("o");
    button.addActionListener (this);
    buttonPanel.add (button);
    buttonPanel.setBorder (BorderFactory.createEmptyBorder (11, 0, 0, 0));
    panel.add (buttonPanel, BorderLayout.SOUTH);
    getContentPane ().add (panel);

    pack ();
    setDefaultCloseOperation (DISPOSE_ON_CLOSE);
  }

  public void actionPerformed (ActionEvent event) {
    String
      choice;

    choice = event.getActionCommand ();
    // Every action command is logged before it is handled.
    Main.logInf (choice);
    // Commands other than "m" and "o" leave both result and visibility unchanged.
    if (choice.equals ("m")) {
      result = 1;
      dispose ();
    } else if (choice.equals ("o")) {
      result = 2;
      dispose ();
    }
  }

  public int getResult () { 
    return result; 
  }

  public Color getColor () { 
    return colorChooser.getColor (); 
  }

  public void setColor (Color color) { 
    colorChooser.setColor (color); 
  }
}
