/*
 * Shows the user's food journal list; picking an entry turns it into a feed item and opens that
 * item in a permalink fragment. From there the user can comment, like, page through comments and
 * remove comments. Each network action runs through a LoaderManager loader with a fixed ID. Its
 * callbacks object is created once on first use, and every request either inits the loader or
 * restarts it with a fresh parameter Bundle. Comment results reach the screen only through
 * permalinkFrag, which is set once a feed item is opened; like results go to the LikingCallbacks
 * passed with each request.
 */
package com.ralberex.mobile.activity.foodjournal;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.widget.Toast;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.ralberex.events.BoundServiceEvent;
import com.ralberex.mobile.BBcomApplication;
import com.ralberex.mobile.R;
import com.ralberex.mobile.activity.SimpleListOfUsersActivity;
import com.ralberex.mobile.activity.UniversalNavActivity;
import com.ralberex.mobile.activity.profile_dashboard.ProfileActivity;
import com.ralberex.mobile.data.entity.MemberInfo;
import com.ralberex.mobile.data.entity.feeds.Comment;
import com.ralberex.mobile.data.entity.feeds.Comments;
import com.ralberex.mobile.data.entity.feeds.IFeedItem;
import com.ralberex.mobile.data.entity.foodjournal.FoodJournalEntry;
import com.ralberex.mobile.data.entity.notifications.FeedFromOtherEntitiesGenerator;
import com.ralberex.mobile.fragment.feeds.FeedItemPermalinkFragment;
import com.ralberex.mobile.fragment.feeds.PermalinkCommonAbstractFragment;
import com.ralberex.mobile.fragment.foodjournal.FoodJournalListFragment;
import com.ralberex.mobile.loader.feeds.AddCommentLoader;
import com.ralberex.mobile.loader.feeds.GetCommentsLoader;
import com.ralberex.mobile.loader.feeds.LikeFeedItemLoader;
import com.ralberex.mobile.loader.feeds.LikeFeedItemLoader.LikingCallbacks;
import com.ralberex.mobile.reporting.ReportingHelper;
import com.ralberex.mobile.ui.BBcomToast;
import com.ralberex.utils.social.CommentsUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class FoodJournalListActivity extends UniversalNavActivity implements FoodJournalListFragment.FoodJournalListFragmentListener,
        PermalinkCommonAbstractFragment.FeedItemPermalinkFragmentListener {

    /**
     * Target for add-comment and load-comment results; it stays null until an entry has been
     * opened, and until then those results are not delivered.
     */
    protected PermalinkCommonAbstractFragment permalinkFrag;

    //set up some standard values related to the feed item liking loader
    protected final int FEED_LIKING_ID = 401;
    /**
     * Created lazily by performLike and reused, so every init or restart of FEED_LIKING_ID uses
     * the same callbacks object.
     */
    protected LoaderManager.LoaderCallbacks<Boolean> feedItemLikingCallbacks;

    //set up some standard values related to the leave comment loader
    protected final int LEAVE_COMMENT_LOADER_ID = 701;
    /**
     * Created lazily by addComment and reused across every comment posted from this activity.
     */
    protected LoaderManager.LoaderCallbacks<Comment> leaveCommentLoaderCallbacks;

    //set up some standard values related to the nexting/prevering of comments loader
    protected final int COMMENTS_LOADER_ID = 601;
    /**
     * Created lazily by loadComments and reused for the first page and every later page of
     * comments.
     */
    protected LoaderManager.LoaderCallbacks<Comments> commentsLoaderCallbacks;
    /**
     * Request code matched in onActivityResult to open the profile of the user picked from the
     * list screen.
     */
    private static final int REQUEST_SHOW_LIST_OF_USERS = 2010;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FoodJournalListFragment foodJournalListFragment = FoodJournalListFragment.getNewInstance();
        setContentFragment(foodJournalListFragment);
    }

    @Override
    public void onDestroy() {
        // Drops this activity's service binding before the base class runs its own teardown.
        unbindService(this);
        super.onDestroy();
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        super.onServiceConnected(name, service);
        // Tells EventBus subscribers that the API service is now bound and apiService can be used.
        EventBus.getDefault().post(produceBoundServiceEvent());
    }

    private BoundServiceEvent produceBoundServiceEvent() {
        return new BoundServiceEvent();
    }

    @Override
    public void onFoodJournalEntrySelected(FoodJournalEntry selectedEntry) {
        // The wait indicator stays up until the generator calls back; onFeedGenerated hides it
        // whether or not a feed item was produced.
        showWait();
        FeedFromOtherEntitiesGenerator feedGenerator = new FeedFromOtherEntitiesGenerator(this,
                getLoaderManagerInstance(), apiService);

        feedGenerator.generateFeedItemFromFoodJournalEntry(selectedEntry, new FeedFromOtherEntitiesGenerator.FeedGeneratorListener() {

            @Override
            public void onFeedGenerated(IFeedItem mainFeedEntity) {
                hideWait();
                // When no feed item comes back, nothing is opened and the list stays on screen.
                if (mainFeedEntity != null) {
                    FeedItemPermalinkFragment feedFragment = new FeedItemPermalinkFragment();
                    feedFragment.setFeedEntity(mainFeedEntity);
                    if (mainFeedEntity.getComments() != null) {
                        feedFragment.setComments(mainFeedEntity.getComments());
                    }
                    // Both values must be present because setLikableData takes primitives, and
                    // unboxing either null would throw.
                    if (mainFeedEntity.getLikeCount() != null && mainFeedEntity.isLiked() != null) {
                        feedFragment.setLikableData(mainFeedEntity.getLikeCount().longValue(), mainFeedEntity.isLiked().booleanValue());
                    }
                    replaceContentFragment(feedFragment);
                    // Storing the reference lets the comment loaders deliver their results into
                    // this fragment.
                    setPermalinkFragRef(feedFragment);
                }
            }
        });
    }

    @Override
    public void addComment(String inputContent, String feedItemCommentingId, String commentType, Long feedItemOwnerId) {

        //this will only perform the create loader once
        if (leaveCommentLoaderCallbacks == null) {
            // The anonymous callbacks read apiService and permalinkFrag when they run, not when
            // they are created, so they pick up the values current at that time.
            leaveCommentLoaderCallbacks = new LoaderManager.LoaderCallbacks<Comment>() {

                @Override
                public Loader<Comment> onCreateLoader(int id, Bundle extraParams) {

                    AddCommentLoader addCommentLoader = null;

                    //make sure loader ID and apis are not null
                    if (id == LEAVE_COMMENT_LOADER_ID && apiService != null) {

                        //create a new loader, set the api key
                        addCommentLoader = new AddCommentLoader(FoodJournalListActivity.this, apiService);

                        //set params into the loader
                        addCommentLoader.setCommenterUserId(apiService.getUserid());
                        // These keys must match the ones put into the Bundle further down in
                        // addComment, or the loader gets null or zero values.
                        addCommentLoader.setCommentText(extraParams.getString("text"));
                        addCommentLoader.setEntityCommentId(extraParams.getString("commentId"));
                        addCommentLoader.setFeedItemOwnerId(extraParams.getLong("ownerId"));
                        addCommentLoader.setType(extraParams.getString("commentType"));
                    }
                    // Null is returned when the ID does not match or the service is not bound yet.
                    return addCommentLoader;
                }

                @Override
                public void onLoadFinished(Loader<Comment> responseLoader, Comment loadedComments) {
                    hideWait();
                    //cast into an add comment loader
                    AddCommentLoader addCommentCapableLoader = (AddCommentLoader) responseLoader;
                    // The error code is checked before the message text, so a 702 response shows
                    // only the spam toast even if its message also mentions the group id.
                    if (addCommentCapableLoader.getErrorCode() == 702) {
                        BBcomToast.toastItBadNewsBrah(FoodJournalListActivity.this,
                                getString(R.string.spam_error), Toast.LENGTH_SHORT);
                    } else if (addCommentCapableLoader.getErrorMessage().contains("invalid group id")) {
                        BBcomToast.toastItBadNewsBrah(FoodJournalListActivity.this,
                                getString(R.string.must_activate_to_comment), Toast.LENGTH_LONG);
                    } else {
                        //return the comment to the presenting fragment
                        if (permalinkFrag != null && permalinkFrag.isAdded()) {
                            try {
                                // Fills in the active user's picture and name so the new comment
                                // shows its author at once; if this throws, the exception is
                                // ignored and the comment is still delivered.
                                loadedComments.setThumbPath(BBcomApplication.getActiveUser().getProfilePictureUrl());
                                loadedComments.setUserName(BBcomApplication.getActiveUser().getUserName());
                            } catch (Exception e) {
                            }
                            // The comment is delivered only while the permalink fragment exists
                            // and is attached to the activity.
                            permalinkFrag.completeAddComment(loadedComments);
                        }
                        // The analytics event is sent only when the user allows performance
                        // sharing, even though the comment itself was added.
                        if (BBcomApplication.isAllowPerformanceSharing()) {
                            ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.FOOD_JOURNAL_ITEM_COMMENT);
                        }
                    }
                }

                @Override
                public void onLoaderReset(Loader<Comment> responseLoader) {
                }
            };
        }

        //take the values passed in, and construct a bundle
        Bundle loaderParams = new Bundle();
        loaderParams.putString("text", inputContent);
        loaderParams.putString("commentId", feedItemCommentingId);
        // putLong takes a primitive, so feedItemOwnerId must be non-null or unboxing throws here.
        loaderParams.putLong("ownerId", feedItemOwnerId);
        loaderParams.putString("commentType", commentType);

        //initialize the loader, passing the comment params
        LoaderManager loaderManager = getLoaderManagerInstance();
        // getLoader returns null until the first initLoader; after that, initLoader with the same
        // ID would reuse the old loader and ignore the new Bundle, hence the restart.
        Loader<Comment> commentsLoaderInst = loaderManager.
                getLoader(LEAVE_COMMENT_LOADER_ID);
        if (commentsLoaderInst == null) {
            //need to do an init the first time (ie: blank slatez)
            loaderManager.initLoader(LEAVE_COMMENT_LOADER_ID, loaderParams,
                    leaveCommentLoaderCallbacks);
        } else {
            //need to do a restart because we have changed input params
            loaderManager.restartLoader(LEAVE_COMMENT_LOADER_ID, loaderParams,
                    leaveCommentLoaderCallbacks);
        }
    }

    @Override
    public void likeFeedItem(IFeedItem itemToLike, boolean iLikeIt,
                             Integer adapterIndex, LikingCallbacks likingCallbacks) {

        // Stays false unless every check below passes, in which case the caller gets an immediate
        // failure result instead of a request.
        boolean performedLike = false;

        //do some primary validation
        if (itemToLike != null && apiService != null) {

            //cast the id so it can be compared
            long idForLoggedInUser = apiService.getUserid();
            Long feedEntityUserId = itemToLike.getUserid();

            //grab some more params off the feed item
            String feedEntityId = itemToLike.getLikingId();
            Integer feedEntityType = itemToLike.getLikingType();
            // Example: a user id of 0 or an empty liking id sends no request, and the callbacks
            // get iLikeIt with success false.
            if (idForLoggedInUser > 0 && feedEntityUserId != null
                    && !TextUtils.isEmpty(feedEntityId) && feedEntityType != null) {
                //perform the liking!
                performLike(idForLoggedInUser, feedEntityUserId, feedEntityId,
                        feedEntityType, adapterIndex, iLikeIt, likingCallbacks);
                performedLike = true;
            }
        }

        //deliver immediate response if there was a problem preventing liking from occurring
        if (!performedLike && likingCallbacks != null) {
            // Reports the requested like state with success false and the same adapter index, so
            // the caller can match the result to the row it came from.
            likingCallbacks.deliverResultsOfFeedItemLike(iLikeIt, false, adapterIndex);
        }
    }

    /**
     * Uses the same checks and loader as likeFeedItem but takes its fields from the comment;
     * reflectVisualChange fills the adapter-index slot.
     */
    @Override
    public void likePermalinkComment(Comment commentToLike, int reflectVisualChange, boolean iLikeIt,
                                     LikingCallbacks likingCallbacks) {

        boolean performedLike = false;

        //do some primary validation
        if (commentToLike != null && apiService != null) {

            //cast the id so it can be compared
            long idForLoggedInUser = apiService.getUserid();
            Long commentUserId = commentToLike.getUserId();

            //grab some more params off the comment
            String commentId = commentToLike.getId();
            Integer commentType = commentToLike.getLikeType();
            if (idForLoggedInUser > 0 && commentUserId != null
                    && !TextUtils.isEmpty(commentId) && commentType != null) {
                //perform the liking!
                performLike(idForLoggedInUser, commentUserId, commentId,
                        commentType, reflectVisualChange, iLikeIt, likingCallbacks);
                performedLike = true;
            }
        }

        //deliver immediate response if there was a problem preventing liking from occurring
        if (!performedLike && likingCallbacks != null) {
            // Same immediate failure path as likeFeedItem, keyed by reflectVisualChange instead of
            // an adapter index.
            likingCallbacks.deliverResultsOfFeedItemLike(iLikeIt, false, reflectVisualChange);
        }
    }

    /**
     * Loads one page of comments for externalRef, starting at startRow and up to pageSize
     * comments.
     */
    @Override
    public void loadComments(String externalRef, String commentType, int startRow, int pageSize) {

        //this will only perform the create loader once
        if (commentsLoaderCallbacks == null) {
            commentsLoaderCallbacks = new LoaderManager.LoaderCallbacks<Comments>() {

                @Override
                public Loader<Comments> onCreateLoader(int id, Bundle extraParams) {

                    GetCommentsLoader getCommentsLoader = null;

                    //make sure loader ID and apis are not null
                    if (id == COMMENTS_LOADER_ID && apiService != null) {

                        //create a new loader, set the api key
                        getCommentsLoader = new GetCommentsLoader(FoodJournalListActivity.this, apiService);

                        //set params into the loader
                        getCommentsLoader.setExternalRef(extraParams.getString("externalRef"));
                        // The logged-in user id comes from the service at creation time, not from
                        // the Bundle.
                        getCommentsLoader.setLoggedInUserId(apiService.getUserid());
                        getCommentsLoader.setPageSize(extraParams.getInt("pageSize"));
                        getCommentsLoader.setStartRow(extraParams.getInt("startRow"));
                        getCommentsLoader.setType(extraParams.getString("type"));
                    }
                    return getCommentsLoader;
                }

                // Results are applied only if their external ref equals the fragment's current
                // commenting id, so a page for an item no longer shown is dropped.
                @Override
                public void onLoadFinished(Loader<Comments> responseLoader, Comments loadedComments) {

                    //safety check - make sure we have a valid reference to the
                    //permalink frag and there is actually comment data
                    if (permalinkFrag != null &&
                            loadedComments != null &&
                            permalinkFrag.getFeedItemCommentingId() != null &&
                            loadedComments.getExternalRef() != null &&
                            permalinkFrag.getFeedItemCommentingId().equals(loadedComments.getExternalRef())) {
                        // A page starting at row 0 replaces the fragment's comments; a page
                        // starting at, say, row 20 is appended through deliverMoreComments.
                        if (loadedComments.getStartRow() == 0) {
                            permalinkFrag.setComments(loadedComments);
                        } else {
                            permalinkFrag.deliverMoreComments(loadedComments);
                        }
                    }
                }

                @Override
                public void onLoaderReset(Loader<Comments> responseLoader) {
                }
            };
        }

        //take the values passed in, and construct a bundle
        Bundle loaderParams = new Bundle();
        loaderParams.putString("externalRef", externalRef);
        loaderParams.putInt("pageSize", pageSize);
        loaderParams.putInt("startRow", startRow);
        // The comment type is stored under "type", which is the key onCreateLoader reads back.
        loaderParams.putString("type", commentType);

        //initialize the loader/passing the anchor entity Id and paging params
        LoaderManager loaderManager = getLoaderManagerInstance();
        Loader<Comments> commentsLoaderInst = loaderManager.
                getLoader(COMMENTS_LOADER_ID);
        if (commentsLoaderInst == null) {
            //need to do an init the first time (ie: blank slatez)
            loaderManager.initLoader(COMMENTS_LOADER_ID, loaderParams,
                    commentsLoaderCallbacks);
        } else {
            //need to do a restart because we have changed input params
            loaderManager.restartLoader(COMMENTS_LOADER_ID, loaderParams,
                    commentsLoaderCallbacks);
        }
    }

    @Override
    public void viewProfile(long userId) {
        // Opens the profile and then finishes this activity, so going back from the profile does
        // not return to this screen.
        Intent i = new Intent(this, ProfileActivity.class);
        i.putExtra("userId", userId);
        startActivity(i);
        finish();
    }

    @Override
    public void removeComment(final String commentId, final int groupId, final Runnable additionalAction) {

        AlertDialog.Builder confirmationDialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(
                this, R.style.DialogTheme));
        // Deletion happens only on the positive button; cancelling just dismisses the dialog and
        // deletes nothing.
        confirmationDialogBuilder.setMessage(R.string.content_will_be_removed);

        confirmationDialogBuilder.setPositiveButton(R.string.remove, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                CommentsUtils commentsUtils = new CommentsUtils(FoodJournalListActivity.this, FoodJournalListActivity.this, FoodJournalListActivity.this, FoodJournalListActivity.this);
                // The comment id, group id and follow-up action are passed unchanged to
                // CommentsUtils, which carries out the delete.
                commentsUtils.deleteComment(commentId, groupId, additionalAction);
            }
        });
        confirmationDialogBuilder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        confirmationDialogBuilder.create().show();
    }

    @Override
    public void removeOrReportComment(String commentId, int groupId, Runnable additionalAction) {
    }

    @Override
    public void reportComment(String commentId) {
    }

    @Override
    public void showListOfUsers(ArrayList<MemberInfo> members) {
        // Opens the user list for a result; the picked user's id comes back through
        // onActivityResult with REQUEST_SHOW_LIST_OF_USERS.
        SimpleListOfUsersActivity.startActivityForResult(this, REQUEST_SHOW_LIST_OF_USERS, members);
    }

    @Override
    public void showWorkoutLogFroFeedCard(String workoutLOgId) {
        //We don't have workout log item here
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SHOW_LIST_OF_USERS && resultCode == RESULT_OK) {
            if (data != null) {
                // -1 is the default when the result carries no userId extra, and then no profile
                // is opened.
                long userId = data.getLongExtra("userId", -1);
                if (userId == -1) {
                    return;
                } else {
                    viewProfile(userId);
                }
            }
        }
    }

    /**
     * Puts every liking parameter, including the caller's LikingCallbacks, into a Bundle so the
     * loader can carry them and hand the result back to that caller.
     */
    private void performLike(long userId, long feedEntityUserId, String feedEntityId,
                             int feedEntityType, Integer adapterIndex,
                             boolean iLikeIt, LikingCallbacks likingCallbacks) {


        //this will only perform the create loader once
        if (feedItemLikingCallbacks == null) {
            feedItemLikingCallbacks = new LoaderManager.LoaderCallbacks<Boolean>() {

                @Override
                public Loader<Boolean> onCreateLoader(int id, Bundle extraParams) {
                    //create a loader and return
                    LikeFeedItemLoader likingLoader = null;

                    //make sure loader ID and apis are not null
                    if (id == FEED_LIKING_ID && apiService != null) {

                        //create a new loader, set the api key
                        likingLoader = new LikeFeedItemLoader(FoodJournalListActivity.this, apiService);

                        //set params into the loader
                        likingLoader.setEntityId(extraParams.getString("entityId"));
                        likingLoader.setILikeIt(extraParams.getBoolean("iLikeIt"));
                        likingLoader.setOwnerId(extraParams.getLong("ownerId"));
                        likingLoader.setType(extraParams.getInt("type"));
                        likingLoader.setUserId(extraParams.getLong("userId"));
                        // When adapterIndex was null the key is absent, and Bundle.getInt then
                        // returns 0.
                        likingLoader.setAdapterIndex(extraParams.getInt("adapterIndex"));
                        likingLoader.setLikingCallbacks((LikingCallbacks) extraParams.getSerializable("callbacks"));
                    }
                    return likingLoader;
                }

                @Override
                public void onLoadFinished(Loader<Boolean> responseLoader, Boolean loadedComments) {

                    // The ID is checked before the loader is cast to LikeFeedItemLoader.
                    if (responseLoader.getId() == FEED_LIKING_ID) {

                        //extract the liking callbacks from the loader (if its there)
                        LikingCallbacks callbacks = ((LikeFeedItemLoader) responseLoader).
                                getCallbacks();

                        if (callbacks != null) {
                            // The state and index come from the loader, not from the latest
                            // request, so each result reports the values that loader was built
                            // with.
                            callbacks.
                                    deliverResultsOfFeedItemLike(
                                            ((LikeFeedItemLoader) responseLoader).getIlikeIt(),
                                            loadedComments, ((LikeFeedItemLoader) responseLoader).getAdapterIndex());
                        }
                    }

                    //we just want to track the number of times someone has "liked" something, so
                    //only need to send the analytics event when the "like" was successful
                    if (loadedComments) {
                        // Likes are counted in analytics only when the request succeeded and the
                        // user allows performance sharing.
                        if (BBcomApplication.isAllowPerformanceSharing()) {
                            ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.FOOD_JOURNAL_ITEM_LIKE);
                        }
                    }
                }

                @Override
                public void onLoaderReset(Loader<Boolean> responseLoader) {
                }
            };
        }

        //take the values passed in, and construct a bundle
        Bundle likingParams = new Bundle();
        likingParams.putLong("userId", userId);
        likingParams.putLong("ownerId", feedEntityUserId);
        likingParams.putString("entityId", feedEntityId);
        likingParams.putInt("type", feedEntityType);
        likingParams.putBoolean("iLikeIt", iLikeIt);
        if (adapterIndex != null) {
            likingParams.putInt("adapterIndex", adapterIndex);
        }
        // The callbacks go in as Serializable so they can be read back in onCreateLoader.
        likingParams.putSerializable("callbacks", likingCallbacks);

        //initialize the loader, passing the liking params
        LoaderManager loaderManager = getLoaderManagerInstance();
        Loader<Boolean> likingLoaderInst = loaderManager.
                getLoader(FEED_LIKING_ID);
        if (likingLoaderInst == null) {
            //need to do an init the first time (ie: blank slatez)
            loaderManager.initLoader(FEED_LIKING_ID, likingParams,
                    feedItemLikingCallbacks);
        } else {
            //need to do a restart because we have changed input params
            loaderManager.restartLoader(FEED_LIKING_ID, likingParams,
                    feedItemLikingCallbacks);
        }
    }

    public void setPermalinkFragRef(PermalinkCommonAbstractFragment newRef) {
        // Sets the fragment that the comment loaders deliver into; a fragment passed here replaces
        // any earlier one.
        this.permalinkFrag = newRef;
    }

    //we never close the permalink screen
    @Override
    public boolean closePermaLinkScreen() {
        // Always returns false, so this activity never closes the permalink screen.
        return false;
    }

    @Override
    public String getActivityName() {
        return "Page_Food_Journal_Listing";
    }
}
