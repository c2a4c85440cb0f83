package com.ralberex.mobile.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.ralberex.mobile.data.BBComAPIRequest;
import com.ralberex.mobile.data.BBcomApiService;
import com.ralberex.mobile.data.BatchRequest;
import com.ralberex.mobile.data.dao.ExerciseDao;
import com.ralberex.mobile.data.dao.TypeAheadDao;
import com.ralberex.mobile.data.dao.WorkoutLogDao;
import com.ralberex.mobile.data.dao.WorkoutTemplateDao;
import com.ralberex.mobile.data.dao.listeners.WorkoutLogListListener;
import com.ralberex.mobile.data.dao.listeners.WorkoutTemplateListListener;
import com.ralberex.mobile.data.entity.Friend;
import com.ralberex.mobile.data.entity.FriendsList;
import com.ralberex.mobile.data.entity.SimpleUsersList;
import com.ralberex.mobile.data.entity.TypeAheadUserData;
import com.ralberex.mobile.data.entity.WorkoutLogList;
import com.ralberex.mobile.data.entity.WorkoutTemplateList;
import com.ralberex.utils.LoginUtils;
import com.ralberex.utils.SortType;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Runs once per dashboard load to warm the workout caches, refresh the exercise DB and resync the
 * friends type-ahead list. All network calls block, so this must run off the main thread.
 */
public class DashboardBackgroundDataLoadAsync extends AsyncTask<Void, Void, Void>
{
    private static final String TAG = "DashboardBackgroundDataLoadAsync";

    private WorkoutTemplateDao mWorkoutTemplateDao;
    private WorkoutLogDao mWorkoutLogClient;
    private BBcomApiService mApiService;
    private long mUserId;
    private Context mContext;
    private boolean mFriendsSyncFailed;

    /**
     * 3 days = 259,200,000 ms.
     */
    private static final long FRIENDS_SYNC_TTL = 3 * 24 * 60 * 60 * 1000L;//3 days
    private static final long EXERCISE_DB_UPDATE_TTL = 24 * 60 * 60 * 1000L;//1 day

    public DashboardBackgroundDataLoadAsync(Context context, BBcomApiService apiService, long userId)
    {
        mContext = context;
        mApiService = apiService;
        mWorkoutLogClient = apiService.getDaoForClass(WorkoutLogDao.class);
        mWorkoutTemplateDao = apiService.getDaoForClass(WorkoutTemplateDao.class);
        mUserId = userId;
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
    }

    @Override
    protected Void doInBackground(Void... params)
    {
        //USER SPECIFIC CALLS
        if (mApiService != null)
        {
            // The workout log and template fetches are fired before the other syncs and do not
            // block them.
            cacheWorkoutLog();

            //compare against the most recent exercise creation date and update the exercise db
            long lastChecked = getExerciseDBLastChecked();
            // getExerciseDBLastChecked returns 0 when nothing is stored, so a first run always
            // takes this branch.
            if (System.currentTimeMillis() > lastChecked)
            {
                ExerciseDao exerciseDao = mApiService.getDaoForClass(ExerciseDao.class);
                if (exerciseDao != null)
                {
                    exerciseDao.updateExercisesDb();
                }
            }

            //type ahead sync
            long lastSync = LoginUtils.getFriendsLastSynced(mUserId, mContext);
            // Resync only when the last sync is more than 3 days old. A user never synced reads as
            // an old timestamp here, so the resync runs.
            if (System.currentTimeMillis()-FRIENDS_SYNC_TTL>lastSync)
            {
                mFriendsSyncFailed = false;
                //count the user's friends
                int userFriendCount = getUserFriendCount(mUserId, mApiService);
                //sync it down to a hashmap
                Map<String, TypeAheadUserData> friendsApiMap = getFriendsApiMap(mUserId, userFriendCount, mApiService);

                //get local friends hashmap
                TypeAheadDao typeAheadDao = mApiService.getDaoForClass(TypeAheadDao.class);
                if (typeAheadDao != null && !mFriendsSyncFailed)
                {
                    Map<String, TypeAheadUserData> friendsLocalMap = typeAheadDao.getAllTypeAheadFriends(mUserId);
                    Map<String, TypeAheadUserData> friendsToUpdate = new HashMap<>();
                    // This must come before the three DAO calls below, because it strips the maps
                    // in place. Afterwards friendsApiMap holds only new friends, friendsLocalMap
                    // holds only friends gone from the server, and friendsToUpdate holds changed
                    // ones.
                    compareTypeAheadDataSets(friendsApiMap, friendsLocalMap, friendsToUpdate);
                    // The size checks skip DAO calls for empty sets.
                    if (friendsApiMap.size() > 0) typeAheadDao.addFriendsToTypeAhead(mUserId, friendsApiMap);
                    if (friendsLocalMap.size() > 0) typeAheadDao.removeFriendsFromTypeAhead(mUserId, new ArrayList(friendsLocalMap.keySet()));
                    if (friendsToUpdate.size() > 0) typeAheadDao.updateFriendsInTypeAhead(mUserId, friendsToUpdate);
                    // The timestamp is written only after the DAO calls, so if typeAheadDao is
                    // null or a friends request failed the sync is retried on the next run.
                    LoginUtils.setFriendsLastSynced(mUserId, System.currentTimeMillis(), mContext);
                }
            }

        }

        return null;
    }

    /**
     * Returns the stored "lastExerciseCreatedInDb" value, or 0 when the preference file or key is
     * absent.
     */
    private long getExerciseDBLastChecked()
    {
        long mostRecentExerciseCreateDate = 0;
        SharedPreferences exerciseDBSharedPreferences = mContext.getSharedPreferences("com.bodybuild.EXERCISE_DB_UPDATE", Context.MODE_PRIVATE);
        if (exerciseDBSharedPreferences != null && exerciseDBSharedPreferences.contains("lastExerciseCreatedInDb"))
        {
            mostRecentExerciseCreateDate = exerciseDBSharedPreferences.getLong("lastExerciseCreatedInDb", 0);
        }
        return mostRecentExerciseCreateDate;
    }

    /**
     * Skipped for negative user ids. Both requests have empty listeners, so only the request
     * itself matters here.
     */
    private void cacheWorkoutLog()
    {
        //USER SPECIFIC CALLS
        if (mUserId > -1 && mWorkoutLogClient != null && mWorkoutTemplateDao != null)
        {
            // Fetches the 5 newest workouts.
            mWorkoutLogClient.getWorkoutsByUser(mUserId, SortType.NEWEST, null, 0, 5, null, true, false, new WorkoutLogListListener()
            {
                @Override
                public void handleResponseEntity(WorkoutLogList responseEntity)
                {
                }

                @Override
                public void failure(BBComAPIRequest request)
                {
                }
            });
            mWorkoutTemplateDao.getTemplatesByUser(mUserId, SortType.CREATEDATE, false, 0, new WorkoutTemplateListListener()
            {
                @Override
                public void handleResponseEntity(WorkoutTemplateList responseEntity)
                {
                }

                @Override
                public void failure(BBComAPIRequest request)
                {
                }
            });
        }
    }

    @Override
    protected void onProgressUpdate(Void... values)
    {
        super.onProgressUpdate(values);
    }

    /**
     * Gets a count of the users friends
     *
     * @param userId
     * @param apiService
     * @return count of friends or 0
     */
    public int getUserFriendCount(long userId, BBcomApiService apiService)
    {
        int friendCount = 0;
        BBComAPIRequest simpleFriendListRequest = new BBComAPIRequest("/friends/getfriends/simplelist");
        simpleFriendListRequest.addParam("userId", String.valueOf(userId));
        BBComAPIRequest simpleFriendListResult = apiService.executeAndWait(simpleFriendListRequest, true);
        if (simpleFriendListResult.getResponse() != null && simpleFriendListResult.getResponse().getResponseCode() == 200)
        {
            SimpleUsersList simpleUsersList = apiService.getGson().fromJson(simpleFriendListResult.getResponse().getData(), SimpleUsersList.class);
            if (simpleUsersList != null && simpleUsersList.getTotalRows() != null)
            {
                friendCount = simpleUsersList.getTotalRows();
            }
        }
        else
        {
            mFriendsSyncFailed = true;
        }
        return friendCount;
    }


    /**
     * One batch covers 25 subrequests × 25 rows = 625 friends.
     */
    private static final int SUBREQUESTS_PER_BATCH = 25;
    private static final int ITEMS_PER_SUBREQUEST = 25;


    /**
     * Pages through all friends in batches of subrequests keyed "request_<startRow>" and returns
     * them keyed by slug. friendCount bounds which pages are requested and read.
     */
    public Map<String, TypeAheadUserData> getFriendsApiMap(long userId, int friendCount, BBcomApiService apiService)
    {
        Map<String, TypeAheadUserData> friendsLocalMap = new HashMap<>();
        //batch the friend fetches in a loop until all of the user's friends have been requested
        //start at the first subrequest index
        int currentIndexOfSubrequests = 0;
        //loop bool
        boolean done = false;
        //batch a group of calls to friend until there are no more to request
        while (!done)
        {
            //init batch request
            BatchRequest batchRequest = new BatchRequest();

            //add up to SUBREQUESTS_PER_BATCH requests to the main request
            for (int i = 0; i < SUBREQUESTS_PER_BATCH; i++)
            {
                //get the row number to start with
                int startRow = (currentIndexOfSubrequests * SUBREQUESTS_PER_BATCH + i) * ITEMS_PER_SUBREQUEST;
                //check to make sure that we weren't trying to get a bunch of empty friends lists
                if (startRow < friendCount)
                {
                    //init the sub request
                    BBComAPIRequest theRequest = new BBComAPIRequest("/friends/getfriends");
                    //add the user id
                    theRequest.addParam("userId", String.valueOf(userId));
                    //add the start row index, this is how we bring down the correct data
                    theRequest.addParam("startRow", String.valueOf(startRow));
                    //add the entity class name
                    theRequest.setEntityClass("com.ralberex.api.entity.friend.FriendList");
                    //add this sub request to the batch request with an assigned key identifying it
                    batchRequest.addRequest("request_" + startRow, theRequest);
                }
                else
                {
                    //if we come in here that means we've already pulled all of the friends and should exit after this batch
                    done = true;
                }
            }

            //init the request to batch
            BBComAPIRequest bbComBatchRequest = new BBComAPIRequest("/batch/get");
            //add the batch request as a param
            bbComBatchRequest.addParam("batch", apiService.getGson().toJson(batchRequest));
            // It stays null when the batch call fails, and then this batch adds nothing to the
            // map and marks the sync failed if it held requests.
            JsonObject subrequestResponseJsonObject = null;
            //execute request
            BBComAPIRequest result = apiService.executeAndWait(bbComBatchRequest, true);
            if (result.getResponse() != null && result.getResponse().getResponseCode() == 200 && result.getResponse().getData() != null)
            {
                // get the response list from a search the response for the value key holding it
                subrequestResponseJsonObject = result.getResponse().getData().getAsJsonObject("responseList");
            }
            if (subrequestResponseJsonObject != null)
            {
                //iterate the user starts (friend lists with offset starts) to get the responses by offset
                for (int j = 0; j < SUBREQUESTS_PER_BATCH; j++)
                {
                    int offsetStart = (currentIndexOfSubrequests * SUBREQUESTS_PER_BATCH + j) * ITEMS_PER_SUBREQUEST;
                    // Uses the same startRow formula as the send loop, so only keys that were
                    // actually requested are looked up. A subrequest missing from responseList
                    // marks the sync failed.
                    if (offsetStart < friendCount && subrequestResponseJsonObject.getAsJsonObject("request_" + offsetStart) != null)
                    {
                        //get the entity from the response
                        FriendsList friendsList = new Gson().fromJson(subrequestResponseJsonObject.getAsJsonObject("request_" + offsetStart).getAsJsonObject("data"), FriendsList.class);
                        //make sure that the object is not null and also that it has friends
                        if (friendsList != null && friendsList.getFriends() != null && friendsList.getFriends().size() > 0)
                        {
                            for (Friend friend : friendsList.getFriends())
                            {
                                TypeAheadUserData data = new TypeAheadUserData();
                                data.setUsername(friend.getUserName());
                                data.setRealName(friend.getRealName());
                                data.setSlug(friend.getSlug());
                                if (friend.getProfilePic() != null)
                                {
                                    data.setProfilePicUrl(friend.getProfilePic().getThumbUrl());
                                }
                                // Keyed by slug, so a friend returned on two pages is stored once,
                                // and the later entry wins.
                                friendsLocalMap.put(friend.getSlug(), data);
                            }
                        }
                    }
                    else if (offsetStart < friendCount)
                    {
                        mFriendsSyncFailed = true;
                    }
                }
            }
            else if (currentIndexOfSubrequests * SUBREQUESTS_PER_BATCH * ITEMS_PER_SUBREQUEST < friendCount)
            {
                mFriendsSyncFailed = true;
            }
            //increase the subrequest index
            currentIndexOfSubrequests++;
        }
        // The map holds the friends from every page that returned successfully.
        return friendsLocalMap;
    }

    /**
     * compares the apidata with the local data
     *
     * @param apiDataMap
     * @param localDataMap
     * @param toUpdate
     */
    public void compareTypeAheadDataSets(Map<String, TypeAheadUserData> apiDataMap, Map<String, TypeAheadUserData> localDataMap, Map<String, TypeAheadUserData> toUpdate)
    {
        Set<String> indexesNotToAdd = new HashSet<>();

        for (String key : apiDataMap.keySet())
        {
            if (localDataMap.containsKey(key))
            {
                if (!localDataMap.get(key).equals(apiDataMap.get(key)))
                {
                    //these changed
                    toUpdate.put(key, apiDataMap.get(key));
                }
                // Keys present on both sides are collected here whether or not they changed, so
                // that neither the add path nor the remove path touches them.
                indexesNotToAdd.add(key);
            }
        }
        //need to remove the indexes from iterators because removing from an iterator while iterating is forbidden
        for (String key : indexesNotToAdd)
        {
            apiDataMap.remove(key);
            localDataMap.remove(key);
        }
    }
}
