/*
 * Defines the data every feed entry exposes: identity, author details, like, comment and rating
 * metadata, mentioned users, permalink and event type, with setters for most of them.
 * Implementations must be `Serializable`. The gallery builder reads the like and comment fields to
 * build its counts label and reads the mentions map for captions.
 */
package com.ralberex.mobile.data.entity.feeds;

import android.content.Context;

import com.ralberex.api.type.FeedEventType;
import com.ralberex.mobile.controls.feeds.BaseFeedCardPermalinkPopulator;
import com.ralberex.mobile.controls.feeds.FeedCardCommonAbstract;
import com.ralberex.mobile.data.BBcomApiEntity;
import com.ralberex.mobile.data.entity.UserMentionedData;
import com.ralberex.mobile.fragment.feeds.FeedItemCustomActionsListener;

import java.io.Serializable;
import java.util.Map;

public interface IFeedItem extends Serializable {
	public String getId();
	/**
	 * The gallery builder formats this value with `FeedCardUtils.getFeedCardPostedTimeString` and
	 * hides the date view when the result is empty.
	 */
	public Long getTimestamp();
	public String getUserName();
	public Long getUserid();
	public String getRealName();
	public String getProfileUrl();
	public String getProfilePicUrl();
	/**
	 * Likes are shown only when both liking id and liking type are non-null, and a null like count
	 * is shown as 0.
	 */
	public String getLikingId();
	public void setLikingId(String likingId);
	public Integer getLikingType();
	public void setLikingType(Integer likingType);
	public Boolean isLiked();
	public void setLiked(Boolean liked);
	public Long getLikeCount();
	public void setLikeCount(Long count);
	/**
	 * Comments are shown only when both comment id and comment type are non-null, and a null
	 * `Comments` object is shown as 0.
	 */
	public String getCommentId();
	public void setCommentId(String commentId);
	public String getCommentType();
	public void setCommentType(String commentType);
	public Comments getComments();
	public void setComments(Comments comments);
	public String getRatingEntityId();
	public Long getRatingCount();
	public Double getRatingAvg();
	public String getRatingAppKey();
	public BaseFeedCardPermalinkPopulator getFeedCardPermalinkPopulator(FeedCardCommonAbstract baseFeedCard,
			Context context, FeedItemCustomActionsListener customActionsListener);
	public String getGender();
	public BBcomApiEntity getFullDataEntity();
	/**
	 * Builders attach this map to caption views only when it is non-null and non-empty.
	 */
	public Map<String, UserMentionedData> getMentionedUsers();
	public void setMentionedUsers(Map<String, UserMentionedData> mentionedUsersMap);
	public String getBoundCaption();
	public void setBoundCaption(String boundCaption);
	public String getPermalink();
	public void setPermalink(String permalink);
    public FeedEventType getEventType();
    public void setEventType(FeedEventType eventType);
    public String getSlug();
	
	public void setProfilePicUrl(String profilePicUrl);
	public void setRatingEntityId(String ratingEntityId);
	public void setRatingCount(Long ratingCount);
	public void setRatingAvg(Double ratingAvg);
	public void setRatingAppKey(String ratingAppKey);
	public void setTimestamp(Long timeStamp);
	public void setProfileUrl(String url);
	public void setUserName(String userName);
	public void setId(String id);
	public void setSlug(String slug);
	public void setUserid(Long userId);
	public void setGender(String gender);
}
