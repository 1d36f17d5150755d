/*
 * A JSP tag that writes a breadcrumb trail from the store root down to the directory named by the
 * tag's id attribute. doEndTag climbs parent IDs until it reaches 0 and pushes each name and ID
 * onto two parallel stacks. It then pops the stacks so that the root comes out first and writes
 * one icon link per level. Directory names are HTML-escaped; folderHREF and folderIcon are written
 * as given.
 */
package net.prilavex.applications.ebdocument;

import java.io.IOException;
import java.io.Writer;
import java.util.Stack;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.TagSupport;

import net.prilavex.EBFatalError;
import net.prilavex.services.webstore.FileNotExistException;
import net.prilavex.services.webstore.WebDirectory;
import net.prilavex.util.Logger;

public class DirPathTag extends TagSupport {
	
	private static Logger log = Logger.getLogger(DirPathTag.class);
	
	private String folderIcon;
	private String folderHREF;
	
	public void setFolderIcon (String folderIcon) {
		this.folderIcon = folderIcon;
	}
	
	public void setFolderHREF (String folderHREF) {
		this.folderHREF = folderHREF;
	}	

	public int doEndTag() throws JspTagException {
		
		// The tag's id attribute must be a numeric directory ID; any other text throws
		// NumberFormatException.
		int dirId = Integer.parseInt(super.id);
		
		int parentCount =0;
		Stack dirNames = new Stack();
		Stack dirIds = new Stack();
		try {
			WebDirectory webDir = (WebDirectory) WebDirectory
					.getObjectByID(dirId);
			String name = webDir.getName().disp();
			dirNames.push(name);
			dirIds.push(String.valueOf(dirId));
			
			WebDirectory parentDir = webDir;
			int parentId = parentDir.getParentId();


			// A parent ID of 0 marks the root, so the climb stops there.
			while (parentId != 0) {
				// The counter is tested before it is incremented, so the error is raised on the
				// 102nd ancestor; this stops a parent cycle from looping forever.
				if (parentCount++ > 100) {
					log
							.error("webstore directory too many parent, count > 100, maybe self reference?");
					throw new EBFatalError(
							"webstore directory too many parent, count > 100, maybe self reference?");
				}
				parentDir = (WebDirectory)WebDirectory.getObjectByID(parentId);
				String curName = parentDir.getName().disp();
				dirNames.push(curName);
				dirIds.push(String.valueOf(parentId));
				parentId = parentDir.getParentId();
			}

		} catch (FileNotExistException ex) {
			// A missing directory or ancestor surfaces to the page as a JspTagException.
			throw new JspTagException(ex.getMessage());
		}

		StringBuffer fullpath = new StringBuffer();

		// Both stacks were pushed in step from leaf to root. Popping them together yields the root
		// first, with matching ID and name. Links are joined by "&gt;".
		while (!dirNames.empty()) {
			// The link target is folderHREF with the ID appended, so "list.jsp?dir=" and ID 7 give
			// "list.jsp?dir=7". A null folderHREF or folderIcon is written as the text "null".
			fullpath.append("<a href=\"").append(folderHREF).append(
					(String) dirIds.pop()).append("\">").append("<IMG SRC=\"")
					.append(folderIcon).append("\" width=\"18\" height=\"18\" align=\"absmiddle\" hspace=\"3\" border=\"0\" >")
					.append(escapeHtml((String)dirNames.pop())).append("</a>");

			if (!dirNames.empty())

				fullpath.append("&gt;");

		}

		try {
			Writer out =super.pageContext.getOut();
			out.write(fullpath.toString());
			// EVAL_PAGE lets the rest of the page run after the trail is written.
			return EVAL_PAGE;
		} catch (IOException e) {
			throw new JspTagException("IO Error: " + e.getMessage());
		}
	}
	
	/**
	 * Escapes < > & " and '. Null becomes an empty string. For example, "a<b" gives "a&lt;b".
	 */
	private static String escapeHtml(String s) {
		if (s == null)
			return "";
		StringBuffer sb = new StringBuffer(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '&': sb.append("&amp;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&#39;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}
}
