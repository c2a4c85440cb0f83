/*
 * Base for filters where exactly one value is chosen from a dialog list. Tapping the row refreshes
 * items and shows a single-choice dialog with checkedItem preselected. Tapping an entry stores its
 * index at once, shows its label, passes the subclass's filter item to handleFilterValue and
 * closes the dialog, with no OK step.
 */
package com.ralberex.mobile.controls.searchFilter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.TextView;

import com.ralberex.mobile.R;
import com.ralberex.search.filter.item.IFilterItem;

public abstract class SingleChoiceSearchFilter<T> extends BaseSearchFilterView
	implements View.OnClickListener {

	protected TextView filterValue;
	/**
	 * Index into items of the current choice; it starts at 0, so the first item is preselected
	 * before any choice is made.
	 */
	protected int checkedItem;
	protected T[] items;
	
	public SingleChoiceSearchFilter(Context context) {
		super(context);
	}

	@Override
	protected void cacheFilterControls() {
		filterValue = (TextView) findViewById(R.id.filterValue);
        filterValue.setText(getDefaultText());
		findViewById(android.R.id.background).setOnClickListener(this);
		filterValue.setOnClickListener(this);
	}
	
	@Override
	protected int getLayoutResource() {
		return R.layout.search_filter_single_choice;
	}

	public void onClick(View v) {
		switch(v.getId()){
		case android.R.id.background:
		case R.id.filterValue:
			items = getItems();
			showDialog();
		}
	}

	protected void showDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(getContext(), R.style.DialogTheme));
	    builder.setTitle(getLabelResource())
	           .setSingleChoiceItems(getItemLabels(), checkedItem, new DialogInterface.OnClickListener() {
	               public void onClick(DialogInterface dialog, int item) {
	            	   checkedItem = item;
	            	   filterValue.setText(getItemLabel(items[checkedItem]));
	            	   handleFilterValue(getFilterItem(items[checkedItem]));
	                   dialog.dismiss();
	               }
	           });
	    builder.show();
	}
	
	/**
	 * Reads the items field, so onClick must have filled it before the dialog is built.
	 */
	private String[] getItemLabels() {
		String[] labels = new String[items.length];
		for(int i = 0; i < items.length; i++){
			labels[i] = getItemLabel(items[i]);
		}
		return labels;
	}

	protected void setCheckedItem(String value , Integer itemId) {
		// A null id leaves both the index and the label unchanged.
		if(itemId != null){
			checkedItem = itemId;
			filterValue.setText(value);
		}
	}
	
	protected String getDefaultText() {
		return getContext().getString(R.string.all);
	}

	public abstract IFilterItem getFilterItem(T value);

	protected abstract T[] getItems();
    protected abstract String getItemLabel(T item);
}
