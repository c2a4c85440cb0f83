/*
 * Enum of the activity kinds a user can share, such as measurements, goals, photos, posts, groups,
 * gyms, workouts, templates and programs. Its Gson deserializer turns a JSON string into one of
 * these constants. It matches case-insensitively against each constant's name through a fixed
 * chain of comparisons, and it never rejects input: anything unrecognized becomes a default
 * constant. SocialPreference uses this type for its entity field.
 */
package com.ralberex.mobile.data.entity.socialmedia;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.Locale;

public enum SocialMediaEntityType {

    /**
     * Every constructor argument is identical to its constant's name, so the deserializer's
     * toString() comparisons and the JSON values line up.
     */
    UPDATED_WEIGHT("UPDATED_WEIGHT"),
    UPDATED_BODYFAT("UPDATED_BODYFAT"),
    UPDATED_BODYSTAT("UPDATED_BODYSTAT"),
    SET_WEIGHT_BF_GOAL("SET_WEIGHT_BF_GOAL"),
    ACHIEVED_WEIGHT_BF_GOAL("ACHIEVED_WEIGHT_BF_GOAL"),
    SET_OVERALL_GOAL("SET_OVERALL_GOAL"),
    UPDATED_MOTIVATION_LEVEL("UPDATED_MOTIVATION_LEVEL"),
    UPDATED_FIT_STATUS("UPDATED_FIT_STATUS"),
    NEW_PROFILE_PHOTO("NEW_PROFILE_PHOTO"),
    NEW_GALLERY_PHOTO("NEW_GALLERY_PHOTO"),
    NEW_FITBOARD_POST("NEW_FITBOARD_POST"),
    CREATED_BODYGROUP("CREATED_BODYGROUP"),
    JOINED_BODYGROUP("JOINED_BODYGROUP"),
    JOINED_GYM("JOINED_GYM"),
    INSPIRED_BY("INSPIRED_BY"),
    NEW_BODYBLOG_POST("NEW_BODYBLOG_POST"),
    TRACKED_WORKOUT("TRACKED_WORKOUT"),
    CREATED_TEMPLATE("CREATED_TEMPLATE"),
    ADDED_PROGRAM_TO_CALENDAR("ADDED_PROGRAM_TO_CALENDAR"),
    RATED_TEMPLATE("RATED_TEMPLATE"),
    CREATED_PROGRAM("CREATED_PROGRAM"),
    RATED_PROGRAM("RATED_PROGRAM"),
    ADDED_TEMPLATE("ADDED_TEMPLATE");

    private String stringVal;

    private SocialMediaEntityType(String stringVal) {
        this.stringVal = stringVal;
    }

    /**
     * Returns a new anonymous deserializer on each call; it holds no state, so every instance
     * behaves the same.
     */
    public static JsonDeserializer<SocialMediaEntityType> getDeserializer() {
        return new JsonDeserializer<SocialMediaEntityType>() {

            // Calls getAsString on the element, so a JSON object here makes Gson throw
            // UnsupportedOperationException instead of reaching the default. Every branch
            // upper-cases the same input with Locale.US, which gives the same string each time,
            // and compares it to one constant's name.
            @Override
            public SocialMediaEntityType deserialize(JsonElement json, Type type,
                                                JsonDeserializationContext context) throws JsonParseException {
                // Example: "Updated_Weight" upper-cases to "UPDATED_WEIGHT" and returns on this
                // first branch; "updated_bodyfat" misses here and matches on the next one.
                if (json.getAsString().toUpperCase(Locale.US).equals(UPDATED_WEIGHT.toString())) {
                    return UPDATED_WEIGHT;
                } else if (json.getAsString().toUpperCase(Locale.US).equals(UPDATED_BODYFAT.toString())) {
                    return UPDATED_BODYFAT;
                } else if (json.getAsString().toUpperCase(Locale.US).equals(UPDATED_BODYSTAT.toString())) {
                    return UPDATED_BODYSTAT;
                }else if (json.getAsString().toUpperCase(Locale.US).equals(SET_WEIGHT_BF_GOAL.toString())) {
                    return SET_WEIGHT_BF_GOAL;
                } else if (json.getAsString().toUpperCase(Locale.US).equals(ACHIEVED_WEIGHT_BF_GOAL.toString())) {
                    return ACHIEVED_WEIGHT_BF_GOAL;
                } else if (json.getAsString().toUpperCase(Locale.US).equals(SET_OVERALL_GOAL.toString())) {
                    return SET_OVERALL_GOAL;
                }else if (json.getAsString().toUpperCase(Locale.US).equals(UPDATED_MOTIVATION_LEVEL.toString())) {
                    return UPDATED_MOTIVATION_LEVEL;
                } else if (json.getAsString().toUpperCase(Locale.US).equals(UPDATED_FIT_STATUS.toString())) {
                    return UPDATED_FIT_STATUS;
                } else if (json.getAsString().toUpperCase(Locale.US).equals(NEW_PROFILE_PHOTO.toString())) {
                    return NEW_PROFILE_PHOTO;
                }else if (json.getAsString().toUpperCase(Locale.US).equals(NEW_GALLERY_PHOTO.toString())) {
                    return NEW_GALLERY_PHOTO;
                } else if (json.getAsString().toUpperCase(Locale.US).equals(NEW_FITBOARD_POST.toString())) {
                    return NEW_FITBOARD_POST;
                } else if (json.getAsString().toUpperCase(Locale.US).equals(CREATED_BODYGROUP.toString())) {
                    return CREATED_BODYGROUP;
                }else if (json.getAsString().toUpperCase(Locale.US).equals(JOINED_BODYGROUP.toString())) {
                    return JOINED_BODYGROUP;
                } else if (json.getAsString().toUpperCase(Locale.US).equals(JOINED_GYM.toString())) {
                    return JOINED_GYM;
                } else if (json.getAsString().toUpperCase(Locale.US).equals(INSPIRED_BY.toString())) {
                    return INSPIRED_BY;
                }else if (json.getAsString().toUpperCase(Locale.US).equals(NEW_BODYBLOG_POST.toString())) {
                    return NEW_BODYBLOG_POST;
                } else if (json.getAsString().toUpperCase(Locale.US).equals(TRACKED_WORKOUT.toString())) {
                    return TRACKED_WORKOUT;
                } else if (json.getAsString().toUpperCase(Locale.US).equals(CREATED_TEMPLATE.toString())) {
                    return CREATED_TEMPLATE;
                }else if (json.getAsString().toUpperCase(Locale.US).equals(RATED_TEMPLATE.toString())) {
                    return RATED_TEMPLATE;
                } else if (json.getAsString().toUpperCase(Locale.US).equals(CREATED_PROGRAM.toString())) {
                    return CREATED_PROGRAM;
                } else if (json.getAsString().toUpperCase(Locale.US).equals(RATED_PROGRAM.toString())) {
                    return RATED_PROGRAM;
                } else if (json.getAsString().toUpperCase(Locale.US).equals(ADDED_TEMPLATE.toString())) {
                    // ADDED_PROGRAM_TO_CALENDAR is tested last even though it is declared earlier.
                    // Because the matches are exact this changes no result, but any new constant
                    // must get its own branch in this chain.
                    return ADDED_TEMPLATE;
                }else if (json.getAsString().toUpperCase(Locale.US).equals(ADDED_PROGRAM_TO_CALENDAR.toString())) {
                    return ADDED_PROGRAM_TO_CALENDAR;
                }

                // Any unmatched string returns UPDATED_WEIGHT, so a value from the server that
                // this enum does not declare is read as a weight update and not as an error.
                return UPDATED_WEIGHT;
            }
        };
    }
}
