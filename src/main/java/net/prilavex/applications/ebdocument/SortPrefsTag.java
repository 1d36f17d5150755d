/*
 * Holds the active sort type and direction for a region of a JSP page, so that nested SortImageTag
 * tags can read them through findAncestorWithClass; the tag body is always included.
 */
package net.prilavex.applications.ebdocument;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Tag for specifying sort preferences for a link.
 */
public class SortPrefsTag extends TagSupport {
    private int sortType;
    private boolean ascType;
    
    public void setType(String type){
        this.sortType = Integer.parseInt(type);
    }
    
    public int getSortType(){
        return sortType;
    }

    public void setAsc(String asc){
        // Any value other than "true", ignoring case, gives false, and so does null.
        this.ascType = Boolean.valueOf(asc).booleanValue();
    }
    
    public boolean getAscType(){
        return ascType;
    }

    public int doStartTag() throws JspTagException {
        return EVAL_BODY_INCLUDE;
    }
}
