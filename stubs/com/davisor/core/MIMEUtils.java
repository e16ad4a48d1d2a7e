package com.davisor.core;

import java.io.File;

/** Stands in for the Davisor library's MIME type helpers; it knows the two Word types. */
public final class MIMEUtils
{
    /** No instances. */
    private MIMEUtils()
    {
    } // <init>()

    /** Returns application/msword for a .doc name and
     * application/vnd.openxmlformats-officedocument.wordprocessingml.document for a .docx name,
     * in any case.
     * @throws NotFoundException for any other name. */
    public static String getMIMETypeFromFileName(File file)
        throws NotFoundException
    {
        String name = file.getName().toLowerCase();
        if (name.endsWith(".doc")) {
            return "application/msword";
        }
        if (name.endsWith(".docx")) {
            return "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
        }
        throw new NotFoundException("No MIME type for " + file.getName());
    } // getMIMETypeFromFileName(File):String

} // class MIMEUtils
