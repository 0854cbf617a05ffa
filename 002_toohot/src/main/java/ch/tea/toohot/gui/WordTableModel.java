package ch.tea.toohot.gui;

import ch.tea.toohot.Main;
import ch.tea.toohot.entries.Folder;
import ch.tea.toohot.model.Term;
import ch.tea.toohot.resource.Localizable;

import java.util.Collections;
import java.util.Iterator;
import java.util.Vector;
import java.util.regex.Pattern;

import javax.swing.table.AbstractTableModel;

/**
 * Table model with the words of all active databases that match a
 * search pattern.
 *
 * Erzeugt keine Wörter selbst, sondern verwendet die Wörter, die bereits
 * in den Datenbanken vorhanden sind, und fügt diese in eigene Zeilen ein.
 */
public class WordTableModel extends AbstractTableModel
		implements Localizable {
	// List which contains all the words:
	private Vector rows;

	// Wie wird die erste Spalte angezeigt?
	private int firstColumnMode;
	// Wie wird die zweite Spalte angezeigt?
	private int secondColumnMode;
	// Wie wird die dritte Spalte angezeigt?
	private int thirdColumnMode;

	// Used to draw the table:
	private String[] columnNames = new String[2];


	public WordTableModel() {
		this.rows = new Vector();

		// Spaltennamen einstellen:
		columnNames[0] = Main.getString("0A");
		columnNames[1] = Main.getString("0B");
	}


	public int getRowCount() {
		return rows.size();
	}


	public int getColumnCount() {
		// Two columns, matching columnNames. The third column mode is only handed to each ClueRow.
		return 2;
	}


	public String getColumnName(int column) {
		return columnNames[column];
	}


	public Object getValueAt(int rowIndex, int columnIndex) {
		// Column 0 shows the name, and any other index shows the label.
		ClueRow clue = (ClueRow) rows.elementAt(rowIndex);
		if (columnIndex == 0)
			return clue.getName();
		else
			return clue.getLabel();
	}


	/**
	 * Collect all matching entries and adds them to the given vector. This
	 * works by looking into a given vector, not a hierarchy.
	 *
	 * @param entries	vector with entries to look into
	 * @param result	vector to which all results get appended
	 * @param search	the search pattern as given by the user
	 */
	public void collectMatches(Vector entries,
							   Vector result,
							   String search) {
		Iterator i;
		String pattern;

		// Do we need a source vector?
		Vector source = null;

		// A null or empty search adds no rows.
		if ((search != null) && (search.length() > 0)) {
			// Convert the search string into a regular expression:
			pattern = Term.toRegex(search.toUpperCase());

			// Does the loop runs over the given vector or on the
			// results vector?
			i = (source == null) ? entries.iterator() : source.iterator();

			// Loop, and see if one of the words matches:
			while (i.hasNext()) {
				Term entry = (Term) i.next();

				// Matches the regular expression? Both sides are compared upper-cased.
				if (Pattern.matches(pattern, entry.pattern.toUpperCase()))
					result.add(new ClueRow(entry.name, entry.pattern,
							this.firstColumnMode, this.secondColumnMode, this.thirdColumnMode));
			}
		}

		else
			if (source != null) {
				// If the user deleted all the letters...
				// ...copy the complete source result:
				result.addAll(source);
			}
	}


	/**
	 * Fill the rows with all entries of the active databases that match
	 * the given search string, sorted and without identical entries.
	 *
	 * @param pattern	the search pattern as given by the user
	 */
	public void search(String pattern) {
		boolean found = false;

		// Alte Wörter löschen:
		rows.removeAllElements();

		// Suche alle passenden Wörter, und speichere diese...
		Iterator i = Main.getDatabases().values().iterator();
		while (i.hasNext() && !found) {
			Folder folder = (Folder) i.next();
			if (folder.active)
				collectMatches(folder.entries, rows, pattern);
		}

		// Don't show identical entries...
		this.removeDuplicates(rows);
		fireTableDataChanged();
	}


	/**
	 * Sortiere den Vektor und entferne alle Elemente, die mit ihrem
	 * Vorgänger gleich sind.
	 */
	private void removeDuplicates(Vector v) {
		// Duplicates are only detected when they are neighbours, so sorting must come first.
		// Example: A, B, A sorts to A, A, B and leaves A, B.
		Collections.sort(v);

		// Da wir den Vektor nicht direkt bearbeiten wollen,
		// legen wir uns einen temporären an, speichern alle Daten
		// and reinsert them into v:
		Vector temp = new Vector();

		// Gehe alle Einträge durch:
		Iterator i;
		ClueRow first, current;

		i = v.iterator();
		if (!i.hasNext())
			return;	// v ist leer
		// An empty vector returns here, left unchanged.
		first = (ClueRow) i.next();

		// Gehe alle Einträge durch:
		while (i.hasNext()) {
			current = (ClueRow) i.next();

			// Of a run of rows that compare equal, only the last one is kept.
			if (first.compareTo(current) != 0)
				temp.add(first);

			first = current;
		}

		// Speichere den letzten Entry:
		temp.add(first);

		// Lösche alle Einträge, die sich im alten Ergebnisvektor
		// befanden, und füge die neuen ein:
		v.removeAllElements();
		v.addAll(temp);
	}
}
