/*
 * Turns a finished API request's response into a BodyCal calendar entity using Gson. Handling the
 * entity is left to subclasses.
 */
package com.ralberex.mobile.data.dao.listeners;

import com.ralberex.mobile.data.BBComAPIRequest;
import com.ralberex.mobile.data.BBcomApiResponseEntityListener;
import com.ralberex.mobile.data.entity.BodyCal;
import com.google.gson.Gson;

public abstract class CalendarListener extends
		BBcomApiResponseEntityListener<BodyCal> {

	@Override
	public abstract void handleResponseEntity(BodyCal entity);

	@Override
	protected BodyCal parseEntity(BBComAPIRequest request) {
		// Only status 200 is parsed. Any other response code returns null instead of a BodyCal.
		if (request.getResponse().getResponseCode() == 200) {
			return (new Gson()).fromJson(request.getResponse().getData(),
					BodyCal.class);
		}
		return null;
	}

}
