/*
 * Resolves the list sort order for a request and stores it in a cookie. A request parameter wins
 * over the cookie, and the cookie wins over the constructor's default. dispose must run before
 * getOrderBy, which returns the default until then.
 */
package net.prilavex.applications.ebwebmail;

import javax.servlet.ServletRequest;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Cookie操作部件。
 * 用来获取和保存排序方式。
 */
public class CookieHandler {
	private String orderby;	//排序方式
	private String cookieName;	//cookie元素名称

	private static final String PARAM_ORDER_BY = "orderby";	//取'排序'参数

	/**
	 * 60*60*24*30 = 2,592,000 seconds.
	 */
	private static final int COOKIE_AGE = 60*60*24*30;	// 保存cookie为30天
	
	/**
	 * 构造方法
	 */
	public CookieHandler(String cookieName,String defaultOrderby) {
		this.cookieName = cookieName;
		this.orderby = defaultOrderby;
	}

	/**
	 * 获取当前排序方式
	 */
	public String getOrderBy() {return orderby;}

	/**
	 * 获取排序方式cookies并解析
	 */
	public void dispose(HttpServletRequest request, HttpServletResponse response) {
		String orderbyFromParam = ((ServletRequest) request).getParameter(PARAM_ORDER_BY);
		Cookie[] cookies = request.getCookies();

		String orderbyFromCookie = null;
		Cookie cookie = null;

		// A null array means no cookies were sent; if several share the name, the last one wins.
		for (int i = 0; cookies != null && i < cookies.length; i++) {
			if (cookies[i].getName().equals(cookieName)) {
				orderbyFromCookie = cookies[i].getValue();
			}
		}

		if (orderbyFromParam == null) {
			if (orderbyFromCookie == null) {
				// With neither source, the default is stored so later requests find it in the
				// cookie.
				cookie = buildCookie(orderby);
				response.addCookie(cookie);
			} else {
				orderby = orderbyFromCookie;
			}
		} else {
			orderby = orderbyFromParam;
			// The cookie is rewritten only when the parameter differs from it, including when no
			// cookie was sent.
			if (!orderbyFromParam.equals(orderbyFromCookie)) {
				cookie = buildCookie(orderbyFromParam);
				response.addCookie(cookie);
				orderby = orderbyFromParam;
			}
		}
	}

	// 创建一个新cookie
	private Cookie buildCookie(String value) {
		Cookie cookie = new Cookie(cookieName, value);
		cookie.setMaxAge(COOKIE_AGE);
		return cookie;
	}
}
