/*
 * Single-choice filter over every Level value that shows each level's string resource and turns
 * the pick into an integer filter item holding the level's id.
 */
package com.ralberex.mobile.controls.searchFilter;

import android.content.Context;

import com.ralberex.api.type.Level;
import com.ralberex.mobile.R;
import com.ralberex.search.filter.item.IFilterItem;
import com.ralberex.search.filter.item.IntegerFilterItem;

public abstract class LevelSearchFilter extends SingleChoiceSearchFilter<Level> {

    public LevelSearchFilter(Context context) {
		super(context);
	}
	
	protected int getLabelResource() {
		return R.string.filter_level;
	}

	public IFilterItem getFilterItem(Level value) {
		IntegerFilterItem filterItem = new IntegerFilterItem();
		// The item carries the enum's id, not its position in the list.
		filterItem.setValue(value.getId());
		return filterItem;
	}

	@Override
	protected Level[] getItems() {
		return Level.values();
	}

	@Override
	protected String getItemLabel(Level item) {
		return getContext().getString(item.getLabelResource());
	}
	
	@Override
	protected String getDefaultText() {
		return getContext().getString(R.string.all_levels);
	}
}
