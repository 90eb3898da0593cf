/*
 * Holds one user's profile as six mutable strings (surname, name, email, login, office, phone),
 * each null until its setter runs; the test expects the bat user's values to be readable from the
 * session after a login and from the request after a search.
 */
package fr.alvitec.delta.account;

import java.io.Serializable;

/**
 * Implements Serializable, so an account can be written and read back with standard Java
 * serialization along with whatever holds it.
 */
public class Account implements Serializable {

	/**
	 * The user's surname
	 */
	private String surname = null;

	/**
	 * The user's name
	 */
	private String name = null;

	/**
	 * The user's email
	 */
	private String email = null;

	/**
	 * The user's login
	 */
	private String login = null;

	/**
	 * The user's office
	 */
	private String office = null;

	/**
	 * The user's phone
	 */
	private String phone = null;

	/* Accessors */
	public String getSurname() {
		return (this.surname);
	}

	public void setSurname(String surname) {
		// No setter validates its input: null, empty or repeated values are stored as given.
		this.surname = surname;
	}

	public String getName() {
		return (this.name);
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getEmail() {
		return (this.email);
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getLogin() {
		return (this.login);
	}

	public void setLogin(String login) {
		this.login = login;
	}

	public String getOffice() {
		return (this.office);
	}

	public void setOffice(String office) {
		this.office = office;
	}

	public String getPhone() {
		return (this.phone);
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}
}
