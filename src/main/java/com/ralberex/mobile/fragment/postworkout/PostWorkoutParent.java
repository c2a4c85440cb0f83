/*
 * Abstract base shared by the post-workout content fragments.
 */
package com.ralberex.mobile.fragment.postworkout;

import com.ralberex.mobile.fragment.BBcomContentFragment;

public abstract class PostWorkoutParent extends BBcomContentFragment {
}
