/*
 * Shows one crossword in an internal frame: a CrosswordPanel inside a scroll pane, bound to a
 * CrosswordCompiler that holds the cell grid and the Widget whose label names the puzzle. The
 * constructor must call createGrid before setModel, because setModel registers the existing panel
 * as the model's change listener and hands it the model's grid. Clicks on the panel come back to
 * crosswordClickPerformed, which writes the cell position and content into the three-label status
 * bar. The saved and newFile flags drive saving: save on a new file goes through the saveAs
 * dialog, which sets the path, clears newFile and calls save again, and updateTitle puts a star in
 * front of the title while saved is false.
 */
package ch.tea.toohot.gui.window;

import ch.tea.toohot.Main;
import ch.tea.toohot.crossword.Cell;
import ch.tea.toohot.crossword.CrosswordCompiler;
import ch.tea.toohot.crossword.WordSlot;
import ch.tea.toohot.model.Widget;
import ch.tea.toohot.model.ColorScheme;
import ch.tea.toohot.filter.NameFilter;
import ch.tea.toohot.model.Snapshot;
import ch.tea.toohot.gui.ArensusWindow;
import ch.tea.toohot.gui.CellEvent;
import ch.tea.toohot.gui.CrosswordClickListener;
import ch.tea.toohot.gui.crossword.CrosswordPanel;
import ch.tea.toohot.resource.ResourceKeys;
import ch.tea.toohot.util.PuzzleIO;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.print.Printable;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.regex.Matcher;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.BevelBorder;

/**
 * Internal frame that shows and edits one crossword puzzle.
 */
public class CrosswordFrame extends JInternalFrame
    implements ActionListener, CrosswordClickListener, ResourceKeys
{
    // Editing modes passed to setMode.
    public static final int MODE_K = 1;

    public static final int MODE_L = 2;

    public static final int MODE_ERASE = 3;

    public static final int MODE_EDIT = 4;

    public static final int MODE_RUN = 5;

    /**
     * setMode has no case for this value, so selecting it changes the panel's mode but leaves the
     * message label showing the previous text.
     */
    public static final int MODE_SIX = 6;

    public static final int MODE_INSERT = 7;

    public static final int MODE_RESERVE = 8;

    public static final int MODE_I = 9;

    /**
     * Created by createGrid. The selected cell, scale, mode and style queries all read from this
     * panel.
     */
    protected CrosswordPanel grid;
    /**
     * Holds the cells and the reporter Widget. setModel replaces it, and nearly every method goes
     * through it.
     */
    protected CrosswordCompiler model;
    protected Snapshot settings;
    protected ColorScheme style;
    /**
     * Stays null until saveAs picks a file or setFileName is called, and save writes to it once
     * newFile is false.
     */
    protected String filePath;
    private int index;
    /**
     * While true, save opens the file chooser instead of writing. saveAs and saveToFile clear it.
     */
    private boolean newFile;
    /**
     * While false, the next dispose call does nothing except set this back to true.
     */
    private boolean disposeGuard;
    /**
     * Defaults to false, so updateTitle shows a star until the first successful save.
     */
    protected boolean saved;
    private ArensusWindow workspace;

    // status line objects
    protected JLabel statusLabel;
    protected JLabel messageLabel;
    protected JLabel cellInfoLabel;


    public CrosswordFrame(
                ArensusWindow workspace,
                Widget puzzle,
                ColorScheme style,
                Snapshot settings,
                int index
              )
    {
        // The frame is resizable, closable and maximizable. The title stays empty until
        // updateTitle, setFileName or saveAs sets it.
        super("", true, true, true);
        this.settings = settings;
        this.index = index;
        this.workspace = workspace;
        this.style = style;

        newFile = true;
        // Starting at true means dispose closes the frame normally unless setDisposeGuard(false)
        // is called first.
        disposeGuard = true;
        filePath = null;
        setFrameIcon(new ImageIcon(Main.urlLoader.findResource("files/img/cw16x16e.png")));

        // Place the crossword display in the center.
        getContentPane().add(createGrid(), BorderLayout.CENTER);
        // This must follow createGrid on the line above, because setModel uses grid, which would
        // still be null otherwise.
        setModel(new CrosswordCompiler());
        // The reporter's label is the name that getPuzzleName and updateTitle display.
        model.setReporter(puzzle);

        // Place the status bar at the bottom of the window.
        getContentPane().add(createStatusBar(), BorderLayout.SOUTH);
        pack();
    }

    /**
     * Builds one row of three lowered-bevel labels. Only the status label stretches (weightx 1.0),
     * while the message and cell-info labels ask for a fixed 70x20 preferred size.
     */
    protected JPanel createStatusBar() {
        GridBagLayout gbl = new GridBagLayout();
        GridBagConstraints constraints = new GridBagConstraints();
        Dimension dim = new Dimension(70, 20);
        JPanel panel = new JPanel(gbl);

        // The same constraints object is reused for all three labels. setConstraints stores a
        // copy, so later changes to gridx and weightx do not alter the labels already added.
        constraints.fill = GridBagConstraints.BOTH;
        constraints.insets = new Insets(1, 1, 1, 1);

        statusLabel = new JLabel(Main.getString("X"));
        statusLabel.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.weightx = 1.0;
        gbl.setConstraints(statusLabel, constraints);
        panel.add(statusLabel);

        messageLabel = new JLabel();
        messageLabel.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
        messageLabel.setPreferredSize(dim);
        constraints.gridx = 1;
        // weightx goes back to 0 so that only the status label takes extra width. The cell-info
        // label inherits this 0.
        constraints.weightx = 0.0;
        gbl.setConstraints(messageLabel, constraints);
        panel.add(messageLabel);

        cellInfoLabel = new JLabel();
        cellInfoLabel.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
        cellInfoLabel.setPreferredSize(dim);
        constraints.gridx = 2;
        gbl.setConstraints(cellInfoLabel, constraints);
        panel.add(cellInfoLabel);

        return panel;
    }

    /**
     * Example: after setDisposeGuard(false), the first dispose() leaves the frame open and re-arms
     * the guard, and a second dispose() closes it.
     */
    public void dispose() {
        if(disposeGuard) {
            super.dispose();
        } else {
            disposeGuard = true;
        }
    }

    /**
     * Callers pass the column first, but the model receives the row first.
     */
    public ArrayList getCellList(int column, int row) {
        return model.getCandidates(row, column);
    }

    /**
     *  Getter function for the<code>model</code> variable.
     *  @see #model
     *  @see #setModel
     */
    public CrosswordCompiler getModel() {
        return model;
    }

    /**
     *  Getter function to return a reference to the cell array that represents
     *  the current puzzle
     *
     *  @return a reference to the cells of the model.
     */
    public Cell[][] getCells() {
        return model.getGrid();
    }

    public String getPuzzleName() {
        return model.getReporter().getLabel();
    }

    public String[] getImageTypes() {
        String[] supportedTypes = new String[4];
        supportedTypes[0] = "jpg";
        supportedTypes[1] = "png";
        supportedTypes[2] = "png";
        supportedTypes[3] = "png";
        return supportedTypes;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Stores the path and also makes it the reporter's label, so the title rebuilt by updateTitle
     * shows this path.
     */
    public void setFileName(String s) {
        String saved_str = saved ? "" : "*";
        filePath = s;
        model.getReporter().setLabel(s);
        updateTitle();
    }

    public boolean isNewFile() {
        return newFile;
    }

    /**
     * Builds a second panel from the same settings and style, filled with the model's grid. It
     * therefore does not share the zoom or selection of the on-screen panel, and it is started the
     * same way createGrid starts the visible one.
     */
    public Printable createPrintable() {
        // Create a puzzle panel to draw the output on.
        CrosswordPanel pp = new CrosswordPanel(settings.offset, settings.length, style);
        pp.setCells(model.getGrid());
        pp.startThread();

        return pp;
    }


    /**
     * Additional get function for the selected cell of the puzzle panel.
     *
     * @return the currently selected cell of the puzzle panel
     */
    public Cell getSelectedCell() {
        return grid.getSelectedCell();
    }

    /**
     * Additional get function to get the current scaling factor of the panel.
     *
     * @return the current scaling factor of the panel.
     */
    public float getScale() {
        return grid.getScaleFactor();
    }

    /**
     *  Setter function for the variable <code>model</code>.
     *  The panel is attached to the model and shows its cells.
     *
     *  @see #getModel
     */
    public void setModel(CrosswordCompiler model) {
        // Registering grid as a change listener lets model edits reach the panel. This needs grid
        // to exist already.
        this.model = model;
        this.model.addChangeListener(grid);
        grid.setCells(this.model.getGrid());
    }

    public Widget getPuzzle() {
        return model.getReporter();
    }

    public void setPuzzle(Widget puzzle) {
        model.setReporter(puzzle);
    }

    /**
     * Returns the grid's editing mode.
     */
    public int getMode() {
        return grid.getMode();
    }

    public void setNewFile(boolean newFile) {
        this.newFile = newFile;
    }

    public void setSettings(Snapshot set) {
        settings = set;
    }

    public Snapshot getSettings() {
        return settings;
    }

    public void setStyle(ColorScheme style) {
        grid.setStyle(style);
    }

    public ColorScheme getStyle() {
        return grid.getStyle();
    }

    /**
     * Sets the editing mode of the panel and shows its name in the status bar.
     */
    public void setMode(int mode) {
        // Values without a case below leave theMode null, so the message label is not touched.
        String theMode = null;
        grid.setMode(mode);

        switch(mode) {
        case MODE_K:
            theMode = "k";
            break;

        case MODE_L:
            theMode = "l";
            break;

        case MODE_ERASE:
            theMode = "erase_modus";
            break;

        case MODE_EDIT:
            theMode = "edit_modus";
            break;

        case MODE_RUN:
            theMode = "run_modus";
            break;

        case MODE_INSERT:
            theMode = "insert_modus";
            break;

        case MODE_RESERVE:
            theMode = "reserve_modus";
            break;

        case MODE_I:
            theMode = "i";
            break;
        }

        if(theMode != null) {
            setMessage(Main.getString(theMode));
        }
    }

    public void save() throws IOException {
        // For a new file, nothing is written here. saveAs writes by calling save after clearing
        // newFile, and a cancelled dialog leaves saved and the title unchanged.
        if(newFile) {
            // saveAs() calls save() again once a file has been chosen
            saveAs();
            return;
        } else {
            PuzzleIO.writePuzzle(model, filePath);
        }

        // This is only reached after writePuzzle returns. If it throws, saved and the title keep
        // their old state.
        saved = true;
        updateTitle();
        // The first "%1" in the looked-up text is replaced by the path. quoteReplacement is needed
        // so that a path such as C:\a$1 is inserted literally, instead of the backslash and $1
        // being read as replacement syntax.
        setStatus(Main.getString("D")
                      .replaceFirst("%1", Matcher.quoteReplacement(filePath)));
    }

    public void saveAs() throws IOException {
        // The chooser opens in the process's working directory.
        JFileChooser fc = new JFileChooser(new File("."));

        if(fc.showSaveDialog(this) == JFileChooser.APPROVE_OPTION) {
            String title = Main.getString("v");
            filePath = fc.getSelectedFile().toString();
            // The save call that follows normally overwrites this title through updateTitle.
            setTitle(title + " - " + filePath);
            // This must be cleared before save is called. Otherwise save would see a new file
            // again and reopen the chooser.
            newFile = false;
            save();
        }
    }

    /**
     * Writes to the given name without changing filePath, so a later save still goes to the
     * previous path.
     */
    public void saveToFile(String fileName) throws IOException {
        PuzzleIO.writePuzzle(model, fileName);
        saved = true;
        newFile = false;
        updateTitle();
        setStatus(Main.getString("E")
                      .replaceFirst("%1", Matcher.quoteReplacement(fileName)));
    }

    public void setDisposeGuard(boolean v) {
        disposeGuard = v;
    }

    public void actionPerformed(ActionEvent e) {
        String theCommand = e.getActionCommand();
    }

    /**
     * Reads settings.offset and settings.length, so the constructor assigns settings before
     * calling this.
     */
    protected JComponent createGrid() {
        grid = new CrosswordPanel(settings.offset, settings.length, style);
        grid.startThread();
        grid.addCrosswordClickListener(this);

        // Create and return a scroll pane to hold the crossword panel.
        return new JScrollPane(grid);
    }

    public void addClickListener(CrosswordClickListener c) {
        grid.addCrosswordClickListener(c);
        grid.addCrosswordClickListener(this);
    }

    /**
     * Shows the position and the content of the clicked cell.
     */
    public void crosswordClickPerformed(CellEvent event) {
        // getCell and the displayed "row : column" take the row first.
        int row = event.getRow();
        int column = event.getColumn();

        // Both getCell and the "row : column" text take the row first. A null cell clears the
        // position label.
        Cell theCell = grid.getCell(row, column);

        if(theCell != null) {
            // Output the current position
            setCellInfo("" + row + " : " + column);

            // Output the cell information (if it exists!)
            if(((theCell.flags & 8) == 8)) {
                // When the flag bit with value 8 is set, letter is cast to NameFilter and shown as
                // "name = pattern". Otherwise a non-null letter is shown through toString, and a
                // null letter leaves the status text unchanged.
                setStatus(((NameFilter) theCell.letter).name + " = "
                              + ((NameFilter) theCell.letter).pattern);
            } else if(theCell.letter != null) {
                setStatus(theCell.letter.toString());
            }
        } else {
            setCellInfo("");
        }
    }

    public void markCell(int row, int column) {
        grid.selectCell(row, column);
    }

    public void setWord(WordSlot word, int row, int column) {
        model.placeCandidate(word, row, column);
    }

    /**
     * Clears the selection, removes the words at the cell, and repaints through updateUI even when
     * nothing was removed.
     */
    public void editCell(int row, int column) {
        grid.clearSelection();

        // removeWordsAt always runs first. The frame is marked unsaved only when it removed
        // something and the frame was saved, so the title is rebuilt once per change to the saved
        // state.
        if(model.removeWordsAt(row, column) && saved) {
            saved = false;
            updateTitle();
        }

        grid.updateUI();
    }

    public boolean isSaved() {
        return saved;
    }

    public void setSaved(boolean val) {
        saved = val;
    }

    public void setStatus(String text) {
        statusLabel.setText(text);
    }

    public void setCellInfo(String text) {
        cellInfoLabel.setText(text);
    }

    public void setMessage(String text) {
        messageLabel.setText(text);
    }

    public void setZoom(float value) {
        grid.setScale(value);
    }

    public void reset() {
        model.start();
    }

    public void solve() {
        model.pause();
    }


    /**
     * Sets the title from the puzzle name; unsaved changes are marked with a star.
     */
    public void updateTitle() {
        // An unsaved frame gets a leading "*", followed by the text for "compiler" and the puzzle
        // label.
        String saved_str = saved ? "" : "*";
        String title = saved_str + Main.getString("compiler") + " - " +
                           model.getReporter().getLabel();

        setTitle(title);

    }

    public double zoom(boolean bigger) {
        // The returned value is whatever changeZoom reports. updateUI then re-lays out the panel
        // for the new size.
        double result = grid.changeZoom(bigger);
        grid.updateUI();
        return result;
    }
}
