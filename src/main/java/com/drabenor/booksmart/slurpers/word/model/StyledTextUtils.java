package com.drabenor.booksmart.slurpers.word.model;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.StyleContext;
import javax.swing.text.StyledDocument;

/**
 * Static utility class providing various helper methods to perform necessary tasks
 * in the building of a StyledDocument as well its corresponding model. 
 * 
 *
 */
public class StyledTextUtils {
	
	/**
	 * Creates a DefaultStyledDocument with the given text and AttributeSet
	 * 
	 * @param text
	 * @param charAttrs
	 * @return
	 * @throws BadLocationException
	 */
	public static StyledDocument createStyledDocument(String text, AttributeSet charAttrs) throws BadLocationException {

		DefaultStyledDocument styledDocument = null;
		
		// Null text yields null. Otherwise the whole text goes in at offset 0 of a new document
		// under one attribute set.
		if (text != null) {
			
			styledDocument = new DefaultStyledDocument();
			
			styledDocument.insertString(0, text, charAttrs);
			
		}
		
		return styledDocument;
		
	}
	
	/**
	 * Creates and returns an ElementSpec for use in the creation of a 
	 * DefaultStyledDocument via the {@link javax.swing.text.DefaultStyledDocument#insert}
	 * method. Returns null when <code>text</code> is null.
	 * 
	 * @param type Type of the ElementSpec
	 * @param text Text string for the content of the ElementSpec
	 * @param attrs AttributeSet to define the ElementSpec's attributes
	 * @return
	 */
	public static DefaultStyledDocument.ElementSpec createElementSpec(short type, String text, AttributeSet attrs) {
		
		DefaultStyledDocument.ElementSpec elemSpec = null;
		
		// The spec carries the text's characters as its content.
		if (text != null) {
			
			elemSpec = new DefaultStyledDocument.ElementSpec(attrs, type, text.toCharArray(), 0, text.length());
			
		}
		
		return elemSpec;
		
	}

	/**
	 * Create an empty NamedStyle instance.
	 * 
	 * @return
	 */
	public static StyleContext.NamedStyle createEmptyNamedStyle() {
		
		// The style belongs to the shared default StyleContext and has a null name and parent.
		return StyleContext.getDefaultStyleContext().new NamedStyle();
		
	}

}
