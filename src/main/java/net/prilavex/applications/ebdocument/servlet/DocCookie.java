/*
 * Holds a user's list sort settings, a sort type and an ascending flag, backed by two cookies.
 * Values start at "1" and "true", then come from the request's cookies or the setters. needUpdate
 * tracks whether saveCookie must send them back, so unchanged settings write no cookies.
 */
package net.prilavex.applications.ebdocument.servlet;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletResponse;

public class DocCookie {

	public static final String COOKIE_SORT_TYPE = "sort_type";
	public static final String COOKIE_ASC_TYPE = "asc_type";
	/**
	 * 3600 * 24 * 30 = 2,592,000 seconds.
	 */
	public static final int COOKIE_MAX_AGE = 3600 * 24 * 30; // One month

	private String sortType = "1";
	private String ascType = "true";
	private boolean needUpdate = true;

	public DocCookie(String sortType, String ascType) {
		this.sortType = sortType;
		this.ascType = ascType;
	}

	public DocCookie(Cookie[] cookies) {
		if (cookies != null) {
			for (int i = 0; i < cookies.length; i++) {
				if (cookies[i].getName().equals(COOKIE_SORT_TYPE)) {
					this.sortType = cookies[i].getValue();
					// Only a sort_type cookie clears needUpdate; an asc_type cookie alone leaves
					// it true, so both cookies are sent again.
					this.needUpdate = false; // 如果设置了sorttype ,当前刚好对应的值，不要更新
												// needUpdate=false
				}

				if (cookies[i].getName().equals(COOKIE_ASC_TYPE)) {
					this.ascType = cookies[i].getValue();
				}
			}
		}
	}

	public String getSortType() {
		return this.sortType;
	}

	public void setSortType(String sortType) {
		// A null value, or one equal to the current one, changes nothing and does not force a
		// save.
		if ((sortType != null) && (!sortType.equals(this.sortType))) {
			this.sortType = sortType;
			this.needUpdate = true;
		}
	}

	public String getAscType() {
		return this.ascType;
	}

	public void setAscType(String ascType) {
		if ((ascType != null) && (!ascType.equals(this.ascType))) {
			this.ascType = ascType;
			this.needUpdate = true;
		}
	}

	/**
	 * When anything changed, both cookies are written together with the same max age.
	 */
	public void saveCookie(HttpServletResponse response) {
		if (!this.needUpdate)
			return;

		Cookie cookie = new Cookie(COOKIE_SORT_TYPE, this.sortType);

		cookie.setMaxAge(COOKIE_MAX_AGE);

		response.addCookie(cookie);
		
		cookie = new Cookie(COOKIE_ASC_TYPE, this.ascType);
		
		cookie.setMaxAge(COOKIE_MAX_AGE);
		
		response.addCookie(cookie);
	}
}
