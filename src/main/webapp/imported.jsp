<%@ taglib uri="http://jakarta.apache.org/struts/tags-html" prefix="html" %>
<%@ taglib uri="http://jakarta.apache.org/struts/tags-bean" prefix="bean" %>
<html>
<body>
Imported: <bean:write name="importForm" property="file"/><br/>
<html:link page="/account.jsp">Back</html:link>
</body>
</html>
