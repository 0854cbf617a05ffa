/*
 * Shows a popup holding one panel of a colour chooser with two buttons beneath it. Both button
 * commands go to the listener given to the constructor, not to this menu, so the popup closes only
 * when that listener hides it or forwards the event to actionPerformed. getColor and setColor read
 * and preset the colour through the same chooser whose panel is shown.
 */
package ch.tea.toohot.gui;

import ch.tea.toohot.Main;
import ch.tea.toohot.resource.ResourceKeys;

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

public class ColorPopupMenu extends JPopupMenu implements ActionListener, ResourceKeys {

    /**
     * The chooser used by setColor and getColor on this menu.
     */
    private JColorChooser colorChooser;

    public ColorPopupMenu(ActionListener listener) {
        JPanel bannerPanel = new JPanel(new BorderLayout());
        colorChooser = new JColorChooser();
        
        // Index 1 picks the second of the chooser's default panels; the panel keeps using
        // colorChooser's selection model, so getColor sees changes made in it.
        bannerPanel.add(colorChooser.getChooserPanels()[1],
                BorderLayout.CENTER);
        JPanel p = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        // Each resource key doubles as the button's action command, so the listener tells the
        // buttons apart by command.
        JButton okButton = new JButton(Main.getString("m"));
        okButton.setActionCommand("m");
        okButton.addActionListener(listener);
        p.add(okButton);
        
        JButton cancelButton = new JButton(Main.getString("o"));
        cancelButton.setActionCommand("o");
        cancelButton.addActionListener(listener);
        p.add(cancelButton);
        p.setBorder(BorderFactory.createEmptyBorder(11, 0, 0, 0));
        bannerPanel.add(p, BorderLayout.SOUTH);
        add(bannerPanel);
    }

	/**
	 * Both commands only hide the popup; reading the chosen colour is left to the caller.
	 */
	public void actionPerformed(ActionEvent e) {
    	String command = e.getActionCommand();
    	Main.logInf(command);
    	if (command.equals("m")) {
        	setVisible(false);
    	} else if (command.equals("o")) {
        	setVisible(false);
    	}
	}

    public void setColor(Color color) {
        colorChooser.setColor(color);
    }
    
    public Color getColor() {
        return colorChooser.getColor();
    }

}
