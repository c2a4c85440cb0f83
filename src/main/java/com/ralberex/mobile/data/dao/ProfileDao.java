/*
 * Connects the profile calls of the remote API with a local SQLite copy of each user's profile.
 * Request methods build a BBComAPIRequest and pass it to the inherited execute, and the nested
 * listeners turn JSON responses into entities. The profile listener also writes each parsed user
 * into the UserProfile table as one JSON string. Reading a user back combines that stored JSON
 * with the newest weight, body-fat and height rows from UserStats. Each database helper first
 * checks that the connection is open, and returns null or does nothing when it is not.
 */
package com.ralberex.mobile.data.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.ralberex.api.type.UnitOfMeasure;
import com.ralberex.mobile.data.BBComAPIRequest;
import com.ralberex.mobile.data.BBcomApiResponse;
import com.ralberex.mobile.data.BBcomApiResponseEntityListener;
import com.ralberex.mobile.data.BBcomApiResponseListener;
import com.ralberex.mobile.data.BBcomApiService;
import com.ralberex.mobile.data.BBcomDao;
import com.ralberex.mobile.data.entity.MemberInfo;
import com.ralberex.mobile.data.entity.User;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;

public class ProfileDao extends BBcomDao
{
    public ProfileDao(BBcomApiService bbcomApiService)
    {
        super(bbcomApiService);
    }

    public void forgotPassword(String email, BBcomApiResponseListener responseListener)
    {
        BBComAPIRequest request = new BBComAPIRequest("/profile/forgotpassword", responseListener);
        request.addParam("emailaddress", email);
        execute(request, true, false);
    }

    /**
     * Builds MemberInfo objects from the "members" array of a 200 response, one array element at a
     * time. Any other status gives null instead of a list, so callers get null on failure and an
     * empty list when a 200 response has no members.
     */
    public abstract class MemberInfoListener extends BBcomApiResponseEntityListener<List<MemberInfo>>
    {
        @Override
        protected List<MemberInfo> parseEntity(BBComAPIRequest request)
        {
            BBcomApiResponse response = request.getResponse();
            Gson gson = new Gson();
			if(response.getResponseCode()==200)
			{
	            List<MemberInfo> memberInfoList = new ArrayList<MemberInfo>();
	            JsonObject data = response.getData();
	            JsonArray members = data.get("members").getAsJsonArray();
	            for(JsonElement member : members)
	            {
	                MemberInfo memberInfo = gson.fromJson(member, MemberInfo.class);
	                memberInfoList.add(memberInfo);
	            }
	            return memberInfoList;
			}
			else
				return null;
        }
    }

    /**
     * Registers the UnitOfMeasure deserializer, so fields of that type go through it instead of
     * Gson's default reflection.
     */
    private User deserializeUser(JsonObject memberJson)
    {
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(UnitOfMeasure.class, UnitOfMeasure.getDeserializer());
        Gson gson = builder.create();
        User user = gson.fromJson(memberJson, User.class);
        return user;
    }
    
    
    /**Retrieves user with latest stats of weight, bodyfat and height from the DB*/
    public User getUserWithStatsFromDB(long userId)
    {
    	SQLiteDatabase db = this.getReadableDatabase();
    	if (db.isOpen()) 
    	{
	    	try
	    	{
		    	String profileJSON = "";
		    	Cursor cursor = db.rawQuery("SELECT json FROM UserProfile where _id=?", new String[]{String.valueOf(userId)});
	            // Only the first row is read, because _id identifies a single profile.
	            if (cursor != null && !cursor.isClosed() && cursor.moveToFirst()) 
	            {
	            	profileJSON = cursor.getString(0);
	            	cursor.close();
	            	Gson gson = new Gson();
	            	// The stored JSON is read with a plain Gson, the same way saveUsertoDb writes
	            	// it.
	            	User user = gson.fromJson(profileJSON, User.class);

	            	//get the latest stats
                    user.setImperialWeight(getLatestStatFromDb(user.getUserId(), StatsAndGoalsDao.BodyStat.weight));
                    // Each stat overwrites the value that came from the stored JSON. When
                    // UserStats has no row for that stat, the setter receives null.
                    user.setBodyFat(getLatestStatFromDb(user.getUserId(), StatsAndGoalsDao.BodyStat.bodyfat));
                    user.setHeight(getLatestStatFromDb(user.getUserId(), StatsAndGoalsDao.BodyStat.height));	

                    cursor.close();
                    return user;
	            }
	            if (cursor != null)
	            	cursor.close();
	    	}  	
	    	catch (SQLiteException | JsonSyntaxException sqle)
	    	{
	    		sqle.printStackTrace();
	    	}
    	}
        return null;
    	
    }
    
    
    /**Saves the user profile as JSON to the DB, updating the existing row or inserting a new one*/
    public void saveUsertoDb(User user)
    {
    	SQLiteDatabase db = this.getWritableDatabase();
    	
    	if (db.isOpen()) 
    	{
        	try
        	{
	        	// This lookup only decides between update and insert; the json column it selects
	        	// is not read.
	        	Cursor cursor = db.rawQuery("SELECT json FROM UserProfile where _id=?", new String[]{String.valueOf(user.getUserId())});
	        	Gson gson = new Gson();
	            String profileJSON = gson.toJson(user);
	            
	
	            if (cursor != null && !cursor.isClosed()&& cursor.moveToFirst()) 
	            { 
	            	//update the UserProfile table
                    ContentValues args = new ContentValues();
                    // On update, the first-time flag is cleared and the user is serialized again,
                    // so the stored JSON differs from profileJSON. This also changes the caller's
                    // User object. A first insert stores the flag unchanged.
                    user.setFirstTimeLoggingIn(false);
                    args.put("json", gson.toJson(user));
                    db.update("UserProfile", args, "_id=?", new String[]{String.valueOf(user.getUserId())});
	            } 
	            else //insert the new profile
            	{
                    db.execSQL("INSERT INTO UserProfile (_id, json) VALUES (?, ?)", new Object[]{user.getUserId(), profileJSON});
            	}
	            
	            if (cursor != null)
	            	cursor.close();
        	}
        	catch(SQLiteException sqle)
        	{
        		sqle.printStackTrace();
        	}
    	}
    }
    
    /**Retrieves the latest stat(weight, bodyfat or height) from the UserStats table for the given userId*/
    private Double getLatestStatFromDb(long userId, StatsAndGoalsDao.BodyStat stat)
    {		
    	Cursor cursor = null;
		SQLiteDatabase db = this.getReadableDatabase();
		Double statValue = null;
		
		if (db.isOpen())
		{
			// The newest row wins: for a weight stat with an earlier value of 180 and a later
			// value of 175, the query returns 175. The name column is matched against the enum's
			// toString text.
			cursor = db.rawQuery("SELECT value FROM UserStats where userid=? and name=? ORDER BY date DESC LIMIT 1", new String[]{String.valueOf(userId), stat.toString()});
	        if (cursor != null && !cursor.isClosed()&& cursor.moveToFirst()) 
	        {
	        	statValue = cursor.getDouble(0);
	        }
	        if (cursor != null)
	        	cursor.close();
		}
    	return statValue;
    }
    
    /**
     * On a 200 response the user is deserialized and saved to the database before
     * handleResponseEntity receives it. Any other status saves nothing and passes null.
     */
    public abstract class ProfileListener extends BBcomApiResponseEntityListener<User>
    {
        @Override
        protected User parseEntity(BBComAPIRequest request)
        {
            BBcomApiResponse response = request.getResponse();
            User finalUser = null;
            
            if(response.getResponseCode()==200)
            {
	            JsonObject data = response.getData().getAsJsonObject();
				finalUser = deserializeUser(data);
				saveUsertoDb(finalUser);
            }

            return finalUser;
        }

        /**
         * Subclasses must handle a null user, which arrives for every non-200 response.
         */
        @Override
        protected abstract void handleResponseEntity(User user);
    }
}
