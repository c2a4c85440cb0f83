/*
 * Base for permalink fragments: holds the feed item, its comments, the host activity, the listener
 * and the API service, and keeps the item and comments across saved state. Subclasses must call
 * super.onCreateView to restore that state. They supply newUpAdapter, displayFeedData,
 * completeAddComment, deliverMoreComments and the like-state setters that the public setters and
 * the host call into. onAttach is the only place activity, apiService and listener are set. Two
 * loaders run on this fragment's LoaderManager: one fetches a page owner's profile and one fetches
 * the users who liked an item.
 */
package com.ralberex.mobile.fragment.feeds;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.ralberex.mobile.BBcomApplication;
import com.ralberex.mobile.R;
import com.ralberex.mobile.activity.UniversalNavActivity;
import com.ralberex.mobile.data.BBcomApiService;
import com.ralberex.mobile.data.entity.MemberInfo;
import com.ralberex.mobile.data.entity.User;
import com.ralberex.mobile.data.entity.feeds.BaseFeedEntity;
import com.ralberex.mobile.data.entity.feeds.Comment;
import com.ralberex.mobile.data.entity.feeds.Comments;
import com.ralberex.mobile.data.entity.feeds.IFeedItem;
import com.ralberex.mobile.fragment.BBcomContentFragment;
import com.ralberex.mobile.loader.feeds.GetUsersThatLikedEntityLoader;
import com.ralberex.mobile.loader.feeds.LikeFeedItemLoader;
import com.ralberex.mobile.loader.profile_user.ProfileLoader;
import com.ralberex.mobile.reporting.ReportingHelper;
import com.ralberex.mobile.ui.BBcomToast;

import java.io.Serializable;
import java.util.ArrayList;

public abstract class PermalinkCommonAbstractFragment extends BBcomContentFragment {

	/**
	 * Distinct ids keep the two loaders apart within this fragment's LoaderManager.
	 */
	private static final int PROFILE_LOADER_ID = 5601;
	private static final int LIKES_LIST_LOADER_ID = 23434;

	/**
	 * Interface definition for a callback to be invoked when an event occurs that this fragment must communicate to its
	 * activity.
	 */
	public interface FeedItemPermalinkFragmentListener {
		/**
		 * offset and pageSize select a slice of the item's comments. The shown callers always pass
		 * pages of 25.
		 */
		void loadComments(String commentId, String commentType, int offset, int pageSize);

		void addComment(String commentBody, String commentPostedId, String commentPostedType, Long commentPostedUserId);

		boolean closePermaLinkScreen();

		void viewProfile(long userId);

		void reportComment(String commentId);

		/**
		 * Callers pass the comment's group id as groupLevel.
		 */
		void removeComment(String commentId, int groupLevel, Runnable additionalAction);

		void removeOrReportComment(String commentId, int groupLevel, Runnable additionalAction);

		/**
		 * adapterPosition may be null, as the permalink header passes it. The callback reports the
		 * liked state, success and a position.
		 */
		void likeFeedItem(IFeedItem feedEntity, boolean iLiked, Integer adapterPosition, LikeFeedItemLoader.LikingCallbacks likingCallbacks);

		void likePermalinkComment(Comment commentEntity, int commentPosition, boolean liked, LikeFeedItemLoader.LikingCallbacks likingCallbacks);

		void showListOfUsers(ArrayList<MemberInfo> result);

		void showWorkoutLogFroFeedCard(String workoutLogId);
	}

	/** The feed entity */
	protected IFeedItem feedEntity;
	/** The comments */
	protected Comments comments;
	/** The listener */
	protected FeedItemPermalinkFragmentListener listener;
	/** The bBcomApiService */
	protected BBcomApiService apiService;
	/** The activity */
	protected UniversalNavActivity activity;
	/** The page owner */
	protected User pageOwner;

	/**
	 * On save instance state
	 *
	 * @param outState
	 */
    @Override
	public void onSaveInstanceState(Bundle outState) {
		// The keys written here must match the ones read back in onCreateView.
		super.onSaveInstanceState(outState);
		if (feedEntity != null) {
			outState.putSerializable("feedEntity", feedEntity);
		}
		if (comments != null) {
			outState.putSerializable("comments", comments);
		}
	}

	/**
	 * On create view
	 *
	 * @param inflater
	 * @param container
	 * @param savedInstanceState
	 * @return
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The saved item is restored only when it is a BaseFeedEntity. Neither field is touched
		// when no state was saved.
		if (savedInstanceState != null) {
			Serializable r = savedInstanceState.getSerializable("feedEntity");
			if (r != null && r instanceof BaseFeedEntity) {
				feedEntity = (IFeedItem) r;
			}
			r = savedInstanceState.getSerializable("comments");
			if (r != null && r instanceof Comments) {
				comments = (Comments) r;
			}
		}
		// Returns no view, so subclasses inflate their own layout after calling this.
		return null;
	}

	/**
	 * On attach
	 *
	 * @param context
	 */
	@Override
	public void onAttach(@NonNull Context context) {
		super.onAttach(context);
		// If the host is not a UniversalNavActivity, activity and apiService stay null, and the
		// code guarded by null checks on them does nothing.
		if (context instanceof UniversalNavActivity) {
			activity = (UniversalNavActivity) context;
			apiService = activity.getApiService();
		}
		if (context instanceof FeedItemPermalinkFragmentListener) {
			listener = (FeedItemPermalinkFragmentListener) context;
		}
	}

	/**
	 * Sets the feed entity
	 *
	 * @param feedEntity
	 */
	public void setFeedEntity(IFeedItem feedEntity) {
		// Any comments already held are attached to the new item, so the item passed in must be
		// non-null whenever comments are set.
		this.feedEntity = feedEntity;
		if (comments != null) {
			feedEntity.setComments(comments);
		}
		// This runs even before the view exists, so implementations must tolerate missing views.
		displayFeedData();
	}

	/**
	 * Sets the comments
	 *
	 * @param comments
	 */
	public void setComments(Comments comments) {
		// newUpAdapter runs before displayFeedData. In FeedItemPermalinkFragment it reads the
		// item's user id, so setFeedEntity must be called before this.
		this.comments = comments;
		if (feedEntity != null && comments != null) {
			feedEntity.setComments(comments);
		}
		newUpAdapter();
		displayFeedData();
	}

	protected abstract void newUpAdapter();

	/**
	 * Shows the general error
	 */
	protected void showGeneralError() {
		// No toast is shown when the fragment has no activity.
		if (activity != null) {
			BBcomToast.toastItLikeAPeanut(activity, R.string.general_error, Toast.LENGTH_SHORT);
		}
	}

	/**
	 * Sets the likable data
	 *
	 * @param likeCount
	 * @param iLikeIt
	 */
	public abstract void setLikableData(long likeCount, boolean iLikeIt);

	public abstract void setLikableData(String feedEntityId, long likeCount, boolean iLikedIt);

	/**
	 * Display the feed data
	 */
	protected abstract void displayFeedData();

	/**
	 * Completes the add comment
	 */
	public abstract void completeAddComment(Comment newComment);

	/**
	 * Load data
	 */
	protected void loadData() {
		//Get the comment ID and comment type from the feed entity
		if (listener != null && feedEntity != null) {
			// Always requests the first page: offset 0 and 25 comments.
			String cid = feedEntity.getCommentId();
			String cType = feedEntity.getCommentType();
			listener.loadComments(cid, cType, 0, 25);
		}
	}

    public String getFeedItemId(){
        // These three getters return an empty string instead of null when no item is set.
        return feedEntity != null ? feedEntity.getId() : "";
    }

	public String getFeedItemLikingId() {
		return feedEntity != null ? feedEntity.getLikingId() : "";
	}

	public String getFeedItemCommentingId() {
		return feedEntity != null ? feedEntity.getCommentId() : "";
	}

	/**
	 * Sets the page owner
	 */
	public void setPageOwner(User po) {
		this.pageOwner = po;
	}

	/**
	 * Created on first use and reused for every later profile request.
	 */
	private LoaderManager.LoaderCallbacks<User> profileLoaderCallbacks;

	protected void getPageOwnerData(long userId) {
		if (apiService != null) {
			if (profileLoaderCallbacks == null) {
				profileLoaderCallbacks = new LoaderManager.LoaderCallbacks<User>() {
					@Override
					public Loader<User> onCreateLoader(int id, Bundle args) {
						// The loader is told not to save the user to the database and to skip
						// friend/follower info and body stats, while a cached profile may still be
						// used.
						ProfileLoader ul = new ProfileLoader(activity, apiService);
						ul.setUserId(args.getLong("userId"));
						ul.setSaveUserToDb(false);
						ul.setIgnoreCache(false);
						ul.setGetIsFriendFollowerInfo(false);
						ul.setGetBodyStatsOverview(false);
						return ul;
					}

					@Override
					public void onLoadFinished(@NonNull Loader<User> loader, User user) {
						// A null result leaves the current page owner unchanged.
						if (user != null) {
							setPageOwner(user);
						}
					}

					@Override
					public void onLoaderReset(@NonNull Loader<User> loader) {
						//Nothing to do, can't really unset user
					}
				};
			}

			Bundle args = new Bundle();
			args.putLong("userId", userId);
            // The loader starts only while the fragment is added; otherwise the request is
            // dropped.
            if(isAdded()) {
                LoaderManager lm = LoaderManager.getInstance(this);
                Loader<Object> loader = lm.getLoader(PROFILE_LOADER_ID);

                // initLoader keeps an existing loader along with its old arguments. restartLoader
                // is therefore used when one exists, so the new user id takes effect.
                if (loader == null) {
                    lm.initLoader(PROFILE_LOADER_ID, args, profileLoaderCallbacks);
                } else {
                    lm.restartLoader(PROFILE_LOADER_ID, args, profileLoaderCallbacks);
                }
            }
		}
	}

	public void loadListOfUserIdsThatLikedEntity(IFeedItem feedEntity) {
		if (apiService != null) {
			((UniversalNavActivity) requireActivity()).showWait();

			// New callbacks are built for each request.
			LoaderManager.LoaderCallbacks<ArrayList<MemberInfo>> likesListCallBacks = new LoaderManager.LoaderCallbacks<ArrayList<MemberInfo>>() {

				@Override
				public Loader<ArrayList<MemberInfo>> onCreateLoader(int id, Bundle args) {

					GetUsersThatLikedEntityLoader loader = new GetUsersThatLikedEntityLoader(requireContext(), apiService);
					loader.setEntityId(args.getString("entityId"));
					loader.setLikeTypeId(args.getInt("likeTypeId"));
					return loader;
				}

				@Override
				public void onLoadFinished(@NonNull Loader<ArrayList<MemberInfo>> loader, ArrayList<MemberInfo> result) {

					// The wait is hidden for any result. The list is shown, and the loader
					// destroyed so it won't deliver again, only when at least one user came back.
					if (loader.getId() == LIKES_LIST_LOADER_ID) {
                        ((UniversalNavActivity) requireActivity()).hideWait();
						if (listener != null && result != null && result.size() > 0) {
							listener.showListOfUsers(result);
							LoaderManager.getInstance(PermalinkCommonAbstractFragment.this).destroyLoader(loader.getId());
						}
					}

					// The analytics event is logged only for a non-null result, and only when
					// performance sharing is allowed.
					if (result != null && BBcomApplication.isAllowPerformanceSharing()) {
						ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.FEED_ITEM_LIKE_LIST);
					}
				}

				@Override
				public void onLoaderReset(@NonNull Loader<ArrayList<MemberInfo>> loader) {
				}
			};

			Bundle args = new Bundle();
			// Likers are looked up by the item's liking id and liking type.
			args.putString("entityId", feedEntity.getLikingId());
			args.putInt("likeTypeId", feedEntity.getLikingType());

            LoaderManager lm = LoaderManager.getInstance(this);
            Loader<Object> loader = lm.getLoader(LIKES_LIST_LOADER_ID);

            // Here too, restartLoader is used when a loader already exists, so the new entity
            // arguments are applied.
            if (loader == null) {
                lm.initLoader(LIKES_LIST_LOADER_ID, args, likesListCallBacks);
            } else {
                lm.restartLoader(LIKES_LIST_LOADER_ID, args, likesListCallBacks);
            }
		}
	}

	public abstract void deliverMoreComments(Comments comments);
}
