package com.drabenor.booksmart.slurpers.word.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.text.StyledDocument;

/**
 * Sections nest through childSections. Build them with ModelFactory.createSection, since the
 * constructors are package-private.
 */
public class BookSection extends BookModelObject {
	
	private String sectionTitle;
	
	private StyledDocument styledDocument;
	
	private BookSectionType sectionType;
	
	private List<BookSection> childSections;
	
	private List<HeaderFooter> headersFooters;
	
	/**
	 * Used only by {@link ModelFactory}
	 */
	BookSection() {
		
		/*
		 * Initialize collections
		 */
		this.childSections = Collections.synchronizedList(new ArrayList<BookSection>());
		this.headersFooters = Collections.synchronizedList(new ArrayList<HeaderFooter>());
		
	}
	
	/**
	 * Constructor which sets the section title. Restricted to the package
	 * for access by {@link ModelFactory}
	 * 
	 * @param title
	 */
	BookSection(String title) {
		
		this();
		
		setSectionTitle(title);
		
	}

	public String getSectionTitle() {
		return sectionTitle;
	}

	public void setSectionTitle(String sectionTitle) {
		this.sectionTitle = sectionTitle;
	}

	public StyledDocument getStyledDocument() {
		return styledDocument;
	}

	public void setStyledDocument(StyledDocument styledDocument) {
		this.styledDocument = styledDocument;
	}

	/**
	 * Null until set; ModelFactory leaves it null when given a null type.
	 */
	public BookSectionType getSectionType() {
		return sectionType;
	}

	public void setSectionType(BookSectionType sectionType) {
		this.sectionType = sectionType;
	}
	
	/**
	 * Append to list of child sections contained within this section
	 * 
	 * @param childSection
	 */
	public void addChildSection(BookSection childSection) {
		
		if (childSection != null) {
			this.childSections.add(childSection);
		}
		
	}
	
	/**
	 * Inserts a child section to the list of child sections contained within 
	 * this section at a given index.
	 * 
	 * @param childSection
	 */
	public void insertChildSection(BookSection childSection, int index) {
		
		// The index must be in 0 to size minus one, so an empty child list accepts no insert;
		// append with addChildSection. Invalid input is ignored.
		if (childSection != null && Utils.isValidIndex(this.childSections, index)) {
			this.childSections.add(index, childSection);
		}
		
	}
	
	/**
	 * Removes the contained BookSection object from the list of child sections
	 * 
	 * @param childSectionKey
	 * @return the removed section
	 */
	public BookSection removeChildSection(String childSectionKey) {
		
		BookSection removedSection = null;
		
		if (childSectionKey != null) {
			
			// Only direct children are searched, not nested ones; the first child with the key is
			// removed.
			BookSection keySection = (BookSection) Utils.getItemByKey(this.childSections, childSectionKey);
			
			if (keySection != null) {
				if (this.childSections.remove(keySection)) {
					removedSection = keySection;
				}
			}
			
		}
		
		return removedSection;
		
	}
	
	/**
	 * Gets the list of child sections contained by this section
	 * 
	 * @return
	 */
	public List<BookSection> getChildSections() {
		// Returns a copy; adding to or removing from it leaves this section unchanged.
		return Collections.synchronizedList(new ArrayList<BookSection>(this.childSections));
	}

	/**
	 * Add a HeaderFooter object to this section
	 * 
	 * @param headerFooter
	 */
	public void addHeaderFooter(HeaderFooter headerFooter) {
		
		if (headerFooter != null) {
			this.headersFooters.add(headerFooter);
		}
		
	}
	
	/**
	 * Removes a HeaderFooter from this BookSection by key
	 * 
	 * @param headerFooterKey
	 * @return
	 */
	public HeaderFooter removeHeaderFooter(String headerFooterKey) {
		
		HeaderFooter removedHdrFtr = null;
		
		if (headerFooterKey != null) {
			
			// Null is returned when no header or footer has the key.
			HeaderFooter hdrFtr = (HeaderFooter) Utils.getItemByKey(this.headersFooters, headerFooterKey);
			
			if (hdrFtr != null) {
				if (this.headersFooters.remove(hdrFtr)) {
					removedHdrFtr = hdrFtr;
				}
			}
			
		}
		
		return removedHdrFtr;
		
	}
	
	/**
	 * Retrieve the list of HeaderFooters assigned to this section
	 * 
	 * @return
	 */
	public List<HeaderFooter> getHeadersFooters() {
		// Returns a copy, like getChildSections.
		return Collections.synchronizedList(new ArrayList<HeaderFooter>(this.headersFooters));
	}

	/**
	 * Returns the count of the {@link #childSections} collection.
	 * 
	 * @return
	 */
	public int getChildSectionsCount() {
		return this.childSections.size();
	}
	
}
