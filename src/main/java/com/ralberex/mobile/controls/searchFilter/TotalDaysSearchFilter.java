/*
 * Single-choice filter over every TotalDaysFilter value that shows each value's string resource
 * and produces an integer filter item holding the chosen value's id.
 */
package com.ralberex.mobile.controls.searchFilter;

import android.content.Context;

import com.ralberex.api.type.TotalDaysFilter;
import com.ralberex.mobile.R;
import com.ralberex.search.filter.item.IFilterItem;
import com.ralberex.search.filter.item.IntegerFilterItem;

public abstract class TotalDaysSearchFilter extends SingleChoiceSearchFilter<TotalDaysFilter> {

    public TotalDaysSearchFilter(Context context) {
		super(context);
	}
	
	protected int getLabelResource() {
		return R.string.filter_totaldays;
	}

	public IFilterItem getFilterItem(TotalDaysFilter value) {
		IntegerFilterItem filterItem = new IntegerFilterItem();
		filterItem.setValue(value.getId());
		return filterItem;
	}

	@Override
	protected TotalDaysFilter[] getItems() {
		return TotalDaysFilter.values();
	}

	@Override
	protected String getItemLabel(TotalDaysFilter item) {
		return getContext().getString(item.getLabelResource());
	}
	
	@Override
	protected String getDefaultText() {
		// Shown on the row until a value is chosen, in place of the base class's all text.
		return getContext().getString(R.string.anyLength);
	}
}
