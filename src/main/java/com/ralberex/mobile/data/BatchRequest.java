package com.ralberex.mobile.data;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Several requests sent in one "/batch/get" call. Gson writes it into the "batch" form field as
 * {"requests": {"<key>": {"method": "/path", "params": {...}, "entityClass": "..."}, ...}}; the
 * answer's data.responseList.<key> holds each sub-request's own {ret_code, err_msg, data}.
 */
public class BatchRequest {

    private final Map<String, BBComAPIRequest> requests = new LinkedHashMap<>();

    public void addRequest(String key, BBComAPIRequest request) {
        requests.put(key, request);
    }

    public int getRequestCount() {
        return requests.size();
    }
}
