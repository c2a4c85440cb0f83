package com.ralberex.mobile.data.entity.feeds;

import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.ralberex.api.type.UnitOfMeasure;
import com.ralberex.mobile.BBcomApplication;
import com.ralberex.mobile.R;
import com.ralberex.mobile.controls.feeds.WorkoutTrackedFeedUIHelper;
import com.ralberex.utils.image.ImageRetriever;

/**
 * Builds workout tracked feed items
 */
public class WorkoutTrackedFeedBuilder2 extends BaseFeedBuilder<WorkoutTrackedFeedEntity>
{
    /**
     * Both fields are captured once, in init. A missing active user or unit counts as non-metric.
     */
    private boolean isMetric;
    private int screenWidth;

    /**
     * Basic constructor
     *
     * @param context The context for which this item will be built from
     */
    public WorkoutTrackedFeedBuilder2(Context context)
    {
        // With this constructor imageRetriever stays null, and build passes that null on to the UI
        // helper.
        super(context, null);
        init(context);
    }

    /**
     * ImageRetriever-based constructor
     * @param context The context for which this item will be built from
     * @param imgr the ImageRetriever instance to set images with
     */
    public WorkoutTrackedFeedBuilder2(Context context, ImageRetriever imgr)
    {
        super(context, imgr);
        init(context);
    }

    /**
     * Both constructors share this setup. The display is reached through the window service, so
     * any Context works here, not only an Activity.
     */
    private void init(Context context)
    {
        isMetric = BBcomApplication.getActiveUser() != null && BBcomApplication.getActiveUser().getUnitOfMeasure() != null && BBcomApplication.getActiveUser().getUnitOfMeasure().equals(UnitOfMeasure.METRIC);
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        screenWidth = size.x;
    }


    /**
     * Build the FeedVO instance that represents the supplied Entity object.
     *
     * @param feedItem A freshly mapped entity object of the underlying type
     * @return The produced FeedVO instance
     */
    @Override
    public FeedVO build(WorkoutTrackedFeedEntity feedItem, int position) {
        FeedVO retVal = super.build(feedItem, position);
        View contentView = View.inflate(context, R.layout.include_workout_tracked_feed_card_content3, null);

        WorkoutTrackedFeedUIHelper.setUpUI(context, contentView, imageRetriever, feedItem, isMetric, screenWidth);

        retVal.setContentView(contentView);
        return retVal;
    }
}
