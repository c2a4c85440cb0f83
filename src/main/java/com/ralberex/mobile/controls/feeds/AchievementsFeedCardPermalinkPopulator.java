/*
 * Fills a feed card's content area for an achievement event: it inflates an achievement item
 * layout into the card's content container, loads the earned image with Picasso, and opens the
 * achievements screen when the item is tapped.
 */
package com.ralberex.mobile.controls.feeds;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.ralberex.mobile.R;
import com.ralberex.mobile.activity.UniversalNavActivity;
import com.ralberex.mobile.data.entity.achievements.AchievementEntity;
import com.ralberex.mobile.data.entity.feeds.AchievementsFeedEntity;
import com.ralberex.mobile.data.entity.feeds.IFeedItem;
import com.ralberex.mobile.fragment.achievement.AchievementsFragment;
import com.squareup.picasso.Picasso;

public class AchievementsFeedCardPermalinkPopulator extends BaseFeedCardPermalinkPopulator {

    public AchievementsFeedCardPermalinkPopulator(FeedCardCommonAbstract feedCardBaseView, IFeedItem feedEntity, Context context) {
        super(feedCardBaseView, feedEntity, context);
    }

    @Override
    public void completeFeedDisplay() {
        // The cast requires that this populator is only built for achievement feed items; any
        // other item type throws ClassCastException here.
        AchievementsFeedEntity achievementsFeedEntity = (AchievementsFeedEntity) feedEntity;

        View achievementsFeedItemView = View.inflate(context, R.layout.view_achievement_feed_item, contentView);
        ImageView achievementsImage = achievementsFeedItemView.findViewById(R.id.achievements_image);

        AchievementEntity achievementEntity = achievementsFeedEntity.getAchievementEntity();
        // If the image fails to load, the error drawable is shown instead.
        Picasso.get().load(achievementEntity.getEarnedImageUrl())
                .error(R.drawable.missing_achevement_image_earned)
                .into(achievementsImage);

        // The click handler casts the context, so the card must live in a UniversalNavActivity or
        // the tap throws ClassCastException.
        achievementsFeedItemView.setOnClickListener(v -> ((UniversalNavActivity) context).replaceContentFragment(new AchievementsFragment()));
    }
}
