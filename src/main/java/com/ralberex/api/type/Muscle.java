/*
 * Maps muscle-group ids to constants with label string resources and offers two lookups that
 * differ on a miss: getEnumById falls back to all, while getMuscleStringForID returns null.
 */
package com.ralberex.api.type;

import android.content.Context;

import com.ralberex.mobile.R;

public enum Muscle {
    all(0, R.string.musc_all),
    /**
     * Constants are alphabetical, not in id order; ids run 0–18 with 16 unused, so ordinal() never
     * equals the id for any constant after all.
     */
    abdominals(13, R.string.musc_abdom),
    abductors(18, R.string.musc_abduc),
    adductors(17, R.string.musc_adduc),
    biceps(15, R.string.musc_bicep),
    calves(9, R.string.musc_calve),
    chest(1, R.string.musc_chest),
    forearms(2, R.string.musc_frarm),
    glutes(14, R.string.musc_glute),
    hamstrings(8, R.string.musc_hammy),
    lats(3, R.string.musc_lats),
    lowerBack(5, R.string.musc_lback),
    middleBack(4, R.string.musc_mback),
    neck(6, R.string.musc_neck),
    quads(7, R.string.musc_quads),
    shoulders(12, R.string.musc_shoul),
    traps(11, R.string.musc_traps),
    tris(10, R.string.musc_tris);

    private int id;
    private int labelResource;

    Muscle(int id, int labelResource) {
        this.id = id;
        this.labelResource = labelResource;
    }

    /**
     * A null id or an unused one such as 16 returns all.
     */
    public static Muscle getEnumById(Integer id) {
        if (id != null) {
            for (Muscle value : values()) {
                if (value.getId() == id) {
                    return value;
                }
            }
        }
        return all;
    }

    /**
     * Stops at the first match; 16 returns null while 1 resolves the musc_chest string.
     */
    public static String getMuscleStringForID(Context context, int id) {
        Muscle[] muscles = Muscle.values();

        Integer labelResourceId = null;
        for (Muscle muscle : muscles) {
            if (muscle.getId() == id) {
                labelResourceId = muscle.getLabelResource();
                break;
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
