/*
 * Writes two ChapterAutoNumber chapters into memory through RtfWriter2, the first with a section,
 * and checks in the RTF text that they are numbered in turn and that the section's number extends
 * its chapter's number.
 */
package com.lowagie.text;

import static org.junit.Assert.*;

import com.drabenor.booksmart.unittest.BookSmartTest;
import com.lowagie.text.rtf.RtfWriter2;

import java.io.ByteArrayOutputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

public class ChapterAutoNumberTest extends BookSmartTest
{
    @Test
    public void chaptersNumberThemselvesInAWrittenDocument() throws Exception
    {
        Document document = new Document();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        RtfWriter2.getInstance(document, out);
        document.open();
        ChapterAutoNumber first = new ChapterAutoNumber("Alpha");
        first.addSection("Inner");
        document.add(first);
        document.add(new ChapterAutoNumber(new Paragraph("Beta")));
        document.close();

        // The count is shared by every chapter made in this JVM, so the first number is read back.
        String rtf = out.toString("ISO-8859-1");
        // The pattern captures the number in front of Alpha, written as the number and a dot, then
        // the font control word \f0, then the title.
        Matcher alpha = Pattern.compile("(\\d+)\\. \\\\f0 Alpha").matcher(rtf);
        assertTrue(rtf, alpha.find());
        int n = Integer.parseInt(alpha.group(1));
        // Inner is written under its chapter's number and Beta, the next chapter made, under n +
        // 1: with n = 4 those are 4.1. Inner and 5. Beta.
        assertTrue(rtf, rtf.contains(n + ".1. \\f0 Inner"));
        assertTrue(rtf, rtf.contains((n + 1) + ". \\f0 Beta"));
    }
}
