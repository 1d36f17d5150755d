package net.prilavex.services.skin.tag;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.TagSupport;

import net.prilavex.EBObjectLocator;
import net.prilavex.services.skin.NoSuchSkinException;
import net.prilavex.services.skin.Skin;
import net.prilavex.services.skin.SkinService;
import net.prilavex.util.Logger;

/**
 * Tag to start/init a skin set
 * This tag will retrieve the named skin from the skin service, and put the skin object
 * and the web path of the skin root into the page context
 *
 **/
public class SkinInitTag extends TagSupport {

	/**
	 * Attribute names shared with SkinElementTag and with SkinInitTei, which declares them as
	 * scripting variables.
	 */
	static String SKIN_VAR = "CURRENT_SKIN";
    static String SKIN_PATH_VAR = "SKIN_PATH";

	Logger log = Logger.getLogger(SkinInitTag.class);

	Skin skin = null;
	String name = null;

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * An unknown skin leaves both attributes unset, so element tags later use their defaults;
	 * other failures, such as the service lookup, become JspTagException.
	 */
	public int doStartTag() throws JspTagException {

		String skinID = name;

		try {
            SkinService skinService=(SkinService)EBObjectLocator.getEBObjectHome("net.prilavex.services.skin").getEBObject();
			this.skin = skinService.getSkin(skinID);

            // Context path '/app' and web root 'skin' give '/app/skin/'.
            String skinWebPath = ((HttpServletRequest)pageContext.getRequest()).getContextPath() + "/" + skinService.getSkinWWWRoot()+"/";

            pageContext.setAttribute(SKIN_VAR, skin, PageContext.PAGE_SCOPE);
            pageContext.setAttribute(SKIN_PATH_VAR, skinWebPath, PageContext.PAGE_SCOPE);

        } catch(NoSuchSkinException nsse) {
			// Warning: There is no such skin here!
		} catch (Exception e) {
			throw new JspTagException(e.getMessage());
        }

        // Only sets page attributes; the tag body is never evaluated.
        return SKIP_BODY;
	}

}
