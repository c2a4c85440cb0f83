/*
 * Multi-choice filter over every PhotoPosessionType value, each labelled from its string resource.
 * The chosen values are joined into one StringFilterItem, and handleFilterValue does nothing here.
 */
package com.ralberex.mobile.controls.searchFilter;

import android.content.Context;

import com.ralberex.api.type.PhotoPosessionType;
import com.ralberex.mobile.R;
import com.ralberex.search.filter.item.IFilterItem;
import com.ralberex.search.filter.item.StringFilterItem;

import java.util.List;

public abstract class HasPhotosSearchFilter extends MultiChoiceSearchFilter<PhotoPosessionType> {

    public final static String FILTER_NAME = "hasphotos";

    @Override
    protected PhotoPosessionType[] getItems() {
        return PhotoPosessionType.values();
    }

    @Override
    protected String getItemLabel(PhotoPosessionType item) {
        return getContext().getString(item.getLabelResource());
    }

    @Override
    protected int getLabelResource() {
        return R.string.filter_members_has_photos;
    }

    /**
     * Joins the chosen ids in list order inside parentheses with " AND " between them; if the ids
     * were 2 and 5 the value is "(2 AND 5)", and a single id 2 gives "(2)".
     */
    @Override
    public IFilterItem getFilterItem(List<PhotoPosessionType> value) {
        StringFilterItem filterItem = new StringFilterItem();
        int len = value.size();
        // For an empty selection, no value is set and an empty item is returned.
        if (len != 0) {
            StringBuilder strBuilder = new StringBuilder();
            strBuilder.append("(");
            for (int i = 0; i < len; i++) {
                strBuilder.append(value.get(i).getId());
                if (i < len - 1) {
                    strBuilder.append(" AND ");
                }
            }
            strBuilder.append(")");
            filterItem.setValue(strBuilder.toString());
        }
        return filterItem;
    }

    @Override
    public void handleFilterValue(IFilterItem filterItem) {
    }

    public HasPhotosSearchFilter(Context context) {
        super(context);
    }

}
