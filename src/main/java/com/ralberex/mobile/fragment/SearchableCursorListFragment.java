/*
 * Abstract base for searchable, paged list screens backed by a Cursor. Subclasses supply the
 * adapter, the search UI setup and searchData(from, ignoreCache), which fetches rows starting at a
 * row offset. loadData resets paging and requests offset 0. When the adapter asks for more,
 * loadMore calls loadMorePages, which requests the next 25-row offset. Results go to
 * resetResultUI, which replaces the list, or to updateResultUI, which appends to a GsonCursor or
 * swaps the cursor. hasMorePages works out how many pages remain from totalRows and the rows
 * already loaded. Pull-to-refresh sets ignoreCache, which is passed to every fetch and is cleared
 * once no pages remain.
 */
package com.ralberex.mobile.fragment;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ralberex.mobile.R;
import com.ralberex.mobile.activity.UniversalNavActivity;
import com.ralberex.mobile.adapter.LoadMoreCursorAdapter;
import com.ralberex.mobile.adapter.LoadMoreListener;
import com.ralberex.mobile.controls.FacetedSearchUILayout;
import com.ralberex.mobile.controls.SortButton;
import com.ralberex.mobile.controls.searchFilter.BaseSearchFilterView;
import com.ralberex.mobile.data.BBcomApiEntity;
import com.ralberex.mobile.data.BBcomApiService;
import com.ralberex.mobile.data.GsonCursor;
import com.ralberex.search.filter.SearchFilters;
import com.ralberex.utils.SortType;

public abstract class SearchableCursorListFragment<T extends BBcomApiEntity, U extends LoadMoreCursorAdapter> extends BBcomContentFragment implements FacetedSearchUILayout.SearchListener, LoadMoreListener {

    private SearchableListFragmentListener listener;

    protected BBcomApiService apiService;

    protected SortType sortType;

    /**
     * Passed to each searchData call; set by pull-to-refresh and cleared when a result shows no
     * further pages.
     */
    protected SearchFilters searchFilters = new SearchFilters();

    protected boolean ignoreCache = false;

    protected String searchText;

    /**
     * Total number of matches for the current search, compared with the cursor's row count for
     * paging and shown in the search header.
     */
    protected int totalRows = 0;

    /**
     * Number of further 25-row pages after the loaded rows. hasMorePages computes it lazily while
     * it is 0, and loadData resets it.
     */
    protected int numPages = 0;

    /**
     * Number of extra pages requested so far; the next offset is currentPage * 25.
     */
    protected int currentPage = 0;

    protected Cursor cursor;

    /**
     * Incremented by loadData at the start of every new search.
     */
    protected int resultKey = 0;

    protected ListView templatesListView;

    protected U adapter;

    protected FacetedSearchUILayout searchUI;

    /**
     * Last tapped row position, restored in onResume.
     */
    private int selected;

    /**
     * While true, long presses are not handled; closeProgressIndicators resets it.
     */
    private boolean pulling = false;

    private SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Records a request to show the wait indicator made while no activity was attached, so
     * onCreateView can show it later.
     */
    private boolean showProgress = false;

    @Override
    public Animator onCreateAnimator(int transit, boolean enter, int nextAnim) {
        Animator animator = null;
        // With no animation resource, null is returned.
        if (nextAnim != 0) {
            animator = AnimatorInflater.loadAnimator(requireContext(), nextAnim);
            // Only an entering transition triggers loading, after it ends, and only when the
            // cursor is missing or empty, so a screen that already has rows is not reloaded.
            if (enter) {
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        if (cursor == null || cursor.getCount() == 0) {
                            loadData();
                        }
                    }
                });
            }
        }
        return animator;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(getLayoutId(), null);
        mSwipeRefreshLayout = v.findViewById(R.id.refreshView);
        // A refresh bypasses the cache and passes false, so it shows no wait dialog; the swipe
        // spinner is stopped in closeProgressIndicators.
        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            ignoreCache = true;
            loadData(false);
        });
        // The cursor can be null on first creation; a recreated view gets the rows it already
        // held.
        adapter = newUpAdapter(cursor);
        adapter.setLoadMoreListener(this);
        // The search UI is always created because it serves as the list header; when search is
        // off, it is made invisible instead of left out.
        searchUI = new FacetedSearchUILayout(requireContext());
        if (showSearchUI()) {
            searchUI.setSearchLabel(getSearchLabel());
            searchUI.setSearchHint(getSearchHint());
            searchUI.setSearchListener(this);
            searchUI.setSortButtons(getSortButtons());
            searchUI.setSearchFilters(getSearchFilters());
            searchUI.resetSearchControls();
        } else {
            searchUI.makeInvisible();
        }
        templatesListView = v.findViewById(R.id.list_view);
        templatesListView.setOnItemClickListener((parent, view, position, id) -> {
            selected = position;
            templatesListView.setSelection(position - 1);
            // Each row view's tag must hold its entity of type T, since the tag is cast directly.
            handleSelectedItem((T) view.getTag());
        });
        templatesListView.setOnItemLongClickListener((parent, view, position, id) -> {
            boolean handled = false;
            // Returning false while pulling leaves the long press unconsumed.
            if (!pulling) {
                handled = true;
                handleLongPressItem((T) view.getTag(), position);
            }
            return handled;
        });
        templatesListView.addHeaderView(searchUI);
        templatesListView.setAdapter(adapter);
        // Shows a wait request that arrived before the view existed.
        if (showProgress) {
            ((UniversalNavActivity) requireActivity()).showWait(R.string.loading);
        }
        return v;
    }

    public void setListener(SearchableListFragmentListener listener) {
        this.listener = listener;
    }

    @Override
    public void handleSearchText(String searchText) {
        // New search text starts a fresh search from offset 0 with the wait indicator.
        this.searchText = searchText;
        loadData(true);
    }

    public boolean showSearchUI() {
        return true;
    }

    protected int getLayoutId() {
        return R.layout.searchable_list_fragment;
    }

    protected abstract void searchData(int from, boolean ignoreCache);

    protected abstract U newUpAdapter(Cursor cursor);

    protected abstract void handleSelectedItem(T item);

    protected void handleLongPressItem(T item, int selectedPosition) {
    }

    protected abstract int getSearchLabel();

    protected abstract int getSearchHint();

    protected abstract BaseSearchFilterView[] getSearchFilters();

    protected abstract void handleNoResultsButtonPress();

    protected abstract String getNoResultsMessage();

    protected abstract String getNoResultsButtonMessage();

    protected abstract Boolean readyToSearch();

    protected abstract SortButton[] getSortButtons();

    public final void loadData() {
        loadData(false);
    }

    public final void loadData(boolean showWaitIndicator) {
        // Resets paging so hasMorePages computes numPages again from the new results.
        numPages = 0;
        currentPage = 0;
        ++resultKey;
        showProgress(showWaitIndicator);
        searchData(0, ignoreCache);
    }

    public void showProgress(boolean show) {
        // With no activity, only the request is stored. Hiding also waits until readyToSearch
        // returns true.
        if (getActivity() != null) {
            if (show) {
                ((UniversalNavActivity) requireActivity()).showWait(R.string.loading);
            } else if (readyToSearch()) {
                ((UniversalNavActivity) requireActivity()).hideWait();
            }
        } else {
            showProgress = show;
        }
    }

    protected void resetResultUI(Cursor cursor, int totalRows) {
        resetResultUI(cursor, totalRows, false);
    }

    /**
     * connError chooses the no-connection text instead of the subclass's no-results message.
     */
    protected void resetResultUI(Cursor cursor, int totalRows, boolean connError) {
        this.totalRows = totalRows;
        closeProgressIndicators();

        if (cursor != null) {
            setDataList(cursor);
            boolean hasMore = hasMorePages();
            // A refresh that has received every row stops bypassing the cache for later fetches.
            if (ignoreCache && !hasMore) {
                ignoreCache = false;
            }
            adapter.hasMore(hasMore);

            if (cursor.getCount() == 0) {
                displayNoResultsMessage(connError);
            }
        } else {
            //need to run set data list so that if this is first run, the adapter initializes properly
            setDataList(cursor);
            displayNoResultsMessage(connError);
        }
    }

    protected void closeProgressIndicators() {
        // Called from both result paths so every indicator is cleared, including the swipe
        // spinner.
        pulling = false;
        if (getActivity() != null && readyToSearch()) {
            ((UniversalNavActivity) requireActivity()).hideWait();
        }
        showProgress = false;
        mSwipeRefreshLayout.setRefreshing(false);
    }

    protected void updateResultUI(Cursor cursor) {
        closeProgressIndicators();
        if (getActivity() != null && readyToSearch()) {
            ((UniversalNavActivity) requireActivity()).hideWait();
        }

        if (cursor != null) {
            // When both cursors are GsonCursors, the new page's JSON array is appended to the
            // existing cursor, which keeps the rows already shown. Otherwise, the new cursor
            // replaces the old one, but only when an adapter exists.
            if (this.cursor instanceof GsonCursor && cursor instanceof GsonCursor) {
                ((GsonCursor) this.cursor).addToCursor((((GsonCursor) cursor).getJsonArray()));
                adapter.setIsLoading(false);
            } else {
                if (adapter != null) {
                    adapter.swapCursor(cursor);
                    this.cursor = cursor;
                }
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
                boolean hasMore = hasMorePages();
                if (ignoreCache && !hasMore) {
                    ignoreCache = false;
                }
                adapter.hasMore(hasMore);
            }
            if (this.cursor.getCount() == 0) {
                displayNoResultsMessage();
            }
        } else {
            displayNoResultsMessage();
        }
    }

    private void displayNoResultsMessage() {
        displayNoResultsMessage(false);
    }

    private void displayNoResultsMessage(boolean connError) {
        // Nothing is set when getNoResultsMessage returns null; the button is added only when both
        // texts are non-null.
        if (!connError) {
            if (getNoResultsMessage() != null) {
                adapter.setNoResultsMessage(getNoResultsMessage());
                if (getNoResultsButtonMessage() != null) {
                    adapter.setNoResultsButtonMessage(getNoResultsButtonMessage());
                    adapter.setOnNoResultsButtonClickListener(view -> handleNoResultsButtonPress());
                }
            }
        } else {

            adapter.setNoResultsMessage(getString(R.string.no_internet_connection));
        }
        adapter.notifyDataSetChanged();
    }

    protected boolean hasMorePages() {
        if (cursor == null) {
            return false;
        }

        // Computed once per search, because numPages stays non-zero until loadData resets it. For
        // example, 120 total with 20 loaded leaves 100, and 100 / 25 gives 4 pages with no
        // remainder. 110 remaining gives 4 plus 1 for the remainder, so 5, and 10 remaining gives
        // 0, raised to 1.
        if (numPages == 0) {
            int totalRemainingRows = totalRows - cursor.getCount();
            if (totalRemainingRows > 0) {
                numPages = totalRemainingRows / 25;
                if (numPages == 0) {
                    numPages = 1; // still 1 more page to go
                } else if (totalRemainingRows % (numPages * 25) > 0) // got left over so add a page
                {
                    numPages++;
                }
            }
        }

        if (ignoreCache && numPages == 0) {
            ignoreCache = false;
        }

        // True while fewer extra pages have been requested than were computed.
        return (numPages > currentPage);
    }

    protected void loadMorePages() {
        if (currentPage < numPages) {
            // The loop runs once: each call requests a single page, so the second call asks for
            // offset 50.
            for (int i = 0; i < 1; i++) {
                currentPage++;
                searchData(currentPage * 25, ignoreCache);

            }
        }
    }

    private void setDataList(Cursor cursor) {
        // A null cursor keeps the previous one for the positive-total path, but the zero-total
        // branch below swaps in the cursor passed in, even null.
        if (cursor != null) {
            this.cursor = cursor;
        }
        if (showSearchUI()) {
            searchUI.setSearchTotal(totalRows);
        }
        if (totalRows > 0) {
            // If no adapter exists yet, one is built here and attached together with the search
            // header.
            if (adapter == null) {
                adapter = newUpAdapter(this.cursor);
                adapter.setLoadMoreListener(this);
                templatesListView.addHeaderView(searchUI);
                templatesListView.setAdapter(adapter);
            } else if (this.cursor != null) {
                adapter.swapCursor(this.cursor);
                adapter.notifyDataSetChanged();
            }
        } else {
            adapter.swapCursor(cursor);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean hasMore() {
        if (cursor == null) {
            return false;
        }
        return (totalRows > cursor.getCount());
    }

    @Override
    public void loadMore() {
        loadMorePages();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Scrolls back to the last tapped row when the screen returns.
        templatesListView.setSelection(this.selected);
        if (this.listener != null) {
            this.listener.fragmentResumed();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing so cancel any unloaded images
        if (adapter != null) {
            adapter.cancelUnloadedImages();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.listener != null) {
            this.listener.fragmentDestroyed();
        }
        if (adapter != null) {
            adapter.cancelUnloadedImages();
            adapter.freeUpImageResources();
        }
    }

    public int getDataSize() {
        return cursor == null ? 0 : cursor.getCount();
    }

    /**
     * Only cancels images and refreshes the list; the cursor, the totals and the paging state are
     * kept.
     */
    public void clear() {
        if (adapter != null) {
            adapter.cancelUnloadedImages();
            adapter.notifyDataSetChanged();
        }
    }

    public static interface SearchableListFragmentListener {
        public void fragmentResumed();

        public void fragmentDestroyed();
    }

    public BBcomApiService getApiService() {
        return apiService;
    }

    public void setApiService(BBcomApiService apiService) {
        this.apiService = apiService;
    }
}
