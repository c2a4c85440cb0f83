package com.ralberex.utils.image;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;

import java.io.File;

/**
 * Loads images into image views with Picasso. Picasso keeps the downloads in its memory and disk
 * caches, so a retriever is cheap to create wherever one is needed.
 */
public class ImageRetriever {

    private final Context context;

    public ImageRetriever(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * The process-wide Picasso: the library's own when its provider has started, else one built
     * from the given context and installed as the library's singleton.
     */
    static synchronized Picasso getPicasso(Context context) {
        try {
            return Picasso.get();
        } catch (IllegalStateException e) {
            Picasso picasso = new Picasso.Builder(context).build();
            try {
                Picasso.setSingletonInstance(picasso);
                return picasso;
            } catch (IllegalStateException alreadySet) {
                picasso.shutdown();
                return Picasso.get();
            }
        }
    }

    /**
     * Loads the image at the URL into the view without placeholder or error image.
     *
     * @param url          a remote URL, a content/file URI or an absolute file path; empty leaves the view as it is
     * @param fit          scale the image to the view's size
     * @param centerCrop   crop the image to fill the view's size
     * @param centerInside scale the image to fit inside the view's size
     */
    public void setImageToImageViewWithURLPicasso(String url, ImageView imageView, boolean fit, boolean centerCrop,
                                                  boolean centerInside) {
        setImageToImageViewWithURLPicasso(url, imageView, 0, 0, fit, centerCrop, centerInside, null);
    }

    /**
     * Loads the image at the URL into the view.
     *
     * @param placeholderResId shown while loading; 0 keeps what the view shows
     * @param errorResId       shown when the load fails or there is no URL; 0 for none
     * @param transformation   applied to the loaded bitmap; may be null
     */
    public void setImageToImageViewWithURLPicasso(String url, ImageView imageView, int placeholderResId, int errorResId,
                                                  boolean fit, boolean centerCrop, boolean centerInside,
                                                  Transformation transformation) {
        if (imageView == null) {
            return;
        }
        // No URL (a member without a picture): the caller's error image, else its placeholder, set
        // as Picasso sets them (untransformed), after dropping a load still pending for the view.
        if (TextUtils.isEmpty(url)) {
            int shown = errorResId != 0 ? errorResId : placeholderResId;
            if (shown != 0) {
                getPicasso(context).cancelRequest(imageView);
                imageView.setImageResource(shown);
            }
            return;
        }
        Picasso picasso = getPicasso(context);
        RequestCreator request = url.startsWith("/") ? picasso.load(new File(url)) : picasso.load(url);
        if (placeholderResId != 0) {
            request.placeholder(placeholderResId);
        } else {
            request.noPlaceholder();
        }
        if (errorResId != 0) {
            request.error(errorResId);
        }
        // Picasso's crop and inside scaling need a target size, so they come with fit().
        if (fit || centerCrop || centerInside) {
            request.fit();
        }
        if (centerCrop) {
            request.centerCrop();
        } else if (centerInside) {
            request.centerInside();
        }
        if (transformation != null) {
            request.transform(transformation);
        }
        request.into(imageView);
    }

    /**
     * Shows a drawable resource in the view through Picasso, which also cancels any pending URL
     * load into that view.
     */
    public void setResourceToImageViewWithURLPicasso(int resId, ImageView imageView) {
        if (imageView == null) {
            return;
        }
        getPicasso(context).load(resId).into(imageView);
    }
}
