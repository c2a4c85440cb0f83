/*
 * Shows one user's friends, followers or following as a paged list and forwards friend actions
 * made from list rows. The tab id picks the API endpoint and selectedUserId picks whose list is
 * fetched. No load runs until an API service has been set. Each searchData call starts or restarts
 * one loader. A result whose start row is 0 replaces the list, and any other start row appends to
 * it.
 */
package com.ralberex.mobile.fragment.members;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.ralberex.mobile.BBcomApplication;
import com.ralberex.mobile.R;
import com.ralberex.mobile.activity.members.FriendsListActivity;
import com.ralberex.mobile.adapter.MembersListAdapter;
import com.ralberex.mobile.controls.SortButton;
import com.ralberex.mobile.controls.searchFilter.BaseSearchFilterView;
import com.ralberex.mobile.data.BBcomApiService;
import com.ralberex.mobile.data.dao.MemberDao;
import com.ralberex.mobile.data.entity.Member;
import com.ralberex.mobile.data.entity.MembersList;
import com.ralberex.mobile.fragment.SearchableListFragment;
import com.ralberex.mobile.loader.BBcomAsyncLoader;
import com.ralberex.mobile.loader.member.FriendsListLoader;
import com.ralberex.mobile.ui.BBcomToast;
import com.ralberex.utils.social.FriendingOperation;
import com.ralberex.utils.social.FriendingUtils;

import java.util.List;

public class FriendsListFragment extends SearchableListFragment<Member, MembersListAdapter, MemberDao>
        implements FriendingOperation {
    
    /**
     * Set only when the host is a FriendsListActivity; it also decides the adapter's onboarding
     * flag.
     */
    private FriendsListActivity activity;

    /**
     * Set from outside through setApiService; while it is null, onAttach skips loading and
     * searchData does nothing.
     */
    private BBcomApiService apiService;

    /**
     * Built from the activity in onAttach; while it is null, executeFriendingOperation returns at
     * once.
     */
    private FriendingUtils friendingUtils;

    /**
     * The id of this fragment's list loader; onLoadFinished ignores loaders with any other id.
     */
    private final int LIST_LOADER_ID = 11;
    /**
     * Created on the first searchData call and reused for every later init or restart.
     */
    private LoaderManager.LoaderCallbacks<MembersList> loaderCallbacks;

    private Long selectedUserId;
    private String tabId;
    
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        
        if (context instanceof FriendsListActivity) {
            activity = (FriendsListActivity) context;
            friendingUtils = new FriendingUtils(activity, activity);
        }

        // If the service was set before attach, the list starts loading right away.
        if (apiService != null) loadData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (savedInstanceState != null) {
            // Reads back the values that onSaveInstanceState writes under the same keys.
            selectedUserId = savedInstanceState.getLong("selectedUserId");
            tabId = savedInstanceState.getString("tabId");
        }
        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        
        outState.putLong("selectedUserId", selectedUserId);
        outState.putString("tabId", tabId);
    }

    @Override
    public boolean showSearchUI() {
        return false;
    }

    @Override
    protected int getSearchLabel() {
        return 0;
    }

    @Override
    protected int getSearchHint() {
        return 0;
    }

    @Override
    protected String getNoResultsButtonMessage() {
        return null;
    }

    protected void handleNoResultsButtonPress() {}

    @Override
    protected void searchData(int start, boolean ignoreCache) {
        if (apiService != null) {
            if (loaderCallbacks == null) {
                // The callbacks read selectedUserId and tabId only when a loader is created, so
                // changing them affects the next init or restart.
                loaderCallbacks = new LoaderManager.LoaderCallbacks<MembersList>() {
                    @Override
                    public Loader<MembersList> onCreateLoader(int id, Bundle args) {
                        FriendsListLoader loader = new FriendsListLoader(requireContext(), apiService);
                        loader.setIgnoreCache(true);
                        loader.setStartRow(args.getInt("startRow"));
                        loader.setUserId(selectedUserId);
                        // Any tab id other than friends or followers falls through to the
                        // following endpoint.
                        if (tabId.equals(FriendsTabsFragment.TAB_FRIENDS)) {
                            loader.setApiEndpoint("/friends/getfriends");
                        }
                        else if (tabId.equals(FriendsTabsFragment.TAB_FOLLOWERS)) {
                            loader.setApiEndpoint("/friends/getfollowers");
                        }
                        else{
                            loader.setApiEndpoint("/friends/getfollowing");
                        }
                        // Pages hold 25 rows, so the second page is asked for with start 25.
                        loader.setNumRows(25);

                        // Casts through the raw type to match the callbacks' declared MembersList
                        // type.
                        return (Loader<MembersList>) (Loader) loader;
                    }

                    @Override
                    public void onLoadFinished(Loader<MembersList> loader, MembersList result) {
                        if (loader.getId() == LIST_LOADER_ID) {
                            if (loader != null) {
                                if (result != null) {
                                    // A start row of 0 marks a fresh first page, which replaces
                                    // the list and its total; later pages are added to the end.
                                    if (result.getStartRow() == 0)
                                        resetResultUI(result.getMembers(), result.getTotalRows());
                                    else
                                        updateResultUI(result.getMembers());
                                } else {
                                    // A null result clears the list with a total of 0 and passes
                                    // whether the loader found no internet connection.
                                    resetResultUI(null, 0, ((BBcomAsyncLoader)loader).noInternetConnection());
                                }
                            } else {
                                BBcomToast.toastItLikeAPeanut(requireContext(), R.string.no_results, Toast.LENGTH_LONG);
                                resetResultUI(null, 0, ((BBcomAsyncLoader)loader).noInternetConnection());
                            }
                        }
                    }

                    @Override
                    public void onLoaderReset(Loader<MembersList> loader) {
                    }
                };
            }
            // The bundle carries the start row to onCreateLoader.
            Bundle args = new Bundle();
            args.putInt("startRow", start);

            if (getActivity() != null) {
                LoaderManager lm = LoaderManager.getInstance(this);

                Loader listLoader = lm.getLoader(LIST_LOADER_ID);

                // The first call creates the loader. Later calls restart it, because initLoader
                // would keep the existing loader and ignore the new start row.
                if (listLoader == null) {
                    lm.initLoader(LIST_LOADER_ID, args, loaderCallbacks);
                } else {
                    lm.restartLoader(LIST_LOADER_ID, args, loaderCallbacks);
                }
            }
        }
    }

    @Override
    protected SortButton[] getSortButtons() {
        return new SortButton[0];
    }

    @Override
    protected BaseSearchFilterView[] getSearchFilters() {
        return new BaseSearchFilterView[0];
    }

    @Override
    protected MembersListAdapter newUpAdapter(final List<Member> items) {
        // The row callback removes that member from the backing list and refreshes the view.
        return new MembersListAdapter(requireContext().getApplicationContext(), items, this, false, item -> {
            items.remove(item);
            notifyDatasetChanged();
        }, activity != null && activity.isOnboarding());
    }

    @Override
    protected String getNoResultsMessage() {
        // With no tab id set, the generic message is used.
        if (tabId == null) return getString(R.string.noResultsFound);
            
        // The message depends on the tab and on whether the listed user is the active user. For
        // example, the followers tab of another member gives member_no_followers_message, and an
        // unknown tab id gives the generic message.
        return  tabId.equals(FriendsTabsFragment.TAB_FRIENDS)?
                  (selectedUserId.longValue() != BBcomApplication.getActiveUserId()?
                     getString(R.string.member_no_friends_message):
                     getString(R.string.self_no_friends_message)):
                tabId.equals(FriendsTabsFragment.TAB_FOLLOWERS)?
                  (selectedUserId.longValue() != BBcomApplication.getActiveUserId()?
                     getString(R.string.member_no_followers_message):
                     getString(R.string.self_no_followers_message)):
                tabId.equals(FriendsTabsFragment.TAB_FOLLOWING)?
                  (selectedUserId.longValue() != BBcomApplication.getActiveUserId()?
                     getString(R.string.member_no_following_message):
                     getString(R.string.self_no_following_message)):
                  getString(R.string.noResultsFound);
    }

    @Override
    protected void handleSelectedItem(Member item) {
    }

    @Override
    protected Boolean readyToSearch() {
        // Searches never wait on any filter input.
        return true;
    }
    
    public void setApiService(BBcomApiService apiService) {
        this.apiService = apiService;
    }

    public Long getSelectedUserId() {
        return selectedUserId;
    }

    public void setSelectedUserId(Long selectedUserId) {
        this.selectedUserId = selectedUserId;
    }

    public String getTabId() {
        return tabId;
    }

    public void setTabId(String tabId) {
        this.tabId = tabId;
    }

    @Override
    public void executeFriendingOperation(String operation, Long id, Long finalSelectedUserId, Runnable additionalAction) {
        // Does nothing unless the fragment was attached to a FriendsListActivity.
        if (friendingUtils == null) return;
        friendingUtils.performFriendingOperation(operation, id, finalSelectedUserId, apiService, additionalAction);
    }
}
