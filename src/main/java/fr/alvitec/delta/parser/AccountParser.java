/*
 * SAX handler that builds one Account per parsed document. Each start tag clears a text buffer,
 * character events append to it, and the end of surname, name, email, login, office or phone
 * copies the buffer into the matching setter. Other elements are ignored, and getAccount returns
 * the result after parsing.
 */
package fr.alvitec.delta.parser;

import fr.alvitec.delta.account.Account;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class AccountParser extends DefaultHandler {

	private Account account;
	private String value;

	// ///////////////////////////////////////////////////////////////////
	// Event handlers
	// ///////////////////////////////////////////////////////////////////
	public void startDocument() {
		account = new Account();
	}

	public void endDocument() {
	}

	public void startElement(String namespaceURI, String localName,
			String qName, Attributes atts) {
		// Clears text left from the previous element.
		value = "";
	}

	public void endElement(String namespaceURI, String localName, String qName) {
		// Matches on localName, which is filled in because AccountManager makes the factory
		// namespace-aware.
		if (localName.equals("surname"))
			account.setSurname(value);

		if (localName.equals("name"))
			account.setName(value);

		if (localName.equals("email"))
			account.setEmail(value);

		if (localName.equals("login"))
			account.setLogin(value);

		if (localName.equals("office"))
			account.setOffice(value);

		if (localName.equals("phone"))
			account.setPhone(value);
	}

	public void characters(char[] ch, int start, int length) {
		// Appends because SAX may split one element's text across several calls.
		this.value += new String(ch, start, length);
	}

	public Account getAccount() {
		return (account);
	}
}
