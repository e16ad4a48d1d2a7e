package com.kitfox.svg.animation.parser;

import com.kitfox.svg.animation.TimeBase;
import com.kitfox.svg.animation.TimeCompound;
import com.kitfox.svg.animation.TimeDiscrete;
import com.kitfox.svg.animation.TimeIndefinite;
import com.kitfox.svg.animation.TimeLookup;
import com.kitfox.svg.animation.TimeSum;

import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;

/**
 * Parses SMIL time values: clock values (h:mm:ss.f, mm:ss.f), timecounts with h, min, s or ms (a
 * bare number is seconds), "indefinite", id.event lookups, offsets added or taken off with + or -,
 * and ';' separated lists.
 */
public class AnimTimeParser
{
    private String text = "";
    private int pos;

    public AnimTimeParser()
    {
    }

    public void ReInit(Reader reader)
    {
        StringBuilder buffer = new StringBuilder();
        try
        {
            for (int c = reader.read(); c != -1; c = reader.read())
            {
                buffer.append((char)c);
            }
        }
        catch (IOException e)
        {
            // Whatever was read before the failure is parsed.
        }
        text = buffer.toString();
        pos = 0;
    }

    public AnimTimeParser(Reader reader)
    {
        ReInit(reader);
    }

    /**
     * Parses the whole text given to the parser. One value gives its own TimeBase, a ';' list a
     * TimeCompound of them; text that is not a time value throws ParseException.
     */
    public TimeBase Expr() throws ParseException
    {
        ArrayList<TimeBase> times = new ArrayList<TimeBase>();
        times.add(Sum());
        while (accept(';'))
        {
            times.add(Sum());
        }
        if (peek() != -1)
        {
            throw error("unexpected '" + (char)peek() + "'");
        }
        return times.size() == 1 ? times.get(0) : new TimeCompound(times);
    }

    /** Parses terms joined by + or -, from left to right. */
    private TimeBase Sum() throws ParseException
    {
        TimeBase time = Term();
        for (int c = peek(); c == '+' || c == '-'; c = peek())
        {
            pos++;
            time = new TimeSum(time, Term(), c == '+');
        }
        return time;
    }

    /** Parses "indefinite", an id.event lookup or a clock value or timecount. */
    private TimeBase Term() throws ParseException
    {
        int c = peek();
        if (c != -1 && (Character.isDigit(c) || c == '.'))
        {
            return new TimeDiscrete(LiteralTime());
        }
        String name = name();
        if (name.length() == 0)
        {
            throw error(c == -1 ? "time value expected" : "unexpected '" + (char)c + "'");
        }
        if (name.equals("indefinite"))
        {
            return new TimeIndefinite();
        }
        String event = accept('.') ? name() : "";
        if (event.length() == 0)
        {
            throw error("'" + name + "' is not a time value");
        }
        // The parent element is set later by the animation element through setParentElement.
        return new TimeLookup(null, name, event, null);
    }

    /** Parses a clock value or a timecount into seconds. */
    private double LiteralTime() throws ParseException
    {
        double value = number();
        if (accept(':'))
        {
            // h:mm:ss.f or mm:ss.f
            double part = number();
            if (accept(':'))
            {
                return value * 3600 + part * 60 + number();
            }
            return value * 60 + part;
        }
        String unit = name();
        if (unit.equals("h"))
        {
            return value * 3600;
        }
        if (unit.equals("min"))
        {
            return value * 60;
        }
        if (unit.equals("ms"))
        {
            return value / 1000;
        }
        if (unit.equals("s") || unit.length() == 0)
        {
            return value;
        }
        throw error("unknown time unit '" + unit + "'");
    }

    /** Reads a decimal number. */
    private double number() throws ParseException
    {
        skipSpace();
        int start = pos;
        while (pos < text.length() && (Character.isDigit(text.charAt(pos)) || text.charAt(pos) == '.'))
        {
            pos++;
        }
        try
        {
            return Double.parseDouble(text.substring(start, pos));
        }
        catch (NumberFormatException e)
        {
            throw error("number expected");
        }
    }

    /** Reads a name of letters, '_' and, after the first, digits; "" when none comes next. */
    private String name()
    {
        skipSpace();
        int start = pos;
        while (pos < text.length() && (Character.isLetter(text.charAt(pos)) || text.charAt(pos) == '_'
                                       || (pos > start && Character.isDigit(text.charAt(pos)))))
        {
            pos++;
        }
        return text.substring(start, pos);
    }

    /** Consumes c if it comes next. */
    private boolean accept(char c)
    {
        if (peek() == c)
        {
            pos++;
            return true;
        }
        return false;
    }

    /** Returns the next character that is not white space, or -1 at the end. */
    private int peek()
    {
        skipSpace();
        return pos < text.length() ? text.charAt(pos) : -1;
    }

    private void skipSpace()
    {
        while (pos < text.length() && Character.isWhitespace(text.charAt(pos)))
        {
            pos++;
        }
    }

    private ParseException error(String message)
    {
        return new ParseException(message + " at " + pos + " in \"" + text + "\"");
    }
}
