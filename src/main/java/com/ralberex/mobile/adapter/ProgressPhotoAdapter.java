/*
 * Fills a list with square thumbnails of progress photo feed items, building on LoadMoreAdapter.
 * Each getView call first passes the position to the base class so it can fetch more items. With
 * no data it returns the base class's empty view. Otherwise it binds an ImageView of the
 * configured side length to the item's thumbnail URL through ImageRetriever.
 */
package com.ralberex.mobile.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.ralberex.mobile.R;
import com.ralberex.mobile.data.entity.feeds.IProgressPhotoFeedItem;
import com.ralberex.utils.image.ImageRetriever;

import java.util.List;

public class ProgressPhotoAdapter extends LoadMoreAdapter<IProgressPhotoFeedItem> {
    private final List<IProgressPhotoFeedItem> dataList;
    private final Context context;
    private final ImageRetriever imageRetriever;
    private final int dimension;

    public ProgressPhotoAdapter(Context context, List<IProgressPhotoFeedItem> dataList, int gridDimensionInPixels) {
        this.context = context;
        this.dataList = dataList;
        this.dimension = gridDimensionInPixels;
        this.imageRetriever = new ImageRetriever(context);
    }

    @Override
    public Object getItem(int position) {
        // A null list or an out-of-range position yields null instead of an exception.
        if (this.dataList != null && this.dataList.size() > position) {
            return this.dataList.get(position);
        }
        return null;
    }

    @Override
    public List<IProgressPhotoFeedItem> getList() {
        return dataList;
    }

    @Override
    public long getItemId(int position) {
        // Every item reports the same ID, 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // This runs before the empty check, so even the empty-state cell lets the base class
        // request more items.
        loadMoreIfNeeded(position);
        if (dataList == null || dataList.isEmpty()) return getEmptyView(parent);
        ImageView view = null;
        if (convertView != null && convertView instanceof ImageView) {
            view = (ImageView) convertView;
        }
        // A recycled view that is not an ImageView, or that is the empty view, is replaced. A new
        // view gets square layout params, for example 300 by 300 when the grid dimension is 300,
        // and a grey background behind the image.
        if (view == null || isEmptyView(convertView)) {
            view = new ImageView(context);

            view.setLayoutParams(new AbsListView.LayoutParams(dimension, dimension));
            view.setBackgroundResource(R.color.bbcom_medium_light_grey);
            view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        String imgUrl = dataList.get(position).getProgressThumbUrl();
        if (!TextUtils.isEmpty(imgUrl)) {
            imageRetriever.setImageToImageViewWithURLPicasso(imgUrl, view, false, true, false);
        } else {
            // Clearing the drawable stops a recycled view from showing the previous item's
            // thumbnail when this item has no URL.
            view.setImageDrawable(null);
        }
        return view;
    }

}
