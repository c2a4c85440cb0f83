package com.ralberex.mobile.fragment;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ralberex.mobile.R;
import com.ralberex.mobile.activity.UniversalNavActivity;
import com.ralberex.mobile.adapter.LoadMoreAdapter;
import com.ralberex.mobile.adapter.LoadMoreListener;
import com.ralberex.mobile.controls.BBcomButton;
import com.ralberex.mobile.controls.FacetedSearchUILayout;
import com.ralberex.mobile.controls.SortButton;
import com.ralberex.mobile.controls.searchFilter.BaseSearchFilterView;
import com.ralberex.mobile.data.BBcomApiEntity;
import com.ralberex.mobile.data.BBcomApiService;
import com.ralberex.mobile.data.BBcomDao;
import com.ralberex.search.filter.SearchFilters;
import com.ralberex.utils.SortType;

import java.util.ArrayList;
import java.util.List;

/**
 * Base class for fragments that display a list of loadable items that can be searched/filtered via
 * a {@link FacetedSearchUILayout}.
 *
 * Subclasses are responsible for providing all the customizable configuration, like setting
 * top-level search control elements and loading search results.
 *
 * This class assumes that the main view of the fragment will be some sort of endlessly scrollable
 * list of items. The loaded items are entities that implement {@link BBcomApiEntity}.
 *
 * @param <T> - The loaded item class.
 * @param <U> - The specific adapter implementation being used to display the item data.
 */
public abstract class SearchableListFragment<T extends BBcomApiEntity, U extends LoadMoreAdapter,
        V extends BBcomDao> extends BBcomContentFragment implements
        FacetedSearchUILayout.SearchListener, LoadMoreListener {

    private SearchableListFragmentListener listener;

    protected BBcomButton actionButton;

    public interface SearchableListFragmentListener {
        void fragmentResumed();

        void fragmentDestroyed();
    }
    protected V dao;

    protected String searchText;
    protected SortType sortType;
    protected SearchFilters searchFilters = new SearchFilters();
    protected boolean ignoreCache = false;

    protected FacetedSearchUILayout searchUI;
    protected ListView templatesListView;
    protected LinearLayout mContainLayout;
    protected List<T> list = new ArrayList<>();
    protected U adapter;
    protected BBcomApiService apiService;

    protected int totalRows = 0;
    protected int numPages = 0;
    protected int currentPage = 0;

    protected int resultKey = 0;
    private int selected;

    private boolean pulling = false;

    private boolean showProgress = false;

    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Abstract subclass methods.
     */

    /**
     * @return - Boolean value indicating whether we can perform the API search call.
     */
    protected abstract Boolean readyToSearch();

    /**
     * Does the work of calling the API to perform a search/load given various search parameters.
     *
     * @param offset   - The numerical index we will load/query the API from.
     * @param useCache - Boolean representing whether we should forego the local cache and always
     *                 hit the server for the request.
     */
    protected abstract void searchData(int offset, boolean useCache);

    /**
     * Creates and returns a new subclass implementation of LoadMoreAdapter.
     *
     * @param items - The item data to populate the adapter with.
     * @return - New LoadMoreAdapter instance.
     */
    protected abstract U newUpAdapter(List<T> items);

    protected abstract int getSearchLabel();

    protected abstract int getSearchHint();

    protected abstract SortButton[] getSortButtons();

    protected abstract BaseSearchFilterView[] getSearchFilters();

    protected abstract void handleSelectedItem(T selectedItem);

    /**
     * @return - String to display on the no results template.
     */
    protected abstract String getNoResultsMessage();

    /**
     * @return - String to display as the button message on the no results template, if any.
     */
    protected abstract String getNoResultsButtonMessage();

    /**
     * Handle the button press after {@link SearchableListFragment#getNoResultsButtonMessage()}
     */
    protected abstract void handleNoResultsButtonPress();

    /**
     * Overridable subclass methods with no-op default implementations.
     */

    protected void handleLongPressItem(T item, int pos) {
        // No-op by default.
    }

    protected Runnable getActionButtonAction() {
        return null;
    }

    protected int getActionButtonLabel() {
        return 0;
    }

    /**
     * Subclass "hook" methods.
     */

    /**
     * Controls whether the fragment will display the full search UI.
     *
     * @return - Boolean representing whether we displays the search UI.
     */
    public boolean showSearchUI() {
        return true;
    }

    /**
     * @return - Layout resource id for the fragment view.
     */
    protected int getLayoutId() {
        return R.layout.searchable_list_fragment;
    }

    protected boolean showActionButtonFooter() {
        return false;
    }

    /**
     * Lifecycle methods.
     */

    @Override
    public Animator onCreateAnimator(int transit, boolean enter, int nextAnim) {
        if (nextAnim != 0) {
            Animator anim = AnimatorInflater.loadAnimator(requireContext(), nextAnim);
            if (enter) {
                anim.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        if (list.size() == 0)
                            loadData();
                    }
                });
            }
            return anim;
        } else {
            return null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View layout = inflater.inflate(getLayoutId(), null);

        mContainLayout = layout.findViewById(R.id.content_layout);

        mSwipeRefreshLayout = layout.findViewById(R.id.refreshView);
        mSwipeRefreshLayout.setOnRefreshListener(() -> {
                ignoreCache = true;
                loadData(false);
        });

        adapter = newUpAdapter(list);
        adapter.setLoadMoreListener(this);

        searchUI = new FacetedSearchUILayout(requireContext());

        if (showSearchUI()) {
            searchUI.setSearchLabel(getSearchLabel());
            searchUI.setSearchHint(getSearchHint());
            searchUI.setSearchListener(this);
            searchUI.setSortButtons(getSortButtons());
            searchUI.setSearchFilters(getSearchFilters());
            searchUI.resetSearchControls();
        } else
            searchUI.makeInvisible();

        templatesListView = (ListView) layout.findViewById(R.id.list_view);

        //item click
        templatesListView.setOnItemClickListener((parent, view, position, id) -> {
                selected = position;
                HeaderViewListAdapter adapter = (HeaderViewListAdapter) parent.getAdapter();
                templatesListView.setSelection(selected - 1);
                handleSelectedItem((T) adapter.getItem(selected));
        });

        //item long click
        templatesListView.setOnItemLongClickListener((parent, view, position, id) -> {
                if (!pulling) {
                    handleLongPressItem((T) parent.getAdapter().getItem(position), position);
                    return true;
                }
                pulling = false;
                return false;
        });

        templatesListView.addHeaderView(searchUI);
        templatesListView.setAdapter(adapter);

        if (showProgress)
            ((UniversalNavActivity) requireActivity()).showWait(R.string.loading);

        View actionButtonFooter = layout.findViewById(R.id.action_button_footer);
        actionButton = layout.findViewById(R.id.action_button);

        if (showActionButtonFooter()) {
            actionButtonFooter.setVisibility(View.VISIBLE);
        } else {
            actionButtonFooter.setVisibility(View.GONE);
        }

        if (getActionButtonLabel() != 0) {
            actionButton.setText(getActionButtonLabel());
        }
        actionButton.setOnClickListener(view -> {
            if (getActionButtonAction() != null)
                getActionButtonAction().run();
        });

        return layout;
    }

    public void setListener(SearchableListFragmentListener listener) {
        this.listener = listener;
    }

    /**
     * Data handling methods.
     */

    @Override
    public void handleSearchText(String search) {
        searchText = search;
        loadData();
    }

    public final void loadData() {
        loadData(true);
    }

    public final void loadData(boolean showProgress) {
        numPages = 0;
        currentPage = 0;
        resultKey++;
        showProgress(showProgress);
        searchData(0, ignoreCache);
    }

    public void showProgress(boolean show) {
        if (getActivity() != null) {
            if (show) {
                ((UniversalNavActivity) requireActivity()).showWait(R.string.loading);
            } else if (readyToSearch()) {
                ((UniversalNavActivity) requireActivity()).hideWait();
            }
        } else {
            showProgress = true;
        }
    }

    /**
     * Set up a fresh result load.
     *
     * @param data     - The new list of data to load.
     * @param totalRows - Total number of rows the entire query will contain.
     */
    protected void resetResultUI(List<T> data, int totalRows) {
        resetResultUI(data, totalRows, false);
    }

    protected void resetResultUI(List<T> data, int totalRows, boolean isNetworkError) {
        this.totalRows = totalRows;

        closeProgressIndicators();

        if (data != null) {
            setDataList(data);

            boolean hasMorePages = hasMorePages();
            if (ignoreCache && !hasMorePages)
                ignoreCache = false;
            adapter.hasMore(hasMorePages());

            if (data.size() == 0) {
                displayNoResultsMessage(isNetworkError);
            }
        } else {
            this.setDataList(null);
            displayNoResultsMessage(isNetworkError);
        }
    }

    /**
     * Close all kinds of progress indicators, loading messages, etc.
     */
    protected void closeProgressIndicators() {

        if (getActivity() != null && readyToSearch()) {
            ((UniversalNavActivity) requireActivity()).hideWait();
        }

        showProgress = false;

        mSwipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Update the search result list with an another set of data.
     *
     * @param data     - The paged set of data to load.
     */
    protected void updateResultUI(List<T> data) {

        closeProgressIndicators();

        if (getActivity() != null && readyToSearch()) {
            ((UniversalNavActivity) requireActivity()).hideWait();
        }

        if (data != null) {
            list.addAll(data);
            if (adapter != null) {
                this.notifyDatasetChanged();
                boolean hasMorePages = hasMorePages();
                if (ignoreCache && !hasMorePages)
                    ignoreCache = false;
                adapter.hasMore(hasMorePages());
            }
            if (data.size() == 0) {
                displayNoResultsMessage();
            }
        } else
            this.displayNoResultsMessage();

    }

    /**
     * Does the work to notify the data adapter when new data is added to the list.
     */
    protected void notifyDatasetChanged() {
        adapter.notifyDataSetChanged();
    }

    private void displayNoResultsMessage() {
        displayNoResultsMessage(false);
    }

    private void displayNoResultsMessage(boolean isNetworkError) {
        if (!isNetworkError) {
            if (getNoResultsMessage() != null) {
                adapter.setNoResultsMessage(getNoResultsMessage());
                // Display the message button, if any.
                if (getNoResultsButtonMessage() != null) {
                    adapter.setNoResultsButtonMessage(getNoResultsButtonMessage());
                    adapter.setOnNoResultsButtonClickListener(view -> handleNoResultsButtonPress());
                }
            }
        } else
            adapter.setNoResultsMessage(getString(R.string.no_internet_connection));

        adapter.notifyDataSetChanged();
    }

    protected boolean hasMorePages() {
        if (numPages == 0) {
            int remainingRows = totalRows - list.size();
            if (remainingRows > 0) {
                numPages = remainingRows / 25;
                if (numPages == 0)
                    numPages = 1;
                else if (remainingRows % 25 > 0)
                    numPages++;
            }
        }

        if (ignoreCache && numPages == 0)
            ignoreCache = false;

        return currentPage < numPages;
    }

    protected void loadMorePages() {
        if (currentPage < numPages) {
            for (int i = 0; i < 1; i++)
                searchData(++currentPage * 25, ignoreCache);
        }
    }

    private void setDataList(List<T> list) {
        this.list.clear();

        if (list != null)
            this.list.addAll(list);

        if (showSearchUI())
            searchUI.setSearchTotal(totalRows);

        if (totalRows > 0) {
            if (adapter == null) {
                adapter = newUpAdapter(this.list);
                adapter.setLoadMoreListener(this);
                templatesListView.addHeaderView(searchUI);
                templatesListView.setAdapter(adapter);
            } else {
               notifyDatasetChanged();
            }
        } else {
            notifyDatasetChanged();
        }
    }

    /**
     * Getters/Setters.
     */

    public void setDao(V dao, boolean start) {
        this.dao = dao;
        if (start) {
            showProgress(true);
            loadData();
        }
    }

    public V getDao() {
        return dao;
    }

    public void setDao(V dao) {
        this.dao = dao;
    }

    // LoadMoreListener implementation.

    @Override
    public boolean hasMore() {
        return totalRows > list.size();
    }

    @Override
    public void loadMore() {
        loadMorePages();
    }

    // Lifecycle methods.

    @Override
    public void onResume() {
        super.onResume();
        templatesListView.setSelection(selected);
        if (listener != null)
            listener.fragmentResumed();
    }

    @Override
    public void onPause() {
        super.onPause();

        if (adapter != null)
            adapter.cancelUnloadedImages();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (listener != null)
            listener.fragmentDestroyed();

        // Free up the adapter's image resources when the fragment is destroyed.
        if (adapter != null) {
            adapter.cancelUnloadedImages();
            adapter.freeUpImageResources();
        }
    }

    /** Getters */
    public int getDataSize() {
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    public void clear() {
        if(list != null)
            list.clear();

        if (adapter != null) {
            adapter.cancelUnloadedImages();
            notifyDatasetChanged();
        }
    }

    public BBcomApiService getApiService() {
        return apiService;
    }

    public void setApiService(BBcomApiService apiService) {
        this.apiService = apiService;
    }

    public boolean isPulling() {
        return pulling;
    }
}
