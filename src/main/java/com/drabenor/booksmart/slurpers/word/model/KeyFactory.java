package com.drabenor.booksmart.slurpers.word.model;

import java.util.concurrent.atomic.AtomicLong;

public class KeyFactory {
	
	/** The number of keys handed out so far. */
	private static final AtomicLong count = new AtomicLong();
	
	/**
	 * Called once per BookModelObject constructor; the result becomes that object's fixed key.
	 * Each call returns a key no other call has returned.
	 */
	public static final String generateKey() {
		
		return Long.toString(count.incrementAndGet());
		
	}

}
