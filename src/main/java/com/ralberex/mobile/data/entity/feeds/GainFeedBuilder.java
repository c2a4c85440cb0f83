/*
 * Builds feed cards whose body is HTML from the entity, shown in a WebView. After the base builder
 * fills the common fields, liking, commenting and the header are turned off. Taps land on a
 * separate clicker view instead of the page.
 */
package com.ralberex.mobile.data.entity.feeds;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;

import com.ralberex.mobile.R;
import com.ralberex.utils.image.ImageRetriever;

public class GainFeedBuilder extends BaseFeedBuilder<GainFeedEntity> {

    public GainFeedBuilder(Context context, ImageRetriever imgr) {
        super(context, imgr);
    }

    @Override
    public FeedVO build(GainFeedEntity feedItem, int position) {
        FeedVO vo = super.build(feedItem, position);
        vo.setLikable(false);
        vo.setCommentable(false);
        vo.setHasHeader(false);

        final View content = View.inflate(context, R.layout.include_gain_feed_card_content, null);
        WebView webView = (WebView) content.findViewById(R.id.gain_feed_card_web_view);
        // The entity's HTML is loaded directly as UTF-8 text/html, with no base URL.
        webView.loadData(feedItem.getHtml(), "text/html", "utf-8");
        // The web view takes no input of its own; clicks go to the clicker
        webView.setFocusable(false);
        webView.setClickable(false);
        webView.setEnabled(false);

        // OnClick listener for feed
        content.findViewById(R.id.clicker).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Re-fires the tap as a click on the content root, so whatever click listener the
                // card sets on the content view runs.
                content.performClick();
            }
        });

        vo.setContentView(content);

        return vo;
    }
}
