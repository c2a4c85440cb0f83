package com.ralberex.mobile.data.entity.notifications;

/**
 * Base for comment and like alerts on a tracked workout.
 */
public abstract class WorkoutAlert extends Alert {

}
