/*
 * Shows a title label above a scrollable, read-only HTML view, with getters and setters for both
 * texts. The no-argument constructor starts both empty.
 */
package ch.tea.toohot.gui.crossword;

import java.awt.BorderLayout;
import java.awt.Font;

import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;

public class TitledHtmlPanel extends JPanel {
    private JLabel titleLabel;
    private JEditorPane contentPane;
    
    public TitledHtmlPanel() {
        this("", "");
    }

    public TitledHtmlPanel(String title, String content) {
        setLayout(new BorderLayout());

        titleLabel = new JLabel(title);
        add(titleLabel, BorderLayout.NORTH);
        
        contentPane = new JEditorPane("text/html", content);
        // Copies the panel's background so the content blends into the panel instead of showing
        // the editor's own background.
        contentPane.setBackground(getBackground());
        contentPane.setEditable(false);
        contentPane.setFont(new Font("Dialog", Font.PLAIN, 12));

        JScrollPane scrollPane = new JScrollPane(contentPane);
        scrollPane.setBorder(
            new EmptyBorder(5, 5, 0, 0));
        add(scrollPane, BorderLayout.CENTER);
    }
    
    public String getTitle() {
        return titleLabel.getText();
    }
    
    /**
     * Returns HTML regenerated from the document, which can differ from the string given to
     * setContent.
     */
    public String getContent() {
        return contentPane.getText();
    }
    
    public void setTitle(String title) {
        titleLabel.setText(title);
    }
    
    public void setContent(String content) {
        contentPane.setText(content);
    }
}
