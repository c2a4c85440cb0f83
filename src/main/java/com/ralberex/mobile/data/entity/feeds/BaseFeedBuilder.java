/*
 * Builds a FeedVO with the fields common to all feed cards: the profile picture URL, the
 * posted-time text, whether the card can be liked or commented on, and an HTML line with like and
 * comment counts. Subclasses call build first and then add their own content view and flags. One
 * StringBuilder is kept per builder instance and is cleared at the start of each call.
 */
package com.ralberex.mobile.data.entity.feeds;

import android.content.Context;
import android.text.TextUtils;

import com.ralberex.mobile.R;
import com.ralberex.utils.FeedCardUtils;
import com.ralberex.utils.image.ImageRetriever;

public class BaseFeedBuilder<T extends BaseFeedEntity> {
    /**
     * Takes three strings: the first is shown grey, then a line break, then the second and third
     * joined by a space and shown blue.
     */
    protected static final String CAPTION_FORMAT = "<font color=\"#737373\">%s</font><br/><font color=\"#00A1DE\">%s %s</font>";
    /**
     * Reused across build calls; it is emptied before each item, so text from one item never
     * carries over to the next.
     */
    private StringBuilder likeText = new StringBuilder();
    protected Context context;
    protected ImageRetriever imageRetriever;

    public BaseFeedBuilder(Context context, ImageRetriever imgr){
        this.context = context;
        this.imageRetriever = imgr;
    }

    public FeedVO build(T feedItem, int position) {
        FeedVO feedVO = new FeedVO();
        feedVO.setFeedItem(feedItem);
        // add profile picture if provided
        if (!TextUtils.isEmpty(feedItem.getProfilePicUrl())){
            feedVO.setProfilePicUrl(feedItem.getProfilePicUrl());
        } else {
            feedVO.setProfilePicUrl("");
        }

        feedVO.setDateText(FeedCardUtils.getFeedCardPostedTimeString(feedItem.getTimestamp(), context));

        // Both the id and the type must be present; with either missing, the flag is left as
        // FeedVO set it.
        if (feedItem.getLikingId() != null && feedItem.getLikingType() != null) {
            feedVO.setLikable(true);
        }

        if (feedItem.getCommentId() != null && feedItem.getCommentType() != null) {
            feedVO.setCommentable(true);
        }

        // Clears text left over from the previous item; trimToSize also releases the spare
        // capacity.
        int likeTextLength = likeText.length();
        if(likeTextLength > 0) {
            likeText.setLength(0);
            likeText.trimToSize();
        }

        if(feedVO.isLikable()) {
            // Exactly one like gives the singular word, for example "1 like". A null count is
            // written as 0, so a null, 0 or 3 count gives "0 likes" or "3 likes" in the plural
            // form.
            if(feedItem.getLikeCount() != null && feedItem.getLikeCount() == 1) {
                likeText.append("<font color=\"#00AEEF\">1 ").append(context.getString(R.string.like_lower_case)).append("</font>");
            } else {
                likeText.append("<font color=\"#00AEEF\">")
                        .append(feedItem.getLikeCount() == null ? 0L : feedItem.getLikeCount())
                        .append(" ").append(context.getString(R.string.likes_lower_case)).append("</font>");
            }
        }

        if(feedVO.isCommentable()) {
            // The four non-breaking spaces go in only when a like part already exists, so a
            // comment-only card starts directly with its count.
            if(likeText.length() > 0) {
                likeText.append("&nbsp;&nbsp;&nbsp;&nbsp;");
            }
            // A count of exactly 1 takes the singular string; any other count, including 0, takes
            // the plural.
            if(feedItem.getComments() != null && feedItem.getComments().getCommentsCount() == 1) {
                likeText.append("<font color=\"#00AEEF\">1 ").append(context.getString(R.string.comment_lower_case)).append("</font>");
            } else {
                // Shows 0 when the Comments object is null.
                likeText.append("<font color=\"#00AEEF\">")
                        .append(feedItem.getComments() == null
                                ? 0 : feedItem.getComments().getCommentsCount())
                        .append(" ").append(context.getString(R.string.comments_lower_case)).append("</font>");
            }
        }

        // If the card is neither likable nor commentable, the like and comment text on the FeedVO
        // is left unchanged.
        if(likeText.length() > 0) {
            feedVO.setLikeCommentText(likeText.toString());
        }

        return feedVO;
    }
}
