/*
 * Builds a right-aligned row of equal-width buttons from parallel arrays of labels and action
 * commands. All buttons report to one shared ActionListener, which tells them apart by action
 * command. setButtonLabel later relabels a button in place by its index.
 */
package ch.tea.toohot.gui.crossword;

import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

public class ButtonBarPanel extends JPanel {
    private JButton[] buttons;

    public ButtonBarPanel(String[] labels, String[] actionCommands,
            ActionListener actionListener) {
        buildButtons(labels, actionCommands, actionListener);
    }

    /**
     * The size comes from a throwaway JButton carrying the new label, so the fixed preferred size
     * fits the new text. no must be below the number of labels given to the constructor.
     */
    public void setButtonLabel(int no, String label, String actionCommand) {
        JButton temp = new JButton(label);
        buttons[no].setText(label);
        buttons[no].setActionCommand(actionCommand);
        buttons[no].setPreferredSize(temp.getPreferredSize());
    }

    private void buildButtons(String[] labels, String[] actionCommands,
            ActionListener actionListener) {
        FlowLayout flowLayout = new FlowLayout(FlowLayout.RIGHT);
        GridLayout gridLayout = new GridLayout(1, labels.length);
        JPanel panel = new JPanel(gridLayout);

        gridLayout.setHgap(5);
        panel.setBorder(new EmptyBorder(0, 0, 0, 0));
        setLayout(flowLayout);
        flowLayout.setHgap(0);
        flowLayout.setVgap(5);
        buttons = new JButton[labels.length];
        for (int i = 0; i < buttons.length; i++) {
            buttons[i] = new JButton(labels[i]);
            buttons[i].setActionCommand(actionCommands[i]);
            buttons[i].addActionListener(actionListener);
            panel.add(buttons[i]);
        }
        add(panel);
    }
}
