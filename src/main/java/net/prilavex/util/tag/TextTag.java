/*
 * Custom tag that renders its body as HTML-escaped text, turning line breaks into <br> and bare
 * web and mail addresses into links. doFilter reads the body one character at a time and tracks
 * where the current word starts. When it finds "://" after a scheme that is not a script scheme,
 * or an '@', it takes back what it has already written for that word and writes a link covering
 * the whole word. Its helpers escape the link text, trim a trailing carriage return and find the
 * nearest word end.
 */
package net.prilavex.util.tag;

import java.io.IOException;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyTagSupport;

/*
* 输出文本
*/
public class TextTag
    extends BodyTagSupport
{
    public TextTag()
    {
    }

    public int doStartTag()
        throws JspTagException
    {
        return EVAL_BODY_BUFFERED;
    }

    /**
     * Escapes the body as HTML, turns newlines into <br> and wraps URLs and mail addresses in
     * links. SKIP_BODY handles the body once.
     */
    public int doAfterBody()
        throws JspTagException
    {
        String content = bodyContent.getString();
        try
        {
            JspWriter out = bodyContent.getEnclosingWriter();
            String body = doFilter(content);
            out.print(body);
            bodyContent.clearBody();
        }
        catch(IOException ioe) { }
        return SKIP_BODY;
    }

    // smaller of two indexOf results, where -1 means "not found"
    private final int min(int i, int j)
    {
        if(i == -1)
            return j;
        if(j == -1)
            return i;
        return i >= j ? j : i;
    }

    /**
     * Drops a single trailing carriage return; callers always pass at least one character, because
     * the word includes the ':' or '@' at i.
     */
    private String no_r(String string)
    {
        if(string.charAt(string.length() - 1) == '\r')
            return string.substring(0, string.length() - 1);
        else
            return string;
    }

    // true for schemes that run script instead of naming a resource
    private boolean isScriptScheme(String scheme)
    {
        StringBuffer sb = new StringBuffer();
        // Skips spaces and control characters and lowercases the rest, so " JavaScript:" is
        // checked as "javascript:".
        for(int i = 0; i < scheme.length(); i++)
        {
            char c = scheme.charAt(i);
            if(c > ' ')
                sb.append(Character.toLowerCase(c));
        }
        String s = sb.toString();
        return s.startsWith("javascript:") || s.startsWith("vbscript:") || s.startsWith("data:");
    }

    // escapes text placed inside an attribute or element
    private String escapeHtml(String string)
    {
        StringBuffer sb = new StringBuffer();
        for(int i = 0; i < string.length(); i++)
        {
            char c = string.charAt(i);
            if(c == '<')
                sb.append("&lt;");
            else if(c == '>')
                sb.append("&gt;");
            else if(c == '"')
                sb.append("&quot;");
            else if(c == '&')
                sb.append("&amp;");
            else
                sb.append(c);
        }
        return sb.toString();
    }

    private String doFilter(String in)
    {
        StringBuffer out = new StringBuffer();
        // Index just before the current word: the last space or newline, or the end of the last
        // link.
        int last_space = -1;
        int len = in.length();
        for(int i = 0; i < len; i++)
        {
            char t = in.charAt(i);
            if(t == '<')
            {
                out.append("&lt;");
                continue;
            }
            if(t == '>')
            {
                out.append("&gt;");
                continue;
            }
            if(t == '"')
            {
                out.append("&quot;");
                continue;
            }
            if(t == '&')
            {
                out.append("&amp;");
                continue;
            }
            // Carriage returns are dropped, so CRLF yields a single <br>.
            if(t == '\r')
                continue;
            if(t == '\n')
            {
                out.append("<br>");
                last_space = i;
                continue;
            }
            if(t == ':')
            {
                if(len - i >= 3 && in.charAt(i + 1) == '/' && in.charAt(i + 2) == '/' && !isScriptScheme(in.substring(last_space + 1, i + 1)))
                {
                    // The link ends at the next space or newline, or at the end of the text.
                    int end = min(in.indexOf(' ', i), in.indexOf('\n', i));
                    if(end == -1)
                        end = len;
                    String url = escapeHtml(no_r(in.substring(last_space + 1, end)));
                    // Removes the escaped characters of the word already written, so
                    // the link takes their place.
                    out.delete(out.length() - escapeHtml(in.substring(last_space + 1, i).replace("\r", "")).length(), out.length());
                    out.append(new StringBuffer().append("<a href=\"").append(url).append("\" target=\"blank\">").append(url).append("</a>").toString());
                    last_space = end;
                    // Set to end - 1 so that the loop's i++ lands on the space or newline after
                    // the link, which is then handled as usual.
                    i = end - 1;
                } else
                {
                    out.append(t);
                }
                continue;
            }
            // Any '@' starts a mail link covering the whole word around it, with no further check
            // of the address.
            if(t == '@')
            {
                int end = min(in.indexOf(' ', i), in.indexOf('\n', i));
                if(end == -1)
                    end = len;
                String url = escapeHtml(no_r(in.substring(last_space + 1, end)));
                out.delete(out.length() - escapeHtml(in.substring(last_space + 1, i).replace("\r", "")).length(), out.length());
                out.append(new StringBuffer().append("<a href=\"mailto:").append(url).append("\">").append(url).append("</a>").toString());
                last_space = end;
                i = end - 1;
            } else
            {
                if(t == ' ')
                    last_space = i;
                out.append(t);
            }
        }

        return out.toString();
    }
}
