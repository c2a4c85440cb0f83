package com.ralberex.overrides;

import android.view.View;
import android.widget.Adapter;

/**
 * The adapter-view side of the app's {@link Gallery_234}: the selection callbacks its users
 * implement, given the gallery itself as the adapter view.
 *
 * @param <T> the adapter the view shows
 */
public interface AdapterView_234<T extends Adapter> {

    interface OnItemSelectedListener {
        /**
         * Called when an item becomes selected, with the view and position of that item.
         */
        void onItemSelected(AdapterView_234<?> parent, View view, int position, long id);

        /**
         * Called when the selection disappears, e.g. when the adapter becomes empty.
         */
        void onNothingSelected(AdapterView_234<?> parent);
    }
}
