package com.ralberex.mobile.data;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One call of the JSON API (comments, fit posts, privacy, link preview): an HTTP method, a path
 * (query included), an optional JSON body, signed with BB-* headers. Its answer is bare JSON: the
 * response's getFullResponseObject is the body and getResponseCode the HTTP status.
 */
public class BBcomNewApiRequest {

    public enum MethodType {
        GET, POST, DELETE
    }

    /**
     * The service the call belongs to. Every one of them is sent to the API setting.
     */
    public enum ApiType {
        COMMENTS, FITPOST, PRIVACY, PREVIEW
    }

    private final MethodType methodType;
    private final ApiType apiType;
    private String path;
    private String jsonBody;
    private final Map<String, String> params = new LinkedHashMap<>();
    private final Map<String, String> headers = new LinkedHashMap<>();
    private BBcomApiResponse response;

    public BBcomNewApiRequest(MethodType methodType, ApiType apiType) {
        this.methodType = methodType;
        this.apiType = apiType;
    }

    public MethodType getMethodType() {
        return methodType;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getJsonBody() {
        return jsonBody;
    }

    public void setJsonBody(String jsonBody) {
        this.jsonBody = jsonBody;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public BBcomApiResponse getResponse() {
        return response;
    }

    public void setResponse(BBcomApiResponse response) {
        this.response = response;
    }
}
