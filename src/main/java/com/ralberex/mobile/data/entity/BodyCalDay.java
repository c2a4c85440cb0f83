/*
 * Represents one calendar date and the set of entries scheduled on it. Ordering uses only the
 * date, while equality and hashing use the date and the whole entry set, compared without regard
 * to order.
 */
package com.ralberex.mobile.data.entity;

import android.text.TextUtils;

import com.ralberex.mobile.data.BBcomApiEntity;

import java.util.Set;

public class BodyCalDay extends BBcomApiEntity implements Comparable<BodyCalDay> {

    private static final long serialVersionUID = 2L;

    private String date;

    private Set<BodyCalDayEntry> entries;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public Set<BodyCalDayEntry> getEntries() {
        return entries;
    }

    public void setEntries(Set<BodyCalDayEntry> entries) {
        this.entries = entries;
    }

    @Override
    public int compareTo(BodyCalDay another) {
        // A null or empty date becomes "", so it sorts ahead of every non-empty date. The
        // comparison is plain String order, so null and "" compare as equal even though equals
        // tells them apart.
        String thisDate = TextUtils.isEmpty(date) ? "" : date;
        String thatDate = TextUtils.isEmpty(another.getDate()) ? "" : another.getDate();
        return thisDate.compareTo(thatDate);
    }

    @Override
    public int hashCode() {
        // Sums the date hash and each entry hash, so the result does not depend on iteration
        // order, matching the order-free check in equals.
        int hash = 0;
        if (getDate() != null) {
            hash += getDate().hashCode();
        }
        if (getEntries() != null) {
            for (BodyCalDayEntry entry : getEntries()) {
                hash += entry.hashCode();
            }
        }
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof BodyCalDay)) {
            return false;
        }
        BodyCalDay thatObj = (BodyCalDay) obj;
        if (getDate() != null) {
            if (!getDate().equals(thatObj.getDate())) {
                return false;
            }
        } else if (thatObj.getDate() != null) {
            return false;
        }
        if (getEntries() != null) {
            if (thatObj.getEntries() == null) {
                return false;
            }
            // Equal sizes plus every entry of this set being found in the other mean both sets
            // hold the same entries; for example {A, B} and {B, A} are equal.
            if (getEntries().size() != thatObj.getEntries().size()) {
                return false;
            }
            for (BodyCalDayEntry entry : getEntries()) {
                if (!thatObj.getEntries().contains(entry)) {
                    return false;
                }
            }
        } else if (thatObj.getEntries() != null) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (getDate() != null) {
            builder.append("Date: " + getDate());
        }
        if (getEntries() != null) {
            for (BodyCalDayEntry entry : getEntries()) {
                builder.append(" Entry: " + entry);
            }
        }
        return builder.toString();
    }

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

}
