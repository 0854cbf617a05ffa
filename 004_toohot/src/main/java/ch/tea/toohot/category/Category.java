package ch.tea.toohot.category;

import ch.tea.toohot.filter.NameFilter;
import ch.tea.toohot.filter.TreeNode;

import java.io.IOException;
import java.util.Date;
import java.util.Iterator;
import java.util.Vector;

/**
 * A category: a list of name filter entries together with its
 * name, path, key, description, notes and dates.
 */
public class Category {
	/**
	 * This is null after the no-argument constructor, and methods that use the entries then throw
	 * NullPointerException.
	 */
	public Vector entries; 		// Vector of NameFilter
	private TreeNode tree;
	public boolean active;
	public boolean changed;		// true if the category has unsaved changes
	private boolean locked=false;
	private String name;
	private String description;	// category description
	private String notes;		// category notes
	public String path;
	private String key;
	
	private Date createdDate;
	private Date modifiedDate;

/**
 * The category id; -1 if none has been assigned.
 */
public int categoryId;


	/**
	 * Entries, name and path stay null, and the category starts active.
	 */
	public Category() {
		this.categoryId=-1;
		active=true;
		name=null;
		entries=null;
		path=null;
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
		this.categoryId=categoryId;
		this.name = "";
		this.active=sel;
		entries=new Vector();
		this.path=path;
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
		this();
		this.categoryId = categoryId;
		this.active = active;
		this.entries = entries;
	}


	/**
	 * Creates a new active category with the given name and
	 * category id and an empty list of entries.
	 * @param categoryName name of the category
	 * @param id the category id
	 */
	public Category(String categoryName, int id) throws IOException {
		// Path, key, notes and description stay null here.
		entries=new Vector();
		active=true;
		name = categoryName;
		categoryId=id;
	}


	public void addEntry(NameFilter n) {
		entries.add(n);
	}


	/**
	 * Adds a collection of entries to the category. The entries
	 * are added as they are.
	 */
	public void addEntries(Vector c) {
		entries.addAll(c);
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


	public Vector getValues(){
		NameFilter n=null;
		Vector items=new Vector(entries.size());
		Iterator it=entries.iterator();
		while(it.hasNext()) {
			n=(NameFilter)it.next();
			items.add(n.pattern);
		}
		return items;
	}


	public String lookupValue(String key) {
		NameFilter n=null;
		String value = null;
		Iterator it=entries.iterator();
		// The first entry with an exactly equal name wins. The result is null if none matches.
		while(it.hasNext() && value == null) {
			n=(NameFilter)it.next();
			if(n.name.equals(key)) {
				value=n.pattern;
			}
		}
		return value;
	}


	public String getKey() {
		return key;
	}
	public TreeNode getTree() {
		return tree;
	}
	public void setTree(TreeNode tree) {
		this.tree=tree;
	}


	public String lookupKey(String value){
		NameFilter n=null;
		String key = null;
		Iterator it=entries.iterator();
		// The first entry with an exactly equal pattern wins. The result is null if none matches.
		while(it.hasNext() && key == null) {
			n=(NameFilter)it.next();
			if(n.pattern.equals(value)) {
				key=n.name;
			}
		}
		return key;
	}
	public Date getCreatedDate(){
		return createdDate;
	}
	public Date getModifiedDate(){
		return modifiedDate;
	}
	public String getDescription(){
		return notes;
	}
	public Vector getEntries() {
		return entries;
	}
	public int getCategoryId() {
		return categoryId;
	}
	public String getName() {
		return name;
	}
	public boolean isActive() {
		return active;
	}
	public String getPath() {
		return path;
	}
	public int getEntryCount() {
		return entries.size();
	}
	public String getNotes() {
		return description;
	}
	public boolean isChanged() {
		return changed;
	}
	public boolean isLocked() {
		return locked;
	}
	public void setLocked(boolean locked) {
		this.locked=locked;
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
		this.key=key;
	}

	public void setNotes(String notes) {
		this.notes=notes;
	}


	public void setCreatedDate(Date dbCreate) {
		this.createdDate = dbCreate;
	}
	public void setEntries(Vector v) {
		// The reference is replaced, not copied, so the caller's Vector becomes this category's
		// list.
		entries=v;
	}
	public void setPath(String path) {
		this.path=path; 
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setCategoryId(int b) {
		this.categoryId=b;
	}
	public void setModifiedDate(Date modCat) {
		this.modifiedDate=modCat;
	}
	public void setChanged(boolean changed) {
		this.changed=changed;
	}
	public void setDescription(String descr){
		description=descr;
	}
	public void setActive(boolean b){
		this.active=b;
	}
}
