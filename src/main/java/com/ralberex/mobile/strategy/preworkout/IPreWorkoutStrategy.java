package com.ralberex.mobile.strategy.preworkout;

import com.ralberex.mobile.data.entity.EnergyLevel;
import com.ralberex.mobile.data.entity.Gym;

import java.io.Serializable;
import java.util.Date;

/*
 * Pre Workout strategy can get and set the following items...
 * Date
 * DidWeightChange
 * ImperialWeight
 * Energy level
 *
 * All getters and setters should deal with appropriate unit types
 */

public interface IPreWorkoutStrategy extends Serializable {

    /**
     * Implementations are stored through Java serialization, so every field they hold must be
     * serializable.
     */
    void SetDate(Date date);
    Date GetDate();

    /**
     * The int energy level and the EnergyLevel object have separate accessors and need not agree.
     */
    void SetEneryLevel(int energyLevel);
    int GetEneryLevel();

    void SetGymID(Long gymID);
    Long GetGymID();

    void SetLocation(String location);
    String GetLocation();

    void SetApplyRestSettingsToFutureWorkouts(Boolean apply);
    Boolean GetApplyRestSettingsToFutureWorkouts();

    void SetRestBetweenSets(Boolean rest);
    Boolean GetRestBetweenSets();

    void SetRestBetweenExercises(Boolean rest);
    Boolean GetRestBetweenExercises();

    Gym getGym();
    void setGym(Gym gym);

    /**
     * The weight and its change flag are set separately. Setting a weight does not mark it as
     * changed.
     */
    double getImperialWeight();
    void setImperialWeight(double weight);

    boolean didWeightChange();
    void setWeightChanged(boolean changed);

    EnergyLevel getEnergyLevelObject();
    void setEnergyLevel(EnergyLevel energyLevel);
}
