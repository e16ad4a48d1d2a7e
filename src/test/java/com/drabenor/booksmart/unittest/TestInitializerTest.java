/*
 * Checks BookSmartTest's set-up: a test class that extends it starts initialised, and setting up
 * logging again still leaves one root appender. It also checks that TestInitializer reports
 * whether its native library loaded.
 */
package com.drabenor.booksmart.unittest;

import static org.junit.Assert.*;

import java.util.Collections;

import org.apache.log4j.Logger;
import org.junit.Test;

public class TestInitializerTest extends BookSmartTest
{
    @Test
    public void extendingTestGetsLoggingOnceAndInitialisation()
    {
        assertTrue(isInitialized());
        initLogging();
        // A second call to initLogging must not add a second appender to the root logger.
        assertEquals(1, Collections.list(Logger.getRootLogger().getAllAppenders()).size());
    }

    @Test
    public void nativeLibraryLoadReportsWhetherItLoaded()
    {
        // NativeSmart is on no library path here.
        new TestInitializer(true);
        // A TestInitializer that asks for the native library leaves the flag false, and one made
        // without it sets the flag back to true.
        assertFalse(isInitialized());
        new TestInitializer(false);
        assertTrue(isInitialized());
    }
}
