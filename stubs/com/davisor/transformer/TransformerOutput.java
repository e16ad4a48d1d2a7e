package com.davisor.transformer;

/** Stands in for the Davisor library's transformer output: where a result of a given MIME
 * type goes. */
public abstract class TransformerOutput
{
    /** The MIME type. */
    protected final String M_mimeType;

    /** Constructs an output wanting a MIME type. */
    protected TransformerOutput(String mimeType)
    {
        M_mimeType = mimeType;
    } // <init>(String)

    /** Returns the MIME type. */
    public String getMIMEType()
    {
        return M_mimeType;
    } // getMIMEType():String

} // class TransformerOutput
