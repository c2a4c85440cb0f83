package com.ralberex.mobile.data.entity.feeds;

import android.view.View;

import com.ralberex.mobile.controls.MentionedUsersTextView;
import com.ralberex.mobile.controls.feeds.RollupFeedController;

/**
 * This class acts as a view object for each item in the feed.  The idea is that the {@link IFeedItem} contains
 * mostly raw data for a feed item and it is left to the feed controller to manage display of feed items. The FeedVO
 * takes those pieces of raw data and creates strings or formatted dates ready for consumption by the feed's ListView.
 */
public class FeedVO implements RollupFeedController, MentionedUsersTextView.MentionedUserTextViewListener {

	private View contentView;
	private String profilePicUrl;
	private boolean likable = false;
	private boolean commentable = false;
	private String likeCommentText;
	private String dateText;
	private IFeedItem feedItem;
	private FeedVOCallbacks callbacks;
    private boolean feedVOHandlesDateData = false;
    /**
     * -1 means no rollup child is selected, so getFeedItem returns the wrapped item itself.
     */
    private int rollupIndex = -1;
	
	// whether or not we want to show the header/footer (text likes/comments etc.)
	private boolean hasHeader = true;
	private boolean hasFooter = true;

	public View getContentView() {
		return contentView;
	}

	public void setContentView(View contentView) {
		this.contentView = contentView;
	}

	public String getProfilePicUrl() {
		return profilePicUrl;
	}

	public void setProfilePicUrl(String profilePicUrl) {
		this.profilePicUrl = profilePicUrl;
	}

	public boolean isLikable() {
		return likable;
	}

	public void setLikable(boolean likable) {
		this.likable = likable;
	}

	public boolean isCommentable() {
		return commentable;
	}

	public void setCommentable(boolean commentable) {
		this.commentable = commentable;
	}

	public String getLikeCommentText() {
		return likeCommentText;
	}

	public void setLikeCommentText(String likeCommentText) {
		this.likeCommentText = likeCommentText;
	}

	public String getDateText() {
		return dateText;
	}

	public void setDateText(String dateText) {
		this.dateText = dateText;
	}

	public IFeedItem getFeedItem() {
        // Returns the child event at rollupIndex only when the item is a rollup whose event list
        // is long enough. Otherwise it returns the wrapped item. For example, with 3 events an
        // index of 3 yields the whole rollup.
        if (rollupIndex >= 0 && feedItem instanceof IRollupFeedItem &&
                ((IRollupFeedItem) feedItem).getEvents() != null && ((IRollupFeedItem) feedItem).getEvents().size() > rollupIndex) {
            return ((IRollupFeedItem)feedItem).getEvents().get(rollupIndex);
        } else {
            return feedItem;
        }
	}

	public void setFeedItem(IFeedItem feedItem) {
		this.feedItem = feedItem;
	}

    public boolean getFeedVOHandlesDateData() {
        return feedVOHandlesDateData;
    }

    public void setFeedVOHandlesDateData(boolean voHandlesIt) {
        this.feedVOHandlesDateData = voHandlesIt;
    }

    /**
     * An empty, non-null event list still counts as a rollup. getFeedItem then falls back to the
     * wrapped item.
     */
    public boolean getIsRollup() {
        return (feedItem instanceof IRollupFeedItem) && (((IRollupFeedItem)feedItem).getEvents() != null);
    }

    public void updateRollupLikeCommentText(FeedVOFactory voFactory) {

        if (voFactory != null && getIsRollup()) {
            // The builder is chosen by the wrapped rollup's event type. The text it updates
            // belongs to the currently selected child.
            BaseFeedBuilder builder = voFactory.getFeedBuilder(feedItem.getEventType());
            if (builder instanceof IRollupFeedBuilder) {
                ((IRollupFeedBuilder) builder).updateLikeCommentText(getFeedItem(), getContentView());
            }
        }
    }

	public interface FeedVOCallbacks {
		void updateLikeButton(FeedVO feedVO);
		void visitUserProfile(long userId);
	}

    @Override
    public int getRollupIndex() {
        return rollupIndex;
    }

    @Override
    public void setRollupIndex(int index) {

        // The index is stored before the callback runs, so updateLikeButton sees the new child
        // through getFeedItem.
        rollupIndex = index;
        if (callbacks != null) {
            callbacks.updateLikeButton(this);
        }

    }

	public void setCallbacks(FeedVOCallbacks callbacks) {
		this.callbacks = callbacks;
	}

	@Override
	public void visitProfile(Long profileId) {
		// A null id is ignored. Passing it on would throw NullPointerException when unboxing to
		// long.
		if (callbacks != null && profileId != null) {
			callbacks.visitUserProfile(profileId);
		}
	}
	
	public boolean hasHeader() {
		return hasHeader;
	}

	public void setHasHeader(boolean hasHeader) {
		this.hasHeader = hasHeader;
	}

	public boolean hasFooter() {
		return hasFooter;
	}

	public void setShowFooter(boolean showFooter) {
		this.hasFooter = showFooter;
	}
}
