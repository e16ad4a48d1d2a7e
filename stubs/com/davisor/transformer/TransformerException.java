package com.davisor.transformer;

/** Stands in for the Davisor library's exception for a transformation that failed. */
public class TransformerException
    extends Exception
{
    /** Serial version UID. */
    private static final long serialVersionUID = 1L;

    /** Constructs the exception with a message and a cause (or null). */
    public TransformerException(String message, Throwable cause)
    {
        super(message, cause);
    } // <init>(String,Throwable)

} // class TransformerException
