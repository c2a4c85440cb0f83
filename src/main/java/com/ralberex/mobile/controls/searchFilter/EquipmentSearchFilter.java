/*
 * Single-choice filter over every Equipment value, each labelled from its string resource, where a
 * chosen value becomes an IntegerFilterItem with its id. It can also start with a value
 * preselected: the id given to the constructor is mapped back to its enum through
 * Equipment.getEnumById, which supplies the label passed to setCheckedItem.
 */
package com.ralberex.mobile.controls.searchFilter;

import android.content.Context;

import com.ralberex.api.type.Equipment;
import com.ralberex.mobile.R;
import com.ralberex.search.filter.item.IFilterItem;
import com.ralberex.search.filter.item.IntegerFilterItem;

public abstract class EquipmentSearchFilter extends SingleChoiceSearchFilter<Equipment> {

    @Override
    public IFilterItem getFilterItem(Equipment value) {
        IntegerFilterItem filterItem = new IntegerFilterItem();
        filterItem.setValue(value.getId());
        return filterItem;
    }

    @Override
    protected Equipment[] getItems() {
        return Equipment.values();
    }

    @Override
    protected String getItemLabel(Equipment item) {
        return getContext().getString(item.getLabelResource());
    }

    /**
     * Turns a stored id back into the same text the user sees for that option in the list.
     */
    private String retrieveLabel(Integer equipmentFilter) {
        Equipment retrievedEquipment = Equipment.getEnumById(equipmentFilter);
        return getItemLabel(retrievedEquipment);
    }

    @Override
    protected int getLabelResource() {
        return R.string.sort_equip;
    }
    
    /**
     * setCheckedItem runs after super, so the inflated controls already exist when the
     * preselection is applied.
     */
    public EquipmentSearchFilter(Context context, Integer filterValue) {
        super(context);
        setCheckedItem(retrieveLabel(filterValue), filterValue);
    }

    public EquipmentSearchFilter(Context context) {
        super(context);
    }

}
