package com.ralberex.utils;

import android.content.Context;

import com.ralberex.mobile.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public class FeedCardUtils {

    /**
     * 60,000 ms per minute, 3,600,000 per hour, 86,400,000 per day.
     */
    private static final long MINUTE_IN_MILLISECONDS = 60000;
    private static final long HOUR_IN_MILLISECONDS = 60 * MINUTE_IN_MILLISECONDS;
    private static final long DAY_IN_MILLISECONDS = 24 * HOUR_IN_MILLISECONDS;

    /**
     * Returns the time that has passed between the post time and now in a string.
     * If the post was made less than an hour ago, it will either state the minutes passed or the "just now" string if the post time is within a minute
     * If the post was made more than an hour ago but less than a day, it will state the hours passed
     * If the post was made more than 24 hours ago it will return the abbreviated month and the day, plus the year if it differs from the current one.
     *
     * @param inboundTimeInSeconds - The post time inbound in seconds
     * @param context - Context used to get the Strings
     * @return - The post time in seconds turned into a presentable string depending on the time passed.
     */
    public static String getFeedCardPostedTimeString(Long inboundTimeInSeconds, Context context) {

        // Stays empty when no post time is given.
        String postTimePresent = "";


        //Check if the postTime is included
        if (inboundTimeInSeconds != null) {

            //Inbound time in seconds to milliseconds
            Long longDate = inboundTimeInSeconds * 1000;

            //Find the amount of time that has passed since the post was made
            Long currentDate = System.currentTimeMillis();
            Long timeDifference = currentDate - longDate;

            //Is the post time less than an hour?
            if (timeDifference < HOUR_IN_MILLISECONDS) {

                //time difference in minutes
                int minuteDifference = (int) (timeDifference / MINUTE_IN_MILLISECONDS);
                // Integer division truncates, so 59 s shows "just now" and 119 s shows 1 minute.
                if (minuteDifference == 0) {
                    //If the difference is less than a minute old:
                    postTimePresent = context.getString(R.string.just_now);
                } else {
                    //After determining post age, return the time that has passed
                    postTimePresent = String.format(Locale.US, "%d%s", minuteDifference, context.getString(R.string.m));
                }

            }
            //Is the post time less than a day?
            else if (timeDifference < DAY_IN_MILLISECONDS) {

                //time difference in hours
                int hourPassedToShow = (int) (timeDifference / HOUR_IN_MILLISECONDS);
                // Truncated as well: 90 minutes shows 1 hour, and 23 h 59 m shows 23.
                postTimePresent = String.format(Locale.US, "%d%s", hourPassedToShow, context.getString(R.string.h));
            }
            // Post was longer than a day
            else {

                //Creating an instance of a calendar to keep the user's current calendar settings.
                Calendar calendar = Calendar.getInstance();
                //Setting the TimeZone of the calendar to the default TimeZone
                calendar.setTimeZone(TimeZone.getDefault());
                //Set the time to the the post time
                calendar.setTimeInMillis((inboundTimeInSeconds) * 1000);

                //We only want to add in the year if the post is actually from a different year
                boolean requiredYearOutput;

                // Years are compared in the default time zone. A post from late in the previous
                // year therefore includes its year.
                Calendar currentTime = Calendar.getInstance();
                requiredYearOutput = (calendar.get(Calendar.YEAR) != currentTime.get(Calendar.YEAR));

                //Getting the date format. If post is from this year there is no need to add in the year.
                SimpleDateFormat simpleDateFormat = requiredYearOutput ? new SimpleDateFormat("MMM dd yyyy", Locale.US) : new SimpleDateFormat("MMM dd", Locale.US);

                //Converting to the right format
                postTimePresent = simpleDateFormat.format(calendar.getTime());

            }
        }

        return postTimePresent;
    }

}
