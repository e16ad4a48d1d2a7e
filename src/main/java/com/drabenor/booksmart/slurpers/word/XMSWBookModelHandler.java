/*
 * Builds a BookModel from an XMSW document by reacting to SAX callbacks: startElement and
 * endElement look up each local name in XMSW.ELEMENT_INDEX and send it to a start or end method.
 * Text from characters is collected in M_buffer. An end of characters turns the buffer into a Run
 * that is placed relative to the paragraph start, and an end of p inserts those runs and a
 * paragraph break into the current StyledDocument. Styles declared in the head are kept by id and
 * filled in from their parents. Inline attributes are resolved against a referenced style and then
 * converted to Swing attributes. Sections go into the book model as they close, while static
 * content sections are kept by id so later sections can use them as headers and footers. A nesting
 * counter, M_suppress, skips whole blocked elements together with everything inside them.
 */
package com.drabenor.booksmart.slurpers.word;

import com.drabenor.booksmart.slurpers.word.model.BookModel;
import com.drabenor.booksmart.slurpers.word.model.BookSection;
import com.drabenor.booksmart.slurpers.word.model.BookSectionType;
import com.drabenor.booksmart.slurpers.word.model.Footer;
import com.drabenor.booksmart.slurpers.word.model.Header;
import com.drabenor.booksmart.slurpers.word.model.ModelFactory;
import com.davisor.core.BetterBuffer;
import com.davisor.core.Compare;
import com.davisor.core.Public;
import com.davisor.doc.Style;
import com.davisor.doc.XMSW;

import java.awt.Color;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;
import org.xml.sax.helpers.DefaultHandler;

/**
 * A SAX handler that creates a BookModel from XMSW (XML Microsoft Word).
 */
public class XMSWBookModelHandler
    extends DefaultHandler
    implements Public
{
    //
    // Constants
    //

    /** The paragraph separator. */
    public static final char PARAGRAPH_BREAK = '\n';

    //
    // Data
    //

    /** The Book Model. */
    protected BookModel M_bookModel;

    /** Section title. */
    protected String M_sectionTitle;

    /** Break before character. */
    protected transient boolean M_breakBefore;

    /** Buffer. */
    protected transient BetterBuffer M_buffer = new BetterBuffer();

    /** Characters. */
    protected transient Attributes M_characters;

    /** Characters run start position. */
    protected transient int M_charactersStart;

    /** Character position. */
    protected transient int M_characterPosition;

    /** Paragraph. */
    protected transient Style M_paragraph;

    /** Paragraph start position. */
    protected transient int M_paragraphStart;

    /** Current property type. */
    protected transient String M_propertyType;

    /** Paragraph runs. */
    protected transient List<Run> M_runs = new LinkedList<Run>();

    /** Section. */
    protected transient BookSection M_section;

    /** Section's footer. */
    protected transient Footer M_sectionFooter;

    /** Section's header. */
    protected transient Header M_sectionHeader;

    /** Static sections. */
    protected Map<String, StyledDocument> M_staticSections = new HashMap<String, StyledDocument>();

    /** StyledDocument. */
    protected transient StyledDocument M_styledDocument;

    /** Maps style IDs to style objects. */
    protected Map<String, Style> M_styles = new HashMap<String, Style>();

    /** Suppress. */
    protected transient int M_suppress;

    //
    // Class data
    //

    protected static boolean DEBUG;

    static {
        try {
            // Boolean.getBoolean reads a system property. The catch keeps class initialisation
            // from failing, for example on a SecurityException, and DEBUG then stays false.
            DEBUG = Boolean.getBoolean("XMSWBookModelHandler.debug");
        }
        catch (Throwable t) {}

    } // static

    //
    // Constructors
    //

    /**
     * Constructs a new XMSW book model handler.
     * 
     * @param bookModel
     *            The book model to update.
     * @param sectionTitle
     *            The section title.
     */
    public XMSWBookModelHandler(BookModel bookModel, String sectionTitle)
    {
        // Only the target model and title are stored here; all parse state is reset by startXMSW
        // when the document element opens.
        setBookModel(bookModel);
        setSectionTitle(sectionTitle);

    } // <init>(BookModel,String)

    //
    // ContentHandler methods
    //

    /**
     * @see org.xml.sax.ContentHandler#characters(char[], int, int)
     */
    @Override
    public void characters(char str[], int start, int length)
        throws SAXException
    {
        // While a blocked element is open its text is dropped. The single buffer is shared by
        // character runs and property values, and each start method clears it before use.
        if (M_suppress == 0) {
            M_buffer.append(str, start, length);
        }

    } // characters

    /**
     * @see org.xml.sax.ContentHandler#endElement(String,String,String)
     */
    @Override
    public void endElement(String namespaceURI, String localName, String qualifiedName)
        throws SAXException
    {
        if (DEBUG) {
            System.err.println("</"+localName+">");
        }

        // process element
        if (M_suppress > 0) {
            // Inside a blocked region only names that suppressElement accepts change the depth, so
            // the matching close brings the count back down. For example, blocked a containing
            // blocked b counts 1, 2, 1, 0, and tracking resumes after a closes.
            if (suppressElement(localName)) {
                M_suppress--;
            }
        }
        else {
            // Unknown names map to -1 and match no case, so their end tags are ignored.
            switch (XMSW.ELEMENT_INDEX.index(localName, -1)) {
            case 5: { // characters
                    endCharacters();
                    break;
                } // characters
            case 13: { // head
                    endHead();
                    break;
                } // head
            case 21: { // p
                    endParagraph();
                    break;
                } // p
            case 23: { // property
                    endProperty();
                    break;
                } // property
            case 50: { // section
                    endSection();
                    break;
                } // section
            case 55: { // xmsw
                    endXMSW();
                    break;
                } // xmsw
            } // switch

        } // not suppressing

    } // endElement(String,String,String)

    /**
     * @see org.xml.sax.ContentHandler#startElement(String,String,String,Attributes)
     */
    @Override
    public void startElement(String namespaceURI, String localName,
                             String qualifiedName, Attributes attributes)
        throws SAXException
    {
        if (DEBUG) {
            System.err.println("<"+localName+">");
        }

        // check for suppressing element
        if (M_suppress > 0) {
            // Any nested element that is itself blocked raises the depth. Other nested elements
            // are skipped entirely, including p and characters.
            if (suppressElement(localName)) {
                M_suppress++;
            }
        }

        // process element
        else {
            // The numeric cases are positions in XMSW.ELEMENT_INDEX, and they must match the
            // positions used by endElement for the same names.
            switch (XMSW.ELEMENT_INDEX.index(localName, -1)) {
            case 5: { // characters
                    startCharacters(attributes);
                    break;
                } // characters
            case 21: { // p
                    startParagraph(attributes);
                    break;
                } // p
            case 22: { // paragraph attributes
                    startParagraphAttributes(attributes);
                    break;
                } // paragraph attributes
            case 23: { // property
                    startProperty(attributes);
                    break;
                } // property
            case 50: { // section
                    startSection(attributes);
                    break;
                } // section
            case 27: { // style
                    startStyle(attributes);
                    break;
                } // style
            case 55: { // xmsw
                    startXMSW();
                    break;
                } // xmsw
            default: {
                    // An element with no handler of its own starts a blocked region at depth one
                    // when suppressElement accepts its name. Otherwise it is ignored, but its
                    // children are still processed.
                    if (suppressElement(localName)) {
                        M_suppress = 1;
                    }
                    break;
                }
            } // switch

        } // not suppressing

    } // startElement(String,String,String,Attributes)

    //
    // Private methods
    //

    /** Adds a default section with no specific section type. */
    private void addSection()
    {
        // The open section is committed to the model, or dropped if there is no model. The field
        // is then nulled so a second call, such as from endSection after a split, cannot add it
        // twice.
        if (M_section != null) {
            if (M_bookModel != null) {
                M_bookModel.addSection(M_section);
            }
            M_section = null;
        }
    } // addSection()

    /** Adds a section specified by breakBefore. */
    private void addSection(String breakBefore)
    {
        // A page break inside a section closes the current section here and opens a new one in its
        // place.
        addSection();

        // The break value is mapped through getBMSectionType, where an unknown or null value
        // becomes NEXT_PAGE.
        BookSectionType type = getBMSectionType(breakBefore);
        // The new section has no title and reuses the header and footer most recently built by
        // createBMSection(Attributes).
        M_section = createBMSection(type,
                                    null, M_sectionHeader, M_sectionFooter);

        // The new section starts with an empty document, so both positions restart at zero and
        // later runs are placed from the top.
        M_styledDocument = M_section.getStyledDocument();
        M_characterPosition = 0;
        M_paragraphStart = 0;

    } // addSection(String)

    /** Clears state. */
    private void clear()
    {
        // The book model, section title, M_breakBefore and the last header and footer are left as
        // they are; everything else parsed from a document is dropped.
        M_buffer.clear();
        M_characters = null;
        M_charactersStart = 0;
        M_characterPosition = 0;
        M_paragraph = null;
        M_paragraphStart = 0;
        M_propertyType = null;
        M_runs.clear();
        M_section = null;
        // Static content documents and head styles exist only for one document, so they must be
        // emptied before the next parse reuses this handler.
        M_staticSections.clear();
        M_styledDocument = null;
        M_styles.clear();
        M_suppress = 0;

    } // clear()

    /** Should the element be suppressed. */
    private static boolean suppressElement(String localName)
    {
        boolean suppress;

        // An element is blocked when its name is in XMSW.BLOCKFIELD_INDEX or when it has element
        // index 32. The method reads no instance state, so both startElement and endElement can
        // call it.
        if (XMSW.BLOCKFIELD_INDEX.contains(localName))
            suppress = true;
        else {
            switch (XMSW.ELEMENT_INDEX.index(localName, -1)) {
            case 32: {
                    suppress = true;
                    break;
                }
            default: {
                    suppress = false;
                    break;
                }
            } // switch
        } // else

        return suppress;

    } // suppressElement(String)

    /** Creates a BookModel BookSection. */
    protected BookSection createBMSection(Attributes attributes)
    {
        // get styledDocuments
        String headerID = attributes.getValue("header");
        // The header and footer attributes hold ids of static content sections.
        String footerID = attributes.getValue("footer");

        // This lookup finds only static sections whose start element came earlier in the document;
        // otherwise the content passed on is null.
        StyledDocument headerContent = M_staticSections.get(headerID);
        StyledDocument footerContent = M_staticSections.get(footerID);

        BookSectionType bmSectionType = getBMSectionType(attributes);
        // The header and footer are kept in fields so that sections split off later by breakBefore
        // get the same ones.
        M_sectionHeader = ModelFactory.createHeader(headerContent);
        M_sectionFooter = ModelFactory.createFooter(footerContent);
        return createBMSection(bmSectionType, M_sectionTitle,
                               M_sectionHeader, M_sectionFooter);

    } // createBMSection(Attributes):BookSection

    /** Creates a BookModel BookSection. */
    protected BookSection createBMSection(BookSectionType sectionType,
                                          String sectionTitle,
                                          Header sectionHeader,
                                          Footer sectionFooter)
    {
        // Each section gets its own fresh document, and addSection(String) and startSection both
        // switch M_styledDocument to it.
        StyledDocument sectionContent = new XMSWStyledDocument();
        BookSection section = ModelFactory.createSection(
            sectionType, sectionContent, sectionTitle);
        // The header and footer are attached to the section as it is created.
        section.addHeaderFooter(sectionHeader);
        section.addHeaderFooter(sectionFooter);
        return section;

    } // createBMSection(BookSectionType,String,Header,Footer):BookSection

    /** Creates a style. */
    protected Style createStyle(Attributes xmswAttributes)
    {
        // The id attribute becomes the style ID and may be null. Every attribute, including id,
        // style and parent, is also copied under its local name, so later lookups such as
        // get("parent") read the raw XMSW values.
        String styleID = xmswAttributes.getValue("id");
        Style style = new Style(styleID);
        int maxn = xmswAttributes.getLength();
        for (int n = 0; n < maxn; n++) {
            // Keys are local names, so namespace prefixes on attribute names play no part.
            String attributeName = xmswAttributes.getLocalName(n);
            String attributeValue = xmswAttributes.getValue(n);
            style.put(attributeName, attributeValue);
        }
        return style;

    } // createStyle(Attributes):Style

    /** End characters. */
    protected void endCharacters()
        throws SAXException
    {
        // check for an open document and character run
        if (M_styledDocument != null && M_characters != null) {

            // dispatch characters
            String characters = M_buffer.toString();
            // A run with no text adds nothing and leaves the character position unchanged, but the
            // open run is still closed below.
            int length = characters.length();
            if (length > 0) {

                // create run
                AttributeSet attributes = getBMCharacterAttributes(M_characters);
                // The run offset is stored relative to the paragraph start. For example, a
                // paragraph starting at 40 and a run starting at 52 give an offset of 12, which
                // endParagraph later adds back to M_paragraphStart. Insertion waits until the
                // paragraph ends so that paragraph attributes can then cover the whole text.
                Run run = new Run(M_charactersStart - M_paragraphStart,
                                  M_buffer.toString(),
                                  attributes);
                M_runs.add(run);
                // The next run's start is taken from this position, so runs follow one after
                // another without gaps.
                M_characterPosition += length;
                M_buffer.clear();

            } // characters

            // clear state
            M_characters = null;

        } // open run

    } // endCharacters()

    /** End head. */
    protected void endHead()
    {
        // Each head style gets its parent's values as defaults, with the parent found by the
        // parent attribute. Styles named in later elements are read from this same map.
        Iterator<Style> i = M_styles.values().iterator();
        while (i.hasNext()) {
            Style style = i.next();
            String parentID = (String) style.get("parent");
            // A missing or unknown parent id gives a null parent.
            Style parent = M_styles.get(parentID);
            try {
                // If setDefaults throws IllegalArgumentException, the trace is printed and the
                // style is kept with only its own values.
                style.setDefaults(parent);
            }
            catch (IllegalArgumentException t) {
                t.printStackTrace();
            }
        }

    } // endHead()

    /** End paragraph. */
    protected void endParagraph()
        throws SAXException
    {
        // check for an open document and paragraph
        if (M_styledDocument != null && M_paragraph != null) {

            if (DEBUG) {
                System.err.println(M_characterPosition);
            }

            // insert runs
            try {
                // Runs are inserted in the order they were collected, each at the paragraph start
                // plus its stored offset.
                Iterator<Run> i = M_runs.iterator();
                while (i.hasNext()) {
                    Run run = i.next();
                    // Runs carry only their own character attributes; paragraph-level attributes
                    // are applied to the whole range further down.
                    M_styledDocument.insertString(M_paragraphStart + run.start, run.text,
                                                run.attributes);
                }

                // add paragraph break
                M_characterPosition = M_styledDocument.getLength();
                // The position is first resynchronised with the real document length, and the
                // break is inserted after the text. The post-increment leaves the position just
                // past the break. For example, a paragraph at 40 with 12 characters of runs puts
                // the break at 52 and moves the position to 53.
                M_styledDocument.insertString(M_characterPosition++,
                                              Character.toString(PARAGRAPH_BREAK),
                                              null);

            }
            catch (BadLocationException e) {
                // A bad insert offset stops the whole parse rather than leaving a paragraph half
                // built.
                throw new SAXException("While creating a paragraph", e);
            }

            // set paragraph attributes
            AttributeSet attributes = getBMParagraphAttributes(M_paragraph);
            // The range runs from the paragraph start through its break; in the example above that
            // is 53 minus 40, or 13 characters.
            int length = M_characterPosition - M_paragraphStart;
            // The replace flag is true, so any paragraph attributes already on this range are
            // replaced rather than merged.
            M_styledDocument.setParagraphAttributes(
                M_paragraphStart, length,
                attributes, true);

            // clear state
            M_paragraph = null;
            M_runs.clear();

        } // open paragraph

    } // endParagraph()

    /** End property. */
    protected void endProperty()
    {
        // Only the creator and title property types are stored, as author and title. Other
        // properties, and all properties when there is no model, are read and thrown away.
        if (M_bookModel != null) {
            if (Compare.equals(M_propertyType, "creator")) {
                M_bookModel.setAuthor(M_buffer.toString());
            }
            else if (Compare.equals(M_propertyType, "title")) {
                M_bookModel.setTitle(M_buffer.toString());
            }
        }
        // The buffer is cleared in every case so property text cannot leak into the next character
        // run.
        M_buffer.clear();

    } // endProperty()

    /** End section. */
    protected void endSection()
    {
        // For a static content section no BookSection is open, so nothing is added and its
        // document stays only in M_staticSections.
        addSection();
        // With no open document, endCharacters and endParagraph do nothing, so text outside a
        // section is dropped.
        M_styledDocument = null;

    } // endSection()

    /** End of document. */
    protected void endXMSW()
        throws SAXException
    {
        // This also discards the static content documents, so headers and footers must be resolved
        // before the document ends.
        clear();

    } // endXMSW()

    /** Returns XMSW character attributes. */
    protected AttributeSet getBMCharacterAttributes(Attributes xmswAttributes)
    {
        // The inline attributes of the characters element are merged with their referenced style
        // before conversion.
        Style resolvedStyle = resolveStyle(xmswAttributes);
        return getBMCharacterAttributes(resolvedStyle);

    } // getBMCharacterAttributes(Attributes):AttributeSet

    /** Returns XMSW character attributes. */
    protected AttributeSet getBMCharacterAttributes(Style style)
    {
        // Only keys present in the resolved style are set, so an absent key leaves that Swing
        // attribute unset rather than forcing a default.
        SimpleAttributeSet bmAttributes = new SimpleAttributeSet();

        // get style values
        String bold = (String) style.get("bold");
        String fontFamily = (String) style.get("font");
        String fontSize = (String) style.get("fontSize");
        String foreground = (String) style.get("textColor");
        String italic = (String) style.get("italic");
        String strikeThrough = (String) style.get("strike");
        String yAlignment = (String) style.get("textYAlignment");
        String underline = (String) style.get("underline");

        // convert to book model style
        if (bold != null) {
            StyleConstants.setBold(bmAttributes, Compare.is(bold));
        }
        if (fontFamily != null) {
            StyleConstants.setFontFamily(bmAttributes, fontFamily);
        }
        if (fontSize != null) {
            // The size is parsed as a float and truncated, so 10.5 becomes 10. A value that is not
            // a number throws NumberFormatException.
            StyleConstants.setFontSize(bmAttributes,
                                       (int) Float.parseFloat(fontSize));
        }
        if (foreground != null) {
            // getColor falls back to black for values that are not in the form #RRGGBB.
            StyleConstants.setForeground(bmAttributes,
                                         getColor(foreground));
        }
        if (italic != null) {
            StyleConstants.setItalic(bmAttributes, Compare.is(italic));
        }
        if (strikeThrough != null) {
            StyleConstants.setStrikeThrough(bmAttributes, Compare.is(strikeThrough));
        }
        if (yAlignment != null) {
            boolean subscript = false;
            boolean superscript = false;
            // An unknown value maps to index 0 and clears both flags. Both flags are always
            // written so that a baseline value removes any inherited subscript or superscript.
            switch (XMSW.TEXT_YALIGNMENT_INDEX.index(yAlignment, 0)) {
            case 1: { // superscript
                    superscript = true;
                    break;
                }
            case 2: { // subscript
                    subscript = true;
                    break;
                }
            }
            StyleConstants.setSubscript(bmAttributes, subscript);
            StyleConstants.setSuperscript(bmAttributes, superscript);
        }
        if (underline != null) {
            boolean bmUnderline;
            // Only index 12 turns underline off; any other value, including an unknown one that
            // maps to 13, turns it on.
            switch (XMSW.UNDERLINE_INDEX.index(underline, 13)) {
            case 12: { // no underline
                    bmUnderline = false;
                    break;
                }
            default: {
                    bmUnderline = true;
                }
            }
            StyleConstants.setUnderline(bmAttributes, bmUnderline);
        }

        return bmAttributes;

    } // getBMCharacterAttributes(Style):AttributeSet

    /** Returns XMSW paragraph attributes. */
    protected AttributeSet getBMParagraphAttributes(Attributes xmswAttributes)
    {
        // The paragraph element's inline attributes are resolved against its referenced style.
        Style resolvedStyle = resolveStyle(xmswAttributes);
        return getBMParagraphAttributes(resolvedStyle);

    } // getBMParagraphAttributes(Attributes):AttributeSet

    /** Returns XMSW paragraph attributes. */
    protected AttributeSet getBMParagraphAttributes(Style style)
    {
        // get character attributes
        SimpleAttributeSet bmAttributes = (SimpleAttributeSet) getBMCharacterAttributes(style);

        // get style values
        String alignment = (String) style.get("alignment");
        // The character attributes built above come back as a SimpleAttributeSet, so the cast
        // holds and paragraph values are added to the same set.
        String firstLineIndent = (String) style.get("firstIndent");
        String leftIndent = (String) style.get("leftIndent");
        String lineSpacing = (String) style.get("lineSpacing");
        String rightIndent = (String) style.get("rightIndent");
        String spaceAbove = (String) style.get("spaceBefore");
        String spaceBelow = (String) style.get("spaceAfter");

        // convert to BM attributes
        if (alignment != null) {
            int bmAlignment;
            // An unknown alignment maps to index 1 and ends in the default case, which is left
            // alignment.
            switch (XMSW.ALIGNMENT_INDEX.index(alignment, 1)) {
            case 3: {
                    bmAlignment = StyleConstants.ALIGN_CENTER;
                    break;
                }
            case 7: {
                    bmAlignment = StyleConstants.ALIGN_JUSTIFIED;
                    break;
                }
            case 11: {
                    bmAlignment = StyleConstants.ALIGN_RIGHT;
                    break;
                }
            default: {
                    bmAlignment = StyleConstants.ALIGN_LEFT;
                    break;
                }
            } // switch

            StyleConstants.setAlignment(bmAttributes, bmAlignment);

        } // alignment
        if (lineSpacing != null) {
            String lineSpacingMode = (String) style.get("lineSpacingMode");
            String fontSize = (String) style.get("fontSize");
            // When the style has a font size, the same value was already set on bmAttributes
            // above.
            float fs = fontSize != null ? Float.parseFloat(fontSize)
                                        : StyleConstants.getFontSize(bmAttributes);
            float ls = Float.parseFloat(lineSpacing);
            // For modes 1 and 2 the spacing is divided by the font size, so 18 with a font size of
            // 12 gives 1.5; a style with no font size takes Swing's default of 12. Other modes use
            // the value as it stands.
            switch (XMSW.LINESPACINGE_INDEX.index(lineSpacingMode, 0)) {
            case 1:
            case 2: {
                    ls = ls / fs;
                    break;
                }
            default: {
                    break;
                }
            }
            StyleConstants.setLineSpacing(bmAttributes, ls);
        }
        // The indents and spacing are passed on as plain numbers with no unit conversion, and a
        // value that is not a number throws NumberFormatException.
        if (firstLineIndent != null) {
            StyleConstants.setFirstLineIndent(bmAttributes,
                                              Float.parseFloat(firstLineIndent));
        }
        if (leftIndent != null) {
            StyleConstants.setLeftIndent(bmAttributes,
                                         Float.parseFloat(leftIndent));
        }
        if (rightIndent != null) {
            StyleConstants.setRightIndent(bmAttributes,
                                          Float.parseFloat(rightIndent));
        }
        if (spaceAbove != null) {
            StyleConstants.setSpaceAbove(bmAttributes,
                                         Float.parseFloat(spaceAbove));
        }
        if (spaceBelow != null) {
            StyleConstants.setSpaceBelow(bmAttributes,
                                         Float.parseFloat(spaceBelow));
        }

        return bmAttributes;

    } // getBMParagraphAttributes(Style):AttributeSet

    /** Returns the BookModel section type. */
    protected BookSectionType getBMSectionType(Attributes attributes)
    {
        // The section type comes from the section element's breakBefore attribute.
        return getBMSectionType(attributes.getValue("breakBefore"));

    } // getBMSectionType(Attributes):BookSectionType

    /** Returns the BookModel section type. */
    protected BookSectionType getBMSectionType(String xmswBlockBreak)
    {
        BookSectionType bmSectionType;
        // An unknown or null break maps to index 4 and so to NEXT_PAGE. Indexes 3 and 1 give
        // ODD_PAGE and EVEN_PAGE, and any other known value gives GENERIC.
        switch (XMSW.BLOCKBREAK_INDEX.index(xmswBlockBreak, 4)) {
        case 3: {
                bmSectionType = BookSectionType.ODD_PAGE;
                break;
            }
        case 1: {
                bmSectionType = BookSectionType.EVEN_PAGE;
                break;
            }
        case 4: {
                bmSectionType = BookSectionType.NEXT_PAGE;
                break;
            }
        default: {
                bmSectionType = BookSectionType.GENERIC;
            }
        }
        return bmSectionType;

    } // getBMSectionType(String):BookSectionType

    /** Returns a color from an RGB hex value. */
    protected Color getColor(String xmswColor)
    {
        Color color;
        // Only a value of at least 7 characters starting with '#' is decoded. The first 7
        // characters are used, so "#FF0000" is red and anything after them is ignored.
        if (xmswColor != null
            && xmswColor.length() >= 7
            && xmswColor.charAt(0) == '#') {
            // Color.decode reads the hex digits after '#' and throws NumberFormatException if they
            // are invalid.
            color = Color.decode(xmswColor.substring(0, 7));
        }
        else {
            color = Color.BLACK;
        }
        return color;

    } // getColor(String):Color

    /** Returns the resolved style from the defaults. */
    protected Style resolveStyle(Attributes xmswAttributes)
    {
        // get style defaults
        Style inlineStyle = createStyle(xmswAttributes);
        // The style attribute names a head style whose values fill in keys the element does not
        // set itself. This means inline values always win over the referenced style.
        String referencedStyleID = (String) inlineStyle.get("style");
        Style referencedStyle = M_styles.get(referencedStyleID);
        try {
            // An unknown or missing reference passes null to setDefaults. If it throws
            // IllegalArgumentException, the trace is printed and only the inline values are used.
            inlineStyle.setDefaults(referencedStyle);
        }
        catch (IllegalArgumentException t) {
            t.printStackTrace();
        }

        // return resolved style
        return inlineStyle;

    } // resolveStyle(Attributes):Style

    /** Start characters. */
    protected void startCharacters(Attributes xmswAttributes)
    {
        // SAX may reuse the Attributes object after startElement returns, so a copy is kept until
        // endCharacters.
        M_characters = new AttributesImpl(xmswAttributes);
        // The start position is recorded so endCharacters can turn it into an offset within the
        // paragraph.
        M_charactersStart = M_characterPosition;
        M_buffer.clear();

    } // startCharacters(Attributes)

    /** Start paragraph. */
    protected void startParagraph(Attributes xmswAttributes)
    {
        // get style
        Style resolvedStyle = resolveStyle(xmswAttributes);
        // breakBefore is read from the resolved style, so a break inherited from the referenced
        // style also counts.
        String breakBefore = (String) resolvedStyle.get("breakBefore");

        // check for break before
        if (breakBefore != null) {
            // The flag lets only the first of several consecutive breakBefore paragraphs split the
            // section. startSection sets the flag, so the first paragraph of a section never
            // splits it. For example, a section start, then a break paragraph, a plain paragraph
            // and a break paragraph gives one split, at the last of them.
            if (!M_breakBefore) {
                addSection(breakBefore);
                M_breakBefore = true;
            }
        }
        else {
            // A paragraph without a break re-arms the flag, so the next breakBefore paragraph
            // starts a new section.
            M_breakBefore = false;
        }

        // set paragraph
        M_paragraph = resolvedStyle;
        // After a split this is zero, because addSection(String) has just reset the position.
        M_paragraphStart = M_characterPosition;

        // clear buffer
        M_buffer.clear();
        M_runs.clear();

    } // startParagraph(Attributes)

    /** Start paragraph attributes. */
    protected void startParagraphAttributes(Attributes xmswAttributes)
    {
        // get style
        Style resolvedStyle = createStyle(xmswAttributes);
        // Unlike startParagraph, only the inline attributes count here, because createStyle does
        // not consult the referenced style.
        String breakBefore = (String) resolvedStyle.get("breakBefore");

        // check for break before
        if (breakBefore != null && !M_breakBefore) {
            // The split does not set M_breakBefore, so the flag keeps whatever value it had
            // before.
            addSection(breakBefore);
        }

    } // startParagraphAttributes(Attributes)

    /** Start property. */
    protected void startProperty(Attributes xmswAttributes)
    {
        // The type is read later by endProperty, and clearing the buffer means only this
        // property's text is collected.
        M_propertyType = xmswAttributes.getValue("propertyType");
        M_buffer.clear();

    } // startProperty(Attributes)

    /** Creates a section. */
    protected void startSection(Attributes attributes)
    {
        String sectionType = attributes.getValue("sectionType");
        // An unknown or missing sectionType maps to -1 and matches no case, so M_styledDocument
        // keeps whatever value it had.
        switch (XMSW.SECTION_TYPE_INDEX.index(sectionType, -1)) {
        case 6: { // static content
                // Static content is kept by its id so createBMSection(Attributes) can later look
                // it up by header or footer id; a repeated id replaces the earlier document.
                String id = attributes.getValue("id");
                M_styledDocument = new XMSWStyledDocument();
                M_staticSections.put(id, M_styledDocument);
                break;
            }
        case 7: { // normal section
                // The section is created with M_sectionTitle and is added to the model only when
                // it closes.
                M_section = createBMSection(attributes);
                M_styledDocument = M_section.getStyledDocument();
                break;
            }
        } // switch

        // clear state
        M_breakBefore = true;
        // Each section document starts empty, so positions restart at zero; startParagraph then
        // sets M_paragraphStart from this value.
        M_characterPosition = 0;

    } // startSection(Attributes)

    /** Start style. */
    protected void startStyle(Attributes xmswAttributes)
    {
        // Styles without an id are not stored and so cannot be referenced. A repeated id replaces
        // the earlier style.
        Style style = createStyle(xmswAttributes);
        String styleID = style.getStyleID();
        if (styleID != null) {
            M_styles.put(styleID, style);
        }

    } // startStyle(Attributes)

    /** Start of document. */
    protected void startXMSW()
    {
        // clear state
        clear();

        // initialize
        if (M_bookModel != null) {
            // The model's author, title and sections are wiped so that a reparse replaces the old
            // content instead of adding to it.
            M_bookModel.setAuthor(null);
            M_bookModel.setTitle(null);

            // removes all sections from the book model
            Iterator<BookSection> i = M_bookModel.getSections().iterator();
            // Sections are removed one at a time by key.
            while (i.hasNext()) {
                BookSection section = i.next();
                String sectionID = section.getKey();
                M_bookModel.removeSection(sectionID);
            }

        }

    } // startXMSW

    //
    // Public methods
    //

    /** Returns the book model. */
    public BookModel getBookModel()
    {
        // The model is updated in place while parsing, so the caller can read it after the parse
        // completes.
        return M_bookModel;

    } // getBookModel():BookModel

    /** Returns the section title. */
    public String getSectionTitle()
    {
        return M_sectionTitle;

    } // getSectionTitle():String

    /** Sets the book model. */
    public void setBookModel(BookModel bookModel)
    {
        // With a null model the document is still parsed, but sections and properties are
        // discarded.
        M_bookModel = bookModel;

    } // setBookModel(BookModel)

    /** Sets the section title. */
    public void setSectionTitle(String sectionTitle)
    {
        M_sectionTitle = sectionTitle;

    } // setSectionTitle(String)

    //
    // Classes
    //

    /** A text run with attributes values. */
    private static class Run
    {
        //
        // Data
        //

        /** The run start position relative to the paragraph. */
        public int start;

        /** The run text. */
        public String text;

        /** The run attributes. */
        public AttributeSet attributes;

        //
        // Constructors
        //

        /** Constructs a run. */
        public Run(int start, String text, AttributeSet attributes)
        {
            // The start is relative to the owning paragraph, not an absolute document offset.
            this.start = start;
            this.text = text;
            this.attributes = attributes;

        } // <init>(int,String,AttributeSet)

        //
        // Object methods
        //

        /** Returns a string representation of this object. */
        @Override
        public String toString()
        {
            // The result looks like <run start=12 attributes>text</run>.
            BetterBuffer buffer = new BetterBuffer();
            buffer.append("<run start="); buffer.append(start); buffer.append(" ");
            buffer.append(attributes);
            buffer.append(">");
            buffer.append(text);
            buffer.append("</run>");
            return buffer.toString();

        } // toString():String

    } // class Run

} // class XMSWBookModelHandler
