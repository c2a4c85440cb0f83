/*
 * Parses a response's data into a WorkoutTemplate using Gson. The status code is not checked.
 */
package com.ralberex.mobile.data.dao.listeners;

import com.ralberex.mobile.data.BBComAPIRequest;
import com.ralberex.mobile.data.BBcomApiResponseEntityListener;
import com.ralberex.mobile.data.entity.WorkoutTemplate;
import com.google.gson.Gson;

public abstract class SavedTemplateListener extends
		BBcomApiResponseEntityListener<WorkoutTemplate> {

	@Override
	protected WorkoutTemplate parseEntity(BBComAPIRequest request) {
		WorkoutTemplate template = null;
		// When there is no response object, the template stays null instead of getData being
		// called.
		if (request.getResponse() != null) {
			template = (new Gson()).fromJson(request.getResponse().getData(), WorkoutTemplate.class);
		}
		return template;
	}
}
