/*
 * RecyclerView adapter that forwards view creation, binding and item count to a callback given in
 * the constructor, so a screen can fill a photo slider without writing its own adapter subclass.
 */
package com.ralberex.mobile.activity;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class PhotoSliderAdapter extends RecyclerView.Adapter {

    public interface PhotoSliderAdapterInterface {
        RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType);

        void onBindViewHolder(RecyclerView.ViewHolder holder, int position);

        int getItemCount();
    }

    /**
     * May be null. Each method below then falls back to an empty result.
     */
    PhotoSliderAdapterInterface mCallback;

    public PhotoSliderAdapter(PhotoSliderAdapterInterface callback) {
        super();
        mCallback = callback;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With no callback the count is zero, so RecyclerView does not ask for holders, and this
        // null return is not reached in normal binding.
        if (mCallback == null) {
            return null;
        }
        return mCallback.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (mCallback == null) {
            return;
        }
        mCallback.onBindViewHolder(holder, position);
    }


    @Override
    public int getItemCount() {
        if (mCallback == null) {
            return 0;
        }
        return mCallback.getItemCount();

    }
}
