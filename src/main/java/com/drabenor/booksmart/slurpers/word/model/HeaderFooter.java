package com.drabenor.booksmart.slurpers.word.model;

import javax.swing.text.BadLocationException;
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

	/**
	 * Returns the text of the contents; the empty string when there are none.
	 */
	@Override
	public String toString() {
		
		String text = "";
		
		if (contents != null) {
			try {
				text = contents.getText(0, contents.getLength());
			}
			catch (BadLocationException e) {
				// cannot happen: the range is the whole document
			}
		}
		
		return text;
		
	}

}
