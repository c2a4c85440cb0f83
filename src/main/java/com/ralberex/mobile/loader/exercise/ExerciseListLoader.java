/*
 * Builds a filtered and sorted list of exercises from the local "exercise" table only, with no
 * network call. loadInBackground turns the optional search text and the positive type, muscle and
 * equipment ids into one WHERE fragment joined by AND. It then picks a query by sort. Name and
 * rating orders use a plain table query through inflateExercisesFromDb. Muscle and equipment
 * orders use a raw join through rawQueryExercisesFromDb, ordered by the joined table's name
 * column. Both helpers deserialize the json column, and the list is wrapped in an Exercises
 * object.
 */
package com.ralberex.mobile.loader.exercise;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;

import com.ralberex.mobile.data.BBcomApiService;
import com.ralberex.mobile.data.entity.Exercise;
import com.ralberex.mobile.data.entity.Exercises;
import com.ralberex.mobile.loader.BBcomAsyncLoader;
import com.ralberex.utils.SortType;

import java.util.ArrayList;
import java.util.List;

public class ExerciseListLoader extends BBcomAsyncLoader<Exercises> {
    private String searchText;
    /**
     * A null or non-positive id adds no condition, and the same holds for typeId and equipmentId.
     */
    private Integer muscleId;
    private Integer typeId;
    private Integer equipmentId;

    /**
     * A null sort is replaced with NAME when loading, and the field keeps NAME for later loads.
     */
    private SortType sort;

    public ExerciseListLoader(Context context, BBcomApiService apiService, String searchText,
                              Integer typeId, Integer muscleId, Integer equipmentId, SortType sort) {
        super(context, apiService);

        this.searchText = searchText;
        this.typeId = typeId;
        this.muscleId = muscleId;
        this.equipmentId = equipmentId;
        this.sort = sort;
    }

    @Override
    public Exercises loadInBackground() {
        // For example, searchText "curl", typeId 2, muscleId null and equipmentId 5 give
        // "exerciseName like '%curl%' AND typeID=2 AND equipmentId=5 ".
        StringBuilder selection = new StringBuilder();
        if (!TextUtils.isEmpty(searchText)) {
            // single quotes are doubled so the text stays inside the SQL string literal
            selection.append("exerciseName").append(" like '%").append(searchText.replace("'", "''")).append("%' ");
        }
        if (typeId != null && typeId > 0) {
            // AND is added only after an earlier condition, so the fragment never starts with it.
            if (selection.length() > 0) selection.append("AND ");
            selection.append("typeID").append("=").append(typeId.toString()).append(" ");
        }
        if (muscleId != null && muscleId > 0) {
            if (selection.length() > 0) selection.append("AND ");
            selection.append("muscleId").append("=").append(muscleId).append(" ");
        }
        if (equipmentId != null && equipmentId > 0) {
            if (selection.length() > 0) selection.append("AND ");
            selection.append("equipmentId").append("=").append(equipmentId.toString()).append(" ");
        }

        if (sort == null) {
            sort = SortType.NAME;
        }
        //apply sorting
        List<Exercise> exercises;
        // Filters are embedded in the SQL text, so no selection arguments are passed to either
        // helper.
        switch (sort) {
            case NAME:
                exercises = inflateExercisesFromDb(selection.toString(), null, "exerciseName");
                break;
            case Rating:
                exercises = inflateExercisesFromDb(selection.toString(), null, "rating desc");
                break;
            case Muscle:
                // WHERE is added only when there are filters. The inner join drops exercises whose
                // muscleId has no matching muscle row.
                exercises = rawQueryExercisesFromDb(String.format("select e.json, m.name from exercise e inner join muscle m on e.muscleId = m._id %s order by m.name", selection.length() == 0 ? "" : "where " + selection.toString()));
                break;
            case Equipment:
                // Because of the inner join, an exercise stored with equipmentId 0 appears only if
                // the equipment table has a row with _id 0.
                exercises = rawQueryExercisesFromDb(String.format("select e.json, q.equipmentName from exercise e inner join equipment q on e.equipmentId = q._id %s order by q.equipmentName", selection.length() == 0 ? "" : "where " + selection.toString()));
                break;
            // Any other SortType value falls back to name order.
            default:
                exercises = inflateExercisesFromDb(selection.toString(), null, "exerciseName");
                break;
        }

        Exercises result = new Exercises();
        // totalRows is the number of rows read locally, not a server-side total.
        result.setTotalRows(exercises.size());
        result.setExercises(exercises);

        return result;
    }

    private List<Exercise> inflateExercisesFromDb(String selection, String[] selectionArgs, String order) {
        SQLiteDatabase db = apiService.getReadableDatabase();
        List<Exercise> list = new ArrayList<Exercise>();
        // An empty selection string produces no WHERE clause, so every row is returned.
        Cursor cursor = db.query("exercise", new String[] {"json"}, selection, selectionArgs, null, null, order);
        // A cursor with no rows is closed here. The isClosed test below then skips it without
        // calling getCount again.
        if (cursor != null && cursor.getCount() == 0) cursor.close();

        if (cursor != null && !cursor.isClosed()  && cursor.getCount() > 0) {
            try {
                if (cursor.isBeforeFirst())
                    while(cursor.moveToNext()) {
                        Exercise exercise =
                                apiService.getGson().fromJson(cursor.getString(cursor.getColumnIndex("json")), Exercise.class);
                        list.add(exercise);
                    }
            } catch (SQLiteException ignored) {
            } finally {
                cursor.close();
            }
        }
        return list;
    }

    private List<Exercise> rawQueryExercisesFromDb(String sql) {
        SQLiteDatabase db = apiService.getReadableDatabase();
        List<Exercise> list = new ArrayList<Exercise>();
        // The caller composes the full SQL, so there are no bind arguments.
        Cursor cursor = db.rawQuery(sql, null);
        if (cursor != null && cursor.getCount() == 0) cursor.close();

        if (cursor != null && !cursor.isClosed()  && cursor.getCount() > 0) {
            try {
                if (cursor.isBeforeFirst())
                    while(cursor.moveToNext()) {
                        Exercise exercise =
                                apiService.getGson().fromJson(cursor.getString(cursor.getColumnIndex("json")), Exercise.class);
                        list.add(exercise);
                    }
            } catch (SQLiteException ignored) {
            } finally {
                cursor.close();
            }
        }
        return list;
    }

}
