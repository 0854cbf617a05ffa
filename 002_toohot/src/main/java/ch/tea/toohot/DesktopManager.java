/*
 * Keeps the internal frames of one Swing desktop pane in order. It manages entry (database)
 * frames, puzzle document frames, a data view, and single list, options, editor and help frames.
 * Open entry and document frames are kept in static tables keyed by integer id. The current entry
 * frame and document frame are held in static fields, which activation, creation and closing
 * update, and most commands act on them. Activating a frame decides which menu action groups are
 * enabled, and closing may offer to save and drops the frame's window-menu entry. The constructor
 * must run first, because static methods rely on the desktop, cascade offset and instance it sets.
 */
package ch.tea.toohot;

import ch.tea.toohot.model.ColorScheme;
import ch.tea.toohot.model.DocumentInfo;
import ch.tea.toohot.model.ServerSettings;
import ch.tea.toohot.model.TokenTypes;
import ch.tea.toohot.util.LabelSetter;
import ch.tea.toohot.util.Utils;
import ch.tea.toohot.gui.BrowserFrame;
import ch.tea.toohot.gui.ClueFrame;
import ch.tea.toohot.gui.MainFrame;
import ch.tea.toohot.gui.TableFrame;
import ch.tea.toohot.entries.EntryFrame;
import ch.tea.toohot.entries.Folder;
import ch.tea.toohot.entries.KindConstants;
import ch.tea.toohot.entries.TabbedEntryPanel;
import ch.tea.toohot.resource.Localizable;
import ch.tea.toohot.resource.Translatable;
import ch.tea.toohot.board.PuzzleFrame;
import ch.tea.toohot.board2.DocumentFrame;
import ch.tea.toohot.board2.GridEditor;
import ch.tea.toohot.board2.Puzzle;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.beans.PropertyVetoException;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.DefaultDesktopManager;
import javax.swing.JComponent;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;

/**
 * Extends DefaultDesktopManager, so the activate, close, drag and resize overrides add their
 * bookkeeping around the default behaviour through super calls.
 */
public class DesktopManager
  extends DefaultDesktopManager
  implements ActionListener, ContainerListener, Translatable, LabelSetter, Localizable, TokenTypes
{
  /**
   * Set by the constructor; addPuzzleFrame is static and passes this object as the listener for
   * new window-menu entries.
   */
  private static DesktopManager instance        = null;
  /**
   * Entry frames keyed by an Integer built from the frame's folder id; puzzleFrames below is keyed
   * by the puzzleCounter value handed out in addPuzzleFrame.
   */
  private static Hashtable      databaseFrames  = new Hashtable();
  private static Hashtable      puzzleFrames    = new Hashtable();
  private ClueFrame          optionsFrame    = null;
  /**
   * The current entry frame, which addDatabaseEntry, closeDatabase and getDatabaseId act on;
   * activation only replaces it with frames whose folder id is at least KindConstants.MIN_ID.
   */
  private static EntryFrame     databaseFrame   = null;
  private static JDesktopPane   desktop         = null;
  private static TabbedEntryPanel     editorFrame     = null;
  private static BrowserFrame    helpFrame       = null;
  /**
   * Numbers generated database names and only counts up, so the first created name uses 1, the
   * next 2, and so on, even if earlier ones were closed.
   */
  private static int            databaseCounter = 1;
  /**
   * Next puzzle frame id; ids start at 0 and are never reused because the counter is only
   * incremented.
   */
  private static int            puzzleCounter   = 0;
  /**
   * The current document frame, which the zoom, alignment, cell and setLabel commands act on.
   */
  private static DocumentFrame puzzleFrame     = null;
  private MainFrame             mainWindow      = null;
  /**
   * Position of the last placed frame, shared by all placements; starting at (-20, -30) makes the
   * first step of placeFrame land at (0, 0) when the frame fits.
   */
  private static Point          cascadeOffset;
  private static TableFrame    listFrame       = null;
  private static PuzzleFrame    dataViewFrame   = null;

  public DesktopManager(MainFrame mainWindow, JDesktopPane desktop)
  {
    this.mainWindow = mainWindow;
    DesktopManager.desktop = desktop;
    // Listening to the desktop lets componentRemoved disable menu groups once the last frame of a
    // kind is gone.
    desktop.addContainerListener(this);
    cascadeOffset = new Point(-20, -30);
    instance = this;
  }

  public void actionPerformed(ActionEvent event)
  {
    String command = event.getActionCommand();
    // Commands are parsed by prefix: "24" is followed by a database id, a command starting with
    // "Q" is followed by a puzzle id, and "1Z" opens the editor.
    if (command.startsWith("24")) {
      // Integer.parseInt throws NumberFormatException if the rest is not a number; for example
      // "2412" selects database 12.
      showDatabase(Integer.parseInt(command.substring("24".length())));
    } else if (command.startsWith("Q")) {
      showPuzzle(Integer.parseInt(command.substring("Q".length())));
    } else if (command.equals("1Z")) {
      openEditor();
    }
  }

  /**
   * Every menu flag starts false and each branch turns on only the groups that fit the frame kind,
   * while the window menu is always enabled. The TabbedEntryPanel test comes first, so such a
   * frame never reaches the EntryFrame branch.
   */
  public void activateFrame(JInternalFrame frame)
  {
    boolean fileActivate     = false;
    boolean windowActivate   = false;
    boolean dbActivate       = false;
    boolean editorActivate   = false;

    if (frame instanceof TabbedEntryPanel) {
      editorFrame = (TabbedEntryPanel)frame;
      dbActivate  = false;
      MainFrame.setStatusMessage(editorFrame.getTitle());
    } else if (frame instanceof EntryFrame) {
      EntryFrame entryFrame = (EntryFrame)frame;
      // Frames with a folder id below MIN_ID still enable the database menus, but the status line
      // then shows the title of the previously current database, if there is one.
      if (entryFrame.getFolderId() >= KindConstants.MIN_ID) {
        databaseFrame = entryFrame;
      }
      fileActivate   = true;
      windowActivate = true;
      dbActivate     = true;
      if (databaseFrame != null) {
        MainFrame.setStatusMessage(databaseFrame.getTitle());
      }
    } else if (frame instanceof PuzzleFrame) {
      fileActivate    = true;
      editorActivate  = true;
      windowActivate  = true;
    } else if (frame instanceof DocumentFrame) {
      // Rewiring happens only when a different document frame becomes active, so reactivating the
      // same frame does not add its controller to the info panel a second time.
      if (puzzleFrame != frame) {
        puzzleFrame = (DocumentFrame)frame;
        if (MainFrame.infoPanel != null) {
          puzzleFrame.getController().addChangeListener(MainFrame.infoPanel);
          MainFrame.infoPanel.setController(
            puzzleFrame.getController());
        }
        if (listFrame != null) {
          listFrame.setSelectionHandler(puzzleFrame.getController());
          TableFrame.refreshData(puzzleFrame
              .getController().getCurrentWord());
        }
        // The zoom shown in the menu follows the newly active puzzle's view scale.
        MainWindowMenus.setZoomFactor(puzzleFrame.getView().getScale());
      }
      fileActivate    = true;
      editorActivate  = true;
      windowActivate  = true;
    } else if (frame instanceof TableFrame) {
      if (puzzleFrame != null) {
        fileActivate    = true;
        editorActivate  = true;
        windowActivate  = true;
      }
    }
    if (frame instanceof ClueFrame) {
      MainWindowMenus.setDatabaseActionsEnabled(false);
    }
    MainWindowMenus.setWindowEnabled(true);
    MainWindowMenus.setFileActionsEnabled(fileActivate);
    MainWindowMenus.setZoomEnabled(windowActivate);
    MainWindowMenus.setDatabaseActionsEnabled(dbActivate);
    MainWindowMenus.setEditActionsEnabled(editorActivate);
    // The menu state is set before the default activation runs.
    super.activateFrame(frame);
  }

  public void cascadeFrames()
  {
    // The offset is reset, and visible frames are placed from the last array element to the first,
    // so each one steps down and right from the previous one; hidden frames keep their bounds.
    JInternalFrame[] frames = desktop.getAllFrames();
    cascadeOffset.x = -20;
    cascadeOffset.y = -30;
    for (int i=frames.length-1; i>=0; i--) {
      if (frames[i].isVisible()) {
        placeFrame(frames[i]);
      }
    }
  }

  public void closeDatabase()
  {
    closeFrame(databaseFrame);
  }

  public void removeDatabaseFrame(int databaseId)
  {
    // An id below MIN_ID only hides the editor frame when that frame exists and is on the desktop;
    // in every other case the id is treated as an entry frame id.
    if (databaseId < KindConstants.MIN_ID &&
        editorFrame != null && 
        desktop.isAncestorOf(editorFrame)) {

      editorFrame.setVisible(false);
    } else {
      // Integer keys compare by value, so a new Integer finds the entry that was stored under an
      // equal id.
      Integer    id = new Integer(databaseId);
      EntryFrame frame = (EntryFrame)databaseFrames.get(id);

      if (desktop.isAncestorOf(frame)) {
        desktop.remove(frame);
        desktop.updateUI();
      }
      if (frame == databaseFrame) {
        databaseFrame = null;
      }
      databaseFrames.remove(id);
      MainWindowMenus.removeWindowEntry(1, databaseId);

      // The document is unloaded from the registry as well as from the desktop tables.
      DocumentRegistry.unload(databaseId);
    }
  }

  public void closeSelectedFrame()
  {
    closeFrame(desktop.getSelectedFrame());
  }

  public void closeFrame(JInternalFrame frame)
  {
    // A null frame, for example when no frame is selected, closes nothing.
    if (frame == null) return;

    String     statusMsg = null;
    // Collects the far right and bottom edges of the frames that stay open.
    Dimension  maxCoord  = new Dimension(0,0);

    if (frame instanceof TabbedEntryPanel) {
      // the editor frame needs no further handling before closing
    } else if (frame instanceof EntryFrame) {
      int ans;

      EntryFrame frm = (EntryFrame)frame;
      if (frm.isModified()) {
        ans = MainFrame.fileSelectionDialog
          .showOverwriteDialog(frm.getListTitle());

        // Answer 2 resets the skip flag and returns before super.closeFrame, so the frame stays
        // open with its changes. Answer 3 saves first, and any other answer closes without saving.
        if (ans == 2) {
          frm.setSkipDispose(false);
          return;
        } else if (ans == 3) {
          // Closing goes on after the save call returns.
          mainWindow.saveDatabaseAs();
        }
      }
      // The id and title are taken from the frame being closed.
      int id = frm.getFolderId();
      // The id comes from the frame itself, so closing a frame that is not the current database
      // still removes the right table and menu entries.
      databaseFrames.remove(new Integer(id));

      DocumentRegistry.unload(id);

      MainWindowMenus
        .removeWindowEntry(1, id);
      statusMsg = new StringBuffer()
        .append("Database ")
        .append(frm.getListTitle())
        .append(" closed.").toString();
      // Clearing databaseFrame, when it is the closed frame, makes getDatabaseId return -1 and
      // getCurrentDatabaseInfo return null until another entry frame is activated.
      if (frm == databaseFrame) {
        databaseFrame = null;
      }
    } else if (frame instanceof DocumentFrame) {
      DocumentFrame frm    = (DocumentFrame)frame;
      Puzzle      puzzle = frm.getDocument();

      // The same three-way answer handling as for entry frames, here through the replace dialog.
      if (puzzle.isModified()) {
        int ans = MainFrame.fileSelectionDialog
          .showReplaceDialog(puzzle.getName());
        if (ans == 2) {
          frm.setSkipDispose(false);
          return;
        } else if (ans == 3) {
          mainWindow.savePuzzle();
        }
      }
      // The index is the key that addPuzzleFrame gave this frame, so the window entry and the
      // table entry are removed under the same id.
      int id = frm.getCurrentIndex();
      MainWindowMenus
        .removeWindowEntry(4, id);
      // The table entry is removed before super.closeFrame takes the frame off the desktop.
      // componentRemoved therefore already sees the smaller table when it decides whether to
      // disable menus.
      puzzleFrames.remove(new Integer(id));

      statusMsg = new StringBuffer()
        .append("Crossword Puzzle")
        .append(frm.getDocumentName())
        .append(" closed.").toString();
      // After any document frame closes, getPuzzleController returns null until another document
      // frame is opened or activated.
      puzzleFrame = null;
    }
    super.closeFrame(frame);

    JInternalFrame[] frames = desktop.getAllFrames();
    // The closed frame is skipped in case it is still listed. With frames ending at (400, 300) and
    // (250, 500), the preferred size becomes 400 x 500, so the desktop can shrink after a close.
    for (int i=0; i<frames.length; i++) {
      if (frames[i].equals(frame)) continue;
      Rectangle irect = frames[i].getBounds();
      if ((irect.x+irect.width) > maxCoord.width) {
        maxCoord.width  = irect.x + irect.width;
      }
      if ((irect.y+irect.height) > maxCoord.height) {
        maxCoord.height = irect.y + irect.height;
      }
    }
    desktop.setPreferredSize(maxCoord);

    desktop.updateUI();

    if (statusMsg != null) {
      MainFrame.setStatusMessage(statusMsg);
    }
  }

  public void closePuzzle()
  {
    closeFrame(puzzleFrame);
  }

  public void componentAdded(ContainerEvent event)
  {
    event.toString();
  }

  public void componentRemoved(ContainerEvent event)
  {
    // Menu groups are disabled only when no frame of that kind is left in its table; removing the
    // editor panel changes nothing.
    Component removed = event.getChild();
    if (removed instanceof DocumentFrame) {
      if (puzzleFrames.size() < 1) {
        MainWindowMenus.setEditActionsEnabled(false);
        MainWindowMenus.setFileActionsEnabled(false);
      }
    } else if (removed instanceof TabbedEntryPanel) {
    } else if (removed instanceof EntryFrame) {
      if (databaseFrames.size() < 1) {
        MainWindowMenus.setDatabaseActionsEnabled(false);
        MainWindowMenus.setFileActionsEnabled(false);
      }
    }
  }

  public void newDatabase()
  {
    // All three steps use the database API's current id, so the caller must have made the wanted
    // document current before this runs.
    String dbName =
      DocumentRegistry.getDocumentName(Main.getDatabaseAPI().getCurrentId());

    databaseFrame =
      new EntryFrame(DocumentRegistry.getDocuments(), Main.getDatabaseAPI()
        .getCurrentId());

    databaseFrame.initContent();
    // The frame starts unmodified; createNewDatabase and createDatabaseFromTemplate mark it
    // modified afterwards because their documents have not been saved.
    databaseFrame.setModified(false);
    // placeFrame reads only the desktop size and the frame size, so the frame can be placed before
    // it is added.
    placeFrame(databaseFrame);
    // The new database's entries are listed in the frame right after initialisation.
    databaseFrame.loadFolder(Main.getDatabaseAPI().getCurrentId());
    databaseFrames.put(new Integer(Main.getDatabaseAPI().getCurrentId()),
      databaseFrame);

    desktop.add(databaseFrame);
    databaseFrame.moveToFront();

    // The window-menu entry uses kind 1 and the folder id, the same pair removeDatabaseFrame and
    // closeFrame pass to removeWindowEntry.
    MainWindowMenus.addWindowEntry(
      dbName,
      1,
      databaseFrame.getFolderId(), this);

    databaseFrame.setVisible(true);
    refreshViews();
  }

  public void addDatabaseEntry()
  {
    if (databaseFrame != null) {
      databaseFrame.addEntry();
    }
  }

  public void createNewDatabase()
  {
    // The name is a localized prefix, the counter and ".tdb"; with the counter at 3 it is the
    // prefix followed by "3.tdb", and the counter becomes 4.
    String dbName     = Main.getString("0z") +
                        (databaseCounter++) + ".tdb";
    Folder  dictionary = DocumentRegistry.addDocument(dbName);
    ServerSettings sdi      = Main.getUserInfo();         
    // Host and user are joined by a space. When both are empty the result is a single space, which
    // trims to length 0 and brings in the default text below.
    String password = new StringBuffer().
        append(sdi.getHost()).append(" ").
        append(sdi.getUser()).toString();

    String label    = sdi.getPath();
      
   if (password.trim().length() == 0) {
     password = "Ein Beispielsoft Benutzer";
   }
   // A missing or blank path leaves the label equal to the password text.
   if (label == null || 
       label.trim().length() == 0) {
     label = password;
   }
   dictionary.setPassword(password);
   dictionary.setLabel(label);
   dictionary.setLocked(true);
   
   newDatabase();
   databaseFrame.setModified(true);
  }

  public void createDatabaseFromTemplate()
  {
    String dbName =
      Main.getString("0z") + (databaseCounter++) + ".tdb";
    // Renames the document that is current in the database API, then opens a frame on it under the
    // new name.
    Main.getDatabaseAPI()
      .renameDocument(dbName, Main.getDatabaseAPI().getCurrentId());

    newDatabase();
    databaseFrame.setModified(true);
  }

  public DocumentInfo getCurrentDatabaseInfo()
  {
    return databaseFrame != null ? databaseFrame
        .getFolderInfo() : null;
  }

  public void openDatabase(String currentFile) throws IOException
  {
    // If adding the file throws IOException, no frame is created.
    Main.getDatabaseAPI().addFileDocument(currentFile);
    newDatabase();
  }

  public void removeSelectedDatabaseEntries()
  {
    if (databaseFrame != null) {
      databaseFrame.removeSelectedEntries();
    }
  }

  public void endDraggingFrame(JComponent component)
  {
    super.endDraggingFrame(component);

    JInternalFrame[] frames  = desktop.getAllFrames();
    Rectangle        bounds  = component.getBounds();
    Dimension        maxSize = new Dimension(0, 0);
    Dimension        offset  = new Dimension(0, 0);

    // When the dragged frame ends up left of or above the origin, the overshoot becomes an offset
    // applied to every frame. For example, x = -40 moves all frames 40 to the right, so none stays
    // at a negative position.
    if (bounds.x < 0)
      offset.width  = -bounds.x;
    if (bounds.y < 0) 
      offset.height = -bounds.y;

    for (int i=0; i<frames.length; i++) {
      Rectangle rect = frames[i].getBounds();

      // The preferred size is worked out from the shifted positions, so it matches the bounds set
      // just below.
      if ((rect.x + rect.width + offset.width) > maxSize.width) 
        maxSize.width = rect.x + rect.width + offset.width;

      if ((rect.y + rect.height + offset.height) > maxSize.height) 
        maxSize.height = rect.y + rect.height + offset.height;

      frames[i].setBounds(
        rect.x + offset.width, 
        rect.y + offset.height, 
        rect.width, rect.height);
    }
    desktop.setPreferredSize(maxSize);
    desktop.updateUI();
  }

  public void endResizingFrame(JComponent component)
  {
    super.endResizingFrame(component);

    // Resizing never moves frames; it only grows or shrinks the preferred size to the far corner
    // of all frames.
    JInternalFrame[] frames  = desktop.getAllFrames();
    Dimension        maxSize = new Dimension(0, 0);

    for (int i=0; i<frames.length; i++) {
      Rectangle rect = frames[i].getBounds();
      if ((rect.x + rect.width) > maxSize.width) 
        maxSize.width = rect.x + rect.width;

      if ((rect.y + rect.height) > maxSize.height) 
        maxSize.height = rect.y + rect.height;
    }
    desktop.setPreferredSize(maxSize);
    desktop.updateUI();
  }

  public int getDatabaseId()
  {
    // Returns -1 when there is no current entry frame, for example right after it was closed.
    return databaseFrame != null ? databaseFrame.getFolderId() : -1;
  }

  public static Folder getSelectedDatabase()
  {
    JInternalFrame com = desktop.getSelectedFrame();
    return (com instanceof EntryFrame) ? 
      ((EntryFrame)com).getFolder() : null;
  }

  public static Folder[] getAllDatabases()
  {
    // The array is sized from the table first and then filled in Hashtable enumeration order,
    // which need not match id or opening order.
    int     count = databaseFrames.size();
    Enumeration en = databaseFrames.elements();
    Folder[]  fld   = new Folder[count];

    for (int i = 0; en.hasMoreElements(); i++) {
      fld[i] = ((EntryFrame)en.nextElement()).getFolder();
    }
    return fld;
  }

  public String[] getSelectedFrameExportFormats()
  {
    // Returns null when no frame is selected or the selected one is neither a document frame nor
    // an entry frame.
    String[] sna = null;
    JInternalFrame com = desktop.getSelectedFrame();

    if (com instanceof DocumentFrame) {
      sna = puzzleFrame.getExportFormats();
    } else if (com instanceof EntryFrame) {
      sna = ((EntryFrame)com).getFileTypes();
    }
    return sna;
  }

  public String getSelectedFrameName()
  {
    String           name  = null;
    JInternalFrame com   = desktop.getSelectedFrame();

    if (com instanceof DocumentFrame) {
      name = ((DocumentFrame)com).getDocumentName();
    } else if (com instanceof EntryFrame) {
      name = ((EntryFrame)com).getListTitle();
    }
    return name;
  }

  public int getFrameCount()
  {
    return desktop.getAllFrames().length;
  }

  public static Puzzle getSelectedPuzzle()
  {
    JInternalFrame com = desktop.getSelectedFrame();
    return (com instanceof DocumentFrame) ? ((DocumentFrame)com)
        .getDocument() : null;
  }

  public static GridEditor getPuzzleController()
  {
    return puzzleFrame != null ? puzzleFrame.getController() : null;
  }

  public static Puzzle[] getAllPuzzles()
  {
    int     count = puzzleFrames.size();
    int     i     = 0;
    Enumeration en    = puzzleFrames.elements();
    Puzzle[]   pzl   = new Puzzle[count];

    while (en.hasMoreElements()) {
      pzl[i++] = 
        ((DocumentFrame)en.nextElement()).getDocument();
    }
    return pzl;
  }

  public int getSelectedFrameType()
  {
    // Returns -1 for any other frame kind or when nothing is selected.
    JInternalFrame com = desktop.getSelectedFrame();

    if (com instanceof DocumentFrame) return 6;
    if (com instanceof EntryFrame)    return 7;
    return -1;
  }

  public void setLabel(String label)
  {
    GridEditor puzzleCntr = null;

    if (puzzleFrame != null) {
      puzzleCntr = puzzleFrame.getController();
    }
    // The first three codes go through setClueAlignment, which does nothing without a document
    // frame; the other codes call the current controller directly.
    if ("3A".equals(label)) {
      setClueAlignment(3);
    } else if ("3B".equals(label)) {
      setClueAlignment(4);
    } else if ("3C".equals(label)) {
      setClueAlignment(5);
    } else if ("3D".equals(label)) {
      puzzleCntr.insertColumnsAfterSelection();
    } else if ("3E".equals(label)) {
      puzzleCntr.insertColumnsBeforeSelection();
    } else if ("3H".equals(label)) {
      puzzleCntr.deleteSelectedColumns();
    } else if ("3F".equals(label)) {
      puzzleCntr.insertRowsAfterSelection();
    } else if ("3G".equals(label)) {
      puzzleCntr.insertRowsBeforeSelection();
    } else if ("3I".equals(label)) {
      puzzleCntr.deleteSelectedRows();
    } else if ("3J".equals(label)) {
      puzzleCntr.clearLetters();
    } else if ("3K".equals(label)) {
      hintPuzzle();
    } else if ("3O".equals(label)) {
      puzzleCntr.setMode(GridEditor.MODE_SELECT);
    } else if ("3P".equals(label)) {
      puzzleCntr.setMode(GridEditor.MODE_WORD);
    } else if ("3L".equals(label)) {
      puzzleCntr.setMode(GridEditor.MODE_PLAIN);
    } else if ("3Q".equals(label)) {
      puzzleCntr.setMode(GridEditor.MODE_SYMMETRY_ONE);
    } else if ("3R".equals(label)) {
      puzzleCntr.setMode(GridEditor.MODE_SYMMETRY_TWO);
    } else if ("3S".equals(label)) {
      puzzleCntr.setMode(GridEditor.MODE_SYMMETRY_FOUR);
    } else if ("3N".equals(label)) {
      puzzleCntr.setMode(GridEditor.MODE_SYMBOL);
    } else if ("3M".equals(label)) {
      puzzleCntr.setMode(GridEditor.MODE_NUMBER);
    }
  }

//--- Displayers ---------------------------
  
  public void newDataView()
  {
    // Each call builds a new data view frame from a clone of the data view option, and the field
    // then points at the newest one.
    dataViewFrame = new PuzzleFrame(
      (ColorScheme)Main.getDataViewOption().clone());

    dataViewFrame.moveToFront();
    dataViewFrame.pack();
    desktop.add(dataViewFrame);
    dataViewFrame.setVisible(true);
  }

  public void openDataViewAt(int lineNumber, int wordNumber)
  {
    dataViewFrame = new PuzzleFrame(
      (ColorScheme)Main.getDataViewOption().clone());

    dataViewFrame.moveToFront();
    dataViewFrame.pack();
    desktop.add(dataViewFrame);
    dataViewFrame.setVisible(true);
  }

  public void refreshDataView(boolean ascending)
  {
    // Nothing happens until a data view has been opened; otherwise the view zooms one step and the
    // menu shows the new factor.
    if (dataViewFrame == null) return;
    MainWindowMenus.setZoomFactor(dataViewFrame.zoom(ascending));
  }

  public DocumentFrame getCurrentPuzzle()
  {
    return puzzleFrame;
  }

  public static void openPuzzle(Puzzle puzzle)
  {
    // The new frame becomes the current puzzle frame before it is registered and shown.
    puzzleFrame = new DocumentFrame(puzzle);
    addPuzzleFrame(puzzleFrame);
  }

  public void setClueAlignment(int align)
  {
    if (puzzleFrame == null) return;
    // The alignment is stored in Main as well as applied to the current view.
    Main.setPuzzleClueAlign(align);
    puzzleFrame.getView().setAlignment(align);
  }

  public void applyViewOption(ColorScheme option)
  {
    if (puzzleFrame == null) return;
    puzzleFrame.getView().setStyle(option);
  }

  public void setPuzzleZoom(float factor)
  {
    if (puzzleFrame == null) return;
    if (puzzleFrame == null) return;
    puzzleFrame.getView().clampScale(factor);
  }

  public void zoomSelectedFrame(boolean ascending)
  {
    // The new factor is shown in the menu only when a document frame or data view frame is the
    // selected frame.
    JInternalFrame com = desktop.getSelectedFrame();

    if (com instanceof DocumentFrame) {
      MainWindowMenus.setZoomFactor(puzzleFrame.getView().zoom(ascending));
    } else if (com instanceof PuzzleFrame) {
      MainWindowMenus.setZoomFactor(dataViewFrame.zoom(ascending));
    }
  }

  public void refreshViews()
  {
    // Asks the options frame to refresh its database and clears the editor's entries, for
    // whichever of them exist.
    if (optionsFrame != null) optionsFrame.refreshDatabase();
    if (editorFrame  != null) editorFrame.clearEntries();
  }

  public void applyDocumentInfo(DocumentInfo info) 
  {
    databaseFrame.applyFolderInfo(info);
  }


  public static void setDatabaseModified(boolean modified) 
  {
    if (databaseFrame != null) {
      databaseFrame.setModified(modified);
    }
  }

  public void setPuzzleData(Puzzle puzzle)
  {
    if (puzzleFrame != null) {
      puzzleFrame.setDocument(puzzle);
    }
  }

  public void setSelectedCellFlag(int flag)
  {
    if (puzzleFrame != null) {
      puzzleFrame.setSelectedCellFlag(flag);
    }
  }

  public void setSelectedCellType(int cellType)
  {
    if (puzzleFrame != null) {
      puzzleFrame.setSelectedCellType(cellType);
    }
  }



//--- Frame Handlers ------------------------

  public void showOptions()
  {
    // Only one options frame is created; later calls bring it back to the front.
    if (optionsFrame == null) {
      optionsFrame = new ClueFrame(this);
      optionsFrame.setSize(300, 360);
      placeFrame(optionsFrame);
      desktop.add(optionsFrame);
      optionsFrame.setVisible(true);
    } else {
      selectFrame(optionsFrame);
    }
  }

  public void showDatabase(int id)
  {
    // Ids below MIN_ID are ignored.
    if (id < KindConstants.MIN_ID) return;
    selectFrame((EntryFrame)databaseFrames.get(new Integer(id)));
  }

  public void openEditor()
  {
    if (editorFrame == null) {
      editorFrame = new TabbedEntryPanel(DocumentRegistry.getDocuments(), 0);
      editorFrame.initContent();
      editorFrame.setTitle(Main.getString("1Y"));
      placeFrame(editorFrame);
      desktop.add(editorFrame);
      editorFrame.setVisible(true);
    } else {
      selectFrame(editorFrame);
    }
  }

  public void showHelp(String url)
  {
    // The help frame is created once, 520 x 490, centred in the desktop bounds, and the given
    // address is loaded on every call, whether the frame was new or reused.
    if (helpFrame == null) {
      helpFrame = new BrowserFrame();
      helpFrame.setBounds(Utils.centerRectIn(
        520, 490, desktop.getBounds()));

      desktop.add(helpFrame);
      helpFrame.setVisible(true);
    } else {
      selectFrame(helpFrame);
    }
    helpFrame.loadAddress(url);
  }

  public void showPuzzle(int id)
  {
    selectFrame((DocumentFrame)puzzleFrames.get(new Integer(id)));
  }

  public void showListFrame()
  {
    // The list frame comes from TableFrame.getInstance and is placed and added only the first
    // time.
    if (listFrame  == null) {
      listFrame = TableFrame.getInstance();
      placeFrame(listFrame);
      desktop.add(listFrame);
      listFrame.setSize(200, 300);
      listFrame.setVisible(true);
      listFrame.moveToFront();
    } else {
      selectFrame(listFrame);
    }
    // The list is linked to the current puzzle's controller on every call, so it follows whichever
    // puzzle is current when it is shown.
    if (puzzleFrame != null) {
      listFrame.setSelectionHandler(puzzleFrame.getController());
    }
  }

  public void hintPuzzle() 
  {
    if (puzzleFrame != null) {
      puzzleFrame.refresh();
    }
  }

  public static void resetPuzzle()
  {
    // Only a selected entry frame or document frame has its UI reinstalled.
    JInternalFrame wnd = desktop.getSelectedFrame();
    if (wnd instanceof EntryFrame) {
      ((EntryFrame)wnd).updateUI();
    } else if (wnd instanceof DocumentFrame) {
      wnd.updateUI();
    }
  }

  private static void addPuzzleFrame(DocumentFrame frame)
  {
    // The title is read before the frame is shown, for use in the window-menu entry.
    String title = frame.getDocumentName();

    if (MainFrame.infoPanel != null) {
      frame.getController().addChangeListener(MainFrame.infoPanel);
      MainFrame.infoPanel.setController(frame.getController());
    }
    if (listFrame != null) {
      listFrame.setSelectionHandler(frame.getController());
      TableFrame.refreshData(null);
    }
    frame.pack();
    placeFrame(frame);
    desktop.add(frame);
    frame.setVisible(true);

    // The table key, the frame's index and the menu entry id all come from the same puzzleCounter
    // value, and the counter is incremented only in the menu call. For example, with the counter
    // at 0 all three are 0 and the counter becomes 1.
    puzzleFrames.put(new Integer(puzzleCounter), frame);
    frame.setCurrentIndex(puzzleCounter);

    MainWindowMenus.addWindowEntry(
      title, 4, 
      puzzleCounter++, instance);

    // Placing the frame a second time moves the shared cascade offset one more step.
    placeFrame(frame);
    frame.moveToFront();

    MainWindowMenus.setZoomFactor(frame.getView().getScale());
  }

  // Cascades frames by a fixed step, wrapping to the origin at the desktop's edge.
  private static void placeFrame(JInternalFrame com)
  {
    // Sizes under 10 pixels fall back to the preferred size, and the size is then clamped to the
    // desktop. On an 800 x 600 desktop, a 300 x 200 frame with the offset at (40, 60) goes to (60,
    // 90); with the offset x at 520, 520 + 300 passes 800 and x resets to 0.
    Dimension size = com.getSize();
     
    if (size.width < 10 || size.height < 10) {
      size = com.getPreferredSize();
    }
    Dimension desktopSize = desktop.getSize();
    if (size.width  > desktopSize.width)  
      size.width = desktopSize.width;
    
    if (size.height > desktopSize.height) 
      size.height = desktopSize.height;

    if ((cascadeOffset.x + size.width) > desktopSize.width)
      cascadeOffset.x = 0;
    else
      cascadeOffset.x += 20;
    
    if ((cascadeOffset.y + size.height) > desktopSize.height)
      cascadeOffset.y = 0;
    else
      cascadeOffset.y += 30;
        
    com.setBounds(cascadeOffset.x, cascadeOffset.y, 
                  size.width, size.height);
  }
  
  private void selectFrame(JInternalFrame com)
  {
    JInternalFrame oldFrame = desktop.getSelectedFrame();
    // A frame that was taken off the desktop is shown, added back and run through activateFrame,
    // so the menus and current-frame fields match it again.
    if (!desktop.isAncestorOf(com)) {
      com.setVisible(true);
      desktop.add(com);
      activateFrame(com);
    }
    try {
      if (oldFrame != null) {
        oldFrame.setSelected(false);
      }  
      // A vetoed selection is printed and not rethrown, so the frame is still brought to the front
      // below.
      com.setSelected(true);
    } catch (PropertyVetoException ex) {
      ex.printStackTrace();
    }
    com.moveToFront();
    desktop.setSelectedFrame(com);
  }

  public static void showCategoryWindow()
  {
    Main.logInf("TODO Fenster mit Kategorien anzeigen.");
  }

  public static void refreshSelectedFrame()
  {
    // Only the current document frame is refreshed, whichever frame is selected.
    if (puzzleFrame != null) {
      puzzleFrame.refresh();
    }
  }
}
