/*
 * Single-choice filter over every Goal value, each labelled from its string resource, with the
 * all_goals string shown while nothing is chosen. A chosen goal becomes an IntegerFilterItem
 * holding that goal's id.
 */
package com.ralberex.mobile.controls.searchFilter;

import android.content.Context;

import com.ralberex.api.type.Goal;
import com.ralberex.mobile.R;
import com.ralberex.search.filter.item.IFilterItem;
import com.ralberex.search.filter.item.IntegerFilterItem;

public abstract class GoalSearchFilter extends SingleChoiceSearchFilter<Goal> {

    @Override
    protected int getLabelResource() {
        return R.string.filter_goal;
    }

    /**
     * The id, not the ordinal, is what reaches the search.
     */
    @Override
    public IFilterItem getFilterItem(Goal value) {
        IntegerFilterItem filterItem = new IntegerFilterItem();
        filterItem.setValue(value.getId());
        return filterItem;
    }

    @Override
    protected Goal[] getItems() {
        return Goal.values();
    }

    @Override
    protected String getItemLabel(Goal item) {
        return getContext().getString(item.getLabelResource());
    }

    @Override
    protected String getDefaultText() {
        return getContext().getString(R.string.all_goals);
    }

    public GoalSearchFilter(Context context) {
        super(context);
    }

}
