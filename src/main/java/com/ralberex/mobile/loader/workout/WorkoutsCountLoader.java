/*
 * Fetches a user's total counts of completed workouts and of templates in one batched API call and
 * returns them in a map under the keys workouts and templates. The user id must be set before
 * loading, and ignoreCache is passed through to executeAndWait. Only each sub-response's totalRows
 * is read, so each sub-request asks for a single row.
 */
package com.ralberex.mobile.loader.workout;

import android.content.Context;

import com.ralberex.mobile.BBcomApplication;
import com.ralberex.mobile.data.BBComAPIRequest;
import com.ralberex.mobile.data.BBcomApiService;
import com.ralberex.mobile.data.BatchRequest;
import com.ralberex.mobile.loader.BBcomAsyncLoader;
import com.ralberex.utils.NetworkDetectorUtil;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

public class WorkoutsCountLoader extends BBcomAsyncLoader<Map<String, Integer>> {
    private boolean ignoreCache;
    private Long userId;

    public WorkoutsCountLoader(Context context, BBcomApiService apiService) {
        super(context, apiService);
    }

    /**
     * Returns null when there is no network, no response, a code other than 200, or a missing
     * responseList, per-user entry or templates data object.
     */
    @Override
    public Map<String, Integer> loadInBackground() {
        // The request is built before the connectivity check, so the user id must be set even when
        // offline.
        BBComAPIRequest request = this.createNetworkSearchRequest();
        if (NetworkDetectorUtil.isConnectionAvailable(BBcomApplication.getContext())) {
            BBComAPIRequest response = apiService.executeAndWait(request, ignoreCache);
            if (response.getResponse() != null) {
                // Sub-responses are found under the keys the batch was built with, so for user 42
                // they are workouts_42 and templates_42.
                if (response.getResponse().getResponseCode() == 200 && response.getResponse().getData() != null
                        && response.getResponse().getData().getAsJsonObject("responseList") != null
                        && response.getResponse().getData().getAsJsonObject("responseList").getAsJsonObject("workouts_" + userId) != null
                        && response.getResponse().getData().getAsJsonObject("responseList").getAsJsonObject("templates_" + userId) != null
                        && response.getResponse().getData().getAsJsonObject("responseList").getAsJsonObject("templates_" + userId).get("data") instanceof JsonObject) {
                    int totalWorkouts = response.getResponse().getData().getAsJsonObject("responseList")
                            .getAsJsonObject("workouts_" + userId).getAsJsonObject("data").get("totalRows").getAsInt();
                    int totalTemplates = response.getResponse().getData().getAsJsonObject("responseList")
                            .getAsJsonObject("templates_" + userId).getAsJsonObject("data").get("totalRows").getAsInt();
                    Map<String, Integer> countMap = new HashMap<>();
                    countMap.put("workouts", totalWorkouts);
                    countMap.put("templates", totalTemplates);
                    return countMap;
                }
            }
        }
        return null;
    }

    /**
     * Both sub-requests are serialized into the batch parameter of a single request, each under a
     * key that joins its kind and the user id.
     */
    private BBComAPIRequest createNetworkSearchRequest() {
        BatchRequest batchRequest = new BatchRequest();

        BBComAPIRequest workoutsRequest = new BBComAPIRequest("https://workout-api.example", "/workout/getworkoutsbyuser");
        workoutsRequest.addParam("userid", Long.toString(userId));
        workoutsRequest.addParam("version", "2");
        workoutsRequest.addParam("numRows", "1");
        // Only completed workouts are counted.
        workoutsRequest.addParam("complete", Boolean.toString(true));
        workoutsRequest.setEntityClass("com.ralberex.api.entity.workout.WorkoutList");

        BBComAPIRequest templatesRequest = new BBComAPIRequest("https://workout-api.example", "/workout/gettemplatesbyuser");
        templatesRequest.addParam("userid", Long.toString(userId));
        templatesRequest.addParam("version", "2");
        templatesRequest.addParam("numRows", "1");
        templatesRequest.addParam("userdata", Boolean.toString(false));
        templatesRequest.setEntityClass("com.ralberex.api.entity.workout.TemplateList");

        batchRequest.addRequest("workouts_" + userId, workoutsRequest);
        batchRequest.addRequest("templates_" + userId, templatesRequest);

        BBComAPIRequest request = new BBComAPIRequest(null, "/batch/get", null);
        request.addParam("batch", apiService.getGson().toJson(batchRequest));
        request.setTtl(60480l);

        return request;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setIgnoreCache(boolean ignoreCache) {
        this.ignoreCache = ignoreCache;
    }
}
