package com.drabenor.booksmart.slurpers.word.model;

import com.davisor.core.MIMEUtils;
import com.davisor.core.NotFoundException;

import java.io.File;
import java.util.Collection;

/**
 * General utilities class for use within the Word Import Module
 * 
 *
 */
public class Utils {
	
	/**
	 * Determine whether the given File is a Word datafile: an existing file whose name gives the
	 * DOC or DOCX type that XMSWBookModel reads.
	 * 
	 * @param file
	 * @return
	 */
	public static final boolean isWordFile(File file) {
		
		boolean result = false;
		
		if (file != null && file.isFile()) {
			
			try {
				String mime = MIMEUtils.getMIMETypeFromFileName(file);
				result = "application/msword".equals(mime)
					|| "application/vnd.openxmlformats-officedocument.wordprocessingml.document".equals(mime);
			}
			catch (NotFoundException e) {
				// not a type of any known file
			}
			
		}
		
		return result;
		
	}
	
	/**
	 * Determine whether the given <code>index</code> is a valid index into
	 * the given Collection.
	 * 
	 * @param collection
	 * @param index
	 * @return
	 */
	public static final boolean isValidIndex(Collection<? extends Object> collection, int index) {
		
		// False for a null collection; for size 3 only 0, 1 and 2 pass, so an index equal to size
		// is rejected.
		boolean result = false;
		
		if (collection != null) {
			
			int length = collection.size();
			
			result = (index >= 0 && index < length);
			
		}
		
		return result;
		
	}
	
	/**
	 * Searches the given Collection for a BookModelObject having a key
	 * matching the key given
	 * 
	 * @param collection
	 * @param key
	 * @return
	 */
	public static final BookModelObject getItemByKey(Collection<? extends BookModelObject> collection, String key) {
		
		// Returns the first match in iteration order; null items and items with null keys are
		// skipped, and a null collection or key yields null.
		BookModelObject item = null;
		
		if (collection != null && key != null) {
			
			for (BookModelObject anItem : collection) {
				
				if (anItem != null) {
					
					String aKey = anItem.getKey();
					
					if (aKey != null && aKey.equals(key)) {
						
						item = anItem;
						
						break;
						
					}
					
				}
				
			}
			
		}
		
		return item;
		
	}
	
}
