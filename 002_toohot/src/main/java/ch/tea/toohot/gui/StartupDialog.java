/*
 * Modal start dialog offering five actions as buttons in two titled groups, plus a plain button
 * that picks none. actionPerformed turns the pressed button's command into choice, stores the
 * preference that hides the dialog next time if the box is cleared, and closes; the caller reads
 * getChoice after setVisible returns.
 */
package ch.tea.toohot.gui;

import ch.tea.toohot.Main;
import ch.tea.toohot.resource.Translatable;
import ch.tea.toohot.resource.Localizable;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.Spring;
import javax.swing.SpringLayout;
import javax.swing.border.EmptyBorder;

public class StartupDialog extends JDialog
                           implements ActionListener,
                                      Localizable, Translatable
{
    /**
     * buttons[i] yields OPTION_(i+1); choice 0 means none, coming from the "p" button or from
     * closing the window.
     */
    public static final int OPTION_1 = 1;
    public static final int OPTION_2 = 2;
    public static final int OPTION_3 = 3;
    public static final int OPTION_4 = 4;
    public static final int OPTION_5 = 5;
    
    /**
     * Static, so it holds the box of the most recently built dialog.
     */
    private static JCheckBox showAgainBox;
    private int choice;
    
    public StartupDialog(Frame owner)
    {
        super (owner, ("Arensus: " + Main.getString("W")), true);
        this.choice = 0;
        buildLayout();
        pack();
        this.setDefaultCloseOperation (JDialog.DISPOSE_ON_CLOSE);
    }
    
    /**
     * The checkbox is read on every button press, including "p"; leaving it unchecked writes "no"
     * to arensus.show-startup-dialog. Closing the window skips this method, so choice stays 0 and
     * nothing is written.
     */
    public void actionPerformed (ActionEvent e)
    {
        String cmd = e.getActionCommand();
        
        if(cmd.equals ("3v"))
        {
            choice = OPTION_1;
        }
        else if(cmd.equals ("3w"))
        {
            choice = OPTION_2;
        }
        else if(cmd.equals ("3x"))
        {
            choice = OPTION_3;
        }
        else if(cmd.equals ("20"))
        {
            choice = OPTION_4;
        }
        else if(cmd.equals ("3y"))
        {
            choice = OPTION_5;
        }
        else
        {
            choice = 0;
        }
        if(showAgainBox.isSelected() == false)
        {
            Main.setProperty ("arensus.show-startup-dialog", "no");
        }
        this.dispose();
    }

    public int getChoice()
    {
        return this.choice;
    }

    private void buildLayout()
    {
        SpringLayout layout = new SpringLayout();
        Spring x = Spring.constant (11);
        Spring y = Spring.constant (5);
        Spring sy = Spring.constant (5);
        JButton []buttons = new JButton[5]; // keep it in order!
        JPanel parent = null;
        JPanel panel = null;
        
        parent = new JPanel(layout);
        // The first loop handles indices 0 to 2 and the second 3 and 4 through i + 3, so each
        // button's group follows from its index.
        buttons[0] = new JButton (Main.getString("3v"));
        buttons[0].setActionCommand ("3v");
        buttons[1] = new JButton (Main.getString("3w"));
        buttons[1].setActionCommand ("3w");
        buttons[2] = new JButton (Main.getString("3x"));
        buttons[2].setActionCommand ("3x");
        buttons[3] = new JButton (Main.getString("20"));
        buttons[3].setActionCommand ("20");
        buttons[4] = new JButton (Main.getString("3y"));
        buttons[4].setActionCommand ("3y");
        // Button 4 starts disabled, so OPTION_5 cannot be picked here.
        buttons[4].setEnabled (false);

        // Stacks buttons at x = 11, each 200 wide, with each top 5 below the previous button's
        // South spring; button 2 gets a listener and constraints, and its springs set the panel
        // size below.
        for(int i=0, j=200; i<3; i++) // j(width) max.
        {
            buttons[i].addActionListener (this);
            if(i != 2)
                parent.add (buttons[i]);
            SpringLayout.Constraints nc = layout.getConstraints (buttons[i]);
            nc.setX (x);
            nc.setY (y);
            nc.setWidth (Spring.constant (j));
            y = Spring.sum (sy, nc.getConstraint ("South"));
        }
        /* border z'erst, dim nacher */
        parent.setBorder(BorderFactory.createTitledBorder 
           (BorderFactory.createEmptyBorder(), Main.getString("x")));
        // The third button's East is 11 + 200 = 211, so the preferred width is 233; the height is
        // its South plus 33.
        parent.setPreferredSize (new Dimension
           ((layout.getConstraint ("East", buttons[2]).getValue() + 22),
            (layout.getConstraint ("South", buttons[2]).getValue() + 33)));
        JPanel hbox = new JPanel (new FlowLayout());
        hbox.add (parent);
        /* ----------------------------------------------------------------- */
        JPanel box = new JPanel (new BorderLayout());
        box.add (hbox, BorderLayout.NORTH);
        /* second layout */
        layout = new SpringLayout();
        parent = new JPanel(layout);
        y = Spring.constant (5);
        sy = Spring.constant (5);
        // Same stacking for buttons 3 and 4 in a fresh SpringLayout, restarting y at 5; x is
        // reused, so both groups share the left inset of 11.
        for(int i=0, j=200; i<2; i++) // j(width) max.
        {
            buttons[i + 3].addActionListener (this);
            parent.add (buttons[i + 3]);
            SpringLayout.Constraints nc = layout.getConstraints (buttons[i + 3]);
            nc.setX (x);
            nc.setY (y);
            nc.setWidth (Spring.constant (j));
            y = Spring.sum (sy, nc.getConstraint ("South"));
        }
        /* border z'erst, dim nacher */
        parent.setBorder(BorderFactory.createTitledBorder 
            (BorderFactory.createEmptyBorder(), Main.getString("0G")));
        // Again 211 + 22 = 233, so both groups get the same preferred width.
        parent.setPreferredSize (new Dimension
            ((layout.getConstraint ("East", buttons[4]).getValue() + 22),
             (layout.getConstraint ("South", buttons[4]).getValue() + 33)));
        JPanel hbox2 = new JPanel (new FlowLayout());
        hbox2.add (parent);
        /* ----------------------------------------------------------------- */
        box.add (hbox2, BorderLayout.CENTER);
        /* den checkbox ------------------------------------------------- */
        showAgainBox = new JCheckBox (Main.getString("U"));
        // Checked by default, so the dialog keeps appearing unless the user clears the box.
        showAgainBox.setSelected (true);
        box.add (showAgainBox, BorderLayout.SOUTH);
        box.setBorder (new EmptyBorder(0, 11, 0, 11));
        panel = new JPanel (new BorderLayout());
        hbox = new JPanel (new FlowLayout());
        hbox.add (new JLabel(Main.getString("02")));
        panel.add (hbox, BorderLayout.NORTH);
        panel.add (box, BorderLayout.SOUTH);
        
        hbox = new JPanel (new FlowLayout(FlowLayout.RIGHT));
        // The "p" command matches no option, so it sets choice to 0 before closing.
        JButton button = new JButton (Main.getString("p"));
        button.setActionCommand ("p");
        button.addActionListener (this);
        hbox.add (button);
        hbox.setBorder (BorderFactory.createEmptyBorder(0, 0, 11, 11));
        box = new JPanel (new BorderLayout());
        box.add (panel, BorderLayout.CENTER);
        box.add (hbox, BorderLayout.SOUTH);

        this.getContentPane().add (box, BorderLayout.CENTER);
    }
}
