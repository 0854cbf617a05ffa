package ch.tea.toohot.gui;

import java.awt.GridBagLayout;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Panel holding a combo box, a text area and header and description labels
 *
 */

public class ComboPanel extends JPanel {

	private JComboBox combo;
	private JLabel headerLabel = new JLabel(), descriptionLabel = new JLabel();
	private JTextArea textArea;
	
	/**
	 * Creates the combo and the scrolled text area and adds them to the panel.
	 */
	public void setItems(String[] items) {
		GridBagLayout g = new GridBagLayout();
		textArea = new JTextArea("");
		JScrollPane scr = new JScrollPane(textArea);
		combo = new JComboBox(items);
		add(combo);
		add(scr);

		setLayout(g);
	}


	/**
	 * Valid only after setItems, which creates the combo.
	 */
	public int getSelectedIndex() {
		return combo.getSelectedIndex();
	}

	public void setLabelText(String text) {
		descriptionLabel.setText(text);
	}

	public void setBorderTitle(String text) {
		setBorder(BorderFactory.createTitledBorder(text));
	}

	public void setHeaderText(String text) {
		headerLabel.setText(text);
	}

	public void setSelectedIndex(int index) {
		combo.setSelectedIndex(index);
	}
}
