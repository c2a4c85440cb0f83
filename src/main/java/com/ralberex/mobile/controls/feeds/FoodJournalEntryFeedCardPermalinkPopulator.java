/*
 * Measures the window's display width when constructed and derives viewWidth by subtracting a
 * dimension resource; for example, a 1080-pixel display with a 120-pixel offset gives 960. The
 * constructor casts context to Activity, so it must be given an Activity. Its display step checks
 * only that the entity and container exist and that the entity is a food journal entry.
 */
package com.ralberex.mobile.controls.feeds;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;

import com.ralberex.mobile.R;
import com.ralberex.mobile.data.entity.feeds.FoodJournalFeedEntity;
import com.ralberex.mobile.data.entity.feeds.IFeedItem;

public class FoodJournalEntryFeedCardPermalinkPopulator extends BaseFeedCardPermalinkPopulator {
    private int screenWidth;
    private int viewWidth;

    public FoodJournalEntryFeedCardPermalinkPopulator(FeedCardCommonAbstract baseView, IFeedItem feedEntity, Context context) {
        super(baseView, feedEntity, context);
        Point size = new Point();
        ((Activity) context).getWindowManager().getDefaultDisplay().getSize(size);
        this.screenWidth = size.x;
        this.viewWidth = screenWidth - context.getResources().getDimensionPixelOffset(R.dimen.scalable_40_pixels);
    }

    @Override
    public void completeFeedDisplay() {
        if(feedEntity != null && contentView != null) {
            if(feedEntity instanceof FoodJournalFeedEntity) {
            }
        }
    }
}
