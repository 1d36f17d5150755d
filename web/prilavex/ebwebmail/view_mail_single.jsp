<jsp:forward page="view_mail.jsp"/>
