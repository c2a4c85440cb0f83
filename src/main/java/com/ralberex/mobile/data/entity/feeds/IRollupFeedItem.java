/*
 * Feed item that can group child events; the wildcard return type lets each subinterface narrow
 * the list to its own entity type.
 */
package com.ralberex.mobile.data.entity.feeds;

import java.util.List;

public interface IRollupFeedItem extends IFeedItem {
    public List<? extends IRollupFeedItem> getEvents();
}
