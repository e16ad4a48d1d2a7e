/*
 * Records the format and start value given by the listoverrideformat and listoverridestartat
 * keywords of one list override level. Keyword strings are matched against
 * ListOverrideLevelParamKeyword constant names, and the values are stored unchecked. Other
 * parameterized keywords return false, while text, binary data and group boundaries are ignored.
 */
package fix.rtf;

import java.util.Dictionary;

import org.apache.log4j.Logger;

/**
 * Destination that collects the override format and start value of a list
 * override level.
 */
public class ListOverrideLevelDestination extends AbstractDestination {

  private static Logger LOG = Logger.getLogger(ListOverrideLevelDestination.class);
  
  private RTFReader owner;
  
  // local list override level properties
  private int overrideFormat;
  private int startAt;
  
  public ListOverrideLevelDestination(RTFReader theOwner) {
    owner = theOwner;
  }
  
  @Override
  public void handleBinaryBlob(byte[] data) {
  }

  @Override
  public boolean handleKeyword(String keyword) {
    if(LOG.isDebugEnabled()) {
      LOG.debug(String.format("keyword: %s", keyword));
    }
    
    // Every keyword without a parameter, even null, is reported as handled, so a caller checking
    // the result treats each one as consumed.
    return true;
  }

  @Override
  public boolean handleKeyword(String keyword, int parameter) {
    if (LOG.isDebugEnabled()) {
      LOG.debug(String.format("keyword: %s; p: %d", keyword, parameter));
    }

    boolean result = true;

    if (keyword != null) {
      if (keyword.equals(ListOverrideLevelParamKeyword.listoverrideformat.name())) {

        handleListOverrideFormat(parameter);

      } else if (keyword.equals(ListOverrideLevelParamKeyword.listoverridestartat.name())) {

        handleListOverrideStartAt(parameter);

      } else {

        if (LOG.isDebugEnabled()) {
          LOG.debug(String.format("%s is NOT a handled list override level keyword", keyword));
        }

        // Unrecognized parameterized keywords leave both stored values untouched.
        result = false;
      }
    } else {
      result = false;
    }

    return result;
  }

  @Override
  public void handleText(String text) {
  }

  @Override
  public void begingroup() {
  }

  @Override
  public void endgroup(Dictionary oldState) {
  }

  @Override
  public void close() {
  }

  private void handleListOverrideFormat(int parameter) {
    overrideFormat = parameter;
  
    if (LOG.isDebugEnabled()) {
      LOG.debug(String.format("listoverrideformat: %d", overrideFormat));
    }
  }
  
  private void handleListOverrideStartAt(int parameter) {
    // No range check is applied, so a negative or zero start value is stored as given.
    startAt = parameter;
  
    if (LOG.isDebugEnabled()) {
      LOG.debug(String.format("listoverridestartat: %d", startAt));
    }
  }

  
  public int getOverrideFormat() {
    return overrideFormat;
  }
  
  public int getStartAt() {
    return startAt;
  }
  
  /**
   * Constant names must match the RTF keyword spelling exactly, since handleKeyword compares the
   * keyword against name().
   */
  enum ListOverrideLevelParamKeyword {
    listoverridestartat, listoverrideformat
  }
}
