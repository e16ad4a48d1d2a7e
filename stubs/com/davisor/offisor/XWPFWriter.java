package com.davisor.offisor;

import com.davisor.core.Compare;

import java.util.ArrayList;
import java.util.List;

import org.apache.poi.xwpf.usermodel.*;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.*;
import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

/** Part of the stand-in for the Davisor library's Offisor: XMSW from a .docx read with POI's
 * XWPF. Attributes are those the document sets; the rest come through the styles. */
final class XWPFWriter
    extends XMSWWriter
{
    /** The document. */
    private final XWPFDocument M_document;

    /** The styles. */
    private final List<XWPFStyle> M_styles = new ArrayList<XWPFStyle>();

    /** The default font size in points: the document's, else Word's 10. */
    private Object M_fontSize = 10.0;

    /** The default paragraph style's id, the current header and footer ids, or null. */
    private String M_defaultStyle, M_header, M_footer;

    /** Constructs a writer sending a document to a handler. */
    XWPFWriter(ContentHandler handler, XWPFDocument document)
    {
        super(handler);
        M_document = document;
        M_title = document.getProperties().getCoreProperties().getTitle();
        M_creator = document.getProperties().getCoreProperties().getCreator();
        if (document.getStyles() != null) {
            M_styles.addAll(document.getStyles().getStyles());
            Double size = document.getStyles().getDefaultRunStyle().getFontSizeAsDouble();
            M_fontSize = size != null ? size : M_fontSize;
        }
    } // <init>(ContentHandler,XWPFDocument)

    /** Sends each style with its id, parent and own run and paragraph attributes. */
    @Override
    protected void writeStyles()
        throws SAXException
    {
        for (XWPFStyle style : M_styles) {
            AttributesImpl attributes = attributes("id", style.getStyleId(),
                                                   "parent", style.getBasisStyleID());
            // the style's properties are read through a run and a paragraph holding them
            CTR run = CTR.Factory.newInstance();
            CTP paragraph = CTP.Factory.newInstance();
            if (style.getCTStyle().getRPr() != null) {
                run.setRPr(style.getCTStyle().getRPr());
            }
            if (style.getCTStyle().getPPr() != null) {
                paragraph.addNewPPr().set(style.getCTStyle().getPPr());
            }
            addRunAttributes(attributes, new XWPFRun(run, (IRunBody) null));
            addParagraphAttributes(attributes, new XWPFParagraph(paragraph, M_document), M_fontSize);
            start("style", attributes);
            end("style");
            if (style.getType() == STStyleType.PARAGRAPH
                && Compare.is(String.valueOf(style.getCTStyle().getDefault()))) {
                M_defaultStyle = style.getStyleId();
            }
        }
    } // writeStyles()

    /** Sends the headers and footers as static sections, then a section per sectPr. */
    @Override
    protected void writeSections()
        throws SAXException
    {
        List<XWPFHeaderFooter> statics = new ArrayList<XWPFHeaderFooter>(M_document.getHeaderList());
        statics.addAll(M_document.getFooterList());
        for (XWPFHeaderFooter headerFooter : statics) {
            start("section", attributes("sectionType", "static",
                                        "id", M_document.getRelationId(headerFooter)));
            writeBody(headerFooter.getBodyElements());
            end("section");
        }
        // a section ends with the paragraph holding its sectPr, the last one with the body's
        List<CTSectPr> sectPrs = new ArrayList<CTSectPr>();
        for (IBodyElement element : M_document.getBodyElements()) {
            CTSectPr sectPr = getSectPr(element);
            if (sectPr != null) {
                sectPrs.add(sectPr);
            }
        }
        sectPrs.add(M_document.getDocument().getBody().getSectPr());
        startSection(sectPrs.remove(0));
        for (IBodyElement element : M_document.getBodyElements()) {
            writeElement(element);
            if (getSectPr(element) != null) {
                end("section");
                startSection(sectPrs.remove(0));
            }
        }
        end("section");
    } // writeSections()

    /** Returns the sectPr of a body paragraph, or null. */
    private static CTSectPr getSectPr(IBodyElement element)
    {
        CTPPr pPr = element instanceof XWPFParagraph
            ? ((XWPFParagraph) element).getCTP().getPPr() : null;
        return pPr != null ? pPr.getSectPr() : null;
    } // getSectPr(IBodyElement):CTSectPr

    /** Starts a normal section naming its default header and footer and its start. */
    private void startSection(CTSectPr sectPr)
        throws SAXException
    {
        String breakBefore = "nextPage";
        if (sectPr != null) {
            M_header = getReference(sectPr.getHeaderReferenceList(), M_header);
            M_footer = getReference(sectPr.getFooterReferenceList(), M_footer);
            breakBefore = sectPr.isSetType() ? sectPr.getType().getVal().toString() : breakBefore;
        }
        start("section", attributes("sectionType", "normal", "header", M_header,
                                    "footer", M_footer, "breakBefore", breakBefore));
    } // startSection(CTSectPr)

    /** Returns the id of the default header or footer among references, else the given id. */
    private static String getReference(List<CTHdrFtrRef> references, String id)
    {
        for (CTHdrFtrRef reference : references) {
            if (reference.getType() == null || reference.getType() == STHdrFtr.DEFAULT) {
                id = reference.getId();
            }
        }
        return id;
    } // getReference(List,String):String

    /** Sends paragraphs, and those of table cells, in order. */
    private void writeBody(List<IBodyElement> elements)
        throws SAXException
    {
        for (IBodyElement element : elements) {
            writeElement(element);
        }
    } // writeBody(List)

    /** Sends a paragraph, or those of a table's cells. */
    private void writeElement(IBodyElement element)
        throws SAXException
    {
        if (element instanceof XWPFTable) {
            for (XWPFTableRow row : ((XWPFTable) element).getRows()) {
                for (XWPFTableCell cell : row.getTableCells()) {
                    writeBody(cell.getBodyElements());
                }
            }
        }
        else if (element instanceof XWPFParagraph) {
            writeParagraph((XWPFParagraph) element);
        }
    } // writeElement(IBodyElement)

    /** Sends a p element holding a characters element for each run with text. */
    private void writeParagraph(XWPFParagraph paragraph)
        throws SAXException
    {
        String style = paragraph.getStyleID();
        AttributesImpl attributes = attributes("style", style != null ? style : M_defaultStyle);
        Object fontSize = M_fontSize;
        for (XWPFRun run : paragraph.getRuns()) {
            if (run.getFontSizeAsDouble() != null) {
                fontSize = run.getFontSizeAsDouble();
                break;
            }
        }
        addParagraphAttributes(attributes, paragraph, fontSize);
        start("p", attributes);
        for (XWPFRun run : paragraph.getRuns()) {
            String text = run.text();
            if (!text.isEmpty()) {
                AttributesImpl runAttributes =
                    attributes("style", run.getStyle().isEmpty() ? null : run.getStyle());
                addRunAttributes(runAttributes, run);
                element("characters", runAttributes, text);
            }
        }
        end("p");
    } // writeParagraph(XWPFParagraph)

    /** Adds the run properties that a run sets. */
    private static void addRunAttributes(AttributesImpl attributes, XWPFRun run)
    {
        CTRPr rPr = run.getCTR().getRPr();
        if (rPr != null) {
            put(attributes, "bold", rPr.sizeOfBArray() > 0 ? run.isBold() : null);
            put(attributes, "italic", rPr.sizeOfIArray() > 0 ? run.isItalic() : null);
            put(attributes, "strike", rPr.sizeOfStrikeArray() > 0 ? run.isStrikeThrough() : null);
            put(attributes, "underline", rPr.sizeOfUArray() == 0 ? null
                : run.getUnderline() == UnderlinePatterns.NONE ? "none" : "single");
            put(attributes, "textYAlignment",
                rPr.sizeOfVertAlignArray() > 0 ? run.getVerticalAlignment() : null);
            put(attributes, "font", run.getFontFamily());
            put(attributes, "fontSize", run.getFontSizeAsDouble());
            put(attributes, "textColor", color(run.getColor()));
        }
    } // addRunAttributes(AttributesImpl,XWPFRun)

    /** Adds the paragraph properties that a paragraph sets, and fontSize with lineSpacing. */
    private static void addParagraphAttributes(AttributesImpl attributes,
                                               XWPFParagraph paragraph, Object fontSize)
    {
        CTPPr pPr = paragraph.getCTP().getPPr();
        if (pPr == null) {
            return;
        }
        String alignment = paragraph.getAlignment().name();
        put(attributes, "alignment", !pPr.isSetJc() ? null
            : alignment.equals("CENTER") ? "center"
            : alignment.matches("RIGHT|END") ? "right"
            : alignment.matches("LEFT|START") ? "left" : "justify");
        // Word writes left and right, ISO's form start and end
        CTInd ind = pPr.getInd();
        if (ind != null) {
            Double hanging = points(ind.getHanging());
            put(attributes, "leftIndent", points(ind.isSetLeft() ? ind.getLeft() : ind.getStart()));
            put(attributes, "rightIndent", points(ind.isSetRight() ? ind.getRight() : ind.getEnd()));
            put(attributes, "firstIndent", hanging != null ? (Object) (-hanging)
                : points(ind.getFirstLine()));
        }
        put(attributes, "spaceBefore", points(paragraph.getSpacingBefore()));
        put(attributes, "spaceAfter", points(paragraph.getSpacingAfter()));
        double lineSpacing = paragraph.getSpacingBetween();
        if (lineSpacing > 0) {
            LineSpacingRule rule = paragraph.getSpacingLineRule();
            put(attributes, "lineSpacing", lineSpacing);
            put(attributes, "lineSpacingMode", rule == LineSpacingRule.EXACT ? "exact"
                : rule == LineSpacingRule.AT_LEAST ? "atLeast" : "multiple");
            if (attributes.getIndex("fontSize") < 0) {
                put(attributes, "fontSize", fontSize);
            }
        }
        put(attributes, "breakBefore", paragraph.isPageBreak() ? "page" : null);
    } // addParagraphAttributes(AttributesImpl,XWPFParagraph,Object)

    /** Returns twentieths of a point in points; null for -1 (none), null or a measure with
     * units. */
    private static Double points(Object twips)
    {
        return twips instanceof Number && ((Number) twips).intValue() != -1
            ? ((Number) twips).intValue() / 20.0 : null;
    } // points(Object):Double

} // class XWPFWriter
