<%-- The results of the last search, kept in the session, a page at a time: each thumbnail links to its original. --%>
<%@ page import="java.awt.Dimension, java.util.Hashtable" %>
<%
	int size = 10;
	Hashtable[] results = (Hashtable[])session.getAttribute("results");
	if (results == null) results = new Hashtable[0];
	int number = Integer.parseInt(request.getParameter("page"));
	int first = (number - 1) * size;
	int last = Math.min(first + size, results.length);
%>
<!DOCTYPE HTML PUBLIC "-//W3C//DTD HTML 4.01 Transitional//EN">
<HTML>
<HEAD>
<TITLE>ImageSearcher for Web [Page <%= number %>]</TITLE>
</HEAD>
<BODY>
<H4><%= results.length %> images found: page <%= number %></H4>
<%
	for (int i = first; i < last; i++) {
		Object pkey = results[i].get("pkey");
		Dimension area = (Dimension)results[i].get("iconArea");
%>
<A HREF="servlet/sra.isr.servlet.image.IsrGetOriginalImageServlet?pkey=<%= pkey %>"><IMG SRC="servlet/sra.isr.servlet.image.IsrGetThumbnailImageServlet?pkey=<%= pkey %>" WIDTH="<%= area.width %>" HEIGHT="<%= area.height %>" BORDER="0" TITLE="<%= results[i].get("value") %>"></A>
<%
	}
%>
<P>
<% if (number > 1) { %><A HREF="imageBrowser.jsp?page=<%= number - 1 %>">previous</A><% } %>
<% if (last < results.length) { %><A HREF="imageBrowser.jsp?page=<%= number + 1 %>">next</A><% } %>
</P>
</BODY>
</HTML>
