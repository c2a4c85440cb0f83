/*
 * A header view that filters one user's posts by main category, sub-category and search text, and
 * reports every change through FitboardListener.getUserPosts, always asking for page 0. The filter
 * button opens a single-choice main-category dialog. Its first and last entries apply at once,
 * while the entries in between load a sub-category list and open a second dialog. Cancelling that
 * second dialog reopens the first. The committed filter lives in currentMainCat and currentSubCat,
 * the pending pick in selectedMainCat, and the breadcrumb mirrors the committed path. Loads are
 * only requested once a listener has been set.
 */
package com.ralberex.mobile.controls;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralberex.mobile.R;
import com.ralberex.mobile.data.entity.User;
import com.ralberex.mobile.data.entity.entity_utils.FitboardCategoriesUtil;

import java.util.List;

public class FitboardMainHeader extends LinearLayout {
	
	private TextView breadcrumb;
	private EditText searchInput;
	private Context mContext;
	/**
	 * Display label of the committed main category; it is turned into an API key by catsUtil
	 * before it reaches the listener.
	 */
	private String currentMainCat;
	/**
	 * Display label of the committed sub-category; null means no sub-category filter.
	 */
	private String currentSubCat;
	/**
	 * Main category picked in the first dialog but not yet committed; for entries that have
	 * sub-categories, it is copied to currentMainCat only when a sub-category item is chosen.
	 */
	private String selectedMainCat;
	private FitboardCategoriesUtil catsUtil;
	private List<String> mainCatList;
	private List<String> subCatList;
	private FitboardListener listener;
	private User user;
	private final boolean isOnboarding;
	
	public interface FitboardListener {
		/**
		 * 
		 * @param user user whose fitboard posts we're looking at
		 * @param mainCategory selected main category
		 * @param subCategory selected sub category
		 * @param searchText text entered in the search field
		 * @param page page of posts to load
		 */
		public void getUserPosts(User user, String mainCategory, String subCategory, String searchText, int page);
	}

	public FitboardMainHeader(Context context, boolean isOnboarding) {
		super(context);
		this.isOnboarding = isOnboarding;
		init(context);
	}
	
	private void init(Context context) {
		mContext = context;
		catsUtil = new FitboardCategoriesUtil();
		View.inflate(context, R.layout.include_fitboard_main_header, this);
		
		breadcrumb = (TextView) findViewById(R.id.fitboard_breadcrumb);
		breadcrumb.setText(R.string.all_fitboard_posts);
		
		searchInput = (EditText) findViewById(R.id.simple_search_text_input);
		searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener(){
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only these two action ids run a search: the query goes out with the current
				// category keys and page 0, and the soft keyboard is toggled. Both branches return
				// false, so the action is not reported as consumed.
				if (actionId == 3 || actionId == 0){
					if(listener != null && v.getText() != null)
						listener.getUserPosts(user, catsUtil.getApiKeyMainCategory(currentMainCat), catsUtil.getApiKeySubCategory(currentSubCat), v.getText().toString(), 0);
					InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
					return false;
				}
				else
					return false;
			}
		});
		findViewById(R.id.fitboard_filter_button).setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				showMainCategorySelector(currentMainCat);
			}
		});
		mainCatList = catsUtil.getMainCategories();
		// Starts on the all-posts label, the same text the breadcrumb shows, so indexOf can check
		// that entry when the dialog first opens.
		currentMainCat = mContext.getString(R.string.all_fitboard_posts);
	}
	
	private void showMainCategorySelector(String currentSelected)
	{
	    AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(mContext, R.style.DialogTheme));
	    
	    // The checked item comes from indexOf; if currentSelected is not in the list, indexOf
	    // gives -1 and no item is checked.
	    builder.setTitle(R.string.select_category).setSingleChoiceItems(mainCatList.toArray(new String[mainCatList.size()]), mainCatList.indexOf(currentSelected), new DialogInterface.OnClickListener(){
	    	@Override
	        public void onClick(DialogInterface dialog, int which) { 
	    		selectedMainCat = mainCatList.get(which);
	    		// Selecting "all posts" clears both filters, so empty strings are sent for both
	    		// category keys and the current search text is kept.
	    		if (which == 0) { //All fitboard posts. This is a leaf node, so no sub-categories
	    			currentMainCat = selectedMainCat;
	    			currentSubCat = null;
	    			breadcrumb.setText(currentMainCat);
	    			if(listener != null)
	    				listener.getUserPosts(user, "", "", searchInput.getText() != null ? searchInput.getText().toString() : null, 0);
	    		}
	    		else if (which == mainCatList.size() - 1) { //last entry is also a leaf node, so no sub-categories
	    			currentMainCat = selectedMainCat;
	    			currentSubCat = null;
	    			breadcrumb.setText(currentMainCat);
	    			if(listener != null)
	    				listener.getUserPosts(user, catsUtil.getApiKeyMainCategory(currentMainCat), "", searchInput.getText() != null ? searchInput.getText().toString() : null, 0);
	    		}
	    		else {
	    			// Indices 1 to 8 each pick their own sub-category list; any other index keeps
	    			// whatever subCatList already held.
	    			switch (which){
	    			case 1: //workout programs
	    				subCatList = catsUtil.getWorkoutsSubCategories();
	    				break;
	    			case 2: //nutrition and diet
	    				subCatList = catsUtil.getNutritionSubCategories();
	    				break;
	    			case 3: //supplements
	    				subCatList = catsUtil.getSupplementsSubCategories();
	    				break;
	    			case 4: //motivation
	    				subCatList = catsUtil.getMotivationSubCategories();
	    				break;
	    			case 5: //general
	    				subCatList = catsUtil.getGeneralSubCategories();
	    				break;
	    			case 6: //fitness products
	    				subCatList = catsUtil.getFitnessProductsSubCategories();
	    				break;
	    			case 7: //sport specific training and coaching
	    				subCatList = catsUtil.getSportsSubCategories();
	    				break;
	    			case 8: //competition
	    				subCatList = catsUtil.getCompetitionSubCategories();
	    				break;
	    			default:
	    				break;
	    			}
	    			// The sub-category dialog is opened before this one is dismissed, and
	    			// currentMainCat is still unchanged at this point.
	    			showSubCategorySelector();
	    		}
	            dialog.dismiss();	            
	        }
	   });
	    builder.show();
	}

	private void showSubCategorySelector()
	{
	    AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(mContext, R.style.DialogTheme));
	    // Item 0 is preselected. The click handler treats index 0 as "no sub-category", so only
	    // indices above 0 add a sub-category key.
	    builder.setTitle(R.string.select_sub_category).setSingleChoiceItems(subCatList.toArray(new String[subCatList.size()]), 0, new DialogInterface.OnClickListener() {
	        @Override
	        public void onClick(DialogInterface dialog, int which) {
	        	// Commits the pending main category whichever sub item is chosen, including item
	        	// 0.
	        	currentMainCat = selectedMainCat;
	        	if (which == 0){
	        		currentSubCat = null;
	        		if(listener != null)
	        			listener.getUserPosts(user, catsUtil.getApiKeyMainCategory(currentMainCat), "", searchInput.getText() != null ? searchInput.getText().toString() : null, 0);
	        		breadcrumb.setText(currentMainCat);
	        	}
	        	else{
	        		currentSubCat = subCatList.get(which);
	        		if(listener != null)
	        			listener.getUserPosts(user, catsUtil.getApiKeyMainCategory(currentMainCat), catsUtil.getApiKeySubCategory(currentSubCat), searchInput.getText() != null ? searchInput.getText().toString() : null, 0);
	        		// The breadcrumb shows the path with a slash, e.g. main "A" and sub "B" give
	        		// "A/B".
	        		breadcrumb.setText(String.format("%s/%s", currentMainCat, currentSubCat));
	        	}
	            dialog.dismiss();
	        }        
	    });
	    
	    // Backing out of the sub-category dialog returns to the main list with the pending choice
	    // checked, and nothing is committed.
	    builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				showMainCategorySelector(selectedMainCat);
			}
		});
	    builder.show();
	}

	/**
	 * The header title is only set when the user name is non-empty. Your own board shows a fixed
	 * string; otherwise the title is the name, "'s", then the fitboard string, e.g. "x's" followed
	 * by that string. Every call then requests page 0 with the current filters. Before any
	 * selection, these are the all-posts label and a null sub-category, both passed through
	 * catsUtil.
	 */
	public void setUser(User user, boolean isMyFitboard) {
		Log.d("JAR", "setUser in header");
		this.user = user;
		String userName = null;
		if(user != null)
			userName = user.getUserName();
		if(!TextUtils.isEmpty(userName)){
			if(isMyFitboard)
				((TextView)findViewById(R.id.fitboard_header)).setText(R.string.my_fitboard);
			else
				((TextView)findViewById(R.id.fitboard_header)).setText(String.format("%s's %s", userName, mContext.getString(R.string.fitboard)));
		}
		if(listener != null)
			listener.getUserPosts(user, catsUtil.getApiKeyMainCategory(currentMainCat), catsUtil.getApiKeySubCategory(currentSubCat), searchInput.getText() != null ? searchInput.getText().toString() : null, 0);
	}
	
	/**
	 * Calls made while this is null request nothing, so set the listener before setUser for the
	 * initial load to happen.
	 */
	public void setListener(FitboardListener listener) {
		this.listener = listener;
	}
}
