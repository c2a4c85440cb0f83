/*
 * Lists the channels an alert can go through and supplies a Gson deserializer. The deserializer
 * upper-cases the JSON text with Locale.US and matches it against each constant's wire string,
 * returning null when nothing matches.
 */
package com.ralberex.api.type;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.Locale;

/**
 * Used to parse the enum stored by the API.
 */
public enum AlertVia {

    MOBILE_PUSH("MOBILE_PUSH"),
    EMAIL("EMAIL"),
    SMS("SMS"),
    SITE("SITE");

    private String stringVal;

    AlertVia(String string){
        stringVal = string;
    }

    public static JsonDeserializer<AlertVia> getDeserializer() {

        JsonDeserializer<AlertVia> deserializer = new JsonDeserializer<AlertVia>() {
            @Override
            public AlertVia deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

                // For example, "email" becomes "EMAIL" and matches on the second test, while
                // "e-mail" matches none and falls through to null.
                if (json.getAsString().toUpperCase(Locale.US).equals(MOBILE_PUSH.toString()))
                    return MOBILE_PUSH;

                if (json.getAsString().toUpperCase(Locale.US).equals(EMAIL.toString()))
                    return EMAIL;

                if (json.getAsString().toUpperCase(Locale.US).equals(SMS.toString()))
                    return SMS;

                if (json.getAsString().toUpperCase(Locale.US).equals(SITE.toString()))
                    return SITE;

                return null;
            }
        };


        return deserializer;
    }

    /**
     * The deserializer compares upper-cased input with this value, so wire strings must stay upper
     * case to be matchable.
     */
    @Override
	public String toString() {
		return stringVal;
	}
}
