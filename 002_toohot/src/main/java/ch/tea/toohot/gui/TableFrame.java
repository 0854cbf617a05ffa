/*
 * Keeps a single internal frame with a word table, created on the first getInstance call and
 * reused after that. refreshData reruns the model's search for a pattern and refreshes the views;
 * choosing a row sends the word in column 1 to the grid editor's cursor.
 */
package ch.tea.toohot.gui;

import ch.tea.toohot.Main;
import ch.tea.toohot.board2.GridEditor;
import ch.tea.toohot.resource.Localizable;

import java.awt.BorderLayout;

import javax.swing.JInternalFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Zeigt eine Tabelle mit Wörtern.
 */
public class TableFrame extends JInternalFrame 
    implements ListSelectionListener, Localizable {

    /**
     * Static and so shared by the class; each constructor call gives them new objects, so they
     * always belong to the most recently built frame.
     */
    private static WordTableModel tableModel = null;
    private static TableFrame instance = null;
    private static JScrollPane scrollPane = null;
    private static JTable table = null;

    private GridEditor selectionHandler = null;


    protected TableFrame() {
        this(Main.getString("4I"), true, true);
    }

    protected TableFrame(String name, boolean resizable, boolean closable) {
        super(name, resizable, closable);

        tableModel = new WordTableModel();

        buildTable();
    }


    public static TableFrame getInstance() {
        if (instance == null) {
            instance = new TableFrame();
        }

        return instance;
    }
    
    /**
     * The arguments are used only when no frame exists yet; later calls return the existing one
     * unchanged.
     */
    public static TableFrame getInstance(String name, boolean resizable, boolean closable) {
        if (instance == null) {
            instance = new TableFrame(name, resizable, closable);
        }

        return instance;
    }

    public void setSelectionHandler(GridEditor ed) {
        selectionHandler = ed;
    }

    /**
     * holt die daten neu
     */
    public static void refreshData(String pattern) {
        // Does nothing before a frame has been created, since the model and views are still null.
        if (instance == null) {
            return;
        }

        tableModel.search(pattern);
        scrollPane.updateUI();
        table.updateUI();
        instance.updateUI();
    }

    /**
     * Wird aufgerufen, wenn sich die selektion in der tabelle ändert.
     */
    public void valueChanged(ListSelectionEvent e) {
        // Ignores the events sent while a selection is still being changed, so the word is written
        // once.
        if (e.getValueIsAdjusting()) {
            return;
        }

        ListSelectionModel lsm = (ListSelectionModel)e.getSource();
        if (!lsm.isSelectionEmpty()) {
            int selectedRow = lsm.getMinSelectionIndex();

            String wort = (String)tableModel.getValueAt(selectedRow, 1);
            // setSelectionHandler must have been called before a row is selected, otherwise
            // selectionHandler is null here.
            selectionHandler.writeAtCursor(wort);
        }
    }

    /**
     * Erzeugt die Tabelle und fügt sie ins Fenster ein.
     */
    protected void buildTable() {
        table = new JTable(tableModel);

        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        table.getSelectionModel().addListSelectionListener(this);

        scrollPane = new JScrollPane(table);

        getContentPane().add(scrollPane, BorderLayout.CENTER);
    }
}
