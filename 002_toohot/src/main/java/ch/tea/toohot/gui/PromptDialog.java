/*
 * Provides a reusable modal message dialog with a logo-and-title header, a wrapped read-only
 * message in the centre and a swappable row of buttons at the bottom. Each show method swaps the
 * centre component and the button row, packs, and grows the height if the message needs more room.
 * It then centres the dialog on the owner and shows it modally, so the call blocks until a button
 * or the window close disposes it. actionPerformed maps button commands to the result codes 1 to
 * 4, which the show methods return, while the select-all and select-none commands only toggle
 * checkboxes.
 */
package ch.tea.toohot.gui;

import ch.tea.toohot.Main;
import ch.tea.toohot.resource.Localizable;
import ch.tea.toohot.resource.Translatable;
import ch.tea.toohot.util.Utils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class PromptDialog extends JDialog
    implements ActionListener, Translatable, Localizable
{
    /**
     * Static, so every instance shares it and each constructor overwrites it. All dialogs are
     * therefore centred on the owner passed to the most recently constructed PromptDialog.
     */
    private static java.awt.Frame owner;

    protected JTextArea messageArea;

    /**
     * Panel, welches alle Komponenten enthält.
     */
    protected JPanel contentPanel;

    /**
     * Panel, welches die Titelzeile enthält.
     */
    protected JPanel headerPanel;

    /**
     * Panel, welches die Buttons enthält.
     */
    protected JPanel buttonPanel;

    /**
     * Panel, welches die Angabe mit denn entsprechenden Dialogelement enthält.
     */
    protected Component centerComponent;
    protected JScrollPane scrollPane;

    protected JCheckBox[] checkBoxes;

    /**
     * Set to 2, the cancel value, before each dialog that returns it is shown, so closing by
     * window returns 2.
     */
    protected int result;

    public PromptDialog(java.awt.Frame owner) {
        super(owner, true);
        PromptDialog.owner = owner;
        buildLayout();
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
    }

    /**
     * The local contentPanel and headerPanel hide the fields of the same names. The fields are
     * assigned only once each panel has been filled.
     */
    private void buildLayout() {
        // Erzeuge Constraints
        GridBagLayout gbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();

        // Hauptpanel
        JPanel contentPanel = new JPanel(new BorderLayout());

        // Panel für Titel
        JPanel headerPanel = new JPanel(gbag);

        // setze das Logo
        c.gridx = 0;
        c.gridy = 0;
        // The logo spans two grid rows so it sits beside both the title and the version line.
        c.gridheight = 2;
        c.anchor = GridBagConstraints.NORTH;
        JLabel l = new JLabel(new ImageIcon(Main.urlLoader
                .findResource("files/img/tea_logo.png")));
        l.setBackground(Color.blue);
        gbag.setConstraints(l, c);
        l.setBorder(BorderFactory.createEmptyBorder(0, 0, 11, 11));
        headerPanel.add(l);

        // Schreibe Titel in grossem Schriftschnitt
        l = new JLabel(Main.getString("X"));
        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridx = 1;
        c.gridy = 0;
        c.weightx = 1.0;
        c.weighty = 0.5;
        c.gridheight = 1;
        c.anchor = GridBagConstraints.SOUTHWEST;
        Font fo = l.getFont();
        // Enlarges the title font by 30 percent, truncated: a 12 point font becomes 15 point,
        // since 15.6 is cast to int.
        l.setFont(new Font(fo.getFontName(), fo.getStyle(),
                (int) (fo.getSize() * 1.3)));
        gbag.setConstraints(l, c);
        headerPanel.add(l);

        // Version
        String version = Main.getString("2P") + "0.6.3";
        l = new JLabel(version);
        c.gridy = 1;
        c.weighty = 0.5;
        c.anchor = GridBagConstraints.NORTHWEST;
        gbag.setConstraints(l, c);
        headerPanel.add(l);

        this.headerPanel = headerPanel;

        contentPanel.add(headerPanel, BorderLayout.NORTH);

        messageArea = new JTextArea("");
        messageArea.setBackground(contentPanel.getBackground());
        messageArea.setLineWrap(true);
        messageArea.setWrapStyleWord(true);
        messageArea.setEditable(false);
        scrollPane = new JScrollPane(messageArea);
        // centerComponent tracks what currently fills the CENTER region, so later methods can
        // remove exactly that component before putting in a replacement.
        centerComponent = scrollPane;
        scrollPane.setBorder(BorderFactory.createEmptyBorder(11, 0, 0, 0));
        contentPanel.add(scrollPane, BorderLayout.CENTER);

        // Erzeuge Buttons
        JPanel buttonsPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 0, 0));
        JButton b = new JButton(Main.getString("N"));
        b.setActionCommand("N");
        b.addActionListener(this);
        buttonsPanel.add(b);
        buttonsPanel.setBorder(BorderFactory.createEmptyBorder(11, 0, 0, 0));
        // buttonPanel is tracked the same way for the SOUTH region, which the useOkButton,
        // useOkCancelButtons and useThreeButtons methods replace.
        buttonPanel = buttonsPanel;

        contentPanel.add(buttonsPanel, BorderLayout.SOUTH);

        contentPanel.setBorder(BorderFactory.createEmptyBorder(11, 11, 11, 11));

        // ... und setzte alles ein
        getContentPane().add(contentPanel, BorderLayout.CENTER);
        this.contentPanel = contentPanel;
    }

    /**
     * Replaces the centre with a vertical panel holding the message pane, whose text becomes the
     * "K" resource, and one pre-selected checkbox per option. Select-all and select-none buttons
     * are added only for two or more options. Adding scrollPane to the new panel takes it out of
     * contentPanel, because a Swing component has only one parent.
     */
    public void setOptions(String[] optionStrings) {
        // Füge unter der Message ein Checkbox-Panel ein:
        // Container für Inhalt des Dialogs
        JPanel panel = new JPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));

        panel.add(scrollPane);
        messageArea.setText(Main.getString("K"));

        // Erzeuge Optionen
        checkBoxes = new JCheckBox[optionStrings.length];
        for (int i = 0; i < optionStrings.length; i++) {
            checkBoxes[i] = new JCheckBox(optionStrings[i]);
            checkBoxes[i].setSelected(true);
            panel.add(checkBoxes[i]);
        }

        // Erzeuge Buttons
        if (optionStrings.length > 1) {
            JPanel buttonsPanel = new JPanel(new FlowLayout());
            JButton b1 = new JButton(Main.getString("6l"));
            b1.setActionCommand("6l");
            b1.addActionListener(this);

            JButton b2 = new JButton(Main.getString("6k"));
            b2.setActionCommand("6k");
            b2.addActionListener(this);

            buttonsPanel.add(b1);
            buttonsPanel.add(Box.createHorizontalStrut(11));
            buttonsPanel.add(b2);

            // Make both buttons the same size
            if (b2.getPreferredSize().width > b1.getPreferredSize().width) {
                b1.setPreferredSize(b2.getPreferredSize());
            } else {
                b2.setPreferredSize(b1.getPreferredSize());
            }

            buttonsPanel.setBorder(BorderFactory.createEmptyBorder(11, 0, 11, 0));
            panel.add(buttonsPanel);
        }

        contentPanel.remove(centerComponent);
        contentPanel.add(panel, BorderLayout.CENTER);
        centerComponent = panel;
    }

    public void setMessage(String text) {
        messageArea.setText(text);
    }

    /**
     * Builds a fresh single OK panel on each call and swaps it for the one buttonPanel points to,
     * so the SOUTH region only ever holds one row.
     */
    protected void useOkButton() {
        JPanel buttonsPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 0, 0));
        JButton b = new JButton(Main.getString("N"));
        b.setActionCommand("N");
        b.addActionListener(this);
        buttonsPanel.add(b);
        buttonsPanel.setBorder(BorderFactory.createEmptyBorder(11, 0, 0, 0));

        contentPanel.remove(buttonPanel);
        contentPanel.add(buttonsPanel, BorderLayout.SOUTH);
        buttonPanel = buttonsPanel;
    }

    protected void useOkCancelButtons() {
        JPanel buttonsPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 0, 0));
        JButton b1 = new JButton(Main.getString("N"));
        b1.setActionCommand("N");
        b1.addActionListener(this);
        buttonsPanel.add(b1);
        buttonsPanel.add(Box.createHorizontalStrut(11));
        JButton b2 = new JButton(Main.getString("o"));
        b2.setActionCommand("o");
        b2.addActionListener(this);
        buttonsPanel.add(b2);

        // Make both buttons the same size
        if (b1.getPreferredSize().width > b2.getPreferredSize().width) {
            b2.setPreferredSize(b1.getPreferredSize());
        } else {
            b1.setPreferredSize(b2.getPreferredSize());
        }

        buttonsPanel.setBorder(BorderFactory.createEmptyBorder(11, 0, 0, 0));

        contentPanel.remove(buttonPanel);
        contentPanel.add(buttonsPanel, BorderLayout.SOUTH);
        buttonPanel = buttonsPanel;
    }

    /**
     * actionPerformed maps the three commands to 3, 4 and 2. Only the first two buttons are
     * matched in size; the third keeps its own.
     */
    protected void useThreeButtons() {
        JPanel buttonsPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 0, 0));
        JButton b1 = new JButton(Main.getString("03"));
        b1.setActionCommand("03");
        b1.addActionListener(this);
        buttonsPanel.add(b1);
        buttonsPanel.add(Box.createHorizontalStrut(11));
        JButton b2 = new JButton(Main.getString("M"));
        b2.setActionCommand("M");
        b2.addActionListener(this);
        buttonsPanel.add(b2);
        buttonsPanel.add(Box.createHorizontalStrut(11));
        JButton b3 = new JButton(Main.getString("o"));
        b3.setActionCommand("o");
        b3.addActionListener(this);
        buttonsPanel.add(b3);

        // Make both buttons the same size
        if (b1.getPreferredSize().width > b2.getPreferredSize().width) {
            b2.setPreferredSize(b1.getPreferredSize());
        } else {
            b1.setPreferredSize(b2.getPreferredSize());
        }

        buttonsPanel.setBorder(BorderFactory.createEmptyBorder(11, 0, 0, 0));

        contentPanel.remove(buttonPanel);
        contentPanel.add(buttonsPanel, BorderLayout.SOUTH);
        buttonPanel = buttonsPanel;
    }

    /**
     * Shows only an OK button. result is neither reset nor returned here.
     */
    public void showInfoDialog(String message) {
        messageArea.setText(message);
        contentPanel.remove(centerComponent);
        contentPanel.add(scrollPane, BorderLayout.CENTER);
        centerComponent = scrollPane;
        useOkButton();

        pack();

        // If the text area's preferred viewport height exceeds the scroll pane's packed height,
        // the dialog grows by the gap plus 20 pixels: 120 against 80 adds 60.
        int diff = messageArea.getPreferredScrollableViewportSize().height
                - scrollPane.getHeight();
        if (diff > 0) {
            setSize(getWidth(), getHeight() + diff + 20);
        }

        setBounds(Utils.centerWithin(getBounds(), owner.getBounds()));
        // Because the dialog is modal, show() returns only after actionPerformed or the window
        // close disposes it.
        show();
    }

    /**
     * Puts puzzleName in place of every "%1" in the "B" resource text and offers three buttons. It
     * returns 3, 4 or 2 for them, and 2 when the window is closed, because result is reset to 2
     * before showing. It cannot return 1, since no OK button is present.
     */
    public int showReplaceDialog(String puzzleName) {
        setTitle("Arensus: " + Main.getString("6Y"));
        String message = Main.getString("B");
        message = Utils.replaceAllOccurrences(message, "%1", puzzleName);
        result = 2;
        messageArea.setText(message);
        contentPanel.remove(centerComponent);
        // Re-adding scrollPane to CENTER also pulls it out of any options panel that setOptions
        // placed it in.
        contentPanel.add(scrollPane, BorderLayout.CENTER);
        centerComponent = scrollPane;
        useThreeButtons();
        pack();
        int diff = messageArea.getPreferredScrollableViewportSize().height
                - scrollPane.getHeight();
        if (diff > 0) {
            setSize(getWidth(), getHeight() + diff + 20);
        }
        setBounds(Utils.centerWithin(getBounds(), owner.getBounds()));
        show();
        return result;
    }

    /**
     * Dialog mit drei Buttons, dessen Meldung den Dateinamen enth&auml;lt.
     *
     * @param filename
     *          Dateiname, der in die Meldung eingesetzt wird.
     * @return 3, 4 oder 2 je nach gew&auml;hltem Button.
     */
    public int showOverwriteDialog(String filename) {
        // Follows the same flow as showReplaceDialog, using the "H" resource text with filename in
        // place of "%1".
        setTitle("Arensus: " + Main.getString("6Y"));
        String message = Main.getString("H");
        message = Utils.replaceAllOccurrences(message, "%1", filename);
        result = 2;
        messageArea.setText(message);
        contentPanel.remove(centerComponent);
        contentPanel.add(scrollPane, BorderLayout.CENTER);
        centerComponent = scrollPane;
        useThreeButtons();
        pack();

        int diff = messageArea.getPreferredScrollableViewportSize().height
                - scrollPane.getHeight();
        if (diff > 0) {
            setSize(getWidth(), getHeight() + diff + 20);
        }

        setBounds(Utils.centerWithin(getBounds(), owner.getBounds()));
        show();
        return result;
    }

    /**
     * Dialog, welches die Optionen anzeigt.
     *
     * @param options
     *          Namen der Optionen.
     * @return 1 bei OK, 2 bei Abbrechen.
     */
    public int showOptionsDialog(String[] options) {
        // setOptions builds checkBoxes from this same array, so both have the same length for the
        // loop below. After the modal call, each unchecked entry of the caller's array is set to
        // null in place, so the array itself carries the selection back.
        setOptions(options);
        useOkCancelButtons();
        result = 2;
        pack();
        int diff = messageArea.getPreferredScrollableViewportSize().height
                - scrollPane.getHeight();
        if (diff > 0) {
            setSize(getWidth(), getHeight() + diff + 20);
        }
        setBounds(Utils.centerWithin(getBounds(), owner.getBounds()));
        show();

        // Alle nicht gewählten Optionen auf null setzen
        for (int i = 0; i < options.length; i++) {
            if (!checkBoxes[i].isSelected()) options[i] = null;
        }
        return result;
    }

    /**
     * Commands "N", "o", "03" and "M" set result to 1, 2, 3 and 4 and dispose the dialog, ending
     * the modal show. "6l" and "6k" tick or clear every checkbox and leave the dialog open.
     */
    public void actionPerformed(ActionEvent e) {
        String s = e.getActionCommand();
        if (s.equals("N")) {
            result = 1;
            dispose();
        } else if (s.equals("o")) {
            result = 2;
            dispose();
        } else if (s.equals("03")) {
            result = 3;
            dispose();
        } else if (s.equals("6l")) {
            for (int i = 0; i < checkBoxes.length; i++) {
                checkBoxes[i].setSelected(true);
            }
        } else if (s.equals("6k")) {
            for (int i = 0; i < checkBoxes.length; i++) {
                checkBoxes[i].setSelected(false);
            }
        } else if (s.equals("M")) {
            result = 4;
            dispose();
        }

    }

}
