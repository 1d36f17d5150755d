/*
 * Stand-in for the JspException of the old Jasper runtime, which no served Jasper holds: the
 * compiled pages name it in their _jspx_init. It is the standard JspException under that name.
 */
package org.apache.jasper.runtime;

public class JspException extends javax.servlet.jsp.JspException {
}
