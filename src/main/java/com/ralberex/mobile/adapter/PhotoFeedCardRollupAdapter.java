/*
 * Backs a list of image URL strings with photo views sized to the screen width. The constructor
 * measures the display once and subtracts a fixed padding to get one width for every view. getView
 * reuses or creates a FeedCardPhotoView at that width, then hands it and the URL at that position
 * to an ImageRetriever, which loads the picture.
 */
package com.ralberex.mobile.adapter;

import android.app.Activity;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.ralberex.mobile.R;
import com.ralberex.mobile.controls.feeds.FeedCardPhotoView;
import com.ralberex.utils.image.ImageRetriever;

import java.util.List;

public class PhotoFeedCardRollupAdapter extends ArrayAdapter<String> {
    private List<String> dataList;
    private Activity activity;
    private int viewWidth;
    private ImageRetriever imageRetriever;

    public PhotoFeedCardRollupAdapter(Activity a, int textViewResourceId, List<String> objects) {
        super(a, textViewResourceId, objects);
        dataList = objects;
        activity = a;
        Point size = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(size);
        int padding = activity.getResources().getDimensionPixelOffset(R.dimen.scalable_40_pixels);
        // Example: on a 1080-pixel-wide display with a padding that resolves to 80 pixels, every
        // photo view is 1000 pixels wide. The width is fixed here, so a later rotation does not
        // change it.
        viewWidth = size.x - padding;
        imageRetriever = new ImageRetriever(activity.getApplicationContext());
    }


    @Override
    public String getItem(int position) {
        return this.dataList.get(position);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        FeedCardPhotoView view = null;

        if (convertView != null) {
            // A recycled view is cast without a type check, so the list must only hand back views
            // this adapter made.
            view = (FeedCardPhotoView) convertView;
        } else {
            view = new FeedCardPhotoView(activity.getApplicationContext(), viewWidth);
        }

        imageRetriever.setImageToImageViewWithURLPicasso(this.dataList.get(position), view, true, false, false);
        return view;
    }

}
