package ch.tea.toohot.gui;

import ch.tea.toohot.Main;
import ch.tea.toohot.resource.Localizable;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.net.URL;

import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLFrameHyperlinkEvent;

/**
 * Fenster, in dem man Seiten über eine Adresse öffnen und ihren
 *  Verweisen folgen kann.
 */
public class BrowserFrame extends JInternalFrame
        implements HyperlinkListener, Localizable {

    private JEditorPane pageView;
    private JTextField addressField;

    /**
     * Erzeugt eine neue instanz des Viewers.
     */
    public BrowserFrame() {
        super(Main.getString("16"), true, true, true);

        buildUi();
    }


    public void hyperlinkUpdate(HyperlinkEvent e) {
        if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
            JEditorPane pane = (JEditorPane) e.getSource();
            // Links inside HTML frames are handed to the document so that only the target frame
            // changes. Other links replace the whole page.
            if (e instanceof HTMLFrameHyperlinkEvent) {
                HTMLFrameHyperlinkEvent evt = (HTMLFrameHyperlinkEvent) e;
                HTMLDocument doc = (HTMLDocument) pane.getDocument();
                doc.processHTMLFrameHyperlinkEvent(evt);
            } else {
                loadUrl(e.getURL());
            }
        }
    }

    /**
     * Öffnet die Seite an der gegebenen Adresse im Viewerfenster.
     *
     * @param address die Adresse der Datei
     * @return 0 bei Erfolg, 1 bei einem Fehler
     */
    public int loadAddress(String address) {
        URL url = null;
        int error = 0;
        try {
            // aus als URL angegebener adresse ein File erzeugen
            String addr = address.trim();
            // Only file:, http: and https: prefixes are taken as URLs. Any other text is treated
            // as a file path and made absolute, so " page.html " becomes file: followed by the
            // absolute path.
            if (addr.startsWith("file:") || addr.startsWith("http:") || addr.startsWith("https:")) {
                url = new URL(addr);
            } else {
                File file = new File(addr);
                url = new URL("file:" + file.getAbsoluteFile());
            }

            pageView.setPage(url);
            // The address field shows the resolved URL, not what the user typed.
            addressField.setText(url.toString());
        } catch (IOException e) {
            error = 1;
            System.err.println(e);
        }

        return error;
    }

    public int loadUrl(URL url) {
        int error = 0;
        try {
            pageView.setPage(url);
            addressField.setText(url.toString());
        } catch (IOException e) {
            error = 1;
            System.err.println(e);
        }

        return error;
    }

    /**
     * Erzeugt die Schnittstelle. Dazu gehört auch das Adressfeld
     */
    private void buildUi() {
        GridBagLayout layout = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();

        JPanel addressPanel = new JPanel(layout);

        /*
         * Adresse
         */
        JLabel addressLabel = new JLabel(Main.getString("6o"), JLabel.RIGHT);
        c.insets = new Insets(2, 2, 2, 2);
        c.gridx = 0;
        c.gridy = 0;

        layout.setConstraints(addressLabel, c);
        addressPanel.add(addressLabel);

        addressField = new JTextField();
        addressField.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                loadAddress(addressField.getText());
            }
        });
        // Only the address field gets extra width. weightx is reset to 0 so the button stays at
        // its natural size.
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 1;

        c.gridx = 1;
        layout.setConstraints(addressField, c);
        addressPanel.add(addressField);

        JButton goButton = new JButton(Main.getString("6p"));

        goButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                loadAddress(addressField.getText());
            }
        });

        c.weightx = 0;

        c.gridx = 2;
        layout.setConstraints(goButton, c);

        addressPanel.add(goButton);

        getContentPane().add(addressPanel, BorderLayout.NORTH);

        // hauptanzeige für das dokument erzeugen
        pageView = new JEditorPane();
        pageView.setEditable(false);
        pageView.addHyperlinkListener(this);

        getContentPane().add(new JScrollPane(pageView), BorderLayout.CENTER);
    }
}
