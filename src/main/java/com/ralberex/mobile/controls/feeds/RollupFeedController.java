/*
 * Reads and sets a rollup's current index.
 */
package com.ralberex.mobile.controls.feeds;

public interface RollupFeedController {
	
	int getRollupIndex();
	void setRollupIndex(int index);
}
