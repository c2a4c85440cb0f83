/*
 * Single-choice filter over every Gender value, each labelled from its string resource, with the
 * gender_both string shown while nothing is chosen. The chosen value is passed on as an
 * IntegerFilterItem carrying the enum's id.
 */
package com.ralberex.mobile.controls.searchFilter;

import android.content.Context;

import com.ralberex.api.type.Gender;
import com.ralberex.mobile.R;
import com.ralberex.search.filter.item.IFilterItem;
import com.ralberex.search.filter.item.IntegerFilterItem;

public abstract class GenderSearchFilter extends SingleChoiceSearchFilter<Gender> {

    public final static String FILTER_NAME = "gender";

    /**
     * Only the single value is set on the item; min and max stay unused.
     */
    @Override
    public IFilterItem getFilterItem(Gender value) {
        IntegerFilterItem filterItem = new IntegerFilterItem();
        filterItem.setValue(value.getId());
        return filterItem;
    }

    @Override
    protected Gender[] getItems() {
        return Gender.values();
    }

    @Override
    protected String getItemLabel(Gender item) {
        return getContext().getString(item.getLabelResource());
    }

    @Override
    protected String getDefaultText() {
        return getContext().getString(R.string.gender_both);
    }

    @Override
    protected int getLabelResource() {
        return R.string.filter_members_gender;
    }

    public GenderSearchFilter(Context context) {
        super(context);
    }

}
