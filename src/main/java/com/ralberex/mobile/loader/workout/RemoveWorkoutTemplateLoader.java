/*
 * Deletes a workout template on the server and, only on an HTTP 200 answer, deletes the matching
 * row from the local "workouttemplate" table. setTemplate and setUserId must be called first,
 * because createNetworkRequest reads the template id before the connection check. It returns false
 * when offline, when there is no response, or on any non-200 code.
 */
package com.ralberex.mobile.loader.workout;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.ralberex.mobile.BBcomApplication;
import com.ralberex.mobile.data.BBComAPIRequest;
import com.ralberex.mobile.data.BBcomApiService;
import com.ralberex.mobile.data.entity.WorkoutTemplate;
import com.ralberex.mobile.loader.BBcomAsyncLoader;
import com.ralberex.utils.NetworkDetectorUtil;

public class RemoveWorkoutTemplateLoader extends BBcomAsyncLoader<Boolean> {

    private WorkoutTemplate template;
    private Long userId;

    public RemoveWorkoutTemplateLoader(Context context, BBcomApiService apiService) {
        super(context, apiService);
    }

    @Override
    public Boolean loadInBackground() {
        // The request is built even when offline, so a null template throws here before the
        // connection check.
        BBComAPIRequest request = createNetworkRequest();
        if (NetworkDetectorUtil.isConnectionAvailable(BBcomApplication.getContext())) {
            request = apiService.executeAndWait(request, true);
            if (request.getResponse() != null && request.getResponse().getResponseCode() == 200) {
                //also remove the template from the local database
                deleteTemplateFromDB();
                return true;
            }
        }
        return false;
    }

    private BBComAPIRequest createNetworkRequest() {
        BBComAPIRequest request = new BBComAPIRequest("https://workout-api.example", "/workout/deletetemplate");
        request.addParam("templateid", template.getId());
        return request;
    }

    /**
     * Deletes only the row matching both the template id and userId; a null userId is bound as the
     * text "null" by String.valueOf.
     */
    public void deleteTemplateFromDB() {
        SQLiteDatabase db = apiService.getWritableDatabase();
        db.delete("workouttemplate", "templateid=? and userid=?", new String[]{template.getId(), String.valueOf(userId)});
    }

    public void setTemplate(WorkoutTemplate template) {
        this.template = template;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
