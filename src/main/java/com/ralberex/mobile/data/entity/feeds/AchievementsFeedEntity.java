/*
 * Feed item that carries a single achievement. The constructor tags it with the
 * recent-achievements event type. It supplies an achievements-specific permalink populator built
 * from the content area, the item itself and the context; the menu listener is not passed on.
 */
package com.ralberex.mobile.data.entity.feeds;

import android.content.Context;

import com.ralberex.mobile.controls.feeds.AchievementsFeedCardPermalinkPopulator;
import com.ralberex.mobile.controls.feeds.BaseFeedCardPermalinkPopulator;
import com.ralberex.mobile.controls.feeds.FeedCardCommonAbstract;
import com.ralberex.mobile.data.entity.achievements.AchievementEntity;
import com.ralberex.mobile.fragment.feeds.FeedItemCustomActionsListener;

public class AchievementsFeedEntity extends BaseFeedEntity {
    private AchievementEntity achievementEntity;

    public AchievementsFeedEntity() {
        // Set here so every instance made through this constructor reports its event type before
        // any other data is filled in.
        this.setEventType(com.ralberex.api.type.FeedEventType.RECENT_ACHIEVEMENTS);
    }

    @Override
    public BaseFeedCardPermalinkPopulator getFeedCardPermalinkPopulator(FeedCardCommonAbstract contentArea, Context context, FeedItemCustomActionsListener menuUtils) {
        return new AchievementsFeedCardPermalinkPopulator(contentArea, this, context);
    }

    public AchievementEntity getAchievementEntity() {
        return this.achievementEntity;
    }

    public void setAchievementEntity(AchievementEntity ae) {
        this.achievementEntity = ae;
    }

}
