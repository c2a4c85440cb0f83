/*
 * Records one body measurement for a photo: a date kept as an unparsed string, and a boxed Float
 * value that is null rather than zero when absent.
 */
package com.ralberex.mobile.data.entity.photos;

import com.ralberex.mobile.data.BBcomApiEntity;

public class PhotoBodyStat extends BBcomApiEntity {
    private String entryDate;
    private Float value;

    public String getEntryDate() {
        return entryDate;
    }

    public void setEntryDate(String entryDate) {
        this.entryDate = entryDate;
    }

    public Float getValue() {
        return value;
    }

    public void setValue(Float value) {
        this.value = value;
    }
}
