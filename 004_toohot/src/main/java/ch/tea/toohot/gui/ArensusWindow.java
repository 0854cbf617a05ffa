/*
 * Main application window for editing puzzle grids with across and down clues and word databases.
 * It builds a Swing frame with a desktop of internal frames, a side tab pane, toolbars and a
 * status bar. Menu and toolbar commands arrive as action-command strings in actionPerformed, which
 * hands them to handlers for opening, importing, exporting, saving, printing and the settings
 * dialogs. Most handlers reach the selected document through InternalFrameManager, and static
 * fields let static helpers work once the window exists. Database loading runs on a worker thread
 * while a progress dialog is shown on the event thread. Exiting checks for unsaved documents,
 * saves them if asked, stores the frame bounds and properties, then ends the VM.
 */
package ch.tea.toohot.gui;

import ch.tea.toohot.DocumentRegistry;
import ch.tea.toohot.EditorMenuManager;
import ch.tea.toohot.InternalFrameManager;
import ch.tea.toohot.Main;
import ch.tea.toohot.TableFactory;
import ch.tea.toohot.applet.AppletExportDialog;
import ch.tea.toohot.category.Category;
import ch.tea.toohot.entries.SmallFontDialog;
import ch.tea.toohot.errors.ToohotLoadException;
import ch.tea.toohot.export.PairFileWriter;
import ch.tea.toohot.export.EmfExporter;
import ch.tea.toohot.export.EpsExporter;
import ch.tea.toohot.export.ExtensionFileFilter;
import ch.tea.toohot.export.GifExporter;
import ch.tea.toohot.export.HtmlAppletExporter;
import ch.tea.toohot.export.HtmlExporter2;
import ch.tea.toohot.export.PdfPuzzleWriter;
import ch.tea.toohot.export.PngExporter;
import ch.tea.toohot.export.PuzFileWriter;
import ch.tea.toohot.export.PuzzleImageWriter;
import ch.tea.toohot.export.SvgExporter;
import ch.tea.toohot.export.TpzExporter;
import ch.tea.toohot.export.ZipExporter;
import ch.tea.toohot.export.ZipPuzzleLoader;
import ch.tea.toohot.export.ZipSaver;
import ch.tea.toohot.model.DocumentInfo;
import ch.tea.toohot.model.ColorScheme;
import ch.tea.toohot.gui.crossword.TreePanel;
import ch.tea.toohot.gui.dialog.AboutDialog;
import ch.tea.toohot.gui.dialog.ConfigDialog;
import ch.tea.toohot.gui.dialog.DetailDialog;
import ch.tea.toohot.gui.dialog.ItemDialog;
import ch.tea.toohot.gui.dialog.OptionsDialog;
import ch.tea.toohot.gui.dialog.PuzzleSizeDialog;
import ch.tea.toohot.gui.edit.EditPanel;
import ch.tea.toohot.print.PrintPreview;
import ch.tea.toohot.print.PrintPreviewDialog;
import ch.tea.toohot.print.PrintSetupDialog;
import ch.tea.toohot.board2.Puzzle.Clue;
import ch.tea.toohot.board2.DocumentFrame;
import ch.tea.toohot.board2.GridEditor;
import ch.tea.toohot.board2.Puzzle;
import ch.tea.toohot.board2.OptionsDialog2;
import ch.tea.toohot.board2.PuzzleView;
import ch.tea.toohot.resource.ActionKeys;
import ch.tea.toohot.resource.NumericCodes;
import ch.tea.toohot.resource.ResourceKeys;
import ch.tea.toohot.resource.SettingKeys;
import ch.tea.toohot.update.UpdateDialog;
import ch.tea.toohot.util.WordGrid;
import ch.tea.toohot.util.TreeReader;
import ch.tea.toohot.util.Utils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.KeyboardFocusManager;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.print.PageFormat;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Vector;

import javax.help.HelpBroker;
import javax.help.HelpSet;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.JobName;
import javax.print.attribute.standard.MediaPrintableArea;
import javax.swing.JComponent;
import javax.swing.JDesktopPane;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.filechooser.FileFilter;

/**
 * Top-level frame and single action listener for the menus and toolbars; it also implements the
 * key and code constant interfaces so their constants can be used without qualification.
 */
public class ArensusWindow extends JFrame
  implements ActionListener, ActionKeys, NumericCodes, SettingKeys,
  ResourceKeys
{
  /**
   * Created in initialize after buildLayout has made the desktop pane. Nearly every handler uses
   * it to reach the selected frame, so no command may be dispatched before initialize has run.
   */
  protected static InternalFrameManager desktopManager;

  /**
   * Stays null when the constructor's help lookup throws; in that case helpBroker is never
   * created.
   */
  public static HelpSet helpSet = null;

  public static HelpBroker helpBroker;

  /**
   * Base name for the help set lookup; the constructor appends a language suffix, giving names
   * such as "arensusHelp_de".
   */
  static final String helpSetName = "arensusHelp";

  /**
   * Assigned by the constructor and by getInstance. The static methods showPreferences and
   * editUserInfo use it as the dialog owner and for bounds, so they need a constructed window.
   */
  protected static ArensusWindow instance;

  /**
   * Built on the first toggleCategories call and then reused, so the category tree resource is
   * read only once per run.
   */
  public static TreePanel categoryPanel;

  /**
   * Created in buildLayout as the right side of the split pane; it holds the optional category and
   * field-property tabs.
   */
  public static JTabbedPane tabbedPane;

  private JScrollPane scrollPane;

  /**
   * Obtained lazily by printPuzzle and showPageSetup. printPuzzle sets it back to null after each
   * attempt, so the next print starts with a new job.
   */
  private PrinterJob printerJob;

  /**
   * Created in buildLayout; setStatus and the end of actionPerformed write to it, so neither may
   * run before the layout exists.
   */
  private static StatusPanel statusBar;

  /**
   * Loads the help set for the application locale's language, falling back to English, then
   * creates the help broker, builds the window through initialize and records this as the
   * instance. Either caught failure returns at once, which skips the broker, initialize and the
   * instance assignment.
   */
  public ArensusWindow ()
  {
    super (Main.getString ("X"));

    try
    {
      ClassLoader mainLoader = Main.class.getClassLoader();


      // findHelpSet searches the resources visible to Main's class loader for a help set under the
      // language-suffixed name, for example "arensusHelp_fr" for a French locale, and returns null
      // when none is found.
      URL helpURL = HelpSet.findHelpSet (mainLoader,
        helpSetName + "_" + Main.getLocale ().getLanguage () );


      // Only the language part of the locale is used, so all regional variants of one language
      // share the same help set.
      if(helpURL == null)
      {
        Main.logInf ("Help for language '"
          + Main.getLocale ().getLanguage () + "' not available.");
        helpURL = HelpSet.findHelpSet (mainLoader, helpSetName + "_" + "en");
      }

      helpSet = new HelpSet (mainLoader, helpURL);
    }
    catch (java.lang.Exception exc)
    {
      Main.logErr("Help Set " + helpSetName + " not found");
      return;
    }
    catch (java.lang.ExceptionInInitializerError ex)
    {
      Main.logErr("initialization error:" + ex.getLocalizedMessage ());
      // getException returns the throwable that made a static initializer fail, and its stack
      // trace is printed.
      ex.getException().printStackTrace();
      return;
    }


    // The broker is bound to the loaded set and given the application locale; the
    // "clueNumberDialog" command later uses it to attach the help key to the root pane.
    helpBroker = helpSet.createHelpBroker ("main window");
    helpBroker.setLocale (Main.getLocale ());


    // Runs only after help loading has succeeded; it sets fonts, builds menus and layout, and
    // creates the desktop manager.
    initialize ();

    // Keeps the frame itself out of keyboard focus traversal, so focus stays with the components
    // inside it.
    setFocusable (false);


    // Assigned only after initialize returns.
    instance = this;
  }

  /**
   * Compares the command against each literal in order and takes the first match. A few commands
   * are prefixes that carry an argument in their tail ("1s", "22", "viewmenu", "closemenu"). A
   * command that matches nothing is only logged. Just five branches set status, and that text is
   * written to the status bar after the dispatch.
   */
  public void actionPerformed (ActionEvent e)
  {
    String action = e.getActionCommand();
    String status = null;

    Main.logInf ("Arensus.actionPerformed(" + action + ")");

    if ("actionShowClueslit".equals (action))
    {
      logClues();
    }
    else if (action.equals ("18"))
    {
      openFile ();
    }
    else if (action.equals ("19"))
    {
      saveCurrent ();
    }
    else if (action.equals ("1a"))
    {
      saveCurrentAs ();
    }
    else if (action.equals ("1b"))
    {
      showNewDialog ();
    }
    else if (action.equals ("1c"))
    {
      importFile ();
    }
    else if (action.equals ("1d"))
    {
      exportPuzzle ();
    }
    else if (action.equals ("1k"))
    {
      desktopManager.closeSelectedFrame ();
    }
    else if (action.equals ("1i"))
    {
      showPrintSetup ();
    }
    else if (action.equals ("1e"))
    {
      printPuzzle ();
    }
    else if (action.equals ("1f"))
    {
      showPrintPreview ();
    }
    else if (action.equals ("1g"))
    {
      editUserInfo ();
    }
    else if (action.equals ("1h"))
    {
      exitApplication ();
    }
    else if (action.equals ("1z"))
    {
      // The word at row 0, column 4 of the selected puzzle is read, and the word list is opened.
      new WordGrid (InternalFrameManager.getSelectedPuzzle ()).wordAt (0, 4, 8);
      desktopManager.openClueList ();
    }
    else if (action.equals ("c"))
    {
      toggleCategories ();
    }
    else if (action.equals ("4c"))
    {
      Puzzle puzzle = InternalFrameManager.getSelectedPuzzle ();

      new WordGrid (puzzle);

      Main.getAppletLicenceFilenames ();
    }
    else if (action.equals ("1K"))
    {
      createPuzzle ();
    }
    else if (action.equals ("0"))
    {
      showAbout ();
    }
    else if (action.equals ("1"))
    {
      showSettings();
    }
    else if (action.equals ("70"))
    {
      Puzzle puzzle = InternalFrameManager.getSelectedPuzzle ();
      // The selected puzzle is linked and then handed back to the desktop manager, so its frame
      // shows the linked grid.
      WordGrid.linkWords(puzzle);

      desktopManager.setCrosswordPuzzle(puzzle);
    }
    else if (action.equals ("73"))
    {
      // Each of the grid operations below runs on the selected puzzle, and the selected frame is
      // refreshed afterwards so that the result becomes visible.
      WordGrid.numberWords(InternalFrameManager.getSelectedPuzzle ());
      InternalFrameManager.refreshSelectedFrame();
    }
    else if (action.equals ("7E"))
    {
      // transpose returns a new puzzle, which replaces the one in the selected frame.
      Puzzle transposed =
        WordGrid.transpose(InternalFrameManager.getSelectedPuzzle ());

      desktopManager.setCrosswordPuzzle(transposed);
      InternalFrameManager.refreshSelectedFrame();
    }
    else if (action.equals ("7F"))
    {
      WordGrid.clearLinks(InternalFrameManager.getSelectedPuzzle());
      InternalFrameManager.refreshSelectedFrame();
    }
    else if (action.equals ("7G"))
    {
      WordGrid.clearText(InternalFrameManager.getSelectedPuzzle());
      InternalFrameManager.refreshSelectedFrame();
    }
    else if (action.equals ("7H"))
    {
      WordGrid.clearMarks(InternalFrameManager.getSelectedPuzzle());
      InternalFrameManager.refreshSelectedFrame();
    }
    else if (action.equals ("7I"))
    {
      WordGrid.clearFlags(InternalFrameManager.getSelectedPuzzle());
      InternalFrameManager.refreshSelectedFrame();
    }
    else if (action.equals ("7J"))
    {
      WordGrid.clearEmptyCells(InternalFrameManager.getSelectedPuzzle());
      InternalFrameManager.refreshSelectedFrame();
    }
    else if (action.equals ("1V"))
    {
      editPuzzleProperties();
    }
    else if (action.equals ("1X"))
    {
      editDataViewOptions ();
    }
    else if (action.equals ("1L"))
    {
      Main.logInf ("MN_COMPILER_SELECT" );
      // The five compiler commands do no work here beyond logging. Each picks a localized status
      // text, which is shown once the dispatch ends.
      status = Main.getString ("3r");
    }
    else if (action.equals ("1N"))
    {
      Main.logInf ("MN_COMPILER_STOP" );
      status = Main.getString ("3l");
    }
    else if (action.equals ("1P"))
    {
      Main.logInf ("MN_COMPILER_CONTINUE" );
      status = Main.getString ("3o");
    }
    else if (action.equals ("1R"))
    {
      Main.logInf ("MN_COMPILER_INSERT" );
      status = Main.getString ("3p");
    }
    else if (action.equals ("1T"))
    {
      Main.logInf ("MN_COMPILER_DELETE" );
      status = Main.getString ("3q");
    }
    else if (action.startsWith ("1s"))
    {
      // Any command that starts with "1s" and matched none of the earlier literals opens the tool
      // window, and the rest of the command is ignored.
      desktopManager.openToolWindow ();
    }
    else if (action.equals ("1x"))
    {
      desktopManager.zoomSelectedFrame (true);
    }
    else if (action.equals ("06"))
    {
      // Applies the zoom factor held by the menu controller as the scale of the selected puzzle.
      desktopManager.setPuzzleScale (menuController.getZoomFactor ());
    }
    else if (action.equals ("1y"))
    {
      desktopManager.zoomSelectedFrame (false);
    }
    else if (action.startsWith ("22"))
    {
      // The text after the "22" prefix is the language argument. For example, "22de" passes "de"
      // and "223" passes "3", and loadDatabase accepts either a language code or a numeric index.
      loadDatabase(action.substring(2));
    }
    else if (action.equals ("20"))
    {
      openDefaultLanguage();
    }
    else if (action.startsWith ("viewmenu"))
    {
      // The text after "viewmenu" is parsed as a database frame id, so "viewmenu4" activates id 4.
      // A suffix that is not numeric throws NumberFormatException out of this handler.
      desktopManager.activateDatabaseFrame(
        Integer.parseInt(action.substring("viewmenu".length()))
      );
    }
    else if (action.startsWith ("closemenu"))
    {
      // Parsed like the view branch: "closemenu2" closes the database with id 2.
      desktopManager.closeDatabaseById(
        Integer.parseInt(action.substring("closemenu".length()))
      );
    }
    else if (action.equals ("2a"))
    {
      desktopManager.newDatabaseWithUserInfo();
    }
    else if (action.equals ("7h"))
    {
      showLicenseStatus();
    }
    else if (action.equals ("2c"))
    {
      desktopManager.addDatabaseEntry();
    }
    else if (action.equals ("2e"))
    {
      desktopManager.removeSelectedDatabaseEntries();
    }
    else if (action.equals ("2g"))
    {
      editClue();
    }
    else if (action.equals ("2i") ||
             action.equals ("2j"))
    {
    }
    else if (action.equals ("2k"))
    {
      desktopManager.cascadeAllFrames();
    }
    else if (action.equals ("2m"))
    {
      // Each of these six commands opens a location whose text comes from a localized resource
      // string, so a location can change without touching this code.
      desktopManager.openLocation(Main.getString ("3U"));
    }
    else if (action.equals ("45"))
    {
      desktopManager.openLocation(Main.getString ("3V"));
    }
    else if (action.equals ("47"))
    {
      desktopManager.openLocation(Main.getString ("3X"));
    }
    else if (action.equals ("48"))
    {
      desktopManager.openLocation(Main.getString ("3Y"));
    }
    else if (action.equals ("4b"))
    {
      desktopManager.openLocation(Main.getString ("41"));
    }
    else if (action.equals ("4e"))
    {
      desktopManager.openLocation(Main.getString ("44"));
    }
    else if (action.equals ("2q"))
    {
      showPreferences ();
    }
    else if (action.equals ("7P"))
    {
      showAboutDialog ();
    }
    else if (action.equals ("2s"))
    {
      showOptionsDialog ();
    }
    else if (action.equals ("testDialog"))
    {
    }
    else if (action.equals("open_hexagon_window"))
    {
        desktopManager.openDataView();
    }
    else if (action.equals("1H"))
    {
        showPuzzleInfo();
    }
    else if (action.equals("1j"))
    {
        showPrintSetup();
    }
    else if (action.equals("set_reserved_field"))
    {
      desktopManager.setSelectedCellType(5);
    }
    else if (action.equals("set_clue_field"))
    {
      desktopManager.setSelectedCellType(3);
    }
    else if (action.equals("1v"))
    {
      toggleFieldProperties();
      Main.logInf("Feld Eigenschaften anzeigen/ausschalten");
    }
    else if (action.equals("1J"))
    {
        OptionsDialog2 myDialog = new OptionsDialog2 (this);
        // The dialog is 360 by 410 and centred within the frame. applyOptions is called once
        // show() returns, so the values left in the dialog are applied then.
        myDialog.setBounds (Utils.centerSizeWithin (360, 410, getBounds ()));
        myDialog.show();
        myDialog.applyOptions();
    }
    else if (action.equals("1W"))
    {
        editClueNumbers();
    }
    else if (action.equals ("0x"))
    {

      Main.logInf ("STR_NEWPUZZLE");

      // The new puzzle comes from newPuzzle, which opens a data view rather than going through the
      // size dialog that createPuzzle uses.
      newPuzzle();
    }
    else if (action.equals ("test"))
    {
      Main.logInf ("Begin Test ...");

      pruneEntries();

      Main.logInf ("End Test");
    }
    else if (action.equals ("ShowRegistrationDialog"))
    {

      Main.logInf ("Begin Test ...");

      RegistrationDialog dialog = new RegistrationDialog (this);
      dialog.pack ();
      dialog.show ();

      Main.logInf ("End Test");
    }
    else if (action.equals ("clueNumberDialog"))
    {
      // Does not open a dialog. It binds the help key of the root pane to topic "top.title", shown
      // in a secondary help window named "mainSW".
      helpBroker.enableHelpKey (getRootPane (), "top.title",
          null, "javax.help.SecondaryWindow", "mainSW");

    }
    else if (action.equals ("exportTDB2"))
    {
      exportTdb2 ();
    }
    else if (action.equals ("importTDB2"))
    {
      importTdb2 ();
    }
    else if (action.equals ("showCategoryChooserDialog"))
    {
        showCategoryChooser();
    }


    // Only the compiler branches assign status, so every other command leaves the status bar as it
    // was.
    if (status != null)
    {
      statusBar.setMessage (status);
    }
  }

    /**
     * Removes every entry at an odd index from the selected database, or logs a notice when no
     * database is selected.
     */
    private void pruneEntries()
    {

        Category database = desktopManager.getSelectedDatabase ();

        if(database == null)
        {
            Main.logInf("Keine Datenbank gew\u00e4hlt.");
        }
        else
        {
            // Counting down from the last index keeps the indices still to be visited valid after
            // each removal. With five entries, indices 3 and 1 are removed and the former entries
            // 0, 2 and 4 remain.
            for(int i = database.getEntryCount() - 1; i >= 0; --i)
            {
                if(i % 2 == 1) database.removeEntryAt(i);
            }
        }
    }

    /**
     * Loads a puzzle through ZipPuzzleLoader into a new Category built from a fixed zip file name,
     * and reports any IOException with the selected frame's name.
     */
    private void importTdb2()
    {
        try
        {
            InternalFrameManager.getSelectedDatabase ();
            String zipFilename = "test01-1.zip";

            ZipPuzzleLoader loader = new ZipPuzzleLoader();

            loader.loadPuzzle(new Category(zipFilename, 1000));
        }
        catch (IOException ioex)
        {
            String message = null;
            String filename = desktopManager.getSelectedFrameName ();

            message = Utils.replaceAll (Main.getString ("6S"),
              "%1", filename) + "\n\n" +
              Main.getString ("6K") + " " + Main.getString ("6O");

            showMessageDialog (Main.getString ("6R"), message);
            setStatus (message);
        }
    }

    /**
     * Writes each across clue and then each down clue of the selected puzzle to the info log, one
     * line each in the form "number. text", for example "12. Large river".
     */
    private void logClues()
    {
        Puzzle puzzle = desktopManager.getSelectedPuzzle();
        Vector horizontal = puzzle.getAcrossClues();
        Clue clue;

        for(Enumeration e = horizontal.elements(); e.hasMoreElements(); )
        {
            clue = (Clue) e.nextElement();

            Main.logInf(clue.getNumber() + ". " + clue.getText());
        }

        Vector vertical = puzzle.getDownClues();

        for(Enumeration e = vertical.elements(); e.hasMoreElements(); )
        {
            clue = (Clue) e.nextElement();

            Main.logInf(clue.getNumber() + ". " + clue.getText());
        }
    }

    /**
     * Creates the category panel on the first call and reads its tree from a resource whose name
     * is a localized string. It then shows or hides the panel's tab to match the checked state of
     * the menu option.
     */
    public void toggleCategories()
    {

        if (categoryPanel == null)
        {

            categoryPanel = new TreePanel ();

            try
            {
                // If the read fails, a message is shown but the panel is kept; it is then added
                // below without a root item.
                categoryPanel.setRootItem(TreeReader.readTreeResource(Main.getString ("6z")));
            }
            catch (IOException ioex)
            {
                showMessageDialog("Kategorien Laden ist Fehlgeschlagen", ioex.getLocalizedMessage());
            }
        }

        // The tab follows the option's current state instead of flipping on each call, so repeated
        // calls with the option unchanged have no further effect. Adding a component that is
        // already in a JTabbedPane replaces its tab rather than adding a second one.
        if (menuController.isOptionChecked())
        {
            tabbedPane.add(categoryPanel, Main.getString ("c"));
            tabbedPane.setSelectedComponent (categoryPanel);
        }
        else
        {
            tabbedPane.remove (categoryPanel);
        }
    }

    /**
     * Opens an ItemDialog of 300 by 550 filled with the same category tree. A read error shows a
     * message and the dialog still opens, without an item. The dialog's size is set but it is not
     * centred on the frame.
     */
    public void showCategoryChooser()
    {
        ItemDialog categoryDialog = new ItemDialog(this);

        categoryDialog.setSize(300, 550);

        try
        {
            categoryDialog.setItem(TreeReader.readTreeResource(Main.getString ("6z")));
        }
        catch (IOException ioex)
        {
            showMessageDialog("Kategorien Laden ist Fehlgeschlagen", ioex.getLocalizedMessage());
        }

        categoryDialog.show ();
    }

  /**
   * Created lazily by toggleFieldProperties and held statically; the call from buildLayout creates
   * it while the window is being built.
   */
  public static EditPanel fieldPropertiesPanel;

  /**
   * Shows or hides the edit panel's tab according to whether the menu controller's zoom-fit item
   * is selected, and creates the panel on the first call.
   */
  public void toggleFieldProperties()
  {
      if(fieldPropertiesPanel == null)
          fieldPropertiesPanel = new EditPanel();

      if (menuController.isZoomFitSelected())
      {
          tabbedPane.add(fieldPropertiesPanel, Main.getString ("1v"));
          tabbedPane.setSelectedComponent (fieldPropertiesPanel);
      }
      else
      {
          tabbedPane.remove (fieldPropertiesPanel);
      }
  }

    // Reads the bytes as digits of a base-128 number, reduces it by a fixed
    // modulus and adds a fixed offset.
    public static final BigInteger hashString(String message)
    {

        byte[]
            bytes = message.getBytes();
        BigInteger
            mod = new BigInteger("18430577603773870453"),
            mul = BigInteger.valueOf(0),
            inc = BigInteger.valueOf(128);

        // Each step shifts the running value one base-128 digit to the left and adds the next
        // byte. For "Ab" (bytes 65 and 98) this gives 65, then 65*128+98 = 8418, which is below
        // the modulus, so the result is 8418+3210 = 11628. Java bytes are signed, so bytes above
        // 127 add negative digits. getBytes uses the platform default charset, so non-ASCII text
        // can hash differently on another platform.
        for(int i = 0; i < bytes.length; i++)
        {
            mul = mul.multiply(inc);
            mul = mul.add(BigInteger.valueOf(bytes[i]));
        }

        mul = mul.mod(mod);
        mul = mul.add(new BigInteger("3210"));

        return mul;
    }

  /**
   * Returns the existing window or constructs one. The constructor also assigns instance itself,
   * so both paths return the same object.
   */
  public static ArensusWindow getInstance ()
  {
    if (instance == null)
    {
      instance = new ArensusWindow ();
    }

    return instance;
  }

  /**
   * Asks for a target through the html file filter and writes the selected puzzle with
   * HtmlAppletExporter at cell size 50. An IOException is reported in a dialog and in the status
   * bar.
   */
  public void testHtmlExport()
  {

    String filename = null;

    try
    {
      filename = chooseSaveFile ("html");

      if(filename != null)
      {
        Puzzle currentPuzzle = InternalFrameManager.getSelectedPuzzle();

        if(currentPuzzle != null)
        {
          HtmlAppletExporter htmlExporter =
            new HtmlAppletExporter (InternalFrameManager.getSelectedPuzzle ());


          htmlExporter.setCellSize(50);
          htmlExporter.exportFile(filename);


          if (htmlExporter != null)
          {
            throw new IOException("Test Fehler.");
          }
        }
      }
    }
    catch (IOException ioex)
    {
      String message = Utils.replaceAll (Main.getString ("4C"),
          "%1", filename) + "\n\n" +
          Main.getString ("6K") + " " + Main.getString ("6O");

      showMessageDialog (Main.getString ("f"), message);
      statusBar.setMessage (message);
    }
  }


  /**
   * A cancelled chooser yields null, which loadDatabaseFile ignores. The caught IOException can
   * only come from resolving the canonical path in chooseOpenFile, because the load runs on a
   * worker thread that reports its own errors.
   */
  public void openDatabase()
  {
    String filename = null;

    try
    {
      filename = chooseOpenFile ("tdb");
      loadDatabaseFile(filename);
    }
    catch (IOException ioex)
    {
      String message = Utils.replaceAll (Main.getString ("6I"), "%1",
        filename) + "\n\n" + Main.getString ("6K") + " " +
        Main.getString ("6M");

      showMessageDialog (Main.getString ("6J"), message);
    }
  }

  /**
   * Chooses the loader by the lowercased extension after the last dot, so "Week1.TCC" is read as a
   * "tcc" puzzle. A name with no dot, a name ending in a dot, or an unknown extension is ignored
   * without a message and is not added to the recent files.
   */
  public void openArensusFile2(String filename)
  {
    try
    {
        int index = filename.lastIndexOf(".");

        if (index == -1 || index == filename.length () - 1)
        {
        }
        else
        {
            String ext = filename.substring (index + 1).toLowerCase ();

            if ( "tdb".equals (ext))
            {
                loadDatabaseFile(filename);
                // The database loads on a worker thread, so the file enters the recent list as
                // soon as loading starts, whatever the later outcome.
                menuController.addRecentFile(filename);
            }
            else if("tcc".equals (ext))
            {

                Puzzle puzzle = TableFactory.loadAlternate(filename);
                InternalFrameManager.openCrossword(puzzle);

                menuController.addRecentFile(filename);
            }
        }
    }
    catch (IOException ioex)
    {
        String message = Utils.replaceAll (Main.getString ("4B"), "%1", filename) +
                "\n\n" + Main.getString ("6K") + " " + Main.getString ("6M");

        showMessageDialog (Main.getString ("6Z"), message);
    }
    catch (ToohotLoadException fex)
    {
        // Format errors from the loader share the title and opening text of I/O errors and differ
        // only in the closing resource text.
        String message = Utils.replaceAll (Main.getString ("4B"), "%1", filename) +
                "\n\n" + Main.getString ("6K") + " " + Main.getString ("6N");

        showMessageDialog (Main.getString ("6Z"), message);
    }
  }

  /**
   * Lets the user pick a file through the tcc filter, loads it with TableFactory.loadAlternate and
   * opens it in a new crossword frame. A cancelled chooser leaves filename null and does nothing.
   */
  public void openCrosswordFile()
  {
    Puzzle puzzle = null;
    String filename = null;

    try
    {
      filename = chooseOpenFile ("tcc");

      if (filename != null)
      {
        puzzle = TableFactory.loadAlternate (filename);
        InternalFrameManager.openCrossword (puzzle);
      }
    }
    catch (IOException ioex)
    {
      String message = Utils.replaceAll (Main.getString ("6Q"), "%1",
        filename) + "\n\n" + Main.getString ("6K") + " " +
        Main.getString ("6M");

      showMessageDialog (Main.getString ("6P"), message);
      setStatus (message);
    }
    catch (ToohotLoadException fex)
    {

      String message = Utils.replaceAll (Main.getString ("6Q"), "%1",
        filename) + "\n\n" + Main.getString ("6K") + " " +
        Main.getString ("6N");

      showMessageDialog (Main.getString ("6P"), message);
      setStatus (message);
    }
  }

  /**
   * Saves the selected database to the path held in its name. Locked databases are sent through
   * saveDatabaseAs instead.
   */
  public void saveDatabase ()
  {
    Category database = null;
    String filename = null;

    try
    {
      database = InternalFrameManager.getSelectedDatabase ();

      // A locked database can only be written under a new name; saveDatabaseAs clears the lock
      // after its write succeeds.
      if(database.isLocked())
      {
        saveDatabaseAs();
      }
      else
      {
          ZipSaver saver = new ZipSaver();

          saver.setDatabase(database);
          saver.save(database.getName());

          // The changed flag is cleared only after the write succeeds; when save throws, the
          // database stays marked as changed.
          database.setChanged (false);
          InternalFrameManager.refreshSelectedFrame ();
      }
    }
    catch (IOException ioex)
    {
      String message = null;

      filename = desktopManager.getSelectedFrameName ();

      message = Utils.replaceAll (Main.getString ("6S"),
        "%1", filename) + "\n\n" +
        Main.getString ("6K") + " " + Main.getString ("6O");

      showMessageDialog (Main.getString ("6R"), message);
      setStatus (message);
    }
  }

  /**
   * Asks for a tdb target, confirms any overwrite and writes the selected database with ZipSaver.
   */
  public void saveDatabaseAs ()
  {
    Category database = null;
    String filename = null;

    try
    {
      filename = chooseSaveFile ("tdb");

      // filename is reassigned from confirmOverwrite, which may return another name typed by the
      // user, or null when the user declines.
      if ( (filename != null) &&	((filename = confirmOverwrite (filename)) != null) )
      {
        database = InternalFrameManager.getSelectedDatabase ();


        ZipSaver saver = new ZipSaver();

        saver.setDatabase(database);
        saver.save(filename);

        // The name, changed flag and lock are updated only after a successful write, so a failed
        // save keeps the old name. After this, plain saves write straight to the new file.
        database.setName (filename);
        database.setChanged (false);
        database.setLocked (false);
        InternalFrameManager.refreshSelectedFrame ();

        menuController.addRecentFile(filename);
      }
    }
    catch (IOException ioex)
    {
      String message = Utils.replaceAll (Main.getString ("6S"), "%1",
        filename) + "\n\n" + Main.getString ("6K") + " " +
        Main.getString ("6O");

      showMessageDialog (Main.getString ("6R"), message);
      setStatus (message);
    }
  }

  /**
   * Writes the selected puzzle to its stored file name with PuzFileWriter. An untitled puzzle is
   * sent through saveCrosswordAs so that it first gets a name.
   */
  public void saveCrossword ()
  {
    Puzzle puzzle = null;

    try
    {
      puzzle = InternalFrameManager.getSelectedPuzzle ();

      if(puzzle.isUntitled())
      {
        saveCrosswordAs ();
      }
      else
      {
        PuzFileWriter writer = new PuzFileWriter ();

        writer.setPuzzle (puzzle);
        writer.exportFile(puzzle.getFilename());

        // The modified flag is cleared through the desktop manager instead of on the puzzle
        // directly, and only once exportFile has returned without an exception.
        desktopManager.setPuzzleModified (false);
      }
    }
    catch (IOException ioex)
    {
      String message = Utils.replaceAll (Main.getString ("6U"), "%1",
        puzzle.getFilename()) + "\n\n" + Main.getString ("6K") + " " +
        Main.getString ("6O");

      showMessageDialog (Main.getString ("6T"), message);
      setStatus (message);
    }
  }

  /**
   * Asks for a tcc target, confirms any overwrite and writes the selected puzzle there.
   */
  public void saveCrosswordAs ()
  {
    Puzzle puzzle = null;
    String filename = null;

    try
    {
      filename = chooseSaveFile ("tcc");

      if ( (filename != null) &&
         ((filename = confirmOverwrite (filename)) != null) )
      {
        puzzle = InternalFrameManager.getSelectedPuzzle ();

        PuzFileWriter writer = new PuzFileWriter ();

        writer.setPuzzle (puzzle);
        writer.exportFile(filename);

        // The filename, modified flag and untitled flag change only after the write succeeds, so
        // later saveCrossword calls write directly to this file. checkCrossword is called once
        // these flags are set.
        puzzle.setFilename(filename);
        puzzle.setModified(false);
        puzzle.setUntitled(false);

        InternalFrameManager.checkCrossword ();

        menuController.addRecentFile (filename);
      }
    }
    catch (IOException ioex)
    {
      String message = null;
      String puzzleName = desktopManager.getSelectedFrameName ();

      message = Utils.replaceAll (Main.getString ("6U"), "%1",
        puzzleName) + "\n\n" + Main.getString ("6K") + " " +
        Main.getString ("6O");

      showMessageDialog (Main.getString ("6T"), message);
      setStatus (message);
    }
  }


  /**
   * Frame type 6 goes to crossword saving and type 7 to database saving; every other frame type
   * does nothing.
   */
  public void saveCurrent ()
  {
      switch (desktopManager.getSelectedFrameType())
      {
          case 6:
              saveCrossword();
              break;
          case 7:
              saveDatabase();
              break;
          default:
              break;
      }
  }

  /**
   * Uses the same frame type routing as saveCurrent but always asks for a target file.
   */
  public void saveCurrentAs ()
  {
      switch (desktopManager.getSelectedFrameType())
      {
          case 6:
              saveCrosswordAs();
              break;
          case 7:
              saveDatabaseAs();
              break;
          default:
              break;
      }
  }


  /**
   * Shows an AboutDialog sized 450 by 470, centred within the frame.
   */
  public void showOptionsDialog ()
  {

      AboutDialog aboutDialog = new AboutDialog(this);

      aboutDialog.setBounds (Utils.centerSizeWithin (450, 470, getBounds ()));


      aboutDialog.show();
  }


  /**
   * Shows an UpdateDialog sized 400 by 300, centred within the frame.
   */
  public void showAboutDialog ()
  {
      UpdateDialog updateDialog = new UpdateDialog (this);

      updateDialog.setBounds (Utils.centerSizeWithin (400, 300, getBounds ()));
      updateDialog.show ();
  }

  public void showNewDialog ()
  {
    ChoiceDialog newDialog = new ChoiceDialog (this);
    newDialog.setBounds (Utils.centerWithin (
      newDialog.getBounds (), this.getBounds () ) );

    newDialog.show ();

    // The choice is read once show() returns. 2 creates a puzzle, 1 creates a database with user
    // info, and any other value does nothing.
    int newtype = newDialog.getChoice();

    if (newtype == 2)
    {
      createPuzzle ();
    }
    else if(newtype == 1)
    {
      desktopManager.newDatabaseWithUserInfo ();
    }
  }

  /**
   * The size dialog is centred using its own size. Only result 1 builds a new document from the
   * entered width and height and opens it; any other result leaves the desktop unchanged.
   */
  public void createPuzzle ()
  {
    PuzzleSizeDialog puzzleSizeDialog =
      new PuzzleSizeDialog (this);

    puzzleSizeDialog.setBounds (Utils.centerSizeWithin (
      puzzleSizeDialog.getWidth (),
      puzzleSizeDialog.getHeight (), this.getBounds () ) );

    puzzleSizeDialog.show ();

    if (puzzleSizeDialog.getResult() == 1)
    {
      Puzzle newPuzzle =
        TableFactory.newDocument (
          puzzleSizeDialog.getPuzzleWidth(),
          puzzleSizeDialog.getPuzzleHeight());

      InternalFrameManager.openCrossword (newPuzzle);
    }
  }

  /**
   * Reads the next clue and solution numbers from the current grid editor or, when none is open,
   * from stored properties that default to "1". On result 1 it writes them back to the same place.
   */
  public void editClueNumbers()
  {
      GridEditor crosswordView = InternalFrameManager.getCurrentPuzzleView ();
      ModeDialog numberDialog = new ModeDialog(this);
      String clueNumber = "1", solutionNumber = "1";

      if(crosswordView != null)
      {
          clueNumber = "" + crosswordView.getNumberCount();
          solutionNumber = "" + crosswordView.getSymbolCount();
      }
      else
      {
          clueNumber = Main.getProperty("puzzle-editor.next-clue-number", "1");
          solutionNumber = Main.getProperty("puzzle-editor.next-solution-number", "1");
      }

      numberDialog.setBounds(
          Utils.centerSizeWithin(numberDialog.getWidth(),
                numberDialog.getHeight(), getBounds()));

      numberDialog.setMode(Main.getMinimumWordLength());
      numberDialog.setFirstText(clueNumber);
      numberDialog.setSecondText(solutionNumber);

      numberDialog.show();

      if(numberDialog.getResult() == 1)
      {
          // The minimum word length is stored before the numbers are parsed, so it takes effect
          // even when the number text is invalid.
          Main.setMinimumWordLength(numberDialog.getModeChoice());

          String clueText = numberDialog.getFirstText();
          String solutionText = numberDialog.getSecondText();

          // The values are parsed one at a time. With clue text "12" and solution text "x" in an
          // open editor, the number count becomes 12, then parsing "x" throws, so the symbol count
          // stays as it was and an error is logged.
          try
          {
              if(crosswordView != null)
              {
                  crosswordView.setNumberCount(Integer.parseInt(clueText));
                  crosswordView.setSymbolCount(Integer.parseInt(solutionText));
              }
              else
              {
                  Main.setProperty("puzzle-editor.next-clue-number", clueText);
                  Main.setProperty("puzzle-editor.next-solution-number", solutionText);
              }
          }
          catch(NumberFormatException nfex)
          {
              Main.logErr("Benutzer hat ungueltigen NextClueNumber oder NextSolutionNumber gesetzt.");
          }
      }
  }


    public void editPuzzleProperties()
  {
      Puzzle crosswordPuzzle = InternalFrameManager.getSelectedPuzzle ();
      TableFactory.toRenderer (crosswordPuzzle);
      ConfigDialog configDialog = new ConfigDialog (this,
              TableFactory.toRenderer (crosswordPuzzle));

      configDialog.setBounds(Utils.centerSizeWithin (
        configDialog.getWidth (),
        configDialog.getHeight (),
        this.getBounds() ) );

      configDialog.setFirstField (crosswordPuzzle.getTitle());
      configDialog.setSecondField (crosswordPuzzle.getAuthor());
      configDialog.setThirdField (crosswordPuzzle.getCopyright());
      // Size, file name, word count and language are shown for reference only; none of them is
      // read back from the dialog.
      configDialog.setColumnsText ("" + crosswordPuzzle.getColumnCount());
      configDialog.setRowsText ("" + crosswordPuzzle.getRowCount());
      configDialog.setVersionText (crosswordPuzzle.getFilename());
      configDialog.setFirstValue ("" + crosswordPuzzle.getWordCount());


      configDialog.setLanguageText (crosswordPuzzle.getLanguage());
      configDialog.setTextArea(crosswordPuzzle.getComment());
      configDialog.setCreatedText("todo");
      configDialog.setModifiedText("todo");

    configDialog.show();
  if ( ("actionOk").equals (configDialog.getChoice () ))
  {
      crosswordPuzzle.setTitle(configDialog.getFirstField ());
      crosswordPuzzle.setAuthor(configDialog.getSecondField ());
      crosswordPuzzle.setCopyright(configDialog.getThirdField ());
      crosswordPuzzle.setComment(configDialog.getTextArea ());
  }
  }


  public void editClue ()
  {



    // Null when no database entry is current, and then no dialog is shown.
    DocumentInfo clue = desktopManager.getCurrentDatabaseInfo();

    if (clue == null)
        return;

    int width = 365, height = 300;
    DetailDialog detailDialog = new DetailDialog(this, clue);

    detailDialog.setBounds (Utils.centerSizeWithin (width, height, getBounds ()));
    // This second call sets the final bounds, centring the dialog at its own current size.
    detailDialog.setBounds(Utils.centerSizeWithin(detailDialog.getWidth(), detailDialog.getHeight(), getBounds()));

    detailDialog.setInfoText(clue.getTitle());
    detailDialog.setFirstField(clue.getDescription());
    detailDialog.setSecondField(clue.getReference());
    detailDialog.setThirdField(clue.getVersion());
    detailDialog.setTextArea(clue.getCategory());
    detailDialog.setValueText(String.valueOf(clue.getCount()));

    detailDialog.show ();

    // The edited fields are written back and applied to the database only on OK.
    if(("actionOk").equals (detailDialog.getChoice ()))
    {
      clue.setDescription(detailDialog.getFirstField());
      clue.setReference(detailDialog.getSecondField());
      clue.setVersion(detailDialog.getThirdField());
      clue.setCategory(detailDialog.getTextArea());

      // The database filter is reapplied with the edited entry once its fields are written back.
      desktopManager.applyDatabaseFilter(clue);
    }
  }

    /**
     * Opens the editor frame if the registry already holds the German document. Otherwise it loads
     * German through loadDatabase, which also opens the editor once loading has started.
     */
    public void openDefaultLanguage()
    {

        int languageIndex = Utils.languageIndex ("de");
        Object document = DocumentRegistry.getDocument (languageIndex);

        if (document != null)
        {
            desktopManager.openEditorFrame ();
         }
        else
        {
            loadDatabase ("de");
        }
    }


  /**
   * Unlicensed use only shows an error. Otherwise a 500 by 500 dialog is opened for the current
   * database id, and the database is marked modified if the dialog reports a change.
   */
  public void showLicenseStatus ()
  {
    if (!Main.isLicensed () )
    {
      showError (Main.getString ("05"));
    }
    else
    {
      int puzzleIndex = desktopManager.getCurrentDatabaseId ();
      SmallFontDialog licenseDialog = new SmallFontDialog (this, puzzleIndex);

      licenseDialog.setBounds (Utils.centerSizeWithin (
        500, 500, getBounds () ) );

      licenseDialog.show ();

      if (licenseDialog.isModified ())
      {
        InternalFrameManager.setDatabaseModified(true);
      }
    }
  }

  /**
   * Offers one filter for each known format that the selected frame can export, writes the file
   * with the exporter that matches the chosen filter's extension, and returns the written path or
   * null.
   */
  public String exportPuzzle()
  {
    JFileChooser fileDialog = null;
    ExtensionFileFilter ef = null;
    String filename = null;

    String[] exportFormats = desktopManager.getSelectedFrameExportFormats();

    // Starts in the last export directory, or in the working directory the first time.
    fileDialog = new JFileChooser(
        new File(Main.getProperty("user.last-export.directory", ".")));

    ef = null;
    fileDialog.setDialogTitle("Arensus: " + Main.getString ("6C"));
    fileDialog.setAcceptAllFileFilterUsed(false);

    // Format names outside this list get no filter and so cannot be chosen.
    for(int i = 0; i < exportFormats.length; ++i)
    {
      if ("pdf".equals (exportFormats[i]))
      {
        ef = new ExtensionFileFilter ("pdf", Main.getString ("descr_pdf"));
        fileDialog.addChoosableFileFilter(ef);
      }
      else if("tdb".equals (exportFormats[i]))
      {
        ef = new ExtensionFileFilter ("tdb", Main.getString ("descr_tdb"));
        fileDialog.addChoosableFileFilter(ef);
      }
      else if("eps".equals (exportFormats[i]))
      {
        ef = new ExtensionFileFilter ("eps", Main.getString ("descr_eps"));
        fileDialog.addChoosableFileFilter(ef);
      }
      else if("emf".equals (exportFormats[i]))
      {
        ef = new ExtensionFileFilter ("emf", Main.getString ("descr_emf"));
        fileDialog.addChoosableFileFilter(ef);
      }
      else if("html".equals (exportFormats[i]))
      {
        ef = new ExtensionFileFilter ("html", Main.getString ("descr_html"));
        fileDialog.addChoosableFileFilter(ef);
      }
      else if("gif".equals (exportFormats[i]))
      {
        ef = new ExtensionFileFilter ("gif", Main.getString ("descr_gif"));
        fileDialog.addChoosableFileFilter(ef);
      }
      else if("jpg".equals (exportFormats[i]))
      {
        ef = new ExtensionFileFilter ("jpg", Main.getString ("descr_jpg"));
        fileDialog.addChoosableFileFilter(ef);
      }
      else if("png".equals (exportFormats[i]))
      {
        ef = new ExtensionFileFilter ("png", Main.getString ("descr_png"));
        fileDialog.addChoosableFileFilter(ef);
      }
      else if("svg".equals(exportFormats[i]))
      {
        ef = new ExtensionFileFilter ("svg", Main.getString ("descr_svg"));
        fileDialog.addChoosableFileFilter(ef);
      }
      else if("tpz".equals (exportFormats[i]))
      {
        ef = new ExtensionFileFilter ("tpz", Main.getString ("descr_tpz"));
        fileDialog.addChoosableFileFilter(ef);
      }
      else if("csv".equals (exportFormats[i]))
      {
        ef = new ExtensionFileFilter ("csv", Main.getString ("descr_csv"));
        fileDialog.addChoosableFileFilter(ef);
      }
    }

    int result = fileDialog.showDialog (this, Main.getString ("u"));

    if (result == JFileChooser.APPROVE_OPTION)
    {
      // Every chosen filter is an ExtensionFileFilter; only those are offered.
      FileFilter filefilter = fileDialog.getFileFilter ();
      String extension = ( ( ExtensionFileFilter) filefilter).
      getPrimaryExtension ();

      try
      {
        filename = fileDialog.getSelectedFile ().getCanonicalPath ();

        // When the chosen filter does not accept the name, its extension is appended. For example,
        // "grid" with the png filter becomes "grid.png", while "grid.png" is kept as it is.
        if(!filefilter.accept(fileDialog.getSelectedFile()))
        {
          filename = filename + "." + extension;
        }

        filename = confirmOverwrite(filename);

        if (filename != null)
        {
          if(filename.length() > 0)
          {
            // The format is chosen by the selected filter's extension, not by the name typed;
            // "grid.gif" saved under the png filter is still written as PNG.
            if ("png".equals (extension))
            {
              PngExporter exporter =
                new PngExporter (InternalFrameManager.getSelectedPuzzle());

              exporter.exportFile(filename);
            }
            else if ("jpg".equals (extension))
            {
              PuzzleImageWriter jpegExporter =
                new PuzzleImageWriter (InternalFrameManager.getSelectedPuzzle ());

              jpegExporter.exportFile(filename);
            }
            else if ("gif".equals (extension))
            {
              GifExporter gifExporter =
                new GifExporter (InternalFrameManager.getSelectedPuzzle());

              gifExporter.exportFile(filename);
            }
            else if ("html".equals (extension))
            {
              HtmlExporter2 htmlExporter =
                new HtmlExporter2 (InternalFrameManager.getSelectedPuzzle ());

              htmlExporter.setCellSize(20);
              htmlExporter.exportFile(filename);
            }
            else if ("pdf".equals (extension))
            {
              if (InternalFrameManager.getSelectedPuzzle () != null)
              {
                PdfPuzzleWriter pdfExporter =
                  new PdfPuzzleWriter (InternalFrameManager.getSelectedPuzzle());

                pdfExporter.exportFile(filename);
              }
            }
            else if ("emf".equals (extension))
            {
              EmfExporter emfExporter =
                new EmfExporter (InternalFrameManager.getSelectedPuzzle());

              emfExporter.exportFile(filename);
            }
            else if ("eps".equals (extension))
            {
              EpsExporter epsExporter =
                new EpsExporter (InternalFrameManager.getSelectedPuzzle());

              epsExporter.exportFile(filename);
            }
            else if("svg".equals (extension))
            {
              SvgExporter svgExporter =
                new SvgExporter (InternalFrameManager.getSelectedPuzzle());

              svgExporter.exportFile(filename);
            }
            else if ("tpz".equals (extension))
            {
              if (InternalFrameManager.getSelectedPuzzle () != null)
              {
                TpzExporter tpzExporter =
                  new TpzExporter (
                    InternalFrameManager.getSelectedPuzzle());

                tpzExporter.exportFile(filename);
              }
            }
            else if ("csv".equals (extension))
            {
              // CSV export writes the selected database as pairs; it does nothing unless a
              // database is selected.
              if (InternalFrameManager.getSelectedDatabase () != null)
              {
                Category database = InternalFrameManager.getSelectedDatabase ();

                PairFileWriter databaseExporter = new PairFileWriter ();
                databaseExporter.setDatabase(database);
                databaseExporter.savePairs (filename);
              }
            }
          }
        }

        // The directory is stored whenever the chooser was approved and no I/O error occurred,
        // even when the overwrite prompt was declined.
        Main.setProperty("user.last-export.directory",
          fileDialog.getSelectedFile ().getParent ());
      }
      catch (IOException ioex)
      {
        String message = Utils.replaceAll (Main.getString ("4H"), "%1",
            filename) + "\n\n" + Main.getString ("6K") + " " +
            Main.getString ("6O");

        showMessageDialog (Main.getString ("u"), message);
        setStatus (message);
      }
    }

    fileDialog = null;
    // Null when the chooser was cancelled or the overwrite prompt declined.
    return filename;
  }

  /**
   * Shows an AssistantDialog2 of 500 by 500, centred within the frame.
   */
  public void showAbout ()
  {
    AssistantDialog2 boxDialog = new AssistantDialog2 (this);
    boxDialog.setBounds (Utils.centerSizeWithin (500, 500, getBounds ()));

    boxDialog.show ();
  }

  /**
   * Lets the user choose a csv, txt, puz or tpz file, with puz preselected, and imports it by its
   * lowercased extension.
   */
  public void importFile ()
  {
    DocumentRegistry arensus = Main.getDatabaseAPI ();
    String selection = "";
    ExtensionFileFilter puzFilter = null;

    JFileChooser fileDialog = new JFileChooser (new File (
      Main.getProperty ("user.import.path", ".")));

    puzFilter = new ExtensionFileFilter ("puz", Main.getString ("descr_puz"));
    fileDialog.addChoosableFileFilter (
        new ExtensionFileFilter ("csv", Main.getString ("descr_csv")));

    fileDialog.addChoosableFileFilter (
        new ExtensionFileFilter ("txt", Main.getString ("descr_txt")));

    fileDialog.addChoosableFileFilter (puzFilter);
    fileDialog.addChoosableFileFilter (
        new ExtensionFileFilter ("tpz", Main.getString ("descr_tpz")));

    fileDialog.setFileFilter (puzFilter);
    fileDialog.setDialogTitle ("Arensus: " + Main.getString ("6B"));

    int result = fileDialog.showDialog (this, Main.getString ("6D"));

    if (result == JFileChooser.APPROVE_OPTION)
    {
      try
      {
        selection = fileDialog.getSelectedFile ().getCanonicalPath ();

        int dotIndex = selection.lastIndexOf (".");

        // A name with no extension, or one ending in a dot, returns at once, so the import
        // directory is not stored.
        if (dotIndex == -1 || dotIndex == selection.length () - 1)
        {
          return;
        }
        else
        {
          String extension = selection.substring (dotIndex + 1).toLowerCase ();

          // Text files are registered as documents first, and newDatabase then opens a frame for
          // them; csv and txt are stored in different document forms.
          if ("csv".equals (extension))
          {
            arensus.createTextDocument (
              fileDialog.getSelectedFile ().getCanonicalPath ());

            desktopManager.newDatabase ();
          }
          else if ("txt".equals (extension))
          {
            arensus.createIndexedDocument (
              fileDialog.getSelectedFile ().getCanonicalPath ());

            desktopManager.newDatabase ();
          }
          else if ("puz".equals (extension))
          {
            Puzzle puzzle = null;
            puzzle = TableFactory.loadBinary (selection);

            InternalFrameManager.openCrossword (puzzle);
          }
          else if ("tpz".equals (extension))
          {
            Puzzle puzzle = null;
            puzzle = TableFactory.loadText (selection);

            InternalFrameManager.openCrossword (puzzle);
          }
        }

        // Unknown extensions import nothing, but the directory is still stored for the next
        // import.
        Main.setProperty ("user.import.path",
          fileDialog.getSelectedFile ().getParent ());
      }
      catch (IOException ioex)
      {
        selection = Utils.replaceAll (Main.getString ("4B"), "%1",
          selection) + "\n\n" + Main.getString ("6K") + " " +
          Main.getString ("6M");

        showMessageDialog (Main.getString ("6D"), selection);
        setStatus (selection);
      }
      catch (ToohotLoadException fex)
      {
        // Load format errors show the same text as I/O errors.
        selection = Utils.replaceAll (Main.getString ("4B"), "%1",
          selection) + "\n\n" + Main.getString ("6K") + " " +
          Main.getString ("6M");

        showMessageDialog (Main.getString ("6D"), selection);
        setStatus (selection);
      }
    }

    fileDialog = null;
  }

    /**
     * Opens an AppletExportDialog for the selected puzzle, centred within the frame.
     */
    public void showPuzzleInfo()
    {
        AppletExportDialog optionsDialog = new AppletExportDialog (this);

        optionsDialog.setGrid (InternalFrameManager.getSelectedPuzzle ());
        optionsDialog.setBounds (Utils.centerWithin (
            optionsDialog.getBounds (), this.getBounds () ) );

        optionsDialog.show ();
    }

  /**
   * Fills the print setup dialog from stored properties, with defaults where a property is
   * missing, and writes the values back only on "actionOk". Flags are stored as "yes" or "no", and
   * any stored text other than "yes" reads as off. Colours travel as hex strings through
   * parseColor and colorToHex. Margins, cell width, paper size, orientation and side are passed
   * through as strings without checks.
   */
  public void showPrintSetup ()
  {
    PrintSetupDialog setupDialog = new PrintSetupDialog(this, 1.0F, 1.0F, 1.0F, 1.0F);

    setupDialog.setBounds (Utils.centerWithin (
      setupDialog.getBounds (), this.getBounds () ) );

    setupDialog.setShowTitle(
        "yes".equals(Main.getProperty("print.setup.show-title", "yes")));

    setupDialog.setShowAuthor(
        "yes".equals(Main.getProperty("print.setup.show-author", "yes")));

    setupDialog.setShowCopyright(
        "yes".equals(Main.getProperty("print.setup.show-copyright", "yes")));

    setupDialog.setShowSolution(
        "yes".equals(Main.getProperty("print.setup.show-solution", "yes")));

    setupDialog.setCluesOnSeparatePage(
        "yes".equals(Main.getProperty("print.setup.cluesonseparatepage", "yes")));

    setupDialog.setBlockColor(Utils.parseColor(
        Main.getProperty("page-setup.color.block", "cccccc")));

    setupDialog.setEmptyColor(Utils.parseColor(
        Main.getProperty("page-setup.color.empty", "eeeeee")));

    setupDialog.setMarginTop(
        Main.getProperty("page-setup.border.top", "1.5"));

    setupDialog.setMarginBottom(
        Main.getProperty("page-setup.border.bottom", "1.5"));

    setupDialog.setMarginLeft(
        Main.getProperty("page-setup.border.left", "1.0"));

    setupDialog.setMarginRight(
        Main.getProperty("page-setup.border.right", "1.0"));

    setupDialog.setCellWidth(
        Main.getProperty("page-setup.width-cell", "0.8"));

    setupDialog.setPaperSize(
        Main.getProperty("page-setup.paper.size", "a4"));

    setupDialog.setOrientation(
        Main.getProperty("page-setup.paper.orientation", "vertical"));

    setupDialog.setBorderSide(
        Main.getProperty("user.print.setup.layout", "left"));

    setupDialog.show ();

    if ("actionOk".equals (setupDialog.getAction ()))
    {
      Main.setProperty("print.setup.show-title",
        (setupDialog.isShowTitle() ? "yes" : "no"));

      Main.setProperty("print.setup.show-author",
        (setupDialog.isShowAuthor() ? "yes" : "no"));

      Main.setProperty("print.setup.show-copyright",
        (setupDialog.isShowCopyright() ? "yes" : "no"));

      Main.setProperty("print.setup.show-solution",
        (setupDialog.isShowSolution() ? "yes" : "no"));

      Main.setProperty("print.setup.cluesonseparatepage",
        (setupDialog.isCluesOnSeparatePage() ? "yes" : "no"));

      Main.setProperty("page-setup.border.top", setupDialog.getMarginTop());

      Main.setProperty("page-setup.border.bottom", setupDialog.getMarginBottom());

      Main.setProperty("page-setup.border.left", setupDialog.getMarginLeft());

      Main.setProperty("page-setup.border.right", setupDialog.getMarginRight());

      Main.setProperty("page-setup.width-cell", setupDialog.getCellWidth());

      Main.setProperty("page-setup.color.block",
        Utils.colorToHex(setupDialog.getBlockColor()));

      Main.setProperty("page-setup.color.empty",
        Utils.colorToHex(setupDialog.getEmptyColor()));

      Main.setProperty("page-setup.paper.size",
        setupDialog.getPaperSize());

      Main.setProperty("page-setup.paper.orientation",
        setupDialog.getOrientation());

      Main.setProperty("user.print.setup.layout",
        setupDialog.getBorderSide());
    }
  }

  public void printPuzzle()
  {
    if(printerJob == null)
      printerJob = PrinterJob.getPrinterJob();

    // With no selected puzzle nothing is printed, and the job is kept for the next call.
    if (InternalFrameManager.getSelectedPuzzle () != null)
    {
      PrintPreview printable =
        new PrintPreview(Main.getPageFormat (), InternalFrameManager.getSelectedPuzzle());

      // PrintPreview supplies the pages, laid out with the application's page format.
      printerJob.setPageable (printable);
      printerJob.setJobName("Arensus");


      printerJob.defaultPage (Main.getPageFormat ());

      PageFormat pageFormat = Main.getPageFormat();
      // The page format is in points. Each value is truncated to whole points and converted to
      // centimetres, and the result times 10 is passed as millimetres.
      double leftCm = Utils.pointsToCm((int) pageFormat.getImageableX());
      double topCm = Utils.pointsToCm((int) pageFormat.getImageableY());
      double widthCm = Utils.pointsToCm((int) pageFormat.getImageableWidth());
      double heightCm = Utils.pointsToCm((int) pageFormat.getImageableHeight());


      // With the conversion above, an imageable x of 56.7 points is first truncated to 56. A width
      // that converts to 18.5 cm is passed as 185 mm.
      MediaPrintableArea mediaPrintableArea = new MediaPrintableArea((float) (leftCm * 10.0),
              (float) (topCm * 10.0), (float) (widthCm * 10.0), (float) (heightCm * 10.0),
              MediaPrintableArea.MM);


      PrintRequestAttributeSet printerAttributes = new HashPrintRequestAttributeSet(mediaPrintableArea);

      printerAttributes.add(new JobName("Arensus", getLocale()));

      // printDialog returns false when the user cancels, and then print is not called.
      if(printerJob.printDialog(printerAttributes))
      {
        try
        {

          printerJob.print();
        }
        catch (PrinterException pex)
        {
          showError (Main.getString ("4G"));
        }
      }


      // The job is discarded after every attempt, including a cancel or a failure.
      printerJob = null;
    }
  }

  /**
   * Does nothing without a selected puzzle. A puzzle the preview reports as too large gets an
   * error message instead of the dialog.
   */
  public final void showPrintPreview()
  {
    if (InternalFrameManager.getSelectedPuzzle() == null)
    {
      return;
    }

    PrintPreviewDialog dialog =
        new PrintPreviewDialog(this, Main.getPageFormat(), InternalFrameManager.getSelectedPuzzle());

  if(dialog.isPuzzleTooLarge())
  {
    showError("Crossword Puzzle is too large.");
  }
  else
  {
      // Centred on the screen with centeredRect, not within the frame like the other dialogs.
      dialog.setBounds(Utils.centeredRect(dialog.getSize().width, dialog.getSize().height));
      dialog.show();
  }
  }

  /**
   * Shows an AssistantDialog of 500 by 500, centred within the frame.
   */
  public final void showSettings()
  {
      AssistantDialog settingsDialog = new AssistantDialog(this);

      settingsDialog.setBounds(Utils.centerSizeWithin(500, 500, getBounds()));
      settingsDialog.show();
  }

  public void editDataViewOptions()
  {

    PuzzleView renderer = null;

    ch.tea.toohot.board2.OptionsDialog dataViewDialog =
        new ch.tea.toohot.board2.OptionsDialog (this);

    ColorScheme dataViewOption = null;
    DocumentFrame crossword = desktopManager.getCurrentCrossword ();

    // Starts from the style of the open crossword's view, or from the global data view option when
    // no crossword is open.
    if (crossword != null)
    {
      renderer = crossword.getView();
      dataViewOption = renderer.getStyle ();
    }
    else
    {

      dataViewOption = Main.getDataViewOption ();
    }

    dataViewDialog.setDataViewOption (dataViewOption);

    dataViewDialog.setBounds (Utils.centerSizeWithin (
      dataViewDialog.getWidth (),
      dataViewDialog.getHeight (),
      this.getBounds () ) );

    dataViewDialog.show ();

    if(dataViewDialog.getResult() == 1)
    {

      // Result 1 stores the dialog's option as the global default.
      Main.setDataViewOption(dataViewDialog.getDataViewOption());


      if(renderer != null)
      {
        renderer.setStyle(dataViewOption);
      }
    }
  }

  /**
   * Static, so it relies on instance for the owner and bounds, and needs the window to be
   * constructed.
   */
  public static void showPreferences()
  {
      AboutDialog2 optionsDialog = new AboutDialog2(instance);

      optionsDialog.setBounds(Utils.centerSizeWithin(500, 500, instance.getBounds()));
      optionsDialog.show();
  }

  public void showStartupDialog()
  {
      // The dialog is skipped only when the property is exactly "no"; a missing property counts as
      // "yes".
      if(Main.getProperty("arensus.show-startup-dialog", "yes").equals("no"))
          return;

      StartupDialog startupDialog = new StartupDialog(this);

      startupDialog.setBounds(Utils.centerSizeWithin(
          startupDialog.getWidth(), startupDialog.getHeight(),
          getBounds()));

    startupDialog.show();

    int result = startupDialog.getChoice();

    // Choices 1 to 4 open, in order, the about assistant, the settings, a data view, or the
    // default database with its editor; any other choice does nothing.
    if (result == 1)
    {
      showAbout();
    }
    else if(result == 2)
    {
      showSettings();
    }
    else if(result == 3)
    {
        desktopManager.openDataView();
    }
    else if(result == 4)
    {
        // loadDefaultDatabase can start a background load, and the editor frame is opened right
        // away without waiting for it.
        loadDefaultDatabase();
        desktopManager.openEditorFrame();
    }
  }


  /**
   * Static. It edits the user details and three yes/no preferences through instance, and the
   * static desktop applies the drag mode as soon as OK is pressed.
   */
  public static void editUserInfo()
  {
      OptionsDialog userInfoDialog = new OptionsDialog(instance, Main.getUserInfo());

      userInfoDialog.setBounds(Utils.centerWithin(userInfoDialog.getBounds(), instance.getBounds()));

      userInfoDialog.setFirstText(
          Main.getProperty("user.company", ""));

      userInfoDialog.setSecondText(
          Main.getProperty("user.email", ""));

      userInfoDialog.setThirdText(
          Main.getProperty("user.firstname", ""));

      userInfoDialog.setFourthText(
          Main.getProperty("user.lastname", ""));

      // The dialog's proxy, cache and verbose flags carry the outline-drag, startup dialog and
      // tooltip properties; the same pairing is used to write them back.
      userInfoDialog.setUseProxy(
          "yes".equals(Main.getProperty("arensus.drag-outlined", "no")));

      userInfoDialog.setUseCache(
          "yes".equals(Main.getProperty("arensus.show-startup-dialog", "yes")));

      userInfoDialog.setVerbose(
          "yes".equals(Main.getProperty("arensus.show-tooltips", "yes")));

      userInfoDialog.show();

      if("actionOk".equals(userInfoDialog.getChoice()))
      {
          Main.setProperty("user.company", userInfoDialog.getFirstText());
          Main.setProperty("user.email", userInfoDialog.getSecondText());
          Main.setProperty("user.firstname", userInfoDialog.getThirdText());
          Main.setProperty("user.lastname", userInfoDialog.getFourthText());
          Main.setProperty("arensus.show-startup-dialog", (userInfoDialog.isUseCache() ? "yes" : "no"));
          Main.setProperty("arensus.show-tooltips", (userInfoDialog.isVerbose() ? "yes" : "no"));
          Main.setProperty("arensus.drag-outlined", (userInfoDialog.isUseProxy() ? "yes" : "no"));

          // The drag mode takes effect at once. initialize reads the same property at the next
          // start.
          if(userInfoDialog.isUseProxy())
              desktop.setDragMode(JDesktopPane.OUTLINE_DRAG_MODE);
          else
              desktop.setDragMode(JDesktopPane.LIVE_DRAG_MODE);
      }
  }

  /**
   * Static; it needs statusBar, which buildLayout creates.
   */
  public static void setStatus(String message)
  {
    statusBar.setMessage(message);
  }

  /**
   * Accepts a language as a numeric index or a code. It either toggles a database the registry
   * already holds or starts installing one in the background. It returns false only when the
   * toggle reports the database as inactive.
   */
  protected boolean loadDatabase(String language)
  {
    DocumentRegistry arensus = Main.getDatabaseAPI ();
    int languageIndex;
    String languageCode;

    try
    {
      // "3" parses to index 3, and its code comes from Utils.languageCode. "de" fails to parse, so
      // its index comes from Utils.languageIndex and "de" itself is the code.
      languageIndex = Integer.parseInt (language);
      languageCode = Utils.languageCode (languageIndex);
    }
    catch (NumberFormatException nfex)
    {
      languageIndex = Utils.languageIndex (language);
      languageCode = language;
    }

    String languageName = Main.getString (Utils.languageKey (languageIndex));
    boolean loaded;

    // For a database already in the registry, toggleActive switches its active state, and the
    // status message reflects the returned state.
    if (arensus.contains (languageIndex))
    {
      loaded = arensus.toggleActive (languageIndex);
      String message;

      if (loaded)
      {
        message = Utils.replaceAll (Main.getString ("3c"), "%1", languageName);
      }
      else
      {
        message = Utils.replaceAll (Main.getString ("3b"), "%1", languageName);
      }

      setStatus (message);
    }
    else
    {
      String message = Utils.replaceAll (Main.getString ("3d"), "%1", languageName);

      setStatus (message);

      progressDialog = new ProgressDialog (this, 1000);

      progressDialog.setMessage (message);
      progressDialog.setStatus (Main.getString ("7o"));
      progressDialog.setBounds (Utils.centerSizeWithin (450, 150, getBounds ()));

      // The progress dialog field is assigned before both the event-thread runnable and the worker
      // read it. The dialog is shown on the event thread while LoadTask installs on its own
      // thread.
      SwingUtilities.invokeLater (new ProgressRunnable ());

      LoadTask loadTask = new LoadTask ();

      loadTask.setAction ("7j");
      loadTask.setItemName (languageName);
      // The install path is the language code, an underscore and a localized resource string.
      loadTask.setDatabasePath (languageCode + "_" + Main.getString ("0j"));
      loadTask.setId (languageIndex);
      loadTask.start ();

      menuController.setCheckBoxSelected (languageCode, true);
      // Counts as loaded as soon as installation starts; LoadTask reports any failure later in a
      // dialog and the status bar.
      loaded = true;
    }

    if (loaded)
    {
      desktopManager.openEditorFrame ();
    }

    return loaded;
  }

  protected void showPageSetup()
  {
    if(printerJob == null)
      printerJob = PrinterJob.getPrinterJob();

    // Shows the printer's page dialog with an empty attribute set and makes its result the page
    // format used by printing and preview.
    Main.setPageFormat(printerJob.pageDialog(new HashPrintRequestAttributeSet()));
  }

  /**
   * Created in buildLayout; it is static so that the static editUserInfo can change its drag mode.
   */
  public static JDesktopPane desktop;
  /**
   * Created in initialize before buildLayout, which needs it for the menu bar and toolbars.
   */
  public static EditorMenuManager menuController;
  protected static KeyboardFocusManager focusManager;

  /**
   * Created once in initialize and reused by exitApplication to list unsaved documents.
   */
  public static PromptDialog selectionDialog;
  /**
   * Replaced for each load. ProgressRunnable and LoadTask read whatever value it holds when they
   * run.
   */
  protected static ProgressDialog progressDialog;

  protected int pendingCount;
  /**
   * Set by ProgressRunnable when the progress dialog reports a cancel, and reset by LoadTask.run
   * at the start of each task.
   */
  protected boolean cancelled;

  /**
   * Status bar with a message label filling the centre and a detail label on the right, each
   * inside a light grey line border.
   */
  private static class StatusPanel
    extends JPanel
  {

    private JLabel messageLabel;
    private JLabel detailLabel;

    private final ArensusWindow owner;

    public StatusPanel (ArensusWindow owner)
    {
      this.owner = owner;
      buildLayout ();
    }

    public void setMessage (String newLabel)
    {
      messageLabel.setText (newLabel);
    }

    public void setDetail (String newLabel)
    {
      detailLabel.setText (newLabel);
    }


    private void buildLayout ()
    {
      EmptyBorder padding = new EmptyBorder (2, 3, 2, 3);
      LineBorder  lineBorder = new LineBorder (Color.lightGray);
      BorderLayout layout = new BorderLayout ();

      layout.setVgap (2);
      layout.setHgap (2);
      setLayout (layout);

      messageLabel = new JLabel ();
      messageLabel.setBorder (padding);
      messageLabel.setVerticalAlignment (SwingConstants.CENTER);

      JPanel messagePanel = new JPanel (new BorderLayout ());
      messagePanel.setBorder (lineBorder);
      messagePanel.add (messageLabel, BorderLayout.CENTER);
      add (messagePanel, BorderLayout.CENTER);

      detailLabel = new JLabel ();
      detailLabel.setBorder (padding);
      detailLabel.setVerticalAlignment (SwingConstants.CENTER);
      // getHeight is still 0 while the panel is being built, but BorderLayout stretches an EAST
      // component to the full row height, so only the width of 100 has an effect.
      detailLabel.setPreferredSize (new Dimension (100, getHeight ()));

      JPanel detailPanel = new JPanel (new BorderLayout ());
      detailPanel.setBorder (lineBorder);
      detailPanel.add (detailLabel, BorderLayout.CENTER);
      add (detailPanel, BorderLayout.EAST);



      setBorder (padding);
    }
  }

  /**
   * Builds the menu bar, toolbars, split pane and status bar. menuController must already exist,
   * and it creates desktop, tabbedPane and statusBar, which later code relies on.
   */
  private void buildLayout ()
  {

    JSplitPane splitPane = new JSplitPane ();
    desktop = new JDesktopPane();
    tabbedPane = new JTabbedPane(JTabbedPane.BOTTOM);
    setJMenuBar (menuController.createMenuBar (this));

    scrollPane = new JScrollPane(desktop,
      JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
      JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

    // Runs after tabbedPane exists, because toggleFieldProperties may add its panel to it.
    toggleFieldProperties();

    splitPane.setLeftComponent(scrollPane);
    splitPane.setRightComponent(tabbedPane);
    splitPane.setDividerSize(5);
    // A resize weight of 1.0 gives all extra width to the desktop side when the window grows, so
    // the tab pane keeps its size.
    splitPane.setResizeWeight(1.0);
    splitPane.setBorder(new EmptyBorder(0,0,0,0));
    splitPane.resetToPreferredSizes();
    splitPane.setOneTouchExpandable(true);
    splitPane.resetToPreferredSizes();

    // From here on, setStatus and the status updates in actionPerformed have a bar to write to.
    statusBar = new StatusPanel (this);
    statusBar.setMessage (Main.getString ("0c"));

    Container content = getContentPane ();
    content.add (menuController.createFileToolBar (this), BorderLayout.NORTH);
    content.add (menuController.createPuzzleToolBar (), BorderLayout.WEST);
    content.add (splitPane, BorderLayout.CENTER);
    content.add (statusBar, BorderLayout.SOUTH);


    // The content pane of a JFrame is normally a JComponent; the check guards the cast that sets
    // the 250 by 250 minimum size.
    if (content instanceof javax.swing.JComponent)
    {
      ( (JComponent) content).setMinimumSize ( new Dimension (250, 250));
    }
  }


  /**
   * Collects the file names of modified puzzles and then the names of changed databases. It
   * returns null rather than an empty array when nothing is dirty, so callers test for null. With
   * one modified puzzle "a.tcc" and no changed database, it returns {"a.tcc"}.
   */
  private String[] collectDirtyItems ()
  {
    Puzzle[] puzzles = InternalFrameManager.getAllPuzzles();
    Category[] databases = InternalFrameManager.getAllDatabases();
    String[] items = null;
    ArrayList dirtyItems = new ArrayList();
    int dirtyIndex = 0;

    for(int i = 0; i < puzzles.length; ++i)
    {
      if(puzzles[i].isModified())
      {
        dirtyItems.add(puzzles[i].getFilename());
      }
    }

    for(int i = 0; i < databases.length; ++i)
    {
      if(databases[i].isChanged())
      {
        dirtyItems.add(databases[i].getName());
      }
    }

    if(dirtyItems.size() > 0)
    {
      items = new String[dirtyItems.size()];

      dirtyItems.toArray(items);
    }

    return items;
  }


  protected void exitApplication ()
  {
    String[] dirtyItems = collectDirtyItems ();



    if (dirtyItems != null)
    {

      selectionDialog.setTitle("Arensus: " + Main.getString ("6Y"));

      int result = selectionDialog.showOptionsDialog(dirtyItems);

      // Result 2 aborts the exit and leaves everything open; any other result goes on to saving.
      if (result == 2)
      {
        return;
      }

      for(int i = 0; i < dirtyItems.length; ++i)
          Main.logInf(i + ": " + dirtyItems[i]);

      // Save failures show messages but do not stop the exit that follows.
      saveSelectedItems(dirtyItems);
    }


    // The frame bounds are stored as four properties, so the next start can restore the window
    // position and size.
    Rectangle rectangle = this.getBounds();

    Main.setProperty("arensus.frame.left", "" + rectangle.x);
    Main.setProperty("arensus.frame.top", "" + rectangle.y);
    Main.setProperty("arensus.frame.width", "" + rectangle.width);
    Main.setProperty("arensus.frame.height", "" + rectangle.height);


    // Properties are stored before System.exit, because nothing runs after it.
    Main.storeProperties ();

    System.exit (0);
  }

  /**
   * Shows the overwrite dialog for as long as the current name names an existing file. Result 3
   * returns null to cancel. Result 1 takes the name typed in the dialog and checks it again.
   * Result 2 returns the dialog's text so the file is overwritten. A name that does not exist
   * returns at once without a dialog. For example, if "a.tcc" exists and the user enters "b.tcc"
   * with result 1, and "b.tcc" does not exist, "b.tcc" is returned.
   */
  private String confirmOverwrite(String filename)
  {

    ConfirmDialog overwriteDialog = new ConfirmDialog(this);
    File file = new File(filename);

    overwriteDialog.setBounds(Utils.centerSizeWithin(380, 200, getBounds()));

    while(file.exists())
    {
      overwriteDialog.setText(filename);
      overwriteDialog.show();

      if (overwriteDialog.getResult() == 3)
      {
        return null;
      }
      else if(overwriteDialog.getResult() == 1)
      {
        filename = overwriteDialog.getText();
        file = new File(filename);
      }
      else if(overwriteDialog.getResult() == 2)
      {
        return overwriteDialog.getText();
      }
    }

    return filename;
  }

  private void initialize ()
  {
      final String[] FONT_STRINGS = {
          "Button.font",
          "CheckBox.font",
          "CheckBoxMenuItem.font",
          "ComboBox.font",
          "InternalFrame.titleFont",
          "Label.font",
          "Menu.font",
          "MenuItem.font",
          "Panel.font",
          "RadioButton.font",
          "RadioButtonMenuItem.font",
          "TabbedPane.font",
          "TitledBorder.font"
      };

      // The fonts are put into UIManager before any component is built, so every component of
      // these types picks up the 12-point plain Dialog font.
      Font defaultFont = new Font("Dialog", Font.PLAIN, 12);

      for(int i = 0; i < FONT_STRINGS.length; ++i)
          UIManager.put(FONT_STRINGS[i], defaultFont);

      Main.setLicensed(Main.isCompilerLicenceValid());


      // The order matters: the menu controller must exist before buildLayout, and buildLayout must
      // create desktop before the desktop manager wraps it.
      menuController = new EditorMenuManager ();
      buildLayout ();
      // Starts with every action disabled, before the desktop manager is attached to the menu
      // controller.
      menuController.disableAllActions ();

      desktopManager = new InternalFrameManager(this, desktop);

      menuController.setController(desktopManager);

      // Makes the desktop pane route frame moves, resizes and activation through the manager.
      desktop.setDesktopManager(desktopManager);


      Image icon = Toolkit.getDefaultToolkit ().getImage (
        Main.urlLoader.findResource ("files/img/cw16x16.png"));

      setIconImage (icon);
      focusManager = KeyboardFocusManager.getCurrentKeyboardFocusManager ();

      // Case-insensitive, and a missing property selects live dragging.
      if("yes".equalsIgnoreCase(Main.getProperty("arensus.drag-outlined")))
          desktop.setDragMode(JDesktopPane.OUTLINE_DRAG_MODE);
      else
          desktop.setDragMode(JDesktopPane.LIVE_DRAG_MODE);

      selectionDialog = new PromptDialog (this);
      selectionDialog.setBounds (Utils.centeredRect (450, 350));

      addWindowListener (new WindowAdapter ()
        {
          public void windowClosing (WindowEvent e)
          {
            exitApplication ();
          }
        }
      );

      // Closing the window does nothing by itself, so every close goes through exitApplication,
      // which can be cancelled.
      setDefaultCloseOperation (JFrame.DO_NOTHING_ON_CLOSE);

      // The default database loads at start-up only when "load_database" is exactly "yes".
      if("yes".equals(Main.getProperty("load_database")))
      {
          loadDefaultDatabase();
      }

      Main.setLicensed(Main.isCompilerLicenceValid());
  }

  /**
   * Tries the application locale's language, or the frame's locale language when that is empty,
   * and falls back to German.
   */
  private void loadDefaultDatabase()
  {

      String preferredLanguage = Main.getLocale().getLanguage();

      if(preferredLanguage.length() <= 0) preferredLanguage = getLocale().getLanguage();

      // The && stops at the first success, so German is tried only when the preferred language
      // returns false. If both fail, the notice is only logged.
      if(loadDatabase(preferredLanguage) == false && loadDatabase("de") == false)
      {
          Main.logInf(Main.getString("w") + "\n" + Main.getString("07") + "\n\n" +
                      Main.getString("08") + "\n\n");
      }
  }


  private void openFile()
  {
    String filename = "";

    JFileChooser fileDialog = new JFileChooser(
        new File(Main.getProperty("user.open.path", ".")));

    // The combined "tdb,tcc" filter is preselected so that both kinds of document are visible
    // together.
    ExtensionFileFilter allFilter = new ExtensionFileFilter ("tdb,tcc",
      Main.getString ("descr_tha"));

    fileDialog.addChoosableFileFilter(allFilter);
    fileDialog.addChoosableFileFilter(
        new ExtensionFileFilter ("tdb", Main.getString ("descr_tdb")));

    fileDialog.addChoosableFileFilter(
        new ExtensionFileFilter ("tcc", Main.getString ("descr_tcc")));

    fileDialog.setFileFilter(allFilter);

    int result = fileDialog.showOpenDialog(this);

    if(result == JFileChooser.APPROVE_OPTION)
    {
        try
        {
            // The canonical path is passed on, and the directory is stored only if resolving it
            // succeeded.
            openArensusFile2(fileDialog.getSelectedFile().getCanonicalPath());

            Main.setProperty("user.open.path",
                    fileDialog.getSelectedFile().getParent());
        }
        catch (IOException ioex)
        {
            // An I/O error while resolving the path is only logged; the user sees no dialog.
            String message;

            message = "Datei konnte wegen IOException in openArensusFile() nicht geoeffnet werden.";
            Main.logErr(message);
        }
    }

    fileDialog = null;
  }

  /**
   * A null filename does nothing. Otherwise it shows the progress dialog on the event thread and
   * opens the database on a worker thread.
   */
  private void loadDatabaseFile(String filename)
  {
    if (filename != null)
    {
      String message = "Die Datenbank " + filename + " wird jetzt geladen.";

      setStatus(message);


      progressDialog = new ProgressDialog(this, 1000);

      progressDialog.setMessage(message);
      progressDialog.setStatus("Bitte haben Sie etwas Geduld ...");
      progressDialog.setBounds(Utils.centerSizeWithin(450, 150, getBounds()));

      SwingUtilities.invokeLater(new ProgressRunnable());

      LoadTask loadTask = new LoadTask();

      loadTask.setAction("6J");
      loadTask.setDatabasePath(filename);
      loadTask.start();
    }
  }


  /**
   * Runs on the event thread. Once show() returns, a cancel reported by the progress dialog sets
   * the shared cancelled flag and closes the dialog.
   */
  public class ProgressRunnable
    implements Runnable
  {
    public void run()
    {
      progressDialog.show();

      if(progressDialog.isCancelled() == true)
      {

        cancelled = true;


        progressDialog.close();
      }
    }
  }

  /**
   * Carries one load or install job to a worker thread. The action code set beforehand chooses
   * which job runs.
   */
  public class LoadTask
    implements Runnable
  {
    private int id;
    private String action;
    private String itemName;
    private String databasePath;
    public Thread worker;

    /**
     * Resets the shared cancelled flag and switches the progress dialog to indeterminate mode
     * before doing the work.
     */
    public void run()
    {
        cancelled = false;

        progressDialog.setIndeterminate(true);

        if("6J".equals(action))
        {
            loadDatabase();
        }
        else if("7j".equals(action))
        {
            installDatabase();
        }
    }

    public void setAction(String name)
    {
        action = name;
    }

    public void setId(int newId)
    {
        id = newId;
    }

    public void setItemName(String name)
    {
        itemName = name;
    }

    public void setDatabasePath(String path)
    {
        databasePath = path;
    }

    private void closeProgress()
    {
        // The current dialog is captured now, so a later load that replaces progressDialog cannot
        // make this task close the new dialog.
        final ProgressDialog dialogToClose = progressDialog;

        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                dialogToClose.close();
            }
        });
    }

    /**
     * Starts at most one worker per task object; later calls do nothing once worker is set.
     */
    public void start()
    {
        if(worker == null)
        {
            worker = new Thread(this);
            worker.setPriority(Thread.NORM_PRIORITY);
            worker.setName("LoadDatabase");
            worker.start ();
        }
    }

    private void loadDatabase()
    {
          String message = "";
          InfoDialog dialog = new InfoDialog(instance);

          dialog.setTitle (Main.getString ("6J"));
          dialog.setBounds (Utils.centerSizeWithin (350, 200, getBounds ()));

          try
          {
            // With a null path nothing is opened, but the progress dialog is still closed and the
            // success message built.
            if (databasePath != null)
            {
              desktopManager.openDatabase (databasePath);
            }

            closeProgress();

            message = Utils.replaceAll (Main.getString ("7l"),
              "%1", databasePath);
          }
          catch (OutOfMemoryError oex)
          {
            closeProgress();

            message = Utils.replaceAll (Main.getString ("6I"),
              "%1", databasePath);

            dialog.setText(message + "\n\n" + Main.getString ("6K") +
              " " + Main.getString ("6L"));

            dialog.show();
          }
          catch (IOException ioex)
          {
            closeProgress();

            message = Utils.replaceAll (Main.getString ("6I"),
              "%1", databasePath);

            dialog.setText(message + "\n\n" + Main.getString ("6K") +
              " " + Main.getString ("6M"));

            dialog.show();
          }

          // The status bar gets the success or failure text in every case.
          setStatus(message);
 }


    private void installDatabase()
    {
      String message = "";
      InfoDialog dialog = new InfoDialog(instance);

      dialog.setTitle(Main.getString ("7j"));
      dialog.setBounds (Utils.centerSizeWithin (350, 200, getBounds ()));

      try
      {
        // Uses id, the language index that loadDatabase sets.
        DocumentRegistry.getOrCreate(databasePath, id);
        DocumentRegistry.setActive(id, true);

        desktopManager.refreshViews();
        closeProgress();

        message = Utils.replaceAll(Main.getString("3c"), "%1", itemName);
      }
      catch (OutOfMemoryError oex)
      {
        closeProgress();
        message = Utils.replaceAll (Main.getString ("7k"), "%1", itemName);

        dialog.setText(message + "\n\n" + Main.getString ("6K") +
          " " + Main.getString ("6L"));

        dialog.show ();
      }
      catch (IOException ioex)
      {
        closeProgress();
        message = Utils.replaceAll(Main.getString ("7k"), "%1", itemName);

        dialog.setText(message + "\n\n" + Main.getString("6K") +
          " " + Main.getString("6M"));

        dialog.show();
      }


      setStatus(message);
    }
  }

  /**
   * Writes each listed document that is still changed, matched by its extension and name, and
   * clears its flag. A failure is reported and the loop goes on with the next item.
   */
  private void saveSelectedItems(String[] items)
  {
    String filename = null;
    PuzFileWriter puzWriter = new PuzFileWriter();
    ZipSaver zipWriter = new ZipSaver();
    Puzzle[] puzzles = InternalFrameManager.getAllPuzzles();
    Category[] databases = InternalFrameManager.getAllDatabases();

    for(int i = 0; i < items.length; ++i)
    {
      if(items[i] == null)
      {
        continue;
      }

      // Without a dot, lastIndexOf gives -1 and the whole lowercased name becomes the extension.
      // For example, "Untitled" gives "untitled", which matches neither branch, so it is not
      // saved.
      int dotIndex = items[i].lastIndexOf(".");
      String extension = items[i].substring(dotIndex + 1).toLowerCase();

      if("tdb".equals(extension))
      {
        filename = items[i];

        for(int j = 0; j < databases.length; ++j)
        {
          // Only changed databases whose name equals the item are written, so an item whose
          // database was saved elsewhere in the meantime is skipped.
          if(!databases[j].isChanged())
          {
              continue;
          }

          if(filename.equals(databases[j].getName()))
          {
            try
            {

                zipWriter.setDatabase(databases[j]);
                zipWriter.save(databases[j].getName());

                databases[j].setChanged (false);
            }
            catch (IOException ioex)
            {
              String message = null;

              message = Utils.replaceAll (Main.getString ("6S"),
                "%1", databases[j].getName()) + "\n\n" +
                Main.getString ("6K") + " " + Main.getString ("6O");

              showMessageDialog (Main.getString ("6R"), message);
              setStatus (message);
            }
          }
        }
      }
      else if("tcc".equals(extension))
      {
        filename = items[i];

        for (int j = 0; j < puzzles.length; ++j)
        {
          if (puzzles[j].isModified() == false)
          {
            continue;
          }

          if (filename.equals(puzzles[j].getFilename ()))
          {
            try
            {
              // One writer object is reused for every puzzle; setPuzzle points it at the next one
              // before each write.
              puzWriter.setPuzzle(puzzles[j]);
              puzWriter.exportFile(puzzles[j].getFilename());

              puzzles[j].setModified (false);
            }
            catch (IOException ioex)
            {
              String message = null;

              message = Utils.replaceAll(Main.getString ("6U"), "%1",
                puzzles[j].getFilename()) + "\n\n" + Main.getString ("6K") +
                " " + Main.getString ("6O");

              showMessageDialog (Main.getString ("6T"), message);
              setStatus (message);
            }
          }
        }
      }
    }
  }

  /**
   * Shows the message with a localized error title.
   */
  public void showError (String message)
  {
    showMessageDialog (Main.getString ("2E"), message);
  }

  /**
   * Shows a 350 by 200 info dialog centred within the frame.
   */
  public void showMessageDialog (String title, String message)
  {
    InfoDialog messageDialog = new InfoDialog (this);
    messageDialog.setTitle (title);
    messageDialog.setBounds (Utils.centerSizeWithin (350, 200, getBounds ()));
    messageDialog.setText(message);
    messageDialog.show ();
  }

  /**
   * Opens a file chooser in the last open directory with a filter for the given extension. It
   * forces that extension onto the result and returns null on cancel. "grid" becomes "grid.tdb"
   * and "notes.txt" becomes "notes.txt.tdb", while "GRID.TDB" is kept because the comparison is
   * lowercased.
   */
  private String chooseOpenFile(String extension) throws IOException
  {
    String path = null;

    JFileChooser fileDialog = new JFileChooser(
        new File(Main.getProperty("user.open.path", ".")));

    fileDialog.addChoosableFileFilter(
        new ExtensionFileFilter (extension,
          Main.getString ("descr_" + extension)));

    if(fileDialog.showOpenDialog(this) == JFileChooser.APPROVE_OPTION)
    {
      path = fileDialog.getSelectedFile ().getCanonicalPath ();

      int index = path.lastIndexOf (".");

      if (index == -1 || index == path.length () - 1)
      {
        path += ( "." + extension);
      }
      else
      {
        String ext = path.substring (index + 1).toLowerCase ();

        if (!extension.equals (ext))
        {
          path += ("." + extension);
        }
      }

      // The directory is stored only after the user approves a file.
      Main.setProperty("user.open.path",
        fileDialog.getSelectedFile ().getParent ());
    }

    fileDialog = null;

    return path;
  }

  /**
   * Works like chooseOpenFile, but it always starts in the working directory and stores no
   * directory afterwards.
   */
  private final String chooseSaveFile(String extension) throws IOException
  {
    String path = null;

    JFileChooser fileDialog = new JFileChooser(new File("."));

    fileDialog.addChoosableFileFilter(
        new ExtensionFileFilter(extension,
          Main.getString("descr_" + extension)));

    if(fileDialog.showSaveDialog(this) == JFileChooser.APPROVE_OPTION)
    {
      path = fileDialog.getSelectedFile ().getCanonicalPath ();
      int index = path.lastIndexOf (".");

      if (index == -1 || index == path.length () - 1)
      {
        path += ( "." + extension);
      }
      else
      {
        String ext = path.substring (index + 1).toLowerCase ();

        if (!extension.equals (ext))
        {
          path += ("." + extension);
        }
      }
    }

    fileDialog = null;
    return path;
  }

  /**
   * Opens a data view with both arguments set to 11.
   */
  private void newPuzzle()
  {
    desktopManager.openDataViewAt(11, 11);
  }

    /**
     * Writes the selected database with ZipExporter to a fixed file name relative to the working
     * directory, then refreshes the selected frame. Errors are reported with the selected frame's
     * name.
     */
    private void exportTdb2()
    {
        try
        {

          Category database = InternalFrameManager.getSelectedDatabase ();

          ZipExporter zipWriter = new ZipExporter();

          zipWriter.setDatabase(database);
          zipWriter.saveFile("testTdb2.zip");

          InternalFrameManager.refreshSelectedFrame ();
        }
        catch(IOException ioex)
        {
          String message = null;
          String puzzleName = desktopManager.getSelectedFrameName ();

          message = Utils.replaceAll (Main.getString ("6S"),
            "%1", puzzleName) + "\n\n" +
            Main.getString ("6K") + " " + Main.getString ("6O");

          showMessageDialog (Main.getString ("6R"), message);
          setStatus (message);
        }
    }
}
