/*
 * Carries one FitBoardPost result alongside the success flag or error details, which each
 * constructor forwards to the base class.
 */
package com.ralberex.events.fitboard;

import com.ralberex.events.BBcomApiResponseBaseEvent;
import com.ralberex.mobile.data.entity.FitBoardPost;

public class GetFitboardPostEven  extends BBcomApiResponseBaseEvent {
    /**
     * Stays null unless the two-argument constructor runs, so instances built with the other
     * constructors carry no post.
     */
    public FitBoardPost mFitBoardPost = null;

    public GetFitboardPostEven(boolean didSucceed, FitBoardPost fitBoardPost) {
        super(didSucceed);
        this.mFitBoardPost = fitBoardPost;
    }

    public GetFitboardPostEven(boolean didSucceed, String errorMessage, Integer statusCode) {
        super(didSucceed, errorMessage, statusCode);
    }

    public GetFitboardPostEven(boolean didSucceed) {
        super(didSucceed);
    }
}
