package com.ralberex.mobile.data.entity;

import com.ralberex.mobile.data.BBcomApiEntity;

/**
 * A gym a workout is logged at.
 */
public class Gym extends BBcomApiEntity {

    private Long gymId;
    private String gymName;

    public Long getGymId() {
        return gymId;
    }

    public String getGymName() {
        return gymName;
    }

    /**
     * The gym a new workout starts with until the user picks one: id 0, no name.
     */
    public static Gym createDefault() {
        Gym gym = new Gym();
        gym.gymId = 0L;
        gym.gymName = "";
        return gym;
    }

    @Override
    public Gym clone() {
        Gym copy = new Gym();
        copy.gymId = gymId;
        copy.gymName = gymName;
        return copy;
    }
}
