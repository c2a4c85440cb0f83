/*
 * Declares the listener shape for one-rep-max history results. Parsing, result handling and
 * failure handling are all abstract, so each subclass provides every step.
 */
package com.ralberex.mobile.data.dao.listeners;

import com.ralberex.mobile.data.BBComAPIRequest;
import com.ralberex.mobile.data.BBcomApiResponseEntityListener;
import com.ralberex.mobile.data.entity.OneRepMaxHistoryList;

public abstract class OneRepMaxHistoryListener extends
		BBcomApiResponseEntityListener<OneRepMaxHistoryList> {
	@Override
	public abstract void handleResponseEntity(OneRepMaxHistoryList entity);

	@Override
	public abstract void failure(BBComAPIRequest request);

	/**
	 * parseEntity is widened from protected to public, so code outside the subclass can call the
	 * parser directly.
	 */
	@Override
	abstract public OneRepMaxHistoryList parseEntity(BBComAPIRequest request);

}
