/*
 * Shows the segments of a workout day as list rows, creating one WorkoutDayPopupSegment view per
 * segment. The adapter builds a single ImageRetriever from the context and hands it to every
 * segment view it creates, along with the segment and its position in the list.
 */
package com.ralberex.mobile.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ralberex.mobile.controls.WorkoutDayPopupSegment;
import com.ralberex.mobile.data.entity.User;
import com.ralberex.mobile.data.entity.WorkoutSegments;
import com.ralberex.utils.image.ImageRetriever;

import java.util.List;

/*
 * Adapter showing the segments of a workout day
 */
public class WorkoutDayPopupAdapter extends BaseAdapter {
	
	private List<WorkoutSegments> workoutSegments;
	private ImageRetriever mExerciseImageRetriever;
	private Context mContext;
	
	public WorkoutDayPopupAdapter(User user, Context context, List<WorkoutSegments> segments) {
		super();
		this.workoutSegments = segments;
		this.mContext = context;
		// Created once and shared by every segment view made in getView.
		mExerciseImageRetriever = new ImageRetriever(context);

	}

	@Override
	public int getCount() {
		// Unlike getItem, this does not check for a null list.
		return workoutSegments.size();
	}

	@Override
 	public Object getItem(int position) {
		 if(workoutSegments!=null){
			 return workoutSegments.get(position);
		 } else{
			 return null;
		 }
	}

	@Override
	public long getItemId(int position) {
		// Row ids are just positions, so they are not stable when the list changes.
		return position;
	}
	
	@Override		
	public View getView(int position, View convertView, ViewGroup parent) {
		
		WorkoutSegments segment = workoutSegments.get(position);
		
		// A fresh view is built on every call and convertView is not reused, so no earlier
		// segment's state can carry over.
		WorkoutDayPopupSegment view = new WorkoutDayPopupSegment(mContext);
		view.setExerciseImageRetriever(mExerciseImageRetriever);
		view.setWorkoutSegments(segment, position);
			
		return view;
			
	}
	
	public void destroyAdapter() {
	}

}
