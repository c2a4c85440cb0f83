/*
 * Maps status text onto one of four constants through a Gson deserializer. The deserializer
 * uppercases the JSON text in Locale.US and compares it with NEW, READ and UNREAD by their
 * toString, which is the constant name because toString isn't overridden here.
 */
package com.ralberex.mobile.data.entity.notifications;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.Locale;

public enum AlertStatus {
    NEW("NEW"),
    READ("READ"),
    UNREAD("UNREAD"),
    DELETED("DELETED");

    private String stringVal;

    AlertStatus(String stringVal) {this.stringVal = stringVal;}

    public static JsonDeserializer<AlertStatus> getDeserializer() {
        return new JsonDeserializer<AlertStatus>() {
            @Override
            public AlertStatus deserialize(JsonElement json, java.lang.reflect.Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
                if (json.getAsString().toUpperCase(Locale.US).equals(NEW.toString())) {
                    return NEW;
                }
                if (json.getAsString().toUpperCase(Locale.US).equals(READ.toString())) {
                    return READ;
                }
                if (json.getAsString().toUpperCase(Locale.US).equals(UNREAD.toString())) {
                    return UNREAD;
                }
                // Catches "DELETED" and any unmatched text, e.g. "archived", or "read " with a
                // trailing space, since nothing is trimmed.
                return DELETED;
            }
        };
    }
}
