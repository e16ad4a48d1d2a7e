package com.lowagie.text;

/**
 * The ChapterAutoNumber is a Paragraph that can contain extra information about a chapter.
 * The ChapterAutoNumber-object doesn't do much more than keeping track of the current
 * chapter number.
 */

public class ChapterAutoNumber extends Chapter {
    
	/**
	 * Shared by all instances and never reset, so numbering continues across documents. The
	 * increment is not synchronized.
	 */
	private static int chapternumber = 0;

    /**
     * Constructs a new ChapterAutoNumber.
     * 
     * @param title the title of the Chapter
     */
	public ChapterAutoNumber(Paragraph title) {
		// Pre-increment gives the first chapter 1 and the second chapter 2.
		super(title, ++chapternumber);
	}
    
	/**
	 * Constructs a new ChapterAutoNumber.
     * 
     * @param title the title of the Chapter
     */
	public ChapterAutoNumber(String title) {
		super(title, ++chapternumber);
	}

	/**
     * Adds a Section to this Chapter.
     * 
     * @param title the title of the section
     * @return      a Section 
     */
	public Section addSection(String title) {
        // Passes 2 as the section's number depth.
        return addSection(title, 2);
    }

    /**
     * Adds a Section to this Chapter.
     * 
     * @param title the title of the section
     * @return      a Section 
     */
    public Section addSection(Paragraph title) {
        return addSection(title, 2);
    }

}
