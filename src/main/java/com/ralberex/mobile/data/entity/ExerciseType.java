/*
 * Holds an exercise type: numeric id, name, exercise count, images and an active flag. clone()
 * copies these fields as they are. clone(true) also fills a missing typeID from the type name
 * through a fixed name-to-number table, and Exercise.getNewSegmentCoreExercise uses that form.
 */
package com.ralberex.mobile.data.entity;

import android.text.TextUtils;

import com.ralberex.mobile.data.BBcomApiEntity;

public class ExerciseType extends BBcomApiEntity{
    private static final long serialVersionUID = 454063835114459592L;
    private Integer typeID;
    private String typeName;
    private Integer exerciseCount;
    private ExerciseTypeImages typeImages;
    private boolean active;

    public Integer getTypeID() {
        return typeID;
    }

    public void setTypeID(Integer typeID) {
        this.typeID = typeID;
    }

    public String getName() {
        return typeName;
    }

    public void setName(String typeName) {
        this.typeName = typeName;
    }



    public Integer getExerciseCount() {
        return exerciseCount;
    }

    public void setExerciseCount(Integer exerciseCount) {
        this.exerciseCount = exerciseCount;
    }

    public ExerciseTypeImages getTypeImages() {
        return typeImages;
    }

    public void setTypeImages(ExerciseTypeImages typeImages) {
        this.typeImages = typeImages;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    @Override
    public ExerciseType clone(){
        return clone(false);
    }

    public ExerciseType clone(boolean createIdFromName) {
        final ExerciseType clonedExerciseType = new ExerciseType();
        clonedExerciseType.setName(this.getName());
        clonedExerciseType.setExerciseCount(this.getExerciseCount());

        // An existing typeID is always kept. The name lookup runs only when typeID is null, the
        // flag is true and TextUtils.isEmpty finds the name neither null nor empty.
        if(this.getTypeID() != null) {
            clonedExerciseType.setTypeID(this.getTypeID());
        }else if(createIdFromName && !TextUtils.isEmpty(getName())){
            clonedExerciseType.setTypeID(getTypeIdFromTypeName(getName()));
        }

        // The images object is cloned so that the copy does not share it with the source.
        if (this.getTypeImages() != null) {
            clonedExerciseType.setTypeImages(this.getTypeImages().clone());
        }
        clonedExerciseType.setActive(this.isActive());
        return clonedExerciseType;
    }

    /**
     * Exact, case-sensitive match on seven names. For example, "Olympic Weightlifting" gives 6,
     * while "cardio" in lower case or any unlisted name gives -1, so a cloned type can end up with
     * typeID -1.
     */
    private int getTypeIdFromTypeName(final String typeName){
        if(typeName.equals("Strength")){
            return 1;
        }else if(typeName.equals("Cardio")){
            return 2;
        }else if(typeName.equals("Stretching")){
            return 3;
        }else if(typeName.equals("Plyometrics")){
            return 4;
        }else if(typeName.equals("Strongman")){
            return 5;
        }else if(typeName.equals("Olympic Weightlifting")){
            return 6;
        }else if(typeName.equals("Powerlifting")){
            return 7;
        }else{
            return -1;
        }
    }
}
