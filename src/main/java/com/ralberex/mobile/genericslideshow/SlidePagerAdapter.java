/*
 * Turns an array of slides into ViewPager pages, each inflated from the single slide layout with
 * an image, a title and a message. Parts whose data is null are hidden. The image height is set
 * from the page width once the page has been laid out. The next slide's image is fetched into the
 * Picasso cache so it is ready when the user swipes.
 */
package com.ralberex.mobile.genericslideshow;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.ralberex.mobile.R;
import com.ralberex.mobile.genericslideshow.data.SingleSlideData;
import com.squareup.picasso.Picasso;

/**
 * {@link androidx.viewpager.widget.ViewPager} adapter for a slideshow.
 */
public class SlidePagerAdapter extends PagerAdapter {

    private final Context mContext;
    private final LayoutInflater mInflater;
    private final SingleSlideData[] mDataArr;
    private final boolean mFullscreenMode;

    public SlidePagerAdapter(Context context, SingleSlideData[] slidesData, boolean fullscreenMode) {
        mContext = context;
        mDataArr = slidesData;
        mInflater = LayoutInflater.from(context);
        mFullscreenMode = fullscreenMode;
    }

    //fetch all slide images into Picasso's cache
    private void preloadImages() {
        for (SingleSlideData slideData : mDataArr) {
            Uri uri = slideData.getImageUri();

            Picasso.get()
                    .load(uri)
                    .fetch();
        }
    }

    private void preloadImage(int i) {
        Uri uri = mDataArr[i].getImageUri();

        Picasso.get()
                .load(uri)
                .fetch();
    }

    @Override
    public int getCount() {
        return mDataArr.length;
    }

    @Override
    public View instantiateItem(ViewGroup collection, final int position) {
        // Inflated without attaching, so the view can be added to the pager explicitly below and
        // returned as its own page key.
        final View v = mInflater.inflate(R.layout.single_slide_view, collection, false);
        final ImageView slideImageView = v.findViewById(R.id.image);

        TextView slideTitleView = (TextView) v.findViewById(R.id.title);
        TextView slideMessageView = (TextView) v.findViewById(R.id.message);
        View spaceView = v.findViewById(R.id.space);
        SingleSlideData slideData = mDataArr[position];

        Uri imageUri = slideData.getImageUri();
        if (imageUri != null) {
            slideImageView.setVisibility(View.VISIBLE);
            Picasso.get().load(imageUri).into(slideImageView);
        } else {
            slideImageView.setVisibility(View.GONE);
        }

        String title = slideData.getTitle();
        hideIfNullData(slideTitleView, title);
        slideTitleView.setText(title);

        String message = slideData.getMessage();
        hideIfNullData(slideMessageView, message);
        slideMessageView.setText(message);

        // The spacer shows only when both title and message are present; if either is null, it is
        // gone.
        hideIfNullData(spaceView, title, message);

        // An image with no texts fills the page; otherwise its height is a fraction of the page
        // width.
        setupImageHeight(v, slideImageView, title == null && message == null);

        // preload the image of the next slide
        if (position < mDataArr.length - 1) {
            preloadImage(position + 1);
        }

        collection.addView(v);

        return v;
    }

    private void setupImageHeight(final View itemView, final ImageView imageView, final boolean emptyTexts) {
        /*
          Appropriate image height depends on the view's width, so read the measured width
          in a global layout listener
         */
        itemView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override @SuppressWarnings("deprecation")
            public void onGlobalLayout() {
                // The listener removes itself first, so the height is set once and not on every
                // later layout pass.
                itemView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                final int measuredWidth = itemView.getWidth();
                int imageHeight;
                if (mFullscreenMode) {
                    // For example, a page 1000 px wide gets a 900 px image in fullscreen mode and
                    // a 560 px image otherwise.
                    imageHeight = (int)(measuredWidth * 0.9f);
                }
                else {
                    imageHeight = (int)(measuredWidth * 0.56f);
                }
                // The cast requires the image's parent in the slide layout to be a LinearLayout.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                layoutParams.height = emptyTexts ? LinearLayout.LayoutParams.MATCH_PARENT : imageHeight;
                imageView.requestLayout();
            }
        });
    }

    /**
     * Sets the view to GONE if any given value is null and to VISIBLE otherwise; for a title of A
     * and a null message, the view becomes GONE on the second value.
     */
    private void hideIfNullData(View view, Object... o) {
        for (Object content : o) {
            if (content == null) {
                view.setVisibility(View.GONE);
                return;
            }
        }
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void destroyItem(ViewGroup collection, int position, Object view) {
        // Assumes the page root is a LinearLayout, matching the view created in instantiateItem.
        collection.removeView((LinearLayout) view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // An identity check works here because instantiateItem returns the page view itself as the
        // page key.
        return view == object;
    }
}
