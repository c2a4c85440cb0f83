/*
 * Uploads queued image URIs through the API service's uploadImageToS3 and returns one string id
 * per image. URIs are queued before the load with setImageUri, which replaces the queue, or with
 * addImageUri or addAllImageUri; the constructor's target method is passed with every upload.
 */
package com.ralberex.mobile.loader.images;

import android.content.Context;
import android.net.Uri;

import com.ralberex.mobile.data.BBcomApiService;
import com.ralberex.mobile.loader.BBcomAsyncLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Encapsulates the operation of uploading an image to S3
 */
public class S3BucketImageUploadLoader extends BBcomAsyncLoader<List<String>> {
    private List<Uri> imageUris;
    private String targetMethod;

    public S3BucketImageUploadLoader(Context context, BBcomApiService apiService, String targetMethod) {
        super(context, apiService);
        this.targetMethod = targetMethod;
    }

    @Override
    public List<String> loadInBackground() {
        List<String> out = new ArrayList<String>();

        if (imageUris != null && apiService != null) {
            // Uploads run one after another in queue order, so out.get(i) is the id returned for
            // imageUris.get(i); with no URIs or no API service the list comes back empty.
            for (int i = 0; i < imageUris.size(); i++) {
                String s3BucketId = apiService.uploadImageToS3(targetMethod, imageUris.get(i));
                out.add(s3BucketId);
            }
        }

        return out;
    }

    /**
     * Assumes at least one URI has been queued; unlike getImageUri(int) it does not check for a
     * null or empty list.
     */
    public Uri getImageUri() {
        return imageUris.get(0);
    }

    /*
    Sets a single image Uri to be parsed
     */
    public void setImageUri(Uri imageUri) {
        if (imageUris == null) {
            imageUris = new ArrayList<Uri>();
        }

        if (imageUris.size() > 0) {
            // Only allow a single Uri to be parsed at a time
            imageUris.clear();
        }

        // Add the given Uri
        imageUris.add(imageUri);
    }

    public Uri getImageUri(int index) {
        Uri uri = null;

        // Returns null rather than throwing when nothing is queued or the index is at or past the
        // end.
        if (imageUris != null && index < imageUris.size()) {
            uri = imageUris.get(index);
        }

        return uri;
    }

    public void addImageUri(Uri imageUri) {
        if (imageUris == null) {
            imageUris = new ArrayList<Uri>();
        }

        imageUris.add(imageUri);
    }

    public void addAllImageUri(List<Uri> imageUris) {
        if (this.imageUris == null) {
            this.imageUris = new ArrayList<Uri>();
        }

        this.imageUris.addAll(imageUris);
    }

}
