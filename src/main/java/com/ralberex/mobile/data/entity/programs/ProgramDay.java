package com.ralberex.mobile.data.entity.programs;

import com.ralberex.mobile.data.BBcomApiEntity;

/**
 * One day of the current program as the day summary gives it; status holds a ProgramStatus name. A
 * day without a template is a rest day.
 */
public class ProgramDay extends BBcomApiEntity {

    private Long id;
    private String name;
    private Integer sequence;
    private Integer subSequence;
    private String templateId;
    private String status;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Integer getSequence() {
        return sequence;
    }

    public Integer getSubSequence() {
        return subSequence;
    }

    public String getTemplateId() {
        return templateId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
