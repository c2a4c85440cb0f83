/*
 * Models a custom exercise and adapts it to CoreWorkoutExerciseListCell.ExerciseView. Name and
 * instructions are sanitized on the way in. clone builds a copy in which equipment, force,
 * mechanic type, exercise type and each of the other muscles are cloned, while level and main
 * muscle are shared with the source.
 */
package com.ralberex.mobile.data.entity;

import com.ralberex.mobile.controls.CoreWorkoutExerciseListCell;
import com.ralberex.mobile.data.BBcomApiEntity;
import com.ralberex.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CustomExercise extends BBcomApiEntity implements CoreWorkoutExerciseListCell.ExerciseView {

	private static final long serialVersionUID = 8025616353884663133L;
	
	private Integer id;
	private Long createDate;
	private Long creator;
	private Boolean sport;
	private Float ratingAverage;
	private Integer ratingCount;
	private String name;
	private String instructions;
	private Equipment equipment;
	private Force force;
	private Level level;
	private Muscle mainMuscle;
	private MechanicType mechanicType;
	private List<Muscle> otherMuscles;
	private ExerciseType exerciseType;
	private String source;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Long createDate) {
        this.createDate = createDate;
    }
    
    public Long getCreator() {
        return creator;
    }

    public void setCreator(Long creator) {
        this.creator = creator;
    }
    
    public Boolean getSport() {
        return sport;
    }

    public void setSport(Boolean sport) {
        this.sport = sport;
    }
    
    public Float getRatingAverage() {
        return ratingAverage;
    }

    public void setRatingAverage(Float ratingAverage) {
        this.ratingAverage = ratingAverage;
    }
    
    public Integer getRatingCount() {
        return ratingCount;
    }

    public void setRatingCount(Integer ratingCount) {
        this.ratingCount = ratingCount;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        // Sanitized on the way in, so getName and getDisplayName return the cleaned text.
        this.name = StringUtils.sanitizeString(name);
    }

    public String getInstructions() {
        return instructions;
    }

    public void setInstructions(String instructions) {
        this.instructions = StringUtils.sanitizeString(instructions);
    }

    public Equipment getEquipment() {
        return equipment;
    }

    public void setEquipment(Equipment equipment) {
        this.equipment = equipment;
    }

    @Override
    public List<Equipment> getEquipmentList() {
        // Returns a new one-element list on each call; when no equipment is set, the list holds a
        // single null rather than being empty.
        List<Equipment> list = new ArrayList<Equipment>();
        list.add(this.equipment);
        return list;
    }

    public Force getForce() {
        return force;
    }

    public void setForce(Force force) {
        this.force = force;
    }

    public Level getLevel() {
        return level;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    @Override
    public Muscle getMainMuscle() {
        return mainMuscle;
    }

    public void setMainMuscle(Muscle mainMuscle) {
        this.mainMuscle = mainMuscle;
    }

    public MechanicType getMechanicType() {
        return mechanicType;
    }

    public void setMechanicType(MechanicType mechanicType) {
        this.mechanicType = mechanicType;
    }

    public List<Muscle> getOtherMuscles() {
        return otherMuscles;
    }

    public void setOtherMuscles(List<Muscle> otherMuscles) {
        this.otherMuscles = otherMuscles;
    }

    @Override
    public ExerciseType getExerciseType() {
        return exerciseType;
    }

    public void setExerciseType(ExerciseType exerciseType) {
        this.exerciseType = exerciseType;
    }
    
    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    @Override
    public CustomExercise clone() {
        // Builds the copy with new and setters instead of super.clone, so every field is copied
        // explicitly. A new field must be added here, or the copy will leave it null.
        CustomExercise clone = new CustomExercise();
        clone.setId(this.getId());
        clone.setCreateDate(this.getCreateDate());
        clone.setCreator(this.getCreator());
        clone.setSport(this.getSport());
        clone.setRatingAverage(this.getRatingAverage());
        clone.setRatingCount(this.getRatingCount());
        // Name and instructions pass through sanitizeString again via the setters.
        clone.setName(this.getName());
        clone.setInstructions(this.getInstructions());
        if (this.getEquipment() != null) {
            // Equipment.clone() keeps an existing id, but when there is none it leaves the id null
            // instead of deriving one from the name.
            clone.setEquipment(this.getEquipment().clone());
        }
        if (this.getForce() != null) {
            clone.setForce(this.getForce().clone());
        }
        if (this.getLevel() != null) {
            // Level and main muscle are set to the same objects, not copies, so changing them
            // through the clone also changes this exercise.
            clone.setLevel(this.getLevel());
        }
        if (this.getMainMuscle() != null) {
            clone.setMainMuscle(this.getMainMuscle());
        }
        if (this.getMechanicType() != null) {
            clone.setMechanicType(this.getMechanicType().clone());
        }
        if (this.getOtherMuscles() != null) {
            // A new list of cloned muscles, so adding, removing or editing muscles on the clone
            // leaves the source list unchanged.
            List<Muscle> list = new ArrayList<Muscle>();
            for (Muscle m : this.getOtherMuscles()) {
                list.add(m.clone());
            }
            clone.setOtherMuscles(list);
        }
        if (this.getExerciseType() != null) {
            clone.setExerciseType(this.getExerciseType().clone());
        }
        clone.setSource(this.getSource());
        
        return clone;
    }

    @Override
    public Integer getExerciseId() {
        // The ExerciseView id is the same Integer as id, and is null when unset.
        return this.getId();
    }

    @Override
    public String getDisplayName() {
        // Returns the stored, already sanitized name with no fallback, so it is null when no name
        // was set.
        return name;
    }

    @Override
    public Map<String, String> getExerciseURLs() {
        // Custom exercises have no URL map, so callers of getExerciseURLs must handle null.
        return null;
    }

    @Override
    public boolean isCustom() {
        // Returns true for every instance, which lets ExerciseView users tell this type apart from
        // non-custom exercises.
        return true;
    }

}
