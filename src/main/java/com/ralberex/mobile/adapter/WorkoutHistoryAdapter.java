/*
 * Lists workout logs for a LoadMoreAdapter, which receives each requested position through
 * loadMoreIfNeeded so it can fetch more logs as the user scrolls. getList exposes the same list
 * the adapter renders, and getView fills a WorkoutLogListCell for each log, using the base class's
 * empty view when there are none.
 */
package com.ralberex.mobile.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ralberex.mobile.controls.WorkoutLogListCell;
import com.ralberex.mobile.data.entity.WorkoutLog;

import java.util.List;

/**
 * An adapter that supports endless scrolling for workout logs.
 */
public class WorkoutHistoryAdapter extends LoadMoreAdapter<WorkoutLog> {

	/**
	 * The caller's list is kept as given, so logs added to it through getList show on the next
	 * redraw.
	 */
	private final List<WorkoutLog> data;
	private final Context mContext;
	private DeleteLogListener deleteListener;
	
	public WorkoutHistoryAdapter(Context context, List<WorkoutLog> data) {
		super();
		this.data = data;
		this.mContext = context;
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public List<WorkoutLog> getList(){
		return data;
	}

	@Override			
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// Called before the empty check so even an empty list reports the requested position.
		loadMoreIfNeeded(position);
		
		if(data.isEmpty()){
			//returns an empty view.
			return getEmptyView(parent);
		}
		
		WorkoutLog workoutLog = data.get(position);
		
		WorkoutLogListCell view = null;
		// An empty placeholder view is never reused as a log cell.
		if (convertView == null || isEmptyView(convertView)){
			view = new WorkoutLogListCell(mContext);
		}
		else {
			// A recycled view of any other type fails the cast and a new cell is built instead.
			try{
				view = (WorkoutLogListCell)convertView;
			}catch(Exception e){
				view = new WorkoutLogListCell(mContext);
			}
		}
		
		if(view != null){
			view.setWorkoutLog(workoutLog);
		}
		
		
		return view;	
	}
	
	/**
	 * Stores the listener for the interface below.
	 */
	public void setDeleteListener(DeleteLogListener deleteListener){
		this.deleteListener = deleteListener;
	}
	
	public interface DeleteLogListener{
		public void deleteLog(String id, int position);
	}


}
