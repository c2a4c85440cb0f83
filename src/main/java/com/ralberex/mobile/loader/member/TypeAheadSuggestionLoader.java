package com.ralberex.mobile.loader.member;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.ralberex.mobile.data.BBcomApiService;
import com.ralberex.mobile.data.dao.TypeAheadDao;
import com.ralberex.mobile.loader.BBcomCursorLoader;

/**
 * Cursor loader returning type-ahead suggestions for the current user and search term.
 */
public class TypeAheadSuggestionLoader extends BBcomCursorLoader {

	private String searchTerm;
	private TypeAheadDao dao;

	public TypeAheadSuggestionLoader(Context context, BBcomApiService apiService) {
		super(context, apiService);
	}
	
	/**
	 * Queries the type-ahead candidates for the current search term.
	 * Without a service or a search term the current result is returned unchanged.
	 */
    @Override
    public Cursor loadInBackground() {
    	if(apiService == null || TextUtils.isEmpty(searchTerm)) {
    		return result;
    	}
    	
    	// The DAO is looked up once and reused across later loads.
    	if(dao == null) {
    		dao = apiService.getDaoForClass(TypeAheadDao.class);
    	}
    	
    	// Look up type-ahead candidates matching the search term
        result = dao.getTypeAheadCandidates(apiService.getUserid(), searchTerm);
        
        return result;
    }
    
	public String getSearchTerm() {
		return searchTerm;
	}

	public void setSearchTerm(String searchTerm) {
		this.searchTerm = searchTerm;
	}
}
