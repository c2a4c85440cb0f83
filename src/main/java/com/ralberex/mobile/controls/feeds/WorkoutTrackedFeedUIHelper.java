/*
 * Fills an inflated workout card: the title, the muscles worked, the total time, one or two stats,
 * and optionally the first workout media's image, stamp and description. setUpUI does all the data
 * reading. The private helpers only format strings or set visibility, colors and backgrounds on
 * views that setUpUI passes in. Whether the first media item has a path decides the look: with a
 * path, the image loads at full width with light text over a translucent strip; without one, the
 * borders show and the text is dark on an off-white strip. When cardio time and lifted volume are
 * both zero or missing, the logo replaces the first stat slot.
 */
package com.ralberex.mobile.controls.feeds;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralberex.mobile.R;
import com.ralberex.mobile.data.entity.feeds.WorkoutTrackedFeedEntity;
import com.ralberex.utils.image.ImageRetriever;
import com.ralberex.utils.measurement.MetricConverter;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Feed Helper to setup the UI for Workout Tracked cards in feed or permalink
 */
public class WorkoutTrackedFeedUIHelper {

    /**
     * Every view is found by id in insert, so insert must come from a layout that contains all
     * these ids. When imageRetriever is null, the image is not loaded. screenWidth becomes the
     * image height.
     */
    public static void setUpUI(Context context, View insert, ImageRetriever imageRetriever, WorkoutTrackedFeedEntity feedItem, boolean isMetric, int screenWidth){
        TextView title = (TextView) insert.findViewById(R.id.workout_title);

        // A whitespace-only name fails the trim check and falls through. The fallback order is the
        // first media title, then the formatted end time.
        if(!TextUtils.isEmpty(feedItem.getWorkoutName()) && feedItem.getWorkoutName().trim().length() > 0){
            title.setText(feedItem.getWorkoutName());
        }else if(feedItem.getWorkoutMedia() != null && feedItem.getWorkoutMedia().size() != 0 && feedItem.getWorkoutMedia().get(0) != null 
                && !TextUtils.isEmpty(feedItem.getWorkoutMedia().get(0).getTitle())){
            title.setText(feedItem.getWorkoutMedia().get(0).getTitle());
        }else if(feedItem.getEndTime() != null){
            // The date is formatted in the device's default locale. If the name, the media title
            // and the end time are all missing, the title keeps whatever text the layout gave it.
            SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, yyyy  hh:mm a");
            title.setText(sdf.format(new Date(feedItem.getEndTime())));
        }
        
        if(feedItem.getMusclesWorked() != null ){
            // The constructor argument is only the builder's initial capacity. Names are joined
            // with ", " and no trailing separator, so an empty list sets an empty string, while a
            // null list leaves the view untouched.
            final StringBuilder musclesSb = new StringBuilder(feedItem.getMusclesWorked().size());
            for (int n = 0; n < feedItem.getMusclesWorked().size(); ++n) {
                musclesSb.append(feedItem.getMusclesWorked().get(n).getMuscleName());
                if (n < feedItem.getMusclesWorked().size() - 1)
                    musclesSb.append(", ");
            }
            ((TextView) insert.findViewById(R.id.muscles_worked)).setText(musclesSb.toString());
        }
        int minutes = 0;
        int hours = 0;
        Integer time = feedItem.getDuration();
        if(time != null){
            // The duration is split into whole hours and leftover minutes. For example, 3900 gives
            // 65 minutes, then 1 hour and 5 minutes. A null duration stays at 0 and 0.
            minutes = time / 60;
            hours = minutes / 60;
            minutes = minutes % 60;
        }
        TextView workoutTimeValue = (TextView)insert.findViewById(R.id.workout_time_value);
        // Minutes under ten use time_format_colon_zero and other values use time_format_colon.
        // Both receive hours and then minutes, so 1 hour 5 minutes takes the zero pattern.
        if(minutes >= 10)
            workoutTimeValue.setText(String.format(context.getString(R.string.time_format_colon),
                    hours, minutes));
        else
            workoutTimeValue.setText(String.format(context.getString(R.string.time_format_colon_zero),
                    hours, minutes));
        TextView workoutTimeName = (TextView)insert.findViewById(R.id.workout_time_name);
        TextView workoutStat1Value = (TextView)insert.findViewById(R.id.workout_stat1_value);
        TextView workoutStat2Value = (TextView)insert.findViewById(R.id.workout_stat2_value);
        TextView workoutStat1Name = (TextView)insert.findViewById(R.id.workout_stat1_name);
        TextView workoutStat2Name = (TextView)insert.findViewById(R.id.workout_stat2_name);
        ImageView logoImageView = (ImageView)insert.findViewById(R.id.bbcom_logo);
        
        // A value counts as present only when it is non-null and non-zero. When both are present,
        // the lifted weight fills stat 1, cardio fills stat 2 and the logo is hidden. When only
        // one is present, that value fills stat 2 and the logo takes stat 1's place.
        if(feedItem.getCardioDuration() != null && feedItem.getCardioDuration() != 0 && feedItem.getVolume() != null && feedItem.getVolume() != 0){
            hideShowStatsLogo(workoutStat1Value, workoutStat1Name, logoImageView, false);
            workoutStat2Value.setText(getCardioFormattedTimeString(context, feedItem.getCardioDuration()));
            workoutStat2Name.setText(R.string.cardio);
            workoutStat1Value.setText(getWeightFormattedString(context, feedItem.getVolume(), isMetric));
            workoutStat1Name.setText(R.string.weight_lifted);
        }else if(feedItem.getCardioDuration() != null && feedItem.getCardioDuration() != 0){
            hideShowStatsLogo(workoutStat1Value, workoutStat1Name, logoImageView, true);
            workoutStat2Value.setText(getCardioFormattedTimeString(context, feedItem.getCardioDuration()));
            workoutStat2Name.setText(R.string.cardio);
        }else if(feedItem.getVolume() != null && feedItem.getVolume() != 0){
            hideShowStatsLogo(workoutStat1Value, workoutStat1Name, logoImageView, true);
            workoutStat2Value.setText(getWeightFormattedString(context, feedItem.getVolume(), isMetric));
            workoutStat2Name.setText(R.string.weight_lifted);
        }else{
            hideShowStatsLogo(workoutStat1Value, workoutStat1Name, logoImageView, true);
            // With neither stat present, a zero weight in the user's unit is shown beside the
            // logo.
            if(isMetric)
                workoutStat2Value.setText(R.string.zero_kg);
            else
                workoutStat2Value.setText(R.string.zero_lbs);
            workoutStat2Name.setText(R.string.weight_lifted);
        }
        
        View topBorder = insert.findViewById(R.id.top_border);
        View bottomBorder = insert.findViewById(R.id.bottom_border);
        View statsContainer = insert.findViewById(R.id.stats_container);
        TextView description = (TextView)insert.findViewById(R.id.description);
        // Only the first media item is used, and only when the list is non-null, non-empty and its
        // first element is not null. An empty description hides the description view.
        if(feedItem.getWorkoutMedia() != null && feedItem.getWorkoutMedia().size() != 0 && feedItem.getWorkoutMedia().get(0) != null){
            if(!TextUtils.isEmpty(feedItem.getWorkoutMedia().get(0).getDescription()))
                description.setText(feedItem.getWorkoutMedia().get(0).getDescription());
            else
                description.setVisibility(View.GONE);
            ImageView workoutImage = (ImageView)insert.findViewById(R.id.workout_image);
            TextView customStamp = (TextView)insert.findViewById(R.id.custom_stamp);
            
            // A non-empty path switches the card to the image style: borders hidden, a translucent
            // stats strip and white text.
            if(!TextUtils.isEmpty(feedItem.getWorkoutMedia().get(0).getPath())){
                adjustBackground(context, true, topBorder, bottomBorder, statsContainer);
                adjustColors(context, true, workoutTimeValue, workoutTimeName, workoutStat1Value,
                        workoutStat1Name, workoutStat2Value, workoutStat2Name, logoImageView);
                if(imageRetriever != null) {
                    // Height equal to the screen width makes the image as tall as the screen is
                    // wide. The image is shown only when a retriever is available to load it.
                    workoutImage.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, screenWidth));
                    workoutImage.setVisibility(View.VISIBLE);
                    imageRetriever.setImageToImageViewWithURLPicasso(feedItem.getWorkoutMedia().get(0).getPath(), workoutImage, false, true, false);
                }
                // The media title is shown as a stamp over the image when present; otherwise the
                // stamp is hidden.
                if(!TextUtils.isEmpty(feedItem.getWorkoutMedia().get(0).getTitle())){
                    customStamp.setVisibility(View.VISIBLE);
                    customStamp.setText(feedItem.getWorkoutMedia().get(0).getTitle());
                }else{
                    customStamp.setVisibility(View.GONE);
                }
            }else{
                // A media item without a path gets the plain style, and both the image and the
                // stamp are hidden.
                adjustBackground(context, false, topBorder, bottomBorder, statsContainer);
                adjustColors(context, false, workoutTimeValue, workoutTimeName, workoutStat1Value,
                        workoutStat1Name, workoutStat2Value, workoutStat2Name, logoImageView);
                workoutImage.setVisibility(View.GONE);
                customStamp.setVisibility(View.GONE);
            }
        }else{
            // Without media, only the text colors are set to dark and the description is hidden.
            // The borders, stats background, image and stamp are left as the layout defines them.
            adjustColors(context, false, workoutTimeValue, workoutTimeName, workoutStat1Value,
                    workoutStat1Name, workoutStat2Value, workoutStat2Name, logoImageView);
            description.setVisibility(View.GONE);
        }
    }
    
    /**
     * Applies one color to all six stat and time texts and tints the logo with it. White is used
     * for the image style and dark grey for the plain style.
     */
    private static void adjustColors(Context context, boolean images, TextView workoutTimeValue,
            TextView workoutTimeName, TextView workoutStat1Value, TextView workoutStat1Name,
            TextView workoutStat2Value, TextView workoutStat2Name, ImageView logoImageView){
        
        int textColor;
        // Light text over an image, dark text otherwise
        if(images){
            textColor = context.getResources().getColor(R.color.white);
        }else{
            textColor = context.getResources().getColor(R.color.bbcom_dark_grey);
        }
        
        workoutTimeValue.setTextColor(textColor);
        workoutTimeName.setTextColor(textColor);
        workoutStat1Value.setTextColor(textColor);
        workoutStat1Name.setTextColor(textColor);
        workoutStat2Value.setTextColor(textColor);
        workoutStat2Name.setTextColor(textColor);
        logoImageView.setColorFilter(textColor);
    }

    /**
     * The image style hides both borders and gives the stats strip a translucent black background.
     * The plain style shows the borders and uses off-white.
     */
    private static void adjustBackground(Context context, boolean imageAvailable, View topBorder, View bottomBorder, View statsContainer){
        if(imageAvailable){
            topBorder.setVisibility(View.GONE);
            bottomBorder.setVisibility(View.GONE);
            statsContainer.setBackgroundColor(context.getResources().getColor(R.color.transluscent_black));
        }else{
            topBorder.setVisibility(View.VISIBLE);
            bottomBorder.setVisibility(View.VISIBLE);
            statsContainer.setBackgroundColor(context.getResources().getColor(R.color.off_white));
        }
    }
    
    /**
     * showLogo swaps the first stat for the logo. True hides stat 1's name and value and shows the
     * logo; false does the reverse.
     */
    private static void hideShowStatsLogo(TextView stats1Value, TextView stats1Name, ImageView logoImageView, boolean showLogo){
        if(showLogo){
            stats1Name.setVisibility(View.GONE);
            stats1Value.setVisibility(View.GONE);
            logoImageView.setVisibility(View.VISIBLE);
        }else{
            stats1Name.setVisibility(View.VISIBLE);
            stats1Value.setVisibility(View.VISIBLE);
            logoImageView.setVisibility(View.GONE);
        }
    }
    
    /**
     * Uses the same arithmetic and pattern choice as the workout time. For example, 600 gives 10
     * minutes and 0 hours and uses time_format_colon, while null gives 0 and 0.
     */
    private static String getCardioFormattedTimeString(Context context, Integer time){
        int minutes = 0;
        int hours = 0;
        if(time != null){
            minutes = time / 60;
            hours = minutes / 60;
            minutes = minutes % 60;
        }
        if(minutes >= 10)
            return String.format(context.getString(R.string.time_format_colon),
                    hours, minutes);
        else
            return String.format(context.getString(R.string.time_format_colon_zero),
                    hours, minutes);
    }

    /**
     * A null volume is treated as 0 in both branches. The metric value is rounded by
     * MetricConverter, cut to an int and then formatted with the default locale's grouping,
     * followed by the kilos string.
     */
    private static String getWeightFormattedString(Context context, Double volume, boolean enableMetric) {
        if (enableMetric) {
            double roundMetricVal = MetricConverter.imperialToMetric_WeightRounded(volume != null ? volume : 0d);
            return NumberFormat.getInstance(Locale.getDefault()).format(Double.valueOf(roundMetricVal).intValue())
                    + " " + context.getString(R.string.kilos);
        } else {
            NumberFormat onePlaceFormat = NumberFormat.getInstance(Locale.getDefault());
            // The volume is rounded to one decimal half-even, and intValue then drops that
            // decimal. For example, 12345.67 becomes 12345.7, then 12345, shown as "12,345" in a
            // US locale before the pounds string.
            BigDecimal bd = new BigDecimal(volume != null ? volume : 0d);
            BigDecimal rounded = bd.setScale(1, BigDecimal.ROUND_HALF_EVEN);
            return onePlaceFormat.format(rounded.intValue()) + " " + context.getString(R.string.pounds);
        }
    }
}
