/*
 * Empty post-workout screen built on PostWorkoutParent.
 */
package com.ralberex.mobile.fragment.postworkout;

public class PostWorkoutFinishedTime extends PostWorkoutParent {

}
