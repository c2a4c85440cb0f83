/*
 * Sets up set rows where the usual weight entry is hidden and extra details (weight, distance,
 * setting, heart rate, calories) are tracked on a separate screen instead. Setting up the UI fixes
 * the set-type label so it cannot be clicked, relabels the buttons so the secondary one opens the
 * details screen, and shows a badge with the number of target details the exercise asks for.
 * Subclasses provide the label, the target text, the details view and their own extra count
 * through abstract hooks. Each pair of count methods works the same way: the one-argument version
 * counts five shared fields, then passes that count to the subclass's two-argument version to add
 * its own. The string helpers turn nullable exercise fields into display text.
 */
package com.ralberex.mobile.strategy.tracking;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;

import com.ralberex.api.type.UnitOfMeasure;
import com.ralberex.mobile.BBcomApplication;
import com.ralberex.mobile.R;
import com.ralberex.mobile.data.entity.WorkoutExercise;
import com.ralberex.mobile.data.entity.WorkoutSets;
import com.ralberex.utils.DateFormatter;
import com.ralberex.utils.measurement.MetricConverter;

import java.util.Locale;

public abstract class AdditionalTrackingSetStrategy extends SetStrategy
{
    /**
     * Five of these fields are counted in this class and a subclass such as the cardio strategy
     * counts reps, which makes six.
     */
    protected static final int ADDITIONAL_DETAILS_TOTAL = 6;

    public AdditionalTrackingSetStrategy(ISegmentEditor session)
    {
        super(session);
    }

    /**
     * When setUpRecordSection is false, only the badge count and the active row are refreshed, and
     * the record controls are left as they are.
     */
    @Override
    protected void completeUiSetup(ISegmentEditor session, boolean setUpRecordSection) {
    	if (setUpRecordSection) {
	        session.getSetTypeButton().setText(getSetTypeString());
	        session.getSetTypeButton().setOnClickListener(null);
	        session.getSetTypeButton().setClickable(false);
	        session.getWeightTimeInput().setVisibility(View.INVISIBLE);
	        session.getWeightLabel_Record().setVisibility(View.INVISIBLE);
	        // The X between weight and reps is cleared as well as hidden, so no leftover text
	        // shows if the view is made visible again.
	        session.getSetInputX().setText(R.string.empty);
	        session.getSetInputX().setVisibility(View.INVISIBLE);
	
	        if (!session.isReadOnly())
	        {
                session.getPrimaryButton().setText(R.string.save_set);
                session.getSecondaryButton().setText(R.string.additional_details);
                session.getSecondaryButton().setVisibility(View.VISIBLE);
                session.getSecondaryButton().setBackgroundResource(R.drawable.bbcom_secondary_button_state);

                session.getAdditionalDetailsBug().setVisibility(View.VISIBLE);
	        }
    	}
        // The badge is refreshed on every call, read-only or not, but it is only made visible in
        // edit mode.
        session.getAdditionalDetailsBug().setText(String.valueOf(this.getAdditionalDetailsNeeded(session.getCurrentExercise())));
        this.setupRowUI(session, session.getSetRow(session.getActiveMainSet()), session.getActiveMainSet(), 0);
    }

    /**
     * This returns STANDARD for every subclass, whatever label getSetTypeString shows.
     */
    @Override
    public WorkoutSets.SetTypes getCurrentSetType()
    {
        return WorkoutSets.SetTypes.STANDARD;
    }

    @Override
    public void convertExistingSet(ISegmentEditor session)
    {
        throw new IllegalStateException("Additional Details sets can't be converted. If we hit this method then we need to make sure we turn off the Change Set Type button");
    }

    protected abstract String getTargetString(WorkoutExercise ex);

    protected abstract AdditionalSetType getSetType();

    /**
     * The typed reps or time is saved before the details screen opens, so the input is not lost
     * when focus moves away. The session from the view tag must also implement
     * AdditionalTrackingListener, or the cast fails and the failure is only logged.
     */
    @Override
    protected View.OnClickListener createSecondaryButtonListener()
    {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    ISegmentEditor activeSession = (ISegmentEditor) view.getTag();
                    AdditionalTrackingSetStrategy.this.saveInputReps(activeSession);
                    activeSession.hideKeyboard();
                    ((AdditionalTrackingListener) activeSession).launchAdditionalDetails(activeSession.getCurrentExercise(), AdditionalTrackingSetStrategy.this.getSetType());
                }
                catch (Exception e)
                {
                    Log.e("BBcom", "Addtl Tracking Secondary Click Failed", e);
                }
            }
        };
    }

    /**
     * The tag must be an Object[] holding the session first and the set index second, as
     * setupRowUI in a subclass stores it. The row is only removed when the user confirms.
     */
    @Override
    protected View.OnClickListener createDeleteListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    final ISegmentEditor activeSession = (ISegmentEditor)((Object[])view.getTag())[0];

                    int setnum = (Integer)((Object[])view.getTag())[1];

                    AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(view.getContext(), R.style.DialogTheme));

                    String confirmDeleteMessageString = BBcomApplication.getContext().getString(R.string.confirm_set_delete);
                    // For a superset, a second paragraph is added to the confirmation text after a
                    // blank line.
                    builder.setMessage((activeSession.isSuperSet() ? confirmDeleteMessageString.concat("\n\n" + BBcomApplication.getContext().getString(R.string.confirm_delete_superset_addition)) : confirmDeleteMessageString))
                            .setTitle(android.R.string.dialog_alert_title)
                            .setCancelable(true)
                            .setPositiveButton(R.string.yes,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which){
                                            activeSession.removeMainSetRow(setnum);
                                        }

                                    })
                            .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });
                    AlertDialog deleteDialog = builder.create();
                    deleteDialog.show();
                }
                catch (Exception e)
                {
                    Log.e("BBcom", "Failed launching Delete Dialog", e);
                }
            }
        };
    }

    /**
     * Nothing needs saving from the weight/time field because it is hidden. Returning true lets
     * the record click go on to saveInputReps.
     */
    @Override
    public boolean saveInputWeightTime(ISegmentEditor activeSession)
    {
        return true;
    }

    /**
     * The secondary button stays enabled while saving is blocked, so the additional details screen
     * can still be opened with no main value entered.
     */
    @Override
    protected void disableButtons(ISegmentEditor session)
    {
        if (session.getPrimaryButton() != null && session.getSecondaryButton() != null)
        {
            session.getPrimaryButton().setEnabled(false);
            session.getSecondaryButton().setEnabled(true);
        }
        if (session.getWeightTimeInput() != null && session.getRepsInput() != null)
        {
            session.getWeightTimeInput().setOnEditorActionListener(null);
            session.getRepsInput().setOnEditorActionListener(null);
        }
        // Sets after the active main/sub set are disabled too, so the user cannot move on from an
        // unsaved set.
        session.disableNextSet(session.getActiveMainSet(), session.getActiveSubSet());
    }

    @Override
    protected View.OnFocusChangeListener createWeightTimeInputOnFocusChangedListener()
    {
        return null;
    }

    protected abstract ViewGroup getAdditionalTrackingDetailsRow();

    protected abstract void populateAdditionalValues(ISegmentEditor session, int setnum);

    protected abstract String getSetTypeString();

    protected abstract int getAdditionalDetailsNeeded(WorkoutExercise forExercise, int currentNeededCount);

    protected abstract int getAdditionalDetailsTracked(WorkoutExercise forExercise, int currentAdditionalCount);

    /**
     * Weight is stored in imperial units. For a user set to metric it is converted before
     * formatting, and with no active user it is shown unconverted.
     */
    protected String getAdditionalWeightString(WorkoutExercise forExercise)
    {
        if (forExercise.getWeight() == null)
        {
            return BBcomApplication.getContext().getString(R.string.empty_string_dashes);
        } else  {
            if (BBcomApplication.getActiveUser() != null &&  BBcomApplication.getActiveUser().getUnitOfMeasure().equals(UnitOfMeasure.METRIC)) {
                return getWeightString(Double.valueOf(MetricConverter.imperialToMetric_Weight(forExercise.getWeight().floatValue())).floatValue());
            }
            return getWeightString(forExercise.getWeight());
        }
    }

    protected String getDistanceString(WorkoutExercise forExercise)
    {
        if (forExercise.getDistance() == null)
        {
            return "";
        } else  {
            return forExercise.getDistance().toString();
        }

    }

    /**
     * A stored unit that matches the localized kilometers string, ignoring case, shows as
     * kilometers; any other non-empty unit shows as miles. Only when no unit is stored does the
     * user's measurement system decide.
     */
    protected String getDistanceUnitsString(WorkoutExercise forExercise)
    {
        if (!TextUtils.isEmpty(forExercise.getUnits())) {
            if (forExercise.getUnits().toLowerCase(Locale.getDefault()).equals(BBcomApplication.getContext().getString(R.string.kilometers).toLowerCase(Locale.getDefault()))) {
                return BBcomApplication.getContext().getString(R.string.kilometers);
            } else {
                return BBcomApplication.getContext().getString(R.string.miles);
            }
        } else {
            if (BBcomApplication.getActiveUser() != null &&  BBcomApplication.getActiveUser().getUnitOfMeasure().equals(UnitOfMeasure.METRIC)) {
                return BBcomApplication.getContext().getString(R.string.kilometers);
            } else {
                return BBcomApplication.getContext().getString(R.string.miles);
            }
        }
    }

    protected String getSettingString(WorkoutExercise forExercise)
    {
        if (forExercise.getSetting() == null)
        {
            return "";
        } else  {
            return forExercise.getSetting().toString();
        }

    }

    protected String getHeartRateString(WorkoutExercise forExercise)
    {
        if (forExercise.getHeartRate() == null)
        {
            return "";
        } else  {
            return forExercise.getHeartRate().toString();
        }

    }

    protected String getCaloriesString(WorkoutExercise forExercise)
    {
        if (forExercise.getCalories() == null)
        {
            return "";
        } else  {
            return forExercise.getCalories().toString();
        }
    }

    protected String getAdditionalRepsString(WorkoutExercise forExercise)
    {
        if (forExercise.getReps() == null)
        {
            return "";
        } else  {
            return forExercise.getReps().toString();
        }

    }

    /**
     * Duration is held in seconds and shown through the hours:minutes:seconds formatter.
     */
    protected String getAdditionalTimeString(WorkoutExercise forExercise)
    {
        if (forExercise.getDuration() == null)
        {
            return "";
        } else  {
            return DateFormatter.convertToHoursMinutesSecondsFromSeconds(forExercise.getDuration());
        }
    }

    /**
     * Counts the "From" targets that are set. For example, weightFrom and caloriesFrom give 2, and
     * the cardio override adds 1 more if repsFrom is set, giving 3 on the badge.
     */
    protected int getAdditionalDetailsNeeded(WorkoutExercise forExercise)
    {
        int count = 0;
        if (forExercise.getWeightFrom() != null) count++;
        if (forExercise.getDistanceFrom() != null) count++;
        if (forExercise.getSettingFrom() != null) count++;
        if (forExercise.getHeartRateFrom() != null) count++;
        if (forExercise.getCaloriesFrom() != null) count++;

        return getAdditionalDetailsNeeded(forExercise, count);
    }

    /**
     * Counts the actual values recorded rather than targets, so a subclass can tell whether any
     * details row is needed at all.
     */
    protected int getAdditionalDetailsTracked(WorkoutExercise forExercise)
    {
        int count = 0;
        if (forExercise.getWeight() != null) count++;
        if (forExercise.getDistance() != null) count++;
        if (forExercise.getSetting() != null) count++;
        if (forExercise.getHeartRate() != null) count++;
        if (forExercise.getCalories() != null) count++;

        return getAdditionalDetailsTracked(forExercise, count);
    }

    /**
     * Completes the set by running whatever listener is attached to the primary button, with the
     * same checks as a user tap.
     */
    public void completeSet(ISegmentEditor session)
    {
        session.getPrimaryButton().performClick();
    }

    /**
     * Implemented by the session object that hosts the editor, so these strategies can ask it to
     * open or react to the details screen.
     */
    public interface AdditionalTrackingListener {
        public void launchAdditionalDetails(WorkoutExercise workoutExercise, AdditionalSetType additionalTrackingType);

        public void hideKeyboard();

        public void handleAdditionalDetailsTracked();

        public void updateSetStrategy();

        public void onAdditionalDetsFragmentKilled();
    }

    /**
     * Tells the details screen which group of fields to offer.
     */
    public enum AdditionalSetType {
        STRENGTH,
        CARDIO
    }
}
