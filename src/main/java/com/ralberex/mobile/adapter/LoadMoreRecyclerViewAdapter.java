/*
 * RecyclerView variant of the load-more adapters: hasMore(true) marks the row three before the
 * current end (20 items gives 17), and the final onBindViewHolder routes to a typed bind method.
 */
package com.ralberex.mobile.adapter;

import androidx.recyclerview.widget.RecyclerView;

public abstract class LoadMoreRecyclerViewAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	protected LoadMoreListener loadmoreListener;
	protected int loadMoreIndex = -1;

	public void hasMore(boolean hasMore) {
		if (hasMore) {
			loadMoreIndex = getItemCount() - 3;
		} else {
			loadMoreIndex = -1;
		}
	}

	public void setLoadMoreListener(LoadMoreListener searchListener) {
		this.loadmoreListener = searchListener;
	}

	protected void loadMoreIfNeeded(int position) {
		if (position == loadMoreIndex && loadmoreListener != null) {
			loadmoreListener.loadMore();
		}
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// The cast is unchecked, so a holder that is not a VH only fails inside the subclass's
		// method.
		onBindDataViewHolder((VH)holder, position);
	}

	protected abstract void onBindDataViewHolder(VH holder, int position);
}
