package com.ralberex.mobile.data.entity.feeds;

import android.content.Context;

import com.ralberex.mobile.controls.feeds.BaseFeedCardPermalinkPopulator;
import com.ralberex.mobile.controls.feeds.FeedCardCommonAbstract;
import com.ralberex.mobile.controls.feeds.WeightBfUpdateFeedCardPermalinkPopulator;
import com.ralberex.mobile.fragment.feeds.FeedItemCustomActionsListener;

/**
 * Entity for weight-update feed items
 */
public class WeightUpdatedFeedEntity extends BaseFeedEntity
{
    private Double oldWeight;
    private Double newWeight;
    private Long oldMeasurementDate;
    private Long newMeasurementDate;

    /**
     * Missing weights read as 0, so these getters cannot tell an unset weight from a zero one.
     */
    public Double getOldWeight() {
        return oldWeight != null ? oldWeight : Double.valueOf(0);
    }

    public void setOldWeight(Double oldWeight) {
        this.oldWeight = oldWeight;
    }

    public Double getNewWeight() {
        return newWeight != null ? newWeight : Double.valueOf(0);
    }

    public void setNewWeight(Double newWeight) {
        this.newWeight = newWeight;
    }

    /**
     * Unlike the weights, the measurement dates return null when unset.
     */
    public Long getOldMeasurementDate() {
        return oldMeasurementDate;
    }

    public void setOldMeasurementDate(Long oldMeasurementDate) {
        this.oldMeasurementDate = oldMeasurementDate;
    }

    public Long getNewMeasurementDate() {
        return newMeasurementDate;
    }

    public void setNewMeasurementDate(Long newMeasurementDate) {
        this.newMeasurementDate = newMeasurementDate;
    }

    /**
     * Fetches the base FeedCardPermalinkPopulator type that matches the processing required for an instance of the underlying FeedItem type
     *
     * @param baseView The base FeedCardCommonAbstract Implementation that will be used for setting Feed Card Permalink Data
     * @param context The current context to apply to the populator task
     * @param customActionsListener listener for custom feed item actions (unused here)
     *
     * @return The populator instance to use
     */
    public
    @Override
    BaseFeedCardPermalinkPopulator getFeedCardPermalinkPopulator(FeedCardCommonAbstract baseView, Context context, FeedItemCustomActionsListener customActionsListener)
    {
        // The customActionsListener is not passed on. The populator receives only the view, this
        // entity and the context.
        return new WeightBfUpdateFeedCardPermalinkPopulator(baseView, this, context);
    }
}
