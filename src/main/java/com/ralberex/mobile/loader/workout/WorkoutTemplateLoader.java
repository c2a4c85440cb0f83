/*
 * Loads one workout template by id, answering from the local workouttemplate table when a row with
 * that templateid exists and otherwise fetching it from the remote API. The constructor fixes the
 * id, and loadInBackground reads the table through inflateTemplatesFromDB before falling back to
 * the network. saveTemplateToDb writes a template into the same table as a JSON row, keyed by
 * templateid.
 */
package com.ralberex.mobile.loader.workout;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ralberex.api.type.UnitOfMeasure;
import com.ralberex.mobile.data.BBComAPIRequest;
import com.ralberex.mobile.data.BBcomApiService;
import com.ralberex.mobile.data.entity.WorkoutTemplate;
import com.ralberex.mobile.loader.BBcomAsyncLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class WorkoutTemplateLoader extends BBcomAsyncLoader<WorkoutTemplate> {
    /**
     * Fixed at construction; it is used both as the templateid query argument and as the request
     * parameter.
     */
    private String templateId;
    public WorkoutTemplateLoader(Context context, BBcomApiService apiService, String templateId) {
        super(context, apiService);
        this.templateId = templateId;
    }
    /**
     * Returns the first cached match, else the template parsed from a 200 response, else null.
     */
    @Override
    public WorkoutTemplate loadInBackground() {
        List<WorkoutTemplate> workoutTemplateList = inflateTemplatesFromDB("templateid=?", new String[]{templateId}, null);
        if(workoutTemplateList != null && workoutTemplateList.size() > 0) {
            // The flag is set again on the returned object so callers can tell it came from the
            // table, even if its stored json lacks the flag.
            workoutTemplateList.get(0).setFromCache(true);
            return workoutTemplateList.get(0);
        } else {
            BBComAPIRequest request = new BBComAPIRequest("https://workout-api.example", "/workout/gettemplate");
            request.addParam("templateid", templateId);
            request.addParam("units", UnitOfMeasure.IMPERIAL.toString().toUpperCase(Locale.getDefault()));
            request.addParam("userdata", String.valueOf(true));
            request.setEntityClass("com.ralberex.api.entity.workout.Template");
            request.setTtl(20160l);
            BBComAPIRequest response = apiService.executeAndWait(request, false);
            // A missing response, a code other than 200 or a null parse result all end in null
            // below.
            if (response.getResponse() != null && response.getResponse().getResponseCode() == 200) {
                WorkoutTemplate workoutTemplate = apiService.getGson().fromJson(response.getResponse().getData(), WorkoutTemplate.class);
                if (workoutTemplate != null) {
                    return workoutTemplate;
                }
            }
        }

        return null;
    }
    /**
     * Returns null when the database is not open, the cursor is null or no row matches; otherwise
     * one template per row, parsed from the json column. A null selection or sort field leaves out
     * the where or order clause.
     */
    public List<WorkoutTemplate> inflateTemplatesFromDB(String Selection, String[] selectionArgs, String sortField) {
        List<WorkoutTemplate> workoutTemplateList = null;

        SQLiteDatabase db = apiService.getReadableDatabase();
        if (db.isOpen()) {
            Cursor c = db.query(
                    "workouttemplate",  // The Table
                    new String[]{"json"},   // The columns to return
                    Selection,        // The columns for the where clause
                    selectionArgs,                            // The values for the where clause
                    null,                            // don't group the rows
                    null,                            // don't filter by row groups
                    sortField                             // The sort order
            );
            if (c != null) {
                try {
                    if (!c.isClosed()) {
                        if (c.getCount() > 0) {
                            try {
                                // The list is created only for a cursor before its first row, so
                                // moveToNext visits every row.
                                if (c.isBeforeFirst()) {
                                    workoutTemplateList = new ArrayList<>();
                                    while (c.moveToNext()) {
                                        workoutTemplateList.add(apiService.getGson().fromJson(c.getString(c.getColumnIndex("json")), WorkoutTemplate.class));
                                    }
                                }
                            } catch (RuntimeException re) {

                            } finally {
                                c.close();
                            }
                        }
                    }
                } catch (Exception e) {

                } finally {
                    c.close();
                }
            }
        }

        return workoutTemplateList;
    }
    /**
     * Save a template to the DB
     */
    public void saveTemplateToDb(WorkoutTemplate template, Long userid) {
        // Upserts by templateid: an existing row found through inflateTemplatesFromDB is updated,
        // otherwise a new row is inserted. A null userid leaves that column out, so an update
        // keeps the stored value.
        ContentValues values = new ContentValues();
        // Set before serializing so the stored json carries the cached flag; the caller's object
        // is changed as well.
        template.setFromCache(true);
        values.put("templateid", template.getId());
        values.put("name", template.getName());
        values.put("createdate", template.getCreateDate());
        values.put("json", apiService.getGson().toJson(template));
        if(userid != null) {
            values.put("userid", userid);
        }
        SQLiteDatabase db = apiService.getWritableDatabase();
        List<WorkoutTemplate> result = inflateTemplatesFromDB("templateid = ?", new String[]{template.getId()}, null);
        if(result == null || result.size() == 0) {
            db.insert("workouttemplate", null, values);
        } else {
            try {
                db.update("workouttemplate", values, "templateid=?", new String[]{template.getId()});
            } catch (NullPointerException npe) {
            }
        }
    }
}
