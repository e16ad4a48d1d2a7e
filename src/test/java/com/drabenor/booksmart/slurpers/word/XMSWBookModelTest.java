/*
 * Checks how XMSWBookModel takes its input and how it prints itself. The input cases are a binary
 * .doc read from a classpath stream, a .docx written by WordImportTest, and two files that must be
 * refused with WordImportException. The printing case is the XML-like text that toString gives for
 * a book with one section, its header and footer, and its body.
 */
package com.drabenor.booksmart.slurpers.word;

import static org.junit.Assert.*;

import com.drabenor.booksmart.slurpers.word.model.BookSection;
import com.drabenor.booksmart.slurpers.word.model.BookSectionType;
import com.drabenor.booksmart.slurpers.word.model.ModelFactory;
import com.drabenor.booksmart.slurpers.word.model.StyledTextUtils;
import com.drabenor.booksmart.slurpers.word.model.WordImportException;
import com.drabenor.booksmart.unittest.BookSmartTest;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** XMSWBookModel's readers and its text form. */
public class XMSWBookModelTest extends BookSmartTest
{
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void readersTakeStreamsAndRefuseWhatIsNotWord() throws Exception {
		try (InputStream doc = getClass().getResourceAsStream("/word/book.doc")) {
			// The stream constructor reads the binary resource, and the expectations are the
			// resource's title and its two sections.
			XMSWBookModel book = new XMSWBookModel(doc);
			assertEquals("Binary Book", book.getTitle());
			assertEquals(2, book.getSectionsCount());
			// a stream has no file name to give a section title
			assertNull(book.getSections().get(0).getSectionTitle());
		}
		XMSWBookModel book = new XMSWBookModel();
		File docx = WordImportTest.writeDocx(folder.newFile("Novel.docx"));
		// readDOCX fills an instance made with the no-argument constructor, and the author and
		// section count come from the file that writeDocx wrote.
		book.readDOCX(new FileInputStream(docx));
		assertEquals("Ann Author", book.getAuthor());
		assertEquals(2, book.getSectionsCount());

		// Both files hold the same plain bytes and differ only in their names, so each one must be
		// refused for its own reason.
		for (String name : new String[] {"notes.txt", "fake.doc"}) {
			File file = folder.newFile(name);
			Files.write(file.toPath(), "plain text".getBytes());
			try {
				new XMSWBookModel(file);
				fail(name + " was read");
			}
			catch (WordImportException expected) {
				// an unknown type, and a file POI can't read as Word
			}
		}
	}

	@Test
	public void toStringShowsHeaderAndFooterByTheirText() throws Exception {
		// The title holds an ampersand and quotes so that the expected text shows them escaped in
		// the attribute, with the author attribute written before the title.
		XMSWBookModel book = new XMSWBookModel("Tom & \"Co\"", "Ann");
		BookSection section = ModelFactory.createSection(BookSectionType.ODD_PAGE,
			StyledTextUtils.createStyledDocument("Body text", null), "Ch 1");
		section.addHeaderFooter(ModelFactory.createHeader(StyledTextUtils.createStyledDocument("Head", null)));
		section.addHeaderFooter(ModelFactory.createFooter(StyledTextUtils.createStyledDocument("Foot", null)));
		book.addSection(section);
		String text = book.toString();
		assertTrue(text, text.startsWith("<xmswBookModel author=\"Ann\" title=\"Tom &amp; &quot;Co&quot;\">"
			+ "<xmswBookSection title=\"Ch 1\" type=\"ODD_PAGE\"><header>Head</header><footer>Foot</footer>"));
		// Only part of the body's printed form is fixed: it must contain an opening bracket
		// followed by Body text, somewhere between the header and footer and the closing tags.
		assertTrue(text, text.contains("[Body text"));
		assertTrue(text, text.endsWith("</xmswBookSection></xmswBookModel>"));
	}
}
