package com.ralberex.mobile.data.entity.foodjournal;

import com.ralberex.mobile.data.BBcomApiEntity;
import com.ralberex.utils.TimeZoneUtils;

/**
 * A day with food journal entries; dateTaken is a UTC "yyyy-MM-dd HH:mm:ss" string.
 */
public class FoodJournalUserDateEntry extends BBcomApiEntity {

    private String dateTaken;

    public String getDateTaken() {
        return dateTaken;
    }

    /**
     * dateTaken moved to the device's time zone, or null when it cannot be parsed.
     */
    public String getDateTakenInCurrentTimeZone() {
        return TimeZoneUtils.convertUtcTimeStringToLocalTimeZoneTimeString(dateTaken);
    }
}
