/*
 * Lets the user pick the source of a new grid: either a free size typed into the width and height
 * fields, or one of the puzzles currently open, shown in a table. Two grouped radio buttons hold
 * the choice, and getSourceMode reads it. Picking a table row, or loading a file that yields
 * puzzles, switches to the list option. The boards array is read when the layout is built and
 * again after each load. getSelectedBoard indexes it with the table's selected row, so the array
 * and the table rows must stay in the same order.
 */
package ch.tea.toohot.gui;

import ch.tea.toohot.InternalFrameManager;
import ch.tea.toohot.Main;
import ch.tea.toohot.board2.Cell;
import ch.tea.toohot.board2.ItemTablePanel;
import ch.tea.toohot.board2.Puzzle;
import ch.tea.toohot.resource.Localizable;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Panel, in dem man die Grösse eines Gitters oder ein vorhandenes Gitter
 * wählen kann.
 */
public class SourcePanel extends JPanel implements Localizable {

	/**
	 * Values returned by getSourceMode: MODE_RANDOM for the width and height option, MODE_LIST for
	 * a board taken from the list.
	 */
	public static final int MODE_RANDOM = 1;
	public static final int MODE_LIST = 2;

	private JRadioButton defaultRadio;
	JRadioButton listRadio;

	ItemTablePanel boardList;
	/**
	 * Puzzles shown in boardList, in the same order as its rows, so a selected row index is also
	 * an index into this array.
	 */
	Object[] boards;

	private JTextField widthField, heightField;
	private JTextArea infoArea;


	/**
	 * Erzeuge ein neues Panel.
	 */
	public SourcePanel() {
		buildLayout();

		// Wenn es keine Gitter gibt, deaktiviere die Listen-Option:
		if (boards.length == 0) {
			listRadio.setSelected(false);
			listRadio.setEnabled(false);
		}
	}


	public int getFormWidth() {
		// Parses the field text as it stands; empty or non-numeric text such as "15a" makes
		// Integer.parseInt throw NumberFormatException.
		return Integer.parseInt(widthField.getText());
	}


	public int getFormHeight() {
		return Integer.parseInt(heightField.getText());
	}


	/**
	 * Welche Option ist gewählt?
	 *
	 * @see #MODE_LIST
	 * @see #MODE_RANDOM
	 */
	public int getSourceMode() {
		// The two radios share a ButtonGroup, so anything but the list option counts as the size
		// option.
		if (listRadio.isSelected())
			return MODE_LIST;
		else
			return MODE_RANDOM;
	}


	/**
	 * Liefert das gewählte Gitter, oder das erste, wenn keines gewählt ist.
	 */
	public Puzzle getSelectedBoard() {
		int row = boardList.getSelectedIndex();
		// A negative index means no row is selected; falling back to 0 picks the first board,
		// which needs boards to hold at least one puzzle.
		if (row < 0)
			row = 0;
		return (Puzzle) boards[row];
	}


	public Cell[][] getSelectedCells() {
		return getSelectedBoard().getCells();
	}


	/**
	 * Setze die Breite.
	 *
	 * @see #setFormHeight(int)
	 */
	public void setFormWidth(int width) {
		// Writes the number as decimal text, e.g. 15 becomes "15", which getFormWidth parses back.
		this.widthField.setText("" + width);
	}


	public void setInfo(String info) {
		this.infoArea.setText(info);
	}


	/**
	 * Setze die Höhe des Rechtecks.
	 */
	public void setFormHeight(int height) {
		this.heightField.setText("" + height);
	}


	/**
	 * Erzeuge panel inhalte.
	 */
	private void buildLayout() {
		JPanel optionPanel;

		GridBagLayout layout;
		GridBagConstraints gc;
		ButtonGroup bg;

		layout = new GridBagLayout();
		// One constraints object is reused for every row; values set for an earlier row, such as
		// gridx and anchor, carry over unless changed.
		gc = new GridBagConstraints();
		infoArea = new JTextArea();
		bg = new ButtonGroup();

		// Erzeuge das Informationsfeld:
		setLayout(new BorderLayout());
		// Giving the read-only, word-wrapping text area the panel's background makes it look like
		// a multi-line label.
		infoArea.setBackground(getBackground());
		infoArea.setLineWrap(true);
		infoArea.setWrapStyleWord(true);
		infoArea.setEditable(false);

		// Erzeuge Optionsbereich...
		optionPanel = new JPanel(layout);

		defaultRadio = new JRadioButton(Main.getString("6d"));
		gc.insets = new Insets(0, 0, 5, 0);
		gc.anchor = GridBagConstraints.NORTHWEST;
		gc.gridx = 0;
		gc.gridy = 0;
		optionPanel.add(defaultRadio, gc);

		// ... eingaben für Feld-Grösse:
		gc.insets = new Insets(0, 17, 17, 0);
		gc.gridy = 1;
		optionPanel.add(createSizePanel(), gc);

		listRadio = new JRadioButton(Main.getString("6e"));
		gc.insets = new Insets(0, 0, 5, 0);
		gc.gridy = 2;
		optionPanel.add(listRadio, gc);

		// Setze Radio-Buttons:
		bg.add(defaultRadio);
		bg.add(listRadio);
		// Starts on the size option, so getSourceMode returns MODE_RANDOM until the user picks a
		// board.
		defaultRadio.setSelected(true);

		// Erzeuge die Liste der vorhandenen Gitter; eine Auswahl
		// aktiviert die Listen-Option:
		boardList = new ItemTablePanel();
		boards = InternalFrameManager.getAllPuzzles();
		boardList.setItems(boards);
		// Any selection change in the table moves the choice to the list option.
		boardList.addSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent lse) {
				listRadio.setSelected(true);
			}
		});

		gc.insets = new Insets(0, 17, 0, 0);
		gc.fill = GridBagConstraints.BOTH;
		// The board list is the only row with grow weights, so it takes the panel's extra space.
		gc.weightx = 0.9;
		gc.weighty = 0.9;
		gc.gridy = 3;
		optionPanel.add(new JScrollPane(boardList), gc);

		// Erzeuge den Knopf zum Laden weiterer Gitter:
		JButton loadButton = new JButton(Main.getString("0m"));
		loadButton.setActionCommand("0m");
		loadButton.addActionListener(new AbstractAction() {
			public void actionPerformed(ActionEvent ae) {
				ArensusWindow.getInstance().openCrosswordFile();

				// Re-reads the array after the open dialog so newly opened puzzles appear, and
				// re-enables the list option that the constructor may have disabled.
				boards = InternalFrameManager.getAllPuzzles();
				if (boards.length > 0) {
					listRadio.setSelected(true);
					listRadio.setEnabled(true);
				}
				boardList.setItems(boards);
				// Points the selection at the first row of the reloaded list, so getSelectedBoard
				// reads from the new array.
				boardList.setSelectedRow(0);
			}
		});

		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttonPanel.add(loadButton);
		gc.fill = GridBagConstraints.BOTH;
		gc.weightx = 0.0;
		gc.weighty = 0.0;
		gc.gridy = 4;
		optionPanel.add(buttonPanel, gc);

		// Füge alles zusammen:
		this.add(infoArea, BorderLayout.NORTH);
		this.add(optionPanel, BorderLayout.CENTER);

		setBorder(new EmptyBorder(12, 12, 0, 12));
	}


	private JPanel createSizePanel() {
		GridBagLayout _gb;
		GridBagConstraints _gc;
		JLabel widthLabel, heightLabel;

		_gb = new GridBagLayout();
		_gc = new GridBagConstraints();

		JPanel sizePanel = new JPanel(_gb);

		_gc.fill = GridBagConstraints.HORIZONTAL;
		widthLabel = new JLabel(Main.getString("0d"));
		_gc.insets = new Insets(0, 0, 5, 11);
		_gc.gridx = 0;
		_gc.gridy = 0;
		sizePanel.add(widthLabel, _gc);

		heightLabel = new JLabel(Main.getString("0e"));
		_gc.insets = new Insets(0, 0, 0, 11);
		_gc.gridy = 1;
		sizePanel.add(heightLabel, _gc);

		widthField = new JTextField(5);
		// Pinning the minimum size to the preferred size keeps GridBagLayout from shrinking the
		// five-column field when space is short.
		widthField.setMinimumSize(widthField.getPreferredSize());
		_gc.insets = new Insets(0, 0, 5, 0);
		// Only the field column has weight, so the labels stay narrow and the fields take the
		// extra width.
		_gc.weightx = 0.9;
		_gc.gridx = 1;
		_gc.gridy = 0;
		sizePanel.add(widthField, _gc);

		heightField = new JTextField(5);
		heightField.setMinimumSize(heightField.getPreferredSize());
		_gc.insets = new Insets(0, 0, 0, 0);
		_gc.gridy = 1;
		sizePanel.add(heightField, _gc);

		return sizePanel;
	}
}
