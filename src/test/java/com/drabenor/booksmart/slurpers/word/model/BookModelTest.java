/*
 * Exercises the book model classes in four tests. BookModelImpl keeps a list of sections and
 * styles by category, and a section keeps child sections and headers and footers, all of them
 * removed by key. Utils.isWordFile decides by file name and file kind. A spec from
 * StyledTextUtils.createElementSpec is inserted straight into a DefaultStyledDocument.
 */
package com.drabenor.booksmart.slurpers.word.model;

import static org.junit.Assert.*;

import com.drabenor.booksmart.unittest.BookSmartTest;

import java.io.File;
import java.util.Arrays;

import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.DefaultStyledDocument.ElementSpec;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class BookModelTest extends BookSmartTest
{
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void sectionsAndStylesAreKeptAndRemovedByKey() {
		BookModelImpl book = new BookModelImpl("Title", "Author");
		BookSection a = ModelFactory.createSection(BookSectionType.NEXT_PAGE, null, "a");
		BookSection b = ModelFactory.createSection(BookSectionType.ODD_PAGE, null, "b");
		BookSection c = ModelFactory.createSection(null, null);
		book.addSection(a);
		book.addSection(b);
		// Inserting c at index 1 puts it between a and b, and the second insert of the same c is
		// expected to add nothing, leaving a, c, b.
		book.insertSection(c, 1);
		book.insertSection(c, 3);
		assertEquals(Arrays.asList(a, c, b), book.getSections());
		assertSame(b, book.removeSection(b.getKey()));
		// A second removal with the same key finds nothing and returns null.
		assertNull(book.removeSection(b.getKey()));
		assertEquals(Arrays.asList(a, c), book.getSections());

		TextStyle plain = new TextStyle();
		TextStyle heading = new TextStyle();
		book.addStyle(StyleCategory.PARAGRAPH, plain);
		book.addStyle(StyleCategory.PARAGRAPH, heading);
		// Adding heading a second time still leaves two styles in the category.
		book.addStyle(StyleCategory.PARAGRAPH, heading);
		assertEquals(2, book.getStyles(StyleCategory.PARAGRAPH).size());
		// A category that was never added to returns null rather than an empty list.
		assertNull(book.getStyles(StyleCategory.CHARACTER));
		assertSame(heading, book.removeStyle(StyleCategory.PARAGRAPH, heading.getKey()));
		assertEquals(Arrays.asList(plain), book.getStyles(StyleCategory.PARAGRAPH));
	}

	@Test
	public void sectionChildrenAndHeadersFootersAreRemovedByKey() throws Exception {
		BookSection section = ModelFactory.createSection(BookSectionType.GENERIC, null, "s");
		BookSection first = ModelFactory.createSection(null, null);
		BookSection second = ModelFactory.createSection(null, null);
		section.addChildSection(first);
		section.addChildSection(second);
		// Removal by key returns the removed child and keeps the other children in their order.
		assertSame(second, section.removeChildSection(second.getKey()));
		assertEquals(Arrays.asList(first), section.getChildSections());

		Header header = ModelFactory.createHeader(StyledTextUtils.createStyledDocument("Head", null));
		// A footer made with a null document can still be added and removed.
		Footer footer = ModelFactory.createFooter(null);
		section.addHeaderFooter(header);
		section.addHeaderFooter(footer);
		assertSame(footer, section.removeHeaderFooter(footer.getKey()));
		assertEquals(Arrays.asList(header), section.getHeadersFooters());
	}

	@Test
	public void wordFilesAreKnownByTheirType() throws Exception {
		// Suffix matching ignores case, as old.DOC shows, and newFile creates each file on disk.
		assertTrue(Utils.isWordFile(folder.newFile("book.docx")));
		assertTrue(Utils.isWordFile(folder.newFile("old.DOC")));
		assertFalse(Utils.isWordFile(folder.newFile("notes.txt")));
		// A .doc name with no file behind it, and a folder named like a .doc, both count as false.
		assertFalse(Utils.isWordFile(new File(folder.getRoot(), "missing.doc")));
		assertFalse(Utils.isWordFile(folder.newFolder("folder.doc")));
	}

	@Test
	public void elementSpecCarriesItsText() throws Exception {
		SimpleAttributeSet bold = new SimpleAttributeSet();
		StyleConstants.setBold(bold, true);
		final ElementSpec spec = StyledTextUtils.createElementSpec(ElementSpec.ContentType, "abc", bold);
		// The anonymous subclass calls the protected insert(int, ElementSpec[]) from its instance
		// initializer, because that method cannot be called from outside the class.
		DefaultStyledDocument document = new DefaultStyledDocument() {
			{
				insert(0, new ElementSpec[] {spec});
			}
		};
		assertEquals("abc", document.getText(0, document.getLength()));
		// Offset 1 is inside abc, so it carries the bold attribute set given to the spec.
		assertTrue(StyleConstants.isBold(document.getCharacterElement(1).getAttributes()));
		// With null text no spec is made, and null is returned.
		assertNull(StyledTextUtils.createElementSpec(ElementSpec.ContentType, null, bold));
	}
}
