/*
 * Parses a 200 response's data into an Exercises entity using Gson. Other statuses produce null
 * rather than an entity. Subclasses supply the handling of the parsed result.
 */
package com.ralberex.mobile.data.dao.listeners;

import com.ralberex.mobile.data.BBComAPIRequest;
import com.ralberex.mobile.data.BBcomApiResponse;
import com.ralberex.mobile.data.BBcomApiResponseEntityListener;
import com.ralberex.mobile.data.entity.Exercises;
import com.google.gson.Gson;

public abstract class ExercisesListener extends
		BBcomApiResponseEntityListener<Exercises> {

	@Override
	public abstract void handleResponseEntity(Exercises entity);

	@Override
	protected Exercises parseEntity(BBComAPIRequest request) {
		BBcomApiResponse response = request.getResponse();
		// The status check comes before any Gson call, so a non-200 body is never parsed.
		if (response.getResponseCode() == 200) {
			return (new Gson()).fromJson(response.getData(), Exercises.class);
		}
		return null;
	}
}
