package com.davisor.transformer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/** Stands in for the Davisor library's transformer input read from a file. */
public class TransformerInputFile
    extends TransformerInput
{
    /** The file. */
    protected final File M_file;

    /** Constructs an input reading a file of a MIME type. */
    public TransformerInputFile(File file, String mimeType)
    {
        super(mimeType);
        M_file = file;
    } // <init>(File,String)

    /** Returns the file. */
    public File getFile()
    {
        return M_file;
    } // getFile():File

    /** Opens the file once and returns its stream. */
    @Override
    public InputStream getInputStream()
        throws IOException
    {
        if (M_stream == null) {
            M_stream = new FileInputStream(M_file);
        }
        return M_stream;
    } // getInputStream():InputStream

    /** Returns the file's path. */
    @Override
    public String toString()
    {
        return String.valueOf(M_file);
    } // toString():String

} // class TransformerInputFile
