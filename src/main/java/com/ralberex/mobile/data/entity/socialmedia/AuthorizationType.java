/*
 * Enum of two authorization types, with a Gson deserializer that turns a JSON string into a
 * constant whatever its letter case.
 */
package com.ralberex.mobile.data.entity.socialmedia;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.Locale;

public enum AuthorizationType {

	FACEBOOK("FACEBOOK"),
	TWITTER("TWITTER");
	
	private String stringVal;

	private AuthorizationType(String stringVal) {
		this.stringVal= stringVal;
	}
	
	public static JsonDeserializer<AuthorizationType> getDeserializer() {
		return new JsonDeserializer<AuthorizationType>() {

			@Override
			public AuthorizationType deserialize(JsonElement json,
					Type typeOfT, JsonDeserializationContext context)
					throws JsonParseException {
				// The input is upper-cased with Locale.US so the match does not depend on the
				// device locale. For example, "twitter" becomes "TWITTER" and equals
				// TWITTER.toString(), which is the constant's name.
				if(json.getAsString().toUpperCase(Locale.US).equals(FACEBOOK.toString())) {
					return FACEBOOK;
				} else if(json.getAsString().toUpperCase(Locale.US).equals(TWITTER.toString())) {
					return TWITTER;
				}
				// A string that matches neither constant returns FACEBOOK instead of throwing, so
				// parsing goes on.
				return FACEBOOK;
			};
		};
	}
	
}
