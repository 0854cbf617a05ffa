/*
 * Shows one hexagon crossword Puzzle in a scrollable BoardPanel and routes every edit through a
 * GridEditor that wraps the same Puzzle. The controller is built first, because the board, the key
 * listener and the popup handler all need it. A right-click trigger builds a fresh popup menu
 * whose commands return to actionPerformed, which calls the controller and then refreshes the
 * board. The controller reports edits back through stateChanged, which puts a "*" in front of the
 * frame title.
 */
package ch.tea.toohot.crossword;

import ch.tea.toohot.Main;
import ch.tea.toohot.model.ColorScheme;
import ch.tea.toohot.board.BoardPanel;
import ch.tea.toohot.board.Cell;
import ch.tea.toohot.board.CellConstants;
import ch.tea.toohot.board.GridEditor;
import ch.tea.toohot.board.Puzzle;
import ch.tea.toohot.gui.ArensusWindow;
import ch.tea.toohot.resource.ResourceKeys;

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

public class CrosswordFrame extends JInternalFrame implements ActionListener, ChangeListener, CellConstants, ResourceKeys
{
   private BoardPanel board;
   /**
    * Owns all edits. It gets key events from the content pane, mouse input through the board, and
    * menu commands through actionPerformed.
    */
   private GridEditor controller;

   /**
    * The same Puzzle is handed to the controller and to the board, so the board shows controller
    * edits once it is repainted.
    */
   private Puzzle puzzleData;

   /**
    * Color scheme passed through to every BoardPanel this frame creates.
    */
   private ColorScheme source = null;

   /**
    * Starts with a blank 12 by 11 puzzle under a fixed title, which stays until setModified
    * replaces it with the puzzle description. initController must run before initView because
    * initView passes the controller to the board. loadTestPuzzle runs last, so it edits a board
    * that is already wired.
    */
   public CrosswordFrame(ColorScheme source)
   {
      super("Hexagon Crossword Puzzle", true, true, true);
      this.source = source;
      puzzleData = new Puzzle(12, 11);
      initController();
      initView();
      loadTestPuzzle();
   }

   /**
    * Shows an existing puzzle under an empty title, and this frame can also be iconified. Unlike
    * the first constructor, it gives the board no controller, no popup handler and no frame icon;
    * only key events on the content pane reach the controller.
    */
   public CrosswordFrame(ColorScheme source, Puzzle pData)
   {
      super("", true, true, true, true);
      this.source = source;
      puzzleData = pData;
      initController();
      board = new BoardPanel(puzzleData, source);
      getContentPane().add(new JScrollPane(board), BorderLayout.CENTER);
      getContentPane().addKeyListener(controller);
   }

   /**
    * Context menu for the board. Each item's action command equals the resource key used for its
    * label, which is what actionPerformed compares against.
    */
   public static class CrosswordPopupMenu extends JPopupMenu
   {
      public ActionListener listener;
      private final CrosswordFrame frame;

      /**
       * The menu is complete once constructed; buildMenu runs here and is not called again.
       */
      public CrosswordPopupMenu(CrosswordFrame frame, ActionListener listener)
      {
         this.frame = frame;
         this.listener = listener;
         buildMenu();
      }

      /**
       * Items are added top to bottom in the order shown, and addSeparator calls split them into
       * groups.
       */
      private void buildMenu()
      {
         JMenuItem item;
         item = new JMenuItem(Main.getString("0W"));
         item.setActionCommand("0W");
         item.addActionListener(listener);
         add(item);

         addSeparator();

         item = new JMenuItem(Main.getString("2t"));
         item.setActionCommand("2t");
         item.addActionListener(listener);
         add(item);

         item = new JMenuItem(Main.getString("0X"));
         item.setActionCommand("0X");
         item.addActionListener(listener);
         add(item);

         item = new JMenuItem(Main.getString("0Y"));
         item.setActionCommand("0Y");
         item.addActionListener(listener);
         add(item);


         item = new JMenuItem(Main.getString("4D"));
         item.setActionCommand("4D");
         item.addActionListener(listener);
         add(item);

         item = new JMenuItem(Main.getString("6X"));
         item.setActionCommand("6X");
         item.addActionListener(listener);
         add(item);

         addSeparator();
         item = new JMenuItem(Main.getString("13"));
         item.setActionCommand("13");
         item.addActionListener(listener);
         add(item);
         
         item =  new JMenuItem(Main.getString("1v"));
         item.setActionCommand("1v");
         // This item reports to the ArensusWindow singleton instead of the given listener, so its
         // command never reaches this frame's actionPerformed.
         item.addActionListener(ArensusWindow.getInstance());
         add(item);

         addSeparator();

         item = new JMenuItem(Main.getString("11"));
         item.setActionCommand("11");
         item.addActionListener(listener);
         add(item);

         item = new JMenuItem(Main.getString("11"));
         item.setActionCommand("11");
         item.addActionListener(listener);
         add(item);

         item = new JMenuItem(Main.getString("12"));
         item.setActionCommand("12");
         item.addActionListener(listener);
         add(item);


         item = new JMenuItem(Main.getString("12"));
         item.setActionCommand("12");
         item.addActionListener(listener);
         add(item);

         addSeparator();

         item = new JMenuItem(Main.getString("0Z"));
         item.setActionCommand("0Z");
         item.addActionListener(listener);
         add(item);
         item = new JMenuItem(Main.getString("10"));
         item.setActionCommand("10");
         item.addActionListener(listener);
         add(item);

      }
   }

   /**
    * Opens a CrosswordPopupMenu wherever the platform's popup gesture happens on the board,
    * passing the frame and the command listener to it.
    */
   public static class PopupTriggerHandler extends MouseAdapter
   {
      private ActionListener listener;
      private final CrosswordFrame frame;


      public PopupTriggerHandler(CrosswordFrame frame, ActionListener listener)
      {
         this.frame = frame;
         this.listener = listener;
      }

      public void mousePressed(MouseEvent event)
      {
         showPopupIfTriggered(event);
      }

      // some OS/platforms deliver the popup trigger event on mouse release
      public void mouseReleased(MouseEvent event)
      {
         showPopupIfTriggered(event);
      }

      /**
       * isPopupTrigger is true on only one of press or release, depending on the platform, so at
       * most one menu opens per click.
       */
      private void showPopupIfTriggered(MouseEvent event)
      {
         if (event.isPopupTrigger())
         {
            // A new menu is built on each trigger and shown at the mouse position, in the clicked
            // component's coordinates.
            CrosswordPopupMenu popup = new CrosswordPopupMenu(frame, listener);
            popup.show(event.getComponent(), event.getX(), event.getY());
         }
      }
   }

   /**
    * Matches the command string against the keys set in buildMenu. Unknown commands are not an
    * error; they only lead to the repaint at the end.
    */
   public void actionPerformed(ActionEvent event)
   {
      String command = event.getActionCommand();
      if (command.equals("0W"))
      {
         controller.toggleDirection();
      }
      else if (command.equals("2t"))
      {
         controller.clearSelectedCells();
      }
      else if (command.equals("0X"))
      {
         // The four state commands pass 1, 2, 4 and 8 to applySelectedState, which applies that
         // value to every selected cell.
         controller.applySelectedState(1);
      }
      else if (command.equals("0Y"))
      {
         controller.applySelectedState(2);
      }
      else if (command.equals("4D"))
      {
         controller.applySelectedState(4);
      }
      else if (command.equals("6X"))
      {
         controller.applySelectedState(8);
      }
      else if (command.equals("0Z")
              || command.equals("10")
              || command.equals("11")
              || command.equals("12")
              || command.equals("13"))
      {

      }

      // Runs after every command, including ones that changed nothing, so the board always redraws
      // after a menu choice.
      board.updateUI();
   }

   public double zoom(boolean zoomIn)
   {
      // Returns whatever BoardPanel.zoom reports for the new zoom level.
      return board.zoom(zoomIn);
   }

   /**
    * Builds the title from the puzzle description each time, so passing false removes a leading
    * "*". For example, a description "Grid" gives the title "*Grid" when modified is true and
    * "Grid" when it is false.
    */
   public void setModified(boolean modified)
   {
      String title = puzzleData.getDescription();
      if (modified)
      {
         title = "*" + title;
      }
      setTitle(title);
   }

   /**
    * Only ever sets the modified mark. Nothing in this class clears it unless setModified(false)
    * is called from outside.
    */
   public void stateChanged(ChangeEvent evt)
   {
      if (controller.isModified())
      {
         setModified(true);
      }
   }

   private void initView()
   {
      // The icon is found through Main.urlLoader as a resource path, not as a file on disk.
      setFrameIcon(new ImageIcon(Main.urlLoader.findResource("files/img/cw16x16e.png")));
      board = new BoardPanel(puzzleData, source);
      board.setController(controller);
      // The frame is both the owner and the action listener, so popup commands come back to
      // actionPerformed.
      board.addMouseListener(new PopupTriggerHandler(this, this));
      getContentPane().add(new JScrollPane(board), BorderLayout.CENTER);
      // Key events go to the controller only while the content pane has keyboard focus.
      getContentPane().addKeyListener(controller);
   }

   private void initController()
   {
      controller = new GridEditor();
      controller.setPuzzle(puzzleData);
      // Registers this frame so that controller edits reach stateChanged and mark the title.
      controller.addChangeListener(this);
   }

   /**
    * Fills the new puzzle with sample content through the controller. The row = and col =
    * assignments in the arguments only label the coordinates; row and col are not read afterwards.
    */
   private void loadTestPuzzle()
   {
      int row = 0;
      int col = 0;
      Cell clue;
      // Selects the range from (0, 0) to (10, 10), sets it to state 1, then drops the selection so
      // later commands do not act on it.
      controller.selectRange(0, 0, 10, 10);
      controller.applySelectedState(1);
      controller.clearSelection();

      controller.setCellState(2, 0, 3);
      controller.setCellState(2, 1, 2);
      controller.setCellState(2, 2, 3);
      controller.setCellState(2, 2, 5);
      controller.addCellSides(2, 0, 6);

      controller.addCellSides(1, 0, 2);


      // Side flag 8 goes together with a clue index, the same pairing PuzzleFile uses when it
      // writes a 4-byte clue index for type 1 cells.
      controller.setCellSides(8, row = 0, col = 0);
      controller.setCellClueIndex(1, row = 0, col = 0);
      controller.setCellSides(8, row = 0, col = 1);
      controller.setCellClueIndex(2, row = 0, col = 1);
      controller.setCellSides(8, row = 0, col = 2);
      controller.setCellClueIndex(3, row = 0, col = 2);
      controller.setCellSides(8, row = 1, col = 3);
      controller.setCellClueIndex(4, row = 1, col = 3);

      // Side flag 16 goes together with a color index, the value PuzzleFile stores after the clue
      // index for type 1 cells.
      controller.setCellSides(16, row = 6, col = 2);
      controller.setCellColorIndex(1, row = 6, col = 2);
      controller.setCellSides(16, row = 4, col = 6);
      controller.setCellColorIndex(2, row = 4, col = 6);
      controller.setCellSides(16, row = 2, col = 8);
      controller.setCellColorIndex(3, row = 2, col = 8);

      int count;
      // From here on, cells are changed directly on the Cell objects returned by getCell, not
      // through the controller's setters. Each one gets state 4, a note and an across number; for
      // example, cell (10, 9) gets number 1 and cell (10, 10) gets 26. The numbers do not follow
      // grid order.
      clue = controller.getCell(row = 10, col = 9);
      count = 1;
      clue.setState(4);
      clue.setNote("Test\nClue 4");
      clue.setNumberAcross(count);
      clue = controller.getCell(row = 9, col = 8);
      count = 2;
      clue.setState(4);
      clue.setNote("Test\nClue 1");
      clue.setNumberAcross(count);
      clue = controller.getCell(row = 1, col = 5);
      count = 3;
      clue.setState(4);
      clue.setNote("Test\nClue 2");
      clue.setNumberAcross(count);
      clue = controller.getCell(row = 4, col = 1);
      count = 4;
      clue.setState(4);
      clue.setNote("Test\nClue 3");
      clue.setNumberAcross(count);
      clue = controller.getCell(row = 5, col = 8);
      count = 5;
      clue.setState(4);
      clue.setNote("Test\nClue 4");
      clue.setNumberAcross(count);
      clue = controller.getCell(row = 10, col = 10);
      count = 26;
      clue.setState(4);
      clue.setNote("Test\nClue 4");
      clue.setNumberAcross(count);
      clue = controller.getCell(row = 8, col = 7);
      count = 27;
      clue.setState(4);
      clue.setNote("Test\nClue 1");
      clue.setNumberAcross(count);
      clue = controller.getCell(row = 2, col = 5);
      count = 28;
      clue.setState(4);
      clue.setNote("Test\nClue 2");
      clue.setNumberAcross(count);
      clue = controller.getCell(row = 2, col = 7);
      count = 29;
      clue.setState(4);
      clue.setNote("Test\nClue 3");
      clue.setNumberAcross(count);
      clue = controller.getCell(row = 2, col = 9);
      count = 30;
      clue.setState(4);
      clue.setNote("Test\nClue 4");
      clue.setNumberAcross(count);
      clue = controller.getCell(row = 9, col = 6);
      count = 6;
      clue.setState(4);
      clue.setNote("Test\nClue 4");
      clue.setNumberAcross(count);
      clue = controller.getCell(row = 3, col = 3);
      count = 7;
      clue.setState(4);
      clue.setNote("Test\nClue 1");
      clue.setNumberAcross(count);
      clue = controller.getCell(row = 3, col = 5);
      count = 8;
      clue.setState(4);
      clue.setNote("Test\nClue 2");
      clue.setNumberAcross(count);
      clue = controller.getCell(row = 3, col = 7);
      count = 9;
      clue.setState(4);
      clue.setNote("Test\nClue 3");
      clue.setNumberAcross(count);
      clue = controller.getCell(row = 3, col = 9);
      count = 10;
      clue.setState(4);
      clue.setNote("Test\nClue 4");
      clue.setNumberAcross(count);
      clue = controller.getCell(row = 5, col = 1);
      count = 11;
      clue.setState(4);
      clue.setNote("Test\nClue 4");
      clue.setNumberAcross(count);
      clue = controller.getCell(row = 5, col = 3);
      count = 12;
      clue.setState(4);
      clue.setNote("Test\nClue 1");
      clue.setNumberAcross(count);
      clue = controller.getCell(row = 5, col = 5);
      count = 13;
      clue.setState(4);
      clue.setNote("Test\nClue 2");
      clue.setNumberAcross(count);
      clue = controller.getCell(row = 5, col = 7);
      count = 14;
      clue.setState(4);
      clue.setNote("Test\nClue 3");
      clue.setNumberAcross(count);
      clue = controller.getCell(row = 5, col = 9);
      count = 15;
      clue.setState(4);
      clue.setNote("Test\nClue 4");
      clue.setNumberAcross(count);
      clue = controller.getCell(row = 7, col = 1);
      count = 16;
      clue.setState(4);
      clue.setNote("Test\nClue 4");
      clue.setNumberAcross(count);
      clue = controller.getCell(row = 7, col = 3);
      count = 17;
      clue.setState(4);
      clue.setNote("Test\nClue 1");
      clue.setNumberAcross(count);
      clue = controller.getCell(row = 7, col = 5);
      count = 18;
      clue.setState(4);
      clue.setNote("Test\nClue 2");
      clue.setNumberAcross(count);
      clue = controller.getCell(row = 9, col = 3);
      count = 19;
      clue.setState(4);
      clue.setNote("Test\nClue 3");
      clue.setNumberAcross(count);
      clue = controller.getCell(row = 9, col = 1);
      count = 20;
      clue.setState(4);
      clue.setNote("Test\nClue 4");
      clue.setNumberAcross(count);


      clue = controller.getCell(row = 9, col = 10);
      count = 21;
      clue.setState(4);
      clue.setNote("Test\nClue 4");
      clue.setNumberAcross(count);
      clue = controller.getCell(row = 10, col = 6);
      count = 22;
      clue.setState(4);
      clue.setNote("Test\nClue 1");
      clue.setNumberAcross(count);
      clue = controller.getCell(row = 1, col = 10);
      count = 23;
      clue.setState(4);
      clue.setNote("Test\nClue 2");
      clue.setNumberAcross(count);
      clue = controller.getCell(row = 10, col = 8);
      count = 24;
      clue.setState(4);
      clue.setNote("Test\nClue 3");
      clue.setNumberAcross(count);
      clue = controller.getCell(row = 0, col = 9);
      count = 25;
      clue.setState(4);
      clue.setNote("Test\nClue 4");
      clue.setNumberAcross(count);
   }
}
