/*
 * Keeps a per-user local copy of friend records in the friendsSimpleList table and searches it for
 * type-ahead suggestions. Batch and single methods insert, delete and update rows, each keyed by
 * the owning user's id together with the friend's slug, so several signed-in users can share the
 * table without mixing friends. Batch writes run in one transaction that may yield to other
 * threads between rows, and the write methods print SQLite errors rather than throwing them.
 * getAllTypeAheadFriends returns the rows as a map, while getTypeAheadCandidates returns an open
 * Cursor filtered by a search term.
 */
package com.ralberex.mobile.data.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.ralberex.mobile.data.BBcomApiService;
import com.ralberex.mobile.data.BBcomDao;
import com.ralberex.mobile.data.entity.TypeAheadUserData;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class TypeAheadDao extends BBcomDao {

    public static final String TABLE_NAME = "friendsSimpleList";

    public TypeAheadDao(BBcomApiService apiService) {
        super(apiService);
    }

    /**
     * The map's keys are only used for iteration; the slug written is the one inside each
     * TypeAheadUserData value.
     */
    public void addFriendsToTypeAhead(long userId, Map<String, TypeAheadUserData> newFriends) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            SQLiteStatement stmt;
            for (String slug : newFriends.keySet()) {
                TypeAheadUserData friendData = newFriends.get(slug);
                String frSlug = friendData.getSlug();
                String friendUsername = friendData.getUsername();
                // Missing real names and picture URLs are stored as empty strings because
                // bindString rejects null.
                String friendRealName = friendData.getRealName() == null ? "" : friendData.getRealName();
                String friendProfilePicUrl = friendData.getProfilePicUrl() == null ? "" : friendData.getProfilePicUrl();

                final String sql = "INSERT INTO "
                        + TABLE_NAME
                        + " (userId, friendSlug, friendUserName, friendRealName, friendProfilePicUrl)"
                        + " VALUES (?, ?, ?, ?, ?);";

                // The statement is compiled per friend and closed in the inner finally, so it is
                // released even when a bind fails.
                stmt = db.compileStatement(sql);
                try {
                    stmt.bindLong(1, userId);
                    stmt.bindString(2, frSlug);
                    // A null slug or username makes bindString throw IllegalArgumentException,
                    // which the outer catch handles, and the transaction then ends without being
                    // marked successful.
                    stmt.bindString(3, friendUsername);
                    stmt.bindString(4, friendRealName);
                    stmt.bindString(5, friendProfilePicUrl);

                    stmt.execute();
                    stmt.clearBindings();
                } finally {
                    stmt.close();
                }

                // If another thread wants the database, this commits the rows so far and starts a
                // new transaction, so a later failure rolls back only rows added since the last
                // yield.
                db.yieldIfContendedSafely();
            }
            db.setTransactionSuccessful();
        } catch (SQLiteException | IllegalArgumentException e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    public void removeFriendsFromTypeAhead(long userId, List<String> noLongerFriends) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        SQLiteStatement stmt;
        try {
            // Each slug gets its own compiled DELETE, with the user id formatted into the SQL text
            // and the slug bound. A slug with no matching row deletes nothing and raises no error.
            for (String friendSlug : noLongerFriends) {
                stmt = db
                        .compileStatement(String
                                .format("DELETE FROM %s WHERE friendSlug=? AND userId=%d",
                                        TABLE_NAME, userId));
                stmt.bindString(1, friendSlug);
                stmt.execute();
                stmt.clearBindings();
                stmt.close();
                db.yieldIfContendedSafely();
            }
            db.setTransactionSuccessful();
        } catch (SQLiteException e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Writes one friend outside any explicit transaction; a null real name or picture URL becomes
     * an empty string, while a null slug or username is put into ContentValues as NULL.
     */
    public void addFriendToTypeAhead(long userId, String friendSlug, String friendUsername, String friendRealName, String friendProfilePicUrl) {
        SQLiteDatabase db = getWritableDatabase();
        friendRealName = (friendRealName == null) ? "" : friendRealName;
        friendProfilePicUrl = (friendProfilePicUrl == null) ? "" : friendProfilePicUrl;
        ContentValues cv = new ContentValues();
        cv.put("userId", userId);
        cv.put("friendSlug", friendSlug);
        cv.put("friendUserName", friendUsername);
        cv.put("friendRealName", friendRealName);
        cv.put("friendProfilePicUrl", friendProfilePicUrl);

        // Nothing is written when the database is closed. With CONFLICT_ABORT, a row that violates
        // a table constraint is rejected, and the SQLiteException it raises is printed.
        if (db.isOpen()) {
            try {
                db.insertWithOnConflict(TABLE_NAME, null, cv, SQLiteDatabase.CONFLICT_ABORT);
            } catch (SQLiteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Deletes one friend row for the user in its own transaction; if the DELETE throws,
     * endTransaction rolls it back.
     */
    public void removeFriendFromTypeAhead(long userId, String removeFriendSlug) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            String sql = String.format(
                    "DELETE FROM %s WHERE userId=%d AND friendSlug=?",
                    TABLE_NAME, userId);

            SQLiteStatement stmt = db.compileStatement(sql);
            stmt.bindString(1, removeFriendSlug);
            stmt.execute();
            stmt.clearBindings();
            stmt.close();
            db.setTransactionSuccessful();
        } catch (SQLiteException e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Updates the real name and profile picture of each friend in the map,
     * keyed by the friend's slug.
     */
    public void updateFriendsInTypeAhead(long userId, Map<String, TypeAheadUserData> friendUpdatedData) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        SQLiteStatement stmt;
        String friendSlug;
        String friendRealName;
        String friendProfilePicUrl;
        try {
            // Unlike addFriendsToTypeAhead, the map key itself is used as the slug. Only the real
            // name and picture URL change; the stored username is left as it was.
            for (String sl : friendUpdatedData.keySet()) {
                TypeAheadUserData data = friendUpdatedData.get(sl);
                friendSlug = sl;
                friendRealName = data.getRealName() == null ? "" : data.getRealName();
                friendProfilePicUrl = data.getProfilePicUrl() == null ? "" : data.getProfilePicUrl();

                stmt = db.compileStatement(String
                        .format("UPDATE %s SET friendRealName=?, friendProfilePicUrl=? WHERE friendSlug=? AND userId=%d",
                                TABLE_NAME, userId));

                stmt.bindString(1, friendRealName);
                stmt.bindString(2, friendProfilePicUrl);
                stmt.bindString(3, friendSlug);
                // An UPDATE that matches no row changes nothing and is not reported, so friends
                // missing from the table are not added.
                stmt.execute();
                stmt.clearBindings();
                stmt.close();
                db.yieldIfContendedSafely();
            }
            db.setTransactionSuccessful();
        } catch (SQLiteException e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Single-row form of updateFriendsInTypeAhead, with the same empty-string replacement for a
     * null name or URL.
     */
    public void updateFriendInTypeAhead(long userId, String friendSlug, String friendNewRealName, String friendNewProfilePicUrl) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        SQLiteStatement stmt;
        friendNewRealName = (friendNewRealName != null) ? friendNewRealName : "";
        try {
            friendNewProfilePicUrl = (friendNewProfilePicUrl != null) ? friendNewProfilePicUrl : "";

            stmt = db.compileStatement(String
                    .format("UPDATE %s SET friendRealName=?, friendProfilePicUrl=? WHERE friendSlug=? AND userId=%d",
                            TABLE_NAME, userId));

            stmt.bindString(1, friendNewRealName);
            stmt.bindString(2, friendNewProfilePicUrl);
            stmt.bindString(3, friendSlug);
            stmt.execute();
            stmt.clearBindings();
            stmt.close();
            db.setTransactionSuccessful();
        } catch (SQLiteException e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Reads all TypeAhead friends stored for the given user.
     *
     * @param userId long value corresponding to logged in user id (to
     *               avoid table data collisions)
     * @return a Map containing all the user's TypeAhead friends, keyed by slug
     */
    public Map<String, TypeAheadUserData> getAllTypeAheadFriends(long userId) {
        Map<String, TypeAheadUserData> mapData = new HashMap<String, TypeAheadUserData>();
        String[] columns = {"friendSlug", "friendUserName", "friendRealName", "friendProfilePicUrl"};
        String[] whereArgs = new String[]{
                String.valueOf(userId)
        };
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.query(TABLE_NAME, columns, "userId=?", whereArgs, null, null, null);
        TypeAheadUserData tmp;
        if (cursor != null) {
            // Rows go into the map keyed by slug, so if two rows share a slug, the one read later
            // replaces the earlier.
            while (cursor.moveToNext()) {
                tmp = new TypeAheadUserData();
                tmp.setSlug(cursor.getString(0));
                tmp.setUsername(cursor.getString(1));
                tmp.setRealName(cursor.getString(2));
                tmp.setProfilePicUrl(cursor.getString(3));
                mapData.put(cursor.getString(0), tmp);
            }
            cursor.close();
        }

        return mapData;
    }

    /**
     * Given a logged in user ID and a search term, queries the DB and returns
     * a Cursor with all their Type Ahead Friends whose slug, user name or real name
     * match the search term, ordered by user name.
     */
    public Cursor getTypeAheadCandidates(long userId, String searchTerm) {
        // SQLite's LIKE already ignores case for ASCII letters; real names are additionally
        // compared with UPPER applied to both the column and the term.
        final String ILIKE = "LIKE";
        // An _id column is selected, which Android's CursorAdapter requires of any cursor it
        // displays.
        String[] columns = {"_id", "friendSlug", "friendUserName", "friendRealName", "friendProfilePicUrl"};
        // For searchTerm "ann" the arguments are the user id, "%ann%" twice and "%ANN%", matching
        // the term anywhere in the value. An empty term gives "%%", which matches every non-null
        // value; a null term throws NullPointerException at toUpperCase.
        String[] whereArgs = new String[]{
                String.valueOf(userId),
                "%" + searchTerm + "%",
                "%" + searchTerm + "%",
                "%" + searchTerm.toUpperCase(Locale.US) + "%"
        };
        String clause = TextUtils.concat("userId=?",
                " AND ",
                "(friendSlug ",
                ILIKE,
                " ?",
                " OR friendUserName ",
                ILIKE,
                " ?",
                " OR UPPER(friendRealName) ",
                ILIKE,
                " ?)").toString();

        SQLiteDatabase db = getReadableDatabase();
        // The Cursor is returned open and ordered by username; the caller must close it.
        return db.query(TABLE_NAME, columns, clause, whereArgs, null, null, "friendUserName");
    }
}
