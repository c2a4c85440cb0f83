/*
 * Shows the active user's Facebook friends who are already members during sign-up onboarding, and
 * lets the user add them all as friends at once. onCreateView builds the list and calls loadData,
 * which runs a paged members loader through this fragment's LoaderManager. loadData does nothing
 * while the host's getService() returns null, so onServiceIsReady runs the same first load once
 * the service arrives. The add-all button starts a second loader that calls the social media
 * add-friends endpoint, then reports the result with a toast and a completion flag on the host
 * activity. Clicks reach the handlers here through the base class's onClick.
 */
package com.ralberex.mobile.fragment.onboarding;

import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralberex.mobile.BBcomApplication;
import com.ralberex.mobile.R;
import com.ralberex.mobile.activity.onboarding.SignUpOnboardingActivity;
import com.ralberex.mobile.adapter.onboarding.OnboardingMembersAdapter;
import com.ralberex.mobile.controls.BBcomButton;
import com.ralberex.mobile.controls.BBcomTextView;
import com.ralberex.mobile.data.ServiceProvider;
import com.ralberex.mobile.data.entity.MembersList;
import com.ralberex.mobile.data.entity.socialmedia.AuthorizationType;
import com.ralberex.mobile.loader.SimpleCallExecutor;
import com.ralberex.mobile.loader.settings.FacebookFriendsBodyspaceMembersListLoader;
import com.ralberex.mobile.reporting.ReportingHelper;
import com.ralberex.mobile.ui.BBcomToast;
import com.ralberex.utils.LoginUtils;
import com.ralberex.utils.image.ImageRetriever;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OnboardingAddFacebookFriendsFragment extends OnboardingAddMembersBaseFragment implements ServiceConnectionListener {
    /**
     * Created in onCreateView with this fragment as its FriendingOperation, so each row's friend
     * or follow action runs through the base class's executeFriendingOperation.
     */
    protected OnboardingMembersAdapter adapter;
    /**
     * Each loader needs its own ID in this fragment's LoaderManager, so the list load and the
     * add-all call never replace each other.
     */
    private static final int LIST_LOADER_ID = 16;
    private static final int ADD_ALL_FB_FRIENDS_LOADER_ID = 17;

    /**
     * Built lazily on the first loadData and then reused, so every init or restart reports to the
     * same callbacks object.
     */
    private LoaderManager.LoaderCallbacks<MembersList> loaderCallbacks;
    private LoaderManager.LoaderCallbacks<Boolean> addAllFbFriendsLoaderCallbacks;

    /**
     * Sets an empty arguments Bundle so getArguments() returns non-null for this fragment.
     */
    public static OnboardingAddFacebookFriendsFragment newInstance() {
        OnboardingAddFacebookFriendsFragment fragment = new OnboardingAddFacebookFriendsFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();

        try {
            // Any exception from register is printed and swallowed, so onStart still completes;
            // onStop unregisters.
            EventBus.getDefault().register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        // Unregisters before super.onStop, mirroring the registration done after super.onStart.
        EventBus.getDefault().unregister(this);

        super.onStop();
    }

    @Override
    public android.view.View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container,
                                          android.os.Bundle savedInstanceState) {
        // The header and add-all labels come from the subclass getters, so the same layout can
        // serve different screens.
        android.view.View view = inflater.inflate(R.layout.fragment_onboarding_add_facebook_friends, container, false);
        ((com.ralberex.mobile.controls.BBcomTextView) view.findViewById(R.id.header_text)).setText(getHeaderTextResourceId());
        BBcomButton addAllButton = (com.ralberex.mobile.controls.BBcomButton) view.findViewById(R.id.add_all_button);
        com.ralberex.mobile.controls.BBcomButton continueButton =
                (com.ralberex.mobile.controls.BBcomButton) view.findViewById(R.id.continue_button);

        addAllButton.setText(getAddAllButtonTextResourceId());

        // Both buttons use this fragment as their listener; the base class's onClick dispatches by
        // view id.
        addAllButton.setOnClickListener(this);
        continueButton.setOnClickListener(this);

        RecyclerView friendsRecyclerView = (RecyclerView) view.findViewById(R.id.facebook_friends_recycler_view);
        friendsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new OnboardingMembersAdapter();
        adapter.setImageRetriever(new ImageRetriever(getActivity().getApplication()));
        adapter.setFriendingOperation(this);
        friendsRecyclerView.setAdapter(adapter);

        // Must be assigned before loadData, because the list callback toggles this base-class
        // field when results arrive.
        noResultsFoundText = (BBcomTextView) view.findViewById(R.id.no_results_message);

        // The first load starts at row 0 and asks the loader to skip its cache.
        loadData(0, true);

        return view;
    }

    @Override
    protected void loadData(int startRow, boolean ignoreCache) {

        // With no service yet, no wait indicator is shown and no loader starts; onServiceIsReady
        // repeats the call later.
        if (((ServiceProvider) getActivity()).getService() != null) {
            ((SignUpOnboardingActivity) getActivity()).showWait();

            if (loaderCallbacks == null) {
                // Main load data callbacks
                loaderCallbacks = new LoaderManager.LoaderCallbacks<MembersList>() {

                    @Override
                    public Loader<MembersList> onCreateLoader(int id, Bundle bundle) {
                        // Only LIST_LOADER_ID builds a loader; any other id gets null.
                        if (id == LIST_LOADER_ID) {
                            FacebookFriendsBodyspaceMembersListLoader facebookFriendsMembersLoader =
                                    new FacebookFriendsBodyspaceMembersListLoader(getActivity(),
                                            ((ServiceProvider) getActivity()).getService());
                            // Loads one page for the active user on the Facebook network. For
                            // example, loadData(0, true) gives offset 0, limit 25 and ignoreCache
                            // true.
                            facebookFriendsMembersLoader.setUserId(BBcomApplication.getActiveUserId());
                            facebookFriendsMembersLoader.setIgnoreCache(bundle.getBoolean(PARAM_IGNORE_CACHE));
                            facebookFriendsMembersLoader.setOffset(bundle.getInt(PARAM_START_ROW));
                            facebookFriendsMembersLoader.setNetwork(AuthorizationType.FACEBOOK);
                            facebookFriendsMembersLoader.setLimit(25);
                            // The cast goes through the raw Loader type so the compiler accepts
                            // the result as Loader<MembersList>.
                            return (Loader<MembersList>) (Loader) facebookFriendsMembersLoader;
                        }
                        return null;
                    }

                    @Override
                    public void onLoadFinished(Loader<MembersList> friendsListLoader, MembersList data) {
                        ((SignUpOnboardingActivity) getActivity()).hideWait();

                        // A null result or a null member list shows the no-results message and
                        // leaves the adapter's current list in place. An empty, non-null list
                        // also shows the message.
                        if (friendsListLoader.getId() == LIST_LOADER_ID && data != null && data.getMembers() != null) {
                            // A non-empty list hides the message and is handed to the adapter. An
                            // empty list shows the message and is still handed to the adapter.
                            noResultsFoundText.setVisibility(data.getMembers().isEmpty() ? View.VISIBLE : View.GONE);
                            adapter.setMembersList(data.getMembers());
                        } else {
                            noResultsFoundText.setVisibility(View.VISIBLE);
                        }

                    }

                    @Override
                    public void onLoaderReset(Loader<MembersList> friendsListLoader) {
                    }
                };
            }
            // Carries the start row and cache flag to onCreateLoader, which reads them back with
            // the same keys.
            Bundle bundle = new Bundle();
            bundle.putInt(PARAM_START_ROW, startRow);
            bundle.putBoolean(PARAM_IGNORE_CACHE, ignoreCache);
            LoaderManager loaderManager = LoaderManager.getInstance(this);
            // initLoader runs on the first call. Later calls use restartLoader, because initLoader
            // on an existing loader would keep its old arguments and its already delivered result.
            Loader<MembersList> loader = loaderManager.<MembersList>getLoader(LIST_LOADER_ID);
            if (loader == null) {
                loaderManager.initLoader(LIST_LOADER_ID, bundle, loaderCallbacks);
            } else {
                loaderManager.restartLoader(LIST_LOADER_ID, bundle, loaderCallbacks);
            }
        }
    }

    @Override
    protected void onContinueButtonClick() {
        // Logs the analytics event and records that this user has seen the screen, before the host
        // moves on to recommended users.
        ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.FACEBOOK_APP_INVITE);
        LoginUtils.setUserSeenOnboardingAddFbFriends(BBcomApplication.getActiveUserId(), getActivity());

        // fragmentListener is set in onAttach, so it is null only before the fragment is attached.
        if (fragmentListener != null) {
            fragmentListener.continueToRecommendedUsersScreen();
        }
    }

    @Override
    protected void onAddAllButtonClick() {
        addAllFacebookFriendsToBodyspaceFriends();
    }

    private void addAllFacebookFriendsToBodyspaceFriends() {

        // Same service guard as loadData: without a service nothing is sent and no wait indicator
        // appears.
        if (((ServiceProvider) getActivity()).getService() != null) {
            ((SignUpOnboardingActivity) getActivity()).showWait();

            if (addAllFbFriendsLoaderCallbacks == null) {
                addAllFbFriendsLoaderCallbacks = new LoaderManager.LoaderCallbacks<Boolean>() {
                    @Override
                    public Loader<Boolean> onCreateLoader(int id, Bundle args) {
                        // Two request parameters: the active user id as a decimal string and the
                        // network name.
                        List<Pair<String, String>> params = new ArrayList<>(2);

                        params.add(new Pair<String, String>("userid", Long.toString(BBcomApplication.getActiveUserId())));
                        params.add(new Pair<String, String>("network", "FACEBOOK"));

                        // The call takes its parameters from the list built here, not from the
                        // loader args. That is why init and restart pass null.
                        return new SimpleCallExecutor(getActivity(), ((ServiceProvider) getActivity()).getService(),
                                "/socialmedia/addfriends", params);
                    }

                    @Override
                    public void onLoadFinished(Loader<Boolean> loader, Boolean data) {
                        ((SignUpOnboardingActivity) getActivity()).hideWait();

                        // A true result marks the Facebook friend step complete and shows the
                        // success toast; any other result shows the failure toast.
                        if (data) {
                            // The instanceof check and the catch mean a problem setting the flag
                            // still lets the success toast appear.
                            try {
                                if (getActivity() instanceof SignUpOnboardingActivity) {
                                    ((SignUpOnboardingActivity) getActivity()).setAddFbFriendComplete(true);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            BBcomToast.toastItLikeAPeanut(getActivity(), R.string.message_successfully_added_fb_friends_to_bs,
                                    Toast.LENGTH_SHORT);
                        } else {
                            BBcomToast.toastItLikeAPeanut(getActivity(), R.string.message_failed_adding_fb_friends_to_bs,
                                    Toast.LENGTH_SHORT);
                        }
                    }

                    @Override
                    public void onLoaderReset(Loader<Boolean> loader) {

                    }
                };
            }

            LoaderManager loaderManager = LoaderManager.getInstance(this);
            Loader<Boolean> loader = loaderManager.getLoader(ADD_ALL_FB_FRIENDS_LOADER_ID);
            if (loader == null) {
                // The first run uses initLoader; repeat taps restart the loader so the endpoint is
                // called again.
                loaderManager.initLoader(ADD_ALL_FB_FRIENDS_LOADER_ID, null, addAllFbFriendsLoaderCallbacks);
            } else {
                loaderManager.restartLoader(ADD_ALL_FB_FRIENDS_LOADER_ID, null, addAllFbFriendsLoaderCallbacks);
            }
        }
    }

    @Override
    public void onServiceIsReady() {
        // Runs the first load once the host reports its service is ready, since the load from
        // onCreateView may have been skipped.
        loadData(0, true);
    }

    @Override
    protected int getAddAllButtonTextResourceId() {
        return R.string.add_all_friends;
    }

    @Override
    protected int getHeaderTextResourceId() {
        return R.string.add_facebook_friends;
    }
}
