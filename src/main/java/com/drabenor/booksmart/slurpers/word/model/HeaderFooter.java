package com.drabenor.booksmart.slurpers.word.model;

import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.StyledDocument;

/**
 * Abstract superclass for Headers and Footers
 * 
 *
 */
public abstract class HeaderFooter extends BookModelObject {
	
	private StyledDocument contents;

	/**
	 * Gives subclasses an empty document so contents start non-null.
	 */
	protected HeaderFooter() {
		
		setContents(new DefaultStyledDocument());
		
	}
	
	/**
	 * Stores the given document unchanged; null is kept as null.
	 */
	protected HeaderFooter(StyledDocument contents) {
		
		setContents(contents);
		
	}
	
	public StyledDocument getContents() {
		return contents;
	}

	protected void setContents(StyledDocument contents) {
		this.contents = contents;
	}

}
