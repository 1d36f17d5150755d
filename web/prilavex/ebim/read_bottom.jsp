<%@ page contentType="text/html;charset=gb2312" %>
<jsp:forward page="msg_view.jsp"><jsp:param name="message_id" value='<%= request.getParameter("messageid") %>'/></jsp:forward>
