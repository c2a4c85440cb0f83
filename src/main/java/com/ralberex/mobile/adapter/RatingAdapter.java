/*
 * Feeds RatingImage objects to a list, where each entry is itself the row view. getItem and
 * getView both return the entry at the position and ignore any recycled view, so no inflation or
 * binding happens here.
 */
package com.ralberex.mobile.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ralberex.image.gallery.RatingImage;

import java.util.ArrayList;

public class RatingAdapter extends ArrayAdapter<RatingImage> {

    private ArrayList<RatingImage> entries;

    public RatingAdapter(Activity a, int textViewResourceId, ArrayList<RatingImage> objects) {
        super(a, textViewResourceId, objects);
        entries = objects;
    }

    @Override
    public RatingImage getItem(int position) {
        return this.entries.get(position);
    }

    public static class ViewHolder {
        public TextView rating;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // each entry is itself the view shown in the list
        return this.entries.get(position);
    }
}
