/*
 * Holds the lists read from an RTF list table and offers helpers that read through the owning
 * reader. On the list keyword it creates a ListDestination with itself as parent and passes it to
 * the reader's setRTFDestination. The list is not stored at that point; it joins the table only
 * when addListDestination is called with it. On close it puts itself into the saved parser state
 * under LIST_TABLE, the key the override table's constructor reads from parserState.
 */
package fix.rtf;

import java.util.Dictionary;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

class ListTableDestination extends AbstractDestination
{
	private static Logger LOG = Logger.getLogger(ListTableDestination.class);

	public static final String LIST_TABLE = "ListTable";

	static enum ListTableKeyword {
		list
	}

	private RTFReader owner;
	/**
	 * Keyed by getKey(); when a key repeats, the first list added is kept.
	 */
	private Map<String, ListDestination> lists;

	public ListTableDestination(RTFReader theOwner)
	{
		this.owner = theOwner;
		lists = new HashMap<String, ListDestination>();
	}

	/**
	 * Leaves owner and lists unset; the helpers below that read owner check it for null first.
	 */
	protected ListTableDestination() {

	}

	@Override
	public void begingroup() {
	}

	@Override
	public void close() {
		Dictionary restoredState = (Dictionary) owner.parserState.get("_savedState");
		if (restoredState != null) {
			restoredState.put(ListTableDestination.LIST_TABLE, this);
		}
		else {
			LOG.info("restoredState is null");
		}
	}

	@Override
	public void endgroup(Dictionary oldState) {
	}

	@Override
	public boolean handleKeyword(String keyword) {
		if (LOG.isDebugEnabled()) {
			LOG.debug(String.format("keyword: %s", keyword));
		}
		// Returns false for a null keyword or any keyword other than list, and true otherwise.
		boolean result = true;

		if (keyword != null) {
			if (keyword.equals(ListTableKeyword.list.name())) {
				this.handleListKeyword();
			} else {
				result = false;
				if (LOG.isDebugEnabled()) {
					LOG.debug(String.format("%s is NOT a handled listtable keyword", keyword));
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
		
		// Keywords with a parameter are only logged and are always accepted.
		return true;
	}

	@Override
	public void handleBinaryBlob(byte[] data) {
	}

	@Override
	public void handleText(String text) {
	}

	private void handleListKeyword() {
		if (LOG.isDebugEnabled()) {
			LOG.debug("list");
		}
		
		ListDestination listDest = new ListDestination(this);
		owner.setRTFDestination(listDest);
	}
	
	protected void addListDestination(ListDestination listDest) {
		if (listDest != null) {
			if (LOG.isDebugEnabled()) {
				LOG.debug(String.format("listDest: %s",  listDest.toString()));
			}
			if (lists.containsKey(listDest.getKey()) == false) {
				lists.put(listDest.getKey(), listDest);
			}
		}
	}
	
	int getListsCount() {
		return lists.size();
	}
	
	public RTFReader getOwner() {
		return owner;
	}
	
	/**
	 * An id of 0 is searched as 1. Returns the first list in HashMap order whose getListID
	 * matches, or null if none does.
	 */
	public ListDestination getListByID(int id) {
		ListDestination list = null;
		if (id == 0) {
			id = 1;
		}
		for (ListDestination aList : lists.values()) {
			if ((aList != null) && 
				(aList.getListID() == id)) {
					list = aList;
					break;
			}
		}
		return list;
	}
	
	String getCurrentPendingKeyword() {
		String pendingKeyword = null;
		if (owner != null) {
			pendingKeyword = owner.getPendingKeyword();
		}
		return pendingKeyword;
	}
	
	boolean isUnicodePendingKeyword() {
		boolean result = false;
		if (owner != null) {
			String pendingKeyword = owner.getPendingKeyword();
			if (pendingKeyword != null) {
				result = pendingKeyword.equals("u");
			}
		}
		return result;
	}
	
	String getFontFamily(int fontID) {
		// Stays empty when there is no owner, no font table entry for fontID, or no fontName in
		// that entry.
		String fontFamily = "";
		if (owner != null) {
			Map<String, String> fontInfo = owner.fontTable.get(fontID);
			if (fontInfo != null) {
				String fontName = fontInfo.get("fontName");
				if (fontName != null) {
					fontFamily = fontName;
				}
			}
		}
		return fontFamily;
	}
}
