/*
 * Number-range picker filter for body fat, running from 4 to 75 (which also fixes the picker
 * limits), with percent as the unit label.
 */
package com.ralberex.mobile.controls.searchFilter;

import android.content.Context;
import android.util.AttributeSet;

import com.ralberex.mobile.R;

public class BodyfatSearchFilter extends BaseNumberPickerSearchFilter {

    public static final String FILTER_NAME = "bodyfat";

    @Override
    protected int getLabelResource() {
        return R.string.filter_members_bodyfat;
    }

    @Override
    protected int getUnitLabelResource() {
        return R.string.percent;
    }

    @Override
    protected String getValueLableFormat() {
        // Each %% prints a literal percent sign, so 4 and 75 show as "4% - 75%".
        return "%s%% - %s%%";
    }

    @Override
    protected void initFilterVals() {
        lowVal = 4;
        highVal = 75;
    }

    public BodyfatSearchFilter(Context context, AttributeSet attrs, final int defStyle) {

        super(context, attrs, defStyle);
    }

    public BodyfatSearchFilter(Context context, AttributeSet attrs) {

        super(context, attrs);
    }

    public BodyfatSearchFilter(Context context) {

        super(context);
    }
}
