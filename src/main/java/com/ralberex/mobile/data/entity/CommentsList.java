package com.ralberex.mobile.data.entity;

import com.ralberex.mobile.data.BBcomApiEntity;
import com.ralberex.mobile.data.entity.feeds.Comments;

import java.util.List;

/**
 * The comments of several entities at once (/comments-api/getcommentsbyrefids), one Comments per
 * entity.
 */
public class CommentsList extends BBcomApiEntity {

    private List<Comments> commentsList;

    public List<Comments> getCommentsList() {
        return commentsList;
    }
}
