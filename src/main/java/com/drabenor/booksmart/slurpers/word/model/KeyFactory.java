package com.drabenor.booksmart.slurpers.word.model;

public class KeyFactory {
	
	/**
	 * Called once per BookModelObject constructor; the result becomes that object's fixed key.
	 */
	public static final String generateKey() {
		
		return "";
		
	}

}
