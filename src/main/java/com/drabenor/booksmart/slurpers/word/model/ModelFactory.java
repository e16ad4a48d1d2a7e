/*
 * Builds model objects through the package-private constructors of BookSection, Header and Footer,
 * so code outside the package creates them here.
 */
package com.drabenor.booksmart.slurpers.word.model;

import javax.swing.text.StyledDocument;

public class ModelFactory {
	
	public static BookSection createSection(BookSectionType sectionType, StyledDocument contents, String... title) {
		
		BookSection section = new BookSection();
		
		// The title is optional varargs: only the first value is used, extras are ignored, and a
		// null title leaves the section untitled.
		if (title.length > 0) {
			String sectionTitle = title[0];
			if (sectionTitle != null) {
				section.setSectionTitle(sectionTitle);
			}
		}
		
		// A null document or type leaves that field null.
		if (contents != null) {
			section.setStyledDocument(contents);
		}
		
		if (sectionType != null) {
			section.setSectionType(sectionType);
		}
		
		return section;
		
	}
	
	public static Header createHeader(StyledDocument contents) {
		
		return new Header(contents);
		
	}
	
	public static Footer createFooter(StyledDocument contents) {
		
		return new Footer(contents);
		
	}

}
