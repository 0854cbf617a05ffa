/*
 * Builds a tree of named nodes, each with a checked flag, a level, a path and an ordered list of
 * children; copy clones a whole subtree.
 */
package ch.tea.toohot.filter;

import java.util.ArrayList;

public class TreeNode
{ 	
    public	String	 		name;
	private	boolean			checked;
	private int				level;
	private String			path;
	private ArrayList		children;
	
	/**
	 * Creates a new instance.
	 */
	public TreeNode(String name, boolean checked) {
		this.name = name;
		this.checked = checked;
		children = new ArrayList();
	}

	public boolean addChild(TreeNode node) {
		return children.add(node);
	}

	/**
	 * Copies name, checked state and, recursively, the children.
	 */
	public TreeNode copy() {
		// Only name, checked and the children are copied; level and path in the copy stay at 0 and
		// null.
		TreeNode copy = new TreeNode(name, checked);
		for (int i = 0; i < children.size(); i++) {
			TreeNode node = (TreeNode)children.get(i);
			copy.addChild(node.copy());
		}
		return copy;
	}

	public ArrayList getChildren() {
		// Returns the live list, so changes made through it alter this node's children.
		return children;
	}
	
	public boolean isChecked() {
		return checked;
	}
	
	public void setChecked(boolean checked) {
		this.checked = checked;
	}
	
	public void setChildren(ArrayList children) {
		this.children = children;
	}
	
	public int getLevel() {
		return level;
	}

	public String getPath() {
		return path;
	}
	
	public void setLevel(int level) {
		this.level = level;
	}

	public void setPath(String path) {
		this.path = path;
	}
}
