/*
 * Modal dialog that edits one DocumentInfo entry on two tabs. The first tab shows the title as a
 * label, with three text fields and a wrapping notes area below it. The second tab shows the
 * entry's priority and position. The fields start from the entry passed to the constructor or to
 * setEntry. The caller shows the dialog, which blocks until one of the two buttons disposes it.
 * The caller then reads getResult and, when it is 1, calls collectEntry, which writes the field
 * texts back into that same entry object and returns it.
 */
package ch.tea.toohot.gui;

import ch.tea.toohot.Main;
import ch.tea.toohot.model.DocumentInfo;
import ch.tea.toohot.resource.Localizable;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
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
 * Fenster, in dem der Benutzer einen Eintrag bearbeiten kann.
 */
public class WordEditDialog extends JDialog
		implements ActionListener, Localizable {

	// Panel mit den verschiedenen Bearbeitungs-Panels
	private JTabbedPane tabs;

	// Daten-Angabefelder:
	private JTextField firstField, secondField, thirdField;
	/**
	 * Its text goes to the entry's category field.
	 */
	private JTextArea notesArea;

	// Daten-Anzeigefelder:
	private JLabel countLabel, placeholderLabelA;
	/**
	 * scoreLabel shows the entry's position; countLabel above shows its priority.
	 */
	private JLabel scoreLabel, placeholderLabelB, placeholderLabelC;
	private JLabel titleLabel;

	// Eintrag, der bearbeitet werden soll:
	private DocumentInfo entry;

	// Wert, mit dem dieses Fenster geschlossen wurde:
	private int result;

	/**
	 * Erzeuge ein neues Dialogfenster, welches einen Eintrag bearbeitet.
	 */
	public WordEditDialog(MainFrame owner, DocumentInfo entry) {
		// Passing true makes the dialog modal, so showing it blocks the caller until dispose is
		// called.
		super(owner, Main.getString("F"), true);

		// Speichere Eintrag, der bearbeitet werden soll.
		this.entry = entry;

		// The entry must be stored before buildComponents, which reads its values to fill the
		// fields; a null entry would fail there.
		buildComponents();
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
	}


	public void actionPerformed(ActionEvent ae) {
		String command = ae.getActionCommand();

		// Sets 1 for the ok command and 2 for the cancel command; dispose ends the modal wait.
		// Closing through the window frame sets neither, which leaves result at its previous
		// value, 0 on a fresh dialog.
		if (command.equals("N")) {
			result = 1;
			this.dispose();
		}
		else if (command.equals("o")) {
			result = 2;
			this.dispose();
		}
	}


	/**
	 * Erzeuge den bearbeiteten Eintrag.
	 */
	public DocumentInfo collectEntry() {
		// Changes the stored entry in place rather than building a new one; the mapping matches
		// setEntry, with the first field as description and the second as reference.
		entry.setReference(secondField.getText());
		entry.setDescription(firstField.getText());
		entry.setVersion(thirdField.getText());
		entry.setCategory(notesArea.getText());
		return entry;
	}


	/**
	 * Returns 1 after ok, 2 after cancel, and 0 if no button has been pressed yet.
	 */
	public int getResult() {
		return this.result;
	}


	/**
	 * Setze einen neuen Eintrag, der bearbeitet werden soll.
	 */
	public void setEntry(DocumentInfo entry) {
		// Replaces the entry that collectEntry will write to and refreshes every shown value,
		// including the read-only title, priority and position.
		this.entry = entry;

		// Informationen aktualisieren:
		titleLabel.setText(entry.getTitle());
		firstField.setText(entry.getDescription());
		secondField.setText(entry.getReference());
		thirdField.setText(entry.getVersion());
		notesArea.setText(entry.getCategory());
		countLabel.setText("" + entry.getPriority());
		scoreLabel.setText("" + entry.getPosition());
	}


	/**
	 * Only the four editable fields change; the stored entry and the read-only labels stay as they
	 * are until collectEntry or setEntry is called.
	 */
	public void setFields(String description,
						  String reference,
						  String version,
						  String category) {
		firstField.setText(description);
		secondField.setText(reference);
		thirdField.setText(version);
		notesArea.setText(category);
	}


	private void buildComponents() {
		GridBagLayout gb;
		GridBagConstraints gc;
		JPanel contentPanel;
		JPanel infoPanel, entryPanel;
		JPanel buttonPanel;
		JButton okButton, cancelButton;

		JLabel label, _label;
		JScrollPane _scrollPane;

		// One GridBagLayout and one constraints object serve both tab panels; gb.setConstraints
		// stores a copy of gc for each component, so later edits to gc do not affect components
		// already added.
		gb = new GridBagLayout();
		gc = new GridBagConstraints();

		contentPanel = new JPanel(new BorderLayout());
		tabs = new JTabbedPane();

		entryPanel = new JPanel(gb);

		// Erzeuge Haupt-Panel...
		gc.fill = GridBagConstraints.HORIZONTAL;
		gc.insets = new Insets(2, 2, 2, 2);
		gc.gridx = 0;
		gc.gridy = 0;
		label = new JLabel(Main.getString("s"), JLabel.RIGHT);
		gb.setConstraints(label, gc);
		entryPanel.add(label);

		gc.gridy = 1;
		label = new JLabel(Main.getString("2A"), JLabel.RIGHT);
		gb.setConstraints(label, gc);
		entryPanel.add(label);

		gc.gridy = 2;
		label = new JLabel(Main.getString("2B"), JLabel.RIGHT);
		gb.setConstraints(label, gc);
		entryPanel.add(label);

		gc.gridy = 3;
		label = new JLabel(Main.getString("2C"), JLabel.RIGHT);
		gb.setConstraints(label, gc);
		entryPanel.add(label);

		gc.gridy = 4;
		// Anchoring the last label to the top right keeps it level with the first line of the tall
		// notes area.
		gc.anchor = GridBagConstraints.NORTHEAST;
		label = new JLabel(Main.getString("2D"), JLabel.RIGHT);
		gb.setConstraints(label, gc);
		entryPanel.add(label);

		// Erzeuge Hauptfelder...
		gc.weightx = 1.0;
		gc.gridx = 1;
		gc.gridy = 0;
		titleLabel = new JLabel(entry.getTitle());
		titleLabel.setSize(new Dimension(20, 250));
		gb.setConstraints(titleLabel, gc);
		entryPanel.add(titleLabel);

		gc.gridy = 1;
		firstField = new JTextField(entry.getDescription());
		firstField.setSize(new Dimension(20, 250));
		gb.setConstraints(firstField, gc);
		entryPanel.add(firstField);

		gc.gridy = 2;
		secondField = new JTextField(entry.getReference());
		secondField.setSize(new Dimension(20, 250));
		gb.setConstraints(secondField, gc);
		entryPanel.add(secondField);

		gc.gridy = 3;
		thirdField = new JTextField(entry.getVersion());
		thirdField.setSize(new Dimension(20, 250));
		gb.setConstraints(thirdField, gc);
		entryPanel.add(thirdField);

		// The notes area fills its cell both ways and takes all extra height through weighty 1.0,
		// so resizing the dialog grows it.
		gc.fill = GridBagConstraints.BOTH;
		gc.gridy = 4;
		gc.weighty = 1.0;
		// 5 rows by 80 columns set the area's preferred size.
		notesArea = new JTextArea(entry.getCategory(), 5, 80);
		notesArea.setLineWrap(true);
		notesArea.setWrapStyleWord(true);
		_scrollPane = new JScrollPane(notesArea);
		gb.setConstraints(_scrollPane, gc);
		entryPanel.add(_scrollPane);

		tabs.add(Main.getString("2E"), entryPanel);


		// Erzeuge Informations-Panel...
		infoPanel = new JPanel(gb);
		// gc still holds the entry panel's settings, so fill, weighty, insets and gridx are reset
		// here; weightx 1.0 and anchor NORTHEAST carry over to these labels.
		gc.fill = GridBagConstraints.HORIZONTAL;
		gc.weighty = 0.0;
		gc.insets = new Insets(2, 2, 2, 2);
		gc.gridx = 0;
		gc.gridy = 0;
		_label = new JLabel(Main.getString("2F"), JLabel.RIGHT);
		gb.setConstraints(_label, gc);
		infoPanel.add(_label);

		gc.gridy = 1;
		_label = new JLabel(Main.getString("2G"), JLabel.RIGHT);
		gb.setConstraints(_label, gc);
		infoPanel.add(_label);

		gc.gridy = 2;
		_label = new JLabel(Main.getString("2H"), JLabel.RIGHT);
		gb.setConstraints(_label, gc);
		infoPanel.add(_label);

		gc.gridy = 3;
		_label = new JLabel(Main.getString("2I"), JLabel.RIGHT);
		gb.setConstraints(_label, gc);
		infoPanel.add(_label);

		gc.gridy = 4;
		gc.anchor = GridBagConstraints.NORTHEAST;
		_label = new JLabel(Main.getString("2J"), JLabel.RIGHT);
		gb.setConstraints(_label, gc);
		infoPanel.add(_label);


		// Erzeuge Inhaltsfelder...
		gc.weightx = 1.0;
		gc.gridx = 1;
		gc.gridy = 0;
		countLabel = new JLabel(entry.getPriority() + "");
		countLabel.setSize(new Dimension(20, 250));
		gb.setConstraints(countLabel, gc);
		infoPanel.add(countLabel);

		gc.gridy = 1;
		placeholderLabelA = new JLabel("remove this");
		placeholderLabelA.setSize(new Dimension(20, 250));
		gb.setConstraints(placeholderLabelA, gc);
		infoPanel.add(placeholderLabelA);

		gc.gridy = 2;
		scoreLabel = new JLabel(entry.getPosition() + "");
		scoreLabel.setSize(new Dimension(20, 250));
		gb.setConstraints(scoreLabel, gc);
		infoPanel.add(scoreLabel);

		gc.gridy = 3;
		placeholderLabelB = new JLabel("remove this");
		placeholderLabelB.setSize(new Dimension(20, 250));
		gb.setConstraints(placeholderLabelB, gc);
		infoPanel.add(placeholderLabelB);

		gc.gridy = 4;
		placeholderLabelC = new JLabel("remove this");
		placeholderLabelC.setSize(new Dimension(20, 250));
		gb.setConstraints(placeholderLabelC, gc);
		infoPanel.add(placeholderLabelC);

		tabs.add(Main.getString("2K"), infoPanel);


		// Erzeuge Knopfbereich...
		buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 0, 0));

		// ... erzeuge "Ok"-Knopf:
		okButton = new JButton(Main.getString("N"));
		okButton.setActionCommand("N");
		okButton.addActionListener(this);
		buttonPanel.add(okButton);
		buttonPanel.add(Box.createHorizontalStrut(11));

		// ... erzeuge "Abbrechen"-Knopf:
		cancelButton = new JButton(Main.getString("o"));
		cancelButton.setActionCommand("o");
		cancelButton.addActionListener(this);
		buttonPanel.add(cancelButton);

		// Global layout...
		buttonPanel.setBorder(BorderFactory.createEmptyBorder(11, 0, 0, 0));

		contentPanel.add(tabs, BorderLayout.CENTER);
		contentPanel.add(buttonPanel, BorderLayout.SOUTH);

		contentPanel.setBorder(BorderFactory.createEmptyBorder(11, 11, 11, 11));
		this.getContentPane().add(contentPanel, BorderLayout.CENTER);
	}
}
