/*
 * Deserialises a response's data into a WorkoutLog using Gson. Handling of the resulting entity is
 * left to subclasses.
 */
package com.ralberex.mobile.data.dao.listeners;

import com.ralberex.mobile.data.BBComAPIRequest;
import com.ralberex.mobile.data.BBcomApiResponseEntityListener;
import com.ralberex.mobile.data.entity.WorkoutLog;
import com.google.gson.Gson;

public abstract class WorkoutLogListener extends BBcomApiResponseEntityListener<WorkoutLog> {

	@Override
	public abstract void handleResponseEntity(WorkoutLog entity);

	/**
	 * Declared public, widening the base class's protected hook so that outside code can parse a
	 * request directly.
	 */
	@Override
	public WorkoutLog parseEntity(BBComAPIRequest request) {
		return (new Gson()).fromJson(request.getResponse().getData(), WorkoutLog.class);
	}

}
