/*
 * Captures the text and font settings of an RTF listtext group for the reader, and forwards group
 * starts to it.
 */
package fix.rtf;

import java.util.Dictionary;

import org.apache.log4j.Logger;

/**
 * Keeps the first text run plus the f and fs parameters (the font and its size in half points). On
 * close it publishes itself as the reader's listText, but only if some text arrived.
 */
public class ListTextDestination extends AbstractDestination
{
	private static Logger LOG = Logger.getLogger(ListTextDestination.class);

	private RTFReader owner;
	private String text;
	/**
	 * Integer.MIN_VALUE means no f keyword was seen; fontSize stays 0 when no fs keyword arrives.
	 */
	private int fontID = Integer.MIN_VALUE;
	private int fontSize;

	public ListTextDestination(RTFReader rtfReader)
	{
		super();
		owner = rtfReader;
	}

	@Override
	public void begingroup() {
		if (owner != null) {
			owner.begingroup();
		}
	}

	@Override
	public void close() {
		if (LOG.isDebugEnabled()) {
			LOG.debug(String.format("text: \"%s\"", text));
		}
		if ((owner != null) && (text != null)) {
			owner.listText = this;
		}
	}

	@Override
	public void endgroup(Dictionary oldState) {
	}

	@Override
	public void handleBinaryBlob(byte[] data) {
	}

	@Override
	public boolean handleKeyword(String keyword) {
		if (LOG.isDebugEnabled()) {
			LOG.debug(String.format("keyword: %s", keyword));
		}
		// Keywords without a parameter are only logged.
		return true;
	}

	@Override
	public boolean handleKeyword(String keyword, int parameter) {
		if (LOG.isDebugEnabled()) {
			LOG.debug(String.format("%s: %d", keyword, parameter));
		}
		
		// The listtext keyword itself is ignored; of the others only f and fs are kept, and a
		// later value overwrites an earlier one.
		if ((keyword != null) && (keyword.equals("listtext") == false)) {
			if (keyword.equals("f")) {
				fontID = parameter;
			} else if (keyword.equals("fs")) {
				fontSize = parameter;
			}
		}
		return true;
	}

	@Override
	public void handleText(String text) {
		if (text != null) {
			if (LOG.isDebugEnabled()) {
				LOG.debug(String.format("text: %s", text));
			}
			// Only the first non-null run is kept, so text split over several calls keeps just its
			// first piece.
			if (this.text == null) {
				this.text = text;
			}
		}
	}

	public String getText() {
		return text;
	}

	public int getFontID() {
		return fontID;
	}
	
	public int getFontSize() {
		return fontSize;
	}
}
