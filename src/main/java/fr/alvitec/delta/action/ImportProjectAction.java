/*
 * Checks that the file named by the import form is well-formed XML, and nothing more. It runs the
 * file through a SAX parser whose handler ignores every event. It then forwards to "success", or
 * to "fail" with an error on the "file" property.
 */
package fr.alvitec.delta.action;

import fr.alvitec.delta.form.ImportForm;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.xml.sax.helpers.DefaultHandler;

public class ImportProjectAction extends Action {

	public ImportProjectAction() {

	}

	/**
	 * The string is handed to SAXParser.parse as a URI. Since DefaultHandler does nothing, only
	 * configuration, I/O or SAX exceptions matter, and they all propagate to the caller.
	 */
	public void parse(String file) throws Exception {
		SAXParserFactory factory = SAXParserFactory.newInstance();
		factory.setNamespaceAware(true);
		/* Do not resolve external entities */
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		SAXParser parser = factory.newSAXParser();
		parser.parse(file, new DefaultHandler());
	}

	public ActionForward perform(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws IOException, ServletException {
		// Starts as "fail", so any exception from parse leaves it unchanged; it only becomes
		// "success" once parse returns normally.
		ActionForward forward = mapping.findForward("fail");
		ActionErrors errors = new ActionErrors();
		ImportForm f = (ImportForm) form;

		try {
			parse(f.getFile());
			forward = mapping.findForward("success");
		} catch (Exception e) {
			// The message key is attached to the "file" property and stored in the request for the
			// input view.
			errors.add("file", new ActionError("error.import.parse"));
			saveErrors(request, errors);
		}

		return forward;
	}
}
