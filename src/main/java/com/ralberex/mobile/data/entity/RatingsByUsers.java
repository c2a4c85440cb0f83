package com.ralberex.mobile.data.entity;

import com.ralberex.mobile.data.BBcomApiEntity;
import com.ralberex.mobile.data.Rating;

import java.util.List;

/**
 * The ratings that users gave one entity, with their count and average.
 */
public class RatingsByUsers extends BBcomApiEntity {

    private List<Rating> ratings;
    private Integer totalRatings;
    private Double averageRating;

    public List<Rating> getRatings() {
        return ratings;
    }

    public Integer getTotalRatings() {
        return totalRatings;
    }

    public Double getAverageRating() {
        return averageRating;
    }
}
