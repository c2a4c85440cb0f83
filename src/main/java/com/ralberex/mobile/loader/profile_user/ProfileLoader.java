/*
 * Loads one user's profile in the background, from the local UserProfile and UserStats SQLite
 * tables unless cache is ignored, and otherwise from /profile/get. A network profile can be
 * enriched with weight, body fat and height from /bodystats/getoverview. On either path,
 * relationship flags (friend, follower, pending friend request) are then fetched through separate
 * /batch/get calls. When saving is enabled, a network result is written back: the profile JSON
 * goes into UserProfile and each stat is appended as a dated UserStats row, which
 * getUserWithStatsFromDB later reads newest-first. All options, including userId and ignoreCache,
 * are fields set through setters before the load runs.
 */
package com.ralberex.mobile.loader.profile_user;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.ralberex.api.type.UnitOfMeasure;
import com.ralberex.mobile.BBcomApplication;
import com.ralberex.mobile.data.BBComAPIRequest;
import com.ralberex.mobile.data.BBcomApiResponse;
import com.ralberex.mobile.data.BBcomApiService;
import com.ralberex.mobile.data.BatchRequest;
import com.ralberex.mobile.data.dao.StatsAndGoalsDao;
import com.ralberex.mobile.data.entity.User;
import com.ralberex.mobile.loader.BBcomAsyncLoader;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import java.util.Date;

public class ProfileLoader extends BBcomAsyncLoader<User> {
    /**
     * The profile owner. The stats, friend, follower and pending lookups also use this id, even
     * when a cached user is returned.
     */
    private Long userId;
    /**
     * A boxed flag read at the start of every load with a user id and passed to each network call,
     * so it should be set through setIgnoreCache before loading.
     */
    private Boolean ignoreCache;
    /**
     * The defaults turn the body stats overview on, the friend and follower check off, and the
     * pending request check on.
     */
    private boolean getBodyStatsOverview = true;
    private boolean getIsFriendFollowerInfo = false;
    private boolean getIsFriendRequestPending = true;
    /**
     * Off by default, so network results are persisted only after setSaveUserToDb(true).
     */
    private boolean saveUserToDb;

    public ProfileLoader(Context context, BBcomApiService api) {
        super(context, api);
    }

    @Override
    public User loadInBackground() {
        // With no user id set, nothing is read or fetched and the loader returns null.
        if (userId != null) {
            User localResult = null;
            if (!ignoreCache) {
                // A cache hit returns the stored profile JSON with stats taken from UserStats and
                // skips the network fetch, the stats overview and the save step.
                localResult = getUserWithStatsFromDB(userId);
            }
            if (localResult == null) {
                BBComAPIRequest apiRequest = new BBComAPIRequest("/profile/get");
                apiRequest.addParam("get_extended_profile", "true");
                apiRequest.addParam("userid", String.valueOf(userId));
                apiRequest.addParam("version", "2");
                apiRequest.addParam("includepreferences", "includepreferences");
                apiRequest.addParam("includeprofilepicdetails", "includeprofilepicdetails");
                apiRequest.addParam("includeageprivacypreferences", "includeageprivacypreferences");
                apiRequest.addParam("includeemailaddress", "includeemailaddress");
                apiRequest.addParam("includeprofiletextfielddata", "includeprofiletextfielddata");
                apiRequest.addParam("includeprofilesnapshotdata", "includeprofilesnapshotdata");
                apiRequest.addParam("includefriendcounts", "includefriendcounts");
                // One call asks for the extended profile with preferences, picture details, age
                // privacy, email, text fields, snapshot and friend counts. The TTL of 120 travels
                // with the request to the API service.
                apiRequest.setTtl(120l);
                final BBComAPIRequest apiResponse = apiService.executeAndWait(apiRequest, ignoreCache);
                if (apiResponse.getResponse() != null && apiResponse.getResponse().getResponseCode() == 200) {
                    // The profile is parsed with a Gson that has the UnitOfMeasure deserializer
                    // registered, so unit values in the JSON go through it. A non-200 or missing
                    // response leaves localResult null.
                    localResult = new GsonBuilder()
                            .registerTypeAdapter(UnitOfMeasure.class, UnitOfMeasure.getDeserializer())
                            .create().fromJson(apiResponse.getResponse().getData(), User.class);
                }
                // Stats are merged only into a successfully parsed profile. They are always
                // requested in imperial format, which is why weight is stored through
                // setImperialWeight.
                if (getBodyStatsOverview && localResult != null) {
                    BBComAPIRequest bodyStatsRequest = new BBComAPIRequest("/bodystats/getoverview");
                    bodyStatsRequest.addParam("userids", String.valueOf(userId));
                    bodyStatsRequest.addParam("format", UnitOfMeasure.IMPERIAL.toString());
                    // The overview data is keyed by user id as a string. For example, userId 42 is
                    // looked up under "42", whose object may hold weight, bodyfat and height.
                    bodyStatsRequest.setEntityClass("java.util.HashMap");
                    BBComAPIRequest bodyStatsResponse = apiService.executeAndWait(bodyStatsRequest, ignoreCache);
                    if (bodyStatsResponse != null && bodyStatsResponse.getResponse() != null && bodyStatsResponse.getResponse().getResponseCode() == 200) {
                        BBcomApiResponse parsedResult = bodyStatsResponse.getResponse();
                        if (parsedResult.getResponseCode() == 200) {
                            if (parsedResult.getData().get(String.valueOf(userId)) != null) {
                                JsonObject stats = parsedResult.getData().get(String.valueOf(userId)).getAsJsonObject();

                                // Each stat is copied only when its key is present, so a missing
                                // stat keeps the value that came with the profile JSON.
                                if (stats.has(StatsAndGoalsDao.BodyStat.weight.toString())) {
                                    localResult.setImperialWeight(stats.get(StatsAndGoalsDao.BodyStat.weight.toString()).getAsDouble());
                                }
                                if (stats.has(StatsAndGoalsDao.BodyStat.bodyfat.toString())) {
                                    localResult.setBodyFat(stats.get(StatsAndGoalsDao.BodyStat.bodyfat.toString()).getAsDouble());
                                }
                                if (stats.has(StatsAndGoalsDao.BodyStat.height.toString())) {
                                    localResult.setHeight(stats.get(StatsAndGoalsDao.BodyStat.height.toString()).getAsDouble());
                                }
                            }
                        }
                    }
                }
                // Relationship flags are requested here even when the profile fetch failed; with a
                // null user, only the pending check makes a call, and its answer is discarded.
                updateIsFriendFollowerData(localResult);
                // Only a non-null network result is saved. Each stat is appended as a new
                // UserStats row even when its value is null, and the next cached read takes the
                // newest row.
                if (saveUserToDb) {
                    if(localResult != null){
                        saveUsertoDb(localResult);
                        saveLatestStatToDb(userId, StatsAndGoalsDao.BodyStat.weight, localResult.getImperialWeight());
                        saveLatestStatToDb(userId, StatsAndGoalsDao.BodyStat.bodyfat, localResult.getBodyFat());
                        saveLatestStatToDb(userId, StatsAndGoalsDao.BodyStat.height, localResult.getHeight());
                    }
                }
            } else {
                // Cached profiles also get their relationship flags refreshed from the network.
                updateIsFriendFollowerData(localResult);
            }
            return localResult;
        } else
            return null;
    }

    /**
     * Sets isFriend, isFollower and friendRequestPending through up to three separate /batch/get
     * calls. Each call wraps a single request keyed by its name plus userId. A flag changes only
     * when the matching entry is found under responseList and carries a data value.
     */
    private void updateIsFriendFollowerData(User user) {
        if (getIsFriendFollowerInfo) {
            if (user != null) {
                BatchRequest isFriendBatch = new BatchRequest();

                BBComAPIRequest isFriendRequest = new BBComAPIRequest("/friends/isfriend");
                // The relation is asked from the active user towards the userId field, not towards
                // the id inside the passed user.
                isFriendRequest.addParam("userId", Long.toString(BBcomApplication.getActiveUserId()));
                isFriendRequest.addParam("friendId", Long.toString(userId));
                isFriendRequest.addParam("version", "2");
                isFriendRequest.setEntityClass("java.lang.Boolean");
                // This key is the one read back from responseList below; for userId 42 it is
                // isfriend_42.
                isFriendBatch.addRequest("isfriend_" + userId, isFriendRequest);

                BBComAPIRequest batchRequest = new BBComAPIRequest("/batch/get");
                batchRequest.addParam("batch", apiService.getGson().toJson(isFriendBatch));

                BBComAPIRequest batchResponse = apiService.executeAndWait(batchRequest, ignoreCache);
                // Each step of the chain is null-checked, so a response without responseList or
                // without this key leaves isFriend untouched.
                if (batchResponse.getResponse() != null && batchResponse.getResponse().getResponseCode() == 200
                        && batchResponse.getResponse().getData() != null
                        && batchResponse.getResponse().getData().getAsJsonObject("responseList") != null
                        && batchResponse.getResponse().getData().getAsJsonObject("responseList")
                        .getAsJsonObject("isfriend_" + userId) != null) {
                    user.setIsFriend(batchResponse.getResponse().getData().getAsJsonObject("responseList")
                            .getAsJsonObject("isfriend_" + userId)
                            .getAsJsonPrimitive("data")
                            .getAsBoolean());
                }

                //TODO: merge similar chunks like bellow (isfriend && isfollower)
                BatchRequest isFollowerBatch = new BatchRequest();

                BBComAPIRequest isFollowerRequest = new BBComAPIRequest("/friends/isfollower");
                isFollowerRequest.addParam("userId", Long.toString(BBcomApplication.getActiveUserId()));
                isFollowerRequest.addParam("friendId", Long.toString(userId));
                isFollowerRequest.addParam("version", "2");
                isFollowerRequest.setEntityClass("java.lang.Boolean");
                // The same batch pattern as above, keyed isfollower_ plus userId, for the follower
                // flag.
                isFollowerBatch.addRequest("isfollower_" + userId, isFollowerRequest);

                BBComAPIRequest batchFollowerRequest = new BBComAPIRequest("/batch/get");
                batchFollowerRequest.addParam("batch", apiService.getGson().toJson(isFollowerBatch));

                BBComAPIRequest batchFollowerResponse = apiService.executeAndWait(batchFollowerRequest, ignoreCache);
                if (batchFollowerResponse.getResponse() != null && batchFollowerResponse.getResponse().getResponseCode() == 200
                        && batchFollowerResponse.getResponse().getData() != null
                        && batchFollowerResponse.getResponse().getData().getAsJsonObject("responseList") != null
                        && batchFollowerResponse.getResponse().getData().getAsJsonObject("responseList")
                        .getAsJsonObject("isfollower_" + userId) != null) {
                    user.setIsFollower(batchFollowerResponse.getResponse().getData().getAsJsonObject("responseList")
                            .getAsJsonObject("isfollower_" + userId)
                            .getAsJsonPrimitive("data")
                            .getAsBoolean());
                }

            }
        }
        // Unlike the checks above, this one runs without a user but needs an active user id other
        // than 0; the answer is applied only when user is non-null.
        if (getIsFriendRequestPending) {
            BatchRequest isFriendPendingBatch = new BatchRequest();
            if (BBcomApplication.getActiveUserId() != 0){
                BBComAPIRequest isFriendPendingRequest = new BBComAPIRequest("/friends/isfriendrequestpending");
                isFriendPendingRequest.addParam("userId", Long.toString(BBcomApplication.getActiveUserId()));
                isFriendPendingRequest.addParam("friendId", Long.toString(userId));
                isFriendPendingRequest.addParam("version", "2");
                isFriendPendingRequest.setEntityClass("java.lang.Boolean");
                isFriendPendingBatch.addRequest("isfriendrequestpending_" + userId, isFriendPendingRequest);

                BBComAPIRequest batchRequest = new BBComAPIRequest("/batch/get");
                batchRequest.addParam("batch", apiService.getGson().toJson(isFriendPendingBatch));

                BBComAPIRequest batchResponse = apiService.executeAndWait(batchRequest, ignoreCache);
                if (batchResponse.getResponse() != null && batchResponse.getResponse().getResponseCode() == 200
                        && batchResponse.getResponse().getData() != null
                        && batchResponse.getResponse().getData().getAsJsonObject("responseList") != null
                        && batchResponse.getResponse().getData().getAsJsonObject("responseList")
                        .getAsJsonObject("isfriendrequestpending_" + userId) != null) {
                    // A data value that is missing or not boolean is caught and yields false, so
                    // the pending flag is set to false rather than left as it was.
                    boolean result = false;
                    try{
                        result = batchResponse.getResponse().getData().getAsJsonObject("responseList")
                                .getAsJsonObject("isfriendrequestpending_" + userId)
                                .getAsJsonPrimitive("data")
                                .getAsBoolean();
                    }catch (Exception ex){
                    }
                    if (user != null) {
                        user.setFriendRequestPending(result);
                    }
                }

            }
        }
    }

    /**
     * Reads the stored profile JSON for userId and overlays the newest weight, body fat and height
     * from UserStats. It returns null when the database is closed, no row exists, or the JSON or
     * the query fails.
     */
    public User getUserWithStatsFromDB(long userId) {
        SQLiteDatabase sqLiteDatabase = apiService.getReadableDatabase();
        if (sqLiteDatabase.isOpen()) {
            try {
                Cursor c = sqLiteDatabase.rawQuery("SELECT json FROM UserProfile where _id=" + String.valueOf(userId), null);
                if (c != null && !c.isClosed() && c.moveToFirst()) {
                    String json = c.getString(0);
                    c.close();
                    User result = apiService.getGson().fromJson(json, User.class);
                    // Stats are looked up by the id inside the stored JSON, and a stat with no
                    // rows sets its field to null.
                    result.setImperialWeight(getLatestStatFromDb(result.getUserId(), StatsAndGoalsDao.BodyStat.weight));
                    result.setBodyFat(getLatestStatFromDb(result.getUserId(), StatsAndGoalsDao.BodyStat.bodyfat));
                    result.setHeight(getLatestStatFromDb(result.getUserId(), StatsAndGoalsDao.BodyStat.height));
                    c.close();
                    return result;
                }
                if (c != null)
                    c.close();
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            } catch (SQLiteException e2) {
                e2.printStackTrace();
            }
        }

        return null;
    }

    /**
     * Returns the value of the latest row by date for this user and stat name. It returns null
     * when there is no such row or the database is closed.
     */
    private Double getLatestStatFromDb(long userid, StatsAndGoalsDao.BodyStat statName) {
        SQLiteDatabase sqLiteDatabase = apiService.getReadableDatabase();
        if (sqLiteDatabase.isOpen()) {
            // The date column holds the epoch milliseconds written by saveLatestStatToDb, so
            // sorting on it descending puts the most recent write first.
            Cursor c = sqLiteDatabase.rawQuery("SELECT value FROM UserStats where userid=? and name=? ORDER BY date DESC LIMIT 1", new String[]{String.valueOf(userid), statName.toString()});
            if (c != null && !c.isClosed()) {
                if (c.moveToFirst()) {
                    Double result = c.getDouble(0);
                    c.close();
                    return result;
                } else {
                    c.close();
                    return null;
                }
            }
        }
        return null;
    }

    /**
     * Updates the UserProfile row when one already exists for the user's id, otherwise inserts a
     * new row. SQLite errors are printed and otherwise ignored.
     */
    public void saveUsertoDb(User user) {
        SQLiteDatabase sqLiteDatabase = apiService.getWritableDatabase();
        if (sqLiteDatabase.isOpen()) {
            try {
                Cursor c = sqLiteDatabase.rawQuery("SELECT json FROM UserProfile where _id=?", new String[]{String.valueOf(user.getUserId())});
                Gson g = new Gson();
                String userJson = g.toJson(user);
                if (c != null && !c.isClosed() && c.moveToFirst()) {
                    ContentValues values = new ContentValues();
                    // On the update path the passed user is changed to not-first-time before it is
                    // serialized again. The insert path stores userJson, which was taken before
                    // any such change, so the flag is written as the object held it.
                    user.setFirstTimeLoggingIn(false);
                    values.put("json", g.toJson(user));
                    sqLiteDatabase.update("UserProfile", values, "_id=?", new String[]{String.valueOf(user.getUserId())});
                } else {
                    sqLiteDatabase.execSQL("INSERT INTO UserProfile (_id, json) VALUES (?, ?)", new Object[]{
                            user.getUserId(), userJson});
                }
                if (c != null)
                    c.close();
            } catch (SQLiteException e2) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * Appends one row per call, creating the UserStats table first if needed and stamping the row
     * with the current time in milliseconds. Any runtime failure is swallowed, so a failed write
     * just leaves no row and does not stop the load.
     */
    public void saveLatestStatToDb(long userid, StatsAndGoalsDao.BodyStat statName, Double value) {
        SQLiteDatabase sqLiteDatabase = apiService.getWritableDatabase();
        try {
            sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS UserStats (_id INTEGER PRIMARY KEY AUTOINCREMENT, userId INTEGER, name TEXT, value TEXT, date TEXT)");
            sqLiteDatabase.execSQL("INSERT INTO UserStats (userid, name, value, date)" +
                    "VALUES(?,?,?,?)", new Object[]{userid, statName, value, new Date().getTime()});
        } catch (RuntimeException e) {
        }
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    /**
     * When true, the local database read is skipped, and the value is passed as executeAndWait's
     * second argument for every request of the load.
     */
    public void setIgnoreCache(boolean ignoreCache) {
        this.ignoreCache = ignoreCache;
    }

    /**
     * Affects only network loads; a cached read always takes its stats from UserStats.
     */
    public void setGetBodyStatsOverview(boolean getStats) {
        this.getBodyStatsOverview = getStats;
    }

    /**
     * Saving happens only for profiles fetched from the network, never for cache hits.
     */
    public void setSaveUserToDb(boolean saveUser) {
        this.saveUserToDb = saveUser;
    }

    /**
     * Enables the isfriend and isfollower lookups, which also need a non-null user.
     */
    public void setGetIsFriendFollowerInfo(boolean getIsFriendFollowerInfo){
        this.getIsFriendFollowerInfo = getIsFriendFollowerInfo;
    }

    /**
     * Enables the pending friend request lookup, which also needs a logged-in active user.
     */
    public void setGetIsFriendRequestPending(boolean getIsFriendRequestPending){
        this.getIsFriendRequestPending = getIsFriendRequestPending;
    }
}
