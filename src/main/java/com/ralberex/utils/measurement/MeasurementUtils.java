package com.ralberex.utils.measurement;

import android.app.Activity;

import com.ralberex.api.type.UnitOfMeasure;
import com.ralberex.mobile.BBcomApplication;
import com.ralberex.mobile.data.entity.User;

/**
 * Tells which units to show.
 */
public class MeasurementUtils {

    /**
     * @param activity the screen asking; the answer is the signed-in user's choice
     * @return true when the active user chose metric units; no active user counts as imperial
     */
    public static boolean isMetric(Activity activity) {
        User user = BBcomApplication.getActiveUser();
        return user != null && UnitOfMeasure.METRIC.equals(user.getUnitOfMeasure());
    }
}
