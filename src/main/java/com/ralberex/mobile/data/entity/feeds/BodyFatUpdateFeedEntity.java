/*
 * Feed item for a body-fat change, holding the old and new values and the time of each
 * measurement. Its permalink populator is the one also used for weight updates.
 */
package com.ralberex.mobile.data.entity.feeds;

import android.content.Context;

import com.ralberex.mobile.controls.feeds.BaseFeedCardPermalinkPopulator;
import com.ralberex.mobile.controls.feeds.FeedCardCommonAbstract;
import com.ralberex.mobile.controls.feeds.WeightBfUpdateFeedCardPermalinkPopulator;
import com.ralberex.mobile.fragment.feeds.FeedItemCustomActionsListener;

public class BodyFatUpdateFeedEntity extends BaseFeedEntity {

    /**
     * Nullable as stored; the getters below replace null with zero.
     */
    private Double oldBodyFat;
    private Double newBodyFat;

    private Long oldMeasurementDate;
    private Long newMeasurementDate;

    /**
     * Returns 0 when unset, so a missing reading looks like a zero reading. For example, a null
     * old value and a new value of 22.5 read as 0.0 and 22.5.
     */
    public Double getOldBodyFat() {
        return oldBodyFat != null ? oldBodyFat : 0d;
    }

    public void setOldBodyFat(Double oldBodyFat) {
        this.oldBodyFat = oldBodyFat;
    }

    public Double getNewBodyFat() {
        return newBodyFat != null ? newBodyFat : 0d;
    }

    public void setNewBodyFat(Double newBodyFat) {
        this.newBodyFat = newBodyFat;
    }

    /**
     * Unlike the body-fat getters, the measurement dates are returned as stored and may be null.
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
     * Passes this entity to the weight and body-fat populator; the menu listener is not used.
     */
    @Override
    public BaseFeedCardPermalinkPopulator getFeedCardPermalinkPopulator(FeedCardCommonAbstract contentArea, Context context, FeedItemCustomActionsListener menuUtils) {
        return new WeightBfUpdateFeedCardPermalinkPopulator(contentArea, this, context);
    }
}
