package com.ralberex.mobile.fragment.workout.workoutchoosefrom;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.ralberex.mobile.R;
import com.ralberex.mobile.activity.preworkout.PreWorkoutActivity;
import com.ralberex.mobile.activity.workout.WorkoutLandingActivity;
import com.ralberex.mobile.data.BBComAPIRequest;
import com.ralberex.mobile.data.BBcomApiResponseListener;
import com.ralberex.mobile.data.BBcomApiService;
import com.ralberex.mobile.data.dao.LoginDao;
import com.ralberex.mobile.testing.AppHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The choose-what-to-track screen (Workouts → track): a member who follows a program sees the
 * program's current day in the quick-track panel, and "build as you go" starts a new workout.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class WorkoutChooseFromFragmentTest {
    private AppHost host;
    private Activity landing;

    @Before
    public void signInAndOpen() throws Exception {
        host = AppHost.start();
        BBcomApiService service = Robolectric.buildService(BBcomApiService.class).create().get();
        AtomicBoolean signedIn = new AtomicBoolean();
        service.getDaoForClass(LoginDao.class).login("demo", "demo1234", new BBcomApiResponseListener() {
            @Override
            public void success(BBComAPIRequest request) {
                signedIn.set(true);
            }

            @Override
            public void failure(BBComAPIRequest request) {
            }
        });
        long end = System.currentTimeMillis() + 15_000;
        while (!signedIn.get() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertTrue("signed in", signedIn.get());

        Activity start = host.launch();
        start.startActivity(WorkoutLandingActivity.createIntent(start, 0));
        landing = host.runUntil(top -> top instanceof WorkoutLandingActivity && top.findViewById(R.id.bayg_layout) != null, 15_000);
    }

    @Test
    public void quickTrackShowsTheProgramDayToTrack() {
        String trackNow = landing.getString(R.string.headerProgramTrackNowButton);
        host.runUntil(top -> AppHost.visibleTexts(landing.getWindow().getDecorView()).contains(trackNow), 15_000);
    }

    @Test
    public void buildAsYouGoStartsANewWorkout() {
        landing.findViewById(R.id.bayg_layout).performClick();
        host.runUntil(top -> host.opened.contains(PreWorkoutActivity.class.getName()), 15_000);
    }
}
