/*
 * Records one sync's method string, user id, sync time as a long, total and synced row counts, and
 * request text. Unlike the entities beside it, it does not extend BBcomApiEntity and uses
 * primitives, so unset numbers read 0 instead of null.
 */
package com.ralberex.mobile.data.entity;

public class SyncRecord {

    private String method;
    private long userId;
    private long syncDate;
    private int totalRows;
    private int numSyncRows;
    private String request;

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getSyncDate() {
        return syncDate;
    }

    public void setSyncDate(long syncDate) {
        this.syncDate = syncDate;
    }

    public int getTotalRows() {
        return totalRows;
    }

    public void setTotalRows(int totalRows) {
        this.totalRows = totalRows;
    }

    public int getNumSyncRows() {
        return numSyncRows;
    }

    /**
     * Neither row-count setter checks the other, so numSyncRows can be set above totalRows or
     * below zero.
     */
    public void setNumSyncRows(int numSyncRows) {
        this.numSyncRows = numSyncRows;
    }

    public String getRequest() {
        return request;
    }

    public void setRequest(String request) {
        this.request = request;
    }
}
