/*
 * Drives SVGLoader's SAX callbacks by hand to open an svg element and a set element inside it. It
 * then reads the loader's private build stack by reflection to check that the SetSmil built for
 * set keeps its to value and its begin time.
 */
package com.kitfox.svg.animation;

import static org.junit.Assert.*;

import com.drabenor.booksmart.unittest.BookSmartTest;
import com.kitfox.svg.SVGLoader;
import com.kitfox.svg.SVGUniverse;

import fix.rtf.ClassUtils;

import java.net.URI;
import java.util.LinkedList;

import org.junit.Test;
import org.xml.sax.helpers.AttributesImpl;

public class SetSmilTest extends BookSmartTest
{
    @Test
    public void setKeepsItsToValueWhenStarted() throws Exception
    {
        String svg = "http://www.w3.org/2000/svg";
        SVGLoader loader = new SVGLoader(new URI("test:set"), new SVGUniverse());
        // The calls follow the order of a SAX parse: the document first, then the svg root, then
        // the set element inside it.
        loader.startDocument();
        loader.startElement(svg, "svg", "svg", new AttributesImpl());
        AttributesImpl atts = new AttributesImpl();
        atts.addAttribute("", "attributeName", "attributeName", "CDATA", "fill");
        atts.addAttribute("", "to", "to", "CDATA", "red");
        atts.addAttribute("", "begin", "begin", "CDATA", "1s");
        loader.startElement(svg, "set", "set", atts);

        // buildStack is private, so ClassUtils reads it, and the test takes its last entry as the
        // SetSmil just started.
        LinkedList<?> stack = (LinkedList<?>) ClassUtils.getFieldValue(SVGLoader.class, "buildStack", loader);
        SetSmil set = (SetSmil) stack.getLast();
        assertEquals("red", set.toValue);
        // begin 1s gives 1.0 seconds.
        assertEquals(1.0, set.beginTime.evalTime(), 0);
    }
}
