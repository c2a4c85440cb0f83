package com.ralberex.mobile.data;

/**
 * Called back on the main thread when a request sent with BBcomDao.execute finishes.
 * success: a response arrived with ret_code 200; failure: anything else (the request then holds
 * whatever response and HTTP code arrived, or none).
 */
public interface BBcomApiResponseListener {
    void success(BBComAPIRequest request);

    void failure(BBComAPIRequest request);
}
