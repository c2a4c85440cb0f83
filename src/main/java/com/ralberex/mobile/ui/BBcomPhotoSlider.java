/*
 * Horizontally scrolling strip of photos, each identified by a Uri, with a remove icon on every
 * photo. The view implements PhotoSliderAdapter.PhotoSliderAdapterInterface and hands itself to
 * the adapter it creates, so view holder creation, binding and item count are answered here from
 * the shared Uri list. init, run by all three constructors, creates the empty list, the adapter
 * and a left-to-right horizontal layout manager. Callers add Uris through addPhotoUri or
 * addPhotoUris, and each call triggers a full refresh. Tapping a remove icon deletes that Uri,
 * refreshes the strip and then informs the optional listener.
 */
package com.ralberex.mobile.ui;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralberex.mobile.R;
import com.ralberex.mobile.activity.PhotoSliderAdapter;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class BBcomPhotoSlider extends RecyclerView implements PhotoSliderAdapter.PhotoSliderAdapterInterface{

    /**
     * Single backing list for the strip. getPhotoUris returns this list itself, so a caller that
     * changes it directly must also refresh the adapter.
     */
    ArrayList<Uri> mPhotoUris;
    RecyclerView.Adapter mAdapter;
    RecyclerView.LayoutManager mLayoutManager;

    public interface BBcomPhotoSliderListener {
        void onItemRemoved();
    }

    /**
     * Optional; while it is null, removals happen but are not reported.
     */
    private BBcomPhotoSliderListener listener;

    public class PhotoViewHolder extends RecyclerView.ViewHolder {
        public ImageView mPhoto, mRemovePhoto;
        public PhotoViewHolder(View itemView) {
            super(itemView);
            mPhoto = (ImageView) itemView.findViewById(R.id.photo_view);
            mRemovePhoto = (ImageView) itemView.findViewById(R.id.remove_image);
        }
    }

    // you have to implement these constructors in order for the view to be created correctly
    public BBcomPhotoSlider(Context context) {
        super(context);
        init();
    }

    public BBcomPhotoSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BBcomPhotoSlider(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Runs before anything can be added, so mPhotoUris and mAdapter are non-null once construction
     * ends; the add methods depend on both.
     */
    public void init() {
        mPhotoUris = new ArrayList<>();
        mAdapter = new PhotoSliderAdapter(this);
        setAdapter(mAdapter);
        mLayoutManager = new LinearLayoutManager(getContext(), HORIZONTAL, false);
        setLayoutManager(mLayoutManager);
    }

    public ArrayList<Uri> getPhotoUris() {
        return mPhotoUris;
    }

    /**
     * True only when the list exists and holds at least one Uri.
     */
    public boolean hasPhotoUris() {
    	return mPhotoUris != null && mPhotoUris.size() != 0;
    }
    
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent
                .getContext()).inflate(R.layout.photo_with_remove, parent, false);
        return new PhotoViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        PhotoViewHolder vh = (PhotoViewHolder) holder;
        Picasso.get().load(mPhotoUris.get(position)).into(vh.mPhoto);
        vh.mRemovePhoto.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the position captured when this row was bound. The full
                // notifyDataSetChanged that follows rebinds the rows, so each remove icon is given
                // its new index.
                mPhotoUris.remove(position);
                mAdapter.notifyDataSetChanged();
                if (listener != null) {
                    listener.onItemRemoved();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mPhotoUris == null ? 0 : mPhotoUris.size();
    }

    public void addPhotoUri(Uri uri) {
        mPhotoUris.add(uri);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Appends every Uri in order and keeps duplicates, then refreshes once for the whole batch.
     */
    public void addPhotoUris(ArrayList<Uri> uris) {
    	mPhotoUris.addAll(uris);
        mAdapter.notifyDataSetChanged();
    }
    
    public void setListener(BBcomPhotoSliderListener listener){
        this.listener = listener;
    }
}
