package com.ralberex.mobile.data.entity;

import com.ralberex.mobile.data.BBcomApiEntity;

/**
 * The short friends list; only its size is read.
 */
public class SimpleUsersList extends BBcomApiEntity {

    private Integer totalRows;

    public Integer getTotalRows() {
        return totalRows;
    }
}
