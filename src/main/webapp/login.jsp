<%@ taglib uri="http://jakarta.apache.org/struts/tags-html" prefix="html" %>
<jsp:useBean id="accountManager" scope="session" class="fr.alvitec.delta.manager.AccountManager"/>
<html>
<body>
<html:errors/>
<html:form action="/login">
	Login: <html:text property="userLogin"/><br/>
	Password: <html:password property="password"/><br/>
	<html:submit value="Sign in"/>
</html:form>
</body>
</html>
