/*
 * Holds one entity's like state. likeId and likeType can only be read here, while likeCount and
 * isLiked have setters; nothing in this class keeps the count in step with the flag.
 */
package com.ralberex.mobile.data.entity.liking;

import com.ralberex.mobile.data.BBcomApiEntity;

/**
 * The like state of one entity for the current user.
 */
public class LikeableEntityData extends BBcomApiEntity {

    private String likeId;
    private Integer likeType;
    private Integer likeCount;
    private Boolean isLiked;

    public String getLikeId() {
        return likeId;
    }

    public Integer getLikeType() {
        return likeType;
    }

    public Integer getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(Integer likeCount) {
        this.likeCount = likeCount;
    }

    public Boolean getIsLiked() {
        return isLiked;
    }

    public void setIsLiked(Boolean isLiked) {
        this.isLiked = isLiked;
    }
}
