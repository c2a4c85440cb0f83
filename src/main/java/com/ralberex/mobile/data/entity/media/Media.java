/*
 * Base entity for media items. Its Gson deserializer reads the JSON type text and binds the object
 * as PhotoMedia or LinkMedia, and returns null for any other type.
 */
package com.ralberex.mobile.data.entity.media;

import com.ralberex.mobile.data.BBcomApiEntity;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * Class to hold media entities.  Currently, only a photo or a link is supported.
 */
public class Media extends BBcomApiEntity {

    /**
     * getter for the deserializer for media
     * @return the gson deserializer
     */
    public static JsonDeserializer<Media> getDeserializer() {
        return new JsonDeserializer<Media>() {
            @Override
            public Media deserialize(JsonElement json, Type typeOfT,
                                     JsonDeserializationContext context) throws JsonParseException {

                JsonObject jsonObject = json.getAsJsonObject();
                // The type key is required: if it is absent, get returns null and getAsString
                // throws a NullPointerException.
                String type = jsonObject.get("type").getAsString();
                // Compared against MediaType.toString, which returns the lowercase text given to
                // each constant, so JSON type photo binds as PhotoMedia.
                if(type.equals(MediaType.photo.toString())){
                    return context.deserialize(json,PhotoMedia.class);
                }else if(type.equals(MediaType.link.toString())){
                    return context.deserialize(json,LinkMedia.class);
                }
                // Any other type text gives null rather than an exception, so callers must handle
                // null media.
                return null;
            }
        };
    }

    /**
     * The type of media
     */
    private MediaType type;

    /**
     * The enumeration of media types
     */
    public enum MediaType {
        photo("photo"),
        link("link");

        private String typeValue;

        MediaType(String typeValue){
            this.typeValue = typeValue;
        }

        /**
         * Returns the stored text rather than the constant name; the deserializer matches JSON
         * against this text.
         */
        @Override
        public String toString() {
            return this.typeValue;
        }
    }

    public MediaType getType() {
        return type;
    }

    public void setType(MediaType type) {
        this.type = type;
    }
}
