<%-- The image just stored: its thumbnail, from the key and the icon size that the upload servlet sends. --%>
<%
	int pkey = Integer.parseInt(request.getParameter("pkey"));
	int width = Integer.parseInt(request.getParameter("width"));
	int height = Integer.parseInt(request.getParameter("height"));
%>
<!DOCTYPE HTML PUBLIC "-//W3C//DTD HTML 4.01 Transitional//EN">
<HTML>
<HEAD>
<TITLE>ImageSearcher for Web [Uploaded]</TITLE>
</HEAD>
<BODY>
<H4>The image is stored as <%= pkey %>.</H4>
<IMG SRC="servlet/sra.isr.servlet.image.IsrGetThumbnailImageServlet?pkey=<%= pkey %>" WIDTH="<%= width %>" HEIGHT="<%= height %>">
<P><A HREF="upload.html">Upload another image</A></P>
</BODY>
</HTML>
