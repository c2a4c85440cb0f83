/*
 * Maps numeric exercise-type ids to constants that carry a label string resource; both lookups
 * return all when nothing matches, so neither returns null.
 */
package com.ralberex.api.type;

import com.ralberex.mobile.R;

public enum ExerciseType {

    all(0, R.string.all),
    STRENGTH(1, R.string.etype_strength),
    CARDIO(2, R.string.etype_cardio),
    STRETCHING(3, R.string.etype_stretch),
    PLYOMETRICS(4, R.string.etype_plyo),
    /**
     * Ids do not follow declaration order: OLYMPIC and POWER take 6 and 7 while STRONGMAN,
     * declared last, takes 5, so ordinal() differs from getId() for these three.
     */
    OLYMPIC(6, R.string.etype_olympic),
    POWER(7, R.string.etype_power),
    STRONGMAN(5, R.string.etype_strong);

    private int id;
    private int labelResource;

    private ExerciseType(int id, int labelResource) {
        this.id = id;
        this.labelResource = labelResource;
    }

    /**
     * Linear scan over values(), e.g. 5 gives STRONGMAN and 99 gives all.
     */
    public static ExerciseType valueOf(int value) {
        for (int i = 0; i < values().length; i++) {
            if (values()[i].getId() == value)
                return values()[i];
        }

        return all;
    }

    /**
     * A null id skips the scan and returns all.
     */
    public static ExerciseType getEnumById(Integer id) {
        if (id != null) {
            for (ExerciseType value : values()) {
                if (value.getId() == id) {
                    return value;
                }
            }
        }
        return all;
    }

    public int getId() {
        return id;
    }

    public int getLabelResource() {
        return labelResource;
    }

}
