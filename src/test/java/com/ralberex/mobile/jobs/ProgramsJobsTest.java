package com.ralberex.mobile.jobs;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.ralberex.mobile.R;
import com.ralberex.mobile.activity.WorkoutProgramActivity;
import com.ralberex.mobile.testing.AppHost;
import com.ralberex.mobile.testing.WorkoutBrowsing;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ProgramsJobsTest {
    private AppHost host;

    @Before
    public void startApp() throws Exception {
        host = AppHost.start();
    }

    @Test
    public void explore() {
        Activity dash = WorkoutBrowsing.logInAsDemo(host);
        host.settle();
        Intent i = new Intent(dash, WorkoutProgramActivity.class);
        i.putExtra("activityState", WorkoutProgramActivity.WorkoutProgramActivityState.normal.ordinal());
        Activity wp = WorkoutBrowsing.open(host, i, WorkoutProgramActivity.class);
        host.settle();
        System.out.println(AppHost.describe(wp));
        ListView lv = findList(wp.getWindow().getDecorView());
        System.out.println("list " + lv + " count " + (lv == null ? -1 : lv.getCount()));
        for (int k = 0; k < lv.getCount(); k++) System.out.println(k + " " + lv.getItemAtPosition(k) + " " + AppHost.visibleTexts(lv.getAdapter().getView(k, null, lv)) + " child " + (lv.getChildAt(k) == null ? null : AppHost.visibleTexts(lv.getChildAt(k))));
        if (lv != null && lv.getCount() > 0) {
            lv.performItemClick(lv.getChildAt(lv.getHeaderViewsCount()), lv.getHeaderViewsCount(), 0);
            host.settle();
            System.out.println(AppHost.describe(host.top()));
        }
    }

    static ListView findList(View v) {
        if (v instanceof ListView && v.isShown()) return (ListView) v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int k = 0; k < g.getChildCount(); k++) {
                ListView r = findList(g.getChildAt(k));
                if (r != null) return r;
            }
        }
        return null;
    }
}
