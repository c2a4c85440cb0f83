package com.ralberex.mobile.data;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * A parsed API answer. Wrapped answers look like {"ret_code": 200, "err_msg": "", "data": ...};
 * data may be an object (getData), an array (getDataArray) or a primitive (getDataString).
 * Bare answers (no ret_code) keep the whole body in getFullResponseObject and the response code
 * given by the caller (the HTTP status).
 */
public class BBcomApiResponse {

    private int responseCode;
    private String errorMessage;
    private JsonObject data;
    private JsonArray dataArray;
    private String dataString;
    private JsonObject fullResponseObject;

    public BBcomApiResponse(JsonObject response) {
        this(response, 0);
    }

    public BBcomApiResponse(String json) {
        this(parseObject(json), 0);
    }

    /**
     * @param defaultResponseCode used when the body carries no ret_code (bare JSON answers)
     */
    public BBcomApiResponse(JsonObject response, int defaultResponseCode) {
        this.fullResponseObject = response;
        this.responseCode = defaultResponseCode;
        if (response == null) {
            return;
        }
        JsonElement code = response.get("ret_code");
        if (code != null && code.isJsonPrimitive()) {
            try {
                this.responseCode = code.getAsInt();
            } catch (NumberFormatException e) {
                this.responseCode = defaultResponseCode;
            }
        }
        JsonElement message = response.get("err_msg");
        if (message != null && message.isJsonPrimitive()) {
            this.errorMessage = message.getAsString();
        }
        JsonElement dataElement = response.get("data");
        if (dataElement != null && !dataElement.isJsonNull()) {
            if (dataElement.isJsonObject()) {
                this.data = dataElement.getAsJsonObject();
            } else if (dataElement.isJsonArray()) {
                this.dataArray = dataElement.getAsJsonArray();
            } else {
                this.dataString = dataElement.getAsString();
            }
        }
    }

    private static JsonObject parseObject(String json) {
        if (json == null || json.trim().isEmpty()) {
            return null;
        }
        JsonElement element = JsonParser.parseString(json);
        if (element.isJsonObject()) {
            return element.getAsJsonObject();
        }
        throw new IllegalStateException("Not a JSON object: " + json);
    }

    public int getResponseCode() {
        return responseCode;
    }

    void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public JsonObject getData() {
        return data;
    }

    public JsonArray getDataArray() {
        return dataArray;
    }

    public boolean isArray() {
        return dataArray != null;
    }

    public String getDataString() {
        return dataString;
    }

    public JsonObject getFullResponseObject() {
        return fullResponseObject;
    }
}
