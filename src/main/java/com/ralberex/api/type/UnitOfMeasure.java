/*
 * Two unit systems with fixed string forms, plus a Gson deserializer that maps incoming JSON text
 * to one of them.
 */
package com.ralberex.api.type;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.Locale;

public enum UnitOfMeasure {
    IMPERIAL("IMPERIAL"),
    METRIC("METRIC");

    private String stringVal;

    UnitOfMeasure(String stringVal) {
        this.stringVal = stringVal;
    }

    public String toString() {
        return stringVal;
    }

    /**
     * Upper-cases with Locale.US so the result does not depend on the device locale, then compares
     * with "METRIC". "metric" or "Metric" gives METRIC, and any other text, "imperial" included,
     * falls back to IMPERIAL. It takes effect only once registered with Gson for this type.
     */
    public static JsonDeserializer<UnitOfMeasure> getDeserializer() {
        return new JsonDeserializer<UnitOfMeasure>() {
            @Override
            public UnitOfMeasure deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
                return json.getAsString().toUpperCase(Locale.US).equals(METRIC.toString()) ? METRIC : IMPERIAL;
            }
        };
    }
}
