package com.ralberex.mobile.strategy.tracking;

import android.text.TextUtils;
import android.util.Log;

import com.ralberex.mobile.data.entity.WorkoutExercise;
import com.ralberex.mobile.data.entity.WorkoutSets;

import java.util.List;

/***
 * Used to coordinate the different strategies for implementing the set editor functionality that
 * differs depending on the type of set. this allows us to handle the strategies from a single controller
 * framework. Should be used as a singleton.
 */
public class SetControllerFactory {
    /**
     * Created lazily by getInstance and dropped by clearInstance; each new instance starts with no
     * cached strategies.
     */
    private static SetControllerFactory instance = null;

    /**
     * Lock object shared by getInstance and clearInstance.
     */
    private static Boolean synchKey = true;

    /**
     * Each strategy is created on its first request and reused after that. A reused one is
     * re-initialized with the requesting screen before it is returned.
     */
    private StandardStrengthSetStrategy standardStrength;
    private DropStrengthSetStrategy dropStrength;
    private NegativeStrengthSetStrategy negativeStrength;
    private RestPauseStrengthStrategy restPauseStrength;
    private StrengthRepsOnlySetStrategy strengthRepsOnly;
    private CardioSetStrategy cardio;
    private StretchingSetStrategy stretch;
    private PlyometricSetStrategy plyometric;

    /**
     * The unlocked check skips locking once an instance exists. The locked recheck stops two
     * threads that both saw null from each creating a factory.
     */
    public static SetControllerFactory getInstance() {
        if (instance == null) {
            synchronized (synchKey) {
                if (instance == null) {
                    instance = new SetControllerFactory();
                }
            }
        }
        return SetControllerFactory.instance;
    }

    /**
     * After clearing, the next getInstance builds a new factory, so every cached strategy is
     * discarded with the old one.
     */
    public static void clearInstance() {
        if (instance != null) {
            synchronized (synchKey) {
                if (instance != null) {
                    instance = null;
                }
            }
        }
    }

    /**
     * Private so that instances come only from getInstance.
     */
    private SetControllerFactory() {

    }


    /***
     * gets the correct strategy depending on the current set type and exercise.
     *
     * @param screen
     *        the screen object to get information from
     *
     * @return
     *        the strategy object to handle actions by the user based on the type of exercises
     *        being performed in the current set
     */
    public SetStrategy getSetStrategy(SetStrategy.ISegmentEditor screen, int mainset) {

        // determine what type of exercise is being tracked currently
        int type = -1;
        long equipmentid = -1; // no equipment by default.
        // The superset exercise index must fall inside the segment's exercise list. Otherwise type
        // stays -1 and the class name check below decides.
        if (screen.getCurrentWorkoutSegment().getExercises() != null && screen.getCurrentWorkoutSegment().getExercises().size() > screen.getSuperSetExerciseIndex()) {
            boolean coreExercise = false;
            try {
                // Any exception along this chain counts as "no core exercise", and the custom
                // exercise is tried next. A core exercise type always wins over a custom one.
                type = screen.getCurrentWorkoutSegment().getExercises().get(screen.getSuperSetExerciseIndex()).getCoreExercise().getExerciseType().getTypeID();
                coreExercise = true;
            } catch (Exception noCoreExercise) {
                // fall back to the custom exercise
                try {
                    type = screen.getCurrentWorkoutSegment().getExercises().get(screen.getSuperSetExerciseIndex()).getCustomExercise().getExerciseType().getTypeID();
                    try {
                        // Custom equipment is read only after the custom type was found. Missing
                        // equipment leaves equipmentid at -1.
                        equipmentid = screen.getCurrentWorkoutSegment().getExercises().get(screen.getSuperSetExerciseIndex()).getCustomExercise().getEquipment().getEquipmentID();
                    } catch (Exception noCustomEquipment) {
                        // custom exercise without equipment
                    }
                } catch (Exception noCustomExercise) {
                    // Both lookups failed, so type and equipmentid both stay -1.
                    Log.e("BBcom", "SetControllerFactory failed to detect exercise type or equipment type");
                }
            }
            // This runs outside the type try block, so missing core equipment never causes a
            // fallback to the custom exercise. Only the first equipment entry is used.
            if (coreExercise) {
                try {
                    equipmentid = screen.getCurrentWorkoutSegment().getExercises().get(screen.getSuperSetExerciseIndex()).getCoreExercise().getEquipment().get(0).getEquipmentID();
                } catch (Exception noCoreEquipment) {
                    // core exercise without equipment
                }
            }
        }

        // With no readable type, the type is inferred from the first exercise of the main set at
        // screen.getActiveMainSet(), not from the mainset argument.
        if (type == -1) {

            List<WorkoutExercise> segExercises = screen.getCurrentWorkoutSegment().getWorkoutSets().get(screen.getActiveMainSet()).getExercises();
            // The match is a substring test on the class name. A cardio exercise maps to case 2
            // and a plyometric one to case 4. Anything else keeps -1 and reaches the strength
            // branches.
            if (segExercises != null && segExercises.size() > 0 && segExercises.get(0) != null && segExercises.get(0).getClassName().contains("WorkoutCardioExercise")) {
                type = 2;
            } else if (segExercises != null && segExercises.size() > 0 && segExercises.get(0) != null && segExercises.get(0).getClassName().contains("WorkoutPlyoExercise")) {
                type = 4;
            }
        }

        // depending on the core exercise type indicated through it's exercisetype object, instantiate the correct tracking strategy for strength
        switch (type) {

            case 2:
                // cardiovascular
                if (this.cardio == null) {
                    this.cardio = new CardioSetStrategy(screen);
                } else {
                    this.cardio.initialize(screen);
                }
                return this.cardio;
            case 3:
                // stretching
                if (this.stretch == null) {
                    this.stretch = new StretchingSetStrategy(screen);
                } else {
                    this.stretch.initialize(screen);
                }
                return this.stretch;

            case 4:
                // plyo
                if (this.plyometric == null) {
                    this.plyometric = new PlyometricSetStrategy(screen);
                } else {
                    this.plyometric.initialize(screen);
                }
                return this.plyometric;

            // Covers -1 and every type other than 2, 3 and 4. The equipment check comes before the
            // set type, so reps-only equipment ignores drop, rest-pause and negative settings.
            default:
                // equipment types 3, 5, 8 and 9 are tracked by reps only
                if ((equipmentid == 3 || equipmentid == 5 || equipmentid == 8 || equipmentid == 9)) {
                    if (this.strengthRepsOnly == null) {
                        this.strengthRepsOnly = new StrengthRepsOnlySetStrategy(screen);
                    } else {
                        this.strengthRepsOnly.initialize(screen);
                    }
                    return this.strengthRepsOnly;
                } else {
                    // strength strategy. 	should allow selection between different strategies on a set by set basis
                    String setOverrideType = screen.getCurrentWorkoutSegment().getWorkoutSets().get(mainset).getSetType();

                    // check if we are in a mixed superset, if so override type with exercise set type (can be mixed superset weight types check)
                    if (!TextUtils.isEmpty(setOverrideType) && setOverrideType.equals(WorkoutSets.SetTypes.SUPER.getTypeString())) {
                        // In a superset, the type comes from the workout set of the exercise at
                        // the superset index, so exercises in one superset can get different
                        // strategies. If that exercise or its workout set is null, the SUPER
                        // string is kept and ends in the standard strategy.
                        List<WorkoutExercise> superExercises = screen.getCurrentWorkoutSegment().getWorkoutSets().get(mainset).getExercises();
                        // get is called directly with the superset index, so the size check keeps
                        // that index inside this list.
                        if (superExercises != null && superExercises.size() > screen.getSuperSetExerciseIndex() && superExercises.get(screen.getSuperSetExerciseIndex()) != null && superExercises.get(screen.getSuperSetExerciseIndex()).getWorkoutSet() != null) {
                            setOverrideType = superExercises.get(screen.getSuperSetExerciseIndex()).getWorkoutSet().getSetType();
                        }
                    }

                    // A null or empty type, and any string other than drop, rest-pause or
                    // negative, returns the standard strategy.
                    if (!TextUtils.isEmpty(setOverrideType)) {
                        if (setOverrideType.equals(WorkoutSets.SetTypes.DROP.getTypeString())) {
                            if (this.dropStrength == null) {
                                this.dropStrength = new DropStrengthSetStrategy(screen);
                            } else {
                                this.dropStrength.initialize(screen);
                            }
                            return this.dropStrength;
                        } else if (setOverrideType.equals(WorkoutSets.SetTypes.REST_PAUSE.getTypeString())) {
                            if (this.restPauseStrength == null) {
                                this.restPauseStrength = new RestPauseStrengthStrategy(screen);
                            } else {
                                this.restPauseStrength.initialize(screen);
                            }
                            return this.restPauseStrength;
                        } else if (setOverrideType.equals(WorkoutSets.SetTypes.NEGATIVE.getTypeString())) {
                            if (this.negativeStrength == null) {
                                this.negativeStrength = new NegativeStrengthSetStrategy(screen);
                            } else {
                                this.negativeStrength.initialize(screen);
                            }
                            return this.negativeStrength;
                        } else {
                            // standard
                            if (this.standardStrength == null) {
                                this.standardStrength = new StandardStrengthSetStrategy(screen);
                            } else {
                                this.standardStrength.initialize(screen);
                            }
                            return this.standardStrength;
                        }
                    } else {
                        // standard
                        if (this.standardStrength == null) {
                            this.standardStrength = new StandardStrengthSetStrategy(screen);
                        } else {
                            this.standardStrength.initialize(screen);
                        }
                        return this.standardStrength;
                    }
                }
        }
    }

    /***
     * gets the correct strategy depending on the current set type and exercise, but instead of checking how the set is
     * currently configured, it allows you to set a set type to convert to.
     *
     * @param screen
     *        the screen object to get information from
     *
     * @return
     *        the strategy object to handle actions by the user based on the type of exercises
     *        being performed in the current set
     */
    public SetStrategy getConvertibleSetStrategy(SetStrategy.ISegmentEditor screen, int mainset, WorkoutSets.SetTypes setTargetType) {

        // instantiate the strength strategy for the requested set type
        switch (setTargetType) {

            // Only the target type decides here. Exercise type, equipment and the stored set type
            // are not read. The returned object is the same cached instance that getSetStrategy
            // hands out.
            case DROP:
                if (this.dropStrength == null) {
                    this.dropStrength = new DropStrengthSetStrategy(screen);
                } else {
                    this.dropStrength.initialize(screen);
                }
                return this.dropStrength;

            case REST_PAUSE:
                if (this.restPauseStrength == null) {
                    this.restPauseStrength = new RestPauseStrengthStrategy(screen);
                } else {
                    this.restPauseStrength.initialize(screen);
                }
                return this.restPauseStrength;

            case NEGATIVE:
                if (this.negativeStrength == null) {
                    this.negativeStrength = new NegativeStrengthSetStrategy(screen);
                } else {
                    this.negativeStrength.initialize(screen);
                }
                return this.negativeStrength;

            // STANDARD, SUPER and any other target all get the standard strategy.
            default:
                // standard
                if (this.standardStrength == null) {
                    this.standardStrength = new StandardStrengthSetStrategy(screen);
                } else {
                    this.standardStrength.initialize(screen);
                }
                return this.standardStrength;
        }
    }
}
