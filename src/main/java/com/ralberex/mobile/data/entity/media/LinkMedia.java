/*
 * Holds the parts of a link preview, all as strings; only url has a setter, so title, description,
 * site, card and image path come only from parsing.
 */
package com.ralberex.mobile.data.entity.media;

/**
 * A link preview attached to a post.
 */
public class LinkMedia extends Media {

    private String url;
    private String title;
    private String description;
    private String site;
    private String card;
    private String imagePath;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getSite() {
        return site;
    }

    public String getCard() {
        return card;
    }

    public String getImagePath() {
        return imagePath;
    }
}
