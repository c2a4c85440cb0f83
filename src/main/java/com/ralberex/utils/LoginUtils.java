package com.ralberex.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import android.util.Log;

import com.ralberex.mobile.data.entity.User;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Login lock-out, the stored copy of a user and the per-user "seen" flags of the onboarding and
 * tip screens. Lock-outs live in the app-wide preferences, keyed by user name; everything else
 * lives in the per-user preferences of {@link PreferencesHelper}.
 */
public class LoginUtils {

    /**
     * How long a user name stays locked after the server reported the last allowed failed login.
     */
    public static final long LOGIN_LOCK_DURATION_MS = 15 * 60 * 1000L;

    private static final String FROZEN_USER_PREFIX = "login_frozen_";
    private static final String STORED_USER_INFO = "stored_user_info";
    private static final String FRIENDS_LAST_SYNCED = "friends_last_synced";
    private static final String SEEN_WORKOUT_HISTORY_INSTRUCTIONS = "seen_workout_history_instructions";
    private static final String SEEN_ONBOARDING_FB_CONNECT = "seen_onboarding_fb_connect";
    private static final String SKIPPED_ONBOARDING_FB_CONNECT = "skipped_onboarding_fb_connect";
    private static final String SEEN_ONBOARDING_ADD_FB_FRIENDS = "seen_onboarding_add_fb_friends";
    private static final String SEEN_ONBOARDING_ADD_RECOMMENDED_USERS = "seen_onboarding_add_recommended_users";
    private static final String SEEN_ONBOARDING_SURVEY = "seen_onboarding_survey";

    /**
     * Locks the user name out of logging in from the given time.
     *
     * @param username  the name the failed login was made with
     * @param timestamp the request time in epoch seconds; null or unreadable means now
     */
    public static void freezeOutUserID(String username, String timestamp, Context context) {
        if (username == null || context == null) {
            return;
        }
        long frozenAt;
        try {
            frozenAt = Long.parseLong(timestamp) * 1000L;
        } catch (NumberFormatException e) {
            frozenAt = System.currentTimeMillis();
        }
        PreferencesHelper.getPreferences(context).edit().putLong(FROZEN_USER_PREFIX + username, frozenAt).apply();
    }

    /**
     * @return true while the user name is locked out, i.e. less than {@link #LOGIN_LOCK_DURATION_MS}
     * after {@link #freezeOutUserID}. An expired lock is removed.
     */
    public static boolean hasUserReachedMaxLoginAttempts(String username, Context context) {
        if (username == null || context == null) {
            return false;
        }
        SharedPreferences prefs = PreferencesHelper.getPreferences(context);
        long frozenAt = prefs.getLong(FROZEN_USER_PREFIX + username, 0L);
        if (frozenAt == 0L) {
            return false;
        }
        if (System.currentTimeMillis() - frozenAt < LOGIN_LOCK_DURATION_MS) {
            return true;
        }
        prefs.edit().remove(FROZEN_USER_PREFIX + username).apply();
        return false;
    }

    /**
     * Keeps a serialized copy of the user, profile photo bytes included, under the user's id.
     * A user without an id is not stored.
     */
    public static void storeUserInfo(User user, Context context) {
        if (user == null || user.getUserId() == null || context == null) {
            return;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(user);
            out.close();
            String encoded = Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
            PreferencesHelper.getPreferences(context, user.getUserId()).edit().putString(STORED_USER_INFO, encoded).apply();
        } catch (Exception e) {
            Log.e(LoginUtils.class.getSimpleName(), "Could not store user info", e);
        }
    }

    /**
     * @return the copy stored by {@link #storeUserInfo}, or null when none can be read
     */
    public static User retrieveStoredUserInfo(Long userId, Context context) {
        if (userId == null || context == null) {
            return null;
        }
        String encoded = PreferencesHelper.getPreferences(context, userId).getString(STORED_USER_INFO, null);
        if (encoded == null) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(encoded, Base64.NO_WRAP)))) {
            return (User) in.readObject();
        } catch (Exception e) {
            Log.e(LoginUtils.class.getSimpleName(), "Could not read stored user info", e);
            return null;
        }
    }

    /**
     * @return the time in milliseconds of the last friends sync, 0 when never synced
     */
    public static long getFriendsLastSynced(long userId, Context context) {
        return PreferencesHelper.getPreferences(context, userId).getLong(FRIENDS_LAST_SYNCED, 0L);
    }

    public static void setFriendsLastSynced(long userId, long timeMillis, Context context) {
        PreferencesHelper.getPreferences(context, userId).edit().putLong(FRIENDS_LAST_SYNCED, timeMillis).apply();
    }

    public static boolean getUserHasSeenInstructionsForWorkoutHistory(long userId, Context context) {
        return getFlag(userId, SEEN_WORKOUT_HISTORY_INSTRUCTIONS, context);
    }

    public static void setUserDismissedFindWorkoutHistoryInstructions(long userId, Context context) {
        setFlag(userId, SEEN_WORKOUT_HISTORY_INSTRUCTIONS, context);
    }

    /**
     * A skipped connect screen counts as seen.
     */
    public static boolean getUserHasSeenOnboardingFbConnect(long userId, Context context) {
        return getFlag(userId, SEEN_ONBOARDING_FB_CONNECT, context) || getFlag(userId, SKIPPED_ONBOARDING_FB_CONNECT, context);
    }

    public static void setUserSeenOnboardingFacebookConnect(long userId, Context context) {
        setFlag(userId, SEEN_ONBOARDING_FB_CONNECT, context);
    }

    public static void setUserSkippedOnboardingFacebookConnect(long userId, Context context) {
        setFlag(userId, SKIPPED_ONBOARDING_FB_CONNECT, context);
    }

    public static boolean getUserHasSeenOnboardingAddFbFriends(long userId, Context context) {
        return getFlag(userId, SEEN_ONBOARDING_ADD_FB_FRIENDS, context);
    }

    public static void setUserSeenOnboardingAddFbFriends(long userId, Context context) {
        setFlag(userId, SEEN_ONBOARDING_ADD_FB_FRIENDS, context);
    }

    public static boolean getUserHasSeenOnboardingAddRecommendedUsers(long userId, Context context) {
        return getFlag(userId, SEEN_ONBOARDING_ADD_RECOMMENDED_USERS, context);
    }

    public static void setUserSeenOnboardingAddRecommendedUsers(long userId, Context context) {
        setFlag(userId, SEEN_ONBOARDING_ADD_RECOMMENDED_USERS, context);
    }

    public static boolean getUserHasSeenOnboardingSurvey(long userId, Context context) {
        return getFlag(userId, SEEN_ONBOARDING_SURVEY, context);
    }

    public static void setUserSeenOnboardingSurvey(long userId, Context context) {
        setFlag(userId, SEEN_ONBOARDING_SURVEY, context);
    }

    private static boolean getFlag(long userId, String key, Context context) {
        return context != null && PreferencesHelper.getPreferences(context, userId).getBoolean(key, false);
    }

    private static void setFlag(long userId, String key, Context context) {
        if (context != null) {
            PreferencesHelper.getPreferences(context, userId).edit().putBoolean(key, true).apply();
        }
    }
}
