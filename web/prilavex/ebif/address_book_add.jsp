<%@ include file="address_book_mod.jsp" %>
