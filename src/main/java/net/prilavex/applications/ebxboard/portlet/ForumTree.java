/*
 * Builds a display tree of forums for a forum picker page. The tree holds the requested forum, its
 * chain of ancestors, and the direct children of each of those, without loading deeper levels.
 * getForumTree walks upward recursively and hands each built node to its parent's call, so the
 * parent reuses that node in its child array instead of building a duplicate. Nodes link down to
 * children and up to their parent; those with children show one folder image and leaves show
 * another, and each node renders as a link back to the tree page carrying its id.
 */
package net.prilavex.applications.ebxboard.portlet;

import net.prilavex.EBObjectLocator;
import net.prilavex.ObjectNotExistException;
import net.prilavex.applications.ebxboard.EBXboard;
import net.prilavex.applications.ebxboard.Forum;
import net.prilavex.util.DisplayTreeNode;
import net.prilavex.util.EBString;
import net.prilavex.util.Logger;

public class ForumTree implements DisplayTreeNode {
    private static Logger log = Logger.getLogger(ForumTree.class);
    private String id;
    /**
     * Starts as an empty array rather than null, so a node built without setChildren reports no
     * children and a length of 0.
     */
    private ForumTree[] children = new ForumTree[]{};
    private EBString name;
    private ForumTree parent;
    private String returnURL;


    protected ForumTree(String id, EBString name) {
        this.id = id;
        this.name = name;
    }

    protected void setChildren(ForumTree[] children) {
        this.children = children;
    }

    protected void setParent(ForumTree parent) {
        this.parent = parent;
    }

    public String getID() {
        // String.valueOf turns a null id into the text null instead of returning null.
        return String.valueOf(id);
    }

    public boolean hasChild() {
        if( children == null || children.length == 0 ) return false;

        return true;
    }

    public int getLength() {
        if( children == null ) return 0;
        return children.length;
    }

    public String getAHREF() {
        // The id goes into the query string as is, with no encoding.
        return new StringBuffer().append("<a href=\"forumtree.jsp?from_servlet=1&id=").append(id).append("\">").toString();
    }

    public DisplayTreeNode[] getChilds() {
        return children;
    }

    public EBString getDisplayName() {
        return name;
    }

    public String getImage() {
        if (isExpandable()) return "images/folder0.gif"; else return "images/folder1.gif";
    }

    public DisplayTreeNode getParent() {
        return parent;
    }

    public boolean isExpandable() {
        if( children == null || children.length == 0 ) return false;
        return true;
    }

    public boolean isRoot() {
        return parent==null;
    }

    public void setReturnURL( String url ) {
        returnURL = url;
    }

    public static ForumTree getForumTree(String rootId) throws ObjectNotExistException {
        // A null id starts the walk from forum -1.
        if( rootId == null ) rootId = "-1";
        return getForumTree(rootId, null);
    }

    // builds the node for forumId, its ancestors up to the top (parent id -2) and its direct children;
    // child is the already built node to reuse among the children
    private static ForumTree getForumTree(String forumId, ForumTree child) throws ObjectNotExistException {
        EBXboard xboard = (EBXboard)EBObjectLocator.getEBObjectHome("net.prilavex.applications.ebxboard").getEBObject();
        Forum forum = xboard.getForumByID(forumId);
        EBString name = forum.getName();

        ForumTree tree =new ForumTree(forumId, name);
        // The recursion climbs until it reaches a forum whose parent id is -2. Example: for forum
        // 7 under 3 under 1, whose parent is -2, the calls build node 7, then node 3 with 7 reused
        // among its children, then node 1 with 3 reused. A non-numeric parent id makes parseInt
        // throw.
        if(  Integer.parseInt( forum.getParentId() ) != -2 ) tree.setParent( getForumTree(forum.getParentId(), tree) );

        Forum[] forums = null;
        try {
            forums = xboard.getForums(forumId);
        }
        catch( ObjectNotExistException ex ) {}
        // When the sub-forum lookup throws or returns null, the node keeps its empty children
        // array.
        if( forums == null )  { return tree; }

        ForumTree[] trees = new ForumTree[forums.length];
        // The array is attached before it is filled; filling it in place is enough because the
        // node holds this same array.
        tree.setChildren(trees);

        for( int i = 0; i < forums.length; i++ ) {
            // Matching by id puts the node from the lower recursion level in its own slot among
            // its siblings, so the path down to the requested forum stays one connected chain.
            if( child != null && child.getID().equals(forums[i].getId()) ) {
                trees[i] = child;
            }
            else {
                // Siblings that are off the path get no children loaded, so they show as leaves
                // even if they have sub-forums.
                trees[i] = new ForumTree(forums[i].getId(), forums[i].getName());
                trees[i].setParent(tree);
            }
        }

        return tree;
    }
}
