/*
 * Groups one user's GlobalUser profile with a list of gyms, body stats and a location privacy
 * code, each nullable and stored as given.
 */
package com.ralberex.mobile.data.entity;

import com.ralberex.mobile.data.BBcomApiEntity;

import java.util.List;

public class Member extends BBcomApiEntity {

    static final long serialVersionUID = -1903912113810875410L;
    private GlobalUser user;
    /**
     * Stored and returned by reference: setGyms keeps the caller's list and getGyms hands back
     * that same list, so edits on either side show in both. It is null when never set.
     */
    private List<Gym> gyms;
    private BodyStats bodyStats;
    /**
     * Separate from GlobalUser's locationprivacy field; setting one does not update the other.
     */
    private Integer locationPrivacyCode;

    public Integer getLocationPrivacyCode() {
        return locationPrivacyCode;
    }

    public void setLocationPrivacyCode(Integer locationPrivacyCode) {
        this.locationPrivacyCode = locationPrivacyCode;
    }

    public GlobalUser getUser() {
        return user;
    }

    public void setUser(GlobalUser user) {
        this.user = user;
    }

    public List<Gym> getGyms() {
        return gyms;
    }

    public void setGyms(List<Gym> gyms) {
        this.gyms = gyms;
    }

    public BodyStats getBodyStats() {
        return bodyStats;
    }

    public void setBodyStats(BodyStats bodyStats) {
        this.bodyStats = bodyStats;
    }
}
