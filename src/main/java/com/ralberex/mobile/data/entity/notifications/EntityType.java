/*
 * Lists the kinds of entity a notification can point at and converts their string form back into a
 * constant in two ways. fromString and the Gson deserializer both uppercase the input with
 * Locale.US and compare it with each constant's toString. That toString returns the constructor
 * argument, which is identical to the constant name. They differ on text that matches nothing:
 * fromString returns null while the deserializer falls back to REVIEW. Both chains are written out
 * by hand in slightly different orders, so a new constant needs a branch added to each.
 */
package com.ralberex.mobile.data.entity.notifications;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.Locale;

/**
 * The strings passed to the constructors are what toString returns, so incoming text must equal
 * them after uppercasing; changing one changes the accepted input without renaming the constant.
 */
public enum EntityType {
    BODYSTAT("BODYSTAT"),
    BODY_FAT_ENTRY("BODY_FAT_ENTRY"),
    BODY_GROUP("BODY_GROUP"),
    COMMENT("COMMENT"),
    FITBOARD_POST("FITBOARD_POST"),
    FIT_STATUS_ENTRY("FIT_STATUS_ENTRY"),
    GALLERY_PHOTO("GALLERY_PHOTO"),
    LIKE("LIKE"),
    MOTIVATION_LEVEL_ENTRY("MOTIVATION_LEVEL_ENTRY"),
    PROFILE_COMMENT("PROFILE_COMMENT"),
    PROFILE_PHOTO("PROFILE_PHOTO"),
    PROGRESS_PHOTO("PROGRESS_PHOTO"),
    RATING("RATING"),
    USER("USER"),
    WEIGHT_ENTRY("WEIGHT_ENTRY"),
    WORKOUT("WORKOUT"),
    WORKOUT_TEMPLATE("WORKOUT_TEMPLATE"),
    APPLIED_PROGRAM("APPLIED_PROGRAM"),
    PROGRAM_BUILT("PROGRAM_BUILT"),
    SUPPLEMENT_REVIEW("SUPPLEMENT_REVIEW"),
    HELPFUL("HELPFUL"),
    REVIEW("REVIEW"),
    PAGE_COMMENT("PAGE_COMMENT"),
    GOAL_SET("GOAL_SET"),
    ACHIEVED_GOAL("ACHIEVED_GOAL"),
    FOOD_JOURNAL("FOOD_JOURNAL"),
    FITPOST("FITPOST");

    /**
     * Read only by toString; because every value equals its constant name, toString and name()
     * currently agree.
     */
    private String stringVal;

    EntityType(String stringVal) {this.stringVal = stringVal;}

    /**
     * Each of the 27 constants has a branch, so null comes back only for text none of them
     * matches. A null argument throws NullPointerException at the first toUpperCase call. Example:
     * "weight_entry" uppercases to "WEIGHT_ENTRY" and returns WEIGHT_ENTRY.
     */
    public static EntityType fromString(String stringType) {
        if (stringType.toUpperCase(Locale.US).equals(BODYSTAT.toString())) {
            return BODYSTAT;
        }
        if (stringType.toUpperCase(Locale.US).equals(BODY_FAT_ENTRY.toString())) {
            return BODY_FAT_ENTRY;
        }
        if (stringType.toUpperCase(Locale.US).equals(BODY_GROUP.toString())) {
            return BODY_GROUP;
        }
        // Only the exact text "COMMENT" matches; "profile_comment" or "page_comment" reach their
        // own branches because equality, not prefix matching, is used.
        if (stringType.toUpperCase(Locale.US).equals(COMMENT.toString())) {
            return COMMENT;
        }
        if (stringType.toUpperCase(Locale.US).equals(FITBOARD_POST.toString())) {
            return FITBOARD_POST;
        }
        if (stringType.toUpperCase(Locale.US).equals(FIT_STATUS_ENTRY.toString())) {
            return FIT_STATUS_ENTRY;
        }
        if (stringType.toUpperCase(Locale.US).equals(RATING.toString())) {
            return RATING;
        }
        if (stringType.toUpperCase(Locale.US).equals(PROFILE_COMMENT.toString())) {
            return PROFILE_COMMENT;
        }
        if (stringType.toUpperCase(Locale.US).equals(GALLERY_PHOTO.toString())) {
            return GALLERY_PHOTO;
        }
        if (stringType.toUpperCase(Locale.US).equals(LIKE.toString())) {
            return LIKE;
        }
        if (stringType.toUpperCase(Locale.US).equals(MOTIVATION_LEVEL_ENTRY.toString())) {
            return MOTIVATION_LEVEL_ENTRY;
        }
        if (stringType.toUpperCase(Locale.US).equals(PROFILE_COMMENT.toString())) {
            return PROFILE_COMMENT;
        }
        if (stringType.toUpperCase(Locale.US).equals(PROFILE_PHOTO.toString())) {
            return PROFILE_PHOTO;
        }
        if (stringType.toUpperCase(Locale.US).equals(PROGRESS_PHOTO.toString())) {
            return PROGRESS_PHOTO;
        }
        if (stringType.toUpperCase(Locale.US).equals(RATING.toString())) {
            return RATING;
        }
        if (stringType.toUpperCase(Locale.US).equals(USER.toString())) {
            return USER;
        }
        if (stringType.toUpperCase(Locale.US).equals(WEIGHT_ENTRY.toString())) {
            return WEIGHT_ENTRY;
        }
        if (stringType.toUpperCase(Locale.US).equals(WORKOUT.toString())) {
            return WORKOUT;
        }
        if (stringType.toUpperCase(Locale.US).equals(WORKOUT_TEMPLATE.toString())) {
            return WORKOUT_TEMPLATE;
        }
        // APPLIED_PROGRAM and PROGRAM_BUILT both contain "PROGRAM", but only whole-string equality
        // counts, so "program" gives null here and REVIEW from the deserializer.
        if (stringType.toUpperCase(Locale.US).equals(APPLIED_PROGRAM.toString())) {
            return APPLIED_PROGRAM;
        }
        if (stringType.toUpperCase(Locale.US).equals(PROGRAM_BUILT.toString())) {
            return PROGRAM_BUILT;
        }
        if (stringType.toUpperCase(Locale.US).equals(SUPPLEMENT_REVIEW.toString())) {
            return SUPPLEMENT_REVIEW;
        }
        if (stringType.toUpperCase(Locale.US).equals(HELPFUL.toString())) {
            return HELPFUL;
        }
        if (stringType.toUpperCase(Locale.US).equals(PAGE_COMMENT.toString())) {
            return PAGE_COMMENT;
        }
        // REVIEW has an explicit branch in fromString only; the deserializer reaches REVIEW
        // through its fallback instead, so both map "review" to REVIEW.
        if (stringType.toUpperCase(Locale.US).equals(FOOD_JOURNAL.toString())) {
            return FOOD_JOURNAL;
        }
        if (stringType.toUpperCase(Locale.US).equals(REVIEW.toString())) {
            return REVIEW;
        }
        if (stringType.toUpperCase(Locale.US).equals(GOAL_SET.toString())) {
            return GOAL_SET;
        }
        if (stringType.toUpperCase(Locale.US).equals(ACHIEVED_GOAL.toString())) {
            return ACHIEVED_GOAL;
        }
        if (stringType.toUpperCase(Locale.US).equals(FITPOST.toString())) {
            // Last explicit check; text such as " fitpost" with a leading space still fails,
            // because nothing is trimmed before comparing.
            return FITPOST;
        }
        // Reached by every string with no branch above.
        return null;
    }

    /**
     * Gson deserializer with the same case-insensitive matching as fromString. It never returns
     * null.
     */
    public static JsonDeserializer<EntityType> getDeserializer() {
        // Returns a fresh anonymous deserializer per call with no fields of its own; it reads the
        // element with getAsString, so the JSON value is expected to be a string.
        return new JsonDeserializer<EntityType>() {
            @Override
            public EntityType deserialize(JsonElement json, java.lang.reflect.Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
                // Same per-branch uppercasing as fromString, so "Bodystat" and "BODYSTAT" both
                // give BODYSTAT.
                if (json.getAsString().toUpperCase(Locale.US).equals(BODYSTAT.toString())) {
                    return BODYSTAT;
                }
                if (json.getAsString().toUpperCase(Locale.US).equals(BODY_FAT_ENTRY.toString())) {
                    return BODY_FAT_ENTRY;
                }
                if (json.getAsString().toUpperCase(Locale.US).equals(BODY_GROUP.toString())) {
                    return BODY_GROUP;
                }
                if (json.getAsString().toUpperCase(Locale.US).equals(COMMENT.toString())) {
                    return COMMENT;
                }
                if (json.getAsString().toUpperCase(Locale.US).equals(FITBOARD_POST.toString())) {
                    return FITBOARD_POST;
                }
                if (json.getAsString().toUpperCase(Locale.US).equals(FIT_STATUS_ENTRY.toString())) {
                    return FIT_STATUS_ENTRY;
                }
                if (json.getAsString().toUpperCase(Locale.US).equals(RATING.toString())) {
                    return RATING;
                }
                if (json.getAsString().toUpperCase(Locale.US).equals(PROFILE_COMMENT.toString())) {
                    return PROFILE_COMMENT;
                }
                if (json.getAsString().toUpperCase(Locale.US).equals(GALLERY_PHOTO.toString())) {
                    return GALLERY_PHOTO;
                }
                // LIKE here is this enum's constant, separate from AlertType.LIKE; the two enums
                // are parsed independently even where their names overlap.
                if (json.getAsString().toUpperCase(Locale.US).equals(LIKE.toString())) {
                    return LIKE;
                }
                if (json.getAsString().toUpperCase(Locale.US).equals(MOTIVATION_LEVEL_ENTRY.toString())) {
                    return MOTIVATION_LEVEL_ENTRY;
                }
                if (json.getAsString().toUpperCase(Locale.US).equals(PROFILE_COMMENT.toString())) {
                    return PROFILE_COMMENT;
                }
                if (json.getAsString().toUpperCase(Locale.US).equals(PROFILE_PHOTO.toString())) {
                    return PROFILE_PHOTO;
                }
                if (json.getAsString().toUpperCase(Locale.US).equals(PROGRESS_PHOTO.toString())) {
                    return PROGRESS_PHOTO;
                }
                if (json.getAsString().toUpperCase(Locale.US).equals(RATING.toString())) {
                    return RATING;
                }
                if (json.getAsString().toUpperCase(Locale.US).equals(USER.toString())) {
                    return USER;
                }
                if (json.getAsString().toUpperCase(Locale.US).equals(WEIGHT_ENTRY.toString())) {
                    return WEIGHT_ENTRY;
                }
                if (json.getAsString().toUpperCase(Locale.US).equals(WORKOUT.toString())) {
                    return WORKOUT;
                }
                if (json.getAsString().toUpperCase(Locale.US).equals(WORKOUT_TEMPLATE.toString())) {
                    return WORKOUT_TEMPLATE;
                }
                if (json.getAsString().toUpperCase(Locale.US).equals(APPLIED_PROGRAM.toString())) {
                    return APPLIED_PROGRAM;
                }
                if (json.getAsString().toUpperCase(Locale.US).equals(PROGRAM_BUILT.toString())) {
                    return PROGRAM_BUILT;
                }
                if (json.getAsString().toUpperCase(Locale.US).equals(SUPPLEMENT_REVIEW.toString())) {
                    return SUPPLEMENT_REVIEW;
                }
                if (json.getAsString().toUpperCase(Locale.US).equals(HELPFUL.toString())) {
                    return HELPFUL;
                }
                if (json.getAsString().toUpperCase(Locale.US).equals(PAGE_COMMENT.toString())) {
                    return PAGE_COMMENT;
                }
                if (json.getAsString().toUpperCase(Locale.US).equals(FOOD_JOURNAL.toString())) {
                    return FOOD_JOURNAL;
                }
                // FITPOST is checked before GOAL_SET and ACHIEVED_GOAL here, the reverse of
                // fromString; with exact equality the result is the same either way.
                if (json.getAsString().toUpperCase(Locale.US).equals(FITPOST.toString())) {
                    return FITPOST;
                }
                if (json.getAsString().toUpperCase(Locale.US).equals(GOAL_SET.toString())) {
                    return GOAL_SET;
                }
                if (json.getAsString().toUpperCase(Locale.US).equals(ACHIEVED_GOAL.toString())) {
                    return ACHIEVED_GOAL;
                }
                // Fallback for every string without a branch above, so "REVIEW" and unknown
                // values all come back as REVIEW.
                return REVIEW;
            }
        };
    }

    /**
     * Returns the constructor string rather than name(); the comparisons in fromString and the
     * deserializer rely on it, so it must stay equal to the accepted text.
     */
    @Override
    public String toString() {
        return stringVal;
    }
}
