/*
 * Holds one set of stat-change figures as mutable fields: previous and current values, their
 * difference, a day difference and a prepared sentence. Every field is a boxed type, so each can
 * be null, and unboxing a null in arithmetic or a condition throws.
 */
package com.ralberex.mobile.data.entity.notifications;

public class AlertStats {

    private Double previousStat;
    /**
     * Boolean rather than boolean, so null is a third state separate from false; a condition such
     * as if (getHasPreviousStat()) throws when it is null.
     */
    private Boolean hasPreviousStat;
    private Double currentStat;
    private String changeUpdateSentence;
    private Double statDifference;
    private Double dayDifference;


    public Double getPreviousStat() {
        return previousStat;
    }

    public void setPreviousStat(Double previousStat) {
        this.previousStat = previousStat;
    }

    public Boolean getHasPreviousStat() {
        return hasPreviousStat;
    }

    public void setHasPreviousStat(Boolean hasPreviousStat) {
        this.hasPreviousStat = hasPreviousStat;
    }

    public Double getCurrentStat() {
        return currentStat;
    }

    public void setCurrentStat(Double currentStat) {
        this.currentStat = currentStat;
    }

    public String getChangeUpdateSentence() {
        return changeUpdateSentence;
    }

    public void setChangeUpdateSentence(String changeUpdateSentence) {
        this.changeUpdateSentence = changeUpdateSentence;
    }

    public Double getStatDifference() {
        return statDifference;
    }

    public void setStatDifference(Double statDifference) {
        this.statDifference = statDifference;
    }
    public Double getDayDifference() {
        return dayDifference;
    }

    /**
     * Private, unlike the other setters, so code outside this class cannot set dayDifference
     * through it.
     */
    private void setDayDifference(Double dayDifference) {
        this.dayDifference = dayDifference;
    }

}
