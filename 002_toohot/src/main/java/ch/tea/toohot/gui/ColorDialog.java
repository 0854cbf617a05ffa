/*
 * Shows a modal colour picker over a parent dialog, built from a single panel of a JColorChooser
 * plus two buttons. A caller sets the start colour with setColor(), makes the dialog visible, and
 * reads getChoice() and getColor() once the modal call returns. The first button stores 1 in
 * choice and the second stores 2, and each then disposes the dialog. Closing the window leaves
 * choice as it was.
 */
package ch.tea.toohot.gui;

import ch.tea.toohot.Main;
import ch.tea.toohot.resource.Localizable;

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

public class ColorDialog extends JDialog implements ActionListener, Localizable
{

    /**
     * The chooser used by getColor() and setColor() of this dialog.
     */
    private JColorChooser colorChooser;

    // Choice: what does the user have clicked on
    // > 1 -> Ok
    // > 2 -> Cancel
    private int choice = 2;

    public ColorDialog(Dialog parent) {
        super(parent, "Arensus: Farb Auswahl", true);
        JPanel p = new JPanel(new BorderLayout());
        colorChooser = new JColorChooser();
        // Only the chooser's second panel is placed in the dialog. The chooser itself is not
        // shown, but getColor() and setColor() still go through it.
        p.add(colorChooser.getChooserPanels()[1], BorderLayout.CENTER);

        // Button Panel
        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        JButton b = new JButton(Main.getString("m"));
        b.setActionCommand("m");
        b.addActionListener(this);
        buttonPanel.add(b);
        b = new JButton(Main.getString("o"));
        b.setActionCommand("o");
        b.addActionListener(this);
        buttonPanel.add(b);
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(11, 0, 0, 0));
        p.add(buttonPanel, BorderLayout.SOUTH);

        getContentPane().add(p);
        pack();
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
    }

    public void actionPerformed(ActionEvent e) {
        String s = e.getActionCommand();
        Main.logInf(s);
        // Any other command leaves choice and the dialog unchanged. choice is never reset, so a
        // reused dialog starts with the previous value.
        if (s.equals("m")) {
            choice = 1;
            dispose();
        } else if (s.equals("o")) {
            choice = 2;
            dispose();
        }
    }

    public int getChoice() {
        return choice;
    }

    public Color getColor() {
        return colorChooser.getColor();
    }

    public void setColor(Color c) {
        colorChooser.setColor(c);
    }

}
