/*
 * Single-choice filter over every Demographic value, each labelled from its string resource, with
 * the all_ages_genders string shown while nothing is chosen. The chosen value is passed on as an
 * IntegerFilterItem with its id.
 */
package com.ralberex.mobile.controls.searchFilter;

import android.content.Context;

import com.ralberex.api.type.Demographic;
import com.ralberex.mobile.R;
import com.ralberex.search.filter.item.IFilterItem;
import com.ralberex.search.filter.item.IntegerFilterItem;

public abstract class DemographicFilter extends SingleChoiceSearchFilter<Demographic> {

    /**
     * The value sent is the enum's id, not its ordinal, so reordering values() does not change
     * what the search receives.
     */
    @Override
    public IFilterItem getFilterItem(Demographic value) {
        IntegerFilterItem filterItem = new IntegerFilterItem();
        filterItem.setValue(value.getId());
        return filterItem;
    }

    @Override
    protected Demographic[] getItems() {
        return Demographic.values();
    }

    @Override
    protected String getItemLabel(Demographic item) {
        return getContext().getString(item.getLabelResource());
    }

    @Override
    protected String getDefaultText() {
        return getContext().getString(R.string.all_ages_genders);
    }

    @Override
    protected int getLabelResource() {
        return R.string.filter_genderage;
    }

    public DemographicFilter(Context context) {
        super(context);
    }
    
}
