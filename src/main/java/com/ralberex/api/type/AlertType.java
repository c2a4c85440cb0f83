/*
 * Lists the alert kinds the API reports, each holding its wire string, and supplies a Gson
 * deserializer that turns a JSON string into a constant. The deserializer upper-cases the incoming
 * text with Locale.US and compares it against each constant's toString, which returns the stored
 * wire string rather than the enum name. Text that matches no constant yields null instead of an
 * exception. The deserializer only takes effect once it is registered for AlertType on a
 * GsonBuilder.
 */
package com.ralberex.api.type;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.Locale;

/**
 * Used to parse the enum stored by the API.
 */
public enum AlertType {

    /**
     * Each argument is the exact text the deserializer compares against. The input is upper-cased
     * first, so a wire string containing lower-case letters could never match.
     */
    COMMENT_PROGRESS_PHOTO("COMMENT_PROGRESS_PHOTO"),
    GROUP_JOINED("GROUP_JOINED"),
    COMMENT_WEIGHT("COMMENT_WEIGHT"),
    COMMENT_MOTIVATION_LEVEL("COMMENT_MOTIVATION_LEVEL"),
    GROUP_JOIN_REQUEST("GROUP_JOIN_REQUEST"),
    COMMENT_BODY_FAT("COMMENT_BODY_FAT"),
    COMMENT_FIT_STATUS("COMMENT_FIT_STATUS"),
    FRIEND_REQUEST("FRIEND_REQUEST"),
    PROFILE_COMMENT("PROFILE_COMMENT"),
    GALLERY_RATING("GALLERY_RATING"),
    COMMENT_PROGRAM_APPLIED("COMMENT_PROGRAM_APPLIED"),
    COMMENT_PROGRAM_BUILT("COMMENT_PROGRAM_BUILT"),
    COMMENT_WORKOUT_TRACKED("COMMENT_WORKOUT_TRACKED"),
    RATING("RATING"),
    COMMENTED_ALSO("COMMENTED_ALSO"),
    GROUP_INVITE("GROUP_INVITE"),
    GROUP_INVITE_ACCEPT("GROUP_INVITE_ACCEPT"),
    GROUP_APPROVE("GROUP_APPROVE"),
    REVIEW("REVIEW"),
    FITBOARD_REPOST("FITBOARD_REPOST"),
    FITBOARD_COMMENT("FITBOARD_COMMENT"),
    INSPIRATIONAL("INSPIRATIONAL"),
    COMMENT_TEMPLATE("COMMENT_TEMPLATE"),
    COMMENT_GOAL_ACHIEVED("COMMENT_GOAL_ACHIEVED"),
    COMMENT_GOAL_SET("COMMENT_GOAL_SET"),
    COMMENT_REVIEWED_SUPPLEMENT("COMMENT_REVIEWED_SUPPLEMENT"),
    GALLERY_COMMENT("GALLERY_COMMENT"),
    FRIEND_ACCEPTED("FRIEND_ACCEPTED"),
    LIKE("LIKE"),
    FOLLOWING("FOLLOWING"),
    HELPFUL("HELPFUL"),
    COMMENT_PAST_PROGRAM("COMMENT_PAST_PROGRAM"),
    COMMENT_BODYSTAT("COMMENT_BODYSTAT"),
    FACEBOOK_FRIEND_JOINED("FACEBOOK_FRIEND_JOINED"),
    PAGE_COMMENT("PAGE_COMMENT"),
    AT_MENTION("AT_MENTION"),
    FOOD_JOURNAL("FOOD_JOURNAL"),
    FOOD_JOURNAL_TRACK("FOOD_JOURNAL_TRACK"),
    FOOD_JOURNAL_RATING("FOOD_JOURNAL_RATING");

    /**
     * Wire text returned by toString; it is set once in the constructor and never reassigned in
     * this enum.
     */
    private String stringVal;

    /**
     * Enum constructors run once per constant when the class loads, so every wire string is fixed
     * before the deserializer can run.
     */
    AlertType(String string){
        stringVal = string;
    }

    /**
     * Builds a new deserializer on each call. It keeps no state, so a single instance can be
     * registered once and reused.
     */
    public static JsonDeserializer<AlertType> getDeserializer() {

        // Anonymous class with no fields; only the JSON element is read, and typeOfT and context
        // are ignored.
        JsonDeserializer<AlertType> deserializer = new JsonDeserializer<AlertType>() {
            @Override
            public AlertType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

                // The tests run in declaration order, and each one reads json.getAsString again.
                // For example, "group_joined" becomes "GROUP_JOINED", fails this test and matches
                // the next one. A JSON object input makes getAsString throw rather than reach the
                // null return.
                if (json.getAsString().toUpperCase(Locale.US).equals(COMMENT_PROGRESS_PHOTO.toString()))
                    return COMMENT_PROGRESS_PHOTO;

                if (json.getAsString().toUpperCase(Locale.US).equals(GROUP_JOINED.toString()))
                    return GROUP_JOINED;

                if (json.getAsString().toUpperCase(Locale.US).equals(COMMENT_WEIGHT.toString()))
                    return COMMENT_WEIGHT;

                if (json.getAsString().toUpperCase(Locale.US).equals(COMMENT_MOTIVATION_LEVEL.toString()))
                    return COMMENT_MOTIVATION_LEVEL;

                if (json.getAsString().toUpperCase(Locale.US).equals(GROUP_JOIN_REQUEST.toString()))
                    return GROUP_JOIN_REQUEST;

                if (json.getAsString().toUpperCase(Locale.US).equals(COMMENT_BODY_FAT.toString()))
                    return COMMENT_BODY_FAT;

                if (json.getAsString().toUpperCase(Locale.US).equals(COMMENT_FIT_STATUS.toString()))
                    return COMMENT_FIT_STATUS;

                if (json.getAsString().toUpperCase(Locale.US).equals(FRIEND_REQUEST.toString()))
                    return FRIEND_REQUEST;

                if (json.getAsString().toUpperCase(Locale.US).equals(PROFILE_COMMENT.toString()))
                    return PROFILE_COMMENT;

                if (json.getAsString().toUpperCase(Locale.US).equals(GALLERY_RATING.toString()))
                    return GALLERY_RATING;

                if (json.getAsString().toUpperCase(Locale.US).equals(COMMENT_PROGRAM_APPLIED.toString()))
                    return COMMENT_PROGRAM_APPLIED;

                if (json.getAsString().toUpperCase(Locale.US).equals(COMMENT_PROGRAM_BUILT.toString()))
                    return COMMENT_PROGRAM_BUILT;

                if (json.getAsString().toUpperCase(Locale.US).equals(COMMENT_WORKOUT_TRACKED.toString()))
                    return COMMENT_WORKOUT_TRACKED;

                if (json.getAsString().toUpperCase(Locale.US).equals(RATING.toString()))
                    return RATING;

                if (json.getAsString().toUpperCase(Locale.US).equals(COMMENTED_ALSO.toString()))
                    return COMMENTED_ALSO;

                if (json.getAsString().toUpperCase(Locale.US).equals(GROUP_INVITE.toString()))
                    return GROUP_INVITE;

                if (json.getAsString().toUpperCase(Locale.US).equals(GROUP_INVITE_ACCEPT.toString()))
                    return GROUP_INVITE_ACCEPT;

                if (json.getAsString().toUpperCase(Locale.US).equals(GROUP_APPROVE.toString()))
                    return GROUP_APPROVE;

                if (json.getAsString().toUpperCase(Locale.US).equals(REVIEW.toString()))
                    return REVIEW;

                if (json.getAsString().toUpperCase(Locale.US).equals(FITBOARD_REPOST.toString()))
                    return FITBOARD_REPOST;

                if (json.getAsString().toUpperCase(Locale.US).equals(FITBOARD_COMMENT.toString()))
                    return FITBOARD_COMMENT;

                if (json.getAsString().toUpperCase(Locale.US).equals(INSPIRATIONAL.toString()))
                    return INSPIRATIONAL;

                if (json.getAsString().toUpperCase(Locale.US).equals(COMMENT_TEMPLATE.toString()))
                    return COMMENT_TEMPLATE;

                if (json.getAsString().toUpperCase(Locale.US).equals(COMMENT_GOAL_ACHIEVED.toString()))
                    return COMMENT_GOAL_ACHIEVED;

                if (json.getAsString().toUpperCase(Locale.US).equals(COMMENT_GOAL_SET.toString()))
                    return COMMENT_GOAL_SET;

                if (json.getAsString().toUpperCase(Locale.US).equals(COMMENT_REVIEWED_SUPPLEMENT.toString()))
                    return COMMENT_REVIEWED_SUPPLEMENT;

                if (json.getAsString().toUpperCase(Locale.US).equals(GALLERY_COMMENT.toString()))
                    return GALLERY_COMMENT;

                if (json.getAsString().toUpperCase(Locale.US).equals(FRIEND_ACCEPTED.toString()))
                    return FRIEND_ACCEPTED;

                if (json.getAsString().toUpperCase(Locale.US).equals(LIKE.toString()))
                    return LIKE;

                if (json.getAsString().toUpperCase(Locale.US).equals(FOLLOWING.toString()))
                    return FOLLOWING;

                if (json.getAsString().toUpperCase(Locale.US).equals(HELPFUL.toString()))
                    return HELPFUL;

                if (json.getAsString().toUpperCase(Locale.US).equals(COMMENT_PAST_PROGRAM.toString()))
                    return COMMENT_PAST_PROGRAM;

                if (json.getAsString().toUpperCase(Locale.US).equals(COMMENT_BODYSTAT.toString()))
                    return COMMENT_BODYSTAT;

                if (json.getAsString().toUpperCase(Locale.US).equals(FACEBOOK_FRIEND_JOINED.toString()))
                    return FACEBOOK_FRIEND_JOINED;

                if (json.getAsString().toUpperCase(Locale.US).equals(PAGE_COMMENT.toString()))
                    return PAGE_COMMENT;

                if (json.getAsString().toUpperCase(Locale.US).equals(AT_MENTION.toString()))
                    return AT_MENTION;

                if (json.getAsString().toUpperCase(Locale.US).equals(FOOD_JOURNAL.toString()))
                    return FOOD_JOURNAL;

                if (json.getAsString().toUpperCase(Locale.US).equals(FOOD_JOURNAL_TRACK.toString()))
                    return FOOD_JOURNAL_TRACK;

                // Adding a constant to the enum also needs its own test in this chain; without
                // one, its wire string falls through to null.
                if (json.getAsString().toUpperCase(Locale.US).equals(FOOD_JOURNAL_RATING.toString()))
                    return FOOD_JOURNAL_RATING;

                // Reached when nothing matches, for example "like " with a trailing space, which
                // upper-cases to "LIKE " and differs from "LIKE". The target field then receives
                // null.
                return null;
            }
        };


        return deserializer;
    }

    /**
     * The deserializer matches against this value, so changing what toString returns changes which
     * JSON strings parse.
     */
    @Override
	public String toString() {
		return stringVal;
	}
}
