/*
 * Turns a push message's extras into a permalink page: it builds a bare feed item for the pushed
 * entity type, has FeedFromOtherEntitiesGenerator fill it in, and shows it in a photo or general
 * permalink fragment, or goes to the dashboard when nothing can be built. onCreate reads the
 * extras and shows a blocking dialog. The build starts only from onServiceConnected, because the
 * generator and all loaders need apiService. Once the page is shown, the activity acts as listener
 * for the fragments: likes, new comments, comment pages and fit board posts each run through
 * LoaderManager under a fixed loader id, with callbacks created on first use and reused after
 * that. Comment results are delivered into the shared permalinkFragment field, and profile,
 * report, workout log and photo comment screens open by starting an activity or swapping the
 * content fragment.
 */
package com.ralberex.mobile.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.widget.Toast;

import androidx.loader.app.LoaderManager;
import androidx.loader.app.LoaderManager.LoaderCallbacks;
import androidx.loader.content.Loader;

import com.ralberex.api.type.FeedEventType;
import com.ralberex.mobile.BBcomApplication;
import com.ralberex.mobile.R;
import com.ralberex.mobile.activity.profile_dashboard.DashboardActivity;
import com.ralberex.mobile.activity.profile_dashboard.ProfileActivity;
import com.ralberex.mobile.data.entity.FitBoardPost;
import com.ralberex.mobile.data.entity.MemberInfo;
import com.ralberex.mobile.data.entity.User;
import com.ralberex.mobile.data.entity.feeds.BodyFatUpdateFeedEntity;
import com.ralberex.mobile.data.entity.feeds.Comment;
import com.ralberex.mobile.data.entity.feeds.Comments;
import com.ralberex.mobile.data.entity.feeds.FitBoardPostFeedEntity;
import com.ralberex.mobile.data.entity.feeds.FitPost;
import com.ralberex.mobile.data.entity.feeds.FitPostFeedEntity;
import com.ralberex.mobile.data.entity.feeds.FitStatusFeedEntity;
import com.ralberex.mobile.data.entity.feeds.GalleryPhotoFeedEntity;
import com.ralberex.mobile.data.entity.feeds.IFeedItem;
import com.ralberex.mobile.data.entity.feeds.IPhotoFeedItem;
import com.ralberex.mobile.data.entity.feeds.LikingTypeConstants;
import com.ralberex.mobile.data.entity.feeds.MotivationLevelFeedEntity;
import com.ralberex.mobile.data.entity.feeds.ProfileCommentFeedEntity;
import com.ralberex.mobile.data.entity.feeds.ProgressPhotoFeedEntity;
import com.ralberex.mobile.data.entity.feeds.WeightUpdatedFeedEntity;
import com.ralberex.mobile.data.entity.feeds.WorkoutTrackedFeedEntity;
import com.ralberex.mobile.data.entity.notifications.EntityType;
import com.ralberex.mobile.data.entity.notifications.FeedFromOtherEntitiesGenerator;
import com.ralberex.mobile.fragment.feeds.FeedItemPermalinkFragment;
import com.ralberex.mobile.fragment.feeds.PermalinkCommonAbstractFragment;
import com.ralberex.mobile.fragment.feeds.PhotoCommentFragment;
import com.ralberex.mobile.fragment.feeds.PhotoPermalinkFragment;
import com.ralberex.mobile.fragment.feeds.photo_permalink_populators.FitBoardFirstLevelPermalinkPopulator;
import com.ralberex.mobile.fragment.report.ReportCommentFragment;
import com.ralberex.mobile.fragment.report.ReportPhotoFragment;
import com.ralberex.mobile.fragment.workout.WorkoutLogFragment;
import com.ralberex.mobile.loader.feeds.AddCommentLoader;
import com.ralberex.mobile.loader.feeds.GetCommentsLoader;
import com.ralberex.mobile.loader.feeds.LikeFeedItemLoader;
import com.ralberex.mobile.loader.fitboards.GetFitBoardPostLoader;
import com.ralberex.mobile.reporting.ReportingHelper;
import com.ralberex.mobile.ui.BBcomToast;
import com.ralberex.utils.social.CommentsUtils;

import java.util.ArrayList;

/**
 * Activity which shows a Permalink page for the item a push message refers to.
 */

public class PermalinkFromPushMessageActivity extends UniversalNavActivity implements FitBoardFirstLevelPermalinkPopulator.FitBoardPostPermalinkListener,
        PermalinkCommonAbstractFragment.FeedItemPermalinkFragmentListener, PhotoPermalinkFragment.PhotoPermalinkFragListener {

    /**
     * Fixed loader ids, one per kind of request, so a new request of the same kind restarts the
     * earlier loader instead of running next to it.
     */
    final protected int GET_FIT_BOARD_POST_LOADER_ID = 801;
    final protected int LEAVE_COMMENT_LOADER_ID = 701;
    final protected int FEED_LIKING_ID = 401;
    final protected int COMMENTS_LOADER_ID = 601;

    /**
     * Request code for the list of likers; onActivityResult only acts on results carrying this
     * code.
     */
    private static final int REQUEST_SHOW_LIST_OF_USERS = 2010;

    private String commentLikingId;
    /**
     * Raw id from the push. It becomes the built item's comment id and liking id, and for gallery
     * and progress photos it is also parsed as the Long photo id.
     */
    private String entityId;
    /**
     * Never null after onCreate: a missing extra becomes the empty string, so the equals chain in
     * getFeedEntityAndGoToPermalink cannot throw, and the emptiness check sends that case to the
     * dashboard.
     */
    private String entityType;

    /**
     * Fragment currently showing the item. The comment loader and the add-comment callbacks
     * deliver into whatever this holds, and showCommentOnPhotoScreen replaces it.
     */
    protected PermalinkCommonAbstractFragment permalinkFragment;
    /**
     * Each of these callback objects is created on first use and then kept, so every later request
     * of that kind reuses it and reads its inputs from the loader's argument Bundle.
     */
    protected LoaderCallbacks<FitBoardPost> getFitBoardPostCallbacks;
    protected LoaderCallbacks<Comment> leaveCommentLoaderCallbacks;
    protected LoaderCallbacks<Boolean> feedItemLikingCallbacks;
    protected LoaderCallbacks<Comments> commentsLoaderCallbacks;
    /**
     * -1 when the push has no owner. The weight, body fat and comment branches test for this
     * sentinel before copying it into the item's user id.
     */
    private Long ownerId;

    /**
     * Shown in onCreate and dismissed on every path out of getFeedEntityAndGoToPermalink.
     */
    private ProgressDialog progressDialog;

    @Override
    public String getActivityName() {
        return "Page_Permalink_From_Push_Message";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();

        commentLikingId = intent.getStringExtra("commentLikingId");
        entityId = intent.getStringExtra("entityId");
        entityType = intent.getStringExtra("entityType") != null ? intent.getStringExtra("entityType") : "";
        // getLongExtra returns the -1L default when the extra is absent, which matches the
        // sentinel tested later.
        ownerId = intent.getLongExtra("ownerId", -1L);

        // The dialog cannot be cancelled by the user. It is dismissed when the feed generator
        // reports back, or at once when the push has nothing to load.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.permalink_from_push_loading_message));
        progressDialog.setCancelable(false);
        progressDialog.show();
        // Logged on each onCreate call, before any data has loaded.
        ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.PUSH_OPEN);
    }

    @Override
    public void onServiceConnected(ComponentName className, IBinder service) {
        super.onServiceConnected(className, service);
        // Each service connection starts a fresh build, which uses apiService for the generator;
        // doing this in onCreate would leave the generator without a service.
        getFeedEntityAndGoToPermalink();
    }

    /**
     * Check the entityType to determine the type of feed entity to create.  Then the {@link FeedFromOtherEntitiesGenerator} is used
     * retrieve more data for the feedEntity and create a fragment to show the feed permalink
     */
    private void getFeedEntityAndGoToPermalink() {
        // Stays null when entityType matches no branch. When both extras are non-empty, that null
        // is still passed to the generator.
        IFeedItem feed = null;
        //Get a feed item
        if (entityType.equals(EntityType.FIT_STATUS_ENTRY.toString())) {
            // Each branch picks the feed entity class and sets its liking type, the comment type
            // string and the event type. For example, a WEIGHT_ENTRY push yields a
            // WeightUpdatedFeedEntity with comment type "weight" and event WEIGHT_CHANGED.
            feed = new FitStatusFeedEntity();
            feed.setLikingType(LikingTypeConstants.FITSTATUS);
            feed.setCommentType("fitStatus");
            feed.setEventType(FeedEventType.FITSTATUS);
        } else if (entityType.equals(EntityType.MOTIVATION_LEVEL_ENTRY.toString())) {
            feed = new MotivationLevelFeedEntity();
            feed.setLikingType(LikingTypeConstants.MOTIVATION);
            feed.setCommentType("motivationLevelStatus");
            feed.setEventType(FeedEventType.MOTIVATION_LEVEL);
        } else if (entityType.equals(EntityType.WEIGHT_ENTRY.toString())) {
            feed = new WeightUpdatedFeedEntity();
            feed.setLikingType(LikingTypeConstants.UPDATEDWEIGHT);
            feed.setCommentType("weight");
            feed.setEventType(FeedEventType.WEIGHT_CHANGED);
            // Weight, body fat and profile comment items take the push's owner id as their user
            // id. likeFeedItem later refuses to send a like when that id is null.
            if (ownerId != -1L) {
                feed.setUserid(ownerId);
            }

        } else if (entityType.equals(EntityType.BODY_FAT_ENTRY.toString())) {
            feed = new BodyFatUpdateFeedEntity();
            feed.setLikingType(LikingTypeConstants.UPDATEDBODYFAT);
            feed.setCommentType("bodyfat");
            feed.setEventType(FeedEventType.BODYFAT);
            if (ownerId != -1L) {
                feed.setUserid(ownerId);
            }

        } else if (entityType.equals(EntityType.WORKOUT.toString())) {
            feed = new WorkoutTrackedFeedEntity();
            feed.setLikingType(LikingTypeConstants.WORKOUTTRACKED);
            feed.setCommentType("workouttracked");
            feed.setEventType(FeedEventType.WORKOUT_TRACKED);
        } else if (entityType.equals(EntityType.GALLERY_PHOTO.toString())) {
            feed = new GalleryPhotoFeedEntity();
            feed.setLikingType(LikingTypeConstants.GALLERYPHOTO);
            feed.setCommentType("media");
            ((GalleryPhotoFeedEntity) feed).setPhotoId(TextUtils.isEmpty(entityId) ? null : Long.valueOf(entityId));
            feed.setEventType(FeedEventType.GALLERY_PHOTO);
        } else if (entityType.equals(EntityType.FITBOARD_POST.toString())) {
            feed = new FitBoardPostFeedEntity();
            feed.setLikingType(LikingTypeConstants.FITBOARDPOST);
            feed.setCommentType("fitboardpost");
            feed.setEventType(FeedEventType.FITBOARD_POST);
        } else if (entityType.equals(EntityType.PROGRESS_PHOTO.toString())) {
            feed = new ProgressPhotoFeedEntity();
            feed.setLikingType(LikingTypeConstants.PROGRESSPIC);
            feed.setCommentType("progressphoto");
            ((ProgressPhotoFeedEntity) feed).setPhotoId(TextUtils.isEmpty(entityId) ? null : Long.valueOf(entityId));
            feed.setEventType(FeedEventType.PROGRESS_PHOTO);
        } else if (entityType.equals(EntityType.COMMENT.toString()) || entityType.equals(EntityType.PAGE_COMMENT.toString())) {
            // COMMENT and PAGE_COMMENT share this branch. Besides the common ids, the item keeps
            // entityId as its own entity id.
            feed = new ProfileCommentFeedEntity();
            feed.setCommentType("pagecomment");
            feed.setLikingType(LikingTypeConstants.PAGE_COMMENT);
            ((ProfileCommentFeedEntity) feed).setEntityId(entityId);
            feed.setEventType(FeedEventType.PROFILE_COMMENT);
            if (ownerId != -1L) {
                feed.setUserid(ownerId);
            }

        } else if (entityType.equals(EntityType.FITPOST.toString())) {
            // Fit posts use the same comment and liking types as profile comments. The id is
            // carried in a new FitPost holding only entityId.
            feed = new FitPostFeedEntity();
            feed.setCommentType("pagecomment");
            feed.setLikingType(LikingTypeConstants.PAGE_COMMENT);
            FitPost fitPost = new FitPost();
            fitPost.setId(entityId);
            ((FitPostFeedEntity) feed).setFitPost(fitPost);
            feed.setEventType(FeedEventType.FITPOST);
        }

        if (feed != null) {
            // Every built item uses entityId as both comment id and liking id. This runs after the
            // branch, so it applies to every type.
            feed.setCommentId(entityId);
            feed.setLikingId(entityId);
        }

        // Both extras must be non-empty. An unknown but non-empty type still reaches the generator
        // with a null feed.
        if (!TextUtils.isEmpty(entityId) && !TextUtils.isEmpty(entityType)) {
            FeedFromOtherEntitiesGenerator feedGenerator = new FeedFromOtherEntitiesGenerator(this, getLoaderManagerInstance(), apiService);
            feedGenerator.generateFeedItemFromBarestData(feed, new FeedFromOtherEntitiesGenerator.FeedGeneratorListener() {
                @Override
                public void onFeedGenerated(IFeedItem feed) {

                    // The dialog is dismissed before either outcome, so it never stays over the
                    // permalink or the dashboard.
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }

                    // Be sure we have a feed item to present
                    if (feed != null) {
                        // Photo items get PhotoPermalinkFragment; every other feed item gets
                        // FeedItemPermalinkFragment.
                        if (feed instanceof IPhotoFeedItem) {
                            permalinkFragment = new PhotoPermalinkFragment();
                        } else {
                            permalinkFragment = new FeedItemPermalinkFragment();
                        }
                        permalinkFragment.setFeedEntity(feed);
                        // Comments and like data are copied only when present. Like data needs
                        // both the count and the liked flag, so if either is null the fragment
                        // keeps its defaults.
                        if (feed.getComments() != null) {
                            permalinkFragment.setComments(feed.getComments());
                        }
                        if (feed.getLikeCount() != null && feed.isLiked() != null) {
                            permalinkFragment.setLikableData(feed.getLikeCount(), feed.isLiked());
                        }
                        // The permalink is shown without a back stack entry, so back does not return to this hidden page
                        replaceContentFragmentNoBackStack(permalinkFragment);
                    } else { // Quietly go to the dashboard if no feed item could be generated
                        // FLAG_ACTIVITY_SINGLE_TOP reuses the dashboard if it is already on top,
                        // and finish removes this activity so back does not return to an empty
                        // page.
                        Intent intent = new Intent(PermalinkFromPushMessageActivity.this, DashboardActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                        finish();
                    }
                }
            });
        } else {
            // Without both extras there is nothing to show, so go to the dashboard
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            Intent intent = new Intent(PermalinkFromPushMessageActivity.this, DashboardActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void showWorkoutLogFroFeedCard(String workoutId) {
        // Opens the workout log as another user's data, not the current user's.
        // replaceContentFragment is used here, unlike the permalink's no-back-stack replace.
        WorkoutLogFragment workoutLogFragment = new WorkoutLogFragment();
        workoutLogFragment.setCurrentUserData(false);
        workoutLogFragment.setWorkoutLogId(workoutId);
        replaceContentFragment(workoutLogFragment);

    }

    /**
     * Method for starting a popup screen for displaying list of members which
     * liked a post
     *
     * @param memberInfos
     */

    @Override
    public void showListOfUsers(ArrayList<MemberInfo> memberInfos) {
        // The picked user comes back through onActivityResult under REQUEST_SHOW_LIST_OF_USERS.
        SimpleListOfUsersActivity.startActivityForResult(this, REQUEST_SHOW_LIST_OF_USERS, memberInfos);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SHOW_LIST_OF_USERS && resultCode == RESULT_OK && data != null) {
            // -1 is the default when no userId extra is set, and in that case no profile opens.
            final long selectedUserId = data.getLongExtra("userId", -1L);
            if (selectedUserId == -1) {
                return;
            }
            viewProfile(selectedUserId);
        }
    }

    @Override
    public void getFitBoardPostData(String postId, final GetFitBoardPostLoader.FitBoardPostLoadedCallback callbacks) {
        if (getFitBoardPostCallbacks == null) {
            // The callbacks take the post id and callback from the loader args, so one object
            // serves every post.
            getFitBoardPostCallbacks = new LoaderCallbacks<FitBoardPost>() {
                @Override
                public Loader<FitBoardPost> onCreateLoader(int id, Bundle params) {
                    Loader<FitBoardPost> loader = null;

                    // Returns a null loader when the id does not match or the service is not bound
                    // yet.
                    if (id == GET_FIT_BOARD_POST_LOADER_ID && apiService != null) {
                        GetFitBoardPostLoader temporaryLoader = new GetFitBoardPostLoader(PermalinkFromPushMessageActivity.this, apiService);
                        temporaryLoader.setPostId(params.getString("postId"));
                        // The callback travels through the Bundle with putSerializable, which
                        // requires FitBoardPostLoadedCallback to be Serializable.
                        temporaryLoader.setCallback((GetFitBoardPostLoader.FitBoardPostLoadedCallback) params.getSerializable("callbacks"));
                        loader = temporaryLoader;
                    }
                    return loader;
                }

                @Override
                public void onLoadFinished(Loader<FitBoardPost> loader, FitBoardPost fitBoardPost) {
                    // A null post is not passed on; the callback is only called with a loaded
                    // post.
                    if (fitBoardPost != null) {
                        GetFitBoardPostLoader getFitBoardPostLoader = (GetFitBoardPostLoader) loader;
                        if (getFitBoardPostLoader.getCallback() != null) {
                            getFitBoardPostLoader.getCallback().deliverFitBoardPostData(fitBoardPost);
                        }
                    }
                }

                @Override
                public void onLoaderReset(Loader<FitBoardPost> loader) {

                }
            };
        }

        // Start the loader loading data for this post
        Bundle loaderArgs = new Bundle();
        loaderArgs.putString("postId", postId);
        loaderArgs.putSerializable("callbacks", callbacks);

        LoaderManager loaderManager = getLoaderManagerInstance();

        // initLoader is used when no loader with this id exists. Otherwise restartLoader runs,
        // because initLoader would reuse the existing loader and ignore the new post id and
        // callback. Example: a second post id triggers a restart and a fresh load.
        Loader<?> existingLoader = loaderManager.getLoader(GET_FIT_BOARD_POST_LOADER_ID);

        if (existingLoader == null) {
            loaderManager.initLoader(GET_FIT_BOARD_POST_LOADER_ID, loaderArgs, getFitBoardPostCallbacks);
        } else {
            loaderManager.restartLoader(GET_FIT_BOARD_POST_LOADER_ID, loaderArgs, getFitBoardPostCallbacks);
        }
    }

    /**
     * Shared by feed item likes and comment likes. All inputs are packed into the Bundle so the
     * reused callbacks can rebuild the loader from them.
     */
    private void performLike(final long userId, final long ownerId, final String entityId, final int type, final Integer adapterIndex, final boolean iLikeIt, final LikeFeedItemLoader.LikingCallbacks callbacks) {
        if (feedItemLikingCallbacks == null) {
            feedItemLikingCallbacks = new LoaderCallbacks<Boolean>() {

                // Holds the iLikeIt value of the most recently created loader. onLoadFinished uses
                // it to choose between the like and unlike analytics events.
                boolean isLiked = false;

                @Override
                public Loader<Boolean> onCreateLoader(int loaderId, Bundle params) {
                    Loader<Boolean> result = null;

                    if (loaderId == FEED_LIKING_ID && apiService != null) {
                        LikeFeedItemLoader temporaryLoader = new LikeFeedItemLoader(PermalinkFromPushMessageActivity.this, apiService);
                        temporaryLoader.setEntityId(params.getString("entityId"));
                        temporaryLoader.setILikeIt(params.getBoolean("iLikeIt"));
                        temporaryLoader.setOwnerId(params.getLong("ownerId"));
                        temporaryLoader.setType(params.getInt("type"));
                        temporaryLoader.setUserId(params.getLong("userId"));
                        // getInt returns 0 when the key is absent, so a null adapterIndex, which
                        // is skipped when packing, reaches the loader as 0.
                        temporaryLoader.setAdapterIndex(params.getInt("adapterIndex"));
                        temporaryLoader.setLikingCallbacks((LikeFeedItemLoader.LikingCallbacks) params.getSerializable("callbacks"));
                        isLiked = params.getBoolean("iLikeIt");
                        result = temporaryLoader;
                    }

                    return result;
                }

                @Override
                public void onLoadFinished(Loader<Boolean> loader, Boolean resultOfLike) {
                    if (loader.getId() == FEED_LIKING_ID) {
                        LikeFeedItemLoader likeFeedItemLoader = (LikeFeedItemLoader) loader;
                        LikeFeedItemLoader.LikingCallbacks likingCallbacks = likeFeedItemLoader.getCallbacks();
                        if (likingCallbacks != null) {
                            // The loader's own iLikeIt and adapter index are passed back, so the
                            // caller can update the matching row.
                            likingCallbacks.deliverResultsOfFeedItemLike(likeFeedItemLoader.getIlikeIt(), resultOfLike, likeFeedItemLoader.getAdapterIndex());
                        }
                    }

                    // resultOfLike is unboxed here, so the loader must deliver a non-null Boolean.
                    // Analytics are sent only for a successful request and when performance
                    // sharing is allowed.
                    if (resultOfLike && BBcomApplication.isAllowPerformanceSharing()) {
                        if (isLiked) {
                            ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.FEED_ITEM_LIKE);
                        } else {
                            ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.FEED_ITEM_UNLIKE);
                        }
                    }
                }

                @Override
                public void onLoaderReset(Loader<Boolean> loader) {

                }
            };
        }

        Bundle loaderArgs = new Bundle();
        loaderArgs.putLong("userId", userId);
        loaderArgs.putLong("ownerId", ownerId);
        loaderArgs.putString("entityId", entityId);
        loaderArgs.putInt("type", type);
        loaderArgs.putBoolean("iLikeIt", iLikeIt);
        if (adapterIndex != null)
            loaderArgs.putInt("adapterIndex", adapterIndex);
        loaderArgs.putSerializable("callbacks", callbacks);

        LoaderManager loaderManager = getLoaderManagerInstance();

        Loader<?> existingLoader = loaderManager.getLoader(FEED_LIKING_ID);

        if (existingLoader == null) {
            loaderManager.initLoader(FEED_LIKING_ID, loaderArgs, feedItemLikingCallbacks);
        } else {
            loaderManager.restartLoader(FEED_LIKING_ID, loaderArgs, feedItemLikingCallbacks);
        }

    }

    @Override
    public void addComment(String commentText, String commentId, String commentType, Long feedItemOwnerId) {

        if (leaveCommentLoaderCallbacks == null) {
            leaveCommentLoaderCallbacks = new LoaderCallbacks<Comment>() {

                @Override
                public Loader<Comment> onCreateLoader(int loaderId, Bundle params) {
                    Loader<Comment> result = null;

                    if (loaderId == LEAVE_COMMENT_LOADER_ID && apiService != null) {
                        AddCommentLoader temporaryLoader = new AddCommentLoader(PermalinkFromPushMessageActivity.this, apiService);
                        // The commenter is always the signed-in user from apiService, not a value
                        // from the args.
                        temporaryLoader.setCommenterUserId(apiService.getUserid());
                        temporaryLoader.setCommentText(params.getString("text"));
                        temporaryLoader.setEntityCommentId(params.getString("commentId"));
                        temporaryLoader.setFeedItemOwnerId(params.getLong("ownerId"));
                        temporaryLoader.setType(params.getString("commentType"));
                        result = temporaryLoader;
                    }

                    return result;
                }

                @Override
                public void onLoadFinished(Loader<Comment> loader, Comment result) {
                    // hideWait runs for every result, whether the comment was rejected or
                    // accepted.
                    hideWait();
                    // 702 marks a comment rejected as spam
                    if ((((AddCommentLoader) loader).getErrorCode()) == 702) {
                        BBcomToast.toastItBadNewsBrah(PermalinkFromPushMessageActivity.this, getString(R.string.spam_error), Toast.LENGTH_SHORT);
                    } else {
                        // The new comment is delivered only while the fragment is attached. Its
                        // thumbnail and user name come from the active user; any exception while
                        // reading them is ignored, so the comment is still delivered without them.
                        if (permalinkFragment != null && permalinkFragment.isAdded()) {
                            try{
                                result.setThumbPath(BBcomApplication.getActiveUser().getProfilePictureUrl());
                                result.setUserName(BBcomApplication.getActiveUser().getUserName());
                            }catch (Exception ex){}
                            permalinkFragment.completeAddComment(result);
                        }
                        // Both reporting calls run only when performance sharing is allowed, and
                        // only for a result that was not rejected as spam.
                        if (BBcomApplication.isAllowPerformanceSharing()) {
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

        Bundle loaderArgs = new Bundle();
        loaderArgs.putString("text", commentText);
        loaderArgs.putString("commentId", commentId);
        // feedItemOwnerId is unboxed by putLong, so callers must pass a non-null owner id.
        loaderArgs.putLong("ownerId", feedItemOwnerId);
        loaderArgs.putString("commentType", commentType);

        LoaderManager loaderManager = getLoaderManagerInstance();

        // Same init-or-restart choice as for fit board posts, so each new comment text reaches a
        // fresh loader.
        Loader<?> existingLoader = loaderManager.getLoader(LEAVE_COMMENT_LOADER_ID);

        if (existingLoader == null) {
            loaderManager.initLoader(LEAVE_COMMENT_LOADER_ID, loaderArgs, leaveCommentLoaderCallbacks);
        } else {
            loaderManager.restartLoader(LEAVE_COMMENT_LOADER_ID, loaderArgs, leaveCommentLoaderCallbacks);
        }

    }

    @Override
    public void likeFeedItem(IFeedItem feedEntity, boolean iLikeIt, Integer adapterIndex, LikeFeedItemLoader.LikingCallbacks callbacks) {
        // Records whether performLike ran. If it did not, the callback is told at once that the
        // like failed, with the requested iLikeIt and index echoed back.
        boolean requestSent = false;
        if (feedEntity != null && apiService != null) {
            Long userid = apiService.getUserid();
            Long ownerId = feedEntity.getUserid();
            String entityId = feedEntity.getLikingId();
            Integer type = feedEntity.getLikingType();

            // userid is unboxed in the comparison, and a value above zero counts as signed in.
            // Example: a weight item built without an owner id has a null user id, so no request
            // is sent and the callback gets (iLikeIt, false, adapterIndex).
            if (userid > 0 && ownerId != null && !TextUtils.isEmpty(entityId) && type != null) {
                requestSent = true;
                performLike(userid, ownerId, entityId, type, adapterIndex, iLikeIt, callbacks);
            }

        }

        if (!requestSent) {
            if (callbacks != null) {
                callbacks.deliverResultsOfFeedItemLike(iLikeIt, false, adapterIndex);
            }
        }
    }

    @Override
    public void likePermalinkComment(Comment comment, int adapterIndex, boolean iLikeIt, LikeFeedItemLoader.LikingCallbacks callbacks) {
        boolean requestSent = false;
        if (comment != null && apiService != null) {
            Long userid = apiService.getUserid();
            Long ownerId = comment.getUserId();
            String entityId = comment.getId();
            Integer type = comment.getLikeType();

            // As for feed items, the comment's owner id and like type are checked here before the
            // like is sent.
            if (userid > 0 && ownerId != null && !TextUtils.isEmpty(entityId) && type != null) {
                requestSent = true;
                performLike(userid, ownerId, entityId, type, adapterIndex, iLikeIt, callbacks);
            }

        }

        if (!requestSent) {
            if (callbacks != null) {
                callbacks.deliverResultsOfFeedItemLike(iLikeIt, false, adapterIndex);
            }
        }
    }

    @Override
    public void removeComment(final String commentId, final int entityType, final Runnable callback) {
        // The comment is deleted only when the positive button is pressed. CommentsUtils receives
        // this activity for all four of its constructor arguments.
        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(PermalinkFromPushMessageActivity.this, R.style.DialogTheme));
        alertDialog.setMessage(R.string.content_will_be_removed);

        alertDialog.setPositiveButton(R.string.remove, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                CommentsUtils commentsUtils = new CommentsUtils(PermalinkFromPushMessageActivity.this, PermalinkFromPushMessageActivity.this, PermalinkFromPushMessageActivity.this, PermalinkFromPushMessageActivity.this);
                commentsUtils.deleteComment(commentId, entityType, callback);
            }
        });

        alertDialog.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialog.create().show();
    }

    @Override
    public void removeOrReportComment(final String commentId, final int entityType, final Runnable additionalAction) {
        // Same dialog as removeComment, plus a neutral button that opens the report screen.
        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(PermalinkFromPushMessageActivity.this, R.style.DialogTheme));
        alertDialog.setMessage(R.string.report_or_remove);

        alertDialog.setPositiveButton(R.string.remove, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                CommentsUtils commentsUtils = new CommentsUtils(PermalinkFromPushMessageActivity.this, PermalinkFromPushMessageActivity.this, PermalinkFromPushMessageActivity.this, PermalinkFromPushMessageActivity.this);
                commentsUtils.deleteComment(commentId, entityType, additionalAction);
            }
        });

        // Report opens ReportCommentFragment for this comment, the same as reportComment.
        alertDialog.setNeutralButton(R.string.report_text, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                ReportCommentFragment fragment = new ReportCommentFragment();
                fragment.setCommentId(commentId);
                replaceContentFragment(fragment);
            }
        });

        alertDialog.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        alertDialog.create().show();
    }

    @Override
    public void loadComments(String externalRef, String commentType, int nextPage, int pageSize) {
        // Create the comments loader callbacks
        if (commentsLoaderCallbacks == null) {
            commentsLoaderCallbacks = new LoaderCallbacks<Comments>() {

                @Override
                public Loader<Comments> onCreateLoader(int loaderId, Bundle params) {
                    Loader<Comments> result = null;

                    if (loaderId == COMMENTS_LOADER_ID && apiService != null) {
                        GetCommentsLoader temporaryLoader = new GetCommentsLoader(PermalinkFromPushMessageActivity.this, apiService);
                        temporaryLoader.setExternalRef(params.getString("externalRef"));
                        temporaryLoader.setLoggedInUserId(apiService.getUserid());
                        temporaryLoader.setPageSize(params.getInt("pageSize"));
                        temporaryLoader.setStartRow(params.getInt("startRow"));
                        temporaryLoader.setType(params.getString("type"));
                        result = temporaryLoader;
                    }

                    return result;
                }

                @Override
                public void onLoadFinished(Loader<Comments> loader, Comments results) {
                    // Results are applied only when their externalRef equals the shown fragment's
                    // commenting id, so a page that arrives for another item is dropped.
                    if (permalinkFragment != null && results != null && permalinkFragment.getFeedItemCommentingId() != null && results.getExternalRef() != null &&
                            permalinkFragment.getFeedItemCommentingId().equals(results.getExternalRef())) {
                        if (results.getStartRow() == 0) { // If first group, display
                            permalinkFragment.setComments(results);
                        } else {
                            // Any start row other than 0 is appended to the list already shown.
                            permalinkFragment.deliverMoreComments(results);
                        }
                    }
                }

                @Override
                public void onLoaderReset(Loader<Comments> loader) {

                }

            };
        }

        // Create and init loader
        Bundle loaderArgs = new Bundle();
        loaderArgs.putString("externalRef", externalRef);
        loaderArgs.putInt("pageSize", pageSize);
        // The value passed as nextPage becomes the loader's start row. A 0 makes onLoadFinished
        // replace the whole list instead of appending.
        loaderArgs.putInt("startRow", nextPage);
        loaderArgs.putString("type", commentType);

        LoaderManager loaderManager = getLoaderManagerInstance();

        // Init-or-restart again, so a request for the next page restarts the loader with the new
        // start row.
        Loader<?> existingLoader = loaderManager.getLoader(COMMENTS_LOADER_ID);

        if (existingLoader == null) {
            loaderManager.initLoader(COMMENTS_LOADER_ID, loaderArgs, commentsLoaderCallbacks);
        } else {
            loaderManager.restartLoader(COMMENTS_LOADER_ID, loaderArgs, commentsLoaderCallbacks);
        }

    }

    @Override
    public void viewProfile(long uId) {
        // Opens the profile on top of this activity, which stays alive. SINGLE_TOP reuses a
        // ProfileActivity that is already on top.
        Intent intent = new Intent(PermalinkFromPushMessageActivity.this, ProfileActivity.class);
        intent.putExtra("userId", uId);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    @Override
    public void setNeedToRemoveSelectedPhotoFromIndex() {
    }

    @Override
    public boolean closePermaLinkScreen() {
        // Always returns false.
        return false;
    }

    @Override
    public boolean needToReflectReportComplete() {
        // Always returns false.
        return false;
    }

    @Override
    public void reportComment(String commentId) {
        // Added with replaceContentFragment, so back returns to the permalink.
        ReportCommentFragment fragment = new ReportCommentFragment();
        fragment.setCommentId(commentId);
        replaceContentFragment(fragment);
    }

    @Override
    public void showCommentOnPhotoScreen(IFeedItem feedEntity, Integer rating, User usr) {
        // Replaces the permalinkFragment field, so later comment pages and new comments are
        // delivered to this photo comment fragment.
        permalinkFragment = new PhotoCommentFragment();
        permalinkFragment.setFeedEntity(feedEntity);
        ((PhotoCommentFragment) permalinkFragment).setUserRating(rating);
        // Copies comments and the page owner only when present, as in the push build path.
        if (feedEntity.getComments() != null) {
            permalinkFragment.setComments(feedEntity.getComments());
        }
        if (usr != null) {
            permalinkFragment.setPageOwner(usr);
        }

        replaceContentFragment(permalinkFragment);
    }

    @Override
    public void killFragment() {
        // Pops the back stack of the framework fragment manager returned by getFragmentManager.
        getFragmentManager().popBackStack();
    }

    @Override
    public void launchReportPhotoFrag(User usr, long contentOwnerId, String photoUrl) {
        // Opens the photo report screen with the user, owner id and photo URL it was given, using
        // replaceContentFragment.
        ReportPhotoFragment fragment = new ReportPhotoFragment();
        fragment.setUser(usr);
        fragment.setOwnerId(contentOwnerId);
        fragment.setPhotoUrl(photoUrl);
        replaceContentFragment(fragment);
    }
}
