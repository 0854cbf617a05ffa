package ch.tea.toohot.gui;

import ch.tea.toohot.Main;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;

/**
 * Dialog mit Fortschrittsanzeige.
 */
public class ProgressDialog extends JDialog {

    /**
     * Passed as buttonMode to leave out the cancel button. Any other value, including the default
     * 0 from the other constructors, shows the button.
     */
    public static final int NO_CANCEL = 1000;

    // statusanzeigen
    private JProgressBar progressBar;
    private JTextArea messageArea;
    private JLabel statusLabel;

    private boolean cancelled;

    // art der anzeige: mit oder ohne knopf zum abbrechen
    private int buttonMode;

    /**
     * Erzeugt einen ModalDialog mit Abbrechen-Knopf.
     *
     * @param owner der Eigentümer
     */
    public ProgressDialog(Dialog owner) {
        super(owner, "Arensus: " + Main.getString("7p"), true);
        buildUi();
        cancelled = false;

        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    }

    /**
     * Erzeugt einen ModalDialog mit Abbrechen-Knopf.
     */
    public ProgressDialog(Frame owner) {
        super(owner, "Arensus: " + Main.getString("7p"), true);
        buildUi();
        cancelled = false;

        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    }

    public ProgressDialog(Frame owner, int buttonMode) {
        super(owner, "Arensus: " + Main.getString("7p"), true);
        cancelled = false;
        // buttonMode must be set before buildUi, because buildUi reads it to decide whether to add
        // the cancel button.
        this.buttonMode = buttonMode;

        buildUi();
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    }


    /**
     * Schliesst den Dialog.
     */
    public void close() {
        dispose();
    }

    /**
     * Wurde der Knopf zum Abbrechen aktiviert?
     *
     * @return <b>true</b>, wenn der Knopf zum Abbrechen aktiviert
     *  wurde, ansonsten <b>false</b>.
     */
    public boolean isCancelled() {
        // Becomes true only when the cancel button is pressed. Closing through the window frame
        // leaves it false.
        return cancelled;
    }


    /**
     * Legt den Modus fest, in dem die Fortschrittsanzeige arbeitet.
     *
     * @param b
     *            <b>true</b>, wenn der Modus eingeschaltet sein soll, ansonsten
     *            <b>false</b>.
     */
    public void setIndeterminate(boolean b) {
        progressBar.setIndeterminate(b);
    }

    /**
     * Zeigt eine Statusmeldung an.
     *
     * @param s
     *            die Statusmeldung
     */
    public void setMessage(String s) {
        messageArea.setText(s);
    }
    
    /**
     * Ändert den Text in der Statusleiste.
     * 
     * @param s 
     *              der Text in der Statusleiste
     */
    public void setStatus(String s) {
        statusLabel.setText(s);
    }

    /**
     * Legt unabhängig vom Modus einen neuen Fortschrittswert (0 bis 99)
     * fest.
     *
     * @param i
     *            der neue Fortschritt
     */
    public void setProgress(int i) {
        // The bar runs from 0 to 99 as set in buildUi, so 100 is clamped to 99.
        progressBar.setValue(i);
    }


    public void setTitle(String title) {
        // Every title gets the "Arensus: " prefix, including titles set later.
        super.setTitle("Arensus: " + title);
    }

    /**
     * Erzeugt die Anzeige.
     */
    private void buildUi() {
        JPanel mainPanel = new JPanel(new BorderLayout());

        messageArea = new JTextArea();
        // Gives the read-only message area the dialog's background so it reads like a label rather
        // than an input field.
        messageArea.setBackground(getBackground());
        messageArea.setWrapStyleWord(true);
        messageArea.setLineWrap(true);
        messageArea.setEditable(false);
        JScrollPane sp = new JScrollPane(messageArea);
        sp.setBorder(null);
        
        statusLabel = new JLabel();
        statusLabel.setBorder(new EmptyBorder(11, 0, 0, 0));
        
        mainPanel.add(sp, BorderLayout.CENTER);
        mainPanel.add(statusLabel, BorderLayout.SOUTH);
        
        mainPanel.setBorder(new EmptyBorder(0, 0, 11, 0));

        JPanel fancyPanel = new JPanel(new BorderLayout());

        progressBar = new JProgressBar(0, 99);

        fancyPanel.add(mainPanel, BorderLayout.CENTER);
        fancyPanel.add(progressBar, BorderLayout.SOUTH);

        fancyPanel.setBorder(new EmptyBorder(11, 11, 11, 11));

        if (buttonMode != NO_CANCEL) {
            // knopf zum formular aufheben
            JButton cancelButton = new JButton(Main.getString("o"));
            cancelButton.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    // Sets the flag before dispose so that a caller waiting on the modal dialog
                    // sees it once setVisible returns.
                    cancelled = true;
                    dispose();
                }
            });

            JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
            buttonPanel.add(cancelButton);
            buttonPanel.setBorder(new EmptyBorder(11, 11, 11, 11));

            getContentPane().add(buttonPanel, BorderLayout.SOUTH);
        }

        getContentPane().add(fancyPanel, BorderLayout.CENTER);
    }
}
