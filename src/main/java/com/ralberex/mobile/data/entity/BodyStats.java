/*
 * Holds one user's body measurements as an API entity: a Long user id and one BodyStatsItem per
 * measured part, each reached through a plain getter and setter pair. Nothing is computed or
 * checked here. Every field starts as null and stays null until its setter is called, so callers
 * must check each getter before use.
 */
package com.ralberex.mobile.data.entity;

import com.ralberex.mobile.data.BBcomApiEntity;

public class BodyStats extends BBcomApiEntity {

    /**
     * Package-private rather than private, unlike most entities here, which Java serialization
     * accepts either way. Keeping this value fixed lets serialized objects load as long as the
     * fields stay compatible.
     */
    static final long serialVersionUID = 6672503889127341844L;

    private Long userid;

    private BodyStatsItem height;

    private BodyStatsItem weight;

    private BodyStatsItem bodyfat;

    private BodyStatsItem arms;

    private BodyStatsItem waist;

    private BodyStatsItem thighs;

    private BodyStatsItem calves;

    private BodyStatsItem forearms;

    private BodyStatsItem shoulders;

    private BodyStatsItem neck;

    private BodyStatsItem hips;

    public Long getUserid() {
        return userid;
    }

    /**
     * Stored as given with no check, so a null or zero id is kept.
     */
    public void setUserid(Long userid) {
        this.userid = userid;
    }

    public BodyStatsItem getHeight() {
        return height;
    }

    public void setHeight(BodyStatsItem height) {
        this.height = height;
    }

    public BodyStatsItem getWeight() {
        return weight;
    }

    public void setWeight(BodyStatsItem weight) {
        this.weight = weight;
    }

    public BodyStatsItem getBodyfat() {
        return bodyfat;
    }

    public void setBodyfat(BodyStatsItem bodyfat) {
        this.bodyfat = bodyfat;
    }

    public BodyStatsItem getArms() {
        return arms;
    }

    public void setArms(BodyStatsItem arms) {
        this.arms = arms;
    }

    public BodyStatsItem getWaist() {
        return waist;
    }

    public void setWaist(BodyStatsItem waist) {
        this.waist = waist;
    }

    public BodyStatsItem getThighs() {
        return thighs;
    }

    public void setThighs(BodyStatsItem thighs) {
        this.thighs = thighs;
    }

    public BodyStatsItem getCalves() {
        return calves;
    }

    public void setCalves(BodyStatsItem calves) {
        this.calves = calves;
    }

    public BodyStatsItem getForearms() {
        return forearms;
    }

    public void setForearms(BodyStatsItem forearms) {
        this.forearms = forearms;
    }

    public BodyStatsItem getShoulders() {
        return shoulders;
    }

    public void setShoulders(BodyStatsItem shoulders) {
        this.shoulders = shoulders;
    }

    public BodyStatsItem getNeck() {
        return neck;
    }

    public void setNeck(BodyStatsItem neck) {
        this.neck = neck;
    }

    public BodyStatsItem getHips() {
        return hips;
    }

    public void setHips(BodyStatsItem hips) {
        this.hips = hips;
    }

}
