/*
 * Presents ACL roles as DisplayTreeNode items for a tree view, ordered with branches before
 * leaves. Each node holds a role id and a string, ep, which it hands to every parent or child node
 * it creates and adds to its link. The Role itself is fetched from the ACL service on demand and
 * cached in backRole. The id "root" acts as a synthetic top node whose children are the service's
 * root roles. A failed lookup is logged, and the node then reports itself as a leaf with a null
 * display name.
 */
package net.prilavex.applications.ebdocument;

import java.util.Arrays;

import net.prilavex.EBObjectLocator;
import net.prilavex.services.acl.ACLService;
import net.prilavex.services.acl.Role;
import net.prilavex.util.DisplayTreeNode;
import net.prilavex.util.EBString;
import net.prilavex.util.Logger;

public class RoleNode implements DisplayTreeNode, Comparable
{
	private Logger log = Logger.getLogger(RoleNode.class);
	
	/**
	 * Set by the Role constructor, or on first use by getBackRole. A failed lookup leaves it null,
	 * and the next call tries the lookup again.
	 */
	private Role backRole;
	private String ep;
	private String  role_id;
	
	public RoleNode(String id, String extra)
	{
		role_id = id;
		ep = extra;
	}
	
	public RoleNode(Role role, String extra)
	{
		role_id = role.getRoleID();
		backRole = role;
		ep = extra;
	}
	
	/**
	 * On failure this logs and leaves backRole null. Callers check for null and fall back to
	 * defaults.
	 */
	private void getBackRole()
	{
		if (backRole != null)
			return;
		try {
			ACLService aclService = (ACLService)
					EBObjectLocator.getEBObjectHome("net.prilavex.services.acl").getEBObject();
			backRole = aclService.getRoleFromID(role_id);
		}catch (Exception e) {
			log.error("Can't get background role for RoleNode.", e);
		}
	}
	
	private Role[] getRootRoles()
	{
		try {
			ACLService aclService = (ACLService)
					EBObjectLocator.getEBObjectHome("net.prilavex.services.acl").getEBObject();
			return aclService.getRootRoles();
		}catch (Exception e) {
			log.error("Can't get root roles for RoleNode.", e);
			return null;
		}
	}

	public boolean isExpandable()
	{
		return true;
	}
	
	/**
	 * Exact, case-sensitive comparison against the literal id "root".
	 */
	public boolean isRoot()
	{
		if (this.role_id.compareTo("root") == 0)
			return true;
		return false;
	}

	public DisplayTreeNode getParent()
	{
		getBackRole();
		// A role without a parent, or one whose lookup failed, gets the synthetic "root" node as
		// its parent.
		Role pr = backRole == null ? null : backRole.getParentRole();
		if (pr == null)
			return new RoleNode("root", ep);
		else
			return new RoleNode(pr, ep);
	}

	public DisplayTreeNode[] getChilds()
	{
		Role[] roles;
		if (isRoot()) {
			roles = getRootRoles();
		}else{
			getBackRole();
			roles = backRole == null ? null : backRole.getSubRoles();
		}
		
		// A failed lookup leaves roles null, which yields no children.
		if (roles == null)
			return new RoleNode[0];
		RoleNode[] rns = new RoleNode[roles.length];
		for (int i = 0; i < roles.length; i++)
		{
			rns[i] = new RoleNode(roles[i], ep);
		}
		// Sorts with compareTo, so branches come before leaves. Arrays.sort on objects is stable,
		// so within each group the service's order is kept.
		Arrays.sort(rns);
		return rns;
	}

	public String getAHREF()
	{
		if (isExpandable())
			return "<a href=\"addacl.jsp?node_id=" + role_id + "&" + ep +"\">";
		else
			return "<a href=\"#\">";
	}

	public String getID()
	{
		return role_id;
	}

	public String getImage()
	{
		// Role icon for leaves, folder icon for roles with sub-roles.
		if (isLeaf())
			return "icons/role.gif";
		else 
			return "icons/folder0.gif";
	}

	public EBString getDisplayName()
	{
		this.getBackRole();
		return backRole == null ? null : backRole.getRoleName();
	}

	public boolean isLeaf()
	{
		getBackRole();
		return backRole == null || backRole.isLeaf();
	}

	// non-leaf roles sort before leaf roles
	public int compareTo(Object o)
	{
		// A non-RoleNode argument causes a ClassCastException. Two nodes of the same kind compare
		// as 0, and each call may trigger a lookup for both nodes.
		RoleNode rn = (RoleNode)o;
		if (rn.isLeaf())
		{
			if (!isLeaf())
				return -1;
		}else{
			if (isLeaf())
				return 1;
		}
		return 0;
	}
}
