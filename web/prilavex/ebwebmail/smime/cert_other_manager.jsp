<%@ page contentType="text/html;charset=gb2312" %>
<%@ page import="net.prilavex.EBObjectLocator" %>
<%@ page import="net.prilavex.applications.ebwebmail.EBWebMail" %>
<%@ page import="net.prilavex.applications.ebwebmail.smime.SMIMEManager" %>
<%
// what cert_other_list.jsp asks of the certificate cert_id: op del removes it, op export sends it
String user_id = net.prilavex.applications.ebif.EBIFContext.getEBIFContext(request).getLoginAccountID();
String cert_id = request.getParameter("cert_id");
SMIMEManager sm = ((EBWebMail)EBObjectLocator.getEBObjectHome("net.prilavex.applications.ebwebmail").getEBObject()).getSMIMEManager();
// only a certificate that the user imported himself
net.prilavex.applications.ebwebmail.smime.CertificateInfo[] own = SMIMEManager.ado.selectOtherCertificates(user_id, 0,
		SMIMEManager.ado.selectOtherCertificateCount(user_id), "issue_to");
boolean mine = false;
for (int i = 0; i < own.length; i++)
	mine = mine || own[i].getCertID().equals(cert_id);
if (!mine) {
	response.sendRedirect("cert_other_list.jsp");
	return;
}
if ("export".equals(request.getParameter("op"))) {
	byte[] data = net.prilavex.applications.ebwebmail.EBMailUtil.dumpStream(sm.exportOtherCertificate(cert_id));
	out.clear();
	response.setContentType("application/x-x509-ca-cert");
	response.setHeader("Content-Disposition", "attachment; filename=" + cert_id + ".cer");
	response.getOutputStream().write(data);
	return;
}
sm.removeOtherCertificate(cert_id);
response.sendRedirect("cert_other_list.jsp");
%>
