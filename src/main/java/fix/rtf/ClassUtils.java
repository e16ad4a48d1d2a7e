package fix.rtf;

import java.lang.reflect.Field;

import org.apache.log4j.Logger;

/**
 * Helper methods for dealing with classes.
 * 
 */

public class ClassUtils {

  private static Logger LOG = Logger.getLogger(ClassUtils.class);

  /**
   * Searches theClass and then each superclass in turn for a declared field with this name.
   * Returns null on a null argument, an empty name, a field found nowhere, or a failed read. The
   * walk ends once getSuperclass() returns null above Object.
   */
  public static final Object getFieldValue(Class<? extends Object> theClass,
      String theName,
      Object anInstance) {

    Object value = null;
    boolean foundField = false;

    // if the class, name or object is null or the name is empty - return null
    if ((theClass != null)
        && (theName != null)
        && (theName.length() > 0)
        && anInstance != null) {

      try {
        if (LOG.isDebugEnabled()) {
          LOG.debug(theClass.getName());
        }
        // field names are case sensitive
        Field field = theClass.getDeclaredField(theName);
        foundField = true;
        
        // using setAccessible bypasses Java restrictions on access to public, protected or default access
        // members as well as private ones
        field.setAccessible(true);
        value = field.get(anInstance);

      } catch (SecurityException e) {
        LOG.trace("Error: ", e);
      } catch (NoSuchFieldException e) {
        LOG.trace("Error: ", e);
      } catch (IllegalArgumentException e) {
        LOG.trace("Error: ", e);
      } catch (IllegalAccessException e) {
        LOG.trace("Error: ", e);
      }

      // The search moves up only when the lookup failed. If the field was found but could not be
      // read, null is returned and superclasses are not tried.
      if (!foundField) {
        // try the superclass
        value = getFieldValue(theClass.getSuperclass(), theName, anInstance);
      }
    }

    return value;
  }
  
  /**
   * Only fields declared on theClass itself are seen, never inherited ones. Lookup and access
   * failures are thrown to the caller rather than swallowed.
   */
  public static final void setFieldValue(Class<? extends Object> theClass,
      String theName,
      Object anInstance,
      Object theValue) throws SecurityException, NoSuchFieldException, IllegalArgumentException, IllegalAccessException {
    
    // if the class, name or object is null - do nothing
    if ((theClass != null)
        && (theName != null)
        && anInstance != null) {

        // field names are case sensitive
        Field field = theClass.getDeclaredField(theName);
      
        if(field != null) {
          // using setAccessible bypasses Java restrictions on access to public, protected or default access
          // members as well as private ones
          field.setAccessible(true);
          field.set(anInstance, theValue);
        }
    }
  }
}
