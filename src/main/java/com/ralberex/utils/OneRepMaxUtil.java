/*
 * Estimates one-rep maximums from logged sets and decides which exercises such an estimate applies
 * to. getOneRepMax walks a segment's sets and takes the exercise at one index from each standard
 * or super set. It keeps the largest value calculateOneRepMax returns, but only when
 * isStrengthExercise accepts that segment exercise by its type ID. The public canFigureOrm
 * overloads reduce a segment exercise or an exercise to one equipment and one exercise type. They
 * share a private check that needs both a strength type and allowed equipment.
 */
package com.ralberex.utils;

import com.ralberex.mobile.data.entity.CustomExercise;
import com.ralberex.mobile.data.entity.Equipment;
import com.ralberex.mobile.data.entity.Exercise;
import com.ralberex.mobile.data.entity.ExerciseType;
import com.ralberex.mobile.data.entity.SegmentExercise;
import com.ralberex.mobile.data.entity.WorkoutExercise;
import com.ralberex.mobile.data.entity.WorkoutSegments;
import com.ralberex.mobile.data.entity.WorkoutSets;

import java.util.List;

public class OneRepMaxUtil {
    /**
     * Upper rep limit for the formula: at 30 reps its divisor is 1.0278 - 0.834 = 0.1938, and the
     * divisor reaches zero just before 37 reps, so larger counts are refused.
     */
    public static final int MAX_REPS_FOR_1RM = 30;
    
    /**
     * Returns the highest 1rm found in the segment's sets for the exercise at the given index.
     * Will return 0 for exercises that are not strength exercises, and sets that do not have
     * both weight and reps are skipped.
     * 
     * @param setSegment the segment whose sets are checked
     * @param exerciseIndex index of the exercise within the segment and its sets
     * @return the highest 1rm, or 0 if none could be calculated
     */
    public static float getOneRepMax(WorkoutSegments setSegment, int exerciseIndex) {
        // Starts at 0, so only positive estimates replace it, and an empty or non-strength segment
        // returns 0.
        float result = 0;
        
        if (setSegment != null) {
            List<WorkoutSets> workoutSets = setSegment.getWorkoutSets();
            List<SegmentExercise> segmentExercises = setSegment.getExercises();
            boolean isStrength = false;
            // The index must exist among the segment's exercises; otherwise isStrength stays false
            // and the sets are never read.
            if(segmentExercises != null && segmentExercises.size() > exerciseIndex) {
                isStrength = isStrengthExercise(segmentExercises.get(exerciseIndex));
            }
            
            if (workoutSets != null && workoutSets.size() > 0 && isStrength) {
                for (WorkoutSets workoutSet : workoutSets) {
                
                    // Each set must have a non-null set type; types other than standard and super
                    // leave current null, and the set is skipped.
                    String setType = workoutSet.getSetType();
                    WorkoutExercise current = null;
                    if (setType.equals(WorkoutSets.SetTypes.STANDARD.getTypeString())) {
                        List<WorkoutExercise> workoutExercises = workoutSet.getExercises();
                        if (workoutExercises != null && workoutExercises.size() > exerciseIndex) {
                            current = workoutExercises.get(exerciseIndex);
                        }
                    } else if (setType.equals(WorkoutSets.SetTypes.SUPER.getTypeString())) {
                        List<WorkoutExercise> workoutExercises = workoutSet.getExercises();
                        if (workoutExercises != null && workoutExercises.size() > exerciseIndex) {
                            current = workoutExercises.get(exerciseIndex);
                        }
                    }
                    
                    // Sets too short to reach exerciseIndex are skipped, as are entries whose
                    // getWorkoutSet() is not null.
                    if (current != null && current.getWorkoutSet() == null) {
                        
                        Integer reps = current.getReps();
                        Float weight = current.getWeight();
                        
                        if (reps != null && weight != null) {
                            Float oneRepMax = calculateOneRepMax(reps, weight);
                            // Example: sets of 100 x 10 and 120 x 3 give 100 / 0.7498 ≈ 133.4 and
                            // 120 / 0.9444 ≈ 127.1, so 133.4 is kept.
                            if (oneRepMax != null && Float.compare(oneRepMax, result) > 0) {
                                result = oneRepMax;
                            }
                        }
                    }
                }
            }
        }
        
        return result;
    }
    
    /**
     * Calculates 1rm from weight and reps. Will return null if reps > 30, reps <= 0, or weight <= 0.
     * Weight can be in any unit, the value returned will be in the corresponding unit.
     * The 1rm is calculated using the formula: Wt / (1.0278 - (.0278 x R)).
     */
    public static final Float calculateOneRepMax(Integer reps, Float weight)
    {
        // Example: 1 rep makes the divisor 1.0278 - 0.0278 = 1, so the result equals the weight;
        // 10 reps give 1.0278 - 0.278 = 0.7498, so a weight of 100 becomes about 133.4.
        Float result = null;
        if (reps != null && reps > 0 && reps <= MAX_REPS_FOR_1RM && weight != null && Float.compare(weight, 0) > 0) {
            result = weight / (1.0278f - (.0278f * reps));
        }
        return result;
    }
    
    /**
     * Decides only by type ID 1, 5, 6 or 7, not by name as canFigureOrm does, and equipment plays
     * no part in the result. A core exercise is used before a custom one, and a null segment
     * exercise or missing type gives false.
     */
    private static boolean isStrengthExercise(SegmentExercise segmentExercise){
        boolean isStrength =false;
        if(segmentExercise != null){
            Exercise coreExercise = segmentExercise.getCoreExercise();
            CustomExercise customExercise = segmentExercise.getCustomExercise();
            List<Equipment> equipmentList;
            ExerciseType type = null;
            if (coreExercise != null) {
                equipmentList = coreExercise.getEquipment();
                Equipment equipment = null;
                if (equipmentList != null && (equipmentList.size() > 0)) {
                    equipment = equipmentList.get(0);
                }
                type = coreExercise.getExerciseType();
                
            } else if (customExercise != null) {
                customExercise.getEquipment();
                type = customExercise.getExerciseType();
            }
            //Strength exercise types
            if((type != null) && type.getTypeID() != null && (type.getTypeID() == 1 || type.getTypeID() == 5 || type.getTypeID() == 6 || type.getTypeID() == 7)){
                isStrength = true;
            }
        }
        
        return isStrength;
    }
 
    /**
     * A core exercise takes precedence and contributes the first entry of its equipment list;
     * otherwise the custom exercise's single equipment is used. A null segment exercise, or one
     * with neither exercise, passes two nulls and so yields false.
     */
    public static boolean canFigureOrm(SegmentExercise segmentExercise){
        Equipment equipment = null;
        ExerciseType exerciseType = null;
        if(segmentExercise != null){
            Exercise coreExercise = segmentExercise.getCoreExercise();
            CustomExercise customExercise = segmentExercise.getCustomExercise();
            
            if(coreExercise != null){
                List<Equipment> equipmentList = coreExercise.getEquipment();
                if(equipmentList != null && equipmentList.size() > 0) {
                    equipment = equipmentList.get(0);
                }
                exerciseType = coreExercise.getExerciseType();
            } else if(customExercise != null){
                equipment = customExercise.getEquipment();
                exerciseType = customExercise.getExerciseType();
            }
        }
        return canFigureOrm(equipment, exerciseType);
    }
    
    /**
     * exercise must be non-null; as in the core branch above, only the first equipment entry is
     * considered.
     */
    public static boolean canFigureOrm(Exercise exercise){
        Equipment equipment = null;
        ExerciseType exerciseType = null;
        
        List<Equipment> equipmentList = exercise.getEquipment();
        if(equipmentList != null && equipmentList.size() > 0){
            equipment = equipmentList.get(0);
        }
        exerciseType = exercise.getExerciseType();
        
        return canFigureOrm(equipment, exerciseType);
        
    }
    
    /// Exercises we can figure out orm for: the exercise type must be a strength category
    /// (Strength, Strongman, Olympic Weight Lifting, Power Lifting) and the equipment must not be
    /// Other, Body Only, None or Bands.
    private static boolean canFigureOrm(Equipment equipment, ExerciseType exerciseType)
    {
        // Each test passes if either the ID or the name qualifies. A type with a null ID is still
        // strength if its name is "Strength", and equipment with ID 3 still passes if its name is
        // present and not one of the four excluded names. A null equipment or type makes the
        // result false.
        boolean isStrength = false;
        boolean validEquip = false;
        
        if(exerciseType != null){
            isStrength = (exerciseType.getTypeID() != null && (exerciseType.getTypeID() == 1 || exerciseType.getTypeID() == 5 || exerciseType.getTypeID() == 6 || exerciseType.getTypeID() == 7))||
                    (exerciseType.getName() != null && ((exerciseType.getName().equals("Strength") ||  exerciseType.getName().equals("Strongman") || exerciseType.getName().equals("Olympic Weight Lifting") || exerciseType.getName().equals("Power Lifting"))));
        }
        
        if(equipment != null){
            validEquip = (equipment.getEquipmentID() != null && equipment.getEquipmentID() != 3 && equipment.getEquipmentID() != 5 && equipment.getEquipmentID() != 8 && equipment.getEquipmentID() != 9) ||
                    (equipment.getEquipmentName() != null && !(equipment.getEquipmentName().equals("Other") || equipment.getEquipmentName().equals("Body Only") || equipment.getEquipmentName().equals("None") || equipment.getEquipmentName().equals("Bands")));
        }
        
            return isStrength && validEquip;
        
    }
}
