package com.ralberex.mobile.jobs;

import android.app.Activity;
import android.content.Intent;

import com.ralberex.mobile.activity.workout.WorkoutLandingActivity;
import com.ralberex.mobile.testing.AppHost;
import com.ralberex.mobile.testing.WorkoutBrowsing;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class W1ExploreTest {
    @Test
    public void explore() throws Exception {
        AppHost host = AppHost.start();
        Activity dash = WorkoutBrowsing.logInAsDemo(host);
        for (int v : new int[]{0, 1, 2, 3}) {
            Intent i = WorkoutLandingActivity.createIntent(dash, v);
            WorkoutBrowsing.open(host, i, WorkoutLandingActivity.class);
            host.settle();
            System.out.println("=== VIEW " + v + "\n" + AppHost.describe(host.top()));
            host.top().finish();
            host.settle();
        }
    }
}
