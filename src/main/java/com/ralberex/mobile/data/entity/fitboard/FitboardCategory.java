/*
 * Holds a category's name, with no accessors in this class.
 */
package com.ralberex.mobile.data.entity.fitboard;

import com.ralberex.mobile.data.BBcomApiEntity;

/**
 * A fitboard category.
 */
public class FitboardCategory extends BBcomApiEntity {

    private String name;
}
