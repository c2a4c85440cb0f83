/*
 * Holds uploaded progress photos as a feed item and picks the populators that draw them.
 * getFirstLevelPopulator hands this entity, with the fragment, context and image retriever, to a
 * ProgressPhotoFirstLevelPermalinkPopulator. getFeedCardPermalinkPopulator returns null. events
 * nests entities of this same type, and pose reaches the interface only as its raw name through
 * getPoseNameString.
 */
package com.ralberex.mobile.data.entity.feeds;

import android.content.Context;

import com.ralberex.mobile.controls.feeds.BaseFeedCardPermalinkPopulator;
import com.ralberex.mobile.controls.feeds.FeedCardCommonAbstract;
import com.ralberex.mobile.fragment.feeds.FeedItemCustomActionsListener;
import com.ralberex.mobile.fragment.feeds.PhotoPermalinkFragment;
import com.ralberex.mobile.fragment.feeds.photo_permalink_populators.IPhotoFirstLevelPopulator;
import com.ralberex.mobile.fragment.feeds.photo_permalink_populators.ProgressPhotoFirstLevelPermalinkPopulator;
import com.ralberex.utils.image.ImageRetriever;

import java.util.List;

/**
 * Feed entity for an uploaded progress photo; events holds the photos rolled up into this card.
 * pose is the pose name, taken the date taken in epoch seconds.
 */
public class ProgressPhotoFeedEntity extends BaseFeedEntity implements IProgressPhotoFeedItem {

    /**
     * Long photo id, null until parsed or set.
     */
    private Long photoId;
    private String progressPhotoUrl;
    private String progressThumbUrl;
    /**
     * Stored as a plain String, unlike the Pose object of the gallery entity; it has a setter and
     * is read only through getPoseNameString.
     */
    private String pose;
    private Long taken;
    private String description;
    private String title;
    /**
     * Nested entries of the same type, stored by reference as passed and null until set.
     */
    private List<ProgressPhotoFeedEntity> events;

    public Long getPhotoId() {
        return photoId;
    }

    public void setPhotoId(Long photoId) {
        this.photoId = photoId;
    }

    public String getProgressPhotoUrl() {
        return progressPhotoUrl;
    }

    public void setProgressPhotoUrl(String progressPhotoUrl) {
        this.progressPhotoUrl = progressPhotoUrl;
    }

    public String getProgressThumbUrl() {
        return progressThumbUrl;
    }

    public void setProgressThumbUrl(String progressThumbUrl) {
        this.progressThumbUrl = progressThumbUrl;
    }

    public void setPose(String pose) {
        this.pose = pose;
    }

    public Long getTaken() {
        return taken;
    }

    public void setTaken(Long taken) {
        this.taken = taken;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<ProgressPhotoFeedEntity> getEvents() {
        return events;
    }

    public void setEvents(List<ProgressPhotoFeedEntity> events) {
        this.events = events;
    }

    @Override
    public String getPoseNameString() {
        // Returns pose unchanged, with no lookup or formatting, so a null pose gives null.
        return pose;
    }

    @Override
    public IPhotoFirstLevelPopulator getFirstLevelPopulator(PhotoPermalinkFragment fragment, Context context, ImageRetriever imageRetriever) {
        // Builds a new populator on each call, bound to this entity.
        return new ProgressPhotoFirstLevelPermalinkPopulator(fragment, this, context, imageRetriever);
    }

    /**
     * Photo cards open the photo permalink screen instead, so there is no feed card populator.
     */
    @Override
    public BaseFeedCardPermalinkPopulator getFeedCardPermalinkPopulator(FeedCardCommonAbstract baseView, Context context, FeedItemCustomActionsListener customActionsListener) {
        // Callers asking each feed entity for a card populator must handle this null.
        return null;
    }
}
