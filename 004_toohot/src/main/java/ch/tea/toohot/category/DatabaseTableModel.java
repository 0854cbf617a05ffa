package ch.tea.toohot.category;

import ch.tea.toohot.Main;
import ch.tea.toohot.filter.NameFilter;
import ch.tea.toohot.resource.ResourceKeys;

import java.util.Collections;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;
import java.util.regex.Pattern;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.AbstractTableModel;

/**
 * Table model for viewing and editing the in-memory database of filter groups.
 */
public class DatabaseTableModel extends AbstractTableModel
        implements TableConstants, ResourceKeys {
  /**
   * Two headers, so column 2 (position) in getValueAt is never asked for by a table.
   */
  final String[] columnNames;

  private static final String TABLE_NAME = "DatabaseTableModel";

  private Vector rows; // search result.

  private Category currentGroup; // current category.

  private boolean modified; // modification flag.

  /**
   * Static and assigned from every constructor and setGroups, so all instances share the map last
   * passed in.
   */
  private static Hashtable groups; // static in-memory database.

  protected boolean loaded = false;

  private Vector listeners; // modification listeners;

  private int groupId;

  /**
   * Class constructor. Static in-memory storage of records in the original database.
   */
  public DatabaseTableModel(Hashtable groups, int groupId) {
    this.groups = groups;
    this.groupId = groupId;

    // Ids below MIN_STORED_ID mean no stored group; currentGroup stays null and the editing
    // methods return early.
    if (groupId >= TableConstants.MIN_STORED_ID) {
      this.currentGroup = (Category) groups.get(new Integer(groupId));
    } else {
      this.currentGroup = null;
    }

    rows = new Vector();
    modified = false;
    columnNames = new String[2];
    columnNames[0] = Main.getString("0A");
    columnNames[1] = Main.getString("0B");
    listeners = new Vector();
  }

  public void addChangeListener(ChangeListener l) {
    if (listeners != null && !listeners.contains(l)) { // avoid duplicates.
      listeners.add(l);
    }
  }

  /**
   * Adds a new row to display.
   */
  public void appendRow(NameFilter filter) {
    rows.add(filter);
  }

  /**
   * Adds  NameFilter to the current group.
   */
  public void addEntry(NameFilter filter) {
    // Filters out null and non-stored groups first, because currentGroup is null in that case.
    if (filter == null || groupId < TableConstants.MIN_STORED_ID) {
      return;
    }

    currentGroup.addEntry(filter);

    rows.add(filter);
    modified = true;
    fireTableDataChanged();
  }

  public void clearRows() {
    rows.removeAllElements();
  }

  public void removeGroup() {
    groups.remove(new Integer(currentGroup.getCategoryId()));
  }

  /**
   * Both values are trimmed and upper-cased, so " ab " and "AB" count as the same term.
   */
  public boolean isUniqueTerm(String name, String pattern) {
    return isUnique(new NameFilter(name.trim().toUpperCase(), pattern.trim().toUpperCase()));
  }

  public boolean isUnique(NameFilter filter) {
    // A non-stored group has nothing to clash with, so every term counts as unique.
    if (groupId < TableConstants.MIN_STORED_ID) {
      return true;
    }

    return !currentGroup.containsEntry(filter);
  }

  /**
   * Sorts the rows and keeps one entry of each run whose name and pattern (ignoring case)
   * are equal. keepLast selects whether the last or the first entry of a run is kept.
   */
  public void removeDuplicates(boolean keepLast) {
    // Fewer than two rows have no pair to compare, and it.next() below needs at least one.
    if (rows.size() < 2) {
      return;
    }

    Vector sort = new Vector();
    for (Iterator i = rows.iterator(); i.hasNext(); ) {
      sort.add(i.next());
    }
    // Sorting brings equal entries next to each other; only neighbours are compared.
    Collections.sort(sort);

    rows.removeAllElements();

    // step through the whole list.
    Iterator it = sort.iterator();
    NameFilter o1 = (NameFilter) it.next();
    // o1 stands for the current run; it is added when a different entry ends the run.
    while (it.hasNext()) {
      NameFilter o2 = (NameFilter) it.next();
      // compare consecutive pairs of strings.
      if (o1.name.toUpperCase().equals(o2.name.toUpperCase())
              && o1.pattern.toUpperCase().equals(o2.pattern.toUpperCase())) {
        if (!keepLast) {
          o2 = o1; // the run keeps its first entry.
        }
      } else {
        rows.add(o1);
      }
      o1 = o2;
    }
    rows.add(o1); // the entry of the last run.

    fireTableDataChanged();
  }

  /**
   * Returns the first position of the string met after a certain searchPos.
   */
  public int findNext(String term, int searchPos) {
    if (term == null) {
      return -1;
    }
    int i = 0;

    for (Iterator n = this.rows.iterator(); n.hasNext(); i++) {
      if (((NameFilter) n.next()).name.indexOf(term) > -1
              && i > searchPos) {
        return i;
      }
    }
    return -1;
  }

  public String getColumnName(int index) {
    return columnNames[index];
  }

  public Object getRow(int row) {
    return (NameFilter) rows.elementAt(row);
  }

  public String getGroupName() {
    return currentGroup.getName();
  }

  public Category getGroup() {
    return currentGroup;
  }

  public int getColumnCount() {
    return columnNames.length;
  }

  public int getRowCount() {
    return rows.size();
  }

  public Object getValueAt(int row, int col) {
    NameFilter n = (NameFilter) rows.elementAt(row);

    switch (col) {
      case 0:
        return n.name;
      case 1:
        return n.pattern;
      case 2:
        return new Integer(n.position);
    }
    return null;
  }

  public boolean isModified() {
    return modified;
  }

  public boolean isCellEditable(int rowIndex, int columnIndex) {
    return (true);
  }

  /**
   * Removes an entry from the table for a certain row
   * and from the grouped database.
   */
  public Object removeRow(int row) {
    if (groupId < MIN_STORED_ID) {
      return null;
    }

    NameFilter n = (NameFilter) rows.remove(row);
    currentGroup.removeEntry(n);
    modified = true;
    fireTableDataChanged();
    return n;
  }

  /**
   * Searches the stored NameFilter records and displays the results.
   * If refineSearch is set and rows are displayed, only the displayed rows
   * are searched; otherwise the group with id searchGroup (>= MIN_STORED_ID)
   * or all active groups (0 <= searchGroup < MIN_STORED_ID) are searched.
   * A pattern starting with ':' selects the filtered mode instead of the
   * regular expression mode.
   */
  public void search(String name, String pattern, int searchGroup, boolean refineSearch, boolean purgeDuplicates) {
    boolean done = false;
    // An empty result never gets refined; the search then starts over on the groups.
    if (refineSearch && rows.size() > 0) { // refine results, stay on the same group.
      Vector newRows = new Vector();

      // Any pattern not starting with ':' uses the regex mode, including an empty pattern.
      if (pattern.indexOf(':') != 0) {
        matchRegex(rows, newRows, name, pattern);
      } else {
        matchFiltered(rows, newRows, name, pattern.substring(1));
      }
      rows.removeAllElements();
      rows.addAll(newRows);
    } else { // start new search.
      rows.removeAllElements();

      // The done flag stops the loop once the selected group has been searched, since ids are
      // unique.
      for (Iterator g = groups.values().iterator(); g.hasNext() && !done; ) {
        Category o = (Category) g.next();
        if (searchGroup >= MIN_STORED_ID) { // specific group was selected.
          if (o.getCategoryId() == searchGroup) {
            if (pattern.indexOf(':') != 0) {
              matchRegex(o.entries, rows, name, pattern);
            } else { // filtered mode.
              matchFiltered(o.entries, rows, name, pattern.substring(1));
            }
            done = true; // exit group loop.
          }
        } else if (searchGroup >= 0 && o.active) { // search active records.
          if (pattern.indexOf(':') != 0) {
            matchRegex(o.entries, rows, name, pattern);
          } else { // filtered mode.
            matchFiltered(o.entries, rows, name, pattern.substring(1));
          }
        }
      }
    }

    // work on the result list.
    if (purgeDuplicates) { // drop neighbouring entries with the same pattern.
      // Also sorts the result, so rows come back in NameFilter order.
      dedupeByPattern(rows);
    }

    fireTableDataChanged();
  }

  /**
   * Regular expression search mode; matches rows against
   * a name and pattern filter and appends them to a new list.
   */
  public void matchRegex(Vector source, Vector target, String name, String pattern) {
    Vector modelRows = null;
    if (name != null && name.length() > 0) {
      // if name search pattern is given, hit only names in result table.
      if (name.indexOf('^') != 0) { // should be a substring search pattern.
        name = "*" + name;
      }
      if (name.indexOf('$') != name.length() - 1) { // should be a substring search pattern.
        name = name + "*";
      }
      String nameRegexPattern = NameFilter.wildcardToRegex(name.toUpperCase());
      modelRows = new Vector(); // already filtered name matches.
      // first filter name.
      for (Iterator i = source.iterator(); i.hasNext(); ) {
        NameFilter n = (NameFilter) i.next();
        // Hyphens are removed from the stored name before matching; the search name keeps its own.
        String match = NameFilter.removeHyphens(n.name.toUpperCase());
        if (Pattern.matches(nameRegexPattern, match)) {
          modelRows.add(n);
        }
      }
    }
    // then filter pattern; if a name search was set, match term of the new list.
    if (pattern != null && pattern.length() > 0) {
      String valueRegexPattern = NameFilter.wildcardToRegex(pattern.toUpperCase());
      // With a name given, the pattern is checked only on name matches, so both filters must hit.
      for (Iterator i = (modelRows == null) ? source.iterator() : modelRows.iterator(); i.hasNext(); ) {
        NameFilter n = (NameFilter) i.next();
        // The stored pattern is upper-cased here, like the search pattern.
        if (Pattern.matches(valueRegexPattern, n.pattern.toUpperCase())) {
          target.add(n);
        }
      }
    } else if (modelRows != null) { // name only, append the name matches.
      target.addAll(modelRows);
    }
  }

  /**
   * Case-insensitive substring filter on the shown rows; column 0 ignores hyphens in names, any
   * other column checks the pattern.
   */
  public void filterRows(int column, String filter) {
    Vector matches = new Vector();
    for (Iterator i = rows.iterator(); i.hasNext(); ) {
      NameFilter n = (NameFilter) i.next();
      if (column == 0) {
        String newName = NameFilter.removeHyphens(n.name.toUpperCase());
        if (newName.indexOf(filter.toUpperCase()) > -1) {
          matches.add(n);
        }
      } else if (n.pattern.toUpperCase().indexOf(filter.toUpperCase()) > -1) {
        matches.add(n);
      }
    }
    rows.removeAllElements();
    for (Iterator i = matches.iterator(); i.hasNext(); ) {
      rows.add(i.next());
    }
    fireTableDataChanged();
  }

  /**
   * Filtered search mode; matches rows against a name and
   * pattern filter and appends them to a new list.
   */
  public void matchFiltered(Vector source, Vector target, String name, String filter) {
    Vector modelRows = null;
    if (name != null && name.length() > 0) {
      // if name search pattern is given, hit only names in result table.
      if (name.indexOf('^') != 0) { // should be a substring search pattern.
        name = "*" + name;
      }
      if (name.indexOf('$') != name.length() - 1) { // should be a substring search pattern.
        name = name + "*";
      }
      String nameRegexPattern = NameFilter.wildcardToRegex(name.toUpperCase());
      modelRows = new Vector(); // already filtered name matches.
      // first filter name.
      for (Iterator i = source.iterator(); i.hasNext(); ) {
        NameFilter n = (NameFilter) i.next();
        // Unlike matchRegex, hyphens stay in the stored name here.
        String match = n.name.toUpperCase();
        if (Pattern.matches(nameRegexPattern, match)) {
          modelRows.add(n);
        }
      }
    }
    // then filter pattern; if a name search was set, match term of the new list.
    if (filter != null && filter.length() > 0) {
      filter = filter.toUpperCase();
      for (Iterator i = (modelRows == null) ? source.iterator() : modelRows.iterator(); i.hasNext(); ) {
        NameFilter n = (NameFilter) i.next();
        if (n.matchesWildcard(n.pattern, filter)) {
          target.add(n);
        }
      }
    } else if (modelRows != null) { // name only, append the name matches.
      target.addAll(modelRows);
    }
  }

  public void setGroup(Category g) {
    this.currentGroup = g;
  }

  public void setGroups(Hashtable groups) {
    this.groups = groups;
  }

  public void setGroupName(String name) {
    currentGroup.setName(name);
  }

  public void setValueAt(Object value, int row, int col) {
    // Column 2 is not handled, so an Integer there is ignored, while a non-String value throws on
    // this cast.
    String s = (String) value;
    NameFilter n = (NameFilter) rows.elementAt(row);

    switch (col) {
      case 0:
        // Listeners are told only on a real change, but the value is stored anyway.
        if (!n.name.equals(s)) {
          modified = true;
          notifyListeners();
        }
        n.name = s;
        break;
      case 1:
        if (!n.pattern.equals(s)) {
          modified = true;
          notifyListeners();
        }
        n.pattern = s;
        break;
    }
  }

  /**
   * Removes all NameFilters with pattern containing only letters.
   */
  public void removeAlphaOnly() {
    Vector filters = new Vector();
    for (Iterator i = rows.iterator(); i.hasNext(); ) {
      NameFilter n = (NameFilter) i.next();
      char[] letters = n.pattern.toUpperCase().toCharArray();
      int c = 0;
      boolean alphaOnly = false;
      while (c < letters.length) {
        if (letters[c] < 'A' || letters[c] > 'Z') {
          break;
        }
        c++;
      }
      if (c == letters.length && c > 0) {
        if (letters[c - 1] >= 'A' && letters[c - 1] <= 'Z') {
          alphaOnly = true;
        }
      }
      if (!alphaOnly) {
        filters.add(n);
      }
    }
    rows.removeAllElements();
    for (Iterator i = filters.iterator(); i.hasNext(); ) {
      rows.add(i.next());
    }
    fireTableDataChanged();
  }

  /**
   * Sorts the rows vector using the selected column and direction.
   */
  public void sortRows(int sortColumn, boolean ascending) {
    // Sort settings are static on NameFilter, so they also affect other sorts of NameFilter lists.
    NameFilter.sortMode = sortColumn;
    // ascending gives -1, which NameFilter's comparison turns into the order.
    NameFilter.sortDirection = (ascending ? -1 : 1);
    Collections.sort(rows);
    fireTableDataChanged();
  }

  /**
   * Replaces the rows with the entries of the group with the given id.
   */
  public void loadGroup(int groupId) {
    Object o = groups.get(new Integer(groupId));
    if (o == null) {
      return;
    }
    rows.removeAllElements();
    rows.addAll(((Category) o).entries);
    fireTableDataChanged();
  }

  /**
   * Sorts the rows and drops each entry whose pattern (value)
   * equals that of the following entry.
   */
  private void dedupeByPattern(Vector nameRows) {
    // Sorting must come first; only neighbours are compared, so equal patterns that end up apart
    // both stay.
    Collections.sort(nameRows);

    Vector newRows = new Vector();
    Iterator i = nameRows.iterator();
    if (!i.hasNext()) {
      return;
    }
    NameFilter o1 = (NameFilter) i.next();
    while (i.hasNext()) {
      NameFilter o2 = (NameFilter) i.next();
      // compare consecutive values.
      if (!o1.pattern.equals(o2.pattern)) {
        newRows.add(o1);
      }
      o1 = o2;
    }
    // The last item has no follower, so it is always kept.
    newRows.add(o1); // add the last item.
    nameRows.removeAllElements();
    nameRows.addAll(newRows);
  }

  private void notifyListeners() {
    for (Iterator i = listeners.iterator(); i.hasNext(); ) {
      ChangeListener l = (ChangeListener) i.next();
      // Each listener gets its own ChangeEvent with this model as source.
      ChangeEvent e = new ChangeEvent(this);
      l.stateChanged(e);
    }
  }

  /**
   * Appends the entries of source whose name (column 0) or pattern
   * starts with the filter to target.
   */
  private void matchPrefix(Vector source, Vector target, int column, String filter) {
    for (Iterator i = source.iterator(); i.hasNext(); ) {
      NameFilter n = (NameFilter) i.next();
      if (column == 0) {
        String newName = NameFilter.removeHyphens(n.name.toUpperCase());
        if (newName.startsWith(filter.toUpperCase())) {
          target.add(n);
        }
      } else if (n.pattern.toUpperCase().startsWith(filter.toUpperCase())) {
        target.add(n);
      }
    }
  }
}
