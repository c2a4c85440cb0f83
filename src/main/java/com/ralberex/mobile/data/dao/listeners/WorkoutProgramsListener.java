/*
 * Parses a response's data into a single WorkoutProgram using Gson. The status code is not
 * checked. Subclasses decide what to do with the program.
 */
package com.ralberex.mobile.data.dao.listeners;

import com.ralberex.mobile.data.BBComAPIRequest;
import com.ralberex.mobile.data.BBcomApiResponseEntityListener;
import com.ralberex.mobile.data.entity.WorkoutProgram;
import com.google.gson.Gson;

public abstract class WorkoutProgramsListener extends
		BBcomApiResponseEntityListener<WorkoutProgram> {

	@Override
	public abstract void handleResponseEntity(WorkoutProgram entity);

	/**
	 * No guard on the response or its data before Gson is called.
	 */
	@Override
	protected WorkoutProgram parseEntity(BBComAPIRequest request) {
		return (new Gson()).fromJson(request.getResponse().getData(), WorkoutProgram.class);
	}

}
