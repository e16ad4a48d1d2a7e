package com.kitfox.svg.animation.parser;

import com.kitfox.svg.animation.TimeBase;
import com.kitfox.svg.animation.TimeDiscrete;

import java.io.StringReader;

public class AnimTimeParser
{
    public AnimTimeParser()
    {
    }

    public void ReInit(StringReader sr)
    {
    }

    public AnimTimeParser(StringReader str)
    {
    }

    /**
     * Ignores any input and always returns a discrete time of zero.
     */
    public TimeBase Expr()
    {
        TimeBase time = new TimeDiscrete(0);

        return time;
    }
}
