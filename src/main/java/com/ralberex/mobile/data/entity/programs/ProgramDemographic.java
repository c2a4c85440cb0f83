package com.ralberex.mobile.data.entity.programs;

import com.ralberex.mobile.data.BBcomApiEntity;

/**
 * Who a program is meant for; ids are those of com.ralberex.api.type.Demographic.
 */
public class ProgramDemographic extends BBcomApiEntity {

    private Integer id;

    public Integer getId() {
        return id;
    }
}
