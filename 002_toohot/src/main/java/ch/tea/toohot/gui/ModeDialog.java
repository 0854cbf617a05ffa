/*
 * Modal dialog with two radio options and two labelled text fields, closed by a confirm button or
 * a cancel button. Callers preload it with setMode, setFirstText and setSecondText, then show it.
 * After it closes they read getResult and, when that is 1, read getModeChoice and the two texts.
 * actionPerformed stores 1 or 2 in result and disposes the dialog, while closing the window leaves
 * result at 0. getModeChoice reports 2 for the first radio and 3 for the second, and setMode
 * accepts those same codes.
 */
package ch.tea.toohot.gui;

import ch.tea.toohot.Main;
import ch.tea.toohot.resource.Localizable;
import ch.tea.toohot.resource.Translatable;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class ModeDialog
	extends JDialog
	implements ActionListener, Translatable, Localizable {

	/**
	 * 0 until a button is pressed, then 1 for confirm or 2 for cancel.
	 */
	private int result;

	private JRadioButton firstOptionRadio, secondOptionRadio;
	private JTextField firstTextField, secondTextField;

	public ModeDialog (Frame f) {
		super(f, "Arensus: " + Main.getString("0V"), true);
		buildLayout();
		pack();
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
	}

	/**
	 * Buttons handler
	 *
	 * @param e the event object
	 */
	public void actionPerformed(ActionEvent e) {
		String ac = e.getActionCommand();
		if (ac.equals("N")) {
			result = 1;
			dispose();
		} else if (ac.equals("o")) {
			result = 2;
			dispose();
		}
	}

	/**
	 * Returns the mode choice
	 *
	 * @return the mode choice
	 */
	public int getModeChoice() {
		// The radios share a ButtonGroup, so at most one is selected. If neither has been selected
		// yet, this returns 3, the same as for the second option.
		if (firstOptionRadio.isSelected()) {
			return 2;
		} else {
			return 3;
		}
	}

	public String getFirstText() {
		return firstTextField.getText ();
	}

	public String getSecondText() {
		return secondTextField.getText ();
	}

	/**
	 * Returns 1 if the dialog was confirmed, 2 if it was cancelled, 0 otherwise
	 *
	 * @return the result choice
	 */
	public int getResult () {
		return result;
	}

	public void setMode (int mode) {
		// Any value other than 2, including 3 and 0, selects the second option, so
		// setMode(getModeChoice()) gives back the same selection.
		if (mode == 2) {
			firstOptionRadio.setSelected (true);
		} else {
			secondOptionRadio.setSelected (true);
		}
	}

	public void setFirstText (String text) {
		firstTextField.setText (text);
	}

	public void setSecondText (String text) {
		secondTextField.setText (text);
	}

	private void buildLayout() {
		// A GridLayout with 2 rows and 0 columns stacks the radio panel above the text fields
		// panel and gives both the same height.
		JPanel panel = new JPanel(new GridLayout(2,0));

		panel.add(createRadioPanel());
		panel.add(createTextFieldsPanel());

		panel.setBorder(BorderFactory.createEmptyBorder(11, 11, 11, 11));
		getContentPane().add(panel, BorderLayout.CENTER);
		getContentPane().add(createButtonPanel(), BorderLayout.SOUTH);
	}

	/**
	 * creates the buttons panel
	 * @return the panel
	 */
	private JPanel createButtonPanel() {
		// The FlowLayout has zero gaps, so the 11-pixel strut added between the buttons alone sets
		// their spacing.
		JPanel panel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 0, 0));

		JButton button = new JButton(Main.getString("N"));
		button.setActionCommand("N");
		button.addActionListener(this);
		panel.add(button);

		panel.add(Box.createHorizontalStrut(11));

		JButton button2 = new JButton(Main.getString("o"));
		button2.setActionCommand("o");
		button2.addActionListener(this);
		panel.add(button2);

		// Makes the two buttons have the same length
		if (button.getPreferredSize().width > button2.getPreferredSize().width) {
			button2.setPreferredSize(button.getPreferredSize ());
		} else {
			button.setPreferredSize(button2.getPreferredSize ());
		}

		panel.setBorder(BorderFactory.createEmptyBorder(0, 11, 11, 11));

		return panel;
	}

	/**
	 * Creates the text fields panel
	 * @return the panel
	 */
	private JPanel createTextFieldsPanel() {
		GridBagLayout g = new GridBagLayout();
		// One constraints object is reused for every cell. GridBagLayout copies the constraints
		// when a component is added, so changing gridx and gridy afterwards only affects later
		// components.
		GridBagConstraints c = new GridBagConstraints();
		JPanel panel = new JPanel(g);
		JLabel userLabel = new JLabel(Main.getString("2p"), SwingConstants.RIGHT);
		c.fill  =  GridBagConstraints.HORIZONTAL;
		c.gridx  =  0;
		c.gridy  =  0;
		// These insets apply to all four cells and leave 5 pixels below and to the right of each.
		c.insets  =  new Insets(0,0,5,5);

		panel.add(userLabel, c);

		JLabel passwordLabel = new JLabel(Main.getString("7O"), SwingConstants.RIGHT);

		c.gridy  =  1;
		panel.add(passwordLabel, c);

		// Each field goes in column 1, beside its label in column 0 on the same row, and the
		// horizontal fill set earlier still applies.
		firstTextField = new JTextField(5);
		c.gridx  =  1;
		c.gridy  =  0;
		panel.add(firstTextField, c);

		secondTextField = new JTextField(5);
		c.gridx  =  1;
		c.gridy  =  1;
		panel.add(secondTextField, c);

		return panel;
	}

	/**
	 * creates the options panel
	 * @return the panel
	 */
	private JPanel createRadioPanel() {
		GridBagLayout g = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		JPanel panel = new JPanel(g);
		// Grouping makes the two radios mutually exclusive; neither is selected until setMode runs
		// or the user picks one.
		ButtonGroup buttonGroup = new ButtonGroup();

		firstOptionRadio = new JRadioButton(Main.getString("7s"));
		buttonGroup.add(firstOptionRadio);
		c.insets  =  new Insets(0,0,5,5);
		c.gridx  =  0;
		c.gridy  =  0;
		panel.add(firstOptionRadio, c);

		secondOptionRadio = new JRadioButton(Main.getString("7t"));
		buttonGroup.add(secondOptionRadio);
		c.gridy  =  1;
		panel.add(secondOptionRadio, c);

		return panel;
	}
}
