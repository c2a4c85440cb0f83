/*
 * Holds search filters keyed by name, each one an IFilterItem, in a serializable wrapper.
 */
package com.ralberex.search.filter;

import com.ralberex.search.filter.item.IFilterItem;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("serial")
public class SearchFilters implements Serializable {

	private Map<String,IFilterItem> filters;
	
	public SearchFilters(){
		filters = new HashMap<String,IFilterItem>();
	}
	
	/**
	 * Returns the live map, so callers add or remove filters on it directly, while the setter
	 * replaces the map reference outright.
	 */
	public Map<String,IFilterItem> getFilters(){ return filters; }
	public void setFilters(Map<String,IFilterItem> filters){ this.filters = filters; }
}
