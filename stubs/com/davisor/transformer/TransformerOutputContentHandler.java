package com.davisor.transformer;

import org.xml.sax.ContentHandler;

/** Stands in for the Davisor library's transformer output to a SAX content handler. */
public class TransformerOutputContentHandler
    extends TransformerOutput
{
    /** The content handler. */
    protected final ContentHandler M_contentHandler;

    /** Constructs an output sending XML of a MIME type to a handler. */
    public TransformerOutputContentHandler(ContentHandler contentHandler, String mimeType)
    {
        super(mimeType);
        M_contentHandler = contentHandler;
    } // <init>(ContentHandler,String)

    /** Returns the content handler. */
    public ContentHandler getContentHandler()
    {
        return M_contentHandler;
    } // getContentHandler():ContentHandler

} // class TransformerOutputContentHandler
