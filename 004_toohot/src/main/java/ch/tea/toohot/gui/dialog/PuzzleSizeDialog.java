/*
 * Shows a modal dialog asking for a width and a height, each from 1 to 99 and 15 at first. The
 * caller shows it, which blocks until a button press or a closed window ends it, then reads
 * getResult and the two sizes. A button press sets the result and disposes the dialog. Closing the
 * window leaves the result as it was, so it reads 0.
 */
package ch.tea.toohot.gui.dialog;

import ch.tea.toohot.Main;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

/**
 * Asks for the width and height of a new crossword puzzle. Result 1 is OK, 2 is Cancel and 0 a
 * closed window.
 */
public class PuzzleSizeDialog
  extends JDialog
  implements ActionListener {

  /**
   * Only actionPerformed sets this, so it stays 0 when the window is closed without a button.
   */
  private int result;

  private JSpinner widthSpinner, heightSpinner;

  public PuzzleSizeDialog (Frame owner) {
    super (owner, "Arensus: " + Main.getString ("6A"), true);
    // The model is start value 15, minimum 1, maximum 99, step 1.
    widthSpinner = new JSpinner (new SpinnerNumberModel (15, 1, 99, 1));
    heightSpinner = new JSpinner (new SpinnerNumberModel (15, 1, 99, 1));

    JPanel fields = new JPanel (new GridLayout (2, 2, 5, 5));
    fields.add (new JLabel (Main.getString ("0d")));
    fields.add (widthSpinner);
    fields.add (new JLabel (Main.getString ("0e")));
    fields.add (heightSpinner);
    fields.setBorder (BorderFactory.createEmptyBorder (11, 11, 11, 11));

    JPanel buttons = new JPanel (new FlowLayout (FlowLayout.RIGHT));
    // The message key is also the action command, which actionPerformed compares with "N".
    buttons.add (createButton ("N"));
    buttons.add (createButton ("o"));

    getContentPane ().add (fields, BorderLayout.CENTER);
    getContentPane ().add (buttons, BorderLayout.SOUTH);
    pack ();
    setDefaultCloseOperation (DISPOSE_ON_CLOSE);
  }

  private JButton createButton (String key) {
    JButton button = new JButton (Main.getString (key));
    button.setActionCommand (key);
    button.addActionListener (this);
    return button;
  }

  public void actionPerformed (ActionEvent e) {
    // Any command other than "N" counts as the second button and gives 2; dispose ends the modal
    // wait of whoever showed the dialog.
    result = "N".equals (e.getActionCommand ()) ? 1 : 2;
    dispose ();
  }

  public int getResult () {
    return result;
  }

  public int getPuzzleWidth () {
    // The cast to Number reads the value whatever numeric class the model hands back.
    return ((Number) widthSpinner.getValue ()).intValue ();
  }

  public int getPuzzleHeight () {
    return ((Number) heightSpinner.getValue ()).intValue ();
  }
}
