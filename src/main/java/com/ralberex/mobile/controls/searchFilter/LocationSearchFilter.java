/*
 * Shows the location filter as a row whose value opens a text-input dialog; on OK the typed text
 * becomes both the row's label and a string filter item passed to handleFilterValue. getView
 * inflates a fresh input layout on each opening and keeps its EditText in searchValueEditText,
 * which the OK handler later reads. So the dialog has to be built through getView before the label
 * is made. Cancel leaves the last accepted value in place.
 */
package com.ralberex.mobile.controls.searchFilter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralberex.mobile.R;
import com.ralberex.search.filter.item.IFilterItem;
import com.ralberex.search.filter.item.StringFilterItem;

public abstract class LocationSearchFilter extends BaseSearchFilterView implements View.OnClickListener{

	public static final String FILTER_NAME = "location";

	private TextView filterValue;
    EditText searchValueEditText;
    private String searchValue;
	
	public LocationSearchFilter(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
	}

	public LocationSearchFilter(Context context, AttributeSet attrs) {
		super(context, attrs);
		
	}

	public LocationSearchFilter(Context context) {
		super(context);
	}
	
	@Override
	protected void cacheFilterControls() {
		filterValue = (TextView) findViewById(R.id.filterValue);
        // Until the first OK the row shows the any text and searchValue stays null.
        filterValue.setText(R.string.any);
		filterValue.setOnClickListener(this);
		findViewById(android.R.id.background).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only taps on the value text open the dialog; other ids fall through with no effect.
		switch(v.getId()){
		case R.id.filterValue:
			showLocationDialog();
		}
	}
	
	private void createValueLabel(){
		this.searchValue = this.searchValueEditText.getText().toString();
		filterValue.setText(searchValue);
	}

	private void showLocationDialog() {
		
		AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(getContext(), R.style.DialogTheme));
		builder.setView(getView());
		builder.setTitle(getLabelResource())
		   .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
			   public void onClick(DialogInterface dialog, int id) {
				   // Must come before createFilterItem, which reads the searchValue this call
				   // stores; empty input gives an empty label and an empty value.
				   createValueLabel();
				   createFilterItem();
				   dialog.dismiss();
			   }
		   }).setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
			   public void onClick(DialogInterface dialog, int id) {
				   dialog.dismiss();
			   }
		});
        
        builder.show();
	}
	
	public View getView(){
		final View view = View.inflate(getContext(), R.layout.text_input_dialog, null);
		this.searchValueEditText = (EditText) view.findViewById(R.id.search_value);
		return view;
	}
	
	private void createFilterItem() {
		StringFilterItem filterItem = new StringFilterItem();
		filterItem.setValue(this.searchValue);
        this.handleFilterValue(filterItem);
	}

	protected int getLabelResource() {
		return R.string.filter_members_location;
	}

	@Override
	protected int getLayoutResource() {
		return R.layout.search_filter_common;
	}

	@Override
	public void handleFilterValue(IFilterItem filterItem) {}

}
