/*
 * Shows gallery photo thumbnails as square ImageViews, building on LoadMoreAdapter for paging and
 * for its no-results row. Each getView call first lets the base class check whether this position
 * should request the next page. It then returns the placeholder when the list is null or empty,
 * and otherwise reuses or builds an ImageView and hands the item's thumbnail URL to
 * ImageRetriever. The list is kept by reference, so the adapter shows the caller's later changes
 * to it.
 */
package com.ralberex.mobile.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.ralberex.mobile.R;
import com.ralberex.mobile.data.entity.feeds.IGalleryPhotoFeedItem;
import com.ralberex.utils.image.ImageRetriever;
import com.squareup.picasso.Picasso;

import java.util.List;

public class GalleryPhotoAdapter extends LoadMoreAdapter<IGalleryPhotoFeedItem> {
	private final List<IGalleryPhotoFeedItem> dataList;
	private final int dimension;
	private final ImageRetriever imageRetriever;
	private final Context context;

	public GalleryPhotoAdapter(Context context, List<IGalleryPhotoFeedItem> dataList, int dimension, ImageRetriever imageRetriever) {
		this.context = context;
		this.dataList = dataList;
		this.dimension = dimension;
		this.imageRetriever = imageRetriever;
	}

	@Override
	public IGalleryPhotoFeedItem getItem(int position) {
		// Positions past the end give null instead of throwing; with an empty list getCount still
		// reports 1, so position 0 can arrive here.
		if (dataList != null && dataList.size() > position)
			return dataList.get(position);
		return null;
	}

	@Override
	public List<IGalleryPhotoFeedItem> getList() {
		return dataList;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Runs before the empty check, so even the placeholder row can trigger a page request.
		loadMoreIfNeeded(position);
		if(dataList == null || dataList.isEmpty()) {
			return getEmptyView(parent);
		}

		ImageView imageView = (convertView != null && convertView instanceof ImageView)
				? (ImageView) convertView
				: null;
		// The null test short-circuits first, so isEmptyView never receives a null view; a
		// recycled view holding the no-results message is discarded and a fresh square cell is
		// built.
		if (imageView == null || isEmptyView(convertView)) {
			imageView = new ImageView(context);
			imageView.setLayoutParams(new AbsListView.LayoutParams(dimension, dimension));
			imageView.setBackgroundResource(R.color.bbcom_medium_light_grey);
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		}

		String imageUrl = dataList.get(position).getGalleryThumbUrl();
		// A blank URL drops a load still pending for the view and clears its current drawable.
		if (!TextUtils.isEmpty(imageUrl))
			imageRetriever.setImageToImageViewWithURLPicasso(imageUrl, imageView, true, true, false);
		else {
			Picasso.get().cancelRequest(imageView);
			imageView.setImageDrawable(null);
		}
		return imageView;
	}
}
