/*
 * Records body measurements for a user both locally and on the server, and parses server stat
 * lookups into per-user maps. setStatWithImperialValue first writes the value to the UserStats
 * table, refreshes the cached active user for weight or body fat, then sends a /stats/set request
 * in imperial units. StatsListener turns a successful response into a map keyed by user id and,
 * through the enclosing DAO, writes each weight, body fat and height it finds back into UserStats.
 */
package com.ralberex.mobile.data.dao;

import android.text.TextUtils;

import com.ralberex.api.type.UnitOfMeasure;
import com.ralberex.mobile.BBcomApplication;
import com.ralberex.mobile.data.BBComAPIRequest;
import com.ralberex.mobile.data.BBcomApiResponse;
import com.ralberex.mobile.data.BBcomApiResponseEntityListener;
import com.ralberex.mobile.data.BBcomApiResponseListener;
import com.ralberex.mobile.data.BBcomApiService;
import com.ralberex.mobile.data.BBcomDao;
import com.ralberex.mobile.data.entity.User;
import com.ralberex.mobile.reporting.ReportingHelper;
import com.ralberex.utils.APIStringUtils;
import com.ralberex.utils.LoginUtils;
import com.google.gson.JsonObject;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class StatsAndGoalsDao extends BBcomDao {

    public StatsAndGoalsDao(BBcomApiService apiService) {
        super(apiService);
    }

    /**
     * Constant names are sent as the API's stat parameter and stored in the UserStats name column,
     * and the weight, bodyfat and height names are also the JSON keys StatsListener reads, so
     * renaming a constant changes all of these.
     */
    public static enum BodyStat {
        height,
        weight,
        bodyfat,
        chest,
        arms,
        waist,
        thighs,
        calves,
        forearms,
        shoulders,
        neck,
        hips;
    }

    public void setStatWithImperialValue(Long userId, BodyStat stat, Float imperialValue, Date date, String caption, BBcomApiResponseListener listener) {

        // The local row is written before the request is built or sent, so it stays even if the
        // server call later fails.
        saveLatestStatToDb(userId, stat, imperialValue.doubleValue());

        User user = BBcomApplication.getActiveUser();
        // Only weight and body fat are mirrored into the cached active user and persisted through
        // LoginUtils; other stats go to the database and the server only.
        if (stat.equals(BodyStat.weight) && imperialValue != null && user != null) {
            user.setImperialWeight(imperialValue.doubleValue());
            LoginUtils.storeUserInfo(BBcomApplication.getActiveUser(), apiService.getApplicationContext());
        } else if (stat.equals(BodyStat.bodyfat) && imperialValue != null && user != null) {
            BBcomApplication.getActiveUser().setBodyFat(imperialValue.doubleValue());
            LoginUtils.storeUserInfo(BBcomApplication.getActiveUser(), apiService.getApplicationContext());
        }
        BBComAPIRequest request = new BBComAPIRequest("/stats/set", listener);
        request.addParam("userid", userId.toString());
        request.addParam("stat", stat.toString());
        request.addParam("value", imperialValue.toString());
        request.addParam("unit", UnitOfMeasure.IMPERIAL.toString());
        if (date != null) {
            // The API takes seconds while Date.getTime() gives milliseconds; for example 90,500 ms
            // becomes "90" because integer division drops the remainder. With no date the
            // parameter is omitted.
            request.addParam("date", String.valueOf(date.getTime() / 1000));
        }
        if (!TextUtils.isEmpty(caption)) {
            request.addParam("caption", APIStringUtils.encode(caption, "UTF-8"));
        }
        execute(request);
    }

    public void setStatWithImperialValue(Long userId, BodyStat stat, Float imperialValue, Date date, BBcomApiResponseListener listener) {
        // Sends no caption, then logs the BODY_FAT_UPDATE analytics event after handing off the
        // request.
        setStatWithImperialValue(userId, stat, imperialValue, date, null, listener);
        ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.BODY_FAT_UPDATE);
    }

    public void saveLatestStatToDb(long userId, BodyStat stat, Double imperialStat) {
        // Each call inserts a new row stamped with the device's current time in milliseconds,
        // unlike the seconds value sent to the API; the enum is passed as an Object, which Android
        // binds by its text.
        getWritableDatabase().execSQL("INSERT INTO UserStats (userid, name, value, date)" +
                "VALUES(?,?,?,?)", new Object[]{userId, stat, imperialStat, new Date().getTime()});
    }

    /**
     * Non-static inner class, so each listener needs a StatsAndGoalsDao instance whose database
     * receives the parsed values.
     */
    public abstract class StatsListener extends BBcomApiResponseEntityListener<Map<Long, Map<BodyStat, Float>>> {
        @Override
        protected Map<Long, Map<BodyStat, Float>> parseEntity(BBComAPIRequest request) {

            BBcomApiResponse response = request.getResponse();
            // Any other response code yields null instead of a map.
            if (response.getResponseCode() == 200) {
                String userIds = (String) request.getParam("userids");
                // Ids come from the request's comma-separated userids parameter, and an id with no
                // entry in the response data is left out of the map. For userids "7,9" where only
                // "7" has data containing weight 180, the result is {7={weight=180.0}} and one
                // UserStats row is written.
                String[] userIdArray = userIds.split(",");
                Map<Long, Map<BodyStat, Float>> statsForUsers = new HashMap<>();
                for (String userId : userIdArray) {
                    if (response.getData().get(userId) != null) {
                        JsonObject userObj = response.getData().get(userId).getAsJsonObject();
                        Map<BodyStat, Float> stats = new HashMap<>();
                        if (userObj.has(StatsAndGoalsDao.BodyStat.weight.toString())) {
                            stats.put(StatsAndGoalsDao.BodyStat.weight, userObj.get(StatsAndGoalsDao.BodyStat.weight.toString()).getAsFloat());
                            saveLatestStatToDb(Long.valueOf(userId), StatsAndGoalsDao.BodyStat.weight, stats.get(StatsAndGoalsDao.BodyStat.weight).doubleValue());
                        }
                        if (userObj.has(StatsAndGoalsDao.BodyStat.bodyfat.toString())) {
                            stats.put(StatsAndGoalsDao.BodyStat.bodyfat, userObj.get(StatsAndGoalsDao.BodyStat.bodyfat.toString()).getAsFloat());
                            saveLatestStatToDb(Long.valueOf(userId), StatsAndGoalsDao.BodyStat.bodyfat, stats.get(StatsAndGoalsDao.BodyStat.bodyfat).doubleValue());
                        }
                        if (userObj.has(StatsAndGoalsDao.BodyStat.height.toString())) {
                            stats.put(StatsAndGoalsDao.BodyStat.height, userObj.get(StatsAndGoalsDao.BodyStat.height.toString()).getAsFloat());
                            saveLatestStatToDb(Long.valueOf(userId), StatsAndGoalsDao.BodyStat.height, stats.get(StatsAndGoalsDao.BodyStat.height).doubleValue());
                        }

                        statsForUsers.put(Long.valueOf(userId), stats);
                    }
                }
                return statsForUsers;
            }
            return null;
        }
    }

}
