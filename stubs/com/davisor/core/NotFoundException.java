package com.davisor.core;

/** Stands in for the Davisor library's exception for something looked up and not found. */
public class NotFoundException
    extends Exception
{
    /** Serial version UID. */
    private static final long serialVersionUID = 1L;

    /** Constructs the exception with a message. */
    public NotFoundException(String message)
    {
        super(message);
    } // <init>(String)

} // class NotFoundException
