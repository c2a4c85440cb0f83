package com.ralberex.mobile.ui;

/**
 * showWaitWithoutBlocking leaves input enabled, so user actions can still arrive while the message
 * is shown.
 */
public interface BlockingWaitHost {
	
	/**
	 * Shows the blocking wait UI with the default or supplied message.
	 */
	public void showWait();
	
	/**
	 * Sets a custom wait message and then shows the blocking wait UI.
	 * @param waitMessageId the id of the string resource to use as a custom wait mesage
	 */
	public void showWait(int waitMessageId);
	
	/** Shows text without blocking, to provide some indications of work to the user without
	 * staring them from making progress themselves.
	 * 
	 * @param waitMessageId
	 */
	public void showWaitWithoutBlocking(int waitMessageId);
	
	/**
	 * Hides the blocking wait UI matching what should be visible in the UI.
	 */
	public void hideWait();
}
