/*
 * Loads one exercise by id, reading the local "exercise" table first and calling the
 * "/exercises/get" API only when no row matches. loadInBackground calls getByIdFromDb, which
 * rebuilds an Exercise from the row's stored json column through inflateExercisesFromDb. On a
 * miss, it parses an HTTP 200 reply with the service's Gson and passes the result to
 * saveExerciseToDb, which caches it for later loads. The method returns null when neither the
 * table nor the API yields an exercise.
 */
package com.ralberex.mobile.loader.exercise;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.ralberex.mobile.data.BBComAPIRequest;
import com.ralberex.mobile.data.BBcomApiService;
import com.ralberex.mobile.data.entity.Exercise;
import com.ralberex.mobile.loader.BBcomAsyncLoader;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class ExerciseDetailsLoader extends BBcomAsyncLoader<Exercise> {
    /**
     * Id matched against the table's _id column and sent as the exerciseId request parameter.
     */
    private int id;

    public ExerciseDetailsLoader(Context context, BBcomApiService apiService, int id) {
        super(context, apiService);
        this.id = id;
    }

    @Override
    public Exercise loadInBackground() {
        // A cached row takes priority, so the network is used only when the table has no row with
        // this _id.
        Exercise exercise = getByIdFromDb(this.id);

        if (exercise == null) {
            BBComAPIRequest apiRequest = new BBComAPIRequest("/exercises/get");
            apiRequest.addParam("exerciseId", String.valueOf(this.id));
            apiRequest.addParam("version", "2");
            // The completed request comes back, and its getResponse may be null, which leaves
            // exercise null.
            BBComAPIRequest completed = apiService.executeAndWait(apiRequest, false);
            if (completed.getResponse() != null) {
                if (completed.getResponse().getResponseCode() == 200) {
                    try {
                        // Any exception from parsing or saving is logged. If only the insert
                        // fails, the parsed exercise is still returned.
                        JsonObject jsonInfo = completed.getResponse().getData().getAsJsonObject();
                        exercise = apiService.getGson().fromJson(jsonInfo, Exercise.class);
                        // The raw JSON is stored next to the filter columns, so a later load can
                        // rebuild the Exercise from the json column alone.
                        saveExerciseToDb(exercise, jsonInfo);
                    }catch (Exception e)
                    {
                        Log.w(getClass().getSimpleName(), e.getMessage(), e);
                    }
                }
            }
        }
        return exercise;
    }

    /**
     * Returns the first matching row or null. An empty list, such as the one an empty cursor
     * produces, gives null.
     */
    private Exercise getByIdFromDb(long exerciseId) {
        String selection = "_id=?";
        String[] selectionArgs = { String.valueOf(exerciseId) };
        List<Exercise> exerciseFromPresetSql = inflateExercisesFromDb(selection, selectionArgs, null);
        if (exerciseFromPresetSql != null && exerciseFromPresetSql.size() > 0) {
            return exerciseFromPresetSql.get(0);
        }
        return null;
    }

    private void saveExerciseToDb(Exercise exercise, JsonObject jsonInfo){
        SQLiteDatabase database = apiService.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("_id", exercise.getExerciseId());
        cv.put("exerciseName", exercise.getExerciseName());
        cv.put("rating", exercise.getRating());
        cv.put("json", jsonInfo.toString());
        // getMainMuscle and getExerciseType must be non-null, or the NullPointerException reaches
        // the catch in loadInBackground and nothing is inserted.
        cv.put("muscleId", exercise.getMainMuscle().getMuscleId());
        cv.put("typeId", exercise.getExerciseType().getTypeID());
        try {
            // Only the first equipment entry is indexed. A null or empty list, or any other
            // exception here, stores 0 instead.
            cv.put("equipmentId", exercise.getEquipment().get(0).getEquipmentID());
        } catch (Exception e) {
            cv.put("equipmentId", 0);
        }
        // The row id returned by insert is ignored.
        database.insert("exercise", null, cv);
    }

    private List<Exercise> inflateExercisesFromDb(String selection, String[] selectionArgs, String order) {
        SQLiteDatabase db = apiService.getReadableDatabase();
        List<Exercise> list = new ArrayList<Exercise>();
        Cursor cursor = db.query("exercise", new String[]{"json"}, selection, selectionArgs, null, null, order);

        // A cursor with no rows is closed without being read, and the empty list is returned.
        if ((cursor != null) && !cursor.isClosed() && cursor.getCount() > 0) {
            try {
                // Starting from before-first, moveToNext visits every row in query order.
                if (cursor.isBeforeFirst()) {
                    while (cursor.moveToNext()) {
                        Exercise exercise = apiService.getGson().fromJson(cursor.getString(cursor.getColumnIndex("json")), Exercise.class);
                        list.add(exercise);
                    }
                }
            } catch (SQLiteException ignored) {
            } finally {
                cursor.close();
            }
        } else if (cursor != null) {
            cursor.close();
        }
        return list;
    }
}
