/*
 * String keys for body measurement types, kept as shared public constants so callers compare
 * against one spelling.
 */
package com.ralberex.mobile.data.entity.body_stats;

public class BodyStatConstants {

    public static final String ALL="";
    public static final String WEIGHT = "weight";
    public static final String BODYFAT = "bodyfat";
    public static final String HEIGHT = "height";

    /**
     * Part values are singular words even where the constant name is plural, e.g. ARMS is "arm"
     * and CALVES is "calf", so use the constant rather than typing the name.
     */
    public static final String ARMS = "arm";
    public static final String NECK = "neck";
    public static final String CHEST = "chest";
    public static final String SHOULDERS = "shoulder";
    public static final String FOREARMS = "forearm";
    public static final String WAIST = "waist";
    public static final String HIPS = "hip";
    public static final String THIGHS = "thigh";
    public static final String CALVES = "calf";

}
