/*
 * Shows one puzzle grid in an internal window and sends user actions to its editor. The
 * constructor builds a GridEditor bound to the puzzle, then a PuzzleView wired to that editor, so
 * all three refer to one Puzzle, and setDocument rebinds all three. Popup clicks on the view open
 * a fresh ContextMenu, and most of its items send their commands back to this frame's
 * actionPerformed. That method calls the editor and, after row or column changes, hands the puzzle
 * to the view again. Edits reported through stateChanged mark the puzzle modified and put a star
 * in the title.
 */
package ch.tea.toohot.board2;

import ch.tea.toohot.Main;
import ch.tea.toohot.gui.ArensusWindow;
import ch.tea.toohot.gui.window.WordListFrame;
import ch.tea.toohot.model.ColorScheme;
import ch.tea.toohot.resource.Localizable;
import ch.tea.toohot.resource.Translatable;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;
import javax.swing.JInternalFrame;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Implements ActionListener so it can serve as the context menu's listener, and ChangeListener so
 * it receives the editor's change events; initView and createController register it in those two
 * roles.
 */
public class DocumentFrame extends JInternalFrame
    implements ActionListener, ChangeListener, GridConstants, Translatable, Localizable {


    private PuzzleView view = null;
    /**
     * Created before the view, because initView passes it to the view and registers it as the
     * content pane's key listener.
     */
    private GridEditor controller = null;
    private Puzzle document = null;

    /**
     * Starts at -1 and is only stored and returned here; it changes only through setCurrentIndex.
     */
    private int currentIndex = -1;
    /**
     * True lets dispose close the frame; setting it false turns exactly the next dispose call into
     * a no-op, after which it is true again.
     */
    private boolean skipDispose = true;

    public DocumentFrame(Puzzle document) {
        // Empty title, resizable, closable and maximizable; updateTitle sets the real title once
        // the controller and view exist.
        super("", true, true, true);
        this.document = document;
        // Order matters: createController reads the document field set just above, and initView
        // needs the controller, or the view and the key listener would receive null.
        createController();
        initView(document);
        updateTitle();
    }

    public void actionPerformed(ActionEvent e) {
        // The command strings are the same keys the context menu uses to look up its labels; a
        // command matching no branch only reaches the final updateUI.
        String cmd = e.getActionCommand();
        if (cmd.equals("0W")){
            controller.toggleDirection();
        } else if (cmd.equals("2t")){
            controller.resetSelectedCells();
        } else if (cmd.equals("0X")){
            // The four state commands map to states 1 to 4 in the order the context menu lists
            // them.
            controller.setSelectedState(1);
        } else if (cmd.equals("0Y")){
            controller.setSelectedState(2);
        } else if (cmd.equals("4D")){
            controller.setSelectedState(3);
        } else if (cmd.equals("6X")){
            controller.setSelectedState(4);
        } else if (cmd.equals("0Z")){
            // After each row or column deletion or insertion, the document is handed to the view
            // again so it redraws from the changed grid.
            controller.deleteSelectedRows();
            view.setBoard(document);
        } else if (cmd.equals("10")){
            controller.deleteSelectedColumns();
            view.setBoard(document);
        } else if (cmd.equals("11")){
            controller.insertRowsBeforeSelection();
            view.setBoard(document);
        } else if (cmd.equals("6G")){
            controller.insertRowsAfterSelection();
            view.setBoard(document);
        } else if (cmd.equals("12")){
            controller.insertColumnsBeforeSelection();
            view.setBoard(document);
        } else if (cmd.equals("6H")){
            controller.insertColumnsAfterSelection();
            view.setBoard(document);
        } else if (cmd.equals("13")){
            // The controller's current word goes to the word list before the selection is cleared;
            // selectWord then receives cursor Y before cursor X.
            WordListFrame.refreshWords(controller.getCurrentWord());
            controller.clearSelection();
            controller.selectWord(controller.getCursorY(), controller.getCursorX());
        }
        // Runs for every command, including unmatched ones, so the view is refreshed after any
        // action.
        view.updateUI();
    }

    public void dispose() {
        // Example: after setSkipDispose(false), the first dispose() only resets the flag and
        // returns; a second dispose() reaches super.dispose().
        if (!skipDispose) {
            skipDispose = true;
            return;
        }
        super.dispose();
    }

    public ColorScheme getViewOptions() {
        return view.getStyle();
    }

    public String getDocumentName() {
        return document.getName();
    }

      public String[] getExportFormats() {
        // The array initializer builds a new array on each call, so a caller may change the
        // returned array without affecting later calls.
        String[] expFormats = {"tpz", "gif", "jpg", "png", "pdf", "eps", "emf", "svg", "html", "swf", "ppm"};
        return expFormats;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public Puzzle getDocument() {
        return document;
    }

    public GridEditor getController() {
        return controller;
    }

    public PuzzleView getView() {
        return view;
    }

    /**
     * Delegates to the controller; rowOffset and columnOffset are offsets from base.
     */
    public Cell getOffsetCell(Cell base, int rowOffset, int columnOffset) {
        return controller.getOffsetCell(base, rowOffset, columnOffset);
    }

    public Cell getSelectedCell() {
        return controller.getSelectedCell();
    }

    public void setSkipDispose(boolean skipDispose) {
        this.skipDispose = skipDispose;
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    public void addListener(ActionListener al) {
        // Hands the listener to the controller's setActionListener; nothing is registered on this
        // frame itself.
        controller.setActionListener(al);
    }

    public void setDocument(Puzzle document) {
        // Frame, controller and view are all pointed at the same puzzle, keeping the sharing the
        // constructor set up.
        this.document = document;
        controller.setGrid(document);
        view.setBoard(document);
    }

    public void setSelectedCellType(int cellType) {
        controller.setSelectedState(cellType);
    }

    public void setSelectedCellFlag(int flag) {
        controller.setSelectedStyle(flag);
    }

    /**
     * Only changes coming from a GridEditor while it reports modified mark the document modified
     * and refresh the title; other sources are ignored. The controller's flag is taken over, so
     * after a save only the next edit marks the document again.
     */
    public void stateChanged(ChangeEvent e) {
        if (e.getSource() instanceof GridEditor && controller.isModified()) {
            document.setModified(true);
            controller.setModified(false);
            updateTitle();
        }
    }

    public void refresh() {
        // The same controller call the "0W" command makes in actionPerformed.
        controller.toggleDirection();
    }

    public void updateTitle() {
        String docName = document.getName();
        if (document.isModified()) {
            // Example: a modified puzzle named grid is titled *grid; once its modified flag is
            // cleared, the next call shows grid again.
            docName = "*" + docName;
        }
        setTitle(docName);
    }

    /*************************************
      PRIVATE METHODS
    *************************************/

    private void initView(Puzzle document) {
        setFrameIcon(new ImageIcon(Main.urlLoader.findResource("files/img/cw16x16e.png")));
        view = new PuzzleView(document, Main.getDataViewOption());
        view.setController(controller);
        // This frame is both the popup's frame and its action listener, so menu commands come back
        // to actionPerformed.
        view.addMouseListener(new PopupMouseAdapter(this,this));
        JScrollPane scrollPane = new JScrollPane(view);
        // Non-focusable scroll bars cannot take keyboard focus when clicked.
        scrollPane.getHorizontalScrollBar().setFocusable(false);
        scrollPane.getVerticalScrollBar().setFocusable(false);
        getContentPane().add(scrollPane, BorderLayout.CENTER);
        // Key events delivered to the content pane go to the controller.
        getContentPane().addKeyListener(controller);
    }

    private void createController() {
        controller = new GridEditor();
        controller.setGrid(document);
        // Registering this frame lets stateChanged see each change the controller fires.
        controller.addChangeListener(this);
    }

    /*************************************
       CONTEXT MENU
    *************************************/

    public static class ContextMenu extends JPopupMenu {

        /**
         * Receives every item's command except the cell-property item, which goes to
         * ArensusWindow.getInstance().
         */
        public ActionListener listener;
        private final DocumentFrame frame;

        /**
         * A new menu is built for each popup, so the labels are looked up through Main.getString
         * each time it opens.
         */
        public ContextMenu(DocumentFrame frame, ActionListener listener) {
            this.frame = frame;
            this.listener=listener;
            addMenuItems();
        }

        private void addMenuItems(){

            // Each item uses one key both for its label lookup and as its action command, and
            // actionPerformed compares against that same string.
            JMenuItem jmi_hvword = new JMenuItem(Main.getString("0W"));
            jmi_hvword.setActionCommand("0W");
            jmi_hvword.addActionListener(listener);
            add(jmi_hvword);
            addSeparator();

            JMenuItem jmi_delete = new JMenuItem(Main.getString("2t"));
            jmi_delete.setActionCommand("2t");
            jmi_delete.addActionListener(listener);
            add(jmi_delete);

            JMenuItem jmi_letter = new JMenuItem(Main.getString("0X"));
            jmi_letter.setActionCommand("0X");
            jmi_letter.addActionListener(listener);
            add(jmi_letter);

            JMenuItem jmi_block = new JMenuItem(Main.getString("0Y"));
            jmi_block.setActionCommand("0Y");
            jmi_block.addActionListener(listener);
            add(jmi_block);

            JMenuItem jmi_one_clue = new JMenuItem(Main.getString("4D"));
            jmi_one_clue.setActionCommand("4D");
            jmi_one_clue.addActionListener(listener);
            add(jmi_one_clue);

            JMenuItem jmi_two_clues = new JMenuItem(Main.getString("6X"));
            jmi_two_clues.setActionCommand("6X");
            jmi_two_clues.addActionListener(listener);
            add(jmi_two_clues);
            addSeparator();

            JMenuItem jmi_show_words = new JMenuItem(Main.getString("13"));
            jmi_show_words.setActionCommand("13");
            jmi_show_words.addActionListener(listener);
            add(jmi_show_words);

            JMenuItem jmi_cell_property = new JMenuItem(Main.getString("1v"));
            jmi_cell_property.setActionCommand("1v");
            // This item bypasses listener, so DocumentFrame.actionPerformed has no branch for its
            // command.
            jmi_cell_property.addActionListener(ArensusWindow.getInstance());
            add(jmi_cell_property);

            addSeparator();

            JMenuItem jmi_insert_rows_above = new JMenuItem(Main.getString("11"));
            jmi_insert_rows_above.setActionCommand("11");
            jmi_insert_rows_above.addActionListener(listener);
            add(jmi_insert_rows_above);

            JMenuItem jmi_insert_rows_below = new JMenuItem(Main.getString("6G"));
            jmi_insert_rows_below.setActionCommand("6G");
            jmi_insert_rows_below.addActionListener(listener);
            add(jmi_insert_rows_below);

            JMenuItem jmi_insert_cols_left = new JMenuItem(Main.getString("12"));
            jmi_insert_cols_left.setActionCommand("12");
            jmi_insert_cols_left.addActionListener(listener);
            add(jmi_insert_cols_left);

            JMenuItem jmi_insert_cols_right = new JMenuItem(Main.getString("6H"));
            jmi_insert_cols_right.setActionCommand("6H");
            jmi_insert_cols_right.addActionListener(listener);
            add(jmi_insert_cols_right);

            addSeparator();

            JMenuItem jmi_delete_rows = new JMenuItem(Main.getString("0Z"));
            jmi_delete_rows.setActionCommand("0Z");
            jmi_delete_rows.addActionListener(listener);
            add(jmi_delete_rows);

            JMenuItem jmi_delete_cols = new JMenuItem(Main.getString("10"));
            jmi_delete_cols.setActionCommand("10");
            jmi_delete_cols.addActionListener(listener);
            add(jmi_delete_cols);
        }
    }

    /**
     * Builds and shows a ContextMenu for the view it is attached to, passing the frame and
     * listener through unchanged.
     */
    public static class PopupMouseAdapter extends MouseAdapter {

        private ActionListener listener;
        private final DocumentFrame frame;

        public PopupMouseAdapter(DocumentFrame frame, ActionListener listener) {
            this.frame = frame;
            this.listener = listener;
        }

        /**
         * Both press and release are checked because Swing reports the popup trigger on press on
         * some platforms and on release on others.
         */
        public void mousePressed(MouseEvent e) {
            showPopup(e);
        }

        public void mouseReleased(MouseEvent e) {
            showPopup(e);
        }

        private void showPopup(MouseEvent e) {
            if (e.isPopupTrigger()) {
               ContextMenu menu = new ContextMenu(frame,listener);
                // The menu is shown at the mouse position, in the coordinates of the component
                // that was clicked.
                menu.show(e.getComponent(), e.getX(), e.getY());
            }
        }
    }
}
