/*
 * Base for the onboarding screens that list people to add. In onAttach it checks that the host
 * activity provides the interfaces the subclasses cast it to. It sends continue and add-all clicks
 * to abstract hooks, and runs single friend or follow actions for the list adapters. Subclasses
 * supply the loading, the button handling and the header and button text, and use PARAM_START_ROW
 * and PARAM_IGNORE_CACHE as Bundle keys for their loader arguments.
 */
package com.ralberex.mobile.fragment.onboarding;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.ralberex.mobile.R;
import com.ralberex.mobile.activity.onboarding.SignUpOnboardingActivity;
import com.ralberex.mobile.controls.BBcomTextView;
import com.ralberex.mobile.data.ServiceProvider;
import com.ralberex.mobile.loader.LoaderManagerProvider;
import com.ralberex.mobile.ui.BlockingWaitHost;
import com.ralberex.utils.social.FriendingOperation;
import com.ralberex.utils.social.FriendingUtils;

public abstract class OnboardingAddMembersBaseFragment extends Fragment implements FriendingOperation, View.OnClickListener {

    protected static final String PARAM_START_ROW = "startRow";
    protected static final String PARAM_IGNORE_CACHE = "ignoreCache";

    /**
     * Set from the host in onAttach; subclasses call it to move to the next onboarding screen.
     */
    protected OnboardingAddFriendsFragmentListener fragmentListener;

    /**
     * Package-private: subclasses assign it in onCreateView, and their loader callbacks show or
     * hide it.
     */
    BBcomTextView noResultsFoundText;

    /**
     * Recreated on each onResume; until the first one, executeFriendingOperation does nothing.
     */
    private FriendingUtils friendingUtils;

    public interface OnboardingAddFriendsFragmentListener {
        void continueToRecommendedUsersScreen();
        void continueToSurveyScreen();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Each check throws ClassCastException at attach time, so the fragment fails early on a
        // host that lacks an interface instead of at a later cast of getActivity().
        if(!(activity instanceof OnboardingAddFriendsFragmentListener)){
            throw new ClassCastException("The activity this fragment is attached to must implement OnboardingAddFriendsFragmentListener");
        } else{
            fragmentListener = (OnboardingAddFriendsFragmentListener) activity;
        }

        if(!(activity instanceof ServiceProvider)){
            throw new ClassCastException("The activity this fragment is attached to must implement ServiceProvider");
        }

        if(!(activity instanceof BlockingWaitHost)){
            throw new ClassCastException("The activity this fragment is attached to must implement BlockingWaitHost");
        }

        if(!(activity instanceof LoaderManagerProvider)){
            throw new ClassCastException("The activity this fragment is attached to must implement LoaderManagerProvider");
        }
    }

    public void onResume(){
        super.onResume();

        // Uses the host as the BlockingWaitHost, which onAttach has already checked.
        friendingUtils = new FriendingUtils(getActivity(), (BlockingWaitHost) getActivity());
    }

    protected abstract void loadData(int startRow, boolean ignoreCache);
    protected abstract void onContinueButtonClick();
    protected abstract void onAddAllButtonClick();
    protected abstract int getAddAllButtonTextResourceId();
    protected abstract int getHeaderTextResourceId();

    @Override
    public void executeFriendingOperation(String apiEndpoint, Long friendId, Long userId, Runnable additionalAction) {
        // Before sending the request, sets a completion flag chosen by the exact runtime class and
        // endpoint. For example, the recommended-users fragment with "/friends/follow" calls
        // setFollowRecommendedUserComplete(true). Any other endpoint, or a further subclass, sets
        // no flag.
        if (friendingUtils != null) {
            try {
                if (getActivity() instanceof SignUpOnboardingActivity) {
                    if (this.getClass().getName().equals(OnboardingAddRecommendedUsersFragment.class.getName())) {
                        if (apiEndpoint.equals("/friends/addfriend")) {
                            ((SignUpOnboardingActivity) getActivity()).setAddRecommendedUserComplete(true);
                        } else if (apiEndpoint.equals("/friends/follow")) {
                            ((SignUpOnboardingActivity) getActivity()).setFollowRecommendedUserComplete(true);
                        }
                    } else if (this.getClass().getName().equals(OnboardingAddFacebookFriendsFragment.class.getName())) {
                        if (apiEndpoint.equals("/friends/addfriend")) {
                            ((SignUpOnboardingActivity) getActivity()).setAddFbFriendComplete(true);
                        } else if (apiEndpoint.equals("/friends/follow")) {
                            ((SignUpOnboardingActivity) getActivity()).setAddFbFollowComplete(true);
                        }
                    }
                }
            } catch (Exception e) {
                // A failure while setting a flag is printed and ignored, so the friending request
                // below is still made.
                e.printStackTrace();
            }
            // Sent with the host's current service and the caller's follow-up action.
            friendingUtils.performFriendingOperation(apiEndpoint, friendId, userId,
                    ((ServiceProvider) getActivity()).getService(), additionalAction);
        }
    }
    @Override
    public void onClick(View view) {
        // Clicks from any other view id are ignored.
        switch (view.getId()) {

            case R.id.continue_button:
                onContinueButtonClick();
                break;
            case R.id.add_all_button:
                onAddAllButtonClick();
                break;
        }
    }
}
