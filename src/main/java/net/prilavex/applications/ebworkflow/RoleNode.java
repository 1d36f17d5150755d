/*
 * Presents the ACL service's roles as DisplayTreeNode entries for a role tree page. A node with id
 * "root" is synthetic: its children are the service's root roles, and getParent returns it for a
 * role with no parent. Other nodes fetch their Role lazily through getBackRole and keep it, so a
 * node built from a Role never asks the service for itself. The string ep is handed to every child
 * and parent node and appended to each link.
 */
package net.prilavex.applications.ebworkflow;

import net.prilavex.EBObjectLocator;
import net.prilavex.services.acl.ACLService;
import net.prilavex.services.acl.Role;
import net.prilavex.util.DisplayTreeNode;
import net.prilavex.util.EBString;
import net.prilavex.util.Logger;

public class RoleNode implements DisplayTreeNode, Comparable{

  private Logger log = Logger.getLogger(RoleNode.class);

  private Role backRole ;

  private String ep ;

  public String getAHREF(){
    if(isExpandable()){
      // Example: role_id "r7" and ep "x=1" give roletree.jsp?node_id=r7&x=1.
      return "<a href=\"roletree.jsp?node_id="+role_id+"&"+ep+"\">";
    }else{
      return "<a href=\"#\">";
    }
  }

  public String getImage(){
    return "images/role.gif";
  }

  private String role_id ;
  public RoleNode(String id, String extraParams){
    role_id = id ;
    ep = extraParams ;
  }

  public RoleNode(Role r, String extraParams){
    role_id = r.getRoleID();
    backRole = r ;
    ep = extraParams ;
  }

  /**
  * Cache back role!
  */
  private void getBackRole(){
    // A failed lookup leaves backRole null, so the next caller retries the service. Until then the
    // node reports a null name, no children, leaf status, and the synthetic root as its parent.
    if(backRole != null) return ;
    try{
      ACLService as = (ACLService)(EBObjectLocator.getEBObjectHome("net.prilavex.services.acl").getEBObject());
      backRole = as.getRoleFromID(role_id);
    }catch(Exception e){
      log.error("Can't get background role for RoleNode.", e);
    }
  }

  private Role[] getRootRoles(){
    try {
      ACLService as = (ACLService)(EBObjectLocator.getEBObjectHome("net.prilavex.services.acl").getEBObject());
      return as.getRootRoles();
    } catch (Exception e) {
      log.error("Can't get root roles for RoleNode.", e);
      return null ;
    }
  }

  public boolean isExpandable(){
    return true;
  }

  public boolean isRoot(){
    return ( role_id.compareTo("root") == 0 );
  }

  public DisplayTreeNode getParent(){
    this.getBackRole();
    Role pr = backRole == null ? null : backRole.getParentRole();
    if(pr == null){
      return new RoleNode("root", ep);
    }else{
      return new RoleNode(pr, ep);
    }

  }

  public DisplayTreeNode[] getChilds(){
    Role[] roles = null ;
    if(isRoot()){
      roles = getRootRoles();
    }else{
      this.getBackRole();
      roles = backRole == null ? null : backRole.getSubRoles();
    }
    if(roles == null) return new RoleNode[0];
    RoleNode[] rns = new RoleNode[roles.length];
    for(int i=0; i < roles.length; ++i){
      rns[i] = new RoleNode(roles[i], ep);
    }
    return rns;
  }

  public EBString getDisplayName(){
    this.getBackRole();
    return backRole == null ? null : backRole.getRoleName();
  }

  public boolean isLeaf(){
    this.getBackRole();
    return backRole == null || backRole.isLeaf();
  }

  /**
   * Non-leaf nodes sort before leaves, and two nodes of the same kind compare equal. Each call may
   * trigger an ACL lookup for both nodes.
   */
  public int compareTo(Object o){
    RoleNode rn = (RoleNode) o;
    if( rn.isLeaf() && !isLeaf() ){
      return -1;
    } else if( !rn.isLeaf() && isLeaf() ){
      return 1 ;
    }else{
      return 0;
    }
  }

  public String getID(){
    return role_id;
  }
}
