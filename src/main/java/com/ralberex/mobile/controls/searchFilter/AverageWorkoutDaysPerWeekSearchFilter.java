/*
 * Single-choice filter over every AverageWorkoutDaysPerWeekFilter value, each shown by its own
 * string resource, with the "all" string shown while nothing is chosen. A chosen option is handed
 * on as an IntegerFilterItem carrying that option's id.
 */
package com.ralberex.mobile.controls.searchFilter;

import android.content.Context;

import com.ralberex.api.type.AverageWorkoutDaysPerWeekFilter;
import com.ralberex.mobile.R;
import com.ralberex.search.filter.item.IFilterItem;
import com.ralberex.search.filter.item.IntegerFilterItem;

public abstract class AverageWorkoutDaysPerWeekSearchFilter extends SingleChoiceSearchFilter<AverageWorkoutDaysPerWeekFilter> {

    /**
     * Only the option's id goes into the item; its label and its position in values() play no part
     * in the search.
     */
    @Override
    public IFilterItem getFilterItem(AverageWorkoutDaysPerWeekFilter value) {
        IntegerFilterItem filterItem = new IntegerFilterItem();
        filterItem.setValue(value.getId());
        return filterItem;
    }

    @Override
    protected AverageWorkoutDaysPerWeekFilter[] getItems() {
        return AverageWorkoutDaysPerWeekFilter.values();
    }

    @Override
    protected String getItemLabel(AverageWorkoutDaysPerWeekFilter item) {
        return getContext().getString(item.getLabelResource());
    }

    @Override
    protected String getDefaultText() {
        return getContext().getString(R.string.all);
    }

    @Override
    protected int getLabelResource() {
        return R.string.filter_totalaveragedays;
    }

    public AverageWorkoutDaysPerWeekSearchFilter(Context context) {
        super(context);
    }
}
