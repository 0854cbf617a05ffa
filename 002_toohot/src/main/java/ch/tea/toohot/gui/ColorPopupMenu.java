/*
 * Popup menu that embeds one panel of a Swing color chooser above OK and cancel buttons, and gives
 * access to the chooser's current color through setColor and getColor. The buttons notify the
 * listener passed to the constructor, not this menu, so that listener decides what each button
 * does and may forward the event to this menu's actionPerformed to hide the popup.
 */
package ch.tea.toohot.gui;

import ch.tea.toohot.Main;
import ch.tea.toohot.resource.Localizable;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

/**
 * Color selection popup menu
 *
 */
public class ColorPopupMenu
	extends JPopupMenu
	implements ActionListener, Localizable {

	/**
	 * The chooser used by setColor and getColor of this menu.
	 */
	private JColorChooser colorChooser;

	public ColorPopupMenu(ActionListener al) {
		JPanel panel = new JPanel(new BorderLayout());
		colorChooser = new JColorChooser();
		// Only the chooser panel at index 1 is shown, not the whole chooser. The chooser is kept
		// in the field so that getColor still reads the color picked in that panel.
		panel.add(colorChooser.getChooserPanels()[1], BorderLayout.CENTER);

		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		JButton okButton = new JButton(Main.getString("m"));
		okButton.setActionCommand("m");
		okButton.addActionListener(al);
		buttonPanel.add(okButton);

		JButton cancelButton = new JButton(Main.getString("o"));
		cancelButton.setActionCommand("o");
		cancelButton.addActionListener(al);
		buttonPanel.add(cancelButton);

		buttonPanel.setBorder(BorderFactory.createEmptyBorder(11, 0, 0, 0));
		panel.add(buttonPanel, BorderLayout.SOUTH);

		add(panel);
	}

	public void actionPerformed (ActionEvent e) {
		String ac = e.getActionCommand();
		// Both commands only log the command and hide the popup, and neither changes the color, so
		// a caller reads getColor to learn what was picked.
		Main.logInf(ac);
		if (ac.equals("m")) {
			setVisible(false);
		} else if (ac.equals("o")) {
			setVisible(false);
		}
	}

	public void setColor(Color c) {
		colorChooser.setColor(c);
	}

	public Color getColor() {
		return colorChooser.getColor ();
	}
}
