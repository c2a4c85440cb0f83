/*
 * One page of feed results: the feed type and the entity it belongs to, the list of parsed feed
 * entities, a total row count and paging markers. It extends BBcomApiEntity, so it travels through
 * the same API data path as other entities.
 */
package com.ralberex.mobile.data.entity.feeds;

import com.ralberex.mobile.data.BBcomApiEntity;

import java.util.ArrayList;
import java.util.List;

public class Feed extends BBcomApiEntity {
    static final long serialVersionUID = -1458193257111947700L;
    private String feedType;
    private Long entityId;
    /**
     * Starts as an empty list, so addFeedEntity works without a setter call. After
     * setFeedEntityList(null), addFeedEntity throws.
     */
    private List<BaseFeedEntity> feedEntityList = new ArrayList<>();
    private int totalRows;
    /**
     * Stays null until set, for example on a feed whose paging id has not been recorded.
     */
    private String lastId = null;
    private boolean afterWasSet;

    public String getFeedType() {
        return this.feedType;
    }
    public void setFeedType(String feedType) {
        this.feedType = feedType;
    }
    public Long getEntityId() {
        return entityId;
    }
    public void setEntityId(Long entityId) {
        this.entityId = entityId;
    }
    /**
     * Returns the stored list itself, so changes made by the caller show up in this Feed.
     */
    public List<BaseFeedEntity> getFeedEntityList() {
        return feedEntityList;
    }
    public void setFeedEntityList(List<BaseFeedEntity> feedEntityList) {
        this.feedEntityList = feedEntityList;
    }
    public void addFeedEntity(BaseFeedEntity feedEntity) {
        feedEntityList.add(feedEntity);
    }
    public int getTotalRows() {
        return totalRows;
    }
    public void setTotalRows(int totalRows) {
        this.totalRows = totalRows;
    }
    public String getLastId() {
        return lastId;
    }
    public void setLastId(String lastId) {
        this.lastId = lastId;
    }

    public boolean getAfterWasSet() {
        return afterWasSet;
    }

    public void setAfterWasSet(boolean afterWasSet) {
        this.afterWasSet = afterWasSet;
    }

    /**
     * Leaves out lastId and afterWasSet, so two feeds that print the same can still differ in
     * their paging state.
     */
    @Override
    public String toString() {
        return "Feed{" +
            "feedType=" + feedType +
            ", entityId=" + entityId +
            ", feedEntityList=" + feedEntityList +
            ", totalRows=" + totalRows +
            '}';
    }
}
