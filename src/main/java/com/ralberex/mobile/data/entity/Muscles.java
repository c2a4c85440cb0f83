/*
 * Wraps the muscle list; getMuscles returns the stored list itself, so callers must not treat it
 * as a private copy.
 */
package com.ralberex.mobile.data.entity;

import com.ralberex.mobile.data.BBcomApiEntity;

import java.util.List;

/**
 * The muscle list of /exercises/getmuscles.
 */
public class Muscles extends BBcomApiEntity {

    private List<Muscle> muscles;

    public List<Muscle> getMuscles() {
        return muscles;
    }
}
