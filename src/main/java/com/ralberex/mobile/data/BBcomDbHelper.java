/*
 * Builds and hands out the one SQLiteOpenHelper for bbcom.db. getInstanse keeps a single helper
 * per application context, and SQLiteOpenHelper calls onCreate on the first open, which runs every
 * BBcomSqlCatalog create statement and then the EXTRA_TABLES statements. onUpgrade runs the same
 * creation again and drops nothing, so existing rows survive a version change.
 */
package com.ralberex.mobile.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ralberex.mobile.sql.BBcomSqlCatalog;

/**
 * The app's one local database: the tables of BBcomSqlCatalog plus the tables the DAOs, loaders
 * and services read and write by name. (The programs table is made by NewProgramsDatabase in its
 * own database. userpreferences is made here, one row a user and preference, keyed as in
 * UserPrefsDao's own create.)
 */
public class BBcomDbHelper extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "bbcom.db";
    /**
     * SQLiteOpenHelper calls onUpgrade only when this number is above the version stored in the
     * file, so a table added later reaches existing installs only after this is raised.
     */
    private static final int DATABASE_VERSION = 1;

    /**
     * IF NOT EXISTS lets these statements run again from onUpgrade without failing, but it also
     * means a changed column list here is never applied to a table that already exists.
     * userpreferences allows one row per (userId, preferenceName), and friendsSimpleList allows
     * one row per (userId, friendSlug).
     */
    private static final String[] EXTRA_TABLES = {
            "CREATE TABLE IF NOT EXISTS equipment (_id INTEGER NOT NULL PRIMARY KEY, equipmentName TEXT)",
            "CREATE TABLE IF NOT EXISTS workouttemplate (_id INTEGER PRIMARY KEY AUTOINCREMENT, templateid TEXT,"
                    + " name TEXT, createdate INTEGER, json TEXT, userid INTEGER)",
            "CREATE TABLE IF NOT EXISTS workoutprogram (_id INTEGER PRIMARY KEY AUTOINCREMENT, programid TEXT,"
                    + " name TEXT, creatorid INTEGER, creatorusername TEXT, createdate INTEGER, json TEXT, userid INTEGER,"
                    + " savedprogram INTEGER, pastprogram INTEGER)",
            "CREATE TABLE IF NOT EXISTS userworkoutprogram (_id INTEGER PRIMARY KEY AUTOINCREMENT, programid TEXT,"
                    + " name TEXT, creatorid INTEGER, creatorusername TEXT, startdate INTEGER, json TEXT, userid INTEGER,"
                    + " savedprogram INTEGER, pastprogram INTEGER)",
            "CREATE TABLE IF NOT EXISTS userCalendarWorkouts (_id INTEGER PRIMARY KEY AUTOINCREMENT, userID INTEGER,"
                    + " date TEXT, json TEXT)",
            "CREATE TABLE IF NOT EXISTS knownUsers (userId INTEGER NOT NULL PRIMARY KEY, username TEXT, password TEXT,"
                    + " socialuserid TEXT, accesstoken TEXT)",
            "CREATE TABLE IF NOT EXISTS usergyms (_id INTEGER PRIMARY KEY AUTOINCREMENT, userId INTEGER,"
                    + " isRecent INTEGER, isNetwork INTEGER, gymId INTEGER, json TEXT)",
            "CREATE TABLE IF NOT EXISTS failedLogsQueue (_id INTEGER PRIMARY KEY AUTOINCREMENT, user_id INTEGER,"
                    + " log_id TEXT, workout_start_time INTEGER, workout_log_table_id INTEGER, attempt_count INTEGER,"
                    + " next_sync_time INTEGER)",
            "CREATE TABLE IF NOT EXISTS userpreferences (_id INTEGER, userId INTEGER, preferenceName TEXT,"
                    + " preferenceValue TEXT, date TEXT, PRIMARY KEY (userId, preferenceName))",
            "CREATE TABLE IF NOT EXISTS friendsSimpleList (_id INTEGER PRIMARY KEY AUTOINCREMENT, userId INTEGER,"
                    + " friendSlug TEXT, friendUserName TEXT, friendRealName TEXT, friendProfilePicUrl TEXT,"
                    + " UNIQUE (userId, friendSlug))"
    };

    private static BBcomDbHelper instance;
    /**
     * Remembered so the next call can tell whether it comes from the same application as the
     * cached helper.
     */
    private static Context instanceContext;

    /**
     * The single helper of the application (the name's spelling is the one the callers use); a new
     * application (as in tests) gets a new helper.
     */
    public static synchronized BBcomDbHelper getInstanse(Context context) {
        // Holding the application context rather than the caller's context, such as an activity,
        // keeps the helper from pinning that context in memory. The given context is used only
        // when no application context is returned.
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // This compares references, so a different application context object replaces the cached
        // helper.
        if (instance == null || instanceContext != appContext) {
            instance = new BBcomDbHelper(appContext);
            instanceContext = appContext;
        }
        return instance;
    }

    private BBcomDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The catalog tables are created before the extra tables, all in the one database passed
        // in.
        for (BBcomSqlCatalog table : BBcomSqlCatalog.values()) {
            db.execSQL(table.createCatalogSql());
        }
        for (String sql : EXTRA_TABLES) {
            db.execSQL(sql);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onCreate(db);
    }
}
