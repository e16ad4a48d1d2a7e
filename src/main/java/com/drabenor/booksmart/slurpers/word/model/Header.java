package com.drabenor.booksmart.slurpers.word.model;

import javax.swing.text.StyledDocument;

/**
 * Subclass of {@link HeaderFooter} for representation of a header
 * 
 *
 */
public class Header extends HeaderFooter {
	
	/**
	 * Constructor taking StyledDocument contents of the header. Package visible for
	 * access by {@link ModelFactory}
	 * 
	 * @param headerContents
	 */
	Header(StyledDocument headerContents) {
		// Contents are stored as given, including null; build through ModelFactory.createHeader.
		super(headerContents);
	}

}
