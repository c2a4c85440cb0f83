/*
 * Pairs training-goal ids 0–6 with label string resources and resolves an id to its text through
 * the supplied Context.
 */
package com.ralberex.api.type;

import android.content.Context;

import com.ralberex.mobile.R;

public enum Goal {

    /**
     * all uses id 0 and resolves to its goalAll label like any other constant; nothing here treats
     * it as a wildcard.
     */
    all(0, R.string.goalAll),
    gainMuscle(1, R.string.goalMuscle),
    loseFat(2, R.string.goalFat),
    transform(3, R.string.goalTransform),
    sport(4, R.string.goalSport),
    endurance(5, R.string.goalEndurance),
    flexibility(6, R.string.goalFlexibility);

    private int id;
    private int labelResource;

    private Goal(int id, int labelResource) {
        this.id = id;
        this.labelResource = labelResource;
    }

    /**
     * Returns null for ids outside 0–6, e.g. 7; for 3 it returns the goalTransform string.
     */
    public static String getGoalStringForID(Context context, int id) {
        Goal[] goals = Goal.values();

        Integer labelResourceId = null;
        for (Goal goal : goals) {
            if (goal.getId() == id) {
                labelResourceId = goal.getLabelResource();
            }
        }
        if (labelResourceId == null) {
            return null;
        } else {
            return context.getResources().getString(labelResourceId);
        }
    }

    public int getId() {
        return id;
    }

    public int getLabelResource() {
        return labelResource;
    }
}
