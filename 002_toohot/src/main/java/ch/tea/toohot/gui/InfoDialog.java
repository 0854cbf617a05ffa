/*
 * Modal dialog that shows text in a read-only, word-wrapped area inside a scroll pane, with a
 * single button that disposes it. Callers supply the text with setText before showing it. setTitle
 * is overridden so that every title gets the same fixed prefix, including the default one set in
 * the constructor.
 */
package ch.tea.toohot.gui;

import ch.tea.toohot.Main;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;

/**
 * This Dialog is used as information window showing read-only text
 *
 */

public class InfoDialog extends JDialog implements ActionListener {

	private JTextArea textArea;
	private JScrollPane scrollPane;

	public InfoDialog(Frame f) {
		super(f, true);
		// This goes through the overridden setTitle, so the final title carries the prefix.
		setTitle("Information");
		buildLayout();
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
	}

	public void actionPerformed(ActionEvent e) {
		String ac = e.getActionCommand();
		// Only the single button's command closes the dialog; any other command is ignored.
		if (ac.equals("N")) {
			dispose();
		}
	}

	public void setText(String text) {
		textArea.setText(text);
	}

	public void setTitle(String title) {
		super.setTitle("Arensus: " + title);
	}

	private void buildLayout() {
		textArea = new JTextArea();
		// Giving the text area the dialog's background makes it blend into the window instead of
		// looking like an input field.
		textArea.setBackground(getBackground());
		textArea.setWrapStyleWord(true);
		textArea.setLineWrap(true);
		textArea.setEditable(false);
		scrollPane = new JScrollPane(textArea);
		scrollPane.setBorder(new EmptyBorder(11, 11, 11, 11));

		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		JButton button = new JButton(Main.getString("N"));
		button.setActionCommand("N");
		button.addActionListener(this);
		buttonPanel.add(button);
		buttonPanel.setBorder(new EmptyBorder(0, 6, 6, 6));

		getContentPane().add(scrollPane, BorderLayout.CENTER);
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);
	}
}
