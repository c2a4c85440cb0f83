package com.ralberex.mobile.data.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;

import com.ralberex.mobile.data.BBComAPIRequest;
import com.ralberex.mobile.data.BBcomApiResponse;
import com.ralberex.mobile.data.BBcomApiResponseEntityListener;
import com.ralberex.mobile.data.BBcomApiService;
import com.ralberex.mobile.data.BBcomDao;
import com.ralberex.mobile.data.entity.Gym;
import com.google.gson.Gson;
import com.google.gson.JsonArray;

import java.util.ArrayList;
import java.util.List;

public class GymDao extends BBcomDao {
	public GymDao(BBcomApiService apiService) {
		super(apiService);
	}

	private final String dbName = "usergyms";
	
	public void getMergedGyms(long userid, GymListener responseListener) {
		BBComAPIRequest request = new BBComAPIRequest("/networks/getmergedgyms", responseListener);
		request.addParam("userid", String.valueOf(userid));
		request.addParam("startrow", "0");
		request.addParam("numrows", "25");
		request.setTtl(1440l);
		execute(request);
	}
	
	public abstract class GymListener extends BBcomApiResponseEntityListener<List<Gym>> {

		@Override
		protected List<Gym> parseEntity(BBComAPIRequest request) {
			List<Gym> gyms = null;
			BBcomApiResponse response = request.getResponse();
			if (response.getResponseCode() == 200) {
				gyms = new ArrayList<Gym>();
				JsonArray jsonGyms = response.getData().get("gymList").getAsJsonArray();
				Gson gson = new Gson();
				for (int i = 0; i < jsonGyms.size(); i++) {
					gyms.add(gson.fromJson(jsonGyms.get(i), Gym.class));
				}
			}
			return gyms;
		}

		@Override
		protected abstract void handleResponseEntity(List<Gym> entity);
	}
	
	/**
	 * 
	 * Add or update the users preferred gyms in the database
	 * 
	 * @param gyms
	 * 		The list of gyms to be put in the database
	 * @param userId 
	 * 		The user whose preferred gyms are being inserted
	 * @param isRecent
	 * 		Set to 1 if the gyms should be marked as a recent search, 0 otherwise
	 * @param isNetwork
	 * 		Set to 1 if the gyms should be marked as network of friends gyms, 0 otherwise
	 */
	public void addUpdateGymInDatabase(List<Gym> gyms, long userId, int isRecent, int isNetwork) {
		SQLiteDatabase database = getWritableDatabase();
		
		database.delete(dbName, 
				"userId=? AND isRecent=? AND isNetwork=?",
				new String[] { String.valueOf(userId), String.valueOf(isRecent), String.valueOf(isNetwork)});

		Gson gson = new Gson();
		
		for (Gym gym : gyms) {
		
			ContentValues cv = new ContentValues();
			
			cv.put("userId", userId);
			cv.put("isRecent", isRecent);
			cv.put("isNetwork", isNetwork);
			
			// Get the gym id and set it in the ContentValues.
			Long tempGymId = gym.getGymId();
			cv.put("gymId", tempGymId);
			
			// Get the json representation of the gym and set it in the ContentValues.
			String tempJson = gson.toJson(gym, Gym.class);
			cv.put("json", tempJson);
			
			//A couple checks to make sure we don't insert garbage into the database
			if (tempGymId != null && !TextUtils.isEmpty(tempJson)) {
				database.insert(dbName, null, cv);
			}
		}
	}
	
	public List<Gym> getUsersNetworkGymsFromDb(long userId) {
		List<Gym> recentGyms = null;

		SQLiteDatabase database = getReadableDatabase();
	
		String[] params = new String[] { String.valueOf(userId), String.valueOf(1) };
		
		Cursor cursor = database.query(dbName, new String[] { "json" }, "userId=? AND isNetwork=?", params, null, null, null);
		
		Gson gson = new Gson();
		
		if (cursor != null && cursor.getCount() > 0) {
			try {
			recentGyms = new ArrayList<Gym>();
			if (!cursor.isClosed() && cursor.isBeforeFirst()) {
				cursor.moveToFirst();
				do {
		        	String json = cursor.getString(0);
		        	Gym tempGym = gson.fromJson(json, Gym.class);
			        recentGyms.add(tempGym);
		        } while (cursor.moveToNext());
			}
		  } catch (SQLiteException e) {
			// return whatever was read before the error
		  } finally  {
		    	cursor.close();
		  }	
		}
		
		return recentGyms;
	}

}
