/*
 * Modal dialog that, on request, reads an XML release feed in a background thread and lists the
 * changes of releases that Main.cmpVersion ranks as newer. The constructor fills an HTML pane with
 * an intro text and a button panel holding the update and OK buttons. The update command shows a
 * new message, removes the update button and starts an UpdateFetcher. When the fetcher's thread
 * finishes, it swaps OK for cancel and writes a change list, a no-changes text or an error text
 * into the same pane. OK, cancel and closing the window all dispose the dialog.
 */
package ch.tea.toohot.dialog;

import ch.tea.toohot.Main;
import ch.tea.toohot.gui.MainFrame;
import ch.tea.toohot.gui.crossword.TitledHtmlPanel;
import ch.tea.toohot.resource.Localizable;
import ch.tea.toohot.util.Utils;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Dialog for checking availability of program updates and displaying the changes of newer releases.
 */
public class UpdateDialog extends JDialog implements ActionListener, Localizable {

    protected TitledHtmlPanel htmlPane;

    protected JPanel buttonPanel;

    protected JButton updateButton;

    protected JButton okButton;

    protected JButton cancelButton;

    /**
     * Constructor to display <i>Update</i> dialog.
     * @param parent The parent window frame.
     */
    public UpdateDialog(Frame parent) {
        // Passing true makes the dialog modal, so the parent frame gets no input until the dialog
        // is disposed.
        super(parent, true);

        // set up dialog
        initLayout();
        // Closing the window disposes the dialog, the same as the OK and cancel commands do.
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setTitle(Main.getString("7P"));
    }

    /**
     * Evaluates selected action event.
     * @param event Event fired by selected widget.
     */
    public void actionPerformed(ActionEvent event) {
        // go check
        String command = event.getActionCommand();
        // These strings must match the action commands set in createButtonPanel; a command with no
        // matching branch is ignored.
        if ("4d".equals(command)) {
            startUpdateCheck();

            // finish
        } else if ("o".equals(command)) {
            dispose();

            // finish
        } else if ("p".equals(command)) {
            // The cancel button exists from the start, but it only becomes visible when the
            // fetcher adds it at the end of run.
            dispose();
        }
    }

    /**
     * Initializes and starts update check thread.
     */
    private void startUpdateCheck() {
        String text = "<font style=\"font-family: helvetica,arial,sans-serif; font-size:11px\">";
        htmlPane.setContent(text + Main.getString("G") + "</font>");
        // Removing the update button keeps the user from starting a second check while this one
        // runs; updateUI then refreshes the panel's look.
        buttonPanel.remove(updateButton);
        buttonPanel.updateUI();

        // start fetching data
        UpdateFetcher fetcher = new UpdateFetcher();
        // start returns at once, so the network access and parsing in run happen off the event
        // thread.
        fetcher.start();
    }

    /**
     * Layouts the user interface components.
     */
    private void initLayout() {
        String text = "<font style=\"font-family: helvetica,arial,sans-serif; font-size:11px\">";
        // The title and the intro text are localized strings wrapped in the same font tag used for
        // every later pane content.
        htmlPane = new TitledHtmlPanel(Main.getString("54"), 
                text + Main.getString("P") + "</font>");
        htmlPane.setBorder(new EmptyBorder(5, 5, 5, 5));
        getContentPane().add(htmlPane, BorderLayout.CENTER);
        getContentPane().add(createButtonPanel(), BorderLayout.SOUTH);
    }

    /**
     * Creates the initial panel containing main command buttons.
     * @return The button panel instance.
     */
    private JPanel createButtonPanel() {
        // Only update and OK are added here; cancelButton is created now so the fetcher can add it
        // later.
        buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));

        updateButton = new JButton(Main.getString("4d"));
        updateButton.setActionCommand("4d");
        updateButton.addActionListener(this);

        okButton = new JButton(Main.getString("o"));
        okButton.addActionListener(this);
        okButton.setActionCommand("o");
        
        cancelButton = new JButton(Main.getString("p"));
        cancelButton.addActionListener(this);
        cancelButton.setActionCommand("p");
        
        // some cosmetics
        Utils.matchPreferredWidth(updateButton, okButton);
        buttonPanel.add(updateButton);
        buttonPanel.add(okButton);
        return buttonPanel;
    }

    
    
    /**
     * Fetches data in thread, while keeping GUI responsive.
     */
    private class UpdateFetcher implements Runnable {

        /**
         * Stays null until start runs, which lets start create and launch at most one thread per
         * fetcher.
         */
        public Thread worker;

        /**
         * Holds the root element's name attribute, plus " v" and the version of the release whose
         * status is "latest".
         */
        private String feedTitle;

        /**
         * Executes update operation.
         */
        public void run() {
            String html = "";
            String changes = "";
            // Stays true unless one of the caught exceptions occurs; it picks between the error
            // text and the result texts below.
            boolean result = true;
            try {
                URL feedUrl = new URL(Main.getString("7R"));
                feedUrl.openStream();

                // fetch feed and create document
                DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                DocumentBuilder builder;
                // These settings turn off external entities, external DTD loading and entity
                // expansion, so the parse works only on the fetched feed content.
                try {
                    // keep external entities and DTDs out of the parsed feed
                    dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
                    dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                    dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
                    dbf.setExpandEntityReferences(false);
                    builder = dbf.newDocumentBuilder();

                    InputStream stream = feedUrl.openStream();
                    try {
                        // Element.getAttribute returns an empty string when the root has no name
                        // attribute, so feedTitle is then empty rather than null.
                        Document document = builder.parse(stream);

                        // get feed title
                        feedTitle = document.getDocumentElement().getAttribute("name");

                        // iterate all release elements
                        NodeList list = document.getElementsByTagName("release");
                        for (int i = 0; i < list.getLength(); i++) {
                            Node release = list.item(i);
                            NamedNodeMap attributes = release.getAttributes();
                            if ("latest".equals(attributes.getNamedItem("status").getNodeValue())) {
                                // For example, a root name "Feed" and a release with status
                                // "latest" and version "2.1" give the title "Feed v2.1".
                                feedTitle = feedTitle + " v"
                                        + attributes.getNamedItem("version").getNodeValue();
                            }
                            // compare to current version
                            if (Main.cmpVersion(attributes.getNamedItem("version").getNodeValue()) < 0) {
                                // The changes of every release for which cmpVersion returns a
                                // negative value are appended in document order.
                                changes += collectChanges(release);
                            }
                        }
                    } catch (SAXException e) {
                        Main
                                .logErr("SAXException, etwas ist w\u00e4hrend dem Parsen schief gelaufen. Es k\u00f6nnte sein, dass die Daten nicht im korrekten XML-Format sind. ");
                        // Any of these failures sets result to false, so the pane shows the
                        // localized error text instead of the changes.
                        result = false;
                        e.printStackTrace();
                    }
                } catch (ParserConfigurationException e1) {
                    Main.logErr("Parser-Instanz konnte nicht erzeugt werden.");
                    result = false;
                }
            } catch (MalformedURLException e1) {
                MainFrame.setStatusMessage("Update check auf http://www.vendor.example/ wegen MalformedURLException fehlgeschlagen.");
                result = false;
            } catch (IOException e1) {
                MainFrame.setStatusMessage("Update check auf http://www.vendor.example/ wegen IOException fehlgeschlagen.");
                result = false;
            }

            // update dialog
            buttonPanel.remove(okButton);
            buttonPanel.add(cancelButton);
            
            // include changes if any
            if (result == false) {
                // exception was caught, display error hint
                html = Main.getString("7T");
            } else {
                // changes is either empty or holds at least one "<li>...</li>" item, so a length
                // above 1 means at least one change was found.
                if (changes.length() > 1) {
                    // compile wrapper text
                    html = Main.getString("7Q").replaceAll("%1", feedTitle);
                    html = html + "<ul>" + changes + "</ul>";
                } else {
                    html = Main.getString("7S").replaceAll("%1", feedTitle);
                }
            }
            
            String text = "<font style=\"font-family: helvetica,arial,sans-serif; font-size:11px\">";
            htmlPane.setContent(text + html + "</font>");
            buttonPanel.updateUI();
        }
        

        /**
         * Starts thread.
         */
        public void start() {
            // A second call on the same fetcher is ignored once worker is set.
            if (worker == null) {
                worker = new Thread(this);
                worker.setPriority(Thread.NORM_PRIORITY);
                worker.setName("FetchUpdateData"); //$NON-NLS-1$
                worker.start();
            }
        }

        /**
         * Logs the changes of given release node and returns them as HTML list items.
         */
        private String collectChanges(Node node) {
            // Only direct children named "change" are read, and only their first child node's
            // value is used, so nested elements are not searched.
            String changes = "";

            NodeList children = node.getChildNodes();
            for (int k = 0; k < children.getLength(); k++) {
                Node child = children.item(k);
                if ("change".equals(child.getNodeName())) {
                    // Each item is logged exactly as it is added to the returned HTML.
                    Main.logInf("<li>" + child.getChildNodes().item(0).getNodeValue()+ "</li>\n");
                    
                    changes += "<li>" + child.getChildNodes().item(0).getNodeValue() + "</li>\n";
                }
            }
            return changes;
        }
    
    }
}
