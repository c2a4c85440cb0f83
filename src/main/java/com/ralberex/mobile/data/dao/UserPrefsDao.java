/*
 * Stores simple per-user settings as text in a userpreferences table, one row per user and
 * preference key. setUserPref creates the table on first use and then inserts or replaces the
 * value, getUserPreference reads it back or returns null, and removeUserPreference deletes it. The
 * typed rest-timer getters and setters convert ints and booleans to and from these strings,
 * falling back to a caller-supplied default when nothing is stored.
 */
package com.ralberex.mobile.data.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.ralberex.mobile.data.BBcomDbHelper;

public class UserPrefsDao {

    /**
     * These names are joined into the SQL text of every query here and must match the columns of
     * the table that setUserPref creates.
     */
    private String prefsTableName = "userpreferences";
    private String userIdColumnName = "userId";
    private String prefNameColumnName = "preferenceName";
    private String prefValueColumnName = "preferenceValue";

    /**
     * @return value of given preference for given user, or null if it is not stored
     */
    public String getUserPreference(Context context, long userId, PreferenceName prefName) {
        SQLiteDatabase db = BBcomDbHelper.getInstanse(context).getReadableDatabase();
        String[] whereArgs = new String[]{
                Long.toString(userId),
                prefName.toString()
        };
        String[] colsToReturn = new String[]{prefValueColumnName};
        Cursor cursor = null;

        try {
            // When the query fails, cursor stays null and the method falls through to return null.
            cursor = db.query(prefsTableName,
                    colsToReturn,
                    userIdColumnName + "=? AND " + prefNameColumnName + "=?",
                    whereArgs,
                    null, null, null);
        } catch (SQLiteException e) { // will throw an exception if
            // the storage table has never been initialized, so it is ok
            // to catch it
        }

        // Reads only when there is at least one unread row, and returns the first row's value. The
        // cursor is closed on every path.
        if (cursor != null && cursor.getCount() != 0 && !cursor.isClosed() && cursor.isBeforeFirst()) {
            try {
                cursor.moveToFirst();
                return cursor.getString(0);
            } catch (SQLiteException e) {
                e.printStackTrace();
            } finally {
                cursor.close();
            }
        }
        // Reached when no row matched or the read failed; on the failed-read path the cursor is
        // already closed, and closing it again has no further effect.
        if (cursor != null) cursor.close();
        return null;
    }

    /**
     * Returns false when the statement can't be compiled, for instance before the table exists, or
     * when the DELETE throws; it returns true even if no row matched.
     */
    public boolean removeUserPreference(Context context, Long userId, PreferenceName preferenceName) {
        SQLiteDatabase db = BBcomDbHelper.getInstanse(context).getWritableDatabase();
        SQLiteStatement stmt;
        try {
            stmt = db.compileStatement(String.format("DELETE FROM %s WHERE %s=? AND %s=?", prefsTableName,
                    userIdColumnName, prefNameColumnName));
        } catch (SQLiteException e) {
            e.printStackTrace();
            return false;
        }
        stmt.bindLong(1, userId);
        stmt.bindString(2, preferenceName.toString());

        db.beginTransaction();
        try {
            stmt.execute();
            db.setTransactionSuccessful();
        } catch (SQLiteException e) {
            e.printStackTrace();
            return false;
        } finally {
            // Ends the transaction and releases the statement on success and on failure alike.
            db.endTransaction();
            stmt.close();
        }

        return true;
    }

    public void setUserPref(Context context, long userId, PreferenceName prefName, String prefValue) {
        SQLiteDatabase db = BBcomDbHelper.getInstanse(context).getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(userIdColumnName, userId);
        cv.put(prefNameColumnName, prefName.toString());
        cv.put(prefValueColumnName, prefValue);

        try {
            // Creates the table on first write. The primary key on userId and preference name,
            // together with CONFLICT_REPLACE, keeps one row per user and preference, so writing
            // the same key again replaces the old value. A SQLiteException is swallowed and there
            // is no return value, so the caller isn't told when a write fails.
            db.execSQL("CREATE TABLE IF NOT EXISTS " + prefsTableName + " (_id INTEGER AUTO INCREMENT, userId INTEGER, " + prefNameColumnName
                    + " TEXT, " + prefValueColumnName + " TEXT, date TEXT, PRIMARY KEY (userId, " + prefNameColumnName + "))");
            db.insertWithOnConflict(prefsTableName, null, cv, SQLiteDatabase.CONFLICT_REPLACE);
        } catch (SQLiteException e) {}
    }

    /* REST TIMER */
    public int getRestTimerTime(Context context, long userId, int defaultRestTime) {
        String time = getUserPreference(context.getApplicationContext(), userId, PreferenceName.REST_TIMER_REST_TIME);
        // A stored "90" returns 90, and a missing value returns defaultRestTime. A stored string
        // that isn't an integer makes parseInt throw NumberFormatException.
        if (TextUtils.isEmpty(time)) {
            return defaultRestTime;
        } else {
            return Integer.parseInt(time);
        }
    }

    public void setRestTimerTime(Context context, long userId, int restTime) {
        setUserPref(context.getApplicationContext(), userId, PreferenceName.REST_TIMER_REST_TIME, Integer.toString(restTime));
    }

    /**
     * Each boolean getter reads its key and converts it with strToBoolean, so a value written by
     * the matching setter through Boolean.toString reads back unchanged.
     */
    public boolean getShowRestBetweenSets(Context context, long userId, boolean defaultValue) {
        String showRest = getUserPreference(context.getApplicationContext(), userId, PreferenceName.SHOW_REST_BETWEEN_SETS);
        return strToBoolean(showRest, defaultValue);
    }

    public void setShowRestBetweenSets(Context context, long userId, boolean showRest) {
        setUserPref(context.getApplicationContext(), userId, PreferenceName.SHOW_REST_BETWEEN_SETS, Boolean.toString(showRest));
    }

    public boolean getShowRestBetweenExercises(Context context, long userId, boolean defaultValue) {
        String showRest = getUserPreference(context.getApplicationContext(), userId, PreferenceName.SHOW_REST_BETWEEN_EXERCISES);
        return strToBoolean(showRest, defaultValue);
    }

    public void setShowRestBetweenExercises(Context context, long userId, boolean showRest) {
        setUserPref(context.getApplicationContext(), userId, PreferenceName.SHOW_REST_BETWEEN_EXERCISES, Boolean.toString(showRest));
    }

    public boolean getApplyToAllFutureWorkouts(Context context, long userId, boolean defaultValue) {
        String showRest = getUserPreference(context.getApplicationContext(), userId, PreferenceName.APPLY_TO_ALL_FUTURE_WORKOUTS);
        return strToBoolean(showRest, defaultValue);
    }

    public void setApplyToAllFutureWorkouts(Context context, long userId, boolean applyToAllFutureWorkouts) {
        setUserPref(context.getApplicationContext(), userId, PreferenceName.APPLY_TO_ALL_FUTURE_WORKOUTS, Boolean.toString(applyToAllFutureWorkouts));
    }

    /**
     * Null or empty falls back to the default; otherwise only "true", in any letter case, gives
     * true, so a stored "yes" reads as false.
     */
    private boolean strToBoolean(String boolString, boolean nullDefaultValue) {
        if (TextUtils.isEmpty(boolString)) {
            return nullDefaultValue;
        } else {
            return Boolean.parseBoolean(boolString);
        }
    }
    /* END REST TIMER */

    /**
     * SHOW_REST_BETWEEN_SETS:          Users ability to not view a rest timer in between sets.
     * SHOW_REST_BETWEEN_EXERCISES:     Users ability to not view a rest timer in between exercises.
     * REST_TIMER_REST_TIME:            Users default rest time (seconds)
     */
    public static enum PreferenceName {
        SHOW_REST_BETWEEN_SETS("showRestBetweenSets"),
        SHOW_REST_BETWEEN_EXERCISES("showRestBetweenExercises"),
        REST_TIMER_REST_TIME("restTimerTime"),
        APPLY_TO_ALL_FUTURE_WORKOUTS("applyToAllFutureWorkouts"),
        ALERT_SETTINGS("alertSettings"),
        PERFORMANCE_DATA_SHARING("performanceDataSharing"),
        GOOGLE_FIT_LINK("googleFitLink");

        /**
         * toString returns this key, which is what goes into the preferenceName column, so
         * changing a key's text makes values saved under the old text unreachable.
         */
        String name;

        private PreferenceName(String _name) {
            name = _name;
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
