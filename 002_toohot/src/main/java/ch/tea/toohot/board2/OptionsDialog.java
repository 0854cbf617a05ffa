/*
 * Builds a modal dialog that edits a working copy of the application's color scheme, with tabs for
 * clue font, letter font and grid settings above a live preview and a row of two buttons. Each
 * control change reaches stateChanged, which copies the changed value into the working copy and
 * pushes the copy to the preview. Font and grid panels name the control that fired through
 * getLastAction, while spinners are told apart by their component name. Color buttons keep their
 * color as their own background and open the dialog's shared ColorDialog. Only the m command calls
 * saveOptions; the o command and closing the window never do.
 */
package ch.tea.toohot.board2;

import ch.tea.toohot.Main;
import ch.tea.toohot.gui.ColorDialog;
import ch.tea.toohot.model.ColorScheme;
import ch.tea.toohot.resource.Localizable;
import ch.tea.toohot.resource.Translatable;
import ch.tea.toohot.util.Utils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class OptionsDialog extends JDialog
implements ActionListener, ChangeListener, Localizable, Translatable
{
	/**
	 * Named CLUE in initComponents; clue and letter tabs are two instances of the same panel
	 * class, told apart only by that name.
	 */
	private FontOptionsPanel letterPanel;

	private FontOptionsPanel cluePanel;

	private GridOptionsPanel gridPanel;

	private PreviewPanel previewPanel;

	/**
	 * Created in the constructor after initComponents; the panels read it through this field
	 * whenever one of their color buttons is clicked.
	 */
	protected ColorDialog colorDialog;

	/**
	 * Clone of Main's scheme taken when the dialog is built; every control edits this object, and
	 * saveOptions hands it back to Main.
	 */
	private ColorScheme dataViewOption = (ColorScheme) Main.getDataViewOption()
	.clone();

	/**
	 * Stays 0 until a button is pressed; 1 after the m button, 2 after the o button, and still 0
	 * if the window is closed instead.
	 */
	private int result;

	/**
	 * Order matters: initComponents creates the panels that updatePanels fills, and listeners are
	 * added only after updatePanels, so loading the scheme into the controls never calls
	 * stateChanged. The color dialog is centered on the owner using whatever size it has when
	 * created.
	 */
	public OptionsDialog(Frame owner)
	{
		super(owner, "Arensus: " + Main.getString("6m"), true);
		initComponents();
		pack();

		colorDialog = new ColorDialog(this);
		colorDialog.setBounds(Utils.centerRectIn(colorDialog.getWidth(),
				colorDialog.getHeight(), owner.getBounds()));

		updatePanels();

		// Register listeners
		cluePanel.addChangeListener(this);
		letterPanel.addChangeListener(this);
		gridPanel.addChangeListener(this);

		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
	}

	/**
	 * Commands other than o and m are ignored and leave result unchanged. The m branch saves
	 * before dispose, so Main already holds the edited scheme when the modal dialog closes.
	 */
	public void actionPerformed(ActionEvent e)
	{
		String command = e.getActionCommand();

		if (command.equals("o"))
		{
			result = 2;
			this.dispose();
		} else
		if (command.equals("m"))
		{
			result = 1;
			saveOptions();
			this.dispose();
		}
	}

	public int getResult()
	{
		return result;
	}

	/**
	 * Returns the working scheme as the controls left it, whether or not it was saved.
	 */
	public ColorScheme getDataViewOption()
	{
		return dataViewOption;
	}

	/**
	 * Keeps the given object itself, not a clone, so later edits change it directly. Because
	 * listeners are registered by now, the setters in updatePanels can fire stateChanged, which
	 * writes control values back into this scheme before the preview receives it.
	 */
	public void setDataViewOption(ColorScheme option)
	{
		dataViewOption = option;
		updatePanels();
		previewPanel.setOption(option);

	}

	/**
	 * Changes only the zoom of the working scheme; no control shows zoom, so updatePanels leaves
	 * it alone.
	 */
	public void setFontSize(float size)
	{
		dataViewOption.setZoom(size);
		previewPanel.setOption(dataViewOption);
	}

	/**
	 * Dispatches on the type of the event source: font and grid panels report their buttons, font
	 * combo and check box here, while spinners have this dialog as their own listener and are
	 * identified by name. Every path, including one where no branch matches, ends by pushing the
	 * working scheme to the preview.
	 */
	public void stateChanged(ChangeEvent e)
	{
		Object source = e.getSource();
		if (source instanceof FontOptionsPanel)
		{
			FontOptionsPanel fp = (FontOptionsPanel) source;
			String panel = fp.getName();

			// Set by the panel just before it fires, so it names the control that caused this
			// event.
			String lastAction = fp.getLastAction();

			// The panel name set in initComponents selects the scheme fields: "CLUE" edits the
			// clue font and its colors, "LETTER" the letter font and its colors. Renaming a panel
			// breaks this mapping.
			if ("CLUE".equals(panel))
			{
				if (lastAction.equals("btBackground1"))
				{
					dataViewOption.setClueBackground1Color(cluePanel.getBackground1Color());
				} else
				if (lastAction.equals("btBackground2"))
				{
					dataViewOption.setClueBackground2Color(cluePanel.getBackground2Color());
				} else
				if (lastAction.equals("btBackground3"))
				{
					dataViewOption.setClueBackground3Color(cluePanel.getBackground3Color());
				} else
				if (lastAction.equals("btForeground1"))
				{
					dataViewOption.setClueForeground1Color(cluePanel.getForeground1Color());
				} else
				if (lastAction.equals("btForeground2"))
				{
					dataViewOption.setClueForeground2Color(cluePanel.getForeground2Color());
				} else
				if (lastAction.equals("btForeground3"))
				{
					dataViewOption.setClueForeground3Color(cluePanel.getForeground3Color());
				} else
				if (lastAction.equals("cbFontnames"))
				{
					// Keeps the current font style and only replaces family and size, so a bold or
					// italic clue font stays that way after a family change.
					dataViewOption.setClueFont(new Font(cluePanel.getSelectedFontName(),
							dataViewOption.getClueFont().getStyle(),
							cluePanel.getFontSize()));
				}
			} else
			if ("LETTER".equals(panel))
			{
				if (lastAction.equals("btBackground1"))
				{
					dataViewOption.setLetterBackground1Color(letterPanel.getBackground1Color());
				} else
				if (lastAction.equals("btBackground2"))
				{
					dataViewOption.setLetterBackground2Color(letterPanel.getBackground2Color());
				} else
				if (lastAction.equals("btBackground3"))
				{
					dataViewOption.setLetterBackground3Color(letterPanel.getBackground3Color());
				} else
				if (lastAction.equals("btForeground1"))
				{
					dataViewOption.setLetterForeground1Color(letterPanel.getForeground1Color());
				} else
				if (lastAction.equals("btForeground2"))
				{
					dataViewOption.setLetterForeground2Color(letterPanel.getForeground2Color());
				} else
				if (lastAction.equals("btForeground3"))
				{
					dataViewOption.setLetterForeground3Color(letterPanel.getForeground3Color());
				} else
				if (lastAction.equals("cbFontnames"))
				{
					dataViewOption.setLetterFont(new Font(letterPanel.getSelectedFontName(),
							dataViewOption.getLetterFont().getStyle(),
							letterPanel.getFontSize()));

				}
			}
		} else
		if (source instanceof JSpinner)
		{

			JSpinner spin = (JSpinner) source;
			// Font size spinners carry their panel's name through FontOptionsPanel.setName; grid
			// spinners carry their label keys, so 0L sets the margin, 0M the cell width, 0O the
			// grid width and 0N the frame width.
			String panel = spin.getName();

			if ("CLUE".equals(panel))
			{
				// A size change rebuilds the whole font from the combo's current family, the old
				// style and the spinner's new size.
				dataViewOption.setClueFont(new Font(cluePanel.getSelectedFontName(),
						dataViewOption.getClueFont().getStyle(),
						cluePanel.getFontSize()));
			} else
			if ("LETTER".equals(panel))
			{
				dataViewOption.setLetterFont(new Font(letterPanel.getSelectedFontName(),
						dataViewOption.getLetterFont().getStyle(),
						letterPanel.getFontSize()));
			} else
			if ("0L".equals(panel))
			{
				dataViewOption.setMargin(gridPanel.getPadding());
			} else
			if ("0M".equals(panel))
			{
				dataViewOption.setCellWidth(gridPanel.getSpacing());
			} else
			if ("0O".equals(panel))
			{
				dataViewOption.setGridWidth(gridPanel.getThickness());
			} else
			if ("0N".equals(panel))
			{
				dataViewOption.setFrameWidth(gridPanel.getBorderWidth());
			}

		} else
		if (source instanceof GridOptionsPanel)
		{
			// Only the two grid color buttons and the check box arrive here; grid spinners take
			// the JSpinner branch above.
			GridOptionsPanel gp = (GridOptionsPanel) source;

			String lastAction = gp.getLastAction();

			if (lastAction.equals("btFrameColor"))
			{
				dataViewOption.setFrameColor(gridPanel.getFrameColor());
			} else
			if (lastAction.equals("btGridBorder"))
			{
				dataViewOption.setLineColor(gridPanel.getGridBorderColor());
			} else
			if (lastAction.equals("0Q"))
			{
				dataViewOption.setAntialiasing(gridPanel.isOptionSelected());
			}
		}

		// Runs after every event so the preview follows the latest edit.
		previewPanel.setOption(dataViewOption);
	}

	/**
	 * Creates the three tabs, the preview and the button row. The preview starts with Main's
	 * scheme object rather than the working copy and switches to the copy on its first setOption
	 * call.
	 */
	private void initComponents()
	{
		JTabbedPane tabs = new JTabbedPane(JTabbedPane.TOP,
				JTabbedPane.SCROLL_TAB_LAYOUT);

		cluePanel = new FontOptionsPanel(this);
		cluePanel.setName("CLUE");

		letterPanel = new FontOptionsPanel(this);
		letterPanel.setName("LETTER");

		// Build a default preview panel
		previewPanel = new PreviewPanel(this, // owner
				(Puzzle) Main.getResourceBundle().getObject("PUZZLE_SAMPLE"), // default
																	// puzzle
				Main.getDataViewOption()); // current options

		// Add options tabs to dialog box
		tabs.add(Main.getString("0A"), cluePanel);
		tabs.add(Main.getString("0F"), letterPanel);

		gridPanel = new GridOptionsPanel(this);

		// Build Content Pane
		getContentPane().add(tabs, BorderLayout.NORTH);
		tabs.add(Main.getString("0G"), gridPanel);
		getContentPane().add(previewPanel, BorderLayout.CENTER);

		// Build Button Box
		JPanel panel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 0, 0));

		// Each button's action command equals its label key, and actionPerformed compares against
		// these strings.
		JButton btn = new JButton(Main.getString("m"));
		btn.setActionCommand("m");
		btn.addActionListener(this);
		panel.add(btn);

		// An 11-pixel gap between the buttons, matching the 11-pixel empty border around the row.
		panel.add(Box.createHorizontalStrut(11));

		btn = new JButton(Main.getString("o"));
		btn.setActionCommand("o");
		btn.addActionListener(this);
		panel.add(btn);

		panel.setBorder(new EmptyBorder(11, 11, 11, 11));

		getContentPane().add(panel, BorderLayout.SOUTH);
	}

	/**
	 * Copies every scheme value into the controls.
	 */
	private void updatePanels()
	{
		cluePanel.setBackground1Color(dataViewOption.getClueBackground1Color());
		cluePanel.setBackground2Color(dataViewOption.getClueBackground2Color());
		cluePanel.setBackground3Color(dataViewOption.getClueBackground3Color());
		cluePanel.setForeground1Color(dataViewOption.getClueForeground1Color());
		cluePanel.setForeground2Color(dataViewOption.getClueForeground2Color());
		cluePanel.setForeground3Color(dataViewOption.getClueForeground3Color());
		cluePanel.setFontSize(dataViewOption.getClueFont().getSize());
		// A family missing from the system font list leaves the combo's selection as it was, so
		// the combo can then show a different family from the scheme.
		cluePanel.selectFontName(dataViewOption.getClueFont().getFamily());
		letterPanel.setBackground1Color(dataViewOption.getLetterBackground1Color());
		letterPanel.setBackground2Color(dataViewOption.getLetterBackground2Color());
		letterPanel.setBackground3Color(dataViewOption.getLetterBackground3Color());
		letterPanel.setForeground1Color(dataViewOption.getLetterForeground1Color());
		letterPanel.setForeground2Color(dataViewOption.getLetterForeground2Color());
		letterPanel.setForeground3Color(dataViewOption.getLetterForeground3Color());
		letterPanel.setFontSize(dataViewOption.getLetterFont().getSize());
		letterPanel.selectFontName(dataViewOption.getLetterFont().getFamily());
		gridPanel.setGridBorderColor(dataViewOption.getLineColor());
		gridPanel.setFrameColor(dataViewOption.getFrameColor());
		gridPanel.setPadding(dataViewOption.getMargin());
		gridPanel.setSpacing(dataViewOption.getCellWidth());
		gridPanel.setBorderWidth(dataViewOption.getFrameWidth());
		gridPanel.setThickness(dataViewOption.getGridWidth());
		gridPanel.setOptionSelected(dataViewOption.isAntialiasing());
	}

	/**
	 * Passes the working object itself to Main; the dialog is disposed right after.
	 */
	private void saveOptions()
	{
		Main.setDataViewOption(dataViewOption);
	}

	/**
	 * Shows the sample puzzle in a PuzzleView inside a scroll pane; the view is built once and
	 * only restyled afterwards.
	 */
	public static class PreviewPanel extends JPanel
	{
		private PuzzleView editor;

		private Puzzle puzzleSample;

		private ColorScheme option;

		private final OptionsDialog optionsDialog;

		public PreviewPanel(OptionsDialog parent, Puzzle puzzle,
				ColorScheme option)
		{
			this.optionsDialog = parent;

			puzzleSample = puzzle;

			this.option = option;

			buildPanel();
		}

		/**
		 * updateUI follows setStyle so the existing view is refreshed with the new scheme instead
		 * of being rebuilt.
		 */
		public void setOption(ColorScheme option)
		{
			this.option = option;
			editor.setStyle(option);
			editor.updateUI();
		}

		private void buildPanel()
		{
			editor = new PuzzleView(puzzleSample, option);
			JScrollPane scrollPane = new JScrollPane(editor);

			setLayout(new BorderLayout());
			// Title text comes from key 0U, set off by a 17-pixel top and 9-pixel side inset.
			setBorder(BorderFactory.createTitledBorder(new EmptyBorder(17, 9,
					0, 9), Main.getString("0U")));
			add(scrollPane, BorderLayout.CENTER);
		}
	}

	/**
	 * Edits grid settings with four spinners, one check box and two color buttons. Spinners notify
	 * the registered listener directly; the check box and buttons go through actionPerformed,
	 * which records the command in lastAction before notifying.
	 */
	public static class GridOptionsPanel extends JPanel implements
			ActionListener
	{
		private JSpinner paddingSpinner;

		private JSpinner spacingSpinner;

		private JSpinner borderSpinner;

		private JSpinner thicknessSpinner;

		private JCheckBox optionCheckBox;

		private JButton frameColorButton;

		private JButton gridBorderButton;

		/**
		 * Holds only the most recent listener passed to addChangeListener.
		 */
		private ChangeListener changeListener;

		private String lastAction;

		private final OptionsDialog optionsDialog;

		public String getLastAction()
		{
			return lastAction;
		}

		public void setLastAction(String action)
		{
			lastAction = action;
		}

		public GridOptionsPanel(OptionsDialog parent)
		{
			this.optionsDialog = parent;
			buildUI();
		}

		/**
		 * Each color branch seeds the shared color dialog with the button's current color and
		 * reads getChoice right after show, so it depends on show returning only once the user has
		 * chosen. Only choice 1 recolors the button and notifies; any other choice changes
		 * nothing. All three branches need addChangeListener to have run first.
		 */
		public void actionPerformed(ActionEvent e)
		{
			String command = e.getActionCommand();

			if (command.equals("btFrameColor"))
			{
				optionsDialog.colorDialog.setColor(frameColorButton.getBackground());
				optionsDialog.colorDialog.show();

				if (optionsDialog.colorDialog.getChoice() == 1)
				{
					frameColorButton.setBackground(optionsDialog.colorDialog.getColor());
					setLastAction(command);
					changeListener.stateChanged(new ChangeEvent(this));
				}
			} else
			if (command.equals("btGridBorder"))
			{
				optionsDialog.colorDialog.setColor(gridBorderButton.getBackground());
				optionsDialog.colorDialog.show();

				if (optionsDialog.colorDialog.getChoice() == 1)
				{
					gridBorderButton.setBackground(optionsDialog.colorDialog.getColor());
					setLastAction(command);
					changeListener.stateChanged(new ChangeEvent(this));

				}
			} else
			if (command.equals("0Q"))
			{
				setLastAction(command);
				changeListener.stateChanged(new ChangeEvent(this));
			}
		}

		public int getSpacing()
		{
			// The spinner models are built with Integer values and steps, so the value read back
			// is an Integer.
			return ((Integer) (spacingSpinner.getValue())).intValue();
		}

		public Color getFrameColor()
		{
			return frameColorButton.getBackground();
		}

		public int getBorderWidth()
		{
			return ((Integer) (borderSpinner.getValue())).intValue();
		}

		public Color getGridBorderColor()
		{
			return gridBorderButton.getBackground();
		}

		public int getThickness()
		{
			return ((Integer) (thicknessSpinner.getValue())).intValue();
		}

		public int getPadding()
		{
			return ((Integer) (paddingSpinner.getValue())).intValue();
		}

		public boolean isOptionSelected()
		{
			return optionCheckBox.isSelected();
		}

		public void setOptionSelected(boolean value)
		{
			optionCheckBox.setSelected(value);
		}

		public void setSpacing(int value)
		{
			spacingSpinner.setValue(new Integer(value));
		}

		/**
		 * Each call adds the listener to the four spinners again, so registering twice delivers
		 * each spinner change twice, while button and check box events go only to the latest
		 * listener.
		 */
		public void addChangeListener(ChangeListener listener)
		{
			this.changeListener = listener;

			paddingSpinner.addChangeListener(this.changeListener);
			spacingSpinner.addChangeListener(this.changeListener);
			borderSpinner.addChangeListener(this.changeListener);
			thicknessSpinner.addChangeListener(this.changeListener);
		}

		public void setFrameColor(Color color)
		{
			frameColorButton.setBackground(color);
		}

		public void setBorderWidth(int width)
		{
			borderSpinner.setValue(new Integer(width));
		}

		public void setGridBorderColor(Color color)
		{
			gridBorderButton.setBackground(color);
		}

		public void setThickness(int thickness)
		{
			thicknessSpinner.setValue(new Integer(thickness));
		}

		public void setPadding(int padding)
		{
			paddingSpinner.setValue(new Integer(padding));
		}

		/**
		 * Column 0 holds right-aligned labels in rows 0 to 3, column 1 the matching spinners, row
		 * 4 the check box, and column 2 the two color buttons. One constraints object is reused,
		 * so insets, anchor, fill and gridwidth carry over until changed; GridBagLayout copies the
		 * constraints on each add.
		 */
		private void buildUI()
		{
			GridBagLayout gbl = new GridBagLayout();
			GridBagConstraints gbc = new GridBagConstraints();

			setLayout(gbl);

			int row = 0;

			// Labels
			JLabel lbPadding = new JLabel(Main.getString("0L"),
					SwingConstants.RIGHT);
			gbc.insets = new Insets(0, 0, 5, 11);
			gbc.anchor = GridBagConstraints.EAST;
			gbc.fill = GridBagConstraints.HORIZONTAL;
			// row++ gives the labels rows 0, 1, 2 and 3 in turn, leaving row at 4 before it is
			// reset for the spinners.
			setGridPosition(gbc, 0, row++, 0.0, 0.0);
			add(lbPadding, gbc);

			JLabel lbSpacing = new JLabel(Main.getString("0M"),
					SwingConstants.RIGHT);
			setGridPosition(gbc, 0, row++, 0.0, 0.0);
			add(lbSpacing, gbc);

			JLabel lbBorder = new JLabel(Main.getString("0N"),
					SwingConstants.RIGHT);
			setGridPosition(gbc, 0, row++, 0.0, 0.0);
			add(lbBorder, gbc);

			JLabel lbThickness = new JLabel(Main.getString("0O"),
					SwingConstants.RIGHT);
			setGridPosition(gbc, 0, row++, 0.0, 0.0);
			add(lbThickness, gbc);

			// Spinners
			row = 0;
			// Ranges: padding 1 to 60, spacing 10 to 150, border 1 to 40, thickness 1 to 20. A value
			// outside a range passed to a setter makes the spinner model throw
			// IllegalArgumentException.
			paddingSpinner = new JSpinner(new SpinnerNumberModel(1, 1, 60, 1));
			// Each spinner is named with its label key; stateChanged maps these names to scheme
			// fields, so a rename here must be matched there. SpinnerNumberModel's constructor
			// throws IllegalArgumentException if the start value lies outside min and max.
			paddingSpinner.setName("0L");
			gbc.anchor = GridBagConstraints.WEST;
			gbc.insets = new Insets(0, 0, 5, 5);
			setGridPosition(gbc, 1, row++, 0.0, 0.0);
			add(paddingSpinner, gbc);

			spacingSpinner = new JSpinner(new SpinnerNumberModel(10, 10, 150, 1));
			spacingSpinner.setName("0M");
			setGridPosition(gbc, 1, row++, 0.0, 0.0);
			add(spacingSpinner, gbc);

			borderSpinner = new JSpinner(new SpinnerNumberModel(1, 1, 40, 1));
			borderSpinner.setName("0N");
			setGridPosition(gbc, 1, row++, 0.0, 0.0);
			add(borderSpinner, gbc);

			thicknessSpinner = new JSpinner(new SpinnerNumberModel(1, 1, 20, 1));
			thicknessSpinner.setName("0O");
			setGridPosition(gbc, 1, row++, 0.0, 0.0);
			add(thicknessSpinner, gbc);

			// Check-box
			optionCheckBox = new JCheckBox(Main.getString("0Q"));
			optionCheckBox.setActionCommand("0Q");
			optionCheckBox.addActionListener(this);
			// A gridwidth of 2 lets the check box span the spinner column and the color button
			// column.
			gbc.gridwidth = 2;
			gbc.insets = new Insets(0, 0, 0, 0);
			setGridPosition(gbc, 1, row++, 0.0, 0.0);
			add(optionCheckBox, gbc);

			// Color Buttons, beside the border and thickness spinners
			row -= 3;
			// Row is 5 after the check box, so subtracting 3 gives 2: the frame color button lands
			// in row 2 and the grid border button in row 3.
			frameColorButton = new JButton();
			// Setting the minimum as well as the preferred size keeps the 15 by 15 swatch when
			// GridBagLayout has less room than it prefers.
			frameColorButton.setPreferredSize(new Dimension(15, 15));
			frameColorButton.setMinimumSize(new Dimension(15, 15));
			frameColorButton.setActionCommand("btFrameColor");
			frameColorButton.addActionListener(this);
			// gridwidth and fill are reset after the check box so each button takes one cell and
			// keeps its swatch size instead of stretching.
			gbc.gridwidth = 1;
			gbc.fill = GridBagConstraints.NONE;
			gbc.insets = new Insets(0, 0, 5, 0);
			setGridPosition(gbc, 2, row++, 0.0, 0.0);
			add(frameColorButton, gbc);

			gridBorderButton = new JButton();
			gridBorderButton.setPreferredSize(new Dimension(15, 15));
			gridBorderButton.setMinimumSize(new Dimension(15, 15));
			gridBorderButton.setActionCommand("btGridBorder");
			gridBorderButton.addActionListener(this);
			setGridPosition(gbc, 2, row, 0.0, 0.0);
			add(gridBorderButton, gbc);

			setBorder(new EmptyBorder(5, 5, 5, 5));
		}

		/**
		 * Sets only the cell and the weights; every other constraint stays as the previous add
		 * left it. All callers here pass zero weights.
		 */
		private void setGridPosition(GridBagConstraints gbc, int columnIndex,
				int rowIndex, double weightx, double weighty)
		{
			gbc.gridx = columnIndex;
			gbc.gridy = rowIndex;

			gbc.weightx = weightx;
			gbc.weighty = weighty;
		}
	}

	/**
	 * Edits one font role of the scheme with three background and three foreground color buttons,
	 * a family combo filled from the system fonts and a size spinner. Color buttons and the combo
	 * record their command in lastAction and call fireChange; the size spinner notifies the
	 * listener directly under the panel's name.
	 */
	public static class FontOptionsPanel extends JPanel implements
			ActionListener
	{
		private JButton background1Button;

		private JButton background2Button;

		private JButton background3Button;

		private JButton foreground1Button;

		private JButton foreground2Button;

		private JButton foreground3Button;

		/**
		 * Starting spinner value, 5, equal to the spinner's minimum, shown until setFontSize is
		 * called.
		 */
		private int defaultFontSize;

		private ChangeListener changeListener;

		private JSpinner fontSizeSpinner;

		private JComboBox fontComboBox;

		/**
		 * System font family names, filled into the combo in the same order, so a combo index is
		 * also an index into this array.
		 */
		private String[] fontNames;

		/**
		 * Kept in its own field for the getName and setName overrides; null until setName is
		 * called.
		 */
		private String name;

		private String lastAction;

		private final OptionsDialog optionsDialog;

		public String getLastAction()
		{
			return lastAction;
		}

		public void setLastAction(String action)
		{
			lastAction = action;
		}

		public FontOptionsPanel(OptionsDialog parent)
		{
			this.optionsDialog = parent;
			defaultFontSize = 5;
			buildUI();
		}

		/**
		 * All six color branches follow one pattern: seed the shared dialog with the button's
		 * color, show it, and only on choice 1 take the new color, record the command and fire.
		 * The combo branch fires on every combo action, including selections made by
		 * selectFontName.
		 */
		public void actionPerformed(ActionEvent e)
		{
			String command = e.getActionCommand();

			if (command.equals("btBackground1"))
			{
				optionsDialog.colorDialog.setColor(background1Button.getBackground());

				optionsDialog.colorDialog.show();

				if (optionsDialog.colorDialog.getChoice() == 1)
				{
					background1Button.setBackground(optionsDialog.colorDialog.getColor());
					setLastAction(command);
					fireChange();
				}
			} else
			if (command.equals("btBackground2"))
			{
				optionsDialog.colorDialog.setColor(background2Button.getBackground());
				optionsDialog.colorDialog.show();

				if (optionsDialog.colorDialog.getChoice() == 1)
				{
					background2Button.setBackground(optionsDialog.colorDialog.getColor());
					setLastAction(command);
					fireChange();
				}
			} else
			if (command.equals("btBackground3"))
			{
				optionsDialog.colorDialog.setColor(background3Button.getBackground());
				optionsDialog.colorDialog.show();

				if (optionsDialog.colorDialog.getChoice() == 1)
				{
					background3Button.setBackground(optionsDialog.colorDialog.getColor());
					setLastAction(command);
					fireChange();
				}
			} else
			if (command.equals("btForeground1"))
			{
				optionsDialog.colorDialog.setColor(foreground1Button.getBackground());
				optionsDialog.colorDialog.show();

				if (optionsDialog.colorDialog.getChoice() == 1)
				{
					foreground1Button.setBackground(optionsDialog.colorDialog.getColor());
					setLastAction(command);
					fireChange();
				}
			} else
			if (command.equals("btForeground2"))
			{
				optionsDialog.colorDialog.setColor(foreground2Button.getBackground());
				optionsDialog.colorDialog.show();

				if (optionsDialog.colorDialog.getChoice() == 1)
				{
					foreground2Button.setBackground(optionsDialog.colorDialog.getColor());
					setLastAction(command);
					fireChange();
				}
			} else
			if (command.equals("btForeground3"))
			{
				optionsDialog.colorDialog.setColor(foreground3Button.getBackground());
				optionsDialog.colorDialog.show();

				if (optionsDialog.colorDialog.getChoice() == 1)
				{
					foreground3Button.setBackground(optionsDialog.colorDialog.getColor());
					setLastAction(command);
					fireChange();
				}
			} else
			if (command.equals("cbFontnames"))
			{
				setLastAction(command);
				fireChange();
			}
		}

		public Color getBackground1Color()
		{
			return background1Button.getBackground();
		}

		public Color getBackground2Color()
		{
			return background2Button.getBackground();
		}

		public Color getBackground3Color()
		{
			return background3Button.getBackground();
		}

		public String getSelectedFontName()
		{
			// Reads the name by index from fontNames rather than from the combo item; with an
			// empty font list the index is -1 and the array access throws.
			return fontNames[fontComboBox.getSelectedIndex()];
		}

		public int getFontSize()
		{
			return ((Integer) (fontSizeSpinner.getValue())).intValue();
		}

		public Color getForeground1Color()
		{
			return foreground1Button.getBackground();
		}

		public Color getForeground2Color()
		{
			return foreground2Button.getBackground();
		}

		public Color getForeground3Color()
		{
			return foreground3Button.getBackground();
		}

		/**
		 * Overrides Component.getName; returns null until setName runs, in which case stateChanged
		 * matches neither CLUE nor LETTER and only refreshes the preview.
		 */
		public String getName()
		{
			return name;
		}

		public void setBackground1Color(Color color)
		{
			background1Button.setBackground(color);
		}

		public void setBackground2Color(Color color)
		{
			background2Button.setBackground(color);
		}

		public void setBackground3Color(Color color)
		{
			background3Button.setBackground(color);
		}

		/**
		 * Only the size spinner gets the listener directly; buttons and combo reach it through
		 * fireChange. Each call adds the listener to the spinner again.
		 */
		public void addChangeListener(ChangeListener listener)
		{
			changeListener = listener;

			fontSizeSpinner.addChangeListener(changeListener);
		}

		/**
		 * Linear, case-sensitive search that stops at the first match; a name not in the list
		 * leaves the selection and the listener untouched. A match selects that index, which makes
		 * the combo fire an action event that reaches actionPerformed as cbFontnames.
		 */
		public void selectFontName(String fontName)
		{
			boolean found = false;

			for (int i = 0; found == false && i < fontNames.length; i++)
			{
				if (fontNames[i].equals(fontName))
				{
					fontComboBox.setSelectedIndex(i);
					found = true;
				}
			}
		}

		public void setFontSize(int size)
		{
			fontSizeSpinner.setValue(new Integer(size));
		}

		public void setForeground1Color(Color color)
		{
			foreground1Button.setBackground(color);
		}

		public void setForeground2Color(Color color)
		{
			foreground2Button.setBackground(color);
		}

		public void setForeground3Color(Color color)
		{
			foreground3Button.setBackground(color);
		}

		/**
		 * Must run after buildUI because it names fontSizeSpinner; the constructor builds the UI
		 * first, so calling it on a constructed panel is enough.
		 */
		public void setName(String name)
		{
			this.name = name;
			fontSizeSpinner.setName(name);
		}

		/**
		 * Lays out four rows: background buttons in row 0 and foreground buttons in row 1 across
		 * columns 1 to 3, the font combo in row 2 spanning three columns, and the size spinner in
		 * row 3. The constraints object is reused between adds, so each block resets only what it
		 * changes.
		 */
		private void buildUI()
		{
			fontNames = GraphicsEnvironment.getLocalGraphicsEnvironment()
			.getAvailableFontFamilyNames();

			GridBagLayout gbl = new GridBagLayout();
			GridBagConstraints gbc = new GridBagConstraints();

			setLayout(gbl);

			// Add Labels
			JLabel lb = new JLabel(Main.getString("0H"), SwingConstants.RIGHT);
			gbc.anchor = GridBagConstraints.WEST;
			gbc.fill = GridBagConstraints.HORIZONTAL;
			gbc.insets = new Insets(0, 0, 5, 11);
			setGridPosition(gbc, 0, 0, 0.0, 0.0);
			add(lb, gbc);

			lb = new JLabel(Main.getString("0I"), SwingConstants.RIGHT);
			setGridPosition(gbc, 0, 1, 0.0, 0.0);
			add(lb, gbc);

			lb = new JLabel(Main.getString("0J"), SwingConstants.RIGHT);
			setGridPosition(gbc, 0, 2, 0.0, 0.0);
			add(lb, gbc);

			lb = new JLabel(Main.getString("0K"), SwingConstants.RIGHT);
			gbc.insets = new Insets(0, 0, 0, 11);
			setGridPosition(gbc, 0, 3, 0.0, 0.0);
			add(lb, gbc);

			// Add Buttons
			gbc.fill = GridBagConstraints.NONE;
			gbc.anchor = GridBagConstraints.CENTER;
			gbc.insets = new Insets(0, 0, 5, 11);
			background1Button = new JButton();
			background1Button.setPreferredSize(new Dimension(15, 15));
			background1Button.setActionCommand("btBackground1");
			background1Button.addActionListener(this);
			setGridPosition(gbc, 1, 0, 0.0, 0.0);
			add(background1Button, gbc);

			foreground1Button = new JButton();
			foreground1Button.setPreferredSize(new Dimension(15, 15));
			foreground1Button.setActionCommand("btForeground1");
			foreground1Button.addActionListener(this);
			setGridPosition(gbc, 1, 1, 0.0, 0.0);
			add(foreground1Button, gbc);

			// Add Font Names
			fontComboBox = new JComboBox();

			for (int i = 0; i < fontNames.length; i++)
			{
				fontComboBox.addItem(fontNames[i]);
				if (fontNames[i].toLowerCase().equals(""))
				{
					fontComboBox.setSelectedIndex(i);
				}
			}

			// The listener is attached only after the items are added, so filling the combo fires
			// no cbFontnames.
			fontComboBox.setActionCommand("cbFontnames");
			fontComboBox.addActionListener(this);
			gbc.gridwidth = 3;
			gbc.insets = new Insets(0, 0, 5, 0);
			setGridPosition(gbc, 1, 2, 0.0, 0.0);
			add(fontComboBox, gbc);

			// Add font size spinner
			fontSizeSpinner = new JSpinner(new SpinnerNumberModel(defaultFontSize,
					5, 50, 1));
			// The spinner keeps the gridwidth of 3 set for the combo; its arrows step by 1 between
			// 5 and 50.
			gbc.anchor = GridBagConstraints.WEST;
			setGridPosition(gbc, 1, 3, 0.0, 0.0);
			add(fontSizeSpinner, gbc);

			// Add Buttons
			background2Button = new JButton();
			background2Button.setPreferredSize(new Dimension(15, 15));
			background2Button.setActionCommand("btBackground2");
			background2Button.addActionListener(this);
			// Back to one column per button after the combo and spinner spanned three.
			gbc.fill = GridBagConstraints.NONE;
			gbc.gridwidth = 1;
			gbc.insets = new Insets(0, 0, 5, 11);
			setGridPosition(gbc, 2, 0, 0.0, 0.0);
			add(background2Button, gbc);

			gbc.gridy = 1;
			foreground2Button = new JButton();
			foreground2Button.setPreferredSize(new Dimension(15, 15));
			foreground2Button.setActionCommand("btForeground2");
			foreground2Button.addActionListener(this);
			setGridPosition(gbc, 2, 1, 0.0, 0.0);
			add(foreground2Button, gbc);

			background3Button = new JButton();
			background3Button.setPreferredSize(new Dimension(15, 15));
			background3Button.setActionCommand("btBackground3");
			background3Button.addActionListener(this);
			gbc.insets = new Insets(0, 0, 5, 0);
			setGridPosition(gbc, 3, 0, 0.0, 0.0);
			add(background3Button, gbc);

			foreground3Button = new JButton();
			foreground3Button.setPreferredSize(new Dimension(15, 15));
			foreground3Button.setActionCommand("btForeground3");
			foreground3Button.addActionListener(this);
			setGridPosition(gbc, 3, 1, 0.0, 0.0);
			add(foreground3Button, gbc);

			setBorder(new EmptyBorder(5, 5, 5, 5));
		}

		/**
		 * The null check lets controls fire before addChangeListener, as happens while the dialog
		 * constructor's updatePanels loads the scheme.
		 */
		private void fireChange()
		{
			if (changeListener != null)
			{
				changeListener.stateChanged(new ChangeEvent(this));
			}
		}

		/**
		 * Same as the grid panel's helper: only the cell and the weights change, and all callers
		 * pass zero weights.
		 */
		private void setGridPosition(GridBagConstraints gbc, int columnIndex,
				int rowIndex, double weightx, double weighty)
		{
			gbc.gridx = columnIndex;
			gbc.gridy = rowIndex;

			gbc.weightx = weightx;
			gbc.weighty = weighty;
		}
	}
}
