/*
 * Shows one member's workouts in two tabs, history and saved templates, and builds a new child
 * list fragment into the selected tab's content container each time that tab is shown. The host
 * sets the user id, user name, api service and listener before the view is built. onCreateView
 * builds the tab host, puts the user name in the subtitle and loads the history tab; onTabChanged
 * swaps in a fresh child whenever the selection changes. setApiService and loadData are passed on
 * to whichever child is current, and currentTab records the selected index so onActivityCreated
 * can reselect it.
 */
package com.ralberex.mobile.fragment.workout;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.ralberex.mobile.R;
import com.ralberex.mobile.activity.workout.WorkoutLandingActivity;
import com.ralberex.mobile.controls.BBcomTextView;
import com.ralberex.mobile.data.BBcomApiService;
import com.ralberex.mobile.fragment.BBcomContentFragment;
import com.ralberex.mobile.fragment.SearchableCursorListFragment;

public class MembersWorkoutsTabsFragment extends BBcomContentFragment implements TabHost.OnTabChangeListener {

    private static final String TAG = "FragmentWorkoutTabs";
    /**
     * Each tab tag is used both as the TabSpec tag and as the fragment tag in the replace
     * transaction in updateTab.
     */
    public static final String TAB_WORKOUT_HISTORY = "workouts";
    public static final String TAB_SAVED_TEMPLATES = "templates";

    /**
     * Handed to every child list that updateTab creates; it is only set through setParentListener,
     * never taken from the host activity.
     */
    protected WorkoutFragment.WorkoutFragmentListener parentListener;

    private long selectedUserId;
    private String selectedUserName;

    /**
     * 0 for history and 1 for templates, written in onTabChanged and reapplied in
     * onActivityCreated; setRetainInstance keeps it across activity recreation.
     */
    private int currentTab;
    private BBcomApiService apiService;
    private TabHost tabHost;
    private View rootView;
    /**
     * Child list currently shown; it stays null until updateTab first runs, so setApiService and
     * loadData forward nothing before then.
     */
    private SearchableCursorListFragment fragment;
    private WorkoutLandingActivity activity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Only a WorkoutLandingActivity host is kept; any other host leaves activity null, and
        // onCreateView then skips the reference refresh.
        if (activity instanceof WorkoutLandingActivity) {
            this.activity = ((WorkoutLandingActivity) activity);
        }

        // On a first attach no child exists yet, so this call does nothing until updateTab has
        // created one.
        if (apiService != null) {
            loadData();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When restoring, the user id and name come back from the bundle and the landing activity
        // is pointed at this instance.
        if (savedInstanceState != null) {
            selectedUserId = savedInstanceState.getLong("selectedUserId");
            selectedUserName = savedInstanceState.getString("selectedUserName");
            if (activity != null) {
                activity.refreshMembersWorkoutsTabsFragmentReference(this);
            }
        }

        rootView = inflater.inflate(R.layout.fragment_members_workouts_tabs_list, null);

        tabHost = (TabHost) rootView.findViewById(android.R.id.tabhost);

        BBcomTextView subtitle = (BBcomTextView) rootView.findViewById(R.id.social_subtitle);
        subtitle.setText(String.format(getString(R.string.members_workouts_list_subtitle), this.selectedUserName));

        // The tabs and their content containers must exist before updateTab can place a child in
        // the history container.
        setupTabs();

        // History is always built first; if the restored currentTab is 1, the setCurrentTab call
        // in onActivityCreated switches to templates afterwards.
        updateTab(TAB_WORKOUT_HISTORY, R.id.tab_workout_history);

        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("selectedUserId", selectedUserId);
        outState.putString("selectedUserName", selectedUserName);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Retaining the instance keeps fields such as currentTab, apiService and the listener
        // across configuration changes.
        setRetainInstance(true);

        // The listener is registered before setCurrentTab, so reselecting tab 1 goes through
        // onTabChanged and builds the templates child.
        tabHost.setOnTabChangedListener(this);
        tabHost.setCurrentTab(currentTab);
    }

    private void setupTabs() {
        // setup() must run before addTab when the TabHost is found by id instead of being hosted
        // by a TabActivity.
        tabHost.setup();
        tabHost.addTab(newTab(TAB_WORKOUT_HISTORY, R.string.tab_workout_history, R.id.tab_workout_history));
        tabHost.addTab(newTab(TAB_SAVED_TEMPLATES, R.string.tab_saved_templates, R.id.tab_saved_templates));
    }

    private TabHost.TabSpec newTab(String tag, int tabName, int tabContentId) {
        // The header is inflated against the tab widget for layout params but not attached
        // (false); the TabHost attaches it when the tab is added.
        View tabIndicator = LayoutInflater.from(getActivity()).inflate(R.layout.tab_header, (ViewGroup) rootView.findViewById(android.R.id.tabs), false);
        TextView title = tabIndicator.findViewById(R.id.tab_name);
        title.setText(tabName);
        // The shared tab header has a count field that neither of these tabs uses, so it is
        // hidden.
        tabIndicator.findViewById(R.id.friends_count).setVisibility(View.GONE);
        TabHost.TabSpec tabSpec = tabHost.newTabSpec(tag);
        tabSpec.setIndicator(tabIndicator);
        // The content id is also the container that updateTab replaces into for this tab.
        tabSpec.setContent(tabContentId);
        return tabSpec;
    }

    /**
     * Nothing is reused: each call creates a new child, and any tag other than history produces a
     * templates list; replace removes whatever fragment that container held.
     */
    private void updateTab(String tabId, int placeholder) {
        FragmentManager fm = getFragmentManager();
        if (tabId.equals(TAB_WORKOUT_HISTORY)) {
            WorkoutLogListFragment workoutLogListFragment = new WorkoutLogListFragment();
            workoutLogListFragment.setUserId(this.selectedUserId);
            workoutLogListFragment.setParentListener(this.parentListener);
            fragment = workoutLogListFragment;
        } else {
            SavedTemplatesFragment savedTemplatesFragment = new SavedTemplatesFragment();
            savedTemplatesFragment.setUserId(this.selectedUserId);
            savedTemplatesFragment.setParentListener(this.parentListener);
            fragment = savedTemplatesFragment;
        }

        // If the service arrives later, setApiService forwards it to this child instead.
        if (apiService != null) {
            fragment.setApiService(apiService);
        }
        fm.beginTransaction().replace(placeholder, fragment, tabId).commit();
    }

    @Override
    public void onTabChanged(String tabId) {
        // Unknown tags are ignored and leave currentTab unchanged.
        if (TAB_WORKOUT_HISTORY.equals(tabId)) {
            updateTab(tabId, R.id.tab_workout_history);
            currentTab = 0;
        } else if (TAB_SAVED_TEMPLATES.equals(tabId)) {
            updateTab(tabId, R.id.tab_saved_templates);
            currentTab = 1;
        }
    }

    /**
     * Kept for children created later and passed on at once to the current child.
     */
    public void setApiService(BBcomApiService apiService) {
        this.apiService = apiService;
        if (fragment != null) {
            fragment.setApiService(apiService);
        }
    }

    public void loadData() {
        if (fragment != null) {
            fragment.loadData();
        }
    }

    /**
     * The Long is unboxed into the primitive field.
     */
    public void setSelectedUserId(Long selectedUserId) {
        this.selectedUserId = selectedUserId;
    }

    public void setSelectedUserName(String selectedUserName) {
        this.selectedUserName = selectedUserName;
    }

    public void setParentListener(WorkoutFragment.WorkoutFragmentListener parentListener) {
        this.parentListener = parentListener;
    }
}
