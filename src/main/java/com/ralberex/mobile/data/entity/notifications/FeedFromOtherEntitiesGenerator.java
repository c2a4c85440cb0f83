/*
 * Turns notification alerts, food journal entries and feed items that carry only ids into complete
 * feed entities, so the shared feed UI can show them. generateFeedItemFromAlert picks a builder
 * from the alert type and, for likes and mentions, from the entity type. Each builder copies what
 * the alert already holds and then starts a chain of remote steps: an entity-specific fetch when
 * needed, the mentioned users, the author's profile for items built from bare ids, the comments,
 * and last the likes. Each loader callback starts the next step. The finished item, or null on
 * failure, is handed to FeedGeneratorListener. Every step uses one fixed loader ID on the shared
 * LoaderManager and one callbacks field, so calls of the same kind share that loader slot.
 */
package com.ralberex.mobile.data.entity.notifications;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.ralberex.api.type.AlertType;
import com.ralberex.api.type.FeedEventType;
import com.ralberex.mobile.BBcomApplication;
import com.ralberex.mobile.R;
import com.ralberex.mobile.data.BBcomApiService;
import com.ralberex.mobile.data.entity.FitBoardPost;
import com.ralberex.mobile.data.entity.FitStatus;
import com.ralberex.mobile.data.entity.MotivationLevel;
import com.ralberex.mobile.data.entity.User;
import com.ralberex.mobile.data.entity.UserMentionedData;
import com.ralberex.mobile.data.entity.WorkoutLog;
import com.ralberex.mobile.data.entity.body_stats.BodyStatAlertView;
import com.ralberex.mobile.data.entity.feeds.BaseFeedEntity;
import com.ralberex.mobile.data.entity.feeds.BodyFatUpdateFeedEntity;
import com.ralberex.mobile.data.entity.feeds.Comment;
import com.ralberex.mobile.data.entity.feeds.Comments;
import com.ralberex.mobile.data.entity.feeds.FitBoardPostFeedEntity;
import com.ralberex.mobile.data.entity.feeds.FitPost;
import com.ralberex.mobile.data.entity.feeds.FitPostFeedEntity;
import com.ralberex.mobile.data.entity.feeds.FitStatusFeedEntity;
import com.ralberex.mobile.data.entity.feeds.FoodJournalFeedEntity;
import com.ralberex.mobile.data.entity.feeds.GalleryPhotoFeedEntity;
import com.ralberex.mobile.data.entity.feeds.IFeedItem;
import com.ralberex.mobile.data.entity.feeds.IFitboardPostFeedItem;
import com.ralberex.mobile.data.entity.feeds.IGalleryPhotoFeedItem;
import com.ralberex.mobile.data.entity.feeds.LikingTypeConstants;
import com.ralberex.mobile.data.entity.feeds.MotivationLevelFeedEntity;
import com.ralberex.mobile.data.entity.feeds.ProfileCommentFeedEntity;
import com.ralberex.mobile.data.entity.feeds.ProgressPhotoFeedEntity;
import com.ralberex.mobile.data.entity.feeds.WeightUpdatedFeedEntity;
import com.ralberex.mobile.data.entity.feeds.WorkoutTrackedFeedEntity;
import com.ralberex.mobile.data.entity.foodjournal.FoodJournalEntry;
import com.ralberex.mobile.data.entity.liking.LikeableEntityData;
import com.ralberex.mobile.data.entity.photos.GalleryPhoto;
import com.ralberex.mobile.data.entity.photos.Pose;
import com.ralberex.mobile.data.entity.photos.ProgressPhoto;
import com.ralberex.mobile.data.newapiimpl.BBcomCommonApiResponse;
import com.ralberex.mobile.data.newapiimpl.BBcomSimpleApiClient;
import com.ralberex.mobile.fragment.feeds.photo_permalink_populators.FitBoardFirstLevelPermalinkPopulator;
import com.ralberex.mobile.loader.feeds.GetCommentsLoader;
import com.ralberex.mobile.loader.feeds.GetLikableEntityDataLoader;
import com.ralberex.mobile.loader.feeds.MentionedUserDataLoader;
import com.ralberex.mobile.loader.fitboards.GetFitBoardPostLoader;
import com.ralberex.mobile.loader.fitpost.GetFitPostLoader;
import com.ralberex.mobile.loader.member.GetSpecificFitStatusLoader;
import com.ralberex.mobile.loader.member.GetSpecificMotivationLevelLoader;
import com.ralberex.mobile.loader.profile_user.GetSpecificBodyStatLoader;
import com.ralberex.mobile.loader.profile_user.ProfileLoader;
import com.ralberex.mobile.loader.workout.WorkoutLogLoader;
import com.ralberex.mobile.reporting.ReportingHelper;
import com.ralberex.mobile.ui.BBcomToast;
import com.ralberex.utils.DateFormatter;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * This class will take different types of entities (for instance- alert-oriented entities), and
 * prepare a feed entity object. This is useful because by transforming alert-oriented entities into
 * feed-oriented entities, we gain access to the agnostic feed UI components.
 *
 */
public class FeedFromOtherEntitiesGenerator {

	/**
	 * Serves as the Context for loaders, API clients and the error toast. getFitboardPostDataAndGo
	 * also checks whether it implements the fitboard permalink listener. When it is null, most
	 * steps skip their fetch and hand the item back as it stands.
	 */
	private final Activity activity;
	/**
	 * Passed to every loader. Its getUserid supplies the viewing user's id to the comments and
	 * likes loaders, so the like state is reported for that user.
	 */
	private final BBcomApiService apiService;
	/**
	 * Holds one loader per fetch step, keyed by the fixed IDs below. It is shared by every
	 * generation this instance runs.
	 */
	private final LoaderManager loaderManager;
	/**
	 * Only COMMENT is ever compared. Any alertType other than 0 takes the like branch in the
	 * builders below.
	 */
	private final int LIKE = 1;
	/**
	 * Passed as alertType by the comment dispatches in generateFeedItemFromAlert. The builders
	 * then cast the alert to its comment subclass.
	 */
	private final int COMMENT = 0;
	/**
	 * Each callbacks field is rebuilt on every call. The anonymous classes capture final method
	 * parameters, so a callback writes to the feed entity, flag and listener of the call that
	 * created it.
	 */
	private LoaderManager.LoaderCallbacks<Comments> commentsLoaderCallbacks;
	private LoaderManager.LoaderCallbacks<LikeableEntityData> likesLoaderCallbacks;
	private LoaderManager.LoaderCallbacks<FitStatus> fitStatusLoaderCallbacks;
	private LoaderManager.LoaderCallbacks<User> profileLoaderCallbacks;
	private LoaderManager.LoaderCallbacks<BodyStatAlertView> bodyStatItemLoaderCallbacks;
	private LoaderManager.LoaderCallbacks<FitPost> fitPostDataLoaderCallbacks;
	private LoaderManager.LoaderCallbacks<Map<String, UserMentionedData>> mentionedUserDataLoaderCallbacks;
	private LoaderManager.LoaderCallbacks<MotivationLevel> motivationLevelLoaderCallbacks;
	private LoaderManager.LoaderCallbacks<WorkoutLog> workoutLoaderCallbacks;

	/**
	 * Each loader ID must stay distinct from the others here and from any other loader on the same
	 * LoaderManager. getLoader, initLoader and restartLoader look loaders up by ID alone, and
	 * every onLoadFinished checks its own ID before acting.
	 */
	private final int MENTIONED_USER_LOADER_ID = 35;
	private final int COMMENTS_LOADER_ID = 22;
	private final int LIKES_LOADER_ID = 23;
	private final int MOTIVATION_LEVEL_LOADER_ID = 45;
	private final int WORKOUT_LOADER_ID = 24;

	private final int FIT_STATUS_LOADER_ID = 27;
	private final int PROFILE_LOADER_ID = 28;
	private final int BODY_STAT_DATA_LOADER_ID = 30;
	private final int FITPOST_DATA_LOADER_ID = 32;
	/**
	 * Bundle key written by getFitPostData and read back in that step's onCreateLoader. Both sides
	 * must use this same constant.
	 */
	private static final String PARAM_FITPOST_ID = "fitPostId";


	/**
	 * Only the references are stored; nothing is loaded here. A null activity or apiService makes
	 * the later steps hand back items without fetching data.
	 */
	public FeedFromOtherEntitiesGenerator(Activity context, LoaderManager loaderManager, BBcomApiService apiService){
		this.activity = context;
		this.loaderManager = loaderManager;
		this.apiService = apiService;
	}

	/**
	 * Each matched case ends in exactly one builder, and that builder eventually calls the
	 * listener. For any alert type or entity type not matched below, no builder runs and the
	 * listener is never called.
	 */
	public void generateFeedItemFromAlert(Alert alert, FeedGeneratorListener listener){
		// The alert and its alert type must be non-null, because equals is called on the returned
		// type. The same holds for getEntityType in the like and mention branches.
		if (alert.getAlertType().equals(AlertType.COMMENT_FIT_STATUS)){
			createFitStatusFeedEntity(alert, COMMENT, listener);
		}
		else if (alert.getAlertType().equals(AlertType.COMMENT_MOTIVATION_LEVEL)){
			// A motivation level comment goes through a loader for the level entry itself instead
			// of the mention lookup, because the fetched entry supplies the caption and mentioned
			// users.
			createMotivationLevelFeedEntity(alert, COMMENT, listener);
		}
		else if (alert.getAlertType().equals(AlertType.COMMENT_WEIGHT)){
			createWeightUpdateFeedEntity(alert, COMMENT, listener);
		}
		else if (alert.getAlertType().equals(AlertType.COMMENT_BODY_FAT)){
			createBodyFatUpdateFeedEntity(alert, COMMENT, listener);
		}
		else if (alert.getAlertType().equals(AlertType.COMMENT_WORKOUT_TRACKED)){
			createWorkoutTrackedFeedItem(alert, COMMENT, listener);
		} else if (alert.getAlertType().equals(AlertType.PAGE_COMMENT)){
		    // Page comments on a profile become ProfileCommentFeedEntity items. The same builder
		    // serves PAGE_COMMENT mentions further down.
		    createProfileCommentFeedItem(alert, listener);
        } else if (alert.getAlertType().equals(AlertType.GALLERY_COMMENT)){
            // Gallery comments and gallery likes share one builder, which casts to
            // GalleryPhotoCommentLikeAlert and reads all photo fields from the alert.
            createGalleryPhotoFeedItem(alert, listener);
        } else if (alert.getAlertType().equals(AlertType.COMMENT_PROGRESS_PHOTO)) {
            createProgressPhotoFeedItem(alert, listener);
        } else if (alert.getAlertType().equals(AlertType.FITBOARD_COMMENT)) {
            createFitBoardPostFeedItem(alert, listener);
        } else if (alert.getAlertType().equals(AlertType.FOOD_JOURNAL_TRACK)) {
            // Food journal comment alerts use the comment-specific builder, which takes the photo
            // id from getExternalRef.
            createFeedItemFromFoodJournalCommentAlert(alert, listener);
        } else if (alert.getAlertType().equals(AlertType.COMMENTED_ALSO)){
            // The cast assumes every COMMENTED_ALSO alert is a CommentedAlsoPageCommentAlert. Any
            // other class throws ClassCastException.
            CommentedAlsoPageCommentAlert commentedAlsoPageCommentAlert = (CommentedAlsoPageCommentAlert) alert;
            // Only page comments of the FITPOST kind produce an item. When page info is missing,
            // or the page is of another kind, the listener is not called. getPageCommentType must
            // be non-null whenever page info is present.
            if (commentedAlsoPageCommentAlert.getPageInfo() != null && commentedAlsoPageCommentAlert.getPageInfo().getPageCommentType().equals(PageInfo.PageCommentType.FITPOST)){
                createFitPostFeedItem(alert, listener);
            }
        }

		else if (alert.getAlertType().equals(AlertType.LIKE)){
			if (alert.getEntityType().equals(EntityType.FIT_STATUS_ENTRY)){
				createFitStatusFeedEntity(alert, LIKE, listener);
			}
			else if (alert.getEntityType().equals(EntityType.MOTIVATION_LEVEL_ENTRY)) {
				createMotivationLevelFeedEntity(alert, LIKE, listener);
			}
			else if (alert.getEntityType().equals(EntityType.WEIGHT_ENTRY)){
				createWeightUpdateFeedEntity(alert, LIKE, listener);
			}
			else if (alert.getEntityType().equals(EntityType.BODY_FAT_ENTRY)){
				createBodyFatUpdateFeedEntity(alert, LIKE, listener);
			}
			else if (alert.getEntityType().equals(EntityType.WORKOUT)){
				createWorkoutTrackedFeedItem(alert, LIKE, listener);
			} else if (alert.getEntityType().equals(EntityType.PROGRESS_PHOTO)){
                // The progress photo builder casts to CommentProgressPhotoAlert, so like alerts
                // for progress photos must be instances of that class as well.
                createProgressPhotoFeedItem(alert, listener);
            } else if (alert.getEntityType().equals(EntityType.FITBOARD_POST)) {
                createFitBoardPostFeedItem(alert, listener);
            } else if (alert.getEntityType().equals(EntityType.FOOD_JOURNAL)) {
                // Food journal likes get their own builder, because the photo id comes from
                // getOriginalEntityId rather than getExternalRef.
                createFeedItemFromFoodJournalLikeAlert(alert, listener);
            } else if (alert.getEntityType().equals(EntityType.GALLERY_PHOTO)) {
                createGalleryPhotoFeedItem(alert, listener);
            } else if (alert.getEntityType().equals(EntityType.PAGE_COMMENT)){
                // TextUtils.isEmpty rejects null before equals runs. Only the page type "fitpost"
                // is handled; any other liked page comment produces nothing.
                if (!TextUtils.isEmpty(alert.getPageType()) && alert.getPageType().equals("fitpost")){
                    createFitPostFeedItem(alert, listener);
                }
            }
		}
		else if (alert.getAlertType().equals(AlertType.AT_MENTION)){
			if (alert.getEntityType().equals(EntityType.FIT_STATUS_ENTRY)){
				createMentionedInFitStatusFeedEntity(alert, listener);
			}
			else if (alert.getEntityType().equals(EntityType.MOTIVATION_LEVEL_ENTRY)){
				createMentionedInMotivationLevelFeedEntity(alert, listener);
			}
            else if (alert.getEntityType().equals(EntityType.GALLERY_PHOTO)){
                createGalleryPhotoMentionedFeedItem(alert, listener);
            }
            else if (alert.getEntityType().equals(EntityType.FITBOARD_POST)){
				createFitBoardPostMentionedFeedItem(alert, listener);
            }
            else if (alert.getEntityType().equals(EntityType.PAGE_COMMENT)){
                createProfileCommentFeedItem(alert, listener);
            }
        }
	}

    /**
	 * Build a food journal feed item for the active user from one of their food journal entries.
	 * @param foodJournalEntry
	 * @param listener
     */
	public void generateFeedItemFromFoodJournalEntry(FoodJournalEntry foodJournalEntry, FeedGeneratorListener listener){
		// The user fields come from the logged-in user rather than from the entry. With no active
		// user they stay unset, and the rest of the item is still built.
		FoodJournalFeedEntity feedItem = new FoodJournalFeedEntity();
		if (BBcomApplication.getActiveUser() != null) {
			feedItem.setGender(BBcomApplication.getActiveUser().getGender());
			feedItem.setUserid(BBcomApplication.getActiveUser().getUserId());
			feedItem.setUserName(BBcomApplication.getActiveUser().getUserName());
			feedItem.setProfilePicUrl(BBcomApplication.getActiveUser().getProfilePictureUrl());
		}
		feedItem.setPermalink(foodJournalEntry.getPermalink());
		feedItem.setTitle(foodJournalEntry.getTitle());
		feedItem.setDescription(foodJournalEntry.getDescription());
		// The stored date strings use the yyyy-MM-dd HH:mm:ss pattern. Dividing the parsed
		// milliseconds by 1000 gives seconds, so 1,500,000,000,000 ms becomes 1,500,000,000.
		feedItem.setDateTaken(DateFormatter.convertStringDateToLongMillis(foodJournalEntry.getDateTaken(), "yyyy-MM-dd HH:mm:ss") / 1000);
		feedItem.setTimestamp(DateFormatter.convertStringDateToLongMillis(foodJournalEntry.getDateUploaded(), "yyyy-MM-dd HH:mm:ss") / 1000);
		feedItem.setFoodJournalPhotoId(foodJournalEntry.getId());
		feedItem.setMealType(foodJournalEntry.getMealType());
		feedItem.setRating(foodJournalEntry.getRating());
		feedItem.setPhotoUrl(foodJournalEntry.getPhotoUrl());
		feedItem.setTimezoneOffset(foodJournalEntry.getTimeZoneOffset());
		feedItem.setCommentType("foodjournal");
		// The entry id serves as both the comment id and the liking id. getCommentsAndContinue and
		// getLikesAndReturn later look up comments and likes by exactly these ids.
		feedItem.setCommentId(foodJournalEntry.getId());
		feedItem.setLikingType(LikingTypeConstants.FOODJOURNALENTRY);
		feedItem.setLikingId(foodJournalEntry.getId());
		// No profile step is requested, because the user fields were already filled from the
		// active user. The description is scanned for mentions, then comments and likes follow.
		getMentionedUserDataAndContinue(feedItem, feedItem.getDescription(), false, listener);
	}

    /**
     * Builds the item from the alert alone, with no entity fetch. The photo id comes from
     * getExternalRef, while the comment and liking ids use getRef.
     */
    private void createFeedItemFromFoodJournalCommentAlert(Alert alert, FeedGeneratorListener listener){
        FoodJournalCommentAlert foodJournalCommentAlert = (FoodJournalCommentAlert)alert;
        FoodJournalFeedEntity feedItem = new FoodJournalFeedEntity();
		// Fills the user and permalink fields from the alert's own user getters, not from the
		// actor getters.
		populateBaseAlertData(foodJournalCommentAlert, feedItem);
		feedItem.setTitle(foodJournalCommentAlert.getTitle());
		feedItem.setDescription(foodJournalCommentAlert.getPhotoDescription());
		feedItem.setDateTaken(foodJournalCommentAlert.getDateTaken());
		feedItem.setTimestamp(feedItem.getTimestamp());
		feedItem.setFoodJournalPhotoId(foodJournalCommentAlert.getExternalRef());
		feedItem.setMealType(foodJournalCommentAlert.getMealType());
		feedItem.setPhotoUrl(foodJournalCommentAlert.getPhotoUrl());
		feedItem.setCommentType("foodjournal");
		// getRef keys both the comments lookup and the likes lookup for this item.
		feedItem.setCommentId(foodJournalCommentAlert.getRef());
		feedItem.setLikingType(LikingTypeConstants.FOODJOURNALENTRY);
		feedItem.setLikingId(foodJournalCommentAlert.getRef());
		getMentionedUserDataAndContinue(feedItem, feedItem.getDescription(), false, listener);
    }

	/**
	 * Mirrors the comment builder. Only the photo id source differs: it comes from
	 * getOriginalEntityId here.
	 */
	private void createFeedItemFromFoodJournalLikeAlert(Alert alert, FeedGeneratorListener listener){
		FoodJournalLikeAlert foodJournalLikeAlert = (FoodJournalLikeAlert)alert;
		FoodJournalFeedEntity feedItem = new FoodJournalFeedEntity();
		populateBaseAlertData(foodJournalLikeAlert, feedItem);
		feedItem.setTitle(foodJournalLikeAlert.getTitle());
		feedItem.setDescription(foodJournalLikeAlert.getPhotoDescription());
		feedItem.setDateTaken(foodJournalLikeAlert.getDateTaken());
		feedItem.setTimestamp(feedItem.getTimestamp());
		feedItem.setFoodJournalPhotoId(foodJournalLikeAlert.getOriginalEntityId());
		feedItem.setMealType(foodJournalLikeAlert.getMealType());
		feedItem.setPhotoUrl(foodJournalLikeAlert.getPhotoUrl());
		feedItem.setCommentType("foodjournal");
		feedItem.setCommentId(foodJournalLikeAlert.getRef());
		feedItem.setLikingType(LikingTypeConstants.FOODJOURNALENTRY);
		feedItem.setLikingId(foodJournalLikeAlert.getRef());
		getMentionedUserDataAndContinue(feedItem, feedItem.getDescription(), false, listener);
	}

	/**
	 * Used by the comment and like builders for the stat-style entities and food journal. It
	 * copies the alert's user fields and permalink into the feed item.
	 */
	private void populateBaseAlertData(Alert alertItem, BaseFeedEntity feedItem){
		feedItem.setGender(alertItem.getGender());
		feedItem.setUserid(alertItem.getUserId());
		feedItem.setUserName(alertItem.getUserName());
		feedItem.setProfilePicUrl(alertItem.getProfilePicUrl());
		feedItem.setPermalink(alertItem.getPermalink());
	}

    /**
     * Used where the item's author is the alert's actor: mentions, photos, fitboard posts. It
     * takes the user id, gender, name and picture from the actor getters; the permalink still
     * comes from the alert.
     */
    private void populateBaseAlertDataForMentionAlert(Alert alertItem, BaseFeedEntity feedItem){
        feedItem.setUserid(alertItem.getActorId());
        feedItem.setGender(alertItem.getActorGender());
        feedItem.setUserName(alertItem.getActorUserName());
        feedItem.setProfilePicUrl(alertItem.getActorProfilePicUrl());
        feedItem.setPermalink(alertItem.getPermalink());
    }

	/**
	 * Convert the alert item into a FitStatusFeedEntity
	 * @param alertItem
	 * @param alertType 0 for comment, 1 for like
	 * @param listener optional listener to call if done sync (if it's async, this method already will have finished by then)
     */
	private void createFitStatusFeedEntity(Alert alertItem, int alertType, FeedGeneratorListener listener){
		// The cast follows alertType. An alert whose class does not match the flag throws
		// ClassCastException. Both subclasses are then read through the shared FitStatusAlert
		// type.
		FitStatusAlert fitStatusAlert = alertType == COMMENT ? (FitStatusCommentAlert) alertItem : (FitStatusLikeAlert) alertItem;
		FitStatusFeedEntity fitStatusFeedEntity = new FitStatusFeedEntity();
		fitStatusFeedEntity.setNewStatus(fitStatusAlert.getFitStatusText());
		fitStatusFeedEntity.setCommentType("fitStatus");
		// getRef is the fit status id. It is used both to load comments with type "fitStatus" and
		// to look up likes.
		fitStatusFeedEntity.setCommentId(fitStatusAlert.getRef());
		fitStatusFeedEntity.setLikingType(LikingTypeConstants.FITSTATUS);
		fitStatusFeedEntity.setLikingId(fitStatusAlert.getRef());
		populateBaseAlertData(fitStatusAlert, fitStatusFeedEntity);
		// The status text is scanned for @-mentions. No profile fetch is requested, because the
		// user data came from the alert.
		getMentionedUserDataAndContinue(fitStatusFeedEntity, fitStatusAlert.getFitStatusText(), false, listener);
	}

	private void createMentionedInFitStatusFeedEntity(Alert mentionAlert, FeedGeneratorListener listener){
		// The builder differs from createFitStatusFeedEntity in two ways: the status text comes
		// from getFitStatus, and the author comes from the actor fields.
		FitStatusMentionAlert fitStatusMentionAlert = (FitStatusMentionAlert)mentionAlert;
		FitStatusFeedEntity fitStatusFeedEntity = new FitStatusFeedEntity();
		fitStatusFeedEntity.setNewStatus(fitStatusMentionAlert.getFitStatus());
		fitStatusFeedEntity.setCommentType("fitStatus");
		fitStatusFeedEntity.setCommentId(fitStatusMentionAlert.getRef());
		fitStatusFeedEntity.setLikingType(LikingTypeConstants.FITSTATUS);
		fitStatusFeedEntity.setLikingId(fitStatusMentionAlert.getRef());
		populateBaseAlertDataForMentionAlert(fitStatusMentionAlert, fitStatusFeedEntity);
		getMentionedUserDataAndContinue(fitStatusFeedEntity, fitStatusMentionAlert.getFitStatus(), false, listener);
	}

	/**
	 * Convert the alert item into a MotivationLevelFeedEntity
	 * @param alertItem
	 * @param alertType 0 for comment, 1 for like
	 * @param listener optional listener to call if done sync (if it's async, this method already will have finished by then)
	 */
	private void createMotivationLevelFeedEntity(Alert alertItem, int alertType, FeedGeneratorListener listener){
		// The level entry to load is chosen differently per kind. A comment alert names it by
		// getRef, while a like alert names it by getEntityId. The comment and liking ids use
		// getRef in both cases.
		MotivationLevelAlert motivationLevelAlert;
		String motivationLevelEntryId;
		if (alertType == COMMENT){
			motivationLevelAlert = (MotivationLevelCommentAlert)alertItem;
			motivationLevelEntryId = motivationLevelAlert.getRef();
		}
		else {
			motivationLevelAlert = (MotivationLevelLikeAlert)alertItem;
			motivationLevelEntryId =  motivationLevelAlert.getEntityId();
		}
		MotivationLevelFeedEntity motivationLevelFeedEntity = new MotivationLevelFeedEntity();
		motivationLevelFeedEntity.setOldLevel(motivationLevelAlert.getPreviousLevel());
		motivationLevelFeedEntity.setNewLevel(motivationLevelAlert.getNewLevel());
		motivationLevelFeedEntity.setCommentType("motivationLevelStatus");
		motivationLevelFeedEntity.setCommentId(motivationLevelAlert.getRef());
		motivationLevelFeedEntity.setLikingType(LikingTypeConstants.MOTIVATION);
		motivationLevelFeedEntity.setLikingId(motivationLevelAlert.getRef());
		populateBaseAlertData(motivationLevelAlert, motivationLevelFeedEntity);
		// Loads the motivation level entry before the comments. That entry supplies the caption,
		// the current level, the timestamp and the mentioned users, so the mention lookup is
		// skipped on this path.
		getMotivationLevelDataAndContinue(motivationLevelFeedEntity, motivationLevelEntryId, false, listener);
	}

	private void createMentionedInMotivationLevelFeedEntity(Alert mentionAlert, FeedGeneratorListener listener){
		MotivationLevelMentionAlert motivationLevelMentionAlert = (MotivationLevelMentionAlert)mentionAlert;
		MotivationLevelFeedEntity motivationLevelFeedEntity = new MotivationLevelFeedEntity();
		motivationLevelFeedEntity.setOldLevel(motivationLevelMentionAlert.getPreviousLevel());
		motivationLevelFeedEntity.setNewLevel(motivationLevelMentionAlert.getCurrentLevel());
		motivationLevelFeedEntity.setCommentType("motivationLevelStatus");
		motivationLevelFeedEntity.setCommentId(motivationLevelMentionAlert.getRef());
		motivationLevelFeedEntity.setLikingType(LikingTypeConstants.MOTIVATION);
		motivationLevelFeedEntity.setLikingId(motivationLevelMentionAlert.getRef());
		// Mention alerts carry the caption, so the caption is set here and scanned for mentions
		// directly, with no entry fetch.
		motivationLevelFeedEntity.setBoundCaption(motivationLevelMentionAlert.getCaption());
		populateBaseAlertDataForMentionAlert(motivationLevelMentionAlert, motivationLevelFeedEntity);
		getMentionedUserDataAndContinue(motivationLevelFeedEntity, motivationLevelMentionAlert.getCaption(), false, listener);
	}

	/**
	 * Convert the alert item into a comment or like entity
	 * @param alertItem
	 * @param alertType 0 for comment, 1 for like
	 * @param listener optional listener to call when data is retrieved
     */
	private void createWeightUpdateFeedEntity(Alert alertItem, int alertType, FeedGeneratorListener listener){
		// Any alertType other than COMMENT casts to WeightLikeAlert. getView must be non-null,
		// since the previous and current weight come from it.
		WeightAlert weightAlert = alertType == COMMENT ? (WeightCommentAlert) alertItem : (WeightLikeAlert) alertItem;
		WeightUpdatedFeedEntity weightUpdateFeedEntity = new WeightUpdatedFeedEntity();
		weightUpdateFeedEntity.setOldWeight(weightAlert.getView().getPreviousStat());
		weightUpdateFeedEntity.setNewWeight(weightAlert.getView().getCurrentStat());
		weightUpdateFeedEntity.setCommentType("weight");
		weightUpdateFeedEntity.setCommentId(weightAlert.getRef());
		weightUpdateFeedEntity.setLikingType(LikingTypeConstants.UPDATEDWEIGHT);
		weightUpdateFeedEntity.setLikingId(weightAlert.getRef());
		populateBaseAlertData(weightAlert, weightUpdateFeedEntity);
		// The empty mention string makes getMentionedUserDataAndContinue skip the lookup. "" gives
		// slugsToCheck "", its length 0 is not above 2, and with profile data off the chain goes
		// straight to comments and then likes.
		getMentionedUserDataAndContinue(weightUpdateFeedEntity, "", false, listener);
	}

	/**
	 * Convert the alert item into a comment or like entity
	 * @param alertItem
	 * @param alertType 0 for comment, 1 for like
	 * @param listener optional listener to call when data is retrieved
	 */
	private void createBodyFatUpdateFeedEntity(Alert alertItem, int alertType, FeedGeneratorListener listener){
		// Same shape as the weight builder, with body fat values taken from the alert's view. The
		// comment type is "bodyfat".
		BodyFatAlert bodyFatAlert = alertType == COMMENT ? (BodyFatCommentAlert) alertItem : (BodyFatLikeAlert) alertItem;
		BodyFatUpdateFeedEntity bodyFatUpdateFeedEntity = new BodyFatUpdateFeedEntity();
		bodyFatUpdateFeedEntity.setOldBodyFat(bodyFatAlert.getView().getPreviousStat());
		bodyFatUpdateFeedEntity.setNewBodyFat(bodyFatAlert.getView().getCurrentStat());
		bodyFatUpdateFeedEntity.setCommentType("bodyfat");
		bodyFatUpdateFeedEntity.setCommentId(bodyFatAlert.getRef());
		bodyFatUpdateFeedEntity.setLikingType(LikingTypeConstants.UPDATEDBODYFAT);
		bodyFatUpdateFeedEntity.setLikingId(bodyFatAlert.getRef());
		populateBaseAlertData(bodyFatAlert, bodyFatUpdateFeedEntity);
		// As with weight, the empty string skips the mention lookup and goes straight to comments.
		getMentionedUserDataAndContinue(bodyFatUpdateFeedEntity, "", false, listener);
	}

	/**
	 * Create a workout tracked entity
	 * @param alertItem
	 * @param alertType
	 * @param listener
     */
	private void createWorkoutTrackedFeedItem(Alert alertItem, int alertType, FeedGeneratorListener listener){
		// Only the ids and the user come from the alert. Every workout detail arrives later from
		// the workout loader.
		WorkoutAlert workoutAlert = alertType == COMMENT ? (WorkoutCommentAlert) alertItem : (WorkoutLikeAlert) alertItem;
		WorkoutTrackedFeedEntity workoutTrackedFeedEntity = new WorkoutTrackedFeedEntity();
		workoutTrackedFeedEntity.setCommentType("workouttracked");
		workoutTrackedFeedEntity.setCommentId(workoutAlert.getRef());
		workoutTrackedFeedEntity.setLikingType(LikingTypeConstants.WORKOUTTRACKED);
		workoutTrackedFeedEntity.setLikingId(workoutAlert.getRef());
		populateBaseAlertData(workoutAlert, workoutTrackedFeedEntity);

		// The ref is the workout id passed to WorkoutLogLoader. With getUserData false, the
		// workout callback continues to comments instead of the profile.
		getWorkout(workoutTrackedFeedEntity, workoutAlert.getRef(), false, listener);
	}

    /**
     * Serves page comment alerts and page comment mention alerts. The comment text is read from
     * whichever of the two subclasses the alert is.
     */
    private void createProfileCommentFeedItem(Alert baseAlert, FeedGeneratorListener listener){
        ProfileCommentFeedEntity profileCommentFeedEntity = new ProfileCommentFeedEntity();
        Comment comment = new Comment();
        comment.setId(baseAlert.getRef());
        // Stays empty when the alert is neither subclass. The comment then has no text and the
        // mention lookup is skipped.
        String commentText = "";
        if (baseAlert instanceof PageCommentAlert)
            commentText = ((PageCommentAlert)baseAlert).getCommentText();
		else if (baseAlert instanceof PageCommentMentionAlert)
			commentText = ((PageCommentMentionAlert)baseAlert).getText();
        comment.setText(commentText);
        // The embedded comment takes its user name and slug from the alert's own user getters. The
        // feed item's poster fields below come from the actor getters instead.
        comment.setUserName(baseAlert.getUserName());
        comment.setSlug(baseAlert.getSlug());
        comment.setCommentDate(baseAlert.getDateCreated());
        profileCommentFeedEntity.setComment(comment);
        profileCommentFeedEntity.setEventType(FeedEventType.PAGE_COMMENT);
        profileCommentFeedEntity.setCommentType("pagecomment");
        profileCommentFeedEntity.setCommentId(baseAlert.getRef());
        profileCommentFeedEntity.setLikingType(LikingTypeConstants.PAGE_COMMENT);
        profileCommentFeedEntity.setLikingId(baseAlert.getRef());
        // The owner id comes from getUserId, while the displayed user fields come from the actor.
        // Both ids are kept on the item.
        profileCommentFeedEntity.setOwnerId(baseAlert.getUserId());
        profileCommentFeedEntity.setProfilePicUrl(baseAlert.getActorProfilePicUrl());
        profileCommentFeedEntity.setUserName(baseAlert.getActorUserName());
        profileCommentFeedEntity.setUserid(baseAlert.getActorId());
        profileCommentFeedEntity.setGender(baseAlert.getActorGender());

        // The comment text is scanned for mentions. Comments and likes are then loaded under the
        // type "pagecomment".
        getMentionedUserDataAndContinue(profileCommentFeedEntity, commentText, false, listener);
    }

    /**
     * Only the ids and actor data come from the alert. getGalleryPhoto fetches every photo field.
     */
    private void createGalleryPhotoMentionedFeedItem(Alert mentionAlert, FeedGeneratorListener listener) {
        GalleryPhotoMentionAlert galleryPhotoMentionAlert = (GalleryPhotoMentionAlert)mentionAlert;
        GalleryPhotoFeedEntity galleryPhotoFeedEntity = new GalleryPhotoFeedEntity();
        galleryPhotoFeedEntity.setCommentType("media");
        galleryPhotoFeedEntity.setCommentId(galleryPhotoMentionAlert.getRef());
        galleryPhotoFeedEntity.setLikingType(LikingTypeConstants.GALLERYPHOTO);
        galleryPhotoFeedEntity.setLikingId(galleryPhotoMentionAlert.getRef());
        populateBaseAlertDataForMentionAlert(galleryPhotoMentionAlert, galleryPhotoFeedEntity);

        // With getUserData false, the actor fields set above are kept. If no photo id has been
        // set, getGalleryPhoto parses the comment id (the alert ref) as the photo id.
        getGalleryPhoto(galleryPhotoFeedEntity, false, listener);
    }

    private void createGalleryPhotoFeedItem(Alert baseAlert, FeedGeneratorListener listener){
        // Everything the item needs is on this alert subclass, so no photo fetch follows. The
        // chain goes straight to mentions, comments and likes.
        GalleryPhotoCommentLikeAlert galleryPhotoAlert = (GalleryPhotoCommentLikeAlert)baseAlert;
        GalleryPhotoFeedEntity galleryPhotoFeedEntity = new GalleryPhotoFeedEntity();
        galleryPhotoFeedEntity.setCommentType("media");
        galleryPhotoFeedEntity.setCommentId(galleryPhotoAlert.getRef());
        galleryPhotoFeedEntity.setLikingType(LikingTypeConstants.GALLERYPHOTO);
        galleryPhotoFeedEntity.setLikingId(galleryPhotoAlert.getRef());
        populateBaseAlertDataForMentionAlert(galleryPhotoAlert, galleryPhotoFeedEntity);

        // The alert holds only the pose name, so it is wrapped in a new Pose to fit the entity's
        // field.
        Pose pose = new Pose();
        pose.setPoseName(galleryPhotoAlert.getPose());
        galleryPhotoFeedEntity.setPose(pose);
        galleryPhotoFeedEntity.setDescription(galleryPhotoAlert.getPhotoDescription());
        galleryPhotoFeedEntity.setGalleryPhotoUrl(galleryPhotoAlert.getGalleryPhotoUrl());
        galleryPhotoFeedEntity.setPhotoId(galleryPhotoAlert.getPhotoId());
        galleryPhotoFeedEntity.setTaken(galleryPhotoAlert.getDateTaken());
        galleryPhotoFeedEntity.setTitle(galleryPhotoAlert.getTitle());

        // The photo description is the text searched for @-mentions.
        getMentionedUserDataAndContinue(galleryPhotoFeedEntity, galleryPhotoAlert.getPhotoDescription(), false, listener);
    }

    private void createProgressPhotoFeedItem(Alert baseAlert, FeedGeneratorListener listener){
        // Used for both progress photo comment alerts and progress photo like alerts. Like alerts
        // of this entity must therefore also be CommentProgressPhotoAlert instances.
        CommentProgressPhotoAlert progressPhotoAlert = (CommentProgressPhotoAlert)baseAlert;
        ProgressPhotoFeedEntity progressPhotoFeedEntity = new ProgressPhotoFeedEntity();
        progressPhotoFeedEntity.setCommentType("progressphoto");
        progressPhotoFeedEntity.setCommentId(progressPhotoAlert.getRef());
        progressPhotoFeedEntity.setLikingType(LikingTypeConstants.PROGRESSPIC);
        progressPhotoFeedEntity.setLikingId(progressPhotoAlert.getRef());
        populateBaseAlertDataForMentionAlert(progressPhotoAlert, progressPhotoFeedEntity);

        // Unlike the gallery item, the progress photo entity stores the pose as a plain string.
        progressPhotoFeedEntity.setPose(progressPhotoAlert.getPose());
        progressPhotoFeedEntity.setDescription(progressPhotoAlert.getPhotoDescription());
        progressPhotoFeedEntity.setProgressPhotoUrl(progressPhotoAlert.getPhotoUrl());
        progressPhotoFeedEntity.setPhotoId(progressPhotoAlert.getPhotoId());
        progressPhotoFeedEntity.setTaken(progressPhotoAlert.getDateTaken());
        progressPhotoFeedEntity.setTitle(progressPhotoAlert.getTitle());

        getMentionedUserDataAndContinue(progressPhotoFeedEntity, progressPhotoAlert.getPhotoDescription(), false, listener);
    }

    private void createFitBoardPostMentionedFeedItem(Alert mentionAlert, FeedGeneratorListener listener){
		// The post id on the mention alert serves as post id, comment id and liking id alike.
		FitboardPostMentionAlert fitboardPostMentionAlert = (FitboardPostMentionAlert)mentionAlert;
		FitBoardPostFeedEntity fitBoardPostFeedEntity = new FitBoardPostFeedEntity();
		populateBaseAlertDataForMentionAlert(fitboardPostMentionAlert, fitBoardPostFeedEntity);

		fitBoardPostFeedEntity.setPostId(fitboardPostMentionAlert.getPostId());
		fitBoardPostFeedEntity.setBoundCaption(fitboardPostMentionAlert.getCaption());
		fitBoardPostFeedEntity.setCommentId(fitboardPostMentionAlert.getPostId());
		fitBoardPostFeedEntity.setCommentType("fitboardpost");
		fitBoardPostFeedEntity.setLikingId(fitboardPostMentionAlert.getPostId());
		fitBoardPostFeedEntity.setLikingType(LikingTypeConstants.FITBOARDPOST);

		// The fitboard post data is fetched through the activity before mentions, comments and
		// likes. With getUserData false, the actor fields are kept.
		getFitboardPostDataAndGo(fitBoardPostFeedEntity, fitboardPostMentionAlert.getPostId(), false, listener);
	}

    private void createFitBoardPostFeedItem(Alert baseAlert, FeedGeneratorListener listener){
		FitBoardPostFeedEntity fitBoardPostFeedEntity = new FitBoardPostFeedEntity();
        populateBaseAlertDataForMentionAlert(baseAlert, fitBoardPostFeedEntity);
		// Stays empty when the alert is neither a fitboard comment nor a like. The empty id is
		// then used for the post lookup and for the comment and like ids.
		String postId = "";
        if (baseAlert instanceof FitboardPostCommentAlert){
			FitboardPostCommentAlert fitboardPostCommentAlert = (FitboardPostCommentAlert)baseAlert;
			fitBoardPostFeedEntity.setBoundCaption(fitboardPostCommentAlert.getPostCaption());
            // For comments, the post id is the external ref. For likes it is the original entity
            // id.
            postId = fitboardPostCommentAlert.getExternalRef();
        }
		else if (baseAlert instanceof LikeFitboardAlert) {
			LikeFitboardAlert likeFitboardAlert = (LikeFitboardAlert)baseAlert;
			fitBoardPostFeedEntity.setBoundCaption(likeFitboardAlert.getPostCaption());
			postId = likeFitboardAlert.getOriginalEntityId();
		}
		fitBoardPostFeedEntity.setPostId(postId);
		fitBoardPostFeedEntity.setCommentId(postId);
		fitBoardPostFeedEntity.setCommentType("fitboardpost");
		fitBoardPostFeedEntity.setLikingId(postId);
		fitBoardPostFeedEntity.setLikingType(LikingTypeConstants.FITBOARDPOST);

		// The post caption from the alert is set first. The fetched post's caption then overwrites
		// it before the mention lookup.
		getFitboardPostDataAndGo(fitBoardPostFeedEntity, postId, false, listener);
    }

    private void createFitPostFeedItem(Alert alert, FeedGeneratorListener listener){
        // Only the ids are known here. The fitpost body, the author and the timestamp are all
        // fetched later.
        FitPostFeedEntity fitPostFeedEntity = new FitPostFeedEntity();
        fitPostFeedEntity.setCommentType("pagecomment");
        fitPostFeedEntity.setLikingType(LikingTypeConstants.PAGE_COMMENT);
        FitPost fitPost = new FitPost();
		// A FitPost holding only the ref is attached, because getFitPostData reads the id back
		// from getFitPost().getId().
		fitPost.setId(alert.getRef());
        fitPostFeedEntity.setFitPost(fitPost);
        fitPostFeedEntity.setEventType(FeedEventType.FITPOST);
        fitPostFeedEntity.setCommentId(alert.getRef());
        fitPostFeedEntity.setLikingId(alert.getRef());

        // Reuses the bare-data path, which routes a FitPostFeedEntity to getFitPostData. Then the
        // profile, comments and likes follow.
        generateFeedItemFromBarestData(fitPostFeedEntity, listener);
    }

	/**
	 * Create list of user names, populate mentions for feed entity, and continue the feed entity building process.
	 * @param preparedFeedEntity example {@linkplain MotivationLevelFeedEntity}, {@linkplain FitStatusFeedEntity}, {@linkplain FitStatusFeedEntity}
	 * @param atMentionString string for finding mentioned users data
     */
	private void getMentionedUserDataAndContinue(final IFeedItem preparedFeedEntity, String atMentionString, final boolean getProfileData, final FeedGeneratorListener listener){
		// Null or empty text gives an empty slug string. Otherwise MentionedUserDataLoader
		// extracts the @-mention slugs to look up.
		String slugsToCheck = TextUtils.isEmpty(atMentionString) ? "" : MentionedUserDataLoader.findAtMentionSlugs(atMentionString);
		// Only a slug string longer than two characters starts the lookup. Anything shorter,
		// including the empty string, skips to the profile step or the comments step.
		if (slugsToCheck.length() > 2) {
			// Without activity or apiService, the item is handed back at once, with no mentions,
			// comments or likes.
			if (activity != null && apiService != null) {
				{
					mentionedUserDataLoaderCallbacks = new LoaderManager.LoaderCallbacks<Map<String, UserMentionedData>>() {
						@Override
						public Loader<Map<String, UserMentionedData>> onCreateLoader(int id, Bundle args) {
							MentionedUserDataLoader loader = new MentionedUserDataLoader(activity, apiService);
							// Reads back the slugs stored under "mentions" in the Bundle built
							// below.
							loader.setSlugsToCheck(args.getString("mentions", ""));
							return loader;
						}

						@Override
						public void onLoadFinished(Loader<Map<String, UserMentionedData>> loader, Map<String, UserMentionedData> data) {
							// The ID check keeps this callback from acting for any other loader.
							// The data is stored even when it is null.
							if (loader.getId() == MENTIONED_USER_LOADER_ID && preparedFeedEntity != null) {
								preparedFeedEntity.setMentionedUsers(data);
								//continue with the next step in the process of putting together the feed entity. The loaders are enforcing a sequence of getting remote data
								if (getProfileData){
									getProfileData(preparedFeedEntity, listener);
								}
								else {
									getCommentsAndContinue(preparedFeedEntity, listener);
								}
							}
						}

						@Override
						public void onLoaderReset(Loader<Map<String, UserMentionedData>> loader) {

						}
					};
				}

				Bundle loaderArgs = new Bundle();
				loaderArgs.putString("mentions", slugsToCheck);
				// initLoader on an ID that already exists keeps the old loader and its old
				// arguments, and may redeliver the old result. When a loader already exists,
				// restartLoader is used so the new slugs are loaded. Every step below follows the
				// same pattern.
				if (loaderManager.getLoader(MENTIONED_USER_LOADER_ID) == null) {
					loaderManager.initLoader(MENTIONED_USER_LOADER_ID, loaderArgs, mentionedUserDataLoaderCallbacks);
				} else {
					loaderManager.restartLoader(MENTIONED_USER_LOADER_ID, loaderArgs, mentionedUserDataLoaderCallbacks);
				}
			} else if (listener != null)
				listener.onFeedGenerated(preparedFeedEntity);
		}
		else if (getProfileData){
			getProfileData(preparedFeedEntity, listener);
		}
		else {
			getCommentsAndContinue(preparedFeedEntity, listener);
		}
	}

	/**
	 * Get comments data. If successful, go on to populate likes
	 * @param preparedFeedEntity example {@linkplain MotivationLevelFeedEntity}
	 * @param listener optional listener to call when data is retrieved
     */
	private void getCommentsAndContinue(final IFeedItem preparedFeedEntity, final FeedGeneratorListener listener){
		// Loads the first page of comments for the item's comment id and type, then hands off to
		// the likes step.
		if (activity != null && apiService != null){
			{
				commentsLoaderCallbacks = new LoaderManager.LoaderCallbacks<Comments>() {
					@Override
					public Loader<Comments> onCreateLoader(int id, Bundle args) {
						// Returns null for any ID other than COMMENTS_LOADER_ID. That branch is
						// never reached here, because this step only registers that ID.
						GetCommentsLoader loader = null;
						if (id == COMMENTS_LOADER_ID && apiService != null){
							loader = new GetCommentsLoader(activity, apiService);
							loader.setExternalRef(args.getString("externalRef"));
							// The logged-in user's id is sent along with the request.
							loader.setLoggedInUserId(apiService.getUserid());
							loader.setPageSize(args.getInt("pageSize"));
							loader.setStartRow(args.getInt("startRow"));
							loader.setType(args.getString("type"));
						}
						return loader;
					}

					@Override
					public void onLoadFinished(Loader<Comments> loader, Comments data) {
						if (loader.getId() == COMMENTS_LOADER_ID && preparedFeedEntity != null){
							preparedFeedEntity.setComments(data);

							// The likes step is started first, and then this comments loader is
							// destroyed. The next comments request finds no loader and uses
							// initLoader with fresh arguments.
							getLikesAndReturn(preparedFeedEntity, listener);
							loaderManager.destroyLoader(loader.getId());
						}
					}

					@Override
					public void onLoaderReset(Loader<Comments> loader) {

					}
				};
			}

			Bundle loaderArgs = new Bundle();
			// These keys must match the ones onCreateLoader reads. The comment id and comment type
			// set by the builders pick which thread is loaded.
			loaderArgs.putString("externalRef", preparedFeedEntity.getCommentId());
			// Requests the first page, starting at row 0, with up to 25 comments.
			loaderArgs.putInt("pageSize", 25);
			loaderArgs.putInt("startRow", 0);
			loaderArgs.putString("type", preparedFeedEntity.getCommentType());

			if (loaderManager.getLoader(COMMENTS_LOADER_ID) == null) {
				loaderManager.initLoader(COMMENTS_LOADER_ID, loaderArgs, commentsLoaderCallbacks);
			}
			else {
				loaderManager.restartLoader(COMMENTS_LOADER_ID, loaderArgs, commentsLoaderCallbacks);
			}
		}
		else if (listener != null)
			listener.onFeedGenerated(preparedFeedEntity);
	}

	/**
	 * Get likes data. This is the last step of populating feed items; afterwards the item is handed to the listener
	 * @param preparedFeedEntity example {@linkplain MotivationLevelFeedEntity}
	 * @param listener optional listener to call when data is retrieved
     */
	private void getLikesAndReturn(final IFeedItem preparedFeedEntity, final FeedGeneratorListener listener){
		// The final step. After the likes are loaded, the listener receives the item.
		if (activity != null && apiService != null){
			{
				likesLoaderCallbacks = new LoaderManager.LoaderCallbacks<LikeableEntityData>() {
					@Override
					public Loader<LikeableEntityData> onCreateLoader(int id, Bundle args) {
						GetLikableEntityDataLoader loader = null;
						if (id == LIKES_LOADER_ID && apiService != null){
							loader = new GetLikableEntityDataLoader(activity, apiService);
							loader.setEntityId(args.getString("entityId"));
							// The liking type is one of the LikingTypeConstants values set by the
							// builders. It is stored as an int in the Bundle.
							loader.setType(args.getInt("type"));
							loader.setUserId(apiService.getUserid());
						}
						return loader;
					}

					@Override
					public void onLoadFinished(Loader<LikeableEntityData> loader, LikeableEntityData data) {
						if (loader.getId() == LIKES_LOADER_ID){
							if (data != null){
								// The server's like id replaces the liking id copied from the
								// builder. getLikeCount must be non-null, because longValue is
								// called on it.
								preparedFeedEntity.setLikingId(data.getLikeId());
								preparedFeedEntity.setLikeCount(data.getLikeCount().longValue());
								preparedFeedEntity.setLiked(data.getIsLiked());
							}

							if (listener != null){
								// The Handler binds to the current thread's Looper. The listener
								// therefore runs after onLoadFinished returns, not inside the
								// loader callback.
								new Handler().post(() -> listener.onFeedGenerated(preparedFeedEntity));
								// The loader is destroyed only when a listener exists. Without one
								// it stays registered, and the next likes request goes through
								// restartLoader.
								loaderManager.destroyLoader(loader.getId());
							}

						}
					}

					@Override
					public void onLoaderReset(Loader<LikeableEntityData> loader) {

					}
				};
			}

			Bundle loaderArgs = new Bundle();
			loaderArgs.putString("entityId", preparedFeedEntity.getLikingId());
			loaderArgs.putInt("type", preparedFeedEntity.getLikingType());

			if (loaderManager.getLoader(LIKES_LOADER_ID) == null) {
				loaderManager.initLoader(LIKES_LOADER_ID, loaderArgs, likesLoaderCallbacks);
			}
			else {
				loaderManager.restartLoader(LIKES_LOADER_ID, loaderArgs, likesLoaderCallbacks);
			}
		}
		else if (listener != null)
			listener.onFeedGenerated(preparedFeedEntity);
	}

	/**
	 * Resolves the level entry id, loads that entry, and continues to the profile step when
	 * getProfileData is set, or to the comments step otherwise.
	 */
	private void getMotivationLevelDataAndContinue(final MotivationLevelFeedEntity preparedFeedEntity, String levelEntryId, final boolean getProfileData, final FeedGeneratorListener listener){
		// -1 marks an id that could not be parsed. Long.valueOf throws NumberFormatException for
		// null as well as for non-numeric text.
		long longLevelEntryId = -1;
		try {
			longLevelEntryId = Long.valueOf(levelEntryId);
		}catch (NumberFormatException e) {
			e.printStackTrace();
		}

		// For example, "123" parses to 123 and loads; "abc" leaves -1, and the listener gets the
		// item unchanged. An id of 0 still passes, since the test is greater than -1.
		if (activity != null && apiService != null && longLevelEntryId > -1){
			{
				motivationLevelLoaderCallbacks = new LoaderManager.LoaderCallbacks<MotivationLevel>() {
					@Override
					public Loader<MotivationLevel> onCreateLoader(int id, Bundle args) {
						GetSpecificMotivationLevelLoader loader = null;
						if (id == MOTIVATION_LEVEL_LOADER_ID && apiService != null){
							loader = new GetSpecificMotivationLevelLoader(activity, apiService);
							loader.setTargetLevelEntity(args.getLong("levelEntryId", 0));
						}
						return loader;
					}

					@Override
					public void onLoadFinished(Loader<MotivationLevel> loader, MotivationLevel data) {
						if (loader.getId() == MOTIVATION_LEVEL_LOADER_ID){
							// When data is null, the fields stay as the builder set them, and the
							// chain still continues to the profile or comments step.
							if (data != null && preparedFeedEntity != null){
								preparedFeedEntity.setBoundCaption(data.getContent());
								preparedFeedEntity.setMentionedUsers(data.getMentionedUsersData());
								preparedFeedEntity.setNewLevel(data.getLevel());
								preparedFeedEntity.setTimestamp(data.getTimeStamp());
								// The user id is filled only when missing, so alert-built items
								// keep the id taken from the alert. Bare items get the id the
								// profile step needs.
								if (preparedFeedEntity.getUserid() == null) preparedFeedEntity.setUserid(data.getUserId());
							}

							if (getProfileData){
								getProfileData(preparedFeedEntity, listener);
							}
							else {
								getCommentsAndContinue(preparedFeedEntity, listener);
							}
						}
					}

					@Override
					public void onLoaderReset(Loader<MotivationLevel> loader) {

					}
				};
			}

			Bundle loaderArgs = new Bundle();
			loaderArgs.putLong("levelEntryId", longLevelEntryId);

			if (loaderManager.getLoader(MOTIVATION_LEVEL_LOADER_ID) == null) {
				loaderManager.initLoader(MOTIVATION_LEVEL_LOADER_ID, loaderArgs, motivationLevelLoaderCallbacks);
			}
			else {
				loaderManager.restartLoader(MOTIVATION_LEVEL_LOADER_ID, loaderArgs, motivationLevelLoaderCallbacks);
			}
		}
		else if (listener != null)
			listener.onFeedGenerated(preparedFeedEntity);
	}

	private void getWorkout(final WorkoutTrackedFeedEntity preparedFeedEntity, String workoutId, final boolean getUserData, final FeedGeneratorListener listener){
		if (activity != null && apiService != null){
			{
				workoutLoaderCallbacks = new LoaderManager.LoaderCallbacks<WorkoutLog>() {
					@Override
					public Loader<WorkoutLog> onCreateLoader(int id, Bundle args) {
						// The workout id comes from the "id" entry in the Bundle built below.
						WorkoutLogLoader loader = new WorkoutLogLoader(activity, apiService, args.getString("id"), true);
						return loader;
					}

					@Override
					public void onLoadFinished(Loader<WorkoutLog> loader, WorkoutLog workoutLog) {
						if (loader.getId() == WORKOUT_LOADER_ID) {
							// Unlike the motivation level step, a null workout stops the chain. An
							// error toast is shown and the listener receives null.
							if (workoutLog != null && preparedFeedEntity != null) {
								preparedFeedEntity.setEndTime(workoutLog.getEndTime());
								preparedFeedEntity.setDemographic(workoutLog.getDemographic());
								preparedFeedEntity.setCardioDuration(workoutLog.getCardioDuration());
								preparedFeedEntity.setEnergyLevel(workoutLog.getEnergyLevel());
								preparedFeedEntity.setExerciseCount(workoutLog.getExerciseCount());
								preparedFeedEntity.setMusclesWorked(workoutLog.getMusclesWorked());
								preparedFeedEntity.setRating(workoutLog.getRating());
								preparedFeedEntity.setWorkoutName(workoutLog.getName());
								preparedFeedEntity.setSetCount(workoutLog.getSetCount());
								// getVolume must hold numeric text. Null or non-numeric text
								// throws inside this callback.
								preparedFeedEntity.setVolume(Double.parseDouble(workoutLog.getVolume()));
								preparedFeedEntity.setWorkoutId(workoutLog.getId());
								// The end time is divided by 1000 for the timestamp, the same
								// milliseconds-to-seconds scaling used for food journal dates. For
								// example, 1,600,000,000,000 becomes 1,600,000,000.
								preparedFeedEntity.setTimestamp(workoutLog.getEndTime() / 1000);
								preparedFeedEntity.setWorkoutMedia(workoutLog.getWorkoutMedia());
								// Only set when missing, so that bare items built from an id alone
								// can reach the profile step.
								if (preparedFeedEntity.getUserid() == null) preparedFeedEntity.setUserid(workoutLog.getUserId());

								if (getUserData) {
									getProfileData(preparedFeedEntity, listener);
								} else {
									getCommentsAndContinue(preparedFeedEntity, listener);
								}

								// The loader is destroyed only after a successful load. After a
								// failure it stays registered, and the next workout request goes
								// through restartLoader.
								loaderManager.destroyLoader(loader.getId());
							}
							else showErrorGettingData(listener);
						}
					}

					@Override
					public void onLoaderReset(Loader<WorkoutLog> loader) {

					}
				};
			}

			Bundle loaderArgs = new Bundle();
			loaderArgs.putString("id", workoutId);

			if (loaderManager.getLoader(WORKOUT_LOADER_ID) == null) {
				loaderManager.initLoader(WORKOUT_LOADER_ID, loaderArgs, workoutLoaderCallbacks);
			}
			else {
				loaderManager.restartLoader(WORKOUT_LOADER_ID, loaderArgs, workoutLoaderCallbacks);
			}
		}
		else if (listener != null)
			listener.onFeedGenerated(preparedFeedEntity);
	}

    /**
     * Fetches one gallery photo through the simple API client. This is a Retrofit callback, not a
     * loader. When activity or apiService is null, nothing is fetched and the listener is not
     * called.
     */
    private void getGalleryPhoto(final IGalleryPhotoFeedItem preparedFeedEntity, final boolean getUserData, final FeedGeneratorListener listener) {
        if (activity != null && apiService != null){
            // The photo id is chosen in order: the item's photo id, then the comment id parsed as
            // a long, then 0. For example, a null photo id and a comment id of "42" give 42.
            long bodybuildingPhotoId = 0;
            if (preparedFeedEntity.getPhotoId() != null)
                bodybuildingPhotoId = preparedFeedEntity.getPhotoId();
            else if (!TextUtils.isEmpty(preparedFeedEntity.getCommentId()))
                bodybuildingPhotoId = Long.valueOf(preparedFeedEntity.getCommentId());

            BBcomSimpleApiClient.getInstance(activity.getApplicationContext()).getSingleGalleryPhoto(bodybuildingPhotoId, new Callback<BBcomCommonApiResponse<GalleryPhoto>>() {
                @Override
                public void onResponse(Call<BBcomCommonApiResponse<GalleryPhoto>> call, Response<BBcomCommonApiResponse<GalleryPhoto>> response) {
                    // Success requires a body, a response code of 200 inside that body, and
                    // non-null data. Anything else is reported as a failure.
                    if (response.body() != null && response.body().getResponseCode() == 200 && response.body().getData() != null) {
                        GalleryPhoto galleryPhoto = response.body().getData();
                        preparedFeedEntity.setPose(galleryPhoto.getPose());
                        preparedFeedEntity.setDescription(galleryPhoto.getDescription());
                        preparedFeedEntity.setRealName(galleryPhoto.getRealName());
                        preparedFeedEntity.setGalleryPhotoUrl(galleryPhoto.getGalleryPhotoUrl());
                        preparedFeedEntity.setGalleryThumbUrl(galleryPhoto.getGalleryThumbUrl());
                        preparedFeedEntity.setPhotoId(galleryPhoto.getPhotoId());
                        preparedFeedEntity.setPhotosAdded(galleryPhoto.getPhotosAdded());
                        preparedFeedEntity.setTaken(galleryPhoto.getTaken());
                        preparedFeedEntity.setTitle(galleryPhoto.getTitle());

                        // User fields are copied only when building from bare data. The mention
                        // builder passes false, keeping the actor fields it already set.
                        if (getUserData) {
                            preparedFeedEntity.setUserName(galleryPhoto.getUserName());
                            preparedFeedEntity.setUserid(galleryPhoto.getUserId());
                            preparedFeedEntity.setSlug(galleryPhoto.getSlug());
                            preparedFeedEntity.setProfilePicUrl(galleryPhoto.getProfilePicUrl());
                        }

                        // The description is scanned for mentions. No profile step is needed,
                        // because the user data is set here or already known.
                        getMentionedUserDataAndContinue(preparedFeedEntity, galleryPhoto.getDescription(), false, listener);
                    } else {
                        ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.PROFILE_PIC_GET_OPERATION_ERROR);
                        showErrorGettingData(listener);
                    }
                }

                @Override
                public void onFailure(Call<BBcomCommonApiResponse<GalleryPhoto>> call, Throwable t) {
                    ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.PROFILE_PIC_GET_OPERATION_ERROR);
                    showErrorGettingData(listener);
                }
            });
        }
    }

	/**
	 * The shared failure exit. It shows a short toast and passes null to the listener, so
	 * listeners must handle a null item.
	 */
	private void showErrorGettingData(FeedGeneratorListener listener) {
		BBcomToast.toastItBadNewsBrah(activity, R.string.data_load_failed, Toast.LENGTH_SHORT);
		if (listener != null)
			listener.onFeedGenerated(null);
	}

    /**
     * The fitboard post can only be fetched through the activity, and only when the activity
     * implements FitBoardPostPermalinkListener.
     */
    private void getFitboardPostDataAndGo(final IFitboardPostFeedItem preparedFeedEntity, String postId, final boolean getUserData, final FeedGeneratorListener listener) {
		if (activity instanceof FitBoardFirstLevelPermalinkPopulator.FitBoardPostPermalinkListener){
			((FitBoardFirstLevelPermalinkPopulator.FitBoardPostPermalinkListener)activity).getFitBoardPostData(postId, new GetFitBoardPostLoader.FitBoardPostLoadedCallback() {

				@Override
				public void deliverFitBoardPostData(FitBoardPost fitBoardPost) {
					// Copies the post's category, events, images, permalink, timestamp and caption
					// into the item before the mention lookup.
					preparedFeedEntity.setCategory(fitBoardPost.getCategory());
					preparedFeedEntity.setEvents(fitBoardPost.getEvents());
					preparedFeedEntity.setOriginalImageUrl(fitBoardPost.getOriginalImageUrl());
					preparedFeedEntity.setPermalinkUrl(fitBoardPost.getPermalinkUrl());
					preparedFeedEntity.setSubcategory(fitBoardPost.getSubcategory());
					preparedFeedEntity.setThumbnailUrl(fitBoardPost.getThumbnailUrl());
					preparedFeedEntity.setTimestamp(fitBoardPost.getTimestamp());
					preparedFeedEntity.setCaption(fitBoardPost.getCaption());
					// Only items built from bare data take the author from the post. Alert-built
					// items keep the actor fields.
					if (getUserData) {
						preparedFeedEntity.setUserName(fitBoardPost.getUserName());
						preparedFeedEntity.setUserid(fitBoardPost.getUserid());
						preparedFeedEntity.setSlug(fitBoardPost.getSlug());
						preparedFeedEntity.setProfilePicUrl(fitBoardPost.getProfilePicUrl());
					}
					getMentionedUserDataAndContinue(preparedFeedEntity, fitBoardPost.getCaption(), false, listener);
				}
			});
		}
		else {
			// When the activity cannot fetch fitboard posts, the item is returned as it stands,
			// with no mentions, comments or likes.
			if (listener != null)
				listener.onFeedGenerated(preparedFeedEntity);
		}
    }

	/**
	 * Fetch the data missing from a feed item that only carries the ids of its entity.
	 * @param barestFeedItem example {@linkplain FitStatusFeedEntity}, {@linkplain WorkoutTrackedFeedEntity}
     */
	public void generateFeedItemFromBarestData(IFeedItem barestFeedItem, FeedGeneratorListener listener){
		// Routes by the item's runtime class. Each branch passes true for the user-data flag,
		// where the method takes one, so the author is loaded from the fetched entity or the
		// profile.
		if (barestFeedItem instanceof FitStatusFeedEntity){
			getFitStatusData((FitStatusFeedEntity) barestFeedItem, listener);
		}
		else if (barestFeedItem instanceof WeightUpdatedFeedEntity){
			// The comment id serves as the body stat id, and the item's user id is required.
			// Without a user id, getBodyStatEntryData passes null to the listener.
			getBodyStatEntryData(barestFeedItem, "weight", barestFeedItem.getCommentId(), barestFeedItem.getUserid(), true, listener);
		}
		else if (barestFeedItem instanceof BodyFatUpdateFeedEntity){
			getBodyStatEntryData(barestFeedItem, "bodyfat", barestFeedItem.getCommentId(), barestFeedItem.getUserid(), true, listener);
		}
		else if (barestFeedItem instanceof MotivationLevelFeedEntity){
			// The comment id is parsed as the level entry id. An unparsable id returns the item
			// unchanged.
			getMotivationLevelDataAndContinue((MotivationLevelFeedEntity)barestFeedItem, barestFeedItem.getCommentId(), true, listener);
		}
		else if (barestFeedItem instanceof WorkoutTrackedFeedEntity){
			getWorkout((WorkoutTrackedFeedEntity)barestFeedItem, barestFeedItem.getCommentId(), true, listener);
		}
		else if (barestFeedItem instanceof GalleryPhotoFeedEntity){
			getGalleryPhoto((GalleryPhotoFeedEntity)barestFeedItem, true, listener);
		}
        else if (barestFeedItem instanceof ProgressPhotoFeedEntity){
            getProgressPhotoData((ProgressPhotoFeedEntity)barestFeedItem, true, listener);
        }
        else if (barestFeedItem instanceof FitBoardPostFeedEntity){
            getFitboardPostDataAndGo((FitBoardPostFeedEntity)barestFeedItem, barestFeedItem.getCommentId(), true, listener);
        }
        else if (barestFeedItem instanceof ProfileCommentFeedEntity){
            getProfileCommentData((ProfileCommentFeedEntity)barestFeedItem, true, listener);
        }
        else if (barestFeedItem instanceof FitPostFeedEntity){
            // FitPost items go to getFitPostData, which always continues to the profile step after
            // a successful load.
            getFitPostData((FitPostFeedEntity)barestFeedItem, listener);
        }
		else {
			if (listener != null)
				listener.onFeedGenerated(null);
		}

	}

    /**
     * We have a valid FitPost id. We need to ask the server for most of the data to generate the feed item.
     * When we get the successful data back, we can then continue to try to get profile data.
     *
     * @param barestFeedItem
     */
    private void getFitPostData(final FitPostFeedEntity barestFeedItem, final FeedGeneratorListener listener) {
        // Loads the full fitpost by the id already stored on the item's FitPost, then moves on to
        // the author's profile, the comments and the likes. When activity or apiService is null,
        // nothing is fetched and the listener is not called.
        if (activity != null && apiService != null) {
            {
                fitPostDataLoaderCallbacks = new LoaderManager.LoaderCallbacks<FitPost>() {
                    @Override
                    public Loader<FitPost> onCreateLoader(int id, Bundle args) {
                        GetFitPostLoader loader = new GetFitPostLoader(activity, apiService);
						// Without the key, the loader is created with no fitpost id set.
						if (args.containsKey(PARAM_FITPOST_ID)){
							loader.setFitPostId(args.getString(PARAM_FITPOST_ID));
						}
                        return loader;
                    }

                    @Override
                    public void onLoadFinished(Loader<FitPost> loader, FitPost data) {
                        if (loader.getId() == FITPOST_DATA_LOADER_ID) {
                            if (data != null) {
								// The post date becomes the timestamp. The loaded FitPost then
								// replaces the placeholder that held only the id.
								barestFeedItem.setTimestamp(data.getDate());
								if (barestFeedItem.getUserid() == null) barestFeedItem.setUserid(data.getUserId());
								barestFeedItem.setFitPost(data);
                                // Goes straight to the profile step with no mention lookup. After
                                // that come comments and likes.
                                getProfileData(barestFeedItem, listener);
                            }
                            else showErrorGettingData(listener);
                        }
                        // The loader is destroyed after every result, success or failure, so the
                        // next request starts with initLoader.
                        loaderManager.destroyLoader(loader.getId());
                    }

                    @Override
                    public void onLoaderReset(Loader<FitPost> loader) {

                    }
                };
            }

            Bundle loaderArgs = new Bundle();
            // getFitPost() must be non-null here. createFitPostFeedItem attaches a FitPost before
            // this step runs.
            loaderArgs.putString(PARAM_FITPOST_ID, barestFeedItem.getFitPost().getId());
            if (loaderManager.getLoader(FITPOST_DATA_LOADER_ID) == null) {
                loaderManager.initLoader(FITPOST_DATA_LOADER_ID, loaderArgs, fitPostDataLoaderCallbacks);
            } else {
                loaderManager.restartLoader(FITPOST_DATA_LOADER_ID, loaderArgs, fitPostDataLoaderCallbacks);
            }
        }
    }

    /**
	 * First step for a fit status item that only has its id: load the fit status, then the author's
	 * profile data, comments and likes. Each loader callback fires the next step in the procedure.
	 * @param bareBonesEntity object with just a pointer to where we should get more data
     */
	private void getFitStatusData(final FitStatusFeedEntity bareBonesEntity, final FeedGeneratorListener listener) {
		if (activity != null && apiService != null) {
			{
				fitStatusLoaderCallbacks = new LoaderManager.LoaderCallbacks<FitStatus>() {
					@Override
					public Loader<FitStatus> onCreateLoader(int id, Bundle args) {
						GetSpecificFitStatusLoader loader = new GetSpecificFitStatusLoader(activity, apiService);
						// getLong returns 0 when the key is absent.
						loader.setFitStatusId(args.getLong("fitStatusId"));
						return loader;
					}

					@Override
					public void onLoadFinished(Loader<FitStatus> loader, FitStatus fitStatus) {
						if (loader.getId() == FIT_STATUS_LOADER_ID){
							if (fitStatus != null) {
								// The loaded status supplies its own mentioned users, so no
								// mention lookup runs on this path.
								bareBonesEntity.setTimestamp(fitStatus.getTimeStamp());
								bareBonesEntity.setNewStatus(fitStatus.getContent());
								bareBonesEntity.setMentionedUsers(fitStatus.getMentionedUsersData());
								// Fills the user id only when missing. getProfileData needs a
								// non-null user id, or it returns the item without comments or
								// likes.
								if (bareBonesEntity.getUserid() == null) bareBonesEntity.setUserid(fitStatus.getUserId());
								getProfileData(bareBonesEntity, listener);
							}
							else showErrorGettingData(listener);
						}
					}

					@Override
					public void onLoaderReset(Loader<FitStatus> loader) {

					}
				};
			}

			Bundle loaderArgs = new Bundle();
			// The comment id must be numeric text. Long.valueOf throws NumberFormatException
			// before any loader starts.
			loaderArgs.putLong("fitStatusId", Long.valueOf(bareBonesEntity.getCommentId()));

			if (loaderManager.getLoader(FIT_STATUS_LOADER_ID) == null) {
				loaderManager.initLoader(FIT_STATUS_LOADER_ID, loaderArgs, fitStatusLoaderCallbacks);
			}
			else {
				loaderManager.restartLoader(FIT_STATUS_LOADER_ID, loaderArgs, fitStatusLoaderCallbacks);
			}
		}
	}

	/**
	 * Loads the author's profile and then continues to comments and likes. Items built from bare
	 * data pass through this step, and it runs after the mention lookup or entity fetch.
	 */
	private void getProfileData(final IFeedItem bareBonesEntity, final FeedGeneratorListener listener) {
		// Without a user id there is no profile to load, and the item is handed back without
		// comments or likes.
		if (activity != null && apiService != null && bareBonesEntity.getUserid() != null) {
			{
				profileLoaderCallbacks = new LoaderManager.LoaderCallbacks<User>() {
					@Override
					public Loader<User> onCreateLoader(int id, Bundle args) {
						ProfileLoader loader = new ProfileLoader(activity, apiService);
						// Only the basic profile is requested. Body stats and friend or follower
						// data are turned off, the user is not saved to the database, and the
						// cache may be used.
						loader.setUserId(args.getLong("userId"));
						loader.setGetBodyStatsOverview(false);
						loader.setGetIsFriendFollowerInfo(false);
						loader.setSaveUserToDb(false);
						loader.setIgnoreCache(false);
						return loader;
					}

					@Override
					public void onLoadFinished(Loader<User> loader, User data) {
						if (loader.getId() == PROFILE_LOADER_ID) {
							if (data != null) {
								bareBonesEntity.setUserName(data.getUserName());
								bareBonesEntity.setSlug(data.getSlug());
								// The picture URL is updated only when the profile has a picture.
								// Otherwise any earlier URL is kept.
								if (data.getProfilePic() != null)
									bareBonesEntity.setProfilePicUrl(data.getProfilePic().getProfilePicUrl());
                                // The embedded comment carries its own author name and slug, so
                                // they are kept in step with the loaded profile.
                                if (bareBonesEntity instanceof ProfileCommentFeedEntity && ((ProfileCommentFeedEntity) bareBonesEntity).getComment() != null){
                                    ((ProfileCommentFeedEntity) bareBonesEntity).getComment().setUserName(data.getUserName());
                                    ((ProfileCommentFeedEntity) bareBonesEntity).getComment().setSlug(data.getSlug());
                                }
                                getCommentsAndContinue(bareBonesEntity, listener);
							}
							else showErrorGettingData(listener);
						}
						// The loader is destroyed after any result, so the next profile request
						// starts with initLoader.
						loaderManager.destroyLoader(loader.getId());
					}

					@Override
					public void onLoaderReset(Loader<User> loader) {

					}
				};
			}

			Bundle loaderArgs = new Bundle();
			// putLong unboxes the Long. The null check above keeps this from throwing.
			loaderArgs.putLong("userId", bareBonesEntity.getUserid());

			if (loaderManager.getLoader(PROFILE_LOADER_ID) == null) {
				loaderManager.initLoader(PROFILE_LOADER_ID, loaderArgs, profileLoaderCallbacks);
			}
			else {
				loaderManager.restartLoader(PROFILE_LOADER_ID, loaderArgs, profileLoaderCallbacks);
			}
		}
		else if (listener != null)
			listener.onFeedGenerated(bareBonesEntity);
	}

    /**
     * Fetches one progress photo through the simple API client. When activity or apiService is
     * null, nothing is fetched and the listener is not called.
     */
    private void getProgressPhotoData(final ProgressPhotoFeedEntity preparedFeedEntity, final boolean getUserData, final FeedGeneratorListener listener){
        if (activity != null && apiService != null){
            // The id is chosen as for gallery photos: the photo id first, then the comment id
            // parsed as a long, then 0.
            long photoId = 0;
            if (preparedFeedEntity.getPhotoId() != null) photoId = preparedFeedEntity.getPhotoId();
            else if (!TextUtils.isEmpty(preparedFeedEntity.getCommentId())) photoId = Long.valueOf(preparedFeedEntity.getCommentId());

            BBcomSimpleApiClient.getInstance(activity.getApplicationContext()).getSingleProgressPhoto(photoId, new Callback<BBcomCommonApiResponse<ProgressPhoto>>() {
                @Override
                public void onResponse(Call<BBcomCommonApiResponse<ProgressPhoto>> call, Response<BBcomCommonApiResponse<ProgressPhoto>> response) {
                    if (response.body() != null && response.body().getResponseCode() == 200 && response.body().getData() != null) {
                        ProgressPhoto progressPhoto = response.body().getData();
                        // The entity stores only the pose name, and only when the photo has a
                        // pose.
                        if (progressPhoto.getPose() != null) preparedFeedEntity.setPose(progressPhoto.getPose().getPoseName());
                        preparedFeedEntity.setDescription(progressPhoto.getDescription());
                        preparedFeedEntity.setProgressPhotoUrl(progressPhoto.getProgressPhotoUrl());
                        preparedFeedEntity.setProgressThumbUrl(progressPhoto.getProgressThumbUrl());
                        preparedFeedEntity.setPhotoId(progressPhoto.getPhotoId());
                        preparedFeedEntity.setTaken(progressPhoto.getTaken());
                        preparedFeedEntity.setTitle(progressPhoto.getTitle());

                        // User fields are copied only for bare items. Alert-built items keep the
                        // actor data.
                        if (getUserData) {
                            preparedFeedEntity.setUserName(progressPhoto.getUserName());
                            preparedFeedEntity.setUserid(progressPhoto.getUserId());
                            preparedFeedEntity.setSlug(progressPhoto.getSlug());
                            preparedFeedEntity.setProfilePicUrl(progressPhoto.getProfilePicUrl());
                        }

                        getMentionedUserDataAndContinue(preparedFeedEntity, progressPhoto.getDescription(), false, listener);
                    } else
                        showErrorGettingData(listener);
                }

                @Override
                public void onFailure(Call<BBcomCommonApiResponse<ProgressPhoto>> call, Throwable t) {
                        showErrorGettingData(listener);
                }
            });
        }
    }

	/**
	 * Loads one weight or body fat entry and fills the new and previous values. It then continues
	 * to the profile step or the comments step.
	 */
	private void getBodyStatEntryData(final IFeedItem baseFeedEntity, String bodyStatType, String bodyStatId, Long userId, final boolean getUserData, final FeedGeneratorListener listener){
		// A missing stat id or user id sends null to the listener, not the item, unlike most other
		// skipped steps.
		if (activity != null && apiService != null && bodyStatId != null && userId != null){
			// A non-numeric id leaves 0, and the load still runs with id 0. For example, "abc"
			// loads id 0.
			long bodyStatIdLong = 0;
			try {
				bodyStatIdLong = Long.valueOf(bodyStatId);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			{
				bodyStatItemLoaderCallbacks = new LoaderManager.LoaderCallbacks<BodyStatAlertView>() {
					@Override
					public Loader<BodyStatAlertView> onCreateLoader(int id, Bundle args) {
						GetSpecificBodyStatLoader loader = new GetSpecificBodyStatLoader(activity, apiService);
						loader.setTargetId(args.getLong("bodyStatId"));
						return loader;
					}

					@Override
					public void onLoadFinished(Loader<BodyStatAlertView> loader, BodyStatAlertView data) {
						if (loader.getId() == BODY_STAT_DATA_LOADER_ID){
							if (data != null){
								if (baseFeedEntity instanceof WeightUpdatedFeedEntity){
									// Each value is set only when present, so a missing previous
									// stat keeps whatever the item already held.
									if (data.getCurrentStat() != null) ((WeightUpdatedFeedEntity)baseFeedEntity).setNewWeight(data.getCurrentStat());
									if (data.getPreviousStat() != null) ((WeightUpdatedFeedEntity)baseFeedEntity).setOldWeight(data.getPreviousStat());
								}
								else if (baseFeedEntity instanceof BodyFatUpdateFeedEntity){
									if (data.getCurrentStat() != null) ((BodyFatUpdateFeedEntity)baseFeedEntity).setNewBodyFat(data.getCurrentStat());
									if (data.getPreviousStat() != null) ((BodyFatUpdateFeedEntity)baseFeedEntity).setOldBodyFat(data.getPreviousStat());
								}

								// Bare items reach this step with getUserData true. The profile
								// step then adds the name, slug and picture before the comments.
								if (getUserData){
									getProfileData(baseFeedEntity, listener);
								}
								else {
									getCommentsAndContinue(baseFeedEntity, listener);
								}
							}
							else showErrorGettingData(listener);
						}
					}

					@Override
					public void onLoaderReset(Loader<BodyStatAlertView> loader) {

					}
				};
			}

			Bundle loaderArgs = new Bundle();
			loaderArgs.putLong("userId", userId);
			loaderArgs.putLong("bodyStatId", bodyStatIdLong);
			if (!TextUtils.isEmpty(bodyStatType)) loaderArgs.putString("bodyStatType", bodyStatType);

			if (loaderManager.getLoader(BODY_STAT_DATA_LOADER_ID) == null) {
				loaderManager.initLoader(BODY_STAT_DATA_LOADER_ID, loaderArgs, bodyStatItemLoaderCallbacks);
			}
			else {
				loaderManager.restartLoader(BODY_STAT_DATA_LOADER_ID, loaderArgs, bodyStatItemLoaderCallbacks);
			}

		}
		else if (listener != null)
			listener.onFeedGenerated(null);
	}

	/**
	 * Fetches the profile comment text by the item's entity id. It then builds the embedded
	 * Comment and continues with the mention lookup and the profile. When activity or apiService
	 * is null, nothing is fetched and the listener is not called.
	 */
	private void getProfileCommentData(final ProfileCommentFeedEntity bareBonesEntity, final boolean getProfileData, final FeedGeneratorListener listener){
        if (activity != null && apiService != null) {

            BBcomSimpleApiClient.getInstance(activity.getApplicationContext()).getSpecificProfileComment(bareBonesEntity.getEntityId(), new retrofit2.Callback<BBcomCommonApiResponse<String>>() {
                @Override
                public void onResponse(retrofit2.Call<BBcomCommonApiResponse<String>> call, Response<BBcomCommonApiResponse<String>> response) {
                    // A null body or null data counts as a failure. Any non-null text, even an
                    // empty one, is accepted.
                    String profileCommentText = response.body() != null ? response.body().getData() : null;

					if (profileCommentText != null) {
						Comment comment = new Comment();
						// The comment keeps the entity id as its id. The profile step later fills
						// in the comment's user name and slug.
						comment.setId(bareBonesEntity.getEntityId());
						comment.setText(profileCommentText);
						bareBonesEntity.setComment(comment);
						// Passing true sends the chain through the profile step after the mention
						// lookup, then to comments and likes.
						getMentionedUserDataAndContinue(bareBonesEntity, profileCommentText, true, listener);
					}
					else showErrorGettingData(listener);
                }

                @Override
                public void onFailure(Call<BBcomCommonApiResponse<String>> call, Throwable t) {
                    showErrorGettingData(listener);
                }
            });
        }
    }

	/**
	 * Receives the finished item, the item as it stands when a step skips its fetch, or null after
	 * a load failure or for an unhandled bare item type.
	 */
	public interface FeedGeneratorListener {
		public void onFeedGenerated(IFeedItem feedItem);
	}
}
