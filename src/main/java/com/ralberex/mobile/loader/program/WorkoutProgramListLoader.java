/*
 * Loads one page of workout programs in one of three modes chosen through the setters: a catalog
 * search when no user is set, a user's past programs when viewPast is true, or the user's saved
 * programs otherwise. Search and past results always go through apiService.executeAndWait. Saved
 * programs are served from the local database unless the cache is bypassed, nothing is stored, or
 * the requested start row lies beyond the stored rows. The response is parsed according to which
 * top-level key it carries. Every failure path ends in a null result, so callers must handle null.
 */
package com.ralberex.mobile.loader.program;

import android.content.Context;
import android.text.TextUtils;

import com.ralberex.mobile.data.BBComAPIRequest;
import com.ralberex.mobile.data.BBcomApiService;
import com.ralberex.mobile.data.entity.UserWorkoutProgram;
import com.ralberex.mobile.data.entity.UserWorkoutProgramList;
import com.ralberex.mobile.data.entity.WorkoutProgram;
import com.ralberex.mobile.data.entity.WorkoutProgramsList;
import com.ralberex.mobile.loader.BBcomAsyncLoader;
import com.ralberex.mobile.reporting.ReportingHelper;
import com.ralberex.search.filter.SearchFilters;
import com.ralberex.search.filter.item.BooleanFilterItem;
import com.ralberex.search.filter.item.DoubleFilterItem;
import com.ralberex.search.filter.item.IntegerFilterItem;
import com.ralberex.search.filter.item.LongFilterItem;
import com.ralberex.search.filter.item.StringFilterItem;
import com.ralberex.utils.SortType;
import com.ralberex.utils.WorkoutProgramUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

public class WorkoutProgramListLoader extends BBcomAsyncLoader<WorkoutProgramsList> {
	private Long userId;
	/**
	 * The false default sends a loader with a user set to the saved-programs branch unless
	 * setViewPast(true) is called.
	 */
	private Boolean viewPast = false;
	private Integer startRow;
	/**
	 * This is passed to executeAndWait as well as used to skip the local saved-program rows.
	 */
	private boolean ignoreCache = false;
	private String searchTerm;
	private SearchFilters filters;
	private SortType sortType;
	public WorkoutProgramListLoader(Context context, BBcomApiService apiService) {
		super(context, apiService);
	}

    /*
     Workout API endpoints used:

     no user             searchprograms
     user, past          getpreviouslyapplieduserprograms
     user, saved         getsavedprograms (or local db when cached)
     */
	@Override
	public WorkoutProgramsList loadInBackground() {
        BBComAPIRequest request = null;
        // userId stays null unless setUserId is called. Because that setter takes a primitive, a
        // loader cannot be returned to search mode once a user is set.
        if (userId == null) { // SearchWorkoutSession
            request = new BBComAPIRequest("https://workout-api.example", "/workout/searchprograms");
            if(!TextUtils.isEmpty(searchTerm)) {
                request.addParam("searchterm", searchTerm);
            }
            if(filters != null) {
                // Filter items need their own serializers, so a separate Gson is built here
                // instead of using apiService.getGson(). The whole filter set travels as one JSON
                // string parameter.
                GsonBuilder gsonBuilder = new GsonBuilder()
                        .registerTypeAdapter(IntegerFilterItem.class, new IntegerFilterItem.IntegerFilterItemSerializer())
                        .registerTypeAdapter(BooleanFilterItem.class, new BooleanFilterItem.BooleanFilterItemSerializer())
                        .registerTypeAdapter(DoubleFilterItem.class, new DoubleFilterItem.DoubleFilterItemSerializer())
                        .registerTypeAdapter(LongFilterItem.class, new LongFilterItem.LongFilterItemSerializer())
                        .registerTypeAdapter(StringFilterItem.class, new StringFilterItem.StringFilterItemSerializer());

                String filtersJSON = gsonBuilder.create().toJson(filters);
                request.addParam("searchfilters", filtersJSON);
            }
            if(sortType != null) {
                // The server receives the field name that SortType supplies, not the enum itself.
                request.addParam("sort", sortType.getSortField());
            }
            if(startRow != null) {
                request.addParam("startrow", startRow.toString());
            }
            request.addParam("userdata", "true");
            request.setTtl(20160);  // 2 weeks
        } else { // MyWorkoutSessions
            if (viewPast!=null && viewPast) { // MyWorkout Session Activity: completed/Past
                request = new BBComAPIRequest("https://workout-api.example", "/workout/getpreviouslyapplieduserprograms");
                request.addParam("userid", userId.toString());
                if (startRow != null)
                    request.addParam("startrow", startRow.toString());
                request.addParam("sortby", "startDate DESC"); //startDate is a sort option, and DESC is sorting order
                request.setTtl(10080);  // 1 week
            } else { // MyWorkout Session Activity: saved programs
                // Stored saved programs are read sorted by date. They either answer the request
                // directly or are ignored in favour of the network.
                List<WorkoutProgram> workoutProgramsFromDb = WorkoutProgramUtils.getWorkoutProgramsFromDb(userId, SortType.DATE, false, true, apiService);
                // Example: with 20 stored rows, startRow 20 gives 20 >= 20, so the next page comes
                // from the network. With startRow null or 0, the stored rows are returned.
                if (ignoreCache || workoutProgramsFromDb == null || workoutProgramsFromDb.size() == 0 || (startRow != null && startRow >= workoutProgramsFromDb.size())) {
                    request = new BBComAPIRequest("https://workout-api.example", "/workout/getsavedprograms");
                    request.addParam("userid", String.valueOf(userId));
                    if(startRow != null) {
                        request.addParam("startrow", startRow.toString());
                    }
                    request.addParam("userdata", String.valueOf(true));
                    request.addParam("showincomplete", String.valueOf(true));
                    request.setTtl(10080);  // 1 week
                } else {
                    //show programs from local db
                    WorkoutProgramsList workoutList = new WorkoutProgramsList();
                    // The whole stored list is returned regardless of startRow, with both counts
                    // set to its size, so the local result never pages.
                    workoutList.setWorkouts(workoutProgramsFromDb);
                    workoutList.setNumRows(workoutProgramsFromDb.size());
                    workoutList.setTotalRows(workoutProgramsFromDb.size());
                    workoutList.setFromLocalDb(true);
                    return workoutList;
                }
            }
        }

        if(request != null) {
            // This blocks the loader thread until the call finishes. ignoreCache is passed on so a
            // forced refresh can bypass any cached response.
            BBComAPIRequest response = apiService.executeAndWait(request, ignoreCache);
            if(response.getResponse() != null) {
                if (response.getResponse().getResponseCode() == 200) {
                    // A body with workoutPrograms maps directly onto WorkoutProgramsList. One with
                    // userWorkoutPrograms holds only program references that must be resolved one
                    // by one.
                    if (response.getResponse().getData().has("workoutPrograms")){
                        Gson gson = apiService.getGson();
                        WorkoutProgramsList result = gson.fromJson(response.getResponse().getData(), WorkoutProgramsList.class);
                        if(result != null) {
                            return result;
                        }
                    }else if (response.getResponse().getData().has("userWorkoutPrograms")){
                        Gson gson = apiService.getGson();
                        UserWorkoutProgramList myProgramsResults = gson.fromJson(response.getResponse().getData(), UserWorkoutProgramList.class);
                        List<WorkoutProgram> programsList = new ArrayList<WorkoutProgram>();

                        // References that fail to resolve are skipped. Paging counts are still
                        // copied from the server, so numRows may be 10 while only 9 workouts are
                        // present.
                        for (int i = 0; i < myProgramsResults.getUserWorkoutPrograms().size(); i++) {
                            WorkoutProgram cached = WorkoutProgramUtils.getProgramByID(myProgramsResults.getUserWorkoutPrograms().get(i).getProgramid(), apiService, ignoreCache);
                            if (cached != null) {
                                programsList.add(cached);
                            }
                        }

                        //Build a workoutlist for UI
                        WorkoutProgramsList result = new WorkoutProgramsList();
                        result.setStartRow(myProgramsResults.getStartRow());
                        result.setNumRows(myProgramsResults.getNumRows());
                        result.setTotalRows(myProgramsResults.getTotalRows());
                        result.setWorkouts(programsList);

                        return result;
                    }
                }else{
                    // Only non-200 codes are logged. A missing response, or a body with neither
                    // key, falls through to null without an event.
                    ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.PROGRAM_FINDER_RESPONSE_ERROR);
                }
            }
        }
		// Null covers every case that produced no list, which differs from the empty list the
		// user-programs loader returns.
		return null;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public void setViewPast(boolean viewPast) {
		this.viewPast = viewPast;
	}

	public void setStartRow(int startRow) {
		this.startRow = startRow;
	}

	public void setIgnoreCache(boolean ignoreCache) {
		this.ignoreCache = ignoreCache;
	}

	public void setSearchTerm(String searchTerm) {
		this.searchTerm = searchTerm;
	}

	public void setFilters(SearchFilters filters) {
		this.filters = filters;
	}

	public void setSortType(SortType sortType) {
		this.sortType = sortType;
	}
}
