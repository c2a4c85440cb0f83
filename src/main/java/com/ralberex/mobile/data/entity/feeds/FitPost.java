package com.ralberex.mobile.data.entity.feeds;

import com.ralberex.mobile.data.BBcomApiEntity;
import com.ralberex.mobile.data.entity.media.Media;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A fit post: the user's text with photo or link media. date is in epoch seconds.
 */
public class FitPost extends BBcomApiEntity {

    private String id;
    private Long userId;
    @SerializedName("comment")
    private String text;
    private List<Media> media;
    private Long date;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Long getUserId() {
        return userId;
    }

    public String getText() {
        return text;
    }

    public List<Media> getMedia() {
        return media;
    }

    public Long getDate() {
        return date;
    }
}
