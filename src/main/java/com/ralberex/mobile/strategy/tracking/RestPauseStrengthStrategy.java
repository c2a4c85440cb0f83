/*
 * Drives the tracker UI and data for a rest-pause set, where sub-set 0 is the base set holding
 * weight and reps and each later sub-set holds reps plus the pause before it, in seconds. That
 * pause is stored as the rest of the previous sub-set's exercise, so every read and write of a
 * pause uses index activeSubSet - 1. All sub-sets live in the WorkoutSets list of the exercise
 * returned by getCurrentExercise. completeUiSetup and setupRowUI switch labels, tags and listeners
 * between the base and pause layouts, while the picker, the save methods and the delete dialogs
 * edit that list. convertExistingSet builds the wrapper and its list from the active exercise, and
 * cleanUpDanglingSubSets trims trailing sub-sets that are missing a pause or reps.
 */
package com.ralberex.mobile.strategy.tracking;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.EditText;

import com.ralberex.mobile.BBcomApplication;
import com.ralberex.mobile.R;
import com.ralberex.mobile.controls.BBcomEditText;
import com.ralberex.mobile.controls.tracking.SetDataLayout;
import com.ralberex.mobile.data.entity.WorkoutExercise;
import com.ralberex.mobile.data.entity.WorkoutSets;
import com.ralberex.mobile.reporting.ReportingHelper;
import com.ralberex.utils.time_picker.BBcomTimePickerDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@SuppressWarnings ("ConstantConditions")
public class RestPauseStrengthStrategy extends ComplexSetParent
{

	// One listener is shared by every editor; it reads the editor from the clicked view's tag,
	// which completeUiSetup sets on the launcher before attaching this listener.
	private View.OnClickListener restPauseLauncherListener = createRestPauseLauncherListener();

	public RestPauseStrengthStrategy(SetStrategy.ISegmentEditor iSegmentEditor)
	{
		super(iSegmentEditor);

	}

	@Override
	protected WorkoutExercise getCurrentExercise(SetStrategy.ISegmentEditor editor)
	{
		// The exercise returned here owns the sub-set list, which callers reach through
		// getWorkoutSet().getExercises().
		return getExercise(editor, editor.getActiveMainSet(), editor.getActiveSubSet());
	}

	// Formats the rest as ":SS", e.g. 45 gives ":45" and 5 gives ":05". A null rest gives an empty
	// string, and values over 99 keep all their digits, e.g. 120 gives ":120".
	private String getRestDisplayString(WorkoutExercise currentExercise)
	{
		String returnString = "";
		if (currentExercise.getRest() != null)
		{
			returnString = String.format(Locale.getDefault(), ":%02d", currentExercise.getRest());
		}
		return returnString;
	}

	private View.OnClickListener createRestPauseLauncherListener()
	{
		return new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				try
				{
					final SetStrategy.ISegmentEditor editor = (SetStrategy.ISegmentEditor) v.getTag();
					// Disabled so a second tap cannot open another picker; it is enabled again
					// when the picker closes or when this handler throws.
					v.setEnabled(false);
					editor.getRecordSegment().requestFocus();
					editor.getWeightTimeInput().setBackgroundResource(R.drawable.tracker_input_background_highlighted);

					String currentTime = editor.getWeightTimeInput().getText().toString();
					// ":30" splits into "" and "30", giving 30 seconds, while empty text or dashes
					// give a single piece and leave the start value at 0. A non-numeric seconds
					// part throws and is caught below.
					String[] splitTime = currentTime.split(":");
					int intCurrentTime = 0;
					if (splitTime.length == 2)
					{
						intCurrentTime = Integer.parseInt(splitTime[1]);
					}

					// Hours and minutes start at 0 and are hidden below, and only the picked
					// seconds are saved.
					BBcomTimePickerDialog timePicker = BBcomTimePickerDialog.newInstance(0, 0, intCurrentTime);
					timePicker.setListener(new BBcomTimePickerDialog.OnTimeSetListener()
					{
						@Override
						public void timePickCompleted(int hours, int minutes, int seconds)
						{
							setRestPauseTimeForThisSet(seconds, editor);
						}
					});
					timePicker.setOnCloseListener(new BBcomTimePickerDialog.OnCloseListener()
					{
						@Override
						public void onClose()
						{
							editor.getRestPauseDialogLauncher().setEnabled(true);
						}
					});
					timePicker.setShowHours(false);
					timePicker.setShowMinutes(false);
					timePicker.show(editor.getFragmentManager(), "TimePickerDialog");
				} catch (Exception e)
				{
					Log.e("BBcom", "Rest Pause Picker Launcher Click failed", e);
					v.setEnabled(true);
				}
			}
		};
	}

	@Override
	protected void completeUiSetup(SetStrategy.ISegmentEditor editor, boolean updateInputSectionsDisplay)
	{
		if (updateInputSectionsDisplay)
		{

			// Picks the sub-set being edited, which is the base set when the active sub-set is 0.
			WorkoutExercise currentExercise = getCurrentExercise(editor).getWorkoutSet().getExercises().get(editor.getActiveSubSet());

			editor.getSetTypeButton().setText(R.string.rest_pause_set);

			editor.getTargetReps().setText(getTargetRepsDisplayString(currentExercise));
			editor.getRepsInput().setText(getRepsDisplayString(currentExercise));
			editor.getRepsInput().setHint(R.string.empty_string_dashes);

			// Sub-set 0 edits weight, and every later sub-set reuses the weight/time input for its
			// pause length.
			if (editor.getActiveSubSet() < 1)
			{
				//BASE SET UI
				editor.getPrimaryButton().setText(R.string.save_initial_set);
				editor.getSecondaryButton().setVisibility(View.GONE);
				editor.getWeightLabel_Record().setText(getWeightUnitString(editor));
				editor.getWeightTimeInput().setText(getWeightDisplayString(currentExercise, editor.isMetric()));
				editor.getWeightTimeInput().setHint(R.string.empty_string_dashes);

			} else
			{
				//SUB SET UI
				editor.getPrimaryButton().setText(R.string.add_pause);
				editor.getSecondaryButton().setText(R.string.done_with_set);

				editor.getSecondaryButton().setVisibility(View.VISIBLE);
				editor.getSecondaryButton().setBackgroundResource(R.drawable.bbcom_standard_button_state);

				editor.getRestPauseDialogLauncher().setVisibility(View.VISIBLE);
				editor.getRestPauseDialogLauncher().setTag(editor);
				editor.getRestPauseDialogLauncher().setOnClickListener(restPauseLauncherListener);
				// The sub-set number is padded to two digits, e.g. sub-set 3 shows "03".
				editor.getWeightLabel_Record().setText(String.format("%s %02d %s",
						BBcomApplication.getContext().getString(R.string.rest_pause),
						editor.getActiveSubSet(),
						BBcomApplication.getContext().getString(R.string.sec_parens)));
				editor.getSetInputX().setVisibility(View.INVISIBLE);

				// The pause before this sub-set is kept on the previous sub-set, hence index
				// activeSubSet - 1.
				editor.getWeightTimeInput().setText(getRestDisplayString(getCurrentExercise(editor).getWorkoutSet()
						.getExercises().get(editor.getActiveSubSet() - 1)));
				editor.getWeightTimeInput().setHint(R.string.time_empty_dashes);
			}
		}

		// Runs even when the input sections are not refreshed, so button state and the active row
		// stay current.
		shouldButtonsBeEnabled(editor);

		setupRowUI(editor, editor.getSetRow(editor.getActiveMainSet(), editor.getActiveSubSet()), editor.getActiveMainSet(), editor.getActiveSubSet());

	}


	@Override
	public void setupRowUI(SetStrategy.ISegmentEditor editor, SetDataLayout row, int setnum, int subsetnum)
	{
		if (row != null)
		{
			WorkoutExercise exercise;
			// On a failed lookup a blank exercise is used, so the row still renders with empty
			// values instead of aborting.
			try
			{
				exercise = getExercise(editor, setnum, subsetnum).getWorkoutSet().getExercises().get(subsetnum);
			} catch
					(Exception e)
			{
				exercise = new WorkoutExercise();
				Log.e("BBcom", "Rest Pause Set setupRowUI failed to get its subset exercise");
			}

			// Default label for pause rows; base rows overwrite it below.
			row.getTypeLabel().setText(String.format("%s %02d", BBcomApplication.getContext().getString(R.string.rest_pause), subsetnum));
			row.getTypeLabel().setVisibility(View.VISIBLE);

			// setnum is zero-based, so the first set shows as "01".
			row.getNumLabel().setText(String.format("%s %02d", BBcomApplication.getContext().getString(R.string.set), setnum + 1));
			row.getRepsDisplay().setText(getRepsDisplayString(exercise));
			row.getTargetLabel().setText(getTargetRepsDisplayString(exercise));

			// The delete listener unpacks this tag as editor first, then the [set, sub-set] index
			// pair.
			row.getDeleteClickable().setTag(new Object[]{editor, new int[]{setnum, subsetnum}});
			row.getDeleteClickable().setOnClickListener(deleteListener);

			// Default unit for pause rows; base rows replace it with the weight unit.
			row.getWeightLabel().setText(R.string.seconds);

			//set up differently for main-subsets
			if (subsetnum < 1)
			{
				row.getTypeLabel().setText(R.string.rest_pause_set);

				row.getWeightTimeDisplay().setText(getWeightDisplayString(exercise, editor.isMetric()));
				row.getWeightLabel().setText(getWeightUnitString(editor));
				row.setOnClickListener(setRowListener);
				// Base rows carry [editor, setnum] in their tag, while sub-set rows carry [setnum,
				// subsetnum, editor]; the two layouts differ in order.
				row.setTag(new Object[]{editor, setnum});
			} else
			{
				// Shows the pause stored on the previous sub-set, matching the input panel.
				row.getWeightTimeDisplay()
						.setText(getRestDisplayString(getExercise(editor, setnum, subsetnum)
								.getWorkoutSet().getExercises().get(subsetnum - 1)));
				row.getXBetweenWeightAndReps().setVisibility(View.INVISIBLE);
				row.getCompletedCheckMark().setVisibility(View.INVISIBLE);
				row.getNumLabel().setVisibility(View.INVISIBLE);
				row.setOnClickListener(subsetRowListener);
				row.setTag(new Object[]{setnum, subsetnum, editor});
			}

			row.setRowElementVisibility(exercise.hasBeenCompleted(), editor.isReadOnly(), editor.isOnlySet(), true, true);
		}
	}

	@Override
	protected View.OnClickListener createDeleteListener()
	{
		return new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				try
				{
					final SetStrategy.ISegmentEditor editor = (SetStrategy.ISegmentEditor) ((Object[]) v.getTag())[0];
					final int[] indexes = (int[]) ((Object[]) v.getTag())[1];
					// Deleting sub-set 0 removes the whole main set after confirmation, and
					// supersets get an extra warning appended.
					if (indexes[1] < 1)
					{
						AlertDialog.Builder builder;
						builder = new AlertDialog.Builder(new ContextThemeWrapper(v.getContext(), R.style.DialogTheme));
						String message = BBcomApplication.getContext().getString(R.string.confirm_base_set_delete_rest_pause);
						if (editor.isSuperSet())
						{
							message = message.concat("\n\n" + BBcomApplication.getContext().getString(R.string.confirm_delete_superset_addition));
						}
						builder.setMessage(message).setTitle(android.R.string.dialog_alert_title).setCancelable(true)
								.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener()
								{
									@Override
									public void onClick(DialogInterface dialog, int id)
									{
										editor.removeMainSetRow(indexes[0]);
									}
								})
								.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener()
								{
									public void onClick(DialogInterface dialog, int id)
									{
										dialog.cancel();
									}
								})
								.create()
								.show();
					} else
					{
						new AlertDialog
								.Builder(new ContextThemeWrapper(v.getContext(), R.style.DialogTheme))
								.setMessage(R.string.confirm_subset_delete_rest_pause)
								.setTitle(android.R.string.dialog_alert_title).setCancelable(true)
								.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener()
								{
									@Override
									public void onClick(DialogInterface dialog, int id)
									{
										// Sub-set k's pause is stored on k-1, so k's own rest,
										// which is the pause before k+1, moves onto k-1 before k
										// is removed. Example: rests [30, 20, null] and deleting
										// sub-set 1 leaves [20, null], keeping the 20-second pause
										// before the next sub-set.
										if (getExercise(editor, indexes[0], indexes[1]).getWorkoutSet() != null)
										{
											List<WorkoutExercise> exes = getExercise(editor, indexes[0], indexes[1]).getWorkoutSet().getExercises();
											// When the list is too short for the index the data is
											// left unchanged, but the row is still removed below.
											if (exes != null && exes.size() > indexes[1])
											{
												WorkoutExercise prevSubSet = exes.get(indexes[1] - 1);
												WorkoutExercise subSet = exes.get(indexes[1]);
												if (prevSubSet != null && subSet != null)
												{
													prevSubSet.setRest(subSet.getRest());
												}
												exes.remove(indexes[1]);
											}
										}

										editor.removeSubSetRow(indexes[0], indexes[1]);
									}
								})
								.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener()
								{
									public void onClick(DialogInterface dialog, int id)
									{
										dialog.cancel();
									}
								})
								.create()
								.show();
					}
				} catch (Exception e)
				{
					// Any failure, including a malformed tag, is only logged, and no dialog is
					// shown.
					Log.e("BBcom", "Rest Pause Delete Click failed", e);
				}
			}
		};
	}

	@Override
	public void cleanUpDanglingSubSets(SetStrategy.ISegmentEditor editor)
	{
		if (getCurrentExercise(editor).getWorkoutSet() != null)
		{
			List<WorkoutExercise> list = getCurrentExercise(editor).getWorkoutSet().getExercises();
			// Walks from the last sub-set back to index 1 and keeps the first one found whose
			// pause (stored on i-1) and reps are both set, marking it complete and stopping. Every
			// sub-set passed over is removed with its row. Example: three sub-sets with no reps on
			// sub-set 2 drop it; sub-set 1 with reps 8 and a 30-second rest on sub-set 0 is then
			// kept. Index 0 is never removed.
			for (int i = list.size() - 1; i > 0; i--)
			{
				if (list.get(i - 1).getRest() != null && list.get(i).getReps() != null)
				{
					list.get(i).setCompleted(true);
					break;
				} else
				{
					list.remove(i);
					editor.removeSubSetRow(editor.getActiveMainSet(), i);
					editor.setActiveSubSet(editor.getActiveSubSet() - 1);
				}
			}
			// Activates the last remaining sub-set, which is the base set when all the others were
			// trimmed.
			editor.makeSetActive(editor.getActiveMainSet(), list.size() - 1);
			// With any sub-set left, both the wrapper's WorkoutSets and the main set data are
			// marked complete.
			if (list.size() > 0)
			{
				getCurrentExercise(editor).getWorkoutSet().setCompleted(true);
				editor.getSetData(editor.getActiveMainSet()).setCompleted(true);
			}
		}
	}

	@Override
	protected View.OnFocusChangeListener createWeightTimeInputOnFocusChangedListener()
	{
		return super.createWeightTimeInputOnFocusChangedListener();
	}

	@Override
	protected TextWatcher createWeightTimeTextChangedListener(EditText weightTimeinput)
	{
		return super.createWeightTimeTextChangedListener(weightTimeinput);
	}

	private void setRestPauseTimeForThisSet(int seconds, SetStrategy.ISegmentEditor editor)
	{
		// Locale.US keeps the digits in the ":SS" form that the parsers split on ":", e.g. 7 gives
		// ":07".
		String completeTime = String.format(Locale.US, ":%02d", seconds);

		editor.getWeightTimeInput().setText(completeTime);
		if (editor.getSetRow(editor.getActiveMainSet(), editor.getActiveSubSet()) != null)
		{
			editor.getSetRow(editor.getActiveMainSet(), editor.getActiveSubSet()).getWeightTimeDisplay().setText(completeTime);
		}
		// Writes to the previous sub-set, so this method needs an active sub-set of at least 1;
		// the launcher is only shown in the sub-set UI.
		WorkoutExercise ex = getCurrentExercise(editor).getWorkoutSet().getExercises().get(editor.getActiveSubSet() - 1);
		ex.setRest(seconds);
	}

	@Override
	public boolean saveInputWeightTime(SetStrategy.ISegmentEditor editor)
	{
		Float weight;
		Integer secs = null;
		// The base set validates weight, while pause sub-sets validate seconds and copy the weight
		// of the previous sub-set. That way a base weight of 100 carries down the chain to every
		// pause.
		if (editor.getActiveSubSet() < 1)
		{
			weight = validateInputWeightAndHandleDisplay(editor);
			if (weight == null)
			{
				return false;
			}
		} else
		{
			secs = validateInputRestTimeAndHandleDisplay(editor);
			weight = getCurrentExercise(editor).getWorkoutSet()
					.getExercises().get(editor.getActiveSubSet() - 1).getWeight();

			if (secs == null)
			{
				return false;
			}
		}

		// Finds or creates the entry for the active sub-set. An in-range entry is reused and a
		// null slot is refilled, and past the end a new entry is appended. A missing list is
		// created, and a missing WorkoutSets becomes a new REST_PAUSE set with the parent exercise
		// switched to the set class name.
		WorkoutExercise currentEx;
		if (getCurrentExercise(editor).getWorkoutSet() != null)
		{
			List<WorkoutExercise> list = getCurrentExercise(editor).getWorkoutSet().getExercises();
			if (list != null)
			{
				if (list.size() > editor.getActiveSubSet())
				{
					currentEx = list.get(editor.getActiveSubSet());
					if (currentEx == null)
					{
						currentEx = buildUpNewExercise(editor);
						list.set(editor.getActiveSubSet(), currentEx);
					}
				} else
				{
					currentEx = buildUpNewExercise(editor);
					list.add(currentEx);
				}
			} else
			{
				list = new ArrayList<>();
				currentEx = buildUpNewExercise(editor);
				list.add(currentEx);
				getCurrentExercise(editor).getWorkoutSet().setExercises(list);
			}
		} else
		{
			WorkoutSets newSet = new WorkoutSets();
			newSet.setSetType(WorkoutSets.SetTypes.REST_PAUSE.getTypeString());
			List<WorkoutExercise> list = new ArrayList<>();
			currentEx = buildUpNewExercise(editor);
			list.add(currentEx);
			newSet.setExercises(list);
			getCurrentExercise(editor).setWorkoutSet(newSet);

			if (!getCurrentExercise(editor).getClassName().equals("com.ralberex.api.entity.workout.WorkoutSetExercise"))
			{
				getCurrentExercise(editor).setClassName("com.ralberex.api.entity.workout.WorkoutSetExercise");
			}

		}

		currentEx.setWeight(weight);
		// A sub-set counts as complete only once reps are also present, and the parent exercise
		// follows the same flag.
		if (currentEx.getReps() != null)
		{
			currentEx.setCompleted(true);
			getCurrentExercise(editor).setCompleted(true);
		} else
		{
			currentEx.setCompleted(false);
			getCurrentExercise(editor).setCompleted(false);
		}
		// The validated pause is stored on the previous sub-set, as everywhere else.
		if (secs != null)
		{
			getCurrentExercise(editor).getWorkoutSet().getExercises().get(editor.getActiveSubSet() - 1).setRest(secs);
		}
		return true;
	}

	private Integer validateInputRestTimeAndHandleDisplay(SetStrategy.ISegmentEditor editor)
	{
		Integer returnInt = null;

		BBcomEditText weightTimeInput = editor.getWeightTimeInput();
		if (weightTimeInput != null)
		{
			// Set to false when the input is empty or shows dashes, in which case the row shows
			// dashes and null is returned.
			boolean allowEmpty = true;

			String currentText = editor.getWeightTimeInput().getText().toString();
			if (TextUtils.isEmpty(currentText) || currentText.equals(BBcomApplication.getContext().getString(R.string.empty_string_dashes)))
			{
				allowEmpty = false;
			} else
			{
				String[] temp = currentText.split(":");

				// Text without a colon part yields null, which makes saveInputWeightTime return
				// false.
				if (temp.length > 1)
				{
					returnInt = Integer.valueOf(temp[1]);
				}
			}

			if (editor.getSetRow(editor.getActiveMainSet(), editor.getActiveSubSet()) != null)
			{
				if (allowEmpty)
				{
					editor.getSetRow(editor.getActiveMainSet(), editor.getActiveSubSet()).getWeightTimeDisplay().setText(currentText);
				} else
				{
					editor.getSetRow(editor.getActiveMainSet(), editor.getActiveSubSet()).getWeightTimeDisplay().setText(R.string.empty_string_dashes);
				}
			}
		}

		return returnInt;
	}

	@Override
	protected WorkoutExercise buildUpNewExercise(SetStrategy.ISegmentEditor editor)
	{
		// Sub-set entries are strength exercises sharing the editor's exercise id, while the
		// wrapper carries the set class name.
		WorkoutExercise newExercise = new WorkoutExercise();
		newExercise.setExerciseId(editor.getCurrentExercise().getExerciseId());
		newExercise.setClassName("com.ralberex.api.entity.workout.WorkoutStrengthExercise");
		return newExercise;
	}

	@Override
	public boolean saveInputReps(SetStrategy.ISegmentEditor editor)
	{
		// The sub-set entry is found or created before the reps check, so an empty slot can exist
		// even when this returns false.
		Integer reps = validateInputRepsAndHandleDisplay(editor);

		WorkoutExercise currentEx;
		if (getCurrentExercise(editor).getWorkoutSet() != null)
		{
			List<WorkoutExercise> list = getCurrentExercise(editor).getWorkoutSet().getExercises();
			if (list != null)
			{
				if (list.size() > editor.getActiveSubSet())
				{
					currentEx = list.get(editor.getActiveSubSet());
					if (currentEx == null)
					{
						currentEx = buildUpNewExercise(editor);
						list.set(editor.getActiveSubSet(), currentEx);
					}
				} else
				{
					currentEx = buildUpNewExercise(editor);
					list.add(currentEx);
				}
			} else
			{
				list = new ArrayList<>();
				currentEx = buildUpNewExercise(editor);
				list.add(currentEx);
				getCurrentExercise(editor).getWorkoutSet().setExercises(list);
			}
		} else
		{
			WorkoutSets newSet = new WorkoutSets();
			newSet.setSetType(WorkoutSets.SetTypes.REST_PAUSE.getTypeString());
			List<WorkoutExercise> list = new ArrayList<>();
			currentEx = buildUpNewExercise(editor);
			list.add(currentEx);
			newSet.setExercises(list);
			getCurrentExercise(editor).setWorkoutSet(newSet);

			if (!getCurrentExercise(editor).getClassName().equals("com.ralberex.api.entity.workout.WorkoutSetExercise"))
			{
				getCurrentExercise(editor).setClassName("com.ralberex.api.entity.workout.WorkoutSetExercise");
			}
		}
		if (reps == null)
		{
			return false;
		}

		currentEx.setReps(reps);

		// Completion needs weight as well as reps, mirroring saveInputWeightTime.
		if (currentEx.getWeight() != null)
		{
			currentEx.setCompleted(true);
			getCurrentExercise(editor).setCompleted(true);
		} else
		{
			currentEx.setCompleted(false);
			getCurrentExercise(editor).setCompleted(false);
		}
		return true;
	}

	@Override
	public WorkoutSets.SetTypes getCurrentSetType()
	{
		return WorkoutSets.SetTypes.REST_PAUSE;
	}

	@Override
	public void convertExistingSet(SetStrategy.ISegmentEditor editor)
	{
		// The analytics event is logged only when performance sharing is allowed.
		if (BBcomApplication.isAllowPerformanceSharing())
		{
			ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.SET_TYPE_REST_PAUSE);
		}
		// A clone of the current exercise becomes sub-set 0, with completion and rest cleared.
		WorkoutExercise activeExercise = getCloneOfCurrentExerciseData(editor);
		activeExercise.setCompleted(false);
		activeExercise.setRest(null);

		// The new wrapper exercise holds the REST_PAUSE WorkoutSets and becomes the editor's
		// current exercise.
		WorkoutExercise firstSubexercise = new WorkoutExercise();
		firstSubexercise.setClassName("com.ralberex.api.entity.workout.WorkoutSetExercise");
		firstSubexercise.setExerciseId(activeExercise.getExerciseId());
		firstSubexercise.setExerciseSource("CORE");

		WorkoutSets superSet = new WorkoutSets();
		superSet.setSetType(WorkoutSets.SetTypes.REST_PAUSE.getTypeString());

		List<WorkoutExercise> exList = new ArrayList<>();
		exList.add(activeExercise);
		superSet.setExercises(exList);

		firstSubexercise.setWorkoutSet(superSet);

		editor.getSetData(editor.getActiveMainSet()).setCompleted(false);
		editor.setCurrentExercise(firstSubexercise);

		// A plain set has its exercise list and set type replaced by the wrapper, while a superset
		// only replaces the slot at the superset exercise index and keeps its other exercises.
		if (!editor.isSuperSet())
		{
			List<WorkoutExercise> setList = new ArrayList<>();
			setList.add(firstSubexercise);
			editor.getSetData(editor.getActiveMainSet()).setExercises(setList);
			editor.getSetData(editor.getActiveMainSet()).setSetType(WorkoutSets.SetTypes.REST_PAUSE.getTypeString());
		} else
		{
			editor.getSetData(editor.getActiveMainSet()).getExercises().set(editor.getSuperSetExerciseIndex(), firstSubexercise);
		}

		// Rebuilds the UI with input sections, so the base-set layout for the converted set is
		// shown.
		setUpUi(editor, true);

	}
}
