/*
 * Data for a friends feed item. The item is either one friend event carrying friendUser, or a
 * rollup whose events list holds nested friend items. FriendsFeedBuilder checks friendUser first
 * and then events to choose the card. The permalink view for either kind is built by
 * FriendsFeedCardPermalinkPopulator from this entity and the context.
 */
package com.ralberex.mobile.data.entity.feeds;

import android.content.Context;

import com.ralberex.mobile.controls.feeds.BaseFeedCardPermalinkPopulator;
import com.ralberex.mobile.controls.feeds.FeedCardCommonAbstract;
import com.ralberex.mobile.controls.feeds.FriendsFeedCardPermalinkPopulator;
import com.ralberex.mobile.data.entity.User;
import com.ralberex.mobile.fragment.feeds.FeedItemCustomActionsListener;

import java.util.List;

public class FriendsFeedEntity extends BaseFeedEntity implements IRollupFeedItem {

	private User friendUser;
	private Integer friendsAdded;
	private List<FriendsFeedEntity> events;

	public FriendsFeedEntity() {
		super();
	}

	public User getFriendUser() {
		return friendUser;
	}

	public void setFriendUser(User friendUser) {
		this.friendUser = friendUser;
	}

	public Integer getFriendsAdded() {
		return friendsAdded;
	}

	public void setFriendsAdded(Integer friendsAdded) {
		this.friendsAdded = friendsAdded;
	}

	@Override
	public List<FriendsFeedEntity> getEvents() {
		return events;
	}

	public void setEvents(List<FriendsFeedEntity> events) {
		this.events = events;
	}

	@Override
	public BaseFeedCardPermalinkPopulator getFeedCardPermalinkPopulator(FeedCardCommonAbstract baseView, Context context,
			FeedItemCustomActionsListener customActionsListener) {
		return new FriendsFeedCardPermalinkPopulator(baseView, this, context);
	}

}
