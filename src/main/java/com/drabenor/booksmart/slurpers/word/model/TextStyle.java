package com.drabenor.booksmart.slurpers.word.model;

import javax.swing.text.Style;
import javax.swing.text.StyleContext;

public class TextStyle extends BookModelObject {
	
	private Style style;
	
	/**
	 * Empty constructor. Creates an empty NamedStyle instance
	 */
	public TextStyle() {
		// Passes a new empty NamedStyle, so the style is set from construction onward.
		this(StyleContext.getDefaultStyleContext().new NamedStyle());
	}
	
	/**
	 * Constructor taking a {@link javax.swing.text.Style}
	 * 
	 * @param textStyle
	 */
	public TextStyle(Style textStyle) {
		
		setStyle(textStyle);
		
	}

	public Style getStyle() {
		return style;
	}

	/**
	 * Set the style of this TextStyle instance.
	 * 
	 * @param style
	 */
	protected void setStyle(Style style) {
		
		/*
		 * Set the style field; if a null value is passed in, and
		 * it was null before this setter was called, create an
		 * empty NamedStyle instance
		 */
		
		if (style != null) {
			
			this.style = style;
			
		} else {
			
			// A null argument keeps any existing style, so setStyle(null) never clears it and
			// getStyle never returns null after construction.
			if (this.style == null) {
				
				this.style = StyledTextUtils.createEmptyNamedStyle();
				
			}
			
		}
		
	}

}
