/*
 * Plain data holder for one article; each public field is a String and starts as null.
 */
package com.ralberex.mobile.data.entity.onboarding;

/**
 * POJO for an article
 */
public class Article {
    public String id;
    public String updatedDate;
    public String description;
    public String name;
    public String authorId;
    public String largeImageUrl;
    public String featureboxThumbnailUrl;
    public String smallboxThumbnailUrl;
    public String url;
}
