/*
 * Tag that fills in paging details inside a PaginationControlTag. The body is buffered once, and
 * every $name$ in it is replaced with a value taken from the parent's PaginationResult: the result
 * count, the page count, or the current, next or previous page number, each shown counting from 1.
 * doStartTag only checks that a PaginationControlTag encloses the tag. doAfterBody does the
 * replacing and writes the text to the enclosing writer.
 */
package net.prilavex.util.tag;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyTagSupport;
import javax.servlet.jsp.tagext.TagSupport;

import net.prilavex.util.PaginationResult;

public class PaginationInfoTag
    extends BodyTagSupport
{
    public PaginationInfoTag()
    {
    }

    public int doStartTag()
        throws JspTagException
    {
        // This only checks that the tag sits inside a PaginationControlTag; EVAL_BODY_BUFFERED
        // buffers the body so doAfterBody can rewrite it.
        PaginationControlTag parent = (PaginationControlTag)TagSupport.findAncestorWithClass(this, PaginationControlTag.class);
        if(parent == null)
            throw new JspTagException("PaginationInfoTag: PaginationControlTag not Set");
        else
            return EVAL_BODY_BUFFERED;
    }

    public int doAfterBody()
        throws JspException
    {
        if(bodyContent != null)
        {
            String content = bodyContent.getString();
            // getParent returns the direct parent, so this cast expects the tag to sit directly
            // inside the PaginationControlTag.
            PaginationControlTag parent = (PaginationControlTag)getParent();
            try
            {
                JspWriter out = bodyContent.getEnclosingWriter();
                PaginationResult result = (PaginationResult)parent.getResult();
                String body = doFilter(content, result);
                out.print(body);
            }
            catch(IOException ioe)
            {
                throw new JspException(ioe.getMessage());
            }
        }
        // SKIP_BODY ends the body after one pass.
        return SKIP_BODY;
    }

    /**
     * Names are matched without regard to case, and any unknown name becomes the empty string.
     */
    private String getReplaceValue(String var, PaginationResult result)
    {
        if(var.equalsIgnoreCase("resultcount"))
            return String.valueOf(result.getResultCount());
        if(var.equalsIgnoreCase("pagecount"))
            return String.valueOf(result.getPageCount());
        int page;
        int count;
        int nextpage;
        if(var.equalsIgnoreCase("curpage"))
            return String.valueOf(result.getPage() + 1);
        if(var.equalsIgnoreCase("nextpage"))
        {
            page = result.getPage();
            count = result.getPageCount();
            nextpage = page + 1;
            // On the last page the next page stays put: with page 2 and 3 pages, 2 >= 2, so
            // nextpage is 2 and the method returns "3".
            if(page >= count - 1)
                nextpage = page;
            return String.valueOf(nextpage + 1);
        }
        if(var.equalsIgnoreCase("prevpage"))
        {
            page = result.getPage();
            int prevpage = page - 1;
            // On the first page the previous page stays put: page 0 gives prevpage 0, which is
            // returned as "1".
            if(page <= 0)
                prevpage = page;
            return String.valueOf(prevpage + 1);
        } else
        {
            return "";
        }
    }

    /**
     * Text between each pair of $ signs is treated as a name. "Page $curpage$ of $pagecount$"
     * becomes "Page 1 of 5". An unmatched $ and everything after it are copied unchanged, and "$$"
     * gives an empty name, which is replaced with "".
     */
    private String doFilter(String body, PaginationResult result)
    {
        String delim = "$";
        int dl = delim.length();
        StringBuffer out = new StringBuffer();
        int start = -1;
        int end = -1;
        do
        {
            // end starts at -1, so the first search starts at index 0.
            start = body.indexOf(delim, end + dl);
            if(start == -1)
            {
                out.append(body.substring(end + dl));
                break;
            }
            out.append(body.substring(end + dl, start));
            end = body.indexOf(delim, start + dl);
            if(end == -1)
            {
                out.append(body.substring(start));
                break;
            }
            String var = body.substring(start + dl, end);
            String value = getReplaceValue(var, result);
            out.append(value);
        } while(true);
        return out.toString();
    }
}
