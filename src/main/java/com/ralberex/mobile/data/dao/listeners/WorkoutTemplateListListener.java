/*
 * Builds a WorkoutTemplateList from response data. success routes keyed requests to the
 * paged-result hook and all others to the abstract entity handler.
 */
package com.ralberex.mobile.data.dao.listeners;

import com.ralberex.mobile.data.BBComAPIRequest;
import com.ralberex.mobile.data.BBcomApiResponseEntityListener;
import com.ralberex.mobile.data.entity.WorkoutTemplateList;
import com.google.gson.Gson;

public abstract class WorkoutTemplateListListener extends
		BBcomApiResponseEntityListener<WorkoutTemplateList> {

	@Override
	public abstract void handleResponseEntity(WorkoutTemplateList entity);

	/**
	 * A no-op unless overridden by subclasses that page with result keys.
	 */
	protected void handleResultPage(WorkoutTemplateList entity, Integer resultKey) {
	};

	@Override
	protected WorkoutTemplateList parseEntity(BBComAPIRequest request) {
		// The templates member, not the status code, decides parsing. Data without it gives null,
		// which success passes on.
		if (request.getResponse().getData().has("templates")) {
			return (new Gson()).fromJson(request.getResponse().getData(), WorkoutTemplateList.class);
		}
		return null;
	}

	@Override
	public void success(BBComAPIRequest request) {
		WorkoutTemplateList entity = parseEntity(request);

		// A non-null key sends the entity with that key to handleResultPage. Otherwise it goes to
		// handleResponseEntity.
		if (request.getResultKey() != null) {
			handleResultPage(entity, request.getResultKey());
		} else {
			handleResponseEntity(entity);
		}
	}
}
