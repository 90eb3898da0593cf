package fr.alvitec.delta.index;

import java.io.Serializable;
import java.util.HashMap;

/**
 * This class store the key and the associated path's file
 * 
 */
public class Index implements Serializable {

	/**
	 * A <code>HashMap</code> with key and path's file
	 */
	private HashMap indexMap = new HashMap();

	/**
	 * Return the path of the file associated to the key
	 * 
	 * @param key
	 *            Key
	 * 
	 * @return The path of the file
	 */
	public String get(String key) {
		return (String) this.indexMap.get(key);
	}

	/**
	 * Set the path of the file associated to the key
	 * 
	 * @param key
	 *            Key
	 * @param value
	 *            Path of the file
	 */
	public void set(String key, String value) {
		this.indexMap.put(key, value);
	}

	/**
	 * Remove the entry associated te the key
	 * 
	 * @param key
	 *            Key
	 */
	public void remove(String key) {
		this.indexMap.remove(key);
	}
}
