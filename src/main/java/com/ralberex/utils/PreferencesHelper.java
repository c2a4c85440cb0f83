/*
 * Wraps SharedPreferences reads and writes behind typed getters and setters. It covers the
 * reminder timing flags and alert time, the last rep, weight and time entered for each exercise,
 * and the per-user onboarding and migration flags. Each value lives under one of the constant keys
 * below; the rep keys get the exercise name appended, and the per-user flags go to that user's own
 * store. Writes use apply, so they show in memory at once and reach disk later. Getters return
 * false, 0 or an empty string when their key has never been written.
 */
package com.ralberex.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Two stores are used: one app-wide file, and one per user whose name ends in the user id. For
 * example, userId 42 uses "com.ralberex.preferences.42".
 */
public class PreferencesHelper {
    /**
     * These key strings are what stored data is saved under; changing one makes values saved under
     * the old text unreadable.
     */
    private static final String ONE_DAY_BEFORE = "one_day_before";
    private static final String ON_DAY_OF_EVENT = "on_day_of_evenrt";
    private static final String ALERT_TIME = "alert_time";
    /**
     * Used as a prefix only: for exercise "squat" the key becomes "last_entered_rep_squat".
     */
    private static final String LAST_ENTERED_REP = "last_entered_rep_";
    private static final String LAST_ENTERED_REP_TIME = "last_entered_rep_time";
    private static final String LAST_ENTERED_REP_WEIGHT = "last_entered_rep_weight";
    private static final String ONBOARDING_COMPLETED = "onboarding_completed";
    private static final String USER_MIGRATED = "user_migrated";
    private static final String NEW_PROGRAMS_ONBOARDING_SEEN = "new_programs_onboarding_seen";
    private static final String PREFERENCES_NAME = "com.ralberex.preferences";
    public static final String PUSH_IO_PROMO_CATEGORY = "PROMO_STORE";

    /**
     * Returns null for a null context instead of throwing, so callers that test for null can fall
     * back to a default.
     */
    public static SharedPreferences getPreferences(Context context) {
        if (context == null) {
            return null;
        }
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static SharedPreferences getPreferences(Context context, long userId) {
        if (context == null) {
            return null;
        }
        // Each user id gets its own file, so one account's per-user flags are never read under
        // another id.
        return context.getSharedPreferences(PREFERENCES_NAME + "." + userId, Context.MODE_PRIVATE);
    }

    public static boolean isOneDayBefore(Context context) {
        return getPreferences(context).getBoolean(ONE_DAY_BEFORE, false);
    }

    /**
     * Setting this flag also writes ON_DAY_OF_EVENT as its opposite, so after either setter
     * exactly one of the two reminder options is true. For example, setOneDayBeforeOn(false)
     * leaves on-day-of-event true.
     */
    public static void setOneDayBeforeOn(Context context, boolean isOneDayBeforeOn) {
        getPreferences(context).edit().putBoolean(ONE_DAY_BEFORE, isOneDayBeforeOn).apply();
        getPreferences(context).edit().putBoolean(ON_DAY_OF_EVENT, !isOneDayBeforeOn).apply();
    }

    public static boolean isOnDayOfEvent(Context context) {
        return getPreferences(context).getBoolean(ON_DAY_OF_EVENT, false);
    }

    /**
     * Mirror of setOneDayBeforeOn, with the two keys swapped.
     */
    public static void setOnDayOfEventOn(Context context, boolean isOnDayOfEventOn) {
        getPreferences(context).edit().putBoolean(ON_DAY_OF_EVENT, isOnDayOfEventOn).apply();
        getPreferences(context).edit().putBoolean(ONE_DAY_BEFORE, !isOnDayOfEventOn).apply();
    }

    public static long getAlertTime(Context context) {
        // Gives 0 when no alert time has been saved; the setter stores the value as milliseconds.
        return getPreferences(context).getLong(ALERT_TIME, 0);
    }

    public static void setAlertTime(Context context, long milliSeconds) {
        getPreferences(context).edit().putLong(ALERT_TIME, milliSeconds).apply();
    }

    /**
     * A null exercise or context makes this a no-op. A null rep removes the key, since
     * SharedPreferences treats putting a null string as a removal.
     */
    public static void setLastEnteredRep(Context context, String rep, String exercise) {
        if(exercise == null || context == null) {
            return;
        }

        getPreferences(context).edit().putString(LAST_ENTERED_REP + exercise, rep).apply();
    }

    public static void setLastEnteredRepWeight(Context context, String rep, String exercise) {
        if(exercise == null || context == null) {
            return;
        }

        getPreferences(context).edit().putString(LAST_ENTERED_REP_WEIGHT + exercise, rep).apply();
    }

    public static void setLastEnteredRepTime(Context context, String repTime, String exercise) {
        if(exercise == null || context == null) {
            return;
        }

        getPreferences(context).edit().putString(LAST_ENTERED_REP_TIME + exercise, repTime).apply();
    }

    /**
     * True only when a non-empty string is stored for this exercise. Exercise is not null-checked,
     * so a null name looks up the key ending in "null".
     */
    public static boolean hasLastEnteredRep(Context context, String exercise) {
        if(context == null) {
            return false;
        }

        return getPreferences(context).getString(LAST_ENTERED_REP + exercise, "").length() != 0;
    }

    public static boolean hasLastEnteredRepWeight(Context context, String exercise) {
        if(context == null) {
            return false;
        }

        return getPreferences(context).getString(LAST_ENTERED_REP_WEIGHT + exercise, "").length() != 0;
    }

    public static boolean hasLastEnteredRepTime(Context context, String exercise) {
        if(context == null) {
            return false;
        }

        return getPreferences(context).getString(LAST_ENTERED_REP_TIME + exercise, "").length() != 0;
    }

    /**
     * Returns an empty string when nothing is stored for the exercise.
     */
    public static String getLastEnteredRep(Context context, String exercise) {
        return getPreferences(context).getString(LAST_ENTERED_REP + exercise, "");
    }

    public static String getLastEnteredRepWeight(Context context, String exercise) {
        return getPreferences(context).getString(LAST_ENTERED_REP_WEIGHT + exercise, "");
    }

    public static String getLastEnteredRepTime(Context context, String exercise) {
        return getPreferences(context).getString(LAST_ENTERED_REP_TIME + exercise, "");
    }

    /**
     * Reads the user's own store; the default false means a new user id starts as not onboarded.
     */
    public static boolean isOnboardingCompleted(Context context, long userId) {
        return getPreferences(context, userId).getBoolean(ONBOARDING_COMPLETED, false);
    }

    public static void setOnboardingCompleted(Context context, long userId, boolean isOnboardingCompleted) {
        getPreferences(context, userId).edit().putBoolean(ONBOARDING_COMPLETED, isOnboardingCompleted).apply();
    }

    /**
     * Tests the store for null, so a null context reads as not migrated instead of throwing.
     */
    public static boolean isUserMigrated(Context context, long userId) {
        SharedPreferences prefs = getPreferences(context, userId);
        if (prefs == null) {
            return false;
        }
        return prefs.getBoolean(USER_MIGRATED, false);
    }

    /**
     * Only ever sets the flag to true; nothing in this class clears it.
     */
    public static void setUserMigrated(Context context, long userId) {
        SharedPreferences prefs = getPreferences(context, userId);
        if (prefs == null) {
            return;
        }
        prefs.edit().putBoolean(USER_MIGRATED, true).apply();
    }


    /**
     * Same pattern as the migration flag: false by default, and once set it stays true for that
     * user id.
     */
    public static boolean getNewProgramOnboardingSeen(Context context, long userId) {
        SharedPreferences prefs = getPreferences(context, userId);
        if(prefs == null) {
            return false;
        }
        return prefs.getBoolean(NEW_PROGRAMS_ONBOARDING_SEEN, false);
    }

    public static void setNewProgramOnboardingSeen(Context context, long userId) {
        SharedPreferences prefs = getPreferences(context, userId);
        if(prefs == null) {
            return;
        }
        prefs.edit().putBoolean(NEW_PROGRAMS_ONBOARDING_SEEN, true).apply();
    }

}
