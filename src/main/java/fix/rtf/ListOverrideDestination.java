/*
 * Collects the integer-parameter keywords of one list override: the list it refers to, the
 * override count and its ls number. Each keyword is matched against the name of a
 * ListOverrideParamKeyword constant and routed to a handler that stores or normalizes the value.
 * Unmatched keywords, and every keyword without a parameter, return false so the caller can deal
 * with them. Text, binary data and group boundaries are ignored, and the results are read back
 * through the getters.
 */
package fix.rtf;

import java.util.Dictionary;

import org.apache.log4j.Logger;

public class ListOverrideDestination extends AbstractDestination {
  
  private static Logger LOG = Logger.getLogger(ListOverrideDestination.class);
  
  /**
   * The listoverridecount keyword accepts only 1 or this default of 9. The ls numbers run from
   * LS_MIN_VALUE to LS_MAX_VALUE inclusive.
   */
  public static final int DEFAULT_LIST_OVERRIDE_COUNT = 9;
  public static final int LS_MIN_VALUE = 1;
  public static final int LS_MAX_VALUE = 2000;

  // the owning list override table
  private ListOverrideTableDestination overrideTable;
  
  // list override properties
  private int lsID;
  private int listID;
  private int listOverrideCount;
  
  public ListOverrideDestination(ListOverrideTableDestination theOverrideTable) {
    overrideTable = theOverrideTable;
  }

  @Override
  public void handleBinaryBlob(byte[] data) {
  }

  @Override
  public boolean handleKeyword(String keyword) {
    // Every keyword without a parameter is reported as not handled.
    return false;
  }

  @Override
  public boolean handleKeyword(String keyword, int parameter) {
    if (LOG.isDebugEnabled()) {
      LOG.debug(String.format("keyword: %s; p: %d", keyword, parameter));
    }

    boolean result = true;

    if (keyword != null) {
      // Matching uses the enum constant names, so renaming a ListOverrideParamKeyword constant
      // changes which RTF keyword is recognized.
      if (keyword.equals(ListOverrideParamKeyword.listid.name())) {

        handleListID(parameter);

      } else if (keyword.equals(ListOverrideParamKeyword.listoverridecount.name())) {

        handleListOverrideCount(parameter);

      } else if (keyword.equals(ListOverrideParamKeyword.ls.name())) {

        handleLSKeyword(parameter);

      } else {

        if (LOG.isDebugEnabled()) {
          LOG.debug(String.format("%s is NOT a handled list override table keyword", keyword));
        }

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

  private void handleListID(int parameter) {
    // The list id is stored as given, with no range check.
    listID = parameter;
    
    if(LOG.isDebugEnabled()) {
      LOG.debug(String.format("listid: %d", listID));
    }
  }
  
  private void handleListOverrideCount(int parameter) {
    // Any other count is replaced by the default: 5 becomes 9, while 1 and 9 are kept.
    if(parameter == 1 || parameter == DEFAULT_LIST_OVERRIDE_COUNT) {
      listOverrideCount = parameter;
    } else {
      listOverrideCount = DEFAULT_LIST_OVERRIDE_COUNT;
    }
    
    if(LOG.isDebugEnabled()) {
      LOG.debug(String.format("listoverridecount: %d", listOverrideCount));
    }
  }

  private void handleLSKeyword(int parameter) {
    if(LOG.isDebugEnabled()) {
      LOG.debug(String.format("ls: %d", parameter));
    }

    // an ls of zero is treated as the first list override
     if(parameter == 0) {
       parameter = 1;
     }
         
     // Values outside the range are dropped and lsID keeps its previous value, which is 0 if none
     // was set. For example, 2500 or -3 is ignored, while 0 becomes 1 and is stored.
     if(parameter >= LS_MIN_VALUE && parameter <= LS_MAX_VALUE) {
       lsID = parameter;
     }
  }
  
  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    
    sb.append(String.format("lsID: %d; listID: %d; listOverrideCount: %d", lsID, listID, listOverrideCount));

    return sb.toString();
  }

  public int getListID() {
    return listID;
  }
  
  public int getListOverrideCount() {
    return listOverrideCount;
  }
  
  public int getLsID() {
    return lsID;
  }
  
  public ListOverrideTableDestination getOverrideTable() {
    return overrideTable;
  }
  
  enum ListOverrideParamKeyword {
    listid, listoverridecount, ls
  }
}
