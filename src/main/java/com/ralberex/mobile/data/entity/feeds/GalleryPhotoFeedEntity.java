/*
 * Holds photos added to a gallery as a feed item and chooses the populators that draw it.
 * getFirstLevelPopulator wraps this entity, the fragment, context and image retriever in a
 * GalleryPhotoFirstLevelPermalinkPopulator for the photo permalink screen.
 * getFeedCardPermalinkPopulator returns null. events nests entities of this same type, so the card
 * and its nested photos share one shape.
 */
package com.ralberex.mobile.data.entity.feeds;

import android.content.Context;

import com.ralberex.mobile.controls.feeds.BaseFeedCardPermalinkPopulator;
import com.ralberex.mobile.controls.feeds.FeedCardCommonAbstract;
import com.ralberex.mobile.data.entity.photos.Pose;
import com.ralberex.mobile.fragment.feeds.FeedItemCustomActionsListener;
import com.ralberex.mobile.fragment.feeds.PhotoPermalinkFragment;
import com.ralberex.mobile.fragment.feeds.photo_permalink_populators.GalleryPhotoFirstLevelPermalinkPopulator;
import com.ralberex.mobile.fragment.feeds.photo_permalink_populators.IPhotoFirstLevelPopulator;
import com.ralberex.utils.image.ImageRetriever;

import java.util.List;

/**
 * Feed entity for photos added to a gallery; events holds the photos rolled up into this card and
 * photosAdded their number. taken is in epoch seconds.
 */
public class GalleryPhotoFeedEntity extends BaseFeedEntity implements IGalleryPhotoFeedItem {

    /**
     * photoId is a Long, so it stays null when absent; callers unboxing it must check first.
     */
    private Long photoId;
    private String galleryPhotoUrl;
    /**
     * The full photo url and the thumbnail url are separate fields; neither is derived from the
     * other.
     */
    private String galleryThumbUrl;
    /**
     * pose is held as a Pose object here, unlike the String pose of the progress photo entity.
     */
    private Pose pose;
    private Long taken;
    private String description;
    private String title;
    /**
     * photosAdded is separate from events and nothing here keeps it equal to the size of events; a
     * setter call on either leaves the other as it was.
     */
    private Integer photosAdded;
    private List<GalleryPhotoFeedEntity> events;

    public Long getPhotoId() {
        return photoId;
    }

    public void setPhotoId(Long photoId) {
        this.photoId = photoId;
    }

    public String getGalleryPhotoUrl() {
        return galleryPhotoUrl;
    }

    public void setGalleryPhotoUrl(String galleryPhotoUrl) {
        this.galleryPhotoUrl = galleryPhotoUrl;
    }

    public String getGalleryThumbUrl() {
        return galleryThumbUrl;
    }

    public void setGalleryThumbUrl(String galleryThumbUrl) {
        this.galleryThumbUrl = galleryThumbUrl;
    }

    public Pose getPose() {
        return pose;
    }

    public void setPose(Pose pose) {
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

    public Integer getPhotosAdded() {
        return photosAdded;
    }

    public void setPhotosAdded(Integer photosAdded) {
        this.photosAdded = photosAdded;
    }

    public List<GalleryPhotoFeedEntity> getEvents() {
        return events;
    }

    public void setEvents(List<GalleryPhotoFeedEntity> events) {
        this.events = events;
    }

    @Override
    public IPhotoFirstLevelPopulator getFirstLevelPopulator(PhotoPermalinkFragment fragment, Context context, ImageRetriever imageRetriever) {
        // Each call builds a new populator bound to this entity.
        return new GalleryPhotoFirstLevelPermalinkPopulator(fragment, this, context, imageRetriever);
    }

    /**
     * Photo cards open the photo permalink screen instead, so there is no feed card populator.
     */
    @Override
    public BaseFeedCardPermalinkPopulator getFeedCardPermalinkPopulator(FeedCardCommonAbstract baseView, Context context, FeedItemCustomActionsListener customActionsListener) {
        // Callers asking every feed entity for a card populator must check for this null.
        return null;
    }
}
