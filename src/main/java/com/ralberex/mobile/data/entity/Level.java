/*
 * Describes one level by name, numeric id and active flag, and can make a copy of itself.
 */
package com.ralberex.mobile.data.entity;

import com.ralberex.mobile.data.BBcomApiEntity;

public class Level extends BBcomApiEntity {

    private static final long serialVersionUID = 7476078629062752026L;

    private String levelName;
    private Boolean active;
    private Integer levelID;

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public Boolean getActive() {
        return active;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }

    public Integer getLevelID() {
        return levelID;
    }

    public void setLevelID(Integer levelID) {
        this.levelID = levelID;
    }

    /**
     * Builds the copy with the no-arg constructor and setters rather than super.clone(), so only
     * these three fields carry over and no BBcomApiEntity state does. The values are shared
     * immutable wrappers and a String, so neither object can change the other's.
     */
    @Override
    public Level clone() {
        Level copy = new Level();
        copy.setLevelName(getLevelName());
        copy.setLevelID(getLevelID());
        copy.setActive(getActive());
        return copy;
    }

}
