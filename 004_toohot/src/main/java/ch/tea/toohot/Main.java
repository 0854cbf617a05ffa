/*
 * Starts the application and acts as a static hub for settings, localized messages, licence data
 * and puzzle view options, which other classes read through static methods. main turns the -l and
 * -c arguments into the locale, shows a splash and installs a resource loader. It then calls
 * getInstance, whose constructor runs loadSettings to read the message bundle, the default and
 * user properties and the editor licence before the main window is built. All state lives in
 * static fields, so the locale must be set before getInstance, and getInstance must run before any
 * getter that reads userProperties, messages or viewOptions. Changes made through setProperty or
 * setDataViewOption stay in memory until storeProperties writes the user file.
 */
package ch.tea.toohot;

import ch.tea.toohot.model.ColorScheme;
import ch.tea.toohot.filter.LicenceInfo;
import ch.tea.toohot.filter.UserInfo;
import ch.tea.toohot.gui.ArensusWindow;
import ch.tea.toohot.gui.SplashWindow;
import ch.tea.toohot.model.Widget;
import ch.tea.toohot.export.LicenseFilter;
import ch.tea.toohot.resource.ResourceKeys;
import ch.tea.toohot.resource.SettingKeys;
import ch.tea.toohot.util.Utils;

import com.incors.plaf.alloy.AlloyLookAndFeel;

import java.awt.Font;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.print.PageFormat;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.URL;
import java.net.URLClassLoader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

/**
 * Diese Klasse dient zum Starten von Arensus und kann gleichzeitig von jedem Interface
 * als übergeordnete Instanz verwendet werden.
 */
public class Main implements SettingKeys, ResourceKeys {

    public static final String VERSION            = "1.0.2";
    public static final String BUILD              = "Build: 2004-05-08";
    public static final String COMPANY            = "Example Works";
    public static final String EMAIL              = "info@vendor.example";
    public static final String WEBADDRESS         = "http://www.vendor.example/";
    public static final String APPLICATION        = "Arensus";
    /**
     * Shared "no value" marker for callers; nothing in this class reads it.
     */
    public static final int    UNDEFINED          = -1;
    
    public static final boolean DEVELOPER         = false;
    
    public static final String USER_PROPERTIES_FILE    = "user.properties";
    public static final String DEFAULT_PROPERTIES_FILE = "default.properties";
    
    /**
     * Editor licence file, read from the working directory by loadSettings; the legacy name below
     * is tried only when this file cannot be opened.
     */
    private static final String editorLicenceFileName = "arensus-editor-license.txt";
    private static final String legacyEditorLicenceFileName = "toohot.compiler.licence.text";
    
    /**
     * Singleton created lazily by getInstance; its constructor is the step that loads every
     * setting.
     */
    private static Main instance;
    
    /**
     * Number of characters each dash-separated licence key group decodes to in packLicenceKey.
     */
    private static final int cipherBlockLength = 4;
    private static final BigInteger keyBase = new BigInteger("3359523651");
    private static final BigInteger keyModulus = new BigInteger("4287728581");

    protected static final int defaultCellLimit = 256;
    protected static final int maximumCellLimit = 256;

    /**
     * Starts false and is changed only through setLicensed; main shows the preferences dialog
     * before the main window while it is false.
     */
    public static boolean licensed = false;
    
    /**
     * Message bundle for the current locale, set by loadSettings and replaced by updateLocale; it
     * stays null until getInstance has run.
     */
    private static ResourceBundle messages;
    private static java.util.Locale locale;
    private static ColorScheme viewOptions;
    private static DocumentRegistry databaseApi;
	/**
	 * Created in main as a loader with no URLs of its own, so findResource resolves names only
	 * through the application class loader.
	 */
	public  static URLClassLoader urlLoader;
    /**
     * User settings backed by defaultProperties as fallback, so getProperty finds a default value
     * even when the user file lacks the key.
     */
    private static Properties userProperties;

	private static PageFormat pageFormat;

	private static UserInfo userInfo;
	
	private static Properties appletLicenceProperties;
	private static Properties editorLicenceProperties;

	/**
	 * Kept only in memory: storeProperties does not write it, so every start begins at this value.
	 */
	private static int puzzleClueAlign = 3;

	/**
	 * Persisted under user.compiler.word.length.minimum: storeProperties writes it and
	 * loadProperties reads it back.
	 */
	private static int minimumWordLength = 2;
	
    private static SimpleDateFormat logDateFormat = new SimpleDateFormat("[yyyy.MM.dd  HH:mm:ss] ");
    private static boolean errorLoggingEnabled    = true;
    
    /**
     * Standard-Konstruktor.
     */
    private Main () {
        // Runs only once, because getInstance creates the single instance; this is where the
        // static settings fields are filled.
        loadSettings();
    }

    /**
     * Vergleicht die Version ver mit der aktuellen Version des Programms.
     */
    public static int cmpVersion(String ver) {
        // Returns 1 when the program's VERSION is newer than ver, -1 when it is older and 0 when
        // they match. First the program version is split at its dots into major, minor and patch,
        // then ver is compared part by part. Example with "1.0.5": major 1 equals 1, minor 0
        // equals 0, patch 2 is below 5, so the result is -1.
        int major     = 0;
        int minor     = 0;
        int patch     = 0;
        int verMajor  = 0;
        int verMinor  = 0;
        int verPatch  = 0;        
        int delimiter = Main.VERSION.indexOf('.');
        try {
        	major = Integer.parseInt(Main.VERSION.substring(0, delimiter));
        	delimiter = Main.VERSION.indexOf('.', delimiter + 1);
        	minor = Integer.parseInt(Main.VERSION.substring(Main.VERSION.indexOf('.') + 1, delimiter));
        	patch = Integer.parseInt(Main.VERSION.substring(delimiter + 1));
        } catch ( NumberFormatException ex ) {
            logInf("Version-String-Stück ist keine Zahl.");
        }
        delimiter = ver.indexOf('.');
        // A ver with no dot, or with a leading dot, is always ranked newer than the program (-1).
        if ( delimiter < 1 ) {
        	return -1;
        } else {
			try {
				verMajor = Integer.parseInt(ver.substring(0, delimiter));
				if ( major != verMajor ) {
					return major > verMajor ? 1 : -1;
				}
				delimiter = ver.indexOf('.', delimiter + 1);
				// With no second dot, only the major part is compared, and a match returns 0
				// whatever follows the first dot.
				if ( delimiter < 1 ) {
					return 0;
				} else if ( delimiter < ver.indexOf('.') + 1 ) {
					return -1;
				}
				verMinor = Integer.parseInt(ver.substring(ver.indexOf('.') + 1, delimiter));
				if ( minor != verMinor ) {
					return minor > verMinor ? 1 : -1;
				}
				verPatch = Integer.parseInt(ver.substring(delimiter + 1));
			} catch ( NumberFormatException ex ) {
				// logInf prints nothing, so a non-numeric part passes silently, and the parts not
				// yet parsed stay 0 for the patch comparison below.
				logInf("Version-String-Stück ist keine Zahl.");
			}
			if ( patch != verPatch ) {
				return patch > verPatch ? 1 : -1;
			} else {
				return 0;
			}
        }
    }
    
    public static final URL findResource(String name) {
        // Requires main to have created urlLoader first; before that this throws a
        // NullPointerException.
        return  urlLoader.findResource(name);
    }
	
	/**
	 * Needs loadAppletLicence to have run, because appletLicenceProperties is null until then. Any
	 * key absent from the loaded file falls back to the built-in default shown here.
	 */
	public static final LicenceInfo getAppletLicence() {
		return new LicenceInfo(appletLicenceProperties.getProperty("arensus.applet.license.name", "Max Muster"), 
							   appletLicenceProperties.getProperty("arensus.applet.license.website", "http://www.vendor.example/"), 
							   appletLicenceProperties.getProperty("arensus.applet.license.id", "223456789"), 
							   appletLicenceProperties.getProperty("arensus.applet.license.key", "3k4PDj-2kxykO-2q8Fwr-3Npq6B-1MnDo8-ryELf"), 
							   appletLicenceProperties.getProperty("arensus.applet.license.product", "12"));
	}

	public static final String[] getAppletLicenceFilenames() {
		// The path is relative to the working directory. File.list returns null when that
		// directory does not exist, and callers get that null.
		String filenames[]  = new File("./data/license/").list(new LicenseFilter());
		return filenames;
	}

	public static final LicenceInfo getCompilerLicence() {
		// Empty defaults make isLicenceValid return false whenever any of the five fields is
		// missing from the editor licence file.
		return new LicenceInfo(editorLicenceProperties.getProperty("arensus.editor.license.name", ""), 
							   editorLicenceProperties.getProperty("arensus.editor.license.website", ""), 
							   editorLicenceProperties.getProperty("arensus.editor.license.id", ""), 
							   editorLicenceProperties.getProperty("arensus.editor.license.key", ""), 
							   editorLicenceProperties.getProperty("arensus.editor.license.product", ""));
	}

	public static final Widget getCrosswordInfo() {
		// Joins the "X" message, the user's first and last name with a space between them, the
		// company and VERSION. getUserInfo refreshes these values from the properties on every
		// call.
		return new Widget(messages.getString("X"                        ), 
						  getUserInfo().getFirstName() + " " + getUserInfo().getLastName(), 
						  getUserInfo().getCompany(), 
						  VERSION                                  );
	}

	public static final ColorScheme getDataViewOption() {
	    // loadSettings already fills viewOptions, so this lazy branch is used only after
	    // setDataViewOption(null). It then rebuilds the options from the properties.
	    if ( viewOptions == null ) {
	        viewOptions = new ColorScheme();
	        loadViewOptions();
	    }
	    return viewOptions;
	}

	public static final DocumentRegistry getDatabaseAPI() {
	    return databaseApi;
	}

	public static final Hashtable getDatabases() {
	    return DocumentRegistry.getDocuments();
	}

    public static Main getInstance() {
        // The first call loads all settings, so locale must be set before it:
        // ResourceBundle.getBundle rejects a null locale.
        if ( instance == null ) {
            instance = new Main();
        }
        return instance;
    }

    public static Locale getLocale() {
        return locale;
    }

	public static int getMinimumWordLength() {
		return minimumWordLength;
	}

	public static Object getObject(String key) {
        Object object = null;
        try {
            // On a missing key this logs an error and returns null, while getString returns a
            // placeholder text without logging.
            object = messages.getObject(key);
        } catch ( MissingResourceException ex ) {
            logErr("Resource " + key + " nicht vorhanden.");
        }
        return object;
    }

    public static PageFormat getPageFormat() {
        return pageFormat;
    }

    public static final String getProperty(String key) {
        // Falls back to default.properties through the Properties defaults chain, and returns null
        // when neither file has the key.
        return userProperties.getProperty(key);
    }

    public static final String getProperty(String key, String def) {
        return userProperties.getProperty(key, def);
    }

	public static final int getPuzzleClueAlign() {
		return puzzleClueAlign;
	}

	public static final ResourceBundle getResourceBundle() {
	    return messages;
	}

    public static final String getString(String key) {
        String str = null;
        try {
            str = messages.getString(key);
        } catch ( MissingResourceException ex ) {
            str = "No Resource";
        }
        return str;
    }

	public static final UserInfo getUserInfo() {
	    // One shared UserInfo is reused and overwritten from the properties on each call, so
	    // earlier callers see the new values too.
	    if ( userInfo == null ) {
	        userInfo = new UserInfo();
	    }
	    // Values are trimmed, and absent keys become empty strings, so getCrosswordInfo yields " "
	    // when both names are missing.
	    userInfo.setFirstName(getProperty("user.firstname", "").trim());
	    userInfo.setLastName (getProperty("user.lastname" , "").trim());
	    userInfo.setCompany  (getProperty("user.company"  , "").trim());
	    userInfo.setEmail    (getProperty("user.email"    , "").trim());
	    return userInfo;
	}

	public static final boolean isCompilerLicenceValid() {
		return isLicenceValid(getCompilerLicence());
	}

    public static boolean isLicensed() {
        return licensed;
    }

    public static void setLicensed(boolean licensed) {
        Main.licensed = licensed;
    }

	/**
	 * Valid only when all five fields are non-empty and the decoded key equals hashString(name +
	 * website) plus product plus id. packLicenceKey turns the key into a string that is parsed as
	 * a number; product and id are subtracted before the comparison. Any RuntimeException counts
	 * as invalid, for example a key without a dash, a non-numeric decoded key, or a non-numeric
	 * product or id.
	 */
	public static final boolean isLicenceValid(LicenceInfo licence) {
	
	    boolean valid = false;
	
	    String key      = licence.getKey     ();
	    String product  = licence.getProduct ();
	    String id       = licence.getId      ();
	    String website  = licence.getWebsite ();
	    String name     = licence.getName    ();
	    
	    if ( key.length() > 0 && product.length() > 0 && id.length() > 0 && website.length() > 0 && name.length() > 0 ) {
	        try {
				BigInteger number = new BigInteger(packLicenceKey(key).trim());
				number = number.subtract  (new BigInteger  (product));
				number = number.subtract  (new BigInteger  (id));
				if ( number.compareTo (ArensusWindow.hashString(name + website)) == 0 ) {
					// Even when the arithmetic matches, the id that getAppletLicence and
					// loadAppletLicence use as their built-in default is rejected.
					valid = !"223456789".equals(id);
				}
			} catch ( RuntimeException ex ) {
				// not valid
			}
	    }
	    return valid;
	}
	
	public static final void loadAppletLicence(String filename) {
		// Replaces any earlier licence. If the file cannot be read, the properties stay empty and
		// getAppletLicence returns only the defaults.
		appletLicenceProperties = new Properties();
		try {
	        FileInputStream licenceStream = new FileInputStream(filename);
			appletLicenceProperties.load(licenceStream);
			// Files ending in "licence.text" use the old toohot.applet.licence.* keys, which are
			// copied to the arensus.applet.license.* names read by getAppletLicence. Absent old
			// keys get the same defaults.
			if ( filename.endsWith("licence.text") ) {
				appletLicenceProperties.setProperty("arensus.applet.license.name"   , appletLicenceProperties.getProperty("toohot.applet.licence.name"   , "Max Muster")            );
				appletLicenceProperties.setProperty("arensus.applet.license.website", appletLicenceProperties.getProperty("toohot.applet.licence.website", "http://www.vendor.example/")  );
				appletLicenceProperties.setProperty("arensus.applet.license.id"     , appletLicenceProperties.getProperty("toohot.applet.licence.id"     , "223456789")             );
				appletLicenceProperties.setProperty("arensus.applet.license.key"    , appletLicenceProperties.getProperty("toohot.applet.licence.key"    , "3k4PDj-2kxykO-2q8Fwr-3Npq6B-1MnDo8-ryELf"));
				appletLicenceProperties.setProperty("arensus.applet.license.product", appletLicenceProperties.getProperty("toohot.applet.licence.product", "12")                  );
			}
			licenceStream.close();
		} catch ( IOException ex ) {
		    logErr("Lizenzdatei [" + filename + "\u00a8] konnte nicht geladen werden.");
		}
	}

    public static final void loadProperties() {
		// A non-numeric value throws a NumberFormatException that is not caught here.
		minimumWordLength = Integer.parseInt(getProperty("user.compiler.word.length.minimum", "2"));
    }

    /**
     * Ladet alle Grundeinstellungen für das Anzeigen von Kreuzworträtseln.
     */
    public static final void loadViewOptions() {
		// Colours are hex strings read through Utils.parseColor; setDataViewOption writes them
		// back with Utils.colorToHex. viewOptions must be non-null before this runs.
		viewOptions.setClueBackground1Color  ( Utils.parseColor(getProperty("user.view.puzzle.clue.background.h1"  , "ffffff")));
		viewOptions.setClueBackground2Color  ( Utils.parseColor(getProperty("user.view.puzzle.clue.background.h2"  , "dcdcf0")));
		viewOptions.setClueBackground3Color  ( Utils.parseColor(getProperty("user.view.puzzle.clue.background.h3"  , "bebec8")));
		viewOptions.setClueForeground1Color  ( Utils.parseColor(getProperty("user.view.puzzle.clue.foreground.h1"  , "000000")));
		viewOptions.setClueForeground2Color  ( Utils.parseColor(getProperty("user.view.puzzle.clue.foreground.h2"  , "000000")));
		viewOptions.setClueForeground3Color  ( Utils.parseColor(getProperty("user.view.puzzle.clue.foreground.h3"  , "000000")));
		
		String    name   = getProperty("user.view.puzzle.clue.font.name" , "SansSerif");
		int		  size   = Integer.parseInt(getProperty("user.view.puzzle.clue.font.size"  , "6"));
	    String    s        = getProperty("user.view.puzzle.clue.font.style", "PLAIN");
	    int       style;
		// Only the exact words PLAIN, ITALIC and BOLD are recognised; any other value, such as
		// "BOLD ITALIC", falls back to Font.PLAIN.
		if        ("PLAIN" .equals(s)) { style = Font.PLAIN;
		} else if ("ITALIC".equals(s)) { style = Font.ITALIC;
		} else if ("BOLD"  .equals(s)) { style = Font.BOLD;
		} else                         { style = Font.PLAIN;
		}
		// setDataViewOption never writes a font style, so the style always comes from the user
		// file or the default.
		viewOptions.setClueFont      ( new Font  (name, style, size) );
		
		viewOptions.setLetterBackground1Color ( Utils.parseColor(getProperty("user.view.puzzle.letter.background.h1", "ffffff")));
		viewOptions.setLetterBackground2Color ( Utils.parseColor(getProperty("user.view.puzzle.letter.background.h2", "dcdcf0")));
		viewOptions.setLetterBackground3Color ( Utils.parseColor(getProperty("user.view.puzzle.letter.background.h3", "bebec8")));
		viewOptions.setLetterForeground1Color ( Utils.parseColor(getProperty("user.view.puzzle.letter.foreground.h1", "000000")));
		viewOptions.setLetterForeground2Color ( Utils.parseColor(getProperty("user.view.puzzle.letter.foreground.h2", "000000")));
		viewOptions.setLetterForeground3Color ( Utils.parseColor(getProperty("user.view.puzzle.letter.foreground.h3", "000000")));
		
		name   = getProperty("user.view.puzzle.letter.font.name" , "SansSerif");
		size   = Integer.parseInt(getProperty("user.view.puzzle.letter.font.size" , "16"));
	    s      = getProperty("user.view.puzzle.letter.font.style", "PLAIN");
		if      ("PLAIN" .equals(s)) { style = Font.PLAIN;
		} else if ("ITALIC".equals(s)) { style = Font.ITALIC;
		} else if ("BOLD"  .equals(s)) { style = Font.BOLD;
		} else                         { style = Font.PLAIN;
		}
		viewOptions.setLetterFont ( new Font  (name, style, size) );
		
		viewOptions.setFrameColor  ( Utils.parseColor(getProperty("user.view.puzzle.frame.color", "0a0a0a")));
		viewOptions.setLineColor   ( Utils.parseColor(getProperty("user.view.puzzle.line.color" , "000000")));

		// Each integer setting throws a NumberFormatException on a non-numeric value, and this
		// method does not catch it.
		viewOptions.setMargin          ( Integer.parseInt(getProperty("user.view.puzzle.border"    , "10")));
		viewOptions.setCellWidth       ( Integer.parseInt(getProperty("user.view.cell.width"  , "30")));
		viewOptions.setFrameWidth      ( Integer.parseInt(getProperty("user.view.frame.width" , "3")));
		viewOptions.setGridWidth       ( Integer.parseInt(getProperty("user.view.grid.width"  , "1")));
		// Only the exact value "no" turns antialiasing off, so a missing key or any other text
		// leaves it on.
		viewOptions.setAntialiasing  (!"no".equals(getProperty("user.view.puzzle.antialiasing")));
    }

    public static final void logErr(String err) {
	    if ( errorLoggingEnabled ) {
            // Each line is stamped with logDateFormat, then the word ERROR, then the message, and
            // goes to standard error.
            System.err.println(logDateFormat.format(new Date()) + "ERROR  " + err);
	    }
    }

    /**
     * Deliberately empty, so every logInf call in this class has no effect.
     */
    public static final void logInf(String inf) {
        // Informationsmeldungen werden nicht ausgegeben.
    }

	/**
	 * Replaces the current options object and mirrors it into userProperties; nothing reaches disk
	 * until storeProperties. Font size and family are saved, but the font style is not.
	 */
	public static final void setDataViewOption(ColorScheme viewOptions) {
	    Main.viewOptions = viewOptions;
	    setProperty("user.view.puzzle.clue.background.h1"   , Utils.colorToHex(viewOptions.getClueBackground1Color ()));
	    setProperty("user.view.puzzle.clue.background.h2"   , Utils.colorToHex(viewOptions.getClueBackground2Color ()));
	    setProperty("user.view.puzzle.clue.background.h3"   , Utils.colorToHex(viewOptions.getClueBackground3Color ()));
	    setProperty("user.view.puzzle.clue.foreground.h1"   , Utils.colorToHex(viewOptions.getClueForeground1Color ()));
	    setProperty("user.view.puzzle.clue.foreground.h2"   , Utils.colorToHex(viewOptions.getClueForeground2Color ()));
	    setProperty("user.view.puzzle.clue.foreground.h3"   , Utils.colorToHex(viewOptions.getClueForeground3Color ()));
	    setProperty("user.view.puzzle.clue.font.size"       , "" + viewOptions.getClueFont   ().getSize  ());
	    setProperty("user.view.puzzle.clue.font.name"       , viewOptions.getClueFont   ().getFamily());
	    setProperty("user.view.puzzle.letter.background.h1" , Utils.colorToHex(viewOptions.getLetterBackground1Color ()));
	    setProperty("user.view.puzzle.letter.background.h2" , Utils.colorToHex(viewOptions.getLetterBackground2Color ()));
	    setProperty("user.view.puzzle.letter.background.h3" , Utils.colorToHex(viewOptions.getLetterBackground3Color ()));
	    setProperty("user.view.puzzle.letter.foreground.h1" , Utils.colorToHex(viewOptions.getLetterForeground1Color ()));
	    setProperty("user.view.puzzle.letter.foreground.h2" , Utils.colorToHex(viewOptions.getLetterForeground2Color ()));
	    setProperty("user.view.puzzle.letter.foreground.h3" , Utils.colorToHex(viewOptions.getLetterForeground3Color ()));
	    setProperty("user.view.puzzle.letter.font.size"     , "" + viewOptions.getLetterFont   ().getSize  ());
	    setProperty("user.view.puzzle.letter.font.name"     , viewOptions.getLetterFont   ().getFamily());
	    setProperty("user.view.puzzle.frame.color"          , Utils.colorToHex(viewOptions.getFrameColor ()));
	    setProperty("user.view.puzzle.line.color"           , Utils.colorToHex(viewOptions.getLineColor ()));
	    setProperty("user.view.puzzle.border"               , "" + viewOptions.getMargin ());
	    setProperty("user.view.cell.width"                  , "" + viewOptions.getCellWidth ());
	    setProperty("user.view.frame.width"                 , "" + viewOptions.getFrameWidth ());
	    setProperty("user.view.grid.width"                  , "" + viewOptions.getGridWidth  ());
	    setProperty("user.view.puzzle.antialiasing"         , viewOptions.isAntialiasing () ? "yes" : "no");
	}

    public static void setLocale(Locale locale) {
        // Unlike updateLocale, this does not reload the message bundle, so getString keeps
        // returning text for the previous locale.
        Main.locale = locale;
    }

	public static void setMinimumWordLength(int minimumWordLength) {
		Main.minimumWordLength = minimumWordLength;
	}

    public static void setPageFormat (PageFormat pageFormat) {
        Main.pageFormat = pageFormat;
    }

    public static final void setProperty( String key, String value ) {
		// Changes only the in-memory user properties; storeProperties persists them.
		userProperties.setProperty( key, value );
    }        

	public static final void setPuzzleClueAlign(int puzzleClueAlign) {
		Main.puzzleClueAlign = puzzleClueAlign;
	}

	/**
	 * Copies minimumWordLength into the properties first so it is saved too. Returns false if the
	 * file in the working directory cannot be written. Properties.store writes only the user
	 * entries, not the defaults.
	 */
	public static final boolean storeProperties() {
		boolean result = true;
	    setProperty("user.compiler.word.length.minimum", ""+ Main.minimumWordLength);
		try {
		    FileOutputStream out = new FileOutputStream(USER_PROPERTIES_FILE);
		    userProperties.store(out, "--- Arensus User Properties ---");
		    out.flush();
		    out.close();
        } catch ( IOException ex ) {
			System.err.println("Could not store user property file: " + USER_PROPERTIES_FILE);
			result = false;
        }
		return result;
	}

    public static final void updateLocale(java.util.Locale language) {
        locale   = language;
        // Reloads the message bundle so that later getString and getObject calls use the new
        // language.
        messages = ResourceBundle.getBundle("ch.tea.toohot.resource.Messages", language);
    }

    /**
     * Startet das Programm Arensus. Wenn beim Starten Lizenz-Informationen fehlen,
     * oder noch andere Erstberechnungen gemacht werden müssen, dann wird dies hier
     * gemacht.<br>
     */
    public static void main(String[] args) {
        SplashWindow splash = null;
        String  language = null;
        String  country  = "";
        // Each argument must begin with -l or -c, with the value attached, as in -lfr -cCH. Any
        // other argument prints the usage text and exits with status 1.
        for ( int i = 0; i < args.length; i++ ) {
        	if ( args[i].startsWith("-l") ) {
        		language = args[i].substring(2);
        	} else if ( args[i].startsWith("-c") ) {
        		country = args[i].substring(2);
        	} else {
        		System.out.println("Usage: Arensus [-l[language]] [-c[country]]");
				System.out.println(" -l[language]     en = English");
				System.out.println("                  fr = French\n");
        		System.out.println(" -c[country]      US = USA");
				System.out.println("                  DE = Germany");
				System.out.println("                  CH = Switzerland\n");
				System.out.println("Example: java -jar Arensus.jar -lfr -cCH\n");      		
        		System.exit(1);
			}
        }
        // A missing language, or a bare "-l", falls back to the language of a fresh JFrame's
        // locale.
        if ( language == null || language.length() <= 0 ) {
        	language = new JFrame().getLocale().getLanguage();
        }
		locale = new Locale(language, country);
		String lang = locale.getLanguage();
		
		try {
		    // Only German gets its own splash image; every other language uses the default splash.
		    if ( "de".equals(lang) ) {
		        splash = new SplashWindow("files/splash_" + lang + ".gif");
		    } else {
		        splash = new SplashWindow();
		    }
		    
		    JDialog.setDefaultLookAndFeelDecorated(true);
		    JFrame.setDefaultLookAndFeelDecorated(true);

		    Toolkit.getDefaultToolkit().setDynamicLayout(true);
		    System.setProperty("sun.awt.noerasebackground", "true");
	
		    // Lookups are redirected to the parent's getResource, so findResource searches the
		    // application class path even though this loader has no URLs.
		    urlLoader = new URLClassLoader(new URL[0], Main.class.getClassLoader()) {
		        public URL findResource(String name) { return getParent().getResource(name); }
		    };
			// Must come after locale is set and before userProperties is read below, because the
			// constructor's loadSettings fills both messages and userProperties.
			getInstance();
			
	    	String lookAndFeel = UIManager.getSystemLookAndFeelClassName();
	    	// The Alloy look and feel is installed unless the system look and feel class name
	    	// contains "apple"; in that case system properties for the menu bar, the About name
	    	// and the window look are set instead.
	    	if ( lookAndFeel == null || lookAndFeel.indexOf("apple") == -1 ) {
	    	    AlloyLookAndFeel.setProperty("alloy.theme", "bedouin"); 
	    	    AlloyLookAndFeel.setProperty("alloy.licenseCode", "<alloy-license-code>");
	            UIManager.setLookAndFeel(new AlloyLookAndFeel());
	    	} else {
	    	    System.setProperty("apple.laf.useScreenMenuBar",   "true"     );
				System.setProperty("com.apple.mrj.application.apple.menu.about.name", "Arensus");
				System.setProperty("apple.awt.brushMetalLook", "true"     );
			}
		    Rectangle rect;
			// When arensus.frame.left is present, the other three keys must also be present and
			// numeric. Otherwise parseInt throws, the generic catch below prints a message, and
			// the program stops.
			if ( userProperties.containsKey("arensus.frame.left") ) {
				rect = new Rectangle();
				rect.x      = Integer.parseInt ( userProperties.getProperty ( "arensus.frame.left"   ) );
				rect.y      = Integer.parseInt ( userProperties.getProperty ( "arensus.frame.top"    ) );
				rect.width  = Integer.parseInt ( userProperties.getProperty ( "arensus.frame.width"  ) );
				rect.height = Integer.parseInt ( userProperties.getProperty ( "arensus.frame.height" ) );
			} else {
				// Without saved bounds, the window is 800 by 600 and centred by
				// Utils.centeredRect.
				rect = Utils.centeredRect ( 800, 600 );
			}

			ArensusWindow wnd = new ArensusWindow();
			wnd.setBounds(rect);
			
			// When unlicensed, the splash closes first so the preferences dialog is not hidden
			// behind it, and the dialog opens before the main window is shown.
			if ( !licensed ) {
	    		splash.dispose();
		    	ArensusWindow.showPreferences();
				wnd  .show();
			} else {
				wnd  .show();		
    	        splash.dispose();
			}
			wnd.showStartupDialog();        
		} catch ( UnsupportedLookAndFeelException ex ) {
		    System.out.println("Metal Look & Feel not supported on this platform. \nProgram Terminated");
		    return;
		} catch ( Exception ex ) {
		    System.out.println("Unexpected error. \nProgram Terminated");
		    ex.printStackTrace();
		    return;
		} finally {
		    // Runs on every exit path, so the splash also closes when an exception interrupts
		    // startup before it was disposed above.
		    if ( splash != null ) {
		        splash.dispose();
		    }
		}
    }

	/**
	 * Decodes a key of dash-separated groups into a string with four characters per group. Each
	 * group goes through SplashWindow.parseBase62 and is multiplied by keyBase to the power 1999
	 * modulo keyModulus. The result is then split into base-128 digits, most significant first,
	 * and only the four lowest digits are kept. A key without any dash throws a
	 * StringIndexOutOfBoundsException, which isLicenceValid treats as invalid.
	 */
	private static final String packLicenceKey(String licenceKey) {
        char[] cipherBlock = new char[cipherBlockLength];
        String cleartext = "";
        
        // The do-while handles every group that is followed by a dash; the group after the last
        // dash is decoded separately below.
        do {
			int i;
			for ( i = 0; i < cipherBlockLength; i++ ) {
				cipherBlock[i] = 0x20;
			}
			
			BigInteger cipherblock = (SplashWindow.parseBase62(licenceKey.substring(0, licenceKey.indexOf('-'))));
			licenceKey = licenceKey.substring(licenceKey.indexOf('-') + 1);
			BigInteger newNumber = cipherblock.multiply(keyBase.pow(1999)).mod(keyModulus);
			
			for( i = 0; i < cipherBlockLength; i++ ) {
				// Example: a value of 1*128^3 + 2*128^2 + 3*128 + 4 fills the block with
				// characters 1, 2, 3 and 4, in that order. Each digit is below 128, so the
				// byte-to-char cast never turns negative.
				cipherBlock[cipherBlockLength - 1 - i] =  (char) (newNumber.mod(BigInteger.valueOf(128)).byteValue());
				newNumber = newNumber.divide(BigInteger.valueOf(128));
			}
			
			cleartext = cleartext + new String( cipherBlock );
		} while ( licenceKey.indexOf('-') > 0 );

		// The loop stops once no dash remains, leaving exactly the last group in licenceKey.
		BigInteger lastblock = (SplashWindow.parseBase62(licenceKey));
		BigInteger newNumber = lastblock.multiply(keyBase.pow(1999)).mod(keyModulus);
			
		int i;
		for ( i = 0; i < cipherBlockLength; i++ ) {
			cipherBlock[cipherBlockLength - 1 - i] = (char) (newNumber.mod(BigInteger.valueOf(128)).byteValue());
			newNumber = newNumber.divide(BigInteger.valueOf(128));
		}
		
		cleartext = cleartext + new String( cipherBlock );
		
		return cleartext;
	}

    /**
     * Ladet alle Einstellungen aus der Datei user.properties, und ergänzt die Werte aus
     * der Datei default.properties.
     */
    private final void loadSettings() {
	    ClassLoader classLoader     = getClass().getClassLoader();
        // Uses the static locale, which main sets before calling getInstance.
        messages                    = ResourceBundle.getBundle("ch.tea.toohot.resource.Messages", locale);

		Properties defaultProperties = new Properties();
        try {
            // default.properties is read from the class path, not from the working directory, and
            // its values become the fallback for userProperties.
            InputStream defaultStream = classLoader.getResourceAsStream(DEFAULT_PROPERTIES_FILE);
            defaultProperties.load(defaultStream);
            defaultStream.close();
        } catch ( IOException ex ) {
            logErr("Standard-Einstellungs-Datei " + DEFAULT_PROPERTIES_FILE + " konnte nicht gelesen werden.");
        }
    		        
        // A missing or unreadable user file is ignored, and the program then runs on defaults
        // alone.
        userProperties = new Properties(defaultProperties);
		try {
		    InputStream userStream = new FileInputStream(USER_PROPERTIES_FILE);
			userProperties.load(userStream);
			userStream.close();
        } catch ( IOException ex ) {
        }

		editorLicenceProperties = new Properties();		
		try {
	        // The current editor licence name is tried first. Only if it cannot be opened is the
	        // legacy file read, and its toohot.compiler.licence.* keys are copied to the
	        // arensus.editor.license.* names that getCompilerLicence reads.
	        FileInputStream licenceStream = new FileInputStream(editorLicenceFileName);
			editorLicenceProperties.load(licenceStream);
			licenceStream.close();
		} catch ( IOException ex ) {
			try {
        	    FileInputStream licenceStream = new FileInputStream(legacyEditorLicenceFileName);
				editorLicenceProperties.load(licenceStream);
				editorLicenceProperties.setProperty("arensus.editor.license.name"   , editorLicenceProperties.getProperty("toohot.compiler.licence.name"   , ""));
				editorLicenceProperties.setProperty("arensus.editor.license.website", editorLicenceProperties.getProperty("toohot.compiler.licence.website", ""));
				editorLicenceProperties.setProperty("arensus.editor.license.id"     , editorLicenceProperties.getProperty("toohot.compiler.licence.id"     , ""));
				editorLicenceProperties.setProperty("arensus.editor.license.key"    , editorLicenceProperties.getProperty("toohot.compiler.licence.key"    , ""));
				editorLicenceProperties.setProperty("arensus.editor.license.product", editorLicenceProperties.getProperty("toohot.compiler.licence.product", ""));
				licenceStream.close();
			} catch ( IOException ex2 ) {	    
			}
	    }
	    
        // These steps must follow the properties load, because loadViewOptions and loadProperties
        // read values through getProperty.
        databaseApi    = new DocumentRegistry();
        viewOptions    = new ColorScheme();
	    loadViewOptions();
	    loadProperties();
	    pageFormat = new PageFormat();
    }
}
