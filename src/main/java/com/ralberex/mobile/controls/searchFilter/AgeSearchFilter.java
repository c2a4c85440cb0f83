/*
 * Sets up the number-range picker filter for member age. It supplies the title, the unit and the
 * label format, and seeds the range 13 to 100, which also becomes the picker's fixed limits.
 */
package com.ralberex.mobile.controls.searchFilter;

import android.content.Context;
import android.util.AttributeSet;

import com.ralberex.mobile.R;

public abstract class AgeSearchFilter extends BaseNumberPickerSearchFilter {

    public final static String FILTER_NAME = "age";

    @Override
    protected int getLabelResource() {
        return R.string.filter_members_age;
    }
    
    @Override
    protected int getUnitLabelResource() {
        return R.string.yrs;
    }

    @Override
    protected String getValueLableFormat() {
        return "%s - %s";
    }
    
    /**
     * Runs from inside the base constructor, so only literals should be assigned here; with these
     * values the label first reads "13 - 100".
     */
    @Override
    protected void initFilterVals() {
        lowVal = 13;
        highVal = 100;
    }

    public AgeSearchFilter(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public AgeSearchFilter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AgeSearchFilter(Context context) {
        super(context);
    }

}
