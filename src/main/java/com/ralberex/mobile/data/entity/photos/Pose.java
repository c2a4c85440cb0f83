package com.ralberex.mobile.data.entity.photos;

import com.ralberex.mobile.data.BBcomApiEntity;

/**
 * The pose a photo was taken in; ids are those of entity_utils.PoseId.
 */
public class Pose extends BBcomApiEntity {

    private Integer poseId;
    private String poseName;

    public Integer getPoseId() {
        return poseId;
    }

    public String getPoseName() {
        return poseName;
    }

    public void setPoseName(String poseName) {
        this.poseName = poseName;
    }
}
