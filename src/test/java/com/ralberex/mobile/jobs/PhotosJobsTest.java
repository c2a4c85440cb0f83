/*
 * Exercises the photo and profile screens end to end under Robolectric. Each test logs in as
 * member demo, moves through the dashboard, profile and photo screens with PhotoSteps and
 * SocialSteps, and then checks what the screens show and what the server returns. A screen that
 * opens as a fragment is looked up with SocialSteps.fragment once host.runUntil sees it, and
 * host.settle runs before its view is read. Server state is read back through ProgramSteps.server,
 * whose JSON is searched as text or walked as objects. Photo 5003 is the one rated and commented
 * on.
 */
package com.ralberex.mobile.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ralberex.mobile.R;
import com.ralberex.mobile.activity.EditProfileActivity;
import com.ralberex.mobile.activity.profile_dashboard.DashboardActivity;
import com.ralberex.mobile.activity.profile_dashboard.ProfileActivity;
import com.ralberex.mobile.fragment.BBcomAlertDialog;
import com.ralberex.mobile.fragment.addPhoto.AddPhotoChoosePoseFragment;
import com.ralberex.mobile.fragment.addPhoto.AddPhotoDetailsFragment;
import com.ralberex.mobile.fragment.feeds.PhotoCommentFragment;
import com.ralberex.mobile.fragment.feeds.PhotoPermalinkFragment;
import com.ralberex.mobile.fragment.report.ReportPhotoFragment;
import com.ralberex.mobile.testing.AppHost;
import com.ralberex.mobile.testing.FriendsSteps;
import com.ralberex.mobile.testing.PhotoSteps;
import com.ralberex.mobile.testing.ProgramSteps;
import com.ralberex.mobile.testing.SocialSteps;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.List;

/**
 * Jobs of the photos and profile area, reached from the dashboard the way a member does, against
 * the replacement server. Seed: demo (1001) has a profile photo and a progress photo "Week 1";
 * his friend coach (1003) has a gallery photo "Stage day" (id 5003).
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PhotosJobsTest {
    private AppHost host;

    @Before
    public void startApp() throws Exception {
        host = AppHost.start();
    }

    /** Open a friend's gallery photo, rate it and comment on it; both are kept. */
    @Test
    public void rateAndCommentOnAFriendsPhoto() {
        Activity profile = PhotoSteps.openFriendsPhotos(host, SocialSteps.logInToDashboard(host, "demo", "demo1234"));
        View permalink = PhotoSteps.openFirstPhoto(host, profile);
        // The first photo of the friend's gallery is the seeded Stage day.
        assertTrue(AppHost.describe(profile), AppHost.visibleTexts(permalink).contains("Stage day"));
        // Taken in late October 2026 (the day depends on the time zone).
        String taken = ((TextView) permalink.findViewById(R.id.photo_permalink_date_text)).getText().toString();
        // The prefix Oct 2 admits the 2nd and the 20s, so a time zone shift of the taken date does
        // not fail the check.
        assertTrue(taken, taken.startsWith("Oct 2") && taken.endsWith(", 2026"));

        permalink.findViewById(R.id.ratings_comments_text).performClick();
        host.runUntil(top -> SocialSteps.fragment(top, PhotoCommentFragment.class) != null, 20_000);
        // requireView throws while the fragment has no view, so settling first gives the comment
        // page time to create it.
        host.settle();
        View page = SocialSteps.fragment(profile, PhotoCommentFragment.class).requireView();
        page.findViewById(R.id.photo_rating_8).performClick();
        // Tapping rating 8 stores it on the server; the wait reads the ratings for 5003 as JSON
        // text until it holds "rating":8.
        host.runUntil(top -> ratings().contains("\"rating\":8"), 20_000);
        EditText input = page.findViewById(R.id.permalink_comment_input);
        input.requestFocus();
        input.setText("Great stage shape");
        page.findViewById(R.id.permalink_post_button).performClick();
        host.runUntil(top -> AppHost.visibleTexts(page).contains("Great stage shape"), 20_000);
        // The posted comment must reach both the page and the server's comments on media 5003.
        assertTrue(ProgramSteps.server(host, "/comments?entityType=media&entityId=5003").toString().contains("Great stage shape"));

        page.findViewById(R.id.close_button).performClick();
        host.runUntil(top -> SocialSteps.fragment(top, PhotoCommentFragment.class) == null, 20_000);
    }

    /** Report a friend's photo: a reason and details are required, then the report is sent. */
    @Test
    public void reportAFriendsPhoto() {
        Activity profile = PhotoSteps.openFriendsPhotos(host, SocialSteps.logInToDashboard(host, "demo", "demo1234"));
        View permalink = PhotoSteps.openFirstPhoto(host, profile);
        TextView report = permalink.findViewById(R.id.photo_permalink_report_text);
        assertEquals("Report", report.getText().toString());
        report.performClick();
        host.runUntil(top -> SocialSteps.fragment(top, ReportPhotoFragment.class) != null, 20_000);
        host.settle();
        View form = SocialSteps.fragment(profile, ReportPhotoFragment.class).requireView();
        ((EditText) form.findViewById(R.id.report_reason)).setText("Not his photo");
        // With details typed but no reason chosen, submitting leaves the report form open.
        form.findViewById(R.id.submit_button).performClick();
        host.settle();
        assertTrue(SocialSteps.fragment(profile, ReportPhotoFragment.class) != null);
        // Choosing a reason lets the same submit send the report and close the form.
        form.findViewById(R.id.radio_suspicious).performClick();
        form.findViewById(R.id.submit_button).performClick();
        host.runUntil(top -> SocialSteps.fragment(top, ReportPhotoFragment.class) == null, 20_000);
    }

    /**
     * Pick a photo, crop it, make it a progress photo with a pose and a date, upload it; it
     * is listed. Then a gallery photo: it is listed and counted in the gallery.
     */
    @Test
    public void addAProgressPhoto() throws Exception {
        DashboardActivity dashboard = SocialSteps.logInToDashboard(host, "demo", "demo1234");
        View details = PhotoSteps.pickAndCropAPhoto(host, dashboard);

        details.findViewById(R.id.photo_type_selector).performClick();
        // The type dialog is the latest AlertDialog; item 2 is the type the server later lists
        // among progress photos.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(2);
        details.findViewById(R.id.pose_selector).performClick();
        host.runUntil(top -> SocialSteps.fragment(top, AddPhotoChoosePoseFragment.class) != null, 10_000);
        host.settle();
        ListView poses = SocialSteps.fragment(dashboard, AddPhotoChoosePoseFragment.class).requireView().findViewById(R.id.poseList);
        poses.setSelection(1);
        // setSelection only asks for position 1, so the wait holds until that row is laid out. Its
        // child index is 1 minus the first visible position: first visible 0 gives child 1, first
        // visible 1 gives child 0.
        host.runUntil(top -> poses.getFirstVisiblePosition() <= 1 && poses.getChildCount() > 1 - poses.getFirstVisiblePosition(), 10_000);
        poses.getChildAt(1 - poses.getFirstVisiblePosition()).performClick();
        host.runUntil(top -> SocialSteps.fragment(top, AddPhotoChoosePoseFragment.class) == null, 10_000);
        details = SocialSteps.fragment(dashboard, AddPhotoDetailsFragment.class).requireView();
        details.findViewById(R.id.date_selector).performClick();
        // The date selector opens a DatePickerDialog, taken as the latest dialog; months count
        // from zero, so Calendar.NOVEMBER is 10.
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(2026, Calendar.NOVEMBER, 2);
        date.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        host.settle();
        assertTrue(AppHost.visibleTexts(details).toString(), AppHost.visibleTexts(details).contains("NOVEMBER 2, 2026"));
        details.findViewById(R.id.add_photo_button).performClick();
        host.runUntil(top -> SocialSteps.fragment(top, AddPhotoDetailsFragment.class) == null, 20_000);

        // The server has it as a progress photo with the pose and the date; the photos page lists it.
        JsonObject added = ProgramSteps.server(host, "/photos/getprogresspics?userid=1001").getAsJsonObject().getAsJsonArray("photos").get(1).getAsJsonObject();
        // The new upload is read at entry 1, after the seeded photo; its pose is the one tapped in
        // the pose list.
        assertEquals("Side Relaxed", added.getAsJsonObject("pose").get("poseName").getAsString());
        Calendar taken = Calendar.getInstance();
        // dateTaken is multiplied by 1000 because Calendar wants milliseconds, so a value in
        // seconds such as 1000 becomes 1,000,000.
        taken.setTimeInMillis(added.get("dateTaken").getAsLong() * 1000);
        assertEquals(List.of(2026, Calendar.NOVEMBER, 2), List.of(taken.get(Calendar.YEAR), taken.get(Calendar.MONTH), taken.get(Calendar.DAY_OF_MONTH)));
        PhotoSteps.openMyProgressPhotos(host, dashboard);
        // The count reads (2): the seeded Week 1 photo plus the new one.
        host.runUntil(top -> "(2)".contentEquals(((TextView) dashboard.findViewById(R.id.progress_photo_count)).getText()), 20_000);
        // Its page shows it full size, fetched under the sized name the page asks for.
        ImageView full = PhotoSteps.openPhoto(host, dashboard, 1).findViewById(R.id.photo_permalink_image_container);
        // Photo index 1 is the new one; the wait passes once its image has loaded as a bitmap.
        host.runUntil(top -> full.getDrawable() instanceof BitmapDrawable, 20_000);
        // Two back presses unwind the photo page and the photos page, so the next pick starts from
        // the dashboard.
        dashboard.onBackPressed();

        // A gallery photo (the first type offered): demo's gallery, empty until now, counts it.
        dashboard.onBackPressed();
        details = PhotoSteps.pickAndCropAPhoto(host, dashboard);
        details.findViewById(R.id.photo_type_selector).performClick();
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(0);
        details.findViewById(R.id.add_photo_button).performClick();
        host.runUntil(top -> SocialSteps.fragment(top, AddPhotoDetailsFragment.class) == null, 20_000);
        dashboard.findViewById(R.id.photos_button).performClick();
        host.runUntil(top -> "(1)".contentEquals(((TextView) dashboard.findViewById(R.id.gallery_photo_count)).getText()), 20_000);
    }

    /** From my profile, edit my profile and change my gender; the server and the screen have it. */
    @Test
    public void editMyProfile() {
        Activity edit = openEditProfileAsDemo();
        TextView gender = edit.findViewById(R.id.gender_view);
        // The seeded gender shows as Male before it is changed.
        host.runUntil(top -> "Male".contentEquals(gender.getText()), 20_000);
        edit.findViewById(R.id.gender_area).performClick();
        host.settle();
        BBcomAlertDialog dialog = SocialSteps.fragment(edit, BBcomAlertDialog.class);
        ((RadioButton) dialog.getDialog().findViewById(R.id.gender_female_radio)).setChecked(true);
        // Confirming the checked Female radio sends the change; the server's gender is compared
        // ignoring case, while the screen must read Female.
        dialog.getDialog().findViewById(R.id.positive_button).performClick();
        host.runUntil(top -> "FEMALE".equalsIgnoreCase(ProgramSteps.server(host, "/profile/get?userid=1001").getAsJsonObject().get("gender").getAsString()), 20_000);
        host.runUntil(top -> "Female".contentEquals(gender.getText()), 20_000);
    }

    /** Demo logs in and opens Edit profile from his profile page. */
    private Activity openEditProfileAsDemo() {
        // The right nav icon opens the menu that holds My profile, and settling lets it lay out
        // before the tap.
        DashboardActivity dashboard = SocialSteps.logInToDashboard(host, "demo", "demo1234");
        dashboard.findViewById(R.id.right_nav_button_icon).performClick();
        host.settle();
        dashboard.findViewById(R.id.nav_view_my_profile_textView).performClick();
        // The wait also needs a click listener on the user info area, so the tap that follows
        // opens Edit profile rather than doing nothing.
        Activity profile = host.runUntil(top -> top instanceof ProfileActivity && top.findViewById(R.id.user_info_layout).hasOnClickListeners(), 20_000);
        profile.findViewById(R.id.user_info_layout).performClick();
        return host.runUntil(EditProfileActivity.class::isInstance, 20_000);
    }

    /** Editing my profile in metric: my height opens in centimetres, and saving it unchanged keeps it on the server. */
    @Test
    public void editMyHeightInMetricKeepsIt() {
        // Sets demo's unit of measure to METRIC on the server before login, so Edit profile shows
        // metric values.
        FriendsSteps.asMember("demo", "demo1234", "/profile/set?userid=1001&unitOfMeasure=METRIC");
        Activity edit = openEditProfileAsDemo();
        TextView height = edit.findViewById(R.id.height_view);
        // 177.8 cm is 70 × 2.54, the height the overview check below expects within 0.5.
        host.runUntil(top -> "177.8 cm".contentEquals(height.getText()), 20_000);
        edit.findViewById(R.id.height_area).performClick();
        host.settle();
        BBcomAlertDialog dialog = SocialSteps.fragment(edit, BBcomAlertDialog.class);
        // The dialog's field holds the same value without its unit; confirming it unchanged must
        // still write a height entry.
        assertEquals("177.8", ((EditText) dialog.getDialog().findViewById(R.id.value_view)).getText().toString());
        dialog.getDialog().findViewById(R.id.positive_button).performClick();
        // Polls the last day's height history until the save has added a height entry.
        host.runUntil(top -> ProgramSteps.server(host, "/bodystats/get?userid=1001&stat=height&numdays=1").getAsJsonObject()
                .getAsJsonObject("bodyPartHistory").has("height"), 20_000);
        JsonObject overview = ProgramSteps.server(host, "/bodystats/getoverview?userids=1001").getAsJsonObject();
        // The overview still holds 70, so the round trip through 177.8 cm loses nothing beyond the
        // 0.5 allowed.
        assertEquals(70.0, overview.getAsJsonObject("1001").get("height").getAsDouble(), 0.5);
    }

    /**
     * All ratings on entity 5003 as JSON text, searched by the rating test.
     */
    private String ratings() {
        return ProgramSteps.server(host, "/ratings/getallbyusers?appKey=media&entityId=5003").toString();
    }
}
