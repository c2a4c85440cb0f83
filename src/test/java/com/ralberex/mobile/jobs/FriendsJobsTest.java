package com.ralberex.mobile.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.ralberex.mobile.R;
import com.ralberex.mobile.activity.alerts.AlertsActivity;
import com.ralberex.mobile.activity.members.FriendsListActivity;
import com.ralberex.mobile.activity.members.MembersSearchActivity;
import com.ralberex.mobile.activity.profile_dashboard.DashboardActivity;
import com.ralberex.mobile.activity.profile_dashboard.ProfileActivity;
import com.ralberex.mobile.controls.searchFilter.AgeSearchFilter;
import com.ralberex.mobile.controls.searchFilter.GenderSearchFilter;
import com.ralberex.mobile.controls.searchFilter.WeightSearchFilter;
import com.ralberex.mobile.testing.AppHost;
import com.ralberex.mobile.testing.FriendsSteps;
import com.ralberex.mobile.testing.ProgramSteps;
import com.ralberex.mobile.testing.SocialSteps;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

/**
 * Jobs of the members and friends area, reached from the dashboard the way a member does,
 * against the replacement server. Seed: demo (1001) and coach (1003) are friends, demo and
 * newbie (1002) follow coach; no friend requests.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class FriendsJobsTest {
    private AppHost host;

    @Before
    public void startApp() throws Exception {
        host = AppHost.start();
    }

    /** The three tabs list demo's friends, followers and the members he follows. */
    @Test
    public void friendsFollowersAndFollowingTabs() {
        FriendsSteps.asMember("newbie", "newbie1234", "/friends/follow?userId=1002&friendId=1001");
        Activity friends = openFriends(SocialSteps.logInToDashboard(host, "demo", "demo1234"));
        assertEquals(List.of("coach"), membersIn(friends, R.id.tab_friends));
        TabHost tabs = friends.findViewById(android.R.id.tabhost);
        // A tap on a tab's label shows that tab's list.
        tabs.getTabWidget().getChildTabViewAt(1).performClick();
        host.runUntil(top -> membersIn(top, R.id.tab_followers).equals(List.of("newbie")), 20_000);
        tabs.getTabWidget().getChildTabViewAt(2).performClick();
        host.runUntil(top -> membersIn(top, R.id.tab_following).equals(List.of("coach")), 20_000);
    }

    /** Follow and befriend a member found in the search, then unfriend a friend from the friends list. */
    @Test
    public void followBefriendAndUnfriendMembers() {
        DashboardActivity dashboard = SocialSteps.logInToDashboard(host, "demo", "demo1234");
        ListView results = search(dashboard, "newbie", List.of("newbie"));
        View row = FriendsSteps.row(host, results, "newbie");
        row.findViewById(R.id.follow_button).performClick();
        host.runUntil(top -> relationship(1002).contains("FOLLOWER"), 20_000);
        host.settle();
        row = FriendsSteps.row(host, results, "newbie");
        row.findViewById(R.id.add_as_friend_button).performClick();
        host.runUntil(top -> relationship(1002).contains("PENDING_FRIEND_REQUEST"), 20_000);

        // A new search shows the member as followed and requested.
        EditText input = host.top().findViewById(R.id.simple_search_text_input);
        input.setText("newbi");
        host.runUntil(top -> "Requested".contentEquals(label(results, "newbie", R.id.add_as_friend_button))
                && "Unfollow".contentEquals(label(results, "newbie", R.id.follow_button)), 20_000);

        // Unfriend coach from the friends list: the row goes, and the server has them apart.
        host.top().finish();
        host.runUntil(DashboardActivity.class::isInstance, 10_000);
        Activity friends = openFriends(dashboard);
        ListView list = (ListView) ProgramSteps.shown(friends.getWindow().getDecorView(), R.id.list_view);
        FriendsSteps.row(host, list, "coach").findViewById(R.id.add_as_friend_button).performClick();
        host.runUntil(top -> FriendsSteps.members(list).isEmpty(), 20_000);
        assertTrue(!relationship(1003).contains("FRIEND"));
    }

    /** A request newbie sent shows under Friend requests; accepting it makes them friends. */
    @Test
    public void acceptAFriendRequest() {
        View row = openNewbiesRequest();
        assertEquals("Accept", ((TextView) row.findViewById(R.id.add_as_friend_button)).getText().toString());
        row.findViewById(R.id.add_as_friend_button).performClick();
        host.runUntil(top -> relationship(1002).contains("FRIEND"), 20_000);
    }

    /** The other answer to a friend request: ignoring it drops it, and they stay apart. */
    @Test
    public void ignoreAFriendRequest() {
        View row = openNewbiesRequest();
        TextView ignore = row.findViewById(R.id.follow_button);
        assertEquals("Ignore", ignore.getText().toString());
        ignore.performClick();
        host.runUntil(top -> top.getString(R.string.ignored_friend).contentEquals(ignore.getText()), 20_000);
        assertEquals("[]", relationship(1002));
    }

    /** A name search, then the gender filter, narrow the members found. */
    @Test
    public void searchMembersWithFilters() {
        DashboardActivity dashboard = SocialSteps.logInToDashboard(host, "demo", "demo1234");
        ListView results = search(dashboard, "", List.of("newbie", "coach"));
        View gender = find(host.top().getWindow().getDecorView(), GenderSearchFilter.class);
        gender.findViewById(R.id.filterValue).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        shadowOf(dialog).clickOnItem(2);
        host.runUntil(top -> FriendsSteps.userNames(results).equals(List.of("newbie")), 20_000);
        assertEquals("Female", ((TextView) gender.findViewById(R.id.filterValue)).getText().toString());
    }

    /** A weight range narrowed once can be widened again to the whole range. */
    @Test
    public void aNarrowedWeightFilterCanBeWidenedAgain() {
        search(SocialSteps.logInToDashboard(host, "demo", "demo1234"), "", List.of("newbie", "coach"));
        View weight = find(host.top().getWindow().getDecorView(), WeightSearchFilter.class);
        pickRange(weight, R.id.low_weight, "100", R.id.high_weight, "200", AlertDialog.BUTTON_POSITIVE);
        assertEquals("100 lbs - 200 lbs", ((TextView) weight.findViewById(R.id.filterValue)).getText().toString());
        pickRange(weight, R.id.low_weight, "50", R.id.high_weight, "999", AlertDialog.BUTTON_POSITIVE);
        assertEquals("50 lbs - 999 lbs", ((TextView) weight.findViewById(R.id.filterValue)).getText().toString());
    }

    /** An age range changed and then cancelled is not applied when the filter is next confirmed. */
    @Test
    public void aCancelledAgeRangeIsNotApplied() {
        search(SocialSteps.logInToDashboard(host, "demo", "demo1234"), "", List.of("newbie", "coach"));
        View age = find(host.top().getWindow().getDecorView(), AgeSearchFilter.class);
        pickRange(age, R.id.lowVal, "30", R.id.highVal, "40", AlertDialog.BUTTON_NEGATIVE);
        age.findViewById(R.id.filterValue).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        host.settle();
        assertEquals("13 - 100", ((TextView) age.findViewById(R.id.filterValue)).getText().toString());
    }

    /** A member search, then a found member's profile: newbie has no picture, so her header shows the female default avatar. */
    @Test
    public void aMemberWithoutAPictureShowsTheDefaultAvatarOfHerGender() {
        ListView results = search(SocialSteps.logInToDashboard(host, "demo", "demo1234"), "newbie", List.of("newbie"));
        FriendsSteps.row(host, results, "newbie").findViewById(R.id.member_data_container).performClick();
        Activity profile = host.runUntil(top -> top instanceof ProfileActivity
                && AppHost.visibleTexts(top.getWindow().getDecorView()).contains("newbie"), 20_000);
        ImageView picture = (ImageView) ProgramSteps.shown(profile.getWindow().getDecorView(), R.id.profile_main_pic);
        host.runUntil(top -> picture.getDrawable() != null, 10_000);
        assertEquals(profile.getDrawable(R.drawable.avatar_female_default).getConstantState(),
                picture.getDrawable().getConstantState());
    }

    /**
     * As coach: a search for newbie right after one for demo (the seed's member with a picture), while demo's
     * picture still loads into the row that newbie's reuses: her row shows the default avatar, not demo's picture.
     */
    @Test
    public void aMemberWithoutAPictureFoundAfterOneWithShowsTheDefaultAvatar() {
        ListView results = search(SocialSteps.logInToDashboard(host, "coach", "coach1234"), "demo", List.of("demo"));
        FriendsSteps.row(host, results, "demo");
        ((EditText) host.top().findViewById(R.id.simple_search_text_input)).setText("newbie");
        host.runUntil(top -> FriendsSteps.userNames(results).equals(List.of("newbie")), 20_000);
        host.settle();
        ImageView picture = FriendsSteps.row(host, results, "newbie").findViewById(R.id.member_image_view);
        assertEquals(host.top().getDrawable(R.drawable.avatar_unisex_default).getConstantState(),
                picture.getDrawable().getConstantState());
    }

    /** Newbie sends demo a friend request; demo logs in and opens Friend requests from the menu: the request's row. */
    private View openNewbiesRequest() {
        FriendsSteps.asMember("newbie", "newbie1234", "/friends/addfriend?userId=1002&friendId=1001");
        DashboardActivity dashboard = SocialSteps.logInToDashboard(host, "demo", "demo1234");
        dashboard.findViewById(R.id.right_nav_button_icon).performClick();
        host.settle();
        dashboard.findViewById(R.id.nav_friend_requests_textView).performClick();
        Activity alerts = host.runUntil(top -> top instanceof AlertsActivity && shownMembers(top).equals(List.of("newbie")), 20_000);
        ListView list = (ListView) ProgramSteps.shown(alerts.getWindow().getDecorView(), R.id.list_view);
        return FriendsSteps.row(host, list, "newbie");
    }

    private ListView search(DashboardActivity dashboard, String text, List<String> expected) {
        dashboard.findViewById(R.id.member_search_ql_button).performClick();
        Activity search = host.runUntil(MembersSearchActivity.class::isInstance, 20_000);
        ListView results = (ListView) ProgramSteps.shown(search.getWindow().getDecorView(), R.id.list_view);
        host.runUntil(top -> !FriendsSteps.members(results).isEmpty(), 20_000);
        EditText input = search.findViewById(R.id.simple_search_text_input);
        input.setText(text);
        host.runUntil(top -> FriendsSteps.userNames(results).equals(expected), 20_000);
        return results;
    }

    private Activity openFriends(DashboardActivity dashboard) {
        dashboard.findViewById(R.id.friends_ql_button).performClick();
        return host.runUntil(top -> top instanceof FriendsListActivity && !shownMembers(top).isEmpty(), 20_000);
    }

    /** Opens a range filter, types the two values into its pickers and leaves the dialog by the given button. */
    private void pickRange(View filter, int lowId, String low, int highId, String high, int button) {
        filter.findViewById(R.id.filterValue).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        type(dialog.findViewById(lowId), low);
        type(dialog.findViewById(highId), high);
        dialog.getButton(button).performClick();
        host.settle();
    }

    /** Types a number into a picker's text field and leaves the field, as a member does. */
    private static void type(View picker, String value) {
        EditText input = (EditText) find(picker, EditText.class);
        input.requestFocus();
        input.setText(value);
        picker.clearFocus();
    }

    private static View find(View root, Class<?> type) {
        if (type.isInstance(root)) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                View found = find(((android.view.ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static List<String> shownMembers(Activity activity) {
        View list = ProgramSteps.shown(activity.getWindow().getDecorView(), R.id.list_view);
        return list == null ? List.of() : FriendsSteps.userNames((ListView) list);
    }

    private static List<String> membersIn(Activity activity, int tab) {
        View list = ProgramSteps.shown(activity.findViewById(tab), R.id.list_view);
        return list == null ? List.of() : FriendsSteps.userNames((ListView) list);
    }

    private CharSequence label(ListView list, String userName, int button) {
        if (!FriendsSteps.userNames(list).contains(userName)) {
            return "";
        }
        return ((TextView) FriendsSteps.row(host, list, userName).findViewById(button)).getText();
    }

    /** How demo stands to the member, as the server has it. */
    private String relationship(long member) {
        JsonElement rel = ProgramSteps.server(host, "/friends/relationships?userId=1001&friendIds=" + member);
        return rel.getAsJsonObject().getAsJsonObject("relationships").get(String.valueOf(member)).toString();
    }
}
