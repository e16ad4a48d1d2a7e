package com.drabenor.booksmart.slurpers.word;

import com.drabenor.booksmart.slurpers.word.model.BookModelImpl;
import com.drabenor.booksmart.slurpers.word.model.BookSection;
import com.drabenor.booksmart.slurpers.word.model.BookSectionType;
import com.drabenor.booksmart.slurpers.word.model.Footer;
import com.drabenor.booksmart.slurpers.word.model.Header;
import com.drabenor.booksmart.slurpers.word.model.HeaderFooter;
import com.drabenor.booksmart.slurpers.word.model.WordImportException;
import com.davisor.core.BetterBuffer;
import com.davisor.core.MIMEUtils;
import com.davisor.core.NotFoundException;
import com.davisor.core.Public;
import com.davisor.core.Strings;
import com.davisor.offisor.Offisor;
import com.davisor.transformer.TransformerException;
import com.davisor.transformer.TransformerInput;
import com.davisor.transformer.TransformerInputFile;
import com.davisor.transformer.TransformerInputStream;
import com.davisor.transformer.TransformerLog;
import com.davisor.transformer.TransformerOutput;
import com.davisor.transformer.TransformerOutputContentHandler;
import com.davisor.transformer.TransformerParameters;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.util.Iterator;

import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.StyledDocument;

import org.xml.sax.ContentHandler;

/**
 * Book model filled by running a Word file through Offisor into an XMSWBookModelHandler. It can
 * also render itself as XML-like text.
 */
public class XMSWBookModel extends BookModelImpl implements Public {

	/** Class constructor. */
	public XMSWBookModel() {
		super();
	}
	
	/** Class constructor.
	 * @param docFile the MS Word DOCX or DOC file to read into this book model. */
	public XMSWBookModel(File docFile) throws IOException, WordImportException {
		super();
	    read(docFile);
	}
	
	/** Class constructor.
	 * @param docStream the Microsoft DOC file as a stream of bytes. */
	public XMSWBookModel(InputStream docStream) throws IOException, WordImportException {
		super();
		// A stream carries no file name, so this constructor always treats it as a DOC file.
		readDOC(docStream);
	}
	
	/** Class constructor.
	 * @param title the title of the book.
	 * @param author the author of the book. */
	public XMSWBookModel(String title, String author) {
		super(title, author);
	}
	
	/** Returns this XML Microsoft Word book model as XML text.  
	 * @return this XML Microsoft Word book model as XML text. */
	public String toString() {
		final BetterBuffer buffer = new BetterBuffer();
		final String title  = getTitle();
		final String author =	getAuthor();
		
		buffer.append("<xmswBookModel");
		
		// Null attributes are omitted, not written empty. Values are escaped so quotes cannot
		// break the attribute.
		if (author != null) {
			buffer.append(" author=\"");
			buffer.append(Strings.escape(author));
			buffer.append("\"");
		}
		
		if (title != null) {
			buffer.append(" title=\"");
			buffer.append(Strings.escape(title));
			buffer.append("\"");
		}
		
		buffer.append(">");
		for (Iterator<BookSection> i = getSections().iterator(); i.hasNext();) {
			buffer.append(toString(i.next()));
		}
		buffer.append("</xmswBookModel>");
					
		return buffer.toString();

	}
	/** Returns the given book section model as XML text.
	 * @param section the book section to return.
	 * @return the given book section model as XML text. */
	public String toString(BookSection section) {
		final BetterBuffer buffer = new BetterBuffer();
		final String title = section.getSectionTitle();
		final BookSectionType type = section.getSectionType();
		HeaderFooter headerFooter;
		Header header;
		Footer footer;
		final StyledDocument content;
		
		buffer.append("<xmswBookSection");
		
		// A section with neither title nor type yields a bare <xmswBookSection>.
		if (title != null) {
			buffer.append(" title=\"");
			buffer.append(Strings.escape(title));
			buffer.append("\"");
		}
		
		if (type != null) {
			buffer.append(" type=\"");
			buffer.append(Strings.escape(type.toString()));
			buffer.append("\"");
		}
			
		buffer.append(">");

		for (Iterator<HeaderFooter> i = section.getHeadersFooters().iterator(); i.hasNext(); ) {

			headerFooter = i.next();
			
			// Entries that are neither Header nor Footer are skipped. The rest keep the order
			// returned by getHeadersFooters().
			if (headerFooter instanceof Header) {
				header = (Header) headerFooter;
				buffer.append("<header>");
				buffer.append(header.toString());
				buffer.append("</header>");
			}
			
			else if (headerFooter instanceof Footer) {
				footer = (Footer) headerFooter;
				buffer.append("<footer>");
				buffer.append(footer.toString());
				buffer.append("</footer>");
			}
			
		}

		content = section.getStyledDocument();
		// The body is dumped only for a DefaultStyledDocument. Any other StyledDocument, or null,
		// adds nothing between the section tags.
		if (content instanceof DefaultStyledDocument) {
			final DefaultStyledDocument dsd = (DefaultStyledDocument) content;
			final ByteArrayOutputStream baos = new ByteArrayOutputStream();
			final PrintStream ps = new PrintStream(baos);
			
			try {
				dsd.dump(ps);
				ps.flush();
				buffer.append(baos.toString("UTF-8"));
			}
			
			catch (UnsupportedEncodingException e) {
				buffer.append(e.toString());
			}
			
			finally {
				// Closing the PrintStream also closes the in-memory stream, which is harmless once
				// its bytes are appended.
				ps.close();
			}
			
		}
		
		buffer.append("</xmswBookSection>");
		
		return buffer.toString();
	}

	/** Reads the given MS Word DOCX or DOC file into this book model.
	 * @param file the MS Word DOCX or DOC file to read into this book model. */
	public void read(File file) throws IOException, WordImportException {
		try {
			read(file, MIMEUtils.getMIMETypeFromFileName(file));
		}
		catch (NotFoundException e) {
			// A file name whose MIME type cannot be looked up fails as a WordImportException, not
			// an IOException.
			throw new WordImportException("XMSWBookModel:read:", e);
		}
	}

	/** Reads the given transformer input into this book model.
	 * The input is closed afterwards.
	 * @param input the input to read into this book model. */
	public void read(TransformerInput input) throws IOException, WordImportException {
			
		String sectionTitle = null;
		
		if (input instanceof TransformerInputFile) {
			final TransformerInputFile tif = (TransformerInputFile) input;
			final File file = tif.getFile();
			// Only file inputs get a section title, taken from the file name via
			// Strings.setSuffix(name, null). Stream inputs leave it null.
			if (file != null) { sectionTitle = Strings.setSuffix(file.getName(), null);}
		}
		final ContentHandler xmswHandler = new XMSWBookModelHandler(this, sectionTitle);
		// The handler fills this model as Offisor emits events in this MIME type.
		final TransformerOutput bookModelOutput = new TransformerOutputContentHandler(xmswHandler,"application/vnd.davisor.xmsw+xml");
		// Offisor receives null for both parameters and log.
		final TransformerParameters parameters = null;
		final TransformerLog log = null;
	
		try {
			final Offisor offisor = Offisor.getInstance();
			offisor.transform(input, parameters, bookModelOutput, log);
		}
		catch (TransformerException e) {
			String message = "While importing '" + input + "': " + e.getMessage();
			throw new WordImportException(message, e);
		}
		
		catch (Throwable t) {
			String message = "While importing '" + input + "': " + t.getMessage();
			throw new WordImportException(message, t);
		}
		finally {
			// The input is closed on every path, including failure. A stream handed to
			// read(InputStream, String) cannot be reused by the caller afterwards.
			input.close();
		}
	
	}

	/** Reads the given MS Word file of the given MIME type into this book model.
	 * @param file the MS Word file to read into this book model.
	 * @param mime the MIME type of the file. */
	public void read(File file, String mime) throws IOException, WordImportException {
		read(new TransformerInputFile(file, mime));
	}
	
	/** Reads the given MS Word stream into this book model.
	 * @param stream the Microsoft Word file, saved as a stream.
	 * @param mime the MIME type of the stream to read into this book model. */
	public void read(InputStream stream, String mime) throws IOException, WordImportException {
		read(new TransformerInputStream(stream, mime));
	}

	/** Reads the given MS Word DOC file into this book model.
	 * @param docFile the MS Word DOC file to read into this book model. */
	public void readDOC(final File docFile) throws IOException, WordImportException {
		read(docFile, "application/msword");
	}
	
	/** Reads the given MS Word DOC stream into this book model.
	 * @param docStream the stream to read into this book model. */
	public void readDOC(final InputStream docStream) throws IOException, WordImportException {
		read(docStream, "application/msword");
	}

	/** Reads the given MS Word DOCX file into this book model.
	 * @param docFile the MS Word DOCX file to read into this book model. */
	public void readDOCX(final File docFile) throws IOException, WordImportException {
		read(docFile, "application/vnd.openxmlformats-officedocument.wordprocessingml.document");
	}
	
	/** Reads the given MS Word DOCX stream into this book model.
	 * @param docStream the stream to read into this book model. */
	public void readDOCX(final InputStream docStream) throws IOException, WordImportException {
		read(docStream, "application/vnd.openxmlformats-officedocument.wordprocessingml.document");
	}

}
