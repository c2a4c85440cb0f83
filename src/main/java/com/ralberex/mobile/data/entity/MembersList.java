package com.ralberex.mobile.data.entity;

import com.ralberex.mobile.data.BBcomApiEntity;

import java.util.List;

/**
 * One page of members (search results, friends lists).
 */
public class MembersList extends BBcomApiEntity {

    private List<Member> members;
    private Integer startRow;
    private Integer numRows;
    private Integer totalRows;

    public List<Member> getMembers() {
        return members;
    }

    public void setMembers(List<Member> members) {
        this.members = members;
    }

    public Integer getStartRow() {
        return startRow;
    }

    public void setStartRow(Integer startRow) {
        this.startRow = startRow;
    }

    public void setNumRows(Integer numRows) {
        this.numRows = numRows;
    }

    /**
     * The total the server counted, or where none was given (the Facebook friends loader sets
     * none) the rows up to the end of this page.
     */
    public Integer getTotalRows() {
        if (totalRows == null && members != null) {
            return (startRow == null ? 0 : startRow) + members.size();
        }
        return totalRows;
    }

    public void setTotalRows(Integer totalRows) {
        this.totalRows = totalRows;
    }
}
