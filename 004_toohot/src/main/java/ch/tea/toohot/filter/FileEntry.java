/*
 * Ties a file path and an enabled flag to a Category; the constructors are package-private, and
 * applyValue passes a path to the owning Category, leaving this entry's own file unchanged.
 */
package ch.tea.toohot.filter;

import java.io.File;

import ch.tea.toohot.category.Category;

public class FileEntry
{
	Category owner;
	Boolean enabled;
	File	file;
	
	
	FileEntry(Category c, boolean enabled, File path) {
		owner = c;
		this.enabled = new Boolean(enabled);
		file = path;
	}
	
	FileEntry(Category c, boolean enabled, String path) {
		this(c, enabled, new File(path));
	}
	
	public void setFile(String path) {
		file = new File(path);
	}
	
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
	
	public void applyValue(String path) {
		owner.setPath(path);
	}
}
