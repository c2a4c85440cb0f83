/*
 * Base for search filters where several values can be chosen from a dialog of check boxes. Tapping
 * the row refreshes items from getItems and shows a multi-choice dialog backed by checkedItems. On
 * OK the checked items are collected in order and joined into the row label. The subclass's
 * getFilterItem then turns them into the item passed to handleFilterValue.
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

import java.util.ArrayList;
import java.util.List;

public abstract class MultiChoiceSearchFilter<T> extends BaseSearchFilterView implements View.OnClickListener{

	protected TextView filterValue;
    protected T[] items;
    /**
     * Matches items index for index; it is created on the first tap with items' length and kept
     * afterwards, so getItems must keep returning the same number of values in the same order.
     */
    protected boolean[] checkedItems = null;
	
	public MultiChoiceSearchFilter(Context context) {
		super(context);
	}

	@Override
	protected void cacheFilterControls() {
		filterValue = (TextView) findViewById(R.id.filterValue);
        filterValue.setText(getDefaultText());
		filterValue.setOnClickListener(this);
		findViewById(android.R.id.background).setOnClickListener(this);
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
			if(checkedItems == null ){
			checkedItems = new boolean[items.length];
			}
			showDialog();
		}
	}

	protected void showDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(getContext(), R.style.DialogTheme));
	    builder.setTitle(getLabelResource())
	           .setMultiChoiceItems(getItemLabels(), checkedItems,
	                      new DialogInterface.OnMultiChoiceClickListener() {
	               public void onClick(DialogInterface dialog, int which,
	                       boolean isChecked) {
	            	   // Toggles write straight into the shared array, so they are kept even when
	            	   // the dialog is closed without pressing OK.
	            	   checkedItems[which] = isChecked;
	               }
	           });
	    builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
		   public void onClick(DialogInterface dialog, int id) {
			   List<T> checkedItems = getCheckedItems();
			   filterValue.setText(getCheckedItemsLabel(checkedItems));
			   handleFilterValue(getFilterItem(checkedItems));
			   dialog.dismiss();
		   }
	   });
	    builder.show();
	}
	
	private String getCheckedItemsLabel(List<T> items) {
		StringBuilder sb = new StringBuilder();
		for(int i = 0; i < items.size(); i++){
			sb.append(getItemLabel(items.get(i)));
			sb.append(", ");
		}
		// Trims the trailing separator: labels Chest and Back build "Chest, Back, " and return
		// "Chest, Back"; with nothing checked the builder is empty and the all text is shown.
		if(sb.length() > 3){
			return sb.substring(0, sb.length() - 2);
		} else {
        	return getContext().getString(R.string.all);
		}
	}
	
	private List<T> getCheckedItems() {
		List<T> checkedItems = new ArrayList<T>();
		for(int i = 0; i < this.checkedItems.length; i++){
			if(this.checkedItems[i]){
				checkedItems.add(items[i]);
			}
		}
		
		return checkedItems;
	}

	private String[] getItemLabels() {
		String[] labels = new String[items.length];
		for(int i = 0; i < items.length; i++){
			labels[i] = getItemLabel(items[i]);
		}
		return labels;
	}
	
	public boolean isAllChecked(){
		if(checkedItems != null){
			String[] itemLabels = getItemLabels();
			for(int i = 0; i < checkedItems.length; i++){
				// Looks at the first label equal to All in any case and returns its check state;
				// the result is false if there is no such label or no dialog has been opened yet.
				if(itemLabels[i].equalsIgnoreCase("All")){
					if(checkedItems[i]){
						return true;
					}
					else
						return false;
				}
			}			
		}
		return false;
	}
	
	public void uncheckAll(){
		if(checkedItems != null){
			for(int i = 0; i < checkedItems.length; i++){
					checkedItems[i] = false;
					
			}			
		}
	}

	public abstract IFilterItem getFilterItem(List<T> values);

	protected abstract T[] getItems();
	protected abstract String getItemLabel(T item);
	protected String getDefaultText() {
		return getContext().getString(R.string.all);
	}

}
