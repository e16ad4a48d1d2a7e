package com.davisor.offisor;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

/** Part of the stand-in for the Davisor library's Offisor: sends a Word document as XMSW SAX
 * events, local names set. Subclasses read the document. */
abstract class XMSWWriter
{
    /** The handler that gets the events. */
    protected final ContentHandler M_handler;

    /** The document's title and author, or null. */
    protected String M_title, M_creator;

    /** Constructs a writer sending to a handler. */
    protected XMSWWriter(ContentHandler handler)
    {
        M_handler = handler;
    } // <init>(ContentHandler)

    /** Sends xmsw: a head of properties and styles, then static and normal sections. */
    public void write()
        throws SAXException
    {
        M_handler.startDocument();
        start("xmsw", attributes());
        start("head", attributes());
        String[] properties = {"title", M_title, "creator", M_creator};
        for (int n = 0; n < properties.length; n += 2) {
            if (properties[n + 1] != null) {
                element("property", attributes("propertyType", properties[n]), properties[n + 1]);
            }
        }
        writeStyles();
        end("head");
        writeSections();
        end("xmsw");
        M_handler.endDocument();
    } // write()

    /** Sends a style element for each style; none here. */
    protected void writeStyles()
        throws SAXException
    {
    } // writeStyles()

    /** Sends a static section for each header and footer, then the normal sections. */
    protected abstract void writeSections()
        throws SAXException;

    /** Returns attributes from each name followed by its value, null values left out. */
    protected static AttributesImpl attributes(Object... pairs)
    {
        AttributesImpl attributes = new AttributesImpl();
        for (int n = 0; n < pairs.length; n += 2) {
            put(attributes, (String) pairs[n], pairs[n + 1]);
        }
        return attributes;
    } // attributes(Object...):AttributesImpl

    /** Adds an attribute unless its value is null. */
    protected static void put(AttributesImpl attributes, String name, Object value)
    {
        if (value != null) {
            attributes.addAttribute("", name, name, "CDATA", value.toString());
        }
    } // put(AttributesImpl,String,Object)

    /** Returns "#RRGGBB" from six hex digits, null from anything else ("auto"). */
    protected static String color(String hex)
    {
        return hex != null && hex.matches("[0-9A-Fa-f]{6}") ? "#" + hex.toUpperCase() : null;
    } // color(String):String

    /** Sends a start tag. */
    protected void start(String name, AttributesImpl attributes)
        throws SAXException
    {
        M_handler.startElement("", name, name, attributes);
    } // start(String,AttributesImpl)

    /** Sends an end tag. */
    protected void end(String name)
        throws SAXException
    {
        M_handler.endElement("", name, name);
    } // end(String)

    /** Sends an element holding text. */
    protected void element(String name, AttributesImpl attributes, String text)
        throws SAXException
    {
        start(name, attributes);
        M_handler.characters(text.toCharArray(), 0, text.length());
        end(name);
    } // element(String,AttributesImpl,String)

} // class XMSWWriter
