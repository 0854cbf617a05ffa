/*
 * Table model that keeps the full WordSlot list in allEntries and shows only the rows in
 * visibleRows, with three columns: direction code name, word name and word pattern. setEntries
 * replaces both lists, while filter, filterByType and sortBy rebuild or reorder visibleRows only.
 * Each of them then fires a data change so the table redraws.
 */
package ch.tea.toohot.util;

import ch.tea.toohot.Main;

import java.util.Collections;
import java.util.Iterator;
import java.util.Vector;

/**
 * A table model listing word entries, with filtering and sorting.
 */
public class WordTableModel
extends javax.swing.table.AbstractTableModel
implements ch.tea.toohot.resource.ResourceKeys {
 	/**
 	 * Held by reference, not copied, and null until setEntries runs; filter and filterByType read
 	 * it.
 	 */
 	protected Vector allEntries;
	/**
	 * Table row indexes refer to this list, not to allEntries.
	 */
	protected Vector visibleRows = new Vector(); 
	protected String[] columnNames = new String[3];

	public WordTableModel() {
		columnNames[0] = "";
		columnNames[1] = Main.getString("0A");
		columnNames[2] = Main.getString("0B");
	}

	public ch.tea.toohot.crossword.WordSlot rowAt(int index) {
	 
		return (ch.tea.toohot.crossword.WordSlot) visibleRows.elementAt(index);
	}

	/**
	 * Any column other than 0, 1 or 2 yields null.
	 */
	public Object getValueAt(int row, int column) {
		 
		ch.tea.toohot.crossword.WordSlot entry =
			(ch.tea.toohot.crossword.WordSlot) visibleRows.elementAt(row);
		switch (column) {
			case 0 :
					return ch.tea.toohot.crossword.CrosswordCompiler.getCodeName(entry.direction);
			case 1 :
				return entry.word.name;
			case 2 :
				return entry.word.pattern;		
		}
		return null;
	}

	public int getColumnCount() {
		return columnNames.length;
	}

	public String getColumnName(int index) {
		 
		return columnNames[index];
	}

	public int getRowCount() {
		return visibleRows.size();
	}

	/**
	 * Keeps the given Vector as the full entry list and shows all of its entries.
	 * 
	 */
	public void setEntries(Vector v) {
		allEntries = v;
		visibleRows.removeAllElements();
		if (v != null) {
			visibleRows.addAll(v);
			 
		}
		this.fireTableDataChanged();
	}

	/**
	 * Writes the column and direction into static NameFilter fields, then sorts visibleRows by the
	 * entries' natural order. A later filter call rebuilds visibleRows in allEntries order, so the
	 * sort is lost.
	 */
	public void sortBy(int column, boolean isDescending) {
		ch.tea.toohot.filter.NameFilter.sortMode = column;
		ch.tea.toohot.filter.NameFilter.sortDirection =
			isDescending ? -1 : 1;
		Collections.sort(visibleRows);
		this.fireTableDataChanged();
	}

	// filter allEntries: names containing the name text (case-insensitive),
	// then patterns matching the wildcard pattern
	public void filter(String name, String pattern) {
		Vector nameEntries = null;
		visibleRows.removeAllElements();
		// A null or empty name skips name filtering, and nameEntries stays null to mark that.
		if (name != null && name.length() > 0) {
			nameEntries = new Vector();
			for (Iterator i = allEntries.iterator();
				i.hasNext();
				) {
				ch.tea.toohot.crossword.WordSlot entry =
					(ch.tea.toohot.crossword.WordSlot) i.next();
				if (entry.word.name.toUpperCase().indexOf(name.toUpperCase())
					> -1	)
					nameEntries.add(entry);
			}
		}
		if (pattern != null && pattern.length() > 0) {
			String re =
				ch.tea.toohot.filter.NameFilter.wildcardToRegex(pattern.toUpperCase());
			Iterator i;
			// The pattern narrows the name matches when a name was given. For example, name "ab"
			// keeps only names containing "AB" in any case, and the pattern is then tested on
			// those. An empty name-match list leaves no rows.
			if (nameEntries == null) {
				i = allEntries.iterator();
			} else {
				i = nameEntries.iterator();
			}
			while (i.hasNext()) {
				ch.tea.toohot.crossword.WordSlot entry =
					(ch.tea.toohot.crossword.WordSlot) i.next();
				if (entry.word.matchesPattern(re)){
					visibleRows.add(entry);
					
				}
			}
		} else if (nameEntries != null)
			visibleRows.addAll(nameEntries);
		else if (allEntries != null)
			visibleRows.addAll(allEntries);
			 
		 
		this.fireTableDataChanged();
	}

	public void filterByType(int type) {
		visibleRows.removeAllElements();
		for (Iterator i = allEntries.iterator(); i.hasNext();) {
			ch.tea.toohot.crossword.WordSlot entry =
				(ch.tea.toohot.crossword.WordSlot) i.next();
			// Exact equality, so only entries whose direction equals the given value are shown.
			if (entry.direction == type)
				visibleRows.add(entry);
		}
		this.fireTableDataChanged();
	}
}// class WordTableModel
