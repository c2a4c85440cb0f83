/*
 * Single-choice filter over every ExerciseType value, each labelled from its string resource, that
 * turns the chosen value into an IntegerFilterItem carrying its id. A second constructor
 * preselects an option by looking up its enum through ExerciseType.getEnumById and passing that
 * label and the id to setCheckedItem.
 */
package com.ralberex.mobile.controls.searchFilter;

import android.content.Context;

import com.ralberex.api.type.ExerciseType;
import com.ralberex.mobile.R;
import com.ralberex.search.filter.item.IFilterItem;
import com.ralberex.search.filter.item.IntegerFilterItem;

public abstract class ExerciseTypeFilter extends SingleChoiceSearchFilter<ExerciseType> {

    @Override
    protected ExerciseType[] getItems() {
        return ExerciseType.values();
    }

    @Override
    protected String getItemLabel(ExerciseType item) {
        return getContext().getString(item.getLabelResource());
    }

    @Override
    public IFilterItem getFilterItem(ExerciseType value) {
        IntegerFilterItem filterItem = new IntegerFilterItem();
        filterItem.setValue(value.getId());
        return filterItem;
    }

    /**
     * Maps a stored id back to the label shown for that option.
     */
    private String retrieveLabel(Integer exerciseTypeFilter) {
        ExerciseType retrievedType = ExerciseType.getEnumById(exerciseTypeFilter);
        return getItemLabel(retrievedType);
    }

    /**
     * The lookup and setCheckedItem come after super, once the controls are inflated.
     */
    public ExerciseTypeFilter(Context context, Integer filterValue) {
        super(context);
        setCheckedItem(retrieveLabel(filterValue), filterValue);
    }

    public ExerciseTypeFilter(Context context) {
        super(context);
    }

    @Override
    protected int getLabelResource() {
        return R.string.filter_exerciseType;
    }
    
}
