package ch.tea.toohot.filter;

import ch.tea.toohot.model.DocumentInfo;

import java.util.Vector;

/**
 * The properties of a category as the database information dialog shows and edits them:
 * name, path, entry count, key and notes, held in the fields of DocumentInfo.
 */
public class CategoryInfo extends DocumentInfo
{
	private Vector entries = new Vector();

	public String getName() {
		return getTitle();
	}

	public void setName(String name) {
		setTitle(name);
	}

	public String getPath() {
		return getCategory();
	}

	public void setPath(String path) {
		setCategory(path);
	}

	public int getEntryCount() {
		return getCount();
	}

	public void setEntryCount(int count) {
		setCount(count);
	}

	public String getKey() {
		return getReference();
	}

	public void setKey(String key) {
		setReference(key);
	}

	public String getNotes() {
		return getVersion();
	}

	public void setNotes(String notes) {
		setVersion(notes);
	}

	/**
	 * Entries to add to the category; empty unless a caller fills it.
	 */
	public Vector getEntries() {
		return entries;
	}

	public int getValue() {
		return getCount();
	}
}
