/*
 * Stores ProgramDetailed objects in one SQLite table, each as a Gson JSON string with a creation
 * timestamp, and reads them all back. A single shared instance is created by setupDatabase and
 * then returned by getInstance, so setupDatabase has to run before any caller uses getInstance.
 * cacheProgramDetailedEntries replaces the whole table with a new list by calling reset first, and
 * createProgramDetailedEntry appends one row. Rows are only ever read as a complete list, with no
 * lookup by id.
 */
package com.ralberex.mobile.data.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.ralberex.mobile.data.entity.programs.ProgramDetailed;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class NewProgramsDatabase extends SQLiteOpenHelper {

    private static final String LOG = "NewProgramsDatabase";

    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade, which drops the table and so
     * discards every cached program.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "NewProgramsDatabase";

    // Table Names
    private static final String TABLE_PROGRAMS = "programs";

    // Common column names
    private static final String KEY_ID = "id";
    private static final String KEY_CREATED_AT = "created_at";
    private static final String KEY_JSON = "json";

    // Programs table create statement
    private static final String CREATE_TABLE_PROGRAMS = "CREATE TABLE "
            + TABLE_PROGRAMS + "(" + KEY_ID + " INTEGER PRIMARY KEY," + KEY_JSON
            + " TEXT," + KEY_CREATED_AT + " DATETIME)";

    /**
     * The shared instance set by setupDatabase; it stays null until that method has run.
     */
    static  NewProgramsDatabase mNewProgramsDatabase;

    public NewProgramsDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Only the first call creates the helper; later calls, even with another context, keep the
     * existing instance.
     */
    public static void setupDatabase(Context context) {
        if(mNewProgramsDatabase == null){
            mNewProgramsDatabase = new NewProgramsDatabase(context);
        }
    }

    /**
     * Returns null if setupDatabase has not been called yet.
     */
    public static NewProgramsDatabase getInstance() {
        return mNewProgramsDatabase;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // creating required tables
        db.execSQL(CREATE_TABLE_PROGRAMS);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // on upgrade drop older tables
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_PROGRAMS);

        // create new tables
        onCreate(db);
    }

    /**
     * Drops and recreates the table, so every stored program is deleted and row ids start again.
     */
    public void reset(){
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_PROGRAMS);
        // create new tables
        onCreate(db);
    }

    /**
     * Returns the new row id, which is the INTEGER PRIMARY KEY, or -1 when the insert throws.
     */
    public long createProgramDetailedEntry(ProgramDetailed programDetailed) {
        long temp_id = -1;
        SQLiteDatabase db = getWritableDatabase();

        Gson gson = new Gson();
        String json = gson.toJson(programDetailed);

        ContentValues values = new ContentValues();
        values.put(KEY_JSON, json);
        values.put(KEY_CREATED_AT, getDateTime());

        try {
            // insert row
            temp_id = db.insertOrThrow(TABLE_PROGRAMS, null, values);
        } catch (SQLException e) {
            temp_id = -1;
            e.printStackTrace();
        }
        return temp_id;
    }

    public long cacheProgramDetailedEntries(List<ProgramDetailed> programDetailedList) {
        long temp_id = -1;
        // The table is cleared before inserting, so the result holds only this list; an empty list
        // leaves an empty table and returns 1.
        reset();
        SQLiteDatabase db = getWritableDatabase();

        for(int i = 0; i < programDetailedList.size(); i++){
            //Store the json for this programDetailed as a JSON string blob
            Gson gson = new Gson();
            String json = gson.toJson(programDetailedList.get(i));

            //create a content value to put in the database
            ContentValues values = new ContentValues();
            values.put(KEY_JSON, json);
            values.put(KEY_CREATED_AT, getDateTime());

            // The inserts are not in a transaction, so a failure returns -1 at once and the rows
            // inserted before it stay in the table.
            try {
                // insert row
                temp_id = db.insertOrThrow(TABLE_PROGRAMS, null, values);
            } catch (SQLException e) {
                temp_id = -1;
                e.printStackTrace();
                return temp_id;
            }
        }

        //If we've got here every program detailed made it into the DB
        temp_id = 1;
        return temp_id;
    }

    public List<ProgramDetailed> getProgramDetailedEntries() {
        List<ProgramDetailed> programDetailedList = new ArrayList<ProgramDetailed>();
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "SELECT  * FROM " + TABLE_PROGRAMS;

        Log.e(LOG, selectQuery);

        Cursor cursor = null;
        Gson gson = new Gson();
        try {
            cursor = db.rawQuery(selectQuery, null);
            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {
                    // The query has no ORDER BY, so SQLite does not promise any particular row
                    // order.
                    ProgramDetailed chatTemp = gson.fromJson(cursor.getString(cursor.getColumnIndex(KEY_JSON)), ProgramDetailed.class);
                    programDetailedList.add(chatTemp);
                } while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null) cursor.close();
        }

        return programDetailedList;
    }

    /**
     * get datetime
     * */
    private String getDateTime() {
        // Formats the current time in the device's time zone and default locale.
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Date date = new Date();
        return dateFormat.format(date);
    }

    public void closeDataBase(){
        // getReadableDatabase opens the database if it is not open yet, so this call may open it
        // only to close it.
        SQLiteDatabase db = this.getReadableDatabase();

        if ( db != null && db.isOpen() ) {
            db.close();
        }

    }

}
