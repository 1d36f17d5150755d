/*
 * Collects a JSP page's variables into one Hashtable. reLoad clears it, then loads session-scope
 * attributes, then page-scope attributes, then request attributes and non-empty request
 * parameters. Later puts replace earlier ones, so a request parameter overrides a same-named
 * attribute from any scope. Accessors read only this map, and setRequestAttribute also writes to
 * the request.
 */
package com.eldaro;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.servlet.ServletRequest;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.PageContext;

public class eldaRoVar{
	public eldaRoVar(PageContext pagesource) {
		page=pagesource;
		reLoad();
	}
	public void reLoad() {
		parameters.clear();
		parseParameters(page,PageContext.SESSION_SCOPE);
		parseParameters(page);
		parseParameters(page.getRequest());
	}
	public void test() {
		Enumeration e=retKeys();
		while(e.hasMoreElements()) {
			try{
				Object key=e.nextElement();
				page.getOut().println(eldaRoUtil.htmlSpecialChars((String)key)+"="+eldaRoUtil.htmlSpecialChars(get(key).toString())+"<br>");
			}catch(IOException ex) {
				System.out.println("Unable to write");
			}
		}
	}
	public Enumeration retKeys() {
		return parameters.keys();
	}
	public Enumeration retValues() {
		return parameters.elements();
	}
	public boolean existKey(Object key) {
		return parameters.containsKey(key);
	}
	public boolean existValue(Object value) {
		return parameters.contains(value);
	}
	public boolean notEmpty(Object key) {
		// True only when the key exists and its value's string form is non-empty.
		return (parameters.containsKey(key) && (get(key)!=null) && !get(key).toString().equals(""))?true:false;
	}
	public Object get(Object key) {
		return parameters.containsKey(key)?parameters.get(key):null;
	}
	public String get(String key) {
		// A non-String value stored under the key makes this cast throw ClassCastException.
		return parameters.containsKey(key)?(String)parameters.get(key):null;
	}
	public int getInt(String key) throws NumberFormatException{
		// An absent key gives 0; a present value that is not a decimal integer throws
		// NumberFormatException.
		return parameters.containsKey(key)?Integer.parseInt((String)parameters.get(key)):0;
	}
	public void set(Object key,Object value) {
		parameters.put(key,value);
	}
	public void setRequestAttribute(String key,Object value) {
		// Writing to the request too lets the value survive a later reLoad, which reads request
		// attributes back in.
		parameters.put(key,value);
		page.getRequest().setAttribute(key,value);
	}
	public void parseParameters(ServletRequest request) {
		Enumeration en=request.getAttributeNames();
		while(en.hasMoreElements()) {
			String name=(String)en.nextElement();
			Object value=request.getAttribute(name);
			if(value!=null)
				parameters.put(name,value);
		}		
		en=request.getParameterNames();
		while(en.hasMoreElements()) {
			String name=(String)en.nextElement();
			String value=request.getParameter(name);
			// Empty parameters are skipped, so a blank form field leaves an attribute of the same
			// name in place.
			if(!value.equals(""))
				parameters.put(name,value);
		}		
	}
	/**
	 * reLoad does not call this overload; it reads the session through the page context's session
	 * scope.
	 */
	public void parseParameters(HttpSession session) {
		String [] valueNames=session.getValueNames();
		for(int i=0;i<valueNames.length;i++) {
			String name=valueNames[i];
			Object value=session.getValue(name);
			if(value!=null)
				parameters.put(name,value);
		}
	}
	public void parseParameters(PageContext page) {
		Enumeration en=page.getAttributeNamesInScope(PageContext.PAGE_SCOPE);
		while(en.hasMoreElements()) {
			String name=(String)en.nextElement();
			Object value=page.getAttribute(name);
			if(value!=null)
				parameters.put(name,value);
		}		
	}
	public void parseParameters(PageContext page,int scope) {
		Enumeration en=page.getAttributeNamesInScope(scope);
		while(en.hasMoreElements()) {
			String name=(String)en.nextElement();
			Object value=page.getAttribute(name,scope);
			if(value!=null)
				parameters.put(name,value);
		}		
	}
	Hashtable parameters = new Hashtable();
	PageContext page;
}
