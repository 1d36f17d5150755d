/*
 * Picks the sort order for a listing from the orderby request parameter, then a remembered cookie,
 * then the constructor default, in that priority, and writes a cookie when the choice needs
 * remembering; dispose must run before getOrderBy reflects the request.
 */
package net.prilavex.applications.ebschedule;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class CookieHandler {
	
	private String orderby;
	private String cookieName;
	/**
	 * 86400 seconds per day times 30, so the cookie lives 2,592,000 seconds.
	 */
	private static final int COOKIE_AGE = (86400 * 30);
	private static final String PARAM_ORDER_BY = "orderby";
	
	public CookieHandler(String cookieName, String orderBy) {
		this.cookieName = cookieName;
		this.orderby = orderBy;
	}

	public String getOrderBy() {
		return orderby;
	}

	public void dispose(HttpServletRequest request, HttpServletResponse response) {
		String order = request.getParameter(CookieHandler.PARAM_ORDER_BY);
		
		Cookie[] cookies = request.getCookies();
		Cookie cookie = null;
		String order_cok = null;
		if (cookies != null) {
			// If several cookies share the name, the last one read wins.
			for (int i = 0; i < cookies.length; i++) {
				if (cookies[i].getName().equals(cookieName)) {
					order_cok = cookies[i].getValue();
				}
			}
		}
		
		if (order == null) {
			if (order_cok != null) {
				// in case of not using request parameter
				orderby = order_cok;
			} else {
			// for default cookie
			cookie = this.buildCookie(orderby);
			response.addCookie(cookie);		
			}
		} 
		else {
			orderby = order;
			// With parameter title and cookie date, orderby becomes title and the cookie is
			// rewritten; an equal value sends no cookie.
			if(!order.equals(order_cok)){
				// for replace cookie
				cookie = this.buildCookie(order);
				response.addCookie(cookie);		
				// using request parameter
				orderby = order;
			}
		}
	}

	private Cookie buildCookie(String value) {
		Cookie cookie = new Cookie(cookieName, value);
		cookie.setMaxAge(CookieHandler.COOKIE_AGE);
		return cookie;
	}
}
