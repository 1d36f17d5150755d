package net.prilavex.util;

/**
 * A node of a tree that TreeTag shows: each row is the link getAHREF() opens, the image and the
 * display name.
 */
public interface DisplayTreeNode
{
	public boolean isRoot();

	public DisplayTreeNode getParent();

	public DisplayTreeNode[] getChilds();

	/**
	 * The opening &lt;a&gt; tag of the node's link.
	 */
	public String getAHREF();

	public String getID();

	public String getImage();

	public EBString getDisplayName();
}
