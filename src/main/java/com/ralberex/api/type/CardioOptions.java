/*
 * Maps cardio filter ids to label string resources and resolves an id to its label text.
 */
package com.ralberex.api.type;

import android.content.Context;

import com.ralberex.mobile.R;

public enum CardioOptions {
	any(0, R.string.cardio_any),
	includes(1, R.string.cardio_incl),
	only(2, R.string.cardio_only),
	/**
	 * Ids are not contiguous: none uses 7, so ids 3 to 6 resolve to no constant.
	 */
	none(7, R.string.cardio_none);
		
	private int labelResource;
	private int id;
	
	private CardioOptions(int ID, int resource){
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
	 * An unmatched id returns null before the context is used; a matching id is turned into text
	 * through the context's resources.
	 */
	public static String getCardioStringForID(Context context, int searchID){
		Integer resId = null;
		for(CardioOptions cardio: CardioOptions.values()){
			if(cardio.getId() == searchID)
				resId = cardio.getLabelResource();
		}
		if(resId == null)
			return null;
		
		return context.getResources().getString(resId);
	}
}
