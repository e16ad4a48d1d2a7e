/*
 * Checked exception for import failures, with four constructors that pass their message and cause
 * straight to Exception.
 */
package com.drabenor.booksmart.slurpers.word.model;

/**
 * Generic Exception class for the Word Import Module.
 * 
 *
 */
public class WordImportException extends Exception {

	/**
	 * A fixed serial id keeps serialized instances readable across builds of this class.
	 */
	private static final long serialVersionUID = -8639171971469605161L;
	
	public WordImportException() {}
	
	public WordImportException(String message) {
		super(message);
	}
	
	public WordImportException(String message, Throwable cause) {
		super(message, cause);
	}
	
	public WordImportException(Throwable cause) {
		super(cause);
	}

}
