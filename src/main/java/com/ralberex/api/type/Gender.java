/*
 * Binds gender ids 0–2 to label string resources and turns an id into its localised label text.
 */
package com.ralberex.api.type;

import android.content.Context;

import com.ralberex.mobile.R;

public enum Gender {
    both(0, R.string.gender_both),
    male(1, R.string.gender_male),
    female(2, R.string.gender_female);

    private int id;
    private int labelResource;

    private Gender(int id, int labelResource) {
        this.id = id;
        this.labelResource = labelResource;
    }

    /**
     * Scans every constant without breaking, so a later match would replace an earlier one; an id
     * outside 0–2 leaves the resource null and the method returns null instead of throwing, while
     * 2 resolves the gender_female string.
     */
    public static String getGenderStringForID(Context context, int id) {
        Gender[] genders = Gender.values();

        Integer labelResourceId = null;
        for (Gender gender : genders) {
            if (gender.getId() == id) {
                labelResourceId = gender.getLabelResource();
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
