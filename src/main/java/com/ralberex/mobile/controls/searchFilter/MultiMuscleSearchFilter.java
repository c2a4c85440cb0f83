/*
 * Multi-choice filter over every Muscle value, labelled by each muscle's string resource.
 */
package com.ralberex.mobile.controls.searchFilter;

import android.content.Context;

import com.ralberex.api.type.Muscle;
import com.ralberex.mobile.R;
import com.ralberex.search.filter.item.IFilterItem;
import com.ralberex.search.filter.item.StringFilterItem;

import java.util.List;

public abstract class MultiMuscleSearchFilter extends MultiChoiceSearchFilter<Muscle> {
	public MultiMuscleSearchFilter(Context context) {
		super(context);
	}

	@Override
	protected int getLabelResource() {
		return R.string.filter_muscles;
	}

	public IFilterItem getFilterItem(List<Muscle> values) {
		StringFilterItem filterItem = new StringFilterItem();
		// Joins the chosen ids inside brackets with AND, so ids 3 and 7 give "(3 AND 7)" and a
		// single id 3 gives "(3)"; with nothing chosen the item's value is never set.
		if(values.size() != 0){
			StringBuilder sb = new StringBuilder("(");
			for(int i = 0; i < values.size(); i++){
				sb.append(values.get(i).getId());
				if(i < values.size() - 1){
					sb.append(" AND ");
				}
			}
			sb.append(")");
			filterItem.setValue(sb.toString());
		}
		return filterItem;
	}

	@Override
	protected Muscle[] getItems() {
		return Muscle.values();
	}

	@Override
	protected String getItemLabel(Muscle item) {
		return getContext().getString(item.getLabelResource());
	}
}
