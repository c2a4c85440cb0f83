/*
 * Builds comment-type strings by joining pagecomment, a hyphen and a section word that ends in a
 * hyphen; for example, PROFILE is pagecomment-profile-.
 */
package com.ralberex.mobile.data.entity;

public class ProfilePageCommentTypes {
    public static final String PROFILE_PAGE_COMMENT_TYPE = "pagecomment";
    public static final String PROFILE = PROFILE_PAGE_COMMENT_TYPE + "-" + "profile-";
    public static final String MOTIVATION =  PROFILE_PAGE_COMMENT_TYPE + "-" + "motivation-";
    public static final String PLAN =  PROFILE_PAGE_COMMENT_TYPE + "-" + "plan-";
    public static final String TRACK =  PROFILE_PAGE_COMMENT_TYPE + "-" + "track-";
    public static final String GOAL =  PROFILE_PAGE_COMMENT_TYPE + "-" + "goal-";
}
