/*
 * Collects the entries of an RTF list override table so that a later lookup can find one by its
 * list ID. On the listoverride keyword it creates a ListOverrideDestination with this table as
 * parent, passes it to the reader's setRTFDestination and registers it here at once. On close it
 * stores itself in the saved parser state under LIST_OVERRIDE_TABLE, so it stays reachable after
 * its group ends. The overrides can reach the list table it was built with through getListTable.
 */
package fix.rtf;

import java.util.Dictionary;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

public class ListOverrideTableDestination extends AbstractDestination
{
	private static Logger LOG = Logger.getLogger(ListOverrideTableDestination.class);

	public static final String LIST_OVERRIDE_TABLE = "ListOverrideTable";

	static enum ListOverrideTableKeyword {
		listoverride
	}

	private RTFReader owner;
	private ListTableDestination listTable;
	/**
	 * Keyed by each override's getKey(); the first override with a given key is kept and any later
	 * duplicate is dropped.
	 */
	private Map<String, ListOverrideDestination> listOverrides;

	public ListOverrideTableDestination(RTFReader theOwner)
	{
		this.owner = theOwner;
		// Read once, at construction. It is null if no list table is registered yet.
		listTable = (ListTableDestination) owner.parserState.get(ListTableDestination.LIST_TABLE);
		listOverrides = new HashMap<String, ListOverrideDestination>();
		if (LOG.isDebugEnabled()) {
			boolean hasListTable = listTable != null;
			LOG.debug(String.format("ListOverrideTable() - hasListTable: %s", Boolean.toString(hasListTable)));
		}
	}
	
	@Override
	public void begingroup() {
	}

	@Override
	public void close() {
		Dictionary restoredState = (Dictionary) owner.parserState.get("_savedState");
		if (restoredState != null) {
			restoredState.put(ListOverrideTableDestination.LIST_OVERRIDE_TABLE, this);
		}
		else {
			LOG.info("restoredState is null");
		}
	}

	@Override
	public void endgroup(Dictionary oldState) {
	}

	@Override
	public void handleBinaryBlob(byte[] data) {
	}

	@Override
	public boolean handleKeyword(String keyword) {
		if (LOG.isDebugEnabled()) {
			LOG.debug(String.format("keyword: %s", keyword));
		}
		
		if (keyword != null) {
			if (keyword.equals(ListOverrideTableKeyword.listoverride.name())) {
				// The override is registered right after it is built, before it has received any
				// of its own keywords.
				ListOverrideDestination loDest = new ListOverrideDestination(this);
				owner.setRTFDestination(loDest);
				addListOverride(loDest);
			}
		}

		// Returns true for every keyword, null and unknown ones included, whereas the list table
		// returns false for those.
		return true;
	}

	@Override
	public boolean handleKeyword(String keyword, int parameter) {
		return true;
	}

	@Override
	public void handleText(String text) {
	}

	void addListOverride(ListOverrideDestination listOverride) {
		if (listOverride != null) {
			if (LOG.isDebugEnabled()) {
				LOG.debug(String.format("listOverride: %s", listOverride.toString()));
			}
			
			String key = listOverride.getKey();
			if (listOverrides.containsKey(key) == false) {
				listOverrides.put(key, listOverride);
			}
		}
	}
	
	/**
	 * An lsID of 0 is looked up as 1. The scan runs in HashMap order and returns the first
	 * override whose getLsID matches, or null if none does.
	 */
	public ListOverrideDestination getListOverrideByLSID(int lsID) {
		if (lsID == 0) {
			lsID = 1;
		}
		ListOverrideDestination listOverride = null;
		Set<String> keys = this.listOverrides.keySet();
		for (String key : keys) {
			ListOverrideDestination anOverride = listOverrides.get(key);
			if ((anOverride != null) && (anOverride.getLsID() == lsID)) {
				listOverride = anOverride;
				break;
			}
		}
		return listOverride;
	}

	public ListTableDestination getListTable() {
		return listTable;
	}

}
