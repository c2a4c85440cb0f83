/*
 * Hosts the cardio variant of the tracking screen in a bare AppCompat activity and hands it an
 * exercise through its fragment arguments, along with a listener that only records the tracked
 * callback. The test then types values, presses Record and reads the results from the exercise
 * object it put into the arguments.
 */
package com.ralberex.mobile.fragment.tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ralberex.mobile.R;
import com.ralberex.mobile.data.entity.WorkoutExercise;
import com.ralberex.mobile.strategy.tracking.AdditionalTrackingSetStrategy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The additional-details screen of a set while tracking: Record writes the entered values onto
 * the set's exercise and tells the segment; a cleared field clears its value.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OptionalTrackingTest {

    @Test
    public void recordWritesTheValuesOntoTheExercise() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        WorkoutExercise exercise = new WorkoutExercise();
        // Calories start at 120 and the distance target at 3, so the cleared calories field must
        // turn 120 into null, and the target shows as "3" with no decimal part.
        exercise.setCalories(120);
        exercise.setDistanceFrom(3f);
        // A one-element array lets the anonymous listener set a flag, because the captured local
        // itself must stay effectively final.
        boolean[] tracked = {false};

        OptionalTracking screen = new CardioOptionalTracking();
        Bundle args = new Bundle();
        args.putSerializable("exercise", exercise);
        args.putString("exerciseName", "Rowing");
        screen.setArguments(args);
        screen.setListener(new Listener() {
            @Override
            public void handleAdditionalDetailsTracked() {
                tracked[0] = true;
            }
        });
        // commitNow adds the fragment synchronously, so its views exist for the lookups that
        // follow.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, screen).commitNow();

        TextView name = activity.findViewById(R.id.additional_tracking_exercise_name);
        assertEquals("Rowing", name.getText().toString());
        TextView distanceTarget = activity.findViewById(R.id.additional_tracking_distance_target_value);
        assertEquals("3", distanceTarget.getText().toString());

        ((TextView) activity.findViewById(R.id.additional_tracking_distance_input)).setText("2.5");
        ((TextView) activity.findViewById(R.id.additional_tracking_heart_rate_input)).setText("140");
        ((TextView) activity.findViewById(R.id.additional_tracking_calories_input)).setText("");
        activity.findViewById(R.id.additional_dets_record_button).performClick();
        // Idling runs any work the click posted to the main looper before the checks.
        ShadowLooper.idleMainLooper();

        assertTrue(tracked[0]);
        // The entered "2.5" becomes the distance, which is separate from the distanceFrom target
        // of 3.
        assertEquals(2.5f, exercise.getDistance(), 0f);
        assertEquals(Integer.valueOf(140), exercise.getHeartRate());
        // An empty calories input clears the earlier 120 to null, not to 0.
        assertNull(exercise.getCalories());
    }

    /**
     * Gives empty bodies for the other callbacks, so the test overrides only
     * handleAdditionalDetailsTracked.
     */
    private abstract static class Listener implements AdditionalTrackingSetStrategy.AdditionalTrackingListener {
        @Override
        public void launchAdditionalDetails(WorkoutExercise workoutExercise, AdditionalTrackingSetStrategy.AdditionalSetType type) {
        }

        @Override
        public void hideKeyboard() {
        }

        @Override
        public void updateSetStrategy() {
        }

        @Override
        public void onAdditionalDetsFragmentKilled() {
        }
    }
}
