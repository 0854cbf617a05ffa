/*
 * Table model of search results with a key column and a word column. search clears the results,
 * runs searchInto over the entries of each active category from Main.getDatabases(), then sorts
 * the hits and drops those with equal words before telling the table.
 */
package ch.tea.toohot.gui;

import ch.tea.toohot.Main;
import ch.tea.toohot.category.Category;
import ch.tea.toohot.filter.NameFilter;
import ch.tea.toohot.resource.ResourceKeys;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.Vector;
import java.util.regex.Pattern;

import javax.swing.table.AbstractTableModel;

public class SearchResultsModel extends AbstractTableModel
    implements ResourceKeys {

	private Vector results = new Vector();

	private int number;
	private int length;
	private int position;

	private String[] columnNames = new String[2];

	public SearchResultsModel() {
		columnNames[0] = Main.getString("0A");
		columnNames[1] = Main.getString("0B");
	}

	public int getRowCount() {
		return results.size();
	}

	public int getColumnCount() {
		return 2;
	}

	public String getColumnName(int column) {
		return columnNames[column];
	}

	public Object getValueAt(int rowIndex, int columnIndex) {
		// Column 0 shows the key; any other index shows the word.
		WordEntry word = (WordEntry) results.elementAt(rowIndex);
		if (columnIndex == 0)
			return word.getKey();
		else
			return word.getWord();
	}

	/**
	 * The search pattern and each stored pattern are both compared upper-cased. subset is always
	 * null here, so an empty pattern adds nothing.
	 */
	public void searchInto(Vector sequences, Vector results,
			String pattern) {

		Vector subset = null;

		if (pattern != null && pattern.length() > 0) {
			pattern = NameFilter.wildcardToRegex(pattern.toUpperCase());

			Iterator iterator = subset == null ? sequences.iterator()
					: subset.iterator();

			while (iterator.hasNext()) {
				NameFilter nameFilter = (NameFilter) iterator
						.next();
				// Pattern.matches needs the whole stored pattern to match, not only a part of it.
				if (Pattern.matches(pattern, nameFilter.pattern.toUpperCase())) {
						results.add(new WordEntry(
							nameFilter.name,
							nameFilter.pattern, number, length, position));
				}
			}
		} else {
			if (subset != null) {
				results.addAll(subset);
			}
		}
	}

	public void search(String pattern) {

		boolean complete = false;

		results.removeAllElements();

		Collection databases = Main.getDatabases().values();

			for (Iterator iterator = databases
					.iterator(); iterator.hasNext()
					&& !complete;) {
				Category database = (Category) iterator
						.next();
				if (database.active) {
					searchInto(database.entries,
                            results, pattern);
				}
			}

		// The sort inside also sets the table's row order, by word.
		removeDuplicates(results);
		fireTableDataChanged();
    }

	/**
	 * Sorts by word, then keeps the last entry of each run of equal words. For example b, a, b
	 * sorts to a, b, b: a differs from its successor and is kept, the first b equals the next and
	 * is dropped, and the final b is added after the loop, giving a, b. An empty vector returns
	 * unchanged.
	 */
	private void removeDuplicates(Vector v) {
		Collections.sort(v);
		Vector unique = new Vector();
		Iterator iterator = v.iterator();
		if (!iterator.hasNext()) return;
		WordEntry w = (WordEntry) iterator.next();
		while (iterator.hasNext()) {
			WordEntry o = (WordEntry) iterator.next();
			if (w.compareTo(o) != 0)
				unique.add(w);
			w = o;
		}
		unique.add(w);
		v.removeAllElements();
		v.addAll(unique);
    }

}
