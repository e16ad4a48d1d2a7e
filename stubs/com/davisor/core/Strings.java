package com.davisor.core;

/** Stands in for the Davisor library's string helpers. */
public final class Strings
{
    /** No instances. */
    private Strings()
    {
    } // <init>()

    /** Escapes text for an XML attribute value (null stays null). */
    public static String escape(String text)
    {
        return text == null ? null : text.replace("&", "&amp;").replace("<", "&lt;")
            .replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&apos;");
    } // escape(String):String

    /** Replaces a file name's suffix, from its last dot on: setSuffix("Book.docx", "pdf") is
     * "Book.pdf" and setSuffix("Book.docx", null) is "Book". A name without a dot (or with one
     * only at its start) keeps all of its text. */
    public static String setSuffix(String name, String suffix)
    {
        int dot = name.lastIndexOf('.');
        String base = dot > 0 ? name.substring(0, dot) : name;
        return suffix == null ? base : base + "." + suffix;
    } // setSuffix(String,String):String

} // class Strings
