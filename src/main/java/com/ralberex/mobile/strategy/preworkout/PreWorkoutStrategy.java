/*
 * In-memory implementation of the pre-workout interface in which each setter stores its argument
 * and each getter returns it, with location the exception. Location is neither stored nor
 * returned. The energy level is kept twice, as an int and as an EnergyLevel object, and the gym as
 * an id and a Gym object. These pairs are independent fields, so setting one never updates its
 * partner.
 */
package com.ralberex.mobile.strategy.preworkout;

import com.ralberex.mobile.data.entity.EnergyLevel;
import com.ralberex.mobile.data.entity.Gym;

import java.util.Date;

public class PreWorkoutStrategy implements IPreWorkoutStrategy {

    private Date mDate;
    /**
     * Defaults to 0 until SetEneryLevel is called.
     */
    private int mEnergyLevel;
    private Long mGymID;
    private Gym mGym;
    /**
     * These Boolean fields stay null until set, so their getters can return null.
     */
    private Boolean mApplyToFutureWorkouts;
    private Boolean mBetweenSetsTimer;
    private Boolean mBetweenExercisesTimer;
    private EnergyLevel energyLevelObj;
    /**
     * Defaults to 0.0 until setImperialWeight is called.
     */
    private double mWeight;
    private boolean mWeightChanged = false;

    @Override
    public void SetDate(Date date) {
        mDate = date;
    }

    @Override
    public Date GetDate() {
        return mDate;
    }

    @Override
    public void SetEneryLevel(int energyLevel) {
        mEnergyLevel = energyLevel;
    }

    @Override
    public int GetEneryLevel() {
        return mEnergyLevel;
    }

    @Override
    public void setEnergyLevel(EnergyLevel energyLevel) {
        this.energyLevelObj = energyLevel;
    }

    @Override
    public EnergyLevel getEnergyLevelObject () {
        return energyLevelObj;
    }

    @Override
    public void SetGymID(Long gymID) {
        mGymID = gymID;
    }

    @Override
    public Long GetGymID() {
        return mGymID;
    }

    @Override
    public Gym getGym() {
        return mGym;
    }

    @Override
    public void setGym(Gym gym) {
        this.mGym = gym;
    }


    /**
     * The argument is discarded; nothing is stored.
     */
    @Override
    public void SetLocation(String location) {

    }

    @Override
    public String GetLocation() {
        // Always returns null, whatever was passed to SetLocation.
        return null;
    }

    @Override
    public double getImperialWeight(){
        return mWeight;
    }

    /**
     * Storing a weight does not set mWeightChanged; setWeightChanged has to be called separately
     * for didWeightChange to report true.
     */
    @Override
    public void setImperialWeight(double weight){
        mWeight = weight;
    }

    @Override
    public boolean didWeightChange(){
        return mWeightChanged;
    }

    @Override
    public void setWeightChanged(boolean weightChanged) {
        mWeightChanged = weightChanged;
    }

    @Override
    public void SetRestBetweenSets(Boolean rest) {
        mBetweenSetsTimer = rest;
    }

    @Override
    public Boolean GetRestBetweenSets() {
        return mBetweenSetsTimer;
    }

    @Override
    public void SetRestBetweenExercises(Boolean rest) {
        mBetweenExercisesTimer = rest;
    }

    @Override
    public Boolean GetRestBetweenExercises() {
        return mBetweenExercisesTimer;
    }

    @Override
    public void SetApplyRestSettingsToFutureWorkouts(Boolean flag) {
        mApplyToFutureWorkouts = flag;
    }

    @Override
    public Boolean GetApplyRestSettingsToFutureWorkouts() {
        return mApplyToFutureWorkouts;
    }
}
