/*
 * Describes a template referenced from the calendar by its string id, with its title; both fields
 * are compared, hashed and printed by value.
 */
package com.ralberex.mobile.data.entity;

import com.ralberex.mobile.data.BBcomApiEntity;

public class BodyCalTemplateInfo extends BBcomApiEntity {

    private static final long serialVersionUID = 1L;

    private String templateId;

    private String title;

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int hashCode() {
        // Sums the non-null field hashes. Because addition is symmetric, two objects whose id and
        // title are swapped hash alike, but equals still separates them.
        int hash = 0;
        if (templateId != null) {
            hash += templateId.hashCode();
        }
        if (title != null) {
            hash += title.hashCode();
        }
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof BodyCalTemplateInfo)) {
            return false;
        }
        BodyCalTemplateInfo thatObj = (BodyCalTemplateInfo) obj;
        // Null matches only null, field by field, so two infos with the same id but different
        // titles are not equal.
        if (templateId != null) {
            if (!templateId.equals(thatObj.getTemplateId())) {
                return false;
            }
        } else if (thatObj.getTemplateId() != null) {
            return false;
        }
        if (title != null) {
            if (!title.equals(thatObj.getTitle())) {
                return false;
            }
        } else if (thatObj.getTitle() != null) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Missing fields are left out; with only a title set, the text begins with a space.
        StringBuilder builder = new StringBuilder();
        if (templateId != null) {
            builder.append("TemplateId: " + templateId);
        }
        if (title != null) {
            builder.append(" Title: " + title);
        }
        return builder.toString();
    }

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

}
