package com.ralberex.mobile.jobs;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TabHost;

import com.ralberex.mobile.R;
import com.ralberex.mobile.activity.members.FriendsListActivity;
import com.ralberex.mobile.activity.members.MembersSearchActivity;
import com.ralberex.mobile.activity.profile_dashboard.DashboardActivity;
import com.ralberex.mobile.testing.AppHost;
import com.ralberex.mobile.testing.SocialSteps;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class FriendsJobsTest {
    private AppHost host;

    @Before
    public void startApp() throws Exception {
        host = AppHost.start();
    }

    @Test
    public void friendsTabs() {
        DashboardActivity dashboard = SocialSteps.logInToDashboard(host, "demo", "demo1234");
        dashboard.findViewById(R.id.friends_ql_button).performClick();
        Activity a = host.runUntil(FriendsListActivity.class::isInstance, 10_000);
        host.settle();
        System.out.println("FRIENDS0 " + AppHost.describe(host.top()));
        TabHost tabs = a.findViewById(android.R.id.tabhost);
        tabs.setCurrentTab(1);
        host.settle();
        System.out.println("FRIENDS1 " + AppHost.describe(host.top()));
        tabs.setCurrentTab(2);
        host.settle();
        System.out.println("FRIENDS2 " + AppHost.describe(host.top()));
    }

    @Test
    public void memberSearch() {
        DashboardActivity dashboard = SocialSteps.logInToDashboard(host, "demo", "demo1234");
        dashboard.findViewById(R.id.member_search_ql_button).performClick();
        host.runUntil(MembersSearchActivity.class::isInstance, 10_000);
        host.settle();
        System.out.println("SEARCH " + AppHost.describe(host.top()));
    }
}
