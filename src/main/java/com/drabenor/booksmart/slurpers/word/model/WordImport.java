/*
 * Hands the file straight to the XMSWBookModel constructor and returns it as a BookModel; any
 * exceptions it throws reach the caller unchanged.
 */
package com.drabenor.booksmart.slurpers.word.model;

import com.drabenor.booksmart.slurpers.word.XMSWBookModel;

import java.io.File;
import java.io.IOException;

/**
 * Module for Microsoft Word data file import.
 * 
 *
 */
public class WordImport {
	
	public static BookModel performImport(File file) throws WordImportException, IOException {

		BookModel bookModel = new XMSWBookModel(file);
		
		return bookModel;
		
	}

}
