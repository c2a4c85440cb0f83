/*
 * Adapts a caller-owned list of feed entities into scrollable feed cards. Each row is a
 * BaseFeedCardView that is bound to a FeedVO built by FeedVOFactory, and built view objects are
 * cached by position. Card callbacks come back through FeedCardListener and are passed on to an
 * optional FeedCardAdapterListener, and some of them log analytics first. Paging is triggered from
 * getView: hasMore sets the row index that fires the load-more listener, and that trigger is
 * turned off past a cap that depends on device memory.
 */
package com.ralberex.mobile.adapter;

import android.app.ActivityManager;
import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.ralberex.api.type.FeedEventType;
import com.ralberex.mobile.R;
import com.ralberex.mobile.controls.feeds.BaseFeedCardView;
import com.ralberex.mobile.data.entity.feeds.AchievementsFeedEntity;
import com.ralberex.mobile.data.entity.feeds.BaseFeedEntity;
import com.ralberex.mobile.data.entity.feeds.FeedVO;
import com.ralberex.mobile.data.entity.feeds.FeedVOFactory;
import com.ralberex.mobile.data.entity.feeds.IFeedItem;
import com.ralberex.mobile.reporting.ReportingHelper;
import com.ralberex.utils.image.ImageRetriever;

import java.util.List;

public class FeedCardAdapter extends LoadMoreAdapter<BaseFeedEntity> implements BaseFeedCardView.FeedCardListener
{
    /**
     * Callbacks the hosting screen implements to handle actions started on a card. The adapter
     * passes them on unchanged and does nothing when no listener is set.
     */
    public interface FeedCardAdapterListener
    {
        void likeFeedItem(IFeedItem feedEntity, int adapterIndexNum, boolean iLikeIt);
        void handleCommentClick(IFeedItem feedEntity);
        void visitUserProfile(long userId);
        void deleteFeedItem(String feedId, FeedEventType feedItemType, int position);
        void reportFeedItem(String feedItemId, FeedEventType type);
        void handleLikeCountClick(IFeedItem feedItem);
    }

    protected FeedCardAdapterListener feedAdapterListener;

    /**
     * Used to create cards and to resolve the localized like and comment words.
     */
    private final Context context;

    /**
     * Keeps the list passed in rather than a copy, so changes made by the caller show up after
     * notifyDataSetChanged.
     */
    private final List<BaseFeedEntity> items;

    /**
     * One retriever, built on the application context, is shared by every card and by the
     * view-object factory.
     */
    private final ImageRetriever imageRetriever;

    private final FeedVOFactory voFactory;

    /**
     * View objects keyed by adapter position, filled by getFeedVO and read by
     * updateLikeCommentText.
     */
    private final SparseArray<FeedVO> voCache = new SparseArray<>();

    /**
     * Rows at or beyond this index never trigger load-more; see loadMoreIfNeeded.
     */
    private int loadMax  = 200;
    /**
     * Used by hasMore to set how far before the end the next load fires.
     */
    private int pageSize = 20;

    public FeedCardAdapter(Context context, List<BaseFeedEntity> itemList)
    {
        this.context = context;
        items = itemList;
        imageRetriever = new ImageRetriever(context.getApplicationContext());
        voFactory = new FeedVOFactory(context, imageRetriever);
        // getMemoryClass reports the per-app heap limit in megabytes, so a device allowing 64 MB
        // or less stops paging at 100 rows instead of 200.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        int memClass = am.getMemoryClass();
        if(memClass <= 64){
            loadMax = 100;
        }
    }

    /**
     * Always inserts at the top of the list, whatever position is passed.
     */
    public void addItem(int itemPosition, AchievementsFeedEntity awardEntity)
    {
        items.add(0, awardEntity);
        notifyDataSetChanged();
    }

    /**
     * After this, updateLikeCommentText finds nothing for a position until getView has bound that
     * position again.
     */
    public void clearViewCache()
    {
        voCache.clear();
    }

    @Override
    public int getCount()
    {
        // A null list reads as empty rather than throwing.
        if(items != null)
        {
            return items.size();
        }
        return 0;
    }

    @Override
    public BaseFeedEntity getItem(int position)
    {
        if(items != null)
        {
            return items.get(position);
        }
        return null;
    }

    @Override
    public List<BaseFeedEntity> getList()
    {
        return items;
    }

    @Override
    public long getItemId(int position)
    {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // Runs before binding, so the row that reaches the trigger index starts the next page load
        // while it is being drawn.
        loadMoreIfNeeded(position);
        // The base class's empty-state view cannot be rebound as a card, so it is replaced like a
        // missing view.
        if(convertView == null || isEmptyView(convertView))
        {
            BaseFeedCardView baseCard = new BaseFeedCardView(context);
            convertView = baseCard;
            baseCard.setImageRetriever(imageRetriever);
            baseCard.setClickListener(clickListener);
            baseCard.setFeedCardListener(this);
            // The image retriever and listeners are set only once, when the card is created; a
            // recycled card keeps the ones it already has.
            baseCard.setFeedVO(getFeedVO(position), position);
        }
        else
        {
            ((BaseFeedCardView) convertView).setFeedVO(getFeedVO(position), position);
        }
        // The position tag lets shared click listeners find which row was tapped.
        convertView.setTag(position);
        return convertView;
    }

    /**
     * Builds a fresh view object on every bind instead of reading voCache, so the cache always
     * holds the one most recently bound for each position.
     */
    private FeedVO getFeedVO(int position)
    {
        final FeedVO vo = voFactory.getFeedViewObject(getItem(position), position);
        // Only view objects that have a content view are wired up and cached; the others are
        // returned as built.
        if(vo != null && vo.getContentView() != null)
        {
            vo.getContentView().setOnClickListener(clickListener);
            vo.getContentView().setTag(position);

            // Onboarding removes like and comment actions while the object is being built, so the
            // flag must be set before rows are drawn to take effect.
            if(vo.isLikable() && isOnboarding)
            {
                vo.setLikable(false);
            }

            if(vo.isCommentable() && isOnboarding)
            {
                vo.setCommentable(false);
            }

            voCache.put(position, vo);
        }
        return vo;
    }

    /**
     * Rebuilds the like and comment summary for a row from the item's current counts, using the
     * view object that getFeedVO cached for adapterIndex. A cleared cache or an unbound position
     * finds no entry there.
     */
    public void updateLikeCommentText(IFeedItem feedItem, int adapterIndex)
    {
        FeedVO vo = voCache.get(adapterIndex);
        StringBuilder builder;
        // Rollup cards build their own summary through the factory.
        if(vo.getIsRollup())
        {
            vo.updateRollupLikeCommentText(voFactory);
        }
        else
        {
            builder = new StringBuilder();
            // Exactly one like uses the singular word, and a null count shows as zero in the
            // plural; for example 1 like and 3 comments gives "1 like" then "3 comments", each in
            // a colored font tag.
            if(vo.isLikable())
            {
                if(feedItem.getLikeCount() != null && feedItem.getLikeCount() == 1)
                {
                    builder.append("<font color=\"#00AEEF\">").append(1).append(" ").append(context.getString(R.string.like_lower_case)).append("</font>");
                }
                else
                {
                    builder.append("<font color=\"#00AEEF\">").append(feedItem.getLikeCount() == null ? 0 : feedItem.getLikeCount()).append(" ").append(context.getString(R.string.likes_lower_case)).append("</font>");
                }
            }
            if(vo.isCommentable())
            {
                // The spacing goes in only when a like part precedes the comment part, so a
                // comment-only summary has no leading gap.
                if(builder.length() > 0)
                {
                    builder.append("&nbsp;&nbsp;&nbsp;&nbsp;");
                }

                if(feedItem.getComments() != null && feedItem.getComments().getCommentsCount() == 1)
                {
                    builder.append("<font color=\"#00AEEF\">").append(1).append(" ").append(context.getString(R.string.comment_lower_case)).append("</font>");
                }
                else
                {
                    // Shows 0 when the comments wrapper is null.
                    builder.append("<font color=\"#00AEEF\">").append(feedItem.getComments() == null ? 0 : feedItem.getComments().getCommentsCount()).append(" ").append(context.getString(R.string.comments_lower_case)).append("</font>");
                }
            }
            vo.setLikeCommentText(builder.toString());
        }
    }

    /**
     * Removes by index, not by object, and redraws the list.
     */
    public void removeFeedCardFromAdapter(int position)
    {
        items.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public void likeFeedItem(IFeedItem feedEntity, int adapterIndexNum, boolean iLikeIt)
    {
        if(feedAdapterListener != null)
        {
            feedAdapterListener.likeFeedItem(feedEntity, adapterIndexNum, iLikeIt);
        }
    }

    @Override
    public void handleCommentClick(IFeedItem feedEntity)
    {
        if(feedAdapterListener != null)
        {
            feedAdapterListener.handleCommentClick(feedEntity);
        }
    }

    @Override
    public void visitUserProfile(long userId)
    {
        // The analytics event is logged even when no adapter listener is set.
        ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.FEED_ITEM_PROFILE);
        if(feedAdapterListener != null)
        {
            feedAdapterListener.visitUserProfile(userId);
        }
    }

    @Override
    public void deleteFeedItem(String feedItemId, FeedEventType type, int position)
    {
        if(feedAdapterListener != null)
        {
            feedAdapterListener.deleteFeedItem(feedItemId, type, position);
        }
    }

    @Override
    public void reportFeedItem(String feedItemId, FeedEventType type)
    {
        if(feedAdapterListener != null)
        {
            feedAdapterListener.reportFeedItem(feedItemId, type);
        }
    }

    @Override
    public void handleLikeCountClick(IFeedItem feedItem)
    {
        ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.FEED_ITEM_LIKE_LIST_CLICK);
        if(feedAdapterListener != null)
        {
            feedAdapterListener.handleLikeCountClick(feedItem);
        }
    }

    public void setFeedCardAdapterListener(FeedCardAdapterListener listener)
    {
        this.feedAdapterListener = listener;
    }

    public boolean isOnboarding()
    {
        return isOnboarding;
    }

    public void setIsOnboarding(boolean isOnboarding)
    {
        this.isOnboarding = isOnboarding;
    }

    /**
     * Image requests are not tracked here, so there is nothing to cancel.
     */
    @Override
    public void cancelUnloadedImages()
    {
        //not doing anything at the moment
    }

    private View.OnClickListener clickListener;

    public void setClickListener(View.OnClickListener clickListener)
    {
        this.clickListener = clickListener;
    }

    @Override
    protected void loadMoreIfNeeded(int lastVisibleItem)
    {
        // Fires only when the row is exactly the trigger index, so one trigger index starts at
        // most one load per time that row is drawn. An index of -1 never matches.
        if(lastVisibleItem < loadMax && lastVisibleItem == loadmoreIndex && loadmoreListener != null)
        {
            loadmoreListener.loadMore();
        }
    }

    @Override
    public void hasMore(boolean hasMore)
    {
        // With 40 rows and a page size of 20, 20 * 2 / 3 is 13 in integer math, so loading starts
        // when row 27 is drawn.
        if(hasMore)
        {
            loadmoreIndex = getCount() - pageSize * 2 / 3;
        }
        else
        {
            loadmoreIndex = -1;
        }
    }

    public void setPageSize(int pageSize)
    {
        this.pageSize = pageSize;
    }

    /**
     * Defaults to off; getFeedVO reads it when it builds each row.
     */
    private boolean isOnboarding = false;
}
