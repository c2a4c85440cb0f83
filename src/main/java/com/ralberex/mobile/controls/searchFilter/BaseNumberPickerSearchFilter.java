/*
 * Base for filters that let the user pick an integer range with two NumberPickers in a dialog. The
 * superclass constructor inflates the shared layout and calls cacheFilterControls, which routes
 * taps on the value, background, label and caret to onClick. The constructor then asks the
 * subclass for its starting range through initFilterVals, freezes that range as the picker limits
 * and shows it through getValueLableFormat. The pickers write lowVal and highVal live through
 * onValueChange. OK orders the pair, redraws the label and passes an IntegerFilterItem to
 * handleFilterValue, while Cancel restores the values saved when the dialog opened.
 */
package com.ralberex.mobile.controls.searchFilter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.ralberex.mobile.R;
import com.ralberex.search.filter.item.IFilterItem;
import com.ralberex.search.filter.item.IntegerFilterItem;

public abstract class BaseNumberPickerSearchFilter extends BaseSearchFilterView implements View.OnClickListener,
        NumberPicker.OnValueChangeListener {

    /**
     * Assigned while the superclass constructor runs; because it has no initializer, that
     * assignment is not cleared once super returns.
     */
    protected TextView filterValue;
    /**
     * Current range: the field initializers first reset both to 0, then initFilterVals in the
     * constructor sets the real defaults, and the pickers overwrite them while the dialog is open.
     */
    protected int lowVal = 0;
    protected int highVal = 0;
    /**
     * Bounds for both pickers, copied once from the initial range; for the age subclass they stay
     * 13 and 100 for the life of the view.
     */
    private int minLimit;
    private int maxLimit;

    /**
     * The order of steps is required: super must run first so filterValue exists, initFilterVals
     * must come after the field initializers, and the limits must be copied before the label or
     * any picker uses them. The other two constructors repeat the same steps.
     */
    public BaseNumberPickerSearchFilter(Context context) {
        super(context);
        initFilterVals();
        minLimit = lowVal;
        maxLimit = highVal;
        createValueLabel();
    }

    public BaseNumberPickerSearchFilter(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFilterVals();
        minLimit = lowVal;
        maxLimit = highVal;
        createValueLabel();  
    }

    public BaseNumberPickerSearchFilter(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initFilterVals();
        minLimit = lowVal;
        maxLimit = highVal;
        createValueLabel();    
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.search_filter_common;
    }

    @Override
    protected void cacheFilterControls() {
        filterValue = (TextView) findViewById(R.id.filterValue);
        filterValue.setOnClickListener(this);
        findViewById(android.R.id.background).setOnClickListener(this);
        findViewById(R.id.filterLabel).setOnClickListener(this);
        findViewById(R.id.filterCarrot).setOnClickListener(this);
    }

    protected abstract int getUnitLabelResource();

    /**
     * Receives the range built by createFilterItem after OK; here it does nothing, so a subclass
     * has to override it for the chosen range to be used.
     */
    @Override
    public void handleFilterValue(IFilterItem filterItem) {
    }

    @Override
    public void onClick(View v) {
        showPicker();
    }

    /**
     * Example: the format "%s - %s" with 13 and 100 gives "13 - 100".
     */
    private void createValueLabel() {
        filterValue.setText(String.format(getValueLableFormat(), lowVal, highVal));
    }

    /**
     * Builds a new dialog on every tap; both unit labels show the same resource.
     */
    private void showPicker() {
        View picker = View.inflate(getContext(), R.layout.number_range_picker, null);
        ((TextView) picker.findViewById(android.R.id.text1)).setText(getUnitLabelResource());
        ((TextView) picker.findViewById(android.R.id.text2)).setText(getUnitLabelResource());
        
        // Snapshot for Cancel, needed because onValueChange has already written into lowVal and
        // highVal by the time Cancel is pressed.
        final int prevLow = lowVal;
        final int prevHigh = highVal;
        final NumberPicker lowPicker = (NumberPicker) picker.findViewById(R.id.lowVal);
        lowPicker.setOnValueChangedListener(this);
        lowPicker.setMaxValue(maxLimit);
        lowPicker.setMinValue(minLimit);
        lowPicker.setValue(lowVal);

        // Both pickers share the same limits, so the user can set the low value above the high
        // one; OK corrects this by swapping.
        final NumberPicker highPicker = (NumberPicker) picker.findViewById(R.id.highVal);
        highPicker.setOnValueChangedListener(this);
        highPicker.setMaxValue(maxLimit);
        highPicker.setMinValue(minLimit);
        highPicker.setValue(highVal);

        AlertDialog.Builder alert = new AlertDialog.Builder(new ContextThemeWrapper(getContext(), R.style.DialogTheme));
        alert.setView(picker);
        alert.setTitle(getLabelResource())
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // Clearing focus makes a picker commit any number typed into it, which
                            // reaches onValueChange before the two values are compared.
                            lowPicker.clearFocus();
                            highPicker.clearFocus();
                            // Example: low 60 and high 30 become 30 and 60, so the label and the
                            // filter item always hold low <= high.
                            if (lowVal > highVal) {
                                int tmp = lowVal;
                                lowVal = highVal;
                                highVal = tmp;
                            }
                            createValueLabel();
                            createFilterItem();
                            dialog.dismiss();
                        }
                    })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // Undoes the live edits made through onValueChange; no label update
                            // and no filter item is produced.
                            lowVal = prevLow;
                            highVal = prevHigh;
                            dialog.dismiss();
                        }
                    }
                ); 
        alert.show();
    }

    /**
     * Only min and max are set on the item, taken from the already ordered range.
     */
    private void createFilterItem() {
        IntegerFilterItem filterItem = new IntegerFilterItem();
        filterItem.setMinValue(lowVal);
        filterItem.setMaxValue(highVal);
        handleFilterValue(filterItem);
    }

    /**
     * Chooses the field by view id, so only pickers with ids lowVal or highVal change state and
     * any other picker is ignored.
     */
    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        switch (picker.getId()) {
            case R.id.lowVal:
                lowVal = newVal;
                break;
            case R.id.highVal:
                highVal = newVal;
                break;
        }
    }
    
    /**
     * Called from the constructor before any subclass field initializers run, so implementations
     * should set lowVal and highVal from literals only.
     */
    protected abstract void initFilterVals();
    
    protected abstract String getValueLableFormat();
}
