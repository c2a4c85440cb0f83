/*
 * Enumerates the selectable total-day-length filters, each pairing a numeric id with a string
 * resource for its label, and resolves an id back to localized label text through an Android
 * Context.
 */
package com.ralberex.api.type;

import android.content.Context;

import com.ralberex.mobile.R;

public enum TotalDaysFilter {
    anyLength(1, R.string.anyLength),
    onGoing(2, R.string.onGoing),
    oneToForteen(3, R.string.oneToForteen),
    fifteenToThirty(4, R.string.fifteenToThirty),
    thirtyOneToSixty(5, R.string.thirtyOneToSixty),
    sixtyOneToNinety(6, R.string.sixtyOneToNinety),
    ninetyOneToOneEighty(7, R.string.ninetyOneToOneEighty),
    oneEightyOneToThreeSixtyFive(8, R.string.oneEightyOneToThreeSixtyFive);

    /**
     * Numeric key used to look a filter up; the values declared above run 1 to 8 with no repeats,
     * so each id matches one constant.
     */
    private int id;
    private int labelResource;

    TotalDaysFilter(int ID, int resource) {
        this.id = ID;
        this.labelResource = resource;
    }

    public int getId() {
        return id;
    }

    public int getLabelResource() {
        return labelResource;
    }

    /**
     * Scans every constant without stopping early and keeps the label of the one whose id matches.
     * For example, ID 3 resolves oneToForteen's resource through the context's resources, while 0
     * or 9 matches nothing and returns null, so callers must handle null.
     */
    public static String getTotalDaysStringForID(Context context, int ID) {
        Integer labelResource = null;
        for (TotalDaysFilter filter : TotalDaysFilter.values()) {
            if (filter.getId() == ID) {
                labelResource = filter.getLabelResource();
            }
        }
        if (labelResource == null) {
            return null;
        }
        return context.getResources().getString(labelResource);
    }
}
