package com.ralberex.mobile.data.entity.preference;

import com.ralberex.mobile.data.BBcomApiEntity;

/**
 * One user preference: its key (see Preferences) and value as text.
 */
public class Preference extends BBcomApiEntity {

    private String preference;
    private String value;

    public String getPreference() {
        return preference;
    }

    public String getValue() {
        return value;
    }
}
