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
     * The combo box and text area built here are never added to the panel, and the new layout
     * replaces the existing one.
     */
    public void setItems(String[] items) {
        GridBagLayout layout = new GridBagLayout();
        
        textArea = new JTextArea("");
        new JScrollPane(textArea);
        comboBox = new JComboBox<>(items);
        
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
