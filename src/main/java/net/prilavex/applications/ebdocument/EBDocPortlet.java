/*
 * Renders a portlet that lists one document directory as an HTML table, where each entry opens in
 * a popup window. The container supplies the context; initialize then fetches the EBDocument
 * object through EBObjectLocator and, when a dir_id parameter resolves, adds that directory's name
 * to the title. Each getContent call reads dir_id and item_count from the context parameters
 * again. It loads the directory's listing sorted by name, writes at most count rows, and ends with
 * a row linking to the full directory view. Only MimeType.HTML is accepted.
 */
package net.prilavex.applications.ebdocument;

import net.prilavex.EBObjectLocator;
import net.prilavex.services.portlet.InitialPortletException;
import net.prilavex.services.portlet.MimeType;
import net.prilavex.services.portlet.Portlet;
import net.prilavex.services.portlet.PortletConfigurator;
import net.prilavex.services.portlet.PortletContext;
import net.prilavex.services.portlet.PortletException;
import net.prilavex.services.portlet.PortletPosition;
import net.prilavex.services.portlet.UnsupportedMIMETypeException;
import net.prilavex.services.portlet.UnsupportedStateException;
import net.prilavex.services.webstore.FileNotExistException;
import net.prilavex.services.webstore.WebDirectory;
import net.prilavex.services.webstore.WebStorageNotExistException;
import net.prilavex.util.EBString;
import net.prilavex.util.Logger;

public class EBDocPortlet implements Portlet{

	/**
	 * Context parameter naming the directory to list; its value must parse as an int in
	 * getContent, and when it is absent the web storage root is listed.
	 */
	public static final String PARAM_DIR_ID_STR = "dir_id";
	/**
	 * Context parameter giving how many rows to show; when it is absent, count keeps whatever
	 * value it already holds.
	 */
	public static final String PARAM_ITEM_COUNT_STR = "item_count";

	public static final int DEFAULT_ITEM_COUNT = 5;
	
	private PortletConfigurator cfg = new EBDocPortletConfigurator();
	
	/**
	 * Set through setContext; both initialize and getContent read parameters from it, so it must
	 * be set before either runs.
	 */
	private PortletContext ctx = null;
	
	private String name = "Default name";
	private int stat;
	private EBString desc = LangConst.PORTLET_DESC;
	private EBString title = LangConst.PORTLET_TITLE;
	
	private PortletPosition pos;
	
	private Logger log = Logger.getLogger(EBDocPortlet.class);
	
    /**
     * Assigned in initialize, so getContent needs initialize to have run first.
     */
    private EBDocument doc;
    
    /**
     * Directory id of the latest render, reused for the closing link at the foot of the table.
     */
    private int dirId;

    /**
     * Rows per page and the cap on rows written; an item_count parameter overwrites it, and the
     * new value stays for later calls that lack the parameter.
     */
    private int count = DEFAULT_ITEM_COUNT;
	
	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
	
	public void setContext(PortletContext ctx) {
		this.ctx = ctx;
	}

	public PortletContext getContext() {
		return ctx;
	}
	
	public void setTitle(EBString title) {
		this.title = title;
	}

	public EBString getTitle() {
		return title;
	}
	
	/**
	 * @see net.prilavex.services.portlet.Portlet#setDescription(net.prilavex.util.EBString)
	 */
	public void setDescription(EBString desc) {
		this.desc = desc;
	}

	public EBString getDescription() {
		return desc;
	}
	
	public void setPosition(PortletPosition pos) {
		this.pos = pos;
	}

	public PortletPosition getPosition() {
		return pos;
	}
	
	public void initialize() throws InitialPortletException {
		// The lookup key equals EBDocument.getName(), and EBDocument's getEBObject returns the
		// instance itself.
		doc = (EBDocument)EBObjectLocator.getEBObjectHome("net.prilavex.applications.ebdocument").getEBObject(); 
			
		try {
			String dir_id = ctx.getParameters().getProperty(PARAM_DIR_ID_STR);
			// Without dir_id the default title stays, which matches getContent's fallback to the
			// root directory.
			if(dir_id == null) return ;
			
			WebDirectory wd = doc.getDirectoryByID(dir_id);
			EBString dirName = wd.getName();

			// The base title is followed by the directory name in brackets, for example a
			// directory named Reports gives base + "[Reports]".
			title = new EBString(LangConst.PORTLET_TITLE.iso()
									+ "[" +dirName.iso()+ "]"
								, "iso-8859-1");
		} catch (Exception e) { }
	}

	public PortletConfigurator getPortletConfigurator() {
		return cfg;
	}

	public boolean supportsType(MimeType type) {
		return type == MimeType.HTML;
	}

	public String getContent(MimeType type) throws UnsupportedMIMETypeException, IllegalStateException, PortletException {
		if(type != MimeType.HTML) throw new UnsupportedMIMETypeException();

		String value = null;
		// With no dir_id, the id of the web storage root is used, so the portlet lists the
		// application's root directory.
		value = ctx.getParameters().getProperty(PARAM_DIR_ID_STR);
		if(value == null) {
			try {
				value = doc.getSysRootDir();			
			} catch (WebStorageNotExistException ex) {
				log.error(ex);
				throw new PortletException(ex.getMessage());
			}
		}		
		// A dir_id that is not numeric throws NumberFormatException here.
		dirId = Integer.parseInt(value);
		
		value = ctx.getParameters().getProperty(PARAM_ITEM_COUNT_STR);
		if(value != null) count = Integer.parseInt(value);
		
		DocItemList items = null;
		
		try {
			items = doc.getDocItemList(String.valueOf(dirId));
		} catch (FileNotExistException ex) {
			log.error(ex);
			throw new PortletException(ex.getMessage());
		}
		// countPerPage is set before getPageObjects so that the page holds up to count items; the
		// loop below also stops at count.
		items.countPerPage = count;

		DocItem[] objs = (DocItem[])items.getPageObjects();
		
		StringBuffer buf = new StringBuffer();
		buf.append("<table width=\"100%\">\n")
			.append("  <tr>\n")
			.append("    <td align=\"left\" width=\"60%\">\u00c3\u00fb\u00b3\u00c6</td>\n")
			.append("    <td align=\"middle\" width=\"20%\">\u00b1\u00ea\u00bc\u00c7</td>\n")
			.append("    <td align=\"right\" width=\"20%\">\u00b4\u00f3\u00d0\u00a1</td>\n")
			.append("  </tr>\n");
		
		//maximized count equal to item count
		for(int i = 0; i < count && i < objs.length; i++) {
			DocItem item = objs[i];
			
			String viewUrl = null;
			// Files open in the file viewer and directories in the main listing page, both keyed
			// by item id; "&portlet=1" is appended when the link is written.
			if(item.isFile) {
				viewUrl = new StringBuffer()
								.append("/prilavex/ebdocument/file_view.jsp?id=")
								.append(item.id)
							.toString()
							;
			} else {
				viewUrl = new StringBuffer()
								.append("/prilavex/ebdocument/main.jsp?id=")
								.append(item.id)
							.toString()
							;
			}
			
			buf.append("  <tr>\n");
			buf.append("    <td align=\"left\" width=\"60%\">\n");
			buf.append("    \t<img hspace=\"2\" src=\"")
							.append(item.icon)
							.append("\" width=\"18\" height=\"18\">")
				
				.append("<a href=\"javascript:;\" onclick=\"window.open('")
				.append(viewUrl)
				.append("&portlet=1','','toolbar=0,location=0,directories=0,status=0,menubar=0,scrollbars=1,resizable=1,width=720,height=480');\">")
				;
			// The name is converted to ISO-8859-1 and entity-escaped so that any markup in a file
			// name shows as text.
			buf.append(escapeHtml(item.name.cvt("iso-8859-1")));
			buf.append("    </a></td>\n");
			buf.append("    <td align=\"middle\" width=\"20%\">&nbsp;</td>\n");				
			buf.append("    <td align=\"right\" width=\"20%\">")
				.append(item.size)
				.append("</td>\n")
				;
			buf.append("  </tr>\n");
			
		}

		buf.append("  <tr>\n");
		buf.append("    <td align=\"middle\" width=\"60%\"></td>\n");
		buf.append("    <td align=\"middle\" width=\"20%\"></td>\n");				
		// The closing row links to the full listing of dirId and opens it in a popup window of the
		// same size.
		buf.append("    <td align=\"right\" width=\"20%\"><a href=\"javascript:;\" onclick=\"window.open('/prilavex/ebdocument/main.jsp?id=")
			.append(dirId)
			.append("','','toolbar=0,location=0,directories=0,status=0,menubar=0,scrollbars=1,resizable=1,width=720,height=480');\">")
			;
		buf.append(LangConst.PORTLET_HTML_MORE);
		buf.append("</a></td>\n");
		buf.append("  </tr>\n");
		buf.append("</table>\n");
		
		// The whole table is wrapped as ISO-8859-1 text and converted through disp() for output.
		return new EBString(buf.toString(), "iso-8859-1").disp();
	}
	
	/**
	 * Returns the previous state and stores the new one; any int is accepted.
	 */
	public int setState(int stat) throws UnsupportedStateException {
		int state = this.stat;
		this.stat = stat;
		return state;
	}

	public int getState() {
		return stat;
	}
	
	public String[] getDependFiles() {
		return null;
	}
	
	/**
	 * Replaces &, <, >, " and ' with entities, so "a<b" becomes "a&lt;b". Null gives an empty
	 * string.
	 */
	private static String escapeHtml(String text) {
		if(text == null) return "";
		StringBuffer out = new StringBuffer(text.length());
		for(int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch(c) {
				case '&': out.append("&amp;"); break;
				case '<': out.append("&lt;"); break;
				case '>': out.append("&gt;"); break;
				case '"': out.append("&quot;"); break;
				case '\'': out.append("&#39;"); break;
				default: out.append(c);
			}
		}
		return out.toString();
	}

}
