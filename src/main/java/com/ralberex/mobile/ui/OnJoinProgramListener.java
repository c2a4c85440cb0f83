/*
 * Callback that receives the id of the program instance being joined.
 */
package com.ralberex.mobile.ui;

public interface OnJoinProgramListener {
	public void onProgramJoinListener(String programInstanceId);
}
