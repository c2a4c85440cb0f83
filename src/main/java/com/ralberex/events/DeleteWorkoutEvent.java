/*
 * Delete result whose position is set only by the success-plus-position constructor and is null
 * from the other two.
 */
package com.ralberex.events;

public class DeleteWorkoutEvent extends BBcomApiResponseBaseEvent {
    /**
     * Boxed so it can be null when no position was supplied.
     */
    public Integer mPosition;


    public DeleteWorkoutEvent(boolean success) {
        super(success);
        mPosition = null;
    }

    public DeleteWorkoutEvent(boolean success,  String errorMessage, Integer responseCode) {
        super(success, errorMessage, responseCode);
        mPosition = null;
    }

    public DeleteWorkoutEvent(boolean success, Integer position) {
        super(success);
        mPosition = position;
    }

}
