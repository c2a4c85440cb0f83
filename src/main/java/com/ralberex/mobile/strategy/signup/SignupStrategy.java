/*
 * Serializable holder for the answers gathered during sign-up. These are account details
 * (username, password, real name, email), profile details (gender, birthday, country, zip code,
 * location display), body measurements (weight, height, body fat, manual entry flag, unit) and a
 * profile photo (Uri, crop rectangle, bytes). Setters store values unchanged and getters return
 * them as stored, with no validation or unit conversion. The photo Uri and crop rectangle are
 * transient, so they come back null after the object is serialized and restored.
 */
package com.ralberex.mobile.strategy.signup;

import android.graphics.Rect;
import android.net.Uri;

import com.ralberex.api.type.UnitOfMeasure;

import java.io.Serializable;
import java.util.Date;

public class SignupStrategy implements Serializable {

    /**
     * Fixed so serialized instances keep matching this class; changing it breaks deserialization
     * of earlier data.
     */
    private static final long serialVersionUID = 1426487165199664381L;
    private String mGender, mCountry, mZipCode, mUsername, mPassword, mRealName, mEmail;
    /**
     * Boxed, so a measurement not yet entered reads as null rather than 0.
     */
    private Float mWeight, mHeight, mBodyFat;
    private byte[] mByteArray;
    /**
     * Null means not yet answered, distinct from false.
     */
    private Boolean mDisplayLocation, mManualEntry;
    private UnitOfMeasure mUnit;
    /**
     * Not serialized; this and mPhotoRect are null after deserialization and must be set again.
     */
    private transient Uri mUserPhoto;
    private transient Rect mPhotoRect;
    private Date mBirthday;

    public String getGender() {
        return mGender;
    }

    public void setGender(String gender) {
        this.mGender = gender;
    }

    public Float getHeight() {
        return mHeight;
    }

    public void setHeight(Float height) {
        this.mHeight = height;
    }

    /**
     * No conversion happens here: the value is returned exactly as set, and the unit is recorded
     * separately in mUnit.
     */
    public Float getImperialWeight() {
        return mWeight;
    }

    public void setImperialWeight(Float weight) {
        this.mWeight = weight;
    }

    public UnitOfMeasure getUnitOfMeasure() {
        return mUnit;
    }

    public void setUnitOfMeasure(UnitOfMeasure unit) {
        this.mUnit = unit;
    }

    public Float getBodyFat() {
        return mBodyFat;
    }

    public void setBodyFat(Float bodyFat) {
        this.mBodyFat = bodyFat;
    }

    /**
     * Reads the flag stored in mManualEntry.
     */
    public Boolean getManualBodyFatEntry() {
        return mManualEntry;
    }

    public void setManualBodyFatEntry(Boolean manualBodyFatEntry) {
        this.mManualEntry = manualBodyFatEntry;
    }

    public String getCountry() {
        return mCountry;
    }

    public void setCountry(String country) {
        this.mCountry = country;
    }

    public String getZipCode() {
        return mZipCode;
    }

    public void setZipCode(String zipCode) {
        this.mZipCode = zipCode;
    }

    public Boolean getDisplayLocation() {
        return mDisplayLocation;
    }

    public void setDisplayLocation(Boolean isDisplayLocation) {
        this.mDisplayLocation = isDisplayLocation;
    }

    public String getUsername() {
        return mUsername;
    }

    public void setUsername(String username) {
        this.mUsername = username;
    }

    public String getPassword() {
        return mPassword;
    }

    public void setPassword(String password) {
        this.mPassword = password;
    }

    public String getRealName() {
        return mRealName;
    }

    public void setRealName(String realName) {
        this.mRealName = realName;
    }

    public String getEmail() {
        return mEmail;
    }

    public void setEmail(String email) {
        this.mEmail = email;
    }

    public Date getBirthday() {
        return mBirthday;
    }

    public void setBirthday(Date birthday) {
        this.mBirthday = birthday;
    }

    public Uri getPhotoUri() {
        return mUserPhoto;
    }

    public void setPhotoUri(Uri uri) {
        this.mUserPhoto = uri;
    }

    public Rect getCropRect() {
        return mPhotoRect;
    }

    public void setCropRect(Rect photoRect) {
        mPhotoRect = photoRect;
    }

    /**
     * Returns the same array that was set, not a copy, so changes made through either reference
     * are visible to both.
     */
    public byte[] getByteArray() {
        return mByteArray;
    }

    public void setByteArray(byte[] bytes) {
        this.mByteArray = bytes;
    }
}
