/*
 * An abstract base activity for profile dashboard screens that sits between the dashboard
 * fragments and the bound API service. Fragments call its listener methods. Each method packs its
 * arguments into a Bundle and starts, or restarts, a loader under a fixed id; the loader callbacks
 * then send results to whichever fragment field holds that screen at delivery time.
 * onServiceConnected fills the DAOs, notifies registered ApiBoundNotifier objects and starts the
 * password-notice loader. Until then, every onCreateLoader shown here returns null because it
 * checks apiService first. Navigation methods swap the visible screen through
 * replaceContentFragment, and subclasses supply the selected user and the profile-specific loading
 * steps.
 */
package com.ralberex.mobile.activity.profile_dashboard;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.ralberex.api.type.FeedEventType;
import com.ralberex.events.profile.GetExerciseStatsEvent;
import com.ralberex.mobile.BBcomApplication;
import com.ralberex.mobile.R;
import com.ralberex.mobile.activity.SimpleListOfUsersActivity;
import com.ralberex.mobile.activity.UniversalNavActivity;
import com.ralberex.mobile.activity.setings.SettingsActivity;
import com.ralberex.mobile.controls.feeds.LinkPreviewFeedCardListener;
import com.ralberex.mobile.controls.feeds.RollupFeedCardListener;
import com.ralberex.mobile.data.BBcomApiService;
import com.ralberex.mobile.data.dao.ImageDao;
import com.ralberex.mobile.data.dao.ProfileDao;
import com.ralberex.mobile.data.dao.ProgramsDao;
import com.ralberex.mobile.data.dao.StatsAndGoalsDao;
import com.ralberex.mobile.data.dao.WorkoutLogDao;
import com.ralberex.mobile.data.entity.FitBoardPost;
import com.ralberex.mobile.data.entity.MemberInfo;
import com.ralberex.mobile.data.entity.User;
import com.ralberex.mobile.data.entity.feeds.BaseFeedEntity;
import com.ralberex.mobile.data.entity.feeds.Comment;
import com.ralberex.mobile.data.entity.feeds.Comments;
import com.ralberex.mobile.data.entity.feeds.Feed;
import com.ralberex.mobile.data.entity.feeds.IFeedItem;
import com.ralberex.mobile.data.entity.liking.LikeableEntityData;
import com.ralberex.mobile.data.entity.photos.ProfilePicFull;
import com.ralberex.mobile.data.newapiimpl.BBcomSimpleApiClient;
import com.ralberex.mobile.fragment.LightWebViewFragment;
import com.ralberex.mobile.fragment.feeds.FeedItemPermalinkFragment;
import com.ralberex.mobile.fragment.feeds.PermalinkCommonAbstractFragment;
import com.ralberex.mobile.fragment.feeds.PhotoCommentFragment;
import com.ralberex.mobile.fragment.feeds.PhotoPermalinkFragment;
import com.ralberex.mobile.fragment.feeds.photo_permalink_populators.FitBoardFirstLevelPermalinkPopulator;
import com.ralberex.mobile.fragment.feeds.photo_permalink_populators.ProfilePhotoFirstLevelPermalinkPopulator;
import com.ralberex.mobile.fragment.profile_dashboard.FitboardMainFragment;
import com.ralberex.mobile.fragment.profile_dashboard.ProfileDashboardAbstractFragment;
import com.ralberex.mobile.fragment.profile_dashboard.photos.UserPhotosFragment;
import com.ralberex.mobile.fragment.report.ReportCommentFragment;
import com.ralberex.mobile.fragment.report.ReportPhotoFragment;
import com.ralberex.mobile.fragment.report.ReportPhotoListener;
import com.ralberex.mobile.fragment.workout.WorkoutLogFragment;
import com.ralberex.mobile.loader.feeds.AddCommentLoader;
import com.ralberex.mobile.loader.feeds.FeedLoader;
import com.ralberex.mobile.loader.feeds.GetCommentsLoader;
import com.ralberex.mobile.loader.feeds.GetLikableEntityDataLoader;
import com.ralberex.mobile.loader.feeds.GetUsersThatLikedEntityLoader;
import com.ralberex.mobile.loader.feeds.LikeFeedItemLoader;
import com.ralberex.mobile.loader.fitboards.GetFitBoardPostLoader;
import com.ralberex.mobile.loader.images.ProfilePhotoFullDataLoader;
import com.ralberex.mobile.reporting.ReportingHelper;
import com.ralberex.mobile.ui.BBcomToast;
import com.ralberex.utils.StringUtils;
import com.ralberex.utils.social.CommentsUtils;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements every fragment listener interface so that dashboard, permalink, photo, fitboard and
 * report fragments can all call back into one activity. Subclasses must provide getSelectedUserId,
 * loadProfileData and continueLoadData.
 */
public abstract class ProfileDashboardParentActivity extends UniversalNavActivity
        implements ProfileDashboardAbstractFragment.DashboardListener, PermalinkCommonAbstractFragment.FeedItemPermalinkFragmentListener,
        RollupFeedCardListener, FitBoardFirstLevelPermalinkPopulator.FitBoardPostPermalinkListener, PhotoPermalinkFragment.PhotoPermalinkFragListener,
        ProfilePhotoFirstLevelPermalinkPopulator.ProfilePermalinkListener, UserPhotosFragment.UserPhotosFragListener, ReportPhotoListener,
        FitboardMainFragment.FitboardMainFragListener, LinkPreviewFeedCardListener {

    //Loader id's
    protected final int PROFILE_LOADER_ID = 101;
    /**
     * Each id names one LoaderManager slot. The methods below reuse their slot on every call, so a
     * new request of the same kind replaces the loader of the previous one rather than running
     * beside it.
     */
    protected final int FEED_LOADER_ID = 301;
    protected final int FEED_LIKING_ID = 401;
    protected final int COMMENTS_LOADER_ID = 601;
    protected final int LEAVE_COMMENT_LOADER_ID = 701;
    protected final int GET_FIT_BOARD_POST_LOADER_ID = 801;
    protected final int GET_LIKEABLE_DATA_LOADER_ID = 901;
    protected final int LOAD_PROFILE_PIC_LOADER_ID = 1001;
    /**
     * Both password-notice ids share passwordResetMessageLoaderCallbacks, which branches on the
     * loader id in onCreateLoader and onLoadFinished.
     */
    protected final int CHANGE_PASSWORD_NOTIFICATION_LOADER_ID = 1011;
    protected final int CHANGE_PASSWORD_EMAIL_NOTIFICATION_LOADER_ID = 1012;

    //Activity ID's
    protected static final int FEED_LIST_OF_USERS_ID = 32452;

    /**
     * The DAOs stay null until onServiceConnected fetches them from apiService, and onDestroy sets
     * them back to null.
     */
    protected ProfileDao profileDao;
    protected StatsAndGoalsDao statsDao;
    protected WorkoutLogDao workoutLogDao;
    protected ProgramsDao programsDao;
    protected ImageDao imageDao;

    /**
     * Each field holds the fragment instance most recently assigned. Loader callbacks read these
     * fields when a result arrives, so a result goes to the latest fragment of that kind, and
     * every use checks for null first.
     */
    protected transient ProfileDashboardAbstractFragment dashProfileFrag;
    protected transient FitboardMainFragment fitboardFrag;
    protected transient PermalinkCommonAbstractFragment permalinkFrag;
    protected transient UserPhotosFragment photosFragment;

    /**
     * The callback objects are created lazily on the first call of the matching method and reused
     * afterwards. They read their inputs from the loader's Bundle, so one instance serves every
     * request.
     */
    protected LoaderManager.LoaderCallbacks<User> profileLoaderCallbacks;
    protected LoaderManager.LoaderCallbacks<Feed> feedLoaderCallbacks;
    protected LoaderManager.LoaderCallbacks<Boolean> feedItemLikingCallbacks;
    protected LoaderManager.LoaderCallbacks<Comments> commentsLoaderCallbacks;
    protected LoaderManager.LoaderCallbacks<Comment> leaveCommentLoaderCallbacks;
    protected LoaderManager.LoaderCallbacks<FitBoardPost> getFitBoardPostCallbacks;
    protected LoaderManager.LoaderCallbacks<LikeableEntityData> getLikeableEntityCallbacks;
    protected LoaderManager.LoaderCallbacks<ProfilePicFull> loadProfilePicFullCallbacks;

    /**
     * Built in onCreate, unlike the callbacks above, because onServiceConnected hands it to
     * initLoader straight away.
     */
    private LoaderManager.LoaderCallbacks<JsonObject> passwordResetMessageLoaderCallbacks;

    /**
     * One-shot flags: a setter raises each flag, and its getter returns the value and clears it in
     * the same call.
     */
    private boolean needToRemoveSelectedPhotoUponResume = false;
    private boolean needToReflectReportComplete= false;

    private CommentsUtils commentsUtils;
    /**
     * Holds the id passed to the latest loadComments call. onLoadFinished stamps it onto the
     * returned Comments, so if two loads overlap, the result carries the newer id.
     */
    private String commentsLoaderCommentId;
    /**
     * Created on first registration. Duplicates are allowed, and no method here removes entries,
     * so each registered notifier is called on every later service connection.
     */
    private List<ApiBoundNotifier> apiBoundListers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Used only by the two delete-comment dialogs, which call deleteComment when the Remove
        // button is pressed.
        commentsUtils = new CommentsUtils(this, this, this, this);
        // Keeps an existing callbacks object if one is already set, so the same instance is
        // reused.
        if(passwordResetMessageLoaderCallbacks == null){
            passwordResetMessageLoaderCallbacks = new LoaderManager.LoaderCallbacks<JsonObject>() {
                @NonNull
                @Override
                public Loader<JsonObject> onCreateLoader(int i, @Nullable Bundle bundle) {
                    // Without a bound service no loader can be built. The null return is reached
                    // for that case and for any id other than the two password ids.
                    if(apiService != null) {
                        Long userId = apiService.getUserid();
                        // The first id asks whether a notice should be shown. The second is
                        // started only from the dialog's reset button below.
                        if(i == CHANGE_PASSWORD_NOTIFICATION_LOADER_ID)
                            return new PasswordResetLoader(ProfileDashboardParentActivity.this, apiService, userId);
                        else if(i == CHANGE_PASSWORD_EMAIL_NOTIFICATION_LOADER_ID)
                            return new PasswordResetEmailLoader(ProfileDashboardParentActivity.this, apiService, userId);
                    }
                    return null;
                }

                @Override
                public void onLoadFinished(@NonNull Loader<JsonObject> loader, @Nullable JsonObject response) {
                    // The first request's result becomes a three-button dialog. The neutral
                    // "remind me later" button has no listener, so it only closes the dialog.
                    if(loader.getId() == CHANGE_PASSWORD_NOTIFICATION_LOADER_ID) {
                        if(response!=null && response.isJsonObject()) {
                            // A missing "message" key or a JSON null both give a null message. An
                            // empty string is also skipped, so {"message":null} or {"message":""}
                            // shows nothing.
                            String message = response.has("message") && !response.get("message").isJsonNull()
                                    ? response.get("message").getAsString() : null;
                            if(message!=null && !message.isEmpty()) {
                                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(ProfileDashboardParentActivity.this, R.style.DialogTheme));
                                alertDialogBuilder.setMessage(message)
                                        .setPositiveButton(R.string.reset_now, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // initLoader would hand back a loader's cached
                                                // result if one existed under this id, so
                                                // restartLoader is used once the id is present. That
                                                // way a second press sends a fresh request.
                                                LoaderManager loaderManager = LoaderManager.getInstance(ProfileDashboardParentActivity.this);
                                                @SuppressLint("ResourceType") Loader loader = loaderManager.getLoader(CHANGE_PASSWORD_EMAIL_NOTIFICATION_LOADER_ID);
                                                if (loader == null) {
                                                    loaderManager.initLoader(CHANGE_PASSWORD_EMAIL_NOTIFICATION_LOADER_ID, null, passwordResetMessageLoaderCallbacks);
                                                } else {
                                                    loaderManager.restartLoader(CHANGE_PASSWORD_EMAIL_NOTIFICATION_LOADER_ID, null, passwordResetMessageLoaderCallbacks);
                                                }
                                            }
                                        })
                                        .setNegativeButton(R.string.change_email, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Leaves the dashboard for the settings screen; the
                                                // dialog itself starts no loader on this path.
                                                Intent settingsIntent = new Intent(ProfileDashboardParentActivity.this, SettingsActivity.class);
                                                startActivity(settingsIntent);
                                            }
                                        })
                                        .setNeutralButton(R.string.remind_me_later, null);
                                AlertDialog alertDialog = alertDialogBuilder.create();
                                alertDialog.show();
                                return;
                            }
                        }
                    }
                    else if(loader.getId() == CHANGE_PASSWORD_EMAIL_NOTIFICATION_LOADER_ID) {
                        // The second request's result is only shown to the user, in a dialog with
                        // a single OK button and no further action.
                        if(response!=null && response.isJsonObject()) {
                            String message = response.has("message") && !response.get("message").isJsonNull()
                                    ? response.get("message").getAsString() : null;
                            if(message!=null && !message.isEmpty()) {
                                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(ProfileDashboardParentActivity.this, R.style.DialogTheme));
                                alertDialogBuilder.setMessage(message)
                                        .setPositiveButton(R.string.ok, null);
                                AlertDialog alertDialog = alertDialogBuilder.create();
                                alertDialog.show();
                                return;
                            }
                        }
                    }
                }

                // The callbacks keep no reference to the loader's data, so there is nothing to
                // clear on reset.
                @Override
                public void onLoaderReset(@NonNull Loader<JsonObject> loader) {

                }
            };
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hides the soft keyboard on every resume, including when returning from another activity
        // or dialog.
        hideKeyboard();
    }

    /**
     * Lets objects that exist before the service binds receive the service once it connects; they
     * register through registerApiBoundListener.
     */
    public interface ApiBoundNotifier {
        void deliverApiService(BBcomApiService apiService);
    }

    /**
     * Called first by loadData, and only after the API service is bound.
     */
    protected abstract void loadProfileData(boolean invalidateCachedData);

    /**
     * Called last by loadData, after the profile and the dashboard stats requests have been
     * issued.
     */
    protected abstract void continueLoadData(boolean invalidateCachedData);

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Dropping the DAO references after super.onDestroy means a late caller of
        // getWorkoutLogDao gets null.
        profileDao = null;
        programsDao = null;
        statsDao = null;
        workoutLogDao = null;
        imageDao = null;
    }

    @Override
    public void onServiceConnected(ComponentName className, IBinder service) {
        super.onServiceConnected(className, service);
        // These lookups dereference apiService, so it must be set by the time the super call
        // returns.
        this.profileDao = apiService.getDaoForClass(ProfileDao.class);
        this.statsDao = apiService.getDaoForClass(StatsAndGoalsDao.class);
        this.workoutLogDao = apiService.getDaoForClass(WorkoutLogDao.class);
        this.programsDao = apiService.getDaoForClass(ProgramsDao.class);
        this.imageDao = apiService.getDaoForClass(ImageDao.class);

        // Notifiers run in registration order. One registered after a connection is not called
        // until the next onServiceConnected.
        if(apiBoundListers != null) {
            for(ApiBoundNotifier notifier : apiBoundListers) {
                notifier.deliverApiService(apiService);
            }
        }

        // Asks once whether the server has a security notice for this member (shown as a dialog).
        LoaderManager.getInstance(this).initLoader(CHANGE_PASSWORD_NOTIFICATION_LOADER_ID, null, passwordResetMessageLoaderCallbacks);
    }

    /**
     * May return null. loadDashboardStats then skips its request.
     */
    protected abstract Long getSelectedUserId();

    @Override
    public void loadData(boolean invalidateCachedData) {
        // Does nothing until the service is bound. When it runs, the three steps are issued in
        // order: profile, stats, then the subclass's remaining loads.
        if(isApiServiceBound) {
            loadProfileData(invalidateCachedData);
            loadDashboardStats(invalidateCachedData);
            continueLoadData(invalidateCachedData);
        }
    }

    /**
     * Unlike the loader-based methods, this fires a request through the simple API client, and the
     * result arrives on the event bus in userExerciseStatsLoaded.
     */
    protected void loadDashboardStats(Boolean invalidateCachedData) {
        Long selectedUserId = getSelectedUserId();
        if(selectedUserId != null) {
            BBcomSimpleApiClient.getInstance(this).getUserExerciseStats(selectedUserId);
        }
    }

    /**
     * Runs on the main thread so the fragment can be updated directly. If the list or the
     * dashboard fragment is null, the event is dropped and nothing retries it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void userExerciseStatsLoaded(GetExerciseStatsEvent event) {
        if(event.mExerciseStatList != null && dashProfileFrag != null) {
            dashProfileFrag.setWorkoutStats(event.mExerciseStatList);
        }
    }
    /**
     * Builds the feed request Bundle and runs it in the FEED_LOADER_ID slot. The resulting Feed
     * goes to the dashboard fragment.
     */
    @Override
    public void loadFeeds(final String feedType,
                          final Long userid,
                          final int numRows,
                          final int commentsPerFeed,
                          final String after) {
        if(feedLoaderCallbacks==null){
            feedLoaderCallbacks = new LoaderManager.LoaderCallbacks<Feed>() {

                @Override
                public Loader<Feed> onCreateLoader(int id, Bundle args) {
                    FeedLoader loader = null;
                    // Every value comes from the Bundle built below. A missing "after" key reads
                    // back as null, and the requesting user is always the logged-in user, whatever
                    // entity is asked for.
                    if (id == FEED_LOADER_ID) {
                        if (apiService != null) {
                            loader = new FeedLoader(ProfileDashboardParentActivity.this, apiService);
                            loader.setEntityId(args.getLong("entityId"));
                            loader.setAsuserid(apiService.getUserid());
                            loader.setFeedType(args.getString("feedType"));
                            loader.setNumRows(args.getInt("numRows"));
                            loader.setCommentsPerFeed(args.getInt("commentsPerFeed"));
                            loader.setAfter(args.getString("after"));
                        }
                    }
                    return loader;
                }

                @Override
                public void onLoadFinished(Loader<Feed> loader, Feed data) {
                    // The feed is passed on only if a dashboard fragment exists; otherwise the
                    // result is dropped.
                    if (loader.getId() == FEED_LOADER_ID) {
                        if (dashProfileFrag != null)
                            dashProfileFrag.deliverFeedResult(data);

                    }
                }

                @Override
                public void onLoaderReset(Loader<Feed> loader) {

                }
            };
        }
        Bundle loaderBundle = new Bundle();
        loaderBundle.putString("feedType", feedType);
        // Entity id choice: "MAIN_FEED" uses 0, else the given userid, else the selected user. For
        // example, feedType "USER" with userid null and selected user 42 sends entityId 42.
        if(!TextUtils.isEmpty(feedType) && feedType.equals("MAIN_FEED")) {
            loaderBundle.putLong("entityId", 0L);
        } else if (userid != null) {
            loaderBundle.putLong("entityId", userid);
        } else {
            loaderBundle.putLong("entityId", getSelectedUserId());
        }
        loaderBundle.putInt("numRows", numRows);
        loaderBundle.putInt("commentsPerFeed", commentsPerFeed);
        // When after is null the key is left out, so the loader's setAfter receives null.
        if(after != null) {
            loaderBundle.putString("after", after);
        }

        LoaderManager loaderManager = LoaderManager.getInstance(this);
        // initLoader on an existing id would keep the old loader and ignore the new Bundle, so an
        // existing loader is restarted to apply the new arguments.
        @SuppressLint("ResourceType") Loader loader = loaderManager.getLoader(FEED_LOADER_ID);
        if (loader == null) {
            loaderManager.initLoader(FEED_LOADER_ID, loaderBundle, feedLoaderCallbacks);
        } else {
            loaderManager.restartLoader(FEED_LOADER_ID, loaderBundle, feedLoaderCallbacks);
        }
    }

    /**
     * Like / unlike a feed item
     */
    @Override
    public void likeFeedItem(IFeedItem feedItem, boolean iLikeIt, Integer adapterIndex, LikeFeedItemLoader.LikingCallbacks callback){
        // performedLike records whether a request was sent. If not, the callback is told at once
        // with success false, so the caller hears back either way.
        boolean performedLike = false;
        if (feedItem != null && apiService != null){
            Long loggedInUserId = apiService.getUserid();
            Long feedItemOwnerId = feedItem.getUserid();
            String entityId = feedItem.getLikingId();
            Integer type = feedItem.getLikingType();

            // Requires a positive logged-in id, a known owner, a non-empty liking id and a liking
            // type. Any gap skips the request.
            if(loggedInUserId > 0 && feedItemOwnerId != null && !TextUtils.isEmpty(entityId) && type != null){
                performedLike = true;
                performLike(loggedInUserId, feedItemOwnerId, entityId, type, adapterIndex, iLikeIt, callback);
            }
        }
        if(!performedLike &&  callback != null){
            callback.deliverResultsOfFeedItemLike(iLikeIt, false, adapterIndex);
        }
    }

    @Override
    public void viewFeedItem(IFeedItem feedItem, boolean scrollDownAndFocusComment) {
        // Logs the click, opens a feed permalink screen and asks for the first 25 comments.
        // permalinkFrag is assigned before loadComments, because the comments callback drops its
        // result when that field is null.
        ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.FEED_ITEM_CLICK,
                ReportingHelper.getBundleFeedItemClick(feedItem.getId(), feedItem.getEventType()));

        permalinkFrag = new FeedItemPermalinkFragment();
        ((FeedItemPermalinkFragment) permalinkFrag).setFocusCommentOnResume(scrollDownAndFocusComment);
        permalinkFrag.setFeedEntity(feedItem);

        // Page one: start row 0 with 25 rows, so onLoadFinished takes the setComments path.
        loadComments(feedItem.getCommentId(), feedItem.getCommentType(), 0, 25);

        replaceContentFragment(permalinkFrag);
    }

    @Override
    public void viewLink(String linkUrl, String feedItemId) {
        // This path always logs the event type as GAIN, whatever the feed item's own type is.
        ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.FEED_ITEM_CLICK,
                ReportingHelper.getBundleFeedItemClick(feedItemId, FeedEventType.GAIN));

        // Only the site's own URLs get the marketing suffix and link analytics. Other URLs open
        // unchanged in the light web view.
        if(StringUtils.isBBcomUrl(linkUrl)) {
            linkUrl += BBcomApplication.getMarketingString(feedItemId, null);
            BBcomApplication.logOpenLinkAnalytics(linkUrl, feedItemId);
        }

        replaceContentFragment(LightWebViewFragment.newInstance(linkUrl, feedItemId));
    }

    @Override
    public void viewFeedItem(BaseFeedEntity feedItem, boolean scrollDownAndFocusComment, int currentIndex) {
        // Records the tapped position so the list can return to it, then opens the permalink
        // through the two-argument overload.
        if (dashProfileFrag != null) {
            //set one below because of header --- index[0] = header, index[1] = first view
            dashProfileFrag.setListSelection(currentIndex + 1);
        }
        viewFeedItem(feedItem, scrollDownAndFocusComment);
    }

    @Override
    public void viewPhotoFeedItem(BaseFeedEntity feedItem, int currentIndex) {
        if (dashProfileFrag != null) {
            //set one below because of header --- index[0] = header, index[1] = first view
            dashProfileFrag.setListSelection(currentIndex + 1);
        }
        // Same list-position step as the feed overload, then the photo permalink opens through the
        // single-argument overload.
        viewPhotoFeedItem(feedItem);
    }

    @Override
    public void viewPhotoFeedItem(IFeedItem feedItem) {
        ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.FEED_ITEM_CLICK,
                ReportingHelper.getBundleFeedItemClick(feedItem.getId(), feedItem.getEventType()));

        // No page owner, so the permalink fragment's owner is not set.
        viewPhotoFeedItem(feedItem, null);
    }

    @Override
    public void viewPhotoFeedItem(IFeedItem feedItem, User pageOwner) {
        // Sets up a photo permalink. The likes request (when there is no id) and the comments
        // request both report back to this fragment through permalinkFrag.
        permalinkFrag = new PhotoPermalinkFragment();
        permalinkFrag.setFeedEntity(feedItem);

        //if we don't have the id, load the likeable entity data
        if (feedItem.getId() == null) {
            // The result is applied only if its like id matches the fragment's liking id; see the
            // check in the callback below.
            getLikeableEntityData(feedItem.getLikingId(), feedItem.getLikingType());
        }

        loadComments(feedItem.getCommentId(), feedItem.getCommentType(), 0, 25);
        if(pageOwner != null) {
            permalinkFrag.setPageOwner(pageOwner);
        }
        replaceContentFragment(permalinkFrag);
    }

    /**
     * Fetches like count and liked state for one entity in the GET_LIKEABLE_DATA_LOADER_ID slot
     * and applies them to the current permalink fragment.
     */
    public void getLikeableEntityData(final String entityId, final int type) {
        if (getLikeableEntityCallbacks == null) {
            getLikeableEntityCallbacks = new LoaderManager.LoaderCallbacks<LikeableEntityData>() {
                @Override
                public Loader<LikeableEntityData> onCreateLoader(int id, Bundle args) {
                    GetLikableEntityDataLoader loader = null;
                    if (id == GET_LIKEABLE_DATA_LOADER_ID) {
                        if (apiService != null) {
                            loader = new GetLikableEntityDataLoader(ProfileDashboardParentActivity.this, apiService);
                            loader.setEntityId(args.getString("entityId"));
                            loader.setType(args.getInt("type"));
                            // The liked state returned is for the logged-in user, not for the
                            // entity's owner.
                            loader.setUserId(apiService.getUserid());
                        }
                    }
                    return loader;
                }

                @Override
                public void onLoadFinished(Loader<LikeableEntityData> loader, LikeableEntityData data) {
                    if (loader.getId() == GET_LIKEABLE_DATA_LOADER_ID) {
                        if (permalinkFrag != null) {

                            // The like id check drops a result meant for an earlier permalink, for
                            // example when the user has moved to another photo before the response
                            // arrives.
                            if (data != null && permalinkFrag.getFeedItemLikingId() != null && permalinkFrag.getFeedItemLikingId().equals(data.getLikeId())) {
                                //check likecount
                                long likeCount = 0;
                                if (data.getLikeCount() != null) {
                                    // A null count becomes 0 and a null liked flag becomes false,
                                    // so a partial response still updates the screen.
                                    likeCount = data.getLikeCount().intValue();
                                }

                                //check if is liked
                                boolean isLiked = false;
                                if (data.getIsLiked() != null) {
                                    isLiked = data.getIsLiked().booleanValue();
                                }

                                // setLikableData is skipped while the fragment is not attached to
                                // the activity.
                                if (permalinkFrag.isAdded()) {
                                    permalinkFrag.setLikableData(likeCount, isLiked);
                                }
                            }
                        }
                    }
                }

                @Override
                public void onLoaderReset(Loader<LikeableEntityData> loader) {

                }
            };
        }
        Bundle loaderBundle = new Bundle();
        loaderBundle.putString("entityId", entityId);
        loaderBundle.putInt("type", type);
        LoaderManager loaderManager = LoaderManager.getInstance(this);
        @SuppressLint("ResourceType") Loader loader = loaderManager.getLoader(GET_LIKEABLE_DATA_LOADER_ID);
        if (loader == null) {
            loaderManager.initLoader(GET_LIKEABLE_DATA_LOADER_ID, loaderBundle, getLikeableEntityCallbacks);
        } else {
            loaderManager.restartLoader(GET_LIKEABLE_DATA_LOADER_ID, loaderBundle, getLikeableEntityCallbacks);
        }
    }

    /**
     * Opens the profile as a new ProfileActivity. If this screen is itself a ProfileActivity it
     * finishes, so moving between profiles does not stack one on another.
     */
    @Override
    public void viewProfile(long userId){
        Intent profileIntent = new Intent(this, ProfileActivity.class);
        profileIntent.putExtra("userId", userId);
        startActivity(profileIntent);
        if(this instanceof ProfileActivity){
            finish();
        }
    }

    @Override
    public void followLinkPreview(String url, String feedEntityId){
        // Link handling is left entirely to the application class, together with the feed entity
        // id.
        BBcomApplication.followTheLink(this, url, feedEntityId);
    }

    @Override
    public void reportComment(String commentId) {
        // Swaps in the comment report form for the given comment id.
        ReportCommentFragment reportCommentFragment = new ReportCommentFragment();
        reportCommentFragment.setCommentId(commentId);
        replaceContentFragment(reportCommentFragment);
    }

    @Override
    public void removeComment(final String commentId, final int type, final Runnable additionalCallback) {

        // Asks for confirmation first. The deletion and the caller's additionalCallback run only
        // through commentsUtils when Remove is pressed.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.DialogTheme));
        alertDialogBuilder.setMessage(R.string.content_will_be_removed);
        alertDialogBuilder.setPositiveButton(R.string.remove, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                commentsUtils.deleteComment(commentId, type, additionalCallback);
            }
        });
        alertDialogBuilder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    @Override
    public void removeOrReportComment(final String commentId, final int type, final Runnable additionalCallback) {
        // Offers remove, report or cancel. Report opens the same form as reportComment, and remove
        // follows the same path as removeComment.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.DialogTheme));
        alertDialogBuilder.setMessage(R.string.report_or_remove);
        alertDialogBuilder.setPositiveButton(R.string.remove, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                commentsUtils.deleteComment(commentId, type, additionalCallback);
            }
        });
        alertDialogBuilder.setNeutralButton(R.string.report_text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ReportCommentFragment reportCommentFragment = new ReportCommentFragment();
                reportCommentFragment.setCommentId(commentId);
                replaceContentFragment(reportCommentFragment);
            }
        });
        alertDialogBuilder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    @Override
    public void viewUserPhotos(User currentUser) {
        // Opens the photo grid of the given user and keeps the instance in photosFragment.
        photosFragment = new UserPhotosFragment();
        photosFragment.setPageOwner(currentUser);
        replaceContentFragment(photosFragment);
    }

    @Override
    public void viewUserFitboard(User currentUser) {
        // Opens the fitboard of the given user and keeps the instance in fitboardFrag.
        fitboardFrag = new FitboardMainFragment();
        fitboardFrag.setPageOwner(currentUser);
        replaceContentFragment(fitboardFrag);
    }

    /**
     * Shared by feed-item likes and comment likes. Each call restarts the FEED_LIKING_ID slot with
     * the new arguments.
     */
    private void performLike(final long userId,
                             final long ownerid,
                             final String entityId,
                             final int type,
                             final Integer adapterIndex,
                             final boolean iLikeIt,
                             LikeFeedItemLoader.LikingCallbacks callback) {

        if(feedItemLikingCallbacks == null){
            feedItemLikingCallbacks = new LoaderManager.LoaderCallbacks<Boolean>() {

                // Belongs to the single callbacks object and is overwritten each time a loader is
                // created. onLoadFinished reads it only to choose between the like and unlike
                // analytics events.
                boolean isLiked = false;
                @Override
                public Loader<Boolean> onCreateLoader(int id, Bundle args) {
                    LikeFeedItemLoader loader = null;
                    if (id == FEED_LIKING_ID) {
                        if (apiService != null) {
                            loader = new LikeFeedItemLoader(ProfileDashboardParentActivity.this, apiService);
                            loader.setEntityId(args.getString("entityId"));
                            loader.setILikeIt(args.getBoolean("iLikeIt"));
                            loader.setOwnerId(args.getLong("ownerId"));
                            loader.setType(args.getInt("type"));
                            loader.setUserId(args.getLong("userId"));
                            loader.setAdapterIndex(args.getInt("adapterIndex"));
                            // The caller's callback travels through the Bundle as a Serializable,
                            // so implementations passed in must be serializable. The loader hands
                            // it back in onLoadFinished.
                            loader.setLikingCallbacks((LikeFeedItemLoader.LikingCallbacks)args.getSerializable("callbacks"));
                            isLiked = args.getBoolean("iLikeIt");
                        }
                    }
                    return loader;
                }

                @Override
                public void onLoadFinished(@NonNull Loader<Boolean> loader, Boolean data) {
                    if (loader.getId() == FEED_LIKING_ID) {
                        // The cast holds because these callbacks only create LikeFeedItemLoader.
                        // The loader's own iLikeIt and index are reported, so the result matches
                        // the request that produced it.
                        LikeFeedItemLoader likeFeedItemLoader = (LikeFeedItemLoader)loader;
                        LikeFeedItemLoader.LikingCallbacks callbacks = likeFeedItemLoader.getCallbacks();
                        if(callbacks != null){
                            callbacks.deliverResultsOfFeedItemLike(likeFeedItemLoader.getIlikeIt(), data, likeFeedItemLoader.getAdapterIndex());
                        }
                    }

                    // Analytics are logged only for a successful result and only when performance
                    // sharing is allowed.
                    if(data && BBcomApplication.isAllowPerformanceSharing()) {
                        if(isLiked) {
                            ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.FEED_ITEM_LIKE);
                        } else {
                            ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.FEED_ITEM_UNLIKE);
                        }
                    }
                }


                @Override
                public void onLoaderReset(@NonNull Loader<Boolean> loader) {

                }
            };
        }
        Bundle loaderBundle = new Bundle();
        loaderBundle.putLong("userId", userId);
        loaderBundle.putLong("ownerId", ownerid);
        loaderBundle.putString("entityId", entityId);
        loaderBundle.putInt("type", type);
        loaderBundle.putBoolean("iLikeIt", iLikeIt);
        // A null index leaves the key out, and Bundle.getInt then returns 0, so the loader sees
        // adapter index 0.
        if(adapterIndex != null) {
            loaderBundle.putInt("adapterIndex", adapterIndex);
        }
        loaderBundle.putSerializable("callbacks", callback);
        LoaderManager loaderManager = LoaderManager.getInstance(this);
        @SuppressLint("ResourceType") Loader loader = loaderManager.getLoader(FEED_LIKING_ID);
        if (loader == null) {
            loaderManager.initLoader(FEED_LIKING_ID, loaderBundle, feedItemLikingCallbacks);
        } else {
            loaderManager.restartLoader(FEED_LIKING_ID, loaderBundle, feedItemLikingCallbacks);
        }
    }

    /**
     * Posts a comment in the LEAVE_COMMENT_LOADER_ID slot. The result is handled in
     * onLoadFinished: error toasts, or completing the comment on the permalink screen.
     */
    @Override
    public void addComment(final String text, final String commentId, final String commentType, final Long ownerId) {
        if(leaveCommentLoaderCallbacks == null){
            leaveCommentLoaderCallbacks = new LoaderManager.LoaderCallbacks<Comment>() {
                @Override
                public Loader<Comment> onCreateLoader(int id, Bundle args) {
                    AddCommentLoader loader = null;
                    if (id == LEAVE_COMMENT_LOADER_ID) {
                        if (apiService != null) {
                            loader = new AddCommentLoader(ProfileDashboardParentActivity.this, apiService);
                            // The commenter is always the logged-in user. ownerId names the owner
                            // of the item being commented on.
                            loader.setCommenterUserId(apiService.getUserid());
                            loader.setCommentText(args.getString("text"));
                            loader.setEntityCommentId(args.getString("commentId"));
                            loader.setFeedItemOwnerId(args.getLong("ownerId"));
                            loader.setType(args.getString("commentType"));
                        }
                    }
                    return loader;
                }

                @Override
                public void onLoadFinished(Loader<Comment> loader, Comment data) {
                    // The wait indicator is hidden for every outcome, before the error checks.
                    hideWait();
                    AddCommentLoader l = (AddCommentLoader)loader;
                    // 702: comment was marked as spam
                    if(l.getErrorCode() == 702) {
                        BBcomToast.toastItBadNewsBrah(ProfileDashboardParentActivity.this, getString(R.string.spam_error), Toast.LENGTH_SHORT);
                    }
                    else if (l.getErrorMessage().contains("invalid group id")) {
                        // An error message containing "invalid group id" is shown to the user as
                        // the "must activate to comment" notice.
                        BBcomToast.toastItBadNewsBrah(ProfileDashboardParentActivity.this, getString(R.string.must_activate_to_comment), Toast.LENGTH_LONG);
                    }
                    else {
                        // Any other outcome is handled as a success. The new comment gets the
                        // active user's picture and name, and if reading them throws, the comment
                        // is completed without them.
                        if (permalinkFrag != null && permalinkFrag.isAdded()) {
                            try {
                                data.setThumbPath(BBcomApplication.getActiveUser().getProfilePictureUrl());
                                data.setUserName(BBcomApplication.getActiveUser().getUserName());
                            } catch (Exception e) {
                                //nothing to set
                            }

                            permalinkFrag.completeAddComment(data);
                        }
                        // Comment analytics and a reporting-helper event token are sent only when
                        // performance sharing is allowed.
                        if(BBcomApplication.isAllowPerformanceSharing()) {
                            ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.FEED_ITEM_COMMENT);
                            ReportingHelper.reportAdjustEvent("a94tav");
                        }
                    }
                }
                @Override
                public void onLoaderReset(Loader<Comment> loader) {

                }
            };
        }
        Bundle loaderBundle = new Bundle();
        loaderBundle.putString("text", text);
        loaderBundle.putString("commentId", commentId);
        loaderBundle.putLong("ownerId", ownerId);
        loaderBundle.putString("commentType", commentType);

        LoaderManager loaderManager = LoaderManager.getInstance(this);
        @SuppressLint("ResourceType") Loader loader = loaderManager.getLoader(LEAVE_COMMENT_LOADER_ID);
        if (loader == null) {
            loaderManager.initLoader(LEAVE_COMMENT_LOADER_ID, loaderBundle, leaveCommentLoaderCallbacks);
        } else {
            loaderManager.restartLoader(LEAVE_COMMENT_LOADER_ID, loaderBundle, leaveCommentLoaderCallbacks);
        }
    }

    /**
     * Mirrors likeFeedItem for a comment. The comment id serves as the liking entity id, and the
     * owner and like type come from the comment.
     */
    @Override
    public void likePermalinkComment(Comment comment, int adapterIndex, boolean iLikeIt, LikeFeedItemLoader.LikingCallbacks callback) {
        //pass this along to put in the async loader
        boolean performedLike = false;
        if (comment != null && apiService != null){
            Long loggedInUserId = apiService.getUserid();
            Long commentOwnerId = comment.getUserId();
            String entityId = comment.getId();
            Integer type = comment.getLikeType();

            // Unlike likeFeedItem, this also checks the logged-in id for null before comparing it
            // with zero.
            if(loggedInUserId != null && loggedInUserId > 0 && commentOwnerId != null && type != null && !TextUtils.isEmpty(entityId)){
                performedLike = true;
                performLike(loggedInUserId, commentOwnerId, entityId, type, adapterIndex, iLikeIt, callback);
            }
        }
        if(!performedLike &&  callback != null){
            callback.deliverResultsOfFeedItemLike(iLikeIt, false, adapterIndex);
        }
    }

    /**
     * Loads one page of comments in the COMMENTS_LOADER_ID slot. A start row of 0 replaces the
     * permalink's comments, and any other start row appends to them.
     */
    @Override
    public void loadComments(final String commentId, String type, int startRow, int pageSize) {
        if(commentsLoaderCallbacks == null){
            commentsLoaderCallbacks = new LoaderManager.LoaderCallbacks<Comments>() {

                @Override
                public Loader<Comments> onCreateLoader(int id, Bundle args) {
                    GetCommentsLoader loader = null;
                    if (id == COMMENTS_LOADER_ID) {
                        if (apiService != null) {
                            loader = new GetCommentsLoader(ProfileDashboardParentActivity.this, apiService);
                            // The comment id passed to loadComments is sent to the loader as
                            // "externalRef".
                            loader.setExternalRef(args.getString("externalRef"));
                            loader.setLoggedInUserId(apiService.getUserid());
                            loader.setPageSize(args.getInt("pageSize"));
                            loader.setStartRow(args.getInt("startRow"));
                            loader.setType(args.getString("type"));
                        }
                    }
                    return loader;
                }

                @Override
                public void onLoadFinished(Loader<Comments> loader, Comments data) {
                    //can't continue if permalink frag not created
                    if(permalinkFrag == null)
                        return;
                    //no comments returned
                    if(data == null)
                        return;
                    //commenting id missing
                    if(permalinkFrag.getFeedItemCommentingId() == null)
                        return;

                    // The returned object is given the requested comment id, because the fragment
                    // works with Comments by that id.
                    data.setId(commentsLoaderCommentId);

                    // For example, loadComments(id, type, 25, 25) returns startRow 25 and goes to
                    // deliverMoreComments, while the first call with 0 replaces the list.
                    if(data.getStartRow() == 0){
                        permalinkFrag.setComments(data);
                    }
                    else{
                        permalinkFrag.deliverMoreComments(data);
                    }
                }

                @Override
                public void onLoaderReset(Loader<Comments> loader) {

                }
            };
        }
        Bundle loaderBundle = new Bundle();
        loaderBundle.putString("externalRef", commentId);
        // Set before the loader starts so onLoadFinished can read it. A later call overwrites it.
        commentsLoaderCommentId = commentId;
        loaderBundle.putInt("pageSize", pageSize);
        loaderBundle.putInt("startRow", startRow);
        loaderBundle.putString("type", type);

        LoaderManager loaderManager = LoaderManager.getInstance(this);
        @SuppressLint("ResourceType") Loader loader = loaderManager.getLoader(COMMENTS_LOADER_ID);
        if (loader == null) {
            loaderManager.initLoader(COMMENTS_LOADER_ID, loaderBundle, commentsLoaderCallbacks);
        } else {
            loaderManager.restartLoader(COMMENTS_LOADER_ID, loaderBundle, commentsLoaderCallbacks);
        }
    }

    /**
     * Fetches one fitboard post. The caller's callback rides through the Bundle and is called only
     * for a non-null post, so a failed load produces no callback.
     */
    @Override
    public void getFitBoardPostData(final String postId, final GetFitBoardPostLoader.FitBoardPostLoadedCallback callback) {
        if(getFitBoardPostCallbacks == null){
            getFitBoardPostCallbacks = new LoaderManager.LoaderCallbacks<FitBoardPost>() {
                @Override
                public Loader<FitBoardPost> onCreateLoader(int id, Bundle args) {
                    GetFitBoardPostLoader loader = null;
                    if (id == GET_FIT_BOARD_POST_LOADER_ID) {
                        if (apiService != null) {
                            loader = new GetFitBoardPostLoader(ProfileDashboardParentActivity.this, apiService);
                            loader.setPostId(args.getString("postId"));
                            loader.setCallback((GetFitBoardPostLoader.FitBoardPostLoadedCallback)args.getSerializable("callbacks"));
                        }
                    }
                    return loader;
                }

                @Override
                public void onLoadFinished(Loader<FitBoardPost> loader, FitBoardPost data) {
                    // A null post is dropped here without calling the callback.
                    if(data != null) {
                        GetFitBoardPostLoader fitBoardPostLoader = (GetFitBoardPostLoader) loader;
                        if(fitBoardPostLoader.getCallback() != null) {
                            fitBoardPostLoader.getCallback().deliverFitBoardPostData(data);
                        }
                    }
                }

                @Override
                public void onLoaderReset(Loader<FitBoardPost> loader) {

                }
            };
        }
        Bundle loaderBundle = new Bundle();
        loaderBundle.putString("postId", postId);
        loaderBundle.putSerializable("callbacks", callback);
        LoaderManager loaderManager = LoaderManager.getInstance(this);
        @SuppressLint("ResourceType") Loader loader = loaderManager.getLoader(GET_FIT_BOARD_POST_LOADER_ID);
        if (loader == null) {
            loaderManager.initLoader(GET_FIT_BOARD_POST_LOADER_ID, loaderBundle, getFitBoardPostCallbacks);
        } else {
            loaderManager.restartLoader(GET_FIT_BOARD_POST_LOADER_ID, loaderBundle, getFitBoardPostCallbacks);
        }
    }

    @Override
    public void showCommentOnPhotoScreen(IFeedItem feedEntity, Integer userRating, User pageOwner) {
        if(feedEntity != null) {
            permalinkFrag = new PhotoCommentFragment();
            permalinkFrag.setFeedEntity(feedEntity);
            ((PhotoCommentFragment)permalinkFrag).setUserRating(userRating);

            // Embedded comments are reused only when there are more than one. With zero or one,
            // for example a single preview comment, the first 25 are fetched instead.
            if (feedEntity.getComments() != null
                    && feedEntity.getComments().getComments() != null
                    && feedEntity.getComments().getComments().size() > 1) {
                permalinkFrag.setComments(feedEntity.getComments());
            }
            else{
                loadComments(feedEntity.getCommentId(), feedEntity.getCommentType(), 0, 25);
            }
            if(pageOwner != null) {
                permalinkFrag.setPageOwner(pageOwner);
            }

            replaceContentFragment(permalinkFrag);
        }
    }

    @Override
    public void setNeedToRemoveSelectedPhotoFromIndex() {
        // Read once and cleared by getNeedToRemoveSelectedPhotoFromIndex.
        needToRemoveSelectedPhotoUponResume = true;
    }

    @Override
    public void killFragment() {
        // Pops the top fragment. Any exception is printed rather than allowed to propagate.
        try {
            getSupportFragmentManager().popBackStack();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void launchReportPhotoFrag(User currentUser, long ownerId, String photoUrl) {
        // Builds the photo report form from the viewing user, the photo owner and the photo URL.
        ReportPhotoFragment reportPhotoFragment = new ReportPhotoFragment();
        reportPhotoFragment.setUser(currentUser);
        reportPhotoFragment.setOwnerId(ownerId);
        reportPhotoFragment.setPhotoUrl(photoUrl);
        replaceContentFragment(reportPhotoFragment);
    }

    @Override
    public boolean needToReflectReportComplete(){
        // Returns true once after reportSuccessful and false on later calls until the next report.
        boolean needToReflectReportComplete = this.needToReflectReportComplete;
        this.needToReflectReportComplete = false;
        return needToReflectReportComplete;
    }

    @Override
    public boolean getNeedToRemoveSelectedPhotoFromIndex() {
        // Same one-shot read: the first call after setNeedToRemoveSelectedPhotoFromIndex returns
        // true, and later calls return false.
        boolean needToRemove = needToRemoveSelectedPhotoUponResume;
        needToRemoveSelectedPhotoUponResume = false;
        return needToRemove;
    }

    @Override
    public void showWorkoutLogFroFeedCard(String workoutLogId) {
        // Opens a workout log by id from a feed card, with setCurrentUserData(false).
        WorkoutLogFragment workoutLogFragment = new WorkoutLogFragment();
        workoutLogFragment.setCurrentUserData(false);
        workoutLogFragment.setWorkoutLogId(workoutLogId);
        replaceContentFragment(workoutLogFragment);
    }

    /**
     * No work is needed when a fragment resumes.
     */
    @Override
    public void onFragmentResumed() {

    }

    /**
     * Fetches full profile photo data in the LOAD_PROFILE_PIC_LOADER_ID slot and returns it
     * through the caller's serializable callback.
     */
    @Override
    public void loadProfilePicFullData(Long userId,
                                       Long photoId,
                                       final ProfilePhotoFullDataLoader.ProfilePhotoDataCallback resultListener) {
        if (loadProfilePicFullCallbacks == null) {
            loadProfilePicFullCallbacks = new LoaderManager.LoaderCallbacks<ProfilePicFull>() {

                @Override
                public Loader<ProfilePicFull> onCreateLoader(int i, Bundle bundle) {
                    ProfilePhotoFullDataLoader loader = null;
                    if (i == LOAD_PROFILE_PIC_LOADER_ID) {
                        if (apiService != null) {
                            loader = new ProfilePhotoFullDataLoader(ProfileDashboardParentActivity.this, apiService);
                            loader.setUserId(bundle.getLong("userId"));
                            loader.setPhotoId(bundle.getLong("photoId"));
                            loader.setCallback((ProfilePhotoFullDataLoader.ProfilePhotoDataCallback) bundle.getSerializable("callback"));
                        }
                    }
                    return loader;
                }

                @Override
                public void onLoadFinished(Loader<ProfilePicFull> loader, ProfilePicFull data) {
                    // The callback receives the result even when it is null, so the caller must
                    // handle a failed load.
                    ProfilePhotoFullDataLoader photoFullDataLoader = (ProfilePhotoFullDataLoader) loader;
                    if(photoFullDataLoader.getCallback() != null) {
                        photoFullDataLoader.getCallback().deliverResult(data);
                    }

                }

                @Override
                public void onLoaderReset(Loader<ProfilePicFull> loader) {

                }
            };
        }
        Bundle args = new Bundle();
        // Null ids leave their keys out, and Bundle.getLong then returns 0. A null photoId
        // therefore reaches the loader as photo id 0.
        if(userId != null) {
            args.putLong("userId", userId);
        }
        if(photoId != null) {
            args.putLong("photoId", photoId);
        }
        args.putSerializable("callback", resultListener);
        LoaderManager loaderManager = LoaderManager.getInstance(this);
        @SuppressLint("ResourceType") Loader loader = loaderManager.getLoader(LOAD_PROFILE_PIC_LOADER_ID);
        if (loader == null) {
            loaderManager.initLoader(LOAD_PROFILE_PIC_LOADER_ID, args, loadProfilePicFullCallbacks);
        } else {
            loaderManager.restartLoader(LOAD_PROFILE_PIC_LOADER_ID, args, loadProfilePicFullCallbacks);
        }
    }


    @Override
    protected void handleHeaderClick() {
        // A header tap scrolls the dashboard to the top only while the dashboard fragment is
        // visible.
        if(dashProfileFrag != null && dashProfileFrag.isVisible()) {
            dashProfileFrag.returnToTop();
        }
    }

    @Override
    public void reportSuccessful() {
        //the flag is read and cleared by needToReflectReportComplete()
        needToReflectReportComplete = true;
    }

    @Override
    public WorkoutLogDao getWorkoutLogDao() {
        // Null before the service binds and after onDestroy.
        return this.workoutLogDao;
    }

    /**
     * The notifier is called on the next onServiceConnected, not right away, even if the service
     * is already bound.
     */
    public void registerApiBoundListener(ApiBoundNotifier apiBoundListener) {
        if(apiBoundListers == null) {
            apiBoundListers = new ArrayList<>();
        }
        apiBoundListers.add(apiBoundListener);
    }
    @Override
    public void showListOfUsers(ArrayList<MemberInfo> usersToDisplayFor) {
        // A null or empty list opens nothing. FEED_LIST_OF_USERS_ID is the request code for the
        // result.
        if(usersToDisplayFor != null && usersToDisplayFor.size() > 0){
            SimpleListOfUsersActivity.startActivityForResult(this, FEED_LIST_OF_USERS_ID, usersToDisplayFor);
        }
    }

    @Override
    public void viewListOfUsersThatLikedEntity(final IFeedItem itemThatWasLiked) {
        // Shows the wait indicator, then loads who liked the item. A new callbacks object is built
        // on each call, and restartLoader installs it when the id is already in use.
        showWait();
        LoaderManager.LoaderCallbacks loaderCallbacks = new LoaderManager.LoaderCallbacks<ArrayList<MemberInfo>>() {

            @Override
            public Loader<ArrayList<MemberInfo>> onCreateLoader(int i, Bundle bundle) {
                GetUsersThatLikedEntityLoader loader = null;
                // This id literal must match the one used in onLoadFinished and in the
                // init/restart calls below.
                if (i == 23434) {
                    if (apiService != null) {
                        loader = new GetUsersThatLikedEntityLoader(ProfileDashboardParentActivity.this, apiService);
                        loader.setEntityId(bundle.getString("entityId"));
                        loader.setLikeTypeId(bundle.getInt("likeTypeId"));
                    }
                }
                return loader;
            }

            @Override
            public void onLoadFinished(Loader<ArrayList<MemberInfo>> loader, ArrayList<MemberInfo> data) {
                if(loader.getId() == 23434) {
                    // The indicator is hidden for any result. The loader is destroyed only after a
                    // non-empty list is shown, so after an empty result the next call takes the
                    // restart path.
                    hideWait();

                    if (data != null && data.size() > 0) {
                        showListOfUsers(data);

                        LoaderManager loaderManager = LoaderManager.getInstance(ProfileDashboardParentActivity.this);
                        loaderManager.destroyLoader(loader.getId());
                    }
                }

                // Logged whenever the list is non-null and sharing is allowed, including when it
                // is empty.
                if(data != null && BBcomApplication.isAllowPerformanceSharing()) {
                    ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.FEED_ITEM_LIKE_LIST);
                }
            }

            @Override
            public void onLoaderReset(Loader<ArrayList<MemberInfo>> loader) {

            }
        };

        Bundle args = new Bundle();
        // The request uses the item's liking id and liking type, the same pair used when liking
        // it.
        args.putString("entityId", itemThatWasLiked.getLikingId());
        args.putInt("likeTypeId", itemThatWasLiked.getLikingType());

        LoaderManager loaderManager = LoaderManager.getInstance(this);
        @SuppressLint("ResourceType") Loader loader = loaderManager.getLoader(23434);
        if (loader == null) {
            loaderManager.initLoader(23434, args, loaderCallbacks);
        } else {
            loaderManager.restartLoader(23434, args, loaderCallbacks);
        }
    }
}
