/*
 * Fills exercise_list_cell rows from a cursor whose column 1 holds an Exercise as JSON, and Gson
 * parses that JSON on every bind. Each row gets the rating, two thumbnails, the name, the main
 * muscle, the first equipment item and the exercise type, with the n_a string where a value is
 * absent. The thumbnail keys depend on the active user's gender, which init reads once when the
 * adapter is created. The parsed Exercise is stored as the row view's tag.
 */
package com.ralberex.mobile.adapter;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralberex.mobile.BBcomApplication;
import com.ralberex.mobile.R;
import com.ralberex.mobile.controls.BBcomTextView;
import com.ralberex.mobile.data.entity.Exercise;
import com.ralberex.mobile.data.entity.User;
import com.ralberex.utils.image.ImageRetriever;
import com.google.gson.Gson;

public class ExerciseCursorAdapter extends LoadMoreCursorAdapter {
	private final Gson gson = new Gson();

	/**
	 * Per instance, so each adapter uses the inflater from its own context.
	 */
	private LayoutInflater inflater = null;
	private ImageRetriever mExerciseImageRetriever;

	/**
	 * Set to 1 only when the active user's gender is exactly "female"; it stays 0 for any other
	 * value, for no user or for an empty gender, and is not refreshed after construction.
	 */
	private int GENDER = 0;

	public ExerciseCursorAdapter(Context context, Cursor c, int flags) {
		super(context, c, flags);
		init(context);
	}

	public ExerciseCursorAdapter(Context context, Cursor c, boolean autoRequery) {
		super(context, c, autoRequery);
		init(context);
	}

	private void init(Context context) {
		inflater = LayoutInflater.from(context);
		User u = BBcomApplication.getActiveUser();
		if (u != null) {
			String gender = u.getGender();
			if (!TextUtils.isEmpty(gender) && gender.equals("female"))
				GENDER = 1;
		}
		mExerciseImageRetriever = new ImageRetriever(context);
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		// Inflating against parent without attaching gives the root its layout parameters and
		// leaves adding the view to the list.
		final View mView = inflater.inflate(R.layout.exercise_list_cell, parent, false);
		return populateView(mView, cursor);
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		populateView(view, cursor);
	}

	private View populateView(View mView, Cursor cursor) {
		Exercise exercise = gson.fromJson(cursor.getString(1), Exercise.class);
		// ### BIND INFORMATION TO VIEW ######
		((BBcomTextView) mView.findViewById(R.id.ratingView)).setText(exercise.getRating().toString());

		ImageView exerciseImageThumb1 = (ImageView) mView.findViewById(R.id.workoutImage1);
		ImageView exerciseImageThumb2 = (ImageView) mView.findViewById(R.id.workoutImage2);
		// Placeholders go in first, so a recycled row never shows the previous exercise's pictures
		// and keeps the placeholder when no URL is found.
		exerciseImageThumb1.setImageResource(R.drawable.exercise_photo_placeholder);
		exerciseImageThumb2.setImageResource(R.drawable.exercise_photo_placeholder);
		if (exercise.getExerciseURLs() != null) {
			String exerciseImage = null;
			String exerciseImage2 = null;
			if (GENDER > 0) {
				exerciseImage = exercise.getExerciseURLs().get("THUMB_IMAGE_FEMALE1");
				exerciseImage2 = exercise.getExerciseURLs().get("THUMB_IMAGE_FEMALE2");
			} else {
				exerciseImage = exercise.getExerciseURLs().get("THUMB_IMAGE_MALE1");
				exerciseImage2 = exercise.getExerciseURLs().get("THUMB_IMAGE_MALE2");
			}
			// A missing gender-specific key falls back to the male key and then the female key, so
			// a female user with only THUMB_IMAGE_MALE1 still gets a first thumbnail.
			if (exerciseImage == null)
				exerciseImage = exercise.getExerciseURLs().get("THUMB_IMAGE_MALE1");
			if (exerciseImage == null)
				exerciseImage = exercise.getExerciseURLs().get("THUMB_IMAGE_FEMALE1");
			if (exerciseImage2 == null)
				exerciseImage2 = exercise.getExerciseURLs().get("THUMB_IMAGE_MALE2");
			if (exerciseImage2 == null)
				exerciseImage2 = exercise.getExerciseURLs().get("THUMB_IMAGE_FEMALE2");
			if (exerciseImage != null) {
				mExerciseImageRetriever.setImageToImageViewWithURLPicasso(exerciseImage, exerciseImageThumb1, true, false, false);
			}

			if (exerciseImage2 != null) {
				mExerciseImageRetriever.setImageToImageViewWithURLPicasso(exerciseImage2, exerciseImageThumb2, true, false, false);
			}
		}
		if (exercise.getExerciseName() != null) {
			((TextView) mView.findViewById(R.id.workoutName)).setText(exercise.getExerciseName());
		} else {
			((TextView) mView.findViewById(R.id.workoutName)).setText(R.string.n_a);
		}
		// The main muscle here and the exercise type below must be present, because only their
		// names fall back to n_a.
		if (exercise.getMainMuscle().getMuscleName() != null) {
			((TextView) mView.findViewById(R.id.setMuscle)).setText(exercise.getMainMuscle().getMuscleName());
		} else {
			((TextView) mView.findViewById(R.id.setMuscle)).setText(R.string.n_a);
		}

		// A null or empty equipment list throws here and is caught, which gives n_a.
		try {
			((TextView) mView.findViewById(R.id.setEquipment)).setText((exercise.getEquipment().get(0)).getEquipmentName());
		} catch (Exception e) {
			((TextView) mView.findViewById(R.id.setEquipment)).setText(R.string.n_a);
		}

		if (exercise.getExerciseType().getName() != null) {
			((TextView) mView.findViewById(R.id.setExerciseType)).setText(exercise.getExerciseType().getName());
		} else {
			((TextView) mView.findViewById(R.id.setExerciseType)).setText(R.string.n_a);
		}
		mView.setTag(exercise);

		return mView;


	}

	/**
	 * Calls cancelUnloadedImages, which has an empty body in this class, before the base
	 * notification.
	 */
	@Override
	public void notifyDataSetChanged() {
		cancelUnloadedImages();
		super.notifyDataSetChanged();
	}

	@Override
	public void cancelUnloadedImages() {
	}
}
