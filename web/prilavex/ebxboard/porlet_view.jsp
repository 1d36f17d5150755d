<%@ page contentType="text/html;charset=gb2312" %>
<%-- the portlets open a thread here: the thread with its messages --%>
<jsp:forward page="view_article_detail.jsp" />
