package fix.rtf;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PushbackReader;
import java.io.Reader;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Dictionary;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;
import javax.swing.text.TabSet;
import javax.swing.text.TabStop;

import org.apache.log4j.Logger;

/**
 * Reads RTF into a StyledDocument, Word lists included.
 * <p>
 * Its own tokenizer hands groups, control words and text to the current {@link Destination}: the
 * body goes to a {@link DocumentDestination}, the font table, the list table, the list overrides
 * and each \listtext to destinations of their own; colour table, style sheet, info and unknown \*
 * groups are skipped. A keyword the destination does not handle is offered to the reader's own
 * {@link #handleKeyword(String)}.
 * <p>
 * {@link #parserState} holds the state of the current group; at "{" it is copied, and the
 * enclosing state (with the destination it had) is kept in the copy under "_savedState". At "}" a
 * destination that the group opened is closed before the enclosing state comes back, so that it
 * can put itself into that state.
 */
public class RTFReader {

  private static Logger LOG = Logger.getLogger(RTFReader.class);

  private static final String SAVED = "_savedState", DEST = "_destination", CHR = "_character",
      PGF = "_paragraph", UC = "_uc", LS = "_ls", ILVL = "_ilvl";

  /** The group's state: character and paragraph attributes, uc, ls, ilvl, list tables. */
  public Dictionary<Object, Object> parserState = new Hashtable<>();

  /** Font number to a Map holding "fontName", from \fonttbl. */
  public Map<Integer, Map<String, String>> fontTable = new HashMap<>();

  /** The last \listtext read, until a paragraph takes it. */
  ListTextDestination listText;

  private StyledDocument target;
  private DocumentDestination document;
  private Destination rtfDestination;
  private String pendingKeyword;
  private PushbackReader in;
  private Charset charset = Charset.forName("windows-1252");
  private StringBuilder text = new StringBuilder();
  // fallback characters still to skip after a unicode escape
  private int skip;
  // a \* came before the coming keyword
  private boolean ignorable;
  private boolean openingGroup;

  public RTFReader(StyledDocument destination) {
    target = destination;
    parserState.put(CHR, new SimpleAttributeSet());
    parserState.put(PGF, new SimpleAttributeSet());
    parserState.put(UC, 1);
    rtfDestination = document = new DocumentDestination();
  }

  /** Reads the RTF bytes to their end (a byte is a character; \'hh follows \ansicpg) and closes. */
  public void readFromStream(InputStream stream) throws IOException {
    readFromReader(new InputStreamReader(stream, StandardCharsets.ISO_8859_1));
  }

  /** Reads the RTF text to its end and closes, so the document is complete on return. */
  public void readFromReader(Reader reader) throws IOException {
    in = new PushbackReader(new BufferedReader(reader), 2);
    int c;
    while ((c = in.read()) >= 0) {
      if (c == '{' || c == '}' || c == '\\') {
        flush();
        if (c == '\\') {
          control();
        } else {
          skip = 0;
          ignorable = false;
          if (c == '{') {
            begingroup();
          } else {
            endgroup();
          }
        }
      } else if (c != '\r' && c != '\n') {
        text((char) c);
      }
    }
    close();
  }

  /** Ends the groups left open, closes their destinations and finishes the last paragraph. */
  public void close() {
    flush();
    while (parserState.get(SAVED) != null) {
      endgroup();
    }
    if (rtfDestination != document) {
      rtfDestination.close();
      rtfDestination = document;
    }
    document.close();
  }

  /**
   * Opens a group: the state is copied and the destination told. A destination calling back in
   * (ListTextDestination does) finds the group already open.
   */
  public void begingroup() {
    if (openingGroup) {
      return;
    }
    openingGroup = true;
    try {
      parserState.put(DEST, rtfDestination);
      Dictionary<Object, Object> state = new Hashtable<>((Hashtable<Object, Object>) parserState);
      state.put(CHR, new SimpleAttributeSet(chr()));
      state.put(PGF, new SimpleAttributeSet(pgf()));
      state.put(SAVED, parserState);
      parserState = state;
      rtfDestination.begingroup();
    } finally {
      openingGroup = false;
    }
  }

  private void endgroup() {
    Dictionary<Object, Object> saved = (Dictionary<Object, Object>) parserState.get(SAVED);
    if (saved == null) {
      LOG.warn("unmatched }");
      return;
    }
    Destination outer = (Destination) saved.get(DEST);
    if (rtfDestination != outer) {
      rtfDestination.close();
    }
    Dictionary<Object, Object> inner = parserState;
    parserState = saved;
    rtfDestination = outer;
    outer.endgroup(inner);
  }

  public void setRTFDestination(Destination destination) {
    rtfDestination = destination;
  }

  /** The keyword being handed out: "u" for a unicode escape, "'" for a \'hh one, null for plain text. */
  public String getPendingKeyword() {
    return pendingKeyword;
  }

  /** A new body destination, writing into this reader's document with the group's attributes. */
  public DocumentDestination createDocumentDestination() {
    return new DocumentDestination();
  }

  /**
   * The keywords the reader handles itself, whatever the destination: those that open one. It
   * never hands the keyword to the current destination.
   *
   * @return true if the keyword was handled
   */
  public boolean handleKeyword(String keyword) {
    switch (keyword) {
      case "fonttbl":
        setRTFDestination(new FontTable());
        return true;
      case "colortbl": case "stylesheet": case "info": case "pict": case "pntext":
        setRTFDestination(new Skip());
        return true;
      case "listtable":
        setRTFDestination(new ListTableDestination(this));
        return true;
      case "listoverridetable":
        setRTFDestination(new ListOverrideTableDestination(this));
        return true;
      case "lfolevel":
        setRTFDestination(new ListOverrideLevelDestination(this));
        return true;
      case "listtext":
        setRTFDestination(new ListTextDestination(this));
        return true;
      default:
        return false;
    }
  }

  /** After a backslash: a control word with its optional signed parameter, or a control symbol. */
  private void control() throws IOException {
    int c = in.read();
    if (isLetter(c)) {
      StringBuilder word = new StringBuilder();
      for (; isLetter(c); c = in.read()) {
        word.append((char) c);
      }
      boolean negative = c == '-', hasParameter = false;
      int parameter = 0;
      if (negative) {
        c = in.read();
      }
      for (; c >= '0' && c <= '9'; c = in.read()) {
        parameter = parameter * 10 + c - '0';
        hasParameter = true;
      }
      if (negative && !hasParameter) {
        unread(c);
        c = '-';
      }
      if (c != ' ') {
        unread(c);
      }
      word(word.toString(), hasParameter, negative ? -parameter : parameter);
    } else if (c == '\'') {
      int high = Character.digit(in.read(), 16), low = Character.digit(in.read(), 16);
      if (high >= 0 && low >= 0) {
        escape("'", new String(new byte[] {(byte) (high * 16 + low)}, charset));
      }
    } else if (c == '\\' || c == '{' || c == '}') {
      text((char) c);
    } else if (c == '~') {
      text('\u00a0');
    } else if (c == '_') {
      text('\u2011');
    } else if (c == '*') {
      ignorable = true;
    } else if (c == '\r' || c == '\n') {
      word("par", false, 0);
    } else if (c >= 0 && skip > 0) {
      skip--;
    }
  }

  private void word(String word, boolean hasParameter, int parameter) throws IOException {
    if (word.equals("bin") && hasParameter) {
      byte[] data = new byte[Math.max(parameter, 0)];
      for (int i = 0; i < data.length; i++) {
        data[i] = (byte) in.read();
      }
      if (skip > 0) {
        skip--;
      } else {
        rtfDestination.handleBinaryBlob(data);
      }
    } else if (skip > 0) {
      skip--;
    } else if (word.equals("u") && hasParameter) {
      escape("u", String.valueOf((char) parameter));
      skip = (Integer) parserState.get(UC);
    } else if (word.equals("uc") && hasParameter) {
      parserState.put(UC, Math.max(parameter, 0));
    } else if (word.equals("ansicpg") && hasParameter) {
      try {
        charset = Charset.forName("windows-" + parameter);
      } catch (IllegalArgumentException e) {
        LOG.warn("unknown code page " + parameter);
      }
    } else {
      boolean star = ignorable;
      ignorable = false;
      pendingKeyword = word;
      boolean handled = hasParameter ? rtfDestination.handleKeyword(word, parameter)
          : rtfDestination.handleKeyword(word);
      if (!handled && !hasParameter) {
        handled = handleKeyword(word);
      }
      if (!handled && star) {
        setRTFDestination(new Skip());
      }
      pendingKeyword = null;
    }
  }

  /** Hands an escaped character to the destination, or skips it as a unicode escape's fallback. */
  private void escape(String keyword, String character) {
    if (skip > 0) {
      skip--;
      return;
    }
    pendingKeyword = keyword;
    rtfDestination.handleText(character);
    pendingKeyword = null;
  }

  private void text(char c) {
    if (skip > 0) {
      skip--;
    } else {
      text.append(c);
    }
  }

  private void flush() {
    if (text.length() > 0) {
      String t = text.toString();
      text.setLength(0);
      rtfDestination.handleText(t);
    }
  }

  private void unread(int c) throws IOException {
    if (c >= 0) {
      in.unread(c);
    }
  }

  private static boolean isLetter(int c) {
    return (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z');
  }

  /** The name of a font of the font table, or null. */
  private String fontName(int number) {
    Map<String, String> font = fontTable.get(number);
    return font == null ? null : font.get("fontName");
  }

  private MutableAttributeSet chr() {
    return (MutableAttributeSet) parserState.get(CHR);
  }

  private MutableAttributeSet pgf() {
    return (MutableAttributeSet) parserState.get(PGF);
  }

  /** The level that \ls and \ilvl of the current paragraph name, or null. */
  private ListLevelDestination listLevel() {
    Integer ls = (Integer) parserState.get(LS);
    ListOverrideTableDestination overrides = (ListOverrideTableDestination) parserState
        .get(ListOverrideTableDestination.LIST_OVERRIDE_TABLE);
    if (ls == null || overrides == null || overrides.getListTable() == null) {
      return null;
    }
    ListOverrideDestination override = overrides.getListOverrideByLSID(ls);
    ListDestination list = override == null ? null
        : overrides.getListTable().getListByID(override.getListID());
    Integer ilvl = (Integer) parserState.get(ILVL);
    return list == null ? null : list.getListLevelAt(ilvl == null ? 0 : ilvl);
  }

  /**
   * The body: text into the document with the group's character attributes (b, i, ul, ulnone,
   * plain, f, fs), paragraphs with its paragraph attributes (pard, ql, qc,
   * qr, qj, li, ri, fi, and tab stops: tqr, tqc, tqdec, tldot, tlhyph, tlul, tlth, tleq, then tx
   * or tb), tab and line. A list paragraph (ls, ilvl) starts with its marker and a tab.
   */
  public class DocumentDestination extends AbstractDestination {

    /** Set where \tab must not reach the document (a list level's formatting). */
    boolean ignoreListTabs;

    // where the current paragraph starts, -1 before its first character
    private int paragraphStart = -1;

    // the tab stop that the tab keywords build, until \tx or \tb adds it
    private BSTabStop tabStop;

    @Override
    public void handleText(String text) {
      insert(text);
    }

    @Override
    public boolean handleKeyword(String keyword) {
      MutableAttributeSet c = chr();
      switch (keyword) {
        case "par": endParagraph(); break;
        case "line": insert("\n"); break;
        case "tab":
          if (!ignoreListTabs) {
            insert("\t");
          }
          break;
        case "b": StyleConstants.setBold(c, true); break;
        case "i": StyleConstants.setItalic(c, true); break;
        case "ul": StyleConstants.setUnderline(c, true); break;
        case "ulnone": StyleConstants.setUnderline(c, false); break;
        case "plain": parserState.put(CHR, new SimpleAttributeSet()); break;
        case "pard":
          parserState.put(PGF, new SimpleAttributeSet());
          parserState.remove(LS);
          parserState.remove(ILVL);
          tabStop = null;
          break;
        case "ql": StyleConstants.setAlignment(pgf(), StyleConstants.ALIGN_LEFT); break;
        case "qc": StyleConstants.setAlignment(pgf(), StyleConstants.ALIGN_CENTER); break;
        case "qr": StyleConstants.setAlignment(pgf(), StyleConstants.ALIGN_RIGHT); break;
        case "qj": StyleConstants.setAlignment(pgf(), StyleConstants.ALIGN_JUSTIFIED); break;
        case "tqr": tabStop().setAlignment(TabStop.ALIGN_RIGHT); break;
        case "tqc": tabStop().setAlignment(TabStop.ALIGN_CENTER); break;
        case "tqdec": tabStop().setAlignment(TabStop.ALIGN_DECIMAL); break;
        case "tldot": tabStop().setLeader(TabStop.LEAD_DOTS); break;
        case "tlhyph": tabStop().setLeader(TabStop.LEAD_HYPHENS); break;
        case "tlul": tabStop().setLeader(TabStop.LEAD_UNDERLINE); break;
        case "tlth": tabStop().setLeader(TabStop.LEAD_THICKLINE); break;
        case "tleq": tabStop().setLeader(TabStop.LEAD_EQUALS); break;
        default: return false;
      }
      return true;
    }

    @Override
    public boolean handleKeyword(String keyword, int arg) {
      MutableAttributeSet c = chr();
      switch (keyword) {
        case "b": StyleConstants.setBold(c, arg != 0); break;
        case "i": StyleConstants.setItalic(c, arg != 0); break;
        case "ul": StyleConstants.setUnderline(c, arg != 0); break;
        case "fs": StyleConstants.setFontSize(c, arg / 2); break;
        case "f":
          if (fontName(arg) != null) {
            StyleConstants.setFontFamily(c, fontName(arg));
          }
          break;
        case "li": StyleConstants.setLeftIndent(pgf(), arg / 20f); break;
        case "ri": StyleConstants.setRightIndent(pgf(), arg / 20f); break;
        case "fi": StyleConstants.setFirstLineIndent(pgf(), arg / 20f); break;
        case "ls": parserState.put(LS, arg); break;
        case "ilvl": parserState.put(ILVL, arg); break;
        case "tx": addTabStop(arg / 20f); break;
        case "tb":
          tabStop().setAlignment(TabStop.ALIGN_BAR);
          addTabStop(arg / 20f);
          break;
        default: return false;
      }
      return true;
    }

    /** The tab stop being built, made at the first of its keywords. */
    private BSTabStop tabStop() {
      if (tabStop == null) {
        tabStop = new BSTabStop();
      }
      return tabStop;
    }

    /** Puts the stop being built at its position, after the paragraph's stops, and starts afresh. */
    private void addTabStop(float position) {
      BSTabStop stop = tabStop();
      tabStop = null;
      stop.setPosition(position);
      TabSet tabs = StyleConstants.getTabSet(pgf());
      TabStop[] stops = new TabStop[tabs == null ? 1 : tabs.getTabCount() + 1];
      for (int i = 0; i < stops.length - 1; i++) {
        stops[i] = tabs.getTab(i);
      }
      stops[stops.length - 1] = stop;
      StyleConstants.setTabSet(pgf(), new TabSet(stops));
    }

    /** The group's character attributes, copied. */
    AttributeSet getCharacterAttributes() {
      return new SimpleAttributeSet(chr());
    }

    /** Finishes the last paragraph if it has no \par. */
    @Override
    public void close() {
      if (paragraphStart >= 0) {
        setParagraphAttributes(target.getLength());
      }
    }

    private void insert(String s) {
      if (paragraphStart < 0) {
        startParagraph();
      }
      put(s, chr());
    }

    private void endParagraph() {
      if (paragraphStart < 0) {
        startParagraph();
      }
      int end = target.getLength();
      put("\n", chr());
      setParagraphAttributes(end);
    }

    private void setParagraphAttributes(int end) {
      MutableAttributeSet a = new SimpleAttributeSet(pgf());
      Style logical = target.getLogicalStyle(paragraphStart);
      if (logical != null) {
        a.setResolveParent(logical);
      }
      target.setParagraphAttributes(paragraphStart, end - paragraphStart, a, true);
      paragraphStart = -1;
    }

    /**
     * Puts the marker of a list paragraph: its level's, counted on; the \listtext text where the
     * level is not found or its number format is another one. The \listtext's font and size apply.
     */
    private void startParagraph() {
      paragraphStart = target.getLength();
      ListTextDestination listed = listText;
      listText = null;
      ListLevelDestination level = listLevel();
      if (level == null && listed == null) {
        return;
      }
      MutableAttributeSet a = new SimpleAttributeSet(chr());
      String marker = null;
      if (level != null) {
        marker = level.nextMarker();
        if (level.getAttributes() != null) {
          a.addAttributes(level.getAttributes());
        }
        if (!level.getFontFamily().isEmpty()) {
          StyleConstants.setFontFamily(a, level.getFontFamily());
        }
        if (!pgf().isDefined(StyleConstants.LeftIndent)) {
          StyleConstants.setLeftIndent(pgf(), level.getLeftIndent() / 20f);
          StyleConstants.setFirstLineIndent(pgf(), level.getFirstIndent() / 20f);
        }
      }
      if (listed != null) {
        if (marker == null) {
          marker = listed.getText();
        }
        if (fontName(listed.getFontID()) != null) {
          StyleConstants.setFontFamily(a, fontName(listed.getFontID()));
        }
        if (listed.getFontSize() > 0) {
          StyleConstants.setFontSize(a, listed.getFontSize() / 2);
        }
      }
      if (marker != null && !marker.isEmpty()) {
        put(marker + "\t", a);
      }
    }

    private void put(String s, AttributeSet a) {
      try {
        target.insertString(target.getLength(), s, a);
      } catch (BadLocationException e) {
        LOG.error("Error: ", e);
      }
    }
  }

  /** \fonttbl: "\fN name;" entries, in groups or not, into {@link RTFReader#fontTable}. */
  private class FontTable extends AbstractDestination {
    private int number = -1;
    private StringBuilder name = new StringBuilder();

    @Override
    public boolean handleKeyword(String keyword, int arg) {
      if (keyword.equals("f")) {
        number = arg;
        name.setLength(0);
      }
      return true;
    }

    @Override
    public void handleText(String text) {
      for (char c : text.toCharArray()) {
        if (c != ';') {
          name.append(c);
        } else if (number >= 0) {
          Map<String, String> font = new HashMap<>();
          font.put("fontName", name.toString().trim());
          fontTable.put(number, font);
          name.setLength(0);
        }
      }
    }
  }

  /** A skipped group: every keyword taken, all text dropped. */
  private static class Skip extends AbstractDestination {
    @Override
    public boolean handleKeyword(String keyword) {
      return true;
    }

    @Override
    public boolean handleKeyword(String keyword, int arg) {
      return true;
    }
  }
}
