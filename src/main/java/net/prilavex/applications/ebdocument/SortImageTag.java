/*
 * Writes a sort-direction arrow image next to one column header inside an enclosing SortPrefsTag.
 * When the tag ends, it reads the parent's sort type and direction. It writes the ascending image,
 * the descending image, or nothing when this tag's field is not the active sort type.
 */
package net.prilavex.applications.ebdocument;

import java.io.IOException;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * JSP tag for show sorting indication.
 */
public class SortImageTag extends TagSupport {
    private static final String SORT_ASC_IMG =
        "<IMG SRC=\"../ebif/images/sort1.gif\" width=\"10\" height=\"9\">";

    private static final String SORT_DESC_IMG =
        "<IMG SRC=\"../ebif/images/sort0.gif\" width=\"10\" height=\"9\">";
    
    private static final String SORT_NONE_IMG = "";

    private int field = 0;
    
    public void setField(int type){
        this.field = type;
    }

    /**
     * Throws when no SortPrefsTag encloses this tag. For example, field 2 under a parent with type
     * 2 and asc false writes the descending image, while field 3 under that parent writes nothing.
     */
    public int doEndTag() throws JspTagException {
        SortPrefsTag parentTag =
            (SortPrefsTag)TagSupport.findAncestorWithClass(
                this, SortPrefsTag.class);

        if (parentTag == null)
            throw new JspTagException("IMG Tag without Prefs Tag");
        
        int type = parentTag.getSortType();
        boolean asc = parentTag.getAscType();

        String img = SORT_NONE_IMG;
        if (field == type){
            if (asc) img = SORT_ASC_IMG;
            else img = SORT_DESC_IMG;
        }
            
        try {
            pageContext.getOut().write(img);
        } catch (IOException ex){
            throw new JspTagException("IO Error: " + ex.getMessage());
        }
        
        return EVAL_PAGE;
    }
}
