package com.ralberex.mobile.data.entity.feeds;

import android.content.Context;

import com.ralberex.utils.image.ImageRetriever;

import java.util.HashMap;
import java.util.Map;

/**
 * This class is used to create {@link BaseFeedBuilder} instances as well as create {@link FeedVO} objects.
 * This class hands off the responsibility to a specific FeedBuilder and that builder manages creation of the
 * FeedVO based upon the {@link BaseFeedEntity}
 */
public class FeedVOFactory {

	private ImageRetriever imageRetriever;
	private Context context;
	
	// A feed builder is used to get feed view objects from feed entities; hence the map below,
	// which provides a cached pool of builders, one per event type.
	private Map<com.ralberex.api.type.FeedEventType,BaseFeedBuilder> builderCache =
			new HashMap<com.ralberex.api.type.FeedEventType,BaseFeedBuilder>();


	public FeedVOFactory(Context context, ImageRetriever imgr) {
		this.context = context;
		this.imageRetriever = imgr;
	}

	/**
	 * Returns null for event types with no builder, so callers must handle a null view object.
	 */
	public FeedVO getFeedViewObject(BaseFeedEntity feedItem, int position) {
		BaseFeedBuilder builder = getFeedBuilder(feedItem.getEventType());
		if (builder != null) {
			return builder.build(feedItem, position);
		}
		return null;
	}

	BaseFeedBuilder getFeedBuilder(com.ralberex.api.type.FeedEventType feedType) {
		// One cached builder instance builds every item of its type. Any state it keeps carries
		// over between items.
		if (builderCache.containsKey(feedType)) {
			return builderCache.get(feedType);
		}
		
		BaseFeedBuilder builder = null;
		// A null feedType throws NullPointerException here. Unlisted types fall through to default
		// and yield null.
		switch(feedType) {
		case PROFILE_PHOTO:
			builder = new ProfilePhotoFeedBuilder(context,imageRetriever);
			break;
		case FOOD_JOURNAL_TRACK:
			builder = new FoodJournalFeedBuilder(context,imageRetriever);
			break;
		case GALLERY_PHOTO:
			builder = new GalleryPhotoFeedBuilder(context,imageRetriever);
			break;
		case PROGRESS_PHOTO:
			builder = new ProgressPhotosFeedBuilder(context,imageRetriever);
			break;
		case WORKOUT_TRACKED:
			builder = new WorkoutTrackedFeedBuilder2(context,imageRetriever);
			break;
		case MOTIVATION_LEVEL:
			builder = new MotivationLevelFeedBuilder(context);
			break;
		case BODYFAT:
			builder = new BodyFatFeedBuilder(context);
			break;
		case WEIGHT_CHANGED:
			builder = new WeightFeedBuilder(context);
			break;
		case FITSTATUS:
			builder = new FitStatusFeedBuilder(context);
			break;
		case PAGE_COMMENT:
			builder = new ProfileCommentFeedBuilder(context);
			break;
		case FITBOARD_POST:
			builder = new FitBoardPostFeedBuilder(context,imageRetriever);
			break;
		case FRIEND:
			builder = new FriendsFeedBuilder(context,imageRetriever);
			break;
		case FITPOST:
			builder = new FitPostFeedBuilder(context,imageRetriever);
			break;
		case GAIN:
			builder = new GainFeedBuilder(context,imageRetriever);
			break;
		case PRODUCT_CAROUSEL:
			builder = new ProductCarouselFeedBuilder(context, imageRetriever);
			break;
        case RECENT_ACHIEVEMENTS:
            builder = new AchievementsFeedBuilder(context);
            break;
		default:
			break;
		}
		
		// A null result is not cached, so unmapped types repeat the switch on every call.
		if (builder != null) {
			builderCache.put(feedType, builder);
		}
		return builder;
	}
}
