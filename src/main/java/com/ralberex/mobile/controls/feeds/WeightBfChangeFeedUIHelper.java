/*
 * Fills an inflated weight-change or body-fat-change card. Each method finds child views by id in
 * the given insert view, so the insert must come from a layout that has those ids. Each method
 * compares the old value with the new one to pick a rising or falling curve image and to decide
 * which value goes in the high slot and which in the low slot. It then writes the old value, the
 * new value and a signed delta, and finally shows or hides the optional caption with its mentioned
 * users. Weight can be converted to metric before it is formatted. Body fat always uses the
 * body-fat pattern strings.
 */
package com.ralberex.mobile.controls.feeds;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.ralberex.mobile.R;
import com.ralberex.mobile.controls.BBcomTextView;
import com.ralberex.mobile.controls.MentionedUsersTextView;
import com.ralberex.mobile.controls.ViewMoreTextView;
import com.ralberex.mobile.data.entity.feeds.BodyFatUpdateFeedEntity;
import com.ralberex.mobile.data.entity.feeds.WeightUpdatedFeedEntity;
import com.ralberex.utils.measurement.MetricConverter;

/**
 * Feed Helper to setup the UI for Weight and Body Fat change cards in feed or permalink
 */
public class WeightBfChangeFeedUIHelper {

    /**
     * Setup the Weight Change feed card UI
     */
    public static void setUpUIForWeightChange(Context context, View insert, WeightUpdatedFeedEntity feedEntity, MentionedUsersTextView.MentionedUserTextViewListener mentionedListener, boolean userUsingMetric, boolean collapsedView) {
        BBcomTextView oldText = (BBcomTextView)insert.findViewById(R.id.old_text);
        oldText.setText(R.string.old_weight);
        BBcomTextView newText = (BBcomTextView)insert.findViewById(R.id.new_text);
        newText.setText(R.string.new_weight);

        BBcomTextView newValue = (BBcomTextView)insert.findViewById(R.id.new_value);
        BBcomTextView oldValue = (BBcomTextView)insert.findViewById(R.id.old_value);
        BBcomTextView highValue = (BBcomTextView)insert.findViewById(R.id.high_value);
        BBcomTextView lowValue = (BBcomTextView)insert.findViewById(R.id.low_value);
        BBcomTextView deltaValue = (BBcomTextView)insert.findViewById(R.id.delta_value);

        // The comparison is strict, so equal old and new values take the descending curve and
        // leave ascending false. For example, old 180.0 and new 175.5 gives curve_desc.
        boolean ascending = false;
        if(feedEntity.getOldWeight() < feedEntity.getNewWeight()) {
            ImageView curve = (ImageView)insert.findViewById(R.id.curve);
            curve.setImageResource(R.drawable.curve_asc);
            ascending = true;
        }
        else {
            ImageView curve = (ImageView)insert.findViewById(R.id.curve);
            curve.setImageResource(R.drawable.curve_desc);
            ascending = false;
        }
        // In both branches the entity's weights are read as imperial. In metric mode each
        // displayed number is passed through MetricConverter first and is then formatted with one
        // decimal.
        if(userUsingMetric) {

            String newMetricVal = String.format("%.1f", MetricConverter.imperialToMetric_Weight(feedEntity.getNewWeight()));
            newValue.setText(newMetricVal);

            // The difference is taken in imperial and then converted as a single value. The sign
            // of the converted value picks the pattern, and a zero change uses the positive
            // pattern.
            double metricDelta = MetricConverter.imperialToMetric_Weight(feedEntity.getNewWeight() - feedEntity.getOldWeight());
            if(metricDelta >= 0) {
                deltaValue.setText(String.format(context.getString(R.string.weight_kg_format_positive), metricDelta));
            }
            else {
                deltaValue.setText(String.format(context.getString(R.string.weight_kg_format), metricDelta));
            }

            String oldMetricValLabel = String.format("%.1f", MetricConverter.imperialToMetric_Weight(feedEntity.getOldWeight()));
            oldValue.setText(oldMetricValLabel);

            // High and low follow the curve direction instead of a separate max/min check. This
            // agrees with the values because ascending means new is greater than old. When the
            // values are equal, both slots show the same text.
            if(ascending) {
                highValue.setText(newMetricVal);
                lowValue.setText(oldMetricValLabel);
            }
            else {
                highValue.setText(oldMetricValLabel);
                lowValue.setText(newMetricVal);
            }
        }
        else {
            String newVal = String.format("%.1f", feedEntity.getNewWeight());
            newValue.setText(newVal);
            // Example: old 180.0 and new 175.5 give a delta of -4.5, which is formatted with
            // weight_lbs_format. High shows 180.0 and low shows 175.5.
            double delta = feedEntity.getNewWeight() - feedEntity.getOldWeight();
            if(delta >= 0) {
                deltaValue.setText(String.format(context.getString(R.string.weight_lbs_format_positive), delta));
            }
            else {
                deltaValue.setText(String.format(context.getString(R.string.weight_lbs_format), delta));
            }
            String oldValLabel = String.format("%.1f",feedEntity.getOldWeight().floatValue());
            oldValue.setText(oldValLabel);

            if(ascending) {
                highValue.setText(newVal);
                lowValue.setText(oldValLabel);
            }
            else {
                highValue.setText(oldValLabel);
                lowValue.setText(newVal);
            }
        }

        String boundCaption = feedEntity.getBoundCaption();

        // A null or empty caption hides the status text view. Otherwise the collapse flag is set
        // first and then the caption text.
        if(!TextUtils.isEmpty(boundCaption)) {
            ViewMoreTextView feedCardStatusText = (ViewMoreTextView)insert.findViewById(R.id.feed_card_fit_status_text);
            feedCardStatusText.setIsCollapsedView(collapsedView);
            feedCardStatusText.setText(boundCaption);
            // Mentioned users are attached only when the list is non-null and non-empty. The
            // listener is attached only when one was passed in.
            if (feedEntity.getMentionedUsers() != null && feedEntity.getMentionedUsers().size() > 0) {
                feedCardStatusText.setMentionedUsers((feedEntity.getMentionedUsers()));

                if(mentionedListener != null)
                    feedCardStatusText.setMentionedListener(mentionedListener);
            }
        } else {
            insert.findViewById(R.id.feed_card_fit_status_text).setVisibility(View.GONE);
        }
    }

    /* Setup the Body Fat Change feed card UI */
    public static void setUpUIForBodyFatChange(Context context, View insert, BodyFatUpdateFeedEntity feedEntity, MentionedUsersTextView.MentionedUserTextViewListener mentionedListener, boolean collapsedView) {
        BBcomTextView oldText = (BBcomTextView)insert.findViewById(R.id.old_text);
        oldText.setText(R.string.old_body_fat);
        BBcomTextView newText = (BBcomTextView)insert.findViewById(R.id.new_text);
        newText.setText(R.string.new_body_fat);

        BBcomTextView highValue = (BBcomTextView)insert.findViewById(R.id.high_value);
        BBcomTextView lowValue = (BBcomTextView)insert.findViewById(R.id.low_value);

        boolean ascending = false;
        // Same strict comparison as the weight card, so an unchanged body fat shows the descending
        // curve.
        if(feedEntity.getOldBodyFat() < feedEntity.getNewBodyFat()) {
            ImageView curve = (ImageView)insert.findViewById(R.id.curve);
            curve.setImageResource(R.drawable.curve_asc);
            ascending = true;
        }
        else {
            ImageView curve = (ImageView)insert.findViewById(R.id.curve);
            curve.setImageResource(R.drawable.curve_desc);
            ascending = false;
        }
        /* Body fat is never metric */
        String newBF = String.format(context.getString(R.string.bf_pattern_precise), feedEntity.getNewBodyFat().floatValue());
        ((BBcomTextView)insert.findViewById(R.id.new_value)).setText(newBF);

        // The delta is computed in float from the boxed values. For example, 18.5 to 20.0 gives
        // 1.5 and takes the positive pattern; a zero change also takes the positive pattern.
        float delta = feedEntity.getNewBodyFat().floatValue() - feedEntity.getOldBodyFat().floatValue();
        if(delta >= 0){
            ((BBcomTextView)insert.findViewById(R.id.delta_value)).setText(String.format(context.getString(R.string.bf_pattern_precise_positive), delta));
        }else{
            ((BBcomTextView)insert.findViewById(R.id.delta_value)).setText(String.format(context.getString(R.string.bf_pattern_precise), delta));
        }

        String oldBF = String.format(context.getString(R.string.bf_pattern_precise), feedEntity.getOldBodyFat().floatValue());
        ((BBcomTextView)insert.findViewById(R.id.old_value)).setText(oldBF);

        // The high and low slots reuse the strings already formatted for the new and old values,
        // so all three places show identical text.
        if(ascending) {
            highValue.setText(newBF);
            lowValue.setText(oldBF);
        }
        else {
            highValue.setText(oldBF);
            lowValue.setText(newBF);
        }

        String boundCaption = feedEntity.getBoundCaption();

        // Caption handling matches the weight card: the view is hidden when the caption is empty,
        // and mentions and the listener are attached only when present.
        if(!TextUtils.isEmpty(boundCaption)){
            ViewMoreTextView feedCardStatusText = (ViewMoreTextView)insert.findViewById(R.id.feed_card_fit_status_text);
            feedCardStatusText.setIsCollapsedView(collapsedView);
            feedCardStatusText.setText(boundCaption);
            if (feedEntity.getMentionedUsers() != null && feedEntity.getMentionedUsers().size() > 0) {
                feedCardStatusText.setMentionedUsers((feedEntity.getMentionedUsers()));

                if(mentionedListener != null)
                    feedCardStatusText.setMentionedListener(mentionedListener);
            }
        } else {
            insert.findViewById(R.id.feed_card_fit_status_text).setVisibility(View.GONE);
        }
    }
}
