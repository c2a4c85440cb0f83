/*
 * Builds a headerless carousel card of recommended products from the entity's product list. Each
 * product becomes an inflated block added to a horizontal row inside a scroll view. Tapping a
 * block logs an analytics event, then opens the product in the store app when it is installed and
 * otherwise follows the link. Ratings are reformatted to one decimal, and images load
 * asynchronously through Picasso.
 */
package com.ralberex.mobile.data.entity.feeds;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralberex.mobile.BBcomApplication;
import com.ralberex.mobile.R;
import com.ralberex.mobile.controls.BBcomHorizontalScrollView;
import com.ralberex.mobile.controls.BBcomTextView;
import com.ralberex.mobile.reporting.ReportingHelper;
import com.ralberex.utils.image.ImageRetriever;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Locale;

public class ProductCarouselFeedBuilder extends BaseFeedBuilder<ProductCarouselFeedEntity> {

    public ProductCarouselFeedBuilder(Context context, ImageRetriever mImageRetriever) {
        super(context, mImageRetriever);
    }

    @Override
    public FeedVO build(final ProductCarouselFeedEntity feedItem, int index) {
        // This builder skips super.build and creates a bare FeedVO, so only the fields set here
        // are filled; setHasHeader(false) marks the card as headerless.
        FeedVO feedVO = new FeedVO();
        feedVO.setFeedItem(feedItem);
        feedVO.setHasHeader(false);

        View productCarouselFeedCardContentView = View.inflate(context, R.layout.include_product_carousel_feed_card_content, null);
        BBcomHorizontalScrollView pager = (BBcomHorizontalScrollView) productCarouselFeedCardContentView.findViewById(R.id.pager);
        BBcomTextView title = (BBcomTextView) productCarouselFeedCardContentView.findViewById(R.id.title);
        BBcomTextView description = (BBcomTextView) productCarouselFeedCardContentView.findViewById(R.id.description);
        title.setText(R.string.recommended_for_you);
        description.setText(R.string.get_the_most);

        // The list must be non-null; an empty list leaves the row with no product blocks, while
        // the title and description still show.
        final List<ProductFeedEntity> gainProducts = feedItem.getGainProducts();
        LinearLayout productListLayout = pager.findViewById(R.id.product_list);
        productListLayout.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < gainProducts.size(); i++) {
            // Passing the row as parent with attachToRoot false lets the block's layout params
            // resolve against the LinearLayout; the block is added explicitly at the end of the
            // loop.
            View productView = LayoutInflater.from(context).inflate(R.layout.block_product, productListLayout, false);

            // Held in a final local so each click listener keeps its own product's URL.
            final String target = gainProducts.get(i).getProductUrl();
            productView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.FEED_ITEM_REC_PRODUCT_CLICK);
                    if (BBcomApplication.isStoreInstalled(context)) {
                        BBcomApplication.openStoreAppToViewProduct(context, target);
                    } else {
                        BBcomApplication.followTheLink(context, target);
                    }
                }
            });

            ImageView productImage = productView.findViewById(R.id.product_image);
            BBcomTextView productBrand = productView.findViewById(R.id.product_brand);
            BBcomTextView productTitle = productView.findViewById(R.id.product_title);
            BBcomTextView productRating = productView.findViewById(R.id.product_rating);
            productBrand.setText(gainProducts.get(i).getBrand());
            productTitle.setText(gainProducts.get(i).getName());
            String rating = gainProducts.get(i).getRating();
            // Locale.US fixes the decimal point whatever the device locale, so "4" becomes "4.0"
            // and "4.56" becomes "4.6". A null rating throws NullPointerException in the Float
            // constructor and a non-numeric one throws NumberFormatException; both leave the
            // rating blank.
            try {
                float productRatingFloat = new Float(rating);
                productRating.setText(String.format(Locale.US, "%.1f", productRatingFloat));
            } catch (NumberFormatException | NullPointerException e) {
                productRating.setText("");
            }
            Picasso.get().load(gainProducts.get(i).getImageUrl()).into(productImage);
            productListLayout.addView(productView);
        }
        feedVO.setContentView(productCarouselFeedCardContentView);

        return feedVO;
    }
}
