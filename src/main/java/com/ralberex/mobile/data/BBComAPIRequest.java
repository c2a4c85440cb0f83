package com.ralberex.mobile.data;

import android.graphics.Bitmap;
import android.net.Uri;

import com.ralberex.mobile.BuildConfig;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * One call of the form-posted API: a path on a host (null = the default host), string parameters,
 * optional file and image parts, and how long its answer may be served from the response cache.
 * BBcomApiService sends it, fills in the response and HTTP code, and calls the listener back.
 * Gson writes the path, params and entity class when the request rides inside a BatchRequest;
 * Java serialization carries the same fields through an Intent.
 */
public class BBComAPIRequest<T> implements Serializable {

    private final String method;
    private final TreeMap<String, String> params = new TreeMap<>();
    private String entityClass;

    private transient String host;
    private transient long ttl;
    private transient Integer resultKey;
    private transient BBcomApiResponseListener listener;
    private transient BBcomApiResponse response;
    private transient int httpResponseCode;
    private transient Map<String, Uri> fileParams;
    private transient Map<String, Bitmap> imageParams;

    public BBComAPIRequest(String path) {
        this(null, path, null);
    }

    public BBComAPIRequest(String path, BBcomApiResponseListener listener) {
        this(null, path, listener);
    }

    public BBComAPIRequest(String host, String path) {
        this(host, path, null);
    }

    public BBComAPIRequest(String host, String path, BBcomApiResponseListener listener) {
        this.host = host;
        this.method = path;
        this.listener = listener;
    }

    public BBComAPIRequest(String path, Map<String, String> params, BBcomApiResponseListener listener) {
        this(null, path, listener);
        if (params != null) {
            this.params.putAll(params);
        }
    }

    public void addParam(String key, String value) {
        params.put(key, value);
    }

    public Object getParam(String key) {
        return params.get(key);
    }

    public Map<String, String> getParams() {
        return params;
    }

    /**
     * The parameters as "key=value" pairs in key order, joined with '&' (no encoding); used as the
     * cache key together with the path.
     */
    public String getParamsAsString() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return sb.toString();
    }

    public void addFileParam(String key, Uri file) {
        if (fileParams == null) {
            fileParams = new LinkedHashMap<>();
        }
        fileParams.put(key, file);
    }

    public void addImageParam(String key, Bitmap image) {
        if (imageParams == null) {
            imageParams = new LinkedHashMap<>();
        }
        imageParams.put(key, image);
    }

    public Map<String, Uri> getFileParams() {
        return fileParams;
    }

    public Map<String, Bitmap> getImageParams() {
        return imageParams;
    }

    public boolean isMultipart() {
        return (fileParams != null && !fileParams.isEmpty()) || (imageParams != null && !imageParams.isEmpty());
    }

    /**
     * @param ttl minutes the answer may be served from the response cache; 0 = not cached
     */
    public void setTtl(long ttl) {
        this.ttl = ttl;
    }

    public long getTtl() {
        return ttl;
    }

    /**
     * Class name the server should build the answer of a batch sub-request as.
     */
    public void setEntityClass(String entityClass) {
        this.entityClass = entityClass;
    }

    public void setResultKey(Integer resultKey) {
        this.resultKey = resultKey;
    }

    public Integer getResultKey() {
        return resultKey;
    }

    public BBcomApiResponse getResponse() {
        return response;
    }

    public void setResponse(BBcomApiResponse response) {
        this.response = response;
    }

    public String getMethodName() {
        return method;
    }

    /**
     * The URL the request goes to: its host, whatever the code named, mapped to the API setting.
     */
    public String getUrl() {
        return BuildConfig.apiUrl(host) + method;
    }

    public int getHttpResponseCode() {
        return httpResponseCode;
    }

    public void setHttpResponseCode(int httpResponseCode) {
        this.httpResponseCode = httpResponseCode;
    }

    public BBcomApiResponseListener getListener() {
        return listener;
    }
}
