/*
 * Shows a modal update-check dialog that opens with a prompt and the update and close buttons; the
 * update command hides the update button, shows a waiting message and runs UpdateFetcher on its
 * own thread. The fetcher downloads and parses an XML release list from a URL read from the
 * resources, and builds the product name and an HTML list of change items. It then swaps the close
 * button for the OK button and puts a failure, update or no-update message into the same pane. The
 * close and OK commands both just dispose the dialog.
 */
package ch.tea.toohot.update;

import ch.tea.toohot.Main;
import ch.tea.toohot.util.Utils;
import ch.tea.toohot.gui.crossword.TitledHtmlPanel;
import ch.tea.toohot.gui.ArensusWindow;
import ch.tea.toohot.resource.ResourceKeys;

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
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class UpdateDialog extends JDialog implements ActionListener, ResourceKeys {

	protected TitledHtmlPanel       messagePane;
	protected JButton               closeButton;
	protected JButton               updateButton;
	protected JButton               okButton;
	protected JPanel                buttonPanel;


	public UpdateDialog(Frame owner) {
		// Passing true makes the dialog modal, so showing it blocks input to the owner frame until
		// it is disposed.
		super(owner, true);
		buildContent();
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		setTitle(Main.getString("7P"));
	}
	
	
	public void actionPerformed(ActionEvent evt) {
		String	cmd = evt.getActionCommand();
		
		if	("4d".equals(cmd)) {
			startUpdateCheck();
		}
		else if	("o".equals(cmd)) {
			dispose();
		}
		else if	("p".equals(cmd)) {
			dispose();
		}
	}
	
	
	private void startUpdateCheck() {
		messagePane.setContent("<font style=\"font-family: helvetica,arial,sans-serif; font-size:11px\">" + Main.getString("G") + "</font>");
		// Removing the update button before starting the fetcher means the check can be started
		// only once per dialog; updateUI refreshes the panel after the change.
		buttonPanel.remove(updateButton);
		buttonPanel.updateUI();
		new UpdateFetcher().start();
	}


	private void buildContent() {
		messagePane = new TitledHtmlPanel(Main.getString("54"), "<font style=\"font-family: helvetica,arial,sans-serif; font-size:11px\">" + Main.getString("P") + "</font>");
		messagePane.setBorder(new EmptyBorder(5,5,5,5));

		getContentPane().add(messagePane, BorderLayout.CENTER);
		getContentPane().add(buildButtonPanel(), BorderLayout.SOUTH);
	}
	
	
	private JPanel buildButtonPanel() {
		buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		updateButton = new JButton(Main.getString("4d"));
		updateButton.setActionCommand("4d");
		updateButton.addActionListener(this);
		closeButton = new JButton(Main.getString("o"));
		closeButton.addActionListener(this);
		closeButton.setActionCommand("o");
		// The OK button is built here but added to the panel only after the fetch has finished.
		okButton = new JButton(Main.getString("p"));
		okButton.addActionListener(this);
		okButton.setActionCommand("p");
		Utils.matchPreferredWidth(updateButton, closeButton);
		buttonPanel.add(updateButton);
		buttonPanel.add(closeButton);
		return buttonPanel;
	}


	/**
	 * Inner class that contacts the server and retrieves a list of available
	 * updates for the installed version.
	 */
	private class UpdateFetcher implements Runnable {
		public	Thread		thread;
		private	String		productName;

		public void run() {
			// ok turns false on any caught exception, which selects the failure message below;
			// changes collects the list items of matching releases.
			boolean ok = true;
			String changes = "";
			String message = "";
			
			try {
				URL url = new URL(Main.getString("7R"));
				url.openStream();
				try {
					Document			doc;
					DocumentBuilder		builder;
					DocumentBuilderFactory	domfactory;
					
					domfactory = DocumentBuilderFactory.newInstance();
					// the downloaded document must not pull in external entities or DTDs
					domfactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
					domfactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
					domfactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
					builder = domfactory.newDocumentBuilder();
					InputStream is = url.openStream();
					try {
						doc = builder.parse(is);
						
						Element docElem = doc.getDocumentElement();

						productName = docElem.getAttribute("name");

						NodeList	releases = doc.getElementsByTagName("release");

						for	(int i = 0; i < releases.getLength(); ++i) {
							Node release = releases.item(i);
							NamedNodeMap attribs = release.getAttributes();
							// Every release element needs status and version attributes, since
							// getNamedItem returns null for a missing one and getNodeValue is
							// called on the result directly; a root named Tool with a latest
							// release 2.1 gives the product name Tool v2.1.
							if	("latest".equals(attribs.getNamedItem("status").getNodeValue())) {
								productName += " v" + attribs.getNamedItem("version").getNodeValue();
							}
							// Only releases for which Main.cmpVersion returns a negative value
							// contribute their change items.
							if	(Main.cmpVersion(attribs.getNamedItem("version").getNodeValue()) < 0) {
								changes += collectChanges(release);
							}
						}
					}
					catch(SAXException sxe) {
						Main.logErr("SAXException, etwas ist während dem Parsen schief gelaufen. Es könnte sein, dass die Daten nicht im korrekten XML-Format sind. ");
						sxe.printStackTrace();
						ok = false;
					}
				}
				catch (ParserConfigurationException e) {
					Main.logErr("Parser-Instanz konnte nicht erzeugt werden.");
					ok = false;
				}
			}
			catch(MalformedURLException e) {
				ArensusWindow.setStatus("Update check auf http://www.vendor.example/" + " wegen MalformedURLException fehlgeschlagen.");
				ok = false;
			}
			catch(IOException ioe) {
				ArensusWindow.setStatus("Update check auf http://www.vendor.example/" + " wegen IOException fehlgeschlagen.");
				ok = false;
			}
			
			// Reached after success or any caught exception, so in those cases the dialog ends
			// with the OK button in place of the close button.
			buttonPanel.remove(closeButton);
			buttonPanel.add(okButton);

			if	(!ok) {
				 message = Main.getString("7T");
			}
			else if (changes.length() > 1) {
				message = Main.getString("7Q");
				message = message.replaceAll("%1", productName);
				message += "<ul>" + changes + "</ul>";
			}
			else {
				 message = Main.getString("7S");
				 message = message.replaceAll("%1", productName);
			}

			messagePane.setContent("<font style=\"font-family: helvetica,arial,sans-serif; font-size:11px\">" + message + "</font>");
			buttonPanel.updateUI();
		}
		
		public void start () {
			// Only the first call creates and starts a thread; later calls on the same fetcher do
			// nothing.
			if (thread == null) {
				thread = new Thread(this);
				thread.setPriority(Thread.NORM_PRIORITY);
				thread.setName("FetchUpdateData");
				thread.start();
			}
		}
		
		
		private String collectChanges(Node release) {
			String changes = "";
			NodeList releaseParts = release.getChildNodes();
			for	(int j = 0; j < releaseParts.getLength(); ++j) {
				Node part = releaseParts.item(j);
				if	("change".equals(part.getNodeName())) {
					// Only direct children named change count, and each needs a child node whose
					// value becomes the text of one li item; the item is logged as well as
					// appended.
					Main.logInf("<li>" + part.getChildNodes().item(0).getNodeValue() + "</li>\n");
					changes += "<li>" + part.getChildNodes().item(0).getNodeValue() + "</li>\n";
				}
			}
			return changes;
		}
	}
}
