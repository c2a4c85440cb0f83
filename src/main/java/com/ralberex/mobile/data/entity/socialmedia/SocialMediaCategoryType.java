/*
 * Enum of five social media categories, with a Gson deserializer that compares a JSON string to
 * each constant's name regardless of letter case and falls back to a default when nothing matches.
 */
package com.ralberex.mobile.data.entity.socialmedia;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.Locale;

public enum SocialMediaCategoryType {

    /**
     * Any new constant also needs its own branch in the deserializer below, or it will parse as
     * MEASUREMENT_UPDATES.
     */
    MEASUREMENT_UPDATES("MEASUREMENT_UPDATES"),
    GOAL_ACHIEVEMENT("GOAL_ACHIEVEMENT"),
    PHOTOS_VIDEOS("PHOTOS_VIDEOS"),
    COMMUNITY_ACTIVITY("COMMUNITY_ACTIVITY"),
    WORKOUT_ACTIVITY("WORKOUT_ACTIVITY");

    private String stringVal;

    private SocialMediaCategoryType(String stringVal) {
        this.stringVal = stringVal;
    }

    public static JsonDeserializer<SocialMediaCategoryType> getDeserializer() {
        return new JsonDeserializer<SocialMediaCategoryType>() {

            // Tests the constants in declaration order and upper-cases the input with Locale.US
            // before each comparison. For example, "photos_videos" becomes "PHOTOS_VIDEOS" and
            // returns PHOTOS_VIDEOS. The comparison uses toString(), which yields the constant
            // name, not stringVal.
            @Override
            public SocialMediaCategoryType deserialize(JsonElement json, Type type,
                                                JsonDeserializationContext context) throws JsonParseException {
                if (json.getAsString().toUpperCase(Locale.US).equals(MEASUREMENT_UPDATES.toString())) {
                    return MEASUREMENT_UPDATES;
                } else if (json.getAsString().toUpperCase(Locale.US).equals(GOAL_ACHIEVEMENT.toString())) {
                    return GOAL_ACHIEVEMENT;
                } else if (json.getAsString().toUpperCase(Locale.US).equals(PHOTOS_VIDEOS.toString())) {
                    return PHOTOS_VIDEOS;
                } else if (json.getAsString().toUpperCase(Locale.US).equals(COMMUNITY_ACTIVITY.toString())) {
                    return COMMUNITY_ACTIVITY;
                } else if (json.getAsString().toUpperCase(Locale.US).equals(WORKOUT_ACTIVITY.toString())) {
                    return WORKOUT_ACTIVITY;
                }

                // Any unmatched string yields MEASUREMENT_UPDATES instead of an exception, so
                // parsing goes on when the server sends a category this enum does not declare.
                return MEASUREMENT_UPDATES;
            }
        };
    }

}
