/*
 * String constants for comment types, plus a lookup that turns one of these strings into the
 * matching FeedEventType. The constants name comment targets such as posts, photos, weight and
 * body-fat updates.
 */
package com.ralberex.mobile.data.entity.feeds;

public class CommentTypeConstants {
    public static final String FITBOARDPOST = "fitboardpost";
    public static final String MOTIVATION = "motivationLevelStatus";
    public static final String FITSTATUS = "fitStatus";
    public static final String GALLERYPHOTO = "media";
    public static final String PROGRESSPIC = "progressphoto";
    public static final String UPDATEDBODYFAT = "bodyfat";
    public static final String UPDATEDWEIGHT = "weight";
    public static final String WORKOUTTRACKED = "workouttracked";
    public static final String PAGE_COMMENT = "pagecomment";
    /**
     * getApiFeedEventType has no branch for this value, so passing "foodjournal" returns null.
     */
    public static final String FOOD_JOURNAL_ENTRY = "foodjournal";
    public static final String FITPOST = "fitpost";

    /**
     * Tests each constant in turn with exact, case-sensitive equals and returns the first matching
     * event type, or null when nothing matches. For example, "media" gives GALLERY_PHOTO while
     * "Media" gives null. Because equals is called on the argument, a null argument throws
     * NullPointerException instead of returning null.
     */
    public static com.ralberex.api.type.FeedEventType getApiFeedEventType(String commentTypeConstant) {
        return commentTypeConstant.equals(FITBOARDPOST) ? com.ralberex.api.type.FeedEventType.FITBOARD_POST :
                commentTypeConstant.equals(MOTIVATION) ? com.ralberex.api.type.FeedEventType.MOTIVATION_LEVEL :
                        commentTypeConstant.equals(FITSTATUS) ? com.ralberex.api.type.FeedEventType.FITSTATUS :
                                commentTypeConstant.equals(GALLERYPHOTO) ? com.ralberex.api.type.FeedEventType.GALLERY_PHOTO :
                                        commentTypeConstant.equals(PROGRESSPIC) ? com.ralberex.api.type.FeedEventType.PROGRESS_PHOTO :
                                                commentTypeConstant.equals(UPDATEDBODYFAT) ? com.ralberex.api.type.FeedEventType.BODYFAT :
                                                        commentTypeConstant.equals(UPDATEDWEIGHT) ? com.ralberex.api.type.FeedEventType.WEIGHT_CHANGED :
                                                                commentTypeConstant.equals(WORKOUTTRACKED) ? com.ralberex.api.type.FeedEventType.WORKOUT_TRACKED :
                                                                        commentTypeConstant.equals(PAGE_COMMENT) ? com.ralberex.api.type.FeedEventType.PAGE_COMMENT :
                                                                                commentTypeConstant.equals(FITPOST) ? com.ralberex.api.type.FeedEventType.FITPOST :
                                                                                        null;
    }
}
