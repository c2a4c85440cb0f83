/*
 * Wraps a list of board posts with a separate totalPosts count; nothing here keeps the two in
 * step, so totalPosts need not equal the list size.
 */
package com.ralberex.mobile.data.entity;

import com.ralberex.mobile.data.BBcomApiEntity;

import java.util.List;

public class FitboardPosts extends BBcomApiEntity {
    private Long totalPosts;
    private List<FitBoardPost> posts;

    public Long getTotalPosts() {
        return totalPosts;
    }

    public void setTotalPosts(Long totalPosts) {
        this.totalPosts = totalPosts;
    }

    public List<FitBoardPost> getPosts() {
        return posts;
    }

    public void setPosts(List<FitBoardPost> posts) {
        this.posts = posts;
    }
}
