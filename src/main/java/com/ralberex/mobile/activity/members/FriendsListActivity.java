/*
 * Shows a friends-tabs fragment for the user passed in the "currentUserData" intent extra. When
 * the API service connects, it hands that service to the fragment and asks it to load. When a new
 * intent arrives, it points the fragment at the newly passed user. The held fragment can be
 * swapped through refreshMembersWorkoutsTabsFragmentReference, so later connections and intents
 * reach whichever fragment registered last.
 */
package com.ralberex.mobile.activity.members;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import androidx.loader.app.LoaderManager;

import com.ralberex.mobile.activity.ActivityInteractionConstants;
import com.ralberex.mobile.activity.UniversalNavActivity;
import com.ralberex.mobile.data.BBcomApiService;
import com.ralberex.mobile.data.ServiceProvider;
import com.ralberex.mobile.data.entity.User;
import com.ralberex.mobile.fragment.members.FriendsTabsFragment;
import com.ralberex.mobile.loader.LoaderManagerProvider;

public class FriendsListActivity extends UniversalNavActivity implements ServiceProvider, LoaderManagerProvider, ActivityInteractionConstants {
    private User selectedUser;
    private FriendsTabsFragment friendsListFragment;
    @Override
    protected void onNewIntent(Intent i) {
        // If the extra is missing or is not a User, selectedUser keeps its earlier value, so the
        // refresh below reuses the previous user.
        Object listUserObj = i.getSerializableExtra("currentUserData");
        if (listUserObj instanceof User) {
            selectedUser = (User) listUserObj;
        }
        // Replacing the stored intent makes later getIntent calls return this newest intent
        // instead of the one that created the activity.
        setIntent(i);
        if (friendsListFragment != null) {
            friendsListFragment.refreshFragment(selectedUser);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With no usable extra, selectedUser stays null and null is what goes into the fragment's
        // "selectedUser" argument.
        Object listUserObj = getIntent().getSerializableExtra("currentUserData");
        if (listUserObj instanceof User) {
            selectedUser = (User) listUserObj;
        }

        friendsListFragment = new FriendsTabsFragment();

        Bundle fragmentBundle = new Bundle();
        fragmentBundle.putSerializable("selectedUser", selectedUser);

        friendsListFragment.setArguments(fragmentBundle);
        setContentFragment(friendsListFragment);
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        super.onServiceConnected(name, service);
        // After the superclass handles the connection, the inherited apiService is given to the
        // fragment before loadData runs.
        if (friendsListFragment != null) {
            friendsListFragment.setApiService(apiService);
            friendsListFragment.loadData();
        }
    }

    @Override
    public BBcomApiService getService() {
        return apiService;
    }

    @Override
    public LoaderManager getLoaderManagerInstance(){ return LoaderManager.getInstance(this); }

    /**
     * Lets a fragment register itself as the current instance, so service connections and new
     * intents reach that instance.
     */
    public void refreshMembersWorkoutsTabsFragmentReference(FriendsTabsFragment f) {
        friendsListFragment = f;
    }

    @Override
    public String getActivityName() {
        return "Page_Friends_List";
    }
}
