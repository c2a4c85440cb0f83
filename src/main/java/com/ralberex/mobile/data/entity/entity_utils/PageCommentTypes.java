/*
 * String constants naming page comment types; each value equals its own constant name, e.g. GOAL
 * is "GOAL".
 */
package com.ralberex.mobile.data.entity.entity_utils;

public class PageCommentTypes {

    public static final String GOAL = "GOAL";
    public static final String TRACK = "TRACK";
    public static final String PLAN = "PLAN";
    public static final String MOTIVATION = "MOTIVATION";
    public static final String PROFILE = "PROFILE";

}
