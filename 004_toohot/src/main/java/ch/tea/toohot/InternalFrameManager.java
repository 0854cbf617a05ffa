/*
 * Coordinates the internal frames of a Swing desktop pane: database (category) frames, crossword
 * document frames, a tabbed text editor, data views, a tool window, a word list and a page
 * browser. It extends DefaultDesktopManager so that activating, closing, dragging and resizing a
 * frame also switches menu groups through EditorMenuManager, updates the status text and
 * recomputes the desktop's preferred size. Open database and crossword frames are kept in two
 * static hashtables keyed by integer id, and the same ids go into window menu items whose action
 * commands actionPerformed parses to bring a frame back to front. Nearly all state is static, so
 * the constructor must run before static methods such as openCrossword or getSelectedDatabase,
 * which read the desktop it stores. New frames are placed by cascadeFrame, which moves one shared
 * offset 20 pixels right and 30 down per frame.
 */
package ch.tea.toohot;

import ch.tea.toohot.category.CategoryFrame;
import ch.tea.toohot.category.Category;
import ch.tea.toohot.category.TabbedWindow;
import ch.tea.toohot.category.TableConstants;
import ch.tea.toohot.filter.Codes;
import ch.tea.toohot.model.ColorScheme;
import ch.tea.toohot.model.DocumentInfo;
import ch.tea.toohot.filter.UserInfo;
import ch.tea.toohot.gui.ArensusWindow;
import ch.tea.toohot.gui.ClueFrame;
import ch.tea.toohot.gui.window.PageBrowser;
import ch.tea.toohot.gui.window.WordListFrame;
import ch.tea.toohot.board2.DocumentFrame;
import ch.tea.toohot.board2.GridEditor;
import ch.tea.toohot.board2.Puzzle;
import ch.tea.toohot.resource.ActionKeys;
import ch.tea.toohot.resource.NumericCodes;
import ch.tea.toohot.resource.ResourceKeys;
import ch.tea.toohot.util.Utils;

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
 * Handles all windows within the Arensus application and controls the visual
 * properties of all JInternalFrame components.
 */
public class InternalFrameManager extends DefaultDesktopManager implements
        ActionKeys, ActionListener, ContainerListener, NumericCodes,
        ResourceKeys, Codes {
    /** used to trace viewer events and for debugging */
    private static final String logTag = "InternalFrameAPI";
    /**
     * Top-left corner given to the last cascaded frame. It starts at (-20, -30) so that the first
     * cascade step, which adds 20 and 30, places a frame at (0, 0).
     */
    private static Point cascadeOffset;
    /** List of TooHOT Database-Windows */
    private static Hashtable databaseFrames = new Hashtable();
    /** List of TooHOT Crossword-Windows */
    private static Hashtable puzzleFrames = new Hashtable();
    /** reference on the tool window */
    private ClueFrame toolWindow = null;

    /**
     * Stores the main window and desktop pane. Because desktop is static, a second instance would
     * also redirect every static method to its pane.
     */
    public InternalFrameManager(ArensusWindow mainAPIReference,
            JDesktopPane desktopPaneReference) {
        mainWindow = mainAPIReference;
        desktop = desktopPaneReference;
        // Registering as container listener lets componentRemoved switch off menu groups once the
        // last frame of a kind leaves the desktop.
        desktop.addContainerListener(this);
        cascadeOffset = new Point(-20, -30);
        // Static handle that addCrosswordFrame, itself static, passes to EditorMenuManager as the
        // listener for new window menu items.
        instance = this;
    }

    /**
     * Performs the entered action. Depending on action code this method can
     * <ul>
     * <li>Select another database
     * <li>Activate the crossword window
     * <li>Activate the text document window
     * <li>Switch the gridOrientation within the crossword visualization
     * </ul>
     * 
     * @param event
     *            the performed action
     */
    public void actionPerformed(ActionEvent event) {
        // Window menu items carry a prefix followed by a numeric id. For example "2412" activates
        // database frame 12 and "Q3" activates crossword 3. A prefix followed by text that is not
        // a number makes Integer.parseInt throw NumberFormatException.
        final String ACTION_COMMAND = event.getActionCommand();

        if (ACTION_COMMAND.startsWith("24")) {
            // A database is selected in the menu
            activateDatabaseFrame(Integer.parseInt(ACTION_COMMAND
                    .substring("24".length())));
        } else if (ACTION_COMMAND.startsWith("Q")) {
            // Select puzzle in the menu
            activateCrossword(Integer.parseInt(ACTION_COMMAND
                    .substring("Q".length())));
        } else if (ACTION_COMMAND.equals("1Z"))
        // Open the document viewer
        {
            // Creates the editor on first use and only selects it on later calls.
            openEditorFrame();
        } else if ("actionSwitchOrientation".equals(ACTION_COMMAND))
        // Cross tooltips vertical/horisontal swich
        {
            switchOrientation();
        }

        // Logged after dispatch and for every command, including ones that match no branch.
        Main.logInf(logTag + " - actionPerformed - ActionCommand:"
                + ACTION_COMMAND);
    }

    /**
     * Runs before the superclass activation. It works out four menu flags from the frame's type
     * and updates the current-frame references that the crossword and database operations below
     * rely on. All flags start false, so a frame type matched by no branch disables file, zoom,
     * database and edit actions.
     */
    public void activateFrame(JInternalFrame frame) {
        // Update menus if a different document get selected by the user
        boolean enableFile = false;
        boolean enableZoom = false;
        boolean enableDatabase = false;
        boolean enableEdit = false;

        if (frame instanceof TabbedWindow) {
            // Remembered so that refreshViews reloads this editor and closeDatabaseById can hide
            // it.
            editorFrame = (TabbedWindow) frame;

            enableDatabase = false;

            ArensusWindow.setStatus(editorFrame.getTitle());
        } else if (frame instanceof CategoryFrame) {
            CategoryFrame databaseFrame = (CategoryFrame) frame;

            // Only frames whose id is at least MIN_STORED_ID become the current database.
            // Activating a frame with a lower id leaves the earlier current database in place.
            if (databaseFrame.getCategoryId() >= TableConstants.MIN_STORED_ID) {
                currentDatabaseFrame = databaseFrame;
            }

            enableFile = true;
            enableZoom = true;
            enableDatabase = true;

            // Shows the title of the current database, which is the previously current one when
            // the activated frame's id is below MIN_STORED_ID.
            ArensusWindow.setStatus(currentDatabaseFrame.getTitle());

        } else if (frame instanceof ch.tea.toohot.crossword.CrosswordFrame) {

            enableFile = true;
            enableZoom = true;
            enableEdit = true;

        } else if (frame instanceof DocumentFrame) {
            // Rewiring runs only when a different crossword becomes current. Reactivating the same
            // frame therefore does not add the properties panel as a change listener a second
            // time.
            if (currentCrossword != frame) {
                currentCrossword = (DocumentFrame) frame;
                if (ArensusWindow.fieldPropertiesPanel != null) {
                    currentCrossword.getController().addChangeListener(
                            ArensusWindow.fieldPropertiesPanel);
                    // The shared field properties panel now follows edits in this crossword's grid
                    // controller.
                    ArensusWindow.fieldPropertiesPanel
                            .setController(currentCrossword.getController());
                }
                if (clueListFrame != null) {
                    clueListFrame.setSelectionHandler(currentCrossword.getController());
                    // Lets the word list show the word currently selected in the newly activated
                    // puzzle.
                    WordListFrame.refreshWords(currentCrossword.getController().getCurrentWord());
                }
                // Keeps the menu's zoom display in line with this crossword view's own scale.
                EditorMenuManager.setZoomFactor(currentCrossword.getView().getScale());
            }
            enableFile = true;
            enableZoom = true;
            enableEdit = true;

        } else if (frame instanceof WordListFrame) {
            // The word list operates on the current crossword, so file, zoom and edit stay enabled
            // only while one exists.
            if (currentCrossword != null) {
                enableFile = true;
                enableZoom = true;
                enableEdit = true;
            }
        }
        if (frame instanceof ClueFrame) {
            EditorMenuManager.setDatabaseActionsEnabled(false);
        }
        // Cascading is offered whichever frame type was activated.
        EditorMenuManager.setWindowCascadeEnabled(true);
        EditorMenuManager.setFileActionsEnabled(enableFile);
        EditorMenuManager.setZoomEnabled(enableZoom);
        EditorMenuManager.setDatabaseActionsEnabled(enableDatabase);
        EditorMenuManager.setEditActionsEnabled(enableEdit);
        // The superclass performs the actual activation only after the menus have been updated.
        super.activateFrame(frame);
    }

    /**
     * Cascade all views of the desktop window.
     */
    public void cascadeAllFrames() {
        // Resets the shared offset so the first visible frame is placed at (0, 0). The loop goes
        // from the last to the first entry of getAllFrames. Hidden frames are skipped and do not
        // advance the offset.
        JInternalFrame[] frames = desktop.getAllFrames();

        cascadeOffset.x = -20;
        cascadeOffset.y = -30;
        for (int i = frames.length - 1; i >= 0; i--) {
            if (frames[i].isVisible()) {
                cascadeFrame(frames[i]);
            }
        }
    }

    /**
     * With no current database frame this passes null, and closeFrame then returns at once.
     */
    public void closeDatabaseFrame() {
        closeFrame(currentDatabaseFrame);

    }

    /**
     * An id below MIN_STORED_ID refers to the text editor. While the editor is on the desktop it
     * is only hidden, so editorFrame keeps pointing at it for later reuse.
     */
    public void closeDatabaseById(final int documentId) {
        if (documentId < TableConstants.MIN_STORED_ID && editorFrame != null
                && desktop.isAncestorOf(editorFrame)) {
            // Remove text editor
            editorFrame.setVisible(false);
        } else {
            // Performs the same cleanup as closeFrame for a database frame, without the save
            // prompt: remove from the desktop, clear the current reference, drop the map entry,
            // remove the menu item in group 1, and unload the document.
            Integer documentKey = new Integer(documentId);
            CategoryFrame databaseFrame = (CategoryFrame) databaseFrames
                    .get(documentKey);

            if (desktop.isAncestorOf(databaseFrame)) {
                desktop.remove(databaseFrame);
                // Repaints the desktop so the removed frame disappears at once.
                desktop.updateUI();
            }
            if (databaseFrame == currentDatabaseFrame) {
                currentDatabaseFrame = null;
            }
            databaseFrames.remove(documentKey);
            EditorMenuManager.removeWindowMenuItem(1, documentId);

            DocumentRegistry.unload(documentId);
        }
    }

    /**
     * Whatever frame is selected, including tool or viewer frames, goes through the type checks in
     * closeFrame.
     */
    public void closeSelectedFrame() {
        closeFrame(desktop.getSelectedFrame());
    }

    /**
     * Closes the current database frame. This method will check, if the
     * database have been modified and perform the correct action.
     * 
     * @param frame
     *            the frame which have to be closed
     */
    public void closeFrame(JInternalFrame frame) {
        // if frame equals null return right now
        if (frame == null) {
            // Lets callers pass the current database or crossword even when none is open.
            return;
        }

        String statusMessage = null;
        // Collects the right and bottom extent of the frames that stay open.
        Dimension interiorSize = new Dimension(0, 0);

        if (frame instanceof TabbedWindow) {
            // the document viewer is closed without further checks
        }
        // If the current frame is a database and the frame contains
        // modifications, the system asks the user to save his changes
        else if (frame instanceof CategoryFrame) {
            // A modified database triggers a dialog. Result 2 keeps the frame open. Result 3 saves
            // through the main window before the close continues. Any other result closes without
            // saving.
            if (((CategoryFrame) frame).isModified()) {
                final String name = ((CategoryFrame) frame).getCategoryName();
                // 2: keep the frame open, 3: save before closing
                int selection = ArensusWindow.selectionDialog.showOverwriteDialog(name);

                // The close guard is reset before returning so the frame stays open.
                if (selection == 2) {
                    // Exit this method.
                    ((CategoryFrame) frame).setCloseGuard(false);
                    return;
                } else if (selection == 3) {
                    // Save the frame
                    mainWindow.saveDatabase();
                }
            }
            // Delete the document and every resource associated with this
            // document.
            int documentId = ((CategoryFrame) frame).getCategoryId();

            // The map entry, registry document and menu item are removed before super.closeFrame.
            // As a result, componentRemoved already sees the reduced map size when it decides
            // whether to disable the database menus.
            databaseFrames.remove(new Integer(documentId));
            DocumentRegistry.unload(documentId);
            EditorMenuManager.removeWindowMenuItem(1, documentId);

            statusMessage = "Database " + ((CategoryFrame) frame).getCategoryName()
                    + " closed.";
            // Only the current reference is cleared. Other database frames are unaffected.
            if (frame == currentDatabaseFrame) {
                currentDatabaseFrame = null;
            }
        } // If the user clikced the closer button on an crossword window the
        // system will check for modifications and ask the user for saveing the
        // puzzle or returning in the edit mode.
        else if (frame instanceof DocumentFrame) {
            // Crossword frames follow the same prompt pattern as databases, using the replace
            // dialog and saveCrossword.
            if (((DocumentFrame) frame).getDocument().isModified()) {
                String name = ((DocumentFrame) frame).getDocumentName();
                // 2: keep the frame open, 3: save before closing
                int selection = ArensusWindow.selectionDialog.showReplaceDialog(name);

                if (selection == 2) {
                    ((DocumentFrame) frame).setSkipDispose(false);
                    // Return to the current frame.
                    return;
                } else if (selection == 3) {
                    // Save the frame
                    mainWindow.saveCrossword();
                }
            }
            // Remove the menu item from the puzzle menu.
            final int id = ((DocumentFrame) frame).getCurrentIndex();

            // getCurrentIndex returns the key that addCrosswordFrame assigned from puzzleCounter.
            // That key identifies both the menu item in group 4 and the puzzleFrames entry.
            EditorMenuManager.removeWindowMenuItem(4, id);
            puzzleFrames.remove(new Integer(id));
            statusMessage = "Crossword Puzzle"
                    + ((DocumentFrame) frame).getDocumentName() + " closed.";
            // Crossword operations return early after this until another DocumentFrame is
            // activated or opened.
            currentCrossword = null;
        }
        // The superclass close removes the frame from the desktop, which in turn fires
        // componentRemoved.
        super.closeFrame(frame);

        // cache new overall frame size
        JInternalFrame[] frames = desktop.getAllFrames();
        // The closed frame is excluded in case it is still listed. For example, a single remaining
        // frame at (40, 60) of size 300x200 gives a preferred size of 340x260.
        for (int i = 0; i < frames.length; i++) {
            if (!frames[i].equals(frame)) {
                Rectangle bounds = frames[i].getBounds();

                if ((bounds.x + bounds.width) > interiorSize.width) {
                    interiorSize.width = (bounds.x + bounds.width);
                }
                if ((bounds.y + bounds.height) > interiorSize.height) {
                    interiorSize.height = (bounds.y + bounds.height);
                }
            }
        }
        // Shrinks the desktop's scrollable area to the frames that remain. With no frames left it
        // becomes 0x0.
        desktop.setPreferredSize(interiorSize);
        desktop.updateUI();
        // Only database and crossword closes produce a status message.
        if (statusMessage != null) {
            ArensusWindow.setStatus(statusMessage);
        }
    }

    /**
     * With no current crossword this passes null, and closeFrame then returns at once.
     */
    public void closeCrosswordFrame() {
        closeFrame(currentCrossword);
    }

    public void componentAdded(ContainerEvent event) {
        // Adding a frame changes no state here. Menu state is updated through activateFrame
        // instead.
        event.toString();

    }

    /**
     * Called after a child has left the desktop. Because closeFrame removes map entries before
     * removing the frame, the size checks below see the new counts.
     */
    public void componentRemoved(ContainerEvent event) {
        Component child = event.getChild();

        if (child instanceof DocumentFrame) {
            // Once no crossword remains in puzzleFrames, the edit and file actions are switched
            // off.
            if (puzzleFrames.size() < 1) {
                EditorMenuManager.setEditActionsEnabled(false);
                EditorMenuManager.setFileActionsEnabled(false);
            }
        } else if (child instanceof TabbedWindow) {
            // the document viewer does not affect the menu state
        } else if (child instanceof CategoryFrame) {
            // Once no database remains in databaseFrames, the database and file actions are
            // switched off.
            if (databaseFrames.size() < 1) {
                EditorMenuManager.setDatabaseActionsEnabled(false);
                EditorMenuManager.setFileActionsEnabled(false);
            }
        }
    }

    /**
     * Builds a frame for the database API's current id. The steps run in this order: init content,
     * clear the modified flag, cascade, load the category, set the id, register the frame, add it
     * to the desktop, and add a group 1 menu item labelled with the registry's name for that id.
     */
    public void openDatabaseFrame() {
        final String menuLabel = DocumentRegistry.getDocumentName(Main
                .getDatabaseAPI().getCurrentId());

        currentDatabaseFrame = new CategoryFrame(DocumentRegistry.getDocuments(),
                Main.getDatabaseAPI().getCurrentId());
        currentDatabaseFrame.initContent();
        // Cleared before loading. Callers that create new databases set the flag again afterwards.
        currentDatabaseFrame.setModified(false);
        cascadeFrame(currentDatabaseFrame);
        currentDatabaseFrame.loadCategory(Main.getDatabaseAPI().getCurrentId());
        currentDatabaseFrame.setCategoryId(Main.getDatabaseAPI().getCurrentId());
        // Keyed by id. Opening the same id again replaces the earlier map entry.
        databaseFrames.put(new Integer(Main.getDatabaseAPI().getCurrentId()),
                currentDatabaseFrame);
        desktop.add(currentDatabaseFrame);
        currentDatabaseFrame.moveToFront();
        // Uses the id set just above, so the menu command leads back to this frame through
        // activateDatabaseFrame.
        EditorMenuManager.addWindowMenuItem(menuLabel, 1,
                currentDatabaseFrame.getCategoryId(), this);
        currentDatabaseFrame.setVisible(true);
        // Refreshes the tool window and editor so they show the newly opened database.
        refreshViews();
    }

    public void addDatabaseEntry() {
        // Does nothing when no database frame is current. The same guard appears in
        // removeSelectedDatabaseEntries.
        if (currentDatabaseFrame != null) {
            currentDatabaseFrame.addEntry();
        }
    }

    /**
     * The document name is a resource string, followed by the counter and ".tdb". The counter is
     * post-incremented: with databaseCounter at 1 the name ends in "1.tdb" and the counter becomes
     * 2.
     */
    public void newDatabaseWithUserInfo() {
        // Create a new TooHOT database document and register it.
        Category docRef = DocumentRegistry
                .addDocument(Main.getString("0z")
                        + databaseCounter++ + ".tdb");
        // Get the user information.
        UserInfo userDescr = Main.getUserInfo();
        // Create the user name from first name and last name.
        String user = userDescr.getFirstName() + " " + userDescr.getLastName();
        // Create the database info note
        String comment = userDescr.getNotes();

        // The first and last name are joined with a space, so trimming is needed to detect an
        // empty name before the default text is used.
        if (user.trim().length() == 0) {
            user = "Ein Arensus Benutzer";
        }
        // Falls back to the user name when the notes are missing or blank.
        if (comment == null || comment.trim().length() == 0) {
            comment = user;
        }
        // Set document key and notes for the new database
        docRef.setKey(user);
        docRef.setNotes(comment);
        docRef.setLocked(true);
        openDatabaseFrame();
        // Marked modified after opening so that closing the new database asks to save it.
        currentDatabaseFrame.setModified(true);
    }

    /**
     * Renames the database API's current document to a fresh counter-based name instead of
     * registering a new one, then opens a frame for it.
     */
    public void newDatabase() {
        // Create a new TooHOT database document and register it.
        String menuName = Main.getString("0z")
                + databaseCounter++ + ".tdb";
        Main.getDatabaseAPI().renameDocument(menuName,
                Main.getDatabaseAPI().getCurrentId());
        openDatabaseFrame();
        currentDatabaseFrame.setModified(true);
    }

    public DocumentInfo getCurrentDatabaseInfo() {
        // Returns null when no database frame is current.
        return (currentDatabaseFrame != null) ? currentDatabaseFrame
                .getCategoryInfo() : null;
    }

    public void openDatabase(String filename) throws IOException {
        // An IOException from loading the file propagates before any frame is created.
        Main.getDatabaseAPI().addFileDocument(filename);
        openDatabaseFrame();
    }

    public void removeSelectedDatabaseEntries() {
        if (currentDatabaseFrame != null) {
            currentDatabaseFrame.removeSelectedRows();
        }
    }

    /**
     * Enforces that the desktop pane scrolls correctly. Overrides
     * <code>endDraggingFrame</code> in <code>DefaultDesktopManager</code>.
     * 
     * @param content
     *            the content which will be moved
     */
    public void endDraggingFrame(JComponent content) {
        Rectangle frameBounds;

        // The superclass finishes the drag before the extent is measured.
        super.endDraggingFrame(content);

        JInternalFrame[] frames = desktop.getAllFrames();

        // Get bounds of moved frame and adjust if necessary
        frameBounds = content.getBounds();
        // Frames that end up above or left of the origin could not be scrolled to. So when the
        // dragged frame's x or y is negative, every frame is shifted right or down by that
        // overshoot.
        Dimension newInteriorSize = new Dimension(0, 0);
        Dimension adjustDelta = new Dimension(0, 0);

        // For example, a frame dropped at x = -15, y = 10 gives a delta of (15, 0). Every frame
        // then moves 15 pixels right and y stays unchanged.
        if (frameBounds.x < 0) {
            adjustDelta.width = -frameBounds.x;
        }
        if (frameBounds.y < 0) {
            adjustDelta.height = -frameBounds.y;
        }

        for (int i = 0; i < frames.length; i++) {
            frameBounds = frames[i].getBounds();

            // The extent is measured at the shifted position. With the 15-pixel delta, a frame at
            // (100, 50) of size 200x100 contributes a width of 315 and a height of 150.
            if ((frameBounds.x + frameBounds.width + adjustDelta.width) > newInteriorSize.width) {
                newInteriorSize.width = (frameBounds.x + frameBounds.width + adjustDelta.width);
            }
            if ((frameBounds.y + frameBounds.height + adjustDelta.height) > newInteriorSize.height) {
                newInteriorSize.height = (frameBounds.y + frameBounds.height + adjustDelta.height);
            }
            // All frames are moved, not only the dragged one, so their relative layout is kept.
            frames[i].setBounds(frameBounds.x + adjustDelta.width, frameBounds.y
                    + adjustDelta.height, frameBounds.width, frameBounds.height);
        }
        // The preferred size becomes the bounding extent of all frames, so scrolling covers them.
        desktop.setPreferredSize(newInteriorSize);
        desktop.updateUI();
    }

    /**
     * Recomputes the desktop's preferred size from all frame extents after a resize. Unlike a
     * drag, a resize does not shift any frames.
     */
    public void endResizingFrame(JComponent component) {
        super.endResizingFrame(component);

        JInternalFrame[] frames = desktop.getAllFrames();
        Rectangle bounds;

        Dimension newInteriorSize = new Dimension(0, 0);

        for (int i = 0; i < frames.length; i++) {
            bounds = frames[i].getBounds();
            if ((bounds.x + bounds.width) > newInteriorSize.width) {
                newInteriorSize.width = (bounds.x + bounds.width);
            }
            if ((bounds.y + bounds.height) > newInteriorSize.height) {
                newInteriorSize.height = (bounds.y + bounds.height);
            }
        }
        desktop.setPreferredSize(newInteriorSize);
        desktop.updateUI();
    }

    public int getCurrentDatabaseId() {
        if (currentDatabaseFrame != null) {
            return currentDatabaseFrame.getCategoryId();
        } else {
            // -1 means no database frame is current.
            return -1;
        }
    }

    /**
     * Gets the selected database and returns it. If the selected resource is
     * not a database, the returnt value will be <code>null</code>.
     * 
     * @return the selected database or null.
     */
    public static Category getSelectedDatabase() {
        // Static, so it uses the desktop stored by the constructor.
        final JInternalFrame frame = desktop.getSelectedFrame();
        final Category document;

        if (frame instanceof CategoryFrame) {
            CategoryFrame selectedView = (CategoryFrame) frame;

            document = selectedView.getCategory();
        } else {
            // select no category
            document = null;
        }
        return document;
    }

    /**
     * Collects the category of every registered database frame. The array order follows the
     * hashtable's enumeration, not the order in which frames were opened.
     */
    public static Category[] getAllDatabases() {
        int size = databaseFrames.size();
        Enumeration enum1 = databaseFrames.elements();
        // The array is sized from the map, and the loop fills exactly that many slots.
        Category[] documents = new Category[size];
        int count = 0;

        while (enum1.hasMoreElements()) {
            documents[count] = ((CategoryFrame) enum1.nextElement())
                    .getCategory();
            count++;
        }
        return documents;
    }

    public String[] getSelectedFrameExportFormats() {
        String[] formats = null;
        JInternalFrame frame = desktop.getSelectedFrame();

        if (frame instanceof DocumentFrame) {
            // Formats come from the current crossword or database reference set by activateFrame,
            // not from the selected frame object. For any other frame type the result is null.
            formats = currentCrossword.getExportFormats();
        } else if (frame instanceof CategoryFrame) {
            formats = currentDatabaseFrame.getExportFormats();
        }

        return formats;
    }

    // returns the name of the currently selected frame
    public String getSelectedFrameName() {
        // Returns null when the selected frame is neither a crossword nor a database.
        String name = null;

        JInternalFrame frame = desktop.getSelectedFrame();

        if (frame instanceof DocumentFrame) {
            name = ((DocumentFrame) frame).getDocumentName();
        } else if (frame instanceof CategoryFrame) {
            name = ((CategoryFrame) frame).getCategoryName();
        }
        return name;
    }

    public int getFrameCount() {
        // Counts every internal frame on the desktop, hidden ones included.
        return desktop.getAllFrames().length;
    }

    public static Puzzle getSelectedPuzzle() {
        final JInternalFrame frame = desktop.getSelectedFrame();

        // Returns null unless the selected frame is a crossword document frame.
        return (frame instanceof DocumentFrame) ? ((DocumentFrame) frame)
                .getDocument()
                : null;
    }

    /**
     * Gets the puzzle view of the current puzzle and returns the view. A
     * crossword view is the graphical representation of a puzzle.
     */
    public static GridEditor getCurrentPuzzleView() {
        // Uses the current crossword, which may differ from the selected frame, for example while
        // the word list is selected.
        return (currentCrossword != null) ? currentCrossword.getController() : null;
    }

    /**
     * Collects the puzzle of every registered crossword frame, in the hashtable's enumeration
     * order.
     */
    public static Puzzle[] getAllPuzzles() {
        int count = 0;
        int size = puzzleFrames.size();
        Enumeration enum1 = puzzleFrames.elements();
        Puzzle[] puzzles = new Puzzle[size];

        while (enum1.hasMoreElements()) {
            puzzles[count] = ((DocumentFrame) enum1.nextElement())
                    .getDocument();
            count++;
        }
        return puzzles;
    }

    public int getSelectedFrameType() {
        JInternalFrame frame = desktop.getSelectedFrame();
        int frameType = -1;

        if (frame instanceof DocumentFrame) {
            // 6 marks a crossword frame and DATABASE_MODE marks a database frame that is not a
            // TabbedWindow. Every other case keeps -1.
            frameType = 6;
        } else if (frame instanceof CategoryFrame && !(frame instanceof TabbedWindow)) {
            frameType = DATABASE_MODE;
        }
        return frameType;
    }

    /** The frame type of a database frame, as getSelectedFrameType gives it. */
    public static final int DATABASE_MODE = 7;

    public int getEditorMode() {
        // The editor mode is simply the selected frame's type code.
        return getSelectedFrameType();
    }

    /**
     * The rows selected in the selected database frame, or null when the selected frame is no
     * database frame.
     */
    public java.util.List getSelectedRows() {
        // Returns null for non-database selections. Otherwise it boxes each selected row index
        // into an Integer.
        JInternalFrame frame = desktop.getSelectedFrame();
        if (!(frame instanceof CategoryFrame)) {
            return null;
        }
        int[] rows = ((CategoryFrame) frame).getSelectedRows();
        java.util.List selection = new java.util.ArrayList();
        for (int i = 0; i < rows.length; i++) {
            selection.add(new Integer(rows[i]));
        }
        return selection;
    }

    /**
     * Inserts columns after the selection in the crossword.
     */
    public void insertColumnsAfter() {
        // Each crossword grid operation below returns silently when no crossword is current.
        if (currentCrossword == null) {
            return;
        }

        // Acts on the current crossword's controller, which is the crossword last activated or
        // opened, not necessarily the selected frame.
        currentCrossword.getController().insertColumnsAfterSelection();
    }

    /**
     * Inserts columns before the selection in the crossword.
     */
    public void insertColumnsBefore() {
        if (currentCrossword == null) {
            return;
        }

        currentCrossword.getController().insertColumnsBeforeSelection();
    }

    public void deleteColumns() {
        if (currentCrossword == null) {
            return;
        }

        // Deletes the columns selected in the current crossword's grid.
        currentCrossword.getController().deleteSelectedColumns();
    }

    public void insertRowsAfter() {
        if (currentCrossword == null) {
            return;
        }

        // Inserts rows after the selection in the current crossword's grid.
        currentCrossword.getController().insertRowsAfterSelection();
    }

    /**
     * Inserts rows before the selection in the crossword.
     */
    public void insertRowsBefore() {
        if (currentCrossword == null) {
            return;
        }

        currentCrossword.getController().insertRowsBeforeSelection();
    }

    // Deletes the selected rows of the crossword.
    public void deleteRows() {
        if (currentCrossword == null) {
            return;
        }

        // Deletes the selected rows of the current crossword's grid.
        currentCrossword.getController().deleteSelectedRows();
    }

    public void clearLetters() {
        if (currentCrossword == null) {
            return;
        }

        // Clears the letters of the current crossword's grid.
        currentCrossword.getController().clearLetters();
    }

    // Set the option for the current crossword puzzle view.
    public void setPuzzleOption(int option) {
        if (currentCrossword == null) {
            return;
        }

        // The option is handed to the grid controller as its mode.
        currentCrossword.getController().setMode(option);
    }

    // Sets the modified flag of the current crossword puzzle.
    public void setPuzzleModified(boolean flag) {
        if (currentCrossword == null) {
            return;
        }
        // Updates the title after the flag so that the title is recomputed from the new state.
        currentCrossword.getDocument().setModified(flag);
        currentCrossword.updateTitle();
    }

    public void openDataView() {
        // Passes a clone of the shared data view option rather than the shared object itself.
        ColorScheme option = (ColorScheme) Main.getDataViewOption()
                .clone();

        // Each call replaces the dataViewFrame reference. Earlier data view frames stay on the
        // desktop, but the zoom methods reach only the newest one.
        dataViewFrame = new ch.tea.toohot.crossword.CrosswordFrame(option);
        dataViewFrame.moveToFront();
        // Packed before being added, so the frame takes its preferred size. It is not cascaded.
        dataViewFrame.pack();
        desktop.add(dataViewFrame);
        dataViewFrame.setVisible(true);
    }

    public void openDataViewAt(int x, int y) {
        ColorScheme option = (ColorScheme) Main.getDataViewOption()
                .clone();

        // Builds and shows a data view frame in the same way as openDataView.
        dataViewFrame = new ch.tea.toohot.crossword.CrosswordFrame(option);
        dataViewFrame.moveToFront();
        dataViewFrame.pack();
        desktop.add(dataViewFrame);
        dataViewFrame.setVisible(true);
    }

    public void zoomDataView(boolean zoomIn) {
        // Without an open data view there is nothing to zoom and the menu is left unchanged.
        if (dataViewFrame == null) {
            return;
        }
        // zoom returns the new factor, which the menu displays.
        float factor = (float) dataViewFrame.zoom(zoomIn);

        // Shows the factor returned by the data view's zoom in the menu.
        EditorMenuManager.setZoomFactor(factor);
    }

    public DocumentFrame getCurrentCrossword() {
        return currentCrossword;
    }

    /**
     * Creates a new crossword with information out of the <code>puzzle</code>
     * object. Also initialize the layout for this crossword view.
     * 
     * @param puzzle
     *            the new puzzle for the current view
     */
    public static void openCrossword(Puzzle puzzle) {
        // Becomes the current crossword before it is added, so grid operations apply to it
        // immediately.
        currentCrossword = new DocumentFrame(puzzle);
        addCrosswordFrame(currentCrossword);
    }

    public void setClueAlignment(int alignment) {
        if (currentCrossword == null) {
            return;
        }
        // The alignment is stored globally through Main as well as applied to the current view,
        // but only when a crossword is open.
        Main.setPuzzleClueAlign(alignment);
        currentCrossword.getView().setAlignment(alignment);
    }

    public void applyPuzzleSettings(ColorScheme options) {
        if (currentCrossword == null) {
            return;
        }
        // Applies the given color scheme to the current crossword view.
        currentCrossword.getView().setStyle(options);
    }

    public void setPuzzleScale(float factor) {
        if (currentCrossword == null) {
            return;
        }
        if (currentCrossword == null) {
            return;
        }
        // Passes the factor to the current crossword view's clampScale.
        currentCrossword.getView().clampScale(factor);
    }

    public void zoomSelectedFrame(boolean zoomIn) {
        // -1 is never shown. Frame types other than crossword and data view return before the menu
        // is touched.
        float zoomFactor = -1.0f;
        JInternalFrame frame = desktop.getSelectedFrame();

        if (frame instanceof DocumentFrame) {
            // Zooms the current crossword view and keeps the factor it returns.
            zoomFactor = currentCrossword.getView().zoom(zoomIn);
        } else if (frame instanceof ch.tea.toohot.crossword.CrosswordFrame) {
            // Zooms the data view frame held in dataViewFrame, not necessarily the selected one.
            zoomFactor = (float) dataViewFrame.zoom(zoomIn);
        } else {
            return;
        }

        // Shows the new factor in the menu.
        EditorMenuManager.setZoomFactor(zoomFactor);
    }

    public void refreshViews() {
        // Each view is refreshed only if it has been opened.
        if (toolWindow != null) {
            toolWindow.refreshDatabase();
        }
        if (editorFrame != null) {
            editorFrame.reload();
        }
    }

    public void applyDatabaseFilter(DocumentInfo info) {
        // Applies the given document info to the current database frame.
        currentDatabaseFrame.applyCategoryInfo(info);
    }

    public static void setDatabaseModified(boolean modified) {
        // Static, so code without a manager reference can mark the current database. It does
        // nothing when none is current.
        if (currentDatabaseFrame != null) {
            currentDatabaseFrame.setModified(modified);
        }
    }

    public void setCrosswordPuzzle(Puzzle puzzle) {
        if (currentCrossword != null) {
            // Replaces the puzzle shown in the current crossword frame.
            currentCrossword.setDocument(puzzle);
        }
    }

    public void setSelectedCellFlag(int code) {
        if (currentCrossword != null) {
            // Sets the flag on the selected cell of the current crossword.
            currentCrossword.setSelectedCellFlag(code);
        }
    }

    public void setSelectedCellType(int cellType) {
        if (currentCrossword != null) {
            // Sets the type of the selected cell of the current crossword.
            currentCrossword.setSelectedCellType(cellType);
        }
    }

    public void openToolWindow() {
        if (toolWindow == null) {
            // Created once. The size is set before cascading, so cascadeFrame places a 300x360
            // frame instead of falling back to the preferred size.
            toolWindow = new ClueFrame(this);
            toolWindow.setSize(300, 360);
            cascadeFrame(toolWindow);
            desktop.add(toolWindow);
            toolWindow.setVisible(true);
        } else {
            // Later calls only select the existing tool window.
            selectFrame(toolWindow);
        }
    }

    public void activateDatabaseFrame(int documentId) {
        // Ids below MIN_STORED_ID have no stored database frame and are ignored.
        if (documentId < TableConstants.MIN_STORED_ID) {
            return;
        }

        selectFrame((CategoryFrame) databaseFrames.get(new Integer(
                documentId)));
    }

    public void openEditorFrame() {
        if (editorFrame == null) {
            // Created once, from the registry's documents and with index 0. Later calls reuse it
            // through selectFrame, which puts it back on the desktop if it was removed.
            editorFrame = new TabbedWindow(
                    DocumentRegistry.getDocuments(), 0);
            editorFrame.initContent();
            editorFrame.setTitle(Main.getString("1Y"));
            cascadeFrame(editorFrame);
            desktop.add(editorFrame);
            editorFrame.setVisible(true);
        } else {
            selectFrame(editorFrame);
        }
    }

    public void openLocation(String locationRef) {
        if (hintFrame == null) {
            // Created once and centered in a 520x490 area within the desktop bounds. Later calls
            // only select it.
            hintFrame = new PageBrowser();
            Rectangle drawArea = Utils.centerSizeWithin(520, 490,
                    desktop.getBounds());

            hintFrame.setBounds(drawArea);
            desktop.add(hintFrame);
            hintFrame.setVisible(true);
        } else {
            selectFrame(hintFrame);
        }
        // Loads the location in both cases, so an existing browser switches to the new location.
        hintFrame.openLocation(locationRef);
    }

    public void activateCrossword(int puzzleId) {
        // The id is the puzzleCounter key that addCrosswordFrame assigned when the crossword was
        // opened.
        selectFrame((JInternalFrame) puzzleFrames.get(new Integer(
                puzzleId)));
    }

    public void openClueList() {
        if (clueListFrame == null) {
            // The word list is obtained through WordListFrame.getInstance rather than constructed
            // here.
            clueListFrame = WordListFrame.getInstance();
            cascadeFrame(clueListFrame);
            desktop.add(clueListFrame);
            // The size is set after cascading, so the position was computed from the frame's size
            // before this call.
            clueListFrame.setSize(200, 300);
            clueListFrame.setVisible(true);
            clueListFrame.moveToFront();
        } else {
            selectFrame(clueListFrame);
        }
        // Runs on every call, so the word list always drives the current crossword's controller.
        if (currentCrossword != null) {
            clueListFrame.setSelectionHandler(currentCrossword.getController());
        }
    }

    public void switchOrientation() {
        if (currentCrossword != null) {
            // Refreshes the current crossword frame to apply the orientation change.
            currentCrossword.refresh();
        }
    }

    public static void refreshSelectedFrame() {
        // Refreshes only database or crossword frames. Other selections are left as they are.
        JInternalFrame frame = desktop.getSelectedFrame();

        if (frame instanceof CategoryFrame) {
            ((CategoryFrame) frame).updateUI();
        } else if (frame instanceof DocumentFrame) {
            frame.updateUI();
        }
    }

    /**
     * Adds a new internal frame which contains a crossword to the desktop. Add
     * also the new puzzle to crossword menu so the user can select and view
     * other puzzles.
     */
    private static void addCrosswordFrame(
            DocumentFrame crosswordFrame) {
        // 1.) Open a New DocumentFrame with the current puzzle
        final String text = crosswordFrame.getDocumentName();

        // Wires the shared properties panel and the word list to the new crossword's controller
        // before the frame is shown.
        if (ArensusWindow.fieldPropertiesPanel != null) {
            crosswordFrame.getController()
                    .addChangeListener(ArensusWindow.fieldPropertiesPanel);
            ArensusWindow.fieldPropertiesPanel.setController(
                    crosswordFrame.getController());
        }
        if (clueListFrame != null) {
            clueListFrame.setSelectionHandler(crosswordFrame.getController());
            // null is passed because no word is selected yet in the new puzzle.
            WordListFrame.refreshWords(null);
        }
        // Packed before cascading so that cascadeFrame uses the packed size.
        crosswordFrame.pack();
        cascadeFrame(crosswordFrame);
        desktop.add(crosswordFrame);
        crosswordFrame.setVisible(true);
        // 2.) Add the crossword frame to the menu list.
        puzzleFrames.put(new Integer(puzzleCounter), crosswordFrame);
        // The frame keeps its key so that closeFrame can later remove both the map entry and the
        // menu item.
        crosswordFrame.setCurrentIndex(puzzleCounter);
        // puzzleCounter is post-incremented. Keys start at 0 and are never reused after a close.
        EditorMenuManager.addWindowMenuItem(text, 4, puzzleCounter++,
                instance);
        // This second cascade call moves the frame one more step, 20 right and 30 down unless the
        // offset wraps to 0.
        cascadeFrame(crosswordFrame);
        crosswordFrame.moveToFront();
        // Syncs the menu's zoom display with the new view's scale.
        EditorMenuManager.setZoomFactor(crosswordFrame.getView().getScale());
    }

    private static void cascadeFrame(JInternalFrame frame) {
        // Places a frame at the next cascade position and keeps its size within the desktop.
        Dimension frameSize = frame.getSize();

        // Fall back to the preferred size if the frame has no usable size yet
        if (frameSize.width < 10 || frameSize.height < 10) {
            // Frames that have not been laid out yet report a size of almost zero, so the
            // preferred size is used instead.
            frameSize = frame.getPreferredSize();
        }

        Dimension desktopSize = desktop.getSize();

        // Set size smaller if frame is too large
        if (frameSize.width > desktopSize.width) {
            // A frame larger than the desktop is cut down to the desktop's size.
            frameSize.width = desktopSize.width;
        }
        if (frameSize.height > desktopSize.height) {
            frameSize.height = desktopSize.height;
        }
        // Wraps each axis back to 0 when the frame would extend past the desktop edge from the
        // current offset, and otherwise steps 20 right and 30 down. Example: on an 800x600
        // desktop, a 300x200 frame with offset (480, 90) moves to (500, 120).
        if ((cascadeOffset.x + frameSize.width) > desktopSize.width) {
            cascadeOffset.x = 0;
        } else {
            cascadeOffset.x += 20;
        }
        if ((cascadeOffset.y + frameSize.height) > desktopSize.height) {
            cascadeOffset.y = 0;
        } else {
            cascadeOffset.y += 30;
        }
        // The offset is shared across calls, so successive frames form the cascade.
        frame.setBounds(cascadeOffset.x, cascadeOffset.y, frameSize.width,
                frameSize.height);
    }

    /**
     * Selects a frame and adds it to the desktop first if it is not shown
     * there yet.
     * 
     * @param frame
     *            the frame to select
     */
    private void selectFrame(JInternalFrame frame) {
        // Saved before any change so that the old selection can be cleared.
        final JInternalFrame currentFrame = desktop.getSelectedFrame();

        // A frame that was removed, for example by a close, is shown, added back and passed
        // through activateFrame so the menus match it.
        if (!desktop.isAncestorOf(frame)) {
            frame.setVisible(true);
            desktop.add(frame);
            activateFrame(frame);
        }
        // Set the desired document as selected
        try {
            if (currentFrame != null) {
                // Deselects the old frame first so that only one frame is marked selected.
                currentFrame.setSelected(false);
            }
            frame.setSelected(true);
        } catch (PropertyVetoException pve) {
            // A vetoed selection change is only printed. The frame is still brought to the front
            // and set as the desktop's selection.
            pve.printStackTrace();
        }
        frame.moveToFront();
        desktop.setSelectedFrame(frame);
    }

    public static void checkCrossword() {
        if (currentCrossword != null) {
            // Refreshes the current crossword's title, for example after its modified state has
            // changed.
            currentCrossword.updateTitle();
        }
    }

    // Attributes ////////////////////////////////////////////////////////////
    private static JDesktopPane desktop;
    /**
     * Numbers the names of new databases and is advanced by both newDatabase methods.
     */
    private static int databaseCounter = 1;
    /**
     * Next key for puzzleFrames and the crossword menu items.
     */
    private static int puzzleCounter = 0;
    /** Current opened TooHOT-Database */
    private static CategoryFrame currentDatabaseFrame = null;
    /** Current opened TooHOT-Crossword */
    private static DocumentFrame currentCrossword;
    /**
     * The single text editor frame, created on demand by openEditorFrame.
     */
    private static TabbedWindow editorFrame = null;
    /**
     * The single page browser, created on demand by openLocation.
     */
    private static PageBrowser hintFrame = null;
    /**
     * Most recently opened data view, the target of zoomDataView and zoomSelectedFrame.
     */
    private static ch.tea.toohot.crossword.CrosswordFrame dataViewFrame;
    /**
     * The word list frame once openClueList has run. Until then, activateFrame and
     * addCrosswordFrame skip wiring it.
     */
    private static WordListFrame clueListFrame = null;
    /** Reference on the main window this application */
    private ArensusWindow mainWindow;
    /**
     * Set by the constructor. The last constructed manager is the one used.
     */
    private static InternalFrameManager instance = null;

}
