/*
 * Stores the onboarding wizard's answers (gender, goal, experience, age) as strings in the
 * preferences of the active user, maps article ids to program ids, and supplies the colors for
 * selected and unselected options. Each save and get pair goes through one shared writer and one
 * shared reader, keyed by a class-qualified constant.
 */
package com.ralberex.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

import com.ralberex.mobile.BBcomApplication;
import com.ralberex.mobile.R;
import com.ralberex.mobile.data.entity.onboarding.HardcodedProgram;
import com.ralberex.mobile.data.entity.onboarding.OnboardingParams;

public class WizardOnboardingUtil {

    /**
     * Keys carry the full class name as prefix to keep them apart from other entries in the same
     * preferences.
     */
    private static final String GENDER_ONBOARDING_KEY = WizardOnboardingUtil.class.getName() + ".GENDER_ONBOARDING_KEY";
    private static final String GOAL_ONBOARDING_KEY = WizardOnboardingUtil.class.getName() + ".GOAL_ONBOARDING_KEY";
    private static final String EXPERIENCE_ONBOARDING_KEY = WizardOnboardingUtil.class.getName() + ".EXPERIENCE_ONBOARDING_KEY";
    private static final String AGE_ONBOARDING_KEY = WizardOnboardingUtil.class.getName() + ".AGE_ONBOARDING_KEY";

    public static String getProgramId(String articleId) {
        // Returns null when the article has no entry in the map.
        HardcodedProgram program = OnboardingParams.articleToProgramIdMap.get(articleId);
        String programId = null;
        if (program != null) programId = program.programId;
        return programId;
    }

    public static int getSelectedColor(Context context) {
        return context.getResources().getColor(R.color.bbcom_dark_grey);
    }

    public static int getUnselectedColor(Context context) {
        return Color.WHITE;
    }

    /***** Save user's selections to wizard *********/
    public static void saveGender(Context context, String gender) {
        saveOnboardingParam(context, GENDER_ONBOARDING_KEY, gender);
    }

    public static String getSavedGender(Context context) {
        return getSavedParam(context, GENDER_ONBOARDING_KEY);
    }

    public static void saveGoal(Context context, String goal) {
        saveOnboardingParam(context, GOAL_ONBOARDING_KEY, goal);
    }

    public static String getSavedGoal(Context context) {
        return getSavedParam(context, GOAL_ONBOARDING_KEY);
    }

    public static void saveExperience(Context context, String experience) {
        saveOnboardingParam(context, EXPERIENCE_ONBOARDING_KEY, experience);
    }

    public static String getSavedExperience(Context context) {
        return getSavedParam(context, EXPERIENCE_ONBOARDING_KEY);
    }

    public static void saveAge(Context context, String age) {
        saveOnboardingParam(context, AGE_ONBOARDING_KEY, age);
    }

    public static String getSavedAge(Context context) {
        return getSavedParam(context, AGE_ONBOARDING_KEY);
    }

    private static void saveOnboardingParam(Context context, String key, String param) {
        // The store is chosen by the user id active at the moment of the call.
        SharedPreferences preferences = PreferencesHelper.getPreferences(context, BBcomApplication.getActiveUserId());
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a following get sees the new value.
        preferences.edit().putString(key, param).apply();
    }

    /**
     * The gender parameter is the key for every field, not just gender; returns null when nothing
     * was saved under it.
     */
    private static String getSavedParam(Context context, String gender) {
        SharedPreferences preferences = PreferencesHelper.getPreferences(context, BBcomApplication.getActiveUserId());
        return preferences.getString(gender, null);
    }
}
