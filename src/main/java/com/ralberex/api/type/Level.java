/*
 * Maps difficulty-level ids 0–3 to label string resources and resolves an id to its text.
 */
package com.ralberex.api.type;

import android.content.Context;

import com.ralberex.mobile.R;

public enum Level {

    all(0, R.string.any_level),
    beginner(1, R.string.beginner),
    intermediate(2, R.string.intermediate),
    /**
     * Ids rise with difficulty, so comparing getId() values orders beginner below intermediate
     * below expert, with all at 0.
     */
    expert(3, R.string.expert);

    private int id;
    private int labelResource;

    private Level(int id, int labelResource) {
        this.id = id;
        this.labelResource = labelResource;
    }

    /**
     * Unknown ids such as 4 yield null, not the all label.
     */
    public static String getLevelStringForID(Context context, int id) {
        Level[] levels = Level.values();

        Integer labelResourceId = null;
        for (Level level : levels) {
            if (level.getId() == id) {
                labelResourceId = level.getLabelResource();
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
