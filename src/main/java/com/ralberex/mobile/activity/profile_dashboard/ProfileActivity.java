/*
 * Shows another user's profile dashboard, chosen by the "userId" extra that createIntent puts in
 * the intent. A ProfileFragment is installed on first creation; profile data comes from a
 * ProfileLoader run through LoaderManager, and results go to that fragment's displayUser. Page
 * comments are posted with an AddCommentLoader and, on success, the back stack is popped and the
 * profile feed reloaded. Results from a user-list screen and achievement clicks both navigate
 * onward from here. Loader ids, leaveCommentLoaderCallbacks, dashProfileFrag and apiService come
 * from ProfileDashboardParentActivity and are shared with it.
 */
package com.ralberex.mobile.activity.profile_dashboard;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.widget.Toast;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.ralberex.mobile.R;
import com.ralberex.mobile.activity.ActivityInteractionConstants;
import com.ralberex.mobile.data.entity.User;
import com.ralberex.mobile.data.entity.achievements.AchievementEntity;
import com.ralberex.mobile.data.entity.feeds.Comment;
import com.ralberex.mobile.fragment.achievement.AchievementsFragment;
import com.ralberex.mobile.fragment.profile_dashboard.PostCommentFragment;
import com.ralberex.mobile.fragment.profile_dashboard.ProfileDashboardAbstractFragment;
import com.ralberex.mobile.fragment.profile_dashboard.ProfileFragment;
import com.ralberex.mobile.loader.feeds.AddCommentLoader;
import com.ralberex.mobile.loader.profile_user.ProfileLoader;
import com.ralberex.mobile.reporting.ReportingHelper;
import com.ralberex.mobile.ui.BBcomToast;

public class ProfileActivity extends ProfileDashboardParentActivity implements ActivityInteractionConstants, PostCommentFragment.ProfileCommentListener {
    /**
     * Request code matched in onActivityResult to pick up the user chosen from a list of users.
     */
    private static final int REQUEST_SHOW_LIST_OF_USERS = 32452;

    /**
     * Stays null when the intent carries no "userId" extra, because -1 is treated as absent.
     */
    private Long selectedUserId;
    LoaderManager.LoaderCallbacks<User> profileLoaderCallbacks = null;
    /**
     * Records whether the running profile load bypasses the cache, so onLoadFinished knows whether
     * a null result may be retried.
     */
    private boolean profileLoadIgnoresCache;

    public static Intent createIntent(Context context, long userId) {
        Intent intent = new Intent(context, ProfileActivity.class);
        intent.putExtra("userId", userId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        long intentUserId = getIntent().getLongExtra("userId", -1);
        if (getIntent().getBooleanExtra("fromPush", false)) {
            ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.PUSH_OPEN);
        }
        // The -1 default of getLongExtra marks a missing extra.
        if (intentUserId != -1) {
            selectedUserId = intentUserId;
        }

        // On recreation the fragment manager restores the existing fragment, so a new one is only
        // added on a fresh start.
        if (savedInstanceState == null) {
            dashProfileFrag = new ProfileFragment();
            setContentFragment(dashProfileFrag);
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        super.onServiceConnected(name, service);
        // Tells the fragment that the API service is now bound.
        if (dashProfileFrag != null) {
            dashProfileFrag.notifyServiceConnected();
        }
    }

    @Override
    protected void loadProfileData (final boolean ignoreCache) {
        //check if logged in user's id
        if (apiService.getUserid() == 0) {
            hideWait();
            BBcomToast.toastItBadNewsBrah(this, R.string.error_failed_to_load_profile, Toast.LENGTH_SHORT);
            return;
        } else if (profileLoaderCallbacks == null) {
            profileLoaderCallbacks = new LoaderManager.LoaderCallbacks<User>() {
                @Override
                public Loader<User> onCreateLoader(int id, Bundle args) {
                    ProfileLoader profileLoader = null;
                    // Returns null for any other id or while apiService is not yet set.
                    if (id == PROFILE_LOADER_ID && apiService != null) {
                        profileLoader = new ProfileLoader(ProfileActivity.this, apiService);
                        profileLoader.setGetIsFriendFollowerInfo(true);
                        profileLoader.setGetBodyStatsOverview(true);
                        profileLoader.setIgnoreCache(args.getBoolean("ignoreCache"));
                        profileLoader.setSaveUserToDb(args.getBoolean("saveUser"));
                        profileLoader.setUserId(args.getLong("userId"));
                    }
                    return profileLoader;
                }

                @Override
                public void onLoadFinished(Loader<User> loader, User data) {
                    if (loader.getId() == PROFILE_LOADER_ID) {
                        if (data != null) {
                            hideWait();
                            if (dashProfileFrag != null) {
                                dashProfileFrag.displayUser(data);
                            }
                        } else {
                            // A null result from a cache-bypassing load triggers one retry with
                            // the cache allowed; that retry sets profileLoadIgnoresCache to false,
                            // so a second null shows the error toast instead of looping.
                            if (profileLoadIgnoresCache) {
                                loadProfileData(false);
                            } else {
                                hideWait();
                                BBcomToast.toastItBadNewsBrah(ProfileActivity.this, R.string.error_failed_to_load_profile, Toast.LENGTH_SHORT);
                            }
                        }
                    }
                }

                @Override
                public void onLoaderReset(Loader<User> loader) {

                }
            };
        }

        Bundle bundle = new Bundle();
        // The loader's user id is the selected profile, not the logged-in user; saveUser is false
        // so the viewed profile is not written to the database.
        bundle.putLong("userId", selectedUserId);
        bundle.putBoolean("ignoreCache", ignoreCache);
        bundle.putBoolean("saveUser", false);
        profileLoadIgnoresCache = ignoreCache;

        LoaderManager manager = LoaderManager.getInstance(this);
        Loader<User> loader = manager.getLoader(PROFILE_LOADER_ID);
        // initLoader would reuse an existing loader with its old arguments, so an existing one is
        // restarted to pick up the new bundle.
        if (loader == null) {
            manager.initLoader(PROFILE_LOADER_ID, bundle, profileLoaderCallbacks);
        } else {
            manager.restartLoader(PROFILE_LOADER_ID, bundle, profileLoaderCallbacks);
        }
    }

    /**
     * Deliberately empty here; the profile load is driven by loadProfileData.
     */
    @Override
    protected void continueLoadData(boolean ignoreCache) {

    }

    @Override
    protected Long getSelectedUserId() {
        return selectedUserId;
    }

    /**
     * Posts a comment on the profile page of ownerId, using the same init-or-restart pattern as
     * the profile load.
     */
    @Override
    public void leaveProfileComment(String comment, long ownerId) {
        if (leaveCommentLoaderCallbacks == null){
            leaveCommentLoaderCallbacks = new LoaderManager.LoaderCallbacks<Comment>(){
                @Override
                public Loader<Comment> onCreateLoader(int id, Bundle args) {
                    AddCommentLoader addCommentLoader = null;
                    if (id == LEAVE_COMMENT_LOADER_ID && apiService != null) {
                        addCommentLoader = new AddCommentLoader(ProfileActivity.this, apiService);
                        // The comment is always posted as the logged-in user.
                        addCommentLoader.setCommenterUserId(apiService.getUserid());
                        addCommentLoader.setCommentText(args.getString("text"));
                        addCommentLoader.setEntityCommentId(args.getString("commentId"));
                        addCommentLoader.setFeedItemOwnerId(args.getLong("ownerId"));
                        addCommentLoader.setType(args.getString("commentType"));
                    }
                    return addCommentLoader;
                }

                @Override
                public void onLoadFinished(Loader<Comment> loader, Comment data) {
                    // Error code 702 is checked before the data, so it shows the spam message even
                    // if data is present.
                    if (((AddCommentLoader)loader).getErrorCode() == 702)  {
                        BBcomToast.toastItBadNewsBrah(ProfileActivity.this, getString(R.string.spam_error), Toast.LENGTH_SHORT);
                    }  else if(data != null){
                        BBcomToast.toastItYeahBuddy(ProfileActivity.this, R.string.success, Toast.LENGTH_SHORT);

                        // reload data here
                        Handler handler = new Handler();
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                getSupportFragmentManager().popBackStack();
                                showWait(R.string.reloading);
                                // Reloads page 1 of the profile feed for the viewed user with the
                                // dashboard's standard page size.
                                loadFeeds("PROFILE_FEED", selectedUserId, ProfileDashboardAbstractFragment.FEED_PAGE_SIZE, 1, null);
                            }
                        });
                    } else {
                        BBcomToast.toastItLikeAPeanut(ProfileActivity.this, R.string.general_error, Toast.LENGTH_SHORT);
                    }
                }

                @Override
                public void onLoaderReset(Loader<Comment> loader) {

                }
            };
        }
        Bundle bundle = new Bundle();
        bundle.putString("text", comment);
        // For ownerId 42 the comment id becomes "pagecomment-profile-42".
        bundle.putString("commentId", "pagecomment-profile-" + ownerId);
        bundle.putLong("ownerId", ownerId);
        bundle.putString("commentType", "pagecomment");

        LoaderManager manager = LoaderManager.getInstance(this);
        Loader<Comment> loader = manager.getLoader(LEAVE_COMMENT_LOADER_ID);
        if (loader == null) {
            manager.initLoader(LEAVE_COMMENT_LOADER_ID, bundle, leaveCommentLoaderCallbacks);
        } else {
            manager.restartLoader(LEAVE_COMMENT_LOADER_ID, bundle, leaveCommentLoaderCallbacks);
        }
    }

    @Override
    public String getActivityName() {
        // Fixed name used for this screen.
        return "Page_Profile";
    }

    @Override
    public boolean closePermaLinkScreen(){
        // Returning false means this screen does not close itself as a permalink screen.
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from the user-list request with a valid id (not -1) opens that
        // user's profile.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_SHOW_LIST_OF_USERS && data != null) {
                long newId = data.getLongExtra("userId", -1);
                if (newId != -1) {
                    viewProfile(newId);
                }
            }
        }
    }

    @Override
    public void onAchievementClicked(AchievementEntity achievement) {
        // The achievement screen replaces the current content, and the click is logged with the
        // achievement's name.
        AchievementsFragment afrag = AchievementsFragment.newInstance(achievement);
        replaceContentFragment(afrag);
        ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.CLICK_EVENT, ReportingHelper.getBundleForAchievementFeedClickEvent(achievement.getName()));
    }
}
