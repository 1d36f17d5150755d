/*
 * Replaces the placeholder text given as the default attribute inside the tag body with a path to
 * a skin resource: the skin web path, the skin id, a slash and the element value. It reads both
 * from page attributes that a preceding SkinInitTag on the same page sets; without them, or
 * without the element, the default is used instead.
 */
package net.prilavex.services.skin.tag;

import java.io.IOException;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyTagSupport;

import net.prilavex.services.skin.Skin;
import net.prilavex.services.skin.SkinElementNotFoundException;
import net.prilavex.util.StringUtil;

/**
 *
 * Tag to retrieve the value of request element for replacement
 *
 **/
public class SkinElementTag extends BodyTagSupport {

	String elementName = null;
	String def = null;

    public void setDefault(String def) {
        this.def = def;
    }

	public void setName(String name) {
		this.elementName = name;
	}

	public int doStartTag() throws JspTagException {
		return EVAL_BODY_BUFFERED;
	}

	public int doAfterBody() throws JspTagException {
		String bodyString = super.bodyContent.getString();

		//get the skin element value from current skin object indicate by element name
		Skin skin = (Skin)pageContext.getAttribute(SkinInitTag.SKIN_VAR);
        String skinPath = (String)pageContext.getAttribute(SkinInitTag.SKIN_PATH_VAR);

		String elementValue = "";

		if(skin!=null) {
            try {
			     // For example, path '/app/skin/', id 'blue' and element 'logo.gif' give
			     // '/app/skin/blue/logo.gif'.
			     elementValue = skinPath + skin.getID()+"/"+skin.getElement(elementName);
            }catch(SkinElementNotFoundException senf) { //  to default
                // Falling back to the default makes the replacement swap the placeholder for
                // itself, so the body is printed unchanged.
                elementValue = elementValue + def;
            }
		} else { // to default
            elementValue = elementValue + def;
        }

		try {
        	JspWriter out = super.bodyContent.getEnclosingWriter();
			String replacedBody = StringUtil.strReplace(bodyString,def,elementValue);
			 out.print(replacedBody);
			 super.bodyContent.clearBody();
        } catch (IOException ioe) {
            throw new JspTagException("Error writing skin element: " + ioe.getMessage());
        }

        // SKIP_BODY means the buffered body is evaluated only once.
        return SKIP_BODY;
	}
}
