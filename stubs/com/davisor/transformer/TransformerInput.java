package com.davisor.transformer;

import java.io.IOException;
import java.io.InputStream;

/** Stands in for the Davisor library's transformer input: a stream of a given MIME type. */
public abstract class TransformerInput
{
    /** The MIME type. */
    protected final String M_mimeType;

    /** The stream, or null while none is open. */
    protected InputStream M_stream;

    /** Constructs an input of a MIME type. */
    protected TransformerInput(String mimeType)
    {
        M_mimeType = mimeType;
    } // <init>(String)

    /** Returns the MIME type. */
    public String getMIMEType()
    {
        return M_mimeType;
    } // getMIMEType():String

    /** Returns the stream, closed by {@link #close()}. */
    public InputStream getInputStream()
        throws IOException
    {
        return M_stream;
    } // getInputStream():InputStream

    /** Closes the stream, if open. */
    public void close()
        throws IOException
    {
        if (M_stream != null) {
            M_stream.close();
        }
    } // close()

} // class TransformerInput
