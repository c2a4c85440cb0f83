package com.ralberex.mobile.data.entity.programs;

import com.ralberex.mobile.data.BBcomApiEntity;

import java.util.List;

/**
 * One day of a joined program. sequence is the day number from 1, subSequence orders several
 * workouts on one day; updateDate is when its status last changed (epoch milliseconds). A day
 * without a template is a rest day.
 */
public class ProgramElement extends BBcomApiEntity {

    private Long id;
    private String name;
    private Integer sequence;
    private Integer subSequence;
    private String templateId;
    private String workoutId;
    private ProgramElementStatus status;
    private Long updateDate;
    private List<Article> articles;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getSequence() {
        return sequence;
    }

    public void setSequence(Integer sequence) {
        this.sequence = sequence;
    }

    public Integer getSubSequence() {
        return subSequence;
    }

    public String getTemplateId() {
        return templateId;
    }

    public void setWorkoutId(String workoutId) {
        this.workoutId = workoutId;
    }

    public ProgramElementStatus getStatus() {
        return status;
    }

    public void setStatus(ProgramElementStatus status) {
        this.status = status;
    }

    public Long getUpdateDate() {
        return updateDate;
    }

    public List<Article> getArticles() {
        return articles;
    }

    public boolean isRestDay() {
        return templateId == null;
    }
}
