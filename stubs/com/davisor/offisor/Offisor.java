package com.davisor.offisor;

import com.davisor.core.Public;
import com.davisor.transformer.TransformerException;
import com.davisor.transformer.TransformerInput;
import com.davisor.transformer.TransformerLog;
import com.davisor.transformer.TransformerOutput;
import com.davisor.transformer.TransformerOutputContentHandler;
import com.davisor.transformer.TransformerParameters;

import org.apache.poi.hwpf.HWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFDocument;

/** Stands in for the Davisor library's Offisor converter: it reads Word with Apache POI (HWPF
 * for application/msword, XWPF for
 * application/vnd.openxmlformats-officedocument.wordprocessingml.document) and sends it as XMSW
 * SAX events to the content handler of a {@link TransformerOutputContentHandler}. */
public class Offisor
    implements Public
{
    /** The MIME type of XMSW. */
    public static final String XMSW = "application/vnd.davisor.xmsw+xml";

    /** The one instance. */
    private static final Offisor INSTANCE = new Offisor();

    /** Returns the converter. */
    public static Offisor getInstance()
    {
        return INSTANCE;
    } // getInstance():Offisor

    /** Sends a Word input, left open, as XMSW to an XMSW content handler output. The parameters
     * and log are not used and may be null.
     * @throws TransformerException if POI can't read the input as Word, or the handler fails. */
    public void transform(TransformerInput input, TransformerParameters parameters,
                          TransformerOutput output, TransformerLog log)
        throws TransformerException
    {
        if (!(output instanceof TransformerOutputContentHandler)
            || !XMSW.equals(output.getMIMEType())) {
            throw new TransformerException("Offisor writes XMSW to a content handler only", null);
        }
        TransformerOutputContentHandler handler = (TransformerOutputContentHandler) output;
        String mimeType = input.getMIMEType();
        try {
            if ("application/msword".equals(mimeType)) {
                new HWPFWriter(handler.getContentHandler(),
                               new HWPFDocument(input.getInputStream())).write();
            }
            else if ("application/vnd.openxmlformats-officedocument.wordprocessingml.document".equals(mimeType)) {
                new XWPFWriter(handler.getContentHandler(),
                               new XWPFDocument(input.getInputStream())).write();
            }
            else {
                throw new IllegalArgumentException("not a Word MIME type: " + mimeType);
            }
        }
        catch (Exception e) {
            throw new TransformerException("While reading " + input + ": " + e, e);
        }
    } // transform(TransformerInput,TransformerParameters,TransformerOutput,TransformerLog)

} // class Offisor
