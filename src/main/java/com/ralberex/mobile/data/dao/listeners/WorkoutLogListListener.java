/*
 * Parses response data into a WorkoutLogList and routes it by result key. Keyed results go to
 * handleResultPage and unkeyed ones to handleResponseEntity. The routing works from either a
 * request or an entity that has already been parsed.
 */
package com.ralberex.mobile.data.dao.listeners;

import com.ralberex.mobile.data.BBComAPIRequest;
import com.ralberex.mobile.data.BBcomApiResponseEntityListener;
import com.ralberex.mobile.data.entity.WorkoutLogList;
import com.google.gson.Gson;

public abstract class WorkoutLogListListener extends BBcomApiResponseEntityListener<WorkoutLogList> {

	@Override
	protected WorkoutLogList parseEntity(BBComAPIRequest request) {
		// Parses whatever data the response holds, with no status or member check.
		return (new Gson()).fromJson(request.getResponse().getData(), WorkoutLogList.class);
	}

	@Override
	public void success(BBComAPIRequest request) {
		WorkoutLogList entity = parseEntity(request);

		if (request.getResultKey() != null) {
			handleResultPage(entity, request.getResultKey());
		} else {
			handleResponseEntity(entity);
		}
	}
	
	/**
	 * Applies the same key routing as the request overload, but to an entity the caller already
	 * holds. No request or parsing is needed.
	 */
	public void success(WorkoutLogList entity, Integer resultKey) {
		if (resultKey != null) {
			handleResultPage(entity, resultKey);
		} else {
			handleResponseEntity(entity);
		}
	}

	@Override
	public abstract void handleResponseEntity(WorkoutLogList entity);

	/**
	 * Public and empty by default, so callers and subclasses can invoke or override the page hook.
	 */
	public void handleResultPage(WorkoutLogList entity, Integer resultsKey) {
	};
}
