/*
 * Cursor-backed version of the load-more adapter, adding a loading flag so that only one page
 * request is sent at a time. getCount reports one row when the cursor is null or empty, and
 * getView answers that row with the inflated no-results view. loadMoreIfNeeded sets the flag when
 * it calls the listener. Installing a new cursor through changeCursor or swapCursor, or calling
 * setIsLoading(false), clears it so the next trigger can fire. hasMore uses the same 15-row offset
 * as LoadMoreAdapter.
 */
package com.ralberex.mobile.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;

import com.ralberex.mobile.R;
import com.ralberex.mobile.controls.BBcomButton;
import com.ralberex.mobile.controls.BBcomTextView;

public abstract class LoadMoreCursorAdapter extends CursorAdapter {
	protected LoadMoreListener loadmoreListener;
	protected int loadmoreIndex = -1;
	private boolean isLoading = false;
	private String noResultsMessage;
	private String noResultsButtonMessage;
	private View.OnClickListener onNoResultsButtonClickListener;

	public LoadMoreCursorAdapter(Context context, Cursor c, int flags) {
		super(context, c, flags);
	}

	@SuppressWarnings("deprecation")
	public LoadMoreCursorAdapter(Context context, Cursor c, boolean autoreQuery) {
		super(context, c, autoreQuery);
	}

	public void hasMore(boolean hasMore) {
		if (hasMore) {
			loadmoreIndex = getCount() - 15;
		} else {
			loadmoreIndex = -1;
		}
	}

	public int getCount() {
		// Reports one placeholder row when there is no data, giving getView position 0 for the
		// no-results view.
		if (super.getCount() == 0 && (getCursor() == null || getCursor().getCount() == 0)) {
			return 1;
		} else {
			return super.getCount();
		}
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if ((getCursor() == null || getCursor().getCount() == 0) && position == 0) {
			return getEmptyView(parent);
		} else if (convertView != null && isEmptyView(convertView)) {
			return super.getView(position, null, parent);
		}
		return super.getView(position, convertView, parent);
	}

	public void setLoadMoreListener(LoadMoreListener searchListener) {
		this.loadmoreListener = searchListener;
	}

	protected void loadMoreIfNeeded(int position) {
		if (!isLoading) {
			// The flag keeps repeated binds of the trigger row from sending further requests until
			// new data arrives.
			if (position == loadmoreIndex && loadmoreListener != null) {
				isLoading = true;
				loadmoreListener.loadMore();
			}
		}
	}

	@Override
	public void changeCursor(Cursor cursor) {
		super.changeCursor(cursor);
		// Cleared after the swap here but before it in swapCursor; either way, a new cursor
		// re-enables paging.
		isLoading = false;
	}

	@Override
	public Cursor swapCursor(Cursor cursor) {
		isLoading = false;
		return super.swapCursor(cursor);
	}

	public void setIsLoading(boolean isLoading) {
		this.isLoading = isLoading;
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

	/**
	 * Always false, so an AdapterView never switches to its own empty view; the placeholder row
	 * stands in for it.
	 */
	public boolean isEmpty() {
		return false;
	}

	private boolean isEmptyView(View view) {
		return (view != null && view.findViewById(R.id.noResultsMessage) != null);
	}

	private View getEmptyView(ViewGroup parent) {
		Context context = parent.getContext();
		View view = LayoutInflater.from(context).inflate(R.layout.empty_list, parent, false);
		((BBcomTextView) view.findViewById(R.id.noResultsMessage)).setText(noResultsMessage);

		BBcomButton noResultsButton = (BBcomButton) view.findViewById(R.id.noResultsButton);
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
