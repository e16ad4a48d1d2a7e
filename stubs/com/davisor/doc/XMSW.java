package com.davisor.doc;

import java.util.HashMap;
import java.util.Map;

/** Stands in for the Davisor library's XMSW (XML Microsoft Word) vocabulary: the element names
 * and attribute values that Offisor writes, each at the number that XMSW readers switch on. */
public final class XMSW
{
    /** Element names; comment holds text that readers leave out. */
    public static final Index ELEMENT_INDEX = new Index("characters", 5, "head", 13, "p", 21,
        "paragraphAttributes", 22, "property", 23, "style", 27, "comment", 32, "section", 50,
        "xmsw", 55);

    /** Block fields, elements whose content readers leave out. */
    public static final Index BLOCKFIELD_INDEX = new Index("toc", 0, "index", 1);

    /** Values of sectionType. */
    public static final Index SECTION_TYPE_INDEX = new Index("static", 6, "normal", 7);

    /** Values of breakBefore: Word's section starts, and page for a page break. */
    public static final Index BLOCKBREAK_INDEX = new Index("continuous", 0, "evenPage", 1,
        "nextColumn", 2, "oddPage", 3, "nextPage", 4, "page", 5);

    /** Values of alignment. */
    public static final Index ALIGNMENT_INDEX = new Index("left", 1, "center", 3, "justify", 7,
        "right", 11);

    /** Values of lineSpacingMode: a multiple of the line, or points exactly or at least. */
    public static final Index LINESPACINGE_INDEX = new Index("multiple", 0, "exact", 1,
        "atLeast", 2);

    /** Values of textYAlignment. */
    public static final Index TEXT_YALIGNMENT_INDEX = new Index("baseline", 0, "superscript", 1,
        "subscript", 2);

    /** Values of underline. */
    public static final Index UNDERLINE_INDEX = new Index("single", 1, "none", 12);

    /** No instances. */
    private XMSW()
    {
    } // <init>()

    /** Names with their numbers. */
    public static final class Index
    {
        /** Numbers by name. */
        private final Map<String, Integer> M_numbers = new HashMap<String, Integer>();

        /** Constructs an index from each name followed by its number. */
        Index(Object... pairs)
        {
            for (int n = 0; n < pairs.length; n += 2) {
                M_numbers.put((String) pairs[n], (Integer) pairs[n + 1]);
            }
        } // <init>(Object...)

        /** Returns the number of a name, or defaultIndex for an unknown name or null. */
        public int index(String name, int defaultIndex)
        {
            Integer number = name == null ? null : M_numbers.get(name);
            return number == null ? defaultIndex : number;
        } // index(String,int):int

        /** Returns whether the index holds a name. */
        public boolean contains(String name)
        {
            return name != null && M_numbers.containsKey(name);
        } // contains(String):boolean

    } // class Index

} // class XMSW
