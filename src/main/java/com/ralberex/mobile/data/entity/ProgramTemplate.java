/*
 * Links an Integer id and an Integer time-of-day value to a template id held as a String, as three
 * nullable properties with plain accessors.
 */
package com.ralberex.mobile.data.entity;

import com.ralberex.mobile.data.BBcomApiEntity;

public class ProgramTemplate extends BBcomApiEntity {

    static final long serialVersionUID = -3109622972102424531L;
    private Integer id;
    private Integer timeOfDay;
    /**
     * Text, while id is an Integer, so the two identifiers are not interchangeable and go through
     * different accessors.
     */
    private String templateid;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getTimeOfDay() {
        return timeOfDay;
    }

    public void setTimeOfDay(Integer timeOfDay) {
        this.timeOfDay = timeOfDay;
    }

    public String getTemplateid() {
        return templateid;
    }

    public void setTemplateid(String templateid) {
        this.templateid = templateid;
    }
}
