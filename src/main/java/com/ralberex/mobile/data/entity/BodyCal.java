/*
 * Holds a calendar's days along with template and program details kept in maps keyed by string.
 * The setter copies the days into a TreeSet, so they stay ordered by each day's date.
 */
package com.ralberex.mobile.data.entity;

import com.ralberex.mobile.data.BBcomApiEntity;

import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class BodyCal extends BBcomApiEntity {

    private static final long serialVersionUID = 1L;

    private Set<BodyCalDay> days;

    private Map<String, BodyCalTemplateInfo> templates;

    private Map<String, BodyCalProgramInfo> programs;

    /**
     * Transient, so Java serialization and Gson skip it; a newly built object starts with false.
     */
    private transient Boolean fromCache = false;

    public Set<BodyCalDay> getDays() {
        return days;
    }

    public void setDays(Set<BodyCalDay> days) {
        // The TreeSet orders days with BodyCalDay.compareTo, and days whose dates compare equal
        // collapse to one.
        this.days = new TreeSet<BodyCalDay>(days);
    }

    public Map<String, BodyCalTemplateInfo> getTemplates() {
        return templates;
    }

    public void setTemplates(Map<String, BodyCalTemplateInfo> templates) {
        this.templates = templates;
    }

    public Map<String, BodyCalProgramInfo> getPrograms() {
        return programs;
    }

    public void setPrograms(Map<String, BodyCalProgramInfo> programs) {
        this.programs = programs;
    }

    public Boolean getFromCache() {
        return fromCache;
    }

    public void setFromCache(Boolean fromCache) {
        this.fromCache = fromCache;
    }

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

}
