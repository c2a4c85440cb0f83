package com.ralberex.mobile.data.entity.programs;

import com.ralberex.mobile.data.BBcomApiEntity;

/**
 * A program's level; ids are those of com.ralberex.api.type.Level.
 */
public class ProgramLevel extends BBcomApiEntity {

    private Integer levelId;

    public Integer getLevelId() {
        return levelId;
    }
}
