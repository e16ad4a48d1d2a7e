package fix.rtf;

import java.util.Dictionary;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * ListDestination is a subgroup of {@link ListTableDestination}.
 * 
 */
public class ListDestination extends AbstractDestination {

  private static Logger LOG = Logger.getLogger(ListDestination.class);

  // we get our parent listtable
  private ListTableDestination listTable;

  // when we're handed "listlevel" keyword we will create a listleveldestination
  // and add it to the collection of listlevels
  private Map<String, ListLevelDestination> listLevels;

  // list properties
  private int templateID;
  private int listID;
  private int listSimpleCode;
  private int listStyleID;
  private ListKeyword currentKeyword;
  private String listName;

  private ParamError paramError;

  /**
   * currentKeyword starts as UNKNOWN, so text arriving before any keyword is dropped. templateID,
   * listID and listStyleID stay 0 until their keywords arrive.
   */
  public ListDestination(ListTableDestination theListTable) {
    listTable = theListTable;
    listLevels = new HashMap<String, ListLevelDestination>();
    currentKeyword = ListKeyword.UNKNOWN;
    // listsimple does NOT have a default value
    listSimpleCode = Integer.MIN_VALUE;
  }

  @Override
  public void handleBinaryBlob(byte[] data) {
    // do nothing
  }

  /**
   * Handles the list keywords that take no parameter. A listlevel keyword
   * hands parsing over to a new {@link ListLevelDestination}.
   * 
   * @return true if the keyword was handled, false otherwise
   */
  @Override
  public boolean handleKeyword(String keyword) {

    if (LOG.isDebugEnabled()) {
      LOG.debug(String.format("keyword: %s", keyword));
    }

    boolean result = true;

    if (keyword != null) {
      // key word handlers are called after the data has been processed. We use
      // this var to keep track of which handler was last called. The data then
      // appears in the handler.
      currentKeyword = ListKeyword.UNKNOWN;

      // currentKeyword has already been reset to UNKNOWN. So an unrecognised keyword also stops
      // later text from being taken as the list name.
      if (keyword.equals(ListKeyword.listhybrid.name())) {

        handleListHybridKeyword();

      } else if (keyword.equals(ListKeyword.listlevel.name())) {

        handleListLevelKeyword();

      } else if (keyword.equals(ListKeyword.listname.name())) {

        handleListnameKeyword();

      } else if (keyword.equals(ListKeyword.liststylename.name())) {

        handleListStylenameKeyword();

      } else {
        result = false;
        if (LOG.isDebugEnabled()) {
          LOG.debug(String.format("%s is NOT a handled list keyword", keyword));
        }
      }
    } else {
      result = false;
    }

    return result;
  }

  @Override
  public boolean handleKeyword(String keyword, int parameter) {

    if (LOG.isDebugEnabled()) {
      LOG.debug(String.format("keyword: %s; p: %d", keyword, parameter));
    }

    boolean result = true;

    if (keyword != null) {
      // reset the paramError
      resetParamError();

      // paramError was just cleared, so it reflects only the latest parameter keyword. An
      // unrecognised keyword leaves it at NONE.
      if (keyword.equals(ListParamKeyword.listid.name())) {

        handleListIDKeyword(parameter);

      } else if (keyword.equals(ListParamKeyword.listsimple.name())) {

        handleListSimpleKeyword(parameter);

      } else if (keyword.equals(ListParamKeyword.liststyleid.name())) {

        handleListStyleIDKeyword(parameter);

      } else if (keyword.equals(ListParamKeyword.listtemplateid.name())) {

        handleListTemplateIDKeyword(parameter);

      } else {
        if (LOG.isDebugEnabled()) {
          LOG.debug(String.format(
              "%s is NOT a handled listtable param keyword", keyword));
        }
        result = false;
      }
    } else {
      result = false;
    }

    return result;
  }

  /**
   * Text is kept only while listname is the current keyword, and each call replaces listName. If
   * the name arrives in several pieces, only the last one survives. Text after liststylename is
   * dropped.
   */
  @Override
  public void handleText(String text) {

    if (text != null) {
      if (currentKeyword.isListName()) {
        if (LOG.isDebugEnabled()) {
          LOG.debug(String.format("listname: %s", text));
        }
        listName = text;
      }
    }
  }

  /**
   * The index is the map size at insertion, so levels are numbered 0, 1, 2 in arrival order; the
   * third level gets 2. A duplicate key is ignored and keeps the first level. Removal does not
   * renumber, so after removing one level the next one added can take an index already in use.
   */
  protected void addListLevelDestination(
      ListLevelDestination listLevelDestination) {
    // we check to see if the destination exists, do not overwrite
    if ((listLevelDestination != null)
        && !listLevels.containsKey(listLevelDestination.getKey())) {
      // the first level in a list is index 0
      int index = listLevels.size();

      // set the index of the listlevel - this is the level order within this
      // list
      listLevelDestination.setIndex(index);

      // add to the map
      listLevels.put(listLevelDestination.getKey(), listLevelDestination);
    }
  }

  protected ListLevelDestination removeListLevelDestination(String key) {
    ListLevelDestination result = null;
    if (key != null) {
      result = listLevels.remove(key);
    }
    return result;
  }

  protected void clearListLevels() {
    listLevels.clear();
  }

  private void handleListHybridKeyword() {

    if (LOG.isDebugEnabled()) {
      LOG.debug("listhybrid");
    }

    // save the current keyword
    currentKeyword = ListKeyword.listhybrid;
  }

  /**
   * The level is created and registered before the reader switches to it, so it already has its
   * index when its own keywords arrive. This path requires a non-null listTable and owner.
   */
  private void handleListLevelKeyword() {

    if (LOG.isDebugEnabled()) {
      LOG.debug("listlevel");
    }

    // save the current keyword
    currentKeyword = ListKeyword.listlevel;

    // create a listlevel destination
    ListLevelDestination listLevelDest = new ListLevelDestination(this);

    // add the listlevel destination to this destination
    addListLevelDestination(listLevelDest);

    // ListLevelDestination handles this keyword and it's subkeywords
    listTable.getOwner().setRTFDestination(listLevelDest);
  }

  private void handleListnameKeyword() {

    if (LOG.isDebugEnabled()) {
      LOG.debug("listname");
    }

    // save the current keyword
    currentKeyword = ListKeyword.listname;
  }

  private void handleListStylenameKeyword() {

    if (LOG.isDebugEnabled()) {
      LOG.debug("liststylename");
    }

    // save the current keyword
    currentKeyword = ListKeyword.liststylename;
  }

  /**
   * Ids from -5 to -1 are rejected. In that case listID keeps its previous value, the list is not
   * registered, and paramError is set; listid-3 is rejected, while listid-6 and listid0 are
   * accepted. An accepted id reaches only the levels that already exist.
   */
  private void handleListIDKeyword(int parameter) {

    if (LOG.isDebugEnabled()) {
      LOG.debug(String.format("listid:%d", parameter));
    }

    // listid has a range for sanity checking
    if (parameter >= -5 && parameter <= -1) {
      // bogus
      paramError = ParamError.BogusListID;
    } else {

      listID = parameter;

      // addListDestination checks to see if the destination id is there, if
      // not, it adds it
      if (listTable != null) {
        listTable.addListDestination(this);
      }
      
      // add the listid to the listlevels set too
      for(ListLevelDestination listLevel : listLevels.values()) {
        if(listLevel != null) {
          listLevel.setListID(parameter);
        }
      }
    }
  }

  private void handleListSimpleKeyword(int parameter) {

    if (LOG.isDebugEnabled()) {
      LOG.debug(String.format("listsimple:%d", parameter));
    }

    listSimpleCode = parameter;
  }

  private void handleListStyleIDKeyword(int parameter) {
    if (LOG.isDebugEnabled()) {
      LOG.debug(String.format("liststyleid:%d", parameter));
    }

    listStyleID = parameter;
  }

  private void handleListTemplateIDKeyword(int parameter) {
    if (LOG.isDebugEnabled()) {
      LOG.debug(String.format("listtemplateid:%d", parameter));
    }

    // a templateid of -1 is bogus
    if (parameter == -1) {
      templateID = Integer.MIN_VALUE;
      paramError = ParamError.BogusTemplateID;
    } else {
      templateID = parameter;
    }
  }

  /**
   * Helper to feed the current unhandled keyword to the {@link RTFReader}.
   * This is used by {@link ListLevelDestination} to let {@link RTFReader}
   * figure out style resolution.
   * 
   * @param keyword
   * @return the reader's answer: true if it handled the keyword, false if it did not or there is
   *         no reader
   */
  boolean letRTFReaderHandleKeyword(String keyword) {
    boolean result = false;
    
    if(listTable != null && listTable.getOwner() != null) {
      result = listTable.getOwner().handleKeyword(keyword);
    }

    return result;
  }

  /**
   * Creates a document destination from the owning reader that ignores list
   * tab escapes.
   */
  RTFReader.DocumentDestination createDocumentDestination() {
    // Returns null when there is no list table or owner, so callers must check for it.
    RTFReader.DocumentDestination docDest = null;

    if (listTable != null && listTable.getOwner() != null) {

      docDest = listTable.getOwner().createDocumentDestination();
      // ignore list tab escapes in this destination
      docDest.ignoreListTabs = true;
    }

    return docDest;
  }

  protected ListLevelDestination getListLevelByKey(String key) {
    return listLevels.get(key);
  }

  /**
   * After listid, every level carries the same list id. The match is whichever level the HashMap
   * iterates first, not a particular level.
   */
  public ListLevelDestination getListLevelByID(int id) {
    ListLevelDestination listLevel = null;

    for(ListLevelDestination aListLevel : listLevels.values()) {
      if(aListLevel != null && aListLevel.getListID() == id) {
        listLevel = aListLevel;
        break;
      }
    }

    return listLevel;
  }
  
  /**
   * Returns null when no level has this index. If indices repeat after a removal, the match
   * depends on HashMap order.
   */
  public ListLevelDestination getListLevelAt(int index) {
    ListLevelDestination listLevel = null;

    for(ListLevelDestination aListLevel : listLevels.values()) {
      if(aListLevel.getIndex() == index) {
        listLevel = aListLevel;
        break;
      }
    }

    return listLevel;
  }

  
  @Override
  public void begingroup() {
    // do nothing
  }

  @Override
  public void close() {
    // do nothing
  }

  @Override
  public void endgroup(Dictionary oldState) {
    // do nothing
  }

  @Override
  public String toString() {
    StringBuffer sb = new StringBuffer();
    sb.append(String.format("listID: %d", listID)).append(
        String.format("; listName: %s", listName));
    return sb.toString();
  }

  public int getListID() {
    return listID;
  }

  public String getListName() {
    return listName;
  }

  public int getListSimpleCode() {
    return listSimpleCode;
  }

  public int getTemplateID() {
    return templateID;
  }

  public int getListStyleID() {
    return listStyleID;
  }
  
  ListKeyword getCurrentKeyword() {
    return currentKeyword;
  }

  ParamError getParamError() {
    return paramError;
  }
  
  void resetParamError() {
    paramError = ParamError.NONE;
  }
  
  /**
   * This is the live map, so changes made through it change this list's levels.
   */
  protected Map<String, ListLevelDestination> getListLevels() {
    return listLevels;
  }

  int getListLevelCount() {
    return listLevels.size();
  }
  
  ListTableDestination getListTable() {
    return listTable;
  }
  
  /**
   * Sometimes we need to let {@link RTFReader} handle keywords for us. This is one such case. This method lets us
   * know if we let {@link RTFReader} handle a keyword what string that keyword would be.
   * 
   * @return A String value representing a token like {\b so "b" in this context is dubbed the "pending" keyword.
   */
  String getCurrentPendingKeyword() {
    String pendingKeyword = null;
    
    if(listTable != null) {
      pendingKeyword = listTable.getCurrentPendingKeyword();
    }

    return pendingKeyword;
  }
  
  /**
   * Some keywords are unicode escaped and others are not. This method asks the owning list table whether the
   * pending keyword is unicode escaped.
   * 
   * @return true if the pending keyword is unicode escaped, false otherwise.
   */
  boolean isUnicodePendingKeyword() {
    boolean result = false;

    if (listTable != null) {
      result = listTable.isUnicodePendingKeyword();
    }

    return result;
  }

  String getFontFamily(int fontID) {
    // Without a list table this returns the empty string, not null.
    String fontFamily = "";
    
    if(listTable != null) {
      fontFamily = listTable.getFontFamily(fontID);
    }

    return fontFamily;
  }
  
  /**
   * Records why the most recent parameter keyword was rejected. It is reset before each one.
   */
  enum ParamError {

    NONE, BogusListID, BogusTemplateID;

    public boolean isNone() {
      return this == NONE;
    }

    public boolean isNotNone() {
      return this != NONE;
    }

    public boolean isBogusListID() {
      return this == BogusListID;
    }

    public boolean isNotBogusListID() {
      return this != BogusListID;
    }

    public boolean isBogusTemplateID() {
      return this == BogusTemplateID;
    }

    public boolean isNotBogusTemplateID() {
      return this != BogusTemplateID;
    }
  }
  
  enum ListKeyword {

    // list keywords without a parameter
    listlevel, listhybrid, listname, liststylename, UNKNOWN;

    public boolean isListLevel() {
      return this == listlevel;
    }

    public boolean isNotListLevel() {
      return this != listlevel;
    }

    public boolean isListHybrid() {
      return this == listhybrid;
    }

    public boolean isNotListHybrid() {
      return this != listhybrid;
    }

    public boolean isListName() {
      return this == listname;
    }

    public boolean isNotListName() {
      return this != listname;
    }

    public boolean isListStylename() {
      return this == liststylename;
    }

    public boolean isNotListStylename() {
      return this != liststylename;
    }

    public boolean isUnknown() {
      return this == UNKNOWN;
    }

    public boolean isNotUnknown() {
      return this != UNKNOWN;
    }

  }

  enum ListParamKeyword {

    // list keywords with an integer parameter
    listid, listsimple, liststyleid, listtemplateid, UNKNOWN;

    public boolean isListID() {
      return this == listid;
    }

    public boolean isNotListID() {
      return this != listid;
    }

    public boolean isListSimple() {
      return this == listsimple;
    }

    public boolean isNotListSimple() {
      return this != listsimple;
    }

    public boolean isListStyleID() {
      return this == liststyleid;
    }

    public boolean isNotListStyleID() {
      return this != liststyleid;
    }

    public boolean isListTemplateID() {
      return this == listtemplateid;
    }

    public boolean isNotListTemplateID() {
      return this != listtemplateid;
    }

    public boolean isUnknown() {
      return this == UNKNOWN;
    }

    public boolean isNotUnknown() {
      return this != UNKNOWN;
    }

  }

}
