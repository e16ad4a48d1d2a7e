/*
 * Holds an imported book's title, author, ordered sections and styles grouped by StyleCategory.
 * The constructors create an empty map for every StyleCategory value up front, so adding or
 * removing a style under any non-null category always finds its map. Sections and styles are
 * looked up by the key each BookModelObject carries. The list getters return new lists, so
 * changing a returned list never changes the model, though the section and style objects
 * themselves are shared.
 */
package com.drabenor.booksmart.slurpers.word.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implementation for the Word Import Module model that is returned 
 * by the performImport method of the {@link WordImport} class.
 * 
 *
 */
public class BookModelImpl implements BookModel {
	
	private String title;
	private String author;
	
	/**
	 * Outer map keyed by category, inner map keyed by TextStyle key; adding a second style with
	 * the same key to one category replaces the first.
	 */
	private Map<StyleCategory, Map<String, TextStyle>> styles;
	
	private List<BookSection> sections;
	
	public BookModelImpl() {
		
		/*
		 * Initialize the Styles and Sections collections.
		 */
		initStylesCollection();
		initSectionsCollection();
		
	}
	
	/**
	 * Constructor which sets the title and author fields.
	 * 
	 * @param title
	 * @param author
	 */
	public BookModelImpl(String title, String author) {
		
		// Runs the no-argument constructor first so both collections exist before the title and
		// author are set.
		this();
		
		setTitle(title);
		setAuthor(author);
		
	}
	
	private void initStylesCollection() {
		
		// Each category gets its own synchronized inner map, so the five entries never share a
		// map.
		this.styles = Collections.synchronizedMap(new HashMap<StyleCategory, Map<String, TextStyle>>());
		
		Map<String, TextStyle> catStyles = Collections.synchronizedMap(new HashMap<String, TextStyle>());
		this.styles.put(StyleCategory.DOCUMENT, catStyles);
		
		catStyles = Collections.synchronizedMap(new HashMap<String, TextStyle>());
		this.styles.put(StyleCategory.SECTION, catStyles);
		
		catStyles = Collections.synchronizedMap(new HashMap<String, TextStyle>());
		this.styles.put(StyleCategory.PARAGRAPH, catStyles);
		
		catStyles = Collections.synchronizedMap(new HashMap<String, TextStyle>());
		this.styles.put(StyleCategory.CHARACTER, catStyles);
		
		catStyles = Collections.synchronizedMap(new HashMap<String, TextStyle>());
		this.styles.put(StyleCategory.UNKNOWN, catStyles);
		
	}
	
	private void initSectionsCollection() {
		
		this.sections = Collections.synchronizedList(new ArrayList<BookSection>());
		
	}
	
	@Override
	public String getTitle() {
		return this.title;
	}

	@Override
	public void setTitle(String title) {
		this.title = title;
	}

	@Override
	public String getAuthor() {
		return this.author;
	}

	@Override
	public void setAuthor(String author) {
		this.author = author;
	}

	@Override
	public void addStyle(StyleCategory category, TextStyle textStyle) {
		
		if (category != null && textStyle != null) {
			
			Map<String, TextStyle> catStyles = getStylesByCategory(category);
			
			if (catStyles != null) {
				// The map is keyed by the style's own key, so re-adding the same TextStyle object
				// just overwrites its entry.
				catStyles.put(textStyle.getKey(), textStyle);
			}
			
		}
		
	}
	
	@Override
	public TextStyle removeStyle(StyleCategory category, String textStyleKey) {
		
		TextStyle removedStyle = null;
		
		if (category != null && textStyleKey != null) {
			
			Map<String, TextStyle> catStyles = getStylesByCategory(category);
			
			if (catStyles != null) {
		
				// Null when the category holds no style with this key.
				removedStyle = catStyles.remove(textStyleKey);
				
			}
			
		}
		
		return removedStyle;
		
	}

	@Override
	public void addSection(BookSection bookSection) {
		
		if (bookSection != null) {
			this.sections.add(bookSection);
		}
		
	}

	@Override
	public void insertSection(BookSection bookSection, int index) {
		
		// isValidIndex accepts only 0 <= index < size, so an empty list or index == size is
		// silently ignored; with 3 sections, index 2 places the new one before the old third,
		// while index 3 does nothing.
		if (bookSection != null && Utils.isValidIndex(this.sections, index)) {
			this.sections.add(index, bookSection);
		}
		
	}
	
	@Override
	public BookSection removeSection(String bookSectionKey) {
		
		BookSection section = null;
		
		if (bookSectionKey != null) {
			// Linear scan that takes the first section whose key matches.
			section = (BookSection) Utils.getItemByKey(this.sections, bookSectionKey);
			if (section != null) {
				// Removes the first list entry equal to the object found by the scan.
				this.sections.remove(section);
			}
		}
		
		return section;
		
	}

	@Override
	public List<BookSection> getSections() {
		// Copies the internal list so callers cannot add or remove sections through the result.
		return Collections.synchronizedList(new ArrayList<BookSection>(this.sections));
	}
	
	@Override
	public List<TextStyle> getStyles(StyleCategory category) {
		
		List<TextStyle> categoryStyles = null;
		
		Map<String, TextStyle> categoryStylesMap = this.styles.get(category);
		
		if(categoryStylesMap != null) {
			
			Collection<TextStyle> csmValues = categoryStylesMap.values();
			
			// Returns null, not an empty list, when the category has no styles or has no map, as
			// with a null category.
			if(csmValues != null && !csmValues.isEmpty()) {
				categoryStyles = Collections.synchronizedList(new ArrayList<TextStyle>(csmValues));
			}
			
		}
		
		return categoryStyles;
	}
	
	@Override
	public int getSectionsCount() {
		
		// The sections list is created in every constructor, so the 0 branch is not reached for a
		// constructed model.
		return ((this.sections != null) ? this.sections.size() : 0);	
		
	}
	
	/**
	 * Hands back the live inner map, so changes made to it are changes to the model.
	 */
	Map<String, TextStyle> getStylesByCategory(StyleCategory category) {
		
		Map<String, TextStyle> categoryStyles = null;
		
		if (category != null) {
			
			categoryStyles = this.styles.get(category);
			
		}
		
		return categoryStyles;
		
	}

}
