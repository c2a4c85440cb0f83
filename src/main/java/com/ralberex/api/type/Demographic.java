/*
 * Maps audience ids 0 to 9 to label string resources, and resolves an id to its label text or to
 * null for ids outside that range.
 */
package com.ralberex.api.type;

import android.content.Context;

import com.ralberex.mobile.R;

public enum Demographic {
	/**
	 * Id 0 uses the any_age label, while BBcomIds.Demographic maps 0 to the any label, so the two
	 * lookups can show different text for the same code.
	 */
	any(0, R.string.any_age),
	everyone(1, R.string.everyone),
	men(2, R.string.men),
	menTeen(3, R.string.menTeen),
	men2039(4, R.string.men2039),
	men40(5, R.string.men40),
	women(6, R.string.women),
	womenTeen(7, R.string.womenTeen),
	women2039(8, R.string.women2039),
	women40(9, R.string.women40);
		
	private int labelResource;
	private int id;
	
	private Demographic(int ID, int resource){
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
	 * Scans all constants by id. For example, searchID 4 resolves the men2039 resource through the
	 * context, and 10 returns null.
	 */
	public static String getDemographicStringForID(Context context, int searchID){
		Integer resId = null;
		for(Demographic gender: Demographic.values()){
			if(gender.getId() == searchID)
				resId = gender.getLabelResource();
		}
		if(resId == null)
			return null;
		
		return context.getResources().getString(resId);
	}
}
