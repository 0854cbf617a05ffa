/*
 * Holds a folder's terms in a Vector together with metadata such as name, path, label, password,
 * description and dates. Lookups walk the vector in order and return the first match, so duplicate
 * keys or patterns resolve to the earliest entry. The constructors differ in what they set: the
 * no-argument one leaves entries null until setEntries is called, and the entry methods need it
 * set.
 */
package ch.tea.toohot.entries;

import ch.tea.toohot.model.Term;

import java.io.IOException;
import java.util.Date;
import java.util.Iterator;
import java.util.Vector;

/** Container class for a collection of terms.
 */
public class Folder {
	
	/**
	 * getEntries returns this same vector, so changes a caller makes to it change the folder.
	 */
	public Vector entries;
	
	/** the id key in the collection */	 		
	public int id;
	
	public boolean active;
	
	public boolean flagged;
	
	private boolean locked;
	
	private String name;
	
	/** node description */
	private String description;
	
	private String label;
	
	/** associated path */
	public String path;
	
	private String password;
	
	private Date createdDate;
	
	private Date modifiedDate;
	
	public Folder() {
		this.locked = false;
		// -1 marks a folder with no id assigned yet.
		this.id = -1;
		this.active = true;
		this.name = null;
		this.entries = null;
		this.path = null;
	}
	
	public Folder(int id) {
		// Gives an empty name, an active state, an empty entry list and the empty string as path.
		this("", true, id);
	}
	
	public Folder(String parentPath, boolean active, int id) {
		this();
		this.name = "";
		this.id = id;
		this.active = active;
		this.entries = new Vector();
		this.path = parentPath;
	}
	
	public Folder(Vector entries, boolean active, int id) {
		this();
		this.id = id;
		this.active = active;
		// The vector is kept as passed, not copied, and the name stays null.
		this.entries = entries;
	}
	
	/**
	 * Leaves path, description and the dates null.
	 */
	public Folder(String name, int id) throws IOException {
		this.locked = false;
		this.entries = new Vector();
		this.active = true;
		this.name = name;
		this.id = id;
	}
	
	public void addEntry(Term term) {
		this.entries.add(term);
	}
	
	public void addAllEntries(Vector entries) {
		this.entries.addAll(entries);
	}
	
	public boolean containsPair(String k, String v) {
		// Both parts are trimmed and upper-cased first, so " dog " and "Dog" give the same "DOG".
		return containsEntry(new Term(k.trim().toUpperCase(), v.trim().toUpperCase()));
	}
	
	/** Checks whether a term already exists in the dictionary.
	 * Both key and value must be given, a search by key or value
	 * only will use the other methods.
	 * 
	 * @param entry the term to look for
	 * @return true if the Entry exists in the collection. 
	 */
	public boolean containsEntry(Term entry) {
		boolean found = false;
		// The loop stops at the first term whose compareTo returns 0.
		for (Iterator iter = entries.iterator(); iter.hasNext() && !found;) {
			found = entry.compareTo((Term)iter.next()) == 0;
		}
		return found;
	}
	
	public Term getEntry(int offset) {
		return (Term) entries.get(offset);
	}

	public Vector getValues() {
		Vector values = new Vector(entries.size());
		for (Iterator iter = entries.iterator(); iter.hasNext();) {
			// The result lists each pattern in entry order.
			values.add(((Term)iter.next()).pattern);
		}
		return values;
	}
	
	public String getValue(String key) {
		String value = null;
		for (Iterator iter = entries.iterator(); iter.hasNext() && value == null;) {
			Term e = (Term) iter.next();
			// The key comparison is exact and case-sensitive; the method returns null when no name
			// matches.
			if (e.name.equals(key)) 
				value = e.pattern;
		}
		return value;
	}

	public String getPassword() {
		return this.password;
	}

	public String getKeyByValue(String value) {
		String key = null;
		for (Iterator iter = entries.iterator(); iter.hasNext() && key == null;) {
			Term e = (Term) iter.next();
			if (e.pattern.equals(value)) 
				key = e.name;
		}
		return key;
	}
	
	public Date getCreatedDate() {
		return this.createdDate;
	}

	public String getLabel() {
		return label;
	}
	
	public Vector getEntries() {
		return this.entries;
	}	

	public int getId() {
		return this.id;
	}
	
	public String getName() {
		return this.name;
	}
	
	public Date getModifiedDate() {
		return this.modifiedDate;
	}

	public boolean isActive() {
		return this.active;
	}

	public String getPath() {
		return this.path;
	}

	public int getEntryCount() {
		return entries.size();
	}
	
	public String getDescription() {
		return description;
	}

	public boolean isFlagged() {
		return flagged;
	}
	
	public boolean isLocked() {
		return locked;
	}

	public void setLocked(boolean locked) {
		this.locked = locked;
	}

	public void removeEntry(Term entry) {
		// Removes only the first element equal to the given term.
		entries.remove(entry);
	}
	
	public void setPassword(String password) {
		this.password = password;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setCreatedDate(Date createdDate) {
		this.createdDate = createdDate;
	}
	
	public void setEntries(Vector entries) {
		this.entries = entries;
	}

	public void setPath(String path) {
		this.path = path;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public void setId(int id) {
		this.id = id;
	}
	
	public void setModifiedDate(Date modifiedDate) {
		this.modifiedDate = modifiedDate;
	}

	public void setFlagged(boolean dirty) {
		this.flagged = dirty;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setActive(boolean active) {
		this.active = active;
	}
	
}
