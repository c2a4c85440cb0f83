package com.ralberex.utils;

import android.content.res.Resources;
import android.util.Log;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads a JSON file from res/raw and builds an object from it with Gson.
 */
public class JSONResourceReader {

    private String jsonString;

    /**
     * Reads the whole raw resource as UTF-8. A read failure leaves the text null.
     */
    public JSONResourceReader(Resources resources, int id) {
        try (InputStream resourceReader = resources.openRawResource(id)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = resourceReader.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            jsonString = new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            Log.e(JSONResourceReader.class.getSimpleName(), "Unhandled exception while reading raw resource", e);
        }
    }

    /**
     * @return the parsed object, or null when the resource could not be read
     */
    public <T> T constructUsingGson(Class<T> type) {
        return new Gson().fromJson(jsonString, type);
    }
}
