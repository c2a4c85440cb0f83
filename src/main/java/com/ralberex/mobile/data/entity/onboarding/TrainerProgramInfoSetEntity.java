/*
 * Gson-mapped wrapper for a JSON object whose "items" array becomes a list of
 * TrainerProgramInfoEntity, with "itemCount" stored separately and never recomputed from the list
 * size.
 */
package com.ralberex.mobile.data.entity.onboarding;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TrainerProgramInfoSetEntity {

    /**
     * Boxed Integer, so an absent key leaves null and unboxing it to int throws
     * NullPointerException.
     */
    @SerializedName("itemCount")
    @Expose
    private Integer itemCount;

    /**
     * Stays null when the JSON has no "items" key; callers must check before iterating.
     */
    @SerializedName("items")
    @Expose
    private List<TrainerProgramInfoEntity> trainerProgramInfoEntity = null;

    public Integer getItemCount() {
        return itemCount;
    }

    public void setItemCount(Integer itemCount) {
        this.itemCount = itemCount;
    }

    public List<TrainerProgramInfoEntity> getTrainerProgramInfoEntity() {
        return trainerProgramInfoEntity;
    }

    public void setTrainerProgramInfoEntity(List<TrainerProgramInfoEntity> trainerProgramInfoEntity) {
        this.trainerProgramInfoEntity = trainerProgramInfoEntity;
    }

}
