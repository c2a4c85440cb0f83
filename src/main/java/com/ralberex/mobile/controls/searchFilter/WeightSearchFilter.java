/*
 * Provides a weight-range search filter row whose label opens a dialog with two number pickers, in
 * pounds or kilograms according to the flag fixed at construction. While the dialog is open,
 * picker changes write lowWeight and highWeight directly through onValueChange. OK puts the pair
 * in order, refreshes the row label and builds an IntegerFilterItem. Cancel restores the values
 * saved when the dialog opened. Metric ranges are converted to pounds before the item is passed to
 * handleFilterValue.
 */
package com.ralberex.mobile.controls.searchFilter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.ralberex.mobile.R;
import com.ralberex.search.filter.item.IFilterItem;
import com.ralberex.search.filter.item.IntegerFilterItem;

public abstract class WeightSearchFilter extends BaseSearchFilterView
	implements View.OnClickListener, NumberPicker.OnValueChangeListener{

	public static final String FILTER_NAME = "weight";

	private TextView filterValue;

	/**
	 * These are the pound bounds, and the constructor replaces both when the filter is metric.
	 */
	private int lowWeight = 50;
	private int highWeight = 999;
    private boolean isMetric = false;

	public WeightSearchFilter(Context context, boolean isMetric) {
		super(context);
        // isMetric is set before cacheFilterControls runs, because the default label chosen there
        // depends on it.
        this.isMetric = isMetric;
        if(isMetric){
            lowWeight = 24;
            highWeight = 454;
        }else{
            lowWeight = 50;
            highWeight = 999;
        }
		cacheFilterControls();
	}

	@Override
	protected void cacheFilterControls() {
		filterValue = (TextView) findViewById(R.id.filterValue);
        if(!isMetric)
          filterValue.setText(R.string.weight_filter_default_label);
        else
            filterValue.setText(R.string.weight_filter_default_metric_label);
		filterValue.setOnClickListener(this);
		
		// The background, label and arrow all open the same picker dialog through onClick, as the
		// value text does.
		findViewById(android.R.id.background).setOnClickListener(this);
		findViewById(R.id.filterLabel).setOnClickListener(this);
		findViewById(R.id.filterCarrot).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		showWeightPicker();
	}
	
	private void createValueLabel()
	{
        if(!isMetric)
		  filterValue.setText(String.format("%s lbs - %s lbs", lowWeight, highWeight));
        else
            filterValue.setText(String.format("%s kg - %s kg", lowWeight, highWeight));
	}
	
	private void showWeightPicker()
	{
		View weightRangeView = inflate(getContext(), R.layout.weight_range_picker, null);
		// These are saved so Cancel can undo edits, since onValueChange writes the fields live
		// while the dialog is open.
		final int previousLowWeight = lowWeight;
		final int previousHighWeight = highWeight;
		
		final NumberPicker lowWeightPicker = (NumberPicker)weightRangeView.findViewById(R.id.low_weight);
		lowWeightPicker.setOnValueChangedListener(this);
		// Both pickers span the full bounds for the unit, so the range can be widened again.
		lowWeightPicker.setMaxValue(isMetric ? 454 : 999);
		lowWeightPicker.setMinValue(isMetric ? 24 : 50);
		lowWeightPicker.setValue(lowWeight);
		
		final NumberPicker highWeightPicker = (NumberPicker)weightRangeView.findViewById(R.id.high_weight);
		highWeightPicker.setOnValueChangedListener(this);
		highWeightPicker.setMaxValue(isMetric ? 454 : 999);
		highWeightPicker.setMinValue(isMetric ? 24 : 50);
		highWeightPicker.setValue(highWeight);

        final TextView lowWeightLabel = (TextView)weightRangeView.findViewById(R.id.low_weight_label);
        final TextView highWeightLabel = (TextView)weightRangeView.findViewById(R.id.high_weight_label);
        if(!isMetric){
            lowWeightLabel.setText(R.string.lbs);
            highWeightLabel.setText(R.string.lbs);
        } else {
            lowWeightLabel.setText(R.string.kg);
            highWeightLabel.setText(R.string.kg);
		}
		
		AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(getContext(), R.style.DialogTheme));
		builder.setView(weightRangeView);
		builder.setTitle(getLabelResource())
		.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				
				// Clearing focus commits any value still being typed into a picker, so it reaches
				// the fields through onValueChange before they are compared.
				lowWeightPicker.clearFocus();
				highWeightPicker.clearFocus();
				
				// The two pickers are not linked, so low can exceed high; for example, 300 and 120
				// are stored as 120 to 300.
				if (lowWeight > highWeight) {
					int swap = lowWeight;
					lowWeight = highWeight;
					highWeight = swap;
				}
				createValueLabel();
				// The label is built first and the item second, and both read the already ordered
				// fields.
				createFilterItem();
				
				dialog.dismiss();
			}
		}).setNegativeButton(android.R.string.cancel,  new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				lowWeight = previousLowWeight;
				highWeight = previousHighWeight;
				dialog.dismiss();
			}
		});
		
		builder.show();
	}
	
	private void createFilterItem()
	{
		IntegerFilterItem item = new IntegerFilterItem();
        if(!isMetric) {
            item.setMinValue(lowWeight);
            item.setMaxValue(highWeight);
        }else{
            // the filter value is in pounds, so kilograms are converted
            item.setMinValue((int) (lowWeight / .453592));
            item.setMaxValue((int) (highWeight / .453592));
        }
		handleFilterValue(item);
	}
	
	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
		// Both pickers share this listener, so the view id selects which field to update, and any
		// other id is ignored.
		switch(picker.getId()){
		case R.id.low_weight:
			lowWeight = newVal;
			break;
			
		case R.id.high_weight:
			highWeight = newVal;
			break;
		}
	}

	@Override
	public void handleFilterValue(IFilterItem filterItem) {
	}

	@Override
	protected int getLabelResource() {
		return R.string.filter_members_weight;
	}

	@Override
	protected int getLayoutResource() {
		return R.layout.search_filter_common;
	}
}
