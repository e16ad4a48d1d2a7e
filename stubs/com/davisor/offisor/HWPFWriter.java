package com.davisor.offisor;

import org.apache.poi.hpsf.SummaryInformation;
import org.apache.poi.hwpf.HWPFDocument;
import org.apache.poi.hwpf.usermodel.*;
import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

/** Part of the stand-in for the Davisor library's Offisor: XMSW from a .doc read with POI's
 * HWPF. HWPF resolves each paragraph's and run's properties through its style, so they are sent
 * in full and no style is sent. The document's odd-page header and footer serve every section. */
final class HWPFWriter
    extends XMSWWriter
{
    /** The values of breakBefore by Word's section start code. */
    private static final String[] BREAKS = {
        "continuous", "nextColumn", "nextPage", "evenPage", "oddPage"};

    /** The values of alignment by Word's justification code; the higher codes justify. */
    private static final String[] ALIGNMENTS = {"left", "center", "right", "justify"};

    /** The values of textYAlignment by Word's superscript/subscript code. */
    private static final String[] Y_ALIGNMENTS = {"baseline", "superscript", "subscript"};

    /** The document. */
    private final HWPFDocument M_document;

    /** Whether the text read is a field's code, left out. */
    private boolean M_fieldCode;

    /** Constructs a writer sending a document to a handler. */
    HWPFWriter(ContentHandler handler, HWPFDocument document)
    {
        super(handler);
        M_document = document;
        SummaryInformation summary = document.getSummaryInformation();
        if (summary != null) {
            M_title = summary.getTitle();
            M_creator = summary.getAuthor();
        }
    } // <init>(ContentHandler,HWPFDocument)

    /** Sends the odd-page header and footer as static sections, then each section. */
    @Override
    protected void writeSections()
        throws SAXException
    {
        HeaderStories stories = new HeaderStories(M_document);
        String header = writeStatic("header", stories.getOddHeaderSubrange());
        String footer = writeStatic("footer", stories.getOddFooterSubrange());
        Range range = M_document.getRange();
        for (int n = 0; n < range.numSections(); n++) {
            Section section = range.getSection(n);
            int type = section.type();
            start("section", attributes("sectionType", "normal", "header", header,
                "footer", footer, "breakBefore", type < BREAKS.length ? BREAKS[type] : null));
            writeParagraphs(section, section.numParagraphs());
            end("section");
        }
    } // writeSections()

    /** Sends a static section unless its text is blank, returning its id or else null. */
    private String writeStatic(String id, Range range)
        throws SAXException
    {
        if (range == null || range.text().trim().isEmpty()) {
            return null;
        }
        start("section", attributes("sectionType", "static", "id", id));
        // a story ends with a paragraph mark of its own
        int count = range.numParagraphs();
        writeParagraphs(range, range.getParagraph(count - 1).text().equals("\r") ? count - 1 : count);
        end("section");
        return id;
    } // writeStatic(String,Range):String

    /** Sends the first paragraphs of a range, with a characters element for each run. */
    private void writeParagraphs(Range range, int count)
        throws SAXException
    {
        for (int n = 0; n < count; n++) {
            Paragraph p = range.getParagraph(n);
            if (p.isTableRowEnd()) {
                continue;
            }
            AttributesImpl attributes = attributes("alignment", getAlignment(p.getJustification()),
                "leftIndent", points(p.getIndentFromLeft()),
                "rightIndent", points(p.getIndentFromRight()),
                "firstIndent", points(p.getFirstLineIndent()),
                "spaceBefore", points(p.getSpacingBefore()),
                "spaceAfter", points(p.getSpacingAfter()),
                "breakBefore", p.pageBreakBefore() ? "page" : null);
            // the descriptor's low half is the spacing, its high half whether it is a multiple
            int lineSpacing = p.getLineSpacing().toInt();
            short dyaLine = (short) lineSpacing;
            boolean multiple = lineSpacing >>> 16 != 0;
            if (dyaLine != 0 && !(multiple && dyaLine == 240)) {
                put(attributes, "lineSpacing", multiple ? dyaLine / 240f : Math.abs(dyaLine) / 20f);
                put(attributes, "lineSpacingMode",
                    multiple ? "multiple" : dyaLine < 0 ? "exact" : "atLeast");
                put(attributes, "fontSize", p.getCharacterRun(0).getFontSize() / 2f);
            }
            start("p", attributes);
            for (int r = 0; r < p.numCharacterRuns(); r++) {
                CharacterRun run = p.getCharacterRun(r);
                String text = getText(run.text());
                int bgr = run.getIco24();
                int y = run.getSubSuperScriptIndex();
                if (!text.isEmpty() && !run.isVanished()) {
                    element("characters", attributes("bold", run.isBold(),
                        "italic", run.isItalic(), "strike", run.isStrikeThrough(),
                        "underline", run.getUnderlineCode() == 0 ? "none" : "single",
                        "textYAlignment", y < 3 ? Y_ALIGNMENTS[y] : null,
                        "font", run.getFontName(), "fontSize", run.getFontSize() / 2f,
                        "textColor", bgr == -1 ? null : color(String.format("%02X%02X%02X",
                            bgr & 0xFF, bgr >> 8 & 0xFF, bgr >> 16 & 0xFF))), text);
                }
            }
            end("p");
        }
    } // writeParagraphs(Range,int)

    /** Returns a run's text without field codes and Word's marks, a line break as '\n'. */
    private String getText(String text)
    {
        StringBuilder buffer = new StringBuilder(text.length());
        for (char c : text.toCharArray()) {
            if (c == 0x13 || c == 0x14 || c == 0x15) {
                M_fieldCode = c == 0x13;
            }
            else if (!M_fieldCode && (c >= ' ' || c == '\t' || c == 0x0B)) {
                buffer.append(c == 0x0B ? '\n' : c);
            }
        }
        return buffer.toString();
    } // getText(String):String

    /** Returns the alignment of a justification code. */
    private static String getAlignment(int code)
    {
        return ALIGNMENTS[Math.max(0, Math.min(code, 3))];
    } // getAlignment(int):String

    /** Returns twentieths of a point in points, null for 0. */
    private static Float points(int twips)
    {
        return twips == 0 ? null : twips / 20f;
    } // points(int):Float

} // class HWPFWriter
