/*
 * Deserialises response data into a WorkoutTemplate using Gson. Subclasses supply what happens to
 * the parsed template.
 */
package com.ralberex.mobile.data.dao.listeners;

import com.ralberex.mobile.data.BBComAPIRequest;
import com.ralberex.mobile.data.BBcomApiResponseEntityListener;
import com.ralberex.mobile.data.entity.WorkoutTemplate;
import com.google.gson.Gson;

public abstract class WorkoutTemplateListener extends
		BBcomApiResponseEntityListener<WorkoutTemplate> {

	@Override
	public abstract void handleResponseEntity(WorkoutTemplate entity);

	/**
	 * Public, widening the inherited protected hook, and with no status check before parsing.
	 */
	@Override
	public WorkoutTemplate parseEntity(BBComAPIRequest request) {
		return (new Gson()).fromJson(request.getResponse().getData(), WorkoutTemplate.class);
	}

}
