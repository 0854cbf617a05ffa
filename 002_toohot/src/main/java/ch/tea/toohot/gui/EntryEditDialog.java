/*
 * Shows a modal form for one Widget with two tabs: the first holds a fixed label and four editable
 * text fields for group, prefix, suffix and caption, and the second shows further values of the
 * widget as plain labels. OK sets result to 1 and cancel sets it to 2, and both dispose the
 * dialog; closing through the window control disposes it with result left at 0. After the modal
 * dialog returns, the caller reads getResult and, to keep the edits, calls collectProfile, which
 * writes the four fields into the widget. setProfile and setFields refresh the shown values
 * without touching the widget.
 */
package ch.tea.toohot.gui;

import ch.tea.toohot.Main;
import ch.tea.toohot.model.Widget;
import ch.tea.toohot.resource.Localizable;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Formular zum Bearbeiten eines Profils.
 */
public class EntryEditDialog extends JDialog 
    implements ActionListener, Localizable {

    private JTextField nameField;
    private JTextField valueField;
    private JTextField extraField;
    private JTextArea notesArea;
    private JLabel countLabel;
    private JLabel sizeLabel;
    private JLabel dateLabel;
    private JLabel timeLabel;
    private JLabel lengthLabel;
    private JLabel idLabel;
    private JLabel iconLabel;
    private JLabel hintLabel;
    private JTabbedPane tabbedPane;
    /**
     * The same object given to the constructor or setProfile; collectProfile changes it in place
     * and returns it rather than a new widget.
     */
    private Widget profile;
    /**
     * 0 until a button is pressed: 1 for OK, 2 for cancel.
     */
    private int result;

    public EntryEditDialog(Frame owner, Widget profile) {
        super(owner, "Arensus: " + Main.getString("z"), true);
        this.profile = profile;
        buildLayout();
        // Packed after buildLayout so the dialog is sized to the finished form.
        pack();
        
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    }

    /**
     * Behandelt von den Knöpfen gesendete Ereignisse.
     */
    public void actionPerformed(ActionEvent e) {
        String action = e.getActionCommand();
        // Command strings equal the resource keys of the button labels set in buildLayout.
        if (action.equals("N")) {
            // mit ja geschlossen
            result = 1;
            dispose();
        } else if (action.equals("o")) {
            // mit nein geschlossen
            result = 2;
            dispose();
        }
    }

    /**
     * Gibt zurück, ob das Formular mit Ja oder Nein geschlossen wurde.
     */
    public int getResult() {
        return result;
    }

    /**
     * Holt die im Formular vorgenommenen Änderungen am Profil.
     */
    public Widget collectProfile() {
        // Overwrites the widget's four text properties with whatever the fields hold, even when
        // the dialog was cancelled, so callers check getResult first.
        profile.setGroup(nameField.getText());
        profile.setPrefix(valueField.getText());
        profile.setSuffix(extraField.getText());
        profile.setCaption(notesArea.getText());
        return profile;
    }

    /**
     * Ändert das Profil, das dieser Dialog zeigt.
     *
     * @param p das neue Profil
     */
    public void setProfile(Widget p) {
        // Replaces the widget that collectProfile later writes into, then reloads the label,
        // fields and statistics from it.
        profile = p;
        
        idLabel.setText(profile.getLabel());
        nameField.setText(profile.getGroup());
        valueField.setText(profile.getPrefix());
        extraField.setText(profile.getSuffix());
        notesArea.setText(profile.getCaption());

        countLabel.setText(profile.x + "");
        sizeLabel.setText(profile.y + "");
        dateLabel.setText("" + profile.row);
        timeLabel.setText("" + profile.column);
        lengthLabel.setText("" + profile.depth);

        countLabel.setText(profile.getX() + "");
        sizeLabel.setText(profile.getY() + "");
        timeLabel.setText(profile.getColumn() + "");
        iconLabel.setText(profile.getIconPath() + "");
        hintLabel.setText(profile.getHint() + "");
    }


    public void setFields(String group, String prefix, String suffix, String caption) {
        // Only the shown text changes; the widget keeps its values until collectProfile copies
        // them over.
        nameField.setText(group);
        valueField.setText(prefix);
        extraField.setText(suffix);
        notesArea.setText(caption);
    }

    /**
     * Erzeugt das Formular.
     */
    private void buildLayout() {
        // One GridBagConstraints object is reused for every component, so each setting stays in
        // force until it is overwritten; the order of the assignments below therefore decides the
        // layout.
        GridBagLayout layout = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();

        // hauptfenster definieren
        JPanel mainPanel = new JPanel(new BorderLayout());

        // panel, in dem sich die lasche befinden
        tabbedPane = new JTabbedPane();

        // erste lasche für allgemeine informationen
        JPanel generalPanel = new JPanel(layout);
        c.fill = GridBagConstraints.HORIZONTAL;
        c.insets = new Insets(2, 2, 2, 2);

        // beschriftungen
        c.gridx = 0;
        c.gridy = 0;
        // Labels go in column 0 and the matching values in column 1 at the same gridy, so the
        // label in row 0 pairs with idLabel, and so on.
        generalPanel.add(new JLabel(Main.getString("s"), JLabel.RIGHT), c);

        c.gridy = 1;
        generalPanel.add(new JLabel(Main.getString("2A"), JLabel.RIGHT), c);

        c.gridy = 2;
        generalPanel.add(new JLabel(Main.getString("2B"), JLabel.RIGHT), c);

        c.gridy = 3;
        generalPanel.add(new JLabel(Main.getString("2C"), JLabel.RIGHT), c);

        c.gridy = 4;
        // From here on every component is anchored to the north-east, including the input column
        // and the whole statistics tab, since anchor is never reset.
        c.anchor = GridBagConstraints.NORTHEAST;
        generalPanel.add(new JLabel(Main.getString("2D"), JLabel.RIGHT), c);

        // eingabefelder
        c.gridx = 1;
        c.gridy = 0;
        idLabel = new JLabel(profile.getLabel());
        generalPanel.add(idLabel, c);

        c.gridy = 1;
        nameField = new JTextField(profile.getGroup(), 20);
        generalPanel.add(nameField, c);

        c.gridy = 2;
        valueField = new JTextField(profile.getPrefix(), 20);
        generalPanel.add(valueField, c);

        c.gridy = 3;
        extraField = new JTextField(profile.getSuffix(), 20);
        generalPanel.add(extraField, c);

        // BOTH with weights of 1 makes the caption area take all extra space when the dialog
        // grows, while the single-line fields above only stretch sideways.
        c.fill = GridBagConstraints.BOTH;
        c.gridy = 4;
        c.weightx = 1;
        c.weighty = 1;
        notesArea = new JTextArea(profile.getCaption(), 5, 20);
        notesArea.setLineWrap(true);
        notesArea.setWrapStyleWord(true);
        JScrollPane sp = new JScrollPane(notesArea);
        // Setting the constraints on the layout and then adding without them has the same effect
        // as add with constraints.
        layout.setConstraints(sp, c);
        generalPanel.add(sp);

        tabbedPane.add(Main.getString("2E"), generalPanel);

        // zweite lasche für statistische daten
        c.fill = GridBagConstraints.HORIZONTAL;
        JPanel statisticsPanel = new JPanel(layout);
        c.weighty = 0;
        c.weightx = 0;

        // beschriftungen
        c.insets = new Insets(2, 2, 2, 2);
        c.gridx = 0;
        c.gridy = 0;
        statisticsPanel.add(new JLabel(Main.getString("2F"), JLabel.RIGHT), c);

        c.gridy = 1;
        statisticsPanel.add(new JLabel(Main.getString("2G"), JLabel.RIGHT), c);

        c.gridy = 2;
        statisticsPanel.add(new JLabel(Main.getString("2H"), JLabel.RIGHT), c);

        c.gridy = 3;
        statisticsPanel.add(new JLabel(Main.getString("2I"), JLabel.RIGHT), c);

        c.gridy = 4;
        statisticsPanel.add(new JLabel(Main.getString("15"), JLabel.RIGHT), c);

        c.gridy = 5;
        statisticsPanel.add(new JLabel(Main.getString("14"), JLabel.RIGHT), c);

        c.gridy = 6;
        statisticsPanel.add(new JLabel(Main.getString("2J"), JLabel.RIGHT), c);

        // statistiken
        c.gridx = 1;
        c.gridy = 0;
        countLabel = new JLabel(profile.getX() + "");
        statisticsPanel.add(countLabel, c);

        c.gridy = 1;
        sizeLabel = new JLabel(profile.getY() + "");
        statisticsPanel.add(sizeLabel, c);

        c.gridy = 2;
        // The date and length rows read the fields row and depth directly, while the others go
        // through getters.
        dateLabel = new JLabel(profile.row + "");
        statisticsPanel.add(dateLabel, c);
        
        c.gridy = 3;
        timeLabel = new JLabel(profile.getColumn() + "");
        statisticsPanel.add(timeLabel, c);

        c.gridy = 4;
        iconLabel = new JLabel(profile.getIconPath() + "");
        statisticsPanel.add(iconLabel, c);

        c.gridy = 5;
        hintLabel = new JLabel(profile.getHint() + "");
        statisticsPanel.add(hintLabel, c);

        c.gridy = 6;
        lengthLabel = new JLabel(profile.depth + "");
        statisticsPanel.add(lengthLabel, c);

        tabbedPane.add(Main.getString("2K"), statisticsPanel);

        // fenster mit lasche fertig, knöpfe folgen
        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 
                                               0, 0));
        JButton okButton = new JButton(Main.getString("N"));
        okButton.setActionCommand("N");
        okButton.addActionListener(this);
        buttonPanel.add(okButton);

        // The FlowLayout has no gaps, so this 11 pixel strut is the only space between the two
        // buttons.
        buttonPanel.add(Box.createHorizontalStrut(11));

        JButton cancelButton = new JButton(Main.getString("o"));
        cancelButton.setActionCommand("o");
        cancelButton.addActionListener(this);
        buttonPanel.add(cancelButton);

        // Keeps the buttons 11 pixels below the tabs.
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(11, 0, 0, 0));

        // gleiche grösse für beide knöpfe
        if (okButton.getWidth() > cancelButton.getWidth()) {
            cancelButton.setPreferredSize(okButton.getPreferredSize());
        } else {
            okButton.setPreferredSize(cancelButton.getPreferredSize());
        }

        // alles ins hauptfenster einsetzen
        mainPanel.add(tabbedPane, BorderLayout.CENTER);
        mainPanel.add(buttonPanel, BorderLayout.SOUTH);
        mainPanel.setBorder(BorderFactory.createEmptyBorder(11, 11, 11, 11));

        getContentPane().add(mainPanel, BorderLayout.CENTER);
    }
}
