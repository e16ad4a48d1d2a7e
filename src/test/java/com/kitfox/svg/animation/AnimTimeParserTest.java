/*
 * Checks the SVG animation time parser in two ways. Through a full SVG load, an animate element's
 * begin, dur and end must become TimeBase values. Directly, each time syntax must give a given
 * TimeBase type and a value in seconds, and text that is not a time value must throw
 * ParseException.
 */
package com.kitfox.svg.animation;

import static org.junit.Assert.*;

import com.drabenor.booksmart.unittest.BookSmartTest;
import com.kitfox.svg.SVGDiagram;
import com.kitfox.svg.SVGUniverse;
import com.kitfox.svg.animation.parser.AnimTimeParser;
import com.kitfox.svg.animation.parser.ParseException;

import java.io.StringReader;
import java.net.URI;

import org.junit.Test;

public class AnimTimeParserTest extends BookSmartTest
{
    private static TimeBase parse(String text) throws ParseException
    {
        // Expr parses the whole text as one time expression and returns its TimeBase.
        return new AnimTimeParser(new StringReader(text)).Expr();
    }

    @Test
    public void svgLoadParsesAnimationTimes()
    {
        SVGUniverse universe = new SVGUniverse();
        // The animate element has begin 2s, a dur written as the clock value 0:00:01.5, and end
        // indefinite. Its id lets the test fetch it from the diagram.
        URI uri = universe.loadSVG(new StringReader(
            "<svg xmlns='http://www.w3.org/2000/svg' width='10' height='10'><rect width='5' height='5'>"
            + "<animate id='a' attributeName='x' begin='2s' dur='0:00:01.5' end='indefinite' from='0' to='5'/>"
            + "</rect></svg>"), "anim");
        SVGDiagram diagram = universe.getDiagram(uri);
        assertNotNull(diagram);
        AnimationElement animate = (AnimationElement) diagram.getElement("a");
        assertEquals(2.0, animate.beginTime.evalTime(), 0);
        assertEquals(1.5, animate.durTime.evalTime(), 0);
        assertTrue(animate.endTime instanceof TimeIndefinite);
    }

    @Test
    public void timeValuesParseIntoTheirTypes() throws ParseException
    {
        // Every value comes out in seconds: 500ms is 0.5, 0:01:30 and 1:30 are both 90, 2min is
        // 120 and 2h is 7200. A bare number is read as seconds, with surrounding spaces allowed.
        assertEquals(0.5, parse("500ms").evalTime(), 0);
        assertEquals(90.0, parse("0:01:30").evalTime(), 0);
        assertEquals(90.0, parse("1:30").evalTime(), 0);
        assertEquals(120.0, parse("2min").evalTime(), 0);
        assertEquals(7200.0, parse("2h").evalTime(), 0);
        assertEquals(1.25, parse(" 1.25 ").evalTime(), 0);
        // The sum evaluates left to right: 3 - 0.5 + 1 = 3.5.
        TimeBase sum = parse("3s - 500ms + 1s");
        assertTrue(sum instanceof TimeSum);
        assertEquals(3.5, sum.evalTime(), 0);
        // A semicolon joins values into a TimeCompound, and an id and an event joined by a dot
        // give a TimeLookup with the two parts kept apart.
        assertTrue(parse("1s;id.end") instanceof TimeCompound);
        TimeBase lookup = parse("intro.begin");
        assertTrue(lookup instanceof TimeLookup);
        assertEquals("intro", ((TimeLookup) lookup).node);
        assertEquals("begin", ((TimeLookup) lookup).event);
    }

    @Test
    public void textThatIsNoTimeValueThrows()
    {
        // The cases are empty text, an unknown unit, a bare word, a dangling operator, two values
        // with no operator between them, and an id with no event; each one must fail.
        for (String text : new String[] {"", "2q", "soon", "1s+", "1s 2s", "id."}) {
            try {
                parse(text);
                fail(text);
            }
            catch (ParseException e) {
                // expected
            }
        }
    }
}
