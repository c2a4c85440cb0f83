package com.ralberex.mobile.data;

/**
 * One user's rating of a photo, as listed by /ratings/getallbyusers.
 */
public class Rating extends BBcomApiEntity {
    private Long userId;
    private Integer rating;

    public Long getUserId() {
        return userId;
    }

    public Integer getRating() {
        return rating;
    }
}
