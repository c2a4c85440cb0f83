/*
 * Drives sign-up onboarding as a chain of fragments swapped in one container: the connect screen,
 * add friends, recommended users, survey pages, then the dashboard. On first creation it opens the
 * first step that LoginUtils has not marked as seen for the active user. On recreation it keeps
 * the restored fragments and reloads five flags from the saved state. It binds to BBcomApiService
 * and, 300 ms after connecting, tells the visible add-friends, recommended-users or survey
 * fragment that the service is ready. It also acts as listener, service provider, loader provider
 * and wait-blocker host for those fragments.
 */
package com.ralberex.mobile.activity.onboarding;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.loader.app.LoaderManager;

import com.ralberex.mobile.BBcomApplication;
import com.ralberex.mobile.R;
import com.ralberex.mobile.activity.profile_dashboard.DashboardActivity;
import com.ralberex.mobile.data.BBcomApiService;
import com.ralberex.mobile.data.ServiceProvider;
import com.ralberex.mobile.data.entity.onboarding.survey.SurveysList;
import com.ralberex.mobile.fragment.onboarding.OnboardingAddFacebookFriendsFragment;
import com.ralberex.mobile.fragment.onboarding.OnboardingAddMembersBaseFragment;
import com.ralberex.mobile.fragment.onboarding.OnboardingAddRecommendedUsersFragment;
import com.ralberex.mobile.fragment.onboarding.OnboardingConnectWithFacebookFragment;
import com.ralberex.mobile.fragment.onboarding.OnboardingSurveyFragment;
import com.ralberex.mobile.fragment.onboarding.ServiceConnectionListener;
import com.ralberex.mobile.loader.LoaderManagerProvider;
import com.ralberex.mobile.reporting.ReportingHelper;
import com.ralberex.mobile.ui.BlockingWaitController;
import com.ralberex.mobile.ui.BlockingWaitHost;
import com.ralberex.utils.LoginUtils;

public class SignUpOnboardingActivity extends AppCompatActivity
        implements OnboardingConnectWithFacebookFragment.OnboardingConnectWithFacebookFragmentListener,
        OnboardingAddMembersBaseFragment.OnboardingAddFriendsFragmentListener, ServiceProvider, BlockingWaitHost, LoaderManagerProvider, OnboardingSurveyFragment.OnboardingSurveyFragmentListener {

    /**
     * These keys name the flags in the saved-state bundle written by onSaveInstanceState and read
     * back in onCreate.
     */
    private static String PARAM_ADD_FB_FOLLOW_COMPLETE = "PARAM_ADD_FB_FOLLOW_COMPLETE";
    private static String PARAM_ADD_FB_FRIEND_COMPLETE = "PARAM_ADD_FB_FRIEND_COMPLETE";
    private static String PARAM_ADD_RECOMMENDED_USER_COMPLETE = "PARAM_ADD_RECOMMENDED_USER_COMPLETE";
    private static String PARAM_FOLLOW_RECOMMENDED_USER_COMPLETE = "PARAM_FOLLOW_RECOMMENDED_USER_COMPLETE";
    private static String PARAM_IS_NEWSLETTER_ON = "PARAM_NEWSLETTER_ON";
    private ServiceConnection apiConnection;
    private BBcomApiService apiService;
    private BlockingWaitController waitController;

    /**
     * These four progress flags survive recreation through the saved-state bundle and are read and
     * written through the public getters and setters below.
     */
    private boolean addFbFollowComplete = false;
    private boolean addFbFriendComplete = false;
    private boolean addRecommendedUserComplete = false;
    private boolean followRecommendedUserComplete = false;
    /**
     * Defaults to true. In this class only a restored saved-state value can change it.
     */
    private boolean isNewsletterOn = true;

    public SignUpOnboardingActivity() {
        // The connection is built in the constructor, so it already exists when onCreate binds
        // with it.
        apiConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName cName, IBinder binder) {
                apiService = ((BBcomApiService.ServiceBinder) binder).getService();
                // The no-argument Handler posts to the looper of the thread running this callback,
                // and onServiceReady runs 300 ms later. It notifies only a fragment that is
                // visible at that moment.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onServiceReady();
                    }
                }, 300);
            }

            @Override
            public void onServiceDisconnected(ComponentName componentName) {
                unbindService(this);
            }
        };
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    protected void onCreate(Bundle savedInstanceState) {

        // Window features must be requested before content is added, so this call precedes
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        boolean isSignUpWithFacebook = false;
        // Each flag is restored only if its key is present; otherwise the field keeps its
        // initializer value.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(PARAM_ADD_FB_FOLLOW_COMPLETE))
                addFbFollowComplete = savedInstanceState.getBoolean(PARAM_ADD_FB_FOLLOW_COMPLETE);
            if (savedInstanceState.containsKey(PARAM_ADD_FB_FRIEND_COMPLETE))
                addFbFriendComplete = savedInstanceState.getBoolean(PARAM_ADD_FB_FRIEND_COMPLETE);
            if (savedInstanceState.containsKey(PARAM_ADD_RECOMMENDED_USER_COMPLETE))
                addRecommendedUserComplete = savedInstanceState.getBoolean(PARAM_ADD_RECOMMENDED_USER_COMPLETE);
            if (savedInstanceState.containsKey(PARAM_FOLLOW_RECOMMENDED_USER_COMPLETE))
                followRecommendedUserComplete = savedInstanceState.getBoolean(PARAM_FOLLOW_RECOMMENDED_USER_COMPLETE);
            if (savedInstanceState.containsKey(PARAM_IS_NEWSLETTER_ON))
                isNewsletterOn = savedInstanceState.getBoolean(PARAM_IS_NEWSLETTER_ON);
        }
        bindService(new Intent(this, BBcomApiService.class), apiConnection,
                Context.BIND_AUTO_CREATE);

        Intent intent = getIntent();
        if (intent != null) {
            // A missing "facebookSignUp" extra counts as false, which leads to showing the connect
            // screen unless it has already been seen.
            isSignUpWithFacebook = getIntent().getBooleanExtra("facebookSignUp", false);
        }
        setContentView(R.layout.simple_activity_layout);
        // The wait controller wraps the decor view once the layout is set. The wait methods below
        // do nothing while it is still null.
        waitController = new BlockingWaitController(getWindow().getDecorView());
        // On recreation the fragment manager restores the screen that was showing.
        if (savedInstanceState != null) return;

        // If the connect screen is unseen and the sign-up did not already connect, it is shown
        // first. If the sign-up did connect, the screen is marked seen and skipped. Either way,
        // the next step is the first unseen one among add friends, recommended users and survey,
        // and the dashboard comes when all are seen. Example: connect and add friends seen,
        // recommended users unseen, so the recommended-users screen opens.
        if (!LoginUtils.getUserHasSeenOnboardingFbConnect(BBcomApplication.getActiveUserId(), this)) {
            if (!isSignUpWithFacebook) {
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                // The tag is the class's simple name, which is how onActivityResult finds this
                // fragment later.
                ft.add(R.id.fragment_container, OnboardingConnectWithFacebookFragment.newInstance(),
                        OnboardingConnectWithFacebookFragment.class.getSimpleName());
                ft.commit();
            } else {
                LoginUtils.setUserSeenOnboardingFacebookConnect(BBcomApplication.getActiveUserId(), this);
                if (!LoginUtils.getUserHasSeenOnboardingAddFbFriends(BBcomApplication.getActiveUserId(), this)) {
                    continueToAddFacebookFriendsScreen();
                } else if (!LoginUtils.getUserHasSeenOnboardingAddRecommendedUsers(BBcomApplication.getActiveUserId(), this)) {
                    continueToRecommendedUsersScreen();
                } else if (!LoginUtils.getUserHasSeenOnboardingSurvey(BBcomApplication.getActiveUserId(), this)) {
                    continueToSurveyScreen();
                } else {
                    continueToDashboard();
                }
            }
        } else {
            if (!LoginUtils.getUserHasSeenOnboardingAddFbFriends(BBcomApplication.getActiveUserId(), this)) {
                continueToAddFacebookFriendsScreen();
            } else if (!LoginUtils.getUserHasSeenOnboardingAddRecommendedUsers(BBcomApplication.getActiveUserId(), this)) {
                continueToRecommendedUsersScreen();
            } else if (!LoginUtils.getUserHasSeenOnboardingSurvey(BBcomApplication.getActiveUserId(), this)) {
                continueToSurveyScreen();
            } else {
                continueToDashboard();
            }
        }
    }

    @Override
    public void onDestroy() {
        // The service is unbound before the superclass teardown runs.
        unbindService(apiConnection);
        super.onDestroy();
    }

    public void onSaveInstanceState(Bundle savedInstanceState) {
        // All five flags are written before the superclass saves the fragment state.
        savedInstanceState.putBoolean(PARAM_ADD_FB_FOLLOW_COMPLETE, addFbFollowComplete);
        savedInstanceState.putBoolean(PARAM_ADD_FB_FRIEND_COMPLETE, addFbFriendComplete);
        savedInstanceState.putBoolean(PARAM_ADD_RECOMMENDED_USER_COMPLETE, addRecommendedUserComplete);
        savedInstanceState.putBoolean(PARAM_FOLLOW_RECOMMENDED_USER_COMPLETE, followRecommendedUserComplete);
        savedInstanceState.putBoolean(PARAM_IS_NEWSLETTER_ON, isNewsletterOn);
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded only to the connect fragment found by its tag; if it is not
        // present, the result goes no further than the superclass.
        OnboardingConnectWithFacebookFragment fragment = (OnboardingConnectWithFacebookFragment) getSupportFragmentManager().findFragmentByTag(OnboardingConnectWithFacebookFragment.class.getSimpleName());
        if (fragment != null) {
            fragment.onActivityResultByPass(requestCode, resultCode, data);
        }
    }

    @Override
    public void showWait() {
        // Every wait method checks for a null controller, so calls made before onCreate sets it
        // are ignored.
        if (waitController != null) waitController.showBlocker();
    }

    @Override
    public void showWait(int resId) {
        if (waitController != null) waitController.showBlocker(resId);
    }

    @Override
    public void showWaitWithoutBlocking(int resId) {

        if (waitController != null) waitController.showTextWithoutBlocking(resId);
    }

    public void blockScreenWithNoMessage() {
        if (waitController != null) waitController.blockScreenWithNoMessage();
    }

    @Override
    public void hideWait() {
        if (waitController != null) waitController.hideBlocker();
    }

    @Override
    public void continueToAddFacebookFriendsScreen() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // The step is replaced without being added to the back stack, so back does not return to
        // the previous onboarding screen.
        ft.replace(R.id.fragment_container, OnboardingAddFacebookFriendsFragment.newInstance(),
                OnboardingAddFacebookFriendsFragment.class.getSimpleName());
        ft.commit();
    }

    @Override
    public void onSkip() {
        // Skipping leads to the same recommended-users screen that
        // continueToRecommendedUsersScreen opens.
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.fragment_container, OnboardingAddRecommendedUsersFragment.newInstance(),
                OnboardingAddRecommendedUsersFragment.class.getSimpleName());
        ft.commit();
    }

    public void onServiceReady() {
        // Fragments are checked in order: add friends, then recommended users, then survey. Only
        // the first one found visible is notified.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(OnboardingAddFacebookFriendsFragment.class.getSimpleName());

        if (fragment != null && fragment.isVisible()) {
            notifyFragmentThatServiceIsReady(fragment);
        } else {
            fragment = getSupportFragmentManager().findFragmentByTag(OnboardingAddRecommendedUsersFragment.class.getSimpleName());
            if (fragment != null && fragment.isVisible()) {
                notifyFragmentThatServiceIsReady(fragment);
            } else {
                fragment = getSupportFragmentManager().findFragmentByTag(OnboardingSurveyFragment.class.getSimpleName());
                if (fragment != null && fragment.isVisible()) {
                    notifyFragmentThatServiceIsReady(fragment);
                }
            }
        }
    }

    private void notifyFragmentThatServiceIsReady(Fragment fragment) {
        // A fragment that does not implement ServiceConnectionListener is passed over without
        // notice.
        if (fragment instanceof ServiceConnectionListener) {
            ((ServiceConnectionListener) fragment).onServiceIsReady();
        }
    }

    @Override
    public BBcomApiService getService() {
        // Returns null until the connection callback has assigned the service.
        return apiService;
    }

    @Override
    public LoaderManager getLoaderManagerInstance(){ return LoaderManager.getInstance(this); }

    @Override
    public void continueToRecommendedUsersScreen() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.fragment_container, OnboardingAddRecommendedUsersFragment.newInstance(),
                OnboardingAddRecommendedUsersFragment.class.getSimpleName());
        ft.commit();
    }


    @Override
    public void continueToSurveyScreen() {
        // The survey always starts at page 0 with no survey list.
        showSurvey(0);
    }

    private void showSurvey(int page) {
        showSurvey(page, null);
    }

    private void showSurvey(int page, SurveysList item) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Without a survey list, the single-argument factory is used, for example on the first
        // page.
        if (item != null) {
            ft.replace(R.id.fragment_container, OnboardingSurveyFragment.newInstance(page, item),
                    OnboardingSurveyFragment.class.getSimpleName());
        } else {
            ft.replace(R.id.fragment_container, OnboardingSurveyFragment.newInstance(page),
                    OnboardingSurveyFragment.class.getSimpleName());
        }
        ft.commit();
    }

    @Override
    public void continueSurvey(int page, SurveysList item) {
        showSurvey(page, item);
    }

    @Override
    public void stopSurvey() {
        // Ending the survey finishes onboarding by going straight to the dashboard.
        continueToDashboard();
    }

    private void continueToDashboard() {
        // A fixed event token is reported through ReportingHelper before the dashboard launches.
        ReportingHelper.reportAdjustEvent("g34rcm");
        Intent intent = new Intent(this, DashboardActivity.class);
        // NEW_TASK with CLEAR_TASK clears the onboarding task, so back from the dashboard does not
        // come back here.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    public boolean isAddFbFollowComplete() {
        return addFbFollowComplete;
    }

    public void setAddFbFollowComplete(boolean addFbFollowComplete) {
        this.addFbFollowComplete = addFbFollowComplete;
    }

    public boolean isAddFbFriendComplete() {
        return addFbFriendComplete;
    }

    public void setAddFbFriendComplete(boolean addFbFriendComplete) {
        this.addFbFriendComplete = addFbFriendComplete;
    }

    public boolean isAddRecommendedUserComplete() {
        return addRecommendedUserComplete;
    }

    public void setAddRecommendedUserComplete(boolean addRecommendedUserComplete) {
        this.addRecommendedUserComplete = addRecommendedUserComplete;
    }

    public boolean isFollowRecommendedUserComplete() {
        return followRecommendedUserComplete;
    }

    public void setFollowRecommendedUserComplete(boolean followRecommendedUserComplete) {
        this.followRecommendedUserComplete = followRecommendedUserComplete;
    }

    /**
     * This flag has a getter but no setter; it changes only through saved-state restore.
     */
    public boolean isNewsletterOn() {
        return isNewsletterOn;
    }

}
