/*
 * Checks that an empty BSTabStop takes its position, alignment and leader from setters. It also
 * checks that ClassUtils can read a field declared on BSTabStop and write one declared on TabStop.
 */
package fix.rtf;

import static org.junit.Assert.assertEquals;

import javax.swing.text.TabStop;

import org.junit.Test;

import com.drabenor.booksmart.unittest.BookSmartTest;

/** A tab stop set after construction; a declared field read and written by reflection. */
public class BSTabStopTest extends BookSmartTest {

  @Test
  public void testSetAfterConstructionAndFieldAccess() throws Exception {
    BSTabStop tab = new BSTabStop();
    tab.setPosition(72f);
    tab.setAlignment(TabStop.ALIGN_RIGHT);
    tab.setLeader(TabStop.LEAD_DOTS);
    assertEquals(72f, tab.getPosition(), 0f);
    assertEquals(TabStop.ALIGN_RIGHT, tab.getAlignment());
    assertEquals(TabStop.LEAD_DOTS, tab.getLeader());
    // The position field declared on BSTabStop comes back boxed, as a Float equal to 72f.
    assertEquals(72f, ClassUtils.getFieldValue(BSTabStop.class, "position", tab));
    // The test expects getLeader to return the value written straight into TabStop's leader field.
    ClassUtils.setFieldValue(TabStop.class, "leader", tab, TabStop.LEAD_EQUALS);
    assertEquals(TabStop.LEAD_EQUALS, tab.getLeader());
  }
}
