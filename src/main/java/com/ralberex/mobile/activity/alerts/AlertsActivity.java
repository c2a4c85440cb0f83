/*
 * Hosts the alerts screen, showing either a notifications list or a friend-request list picked by
 * intent extras, and also acts as the listener for the permalink, report and workout screens
 * opened from those lists. The list fragment is created in onCreate, but its data is loaded only
 * in onServiceConnected, after the inherited apiService has been handed to it. Posting a comment,
 * paging comments, liking, and fetching a fit board post each run through a LoaderManager loader
 * with its own fixed id. Each of these methods builds its callbacks once, packs its arguments into
 * a Bundle, and then either inits or restarts the loader. Results go back to permalinkFrag, which
 * fragments register through setPermalinkFragRef, or to callback objects carried in the Bundle.
 */
package com.ralberex.mobile.activity.alerts;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.ralberex.mobile.BBcomApplication;
import com.ralberex.mobile.R;
import com.ralberex.mobile.activity.ActivityInteractionConstants;
import com.ralberex.mobile.activity.SimpleListOfUsersActivity;
import com.ralberex.mobile.activity.UniversalNavActivity;
import com.ralberex.mobile.activity.profile_dashboard.ProfileActivity;
import com.ralberex.mobile.data.ServiceProvider;
import com.ralberex.mobile.data.entity.FitBoardPost;
import com.ralberex.mobile.data.entity.MemberInfo;
import com.ralberex.mobile.data.entity.User;
import com.ralberex.mobile.data.entity.feeds.Comment;
import com.ralberex.mobile.data.entity.feeds.Comments;
import com.ralberex.mobile.data.entity.feeds.IFeedItem;
import com.ralberex.mobile.fragment.alerts.FriendRequestsFragment;
import com.ralberex.mobile.fragment.alerts.NotificationsListFragment;
import com.ralberex.mobile.fragment.feeds.PermalinkCommonAbstractFragment;
import com.ralberex.mobile.fragment.feeds.PhotoCommentFragment;
import com.ralberex.mobile.fragment.feeds.PhotoPermalinkFragment;
import com.ralberex.mobile.fragment.feeds.photo_permalink_populators.FitBoardFirstLevelPermalinkPopulator;
import com.ralberex.mobile.fragment.report.ReportCommentFragment;
import com.ralberex.mobile.fragment.report.ReportPhotoFragment;
import com.ralberex.mobile.fragment.workout.WorkoutLogFragment;
import com.ralberex.mobile.loader.LoaderManagerProvider;
import com.ralberex.mobile.loader.feeds.AddCommentLoader;
import com.ralberex.mobile.loader.feeds.GetCommentsLoader;
import com.ralberex.mobile.loader.feeds.LikeFeedItemLoader;
import com.ralberex.mobile.loader.fitboards.GetFitBoardPostLoader;
import com.ralberex.mobile.reporting.ReportingHelper;
import com.ralberex.mobile.ui.BBcomToast;
import com.ralberex.utils.social.CommentsUtils;

import java.util.ArrayList;

public class AlertsActivity extends UniversalNavActivity
		implements ActivityInteractionConstants, ServiceProvider, LoaderManagerProvider,
		PhotoPermalinkFragment.PhotoPermalinkFragListener, PermalinkCommonAbstractFragment.FeedItemPermalinkFragmentListener,
			FitBoardFirstLevelPermalinkPopulator.FitBoardPostPermalinkListener {
	/**
	 * Values of the "showView" intent extra that pick which list is shown. Notifications is the
	 * default when the extra is absent.
	 */
	public static final int SHOW_FRIENDS_REQUESTS = 0;
	public static final int SHOW_NOTIFICATIONS = 1;
	/**
	 * Request code for SimpleListOfUsersActivity. onActivityResult matches on it to open the
	 * chosen user's profile.
	 */
	private static final int REQUEST_SHOW_LIST_OF_USERS = 2010;

	/**
	 * Only the fragment that matches showView is created in onCreate. The other stays null unless
	 * refreshFragmentReference sets it.
	 */
	private FriendRequestsFragment friendRequestsFragment;
	private NotificationsListFragment notificationsListFragment;

	private int showView = SHOW_NOTIFICATIONS;

	/**
	 * Stays 0 unless an "alertsCount" extra other than -1 is supplied. It is then passed to
	 * whichever list fragment is created.
	 */
	private int alertsCount;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// -1 marks a missing extra, so an explicitly passed -1 is treated the same as no extra at
		// all.
		int parsedAlertsCount = getIntent().getIntExtra("alertsCount", -1);
		if (parsedAlertsCount != -1)
			alertsCount = parsedAlertsCount;

		int parsedShowView = getIntent().getIntExtra("showView", -1);
		if (parsedShowView != -1)
			showView = parsedShowView;

		// Opening from a push notification is logged as an analytics event before any content is
		// built.
		if (getIntent().getBooleanExtra("fromPush", false))
			ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.PUSH_OPEN);

		// For example, with showView 1 only notificationsListFragment is built, and
		// friendRequestsFragment stays null.
		if (showView == SHOW_NOTIFICATIONS) {
			notificationsListFragment = new NotificationsListFragment();
			notificationsListFragment.setAlertCount(alertsCount);
		}
		if (showView == SHOW_FRIENDS_REQUESTS) {
			friendRequestsFragment = new FriendRequestsFragment();
			friendRequestsFragment.setAlertCount(alertsCount);
		}
		// The friend-requests branch is taken for every value other than SHOW_NOTIFICATIONS.
		if (showView == SHOW_NOTIFICATIONS) {
			setContentFragment(notificationsListFragment);
		} else {
			setContentFragment(friendRequestsFragment);
		}
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		// The super call runs first, and the inherited apiService field is then passed to each
		// list fragment that exists.
		super.onServiceConnected(name, service);
		if (notificationsListFragment != null) {
			notificationsListFragment.setApiService(apiService);
		}
		if (friendRequestsFragment != null) {
			friendRequestsFragment.setApiService(apiService);
		}

		// Data loading starts here rather than in onCreate, so the visible list loads only after
		// it has received the API service.
		if (showView == SHOW_NOTIFICATIONS) {
			notificationsListFragment.loadData();
		} else {
			friendRequestsFragment.loadData();
		}
	}

	@Override
	public String getActivityName() {
		return "Page_Alerts";
	}

	@Override
	public LoaderManager getLoaderManagerInstance() {
		// All four loaders below share this activity-scoped LoaderManager and are told apart only
		// by their ids.
		return LoaderManager.getInstance(this);
	}

	/**
	 * Lets a fragment register itself so the matching field points to that exact instance.
	 * Fragments of any other type are ignored.
	 */
	public void refreshFragmentReference(Fragment frag) {
		if (frag instanceof FriendRequestsFragment) {
			this.friendRequestsFragment = (FriendRequestsFragment) frag;
		}

		if (frag instanceof NotificationsListFragment) {
			this.notificationsListFragment = (NotificationsListFragment) frag;
		}
	}

	/*Begin implementation of PhotoPermalinkFragListener interface*/

	/**
	 * Displays specified feed item entity on photo entity screen.
	 * @param feedItem feed item to display.
	 * @param usersRating rating user has left for this photo.
	 */
	@Override
	public void showCommentOnPhotoScreen(@NonNull IFeedItem feedItem, Integer usersRating, User user) {
		// Replaces permalinkFrag, so later add-comment and comment-page results are routed to this
		// new fragment. Comments and page owner are set only when they are non-null.
		permalinkFrag = new PhotoCommentFragment();
		((PhotoCommentFragment)permalinkFrag).setFeedEntity(feedItem);
		((PhotoCommentFragment)permalinkFrag).setUserRating(usersRating);
		if (feedItem.getComments() != null)
			permalinkFrag.setComments(feedItem.getComments());
		if (user != null)
			permalinkFrag.setPageOwner(user);

		replaceContentFragment(permalinkFrag);
	}

	@Override
	public void showWorkoutLogFroFeedCard(String postId) {
		// Opens the log named by postId with setCurrentUserData(false), then swaps it in as the
		// content.
		WorkoutLogFragment fragment = new WorkoutLogFragment();
		fragment.setCurrentUserData(false);
		fragment.setWorkoutLogId(postId);
		replaceContentFragment(fragment);
	}

	@Override
	public void showListOfUsers(ArrayList<MemberInfo> listOfUsers) {
		// The chosen user comes back through onActivityResult under REQUEST_SHOW_LIST_OF_USERS.
		SimpleListOfUsersActivity.startActivityForResult(AlertsActivity.this, REQUEST_SHOW_LIST_OF_USERS, listOfUsers);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Acts only on an OK result that carries data. A "userId" of -1, or a missing one, opens
		// nothing; any other id opens that profile.
		if (requestCode == REQUEST_SHOW_LIST_OF_USERS && resultCode == Activity.RESULT_OK && data != null) {
			long userId = data.getLongExtra("userId", -1);
			if (userId == -1) return;
			AlertsActivity.this.viewProfile(userId);
		}
	}

	/**
	 * Hides/kills photo entity screen.
	 */
	@Override
	public void killFragment() {
		// Pops the most recent back-stack entry of getFragmentManager(), which removes the screen
		// pushed last.
		this.getFragmentManager().popBackStack();
	}

	/**
	 * Opens screen to report photo to administration.
	 * @param user user who reports photo (logged in user).
	 * @param ownerId photo owner identifier.
	 * @param photoUrl photo url.
	 */
	@Override
	public void launchReportPhotoFrag(User user, long ownerId, String photoUrl) {
		// The report screen gets the reporting user, the photo owner's id and the photo URL, then
		// replaces the current content.
		ReportPhotoFragment reportPhotoFrag = new ReportPhotoFragment();
		reportPhotoFrag.setUser(user);
		reportPhotoFrag.setOwnerId(ownerId);
		reportPhotoFrag.setPhotoUrl(photoUrl);
		replaceContentFragment(reportPhotoFrag);
	}

	@Override
	public void setNeedToRemoveSelectedPhotoFromIndex() {
		//no need in this activity
	}

	@Override
	public boolean closePermaLinkScreen() {
		// Returns false in every case; this activity takes no action here to close a permalink
		// screen.
		return false;
	}

	/*End implementation of PhotoPermalinkFragListener interface*/

	/*Begin implementation of FeedItemPermalinkFragmentListener interface*/
	protected final int FEED_LIKING_ID = 401;
	/**
	 * Loader ids, including FEED_LIKING_ID above. Each operation reuses one id, so a new request
	 * restarts the earlier loader of that kind instead of running beside it.
	 */
	protected final int COMMENTS_LOADER_ID = 601;
	protected final int LEAVE_COMMENT_LOADER_ID = 701;
	protected final int GET_FIT_BOARD_POST_LOADER_ID = 801;

	/**
	 * Each callbacks object is created on first use and reused for later requests. Values that
	 * differ per request come from the Bundle args.
	 */
	protected LoaderManager.LoaderCallbacks<Boolean> feedItemLikingCallbacks;
	protected LoaderManager.LoaderCallbacks<Comments> commentsLoaderCallbacks;
	protected LoaderManager.LoaderCallbacks<Comment> leaveCommentLoaderCallbacks;
	protected LoaderManager.LoaderCallbacks<FitBoardPost> getFitBoardPostCallbacks;

	@Override
	public void addComment(String comment, String entityCommentId, String commentType, Long entityOwnerId) {
		if (leaveCommentLoaderCallbacks == null) {
			leaveCommentLoaderCallbacks = new LoaderManager.LoaderCallbacks<Comment>() {
				@Override
				public Loader<Comment> onCreateLoader(int id, Bundle args) {
					AddCommentLoader loader = null;
					// A loader is built only for LEAVE_COMMENT_LOADER_ID and only when apiService
					// is set. The commenter is the logged-in user, and every other value comes
					// from the Bundle built below.
					if (id == LEAVE_COMMENT_LOADER_ID && apiService != null) {
						loader = new AddCommentLoader(AlertsActivity.this, apiService);
						loader.setCommenterUserId(apiService.getUserid());
						loader.setCommentText(args.getString("text"));
						loader.setEntityCommentId(args.getString("commentId"));
						loader.setFeedItemOwnerId(args.getLong("ownerId"));
						loader.setType(args.getString("commentType"));
					}
					return loader;
				}

				@Override
				public void onLoadFinished(@NonNull Loader<Comment> loader, Comment data) {
					// The wait indicator is hidden before any outcome is handled, so it clears on
					// errors as well as on success.
					AlertsActivity.this.hideWait();
					AddCommentLoader addCommentLoader = (AddCommentLoader) loader;
					// Error code 702 is reported as spam. Otherwise an error message containing
					// "invalid group id" means the account must be activated before commenting.
					if (addCommentLoader.getErrorCode() == 702) { //spam comment error
						BBcomToast.toastItBadNewsBrah(AlertsActivity.this, getString(R.string.spam_error), Toast.LENGTH_SHORT);
					} else if (addCommentLoader.getErrorMessage().contains("invalid group id")) {
						BBcomToast.toastItBadNewsBrah(AlertsActivity.this, getString(R.string.must_activate_to_comment), Toast.LENGTH_LONG);
					} else {
						// On success, the comment is handed to permalinkFrag only while that
						// fragment is added. The active user's name and picture are copied onto it
						// first; if reading them throws, the comment is added without them.
						if (permalinkFrag != null && permalinkFrag.isAdded()) {
							String userName;
							String userProfilePictureUrl;
							try {
								userName = BBcomApplication.getActiveUser().getUserName();
								userProfilePictureUrl = BBcomApplication.getActiveUser().getProfilePictureUrl();
								data.setThumbPath(userProfilePictureUrl);
								data.setUserName(userName);
							} catch (Exception e) { }
							permalinkFrag.completeAddComment(data);
						}
						// The analytics events are sent only when performance sharing is allowed.
						if (BBcomApplication.isAllowPerformanceSharing()) {
							ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.FEED_ITEM_COMMENT);
							//Adjust event token for the comment event
							ReportingHelper.reportAdjustEvent("YOUR_ADJUST_EVENT_TOKEN");
						}
					}
				}

				@Override
				public void onLoaderReset(Loader<Comment> loader) { }
			};
		}
		// These keys must match the ones read in onCreateLoader. entityOwnerId is unboxed by
		// putLong, so it must not be null.
		Bundle bundle = new Bundle();
		bundle.putString("text", comment);
		bundle.putString("commentId", entityCommentId);
		bundle.putLong("ownerId", entityOwnerId);
		bundle.putString("commentType", commentType);
		LoaderManager loaderManager = getLoaderManagerInstance();
		// The first request inits the loader. Later ones restart it, because initLoader on an
		// existing id keeps the old loader and ignores the new Bundle.
		Loader<Comment> loader = loaderManager.getLoader(LEAVE_COMMENT_LOADER_ID);
		if (loader == null) {
			loaderManager.initLoader(LEAVE_COMMENT_LOADER_ID, bundle, leaveCommentLoaderCallbacks);
		} else {
			loaderManager.restartLoader(LEAVE_COMMENT_LOADER_ID, bundle, leaveCommentLoaderCallbacks);
		}
	}

	@Override
	public void likeFeedItem(IFeedItem feedItem, boolean likeIt, Integer adapterIndex, LikeFeedItemLoader.LikingCallbacks likingCallbacks) {
		// Records whether a request was sent. If none was, the callbacks receive an immediate
		// failure (success false) with the requested like state and index.
		boolean execution = false;
		if (feedItem != null && apiService != null) {
			Long loggedInUserId = apiService.getUserid();
			Long feedItemOwnerId = feedItem.getUserid();
			String likingId = feedItem.getLikingId();
			Integer likingType = feedItem.getLikingType();
			// A like is sent only for a positive logged-in id, a known owner, a non-empty liking
			// id and a known type. For example, an empty likingId sends nothing and yields
			// deliverResultsOfFeedItemLike(likeIt, false, adapterIndex).
			if (loggedInUserId > 0 && feedItemOwnerId != null && !TextUtils.isEmpty(likingId) && likingType != null) {
				execution = true;
				performLike(loggedInUserId, feedItemOwnerId, likingId, likingType, adapterIndex, likeIt, likingCallbacks);
			}
		}
		if (!execution && likingCallbacks != null)
			likingCallbacks.deliverResultsOfFeedItemLike(likeIt, false, adapterIndex);
	}

	/**
	 * Sends a request to like or unlike comment entity to the server.
	 *
	 * @param commentEntity comment entity to like/unlike.
	 * @param adapterIndex holds adapter item index which should be updated (for BaseAdapter).
	 * @param iLikeIt true if current user wants to like the feed entity.
	 * @param callbacks callbacks that will play their role when this feed item like is performed.
	 */
	@Override
	public void likePermalinkComment(Comment commentEntity, int adapterIndex, boolean iLikeIt, LikeFeedItemLoader.LikingCallbacks callbacks) {
		// Uses the same send-or-fail pattern as likeFeedItem, with the comment's own id as the
		// liking id and its like type as the type.
		boolean execution = false;
		if (commentEntity != null && apiService != null) {
			long loggedInUserId = apiService.getUserid();
			Long commentOwnerId = commentEntity.getUserId();
			String likingId = commentEntity.getId();
			Integer likingType = commentEntity.getLikeType();
			// As for feed items, a comment's owner id is checked here before the like is sent.
			if (loggedInUserId > 0 && commentOwnerId != null && !TextUtils.isEmpty(likingId) && likingType != null) {
				execution = true;
				performLike(loggedInUserId, commentOwnerId, likingId, likingType, adapterIndex, iLikeIt, callbacks);
			}
		}
		if (!execution && callbacks != null)
			callbacks.deliverResultsOfFeedItemLike(iLikeIt, false, adapterIndex);
	}

	@Override
	public void loadComments(String externalRef, String typeAsString, int startRow, int pageSize) {
		// Built once; page parameters for each call come from the Bundle.
		if (commentsLoaderCallbacks == null) {
			commentsLoaderCallbacks = new LoaderManager.LoaderCallbacks<Comments>() {
				@Override
				public Loader<Comments> onCreateLoader(int id, Bundle args) {
					GetCommentsLoader commentsLoader = null;
					if (id == COMMENTS_LOADER_ID && apiService != null) {
						commentsLoader = new GetCommentsLoader(AlertsActivity.this, apiService);
						commentsLoader.setExternalRef(args.getString("externalRef"));
						commentsLoader.setLoggedInUserId(apiService.getUserid());
						commentsLoader.setPageSize(args.getInt("pageSize"));
						commentsLoader.setStartRow(args.getInt("startRow"));
						commentsLoader.setType(args.getString("type"));
					}
					return commentsLoader;
				}

				@Override
				public void onLoadFinished(@NonNull Loader<Comments> loader, Comments data) {
					// A result is used only if its externalRef equals permalinkFrag's commenting
					// id, so pages that arrive for a different item are dropped. startRow 0
					// replaces the list; for example, startRow 20 appends through
					// deliverMoreComments.
					if (permalinkFrag != null && data != null && permalinkFrag.getFeedItemCommentingId() != null &&
							data.getExternalRef() != null && permalinkFrag.getFeedItemCommentingId().equals(data.getExternalRef())) {
						if (data.getStartRow() == 0)
							permalinkFrag.setComments(data);
						else
							permalinkFrag.deliverMoreComments(data);
					}
				}

				@Override
				public void onLoaderReset(@NonNull Loader<Comments> loader) { }
			};
		}
		// Keys must match those read in onCreateLoader above.
		Bundle bundle = new Bundle();
		bundle.putString("externalRef", externalRef);
		bundle.putInt("pageSize", pageSize);
		bundle.putInt("startRow", startRow);
		bundle.putString("type", typeAsString);
		LoaderManager loaderManager = getLoaderManagerInstance();
		Loader<Comments> loader = loaderManager.getLoader(COMMENTS_LOADER_ID);
		if (loader == null) {
			loaderManager.initLoader(COMMENTS_LOADER_ID, bundle, commentsLoaderCallbacks);
		} else {
			loaderManager.restartLoader(COMMENTS_LOADER_ID, bundle, commentsLoaderCallbacks);
		}
	}

	/**
	 * Shared by the feed-item and comment like paths. Those paths have already checked every
	 * argument, apart from adapterIndex and callbacks.
	 */
	private void performLike(long userId, long ownerId, String entityId, final int type, Integer adapterIndex,
							 boolean iLikeIt, LikeFeedItemLoader.LikingCallbacks callbacks) {
		if (feedItemLikingCallbacks == null) {
			feedItemLikingCallbacks = new LoaderManager.LoaderCallbacks<Boolean>() {
				// Holds iLikeIt from the most recently created loader, and picks the like or
				// unlike analytics event. It is shared across requests because this callbacks
				// object is reused.
				boolean isLiked = false;

				@Override
				public Loader<Boolean> onCreateLoader(int id, Bundle args) {
					Loader<Boolean> feedItemLikeLoader = null;
					// The loader receives every Bundle value, including the caller's callbacks,
					// which are cast back from the Serializable stored in the Bundle.
					if (id == FEED_LIKING_ID && apiService != null) {
						feedItemLikeLoader = new LikeFeedItemLoader(AlertsActivity.this, apiService);
						((LikeFeedItemLoader) feedItemLikeLoader).setEntityId(args.getString("entityId"));
						((LikeFeedItemLoader) feedItemLikeLoader).setILikeIt(args.getBoolean("iLikeIt"));
						((LikeFeedItemLoader) feedItemLikeLoader).setOwnerId(args.getLong("ownerId"));
						((LikeFeedItemLoader) feedItemLikeLoader).setType(args.getInt("type"));
						((LikeFeedItemLoader) feedItemLikeLoader).setUserId(args.getLong("userId"));
						((LikeFeedItemLoader) feedItemLikeLoader).setAdapterIndex(args.getInt("adapterIndex"));
						((LikeFeedItemLoader) feedItemLikeLoader).setLikingCallbacks((LikeFeedItemLoader.LikingCallbacks) args.getSerializable("callbacks"));
						isLiked = args.getBoolean("iLikeIt");
					}
					return feedItemLikeLoader;
				}

				@Override
				public void onLoadFinished(@NonNull Loader<Boolean> loader, Boolean data) {
					// The result goes to the callbacks stored on that loader, together with the
					// loader's own like flag and adapter index, so each request reports to the
					// caller that made it.
					if (loader.getId() == FEED_LIKING_ID) {
						if (((LikeFeedItemLoader) loader).getCallbacks() != null) {
							((LikeFeedItemLoader) loader).getCallbacks().deliverResultsOfFeedItemLike(((LikeFeedItemLoader) loader).getIlikeIt(),
									data, ((LikeFeedItemLoader) loader).getAdapterIndex());
						}
					}
					// Analytics are logged only when the server result is true and performance
					// sharing is allowed.
					if (data && BBcomApplication.isAllowPerformanceSharing()) {
						if (isLiked) {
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
		Bundle bundle = new Bundle();
		bundle.putLong("userId", userId);
		bundle.putLong("ownerId", ownerId);
		bundle.putString("entityId", entityId);
		bundle.putInt("type", type);
		bundle.putBoolean("iLikeIt", iLikeIt);
		// adapterIndex is optional. When it is null the key is absent, and Bundle.getInt in
		// onCreateLoader returns 0 instead.
		if (adapterIndex != null)
			bundle.putInt("adapterIndex", adapterIndex);
		// The callbacks travel inside the Bundle as a Serializable, so the implementation passed
		// in must be Serializable.
		bundle.putSerializable("callbacks", callbacks);
		LoaderManager loaderManager = getLoaderManagerInstance();
		// Same init-or-restart step as in addComment, so each new like replaces the previous
		// loader's arguments.
		Loader<Boolean> loader = loaderManager.getLoader(FEED_LIKING_ID);
		if (loader == null) {
			loaderManager.initLoader(FEED_LIKING_ID, bundle, feedItemLikingCallbacks);
		} else {
			loaderManager.restartLoader(FEED_LIKING_ID, bundle, feedItemLikingCallbacks);
		}
	}

	@Override
	public boolean needToReflectReportComplete() {
		//never happens in Alerts
		return false;
	}

	/**
	 * The current permalink fragment, set by showCommentOnPhotoScreen or setPermalinkFragRef. The
	 * add-comment and comment-page callbacks read it and check it for null before use.
	 */
	protected PermalinkCommonAbstractFragment permalinkFrag;

	public void setPermalinkFragRef(PermalinkCommonAbstractFragment frag) {
		this.permalinkFrag = frag;
	}

	@Override
	public void viewProfile(long userId) {
		// FLAG_ACTIVITY_SINGLE_TOP reuses a ProfileActivity that is already on top of the task
		// instead of stacking a new one.
		Intent bringProfileSearch = new Intent(this, ProfileActivity.class);
		bringProfileSearch.putExtra("userId", userId);
		bringProfileSearch.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(bringProfileSearch);
	}

	@Override
	public void reportComment(String commentId) {
		// Opens the report screen for that comment id in place of the current content.
		ReportCommentFragment reportCommentFragment = new ReportCommentFragment();
		reportCommentFragment.setCommentId(commentId);
		replaceContentFragment(reportCommentFragment);
	}

	@Override
	public void removeComment(String entityId, int commentType, Runnable additionalActions) {
		// Deletion runs only from the positive button. CommentsUtils gets this activity in all
		// four constructor slots, and additionalActions is passed on to deleteComment.
		AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.DialogTheme));
		builder.setMessage(R.string.content_will_be_removed);
		builder.setPositiveButton(R.string.remove, (dialogInterface, i) -> {
				CommentsUtils utils = new CommentsUtils(this, this,
						this, this);
				utils.deleteComment(entityId, commentType, additionalActions);
				});
		builder.setNegativeButton(R.string.cancel, (dialogInterface, i) -> dialogInterface.dismiss());
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	@Override
	public void removeOrReportComment(String entityId, int commentType, final Runnable additionalActions) {
		// Offers three choices: remove (the same deletion as removeComment), report (the same
		// screen as reportComment), and cancel, which only dismisses.
		AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.DialogTheme));
		builder.setMessage(R.string.report_or_remove);
		builder.setPositiveButton(R.string.remove, (dialogInterface, i) -> {
				CommentsUtils utils = new CommentsUtils(this, this,
						this, this);
				utils.deleteComment(entityId, commentType, additionalActions);
				});
		builder.setNeutralButton(R.string.report_text, (dialogInterface, i) -> {
				ReportCommentFragment reportCommentFragment = new ReportCommentFragment();
				reportCommentFragment.setCommentId(entityId);
				replaceContentFragment(reportCommentFragment);
						});
		builder.setNegativeButton(R.string.cancel, (dialogInterface, i) -> dialogInterface.dismiss());
		AlertDialog dialog = builder.create();
		dialog.show();
	}
	/*End implementation of FeedItemPermalinkFragmentListener interface*/

	/*Begin implementation of FitBoardPostPermalinkListener interface*/
	@Override
	public void getFitBoardPostData(String postId, GetFitBoardPostLoader.FitBoardPostLoadedCallback fitBoardPostLoadedCallback) {
		// Built once; the post id and result callback for each request come from the Bundle.
		if (getFitBoardPostCallbacks == null) {
			getFitBoardPostCallbacks = new LoaderManager.LoaderCallbacks<FitBoardPost>() {
				@Override
				public Loader<FitBoardPost> onCreateLoader(int id, Bundle args) {
					Loader<FitBoardPost> fitBoardPostLoader = null;
					// A loader is built only for GET_FIT_BOARD_POST_LOADER_ID and only when
					// apiService is set. The callback is cast back from the Bundle's Serializable.
					if (id == GET_FIT_BOARD_POST_LOADER_ID && apiService != null) {
						fitBoardPostLoader = new GetFitBoardPostLoader(AlertsActivity.this, AlertsActivity.this.apiService);
						((GetFitBoardPostLoader)fitBoardPostLoader).setPostId(args.getString("postId"));
						((GetFitBoardPostLoader)fitBoardPostLoader).setCallback((GetFitBoardPostLoader.FitBoardPostLoadedCallback)args.getSerializable("callbacks"));
					}
					return fitBoardPostLoader;
				}

				@Override
				public void onLoadFinished(@NonNull Loader<FitBoardPost> loader, FitBoardPost data) {
					// A null result is not passed on, so the caller's callback is invoked only
					// when a post was actually loaded.
					if (data != null) {
						if (((GetFitBoardPostLoader) loader).getCallback() != null) {
							((GetFitBoardPostLoader)loader).getCallback().deliverFitBoardPostData(data);
						}
					}
				}

				@Override
				public void onLoaderReset(@NonNull Loader<FitBoardPost> loader) { }
			};
		}
		// Keys must match those read in onCreateLoader. The callback must be Serializable to go
		// into the Bundle.
		Bundle bundle = new Bundle();
		bundle.putString("postId", postId);
		bundle.putSerializable("callbacks", fitBoardPostLoadedCallback);
		LoaderManager loaderManager = getLoaderManagerInstance();
		// Same init-or-restart step, so a request for a different postId replaces the previous
		// fetch.
		Loader<FitBoardPost> loader = loaderManager.getLoader(GET_FIT_BOARD_POST_LOADER_ID);
		if (loader == null) {
			loaderManager.initLoader(GET_FIT_BOARD_POST_LOADER_ID, bundle, getFitBoardPostCallbacks);
		} else {
			loaderManager.restartLoader(GET_FIT_BOARD_POST_LOADER_ID, bundle, getFitBoardPostCallbacks);
		}
	}
	/*End implementation of FitBoardPostPermalinkListener interface*/
}
