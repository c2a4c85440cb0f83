/*
 * Common view of a filter as one value plus an optional minimum and maximum, typed as Object so
 * each implementation narrows the return types.
 */
package com.ralberex.search.filter.item;

public interface IFilterItem {

	public abstract Object getValue();
	public abstract Object getMinValue();
	public abstract Object getMaxValue();
	
}
