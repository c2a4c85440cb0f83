/*
 * Maps workout-days-per-week filter ids to label string resources, and resolves an id to its label
 * text through a Context.
 */
package com.ralberex.api.type;

import android.content.Context;

import com.ralberex.mobile.R;

public enum AverageWorkoutDaysPerWeekFilter {
	/**
	 * The constant named seven has id 0 and the all label, so a search for id 7 finds no constant.
	 */
	seven(0, R.string.all),
	six(6, R.string.six),
	five(5, R.string.five),
	four(4, R.string.four),
	three(3, R.string.three),
	two(2, R.string.two),
	one(1, R.string.one);
		
	private int labelResource;
	private int id;
	
	private AverageWorkoutDaysPerWeekFilter(int ID, int resource){
		this.id = ID;
		this.labelResource = resource;
	}

	public int getId() {
		return id;
	}
	
	public int getLabelResource(){
		return labelResource;
	}
	
	/**
	 * Scans every constant without breaking, so if ids repeated, the last match would win. An id
	 * with no constant returns null before resources are touched.
	 */
	public static String getAvgStringForID(Context context, int searchID){
		Integer resId = null;
		for(AverageWorkoutDaysPerWeekFilter avg: AverageWorkoutDaysPerWeekFilter.values()){
			if(avg.getId() == searchID)
				resId = avg.getLabelResource();
		}
		if(resId == null)
			return null;
		
		return context.getResources().getString(resId);
	}
}
