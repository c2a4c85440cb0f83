/*
 * Builds an ExerciseStatList from response data. success then sends it to a paged-result hook when
 * the request carries a result key, or to the abstract entity handler when it does not.
 */
package com.ralberex.mobile.data.dao.listeners;

import com.ralberex.mobile.data.BBComAPIRequest;
import com.ralberex.mobile.data.BBcomApiResponseEntityListener;
import com.ralberex.mobile.data.entity.ExerciseStatList;
import com.google.gson.Gson;

public abstract class ExerciseStatListListener extends
		BBcomApiResponseEntityListener<ExerciseStatList> {

	@Override
	public abstract void handleResponseEntity(ExerciseStatList entity);

	/**
	 * Empty by default. Subclasses that make keyed page requests override it.
	 */
	protected void handleResultPage(ExerciseStatList result, Integer resultKey) {
	};

	@Override
	protected ExerciseStatList parseEntity(BBComAPIRequest request) {
		// Parsing depends on a currentStats member, not the status code. Data without that member
		// yields null, and success still passes it on.
		if (request.getResponse().getData().has("currentStats")) {
			return (new Gson()).fromJson(request.getResponse().getData(), ExerciseStatList.class);
		}
		return null;

	}

	@Override
	public void success(BBComAPIRequest request) {
		ExerciseStatList entity = parseEntity(request);

		if (request.getResultKey() != null) {
			handleResultPage(entity, request.getResultKey());
		} else {
			handleResponseEntity(entity);
		}
	}
}
