package com.drabenor.booksmart.unittest;

import java.util.UUID;

import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.junit.Test;

/**
 * Abstract base for writing JUnit test case classes that extend this class get logging support. 
 * 
 * Used for logging tests that have a main() and can be run stand-alone or as part of an AllTests unit test suite collection.
 * 
 */
public abstract class BookSmartTest 
{//BEGIN_CLASS: BookSmartTest
	//---------------------------------------------------------------------------------------------
	// class static data members, constants
	//---------------------------------------------------------------------------------------------
	//-------------------------------------------------  
	// logging
	//-------------------------------------------------  
    private static Logger LOG = Logger.getLogger(BookSmartTest.class);
	public static final String EMPTY = "";

	/**
	 * Shared by every test instance in the JVM. Only the first constructed test triggers
	 * initialization, unless a suite has already run TestInitializer.
	 */
	private static boolean initialized = false;
    
	//---------------------------------------------------------------------------------------------
	//
    // constructor
    //
	//---------------------------------------------------------------------------------------------
    public BookSmartTest()
    {
		if (isNotInitialized())
		{
			// Stand-alone initialization skips the native library load, so initialized always ends
			// up true on this path.
			initializeForStandAlone();
		}
        if (LOG.isDebugEnabled()) {
        	String inited = Boolean.toString(isInitialized()); 
            LOG.debug(String.format("AllBookSmartTests.isInitialized: %s", inited));
        }
    }
	
    //---------------------------------------------------------------------------------------------
    // methods
    //---------------------------------------------------------------------------------------------
	/**
	 * Sends log output to the console at INFO level, once: a log4j configuration that already
	 * gave the root logger an appender is left as it is.
	 */
	public static final void initLogging()
	{
		Logger root = Logger.getRootLogger();
		if (!root.getAllAppenders().hasMoreElements())
		{
			BasicConfigurator.configure();
			root.setLevel(Level.INFO);
		}
	}

	public static int generateUUIDInt()
	{
		// Keeps only the low 32 of the UUID's 64 least significant bits. The result can be
		// negative and is not guaranteed unique.
		return (int)UUID.randomUUID().getLeastSignificantBits();
	}

    //---------------------------------------------------------------------------------------------
    // getters / setters for non-identity properties
    //---------------------------------------------------------------------------------------------
	private boolean standAlone;

	public boolean isStandAlone() {
		return standAlone;
	}

	protected void setStandAlone(boolean isStandAlone) {
		standAlone = isStandAlone;
	}

	public static boolean isInitialized() {
		return initialized;
	}

	public static boolean isNotInitialized() {
		return !initialized;
	}

	public static void initializeForStandAlone() {
		// The instance is discarded; its constructor does all the work by setting the static flag.
		new TestInitializer(false);
	}
	
	//-----------------------------------------------------
	// String utility functions
	//-----------------------------------------------------
	public static boolean isBlank(String str)
	{
		// Only null or zero-length strings count as blank. A string of spaces is not blank.
		return ((str == null) || (str.length() <= 0));
	}

	public static boolean isNotBlank(String str)
	{
		return !BookSmartTest.isBlank(str);
	}

    //---------------------------------------------------------------------------------------------
    // nested classes
    //---------------------------------------------------------------------------------------------
	/**
	 * Class for initializing BookSmart libraries, in the context of a BookSmartTest Suite test. 
	 * Used as a static initializer block 
	 * 
	 * <static>
	 * 	TestInitializer initializer = new TestInitializer();
	 * </static> 
	 */
	public static class TestInitializer
	{//BEGIN_INNER_CLASS: TestInitializer
		public TestInitializer()
		{
			this(true);
		}
		
		/**
		 * @param loadLibrary whether to load the NativeSmart native library
		 */
		public TestInitializer(boolean loadLibrary)
		{//BEGIN_CONSTRUCTOR: TestInitializer
			initLogging();
		    // Set before the load attempt so a failed load can reset it to false.
		    initialized = true;
		    
			if (loadLibrary)
			{//BEGIN_BLOCK: load_library
				try
				{
			        LOG.debug(String.format("java.library.path: %s", System.getProperty("java.library.path")));
					// The name is mapped to a platform file name and searched for on the
					// java.library.path logged above.
					System.loadLibrary("NativeSmart");
				}
				catch(UnsatisfiedLinkError e)
				{
					// The error is logged and not rethrown, so tests still run. Callers must check
					// isInitialized to see whether the library loaded.
					LOG.error(String.format("Error: %s", e.toString()));
				    initialized = false;
				}
			}//END_BLOCK: load_library
		}//END_CONSTRUCTOR: TestInitializer
	
		@Test
		public void testInit()
		{//BEGIN_METHOD: testInit
		}//END_METHOD: testInit

	}//END_INNER_CLASS: TestInitializer

}//END_CLASS: BookSmartTest
