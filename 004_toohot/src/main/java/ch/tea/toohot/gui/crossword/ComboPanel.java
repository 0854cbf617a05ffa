package ch.tea.toohot.gui.crossword;

import java.awt.GridBagLayout;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Panel holding a combo box, a text area and caption and status labels. The labels are created
 * with the panel; the combo box and text area only in setItems, so setItems must run before the
 * combo box methods.
 */
public class ComboPanel extends JPanel {
    private JComboBox comboBox;
    private JLabel captionLabel = new JLabel();
    private JLabel statusLabel = new JLabel();
    private JTextArea textArea;
    
    /**
     * Builds the combo box and the scrolled text area and adds them to the panel, whose layout
     * the new one replaces.
     */
    public void setItems(String[] items) {
        GridBagLayout layout = new GridBagLayout();
        
        textArea = new JTextArea("");
        comboBox = new JComboBox<>(items);
        add(comboBox);
        add(new JScrollPane(textArea));
        
        this.setLayout(layout);
    }

    public int getSelectedIndex() {
        return comboBox.getSelectedIndex();
    }
    
    public void setStatusText(String text) {
        statusLabel.setText(text);
    }
    
    public void setTitle(String title) {
        this.setBorder(BorderFactory.createTitledBorder(title));
    }

    public void setCaptionText(String text) {
        captionLabel.setText(text);
    }

    public void setSelectedIndex(int index) {
        comboBox.setSelectedIndex(index);
    }
}
