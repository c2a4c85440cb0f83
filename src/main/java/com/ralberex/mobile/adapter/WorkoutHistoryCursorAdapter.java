/*
 * Renders workout logs read from a database Cursor as WorkoutLogListCell views for a
 * LoadMoreCursorAdapter. Each row's log is parsed from JSON in column 1 and its sync flag taken
 * from column 3; the log is then set on the cell and stored as the cell's tag. newView and
 * bindView share populateView, and each row's cursor position goes to loadMoreIfNeeded so more
 * rows can be fetched while scrolling.
 */
package com.ralberex.mobile.adapter;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.ralberex.mobile.controls.WorkoutLogListCell;
import com.ralberex.mobile.data.entity.WorkoutLog;
import com.google.gson.Gson;

public class WorkoutHistoryCursorAdapter extends LoadMoreCursorAdapter {

	/**
	 * One Gson instance is reused for every row rather than built per bind.
	 */
	private final Gson gson = new Gson();

	private DeleteLogListener deleteListener;

	public WorkoutHistoryCursorAdapter(Context context, Cursor c, int flags) {
		super(context, c, flags);
	}

	public WorkoutHistoryCursorAdapter(Context context, Cursor c,
			boolean autoRequery){
		super(context, c, autoRequery);
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		// New cells are filled at once, so a cell returned from here already shows its log.
		return populateView(new WorkoutLogListCell(context), cursor);
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		// The cast assumes every recycled view came from newView.
		populateView((WorkoutLogListCell)view, cursor);
		loadMoreIfNeeded(cursor.getPosition());
	}

	private WorkoutLogListCell populateView(WorkoutLogListCell view, Cursor cursor){
		// A closed cursor leaves the cell showing whatever log it held before.
		if(!cursor.isClosed()){
			WorkoutLog log = gson.fromJson(cursor.getString(1), WorkoutLog.class);
			int needsSync = cursor.getInt(3);
			// Any value above zero in column 3 marks the log as needing sync; 0 or a negative
			// value means it does not.
			log.setNeedsSync(needsSync > 0 ? true : false);
			view.setWorkoutLog(log);
			// The parsed log is kept on the view so code holding only the view can get the log
			// back.
			view.setTag(log);
		}

		// A failure in the load-more check is logged and swallowed so it cannot stop the row from
		// being returned.
		try{
			loadMoreIfNeeded(cursor.getPosition());
		} catch (Exception e){
			Log.e("BBcom", "Problems with the LoadMore check in WorkoutHistoryCursorAdapter");
		}

		return view;
	}
	
	public void setDeleteListener(DeleteLogListener deleteListener){
		this.deleteListener = deleteListener;
	}
	
	public interface DeleteLogListener{
		public void deleteLog(String id, int position);
	}

}
