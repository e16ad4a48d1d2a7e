package com.davisor.transformer;

import java.io.InputStream;

/** Stands in for the Davisor library's transformer input read from a stream. */
public class TransformerInputStream
    extends TransformerInput
{
    /** Constructs an input reading a stream of a MIME type; {@link #close()} closes it. */
    public TransformerInputStream(InputStream stream, String mimeType)
    {
        super(mimeType);
        M_stream = stream;
    } // <init>(InputStream,String)

    /** Returns a name for the input. */
    @Override
    public String toString()
    {
        return "stream of " + M_mimeType;
    } // toString():String

} // class TransformerInputStream
