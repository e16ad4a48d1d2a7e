package com.drabenor.booksmart.slurpers.word.model;

/**
 * Abstract class which provides a method of key assignment and retrieval
 * for use with objects in the Word Import Model.  
 * 
 *
 */
public abstract class BookModelObject {
	
	private String key;
	
	/**
	 * Every instance gets its key here; the setter is private, so the key never changes
	 * afterwards.
	 */
	public BookModelObject() {
		
		setKey(KeyFactory.generateKey());
		
	}
	
	public String getKey() {
		return this.key;
	}

	/**
	 * Set a key for the object.
	 * 
	 * @param key
	 */
	private void setKey(String key) {
		this.key = key;
	}

}
