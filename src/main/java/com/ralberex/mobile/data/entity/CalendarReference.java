/*
 * Describes what a calendar slot points to: its reference type, element and program ids, a program
 * name, a snapshot flag and the workouts involved, held both as a name array and as a string map.
 * getClone builds a copy whose array and map can be changed without touching the source.
 */
package com.ralberex.mobile.data.entity;

import com.ralberex.mobile.data.BBcomApiEntity;
import com.ralberex.utils.StringUtils;

import java.util.HashMap;

public class CalendarReference extends BBcomApiEntity {

    private static final long serialVersionUID = -3625463896279706552L;

    private String referenceType;

    private Integer elementId;

    private String programId;

    private String programName;

    private Boolean snapshot;

    private String[] workoutNames;

    private HashMap<String, String> workoutsMap;

    private Integer userWorkoutProgramId;

    public String getReferenceType() {
        return referenceType;
    }

    public void setReferenceType(String referenceType) {
        this.referenceType = referenceType;
    }

    public Integer getElementId() {
        return elementId;
    }

    public void setElementId(Integer elementId) {
        this.elementId = elementId;
    }

    public String getProgramId() {
        return programId;
    }

    public void setProgramId(String programId) {
        this.programId = programId;
    }

    public String getProgramName() {
        return programName;
    }

    public void setProgramName(String programName) {
        // The name passes through StringUtils.sanitizeString on the way in, so getProgramName
        // returns the sanitized form rather than the raw input.
        this.programName = StringUtils.sanitizeString(programName);
    }
    
    public Boolean getSnapshot() {
        return snapshot;
    }

    public void setSnapshot(Boolean snapshot) {
        this.snapshot = snapshot;
    }
    
    public String[] getWorkoutNames() {
        return workoutNames;
    }

    public void setWorkoutNames(String[] workoutNames) {
        this.workoutNames = workoutNames;
    }

    public HashMap<String, String> getWorkoutsMap() {
        return workoutsMap;
    }

    public void setWorkoutsMap(HashMap<String, String> workoutsMap) {
        this.workoutsMap = workoutsMap;
    }

    public Integer getUserWorkoutProgramId() {
        return userWorkoutProgramId;
    }

    public void setUserWorkoutProgramId(Integer userWorkoutProgramId) {
        this.userWorkoutProgramId = userWorkoutProgramId;
    }

    @SuppressWarnings("unchecked")
    public CalendarReference getClone() {
        CalendarReference clone = new CalendarReference();
        clone.setReferenceType(referenceType);
        clone.setElementId(elementId);
        clone.setProgramId(programId);
        // Going through the setter sanitizes the already stored name a second time.
        clone.setProgramName(programName);
        clone.setSnapshot(snapshot);
        // The array and HashMap are cloned shallowly: the containers are new, but the String
        // elements are shared, which is harmless because String is immutable. A null field stays
        // null.
        clone.setWorkoutNames(workoutNames == null ? null : workoutNames.clone());
        // HashMap.clone returns Object, which makes this cast necessary; the annotation on the
        // method silences the unchecked-cast warning.
        clone.setWorkoutsMap(workoutsMap == null ? null : (HashMap<String, String>) workoutsMap.clone());
        clone.setUserWorkoutProgramId(userWorkoutProgramId);

        return clone;
    }
}
