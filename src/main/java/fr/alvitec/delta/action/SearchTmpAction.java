/*
 * Looks up an account by the name typed into the search form, using the AccountManager held in the
 * session. The account is placed in the request as "account". It always forwards to "next", adding
 * an "error.search.name" error when the lookup throws.
 */
package fr.alvitec.delta.action;

import fr.alvitec.delta.form.SearchForm;
import fr.alvitec.delta.manager.AccountManager;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class SearchTmpAction extends Action {

	public SearchTmpAction() {

	}

	public void parse(String file) {

	}

	public ActionForward perform(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws IOException, ServletException {
		// The same forward is used whether or not the lookup succeeds, so the "next" view must
		// cope with a missing "account" attribute and a saved error.
		ActionForward forward = mapping.findForward("next");
		ActionErrors errors = new ActionErrors();
		SearchForm f = (SearchForm) form;
		
		/* the name is the account's key in the index */
		AccountManager accountManager = (AccountManager) request.getSession().getAttribute("accountManager");
		try {
			// Request scope only, unlike LoginAction, which puts the account in the session.
			request.setAttribute("account", accountManager.getAccount(f.getName()));
		} catch (Exception e) {
			errors.add("name", new ActionError("error.search.name"));
			saveErrors(request, errors);
		}
		
		return forward;
	}
}
