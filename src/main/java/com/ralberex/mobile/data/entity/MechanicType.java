/*
 * Describes a mechanic type by Integer id, name and active flag as nullable properties, and can
 * copy itself field by field.
 */
package com.ralberex.mobile.data.entity;

import com.ralberex.mobile.data.BBcomApiEntity;

public class MechanicType extends BBcomApiEntity {

    private Integer mechanicTypeID;
    private String mechanicTypeName;
    private Boolean active;

    public Integer getMechanicTypeID() {
        return mechanicTypeID;
    }

    public void setMechanicTypeID(Integer mechanicTypeID) {
        this.mechanicTypeID = mechanicTypeID;
    }

    public String getMechanicTypeName() {
        return mechanicTypeName;
    }

    public void setMechanicTypeName(String mechanicTypeName) {
        this.mechanicTypeName = mechanicTypeName;
    }

    public Boolean getActive() {
        return active;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }

    /**
     * Follows the same pattern as Level.clone: a fresh instance filled through setters. No
     * base-class state is copied, and the copy shares the immutable Integer, String and Boolean
     * values with the original.
     */
    @Override
    public MechanicType clone () {
        MechanicType copy = new MechanicType();
        copy.setMechanicTypeID(getMechanicTypeID());
        copy.setMechanicTypeName(getMechanicTypeName());
        copy.setActive(getActive());
        return copy;
    }
}
