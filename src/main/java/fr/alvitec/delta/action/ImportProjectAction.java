package fr.alvitec.delta.action;

import fr.alvitec.delta.form.ImportForm;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class ImportProjectAction extends Action {

	public ImportProjectAction() {

	}

	public void parse(String file) {

	}

	public ActionForward perform(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws IOException, ServletException {
		ActionForward forward = mapping.findForward("fail");
		ActionErrors errors = new ActionErrors();
		ImportForm f = (ImportForm) form;
		String filename = null;

		return forward;
	}
}
