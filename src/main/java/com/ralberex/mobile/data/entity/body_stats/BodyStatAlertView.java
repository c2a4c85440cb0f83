package com.ralberex.mobile.data.entity.body_stats;

import com.ralberex.mobile.data.BBcomApiEntity;

/**
 * Every field is a wrapper type, so each one may be null until it is set.
 */
public class BodyStatAlertView extends BBcomApiEntity {

    /**
     * Changing this value makes instances serialized with the old value fail to deserialize.
     */
    static final long serialVersionUID = -8586782187602538416L;
    /**
     * The name of the body stat type to track.  Body stat types have been defined in
     * BodyStatConstants.
     */
    private String statName;
    /**
     * The previous stat value.
     */
    private Double previousStat;
    /**
     * A flag indicating previous stat data.
     */
    private Boolean hasPreviousStat;
    /**
     * The current stat value.
     */
    private Double currentStat;
    /**
     * A sentence that describes the current change in stat.
     */
    private String changeUpdateSentence;
    /**
     * The actual number difference of the stat change.
     */
    private Float statDifference;
    /**
     * The number of days between the previous stat change.
     */
    private Integer dayDifference;
    
    public String getStatName() {
        return statName;
    }
    
    public void setStatName( String statName ) {
        this.statName = statName;
    }
    
    public Double getPreviousStat() {
        return previousStat;
    }
    
    public void setPreviousStat( Double previousStat ) {
        this.previousStat = previousStat;
    }
    
    /**
     * This returns a Boolean, so unboxing it to boolean throws a NullPointerException when it was
     * never set.
     */
    public Boolean getHasPreviousStat() {
        return hasPreviousStat;
    }
    
    public void setHasPreviousStat( Boolean hasPreviousStat ) {
        this.hasPreviousStat = hasPreviousStat;
    }
    
    public Double getCurrentStat() {
        return currentStat;
    }
    
    public void setCurrentStat( Double currentStat ) {
        this.currentStat = currentStat;
    }
    
    public String getChangeUpdateSentence() {
        return changeUpdateSentence;
    }
    
    public void setChangeUpdateSentence( String changeUpdateSentence ) {
        this.changeUpdateSentence = changeUpdateSentence;
    }
    
    public Float getStatDifference() {
        return statDifference;
    }
    
    public void setStatDifference( Float statDifference ) {
        this.statDifference = statDifference;
    }
    
    public Integer getDayDifference() {
        return dayDifference;
    }
    
    public void setDayDifference( Integer dayDifference ) {
        this.dayDifference = dayDifference;
    }
    
    /**
     * This is a static accessor for the fixed serialization id. It does not depend on any
     * instance.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
    
}
