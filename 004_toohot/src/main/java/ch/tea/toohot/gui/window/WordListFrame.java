/*
 * Keeps a single internal frame holding a table of search results. The instance, its
 * SearchResultsModel, the table and the scroll pane are all kept in static fields. refreshWords
 * runs a search on the shared model and refreshes the display, and does nothing until getInstance
 * or createInstance has built the frame. Choosing a row sends that row's column-1 value to the
 * GridEditor given to setSelectionHandler, so a handler must be set before the user selects a row.
 */
package ch.tea.toohot.gui.window;

import ch.tea.toohot.Main;
import ch.tea.toohot.gui.SearchResultsModel;
import ch.tea.toohot.board2.GridEditor;
import ch.tea.toohot.resource.ResourceKeys;

import java.awt.BorderLayout;

import javax.swing.JInternalFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Frame with a table of search results; selecting a row passes the word on.
 *
 */
public class WordListFrame extends JInternalFrame
    implements ListSelectionListener, ResourceKeys
{

    /**
     * Reassigned each time a constructor runs. The constructors are protected, so the factory
     * methods or subclasses create it.
     */
    private static SearchResultsModel wordTableModel = null;
    private static WordListFrame instance = null;
    private static JScrollPane tableScroll = null;
    private static JTable wordTable = null;
    private GridEditor selectionHandler = null;

    protected WordListFrame() {
        this(Main.getString("4I"), true, true);
    }

    protected WordListFrame(String title, boolean resizable, boolean closable) {
        super(title, resizable, closable);
                
        // Must exist before initTable, which builds the JTable on this model.
        wordTableModel = new SearchResultsModel();
        initTable();
    }

    public static WordListFrame getInstance() {
        if(instance == null) {
            instance = new WordListFrame();
        }
        
        return instance;
    }

    /**
     * The arguments are used only when no instance exists yet. Later calls return the existing
     * frame with its original title and flags.
     */
    public static WordListFrame createInstance(String title, boolean resizable, boolean closable) {
        if(instance == null) {
            instance = new WordListFrame(title, resizable, closable);
        }
        
        return instance;
    }
    
    public void setSelectionHandler(GridEditor view) {
    	selectionHandler = view;
    }

    public static void refreshWords(String searchString) {
        // Check if we are initialized first
        if(instance == null) {
            return;
        }

        // After searching, updateUI on the scroll pane, table and frame makes the new rows appear.
        wordTableModel.search(searchString);

        // Update the table
        tableScroll.updateUI();
        wordTable.updateUI();
        instance.updateUI();
    }

    public void valueChanged(ListSelectionEvent e) {
        // Ignore extra messages.
        if (e.getValueIsAdjusting()) {
            return;
        }

        // Check if a user has actually selected something
        ListSelectionModel lsm = (ListSelectionModel) e.getSource();

        // If so, find out which and then highlight that value
        if ( !lsm.isSelectionEmpty() ) {
            // Because the table allows single selection only, the minimum index is the one
            // selected row.
            int selectedRow = lsm.getMinSelectionIndex();

            // Column 1 of the row is cast to String and written at the editor's cursor, so
            // selectionHandler must have been set beforehand.
            selectionHandler.writeAtCursor((String) wordTableModel.getValueAt(selectedRow, 1));
        }
    }

    protected void initTable() {
        // Create the table.
        wordTable = new JTable(wordTableModel);
        wordTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        wordTable.getSelectionModel().addListSelectionListener(this);

        // Return a scroll pane for the table.
        tableScroll = new JScrollPane(wordTable);
        getContentPane().add(tableScroll, BorderLayout.CENTER);
    }

}
