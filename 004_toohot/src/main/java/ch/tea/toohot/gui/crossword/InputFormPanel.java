/*
 * Builds a form of four captioned single-line text fields, with captions right-aligned in column 0
 * and fields in column 1. Rows 0 to 3 hold the first to fourth input, and the getters and setters
 * pass each field's text straight through.
 */
package ch.tea.toohot.gui.crossword;

import ch.tea.toohot.Main;
import ch.tea.toohot.resource.ResourceKeys;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class InputFormPanel extends JPanel implements ResourceKeys{
    private JTextField secondInput;
    private JTextField firstInput;
    private JTextField thirdInput;
    private JTextField fourthInput;
    

    public InputFormPanel(){
        buildLayout();
    }
    public String getThirdInput(){
        return thirdInput.getText();
    }
    public String getFourthInput(){
        return fourthInput.getText();
    }
    public String getFirstInput(){
        return firstInput.getText();
    }
    public String getSecondInput(){
        return secondInput.getText();
    }
    public void setThirdInput(String s){
        thirdInput.setText(s);
    }
    public void setFourthInput(String s){
        fourthInput.setText(s);
    }
    public void setFirstInput(String s){
        firstInput.setText(s);
    }
    public void setSecondInput(String s){
        secondInput.setText(s);
    }
    private void buildLayout(){
        GridBagLayout layout = new GridBagLayout();
        GridBagConstraints constraints = new GridBagConstraints();
        
        setLayout(layout);
        
        JLabel label;
        // HORIZONTAL fill together with RIGHT-aligned captions keeps each caption's text flush
        // against its field, and the insets leave 5 pixels below and to the right of every cell.
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.insets = new Insets(0, 0, 5, 5);
        
        constraints.gridx = 0;
        constraints.gridy = 0;
        label = new JLabel(Main.getString("2L"),
                JLabel.RIGHT);
        add(label, constraints);
        constraints.gridy++;
        label = new JLabel(Main.getString("2M"),
                JLabel.RIGHT);
        add(label, constraints);
        constraints.gridy++;
        label = new JLabel(Main.getString("2N"),
                JLabel.RIGHT);
        add(label, constraints);
        constraints.gridy++;
        label = new JLabel(Main.getString("3f"),
                JLabel.RIGHT);
        add(label, constraints);
        
        constraints.gridx++;
        constraints.gridy = 0;
        // Only the field column has a nonzero weightx, so GridBagLayout hands all extra panel
        // width to the fields while the captions keep their preferred width.
        constraints.weightx = 0.5;
        // The value 20 only sets the preferred width in columns; the fill and weight above decide
        // the width actually shown.
        firstInput = new JTextField(20);
        add(firstInput, constraints);
        constraints.gridy++;
        secondInput = new JTextField(20);
        add(secondInput, constraints);
        constraints.gridy++;
        thirdInput = new JTextField(20);
        add(thirdInput, constraints);
        constraints.gridy++;
        fourthInput = new JTextField(20);
        add(fourthInput, constraints);
    }
}
