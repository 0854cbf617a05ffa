/*
 * Shows a puzzle grid in a Swing internal frame, with a GridEditor editing a Puzzle and a
 * BoardPanel drawing it inside a scroll pane. Popup menu commands reach actionPerformed as short
 * strings and become controller calls that toggle direction, clear the selected cells or set their
 * state, after which the board is redrawn. The frame listens to the controller and puts a leading
 * asterisk in its title once the controller reports a modification. The one-argument constructor
 * builds a new Puzzle(12, 11) filled with fixed sample content, plus icon and popup menu; the
 * two-argument one wraps a given puzzle without these.
 */
package ch.tea.toohot.board;

import ch.tea.toohot.Main;
import ch.tea.toohot.gui.ArensusWindow;
import ch.tea.toohot.model.ColorScheme;
import ch.tea.toohot.resource.Localizable;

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

public class PuzzleFrame extends JInternalFrame implements ActionListener, ChangeListener, CellConstants, Localizable
{

    /**
     * board and controller both work on the same data Puzzle.
     */
    private BoardPanel board;
    private GridEditor controller;
    /**
     * Colour scheme handed to each BoardPanel this frame creates.
     */
    private ColorScheme model = null;
    private Puzzle data;

    public PuzzleFrame(ColorScheme cs)
    {
        // The title is a fixed text here; updateTitle replaces it with the puzzle description once
        // the controller reports a change.
        super("Hexagon Crossword Puzzle",
                true, //resizable
                true, //closable
                true);
        model = cs;
        data = new Puzzle(12, 11);
        // initController must run first: initBoard hands the controller to the board and the key
        // listener, and fillTestPuzzle edits through it, so in another order both would get null.
        initController();
        initBoard();
        fillTestPuzzle();
    }

    public PuzzleFrame(ColorScheme cs, Puzzle data)
    {
        super("",
                true, //resizable
                true, //closable
                true, //maximizable
                true); //iconifiable

        this.model = cs;
        this.data = data;

        initController();

        // Unlike initBoard, this path sets no frame icon, adds no popup listener and does not call
        // board.setController.
        board = new BoardPanel(data, model);

        getContentPane().add(new JScrollPane(board),
                BorderLayout.CENTER);

        // Key events on the content pane go to the controller in both constructors.
        getContentPane().addKeyListener(controller);
    }

    public void actionPerformed(ActionEvent e)
    {
        // Each command is the same string PuzzleMenu uses as both resource key and action command;
        // "0X", "0Y", "4D" and "6X" apply states 1, 2, 4 and 8 to the selection.
        String cmd = e.getActionCommand();

        if (cmd.equals("0W"))
        {
            controller.toggleDirection();
        }
        else if (cmd.equals("2t"))
        {
            controller.clearSelectedCells();
        }
        else if (cmd.equals("0X"))
        {
            controller.applySelectedState(1);
        }
        else if (cmd.equals("0Y"))
        {
            controller.applySelectedState(2);
        }
        else if (cmd.equals("4D"))
        {
            controller.applySelectedState(4);
        }
        else if (cmd.equals("6X"))
        {
            controller.applySelectedState(8);
        }
        else if (cmd.equals("0Z")
                || cmd.equals("10")
                || cmd.equals("11")
                || cmd.equals("12")
                || cmd.equals("13"))
        {
            // nothing to do for these commands
        }

        // Redraws the board after every command, including those with no action and unknown ones.
        board.updateUI();
    }

    /**
     * The zoomIn flag is passed straight to the board's zoom call, whose result is returned.
     */
    public double zoom(boolean zoomIn)
    {
        return board.zoom(zoomIn);
    }

    public void updateTitle(boolean modified)
    {
        // The description is fetched fresh on each call; true adds a single leading asterisk, and
        // false sets the plain description.
        String title = data.getDescription();

        if (modified)
        {
            title = '*' + title;
        }

        setTitle(title);
    }

    public void stateChanged(ChangeEvent e)
    {
        // Only a modified state touches the title; a change event while unmodified leaves whatever
        // title is shown.
        if (controller.isModified())
        {
            updateTitle(true);
        }
    }

    private void initBoard()
    {
        setFrameIcon(new ImageIcon(
                Main.urlLoader.findResource("files/img/cw16x16e.png")));

        board = new BoardPanel(data, model);
        board.setController(controller);
        // The popup listener gets this frame both as owner and as ActionListener, so menu items
        // call back into actionPerformed.
        board.addMouseListener(new PopupListener(this, this));

        getContentPane().add(new JScrollPane(board),
                BorderLayout.CENTER);

        getContentPane().addKeyListener(controller);
    }

    // create controller and add as change listener
    private void initController()
    {
        // Registering this frame as change listener makes stateChanged run for every change event
        // the controller fires.
        controller = new GridEditor();
        controller.setPuzzle(data);
        controller.addChangeListener(this);
    }

    private void fillTestPuzzle()
    {
        String dummy = null;

        // Selects a block from (0,0) to (10,10), applies state 1 to all of it, then drops the
        // selection so it does not stay active after setup.
        controller.selectRange(0, 0, 10, 10);
        controller.applySelectedState(1);
        controller.clearSelection();

        controller.setCellState(2, 0, 3);
        controller.setCellState(2, 1, 2);
        controller.setCellState(2, 2, 3);
        controller.setCellState(2, 2, 5);
        controller.addCellSides(2, 0, 6);
        controller.addCellSides(1, 0, 2);
        // Side flag 8 is paired with a clue index and 16 with a colour index, the same flags for
        // which PuzzleFile reads and writes those indices.
        controller.setCellSides(8, 0, 0);
        controller.setCellClueIndex(1, 0, 0);
        controller.setCellSides(8, 0, 1);
        controller.setCellClueIndex(2, 0, 1);
        controller.setCellSides(8, 0, 2);
        controller.setCellClueIndex(3, 0, 2);
        controller.setCellSides(8, 1, 3);
        controller.setCellClueIndex(4, 1, 3);
        controller.setCellSides(16, 6, 2);
        controller.setCellColorIndex(1, 6, 2);

        controller.setCellSides(16, 4, 6);
        controller.setCellColorIndex(2, 4, 6);

        controller.setCellSides(16, 2, 8);
        controller.setCellColorIndex(3, 2, 8);

        // From here cells are edited directly on Cell objects: each gets state 4, a two-line note
        // and an across number; numbers 1 to 30 are assigned while the note texts repeat.
        Cell c = controller.getCell(10, 9);
        c.setState(4);
        c.setNote("Test\nClue 4");
        c.setNumberAcross(1);

        c = controller.getCell(9, 8);
        c.setState(4);
        c.setNote("Test\nClue 1");
        c.setNumberAcross(2);

        c = controller.getCell(1, 5);
        c.setState(4);
        c.setNote("Test\nClue 2");
        c.setNumberAcross(3);

        c = controller.getCell(4, 1);
        c.setState(4);
        c.setNote("Test\nClue 3");
        c.setNumberAcross(4);

        c = controller.getCell(5, 8);
        c.setState(4);
        c.setNote("Test\nClue 4");
        c.setNumberAcross(5);

        c = controller.getCell(10, 10);
        c.setState(4);
        c.setNote("Test\nClue 4");
        c.setNumberAcross(26);

        c = controller.getCell(8, 7);
        c.setState(4);
        c.setNote("Test\nClue 1");
        c.setNumberAcross(27);

        c = controller.getCell(2, 5);
        c.setState(4);
        c.setNote("Test\nClue 2");
        c.setNumberAcross(28);

        c = controller.getCell(2, 7);
        c.setState(4);
        c.setNote("Test\nClue 3");
        c.setNumberAcross(29);

        c = controller.getCell(2, 9);
        c.setState(4);
        c.setNote("Test\nClue 4");
        c.setNumberAcross(30);

        c = controller.getCell(9, 6);
        c.setState(4);
        c.setNote("Test\nClue 4");
        c.setNumberAcross(6);

        c = controller.getCell(3, 3);
        c.setState(4);
        c.setNote("Test\nClue 1");
        c.setNumberAcross(7);

        c = controller.getCell(3, 5);
        c.setState(4);
        c.setNote("Test\nClue 2");
        c.setNumberAcross(8);

        c = controller.getCell(3, 7);
        c.setState(4);
        c.setNote("Test\nClue 3");
        c.setNumberAcross(9);

        c = controller.getCell(3, 9);
        c.setState(4);
        c.setNote("Test\nClue 4");
        c.setNumberAcross(10);

        c = controller.getCell(5, 1);
        c.setState(4);
        c.setNote("Test\nClue 4");
        c.setNumberAcross(11);

        c = controller.getCell(5, 3);
        c.setState(4);
        c.setNote("Test\nClue 1");
        c.setNumberAcross(12);

        c = controller.getCell(5, 5);
        c.setState(4);
        c.setNote("Test\nClue 2");
        c.setNumberAcross(13);
        c = controller.getCell(5, 7);
        c.setState(4);
        c.setNote("Test\nClue 3");
        c.setNumberAcross(14);

        c = controller.getCell(5, 9);
        c.setState(4);
        c.setNote("Test\nClue 4");
        c.setNumberAcross(15);

        c = controller.getCell(7, 1);
        c.setState(4);
        c.setNote("Test\nClue 4");
        c.setNumberAcross(16);

        c = controller.getCell(7, 3);
        c.setState(4);
        c.setNote("Test\nClue 1");
        c.setNumberAcross(17);

        c = controller.getCell(7, 5);
        c.setState(4);
        c.setNote("Test\nClue 2");
        c.setNumberAcross(18);

        c = controller.getCell(9, 3);
        c.setState(4);
        c.setNote("Test\nClue 3");
        c.setNumberAcross(19);

        c = controller.getCell(9, 1);
        c.setState(4);
        c.setNote("Test\nClue 4");
        c.setNumberAcross(20);

        c = controller.getCell(9, 10);
        c.setState(4);
        c.setNote("Test\nClue 4");
        c.setNumberAcross(21);

        c = controller.getCell(10, 6);
        c.setState(4);
        c.setNote("Test\nClue 1");
        c.setNumberAcross(22);

        c = controller.getCell(1, 10);
        c.setState(4);
        c.setNote("Test\nClue 2");
        c.setNumberAcross(23);

        c = controller.getCell(10, 8);
        c.setState(4);
        c.setNote("Test\nClue 3");
        c.setNumberAcross(24);

        c = controller.getCell(0, 9);
        c.setState(4);
        c.setNote("Test\nClue 4");
        c.setNumberAcross(25);
    }

    // popup menu class
    public static class PuzzleMenu extends JPopupMenu
    {

        public ActionListener listener;
        private final PuzzleFrame frame;

        public PuzzleMenu(PuzzleFrame owner, ActionListener listener)
        {
            super();
            frame = owner;
            this.listener = listener;
            buildItems();
        }

        /**
         * Every item uses one string both as the Main.getString key for its label and as its
         * action command, so actionPerformed matches the key, not the shown text. "1v" is the only
         * item sent to ArensusWindow.getInstance() instead of listener.
         */
        private void buildItems()
        {
            JMenuItem mi = new JMenuItem(Main.getString("0W"));
            mi.setActionCommand("0W");
            mi.addActionListener(listener);

            add(mi);
            addSeparator();

            mi = new JMenuItem(Main.getString("2t"));
            mi.setActionCommand("2t");
            mi.addActionListener(listener);
            add(mi);

            mi = new JMenuItem(Main.getString("0X"));
            mi.setActionCommand("0X");
            mi.addActionListener(listener);
            add(mi);

            mi = new JMenuItem(Main.getString("0Y"));
            mi.setActionCommand("0Y");
            mi.addActionListener(listener);
            add(mi);

            mi = new JMenuItem(Main.getString("4D"));
            mi.setActionCommand("4D");
            mi.addActionListener(listener);
            add(mi);

            mi = new JMenuItem(Main.getString("6X"));
            mi.setActionCommand("6X");
            mi.addActionListener(listener);
            add(mi);

            addSeparator();

            mi = new JMenuItem(Main.getString("13"));
            mi.setActionCommand("13");
            mi.addActionListener(listener);
            add(mi);

            mi = new JMenuItem(Main.getString("1v"));
            mi.setActionCommand("1v");
            mi.addActionListener(ArensusWindow.getInstance());
            add(mi);

            addSeparator();

            // Commands "11" and "12" each get two items with the same label and command, so both
            // items of a pair trigger the same action.
            mi = new JMenuItem(Main.getString("11"));
            mi.setActionCommand("11");
            mi.addActionListener(listener);
            add(mi);

            mi = new JMenuItem(Main.getString("11"));
            mi.setActionCommand("11");
            mi.addActionListener(listener);
            add(mi);

            mi = new JMenuItem(Main.getString("12"));
            mi.setActionCommand("12");
            mi.addActionListener(listener);
            add(mi);

            mi = new JMenuItem(Main.getString("12"));
            mi.setActionCommand("12");
            mi.addActionListener(listener);
            add(mi);

            addSeparator();

            mi = new JMenuItem(Main.getString("0Z"));
            mi.setActionCommand("0Z");
            mi.addActionListener(listener);
            add(mi);

            mi = new JMenuItem(Main.getString("10"));
            mi.setActionCommand("10");
            mi.addActionListener(listener);
            add(mi);
        }
    }

    /**
     * Listens to both press and release because platforms differ in which of the two events
     * reports isPopupTrigger.
     */
    public static class PopupListener extends MouseAdapter
    {

        private ActionListener listener;
        private final PuzzleFrame frame;

        public PopupListener(PuzzleFrame owner, ActionListener listener)
        {
            super();
            frame = owner;
            this.listener = listener;
        }

        @Override
        public void mousePressed(MouseEvent e)
        {
            showPopupIfTriggered(e);
        }

        @Override
        public void mouseReleased(MouseEvent e)
        {
            showPopupIfTriggered(e);
        }

        private void showPopupIfTriggered(MouseEvent e)
        {
            if (e.isPopupTrigger())
            {
                // A new PuzzleMenu is built for each popup and shown at the click position
                // relative to the clicked component.
                new PuzzleMenu(frame, listener).show(e.getComponent(),
                        e.getX(), e.getY());
            }
        }
    }
}
