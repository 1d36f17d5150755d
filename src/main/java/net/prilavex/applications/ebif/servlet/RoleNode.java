/*
 * Adapts ACL roles to a display tree. Each node holds a role id and an extra query string, and
 * loads its Role from the ACL service only when it is first needed, then builds parent and child
 * nodes from it. A node with the id "root" stands for the top of the tree, and its children are
 * the service's root roles. Children are sorted so that nodes with sub-roles come before leaves.
 */
package net.prilavex.applications.ebif.servlet;

import java.util.Arrays;

import net.prilavex.EBObjectLocator;
import net.prilavex.services.acl.ACLService;
import net.prilavex.services.acl.Role;
import net.prilavex.util.DisplayTreeNode;
import net.prilavex.util.EBString;
import net.prilavex.util.Logger;

public class RoleNode
	implements DisplayTreeNode, Comparable
{
	private Logger log = Logger.getLogger(RoleNode.class);

	private Role backRole;
	/**
	 * This is the extra query text put after the node id in links. It is passed unchanged to every
	 * parent and child node.
	 */
	private String ep;
	private String role_id;

	public RoleNode(String id, String extra)
	{
		this.role_id = id;
		this.ep = extra;
	}
	public RoleNode(Role role, String extra)
	{
		this.role_id = role.getRoleID();
		this.backRole = role;
		this.ep = extra;
	}

	/**
	 * Loads backRole once. If the lookup fails, backRole stays null and the next call tries again.
	 */
	private void getBackRole()
	{
		if(backRole != null)
			return;
		try
		{
			ACLService as = (ACLService)EBObjectLocator.getEBObjectHome("net.prilavex.services.acl").getEBObject();
			backRole = as.getRoleFromID(role_id);
		}
		catch(Exception e)
		{
			log.error("Can't get background role for RoleNode.", e);
		}
	}

	private Role[] getRootRoles()
	{
		try
		{
			ACLService as = (ACLService)EBObjectLocator.getEBObjectHome("net.prilavex.services.acl").getEBObject();
			return as.getRootRoles();
		}
		catch(Exception e)
		{
			log.error("Can't get root roles for RoleNode.", e);
			return null;
		}
	}

	public boolean isExpandable()
	{
		return true;
	}

	public boolean isRoot()
	{
		if(role_id.compareTo("root") == 0)
			return true;
		return false;
	}

	public DisplayTreeNode getParent()
	{
		getBackRole();
		Role pr = backRole == null ? null : backRole.getParentRole();
		// A role with no parent, or one that could not be loaded, gets the root node as its
		// parent.
		if(pr == null)
			return new RoleNode("root", ep);
		return new RoleNode(pr, ep);
	}

	public DisplayTreeNode[] getChilds()
	{
		Role roles[];
		if(isRoot())
			roles = getRootRoles();
		else
		{
			getBackRole();
			roles = backRole == null ? null : backRole.getSubRoles();
		}
		// A failed lookup gives an empty array, not null.
		if(roles == null)
			return new RoleNode[0];
		RoleNode rns[] = new RoleNode[ roles.length ];
		for(int i=0; i<roles.length; i++)
		{
			rns[i] = new RoleNode(roles[i], ep);
		}
		// Arrays.sort on objects is stable, so roles of the same kind keep the service's order.
		Arrays.sort(rns);
		return rns;
	}

	public String getAHREF()
	{
		if(isExpandable())
			return "<a href=\"acl.jsp?node_id=" + escapeAttribute(role_id) + "&" + escapeAttribute(ep) + "\">";
		return "<a href=\"#\">";
	}

	private static String escapeAttribute(String value)
	{
		// String.valueOf turns a null value into the text "null".
		String s = String.valueOf(value);
		StringBuffer sb = new StringBuffer(s.length());
		for(int i=0; i<s.length(); i++)
		{
			char c = s.charAt(i);
			switch(c)
			{
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}

	public String getID() { return role_id; }

	public String getImage()
	{
		if(this.isLeaf())
			return "icons/leaf.gif";
		return "icons/folder1.gif";
	}

	public EBString getDisplayName()
	{
		getBackRole();
		return backRole == null ? null : backRole.getRoleName();
	}

	public boolean isLeaf()
	{
		getBackRole();
		// A role that could not be loaded counts as a leaf, so it shows the leaf icon and sorts
		// last.
		return backRole == null || backRole.isLeaf();
	}

	public int compareTo(Object o)
	{
		RoleNode rn = (RoleNode)o;
		if(rn.isLeaf() && !this.isLeaf())
			return -1;
		if(!rn.isLeaf() && this.isLeaf())
			return 1;
		return 0;
	}
}
