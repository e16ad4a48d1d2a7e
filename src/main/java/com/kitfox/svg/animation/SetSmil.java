/*
 * Loads an animation element's "to" attribute as text, after the base animation element has read
 * the attributes it shares.
 */
package com.kitfox.svg.animation;

import com.kitfox.svg.SVGElement;
import com.kitfox.svg.SVGLoaderHelper;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class SetSmil extends AnimationElement
{
    String toValue;

    

    @Override
    public void loaderStartElement(
            SVGLoaderHelper helper, Attributes atts, SVGElement parent)
            throws SAXException
    {
        super.loaderStartElement(helper, atts, parent);

        // SAX gives null here when the element has no "to" attribute.
        toValue = atts.getValue("to");
    }
}
