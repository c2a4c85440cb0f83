/*
 * Hosts three tabs, friends, followers and following, for one selected user. Each tab is backed by
 * a FriendsListFragment added under the tab id as its tag. The selected user comes from the
 * arguments, from saved state or from refreshFragment. The subtitle and the tab counts are drawn
 * from that user. tabRefresh records which tabs have loaded so switching back does not reload
 * them. fragment points at the list of the tab updated last, and loadData and setApiService act on
 * it.
 */
package com.ralberex.mobile.fragment.members;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.loader.app.LoaderManager;

import com.ralberex.mobile.R;
import com.ralberex.mobile.activity.members.FriendsListActivity;
import com.ralberex.mobile.controls.BBcomTextView;
import com.ralberex.mobile.data.BBcomApiService;
import com.ralberex.mobile.data.entity.User;
import com.ralberex.mobile.fragment.BBcomContentFragment;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.Map;

public class FriendsTabsFragment extends BBcomContentFragment implements TabHost.OnTabChangeListener {
    public static final String TAB_FRIENDS = "friends";
    public static final String TAB_FOLLOWERS = "followers";
    public static final String TAB_FOLLOWING = "following";
    private static final String TAG = "FragmentTabs";

    /**
     * Index 0 to 2 of the last chosen tab, applied to the TabHost in onActivityCreated.
     */
    private int currentTab;

    private View rootView;

    private TabHost tabHost;
    private TabHost.TabSpec friendsTabSpec;
    private TabHost.TabSpec followersTabSpec;
    private TabHost.TabSpec followingTabSpec;

    /**
     * The list fragment of the tab most recently passed to updateTab.
     */
    private FriendsListFragment fragment;
    private FriendsListActivity activity;
    private BBcomApiService apiService;

    private final int LOADER_ID = 11;
    private LoaderManager.LoaderCallbacks<Map<String, Integer>> loaderCallbacks;
    private Long selectedUserId;
    private User selectedUser;
    private String selectedUserName;

    DecimalFormat df = new DecimalFormat("#,###,###");
    /**
     * One flag per tab in the order friends, followers, following; 1 means onTabChanged has loaded
     * that tab since the last reset.
     */
    private int[] tabRefresh = {0,0,0};

    /**
     * Switches the screen to another user: subtitle, counts and flags are reset, the current list
     * is emptied and reloaded, then the friends tab is updated. rootView and fragment must already
     * exist.
     */
    public void refreshFragment(User user){
        selectedUser = user;
        selectedUserId = selectedUser.getUserId();
        selectedUserName = selectedUser.getUserName();

        updateSubTitle();
        resetTabs();
        tabRefresh = new int[]{0,0,0};
        fragment.clear();
        fragment.setSelectedUserId(selectedUserId);
        loadData();
        // The friends fragment already exists by tag, so updateTab sets the new user id on it and
        // reloads it.
        updateTab(TAB_FRIENDS, R.id.tab_friends);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof  FriendsListActivity)
            this.activity = (FriendsListActivity) activity;

        // Loads at once when the API service was set before attach.
        if (apiService != null) loadData();

        // The selected user passed in the arguments sets the id and the name used in the subtitle.
        if (getArguments() != null) {
            Serializable s = getArguments().getSerializable("selectedUser");
            if (s instanceof User) {
                selectedUser = (User) s;
                selectedUserId = selectedUser.getUserId();
                selectedUserName = selectedUser.getUserName();
            }

        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            selectedUserId = savedInstanceState.getLong("selectedUserId");
            selectedUserName = savedInstanceState.getString("selectedUserName");
            Serializable s = savedInstanceState.getSerializable("selectedUser");
            if (s instanceof User) {
                selectedUser = (User) s;
            }

            // After recreation, the activity is handed this new instance as its reference.
            if (activity != null){
                activity.refreshMembersWorkoutsTabsFragmentReference(this);
            }
        }

        // The tab host and the subtitle view both come from this layout, so updateSubTitle and
        // setupTabs must run after it.
        rootView = inflater.inflate(R.layout.fragment_friends_tabs_list, null);
        tabHost = rootView.findViewById(android.R.id.tabhost);
        updateSubTitle();

        setupTabs();

        return rootView;

    }

    private void updateSubTitle(){
        Log.d("JAR","updateSubTitle. Username is " + selectedUserName);
        BBcomTextView subTitle =  rootView.findViewById(R.id.social_subtitle);
        // The user name is filled into the subtitle's format string.
        subTitle.setText(String.format(getString(R.string.friends_list_subtitle), selectedUserName));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // onCreateView reads these keys back.
        outState.putSerializable("selectedUser", selectedUser);
        outState.putLong("selectedUserId", selectedUserId);
        outState.putString("selectedUserName", selectedUserName);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Keeps this instance across configuration changes instead of recreating it.
        setRetainInstance(true);

        tabHost.setOnTabChangedListener(this);
        tabHost.setCurrentTab(currentTab);

        // manually start loading stuff in the first tab
        updateTab(TAB_FRIENDS, R.id.tab_friends);

    }

    private void setupTabs() {
        tabHost.setup(); // you must call this before adding your tabs!
        friendsTabSpec = newTab(TAB_FRIENDS, R.string.tab_friends, R.id.tab_friends);
        tabHost.addTab(friendsTabSpec);
        followersTabSpec = newTab(TAB_FOLLOWERS, R.string.tab_followers, R.id.tab_followers);
        tabHost.addTab(followersTabSpec);
        followingTabSpec = newTab(TAB_FOLLOWING, R.string.tab_following, R.id.tab_following);
        tabHost.addTab(followingTabSpec);
    }

    private void resetTabs(){
        // Child indexes 0 to 2 follow the order in which setupTabs added the tabs.
        setFriendCount(tabHost.getTabWidget().getChildTabViewAt(0));
        setFollowersCount(tabHost.getTabWidget().getChildTabViewAt(1));
        setFollowingCount(tabHost.getTabWidget().getChildTabViewAt(2));
    }

    /**
     * Builds a custom header holding the tab label and a count. tabContentId is the container view
     * that updateTab later fills with the list fragment.
     */
    private TabHost.TabSpec newTab(String tag, int labelId, int tabContentId) {
        View tabIndicator = LayoutInflater.from(getActivity()).inflate(R.layout.tab_header,
                (ViewGroup) rootView.findViewById(android.R.id.tabs), false);
        ((TextView) tabIndicator.findViewById(R.id.tab_name)).setText(labelId);

        (tabIndicator.findViewById(R.id.friends_count)).setVisibility(View.GONE);

        TabHost.TabSpec tabSpec = tabHost.newTabSpec(tag);
        tabSpec.setIndicator(tabIndicator);
        tabSpec.setContent(tabContentId);

        return tabSpec;
    }

    private void setFriendCount(View tabIndicator){

        Integer count = selectedUser.getMutualFriendCount();
        // A missing count shows as 0. %,d groups digits by the default locale, so 1234 shows as
        // "(1,234)" in English.
        if (count == null) count = 0;
        tabIndicator.findViewById(R.id.friends_count).setVisibility(View.VISIBLE);
        ((TextView) tabIndicator.findViewById(R.id.friends_count)).setText(String.format("(%,d)", count));
    }

    private void setFollowersCount(View tabIndicator){

        // Same display as the friends count, using the followers figure.
        Integer count = selectedUser.getFanClubCount();

        if (count == null) count = 0;
        tabIndicator.findViewById(R.id.friends_count).setVisibility(View.VISIBLE);
        ((TextView) tabIndicator.findViewById(R.id.friends_count)).setText(String.format("(%,d)", count));
    }

    private void setFollowingCount(View tabIndicator){

        // Same display again, using the following figure.
        Integer count = selectedUser.getStalkingCount();
        if (count == null) count = 0;
        tabIndicator.findViewById(R.id.friends_count).setVisibility(View.VISIBLE);
        ((TextView) tabIndicator.findViewById(R.id.friends_count)).setText(String.format("(%,d)", count));
    }

    @Override
    public void onTabChanged(String tabId) {
        if (TAB_FRIENDS.equals(tabId)) {
            currentTab = 0;
            // A tab's list is fetched only on its first selection after a reset; refreshFragment
            // clears these flags.
            if (tabRefresh[currentTab] == 0) {
                updateTab(tabId, R.id.tab_friends);
                tabRefresh[currentTab] = 1;
            }
        } else if (TAB_FOLLOWERS.equals(tabId)) {
            currentTab = 1;
            if (tabRefresh[currentTab] == 0) {
                updateTab(tabId, R.id.tab_followers);
                tabRefresh[currentTab] = 1;
            }
        } else if (TAB_FOLLOWING.equals(tabId)) {
            currentTab = 2;
            if (tabRefresh[currentTab] == 0) {
                updateTab(tabId, R.id.tab_following);
                tabRefresh[currentTab] = 1;
            }
        }

    }

    private void updateTab(String tabId, int placeholder) {
        // An existing fragment is found by its tab tag and reused.
        FragmentManager fm = getFragmentManager();
        fragment = (FriendsListFragment) fm.findFragmentByTag(tabId);
        // A new fragment gets its user, tab and service before it is added, and its own onAttach
        // starts the load when the service is set.
        if (fragment == null) {
            fragment = new FriendsListFragment();
            fragment.setSelectedUserId(selectedUserId);
            fragment.setTabId(tabId);

            if (apiService != null) { fragment.setApiService(apiService); }

            if (fm.findFragmentByTag(tabId) == null) {
                // replace puts the list into the tab's container under the tab id, so later
                // lookups by tag find it.
                fm.beginTransaction().replace(placeholder, fragment, tabId).commit();
            }
        }
        else {
            fragment.setSelectedUserId(selectedUserId);
            // A reused fragment gets the current user id and loads again.
            fragment.loadData();
        }

    }

    public void setApiService(BBcomApiService apiService) {
        this.apiService = apiService;
        // Only the current list gets the service here; lists created later get it in updateTab.
        if (fragment!= null){
            fragment.setApiService(apiService);
        }
    }

    public void loadData(){
        // Reloads only the list of the tab updated last.
        fragment.loadData();
    }

    @Override
    public void onPause(){
        super.onPause();

    }
}
