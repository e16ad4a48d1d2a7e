/*
 * Names the kinds of BookSection, each with an is/isNot predicate pair compared by identity; every
 * isNot method returns the exact negation of its is method.
 */
package com.drabenor.booksmart.slurpers.word.model;

/**
 * Type definition for a {@link BookSection}
 * 
 *
 */
public enum BookSectionType {

	/**
	 * ModelFactory leaves a section's type unset (null) when given none, so callers should
	 * null-check before using these predicates.
	 */
	UNKNOWN, 
	GENERIC, 
	NEXT_PAGE, 
	ODD_PAGE, 
	EVEN_PAGE
	;

	public boolean isUnknown() {
		return (this == UNKNOWN);
	}
	
	public boolean isNotUnknown() {
		return (this != UNKNOWN);
	}
	
	public boolean isGeneric() {
		return (this == GENERIC);
	}
	
	public boolean isNotGeneric() {
		return (this != GENERIC);
	}
	
	public boolean isNextPage() {
		return (this == NEXT_PAGE);
	}
	
	public boolean isNotNextPage() {
		return (this != NEXT_PAGE);
	}
	
	public boolean isOddPage() {
		return (this == ODD_PAGE);
	}
	
	public boolean isNotOddPage() {
		return (this != ODD_PAGE);
	}
	
	public boolean isEvenPage() {
		return (this == EVEN_PAGE);
	}
	
	public boolean isNotEvenPage() {
		return (this != EVEN_PAGE);
	}
	
}
