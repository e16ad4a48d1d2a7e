package com.drabenor.platform;

/**
 * Mac OS specific actions - handlers for the Quit, About and Preferences items
 * of the Mac OS application menu.
 *
 */
public interface QuitAboutPreferences
{
	/**
	 * The application implements each handler and reports its outcome as a boolean.
	 */
	public boolean handleQuit();
	public boolean handleAbout();
	public boolean handlePreferences();
}
