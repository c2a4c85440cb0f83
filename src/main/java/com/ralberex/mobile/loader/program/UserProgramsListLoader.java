/*
 * Loads the full programs a user has applied, preferring rows already stored locally and going to
 * the network only when the cache is bypassed or nothing is stored. loadInBackground reads the
 * stored user-program rows first, may fetch a fresh list with the request built by
 * createNetworkSearchRequest, and falls back to the stored rows when no parsed response is
 * available. It then resolves each entry to a full WorkoutProgram and merges the per-user dates
 * and ids into it through transferUserInfo. setUserId and setIgnoreCache must be called before
 * loading, because both values are unboxed in loadInBackground.
 */
package com.ralberex.mobile.loader.program;

import android.content.Context;

import com.ralberex.mobile.BBcomApplication;
import com.ralberex.mobile.data.BBComAPIRequest;
import com.ralberex.mobile.data.BBcomApiService;
import com.ralberex.mobile.data.entity.UserWorkoutProgram;
import com.ralberex.mobile.data.entity.UserWorkoutProgramList;
import com.ralberex.mobile.data.entity.WorkoutProgram;
import com.ralberex.mobile.loader.BBcomAsyncLoader;
import com.ralberex.utils.NetworkDetectorUtil;
import com.ralberex.utils.SortType;
import com.ralberex.utils.WorkoutProgramUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class UserProgramsListLoader extends BBcomAsyncLoader<List<WorkoutProgram>> {
	private Long userId;
	private Integer startRow;
	private Boolean ignoreCache;
		
	public UserProgramsListLoader(Context context, BBcomApiService apiService) {
		super(context, apiService);
	}
	
	@Override
	public List<WorkoutProgram> loadInBackground() {
		// 每次继承loadbackground方法都会新建一个programs list
		List<WorkoutProgram> programs = new ArrayList<WorkoutProgram>();
		List<WorkoutProgram> userPrograms;
		BBComAPIRequest request = null;
		UserWorkoutProgramList userProgramList = null;
		// Stored rows are read before deciding whether to fetch, so they can still serve as a
		// fallback if the network path yields nothing.
		List<UserWorkoutProgram> userProgramSavedDb = WorkoutProgramUtils.getUserWorkoutProgramsFromDb(userId, SortType.DATE, false, false, apiService);
		// With, say, three stored rows and ignoreCache false, no request is sent and the stored
		// rows are used as they are.
		if(ignoreCache || userProgramSavedDb == null || userProgramSavedDb.size() == 0) {
			request = createNetworkSearchRequest();

			// When offline the request is built but never sent, so userProgramList stays null and
			// the fallback below decides the result.
			if(NetworkDetectorUtil.isConnectionAvailable(BBcomApplication.getContext())) {
				// 访问workout platform拿workoutprogram详情
				request = apiService.executeAndWait(request, ignoreCache);
				if(request.getResponse() != null) {
					if(request.getResponse().getResponseCode() == 200) {
						Gson gson = apiService.getGson();
						userProgramList = gson.fromJson(request.getResponse().getData(), UserWorkoutProgramList.class);

						//only clear the database if we have a response from the server, to ensure we don't lose existing data
						if (userProgramList != null) {
							// The user's stored rows are removed only after a body has parsed, and
							// they are written back further down only for the active user and a
							// non-empty list.
							apiService.getWritableDatabase().delete("userworkoutprogram", "userid=?", new String[]{String.valueOf(userId)});
						}
					}
				}
			}
		}
		
		// This fallback also covers a forced refresh that failed, such as a non-200 reply or no
		// connection, so cached rows still reach the caller.
		if((userProgramList == null) && (userProgramSavedDb != null) && (userProgramSavedDb.size() > 0)) {
			userProgramList = new UserWorkoutProgramList();
			userProgramList.setUserWorkoutPrograms(userProgramSavedDb);
			userProgramList.setTotalRows(userProgramSavedDb.size());
			userProgramList.setNumRows(userProgramSavedDb.size());
			userProgramList.setFromLocalDB(true);
		}
		
		if((userProgramList != null) && (userProgramList.getUserWorkoutPrograms() != null) && (userProgramList.getUserWorkoutPrograms().size() > 0)) {
			// Only the active user's list is persisted, so viewing another user's programs does
			// not overwrite local data.
			if(userId == BBcomApplication.getActiveUserId()) {
				// save
				WorkoutProgramUtils.saveUserWorkoutProgramsToDb(userProgramList.getUserWorkoutPrograms(), userId, false, false, apiService);
			}
			for (int i=0;i < userProgramList.getUserWorkoutPrograms().size(); i++){
					WorkoutProgram cached = WorkoutProgramUtils.getProgramByID(userProgramList.getUserWorkoutPrograms().get(i).getProgramid(), apiService, ignoreCache);
					if(cached != null) {
						programs.add(cached);
					}
			}
			// All-or-nothing: if five entries come back and only four programs resolve, the caller
			// gets an empty list rather than a partial one.
			if(programs.size() == userProgramList.getUserWorkoutPrograms().size()) {
				userPrograms = transferUserInfo(userProgramList.getUserWorkoutPrograms(), programs);
				WorkoutProgramUtils.saveWorkoutProgramsToDb(userPrograms, userId, false, false, apiService);
			} else {
				return new ArrayList<WorkoutProgram>();
			}
		} else {
			return new ArrayList<WorkoutProgram>();
		}
		return userPrograms;
	}
	
	/**
	 * For each user row, scans every program and matches ids case-insensitively. Only non-null
	 * fields are copied, so existing values survive. The given programs are changed in place and
	 * the same list is returned. A null argument yields a new empty list instead.
	 */
	public static List<WorkoutProgram> transferUserInfo(List<UserWorkoutProgram> userData, List<WorkoutProgram> workoutProgram) {
		if( userData!= null && workoutProgram != null) {
			for(UserWorkoutProgram uData : userData) {
				for(WorkoutProgram child : workoutProgram) {
					if(child.getId().equalsIgnoreCase(uData.getProgramid())) {
						if(uData.getStartDate() != null) {
							child.setStartDate(uData.getStartDate());
						}
						if(uData.getEndDate() != null) {
							child.setEndDate(uData.getEndDate());
						}
						if(uData.getTrackedWorkouts() != null) {
							child.setTrackedWorkouts(uData.getTrackedWorkouts());
						}
						if(uData.getUserProgramId() != null) {
							child.setUserProgramId(uData.getUserProgramId());
						}
					}
				}
			}
		} else {
			return new ArrayList<WorkoutProgram>();
		}
		return workoutProgram;
	}
	
	/**
	 * startrow is added only when paging was requested. The userdata flag asks for the per-user
	 * fields that transferUserInfo later merges.
	 */
	private BBComAPIRequest createNetworkSearchRequest() {
		BBComAPIRequest request;
		request = new BBComAPIRequest("https://workout-api.example", "/workout/getuserprograms");
		request.addParam("userid", Long.toString(userId));
		if(startRow != null) {
			request.addParam("startrow", startRow.toString());
		}
		request.addParam("userdata", String.valueOf(true));
		request.setTtl(10080);  // 1 week
		return request;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public void setStartRow(Integer startRow) {
		this.startRow = startRow;
	}

	public void setIgnoreCache(Boolean ignoreCache) {
		this.ignoreCache = ignoreCache;
	}
}
