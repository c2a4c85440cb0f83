/*
 * Holds a core Exercise and/or a CustomExercise with its own string id, an optional link to the
 * segment exercise it was derived from, and a list of stats. getNewSegmentExercise starts one from
 * a core exercise. clone builds a copy that clones each nested object rather than sharing it.
 */
package com.ralberex.mobile.data.entity;

import com.ralberex.mobile.data.BBcomApiEntity;

import java.util.ArrayList;
import java.util.List;

public class SegmentExercise extends BBcomApiEntity {
    private static final long serialVersionUID = 3024456620392708775L;

    private Exercise coreExercise;
    private CustomExercise customExercise;
    private String id;
    private String basedOnSegmentExerciseId;
    private List<ExerciseStat> exerciseStats;

    /**
     * Stores what Exercise.getNewSegmentCoreExercise returns for the argument, not the argument
     * itself; id, stats and the custom exercise stay null.
     */
    public static SegmentExercise getNewSegmentExercise(Exercise coreExercise) {
        SegmentExercise se = new SegmentExercise();
        se.setCoreExercise(Exercise.getNewSegmentCoreExercise(coreExercise));
        return se;
    }

    public Exercise getCoreExercise() {
        return coreExercise;
    }

    public void setCoreExercise(Exercise coreExercise) {
        this.coreExercise = coreExercise;
    }

    public CustomExercise getCustomExercise() {
        return customExercise;
    }

    public void setCustomExercise(CustomExercise customExercise) {
        this.customExercise = customExercise;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<ExerciseStat> getExerciseStats() {
        return exerciseStats;
    }

    public void setExerciseStats(List<ExerciseStat> exerciseStats) {
        this.exerciseStats = exerciseStats;
    }

    public String getBasedOnSegmentExerciseId() {
        return basedOnSegmentExerciseId;
    }

    public void setBasedOnSegmentExerciseId(String basedOnSegmentExerciseId) {
        this.basedOnSegmentExerciseId = basedOnSegmentExerciseId;
    }

    /**
     * The plain clone never records where the copy came from.
     */
    @Override
    public SegmentExercise clone (){
        return clone (false);
    }

    /**
     * The copy never receives this object's id. With the flag true, that id goes into
     * basedOnSegmentExerciseId instead, so the copy points back to its source. This object's own
     * basedOnSegmentExerciseId is not carried over in either case.
     */
    public SegmentExercise clone (boolean useIdAsBasedOnSegmentId){
        SegmentExercise copy = new SegmentExercise();
        if (getCoreExercise() != null)
            copy.setCoreExercise(getCoreExercise().clone());
        if (getCustomExercise() != null)
            copy.setCustomExercise(getCustomExercise().clone());
        if (useIdAsBasedOnSegmentId){
            copy.setBasedOnSegmentExerciseId(getId());
        }
        // A null stats list stays null in the copy rather than becoming empty. Otherwise each stat
        // is cloned into a new ArrayList, so editing the copy's stats leaves the original's alone;
        // a null element would throw NullPointerException at s.clone().
        if (getExerciseStats() != null){
            List<ExerciseStat> stats = new ArrayList<ExerciseStat>();
            for (ExerciseStat s : getExerciseStats()){
                stats.add(s.clone());
            }
            copy.setExerciseStats(stats);
        }
        return copy;
    }


}
