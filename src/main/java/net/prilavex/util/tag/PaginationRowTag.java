/*
 * Repeats its buffered body once for each row that the enclosing PaginationControlTag prepared,
 * replacing every $name$ in the body with that row's column of the same name. doStartTag fetches
 * the result and the rows from the ancestor tag and resets the row index. Each doAfterBody call
 * then writes one filled-in copy to the enclosing writer and asks for another pass, until every
 * row has been written.
 */
package net.prilavex.util.tag;

import java.io.IOException;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyTagSupport;
import javax.servlet.jsp.tagext.TagSupport;

import net.prilavex.util.PageObject;
import net.prilavex.util.PaginationResult;

public class PaginationRowTag
    extends BodyTagSupport
{
    public PaginationRowTag()
    {
        result = null;
        indexId = 0;
    }

    public int doStartTag()
        throws JspTagException
    {
        // The result and rows come from the enclosing PaginationControlTag, whose doStartTag must
        // run first; EVAL_BODY_BUFFERED buffers the body.
        PaginationControlTag parent = (PaginationControlTag)TagSupport.findAncestorWithClass(this, PaginationControlTag.class);
        if(parent == null)
            throw new JspTagException("PaginationRowTag : PaginationRowTag must inside PaginationControlTag.");
        result = (PaginationResult)parent.getResult();
        // These are the rows the parent stored in its own doStartTag.
        pageObjects = parent.getPageObjects();
        // Resets the row index so a reused tag instance starts again from the first row.
        indexId = 0;
        return EVAL_BODY_BUFFERED;
    }

    /**
     * Writes the body once per row. clearBody stops the next pass from repeating earlier output.
     * EVAL_BODY_AGAIN runs the body again, and SKIP_BODY stops after the last row. With no rows,
     * the body runs once but nothing is written.
     */
    public int doAfterBody()
        throws JspTagException
    {
        if(indexId < pageObjects.length)
        {
            PageObject pageobject = pageObjects[indexId];
            // Because the body is cleared after each row, this holds only the body text from the
            // latest pass, which is used as the template for the current row.
            String content = bodyContent.getString();
            try
            {
                JspWriter out = bodyContent.getEnclosingWriter();
                String body = doFilter(content, pageobject);
                out.print(body);
                bodyContent.clearBody();
            }
            catch(IOException ioe)
            {
                throw new JspTagException(ioe.getMessage());
            }
            indexId++;
            return EVAL_BODY_AGAIN;
        } else
        {
            return SKIP_BODY;
        }
    }

    /**
     * The column value is appended as it is, and a null is written as the text null.
     */
    private String getReplaceValue(String var, PageObject pageobject)
    {
        return pageobject.getColumn(var);
    }

    /**
     * Uses the same $ scanning as the info tag: with columns id=7 and name=Ann, "$id$: $name$"
     * becomes "7: Ann". An unmatched $ and the rest of the text are copied unchanged.
     */
    private String doFilter(String body, PageObject pageobject)
    {
        String dl = "$";
        int i = dl.length();
        StringBuffer out = new StringBuffer();
        int start = -1;
        int end = -1;
        do
        {
            start = body.indexOf(dl, end + i);
            if(start == -1)
            {
                out.append(body.substring(end + i));
                break;
            }
            out.append(body.substring(end + i, start));
            end = body.indexOf(dl, start + i);
            if(end == -1)
            {
                out.append(body.substring(start));
                break;
            }
            String var = body.substring(start + i, end);
            String value = getReplaceValue(var, pageobject);
            out.append(value);
        } while(true);
        return out.toString();
    }

    private static final String DELIMITER = "$";
    private PaginationResult result;
    private PageObject pageObjects[];
    /**
     * Index of the next row to write.
     */
    private int indexId;
    private int page;
}
