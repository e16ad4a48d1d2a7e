package com.drabenor.booksmart.slurpers.word.model;

import java.util.List;

/**
 * Interface for the Word import model. 
 * 
 *
 */
public interface BookModel {

	public String getTitle();
	
	public void setTitle(String title);
	
	public String getAuthor();
	
	public void setAuthor(String author);
	
	/**
	 * Takes and adds a TextStyle (NamedStyle implementation) to the model
	 * 
	 * @param textStyle
	 */
	public void addStyle(StyleCategory category, TextStyle textStyle);
	
	/**
	 * Returns the removed style, or null when that category has no style with the key.
	 */
	public TextStyle removeStyle(StyleCategory category, String textStyleKey);
	
	/**
	 * Add a BookSection to the model
	 * 
	 * @param bookSection
	 */
	public void addSection(BookSection bookSection);
	
	/**
	 * Inserts a BookSection to the model at the given index
	 * 
	 * @param bookSection
	 * @param index
	 */
	public void insertSection(BookSection bookSection, int index);
	
	/**
	 * Removes and returns the first section whose key matches, or null.
	 */
	public BookSection removeSection(String bookSectionKey);
	
	public List<BookSection> getSections();
	
	/**
	 * BookModelImpl returns null, not an empty list, when the category holds no styles.
	 */
	public List<TextStyle> getStyles(StyleCategory category);
	
	public int getSectionsCount();
	
}
