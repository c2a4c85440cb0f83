package com.ralberex.mobile.jobs;

import android.app.Activity;

import com.ralberex.mobile.testing.AppHost;
import com.ralberex.mobile.testing.SocialSteps;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SocialJobsTest {
    private AppHost host;

    @Before
    public void startApp() throws Exception {
        host = AppHost.start();
    }

    @Test
    public void explore() {
        Activity dash = SocialSteps.logInToDashboard(host, "demo", "demo1234");
        host.settle();
        System.out.println(AppHost.describe(host.top()));
        android.widget.ListView list = dash.findViewById(com.ralberex.mobile.R.id.list_view);
        android.widget.ListAdapter a = list.getAdapter();
        System.out.println("count " + a.getCount() + " children " + list.getChildCount() + " h=" + list.getHeight());
        for (int i = 0; i < a.getCount(); i++) {
            Object it = a.getItem(i);
            System.out.println(i + " " + (it == null ? null : it.getClass().getSimpleName() + " " + ((com.ralberex.mobile.data.entity.feeds.BaseFeedEntity) it).getId()
              + " liked=" + ((com.ralberex.mobile.data.entity.feeds.BaseFeedEntity) it).isLiked() + " n=" + ((com.ralberex.mobile.data.entity.feeds.BaseFeedEntity) it).getLikeCount()));
            if (i > 0) System.out.println(AppHost.visibleTexts(a.getView(i, null, list)));
        }
    }
}
