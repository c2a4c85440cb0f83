/*
 * Plain data holder for a force's numeric id and name, with a field-by-field copy.
 */
package com.ralberex.mobile.data.entity;

import com.ralberex.mobile.data.BBcomApiEntity;

/**
 * Force Entity
 */
public class Force extends BBcomApiEntity {

    private static final long serialVersionUID = -2048772708989713348L;
    private Integer forceID;
    private String forceName;

    public Integer getForceID() {
        return forceID;
    }

    public void setForceID(Integer forceID) {
        this.forceID = forceID;
    }

    public String getForceName() {
        return forceName;
    }

    public void setForceName(String forceName) {
        this.forceName = forceName;
    }

    @Override
    public Force clone() {
        // Builds the copy through the constructor and setters rather than super.clone; both fields
        // are immutable types, so sharing them between copies is harmless.
        Force f = new Force();
        f.setForceID(this.getForceID());
        f.setForceName(this.getForceName());

        return f;
    }
}
