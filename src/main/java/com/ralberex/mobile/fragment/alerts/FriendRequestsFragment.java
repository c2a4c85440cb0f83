/*
 * Shows the active user's pending friend requests in a list, with a subheader showing how many
 * requests are outstanding. Rows come from a single loader that calls the friend-requests endpoint
 * 25 rows at a time. A result that starts at row zero replaces the list, and any later page is
 * appended. The count in the subheader is set from outside through setAlertCount, survives
 * recreation through saved state, and drops each time the adapter's callback runs. The fragment
 * passes itself to the adapter as its FriendingOperation, so row actions come back through
 * executeFriendingOperation to the FriendingUtils built in onAttach.
 */
package com.ralberex.mobile.fragment.alerts;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.ralberex.mobile.BBcomApplication;
import com.ralberex.mobile.R;
import com.ralberex.mobile.activity.alerts.AlertsActivity;
import com.ralberex.mobile.adapter.MembersListAdapter;
import com.ralberex.mobile.controls.BBcomTextView;
import com.ralberex.mobile.controls.SortButton;
import com.ralberex.mobile.controls.searchFilter.BaseSearchFilterView;
import com.ralberex.mobile.data.dao.MemberDao;
import com.ralberex.mobile.data.entity.Member;
import com.ralberex.mobile.data.entity.MembersList;
import com.ralberex.mobile.fragment.SearchableListFragment;
import com.ralberex.mobile.loader.BBcomAsyncLoader;
import com.ralberex.mobile.loader.member.FriendsListLoader;
import com.ralberex.mobile.reporting.ReportingHelper;
import com.ralberex.utils.social.FriendingOperation;
import com.ralberex.utils.social.FriendingUtils;

import java.util.List;

public class FriendRequestsFragment extends SearchableListFragment<Member, MembersListAdapter, MemberDao> implements FriendingOperation {
    private AlertsActivity activity;
    /**
     * onLoadFinished checks this id and ignores results from any loader with a different one.
     */
    private final int LIST_LOADER_ID = 11;

    /**
     * Not taken from the loaded data; only setAlertCount, restored state and the adapter callback
     * change it.
     */
    private int alertsCount;
    private BBcomTextView socialSubtitle;
    private FriendingUtils friendingUtils;

    private LoaderManager.LoaderCallbacks<MembersList> loaderCallbacks;

    public FriendRequestsFragment() {
        super();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Only an AlertsActivity host gets a FriendingUtils, and that activity is passed as both
        // of its arguments.
        if(context instanceof AlertsActivity) {
            this.activity = (AlertsActivity) context;
            friendingUtils = new FriendingUtils(activity, activity);
        }
        if(apiService != null) {
            loadData();
        }
    }

    @Override
    public boolean showSearchUI() {
        return false;
    }

    @Override
    protected Boolean readyToSearch() {
        return true;
    }

    @Override
    protected String getNoResultsMessage() {
        return null;
    }

    @Override
    protected int getSearchHint() {
        return 0;
    }

    @Override
    protected int getSearchLabel() {
        return 0;
    }

    @Override
    protected void searchData(int page, boolean ignoreCache) {
        if(apiService != null) {
            // The callbacks are built once and reused by both initLoader and restartLoader.
            if(loaderCallbacks == null) {
                loaderCallbacks = new LoaderManager.LoaderCallbacks<MembersList>() {
                    @NonNull
                    @Override
                    public Loader<MembersList> onCreateLoader(int id, Bundle bundle) {
                        FriendsListLoader loader = new FriendsListLoader(requireContext(), apiService);
                        // These keys must match the ones searchData puts into the bundle.
                        loader.setIgnoreCache(bundle.getBoolean("ignoreCache"));
                        loader.setStartRow(bundle.getInt("startRow"));
                        loader.setUserId(BBcomApplication.getActiveUserId());
                        loader.setApiEndpoint("/friends/getfriendrequests");
                        loader.setNumRows(25);
                        // Casting through the raw Loader type lets the FriendsListLoader be
                        // returned as a Loader<MembersList>.
                        return (Loader<MembersList>) (Loader) loader;
                    }

                    @Override
                    public void onLoadFinished(@NonNull Loader<MembersList> loader, MembersList data) {
                        if(loader.getId() == LIST_LOADER_ID) {
                            if(data != null) {
                                // A start row of 0 marks a first page, which replaces the list and
                                // its total. Any other start row is appended to the rows already
                                // shown.
                                if (data.getStartRow() == 0) {
                                    resetResultUI(data.getMembers(), data.getTotalRows());
                                } else {
                                    updateResultUI(data.getMembers());
                                }
                            } else {
                                // When no data arrives, the list is cleared and the loader's
                                // no-connection flag is passed along.
                                resetResultUI(null, 0, ((BBcomAsyncLoader<?>) loader).noInternetConnection());
                            }
                            // Runs after every result, including an empty one, and shows
                            // alertsCount rather than the loaded total.
                            updateSubHeader();
                        }
                    }

                    @Override
                    public void onLoaderReset(@NonNull Loader<MembersList> loader) {}
                };
            }

            Bundle bundle = new Bundle();
            // The page argument is used directly as the start row. ignoreCache is always stored as
            // true, whatever value was passed in.
            bundle.putInt("startRow", page);
            bundle.putBoolean("ignoreCache", true);

            LoaderManager loaderManager = LoaderManager.getInstance(this);
            // initLoader keeps an existing loader's old arguments, so once a loader exists,
            // restartLoader is needed to apply the new bundle.
            if(loaderManager.getLoader(LIST_LOADER_ID) == null) {
                loaderManager.initLoader(LIST_LOADER_ID, bundle, loaderCallbacks);
            } else {
                loaderManager.restartLoader(LIST_LOADER_ID, bundle, loaderCallbacks);
            }
        }
    }

    @Override
    protected MembersListAdapter newUpAdapter(List<Member> data) {
        // Each handled request lowers the count by one, with a floor of zero. For example, a count
        // of 1 followed by two callbacks ends at 0, not -1.
        return new MembersListAdapter(requireContext().getApplicationContext(), data, this, true, () -> {  //pass true to show friend request UI
            --alertsCount;
            if(alertsCount < 0) {
                alertsCount = 0;
            }
            updateSubHeader();
        });
    }

    @Override
    protected void handleSelectedItem(Member item) {

    }

    @Override
    protected String getNoResultsButtonMessage() {
        return null;
    }

    @Override
    protected void handleNoResultsButtonPress() {}

    @Override
    protected BaseSearchFilterView[] getSearchFilters() {
        return new BaseSearchFilterView[0];
    }

    @Override
    protected SortButton[] getSortButtons() {
        return new SortButton[0];
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // After recreation, the saved count is restored and the activity is given this new
        // fragment instance.
        if (savedInstanceState != null) {
            alertsCount = savedInstanceState.getInt("alertsCount");

            if (activity != null) {
                activity.refreshFragmentReference(this);
            }
        }

        View headerView = inflater.inflate(R.layout.include_social_subheader, null);

        socialSubtitle = headerView.findViewById(R.id.social_subtitle);

        View v = super.onCreateView(inflater, container, savedInstanceState);
        // Adding the header at index 0 puts it ahead of every other child of mContainLayout.
        mContainLayout.addView(headerView, 0);

        return v;
    }

    @Override
    public void onStart() {
        super.onStart();

        // The screen-view event is logged only when the user allows performance sharing.
        if (BBcomApplication.isAllowPerformanceSharing()) {
            ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.FRIEND_REQUESTS);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("alertsCount", alertsCount);
    }

    public void setAlertCount(int alertsCount) {
        this.alertsCount = alertsCount;
    }

    private void updateSubHeader() {
        // The string resource gets alertsCount as its format argument.
        String totalRowsTitle = String.format(getString(R.string.friend_requests_count), alertsCount);
        socialSubtitle.setText(totalRowsTitle);
    }

    /**
     * Only the add-friend endpoint logs an acceptance event. Every call is then passed to
     * FriendingUtils along with the fragment's API service and the count-update callback.
     */
    public void executeFriendingOperation(String apiEndpoint, Long requestedUserId, Long userId, Runnable alertsCountUpdate) {
        if ("/friends/addfriend".equals(apiEndpoint)) {
            ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.FRIEND_REQUEST_ACCEPTED);
        }
        friendingUtils.performFriendingOperation(apiEndpoint, requestedUserId, userId, getApiService(), alertsCountUpdate);
    }
}
