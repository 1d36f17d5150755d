/*
 * Picks a sort order for a list view from three sources, in this order: the "orderby" request
 * parameter, a named cookie, then the default given to the constructor. Call dispose once per
 * request before getOrderBy. It stores the chosen value in orderby and writes a fresh cookie to
 * the response when none exists or when the parameter differs from it.
 */
package net.prilavex.applications.ebim.servlet;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class CookieHandler
{
    /**
     * 60*60*24*30 = 2,592,000 seconds, used as the max age of every cookie built here.
     */
    private static final int COOKIE_AGE = (60 * 60 * 24 * 30); //1 month

    private static final String PARAM_ORDER_BY = "orderby";
    
    private String orderby;
    private String cookieName;
    
    public CookieHandler(String cookieName, String defaultOrderby)
    {
        this.cookieName = cookieName;
        this.orderby = defaultOrderby;
    }
    
    public String getOrderBy()
    {
        return this.orderby;
    }
    
    public void dispose(HttpServletRequest request, HttpServletResponse response)
    {
        String orderbyFromParam = request.getParameter(PARAM_ORDER_BY);
        
        Cookie[] cookies = request.getCookies();
        String orderbyFromCookie = null;
        Cookie cookie = null;
        
        //get cookies
        
        for(int i=0; cookies != null && i<cookies.length; i++)
        {
            // The loop has no break, so if several cookies share the name, the last one in the
            // array wins.
            if(cookies[i].getName().equals(this.cookieName))
            {
                orderbyFromCookie = cookies[i].getValue();
            }
        }
        
        if(orderbyFromParam == null)
        {
            if(orderbyFromCookie != null)
            {
                this.orderby = orderbyFromCookie;
            }
            else //no cookie
            {
                cookie = buildCookie(this.orderby); //use default value
                response.addCookie(cookie);
            }
        }
        else
        {
            this.orderby = orderbyFromParam;
            // This is also true when there is no cookie (orderbyFromCookie is null), so the first
            // use of a parameter always sets the cookie.
            if(!orderbyFromParam.equals(orderbyFromCookie))
            {
                cookie = buildCookie(orderbyFromParam);
                response.addCookie(cookie);
                this.orderby = orderbyFromParam;
            }
        }
    }
    
    private Cookie buildCookie(String value)
    {
        Cookie cookie = new Cookie(this.cookieName, value);
        cookie.setMaxAge(COOKIE_AGE);
        return cookie;
    }
}
