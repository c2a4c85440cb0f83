/*
 * Holds one fitboard post as a feed item and picks the populators that draw it.
 * getFirstLevelPopulator hands this entity, with the fragment, context and image retriever, to a
 * FitBoardFirstLevelPermalinkPopulator for the photo permalink screen.
 * getFeedCardPermalinkPopulator returns null. events nests entities of this same type, so one card
 * can carry several posts, each with its own ids and image urls.
 */
package com.ralberex.mobile.data.entity.feeds;

import android.content.Context;

import com.ralberex.mobile.controls.feeds.BaseFeedCardPermalinkPopulator;
import com.ralberex.mobile.controls.feeds.FeedCardCommonAbstract;
import com.ralberex.mobile.fragment.feeds.FeedItemCustomActionsListener;
import com.ralberex.mobile.fragment.feeds.PhotoPermalinkFragment;
import com.ralberex.mobile.fragment.feeds.photo_permalink_populators.FitBoardFirstLevelPermalinkPopulator;
import com.ralberex.mobile.fragment.feeds.photo_permalink_populators.IPhotoFirstLevelPopulator;
import com.ralberex.utils.image.ImageRetriever;

import java.util.List;

/**
 * Feed entity for fitboard posts; events holds the posts rolled up into this card.
 */
public class FitBoardPostFeedEntity extends BaseFeedEntity implements IFitboardPostFeedItem {

    /**
     * postId is a String id, unlike the Long photo ids of the gallery and progress photo entities.
     */
    private String postId;
    private String category;
    private String subcategory;
    private String caption;
    /**
     * The thumbnail and original image urls are separate fields; neither is derived from the
     * other, so each must be set on its own.
     */
    private String thumbnailUrl;
    private String originalImageUrl;
    private String permalinkUrl;
    /**
     * Nested posts of the same type, stored by reference as passed and null until set.
     */
    private List<FitBoardPostFeedEntity> events;

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getSubcategory() {
        return subcategory;
    }

    public void setSubcategory(String subcategory) {
        this.subcategory = subcategory;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getOriginalImageUrl() {
        return originalImageUrl;
    }

    public void setOriginalImageUrl(String originalImageUrl) {
        this.originalImageUrl = originalImageUrl;
    }

    public String getPermalinkUrl() {
        return permalinkUrl;
    }

    public void setPermalinkUrl(String permalinkUrl) {
        this.permalinkUrl = permalinkUrl;
    }

    public List<FitBoardPostFeedEntity> getEvents() {
        return events;
    }

    public void setEvents(List<FitBoardPostFeedEntity> events) {
        this.events = events;
    }

    @Override
    public IPhotoFirstLevelPopulator getFirstLevelPopulator(PhotoPermalinkFragment fragment, Context context, ImageRetriever imageRetriever) {
        // A new populator is built on each call and is given this entity itself rather than copies
        // of its fields.
        return new FitBoardFirstLevelPermalinkPopulator(fragment, this, context, imageRetriever);
    }

    /**
     * Post cards open the photo permalink screen instead, so there is no feed card populator.
     */
    @Override
    public BaseFeedCardPermalinkPopulator getFeedCardPermalinkPopulator(FeedCardCommonAbstract baseView, Context context, FeedItemCustomActionsListener customActionsListener) {
        // Any code that asks every feed entity for a card populator must check for this null.
        return null;
    }
}
