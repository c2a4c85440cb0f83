/*
 * Base for list adapters that page in more data and show a single no-results row when the list is
 * empty. Subclasses supply the list through getList, call loadMoreIfNeeded with each position in
 * getView, and use isEmptyView and getEmptyView for the placeholder. hasMore must be called after
 * the list grows, because it records the trigger position from the count at that moment.
 */
package com.ralberex.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ralberex.mobile.R;
import com.ralberex.mobile.controls.BBcomButton;
import com.ralberex.mobile.controls.BBcomTextView;

import java.util.List;

public abstract class LoadMoreAdapter<T> extends BaseAdapter {
	protected LoadMoreListener loadmoreListener;
	/**
	 * -1 means no trigger, since list positions are never negative.
	 */
	protected int loadmoreIndex = -1;
	private String noResultsMessage;
	private String noResultsButtonMessage;
	private View.OnClickListener onNoResultsButtonClickListener;

	public void hasMore(boolean hasMore) {
		if (hasMore) {
			// Arms the trigger 15 rows before the current end: 40 items gives index 25, exactly 15
			// gives 0, and fewer gives a negative index that never fires.
			loadmoreIndex = getCount() - 15;
		} else {
			loadmoreIndex = -1;
		}
	}

	public abstract List<T> getList();

	/**
	 * A null or empty list still counts as one row, so the placeholder from getEmptyView has a
	 * position to appear at.
	 */
	public int getCount() {
		if (getList() != null && getList().size() > 0) {
			return getList().size();
		} else {
			return 1;
		}
	}

	public long getItemId(int position) {
		return position;
	}

	public void setLoadMoreListener(LoadMoreListener searchListener) {
		this.loadmoreListener = searchListener;
	}

	protected void loadMoreIfNeeded(int position) {
		// Fires each time the trigger position is bound, including when that row is shown again.
		if (position == loadmoreIndex && loadmoreListener != null) {
			loadmoreListener.loadMore();
		}
	}

	/* No results message/button */

	public void setNoResultsMessage(String message) {
		noResultsMessage = message;
	}

	public void setNoResultsButtonMessage(String message) {
		noResultsButtonMessage = message;
	}

	public void setOnNoResultsButtonClickListener(View.OnClickListener onNoResultsButtonClickListener) {
		this.onNoResultsButtonClickListener = onNoResultsButtonClickListener;
	}

	protected boolean isEmptyView(View view) {
		return view.findViewById(R.id.noResultsMessage) != null;
	}

	protected View getEmptyView(ViewGroup parent) {
		Context context = parent.getContext();
		// Inflated against parent for its layout params but not attached; the list attaches the
		// returned view itself.
		View view = LayoutInflater.from(context).inflate(R.layout.empty_list, parent, false);
		((BBcomTextView) view.findViewById(R.id.noResultsMessage)).setText(noResultsMessage);

		BBcomButton noResultsButton = (BBcomButton) view.findViewById(R.id.noResultsButton);
		// The button shows only when both its text and its click listener are set; otherwise it is
		// removed from layout.
		if (noResultsButtonMessage != null && onNoResultsButtonClickListener != null) {
			noResultsButton.setText(noResultsButtonMessage);
			noResultsButton.setOnClickListener(onNoResultsButtonClickListener);
		} else {
			noResultsButton.setVisibility(View.GONE);
		}
		return view;
	}

	public void freeUpImageResources() {}

	public void cancelUnloadedImages() {}


}
