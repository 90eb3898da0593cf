package fr.alvitec.delta.form;

import org.apache.struts.action.ActionForm;

public final class ImportForm extends ActionForm {

	/**
	 * The path of the file to parse
	 */
	private String file = null;

	/* Accessors */
	public final String getFile() {
		return (this.file);
	}

	public final void setFile(String file) {
		this.file = file;
	}
}
