package com.ralberex.mobile.testing;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;

import com.ralberex.mobile.R;
import com.ralberex.mobile.activity.profile_dashboard.DashboardActivity;
import com.ralberex.mobile.activity.profile_dashboard.ProfileActivity;
import com.ralberex.mobile.fragment.feeds.PhotoPermalinkFragment;
import com.ralberex.mobile.fragment.profile_dashboard.photos.UserPhotosFragment;

/** Steps of the photo jobs: reaching a member's photos and opening one. */
public final class PhotoSteps {
    private PhotoSteps() {
    }

    /** From the dashboard: Friends, the first friend's profile, his photos (gallery tab). */
    public static Activity openFriendsPhotos(AppHost host, DashboardActivity dashboard) {
        dashboard.findViewById(R.id.friends_ql_button).performClick();
        host.runUntil(top -> top.findViewById(R.id.member_data_container) != null
                && top.findViewById(R.id.member_data_container).isShown(), 15_000);
        host.top().findViewById(R.id.member_data_container).performClick();
        Activity profile = host.runUntil(ProfileActivity.class::isInstance, 10_000);
        host.settle();
        profile.findViewById(R.id.photos_button).performClick();
        return host.runUntil(top -> SocialSteps.fragment(top, UserPhotosFragment.class) != null, 10_000);
    }

    /** From the dashboard: View photos, the progress tab. */
    public static Activity openMyProgressPhotos(AppHost host, DashboardActivity dashboard) {
        dashboard.findViewById(R.id.photos_button).performClick();
        host.runUntil(top -> SocialSteps.fragment(top, UserPhotosFragment.class) != null, 10_000);
        host.settle();
        dashboard.findViewById(R.id.progress_photos_selector).performClick();
        return dashboard;
    }

    /** Waits for the shown grid to hold photos, taps the first and returns the permalink's view. */
    public static View openFirstPhoto(AppHost host, Activity activity) {
        GridView grid = activity.findViewById(R.id.photo_grid);
        host.runUntil(top -> grid.getChildCount() > 0 && grid.getAdapter().getItem(0) != null, 10_000);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        host.runUntil(top -> SocialSteps.fragment(top, PhotoPermalinkFragment.class) != null, 10_000);
        host.settle();
        return SocialSteps.fragment(activity, PhotoPermalinkFragment.class).requireView();
    }
}
