/*
 * Shows three check boxes stacked in one column, captioned from Main.getString, with getters and
 * setters that read and write each box's selected state.
 */
package ch.tea.toohot.gui.crossword;

import ch.tea.toohot.Main;
import ch.tea.toohot.resource.ResourceKeys;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

public class CheckBoxPanel extends JPanel implements ResourceKeys{
    private JCheckBox firstBox;
    private JCheckBox secondBox;
    private JCheckBox thirdBox;
    
    public CheckBoxPanel(){
        buildLayout();
    }
    public boolean getThirdBox(){
        return thirdBox.isSelected();
    }
    public boolean getFirstBox(){
        return firstBox.isSelected();
    }
    public boolean getSecondBox(){
        return secondBox.isSelected();
    }
    public void setThirdBox(boolean b){
        thirdBox.setSelected(b);
    }
    public void setFirstBox(boolean b){
        firstBox.setSelected(b);
    }
    public void setSecondBox(boolean b){
        secondBox.setSelected(b);
    }
    private void buildLayout(){
        GridBagLayout layout = new GridBagLayout();
        GridBagConstraints constraints = new GridBagConstraints();
        
        setLayout(layout);
        
        constraints.fill = GridBagConstraints.HORIZONTAL;
        // Leaves 5 pixels below and to the right of each box, and stretches every box to the width
        // of the widest one.
        constraints.insets = new Insets(0, 0, 5, 5);
        
        constraints.gridx = 0;
        constraints.gridy = 0;
        firstBox = new JCheckBox(Main.getString("T"));
        add(firstBox, constraints);
        // gridx stays 0 while gridy grows by one, so the first, second and third box land in rows
        // 0, 1 and 2.
        constraints.gridy++;
        secondBox = new JCheckBox(Main.getString("V"));
        add(secondBox, constraints);
        constraints.gridy++;
        thirdBox = new JCheckBox(Main.getString("I"));
        add(thirdBox, constraints);
    }
}
