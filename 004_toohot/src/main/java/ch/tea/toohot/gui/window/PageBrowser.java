package ch.tea.toohot.gui.window;

import ch.tea.toohot.Main;
import ch.tea.toohot.resource.ResourceKeys;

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
import javax.swing.SwingConstants;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLFrameHyperlinkEvent;

/**
 *
 * An internal frame that shows web pages.
 *
 */
public class PageBrowser extends JInternalFrame
    implements HyperlinkListener, ResourceKeys
{
    /**
     *  The main viewer for the web page.
     */
    private JEditorPane pageView;

    /**
     *  The input box for putting in the URL of a web page.
     */
    private JTextField urlField;

    /**
     * The title is read through Main.getString; the three flags make the frame resizable, closable
     * and maximizable.
     */
    public PageBrowser() {
        super(Main.getString("16"), true, true, true);
        initLayout();
    }

    /**
     *  This handles any events caused by clicking on the hyperlinks
     */
    public void hyperlinkUpdate(HyperlinkEvent e) {
        if(e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
            JEditorPane pane = (JEditorPane) e.getSource();
            // Links inside HTML frames must be handed to the document so only the target frame is
            // reloaded instead of replacing the whole page.
            if(e instanceof HTMLFrameHyperlinkEvent) {
                HTMLFrameHyperlinkEvent  evt = (HTMLFrameHyperlinkEvent)e;
                HTMLDocument doc = ( HTMLDocument ) pane.getDocument();
                doc.processHTMLFrameHyperlinkEvent(evt);
            } else {
                showPage(e.getURL());
            }
        }
    }

    /**
     *  Method to create a URL from the <code>txt</code> input
     *  and then display the page that this creates
     *
     *  @return an error code
     */
    public int openLocation(String txt) {
        URL url;
        txt = txt.trim();

        try {
            // Anything not starting with "file:", "http:" or "https:" is taken as a local path
            // relative to the working directory.
            if(!txt.startsWith("file:") && !txt.startsWith("http:") && !txt.startsWith("https:")) {
                File f = new File(txt);
                // The path is made absolute first so the URL does not depend on how the text was
                // typed; a malformed result still lands in the IOException branch.
                url = new URL("file:" + f.getAbsoluteFile());
            } else {
                url = new URL(txt);
            }

            // The field is only updated after setPage succeeds, so a failed load leaves the
            // previous address shown.
            pageView.setPage(url);
            urlField.setText(url.toString());
            // Returns 0 on success and 1 when the page could not be built or loaded; the error is
            // printed, not rethrown.
            return 0;
        } catch(IOException ioe) {
            System.err.println(ioe);
            return 1;
        }
    }

    /**
     * Same contract as openLocation: 0 on success, 1 when setPage throws, with the field left
     * unchanged on failure.
     */
    public int showPage(URL url) {
        try {
            pageView.setPage(url);
            urlField.setText(url.toString());
            return 0;
        } catch(IOException ioe) {
            System.err.println(ioe);
            return 1;
        }
    }

    private void initLayout() {
        // create the controls
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints constraints = new GridBagConstraints();
        JPanel panel = new JPanel(gridbag);
        JLabel urlLabel = new JLabel(Main.getString("6o"), SwingConstants.RIGHT);
        constraints.insets = new Insets(2, 2, 2, 2);
        constraints.gridx = 0;
        constraints.gridy = 0;
        gridbag.setConstraints(urlLabel, constraints);
        panel.add(urlLabel);

        // create the text field and add an action listener
        urlField = new JTextField();
        // Pressing Enter in the field and clicking the button both run the same openLocation path.
        urlField.addActionListener(
            new ActionListener() {
                public void actionPerformed(ActionEvent ev) {
                    openLocation(urlField.getText());
                }
            }
        );

        // Only the text field stretches; weightx is reset to 0 before the button so the label and
        // button keep their natural widths.
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.weightx = 1.0;
        constraints.gridx = 1;
        gridbag.setConstraints(urlField, constraints);
        panel.add(urlField);

        // create the go button and add an action handler
        JButton openBtn = new JButton(Main.getString("6p"));
        openBtn.addActionListener(
            new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    openLocation(urlField.getText());
                }
            }
        );

        constraints.weightx = 0.0;
        constraints.gridx = 2;
        gridbag.setConstraints(openBtn, constraints);
        panel.add(openBtn);

        // add the URL bar panel to the window
        getContentPane().add(panel, BorderLayout.NORTH);


        // create the HTML viewing pane
        pageView = new JEditorPane();
        // The pane is read-only so that hyperlink events fire; an editable JEditorPane does not
        // deliver them.
        pageView.setEditable(false);
        pageView.addHyperlinkListener(this);

        JScrollPane scroller = new JScrollPane(pageView);
        getContentPane().add(scroller, BorderLayout.CENTER);
    }
}
