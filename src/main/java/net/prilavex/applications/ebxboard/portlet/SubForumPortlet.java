/*
 * Renders the child forums of one configured forum as an HTML table of links, three per row. Each
 * link opens that child's article page in a pop-up window. The constructor registers the single
 * forum parameter, and initialize later reads its stored value to set the title to the forum's
 * name. getHTMLContent reads the parameter again on each call and looks the forum up through the
 * board object from EBObjectLocator.
 */
package net.prilavex.applications.ebxboard.portlet;

import net.prilavex.EBObjectLocator;
import net.prilavex.ObjectNotExistException;
import net.prilavex.applications.ebxboard.EBXboard;
import net.prilavex.applications.ebxboard.Forum;
import net.prilavex.applications.ebxboard.LangConst;
import net.prilavex.services.portlet.AbstractPortlet;
import net.prilavex.services.portlet.MimeType;
import net.prilavex.services.portlet.PortletConfiguratorImpl;
import net.prilavex.services.portlet.PortletException;
import net.prilavex.services.portlet.UnsupportedMIMETypeException;
import net.prilavex.util.Logger;
import net.prilavex.util.ParameterImpl;
import net.prilavex.util.ParameterMetaData;

public class SubForumPortlet extends AbstractPortlet {
	private Logger log = Logger.getLogger(ForumPortlet.class);

	/** 论坛id参数名 */
	public static final String PARAM_FORUM_ID = "forum";

	/**
	 * Value of the forum parameter until a forum is picked; it is this literal string, not a Java
	 * null.
	 */
	public static final String PARAM_DEFAULT_FORUM_ID = "(null)";

	/** 论坛详细页面 */
	public static final String FORUM_JSP_URL = "/prilavex/ebxboard/view_article.jsp?forum_id=";

	public SubForumPortlet() {
		super.title = LangConst.PORTLET_SUBFORUM_TITLE;
		super.description = LangConst.PORTLET_SUBFORUM_DESC;
		// Registers the forum id as a dialog-type parameter chosen on the forum tree page.
		super.configurator = new PortletConfiguratorImpl(
				new ParameterImpl[] { new ParameterImpl(PARAM_FORUM_ID,
						PARAM_DEFAULT_FORUM_ID, ParameterMetaData.TYPE_DIALOG,
						LangConst.PORTLET_SUBFORUM_PARAM_TITLE,
						LangConst.PORTLET_SUBFORUM_PARAM_DESC,
						0,
						"/prilavex/ebxboard/forumtree.jsp") });
	}

	public void initialize() {
		try {
			String forumId = super.context.getParameters()
					.getProperty(PARAM_FORUM_ID);
			// Without a stored id the title set in the constructor stays; the empty catch below
			// gives the same result on any lookup failure.
			if (forumId == null) {
				return;
			}
			EBXboard xboard = (EBXboard) EBObjectLocator.getEBObjectHome(
					"net.prilavex.applications.ebxboard").getEBObject();

			// 设置标题
			Forum r = xboard.getForumByID(forumId);
			super.title = r.getName();
		} catch (Exception e) {
		}
	}

	/**
	 * 获得portlet 的HTML代码
	 * 
	 * @return String portlet HTML
	 */
	public String getHTMLContent() throws UnsupportedMIMETypeException,
			PortletException {

		String forumId = super.context.getParameters().getProperty(
				PARAM_FORUM_ID);

		EBXboard xboard = (EBXboard) EBObjectLocator.getEBObjectHome(
				"net.prilavex.applications.ebxboard").getEBObject();
		Forum forum = null;
		try {
			forum = xboard.getForumByID(forumId);
		} catch (ObjectNotExistException ex) {
			// An unknown forum id gives one paragraph with the no-content text instead of a table.
			return "<p>" + LangConst.PORTLET_FORUM_CONTENT_NO.disp() + "</p>";
		}
		Forum[] childForums = forum.getChildForum();
		StringBuffer buf = new StringBuffer();
		// A null child array shows the empty-forum text, while an empty array still yields an
		// empty table element.
		if (childForums != null) {
			int j = 0;
			buf
					.append("<table border=\"0\" cellspacing=\"0\" cellpadding=\"3\" width=\"100%\">");
			for (int i = 0; i < childForums.length; i++) {
				// j counts cells in the current row: a row opens at 0 and closes at 3, so five
				// children give a full row and a row of two.
				if (j == 0) {
					buf.append("<tr>");
				}

				buf
						.append("<td width=\"33%\"><a href=\"javascript:;\" "
								+ "onclick=\"window.open('")
						.append(FORUM_JSP_URL).append(childForums[i].getId())
						.append("','', 'toolbar=0,location=0,"
								+ "directories=0,status=0,menubar=0,"
								+ "scrollbars=1,resizable=1,width=700,height=480"
								+ "');\">").append(
								childForums[i].getName().disp()).append(
								"</a></td>");
				j++;

				// 每行显示3个子论坛
				if (j == 3) {
					buf.append("</tr>");
					j = 0;

				}
			}
			// Closes a partly filled last row, e.g. j is 2 after five children.
			if (j != 0) {
				buf.append("</tr>");
			}
			buf.append("</table>");
		} else {
			buf.append(LangConst.PORTLET_FORUM_CONTENT_NULL.disp());
		}

		return buf.toString();
	}

	/**
	 * HTML type is supported.
	 * 
	 * @param type
	 *            MIMEType MimeType object
	 * @return boolean true: this MIME is supported.
	 */
	public boolean supportsType(MimeType type) {
		if (type.compareTo(MimeType.HTML) == 0) {
			return true;
		}
		return false;
	}
}
