/*
 * Authenticates a login and password against the "user" table through the DataSource Struts keeps
 * in the servlet context. On success it loads that user's Account from the session's
 * AccountManager and stores it in the session as "account". It forwards to "success", or to
 * "error" with an ActionError saved in the request.
 */
package fr.alvitec.delta.action;

import fr.alvitec.delta.account.Account;
import fr.alvitec.delta.form.LoginForm;
import fr.alvitec.delta.manager.AccountManager;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.sql.DataSource;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class LoginAction extends Action {

	public LoginAction() {

	}

	/**
	 * Authenticate user (check in database if user: <code>userlogin</code> with
	 * <code>password</code>exists)
	 * 
	 * @param login
	 *            User login who wants to authenticate
	 * @param password
	 *            Password
	 * @return True if the right combination
	 */
	public boolean authenticate(String login, String password) {
		// Resources start as null so the finally block closes only those actually opened.
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet result = null;
		String query = null;
		// Struts registers its configured data source under this servlet-context key.
		DataSource ds = (DataSource) servlet
				.getServletContext()
				.getAttribute("org.apache.struts.action.DATA_SOURCE");

		try {
			conn = ds.getConnection();
			// The table name is double-quoted because user is a reserved word in SQL; the two
			// placeholders are bound by position, login first, then password.
			query = "select * from \"user\" where login=?"
					+ " and password=?";
			stmt = conn.prepareStatement(query);
			stmt.setString(1, login);
			stmt.setString(2, password);
			result = stmt.executeQuery();
			// Any matching row counts as success; only the first row is looked at.
			if(result.next())
				return true;
			else
				return false;
		}
		
		catch (SQLException e) {
			// The exception is only printed, so control runs through finally and reaches the final
			// return false.
			System.err.println(e.getMessage());
		}
		
		finally {
			/* Release the result set, the statement and the connection */
			try {
				if (result != null)
					result.close();
				if (stmt != null)
					stmt.close();
				if (conn != null)
					conn.close();
			} catch (SQLException e) {
				System.err.println(e.getMessage());
			}
		}
		
		// Reached only after a SQLException, so a database failure is reported as a failed login.
		return false;
	}

	public ActionForward perform(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws IOException, ServletException {
		// Defaults to not authenticated and the "error" forward; a null form skips authenticate
		// and lands in the else branch below.
		boolean authenticated = false;
		ActionForward forward = mapping.findForward("error");
		ActionErrors errors = new ActionErrors();
		LoginForm f = (LoginForm) form;
		String login = null;
		String password = null;

		if (f != null) {
			login = f.getUserLogin();
			password = f.getPassword();
			authenticated = this.authenticate(login, password);
		}

		if (authenticated) {
			/* Authentication succeeded */
			forward = mapping.findForward("success");

			/* get the account of this user */
			AccountManager accountManager = (AccountManager) request.getSession().getAttribute("accountManager");
			// The AccountManager is read from the session attribute "accountManager" and must
			// already be there; getAccount parses the XML file indexed under this login.
			Account account;
			try {
				account = accountManager.getAccount(login);
				// getSession(true) creates a session if none exists, so the account is stored
				// either way.
				request.getSession(true).setAttribute("account", account);
			} catch (Exception e) {
				e.printStackTrace();
				// A failure while loading the account turns an authenticated login back into the
				// "error" forward, with the "io" error.
				forward = mapping.findForward("error");
				errors.add("io", new ActionError("error.login.io"));
			}
		}
		
		else {
			// Covers both wrong credentials and a null form.
			errors.add("login", new ActionError("error.login.authenticate"));
		}

		/* Report any errors we have discovered back to the original form */
		if (!errors.empty()) {
			// Errors are saved only when present, so a successful login leaves the request without
			// an error collection.
			saveErrors(request, errors);
		}

		return forward;
	}
}
