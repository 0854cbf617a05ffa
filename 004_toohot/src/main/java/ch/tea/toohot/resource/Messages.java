/*
 * Supplies the default English text and settings for the application as a Java resource bundle, so
 * user interface code can look up each label, message, menu caption, file filter description, help
 * page path, mnemonic and shortcut through a short string key. All pairs sit in one static
 * two-column table, which ListResourceBundle reads through getContents and indexes on first
 * lookup. The table holds values of several types: plain strings, string arrays, Integer mnemonic
 * codes, KeyStroke accelerators and one sample Puzzle built in a static initializer. Messages with
 * %1, %2 and similar markers are stored unfilled, and the caller substitutes them.
 */
package ch.tea.toohot.resource;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.ListResourceBundle;

import javax.swing.KeyStroke;

import ch.tea.toohot.board2.Puzzle;

/**
 * General messages strings:
 * <ul>
 * <li>Puzzle name and sample puzzle</li>
 * <li>Default categories and database</li>
 * <li>Differant string coded formates</li>
 * <li>Language</li>
 * <li>Error decription</li>
 * </ul>
 */

public class Messages extends ListResourceBundle implements NumericCodes, ResourceKeys{

	/** The PUZZLE_SAMPLE */
	public static Puzzle puzzle;
	static {
		// sample puzzle
		puzzle = new Puzzle(4, 4);
		// Java runs static initializers and field initializers in the order they appear in the
		// source, so this block finishes before the contents table below is built, and
		// PUZZLE_SAMPLE therefore maps to a real Puzzle. If the table were declared above this
		// block, the entry would hold null, and ListResourceBundle would reject that pair with a
		// NullPointerException on first lookup. The table copies the reference once, so assigning
		// a new object to the public puzzle field later would not change what the bundle returns.
		// Changing the existing object through that field would, because the bundle and the field
		// share it.
		puzzle.addClue(0, 0, "Cover", "LID", 6);
		// Each addClue call adds to the same 4 by 4 Puzzle created just above. The two leading int
		// arguments differ from call to call, so each call targets a different spot.
		puzzle.addClue(0, 2, "Masc. pronoun", "HIM", 9);
		// In Java source the doubled backslash stands for one backslash character. The clue text
		// therefore reaches Puzzle with a backslash directly before the hyphen, and it is stored
		// as written.
		puzzle.addClue(2, 0, "Objec\\-tive case of I", "ME", 1);
	}

	/** arrows coded as string */
	private static String[] arrowNames = { "Undefined", "A1", "A2", "A3",
			"B1", "B2", "B3", "C1", "C2", "C3", "D1", "D2", "D3", "X1", "X2",
			"X3", "X4", "X5", "X6", "X7", "X8" };
	/** Pipeline coded as string */
	private static String[] pipeNames = { "Undefined", "AB", "AD", "BA",
			"BC", "CB", "CD", "DA", "DC", "XLD1", "XLD2", "XLD3", "XLD4",
			"XRD1", "XRD2", "XRD3", "XRD4", "XLU1", "XLU2", "XLU3", "XLU4",
			"XRU1", "XRU2", "XRU3", "XRU4" };
	/** Field type coded as string */
	private static String[] typeNames = { "Undefined", "Letter", "Block",
			"1 Clue", "2 Clue", "Reserved" };
	/** contents */
	protected static final Object[][] contents = { { "arrowNames", arrowNames },
			{ "pipeNames", pipeNames }, { "typeNames", typeNames },
			{ "b", "en" }, { "X", "Arensus Crossword Puzzle Editor" },
			{ "PUZZLE_SAMPLE", puzzle }, { "6z", "files/Kategorien_de.text" },
			{ "0j", "toohotdaten.thk" },
			{ "3U", "data/help/en/contents.php" },
			{ "3V", "data/help/en/introduction.php" },
			{ "3W", "data/help/en/options.php" },
			{ "3X", "data/help/en/database-and-dictionary.php" },
			{ "3Y", "data/help/en/regular-expressions.php" },
			{ "3Z", "data/help/en/import-data.php" },
			{ "40", "data/help/en/wordlist-demo.php" },
			{ "41", "data/help/en/anagrams.php" },
			{ "42", "data/help/en/toohot-crossword-java-applet.php" },
			{ "43", "data/help/en/toohot-applet-export-demo.php" },
			{ "44", "data/help/en/faq.php" },
			// Sub-headline of help files
			{ "45", "Introduction" },
			{ "47", "Database and Dictionary" }, 
			{ "48", "Regular Expressions" },
			{ "4b", "Searching Anagrams" }, 
			{ "4e", "FAQ" },
			{ "3f", "E-mail:" },
			{ "3g", "ERASE" }, 
			{ "3h", "INSERT" },
			{ "3i", "of " }, 
			{ "3j", "Page:" }, 
			{ "3k", "Page Width" },
			{ "g", "RESERVE" }, 
			{ "h", "RUN" },
			{ "i", "SELECT" }, 
			{ "j", "Whole Page" },
			{ "k", "ZOOM IN" }, 
			{ "l", "ZOOM OUT" },
			{ "0o", "Abort" }, 
			{ "97", "About" },
			{ "m", "Accept" }, 
			{ "n", "Algorithm" },
			{ "0B", "Answer" }, 
			{ "6j", "Author" },
			{ "o", "Cancel" },
			{ "c", "Categories" },
			{ "9e", "Category Chooser" },
			{ "4d", "Check" },
			{ "99", "Clear" }, 
			{ "9c", "Clear Puzzle:" },
			{ "p", "Close" }, 
			{ "0A", "Clue" },
			{ "76", "Column" }, 
			{ "9d", "Color Chooser" },
			{ "v", "Compiler" }, 
			{ "7N", "Copyright" },
			{ "7x", "Country:" }, 
			{ "x", "Create crossword puzzle" },
			{ "y", "Create new" }, 
			{ "A", "Crossword puzzle" },
			{ "z", "Crossword Puzzle Information" },
			{ "F", "Database Information" }, 
			{ "0k", "Databases" },
			{ "7D", "Demo Version" }, 
			{ "6k", "Deselect All" }, 
			{ "1Y", "Dictionary" },
			{ "I", "Drag windows outlined." }, 
			{ "u", "Export" },
			{ "0C", "File" }, 
			{ "t", "File Exist" },
			{ "s", "File-name:" }, 
			{ "79", "Find" }, 
			{ "78", "Find:" },
			{ "L", "General" }, 
			{ "0n", "Generate" }, 
			{ "93", "Help" },
			{ "6h", "Height" }, 
			{ "0e", "Height:" }, 
			{ "6D", "Import" },
			{ "7e", "In entire database." }, 
			{ "3t", "Next" },
			{ "M", "No" }, 
			{ "77", "Number" }, 
			{ "N", "OK" },
			{ "0m", "Open..." }, 
			{ "O", "Options" }, 
			{ "r", "Overwrite" }, 
			{ "98", "Pencil" }, 
			{ "7B", "Plain Text" },
			{ "7A", "Preferred E-Mail format" }, 
			{ "0U", "Preview:" }, 
			{ "3s", "Previous" },
			{ "e", "Print Preview" }, 
			{ "Q", "Puzzle" },
			{ "6A", "Puzzle size" }, { "0c", "Ready." },
			{ "q", "Rename" },
			{ "7a", "Replace/Find" }, 
			{ "7b", "Replace" }, 
			{ "7c", "Replace All" }, 
			{ "7d", "Replace:" }, 
			{ "7g", "Results" }, 
			{ "95", "Reveal" },
			{ "9b", "Reveal Puzzle:" }, { "75", "Row" },
			{ "7w", "Salutation:" }, { "S", "Search" },
			{ "6l", "Select All" }, { "T", "Show startup dialog." },
			{ "V", "Show tooltips." }, { "94", "Solution Word" },
			{ "9f", "Specify Categories..." }, { "W", "Startup Dialog" },
			{ "0l", "Theme" }, { "6i", "Title" },
			{ "9a", "Toolbar Buttons" }, { "Y", "Try" },
			{ "Z", "Unlock" }, { "7C", "Unregistered Shareware" },
			{ "00", "Update" }, { "7P", "Update Check" },
			{ "91", "Use Pen" }, { "92", "Use Pencil" },
			{ "01", "User" }, { "7u", "User Information" },
			{ "0h", "Version " }, { "6g", "Width" },
			{ "0d", "Width:" }, { "0F", "Word" },
			{ "03", "Yes" }, { "96", "Zoom" },
			{ "06", "Zoom Factor" }, { "89", "Zoom In" },
			{ "50", "Zoom In:" }, { "90", "Zoom Out" },
			{ "51", "Zoom Out:" },
			{ "w", "Could not read database." },
			{ "B", "Crossword puzzle construction %1 not saved yet.\nDo you want to save %1 now?" },
			{ "D", "Crossword puzzle %1 saved." },
			{ "E", "Crossword puzzle saved as %1." },
			{ "H", "Database %1 not saved yet.\nDo you want to save %1 now?" },
			{ "08", "The following Exception was thrown." },
			{ "K", "The following files are not saved yet.\nPress OK to save all checked files.\nPress Cancel to abort." },
			{ "7v", "The license key will be issued for this user. Values in bold are required." },
			{ "7y", "Register your SampleSoft Product!" },
			{ "07", "This Program should be started from the installed directory." },
			{ "U", "Show this window on startup." },
			{ "7z", "Subscribe to SampleSoft announcements (approx. one mail per quarter)" },
			{ "0a", "Such a clue-answer pair already exists." },
			{ "0b", "This clue-answer pair cannot be inserted.\n\n"
					+ "Either is clue and/or answer shorter than 2 characters\n" 
					+ "or they contain invalid characters.\n\n" },
			{ "02", "What do you want to do?" },
			{ "0f", "What do you want to create?" },
			// Wizards
			{ "3", "Free Form Crossword Puzzle Assistant" },
			{ "4", "Crossword Puzzle Assistant" },
			{ "0g", "Construct new crossword puzzle." },
			{ "0i", "We are constantly improving this product. "
					+ "New releases are published unregularly. Use the online update check funktion to check for new releases "
					+ "or go to our website at http://www.vendor.example/" }, 
			{ "4G", "An error occured during the process of printig the crossword puzzle." },
			// -----------------------------------------
			{ "longer_than:", "Longer than:" },
			// Wizards
			{ "5", "This wizard guides you in creating your own FreeForm crossword puzzle."
							+ "\n\nWhat size?" },
			{ "6", "In the list below you can see all available databases. "
					+ "You can add additional databases, simply push the 'Open..'-button below on the right.\n\n"
					+ "Make sure that your preferred databases are checked. But also make sure that there are not too many words in total!" },
			{ "7", "Arensus is now looking for the best solution until you accept the best so far." },
			{ "8", "This assistant guides you in creating your own crossword puzzle.\n\n"
					+ "When you don't use an open puzzle as template please specify the number of rows and columns below." },
			{ "9", "In the list below you can see all available databases. "
					+ "You can open additional databases now, simply push the 'Open..'-button below on the right.\n\n"
					+ "Make sure that all databases you want to use are checked. But also make sure that more than 1000 words in total!" },
			{ "a", "Arensus is now looking for the solutions until you close this window. "
					+ "You may choose a solution by clicking on the button 'Accept'." },
			{ "0p",	"I want to thank the contributors for translating messages:\n" + "\tAna Example (Spanish)\n"
					+ "\tMarco Sample (Italian)\n\n" + "Export to PDF with  iText - http://www.lowagie.com/iText/\n"
					+ "Export to EMF, EPS, GIF, SVG with FreeHEP - http://www.freehep.org/" },
			{ "s73", "Difficulty" }, { "s74", "easy" }, 
			{ "s75", "normal" }, { "s76", "hard" }, 
			{ "s77", "Swedish Crossword" }, 
			{ "s78", "Mixed Swedish Crossword" }, 
			{ "s79", "Free Form" }, 
			{ "s80", "Hexagonpuzzle" }, 
			{ "s81", "Puzzle-Type" }, 
			{ "s82", "Arensus Help" }, 
			{ "s83", "" }, 
			{ "s84", "Close" },
			{ "s85", "View options" }, 
			{ "s92", "Other options" },
			{ "0q", "Crossword puzzle finished!" },
			{ "0r", "Statistics:" }, 
			{ "0s", "Clue-fields: " },
			{ "0t", "Answer-fields: " }, 
			{ "s102", "Answer-letters: "},
			{ "0u", "C:" },
			{ "0v", "A:" }, 
			{ "0w", "Definitions" }, 
			{ "0y", "Database - " }, 
			{ "0x", "NewPuzzle" },
			{ "the_cwp:", "The crossword puzzle:" },
			{ "s112", "The database:" },
			{ "s113", "could not be loaded." }, 
			{ "0z", "NewDatabase" }, 
			{ "6n", "?" }, 
			{ "t6", "Entries: " },
			{ "t7", "Uniqe: " },
			{ "0D", "Search in previous result." }, 
			{ "0E", "Hide duplicate words." },
			{ "alg0", "automatic" }, 
			{ "alg1", "manual" },
			{ "s18", "quick" },

			{ "0Q", "Anti-Aliasing" }, { "0H", "Background:" }, 
			{ "0N", "Border:" },
			{ "0M", "Cell width:" }, { "0J", "Font:" }, 
			{ "0K", "Font size:" }, { "0I", "Foreground:" }, 
			{ "0O", "Lines:" }, { "0G", "Other Options" },
			{ "0L", "Padding:" }, { "6m", "Puzzle Display Options" }, 
			{ "0P", "Show Letters" },{ "0S", "Import Data" },
			{ "0T", "Please choose a format." },
			{ "impOpt0", "Clue-Word Pairs" }, { "impOpt1", "List of Words" },
			{ "impOpt2", "Text" }, { "0V", "Compiler Options" },
			{ "f", "Export As Java Applet" }, { "6C", "Export Dialog" },
			{ "6B", "Import Dialog" },
			{ "expOpt4", "PDF Document" },
			{ "descr_eps", "Encapsulated Postscript (*.eps)" }, 
			{ "descr_emf", "Enhanced Meta Format (*.emf)" },
			{ "descr_html", "Hypertext (*.html)" }, 
			{ "descr_jpg", "Joint Photographic Engineering Group (*.jpg)" }, 
			{ "descr_pdf", "Acrobat Portable Document Format (*.pdf)" },
			{ "descr_png", "Portable Network Graphics (*.png)" }, 
			{ "descr_gif", "Graphic Interchange Format (*.gif)" },
			{ "descr_svg", "Scalable Vector Graphics (*.svg)" }, 
			{ "descr_tcc", "Arensus Crossword Construction (*.tcc)" },
			{ "descr_puz", "Across Lite Puzzle (*.puz)" }, 
			{ "descr_tdb", "Arensus Crossword Database (*.tdb)" },
			{ "descr_tpz", "Arensus Crossword Puzzle (*.tpz)" }, 
			{ "descr_tha", "Arensus Files (*.tdb, *.tcc)" },
			{ "descr_csv", "Word-Definition list (*.csv)" },
			{ "descr_txt", "Text File with Words (*.txt)" }, 
			//------------------------------ Help ---------------------------------
			{ "16", "Arensus Help" }, 
			{ "6o", "Address:" }, 
			{ "6p", "Go" },
			{ "6q", "Arensus Database, German" }, 
			{ "6r", "Arensus Database, English" },
			{ "6s", "Arensus Database, French" }, 
			{ "6t", "Arensus Database, Italian" },
			{ "6u", "Arensus Database, R\u00e4toroman" }, 
			{ "6v", "Arensus Database, Spanish" },
			{ "6w", "Arensus Database, Portugese" }, 
			{ "6x", "Arensus Database, Turkish" },
			{ "6y", "Arensus Database, Kurdish" },
			// Menu
			{ "17","File" }, { "72", "New" }, { "18", "Open..." },
			{ "19", "Save" }, { "1a", "Save as..." }, { "1b", "New..." }, { "1c", "Import..." },
			{ "1d", "Export..." }, { "1k", "Close" }, { "1i", "Page Setup..." },
			{ "1e", "Print.." }, { "1f", "Print Preview..." }, 
			{ "1g", "Preferences..." }, { "1j", "PDF Setup Dialog" },
			{ "1h", "Exit" }, 
			{ "1l", "Shows file-open-dialog" }, { "1m", "Save file" }, { "1n", "Save File as" },
			{ "1o", "Create New Puzzle or Dtabase" }, { "1p", "Print Document" }, { "1q", "Show Print Preview Dialog" },
			{ "1r", "Open Preference Dialog" },
			// Mnemonics
			{ "mn_file", new Integer('F') }, { "mn_open", new Integer('O') }, { "mn_save", new Integer('S') },
			{ "mn_saveas", new Integer('A') }, { "mn_new", new Integer('N') }, { "mn_import", new Integer('I') },
			{ "mn_export", new Integer('E') }, { "mn_close", new Integer('C') }, { "mn_psetup", new Integer('T') },
			{ "mn_print", new Integer('P') }, { "mn_ppreview", new Integer('V') }, { "mn_option", new Integer('R') },
			{ "mn_exit", new Integer('X') },
			{ "1w", "View" }, { "1x", "Zoom in" }, { "1y", "Zoom out" },
			{ "1s", "Clue-Editor" }, { "1z", "Open Wordlist" }, { "4c", "Show Cluelist" },
			{ "1v", "Cell Property" }, { "1A", "Language" }, { "lang0", "German" },
			{ "lang1", "English" }, { "lang2", "French" }, { "lang3", "Italian" },
			{ "lang4", "Spanish" }, { "lang6", "Portugies" }, { "lang5", "Dutch" },
			{ "1t", "Open clue-chooser window" }, { "1u", "Open wordlist" }, { "1B", new Integer('V') },
			{ "mn_zoomin", new Integer('I') }, { "mn_zoomout", new Integer('O') }, { "mn_proposal", new Integer('C') },
			{ "mn_language", new Integer('L') }, { "mn_l0", new Integer('G') }, { "mn_l1", new Integer('E') },
			{ "mn_l2", new Integer('F') }, { "mn_l3", new Integer('I') }, { "mn_l4", new Integer('S') },
			{ "mn_l6", new Integer('P') }, { "mn_l5", new Integer('D') },			
			// ---------
			{ "1C", "Compiler" }, { "1H", "Java Applet Export..." },
			{ "1J", "New Crossword Puzzle" }, { "1K", "Crossword Puzzle..." },
			{ "0", "FreeForm Puzzle Assistant..." }, { "1", "Crossword Puzzle Assistant..." },
			{ "1L", "Select" }, { "1M", "Activate Selection-Mode" }, { "1N", "Stop" },
			{ "1O", "Stop the Compiler" }, { "1P", "Continue" }, { "1Q", "Continue Compiler" },
			{ "1R", "Insert" }, { "1S", "Switch to Insert-Modus" }, { "1T", "Delete" },
			{ "1U", "Switch to Delete-Modus" }, { "1V", "Information" }, { "1W", "Compiler Options..." },
			{ "1X", "Puzzle View Options..." },
			// Mnemonics
			{ "mn_compiler", new Integer('C') }, { "mn_c_new", new Integer('N') }, { "mn_c_new_swedish_wizard", new Integer('W') },
			{ "mn_c_new_freeform_wizard", new Integer('F') }, { "mn_c_select", new Integer('E') }, { "mn_c_stop", new Integer('T') },
			{ "mn_c_continue", new Integer('U') }, { "mn_c_insert", new Integer('I') }, { "mn_c_delete", new Integer('D') },
			{ "mn_c_info", new Integer('O') }, { "mn_c_setup", new Integer('P') },
			// --------
			{ "1Z", "Dictionary" }, { "20", "Query" }, { "21", "Query in Dictionary" }, { "220", "German" },
			{ "221", "English" }, { "222", "French" }, { "223", "Italian" }, { "224", "Spanish" },
			{ "226", "Portugies" }, { "225", "Dutch" }, { "23", new Integer('D') },
			{ "mn_lookup", new Integer('Q') }, { "mn_d0", new Integer('G') }, { "mn_d1", new Integer('E') },
			{ "mn_d2", new Integer('F') }, { "mn_d3", new Integer('I') }, { "mn_d4", new Integer('S') },
			{ "mn_d6", new Integer('P') }, { "mn_d5", new Integer('D') }, 
			// ---------
			{ "24", "Database" }, { "dblist", "Databases" }, { "2a", "Database" }, { "2c", "Insert" },
			{ "2d", "Insert Clue-Definition Pair" }, { "2e", "Remove" }, { "2f", "Remove Selected Entries" },
			{ "2g", "Database infos" }, { "mn_database", new Integer('B') }, { "mn_dblist", new Integer('B') },
			{ "mn_db_new", new Integer('N') }, { "mn_db_insert", new Integer('I') }, { "mn_db_remove", new Integer('R') },
			{ "mn_db_info", new Integer('F') },
			// ---------
			{ "2h", "Window" }, { "2i", "Arrange windows" },{ "2j", "Tile windows" }, 
			{ "2k", "Cascade windows " },
			// Mnemonics
			{ "mn_window", new Integer('W') }, { "mn_w_arrange", new Integer('A') },
			{ "mn_w_tiled", new Integer('T') }, { "mn_w_cascade", new Integer('C') }, 
			// --------
			{ "2l", "Help" }, { "2m", "Content" },  { "2n", "Open Help window" },
			{ "2o", "Order" }, { "2q", "Register..." },
			{ "2r", "Unlock Arensus with your User-ID and Serial-Number." }, { "2s", "About Arensus Crossword Puzzles Compiler" },
			// Mnemonics
			{ "mn_help", new Integer('H') }, { "mn_h_content", new Integer('C') }, { "mn_h_register", new Integer('R') }, 
			{ "mn_h_about", new Integer('A') }, 	
			// Accelerators
			{ "ac_open", KeyStroke.getKeyStroke(KeyEvent.VK_O, InputEvent.CTRL_MASK) },
			{ "ac_save", KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.CTRL_MASK) },
			{ "ac_saveas", KeyStroke.getKeyStroke(KeyEvent.VK_A, InputEvent.CTRL_MASK) },
			{ "ac_new", KeyStroke.getKeyStroke(KeyEvent.VK_N, InputEvent.CTRL_MASK) },
			{ "ac_import", KeyStroke.getKeyStroke(KeyEvent.VK_I, InputEvent.CTRL_MASK) },
			{ "ac_export", KeyStroke.getKeyStroke(KeyEvent.VK_E, InputEvent.CTRL_MASK) },
			{ "ac_close", KeyStroke.getKeyStroke(KeyEvent.VK_F4, InputEvent.CTRL_MASK) }, 
			{ "ac_print", KeyStroke.getKeyStroke(KeyEvent.VK_P, InputEvent.CTRL_MASK) },
			{ "ac_exit", KeyStroke.getKeyStroke(KeyEvent.VK_F4, InputEvent.ALT_MASK) },
			{ "ac_zoomin", KeyStroke.getKeyStroke(KeyEvent.VK_PLUS, InputEvent.CTRL_MASK) }, { 
			"ac_zoomout", KeyStroke.getKeyStroke(KeyEvent.VK_MINUS, InputEvent.CTRL_MASK) }, 
			{ "ac_proposal",	KeyStroke.getKeyStroke(KeyEvent.VK_F1, InputEvent.CTRL_MASK) },			
			{ "ac_lookup", KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0) }, 
			{ "ac_h_content", KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0) }, 

			// Popup Menu
			{ "2t", "Delete" }, { "2u", "Move to" }, { "2v", "Copy to" }, { "2w", "Copy" },
			{ "2x", "Cut" }, { "2y", "Paste" }, 
			// -------		
			{ "cid1",	"Filename:" }, { "2A", "Title:" }, { "2B", "Author:" },
			{ "2C", "Copyright:" }, { "2D", "Description:" }, { "2E", "Information" },
			{ "2K", "Statistics" }, { "2F", "Words:" }, { "2G", "Letters:" },
			{ "2H", "Double-Fields:" }, { "2I",	"Empty-Fields:" }, { "2J", "Score:" },
			{ "14", "Unused Letters:" }, { "15", "Used Letters:" },
			{ "created", "Created:" }, { "modified", "Modified:" },
			{ "2L", "First Name:" },
			{ "2M",	"Last Name:" }, { "2N", "Company:" },
			{ "2P", "Version " }, { "userID", "User-ID:" }, { "serialNr", "Serial-Number:" },
			{ "2S", "Registered for:" }, { "2T", "Shareware Version - Please register after testing it for 30 days." },
			{ "sharewareInfo","LICENSE-AGREEMENT\n"
					+ "Arensus is a try-before-buy program. You are limited to try it within 30 days of use for an unregistered version. "
					+ "If you find it useful and continue to use it you are obligated to register it and get a license. To buy your license go to the website\n\n"
					+ "http://www.vendor.example/en/products.php\n\n"
					+ "DESCRIPTION\n"
					+ "Arensus Crossword Puzzle Editor is a tool for crossword puzzle makers. Create and edit crossword puzzles with it easily. "
					+ "It has built in algorithms for filling fully automatically using clue-databases. Organize clues in databases for later reuse. "
					+ "It also can create swedish style crossword puzzles where, the clues are in squares crossword puzzles. These crossword cuzzles are very popular in European countries. "
					+ "An algorithmen for generating free-form crossword puzzles is present as well. It runs in Linux too because of Java. "
					+ "Crosswords can be saved as images in the format gif, jpg, png. It cancreate html files for homepages. "
					+ "The databases can be used as dictionaries as well. Wildcards ? * can be used when letters and/or length are not know. Regular expressions are supported for advanced searches.\n\n"
					+ "PRODUCT: Arensus Crossword Puzzle Editor\n"
					+ "VERSION: 1.0.0\n"
					+ "COMPANY: Sample Soft\n"
					+ "ADDRESS: Example Street 1, 0000 Exampletown, Switzerland\n"
					+ "WEBSITE: http://www.vendor.example/\n"
					+ "E-MAIL: info@vendor.example\n"
					+ "FAX: +00 0 0000000\n"
					+ "ORDER ONLINE: http://www.vendor.example/en/products.php\n"
					+ "" },
			{ "2W", "Example Street 1\n0000 Exampletown\nSwitzerland" }, 
			{ "2V", "Copyright (C) 2002-2004 by John Example <info@vendor.example>\nAll rights reserved." },
			{ "2X", "Phone: +00 00 0000000\nFax.: +00 0 0000000" }, { "2Y", "Format Clue" },
			{ "2Z", "Available Clues" }, { "30", "Clue:" }, { "7f", "Word:" },
			{ "31", "Clue (formatted):" }, { "32", "Direction:" }, { "33", "Answer:" },
			{ "clueDir0", "East" }, { "clueDir1", "East-North" }, { "clueDir2", "East-South" },
			{ "clueDir3", "South" }, { "clueDir4", "South-East" }, { "clueDir5", "South-West" },
			{ "3a", "Could not load dictionary %1" }, { "3b", "Dictionary '%1' deactivated." },
			{ "3c", "Dictionary '%1' loaded successfully." }, 
			{ "3d", "Start loading dictionary '%1'." },
			{ "7m","Opening database %1." }, 
			{ "7l", "Database %1 opened successfully." },
			{ "7n", "Database %1 closed." }, 
			{ "3e", "%1 entries are listed" }, 
			{ "7o", "Please wait ..." },
			{ "3l", "Ready." }, 
			{ "3m", "No solution found." }, 
			{ "status003", "Puzzle finished." },
			{ "3o", "Compiler is running." }, 
			{ "3p", "Click in an empty field to insert clue." }, 
			{ "3q", "Click on a field to remove clue(s)." }, 
			{ "3r", "Click on a clue-field to get infos." }, 
			// ---------
			{ "2", "Create New Puzzle Dialog" }, { "3u", "Custom Size" }, { "3v", "Free Form" },
			{ "3w", "Swedish Style" }, { "3x", "Hexagon Puzzle" }, 
			{ "3y", "Program Tour" },
			// ----------------------------------------
			{ "3A", "Left-align clues" }, { "3B", "Align clues centered" },
			{ "3C", "Right-align clues" }, { "3D", "Insert column after selection" },
			{ "3E", "Insert columne before selection" }, { "3F", "Insert row after selection" },
			{ "3G", "Insert row before selection" }, { "3H", "Delete selected columns" },
			{ "3I", "Delete selected rows" },
			{ "3J", "Set all undefined-fields to letter-fields" }, 
			{ "3K", "Switch direction" },
			{ "3L", "Set letter field" }, 
			{ "3M", "Set clue letter field" }, 
			{ "3N", "Set solution letter field" },
			{ "3O", "Select field" }, 
			{ "3P", "Select word" }, 
			{ "3Q", "Set block with no symmetry" },
			{ "3R", "Set blocks with single symmetry" }, 
			{ "3S", "Set blocks with double symmetry" }, 
			// ---------
			{ "4f", "Page Setup Dialog" }, { "4I", "Word Chooser Window" },
			{ "4g", "Top:" }, { "4h", "Bottom:" }, { "4i", "Left:" },
			{ "4j", "Right:" }, { "4k", "cm" }, { "4l", "Created with:" },
			{ "4m", "Solutions" }, { "4n", "Solve" }, { "7L","Across" }, 
			{ "4o", "Across:" },
			{ "4p", "Down:" }, { "7M", "Down" }, { "4q", "Field-Type:" }, 
			{ "4r", "Clue 1:" },
			{ "4s", "Clue 2:" }, { "4t", "Arrow 1:" },
			{ "4u", "Arrow 2:" }, { "4v", "Letter:" },
			{ "4w", "Clue-Number" }, { "2p", "Clue-Number:" }, 
			{ "4x", "Solution-Number" },
			{ "7O", "Solution-Number:" }, 
			{ "4y", "Pipeline A" },
			{ "4z", "Pipeline B" }, { "4A", "Bars:" }, 
			{ "2z", "Words" }, 
			{ "4B", "The file %1 could not be opened." },
			{ "4C", "The file %1 could not be saved." }, 
			{ "6J", "Open Database" }, 
			{ "7j", "Open Dictionary" }, 
			{ "6R", "Save Database" }, { "7h", "Edit Database" },
			{ "6P", "Open Crossword Puzzle" }, { "6T", "Save Puzzle" }, 
			{ "6V",	"Export Puzzle" },
			{ "6I", "Could not load database %1." }, 
			{ "7k", "Could not load dictionary '%1'." },
			{ "6S", "Could not save database to file %1." }, 
			{ "6U", "Could not save crossword puzzle to file %1." },
			{ "4H", "Could not export to file %1." }, 
			{ "6W", "Could not export corssword puzzle to file %1." },
			{ "6Q", "Could not load crossword puzzle from file %1." },
			{ "4E", "The file %1 allready exists. Do you want to rename it?" }, 
			{ "4F", "Only swedish style crossword puzzles with single clue-fields can be exported as Java Applet."
					+ " Your puzzle cannot exported as Java Applet." },
			{ "4J",	"Licence" }, { "4K", "Schema" }, { "4L", "Images" },
			{ "4M", "Colors" }, { "4N", "Labels" }, { "7W",	"Licence File:" },
			{ "4O", "ID:" }, { "4P", "Name:" }, { "4Q", "Website:" },
			{ "4R", "Product:" }, { "4S", "Licence-Key:" }, { "4T", "Orientation:" },
			{ "4U", "Size:" }, { "4V", "Paper" }, { "5m", "Layout" }, { "5n", "Border" },
			{ "4W","Horizontal" }, { "4X", "Vertical" }, { "6K", "Reason:" },
			{ "6L", "Not enough memory." }, { "6M", "File read error." },
			{ "6O", "File write error." }, { "6N", "Unknown File-Format." },
			{ "5g","Bottom" }, { "5k", "Clues on separate Page" }, { "5d", "Left" },
			{ "5e", "Right" }, { "5h", "Show Title" }, { "5i", "Show Author" },
			{ "5j", "Show Copyright" }, { "5l", "Show Solution" }, { "5f", "Top" },
			{ "58", "A4 210 x 297 mm" }, { "59", "A5 148 x 210 mm" }, { "5a","B5 182 x 257 mm" },
			{ "5b", "Legal 215.9 x 355.6 mm" }, { "5c", "Letter 215.9 x 279.4 mm" },
			{ "5o", "Element:" },	{ "5p", "Color Schema:" }, 
			{ "5q", "Save Schema..." },
			{ "5r", "Delete Schema" }, { "5s", "Background Color Applet" }, 
			{ "5t", "Font Color Clue Area" },
			{ "5u","Background Color Clue Area" }, 
			{ "5v","Background Color Letter" },
			{ "5w","Background Color Letter Hi1" }, 
			{ "5x","Background Color Letter Hi2" },
			{ "5y",	"Background Color Puzzle" }, 
			{ "5z","Color Puzzle Border" }, 
			{ "5A", "Color Arrows" }, 
			{ "5B", "Color Clue Number" },
			{ "5C", "Color Solution Letter Pos" }, 
			{ "5D", "Color Bars" }, 
			{ "5E", "Color Border" },
			{ "5F", "Color Blocks" },
			{ "5G", "Background Color Cluefields" },
			{ "5H", "Color Cluefields" },
			{ "5I", "Background Color Cluelist" },
			{ "5J", "Font Color Clues" },
			{ "5K", "Color Scrollbar Outside" },
			{ "5L", "Color Scrollbar Inside" },
			{ "5M", "Color Scrollbar Border Outside" },
			{ "5N", "Color Scrollbar Border Inside" },
			{ "5O", "Font Color Pen" },
			{ "5P", "Font Color Pen Hi1" },
			{ "5Q", "Font Color Pen Hi2" },
			{ "5R", "Font Color Pencil" },
			{ "5S", "Font Color Pencil Hi1" },
			{ "5T", "Font Color Pencil Hi2" }, 
			{ "5U", "Font Color Toolbar" }, { "5Ub", "Background Color Toolbar" },
			{ "5V","Background Image:" }, 
			{ "5W", "Image 1:" }, 
			{ "5X", "Image 2:" },
			{ "5Y", "Image 3:" }, { "5Z", "Image 4:" }, 
			{ "60", "Image 5:" },
			{ "61", "Position 1:" }, { "62", "Position 2:" }, { "63", "Position 3:" }, 
			{ "64", "Position 4:" }, { "65", "Position 5:" }, { "74", "Size calculated" },
			{ "66", "Width Cells:" }, { "6E", "Block Color:" },
			{ "6F", "Empty Color:" }, { "67", "Width Cluelist:" },
			{ "68", "Puzzle Frame" }, { "6a", "Java Applet" }, 
			{ "6b", "Color Schema" }, { "6c", "Texts" }, { "69", "Help Url:" },
			{ "4Y", "Horizontal:" }, 
			{ "4Z","Vertical:" }, { "52", "Use Pen:" },	{ "53", "Use Pencil:" },
			{ "54", "Information:" }, { "55", "Help:" }, { "56", "Solution:" },
			{ "57", "Solutions:" }, { "6d", "From Scratch" }, { "6e", "From Template" },
			{ "6f", "Not used Words:" }, 
			{ "71", "Used Words:" }, 
			{ "0W", "Switch Orientation" },
			{ "0X", "Set to Letter" }, { "0Y", "Set to Block" }, { "4D", "Set to 1 Clue" }, 
			{ "6X", "Set to 2 Clue" }, { "0Z", "Delete Row(s)" }, { "10", "Delete Column(s)" },
			{ "11", "Insert Row(s) Above" }, { "12", "Left-Insert Column(s)" }, 
			{ "6G","Insert Row(s) Below" }, { "6H", "Right Insert Column(s)" },
			{ "13", "Show Possible Words" }, { "6Y", "Modified Files" }, { "6Z", "Open Failed" },
			{ "70", "Convert to Swedish-Style" }, { "73", "Enumerate Clues" },
			{ "7i", "Small Font" }, { "7p", "Progress . . ." },
			{ "7s","Minimal Word Length is 2" }, 
			{ "7t", "Minimal Word Length is 3" },
			{ "7r", "This prodcut is not licenced. If you continue to use after a periode of 30 days, "
							+ "you have to purchase a licence. To place an order, go to the website http://www.vendor.example/" },
			{ "7q", "This product is licenced by '%1'.\n" 
							+ "\nLicence-Number: %2-%3\n" 
							+ "Licence-Key: %4" }, 
			{ "7E", "Flip Puzzle" },
			{ "7F", "Remove Clues" }, 
			{ "7G","Remove Letters" }, 
			{ "7H", "Remove Blocks" },
			{ "7I", "Remove Bars" }, { "7J", "Remove Blanks" },
			{ "7K","Clue-List" },
			{ "7R", "http://www.vendor.example/files/arensus.update.info.en.xml" },
			{ "P", "Look for updates of Arensus Crossword Puzzle Editor automatically from Sample Soft Homepage http://www.vendor.example/ "
					+ "To start press on the button <b>Check</b>. The file  http://www.vendor.example/files/arensus.update.info.en.xml "
					+ "will be read and analyzed. Push the button <b>Cancel</b> to stop." },
			{ "G", "Arensus is fetching update information from Sample Soft website  http://www.vendor.example/<br><br>Please wait..." },
			{ "7Q", "There is a new version available at http://www.vendor.example/. "
					+ "Arensus cannot be updated automatically, you have to visit and download from the homepage and install it manually. " 
					+ "The following items are new in %1:" }, 
			{ "7T", "No update-check can be performed. Visit the Arensus homepage http://www.vendor.example/ to get the latest version." },
			{ "7S","<b>Congratulations!</b><br><br>You have the latest version. <br><br>%1 is up to date." },
			{ "05", "This feature is not available in demo version." },
			{ "7U", "Arensus Crossword Puzzle Editor could not find a solution for you." }, 
			{ "7V", "It is impossible for Arensus Crossword Puzzle Editor to find a solution for you with your current word-list." },
			{ "compiler", "Compiler" }
					};

	/**
	 * Constructor for Messages.
	 */
	public Messages() {
		// ResourceBundle.getBundle creates bundle classes by reflection, so this class must stay
		// public and keep a public no-argument constructor, or lookup under this base name fails
		// to load it. The explicit super call adds nothing beyond the implicit one. No
		// per-instance state is set up here, because every instance reads the same static contents
		// table and shares the same sample Puzzle.
		super();
	}

	/**
	 * @return the key-value pairs of this bundle
	 * @see java.util.ListResourceBundle#getContents()
	 */
	public Object[][] getContents() {
		// Returns the shared static array itself, not a copy, so every Messages instance hands
		// ListResourceBundle the same rows. ListResourceBundle calls this lazily on the first key
		// lookup or key enumeration and puts each key-value pair into its own map. If a key
		// appeared twice, the later row would win. Because values are stored as plain Objects,
		// getString on an Integer mnemonic or a KeyStroke accelerator would throw
		// ClassCastException. Callers fetch those entries with getObject and cast, and fetch
		// arrowNames, pipeNames and typeNames with getStringArray. A key missing from the table
		// makes the lookup throw MissingResourceException unless a parent bundle supplies it.
		return contents;
	}
}
