package com.drabenor.booksmart.slurpers.word;

import com.davisor.core.Public;

import javax.swing.text.AbstractDocument;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.StyleContext;

/**
 * A styled document with public write lock methods.
 */
public class XMSWStyledDocument
    extends DefaultStyledDocument
    implements Public
{
    // Serialization

    /** Serial version UID. */
    private static final long serialVersionUID = 0L;

    //
    // Constructors
    //

    /** Constructor. */
    public XMSWStyledDocument()
    {
    } // <init>()

    /** Constructor.
     * @param styles Style context.
     */
    public XMSWStyledDocument(StyleContext styles)
    {
        super(styles);
    } // <init>(StyleContext)

    /** Constructor
     * @param c Content.
     * @param styles Style context.
     */
    public XMSWStyledDocument(AbstractDocument.Content c,
                              StyleContext styles)
    {
        super(c, styles);
    } // <init>(Content,StyleContext)

    //
    // Public methods
    //

    /** Lock document for write. */
    public void lockForWrite()
    {
        // Every lockForWrite must be matched by unlockFromWrite on the same thread, ideally in a
        // finally block. While it is held, other threads' document reads and writes block.
        writeLock();

    } // lockForWrite()

    /** Unlock document from write. */
    public void unlockFromWrite()
    {
        writeUnlock();

    } // unlockFromWrite()

} // class XMSWStyledDocument
