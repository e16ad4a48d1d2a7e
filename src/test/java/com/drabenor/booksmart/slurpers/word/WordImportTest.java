/*
 * Checks WordImport.performImport end to end on a Word 2007 file that POI builds in a temporary
 * folder and on a binary Word file copied from the test resources. Each test asserts the imported
 * BookModel's title, author and section count. It then checks each section's title, page type,
 * header text, and the text and attributes of its StyledDocument. The .docx test needs writeDocx
 * to run before the import, and at() reads the result back afterwards.
 */
package com.drabenor.booksmart.slurpers.word;

import static org.junit.Assert.*;

import com.drabenor.booksmart.slurpers.word.model.BookModel;
import com.drabenor.booksmart.slurpers.word.model.BookSection;
import com.drabenor.booksmart.slurpers.word.model.BookSectionType;
import com.drabenor.booksmart.slurpers.word.model.WordImport;
import com.drabenor.booksmart.unittest.BookSmartTest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;

import javax.swing.text.AttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

import org.apache.poi.xwpf.model.XWPFHeaderFooterPolicy;
import org.apache.poi.xwpf.usermodel.ParagraphAlignment;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFHeader;
import org.apache.poi.xwpf.usermodel.XWPFParagraph;
import org.apache.poi.xwpf.usermodel.XWPFRun;
import org.apache.poi.xwpf.usermodel.XWPFStyle;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTSectPr;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTStyle;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.STHdrFtr;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.STSectionMark;

/** WordImport.performImport on a .docx and on a .doc, end to end through Offisor. */
public class WordImportTest extends BookSmartTest
{
	/**
	 * JUnit gives each test a fresh folder and deletes it afterwards, so the generated and copied
	 * files never outlive a test.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** Writes "Novel.docx": a centred paragraph with a bold run ending the first section, a
	 * second odd-page section whose paragraph has an italic style, one header for both. */
	static File writeDocx(File file) throws Exception {
		// The document and stream are both closed by try-with-resources, and doc.write runs inside
		// the block, so the file is complete before writeDocx returns it.
		try (XWPFDocument doc = new XWPFDocument(); FileOutputStream out = new FileOutputStream(file)) {
			doc.getProperties().getCoreProperties().setTitle("A Novel");
			doc.getProperties().getCoreProperties().setCreator("Ann Author");
			// The style makes text italic only through its run properties; the second paragraph
			// refers to it by the id "Quote", so the italic checked at offset 0 of section two can
			// only come from the style.
			CTStyle quote = CTStyle.Factory.newInstance();
			quote.setStyleId("Quote");
			quote.addNewRPr().addNewI();
			doc.createStyles().addStyle(new XWPFStyle(quote));
			XWPFParagraph first = doc.createParagraph();
			first.setAlignment(ParagraphAlignment.CENTER);
			XWPFRun bold = first.createRun();
			bold.setText("Bold");
			bold.setBold(true);
			first.createRun().setText(" start");
			// A sectPr inside the first paragraph's properties ends the first section there; it
			// sets no type, and the test expects NEXT_PAGE for it.
			CTSectPr firstSection = first.getCTP().getPPr().addNewSectPr();
			XWPFParagraph second = doc.createParagraph();
			second.setStyle("Quote");
			second.createRun().setText("Second");
			// The body-level sectPr describes the last section, which is the one given the
			// odd-page type.
			CTSectPr lastSection = doc.getDocument().getBody().addNewSectPr();
			lastSection.addNewType().setVal(STSectionMark.ODD_PAGE);
			XWPFHeader header = new XWPFHeaderFooterPolicy(doc, lastSection)
				.createHeader(XWPFHeaderFooterPolicy.DEFAULT);
			header.createParagraph().createRun().setText("Running head");
			firstSection.addNewHeaderReference().setType(STHdrFtr.DEFAULT);
			firstSection.getHeaderReferenceArray(0).setId(doc.getRelationId(header));
			doc.write(out);
		}
		return file;
	}

	/** Returns the character attributes at an offset. */
	static AttributeSet at(StyledDocument doc, int offset) {
		return doc.getCharacterElement(offset).getAttributes();
	}

	@Test
	public void docxGivesPropertiesSectionsHeaderTextAndAttributes() throws Exception {
		BookModel book = WordImport.performImport(writeDocx(folder.newFile("Novel.docx")));
		assertEquals("A Novel", book.getTitle());
		assertEquals("Ann Author", book.getAuthor());
		assertEquals(2, book.getSectionsCount());
		BookSection one = book.getSections().get(0);
		BookSection two = book.getSections().get(1);
		// The expected title is the file's base name: "Novel.docx" gives "Novel".
		assertEquals("Novel", one.getSectionTitle());
		assertEquals(BookSectionType.NEXT_PAGE, one.getSectionType());
		assertEquals(BookSectionType.ODD_PAGE, two.getSectionType());
		for (BookSection section : book.getSections()) {
			StyledDocument header = section.getHeadersFooters().get(0).getContents();
			assertEquals("Running head\n", header.getText(0, header.getLength()));
		}
		StyledDocument text = one.getStyledDocument();
		// "Bold" covers offsets 0 to 3 and " start" covers 4 to 9, so offset 5 ('s') lies in the
		// plain run; the trailing newline ends the paragraph.
		assertEquals("Bold start\n", text.getText(0, text.getLength()));
		assertTrue(StyleConstants.isBold(at(text, 0)));
		assertFalse(StyleConstants.isBold(at(text, 5)));
		assertEquals(StyleConstants.ALIGN_CENTER, StyleConstants.getAlignment(at(text, 5)));
		text = two.getStyledDocument();
		assertEquals("Second\n", text.getText(0, text.getLength()));
		assertTrue(StyleConstants.isItalic(at(text, 0)));
	}

	@Test
	public void docGivesTheSameThroughHWPF() throws Exception {
		File file = folder.newFile("Binary.doc");
		// performImport takes a File, so the resource is copied out; REPLACE_EXISTING is needed
		// because newFile has already created the empty target.
		try (InputStream in = getClass().getResourceAsStream("/word/book.doc")) {
			Files.copy(in, file.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		}
		BookModel book = WordImport.performImport(file);
		assertEquals("Binary Book", book.getTitle());
		assertEquals("Doc Writer", book.getAuthor());
		assertEquals(2, book.getSectionsCount());
		BookSection one = book.getSections().get(0);
		assertEquals("Binary", one.getSectionTitle());
		StyledDocument header = one.getHeadersFooters().get(0).getContents();
		assertEquals("Book header\n", header.getText(0, header.getLength()));
		StyledDocument text = one.getStyledDocument();
		assertEquals("Centred bold and plain\n", text.getText(0, text.getLength()));
		assertTrue(StyleConstants.isBold(at(text, 0)));
		// In "Centred bold and plain", offset 13 is the 'a' of "and", after the bold word ends at
		// offset 11.
		assertFalse(StyleConstants.isBold(at(text, 13)));
		assertEquals(StyleConstants.ALIGN_CENTER, StyleConstants.getAlignment(at(text, 13)));
		text = book.getSections().get(1).getStyledDocument();
		assertEquals("Second part\n", text.getText(0, text.getLength()));
	}
}
