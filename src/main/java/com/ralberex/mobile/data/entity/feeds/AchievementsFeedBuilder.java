/*
 * Builds the card data for an achievement feed item: the base builder fills the shared fields,
 * then this one turns off the header, likes, comments and footer. It inflates the achievement
 * layout as the card content and has Picasso load the earned-image URL into that layout's image
 * view, showing a fallback drawable if the load fails.
 */
package com.ralberex.mobile.data.entity.feeds;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.ralberex.mobile.R;
import com.ralberex.mobile.data.entity.achievements.AchievementEntity;
import com.squareup.picasso.Picasso;

public class AchievementsFeedBuilder extends BaseFeedBuilder<AchievementsFeedEntity> {

    public AchievementsFeedBuilder(Context context) {
        super(context, null);
    }

    @Override
    public FeedVO build(AchievementsFeedEntity feedItem, int position) {
        FeedVO feedVO = super.build(feedItem, position);

        // These flags are set after super.build, so they override any likable or commentable state
        // the base derived from the item's liking and comment ids.
        feedVO.setHasHeader(false);
        feedVO.setCommentable(false);
        feedVO.setLikable(false);

        feedVO.setShowFooter(false);

        // make the container
        View container = View.inflate(context, R.layout.view_achievement_feed_item, null);
        feedVO.setContentView(container);
        // add image
        ImageView imageView = (ImageView)container.findViewById(R.id.achievements_image);
        AchievementEntity achievementEntity = feedItem.getAchievementEntity();
        Picasso.get().load(achievementEntity.getEarnedImageUrl())
                .error(R.drawable.missing_achevement_image_earned)
                .into(imageView);

        return feedVO;
    }

}
