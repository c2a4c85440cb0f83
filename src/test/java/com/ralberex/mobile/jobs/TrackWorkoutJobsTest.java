package com.ralberex.mobile.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.ralberex.mobile.R;
import com.ralberex.mobile.activity.preworkout.RestTimerSettingsActivity;
import com.ralberex.mobile.activity.tracking.TrackWorkoutActivity;
import com.ralberex.mobile.activity.workout.WorkoutLandingActivity;
import com.ralberex.mobile.testing.AppHost;
import com.ralberex.mobile.testing.WorkoutBrowsing;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class TrackWorkoutJobsTest {
    private AppHost host;

    @Before
    public void startApp() throws Exception {
        host = AppHost.start();
    }

    @Test
    public void explore() {
        WorkoutBrowsing.logInAsDemo(host);
        Activity landing = WorkoutBrowsing.open(host, WorkoutLandingActivity.createIntent(host.top(), 0), WorkoutLandingActivity.class);
        host.settle();
        System.out.println(AppHost.describe(landing));
        landing.findViewById(R.id.bayg_layout).performClick();
        Activity settings = host.runUntil(RestTimerSettingsActivity.class::isInstance, 15_000);
        host.settle();
        System.out.println(AppHost.describe(settings));
        settings.findViewById(R.id.save_button).performClick();
        Activity track = host.runUntil(TrackWorkoutActivity.class::isInstance, 15_000);
        host.settle();
        System.out.println(AppHost.describe(track));
        System.out.println(host.opened);
        android.widget.ListView list = track.findViewById(R.id.list_view);
        host.runUntil(top -> list.getAdapter() != null && list.getAdapter().getCount() > 2, 15_000);
        list.measure(0, 0); list.layout(0, 0, 1000, 3000);
        System.out.println("children " + list.getChildCount() + " count " + list.getAdapter().getCount());
        org.robolectric.Shadows.shadowOf(list).performItemClick(1);
        host.settle();
        System.out.println(AppHost.describe(track));
        androidx.fragment.app.DialogFragment d = (androidx.fragment.app.DialogFragment) ((androidx.fragment.app.FragmentActivity) track).getSupportFragmentManager().findFragmentByTag("TimePickerDialog");
        System.out.println(AppHost.visibleTexts(d.getDialog().getWindow().getDecorView()));
        d.getDialog().findViewById(R.id.add_sets_add_button).performClick();
        host.settle();
        System.out.println(AppHost.describe(track));
    }
}
