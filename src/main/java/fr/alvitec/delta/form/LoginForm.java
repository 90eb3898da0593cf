/*
 * Holds the login and password posted by the login page; Struts fills them through the setters and
 * then calls validate before the action runs.
 */
package fr.alvitec.delta.form;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

public final class LoginForm extends ActionForm {

	/**
	 * The user's login
	 */
	private String userLogin = null;

	/**
	 * The password to connect
	 */
	private String password = null;

	/* Accessors */
	public final String getUserLogin() {
		return (userLogin);
	}

	public final void setUserLogin(String userLogin) {
		this.userLogin = userLogin;
	}

	public final String getPassword() {
		return (password);
	}

	public final void setPassword(String password) {
		this.password = password;
	}

	/* Called when the user submit the form */
	public final ActionErrors validate(ActionMapping mapping,
			HttpServletRequest request) {
		ActionErrors errors = new ActionErrors();

		// Only the login is required; an empty password passes validation and is checked only
		// against the database.
		if (userLogin == null || userLogin.length() == 0) {
			errors.add("userLogin", new ActionError("error.userLogin.required"));
		}
		return errors;
	}
}
