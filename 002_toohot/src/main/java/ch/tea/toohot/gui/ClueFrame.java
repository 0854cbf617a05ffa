/*
 * Provides an internal frame with three tabs for working on crossword clues. The input tab shows
 * one Cell's term, pattern, clue text and direction. The search tab holds a table of clues that
 * can be filtered and sorted, and the last tab holds a database entry panel. The constructor
 * stores an outside ActionListener and creates the table model before the tabs are built, because
 * the search tab binds its table to that model. Filtering and sorting happen inside the frame,
 * while the accept, OK and row-selection commands are re-sent to the outside listener, which can
 * then read getSelectedClue or getClueText.
 */
package ch.tea.toohot.gui;

import ch.tea.toohot.Main;
import ch.tea.toohot.crossword.Cell;
import ch.tea.toohot.crossword.WordSlot;
import ch.tea.toohot.entries.EntryPanel;
import ch.tea.toohot.model.Term;
import ch.tea.toohot.resource.Localizable;
import ch.tea.toohot.util.PuzzleTableModel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumnModel;

/**
 * A frame containing stuff for searching puzzleclues
 */
public class ClueFrame extends JInternalFrame implements ActionListener, ListSelectionListener, Localizable
{
    // tabbed pane on top
    private JTabbedPane tabs;

    // components on the input tab
    private JTextArea clueText;
    private JTextField pattern;
    private JTextField result;
    /**
     * Six disabled radio buttons, one per direction. Index i matches the label icon sArrow16_i and
     * the flag bit that showClue tests for it.
     */
    private JRadioButton dirButtons[];
    private JLabel dirLabels[];
    private JLabel patternLabel;
    private JLabel resultLabel;
    private JButton acceptButton, okButton;

    // components on the table pane
    JTable clueTable;
    PuzzleTableModel clueModel;
    private JScrollPane tableScroll;

    // components on the search pane
    private JTextField searchFirst, searchSecond;

    /**
     * Receives the commands forwarded by actionPerformed, which calls it without a null check.
     */
    private ActionListener listener;

    // the currently shown puzzleclue
    private Cell clue;

    // the database entry panel
    private EntryPanel databasePanel;

    /**
     * The row picked in the search table. It is null until a row is selected and is reset to null
     * whenever setClues replaces the rows.
     */
    private WordSlot selectedClue;


    public ClueFrame(ActionListener listener)
    {
        // The two true flags make the internal frame resizable and closable.
        super(Main.getString("0w"), true, true);

        // save the listener
        this.listener = listener;

        // create the puzzletablemodel
        clueModel = new PuzzleTableModel();

        // we do not have a selected puzzle clue from the database
        selectedClue = null;

        // build up the tabs
        buildTabs();
    }

    // get the selected clue from the database
    public WordSlot getSelectedClue()
    {
        // Returns null until the user selects a table row, and again after each setClues call.
        return selectedClue;
    }

    //
    // implementation of actionlistener
    //
    public void actionPerformed(ActionEvent ev)
    {
        // Commands are matched by exact string, and anything not listed is ignored. The six dir
        // commands pass, in decimal, the same flag values that showClue tests. For example, dirEN
        // passes 8192, which is 0x2000, the bit that selects dirButtons[1], whose icon sArrow16_1
        // is also the one on the dirEN button.
        String s = ev.getActionCommand();

        // The erase button empties both search fields and puts focus back in the first; the table
        // is not refiltered here.
        if (s.equals("clearfields"))
        {
            searchFirst.setText("");
            searchSecond.setText("");
            searchFirst.requestFocus();
        }
        else if (s.equals("S"))
            clueModel.filter(searchFirst.getText(), searchSecond.getText());
        else if (s.equals("dirEN"))
            clueModel.filterByDirection(8192);
        else if (s.equals("dirEE"))
            clueModel.filterByDirection(2048);
        else if (s.equals("dirES"))
            clueModel.filterByDirection(16384);
        else if (s.equals("dirSW"))
            clueModel.filterByDirection(32768);
        else if (s.equals("dirSS"))
            clueModel.filterByDirection(4096);
        else if (s.equals("dirSE"))
            clueModel.filterByDirection(65536);
        else if (s.equals("acceptformat") || s.equals("acceptclue") || s.equals("00") || s.equals("clueselected"))
        {
            // The outside listener sees this frame as the source, whether a button or the table
            // produced the command, so it can call back into getSelectedClue or getClueText.
            ev.setSource(this);
            listener.actionPerformed(ev);
        }
    }

    // refresh the database panel
    public void refreshDatabase()
    {
        // Delegates to the EntryPanel that buildDatabasePanel creates during construction.
        databasePanel.clear();
    }

    // set the clues for the searchtable
    public void setClues(Vector clues)
    {
        // showClue passes null here when it has nothing to show; what the model does with that is
        // up to PuzzleTableModel.
        clueModel.setRows(clues);

        // since we reset the clues, we don't have a selected one anymore
        selectedClue = null;
    }

    // show an puzzleclue in the input tab
    public void showClue(Cell clue)
    {
        // A null cell and a cell with no term both clear the three text fields and the table. Both
        // return before the radio buttons are touched, so the last direction stays selected.
        if (clue == null)
        {
            pattern.setText("");
            result.setText("");
            clueText.setText("");

            setClues(null);
            return;
        }

        // The cell's letter is cast to Term, so any other non-null type there throws
        // ClassCastException.
        Term term = (Term)clue.letter;
        if (term == null)
        {
            pattern.setText("");
            result.setText("");
            clueText.setText("");

            setClues(null);
            return;
        }
        
        // save the clue
        this.clue = clue;

        // show fields
        pattern.setText(term.name);
        // The pattern field shows the term's name and the read-only result field shows its
        // pattern. clueText gets the cell's label, which getClueText later returns with any user
        // edits.
        result.setText(term.pattern);
        // The flag tests after this run in a fixed order, and the first bit found wins. Flags
        // 0x2800 hold both 0x800 and 0x2000 and select dirButtons[0]. If none of the six bits is
        // set, the previous selection stays.
        clueText.setText(clue.label);

        // set direction radiobutton
        if ((clue.flags & 0x800) == 0x800)
            dirButtons[0].setSelected(true);
        else if ((clue.flags & 0x2000) == 0x2000)
            dirButtons[1].setSelected(true);
        else if ((clue.flags & 0x4000) == 0x4000)
            dirButtons[2].setSelected(true);
        else if ((clue.flags & 0x1000) == 0x1000)
            dirButtons[3].setSelected(true);
        else if ((clue.flags & 0x10000) == 0x10000)
            dirButtons[4].setSelected(true);
        else if ((clue.flags & 0x8000) == 0x8000)
            dirButtons[5].setSelected(true);
    }


    // build the tabbed pane
    private void buildTabs()
    {
        // All three builders run from the constructor, so every field used by showClue,
        // actionPerformed and refreshDatabase exists once construction ends. The tabs appear as
        // input, search, database.
        tabs = new JTabbedPane();
        tabs.add(Main.getString("2Y"), buildFormatPanel());
        tabs.add(Main.getString("2Z"), buildSearchPanel());
        tabs.add(Main.getString("0k"), buildDatabasePanel()); // shows our database

        getContentPane().add(tabs, BorderLayout.CENTER);
    }

    // returns the text in the clueText field
    public String getClueText()
    {
        // Returns the current content of the editable text area, including edits made since
        // showClue filled it.
        return clueText.getText();
    }

    //
    // build the panel for the input format tab
    //
    private JComponent buildFormatPanel()
    {
        GridBagLayout panelLayout = new GridBagLayout();
        GridBagLayout directionLayout = new GridBagLayout();

        GridBagConstraints c = new GridBagConstraints();

        GridBagConstraints directionConstraints = new GridBagConstraints();

        ButtonGroup g = new ButtonGroup();

        //
        // build the clue panel
        //
        JPanel mainPanel = new JPanel(new BorderLayout());

        // the subpanel for the 2 text fields, clue text field and the direction radio buttons
        JPanel wordPanel = new JPanel(panelLayout);
        patternLabel = new JLabel(Main.getString("30"));
        // Rows 0 to 3 stack label, field, label, field across two columns with 2-pixel insets. Row
        // 4 below splits into the clue text and the direction box.
        c.gridx = 0; c.gridy = 0;
        c.weightx = 1;
        c.gridwidth = 2;
        c.insets = new Insets(2, 2, 2, 2);

        c.fill = GridBagConstraints.HORIZONTAL;
        // setConstraints copies the constraints, so the same object can be changed and reused for
        // each next component.
        panelLayout.setConstraints(patternLabel, c);
        wordPanel.add(patternLabel);

        pattern = new JTextField("");
        c.gridy = 1;
        panelLayout.setConstraints(pattern, c);
        wordPanel.add(pattern);

        resultLabel = new JLabel(Main.getString("33"), SwingConstants.LEFT);
        c.gridy = 2;
        panelLayout.setConstraints(resultLabel, c);
        wordPanel.add(resultLabel);

        result = new JTextField("");
        // The result field is display-only, while the pattern field above stays editable.
        result.setEditable(false);
        c.gridy = 3;
        panelLayout.setConstraints(result, c);
        wordPanel.add(result);

        // lets create a titled border with the clue in it
        JPanel cluePanel = new JPanel(new BorderLayout());
        cluePanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), Main.getString("31")));
        clueText = new JTextArea("");

        // Column 0 of row 4 takes weight 0.6 in x and all spare height, so the clue text grows
        // with the frame.
        c.gridwidth = 1;
        c.weightx = 0.6;
        c.gridy = 4;
        c.weighty = 1;
        c.fill = GridBagConstraints.BOTH;
        c.anchor = GridBagConstraints.NORTHWEST;
        JScrollPane s = new JScrollPane(clueText);
        panelLayout.setConstraints(cluePanel, c);
        cluePanel.add(s, BorderLayout.CENTER);
        wordPanel.add(cluePanel);

        // the subpanel for direction radio buttons
        JPanel p = new JPanel(directionLayout);
        p.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), Main.getString("32")));

        dirButtons = new JRadioButton[6];
        dirLabels = new JLabel[6];
        // Each row i puts the radio button right-aligned in column 0 and its label left-aligned in
        // column 1. The label has its localized text in parentheses and the icon sArrow16_i.
        for (int i = 0; i < 6; i++)
        {
            dirLabels[i] = new JLabel("(" + Main.getString("clueDir" + String.valueOf(i)) + ")", new ImageIcon(Main.urlLoader.findResource("files/img/sArrow16_" + String.valueOf(i) + ".png")), SwingConstants.LEFT);
            dirButtons[i] = new JRadioButton();
            dirButtons[i].setHorizontalAlignment(SwingConstants.RIGHT);
            // The buttons are disabled so the user cannot change them. Only showClue sets the
            // selection, and the ButtonGroup keeps it to one button.
            dirButtons[i].setEnabled(false);
            if (i == 0)
                dirButtons[0].setSelected(true);
            g.add(dirButtons[i]);

            // add the radiobutton to the panel
            directionConstraints.gridx = 0;
            directionConstraints.gridy = i;
            directionConstraints.anchor = GridBagConstraints.EAST;
            directionLayout.setConstraints(dirButtons[i], directionConstraints);
            p.add(dirButtons[i]);

            // add the label to the direction panel
            directionConstraints.gridx = 1;
            directionConstraints.anchor = GridBagConstraints.WEST;
            directionLayout.setConstraints(dirLabels[i], directionConstraints);
            p.add(dirLabels[i]);
        }
        
        // fill BOTH and the NORTHWEST anchor carry over from the clue panel, and zero weights give
        // the direction box no spare space.
        c.gridx = 1;
        c.gridy = 4;
        c.weightx = 0;
        c.weighty = 0;

        panelLayout.setConstraints(p, c);
        wordPanel.add(p);
        mainPanel.add(wordPanel, BorderLayout.CENTER);


        // generate the button panel
        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 0, 0));
        acceptButton = new JButton(Main.getString("m"));
        // actionPerformed forwards this command to the outside listener.
        acceptButton.setActionCommand("acceptformat");
        acceptButton.addActionListener(this);
        buttonPanel.add(acceptButton);
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(11, 11, 11, 11));
        mainPanel.add(buttonPanel, BorderLayout.SOUTH);

        return mainPanel;
    }

    //
    // build the panel for the search tab
    //
    protected JComponent buildSearchPanel()
    {
        GridBagLayout panelLayout = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();

        JPanel mainPanel = new JPanel(new BorderLayout());
        JPanel controlPanel = new JPanel(panelLayout);

        // The table shares clueModel, so filter, filterByDirection, sortBy and setRows all change
        // what it shows.
        clueTable = new JTable(clueModel);
        // Single selection lets valueChanged read the minimum selection index as the one selected
        // row.
        clueTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        clueTable.getSelectionModel().addListSelectionListener(this);
        tableScroll = new JScrollPane(clueTable);
        clueTable.setPreferredScrollableViewportSize(new Dimension(600, 400));
        clueTable.getTableHeader().addMouseListener( new MouseAdapter()
            {
                TableColumnModel columns = clueTable.getColumnModel();

                public void mouseClicked(MouseEvent ev)
                {
                    // The click x becomes a view column and then a model column, so sorting
                    // follows the model even after columns are dragged. Outside all columns, both
                    // steps yield -1.
                    int i = clueTable.convertColumnIndexToModel(columns.getColumnIndexAtX(ev.getX()));

                    // Only single clicks sort; the second event of a double click has count 2 and
                    // is ignored.
                    if ((ev.getClickCount() == 1) && (i != -1))
                    {
                        int reverse = 0;

                        // shift-click sorts the other way round
                        if ((ev.getModifiers() & InputEvent.SHIFT_MASK) != 0)
                            reverse = 1;

                        clueModel.sortBy(i, reverse == 1);
                    }
                }
            });

        // set the column with
        TableColumnModel columnModel = clueTable.getColumnModel();
        // getColumn(2) needs the model to report at least three columns; otherwise it throws
        // ArrayIndexOutOfBoundsException.
        columnModel.getColumn(0).setPreferredWidth(25);
        columnModel.getColumn(1).setPreferredWidth(200);
        columnModel.getColumn(2).setPreferredWidth(150);

        mainPanel.add(tableScroll, BorderLayout.CENTER);

        c.fill = GridBagConstraints.BOTH;
        JButton btn = new JButton(new ImageIcon(Main.urlLoader.findResource("files/cur/Erase.gif")));
        btn.setActionCommand("clearfields");
        btn.setMnemonic(KeyEvent.VK_C);
        btn.addActionListener(this);

        // The control grid has the erase button in column 0 over two rows and the two labels in
        // column 1. The search fields sit in column 2, the direction buttons in pairs in columns 3
        // to 5, and the search button in column 6 over two rows.
        c.gridx = 0; c.gridy = 0; c.gridheight = 2;
        panelLayout.setConstraints(btn, c);
        controlPanel.add(btn);

        // Resets the two-row span left by the erase button before the single-row labels.
        c.gridheight = 1;
        JLabel l = new JLabel(Main.getString("0u"));
        c.gridx = 1; c.gridy = 0;
        panelLayout.setConstraints(l, c);
        controlPanel.add(l);

        l = new JLabel(Main.getString("0v"));
        c.gridx = 1; c.gridy = 1;
        panelLayout.setConstraints(l, c);
        controlPanel.add(l);

        searchFirst = new JTextField();
        searchFirst.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    // Enter here selects the text, filters on both fields and moves focus to the
                    // second field, where Enter filters again.
                    searchFirst.selectAll();
                    clueModel.filter(searchFirst.getText(), searchSecond.getText());
                    searchSecond.requestFocus();
                }
            });
        // weightx 1 with fill BOTH stretches both fields over the spare width beyond this
        // preferred size.
        searchFirst.setPreferredSize(new Dimension(20, 20));
        searchSecond = new JTextField();
        searchFirst.setNextFocusableComponent(searchSecond);
        searchSecond.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    searchSecond.selectAll();
                    clueModel.filter(searchFirst.getText(), searchSecond.getText());
                }
            });
        searchSecond.setPreferredSize(new Dimension(20, 20));

        c.gridx = 2; c.gridy = 0;
        c.weightx = 1;
        panelLayout.setConstraints(searchFirst, c);
        c.gridx = 2; c.gridy = 1;
        panelLayout.setConstraints(searchSecond, c);
        controlPanel.add(searchFirst);
        controlPanel.add(searchSecond);

        // From here on, fill NONE and zero weights keep the direction buttons at their 20x20
        // preferred size.
        c.weightx = 0;
        c.weighty = 0;
        c.fill = GridBagConstraints.NONE;

        JButton dirButton = new JButton(new ImageIcon(Main.urlLoader.findResource("files/img/sArrow16_1.png")));
        dirButton.setPreferredSize(new Dimension(20, 20));
        // Buttons sharing a column pair up top and bottom. actionPerformed handles each command
        // with one filterByDirection call.
        dirButton.setActionCommand("dirEN");
        dirButton.addActionListener(this);
        c.gridx = 3; c.gridy = 0;
        panelLayout.setConstraints(dirButton, c);
        controlPanel.add(dirButton);

        dirButton = new JButton(new ImageIcon(Main.urlLoader.findResource("files/img/sArrow16_5.png")));
        dirButton.setPreferredSize(new Dimension(20, 20));
        dirButton.setActionCommand("dirSW");
        dirButton.addActionListener(this);
        c.gridx = 3; c.gridy = 1;
        panelLayout.setConstraints(dirButton, c);
        controlPanel.add(dirButton);

        dirButton = new JButton(new ImageIcon(Main.urlLoader.findResource("files/img/sArrow16_0.png")));
        dirButton.setPreferredSize(new Dimension(20, 20));
        dirButton.setActionCommand("dirEE");
        dirButton.addActionListener(this);
        c.gridx = 4; c.gridy = 0;
        panelLayout.setConstraints(dirButton, c);
        controlPanel.add(dirButton);

        dirButton = new JButton(new ImageIcon(Main.urlLoader.findResource("files/img/sArrow16_3.png")));
        dirButton.setPreferredSize(new Dimension(20, 20));
        dirButton.setActionCommand("dirSS");
        dirButton.addActionListener(this);
        c.gridx = 4; c.gridy = 1;
        panelLayout.setConstraints(dirButton, c);
        controlPanel.add(dirButton);

        dirButton = new JButton(new ImageIcon(Main.urlLoader.findResource("files/img/sArrow16_2.png")));
        dirButton.setPreferredSize(new Dimension(20, 20));
        dirButton.setActionCommand("dirES");
        dirButton.addActionListener(this);
        c.gridx = 5; c.gridy = 0;
        panelLayout.setConstraints(dirButton, c);
        controlPanel.add(dirButton);

        dirButton = new JButton(new ImageIcon(Main.urlLoader.findResource("files/img/sArrow16_4.png")));
        dirButton.setPreferredSize(new Dimension(20, 20));
        dirButton.setActionCommand("dirSE");
        dirButton.addActionListener(this);
        c.gridx = 5; c.gridy = 1;
        panelLayout.setConstraints(dirButton, c);
        controlPanel.add(dirButton);

        // The search button fills its two-row cell again.
        c.fill = GridBagConstraints.BOTH;
        dirButton = new JButton(new ImageIcon(Main.urlLoader.findResource("files/img/Search16.gif")));
        // S filters with both field texts, the same call the fields make on Enter.
        dirButton.setActionCommand("S");
        dirButton.setMnemonic(KeyEvent.VK_S);
        dirButton.addActionListener(this);
        c.gridx = 6; c.gridy = 0; c.gridheight = 2;
        panelLayout.setConstraints(dirButton, c);
        controlPanel.add(dirButton);

        mainPanel.add(controlPanel, BorderLayout.SOUTH);

        return mainPanel;
    }

    // build the database entry panel
    protected JPanel buildDatabasePanel()
    {
        JPanel mainPanel = new JPanel(new BorderLayout());
        // EntryPanel gets the database list from Main when the tab is built.
        databasePanel = new EntryPanel(Main.getDatabases());
        mainPanel.add(databasePanel, BorderLayout.CENTER);

        // create ok button
        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 0, 0));
        okButton = new JButton(Main.getString("00"));
        // This command is forwarded unchanged to the outside listener.
        okButton.setActionCommand("00");
        okButton.addActionListener(this);
        buttonPanel.add(okButton);
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(11, 11, 11, 11));
        mainPanel.add(buttonPanel, BorderLayout.SOUTH);

        return mainPanel;
    }

    //
    // the value was changed in the table
    //
    public void valueChanged(ListSelectionEvent ev)
    {
        // ignore events while the selection is still adjusting
        if (ev.getValueIsAdjusting())
            return;

        // get the selection model
        ListSelectionModel tableModel = (ListSelectionModel)ev.getSource();
        // An emptied selection returns early and leaves selectedClue as it was. Otherwise the row
        // is looked up in clueModel before the clueselected command goes through actionPerformed,
        // so the listener finds getSelectedClue already set.
        if (tableModel.isSelectionEmpty())
            return;

        // get the selected item
        selectedClue = clueModel.getRow(tableModel.getMinSelectionIndex());

        // now inform our listener
        actionPerformed(new ActionEvent(this, 0, "clueselected"));
    }

}
