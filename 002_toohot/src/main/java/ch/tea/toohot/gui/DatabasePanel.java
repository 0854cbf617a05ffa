/*
 * Lays out a read-only description above a list of the databases from Main.getDatabases(), with
 * one button below. Pressing the button asks the ArensusWindow singleton to open a database and
 * empties the list. It then passes an ActionEvent with command "CHOOSEDATABASE" to the listener
 * given through setChooseListener(), so that listener has to be set before the button is used.
 */
package ch.tea.toohot.gui;

import ch.tea.toohot.Main;
import ch.tea.toohot.entries.EntryPanel;
import ch.tea.toohot.resource.Localizable;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;

public class DatabasePanel extends JPanel implements Localizable
{

    ActionListener chooseListener;

    EntryPanel databaseList;

    private JTextArea descriptionArea;

    public DatabasePanel() {
        buildUi();
    }

    public void setChooseListener(ActionListener listener) {
        this.chooseListener = listener;
    }

    public void setDescription(String description) {
        this.descriptionArea.setText(description);
    }

    private void buildUi() {
        setLayout(new BorderLayout());

        descriptionArea = new JTextArea();
        // The text area takes the panel's background so the description reads as plain text rather
        // than as an input field.
        descriptionArea.setBackground(getBackground());

        descriptionArea.setLineWrap(true);
        descriptionArea.setWrapStyleWord(true);
        descriptionArea.setEditable(false);
        descriptionArea.setBorder(new EmptyBorder(0, 0, 11, 0));
        add(descriptionArea, BorderLayout.NORTH);

        JPanel listPanel = new JPanel(new BorderLayout());
        databaseList = new EntryPanel(Main.getDatabases());
        listPanel.add(databaseList, BorderLayout.CENTER);

        JButton button = new JButton(Main.getString("0m"));
        button.setActionCommand("0m");
        button.addActionListener(new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                ArensusWindow.getInstance().openDatabase();
                databaseList.clear();
                // The event's source is the anonymous action, not the button, and chooseListener
                // is called without a null check.
                chooseListener.actionPerformed(new ActionEvent(this, 0,
                        "CHOOSEDATABASE"));
            }
        });

        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttonPanel.add(button);

        listPanel.add(buttonPanel,BorderLayout.SOUTH);
        add(listPanel, BorderLayout.CENTER);

        setBorder(new EmptyBorder(12, 12, 0, 12));
    }

}
