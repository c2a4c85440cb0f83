/*
 * Keeps one saved program day, made of a workout template id and a timestamp, in the app's default
 * SharedPreferences under keys prefixed with the class name. It also offers helpers over program
 * elements: the earliest tracked start date of the first sequence step, and the program length as
 * the highest sequence number. isSameDay compares two timestamps by calendar day in the device's
 * default time zone.
 */
package com.ralberex.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.ralberex.mobile.data.entity.programs.ProgramElement;
import com.ralberex.mobile.data.entity.programs.ProgramElementStatus;
import com.ralberex.mobile.data.entity.programs.ProgramFull;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ProgramUtils {
    private static final String SAVED_PROGRAM_DAY_ID_KEY = ProgramUtils.class.getName() + ".SAVED_PROGRAM_DAY_ID_KEY";
    private static final String SAVED_PROGRAM_DAY_TIME_KEY = ProgramUtils.class.getName() + ".SAVED_PROGRAM_DAY_TIME_KEY";

    /**
     * Checks contains first so that a never-saved id gives null rather than the default.
     */
    public static String getSavedWorkoutTemplateId(Context context){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        if(!prefs.contains(SAVED_PROGRAM_DAY_ID_KEY)){
            return null;
        }
        return prefs.getString(SAVED_PROGRAM_DAY_ID_KEY, "");
    }

    /**
     * A null id is ignored and leaves any earlier saved id in place.
     */
    public static void saveWorkoutTemplateId(Context context, String templateId){
        if(templateId == null){
            return;
        }
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(SAVED_PROGRAM_DAY_ID_KEY, templateId).apply();
    }

    /**
     * Gives 0 when no time has been saved.
     */
    public static long getSavedProgramDayTimeMillis(Context context){
        return PreferenceManager.getDefaultSharedPreferences(context).getLong(SAVED_PROGRAM_DAY_TIME_KEY, 0);
    }

    public static void saveProgramDayTime(Context context, long time){
        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong(SAVED_PROGRAM_DAY_TIME_KEY, time).apply();
    }

    /**
     * Both calendars use the default time zone, so 23:30 and 00:10 the next morning give different
     * DAY_OF_YEAR values and return false, though only 40 minutes apart. Comparing YEAR as well
     * keeps the same day number in different years apart.
     */
    public static boolean isSameDay(long time1, long time2){
        Calendar cal1 = Calendar.getInstance();
        Calendar cal2 = Calendar.getInstance();
        cal1.setTimeInMillis(time1);
        cal2.setTimeInMillis(time2);

        return (cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) &&
                cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR));
    }

    public static void removeSavedDay(Context context){
        PreferenceManager.getDefaultSharedPreferences(context).edit().remove(SAVED_PROGRAM_DAY_ID_KEY).remove(SAVED_PROGRAM_DAY_TIME_KEY).apply();
    }

    /**
     * Only elements with sequence 1, a status other than UNTRACKED and a non-null update date
     * count. The kept date is replaced when DateFormatter.getDaysBetweenDates(savedDate,
     * startDate) is negative. Returns null when no element qualifies, including for an empty list.
     */
    public static Date findStartDate(List<ProgramElement> programElements) {
        Date startDate = null;
        for(ProgramElement element : programElements){
            Long date = element.getUpdateDate();
            if(element.getSequence() == 1 && element.getStatus() != ProgramElementStatus.UNTRACKED && date != null) {
                Date savedDate = new Date(date);
                if(startDate == null || DateFormatter.getDaysBetweenDates(savedDate, startDate) < 0) {
                    startDate = savedDate;
                }
            }
        }
        return startDate;
    }

    /**
     * Takes the largest sequence number, not the element count: sequences 1, 2, 2, 5 give 5, and
     * an empty list gives 0.
     */
    public static int programLength(ProgramFull program) {
        int len = 0;
        for (ProgramElement element : program.getElements()) {
            len = Math.max(len, element.getSequence());
        }
        return len;
    }
}
