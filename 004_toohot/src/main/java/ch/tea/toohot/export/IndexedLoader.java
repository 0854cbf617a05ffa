package ch.tea.toohot.export;

import ch.tea.toohot.category.Category;
import ch.tea.toohot.filter.NameFilter;
import ch.tea.toohot.model.Term;

import java.io.IOException;
import java.util.Iterator;
import java.util.Vector;

/**
 * Reads a word list into a category whose entries carry the scrambled word as clue and the word
 * as answer.
 */
public class IndexedLoader extends WordScrambleLoader {

    public Category load(String filename) throws IOException {
        // Each loaded term becomes one NameFilter, added in list order, so the category keeps the
        // word list's order.
        Vector entries = loadWords(filename).getEntries();
        Vector filters = new Vector(entries.size());

        for (Iterator it = entries.iterator(); it.hasNext();) {
            Term term = (Term) it.next();
            NameFilter filter = new NameFilter();

            filter.name = term.name;
            filter.pattern = term.pattern;
            // All filters share the inherited value as position, the same value the category is
            // built with.
            filter.position = value;
            filters.add(filter);
        }
        return new Category(filters, true, value);
    }
}
