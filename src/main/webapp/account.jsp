<%@ taglib uri="http://jakarta.apache.org/struts/tags-html" prefix="html" %>
<%@ taglib uri="http://jakarta.apache.org/struts/tags-bean" prefix="bean" %>
<html>
<body>
<html:errors/>
Surname: <bean:write name="account" property="surname" ignore="true"/><br/>
Name: <bean:write name="account" property="name" ignore="true"/><br/>
Email: <bean:write name="account" property="email" ignore="true"/><br/>
Login: <bean:write name="account" property="login" ignore="true"/><br/>
Office: <bean:write name="account" property="office" ignore="true"/><br/>
Phone: <bean:write name="account" property="phone" ignore="true"/><br/>
<html:form action="/searchTmp">
	Name: <html:text property="name"/> <html:submit value="Search"/>
</html:form>
<html:form action="/importProject">
	File: <html:text property="file"/> <html:submit value="Import"/>
</html:form>
</body>
</html>
