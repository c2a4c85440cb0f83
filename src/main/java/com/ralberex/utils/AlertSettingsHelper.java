/*
 * Parses an alert settings JSON string into an AlertSettingsList using a Gson instance with custom
 * deserializers for AlertType, AlertVia and EntityType.
 */
package com.ralberex.utils;

import com.ralberex.api.type.AlertType;
import com.ralberex.api.type.AlertVia;
import com.ralberex.mobile.data.entity.notifications.EntityType;
import com.ralberex.mobile.data.entity.settings.AlertSettingsList;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class AlertSettingsHelper {
    public static AlertSettingsList getAlertSettingsFromJson(String jsonStr) {
        // A new Gson is built on every call; values of those three types go through their
        // registered deserializers, and everything else uses Gson's defaults.
        Gson g = new GsonBuilder()
                .registerTypeAdapter(AlertType.class, AlertType.getDeserializer())
                .registerTypeAdapter(AlertVia.class, AlertVia.getDeserializer())
                .registerTypeAdapter(EntityType.class, EntityType.getDeserializer())
                .create();
        return g.fromJson(jsonStr, AlertSettingsList.class);
    }
}
