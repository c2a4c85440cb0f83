/*
 * Lists the permalink kinds and supplies a Gson JsonDeserializer that turns a JSON string into one
 * of them. Each constant is built with its own string, and getDeserializer returns an anonymous
 * deserializer that upper-cases the incoming text and compares it with each constant's name in
 * turn. Text that matches no constant becomes null.
 */
package com.ralberex.mobile.data.entity.notifications;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.Locale;

public enum PermalinkType {
    BODY_FAT("bodyfat"),
    BODY_STAT("bodystat"),
    FITBOARDPOST("fitboardpost"),
    FIT_STATUS("fitStatus"),
    GALLERY_PHOTO("media"),
    MOTIVATION_LEVEL("motivationLevelStatus"),
    PROGRAM_APPLIED("programapplied"),
    PROGRAM_BUILT("workoutprogramsoverview"),
    PROGRESS_PHOTO("progressphoto"),
    RATING("rating"),
    WEIGHT("weight"),
    WORKOUT_TRACKED("workouttracked"),
    WORKOUT_TEMPLATE("templatecreated"),
    REVIEWED_SUPPLEMENT("productreview"),
    HELPFUL("helpful"),
    GOAL_SET("goalset"),
    ACHIEVED_GOAL("achievedgoal"),
    BODY_FAT_CAPTION("bodyfatcaption"),
    WEIGHT_CAPTION("weightcaption"),
    PAGE_COMMENT("pagecomment");

    private String stringVal;

    PermalinkType(String stringVal) {
        this.stringVal = stringVal;
    }

    /**
     * A new anonymous instance is built on each call; it holds no state, so any two instances
     * behave the same.
     */
    public static JsonDeserializer<PermalinkType> getDeserializer() {
        return new JsonDeserializer<PermalinkType>() {
            @Override
            public PermalinkType deserialize(JsonElement jsonElement, java.lang.reflect.Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
                // Enum toString is not overridden here, so it returns the constant name; the JSON
                // text, upper-cased with Locale.US to avoid locale-specific case rules, must equal
                // that name exactly, e.g. "weight" or "Weight" becomes "WEIGHT" and yields WEIGHT.
                if (jsonElement.getAsString().toUpperCase(Locale.US).equals(BODY_FAT.toString())) {
                    return BODY_FAT;
                }
                if (jsonElement.getAsString().toUpperCase(Locale.US).equals(BODY_STAT.toString())) {
                    return BODY_STAT;
                }
                // This constant name has no underscore, so "fitboardpost" in any case matches it.
                if (jsonElement.getAsString().toUpperCase(Locale.US).equals(FITBOARDPOST.toString())) {
                    return FITBOARDPOST;
                }
                // This name has an underscore, so "fit_status" matches, while "fitStatus" becomes
                // "FITSTATUS" and does not.
                if (jsonElement.getAsString().toUpperCase(Locale.US).equals(FIT_STATUS.toString())) {
                    return FIT_STATUS;
                }
                if (jsonElement.getAsString().toUpperCase(Locale.US).equals(GALLERY_PHOTO.toString())) {
                    return GALLERY_PHOTO;
                }
                if (jsonElement.getAsString().toUpperCase(Locale.US).equals(MOTIVATION_LEVEL.toString())) {
                    return MOTIVATION_LEVEL;
                }
                if (jsonElement.getAsString().toUpperCase(Locale.US).equals(PROGRAM_APPLIED.toString())) {
                    return PROGRAM_APPLIED;
                }
                if (jsonElement.getAsString().toUpperCase(Locale.US).equals(PROGRAM_BUILT.toString())) {
                    return PROGRAM_BUILT;
                }
                if (jsonElement.getAsString().toUpperCase(Locale.US).equals(PROGRESS_PHOTO.toString())) {
                    return PROGRESS_PHOTO;
                }
                if (jsonElement.getAsString().toUpperCase(Locale.US).equals(RATING.toString())) {
                    return RATING;
                }
                if (jsonElement.getAsString().toUpperCase(Locale.US).equals(WEIGHT.toString())) {
                    return WEIGHT;
                }
                if (jsonElement.getAsString().toUpperCase(Locale.US).equals(WORKOUT_TRACKED.toString())) {
                    return WORKOUT_TRACKED;
                }
                if (jsonElement.getAsString().toUpperCase(Locale.US).equals(WORKOUT_TEMPLATE.toString())) {
                    return WORKOUT_TEMPLATE;
                }
                if (jsonElement.getAsString().toUpperCase(Locale.US).equals(REVIEWED_SUPPLEMENT.toString())) {
                    return REVIEWED_SUPPLEMENT;
                }
                if (jsonElement.getAsString().toUpperCase(Locale.US).equals(HELPFUL.toString())) {
                    return HELPFUL;
                }
                if (jsonElement.getAsString().toUpperCase(Locale.US).equals(GOAL_SET.toString())) {
                    return GOAL_SET;
                }
                if (jsonElement.getAsString().toUpperCase(Locale.US).equals(ACHIEVED_GOAL.toString())) {
                    return ACHIEVED_GOAL;
                }
                // Comparison is whole-string equality, not a prefix test, so checking BODY_FAT
                // earlier cannot capture "body_fat_caption".
                if (jsonElement.getAsString().toUpperCase(Locale.US).equals(BODY_FAT_CAPTION.toString())) {
                    return BODY_FAT_CAPTION;
                }
                if (jsonElement.getAsString().toUpperCase(Locale.US).equals(WEIGHT_CAPTION.toString())) {
                    return WEIGHT_CAPTION;
                }
                if (jsonElement.getAsString().toUpperCase(Locale.US).equals(PAGE_COMMENT.toString())) {
                    return PAGE_COMMENT;
                }
                // Returning null instead of throwing means an unknown value does not fail the
                // surrounding parse.
                return null;
            }
        };
    }
}
