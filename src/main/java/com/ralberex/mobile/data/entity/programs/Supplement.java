package com.ralberex.mobile.data.entity.programs;

import com.ralberex.mobile.data.BBcomApiEntity;

/**
 * A supplement a program recommends.
 */
public class Supplement extends BBcomApiEntity {

    private String name;
}
