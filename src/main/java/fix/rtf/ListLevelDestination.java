package fix.rtf;

import java.util.Dictionary;

import javax.swing.text.AttributeSet;

import org.apache.log4j.Logger;

/**
 * One \listlevel of a {@link ListDestination}: its number format (\levelnfc), start value
 * (\levelstartat), level text, font and indents, and the number it has reached in the body. Keywords
 * it does not know go to the {@link RTFReader}, then to a document destination that keeps the
 * level's character formatting.
 */
public class ListLevelDestination extends AbstractDestination {

  private static Logger LOG = Logger.getLogger(ListLevelDestination.class);

  /** \levelnfc values: arabic numbers, a bullet, no marker at all. */
  public static final int ARABIC = 0, BULLET = 23, NO_MARKER = 255;

  /** The Symbol font's bullet, as Word and iText write it in a level text (u-3913). */
  private static final char SYMBOL_BULLET = '\uF0B7';

  private static final int UNCOUNTED = Integer.MIN_VALUE;

  private ListDestination list;
  private int index;
  private int listID;
  private int numberFormat;
  private int startAt = 1;
  private int number = UNCOUNTED;
  private int leftIndent;
  private int firstIndent;
  private String fontFamily = "";
  // the level text as read: its length first, then text and number placeholders \'00..\'08
  private StringBuilder levelText = new StringBuilder();
  // the sub-group being read: leveltext, levelnumbers, or null
  private String group;
  private RTFReader.DocumentDestination format;
  private AttributeSet attributes;

  public ListLevelDestination(ListDestination theList) {
    list = theList;
  }

  @Override
  public boolean handleKeyword(String keyword) {
    if (keyword.equals("leveltext") || keyword.equals("levelnumbers")) {
      group = keyword;
      return true;
    }
    if (list.letRTFReaderHandleKeyword(keyword)) {
      return true;
    }
    return format() != null && format.handleKeyword(keyword);
  }

  @Override
  public boolean handleKeyword(String keyword, int parameter) {
    switch (keyword) {
      case "levelnfc": numberFormat = parameter; break;
      case "levelstartat": startAt = parameter; break;
      case "f": fontFamily = list.getFontFamily(parameter); break;
      case "li": leftIndent = parameter; break;
      case "fi": firstIndent = parameter; break;
      default: return format() != null && format.handleKeyword(keyword, parameter);
    }
    return true;
  }

  /**
   * Collects the \leveltext group. Only \'hh escapes give its length and the number placeholders
   * (the characters 0 to 8); the Symbol bullet written as a unicode escape is read as U+2022.
   */
  @Override
  public void handleText(String text) {
    if (!"leveltext".equals(group)) {
      return;
    }
    boolean hex = "'".equals(list.getCurrentPendingKeyword());
    for (char c : text.toCharArray()) {
      if (c == SYMBOL_BULLET && list.isUnicodePendingKeyword()) {
        c = '\u2022';
      }
      if (c >= 9 || hex) {
        levelText.append(c);
      }
    }
  }

  /** The end of a \leveltext or \levelnumbers group. */
  @Override
  public void endgroup(Dictionary oldState) {
    group = null;
  }

  /** Keeps the character formatting the level's keywords set. */
  @Override
  public void close() {
    if (format != null) {
      attributes = format.getCharacterAttributes();
    }
    if (LOG.isDebugEnabled()) {
      LOG.debug(String.format("level %d: nfc %d, start %d, text \"%s\"", index, numberFormat,
          startAt, getLevelText()));
    }
  }

  private RTFReader.DocumentDestination format() {
    if (format == null) {
      format = list.createDocumentDestination();
    }
    return format;
  }

  /** The level text without its length; number placeholders are the characters 0 to 8. */
  public String getLevelText() {
    String s = levelText.toString();
    int length = s.isEmpty() ? 0 : s.charAt(0);
    return s.length() > length ? s.substring(1, length + 1) : "";
  }

  /**
   * Counts one more paragraph at this level (the first is \levelstartat; deeper levels of the list
   * start again) and gives its marker: the level text of a bullet, the level text with the numbers
   * filled in for arabic, "" for none, null for any other number format.
   */
  String nextMarker() {
    number = number == UNCOUNTED ? startAt : number + 1;
    for (int i = index + 1; i < 9; i++) {
      ListLevelDestination deeper = list.getListLevelAt(i);
      if (deeper != null) {
        deeper.number = UNCOUNTED;
      }
    }
    if (numberFormat == NO_MARKER) {
      return "";
    }
    if (numberFormat != ARABIC && numberFormat != BULLET) {
      return null;
    }
    StringBuilder marker = new StringBuilder();
    for (char c : getLevelText().toCharArray()) {
      if (c >= 9) {
        marker.append(c);
      } else if (numberFormat == ARABIC) {
        ListLevelDestination level = list.getListLevelAt(c);
        if (level != null) {
          marker.append(level.number == UNCOUNTED ? level.startAt : level.number);
        }
      }
    }
    return marker.toString();
  }

  public int getIndex() {
    return index;
  }

  public void setIndex(int theIndex) {
    index = theIndex;
  }

  public int getListID() {
    return listID;
  }

  public void setListID(int theListID) {
    listID = theListID;
  }

  public String getFontFamily() {
    return fontFamily;
  }

  /** \li in twips. */
  public int getLeftIndent() {
    return leftIndent;
  }

  /** \fi in twips. */
  public int getFirstIndent() {
    return firstIndent;
  }

  /** The level's own character formatting, or null. */
  public AttributeSet getAttributes() {
    return attributes;
  }
}
