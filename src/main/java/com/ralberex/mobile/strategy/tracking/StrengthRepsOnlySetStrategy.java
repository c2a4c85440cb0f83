package com.ralberex.mobile.strategy.tracking;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.ralberex.mobile.BBcomApplication;
import com.ralberex.mobile.R;
import com.ralberex.mobile.controls.tracking.RepsBasedAdditionalTrackingView;
import com.ralberex.mobile.controls.tracking.SetDataLayout;
import com.ralberex.mobile.controls.tracking.SetDetailsRow;
import com.ralberex.mobile.data.entity.WorkoutExercise;

/**
 * Strength strategy for exercises tracked by reps only. SetControllerFactory picks it from the
 * exercise's equipment ID, whatever the set type is.
 */
public class StrengthRepsOnlySetStrategy extends AdditionalTrackingSetStrategy {

	public StrengthRepsOnlySetStrategy(ISegmentEditor screen) {

		super(screen);
	}

	/**
	 * checks given segment editor to see if we should save the reps input.
	 *
	 * @param screen
	 *            the segment editor screen containing the inputs
	 *
	 * @return true if reps need to be saved.
	 */
	@Override
	public boolean shouldSave(ISegmentEditor screen) {

		// Only the exact text "--" counts as nothing to save; an empty field still returns true.
		if (screen.getRepsInput().getText().toString().equals("--")) {
			return false;
		} else {
			return true;
		}
	}

	@Override
	protected void completeUiSetup(ISegmentEditor screen, boolean baseSetupPerformed) {

		// perform pre-requisite steps
		super.completeUiSetup(screen, baseSetupPerformed);

		// depending on whether or not this is the very first time the screen is
		// shown or we came in again while the screen was already showing, there
		// are several more UI initializations to be done.
		if (baseSetupPerformed) {

			// The input is refilled only on base setup, so coming back to a screen already showing
			// keeps what was typed.
			screen.getRepsInput().setText(getRepsDisplayString(screen.getCurrentExercise()));
			screen.getRepsInput().setHint(R.string.empty_string_dashes);
			screen.getTargetReps().setText(getTargetRepsDisplayString(screen.getCurrentExercise()));

			// Runs after the reps text is filled, so the button state matches the refilled value.
			shouldButtonsBeEnabled(screen);

			// force rendering of the record section since it will be hidden/shown depending on the size of the
			// additional data displayed
			screen.getRecordSegment().invalidate();
			screen.getRecordSegment().requestLayout();
		}

		// finally fill in the row
		setupRowUI(screen, screen.getSetRow(screen.getActiveMainSet()), screen.getActiveMainSet(), 0);
	}

	/**
	 * sets up the UI of a row. shows row with appropriate
	 * strength set row values and sets appropriate fields gone/visible as
	 * necessary.
	 *
	 * @param screen
	 *            the segment editor screen which will populate the row
	 * @param row
	 *            the set row to populate
	 */
	@Override
	public void setupRowUI(ISegmentEditor screen, SetDataLayout row, int index, int subindex) {
		// A null row is ignored and nothing is changed.
		if (row != null) {
			WorkoutExercise ex = getExercise(screen, index, subindex);
			// %02d pads to two digits: index 0 shows the set label plus "01", index 11 shows "12".
			row.getNumLabel().setText(String.format("%s %02d", BBcomApplication.getContext().getString(R.string.set), index + 1));
			row.getTypeLabel().setText(getSetTypeString());

			// hide the weight time and reps display because the time gets
			// shifted over and looks ugly
			row.getWeightTimeDisplay().setVisibility(View.INVISIBLE);
			row.getWeightLabel().setVisibility(View.INVISIBLE);
			row.getXBetweenWeightAndReps().setVisibility(View.INVISIBLE);
			// The separator is blanked as well as hidden.
			row.getXBetweenWeightAndReps().setText(R.string.empty);

			row.getTargetLabel().setText(getTargetString(ex));
			// The reps display width is fixed to the scalable 95 pixel dimension, truncated to
			// whole pixels.
			row.getRepsDisplay().getLayoutParams().width = Float.valueOf(BBcomApplication.getContext().getResources().getDimension(R.dimen.scalable_95_pixels)).intValue();
			row.getRepsDisplay().setText(getRepsDisplayString(ex));
			row.getRepsLabel().setText(R.string.reps);

			// if there are any additional tracking data fields that were
			// provided we also need to show those
			if (getAdditionalDetailsTracked(ex) > 0) {
				SetDetailsRow dets = screen.getDetsRow(index);
				// if no additional tracking row has been added yet to primary
				// details then it needs to be inflated and added
				if (!dets.hasAddtlTracking()) {
					dets.setAdditionalTrackingView(getAdditionalTrackingDetailsRow());
				} else if (dets.hasAddtlTracking() && !(dets.getAdditionalTrackingView() instanceof RepsBasedAdditionalTrackingView)) {
					// if it's already been added but it's different than this
					// strategy's tracking data row then it needs to be removed
					// and added back in
					dets.removeAdditionalTrackingView();
					// A tracking view of another class is swapped out, because
					// populateAdditionalValues casts it to RepsBasedAdditionalTrackingView.
					dets.setAdditionalTrackingView(getAdditionalTrackingDetailsRow());
				}

				populateAdditionalValues(screen, index);
			} else if (screen.getDetsRow(index).hasAddtlTracking()) {
				// With no extra details, a leftover tracking view from an earlier set or strategy
				// is removed.
				screen.getDetsRow(index).removeAdditionalTrackingView();
			}

			row.setRowElementVisibility(ex.hasBeenCompleted(), screen.isReadOnly(), screen.isOnlySet(), false, true);

			// The delete tag and the row tag both hold {screen, set index}.
			row.getDeleteClickable().setTag(new Object[] { screen, index });
			row.getDeleteClickable().setOnClickListener(deleteListener);

			// use click handler so user can interact with this set row
			row.setOnClickListener(setRowListener);

			// finally need to set the row tag to the current set index so we know
			// which set to fill in when user is entering data on the record side
			row.setTag(new Object[] { screen, index });

		}
	}

	/***
	 *
	 * extension of AdditionalTrackingSetStrategy's protected methods that
	 * indicates what kind of additional details row the caller needs. this row
	 * will then be set up using a separate method depending on the tracking
	 * strategy
	 */
	@Override
	protected ViewGroup getAdditionalTrackingDetailsRow() {
		return new RepsBasedAdditionalTrackingView(BBcomApplication.getContext());
	}

	/***
	 *
	 * extension of AdditionalTrackingSetStrategy's protected methods that
	 * indicates how the row created for example by the getAdditionalTrackingDetailsRow method
	 * will show it's data
	 * @param screen
	 *        indicates segment editor screen containing the row
	 * @param index
	 *        indicates the set for the details row being updated
	 */
	@Override
	protected void populateAdditionalValues(ISegmentEditor screen, int index) {
		// Any failure, including a tracking view of another class, is logged and the row is left
		// as it was.
		try {
			WorkoutExercise ex = getExercise(screen, index, 0);
			RepsBasedAdditionalTrackingView row = (RepsBasedAdditionalTrackingView) screen.getDetsRow(index).getAdditionalTrackingView();
			if (row != null) {

                row.getAdditionalTrackingWeightValue().setText(getAdditionalWeightString(ex));
                row.getAdditionalTrackingTimeValue().setText(getAdditionalTimeString(ex));
                row.getAdditionalTrackingDistanceValue().setText(getDistanceString(ex));
                row.getAdditionalTrackingSettingValue().setText(getSettingString(ex));
                row.getAdditionalTrackingHeartRateValue().setText(getHeartRateString(ex));
                row.getAdditionalTrackingCaloriesValue().setText(getCaloriesString(ex));

				row.invalidate();
			}
		} catch (Exception noDetailsRow) {
			Log.e("BBcom", "Additional Tracking Display attempted but failed", noDetailsRow);
		}
	}


	/***
	 * create the on click listener we want to use when the primary save/done button is pressed
	 * on the right side panel in the set editor screen.
	 * @return the record on click listener to use for the editor screen when working with
	 *         this type of set strategy
	 */
	@Override
	protected View.OnClickListener createRecordOnClickListener() {
		// The clicked view's tag must be the ISegmentEditor. Any other tag throws inside the try
		// and is only logged.
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Nothing is marked complete unless both saves succeed. If weight/time fails, the
				// reps save is skipped.
				try {
					// get the segment editor from the view tag.
					ISegmentEditor screen = (ISegmentEditor) v.getTag();

					// save the weight/time and reps that were just entered
					if (saveInputWeightTime(screen) && saveInputReps(screen)) {

						// hide appropriate layout elements inside this set row
						screen.getSetRow(screen.getActiveMainSet(), screen.getActiveSubSet()).setRowElementVisibility(true, false, screen.isOnlySet(),
								false, true);

						// handle completion of the main set
						screen.handleMainSetDone();

						// mark the current exercise and set as completed
						screen.getCurrentExercise().setCompleted(true);
						screen.getSetData(screen.getActiveMainSet()).setCompleted(true);
					}
				} catch (Exception e) {
					Log.e("BBcom", "Primary Button Click Failed", e);
				}
			}
		};
	}

	/**
	 * Only delegates; the behaviour is the base class's.
	 */
	@Override
	protected View.OnFocusChangeListener createRepsInputOnFocusChangedListener() {
		return super.createRepsInputOnFocusChangedListener();
	}

	/**
	 * extract the reps value into the current exercise and validate it,
	 * quietly failing if it doesn't.
	 *
	 * @param screen
	 *            the segment editor screen with the desired values.
	 *
	 * @return true if it saved the reps, false otherwise.
	 */
	@Override
	public boolean saveInputReps(ISegmentEditor screen) {

		// A null result (empty, dashes or unparsable text) is still written to the exercise, which
		// clears any earlier reps, and false is returned.
		Integer reps = validateInputRepsAndHandleDisplay(screen);
		screen.getCurrentExercise().setReps(reps);
		return (reps != null);
	}

	/**
	 * validates the input value of the reps, fishing it from the view then
	 * converting it to an integer representation, setting the value in the
	 * display record portion, or empty dash string if no value was entered.
	 *
	 * @return the entered reps, or null if no valid value was provided
	 */
	protected Integer validateInputRepsAndHandleDisplay(ISegmentEditor screen) {
		Integer reps = null;
		// With no reps input, null is returned and the row display is left untouched.
		if (screen.getRepsInput() != null) {
			String repsStr = screen.getRepsInput().getText().toString();

			try {
				// Empty text and the dash placeholder both count as no value and show dashes in
				// the row.
				if (!TextUtils.isEmpty(repsStr) && !repsStr.equals(BBcomApplication.getContext().getString(R.string.empty_string_dashes))) {
					// The raw text is shown before parsing, so text like "1a" still appears in the
					// row while parsing fails and null is returned.
					screen.getSetRow(screen.getActiveMainSet()).getRepsDisplay().setText(repsStr);
					// Text such as "-3" parses. Values outside the int range throw, are logged,
					// and leave reps null.
					reps = Integer.valueOf(repsStr);
				} else {
					screen.getSetRow(screen.getActiveMainSet()).getRepsDisplay().setText(R.string.empty_string_dashes);
				}

			} catch (Exception e) {
				Log.e("BBcom", "Strength Reps Only failed to validate reps", e);
			}

		}
		return reps;
	}

	/****
	 * the buttons in a strength set strategy need to be switched on and off
	 * depending on whether the user has added any entries to the set.
	 *
	 * @param screen
	 *            the segment editor screen containing buttons which are
	 *            required to be switched on and off depending on the
	 *            circumstances of the current set
	 */
	@Override
	protected void shouldButtonsBeEnabled(ISegmentEditor screen) {
		// Same empty/dash rule as validation, so the buttons are enabled exactly when the field
		// holds a value to save.
		if (!TextUtils.isEmpty(screen.getRepsInput().getText()) && !screen.getRepsInput().getText().toString().equals(BBcomApplication.getContext().getString(R.string.empty_string_dashes))) {
			enableButtons(screen);
		} else {
			disableButtons(screen);
		}
	}

	/**
	 * returns the target string as should be displayed. two different displays
	 * depending on whether min and max rep values exist or not.
	 * 
	 * @return the actual string value of the target based on the current
	 *         exercise object settings.
	 */
	@Override
	protected String getTargetString(WorkoutExercise ex) {
		// Examples: reps 10 with no range appends " 10", and -1 appends the to-failure text. A
		// range of 8 to 12 appends " 8 - 12". Only repsTo 12 appends "12" with no leading space.
		StringBuilder value = new StringBuilder(BBcomApplication.context.getString(R.string.target_colon_space));
		Integer repsFrom = ex.getRepsFrom();
		Integer repsTo = ex.getRepsTo();
		if (repsFrom == null && repsTo == null) {
			if (ex.getReps() != null) {
				if (ex.getReps() == -1) {
					value.append(" ").append(BBcomApplication.getContext().getString(R.string.to_failure));
				} else {
					value.append(" ").append(ex.getReps());
				}
			} else {
				value.append(" ").append(BBcomApplication.getContext().getString(R.string.n_a));
			}
		} else {
			if (repsFrom != null) {
				if (repsFrom == -1) {
					value.append(" ").append(BBcomApplication.getContext().getString(R.string.to_failure));
				} else {
					value.append(" ").append(repsFrom);
				}
				if (repsTo != null) {
					value.append(" - ");
				}
			}
			if (repsTo != null) {
				if (repsTo == -1) {
					value.append(" ").append(BBcomApplication.getContext().getString(R.string.to_failure));
				} else {
					value.append(repsTo);
				}
			}
		}
		return value.toString();
	}

	/***
	 * shows the reps value in its set row field. appropriately shows/hides
	 * row elements depending on the state of the set.
	 *
	 * @param screen
	 *            the segment editor screen to calculate layout from
	 * @param setNum
	 *            the set order to pull display values from
	 */
	@Override
	public void showWieghtTimeRepsInSetRow(ISegmentEditor screen, int setNum) {

		// refresh the view based on the exercise data of this set
		SetDataLayout setRow = screen.getSetRow(setNum);
		// A missing row is skipped.
		if (setRow != null) {
			WorkoutExercise exercise = getExercise(screen, setNum, 0);

			// Only visibility and the reps text are refreshed; weight and time stay hidden.
			setRow.setRowElementVisibility(exercise.hasBeenCompleted(), screen.isReadOnly(), screen.isOnlySet(), false, true);

			setRow.getRepsDisplay().setText(getRepsDisplayString(exercise));
		}
	}

	@Override
	protected String getSetTypeString() {
		return BBcomApplication.getContext().getString(R.string.standard_set);
	}

	@Override
	protected AdditionalSetType getSetType() {
		return AdditionalSetType.STRENGTH;
	}

	/***
	 * indicates a higher level of tracking is necessary.
	 *
	 * @param plannedValue
	 *        the value from the planned tracking
	 *
	 * @return a value that can directly be compared to the additional
	 *         tracking that has been supplied in order to see if all of the
	 *         data has been met
	 */
	@Override
	protected int getAdditionalDetailsNeeded(WorkoutExercise exercise, int plannedValue) {
		// A planned duration adds one needed detail: planned 2 with durationFrom set gives 3.
		if (exercise.getDurationFrom() != null) {
			return (plannedValue + 1);
		}
		return plannedValue;
	}

	/***
	 * every field that tracks more information needs to be also checked and
	 * validated from both the set collection and what was already logged from
	 * planning to show which fields have been tracked already and need to be
	 * tracked during this workout.
	 *
	 * @param ex
	 *            the exercise of the set currently being updated with details
	 *
	 * @return a value that can directly be compared to the additional tracking
	 *         that has been supplied according to the plan in order to show
	 *         which fields are tracked and can be filled in
	 */
	@Override
	protected int getAdditionalDetailsTracked(WorkoutExercise ex, int plannedValue) {
		// A logged duration counts as one more tracked detail: planned 2 gives 3 when duration is
		// set, otherwise 2.
		boolean hasAdditionalTracking = (ex.getDuration() != null);
		if (hasAdditionalTracking) {
			return (plannedValue + 1);
		}
		return plannedValue;
	}
}
