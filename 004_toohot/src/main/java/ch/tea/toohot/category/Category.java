package ch.tea.toohot.category;

import ch.tea.toohot.entries.Folder;
import ch.tea.toohot.filter.NameFilter;
import ch.tea.toohot.filter.TreeNode;

import java.io.IOException;
import java.util.Iterator;
import java.util.Vector;

/**
 * A category: a list of name filter entries together with its
 * name, path, key, description, notes and dates.
 */
public class Category extends Folder {
	private TreeNode tree;

	/**
	 * Entries, name and path stay null, and the category starts active.
	 */
	public Category() {
		super();
	}


	public Category(int id) {
		// Uses an empty path and starts active with an empty entry list.
		this("", true, id);
	}


	/**
	 * Creates a new category object.
	 * The category is assigned the given category id.
	 * @param path path as String
	 * @param sel flag indicating whether the category is active
	 * @param categoryId the category id
	 */
	public Category(String path, boolean sel, int categoryId) {
		super(path, sel, categoryId);
	}


	/**
	 * Creates a new category from a Vector of name filters,
	 * the flag indicating whether this category is active or
	 * selected and the category id.
	 * The category is initialized with the Vector of entries,
	 * all other properties of the category are initialized with
	 * the default values.
	 */
	public Category(Vector entries, boolean active, int categoryId) {
		// The given Vector is used directly, so later changes to it show up in this category.
		super(entries, active, categoryId);
	}


	/**
	 * Creates a new active category with the given name and
	 * category id and an empty list of entries.
	 * @param categoryName name of the category
	 * @param id the category id
	 */
	public Category(String categoryName, int id) throws IOException {
		// Path, key, notes and description stay null here.
		super(categoryName, id);
	}


	public void addEntry(NameFilter n) {
		entries.add(n);
	}


	/**
	 * Adds a collection of entries to the category. The entries
	 * are added as they are.
	 */
	public void addEntries(Vector c) {
		addAllEntries(c);
	}


	/**
	 * Check the table for the existence of the key=value pair.
	 * Key and value are trimmed and converted to upper case.
	 * @return returns true if the pair (key, value) exists in the table.
	 */
	public boolean containsPair(String key, String value) {
		// Both strings are trimmed and upper-cased, so " ab " is looked up as "AB". A null key or
		// value throws NullPointerException.
		return containsEntry(new NameFilter(key.trim().toUpperCase(), 
											value.trim().toUpperCase()));
	}


	/**
	 * Check the table for the existence of an exact name filter entry.
	 */
	public boolean containsEntry(NameFilter n) {
		Iterator it = entries.iterator();
		boolean exists = false;
		// The search stops at the first entry whose compareTo result is 0.
		while(!exists && it.hasNext()) {
			if(n.compareTo((NameFilter)it.next()) == 0) {
				exists = true;
			}
		}
		return exists;
	}


	public NameFilter getEntry(int index) {
		return(NameFilter) entries.get(index);
	}


	public String lookupValue(String key) {
		// The first entry with an exactly equal name wins. The result is null if none matches.
		return getValue(key);
	}


	public String getKey() {
		return getPassword();
	}
	public TreeNode getTree() {
		return tree;
	}
	public void setTree(TreeNode tree) {
		this.tree=tree;
	}


	public String lookupKey(String value){
		// The first entry with an exactly equal pattern wins. The result is null if none matches.
		return getKeyByValue(value);
	}
	public int getCategoryId() {
		return getId();
	}
	public String getNotes() {
		return getLabel();
	}
	public boolean isChanged() {
		return isFlagged();
	}


	public void removeEntryAt(int index) {
		entries.remove(index);
	}

	
	/**
	 * Remove the given entry.
	 */
	public void removeEntry(NameFilter n) {
		// Removes only the first entry equal to n, and nothing if none is.
		entries.remove(n);
	}

	public void setKey(String key) {
		setPassword(key);
	}

	public void setNotes(String notes) {
		setLabel(notes);
	}

	public void setCategoryId(int categoryId) {
		setId(categoryId);
	}
	public void setChanged(boolean changed) {
		setFlagged(changed);
	}
}
