/*
 * Holds one exercise as a mutable bean whose fields all start as null, with the name, SEO name,
 * exercise name, description and alt-name setters storing whatever StringUtils.sanitizeString
 * returns. It copies itself in two ways. clone() copies every instance field, making new
 * collections at each level and cloning ExerciseType, Muscle, Equipment and Level objects.
 * getNewSegmentCoreExercise builds a reduced copy that keeps only some identity, type, muscle,
 * equipment and URL fields. As a CoreWorkoutExerciseListCell.ExerciseView it exposes the equipment
 * list and exerciseName. getClassnameBasedOnType maps the type name to a WorkoutExercise classname
 * string.
 */
package com.ralberex.mobile.data.entity;

import com.ralberex.mobile.controls.CoreWorkoutExerciseListCell;
import com.ralberex.mobile.data.BBcomApiEntity;
import com.ralberex.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Exercise extends BBcomApiEntity implements CoreWorkoutExerciseListCell.ExerciseView {
    private static final long serialVersionUID = 1638025653884663133L;

    public static final String VIDEO_LONG = "long";
    public static final String VIDEO_SHORT = "short";
    public static final String VIDEO_MALE_SHORT = "VIDEO_MALE_SHORT";
    public static final String VIDEO_FEMALE_SHORT = "VIDEO_FEMALE_SHORT";

    public static final String THUMB_IMAGE_MALE1 = "THUMB_IMAGE_MALE1";
    public static final String THUMB_IMAGE_FEMALE1 = "THUMB_IMAGE_FEMALE1";
    public static final String THUMB_IMAGE_MALE2 = "THUMB_IMAGE_MALE2";
    public static final String THUMB_IMAGE_FEMALE2 = "THUMB_IMAGE_FEMALE2";

    public static final String VIDEO_EMBED_MALE_LONG = "VIDEO_EMBED_MALE_LONG";
    public static final String VIDEO_EMBED_FEMALE_LONG = "VIDEO_EMBED_FEMALE_LONG";

    public static final String VIDEO_EMBED_MALE_SHORT = "VIDEO_EMBED_MALE_SHORT";
    public static final String VIDEO_EMBED_FEMALE_SHORT = "VIDEO_EMBED_FEMALE_SHORT";

    /**
     * Long row id, separate from the Integer exerciseId below; clone() copies both, but
     * getNewSegmentCoreExercise keeps only exerciseId, which is the one the ExerciseView interface
     * exposes.
     */
    private Long id = null;
    private Integer exerciseId = null;
    /**
     * Three name fields are kept apart: getDisplayName shows exerciseName, and
     * getNewSegmentCoreExercise copies exerciseName and exerciseNameSEO but leaves name null.
     */
    private String name = null;
    private String exerciseNameSEO = null;
    private String exerciseName = null;
    private String description = null;
    private ExerciseType exerciseType = null;
    /**
     * A single mainMuscle sits beside the mainMuscles set; the reduced segment copy keeps only the
     * single one.
     */
    private Muscle mainMuscle = null;
    private Set<Muscle> mainMuscles = null;
    private Set<Muscle> otherMuscles = null;
    private Set<Equipment> equipments = null;    // there are two fields - equipment/equipments; both can be null
    private List<Equipment> equipment = null;
    private Level level = null;
    /**
     * Of the three rating fields, getNewSegmentCoreExercise copies only rating and leaves
     * ratingAverage and ratingCount null.
     */
    private Double ratingAverage = null;
    private Double rating = null;
    private Integer ratingCount = null;
    private List<Integer> relatedExercises = null;
    /**
     * Two-level map from an outer key to an inner key-to-string map; clone() rebuilds both levels,
     * so every outer value must be a non-null map.
     */
    private Map<String, Map<String, String>> videos = null;
    /**
     * Map from a key to a list of strings; clone() rebuilds each list, so every value must be a
     * non-null list.
     */
    private Map<String, List<String>> photos = null;
    private String altName = null;
    private String url = null;
    private List<String> altNames = null;
    /**
     * exerciseURLs is part of the ExerciseView interface and is carried by both copy paths, while
     * altExerciseURLs is copied only by clone().
     */
    private Map<String, String> exerciseURLs = null;
    private Map<String, String> altExerciseURLs = null;
    private Boolean active = null;
    private Boolean published = null;
    private Long userId = null; // custom exercise "owner"
    private Long createDate = null;
    
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public Integer getExerciseId() {
        return exerciseId;
    }

    public void setExerciseId(Integer exerciseId) {
        this.exerciseId = exerciseId;
    }

    
    public String getName() {
        return name;
    }

    /**
     * The field gets the result of StringUtils.sanitizeString, not the raw argument. The same
     * holds for setExerciseNameSEO, setExerciseName, setDescription and setAltName, and also when
     * clone() passes values through these setters. setUrl and the collection setters store their
     * argument as given.
     */
    public void setName(String name) {
        this.name = StringUtils.sanitizeString(name);
    }

    
    public String getExerciseNameSEO() {
        return exerciseNameSEO;
    }

    public void setExerciseNameSEO(String exerciseNameSEO) {
        this.exerciseNameSEO = StringUtils.sanitizeString(exerciseNameSEO);
    }

    
    public String getExerciseName() {
        return exerciseName;
    }

    public void setExerciseName(String exerciseName) {
        this.exerciseName = StringUtils.sanitizeString(exerciseName);
    }

    
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = StringUtils.sanitizeString(description);
    }

    @Override
    public ExerciseType getExerciseType() {
        return exerciseType;
    }

    public void setExerciseType(ExerciseType exerciseType) {
        this.exerciseType = exerciseType;
    }

    @Override
    public Muscle getMainMuscle() {
        return mainMuscle;
    }

    public void setMainMuscle(Muscle mainMuscle) {
        this.mainMuscle = mainMuscle;
    }

    
    /**
     * Collection getters and setters pass the field reference itself, so changes made through a
     * returned set or map show up in this object; clone() is the way to get an independent copy.
     */
    public Set<Muscle> getMainMuscles() {
        return mainMuscles;
    }

    public void setMainMuscles(Set<Muscle> mainMuscles) {
        this.mainMuscles = mainMuscles;
    }

    
    public Set<Muscle> getOtherMuscles() {
        return otherMuscles;
    }

    public void setOtherMuscles(Set<Muscle> otherMuscles) {
        this.otherMuscles = otherMuscles;
    }

    
    public Set<Equipment> getEquipments() {
        return equipments;
    }

    public void setEquipments(Set<Equipment> equipments) {
        this.equipments = equipments;
    }

    
    public List<Equipment> getEquipment() {
        return equipment;
    }

    public void setEquipment(List<Equipment> equipment) {
        this.equipment = equipment;
    }

    
    public Level getLevel() {
        return level;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    
    public Double getRatingAverage() {
        return ratingAverage;
    }

    public void setRatingAverage(Double ratingAverage) {
        this.ratingAverage = ratingAverage;
    }

    
    public Double getRating() {
        return rating;
    }

    public void setRating(Double rating) {
        this.rating = rating;
    }

    
    public Integer getRatingCount() {
        return ratingCount;
    }

    public void setRatingCount(Integer ratingCount) {
        this.ratingCount = ratingCount;
    }

    
    public List<Integer> getRelatedExercises() {
        return relatedExercises;
    }

    public void setRelatedExercises(List<Integer> relatedExercises) {
        this.relatedExercises = relatedExercises;
    }

    
    public Map<String, Map<String, String>> getVideos() {
        return videos;
    }

    public void setVideos(Map<String, Map<String, String>> videos) {
        this.videos = videos;
    }

    
    public Map<String, List<String>> getPhotos() {
        return photos;
    }

    public void setPhotos(Map<String, List<String>> photos) {
        this.photos = photos;
    }

    
    public String getAltName() {
        return altName;
    }

    public void setAltName(String altName) {
        this.altName = StringUtils.sanitizeString(altName);
    }

    
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    
    public List<String> getAltNames() {
        return altNames;
    }

    public void setAltNames(List<String> altNames) {
        this.altNames = altNames;
    }

    @Override
    public Map<String, String> getExerciseURLs() {
        return exerciseURLs;
    }

    public void setExerciseURLs(Map<String, String> exerciseURLs) {
        this.exerciseURLs = exerciseURLs;
    }

    
    public Map<String, String> getAltExerciseURLs() {
        return altExerciseURLs;
    }

    public void setAltExerciseURLs(Map<String, String> altExerciseURLs) {
        this.altExerciseURLs = altExerciseURLs;
    }

    
    public Boolean getActive() {
        return active;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }

    
    public Boolean getPublished() {
        return published;
    }

    public void setPublished(Boolean published) {
        this.published = published;
    }

    // custom exercise "owner"
    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Long getCreateDate() { return createDate; }

    public void setCreateDate(Long createDate) { this.createDate = createDate; }

    /**
     * Builds a new exercise from only part of the source: exerciseId, both exercise names, type,
     * main muscle, equipment list, level, rating, alt name, URLs, active and published. A null
     * source throws NullPointerException on the first getter.
     */
    public static Exercise getNewSegmentCoreExercise(final Exercise exerciseToClone){
        final Exercise clonedExercise = new Exercise();

        clonedExercise.setExerciseId(exerciseToClone.getExerciseId());
        clonedExercise.setExerciseName(exerciseToClone.getExerciseName());
        clonedExercise.setExerciseNameSEO(exerciseToClone.getExerciseNameSEO());

        final ExerciseType exerciseType = exerciseToClone.getExerciseType();
        // clone(true) rather than clone(): when the source type has a name but no typeID, the copy
        // gets one from ExerciseType's name table. For example, a type named "Cardio" with a null
        // typeID comes out with typeID 2.
        if(exerciseType != null){
            clonedExercise.setExerciseType(exerciseType.clone(true));
        }

        final Muscle mainMuscle = exerciseToClone.getMainMuscle();
        if(mainMuscle != null){
            clonedExercise.setMainMuscle(mainMuscle.clone());
        }

        final List<Equipment> equipmentList = exerciseToClone.getEquipment();
        // Only the equipment list is copied, each element through Equipment.clone(true), and the
        // equipments set stays null. A null element in the list throws NullPointerException.
        if(equipmentList != null){
            final List<Equipment> clonedEquipmentList = new ArrayList<>();
            for(Equipment equipment : equipmentList){
                clonedEquipmentList.add(equipment.clone(true));
            }
            clonedExercise.setEquipment(clonedEquipmentList);
        }

        final Level level = exerciseToClone.getLevel();
        if(level != null){
            clonedExercise.setLevel(level.clone());
        }

        clonedExercise.setRating(exerciseToClone.getRating());
        clonedExercise.setAltName(exerciseToClone.getAltName());

        // The new HashMap holds the same entries as the source, so putting into or removing from
        // the copy's map leaves the source map unchanged.
        Map<String, String> urls = exerciseToClone.getExerciseURLs();
        if(urls != null){
            final Map<String, String> clonedUrls = new HashMap<>(urls);
            for(final String key : urls.keySet()){
                clonedUrls.put(key, urls.get(key));
            }
            clonedExercise.setExerciseURLs(clonedUrls);
        }

        clonedExercise.setActive(exerciseToClone.getActive());
        clonedExercise.setPublished(exerciseToClone.getPublished());
        // Fields not set above stay null on the result: id, name, description, mainMuscles,
        // otherMuscles, equipments, ratingAverage, ratingCount, relatedExercises, videos, photos,
        // url, altNames, altExerciseURLs, userId and createDate.
        return clonedExercise;
    }

    /**
     * Copies every instance field into a new Exercise through the setters, so the strings pass
     * through StringUtils.sanitizeString once more. Each collection is rebuilt, and the contained
     * Muscle, Equipment, Level and ExerciseType objects are cloned. The copy and the source share
     * no mutable collection this class creates.
     */
    @Override
    public Exercise clone() {
        final Exercise clonedExercise = new Exercise();
        clonedExercise.setId(this.getId());
        clonedExercise.setExerciseId(this.getExerciseId());
        clonedExercise.setName(this.getName());
        clonedExercise.setExerciseNameSEO(this.getExerciseNameSEO());
        clonedExercise.setExerciseName(this.getExerciseName());
        clonedExercise.setDescription(this.getDescription());

        if (this.getExerciseType() != null) {
            // The no-argument ExerciseType.clone() is clone(false), so a null typeID stays null
            // here, unlike in getNewSegmentCoreExercise.
            clonedExercise.setExerciseType(this.getExerciseType().clone());
        }

        if (this.getMainMuscle() != null) {
            clonedExercise.setMainMuscle(this.getMainMuscle().clone());
        }

        if (this.getMainMuscles() != null) {

            // Each muscle is cloned into a fresh HashSet, so adding to or removing from either set
            // does not touch the other.
            Set<Muscle> clonedMainMuscles = new HashSet<>();
            for (Muscle muscle : this.getMainMuscles()) {
                clonedMainMuscles.add(muscle.clone());
            }

            clonedExercise.setMainMuscles(clonedMainMuscles);
        }

        if (this.getOtherMuscles() != null) {

            Set<Muscle> clonedOtherMuscles = new HashSet<>();
            for (Muscle muscle : this.getOtherMuscles()) {
                clonedOtherMuscles.add(muscle.clone());
            }

            clonedExercise.setOtherMuscles(clonedOtherMuscles);
        }

        if (this.getEquipments() != null) {

            Set<Equipment> clonedEquipment = new HashSet<>();
            for (Equipment equipmentItem : this.getEquipments()) {
                clonedEquipment.add(equipmentItem.clone());
            }

            clonedExercise.setEquipments(clonedEquipment);
        }

        // The equipments set and the equipment list are copied separately, and each keeps its own
        // null-or-present state.
        if (this.getEquipment() != null) {

            List<Equipment> clonedEquipmentList = new ArrayList<>();
            for (Equipment equipmentItem : this.getEquipment()) {
                clonedEquipmentList.add(equipmentItem.clone());
            }

            clonedExercise.setEquipment(clonedEquipmentList);
        }

        if (this.getLevel() != null) {
            clonedExercise.setLevel(this.getLevel().clone());
        }

        clonedExercise.setRatingAverage(this.getRatingAverage());
        clonedExercise.setRating(this.getRating());
        clonedExercise.setRatingCount(this.getRatingCount());

        if (this.getRelatedExercises() != null) {
            // Integers are immutable, so copying the references into a new list is enough to make
            // it independent.
            List<Integer> clonedRelatedExercises = new ArrayList<>();
            for (Integer relatedExercise : this.getRelatedExercises()) {
                clonedRelatedExercises.add(relatedExercise);
            }

            clonedExercise.setRelatedExercises(clonedRelatedExercises);
        }

        if (this.getVideos() != null) {
            // Both map levels are rebuilt. For example, {"a": {"x": "1"}} becomes a new outer map
            // holding a new inner map {"x": "1"}. A null inner map throws NullPointerException at
            // keySet().
            Map<String, Map<String, String>> clonedVideos = new HashMap<>();
            for (String rootKey : this.getVideos().keySet()) {
                Map<String, String> clonedInnerMap = new HashMap<>();
                for (String innerKey : this.getVideos().get(rootKey).keySet()) {
                    clonedInnerMap.put(innerKey, this.getVideos().get(rootKey).get(innerKey));
                }
                clonedVideos.put(rootKey, clonedInnerMap);
            }

            clonedExercise.setVideos(clonedVideos);
        }

        if (this.getPhotos() != null) {

            Map<String, List<String>> clonedPhotos = new HashMap<>();
            for (String photoKey : this.getPhotos().keySet()) {
                List<String> clonedInnerList = new ArrayList<>();
                for (String photo : this.getPhotos().get(photoKey)) {
                    clonedInnerList.add(photo);
                }
                clonedPhotos.put(photoKey, clonedInnerList);
            }
            clonedExercise.setPhotos(clonedPhotos);
        }

        clonedExercise.setAltName(this.getAltName());

        if (this.getExerciseURLs() != null) {

            Map<String, String> clonedExerciseURLs = new HashMap<>();
            for (String urlKey : this.getExerciseURLs().keySet()) {
                clonedExerciseURLs.put(urlKey, this.getExerciseURLs().get(urlKey));
            }
            clonedExercise.setExerciseURLs(clonedExerciseURLs);
        }

        clonedExercise.setUrl(this.getUrl());

        if (this.getAltNames() != null) {

            List<String> clonedAltNames = new ArrayList<>();
            for (String altNameItem : this.getAltNames()) {
                clonedAltNames.add(altNameItem);
            }
            clonedExercise.setAltNames(clonedAltNames);

        }

        if (this.getAltExerciseURLs() != null) {
            // One level of copying is enough here because the values are immutable Strings.
            clonedExercise.setAltExerciseURLs(new HashMap<>(this.getAltExerciseURLs()));
        }

        clonedExercise.setActive(this.getActive());
        clonedExercise.setPublished(this.getPublished());
        clonedExercise.setUserId(this.getUserId());
        clonedExercise.setCreateDate(this.getCreateDate());
        return clonedExercise;
    }

    /**
     * Returns "" when there is no exercise type. A type whose name is null throws
     * NullPointerException, because switch on a String dereferences it.
     */
    public String getClassnameBasedOnType(){
        String classname = "";
        if (getExerciseType() != null) {
            switch (getExerciseType().getName()) {
                case "Plyometrics":
                case "Stretching":
                    classname = WorkoutExercise.WorkoutExerciseClassname.PLYO_STRETCHING.toString();
                    break;
                case "Cardio":
                    classname = WorkoutExercise.WorkoutExerciseClassname.CARDIO.toString();
                    break;
                // Every name besides the three above falls here. For example, "Strongman" or
                // "Powerlifting" gives STRENGTH, and so does a differently cased "cardio", because
                // the match is exact.
                default:
                    classname = WorkoutExercise.WorkoutExerciseClassname.STRENGTH.toString();
                    break;
            }
        }
        return classname;
    }

    /**
     * Serves the interface from the equipment list field, not the equipments set, and returns null
     * when the list was never set.
     */
    @Override
    public List<Equipment> getEquipmentList() {
        return getEquipment();
    }

    /**
     * Returns false for every Exercise, even when userId holds an owner.
     */
    @Override
    public boolean isCustom() {
        return false;
    }

    /**
     * The interface display name is exerciseName, not the name field.
     */
    @Override
    public String getDisplayName() {
        return getExerciseName();
    }
}
