/*
 * Shows a modal dialog over one database's entries, held in a FilterableTableModel-backed table,
 * with a query form, a find-and-replace panel that edits column 0 in place, and a font preview
 * that draws the selected entry's text wrapped into a square cell. A background scan uses the same
 * preview's measureSizeDelta to keep only the entries whose text had to be shrunk to fit, sorts
 * them by how much, and refills the table with them. Button and combo commands arrive in
 * actionPerformed and spinner changes in stateChanged, and both update the preview or the model.
 * Find and replace share the match fields across calls, so findNextMatch must set them before
 * applyReplacement has anything to replace. Each applied replacement marks the dialog modified and
 * reports it to DocumentRegistry.
 */
package ch.tea.toohot.entries;

import ch.tea.toohot.Main;
import ch.tea.toohot.DocumentRegistry;
import ch.tea.toohot.model.Term;
import ch.tea.toohot.util.TextWrap;
import ch.tea.toohot.util.Utils;
import ch.tea.toohot.gui.ProgressDialog;
import ch.tea.toohot.resource.Localizable;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableCellEditor;

public class SmallFontDialog extends JDialog implements ActionListener, ChangeListener, Localizable {
    private JSpinner cellWidthSpinner;
    private JSpinner fontSizeSpinner;
    private String[] fontNames;
    private JComboBox fontComboBox;
    private ch.tea.toohot.entries.SmallFontDialog.FontPreview preview;
    private ProgressDialog progressDialog;
    /**
     * Last whole percent reported by SearchTask, so the progress dialog is only updated when the
     * percentage grows.
     */
    private int progress;
    /**
     * Shared between the Swing thread, which sets it in ShowDialogTask, and the SearchTask thread,
     * whose loop stops once it is true.
     */
    private boolean cancelled;
    private JTextField searchField;
    private JTextField replaceField;
    private JButton findNextButton;
    private JTextField queryField;
    private JTextField queryTextField;
    JTable table;
    FilterableTableModel tableModel;
    private JScrollPane tableScrollPane;
    private int databaseId;
    /**
     * Set from DocumentRegistry.isReady at construction and forced true by any replacement or
     * model change; callers read it through isModified.
     */
    boolean modified;
    /**
     * Model row of the current match, or -1 before any match. findNextMatch passes it to
     * indexOfFrom, so each search continues from here.
     */
    private int matchRow = -1;
    /**
     * Character offsets of the current match in currentText. matchEnd is also where the next
     * search inside the same row begins.
     */
    private int matchStart;
    private int matchEnd;
    /**
     * Text of the row being searched. Null means there is no active match, so applyReplacement
     * does nothing and findNextMatch moves on to another row.
     */
    private String currentText = null;

    /**
     * Editor and its text field for the matched cell, kept so the next find or replace can stop
     * the edit before it changes the selection or the model.
     */
    JTextField cellEditorField = null;
    TableCellEditor cellEditor = null;

    public SmallFontDialog(Frame aParent, int aDbId) {
        super(aParent, "Arensus: " + Main.getString("7h"), true);

        // init
        databaseId = aDbId;
        // The model is created before buildContent because buildTablePanel builds the JTable on
        // it. Registering the dialog as listener lets model changes reach stateChanged.
        tableModel = new FilterableTableModel(Main.getDatabases(), aDbId);
        tableModel.addListener(this);
        buildContent();

        modified = DocumentRegistry.isReady(aDbId);

        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    }

    /**
     * Commands are the action-command strings set on the buttons and combo box in the build
     * methods, and each one maps to a single operation. The apply-and-continue command replaces
     * first so the next search starts after the new text.
     */
    public void actionPerformed(final ActionEvent aEvent) {
        final String action = aEvent.getActionCommand();
        if (action.equals("p")) {
            this.dispose();
        } else if (action.equals("79")) {
            runQuery();
        } else if (action.equals("7i")) {
            startSmallFontSearch();
        } else if (action.equals("79Next")) {
            findNextMatch();
        } else if (action.equals("7a")) {
            applyReplacement();
            findNextMatch();
        } else if (action.equals("7c")) {
            replaceAll();
        } else if (action.equals("7b")) {
            applyReplacement();
        } else if (action.equals("cbFontnames")) {
            // The combo items were added in fontNames order, so the selected index also indexes
            // this array.
            this.preview.setFontFamily(this.fontNames[this.fontComboBox.getSelectedIndex()]);
        }
    }

    public boolean isModified() {
        return modified;
    }

    public void stateChanged(final ChangeEvent aEvent) {
        final Object oSource = aEvent.getSource();

        // The spinners are told apart by the names given in buildOptionsPanel. The preview then
        // recomputes its font through setFontSize or setGridSize and repaints.
        if (oSource instanceof JSpinner) {
            final String name = ((JSpinner) oSource).getName();
            if ("FONTSIZE".equals(name)) {
                this.preview.setFontSize(((Integer) this.fontSizeSpinner.getValue()).intValue());
            } else if ("WIDTHCELL".equals(name)) {
                this.preview.setGridSize(((Integer) this.cellWidthSpinner.getValue()).intValue());
            }
            this.preview.updateUI();
        } else if (tableModel.isModified()) {
            modified = true;
        }
    }

    private void buildContent() {
        JPanel panel = new JPanel(new BorderLayout());
        JButton aButton = new JButton(Main.getString("p"));
        aButton.addActionListener(this);
        aButton.setActionCommand("p");

        panel.add(buildTablePanel(), BorderLayout.CENTER);
        panel.add(buildOptionsPanel(), BorderLayout.EAST);
        panel.add(buildReplacePanel(), BorderLayout.SOUTH);
        panel.setBorder(new EmptyBorder(11, 11, 6, 6));

        JPanel closePanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        closePanel.add(aButton);
        closePanel.setBorder(new EmptyBorder(11, 11, 11, 11));

        getContentPane().add(panel, BorderLayout.CENTER);
        getContentPane().add(closePanel, BorderLayout.SOUTH);
    }

    private JPanel buildTablePanel() {
        JPanel panel = new JPanel(new BorderLayout());
        table = new JTable(tableModel);
        table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        tableScrollPane = new JScrollPane(table);
        table.setPreferredScrollableViewportSize(new Dimension(600, 400));
        table.getTableHeader().addMouseListener(new HeaderClickListener(this));
        table.setRowSelectionAllowed(true);

        // The JTable has no row sorter, because sorting happens inside the model, so the selected
        // view row indexes the model directly. When nothing is selected, the preview gets null and
        // draws empty text.
        table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                String text = null;

                int row = table.getSelectedRow();
                if (row >= 0) {
                    text = (String) tableModel.getValueAt(row, 0);
                }
                preview.setPreviewText(text);
                preview.updateUI();
            }
        });

        tableScrollPane.setBorder(new TitledBorder(new EtchedBorder(), Main.getString("7g")));
        panel.add(tableScrollPane, BorderLayout.CENTER);
        panel.add(buildSearchPanel(), BorderLayout.SOUTH);
        panel.setBorder(new BevelBorder(BevelBorder.RAISED));

        return panel;
    }

    private JPanel buildSearchPanel() {
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        JPanel queryPanel = new JPanel(gridbag);
        JLabel label;

        label = new JLabel(Main.getString("30"));
        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridx = 0;
        c.gridy = 0;
        queryPanel.add(label, c);

        queryField = new JTextField();
        c.gridwidth = 2;
        c.gridy++;
        c.insets = new Insets(0, 0, 5, 0);
        c.weightx = 0.5;
        queryPanel.add(queryField, c);

        c.gridwidth = 1;
        c.weightx = 0;
        label = new JLabel(Main.getString("7f"));
        c.gridy++;
        c.insets = new Insets(0, 0, 0, 0);
        queryPanel.add(label, c);

        queryTextField = new JTextField();
        c.gridy++;
        c.insets = new Insets(0, 0, 0, 5);
        c.weightx = 0.5;
        queryPanel.add(queryTextField, c);

        c.weightx = 0;
        final JButton searchBtn = new JButton(Main.getString("79"));
        searchBtn.setActionCommand("79");
        searchBtn.addActionListener(this);
        c.insets = new Insets(0, 0, 0, 0);
        c.gridx++;
        queryPanel.add(searchBtn, c);

        final JPanel smfPane = new JPanel(new FlowLayout());
        final JButton smfButton = new JButton(Main.getString("7i"));
        smfButton.setActionCommand("7i");
        smfButton.addActionListener(this);
        smfPane.add(smfButton);

        c.gridx = 0;
        c.gridy++;
        c.gridwidth = 2;
        queryPanel.add(smfPane, c);

        queryPanel.setBorder(new EmptyBorder(0, 6, 6, 6));
        return queryPanel;
    }

    private JPanel buildReplacePanel() {
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        JPanel replacePanel = new JPanel(gridbag);

        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.HORIZONTAL;
        JLabel textFieldLabel = new JLabel(Main.getString("78"));
        c.gridx = 0;
        c.gridy = 0;
        replacePanel.add(textFieldLabel, c);

        searchField = new JTextField();
        c.insets = new Insets(0, 0, 5, 5);
        c.gridy++;
        c.weightx = 0.5;
        replacePanel.add(searchField, c);

        c.weightx = 0;
        findNextButton = new JButton(Main.getString("79"));
        findNextButton.setActionCommand("79Next");
        findNextButton.addActionListener(this);
        c.gridx++;
        replacePanel.add(findNextButton, c);

        JButton applyButton = new JButton(Main.getString("7a"));
        applyButton.setActionCommand("7a");
        applyButton.addActionListener(this);
        c.gridx++;
        replacePanel.add(applyButton, c);

        JLabel replaceWithLabel = new JLabel(Main.getString("7d"));
        c.gridx = 0;
        c.gridy++;
        c.insets = new Insets(0, 0, 0, 5);
        replacePanel.add(replaceWithLabel, c);

        replaceField = new JTextField();
        c.gridy++;
        c.weightx = 0.5;
        replacePanel.add(replaceField, c);

        c.weightx = 0;
        JButton replaceButton = new JButton(Main.getString("7b"));
        replaceButton.setActionCommand("7b");
        replaceButton.addActionListener(this);
        c.gridx++;
        replacePanel.add(replaceButton, c);

        JButton replaceAllButton = new JButton(Main.getString("7c"));
        replaceAllButton.setActionCommand("7c");
        replaceAllButton.addActionListener(this);
        c.gridx++;
        replacePanel.add(replaceAllButton, c);

        replacePanel.setBorder(new EmptyBorder(11, 0, 6, 0));
        return replacePanel;
    }

    private JPanel buildOptionsPanel() {
        GridBagLayout optionsGridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        JPanel optionsPanel = new JPanel(optionsGridbag);

        final GraphicsEnvironment gEnv = GraphicsEnvironment.getLocalGraphicsEnvironment();
        this.fontNames = gEnv.getAvailableFontFamilyNames();

        JLabel labelPreview = new JLabel(Main.getString("0U"));
        c.anchor = GridBagConstraints.WEST;
        c.insets = new Insets(0, 0, 5, 5);
        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = 2;
        optionsPanel.add(labelPreview, c);

        // The preview is built before the spinners because they notify this dialog, and its
        // stateChanged calls into preview.
        this.preview = new ch.tea.toohot.entries.SmallFontDialog.FontPreview(this);
        this.preview.setMinimumSize(new Dimension(90, 90));
        this.preview.setPreferredSize(new Dimension(90, 90));
        final JScrollPane scrollPreview = new JScrollPane(this.preview);
        scrollPreview.setMinimumSize(new Dimension(95, 95));
        scrollPreview.setPreferredSize(new Dimension(95, 95));
        c.gridy++;
        optionsPanel.add(scrollPreview, c);

        JLabel labelCellWd = new JLabel(Main.getString("0d"));
        c.insets = new Insets(0, 0, 17, 5);
        c.gridy++;
        c.gridwidth = 1;
        optionsPanel.add(labelCellWd, c);

        this.cellWidthSpinner = new JSpinner();
        this.cellWidthSpinner.setPreferredSize(new Dimension(60, 20));
        this.cellWidthSpinner.addChangeListener(this);
        this.cellWidthSpinner.setValue(new Integer(35));
        this.cellWidthSpinner.setName("WIDTHCELL");
        c.gridx++;
        optionsPanel.add(this.cellWidthSpinner, c);

        JLabel labelFontname = new JLabel(Main.getString("0J"));
        c.insets = new Insets(0, 0, 5, 5);
        c.gridx = 0;
        c.gridy++;
        c.gridwidth = 2;
        optionsPanel.add(labelFontname, c);

        this.fontComboBox = new JComboBox();
        this.fontComboBox.setPreferredSize(new Dimension(150, 25));
        this.fontComboBox.setMinimumSize(new Dimension(100, 25));

        // The listener is added only after filling, so selecting the entry whose name matches
        // sansserif case-insensitively (the last such one wins) does not trigger actionPerformed.
        for (int i = 0; i < this.fontNames.length; i++) {
            this.fontComboBox.addItem(this.fontNames[i]);
            if ((this.fontNames[i].toLowerCase()).equals("sansserif")) {
                this.fontComboBox.setSelectedIndex(i);
            }
        }
        this.fontComboBox.setActionCommand("cbFontnames");
        this.fontComboBox.addActionListener(this);
        c.gridy++;
        optionsPanel.add(this.fontComboBox, c);

        JLabel labelFontSize = new JLabel(Main.getString("4U"));
        c.gridy++;
        c.gridwidth = 1;
        optionsPanel.add(labelFontSize, c);

        this.fontSizeSpinner = new JSpinner();
        this.fontSizeSpinner.setPreferredSize(new Dimension(60, 20));
        this.fontSizeSpinner.addChangeListener(this);
        this.fontSizeSpinner.setValue(new Integer(6));
        this.fontSizeSpinner.setName("FONTSIZE");
        c.gridx++;
        optionsPanel.add(this.fontSizeSpinner, c);

        // An empty filler panel with vertical weight takes up spare height, which keeps the
        // controls above it packed at the top.
        c.gridy++;
        c.weighty = 0.1;
        optionsPanel.add(new JPanel(), c);
        optionsPanel.setBorder(new EmptyBorder(0, 6, 6, 6));

        return optionsPanel;
    }

    /**
     * Stays in the current row while the search text occurs again at or after matchEnd. Otherwise
     * it asks the model for the next row and restarts at offset 0. For example, with row text
     * abcab and search ab, the first call selects 0 to 2, the second finds the text again at 3 and
     * selects 3 to 5, and the third gets -1 from indexOf(ab, 5) and moves rows. It returns true
     * while some row matched.
     */
    private boolean findNextMatch() {
        if (currentText == null || currentText.indexOf(searchField.getText(), matchEnd) < 0) {
            matchRow = tableModel.indexOfFrom(searchField.getText(), matchRow);
            matchEnd = 0;
        }

        table.clearSelection();
        // table.clearSelection() does not stop the cell editor
        if (cellEditor != null) {
            cellEditor.stopCellEditing();
        }

        if (matchRow > -1) {
            // Opening the editor on the cell lets the match be shown as a text selection inside
            // the field. The field's text, not the model value, becomes currentText.
            if (table.editCellAt(matchRow, 0)) {
                table.changeSelection(matchRow, 0, false, false);

                cellEditor = table.getCellEditor(matchRow, 0);
                cellEditorField = (JTextField) cellEditor.getTableCellEditorComponent(table, tableModel.getValueAt(matchRow, 0), true, matchRow, 0);
            }

            // Focus moves from the button to the cell field so the selected match is visible and
            // can be typed over.
            findNextButton.transferFocusUpCycle();
            cellEditorField.requestFocus();
            currentText = cellEditorField.getText();

            matchStart = currentText.indexOf(searchField.getText(), matchEnd);
            matchEnd = matchStart + searchField.getText().length();

            cellEditorField.setSelectionStart(matchStart);
            cellEditorField.setSelectionEnd(matchEnd);

            return true;
        } else {
            currentText = null;
        }

        return false;
    }

    /**
     * Splices the replacement over matchStart to matchEnd and writes the result back to column 0
     * of matchRow. For example, abcab with a match at 3 to 5 replaced by xyz becomes abcxyz, and
     * matchEnd becomes 6, so the next findNextMatch searches after the inserted text.
     */
    private void applyReplacement() {
        if (currentText != null) {
            // stop cell editor
            if (cellEditor != null) {
                // The edit is committed first so the editor cannot write its own text over the
                // value set below.
                cellEditor.stopCellEditing();
            }

            // modify term
            currentText = currentText.substring(0, matchStart) + replaceField.getText() + currentText.substring(matchEnd);
            matchEnd = matchStart + replaceField.getText().length();
            // update the model entry
            tableModel.setValueAt(currentText, matchRow, 0);
            modified = true;
        }

        // Because modified can already be true from construction, the registry can be updated even
        // when no match was active on this call.
        if (modified)
            // update state
            DocumentRegistry.setLoaded(databaseId, modified);
    }

    /**
     * Replaces the current match first, then keeps going while findNextMatch finds more.
     * An empty search text can keep this loop from ending.
     */
    private void replaceAll() {
        do {
            applyReplacement();
        } while (findNextMatch());
    }

    private void runQuery() {
        // Runs the two query fields through the model's search for this database, which replaces
        // what the table shows.
        tableModel.search(queryField.getText(), queryTextField.getText(), databaseId, false, false);
    }

    /**
     * The progress dialog is shown later on the Swing thread, while SearchTask runs on its own
     * thread and only sees a cancellation through the cancelled flag set after show returns.
     */
    private void startSmallFontSearch() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Es werden jetzt nach Definitionen mit zu kleiner Schrift gesucht. Diese Operation kann entsprechend der Grösse der Datenbank etwas dauern.");
        progressDialog.setStatus("Starting...");
        progressDialog.setBounds(Utils.centerRectIn(450, 220, this.getBounds()));

        SwingUtilities.invokeLater(new ShowDialogTask());

        SearchTask searchToDo = new SearchTask();
        searchToDo.start();
    }

    /**
     * Sets the shared cancelled flag when the progress dialog reports a cancel after show returns,
     * which ends SearchTask's loop at its next check.
     */
    public class ShowDialogTask implements Runnable {
        public void run() {
            progressDialog.show();

            if (progressDialog.isCancelled()) {
                cancelled = true;
                progressDialog.close();
            }
        }
    }

    /**
     * Scans every entry of the model's folder, keeps those whose name the preview had to shrink,
     * then clears the table and appends them largest shrink first. Each start call creates at most
     * one thread for this task, and the thread field stops a second start from launching another.
     */
    public class SearchTask implements Runnable {
        public Thread thread;

        public void run() {
            cancelled = false;
            ArrayList<MatchRecord> matches = new ArrayList<>(200000);
            Folder matchesFolder = tableModel.getEntry();
            int nElements = matchesFolder.getEntryCount();

            progress = 0;
            progressDialog.setProgress(progress);

            // Progress is the integer percent of entries checked and is pushed only when it rises.
            // For example, with 400 entries, i equal to 4 gives 1 percent and i equal to 7 still
            // gives 1 percent, so nothing is sent.
            for (int i = 0; i < nElements && !cancelled; i++) {
                Term entry = matchesFolder.getEntry(i);
                int deltaSize = preview.measureSizeDelta(entry.getName());
                // A positive delta means wrapping left a smaller font than the configured one,
                // which is the only case collected.
                if (deltaSize > 0) {
                    matches.add(new MatchRecord(entry, deltaSize));
                }

                if (progress < (int) (((double) i / nElements) * 100)) {
                    progress = (int) (((double) i / nElements) * 100);
                    progressDialog.setStatus("Operation ist zu " + progress + "% abgeschlossen.");
                    progressDialog.setProgress(progress);
                }
            }

            // populate
            tableModel.clearItems();
            // MatchRecord orders larger counts first, so the entries shrunk most appear at the top
            // of the table.
            Collections.sort(matches);
            int matchesSize = matches.size();
            for (int i = 0; i < matchesSize; i++) {
                Term smallFontEntry = matches.get(i).entry;
                tableModel.appendItem(smallFontEntry);
            }
            final ProgressDialog dialogToClose = progressDialog;
            // The close is posted to the Swing thread through the local copy, so it still closes
            // this scan's dialog if progressDialog is replaced by a later scan.
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    dialogToClose.close();
                }
            });
            table.updateUI();
        }

        public void start() {
            if (thread == null) {
                thread = new Thread(this);
                thread.setPriority(Thread.NORM_PRIORITY);
                thread.setName("SearchToDo");
                thread.start();
            }
        }
    }

    /**
     * Pairs an entry with its font-size shrink. compareTo reverses natural order, so counts 2 and
     * 5 sort as 5 then 2, and equal counts compare as 0.
     */
    public class MatchRecord implements Comparable {
        public Term entry;
        public int count;

        public MatchRecord(Term aEntry, int aCount) {
            entry = aEntry;
            count = aCount;
        }

        public int compareTo(Object aOther) {
            MatchRecord mr = (MatchRecord) aOther;
            if (mr.count < count) {
                return -1;
            } else if (mr.count == count) {
                return 0;
            } else {
                return 1;
            }
        }

    }

    /**
     * Draws wrapped text into a square of panelWidth pixels through an off-screen image. It also
     * uses the same wrapping without drawing to measure how much a text must shrink. The font size
     * is fontSize scaled by zoom, the panel width divided by the grid size.
     */
    public static class FontPreview extends JPanel {
        /**
         * Off-screen buffer sized to the last clip region. It is rebuilt, and cleared once through
         * needsClear, whenever that size changes.
         */
        public BufferedImage cacheImage;
        private int cacheWidth;
        private int cacheHeight;
        private int panelWidth;
        private int gridSize;
        private double zoom;
        private String previewText;
        private boolean needsClear;
        private Toolkit toolkit;
        private Font font;
        private int fontSize;
        private Color foreground;
        private Color background;
        private String defaultFontName;
        private int fontStyle;
        private Graphics2D renderGraphics;

        private final SmallFontDialog dialog;

        public FontPreview(SmallFontDialog dialog) {
            this.dialog = dialog;

            needsClear = true;
            font = null;
            renderGraphics = null;

            initDefaults();
            toolkit = getToolkit();
        }

        /**
         * Returns the configured font size minus the size TextWrap leaves on the graphics after
         * wrapping the text into 90 percent of panelWidth. For example, with a 16-point font that
         * wrapping reduces to 12, the result is 4, and zero means the text fit.
         */
        public int measureSizeDelta(final String aText) {
            // create 'onscreen' graphics now
            if (renderGraphics == null) {
                // A small private image supplies the Graphics2D used for measuring, since no
                // on-screen graphics are needed. It is created once and reused on every later
                // call.
                renderGraphics = createRenderGraphics(60, 60, new BufferedImage(60, 60, BufferedImage.TYPE_INT_ARGB));
                return 0;
            }

            renderGraphics.setFont(font);
            TextWrap.setGraphics(renderGraphics);
            TextWrap.setMaxSize((int) (panelWidth - (panelWidth * 0.1)), (int) (panelWidth - (panelWidth * 0.1)));
            TextWrap.wrapText(aText);

            return this.font.getSize() - renderGraphics.getFont().getSize();
        }

        public void paint(final Graphics gbi) {
            Graphics2D mainRender = null;
            final Rectangle redrawRegion = gbi.getClipBounds();

            // check if need to create a new image
            if (cacheImage == null || cacheWidth != redrawRegion.width || cacheHeight != redrawRegion.height) {
                cacheImage = new BufferedImage(redrawRegion.width, redrawRegion.height, BufferedImage.TYPE_INT_ARGB);
                cacheWidth = redrawRegion.width;
                cacheHeight = redrawRegion.height;
                needsClear = true;
            }

            // create the offscreen graphics. we will use that for double buffering
            mainRender = createRenderGraphics(redrawRegion.width, redrawRegion.height, cacheImage);
            drawPreview(mainRender);

            mainRender.dispose();
            mainRender = null;

            // now paint the offscreen image to the screen
            if (cacheImage != null) {
                gbi.drawImage(cacheImage, redrawRegion.x, redrawRegion.y, null);
                toolkit.sync();
            }
        }

        /**
         * Zoom is pixels per grid cell. For example, a width of 95 with 35 cells gives about 2.71,
         * so a 6-point size becomes about 16.3 points in applyFontSize.
         */
        public void setGridSize(final int aWidth) {
            this.gridSize = aWidth;
            // Reads the current component width, so the result depends on the layout at the moment
            // of the call.
            this.panelWidth = getWidth();
            this.zoom = (double) this.panelWidth / aWidth;
            applyFontSize();
        }

        public void setPreviewText(final String aText) {
            this.previewText = aText;
        }

        public void setFontFamily(final String aFont) {
            this.font = new Font(aFont, this.font.getStyle(), this.font.getSize());
            updateUI();
        }

        public void setFontSize(final int aSize) {
            this.fontSize = aSize;
            applyFontSize();
        }

        /**
         * Clears the whole area only when needsClear is set, then resets the flag so later paints
         * on the same image skip the clear.
         */
        private Graphics2D createRenderGraphics(final int aWidth, final int aHeight, final BufferedImage aCacheImage) {
            final Graphics2D rg = aCacheImage.createGraphics();

            rg.setBackground(getBackground());
            rg.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            rg.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_SPEED);

            if (needsClear) {
                rg.clearRect(0, 0, aWidth, aHeight);
                needsClear = false;
            }

            return rg;
        }

        private void initDefaults() {
            this.foreground = new Color(0, 0, 0);
            this.background = new Color(255, 255, 255);
            this.fontStyle = Font.PLAIN;
            this.fontSize = 6;
            this.panelWidth = 95;
            this.gridSize = 35;

            // With the defaults, 95 divided by 35 gives about 2.714, and 6 times that is truncated
            // to a 16-point font below.
            this.zoom = (double) this.panelWidth / this.gridSize;
            System.out.println("zoom:" + this.zoom);

            this.font = new Font(this.defaultFontName, this.fontStyle, (int) (this.fontSize * this.zoom));
        }

        private void drawPreview(final Graphics2D aRenderGraphics) {
            drawWrappedText(0, 0, this.previewText, aRenderGraphics);
        }

        /**
         * Wraps into 90 percent of panelWidth (85 pixels for 95), paints the square background,
         * then centres the block of lines. Vertically it starts at (panelWidth minus ascent times
         * line count) divided by 2, and horizontally it offsets by (panelWidth minus the widest
         * line) divided by 2. For example, 3 lines with ascent 12 start at (95 minus 36) divided
         * by 2, which is 29, so the baselines fall at 39, 51 and 63.
         */
        private void drawWrappedText(final int x, int y, String aText, final Graphics2D aRenderGraphics) {
            int maxLength = 0;
            String line = "";
            Vector<String> wrappedText = new Vector<String>();

            if (aText == null) {
                aText = "";
            }

            aRenderGraphics.setFont(this.font);
            TextWrap.setGraphics(aRenderGraphics);
            TextWrap.setMaxSize((int) (panelWidth - (panelWidth * 0.1)), (int) (panelWidth - (panelWidth * 0.1)));
            wrappedText = TextWrap.wrapText(aText);

            // grey background when the text had to be shrunk
            if (aRenderGraphics.getFont().getSize() >= this.font.getSize()) {
                aRenderGraphics.setPaint(this.background);
            } else {
                aRenderGraphics.setPaint(Color.lightGray);
            }
            aRenderGraphics.fillRect(0, 0, this.panelWidth, this.panelWidth);
            aRenderGraphics.setPaint(this.foreground);

            // The metrics come from the font left after wrapping, so line height and widths match
            // what is drawn.
            final FontMetrics metrics = aRenderGraphics.getFontMetrics();
            final int lineHeight = metrics.getAscent();

            y += (panelWidth - lineHeight * wrappedText.size()) / 2;

            Iterator<String> lineIterator = wrappedText.iterator();
            while (lineIterator.hasNext()) {
                line = lineIterator.next();
                int lineLength = metrics.stringWidth(line);
                if (maxLength < lineLength) {
                    maxLength = lineLength;
                }
            }

            for (int ii = 0; ii < wrappedText.size(); ii++) {
                aRenderGraphics.drawString(wrappedText.elementAt(ii), x + (panelWidth - maxLength) / 2, y + (lineHeight * (ii + 1)) - 2);
            }
        }

        private void applyFontSize() {
            // The float size is kept without truncation, unlike the integer size used in
            // initDefaults.
            this.font = this.font.deriveFont((float) (this.fontSize * this.zoom));
        }
    }
}
