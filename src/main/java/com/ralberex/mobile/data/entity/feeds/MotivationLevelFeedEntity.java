/*
 * Data holder for a motivation-level feed item: the old and new level, the time the level was set
 * and the one before it, and an image reference. All are boxed, so an absent value stays null.
 * Opening its permalink hands the entity to a dedicated populator.
 */
package com.ralberex.mobile.data.entity.feeds;

import android.content.Context;

import com.ralberex.mobile.controls.feeds.BaseFeedCardPermalinkPopulator;
import com.ralberex.mobile.controls.feeds.FeedCardCommonAbstract;
import com.ralberex.mobile.controls.feeds.MotivationLevelFeedCardPermalinkPopulator;
import com.ralberex.mobile.fragment.feeds.FeedItemCustomActionsListener;

public class MotivationLevelFeedEntity extends BaseFeedEntity {
    /**
     * Boxed Integer, so code that unboxes the level must check for null first.
     */
    private Integer newLevel;
    private Integer oldLevel;
    private Long dateSet;
    private Long previousDate;
    private String motivImg;

    public Integer getNewLevel() {
        return newLevel;
    }

    public void setNewLevel(Integer newLevel) {
        this.newLevel = newLevel;
    }

    public Integer getOldLevel() {
        return oldLevel;
    }

    public void setOldLevel(Integer oldLevel) {
        this.oldLevel = oldLevel;
    }

    public Long getDateSet() {
        return dateSet;
    }

    public void setDateSet(Long dateSet) {
        this.dateSet = dateSet;
    }

    public Long getPreviousDate() {
        return previousDate;
    }

    public void setPreviousDate(Long previousDate) {
        this.previousDate = previousDate;
    }

    public String getMotivImg() {
        return motivImg;
    }

    public void setMotivImg(String motivImg) {
        this.motivImg = motivImg;
    }

    /**
     * The view, context and entity go to MotivationLevelFeedCardPermalinkPopulator; the custom
     * actions listener is not passed on.
     */
    @Override
    public BaseFeedCardPermalinkPopulator getFeedCardPermalinkPopulator(FeedCardCommonAbstract baseView, Context context, FeedItemCustomActionsListener customActionsListener) {
        return new MotivationLevelFeedCardPermalinkPopulator(baseView, this, context);
    }
}
