package com.davisor.core;

/** Stands in for the Davisor library's comparison helpers. */
public final class Compare
{
    /** No instances. */
    private Compare()
    {
    } // <init>()

    /** Returns whether both objects are null or equal. */
    public static boolean equals(Object a, Object b)
    {
        return a == null ? b == null : a.equals(b);
    } // equals(Object,Object):boolean

    /** Returns whether the text is "true", "1", "on" or "yes", in any case; false for null. */
    public static boolean is(String value)
    {
        return value != null && value.trim().toLowerCase().matches("true|1|on|yes");
    } // is(String):boolean

} // class Compare
