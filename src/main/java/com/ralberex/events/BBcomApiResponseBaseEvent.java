/*
 * Common result for API response events: a success flag plus an optional error message and
 * response code, both left null by the one-argument constructor.
 */
package com.ralberex.events;

public class BBcomApiResponseBaseEvent {

    public boolean mSuccess;
    public String mErrorMessage;
    public Integer mResponseCode;

    public BBcomApiResponseBaseEvent(boolean success) {
        this(success, null, null);
    }

    public BBcomApiResponseBaseEvent(boolean success, String errorMessage, Integer responseCode) {
        mSuccess = success;
        mErrorMessage = errorMessage;
        mResponseCode = responseCode;
    }

    public boolean isSuccess() {
        return mSuccess;
    }
}
