/*
 * Tag that draws a DisplayTreeNode tree as nested HTML table rows. It expands only the path from
 * the root down to the given node. doStartTag walks up from the node to record the IDs of the node
 * and its ancestors, then prints the root's children. outputNode prints each node, indented by its
 * depth, with its image and display name, and goes into a node's children only when its ID was
 * recorded. The given node is shown in bold.
 */
package net.prilavex.util.tag;

import java.io.IOException;
import java.util.HashSet;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

import net.prilavex.util.DisplayTreeNode;

public class TreeTag
    extends TagSupport
{
    public TreeTag()
    {
    }

    public void setEncode(String s)
    {
        encode = s;
    }

    public void setNode(Object		value)
    {
    	node = (value) ;
    }

    public int doStartTag()
        throws JspException
    {
        try
        {
            HashSet set = new HashSet();
            // The node attribute must hold a DisplayTreeNode, or this cast fails.
            DisplayTreeNode tmp = (DisplayTreeNode) node;
            // The root's own ID is not added, since the root itself is never printed.
            while(!tmp.isRoot())
            {
                set.add(tmp.getID());
                tmp = tmp.getParent();
            }
            JspWriter out = super.pageContext.getOut();
            out.println("<table border=\"0\" cellspacing=\"0\" cellpadding=\"0\">");
            outputNode(tmp.getChilds(), out, set, 0);
            out.println("</table>");
        }
        catch(IOException ie) { }
        return SKIP_BODY;
    }

    private void outputNode(DisplayTreeNode nodes[], JspWriter out, HashSet set, int level)
        throws IOException
    {
        for(int i = 0; i < nodes.length; i++)
        {
            DisplayTreeNode tmp = nodes[i];
            out.println("<tr><td>");
            outputIndent(out, level);
            String imgstr = new StringBuffer().append("<img src=\"").append(tmp.getImage()).append("\"  border=\"0\">").toString();
            // The display name is converted with the encode attribute before it is written.
            String text = tmp.getDisplayName().cvt(encode);
            
            // Bolds only the node whose ID equals the node the tag was given.
            if (tmp.getID().compareTo(((DisplayTreeNode)node).getID()) ==0){				
				text =  new StringBuffer().append("<b>").append(text).append("</b>").toString();
            }
            
            String hrefstr = tmp.getAHREF();
            // The href text comes first, then the image and the name, and the line ends with </a>.
            out.println(new StringBuffer().append(hrefstr).append(imgstr).append(text).append("</a>").toString());
            if(set.contains(tmp.getID()))
                outputNode(tmp.getChilds(), out, set, level + 1);
            out.println("</td></tr>");
        }

    }

    private void outputIndent(JspWriter out, int level)
        throws IOException
    {
        for(int i = 0; i < level; i++)
            out.print("&nbsp&nbsp");

    }

    
    private String encode;
    private Object node;
}
