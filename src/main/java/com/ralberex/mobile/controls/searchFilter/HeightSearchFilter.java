/*
 * Lets the user pick a height range in a dialog of four number pickers and turns it into an
 * integer min/max filter item in inches. The four int fields hold the range, in feet and inches
 * or, when metric, in whole centimetres and tenths. onValueChange writes them live as the pickers
 * move. So the OK handler puts the pair in order, and Cancel restores the snapshot taken when the
 * dialog opened. After OK the summary label is rebuilt and createFilterItem hands the new item to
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

public abstract class HeightSearchFilter extends BaseSearchFilterView implements
	View.OnClickListener, NumberPicker.OnValueChangeListener{
	public static final String FILTER_NAME = "height";

	private TextView filterValue;

	/**
	 * Set once in the constructor; it decides the picker ranges, unit labels, summary format and
	 * whether createFilterItem converts from centimetres.
	 */
	private boolean isMetric;
	/**
	 * When metric, the foot fields hold whole centimetres and the inch fields hold tenths of a
	 * centimetre, so 180 and 5 mean 180.5 cm.
	 */
	private int lowFoot;
	private int lowInch;
	private int highFoot;
	private int highInch;
	
	public HeightSearchFilter(Context context, boolean isMetric) {
		super(context);
		this.isMetric = isMetric;
		// The defaults span the full picker ranges: 90.0 to 214.9 cm, or 3'0" to 7'11".
		if(isMetric){
			this.lowFoot=90;
			this.lowInch=0;
			this.highFoot=214;
			this.highInch=9;
		} else {
			this.lowFoot=3;
			this.lowInch=0;
			this.highFoot=7;
			this.highInch=11;
		}
		
		// Runs after isMetric is set, because the default label it writes depends on it.
		cacheFilterControls();	
		
	}

	@Override
	protected void cacheFilterControls() {
		filterValue = (TextView) findViewById(R.id.filterValue);
        if(!isMetric){
        	filterValue.setText(R.string.height_filter_default_label);
        } else {
        	filterValue.setText(R.string.height_filter_default_metric_label);
        }
        
		// Every part of the row opens the same picker, since onClick ignores which view was
		// tapped.
		filterValue.setOnClickListener(this);
		findViewById(android.R.id.background).setOnClickListener(this);
		findViewById(R.id.filterLabel).setOnClickListener(this);
		findViewById(R.id.filterCarrot).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		showHeightPicker();
	}
	
	private void createValueLabel(){
        if(!isMetric){
        	 // For example 5, 2, 6, 0 gives 5'2" - 6'0", and in metric 160, 5, 180, 0 gives 160.5
        	 // cm - 180.0 cm.
        	 filterValue.setText(String.format("%s'%s\" - %s'%s\"", lowFoot, lowInch, highFoot, highInch));        	
        } else {
        	 filterValue.setText(String.format("%s.%s cm - %s.%s cm", lowFoot, lowInch, highFoot, highInch));        	
            
        }
	}

	private void showHeightPicker() {
		final View view = View.inflate(getContext(), R.layout.height_range_picker, null);
		// Snapshot of the range before editing; the pickers write the fields directly, so Cancel
		// copies these back.
		final int previousLowFoot = lowFoot;
		final int previousLowInch = lowInch;
		final int previousHighFoot = highFoot;
		final int previousHighInch = highInch;

		final NumberPicker lowFootPicker = (NumberPicker) view.findViewById(R.id.low_foot);
        lowFootPicker.setOnValueChangedListener(this);
        // Each picker's range is the full height range, and its start value comes from the current
        // fields, so the dialog reopens on the last chosen range.
        lowFootPicker.setMaxValue(isMetric ? 214 : 7);
        lowFootPicker.setMinValue(isMetric ? 90 : 3);
        lowFootPicker.setValue(lowFoot);
        
		final NumberPicker lowInchPicker = (NumberPicker) view.findViewById(R.id.low_inch);
        lowInchPicker.setOnValueChangedListener(this);
        // In metric the second picker of each pair picks the tenth digit, 0 to 9.
        lowInchPicker.setMaxValue(isMetric ? 9 : 11);
        lowInchPicker.setMinValue(0);
        lowInchPicker.setValue(lowInch);
        
        final NumberPicker highFootPicker = (NumberPicker) view.findViewById(R.id.high_foot);
        highFootPicker.setOnValueChangedListener(this);
        highFootPicker.setMaxValue(isMetric ? 214 : 7);
        highFootPicker.setMinValue(isMetric ? 90 : 3);
        highFootPicker.setValue(highFoot);
        
		final NumberPicker highInchPicker = (NumberPicker) view.findViewById(R.id.high_inch);
        highInchPicker.setOnValueChangedListener(this);
        highInchPicker.setMaxValue(isMetric ? 9 : 11);
        highInchPicker.setMinValue(0);
        highInchPicker.setValue(highInch);
        
        TextView lowFootLabel = (TextView) view.findViewById(R.id.low_foot_label);
        TextView lowInchLabel = (TextView) view.findViewById(R.id.low_inch_label);
        TextView highFootLabel = (TextView) view.findViewById(R.id.high_foot_label);
        TextView highInchLabel = (TextView) view.findViewById(R.id.high_inch_label);
        TextView dotOne = (TextView) view.findViewById(R.id.dot_one);
        TextView dotTwo = (TextView) view.findViewById(R.id.dot_two);

		if(!isMetric){
            lowFootLabel.setText(R.string.foot);
            lowInchLabel.setText(R.string.inch);
            highFootLabel.setText(R.string.foot);
            highInchLabel.setText(R.string.inch);
            // The dots sit between the centimetre and tenth digits and are shown only in metric.
            dotOne.setVisibility(View.GONE);
            dotTwo.setVisibility(View.GONE);
        } else {
        	lowFootLabel.setText(R.string.cm);
            lowInchLabel.setText(R.string.cm);
        	highFootLabel.setText(R.string.cm);
            highInchLabel.setText(R.string.cm);
            dotOne.setVisibility(View.VISIBLE);
            dotTwo.setVisibility(View.VISIBLE);
        }
        
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(getContext(), R.style.DialogTheme));
        builder.setView(view);
        builder.setTitle(getLabelResource())
		   .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
			   public void onClick(DialogInterface dialog, int id) {
				   
				   // Clearing focus lets a picker commit a value still being typed into its text
				   // field, which reaches the fields through onValueChange before they are read.
				   lowFootPicker.clearFocus();
				   lowInchPicker.clearFocus();
				   highFootPicker.clearFocus();
				   highInchPicker.clearFocus();
				   
				   // Swaps the bounds when the low end is above the high end, comparing the whole
				   // part first and the fraction only on a tie; low 6'1" and high 5'9" become 5'9"
				   // to 6'1".
				   if (lowFoot > highFoot || (lowFoot == highFoot && lowInch > highInch)) {
					   int foot = lowFoot;
					   int inch = lowInch;
					   lowFoot = highFoot;
					   lowInch = highInch;
					   highFoot = foot;
					   highInch = inch;
				   }
				   createValueLabel();
		           createFilterItem();
				   dialog.dismiss();
			   }
		   }).setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
			   public void onClick(DialogInterface dialog, int id) {
				   // Undoes every picker move made in this dialog; the summary label and the
				   // filter item are left as they were.
				   lowFoot = previousLowFoot;
				   lowInch = previousLowInch;
				   highFoot = previousHighFoot;
				   highInch = previousHighInch;
				   dialog.dismiss();
			   }
		});
        
        builder.show();
	}
	
	private void createFilterItem() {
		IntegerFilterItem filterItem = new IntegerFilterItem();
        if(!isMetric){
        	// Imperial heights become total inches: 5'10" gives 5*12+10 = 70.
        	filterItem.setMinValue(lowFoot*12 + lowInch);
        	filterItem.setMaxValue(highFoot*12 + highInch);
        } else {
        	// centimetres (with tenths) converted to inches
        	filterItem.setMinValue((int) ((lowFoot + (.1 * lowInch)) * 0.393701));
        	// The cast truncates: 180.5 cm is 180.5*0.393701 = 71.06, stored as 71 inches.
        	filterItem.setMaxValue((int) ((highFoot + (.1 * highInch)) * 0.393701));
        }
        this.handleFilterValue(filterItem);
	}

	@Override
	protected int getLabelResource() {
		return R.string.filter_members_height;
	}

	@Override
	protected int getLayoutResource() {
		return R.layout.search_filter_common;
	}

	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
		// Sends each picker's change to its field by view id; pickers with other ids are ignored.
		switch(picker.getId()){
		case R.id.high_foot:
			highFoot = newVal;
			break;
		case R.id.high_inch:
			highInch = newVal;
			break;
		case R.id.low_foot:
			lowFoot = newVal;
			break;
		case R.id.low_inch:
			lowInch = newVal;
			break;
		}
		
	}

	/**
	 * Empty body; a subclass can override it to receive the item built after OK.
	 */
	@Override
	public void handleFilterValue(IFilterItem filterItem) {}

}
