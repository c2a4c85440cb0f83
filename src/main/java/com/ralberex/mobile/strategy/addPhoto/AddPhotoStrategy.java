/*
 * Serializable holder for the details of a photo being added: title, description, date, weight,
 * body fat, pose id, unit, photo type, before/after flags and the image bytes. Every setter stores
 * its argument unchanged, with no validation or conversion, and every getter returns that same
 * reference. The Uri and crop Rect are transient, so a serialized and restored instance has them
 * as null, while the byte array and the other fields survive.
 */
package com.ralberex.mobile.strategy.addPhoto;

import android.graphics.Rect;
import android.net.Uri;

import com.ralberex.api.type.UnitOfMeasure;
import com.ralberex.mobile.data.dao.ImageDao;

import java.io.Serializable;
import java.util.Date;

public class AddPhotoStrategy implements Serializable {

    /**
     * Fixed so serialized instances keep matching this class; changing it makes previously
     * serialized data fail to deserialize.
     */
    private static final long serialVersionUID = -3963891625427978227L;
    private String mPhotoTitle;
    private String mPhotoString;
    private Date mPhotoDate;
    /**
     * Boxed types, so an unset value is null rather than zero.
     */
    private Float mPhotoWeight;
    private Float mPhotoBodyFat;
    private Integer mPhotoPoseID;
    /**
     * Skipped by serialization; after deserialization this and mPhotoCrop are null and must be set
     * again.
     */
    private transient Uri mPhotoUri;
    private transient Rect mPhotoCrop;
    /**
     * Serialized along with the object, unlike the Uri, so the image data survives a save and
     * restore.
     */
    private byte[] mByteArray;
    private UnitOfMeasure mUnit;
    private ImageDao.PhotoType photoType;
    /**
     * Independent flags, both false by default; nothing here stops both being true.
     */
    private boolean isBefore;
    private boolean isAfter;

    public void setPhotoCropRect(Rect photoRect) {
        mPhotoCrop = photoRect;
    }

    public Rect getCropRect() {
        return mPhotoCrop;
    }

    public String getPhotoTitle() {
        return mPhotoTitle;
    }

    public void setPhotoTitle(String mPhotoTitle) {
        this.mPhotoTitle = mPhotoTitle;
    }

    /**
     * The description is kept in mPhotoString.
     */
    public String getPhotoDescription() {
        return mPhotoString;
    }

    public void setPhotoDescription(String mPhotoDescription) {
        this.mPhotoString = mPhotoDescription;
    }

    public Date getPhotoDate() {
        return mPhotoDate;
    }

    public void setPhotoDate(Date mPhotoDate) {
        this.mPhotoDate = mPhotoDate;
    }

    public Float getPhotoWeight() {
        return mPhotoWeight;
    }

    public void setPhotoWeight(Float mPhotoWeight) {
        this.mPhotoWeight = mPhotoWeight;
    }

    public Float getPhotoBodyFat() {
        return mPhotoBodyFat;
    }

    public void setPhotoBodyFat(Float mPhotoBodyFat) {
        this.mPhotoBodyFat = mPhotoBodyFat;
    }

    public Integer getPhotoPoseID() {
        return mPhotoPoseID;
    }

    public void setPhotoPoseID(Integer mPhotoPoseID) {
        this.mPhotoPoseID = mPhotoPoseID;
    }

    public UnitOfMeasure getUnitOfMeasure() {
        return mUnit;
    }

    public void setUnitOfMeasure(UnitOfMeasure unit) {
        this.mUnit = unit;
    }

    public Uri getPhotoUri() {
        return mPhotoUri;
    }

    public void setPhotoUri(Uri uri) {
        this.mPhotoUri = uri;
    }

    public byte[] getByteArray() {
        return mByteArray;
    }

    public void setByteArray(byte[] mByteArray) {
        this.mByteArray = mByteArray;
    }

	public ImageDao.PhotoType getPhotoType() {
		return photoType;
	}

	public void setPhotoType(ImageDao.PhotoType photoType) {
		this.photoType = photoType;
	}
	
	public boolean isBefore() {
		return isBefore;
	}

	public void setBefore(boolean isBefore) {
		this.isBefore = isBefore;
	}

	public boolean isAfter() {
		return isAfter;
	}

	public void setAfter(boolean isAfter) {
		this.isAfter = isAfter;
	}

}
