/*
 * Empty post-workout success screen built on PostWorkoutParent.
 */
package com.ralberex.mobile.fragment.postworkout;

public class PostWorkoutSuccess extends PostWorkoutParent {

}
