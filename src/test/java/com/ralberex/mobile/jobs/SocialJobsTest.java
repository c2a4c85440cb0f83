package com.ralberex.mobile.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import com.ralberex.mobile.BBcomApplication;
import com.ralberex.mobile.R;
import com.ralberex.mobile.activity.SimpleListOfUsersActivity;
import com.ralberex.mobile.activity.profile_dashboard.DashboardActivity;
import com.ralberex.mobile.activity.profile_dashboard.ProfileActivity;
import com.ralberex.mobile.data.dao.TypeAheadDao;
import com.ralberex.mobile.data.entity.FitBoardPost;
import com.ralberex.mobile.data.entity.feeds.BaseFeedEntity;
import com.ralberex.mobile.data.entity.feeds.Comment;
import com.ralberex.mobile.data.entity.feeds.FitPost;
import com.ralberex.mobile.data.entity.feeds.FitPostFeedEntity;
import com.ralberex.mobile.data.entity.feeds.ProfileCommentFeedEntity;
import com.ralberex.mobile.data.entity.feeds.WorkoutTrackedFeedEntity;
import com.ralberex.mobile.data.entity.media.LinkMedia;
import com.ralberex.mobile.fragment.feeds.FeedItemPermalinkFragment;
import com.ralberex.mobile.fragment.profile_dashboard.CreateFitPostFragment;
import com.ralberex.mobile.fragment.profile_dashboard.FitboardMainFragment;
import com.ralberex.mobile.fragment.profile_dashboard.PostCommentFragment;
import com.ralberex.mobile.fragment.profile_dashboard.ProfileDashboardAbstractFragment;
import com.ralberex.mobile.fragment.report.ReportFeedItemFragment;
import com.ralberex.mobile.testing.AppHost;
import com.ralberex.mobile.testing.PhotoSteps;
import com.ralberex.mobile.testing.SettingsSteps;
import com.ralberex.mobile.testing.SocialSteps;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * Jobs of the social area (feed, permalink and comments, fit posts, reports, profiles, Fitboard),
 * each reached from the launcher the way a member does, against the replacement server.
 * Seed: demo (1001) is friends with coach (1003) and follows coach; coach posted a fit post
 * that demo likes, a Fitboard post and workouts.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SocialJobsTest {
    private static final long DEMO = 1001L;
    private static final long COACH = 1003L;
    private static final String DEFAULT_FEED_TYPE = BBcomApplication.getFeedType();

    private AppHost host;

    @Before
    public void startApp() throws Exception {
        host = AppHost.start();
    }

    @After
    public void restoreFeedType() {
        // The chosen feed type lives in a static of the app: a new process starts with the default.
        BBcomApplication.setFeedType(DEFAULT_FEED_TYPE);
    }

    /** The friends feed pages in, a like is saved and undone, likers are listed, the filter switches feeds. */
    @Test
    public void browseTheFeedLikeAnItemAndSwitchFeedType() {
        DashboardActivity dashboard = SocialSteps.logInToDashboard(host, "demo", "demo1234");
        ListView list = dashboard.findViewById(R.id.list_view);

        // Friends feed: coach's items and demo's own, more than one page of 12 (load more ran). It acts once the
        // dashboard's background loads are done, on the feed as it then stands.
        host.runUntil(top -> SocialSteps.feedItems(list).size() > ProfileDashboardAbstractFragment.FEED_PAGE_SIZE, 10_000);
        host.settle();
        // Scrolled through to its end, the feed's empty last page leaves no "nothing posted" message over its items.
        for (int i = 0; i < SocialSteps.feedItems(list).size(); i++) {
            SocialSteps.scrollToCard(host, list, i);
        }
        host.settle();
        assertFalse(dashboard.findViewById(R.id.no_results_container).isShown());
        int workout = SocialSteps.awaitFeedItem(host, list, item -> item instanceof WorkoutTrackedFeedEntity
                && item.getUserid() == COACH && !Boolean.TRUE.equals(item.isLiked()));
        String workoutId = SocialSteps.feedItems(list).get(workout).getId();
        long likes = count(SocialSteps.feedItems(list).get(workout));

        // Like it: the card shows one more like at once, and a refresh from the server keeps it.
        SocialSteps.scrollToCard(host, list, workout).findViewById(R.id.feed_card_like_button).performClick();
        assertEquals(likes + 1, count(SocialSteps.feedItems(list).get(workout)));
        BaseFeedEntity reloaded = refreshAndFind(dashboard, list, workoutId);
        assertTrue(reloaded.isLiked());
        assertEquals(likes + 1, count(reloaded));

        // The like count opens the list of members who liked it: demo.
        int index = SocialSteps.feedItems(list).indexOf(reloaded);
        SocialSteps.scrollToCard(host, list, index).findViewById(R.id.feed_card_like_count_text_view).performClick();
        host.runUntil(top -> top instanceof SimpleListOfUsersActivity
                && AppHost.visibleTexts(top.getWindow().getDecorView()).contains("demo"), 15_000);
        host.top().finish();
        host.runUntil(DashboardActivity.class::isInstance, 5_000);

        // Unlike it: back to the count it had, on the server too.
        SocialSteps.scrollToCard(host, list, SocialSteps.feedItems(list).indexOf(reloaded))
                .findViewById(R.id.feed_card_like_button).performClick();
        reloaded = refreshAndFind(dashboard, list, workoutId);
        assertFalse(reloaded.isLiked());
        assertEquals(likes, count(reloaded));

        // Filter "My Posts": only demo's items remain; "Everyone" brings coach's fit post back.
        chooseFeedType(dashboard, 0);
        host.runUntil(top -> !SocialSteps.feedItems(list).isEmpty()
                && SocialSteps.feedItems(list).stream().allMatch(item -> item.getUserid() == DEMO), 15_000);
        chooseFeedType(dashboard, 2);
        SocialSteps.awaitFeedItem(host, list, item -> item instanceof FitPostFeedEntity && item.getUserid() == COACH);
    }

    /** Open a friend's fit post from the feed, comment on it mentioning him (saved with his slug), like and remove the comment. */
    @Test
    public void openAFeedItemAndCommentMentioningAFriend() {
        DashboardActivity dashboard = SocialSteps.logInToDashboard(host, "demo", "demo1234");
        ListView feed = dashboard.findViewById(R.id.list_view);
        int post = SocialSteps.awaitFeedItem(host, feed, item -> item instanceof FitPostFeedEntity && item.getUserid() == COACH);
        View page = openPermalink(dashboard, feed, post);
        assertTrue(AppHost.describe(dashboard), AppHost.visibleTexts(page).contains("New program block starts Monday!"));

        // Typing "@co" offers coach from the friends list; picking him puts his name in the text. The list is the
        // one the dashboard keeps on the device, filled in the background after login.
        TypeAheadDao friends = dashboard.getService().getDaoForClass(TypeAheadDao.class);
        host.runUntil(top -> {
            try (Cursor found = friends.getTypeAheadCandidates(DEMO, "co")) {
                return found.getCount() == 1;
            }
        }, 15_000);
        EditText input = page.findViewById(R.id.permalink_comment_input);
        assertFalse("nothing to post yet", page.findViewById(R.id.permalink_post_button).isEnabled());
        input.requestFocus();
        input.setText("Count me in @co");
        ListView mentions = page.findViewById(R.id.at_mention_list);
        host.runUntil(top -> mentions.getAdapter().getCount() == 1, 5_000);
        mentions.performItemClick(mentions.getAdapter().getView(0, null, mentions), 0, 0);
        assertEquals("Count me in Coach Carter", input.getText().toString().trim());

        page.findViewById(R.id.permalink_post_button).performClick();
        host.runUntil(top -> input.getText().length() == 0, 10_000);

        // Reloaded from the server: the comment is there, with coach's slug in place of his name.
        SocialSteps.pullToRefresh(page.findViewById(R.id.refreshView));
        ListView comments = page.findViewById(R.id.list_view);
        host.runUntil(top -> commentTexts(comments).contains("Count me in @coach"), 10_000);
        host.settle(); // the reload has finished: the list holds the server's copy
        View row = SocialSteps.scrollToCard(host, comments, commentTexts(comments).indexOf("Count me in @coach"));
        assertTrue(AppHost.visibleTexts(row).toString(), AppHost.visibleTexts(row).contains("demo"));

        // Like the comment: after a reload from the server it is still liked, once.
        Comment shown = comment(comments, "Count me in @coach");
        row.findViewById(R.id.comment_like_button).performClick();
        host.settle();
        SocialSteps.pullToRefresh(page.findViewById(R.id.refreshView));
        host.runUntil(top -> comment(comments, "Count me in @coach") != null && comment(comments, "Count me in @coach") != shown, 10_000);
        assertEquals(Boolean.TRUE, comment(comments, "Count me in @coach").getCurrentUserLikes());
        assertEquals(1, comment(comments, "Count me in @coach").getLikingCount().intValue());
        row = SocialSteps.scrollToCard(host, comments, commentTexts(comments).indexOf("Count me in @coach"));

        // Her own comment offers "Remove": once confirmed it is gone, on the server too.
        row.findViewById(R.id.comment_report_view).performClick();
        androidx.appcompat.app.AlertDialog confirm = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        host.runUntil(top -> !commentTexts(comments).contains("Count me in @coach"), 10_000);
        SocialSteps.pullToRefresh(page.findViewById(R.id.refreshView));
        host.settle();
        assertFalse(commentTexts(comments).contains("Count me in @coach"));
    }

    /** A comment of only spaces, which the server refuses, is not shown as posted: an error, the text kept, no new comment. */
    @Test
    public void aCommentTheServerRefusesIsNotShownAsPosted() {
        DashboardActivity dashboard = SocialSteps.logInToDashboard(host, "demo", "demo1234");
        ListView feed = dashboard.findViewById(R.id.list_view);
        int post = SocialSteps.awaitFeedItem(host, feed, item -> item instanceof FitPostFeedEntity && item.getUserid() == COACH);
        View page = openPermalink(dashboard, feed, post);
        ListView comments = page.findViewById(R.id.list_view);
        int shown = comments.getAdapter().getCount();

        EditText input = page.findViewById(R.id.permalink_comment_input);
        input.setText("   ");
        page.findViewById(R.id.permalink_post_button).performClick();

        awaitToast(dashboard, R.string.general_error);
        assertEquals("   ", input.getText().toString());
        assertEquals(shown, comments.getAdapter().getCount());
    }

    /** Post a fit post with text and a link preview; it reaches the feed; deleting it removes it for good. */
    @Test
    public void postAFitPostWithALinkAndDeleteIt() {
        DashboardActivity dashboard = openFromTheFeedsHeader(R.id.post_button, CreateFitPostFragment.class);
        ListView feed = dashboard.findViewById(R.id.list_view);
        View form = SocialSteps.fragment(dashboard, CreateFitPostFragment.class).requireView();

        // An empty post is refused; so is a link that is not a URL.
        form.findViewById(R.id.post_button).performClick();
        awaitToast(dashboard, R.string.empty_fit_post);
        form.findViewById(R.id.add_link).performClick();
        AlertDialog linkDialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) org.robolectric.Shadows.shadowOf(linkDialog).getView()).setText("squat depth guide");
        linkDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        awaitToast(dashboard, R.string.message_enter_valid_url);

        // Add a link: the preview the server makes of it is shown under the text.
        form.findViewById(R.id.add_link).performClick();
        linkDialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) org.robolectric.Shadows.shadowOf(linkDialog).getView()).setText("https://example.com/squat-depth-guide");
        linkDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        host.runUntil(top -> AppHost.visibleTexts(form).contains("squat depth guide"), 10_000);

        String text = "Hit a new squat PR today " + System.nanoTime();
        ((EditText) form.findViewById(R.id.fit_status_text)).setText(text);
        form.findViewById(R.id.post_button).performClick();
        host.runUntil(top -> SocialSteps.fragment(top, CreateFitPostFragment.class) == null, 10_000);

        // After a refresh the post is in the feed, with its link.
        SocialSteps.pullToRefresh(dashboard.findViewById(R.id.refreshView));
        int index = SocialSteps.awaitFeedItem(host, feed, item -> item instanceof FitPostFeedEntity
                && text.equals(((FitPostFeedEntity) item).getFitPost().getText()));
        FitPost post = ((FitPostFeedEntity) SocialSteps.feedItems(feed).get(index)).getFitPost();
        assertEquals("https://example.com/squat-depth-guide", ((LinkMedia) post.getMedia().get(0)).getUrl());

        // Delete it from its card's menu: the card goes, and a refresh does not bring it back.
        SocialSteps.scrollToCard(host, feed, index).findViewById(R.id.report_delete_button).performClick();
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(dashboard.getString(R.string.delete), confirm.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        host.runUntil(top -> SocialSteps.feedItems(feed).stream().noneMatch(item -> item instanceof FitPostFeedEntity
                && text.equals(((FitPostFeedEntity) item).getFitPost().getText())), 10_000);
        SocialSteps.pullToRefresh(dashboard.findViewById(R.id.refreshView));
        SocialSteps.awaitFeedItem(host, feed, item -> item.getUserid() == DEMO);
        host.settle();
        assertTrue(SocialSteps.feedItems(feed).stream().noneMatch(item -> item instanceof FitPostFeedEntity
                && text.equals(((FitPostFeedEntity) item).getFitPost().getText())));
    }

    /** A fit post with one photo and text: opened from the feed, its page shows the text under the photo. */
    @Test
    public void postAFitPostWithOnePhotoAndOpenIt() throws Exception {
        DashboardActivity dashboard = openFromTheFeedsHeader(R.id.post_button, CreateFitPostFragment.class);
        ListView feed = dashboard.findViewById(R.id.list_view);
        View form = SocialSteps.fragment(dashboard, CreateFitPostFragment.class).requireView();

        // Add a photo: pick one (the system picker answers) and crop it.
        form.findViewById(R.id.add_photo).performClick();
        ShadowAlertDialog.getLatestDialog().findViewById(R.id.choose_photo).performClick();
        android.content.Intent pick = org.robolectric.Shadows.shadowOf(dashboard).getNextStartedActivityForResult().intent;
        org.robolectric.Shadows.shadowOf(dashboard).receiveResult(pick, android.app.Activity.RESULT_OK,
                new android.content.Intent().setData(PhotoSteps.pictureFile(host, 640, 480))
                        .addFlags(android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION));
        host.runUntil(com.ralberex.image.CropImageActivity.class::isInstance, 20_000).findViewById(R.id.nextButton).performClick();
        host.runUntil(top -> top == dashboard && SocialSteps.fragment(top, CreateFitPostFragment.class) != null, 20_000);
        host.settle();

        String text = "Progress after twelve weeks " + System.nanoTime();
        ((EditText) form.findViewById(R.id.fit_status_text)).setText(text);
        form.findViewById(R.id.post_button).performClick();
        host.runUntil(top -> SocialSteps.fragment(top, CreateFitPostFragment.class) == null, 20_000);

        SocialSteps.pullToRefresh(dashboard.findViewById(R.id.refreshView));
        int index = SocialSteps.awaitFeedItem(host, feed, item -> item instanceof FitPostFeedEntity
                && text.equals(((FitPostFeedEntity) item).getFitPost().getText()));
        assertEquals(1, ((FitPostFeedEntity) SocialSteps.feedItems(feed).get(index)).getFitPost().getMedia().size());
        View page = openPermalink(dashboard, feed, index);
        assertTrue(AppHost.describe(dashboard), AppHost.visibleTexts(page).contains(text));
        assertTrue(page.findViewById(R.id.photo_view) != null && page.findViewById(R.id.photo_view).isShown());
    }

    /** Two fit posts deleted one after the other, the lower card first: each delete removes its own card. */
    @Test
    public void deletingTwoFitPostsRemovesEachOnesOwnCard() {
        DashboardActivity dashboard = openFromTheFeedsHeader(R.id.post_button, CreateFitPostFragment.class);
        ListView feed = dashboard.findViewById(R.id.list_view);
        String first = "Bench day " + System.nanoTime();
        String second = "Row day " + System.nanoTime();
        for (String text : List.of(first, second)) {
            if (SocialSteps.fragment(dashboard, CreateFitPostFragment.class) == null) {
                SocialSteps.scrollToCard(host, feed, -1).findViewById(R.id.post_button).performClick();
                host.runUntil(top -> SocialSteps.fragment(top, CreateFitPostFragment.class) != null, 5_000);
            }
            View form = SocialSteps.fragment(dashboard, CreateFitPostFragment.class).requireView();
            ((EditText) form.findViewById(R.id.fit_status_text)).setText(text);
            form.findViewById(R.id.post_button).performClick();
            host.runUntil(top -> SocialSteps.fragment(top, CreateFitPostFragment.class) == null, 10_000);
        }
        SocialSteps.pullToRefresh(dashboard.findViewById(R.id.refreshView));
        int a = SocialSteps.awaitFeedItem(host, feed, item -> isFitPost(item, first));
        int b = SocialSteps.awaitFeedItem(host, feed, item -> isFitPost(item, second));
        int cards = SocialSteps.feedItems(feed).size();

        for (String text : a > b ? List.of(first, second) : List.of(second, first)) {
            int index = SocialSteps.awaitFeedItem(host, feed, item -> isFitPost(item, text));
            SocialSteps.scrollToCard(host, feed, index).findViewById(R.id.report_delete_button).performClick();
            ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            host.runUntil(top -> SocialSteps.feedItems(feed).stream().noneMatch(item -> isFitPost(item, text)), 10_000);
        }
        assertEquals(cards - 2, SocialSteps.feedItems(feed).size());
    }

    private static boolean isFitPost(BaseFeedEntity item, String text) {
        return item instanceof FitPostFeedEntity && text.equals(((FitPostFeedEntity) item).getFitPost().getText());
    }

    /** Report a friend's fit post and one of his workouts from their cards: reason and details are required. */
    @Test
    public void reportAFitPostAndAWorkout() {
        DashboardActivity dashboard = SocialSteps.logInToDashboard(host, "demo", "demo1234");
        ListView feed = dashboard.findViewById(R.id.list_view);
        int post = SocialSteps.awaitFeedItem(host, feed, item -> item instanceof FitPostFeedEntity && item.getUserid() == COACH);
        View form = openReportForm(dashboard, feed, post);

        // Without a reason, or with details under five characters, nothing is sent; then it is, and the form closes.
        ((EditText) form.findViewById(R.id.report_reason)).setText("Advertises a shop");
        form.findViewById(R.id.submit_button).performClick();
        awaitToast(dashboard, R.string.empty_fields);
        form.findViewById(R.id.radio_spam).performClick();
        ((EditText) form.findViewById(R.id.report_reason)).setText("Spam");
        form.findViewById(R.id.submit_button).performClick();
        awaitToast(dashboard, R.string.min_lenght_is_five);
        ((EditText) form.findViewById(R.id.report_reason)).setText("Advertises a shop");
        form.findViewById(R.id.submit_button).performClick();
        host.runUntil(top -> SocialSteps.fragment(top, ReportFeedItemFragment.class) == null, 10_000);
        awaitToast(dashboard, R.string.success);

        // A workout goes through the workout service's report call.
        int workout = SocialSteps.awaitFeedItem(host, feed, item -> item instanceof WorkoutTrackedFeedEntity && item.getUserid() == COACH);
        form = openReportForm(dashboard, feed, workout);
        form.findViewById(R.id.radio_offensive).performClick();
        ((EditText) form.findViewById(R.id.report_reason)).setText("Rude words in the notes");
        form.findViewById(R.id.submit_button).performClick();
        host.runUntil(top -> SocialSteps.fragment(top, ReportFeedItemFragment.class) == null, 10_000);
        awaitToast(dashboard, R.string.success);
    }

    /** Choosing one reason and then another reports the one chosen last. */
    @Test
    public void reportSendsTheReasonChosenLast() {
        DashboardActivity dashboard = SocialSteps.logInToDashboard(host, "demo", "demo1234");
        ListView feed = dashboard.findViewById(R.id.list_view);
        View form = openReportForm(dashboard, feed, SocialSteps.awaitFeedItem(host, feed, item -> item instanceof FitPostFeedEntity && item.getUserid() == COACH));
        form.findViewById(R.id.radio_offensive).performClick();
        form.findViewById(R.id.radio_spam).performClick();
        ((EditText) form.findViewById(R.id.report_reason)).setText("Advertises a shop");
        form.findViewById(R.id.submit_button).performClick();
        awaitToast(dashboard, R.string.success);

        String sent = AppHost.reports();
        assertTrue(sent, sent.contains("\"message\":\"spam\""));
    }

    /** Open a friend's profile from his name on a feed card and leave a comment on it; it shows in his profile feed. */
    @Test
    public void viewAMembersProfileAndCommentOnIt() {
        DashboardActivity dashboard = SocialSteps.logInToDashboard(host, "demo", "demo1234");
        ListView feed = dashboard.findViewById(R.id.list_view);
        int post = SocialSteps.awaitFeedItem(host, feed, item -> item instanceof FitPostFeedEntity && item.getUserid() == COACH);
        SocialSteps.scrollToCard(host, feed, post).findViewById(R.id.feed_card_username_text_view).performClick();
        ProfileActivity profile = (ProfileActivity) host.runUntil(ProfileActivity.class::isInstance, 10_000);

        // His profile feed: only his items.
        ListView profileFeed = profile.findViewById(R.id.list_view);
        SocialSteps.awaitFeedItem(host, profileFeed, item -> item instanceof FitPostFeedEntity);
        assertTrue(SocialSteps.feedItems(profileFeed).stream().allMatch(item -> item.getUserid() == COACH));
        View header = SocialSteps.scrollToCard(host, profileFeed, -1);
        host.runUntil(top -> AppHost.visibleTexts(header).contains("coach")
                && AppHost.visibleTexts(header).contains(profile.getString(R.string.remove_as_friend)), 10_000);

        // Leave a comment on his profile.
        header.findViewById(R.id.leave_comment_label).performClick();
        host.runUntil(top -> SocialSteps.fragment(top, PostCommentFragment.class) != null, 5_000);
        View form = SocialSteps.fragment(profile, PostCommentFragment.class).requireView();
        String text = "Great coaching this week " + System.nanoTime();
        ((EditText) form.findViewById(R.id.fit_status_text)).setText(text);
        form.findViewById(R.id.post_button).performClick();
        host.runUntil(top -> SocialSteps.fragment(top, PostCommentFragment.class) == null, 10_000);
        int comment = SocialSteps.awaitFeedItem(host, profileFeed, item -> item instanceof ProfileCommentFeedEntity
                && text.equals(((ProfileCommentFeedEntity) item).getComment().getText()));
        assertEquals(DEMO, SocialSteps.feedItems(profileFeed).get(comment).getUserid().longValue());
    }

    /** Open the Fitboard from the dashboard, like a post, search it (and for nothing), and open it. */
    @Test
    public void browseTheFitboardLikeSearchAndOpenAPost() {
        ListView posts = openFitboard();
        assertEquals("Morning session done #legday", boardPosts(posts).get(0).getCaption());

        // Like it from the list; a search reloads the board from the server with the like kept.
        SocialSteps.scrollToCard(host, posts, 0).findViewById(R.id.feed_card_like_button).performClick();
        FitBoardPost shown = boardPosts(posts).get(0);
        host.settle();
        search(SocialSteps.scrollToCard(host, posts, -1), "LEGDAY");
        host.runUntil(top -> boardPosts(posts).size() == 1 && boardPosts(posts).get(0) != shown, 10_000);
        FitBoardPost post = boardPosts(posts).get(0);
        assertTrue(post.isLiked());
        assertEquals(1L, post.getLikeCount().longValue());

        // A search nothing matches empties the board; the post's own search brings it back.
        search(SocialSteps.scrollToCard(host, posts, -1), "zumba");
        host.runUntil(top -> boardPosts(posts).isEmpty(), 10_000);
        search(SocialSteps.scrollToCard(host, posts, -1), "LEGDAY");
        host.runUntil(top -> boardPosts(posts).size() == 1, 10_000);

        // Open it: the post's page shows its caption, category and like.
        SocialSteps.scrollToCard(host, posts, 0).findViewById(R.id.feed_card_dynamic_contents_container).performClick();
        host.runUntil(top -> AppHost.visibleTexts(top.getWindow().getDecorView()).contains("Morning session done #legday")
                && AppHost.visibleTexts(top.getWindow().getDecorView()).contains("1 Like"), 10_000);
        // Its photo comes through the API setting, at the size the page asks for.
        host.runUntil(top -> ((ImageView) top.findViewById(R.id.photo_permalink_image_container)).getDrawable()
                instanceof BitmapDrawable, 20_000);
    }

    /** A Fitboard search nothing matches says so; the message goes when a search finds the post again. */
    @Test
    public void fitboardSearchWithNoMatchShowsNoResults() {
        ListView posts = openFitboard();
        View board = (View) posts.getParent();
        String noResults = board.getContext().getString(R.string.noResultsFound);

        search(SocialSteps.scrollToCard(host, posts, -1), "zumba");
        host.runUntil(top -> boardPosts(posts).isEmpty(), 10_000);
        host.settle();
        assertTrue(AppHost.visibleTexts(board).contains(noResults));

        search(SocialSteps.scrollToCard(host, posts, -1), "LEGDAY");
        host.runUntil(top -> boardPosts(posts).size() == 1, 10_000);
        assertFalse(AppHost.visibleTexts(board).contains(noResults));
    }

    /** A search on the Fitboard keeps the chosen category and sub-category. */
    @Test
    public void fitboardSearchKeepsTheChosenSubCategory() {
        ListView posts = openFitboard();

        // Workouts / Programs: the leg-day post (workouts / legs) is not in it, before or after a search for it.
        SocialSteps.scrollToCard(host, posts, -1).findViewById(R.id.fitboard_filter_button).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        host.runUntil(top -> boardPosts(posts).isEmpty(), 10_000);
        search(SocialSteps.scrollToCard(host, posts, -1), "LEGDAY");
        host.settle();
        assertTrue(boardPosts(posts).isEmpty());
    }

    /** Back on all posts after a sub-category, a search finds posts of every category again. */
    @Test
    public void fitboardSearchAfterGoingBackToAllPostsFindsEveryCategory() {
        ListView posts = openFitboard();

        // Workouts / Programs: the leg-day post (workouts / legs) is not in it; back on all posts it is.
        SocialSteps.scrollToCard(host, posts, -1).findViewById(R.id.fitboard_filter_button).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        host.runUntil(top -> boardPosts(posts).isEmpty(), 10_000);
        SocialSteps.scrollToCard(host, posts, -1).findViewById(R.id.fitboard_filter_button).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        host.runUntil(top -> boardPosts(posts).size() == 1, 10_000);

        // A search for it reloads the board and still finds it.
        FitBoardPost shown = boardPosts(posts).get(0);
        search(SocialSteps.scrollToCard(host, posts, -1), "LEGDAY");
        host.runUntil(top -> boardPosts(posts).isEmpty() || boardPosts(posts).get(0) != shown, 10_000);
        host.settle();
        assertEquals(1, boardPosts(posts).size());
    }

    /** Logs demo in, taps a button of the feed's header once demo's own items show and waits for the screen it opens. */
    private DashboardActivity openFromTheFeedsHeader(int button, Class<? extends Fragment> screen) {
        DashboardActivity dashboard = SocialSteps.logInToDashboard(host, "demo", "demo1234");
        ListView feed = dashboard.findViewById(R.id.list_view);
        SocialSteps.awaitFeedItem(host, feed, item -> item.getUserid() == DEMO);
        SocialSteps.scrollToCard(host, feed, -1).findViewById(button).performClick();
        host.runUntil(top -> SocialSteps.fragment(top, screen) != null, 5_000);
        return dashboard;
    }

    /** Logs demo in and opens the Fitboard from the dashboard's feed; returns its list once the post shows. */
    private ListView openFitboard() {
        DashboardActivity dashboard = openFromTheFeedsHeader(R.id.fitboard_button, FitboardMainFragment.class);
        ListView posts = (ListView) ((ViewGroup) SocialSteps.fragment(dashboard, FitboardMainFragment.class).requireView()).getChildAt(0);
        host.runUntil(top -> boardPosts(posts).size() == 1, 10_000);
        return posts;
    }

    /** Waits until the latest toast shows the given message. */
    private void awaitToast(DashboardActivity dashboard, int message) {
        host.runUntil(top -> dashboard.getString(message).equals(SettingsSteps.latestToast()), 5_000);
    }

    private static List<FitBoardPost> boardPosts(ListView list) {
        List<FitBoardPost> posts = new java.util.ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof FitBoardPost) {
                posts.add((FitBoardPost) list.getAdapter().getItem(i));
            }
        }
        return posts;
    }

    /** Types in the Fitboard's search field and presses the keyboard's search key. */
    private static void search(View header, String text) {
        EditText field = header.findViewById(R.id.simple_search_text_input);
        field.setText(text);
        field.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
    }

    /** Opens the card's item on its permalink page and returns that page once it has loaded. */
    private View openPermalink(DashboardActivity dashboard, ListView feed, int index) {
        SocialSteps.scrollToCard(host, feed, index).findViewById(R.id.feed_card_dynamic_contents_container).performClick();
        host.runUntil(top -> SocialSteps.fragment(top, FeedItemPermalinkFragment.class) != null, 5_000);
        host.settle();
        return SocialSteps.fragment(dashboard, FeedItemPermalinkFragment.class).requireView();
    }

    /** Taps the report button of the card (someone else's item) and confirms; returns the report form. */
    private View openReportForm(DashboardActivity dashboard, ListView feed, int index) {
        SocialSteps.scrollToCard(host, feed, index).findViewById(R.id.report_delete_button).performClick();
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(dashboard.getString(R.string.report), confirm.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        host.runUntil(top -> SocialSteps.fragment(top, ReportFeedItemFragment.class) != null, 5_000);
        return SocialSteps.fragment(dashboard, ReportFeedItemFragment.class).requireView();
    }

    private static Comment comment(ListView comments, String text) {
        for (int i = 0; i < comments.getAdapter().getCount(); i++) {
            Object item = comments.getAdapter().getItem(i);
            if (item instanceof Comment && text.equals(String.valueOf(((Comment) item).getText()).trim())) {
                return (Comment) item;
            }
        }
        return null;
    }

    private static List<String> commentTexts(ListView comments) {
        List<String> texts = new java.util.ArrayList<>();
        for (int i = 0; i < comments.getAdapter().getCount(); i++) {
            if (comments.getAdapter().getItem(i) instanceof Comment) {
                texts.add(String.valueOf(((Comment) comments.getAdapter().getItem(i)).getText()).trim());
            }
        }
        return texts;
    }

    private static long count(BaseFeedEntity item) {
        return item.getLikeCount() == null ? 0 : item.getLikeCount();
    }

    /** Pull to refresh, then the reloaded item with the given id. */
    private BaseFeedEntity refreshAndFind(DashboardActivity dashboard, ListView list, String id) {
        host.settle(); // the like's request has been answered
        List<BaseFeedEntity> before = SocialSteps.feedItems(list);
        BaseFeedEntity old = before.stream().filter(item -> id.equals(item.getId())).findFirst().orElseThrow();
        SocialSteps.pullToRefresh(dashboard.findViewById(R.id.refreshView));
        host.runUntil(top -> SocialSteps.feedItems(list).stream().anyMatch(item -> id.equals(item.getId()) && item != old), 15_000);
        return SocialSteps.feedItems(list).stream().filter(item -> id.equals(item.getId())).findFirst().orElseThrow();
    }

    /** Taps the feed filter and picks the option at the given index (My Posts, Friends, Everyone). */
    private void chooseFeedType(DashboardActivity dashboard, int option) {
        SocialSteps.scrollToCard(host, dashboard.findViewById(R.id.list_view), -1)
                .findViewById(R.id.feed_filter_button).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        org.robolectric.Shadows.shadowOf(dialog).clickOnItem(option);
        host.runUntil(top -> !dialog.isShowing(), 5_000);
    }
}
