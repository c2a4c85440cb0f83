/*
 * Fixed set of poses, each pairing a numeric id from 1 to 25 with a display label.
 */
package com.ralberex.mobile.data.entity.entity_utils;

public enum PoseId {

    FRONT_RELAXED(1, "Front Relaxed"),
    SIDE_RELAXED(2, "Side Relaxed"),
    BACK_RELAXED(3, "Back Relaxed"),
    FRONT_DOUBLE_BICEPS(4, "Front Double Biceps"),
    BACK_DOUBLE_BICEPS(5, "Back Double Biceps"),
    BACK_LAT_SPREAD(6, "Back Lat Spread"),
    MOST_MUSCULAR(7, "Most Muscular"),
    SIDE_CHEST(8, "Side Chest"),
    SIDE_TRICEPS(9, "Side Triceps"),
    FRONT_LAT_SPREAD(10, "Front Lat Spread"),
    FRONT_ABDOM_THIGH_ISOLATE(11, "Front Abdominal-Thigh Isolation"),
    TRAPS(12, "Traps"),
    SHOULDERS(13, "Shoulders"),
    CHEST(14, "Chest"),
    TRICEPS(15, "Triceps"),
    BICEPS(16, "Biceps"),
    FOREARMS(17, "Forearms"),
    ABS(18, "Abs"),
    BACK(19, "Back"),
    GLUTES(20, "Glutes"),
    CALVES(21, "Calves"),
    HAMSTRINGS(22, "Hamstrings"),
    QUADS(23, "Quads"),
    LATS(24, "Lats"),
    OTHER(25, "Other");

    int poseIdNum;
    String poseIdString;

    private PoseId(int idNum, String idString){
        poseIdNum = idNum;
        poseIdString = idString;
    }

    /**
     * Returns the label, not the constant name, so anything that renders via toString shows e.g.
     * "Front Relaxed"; name() still gives FRONT_RELAXED.
     */
    @Override
    public String toString(){
        return poseIdString;

    }

    /**
     * Returns the explicit id, which today equals ordinal() plus one (FRONT_RELAXED is 1, OTHER is
     * 25). Use this value rather than ordinal(), because reordering the constants changes
     * ordinal() but not the id.
     */
    public int getIdNum(){
        return poseIdNum;
    }


}
