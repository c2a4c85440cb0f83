/*
 * Holds one slide's image URI, title and message, any of which may be null, and is Parcelable so
 * that slides can travel in fragment arguments as an array.
 */
package com.ralberex.mobile.genericslideshow.data;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class SingleSlideData implements Parcelable {
    private Uri mImageUri;
    private String mTitle;
    private String mMessage;

    public Uri getImageUri() {
        return mImageUri;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getMessage() {
        return mMessage;
    }

    public SingleSlideData(Uri imageUri, String title, String message) {
        mImageUri = imageUri;
        mTitle = title;
        mMessage = message;
    }

    /**
     * Zero because no file descriptors are written.
     */
    @Override public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor: URI, then title,
        // then message.
        dest.writeParcelable(this.mImageUri, flags);
        dest.writeString(this.mTitle);
        dest.writeString(this.mMessage);
    }

    protected SingleSlideData(Parcel in) {
        this.mImageUri = in.readParcelable(Uri.class.getClassLoader());
        this.mTitle = in.readString();
        this.mMessage = in.readString();
    }

    /**
     * Required by the Parcelable contract and used when unparcelling slides, including whole
     * arrays of them.
     */
    public static final Parcelable.Creator<SingleSlideData> CREATOR = new Parcelable.Creator<SingleSlideData>() {
        @Override
        public SingleSlideData createFromParcel(Parcel source) {
            return new SingleSlideData(source);
        }

        @Override
        public SingleSlideData[] newArray(int size) {
            return new SingleSlideData[size];
        }
    };
}
