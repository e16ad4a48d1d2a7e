/*
 * Names the categories styles are grouped under, each with an is/isNot predicate pair;
 * BookModelImpl creates one style map for every one of these five values.
 */
package com.drabenor.booksmart.slurpers.word.model;

/**
 * Type definition for Styles
 * 
 *
 */
public enum StyleCategory {

	/**
	 * UNKNOWN has its own map in BookModelImpl, so styles can be stored under it like any other
	 * category.
	 */
	UNKNOWN, 
	DOCUMENT, 
	SECTION, 
	PARAGRAPH, 
	CHARACTER
	;

	public boolean isUnknown() {
		return (this == UNKNOWN);
	}
	
	public boolean isNotUnknown() {
		return (this != UNKNOWN);
	}
	
	public boolean isDocument() {
		return (this == DOCUMENT);
	}
	
	public boolean isNotDocument() {
		return (this != DOCUMENT);
	}
	
	public boolean isSection() {
		return (this == SECTION);
	}
	
	public boolean isNotSection() {
		return (this != SECTION);
	}
	
	public boolean isParagraph() {
		return (this == PARAGRAPH);
	}
	
	public boolean isNotParagraph() {
		return (this != PARAGRAPH);
	}
	
	public boolean isCharacter() {
		return (this == CHARACTER);
	}
	
	public boolean isNotCharacter() {
		return (this != CHARACTER);
	}
	
}
