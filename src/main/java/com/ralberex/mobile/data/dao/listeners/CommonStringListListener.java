/*
 * Parses a 200 response's data array into a list of strings. Both failure and handleResponseEntity
 * have empty bodies, so subclasses override only the callbacks they need.
 */
package com.ralberex.mobile.data.dao.listeners;

import com.ralberex.mobile.data.BBComAPIRequest;
import com.ralberex.mobile.data.BBcomApiResponse;
import com.ralberex.mobile.data.BBcomApiResponseEntityListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public abstract class CommonStringListListener extends
		BBcomApiResponseEntityListener<List<String>> {

	@Override
	protected List<String> parseEntity(BBComAPIRequest request) {
		BBcomApiResponse response = request.getResponse();
		if (response.getResponseCode() == 200) {
			// The anonymous TypeToken subclass keeps the generic ArrayList<String> type at
			// runtime, which a plain class literal cannot give Gson.
			Type t = new TypeToken<ArrayList<String>>() {
			}.getType();
			return (new Gson()).fromJson(response.getDataArray(), t);
		}
		// Any status other than 200 yields null.
		return null;
	}

	@Override
	public void failure(BBComAPIRequest request) {
		/* Any specific failure behavior - or leave blank */
	}

	@Override
	public void handleResponseEntity(List<String> data) {
		/* Handle the String List response */
	}

}
