/*
 * Pairs a template id with a program id, using null-safe value equality so entries can be kept in
 * hash-based sets.
 */
package com.ralberex.mobile.data.entity;

import com.ralberex.mobile.data.BBcomApiEntity;

public class BodyCalDayEntry extends BBcomApiEntity {

    private static final long serialVersionUID = 1L;

    private String templateId;

    private String programId;

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public String getProgramId() {
        return programId;
    }

    public void setProgramId(String programId) {
        this.programId = programId;
    }

    @Override
    public int hashCode() {
        // Adds the two id hashes, treating null as 0. Swapping the two ids gives the same hash,
        // which is allowed because equals still compares them field by field.
        int hash = 0;
        if (templateId != null) {
            hash += templateId.hashCode();
        }
        if (programId != null) {
            hash += programId.hashCode();
        }
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof BodyCalDayEntry)) {
            return false;
        }
        BodyCalDayEntry thatObj = (BodyCalDayEntry) obj;
        // Two nulls match, but a null and a non-null id do not; the same rule applies to programId
        // below.
        if (templateId != null) {
            if (!templateId.equals(thatObj.getTemplateId())) {
                return false;
            }
        } else if (thatObj.getTemplateId() != null) {
            return false;
        }
        if (programId != null) {
            if (!programId.equals(thatObj.getProgramId())) {
                return false;
            }
        } else if (thatObj.getProgramId() != null) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (templateId != null) {
            builder.append("TemplateId: " + templateId);
        }
        if (programId != null) {
            // With no templateId, the text starts with a space, for example " ProgramId: 7".
            builder.append(" ProgramId: " + programId);
        }
        return builder.toString();
    }

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

}
