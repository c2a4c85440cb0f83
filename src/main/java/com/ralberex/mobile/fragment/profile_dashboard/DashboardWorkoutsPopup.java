/*
 * A popup fragment with a close button and four buttons, each of which opens
 * WorkoutLandingActivity with a different int argument and logs its own analytics event. The
 * fragment is the click listener for all five buttons, and onClick dispatches on the view id.
 * After a workout button starts the activity, activateButton gives that button the standard style
 * and the other three the secondary style.
 */
package com.ralberex.mobile.fragment.profile_dashboard;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.ralberex.mobile.R;
import com.ralberex.mobile.activity.workout.WorkoutLandingActivity;
import com.ralberex.mobile.controls.WorkoutLogListCell;
import com.ralberex.mobile.fragment.BBComAnimatedPopupFragment;
import com.ralberex.mobile.reporting.ReportingHelper;

import java.util.List;

public class DashboardWorkoutsPopup extends BBComAnimatedPopupFragment implements View.OnClickListener {

    /**
     * activateButton loops over the same ids. Each id must exist in the inflated layout, or
     * findViewById returns null and setting the listener throws.
     */
    private Integer[] buttonIds = new Integer[]{R.id.track_workout_button, R.id.workout_history_button,
            R.id.my_templates_button, R.id.find_workout_button};

    List<WorkoutLogListCell> listOfWorkoutLogCells;

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dashboard_workouts_popup, null);
        // The close button is not in buttonIds, so activateButton never restyles it.
        view.findViewById(R.id.closeButton).setOnClickListener(this);
        for (int i = 0; i < buttonIds.length; i++) {
            view.findViewById(buttonIds[i]).setOnClickListener(this);
        }
        return view;
    }

    public void onClick(View sender) {
        //Reset states of all the buttons and make selected state on top
        switch (sender.getId()) {
            case R.id.closeButton:
                ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.MY_WORKOUTS_EXIT_CLICK);
                if (popupListener != null) {
                    popupListener.finished(this);
                }
                break;
            case R.id.track_workout_button:
                // The int passed to createIntent differs per button: track 0, templates 1, history
                // 2, find 3. This is not the order of buttonIds.
                Intent intent = WorkoutLandingActivity.createIntent(getActivity(), 0);
                getActivity().startActivity(intent);
                // Restyling happens after the activity is launched, and is done the same way in
                // every workout case.
                activateButton(sender.getId());
                ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.MY_WORKOUTS_TRACK_CLICK);
                break;
            case R.id.workout_history_button:
                intent = WorkoutLandingActivity.createIntent(getActivity(), 2);
                getActivity().startActivity(intent);
                activateButton(sender.getId());
                ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.MY_WORKOUTS_HISTORY_CLICK);
                break;
            case R.id.my_templates_button:
                intent = WorkoutLandingActivity.createIntent(getActivity(), 1);
                getActivity().startActivity(intent);
                activateButton(sender.getId());
                ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.MY_WORKOUTS_TEMPLATES_CLICK);
                break;
            case R.id.find_workout_button:
                intent = WorkoutLandingActivity.createIntent(getActivity(), 3);
                getActivity().startActivity(intent);
                activateButton(sender.getId());
                ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.MY_WORKOUTS_FIND_CLICK);
                break;
        }
    }

    private void activateButton(int buttonId) {
        for (int i = 0; i < buttonIds.length; i++) {
            // getView is non-null only while the view exists. Here it is called from a click on
            // that view.
            Button b = (Button) this.getView().findViewById(buttonIds[i]);
            // setBackgroundResource can replace the padding with the new drawable's own padding,
            // so all four values are saved first and restored afterwards.
            int oldPaddingLeft = b.getPaddingLeft();
            int oldPaddingTop = b.getPaddingTop();
            int oldPaddingRight = b.getPaddingRight();
            int oldPaddingBottom = b.getPaddingBottom();
            // The Integer element is unboxed, so ids are compared by value. For example,
            // activating workout_history_button gives index 1 the standard style and the others
            // the secondary style.
            if (buttonId == buttonIds[i]) {
                b.setBackgroundResource(R.drawable.bbcom_standard_button_state);
            } else {
                b.setBackgroundResource(R.drawable.bbcom_secondary_button_state);
            }
            b.setPadding(oldPaddingLeft, oldPaddingTop, oldPaddingRight, oldPaddingBottom);
        }
    }
}
