package com.drabenor.booksmart.slurpers.word.model;

import javax.swing.text.StyledDocument;

/**
 * Subclass of {@link HeaderFooter} for representation of a footer
 * 
 *
 */
public class Footer extends HeaderFooter {
	
	/**
	 * Constructor taking StyledDocument contents of the footer. Package visible for
	 * access by {@link ModelFactory}
	 * 
	 * @param footerContents
	 */
	Footer(StyledDocument footerContents) {
		// Contents are stored as given, including null; build through ModelFactory.createFooter.
		super(footerContents);
	}

}
