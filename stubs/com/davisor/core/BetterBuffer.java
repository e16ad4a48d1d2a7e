package com.davisor.core;

/** Stands in for the Davisor library's text buffer: appended to and cleared. */
public class BetterBuffer
{
    /** The text. */
    protected final StringBuilder M_text = new StringBuilder();

    /** Appends the text of an object ("null" for null) and returns this buffer. */
    public BetterBuffer append(Object object)
    {
        M_text.append(object);
        return this;
    } // append(Object):BetterBuffer

    /** Appends length characters from start and returns this buffer. */
    public BetterBuffer append(char[] str, int start, int length)
    {
        M_text.append(str, start, length);
        return this;
    } // append(char[],int,int):BetterBuffer

    /** Empties the buffer. */
    public void clear()
    {
        M_text.setLength(0);
    } // clear()

    /** Returns the text. */
    @Override
    public String toString()
    {
        return M_text.toString();
    } // toString():String

} // class BetterBuffer
