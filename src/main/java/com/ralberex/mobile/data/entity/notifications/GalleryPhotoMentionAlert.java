package com.ralberex.mobile.data.entity.notifications;

/**
 * A mention in a gallery photo description. The reference is the photo, the alert's entity id.
 */
public class GalleryPhotoMentionAlert extends Alert {


    @Override
    public String getRef() {
        return getEntityId();
    }
}
