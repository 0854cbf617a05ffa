/*
 * Modal settings dialog with two tabs: four text fields filled from a ServerSettings object, and
 * three checkboxes backed by application properties. The constructor builds the components and
 * then populateFields loads values into them; populateFields can be called again to reload a
 * different profile. On confirm, actionPerformed writes all seven values through Main.setProperty,
 * switches the drag mode of MainFrame.desktopPane to match the outline checkbox, and disposes the
 * dialog. Cancel disposes it without saving. The ServerSettings object is only read through its
 * getters and never written.
 */
package ch.tea.toohot.gui;

import ch.tea.toohot.Main;
import ch.tea.toohot.model.ServerSettings;
import ch.tea.toohot.resource.Localizable;
import ch.tea.toohot.resource.Translatable;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDesktopPane;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * UserSettingsDialog is a profile and general settings dialog
 */

public class UserSettingsDialog
	extends JDialog
	implements ActionListener, Translatable, Localizable {

	/**
	 * User profile fields
	 */
	private JTextField firstNameField, lastNameField, companyField, emailField;

	/**
	 * Other global settings
	 */
	private JCheckBox showStartupCheckBox;
	private JCheckBox showTooltipsCheckBox;
	private JCheckBox dragOutlinedCheckBox;

	private ServerSettings profile;

	public UserSettingsDialog(Frame f, ServerSettings profile) {
		super(f, "Arensus: " + Main.getString("O"), true);
		// This must come before buildLayout, because createProfilePanel calls getters on profile
		// for the initial field texts, so a null profile fails there.
		this.profile = profile;
		buildLayout();
		// Sets the field texts again from the same profile and sets the checkboxes, which
		// buildLayout leaves unticked.
		populateFields(profile);
		pack();
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
	}

	/**
	 * Fills the dialog with the given profile and the stored settings
	 *
	 * @param profile the User's profile
	 */
	public void populateFields(ServerSettings profile) {
		this.profile = profile;

		// Each field is paired with one getter: firstNameField with getHost, lastNameField with
		// getUser, companyField with getPath and emailField with getPassword. actionPerformed
		// saves them under the user.* property keys rather than back into profile.
		firstNameField.setText(profile.getHost());
		lastNameField.setText(profile.getUser());
		companyField.setText(profile.getPath());
		emailField.setText(profile.getPassword());

		// A checkbox is ticked only when the stored property equals yes, ignoring case. A missing
		// property defaults to yes, so every option starts ticked on first use, and any other
		// stored value unticks it.
		showStartupCheckBox.setSelected("yes".equalsIgnoreCase(Main.getProperty("toohot.show.startupdialog", "yes")));
		showTooltipsCheckBox.setSelected("yes".equalsIgnoreCase(Main.getProperty("toohot.show.tooltips", "yes")));
		dragOutlinedCheckBox.setSelected("yes".equalsIgnoreCase(Main.getProperty("toohot.dragoutlined", "yes")));
	}

	/**
	 * Builds dialog's graphic interface
	 */
	private void buildLayout() {
		JPanel mainPanel = new JPanel(new BorderLayout());

		JTabbedPane tPane = new JTabbedPane();
		tPane.add(Main.getString("01"), createProfilePanel());
		tPane.add(Main.getString("L"), createOptionsPanel());

		mainPanel.add(tPane, BorderLayout.CENTER);

		// Buttons panel
		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 0, 0));

		JButton button1 = new JButton (Main.getString("N"));
		button1.setActionCommand("N");
		button1.addActionListener(this);
		buttonPanel.add(button1);

		buttonPanel.add(Box.createHorizontalStrut(11));

		JButton button2 = new JButton (Main.getString("o"));
		button2.setActionCommand("o");
		button2.addActionListener(this);
		buttonPanel.add(button2);

		// Makes the two buttons have the same length
		if (button1.getPreferredSize().width > button2.getPreferredSize().width) {
			button2.setPreferredSize(button1.getPreferredSize());
		} else {
			button1.setPreferredSize(button2.getPreferredSize());
		}

		// The top border separates the buttons from the tabs, and the outer border on mainPanel
		// adds the 11-pixel margin around everything.
		buttonPanel.setBorder(BorderFactory.createEmptyBorder(11, 0, 0, 0));
		mainPanel.add(buttonPanel, BorderLayout.SOUTH);
		mainPanel.setBorder(BorderFactory.createEmptyBorder(11, 11, 11, 11));

		getContentPane().add(mainPanel, BorderLayout.CENTER);
	}

	/**
	 * options panel
	 * @return the panel
	 */
	private JPanel createOptionsPanel() {
		GridBagLayout g = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		JPanel panel = new JPanel(g);
		// With horizontal fill each checkbox stretches to the column width. setConstraints stores
		// a copy of the constraints, so changing gridy afterwards only places the next row.
		c.fill = GridBagConstraints.HORIZONTAL;

		c.insets = new Insets(2, 2, 2, 2);

		c.gridx = 0;
		c.gridy = 0;

		showStartupCheckBox = new JCheckBox(Main.getString("T"));
		g.setConstraints(showStartupCheckBox, c);
		panel.add(showStartupCheckBox);

		c.gridy = 1;
		showTooltipsCheckBox = new JCheckBox(Main.getString("V"));
		g.setConstraints(showTooltipsCheckBox, c);
		panel.add(showTooltipsCheckBox);

		c.gridy = 2;
		dragOutlinedCheckBox = new JCheckBox(Main.getString("I"));
		g.setConstraints(dragOutlinedCheckBox, c);
		panel.add(dragOutlinedCheckBox);

		return panel;
	}

	/**
	* profile data panel
	* @return the panel
	*/
	private JPanel createProfilePanel() {
		GridBagLayout g = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		JPanel mainPanel = new JPanel(g);

		JPanel panel = new JPanel(g);
		c.fill = GridBagConstraints.HORIZONTAL;

		c.insets = new Insets(2, 2, 2, 2);

		c.gridx = 0;
		c.gridy = 0;
		// Labels in column 0 get weight 0 and fields in column 1 get weight 1, so any extra width
		// goes to the fields.
		c.weightx = 0.0;
		panel.add(new JLabel(Main.getString("2L"),  SwingConstants.RIGHT), c);

		c.gridy = 1;
		panel.add(new JLabel(Main.getString("2M"), SwingConstants.RIGHT), c);

		c.gridy = 2;
		panel.add(new JLabel(Main.getString("2N"), SwingConstants.RIGHT), c);

		c.gridy = 3;
		panel.add(new JLabel(Main.getString("3f"), SwingConstants.RIGHT), c);

		c.gridx = 1;
		c.gridy = 0;
		c.weightx = 1;
		firstNameField = new JTextField(profile.getHost());
		firstNameField.setSize(new Dimension(20,250));
		panel.add(firstNameField, c);

		c.gridy = 1;
		lastNameField = new JTextField(profile.getUser());
		lastNameField.setSize(new Dimension(20,250));
		panel.add(lastNameField, c);

		c.gridy = 2;
		companyField = new JTextField(profile.getPath());
		companyField.setSize(new Dimension(20,250));
		panel.add(companyField, c);

		c.gridy = 3;
		emailField = new JTextField(profile.getPassword());
		emailField.setSize(new Dimension(20,250));
		panel.add(emailField, c);

		return panel;
	}

	/* 
	 * Event handler
	 */
	public void actionPerformed (ActionEvent e) {
		String ac = e.getActionCommand();
		if (ac.equals("N")) {
			// Checkbox states are stored as the strings yes or no, the same form populateFields
			// reads back.
			Main.setProperty("toohot.show.startupdialog", showStartupCheckBox.isSelected()?"yes":"no");
			Main.setProperty("toohot.show.tooltips", showTooltipsCheckBox.isSelected()?"yes":"no");
			Main.setProperty("toohot.dragoutlined", dragOutlinedCheckBox.isSelected()?"yes":"no");
			Main.setProperty("user.firstname", firstNameField.getText());
			Main.setProperty("user.lastname", lastNameField.getText());
			Main.setProperty("user.company", companyField.getText());
			Main.setProperty("user.email", emailField.getText());
			// The drag mode is set at once on the shared desktop pane, so the change applies
			// without reopening anything. OUTLINE_DRAG_MODE draws only an outline while an
			// internal frame is being dragged.
			if (dragOutlinedCheckBox.isSelected()) {
				MainFrame.desktopPane.setDragMode(JDesktopPane.OUTLINE_DRAG_MODE);
			} else {
				MainFrame.desktopPane.setDragMode(JDesktopPane.LIVE_DRAG_MODE);
			}
			dispose();
		} else if (ac.equals("o")) {
			// Cancel disposes the dialog without writing any property or changing the drag mode.
			dispose();
		}
	}
}
