package com.ralberex.mobile.data.entity.programs;

import com.ralberex.mobile.data.BBcomApiEntity;

import java.util.List;

/**
 * The days of a program (/program content).
 */
public class ProgramContent extends BBcomApiEntity {

    private List<ProgramElement> elements;

    public List<ProgramElement> getElements() {
        return elements;
    }
}
