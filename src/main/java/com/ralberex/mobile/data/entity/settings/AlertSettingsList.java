/*
 * Wraps a list of alert settings; with no explicit constructor, Java supplies the public
 * no-argument one.
 */
package com.ralberex.mobile.data.entity.settings;

import java.util.List;

public class AlertSettingsList {

    private List<AlertSetting> settings;

    public List<AlertSetting> getSettings() {
        return settings;
    }

    public void setSettings(List<AlertSetting> settings) {
        this.settings = settings;
    }
}
