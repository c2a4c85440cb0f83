package com.ralberex.mobile.controls;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralberex.mobile.R;
import com.ralberex.mobile.controls.searchFilter.BaseSearchFilterView;
import com.ralberex.utils.KeyboardHelper;

import java.text.DecimalFormat;

/**
 * Faceted Search UI layout holding the search field, search filters and sort buttons. Use the setter methods when
 * inflating the view and set a SearchListener to be notified of search text changes.
 */
public class FacetedSearchUILayout extends RelativeLayout implements View.OnClickListener {

    /**
     * Groups thousands for the result count, e.g. 1234567 shows as 1,234,567, with the separator
     * taken from the default locale. No decimals are shown.
     */
    DecimalFormat df = new DecimalFormat("#,###,###");

    private int resultTotal;

    // UI components
    private final Context mContext;
    private TextView elementsTotal;
    private TextView elementsLabel;
    private LinearLayout filterList;
    private LinearLayout sortButtonBar;
    private LinearLayout searchInterface;
    private LinearLayout searchLabels;
    private BBcomEditText searchText;

    private int searchLabel;
    private int searchHint;

    // configurable by implementation -- Sort states are managed internally
    private SearchListener searchListener;
    private SortButton[] sortButtons = null;
    private BaseSearchFilterView[] searchFilters = null;

    public FacetedSearchUILayout(Context context) {
        super(context);
        mContext = context;
        View.inflate(context, R.layout.faceted_search_ui, this);
        initView();
    }

    /**
     * init view called from constructor
     */
    private void initView() {
        searchInterface = (LinearLayout) findViewById(R.id.search_interface);
        searchLabels = (LinearLayout) findViewById(R.id.searchLabels);
        searchText = (BBcomEditText) findViewById(R.id.simple_search_text_input);

        // event handling
        searchText.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                // Do nothing
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Do nothing
            }

            /**
             * Fired on change of the search text.
             *
             * @see android.text.TextWatcher#onTextChanged(java.lang.CharSequence, int, int, int)
             */

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires on every edit, including programmatic text changes, so the listener
                // receives each intermediate string.
                if (searchListener != null)
                    searchListener.handleSearchText(s.toString());
            }
        });

        // submit search on keyboard clicked
        searchText.setOnEditorActionListener((TextView v, int actionId, KeyEvent event) -> {
            // IME_NULL covers the Enter key of a hardware keyboard. The submitted text reaches the
            // listener again, even though onTextChanged has already sent it.
            if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {
                if (null != searchListener)
                    searchListener.handleSearchText(v.getText().toString());
                KeyboardHelper.hidKeyboard(mContext, searchText);
                searchText.clearFocus();
            }
            // Returning false leaves the action unconsumed, so the default editor handling still
            // runs.
            return false;
        });

        // get the label/total components
        elementsLabel = (TextView) findViewById(R.id.txtTotalLabel);
        elementsTotal = (TextView) findViewById(R.id.txtTotalValue);

        filterList = (LinearLayout) findViewById(R.id.filterList);
        sortButtonBar = (LinearLayout) findViewById(R.id.sortButtonBar);
    }

    /**
     * Update the interface. Call this when filters or sort options have been changed programmatically
     */
    public void updateView() {
        // setup the current text
        if (searchHint > 0) {
            // Hint and label are applied only for a positive resource id; 0 means unset and leaves
            // the current text.
            searchText.setHint(searchHint);
        }

        if (searchLabel > 0) {
            elementsLabel.setText(searchLabel);
        }

        // setup the result total
        elementsTotal.setText(df.format(resultTotal));

        // add any search filters
        placeSearchFilters();

        // add sort buttons
        placeSortButtons();

    }

    /**
     * Place the sortButtons in the sort button bar, or hide the bar when there are none. Check for null on handling
     * sortButtons
     */
    private void placeSortButtons() {
        if (sortButtons != null) {
            // An empty array hides the bar; a null array leaves the bar as it is.
            if (sortButtons.length != 0) {
                for (int i = 0; i < sortButtons.length; i++) {
                    // onClick reads a view's Integer tag as an index into sortButtons, so each
                    // button's position i is passed along here.
                    sortButtons[i].setOnClickListener(this, i);
                    // addView throws if a button already has a parent; a button already placed
                    // in the bar by an earlier updateView pass is left where it is.
                    if (sortButtons[i].getParent() != sortButtonBar)
                        sortButtonBar.addView(sortButtons[i]);
                }
                sortButtonBar.invalidate();
            } else
                sortButtonBar.setVisibility(GONE);
        }
    }

    /**
     * Assign UI elements for SearchFilter. implementing activities should use setSearchFilters to define the list of
     * searchFilters to be applied
     *
     */
    public void setSearchFilters(BaseSearchFilterView[] searchFilters) {
        this.searchFilters = searchFilters;
    }

    /**
     * Place the Filter buttons in the filter list if they have been defined.
     */
    private void placeSearchFilters() {
        if (searchFilters != null) {
            for (BaseSearchFilterView f : searchFilters) {
                // As with the sort buttons, a filter view already placed in the list is not added
                // again.
                if (f.getParent() != filterList)
                    filterList.addView(f);
            }
            filterList.invalidate();
        }
    }

    /**
     * Sets the search listener to this layout
     * 
     * @param searchListener
     *            SearchListener to be set to this layout
     */
    public void setSearchListener(SearchListener searchListener) {
        this.searchListener = searchListener;
    }

    /**
     * Interface used to communicate with the host when the search text changes or is submitted
     */
    public interface SearchListener {

        public void handleSearchText(String text);

    }

    /**
     * label for the elements returned which sits over the count
     */
    public void setSearchLabel(int resid) {
        // Stored for updateView and also applied at once. A resid of 0 is kept but leaves the
        // current label text unchanged.
        searchLabel = resid;

        if (null != elementsLabel) {
            // set it now
            if (resid != 0)
                elementsLabel.setText(resid);
        }
    }

    /**
     * hint text to define the search context
     */
    public void setSearchHint(int resid) {
        searchHint = resid;

        if (null != searchText) {
            if (resid != 0)
                searchText.setHint(resid);
        }
    }

    /**
     * totals field count. Called after a completed query. setSearchLabel must be called before in order to
     * label this value
     */
    public void setSearchTotal(int i) {
        // Stored as well as shown, so a later updateView redisplays the same count.
        this.resultTotal = i;
        if (null != elementsTotal) {
            elementsTotal.setText(df.format(i));
            elementsTotal.invalidate();
        }
        searchInterface.invalidate();
        searchText.invalidate();
    }

    /**
     * Handle onClick events for the sortButtons. used to handle tag and update view
     */
    @Override
    public void onClick(View v) {
        // Only the tapped index is activated and asked to sort; every other button turns inactive.
        // A non-Integer tag or a null sortButtons throws inside the try, and the click is dropped.
        // A tag outside the array leaves every button inactive.
        if (v.getTag() != null) {
            try {
                int tag = (Integer) v.getTag();
                // get the elements of sortButtons and selectively show active
                for (int i = 0; i < sortButtons.length; i++) {
                    if (i == tag) {
                        sortButtons[i].showActive();
                        sortButtons[i].handleSort();
                    } else
                        sortButtons[i].showInactive();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Hides the filters, sort buttons and search interface.
     */
    public void makeInvisible() {
        // Nothing in this class sets these views visible again.
        this.filterList.setVisibility(GONE);
        this.sortButtonBar.setVisibility(GONE);
        this.searchInterface.setVisibility(GONE);
    }

    public void resetSearchControls() {
        this.updateView();
        this.invalidate();
    }

    public SortButton[] getSortButtons() {
        return this.sortButtons;
    }

    public void setSortButtons(SortButton[] sortButtons) {
        this.sortButtons = sortButtons;
    }

    public LinearLayout getSortButtonBar() {
        return sortButtonBar;
    }

    public LinearLayout getSearchLabels() {
        return searchLabels;
    }

    public LinearLayout getFilterList() {
        return filterList;
    }

    public LinearLayout getSearchInterface() {
        return searchInterface;
    }

    public EditText getSearchText() {
        return searchText;
    }

}
