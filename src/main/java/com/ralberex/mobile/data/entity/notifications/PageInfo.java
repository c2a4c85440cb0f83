package com.ralberex.mobile.data.entity.notifications;

import com.ralberex.mobile.data.BBcomApiEntity;

/**
 * The page a page comment was left on.
 */
public class PageInfo extends BBcomApiEntity {

    private PageCommentType pageCommentType;

    public PageCommentType getPageCommentType() {
        return pageCommentType;
    }

    /**
     * The kinds of page a comment can sit on, as spelled in JSON.
     */
    public enum PageCommentType {
        FITPOST, PROFILE, GOAL, TRACK, PLAN, MOTIVATION
    }
}
