/*
 * API entity holding likeable-entity data keyed by string; the map is stored and returned as
 * given, and is null until set.
 */
package com.ralberex.mobile.data.entity.liking;

import com.ralberex.mobile.data.BBcomApiEntity;

import java.util.Map;

public class BatchLikableEntityData extends BBcomApiEntity {
    private Map<String, LikeableEntityData> map;

    public Map<String, LikeableEntityData> getMap() {
        return map;
    }

    public void setMap(Map<String, LikeableEntityData> map) {
        this.map = map;
    }
}
