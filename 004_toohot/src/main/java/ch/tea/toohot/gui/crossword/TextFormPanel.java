/*
 * Builds a form with an info label, three single-line fields and a wrapping multi-line text area,
 * each in column 1 beside a right-aligned caption from Main.getString in column 0. The getters
 * return text, except getInfoLabel, which returns the JLabel itself. setInfoLabel sets only that
 * label's text.
 */
package ch.tea.toohot.gui.crossword;

import ch.tea.toohot.Main;
import ch.tea.toohot.resource.ResourceKeys;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class TextFormPanel extends JPanel implements ResourceKeys{
    private JTextField firstField;
    private JTextField secondField;
    private JTextField thirdField;
    private JTextArea textArea;
    private JLabel infoLabel;
    
    public TextFormPanel(){
        buildLayout();
    }
    public String getSecondField(){
        return secondField.getText();
    }
    public String getThirdField(){
        return thirdField.getText();
    }
    public String getTextArea(){
        return textArea.getText();
    }
    public JLabel getInfoLabel(){
        return infoLabel;
    }
    public String getFirstField(){
        return firstField.getText();
    }
    public void setSecondField(String s){
        secondField.setText(s);
    }
    public void setThirdField(String s){
        thirdField.setText(s);
    }
    public void setTextArea(String s){
        textArea.setText(s);
    }
    public void setInfoLabel(String s){
        infoLabel.setText(s);
    }
    public void setFirstField(String s){
        firstField.setText(s);
    }
    private void buildLayout(){
        GridBagLayout layout = new GridBagLayout();
        GridBagConstraints constraints = new GridBagConstraints();
        
        setLayout(layout);
        
        JLabel label;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.insets = new Insets(0, 0, 5, 5);
        
        constraints.gridx = 0;
        constraints.gridy = 0;
        label = new JLabel(Main.getString("s"),
                JLabel.RIGHT);
        add(label, constraints);
        constraints.gridy++;
        label = new JLabel(Main.getString("2A"),
                JLabel.RIGHT);
        add(label, constraints);
        constraints.gridy++;
        label = new JLabel(Main.getString("2B"),
                JLabel.RIGHT);
        add(label, constraints);
        constraints.gridy++;
        label = new JLabel(Main.getString("2C"),
                JLabel.RIGHT);
        add(label, constraints);
        constraints.gridy++;
        // NORTHEAST pins the last caption to the top of its row, which the text area makes taller
        // than one line. The anchor stays set for every later add.
        constraints.anchor = GridBagConstraints.NORTHEAST;
        label = new JLabel(Main.getString("2D"),
                JLabel.RIGHT);
        add(label, constraints);
        
        constraints.gridx++;
        // In column 1 the info label takes row 0, the first to third field take rows 1 to 3, and
        // the text area takes row 4, matching the caption order above.
        constraints.gridy = 0;
        infoLabel = new JLabel();
        add(infoLabel, constraints);
        constraints.gridy++;
        firstField = new JTextField(20);
        add(firstField, constraints);
        constraints.gridy++;
        secondField = new JTextField(20);
        add(secondField, constraints);
        constraints.gridy++;
        thirdField = new JTextField(20);
        add(thirdField, constraints);
        // Only the text-area cell gets BOTH fill and weights of 1.0. Its column and row therefore
        // take all extra width and height, so the area and the fields above it widen, but only the
        // area's row gets taller.
        constraints.fill = GridBagConstraints.BOTH;
        constraints.gridy++;
        constraints.weightx = 1.0;
        constraints.weighty = 1.0;
        // Five rows by 20 columns sets the preferred size. Wrapping lines at word boundaries means
        // the text never needs a horizontal scroll bar.
        textArea = new JTextArea(5, 20);
        textArea.setLineWrap(true);
        textArea.setWrapStyleWord(true);
        add(new JScrollPane(textArea), constraints);
    }
}
