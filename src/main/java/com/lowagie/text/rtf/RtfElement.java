package com.lowagie.text.rtf;

import com.lowagie.text.rtf.document.RtfDocument;

/**
 * The RtfElement is the base class for all Rtf-objects.
 * It contains some functions that all Rtf-objects need.
 *
 */
public class RtfElement implements RtfBasicElement {
    /**
     * A reference to the document this RtfElement belongs to,
     * if it was added to a Document.
     */
    protected RtfDocument document = null;
    
    /**
     * Indicates if this RtfElement is contained within an RtfTable.
     */
    protected boolean inTable = false;
    
    /**
     * Indicates if this RtfElement is contained in an RtfHeader.
     */
    protected boolean inHeader = false;
    
    /**
     * Constructs a RtfElement for a Document.
     */
    public RtfElement(RtfDocument doc) {
        // doc may be null here; setRtfDocument can supply it later.
        this.document = doc;
    }
    
    /**
     * Converts an integer to the bytes of its decimal text form.
     *
     * @param i The integer to convert
     * @return the bytes of the decimal representation of i
     */
    public byte[] intToByteArray(int i) {
        // Uses the platform default charset. In ASCII-compatible charsets each digit and the minus
        // sign is one byte, so -12 becomes three bytes.
        return Integer.toString(i).getBytes();
    }
    
    /**
     * Returns the Rtf representation of this element. It is
     * an empty array at this level.
     */
    public byte[] write() {
        // Returns a new empty array on each call, never null. Subclasses override this to emit
        // content.
        return new byte[0];
    }
    
    /**
     * Sets the RtfDocument this element belongs to.
     */
    public void setRtfDocument(RtfDocument doc) {
        this.document = doc;
    }
    
    /**
     * Checks if this RtfElement is in an RtfTable.
     * 
     * @return True if in the elements is in an RtfTable,
     * false otherwise.
     */
    public boolean isInTable() {
        return this.inTable;
    }
    
    /**
     * Notifies the element that it belongs to or not belongs to
     * a RtfTable.
     * 
     * @param inTable True if it is in a table, false otherwise.
     */
    public void setInTable(boolean inTable) {
        // Only records the flag; how it affects output is up to subclasses.
        this.inTable = inTable;
    }
    
    /**
     * Sets whether the element is part of a header.
     * @param inHeader Is the element in the header.
     */
    public void setInHeader(boolean inHeader) {
        // There is no getter here; subclasses read the protected field.
        this.inHeader = inHeader;
    }
}
