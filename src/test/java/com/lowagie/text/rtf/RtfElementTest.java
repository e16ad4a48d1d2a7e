/*
 * Writes a paragraph and a one-column table with one cell into memory through RtfWriter2. It then
 * checks the RTF text for its opening group, the paragraph text, the cell's in-table control words
 * and the paper width.
 */
package com.lowagie.text.rtf;

import static org.junit.Assert.*;

import com.drabenor.booksmart.unittest.BookSmartTest;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Table;

import java.io.ByteArrayOutputStream;

import org.junit.Test;

public class RtfElementTest extends BookSmartTest
{
    @Test
    public void rtfWriterWritesItsElements() throws Exception
    {
        Document document = new Document();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        RtfWriter2.getInstance(document, out);
        document.open();
        document.add(new Paragraph("Hello RTF"));
        Table table = new Table(1);
        table.addCell(new Cell("In a cell"));
        document.add(table);
        document.close();

        // ISO-8859-1 maps each byte to one char, so the ASCII control words can be matched as
        // plain text.
        String rtf = out.toString("ISO-8859-1");
        assertTrue(rtf, rtf.startsWith("{\\rtf1"));
        assertTrue(rtf, rtf.contains("Hello RTF"));
        // The cell text follows \intbl, which marks an in-table paragraph, and then the style,
        // indent and font words that come before the text.
        assertTrue(rtf, rtf.contains("\\intbl\\s0\\li0\\ri0\\f0 In a cell"));
        // numbers such as the page width are written through intToByteArray
        assertTrue(rtf, rtf.contains("\\paperw11907"));
    }
}
