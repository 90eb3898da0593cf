/*
 * Carries the single name field that the search action uses as an account key.
 */
package fr.alvitec.delta.form;

import org.apache.struts.action.ActionForm;

public final class SearchForm extends ActionForm {

	private String name = null;

	/* Accessors */
	public final String getName() {
		return (this.name);
	}

	public final void setName(String name) {
		this.name = name;
	}
}
