/*
 * Carries a recommended user's profile data, read-only through getters. Each body stat is wrapped
 * in a BodyStat that holds a Stats value, so reading a number takes two steps, and either step can
 * give null.
 */
package com.ralberex.mobile.data.entity.onboarding.recommendedusers;

import com.ralberex.mobile.data.BBcomApiEntity;
import com.ralberex.mobile.data.entity.Stats;

/**
 * A user recommended to follow during onboarding. height (inches), weight (pounds) and bodyfat
 * (percent) may be null; age 0 means unknown.
 */
public class RecommendedUser extends BBcomApiEntity {

    private Long userId;
    private String username;
    private String realname;
    private String profilePicUrl;
    private String gender;
    /**
     * A primitive int, so when no value is set it reads as 0, which is the unknown case.
     */
    private int age;
    private String location;
    private BodyStat height;
    private BodyStat weight;
    private BodyStat bodyfat;

    public Long getUserId() {
        return userId;
    }

    public String getUsername() {
        return username;
    }

    public String getRealname() {
        return realname;
    }

    public String getProfilePicUrl() {
        return profilePicUrl;
    }

    public String getGender() {
        return gender;
    }

    public int getAge() {
        return age;
    }

    public String getLocation() {
        return location;
    }

    public BodyStat getHeight() {
        return height;
    }

    public BodyStat getWeight() {
        return weight;
    }

    public BodyStat getBodyfat() {
        return bodyfat;
    }

    /**
     * One body stat of a recommended user.
     */
    public static class BodyStat extends BBcomApiEntity {
        /**
         * getStat returns the held Stats as is; the outer BodyStat on the user may itself already
         * be null.
         */
        private Stats stat;

        public Stats getStat() {
            return stat;
        }
    }
}
