/*
 * Checks how the RTF reader turns list paragraphs into a marker, a tab and the text. Bullets and
 * numbers come from a list table and its override table, and numbering can begin at a start value.
 * List text is kept as given when no list matches, and a list written by RtfWriter2 is read back.
 * The file also checks the font size of list text and that ListDestination passes keywords on to
 * the reader.
 */
package fix.rtf;

import static fix.rtf.RTFReaderTest.at;
import static fix.rtf.RTFReaderTest.read;
import static fix.rtf.RTFReaderTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;

import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

import org.junit.Test;

import com.drabenor.booksmart.unittest.BookSmartTest;
import com.lowagie.text.Document;
import com.lowagie.text.List;
import com.lowagie.text.ListItem;
import com.lowagie.text.Paragraph;
import com.lowagie.text.rtf.RtfWriter2;

/** Word lists read into markers and tabs; a \listtext's font size; the reader's keyword answer. */
public class RTFListsTest extends BookSmartTest {

  @Test
  public void testBulletAndNumberedLevels() throws Exception {
    // List 1 is a bullet level (levelnfc23) in font f1, and list 2 is decimal (levelnfc0) starting
    // at 3. ls1 and ls2 map to these lists and ls7 maps to none. For ls1 and ls2 the expected
    // markers are built from the list, not from the \listtext in the source.
    StyledDocument doc = read("{\\rtf1{\\fonttbl{\\f1 Arial;}}{\\*\\listtable"
        + "{\\list{\\listlevel\\levelnfc23{\\leveltext\\'01\\u8226 ?;}{\\levelnumbers;}\\f1}\\listid1}"
        + "{\\list{\\listlevel\\levelnfc0\\levelstartat3{\\leveltext\\'02\\'00.;}{\\levelnumbers\\'01;}}"
        + "\\listid2}}{\\*\\listoverridetable{\\listoverride\\listid1\\ls1}{\\listoverride\\listid2\\ls2}}"
        + "{\\listtext\\'95\\tab}\\pard\\ls1 Apple\\par\\pard\\ls2{\\listtext{\\b 9.}\\tab}First\\par "
        + "Second\\par\\pard\\ls7{\\listtext a)\\tab}Lost\\par}");
    // First gets 3 from levelstartat3, and Second, still under ls2 with no new \pard, counts on to
    // 4.
    assertEquals("\u2022\tApple\n3.\tFirst\n4.\tSecond\na)\tLost\n", text(doc));
    // The bullet at offset 0 takes the level's font f1, which is Arial.
    assertEquals("Arial", StyleConstants.getFontFamily(at(doc, 0)));
    // an override table with no list table before it: its paragraphs are read as plain text
    doc = read("{\\rtf1{\\*\\listoverridetable{\\listoverride\\listid1\\ls1}}\\pard\\ls1 Item\\par}");
    assertEquals("Item\n", text(doc));
  }

  @Test
  public void testITextRtfWriter2List() throws Exception {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    Document document = new Document();
    RtfWriter2.getInstance(document, out);
    document.open();
    document.add(new Paragraph("Intro"));
    // List(true, 20) numbers its items and List(false, 20) uses a bullet symbol; the 20 is the
    // symbol indent.
    List numbered = new List(true, 20);
    numbered.add(new ListItem("First"));
    numbered.add(new ListItem("Second"));
    document.add(numbered);
    List bullets = new List(false, 20);
    bullets.add(new ListItem("Apple"));
    document.add(bullets);
    document.close();
    String rtf = out.toString("ISO-8859-1");
    assertTrue(rtf.contains("\\listoverridetable") && rtf.contains("\\listtext"));
    // Read back, the numbered items count from 1 and the bullet list gives U+2022.
    assertEquals("Intro\n1.\tFirst\n2.\tSecond\n\u2022\tApple\n", text(read(rtf)));
  }

  /** The list text's font size is its fs. */
  @Test
  public void testListTextFontSize() throws Exception {
    // \fs counts half-points, so fs16 in the list text gives 8, where the paragraph's fs24 would
    // give 12.
    StyledDocument doc = read("{\\rtf1\\fs24\\pard\\ls5{\\listtext\\fs16 a)\\tab}x\\par}");
    assertEquals(8, StyleConstants.getFontSize(at(doc, 0)));
  }

  @Test
  public void testLetRTFReaderHandleKeywordGivesReadersAnswer() {
    RTFReader reader = new RTFReader(new DefaultStyledDocument());
    // A ListDestination is built on a ListTableDestination, which is built on the reader.
    ListDestination list = new ListDestination(new ListTableDestination(reader));
    // letRTFReaderHandleKeyword returns whether the reader took the keyword: the reader knows
    // listtext and does not know nosuchword.
    assertTrue(list.letRTFReaderHandleKeyword("listtext"));
    assertFalse(list.letRTFReaderHandleKeyword("nosuchword"));
  }
}
