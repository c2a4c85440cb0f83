/*
 * Shows a paged list of members found for the active user's Facebook network. The inherited
 * SearchableListFragment calls searchData with a start row. The first call builds the loader
 * callbacks, and each call then starts or restarts a single loader with that start row. Results
 * with start row 0 replace the list, and later pages append to it. Search, filters and sort
 * buttons are turned off. Friending actions started from list rows come back through
 * executeFriendingOperation and are handed to the FriendingUtils built in onAttach.
 */
package com.ralberex.mobile.fragment.settings.facebook;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.ralberex.mobile.BBcomApplication;
import com.ralberex.mobile.R;
import com.ralberex.mobile.activity.setings.SettingsActivity;
import com.ralberex.mobile.adapter.LoadMoreAdapter;
import com.ralberex.mobile.adapter.MembersListAdapter;
import com.ralberex.mobile.controls.BBcomTextView;
import com.ralberex.mobile.controls.SortButton;
import com.ralberex.mobile.controls.searchFilter.BaseSearchFilterView;
import com.ralberex.mobile.data.BBcomApiEntity;
import com.ralberex.mobile.data.entity.MembersList;
import com.ralberex.mobile.data.entity.socialmedia.AuthorizationType;
import com.ralberex.mobile.fragment.SearchableListFragment;
import com.ralberex.mobile.loader.BBcomAsyncLoader;
import com.ralberex.mobile.loader.settings.FacebookFriendsBodyspaceMembersListLoader;
import com.ralberex.mobile.ui.BBcomToast;
import com.ralberex.utils.social.FriendingOperation;
import com.ralberex.utils.social.FriendingUtils;

import java.util.List;

public class FacebookFriendsBodyspaceMemebersListFragment extends SearchableListFragment implements FriendingOperation {

    /**
     * This is the only loader this fragment registers. onCreateLoader and onLoadFinished both
     * check this id before doing any work.
     */
    private final int LIST_LOADER_ID = 16;

    private SettingsActivity activity;
    private LoaderManager.LoaderCallbacks<MembersList> loaderCallbacks;
    private FriendingUtils friendingUtils;
    private BBcomTextView socialSubtitle;
    private View subHeader;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // When the host is not a SettingsActivity, apiService and friendingUtils stay unset, and
        // onCreateLoader then returns null.
        if (activity instanceof SettingsActivity) {
            this.activity = (SettingsActivity) activity;
            // apiService is an inherited field. onCreateLoader reads it and only creates a loader
            // when it is non-null.
            this.apiService = this.activity.getApiService();
            this.friendingUtils = new FriendingUtils(this.activity, this.activity);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        subHeader = inflater.inflate(R.layout.include_social_subheader, null);
        socialSubtitle = (BBcomTextView) subHeader.findViewById(R.id.social_subtitle);
        socialSubtitle.setText(R.string.find_facebook_friends);

        // The superclass builds the list view and its container layout, so the subheader can only
        // be inserted after this call. Index 0 places it above the list.
        View view = super.onCreateView(inflater, container, savedInstanceState);

        mContainLayout.addView(subHeader, 0);

        return view;
    }

    @Override
    protected void searchData(int startRow, boolean ignoreFilters) {
        // The callbacks are created once and reused, so a later restartLoader still uses the same
        // anonymous handler.
        if (this.loaderCallbacks == null) {
            this.loaderCallbacks = new LoaderManager.LoaderCallbacks<MembersList>() {
                @Override
                public Loader<MembersList> onCreateLoader(int i, Bundle bundle) {
                    if (i == LIST_LOADER_ID && apiService != null) {
                        final FacebookFriendsBodyspaceMembersListLoader loader = new FacebookFriendsBodyspaceMembersListLoader(getActivity(),
                                apiService);
                        // The keys read here must match the ones searchData puts into the Bundle
                        // below.
                        loader.setIgnoreCache(bundle.getBoolean("ignoreCache"));
                        loader.setOffset(bundle.getInt("startRow"));
                        loader.setUserId(BBcomApplication.getActiveUserId());
                        loader.setNetwork(AuthorizationType.FACEBOOK);
                        // Each request asks for at most 25 rows starting at the given offset. For
                        // example, a searchData call with startRow 25 requests rows from offset 25
                        // with limit 25.
                        loader.setLimit(25);

                        // The cast through raw Loader lets the loader be returned as
                        // Loader<MembersList> whatever type parameter its own class declares.
                        return (Loader<MembersList>) (Loader) loader;
                    }
                    return null;
                }

                @Override
                public void onLoadFinished(Loader<MembersList> friendsListLoader, MembersList members) {
                    if (friendsListLoader.getId() == LIST_LOADER_ID) {
                        if (friendsListLoader != null) {
                            if (members != null) {
                                // A result with start row 0 is a fresh first page, so the list is
                                // replaced and the total row count is recorded. A result with a
                                // nonzero start row appends only its members.
                                if (members.getStartRow() == 0) {
                                    resetResultUI(members.getMembers(), members.getTotalRows());
                                } else {
                                    updateResultUI(members.getMembers());
                                }
                            } else {
                                // A null result clears the list to zero rows. It also passes
                                // whether the loader reported that there was no internet
                                // connection.
                                resetResultUI(null, 0, ((BBcomAsyncLoader) friendsListLoader).noInternetConnection());
                            }
                        } else {
                            BBcomToast.toastItLikeAPeanut(getActivity(), R.string.no_results, 1);
                            resetResultUI(null, 0, ((BBcomAsyncLoader) friendsListLoader).noInternetConnection());
                        }
                    }
                }

                @Override
                public void onLoaderReset(Loader<MembersList> friendsListLoader) {
                }
            };
        }

        Bundle bundle = new Bundle();

        bundle.putInt("startRow", startRow);
        // ignoreCache is always true, so every page, including the first, is requested without the
        // loader's cache.
        bundle.putBoolean("ignoreCache", true);

        LoaderManager loaderManager = LoaderManager.getInstance(this);

        // restartLoader is needed after the first call because initLoader would reconnect to the
        // existing loader and ignore the new start row.
        if (loaderManager.getLoader(LIST_LOADER_ID) == null) {
            loaderManager.initLoader(LIST_LOADER_ID, bundle, loaderCallbacks);
        } else {
            loaderManager.restartLoader(LIST_LOADER_ID, bundle, loaderCallbacks);
        }
    }

    @Override
    protected LoadMoreAdapter newUpAdapter(List list) {
        // The adapter receives this fragment, which implements FriendingOperation, so friending
        // actions from list rows can be routed through it.
        return new MembersListAdapter(getActivity().getApplicationContext(), list, this, false);
    }

    @Override
    protected String getNoResultsMessage() {
        return getActivity().getResources().getString(R.string.noResultsFound);
    }

    @Override
    protected String getNoResultsButtonMessage() {
        return null;
    }

    @Override
    protected int getSearchLabel() {
        return 0;
    }

    @Override
    protected BaseSearchFilterView[] getSearchFilters() {
        // Empty arrays mean no filter views or sort buttons are added to the screen.
        return new BaseSearchFilterView[0];
    }

    @Override
    protected int getSearchHint() {
        return 0;
    }

    @Override
    protected SortButton[] getSortButtons() {
        return new SortButton[0];
    }

    @Override
    protected void handleSelectedItem(BBcomApiEntity clickedItem) {

    }

    @Override
    protected void handleNoResultsButtonPress() {

    }

    @Override
    public boolean showSearchUI() {
        return false;
    }

    @Override
    protected Boolean readyToSearch() {
        // Always true, so searching never waits on any filter or input.
        return true;
    }

    @Override
    public void executeFriendingOperation(String action, Long actionUserId, Long relationshipId, Runnable callback) {
        // The friending work is delegated with the fragment's API service. friendingUtils exists
        // only if onAttach found a SettingsActivity host.
        friendingUtils.performFriendingOperation(action, actionUserId, relationshipId, getApiService(), callback);
    }
}
