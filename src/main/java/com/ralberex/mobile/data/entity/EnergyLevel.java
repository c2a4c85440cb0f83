package com.ralberex.mobile.data.entity;

import com.ralberex.mobile.data.BBcomApiEntity;

/**
 * How the user felt before a workout; ids 1 to 4 run from pumped up to not in the mood (see
 * EnergyLevelUtils).
 */
public class EnergyLevel extends BBcomApiEntity {

    private Integer id;

    public Integer getId() {
        return id;
    }

    /**
     * A new workout starts at the average level, id 2.
     */
    public static EnergyLevel createDefault() {
        EnergyLevel level = new EnergyLevel();
        level.id = 2;
        return level;
    }
}
