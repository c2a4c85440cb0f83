/*
 * Paging callback; the adapters here only ever invoke loadMore.
 */
package com.ralberex.mobile.adapter;

public interface LoadMoreListener {
	boolean hasMore();

	void loadMore();
}
