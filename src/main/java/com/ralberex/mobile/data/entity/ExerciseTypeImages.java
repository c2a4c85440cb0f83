/*
 * Holds the four image strings of an exercise type, a low and a high variant for male and for
 * female, and copies them.
 */
package com.ralberex.mobile.data.entity;

import com.ralberex.mobile.data.BBcomApiEntity;

public class ExerciseTypeImages extends BBcomApiEntity {
    private static final long serialVersionUID = 8848949186590568369L;
    private String maleLo = null;
    private String maleHi = null;
    private String femaleLo = null;
    private String femaleHi = null;

    public String getMaleLo() {
        return maleLo;
    }

    public void setMaleLo(String maleLo) {
        this.maleLo = maleLo;
    }

    public String getMaleHi() {
        return maleHi;
    }

    public void setMaleHi(String maleHi) {
        this.maleHi = maleHi;
    }

    public String getFemaleLo() {
        return femaleLo;
    }

    public void setFemaleLo(String femaleLo) {
        this.femaleLo = femaleLo;
    }

    public String getFemaleHi() {
        return femaleHi;
    }

    public void setFemaleHi(String femaleHi) {
        this.femaleHi = femaleHi;
    }

    /**
     * Copies the four strings into a new object. Strings are immutable, so the copy is
     * independent, and null fields stay null.
     */
    @Override
    public ExerciseTypeImages clone() {
        final ExerciseTypeImages clonedExerciseTypeImages = new ExerciseTypeImages();
        clonedExerciseTypeImages.setMaleLo(this.getMaleLo());
        clonedExerciseTypeImages.setMaleHi(this.getMaleHi());
        clonedExerciseTypeImages.setFemaleLo(this.getFemaleLo());
        clonedExerciseTypeImages.setFemaleHi(this.getFemaleHi());
        return clonedExerciseTypeImages;
    }
}
