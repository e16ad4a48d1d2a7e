/*
 * Checks that lockForWrite on an XMSWStyledDocument holds off an insert from another thread until
 * unlockFromWrite, while the thread that holds the lock can still insert.
 */
package com.drabenor.booksmart.slurpers.word;

import static org.junit.Assert.*;

import com.drabenor.booksmart.unittest.BookSmartTest;

import org.junit.Test;

/** XMSWStyledDocument's public write lock. */
public class XMSWStyledDocumentTest extends BookSmartTest
{
	@Test
	public void anotherThreadWritesOnlyOnceUnlocked() throws Exception {
		XMSWStyledDocument doc = new XMSWStyledDocument();
		Thread writer = new Thread(() -> {
			try {
				doc.insertString(0, "later", null);
			}
			catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		doc.lockForWrite();
		try {
			doc.insertString(0, "first ", null);
			writer.start();
			// After a 300 ms wait the writer must still be blocked, and the text must hold only
			// the lock owner's insert.
			writer.join(300);
			assertTrue(writer.isAlive());
			assertEquals("first ", doc.getText(0, doc.getLength()));
		}
		finally {
			doc.unlockFromWrite();
		}
		// Once the lock is released the writer gets up to 5 seconds, and its insert at offset 0
		// lands before the earlier text, giving laterfirst.
		writer.join(5000);
		assertFalse(writer.isAlive());
		assertEquals("laterfirst ", doc.getText(0, doc.getLength()));
	}
}
