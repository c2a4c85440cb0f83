/*
 * Holds an equipment record whose two name fields each fall back to the other, so either getter
 * gives a name when only one field is set. clone copies the fields, and clone(true) can also fill
 * a missing id by looking the name up in a fixed table.
 */
package com.ralberex.mobile.data.entity;

import android.text.TextUtils;

import com.ralberex.mobile.data.BBcomApiEntity;
import com.ralberex.utils.StringUtils;

import java.net.URL;

public class Equipment extends BBcomApiEntity {

	private static final long serialVersionUID = 4240761277555950393L;
	
	private Long equipmentID;
	private String name;
	private String equipmentName;
	private Integer exerciseCount;
	private Boolean active;
	private URL url;

    public Long getEquipmentID() {
        return equipmentID;
    }

    public void setEquipmentID(Long equipmentID) {
        this.equipmentID = equipmentID;
    }

    public String getName() {
        // Returns name, or equipmentName when name is null, so the result is null only when both
        // are null. An empty name is not null, so it wins over a set equipmentName.
        if (name == null) {
            return equipmentName;
        } else {
            return name;
        }
    }

    public void setName(String name) {
        this.name = StringUtils.sanitizeString(name);
    }

    public String getEquipmentName() {
        if (equipmentName == null) {
            return name;
        } else {
            return equipmentName;
        }
    }

    public void setEquipmentName(String equipmentName) {
        this.equipmentName = StringUtils.sanitizeString(equipmentName);
    }

    public Integer getExerciseCount() {
        return exerciseCount;
    }

    public void setExerciseCount(Integer exerciseCount) {
        this.exerciseCount = exerciseCount;
    }

    public Boolean isActive() {
        // Returns a Boolean, which is null when active was never set; unboxing that value in a
        // condition would throw.
        return active;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }

    public URL getUrl() {
        return url;
    }

    public void setUrl(URL url) {
        this.url = url;
    }
    
    @Override
    public Equipment clone() {
        // The no-argument clone never derives an id from the name.
        return this.clone(false);
    }

    public Equipment clone(boolean createIdFromName) {
        Equipment clone = new Equipment();
        // Without an id, optionally derive one from the equipment name
        if (this.getEquipmentID() != null) {
            clone.setEquipmentID(this.getEquipmentID());
        }
        else {
            if (createIdFromName) {
                // getEquipmentName, with its fallback to name, is tried first. For example, a null
                // equipmentName with name "Barbell" gives id 2, while an unlisted name such as
                // "Rope" gives -1.
                if (!TextUtils.isEmpty(this.getEquipmentName())) {
                    clone.setEquipmentID(getEquipmentIdByName(this.getEquipmentName()));
                }
                else if (!TextUtils.isEmpty(this.getName())) {
                    clone.setEquipmentID(getEquipmentIdByName(this.getName()));
                }
            }
        }
        // Copies through the getters, so a source with only one name set yields a clone with both
        // fields set to that name.
        clone.setName(this.getName());
        clone.setEquipmentName(this.getEquipmentName());
        clone.setExerciseCount(this.getExerciseCount());
        clone.setActive(this.isActive());
        if (this.getUrl() != null) {
            clone.setUrl(this.getUrl());
        }
        return clone;
    }

    private long getEquipmentIdByName(String equipmentName) {
        // Matches the name exactly and case-sensitively; any name not listed, including "barbell"
        // in lower case, returns -1.
        if (equipmentName.equals("Dumbbell")) {
            return 1;
        } else if (equipmentName.equals("Barbell")) {
            return 2;
        } else if (equipmentName.equals("Other")) {
            return 3;
        } else if (equipmentName.equals("Cable")) {
            return 4;
        } else if (equipmentName.equals("Body Only")) {
            return 5;
        } else if (equipmentName.equals("Machine")) {
            return 6;
        } else if (equipmentName.equals("Exercise Ball")) {
            return 7;
        } else if (equipmentName.equals("None")) {
            return 8;
        } else if (equipmentName.equals("Bands")) {
            return 9;
        } else if (equipmentName.equals("Kettlebells")) {
            return 10;
        } else if (equipmentName.equals("E-Z Curl Bar")) {
            return 11;
        } else if (equipmentName.equals("Foam Roll")) {
            return 14;
        } else if (equipmentName.equals("Medicine Ball")) {
            return 15;
        } else {
            return -1;
        }
    }
}
