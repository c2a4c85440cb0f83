/*
 * Describes a program referenced from the calendar by its string id, with a name and a Long
 * userWorkoutProgramId. All three fields take part in equality, hashing and the text form.
 */
package com.ralberex.mobile.data.entity;

import com.ralberex.mobile.data.BBcomApiEntity;

public class BodyCalProgramInfo extends BBcomApiEntity {

    private static final long serialVersionUID = 1L;

    private String programId;

    private String programName;

    private Long userWorkoutProgramId;

    public String getProgramId() {
        return programId;
    }

    public void setProgramId(String programId) {
        this.programId = programId;
    }

    public String getProgramName() {
        return programName;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    public Long getUserWorkoutProgramId() {
        return userWorkoutProgramId;
    }

    public void setUserWorkoutProgramId(Long userWorkoutProgramId) {
        this.userWorkoutProgramId = userWorkoutProgramId;
    }

    @Override
    public int hashCode() {
        // Sums the hashes of the non-null fields, starting from 0; two objects with every field
        // null both hash to 0 and are equal.
        int hash = 0;
        if (programId != null) {
            hash += programId.hashCode();
        }
        if (programName != null) {
            hash += programName.hashCode();
        }
        if (userWorkoutProgramId != null) {
            hash += userWorkoutProgramId.hashCode();
        }
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof BodyCalProgramInfo)) {
            return false;
        }
        BodyCalProgramInfo thatObj = (BodyCalProgramInfo) obj;
        // Fields are compared in order and the method returns false at the first mismatch. Null
        // matches only null, and the name counts too: the same programId with a different
        // programName makes two objects unequal.
        if (programId != null) {
            if (!programId.equals(thatObj.getProgramId())) {
                return false;
            }
        } else if (thatObj.getProgramId() != null) {
            return false;
        }
        if (programName != null) {
            if (!programName.equals(thatObj.getProgramName())) {
                return false;
            }
        } else if (thatObj.getProgramName() != null) {
            return false;
        }
        if (userWorkoutProgramId != null) {
            // Long.equals compares values, so two distinct Long objects holding the same number
            // match; a Long never equals an Integer.
            if (!userWorkoutProgramId.equals(thatObj.getUserWorkoutProgramId())) {
                return false;
            }
        } else if (thatObj.getUserWorkoutProgramId() != null) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Builds the label only from non-null fields, so an object with every field null prints as
        // an empty string.
        StringBuilder builder = new StringBuilder();
        if (programId != null) {
            builder.append("programId: " + programId);
        }
        if (programName != null) {
            builder.append(" programName: " + programName);
        }
        if (userWorkoutProgramId != null) {
            builder.append(" userWorkoutProgramId: " + userWorkoutProgramId);
        }
        return builder.toString();
    }

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

}
