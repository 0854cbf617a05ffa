package ch.tea.toohot.gui;

import ch.tea.toohot.Main;
import ch.tea.toohot.crossword.Cell;
import ch.tea.toohot.crossword.CrosswordCompiler;
import ch.tea.toohot.crossword.WordSlot;
import ch.tea.toohot.model.ColorScheme;
import ch.tea.toohot.model.Snapshot;
import ch.tea.toohot.model.Term;
import ch.tea.toohot.model.Widget;
import ch.tea.toohot.resource.Localizable;
import ch.tea.toohot.util.PuzzleFileIO;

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

public class CrosswordFrame extends JInternalFrame
    implements ActionListener, CrosswordClickListener, Localizable
{

    /**
     * Modusflags für switchMode(int).
     */
    public static final int MODE_K = 1;

    public static final int MODE_L = 2;

    public static final int MODE_ERASE = 3;


    public static final int MODE_EDIT = 4;

    public static final int MODE_RUN = 5;

    public static final int MODE_CHECK = 6;


    public static final int MODE_INSERT = 7;

    public static final int MODE_RESERVE = 8;

    public static final int MODE_I = 9;


    protected CrosswordPanel puzzleView;

    protected Snapshot settings;

    /**
     * Label für Status Angaben im Fenster
     */
    protected JLabel messageLabel;
    protected JLabel modeLabel;

    protected JLabel infoLabel;

    /**
     * Flag welches definiert ob die Datei bereits gespeichert wurde oder nicht.
     */
    protected boolean saved;

    /**
     * Mutterfenster.
     */
    private MainFrame mainWindow;

    /**
     * Pfad des Rätsels
     */
    protected String filePath;

    protected ColorScheme style;

    /**
     * Modus in welchem sich die Anwendung gerade befindet
     */
    private int mode;

    /**
     * Flag ob das Rätsel noch keinen Dateinamen hat. Ist es gesetzt, zeigt
     * save() einen Speichern Dialog an.
     */
    private boolean newFile;

    /**
     * Das Rätsel
     */
    protected CrosswordCompiler puzzle;

    /**
     * Ist das Flag nicht gesetzt, wird der nächste dispose()-Aufruf
     * übergangen und das Flag wieder gesetzt.
     */
    private boolean ignoreDispose;

    /**
     * Constructor.
     *
     * @param mainWindow
     *          Das Mainframe.
     * @param database
     *          Die Datenbank des Rätsels.
     * @param style
     *          Wird an die Ansicht übergeben.
     * @param cs
     *          Die Einstellungen der Ansicht.
     * @param mode
     *          Der Modus.
     */
    public CrosswordFrame(MainFrame mainWindow, Widget database,
            ColorScheme style, Snapshot cs, int mode) {
        super("", true, true, true);
        this.settings = cs;
        this.mode = mode;
        this.mainWindow = mainWindow;
        this.style = style;
        newFile = true;
        ignoreDispose = true;
        filePath = null;
        setFrameIcon(new ImageIcon(Main.urlLoader
                .findResource("files/img/cw16x16e.png")));
        // The puzzle view has to exist before setPuzzle(), which registers it as change listener
        // and hands it the grid. The status panel comes after, so labels are null until then.
        getContentPane().add(createPuzzleView(), BorderLayout.CENTER);
        // The new compiler gets the database only on the next line, so setPuzzle() must not need
        // the reporter.
        setPuzzle(new CrosswordCompiler());
        puzzle.setReporter(database);
        getContentPane().add(createStatusPanel(), BorderLayout.SOUTH);
        pack();
    }

    /**
     * H&auml;ngt Textzeilen an den Frame an.
     *
     * @return das Panel
     */
    protected JPanel createStatusPanel() {
        GridBagLayout gridBag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        Dimension infoDim = new Dimension(70, 20);

        JPanel panel = new JPanel(gridBag);

        c.fill = GridBagConstraints.BOTH;
        c.insets = new Insets(1, 1, 1, 1);
        messageLabel = new JLabel(Main.getString("X"));
        messageLabel.setBorder(BorderFactory
                .createBevelBorder(BevelBorder.LOWERED));
        c.gridx = 0;
        c.gridy = 0;
        c.weightx = 1.0;
        gridBag.setConstraints(messageLabel, c);
        panel.add(messageLabel);

        modeLabel = new JLabel();
        modeLabel.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
        modeLabel.setPreferredSize(infoDim);
        c.gridx = 1;
        // The message label alone keeps weight 1.0 and takes all extra width; mode and info labels
        // stay at 70x20.
        c.weightx = 0; // means this component is of fixed size
        gridBag.setConstraints(modeLabel, c);
        panel.add(modeLabel);

        infoLabel = new JLabel();
        infoLabel.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
        infoLabel.setPreferredSize(infoDim);
        c.gridx = 2;
        gridBag.setConstraints(infoLabel, c);
        panel.add(infoLabel);

        return panel;
    }

    /**
     * When the flag is false, this call only sets it back to true and returns, so exactly one
     * dispose() is swallowed; the constructor starts with the flag true, so closing works until
     * setIgnoreDispose(false) is called.
     */
    public void dispose() {
        if (!ignoreDispose) {
            ignoreDispose = true;
            return;
        }
        super.dispose();
    }

    /**
     * Liefert die Kandidaten f&uuml;r die angegebene Position.
     *
     * @param row
     *          R&auml;umliche Koordinate (Zeile) im Spielfeld.
     * @param col
     *          R&auml;umliche Koordinate (Spalte) im Spielfeld.
     * @return Liste der Kandidaten.
     */
    public ArrayList findWords(int row, int col) {
        return puzzle.getCandidates(row, col);
    }

    public CrosswordCompiler getPuzzle() {
        return puzzle;
    }

    public Cell[][] getGrid() {
        return puzzle.getGrid();
    }

    /**
     * Gibt den Namen der Datenbank des R&auml;tsels zur&uuml;ck.
     *
     * @return Der Datenbankname.
     */
    public String getDatabaseTitle() {
        return puzzle.getReporter().getLabel();
    }

    /**
     * Array von Bildendungen
     */
    public String[] getImageExtensions() {
        // Four entries with "png" repeated three times; callers get a new array on each call.
        String[] extension = new String[4];
        extension[0] = "jpg";
        extension[1] = "png";
        extension[2] = "png";
        extension[3] = "png";
        return extension;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * The path also becomes the reporter label, which updateTitle() and getDatabaseTitle() show.
     * The local title value is never read.
     */
    public void setFilePath(String filePath) {
        String title = (saved ? "" : "*");
        this.filePath = filePath;
        puzzle.getReporter().setLabel(filePath);
        updateTitle();
    }

    public boolean isNewFile() {
        return newFile;
    }

    /**
     * Builds a separate panel from the current settings and grid, so printing leaves the on-screen
     * view, its zoom and its selection unchanged.
     */
    public Printable getPrintable() {
        CrosswordPanel v = new CrosswordPanel(settings.offset, settings.length,
                style);
        v.setCells(puzzle.getGrid());
        v.startTimer();
        return v;
    }

    public Cell getSelectedCell() {
        return puzzleView.getSelectedCell();
    }

    public float getZoom() {
        return puzzleView.getStyleScale();
    }

    public void setPuzzle(CrosswordCompiler puzzle) {
        this.puzzle = puzzle;
        puzzle.addChangeListener(puzzleView);
        puzzleView.setCells(puzzle.getGrid());
    }

    public Widget getDatabase() {
        return puzzle.getReporter();
    }

    public void setDatabase(Widget database) {
        puzzle.setReporter(database);
    }

    public int getViewMode() {
        return puzzleView.getMode();
    }

    public void setNewFile(boolean newFile) {
        this.newFile = newFile;
    }

    /**
     * Setzt die Einstellungen, die f&uuml;r getPrintable() verwendet werden.
     *
     * @param cs
     *          Die Einstellungen.
     */
    public void setSettings(Snapshot cs) {
        this.settings = cs;
    }

    public Snapshot getSettings() {
        return settings;
    }

    public void setStyle(ColorScheme style) {
        this.puzzleView.setStyle(style);
    }

    public ColorScheme getStyle() {
        return puzzleView.getStyle();
    }

    public void actionPerformed(ActionEvent e) {
        String action = e.getActionCommand();
    }

    /**
     * MODE_CHECK has no case, so the view switches mode but the mode label keeps its old text. The
     * mode field is not updated here.
     */
    public void switchMode(int mode) {
        String mt = null;
        this.puzzleView.setMode(mode);

        switch (mode) {
        case MODE_K:
            mt = "k";
            break;
        case MODE_L:
            mt = "l";
            break;
        case MODE_INSERT:
            mt = "insert_modus";
            break;
        case MODE_ERASE:
            mt = "erase_modus";
            break;
        case MODE_EDIT:
            mt = "edit_modus";
            break;
        case MODE_RESERVE:
            mt = "reserve_modus";
            break;
        case MODE_RUN:
            mt = "run_modus";
            break;
        case MODE_I:
            mt = "i";
            break;
        }

        if (mt != null) {
            showMode(Main.getString(mt));
        }
    }

    /**
     * Speichert das Puzzle.
     * Tritt ein Fehler beim Speichern auf wird eine Exception geworfen
     */
    public void save() throws IOException {
        // For a new file this only delegates: saveAs() sets newFile to false and calls save()
        // again, which does the write, the saved flag and the message. If the dialog is cancelled,
        // nothing is written and saved stays unchanged.
        if (newFile) {
            // saveAs() ruft save() nach gewähltem Dateinamen selbst auf
            saveAs();
            return;
        } else {
            PuzzleFileIO.writePuzzle(puzzle, filePath);
        }
        saved = true;
        updateTitle();
        // The first "%1" in the message is replaced with filePath, quoted so that a backslash or
        // "$" in the path is taken literally.
        showMessage(Main.getString("D").replaceFirst("%1", Matcher.quoteReplacement(filePath)));
    }

    /**
     * Speichert das Puzzle unter einem neuen Namen. Wirft
     * eine IOExcption, wenn es ein Fehler gab
     */
    public void saveAs() throws IOException {
        JFileChooser fileDialog = new JFileChooser(new File("."));
        int sel = fileDialog.showSaveDialog(this);
        if (sel == JFileChooser.APPROVE_OPTION) {
            // newFile must be cleared before save() is called below, or save() would open the
            // dialog again and loop.
            filePath = fileDialog.getSelectedFile().toString();
            // This title is soon replaced by updateTitle() in the nested save(), which shows the
            // reporter label instead of filePath.
            setTitle(Main.getString("v") + " - " + filePath);
            newFile = false;
            save();
        }
    }

    /**
     * Unlike save(), this always writes to the given name, marks the frame saved and no longer
     * new, and makes the name the one a later save() writes to, as saveAs() does; the reporter
     * label is left unchanged.
     */
    public void saveToFile(String fileName) throws IOException {
        PuzzleFileIO.writePuzzle(puzzle, fileName);
        filePath = fileName;
        saved = true;
        newFile = false;
        updateTitle();
        showMessage(Main.getString("E").replaceFirst("%1", Matcher.quoteReplacement(fileName)));
    }

    public void setIgnoreDispose(boolean ignore) {
        this.ignoreDispose = ignore;
    }

    /**
     * Erzeugt die PuzzleView.
     */
    protected JComponent createPuzzleView() {
        puzzleView = new CrosswordPanel(settings.offset, settings.length,
                style);
        puzzleView.startTimer();
        return new JScrollPane(puzzleView);
    }

    /**
     * Also adds this frame on every call, so calling it twice sends click events to this frame
     * twice.
     */
    public void addCrosswordClickListener(CrosswordClickListener l) {
        puzzleView.addCrosswordClickListener(l);
        puzzleView.addCrosswordClickListener(this);
    }

    /**
     * Behandelt Klick Events auf dem Feld.
     */
    public void crosswordClickPerformed(CellEvent e) {
        int row = e.getRow();
        int col = e.getColumn();
        Cell cell = puzzleView.getCell(row, col);

        if (cell != null) {
            showInfo(row + " : " + col);
            // Bit 8 marks a cell whose letter is a Term, which is shown as name and pattern. Any
            // other non-null letter is shown through toString().
            if ((cell.flags & 8) == 8) {
                Term term = (Term) cell.letter;
                showMessage(term.name + " = " + term.pattern);
            } else {
                if (cell.letter != null) showMessage(cell.letter.toString());
            }
        } else {
            showInfo("");
        }
    }

    public void scrollTo(int row, int col) {
        puzzleView.selectCell(row, col);
    }

    public void placeTool(WordSlot word, int row, int col) {
        puzzle.placeCandidate(word, row, col);
    }

    public void onCellEdited(int row, int col) {
        puzzleView.clearSelection();
        // The frame becomes unsaved, and the title gets "*", only when removeWordsAt reports a
        // change.
        if (puzzle.removeWordsAt(row, col)) {
            if (saved) {
                saved = false;
                updateTitle();
            }
        }
        puzzleView.updateUI();
    }

    public boolean isSaved() {
        return saved;
    }

    public void setSaved(boolean saved) {
        this.saved = saved;
    }

    public void showMessage(String message) {
        messageLabel.setText(message);
    }

    public void showInfo(String info) {
        infoLabel.setText(info);
    }

    public void showMode(String mode) {
        modeLabel.setText(mode);
    }

    public void setZoom(float percent) {
        this.puzzleView.setScale(percent);
    }

    public void reset() {
        puzzle.start();
    }

    public void clearSolution() {
        puzzle.pause();
    }

    public void updateTitle() {
    	String savedMsg = saved ? "" : "*";
    	setTitle(savedMsg + Main.getString("compiler") + " - " + puzzle.getReporter().getLabel());
    }

    public double zoom(boolean zoomIn) {
        double factor = puzzleView.zoom(zoomIn);
        puzzleView.updateUI();
        return factor;
    }
}
