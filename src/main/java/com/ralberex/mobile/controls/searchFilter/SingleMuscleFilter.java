/*
 * Single-choice filter over every Muscle value that produces an integer filter item holding the
 * chosen muscle's id.
 */
package com.ralberex.mobile.controls.searchFilter;

import android.content.Context;

import com.ralberex.api.type.Muscle;
import com.ralberex.mobile.R;
import com.ralberex.search.filter.item.IFilterItem;
import com.ralberex.search.filter.item.IntegerFilterItem;

public abstract class SingleMuscleFilter extends SingleChoiceSearchFilter<Muscle> {

    public SingleMuscleFilter(Context context) {
		super(context);
	}

    public SingleMuscleFilter(Context context, Integer muscle) {
        super(context);
        // Preselects a muscle from its id: the id becomes the dialog's checked index and the row
        // shows that muscle's label, so the right entry is checked only when ids match positions
        // in Muscle.values().
        this.setCheckedItem(retrieveLabel(muscle), muscle);
    }

	@Override
	protected int getLabelResource() {
		return R.string.filter_muscles;
	}

	public IFilterItem getFilterItem(Muscle value) {
		IntegerFilterItem filterItem = new IntegerFilterItem();
		filterItem.setValue(value.getId());
		return filterItem;
	}

	@Override
	protected Muscle[] getItems() {
		return Muscle.values();
    }

    @Override
    protected String getItemLabel(Muscle item) {
        return this.getContext().getString(item.getLabelResource());
    }
    
    private String retrieveLabel(Integer muscle)
    {
        return getItemLabel(Muscle.getEnumById(muscle));
    }
}
