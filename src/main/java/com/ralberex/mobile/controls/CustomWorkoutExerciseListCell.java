/*
 * Exercise list cell that keeps the parent cell's muscle and exercise-type display but puts one
 * fixed custom-exercise drawable on both images instead of per-exercise artwork.
 */
package com.ralberex.mobile.controls;

import android.content.Context;
import android.util.AttributeSet;

import com.ralberex.mobile.R;

public class CustomWorkoutExerciseListCell extends WorkoutExerciseListCell
{


	public CustomWorkoutExerciseListCell(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	public CustomWorkoutExerciseListCell(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public CustomWorkoutExerciseListCell(Context context)
	{
		super(context);
	}

	@Override
	public void updateUI()
	{
		setMuscle(data.getMainMuscle());
		setExerciseType(data.getExerciseType());
		leftExerciseImage.setBackgroundResource(R.drawable.custom_exercise);
		rightExerciseImage.setBackgroundResource(R.drawable.custom_exercise);
		// Forces a redraw so the new backgrounds appear right away.
		invalidate();
	}

}
