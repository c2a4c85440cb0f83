/*
 * Cardio set handling: the reps input holds a duration, typed or picked, in hours:minutes:seconds.
 * It is parsed into seconds and stored as the exercise duration. completeUiSetup sets up that
 * input and the picker button, then setupRowUI draws the row with the time and target range. If
 * any detail is recorded, setupRowUI attaches a time-based details view filled from the exercise.
 * The time is saved when the input loses focus, before the details screen opens, and on a record
 * click, which only completes the set if the time parses. The base class's five detail fields plus
 * reps make up the additional details for this type.
 */
package com.ralberex.mobile.strategy.tracking;

import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.ralberex.mobile.BBcomApplication;
import com.ralberex.mobile.R;
import com.ralberex.mobile.controls.BBcomEditText;
import com.ralberex.mobile.controls.tracking.SetDataLayout;
import com.ralberex.mobile.controls.tracking.SetDetailsRow;
import com.ralberex.mobile.controls.tracking.TimeBasedAdditionalTrackingView;
import com.ralberex.mobile.data.entity.WorkoutExercise;
import com.ralberex.utils.DateFormatter;
import com.ralberex.utils.time_picker.BBcomTimePickerDialog;

public class CardioSetStrategy extends AdditionalTrackingSetStrategy
{
    /**
     * Built once in the constructor and shared by every setup of the picker button; the session is
     * read from the button's tag at click time.
     */
    private View.OnClickListener timePickerLauncherListener;

    public CardioSetStrategy(SetStrategy.ISegmentEditor session)
    {
        super(session);
        timePickerLauncherListener = createTimePickerLauncherListener();
    }

    /**
     * There is no separate reps field here: the base class's weight/time handling is pointed at
     * the reps input, which holds the time.
     */
    @Override
    protected BBcomEditText getRepsInputFromEditor(ISegmentEditor session) {
        return null;
    }

    @Override
    protected BBcomEditText getWeightTimeInputFromEditor(ISegmentEditor session) {
        return session.getRepsInput();
    }

    /**
     * The input text is compared exactly against the empty-time placeholder string, so the set is
     * saved unless it still shows that placeholder.
     */
    @Override
    public boolean shouldSave(ISegmentEditor session) {
        return !session.getRepsInput().getText().toString().equals(BBcomApplication.getContext().getString(R.string.time_empty_dashes));
    }

    private View.OnClickListener createTimePickerLauncherListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The button is disabled until the dialog closes so a second tap cannot open
                    // another picker. The catch block enables it again if opening fails.
                    view.setEnabled(false);
                    final ISegmentEditor session = (ISegmentEditor) view.getTag();
                    session.getRecordSegment().requestFocus();
                    session.getRepsInput().setBackgroundResource(R.drawable.tracker_input_background_highlighted);
                    String repsInputText = session.getRepsInput().getText().toString();

                    int selectedTimeHours = 0;
                    int selectedTimeMins = 0;
                    int selectedTimeSecs = 0;

                    // The picker starts at the current value only when the text has exactly three
                    // parts. Text such as "30:15" opens it at zero. A non-number part throws, is
                    // logged, and the picker does not open.
                    if (!TextUtils.isEmpty(repsInputText)) {
                        String[] splitTimeString = repsInputText.split(":");
                        if (splitTimeString.length == 3) {
                            selectedTimeSecs = Integer.parseInt(splitTimeString[2]);
                            selectedTimeMins = Integer.parseInt(splitTimeString[1]);
                            selectedTimeHours = Integer.parseInt(splitTimeString[0]);
                        }
                    }

                    BBcomTimePickerDialog timePickerDialog = BBcomTimePickerDialog.newInstance(selectedTimeHours, selectedTimeMins, selectedTimeSecs);
                    timePickerDialog.setListener(new BBcomTimePickerDialog.OnTimeSetListener() {
                        @Override
                        public void timePickCompleted(int hours, int minutes, int seconds) {
                            // Writes zero-padded text, so 1 h 2 min 3 s becomes "01:02:03". In the
                            // base class saveInputWeightTime only returns true, so the duration
                            // reaches the exercise when saveInputReps runs later.
                            session.getRepsInput().setText(String.format("%02d:%02d:%02d", hours, minutes, seconds));
                            saveInputWeightTime(session);
                        }
                    });
                    timePickerDialog.setOnCloseListener(new BBcomTimePickerDialog.OnCloseListener() {
                        @Override
                        public void onClose() {
                            session.getTimePickerLauncher().setEnabled(true);
                        }
                    });
                    timePickerDialog.show(session.getFragmentManager(), "TimePickerDialog");
                }
                catch (Exception e)
                {
                    Log.e("BBcom","Cardio Time Picker Launcher Click failed", e);
                    view.setEnabled(true);
                }
            }
        };
    }

    /**
     * The base setup runs first and already draws the row. The row is drawn again at the end so it
     * reflects the time text and target set here.
     */
    @Override
    protected void completeUiSetup(ISegmentEditor session, boolean setUpRecordSection) {
        super.completeUiSetup(session, setUpRecordSection);
        if (setUpRecordSection) {
            session.getRepsInput().getLayoutParams().width = Float.valueOf(BBcomApplication.getContext().getResources().getDimension(R.dimen.scalable_115_pixels)).intValue();
            // Eight characters fit the full "HH:MM:SS" form written by the picker.
            session.getRepsInput().setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
            session.getRepsInput().setHint(BBcomApplication.getContext().getString(R.string.time_empty_dashes));
            session.getTimePickerLauncher().setVisibility(View.VISIBLE);
            if (!session.isReadOnly()) {
                session.getTimePickerLauncher().setEnabled(true);
                session.getTimePickerLauncher().setTag(session);
                session.getTimePickerLauncher().setOnClickListener(timePickerLauncherListener);
            } else {
                session.getTimePickerLauncher().setEnabled(false);
                session.getTimePickerLauncher().setOnClickListener(null);
            }
            // The input is filled from the stored duration, or left empty when there is none, and
            // the button state is then set from that text.
            session.getRepsInput().setText(getAdditionalTimeString(session.getCurrentExercise()));
            session.getRepsLabel_Record().setText(R.string.plyo_stretching_time_label);
            session.getTargetReps().setText(getTargetString(session.getCurrentExercise()));
            shouldButtonsBeEnabled(session);
            session.getRecordSegment().invalidate();
            session.getRecordSegment().requestLayout();
        }
        this.setupRowUI(session, session.getSetRow(session.getActiveMainSet()), session.getActiveMainSet(), 0);
    }

    /**
     * A null row is ignored. The label numbers sets from one with two digits, so set index 0 shows
     * as "01" after the set word.
     */
    @Override
    public void setupRowUI(ISegmentEditor session, SetDataLayout setRow, int setnum, int subsetnum) {
        if (setRow != null)
        {
            WorkoutExercise activeExercise = getExercise(session, setnum, subsetnum);
            setRow.getNumLabel().setText(String.format("%s %02d", BBcomApplication.getContext().getString(R.string.set), (setnum + 1)));
            setRow.getTypeLabel().setText(getSetTypeString());
            setRow.getWeightTimeDisplay().setVisibility(View.INVISIBLE);
            setRow.getWeightLabel().setVisibility(View.INVISIBLE);
            setRow.getXBetweenWeightAndReps().setVisibility(View.INVISIBLE);
            setRow.getXBetweenWeightAndReps().setText(R.string.empty);
            setRow.getTargetLabel().setText(getTargetString(activeExercise));
            setRow.getRepsDisplay().getLayoutParams().width = Float.valueOf(BBcomApplication.getContext().getResources().getDimension(R.dimen.scalable_95_pixels)).intValue();
            setRow.getRepsDisplay().setText(getAdditionalTimeString(activeExercise));
            setRow.getRepsLabel().setText(R.string.plyo_stretching_time_label);

            // A details view is only kept while at least one detail or reps value is recorded. A
            // view of another type is swapped for a time-based one before it is filled, because
            // populateAdditionalValues casts to that type.
            if (getAdditionalDetailsTracked(activeExercise) > 0) {
                SetDetailsRow detailsRow = session.getDetsRow(setnum);
                if (!detailsRow.hasAddtlTracking()) {
                    detailsRow.setAdditionalTrackingView(getAdditionalTrackingDetailsRow());
                } else {
                    if (detailsRow.hasAddtlTracking() && !(detailsRow.getAdditionalTrackingView() instanceof TimeBasedAdditionalTrackingView)) {
                        detailsRow.removeAdditionalTrackingView();
                        detailsRow.setAdditionalTrackingView(getAdditionalTrackingDetailsRow());
                    }
                }
                populateAdditionalValues(session, setnum);
            } else {
                if (session.getDetsRow(setnum).hasAddtlTracking()) {
                    session.getDetsRow(setnum).removeAdditionalTrackingView();
                }
            }

            setRow.setRowElementVisibility(activeExercise.hasBeenCompleted(), session.isReadOnly(), session.isOnlySet(), false, true);

            // The delete control and the row get the same session and index tag that the delete
            // listener reads.
            setRow.getDeleteClickable().setTag(new Object[] { session, setnum });
            setRow.getDeleteClickable().setOnClickListener(deleteListener);
            setRow.setOnClickListener(setRowListener);
            setRow.setTag(new Object[] { session, setnum });
        }
    }

    @Override
    protected ViewGroup getAdditionalTrackingDetailsRow() {
        return new TimeBasedAdditionalTrackingView(BBcomApplication.getContext());
    }

    /**
     * Always reads subset 0 of the set. If the details view is some other type, the cast throws
     * and the failure is only logged.
     */
    @Override
    protected void populateAdditionalValues(ISegmentEditor session, int setnum) {
        try {
            TimeBasedAdditionalTrackingView additionalTrackingView = (TimeBasedAdditionalTrackingView) session.getDetsRow(setnum).getAdditionalTrackingView();
            if (additionalTrackingView != null) {
                WorkoutExercise activeExercise = getExercise(session, setnum, 0);
                additionalTrackingView.getAdditionalTrackingWeightValue().setText(getAdditionalWeightString(activeExercise));
                additionalTrackingView.getAdditionalTrackingRepsValue().setText(getAdditionalRepsString(activeExercise));

                additionalTrackingView.getAdditionalTrackingDistanceValue().setText(getDistanceString(activeExercise));
                additionalTrackingView.getAdditionalTrackingSettingValue().setText(getSettingString(activeExercise));
                additionalTrackingView.getAdditionalTrackingHeartRateValue().setText(getHeartRateString(activeExercise));
                additionalTrackingView.getAdditionalTrackingCaloriesValue().setText(getCaloriesString(activeExercise));
                additionalTrackingView.invalidate();
            }
        } catch (Exception e) {
            Log.e("BBcom", "Additional Tracking Display attempted but failed", e);
        }
    }

    @Override
    protected View.OnFocusChangeListener createRepsInputOnFocusChangedListener()
    {
        return new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean focused) {
                // The session must be stored as the input's tag. Only losing focus saves, so the
                // duration updates when the user leaves the field.
                ISegmentEditor activeSession = (ISegmentEditor)view.getTag();
                if (!focused)
                {
                    saveInputReps((ISegmentEditor)view.getTag());
                }
            }
        };
    }

    /**
     * The duration is overwritten even when parsing fails, so invalid or cleared text stores null
     * and returns false.
     */
    @Override
    public boolean saveInputReps(ISegmentEditor session) {
        Integer repsInput = validateInputTimeAndHandleDisplay(session);
        session.getCurrentExercise().setDuration(repsInput);
        return repsInput != null;
    }

    /**
     * Each part shifts the total up by 60. For example, "1:02:03" gives ((0·60+1)·60+2)·60+3 =
     * 3723 seconds. The row display is updated with the raw text before parsing, so it can show
     * text that then fails to parse. Text with more than three parts returns null without touching
     * the display.
     */
    protected Integer validateInputTimeAndHandleDisplay(ISegmentEditor session) {
        if (session.getRepsInput() != null)
        {
            String repsInputText = session.getRepsInput().getText().toString();
            if (!TextUtils.isEmpty(repsInputText)) {
                String[] splitTimeString = repsInputText.split(":");
                // Up to three parts are read, so "30:15" is 30 minutes and 15 seconds.
                if (splitTimeString.length <= 3) {
                    try {
                        session.getSetRow(session.getActiveMainSet()).getRepsDisplay().setText(repsInputText);
                        int seconds = 0;
                        for (String timePart : splitTimeString) {
                            seconds = seconds * 60 + Integer.valueOf(timePart);
                        }
                        return seconds;
                    }
                    catch (Exception e)
                    {
                        Log.e("BBcom","Cardio Validate Time Input failed", e);
                    }
                }
            } else {
                /* the user cleared the time text so reset the rep display */
                try {
                    session.getSetRow(session.getActiveMainSet()).getRepsDisplay().setText("");
                } catch (Exception e) {
                    Log.e("BBcom", "Cardio Time Input failed to reset", e);
                }
            }
        }

        return null;
    }

    /**
     * Only emptiness is checked here: any non-empty text enables the buttons, even if it will not
     * parse later.
     */
    @Override
    protected void shouldButtonsBeEnabled(ISegmentEditor session)
    {
        if (TextUtils.isEmpty(session.getRepsInput().getText().toString())) {
            disableButtons(session);
        } else {
            enableButtons(session);
        }
    }

    /**
     * Uses the shared reps display string rather than the time formatter used in setupRowUI.
     */
    @Override
    public void showWieghtTimeRepsInSetRow(ISegmentEditor session, int setnum) {
        SetDataLayout setRow = session.getSetRow(setnum);
        if (setRow != null) {
            WorkoutExercise exercise = getExercise(session, setnum, 0);
            setRow.setRowElementVisibility(exercise.hasBeenCompleted(), session.isReadOnly(), session.isOnlySet(), false, true);
            setRow.getRepsDisplay().setText(getRepsDisplayString(exercise));
        }
    }

    /**
     * A range shows both ends joined by " - ", for example from 600 and to 900 shows both times
     * formatted. One end alone shows just that time. With no range the recorded duration is used,
     * and with nothing at all the not-available text.
     */
    @Override
    protected String getTargetString(WorkoutExercise ex)
    {
        StringBuilder targetString = new StringBuilder(BBcomApplication.context.getString(R.string.target_colon));
        Integer durationFrom = ex.getDurationFrom();
        Integer durationTo = ex.getDurationTo();
        if (durationFrom != null || durationTo != null) {
            if (durationFrom != null) {
                targetString.append(" ");
                targetString.append(DateFormatter.convertToHoursMinutesSecondsFromSeconds(durationFrom));
                if (durationTo != null) {
                    targetString.append(" - ");
                }
            }

            if (durationTo != null) {
                if (durationFrom == null) {
                    targetString.append(" ");
                }
                targetString.append(DateFormatter.convertToHoursMinutesSecondsFromSeconds(durationTo));
            }
        } else {
            if (ex.getDuration() != null) {
                targetString.append(" ");
                targetString.append(DateFormatter.convertToHoursMinutesSecondsFromSeconds(ex.getDuration()));
            } else {
                targetString.append(" ");
                targetString.append(BBcomApplication.getContext().getString(R.string.n_a));
            }
        }

        return targetString.toString();
    }

    @Override
    protected View.OnClickListener createRecordOnClickListener()
    {
        // Nothing is marked complete unless the time parses. The row is redrawn as completed and
        // editable before the session moves on, and the exercise and set data are flagged after
        // that.
        return new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                ISegmentEditor activeSession = (ISegmentEditor)view.getTag();
                if (saveInputWeightTime(activeSession) && saveInputReps(activeSession))
                {
                    activeSession.getSetRow(activeSession.getActiveMainSet()).setRowElementVisibility(true, false, activeSession.isOnlySet(), false, true);
                    activeSession.handleMainSetDone();
                    activeSession.getCurrentExercise().setCompleted(true);
                    activeSession.getSetData(activeSession.getActiveMainSet()).setCompleted(true);
                }
            }
        };
    }

    /**
     * The typed time is saved before the details screen opens. This version calls the session
     * directly with no try/catch, so any exception is passed on to the caller.
     */
    @Override
    protected View.OnClickListener createSecondaryButtonListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ISegmentEditor activeSession = (ISegmentEditor) view.getTag();
                saveInputReps(activeSession);
                activeSession.hideKeyboard();
                activeSession.launchAdditionalDetails(activeSession.getCurrentExercise(), getSetType());
            }
        };
    }

    @Override
    protected String getSetTypeString() {
        return BBcomApplication.getContext().getString(R.string.cardio_set);
    }

    @Override
    protected AdditionalSetType getSetType() {
        return AdditionalSetType.CARDIO;
    }

    /**
     * Adds one when a reps target is set, as reps is a detail entered on the details screen for
     * cardio.
     */
    @Override
    protected int getAdditionalDetailsNeeded(WorkoutExercise forExercise, int currentNeededCount) {
        return (forExercise.getRepsFrom() != null) ? currentNeededCount + 1 : currentNeededCount;
    }

    /**
     * Counts recorded reps as a tracked detail, which keeps the details row shown when reps is the
     * only value entered.
     */
    @Override
    protected int getAdditionalDetailsTracked(WorkoutExercise forExercise, int currentAdditionalCount) {
        return (forExercise.getReps() != null) ? currentAdditionalCount + 1 : currentAdditionalCount;
    }
}
