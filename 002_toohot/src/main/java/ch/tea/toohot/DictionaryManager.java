package ch.tea.toohot;

import ch.tea.toohot.util.SeparatorDetector;
import ch.tea.toohot.export.ClueLoader;
import ch.tea.toohot.export.WordScrambleLoader;
import ch.tea.toohot.export.RecordLoader;
import ch.tea.toohot.entries.KindConstants;
import ch.tea.toohot.entries.Folder;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * This is a collection class for all loaded dictionaries.
 * Where data is stored in several folders it serves as a facade.
 * Folders are numbered.
 */

public class DictionaryManager implements KindConstants {
  private static Hashtable handles;	// hashtable containing folder objects
  private static int lastId;
  private static int nextId;

/**
 * The fields are static, so creating another manager empties the shared table and restarts
 * numbering at 100.
 */
public DictionaryManager () {
  handles = new Hashtable (20);
  // Handles issued here start at 100, so toggleActive never releases them; only handles below 100,
  // which can come in only through getOrLoad, are dropped when deactivated.
  nextId = MIN_ID;	// handles below 100 are released when deactivated
  lastId = 0;
}

public boolean isLoaded (int handle) {
  return handles.containsKey (new Integer (handle));
}

public static Folder addDictionary (String name) {
  Folder dico = new Folder (nextId);
  dico.setName (name);
  dico.setFlagged (true);
  handles.put (new Integer (nextId), dico);
  lastId = nextId;
  nextId++;
  return dico;
}

/**
 * Scans every folder without stopping, so when several active folders hold the answer, the one
 * enumerated last wins; Hashtable order is not insertion order.
 */
public static String lookup (String answer) {
  String entry = null;
  Enumeration folders = handles.elements ();
  while (folders.hasMoreElements ()) {
    Folder folder = (Folder) folders.nextElement ();
    if (folder.active) {
      String found = folder.getKeyByValue (answer);
      if (found != null) entry = found;
    }
  }

  return entry;
}

public int getLastId () {
  return lastId;
}

public static Hashtable getHandles () {
  return handles;
}

/**
 * Get a loaded dictionary by its handle, or null.
 * 
 */
public static Folder getHandle (int handle) {
	Folder folder = null;

	Object tmp = handles.get (new Integer (handle));
  if (tmp != null) folder = (Folder) tmp;
  return folder;
}

public static String getDictionaryName (int handle) {

  Folder dictionary = (Folder) handles.get (new Integer (handle));
  return dictionary.getName ();
}

/**
 * Loads a file using its detected separator and registers it under the next handle.
 */

public Folder loadRecord (String fileName) throws IOException {
  RecordLoader loader = new RecordLoader ();

  // The separator must be detected before the mode is set, because the mode is read from the
  // detector's detectedOrder.
  char sep = SeparatorDetector.detectSeparator(fileName);
  loader.setValue (nextId);
  loader.setMode (SeparatorDetector.detectedOrder);
  loader.setDelimiter ("" + sep);

  Folder dico = loader.readEntries (fileName);
  // The folder is stored under the same id given to the loader, then the counter moves on, so each
  // load gets a fresh handle.
  handles.put (new Integer (nextId), dico);
  lastId = nextId;
  nextId++;
  return dico;
}

public Folder loadIndexed (String fileName) throws IOException {
  WordScrambleLoader loader = new WordScrambleLoader ();
  loader.setValue (nextId);
  Folder dico = loader.loadWords (fileName);
  handles.put (new Integer (nextId), dico);
  lastId = nextId;
  nextId++;
  return dico;
}

public static boolean isReady (int handle) {
  Folder dico = getHandle (handle);
  return (dico != null) ? dico.isFlagged () : false;
}

public Folder loadFromFile (String fileName) throws IOException {
  ClueLoader loader = new ClueLoader ();
  Folder dico = new Folder (fileName, nextId);
  dico = loader.loadClues (dico);
  handles.put (new Integer (nextId), dico);
  lastId = nextId;
  nextId++;
  return dico;
}

/**
 * Get or load dictionary.
 * 
 * @param fileName
 *          to load from if the dictionary handle cannot be found in the hash
 *          table
 * @return the dictionary if it was already loaded, otherwise null
 */

public static Folder getOrLoad (String fileName, int handle) throws IOException {
  ClueLoader loader;
  Folder dico = null;
  Integer key = new Integer (handle);
  if (handles.containsKey (key)) {
    dico = (Folder) handles.get (key);
  } else {
    loader = new ClueLoader ();
    handles.put (key, loader.loadClues (new Folder (fileName, handle)));
  }
  return dico;
}

public static void unload (int handle) {
  Object tmp = handles.get (new Integer (handle));
  if (tmp != null) {
    Folder folder = (Folder) tmp;
    // The entries are emptied before the folder is dropped, so any caller still holding this
    // folder sees no entries.
    folder.entries.removeAllElements ();
    folder.entries = null;
    handles.remove (new Integer (handle));
    System.out.println ("Database unloaded.");
  }
}

public static boolean setActive (int handle, boolean active) {
	Folder folder;
  Object tmp = handles.get (new Integer (handle));
  if (tmp != null) {
    folder = (Folder) tmp;
    folder.active = active;
    // Returns false for an unknown handle, so a false result does not tell a missing folder from a
    // deactivated one.
    active = folder.active;
  } else {
    active = false;
  }
  return active;
}

public boolean toggleActive (int handle) {
	Folder folder;
  boolean isActive;
  Object tmp = handles.get (new Integer (handle));
  if (tmp != null) {
    folder = (Folder) tmp;
    folder.active = !folder.active;
    isActive = folder.active;		// return value

    // Deactivating a handle below 100 clears its entries and removes it from the table, so a later
    // lookup by that handle yields null.
    if (!isActive && handle < MIN_ID) {
      folder.entries.removeAllElements ();
      folder.entries = null;
      handles.remove (new Integer (handle));
      System.out.println ("Dictionary unloaded.");
    }
  } else {
    isActive = false;
  }
  return isActive;
}

public void setLastId (int lastId) {
  this.lastId = lastId;
}

public void setName (String newName, int handle) {
  Folder s = (Folder) handles.get (new Integer (handle));
  s.setName (newName);
}

public static void setEnabled (int handle, boolean enabled) {
  Folder folder = getHandle (handle);
  if (folder != null) {
    folder.setFlagged (enabled);
  }
}
} // class
