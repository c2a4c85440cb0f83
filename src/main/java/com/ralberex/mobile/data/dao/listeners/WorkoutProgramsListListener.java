/*
 * Builds a WorkoutProgramsList from response data. success sends it to the paged-result hook when
 * the request has a result key, and otherwise to the abstract entity handler.
 */
package com.ralberex.mobile.data.dao.listeners;

import com.ralberex.mobile.data.BBComAPIRequest;
import com.ralberex.mobile.data.BBcomApiResponseEntityListener;
import com.ralberex.mobile.data.entity.WorkoutProgramsList;
import com.google.gson.Gson;

public abstract class WorkoutProgramsListListener extends
		BBcomApiResponseEntityListener<WorkoutProgramsList> {

	@Override
	public abstract void handleResponseEntity(WorkoutProgramsList entity);

	/**
	 * Empty default. Override it only when requests carry result keys for paging.
	 */
	protected void handleResultPage(WorkoutProgramsList entity, Integer resultKey) {
	};

	@Override
	protected WorkoutProgramsList parseEntity(BBComAPIRequest request) {
		// Parsing happens only when the data has a workoutPrograms member. Otherwise null is
		// returned and still delivered by success.
		if (request.getResponse().getData().has("workoutPrograms")) {
			return (new Gson()).fromJson(request.getResponse().getData(), WorkoutProgramsList.class);
		}
		return null;
	}

	@Override
	public void success(BBComAPIRequest request) {
		WorkoutProgramsList entity = parseEntity(request);

		// The result key picks the handler: a non-null key means a page result.
		if (request.getResultKey() != null) {
			handleResultPage(entity, request.getResultKey());
		} else {
			handleResponseEntity(entity);
		}
	}
}
