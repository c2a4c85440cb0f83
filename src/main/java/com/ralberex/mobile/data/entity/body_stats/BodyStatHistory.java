package com.ralberex.mobile.data.entity.body_stats;

import com.ralberex.mobile.data.BBcomApiEntity;

import java.util.Map;

/**
 * The values of one body part keyed by yyyy-MM-dd date.
 */
public class BodyStatHistory extends BBcomApiEntity {

    private Map<String,Double> stats;

    public Map<String,Double> getStats() {
        return stats;
    }
}
