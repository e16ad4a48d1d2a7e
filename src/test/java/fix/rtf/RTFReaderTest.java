/*
 * Reads RTF strings into a DefaultStyledDocument with RTFReader and checks the text, character
 * attributes, paragraph attributes, escapes and tab stops that result. RTFListsTest imports the
 * read, text and at helpers statically.
 */
package fix.rtf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import javax.swing.text.AttributeSet;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;
import javax.swing.text.TabSet;
import javax.swing.text.TabStop;

import org.junit.Test;

import com.drabenor.booksmart.unittest.BookSmartTest;

/** RTF text, paragraphs and attributes into a StyledDocument; the tokenizer's escapes. */
public class RTFReaderTest extends BookSmartTest {

  static StyledDocument read(String rtf) throws Exception {
    StyledDocument doc = new DefaultStyledDocument();
    // Under ISO-8859-1 each char of the string becomes one byte, so escapes and control words
    // reach the reader unchanged.
    new RTFReader(doc).readFromStream(new ByteArrayInputStream(rtf.getBytes(StandardCharsets.ISO_8859_1)));
    return doc;
  }

  static String text(StyledDocument doc) throws Exception {
    return doc.getText(0, doc.getLength());
  }

  /**
   * Returns the attributes of the character element that covers the offset.
   */
  static AttributeSet at(StyledDocument doc, int offset) {
    return doc.getCharacterElement(offset).getAttributes();
  }

  @Test
  public void testTextParagraphsAndAttributes() throws Exception {
    // Twips are divided by 20 to give points: li720 is 36, ri360 is 18 and fi-180 is -9. fs counts
    // half-points, so fs24 is 12 and fs32 is 16.
    StyledDocument doc = read("{\\rtf1\\ansi{\\fonttbl{\\f0 Times;}{\\f1{\\*\\panose 020b}Arial;}}"
        + "{\\colortbl;\\red1;}\\pard\\qc\\li720\\ri360\\fi-180\\fs24 Plain {\\b bold} "
        + "{\\f1\\fs32\\i\\ul big}\\par\n\\pard after\\tab x\\par}");
    assertEquals("Plain bold big\nafter\tx\n", text(doc));
    // Plain runs from 0 to 4, bold from 6 to 9, and big from 11. The space at 10 lies outside the
    // bold group, so it keeps fs24 but is not bold.
    assertFalse(StyleConstants.isBold(at(doc, 0)));
    assertTrue(StyleConstants.isBold(at(doc, 6)));
    assertFalse(StyleConstants.isBold(at(doc, 10)));
    assertEquals(12, StyleConstants.getFontSize(at(doc, 10)));
    AttributeSet big = at(doc, 11);
    // The \*\panose group inside the font entry is skipped, leaving Arial as the name of f1.
    assertEquals("Arial", StyleConstants.getFontFamily(big));
    assertEquals(16, StyleConstants.getFontSize(big));
    assertTrue(StyleConstants.isItalic(big) && StyleConstants.isUnderline(big));
    AttributeSet first = doc.getParagraphElement(0).getAttributes();
    assertEquals(StyleConstants.ALIGN_CENTER, StyleConstants.getAlignment(first));
    assertEquals(36f, StyleConstants.getLeftIndent(first), 0f);
    assertEquals(18f, StyleConstants.getRightIndent(first), 0f);
    assertEquals(-9f, StyleConstants.getFirstLineIndent(first), 0f);
    // Offset 16 falls in after, beyond the first paragraph's 15 characters, and its \pard resets
    // the alignment and indents.
    AttributeSet second = doc.getParagraphElement(16).getAttributes();
    assertEquals(StyleConstants.ALIGN_LEFT, StyleConstants.getAlignment(second));
    assertEquals(0f, StyleConstants.getLeftIndent(second), 0f);
  }

  /** Unicode fallbacks skipped per the group's uc (a hex escape counts one), hex, symbols, bin. */
  @Test
  public void testEscapes() throws Exception {
    StyledDocument doc = read("{\\rtf1\\ansi a\\u8364?b\\uc2\\u233\\'3fxc{\\uc0\\u252}d\\u233 ??e"
        + "\\'e9\\{\\}\\\\\\~\\bin3 {z}f{\\*\\unknown skip}g}");
    assertEquals("a\u20acb\u00e9c\u00fcd\u00e9e\u00e9{}\\\u00a0fg", text(doc));
  }

  /** Tab stops in the order read, each with its alignment and leader; the next \pard drops them. */
  @Test
  public void testTabStops() throws Exception {
    // \tqr and \tldot apply only to the next \tx: 4320 twips is 216 points, right-aligned with
    // dots. 720 twips is 36 points, with the left default and no leader.
    StyledDocument doc = read("{\\rtf1\\ansi\\pard\\tqr\\tldot\\tx4320\\tx720 Name\\tab 12\\par"
        + "\\pard\\tqc\\tldot next\\par\\pard\\tx720 last\\par}");
    TabSet tabs = StyleConstants.getTabSet(doc.getParagraphElement(0).getAttributes());
    assertEquals(2, tabs.getTabCount());
    TabStop right = tabs.getTab(0), plain = tabs.getTab(1);
    assertEquals(216f, right.getPosition(), 0f);
    assertEquals(TabStop.ALIGN_RIGHT, right.getAlignment());
    assertEquals(TabStop.LEAD_DOTS, right.getLeader());
    assertEquals(36f, plain.getPosition(), 0f);
    assertEquals(TabStop.ALIGN_LEFT, plain.getAlignment());
    assertEquals(TabStop.LEAD_NONE, plain.getLeader());
    // Offset 8 is in next, whose paragraph has alignment and leader words but no \tx, so it gets
    // no tab set.
    assertNull(StyleConstants.getTabSet(doc.getParagraphElement(8).getAttributes()));
    // Offset 13 is in last, after next and its newline, and a bare \tx720 gives a left-aligned
    // stop.
    TabSet afterPard = StyleConstants.getTabSet(doc.getParagraphElement(13).getAttributes());
    assertEquals(TabStop.ALIGN_LEFT, afterPard.getTab(0).getAlignment());
  }
}
