/*
 * Base for feed card layouts: every constructor calls the subclass's initView, which inflates a
 * layout and sets contentView, and completeFeedDisplay asks the feed item for a populator that
 * fills contentView with type-specific content.
 */
package com.ralberex.mobile.controls.feeds;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.ralberex.mobile.data.entity.feeds.IFeedItem;
import com.ralberex.mobile.fragment.feeds.FeedItemCustomActionsListener;

/**
 * Base class for all feed card view types.
 * The feed type specific content is filled in by the permalink populator of the feed item.
 */
public abstract class FeedCardCommonAbstract extends LinearLayout {
    protected LinearLayout contentView;
    protected Context context;
    protected IFeedItem feedEntity;
    protected int adapterIndexNum;
    public FeedCardCommonAbstract(Context context) {
        super(context);
        // initView runs inside this constructor, before any subclass field initializers or
        // constructor body.
        initView(context);
    }

    public FeedCardCommonAbstract(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FeedCardCommonAbstract(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Requires feedEntity to be non-null; a null populator means the item adds no extra content.
     */
    protected void completeFeedDisplay(FeedItemCustomActionsListener customActionsListener){
        BaseFeedCardPermalinkPopulator populator = feedEntity.getFeedCardPermalinkPopulator(this, context, customActionsListener);
        if(populator != null) {
            populator.completeFeedDisplay();
        }
    }

    protected abstract void initView(Context context);

    /**
     * Returns the same container as getContentView.
     */
    public LinearLayout getContentContainer(){
        return contentView;
    }

    public LinearLayout getContentView() {
        return contentView;
    }
}
