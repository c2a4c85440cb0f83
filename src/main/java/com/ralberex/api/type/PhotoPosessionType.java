/*
 * Lists photo filter options, each with an id and a label string resource.
 */
package com.ralberex.api.type;

import com.ralberex.mobile.R;

public enum PhotoPosessionType {
    /**
     * Ids equal the ordinals 0–3 as declared; reordering or inserting a constant would make them
     * differ.
     */
    all(0, R.string.photos_filter_all),
    profilePhoto(1, R.string.photos_filter_profile_photo),
    progressPhotos(2, R.string.photos_filter_progress_photos),
    galleryPhotos(3, R.string.photos_filter_gallery_photos);

    private int id;
    private int labelResource;

    PhotoPosessionType(int id, int labelResource) {
        this.id = id;
        this.labelResource = labelResource;
    }

    public int getId() {
        return id;
    }

    public int getLabelResource() {
        return labelResource;
    }

}
