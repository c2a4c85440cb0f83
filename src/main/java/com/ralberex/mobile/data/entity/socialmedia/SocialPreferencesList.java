/*
 * Wraps one category's preferences in a single list, which is returned as held and is null when
 * none was set.
 */
package com.ralberex.mobile.data.entity.socialmedia;

import com.ralberex.mobile.data.BBcomApiEntity;

import java.util.List;

/**
 * The preferences of one social media category.
 */
public class SocialPreferencesList extends BBcomApiEntity {

    private List<SocialPreference> socialPreferences;

    public List<SocialPreference> getSocialPreferences() {
        return socialPreferences;
    }
}
