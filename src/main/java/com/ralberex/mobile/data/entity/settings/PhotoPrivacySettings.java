/*
 * Holds one privacy choice for each of two photo kinds, read from and written to JSON under fixed
 * upper-case keys.
 */
package com.ralberex.mobile.data.entity.settings;

import com.ralberex.mobile.data.BBcomApiEntity;
import com.google.gson.annotations.SerializedName;

public class PhotoPrivacySettings extends BBcomApiEntity {

    /**
     * The annotation binds the JSON key GALLERY_PHOTO to this field, so renaming the field leaves
     * the JSON unchanged, but changing the annotation value changes the key.
     */
    @SerializedName("GALLERY_PHOTO")
    private PhotoPrivacySettingsType galleryPhotoSetting;

    /**
     * With Gson, a JSON string that matches neither constant of PhotoPrivacySettingsType leaves
     * this field null.
     */
    @SerializedName("PROGRESS_PHOTO")
    private PhotoPrivacySettingsType progressPhotoSetting;


    public PhotoPrivacySettings() {

    }

    public PhotoPrivacySettingsType getGalleryPhotoSetting() {
        return galleryPhotoSetting;
    }

    public void setGalleryPhotoSetting(PhotoPrivacySettingsType galleryPhotoSetting) {
        this.galleryPhotoSetting = galleryPhotoSetting;
    }

    public PhotoPrivacySettingsType getProgressPhotoSetting() {
        return progressPhotoSetting;
    }

    public void setProgressPhotoSetting(PhotoPrivacySettingsType progressPhotoSetting) {
        this.progressPhotoSetting = progressPhotoSetting;
    }
}
