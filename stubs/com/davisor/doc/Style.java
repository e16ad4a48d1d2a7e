package com.davisor.doc;

import java.util.HashMap;

/** Stands in for the Davisor library's document style: attribute values by name, a style id
 * and a defaults style whose values stand where this one has none. */
public class Style
    extends HashMap<String, Object>
{
    /** Serial version UID. */
    private static final long serialVersionUID = 1L;

    /** The style id. */
    protected String M_styleID;

    /** The defaults style, or null. */
    protected Style M_defaults;

    /** Constructs an empty style with an id (or null). */
    public Style(String styleID)
    {
        M_styleID = styleID;
    } // <init>(String)

    /** Returns an attribute's value, from this style or else from its defaults; null if none. */
    @Override
    public Object get(Object name)
    {
        Object value = super.get(name);
        return value == null && M_defaults != null ? M_defaults.get(name) : value;
    } // get(Object):Object

    /** Returns the style id. */
    public String getStyleID()
    {
        return M_styleID;
    } // getStyleID():String

    /** Sets the style (or null) whose values stand where this one has none.
     * @throws IllegalArgumentException if this style is among the defaults' own defaults. */
    public void setDefaults(Style defaults)
    {
        for (Style style = defaults; style != null; style = style.M_defaults) {
            if (style == this) {
                throw new IllegalArgumentException("Style " + M_styleID + " would default to itself");
            }
        }
        M_defaults = defaults;
    } // setDefaults(Style)

} // class Style
