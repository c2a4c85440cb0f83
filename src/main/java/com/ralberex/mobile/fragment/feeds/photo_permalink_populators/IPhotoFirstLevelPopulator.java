/*
 * Common entry point: a single call fills the permalink views for one kind of photo.
 */
package com.ralberex.mobile.fragment.feeds.photo_permalink_populators;

public interface IPhotoFirstLevelPopulator {
    void populatePhotoPermalinkFrag();
}
