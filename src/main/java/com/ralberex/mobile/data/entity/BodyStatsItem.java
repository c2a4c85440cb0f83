/*
 * Holds one body part entry; its stats field carries the measurement and can be read or replaced.
 */
package com.ralberex.mobile.data.entity;

import com.ralberex.mobile.data.BBcomApiEntity;

/**
 * One body part of BodyStats.
 */
public class BodyStatsItem extends BBcomApiEntity {

    private Stats stats;

    public Stats getStats() {
        return stats;
    }

    public void setStats(Stats stats) {
        this.stats = stats;
    }
}
