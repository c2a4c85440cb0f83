/*
 * Builds a UserWorkoutProgramList from response data. success routes it by the request's result
 * key: keyed requests go to the paged-result hook, and all others go to the abstract entity
 * handler.
 */
package com.ralberex.mobile.data.dao.listeners;

import com.ralberex.mobile.data.BBComAPIRequest;
import com.ralberex.mobile.data.BBcomApiResponseEntityListener;
import com.ralberex.mobile.data.entity.UserWorkoutProgramList;
import com.google.gson.Gson;

public abstract class UserWorkoutProgramsListListener extends
		BBcomApiResponseEntityListener<UserWorkoutProgramList> {

	@Override
	public abstract void handleResponseEntity(UserWorkoutProgramList entity);

	/**
	 * Does nothing unless a subclass that issues keyed page requests overrides it.
	 */
	protected void handleResultPage(UserWorkoutProgramList entity, Integer resultKey) {
	};

	@Override
	protected UserWorkoutProgramList parseEntity(BBComAPIRequest request) {
		// Presence of a userWorkoutPrograms member decides whether the data is parsed. Without it
		// the result is null, and success forwards that null.
		if (request.getResponse().getData().has("userWorkoutPrograms")) {
			return (new Gson()).fromJson(request.getResponse().getData(), UserWorkoutProgramList.class);
		}
		return null;
	}

	@Override
	public void success(BBComAPIRequest request) {
		UserWorkoutProgramList entity = parseEntity(request);

		// A non-null key sends the entity, with that key, to handleResultPage. Otherwise
		// handleResponseEntity receives it.
		if (request.getResultKey() != null) {
			handleResultPage(entity, request.getResultKey());
		} else {
			handleResponseEntity(entity);
		}
	}
}
