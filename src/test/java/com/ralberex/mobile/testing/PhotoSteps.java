package com.ralberex.mobile.testing;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.ralberex.image.CropImageActivity;
import com.ralberex.mobile.R;
import com.ralberex.mobile.activity.profile_dashboard.DashboardActivity;
import com.ralberex.mobile.activity.profile_dashboard.ProfileActivity;
import com.ralberex.mobile.fragment.addPhoto.AddPhotoDetailsFragment;
import com.ralberex.mobile.fragment.feeds.PhotoPermalinkFragment;
import com.ralberex.mobile.fragment.profile_dashboard.photos.UserPhotosFragment;

import org.robolectric.shadows.ShadowAlertDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

/** Steps of the photo jobs: reaching a member's photos and opening one. */
public final class PhotoSteps {
    private PhotoSteps() {
    }

    /** From the dashboard: Friends, the first friend's profile, his photos (gallery tab). */
    public static Activity openFriendsPhotos(AppHost host, DashboardActivity dashboard) {
        dashboard.findViewById(R.id.friends_ql_button).performClick();
        host.runUntil(top -> top.findViewById(R.id.member_data_container) != null
                && top.findViewById(R.id.member_data_container).isShown(), 20_000);
        host.top().findViewById(R.id.member_data_container).performClick();
        Activity profile = host.runUntil(ProfileActivity.class::isInstance, 20_000);
        host.settle();
        profile.findViewById(R.id.photos_button).performClick();
        return host.runUntil(top -> SocialSteps.fragment(top, UserPhotosFragment.class) != null, 20_000);
    }

    /** From the dashboard: add a photo, pick one (the system picker answers), crop it; returns the details form. */
    public static View pickAndCropAPhoto(AppHost host, DashboardActivity dashboard) throws IOException {
        dashboard.findViewById(R.id.add_photo_button).performClick();
        ShadowAlertDialog.getLatestDialog().findViewById(R.id.choose_photo).performClick();
        Intent pick = shadowOf(dashboard).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(dashboard).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(pictureFile(host, 640, 480)).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
        Activity crop = host.runUntil(CropImageActivity.class::isInstance, 20_000);
        crop.findViewById(R.id.nextButton).performClick();
        host.runUntil(top -> top == dashboard && SocialSteps.fragment(top, AddPhotoDetailsFragment.class) != null, 20_000);
        host.settle();
        return SocialSteps.fragment(dashboard, AddPhotoDetailsFragment.class).requireView();
    }

    /** From the dashboard: View photos, the progress tab. */
    public static Activity openMyProgressPhotos(AppHost host, DashboardActivity dashboard) {
        dashboard.findViewById(R.id.photos_button).performClick();
        host.runUntil(top -> SocialSteps.fragment(top, UserPhotosFragment.class) != null
                && ((TextView) top.findViewById(R.id.progress_photo_count)).getText().length() > 0, 20_000);
        dashboard.findViewById(R.id.progress_photos_selector).performClick();
        return dashboard;
    }

    /**
     * A photo of the given size saved where the app's camera shots go, as a content URI of the
     * app's file provider (what a picker hands back is a content URI the app may read).
     */
    public static Uri pictureFile(AppHost host, int width, int height) throws IOException {
        File dir = new File(ContextCompat.getExternalFilesDirs(host.application(), null)[0], Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File file = new File(dir, "picked.png");
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                image.setRGB(x, y, x < width / 2 ? 0x3366cc : 0xcc6633);
            }
        }
        ImageIO.write(image, "png", file);
        return FileProvider.getUriForFile(host.application(), "com.ralberex.mobile.provider", file);
    }

    /** Waits for the shown grid to hold photos, taps the first and returns the permalink's view. */
    public static View openFirstPhoto(AppHost host, Activity activity) {
        return openPhoto(host, activity, 0);
    }

    /** Waits for the shown grid to hold the photo at the position, taps it and returns the permalink's view. */
    public static View openPhoto(AppHost host, Activity activity, int position) {
        GridView grid = activity.findViewById(R.id.photo_grid);
        host.runUntil(top -> grid.getChildCount() > position && grid.getAdapter().getItem(position) != null, 20_000);
        grid.performItemClick(grid.getChildAt(position), position, position);
        host.runUntil(top -> SocialSteps.fragment(top, PhotoPermalinkFragment.class) != null, 20_000);
        host.settle();
        return SocialSteps.fragment(activity, PhotoPermalinkFragment.class).requireView();
    }
}
