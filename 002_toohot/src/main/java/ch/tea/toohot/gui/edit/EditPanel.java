/*
 * Shows the properties of the cell selected in a GridEditor and writes edits back to that cell.
 * refresh() asks the controller for the selected cell and copies its values into the widgets while
 * the updating flag is set. Action commands and document listeners write widget changes into
 * currentItem. When not updating, they also mark the controller modified and fire its state
 * change, which comes back here through stateChanged(). Nothing is shown or edited until
 * setController() has been called and refresh() has run. Bars C and D are stored on neighbouring
 * cells held in barCItem and barDItem.
 */
package ch.tea.toohot.gui.edit;

import ch.tea.toohot.Main;
import ch.tea.toohot.board2.Cell;
import ch.tea.toohot.board2.GridConstants;
import ch.tea.toohot.board2.GridEditor;
import ch.tea.toohot.resource.Localizable;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Panel for editing the properties of the cell
 * currently selected in a GridEditor.
 */
public class EditPanel extends JPanel
				implements ActionListener, ChangeListener,
				GridConstants, Localizable {

	/**
	 * Widgets are created by the build methods during construction, so every accessor below
	 * assumes the constructor has finished.
	 */
	private JTextArea descriptionArea, notesArea;
	private JTextField firstValueField, secondValueField,
												nameField;
	/**
	 * The selected index of each combo box is used directly as the numeric value stored in the
	 * cell, so the order of the resource arrays fixes those values.
	 */
	private JComboBox startArrowBox, endArrowBox, typeBox, pipeBoxOne, pipeBoxTwo;
	private JCheckBox barACheck, barBCheck, barCCheck, barDCheck,
										firstCheck, secondCheck, thirdCheck, fourthCheck;
	
	/**
	 * The controller for this edit panel.
	 */
	protected GridEditor controller;
	
	/**
	 * The item currently being edited.
	 */
	protected Cell currentItem;
	
	/**
	 * Extra items that are located on another
	 * square when editing bars C and D.
	 */
	protected Cell barDItem, barCItem;
	
	/**
	 * Flag to prevent action messages from
	 * being fired during updates.
	 */
	protected boolean updating;
	
	/**
	 * Constructor; creates new panel for GridEditor
	 */
	public EditPanel() {
		controller = null;
		currentItem = null;
		barDItem = null;
		barCItem = null;
		// With no controller and no current cell, every listener returns early or skips its write
		// until refresh() has assigned a cell.
		updating = false;
		
		setLayout(new BorderLayout());
		add(buildMainPanel(), BorderLayout.NORTH);
		
		// Add 40 pixels of height to the current size
		setSize( getSize().width, getSize().height + 40 );
	}
	
	/**
	 * Respond to action from either widgets
	 * by changing the current properties of
	 * the currentItem object.
	 */
	public void actionPerformed(ActionEvent event) {
		// Each widget's command string picks the branch; the label keys double as commands, so a
		// widget and its label share a key.
		String command = event.getActionCommand();
		
		// Events arriving before refresh() has found a cell are dropped, which also covers echoes
		// fired while a null selection is being shown.
		if (currentItem == null) {
			return;
		}
		
		if (command.equals("4q")) {			// Type
			currentItem.setType(getTypeIndex());
			
		} else if (command.equals("4t")) {		// StartArrow
			currentItem.setClueArrow(getStartArrowIndex());
			
		} else if (command.equals("4u")) {		// EndArrow
			currentItem.setSecondClueArrow(getEndArrowIndex());
			
		} else if (command.equals("barA")) {		// A Bar
			currentItem.setBarrier(isBarA(), 2);
			
		} else if (command.equals("barB")) {		// B Bar
			currentItem.setBarrier(isBarB(), 1);
			
		} else if (command.equals("barC")) {		// C Bar
			// Bar C lives on the neighbouring cell found in refresh(); when that neighbour does
			// not exist, the checkbox has nothing to write to.
			if (barCItem != null) {
				barCItem.setBarrier(isBarC(), 2);
			}
			
		} else if (command.equals("barD")) {	// D Bar
			if (barDItem != null) {
				barDItem.setBarrier(isBarD(), 1);
			}
			
		} else if (command.equals("4v")) {		// Name
			currentItem.setLetter(getNameText());

		} else if ( command.equals("4w") ) {	// First Check
			currentItem.setNumber( getFirstValue() );
			currentItem.setFlag(firstCheck.isSelected(), 4);
			
		} else if (command.equals("4x")) {		// Second Check
			currentItem.setSecondNumber(getSecondValue());
			currentItem.setFlag(secondCheck.isSelected(),
					8);
					
		} else if (command.equals("4y")) {		// Third Check
			currentItem.setFlag(thirdCheck.isSelected(), 16);
			currentItem.setCellArrow(getPipeIndexOne());
			
		} else if (command.equals("4z")) {		// Fourth Check
			currentItem.setFlag(fourthCheck.isSelected(), 32);
			currentItem.setSecondCellArrow(getPipeIndexTwo());
			
		}
		// Changes that refresh() makes to the widgets come back through this method; the updating
		// flag stops those echoes from marking the grid modified or firing another refresh.
		if (!updating) {
			controller.setModified(true);
			controller.fireStateChanged();
		}
	}
	
	/**
	 * Gets the index for the start arrow.
	 */
	public int getStartArrowIndex() {
		// Both branches yield the selected index, so the result is the raw index, including -1
		// when nothing is selected.
		return (startArrowBox.getSelectedIndex() == 0 ?
							0 : startArrowBox.getSelectedIndex());
	}
	
	/**
	 * Gets the index for the end arrow.
	 */
	public int getEndArrowIndex() {
		return (endArrowBox.getSelectedIndex() == 0 ?
							0 : endArrowBox.getSelectedIndex());
	}
	
	/**
	 * Gets the state of the A bar
	 */
	public boolean isBarA() {
		return barACheck.isSelected();
	}
	
	/**
	 * Gets the state of the B bar.
	 */
	public boolean isBarB() {
		return barBCheck.isSelected();
	}
	
	/**
	 * Gets the state of the C bar.
	 */
	public boolean isBarC() {
		return barCCheck.isSelected();
	}
	
	/**
	 * Gets the state of the D bar.
	 */
	public boolean isBarD() {
		return barDCheck.isSelected();
	}
	
	/**
	 * Get String in description field
	 */
	public String getDescription() {
		return descriptionArea.getText();
	}
	
	/**
	 * Get String in notes field
	 */
	public String getNotes() {
		return notesArea.getText();
	}
	
	/**
	 * Get Integer in firstValueField
	 */
	public int getFirstValue() {
		// Empty or non-numeric text, or a number too large for an int, raises
		// NumberFormatException and leaves the result at 0. For example, "12" gives 12, while ""
		// and "abc" both give 0.
		int value = 0;
		try {
			value = Integer.parseInt(firstValueField.getText());
		} catch (NumberFormatException e) { }
		return value;
	}
	
	/**
	 * Get Integer in secondValueField
	 */
	public int getSecondValue() {
		// Parsed the same way as the first value, so unreadable text counts as 0.
		int value = 0;
		try {
			value = Integer.parseInt(secondValueField.getText());
		} catch (NumberFormatException e) { }
		return value;
	}
	
	/**
	 * Get String in nameField.
	 */
	public String getNameText() {
		return nameField.getText();
	}
	
	/**
	 * Get index of first pipe.
	 */
	public int getPipeIndexOne() {
		return pipeBoxOne.getSelectedIndex();
	}
	
	/**
	 * Get index of second pipe.
	 */
	public int getPipeIndexTwo() {
		return pipeBoxTwo.getSelectedIndex();
	}
	
	/**
	 * Get index for type.  This is currently
	 * hardcoded.
	 */
	public int getTypeIndex() {
		// Indices 1 to 5 map to themselves, and any other index (0, -1 or anything past 5) gives
		// type 0.
		int type;
		switch (typeBox.getSelectedIndex()) {
			case 1:
				type = 1;
				break;
			case 2:
				type = 2;
				break;
			case 3:
				type = 3;
				break;
			case 4:
				type = 4;
				break;
			case 5:
				type = 5;
				break;
			default:
				type = 0;
				break;
		}
		return type;
	}
	
	/**
	 * Set startArrowNames combobox
	 */
	public void setStartArrow(int index) {
		// Selecting a different index fires this box's action command, so during refresh() the
		// cell receives its own arrow value back.
		startArrowBox.setSelectedIndex(index);
	}
	
	/**
	 * Set endArrowNames combobox
	 */
	public void setEndArrow(int index) {
		endArrowBox.setSelectedIndex(index);
	}
	
	/**
	 * Set the text of the description area
	 */
	public void setDescription(String text) {
		// The text is replaced only when it differs, because setText fires document events that
		// push the text back into the cell.
		if (!descriptionArea.getText().equals(text))
				descriptionArea.setText(text);
	}
	
	/**
	 * Set the text of the notes area
	 */
	public void setNotes(String text) {
		if (!notesArea.getText().equals(text))
				notesArea.setText(text);
	}
	
	/**
	 * Set the first value
	 */
	public void setFirstValue(int value) {
		// The comparison uses the parsed number, so text that parses to the same value is kept as
		// typed. For example, "007" stays when the value is 7, and unparsable text stays when the
		// value is 0.
		if (value != getFirstValue())
			firstValueField.setText("" + value);
	}
	
	/**
	 * Set the name
	 */
	public void setNameText(String text) {
		if (!nameField.getText().equals(text))
			nameField.setText(text);
	}
	
	/**
	 * Sets the controller to the given GridEditor
	 */
	public void setController(GridEditor controller) {
		this.controller = controller;
	}
	
	/**
	 * Set the second value
	 */
	public void setSecondValue(int value) {
		if (value != getSecondValue())
			secondValueField.setText("" + value);
	}
	
	/**
	 * Sets the type value.  This is currently hardcoded.
	 */
	public void setType(int type) {
		int index;
		// The mapping mirrors getTypeIndex(): types 1 to 5 select the same index, and any other
		// type selects index 0.
		switch (type) {
			case 1:
				index = 1;
				break;
			case 2:
				index = 2;
				break;
			case 3:
				index = 3;
				break;
			case 4:
				index = 4;
				break;
			case 5:
				index = 5;
				break;
			default:
				index = 0;
				break;
		}
		typeBox.setSelectedIndex(index);
	}
	
	/**
	 * Listen for ChangeEvents; forward them to
	 * refresh().
	 */
	public void stateChanged(ChangeEvent event) {
		refresh();
	}
	
	/**
	 * Redisplay itself according to the current
	 * square under edit and its display.
	 */
	public void refresh() {
		// Until a controller is attached there is no selection to read, and the widgets keep
		// whatever they show.
		if (controller == null)
			return;
		
		// Set for the whole refresh, so every action and document event fired by the setters below
		// updates the cell without flagging a modification.
		updating = true;
		
		currentItem = controller.getSelectedCell();
		
		// With no selection, the listeners find currentItem null and ignore the resets below. The
		// name, value, pipe and bar widgets keep their last contents.
		if (currentItem == null) {
			setType(0);
			setDescription("");
			setStartArrow(0);
			setNotes("");
			setEndArrow(0);
			thirdCheck.setSelected(false);
			fourthCheck.setSelected(false);
			firstCheck.setSelected(false);
			secondCheck.setSelected(false);
		} else {
			setType( currentItem.getType() );
			setDescription( currentItem.getClue() );
			setStartArrow( currentItem.getClueArrow() );
			setNotes( currentItem.getSecondClue() );
			setEndArrow( currentItem.getSecondClueArrow() );
			currentItem.prepare();
			setNameText( currentItem.getLetter() );
			setFirstValue( currentItem.getNumber() );
			setSecondValue( currentItem.getSecondNumber() );
			// The third and fourth checkboxes are set before their pipe boxes because a pipe box
			// change fires "4y" or "4z". That handler writes the flag from the checkbox, so the
			// checkbox must already hold the cell's value.
			thirdCheck.setSelected( currentItem.hasFlag(16) );
			fourthCheck.setSelected( currentItem.hasFlag(32) );
			pipeBoxOne.setSelectedIndex( currentItem.getCellArrow() );
			pipeBoxTwo.setSelectedIndex( currentItem.getSecondCellArrow() );
			
			// This code is to display bars that also show up
			// on other squares.
			barCItem = controller.getOffsetCell(currentItem, 0, -1);
			// Bar D is barrier 1 of the cell at offset (-1, 0), matching bar B's index on the
			// current cell.
			barDItem = controller.getOffsetCell(currentItem, -1, 0);
			
			firstCheck.setSelected(currentItem.hasFlag(4));
			secondCheck.setSelected(currentItem.hasFlag(8));
			
			barACheck.setSelected(currentItem.hasBarrier(2));
			barBCheck.setSelected(currentItem.hasBarrier(1));
			// A missing neighbour shows as an unchecked box.
			barCCheck.setSelected((barCItem == null) ? false :
								barCItem.hasBarrier(2));
			barDCheck.setSelected((barDItem == null) ? false :
								barDItem.hasBarrier(1));
		}
		
		updating = false;
	}
	
	/**
	 * Actually construct the main panel.
	 */
	private JPanel buildMainPanel() {
		JPanel main;
		JLabel label;
		JScrollPane scrollPane;
		GridBagLayout gridbag;
		GridBagConstraints gc;
		
		// One GridBagConstraints object is reused for every component, so each row must reset any
		// field the previous row changed.
		gridbag = new GridBagLayout();
		gc = new GridBagConstraints();
		main = new JPanel(gridbag);

		// Square Type
		label = new JLabel(Main.getString("4q"));
		gc.gridx = 0;
		gc.gridy = 0;
		gc.fill = GridBagConstraints.HORIZONTAL;
		gc.anchor = GridBagConstraints.WEST;
		main.add(label, gc);
		// The resource object is cast to String[], so a resource of another type throws
		// ClassCastException here.
		typeBox = new JComboBox((String[]) Main.getObject(
							"typeNames"));
		typeBox.setActionCommand("4q");
		typeBox.addActionListener(this);
		gc.gridx = 1;
		main.add(typeBox, gc);

		// Square Description
		label = new JLabel(Main.getString("4r"));
		gc.gridx = 0;
		gc.gridy = 1;
		// The description label and area span both columns. Later rows that place a combo box in
		// column 1 set gridwidth back to 1.
		gc.gridwidth = 2;
		main.add(label, gc);
		descriptionArea = new JTextArea();
		descriptionArea.setLineWrap(true);
		descriptionArea.setWrapStyleWord(true);
		// Every insert, remove or attribute change copies the whole text into the cell's clue.
		// Typing "ab" therefore stores "a" and then "ab".
		descriptionArea.getDocument().addDocumentListener(
			new DocumentListener() {

				public void changedUpdate(DocumentEvent event) {
					pushDescription();
				}

				public void insertUpdate(DocumentEvent event) {
					pushDescription();
				}

				public void removeUpdate(DocumentEvent event) {
					pushDescription();
				}

				private void pushDescription() {
					if (currentItem == null)
						return;
					currentItem.setClue(getDescription());
					// Edits made by setDescription() during refresh() still reach the cell, but do
					// not mark the grid modified.
					if (!updating) {
						controller.setModified(true);
						controller.fireStateChanged();
					}
				}
			});
		scrollPane = new JScrollPane(descriptionArea);
		// A minimum and preferred height of 70 keep the text area visible; horizontal fill lets it
		// widen to the two-column span.
		scrollPane.setMinimumSize(new Dimension(31, 70));
		scrollPane.setPreferredSize(new Dimension(31, 70));
		gc.gridy = 2;
		main.add(scrollPane, gc);

		// Start Arrow
		label = new JLabel(Main.getString("4t"));
		gc.gridy = 3;
		// Back to one column so the start arrow label and box sit side by side in columns 0 and 1.
		gc.gridwidth = 1;
		main.add(label, gc);
		startArrowBox = new JComboBox((String[]) Main.getObject(
							"arrowNames"));
		startArrowBox.setActionCommand("4t");
		startArrowBox.addActionListener(this);
		gc.gridx = 1;
		main.add(startArrowBox, gc);

		// Square Notes
		label = new JLabel(Main.getString("4s"));
		gc.gridx = 0;
		gc.gridy = 4;
		gc.gridwidth = 2;
		main.add(label, gc);
		notesArea = new JTextArea();
		notesArea.setLineWrap(true);
		notesArea.setWrapStyleWord(true);
		// Mirrors the description listener but stores the text as the cell's second clue.
		notesArea.getDocument().addDocumentListener(
			new DocumentListener() {

				public void changedUpdate(DocumentEvent event) {
					pushNotes();
				}

				public void insertUpdate(DocumentEvent event) {
					pushNotes();
				}

				public void removeUpdate(DocumentEvent event) {
					pushNotes();
				}

				private void pushNotes() {
					if (currentItem == null)
						return;
					currentItem.setSecondClue(getNotes());
					if (!updating) {
						controller.setModified(true);
						controller.fireStateChanged();
					}
				}
			});
		scrollPane = new JScrollPane(notesArea);
		scrollPane.setMinimumSize(new Dimension(31, 70));
		scrollPane.setPreferredSize(new Dimension(31, 70));
		gc.gridy = 5;
		main.add(scrollPane, gc);

		// End Arrow
		label = new JLabel(Main.getString("4u"));
		gc.gridy = 6;
		gc.gridwidth = 1;
		main.add(label, gc);
		endArrowBox = new JComboBox((String[]) Main.getObject(
							"arrowNames"));
		endArrowBox.setActionCommand("4u");
		endArrowBox.addActionListener(this);
		gc.gridx = 1;
		main.add( endArrowBox, gc );

		// Value selection and display
		gc.anchor = GridBagConstraints.WEST;
		// The three sub-panels keep their preferred size and span both columns of the main grid.
		gc.fill = GridBagConstraints.NONE;
		gc.gridx = 0;
		gc.gridy = 7;
		gc.gridwidth = 2;
		main.add(buildValuePanel(), gc);

		// Pipe selection and display
		gc.gridy = 8;
		main.add(buildPipePanel(), gc);

		// Bar selection
		gc.gridy = 9;
		main.add(buildBarPanel(), gc);

		return main;
	}

	/**
	 * Creates all the panel for the display of
	 * values modes and names.
	 */
	private JPanel buildValuePanel() {
		JLabel label;
		JPanel valuePanel;
		GridBagLayout gridbag;
		GridBagConstraints gc;

		gridbag = new GridBagLayout();
		gc = new GridBagConstraints();
		valuePanel = new JPanel(gridbag);

		// Column 0 holds the name label and the two value checkboxes; column 1 holds the matching
		// text fields on the same rows.
		label = new JLabel(Main.getString("4v"));
		gc.gridx = 0;
		gc.gridy = 0;
		gc.fill = GridBagConstraints.HORIZONTAL;
		valuePanel.add(label, gc);
		// Ticking this box fires "4w", which stores both the first number and flag 4.
		firstCheck = new JCheckBox(Main.getString("4w"));
		firstCheck.setActionCommand("4w");
		firstCheck.addActionListener(this);
		gc.gridy = 1;
		valuePanel.add(firstCheck, gc);
		secondCheck = new JCheckBox(Main.getString("4x"));
		secondCheck.setActionCommand("4x");
		secondCheck.addActionListener(this);
		gc.gridy = 2;
		valuePanel.add(secondCheck, gc);
		
		nameField = new JTextField(3);
		// Each keystroke copies the full field text into the cell's letter, the same way as the
		// name branch of actionPerformed().
		nameField.getDocument().addDocumentListener(
			new DocumentListener() {

				public void changedUpdate(DocumentEvent event) {
					pushName();
				}

				public void insertUpdate(DocumentEvent event) {
					pushName();
				}

				public void removeUpdate(DocumentEvent event) {
					pushName();
				}

				private void pushName() {
					if (currentItem == null)
						return;
					currentItem.setLetter(getNameText());
					if (!updating) {
						controller.setModified(true);
						controller.fireStateChanged();
					}
				}
			});
		// gridx stays 1 for the two value fields that follow, so only gridy changes for them.
		gc.gridx = 1;
		gc.gridy = 0;
		valuePanel.add(nameField, gc);
		firstValueField = new JTextField(3);
		// Text that does not parse stores 0 in the cell, because getFirstValue() falls back to 0.
		firstValueField.getDocument().addDocumentListener(
			new DocumentListener() {

				public void changedUpdate(DocumentEvent event) {
					pushFirstValue();
				}

				public void insertUpdate(DocumentEvent event) {
					pushFirstValue();
				}

				public void removeUpdate(DocumentEvent event) {
					pushFirstValue();
				}

				private void pushFirstValue() {
					if (currentItem == null)
						return;
					currentItem.setNumber(getFirstValue());
					if (!updating) {
						controller.setModified(true);
						controller.fireStateChanged();
					}
				}
			});
		gc.gridy = 1;
		valuePanel.add(firstValueField, gc);
		secondValueField = new JTextField(3);
		// Uses the same parse-or-zero rule as the first value, but stores the result as the cell's
		// second number.
		secondValueField.getDocument().addDocumentListener(
			new DocumentListener() {

				public void changedUpdate(DocumentEvent event) {
					pushSecondValue();
				}

				public void insertUpdate(DocumentEvent event) {
					pushSecondValue();
				}

				public void removeUpdate(DocumentEvent event) {
					pushSecondValue();
				}

				private void pushSecondValue() {
					if (currentItem == null)
						return;
					currentItem.setSecondNumber(getSecondValue());
					if (!updating) {
						controller.setModified(true);
						controller.fireStateChanged();
					}
				}
			});
		gc.gridy = 2;
		valuePanel.add(secondValueField, gc);

		return valuePanel;
	}

	/**
	 * Creates all the panel for the pipes.
	 */
	private JPanel buildPipePanel() {
		JPanel pipePanel;
		GridBagLayout gridbag;
		GridBagConstraints gc;

		gridbag = new GridBagLayout();
		gc = new GridBagConstraints();
		pipePanel = new JPanel(gridbag);

		// Each pipe row pairs a checkbox with a combo box that share one action command. Either
		// widget therefore updates the flag and the arrow together.
		thirdCheck = new JCheckBox(Main.getString("4y"));
		thirdCheck.setActionCommand("4y");
		thirdCheck.addActionListener(this);
		gc.gridx = 0;
		gc.gridy = 0;
		gc.fill = GridBagConstraints.HORIZONTAL;
		pipePanel.add(thirdCheck, gc);
		fourthCheck = new JCheckBox(Main.getString("4z"));
		fourthCheck.setActionCommand("4z");
		fourthCheck.addActionListener(this);
		gc.gridy = 1;
		pipePanel.add(fourthCheck, gc);
		pipeBoxOne = new JComboBox((String[]) Main.getObject(
							"pipeNames"));
		pipeBoxOne.setActionCommand("4y");
		pipeBoxOne.addActionListener(this);
		gc.gridx = 1;
		gc.gridy = 0;
		pipePanel.add(pipeBoxOne, gc);
		pipeBoxTwo = new JComboBox((String[]) Main.getObject(
							"pipeNames"));
		pipeBoxTwo.setActionCommand("4z");
		pipeBoxTwo.addActionListener(this);
		gc.gridy = 1;
		pipePanel.add(pipeBoxTwo, gc);

		return pipePanel;
	}

	/**
	 * Creates the checkboxes for bar selection.
	 */
	private JPanel buildBarPanel() {
		JPanel barPanel;
		JLabel label;
		
		// The bar checkbox captions are the literal letters A to D; only the row label comes from
		// the resources.
		barPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		label = new JLabel(Main.getString("4A"));
		barACheck = new JCheckBox("A");
		barACheck.setActionCommand("barA");
		barACheck.addActionListener(this);
		barBCheck = new JCheckBox("B");
		barBCheck.setActionCommand("barB");
		barBCheck.addActionListener(this);
		barCCheck = new JCheckBox("C");
		barCCheck.setActionCommand("barC");
		barCCheck.addActionListener(this);
		barDCheck = new JCheckBox("D");
		barDCheck.setActionCommand("barD");
		barDCheck.addActionListener(this);
		
		barPanel.add(label);
		barPanel.add(barACheck);
		barPanel.add(barBCheck);
		barPanel.add(barCCheck);
		barPanel.add(barDCheck);

		return barPanel;
	}
	
}
