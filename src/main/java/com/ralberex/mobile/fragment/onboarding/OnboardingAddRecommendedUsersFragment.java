/*
 * Shows users recommended to the active user during sign-up onboarding, and lets the user add
 * every listed user as a friend in one batch. It reuses the Facebook-friends layout and the base
 * class's click routing. loadData fills the adapter through one loader, and onServiceIsReady
 * repeats that load once the host's service exists. The add-all tap reads the user ids from the
 * adapter's current list and passes them in a Bundle to a second loader. That loader reports
 * success or failure with a toast and, on success, a completion flag on the host activity.
 * Continue records that the screen was seen and moves to the survey screen.
 */
package com.ralberex.mobile.fragment.onboarding;

import android.os.Bundle;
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
import com.ralberex.mobile.adapter.onboarding.OnboardingRecommendedUsersAdapter;
import com.ralberex.mobile.controls.BBcomButton;
import com.ralberex.mobile.controls.BBcomTextView;
import com.ralberex.mobile.data.ServiceProvider;
import com.ralberex.mobile.data.entity.onboarding.recommendedusers.GainRecommendedUser;
import com.ralberex.mobile.loader.member.BatchAddFriendsFollowersLoader;
import com.ralberex.mobile.loader.recommendedusers.RecommendedUsersLoader;
import com.ralberex.mobile.ui.BBcomToast;
import com.ralberex.utils.LoginUtils;
import com.ralberex.utils.image.ImageRetriever;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OnboardingAddRecommendedUsersFragment extends OnboardingAddMembersBaseFragment implements ServiceConnectionListener {

    /**
     * Built in onCreateView, with this fragment as its FriendingOperation for per-row actions.
     */
    protected OnboardingRecommendedUsersAdapter adapter;
    /**
     * Loader IDs must differ within this fragment's LoaderManager so the list load and the batch
     * add keep separate loaders.
     */
    private final int LIST_LOADER_ID = 1010;
    private final static int ADD_ALL_LOADER_ID = 1212;

    /**
     * Both callback objects are created on first use and reused for later init or restart calls.
     */
    private LoaderManager.LoaderCallbacks<List<GainRecommendedUser>> listLoaderCallbacks;
    private LoaderManager.LoaderCallbacks<Boolean> addAllLoaderCallbacks;

    /**
     * Bundle key that carries the id array from addAllRecommendedUsersToFriends to onCreateLoader.
     */
    private static final String PARAM_LIST_OF_IDS = "listOfIds";

    public static OnboardingAddRecommendedUsersFragment newInstance() {
        OnboardingAddRecommendedUsersFragment fragment = new OnboardingAddRecommendedUsersFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();

        try {
            // Exceptions from register are printed and swallowed so onStart completes; onStop
            // unregisters.
            EventBus.getDefault().register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);

        super.onStop();
    }

    @Override
    public android.view.View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup
            container, android.os.Bundle savedInstanceState) {
        // Inflates the same layout as the Facebook screen, so it relies on the same view ids; the
        // text comes from this class's getters.
        android.view.View view = inflater.inflate(R.layout.fragment_onboarding_add_facebook_friends, container,
                false);
        ((com.ralberex.mobile.controls.BBcomTextView) view.findViewById(R.id.header_text)).setText
                (getHeaderTextResourceId());
        BBcomButton addAllButton = (BBcomButton) view.findViewById(R
                .id.add_all_button);
        com.ralberex.mobile.controls.BBcomButton continueButton =
                (com.ralberex.mobile.controls.BBcomButton) view.findViewById(R.id.continue_button);

        addAllButton.setText(getAddAllButtonTextResourceId());

        addAllButton.setOnClickListener(this);
        continueButton.setOnClickListener(this);

        RecyclerView recommendedUsersRecyclerView = (RecyclerView) view.findViewById(R.id.facebook_friends_recycler_view);
        recommendedUsersRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new OnboardingRecommendedUsersAdapter();
        adapter.setImageRetriever(new ImageRetriever(getActivity().getApplication()));
        adapter.setFriendingOperation(this);
        recommendedUsersRecyclerView.setAdapter(adapter);

        // Assigned before loadData, because the list callback toggles it.
        noResultsFoundText = (BBcomTextView) view.findViewById(R.id.no_results_message);

        // The first load starts at row 0 with the cache skipped.
        loadData(0, true);

        return view;
    }

    @Override
    protected void loadData(int startRow, boolean ignoreCache) {

        // Without a service nothing loads; onServiceIsReady calls this again once the service is
        // available.
        if (((ServiceProvider) getActivity()).getService() != null) {
            ((SignUpOnboardingActivity) getActivity()).showWait();

            if (listLoaderCallbacks == null) {
                // Main load data callbacks
                listLoaderCallbacks = new LoaderManager.LoaderCallbacks<List<GainRecommendedUser>>() {

                    @Override
                    public Loader<List<GainRecommendedUser>> onCreateLoader(int id, Bundle bundle) {
                        // Returns null unless the id is LIST_LOADER_ID and the service is still
                        // present when the loader is built.
                        if (id == LIST_LOADER_ID) {
                            if (((ServiceProvider) getActivity()).getService() != null) {
                                return new RecommendedUsersLoader(getActivity(), ((ServiceProvider) getActivity()).getService());
                            }
                            return null;
                        }
                        return null;
                    }

                    @Override
                    public void onLoadFinished(Loader<List<GainRecommendedUser>> membersLoader, List<GainRecommendedUser> data) {
                        // The wait indicator is hidden only for the list loader's result.
                        if (membersLoader.getId() == LIST_LOADER_ID) {

                            ((SignUpOnboardingActivity) getActivity()).hideWait();

                            // A null or empty result shows the no-results message and leaves the
                            // adapter's current list unchanged.
                            if (data != null && data.size() != 0) {
                                noResultsFoundText.setVisibility(View.GONE);
                                adapter.setRecommendedUsersList(data);
                            } else {
                                noResultsFoundText.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    @Override
                    public void onLoaderReset(Loader<List<GainRecommendedUser>> memberLoader) {
                    }
                };
            }
            Bundle bundle = new Bundle();
            bundle.putInt(PARAM_START_ROW, startRow);
            bundle.putBoolean(PARAM_IGNORE_CACHE, ignoreCache);
            // initLoader runs the first time; later calls restart the loader so a fresh request is
            // made.
            LoaderManager loaderManager = LoaderManager.getInstance(this);
            Loader<List<GainRecommendedUser>> loader = loaderManager.<List<GainRecommendedUser>>getLoader(LIST_LOADER_ID);
            if (loader == null) {
                loaderManager.initLoader(LIST_LOADER_ID, bundle, listLoaderCallbacks);
            } else {
                loaderManager.restartLoader(LIST_LOADER_ID, bundle, listLoaderCallbacks);
            }
        }
    }

    @Override
    protected void onContinueButtonClick() {
        // Records that this user has seen the screen, then asks the host to go on to the survey
        // screen.
        LoginUtils.setUserSeenOnboardingAddRecommendedUsers(BBcomApplication.getActiveUserId(), getActivity());

        if (fragmentListener != null) {
            fragmentListener.continueToSurveyScreen();
        }
    }

    @Override
    protected void onAddAllButtonClick() {
        //Add recommended users to Bodyspace friends.
        if(adapter.getItemCount() > 0){

            // Copies one user id per adapter row, in row order. With three rows the array has
            // three ids, and index i holds row i's recommendation user id.
            long[] listOfUserIds = new long[adapter.getItemCount()];
            for (int i = 0; i < adapter.getItemCount(); i++) {
                listOfUserIds[i] = adapter.getRecommendedUsersList().get(i).getRecommendation().getUserId();
            }

            addAllRecommendedUsersToFriends(listOfUserIds);
        }
        else{
            // An empty list sends no request and only shows a toast.
            BBcomToast.toastItLikeAPeanut(getActivity(), R.string.message_no_users_to_add,
                    Toast.LENGTH_SHORT);
        }
    }

    private void addAllRecommendedUsersToFriends(long[] listOfIds) {

        if (((ServiceProvider) getActivity()).getService() != null) {
            ((SignUpOnboardingActivity) getActivity()).showWait();

            if(addAllLoaderCallbacks == null){
                addAllLoaderCallbacks = new LoaderManager.LoaderCallbacks<Boolean>() {
                    @Override
                    public Loader<Boolean> onCreateLoader(int id, Bundle args) {
                        // The ids come from the args Bundle under PARAM_LIST_OF_IDS, so a restart
                        // builds the loader with the array from the latest tap.
                        return new BatchAddFriendsFollowersLoader(getActivity(),
                                ((ServiceProvider) getActivity()).getService(), args.getLongArray(PARAM_LIST_OF_IDS),
                                BBcomApplication.getActiveUserId());
                    }

                    @Override
                    public void onLoadFinished(Loader<Boolean> loader, Boolean data) {

                        ((SignUpOnboardingActivity) getActivity()).hideWait();

                        // A true result marks the recommended-user step complete and shows the
                        // success toast; any other result shows the error toast.
                        if (data) {
                            // The instanceof check and the catch let the success toast appear even
                            // if setting the flag fails.
                            try {
                                if (getActivity() instanceof SignUpOnboardingActivity) {
                                    ((SignUpOnboardingActivity) getActivity()).setAddRecommendedUserComplete(true);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            BBcomToast.toastItLikeAPeanut(getActivity(), R.string.message_all_recommended_users_added_successfully,
                                    Toast.LENGTH_SHORT);
                        } else {
                            BBcomToast.toastItLikeAPeanut(getActivity(), R.string.message_error_adding_recommended_to_friends,
                                    Toast.LENGTH_SHORT);
                        }
                    }

                    @Override
                    public void onLoaderReset(Loader<Boolean> loader) {

                    }
                };
            }

            // The array has to go through the Bundle, because the reused callbacks object holds no
            // ids of its own.
            Bundle bundle = new Bundle();
            bundle.putLongArray(PARAM_LIST_OF_IDS, listOfIds);

            LoaderManager loaderManager = LoaderManager.getInstance(this);

            Loader<Boolean> loader = loaderManager.getLoader(ADD_ALL_LOADER_ID);
            // Repeat taps restart the existing loader with the new Bundle, so each tap sends the
            // current id list.
            if(loader == null){
                loaderManager.initLoader(ADD_ALL_LOADER_ID, bundle, addAllLoaderCallbacks);
            } else {
                loaderManager.restartLoader(ADD_ALL_LOADER_ID, bundle, addAllLoaderCallbacks);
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
        return R.string.add_all_recommended;
    }

    @Override
    protected int getHeaderTextResourceId() {
        return R.string.add_recommended_users;
    }
}
