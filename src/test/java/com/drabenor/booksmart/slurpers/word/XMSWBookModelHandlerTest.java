/*
 * Parses a small XMSW document with a namespace-aware SAX reader whose content handler fills an
 * XMSWBookModel, then checks the book that results. Title and author come from the head's
 * properties, a page break splits the body into two sections that share the static header, and
 * paragraph and character attributes are resolved through a style and its parent. The head
 * declares quote before its parent base, so the expectations also cover a parent style that is
 * defined after its child.
 */
package com.drabenor.booksmart.slurpers.word;

import static org.junit.Assert.*;

import com.drabenor.booksmart.slurpers.word.model.BookSection;
import com.drabenor.booksmart.slurpers.word.model.BookSectionType;
import com.drabenor.booksmart.unittest.BookSmartTest;

import java.io.StringReader;

import javax.swing.text.AttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;
import javax.xml.parsers.SAXParserFactory;

import org.junit.Test;
import org.xml.sax.InputSource;

/** XMSWBookModelHandler fed XMSW through the JDK's SAX parser. */
public class XMSWBookModelHandlerTest extends BookSmartTest
{
	/**
	 * The static section h1 holds the header text, and the normal section names it through header
	 * and starts on an odd page. The comment element inside the first characters element is
	 * expected to drop out, leaving the text One.
	 */
	static final String XMSW = "<xmsw><head>"
		+ "<property propertyType='title'>Tales</property>"
		+ "<property propertyType='creator'>Ann</property>"
		+ "<style id='quote' parent='base' italic='true' alignment='center'/>"
		+ "<style id='base' bold='true' fontSize='10'/>"
		+ "</head>"
		+ "<section sectionType='static' id='h1'><p><characters>Head</characters></p></section>"
		+ "<section sectionType='normal' header='h1' breakBefore='oddPage'>"
		+ "<p style='quote'><characters>On<comment>hidden</comment>e</characters></p>"
		+ "<p><characters bold='false'>Two</characters></p>"
		+ "<p breakBefore='page' lineSpacing='15' lineSpacingMode='exact' fontSize='10'>"
		+ "<characters>Three</characters></p>"
		+ "<p lineSpacing='18' lineSpacingMode='exact'><characters>Four</characters></p>"
		+ "</section></xmsw>";

	/** Returns a document's text. */
	static String text(StyledDocument doc) throws Exception {
		return doc.getText(0, doc.getLength());
	}

	@Test
	public void xmswBecomesSectionsWithStyledParagraphs() throws Exception {
		XMSWBookModel book = new XMSWBookModel();
		SAXParserFactory factory = SAXParserFactory.newInstance();
		factory.setNamespaceAware(true);
		org.xml.sax.XMLReader reader = factory.newSAXParser().getXMLReader();
		// The second constructor argument is expected to become the first section's title, since
		// no section in the XMSW carries a title.
		reader.setContentHandler(new XMSWBookModelHandler(book, "Tales"));
		reader.parse(new InputSource(new StringReader(XMSW)));

		assertEquals("Tales", book.getTitle());
		assertEquals("Ann", book.getAuthor());
		// Two sections are expected: the static h1 is not counted among them, and the page break
		// before Three opens the second one.
		assertEquals(2, book.getSectionsCount());
		BookSection first = book.getSections().get(0);
		assertEquals("Tales", first.getSectionTitle());
		assertEquals(BookSectionType.ODD_PAGE, first.getSectionType());
		assertEquals("Head\n", text(first.getHeadersFooters().get(0).getContents()));
		StyledDocument doc = first.getStyledDocument();
		assertEquals("One\nTwo\n", text(doc));
		// the quote style gives italic and centre, its parent bold and size
		AttributeSet one = doc.getCharacterElement(0).getAttributes();
		assertTrue(StyleConstants.isItalic(one));
		assertTrue(StyleConstants.isBold(one));
		assertEquals(10, StyleConstants.getFontSize(one));
		assertEquals(StyleConstants.ALIGN_CENTER, StyleConstants.getAlignment(one));
		// Offset 4 is the T of Two, after One and its newline, and that characters element sets
		// bold to false.
		assertFalse(StyleConstants.isBold(doc.getCharacterElement(4).getAttributes()));

		// the page break opens a section that keeps the header
		BookSection second = book.getSections().get(1);
		assertEquals(BookSectionType.GENERIC, second.getSectionType());
		assertEquals("Head\n", text(second.getHeadersFooters().get(0).getContents()));
		doc = second.getStyledDocument();
		assertEquals("Three\nFour\n", text(doc));
		// lineSpacing 15 in exact mode against fontSize 10 is expected as the ratio 15 / 10 = 1.5.
		assertEquals(1.5f, StyleConstants.getLineSpacing(doc.getParagraphElement(0).getAttributes()), 0);
		// with no font size the spacing is taken against Swing's default of 12
		assertEquals(1.5f, StyleConstants.getLineSpacing(doc.getParagraphElement(6).getAttributes()), 0);
	}
}
