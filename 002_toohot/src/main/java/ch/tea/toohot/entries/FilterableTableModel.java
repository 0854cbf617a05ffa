package ch.tea.toohot.entries;

import ch.tea.toohot.Main;
import ch.tea.toohot.model.Term;
import ch.tea.toohot.resource.Localizable;

import java.util.Collections;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;
import java.util.regex.Pattern;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.AbstractTableModel;

/**
 * Term list for searching the whole dictionary or editing one folder; id below MIN_ID means global
 * mode, where adding and removing are refused.
 */
public class FilterableTableModel 
extends AbstractTableModel 
implements KindConstants, Localizable {
  final String[] columnNames;
  private Vector items; /* matches */
  private Folder entry;
  private boolean modified;
  /**
   * Static, so every instance shares the last hashtable passed to a constructor or setEntries.
   */
  private static Hashtable entriesById;
  
  /* Whether to filter through previous search results. */
  protected boolean filtering = false;
  
  /* Listener container */
  private Vector listeners;

  /* Id of the edited folder; below MIN_ID for a global search. */
  private int id;

  public FilterableTableModel(Hashtable entries, int origin) {
    entriesById = entries;
    id = origin;
    // Only ids of at least MIN_ID name a folder; below that entry stays null and getEntryName,
    // setEntryName would fail.
    if (origin >= MIN_ID)
      entry = (Folder )entries.get(new Integer(origin));
    else
      entry = null;
    items = new Vector();
    modified = false;
    columnNames = new String[2];
    columnNames[0] = Main.getString("0A");
    columnNames[1] = Main.getString("0B");
    listeners = new Vector();
  }
  
  public void addListener(ChangeListener l) {
    if (listeners != null && !listeners.contains(l))
      listeners.add(l);
  }
  
  public void clearItems() {
    items.removeAllElements();
  }
  
  public void appendItem(Term term) {
    items.add(term);
  }

  public void addToEntry(Term item) {
    if (item == null)
      return;
    
    if (id < MIN_ID)
      return;

    entry.addEntry(item);
    items.add(item);
    modified = true;
    fireTableDataChanged();
  }
  
  public void removeEntry() {
    // Removes by the Integer id of the edited folder, matching the table's keys.
    entriesById.remove(new Integer(id));
  }

  /* Check a pair of strings to see if they constitute a valid entry */
  public boolean isValidPair (String name, String pattern) {
    // Trimmed and upper-cased, so " ab " and "AB" test the same.
    Term item = new Term(name.trim().toUpperCase(), pattern.trim().toUpperCase());
    return isAllowed(item);
  }

  /* Check whether an item is allowed: if it is part of the current entry
   * in edit mode or always for global mode. */
  public boolean isAllowed (Term item) {
    if (id < MIN_ID) /* Global search? */
      return true;
    else {
      return entry.containsEntry (item);
    }
  }
  
  /* Sort the items and keep only those that have a duplicate. */
  public void mergeDuplicates(boolean stamp) {
    if (items.size() < 2)
      /* Nothing to merge */
      return;
    
    int mergeMode = 0;
    /* Sort items. */
    Vector copy = new Vector();
    for (Iterator i = items.iterator(); i.hasNext();) {
      copy.add(i.next());
    }
    Collections.sort(copy);
    // The sorted copy is the source from here on; items is refilled with duplicates only.
    items.removeAllElements();
    
    /* Walk through items and collect duplicates. */
    Iterator it = copy.iterator();
    Term node = (Term )it.next();
    while(it.hasNext()) {
      Term n = (Term )it.next();
      if (node.name.toUpperCase().equals(n.name.toUpperCase()) &&
          node.pattern.toUpperCase().equals(n.pattern.toUpperCase())) {
        if (stamp == false) {
          items.add(node);
          mergeMode = 1;
        } else {
          items.add(n);
        }
      } else if (mergeMode != 0) {
        /* Last item of a run of duplicates. */
        items.add(node);
        mergeMode = 0;
      }
      node = n;
    }
    if (mergeMode != 0) {
      /* Last item of a trailing run of duplicates. */
      items.add(node);
    }
    fireTableDataChanged();
  }

  /* Return the first index after the given index of a term whose
   * name contains the given text. */
  public int indexOfFrom(String text, int idx) {
    Iterator it = items.iterator();

    if (text == null)
      return -1;

    int x;
    String word;

    x = 0;
    while (it.hasNext()) {
      word = ((Term )it.next()).name;
      // Strictly greater than idx, so passing -1 searches from row 0 and passing the current row
      // finds the next hit.
      if (word.indexOf(text) > -1 && x > idx) {
        return x;
      }
      x++;
    }
    return -1;
  }

  /* Obtain column name. */
  public String getColumnName(int column) {
    return columnNames[column];
  }

  /* Obtain item at given row. */
  public Object getItem(int row) {
    return (Term )items.elementAt(row);
  }

  /* Obtain name of current entry. */
  public String getEntryName() {
    return entry.getName();
  }
  
  /* Obtain current folder. */
  public Folder getEntry() {
    return entry;
  }

  public int getColumnCount() {
    return columnNames.length;
  }

  public int getRowCount() {
    return (items.size());
  }

  /* Retrieve value object for given row and column. */
  public Object getValueAt(int row, int col){
    Term item = (Term )items.elementAt(row);

    switch (col) {
      case 0: return item.name;
      case 1: return item.pattern;
      // Column 2 is unreachable through the table, since getColumnCount reports two columns.
      case 2: return new Integer(item.level);
    }
    return null;
  }
  
  /* Determine whether model has been modified. */
  public boolean isModified() {
    return modified;
  }

  /* Enable cell editing. */
  public boolean isCellEditable(int row, int col) {
    return true;
  }

  /* Remove the item at the given index from the items and the
   * current entry. Returns removed item. */
  public Object removeItem(int index) {
    if (id < MIN_ID)
      /* Items cannot be removed from global dictionary. */
      return null;
    
    // Index is a row of the current view, which may be filtered, not a position in the folder.
    Term item = (Term )items.remove(index);
    entry.removeEntry(item);
    modified = true;
    fireTableDataChanged();
    return item;
  }

  /* Implements inclusive search through strings in the data
   * structure. */
  public void search(String name, String pattern, int folderId, 
                     boolean inPreviousResult, boolean hideDuplicates) {
    // Filtering earlier results only happens when there are any; an empty list falls through to a
    // full search.
    if (inPreviousResult && items.size() > 0) {
      /* Filter previous items. */
      Vector current = new Vector();
      /* A leading ':' selects wildcard matching of the pattern. */
      if (pattern.indexOf(':') != 0)
        matchInto(items, current, name, pattern);
      else
        searchItems(items, current, name, pattern.substring(1));
      
      items.removeAllElements();
      items.addAll(current);
    } else {
      /* Check all available entries. */
      items.removeAllElements();
      Folder entry;
      for (Iterator iter = entriesById.values().iterator(); (iter.hasNext());) {
        entry = (Folder )iter.next();

        // folderId at least MIN_ID searches that folder even if inactive, 0 to MIN_ID-1 searches
        // all active folders, and a negative value searches nothing.
        if (folderId >= MIN_ID) {
          /* Limit the search to a single folder. */
          if (entry.id == folderId) {
            if (pattern.indexOf(':') != 0) {
              matchInto(entry.entries, items, name, pattern);
            } else {
              searchItems(entry.entries, items, name, pattern.substring(1));
            }
            // Folder ids are unique, so the loop stops at the first match.
            break;
          }
        } else if (folderId >= 0) {
          if (!entry.active)
            /* only search active folders unless operating on a specific folder */
            continue;

          if (pattern.indexOf(':') != 0) {
            matchInto(entry.entries, items, name, pattern);
          } else {
            searchItems(entry.entries, items, name, pattern.substring(1));
          }
        }
      } /* while more entries */
    }
    /* Compress result set. */
    if (hideDuplicates == true) {
      removeDuplicates(items);
    }
    fireTableDataChanged();
  }

  /* Filters for terms in one set and collects them into 
   * another set. Unanchored names are padded with *. */
  public void matchInto (Vector in, Vector out, String name, String pattern) {
    Iterator it;
    String re;
    Vector nameMatches = null;
    Term term;

    if (name != null && name.length() > 0) {
      // "ab" becomes "*ab*", "^ab" becomes "^ab*" and "ab$" becomes "*ab$"; the markers are handed
      // to Term.toRegex.
      if (name.indexOf('^') != 0) {
        name = "*" + name;
      }

      /* Pad name with * unless anchored with $. */
      if (name.indexOf('$') != (name.length() - 1)) {
        name = name + "*";
      }

      re = Term.toRegex(name.toUpperCase());
      /* Select matches from provided word list. */
      nameMatches = new Vector();

      Term t;
      for (Iterator iter = in.iterator();
           iter.hasNext(); ) {
        t = (Term )iter.next();
        // Names are compared with hyphens removed, unlike searchItems.
        if (Pattern.matches(re, Term.stripHyphens(t.name.toUpperCase()))) {
          nameMatches.add(t);
        }
      }
    }

    // With a pattern only, all of 'in' is checked; with a name only, name hits are copied; with
    // neither, nothing is added.
    if (pattern != null && pattern.length() > 0) {
      re = Term.toRegex(pattern.toUpperCase());
      if (nameMatches == null) {
        it = in.iterator();
      } else {
        it = nameMatches.iterator();
      }
      while (it.hasNext()) {
        term = (Term )it.next();
        // The pattern and term.pattern are both compared upper-cased.
        if (Pattern.matches(re, term.pattern.toUpperCase()))
          out.add(term);
      }
    } else if (nameMatches != null){
      out.addAll(nameMatches);
    }
  }
  
  /* Match terms that match the string given either in the 1st column 
   * or in the 2nd column and collect them in the same set. */
  public void filterByColumn (int column, String pattern) {
    Term term;
    Vector tmp = new Vector();

    for (Iterator iter = items.iterator(); iter.hasNext(); ) {
      term = (Term )iter.next();
      if (column == 0) {
        if (Term.stripHyphens(term.name.toUpperCase()).
        indexOf(pattern.toUpperCase()) > -1)
          tmp.add (term);
      } else {
        if (term.pattern.toUpperCase().
        indexOf(pattern.toUpperCase()) > -1)
          tmp.add (term);
      }
    }
    items.removeAllElements();
    for (Iterator iter = tmp.iterator(); iter.hasNext(); ) {
      items.add(iter.next());
    }
    fireTableDataChanged();
  }
  
  /* Searches full name and term pattern in the 'in' items and collects
   * hits in the 'out' collection. The pattern is matched with 
   * wildcards. */
  public void searchItems (Vector in, Vector out, String name, String pattern) {
    Iterator it;
    String re;
    Vector nameMatches = null;
    Term term;
    // Same padding as matchInto, but names keep their hyphens here.
    if (name != null && name.length() > 0) {
      if (name.indexOf('^') != 0) {
        name = "*" + name;
      }

      /* Pad name with * unless anchored with $. */
      if (name.indexOf('$') != (name.length() - 1)) {
        name = name + "*";
      }

      re = Term.toRegex(name.toUpperCase());
      /* Select matches from provided word list. */
      nameMatches = new Vector();
      Term t;
      for (Iterator iter = in.iterator();
           iter.hasNext(); ) {
        t = (Term )iter.next();
        if (Pattern.matches(re, t.name.toUpperCase())) {
          nameMatches.add (t);
        }
      }
    }

    if (pattern != null && pattern.length() > 0) {
      String pat = pattern.toUpperCase();
      if (nameMatches == null) {
        it = in.iterator();
      } else {
        it = nameMatches.iterator();
      }
      while (it.hasNext()) {
        term = (Term )it.next();
        // Pattern uses the wildcard matcher instead of a regular expression.
        if (term.matchesWildcard(term.pattern, pat))
          out.add(term);
      }
    } else if (nameMatches != null){
      out.addAll(nameMatches);
    }
  }

  /* Set current folder. */
  public void setEntry (Folder folder) {
    entry = folder;
  }
  
  /* Replace the folders by id. */
  public void setEntries (Hashtable entries) {
    entriesById = entries;
  }


  /* Set name of current editing instance. */
  public void setEntryName (String name) {
    entry.setName(name);
  }

  
  /* Sets value for a String entry at specified
   * entry index and column. */
  public void setValueAt(Object value, int row, int col) {
    // Throws ClassCastException for a non-String value; listeners hear of a change only when the
    // text differs.
    String val = (String )value;
    Term item = (Term )items.elementAt(row);
 
    switch (col) {
      case 0: 
        if (!(item.name.equals(val))) {
          modified = true;
          notifyListeners();
        }
        item.name = val;
        break;
      case 1: 
        if (!(item.pattern.equals(val))) {
          modified = true;
          notifyListeners();
        }
        item.pattern=val;
        break;
    }
  }
  
  /* Remove items whose pattern consists of letters only. */
  public void removeAlphabeticTails() {
    Term term;
    Vector tmp = new Vector();
    for (Iterator iter = items.iterator(); iter.hasNext(); ) {
      term = (Term )iter.next();
      char[] t = term.pattern.toUpperCase().toCharArray();
      boolean lettersOnly = false;
      int x = 0;
      /* Find index of first non-letter. */
      while ((x < t.length) && 
             (t[x] >= 'A' && t[x] <= 'Z'))
        x++;
      
      // True only for a non-empty pattern made wholly of A-Z; empty patterns are kept.
      if ((x == t.length) && x > 0 && (t[x-1] >= 'A' && t[x-1] <= 'Z'))
        lettersOnly = true;
        

      if (!lettersOnly)
        tmp.add (term);
    }
    items.removeAllElements();
    for (Iterator iter = tmp.iterator(); iter.hasNext(); ) {
      items.add(iter.next());
    }
    fireTableDataChanged();
  }
  
  /* Sort by column constraint and/or in the set's natural order. */
  public void sortBy(int mode, boolean desc) {
    // Sort settings are static on Term, so they also govern later sorts such as in mergeDuplicates
    // and removeDuplicates.
    Term.sortMode = mode;
    Term.sortOrder = desc ? -1 : 1;
    ch.tea.toohot.filter.NameFilter.sortMode = mode;
    ch.tea.toohot.filter.NameFilter.sortDirection = desc ? -1 : 1;
    Collections.sort(items);
    fireTableDataChanged();
  }
  
  /* Filter for prefixes and collect those hits in a vector. If
   * the 'filtering' flag is set, previous search results are 
   * filtered; otherwise all active folders are considered. */
  public void filter(int column, String prefix) {
    Iterator it;

    // An empty prefix clears the view instead of showing everything.
    if (prefix.length() == 0) {
      /* No prefix, no filter. */
      items.removeAllElements();
      fireTableDataChanged();
      return;
    }

    if (filtering) {
      /* Already have results and want more specific results. */
      Vector current = new Vector();
      collectPrefix (items, current, column, prefix);
      
      /* Copy results into current view. */
      items.removeAllElements();
      it = current.iterator();
      while (it.hasNext()) {
        items.add(it.next());
      }
    } else {
      items.removeAllElements();
      for (Iterator iter = entriesById.values().iterator();
           iter.hasNext(); ) {
        Folder f = (Folder )iter.next();
        System.out.println(f);
        if (f.active)
          collectPrefix (f.entries, items, column, prefix);
      }
    }
    fireTableDataChanged();
  }
  
  public void loadEntry(int folderId) {
    Object folder = entriesById.get(new Integer(folderId));
    if (folder == null)
      return;
    
    items.removeAllElements();
    // Shows the folder's own term objects, so edits in the table change the folder.
    items.addAll(((Folder)folder).entries);
    fireTableDataChanged();
  }
  
  /* Sort the set and drop consecutive items with the same pattern. */
  private void removeDuplicates(Vector set) {
    Collections.sort(set);
    Vector persist = new Vector();
    Iterator it = set.iterator();
    if (!it.hasNext())
      return;
    
    Term node = (Term )it.next();
    while (it.hasNext()) {
      Term n = (Term )it.next();
      // Compares patterns exactly, so this relies on the sort placing equal patterns together.
      if (!node.pattern.equals(n.pattern))
        persist.add (node);
      
      node = n;
    }
    // The last item never has a successor to compare with and is always kept.
    persist.add (node);
    set.removeAllElements();
    set.addAll(persist);
  }
  
  private void notifyListeners() {
    for (Iterator i = listeners.iterator(); i.hasNext(); ) {
      /* Inform listeners that the model has been modified. */
      ChangeListener l = (ChangeListener )i.next();
      // A new event per listener, each with this model as source.
      l.stateChanged(new ChangeEvent(this));
    }
  }

  /* Collect the terms of a store whose name or pattern starts with the prefix. */
  private void collectPrefix (Vector store, Vector results, int column, String prefix) {
    Iterator it = store.iterator();
    Term term;
    /* Only filter for prefixes but match against key or pattern. */
    while (it.hasNext()) {
      term = (Term )it.next();
      if (column == 0) {
        if (Term.stripHyphens(term.name.toUpperCase()).
        startsWith(prefix.toUpperCase()))
          results.add (term);
      } else {
        if (term.pattern.toUpperCase().
        startsWith(prefix.toUpperCase()))
          results.add (term);
      }
    }
  }
}
