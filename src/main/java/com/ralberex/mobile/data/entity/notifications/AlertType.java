/*
 * Enumerates alert kinds and turns their JSON string form into a constant. getDeserializer
 * supplies a Gson deserializer that uppercases the element's text with Locale.US and compares the
 * whole string against each constant's toString. Because the enum doesn't override toString, that
 * value is the constant name. REVIEW has no branch of its own and instead receives every string
 * that matches nothing else. So the deserializer never yields null, and unrecognized values
 * silently become REVIEW.
 */
package com.ralberex.mobile.data.entity.notifications;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.Locale;

/**
 * Adding a constant needs a matching branch in the deserializer below; without one, its text
 * deserializes as REVIEW.
 */
public enum AlertType {
    FOLLOWING("FOLLOWING"),
    FRIEND_ACCEPTED("FRIEND_ACCEPTED"),
    GROUP_APPROVE("GROUP_APPROVE"),
    GROUP_JOINED("GROUP_JOINED"),
    GROUP_INVITE_ACCEPT("GROUP_INVITE_ACCEPT"),
    GALLERY_COMMENT("GALLERY_COMMENT"),
    INSPIRATIONAL("INSPIRATIONAL"),
    RATING("RATING"),
    PROFILE_COMMENT("PROFILE_COMMENT"),
    PROFILE_PENDING_COMMENT("PROFILE_PENDING_COMMENT"),
    GROUP_JOIN_REQUEST("GROUP_JOIN_REQUEST"),
    GROUP_INVITE("GROUP_INVITE"),
    LIKE("LIKE"),
    COMMENT_FIT_STATUS("COMMENT_FIT_STATUS"),
    COMMENT_MOTIVATION_LEVEL("COMMENT_MOTIVATION_LEVEL"),
    COMMENT_WEIGHT("COMMENT_WEIGHT"),
    COMMENT_BODY_FAT("COMMENT_BODY_FAT"),
    FITBOARD_COMMENT("FITBOARD_COMMENT"),
    FITBOARD_REPOST("FITBOARD_REPOST"),
    COMMENTED_ALSO("COMMENTED_ALSO"),
    COMMENT_PROGRESS_PHOTO("COMMENT_PROGRESS_PHOTO"),
    COMMENT_BODYSTAT("COMMENT_BODYSTAT"),
    COMMENT_TEMPLATE("COMMENT_TEMPLATE"),
    COMMENT_WORKOUT_TRACKED("COMMENT_WORKOUT_TRACKED"),
    COMMENT_PROGRAM_APPLIED("COMMENT_PROGRAM_APPLIED"),
    COMMENT_PAST_PROGRAM("COMMENT_PAST_PROGRAM"),
    COMMENT_REVIEWED_SUPPLEMENT("COMMENT_REVIEWED_SUPPLEMENT"),
    COMMENT_PROGRAM_BUILT("COMMENT_PROGRAM_BUILT"),
    HELPFUL("HELPFUL"),
    REVIEW("REVIEW"),
    PAGE_COMMENT("PAGE_COMMENT"),
    AT_MENTION("AT_MENTION");

    /**
     * Set from each constant's argument, which equals the constant name; the comparisons below go
     * through toString and so use the name, not this field.
     */
    private String stringVal;

    AlertType(String stringVal) {this.stringVal = stringVal;}

    /**
     * Returns a new anonymous deserializer on every call; it holds no fields, so one instance
     * serves any number of elements.
     */
    public static JsonDeserializer<AlertType> getDeserializer() {
        return new JsonDeserializer<AlertType>() {
            @Override
            public AlertType deserialize(JsonElement json, java.lang.reflect.Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
                if (json.getAsString().toUpperCase(Locale.US).equals(FOLLOWING.toString())) {
                    return FOLLOWING;
                }
                if (json.getAsString().toUpperCase(Locale.US).equals(FRIEND_ACCEPTED.toString())) {
                    return FRIEND_ACCEPTED;
                }
                if (json.getAsString().toUpperCase(Locale.US).equals(GROUP_APPROVE.toString())) {
                    return GROUP_APPROVE;
                }
                if (json.getAsString().toUpperCase(Locale.US).equals(GROUP_JOINED.toString())) {
                    return GROUP_JOINED;
                }
                // Equality is exact, so the order of these checks doesn't matter for overlapping
                // names: "group_invite_accept" matches only GROUP_INVITE_ACCEPT here, and
                // "group_invite" only GROUP_INVITE further down.
                if (json.getAsString().toUpperCase(Locale.US).equals(GROUP_INVITE_ACCEPT.toString())) {
                    return GROUP_INVITE_ACCEPT;
                }
                if (json.getAsString().toUpperCase(Locale.US).equals(GALLERY_COMMENT.toString())) {
                    return GALLERY_COMMENT;
                }
                if (json.getAsString().toUpperCase(Locale.US).equals(INSPIRATIONAL.toString())) {
                    return INSPIRATIONAL;
                }
                if (json.getAsString().toUpperCase(Locale.US).equals(RATING.toString())) {
                    return RATING;
                }
                if (json.getAsString().toUpperCase(Locale.US).equals(PROFILE_COMMENT.toString())) {
                    return PROFILE_COMMENT;
                }
                if (json.getAsString().toUpperCase(Locale.US).equals(PROFILE_PENDING_COMMENT.toString())) {
                    return PROFILE_PENDING_COMMENT;
                }
                if (json.getAsString().toUpperCase(Locale.US).equals(GROUP_JOIN_REQUEST.toString())) {
                    return GROUP_JOIN_REQUEST;
                }
                if (json.getAsString().toUpperCase(Locale.US).equals(GROUP_INVITE.toString())) {
                    return GROUP_INVITE;
                }
                if (json.getAsString().toUpperCase(Locale.US).equals(LIKE.toString())) {
                    return LIKE;
                }
                // The COMMENT_ kinds each need their full name; "comment" alone has no branch and
                // ends up as REVIEW.
                if (json.getAsString().toUpperCase(Locale.US).equals(COMMENT_FIT_STATUS.toString())) {
                    return COMMENT_FIT_STATUS;
                }
                if (json.getAsString().toUpperCase(Locale.US).equals(COMMENT_MOTIVATION_LEVEL.toString())) {
                    return COMMENT_MOTIVATION_LEVEL;
                }
                if (json.getAsString().toUpperCase(Locale.US).equals(COMMENT_WEIGHT.toString())) {
                    return COMMENT_WEIGHT;
                }
                if (json.getAsString().toUpperCase(Locale.US).equals(COMMENT_BODY_FAT.toString())) {
                    return COMMENT_BODY_FAT;
                }
                if (json.getAsString().toUpperCase(Locale.US).equals(FITBOARD_COMMENT.toString())) {
                    return FITBOARD_COMMENT;
                }
                if (json.getAsString().toUpperCase(Locale.US).equals(FITBOARD_REPOST.toString())) {
                    return FITBOARD_REPOST;
                }
                if (json.getAsString().toUpperCase(Locale.US).equals(COMMENTED_ALSO.toString())) {
                    return COMMENTED_ALSO;
                }
                if (json.getAsString().toUpperCase(Locale.US).equals(COMMENT_PROGRESS_PHOTO.toString())) {
                    return COMMENT_PROGRESS_PHOTO;
                }
                if (json.getAsString().toUpperCase(Locale.US).equals(COMMENT_BODYSTAT.toString())) {
                    return COMMENT_BODYSTAT;
                }
                if (json.getAsString().toUpperCase(Locale.US).equals(COMMENT_TEMPLATE.toString())) {
                    return COMMENT_TEMPLATE;
                }
                if (json.getAsString().toUpperCase(Locale.US).equals(COMMENT_WORKOUT_TRACKED.toString())) {
                    return COMMENT_WORKOUT_TRACKED;
                }
                if (json.getAsString().toUpperCase(Locale.US).equals(COMMENT_PROGRAM_APPLIED.toString())) {
                    return COMMENT_PROGRAM_APPLIED;
                }
                if (json.getAsString().toUpperCase(Locale.US).equals(COMMENT_PAST_PROGRAM.toString())) {
                    return COMMENT_PAST_PROGRAM;
                }
                if (json.getAsString().toUpperCase(Locale.US).equals(COMMENT_REVIEWED_SUPPLEMENT.toString())) {
                    return COMMENT_REVIEWED_SUPPLEMENT;
                }
                if (json.getAsString().toUpperCase(Locale.US).equals(COMMENT_PROGRAM_BUILT.toString())) {
                    return COMMENT_PROGRAM_BUILT;
                }
                if (json.getAsString().toUpperCase(Locale.US).equals(HELPFUL.toString())) {
                    return HELPFUL;
                }
                // PAGE_COMMENT and AT_MENTION follow HELPFUL here even though REVIEW sits between
                // them in the declaration, since REVIEW is served by the final return.
                if (json.getAsString().toUpperCase(Locale.US).equals(PAGE_COMMENT.toString())) {
                    return PAGE_COMMENT;
                }
                if (json.getAsString().toUpperCase(Locale.US).equals(AT_MENTION.toString())) {
                    return AT_MENTION;
                }
                // Catches "REVIEW" together with any text no branch matched; for example "COMMENT"
                // or "like " (trailing space) both come back as REVIEW.
                return REVIEW;
            }
        };
    }
}
