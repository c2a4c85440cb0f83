package com.ralberex.mobile.controls.feeds;

import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.ralberex.api.type.UnitOfMeasure;
import com.ralberex.mobile.BBcomApplication;
import com.ralberex.mobile.R;
import com.ralberex.mobile.data.entity.feeds.IFeedItem;
import com.ralberex.mobile.data.entity.feeds.WorkoutTrackedFeedEntity;
import com.ralberex.mobile.fragment.feeds.FeedItemCustomActionsListener;
import com.ralberex.utils.image.ImageRetriever;

/**
 * This class handles the content display and user interaction for the Workout Tracked object type
 * in the permalink context.
 */
public class WorkoutTrackedFeedCardPermalinkPopulator2 extends BaseFeedCardPermalinkPopulator {

    /**
     * May be null, in which case showWorkout does nothing.
     */
    private final FeedItemCustomActionsListener customActionsListener;

    private boolean isMetric = false;
    private int screenWidth;

    private ImageRetriever imageRetriever;
    /**
     * Meant to abstract the display logic and log posting logic from the view logic itself
     *
     * @param baseView               The view that the text fragment is ultimately displayed within
     * @param feedEntity             The data entity upon which the feed card will be based
     * @param context                Activity or Permalink context
     * @param customActionsListener  Receives requests to show the workout log
     */
    public WorkoutTrackedFeedCardPermalinkPopulator2(FeedCardCommonAbstract baseView, IFeedItem feedEntity, Context context, FeedItemCustomActionsListener customActionsListener) {
        super(baseView, feedEntity, context);
        this.customActionsListener = customActionsListener;
        // Same unit rule as the weight populator: metric only for an active user whose unit is
        // METRIC. It is read once.
        if(BBcomApplication.getActiveUser() != null && BBcomApplication.getActiveUser().getUnitOfMeasure() != null
                && BBcomApplication.getActiveUser().getUnitOfMeasure().equals(UnitOfMeasure.METRIC)) {
            isMetric = true;
        }
        // Screen width is captured once from the default display. The helper uses it as the height
        // of the workout image.
        Display display = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point screenSize = new Point();
        display.getSize(screenSize);
        screenWidth = screenSize.x;
        imageRetriever = new ImageRetriever(context);
    }

    @Override
    public void completeFeedDisplay() {
        // Any other entity type, or a null content view, leaves the content untouched and nothing
        // is inflated.
        if(feedEntity != null && contentView != null && feedEntity instanceof WorkoutTrackedFeedEntity){
            final WorkoutTrackedFeedEntity castEntity = (WorkoutTrackedFeedEntity)feedEntity;

            View insert = View.inflate(context,
                    R.layout.include_workout_tracked_feed_card_content3, contentView);
            WorkoutTrackedFeedUIHelper.setUpUI(context, insert, imageRetriever, castEntity, isMetric, screenWidth);
        }
    }

    /**
     * Passes only the workout id on to the listener.
     */
    protected void showWorkout(WorkoutTrackedFeedEntity feedIem){
        if(customActionsListener != null){
            customActionsListener.showWorkoutLog(feedIem.getWorkoutId());
        }
    }
}
