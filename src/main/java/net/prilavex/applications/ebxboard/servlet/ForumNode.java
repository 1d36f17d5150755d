package net.prilavex.applications.ebxboard.servlet;

import java.util.ArrayList;

import net.prilavex.EBObjectLocator;
import net.prilavex.applications.ebxboard.EBXboard;
import net.prilavex.applications.ebxboard.Forum;
import net.prilavex.applications.ebxboard.LangConst;
import net.prilavex.util.DisplayTreeNode;
import net.prilavex.util.EBString;
import net.prilavex.util.Logger;

/** Represents the forum node. */

public class ForumNode implements DisplayTreeNode
{
  private Logger log = Logger.getLogger(ForumNode.class);
 
  /**
   * The default icon of a forum node.
   */
  public static String defaultIcon = "images/forumnode.gif";

  private Forum         backForum;
  private String        forumId;
  private String        parentId;
  /**
   * The default icon is copied at construction, so changing defaultIcon later does not affect
   * existing nodes.
   */
  private String        icon    = defaultIcon;

  /** Constructs a forum node.
   * @param   forumId
   *          the ID of a forum.
   */
  public ForumNode(String forumId)
  {
    this.forumId = forumId;
    
    EBXboard ebxboard = (EBXboard)EBObjectLocator.getEBObjectHome("net.prilavex.applications.ebxboard").getEBObject();

    try
    {
      Forum forum = ebxboard.getForumByID(forumId);
      this.parentId = forum.getParentId();
    }
    catch (Exception e)
    {
      // Ids that do not resolve, when the lookup throws, end here. getDisplayName relies on
      // parentId "-1" for the "-2" node to show the root label.
      this.parentId = EBXboard.ROOT_FORUM_PARENTID;
    }
  }

  /** Constructs a forum node.
   * @param   forum
   *          the forum part of a forum node.
   */
  public ForumNode(Forum forum)
  {
    this.forumId    = forum.getId();
    this.parentId   = forum.getParentId();
    this.backForum  = forum;
  }

  /**
   * The forum is loaded lazily once. If the lookup fails, backForum stays null: such a node hangs
   * under the "-2" node, has no children and shows its id.
   */
  private void getBackForum()
  {
    if (backForum != null)
    {
      return;
    }

    try
    {      
      EBXboard ebxboard = (EBXboard)EBObjectLocator.getEBObjectHome("net.prilavex.applications.ebxboard").getEBObject();
      backForum = ebxboard.getForumByID(forumId);
    }
    catch(Exception e)
    {
    }
  }

  /**
   * Lists the forums whose parent is this node's parentId. Any failure returns null, which
   * getChilds treats as no children.
   */
  private Forum[] getRootForums()
  {
    try
    {
      EBXboard ebxboard = (EBXboard)EBObjectLocator.getEBObjectHome("net.prilavex.applications.ebxboard").getEBObject();
      return ebxboard.getForums(parentId);
    }
    catch (Exception ex)
    {
      return null;
    }
  }
  
  /** Determines if a forum node is expandable. Always returns true. */
  public boolean isExpandable()
  {
    return true;
  }

  /** Determines if a forum node is root. Root Forum id is text &quot;root&quot;,
   * It returns true when the forumId is &quot;root&quot;.
   */
  public boolean isRoot()
  {
    if(forumId.equals("root") )
      return true;
    else
      return false;
  }

  /** Return parent forum. */
  public DisplayTreeNode getParent()
  {
    // The tree shape is "root", then a single "-2" node, then the forums from getRootForums. So
    // the parent of "-2" is always "root".
    if ( forumId.equals(EBXboard.ROOT_FORUM_ID) )
    {
      return new ForumNode("root");
    }
    else
    {
      getBackForum();
      return new ForumNode(backForum == null ? EBXboard.ROOT_FORUM_ID : backForum.getParentId());
    }
  }

  /** Return child forums. */
  public DisplayTreeNode[] getChilds()
  {
    // The root always has exactly one child, the "-2" node.
    if(isRoot())
      return new ForumNode[]{ new ForumNode(EBXboard.ROOT_FORUM_ID) };

    Forum[] forums  = null;

    if ( forumId.equals(EBXboard.ROOT_FORUM_ID) )
      forums        = getRootForums();
    else
    {
      getBackForum();
      forums        = backForum == null ? null : backForum.getChildForum();
    }
    
    ArrayList list = new ArrayList();
    
    if ( forums != null )
    {
      for(int i=0; i<forums.length; i++)
      {
        list.add(new ForumNode(forums[i]));
      }
    }
    
    // This returns an empty array, never null, when there are no child forums.
    return (ForumNode[])list.toArray(new ForumNode[0]);
  }

  /** Returns the anchor working with the href attribute.
   * The ahref method returns the anchor of a forum node's
   * presentation text.
   */
  public String getAHREF()
  {
    if (isExpandable())
    {
      // forumId is placed into the link exactly as it is.
      return   "<a href=\"left.jsp?forum_id=" + forumId + "\">";
    }
    else
    {
      return   "<a href=\"#\">";
    }
  }

  /** Gets the ID of a forum. */
  public String getID()
  {
    return forumId;
  }

  /** Gets the image path of the node icon. */
  public String getImage()
  {
    return icon;
  }

  /** Sets the image path of the node icon.
   *
   * @param  newIcon
   *         The path of the new icon.<br><br>
   */
  public void   setImage(String newIcon)
  {
    icon = newIcon;
  }


  /** Gets the name of a forum to be displayed. */
  public EBString getDisplayName()
  {
    if (forumId.equals(EBXboard.ROOT_FORUM_ID)
        && parentId.equals(EBXboard.ROOT_FORUM_PARENTID)
       )
    {
      return LangConst.ROOT_FORUMNODE;
    }
    else
    {
      getBackForum();
      return backForum == null ? new EBString(forumId) : backForum.getName();
    }
  }
}
