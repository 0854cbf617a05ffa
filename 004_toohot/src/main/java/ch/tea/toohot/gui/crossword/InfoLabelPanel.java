/*
 * Lays out a read-only table of seven rows. Captions fetched with Main.getString sit right-aligned
 * in column 0, and value labels in column 1 are filled through the setters and read back through
 * the getters. The first to seventh value occupy rows 0 to 6, each beside the caption added in the
 * same position of buildLayout. Reordering the adds in either column therefore changes which
 * caption a value appears next to.
 */
package ch.tea.toohot.gui.crossword;

import ch.tea.toohot.Main;
import ch.tea.toohot.resource.ResourceKeys;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class InfoLabelPanel extends JPanel implements ResourceKeys{
    private JLabel firstValue;
    private JLabel secondValue;
    private JLabel thirdValue;
    private JLabel fourthValue;
    private JLabel fifthValue;
    private JLabel sixthValue;
    private JLabel seventhValue;
    
    public InfoLabelPanel(){
        buildLayout();
    }
    public String getThirdValue(){
        return thirdValue.getText();
    }
    public String getFourthValue(){
        return fourthValue.getText();
    }
    public String getSecondValue(){
        return secondValue.getText();
    }
    public String getSeventhValue(){
        return seventhValue.getText();
    }
    public String getSixthValue(){
        return sixthValue.getText();
    }
    public String getFifthValue(){
        return fifthValue.getText();
    }
    public String getFirstValue(){
        return firstValue.getText();
    }
    public void setThirdValue(String s){
        thirdValue.setText(s);
    }
    public void setFourthValue(String s){
        fourthValue.setText(s);
    }
    public void setSecondValue(String s){
        secondValue.setText(s);
    }
    public void setSeventhValue(String s){
        seventhValue.setText(s);
    }
    public void setSixthValue(String s){
        sixthValue.setText(s);
    }
    public void setFifthValue(String s){
        fifthValue.setText(s);
    }
    public void setFirstValue(String s){
        firstValue.setText(s);
    }
    /**
     * One GridBagConstraints object is reused for every add. GridBagLayout copies it at each add,
     * so changing gridy afterwards affects only later components.
     */
    private void buildLayout(){
        GridBagLayout layout = new GridBagLayout();
        GridBagConstraints constraints = new GridBagConstraints();
        
        setLayout(layout);
        
        JLabel label;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        // Each cell gets 5 pixels of space below and to the right. HORIZONTAL fill stretches each
        // caption to the column width, and its RIGHT alignment keeps the text against the values.
        constraints.insets = new Insets(0, 0, 5, 5);
        
        constraints.gridx = 0;
        constraints.gridy = 0;
        label = new JLabel(Main.getString("2F"),
                JLabel.RIGHT);
        add(label, constraints);
        constraints.gridy++;
        label = new JLabel(Main.getString("2G"),
                JLabel.RIGHT);
        add(label, constraints);
        constraints.gridy++;
        label = new JLabel(Main.getString("2H"),
                JLabel.RIGHT);
        add(label, constraints);
        constraints.gridy++;
        label = new JLabel(Main.getString("2I"),
                JLabel.RIGHT);
        add(label, constraints);
        constraints.gridy++;
        label = new JLabel(Main.getString("15"),
                JLabel.RIGHT);
        add(label, constraints);
        constraints.gridy++;
        label = new JLabel(Main.getString("14"),
                JLabel.RIGHT);
        add(label, constraints);
        constraints.gridy++;
        label = new JLabel(Main.getString("2J"),
                JLabel.RIGHT);
        add(label, constraints);
        
        // For the second column gridy restarts at 0, so each value label shares a row with its
        // caption, and the fill and insets set above still apply.
        constraints.gridx++;
        constraints.gridy = 0;
        // Value labels start with empty text, so a getter returns an empty string until its setter
        // has run.
        firstValue = new JLabel();
        add(firstValue, constraints);
        constraints.gridy++;
        secondValue = new JLabel();
        add(secondValue, constraints);
        constraints.gridy++;
        thirdValue = new JLabel();
        add(thirdValue, constraints);
        constraints.gridy++;
        fourthValue = new JLabel();
        add(fourthValue, constraints);
        constraints.gridy++;
        fifthValue = new JLabel();
        add(fifthValue, constraints);
        constraints.gridy++;
        sixthValue = new JLabel();
        add(sixthValue, constraints);
        constraints.gridy++;
        seventhValue = new JLabel();
        add(seventhValue, constraints);
    }
}
