<%@ page trimDirectiveWhitespaces="true" %>
<%@ page import="java.io.*" %>
<%@ page import="net.prilavex.EBObjectLocator" %>
<%@ page import="net.prilavex.applications.ebworkflow.*" %>
<%
// the document of a flow (id), or a stored file (fileId) under the name it was uploaded with
String fileId = request.getParameter("fileId");
String realname = request.getParameter("realname");
String id = request.getParameter("id");
if (id != null) {
	FlowDocument doc = ((EBWorkFlow)EBObjectLocator.getEBObjectHome("net.prilavex.applications.ebworkflow").getEBObject()).getFlowDocumentByID(id);
	fileId = doc.getFileName();
	realname = doc.getRealName();
}
if (fileId == null || fileId.equals("")) {
	response.sendError(HttpServletResponse.SC_NOT_FOUND);
	return;
}
String type = realname == null ? null : application.getMimeType(realname);
response.setContentType(type == null ? "application/octet-stream" : type);
response.setHeader("Content-Disposition", "inline; filename=\"" + realname + "\"");
InputStream in = new FileInputStream(System.getProperty("net.prilavex.global.home") + "/data/ebworkflow/" + new File(fileId).getName());
OutputStream o = response.getOutputStream();
byte[] b = new byte[4096];
for (int n; (n = in.read(b)) > 0;) o.write(b, 0, n);
in.close();
%>
