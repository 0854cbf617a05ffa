/*
 * Modal dialog that asks the user to pick one of two options, each shown as a button with an icon,
 * or to cancel. Each of the three buttons goes through actionPerformed, which records the pick in
 * the choice field and then disposes the dialog. Because the dialog is modal, a caller that shows
 * it stays blocked until it is disposed, and can then read the result with getChoice.
 */
package ch.tea.toohot.gui;

import ch.tea.toohot.Main;
import ch.tea.toohot.resource.Localizable;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Any class can use this dialog to display and offer some choice to the user
 */

public class ChoiceDialog
	extends JDialog
	implements ActionListener, Localizable {

	/**
	 * Constants to be used to distinguish the choice
	 */
	public static final int DATABASE_CHOICE = 1;
	public static final int CW_CHOICE = 2;

	/**
	 * Starts at 0, which matches neither constant, and stays 0 if the user cancels or closes the
	 * window, so callers must treat 0 as no choice.
	 */
	private int choice;

	public ChoiceDialog(Frame f) {
		// The true argument makes the dialog modal, and the title puts a fixed prefix before the
		// looked-up text.
		super(f, "Arensus: " + Main.getString("y"), true);
		buildLayout();
		// pack runs after buildLayout so that the window is sized to the components that were just
		// added.
		pack();
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
	}

	/* 
	 * Event handler
	 */
	public void actionPerformed(ActionEvent ae) {
		String ac = ae.getActionCommand();
		if (ac.equals("1K")) {
			choice = CW_CHOICE;
		} else if (ac.equals("2a")) {
			choice = DATABASE_CHOICE;
		} else if (ac.equals("o")) {
			// Cancel leaves the choice unchanged
		}
		// Every command, unknown ones included, disposes the dialog, which releases a caller
		// blocked on showing it.
		dispose();
	}

	/**
	 * Gets the user's choice after the dialog is disposed of
	 *
	 * @return The choice
	 */
	public int getChoice() {
		return choice;
	}

	private void buildLayout() {
		JPanel promptPanel = new JPanel();
		promptPanel.add(new JLabel(Main.getString("0f")));
		promptPanel.setBorder(BorderFactory.createEmptyBorder(11, 0, 0, 0));
		getContentPane().add(promptPanel, BorderLayout.NORTH);

		JPanel centerPanel = new JPanel(new FlowLayout( ));

		JButton cwButton = new JButton(Main.getString("A"), new ImageIcon(Main.urlLoader.findResource("files/img/cw16x16.png")));
		cwButton.setActionCommand("1K");
		cwButton.addActionListener(this);
		centerPanel.add(cwButton);

		centerPanel.add(Box.createHorizontalStrut(11));

		JButton databaseButton = new JButton(Main.getString("24"), new ImageIcon(Main.urlLoader.findResource("files/img/database16x16.png")));
		databaseButton.setActionCommand("2a");
		databaseButton.addActionListener(this);
		centerPanel.add(databaseButton);
		centerPanel.setBorder(BorderFactory.createEmptyBorder(11, 11, 11, 11));

		// Makes the buttons have the same length
		if (cwButton.getPreferredSize().width > databaseButton.getPreferredSize().width) {
			databaseButton.setPreferredSize(cwButton.getPreferredSize());
		} else {
			cwButton.setPreferredSize(databaseButton.getPreferredSize());
		}

		getContentPane().add(centerPanel, BorderLayout.CENTER);

		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		JButton cancelButton = new JButton(Main.getString("0o"));
		cancelButton.setActionCommand("o");
		cancelButton.addActionListener(this);
		buttonPanel.add(cancelButton);
		buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 11, 11));
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);
	}
}
