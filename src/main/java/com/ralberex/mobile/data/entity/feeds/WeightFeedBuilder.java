package com.ralberex.mobile.data.entity.feeds;

import android.content.Context;
import android.view.View;

import com.ralberex.api.type.UnitOfMeasure;
import com.ralberex.mobile.BBcomApplication;
import com.ralberex.mobile.R;
import com.ralberex.mobile.controls.feeds.WeightBfChangeFeedUIHelper;

/**
 * Builds weight update feed items
 */
public class WeightFeedBuilder extends BaseFeedBuilder<WeightUpdatedFeedEntity>
{
    /**
     * This is read once, at construction, so a later change to the active user's unit is not seen.
     * A missing user or unit counts as non-metric.
     */
    private boolean isMetric;

    /**
     * Basic constructor
     *
     * @param context The context for which this item will be built from
     */
    public WeightFeedBuilder(Context context)
    {
        // No ImageRetriever is passed, and build never uses one.
        super(context, null);
        isMetric = BBcomApplication.getActiveUser() != null && BBcomApplication.getActiveUser().getUnitOfMeasure() != null && BBcomApplication.getActiveUser().getUnitOfMeasure().equals(UnitOfMeasure.METRIC);
    }

    /**
     * Build the FeedVO instance that represents the supplied Entity object.
     *
     * @param feedItem A freshly mapped entity object of the underlying type
     * @return The produced FeedVO instance
     */
    @Override
    public FeedVO build(WeightUpdatedFeedEntity feedItem, int position) {
        FeedVO retVal = super.build(feedItem, position);
        View contentView = View.inflate(context, R.layout.include_weight_update_feed_card_content2, null);
        WeightBfChangeFeedUIHelper.setUpUIForWeightChange(context, contentView, feedItem, retVal, isMetric, true);
        retVal.setContentView(contentView);
        return retVal;
    }
}
