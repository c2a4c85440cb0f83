/*
 * Single-choice filter over every CardioOptions value, each labelled from its string resource,
 * with the "any" string shown while nothing is chosen. A chosen option becomes an
 * IntegerFilterItem holding that option's id.
 */
package com.ralberex.mobile.controls.searchFilter;

import android.content.Context;

import com.ralberex.api.type.CardioOptions;
import com.ralberex.mobile.R;
import com.ralberex.search.filter.item.IFilterItem;
import com.ralberex.search.filter.item.IntegerFilterItem;

public abstract class CardioSearchFilter extends SingleChoiceSearchFilter<CardioOptions> {


    public CardioSearchFilter(Context context) {
        super(context);
    }

    @Override
    protected int getLabelResource() {
        return R.string.filter_hascardio;
    }

    /**
     * Only the item's single value is set; min and max stay untouched, unlike in the range
     * filters.
     */
    @Override
    public IFilterItem getFilterItem(CardioOptions value) {
        IntegerFilterItem filterItem = new IntegerFilterItem();
        filterItem.setValue(value.getId());
        return filterItem;
    }

    @Override
    protected CardioOptions[] getItems() {
        return CardioOptions.values();
    }

    @Override
    protected String getItemLabel(CardioOptions item) {
        return getContext().getString(item.getLabelResource());
    }

    @Override
    protected String getDefaultText() {
        return getContext().getString(R.string.any);
    }
}
