/*
 * Keeps an Index that maps account keys to XML file paths, saved with Java serialization as
 * account.index under the user's home directory in Delta/Account/. The constructor loads that
 * index, or builds a new one holding only the "bat" entry. getAccount parses a key's file into an
 * Account. removeAccount changes only the in-memory index until serializeAccountManager writes it
 * back.
 */
package fr.alvitec.delta.manager;

import fr.alvitec.delta.account.Account;
import fr.alvitec.delta.index.Index;
import fr.alvitec.delta.parser.AccountParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

public class AccountManager {

	private Index index;
	/**
	 * Ends with a slash so file names can be appended directly.
	 */
	private String path = System.getProperty("user.home") + "/Delta/Account/";
	
	public void removeAccount(String key) {
		index.remove(key);
	}
	
	public void serializeAccountManager() throws Exception {
		File file = new File(path + "account.index");

		if(!file.exists())
			file.createNewFile();
		
		FileOutputStream fos = new FileOutputStream(file); 
		try {
			// Closing the object stream also closes fos; the finally block still closes fos if
			// writeObject throws first.
			ObjectOutputStream oos = new ObjectOutputStream(fos); 
			oos.writeObject(index);
			oos.close();
		} finally {
			fos.close();
		}
	}
	
	public Account getAccount(String key) throws Exception {
		
		/* Parse the file */
		SAXParserFactory factory = SAXParserFactory.newInstance();
		factory.setNamespaceAware(true);
		/* Do not resolve external entities */
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		SAXParser parser = factory.newSAXParser();
		AccountParser handler = new AccountParser();
		// The indexed value, a file path, is passed to the parser as its URI; AccountParser
		// collects the element text into an Account.
		parser.parse(index.get(key), handler);
		return handler.getAccount(); 
	}
	
	public AccountManager() throws Exception {
		File file = new File(path + "account.index");
		
		if(file.exists()) {
			FileInputStream fis = new FileInputStream(file); 
			try {
				ObjectInputStream ois = new ObjectInputStream(fis); 
				// The cast needs the same Index class that serializeAccountManager wrote.
				index = (Index) ois.readObject(); 
				ois.close();
			} finally {
				fis.close();
			}
		}
		
		else {
			// A new index lives only in memory until serializeAccountManager is called.
			index = new Index();
			index.set("bat", path + "bat.xml");
		}
	}
}
