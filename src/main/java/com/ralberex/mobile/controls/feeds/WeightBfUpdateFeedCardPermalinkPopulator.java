package com.ralberex.mobile.controls.feeds;

import android.content.Context;
import android.view.View;

import com.ralberex.api.type.UnitOfMeasure;
import com.ralberex.mobile.BBcomApplication;
import com.ralberex.mobile.R;
import com.ralberex.mobile.controls.MentionedUsersTextView;
import com.ralberex.mobile.data.entity.feeds.BodyFatUpdateFeedEntity;
import com.ralberex.mobile.data.entity.feeds.IFeedItem;
import com.ralberex.mobile.data.entity.feeds.WeightUpdatedFeedEntity;

/**
 * Permalink populator for weight and body-fat update cards. Both entity types are drawn into the
 * same included layout.
 */
public class WeightBfUpdateFeedCardPermalinkPopulator extends BaseFeedCardPermalinkPopulator {

    private boolean isMetric = false;

    /**
     * Meant to abstract the display logic and log posting logic from the view logic itself
     *
     * @param baseView   The view that the text fragment is ultimately displayed within
     * @param feedEntity The data entity upon which the feed card will be based
     * @param context    Activity or permalink context
     */
    public WeightBfUpdateFeedCardPermalinkPopulator(FeedCardCommonAbstract baseView, IFeedItem feedEntity, Context context) {
        super(baseView, feedEntity, context);
        // Metric applies only when an active user exists and its unit is METRIC. A missing user or
        // unit falls back to imperial. The setting is read once, at construction.
        if(BBcomApplication.getActiveUser() != null && BBcomApplication.getActiveUser().getUnitOfMeasure() != null
                && BBcomApplication.getActiveUser().getUnitOfMeasure().equals(UnitOfMeasure.METRIC)) {
            isMetric = true;
        }
    }

    @Override
    public void completeFeedDisplay() {
        View insert = View.inflate(context,
                R.layout.include_weight_update_feed_card_content2, contentView);
        // The base view serves as the mention listener only if it implements the interface.
        // Otherwise null is passed and the helper attaches no listener.
        MentionedUsersTextView.MentionedUserTextViewListener listener = (baseView instanceof MentionedUsersTextView.MentionedUserTextViewListener) ? (MentionedUsersTextView.MentionedUserTextViewListener)baseView : null;
        if(feedEntity != null && contentView != null && feedEntity instanceof WeightUpdatedFeedEntity){
            // collapsedView is always false in the permalink context.
            WeightBfChangeFeedUIHelper.setUpUIForWeightChange(context, insert, (WeightUpdatedFeedEntity) feedEntity, listener, isMetric, false);
        }
        else if(feedEntity instanceof BodyFatUpdateFeedEntity){
            WeightBfChangeFeedUIHelper.setUpUIForBodyFatChange(context, insert, (BodyFatUpdateFeedEntity) feedEntity, listener, false);
        }
    }
}
