/*
 * A directory node that a directory tree display works through the DisplayTreeNode methods. The
 * caller builds each node with the constructor, then links nodes together with setChildren and
 * setParent. Expansion state, the icon and the root test all depend on those links. hiddenId is
 * carried into every node's link; needHidden is set when that ID matches the node's own ID.
 */
package net.prilavex.applications.ebdocument;

import net.prilavex.util.DisplayTreeNode;
import net.prilavex.util.EBString;

public class DirTree implements DisplayTreeNode {

	public final static EBString PATH_DELIMITER = new EBString("/");

	private int id;

	/**
	 * Starts as an empty array; setChildren may store null, which is why hasChild, getLength and
	 * isExpandable check for null.
	 */
	private DirTree[] children = new DirTree[0];

	private EBString fullpath;
	
	private EBString name;

	private DirTree parent;

	private String returnURL;

	/**
	 * Set to true only in the constructor, and only when hiddenId equals this node's ID as text;
	 * for example, ID 12 with hiddenId "12" sets it.
	 */
	private boolean needHidden = false;

	private String hiddenId;

	protected DirTree(int id, EBString name, EBString fullpath, String hiddenId) {
		this.id = id;
		this.name = name;
		this.fullpath = fullpath;
		this.hiddenId = hiddenId;
		if(hiddenId==null) return;
		if (hiddenId.equals(String.valueOf(id)))
			needHidden = true;
	}

	protected void setChildren(DirTree[] children) {
		this.children = children;
	}

	protected void setParent(DirTree parent) {
		this.parent = parent;
	}

	protected int id() {
		return id;
	}

	public String getID() {
		return String.valueOf(id);
	}

	public boolean hasChild() {
		if (children == null || children.length == 0)
			return false;
		return true;
	}

	public int getLength() {
		if (children == null)
			return 0;
		return children.length;
	}

	public EBString getFullPath() {
		return fullpath;
	}

	/**
	 * Builds only the opening anchor tag, so the caller must close it. For ID 5 with hiddenId "9",
	 * the result is <a href="dirtree.jsp?from_servlet=1&id=5&hidden_id=9">.
	 */
	public String getAHREF() {
		String hiddenParam= "";
		if(hiddenId!=null){
			hiddenParam = new StringBuffer("&hidden_id=").append(hiddenId).toString();
		}
		return new StringBuffer(
				"<a href=\"dirtree.jsp?from_servlet=1&id=").append(id).append(hiddenParam)
				.append("\">").toString();
	}

	public DisplayTreeNode[] getChilds() {
		return children;
	}

	public EBString getDisplayName() {
		return name;
	}

	/**
	 * Nodes with at least one child get folder0.gif, and leaves get folder1.gif.
	 */
	public String getImage() {
		if(isExpandable())
			return "images/folder0.gif";
		else
			return "images/folder1.gif";
	}

	public DisplayTreeNode getParent() {
		return parent;
	}

	public boolean isExpandable() {
		if (children == null || children.length == 0)
			return false;
		return true;
	}

	/**
	 * A node that never had setParent called, or had null passed to it, counts as the root.
	 */
	public boolean isRoot() {
		return parent == null;
	}
	
	public void setReturnURL(String url)
	{
		this.returnURL = url;
	}
	
}
